/*
 * Covers the trust report and programme PDFs. Opening each screen fetches its file from the
 * server, saves a copy at a path kept in BagherwalCache and starts a PDF viewer Intent for that
 * copy. A second opening of the programme reuses the saved file without a request. Deleting the
 * served report yields a server error, and disconnecting leaves no network; in both cases nothing
 * is saved or opened.
 */
package com.dravafen.digamber.bagherwal.mah;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dravafen.digamber.bagherwal.mah.activity.ContactListActivity;
import com.dravafen.digamber.bagherwal.mah.activity.ProgramListActivity;
import com.dravafen.digamber.bagherwal.mah.activity.TrustActivity;
import com.dravafen.digamber.bagherwal.mah.utils.BagherwalCache;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class DocumentsTest extends AppTestBase {

    @Test
    public void trustReportAndProgrammeAreSavedOnceAndOpened() throws Exception {
        registered("Pune");
        Activity home = launch(ContactListActivity.class);
        home.findViewById(R.id.trust_button).performClick();
        launch(TrustActivity.class, nextStarted());
        // The trust button's Intent is relaunched into TrustActivity, which must request
        // trust-report.pdf and save a byte-for-byte copy.
        assertOpened("trust-report.pdf", BagherwalCache.getReportFilePath(app));

        home.findViewById(R.id.program_button).performClick();
        Intent program = nextStarted();
        // The programme button passes TYPE 3, the same extra the failure test sets by hand.
        assertEquals(3, program.getIntExtra("TYPE", 0));
        launch(ProgramListActivity.class, program);
        assertOpened("program.pdf", BagherwalCache.getProgramFilePath(app));
        // The request count after the first programme download is the baseline for the relaunch
        // below.
        int requests = server.requests().size();

        // A second launch makes no new request and opens the file already saved at the cached
        // path.
        launch(ProgramListActivity.class, program);
        assertEquals(requests, server.requests().size());
        assertEquals(Uri.fromFile(new File(BagherwalCache.getProgramFilePath(app))), nextStarted().getData());
    }

    @Test
    public void onServerErrorOrWithoutNetworkNothingIsSavedOrOpened() {
        // Deleting the served report makes its request fail: one request is made, the cached path
        // stays empty and no viewer starts.
        assertTrue(new File(dataDir, "trust-report.pdf").delete());
        launch(TrustActivity.class, new Intent(app, TrustActivity.class).putExtra("TYPE", 1));
        assertEquals(1, server.requests().size());
        assertEquals("", BagherwalCache.getReportFilePath(app));
        assertNull(nextStarted());

        // Without a network the programme screen shows the network alert, sends nothing (the count
        // stays at 1) and records no path.
        disconnect();
        launch(ProgramListActivity.class, new Intent(app, ProgramListActivity.class).putExtra("TYPE", 3));
        assertEquals("Alert: " + app.getString(R.string.error_network_unavailable), latestDialog());
        assertEquals(1, server.requests().size());
        assertEquals("", BagherwalCache.getProgramFilePath(app));
    }

    /**
     * The last request must be for the served file, the saved copy must match it byte for byte,
     * and the next started Intent must view that copy as application/pdf.
     */
    private void assertOpened(String served, String savedPath) throws Exception {
        assertEquals("/bjain_contact/" + served, server.requests().get(server.requests().size() - 1));
        assertArrayEquals(Files.readAllBytes(new File(dataDir, served).toPath()),
                Files.readAllBytes(new File(savedPath).toPath()));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(new File(savedPath)), view.getData());
    }
}
