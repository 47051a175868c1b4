package com.norlavik.skinsmasterforminecraft.utils.minecraftskinrender;

import android.app.ActivityManager;
import android.content.Context;

public class MinecraftUtils {

    public static final String MINECRAFT_PACKAGE = "com.mojang.minecraftpe";

    /**
     * Stops the game's background process, so it reads the new skin files on its next start.
     * This needs the KILL_BACKGROUND_PROCESSES permission; a running foreground game is not
     * touched.
     */
    public static void killMinecraft(Context context){
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        manager.killBackgroundProcesses(MINECRAFT_PACKAGE);
    }

}
