package com.velrono.android.basicarc.network.requestParam;

import android.content.Context;

/**
 * Base of the params for the common (chat-API) server. The subclasses fill the GET map and the
 * POST bundle through the create hooks of {@link AbstractRequestParams}.
 */
public abstract class AbstractCommonServerParams extends AbstractRequestParams {

    public AbstractCommonServerParams(Context context) {
        super(context);
    }
}
