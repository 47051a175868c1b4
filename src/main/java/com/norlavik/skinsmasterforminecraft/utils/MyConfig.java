/*
 * Holds shared constants: folder names, preference keys, identifier strings, a date pattern and
 * numeric codes. Other classes read these values as they are. SATURATION_SMART, for example, is
 * the key ColorUtils.getColorBands reads with a default of 24, so renaming it would leave values
 * stored under the old key unread.
 */
package com.norlavik.skinsmasterforminecraft.utils;

public class MyConfig {

	public static final int TYPE_MULTIPLY = 92;
	public static final int LENGTH_HASH = 14;

	/**
	 * Name of the public external-storage folder that DownloadBitmapToGallery creates and saves
	 * skins into; renaming it starts a new folder and leaves earlier files where they were.
	 */
	public static final String MAIN_FOLDER = "Skin Master Skins";
	public static final String RATE_ENABLED = "rate_enabled";
	public static final String CACHE_FOLDER = "CacheImages";
	public static final String SHOW_COLOR_CURRENT = "show_color_current";
	public static final String SHOW_COLOR = "show_color";
	public static final String SHOW_OVERLAY = "show_overlay";
	public static final String SHOW_RUN = "show_run";
	public static final String SHOW_BODY = "show_body";
	/**
	 * Preference key whose int value sets how fast getColorBands darkens its 17 bands.
	 */
	public static final String SATURATION_SMART = "saturation_smart";
	public static final String STEP_SMART = "step_smart";
	public static final String FIRST_LAUNCH = "first_launch_background";
	public static final String SAVED_BITMAP = "saved_bitmap";
	public static final String SAVED_HASH_ICON = "saved_hash_icon";
	public static final String SAVED_TYPE = "saved_type";
	public static final String SKINS_CARD_FRAGMENT_TAG = "skins_card";
	public static final String PREMIUM_TYPE_SHARE = "premium_count_skins";
	public static final String CONFIG_COUNT_PREMIUM_KEY = "count_skins_premium";
	public static final String SKINS_FIRESTORE_DB = "skins_data";
	/**
	 * Setting for the scheme and host of the skin and preview URLs (TypesManager).
	 */
	public static final String CONTENT_HOST = "content_host";
	public static final String DEFAULT_CONTENT_HOST = "https://www.content-host.example";

	/**
	 * Date pattern: 24-hour hours and minutes, then day, abbreviated month name and four-digit
	 * year.
	 */
	public static final String DATE_FORMAT = "HH:mm - dd MMM yyyy";

	public static final String INST_DOWNLOAD_UID = "ca-app-pub-0000000000000000/0000000000";
	public static final String REWARD_ADS_UID = "ca-app-pub-0000000000000000/1111111111";
	public static final long RATE_TIME_SHOW_DIALOG = 56000L;
	public static final String EXIT_WITHOUT_SAVE = "exit_without_save";
	public static final String DIAMONDS = "diamonds_count";
	public static final String PARTS_HELPER = "parts_helper";
	public static final String THREED_HELPER = "threed_helper";

	public static final int SHOW_INST_WHEN_DOWNLOAD = 12;
	/**
	 * The NOTIFY_ and WHEN_ constants below all hold different values, so none of them equals
	 * another.
	 */
	public static final int NOTIFY_IF_NULL_DIAMONDS = 1;
	public static final int NOTIFY_WHEN_PUT_TO_EDIT = 2;
	public static final int NOTIFY_WHEN_CLOSE_EDIT_ACTIVITY = 3;
	public static final int NOTIFY_WHEN_GET_NEW_DIAMONDS = 4;
	public static final int NOTIFY_ANIMATE_NEW_DIAMONDS = 14;
	public static final int NOTIFY_UPDATE_COUNT_LIKE = 0;

	public static final int NOTIFY_NEW_DIAMONDS = 11;
	public static final int NOTIFY_PRESS_ON_BUTTON_DIAMONDS = 9;
	public static final int NOTIFY_ERROR_GET_DIAMONDS = 15;

	public static final int WHEN_ADD_TO_EDIT = 5;
	public static final int WHEN_DOWNLOAD_PREMIUM = 6;
	public static final int WHEN_ADD_TO_CUSTOM_EDIT = 7;
	public static final int WHEN_ERROR = 8;
	public static final int WHEN_DOWNLOAD_TOP_SKINS = 13;

	public static final int DEFAULTS_COUNT_PREMIUM = 220;
}
