package com.velrono.android.module.ruyi.interfaces;

/**
 * A list item that runs something (an animation, a timer) and must be stopped before the list is
 * cleared.
 */
public interface IStoppable {

    void stop();
}
