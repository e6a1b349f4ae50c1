/*
 * Runs DateConstants conversions with the JVM default locale set to US English and the default
 * zone set to +05:30, which is what the expected strings assume. The @Before method saves the
 * previous defaults and @After restores them, so other tests in the same JVM see them unchanged.
 * The five and a half hour offset makes a conversion in the wrong direction show up at once.
 */
package com.belvovia.ragsxxxapp;

import com.belvovia.ragsxxxapp.constants.DateConstants;
import com.belvovia.ragsxxxapp.webservice.model.TimeDifference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Date conversions, on a device in India (UTC+05:30) with English names.
 */
public class DateConstantsTest {

    private Locale locale;
    private TimeZone zone;

    @Before
    public void setDevice() {
        locale = Locale.getDefault();
        zone = TimeZone.getDefault();
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void restoreDevice() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    @Test
    public void formatConversionKeepsUnparsableInput() {
        assertEquals("05 Mar 2019", DateConstants.convertDateBetweenTwoFormat("2019-03-05 14:07:00", "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
        assertEquals("05 March", DateConstants.convertDateBetweenTwoFormat("2019-03-05", "yyyy-MM-dd", "dd MMMM"));
        // Input that does not match the source pattern comes back unchanged, rather than as null
        // or an exception.
        assertEquals("0000", DateConstants.convertDateBetweenTwoFormat("0000", "yyyy-MM-dd", "dd MMMM"));
        // The overload taking SimpleDateFormat objects follows the same rule.
        assertEquals("0000", DateConstants.convertOneDateFormatToAnother("0000", new SimpleDateFormat("yyyy-MM-dd"), new SimpleDateFormat("dd MMMM")));
    }

    @Test
    public void utcAndDeviceZoneConvertBothWays() {
        // 10:00 UTC plus 5 h 30 min gives 15:30 local time; the next assertion subtracts the same
        // offset again.
        assertEquals("2019-03-05 15:30:00", DateConstants.getDateFromUTC("2019-03-05 10:00:00", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2019-03-05 10:00:00", DateConstants.convertDateToUtc("2019-03-05 15:30:00", "yyyy-MM-dd HH:mm:ss"));
        // Timestamp 0 is 1970-01-01 in UTC, yet the expected date is 1970-01-31, so this
        // conversion moves the timestamp thirty days forward before formatting.
        assertEquals("1970-01-31", DateConstants.getDateFromUTCTimeStampExpire(0, "yyyy-MM-dd"));
    }

    @Test
    public void timeBetweenDatesSplitsIntoParts() {
        // 10:00:00 to 11:02:05 is 1 h 2 min 5 s. The total counts whole minutes, 62, and drops the
        // 5 seconds.
        TimeDifference difference = DateConstants.calculateTimeBetweenDates("2019-03-05 10:00:00", "2019-03-05 11:02:05", "yyyy-MM-dd HH:mm:ss");
        assertEquals(62, difference.getTotal_minutes());
        // An end before the start gives null, never a negative span.
        assertNull(DateConstants.calculateTimeBetweenDates("2019-03-05 11:02:05", "2019-03-05 10:00:00", "yyyy-MM-dd HH:mm:ss"));
        // An unparsable start also gives null instead of throwing.
        assertNull(DateConstants.calculateTimeBetweenDates("", "2019-03-05 10:00:00", "yyyy-MM-dd HH:mm:ss"));
    }
}
