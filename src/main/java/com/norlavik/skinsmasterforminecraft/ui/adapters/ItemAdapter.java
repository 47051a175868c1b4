/*
 * Shows a grid of skin cards in one of two modes: a single type, where each position is itself the
 * skin id under a shared preview URL and type, or a list of TypesData items, each carrying its own
 * id and type. The bind step loads the preview image, tints the bottom bar by type and picks the
 * heart icon from the likes store. The click callbacks made in onCreateViewHolder open the full
 * skin fragment or toggle a like, then rebind that card. Whichever setItems overload was called
 * last decides the mode and the count.
 */
package com.norlavik.skinsmasterforminecraft.ui.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.data.dto.TypesData;
import com.norlavik.skinsmasterforminecraft.data.managers.DBManager;
import com.norlavik.skinsmasterforminecraft.data.managers.TypesManager;
import com.norlavik.skinsmasterforminecraft.ui.fragments.FullSkinFragment;
import com.norlavik.skinsmasterforminecraft.ui.interfaces.ViewHolderClicks;
import com.norlavik.skinsmasterforminecraft.ui.viewholders.ItemViewHolder;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * Holds the most recently inflated card; each holder keeps its own reference.
     */
    private View view;
    private FragmentActivity mContext;
    private int mCount;
    private String url;
    private int mType;
    /**
     * Once true, every lookup reads mDataMultiply instead of mCount, url and mType.
     */
    private boolean ifMultiplyTypes = false;
    private ArrayList<TypesData> mDataMultiply;
    private DBManager mLikesManager;
    private boolean ifTop = false;

    public ItemAdapter(FragmentActivity context) {
        mContext = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_skin, parent, false);
        // onBindViewHolder reads mLikesManager, and RecyclerView always creates a holder before
        // binding one, so it is set in time.
        mLikesManager = DBManager.getInstance();
        return new ItemViewHolder(view, new ViewHolderClicks() {
            @Override
            public void onClickCard(int pos) {

                // The tag check keeps a second tap from stacking another full skin fragment over
                // one already shown.
                if (mContext.getSupportFragmentManager().findFragmentByTag(MyConfig.SKINS_CARD_FRAGMENT_TAG) == null) {
                    FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
                    if (!ifMultiplyTypes) {
                        // In single-type mode the position doubles as the skin id, so pos is
                        // passed as both id and position.
                        transaction.add(FullSkinFragment.newInstance(pos, mType, pos, false, false), MyConfig.SKINS_CARD_FRAGMENT_TAG);
                    } else {
                        if (ifTop) {
                            transaction.add(FullSkinFragment.newInstance(mDataMultiply.get(pos).getId(), mDataMultiply.get(pos).getType(), pos, true, true), MyConfig.SKINS_CARD_FRAGMENT_TAG);
                        } else {
                            transaction.add(FullSkinFragment.newInstance(mDataMultiply.get(pos).getId(), mDataMultiply.get(pos).getType(), pos, true, false), MyConfig.SKINS_CARD_FRAGMENT_TAG);
                        }
                    }
                    // commitAllowingStateLoss lets the add go through even after the activity has
                    // saved its state, instead of throwing.
                    transaction.commitAllowingStateLoss();
                }
            }

            @Override
            public void onClickLike(int pos) {

                // Reads the current like state and writes its opposite, so each tap flips the
                // heart.
                if (!ifMultiplyTypes) {
                    if (mLikesManager.getLike(pos, mType)) {
                        mLikesManager.setDisLike(pos, mType);
                    } else {
                        mLikesManager.setLike(pos, mType);
                    }
                } else {
                    if (mLikesManager.getLike(mDataMultiply.get(pos).getId(), mDataMultiply.get(pos).getType())) {
                        mLikesManager.setDisLike(mDataMultiply.get(pos).getId(), mDataMultiply.get(pos).getType());
                    } else {
                        mLikesManager.setLike(mDataMultiply.get(pos).getId(), mDataMultiply.get(pos).getType());
                    }
                }
                // Rebinding only this card refreshes its heart icon from the updated likes store.
                notifyItemChanged(pos);
            }
        });
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int pos) {

        if (!ifMultiplyTypes) {
            // The image name is the position, so position 5 loads the preview URL followed by
            // "5.png".
            Picasso.get().load(url + pos + ".png").into(holder.mImageView);
            holder.mBottomView.setBackgroundColor(TypesManager.getColorByType(mType));
            if (mLikesManager.getLike(pos, mType)) {
                holder.mLike.setImageResource(R.drawable.ic_favorite_red_24dp);
            } else {
                holder.mLike.setImageResource(R.drawable.ic_favorite_black_24dp);
            }

        } else {
            // Each item builds its own URL from its type's preview base plus its id.
            Picasso.get().load(TypesManager.getUrl2DPreviewByType(mDataMultiply.get(pos).getType()) + mDataMultiply.get(pos).getId() + ".png").into(holder.mImageView);
            holder.mBottomView.setBackgroundColor(TypesManager.getColorByType(mDataMultiply.get(pos).getType()));
            if (mLikesManager.getLike(mDataMultiply.get(pos).getId(), mDataMultiply.get(pos).getType())) {
                holder.mLike.setImageResource(R.drawable.ic_favorite_red_24dp);
            } else {
                holder.mLike.setImageResource(R.drawable.ic_favorite_black_24dp);
            }
        }
    }

    /**
     * Sets the single-type source: positions 0 to countSkins minus 1 become skin ids under
     * urlPreview and type.
     */
    public void setItems(int countSkins, String urlPreview, int type) {

        mCount = countSkins;
        url = urlPreview;
        mType = type;
        notifyDataSetChanged();
    }

    /**
     * Switches to list mode; ifTop is passed on to each full skin fragment opened from these
     * cards.
     */
    public void setItems(ArrayList<TypesData> types, boolean ifTop) {

        ifMultiplyTypes = true;
        mDataMultiply = types;
        this.ifTop = ifTop;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before setItems is called, mCount is 0 and mDataMultiply is null, so both modes report
        // an empty grid.
        if (!ifMultiplyTypes) {
            return mCount;
        } else {
            if (mDataMultiply != null) {
                return mDataMultiply.size();
            }
        }
        return 0;
    }

}
