/*
 * Drives the registration screen end to end on a Phone opened at fixed coordinates, against a
 * TestServer that is started once for the class. Two tests build a square PNG of a distinct size
 * and pick it through the photo dialog. Each then registers and checks that the server keeps a
 * picture of that width, by logging in and downloading it. A third test walks the form through
 * each client-side rule in turn, then lets the server refuse an e-mail already in use.
 */
package com.belvovia.ragsxxxapp.login;

import android.preference.PreferenceManager;
import android.widget.EditText;

import com.belvovia.ragsxxxapp.TestServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import device.Phone;

import static com.belvovia.ragsxxxapp.login.MainActivityTest.email;
import static com.belvovia.ragsxxxapp.login.MainActivityTest.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Registration from the launcher: the form, its rules, the picture from the gallery, the upload. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static Phone registration() throws Exception {
        // Each call builds a new Phone on the launcher and returns only once RegistrationActivity
        // is on top.
        Phone phone = new Phone(52.52, 13.40, null);
        phone.tap("btnRegisterUi");
        phone.until(() -> phone.top().equals("RegistrationActivity"));
        return phone;
    }

    /**
     * Fills the four fields in form order; the validation test calls it again on the same open
     * screen, overwriting earlier values.
     */
    private static void fill(Phone phone, String name, String email, String password, String confirm) {
        phone.type("editFirstName", name);
        phone.type("editEmail", email);
        phone.type("editPassword", password);
        phone.type("editPasswordConfirm", confirm);
    }

    private static String error(Phone phone, String id) {
        // Reads the inline error set on the field: null means the field passed its check,
        // otherwise the message becomes a String for assertEquals.
        CharSequence error = ((EditText) phone.find(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void registrationWithAPictureUploadsItAndOpensTheInformationStepLoggedIn() throws Exception {
        String email = email();
        registerWithPicture("Ann", email, "textGallery", 8);
        // pref_logged_in is read with false as its default, so an unset flag fails the assert.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("pref_logged_in", false));
        // Width 8 here and 6 in the camera test, so each assert passes only on the picture its own
        // test uploaded.
        assertEquals(8, uploadedPictureWidth(email));
    }

    @Test
    public void registrationWithACameraPhotoUploadsIt() throws Exception {
        String email = email();
        registerWithPicture("Cam", email, "textCamera", 6);
        assertEquals(6, uploadedPictureWidth(email));
    }

    /** Registers with a size x size picture from the dialog's option (gallery or camera), up to the information step. */
    private static void registerWithPicture(String name, String email, String option, int size) throws Exception {
        // A new BufferedImage is all zeros, so this writes a black size by size PNG; size 8 gives
        // an 8 by 8 file whose width the server copy must keep.
        File picture = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", picture);
        Phone phone = registration();
        fill(phone, name, email, "secret1", "secret1");
        phone.tap("imgProfile");
        phone.tap(option);
        // The test waits until phone.outside holds exactly one entry, then answer hands over the
        // file.
        phone.until(() -> phone.outside.size() == 1);
        phone.answer(picture);
        phone.tap("checkBoxPrivacyPolicy");
        phone.tap("btnRegister");
        phone.until(() -> phone.top().equals("UserInformationActivity"));
    }

    /** The width of the profile picture the server keeps for the account. */
    private static int uploadedPictureWidth(String email) throws Exception {
        // Logs in with the password registerWithPicture always uses, then reads
        // data.User[0].profile_picture, the stored file name.
        String reply = TestServer.call("userLogin", "{\"email\":\"" + email + "\",\"password\":\"secret1\"}");
        String name = new JSONObject(reply).getJSONObject("data").getJSONArray("User").getJSONObject(0)
                .getString("profile_picture");
        try (InputStream in = new URL(TestServer.httpBase() + "/Ragsxxx/upload/user/" + name).openStream()) {
            // Decodes the served bytes as an image and returns its width.
            return ImageIO.read(in).getWidth();
        }
    }

    @Test
    public void registrationChecksEachRuleAndShowsTheServersRefusal() throws Exception {
        Phone phone = registration();
        // Submitting the empty form sets errors on name, e-mail and password at once.
        phone.tap("btnRegister");
        assertEquals("Please enter your name", error(phone, "editFirstName"));
        assertEquals("Please enter email", error(phone, "editEmail"));
        assertEquals("Please enter password", error(phone, "editPassword"));

        // Both fail together: "ann@" has no domain, and "short" is 5 characters, one under the 6
        // required.
        fill(phone, "Ann", "ann@", "short", "short");
        phone.tap("btnRegister");
        assertEquals("Please enter valid email", error(phone, "editEmail"));
        assertEquals("Password must be at least 6 characters", error(phone, "editPassword"));

        String taken = email();
        // The e-mail gets an account beforehand, so that the server, not the form, refuses it
        // further on.
        MainActivityTest.account(taken);
        fill(phone, "Ann", taken, "secret1", "secret2");
        phone.tap("btnRegister");
        assertEquals("Passwords do not match", error(phone, "editPasswordConfirm"));

        phone.type("editPasswordConfirm", "secret1");
        phone.tap("btnRegister");
        // With every field valid, the unticked privacy box is reported by a toast, not a field
        // error.
        assertEquals("Please accept the privacy policy", ShadowToast.getTextOfLatestToast());

        phone.tap("checkBoxPrivacyPolicy");
        phone.tap("btnRegister");
        // The server's refusal comes back as a snackbar, and the screen stays open.
        phone.until(() -> "This e-mail address is already registered.".equals(snackbar(phone.activity())));
        assertEquals("RegistrationActivity", phone.top());

        phone.back();
        phone.until(() -> phone.top().equals("MainActivity"));
    }
}
