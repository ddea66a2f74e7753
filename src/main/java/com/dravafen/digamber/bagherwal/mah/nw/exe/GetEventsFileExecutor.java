/*
 * Downloads from a URL the caller supplies whole. The URL is issued as a GET through
 * NetworkManager.getData, and the response is returned unchanged.
 */
package com.dravafen.digamber.bagherwal.mah.nw.exe;

import android.util.Log;

import com.dravafen.digamber.bagherwal.mah.nw.NetworkManager;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.req.GetEventsFileRequest;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

public class GetEventsFileExecutor implements BCExecutor{
    private static final String TAG = GetEventsFileExecutor.class.getSimpleName();

    @Override
    public Object executeRequest(Object requestData) {
        AppLogger.debug(TAG, "executeRequest", "Starting execution of request for getting contacts ");

        GetEventsFileRequest getEventsFileRequest = new GetEventsFileRequest();

        // The argument must be a String holding the full URL; any other type throws
        // ClassCastException, while null is cast without error.
        String getEventsURLStr = (String)requestData;
        Log.d(TAG, "Get Contacts executeRequest URL :: " +getEventsURLStr);

        getEventsFileRequest.setUrl(getEventsURLStr);
        getEventsFileRequest.setMethodType("GET");

        // The result is cast, so getData must give a NetworkManagerResponse or null.
        NetworkManagerResponse getEventsRespose = (NetworkManagerResponse) NetworkManager.getData(getEventsFileRequest);

        AppLogger.debug(TAG, "executeRequest", "End the process of getting contacts ");

        return getEventsRespose;
    }
}
