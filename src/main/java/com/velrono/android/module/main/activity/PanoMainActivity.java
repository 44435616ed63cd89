package com.velrono.android.module.main.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velrono.android.lib.R;

/** The app's main screen (the launcher activity). */
public class PanoMainActivity extends AppCompatActivity {

    private static PanoMainActivity sInstance;

    /** Set after a login: the emotion guide page is not shown again. */
    private boolean notToShowEmotion;

    public static PanoMainActivity getInstance() {
        return sInstance;
    }

    public void flagNotToShowEmotion() {
        notToShowEmotion = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        setContentView(R.layout.activity_pano_main);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
