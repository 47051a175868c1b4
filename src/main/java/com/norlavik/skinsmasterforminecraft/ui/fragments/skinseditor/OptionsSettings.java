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

/**
 * Options dialog for the skin editor. It must be hosted by SkinEditor, because every checkbox and
 * color callback casts getActivity() to it.
 */
public class OptionsSettings extends DialogFragment {
    View v;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.RateDialog);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.options_editor, container, false);
        final CheckBox checkBox1 = v.findViewById(R.id.hideBody);
        final CheckBox checkBox2 = v.findViewById(R.id.hideOverlay);
        // With no stored preference, body and overlay start shown, while run and background color
        // start off.
        checkBox1.setChecked(MyApp.getSharedPreferences().getBoolean("show_body", true));
        checkBox2.setChecked(MyApp.getSharedPreferences().getBoolean("show_overlay", true));


        final CheckBox checkRun = v.findViewById(R.id.checkRun);
        final CheckBox backGroundColor = v.findViewById(R.id.backColor);
        checkRun.setChecked(MyApp.getSharedPreferences().getBoolean("show_run", false));
        backGroundColor.setChecked(MyApp.getSharedPreferences().getBoolean("show_color", false));

        // These four toggles only forward to the activity; this dialog writes no preference for
        // them.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((SkinEditor) getActivity()).showBody(isChecked);
            }
        });
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
        backGroundColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((SkinEditor) getActivity()).showBackgroundColor(isChecked);

            }
        });

        final RelativeLayout colorPickerVar = v.findViewById(R.id.chooseColorBorder);
        // The border's background must be a GradientDrawable (a shape drawable), or this cast
        // throws.
        final GradientDrawable drawable_color = (GradientDrawable) colorPickerVar.getBackground();
        // The color is stored as a hex string, and "#F84343" is used until one has been picked.
        drawable_color.setColor(Color.parseColor(MyApp.getSharedPreferences().getString("show_color_current", "#F84343")));
        colorPickerVar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ColorPickerDialog(getContext(),
                        Color.parseColor(MyApp.getSharedPreferences().getString("show_color_current", "#F84343")),
                        new ColorPickerDialog.OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int color) {
                                drawable_color.setColor(color);
                                // Alpha is masked off before storing: 0xFFF84343 becomes
                                // "#F84343", so the value parsed back is always opaque.
                                String hexColor = String.format("#%06X", (0xFFFFFF & color));
                                SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
                                editor.putString("show_color_current", hexColor);
                                editor.apply();
                                // The picked color is always saved, but it reaches the editor only
                                // while the background color option is on.
                                if (MyApp.getSharedPreferences().getBoolean("show_color", false)) {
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
                // Closing is all this does, since every option was already applied as it changed.
                getDialog().dismiss();
            }
        });

        return v;
    }
}
