package com.dravafen.digamber.bagherwal.mah.model;

/**
 * This is the data model for the answer to an OTP request; result is 0 when the OTP was sent and
 * 1 when the server answered with an error.
 */
public class OTPObject {

    private String mobile;
    private String status;
    private String otp;
    /**
     * Defaults to 0, the "sent" value, so an object whose result was never set reads as sent.
     */
    private int result;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
