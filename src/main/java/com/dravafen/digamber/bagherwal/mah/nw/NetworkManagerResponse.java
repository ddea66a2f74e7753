/*
 * Result holder from NetworkManager: the HTTP status (0 if none was obtained) and the parsed body,
 * which is set only after a successful 200.
 */
package com.dravafen.digamber.bagherwal.mah.nw;

public class NetworkManagerResponse {

    private int mHttpStatus;
    private Object mResponse;

    public int getHttpStatus() {
        return mHttpStatus;
    }

    public void setHttpStatus(int httpStatus) {
        this.mHttpStatus = httpStatus;
    }

    public Object getResponse() {
        return mResponse;
    }

    public void setResponse(Object response) {
        this.mResponse = response;
    }
}
