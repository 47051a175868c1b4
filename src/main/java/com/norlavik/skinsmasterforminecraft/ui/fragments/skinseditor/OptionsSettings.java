/*
 * Shows the skin editor's display options as an untitled dialog. Checkboxes for body, overlay, run
 * and background color start from stored preferences, and each toggle is passed straight to the
 * host SkinEditor activity. A color swatch opens a ColorPickerDialog. The picked color is saved as
 * a hex string and sent to the activity only while the background-color flag is stored as on. The
 * apply button only closes the dialog, because every change has already taken effect by then.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments.skinseditor;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.ui.activities.SkinEditor;
import com.norlavik.skinsmasterforminecraft.ui.views.skineditor.ColorPickerDialog;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;

public class OptionsSettings extends DialogFragment {
    /**
     * Root of the inflated layout, kept after onCreateView returns; the click handlers below
     * declare their own parameter v, which hides this field inside them.
     */
    View v;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog's title bar and uses the RateDialog style; it must run in onCreate so
        // the style is set before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.RateDialog);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.options_editor, container, false);
        final CheckBox showBodyCheck = v.findViewById(R.id.hideBody);
        final CheckBox showOverlayCheck = v.findViewById(R.id.hideOverlay);
        // Initial states are read from preferences before any listener is attached, so these
        // setChecked calls never reach the activity; body and overlay default to shown, run and
        // background color to off.
        showBodyCheck.setChecked(MyApp.getSharedPreferences().getBoolean(MyConfig.SHOW_BODY, true));
        showOverlayCheck.setChecked(MyApp.getSharedPreferences().getBoolean(MyConfig.SHOW_OVERLAY, true));


        final CheckBox checkRun = v.findViewById(R.id.checkRun);
        final CheckBox backgroundColorCheck = v.findViewById(R.id.backColor);
        checkRun.setChecked(MyApp.getSharedPreferences().getBoolean(MyConfig.SHOW_RUN, false));
        backgroundColorCheck.setChecked(MyApp.getSharedPreferences().getBoolean(MyConfig.SHOW_COLOR, false));

        // Each listener casts getActivity() to SkinEditor, so this dialog must be hosted by that
        // activity or the first toggle throws ClassCastException; nothing here writes the checkbox
        // states to preferences.
        showBodyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((SkinEditor) getActivity()).showBody(isChecked);
            }
        });
        showOverlayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((SkinEditor) getActivity()).showOverlay(isChecked);
            }
        });
        checkRun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((SkinEditor) getActivity()).showRun(isChecked);

            }
        });
        backgroundColorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((SkinEditor) getActivity()).showBackgroundColor(isChecked);

            }
        });

        final RelativeLayout colorBorder = v.findViewById(R.id.chooseColorBorder);
        // The swatch's background must be a GradientDrawable (a shape drawable) for this cast to
        // succeed; recoloring it changes the fill but keeps the border shape.
        final GradientDrawable colorDrawable = (GradientDrawable) colorBorder.getBackground();
        // With no stored color, the swatch falls back to #F84343; the picker below uses the same
        // default, so both stay in step.
        colorDrawable.setColor(Color.parseColor(MyApp.getSharedPreferences().getString(MyConfig.SHOW_COLOR_CURRENT, "#F84343")));
        colorBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the stored color, not on the swatch's current fill; the two
                // match because each pick updates both.
                new ColorPickerDialog(getContext(),
                        Color.parseColor(MyApp.getSharedPreferences().getString(MyConfig.SHOW_COLOR_CURRENT, "#F84343")),
                        new ColorPickerDialog.OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int color) {
                                colorDrawable.setColor(color);
                                // Alpha is dropped by masking to the low 24 bits, for example
                                // 0xFF12AB34 becomes "#12AB34", so Color.parseColor later reads it
                                // back as fully opaque.
                                String hexColor = String.format("#%06X", (0xFFFFFF & color));
                                SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
                                editor.putString(MyConfig.SHOW_COLOR_CURRENT, hexColor);
                                editor.apply();
                                // Checks the stored SHOW_COLOR flag, not the checkbox, so a new
                                // color reaches the activity only if that flag is saved as true.
                                if (MyApp.getSharedPreferences().getBoolean(MyConfig.SHOW_COLOR, false)) {
                                    ((SkinEditor) getActivity()).setCurrentColorBackgroundOptions(color);
                                }
                            }
                        }).show();
            }
        });

        Button applyButton = v.findViewById(R.id.buttonAppleColorPick);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the color was saved when it was picked and the checkbox changes
                // went to the activity at once, so there is nothing left to apply.
                getDialog().dismiss();
            }
        });

        return v;
    }
}
