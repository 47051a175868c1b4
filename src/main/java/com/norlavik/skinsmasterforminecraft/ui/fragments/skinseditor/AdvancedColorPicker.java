/*
 * Shows a non-cancelable dialog for the SkinEditor activity that hosts it, with a colour picker
 * and four tool buttons: pen, brush, bucket and smart. onCreateView fills the picker with the
 * editor's main colour and highlights the button that matches the editor's current mode. It also
 * wires each button to switch the editor's mode and move the highlight, while the apply button
 * sends the chosen colour back before dismissing. After the view exists, outside code can call
 * makeAnimateRotate to turn the whole layout. The angle set it uses depends on isTablet, which is
 * evaluated once when the view is built.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments.skinseditor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.ui.activities.SkinEditor;
import com.norlavik.skinsmasterforminecraft.ui.views.skineditor.ColorPicker;

public class AdvancedColorPicker extends DialogFragment {
    private ImageButton pen, brush, bucket, smart;
    View rootView;
    /**
     * Set in onAttach only when the context is an Activity, so it stays null otherwise.
     */
    private Activity activity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.color_picker, container, false);
        main = rootView.findViewById(R.id.mainAdvancedColorPicker);
        mColorPicker = rootView.findViewById(R.id.advancedPicker);
        // Every getContext() cast in this method assumes the host is a SkinEditor; any other host
        // throws ClassCastException when the view is built.
        mColorPicker.setColor(((SkinEditor)getContext()).getMainColor());
        mTablet = isTablet(getActivity());
        // Back press and outside taps cannot close the dialog; only the cancel text and the apply
        // button dismiss it.
        setCancelable(false);
        ((TextView) rootView.findViewById(R.id.cancelTextColorPick)).setOnClickListener(v -> getDialog().dismiss());
        ((Button) rootView.findViewById(R.id.buttonAppleColorPick)).setOnClickListener(v -> {
            ((SkinEditor)getContext()).setColorAdvanced(mColorPicker.getColor());
            ((SkinEditor)getContext()).setAnimateColor();
            getDialog().dismiss();
        });
        pen = rootView.findViewById(R.id.penAdvanced);
        brush = rootView.findViewById(R.id.brushAdvanced);
        bucket = rootView.findViewById(R.id.bucketAdvanced);
        smart = rootView.findViewById(R.id.smartAdvanced);
        // Each tool button marks itself with roundedadvancedpick and resets the other three to
        // roundedadvanced, so exactly one stays highlighted, then tells the editor which tool is
        // active.
        pen.setOnClickListener(v -> {
            pen.setBackgroundResource(R.drawable.roundedadvancedpick);
            brush.setBackgroundResource(R.drawable.roundedadvanced);
            bucket.setBackgroundResource(R.drawable.roundedadvanced);
            smart.setBackgroundResource(R.drawable.roundedadvanced);
            ((SkinEditor) getContext()).setPen();
        });
        brush.setOnClickListener(v -> {
            brush.setBackgroundResource(R.drawable.roundedadvancedpick);
            pen.setBackgroundResource(R.drawable.roundedadvanced);
            bucket.setBackgroundResource(R.drawable.roundedadvanced);
            smart.setBackgroundResource(R.drawable.roundedadvanced);
            ((SkinEditor) getContext()).setBrush();
        });
        bucket.setOnClickListener(v -> {
            bucket.setBackgroundResource(R.drawable.roundedadvancedpick);
            brush.setBackgroundResource(R.drawable.roundedadvanced);
            pen.setBackgroundResource(R.drawable.roundedadvanced);
            smart.setBackgroundResource(R.drawable.roundedadvanced);
            ((SkinEditor) getContext()).setBucket();
        });
        smart.setOnClickListener(v -> {
            smart.setBackgroundResource(R.drawable.roundedadvancedpick);
            brush.setBackgroundResource(R.drawable.roundedadvanced);
            pen.setBackgroundResource(R.drawable.roundedadvanced);
            bucket.setBackgroundResource(R.drawable.roundedadvanced);
            ((SkinEditor) getContext()).setSmartBrush();
            // Besides switching mode, the smart tool opens SmartSettings as a child fragment
            // seeded with the current picker colour; commitAllowingStateLoss lets this run even
            // after the state has been saved, in which case the added fragment may not be
            // restored.
            FragmentTransaction fragmentTransaction =
                    getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(SmartSettings.newInstance(mColorPicker.getColor()), "smart_settings");
            fragmentTransaction.commitAllowingStateLoss();
        });
        // Mode codes map 0 to pen, 1 to brush, 2 to bucket and 3 to smart; any other value leaves
        // the backgrounds as the layout defines them.
        switch (((SkinEditor) getContext()).getCurrentMode()) {
            case 0:
                pen.setBackgroundResource(R.drawable.roundedadvancedpick);
                brush.setBackgroundResource(R.drawable.roundedadvanced);
                bucket.setBackgroundResource(R.drawable.roundedadvanced);
                smart.setBackgroundResource(R.drawable.roundedadvanced);
                break;
            case 1:
                brush.setBackgroundResource(R.drawable.roundedadvancedpick);
                pen.setBackgroundResource(R.drawable.roundedadvanced);
                bucket.setBackgroundResource(R.drawable.roundedadvanced);
                smart.setBackgroundResource(R.drawable.roundedadvanced);
                break;
            case 2:
                bucket.setBackgroundResource(R.drawable.roundedadvancedpick);
                brush.setBackgroundResource(R.drawable.roundedadvanced);
                pen.setBackgroundResource(R.drawable.roundedadvanced);
                smart.setBackgroundResource(R.drawable.roundedadvanced);
                break;
            case 3:
                smart.setBackgroundResource(R.drawable.roundedadvancedpick);
                bucket.setBackgroundResource(R.drawable.roundedadvanced);
                brush.setBackgroundResource(R.drawable.roundedadvanced);
                pen.setBackgroundResource(R.drawable.roundedadvanced);
                break;
        }

        return rootView;
    }

    /**
     * main is the layout that makeAnimateRotate turns, and mTablet chooses which angle set it
     * uses.
     */
    ColorPicker mColorPicker;
    boolean mTablet;
    RelativeLayout main;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Animates main from its current angle to an absolute one, and does nothing before
     * onCreateView or for i outside 0 to 3. Tablet angles are 0, -90, -180 and -270 for i = 0..3.
     * Phone angles are the same shifted by -90 and wrapped into -180..90, so i = 2 gives -180 on a
     * tablet but -270, written as 90, on a phone.
     */
    public void makeAnimateRotate(int i) {
        if (main == null) return;
        if (i == 0) {
            if (mTablet) {
                main.animate().rotation(0).start();
            } else {
                main.animate().rotation(-90).start();
            }
        } else if (i == 2) {
            if (mTablet) {
                main.animate().rotation(-180).start();
            } else {
                main.animate().rotation(90).start();
            }
        } else if (i == 1) {
            if (mTablet) {
                main.animate().rotation(-90).start();
            } else {
                main.animate().rotation(-180).start();
            }
        } else if (i == 3) {
            if (mTablet) {
                main.animate().rotation(-270).start();
            } else {
                main.animate().rotation(0).start();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Counts large and xlarge screens as tablets by masking the size bits of screenLayout and
     * checking that they are at least the large size constant.
     */
    private boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
