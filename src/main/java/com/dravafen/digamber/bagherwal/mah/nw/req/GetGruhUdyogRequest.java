/*
 * Builds a list of GruhUdyogEvent models, one per business record, from a JSON array. parseData
 * decodes the bytes with the platform default charset and passes a new list to parsingEvents,
 * which adds to that list in place and returns it; the caller gets null instead when any element
 * has an error key.
 */
package com.dravafen.digamber.bagherwal.mah.nw.req;

import com.dravafen.digamber.bagherwal.mah.model.GruhUdyogEvent;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGruhUdyogRequest extends BCRequest{

    private static final String TAG = GetGruhUdyogRequest.class.getSimpleName();
    @Override
    public Object parseData(byte[] response) {
        AppLogger.debug(TAG,"parseData","Starting execution of request for getting events ");
        String jsonString = new String(response);
        ArrayList<GruhUdyogEvent> eventList = new ArrayList<>();
        eventList = parsingEvents(jsonString, eventList);
        return eventList;
    }

    /**
     * Reads eleven string fields per element (owner, business name, place, address, three mobile
     * numbers, three product lists and other) and copies each into the model unchanged.
     */
    public ArrayList<GruhUdyogEvent> parsingEvents(String jsonString, ArrayList<GruhUdyogEvent> eventList) {

        try {
            JSONArray eventJSONArray = new JSONArray(jsonString);
            int length = eventJSONArray.length();
            if (length > 0) {

                for (int i = 0; i < length; i++) {

                    JSONObject eventJSON = eventJSONArray.getJSONObject(i);
                    // The check runs before any field is read, and returning here discards records
                    // already added, so a three-element array whose last element has an error key
                    // yields null, not two records.
                    if (eventJSON.has("error")) {
                        return null;
                    } else {
                        GruhUdyogEvent gruhUdyogEvent = new GruhUdyogEvent();

                        // getString throws JSONException when a key is absent, so every one of
                        // these keys is required; a missing key skips the rest of the array.
                        String gruhName = eventJSON.getString("business_owner_name");
                        String gruhBusinessName = eventJSON.getString("business_name");
                        String gruhPlace = eventJSON.getString("business_place");
                        String gruhAddress = eventJSON.getString("business_address");
                        String gruhMobile1 = eventJSON.getString("mobile1");
                        String gruhMobile2 = eventJSON.getString("mobile2");
                        String gruhMobile3 = eventJSON.getString("mobile3");
                        String productNameSeasonWise = eventJSON.getString("product_name_season_wise");
                        String productNameAllSeason = eventJSON.getString("product_name_all_season");
                        String productNameOrderWise = eventJSON.getString("product_name_only_order_wise");
                        String other = eventJSON.getString("other");

                        gruhUdyogEvent.setGruhName(gruhName);
                        gruhUdyogEvent.setGruhBusinessName(gruhBusinessName);
                        gruhUdyogEvent.setGruhPlace(gruhPlace);
                        gruhUdyogEvent.setGruhAddress(gruhAddress);
                        gruhUdyogEvent.setGruhMobile1(gruhMobile1);
                        gruhUdyogEvent.setGruhMobile2(gruhMobile2);
                        gruhUdyogEvent.setGruhMobile3(gruhMobile3);
                        gruhUdyogEvent.setProductNameSeasonWise(productNameSeasonWise);
                        gruhUdyogEvent.setProductNameAllSeason(productNameAllSeason);
                        gruhUdyogEvent.setProductNameOrderWise(productNameOrderWise);
                        gruhUdyogEvent.setOther(other);

                        eventList.add(gruhUdyogEvent);
                    }
                }
                return eventList;

            } else {
                // An empty array gives back the same empty list.
                return eventList;
            }
        } catch (JSONException e) {
            AppLogger.error(TAG,"parsingUpcomingEvent", "JSON Error in parsing events "+e.getStackTrace());
            e.printStackTrace();
        } catch (Exception ex) {
            AppLogger.error(TAG,"parsingUpcomingEvent","Error in parsing events "+ex.getStackTrace());
            ex.printStackTrace();
        }
        // Reached only after a caught exception, this returns the records added before the failing
        // element, for example one record if the second element is not a JSON object.
        return eventList;
    }
}
