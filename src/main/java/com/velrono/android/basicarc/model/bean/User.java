/*
 * Carries the account fields of an applogin/un answer as Gson fills them. Each getter returns its
 * field unchanged; a key missing from the data leaves numbers at zero and strings null.
 */
package com.velrono.android.basicarc.model.bean;

/**
 * Gson target for the data of applogin/un.
 */
public class User {
    /** The user id. */
    long userid;
    private String verifyCode;
    private String username;
    private double amount;
    private long jifen;
    private int count;

    public long getUserid() {
        return userid;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getUsername() {
        return username;
    }

    public double getAmount() {
        return amount;
    }

    public long getJifen() {
        return jifen;
    }

    public int getCount() {
        return count;
    }
}
