/*
 * Returns a random string of the given length drawn from 62 ASCII letters and digits; a zero or
 * negative length gives an empty string.
 */
package com.norlavik.skinsmasterforminecraft.utils;

import java.util.Random;

public class GeneratorHashIcon {

    public static String CreateHash(int length) {
        String saltChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder salt = new StringBuilder();
        Random rnd = new Random();
        while (length-- > 0) {
            int index = rnd.nextInt(saltChars.length());
            salt.append(saltChars.charAt(index));
        }
        return  salt.toString();
    }
}
