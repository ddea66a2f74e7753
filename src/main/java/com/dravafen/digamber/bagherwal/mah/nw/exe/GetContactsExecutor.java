/*
 * Fetches the full contact list with a fixed GET request. executeRequest builds a
 * GetContactsRequest and fills in its URL, method and request type. It passes the request to
 * NetworkManager.getData and returns that response unchanged, keeping no state between calls.
 */
package com.dravafen.digamber.bagherwal.mah.nw.exe;

import android.util.Log;

import com.dravafen.digamber.bagherwal.mah.nw.NetworkManager;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.req.GetContactsRequest;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

public class GetContactsExecutor  implements BCExecutor{
    private static final String TAG = GetContactsExecutor.class.getSimpleName();
    private static final String GET_CONTACTS_URL_PART = "get-contacts.php";

    /**
     * The argument is ignored, so every call fetches the same URL.
     */
    @Override
    public Object executeRequest(Object requestData) {
        AppLogger.debug(TAG, "executeRequest", "Starting execution of request for getting contacts ");

        GetContactsRequest getContactsRequest = new GetContactsRequest();

        String getContactsURLStr = "http://app-server.example/bjain_contact/" + GET_CONTACTS_URL_PART;
        Log.d(TAG, "Get Contacts executeRequest URL :: " +getContactsURLStr);

        getContactsRequest.setUrl(getContactsURLStr);
        getContactsRequest.setMethodType("GET");
        getContactsRequest.setRequestType(NetworkManager.REQUEST_TYPE_GET_CONTACTS);
        // getData returns Object, so the cast needs a NetworkManagerResponse or null here; any
        // other type throws ClassCastException.
        NetworkManagerResponse getContactsRespose = (NetworkManagerResponse) NetworkManager.getData(getContactsRequest);

        AppLogger.debug(TAG, "executeRequest", "End the process of getting contacts ");

        return getContactsRespose;
    }
}
