/*
 * Sends one HTTP request described by a BCRequest and wraps the outcome for the caller. getData
 * first calls openConnection, which builds the connection, sets the method, timeouts and JSON
 * content type, and writes any POST body. For the seven known request types, handleRequestResponse
 * then reads the status and, on 200, the body. The request object parses that body itself, and the
 * result is placed in a NetworkManagerResponse. The class has only static members and cannot be
 * instantiated.
 */
package com.dravafen.digamber.bagherwal.mah.nw;

import android.util.Log;

import com.dravafen.digamber.bagherwal.mah.nw.req.BCRequest;
import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetworkManager {

    public static final String BASE_URL = "http://contacts.example/bjain_contact/";
    public static final String TEST_BASE_URL = "http://contacts.example/test_bjain_contact/";

    /**
     * The request-type codes 0 to 6 are all routed to the same handler in getData. Any other value
     * produces a null result.
     */
    public static final int REQUEST_TYPE_OTP_VERIFICATION = 0;
    public static final int REQUEST_TYPE_GET_CONTACTS = 1;
    public static final int REQUEST_TYPE_SYNC_CONTACTS = 2;
    public static final int REQUEST_TYPE_GET_EVENTS = 3;
    public static final int REQUEST_TYPE_GET_EVENTS_IMAGE = 4;
    public static final int REQUEST_TYPE_GET_UPCOMING_EVENTS = 5;
    public static final int REQUEST_TYPE_GET_SHAKHA_DETAILS = 6;

    // Logger
    private static final String TAG = NetworkManager.class.getSimpleName();

    // HTTP RESPONSE STATUS
    public static final int HTTP_OK = 200;
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_CONFLICT = 409;
    public static final int HTTP_UNAUTHORIZED = 401;

    // Timeout
    private static final int CONNECTION_TIMEOUT_MILLISECOND = 60000;
    private static final int READ_TIMEOUT_MILLISECOND = 30000;

    public static final String GET = "GET";
    public static final String POST = "POST";

    private NetworkManager() {

    }

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ERROR = 1;

    /**
     * Returns a NetworkManagerResponse for a known request type, otherwise null. If the request
     * has no URL, the connection is null. Both status reads in the handler then throw and are
     * caught, so the response comes back with status 0 and no body.
     */
    public static Object getData(BCRequest bcRequest) {

        AppLogger.debug(TAG, "getData", "Starting the network communication process");
        Object response = null;

        try {
            HttpURLConnection httpURLConnection = openConnection(bcRequest);
            switch (bcRequest.getRequestType()) {
                // These labels deliberately fall through to one shared call.
                case REQUEST_TYPE_OTP_VERIFICATION:

                case REQUEST_TYPE_GET_CONTACTS:
                case REQUEST_TYPE_SYNC_CONTACTS:

                case REQUEST_TYPE_GET_EVENTS:
                case REQUEST_TYPE_GET_EVENTS_IMAGE:

                case REQUEST_TYPE_GET_UPCOMING_EVENTS:
                case REQUEST_TYPE_GET_SHAKHA_DETAILS:
                    response = handleRequestResponse(httpURLConnection, bcRequest);
                default:
                    break;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * @param bcRequest
     * @return return connection object
     * @throws MalformedURLException
     */
    private static HttpURLConnection openConnection(BCRequest bcRequest)
            throws MalformedURLException {
        HttpURLConnection urlConnection = null;

        AppLogger.debug(TAG, "openConnection", "Started the open connection ");
        OutputStream os = null;
        try {
            String url = bcRequest.getUrl();
            // A null URL returns immediately, before any connection exists.
            if (url == null) {
                return null;
            }
            // An invalid URL throws MalformedURLException, a subclass of IOException. The catch
            // below absorbs it and null is returned.
            URL httpURL = new URL(url);
            urlConnection = (HttpURLConnection) httpURL.openConnection();

            AppLogger.debug(TAG, "openConnection", "Connection Opened ");
            if (urlConnection != null) {
                // If no method is given, HttpURLConnection keeps its default of GET.
                if (bcRequest.getMethodType() != null) {
                    urlConnection.setRequestMethod(bcRequest.getMethodType());
                }
                urlConnection.setConnectTimeout(CONNECTION_TIMEOUT_MILLISECOND);
                urlConnection.setReadTimeout(READ_TIMEOUT_MILLISECOND);
                urlConnection.setRequestProperty("Content-Type", "application/json");
                // setDoOutput must come before getOutputStream. Opening the output stream is what
                // connects for a POST, so the body is written here, before the response is
                // requested.
                if (POST.equals(bcRequest.getMethodType()) && bcRequest.getPostData() != null) {
                    urlConnection.setDoOutput(true);
                    os = urlConnection.getOutputStream();
                    os.write(bcRequest.getPostData());
                }
            }
        } catch (IOException ioException) {
            Log.e(TAG, "openConnection :: " + ioException.getMessage());
            ioException.printStackTrace();
        }

        // Closing the output stream finishes the request body before handleRequestResponse asks
        // for the status. The connection is returned even if writing failed part way.
        if (os != null) {
            try {
                os.close();
            } catch (Exception e) {
                Log.e(TAG, "openConnection :: " + e.getMessage());
                e.printStackTrace();
            }
        }

        AppLogger.debug(TAG, "openConnection", "Returnung Connection object ");
        return urlConnection;
    }

    /**
     * Only a 200 response has its body read and parsed. Any other status is recorded without
     * touching the body. On any exception, such as a read timeout or a parser failure, the status
     * is read again so the caller still sees it where possible. If that also fails, the status
     * stays 0.
     */
    private static Object handleRequestResponse(HttpURLConnection urlConnection,
                                                BCRequest bcRequest) {
        AppLogger.debug(TAG, "handleRequestResponse", "Handle Request Response Started ");
        NetworkManagerResponse networkManagerResponse = new NetworkManagerResponse();

        ByteArrayOutputStream baos = null;
        InputStream is = null;

        try {
            try {
                int responsecode = urlConnection.getResponseCode();

                AppLogger.debug(TAG, "handleRequestResponse",
                        "Response Message " + urlConnection.getResponseMessage());
                AppLogger.debug(TAG, "handleRequestResponse",
                        "Response Code " + urlConnection.getResponseCode());
                if (responsecode == HttpURLConnection.HTTP_OK) {

                    networkManagerResponse.setHttpStatus(responsecode);

                    is = urlConnection.getInputStream();
                    baos = new ByteArrayOutputStream();

                    byte[] byteBuffer = new byte[512];
                    // read response body
                    int bytesRead = 0;
                    // Copies the body in 512-byte chunks until read returns -1 at end of stream,
                    // so bodies of any length are collected whole.
                    while ((bytesRead = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                        baos.write(byteBuffer, 0, bytesRead);
                    }

                    AppLogger.debug(TAG, "handleRequestResponse", "Start Parsing Data ");
                    // The request object turns the raw bytes into its own result type. A null
                    // result leaves the response empty while the status stays 200.
                    Object response = bcRequest.parseData(baos.toByteArray());
                    if (response != null) {
                        networkManagerResponse.setResponse(response);
                        networkManagerResponse.setHttpStatus(responsecode);
                    }
                } else {
                    networkManagerResponse.setHttpStatus(responsecode);
                }
            } catch (Exception e) {
                try {
                    int code = urlConnection.getResponseCode();
                    networkManagerResponse.setHttpStatus(code);
                } catch (Exception er) {
                    er.printStackTrace();
                }
                e.printStackTrace();
            }
        } finally {
            // Both streams are closed whether or not reading succeeded.
            try {
                if (baos != null) {
                    baos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        AppLogger.debug(TAG, "handleRequestResponse", "Ending the network communication process");
        return networkManagerResponse;
    }
}
