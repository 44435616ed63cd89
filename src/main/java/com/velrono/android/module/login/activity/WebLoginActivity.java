/*
 * Shows the account login web page and ends the login flow. onCreate loads the login page into an
 * embedded browser fragment and adds this screen's callback to a static list shared by all
 * instances. A successful login comes back through onNewIntent, and handleLoginResult then builds
 * the result intent, passes it to the other open login screens and refreshes a cached login
 * promotion. The screen then either finishes at once or waits for a promotion broadcast.
 * promotionReceiver gets that broadcast only while the screen is resumed, and it ends the login
 * through pullLoginAndFinish.
 */
package com.velrono.android.module.login.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.velrono.android.application.BackgroundService;
import com.velrono.android.application.FLGlobalVariables;
import com.velrono.android.application.VelronoApplication;
import com.velrono.android.base.general.logger.VelronoLog;
import com.velrono.android.base.general.system.DataCenter;
import com.velrono.android.base.general.util.VelronoUrl;
import com.velrono.android.basicarc.constants.Const;
import com.velrono.android.basicarc.manager.AppSettings;
import com.velrono.android.basicarc.model.bean.PromotionBean;
import com.velrono.android.basicarc.model.bean.PromotionStruct;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.VelronoToast;
import com.velrono.android.basicarc.util.VelronoUtils;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.basicarc.util.loader.MemoryCache;
import com.velrono.android.basicarc.util.statusbar.ImmersionBar;
import com.velrono.android.lib.R;
import com.velrono.android.module.appstate.AppStateManager;
import com.velrono.android.module.main.activity.PanoMainActivity;
import com.velrono.android.module.promotion.PromotionProcessor;
import com.velrono.android.module.webview.ui.activity.BaseBrowserActivity;
import com.velrono.android.module.webview.ui.fragment.BaseFragmentWebview;
import com.velrono.android.module.webview.ui.fragment.BrowserInnerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号登陆页面
 */
public class WebLoginActivity extends BaseBrowserActivity {
    public static final String EXTRA_TYPE = "type";

    private static final String TAG = WebLoginActivity.class.getSimpleName();
    private static final String PROMOTION_KEY_LOGIN = "login";

    /**
     * Shared by every open instance. Each instance adds its own callback in onCreate and removes
     * it in onDestroy. If screens A and B are both open and B succeeds, A's callback gets B's
     * result intent, sets RESULT_OK and finishes, so stacked login screens close together.
     */
    private static List< ResultCallback> resultCallbacks = new ArrayList<>( );

    private String loginType;
    private Uri dataUri;

    private BaseFragmentWebview webFragment;
    /**
     * Set to true by refreshLoginPromotion when the cached promotion blocks. While true,
     * handleLoginResult does not finish, and the finish is left to promotionReceiver. Nothing here
     * sets it back to false.
     */
    private boolean promotionBlocking = false;
    /**
     * Time of the last back press that showed the quit tip; 0 means the next press starts a new
     * two-press cycle.
     */
    private long lastBackPressTime;

    private String fragmentTag = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VelronoLog.d(TAG, "onCreate: ");
        // Counts the login screens that are alive; onDestroy takes the count back down.
        FLGlobalVariables.isInLoginProcedure++;

        Intent intent = getIntent();
        loginType = intent.getStringExtra( EXTRA_TYPE);
        dataUri = intent.getData();

        setView(R.layout.activity_web_login, 2);

        webFragment = new  BrowserInnerFragment();
        fragmentTag = "single_pane";

        Bundle args = new Bundle();
        args.putString("url", "https://app.example/vip/login?from=native");
        // In guest mode the page gets nonav 0 and an opaque status bar; otherwise it gets nonav 1
        // and a transparent status bar. stbartextmode is 2 in both cases.
        if (AppSettings.getInstance( ).isGuestMode( )) {
            args.putInt("nonav", 0);
            args.putInt("stbartextmode", 2);
            args.putBoolean("need_transparent_status_bar", false);
        } else {
            args.putInt("nonav", 1);
            args.putInt("stbartextmode", 2);
            args.putBoolean("need_transparent_status_bar", true);
        }
        webFragment.setArguments(args);
        // The base class's fragment field points to the same fragment that is added below, so both
        // refer to one instance.
        mWebviewFragment = webFragment ;

        getSupportFragmentManager().beginTransaction().add(R.id.root_container, mWebviewFragment, fragmentTag).commit();
        webFragment.setUserVisibleHint(true);

        // Registered so that a login finished on another instance also closes this one.
        resultCallbacks.add(resultCallback);
    }


    @Override
    public void onBackPressed() {
        // Outside guest mode, back cannot simply leave the login screen; it goes through the
        // two-press exit instead.
        if (AppSettings.getInstance( ).isGuestMode()) {
            super.onBackPressed();
        } else {
            exitApp();
        }
    }

    // A second back press within two seconds quits the app.
    public void exitApp() {
        // Example: a press at 10000 ms with lastBackPressTime 0 gives a gap above 2000, so the
        // quit tip shows and 10000 is stored. A press at 11500 gives a gap of 1500, so the else
        // branch quits the app.
        if (VelronoUtils.getCurrentTimeMillis() - lastBackPressTime > 2000) {
            VelronoToast.makeText(this, R.string.quit_tip, Toast.LENGTH_SHORT).show();

            lastBackPressTime = VelronoUtils.getCurrentTimeMillis();
        } else {
            lastBackPressTime = 0;
            List<Activity> activities = AppStateManager.getInstance().listActivities();

            // Finishes from the last listed activity back to the first.
            for (int i = activities.size() - 1; i >= 0; i--) {
                activities.get(i).finish();
            }

            sendBroadcast(new Intent(Const.ACTIVITY_QUIT));

            // clean cache of MemoryCache.
            MemoryCache.getInstance(this).clear();
        }
    }

    /**
     * Does something only when a cached login promotion exists and needs a refresh. It asks for
     * the cache update and records whether that promotion blocks the normal finish (block == 1).
     */
    private void refreshLoginPromotion() {
        PromotionBean bean = PromotionStruct.getPromotionFromGlobalCache(PROMOTION_KEY_LOGIN);
        if (bean != null && bean.isNeedToRefresh2()) {
            PromotionStruct.requestUpdateGlobalCache(bean);
            promotionBlocking = bean.getBlock() == 1;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The callback other instances call: it hands their result to this screen's caller and closes
     * this screen.
     */
    private ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onResult(Intent intent) {
            setResult(RESULT_OK, intent);
            finish( );
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        // Two cases reach here: a login-success return, which is handled here, or an intent
        // carrying an authorization code. Any other intent is ignored and never passed to the base
        // class.
        if (intent == null) {
            return;
        }

        /**
         * 返回登录页面时先判断是否是登录成功返回
         */
        if ( intent.getBooleanExtra( "login_success", false )) {
            int emotion = intent.getIntExtra("login_set_emotion", 0);
            handleLoginResult(PROMOTION_KEY_LOGIN, emotion);
        } else {
            /* 没有微信授权码时不处理 */
            String wxCode = intent.getStringExtra( "weixin_code" );
            // With no code there is nothing for the base class to handle, so the intent is
            // dropped.
            if (TextUtils.isEmpty(wxCode) ){
                return;
            }
            super.onNewIntent(intent);
        }

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * The result is always set first. After that, for the login key, the screen finishes here only
     * if the promotion does not block and emotion is not 1. Example: emotion 0 and no blocking
     * hides the progress bar and finishes. Emotion 1 leaves the screen open, with the main screen
     * flagged not to show the emotion page.
     */
    public void handleLoginResult(String promotionKey, int emotion) {
        // 不需要登录之后去表情引导页
        if (emotion == 1) {
            PanoMainActivity.getInstance().flagNotToShowEmotion();
        }

        setResultIntent();

        if (promotionKey.equals(PROMOTION_KEY_LOGIN)) {
            VelronoApplication.isNewUser = false;
            refreshLoginPromotion();

            if (!promotionBlocking) {
                hideProgressBar();
                if (emotion != 1) {
                    pullLoginAndFinish();
                }
            }
        }
    }

    public void setResultIntent() {
        VelronoLog.d(TAG, "setResultIntent: ");
        // True only when the caller recorded in startClass is the main tab activity. It is stored
        // so that code elsewhere can read how the login was started.
        boolean startFromMain = (startClass != null && VelronoApplication.mIGetActivityClass.getMainTabActivity().getName().equals(startClass));

        DataCenter.getInstance().save("start_from_main", startFromMain);

        Intent intent = new Intent();
        if (!TextUtils.isEmpty(loginType)) {
            intent.putExtra(EXTRA_TYPE, loginType);
        }
        if (dataUri != null) {
            String handle = new VelronoUrl(dataUri).getQueryParameter("handle_ifanli_after_login");
            // When the handle parameter is "1", the URI is opened as an app scheme right away
            // instead of being returned in the result.
            if (TextUtils.equals(handle, "1")) {
                Utils.openVelronoScheme(this, dataUri.toString());
            } else {
                intent.setData(dataUri);
            }
        }

        /**
         * 外部或内部请求登录时传入附加信息返回
         */
        if (mExtras != null ) {
            intent.putExtras(mExtras);
        }

        for (ResultCallback callback : resultCallbacks) {
            if (callback == resultCallback) {
                // Skips this screen's own callback, because that callback would call finish; this
                // screen sets its own result below.
                continue;
            }

            callback.onResult(intent);
        }
        setResult(RESULT_OK, intent);
        /*
          登录完成,当前设置为非新用户
         */
        VelronoApplication.isNewUser = false;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void handleTitleBarEvent(int type) {
    }

    @Override
    protected void onDestroy( ){
        // Decremented before super, which balances the increment in onCreate.
        FLGlobalVariables.isInLoginProcedure--;
        super.onDestroy( );
        // Removes this screen's callback so that a later login elsewhere does not call a destroyed
        // screen.
        resultCallbacks.remove(resultCallback);
    }

    // register a promotion receiver to handle promotion action.
    private BroadcastReceiver promotionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction( );
            if (Const.ACTION_PROMOTION_LOGIN.equals(action )) {
                PromotionBean bean = (PromotionBean) intent.getSerializableExtra("data");
                handlePromotion(bean, action );
            }
        }

        // A null or unavailable promotion ends the login at once. Type 1 shows a layer and keeps
        // the screen open if that succeeds. Type 2 opens a link with request code 40 and then
        // waits for onActivityResult. Any failure and any other type ends the login.
        private void handlePromotion(PromotionBean bean, String action ) {
            if (bean == null || !bean.isAvailable2()) {
                finishLogin();
                return;
            }
            PromotionProcessor.handleAfterPromotion( WebLoginActivity.this.context, bean );
            int promotionType = bean.getPromotionType();
            if (promotionType == 1) {
                if (!PromotionProcessor.doLayerPromotion(WebLoginActivity.this, bean)) {
                    finishLogin();
                }
            } else if (promotionType == 2) {
                if (PromotionProcessor.doUrlPromotion( WebLoginActivity.this, bean,
                        40)) {
                    hideProgressBar();
                } else {
                    finishLogin();
                }
            } else {
                finishLogin();
            }
        }


        private void finishLogin() {
            hideProgressBar();
            pullLoginAndFinish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The link promotion's page (request code 40) has returned: the login ends as the receiver ends it.
        if (requestCode == 40) {
            hideProgressBar();
            pullLoginAndFinish();
        }
    }

    @Override
    public void onPause( ) {
        // The receiver is active only between onResume and onPause, so a promotion broadcast sent
        // while the screen is paused is not received.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(promotionReceiver);
        super.onPause( );
        FLGlobalVariables.isInMainModule = false;
    }

    @Override
    public void onResume() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Const.ACTION_PROMOTION_LOGIN);
        LocalBroadcastManager.getInstance(this).registerReceiver(promotionReceiver, filter);

        super.onResume();

        updateMainModuleFlag();
    }

    private void updateMainModuleFlag() {
        // Marks the main module as current only when the login was started from the main tab.
        // onPause clears the mark.
        if (startClass != null && VelronoApplication.mIGetActivityClass.getMainTabActivity().getName().equals(startClass)) {
            FLGlobalVariables.isInMainModule = true;
        }
    }

    private void pullLoginAndFinish() {
        Intent loginIntent = new Intent(BackgroundService.ACTION_PULL_LOGIN);
        // Limiting the broadcast to the app's own package keeps it to the app's receivers; the
        // screen then closes.
        loginIntent.setPackage(VelronoConfig.VELRONO_PACKAGE_NAME);
        sendBroadcast(loginIntent);

        finish( );
    }

    /**
     * The form the shared static list uses to pass a login result intent between instances.
     */
    interface ResultCallback {
        void onResult(Intent intent);
    }
}
