package com.velrono.android.testing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: the app's start. Launches the manifest's LAUNCHER activity under Robolectric, lets it
 * settle, prints the screen's visible texts and writes target/screenshots/launch.png. On a fresh start
 * that is the privacy agreement: it then agrees, and writes the main screen as target/screenshots/main.png.
 * Run: mvn -q test -Dtest=AppLauncher  (its name matches no surefire include, so `mvn test` skips it).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /** Starts the LAUNCHER activity found through the package manager, as a device would. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no LAUNCHER activity in the manifest of " + pkg);
        String name = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        main.setClassName(pkg, name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, main).setup();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return controller;
    }

    /** Runs the main looper, delayed tasks included, while background requests come back (ms of real time). */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    @Test
    public void launch_app() throws Exception {
        StubBackend.ensureStarted();
        Activity main = launch().get();
        Activity shown = main;
        // A fresh start asks for the privacy agreement first: show it, then agree as a user would.
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(main).peekNextStartedActivityForResult();
        Intent asked = forResult == null ? null : forResult.intent;
        if (asked != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(asked.getComponent().getClassName());
            shown = Robolectric.buildActivity(cls, asked).setup().get();
        }
        snapshot(shown, "launch");
        if (shown != main) {
            View agree = shown.findViewById(com.velrono.android.lib.R.id.tv_agree);
            if (agree != null) {
                agree.performClick();
                settle(200);
                Shadows.shadowOf(main).receiveResult(asked, Shadows.shadowOf(shown).getResultCode(), Shadows.shadowOf(shown).getResultIntent());
                // The welcome is typed out, then the guide scenes one after another.
                long deadline = System.currentTimeMillis() + 10_000;
                TextView lastScene = main.findViewById(com.velrono.android.lib.R.id.sceneContent4);
                while ((lastScene == null || lastScene.getText().length() == 0) && System.currentTimeMillis() < deadline) {
                    settle(100);
                    lastScene = main.findViewById(com.velrono.android.lib.R.id.sceneContent4);
                }
                settle(500);
                snapshot(main, "main");
            }
        }
    }

    private static void snapshot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView().getRootView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[AppLauncher] " + a.getClass().getName() + "; screenshot " + out);
        dump(root);
    }

    private static void dump(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("[AppLauncher]   " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }
}
