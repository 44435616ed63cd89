package com.velrono.android.application;

/** Tells the shared code which activity is the app's main screen. */
public interface IGetActivityClass {
    Class<?> getMainTabActivity();
}
