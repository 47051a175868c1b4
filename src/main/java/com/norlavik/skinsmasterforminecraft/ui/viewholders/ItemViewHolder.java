package com.norlavik.skinsmasterforminecraft.ui.viewholders;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.ui.interfaces.ViewHolderClicks;

/**
 * Holds one skin card in a RecyclerView grid and passes card taps and like-button taps, with the
 * current adapter position, to a ViewHolderClicks listener.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView mImageView;
    public AppCompatImageButton mLike;
    public ViewHolderClicks mListener;
    public CardView mCard;
    /**
     * Found in the layout here but given no listener; the adapter can style it through this public
     * field.
     */
    public View mBottomView;

    public ItemViewHolder(View itemView, ViewHolderClicks listener) {
        super(itemView);
        mListener = listener;
        mLike = itemView.findViewById(R.id.imageButtonLike);
        mCard = itemView.findViewById(R.id.card_main);
        mBottomView = itemView.findViewById(R.id.bottom_color_panel);
        mImageView = itemView.findViewById(R.id.image_skin);
        mCard.setOnClickListener(this);
        mLike.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The two checks are separate ifs; the card and like button have different ids, so each
        // tap triggers exactly one callback.
        if(v.getId() == mCard.getId()) {
            mListener.onClickCard(getAdapterPosition());
        }
        if(v.getId() == mLike.getId()) {
            mListener.onClickLike(getAdapterPosition());
        }
    }
}
