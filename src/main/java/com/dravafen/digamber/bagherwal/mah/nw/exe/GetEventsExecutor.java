/*
 * Fetches events by appending a caller-supplied sync id to a fixed GET URL. The request goes to
 * NetworkManager.getData, and its response is returned as it comes.
 */
package com.dravafen.digamber.bagherwal.mah.nw.exe;

import android.util.Log;

import com.dravafen.digamber.bagherwal.mah.nw.NetworkManager;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.req.GetEventsRequest;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

public class GetEventsExecutor implements BCExecutor{
    private static final String TAG = GetEventsExecutor.class.getSimpleName();
    /**
     * Ends in the query key, so the id passed to executeRequest is appended directly after it.
     */
    private static final String GET_EVENTS_URL_PART = "get-events.php?sync-id=";

    @Override
    public Object executeRequest(Object requestData) {
        AppLogger.debug(TAG, "executeRequest", "Starting execution of request for getting contacts ");

        GetEventsRequest getEventsRequest = new GetEventsRequest();

        // requestData is joined through its string form with no URL encoding. An id of 42 gives a
        // URL ending get-events.php?sync-id=42, and a null argument gives sync-id=null.
        String getEventsURLStr = "http://app-server.example/bjain_contact/" + GET_EVENTS_URL_PART + requestData;
        Log.d(TAG, "Get Contacts executeRequest URL :: " +getEventsURLStr);

        getEventsRequest.setUrl(getEventsURLStr);
        getEventsRequest.setMethodType("GET");
        getEventsRequest.setRequestType(NetworkManager.REQUEST_TYPE_GET_EVENTS);

        NetworkManagerResponse getEventsRespose = (NetworkManagerResponse) NetworkManager.getData(getEventsRequest);

        AppLogger.debug(TAG, "executeRequest", "End the process of getting contacts ");

        return getEventsRespose;
    }
}
