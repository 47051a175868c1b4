/*
 * Shows a non-cancelable dialog of twelve body-part images, six main parts and six overlay parts,
 * and lets the SkinEditor host choose which part to edit. newInstance stores the current part
 * index as an argument, onCreate reads it back, and onCreateView looks up the views. onViewCreated
 * then paints the current part red and attaches a tap handler to each image. Tapping a different
 * part moves the red highlight there, turns the previous part grey_dark and reports the new index
 * through setStatePick; the close button cancels the dialog.
 */
package com.norlavik.skinsmasterforminecraft.ui.fragments.skinseditor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.ui.activities.SkinEditor;

public class ModelsSkins extends DialogFragment {
    /**
     * Part index read from the arguments: 0 to 5 are the main head, body, right arm, left arm,
     * right leg and left leg, and 6 to 11 are the overlay parts in the same order.
     */
    private int mNumber;
    View rootView;
    private ImageView mMainBody, mMainLeftArm, mMainLeftLeg, mMainRightArm, mMainRightLeg, mMainHead;
    private ImageView mOverlayBody, mOverlayLeftArm, mOverlayLeftLeg, mOverlayRightArm, mOverlayRightLeg, mOverlayHead;
    private Button mButtonClose;
    /**
     * Storing the index in the fragment's arguments lets it survive the fragment being recreated;
     * onCreate reads it back under the same key.
     */
    public static ModelsSkins newInstance(int number) {
        ModelsSkins fragment = new ModelsSkins();
        Bundle args = new Bundle();
        args.putInt("current_parts", number);
        fragment.setArguments(args);
        return fragment;
    }

    private void showAd() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RateDialog);
        // getArguments() is only filled by newInstance, so a fragment built with the plain
        // constructor gets null here and this call throws.
        mNumber = getArguments().getInt("current_parts");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are only looked up here; highlighting and listeners are set in onViewCreated,
        // which runs after this method returns the inflated root.
        rootView = inflater.inflate(R.layout.models_editor, container, false);
        mButtonClose = rootView.findViewById(R.id.buttonCloseModels);
        // Back press and outside taps do nothing; the dialog closes only through the close button.
        setCancelable(false);
        mMainHead = rootView.findViewById(R.id.mainHead);
        mMainBody = rootView.findViewById(R.id.mainBody);
        mMainRightArm = rootView.findViewById(R.id.mainRightArm);
        mMainLeftArm = rootView.findViewById(R.id.mainLeftArm);
        mMainLeftLeg = rootView.findViewById(R.id.mainLeftLeg);
        mMainRightLeg = rootView.findViewById(R.id.mainRightLeg);
        mOverlayHead = rootView.findViewById(R.id.overlayHead);
        mOverlayBody = rootView.findViewById(R.id.overlayBody);
        mOverlayLeftArm = rootView.findViewById(R.id.overlayLeftArm);
        mOverlayRightArm = rootView.findViewById(R.id.overlayRightArm);
        mOverlayLeftLeg = rootView.findViewById(R.id.overlayLeftLeg);
        mOverlayRightLeg = rootView.findViewById(R.id.overlayRightLeg);
        return rootView;
    }

    /**
     * The one image currently painted red; tap handlers compare it by identity with the tapped
     * view and reset it to grey_dark.
     */
    private ImageView mLastView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The index must be 0 to 11, because only these cases assign mLastView and the tap
        // handlers call setBackgroundColor on it without a null check. For example, newInstance(8)
        // paints mOverlayRightArm red and stores it as mLastView.
        switch (mNumber) {
            case 0:
                // md_red_600 marks the selected part; the other parts keep the layout's own
                // background until a tap turns them grey_dark.
                mMainHead.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.md_red_600));
                mLastView = mMainHead;
                break;
            case 1:
                mMainBody.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.md_red_600));
                mLastView = mMainBody;
                break;
            case 2:
                mMainRightArm.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.md_red_600));
                mLastView = mMainRightArm;
                break;
            case 3:
                mMainLeftArm.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.md_red_600));
                mLastView = mMainLeftArm;
                break;
            case 4:
                mMainRightLeg.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.md_red_600));
                mLastView = mMainRightLeg;
                break;
            case 5:
                mMainLeftLeg.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.md_red_600));
                mLastView = mMainLeftLeg;
                break;
            case 6:
                mOverlayHead.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.md_red_600));
                mLastView = mOverlayHead;
                break;
            case 7:
                mOverlayBody.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.md_red_600));
                mLastView = mOverlayBody;
                break;
            case 8:
                mOverlayRightArm.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.md_red_600));
                mLastView = mOverlayRightArm;
                break;
            case 9:
                mOverlayLeftArm.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.md_red_600));
                mLastView = mOverlayLeftArm;
                break;
            case 10:
                mOverlayRightLeg.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.md_red_600));
                mLastView = mOverlayRightLeg;
                break;
            case 11:
                mOverlayLeftLeg.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.md_red_600));
                mLastView = mOverlayLeftLeg;
                break;

        }
        // Every handler follows the same pattern with its own index; tapping the part that is
        // already highlighted does nothing, so setStatePick is not sent twice for the same part.
        mMainHead.setOnClickListener(view1 -> {
            if(mLastView != view1) {
                mLastView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
                view1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_600));
                // The cast holds because these handlers are attached only to ImageViews; the
                // getActivity() cast on the next line assumes the host is SkinEditor.
                mLastView = (ImageView) view1;
                ((SkinEditor)getActivity()).setStatePick(0);
            }
        });
        mMainBody.setOnClickListener(view1 -> {
            if(mLastView != view1) {
                mLastView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
                view1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_600));
                mLastView = (ImageView) view1;
                ((SkinEditor)getActivity()).setStatePick(1);
            }
        });
        mMainRightArm.setOnClickListener(view1 -> {
            if(mLastView != view1) {
                mLastView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
                view1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_600));
                mLastView = (ImageView) view1;
                ((SkinEditor)getActivity()).setStatePick(2);
            }
        });
        mMainLeftArm.setOnClickListener(view1 -> {
            if(mLastView != view1) {
                mLastView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
                view1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_600));
                mLastView = (ImageView) view1;
                ((SkinEditor)getActivity()).setStatePick(3);
            }
        });
        mMainRightLeg.setOnClickListener(view1 -> {
            if(mLastView != view1) {
                mLastView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
                view1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_600));
                mLastView = (ImageView) view1;
                ((SkinEditor)getActivity()).setStatePick(4);
            }
        });
        mMainLeftLeg.setOnClickListener(view1 -> {
            if(mLastView != view1) {
                mLastView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
                view1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_600));
                mLastView = (ImageView) view1;
                ((SkinEditor)getActivity()).setStatePick(5);
            }
        });
        // Overlay handlers start at index 6, matching the offset used in the switch above.
        mOverlayHead.setOnClickListener(view1 -> {
            if(mLastView != view1) {
                mLastView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
                view1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_600));
                mLastView = (ImageView) view1;
                ((SkinEditor)getActivity()).setStatePick(6);
            }
        });
        mOverlayBody.setOnClickListener(view1 -> {
            if(mLastView != view1) {
                mLastView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
                view1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_600));
                mLastView = (ImageView) view1;
                ((SkinEditor)getActivity()).setStatePick(7);
            }
        });
        mOverlayRightArm.setOnClickListener(view1 -> {
            if(mLastView != view1) {
                mLastView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
                view1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_600));
                mLastView = (ImageView) view1;
                ((SkinEditor)getActivity()).setStatePick(8);
            }
        });
        mOverlayLeftArm.setOnClickListener(view1 -> {
            if(mLastView != view1) {
                // Continuing the example, tapping mOverlayLeftArm while mOverlayRightArm is
                // highlighted turns mOverlayRightArm grey_dark, paints mOverlayLeftArm red,
                // updates mLastView and sends setStatePick(9).
                mLastView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
                view1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_600));
                mLastView = (ImageView) view1;
                ((SkinEditor)getActivity()).setStatePick(9);
            }
        });
        mOverlayRightLeg.setOnClickListener(view1 -> {
            if(mLastView != view1) {
                mLastView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
                view1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_600));
                mLastView = (ImageView) view1;
                ((SkinEditor)getActivity()).setStatePick(10);
            }
        });
        mOverlayLeftLeg.setOnClickListener(view1 -> {
            if(mLastView != view1) {
                mLastView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_dark));
                view1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_red_600));
                mLastView = (ImageView) view1;
                ((SkinEditor)getActivity()).setStatePick(11);
            }
        });
        // cancel() still closes the dialog, because setCancelable(false) only blocks back press
        // and outside taps, not programmatic calls.
        mButtonClose.setOnClickListener(view1 -> getDialog().cancel());
    }
}
