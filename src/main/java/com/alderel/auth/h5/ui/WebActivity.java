/*
 * Runs an H5 authentication page in a WebView and connects it to native SDKs for face, Alipay,
 * phone-number, liveness and passport checks. onCreate copies intent extras (page URL, environment
 * mode, user details, cookie map, allowed auth types) into fields, sets the cookies for that URL
 * and loads it. Script in the page calls androidJS.nativeMethod with a JSON string, and dealJson
 * branches on its "action" field. Simple queries get a JSON reply at once. Asynchronous actions
 * store callback and callbackId, start an SDK call, and later reply by evaluating callback('json')
 * in the page. The authCompletion and authFailure actions can report to the static AuthCallBack
 * and close the activity, and camera capture for file inputs is answered in onActivityResult.
 */
package com.alderel.auth.h5.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alderel.auth.h5.R;
import com.alderel.auth.h5.util.AuthCallBack;
import com.alderel.auth.h5.util.AuthFailBean;
import com.alderel.auth.h5.util.AuthResultBean;
import com.alderel.auth.h5.util.CommonConst;
import com.alderel.auth.h5.util.CommonUtil;
import com.alderel.auth.h5.util.CommonValue;
import com.alderel.auth.h5.util.JsonUtil;
import com.alderel.auth.h5.util.SpUtil;
import com.alderel.caauth.CaAuthSdk;
import com.alderel.caauth.CaCallBack;
import com.alderel.caauth.ResultBean;
import com.alderel.ifaa.IfaaUtil;
import com.alderel.passport.util.CaPassportSdk;
import com.alderel.passport.util.PassportCallBack;
import com.alderel.passport.util.PassportResultBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance's fields hold the state for one page session, but authCallBack is static, so the
 * same listener is seen by every instance.
 */
public class WebActivity extends Activity {

    WebView webView;
    /**
     * Name of the page's JavaScript function for the most recent asynchronous request; each such
     * request overwrites it, so a late SDK result is sent to whichever callback was stored last.
     */
    private String callBack = "";
    /**
     * Id echoed back with each asynchronous result; it is overwritten together with callBack, and
     * optString makes it "" when the request has no callbackId.
     */
    private String callBackId = "";
    // 进度条
    private ProgressDialog progressDialog = null;

    /**
     * Starts from the "mode" extra and can be changed by an aliPayAuth request that carries
     * "release"; aliPayAuth and localMobileAuth pick SDK instance 2 when it is true and 1
     * otherwise.
     */
    private boolean isRelease = false;
    /**
     * Page loaded in onCreate and the reference origin for isAuthOrigin; it stays "" when the
     * "url" extra is missing or empty.
     */
    private String URL = "";
    // 用户信息 start
    private String name = "";
    private String idNumber = "";
    private String phone = "";
    private String extra = "";
    /**
     * Keeps "1" unless the intent supplies a non-empty idType.
     */
    private String idType = "1";
    private String birth = "";
    private String expire = "";
    /**
     * Auth types returned by getConfig; when null or empty it is replaced by
     * CommonConst.AUTH_TYPE_LIST on first use.
     */
    private String[] realList;
    /**
     * When true, an authFailure from the page is passed to authCallBack and the activity finishes;
     * when false, the native side takes no action on failure.
     */
    private boolean failQuit;
    /**
     * Cookie name/value pairs set for URL before the first load; null when the extra is absent.
     */
    HashMap<String, String> map;
    /**
     * Replaced in onCreate by the "userInfo" extra, which can make it null; getUserInfo allows for
     * that.
     */
    HashMap<String, String> userInfo = new HashMap<>();
    /**
     * Static so that a listener set through the setter or the one-argument constructor, even on an
     * instance the system never shows, reaches the activity the system launches.
     */
    private static AuthCallBack authCallBack;
    // 用户信息 end

    public AuthCallBack getAuthCallBack() {
        return authCallBack;
    }

    /**
     * Writes the shared static field, so it replaces the listener for every instance.
     */
    public void setAuthCallBack(AuthCallBack authCallBack) {
        WebActivity.authCallBack = authCallBack;
    }

    public WebActivity() {
    }

    /**
     * Stores the listener in the static field only; the activity that is shown is created through
     * the no-argument constructor and reads it from there.
     */
    public WebActivity(AuthCallBack authCallBack) {
        WebActivity.authCallBack = authCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ca_auth_web);

        // 传入参数
        isRelease = getIntent().getBooleanExtra("mode", false);
        failQuit = getIntent().getBooleanExtra("failQuit", false);
        // May be null; getConfig supplies the default list.
        realList = getIntent().getStringArrayExtra("pathType");
        String url = getIntent().getStringExtra("url");
        // Each text field below keeps its default when its extra is missing or empty, so a blank
        // extra cannot overwrite it.
        if (!TextUtils.isEmpty(url)) {
            URL = url;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            name = getIntent().getStringExtra("name");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("idNumber"))) {
            idNumber = getIntent().getStringExtra("idNumber");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            phone = getIntent().getStringExtra("phone");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("birth"))) {
            birth = getIntent().getStringExtra("birth");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("expire"))) {
            expire = getIntent().getStringExtra("expire");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("idType"))) {
            idType = getIntent().getStringExtra("idType");
        }
        // Unchecked casts of serializable extras; each is null when its extra is missing.
        map = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        userInfo = (HashMap<String, String>) getIntent().getSerializableExtra("userInfo");

        // The view must exist and have its clients, bridge and settings in place before cookies
        // are set and the URL is loaded.
        initWebView();
        initWebViewSettings();

        // 创建cookie
        if (map != null && map.size() > 0) {
            // Cookies are set before loadUrl so that the first request for URL already carries
            // them.
            setCookies(URL, map);
        }

        webView.loadUrl(URL);


    }


    /**
     * 创建cookie
     *
     * @param url 移动端服务地址
     * @param map
     */
    private void setCookies(String url, Map<String, String> map) {
        // Each entry becomes one "name=value" cookie for url; for example {"token":"abc"} sets
        // "token=abc".
        for (Map.Entry<String, String> entry : map.entrySet()) {
            synCookies(url, entry.getKey() + "=" + entry.getValue());
        }
    }

    /**
     * 同步cookie
     *
     * @param url    移动端服务地址
     * @param cookie cookie
     */
    private void synCookies(String url, String cookie) {
        // Any exception is ignored, so a cookie that fails to set is simply missing and the page
        // still loads.
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookie);
            // flush writes the cookies to persistent storage straight away rather than waiting for
            // the manager to do it later.
            cookieManager.flush();
        } catch (Exception e) {
        }
    }


    /**
     * Decides which navigations stay in this view; the other three overrides only call the default
     * behaviour.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // 仅认证页同源地址在本页打开（本页持有 androidJS），其它地址交给浏览器等外部应用
                if ((url.startsWith("http:") || url.startsWith("https:")) && isAuthOrigin(Uri.parse(url))) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent);
                }
                // Returning true tells the WebView that the app has handled the URL, whichever
                // branch ran.
                return true;
            } catch (Exception e) {
                // When startActivity finds no app for the intent (ActivityNotFoundException) or
                // parsing fails, returning false lets the WebView load the URL itself.
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default implementation cancels the request when an SSL error occurs.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    };

    /**
     * 是否与认证页同源（协议与主机端口一致）
     */
    private boolean isAuthOrigin(Uri uri) {
        // Scheme and authority are compared as plain strings, so "host" and "host:443" count as
        // different origins; if URL is "" the page has no scheme, so no http or https URI matches.
        Uri page = Uri.parse(URL);
        // A null uri is never treated as same-origin.
        return uri != null && TextUtils.equals(uri.getScheme(), page.getScheme()) && TextUtils.equals(uri.getAuthority(), page.getAuthority());
    }

    //初始化WebView
    private void initWebView() {
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        // The bridge object is registered as the global androidJS for script in the loaded pages;
        // this is why navigation outside URL's origin is sent to other apps.
        webView.addJavascriptInterface(new JsInteration(), "androidJS");

    }


    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Every resource requested (for example camera or microphone) is granted only for
            // requests from URL's origin; the rest are refused.
            if (isAuthOrigin(request.getOrigin())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The alert is confirmed at once without showing a dialog, so the page's alert()
            // returns immediately.
            result.confirm();
            return true;
        }

        @Deprecated
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadFile = uploadMsg;
            Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (i.resolveActivity(getPackageManager()) != null) {
                // 打开相机
                startActivityForResult(i, REQUEST_VIDEO_CAPTURE);
            } else {
                // Without a capture app the page gets null straight away and the stored callback
                // is cleared, so the input is not left waiting.
                uploadMsg.onReceiveValue(null);
                mUploadFile = null;
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mFilePathCallback = filePathCallback;
            Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (i.resolveActivity(getPackageManager()) != null) {
                // 打开相机
                startActivityForResult(i, REQUEST_VIDEO_CAPTURE);
            } else {
                filePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
            return true;
        }
    };

    /**
     * 人脸识别js返回
     *
     * @param state   0 成功，其它失败
     * @param message 动作描述
     */
    private void faceAuthResult(final String state, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String json = "";
                if (state.equals("0")) {
                    json = JsonUtil.getJsonSuccessWithoutDataWithCallBackId(message, callBackId);
                } else {
                    json = JsonUtil.getJsonFailWithCallBackIdAndCode(message, callBackId, state);
                }
                // Builds a call such as onFace('{...}'), with the JSON text inside single quotes
                // as the function's only argument.
                String javaScript = callBack + "('" + json + "')";
                // The script's return value is not used.
                webView.evaluateJavascript(javaScript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }

    /**
     * 支付宝认证
     *
     * @param state    0 成功，其它失败
     * @param message  动作描述
     * @param authCode 授权码
     */
    private void aliPayAuthResult(final String state, final String message, final String authCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String json = "";
                if (state.equals("0")) {
                    json = JsonUtil.getJsonSuccessWithoutDataWithCallBackIdAndAuthCode(message, callBackId, authCode);
                } else {
                    json = JsonUtil.getJsonFailWithCallBackIdAndCode(message, callBackId, state);
                }
                String javaScript = callBack + "('" + json + "')";
                webView.evaluateJavascript(javaScript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }


    /**
     * 本机号码校验
     *
     * @param state  0 成功，其它失败
     * @param msg    动作描述
     * @param result
     */
    private void localMobileAuthResult(String state, String msg, String result) {
        String json = "";
        if (state.equals("0")) {
            // On success the SDK's data is sent as a mobile token.
            json = JsonUtil.getJsonSuccessWithoutDataWithCallBackIdAndMobileToken(msg, callBackId, result);
        } else {
            json = JsonUtil.getJsonFailWithCallBackIdAndCode(msg, callBackId, state);
        }

        String javaScript = callBack + "('" + json + "')";
        webView.evaluateJavascript(javaScript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    /**
     * 客户端本机号码校验js返回
     *
     * @param message 返回信息
     */
    private void phoneResult(String message) {
        String json = JsonUtil.getJsonSuccessWithoutDataWithCallBackId(message, callBackId);
        String javaScript = callBack + "('" + json + "')";
        webView.evaluateJavascript(javaScript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    /**
     * es人脸识别返回
     *
     * @param result 状态码
     * @param msg    结果信息
     */
    private void livingResult(String result, String msg) {
        String json = "";
        if (result.equals("0")) {
            json = JsonUtil.getJsonSuccessWithCallBackIdLiving("活体识别成功", msg, callBackId);
        } else {
            json = JsonUtil.getJsonFailWithCallBackIdAndCode(msg, callBackId, result);
        }
        String javaScript = callBack + "('" + json + "')";
        webView.evaluateJavascript(javaScript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    /**
     * es人脸识别返回
     *
     * @param result 状态码
     * @param msg    结果信息
     */
    private void livingResult(final int result, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String json = "";
                if (result == 0) {
                    json = JsonUtil.getJsonSuccessWithCallBackIdLiving("活体识别成功", msg, callBackId);
                } else {
                    json = JsonUtil.getJsonFailWithCallBackIdAndCode(msg, callBackId, result);
                }
                String javaScript = callBack + "('" + json + "')";
                webView.evaluateJavascript(javaScript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }

    /**
     * 扫描护照返回
     *
     * @param result 状态码
     * @param type   类型
     * @param msg    结果信息
     */
    private void passPortResult(final int result, final String msg, final String data, final String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String json = "";

                if (result == 0) {
                    json = JsonUtil.getJsonSuccessWithCallBackIdPassport(result, msg, data, type, callBackId);
                } else {
                    json = JsonUtil.getJsonFailWithCallBackIdAndCodeAndType(msg, callBackId, result, type);
                }
                String javaScript = callBack + "('" + json + "')";
                webView.evaluateJavascript(javaScript, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }

    // webview settings
    private void initWebViewSettings() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to call androidJS and for evaluateJavascript replies.
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every resource come from the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启DOM Storage缓存
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 5 = 5,242,880 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 5); // 设置缓存内存 H5 离线缓存

    }

    // js通信接口
    public class JsInteration {
        @JavascriptInterface
        public String nativeMethod(final String msg) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                return dealJson(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
    }


    /**
     * Synchronous actions return a JSON reply; asynchronous ones store callback and callbackId,
     * start the SDK and return "", and the real result arrives later through callBack. An action
     * that matches no branch also returns "", and a message without "action" gets the "invalid
     * request" failure.
     */
    private String dealJson(JSONObject jsonObject) {
        String result = "";

        if (jsonObject.has("action")) {
            // 活动
            String action = jsonObject.optString("action");
            // 退出
            if (action.equals("back")) {
                // finish() is posted to the UI thread because this code runs on the bridge thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });

                return result;
            } else if (action.equals("faceAuth")) {
                // 人脸识别
                if (jsonObject.has("callback")) {
                    // A "callback" field is required; "callbackId" is optional and becomes "" when
                    // missing.
                    callBack = jsonObject.optString("callback");
                    callBackId = jsonObject.optString("callbackId");
                    if (jsonObject.has("params")) {
                        try {
                            // 参数
                            JSONObject params = jsonObject.getJSONObject("params");
                            if (!params.has("faceIdToken")) {
                                result = JsonUtil.getJsonFail("faceId为空");
                                return result;
                            } else {
                                String faceIdToken = params.optString("faceIdToken");

                                if (!params.has("release")) {
                                    result = JsonUtil.getJsonFail("release为空");
                                    return result;
                                } else {
                                    // 是否正式环境
                                    boolean faceIsRelease = params.optString("release").equals("1");
                                    // The request returns "" at once; the outcome reaches the page
                                    // through faceAuthResult.
                                    CaAuthSdk.getInstance(faceIsRelease ? 2 : 1).faceAuthFkWithoutNoticeAndPermission(WebActivity.this, "", faceIdToken, false, new CaCallBack() {
                                        @Override
                                        public void caResult(ResultBean resultBean) {
                                            if (resultBean.getCode() == 0) {
                                                faceAuthResult("0", resultBean.getMsg());
                                            } else {
                                                faceAuthResult(resultBean.getCode() + "", resultBean.getMsg());
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            // getJSONObject throws when "params" is not an object; the error
                            // message becomes a failure reply. If "params" is missing, nothing
                            // starts and "" is returned.
                            result = JsonUtil.getJsonFail(e.getMessage());
                        }
                    }
                } else {
                    // Without a callback name there is nowhere to send the result, so a toast is
                    // shown and "" is returned.
                    CommonUtil.showToast(WebActivity.this, "无回调地址");
                }
            } else if (action.equals("aliPayAuth")) {
                // 支付宝认证
                if (jsonObject.has("callback")) {
                    callBack = jsonObject.optString("callback");
                    callBackId = jsonObject.optString("callbackId");
                    if (jsonObject.has("params")) {
                        try {
                            // 参数
                            JSONObject params = jsonObject.getJSONObject("params");
                            if (!params.has("state")) {
                                result = JsonUtil.getJsonFail("状态为空");
                                return result;
                            } else {
                                String state = params.optString("state");
                                // Unlike faceAuth, this updates the activity-wide isRelease, which
                                // later localMobileAuth requests also use.
                                if (params.has("release")) {
                                    if (params.optString("release").equals("1")) {
                                        isRelease = true;
                                    } else {
                                        isRelease = false;
                                    }
                                }
                                CaAuthSdk.getInstance(isRelease ? 2 : 1).aliPayAuth(WebActivity.this, state, new CaCallBack() {
                                    @Override
                                    public void caResult(ResultBean resultBean) {
                                        if (resultBean.getCode() == 0) {
                                            aliPayAuthResult("0", resultBean.getMsg(), resultBean.getData());
                                        } else {
                                            // On failure the auth code is sent as "".
                                            aliPayAuthResult(resultBean.getCode() + "", resultBean.getMsg(), "");
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            result = JsonUtil.getJsonFail(e.getMessage());
                        }
                    }
                } else {
                    CommonUtil.showToast(WebActivity.this, "无回调地址");
                }
            } else if (action.equals("authCompletion")) {
                // "code" is required and "state" defaults to "". The result is reported and the
                // activity finished only when a listener is registered; otherwise the page stays
                // open and "" is returned.
                if (jsonObject.has("params")) {
                    try {
                        // 参数
                        JSONObject params = jsonObject.getJSONObject("params");
                        if (!params.has("code")) {
                            result = JsonUtil.getJsonFail("状态码为空");
                            return result;
                        } else {
                            String code = params.optString("code");
                            String state = params.has("state") ? params.optString("state") : "";
                            if (getAuthCallBack() != null) {
                                getAuthCallBack().authResult(new AuthResultBean(code, state));
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        result = JsonUtil.getJsonFail(e.getMessage());
                    }
                }
            } else if (action.equals("authFailure")) {
                // "code" is required; "msg" and "domain" default to "".
                if (jsonObject.has("params")) {
                    // 参数
                    try {
                        JSONObject params = jsonObject.getJSONObject("params");
                        if (!params.has("code")) {
                            result = JsonUtil.getJsonFail("状态码为空");
                            return result;
                        } else {
                            String code = params.optString("code");
                            String msg = params.has("msg") ? params.optString("msg") : "";
                            String domain = params.has("domain") ? params.optString("domain") : "";
                            // With failQuit false, or with no listener, the failure is not passed
                            // on and the page stays open.
                            if (failQuit) {
                                // 失败退出
                                if (getAuthCallBack() != null) {
                                    getAuthCallBack().authFail(new AuthFailBean(code, msg, domain));
                                    finish();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        result = JsonUtil.getJsonFail(e.getMessage());
                    }
                }
            } else if (action.equals("localMobileAuth")) {
                // 本机号码校验
                if (jsonObject.has("callback")) {
                    callBack = jsonObject.optString("callback");
                    callBackId = jsonObject.optString("callbackId");
                    // The environment comes from the "mode" extra or from the last aliPayAuth
                    // request that carried "release".
                    CaAuthSdk.getInstance(isRelease ? 2 : 1).localMobileAuth(WebActivity.this, new CaCallBack() {
                        @Override
                        public void caResult(ResultBean resultBean) {
                            if (resultBean.getCode() == 0) {
                                localMobileAuthResult("0", resultBean.getMsg(), resultBean.getData());
                            } else {
                                localMobileAuthResult(resultBean.getCode() + "", resultBean.getMsg(), "");
                            }
                        }
                    });
                } else {
                    CommonUtil.showToast(WebActivity.this, "无回调地址");
                }
            } else if (action.equals("deviceInfo")) {
                // 获取设备信息
                String[] deviceInfo = {CommonUtil.getDeviceId(this), "0.4.5", "个人多源SDK", "android", Build.VERSION.RELEASE, Build.MODEL, Build.BRAND};
                result = JsonUtil.getJsonListSuccess("获取设备信息集合成功", CommonConst.DEVICE_INFO_LIST, deviceInfo);
            } else if (action.equals("getUserInfo")) {
                // 获取用户信息
                if (userInfo != null && userInfo.size() != 0) {
                    result = JsonUtil.getJsonListSuccess("获取用户信息成功", userInfo);
                } else {
                    result = JsonUtil.getJsonListSuccess("获取用户信息成功", CommonConst.USER_INFO_LIST, new String[]{name, idNumber, phone, idType});
                }
            } else if (action.equals("setEnvConfiguration")) {
                // 设置环境
                if (jsonObject.has("params")) {
                    try {
                        // 参数
                        JSONObject params = jsonObject.getJSONObject("params");
                        if (!params.has("release")) {
                            result = JsonUtil.getJsonFail("是否正式环境为空");
                            return result;
                        } else {
                            // The choice is saved in SpUtil under SP_KEY_IS_RELEASE, where
                            // livingDetection reads it later; it does not change the isRelease
                            // field.
                            if (params.optString("release").equals("1")) {
                                SpUtil.getInstance(this).setBoolean(CommonValue.SP_KEY_IS_RELEASE, true);
                            } else {
                                SpUtil.getInstance(this).setBoolean(CommonValue.SP_KEY_IS_RELEASE, false);
                            }
                            result = JsonUtil.getJsonSuccessWithoutData("设置环境成功");
                        }
                    } catch (JSONException e) {
                        result = JsonUtil.getJsonFail(e.getMessage());
                    }
                } else {
                    result = JsonUtil.getJsonFail("参数为空");
                }
            } else if (action.equals("generateP10") || action.equals("verifyPin") || action.equals("changePin") ||
                    action.equals("saveCert") || action.equals("readCert") || action.equals("readAllCerts") ||
                    action.equals("deleteCert") || action.equals("encodeEnveloper") || action.equals("decodeEnveloper") ||
                    action.equals("sign") || action.equals("verifySignature") || action.equals("certItem") ||
                    action.equals("certExtension")) {
            } else if (action.equals("version")) {
                // SDK 版本
                result = JsonUtil.getJsonSuccess("获取证书SDK版本号成功", "version", "v3");
            } else if (action.equals("getConfig")) {
                // 获取配置信息
                if (realList == null || realList.length <= 0) {
                    realList = CommonConst.AUTH_TYPE_LIST;
                }
                result = JsonUtil.getSingleJsonListSuccess("获取配置信息成功", "authType", realList);
            } else if (action.equals("livingDetectionInit")) {
                // 活体识别初始化
                if (!jsonObject.has("params")) {
                    result = JsonUtil.getJsonFail("参数为空");
                    return result;
                }
                try {
                    JSONObject params = jsonObject.getJSONObject("params");
                    if (!params.has("mode")) {
                        result = JsonUtil.getJsonFail("活体识别类型为空");
                        return result;
                    }
                    // optInt returns 0 when "mode" cannot be read as a number.
                    int mode = params.optInt("mode");
                    // The result array holds a status at index 0 ("0" means success) and a message
                    // at index 1; errors from the SDK or from reading the array are caught below.
                    String[] livingInit = IfaaUtil.getInstance().initLivingDetection(this, mode);
                    if (livingInit[0].equals("0")) {
                        result = JsonUtil.getJsonSuccess("活体识别初始化成功", "initMsg", livingInit[1]);
                    } else {
                        result = JsonUtil.getJsonFail(livingInit[1]);
                    }
                } catch (Exception e) {
                    result = JsonUtil.getJsonFail(e.getMessage());
                }
            } else if (action.equals("livingDetection")) {
                // 活体识别
                if (jsonObject.has("callback")) {
                    callBack = jsonObject.optString("callback");
                    callBackId = jsonObject.optString("callbackId");
                    if (jsonObject.has("params")) {
                        try {
                            // 参数
                            JSONObject params = jsonObject.getJSONObject("params");
                            // token, appId, appName and url are checked in that order, and the
                            // first one missing ends the request with a failure reply.
                            if (!params.has("token")) {
                                result = JsonUtil.getJsonFail("token为空");
                                return result;
                            } else {
                                String token = params.optString("token");
                                if (!params.has("appId")) {
                                    result = JsonUtil.getJsonFail("appId为空");
                                    return result;
                                } else {
                                    String appId = params.optString("appId");
                                    if (!params.has("appName")) {
                                        result = JsonUtil.getJsonFail("appName为空");
                                        return result;
                                    } else {
                                        String appName = params.optString("appName");
                                        if (!params.has("url")) {
                                            result = JsonUtil.getJsonFail("url");
                                            return result;
                                        } else {
                                            String url = params.optString("url");
                                            // 传入参数
                                            boolean livingIsRelease = SpUtil.getInstance(WebActivity.this).getBoolean_true(CommonValue.SP_KEY_IS_RELEASE);
                                            // 人脸活体回调
                                            CaAuthSdk.getInstance(livingIsRelease ? 2 : 1).faceAuthES(this, token, url, appId, appName, livingIsRelease, new CaCallBack() {
                                                @Override
                                                public void caResult(ResultBean resultBean) {
                                                    if (resultBean.getCode() == 0) {
                                                        // On success the SDK's data is sent as the liveness
                                                        // result; on failure its message is sent.
                                                        livingResult(resultBean.getCode(), resultBean.getData());
                                                    } else {
                                                        livingResult(resultBean.getCode(), resultBean.getMsg());
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            result = JsonUtil.getJsonFail(e.getMessage());
                        }
                    }
                } else {
                    CommonUtil.showToast(WebActivity.this, "无回调地址");
                }
            } else if (action.equals("uploadLivingDetectionVideo")) {
                // Replies with success directly.
                result = JsonUtil.getJsonSuccessWithoutData("上传视频成功");
            } else if (action.equals("readPassportByNFC")) {
                // 扫护照
                if (jsonObject.has("callback")) {
                    callBack = jsonObject.optString("callback");
                    callBackId = jsonObject.optString("callbackId");
                    if (!jsonObject.has("params")) {
                        result = JsonUtil.getJsonFail("参数为空");
                        return result;
                    } else {
                        try {
                            JSONObject params = jsonObject.getJSONObject("params");
                            if (!params.has("type")) {
                                result = JsonUtil.getJsonFail("护照识别类型为空");
                                return result;
                            } else if (!params.has("num")) {
                                result = JsonUtil.getJsonFail("护照号码为空");
                                return result;
                            } else if (!params.has("birth")) {
                                result = JsonUtil.getJsonFail("出生日期为空");
                                return result;
                            } else if (!params.has("expire")) {
                                result = JsonUtil.getJsonFail("护照有效期为空");
                                return result;
                            } else {
                                // These locals hide the fields of the same names: the passport
                                // environment defaults to instance 1 unless "isRelease" is "1",
                                // and birth and expire come from the page, not from the intent.
                                boolean isRelease = false;
                                if (params.has("isRelease")) {
                                    // "1" 为正式环境
                                    isRelease = params.optString("isRelease").equals("1");
                                }
                                String num = params.optString("num");
                                String birth = params.optString("birth");
                                String expire = params.optString("expire");
                                final String type = params.optString("type");
                                // Only type "1" starts a scan. The immediate success reply only
                                // means the scan has started; the data comes later through
                                // passPortResult with the same type.
                                if (type.equals("1")) {
                                    CaPassportSdk.getInstance(isRelease ? 2 : 1).readTravelYinLian(this, num, birth, expire, new PassportCallBack() {
                                        @Override
                                        public void onCallBack(PassportResultBean passportResultBean) {
                                            passPortResult(passportResultBean.getCode(), passportResultBean.getMsg(), passportResultBean.getData(), type);
                                        }
                                    });
                                    result = JsonUtil.getJsonSuccessWithoutData("开启扫护照成功");
                                } else {
                                    result = JsonUtil.getJsonFail("护照识别类型错误");
                                }
                            }

                        } catch (Exception e) {
                            result = JsonUtil.getJsonFail(e.getMessage());
                        }
                    }
                } else {
                    CommonUtil.showToast(WebActivity.this, "无回调地址");
                }
            } else if (action.equals("closeNFC")) {
                if (!jsonObject.has("params")) {
                    result = JsonUtil.getJsonFail("参数为空");
                    return result;
                }
                try {
                    JSONObject params = jsonObject.getJSONObject("params");
                    if (!params.has("type")) {
                        result = JsonUtil.getJsonFail("护照识别类型为空");
                        return result;
                    } else {
                        // "type" must be present, but its value is not used; the scan is stopped
                        // through the SDK's default instance.
                        CaPassportSdk.getInstance().stopNFC(this);
                        result = JsonUtil.getJsonSuccessWithoutData("关闭扫护照成功");
                    }

                } catch (Exception e) {
                    result = JsonUtil.getJsonFail(e.getMessage());
                }
            } else if (action.equals("preferredLanguage")) {
                //当前系统语言
                String currentLanguage = getResources().getConfiguration().locale.getLanguage();
                result = JsonUtil.getJsonSuccess("获取语言成功", "language", currentLanguage);
            }
        } else {
            result = JsonUtil.getJsonFail("无效请求");
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the view is torn down last.
        closeWebView();
    }

    private void closeWebView() {
        if (webView != null) {
            // Loads an empty page before destroy so the current page is unloaded first.
            webView.loadUrl("about:blank");
            webView.destroy();
        }

    }

    @Override
    public void onBackPressed() {
        // A URL that is empty, ends with "#/" or contains "#/?" counts as the root route, so back
        // closes the activity. For example, "…#/" closes it, while "…#/step2" goes back in the
        // WebView's history if it can.
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url) || url.endsWith("#/") || url.contains("#/?")) {
            super.onBackPressed();
        } else {
            // webView 返回上一级
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 显示进度条
     */
    private void showProgress() {
        // The dialog is created once and reused until dismissProgress clears it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("数据加载中");
        }
        progressDialog.show();
    }

    /**
     * 关闭进度条
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the reference makes the next showProgress build a new dialog.
            progressDialog = null;
        }
    }


    /**
     * Pending file-input callbacks from the two chooser paths; each is answered once and then set
     * to null.
     */
    ValueCallback<Uri> mUploadFile;
    ValueCallback<Uri[]> mFilePathCallback;
    private static final int CAPTURE_CODE = 0;
    /**
     * Request code that links onActivityResult to the video capture started by the chooser
     * methods.
     */
    private int REQUEST_VIDEO_CAPTURE = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are passed to super only.
        if (requestCode == REQUEST_VIDEO_CAPTURE) {
            // With no pending callback, the result belongs to no input and is ignored.
            if (mUploadFile == null && mFilePathCallback == null)
                return;
            // A cancelled or failed capture sends null to each pending callback so the page's
            // input is released.
            if (resultCode != Activity.RESULT_OK) {
                if (mUploadFile != null) {
                    mUploadFile.onReceiveValue(null);
                    mUploadFile = null;
                }
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
            }
            if (resultCode == Activity.RESULT_OK) {
                // The captured video's content Uri comes from the returned intent.
                Uri uri = data.getData();
                if (mUploadFile != null) {
                    mUploadFile.onReceiveValue(uri);
                    mUploadFile = null;
                }
                if (mFilePathCallback != null) {
                    // The newer callback expects an array, so the single Uri is wrapped in a
                    // one-element array.
                    mFilePathCallback.onReceiveValue(new Uri[]{uri});
                    mFilePathCallback = null;
                }
            }
        }
    }

}
