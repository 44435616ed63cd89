/*
 * Shows up to four guide scenes, each a title and a question, in fixed slots, and reports the
 * question of a tapped slot to a listener. showGuides either fills the slots at once or types them
 * out in turn. When typing, each slot's title and then its question appear one character at a time
 * on the shared handler, and finishing one slot starts the next. Scenes after the fourth are
 * ignored.
 */
package com.velrono.android.module.ruyi.intend.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrono.android.basicarc.util.CollectionUtils;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.lib.R;
import com.velrono.android.module.ruyi.bean.response.RYGuideScene;

import java.util.List;

public class RYScenesView extends LinearLayout {
    public static final String TAG = RYScenesView.class.getSimpleName();
    private List<RYGuideScene> mSceneList;
    private View mSceneView1;
    private View mSceneView2;
    private View mSceneView3;
    private View mSceneView4;
    private TextView mSceneTitle1;
    private TextView mSceneContent1;
    private TextView mSceneTitle2;
    private TextView mSceneContent2;
    private TextView mSceneTitle3;
    private TextView mSceneContent3;
    private TextView mSceneTitle4;
    private TextView mSceneContent4;
    private Handler mHandler = new Handler();
    /**
     * Delay in milliseconds between typed characters; it stays zero until setSpeed is called, in
     * which case each character follows on the next handler message.
     */
    private long mGuideSpeed;
    private OnQuestionClickListener mOnQuestionClickListener;

    public RYScenesView(Context context) {
        this(context, null);
    }

    public RYScenesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The slot views are found only here, so showGuides must not run before this view has been
     * inflated from its layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSceneView1 = findViewById(R.id.scene1);
        mSceneView2 = findViewById(R.id.scene2);
        mSceneView3 = findViewById(R.id.scene3);
        mSceneView4 = findViewById(R.id.scene4);

        mSceneTitle1 = findViewById(R.id.sceneTitle1);
        mSceneContent1 = findViewById(R.id.sceneContent1);
        mSceneTitle2 = findViewById(R.id.sceneTitle2);
        mSceneContent2 = findViewById(R.id.sceneContent2);
        mSceneTitle3 = findViewById(R.id.sceneTitle3);
        mSceneContent3 = findViewById(R.id.sceneContent3);
        mSceneTitle4 = findViewById(R.id.sceneTitle4);
        mSceneContent4 = findViewById(R.id.sceneContent4);
    }

    /**
     * Returns early when given the same list instance, so repeated calls don't restart the typing;
     * a different list with equal contents still restarts. reset true fills the slots at once, and
     * false types them in turn. A null or empty list hides the whole view.
     */
    public void showGuides(List<RYGuideScene> sceneList, boolean reset) {
        if (mSceneList == sceneList) {
            return;
        }
        this.mSceneList = sceneList;
        // Stops the typing of the scenes shown before.
        mHandler.removeCallbacksAndMessages(null);
        if (sceneList != null && !CollectionUtils.isEmpty(sceneList)) {
            setVisibility(VISIBLE);
            // All four slots are hidden first, so that a shorter list, for example two scenes
            // after four, leaves slots 3 and 4 hidden.
            mSceneView1.setVisibility(GONE);
            mSceneView2.setVisibility(GONE);
            mSceneView3.setVisibility(GONE);
            mSceneView4.setVisibility(GONE);
            if (reset) {
                if (sceneList.size() >= 1) {
                    setupScene(false, sceneList.get(0), mSceneView1, mSceneTitle1, mSceneContent1, null);
                }
                if (sceneList.size() >= 2) {
                    setupScene(false, sceneList.get(1), mSceneView2, mSceneTitle2, mSceneContent2, null);
                }
                if (sceneList.size() >= 3) {
                    setupScene(false, sceneList.get(2), mSceneView3, mSceneTitle3, mSceneContent3, null);
                }
                if (sceneList.size() >= 4) {
                    setupScene(false, sceneList.get(3), mSceneView4, mSceneTitle4, mSceneContent4, null);
                }
            } else {
                setupScene1WithAnim(sceneList);
            }

        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Each step types one slot and passes the next step as its finish listener, so slot n+1 starts
     * only after slot n's question is complete; a list of two stops after slot 2.
     */
    private void setupScene1WithAnim(List<RYGuideScene> sceneList) {
        if (sceneList.size() >= 1) {
            setupScene(true, sceneList.get(0), mSceneView1, mSceneTitle1, mSceneContent1, () -> {
                setupScene2WithAnim(sceneList);
            });
        }
    }

    private void setupScene2WithAnim(List<RYGuideScene> sceneList) {
        if (sceneList.size() >= 2) {
            setupScene(true, sceneList.get(1), mSceneView2, mSceneTitle2, mSceneContent2, () -> {
                setupScene3WithAnim(sceneList);
            });
        }
    }

    private void setupScene3WithAnim(List<RYGuideScene> sceneList) {
        if (sceneList.size() >= 3) {
            setupScene(true, sceneList.get(2), mSceneView3, mSceneTitle3, mSceneContent3, () -> {
                setupScene4WithAnim(sceneList);
            });
        }
    }

    private void setupScene4WithAnim(List<RYGuideScene> sceneList) {
        if (sceneList.size() >= 4) {
            setupScene(true, sceneList.get(3), mSceneView4, mSceneTitle4, mSceneContent4, null);
        }
    }


    /**
     * Makes the slot visible, treats a null title or question as blank, and sets a click handler
     * that reports the full question even while it is still being typed.
     */
    private void setupScene(boolean animate, final RYGuideScene scene, final View view, final TextView sceneTitle, final TextView sceneContent,
                            OnTypeFinishListener listener) {
        view.setVisibility(VISIBLE);
        final String title = Utils.nullToBlank(scene.getScene());
        final String content = Utils.nullToBlank(scene.getQuestion());
        if (animate) {
            // Clears any pending typing so that only one slot types at a time on the shared
            // handler.
            mHandler.removeCallbacksAndMessages(null);
            // One-element arrays serve as counters that the anonymous Runnable can change.
            final int[] titleCounter = new int[1];
            final int[] contentCounter = new int[1];
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Each run adds one character, first to the title and then to the question.
                    // For example, title "ab" with question "xyz" takes five runs, and the
                    // listener fires on the fifth. If the question is empty, the run after the
                    // title posts nothing and the listener is never called, so later slots are not
                    // typed.
                    if (titleCounter[0] < title.length()) {
                        titleCounter[0]++;
                        String titleSub = title.substring(0, titleCounter[0]);
                        sceneTitle.setText(titleSub);
                        mHandler.postDelayed(this, mGuideSpeed);
                    } else if (contentCounter[0] < content.length()) {
                        contentCounter[0]++;
                        String contentSub = content.substring(0, contentCounter[0]);
                        sceneContent.setText(contentSub);
                        if (contentCounter[0] >= content.length()) {
                            if (listener != null) {
                                listener.onTypeFinish();
                            }
                        } else {
                            mHandler.postDelayed(this, mGuideSpeed);
                        }
                    }
                }
            });
        } else {
            sceneTitle.setText(title);
            sceneContent.setText(content);
        }
        view.setOnClickListener(v -> {
            if (mOnQuestionClickListener != null) {
                mOnQuestionClickListener.onQuestionClick(content);
            }
        });
    }

    /**
     * Receives the full question text of whichever slot is tapped.
     */
    public void setOnQuestionClickListener(OnQuestionClickListener onQuestionClickListener) {
        this.mOnQuestionClickListener = onQuestionClickListener;
    }

    /**
     * Applies from the next typed character, since each run reads mGuideSpeed again when it posts.
     */
    public void setSpeed(long guideSpeed) {
        mGuideSpeed = guideSpeed;
    }

    public interface OnQuestionClickListener {
        void onQuestionClick(String question);
    }

    private interface OnTypeFinishListener {
        void onTypeFinish();
    }
}
