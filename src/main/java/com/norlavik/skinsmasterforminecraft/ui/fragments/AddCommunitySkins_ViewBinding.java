/*
 * Wires AddCommunitySkins' view fields and seven click handlers to views found under the given
 * root, and undoes all of it in unbind. Plain fields use a single typed lookup. A view that is
 * both a field and a click target is found once, cast to its field type and kept in a private
 * field. It then gets a debouncing listener that calls the matching method. unbind nulls each
 * field and detaches each listener, so it must follow the constructor and may run only once.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norlavik.skinsmasterforminecraft.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class AddCommunitySkins_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks the bindings as already released.
     */
    private AddCommunitySkins target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View selectButtonView;
    private View uploadButtonView;
    private View previewView;
    private View changeTypeView;
    private View closeView;
    private View addMoreLimitView;
    private View mainConstraintView;

    /**
     * Each lookup throws if its id is absent from source or the view has the wrong type, so the
     * layout must contain all of these ids.
     */
    public AddCommunitySkins_ViewBinding(final AddCommunitySkins target, View source) {
        this.target = target;

        target.mPreviewCard = Utils.findRequiredViewAsType(source, R.id.add_community_preview_card, "field 'mPreviewCard'", MaterialCardView.class);
        // The same view is looked up again below as the click target of addMoreLimit.
        target.mAddMoreLimit = Utils.findRequiredViewAsType(source, R.id.add_community_limit_more, "field 'mAddMoreLimit'", AppCompatImageButton.class);
        // The description names both the field and the method, so a lookup error points at either
        // use.
        View view = Utils.findRequiredView(source, R.id.add_new_take_skin, "field 'mSelectedButton' and method 'getSource'");
        // castView checks the view found above against MaterialButton before assigning it.
        target.mSelectedButton = Utils.castView(view, R.id.add_new_take_skin, "field 'mSelectedButton'", MaterialButton.class);
        selectButtonView = view;
        // Debouncing drops a repeat tap that arrives before the previous click is released, so
        // getSource runs once per quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getSource();
            }
        });
        // Same pattern as above: one lookup serves both the mUploadButton field and the
        // uploadSkins handler.
        view = Utils.findRequiredView(source, R.id.add_new_community_upload_confirm, "field 'mUploadButton' and method 'uploadSkins'");
        target.mUploadButton = Utils.castView(view, R.id.add_new_community_upload_confirm, "field 'mUploadButton'", MaterialButton.class);
        uploadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadSkins();
            }
        });
        // mDuplicate, mBanned and mIntegrity hold the size, type and format text views, in that
        // order.
        target.mDuplicate = Utils.findRequiredViewAsType(source, R.id.add_community_size_text, "field 'mDuplicate'", AppCompatTextView.class);
        target.mBanned = Utils.findRequiredViewAsType(source, R.id.add_community_type_text, "field 'mBanned'", AppCompatTextView.class);
        target.mIntegrity = Utils.findRequiredViewAsType(source, R.id.add_community_format_text, "field 'mIntegrity'", AppCompatTextView.class);
        target.m2DText = Utils.findRequiredViewAsType(source, R.id.add_community_twod, "field 'm2DText'", AppCompatTextView.class);
        target.mPreviewText = Utils.findRequiredViewAsType(source, R.id.add_community_preview_text, "field 'mPreviewText'", AppCompatTextView.class);
        target.mSkinImage = Utils.findRequiredViewAsType(source, R.id.add_new_community_skin_main, "field 'mSkinImage'", AppCompatImageView.class);
        // The preview image doubles as a button; tapping it calls onFullSkin.
        view = Utils.findRequiredView(source, R.id.add_new_community_skin_preview, "field 'mPreview' and method 'onFullSkin'");
        target.mPreview = Utils.castView(view, R.id.add_new_community_skin_preview, "field 'mPreview'", AppCompatImageView.class);
        previewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFullSkin();
            }
        });
        target.mTextUploadLimit = Utils.findRequiredViewAsType(source, R.id.add_community_upload_limit_text, "field 'mTextUploadLimit'", AppCompatTextView.class);
        target.mMessageError = Utils.findRequiredViewAsType(source, R.id.add_community_spam_message, "field 'mMessageError'", AppCompatTextView.class);
        target.mLayoutLoad = Utils.findRequiredViewAsType(source, R.id.add_new_community_container, "field 'mLayoutLoad'", LinearLayoutCompat.class);
        target.mLoad1 = Utils.findRequiredViewAsType(source, R.id.add_new_community_load_1, "field 'mLoad1'", AppCompatImageView.class);
        target.mLoad2 = Utils.findRequiredViewAsType(source, R.id.add_new_community_load_2, "field 'mLoad2'", AppCompatImageView.class);
        target.mLoad3 = Utils.findRequiredViewAsType(source, R.id.add_new_community_load_3, "field 'mLoad3'", AppCompatImageView.class);
        // One lookup serves both the mChangeTypeOfSkin field and the onChangeType handler.
        view = Utils.findRequiredView(source, R.id.add_community_change_type, "field 'mChangeTypeOfSkin' and method 'onChangeType'");
        target.mChangeTypeOfSkin = Utils.castView(view, R.id.add_community_change_type, "field 'mChangeTypeOfSkin'", MaterialButton.class);
        changeTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeType();
            }
        });
        // A field-only lookup; no listener is attached to this container here.
        target.mChangeSkinContainer = Utils.findRequiredViewAsType(source, R.id.add_community_admin_change_skin_container, "field 'mChangeSkinContainer'", LinearLayoutCompat.class);
        // The close view has no field in the target; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.close_add_community, "method 'onClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        // A second lookup of the add_community_limit_more view, this time only for its click
        // handler.
        view = Utils.findRequiredView(source, R.id.add_community_limit_more, "method 'addMoreLimit'");
        addMoreLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMoreLimit();
            }
        });
        // A click on the main constraint layout itself calls onClickMainLayout.
        view = Utils.findRequiredView(source, R.id.add_community_main_constraint, "method 'onClickMainLayout'");
        mainConstraintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMainLayout();
            }
        });
    }

    @Override
    public void unbind() {
        AddCommunitySkins target = this.target;
        // A second call throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling drops the fragment's references to each bound view.
        target.mPreviewCard = null;
        target.mAddMoreLimit = null;
        target.mSelectedButton = null;
        target.mUploadButton = null;
        target.mDuplicate = null;
        target.mBanned = null;
        target.mIntegrity = null;
        target.m2DText = null;
        target.mPreviewText = null;
        target.mSkinImage = null;
        target.mPreview = null;
        target.mTextUploadLimit = null;
        target.mMessageError = null;
        target.mLayoutLoad = null;
        target.mLoad1 = null;
        target.mLoad2 = null;
        target.mLoad3 = null;
        target.mChangeTypeOfSkin = null;
        target.mChangeSkinContainer = null;

        // Each stored view loses its listener, which captured target, before the view reference is
        // dropped.
        selectButtonView.setOnClickListener(null);
        selectButtonView = null;
        uploadButtonView.setOnClickListener(null);
        uploadButtonView = null;
        previewView.setOnClickListener(null);
        previewView = null;
        changeTypeView.setOnClickListener(null);
        changeTypeView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        addMoreLimitView.setOnClickListener(null);
        addMoreLimitView = null;
        mainConstraintView.setOnClickListener(null);
        mainConstraintView = null;
    }
}
