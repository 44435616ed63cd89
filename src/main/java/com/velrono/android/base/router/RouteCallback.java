package com.velrono.android.base.router;

/**
 * Receives a route handler's answer for the page that opened the route: a complete JavaScript
 * statement such as {@code cb("cd","{\"code\":1}");}, to be run in that page. Called on the main
 * thread.
 */
public interface RouteCallback {

    void onCallback(String js);
}
