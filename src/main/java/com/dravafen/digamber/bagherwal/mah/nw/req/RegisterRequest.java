/*
 * Parses the JSON reply to a registration call into an OTPObject, marking a success with result 0
 * and an error with result 1.
 */
package com.dravafen.digamber.bagherwal.mah.nw.req;

import com.dravafen.digamber.bagherwal.mah.model.OTPObject;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends BCRequest {

    private static final String TAG = RegisterRequest.class.getSimpleName();

    public RegisterRequest() {
        super();
    }

    /**
     *
     * @param response payload retrived from server
     * @return OTPObject
     */

    @Override
    public Object parseData(byte[] response) {
        AppLogger.debug(TAG, "parseData", "Start Parsing Data ");

        String responseString = new String(response);
        OTPObject otpObject = new OTPObject();

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseString);
            // messages is checked first, so a reply holding both keys counts as success; only the
            // first element of that array is read, and customid1 is stored as the OTP.
            if (jsonObject.has("messages")) {
                JSONObject messageObject = jsonObject.getJSONArray("messages").getJSONObject(0);
                String status = messageObject.getString("status");
                String mobile = messageObject.getString("mobile");
                String otp = messageObject.getString("customid1");
                // All three values are read before any setter runs, so a missing key leaves the
                // object without mobile, status or OTP.
                otpObject.setMobile(mobile);
                otpObject.setStatus(status);
                otpObject.setOtp(otp);
                otpObject.setResult(0);
                AppLogger.debug(TAG, "parseData", "OTP Object :: " + otpObject.toString());
            } else if (jsonObject.has("error")) {
                String status = jsonObject.getString("error");
                otpObject.setStatus(status);
                otpObject.setResult(1);
            }
        } catch (JSONException e) {
            AppLogger.error(TAG, "parseData", "Error in parsing data " + e.getMessage());
            e.printStackTrace();
        }

        // The object is returned even when the reply has neither key or fails to parse, and then
        // no setter has run.
        AppLogger.debug(TAG, "parseData", "Parsing Data Completed ");
        return otpObject;
    }
}
