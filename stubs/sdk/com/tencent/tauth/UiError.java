// Stand-in for Tencent's QQ open SDK (com.tencent.tauth), which no registry serves. Only the
// members the app calls.
package com.tencent.tauth;

/** A failed QQ SDK call. */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
