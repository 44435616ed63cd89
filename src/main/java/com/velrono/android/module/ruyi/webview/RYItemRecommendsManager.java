package com.velrono.android.module.ruyi.webview;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the chat when the H5 product recommend page has finished loading its products.
 */
public class RYItemRecommendsManager {

    private static final RYItemRecommendsManager sInstance = new RYItemRecommendsManager();

    private final List<OnItemRecommendsFinishListener> mListeners = new ArrayList<>();

    public interface OnItemRecommendsFinishListener {

        void onItemRecommendsFinish();
    }

    public static RYItemRecommendsManager getInstance() {
        return sInstance;
    }

    public void registerItemRecommendsFinishListener(OnItemRecommendsFinishListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Called by the H5 page's host, on the main thread, once the recommends are shown.
     */
    public void notifyItemRecommendsFinish() {
        for (OnItemRecommendsFinishListener listener : new ArrayList<>(mListeners)) {
            listener.onItemRecommendsFinish();
        }
    }
}
