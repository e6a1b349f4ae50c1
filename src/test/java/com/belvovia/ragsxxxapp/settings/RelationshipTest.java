/*
 * Drives the relationships screen of settings through a Phone against TestServer, which is started
 * once before the tests run. Relation requests are created directly on the server with request, so
 * the screen opens onto rows that are already pending, and relations reads back what the server
 * stored. shown turns a missing view into false, so until can wait for a row to appear or to
 * vanish. realmInUse takes a reading of the main thread's Realm before and after a visit to the
 * screen.
 */
package com.belvovia.ragsxxxapp.settings;

import android.widget.TextView;

import com.belvovia.ragsxxxapp.TestServer;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import device.Phone;
import io.realm.Realm;

import static com.belvovia.ragsxxxapp.settings.SettingsTest.field;
import static com.belvovia.ragsxxxapp.settings.SettingsTest.register;
import static com.belvovia.ragsxxxapp.settings.SettingsTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** RelationshipActivity (settings → relationships) and AddRelationActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RelationshipTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Sends a relation request of type Friend from one user to another; returns the request id. */
    private static String request(String fromId, String toId) throws Exception {
        // The request goes from fromId to toId with is_edit 0, so it is a new request rather than
        // a change of type. field returns the first relation_request_id it finds in the reply, or
        // null if there is none.
        return field(TestServer.call("editRelationStatus", "{\"user_id\":\"" + fromId + "\",\"friend_id\":\"" + toId
                + "\",\"relation_type_id\":\"1\",\"is_edit\":\"0\"}"), "relation_request_id");
    }

    private static String relations(String userId) throws Exception {
        return TestServer.call("getRelationListUser", "{\"user_id\":\"" + userId + "\"}");
    }

    private static Phone relationships(String name) throws Exception {
        Phone phone = settings(name);
        phone.tap("textRelationships");
        phone.until(() -> phone.top().equals("RelationshipActivity"));
        phone.settle(); // the relation types and the user's relations load
        return phone;
    }

    /** Whether a view with this id or text shows in the top window. */
    private static boolean shown(Phone phone, String what) {
        try {
            // find throws IllegalArgumentException when no shown view has this id or text;
            // catching it here lets a wait treat a vanished row as done.
            return phone.find(what).isShown();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The main thread's Realm: its open references and its results listeners. */
    private static String realmInUse() {
        // getInstance adds a reference and close removes it again, so the reading counts only
        // references held elsewhere, such as by an open activity.
        Realm realm = Realm.getInstance(RagsxxxConstants.myConfig);
        realm.close();
        return ReflectionHelpers.getField(realm, "references") + " references, "
                + ((List<?>) ReflectionHelpers.getField(realm, "listeners")).size() + " listeners";
    }

    @Test
    public void leavingTheScreenReleasesItsRealmAndListener() throws Exception {
        String me = "rrel" + System.nanoTime();
        register(me);
        Phone phone = settings(me);
        String before = realmInUse();
        phone.tap("textRelationships");
        phone.until(() -> phone.top().equals("RelationshipActivity"));
        phone.settle();
        phone.back();
        phone.until(() -> phone.top().equals("SettingsActivity"));
        // Both readings are compared as one string, so any reference or listener the screen leaves
        // behind changes a count and fails the test.
        assertEquals(before, realmInUse());
    }

    @Test
    public void acceptRejectAndCancelAreSentAndTheListFollows() throws Exception {
        long n = System.nanoTime();
        String me = "rme" + n, id = register(me);
        String accepted = register("racc" + n), rejected = register("rrej" + n), asked = register("rask" + n);
        request(accepted, id);
        request(id, asked);
        request(rejected, id);
        Phone phone = relationships(me);
        // find picks the first shown text_accept, and the check below expects that to be the row
        // of the request from accepted.
        phone.until(() -> shown(phone, "text_accept"));

        phone.tap("text_accept");
        phone.until(() -> shown(phone, "ic_edit"));
        // The reply is read as text; status 2 is also what this class sends to
        // respondToRelationStatusRequest when the other user accepts.
        assertTrue(relations(accepted).contains("\"relation_status\":\"2\""));
        phone.tap("text_reject");
        // After a reject the row goes away; waiting for that gives the request time to reach the
        // server before the next tap.
        phone.until(() -> !shown(phone, "text_reject"));
        phone.tap("text_cancel");
        phone.until(() -> !shown(phone, "text_cancel"));
        // contains searches the whole reply, so neither user may have any relation left, pending
        // or not.
        assertFalse(relations(rejected).contains("relation_request_id"));
        assertFalse(relations(asked).contains("relation_request_id"));
    }

    @Test
    public void addRelationFindsUserSendsRequestOtherAcceptsAndTypeChanges() throws Exception {
        long n = System.nanoTime();
        // The nanoTime suffix gives the search a single match; register uses the name as first
        // name, and textRelationLabel shows that name.
        String me = "add" + n, other = "Friendly" + n;
        register(me);
        String otherId = register(other);
        Phone phone = relationships(me);
        phone.tap("imgSecond");
        phone.until(() -> phone.top().equals("AddRelationActivity"));
        phone.type("editSearch", other);
        phone.tap("imgSearch");
        phone.until(() -> shown(phone, "textUserName"));
        phone.tap("textUserName");
        phone.settle();
        phone.tap("Partner");
        phone.tap("btnSubmit");
        phone.until(() -> phone.top().equals("RelationshipActivity"));
        phone.settle();
        assertEquals(other, ((TextView) phone.find("textRelationLabel")).getText().toString());
        assertEquals("Partner", ((TextView) phone.find("textRelationSelectedValue")).getText().toString());
        assertTrue(phone.find("text_cancel").isShown());

        // the other user sees the request and accepts it
        String seen = relations(otherId);
        // Before the other user answers, the request is stored as status 0.
        assertEquals("0", field(seen, "relation_status"));
        TestServer.call("respondToRelationStatusRequest", "{\"user_id\":\"" + otherId + "\",\"relation_request_id\":\""
                + field(seen, "relation_request_id") + "\",\"relation_status\":\"2\"}");

        phone.back();
        phone.until(() -> phone.top().equals("SettingsActivity"));
        // Reopening the screen reloads the list from the server, which is how the accepted
        // relation comes to show ic_edit.
        phone.tap("textRelationships");
        phone.until(() -> phone.top().equals("RelationshipActivity") && shown(phone, "ic_edit"));
        phone.tap("ic_edit");
        phone.until(() -> phone.top().equals("AddRelationActivity"));
        phone.settle();
        phone.tap("Friend");
        phone.tap("btnSubmit");
        phone.until(() -> phone.top().equals("RelationshipActivity"));
        phone.settle();
        assertEquals("Friend", ((TextView) phone.find("textRelationSelectedValue")).getText().toString());
        // The type change must reach the server as well as the screen.
        assertEquals("Friend", field(relations(otherId), "relationship_name"));
    }
}
