/*
 * Callback for closing a full-skin view.
 */
package com.norlavik.skinsmasterforminecraft.ui.interfaces;

public interface FullSkinClicks {
    void onClose();
}
