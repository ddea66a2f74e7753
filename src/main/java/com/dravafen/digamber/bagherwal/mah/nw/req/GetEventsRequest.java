/*
 * Turns a JSON array of event objects into a list of Event models. parseData decodes the bytes to
 * text and passes a new list to parsingEvents, which fills that list in place and returns it, or
 * returns null when an element carries an error key.
 */
package com.dravafen.digamber.bagherwal.mah.nw.req;

import com.dravafen.digamber.bagherwal.mah.model.Event;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetEventsRequest extends BCRequest {

    private static final String TAG = GetEventsRequest.class.getSimpleName();

    @Override
    public Object parseData(byte[] response) {
        AppLogger.debug(TAG,"parseData","Starting execution of request for getting events ");
        String jsonString = new String(response);
        ArrayList<Event> eventList = new ArrayList<>();
        eventList = parsingEvents(jsonString, eventList);
        return eventList;
    }

    /**
     * Any parse failure, such as a missing key, an element that isn't an object or a non-numeric
     * date, is caught and logged, and the list is returned holding the events added before it; for
     * example, if the second of three objects lacks event_venue, only the first event comes back.
     */
    public ArrayList<Event> parsingEvents(String jsonString, ArrayList<Event> eventList) {

        try {
            JSONArray eventJSONArray = new JSONArray(jsonString);
            int length = eventJSONArray.length();
            if (length > 0) {

                for (int i = 0; i < length; i++) {

                    JSONObject eventJSON = eventJSONArray.getJSONObject(i);
                    // One element with an error key makes the whole result null, dropping any
                    // events already added.
                    if (eventJSON.has("error")) {
                        return null;
                    } else {

                        Event event = new Event();
                        String eventId = eventJSON.getString("event_id");
                        String eventTitle = eventJSON.getString("event_title");
                        // Both dates must read as whole-number text; a value that Long.parseLong
                        // rejects throws NumberFormatException, which the general catch handles.
                        long startDate = Long.parseLong(eventJSON.getString("event_start_date_milisecond"));
                        long endDate = Long.parseLong(eventJSON.getString("event_end_date"));
                        String startDateFormatted = eventJSON.getString("event_start_date_formated");
                        String location = eventJSON.getString("event_venue");
                        String image = eventJSON.getString("event_image");
                        String videoLink = eventJSON.getString("video_link");
                        String webLink = eventJSON.getString("animation_link");

                        event.setEventId(eventId);
                        event.setEventTitle(eventTitle);
                        event.setStartDate(startDate);
                        event.setEndDate(endDate);
                        event.setLocation(location);
                        event.setEventImage(image);
                        event.setEventFormattedDate(startDateFormatted);
                        event.setVideoLink(videoLink);
                        event.setWebLink(webLink);

                        eventList.add(event);
                    }
                }
                return eventList;

            } else {
                // An empty array returns the empty list, not null.
                return eventList;
            }
        } catch (JSONException e) {
            AppLogger.error(TAG,"parsingEvent", "JSON Error in parsing events "+e.getStackTrace());
            e.printStackTrace();
        } catch (Exception ex) {
            AppLogger.error(TAG,"parsingEvent","Error in parsing events "+ex.getStackTrace());
            ex.printStackTrace();
        }
        return eventList;
    }
}
