/*
 * Process-wide wrapper around the private SharedPreferences file named by PREFERENCES_NAME.
 * getInstance must be called first: it stores the Context in a static field and creates the single
 * instance. Each accessor then calls load, which opens the file once using whatever Context is
 * stored at that moment. Writes use apply, so they return before the data reaches disk.
 */
package com.alderel.auth.h5.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private static Context context;
    public static String PREFERENCES_NAME = "CaSdkDb";

    private static SpUtil instance;
    private SharedPreferences sharedPrefs;

    public static SpUtil getInstance(Context context) {
        SpUtil.context = context;

        // Later calls reuse the instance; the Context they pass replaces the stored one but is
        // used only if the file has not been opened yet.
        if (instance == null) {
            instance = new SpUtil();
        }

        return instance;
    }

    private void load() {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
    }

    public void setBoolean(String key, boolean value) {
        load();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key) {
        load();
        return sharedPrefs.getBoolean(key, false);
    }

    public boolean getBoolean_true(String key) {
        load();
        return sharedPrefs.getBoolean(key, true);
    }

    public void setString(String key, String value) {
        load();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key) {
        load();
        return sharedPrefs.getString(key, "");
    }

    public void setInt(String key, int value) {
        load();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * The default is -1, so a stored -1 and a missing key cannot be told apart.
     */
    public int getInt(String key) {
        load();
        return sharedPrefs.getInt(key, -1);
    }

    public String[] getStringList(String key) {
        load();
        String out = sharedPrefs.getString(key, null);
        if (out != null && out.length() > 0) {
            return out.split(",");
        }
        return null;
    }

    public void setStringList(String key, String[] value) {
        load();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Each element gets a trailing comma: {"a","b"} is stored as "a,b,", and split drops the
        // trailing empty string, so it reads back as {"a","b"}. An empty array stores "", which
        // getStringList returns as null, and elements that contain commas come back split apart.
        String str = "";
        // With a null array nothing is put, so the previous value stays.
        if (value != null) {
            for(String v : value){
                str += (v + ",");
            }

            editor.putString(key, str);
        }
        editor.apply();
    }
}
