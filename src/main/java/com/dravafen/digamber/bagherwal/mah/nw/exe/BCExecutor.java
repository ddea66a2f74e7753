/*
 * Runs one network request; argument and result are untyped objects.
 */
package com.dravafen.digamber.bagherwal.mah.nw.exe;

public interface BCExecutor {

    public Object executeRequest(Object request);
}
