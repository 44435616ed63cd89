/*
 * Runs iFlytek speech dictation for a caller and reports each outcome as a JSONObject whose code
 * is 1 for recognized text, 2 for a denied RECORD_AUDIO permission and 3 for SDK or startup
 * errors. showDialog initializes the SDK once per singleton, asks for the permission when it is
 * missing, and then show wraps the caller's callback so that mIsRunning is cleared on any outcome
 * before a new ShowTask starts. ShowTask creates a recognizer, sets silence timeouts taken from
 * the bos and eos query parameters of the uri, and collects partial results keyed by sn until the
 * last one arrives. ShowTask also has a dialog-based path that applies the same settings and
 * result handling.
 */
package com.velrono.android.module.iat;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.base.general.runtimepermission.PermissionManager;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.Utils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechInputHelper {

    public static final String TAG = SpeechInputHelper.class.getSimpleName();

    /**
     * Passed to SpeechUtility.createUtility as the appid entry of its init string.
     */
    private static final String APPID = "YOUR_APP_ID";

    /**
     * The only permission checked and requested before recognition starts.
     */
    private static final String[] mPermissions = new String[]{"android.permission.RECORD_AUDIO"};

    /**
     * Set after the first SDK initialization, so later calls skip createUtility and the Setting
     * calls.
     */
    private boolean mInited = false;

    /**
     * True from show until the wrapped callback receives its first outcome, whatever its code.
     */
    private boolean mIsRunning;

    public interface OnShowDialogResultCallback {
        /**
         * Every object carries an int code: code 1 adds content, code 2 adds permanentDenied as 1
         * or 0, and code 3 adds sdkErrorCode plus sdkErrorMsg when the error came from the
         * recognizer.
         */
        void onResult(JSONObject result);
    }

    /**
     * Created eagerly when the class loads, so mInited and mIsRunning are shared by all callers.
     */
    static SpeechInputHelper sInstance = new SpeechInputHelper();

    public static SpeechInputHelper getInstance() {
        return sInstance;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * 请求录音权限后开始科大讯飞语音识别。
     *
     * @param uri 可携带bos、eos参数
     * @param activity 识别所用的Activity
     * @param callback 识别结果回调
     */
    public void showDialog(Uri uri, Activity activity, OnShowDialogResultCallback callback) {
        // Initialization runs before the permission check, so it happens even when the permission
        // is later denied.
        if (!mInited) {
            VelronoLog.d(TAG, "showDialog: init");
            // Application ID应用程序唯一标识，请开发者关联APPID。
            SpeechUtility.createUtility(VelronoApplication.instance, "appid=" + APPID);
            // 开启日志输出
            Setting.setShowLog(true);
            // 关闭LBS录音定位
            Setting.setLocationEnable(false);
            mInited = true;
        }
        boolean ret = PermissionManager.hasPermissions(activity, mPermissions);
        if (!ret) {
            VelronoLog.d(TAG, "showDialog: request permissions");
            PermissionManager.PermissionCallbacks permissionCallbacks
                    = new PermissionManager.PermissionCallbacks() {
                @Override
                public void onSomePermissionsDenied(List<String> hasDenied, List<String> denied) {
                    // A plain denial reports permanentDenied as 0.
                    handlePermissionDenied(hasDenied, false, callback);
                }

                @Override
                public void onSomePermissionsPermanentlyDenied(List<String> hasDenied,
                                                               List<String> permanentlyDenied,
                                                               List<String> denied) {
                    // Only the permanently denied list is forwarded here, and permanentDenied is
                    // reported as 1.
                    handlePermissionDenied(permanentlyDenied, true, callback);
                }

                @Override
                public void onAllPermissionsGranted() {
                    // Recognition starts only when every requested permission is granted.
                    show(uri, activity, callback);
                }
            };
            PermissionManager.getInstance(activity).requestPermissions(
                    permissionCallbacks, mPermissions);
        } else {
            show(uri, activity, callback);
        }
    }

    private void handlePermissionDenied(List<String> permissions, boolean permanently,
                                        OnShowDialogResultCallback callback) {
        VelronoLog.d(TAG, "handlePermissionDenied: permanently = " + permanently);
        // Builds {code: 2, permanentDenied: 1 or 0}; a JSONException is printed and the object is
        // still delivered.
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", 2);
            obj.put("permanentDenied", permanently ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onResult(obj);
        }
    }

    private void show(Uri uri, Activity activity, OnShowDialogResultCallback callback) {
        VelronoLog.d(TAG, "show: ");
        // The wrapper clears mIsRunning before forwarding, so isRunning turns false as soon as a
        // success or an error arrives.
        OnShowDialogResultCallback handler = new OnShowDialogResultCallback() {
            @Override
            public void onResult(JSONObject result) {
                mIsRunning = false;
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        };
        // Set before the task starts, so an error reported synchronously inside showNoUI still
        // leaves the flag false afterwards.
        mIsRunning = true;
        // Each call gets a fresh ShowTask, so partial results of one run never mix with another's
        // map.
        new ShowTask(uri, activity, handler).showNoUI();
    }

    /**
     * Holds the state of one recognition run: the dialog or recognizer, the uri and activity it
     * uses, the wrapped callback and the partial results.
     */
    private class ShowTask {
        private RecognizerDialog mDialog;
        private SpeechRecognizer mIat;
        private final Uri mUri;
        private final Activity mActivity;
        private final OnShowDialogResultCallback mCallback;
        /**
         * LinkedHashMap keeps sn keys in arrival order, so joining the values gives the segments
         * in order; a repeated sn replaces its text without moving its position.
         */
        private HashMap<String, String> mIatResults = new LinkedHashMap<>();

        public ShowTask(Uri uri, Activity activity, OnShowDialogResultCallback callback) {
            mUri = uri;
            mActivity = activity;
            mCallback = callback;
        }

        /**
         * Dialog variant: the SDK dialog does its own recording UI, and this listener turns its
         * events into the same JSON outcomes as the no-UI path.
         */
        public void showDialog() {
            // 初始化听写对话框
            mDialog = new RecognizerDialog(mActivity, new InitListener() {
                @Override
                public void onInit(int code) {
                    VelronoLog.d(TAG, "onInit: code = " + code);
                    // A non-zero init code is reported as code 3 with that code as sdkErrorCode.
                    if (code != 0) {
                        handleInitError(code);
                    }
                }
            });
            // Parameters are set after the dialog is built and before show, so they apply to this
            // session.
            setDialogParameters();
            mDialog.setListener(new RecognizerDialogListener() {
                @Override
                public void onResult(com.iflytek.cloud.RecognizerResult recognizerResult,
                                     boolean isLast) {
                    VelronoLog.d(TAG, "onResult: ");
                    printResult(recognizerResult);
                    // Only the final result triggers the callback; earlier partials just
                    // accumulate in mIatResults.
                    if (isLast) {
                        StringBuffer builder = new StringBuffer();
                        for (String key : mIatResults.keySet()) {
                            builder.append(mIatResults.get(key));
                        }
                        String content = builder.toString();
                        VelronoLog.d(TAG, "onResult: content = " + content);
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("code", 1);
                            obj.put("content", content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (mCallback != null) {
                            mCallback.onResult(obj);
                        }
                        // Dismiss failures are caught and printed so they do not escape the SDK
                        // callback after the result was delivered.
                        try {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(SpeechError speechError) {
                    int errorCode = speechError.getErrorCode();
                    String msg = speechError.getPlainDescription(true);
                    VelronoLog.d(TAG, "onError: errorCode = " + errorCode + ", msg = " + msg);
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("code", 3);
                        obj.put("sdkErrorCode", errorCode);
                        obj.put("sdkErrorMsg", msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mCallback != null) {
                        mCallback.onResult(obj);
                    }
                    // The dialog is dismissed after the error was reported, with the same catch as
                    // on success.
                    try {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }

                // Extracts the text with JsonParser and stores it under the sn field; if the JSON
                // cannot be parsed, sn stays null and the text goes under the null key.
                private void printResult(RecognizerResult results) {
                    String text = JsonParser.parseIatResult(results.getResultString());
                    String sn = null;
                    // 读取json结果中的sn字段
                    try {
                        JSONObject resultJson = new JSONObject(results.getResultString());
                        sn = resultJson.optString("sn");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mIatResults.put(sn, text);
                }
            });
            // Exceptions from show are caught and printed here.
            try {
                mDialog.show();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        /**
         * Any exception while creating or starting the recognizer is reported as code 3 with
         * sdkErrorCode -1.
         */
        public void showNoUI() {
            try {
                // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
                mIat = SpeechRecognizer
                        .createRecognizer(mActivity, new InitListener() {
                            @Override
                            public void onInit(int code) {
                                VelronoLog.d(TAG, "onInit: code = " + code);
                                if (code != 0) {
                                    handleInitError(code);
                                }
                            }
                        });
                setParameters();
                // A return code other than 0 from startListening is reported through
                // handleInitError with that code as sdkErrorCode.
                int ret = mIat.startListening(mRecognizerListener);
                if (ret != 0) {
                    handleInitError(ret);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleInitError(-1);
            }
        }

        /**
         * 听写监听器。
         */
        private RecognizerListener mRecognizerListener = new RecognizerListener() {

            // Listener for the no-UI path; only onResult and onError reach mCallback, while the
            // other events just log or do nothing.
            @Override
            public void onBeginOfSpeech() {
                VelronoLog.d(TAG, "onBeginOfSpeech: ");
            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onResult(com.iflytek.cloud.RecognizerResult results, boolean isLast) {
                Log.d(TAG, results.getResultString());
                printResult(results);
                // On the last result the stored segments are joined and sent with code 1; for
                // example sn 1 "hello" and sn 2 " world" give content "hello world". No dialog
                // needs dismissing here.
                if (isLast) {
                    StringBuffer builder = new StringBuffer();
                    for (String key : mIatResults.keySet()) {
                        builder.append(mIatResults.get(key));
                    }
                    String content = builder.toString();
                    VelronoLog.d(TAG, "onResult: content = " + content);
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("code", 1);
                        obj.put("content", content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mCallback != null) {
                        mCallback.onResult(obj);
                    }
                }
            }

            // Same keying as the dialog listener: text under sn, or under null when the JSON does
            // not parse.
            private void printResult(com.iflytek.cloud.RecognizerResult results) {
                String text = JsonParser.parseIatResult(results.getResultString());
                String sn = null;
                // 读取json结果中的sn字段
                try {
                    JSONObject resultJson = new JSONObject(results.getResultString());
                    sn = resultJson.optString("sn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mIatResults.put(sn, text);
            }

            @Override
            public void onError(SpeechError speechError) {
                // Errors are sent as code 3 with the SDK error code and its plain description.
                int errorCode = speechError.getErrorCode();
                String msg = speechError.getPlainDescription(true);
                VelronoLog.d(TAG, "onError: errorCode = " + errorCode + ", msg = " + msg);
                JSONObject obj = new JSONObject();
                try {
                    obj.put("code", 3);
                    obj.put("sdkErrorCode", errorCode);
                    obj.put("sdkErrorMsg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mCallback != null) {
                    mCallback.onResult(obj);
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

            }

            @Override
            public void onVolumeChanged(int volume, byte[] data) {

            }

        };

        /**
         * bos defaults to 4000 ms and is clamped to 1000..10000; eos defaults to 1000 ms and is
         * clamped to 0..10000. The defaults apply when mUri is null.
         */
        private void setDialogParameters() {
            if (mDialog != null) {
                // 清空语法和主题参数
                mDialog.setParameter("cloud_grammar", null);
                mDialog.setParameter("subject", null);
                // 设置返回结果格式
                mDialog.setParameter("result_type", "json");
                // 设置听写引擎
                mDialog.setParameter("engine_type", "cloud");
                //设置语言
                mDialog.setParameter("language", "zh_cn");
                // 设置语言区域
                mDialog.setParameter("accent", "mandarin");
                // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
                int bos = 4000;
                if (mUri != null) {
                    bos = Utils.parseInt(mUri.getQueryParameter("bos"), 4000);
                    // Example: bos=20000 becomes 10000 through min, and bos=500 becomes 1000
                    // through max.
                    bos = Math.min(10000, bos);
                    bos = Math.max(1000, bos);
                }
                mDialog.setParameter("vad_bos", String.valueOf(bos));
                // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
                int eos = 1000;
                if (mUri != null) {
                    eos = Utils.parseInt(mUri.getQueryParameter("eos"), 1000);
                    eos = Math.min(10000, eos);
                    // Example: eos=-5 becomes 0, and eos=2500 passes unchanged.
                    eos = Math.max(0, eos);
                }
                mDialog.setParameter("vad_eos", String.valueOf(eos));
                // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
                mDialog.setParameter("asr_ptt", "1");
            }
        }

        /**
         * 参数设置
         */
        private void setParameters() {
            // Same settings as setDialogParameters, applied to the recognizer; nothing is set when
            // mIat is null.
            if (mIat != null) {
                // 清空语法和主题参数
                mIat.setParameter("cloud_grammar", null);
                mIat.setParameter("subject", null);
                // 设置返回结果格式
                mIat.setParameter("result_type", "json");
                // 设置听写引擎
                mIat.setParameter("engine_type", "cloud");

                //设置语言
                mIat.setParameter("language", "zh_cn");
                //设置语言区域
                mIat.setParameter("accent", "mandarin");

                // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
                int bos = 4000;
                if (mUri != null) {
                    bos = Utils.parseInt(mUri.getQueryParameter("bos"), 4000);
                    // Example: bos=300 becomes 1000 through max, and bos=15000 becomes 10000
                    // through min.
                    bos = Math.min(10000, bos);
                    bos = Math.max(1000, bos);
                }
                mIat.setParameter("vad_bos", String.valueOf(bos));
                // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
                int eos = 1000;
                if (mUri != null) {
                    eos = Utils.parseInt(mUri.getQueryParameter("eos"), 1000);
                    eos = Math.min(10000, eos);
                    // Example: eos=12000 becomes 10000, and eos=0 stays 0 so the value can go to
                    // the SDK as given.
                    eos = Math.max(0, eos);
                }
                mIat.setParameter("vad_eos", String.valueOf(eos));

                // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
                mIat.setParameter("asr_ptt", "1");
            }
        }

        /**
         * Builds {code: 3, sdkErrorCode} without sdkErrorMsg; it covers init callback codes,
         * non-zero startListening codes and the -1 used for caught exceptions.
         */
        private void handleInitError(int code) {
            VelronoLog.d(TAG, "handleInitError: code = " + code);
            JSONObject errObj = new JSONObject();
            try {
                errObj.put("code", 3);
                errObj.put("sdkErrorCode", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mCallback != null) {
                mCallback.onResult(errObj);
            }
        }
    }
}
