/*
 * Central lookup for skin categories: each category is an int constant from 0 to 9, and static
 * methods map it to a display name, a color, a dialog theme, a maximum skin count and two server
 * path prefixes. init must run first, since it stores the Context used by the color and resource
 * lookups and loads the names from string resources. The URL getters pass their fixed prefix
 * through withContentHost, so a host stored in preferences can replace the default one. Types
 * outside the constants fall to each switch's default branch.
 */
package com.norlavik.skinsmasterforminecraft.data.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.norlavik.skinsmasterforminecraft.MyApp;
import com.norlavik.skinsmasterforminecraft.R;
import com.norlavik.skinsmasterforminecraft.utils.MyConfig;

import java.util.ArrayList;

public class TypesManager {

    /**
     * Category names in resource order: index i holds string skins_part_i, and getNameByType
     * indexes it directly by type.
     */
    private static volatile ArrayList<String> mArrayTypes;

    @SuppressLint("StaticFieldLeak")
    private static volatile TypesManager sInstance;
    @SuppressLint("StaticFieldLeak")
    private static volatile Context mContext;

    public static final int PVP_TYPE = 0;
    public static final int BOYS_TYPE = 1;
    public static final int GIRLS_TYPE = 2;
    public static final int WOS_TYPE = 3;
    public static final int NOOBS_TYPE = 4;
    public static final int GAMES_TYPE = 5;
    public static final int SPORTS_TYPE = 6;
    public static final int BABY_TYPE = 7;
    public static final int PREMIUM_TYPE = 8;
    public static final int TOP_TYPE = 9;

    /**
     * Calling init again replaces the context and rebuilds the name list; the instance itself is
     * created only once.
     */
    public static void init(Context context) {
        mContext = context;
        if (sInstance == null) sInstance = new TypesManager();

        mArrayTypes = new ArrayList<>();
        String prefix = "skins_part_";
        int i = 0;
        // Reads skins_part_0, skins_part_1 and so on, stopping at the first missing name, so a gap
        // ends the list early. Each name that is found is looked up twice, once for the test and
        // once to add it.
        while (getStringResourceByName(prefix + i) != null) {
            mArrayTypes.add(getStringResourceByName(prefix + i));
            i++;
        }
    }

    /**
     * Returns null until init has run.
     */
    public static TypesManager getInstance() {
        return sInstance;
    }

    public static ArrayList<String> getListOfTypes() {
        return mArrayTypes;
    }

    /**
     * Throws IndexOutOfBoundsException for a type at or beyond the number of loaded names, and
     * NullPointerException if init never ran.
     */
    public static String getNameByType(int type) {
        return mArrayTypes.get(type);
    }

    public static int getCountType(){
        return mArrayTypes.size();
    }

    /**
     * Any type outside the ten constants gets the app's primary color.
     */
    public static int getColorByType(int type){
        switch (type) {
            case PVP_TYPE:
                return ContextCompat.getColor(mContext, R.color.purple);
            case BOYS_TYPE:
                return ContextCompat.getColor(mContext, R.color.boys_color);
            case GIRLS_TYPE:
                return ContextCompat.getColor(mContext, R.color.girls_color);
            case WOS_TYPE:
                return ContextCompat.getColor(mContext, R.color.wos_color);
            case NOOBS_TYPE:
                return ContextCompat.getColor(mContext, R.color.noobs_color);
            case GAMES_TYPE:
                return ContextCompat.getColor(mContext, R.color.games_color);
            case SPORTS_TYPE:
                return ContextCompat.getColor(mContext, R.color.sports_color);
            case BABY_TYPE:
                return ContextCompat.getColor(mContext, R.color.baby_color);
            case PREMIUM_TYPE:
                return ContextCompat.getColor(mContext, R.color.premium_color);
            case TOP_TYPE:
                return ContextCompat.getColor(mContext, R.color.top_color);
            default:
                return ContextCompat.getColor(mContext, R.color.colorPrimary);
        }
    }

    /**
     * Fixed bounds for the fixed categories; premium reads its count from PreferencesManager, so
     * setPremiumCount changes it, while top and unknown types return 0.
     */
    public static int getMaxOfSkinsByType(int type){
        switch (type) {
            case PVP_TYPE:
                return 3300;
            case BOYS_TYPE:
                return 3700;
            case GIRLS_TYPE:
                return 5000;
            case WOS_TYPE:
                return 10000;
            case NOOBS_TYPE:
                return 1330;
            case GAMES_TYPE:
                return 2100;
            case SPORTS_TYPE:
                return 1050;
            case BABY_TYPE:
                return 4000;
            case PREMIUM_TYPE:
                return PreferencesManager.getInstance().getPremiumCount();
            case TOP_TYPE:
                return 0;
            default:
                return 0;
        }
    }

    private static String getStringResourceByName(String name) {
        String packageName = mContext.getPackageName();
        int resId = mContext.getResources().getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when no string resource has this name; that becomes null here
        // and ends init's loop.
        if (resId == 0) {
            return null;
        } else {
            return mContext.getString(resId);
        }
    }

    public static int getDialogThemeByType(int type) {
        switch (type) {
            case PVP_TYPE:
                return R.style.DialogPvP;
            case BOYS_TYPE:
                return R.style.DialogBoys;
            case GIRLS_TYPE:
                return R.style.DialogGirls;
            case WOS_TYPE:
                return R.style.DialogWos;
            case NOOBS_TYPE:
                return R.style.DialogNoobs;
            case GAMES_TYPE:
                return R.style.DialogGames;
            case SPORTS_TYPE:
                return R.style.DialogSports;
            case BABY_TYPE:
                return R.style.DialogBaby;
            case PREMIUM_TYPE:
                return R.style.DialogPremium;
            case TOP_TYPE:
                return R.style.DialogTop;

            default:
                // Unknown types share the PvP dialog theme.
                return R.style.DialogPvP;
        }
    }



    /**
     * The prefixes below name the default content host; the MyConfig.CONTENT_HOST setting
     * takes its place.
     */
    private static String withContentHost(String url) {
        // Only URLs that begin with the default host are rewritten: with a stored host H, the
        // default host plus a path becomes H plus that path. The "main" and " " results of the
        // private switches do not match, so they pass through unchanged; with no stored host the
        // default is put back, which leaves the URL as it was.
        if (!url.startsWith(MyConfig.DEFAULT_CONTENT_HOST)) return url;
        return MyApp.getSharedPreferences().getString(MyConfig.CONTENT_HOST, MyConfig.DEFAULT_CONTENT_HOST)
                + url.substring(MyConfig.DEFAULT_CONTENT_HOST.length());
    }

    /**
     * Public entry point for preview prefixes; each one goes through the host substitution.
     */
    public static String getUrl2DPreviewByType(int type) {
        return withContentHost(url2DPreviewByType(type));
    }

    /**
     * Seven prefixes end in "/b" and two end in a slash, so their forms differ; TOP_TYPE yields
     * "main", which is not a URL, and unknown types yield a single space.
     */
    private static String url2DPreviewByType(int type) {
        switch (type) {
            case PVP_TYPE:
                return "https://www.content-host.example/pvpskins/Skins2d/b";
            case BOYS_TYPE:
                return "https://www.content-host.example/boys/Skins2d/b";
            case GIRLS_TYPE:
                return "https://www.content-host.example/girls/Skins2d/b";
            case WOS_TYPE:
                return "https://www.content-host.example/wos/Skins2dn/b";
            case NOOBS_TYPE:
                return "https://www.content-host.example/noobs/Skins2d/b";
            case GAMES_TYPE:
                return "https://www.content-host.example/gaming/Skins2d/";
            case SPORTS_TYPE:
                return "https://www.content-host.example/sportsskins/preview/";
            case BABY_TYPE:
                return "https://www.content-host.example/babyskins/Skins2d/b";
            case PREMIUM_TYPE:
                return "https://www.content-host.example/premium/Skins2d/b";
            case TOP_TYPE:
                return "main";

            default:
                return " ";
        }
    }

    public static String getUrlBitmapByType(int type){
        return withContentHost(urlBitmapByType(type));
    }

    /**
     * Full-bitmap prefixes, matched by type to the preview ones above; here pvp and baby end in
     * "/g" and the others in "/b", while TOP_TYPE and unknown types give the same non-URL values
     * as the preview switch.
     */
    private static String urlBitmapByType(int type){
        switch (type) {
            case PVP_TYPE:
                return "https://www.content-host.example/pvpskins/g";
            case BOYS_TYPE:
                return "https://www.content-host.example/boys/b";
            case GIRLS_TYPE:
                return "https://www.content-host.example/girls/b";
            case WOS_TYPE:
                return "https://www.content-host.example/wos/b";
            case NOOBS_TYPE:
                return "https://www.content-host.example/noobs/b";
            case GAMES_TYPE:
                return "https://www.content-host.example/gaming/b";
            case SPORTS_TYPE:
                return "https://www.content-host.example/sportsskins/skins/b";
            case BABY_TYPE:
                return "https://www.content-host.example/babyskins/g";
            case PREMIUM_TYPE:
                return "https://www.content-host.example/premium/b";
            case TOP_TYPE:
                return "main";

            default:
                return " ";
        }
    }
}
