package com.velrono.android.basicarc.controller;

/**
 * Base of the controllers; holds the callback type that tasks report to.
 */
public abstract class AbstractController {

    /**
     * Receives the stages of one request: start, then success or error, then end.
     */
    public interface IAdapter<T> {

        void requestStart();

        void requestSuccess(T result);

        void requestError(int errorCode, String error);

        void requestEnd();
    }
}
