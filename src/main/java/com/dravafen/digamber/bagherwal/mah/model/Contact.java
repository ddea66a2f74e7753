/*
 * Holds one directory contact's details as plain fields with getters and setters. It implements
 * Serializable so that ContactListAdapter can put a whole Contact into an intent extra for the
 * details screen.
 */
package com.dravafen.digamber.bagherwal.mah.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This is the data model for holding one contact of the directory.
 */
public class Contact implements Serializable {

    /**
     * Also the key under which ContactBitmapCache loads the contact's photo in the contact list.
     */
    private long contactId;
    private String name;
    /**
     * Starts empty rather than null, but setNumber can replace it with null, which is why
     * ContactListAdapter checks for null.
     */
    private ArrayList<String> numberList = new ArrayList<>();
    /**
     * Starts empty; setEmail replaces the whole list.
     */
    private ArrayList<String> emailList = new ArrayList<>();
    private String address;
    private String city;
    private String occupation;
    private String bloodGroup;
    private String dataStatus;
    private String statusDate;
    /**
     * bitmapUrl, latitude and longitude have getters but no setters in this class.
     */
    private String bitmapUrl;
    private String latitude;
    private String longitude;

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getNumberList() {
        return numberList;
    }

    /**
     * Stores the given list object itself rather than adding to the current list.
     */
    public void setNumber(ArrayList<String> numberList) {
        this.numberList = numberList;
    }

    public ArrayList<String> getEmailList() {
        return emailList;
    }

    public void setEmail(ArrayList<String> emailList) {
        this.emailList = emailList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
