/*
 * Pins down static helpers of ConstantMethod, DateTimeUtils and AppProgressLoader by example under
 * Robolectric, with a bare Application so no app startup code runs. The only state shared between
 * tests is the own position in the Utils singleton. One test sets it, and the @After method clears
 * it.
 */
package com.belvovia.ragsxxxapp;

import android.app.Application;

import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.DateTimeUtils;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.Utils;
import com.belvovia.ragsxxxapp.helpers.AppProgressLoader;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * The field checks, the distance from the user's own position, the chat text encoding, the chat
 * list's time labels and the loading indicator.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConstantMethodTest {

    /**
     * Clears the position so that a test expecting no position, where userDistance gives "0",
     * passes in any test order.
     */
    @After
    public void forgetOwnPosition() {
        Utils.getInstance().setMyLatlng(null);
    }

    @Test
    public void emailMustBeAnAddress() {
        assertTrue(ConstantMethod.checkEmail("anna@example.com"));
        assertFalse(ConstantMethod.checkEmail("anna@"));
        assertFalse(ConstantMethod.checkEmail("anna.example.com"));
        // An empty string is rejected, so the check does not treat blank input as optional.
        assertFalse(ConstantMethod.checkEmail(""));
    }

    @Test
    public void passwordNeedsSixCharacters() {
        assertFalse(ConstantMethod.checkRequiredFieldPass("12345"));
        assertTrue(ConstantMethod.checkRequiredFieldPass("123456"));
        // Null is rejected rather than throwing, so an unfilled field can be passed straight in.
        assertFalse(ConstantMethod.checkRequiredFieldPass(null));
    }

    @Test
    public void aboutTextHasAtMostTwentyWords() {
        String twenty = "w w w w w w w w w w w w w w w w w w w w";
        assertTrue(ConstantMethod.validate20Words(twenty));
        // Leading, trailing and repeated spaces do not add words: the same twenty words, padded
        // with runs of three spaces, still pass.
        assertTrue(ConstantMethod.validate20Words("  " + twenty.replace(" ", "   ") + "  "));
        // Twenty-one words fail, so the limit of twenty is inclusive.
        assertFalse(ConstantMethod.validate20Words(twenty + " w"));
        // Empty text passes as zero words.
        assertTrue(ConstantMethod.validate20Words(""));
    }

    @Test
    public void distanceFromOwnPositionInMilesOrKilometres() {
        // With no own position set, the distance is "0" rather than an error.
        assertEquals("0", ConstantMethod.userDistance(0, 1, RagsxxxConstants.KILOMETERS));
        Utils.getInstance().setMyLatlng(new LatLng(0, 0));
        // One degree of longitude on the equator is 111.19 km, or 69.09 miles.
        assertEquals("111.2", ConstantMethod.userDistance(0, 1, RagsxxxConstants.KILOMETERS));
        // Miles use the same rounding to one decimal, so 69.09 becomes "69.1".
        assertEquals("69.1", ConstantMethod.userDistance(0, 1, RagsxxxConstants.MILES));
    }

    @Test
    public void chatTextTravelsAsBase64OfUtf8() {
        // The accented character becomes two UTF-8 bytes before Base64, and decoding gives back
        // the exact original string.
        assertEquals("aMOpbGxv", ConstantMethod.encodeToBase("h\u00e9llo"));
        assertEquals("h\u00e9llo", ConstantMethod.decodeFromBase("aMOpbGxv"));
    }

    @Test
    public void timeLabelShowsTheTimeOfAnyInputPattern() {
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DAY_OF_MONTH, -3);
        threeDaysAgo.set(Calendar.HOUR_OF_DAY, 10);
        threeDaysAgo.set(Calendar.MINUTE, 30);
        // The date is formatted and parsed with one pattern, so the helper must parse with the
        // pattern it is given rather than a fixed one.
        String date = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(threeDaysAgo.getTime());
        String label = DateTimeUtils.getInstance(RuntimeEnvironment.getApplication()).getTimeDiffString(date, "dd/MM/yyyy HH:mm");
        // Only the time suffix is asserted, so the test holds whatever day wording comes before
        // it. The label doubles as the failure message, so a mismatch shows its full text.
        assertTrue(label, label.endsWith(" at 10:30 AM"));
    }

    @Test
    public void loaderShownTwiceStopsItsFramesOnDismiss() {
        AppProgressLoader.showInView(RuntimeEnvironment.getApplication(), "", true);
        // Two shows before one dismiss checks that the second show does not leave its own frame
        // updates running.
        AppProgressLoader.showInView(RuntimeEnvironment.getApplication(), "", true);
        AppProgressLoader.dismiss(RuntimeEnvironment.getApplication());
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        // Duration.ZERO means the main looper has nothing queued after a second of idling, so no
        // frame task keeps rescheduling itself.
        assertEquals(Duration.ZERO, shadowMainLooper().getNextScheduledTaskTime());
    }
}
