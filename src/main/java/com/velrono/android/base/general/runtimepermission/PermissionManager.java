package com.velrono.android.base.general.runtimepermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests runtime permissions. A request goes through a window-less fragment added to
 * the activity (a FragmentActivity), which receives the answer and tells the callbacks.
 */
public class PermissionManager {

    private static final String FRAGMENT_TAG = "PermissionManager.fragment";
    private static final int REQUEST_CODE = 0x7e1;

    private final FragmentActivity mActivity;

    public interface PermissionCallbacks {

        /** Some permissions were denied, none of them for good. */
        void onSomePermissionsDenied(List<String> granted, List<String> denied);

        /**
         * Some permissions were denied for good ("don't ask again": the system no longer shows the
         * request); denied holds every denied permission.
         */
        void onSomePermissionsPermanentlyDenied(List<String> granted, List<String> permanentlyDenied, List<String> denied);

        void onAllPermissionsGranted();
    }

    private PermissionManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public static PermissionManager getInstance(Activity activity) {
        return new PermissionManager((FragmentActivity) activity);
    }

    /** True when every permission is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks the user for the permissions that are not granted yet; the answer goes to callbacks. */
    public void requestPermissions(PermissionCallbacks callbacks, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermissions(mActivity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callbacks.onAllPermissionsGranted();
            return;
        }
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        fragment.mCallbacks = callbacks;
        fragment.mRequested = missing;
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** Receives the answer of the system's permission request. */
    public static class RequestFragment extends Fragment {

        private PermissionCallbacks mCallbacks;
        private List<String> mRequested;

        /**
         * A permission counts as granted only when the answer grants it; an answer without it (the
         * request was cancelled) denies it.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            PermissionCallbacks callbacks = mCallbacks;
            mCallbacks = null;
            if (requestCode != REQUEST_CODE || callbacks == null || getActivity() == null) {
                return;
            }
            List<String> answeredGranted = new ArrayList<>();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    answeredGranted.add(permissions[i]);
                }
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> permanentlyDenied = new ArrayList<>();
            for (String permission : mRequested) {
                if (answeredGranted.contains(permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    // After a denial the system offers a rationale unless the user chose "don't ask again".
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                        permanentlyDenied.add(permission);
                    }
                }
            }
            if (!permanentlyDenied.isEmpty()) {
                callbacks.onSomePermissionsPermanentlyDenied(granted, permanentlyDenied, denied);
            } else if (!denied.isEmpty()) {
                callbacks.onSomePermissionsDenied(granted, denied);
            } else {
                callbacks.onAllPermissionsGranted();
            }
        }
    }
}
