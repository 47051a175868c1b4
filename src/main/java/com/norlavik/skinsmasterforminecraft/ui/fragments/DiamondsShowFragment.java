/*
 * Shows a dialog that cannot be cancelled and asks the user to spend part of a stored diamond
 * balance on an item, tinted with a color looked up from the item's type. newInstance packs the
 * title, type, cost and a post code into arguments, onCreate reads them back, and onCreateView
 * binds the views and paints them with the color. Accepting subtracts the cost from
 * PreferencesManager's balance and posts events carrying the post code; if the balance is too
 * small, the get-more button shakes, and that button opens DiamondsGetFragment. While started, the
 * fragment listens on EventBus so the shown balance refreshes when NotifyNewDiamonds arrives.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyManipulateDiamonds;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyNewDiamonds;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyToMainActivity;
import com.norlavik.skinsmasterforminecraft.data.managers.PreferencesManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.norlavik.skinsmasterforminecraft.utils.ColorUtils;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;
import android.support.design.button.MaterialButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiamondsShowFragment extends AppCompatDialogFragment {

    @BindView(R.id.button_add_edit_skin)
    TextView mAccept;
    @BindView(R.id.diamonds_bonus_count_need_image)
    ImageView mDiamondsNeed;
    @BindView(R.id.cancelText)
    TextView mTextClose;
    @BindView(R.id.diamonds_bonus_count)
    TextView mDiamondsCurrentCount;
    @BindView(R.id.edit_add_title)
    TextView mTitleText;
    @BindView(R.id.diamonds_bonus_count_need)
    TextView mNeedText;
    @BindView(R.id.edit_add_skin_bottom_panel)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.card_buy_more_diamonds)
    MaterialButton mGetDiamonds;

    /**
     * Filled in onCreate; mColor is the one value not kept in the bundle and is recomputed from
     * mType each time the fragment is created.
     */
    private String mTitle;
    private int mType;
    private int mColor;
    private int mDiamonds;
    private int mPostCode;

    /**
     * Bundle keys shared by newInstance and onCreate; if a key differs between the two sides,
     * onCreate reads the default 0 or null instead.
     */
    private static final String SKIN_TITLE = "skin_title";
    private static final String SKIN_TYPE = "skin_type";
    private static final String SKIN_DIAMONDS = "skin_diamonds";
    private static final String SKIN_POST = "skin_post";

    /**
     * Values travel in the arguments Bundle so they survive the system recreating the fragment;
     * postType is not read here beyond being echoed in the NotifyManipulateDiamonds event on
     * accept.
     */
    public static DiamondsShowFragment newInstance(String title, int type, int needDiamonds, int postType) {
        DiamondsShowFragment diamondsShowFragment = new DiamondsShowFragment();
        Bundle args = new Bundle();
        args.putString(SKIN_TITLE, title);
        args.putInt(SKIN_TYPE, type);
        args.putInt(SKIN_DIAMONDS, needDiamonds);
        args.putInt(SKIN_POST, postType);
        diamondsShowFragment.setArguments(args);
        return diamondsShowFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        // Assumes creation through newInstance, since getArguments() returns null when no
        // arguments were set.
        mTitle = getArguments().getString(SKIN_TITLE);
        mType = getArguments().getInt(SKIN_TYPE);
        mColor = TypesManager.getInstance().getColorByType(mType);
        mDiamonds = getArguments().getInt(SKIN_DIAMONDS);
        mPostCode = getArguments().getInt(SKIN_POST);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows onStart/onStop, after onCreateView has bound the views, so onEvent
        // only touches live views; because the subscription is sticky, registering also delivers
        // the last posted NotifyNewDiamonds at once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the window's content is set, which happens only after
        // this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.buy_diamonds_card, container, false);
        ButterKnife.bind(this, view);
        // With cancelling off, back presses and outside taps do nothing, so the dialog closes only
        // through onClose or a successful onAccept.
        setCancelable(false);
        changeColor(mDiamondsNeed, mColor);
        mNeedText.setTextColor(mColor);
        mLayoutBottom.setBackgroundColor(mColor);
        // Balance as of inflation; onEvent rewrites this text when new diamonds are announced.
        mDiamondsCurrentCount.setText(String.valueOf(PreferencesManager.getInstance().getDiamonds()));
        mTitleText.setText(mTitle);
        mGetDiamonds.setTextColor(mColor);
        mGetDiamonds.setStrokeColor(ColorStateList.valueOf(mColor));
        mGetDiamonds.setHighlightColor(mColor);
        // Ripple uses a lighter shade of the type color (factor 0.6) so presses stay visible
        // against text and stroke in the full color.
        mGetDiamonds.setRippleColor(ColorStateList.valueOf(ColorUtils.lighter(mColor, 0.6f)));

        // getDimension returns pixels as a float; the cast truncates, e.g. 10.5 becomes 10.
        int padding = (int) getResources().getDimension(R.dimen.dp_4);

        // mutate() gives this drawable its own state so the color filter below does not tint other
        // users of the diamonds_icon resource.
        final Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.diamonds_icon).mutate();
        ScaleDrawable scaleDrawable = new ScaleDrawable(drawable, Gravity.CENTER, 0.4f, 0.4f);
        // A ScaleDrawable at level 0 draws nothing; at level 1 of 10000 the width shrinks by 0.4 ×
        // 9999/10000, about 40%, so the icon shows at roughly 60% of its bounds.
        scaleDrawable.setLevel(1);
        scaleDrawable.setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);

        // The same tinted icon sits on both the left and right of the button text.
        mGetDiamonds.setCompoundDrawablesWithIntrinsicBounds(scaleDrawable, null, scaleDrawable, null);
        mGetDiamonds.setIconPadding(0);
        mGetDiamonds.setPadding(padding, 0, padding, 0);

        mNeedText.setText(String.valueOf(mDiamonds));
        return view;
    }

    @OnClick(R.id.card_buy_more_diamonds)
    void getDiamonds() {
        // The tag lookup stops repeated taps from stacking a second DiamondsGetFragment; it must
        // match the tag passed to add below.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("diamonds_get") != null) return;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment getDiamonds = DiamondsGetFragment.newInstance(mType);
        transaction.add(getDiamonds, "diamonds_get");
        // commitAllowingStateLoss lets the commit go through even after the activity saved its
        // state, though the added fragment can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.cancelText)
    void onClose() {
        getDialog().dismiss();
    }

    @OnClick(R.id.button_add_edit_skin)
    void onAccept() {
        // Example: balance 50, cost 30 gives 20, so the balance is set to 20; balance 20, cost 30
        // gives -10 and only the shake runs. A cost equal to the balance is allowed and leaves 0.
        int result = PreferencesManager.getInstance().getDiamonds() - mDiamonds;
        if (result >= 0) {
            PreferencesManager.getInstance().setDiamonds(PreferencesManager.getInstance().getDiamonds() - mDiamonds);
            // Subscribers receive the post code given to newInstance; the sticky
            // NotifyToMainActivity stays held by EventBus for subscribers that register later.
            EventBus.getDefault().post(new NotifyManipulateDiamonds(mPostCode));
            EventBus.getDefault().postSticky(new NotifyToMainActivity(MyConfig.NOTIFY_WHEN_GET_NEW_DIAMONDS));
            dismiss();
        } else {
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.error_anim);
            mGetDiamonds.startAnimation(shake);
        }
    }

    /**
     * SRC_ATOP keeps the image's alpha and replaces its color, so the icon keeps its shape but is
     * filled with the given color.
     */
    private void changeColor(ImageView colorize, final int color) {
        colorize.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyNewDiamonds message) {
        // Other message codes are ignored; the count is reread from PreferencesManager rather than
        // taken from the event.
        if (message.message == MyConfig.NOTIFY_NEW_DIAMONDS) {
            mDiamondsCurrentCount.setText(String.valueOf(PreferencesManager.getInstance().getDiamonds()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
