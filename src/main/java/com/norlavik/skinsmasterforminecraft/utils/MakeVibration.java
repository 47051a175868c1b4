/*
 * Vibrates the device once for 50 ms through the system Vibrator service, which needs the VIBRATE
 * permission.
 */
package com.norlavik.skinsmasterforminecraft.utils;

import android.content.Context;
import android.os.Vibrator;

public class MakeVibration {

    public static void make(Context context){
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }

}
