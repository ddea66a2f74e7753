/*
 * Plain holder for one shakha's office-bearers for a given year: the shakha name, the president's
 * and secretary's name, mobile and address, and a display order. Every value is a String with a
 * getter and setter, and none is checked or converted. Unlike the other two model classes, it does
 * not implement Serializable. It therefore cannot be written through Java object serialization as
 * it stands.
 */
package com.dravafen.digamber.bagherwal.mah.model;

/**
 * This is the data model for holding the shakha details.
 *
 */
public class ShakhaDetails {

    private String shakhaName;
    /**
     * Kept as text, so "2019-20" and "2019" are both accepted and compared only as strings.
     */
    private String year;
    private String shakhaPresidentName;
    private String shakhaPresidentMobile;
    private String shakhaPresidentAddress;

    private String shakhaSecreataryName;
    private String shakhaSecreataryMobile;
    private String shakhaSecreataryAddress;

    /**
     * Held as a String, so any sort on it compares characters. For example, "10" orders before "2"
     * unless the value is parsed to a number first.
     */
    private String displayOrder;

    public String getShakhaName() {
        return shakhaName;
    }

    public void setShakhaName(String shakhaName) {
        this.shakhaName = shakhaName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getShakhaPresidentName() {
        return shakhaPresidentName;
    }

    public void setShakhaPresidentName(String shakhaPresidentName) {
        this.shakhaPresidentName = shakhaPresidentName;
    }

    public String getShakhaPresidentMobile() {
        return shakhaPresidentMobile;
    }

    public void setShakhaPresidentMobile(String shakhaPresidentMobile) {
        this.shakhaPresidentMobile = shakhaPresidentMobile;
    }

    public String getShakhaPresidentAddress() {
        return shakhaPresidentAddress;
    }

    public void setShakhaPresidentAddress(String shakhaPresidentAddress) {
        this.shakhaPresidentAddress = shakhaPresidentAddress;
    }

    public String getShakhaSecreataryName() {
        return shakhaSecreataryName;
    }

    public void setShakhaSecreataryName(String shakhaSecreataryName) {
        this.shakhaSecreataryName = shakhaSecreataryName;
    }

    public String getShakhaSecreataryMobile() {
        return shakhaSecreataryMobile;
    }

    public void setShakhaSecreataryMobile(String shakhaSecreataryMobile) {
        this.shakhaSecreataryMobile = shakhaSecreataryMobile;
    }

    public String getShakhaSecreataryAddress() {
        return shakhaSecreataryAddress;
    }

    public void setShakhaSecreataryAddress(String shakhaSecreataryAddress) {
        this.shakhaSecreataryAddress = shakhaSecreataryAddress;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }
}
