/*
 * Walks through a first registration. A fresh install shows the city spinner, a drawer with only
 * Contact Us, and a submit button that is enabled only once a full number is typed. Submitting
 * requests an OTP and switches to OTP entry. Entering the OTP the server recorded stores the
 * verification flag and the chosen city, then opens the contact list.
 */
package com.dravafen.digamber.bagherwal.mah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dravafen.digamber.bagherwal.mah.activity.AuthenticationActivity;
import com.dravafen.digamber.bagherwal.mah.activity.ContactListActivity;
import com.dravafen.digamber.bagherwal.mah.utils.BagherwalCache;
import com.dravafen.digamber.bagherwal.mah.views.AppUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

public class RegistrationTest extends AppTestBase {

    @Test
    public void freshInstallShowsRegistrationScreen() {
        Activity activity = launch(AuthenticationActivity.class);
        Spinner spinner = (Spinner) activity.findViewById(R.id.location_seletion_spinner);
        ArrayList<String> shown = new ArrayList<>();
        // The spinner items are collected in order so that they can be compared with
        // AppUtils.getLocationList.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            shown.add((String) spinner.getAdapter().getItem(i));
        }
        assertEquals(AppUtils.getLocationList(), shown);
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list_left);
        assertEquals(1, drawer.getAdapter().getCount());
        assertEquals("Contact Us", drawer.getAdapter().getItem(0));

        View submit = activity.findViewById(R.id.submit_button);
        EditText number = (EditText) activity.findViewById(R.id.number_input);
        // Submit stays disabled with nine digits and becomes enabled at ten.
        assertFalse(submit.isEnabled());
        number.setText("982200000");
        assertFalse(submit.isEnabled());
        number.setText("9822000001");
        assertTrue(submit.isEnabled());
    }

    @Test
    public void otpFromServerVerifiesAndOpensContactList() {
        Activity activity = launch(AuthenticationActivity.class);
        submit(activity, "Nashik", "9822000011");
        // Submitting sends one send-otp request with the number in the mob-number parameter, then
        // hides number entry and shows the OTP message.
        assertEquals(Collections.singletonList("/bjain_contact/send-otp.php?mob-number=9822000011"),
                server.requests());
        assertEquals(View.GONE, activity.findViewById(R.id.verification_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.enter_otp_verification_message).getVisibility());

        // The OTP is read from the fake server's record for this number.
        verify(activity, server.lastOtp("9822000011"));
        assertTrue(BagherwalCache.isContactVerificationDone(app));
        assertEquals("Nashik", BagherwalCache.getDefaultLocation(app));
        assertEquals(ContactListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
