/*
 * Requests the contact list for syncing with a GET to get-contacts.php, tagged with the sync
 * request type. The response from NetworkManager.getData is returned unchanged.
 */
package com.dravafen.digamber.bagherwal.mah.nw.exe;

import android.util.Log;

import com.dravafen.digamber.bagherwal.mah.nw.NetworkManager;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.req.SyncContactsRequest;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

public class SyncContactsExecutor  implements BCExecutor{
    private static final String TAG = SyncContactsExecutor.class.getSimpleName();
    private static final String GET_CONTACTS_URL_PART = "get-contacts.php";
    private static final String SYNC_CONTACTS_URL_PART = "get-contacts.php?sync-date=";

    @Override
    public Object executeRequest(Object requestData) {
        AppLogger.debug(TAG, "executeRequest", "Starting the process of getting contact list");

        SyncContactsRequest syncContactRequest = new SyncContactsRequest();
        // The argument must be a String or null; any other type throws ClassCastException here,
        // before any request is built.
        String lastSyncDate = (String) requestData;

        // This is the same get-contacts.php address that GetContactsExecutor uses; the two differ
        // only in request class and request type.
        String syncContactURLStr = "http://app-server.example/bjain_contact/" + GET_CONTACTS_URL_PART;
        Log.d(TAG, "Sync Contacts executeRequest URL :: " +syncContactURLStr);

        syncContactRequest.setUrl(syncContactURLStr);
        syncContactRequest.setMethodType("GET");
        syncContactRequest.setRequestType(NetworkManager.REQUEST_TYPE_SYNC_CONTACTS);
        // getData's result is cast, so it must be a NetworkManagerResponse or null.
        NetworkManagerResponse getContactsRespose = (NetworkManagerResponse) NetworkManager.getData(syncContactRequest);

        AppLogger.debug(TAG, "executeRequest", "Ending the process of getting contact list");

        return getContactsRespose;
    }
}
