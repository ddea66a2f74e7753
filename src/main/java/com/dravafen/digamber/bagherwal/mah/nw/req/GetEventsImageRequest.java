/*
 * Decodes the response bytes into a Bitmap and returns it, or null when decoding fails.
 */
package com.dravafen.digamber.bagherwal.mah.nw.req;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dravafen.digamber.bagherwal.mah.utils.logger.AppLogger;

public class GetEventsImageRequest extends BCRequest {

    private static final String TAG = GetEventsImageRequest.class.getSimpleName();

    @Override
    public Object parseData(byte[] response) {
        AppLogger.debug(TAG,"parseData","Starting execution of request for getting events image");
        Bitmap bitmap = null;
        try{
            // decodeByteArray yields null for bytes it can't decode, and a null response throws
            // inside the try, so both cases return null.
            bitmap = BitmapFactory.decodeByteArray(response, 0, response.length);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return bitmap;
    }
}
