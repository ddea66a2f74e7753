/*
 * Follows events from the contact list through the event list to event details. The list fetches
 * with a sync id, stores the events, shows only unexpired ones, and on a later launch sends a
 * non-zero sync id while still showing the stored rows. The details screen downloads an event's
 * invitation image once to external storage, records the local path on the stored event, and
 * reuses that file afterwards.
 */
package com.dravafen.digamber.bagherwal.mah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.dravafen.digamber.bagherwal.mah.activity.ContactListActivity;
import com.dravafen.digamber.bagherwal.mah.activity.EventDetailsActivity;
import com.dravafen.digamber.bagherwal.mah.activity.EventListActivity;
import com.dravafen.digamber.bagherwal.mah.manager.ContactDataSource;
import com.dravafen.digamber.bagherwal.mah.views.BCImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics lets the downloaded image decode into a real bitmap, so assertImage can check
 * its 64 by 40 size.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventJobsTest extends AppTestBase {

    /**
     * Expected rows: title, date and place, plus Video or Web when the row shows that link button.
     * Their year-2100 dates keep them unexpired, and EventRulesTest reuses this list.
     */
    static final List<String> UNEXPIRED = Arrays.asList(
            "Annual Sammelan | 01 Jan 2100 | Community Hall, Nashik | Video",
            "Paryushan Parva | 02 Jan 2100 | Jain Mandir, Pune",
            "Mahavir Jayanti | 03 Jan 2100 | Jain Mandir, Akola | Web");

    @Test
    public void eventListStoresUnexpiredEventsAndAsksOnlyForNewerOnes() {
        registered("Pune");
        launch(ContactListActivity.class).findViewById(R.id.events_button).performClick();
        ListView list = (ListView) launch(EventListActivity.class, nextStarted()).findViewById(R.id.event_listview);
        // Request 0 is the contacts download made by opening the contact list, so index 1 is the
        // first event fetch, sent with sync-id 0.
        assertEquals("/bjain_contact/get-events.php?sync-id=0", server.requests().get(1));
        assertEquals(UNEXPIRED, rows(list));
        assertNull(new ContactDataSource(app).getEvent("9"));

        // The Video button sits on the first row and the Web button on the third. Each starts a
        // view Intent for that event's link.
        View video = list.getChildAt(0).findViewById(R.id.event_video_button);
        View web = list.getChildAt(2).findViewById(R.id.event_web_button);
        video.performClick();
        assertEquals("https://video.example/watch?v=sammelan", nextStarted().getDataString());
        web.performClick();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://web.example/mahavir-jayanti", link.getDataString());

        // The relaunch sends sync-id 12 instead of 0 and still shows the same three rows, so the
        // stored events are listed.
        list = (ListView) launch(EventListActivity.class).findViewById(R.id.event_listview);
        assertEquals("/bjain_contact/get-events.php?sync-id=12", server.requests().get(2));
        assertEquals(UNEXPIRED, rows(list));
    }

    @Test
    public void tappedEventDownloadsItsInvitationOnceAndShowsIt() {
        ListView list = (ListView) launch(EventListActivity.class).findViewById(R.id.event_listview);
        // The first row carries event id "3" in the EVENTS extra. Its image is fetched from
        // images/event3.jpg, saved under bagherwal_images on external storage, and that path is
        // stored on the event.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = nextStarted();
        assertEquals("3", details.getStringExtra("EVENTS"));
        assertImage(launch(EventDetailsActivity.class, details));
        assertEquals("/bjain_contact/images/event3.jpg", server.requests().get(1));
        File saved = new File(Environment.getExternalStorageDirectory(), "bagherwal_images/event3.jpg");
        assertTrue(saved.isFile());
        assertEquals(saved.getAbsolutePath(), new ContactDataSource(app).getEvent("3").getEventLocalPath());

        // The second opening shows the same image without a download; the two requests are the
        // event fetch and the image.
        assertImage(launch(EventDetailsActivity.class, details));
        assertEquals(2, server.requests().size());
    }

    /**
     * The image view must hold a bitmap of the served image's size, 64 by 40.
     */
    private static void assertImage(Activity details) {
        BCImageView image = (BCImageView) details.findViewById(R.id.image_layout);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(64, bitmap.getWidth());
        assertEquals(40, bitmap.getHeight());
    }
}
