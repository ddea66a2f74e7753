/*
 * Parses a contacts response as GetContactsRequest does: the bytes become text in the platform
 * default charset, ContactParser fills a fresh list, and that list is returned.
 */
package com.dravafen.digamber.bagherwal.mah.nw.req;

import com.dravafen.digamber.bagherwal.mah.model.Contact;
import com.dravafen.digamber.bagherwal.mah.nw.ContactParser;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

import java.util.ArrayList;

public class SyncContactsRequest extends BCRequest {

    private static final String TAG = SyncContactsRequest.class.getSimpleName();

    @Override
    public Object parseData(byte[] response) {
        AppLogger.debug(TAG,"parseData","Started process of parsing the contacts ");
        String jsonString = new String(response);
        ArrayList<Contact> contactList = new ArrayList<>();
        ContactParser parser = new ContactParser();
        // Whatever the parser leaves in the list is the result; the list returned here is never
        // null.
        parser.parsingContacts(jsonString, contactList);
        AppLogger.debug(TAG,"parseData","Process of parsing the contacts completed now ");
        return contactList;
    }
}
