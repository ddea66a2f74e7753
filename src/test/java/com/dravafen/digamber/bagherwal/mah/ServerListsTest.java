/*
 * Checks three list screens that the contact list's buttons open: upcoming weddings, shakhas and
 * gruh udyog. Each test registers a Pune user, taps the button, checks that the started intent
 * names the expected activity and launches that activity with the same intent. The rows are then
 * compared with the base class's rendering of each list item. The shakha test also taps
 * office-bearer layouts and reads the number from each ACTION_CALL intent.
 */
package com.dravafen.digamber.bagherwal.mah;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dravafen.digamber.bagherwal.mah.activity.ContactListActivity;
import com.dravafen.digamber.bagherwal.mah.activity.GruhUdyogActivity;
import com.dravafen.digamber.bagherwal.mah.activity.ShakhaDetailsActivity;
import com.dravafen.digamber.bagherwal.mah.activity.UpcomingEventListActivity;
import com.dravafen.digamber.bagherwal.mah.model.ShakhaDetails;

import org.junit.Test;

import java.util.Arrays;

public class ServerListsTest extends AppTestBase {

    @Test
    public void upcomingWeddingsAreListed() {
        Activity activity = open(R.id.upcomig_events_button, UpcomingEventListActivity.class);
        assertEquals("Upcoming Weddings", text(activity.getWindow().getDecorView(), R.id.event_list_title));
        // Each wedding row shows the two names on separate lines around "and", followed by the
        // date and the place.
        assertEquals(Arrays.asList("Amit Jain\n  and \n Priya Shah | 14 Feb 2027 | Pune",
                "Rahul Patni\n  and \n Sneha Kasliwal | 20 Apr 2027 | Nashik"), rows(list(activity)));
    }

    @Test
    public void shakhasAreListedAndTheirOfficeBearersCalled() {
        ListView list = list(open(R.id.shakha_details, ShakhaDetailsActivity.class));
        // A row shows the first number before "#", and a tap calls that number.
        assertEquals(Arrays.asList(
                "Pune Shakha | 2026 | Vijay Jain | 9822100001 | Sunil Shah | 9822100003",
                "Nashik Shakha | 2026 | Anil Patni | 9822100004 | Prakash Jain | 9822100005"), rows(list));
        // The taps alternate rows and roles, so a listener bound to the wrong row or role would
        // dial a different number than the one expected.
        list.getChildAt(1).findViewById(R.id.shakha_president_layout).performClick();
        assertEquals("tel:9822100004", call());
        list.getChildAt(0).findViewById(R.id.shakha_secreatary_layout).performClick();
        assertEquals("tel:9822100003", call());
        list.getChildAt(0).findViewById(R.id.shakha_president_layout).performClick();
        assertEquals("tel:9822100001", call());
        list.getChildAt(1).findViewById(R.id.shakha_secreatary_layout).performClick();
        assertEquals("tel:9822100005", call());
        // The addresses do not appear in the row text, so they are read from the adapter's model
        // item instead.
        ShakhaDetails pune = (ShakhaDetails) list.getAdapter().getItem(0);
        assertEquals("Shivaji Nagar Pune", pune.getShakhaPresidentAddress());
        assertEquals("Kothrud Pune", pune.getShakhaSecreataryAddress());
    }

    @Test
    public void gruhUdyogEntriesAreListed() {
        Activity activity = open(R.id.gruh_udyog, GruhUdyogActivity.class);
        assertEquals("Gruh Udyog", text(activity.getWindow().getDecorView(), R.id.event_list_title));
        // The first entry has two numbers joined by ", ". The second entry's last field is empty,
        // which leaves its row ending in " | ".
        assertEquals(Arrays.asList(
                "Sunita Papad | Sunita Jain | Pune | 8 Market Yard Pune | 9822200001, 9822200002 | Mango pickle\nPapad | Home delivery in Pune",
                "Meena Masale | Meena Shah | Nashik | 2 Main Road Nashik | 9822200003 | Garam masala\nSweets | "),
                rows(list(activity)));
    }

    /** Presses the contact list's button and opens the screen it starts. */
    private Activity open(int button, Class<? extends Activity> screen) {
        // Registers the user before the contact list is launched, since each test starts from that
        // list.
        registered("Pune");
        launch(ContactListActivity.class).findViewById(button).performClick();
        // The screen is launched with the intent the click produced, so anything the button put on
        // that intent reaches the screen.
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    /**
     * All three list screens expose their list under the same id, event_listview.
     */
    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.event_listview);
    }

    private String call() {
        // Takes the next started intent and requires it to be a call, so a click that started
        // nothing or something else fails here.
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getDataString();
    }
}
