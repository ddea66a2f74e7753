/*
 * Checks the rules for storing events: events whose end time in seconds is already past are
 * dropped and deleted, an answer with an error element stores nothing, and events stored earlier
 * are still listed when a later request fails.
 */
package com.dravafen.digamber.bagherwal.mah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dravafen.digamber.bagherwal.mah.activity.EventListActivity;
import com.dravafen.digamber.bagherwal.mah.manager.ContactDataSource;
import com.dravafen.digamber.bagherwal.mah.manager.ContactThread;
import com.dravafen.digamber.bagherwal.mah.model.Event;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

public class EventRulesTest extends AppTestBase {

    @Test
    public void eventsEndingBeforeNowInSecondsAreDroppedAndDeleted() {
        // End dates are in seconds: one event ended a minute ago and one ends in an hour.
        // getEventList returns only event 2 and removes event 1 from the data source.
        long nowSeconds = System.currentTimeMillis() / 1000;
        new ContactDataSource(app).addEvents(new ArrayList<>(Arrays.asList(
                event("1", nowSeconds - 60), event("2", nowSeconds + 3600))));
        ArrayList<Event> events = new ContactThread().getEventList(app);
        assertEquals(1, events.size());
        assertEquals("2", events.get(0).getEventId());
        assertNull(new ContactDataSource(app).getEvent("1"));
    }

    @Test
    public void errorAnswerStoresNothing() throws Exception {
        // An error element drops the whole answer, even the valid event before it.
        String events = new String(Files.readAllBytes(new File(dataDir, "events.json").toPath()), "UTF-8");
        // The kept prefix runs up to and including the first "}," (the first event object and its
        // comma), then the error element closes the array.
        writeData("events.json", events.substring(0, events.indexOf("},") + 2) + "{\"error\":\"No events found\"}]");
        ListView list = (ListView) launch(EventListActivity.class).findViewById(R.id.event_listview);
        assertEquals(0, list.getChildCount());
        assertTrue(new ContactDataSource(app).getEventList().isEmpty());
    }

    @Test
    public void failedRequestStillListsStoredEvents() {
        // The first launch stores the served events; deleting events.json afterwards makes the
        // second request fail.
        launch(EventListActivity.class);
        assertTrue(new File(dataDir, "events.json").delete());
        ListView list = (ListView) launch(EventListActivity.class).findViewById(R.id.event_listview);
        assertEquals(EventJobsTest.UNEXPIRED, rows(list));
    }

    /**
     * Builds an event with only an id, a title from that id and an end time in seconds.
     */
    private static Event event(String id, long endSeconds) {
        Event event = new Event();
        event.setEventId(id);
        event.setEventTitle("Event " + id);
        event.setEndDate(endSeconds);
        return event;
    }
}
