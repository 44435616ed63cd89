/*
 * Runs continuous iFlytek dictation that keeps listening across recognition rounds until the
 * caller stops it. start resets the session, initializes the SDK once and starts a recognizer with
 * this object as its listener; each final result is appended to mContent and, while the state is
 * still STATE_STARTED, a new round begins. stop ends listening and moves to STATE_CALLBACK, so
 * that the next final result goes to the OnStopListener, or it reports a stored error at once when
 * the state is STATE_ERROR. All sessions share the singleton's fields, and each start discards the
 * previous session's state.
 */
package com.velrono.android.module.iat;

import android.content.Context;
import android.os.Bundle;

import com.velrono.android.application.VelronoApplication;
import com.velrono.android.basicarc.util.VelronoLog;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechInputHelper2 implements RecognizerListener {

    public static final String TAG = SpeechInputHelper2.class.getSimpleName();

    private static final String APPID = "YOUR_APP_ID";

    private SpeechRecognizer mIat;

    private boolean mInited = false;

    private boolean mStarted = false;

    /**
     * Partials of the current round in arrival order, cleared after each final result so rounds do
     * not mix.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    private Context mContext;

    /**
     * mBos and mEos are kept so every follow-up round restarts with the same timeouts.
     */
    private long mBos;

    private long mEos;

    /**
     * start sets STATE_STARTED, stop moves it to STATE_CALLBACK, and any init or SDK error sets
     * STATE_ERROR; reset returns it to STATE_NONE.
     */
    private int mState = STATE_NONE;

    private static final int STATE_NONE = 0;

    private static final int STATE_STARTED = 1;

    private static final int STATE_ERROR = 2;

    private static final int STATE_CALLBACK = 3;

    /**
     * Set by handleInitError or onError; only onError sets mErrorMsg, so startup failures leave
     * the message null.
     */
    private int mErrorCode;

    private String mErrorMsg;
    /** stop后等待识别结果时使用的回调。 */
    private OnStopListener mStopListener;

    /**
     * Text accumulated over every finished round of the session.
     */
    private String mContent;

    static SpeechInputHelper2 sInstance = new SpeechInputHelper2();

    public static SpeechInputHelper2 getInstance() {
        return sInstance;
    }

    /**
     * True from start until the first stop, which clears it whatever state it finds.
     */
    public boolean isStarted() {
        return mStarted;
    }

    /**
     * 开始语音输入。
     *
     * @param bos 静音超时时间，用户多长时间不说话则当做超时处理 单位：ms
     * @param eos 后端点静音检测时间，即用户停止说话多长时间内即认为不再输入。 单位：ms
     */
    public void start(Context context, long bos, long eos) {
        // The application context is stored so the singleton does not keep an Activity alive
        // across rounds.
        mContext = context.getApplicationContext();
        mBos = bos;
        mEos = eos;
        // reset runs first, dropping any listener, error or text left by a previous session.
        reset();
        if (!mInited) {
            VelronoLog.d(TAG, "start: init");
            // Application ID应用程序唯一标识，请开发者关联APPID。
            SpeechUtility.createUtility(VelronoApplication.instance, "appid=" + APPID);
            // 开启日志输出
            Setting.setShowLog(true);
            // 关闭LBS录音定位
            Setting.setLocationEnable(false);
            mInited = true;
        }
        // The state is set before invokeSDK, so an init error raised synchronously can overwrite
        // it with STATE_ERROR.
        mState = STATE_STARTED;
        invokeSDK(mContext, bos, eos);
        // mStarted becomes true even when invokeSDK recorded an error, so that stop can still
        // report that error.
        mStarted = true;
    }

    private void invokeSDK(Context context, long bos, long eos) {
        // Each call creates a new recognizer and replaces mIat; an exception is recorded as error
        // code -1.
        try {
            // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
            mIat = SpeechRecognizer
                    .createRecognizer(context, new InitListener() {
                        @Override
                        public void onInit(int code) {
                            VelronoLog.d(TAG, "onInit: code = " + code);
                            if (code != 0) {
                                handleInitError(code);
                            }
                        }
                    });
            setParameters(mIat, bos, eos);
            mIat.startListening(this);
        } catch (Throwable e) {
            e.printStackTrace();
            handleInitError(-1);
        }
    }

    private void reset() {
        mStarted = false;
        mState = STATE_NONE;
        mErrorCode = 0;
        mErrorMsg = null;
        mStopListener = null;
        mIatResults.clear();
        mContent = "";
    }

    private void handleInitError(int code) {
        // Only records the error; the listener learns of it when stop finds STATE_ERROR.
        mErrorCode = code;
        mState = STATE_ERROR;
    }

    /**
     * 参数设置
     */
    private void setParameters(SpeechRecognizer iat, long bos, long eos) {
        // 清空语法和主题参数
        iat.setParameter("cloud_grammar", null);
        // Unlike SpeechInputHelper, bos and eos are not clamped here and go to vad_bos and vad_eos
        // exactly as the caller passed them.
        iat.setParameter("subject", null);

        // 设置返回结果格式
        iat.setParameter("result_type", "json");
        // 设置听写引擎
        iat.setParameter("engine_type", "cloud");

        // 设置语言
        iat.setParameter("language", "zh_cn");
        // 设置语言区域
        iat.setParameter("accent", "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        iat.setParameter("vad_bos", String.valueOf(bos));
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        iat.setParameter("vad_eos", String.valueOf(eos));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        iat.setParameter("asr_ptt", "1");
    }

    /**
     * 停止语音输入。
     *
     * @param listener 已出错时立即回调失败，否则等待结果后回调。
     */
    public void stop(OnStopListener listener) {
        VelronoLog.d(TAG, "stop: ");
        // A stop without a running session returns at once and never calls the listener.
        if (!mStarted) {
            return;
        }
        if (mIat != null) {
            // stopListening ends audio capture; the final result then reaches onResult while the
            // state is STATE_CALLBACK.
            mIat.stopListening();
        }
        if (mState == STATE_STARTED) {
            VelronoLog.d(TAG, "stop: wait for result");
            mStopListener = listener;
            mState = STATE_CALLBACK;
        } else if (mState == STATE_ERROR) {
            callbackFail(mErrorCode, mErrorMsg, listener);
        } else {
            // Any other state only logs, and the listener passed in is not kept.
            VelronoLog.d(TAG, "stop: invalid state = " + mState);
        }
        mStarted = false;
    }

    @Override
    public void onBeginOfSpeech() {
        VelronoLog.d(TAG, "onBeginOfSpeech: ");
    }

    @Override
    public void onEndOfSpeech() {
        VelronoLog.d(TAG, "onEndOfSpeech: ");
    }

    /**
     * Example: one round yields sn 1 "hello" and sn 2 " there"; on the last result mContent goes
     * from "" to "hello there", the map is cleared, and the next round appends to it.
     */
    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        VelronoLog.d(TAG, "onResult: ");
        updateResults(recognizerResult);
        if (isLast) {
            String content = generateContent();
            mContent += content;
            mIatResults.clear();
            // After stop the accumulated text goes to the listener; while still started a new
            // round begins, so a pause longer than eos does not end the session.
            if (mState == STATE_CALLBACK) {
                VelronoLog.d(TAG, "onResult: content = " + mContent);
                callbackSuccess(mContent, mStopListener);
            } else if (mState == STATE_STARTED) {
                // 尚未stop，继续下一轮识别
                invokeSDK(mContext, mBos, mEos);
            }
        }
    }

    private String generateContent() {
        StringBuilder builder = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            builder.append(mIatResults.get(key));
        }
        return builder.toString();
    }

    /**
     * A repeated sn overwrites its text in place; if the JSON cannot be parsed, the text is stored
     * under the null key.
     */
    private void updateResults(RecognizerResult recognizerResult) {
        String text = JsonParser.parseIatResult(recognizerResult.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
            VelronoLog.d(TAG, "printResult: sn = " + sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mIatResults.put(sn, text);
    }

    @Override
    public void onError(SpeechError speechError) {
        // mStopListener is null until stop, so an error before stop is only stored and is reported
        // when stop finds STATE_ERROR.
        mState = STATE_ERROR;
        mErrorCode = speechError.getErrorCode();
        mErrorMsg = speechError.getPlainDescription(true);

        VelronoLog.d(TAG, "onError: errorCode = " + mErrorCode + ", msg = " + mErrorMsg);
        callbackFail(mErrorCode, mErrorMsg, mStopListener);
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

    }


    @Override
    public void onVolumeChanged(int volume, byte[] data) {

    }

    private void callbackSuccess(String content, OnStopListener listener) {
        // A null listener is ignored.
        if (listener != null) {
            listener.onSuccess(content);
        }
    }

    private void callbackFail(int errorCode, String errorMsg, OnStopListener listener) {
        if (listener != null) {
            listener.onFail(errorCode, errorMsg);
        }
    }

    /**
     * onFail receives the SDK error code and, for recognizer errors, its description; errors
     * recorded during startup carry a null message. onSuccess receives the text of all rounds
     * joined together.
     */
    public interface OnStopListener {
        void onFail(int errorCode, String errorMsg);

        void onSuccess(String content);
    }
}
