/*
 * Fetches listings from the get-gruh-udyag.php endpoint with a fixed GET request. The request goes
 * to NetworkManager.getData, and the response is returned untouched, with no state kept between
 * calls.
 */
package com.dravafen.digamber.bagherwal.mah.nw.exe;

import android.util.Log;

import com.dravafen.digamber.bagherwal.mah.nw.NetworkManager;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.req.GetGruhUdyogRequest;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

public class GruhUdyogEventsExecutor implements BCExecutor{
    private static final String TAG = GruhUdyogEventsExecutor.class.getSimpleName();
    private static final String GET_GRUHUDYOG_URL_PART = "get-gruh-udyag.php";

    /**
     * requestData is not read, so every call builds the same URL.
     */
    @Override
    public Object executeRequest(Object requestData) {
        AppLogger.debug(TAG, "executeRequest", "Starting execution of request for getting contacts ");

        GetGruhUdyogRequest getGruhUdyogRequest = new GetGruhUdyogRequest();

        String getGruhUdyogURLStr = "http://app-server.example/bjain_contact/" + GET_GRUHUDYOG_URL_PART;
        Log.d(TAG, "Get Contacts executeRequest URL :: " +getGruhUdyogURLStr);

        getGruhUdyogRequest.setUrl(getGruhUdyogURLStr);
        getGruhUdyogRequest.setMethodType("GET");
        // Shares its request type constant with GetUpcomingEventsExecutor, so any handling chosen
        // by request type alone is the same for both.
        getGruhUdyogRequest.setRequestType(NetworkManager.REQUEST_TYPE_GET_UPCOMING_EVENTS);

        // Returned as received, so a null from getData passes straight to the caller.
        NetworkManagerResponse getGruhUdyogResponse = (NetworkManagerResponse) NetworkManager.getData(getGruhUdyogRequest);

        AppLogger.debug(TAG, "executeRequest", "End the process of getting contacts ");

        return getGruhUdyogResponse;
    }
}
