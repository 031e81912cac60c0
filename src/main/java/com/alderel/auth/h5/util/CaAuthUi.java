/*
 * Opens the WebActivity screen for an authentication flow from a caller's Activity. Each
 * startAuthActivity overload builds an explicit Intent aimed at WebActivity and puts the page
 * address under the "url" extra. Depending on the overload, it also adds a query mode flag, the
 * name, ID number and phone, a fail-quit flag, or a user info map, and then starts the activity.
 * The callback never goes into the Intent; it reaches only setAuthCallBack on a WebActivity object
 * created inside the method.
 */
package com.alderel.auth.h5.util;

import android.app.Activity;
import android.content.Intent;

import com.alderel.auth.h5.ui.WebActivity;

import java.util.HashMap;

public class CaAuthUi {

    /**
     * start auth activity
     * @param activity
     * @param url
     * @param callBack
     */
    public static void startAuthActivity(Activity activity, String url, AuthCallBack callBack){
        // This instance is used only to receive the callback and to supply its class as the Intent
        // target; the activity that appears on screen is a separate instance that Android creates
        // from that class.
        WebActivity webActivity = new WebActivity();
        webActivity.setAuthCallBack(callBack);
        Intent intent = new Intent(activity,webActivity.getClass());
        intent.putExtra(CommonConst.JS_PARAM_URL,url);
        activity.startActivity(intent);
    }

    /**
     * start auth activity
     * @param activity
     * @param url
     * @param queryAll
     * @param callBack
     */
    public static void startAuthActivity(Activity activity, String url, boolean queryAll, AuthCallBack callBack){
        WebActivity webActivity = new WebActivity();
        webActivity.setAuthCallBack(callBack);
        Intent intent = new Intent(activity,webActivity.getClass());
        intent.putExtra(CommonConst.JS_PARAM_URL,url);
        // The query-all flag is sent as a boolean extra under the "mode" key.
        intent.putExtra(CommonConst.JS_PARAM_MODE,queryAll);
        activity.startActivity(intent);
    }

    /**
     * start auth activity
     * @param activity
     * @param url
     * @param name
     * @param idNumber
     * @param phone
     * @param callBack
     */
    public static void startAuthActivity(Activity activity, String url, String name, String idNumber, String phone, AuthCallBack callBack){
        WebActivity webActivity = new WebActivity();
        webActivity.setAuthCallBack(callBack);
        Intent intent = new Intent(activity,webActivity.getClass());
        intent.putExtra(CommonConst.JS_PARAM_URL,url);
        intent.putExtra(CommonConst.JS_PARAM_NAME,name);
        intent.putExtra(CommonConst.JS_PARAM_ID_NUMBER,idNumber);
        intent.putExtra(CommonConst.JS_PARAM_PHONE,phone);
        activity.startActivity(intent);
    }

    /**
     * start auth activity
     * @param activity
     * @param url
     * @param name
     * @param idNumber
     * @param phone
     * @param isFailQuit
     * @param callBack
     */
    public static void startAuthActivity(Activity activity, String url, String name, String idNumber, String phone, boolean isFailQuit, AuthCallBack callBack){
        WebActivity webActivity = new WebActivity();
        webActivity.setAuthCallBack(callBack);
        Intent intent = new Intent(activity,webActivity.getClass());
        intent.putExtra(CommonConst.JS_PARAM_URL,url);
        intent.putExtra(CommonConst.JS_PARAM_NAME,name);
        intent.putExtra(CommonConst.JS_PARAM_ID_NUMBER,idNumber);
        intent.putExtra(CommonConst.JS_PARAM_PHONE,phone);
        // This flag uses the literal key "failQuit" instead of a CommonConst entry, so whatever
        // reads it must use that exact string.
        intent.putExtra("failQuit",isFailQuit);
        activity.startActivity(intent);
    }

    /**
     * start auth activity
     * @param activity
     * @param url
     * @param userInfo
     * @param callBack
     */
    public static void startAuthActivity(Activity activity, String url, HashMap userInfo, AuthCallBack callBack){
        WebActivity webActivity = new WebActivity();
        webActivity.setAuthCallBack(callBack);
        Intent intent = new Intent(activity,webActivity.getClass());
        intent.putExtra(CommonConst.JS_PARAM_URL,url);
        // A null map is replaced by an empty one so the "userInfo" extra is always present;
        // HashMap is Serializable, so it is passed through the Serializable putExtra overload.
        if (userInfo == null){
            userInfo = new HashMap();
        }
        intent.putExtra(CommonConst.JS_PARAM_USER_INFO,userInfo);
        activity.startActivity(intent);
    }
}
