/*
 * Turns a JSON array of contact records into Contact objects. The array may come from a bundled
 * raw resource through parseJsonContacts or from any JSON text through parsingContacts. Each
 * element must carry every expected key. Phone and email fields are '#'-separated strings split
 * into lists, and the full name is re-cased word by word before it is stored.
 */
package com.dravafen.digamber.bagherwal.mah.nw;

import android.content.Context;

import com.dravafen.digamber.bagherwal.mah.model.Contact;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactParser {

    // Log Tag
    private static final String TAG = ContactParser.class.getSimpleName();
    private static final String SPACE = " ";

    /**
     * Returns null only when reading the resource fails. JSON problems are handled inside
     * parsingContacts, which still returns a list.
     */
    public ArrayList<Contact> parseJsonContacts(Context context, int rawFile) {

        ArrayList<Contact> contactList = new ArrayList<Contact>();
        // Resources.openRawResource throws for an unknown id. That happens before the try, so the
        // error reaches the caller.
        InputStream is = context.getResources().openRawResource(rawFile);
        try {
            byte[] b = new byte[is.available()];
            is.read(b);
            // Decodes the bytes with the platform default charset.
            String data = new String(b);

            AppLogger.debug(TAG, "parseJsonContacts", "JSON data " + data);
            return parsingContacts(data, contactList);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Appends to the list passed in and returns that same list, so existing entries are kept. A
     * missing key or a non-numeric contact_id stops the loop at that element. Contacts parsed
     * before it stay in the list and are returned; the rest are dropped.
     */
    public ArrayList<Contact> parsingContacts(String data, ArrayList<Contact> contactList) {

        AppLogger.debug(TAG, "parsingContacts",
                "Parsing contacts for the contact list received " + contactList.size());

        try {
            JSONArray contactArray = new JSONArray(data);
            int contactLength = contactArray.length();

            if (contactLength > 0) {
                for (int i = 0; i < contactLength; i++) {

                    Contact contact = new Contact();
                    JSONObject json = contactArray.getJSONObject(i);
                    String id = json.getString("contact_id");
                    String name = json.getString("full_name");
                    String address = json.getString("full_address");
                    String city = json.getString("city");

                    // Contact Number
                    String phone = json.getString("phone");
                    // String.split drops trailing empty pieces. "98#97" gives two numbers and
                    // "98#" gives one. A value of just "#" yields an empty array, so the size
                    // check leaves the number list unset.
                    String[] phoneArray = phone.split("#");
                    int size = phoneArray.length;
                    if (size > 0) {
                        ArrayList<String> phoneList = new ArrayList<String>();
                        for (int size_index = 0; size_index < size; size_index++) {
                            String mobileNumber = phoneArray[size_index];
                            phoneList.add(mobileNumber);
                        }
                        contact.setNumber(phoneList);
                    }

                    // Contact Email
                    String email = json.getString("email");
                    String[] emailArray = email.split("#");
                    size = emailArray.length;
                    if (size > 0) {
                        ArrayList<String> emailList = new ArrayList<String>();
                        for (int size_index = 0; size_index < size; size_index++) {
                            String emailId = emailArray[size_index];
                            emailList.add(emailId);
                        }
                        contact.setEmail(emailList);
                    }

                    // Blood Group
                    String bloodGroup = json.getString("blood_group");
                    String occupation = json.getString("occupation");
                    String dataStatus = json.getString("data_status");
                    String statusDate = json.getString("status_date");

                    //set values to contact object
                    long contactId = Long.parseLong(id);
                    contact.setContactId(contactId);

                    name = getUpdatedName(name);

                    contact.setName(name);
                    contact.setAddress(address);
                    contact.setCity(city);

                    contact.setBloodGroup(bloodGroup);
                    contact.setOccupation(occupation);

                    contact.setDataStatus(dataStatus);
                    contact.setStatusDate(statusDate);

                    contactList.add(contact);
                }
            }
        } catch (JSONException je) {
            AppLogger.error(TAG, "parsingContacts", "JSON Error in parsing contacts " + je.getStackTrace());
            je.printStackTrace();
        } catch (Exception e) {
            AppLogger.error(TAG, "parsingContacts", "Error in parsing contacts " + e.getStackTrace());
            e.printStackTrace();
        }
        return contactList;
    }

    /**
     * Splits on single spaces and skips the empty pieces that repeated or leading spaces produce.
     * Each word becomes an upper-case first letter followed by the rest in lower case. For
     * example, " rAM  kUMAR" becomes "Ram Kumar". Because split removes trailing empty pieces, the
     * last array element is always a word, so no trailing space is added.
     */
    private static String getUpdatedName(String name) {

        String[] updatedNamesArray = name.split(SPACE);
        StringBuilder builderName = new StringBuilder();
        for (int i = 0; i < updatedNamesArray.length; i++) {
            String str = updatedNamesArray[i];
            if (str.length() > 0) {
                updatedNamesArray[i] = Character.toUpperCase(str.charAt(0))
                        + str.substring(1).toLowerCase();

                if (i == updatedNamesArray.length - 1) {
                    builderName.append(updatedNamesArray[i]);
                } else {
                    builderName.append(updatedNamesArray[i] + " ");
                }
            }
        }
        return builderName.toString();
    }
}
