/*
 * Reads and writes the contact and event tables of a SQLite database obtained in the constructor.
 * Contacts are matched by contact_id. Their phone numbers and emails are each flattened into one
 * '#'-joined text column on the way in and split back into lists on the way out. Events are
 * matched by event_id, and their end times are compared against the current time in seconds:
 * getEventList returns only events that have not ended, and deleteOldEvents removes those that
 * have, with the same cutoff. The query methods close their cursor before returning.
 */
package com.dravafen.digamber.bagherwal.mah.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.dravafen.digamber.bagherwal.mah.model.Contact;
import com.dravafen.digamber.bagherwal.mah.model.Event;
import com.dravafen.digamber.bagherwal.mah.provider.BagherlwalContactHelper;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

import java.util.ArrayList;

/**
 * This class will be having all database related operation
 */
public class ContactDataSource {


    private SQLiteDatabase database;
    private BagherlwalContactHelper dbHelper;
    private static final String TAG = ContactDataSource.class.getSimpleName();
    /**
     * Separator for the flattened number and email columns. An entry that itself contains '#'
     * comes back split into more entries.
     */
    private static final String DELIMITER = "#";
    public static boolean  isDataUpgradeRequired = false;

    public ContactDataSource(Context context) {
        AppLogger.debug(TAG,"ContactDataSource","ContactDataSource Constructor");
        // All reads and writes below go through the database handle obtained here.
        database = BagherlwalContactHelper.getInstance(context);
    }

    /**
     *  Method for inserting Contact data to the contact table.
     * @param contactList
     */
    public void insertContactData(ArrayList<Contact> contactList, String city){
        // contactList must not be null, because its size is read before the loop.
        AppLogger.debug(TAG,"insertContactData","Contact insertion started for contacts list with size  :: " + contactList.size());
        for(Contact contact: contactList) {
            ContentValues values = new ContentValues();
            values.put("contact_id", contact.getContactId());
            values.put("name", contact.getName());
            values.put("number", getNumbersMerged(contact.getNumberList()));
            values.put("email", getEmailsMerged(contact.getEmailList()));
            values.put("address", contact.getAddress());
            values.put("city", contact.getCity());
            values.put("photo_url", contact.getBitmapUrl());
            values.put("occupation", contact.getOccupation());
            values.put("blood_group", contact.getBloodGroup());
            values.put("data_status", contact.getDataStatus());
            values.put("status_date", contact.getStatusDate());
            values.put("latitude", contact.getLatitude());
            values.put("longitude", contact.getLongitude());
            // Insert the row.
            Log.d("test","Contact Getting Inserted  "+ contact.toString());
            // Rows go in one at a time. insert returns the new row id, or -1 when SQLite rejects
            // the row, and that result is only logged before the loop moves on.
            long id = database.insert("TableContacts", "", values);
            Log.d("test","Contact Inserted with ID  "+ id);
            AppLogger.debug(TAG,"insertContactData","Contact inserted with ID = "+ id);
        }

    }

    /**
     * Writes one contact with the same column mapping as insertContactData. ContactThread uses it
     * for contacts whose status is add.
     */
    public void addContact(Contact contact){
        ContentValues values = new ContentValues();
        values.put("contact_id", contact.getContactId());
        values.put("name", contact.getName());
        values.put("number", getNumbersMerged(contact.getNumberList()));
        values.put("email", getEmailsMerged(contact.getEmailList()));
        values.put("address", contact.getAddress());
        values.put("city", contact.getCity());
        values.put("photo_url", contact.getBitmapUrl());
        values.put("occupation", contact.getOccupation());
        values.put("blood_group", contact.getBloodGroup());
        values.put("data_status", contact.getDataStatus());
        values.put("status_date", contact.getStatusDate());
        values.put("latitude", contact.getLatitude());
        values.put("longitude", contact.getLongitude());
        // Insert the row.

        long id = database.insert("TableContacts", "", values);
        AppLogger.debug(TAG,"addContact","Contact Added  "+ id);

    }

    /**
     * Rewrites every mapped column of the rows whose contact_id matches. update returns the number
     * of rows changed, which is 0 when no row has that id.
     */
    public void updateContact(Contact contact){
        ContentValues values = new ContentValues();
        values.put("contact_id", contact.getContactId());
        values.put("name", contact.getName());
        values.put("number", getNumbersMerged(contact.getNumberList()));
        values.put("email", getEmailsMerged(contact.getEmailList()));
        values.put("address", contact.getAddress());
        values.put("city", contact.getCity());
        values.put("photo_url", contact.getBitmapUrl());
        values.put("occupation", contact.getOccupation());
        values.put("blood_group", contact.getBloodGroup());
        values.put("data_status", contact.getDataStatus());
        values.put("status_date", contact.getStatusDate());
        values.put("latitude", contact.getLatitude());
        values.put("longitude", contact.getLongitude());

        String selection = "contact_id = ?";
        String[] selectionArgs ={""+contact.getContactId()};
        AppLogger.debug(TAG,"updateContact","Updating contact with contact Id as   "+ contact.getContactId());
        long id = database.update("TableContacts", values,selection,selectionArgs);
        AppLogger.debug(TAG,"updateContact","Update contact completed with row changed =  "+id );

    }

    /**
     * Removes the rows with the contact's contact_id. Nothing changes if none match.
     */
    public void deleteContact(Contact contact){
        String selection = "contact_id = ?";
        String[] selectionArgs ={""+contact.getContactId()};
        AppLogger.debug(TAG,"deleteContact","Deleting contact with contact Id as   "+ contact.getContactId());
        long id = database.delete("TableContacts",selection,selectionArgs);
        AppLogger.debug(TAG,"deleteContact","Update contact completed with row changed =  "+id );
    }

    /**
     * A null where clause makes delete remove every row of TableContacts.
     */
    public void deleteAllContact(){
        long id = database.delete("TableContacts",null,null);
    }

    /**
     * This method will return complete list of Contact present in the DB
     * @param city
     */
    public ArrayList<Contact> getContactList(String city){
        ArrayList<Contact> contactList = new ArrayList<>();

        // A null or empty city leaves the where clause out, so all contacts are returned;
        // otherwise only rows whose city equals it. The result is never null, only empty when no
        // row matches.
        String selection = null;
        String selectionArgs[] = null;
        if(!TextUtils.isEmpty(city)) {
            selection = "city = ?";
            selectionArgs = new String[]{city};
        }

        Cursor cursor = database.query("TableContacts",null,selection,selectionArgs , null, null,null);
        // The count check keeps the do/while from reading an empty cursor. moveToFirst plus
        // moveToNext then visits every row once.
        if(cursor != null && cursor.getCount() > 0 ) {
            cursor.moveToFirst();
            do {
                Contact contact = getContact(cursor);
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        if(dbHelper !=null){
            dbHelper.close();
        }

        return contactList;
    }

    /**
     * Fills only name, numbers, address, email and city. The other stored columns, such as
     * occupation or coordinates, are not read back.
     */
    private Contact getContact(Cursor cursor){
        Contact contact = new Contact();
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String number = cursor.getString(cursor.getColumnIndex("number"));
        String address = cursor.getString(cursor.getColumnIndex("address"));
        String city = cursor.getString(cursor.getColumnIndex("city"));
        String email = cursor.getString(cursor.getColumnIndex("email"));
        contact.setName(name);
        contact.setNumber(getNumbersSeparated(number));
        contact.setAddress(address);
        contact.setEmail(getEmailSeparated(email));
        contact.setCity(city);

        return contact;
    }

    /**
     * Appends each entry followed by '#', so ["111","222"] becomes "111#222#". A null or empty
     * list gives "".
     */
    private String getNumbersMerged(ArrayList<String> numberList){
        StringBuffer buffer = new StringBuffer();
        String number= "";
        if(numberList != null && numberList.size() > 0){
            int listSize = numberList.size();
            for(int i=0;i < listSize; i++){
                number = numberList.get(i);
                buffer.append(number+DELIMITER);
            }
        }
        return buffer.toString();
    }

    /**
     * Splits on '#'. "111#222#" gives ["111","222"] because split drops trailing empty strings, so
     * the trailing separator leaves no empty entry. An empty entry in the middle, as in "#222#",
     * is kept as "". Null or empty input gives an empty list.
     */
    private  ArrayList<String> getNumbersSeparated(String numbers){
        ArrayList<String> numberList = new ArrayList<>();
        if(!TextUtils.isEmpty(numbers)){
            String[] numbersArray = numbers.split(DELIMITER);
            if(numbersArray != null && numbersArray.length > 0){
                for(int i=0; i < numbersArray.length; i++){
                    numberList.add(numbersArray[i]);
                }
            }
        }
        return numberList;
    }

    /**
     * Same joining as getNumbersMerged, applied to the email list.
     */
    private String getEmailsMerged(ArrayList<String> emailList){
        StringBuffer buffer = new StringBuffer();
        String email= "";
        if(emailList != null && emailList.size() > 0){
            int listSize = emailList.size();
            for(int i=0;i < listSize; i++){
                email = emailList.get(i);
                buffer.append(email+DELIMITER);
            }
        }
        return buffer.toString();
    }

    /**
     * Same splitting as getNumbersSeparated, so "a@x#b@y#" gives ["a@x","b@y"].
     */
    private ArrayList<String> getEmailSeparated(String emails){
        ArrayList<String> emailList = new ArrayList<>();
        if(!TextUtils.isEmpty(emails)){
            String[] emailsArray = emails.split(DELIMITER);
            if(emailsArray != null && emailsArray.length > 0){
                for(int i=0; i < emailsArray.length; i++){
                    emailList.add(emailsArray[i]);
                }
            }
        }
        return emailList;
    }


    /**
     * Inserts each event as a new row, and eventList must not be null. The local image path column
     * is not set here; updateLocalPathForImage fills it later.
     */
    public void addEvents(ArrayList<Event> eventList){

        for(Event event: eventList) {
            ContentValues values = new ContentValues();
            values.put("event_id", event.getEventId());
            values.put("event_title", event.getEventTitle());
            values.put("event_start_date", event.getStartDate());
            values.put("event_end_date", event.getEndDate());
            values.put("event_venue", event.getLocation());
            values.put("event_image", event.getEventImage());
            values.put("event_start_date_formated", event.getEventFormattedDate());
            values.put("event_video_path", event.getVideoLink());
            values.put("event_weblink_path", event.getWebLink());
            long id = database.insert("TableEvents", "", values);
            AppLogger.debug(TAG,"addEvent","Event Added  "+ id);

        }


    }

    /**
     * Changes only event_image_local_path, and only in the rows whose event_id matches.
     */
    public void updateLocalPathForImage(Event event){

        ContentValues values = new ContentValues();
        values.put("event_image_local_path", event.getEventLocalPath());
        String selection = "event_id = ?";
        String[] selectionArgs ={""+event.getEventId()};
        AppLogger.debug(TAG,"updateLocalPathForImage","Updating event with event Id as   "+ event.getEventId());
        long id = database.update("TableEvents", values,selection,selectionArgs);
        AppLogger.debug(TAG,"updateLocalPathForImage","Update event completed with row changed =  "+id );

    }

    public ArrayList<Event> getEventList(){
        ArrayList<Event> eventList = new ArrayList<>();

        String selection = null;
        String selectionArgs[] = null;
        // Rows come back in ascending event_start_date order, and the returned list keeps that
        // order.
        String sortOrderBy = "event_start_date";
        Cursor cursor = database.query("TableEvents",null,selection, selectionArgs , null, null,sortOrderBy);
        if(cursor != null && cursor.getCount() > 0 ) {
            cursor.moveToFirst();
            do {
                Event event = getEvent(cursor);
                // current time in seconds, by dropping the last three digits of the millis
                String time = System.currentTimeMillis()+"";
                // For 1234567890123 ms the string loses "123" and gives 1234567890, the same as
                // dividing a positive millis value by 1000. The cutoff is recomputed for each row.
                long systemCurrentTime = Long.parseLong(time.substring(0, time.length() - 3));

                // Keeps only events whose end is strictly after now. An event ending exactly now
                // is left out here and is removed by deleteOldEvents, whose test is <=.
                if(event.getEndDate() > systemCurrentTime  ) {
                    eventList.add(event);
                }
            } while (cursor.moveToNext());
        }
        if(cursor != null){
            cursor.close();
        }
        if(dbHelper !=null){
            dbHelper.close();
        }

        return eventList;
    }

    /**
     * Returns the first row with that event_id, or null when moveToFirst finds no row.
     */
    public Event getEvent(String eventId) {

        ArrayList<Event> eventList = new ArrayList<>();
        Event event= null;
        String selection = "event_id = ?";
        String selectionArgs[] = {"" + eventId};

        Cursor cursor = database.query("TableEvents",null,selection, selectionArgs , null, null,null);
        if(cursor.moveToFirst()){
            event = getEvent(cursor);
        }

        if(cursor != null){
            cursor.close();
        }
        if(dbHelper !=null){
            dbHelper.close();
        }

        return event;
    }


    /**
     * Maps every event column, including the local image path, onto a new Event. Start and end are
     * read as longs.
     */
    private Event getEvent(Cursor cursor){
        Event event = new Event();
        String eventId = cursor.getString(cursor.getColumnIndex("event_id"));
        String eventTitle = cursor.getString(cursor.getColumnIndex("event_title"));
        long startDate = cursor.getLong(cursor.getColumnIndex("event_start_date"));
        long endDate = cursor.getLong(cursor.getColumnIndex("event_end_date"));
        String location = cursor.getString(cursor.getColumnIndex("event_venue"));
        String image = cursor.getString(cursor.getColumnIndex("event_image"));
        String eventFormatedString = cursor.getString(cursor.getColumnIndex("event_start_date_formated"));
        String localPath = cursor.getString(cursor.getColumnIndex("event_image_local_path"));
        String videoPath = cursor.getString(cursor.getColumnIndex("event_video_path"));
        String weblinkPath = cursor.getString(cursor.getColumnIndex("event_weblink_path"));
        event.setEventId(eventId);
        event.setEventTitle(eventTitle);
        event.setStartDate(startDate);
        event.setEndDate(endDate);
        event.setLocation(location);
        event.setEventImage(image);
        event.setEventFormattedDate(eventFormatedString);
        event.setEventLocalPath(localPath);
        event.setVideoLink(videoPath);
        event.setWebLink(weblinkPath);
        return event;
    }

    /**
     * Clears TableEvents entirely, since the where clause is null.
     */
    public void deleteAllEvent(){
        long id = database.delete("TableEvents",null,null);
    }

    public void deleteOldEvents(){
        // Deletes events whose end is at or before the current time in seconds, computed by the
        // same digit-dropping as getEventList.
        String selection = "event_end_date <= ?";
        String time = System.currentTimeMillis()+"";
        long systemCurrentTime = Long.parseLong(time.substring(0, time.length() - 3));
        Log.d("test","System current Millis "+systemCurrentTime);
        String[] selectionArgs ={""+systemCurrentTime};
        long id = database.delete("TableEvents",selection,selectionArgs);
    }
}
