package com.velrono.android.basicarc.util;

import android.text.style.ClickableSpan;

/**
 * Base for the in-text links; subclasses supply onClick and usually updateDrawState.
 */
public abstract class BaseClickableSpan extends ClickableSpan {
}
