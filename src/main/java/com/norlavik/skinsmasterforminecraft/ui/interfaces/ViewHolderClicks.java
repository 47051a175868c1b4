/*
 * Callbacks for a card tap or a like tap on an item at a given adapter position.
 */
package com.norlavik.skinsmasterforminecraft.ui.interfaces;

public interface ViewHolderClicks {
    void onClickCard(int pos);
    void onClickLike(int pos);
}
