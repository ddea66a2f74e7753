/*
 * Checks contact rules below and around the screens: the data source's city filter keeps every
 * number and email, a failed contact download can be retried on the next launch, and numbers
 * holding a plus sign or spaces start no call or text. Contacts are built directly by the contact
 * helper, which gives each contact the same two emails. The failed download is staged by renaming
 * the served contacts.json out of the data directory and back again.
 */
package com.dravafen.digamber.bagherwal.mah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dravafen.digamber.bagherwal.mah.activity.ContactDetailsActivity;
import com.dravafen.digamber.bagherwal.mah.activity.ContactListActivity;
import com.dravafen.digamber.bagherwal.mah.manager.ContactDataSource;
import com.dravafen.digamber.bagherwal.mah.model.Contact;
import com.dravafen.digamber.bagherwal.mah.utils.BagherwalCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ContactRulesTest extends AppTestBase {

    @Test
    public void dataSourceFiltersByCityAndKeepsEveryNumberAndEmail() {
        // Two contacts are inserted with null as the second argument. Asking for Pune returns one
        // contact with both numbers in order, and asking for a null city returns both contacts.
        ContactDataSource dataSource = new ContactDataSource(app);
        dataSource.insertContactData(new ArrayList<>(Arrays.asList(
                contact("Asha Jain", "Pune", "111", "222"), contact("Vinod Shah", "Nashik", "333"))), null);

        ArrayList<Contact> pune = dataSource.getContactList("Pune");
        assertEquals(1, pune.size());
        assertEquals("Asha Jain", pune.get(0).getName());
        assertEquals(Arrays.asList("111", "222"), pune.get(0).getNumberList());
        assertEquals(Arrays.asList("a@mail.example", "b@mail.example"), pune.get(0).getEmailList());
        assertEquals(2, dataSource.getContactList(null).size());
    }

    @Test
    public void failedDownloadShowsErrorAndNextLaunchDownloadsAgain() throws Exception {
        registered("Pune");
        // With contacts.json renamed away, the download fails: the screen shows an error dialog,
        // leaves the copy flag false, and pressing OK finishes it.
        File contacts = new File(dataDir, "contacts.json");
        File aside = new File(dataDir, "contacts.aside");
        assertTrue(contacts.renameTo(aside));
        Activity activity = launch(ContactListActivity.class);
        assertEquals("Error: " + app.getString(R.string.error_contact_fetch), latestDialog());
        assertFalse(BagherwalCache.isContactCopyDone(app));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(activity.isFinishing());

        // With the file restored, the next launch downloads again because the flag was never set,
        // giving two requests in all, and then lists the Pune rows.
        assertTrue(aside.renameTo(contacts));
        activity = launch(ContactListActivity.class);
        assertEquals(2, server.requests().size());
        assertEquals(Arrays.asList("Ramesh Kumar Jain | 9822000001", "Suresh Patil | 9822000003"),
                rows((ListView) activity.findViewById(R.id.contact_listview)));
    }

    @Test
    public void numbersWithPlusOrSpacesStartNothing() {
        // One number has a plus sign and the other a space. Tapping the number text and the SMS
        // button of both rows starts no Intent, so nextStarted returns null.
        Intent intent = new Intent(app, ContactDetailsActivity.class)
                .putExtra(ContactDetailsActivity.CONTACT_DETAILS_OBJECT, contact("Asha Jain", "Pune", "+919822000001", "98220 00001"));
        ListView numbers = (ListView) launch(ContactDetailsActivity.class, intent)
                .findViewById(R.id.contact_detail_numbers_listview);
        for (int i = 0; i < 2; i++) {
            numbers.getChildAt(i).findViewById(R.id.number_text).performClick();
            numbers.getChildAt(i).findViewById(R.id.sms_button).performClick();
        }
        assertNull(nextStarted());
    }

    /**
     * Builds a contact with the given numbers in order and the same two emails, both lists held in
     * mutable ArrayLists.
     */
    private static Contact contact(String name, String city, String... numbers) {
        Contact contact = new Contact();
        contact.setName(name);
        contact.setCity(city);
        contact.setNumber(new ArrayList<>(Arrays.asList(numbers)));
        contact.setEmail(new ArrayList<>(Arrays.asList("a@mail.example", "b@mail.example")));
        return contact;
    }
}
