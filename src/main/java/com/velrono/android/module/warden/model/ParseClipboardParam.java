package com.velrono.android.module.warden.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrono.android.basicarc.network.requestParam.AbstractJavaServerParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the clipboard parsing call (POST /gateway/public/clipboard.htm).
 */
public class ParseClipboardParam extends AbstractJavaServerParams {

    private String content;

    public ParseClipboardParam(Context context) {
        super(context);
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected Map<String, String> createGetRequestBundle() {
        return new HashMap<>();
    }

    @Override
    protected Bundle createPostRequestBundle() {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(content)) {
            bundle.putString("content", content);
        }
        return bundle;
    }
}
