/*
 * Parses a JSON array of wedding records into UpcomingEvent models. parseData turns the bytes into
 * text and passes a new list to parsingEvents, which fills it in place and returns it, or null if
 * any element has an error key.
 */
package com.dravafen.digamber.bagherwal.mah.nw.req;

import com.dravafen.digamber.bagherwal.mah.model.UpcomingEvent;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUpComingEventsRequest extends BCRequest{

    private static final String TAG = GetUpComingEventsRequest.class.getSimpleName();
    @Override
    public Object parseData(byte[] response) {
        AppLogger.debug(TAG,"parseData","Starting execution of request for getting events ");
        String jsonString = new String(response);
        ArrayList<UpcomingEvent> eventList = new ArrayList<>();
        eventList = parsingEvents(jsonString, eventList);
        return eventList;
    }

    /**
     * On a caught exception, such as a missing key, the list is returned with the records added
     * before the failing element.
     */
    public ArrayList<UpcomingEvent> parsingEvents(String jsonString, ArrayList<UpcomingEvent> eventList) {

        try {
            JSONArray eventJSONArray = new JSONArray(jsonString);
            int length = eventJSONArray.length();
            if (length > 0) {

                for (int i = 0; i < length; i++) {

                    JSONObject eventJSON = eventJSONArray.getJSONObject(i);
                    // Returning here drops records already parsed, so the caller receives null,
                    // not a partial list.
                    if (eventJSON.has("error")) {
                        return null;
                    } else {

                        UpcomingEvent upcomingEvent = new UpcomingEvent();

                        // The ID is the element's position in the array as text, so the third
                        // element gets "2"; the same record gets a different ID if its position in
                        // the array changes.
                        String weddingId = "" + i;
                        String girlName = eventJSON.getString("girl_full_name");
                        String boyName = eventJSON.getString("boy_full_name");
                        // The wedding date is kept as the server's text, with no parsing.
                        String startDate = eventJSON.getString("date_wedding");
                        String location = eventJSON.getString("place_wedding");

                        upcomingEvent.setWeddingId(weddingId);
                        upcomingEvent.setBoyName(boyName);
                        upcomingEvent.setGirlName(girlName);
                        upcomingEvent.setStartDate(startDate);
                        upcomingEvent.setLocation(location);

                        eventList.add(upcomingEvent);
                    }
                }
                return eventList;

            } else {
                // An empty array yields the empty list.
                return eventList;
            }
        } catch (JSONException e) {
            AppLogger.error(TAG,"parsingUpcomingEvent", "JSON Error in parsing events "+e.getStackTrace());
            e.printStackTrace();
        } catch (Exception ex) {
            AppLogger.error(TAG,"parsingUpcomingEvent","Error in parsing events "+ex.getStackTrace());
            ex.printStackTrace();
        }
        return eventList;
    }
}
