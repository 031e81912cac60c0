/*
 * Holds the string keys and fixed lists shared by the web bridge: parameter names read from page
 * messages and intent extras, field names used in replies, action names, and arrays that group
 * device info, user info, auth types and passport fields. JsonUtil builds every reply from the
 * code, msg, data and callbackId keys defined here, and CaAuthUi uses the url, mode, name,
 * idNumber, phone and userInfo keys for its Intent extras. JSON keys are case sensitive, so values
 * such as "P10" and "QRContent" must match the web side exactly. Several constants share a value;
 * for example, JS_PARAM_NAME and USER_INFO_ITEM_NAME are both "name".
 */
package com.alderel.auth.h5.util;

public class CommonConst {

    //app name
    public static final String APP_NAME ="个人多源SDK";

    //WEB 传进来的参数
    public static final String JS_PARAM_ACTION ="action";
    public static final String JS_PARAM_APP_ID ="appId";
    public static final String JS_PARAM_CLIENT_ID ="clientId";
    public static final String JS_PARAM_TOKEN ="token";
    public static final String JS_PARAM_PARAMS ="params";
    /**
     * This is also the intent extra key for the map that CaAuthUi passes. It equals the literal
     * "userInfo" that JsonUtil.getJsonListSuccess checks, which is the one key whose value is
     * parsed as a nested JSON object instead of being stored as a plain string.
     */
    public static final String JS_PARAM_USER_INFO ="userInfo";
    public static final String JS_PARAM_CALLBACK ="callback";
    /**
     * callbackId is also written by JsonUtil at the top level of replies, beside code and msg.
     */
    public static final String JS_PARAM_CALLBACK_ID ="callbackId";
    public static final String JS_PARAM_CERT ="cert";
    public static final String JS_PARAM_IS_SUCCESS ="isSuccess";
    public static final String JS_PARAM_CERT_CHAIN ="certChain";
    public static final String JS_PARAM_DIGEST ="digest";
    public static final String JS_PARAM_CONTENT ="content";
    public static final String JS_PARAM_ALGORITHM_ID ="algorithmId";
    public static final String JS_PARAM_ALGORITHM_TYPE ="algorithmType";
    public static final String JS_PARAM_MSG_WRAPPER ="msgWrapper";
    public static final String JS_PARAM_ENCRYPT_KEY ="encryptKey";
    public static final String JS_PARAM_OPERATION ="operation";
    public static final String JS_PARAM_ENCRYPT_CERT ="encryptCert";
    public static final String JS_PARAM_SIGN_CERT ="signCert";
    public static final String JS_PARAM_PIN ="pin";
    public static final String JS_PARAM_OLD_PIN ="oldPin";
    public static final String JS_PARAM_NEW_PIN ="newPin";
    public static final String JS_PARAM_APP_NAME ="appName";
    public static final String JS_PARAM_DEVICE_ID ="deviceId";
    public static final String JS_PARAM_VERSION ="version";
    public static final String JS_PARAM_LANGUAGE ="language";
    public static final String JS_PARAM_ALGID ="algid";
    public static final String JS_PARAM_COMMON_NAME ="commonName";
    public static final String JS_PARAM_P10 ="P10";
    public static final String JS_PARAM_TRANSACTION_ID ="transactionId";
    public static final String JS_PARAM_INIT_MSG ="initMsg";
    public static final String JS_PARAM_FACE_ID_TOKEN ="faceIdToken";
    public static final String JS_PARAM_VERIFY_MSG ="verifyMsg";
    public static final String JS_PARAM_HEIGHT ="height";
    public static final String JS_PARAM_WIDTH ="width";
    /**
     * JS_PARAM_IS_RELEASE and NATIVE_PARAM_IS_RELEASE both hold "release", while
     * JS_PARAM_RELEASE_PASSPORT holds "isRelease", so choose the constant by its value and not by
     * its name.
     */
    public static final String JS_PARAM_IS_RELEASE ="release";
    public static final String JS_PARAM_CONTAINER_ID ="containerId";
    public static final String JS_PARAM_PRIVATE_KEY ="privateKey";
    /**
     * The cert detail keys are "item" and "itemNo", which do not follow the constant names.
     */
    public static final String JS_PARAM_CERT_DETAIL ="item";
    public static final String JS_PARAM_CERT_DETAIL_NO ="itemNo";
    public static final String JS_PARAM_KEY ="key";
    public static final String JS_PARAM_VALUE ="value";
    public static final String JS_PARAM_CERT_EXTENSION ="extension";
    public static final String JS_PARAM_CERT_EXTENSION_OID ="oid";
    public static final String JS_PARAM_CERT_LIST ="certList";
    /**
     * getJsonFailWithCallBackIdAndCodeAndType and getJsonSuccessWithCallBackIdPassport write
     * "type" inside the data object.
     */
    public static final String JS_PARAM_TYPE ="type";
    public static final String JS_PARAM_NATIVE_STORE_KEY ="nativeStoreKey";
    public static final String JS_PARAM_CIPHER ="cipher";
    public static final String JS_PARAM_PLAIN ="plain";
    /**
     * getJsonSuccessWithCallBackId uses this as the only key inside data.
     */
    public static final String JS_PARAM_QR_CODE_INFO="QRContent";
    public static final String JS_PARAM_NAME ="name";
    public static final String JS_PARAM_BIRTH ="birth";
    public static final String JS_PARAM_EXPIRE ="expire";
    public static final String JS_PARAM_ID_NUMBER ="idNumber";
    public static final String JS_PARAM_NUM ="num";
    /**
     * Every CaAuthUi overload passes the page address under this key.
     */
    public static final String JS_PARAM_URL ="url";
    /**
     * This has the same value as CommonValue.SP_KEY_IS_RELEASE.
     */
    public static final String JS_PARAM_RELEASE_PASSPORT ="isRelease";
    /**
     * CaAuthUi stores a boolean under this key, not a string.
     */
    public static final String JS_PARAM_MODE ="mode";
    public static final String JS_PARAM_MESSAGE ="message";
    public static final String JS_PARAM_AUTH_TYPE ="authType";
    public static final String JS_PARAM_PHONE ="phone";
    public static final String JS_PARAM_SIGNATURE ="signature";


    //Native 返回给 Web 的参数
    public static final String NATIVE_PARAM_CODE ="code";
    public static final String NATIVE_PARAM_MSG ="msg";
    /**
     * data carries the payload: most JsonUtil methods nest an object here, but
     * getJsonSuccessWithoutKey stores a plain string.
     */
    public static final String NATIVE_PARAM_DATA ="data";
    public static final String NATIVE_PARAM_DOMAIN ="domain";
    /**
     * getJsonSuccessWithoutDataWithCallBackIdAndAuthCode nests this key inside data and does not
     * place it at the top level.
     */
    public static final String NATIVE_PARAM_AUTH_CODE ="authCode";
    public static final String NATIVE_PARAM_STATE ="state";
    public static final String NATIVE_PARAM_IS_RELEASE ="release";

    //操作系统名称
    public static final String OPERATING_SYSTEM="android";

    //webPage传过来的action
    public static final String  ACTION_GET_DATA="readData";
    public static final String  ACTION_SET_DATA="saveData";
    /**
     * This is the same string as JS_PARAM_VERSION, so "version" names both an action and a
     * parameter.
     */
    public static final String  ACTION_VERSION="version";
    public static final String  ACTION_PREFERRED_LANGUAGE="preferredLanguage";
    public static final String  ACTION_GET_P10="generateP10";
    public static final String  ACTION_SAVE_CERT="saveCert";
    public static final String  ACTION_VERIFY_PIN="verifyPin";
    public static final String  ACTION_CHANGE_PIN="changePin";
    public static final String  ACTION_READ_CERT="readCert";
    public static final String  ACTION_READ_ALL_CERTS="readAllCerts";
    public static final String  ACTION_SET_ENV_CONFIGURATION="setEnvConfiguration";
    public static final String  ACTION_DEVICE_INFO="deviceInfo";
    public static final String  ACTION_SIGN="sign";
    public static final String  ACTION_VERIFY_SIGNATURE="verifySignature";
    public static final String  ACTION_ENCODE_ENVELOPER="encodeEnveloper";
    public static final String  ACTION_DECODE_ENVELOPER="decodeEnveloper";
    public static final String  ACTION_AUTH_COMPLETION="authCompletion";
    public static final String  ACTION_AUTH_FAILURE="authFailure";
    public static final String  ACTION_DELETE_CERT="deleteCert";
    public static final String  ACTION_LOCAL_MOBILE_AUTH="localMobileAuth";
    public static final String  ACTION_LIVING_DETECTION="livingDetection";
    public static final String  ACTION_BACK="back";
    public static final String  ACTION_INIT_LIVING_DETECTION="livingDetectionInit";
    public static final String  ACTION_FACE_AUTH="faceAuth";
    public static final String  ACTION_GET_CERT_DETAIL="certItem";
    public static final String  ACTION_GET_CERT_EXTENSION="certExtension";
    public static final String  ACTION_LIVING_UPLOAD_VIDEO="uploadLivingDetectionVideo";
    public static final String  ACTION_ALIPAY_AUTH="aliPayAuth";
    public static final String  ACTION_GET_USER_INFO="getUserInfo";
    public static final String  ACTION_GET_CONFIG="getConfig";
    public static final String  ACTION_READ_PASSPORT="readPassportByNFC";
    public static final String  ACTION_CLOSE_NFC="closeNFC";

    //device Info list
    //deviceId, SHCA SDK version, App Name, OS type, OS version, cellPhone model, brand
    public static final String[] DEVICE_INFO_LIST={"deviceId","version","appName","os","osVersion","model","brand"};
    //用户信息
    public static final String[] USER_INFO_LIST={CommonConst.USER_INFO_ITEM_NAME,CommonConst.USER_INFO_ITEM_ID_NUMBER,CommonConst.USER_INFO_ITEM_PHONE,CommonConst.USER_INFO_ITEM_ID_TYPE,CommonConst.USER_INFO_ITEM_EXTRA};
    /**
     * These are compile-time constants, so the compiler inlines them and USER_INFO_LIST above gets
     * their values even though it is declared first. If one of them were changed to a non-constant
     * expression, the array would capture null in its place.
     */
    public static final String USER_INFO_ITEM_NAME="name";
    public static final String USER_INFO_ITEM_ID_NUMBER="idNumber";
    public static final String USER_INFO_ITEM_PHONE="phone";
    public static final String USER_INFO_ITEM_ID_TYPE="idType";
    public static final String USER_INFO_ITEM_EXTRA="extra";
    /**
     * PASSPORT_INFO_LIST uses birth and expire where USER_INFO_LIST has name and phone, and keeps
     * idNumber, idType and extra. AUTH_TYPE_LIST is built from AuthType.getValue() calls, so its
     * values are computed when CommonConst is initialized and are not inlined.
     */
    public static final String USER_INFO_ITEM_BIRTH="birth";
    public static final String USER_INFO_ITEM_EXPIRE="expire";

    //authType数值
    public static final String[] AUTH_TYPE_LIST={AuthType.AUTH_TYPE_BANK.getValue(),AuthType.AUTH_TYPE_MOBILE.getValue(),AuthType.AUTH_TYPE_ALIPAY.getValue(),AuthType.AUTH_TYPE_FOREIGN.getValue()};

    //passport config list
    public static final String[] PASSPORT_INFO_LIST={CommonConst.USER_INFO_ITEM_ID_NUMBER,CommonConst.USER_INFO_ITEM_BIRTH,CommonConst.USER_INFO_ITEM_EXPIRE,CommonConst.USER_INFO_ITEM_ID_TYPE,CommonConst.USER_INFO_ITEM_EXTRA};
}
