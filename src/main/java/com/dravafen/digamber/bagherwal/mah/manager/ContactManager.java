/*
 * Hands out one shared manager that returns every stored contact. It reads them through a new
 * ContactDataSource with no city filter and copies them into a fresh list.
 */
package com.dravafen.digamber.bagherwal.mah.manager;

import android.content.Context;

import com.dravafen.digamber.bagherwal.mah.model.Contact;

import java.util.ArrayList;

/**
 *  Manager class for reading contact details from DB.
 */
public class ContactManager  {

        /**
         * Created on the first getInstance call and reused afterward.
         */
        private static ContactManager INSTANCE;
        private ContactManager(){

        }

        public static ContactManager getInstance(){
            if(INSTANCE == null){
                INSTANCE = new ContactManager();
            }
            return  INSTANCE;
        }

        public ArrayList<Contact> getContactList(Context context){
                ArrayList<Contact> temporaryList = new ArrayList<>();
                ContactDataSource dataSource = new ContactDataSource(context);
                // A null city returns all rows. The copy below gives callers a list they can
                // change without touching the one the data source built.
                ArrayList<Contact> contactList = dataSource.getContactList(null);
                for(Contact contact: contactList){
                        temporaryList.add(contact);
                }
                return temporaryList;
        }
}
