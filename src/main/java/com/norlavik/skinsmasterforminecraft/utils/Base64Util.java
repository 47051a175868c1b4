package com.norlavik.skinsmasterforminecraft.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Util {
    //Декодор Base64 в Bitmap
    public static Bitmap decodeBase64WithoutSubString(String input) {
        if (input != null){
            // Returns null when the decoded bytes are not an image BitmapFactory can read.
            byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        }else {
            return null;
        }

    }
    /**
     * Drops the first 22 characters before decoding. Input of 22 characters or fewer returns null,
     * and null input throws.
     */
    public static Bitmap decodeBase64(String input) {
        if (input.length()>22){
            byte[] decodedByte = Base64.decode(input.substring(22), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        }else {
            return null;
        }
    }

    public static String encodeBase64(Bitmap input){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        input.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();

        // DEFAULT wraps the output with line breaks, and decoding with DEFAULT accepts that.
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
}
