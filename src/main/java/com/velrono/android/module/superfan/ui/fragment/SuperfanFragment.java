package com.velrono.android.module.superfan.ui.fragment;

import android.support.v4.app.Fragment;

import com.velrono.android.basicarc.model.bean.SuperfanLimitedBean;

/**
 * The superfan page.
 */
public class SuperfanFragment extends Fragment {

    /** Copy of the last limited-offer data that was fetched, kept for comparison with the next one. */
    public static SuperfanLimitedBean LIMITED_DATA;
}
