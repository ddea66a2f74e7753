/*
 * Covers registration branches other than success. A wrong OTP and a refused number each show the
 * same error dialog, with nothing stored. Without a network, a network alert appears and no
 * request is sent. A device already registered skips registration and goes straight to the contact
 * list.
 */
package com.dravafen.digamber.bagherwal.mah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dravafen.digamber.bagherwal.mah.activity.AuthenticationActivity;
import com.dravafen.digamber.bagherwal.mah.activity.ContactListActivity;
import com.dravafen.digamber.bagherwal.mah.utils.BagherwalCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RegistrationBranchesTest extends AppTestBase {

    @Test
    public void wrongOtpShowsErrorAndStoresNothing() {
        Activity activity = launch(AuthenticationActivity.class);
        submit(activity, "Nashik", "9822000011");
        String otp = server.lastOtp("9822000011");
        // Adds 1 to the first digit modulo 10 and keeps the rest, so the code differs from the
        // real OTP in one digit; for example 4821 becomes 5821, and 9310 becomes 0310.
        String wrong = (char) ('0' + (otp.charAt(0) - '0' + 1) % 10) + otp.substring(1);
        verify(activity, wrong);
        // The rejected code leaves the verification flag false and the default location empty, and
        // starts no screen.
        assertEquals("Error: " + app.getString(R.string.error_phone_location), latestDialog());
        assertFalse(BagherwalCache.isContactVerificationDone(app));
        assertEquals("", BagherwalCache.getDefaultLocation(app));
        assertEquals(null, nextStarted());
    }

    @Test
    public void refusedNumberShowsErrorAndOkReturnsToNumberEntry() {
        Activity activity = launch(AuthenticationActivity.class);
        // The server refuses 1234567890. Pressing OK returns to number entry, with the OTP field
        // and verify button hidden.
        submit(activity, "Nashik", "1234567890");
        assertEquals("Error: " + app.getString(R.string.error_phone_location), latestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.verification_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.otp_input).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.verify_button).getVisibility());
    }

    @Test
    public void noNetworkShowsNetworkDialogAndSendsNothing() {
        // With no network, submitting shows the network alert, sends no request and keeps the
        // number entry visible.
        disconnect();
        Activity activity = launch(AuthenticationActivity.class);
        submit(activity, "Nashik", "9822000011");
        assertEquals("Alert: " + app.getString(R.string.error_network_unavailable), latestDialog());
        assertTrue(server.requests().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.verification_layout).getVisibility());
    }

    @Test
    public void verifiedLaunchGoesStraightToContactList() {
        // Once registered, AuthenticationActivity finishes at once and starts the contact list.
        registered("Pune");
        Activity activity = launch(AuthenticationActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(ContactListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
