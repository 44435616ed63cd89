/*
 * Process-wide application object whose static fields hold shared state: the logged-in user,
 * config, new-user flag, main-screen lookup and activity-result manager. onCreate publishes the
 * instance, then registers app-state tracking and sets up the router.
 */
package com.velrono.android.application;

import android.app.Application;

import com.velrono.android.base.manager.ActivityManager;
import com.velrono.android.basicarc.model.bean.ConfigResource;
import com.velrono.android.basicarc.model.bean.UserOAuthData;
import com.velrono.android.module.appstate.AppStateManager;
import com.velrono.android.module.main.activity.PanoMainActivity;
import com.velrono.android.module.router.IfanliRouter;

public class VelronoApplication extends Application {

    public static VelronoApplication instance;
    /** The logged-in user; an empty object (id 0) while logged out. */
    public static UserOAuthData userAuthdata = new UserOAuthData();
    public static ConfigResource configResource = new ConfigResource();
    public static boolean isNewUser;
    public static IGetActivityClass mIGetActivityClass = new IGetActivityClass() {
        @Override
        public Class<?> getMainTabActivity() {
            return PanoMainActivity.class;
        }
    };
    public static ActivityManager activityManager = new ActivityManager();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other setup calls so the instance is already non-null while they run; it
        // stays null until the system calls onCreate.
        instance = this;
        AppStateManager.getInstance().register(this);
        IfanliRouter.init();
    }
}
