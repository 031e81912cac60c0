/*
 * Holds the client type tag, the app version string and the SharedPreferences key names under
 * which the SDK stores data. The SP_KEY fields are not final, so any code can reassign them and
 * change which stored entries later reads and writes reach.
 */
package com.alderel.auth.h5.util;

/**
 * 存放公共数据
 */

public class CommonValue {

    //区分人多源SDK端
    public static final String CLIENT_TYPE ="sdk";

    //存放SP中的key值
    public static String SP_KEY_LOCAL_DATA="localData";
    public static String SP_KEY_DOMAIN = "domain";
    public static String SP_KEY_IS_COORDINATE_ENCRYPT_KEY= "isCoordinateEncryptKey";
    public static String SP_KEY_IS_RELEASE= "isRelease";
    public static String SP_KEY_SP_TO_SQ= "sp2sq";
    //证书SP
    public static String SP_KEY_CONTAINER_ID= "containerIds";
    public static String SP_KEY_PRIVATE_KEY= "privateKey_";
    public static String SP_KEY_ENCRYPT_CERT= "encryptCert_";
    public static String SP_KEY_SIGN_CERT= "signCert_";
    public static String SP_KEY_PIN= "pin_";
    public static String SP_KEY_ENCRYPT_KEY= "encryptKey_";
    public static String SP_KEY_USER_INFO= "userInfo_";

    //端上应用版本
    public static final String APP_VERSION ="1";
}
