package com.velrono.android.basicarc.interfaces;

/**
 * Told about login state changes; registered with PageLoginController.
 */
public interface ILoginStatusListener {

    void onLoginSuccess(String loginSource);

    void onRenewSuccess();

    void onLogout();
}
