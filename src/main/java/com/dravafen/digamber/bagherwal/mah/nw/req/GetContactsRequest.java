/*
 * Decodes a response with the platform default charset and hands the text to ContactParser, which
 * fills a new contact list that is returned as the result.
 */
package com.dravafen.digamber.bagherwal.mah.nw.req;

import com.dravafen.digamber.bagherwal.mah.model.Contact;
import com.dravafen.digamber.bagherwal.mah.nw.ContactParser;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

import java.util.ArrayList;

public class GetContactsRequest extends BCRequest {

    private static final String TAG = GetContactsRequest.class.getSimpleName();

    @Override
    public Object parseData(byte[] response) {
        AppLogger.debug(TAG,"parseData","Starting execution of request for getting contacts ");
        String jsonString = new String(response);
        ArrayList<Contact> contactList = new ArrayList<>();
        ContactParser parser = new ContactParser();
        // The result is the list passed here, as the parser leaves it.
        parser.parsingContacts(jsonString, contactList);
        return contactList;
    }
}
