/*
 * Checks the status each executor reports on failure: a path the server lacks gives 404, and a
 * stopped server gives 0; both give a null response body.
 */
package com.dravafen.digamber.bagherwal.mah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.exe.GetContactsExecutor;
import com.dravafen.digamber.bagherwal.mah.nw.exe.GetEventsFileExecutor;

import org.junit.Test;

public class NetworkManagerTest extends AppTestBase {

    @Test
    public void pathTheServerLacksGives404AndNoResponse() {
        // The events-file executor is pointed at a path the fake server does not serve.
        NetworkManagerResponse response = (NetworkManagerResponse) new GetEventsFileExecutor()
                .executeRequest("http://app-server.example/bjain_contact/no-such-file.pdf");
        assertEquals(404, response.getHttpStatus());
        assertNull(response.getResponse());
    }

    @Test
    public void nothingListeningGivesStatusZero() {
        // Once the server is stopped nothing accepts the connection; the contacts executor is
        // called with a null argument.
        server.stop();
        NetworkManagerResponse response = (NetworkManagerResponse) new GetContactsExecutor().executeRequest(null);
        assertEquals(0, response.getHttpStatus());
        assertNull(response.getResponse());
    }
}
