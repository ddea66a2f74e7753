/*
 * Fetches details from the get_sangh_profile endpoint with one GET request. executeRequest builds
 * a GetShakhaDetailsRequest and sets its URL, method and request type. It runs the request through
 * NetworkManager.getData and returns the response, with no state kept between calls.
 */
package com.dravafen.digamber.bagherwal.mah.nw.exe;

import android.util.Log;

import com.dravafen.digamber.bagherwal.mah.nw.NetworkManager;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.req.GetShakhaDetailsRequest;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

public class GetShakhaPramukhExecutor implements BCExecutor {

    private static final String TAG = GetShakhaPramukhExecutor.class.getSimpleName();
    /**
     * Has no .php suffix or query, so the final URL is the base path plus exactly this text.
     */
    private static final String GET_SHAKHA_DETAILS_URL_PART = "get_sangh_profile";

    /**
     * requestData is ignored, so each call requests the same URL.
     */
    @Override
    public Object executeRequest(Object requestData) {
        AppLogger.debug(TAG, "executeRequest", "Starting execution of request for getting contacts ");

        GetShakhaDetailsRequest shakhaDetailsRequest = new GetShakhaDetailsRequest();

        String shakhaDetailsRequestURLStr = "http://app-server.example/bjain_contact/" + GET_SHAKHA_DETAILS_URL_PART;
        Log.d(TAG, "Get Contacts executeRequest URL :: " +shakhaDetailsRequestURLStr);

        shakhaDetailsRequest.setUrl(shakhaDetailsRequestURLStr);
        shakhaDetailsRequest.setMethodType("GET");
        shakhaDetailsRequest.setRequestType(NetworkManager.REQUEST_TYPE_GET_SHAKHA_DETAILS);

        NetworkManagerResponse shakhaDetailsRequestRespose = (NetworkManagerResponse) NetworkManager.getData(shakhaDetailsRequest);

        AppLogger.debug(TAG, "executeRequest", "End the process of getting contacts ");

        return shakhaDetailsRequestRespose;
    }
}
