/*
 * Binds one saved skin row in a RecyclerView and builds its overflow menu. The constructor finds
 * the row's views and adds seven menu items to a PopupMenu. It then wraps that menu in a
 * MenuPopupHelper so the icons show. Tapping the more button opens the helper popup and vibrates.
 * Each menu item forwards the holder's current adapter position to a matching callback of the
 * listener.
 */
package com.norlavik.skinsmasterforminecraft.ui.viewholders;

import android.content.Context;
import android.os.Vibrator;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlavik.skinsmasterforminecraft.R;

public class EditItemsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * These view fields are public so the adapter can fill in the preview, name, genre, date and
     * upload text when it binds a row.
     */
    public ImageView artistPreview;
    public TextView artistName;
    public TextView artistGenres;
    public TextView lastUpdate;
    public AppCompatImageButton moreButton;
    public TextView uploadText;
    public IMyViewHolderClicks mListener;
    private PopupMenu menu;
    /**
     * Displays the same menu as the PopupMenu, with icons forced on; onClick shows this helper,
     * never the PopupMenu itself.
     */
    private MenuPopupHelper menuHelper;

    public interface IMyViewHolderClicks {
        void onClickFullZoom(int pos);

        void onClickInstall(int pos);

        void onClickEdit(int pos);

        void onClickRemove(int pos);

        void onClickDownload(int pos);

        void onChangeType(int pos);

        void onRename(int pos);
    }

    public EditItemsHolder(View itemView, IMyViewHolderClicks listener) {
        super(itemView);
        mListener = listener;
        artistPreview = itemView.findViewById(R.id.artistPreview);
        artistName = itemView.findViewById(R.id.artistName);
        artistGenres = itemView.findViewById(R.id.artistGenre);
        lastUpdate = itemView.findViewById(R.id.lastUpdate);
        moreButton = itemView.findViewById(R.id.moreVar);
        uploadText = itemView.findViewById(R.id.uploadSkin_text);

        moreButton.setOnClickListener(this);

        menu = new PopupMenu(itemView.getContext(), moreButton);

        // Each item's id and order are the same number, 1 to 7, so the menu lists them in the
        // order they are added here.
        menu.getMenu().add(Menu.NONE, 1, 1, R.string.conver_text)
                .setIcon(R.drawable.ic_repeat_black_24dp)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // getAdapterPosition() is read when the item is tapped, not when the
                        // holder is built, so the reported position stays correct after the list
                        // shifts; it can be NO_POSITION (-1) while a layout update is pending.
                        mListener.onChangeType(getAdapterPosition());
                        // Returning false leaves the click unconsumed, so the menu still runs its
                        // default handling after the listener call.
                        return false;
                    }
                });

        menu.getMenu().add(Menu.NONE, 2, 2, R.string.menu_rename)
                .setIcon(R.drawable.ic_text_fields_black_24dp)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        mListener.onRename(getAdapterPosition());
                        return false;
                    }
                });

        menu.getMenu().add(Menu.NONE, 3, 3, R.string.menu_preview)
                .setIcon(R.drawable.ic_3d_rotation_black_24dp)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        mListener.onClickFullZoom(getAdapterPosition());
                        return false;
                    }
                });

        menu.getMenu().add(Menu.NONE, 4, 4, R.string.menu_install)
                .setIcon(R.drawable.ic_publish_black_24dp)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        mListener.onClickInstall(getAdapterPosition());
                        return false;
                    }
                });

        menu.getMenu().add(Menu.NONE, 5, 5, R.string.menu_download)
                .setIcon(R.drawable.ic_file_download_black_24dp)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        mListener.onClickDownload(getAdapterPosition());
                        return false;
                    }
                });

        menu.getMenu().add(Menu.NONE, 6, 6, R.string.menu_edit)
                .setIcon(R.drawable.ic_edit_black_24dp)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        mListener.onClickEdit(getAdapterPosition());
                        return false;
                    }
                });

        menu.getMenu().add(Menu.NONE, 7, 7, R.string.menu_delete)
                .setIcon(R.drawable.ic_trash)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        mListener.onClickRemove(getAdapterPosition());
                        return false;
                    }
                });

        // The cast depends on the support PopupMenu keeping its items in a MenuBuilder; the helper
        // anchors on moreButton, as the PopupMenu does.
        menuHelper = new MenuPopupHelper(itemView.getContext(), (MenuBuilder) menu.getMenu(), moreButton);
        menuHelper.setForceShowIcon(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == moreButton.getId()) {
            // The isShowing check stops a second tap from reopening the popup or vibrating again
            // while it is already open.
            if (!menuHelper.isShowing()) {
                menuHelper.show();
                Vibrator vibrator = (Vibrator) v.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(50);
            }
        }
    }


}
