/*
 * Wires ChangeSkinInfoDialog's view fields, the upload button and the close view to its layout,
 * and releases them in unbind. Inputs and their layouts are found by id with typed lookups that
 * throw if a view is missing or of the wrong type. The upload button is both a field and a click
 * target calling uploadInfo, while the close view only calls onClose. unbind must follow the
 * constructor and runs once, nulling each field and removing both listeners.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsmasterforminecraft.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeSkinInfoDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value makes a later unbind throw.
     */
    private ChangeSkinInfoDialog target;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View uploadButtonView;
    private View closeView;

    /**
     * There is no one-argument form, so the caller must supply the root view to search.
     */
    public ChangeSkinInfoDialog_ViewBinding(final ChangeSkinInfoDialog target, View source) {
        this.target = target;

        // mLayoutLoad and the three mLoad views come from separate ids and are bound
        // independently.
        target.mLayoutLoad = Utils.findRequiredViewAsType(source, R.id.change_skin_data_animate_container, "field 'mLayoutLoad'", LinearLayoutCompat.class);
        target.mLayoutAdmin = Utils.findRequiredViewAsType(source, R.id.change_skin_data_admin_info, "field 'mLayoutAdmin'", LinearLayoutCompat.class);
        target.mTextNumberSkin = Utils.findRequiredViewAsType(source, R.id.change_skin_info_number, "field 'mTextNumberSkin'", AppCompatTextView.class);
        target.mLoad1 = Utils.findRequiredViewAsType(source, R.id.change_skin_data_load_1, "field 'mLoad1'", AppCompatImageView.class);
        target.mLoad2 = Utils.findRequiredViewAsType(source, R.id.change_skin_data_load_2, "field 'mLoad2'", AppCompatImageView.class);
        target.mLoad3 = Utils.findRequiredViewAsType(source, R.id.change_skin_data_load_3, "field 'mLoad3'", AppCompatImageView.class);
        // Each text input is bound here, and its TextInputLayout is bound further down from a
        // separate id.
        target.mNameTextInput = Utils.findRequiredViewAsType(source, R.id.change_skin_data_input_name, "field 'mNameTextInput'", TextInputEditText.class);
        target.mDescTextInput = Utils.findRequiredViewAsType(source, R.id.change_skin_data_input_desc, "field 'mDescTextInput'", TextInputEditText.class);
        target.mLikesTextInput = Utils.findRequiredViewAsType(source, R.id.change_skin_data_input_likes, "field 'mLikesTextInput'", TextInputEditText.class);
        target.mDownloadsTextInput = Utils.findRequiredViewAsType(source, R.id.change_skin_data_input_downloads, "field 'mDownloadsTextInput'", TextInputEditText.class);
        target.mViewsTextInput = Utils.findRequiredViewAsType(source, R.id.change_skin_data_input_views, "field 'mViewsTextInput'", TextInputEditText.class);
        target.mDateTextInput = Utils.findRequiredViewAsType(source, R.id.change_skin_data_input_date, "field 'mDateTextInput'", TextInputEditText.class);
        // Looked up once as a plain view, then cast to MaterialButton for the field and reused for
        // the listener.
        View view = Utils.findRequiredView(source, R.id.change_skin_data_upload_confirm, "field 'mUploadButton' and method 'uploadInfo'");
        target.mUploadButton = Utils.castView(view, R.id.change_skin_data_upload_confirm, "field 'mUploadButton'", MaterialButton.class);
        uploadButtonView = view;
        // Debouncing keeps a rapid double tap from calling uploadInfo twice before the first click
        // is released.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadInfo();
            }
        });
        target.mNameTextInputLayout = Utils.findRequiredViewAsType(source, R.id.change_skin_data_textinputlayout_name, "field 'mNameTextInputLayout'", TextInputLayout.class);
        target.mDescTextLayout = Utils.findRequiredViewAsType(source, R.id.change_skin_data_textinputlayout_desc, "field 'mDescTextLayout'", TextInputLayout.class);
        target.mLikesTextLayout = Utils.findRequiredViewAsType(source, R.id.change_skin_data_textinputlayout_likes, "field 'mLikesTextLayout'", TextInputLayout.class);
        target.mDownloadsTextLayout = Utils.findRequiredViewAsType(source, R.id.change_skin_data_textinputlayout_downloads, "field 'mDownloadsTextLayout'", TextInputLayout.class);
        target.mViewsTextLayout = Utils.findRequiredViewAsType(source, R.id.change_skin_data_textinputlayout_views, "field 'mViewsTextLayout'", TextInputLayout.class);
        target.mDateTextLayout = Utils.findRequiredViewAsType(source, R.id.change_skin_data_textinputlayout_date, "field 'mDateTextLayout'", TextInputLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.change_skin_title_info, "field 'mTitle'", AppCompatTextView.class);
        // The close view has no field; only onClose is wired to it.
        view = Utils.findRequiredView(source, R.id.close_change_skin_data, "method 'onClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeSkinInfoDialog target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling drops the dialog's references to each bound view.
        target.mLayoutLoad = null;
        target.mLayoutAdmin = null;
        target.mTextNumberSkin = null;
        target.mLoad1 = null;
        target.mLoad2 = null;
        target.mLoad3 = null;
        target.mNameTextInput = null;
        target.mDescTextInput = null;
        target.mLikesTextInput = null;
        target.mDownloadsTextInput = null;
        target.mViewsTextInput = null;
        target.mDateTextInput = null;
        target.mUploadButton = null;
        target.mNameTextInputLayout = null;
        target.mDescTextLayout = null;
        target.mLikesTextLayout = null;
        target.mDownloadsTextLayout = null;
        target.mViewsTextLayout = null;
        target.mDateTextLayout = null;
        target.mTitle = null;

        // Both listeners captured target, so they are removed before their views are dropped,
        // leaving no path back to the dialog.
        uploadButtonView.setOnClickListener(null);
        uploadButtonView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
