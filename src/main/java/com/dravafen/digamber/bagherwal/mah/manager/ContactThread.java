/*
 * Acts as a thin front for the database work: each method runs on the caller's thread, makes a new
 * ContactDataSource and forwards to it. Through it, callers save or fully replace contacts, apply
 * per-contact add, update or delete changes, and store, read, update and clear events.
 */
package com.dravafen.digamber.bagherwal.mah.manager;

import android.content.Context;

import com.dravafen.digamber.bagherwal.mah.model.Contact;
import com.dravafen.digamber.bagherwal.mah.model.Event;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

import java.util.ArrayList;

/**
 * Class to add / update contact details to DB.
 */
public class ContactThread  {
    private static final String TAG = ContactThread.class.getSimpleName();

    public ContactThread(){

    }

    public void saveContactsToDB(Context context, ArrayList<Contact> contactList){

            ContactDataSource dataSource = new ContactDataSource(context);
            // Appends to the rows already stored. Nothing is removed first, unlike
            // syncContactsToDB.
            dataSource.insertContactData(contactList,null);
    }

    public ArrayList<Event> getEventList(Context context){
        ContactDataSource dataSource = new ContactDataSource(context);
        // Expired events are deleted before reading, so the returned list holds only events that
        // have not ended, in start order.
        dataSource.deleteOldEvents();
        return dataSource.getEventList();
    }

    public void saveEventsToDB(Context context, ArrayList<Event> eventList){

        ContactDataSource dataSource = new ContactDataSource(context);
        dataSource.addEvents(eventList);
    }

    public void updateEventPathToDB(Context context, Event event){
        ContactDataSource dataSource = new ContactDataSource(context);
        dataSource.updateLocalPathForImage(event);

    }

    public Event getEvent(Context context, String eventId){
        ContactDataSource dataSource = new ContactDataSource(context);
        return dataSource.getEvent(eventId);
    }

    public void deleteAllEvent(Context context){
        ContactDataSource dataSource = new ContactDataSource(context);
        dataSource.deleteAllEvent();
    }

    public void syncContactsToDB(Context context, ArrayList<Contact> contactList){
        ContactDataSource dataSource = new ContactDataSource(context);
        // All contacts are removed and then the given list is inserted, so the table ends up
        // holding exactly that list.
        dataSource.deleteAllContact();
        dataSource.insertContactData(contactList,  null);
    }


    public void updateContactsToDB(Context context, ArrayList<Contact> contactList){

        AppLogger.debug(TAG,"updateContactsToDB","Start process of updating contacts ");
        ContactDataSource dataSource = new ContactDataSource(context);
        // This if has no braces and guards the whole for loop, so a null or empty list changes
        // nothing.
        if(contactList != null && contactList.size() > 0)
        for(Contact contact :contactList){
            AppLogger.debug(TAG,"updateContactsToDB","Contact Status "+contact.getDataStatus());
            // The status is matched without regard to case against add, update and delete. Any
            // other value is skipped, and a null status throws here.
            if(contact.getDataStatus().equalsIgnoreCase("add")){
                dataSource.addContact(contact);
            }else if(contact.getDataStatus().equalsIgnoreCase("update")) {
                dataSource.updateContact(contact);
            }else if(contact.getDataStatus().equalsIgnoreCase("delete")) {
                dataSource.deleteContact(contact);
            }
        }
        AppLogger.debug(TAG,"updateContactsToDB","Process of updating contacts completed ");
    }


}
