/*
 * Drives the home screen through a simulated phone against a test server started before the class
 * runs. Each test takes a position from Home.spot with its own index, creates its users on the
 * server, logs in, and then waits with phone.until for views or server data to change. Server-side
 * results are read back through the profile helper, and local results through views, preferences
 * and the Realm database the app writes to. All tests share the server, so each creates its own
 * users and works with the ids returned, even where display names repeat.
 */
package com.belvovia.ragsxxxapp.home;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.TestServer;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.fragments.NearByUserFragment;
import com.belvovia.ragsxxxapp.webservice.model.SocketRecentOneToOneChatCounter;
import com.belvovia.ragsxxxapp.webservice.model.UserCounters;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.Phone;
import io.realm.Realm;
import io.socket.client.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen itself: tabs and toolbar, location, the unread badge and the start-up calls. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeActivityTest {

    /**
     * Runs once, before any test in the class, so every test can log in and make calls against the
     * server.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Opens on Nearby among three tabs; tabs switch the toolbar; the avatar opens the own profile; Back. */
    @Test
    public void tabsToolbarProfileAndBack() throws Exception {
        // The index differs from the one every other test uses; the returned pair is the device's
        // latitude and longitude.
        double[] p = Home.spot(5);
        Phone phone = new Phone(p[0], p[1], null);
        // The logged-in user is created with a NaN latitude, unlike the other users, which get
        // coordinates relative to p.
        Home.login(phone, Home.user("Me", Double.NaN, 0));
        TabLayout tabs = phone.activity().findViewById(R.id.tabLayoutMain);
        TextView title = phone.activity().findViewById(R.id.toolbar_title);
        // The expected titles come from the same string array the tab labels use, so a reworded
        // title does not break the test.
        String[] titles = phone.activity().getResources().getStringArray(R.array.tabs_main);
        assertEquals(3, tabs.getTabCount());
        // Index 1 is the middle of the three tabs, matching titles[1] in the next check.
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(titles[1], title.getText().toString());
        assertTrue(phone.find("imgProfile").isShown() && phone.find("imgFilter").isShown() && phone.find("imgFilterSwitch").isShown());

        // Tabs are tapped by their visible title. Settling afterwards lets the page change and the
        // toolbar update before the title is read.
        phone.tap(titles[0]);
        phone.settle();
        assertEquals(titles[0], title.getText().toString());
        // Only the profile avatar is checked on tab 0, while all three toolbar icons were checked
        // on tab 1.
        assertEquals(View.GONE, phone.activity().findViewById(R.id.imgProfile).getVisibility());
        phone.tap(titles[2]);
        phone.settle();
        assertEquals(titles[2], title.getText().toString());
        // Back from tab 2 returns to tab 1 instead of leaving the screen; the selected position
        // and the title confirm it.
        phone.back();
        phone.settle();
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(titles[1], title.getText().toString());

        phone.tap("imgProfile");
        phone.until(() -> phone.top().equals("UserProfileActivity"));
        phone.back();
        phone.until(() -> phone.top().equals("MainHomeActivity"));
        // A second Back on the home screen opens the exit dialog instead of closing at once.
        // Confirming it with btnSubmit leaves no activity, which phone.top() reports as "(none)".
        phone.back();
        phone.until(() -> Home.shown(phone, phone.activity().getString(R.string.text_exit_app)));
        phone.tap("btnSubmit");
        phone.until(() -> phone.top().equals("(none)"));
    }

    /** With permission and GPS on, the service's fix is what the server stores and what nearby requests send. */
    @Test
    public void locationReachesServerAndNearby() throws Exception {
        double[] p = Home.spot(6);
        String me = Home.user("Me", Double.NaN, 0);
        // Near is 0.01 degrees north of the device, inside the nearby range this test expects.
        Home.user("Near", p[0] + 0.01, p[1]);
        Phone phone = new Phone(p[0], p[1], null);
        Home.login(phone, me);
        RecyclerView grid = Home.grid(phone, NearByUserFragment.class);
        phone.until(() -> Home.names(grid).contains("Near"));
        // The stored latitude is compared as the exact string form of p[0], so the server must
        // hold the device's fix unchanged.
        assertTrue(profile(me).contains("\"current_latitude\":\"" + p[0] + "\""));
        // Exactly one entry means the grid lists Near and does not list the logged-in user.
        assertTrue(Home.names(grid).size() == 1);
    }

    /** Permission refused: the settings dialog; granted afterwards: the location service starts and reports. */
    @Test
    public void refusedThenGrantedLocationPermission() throws Exception {
        double[] p = Home.spot(7);
        String me = Home.user("Me", Double.NaN, 0);
        Phone phone = new Phone(p[0], p[1], null);
        // Both location permissions are denied before login, so the activity has to ask for them
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Home.login(phone, me);
        // Only the fine location permission is expected in the request the activity makes.
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION};
        assertEquals(asked[0], shadowOf(phone.activity()).getLastRequestedPermission().requestedPermissions[0]);
        // The denial result is passed in directly with request code 11. The same code is used for
        // the grant below, so both results take the activity's own permission path.
        phone.activity().onRequestPermissionsResult(11, asked, new int[]{PackageManager.PERMISSION_DENIED});
        phone.settle();
        // The dialog is recognised by its title text, the location permission header string.
        assertEquals(phone.activity().getString(R.string.permission_header_location), ((TextView) phone.find("textTitle")).getText().toString());
        phone.tap("btnCancel");

        // The shadow grant is needed as well as the result callback, because the location service
        // checks the permission itself before it reads a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        phone.activity().onRequestPermissionsResult(11, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Success is seen on the server: the profile's latitude becomes the device's.
        phone.until(() -> profile(me).contains("\"current_latitude\":\"" + p[0] + "\""));
    }

    /** GPS off: the settings alert, whose Settings button opens the system's location settings. */
    @Test
    public void gpsOffShowsSettingsAlert() throws Exception {
        double[] p = Home.spot(8);
        Phone phone = new Phone(p[0], p[1], null);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turning only the GPS provider off is enough to trigger the alert.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Home.login(phone, Home.user("Me", Double.NaN, 0));
        phone.until(() -> Home.shown(phone, "GPS is disabled!"));
        phone.tap("Settings");
        phone.settle();
        // phone.outside collects intents aimed outside the app; the last one must be the system
        // location settings action.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, phone.outside.get(phone.outside.size() - 1).getAction());
    }

    /** A message from a nearby user: the Chats tab's badge and that user's cell marker. */
    @Test
    public void unreadBadgeAndCellIndicator() throws Exception {
        double[] p = Home.spot(9);
        String me = Home.user("Me", Double.NaN, 0);
        // Sender lies 0.01 degrees north, so it appears in the nearby grid with a cell whose
        // message marker can be checked.
        String sender = Home.user("Sender", p[0] + 0.01, p[1]);
        Phone phone = new Phone(p[0], p[1], null);
        Home.login(phone, me);
        RecyclerView grid = Home.grid(phone, NearByUserFragment.class);
        phone.until(() -> Home.cell(grid, "Sender") != null);
        TabLayout tabs = phone.activity().findViewById(R.id.tabLayoutMain);
        // Tab index 2 has a custom view holding the unread counter.
        TextView counter = tabs.getTabAt(2).getCustomView().findViewById(R.id.textCounter);
        // Before any message arrives, the marker on Sender's cell is hidden.
        assertEquals(View.GONE, Home.cell(grid, "Sender").findViewById(R.id.imgMessageIndicator).getVisibility());

        // The message is sent only after the server reports the logged-in user online, so the
        // event has a connected receiver.
        phone.until(() -> TestServer.online(me));
        Socket socket = Home.join(sender);
        phone.settle();
        // The message body string and type are sent as they are. unique_id uses nanoTime so that
        // repeated runs never send the same id twice.
        socket.emit("Send_New_Message", new JSONObject().put("sender_id", sender).put("receiver_id", me)
                .put("message", "aGk=").put("message_type", "1").put("unique_id", "u" + System.nanoTime()));
        // Both the tab counter and Sender's cell marker must become visible, because one incoming
        // message updates both.
        phone.until(() -> counter.getVisibility() == View.VISIBLE
                && Home.cell(grid, "Sender").findViewById(R.id.imgMessageIndicator).getVisibility() == View.VISIBLE);
        socket.disconnect();
        Realm realm = Realm.getInstance(RagsxxxConstants.myConfig);
        // The badge text should equal the number of chat counter rows in Realm with an unread
        // count above zero. One new message from one sender gives "1".
        int unread = realm.where(SocketRecentOneToOneChatCounter.class).greaterThan("unread_count", 0).findAll().size();
        assertEquals(String.valueOf(unread), counter.getText().toString());
    }

    /** Start-up: the counters are stored, the unpaid billing check changes nothing, no ad shows, the tabs stay. */
    @Test
    public void startUpCountersBillingAndAd() throws Exception {
        double[] p = Home.spot(10);
        String me = Home.user("Me", Double.NaN, 0);
        // A counter of type "1" with value "7" is stored on the server before login, so the
        // start-up sync has a known value to copy.
        TestServer.call("addCounterDetail", "{\"user_id\":\"" + me + "\",\"user_counter_list\":[{\"count_type\":\"1\",\"count_value\":\"7\"}]}");
        Phone phone = new Phone(p[0], p[1], null);
        Home.login(phone, me);
        Realm realm = Realm.getInstance(RagsxxxConstants.myConfig);
        // Waits until the counter row exists locally, since the sync runs after login.
        phone.until(() -> realm.where(UserCounters.class).equalTo("user_id", me).findFirst() != null);
        assertEquals("7", realm.where(UserCounters.class).equalTo("user_id", me).findFirst().getCount_value());
        phone.settle();
        // The billing check leaves both the local preference and the server profile at "0".
        assertEquals("0", ConstantMethod.getPreference(phone.activity(), "pref_is_premium"));
        assertTrue(profile(me).contains("\"is_premium\":\"0\""));
        // An empty ad container shows that no ad view was added.
        assertEquals(0, ((ViewGroup) phone.activity().findViewById(R.id.adView)).getChildCount());
        assertTrue(phone.find("tabLayoutMain").isShown());
    }

    /**
     * Reads the user's own profile from the server by passing the same id as user_id and
     * friend_id, and returns the raw JSON reply so tests can search it for substrings.
     */
    private static String profile(String id) {
        try {
            return TestServer.call("getUserProfile", "{\"user_id\":\"" + id + "\",\"friend_id\":\"" + id + "\"}");
        } catch (java.io.IOException e) {
            // The IOException is rethrown unchecked, so the helper declares no checked exception
            // and can be called inside the until conditions.
            throw new java.io.UncheckedIOException(e);
        }
    }
}
