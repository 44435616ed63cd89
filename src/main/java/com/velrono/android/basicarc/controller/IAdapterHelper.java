package com.velrono.android.basicarc.controller;

/**
 * An IAdapter whose callbacks do nothing, so a caller overrides only the ones it needs.
 */
public class IAdapterHelper<T> implements AbstractController.IAdapter<T> {

    @Override
    public void requestStart() {
    }

    @Override
    public void requestSuccess(T result) {
    }

    @Override
    public void requestError(int errorCode, String error) {
    }

    @Override
    public void requestEnd() {
    }
}
