/*
 * Drives the app's filter screen end to end on a simulated phone against a test server that is
 * started once for the whole class. Each test registers users straight on the server, logs in
 * through the app's own screens, opens the filter from home and checks what the screen shows. It
 * reads the category rows and the choice dialog as short strings so a single equality check covers
 * labels, values, ticks and locks. Every wait goes through phone.until, so slow redraws and server
 * round trips only delay a test and do not break it. The purchase test swaps in a billing service
 * whose user pays and feeds the app the purchase result by hand.
 */
package com.belvovia.ragsxxxapp.filter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.belvovia.ragsxxxapp.R;
import com.belvovia.ragsxxxapp.TestServer;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The filter screen, opened from home, with its two choice dialogs and the premium gate. */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    /**
     * Expected rows for an account without premium, in the format rows builds. The three free
     * categories show "Select" and come first. The three premium ones carry " locked" because the
     * overlay covers them.
     */
    private static final String FREE = "[Body Type=Select, Looking For=Select, Relationship Status=Select, "
            + "Interests=Select locked, Languages=Select locked, Smoking=Select locked]";

    /**
     * The server is shared by every test in the class, so names and emails get a System.nanoTime
     * suffix to stay unique between tests and runs.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /** The categories come from the server, free ones first, premium ones locked under the banner. */
    @Test
    public void opensWithFreeCategoriesFirstAndPremiumLocked() throws Exception {
        // The phone is given the same coordinates the user is registered at.
        Phone phone = new Phone(52.52, 13.40, null);
        logIn(phone, register("Fia", 52.52, 13.40));
        openFilter(phone);
        assertEquals(FREE, rows(phone));
        // layoutPremium is the banner that sits over the locked categories.
        assertEquals(View.VISIBLE, phone.activity().findViewById(R.id.layoutPremium).getVisibility());
    }

    /** A new account, registered from the launcher, finds the premium categories locked too. */
    @Test
    public void newlyRegisteredAccountFindsPremiumLocked() throws Exception {
        Phone phone = new Phone(52.52, 13.40, null);
        tap(phone, "btnRegisterUi");
        phone.until(() -> phone.top().equals("RegistrationActivity"));
        phone.type("editFirstName", "Joy");
        // A unique email lets the registration succeed on the shared server however often the test
        // runs.
        phone.type("editEmail", "joy" + System.nanoTime() + "@filter.test");
        phone.type("editPassword", "secret1");
        phone.type("editPasswordConfirm", "secret1");
        tap(phone, "checkBoxPrivacyPolicy");
        tap(phone, "btnRegister");
        phone.until(() -> phone.top().equals("UserInformationActivity"));
        // Leaving the information screen from its toolbar is enough to reach home with no profile
        // answers.
        tap(phone, "toolbar_text_second");
        phone.until(() -> phone.top().equals("MainHomeActivity"));
        openFilter(phone);
        assertEquals(FREE, rows(phone));
    }

    /** The dialogs open with the current choices ticked; OK applies; a third tick needs premium. */
    @Test
    public void dialogsShowAndApplyChoicesAndStopTheThirdTick() throws Exception {
        Phone phone = new Phone(52.52, 13.40, null);
        logIn(phone, register("Gus", 52.52, 13.40));
        openFilter(phone);
        tap(phone, "Looking For");
        // Chat and Dates are two ticks, which is the most a free account may hold.
        tap(phone, "Chat");
        tap(phone, "Dates");
        tap(phone, "btnOk");
        tap(phone, "Looking For");
        assertEquals("Looking For[Chat x, Dates x, Friends, Networking]", dialog(phone));
        // A third tick is refused with a toast and leaves the two ticks as they were.
        tap(phone, "Friends");
        assertEquals("You need upgrade membership to select more than 2 options", ShadowToast.getTextOfLatestToast());
        // Unticking Dates frees a slot, so Networking can then be ticked.
        tap(phone, "Dates");
        tap(phone, "Networking");
        tap(phone, "btnOk");
        tap(phone, "Body Type");
        tap(phone, "Athletic");
        tap(phone, "btnOk");
        tap(phone, "Body Type");
        assertEquals("Body Type[Athletic x, Average, Large, Muscular]", dialog(phone));
        // Ticking Muscular while Athletic is ticked leaves only Muscular, so Body Type holds a
        // single choice.
        tap(phone, "Muscular");
        tap(phone, "btnOk");
        // The expected value keeps the row's exact text for the two Looking For choices. expect
        // polls because the list re-binds after the dialog closes.
        expect(phone, "[Body Type=Muscular, Looking For=Chat , Networking, Relationship Status=Select, "
                + "Interests=Select locked, Languages=Select locked, Smoking=Select locked]", () -> rows(phone));
    }

    /** The tick saves and home reloads Nearby with the filter; discard undoes; reset clears. */
    @Test
    public void tickFiltersNearbyDiscardUndoesAndResetClears() throws Exception {
        String anna = "Anna" + System.nanoTime(), bea = "Bea" + System.nanoTime();
        // Anna's stored Looking For answer is sub-category 1 and Bea's is 2. Both users are placed
        // a few hundred metres from Hal.
        choose(register(anna, -41.281, 174.771), "1");
        choose(register(bea, -41.282, 174.772), "2");
        Phone phone = new Phone(-41.28, 174.77, null);
        logIn(phone, register("Hal", -41.28, 174.77));
        // Waiting for Bea shows that the unfiltered home list has loaded before the filter
        // changes.
        phone.until(() -> names(phone).contains(bea));
        tap(phone, "imgFilterSwitch");
        openFilter(phone);
        tap(phone, "Looking For");
        tap(phone, "Chat");
        tap(phone, "btnOk");
        tap(phone, "imgSecond");
        // Anna stays and Bea goes, so Chat matches Anna's stored answer "1".
        phone.until(() -> names(phone).contains(anna) && !names(phone).contains(bea));

        openFilter(phone);
        expect(phone, FREE.replace("Looking For=Select", "Looking For=Chat"), () -> rows(phone));
        tap(phone, "imgThird");
        // The reset is confirmed with btnSubmit, which clears the choices on screen. The Body Type
        // dialog opened next therefore shows nothing ticked.
        tap(phone, "btnSubmit");
        tap(phone, "Body Type");
        assertEquals("Body Type[Athletic, Average, Large, Muscular]", dialog(phone));
        tap(phone, "imgCancel");
        phone.back();
        // Backing out and cancelling discards the cleared choices, so reopening the filter still
        // shows the saved Chat.
        tap(phone, "btnCancel");
        phone.until(() -> phone.top().equals("MainHomeActivity"));
        openFilter(phone);
        expect(phone, FREE.replace("Looking For=Select", "Looking For=Chat"), () -> rows(phone));

        tap(phone, "imgThird");
        tap(phone, "btnSubmit");
        // This time the reset is saved with imgSecond, and Bea shows up again next to Anna.
        expect(phone, FREE, () -> rows(phone));
        tap(phone, "imgSecond");
        phone.until(() -> names(phone).contains(anna) && names(phone).contains(bea));
    }

    /** Unpaid, the purchase says so and nothing changes; paid (a test's billing), premium unlocks. */
    @Test
    public void purchaseIsRefusedUnpaidAndUnlocksPremiumWhenPaid() throws Exception {
        Phone phone = new Phone(52.52, 13.40, null);
        String id = register("Ida", 52.52, 13.40);
        logIn(phone, id);
        openFilter(phone);
        tap(phone, "textPremiumPurchase");
        // No billing service is bound yet, so the purchase ends in a snackbar error rather than a
        // buy flow. text returns "" while the snackbar is absent, which keeps the wait polling.
        phone.until(() -> text(phone, "snackbar_text").equals(
                phone.activity().getString(R.string.ALT_ERROR_NO_ACCOUNT)));
        assertEquals(View.VISIBLE, phone.activity().findViewById(R.id.layoutPremium).getVisibility());
        assertEquals("0", ConstantMethod.getPreference(phone.activity(), "pref_is_premium"));
        phone.back();
        phone.until(() -> phone.top().equals("MainHomeActivity"));

        PaidBilling billing = new PaidBilling();
        // From here on, binding to the Play billing intent with its package set reaches
        // PaidBilling.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), billing);
        openFilter(phone);
        tap(phone, "textPremiumPurchase");
        ShadowActivity filter = shadowOf(phone.activity());
        phone.until(() -> filter.getLastIntentSenderRequest() != null);
        // The buy intent is launched for a result, and 1001 is the request code the app used. The
        // result below is sent back with the same code.
        assertEquals(1001, filter.getLastIntentSenderRequest().requestCode);
        // The purchase data names the product the app asked PaidBilling for. The token includes
        // the user id so each user's purchase differs. A response code of 0 is the billing API's
        // success code.
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", new JSONObject()
                .put("productId", billing.sku).put("purchaseTime", System.currentTimeMillis())
                .put("purchaseToken", "token-" + id).toString());
        filter.callOnActivityResult(1001, Activity.RESULT_OK, result);
        phone.until(() -> phone.activity().findViewById(R.id.layoutPremium).getVisibility() == View.GONE);
        assertEquals("1", ConstantMethod.getPreference(phone.activity(), "pref_is_premium"));
        // The server side must also record the purchase, not only the local preference.
        assertTrue(TestServer.call("getUserProfile", "{\"user_id\":\"" + id + "\",\"friend_id\":\"" + id + "\"}")
                .contains("\"is_premium\":\"1\""));
        phone.back();
        phone.until(() -> phone.top().equals("MainHomeActivity"));
        openFilter(phone);
        // With premium, nothing is locked and the rows come in alphabetical order instead of free
        // ones first.
        assertEquals("[Body Type=Select, Interests=Select, Languages=Select, Looking For=Select, "
                + "Relationship Status=Select, Smoking=Select]", rows(phone));
    }

    /** A billing service whose user pays: it hands out a buy intent for the product asked for. */
    private static class PaidBilling extends IInAppBillingService.Stub {
        /**
         * Holds the product id from the last getBuyIntent call, which the test reads back to build
         * the purchase data.
         */
        String sku;

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // Reports success with no purchase lists in the bundle.
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            return bundle;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            this.sku = sku;
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            // The buy intent is never really started. Robolectric only records it, which is why
            // the test delivers the result itself.
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }
    }

    /** Registers a user placed at lat, lng on the server; returns the id (the password is "secret1"). */
    private static String register(String name, double lat, double lng) throws Exception {
        // The email is the lowercase name plus a nanoTime suffix, e.g. "ida123…@filter.test".
        String email = name.toLowerCase() + System.nanoTime() + "@filter.test";
        // The new id is read from data.User[0].user_id in the reply.
        String id = new JSONObject(TestServer.call("registerUser", new JSONObject().put("email", email)
                .put("password", "secret1").put("first_name", name).toString()))
                .getJSONObject("data").getJSONArray("User").getJSONObject(0).getString("user_id");
        TestServer.call("updateUserLocation", "{\"user_id\":\"" + id + "\",\"latitude\":\"" + lat
                + "\",\"longitude\":\"" + lng + "\"}");
        return id;
    }

    /** Stores the user's own answer in "Looking For" (category 1). */
    private static void choose(String id, String subCategoryId) throws Exception {
        // category_type "1" is Looking For. The sub-category id picks the answer, e.g. "1" for
        // Chat, as the Nearby test relies on.
        TestServer.call("addInformationFilter", "{\"user_id\":\"" + id + "\",\"information_category\":"
                + "[{\"category_type\":\"1\",\"category_type_id\":\"" + subCategoryId + "\"}]}");
    }

    private static void logIn(Phone phone, String id) throws Exception {
        // Asking for one's own profile (friend_id equal to user_id) gives the email the login form
        // needs.
        String email = new JSONObject(TestServer.call("getUserProfile", "{\"user_id\":\"" + id + "\",\"friend_id\":\""
                + id + "\"}")).getJSONObject("data").getJSONArray("User").getJSONObject(0).getString("email");
        tap(phone, "btnLoginUi");
        phone.type("editEmail", email);
        phone.type("editPassword", "secret1");
        tap(phone, "btnLogin");
        phone.until(() -> phone.top().equals("MainHomeActivity"));
    }

    /** Taps once the view shows, then lets the screen draw once (a list re-binds its rows on the next frame). */
    private static void tap(Phone phone, String what) throws Exception {
        // find throws IllegalArgumentException while the view is not there yet, which counts as
        // not shown.
        phone.until(() -> {
            try {
                return phone.find(what) != null;
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        });
        phone.tap(what);
        // Idling the main looper for 100 ms lets posted layout work run before the next read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until actual gives expected, else fails showing what it gives. */
    private static void expect(Phone phone, String expected, Supplier<String> actual) throws Exception {
        try {
            // until signals a timeout with an AssertionError. Repeating the check with
            // assertEquals turns that into a message showing both strings.
            phone.until(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
        }
    }

    private static void openFilter(Phone phone) throws Exception {
        tap(phone, "imgFilter");
        // Rows arrive from the server after the screen opens, so an empty "[]" means not loaded
        // yet.
        phone.until(() -> phone.top().equals("FilterActivity") && !rows(phone).equals("[]"));
    }

    /** The filter rows: "name=value", with " locked" when the premium overlay covers the row. */
    private static String rows(Phone phone) {
        // Only laid-out children are read, so rows scrolled off screen would be missing from the
        // result.
        RecyclerView list = phone.activity().findViewById(R.id.recyclerViewFilterMain);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.textCategoryLabel)).getText() + "="
                    + ((TextView) row.findViewById(R.id.textCategorySelectedValue)).getText()
                    + (row.findViewById(R.id.layoutFilterDisable).getVisibility() == View.VISIBLE ? " locked" : ""));
        }
        // List.toString yields "[Body Type=Select, …]", the form FREE uses.
        return rows.toString();
    }

    /** The shown choice dialog: "title[option, ticked option x, ...]". */
    private static String dialog(Phone phone) {
        ViewGroup list = (ViewGroup) phone.find("recyclerViewFilterCategory");
        List<String> options = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            options.add(((TextView) row.findViewById(R.id.textSubCategoryLabel)).getText()
                    + (((CheckBox) row.findViewById(R.id.checkBoxSubCategory)).isChecked() ? " x" : ""));
        }
        // The title is joined straight to the list, e.g. "Body Type[Athletic x, Average, Large,
        // Muscular]".
        return text(phone, "textTitle") + options;
    }

    /** The names the home lists show. */
    private static List<String> names(Phone phone) {
        List<String> names = new ArrayList<>();
        try {
            // Asks for textUserName#1, #2 and so on until find throws, so the list stops at the
            // first missing index.
            for (int i = 1; ; i++) {
                names.add(((TextView) phone.find("textUserName#" + i)).getText().toString());
            }
        } catch (IllegalArgumentException end) {
            return names;
        }
    }

    private static String text(Phone phone, String id) {
        try {
            return ((TextView) phone.find(id)).getText().toString();
        } catch (IllegalArgumentException none) {
            // An absent view reads as "" so callers can poll without catching.
            return "";
        }
    }
}
