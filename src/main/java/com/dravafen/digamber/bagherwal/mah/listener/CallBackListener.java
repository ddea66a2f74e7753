package com.dravafen.digamber.bagherwal.mah.listener;

/**
 * interface class for sending call back to corresponding class using method overriding .
 */
public interface CallBackListener {

    /**
     * Receives the task result as an untyped object; the receiver must cast it to the type it
     * expects.
     */
    public void onTaskComplete(Object data);

}
