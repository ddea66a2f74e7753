/*
 * Fetches an image from a complete URL given by the caller. The GET request is tagged with the
 * events-image request type and passed to NetworkManager.getData, and the response is returned.
 */
package com.dravafen.digamber.bagherwal.mah.nw.exe;

import android.util.Log;

import com.dravafen.digamber.bagherwal.mah.nw.NetworkManager;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.req.GetEventsImageRequest;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

public class GetEventsImageExecutor implements BCExecutor{
    private static final String TAG = GetEventsImageExecutor.class.getSimpleName();
    private static final String GET_EVENTS_URL_PART = "get-events.php";

    @Override
    public Object executeRequest(Object requestData) {
        AppLogger.debug(TAG, "executeRequest", "Starting execution of request for getting contacts ");

        GetEventsImageRequest getEventsImageRequest = new GetEventsImageRequest();

        // Unlike the executors that build on the server base path, this one takes the whole URL
        // from requestData, which must be a String or the cast throws.
        String getEventsURLStr = (String)requestData;
        Log.d(TAG, "Get Contacts executeRequest URL :: " +getEventsURLStr);

        getEventsImageRequest.setUrl(getEventsURLStr);
        getEventsImageRequest.setMethodType("GET");
        getEventsImageRequest.setRequestType(NetworkManager.REQUEST_TYPE_GET_EVENTS_IMAGE);

        // The response is returned without inspection, so callers must check its status and body.
        NetworkManagerResponse getEventsRespose = (NetworkManagerResponse) NetworkManager.getData(getEventsImageRequest);

        AppLogger.debug(TAG, "executeRequest", "End the process of getting contacts ");

        return getEventsRespose;
    }
}
