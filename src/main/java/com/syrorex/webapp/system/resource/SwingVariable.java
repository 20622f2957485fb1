/*
 * Holds app-wide configuration as public static fields. Most are mutable flags that other code
 * reads and overwrites at run time; the rest are preference keys and guest-account constants.
 * Small helpers turn relative paths into absolute URLs, either against fixed server hosts or
 * against the web server URL kept in SwingSingleton. resetDataByUserData rebuilds run-time state
 * from the default SharedPreferences: the notification flag, the toolbar and PT_TYPE choice, and
 * the current user placed in SwingSingleton. enablePush and disablePush write the same preference
 * key that resetDataByUserData reads, so a toggle survives restarts and is picked up on the next
 * reset.
 */
package com.syrorex.webapp.system.resource;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.onesignal.OneSignal;
import com.syrorex.webapp.model.UserInfoModel;

public class SwingVariable {

    //APP CERTIFICATE DATA
    public static String CERTIFICATE_SHA1 = "7587036CAD041A03824EE53F444A4B27790A7255";
    public static String STORE_SHA1 = "";
    public static String ANDROID_ID = "";
    public static String ANDROID_PACKAGE_NAME = "";
    public static String INIT_LOAD_URL = null;
    public static String WEBVIEW_FIRST_RUN_SRC = "https://app.sample-site.example"; //web start page (used for webview only)
    public static String WEBVIEW_LOAD_SRC = "https://app.sample-site.example";
    public static boolean IS_PERMERNENT = false;
    public static boolean IS_WEBVIEW_ONLY = true;     //view as a web site only(toolbar is going to be invisible)
    public static boolean IS_CKWEBVIEW = false;    //use CKwebview plugin
    public static boolean IS_GLOBAL_APP = true;
    public static boolean IS_FIRST_RUN = false;      ///flag: first start web page

    public static boolean IS_CHECK_ROOTING = true;    //checking rooted device
    public static boolean IS_AD_CONFIG = false;

    //permission dialog
    public static boolean IS_PERMISSION_DIALOG = true;

    public static boolean IS_GPS_LOCATION_ACCESS = true;
    /**
     * Each of these compares two fixed literals, so it is always false.
     */
    public static boolean IS_INIT_PER_LOCATION = "true".equals("false");
    public static boolean IS_INIT_PER_EXT_STORAGE = "true".equals("false");
    public static boolean IS_INIT_PER_CAM = "true".equals("false");

    public static boolean IS_SHOW_FOREGROUND = false;
    public static boolean IS_AUTOHIDE_TOOLBAR = true;

    public static boolean IS_HIDE_TOOLBAR = false;
    /**
     * This comparison is false, so the top button starts hidden; the next two compare equal
     * literals, so pull-to-refresh and the progress bar start true.
     */
    public static boolean IS_SHOW_TOPBUTTON = "Y".equals("N");
    public static boolean IS_USE_PULL_TO_REFRESH = "Y".equals("Y");
    public static boolean IS_SHOW_PROGRESS_BAR = "Y".equals("Y");

    public static boolean IS_SHOW_BANNER_AD = false;    //use ad
    public static boolean IS_SHOW_INIT_AD = false;   //use ad
    public static boolean IS_USE_ADMOB = false;   //use ad

    /**
     * "Y".equals("N") is false, so the exit prompt starts off, while IS_USE_SYSTEM_FONT_SIZE below
     * starts true.
     */
    public static boolean IS_ASK_EXIT = "Y".equals("N");
    public static boolean IS_NOTIFICATION_SETTING = true;
    public static boolean IS_USE_SYSTEM_FONT_SIZE = "Y".equals("Y");
    public static boolean IS_INAPP_USE = false;


    public static int SPLASH_TIMEOUT = 1000;
    public static boolean IS_NOTIFICATION_SHOW_DIALOG_FOR_MSG = true;

    public static boolean IS_EXIST_CUSTOM_LOADING_ICON = "false".equals("true");
    public static String ADV_BACKGROUND_COLOR_MENU = null;
    public static String ADV_BACKGROUND_COLOR_TOOLBAR = null;
    public static String ADV_TEXT_COLOR_MENU = null;
    /**
     * Always false, because "Y" never equals the empty string.
     */
    public static boolean Test = "Y".equals("");

	public static final Boolean IS_USE_LOCATION_PERMISSION = false;



    public static final String DEFAULT_IDTYPE = "I";
    public static final String PRODUCT_TYPE = "T";

    public static int IS_SIGNED = 1;
    public static boolean IS_BADGE = true;

  //===========================PREMIUM SKUS=========================================
    public static final String BASIC_SKU = "basic_subscription";
    public static final String PREMIUM_SKU = "premium_subscription";
    public static final String PLAY_STORE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions";
    public static final String PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s";
  //===========================PREMIUM EXTENSIONS=========================================
    public static boolean IS_PREMIUM_EXTENSION = false;
    public static boolean IS_PREMIUM_EXT_TTS = false;
    public static boolean IS_PREMIUM_EXT_IAP = false;
    public static boolean IS_PREMIUM_EXT_ADMOB = false;

    public static String APP_ID = "YOUR_APP_ID";
    public static String PT_TYPE = "M_pt_v3_pushOnly";
  //===========================PREVIEW MODE=========================================
    public static boolean IS_PREVIEW_MODE = false;

    public static final String MAIN_CONTEXT_SERVER_URL = "www.swing2app.co.kr/";
    /**
     * Extends the main host path with one more segment, so API URLs sit under the context server's
     * path.
     */
    public static final String MOBILE_CONTEXT_SERVER_URL = MAIN_CONTEXT_SERVER_URL+"v2_2015_11_21/";

	//===========================USERAGENT=========================================
	public static final String USER_AGENT = "/Hustay.Swing.AND";
    public static final String BODY_COLOR = "";

    //===============================================================================
    //===============================================================================


    //SHARED PREF.KEYs===============================================================
    public static final String ID_PROPERTY = "user_id";
    public static final String ID_DB_ID_PROPERTY = "user_db_id";
    public static final String SERVER_URL_PROPERTY = "server_url";
    public static final String APP_URL_PROPERTY = "app_url";
    public static final String ADMIN_IMAGE_URL_PROPERTY = "admin_image_url";
    public static final String APP_NAME_PROPERTY = "app_name";
    public static final String PUSH_PROPERTY = "push";
    public static final String APP_INSTALL_DATE_PROPERTY = "app_install_date";
    //==============================================================================
    //general
    public static final String TMP_PW = "@wd";
    public static final String GUEST_NICK = "손님";
    public static final String GUEST_ID = "GUEST";
    public static final String GUEST_PW = "password";
    public static final String CONST_APP_ID = "YOUR_APP_ID";
    public static final String DEVICE_TOKEN = "";

    public static String getSwingContextServerHttpUrl (String strProgUrl){
        return "https://"+MAIN_CONTEXT_SERVER_URL+strProgUrl;
    }

    public static String getSwingAPIServerHttpUrl (String strProgUrl){
        return "https://"+MOBILE_CONTEXT_SERVER_URL+strProgUrl;
    }

    public static void resetDataByUserData(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        final String KEY = "Notification_switch_data";
        String defaultValue = "enabled";
        // A missing key yields "enabled", so a fresh install starts with notifications on; any
        // other stored value, not only "disabled", turns them off.
        String value = sharedPref.getString(KEY, defaultValue);

        if (value.equals("enabled")) {
            IS_NOTIFICATION_SETTING = true;
        } else {
            IS_NOTIFICATION_SETTING = false;
        }

        // Webview-only mode also forces the toolbar hidden. Nothing here sets it back to false, so
        // the else branch leaves IS_HIDE_TOOLBAR at whatever it was.
        if(IS_WEBVIEW_ONLY) {
            IS_HIDE_TOOLBAR = true;
            PT_TYPE = "M_pt_v3_webview";
        } else {
            PT_TYPE = "M_pt_v3_pushOnly";
        }

        // Both ids come from the default preferences under ID_PROPERTY and ID_DB_ID_PROPERTY;
        // absent keys give null.
        UserInfoModel userModel = new UserInfoModel();
        userModel.setUserId(sharedPref.getString(ID_PROPERTY, null));
        userModel.setUserDbId(sharedPref.getString(ID_DB_ID_PROPERTY, null));

        String userId = userModel.getUserId();
        // no stored user: fall back to the guest account
        if(userId == null || "".equals(userId)) {
            userId = GUEST_ID;
            // Clearing the db id means a guest never carries a database id left over from an
            // earlier user.
            userModel.setUserDbId(null);
        }
        userModel.setUserId(userId);
        // Replaces the shared user model, so code reading SwingSingleton sees the guest or stored
        // user only after this call.
        SwingSingleton.getInstance().setUserInfoModel(userModel);

    }

    public static String getServerHttpUrl(String strProgUrl) {
        if (strProgUrl.charAt(0)=='/')
        {
            return getServerHttpUrl()+ strProgUrl;
        } else
        {
            return getServerHttpUrl()+ "/" + strProgUrl;
        }
    }

    public static String getServerHttpUrl() {
        // Returns whatever SwingSingleton holds, so it depends on that URL having been set
        // earlier.
        return SwingSingleton.getInstance().getWebServerUrl();
    }

    public static void enablePush(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        final String KEY = "Notification_switch_data";
        String value = "enabled";
        editor.putString(KEY, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later resetDataByUserData in the same process already reads "enabled".
        editor.apply();
        IS_NOTIFICATION_SETTING = true;
        // disablePush(false) turns OneSignal delivery back on; the preference and static flag are
        // updated first so both agree with the SDK state.
        OneSignal.disablePush(false);
    }

    public static void disablePush(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        final String KEY = "Notification_switch_data";
        String value = "disabled";
        editor.putString(KEY, value);
        editor.apply();
        IS_NOTIFICATION_SETTING = false;
        // Mirror of enablePush: it stores "disabled", which resetDataByUserData maps to false, and
        // tells OneSignal to stop push.
        OneSignal.disablePush(true);
    }

    public static String getUserAgent(){
        // With the default APP_ID this returns "/Hustay.Swing.AND.YOUR_APP_ID"; because APP_ID is
        // mutable, reassigning it changes later results.
        return SwingVariable.USER_AGENT+"."+SwingVariable.APP_ID;
    }
}
