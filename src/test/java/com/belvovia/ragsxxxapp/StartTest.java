/*
 * Starts the local backend once for the class, then boots a Phone with no launch extras. It checks
 * the launcher's three choices and the login form that opens behind the login button.
 */
package com.belvovia.ragsxxxapp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts as a phone starts it: MyApplication, then the launcher with its choices. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        // Must run before any app class loads, because the app reads the server's host and ports
        // from the system properties that start() sets.
        TestServer.start();
    }

    @Test
    public void startsToTheLoginChoices() throws Exception {
        // A fixed position and null extras give a plain launch, with no notification data.
        Phone phone = new Phone(52.52, 13.40, null);
        assertEquals("MainActivity", phone.top());
        assertTrue(phone.find("btnLoginUi").isShown());
        assertTrue(phone.find("btnRegisterUi").isShown());
        assertTrue(phone.find("textFacebookLogin").isShown());

        phone.tap("btnLoginUi");
        // Runs the pending work so the login screen is in place before its fields are looked up.
        phone.settle();
        assertTrue(phone.find("editEmail").isShown());
        assertTrue(phone.find("editPassword").isShown());
    }
}
