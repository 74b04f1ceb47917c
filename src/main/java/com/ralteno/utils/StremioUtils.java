/*
 * Static helpers for the app's native code. They cover device and locale queries, building and
 * downloading caption URLs, searching view trees, switching system bars and orientation for main,
 * player and translucent screens, a shared loading dialog, and reading React Native ReadableMap
 * values. Most of them take the application context or resources from MainApplication. Each system
 * UI method sets the status bar color, the keep-screen-on flag, the navigation bar color and the
 * system UI flags together. The only mutable state is the loading dialog field, which showLoader
 * replaces and hideLoader clears.
 */
package com.ralteno.utils;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welrivex.system.ui.flags.SystemUiFlagsService;
import com.ralteno.MainApplication;
import com.ralteno.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class StremioUtils {
    /**
     * Holds at most one dialog at a time. Because the field is static, the dialog and its Context
     * stay referenced until hideLoader runs.
     */
    private static LoadingDialog sLoadingDialog;
    private StremioUtils() {
        // Prevent class instantiation.
    }

    public static String getLocale() {
        // Returns only the country part of the locale, for example "US" for en_US. It is empty
        // when the locale has no country.
        return MainApplication.getAppResources().getConfiguration().locale.getCountry();
    }

    public static boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // Only SUCCESS counts. Any other result, such as missing, disabled or needing an update,
        // gives false.
        return googleAPI.isGooglePlayServicesAvailable(MainApplication.getAppContext()) == ConnectionResult.SUCCESS;
    }

    public static boolean isTvUiMode() {
        Context context = MainApplication.getAppContext();
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // getSystemService can return null; the code treats that as "not a TV".
        if (uiModeManager != null) {
            return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        }
        return false;
    }

    public static String getIpAddress() {
        Context appContext = MainApplication.getAppContext().getApplicationContext();
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null) {
            return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        }

        // The empty string appears only when the Wi-Fi service itself is unavailable.
        return "";
    }

    public static String getProxyCaptionsUrl(String host, String from, long delayMs) {
        return new Uri.Builder()
                .scheme("http")
                .encodedAuthority(host.concat(":11470"))
                .encodedPath("subtitles.vtt")
                .appendQueryParameter("from", from)
                .appendQueryParameter("offset", String.valueOf(delayMs))
                .build().toString();
    }

    public static String saveCaptionsToFile(String captionsUrl) throws IOException {
        // Fetch the caption file.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder().url(captionsUrl).build();

        Call call = client.newCall(request);
        // execute is synchronous, so the caller is blocked until a response arrives or a 30-second
        // timeout fails with an IOException. Do not call this from the main thread.
        Response response = call.execute();
        ResponseBody body = response.body();

        // Any non-2xx status or missing body ends in the IOException below, the body closed first.
        if (response.isSuccessful() && body != null) {
            // The file name is fixed, so each successful call overwrites the previous file and
            // returns the same path.
            File dlDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(dlDir, "temp_subs.srt");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // bytes() reads the whole body into memory and closes it, so the success path
                // needs no separate close.
                fos.write(body.bytes());
            }
            return file.getAbsolutePath();
        }

        if (body != null) {
            body.close();
        }
        throw new IOException("Failed to download file: " + captionsUrl);
    }

    public static float dpToPx(float dp) {
        Resources res = MainApplication.getAppResources();
        // The result is not rounded. For example, 16dp at density 2.0 gives 32.0px.
        return dp * res.getDisplayMetrics().density;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findParentWithTag(View view, int tagKey, Object tagValue) {
        Object tag = view.getTag(tagKey);
        // Uses identity (==), unlike findChildrenWithTag. Only the very same object matches; an
        // equal string or boxed number that is a different instance does not. The starting view
        // itself is checked first.
        if (tag == tagValue) {
            return (T) view;
        } else {
            // Walks up through ancestors; a parent that is not a View, such as ViewRootImpl at the
            // top, ends the search like a missing one.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
            if (view == null) {
                return null;
            }
            return findParentWithTag(view, tagKey, tagValue);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findParentOfClass(View view, Class cls) {
        // The starting view is checked first, so it is returned if it is already an instance of
        // cls. The method returns null when no ancestor matches.
        if (cls.isInstance(view)) {
            return (T) view;
        } else {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
            if (view == null) {
                return null;
            }
            return findParentOfClass(view, cls);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildrenWithTag(View view, int tagKey, Object tagValue) {
        Object tag = view.getTag(tagKey);
        // tagValue must be non-null because equals is called on it. The search is depth-first in
        // child order and returns the first match.
        if (tagValue.equals(tag)) {
            return (T) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            View childView;
            for (int i = 0; i < childCount; i++) {
                childView = viewGroup.getChildAt(i);
                childView = findChildrenWithTag(childView, tagKey, tagValue);
                if (childView != null) {
                    return (T) childView;
                }
            }
        }

        return null;
    }

    public static boolean isTablet() {
        Configuration configuration = MainApplication.getAppResources().getConfiguration();
        // The mask keeps only the size bits. For example, an xlarge screen with other layout bits
        // set still reduces to SCREENLAYOUT_SIZE_XLARGE.
        int screenLayout = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE || screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static int getResourceIdByName(String resourceName, String resourceType) {
        Resources res = MainApplication.getAppResources();
        Context context = MainApplication.getAppContext();
        // getIdentifier returns 0 when no resource has that name and type in the app package.
        return res.getIdentifier(resourceName, resourceType, context.getPackageName());
    }

    public static void setMainSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.primdark));
        }

        // The main screen lets the display sleep again, undoing setPlayerSystemUi.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setNavigationButtonsColor(activity, "BLACK");
        SystemUiFlagsService.setSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setPlayerSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));
        }

        // Keeps the display awake during playback until another screen's method clears the flag.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setNavigationButtonsColor(activity, "TRANSPARENT");
        // Hides both the status bar and the navigation bar. With sticky immersive mode, bars that
        // the user swipes in hide again by themselves.
        SystemUiFlagsService.setSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void setTranslucentSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, android.R.color.transparent));
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setNavigationButtonsColor(activity, "BLACK");
        SystemUiFlagsService.setSystemUiFlags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setNavigationButtonsColor(Activity activity, String color) {
        Window window = activity.getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (color.equalsIgnoreCase("TRANSPARENT")) {
                // A color value of 0 is fully transparent ARGB, so the "TRANSPARENT" name is
                // handled here rather than parsed. The name is matched regardless of case.
                window.setNavigationBarColor(0);
            } else {
                try {
                    window.setNavigationBarColor(Color.parseColor(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void unlockAllOrientations(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public static void lockToPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void lockToLandscape(Activity activity) {
        // SENSOR_LANDSCAPE allows both landscape directions, following the device sensor.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public static void hideLoader() {
        if (sLoadingDialog != null) {
            sLoadingDialog.dismiss();
            sLoadingDialog = null;
        }
    }

    public static void showLoader(Context context, String title, String message) {
        // Dismissing first means a second call does not leave an earlier dialog on screen with
        // nothing referencing it.
        StremioUtils.hideLoader();
        sLoadingDialog = new LoadingDialog(context);
        // An empty or null title or message removes that line from the dialog.
        sLoadingDialog.setTitle(title);
        sLoadingDialog.setMessage(message);
        // The dialog ignores Back and outside touches, so only hideLoader closes it.
        sLoadingDialog.setCancelable(false);
        sLoadingDialog.show();
    }

    public static <T> T getValue(ReadableMap map, String key, T defaultValue) {
        // The whole map is converted on every call. The cast is unchecked, so a wrong T fails with
        // ClassCastException where the caller uses the value. React Native numbers come back as
        // Double.
        HashMap<String, Object> hashMap = map.toHashMap();
        if (hashMap.containsKey(key)) {
            Object value = hashMap.get(key);
            if (value != null) {
                return (T)value;
            }
        }
        // A missing key and a null value both fall back to defaultValue.
        return  defaultValue;
    }

    public static <T> ArrayList<T> getArrayValue(ReadableMap map, String key, Class<T> cls) {
        ArrayList<T> result = new ArrayList<>();
        if (!map.isNull(key) && map.getType(key) == ReadableType.Array) {
            ReadableArray array = map.getArray(key);
            for (int i = 0; i < array.size(); i++) {
                if (!array.isNull(i) && array.getType(i) == ReadableType.Map) {
                    try {
                        // cls must declare a constructor that takes a ReadableMap. Elements that
                        // are not maps, or whose construction throws, are skipped silently, so the
                        // list can be shorter than the array.
                        Constructor<T> ctor = cls.getDeclaredConstructor(ReadableMap.class);
                        result.add(ctor.newInstance(array.getMap(i)));
                    } catch (Exception ignored) { }
                }
            }
        }
        return result;
    }
}
