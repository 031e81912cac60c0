package com.alderel.auth.h5.util;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds reply strings for the web page. Every reply has "code" (0 on success, 1 or a caller value
 * on failure) and "msg". In most methods the parameter named code is written into "msg". On
 * JSONException a method returns "" instead of JSON.
 */
public class JsonUtil {
    public static String getJsonListSuccess(String code,String[] keyList, String[] valueList){
        JSONObject obj=new JSONObject();
        JSONObject objDate=new JSONObject();
        // Keys and values are paired by index up to the shorter array. For example, keys
        // ["a","b","c"] with values ["1","2"] give {"a":"1","b":"2"}, and "c" is dropped.
        int index = keyList.length>valueList.length?valueList.length:keyList.length;
        try {
            for (int i = 0; i < index; i++) {
                // The value for this key must be JSON object text and is nested as an object.
                // Malformed text throws JSONException and makes the whole reply "".
                if(keyList[i].equals("userInfo")){
                    JSONObject objUser=new JSONObject(valueList[i]);
                    objDate.put(keyList[i], objUser);
                }else {
                    objDate.put(keyList[i], valueList[i]);
                }

            }
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, code);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objDate);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getJsonListSuccess(String code,HashMap hashMap){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, code);
            // The map's entries become the fields of data directly.
            obj.put(CommonConst.NATIVE_PARAM_DATA, new JSONObject(hashMap));
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getJsonSuccess(String code,String key, String value){
        JSONObject obj=new JSONObject();
        JSONObject objDate=new JSONObject();
        try {
            objDate.put(key, value);
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, code);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objDate);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String finalJson=obj.toString();
        return finalJson;
    }
    /**
     * Here data is a plain string, not an object.
     */
    public static String getJsonSuccessWithoutKey(String code, String value){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, code);
            obj.put(CommonConst.NATIVE_PARAM_DATA, value);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String finalJson=obj.toString();
        return finalJson;
    }
    /**
     * The value is placed under "QRContent" inside data.
     */
    public static String getJsonSuccessWithCallBackId(String code, String value, String callbackId){
        JSONObject obj=new JSONObject();
        JSONObject objDate=new JSONObject();
        try {
            objDate.put(CommonConst.JS_PARAM_QR_CODE_INFO,value);
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, code);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objDate);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        // Only the variants that carry both callbackId and a data object double every backslash.
        // For example, an escaped quote \" becomes \\", so the text needs one extra unescape
        // before it parses. All other methods return the JSON unchanged.
        String finalJson=obj.toString().replace("\\","\\\\");
        return finalJson;
    }
    public static String getJsonSuccessWithoutData(String code){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, code);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String finalJson=obj.toString();
        return finalJson;
    }
    public static String getJsonSuccessWithoutDataWithCallBackId(String code, String callbackId){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_MSG, code);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String finalJson=obj.toString();
        return finalJson;
    }

    public static String getJsonSuccessWithoutDataWithCallBackIdAndAuthCode(String code, String callbackId,String authCode){
        JSONObject obj=new JSONObject();
        JSONObject objDate=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            objDate.put(CommonConst.NATIVE_PARAM_AUTH_CODE, authCode);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objDate);
            obj.put(CommonConst.NATIVE_PARAM_MSG, code);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String finalJson=obj.toString().replace("\\","\\\\");
        return finalJson;
    }

    public static String getJsonSuccessWithoutDataWithCallBackIdAndMobileToken(String code, String callbackId,String token){
        JSONObject obj=new JSONObject();
        JSONObject objDate=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            objDate.put(CommonConst.JS_PARAM_TOKEN, token);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objDate);
            obj.put(CommonConst.NATIVE_PARAM_MSG, code);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String finalJson=obj.toString().replace("\\","\\\\");
        return finalJson;
    }

    public static String getJsonFail(String code){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 1);
            obj.put(CommonConst.NATIVE_PARAM_MSG, code);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String finalJson=obj.toString();
        return finalJson;
    }

    /**
     * Unlike the other failure builders, code here is the numeric result code and msg is the
     * message.
     */
    public static String getJsonFailWithCode(String msg, int code){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, code);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String finalJson=obj.toString();
        return finalJson;
    }

    public static String getJsonFailWithCallBackId(String code, String callbackId){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, 1);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_MSG, code);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String finalJson=obj.toString();
        return finalJson;
    }

    /**
     * The String overload writes code as a JSON string ("2"), while the int overload below writes
     * a number (2). The page sees different types.
     */
    public static String getJsonFailWithCallBackIdAndCode(String code, String callbackId, String codeSelf){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, codeSelf);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_MSG, code);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String finalJson=obj.toString();
        return finalJson;
    }

    public static String getJsonFailWithCallBackIdAndCode(String code, String callbackId, int codeSelf){
        JSONObject obj=new JSONObject();
        try {
            obj.put(CommonConst.NATIVE_PARAM_CODE, codeSelf);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_MSG, code);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String finalJson=obj.toString();
        return finalJson;
    }

    /**
     * Even this failure reply carries a data object, holding only type.
     */
    public static String getJsonFailWithCallBackIdAndCodeAndType(String code, String callbackId, int codeSelf,String type){
        JSONObject obj=new JSONObject();
        JSONObject objDate=new JSONObject();
        try {
            objDate.put(CommonConst.JS_PARAM_TYPE, type);
            obj.put(CommonConst.NATIVE_PARAM_CODE, codeSelf);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_MSG, code);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objDate);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String finalJson=obj.toString().replace("\\","\\\\");
        return finalJson;
    }

    /**
     * The value is placed under "verifyMsg" inside data.
     */
    public static String getJsonSuccessWithCallBackIdLiving(String codeSelf, String value,String callbackId){
        JSONObject obj=new JSONObject();
        JSONObject objDate=new JSONObject();
        try {
            objDate.put(CommonConst.JS_PARAM_VERIFY_MSG,value);
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, codeSelf);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objDate);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String finalJson=obj.toString().replace("\\","\\\\");
        return finalJson;
    }
    /**
     * data holds a single array under key, in valueList order.
     */
    public static String getSingleJsonListSuccess(String msg,String key, String[] valueList){
        JSONObject obj=new JSONObject();
        JSONObject objDate=new JSONObject();
        JSONArray array =new JSONArray();
        try {
            for (int i = 0; i < valueList.length; i++) {
                array.put(valueList[i]);
            }
            objDate.put(key, array);
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG, msg);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objDate);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getJsonSuccessWithCallBackIdPassport( int code, String msg, String requestId, String type, String callbackId){
        JSONObject obj=new JSONObject();
        JSONObject objDate=new JSONObject();
        try {
            objDate.put("requestId",requestId);
            objDate.put(CommonConst.JS_PARAM_TYPE,type);
            obj.put(CommonConst.NATIVE_PARAM_CODE, 0);
            obj.put(CommonConst.NATIVE_PARAM_MSG,msg);
            obj.put(CommonConst.JS_PARAM_CALLBACK_ID, callbackId);
            obj.put(CommonConst.NATIVE_PARAM_DATA, objDate);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String finalJson=obj.toString().replace("\\","\\\\");
        return finalJson;
    }
}
