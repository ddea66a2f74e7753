/*
 * Carries one request's method type, URL, body bytes and integer type, and makes each subclass
 * turn the raw response bytes into its own result through parseData.
 */
package com.dravafen.digamber.bagherwal.mah.nw.req;

public abstract class BCRequest {

    private String mMethodType;
    private byte[] mPostData;
    private String mUrl;
    private int mRequestType;

    public String getMethodType() {
        return mMethodType;
    }

    public void setMethodType(String methodType){
        mMethodType = methodType;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url){
        mUrl = url;
    }

    public byte[] getPostData() {
        return mPostData;
    }

    public void setPostData(byte[] postData){
        // Stores a copy, so later edits to the caller's array don't reach the stored body; a null
        // argument throws NullPointerException.
        mPostData = postData.clone();
    }

    public int getRequestType(){
        return mRequestType;
    }

    public void setRequestType(int requestType){
        mRequestType = requestType;
    }

    public abstract Object parseData(byte[] response);
}
