/*
 * Returns the response bytes as they are, the same array and unparsed, as the request's result.
 */
package com.dravafen.digamber.bagherwal.mah.nw.req;

public class GetEventsFileRequest extends BCRequest {

    private static final String TAG = GetEventsFileRequest.class.getSimpleName();

    @Override
    public Object parseData(byte[] response) {
        return response;
    }
}
