/*
 * Fetches the list from the get_upcoming_wedding endpoint with a fixed GET request. The request
 * goes through NetworkManager.getData, and the response is returned unchanged.
 */
package com.dravafen.digamber.bagherwal.mah.nw.exe;

import android.util.Log;

import com.dravafen.digamber.bagherwal.mah.nw.NetworkManager;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.req.GetUpComingEventsRequest;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

public class GetUpcomingEventsExecutor implements BCExecutor {
    private static final String TAG = GetUpcomingEventsExecutor.class.getSimpleName();
    private static final String GET_UPCOMING_EVENTS_URL_PART = "get_upcoming_wedding";

    /**
     * The argument is ignored, so repeated calls issue identical requests.
     */
    @Override
    public Object executeRequest(Object requestData) {
        AppLogger.debug(TAG, "executeRequest", "Starting execution of request for getting contacts ");

        GetUpComingEventsRequest getUpcomingEventsRequest = new GetUpComingEventsRequest();

        String getUpcomingEventsURLStr = "http://app-server.example/bjain_contact/" + GET_UPCOMING_EVENTS_URL_PART;
        Log.d(TAG, "Get Contacts executeRequest URL :: " +getUpcomingEventsURLStr);

        getUpcomingEventsRequest.setUrl(getUpcomingEventsURLStr);
        getUpcomingEventsRequest.setMethodType("GET");
        // GruhUdyogEventsExecutor sets this same request type constant, so the two requests cannot
        // be told apart by type alone.
        getUpcomingEventsRequest.setRequestType(NetworkManager.REQUEST_TYPE_GET_UPCOMING_EVENTS);

        // The cast requires getData to return a NetworkManagerResponse or null; any other object
        // throws ClassCastException.
        NetworkManagerResponse getUpcomingEventsResponse = (NetworkManagerResponse) NetworkManager.getData(getUpcomingEventsRequest);

        AppLogger.debug(TAG, "executeRequest", "End the process of getting contacts ");

        return getUpcomingEventsResponse;
    }
}
