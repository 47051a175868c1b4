/*
 * Holds one color swatch in a RecyclerView list and reports its taps to a listener. A tap passes
 * the adapter position and the tapped view. A long press passes the position and vibrates for 50
 * ms.
 */
package com.norlavik.skinsmasterforminecraft.ui.viewholders;

import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.norlavik.skinsmasterforminecraft.R;

public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public RelativeLayout mColor;
    public IMyViewHolderClicks mListener;

    public interface IMyViewHolderClicks {
        void onClickColor(int pos, View v);
        void onClickLong(int pos);
    }

    public ColorViewHolder(View itemView, IMyViewHolderClicks listener) {
        super(itemView);
        mListener = listener;
        mColor = itemView.findViewById(R.id.rd);
        mColor.setOnClickListener(this);
        mColor.setLongClickable(true);
        mColor.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The only view wired to this handler is mColor, so this id check always passes; it guards
        // against other views being attached later.
        if (v.getId() == mColor.getId()) {
            mListener.onClickColor(getAdapterPosition(),v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == mColor.getId()) {
            mListener.onClickLong(getAdapterPosition());
            // A 50 ms vibration confirms the long press, and it runs after the listener has been
            // called.
            Vibrator vibrator = (Vibrator) v.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
        }
        // Returning false leaves the long press unconsumed, so the framework goes on with its
        // normal touch handling for the view.
        return false;
    }
}
