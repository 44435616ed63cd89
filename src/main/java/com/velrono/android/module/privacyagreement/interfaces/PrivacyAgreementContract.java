package com.velrono.android.module.privacyagreement.interfaces;

/**
 * Contract between the first-launch privacy agreement page and its presenter.
 */
public interface PrivacyAgreementContract {

    interface View {
        /**
         * Closes the page; the host gets RESULT_OK when the user agreed, RESULT_CANCELED otherwise.
         */
        void closePage(boolean isAgreePrivacyAgreement);
    }

    interface Presenter {
        void onAgreeBtnClick();

        void onDisagreeBtnClick();

        void onBackBtnClick();
    }
}
