package com.velrono.android.module.main.brick.products.model;

import java.util.List;
import java.util.Map;

/**
 * Answer to a negative product feedback, parsed with Gson from the envelope's data.
 */
public class FeedbackResponseBean {
    private List<Map<String, String>> reasons;

    public List<Map<String, String>> getReasons() {
        return reasons;
    }
}
