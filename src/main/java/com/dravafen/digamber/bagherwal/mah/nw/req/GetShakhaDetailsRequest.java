/*
 * Converts a JSON array of branch records into ShakhaDetails models. parseData decodes the
 * response text and passes a new list to parsingEvents, which appends one model per element and
 * returns that same list, or null as soon as an element holds an error key.
 */
package com.dravafen.digamber.bagherwal.mah.nw.req;

import com.dravafen.digamber.bagherwal.mah.model.ShakhaDetails;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetShakhaDetailsRequest extends BCRequest{

    private static final String TAG = GetShakhaDetailsRequest.class.getSimpleName();

    @Override
    public Object parseData(byte[] response) {
        AppLogger.debug(TAG,"parseData","Starting execution of request for getting events ");
        String jsonString = new String(response);
        ArrayList<ShakhaDetails> shakhaDetails = new ArrayList<>();
        shakhaDetails = parsingEvents(jsonString, shakhaDetails);
        return shakhaDetails;
    }

    /**
     * Reads eight string fields per element, the branch name and year plus name, mobile and
     * address for both the president and the secretary, and stores them as given, the year
     * included, with no number conversion.
     */
    public ArrayList<ShakhaDetails> parsingEvents(String jsonString, ArrayList<ShakhaDetails> shakhaDetails) {

        try {
            JSONArray eventJSONArray = new JSONArray(jsonString);
            int length = eventJSONArray.length();
            if (length > 0) {

                for (int i = 0; i < length; i++) {

                    JSONObject eventJSON = eventJSONArray.getJSONObject(i);

                    // An error key in any element makes the method return null, even if earlier
                    // elements were already added to the list.
                    if (eventJSON.has("error")) {
                        return null;
                    } else {
                        ShakhaDetails shakhaDetail = new ShakhaDetails();

                        // Each key must be present, since getString throws JSONException otherwise
                        // and parsing stops at that element.
                        String shakhaName = eventJSON.getString("shakha_name ");
                        String shakhaYear = eventJSON.getString("year");
                        String shakhaPresidentName = eventJSON.getString("shakha_president_name");
                        String shakhaPresidentMobile = eventJSON.getString("shakha_president_mobile");
                        String shakhaPresidentAddress = eventJSON.getString("shakha_president_address");
                        String shakhaSecreataryName = eventJSON.getString("shakha_secreatary_name ");
                        String shakhaSecreataryMobile = eventJSON.getString("shakha_secreatary_mobile");
                        String shakhaSecreataryAddress = eventJSON.getString("shakha_secreatary_address");

                        shakhaDetail.setShakhaName(shakhaName);
                        shakhaDetail.setYear(shakhaYear);
                        shakhaDetail.setShakhaPresidentName(shakhaPresidentName);
                        shakhaDetail.setShakhaPresidentMobile(shakhaPresidentMobile);
                        shakhaDetail.setShakhaPresidentAddress(shakhaPresidentAddress);
                        shakhaDetail.setShakhaSecreataryName(shakhaSecreataryName);
                        shakhaDetail.setShakhaSecreataryMobile(shakhaSecreataryMobile);
                        shakhaDetail.setShakhaSecreataryAddress(shakhaSecreataryAddress);

                        shakhaDetails.add(shakhaDetail);
                    }
                }

                // The returned list is the one passed in, so the caller's argument and the result
                // are the same object.
                return shakhaDetails;
            } else {
                return shakhaDetails;
            }
        } catch (JSONException e) {
            AppLogger.error(TAG,"parsingUpcomingEvent", "JSON Error in parsing events "+e.getStackTrace());
            e.printStackTrace();
        } catch (Exception ex) {
            AppLogger.error(TAG,"parsingUpcomingEvent","Error in parsing events "+ex.getStackTrace());
            ex.printStackTrace();
        }
        // Reached after a caught exception; the list then holds the records from elements before
        // the failure, for instance two if the third element lacks shakha_president_mobile.
        return shakhaDetails;
    }
}
