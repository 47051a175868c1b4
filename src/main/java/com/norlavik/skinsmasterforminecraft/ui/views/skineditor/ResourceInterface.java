package com.norlavik.skinsmasterforminecraft.ui.views.skineditor;

import android.webkit.JavascriptInterface;

/**
 * The editor page's "Android" object. Every call the page makes is handed to the listener as it
 * comes, on the WebView's JavaScript thread.
 */
public class ResourceInterface {
    private MyBlockClickListener mListener;

    public interface MyBlockClickListener {
        // dropper: the picked colour as #rrggbb
        void onClickBlock(String hex);
        // the whole skin as a data URI after a change
        void getBitmapFromSkin(String dataUri);
        // a cell and its colour before it is painted, for undo
        void arrayOfPaint(String id, String color);
        void onTouchEnd();
        void onTouchItem(String id);
        // one painted cell
        void onClickItem(String id);
        // loading progress, 64 when done
        void onLoaded(int percent);
    }

    public ResourceInterface(MyBlockClickListener listener) {
        mListener = listener;
    }

    @JavascriptInterface
    public void onClickBlock(String hex) {
        mListener.onClickBlock(hex);
    }

    @JavascriptInterface
    public void getBitmapFromSkin(String dataUri) {
        mListener.getBitmapFromSkin(dataUri);
    }

    @JavascriptInterface
    public void arrayOfPaint(String id, String color) {
        mListener.arrayOfPaint(id, color);
    }

    @JavascriptInterface
    public void onTouchEnd() {
        mListener.onTouchEnd();
    }

    @JavascriptInterface
    public void onTouchItem(String id) {
        mListener.onTouchItem(id);
    }

    @JavascriptInterface
    public void onClickItem(String id) {
        mListener.onClickItem(id);
    }

    @JavascriptInterface
    public void onLoaded(int percent) {
        mListener.onLoaded(percent);
    }
}
