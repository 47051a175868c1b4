/*
 * Shows a dialog card with the current diamond count, tinted in the color that TypesManager
 * returns for the type position given to newInstance. onCreate reads the arguments. onCreateView
 * binds the views through ButterKnife and fills in the title, the count, the admin buttons and the
 * premium days. The EventBus subscribers then update the card while the fragment is between
 * onStart and onStop. The count shown is read back from PreferencesManager each time it is set;
 * the admin buttons write it and post sticky events that both this fragment and the main activity
 * receive. Taps post to the main activity, start an in-app purchase, or dismiss the dialog.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v4.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyNewDiamonds;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyToMainActivity;
import com.norlavik.skinsmasterforminecraft.data.eventbus.NotifyWhenPurchase;
import com.norlavik.skinsmasterforminecraft.data.managers.PreferencesManager;
import com.norlavik.skinsmasterforminecraft.data.managers.PurchaseManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.norlavik.skinsmasterforminecraft.ui.views.smallbang.SmallBangView;
import com.norlavik.skinsmasterforminecraft.utils.ColorUtils;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;
import android.support.design.card.MaterialCardView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiamondsGetFragment extends AppCompatDialogFragment {

    /**
     * Bundle keys for the arguments. The value under ADD_MORE_DIAMONDS is -1 when the card should
     * only show the current balance.
     */
    private static final String TYPE_POSITION = "type_position";
    private static final String ADD_MORE_DIAMONDS = "more_diamonds";

    @BindView(R.id.button_get_diamonds_skin)LinearLayoutCompat mButton;
    @BindView(R.id.frame_get_diamonds_skin)LinearLayoutCompat mFrame;
    @BindView(R.id.diamonds_card_icon)AppCompatImageView mIcon;
    @BindView(R.id.diamonds_card_current)AppCompatTextView mCurrentDiamonds;
    @BindView(R.id.get_title)AppCompatTextView mTitle;
    @BindView(R.id.get_helper)AppCompatTextView mHelper;
    @BindView(R.id.admin_diamonds_minus)AppCompatImageButton mAdminMinus;
    @BindView(R.id.admin_diamonds_plus)AppCompatImageButton mAdminPlus;
    @BindView(R.id.premium_count_days_diamonds) AppCompatTextView mCountPremiumDays;
    @BindView(R.id.diamonds_card_title) AppCompatTextView mTitleMain;
    @BindView(R.id.diamonds_card_buy_container) MaterialCardView mBuyContainer;
    @BindView(R.id.diamonds_card_buy_textview) TextView mBuyTextview;
    @BindView(R.id.diamonds_card_buy_imageview) AppCompatImageView mBuyImageView;
    @BindView(R.id.dots_view)SmallBangView animNewDiamonds;


    /**
     * Type position from the arguments; it is used only to look up mColor.
     */
    private int mType;
    /**
     * Tint applied to the button, texts, icons, admin buttons and the burst dots.
     */
    private int mColor;
    /**
     * Number of diamonds just received, or -1 for the plain balance card.
     */
    private int mMoreDiamonds;

    /**
     * Builds the plain form of the card: storing -1 makes onCreateView show the current-diamonds
     * title instead of a "you got N" title.
     */
    public static DiamondsGetFragment newInstance(int position) {
        DiamondsGetFragment fragment = new DiamondsGetFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_POSITION,position);
        args.putInt(ADD_MORE_DIAMONDS, -1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the card with moreDiamonds shown in the title as the amount just received; passing -1
     * gives the plain form.
     */
    public static DiamondsGetFragment newInstance(int position, int moreDiamonds) {
        DiamondsGetFragment fragment = new DiamondsGetFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_POSITION,position);
        args.putInt(ADD_MORE_DIAMONDS, moreDiamonds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before onCreateDialog builds the dialog, so it is called here.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
        // getArguments() is read without a null check, so the fragment must be built through a
        // newInstance method. Without the ADD_MORE_DIAMONDS key, getInt would return 0 instead of
        // -1, and the title would read as receiving 0.
        mType = getArguments().getInt(TYPE_POSITION);
        mColor = TypesManager.getInstance().getColorByType(mType);
        mMoreDiamonds = getArguments().getInt(ADD_MORE_DIAMONDS);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must be called before the dialog's content is set, so it comes straight
        // after creation.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.diamonds_card, container, false);
        ButterKnife.bind(this, rootView);

        mButton.setBackgroundColor(mColor);
        mCountPremiumDays.setTextColor(mColor);
        mCurrentDiamonds.setTextColor(mColor);
        mCurrentDiamonds.setText(String.valueOf(PreferencesManager.getInstance().getDiamonds()));

        // Any value other than -1, including 0, gets the "you got N" title.
        if (mMoreDiamonds != -1) {
            if(Locale.getDefault().getLanguage().equals("ru")) {
                // Russian plural ending for the diamonds count
                String ending = "ов";
                // The Russian ending depends on the last two digits. 5 to 20 keeps the default
                // ending. Otherwise a last digit of 1 gives no ending, 2 to 4 gives the short
                // ending, and anything else keeps the default. For example, 21 gives 21 and last
                // digit 1, so no ending; 12 falls in 5..20, so the default; 3 gives the short
                // ending; 0 gives the default.
                int lastTwoDigits = mMoreDiamonds % 100;
                if (lastTwoDigits < 5 || lastTwoDigits > 20) {
                    int lastDigit = lastTwoDigits % 10;
                    if (lastDigit == 1) {
                        ending = "";
                    } else if (lastDigit >= 2 && lastDigit <= 4) {
                        ending = "а";
                    }
                }
                mTitleMain.setText(getString(R.string.you_got_diamonds) + " " + mMoreDiamonds + " " + getString(R.string.got_diamonds) + ending);
            } else {
                mTitleMain.setText(getString(R.string.you_got_diamonds) + " " + mMoreDiamonds + " " + getString(R.string.got_diamonds));
            }
        }else{
            mTitleMain.setText(getString(R.string.current_diamonds_card));
        }

        // The admin buttons stay hidden unless the preference is set. Event value 22 in onEvent
        // repeats this same setup later.
        if (MyApp.getSharedPreferences().getBoolean("enabled_admin_mode", false)) {
            mAdminMinus.setVisibility(View.VISIBLE);
            mAdminPlus.setVisibility(View.VISIBLE);
            // The drawables are tinted directly, while the image views below use changeColor.
            mAdminMinus.getDrawable().setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
            mAdminPlus.getDrawable().setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
        }

        mBuyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                String type_buy = "inapp";
                // Starts a one-time "inapp" purchase of a fixed product. The outcome comes back
                // later through the NotifyNewDiamonds and NotifyWhenPurchase events.
                PurchaseManager.getInstance().startPurchase(getActivity(), "com.norlavik.skinsmaster.30.diamonds", type_buy);
            }
        });
        mBuyContainer.setStrokeColor(mColor);
        mBuyTextview.setTextColor(mColor);
        changeColor(mBuyImageView,mColor);

        changeColor(mIcon, mColor);
        // The premium day count appears only while a purchase is active. The (int) cast narrows
        // whatever howMuchDaysLeft returns. Russian takes its word form for the count from
        // getDayAddition, and other locales use one fixed string.
        if (PurchaseManager.getInstance().getCurrentPurchase()) {
            mCountPremiumDays.setVisibility(View.VISIBLE);
            int daysLeft = (int)PurchaseManager.getInstance().howMuchDaysLeft();
            if(Locale.getDefault().getLanguage().equals("ru")) {
                mCountPremiumDays.setText(getString(R.string.days_left_premium) + " " + daysLeft + " " + PurchaseManager.getInstance().getDayAddition(daysLeft));
            } else {
                mCountPremiumDays.setText(getString(R.string.days_left_premium) + " " + daysLeft + " " + getString(R.string.days_left));
            }
        }


        return  rootView;
    }

    /**
     * Because this subscriber is sticky and the fragment registers in onStart, the last posted
     * NotifyNewDiamonds is delivered right after registering, so events posted while the fragment
     * was stopped still reach it. Each handled branch removes the sticky event so it is not
     * replayed on the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyNewDiamonds msg) {
        if (msg.message == MyConfig.NOTIFY_NEW_DIAMONDS) {
            mCurrentDiamonds.setText(String.valueOf(PreferencesManager.getInstance().getDiamonds()));//add diamond
            EventBus.getDefault().removeStickyEvent(msg);
        }
        if (msg.message == MyConfig.NOTIFY_ANIMATE_NEW_DIAMONDS) {//успешная транзакция
            // The Handler is created on the main thread (ThreadMode.MAIN), so the runnable runs
            // there 200 ms later. isAdded() skips the burst if the dialog was removed in the
            // meantime, and the count is re-read at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        // The dots alternate between shades of mColor that are 10% and 20% darker.
                        int[] dotColors = new int[]
                            {
                                    ColorUtils.darken(mColor, 0.1),
                                    ColorUtils.darken(mColor, 0.2),
                                    ColorUtils.darken(mColor, 0.1),
                                    ColorUtils.darken(mColor, 0.2)
                            };

                        animNewDiamonds.setDotColors(dotColors);
                        animNewDiamonds.startAnim();
                        mCurrentDiamonds.setText(String.valueOf(PreferencesManager.getInstance().getDiamonds()));
                    }
                }
                }, 200);

            EventBus.getDefault().removeStickyEvent(msg);
        }

        if (msg.message == MyConfig.NOTIFY_ERROR_GET_DIAMONDS) {//unsuccessful call

            // A failed call shakes the whole frame and leaves the count unchanged.
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.error_anim);
            mFrame.startAnimation(shake);

            EventBus.getDefault().removeStickyEvent(msg);
        }

        // Value 22 shows and tints the admin buttons, exactly as onCreateView does when the
        // preference is set.
        if (msg.message == 22) {//admin mode enabled
            mAdminMinus.setVisibility(View.VISIBLE);
            mAdminPlus.setVisibility(View.VISIBLE);
            mAdminMinus.getDrawable().setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
            mAdminPlus.getDrawable().setColorFilter(mColor, PorterDuff.Mode.SRC_ATOP);
            EventBus.getDefault().removeStickyEvent(msg);
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyWhenPurchase msg) {
        // Value 1 shows the premium days with the same text as onCreateView. This handler leaves
        // its sticky event in place, so it is delivered again each time the fragment registers.
        if (msg.message == 1) {
            mCountPremiumDays.setVisibility(View.VISIBLE);
            int daysLeft = (int)PurchaseManager.getInstance().howMuchDaysLeft();
            if(Locale.getDefault().getLanguage().equals("ru")) {
                mCountPremiumDays.setText(getString(R.string.days_left_premium) + " " + daysLeft + " " + PurchaseManager.getInstance().getDayAddition(daysLeft));
            } else {
                mCountPremiumDays.setText(getString(R.string.days_left_premium) + " " + daysLeft + " " + getString(R.string.days_left));
            }
        }
    }



    @OnClick(R.id.button_get_diamonds_skin)
    void onGetDiamonds(){
        // The event is posted non-sticky, so only subscribers registered at that moment receive
        // it.
        EventBus.getDefault().post(new NotifyToMainActivity(MyConfig.NOTIFY_PRESS_ON_BUTTON_DIAMONDS));
    }

    /**
     * The body is empty. Having a listener at all makes the card consume its own taps.
     */
    @OnClick({R.id.diamonds_options_card})
    void onCloseCard(){
    }

    @OnClick(R.id.diamonds_options_constraint)
    void onCloseLayout(){
        dismiss();
    }

    @OnClick(R.id.admin_diamonds_minus)
    void adminMinus() {
        // The preference is checked again on every tap, not only when the buttons were made
        // visible.
        if (MyApp.getSharedPreferences().getBoolean("enabled_admin_mode", false)) {
            // The count is lowered only when it is above zero, so this button never makes it
            // negative.
            if (PreferencesManager.getInstance().getDiamonds() > 0) {
                PreferencesManager.getInstance().setDiamonds(PreferencesManager.getInstance().getDiamonds() - 1);
                mCurrentDiamonds.setText(String.valueOf(PreferencesManager.getInstance().getDiamonds()));
                // Two sticky posts follow. The main activity refreshes its count, and because this
                // fragment is registered, its own onEvent receives NOTIFY_NEW_DIAMONDS, sets the
                // text again and removes that sticky event.
                EventBus.getDefault().postSticky(new NotifyToMainActivity(MyConfig.NOTIFY_WHEN_GET_NEW_DIAMONDS));
                EventBus.getDefault().postSticky(new NotifyNewDiamonds(MyConfig.NOTIFY_NEW_DIAMONDS));
            }
        }
    }

    @OnClick(R.id.admin_diamonds_plus)
    void adminPlus() {
        if (MyApp.getSharedPreferences().getBoolean("enabled_admin_mode", false)) {
            PreferencesManager.getInstance().setDiamonds(PreferencesManager.getInstance().getDiamonds() + 1);
            mCurrentDiamonds.setText(String.valueOf(PreferencesManager.getInstance().getDiamonds()));
            EventBus.getDefault().postSticky(new NotifyToMainActivity(MyConfig.NOTIFY_WHEN_GET_NEW_DIAMONDS));
            EventBus.getDefault().postSticky(new NotifyNewDiamonds(MyConfig.NOTIFY_NEW_DIAMONDS));
        }
    }

    private void changeColor(ImageView imageView, int color) {
        // SRC_ATOP paints the color only where the image is opaque, so the icon keeps its shape
        // but takes the single tint color.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        imageView.setColorFilter(colorFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here delivers pending sticky events once the views exist. It is paired with
        // unregister in onStop because EventBus throws when one subscriber registers twice.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        // After onStop, no events reach the views until onStart registers again.
        EventBus.getDefault().unregister(this);
    }

}
