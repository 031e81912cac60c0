/*
 * Each method fills a fresh JSONObject, may nest a data object under "data", adds "callbackId" for
 * replies tied to a web request, and returns the serialized text; no state is kept between calls.
 * Six methods also double every backslash in the result, while the others return the JSON text
 * unchanged. All keys come from CommonConst, so renaming a value there changes the reply format
 * the web page receives.
 */
package com.alderel.auth.h5.util;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds reply strings for the web page. Every reply has "code" (0 on success, 1 or a caller value
 * on failure) and "msg". On JSONException a method returns "" instead of JSON.
 */
public class JsonUtil {
    /**
     * Pairs keyList[i] with valueList[i] inside data.
     */
    public static String getJsonListSuccess(String msg,String[] keyList, String[] valueList){
        JSONObject obj=new JSONObject();
        JSONObject objData=new JSONObject();
        // The loop stops at the shorter array: three keys and two values give index 2, so the
        // third key is dropped without error.
        int index = keyList.length>valueList.length?valueList.length:keyList.length;
        try {
            for (int i = 0; i < index; i++) {
                // A "userInfo" value must itself be JSON object text, such as {"name":"A"}, which
                // is then nested as an object. Text that cannot be parsed raises JSONException,
                // and the whole reply becomes "". A null key throws NullPointerException here, and
                // that exception is not caught.
                if(keyList[i].equals("userInfo")){
                    JSONObject objUser=new JSONObject(valueList[i]);
                    objData.put(keyList[i], objUser);
                }else {
                    objData.put(keyList[i], valueList[i]);
                }

            }
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objData);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Unlike the array overload, this one includes every map entry and parses no value from text.
     */
    public static String getJsonListSuccess(String msg,HashMap hashMap){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
            obj.put(CommonConst.NATIVE_PARAM_DATA, new JSONObject(hashMap));
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getJsonSuccess(String msg,String key, String value){
        JSONObject obj=new JSONObject();
        JSONObject objData=new JSONObject();
        try {
            // data holds a single pair; a null value leaves data as {} because JSONObject.put with
            // a null value removes the key.
            objData.put(key, value);
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objData);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return obj.toString();
    }
    public static String getJsonSuccessWithoutKey(String msg, String value){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
            // value is stored under data as a plain string, not as an object, so the web page gets
            // "data":"abc" for "abc".
            obj.put(CommonConst.NATIVE_PARAM_DATA, value);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return obj.toString();
    }
    /**
     * value goes under "QRContent" inside data, and callbackId sits beside code and msg at the top
     * level.
     */
    public static String getJsonSuccessWithCallBackId(String msg, String value, String callbackId){
        JSONObject obj=new JSONObject();
        JSONObject objData=new JSONObject();
        try {
            objData.put(CommonConst.JS_PARAM_QR_CODE_INFO,value);
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objData);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        // Doubling changes the text itself: a value a"b, serialized as a\"b, comes back as a\\"b,
        // so callers must not double the backslashes again.
        return obj.toString().replace("\\","\\\\");
    }
    /**
     * The reply holds only code 0 and msg, with no data key.
     */
    public static String getJsonSuccessWithoutData(String msg){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return obj.toString();
    }
    public static String getJsonSuccessWithoutDataWithCallBackId(String msg, String callbackId){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return obj.toString();
    }

    /**
     * Despite the name, this reply includes a data object, which holds only authCode, and its
     * backslashes are doubled.
     */
    public static String getJsonSuccessWithoutDataWithCallBackIdAndAuthCode(String msg, String callbackId,String authCode){
        JSONObject obj=new JSONObject();
        JSONObject objData=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            objData.put(CommonConst.NATIVE_PARAM_AUTH_CODE, authCode);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objData);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return obj.toString().replace("\\","\\\\");
    }

    /**
     * data holds only the "token" key, and backslashes are doubled as in the auth code variant.
     */
    public static String getJsonSuccessWithoutDataWithCallBackIdAndMobileToken(String msg, String callbackId,String token){
        JSONObject obj=new JSONObject();
        JSONObject objData=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            objData.put(CommonConst.JS_PARAM_TOKEN, token);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objData);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return obj.toString().replace("\\","\\\\");
    }

    /**
     * The code is fixed at 1; use getJsonFailWithCode for any other value. For example,
     * getJsonFail("bad") gives code 1 and msg "bad".
     */
    public static String getJsonFail(String msg){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 1);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return obj.toString();
    }

    public static String getJsonFailWithCode(String msg, int code){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, code);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return obj.toString();
    }

    public static String getJsonFailWithCallBackId(String msg, String callbackId){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 1);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return obj.toString();
    }

    /**
     * This overload writes code as a JSON string, so "2" yields "code":"2", whereas the int
     * overload below yields "code":2 and the web page sees a different type.
     */
    public static String getJsonFailWithCallBackIdAndCode(String msg, String callbackId, String code){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, code);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return obj.toString();
    }

    public static String getJsonFailWithCallBackIdAndCode(String msg, String callbackId, int code){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, code);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return obj.toString();
    }

    /**
     * A failure reply that still carries a data object holding only "type", with its backslashes
     * doubled.
     */
    public static String getJsonFailWithCallBackIdAndCodeAndType(String msg, String callbackId, int code,String type){
        JSONObject obj=new JSONObject();
        JSONObject objData=new JSONObject();
        try {
            objData.put(CommonConst.JS_PARAM_TYPE, type);
            obj.put(CommonConst.NATIVE_PARAM_CODE, code);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objData);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return obj.toString().replace("\\","\\\\");
    }

    /**
     * Same shape as getJsonSuccessWithCallBackId, but value goes under "verifyMsg".
     */
    public static String getJsonSuccessWithCallBackIdLiving(String msg, String value,String callbackId){
        JSONObject obj=new JSONObject();
        JSONObject objData=new JSONObject();
        try {
            objData.put(CommonConst.JS_PARAM_VERIFY_MSG,value);
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objData);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return obj.toString().replace("\\","\\\\");
    }
    /**
     * All values go into one JSON array stored under key inside data; an empty valueList gives an
     * empty array.
     */
    public static String getSingleJsonListSuccess(String msg,String key, String[] valueList){
        JSONObject obj=new JSONObject();
        JSONObject objData=new JSONObject();
        JSONArray array =new JSONArray();
        try {
            for (int i = 0; i < valueList.length; i++) {
                array.put(valueList[i]);
            }
            objData.put(key, array);
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objData);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * data carries requestId and type, and callbackId sits at the top level beside code and msg.
     */
    public static String getJsonSuccessWithCallBackIdPassport( int code, String msg, String requestId, String type, String callbackId){
        JSONObject obj=new JSONObject();
        JSONObject objData=new JSONObject();
        try {
            objData.put("requestId",requestId);
            objData.put(CommonConst.JS_PARAM_TYPE,type);
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG,msg);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objData);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return obj.toString().replace("\\","\\\\");
    }
}
