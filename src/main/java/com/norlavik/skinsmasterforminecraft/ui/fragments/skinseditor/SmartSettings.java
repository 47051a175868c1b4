/*
 * Lets the user tune a step count and a saturation value, shown as a preview strip of up to
 * sixteen color swatches. newInstance puts the base color in the arguments, and onCreate reads it
 * back. onCreateView loads both values from preferences, sets up the seek bars and paints the
 * first step-count swatches with ColorUtils.getColorBands(mColor). Each seek bar change stores its
 * value at once, clears every swatch and paints them again. Reset moves both bars back to their
 * defaults, and those moves fire the same listeners.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments.skinseditor;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.utils.ColorUtils;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;

import java.util.ArrayList;
import java.util.List;

public class SmartSettings extends DialogFragment {

    /**
     * Seek bar for the number of preview swatches; its progress is saved under STEP_SMART.
     */
    private SeekBar mStep;
    private SeekBar mSaturation;
    private TextView mCountSaturation;
    private TextView mCountStep;
    private Button mCloseButton;
    private Button mResetButton;
    /**
     * Filled with sixteen views in onCreateView; the painting loops below index into it and stop
     * at index 15.
     */
    private List<ImageView> mImagesView = new ArrayList<>();
    private int mColor;

    /**
     * Use this factory rather than the constructor: onCreate reads the "color" argument, and
     * getArguments() is null if none were set.
     */
    public static SmartSettings newInstance(int color) {
        SmartSettings f = new SmartSettings();

        // Supply the color as an argument.
        Bundle args = new Bundle();
        args.putInt("color", color);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
        // Base color that all preview bands come from; it is read once and does not change while
        // the dialog is open.
        mColor = getArguments().getInt("color");
    }

    /**
     * Clears all sixteen swatches first, so lowering the step count leaves no old colors past the
     * new count.
     */
    private void resetImages() {
        for (int i = 0; i < mImagesView.size(); i++) {
            mImagesView.get(i).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =
                inflater.inflate(R.layout.smart_settings, container, false);
        mStep = v.findViewById(R.id.step_settings);
        mSaturation = v.findViewById(R.id.saturation_settings);

        mCountSaturation = v.findViewById(R.id.count_saturation_smart);
        mCountStep = v.findViewById(R.id.count_step_smart);

        mCloseButton = v.findViewById(R.id.buttonAppleSmartSettings);
        mResetButton = v.findViewById(R.id.buttonAppleSmartReset);

        mStep.setProgress(MyApp.getSharedPreferences().getInt(MyConfig.STEP_SMART, 8));
        mSaturation.setProgress(MyApp.getSharedPreferences().getInt(MyConfig.SATURATION_SMART, 24));
        mCountStep.setText(String.valueOf(MyApp.getSharedPreferences().getInt(MyConfig.STEP_SMART, 8)));
        mCountSaturation.setText(String.valueOf(MyApp.getSharedPreferences().getInt(MyConfig.SATURATION_SMART, 24)));

        // Looks up smart_preview_0 to smart_preview_15 by resource name, so the list order is the
        // display order.
        for (int i = 0; i < 16; i++) {
            final String idName = "smart_preview_" + i;
            mImagesView.add((ImageView) v.findViewById(getResources().getIdentifier(idName, "id", getActivity().getPackageName())));
        }
        // Paints only as many swatches as the stored step count, capped at sixteen; a step of 0
        // leaves every swatch unpainted, and a step of 20 paints all sixteen.
        for (int i = 0; i < MyApp.getSharedPreferences().getInt(MyConfig.STEP_SMART, 8) && i < 16; i++) {
            mImagesView.get(i).setBackgroundColor(ColorUtils.getColorBands(mColor).get(i));
        }

        mStep.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label and preference update on every progress change, including changes made
                // in code by setProgress, not only those from the user.
                mCountStep.setText(String.valueOf(progress));
                SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
                editor.putInt(MyConfig.STEP_SMART, progress);
                editor.apply();
                resetImages();
                // Stops at index 16 because only sixteen swatches exist; for example, progress 20
                // paints indexes 0 to 15 and then returns.
                for (int i = 0; i < progress; i++) {
                    if (i < 16) {
                        mImagesView.get(i).setBackgroundColor(ColorUtils.getColorBands(mColor).get(i));
                    } else return;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mCountSaturation.setText(String.valueOf(progress));

                SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
                editor.putInt(MyConfig.SATURATION_SMART, progress);
                editor.apply();
                resetImages();
                // Saturation does not change how many swatches are shown; the count comes from the
                // stored step value, so the strip keeps its length while being repainted after the
                // new saturation is saved.
                for (int i = 0; i < MyApp.getSharedPreferences().getInt(MyConfig.STEP_SMART, 8); i++) {
                    if (i < 16) {
                        mImagesView.get(i).setBackgroundColor(ColorUtils.getColorBands(mColor).get(i));
                    } else return;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartSettings.this.dismiss();
            }
        });

        mResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setProgress calls the listeners above only if the value actually changes, so
                // these two calls also save 24 and 8 and repaint the strip; if a bar is already at
                // its default, nothing fires for it.
                mSaturation.setProgress(24);
                mStep.setProgress(8);
            }
        });


        return v;
    }

}
