package com.velrono.android.basicarc.ui.activity.base;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the paged list screens.
 */
public abstract class BaseListFragment extends Fragment {

    /**
     * One page of list data and the total number of pages.
     */
    public static class ListData<T> {
        public final int pageCount;
        public final List<T> list;

        public ListData(int pageCount, List<? extends T> list) {
            this.pageCount = pageCount;
            this.list = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        }

        /** A single page. */
        public ListData(List<? extends T> list) {
            this(1, list);
        }
    }
}
