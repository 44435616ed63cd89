package com.velrono.android.basicarc.controller;

import android.content.Context;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.interfaces.ILoginStatusListener;
import com.velrono.android.basicarc.model.bean.UserOAuthData;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the login status listeners and tells them about a logout. Call on the main thread.
 */
public class PageLoginController {

    private static final List<ILoginStatusListener> sListeners = new ArrayList<>();

    public static void registerListener(ILoginStatusListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    /**
     * Drops the logged-in user (an empty auth object means logged out) and tells every listener.
     */
    public static void onLogout(Context context) {
        VelronoApplication.userAuthdata = new UserOAuthData();
        for (ILoginStatusListener listener : new ArrayList<>(sListeners)) {
            listener.onLogout();
        }
    }
}
