package com.velrono.android.module.privacyagreement.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velrono.android.module.privacyagreement.fragment.PrivacyAgreementFragment;

/**
 * First-launch host of {@link PrivacyAgreementFragment}. Start it for result: the fragment finishes
 * it with RESULT_OK when the user agrees and RESULT_CANCELED when the user refuses (back also
 * leaves RESULT_CANCELED).
 */
public class PrivacyAgreementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PrivacyAgreementFragment())
                    .commit();
        }
    }
}
