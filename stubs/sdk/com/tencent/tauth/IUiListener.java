// Stand-in for Tencent's QQ open SDK (com.tencent.tauth), which no registry serves. Only the
// members the app calls. See Tencent.java for how the stand-in answers.
package com.tencent.tauth;

/** Receives the answer of a QQ SDK call. */
public interface IUiListener {

    /** response: the answer's JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
