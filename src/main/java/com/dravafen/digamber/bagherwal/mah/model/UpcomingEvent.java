/*
 * Serializable bean describing one upcoming wedding: its id, the two names, a location and a start
 * date. It has no behaviour beyond getters and setters.
 */
package com.dravafen.digamber.bagherwal.mah.model;

import java.io.Serializable;

/**
 * This is the data model for holding the Upcoming events.
 *
 */
public class UpcomingEvent implements Serializable {

    private String weddingId;
    private String boyName;
    private String girlName;
    private String location;
    /**
     * The date stays an unparsed String. Its format is whatever the source supplied, and no date
     * arithmetic happens here.
     */
    private String startDate;

    public String getWeddingId() {
        return weddingId;
    }

    public void setWeddingId(String weddingId) {
        this.weddingId = weddingId;
    }

    public String getGirlName() {
        return girlName;
    }

    public void setGirlName(String girlName) {
        this.girlName = girlName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getBoyName() {
        return boyName;
    }

    public void setBoyName(String boyName) {
        this.boyName = boyName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
