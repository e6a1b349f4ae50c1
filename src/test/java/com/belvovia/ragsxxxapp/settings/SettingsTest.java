/*
 * Tests the settings screen and the screens it opens by driving a Phone against TestServer,
 * checking each change both on the screen and in what the server stores. register, field and
 * settings are package-private so that RelationshipTest can share them. register creates a user
 * directly on the server, login fills in the login form, and settings goes from home to the
 * settings screen. Each test therefore starts from a fresh user with a unique name. Server replies
 * are read as raw JSON text, with field or with regular expressions, and never parsed.
 */
package com.belvovia.ragsxxxapp.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.TestServer;
import com.belvovia.ragsxxxapp.activities.chat.OneToOneChatActivity;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings screen (own profile → settings icon) and the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** Registers a user named name (e-mail name@test.org, password secret1) and returns its id. */
    static String register(String name) throws Exception {
        // login and settings depend on the e-mail pattern and the password secret1 used here;
        // returns null when the reply has no quoted user_id.
        return field(TestServer.call("registerUser",
                "{\"email\":\"" + name + "@test.org\",\"password\":\"secret1\",\"first_name\":\"" + name + "\"}"), "user_id");
    }

    static String field(String json, String key) {
        // Matches only a quoted string value right after "key": with no spaces around the colon,
        // and returns the first match however deeply it is nested. For example, field of
        // {"a":{"status":"0"}} with key status gives "0". Numeric or null values do not match and
        // give null.
        Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    static void login(Phone phone, String name, String password) throws Exception {
        phone.tap("btnLoginUi");
        phone.type("editEmail", name + "@test.org");
        phone.type("editPassword", password);
        phone.tap("btnLogin");
        phone.until(() -> phone.top().equals("MainHomeActivity"));
        phone.settle(); // home loads its first page half a second after it shows
    }

    /** Logs in through the login form and opens settings: home avatar → own profile → settings icon. */
    static Phone settings(String name) throws Exception {
        // Each call builds a new Phone at this GPS fix with no launch extras, so the app starts
        // again from its launcher.
        Phone phone = new Phone(52.52, 13.40, null);
        // login begins by tapping btnLoginUi, so the phone must be on the screen that shows that
        // button.
        login(phone, name, "secret1");
        phone.tap("imgProfile");
        phone.until(() -> phone.top().equals("UserProfileActivity"));
        phone.tap("imgSetting");
        phone.until(() -> phone.top().equals("SettingsActivity"));
        return phone;
    }

    private static String profile(String userId) throws Exception {
        return TestServer.call("getUserProfile", "{\"user_id\":\"" + userId + "\"}");
    }

    private static String text(Phone phone, String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void unitSwitchesAndLogoutOpensTheLoginScreen() throws Exception {
        String name = "set" + System.nanoTime();
        register(name);
        Phone phone = settings(name);
        // A new user sees Miles; a single tap on the row switches to Kms and stores it in
        // pref_distance_unit.
        assertEquals("Miles", text(phone, "textDistanceUnitValue"));
        phone.tap("layoutDistanceUnit");
        assertEquals("Kms", text(phone, "textDistanceUnitValue"));
        assertEquals("Kms", ConstantMethod.getPreference(phone.activity(), "pref_distance_unit"));

        phone.tap("textLogout");
        phone.until(() -> phone.top().equals("MainActivity"));
        // Logout must clear both the logged-in flag and the stored user id, which reads back as an
        // empty string.
        assertFalse(ConstantMethod.getBooleanPreferenceWithDefaultVal(phone.activity(), "pref_logged_in", false));
        assertEquals("", ConstantMethod.getPreference(phone.activity(), "pref_user_id"));
        assertTrue(phone.find("btnLoginUi").isShown());
    }

    @Test
    public void deletedAccountIsGoneAndItsChatPartnerSeesTheDeletedBar() throws Exception {
        String name = "del" + System.nanoTime(), partner = "par" + System.nanoTime();
        String id = register(name);
        register(partner);
        Phone phone = settings(name);
        phone.tap("textDeleteAccount");
        // find searches the top window, so this btnSubmit is the confirmation dialog's button and
        // not one on the settings screen.
        phone.tap("btnSubmit");
        phone.until(() -> phone.top().equals("MainActivity"));
        // The deleted account can no longer log in, and the server answers its login with status
        // 0.
        assertEquals("0", field(TestServer.call("userLogin",
                "{\"email\":\"" + name + "@test.org\",\"password\":\"secret1\"}"), "status"));

        // The same Phone, now back on MainActivity, logs the partner in.
        login(phone, partner, "secret1");
        // The chat is opened with an intent instead of through the UI; the Phone picks up the
        // started activity on its next step and puts it on its stack.
        phone.activity().startActivity(new Intent(phone.activity(), OneToOneChatActivity.class)
                .putExtra("calling_activity", "ca_friend_profile").putExtra("friend_id", id));
        // Waits for two things: the chat screen must be on top and its deleted-account bar must be
        // shown.
        phone.until(() -> phone.top().equals("OneToOneChatActivity")
                && phone.activity().findViewById(R.id.layoutAccountDeleted).isShown());
    }

    @Test
    public void editProfileSendsNameAndPhotoAndHomeAvatarFollows() throws Exception {
        String name = "pro" + System.nanoTime();
        String id = register(name);
        Phone phone = settings(name);
        phone.tap("textEditProfile");
        phone.until(() -> phone.top().equals("RegistrationActivity"));
        assertEquals(name, text(phone, "editFirstName"));
        assertEquals(name + "@test.org", text(phone, "editEmail"));

        // A real 8×8 PNG is written so that the app can decode the picked image.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        phone.type("editFirstName", "Renamed");
        // The gallery intent is not handled inside the app, so it lands in phone.outside; answer
        // then returns the photo as that request's result.
        phone.tap("imageRemoveProfile");
        phone.tap("textGallery");
        phone.until(() -> !phone.outside.isEmpty());
        phone.answer(photo);
        phone.tap("btnRegister");
        phone.until(() -> phone.top().equals("SettingsActivity"));

        String reply = profile(id);
        assertEquals("Renamed", field(reply, "first_name"));
        String picture = field(reply, "profile_picture");
        // If field returned null this throws, so a reply without a picture fails the test as well.
        assertFalse(picture.isEmpty());
        phone.back();
        phone.until(() -> phone.top().equals("UserProfileActivity"));
        phone.back();
        phone.until(() -> phone.top().equals("MainHomeActivity"));
        // Home reads its avatar again when the user returns to it; profileImageUrl is a private
        // field, read through reflection.
        assertEquals(picture, ReflectionHelpers.getField(phone.activity(), "profileImageUrl"));
    }

    @Test
    public void editInformationSendsChangedAndRemovedChoicesAndTestDate() throws Exception {
        String name = "inf" + System.nanoTime();
        String id = register(name);
        Phone phone = settings(name);
        phone.tap("textEditInformation");
        phone.until(() -> phone.top().equals("UserInformationActivity"));
        // Opens the Looking For list, ticks Chat by its text and confirms with btnOk.
        phone.tap("Looking For");
        phone.settle();
        phone.tap("Chat");
        phone.settle();
        phone.tap("btnOk");
        // The date picker's OK accepts whatever date it was set to, so a test date is stored
        // without being typed in.
        phone.tap("editLastTest");
        phone.settle();
        phone.tap("OK");
        phone.settle();
        phone.tap("btnSubmit");
        phone.until(() -> phone.top().equals("SettingsActivity"));
        String reply = profile(id);
        // matches needs the whole reply to fit and . does not cross line breaks, so this relies on
        // a one-line reply in which the two keys are adjacent and in this order.
        assertTrue(reply.matches(".*\"sub_category_name\":\"Chat\",\"is_selected\":\"1\".*"));
        assertFalse(field(reply, "last_test").startsWith("0000"));
        phone.back();
        phone.until(() -> phone.top().equals("UserProfileActivity"));
        phone.settle();
        assertTrue(phone.find("Chat").isShown());

        // the stored choice shows ticked; unticked it is sent as removed
        phone.tap("imgSetting");
        phone.until(() -> phone.top().equals("SettingsActivity"));
        phone.tap("textEditInformation");
        phone.until(() -> phone.top().equals("UserInformationActivity"));
        phone.tap("Looking For");
        phone.settle();
        // The first shown check box with this id must already be ticked from the stored choice.
        assertTrue(((CheckBox) phone.find("checkBoxSubCategory#1")).isChecked());
        phone.tap("Chat");
        phone.settle();
        phone.tap("Friends");
        phone.settle();
        phone.tap("btnOk");
        phone.tap("btnSubmit");
        phone.until(() -> phone.top().equals("SettingsActivity"));
        reply = profile(id);
        // Unticking must send Chat as is_selected 0 rather than leave it out of the update.
        assertTrue(reply.matches(".*\"sub_category_name\":\"Chat\",\"is_selected\":\"0\".*"));
        assertTrue(reply.matches(".*\"sub_category_name\":\"Friends\",\"is_selected\":\"1\".*"));

        // a choice unticked and ticked again before the update stays
        phone.tap("textEditInformation");
        phone.until(() -> phone.top().equals("UserInformationActivity"));
        // The first pass unticks Friends and the second ticks it again, each confirmed with btnOk,
        // before a single submit.
        for (int i = 0; i < 2; i++) {
            phone.tap("Looking For");
            phone.settle();
            phone.tap("Friends");
            phone.settle();
            phone.tap("btnOk");
            phone.settle();
        }
        phone.tap("btnSubmit");
        phone.until(() -> phone.top().equals("SettingsActivity"));
        assertTrue(profile(id).matches(".*\"sub_category_name\":\"Friends\",\"is_selected\":\"1\".*"));
    }

    @Test
    public void changePasswordChecksFieldsShowsServerErrorAndNewPasswordLogsIn() throws Exception {
        String name = "pw" + System.nanoTime();
        register(name);
        Phone phone = settings(name);
        phone.tap("textChangePassword");
        phone.until(() -> phone.top().equals("ChangePasswordActivity"));
        phone.type("editOldPassword", "secret1");
        phone.type("editPassword", "secret1");
        phone.type("editPasswordConfirm", "secret1");
        phone.tap("btnSubmit");
        // The check runs in the click handler, before any server call, so the error is set as soon
        // as the tap returns and nothing needs to be awaited.
        assertEquals(phone.activity().getString(R.string.alert_password_mismatch_same),
                ((EditText) phone.find("editPassword")).getError().toString());

        phone.type("editOldPassword", "wrong99");
        phone.type("editPassword", "newpass1");
        phone.type("editPasswordConfirm", "newpass1");
        phone.tap("btnSubmit");
        // Waits for the snackbar view to exist; its text is the server's error message.
        phone.until(() -> phone.activity().findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("The old password is wrong.", text(phone, "snackbar_text"));

        // Only the old password is typed again; the new and confirm fields still hold newpass1.
        phone.type("editOldPassword", "secret1");
        phone.tap("btnSubmit");
        phone.until(() -> phone.top().equals("SettingsActivity"));
        phone.tap("textLogout");
        phone.until(() -> phone.top().equals("MainActivity"));
        // login waits for MainHomeActivity, so it fails unless the new password works.
        login(phone, name, "newpass1");
    }
}
