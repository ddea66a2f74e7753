/*
 * Checks the error handling shared by the upcoming events, branch details and home-business lists.
 * Each parser returns null for an answer holding an error element, each screen shows the same
 * toast without a network, and each list stays empty when its served file is missing.
 */
package com.dravafen.digamber.bagherwal.mah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravafen.digamber.bagherwal.mah.activity.GruhUdyogActivity;
import com.dravafen.digamber.bagherwal.mah.activity.ShakhaDetailsActivity;
import com.dravafen.digamber.bagherwal.mah.activity.UpcomingEventListActivity;
import com.dravafen.digamber.bagherwal.mah.nw.req.GetGruhUdyogRequest;
import com.dravafen.digamber.bagherwal.mah.nw.req.GetShakhaDetailsRequest;
import com.dravafen.digamber.bagherwal.mah.nw.req.GetUpComingEventsRequest;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ServerListRulesTest extends AppTestBase {

    /**
     * The three screens checked together, in the same order as the JSON files deleted in
     * serverErrorLeavesEachListEmpty.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(
            UpcomingEventListActivity.class, ShakhaDetailsActivity.class, GruhUdyogActivity.class);

    @Test
    public void errorElementMakesEachParserAnswerNull() {
        // An answer made of a single error element makes every one of the three parsers return
        // null.
        byte[] error = "[{\"error\":\"No data\"}]".getBytes();
        assertNull(new GetUpComingEventsRequest().parseData(error));
        assertNull(new GetShakhaDetailsRequest().parseData(error));
        assertNull(new GetGruhUdyogRequest().parseData(error));
    }

    @Test
    public void withoutNetworkEachListSaysSo() {
        disconnect();
        // Each screen is launched while disconnected and must show the same connection toast.
        for (Class<? extends Activity> screen : SCREENS) {
            launch(screen);
            assertEquals("Make sure that internet is connected..", latestToast());
        }
    }

    @Test
    public void serverErrorLeavesEachListEmpty() {
        // Deleting each served file makes its request fail. ServerListsTest.list finds each
        // screen's list view, which must have no rows.
        for (String name : new String[] {"upcoming_weddings.json", "sangh_profile.json", "gruh_udyog.json"}) {
            assertTrue(new File(dataDir, name).delete());
        }
        for (Class<? extends Activity> screen : SCREENS) {
            assertEquals(0, ServerListsTest.list(launch(screen)).getChildCount());
        }
    }
}
