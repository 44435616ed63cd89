/*
 * Opens the main activity with the privacy agreement stored as accepted and waits until the guide
 * shows its fourth scene. Tests then type into the chat, poll with waitFor and read the visible
 * chat texts; close ends the activity's lifecycle.
 */
package com.velrono.android.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.velrono.android.basicarc.network.io.VelronoPerference;
import com.velrono.android.lib.R;
import com.velrono.android.module.main.activity.PanoMainActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Drives the main screen's chat as a user would: the agreement already accepted, text typed and sent. */
public class MainScreen {
    public final ActivityController<PanoMainActivity> controller;
    public final PanoMainActivity activity;

    public MainScreen() throws InterruptedException {
        // Stored before the activity is built, so it starts on the main screen instead of asking
        // for the agreement.
        VelronoPerference.saveString(RuntimeEnvironment.getApplication(), PanoMainActivity.KEY_PRIVACY_AGREED, "1");
        controller = Robolectric.buildActivity(PanoMainActivity.class).setup();
        activity = controller.get();
        // The guide is done once scene4 is shown and sceneContent4 has text, which can take many
        // looper rounds.
        waitFor(() -> visible(R.id.scene4) && text(R.id.sceneContent4).length() > 0);
    }

    public void ask(String text) {
        ((EditText) activity.findViewById(R.id.input_text)).setText(text);
        // Only sends; the reply comes later, so callers follow this with waitFor and chatShows.
        activity.findViewById(R.id.send_button).performClick();
    }

    /** Idles the main looper (delayed tasks included) until the condition holds; 10 s of real time at most. */
    public void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // On timeout the message lists chatTexts, to show what the chat held.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out; chat shows " + chatTexts());
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            Thread.sleep(10);
        }
    }

    /** The visible texts of the chat list, top to bottom. */
    public List<String> chatTexts() {
        List<String> out = new ArrayList<>();
        collect(activity.findViewById(R.id.recyclerView), out);
        return out;
    }

    public boolean chatShows(String part) {
        for (String t : chatTexts()) if (t.contains(part)) return true;
        return false;
    }

    public boolean visible(int id) {
        View v = activity.findViewById(id);
        // isShown also needs every ancestor to be visible, unlike the own-visibility check in
        // collect.
        return v != null && v.isShown();
    }

    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public void close() {
        controller.pause().stop().destroy();
    }

    private static void collect(View v, List<String> out) {
        // A hidden view ends the walk for its whole subtree. TextViews with text are added
        // depth-first, which gives layout order from top to bottom.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
