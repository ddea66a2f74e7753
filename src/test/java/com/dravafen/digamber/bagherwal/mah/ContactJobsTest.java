/*
 * Drives the contact list, contact details and contact search screens end to end under
 * Robolectric, against the fake server and helpers inherited from AppTestBase. The city stored by
 * registered preselects the spinner, and later city choices filter rows from a single contacts
 * download. Tapping a row or menu item yields an Intent that nextStarted returns and launch turns
 * into the next screen. Rows are compared as "name | number" strings from the shared rows helper.
 * The search debounce is exercised both with real sleeps and by idling the main looper.
 */
package com.dravafen.digamber.bagherwal.mah;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dravafen.digamber.bagherwal.mah.activity.ContactDetailsActivity;
import com.dravafen.digamber.bagherwal.mah.activity.ContactListActivity;
import com.dravafen.digamber.bagherwal.mah.activity.ContactSearchActivity;
import com.dravafen.digamber.bagherwal.mah.views.AppUtils;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ContactJobsTest extends AppTestBase {

    @Test
    public void listDownloadsOnceAndShowsTheChosenCity() {
        registered("Pune");
        Activity activity = launch(ContactListActivity.class);
        Spinner spinner = (Spinner) activity.findViewById(R.id.location_seletion_spinner);
        assertEquals("Pune", spinner.getSelectedItem());
        assertEquals(Arrays.asList("Ramesh Kumar Jain | 9822000001", "Suresh Patil | 9822000003"), rows(activity));

        choose(spinner, "Nashik");
        assertEquals(Arrays.asList("Anita Shah | 9822000004", "Mahesh Bagherwal | 9822000005"), rows(activity));
        choose(spinner, "Jalna");
        // The served data has no Jalna contacts, so the screen shows a toast naming the city and
        // empties the rows instead of keeping Nashik's.
        assertEquals("No Contacts Available for location Jalna", latestToast());
        assertEquals(Collections.emptyList(), rows(activity));

        launch(ContactListActivity.class);
        assertEquals(Collections.singletonList("/bjain_contact/get-contacts.php"), server.requests());
    }

    @Test
    public void tappedContactShowsItsNumbersToCallAndText() {
        registered("Pune");
        ListView list = (ListView) launch(ContactListActivity.class).findViewById(R.id.contact_listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = nextStarted();
        Activity activity = launch(ContactDetailsActivity.class, details);
        assertEquals("Ramesh Kumar Jain", text(activity.getWindow().getDecorView(), R.id.contact_details_name_textview));
        ListView numbers = (ListView) activity.findViewById(R.id.contact_detail_numbers_listview);
        assertEquals(2, numbers.getChildCount());

        numbers.getChildAt(1).findViewById(R.id.number_text).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9822000002", call.getDataString());
        numbers.getChildAt(0).findViewById(R.id.sms_button).performClick();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:9822000001", sms.getDataString());
    }

    @Test
    public void searchFiltersAllContactsByName() throws InterruptedException {
        registered("Pune");
        Activity list = launch(ContactListActivity.class);
        // The search menu item starts an ACTION_SEARCH Intent, which is relaunched into the search
        // screen; that screen opens listing all five contacts before any filter.
        shadowOf(list).clickMenuItem(R.id.action_menu_search);
        Intent search = nextStarted();
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        Activity activity = launch(ContactSearchActivity.class, search);
        ListView results = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(5, results.getAdapter().getCount());

        // The search runs only for a change made more than 300 ms after the previous one.
        Thread.sleep(350);
        ((EditText) activity.findViewById(R.id.contactlist_search_edittext)).setText("JAIN");
        // settle runs the pending search. The query "JAIN" matches names written "Jain", so
        // matching ignores case here.
        settle();
        assertEquals(Arrays.asList("Ramesh Kumar Jain | 9822000001", "Kavita Jain | 9822000006"), rows(results));
        // Position 1 is the second filtered row, Kavita Jain; only the target class of the started
        // Intent is checked.
        results.performItemClick(results.getChildAt(1), 1, 1);
        Intent details = nextStarted();
        assertEquals(ContactDetailsActivity.class.getName(), details.getComponent().getClassName());

        // Text typed on within 300 ms is searched once typing pauses; a cleared field lists everyone.
        EditText field = (EditText) activity.findViewById(R.id.contactlist_search_edittext);
        // Both changes land inside the 300 ms window, and after idling the main looper 300 ms the
        // rows match only the later text, "SHAH".
        field.setText("S");
        field.setText("SHAH");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList("Anita Shah | 9822000004"), rows(results));
        // Sleeping past 300 ms again makes the clearing change a fresh one, so the empty query
        // runs and restores all five rows.
        Thread.sleep(350);
        field.setText("");
        settle();
        assertEquals(5, results.getAdapter().getCount());
    }

    /**
     * Selects a city by its index in AppUtils.getLocationList, the list the spinner shows
     * according to RegistrationTest, then settles so the reloaded rows can be read.
     */
    private void choose(Spinner spinner, String location) {
        spinner.setSelection(AppUtils.getLocationList().indexOf(location));
        settle();
    }

    /**
     * Reads the contact list view of the given screen through the base class's rows(ListView).
     */
    private static List<String> rows(Activity activity) {
        return rows((ListView) activity.findViewById(R.id.contact_listview));
    }
}
