/*
 * Serializable bean holding one home-business listing: the owner, the business name, place and
 * address, up to three mobile numbers, three product descriptions and a free-text field. Every
 * field is a plain String with a matching getter and setter. Nothing is validated, trimmed or
 * derived, so an unset field stays null. Implementing Serializable lets a whole listing be written
 * and restored through Java serialization. For that to work, every field must stay serializable,
 * which String is.
 */
package com.dravafen.digamber.bagherwal.mah.model;

import java.io.Serializable;

public class GruhUdyogEvent implements Serializable {

    /**
     * Identifier kept as an unparsed String, so any numeric meaning is left to whoever reads it.
     */
    private String buisnessId;
    private String gruhName;
    private String gruhBusinessName;
    private String gruhPlace;
    private String gruhAddress;
    /**
     * There are three fixed phone slots rather than a list. A listing with fewer numbers leaves
     * the later slots null.
     */
    private String gruhMobile1;
    private String gruhMobile2;
    private String gruhMobile3;

    /**
     * Each product grouping is one raw String. Any separators or list structure inside it are
     * interpreted by the code that fills or shows it, not here.
     */
    private String productNameSeasonWise;
    private String productNameAllSeason;
    private String productNameOrderWise;
    private String other;

    public String getBuisnessId() {
        return buisnessId;
    }

    public void setBuisnessId(String buisnessId) {
        this.buisnessId = buisnessId;
    }

    public String getGruhName() {
        return gruhName;
    }

    public void setGruhName(String gruhName) {
        this.gruhName = gruhName;
    }

    public String getGruhBusinessName() {
        return gruhBusinessName;
    }

    public void setGruhBusinessName(String gruhBusinessName) {
        this.gruhBusinessName = gruhBusinessName;
    }

    public String getGruhPlace() {
        return gruhPlace;
    }

    public void setGruhPlace(String gruhPlace) {
        this.gruhPlace = gruhPlace;
    }

    public String getGruhAddress() {
        return gruhAddress;
    }

    public void setGruhAddress(String gruhAddress) {
        this.gruhAddress = gruhAddress;
    }

    public String getGruhMobile1() {
        return gruhMobile1;
    }

    public void setGruhMobile1(String gruhMobile1) {
        this.gruhMobile1 = gruhMobile1;
    }

    public String getGruhMobile2() {
        return gruhMobile2;
    }

    public void setGruhMobile2(String gruhMobile2) {
        this.gruhMobile2 = gruhMobile2;
    }

    public String getGruhMobile3() {
        return gruhMobile3;
    }

    public void setGruhMobile3(String gruhMobile3) {
        this.gruhMobile3 = gruhMobile3;
    }

    public String getProductNameSeasonWise() {
        return productNameSeasonWise;
    }

    public void setProductNameSeasonWise(String productNameSeasonWise) {
        this.productNameSeasonWise = productNameSeasonWise;
    }

    public String getProductNameAllSeason() {
        return productNameAllSeason;
    }

    public void setProductNameAllSeason(String productNameAllSeason) {
        this.productNameAllSeason = productNameAllSeason;
    }

    public String getProductNameOrderWise() {
        return productNameOrderWise;
    }

    public void setProductNameOrderWise(String productNameOrderWise) {
        this.productNameOrderWise = productNameOrderWise;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
