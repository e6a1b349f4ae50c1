/*
 * Tests the launcher screen's login paths against a shared test server started before the class.
 * Accounts are registered directly on the server with account(), using a new address from email()
 * each time, so tests do not collide on the shared data. Failures are read from the Snackbar text,
 * from EditText errors or from toasts. Success is seen when phone.top() reports the next activity.
 * The facebook.* system properties supply the account the login uses, and they are cleared after
 * every test so one test's account cannot carry into another.
 */
package com.belvovia.ragsxxxapp.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.TestServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The launcher: e-mail login, forgot password, Facebook login, the privacy link, relaunch when logged in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void noFacebookAccount() {
        // Without this cleanup, a test that expects no account on the device would find the
        // properties left set by an earlier test.
        System.clearProperty("facebook.id");
        System.clearProperty("facebook.name");
        System.clearProperty("facebook.email");
    }

    /** Registers an account on the backend stand-in; returns its user_id. */
    static String account(String email) throws Exception {
        // Every account gets the password secret1, which the login tests type to succeed.
        String reply = TestServer.call("registerUser",
                "{\"email\":\"" + email + "\",\"password\":\"secret1\",\"first_name\":\"Ann\"}");
        // The id is read from the reply's data.User array, first element.
        return new JSONObject(reply).getJSONObject("data").getJSONArray("User").getJSONObject(0).getString("user_id");
    }

    static String email() {
        // nanoTime gives each call a different address, so repeated registrations on the shared
        // server do not clash.
        return "u" + System.nanoTime() + "@example.org";
    }

    /** The text of the Snackbar the screen shows, or null. */
    static String snackbar(Activity activity) {
        // Returns null when no Snackbar text view is present, letting tests assert that no message
        // was shown.
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static Phone loginForm() throws Exception {
        Phone phone = new Phone(52.52, 13.40, null);
        // The launcher first shows a choice; tapping btnLoginUi opens the e-mail form.
        phone.tap("btnLoginUi");
        return phone;
    }

    @Test
    public void emailLoginShowsTheServersMessageOrOpensHome() throws Exception {
        String email = email();
        account(email);
        Phone phone = loginForm();
        phone.type("editEmail", email);
        // A wrong password on an existing account must show the server's error message in a
        // Snackbar.
        phone.type("editPassword", "wrong1");
        phone.tap("btnLogin");
        phone.until(() -> "Invalid e-mail or password.".equals(snackbar(phone.activity())));

        // The e-mail field keeps its text, so only the password is retyped before the second try.
        phone.type("editPassword", "secret1");
        phone.tap("btnLogin");
        phone.until(() -> phone.top().equals("MainHomeActivity"));
    }

    @Test
    public void emailLoginChecksEachFieldBeforeSending() throws Exception {
        Phone phone = loginForm();
        // With both fields empty, each field gets its own error in one tap.
        phone.tap("btnLogin");
        assertEquals("Please enter email", ((EditText) phone.find("editEmail")).getError().toString());
        assertEquals("Enter password", ((EditText) phone.find("editPassword")).getError().toString());

        phone.type("editEmail", "ann@");
        phone.type("editPassword", "secret1");
        phone.tap("btnLogin");
        // "ann@" fails the local e-mail check. The missing Snackbar after settling shows that no
        // request went to the server.
        assertEquals("Please enter valid email", ((EditText) phone.find("editEmail")).getError().toString());
        phone.settle();
        assertNull(snackbar(phone.activity()));

        // back leaves the form for the main choice, with the fields cleared
        phone.back();
        assertTrue(phone.find("btnLoginUi").isShown());
        assertEquals("", ((EditText) phone.activity().findViewById(R.id.editEmail)).getText().toString());
    }

    @Test
    public void forgotPasswordSendsTheEmailAndShowsTheReply() throws Exception {
        String email = email();
        account(email);
        Phone phone = loginForm();
        phone.tap("textForgotPassword");
        phone.type("editEmail", "not-an-email");
        phone.tap("btnSubmit");
        // This invalid address is rejected with a Snackbar instead of a field error, and the form
        // stays open for another try.
        phone.until(() -> "Please enter a valid email address".equals(snackbar(phone.activity())));
        assertTrue(phone.find("btnSubmit").isShown());

        phone.type("editEmail", email);
        phone.tap("btnSubmit");
        // The reply's message names the address it was sent to.
        phone.until(() -> ("Instructions to reset your password were sent to " + email + ".").equals(snackbar(phone.activity())));
    }

    @Test
    public void facebookLoginOfANewAccountOpensTheInformationStep() throws Exception {
        Phone phone = new Phone(52.52, 13.40, null);
        phone.tap("textFacebookLogin");
        // Without the privacy checkbox ticked, the tap only shows a toast.
        assertEquals("Please accept the privacy policy", ShadowToast.getTextOfLatestToast());

        phone.tap("checkBoxPrivacyPolicy");
        phone.tap("textFacebookLogin");   // no account on the device: the error path, nothing sent
        phone.settle();
        assertEquals("MainActivity", phone.top());
        assertNull(snackbar(phone.activity()));

        // A new id and an unregistered address make the server treat this as a new account, which
        // leads to the information step.
        System.setProperty("facebook.id", "fb" + System.nanoTime());
        System.setProperty("facebook.name", "Fay Book");
        System.setProperty("facebook.email", email());
        phone.tap("textFacebookLogin");
        phone.until(() -> phone.top().equals("UserInformationActivity"));
    }

    @Test
    public void facebookLoginOfAKnownAccountOpensHome() throws Exception {
        String email = email();
        account(email);
        System.setProperty("facebook.id", "fb" + System.nanoTime());
        System.setProperty("facebook.name", "Ann Known");
        // The address belongs to an account registered above, so this login goes straight to home.
        System.setProperty("facebook.email", email);
        Phone phone = new Phone(52.52, 13.40, null);
        phone.tap("checkBoxPrivacyPolicy");
        phone.tap("textFacebookLogin");
        phone.until(() -> phone.top().equals("MainHomeActivity"));
    }

    @Test
    public void privacyLinkOpensThePolicyOnce() throws Exception {
        Phone phone = new Phone(52.52, 13.40, null);
        // The link is tested on the launcher and again on the registration screen; Back returns to
        // whichever screen opened it.
        phone.tap("tv_privacy_policy");
        phone.until(() -> phone.top().equals("PrivacyPolicyActivity"));
        phone.back();
        phone.until(() -> phone.top().equals("MainActivity"));

        phone.tap("btnRegisterUi");
        phone.until(() -> phone.top().equals("RegistrationActivity"));
        phone.tap("tv_privacy_policy");
        phone.until(() -> phone.top().equals("PrivacyPolicyActivity"));
        phone.back();
        phone.until(() -> phone.top().equals("RegistrationActivity"));
    }

    @Test
    public void relaunchWhenLoggedInGoesHomeAndANotificationOnToTheChat() throws Exception {
        String email = email();
        account(email);
        String friend = account(email());
        Phone phone = loginForm();
        phone.type("editEmail", email);
        phone.type("editPassword", "secret1");
        phone.tap("btnLogin");
        phone.until(() -> phone.top().equals("MainHomeActivity"));

        // A second phone launched after a successful login goes home without the form, because the
        // login is still stored.
        Phone again = new Phone(52.52, 13.40, null);
        again.until(() -> again.top().equals("MainHomeActivity"));

        // The extras carry the notification's calling activity, target screen and friend id. The
        // launch must open that chat and pass friend_id on.
        Bundle notification = new Bundle();
        notification.putString("calling_activity", "ca_notification");
        notification.putString("Activity_Open", "OneToOneChatActivity");
        notification.putString("friend_id", friend);
        Phone tapped = new Phone(52.52, 13.40, notification);
        tapped.until(() -> tapped.top().equals("OneToOneChatActivity"));
        assertEquals(friend, tapped.activity().getIntent().getStringExtra("friend_id"));
    }
}
