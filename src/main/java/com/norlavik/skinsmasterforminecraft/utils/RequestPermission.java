package com.norlavik.skinsmasterforminecraft.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

public class RequestPermission {

    private static final int WRITE_EXTERNAL_REQUEST = 1;

    /**
     * Asks for the storage permission. The context must be an Activity; the answer is not
     * awaited, so the user taps the action again once it is granted.
     */
    public static void setWriteExternalPermission(Context context){
        ActivityCompat.requestPermissions((Activity) context,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                WRITE_EXTERNAL_REQUEST);
    }

}
