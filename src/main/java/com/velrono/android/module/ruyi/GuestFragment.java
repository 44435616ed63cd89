/*
 * Shows a guest-mode screen: a ViewPager of three cropped images, any of which opens a privacy
 * consent dialog when tapped. The dialog text holds two tappable titles that open the privacy
 * policy and registration agreement screens. Quitting only dismisses the dialog, while agreeing
 * dismisses it and notifies the container set through setGuestFragmentContainer. onBackPressed is
 * a plain public method rather than an override, so it acts only when the host calls it; it
 * finishes the activity on a second press within two seconds.
 */
package com.velrono.android.module.ruyi;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrono.android.basicarc.util.BaseClickableSpan;
import com.velrono.android.basicarc.util.VelronoLog;
import com.velrono.android.basicarc.util.VelronoToast;
import com.velrono.android.basicarc.util.TimeUtil;
import com.velrono.android.lib.R;
import com.velrono.android.module.privacyagreement.activity.PrivacyAgreementDetailActivity;
import com.velrono.android.module.privacyagreement.activity.RegisterAgreementActivity;

import java.util.ArrayList;
import java.util.List;

public class GuestFragment extends Fragment {
    public final static String TAG = GuestFragment.class.getSimpleName();
    /**
     * Time of the last back press that showed the exit toast; 0 means no press is pending.
     */
    private long mExitTime = 0;
    /**
     * Receives the agree event; it may stay null, in which case agreeing only closes the dialog.
     */
    private GuestFragmentContainerCallback mGuestFragmentContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guest_mode, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = view.findViewById(R.id.viewpager);

        ImageView imageView1 = new ImageView(getActivity());
        imageView1.setImageResource(R.drawable.ic_guest1);
        ImageView imageView2 = new ImageView(getActivity());
        imageView2.setImageResource(R.drawable.ic_guest2);
        ImageView imageView3 = new ImageView(getActivity());
        imageView3.setImageResource(R.drawable.ic_guest3);

        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The adapter reuses these three fixed views instead of creating pages; the list is final
        // so the anonymous adapter can capture it.
        final List<View> viewList = new ArrayList<>();
        viewList.add(imageView1);
        viewList.add(imageView2);
        viewList.add(imageView3);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each position always maps to the same view, which is added to the container and
                // also returned as the page key.
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Matches because instantiateItem returns the view itself as its key.
                return view == object;
            }
        });

        // One listener is shared by all three images, so tapping any page opens the same dialog.
        View.OnClickListener goLogin = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog();
            }
        };

        imageView1.setOnClickListener(goLogin);
        imageView2.setOnClickListener(goLogin);
        imageView3.setOnClickListener(goLogin);
    }

    private void showPrivacyDialog() {
        VelronoLog.d(TAG, "showPrivacyDialog: ");
        Activity activity = getActivity();
        // No dialog is built while the fragment is detached or the activity is finishing, since
        // there is no live window to show it in.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity(), com.velrono.android.base.R.style.ConfirmDialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_privacy_rationale, null);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = view.findViewById(R.id.tip);
        SpannableString spannableString = new SpannableString(
                "您可再次查看《如意隐私政策》、《如意用户注册协议》全文。如您同意我的政策内容后，您可继续使用如意。");
        // The text is 49 characters long, so this span colours all of it black; the two link spans
        // below set their own colour for their ranges.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 49,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Range 6 to 14 covers the first bracketed title with its brackets: six leading
        // characters, then eight for the title. Tapping it opens the privacy policy detail screen.
        spannableString.setSpan(new BaseClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), PrivacyAgreementDetailActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#1677FE"));
                ds.setUnderlineText(false);
            }
        }, 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Range 15 to 25 skips the separator at index 14 and covers the ten-character second
        // title. Tapping it opens the registration agreement screen.
        spannableString.setSpan(new BaseClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), RegisterAgreementActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#1677FE"));
                ds.setUnderlineText(false);
            }
        }, 15, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod the clickable spans receive no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        View quit = view.findViewById(R.id.quit);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VelronoLog.d(TAG, "onClick: privacy denied");
                dialog.dismiss();
            }
        });

        View agree = view.findViewById(R.id.agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                VelronoLog.d(TAG, "onClick: privacy agreed");
                if (mGuestFragmentContainer != null) {
                    // null is passed as the data argument; what accepting leads to is left to the
                    // container.
                    mGuestFragmentContainer.onUserAcceptPrivacy(null);
                }
            }
        });

        // Not cancelable, so back presses and outside taps cannot close it; only quit or agree do.
        dialog.setCancelable(false);

        // Window attributes are set after the content and before show(), centring the dialog at
        // its content size.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        dialog.show();
    }

    /**
     * Double press to exit. With mExitTime at 0, the first press finds a gap above 2000 ms, shows
     * the press-again toast and records the time. A press 1500 ms later takes the else branch,
     * clears mExitTime and finishes the activity. A press 2500 ms later shows the toast again
     * instead.
     */
    public void onBackPressed() {
        VelronoLog.d(TAG, "onBackPressed: ");
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if ((TimeUtil.getCurrentTimeMillis() - mExitTime) > 2000) {
            VelronoToast.makeText(getActivity(),
                    "再按一次退出如意", Toast.LENGTH_SHORT).show();
            mExitTime = TimeUtil.getCurrentTimeMillis();
        } else {
            mExitTime = 0;
            activity.finish();
        }
    }

    /**
     * Implemented by the container to learn that the user agreed in the privacy dialog.
     */
    public interface GuestFragmentContainerCallback {
        void onUserAcceptPrivacy(String data);
    }

    public void setGuestFragmentContainer(GuestFragmentContainerCallback guestFragmentContainer) {
        this.mGuestFragmentContainer = guestFragmentContainer;
    }
}
