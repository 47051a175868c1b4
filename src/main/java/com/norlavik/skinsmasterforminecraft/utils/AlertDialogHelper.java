/*
 * Shows a modal error dialog with a fixed title and icon and the given message. Nothing is
 * returned to the caller, and no callback reaches it.
 */
package com.norlavik.skinsmasterforminecraft.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.norlavik.skinsmasterforminecraft.R;

public class AlertDialogHelper {
    public static void show(Context context, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog is not cancelable, so back presses and outside taps leave it open; the OK
        // button, which cancels the dialog, is the only way to close it.
        builder.setTitle(R.string.error)
                .setMessage(msg)
                .setIcon(R.drawable.ic_error_outline_black_24dp)
                .setCancelable(false)
                .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
