/*
 * Tests the information step that a new account reaches after its first Facebook sign-in. Each
 * test sets a unique facebook.id system property before signing in, and the After hook clears it
 * again. Choices are made in category dialogs and read back from the on-screen rows. After submit,
 * they are compared with the server's copy of the profile, fetched with getUserProfile. Other
 * tests cover the privacy tick inside a dialog, the word limit on the about text, the prompt on
 * leaving and the skip action.
 */
package com.belvovia.ragsxxxapp.login;

import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belvovia.ragsxxxapp.TestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The information step a new account goes through first. */
@RunWith(RobolectricTestRunner.class)
public class UserInformationActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void noFacebookAccount() {
        // Cleared after every test, so that the property does not stay set for tests that run
        // later.
        System.clearProperty("facebook.id");
    }

    /** A new account signs in with Facebook, which opens the information step, its categories loaded. */
    private static Phone informationStep() throws Exception {
        // nanoTime makes the id unique, so each call signs in as an account whose rows still read
        // Select.
        System.setProperty("facebook.id", "fb" + System.nanoTime());
        Phone phone = new Phone(52.52, 13.40, null);
        // The launcher's privacy box is ticked before the Facebook button is tapped.
        phone.tap("checkBoxPrivacyPolicy");
        phone.tap("textFacebookLogin");
        phone.until(() -> phone.top().equals("UserInformationActivity"));
        // A second wait, for the main scroll layout, so the categories are on screen before any
        // row is read.
        phone.until(() -> phone.find("layoutMainScroll").isShown());
        return phone;
    }

    /** The value row shown under a category. */
    private static String row(Phone phone, String category) {
        // Labels and values share a 1-based #n suffix. The loop has no upper bound and returns the
        // value beside the first label equal to category.
        for (int n = 1; ; n++) {
            if (((TextView) phone.find("textCategoryLabel#" + n)).getText().toString().equals(category)) {
                return ((TextView) phone.find("textCategorySelectedValue#" + n)).getText().toString();
            }
        }
    }

    @Test
    public void informationIsChosenAndSubmittedThenHomeOpens() throws Exception {
        Phone phone = informationStep();
        assertEquals("Select", row(phone, "Body Type"));
        assertEquals("Select", row(phone, "Smoking"));

        phone.tap("Body Type");              // one choice
        phone.settle();
        phone.tap("Slim");
        // Tapping Average after Slim replaces it, and only Average reaches the row.
        phone.tap("Average");
        phone.tap("btnOk");
        phone.settle();
        assertEquals("Average", row(phone, "Body Type"));

        phone.tap("Looking For");            // several choices, the privacy tick needed for OK
        phone.settle();
        phone.tap("Chat");
        phone.tap("Dates");
        phone.tap("iv_checkbox");
        phone.tap("btnOk");
        // One tap on the tick leaves the policy unticked and OK shows the toast. The second tap
        // restores it, and OK then goes through.
        assertEquals("Please accept the privacy policy", ShadowToast.getTextOfLatestToast());
        phone.tap("iv_checkbox");
        phone.tap("btnOk");
        phone.settle();
        // Several choices are joined with " , " in the row.
        assertEquals("Chat , Dates", row(phone, "Looking For"));

        phone.tap("Interests");              // cancel rolls back
        phone.settle();
        phone.tap("Music");
        phone.tap("imgCancel");
        phone.settle();
        assertEquals("Select", row(phone, "Interests"));

        phone.type("editAboutMe", "I like long walks");
        phone.type("editLinkInsta", "https://instagram.example/ann");
        NumberPicker height = (NumberPicker) phone.find("np_height");
        // Index 10 picks the 11th displayed label; the submit check expects "10", the picker
        // position, whatever text it shows.
        phone.type("np_height", height.getDisplayedValues()[10]);
        NumberPicker weight = (NumberPicker) phone.find("np_weight");
        phone.type("np_weight", weight.getDisplayedValues()[3]);
        phone.tap("editLastTest");
        phone.settle();
        // Accepting the date dialog as opened sets today's date, shown as dd MMM yyyy.
        phone.tap("OK");
        phone.settle();
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        assertEquals(today, ((TextView) phone.find("editLastTest")).getText().toString());

        // Read with an empty default; the id belongs to the account that informationStep created.
        String id = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("pref_user_id", "");
        phone.tap("switchButton");
        // The switch takes effect on the server before submit is tapped: is_location_visible turns
        // "0" while the screen is still open.
        phone.until(() -> "0".equals(profile(id).optString("is_location_visible")));

        phone.tap("btnSubmit");
        phone.until(() -> phone.top().equals("MainHomeActivity"));
        JSONObject user = profile(id);
        assertEquals("I like long walks", user.getString("about"));
        assertEquals("https://instagram.example/ann", user.getString("link_instagram"));
        assertEquals("10", user.getString("height"));
        assertEquals("3", user.getString("weight"));
        // Only the first ten characters, the yyyy-MM-dd date, are compared, so any time part the
        // server adds is ignored.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), user.getString("last_test").substring(0, 10));
        // Music is absent because its dialog was cancelled; the order is that of the server's
        // Filter_List, not the order of the taps.
        assertEquals("[Chat, Dates, Average]", chosen(user).toString());
    }

    @Test
    public void okWithThePolicyUntickedKeepsNoChoice() throws Exception {
        Phone phone = informationStep();
        phone.tap("Looking For");
        phone.settle();
        phone.tap("Chat");
        // One tap unticks the policy, as in the first test, so OK is refused, and cancel then
        // leaves nothing chosen.
        phone.tap("iv_checkbox");
        phone.tap("btnOk");
        phone.tap("imgCancel");
        phone.settle();
        assertEquals("Select", row(phone, "Looking For"));
    }

    @Test
    public void tooLongAboutTextBlocksSubmitAndBackAsksBeforeHome() throws Exception {
        Phone phone = informationStep();
        // 21 words, one over the limit, set an error on the field as soon as they are typed.
        phone.type("editAboutMe", "one two three four five six seven eight nine ten eleven twelve thirteen "
                + "fourteen fifteen sixteen seventeen eighteen nineteen twenty twentyone");
        assertEquals("Please write at most 20 words", ((EditText) phone.find("editAboutMe")).getError().toString());
        phone.tap("btnSubmit");
        phone.settle();
        assertEquals("UserInformationActivity", phone.top());

        phone.back();                        // asks first; cancel stays
        phone.tap("btnCancel");
        phone.settle();
        assertEquals("UserInformationActivity", phone.top());
        // The back arrow asks as well; this time btnSubmit ends on the home screen, despite the
        // too-long text.
        phone.tap("imgBack");
        phone.tap("btnSubmit");
        phone.until(() -> phone.top().equals("MainHomeActivity"));
    }

    @Test
    public void skipOpensHome() throws Exception {
        Phone phone = informationStep();
        phone.tap("toolbar_text_second");
        phone.until(() -> phone.top().equals("MainHomeActivity"));
    }

    private static JSONObject profile(String id) {
        // Any failure is rethrown unchecked, so the method declares no exceptions and can sit
        // inside the until condition.
        try {
            String reply = TestServer.call("getUserProfile", "{\"user_id\":\"" + id + "\"}");
            return new JSONObject(reply).getJSONObject("data").getJSONArray("User").getJSONObject(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Names of the sub-categories the account has chosen. */
    private static List<String> chosen(JSONObject user) throws Exception {
        List<String> names = new ArrayList<>();
        // Walks each category's Sub_Category list and keeps the names whose is_selected is the
        // string "1", in server order.
        JSONArray categories = user.getJSONArray("Filter_List");
        for (int i = 0; i < categories.length(); i++) {
            JSONArray subs = categories.getJSONObject(i).getJSONArray("Sub_Category");
            for (int j = 0; j < subs.length(); j++) {
                if ("1".equals(subs.getJSONObject(j).getString("is_selected"))) {
                    names.add(subs.getJSONObject(j).getString("sub_category_name"));
                }
            }
        }
        return names;
    }
}
