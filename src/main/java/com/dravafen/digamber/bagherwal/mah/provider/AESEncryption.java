/*
 * Declares an empty public class with no fields or methods.
 */
package com.dravafen.digamber.bagherwal.mah.provider;

public class AESEncryption {

}
