/*
 * Turns the privacy screen's button taps into outcomes. Agreeing starts an access log task keyed
 * by a device identifier and then asks the view to close with acceptance. Disagreeing only asks
 * the view to close with refusal. The view is held from construction and called back through
 * closePage.
 */
package com.velrono.android.module.privacyagreement.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.network.io.VelronoPerference;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.module.asynctask.AccessLogTask;
import com.velrono.android.module.privacyagreement.interfaces.PrivacyAgreementContract;

public class PrivacyAgreementPresenter implements PrivacyAgreementContract.Presenter {

    private static final String TAG = PrivacyAgreementPresenter.class.getSimpleName();
    private Activity mActivity;
    private PrivacyAgreementContract.View mView;

    public PrivacyAgreementPresenter(Activity activity, PrivacyAgreementContract.View view) {
        this.mActivity = activity;
        this.mView = view;
    }

    @Override
    public void onAgreeBtnClick() {
        // 上报用户同意隐私政策
        String deviceversion = VelronoPerference.getDeviceVersion(VelronoApplication.instance);
        // The identifier is the UUID alone when no device version is stored; otherwise the version
        // is appended after an underscore, e.g. UUID "abc" and version "7" give "abc_7".
        String deviceId = TextUtils.isEmpty(deviceversion) ? Utils.getUUID(VelronoApplication.instance) : Utils.getUUID(VelronoApplication.instance) + "_" + deviceversion;
        // The log task is started before the page is closed, so it is already running when the
        // activity finishes.
        new AccessLogTask(VelronoApplication.instance, 11002, 1, deviceId).execute2();

        // The view may be null, and then the log is still sent but no page is closed.
        if (mView != null) {
            mView.closePage(true);
        }
    }

    @Override
    public void onDisagreeBtnClick() {
        if (mView != null) {
            mView.closePage(false);
        }
    }

    @Override
    public void onBackBtnClick() {

    }

}
