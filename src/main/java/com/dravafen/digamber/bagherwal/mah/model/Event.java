/*
 * Holds one event's details as plain fields with getters and setters. EventListAdapter reads the
 * title, formatted date, location and links to draw a row, and the id to open the event's details.
 */
package com.dravafen.digamber.bagherwal.mah.model;

/**
 * This is the data model for holding one event; the end date is in seconds.
 */
public class Event {

    /**
     * A String passed as is under the "EVENTS" extra when a row is tapped. The object itself
     * cannot go into an intent, since Event is not Serializable.
     */
    private String eventId;
    private String eventTitle;
    private long startDate;
    private long endDate;
    private String location;
    private String eventImage;
    /**
     * Kept as given text; nothing in this class derives it from startDate or endDate.
     */
    private String eventFormattedDate;
    private String eventLocalPath;
    /**
     * A null or empty value hides the row's video button; webLink does the same for the web
     * button.
     */
    private String videoLink;
    private String webLink;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getEventImage() {
        return eventImage;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public String getEventFormattedDate() {
        return eventFormattedDate;
    }

    public void setEventFormattedDate(String eventFormattedDate) {
        this.eventFormattedDate = eventFormattedDate;
    }

    public String getEventLocalPath() {
        return eventLocalPath;
    }

    public void setEventLocalPath(String eventLocalPath) {
        this.eventLocalPath = eventLocalPath;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }
}
