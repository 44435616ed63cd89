/*
 * Chooses at start between the privacy prompt and the chat by reading a stored flag, then switches
 * among three panes: the chat view, the folded product panel and, in guest mode, a GuestFragment.
 * The chat view reports back through RYIntendView.Callback (fold, open, hide keyboard, user
 * center, busy), and the guest page reports back through onUserAcceptPrivacy. Whether
 * mGuestFragment is non-null decides where the back key goes. Init data reaches the chat view
 * through an observer bound to this activity's lifecycle.
 */
package com.velrono.android.module.main.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrono.android.basicarc.manager.AppSettings;
import com.velrono.android.basicarc.model.bean.PromotionStruct;
import com.velrono.android.basicarc.network.io.VelronoPerference;
import com.velrono.android.basicarc.util.Utils;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.VelronoToast;
import com.velrono.android.lib.R;
import com.velrono.android.module.privacyagreement.activity.PrivacyAgreementActivity;
import com.velrono.android.module.ruyi.GuestFragment;
import com.velrono.android.module.ruyi.RYConversationDataManager;
import com.velrono.android.module.ruyi.bean.response.RYInitV6ResponseBean;
import com.velrono.android.module.ruyi.bean.response.RYInitV6ResponseWrapper;
import com.velrono.android.module.ruyi.bean.response.RYItemsRecommendResponseBean;
import com.velrono.android.module.ruyi.intend.view.RYIntendView;
import com.velrono.android.module.ruyi.main.RYInitV6DataManager;
import com.velrono.android.module.ruyi.utils.RYUtils;
import com.velrono.android.module.ruyi.webview.RYItemRecommendsManager;

/**
 * The app's main screen (the launcher activity). On a first start it asks for the privacy agreement;
 * refused, it shows the guest pages. Agreed, it hosts the chat assistant with a text input; when the
 * chat is folded (after product tags, or by its fold button) the last products are listed instead.
 */
public class PanoMainActivity extends AppCompatActivity implements RYIntendView.Callback, GuestFragment.GuestFragmentContainerCallback {

    /**
     * Request code that pairs the privacy agreement activity with its answer in onActivityResult.
     */
    public static final int REQUEST_PRIVACY_AGREEMENT = 1001;
    /** The stored flag: "1" once the privacy agreement was accepted. */
    public static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    /**
     * Latest created instance; onDestroy clears it only while it still points here, so an older
     * activity destroyed after a newer one was created does not wipe the newer reference.
     */
    private static PanoMainActivity sInstance;

    /** Set after a login: the emotion guide page is not shown again. */
    private boolean notToShowEmotion;
    private RYIntendView mIntendView;
    private EditText mInput;
    private View mProductPanel;
    private GuestFragment mGuestFragment;

    public static PanoMainActivity getInstance() {
        return sInstance;
    }

    public void flagNotToShowEmotion() {
        notToShowEmotion = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        setContentView(R.layout.activity_pano_main);
        mIntendView = new RYIntendView(this, true);
        mIntendView.setCallback(this);
        ((android.view.ViewGroup) findViewById(R.id.chat_container)).addView(mIntendView);
        mProductPanel = findViewById(R.id.product_panel);
        findViewById(R.id.open_chat).setOnClickListener(v -> openMain());
        mInput = findViewById(R.id.input_text);
        findViewById(R.id.send_button).setOnClickListener(v -> send());
        mInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME send action submits; returning false for any other action leaves it to
            // the default handling.
            if (actionId != EditorInfo.IME_ACTION_SEND) {
                return false;
            }
            send();
            return true;
        });
        // A null wrapper or a null bean leaves the chat view as it is, and each later non-null
        // value sets the view up again.
        RYInitV6DataManager.getInstance().getInitData().observe(this, new Observer<RYInitV6ResponseWrapper>() {
            @Override
            public void onChanged(@Nullable RYInitV6ResponseWrapper wrapper) {
                RYInitV6ResponseBean bean = wrapper == null ? null : wrapper.getResponseBean();
                if (bean != null) {
                    mIntendView.setupInMain(bean.getWelcome(), bean.getGuides(), null, null);
                }
            }
        });
        // Only the exact text "1" counts as agreed; a missing flag reads as "", which opens the
        // agreement first.
        if ("1".equals(VelronoPerference.getString(this, KEY_PRIVACY_AGREED, ""))) {
            startChat();
        } else {
            startActivityForResult(new Intent(this, PrivacyAgreementActivity.class), REQUEST_PRIVACY_AGREEMENT);
        }
    }

    private void startChat() {
        findViewById(R.id.chat_panel).setVisibility(View.VISIBLE);
        // Reloads the init data and the promotion cache each time the chat is started, whether
        // from onCreate, the agreement result or the guest page.
        RYInitV6DataManager.getInstance().refresh();
        PromotionStruct.requestGlobalCache(getApplicationContext());
    }

    private void acceptPrivacy() {
        // Storing the flag makes the next onCreate skip the agreement and go straight to
        // startChat.
        VelronoPerference.saveString(this, KEY_PRIVACY_AGREED, "1");
        AppSettings.getInstance().setGuestMode(false);
    }

    private void send() {
        String text = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        openMain();
        // insertUserInput drops the text while an answer runs: it then stays in the box.
        boolean sent = !RYConversationDataManager.getInstance().isWorking();
        // isWorking is read before the insert, so the box is cleared only when no answer was
        // running at the moment the text was handed over.
        mIntendView.insertUserInput(text);
        if (sent) {
            mInput.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PRIVACY_AGREEMENT) {
            return;
        }
        // Any result other than RESULT_OK, backing out included, puts the app in guest mode.
        if (resultCode == Activity.RESULT_OK) {
            acceptPrivacy();
            startChat();
        } else {
            AppSettings.getInstance().setGuestMode(true);
            mGuestFragment = new GuestFragment();
            mGuestFragment.setGuestFragmentContainer(this);
            // commitAllowingStateLoss, because this callback runs before onResume and may come
            // after the state was saved, when a plain commit would throw IllegalStateException.
            getFragmentManager().beginTransaction().add(R.id.guest_container, mGuestFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onUserAcceptPrivacy(String data) {
        acceptPrivacy();
        // The field is set to null after the removal, so onBackPressed returns to the default
        // behaviour.
        if (mGuestFragment != null) {
            getFragmentManager().beginTransaction().remove(mGuestFragment).commitAllowingStateLoss();
            mGuestFragment = null;
        }
        startChat();
    }

    @Override
    public void onBackPressed() {
        // While the guest page is shown, the back key is handed to it and the activity does not
        // finish on its own.
        if (mGuestFragment != null) {
            mGuestFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void endInput() {
        // Hides the keyboard of the input's window and drops the input's focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        mInput.clearFocus();
    }

    @Override
    public void hideIntendView() {
        mIntendView.setVisibility(View.GONE);
        // Folding rebuilds the product list from what RYItemRecommendsManager holds at this
        // moment, before the panel is made visible.
        showProducts(RYItemRecommendsManager.getInstance().getProducts());
        mProductPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void openMain() {
        mProductPanel.setVisibility(View.GONE);
        mIntendView.setVisibility(View.VISIBLE);
    }

    /** Lists the products' titles and prices; null lists none. */
    private void showProducts(RYItemsRecommendResponseBean products) {
        ViewGroup list = findViewById(R.id.product_list);
        // Cleared first so repeated folds do not stack rows; null products or a null item list
        // leave the list empty, and items without a value are skipped.
        list.removeAllViews();
        if (products == null || products.getItems() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (RYItemsRecommendResponseBean.RYRecommendItemsBean item : products.getItems()) {
            if (item == null || item.getValue() == null) {
                continue;
            }
            // Inflated with the list as parent but not attached, so the row gets layout params
            // that suit the list before addView.
            View row = inflater.inflate(R.layout.item_ry_intend_product, list, false);
            ((TextView) row.findViewById(R.id.productTitle)).setText(item.getValue().getTitle());
            ((TextView) row.findViewById(R.id.productPrice)).setText(item.getValue().getPrice());
            list.addView(row);
        }
    }

    @Override
    public void openUserCenter() {
        if (!Utils.isUserOAuthValid()) {
            AppSettings.getInstance().openLogin(this);
        } else {
            Utils.openVelronoScheme(this, RYUtils.buildUserCenterShowWeb(VelronoConfig.API_USER_CENTER));
        }
    }

    @Override
    public void showRYWorking() {
        VelronoToast.makeText(this, getString(R.string.ry_working), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the conversation manager and the chat view that the main screen is gone, then
        // drops the static reference.
        RYConversationDataManager.getInstance().onMainDestroy();
        mIntendView.destroy();
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
