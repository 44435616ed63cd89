// Stand-in for Tencent's QQ open SDK (com.tencent.tauth), which no registry serves. Only the
// members the app calls.
package com.tencent.tauth;

/** A failed QQ SDK call. */
public class UiError {

    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
