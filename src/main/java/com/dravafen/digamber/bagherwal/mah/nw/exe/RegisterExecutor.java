/*
 * Starts phone registration by sending the given mobile number as a query parameter in a GET to
 * the send-otp.php endpoint. The response from NetworkManager is returned.
 */
package com.dravafen.digamber.bagherwal.mah.nw.exe;

import android.net.Uri;

import com.dravafen.digamber.bagherwal.mah.nw.NetworkManager;
import com.dravafen.digamber.bagherwal.mah.nw.NetworkManagerResponse;
import com.dravafen.digamber.bagherwal.mah.nw.req.RegisterRequest;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

public class RegisterExecutor implements BCExecutor{
    private static final String TAG = RegisterExecutor.class.getSimpleName();
    private static final String REGISTER_URL_PART = "send-otp.php?mob-number=";
    @Override
    public Object executeRequest(Object requestData) {

        AppLogger.debug(TAG, "executeRequest", "Starting execution of request ");

        RegisterRequest otpInitiateRequest = new RegisterRequest();

        // String.valueOf turns a null argument into the text null, and Uri.encode percent-escapes
        // reserved characters. For example, +91 98 becomes %2B91%2098 in the query.
        String otpInitiateURLStr = "http://app-server.example/bjain_contact/" + REGISTER_URL_PART + Uri.encode(String.valueOf(requestData));
        otpInitiateRequest.setUrl(otpInitiateURLStr);
        otpInitiateRequest.setMethodType("GET");
        otpInitiateRequest.setRequestType(NetworkManager.REQUEST_TYPE_OTP_VERIFICATION);
        NetworkManagerResponse otpInitiateRespone = (NetworkManagerResponse) NetworkManager.getData(otpInitiateRequest);

        // Reading getHttpStatus here dereferences the response, so a null from getData throws
        // before anything is returned.
        AppLogger.debug(TAG, "executeRequest", "End execution of request "+otpInitiateRespone.getHttpStatus());
        return otpInitiateRespone;
    }
}
