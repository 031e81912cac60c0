/*
 * Entry point for face liveness, Alipay authorization and local-number checks, each reporting
 * through CaCallBack with a ResultBean whose code is 0 on success and whose data holds the verify
 * message, auth code or token. getInstance keeps one shared object but rewrites the CaAuthManager
 * build on every call, and serviceUrl later reads that build to pick the base address for the
 * static serviceSign and sendFileName calls. Those two send JSON through post, a synchronous
 * OkHttp call that blocks the calling thread. After a successful liveness check with a recorded
 * video and a non-empty url, AliYunUtil is initialized and asked to upload the video.
 */
package com.alderel.caauth;

import android.app.Activity;
import android.text.TextUtils;

import com.alderel.ifaa.IfaaUtil;
import com.alderel.util.LivingInitCallBack;
import com.alderel.util.LivingInitResultBean;
import com.alipay.standin.AlipayAuthService;
import com.carrier.standin.NumberVerifyService;

import org.json.JSONObject;

import java.io.File;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 人脸、支付宝、本机号码认证入口，以及与 SDK 服务端的签名和文件名上报。
 * 服务端地址可由系统属性 caauth.service.debug / caauth.service.release 指定。
 */
public class CaAuthSdk {

    /**
     * Default base addresses, used by serviceUrl only when the matching system property is unset.
     */
    private static final String SERVICE_URL_DEBUG = "https://caauth-test.example";
    private static final String SERVICE_URL_RELEASE = "https://caauth.example";
    /**
     * caType used by faceAuthES and by the short forms of serviceSign and sendFileName.
     */
    private static final String CA_TYPE_ALIYUN = "1";

    /**
     * volatile so the double-checked locking below hands other threads a fully constructed
     * instance.
     */
    private static volatile CaAuthSdk caAuthSdk;

    /**
     * @param build 1 测试，2 正式
     */
    public static CaAuthSdk getInstance(int build) {
        if (caAuthSdk == null) {
            synchronized (CaAuthSdk.class) {
                if (caAuthSdk == null) {
                    caAuthSdk = new CaAuthSdk();
                }
            }
        }
        // Runs on every call, not only the first, so the last caller's build wins for everyone;
        // for example getInstance(2) then getInstance(1) leaves serviceUrl on the test address.
        CaAuthManager.getInstance().setBuild(build);
        return caAuthSdk;
    }

    /**
     * 活体识别，成功后 url 不为空且录有视频时上传视频
     */
    public void faceAuthES(final Activity activity, final String token, final String url, final String appId, final String appName, final boolean isRelease, final CaCallBack callBack) {
        IfaaUtil.getInstance().livingDetection(activity, token, new LivingInitCallBack() {
            @Override
            public void authResult(LivingInitResultBean livingInitResultBean) {
                // Any code other than "0" is converted with Integer.parseInt and passed on with
                // empty data, e.g. "-1" reaches the caller as -1.
                if (!livingInitResultBean.getCode().equals("0")) {
                    callBack.caResult(new ResultBean(Integer.parseInt(livingInitResultBean.getCode()), livingInitResultBean.getMsg(), ""));
                    return;
                }
                String verifyMsg = livingInitResultBean.getMsg();
                // Success is reported before any upload starts, so the upload's outcome never
                // changes what the caller sees.
                callBack.caResult(new ResultBean(0, "活体识别成功", verifyMsg));
                File videoFile = IfaaUtil.getInstance().getVideoFile(token);
                // Both a non-empty url and a video file found for this token are required;
                // otherwise the method ends after the success callback with no upload or report.
                if (!TextUtils.isEmpty(url) && videoFile != null) {
                    AliYunUtil.getInstance().initOSS(activity, token, url, CA_TYPE_ALIYUN);
                    AliYunUtil.getInstance().uploadFile(url, videoFile.getPath(), token, verifyMsg, appId, appName, CA_TYPE_ALIYUN, isRelease);
                }
            }
        });
    }

    /**
     * Reorders its arguments for faceAuthES, which takes the token before the url, and sends empty
     * appId and appName.
     */
    public void faceAuthFkWithoutNoticeAndPermission(Activity activity, String url, String faceIdToken, boolean isRelease, CaCallBack callBack) {
        faceAuthES(activity, faceIdToken, url, "", "", isRelease, callBack);
    }

    /**
     * 支付宝授权
     */
    public void aliPayAuth(Activity activity, String state, final CaCallBack callBack) {
        AlipayAuthService.auth(activity, state, new AlipayAuthService.Callback() {
            @Override
            public void onResult(int resultCode, String memo, String authCode) {
                // Success becomes code 0 with the auth code in data, whatever RESULT_OK's own
                // value; any other result keeps its code and gets empty data.
                if (resultCode == AlipayAuthService.RESULT_OK) {
                    callBack.caResult(new ResultBean(0, memo, authCode));
                } else {
                    callBack.caResult(new ResultBean(resultCode, memo, ""));
                }
            }
        });
    }

    /**
     * 本机号码校验
     */
    public void localMobileAuth(Activity activity, final CaCallBack callBack) {
        NumberVerifyService.verify(activity, new NumberVerifyService.Callback() {
            @Override
            public void onResult(int resultCode, String msg, String token) {
                // Same mapping as aliPayAuth: success is code 0 with the verification token in
                // data, any other result keeps its code with empty data.
                if (resultCode == NumberVerifyService.RESULT_OK) {
                    callBack.caResult(new ResultBean(0, msg, token));
                } else {
                    callBack.caResult(new ResultBean(resultCode, msg, ""));
                }
            }
        });
    }

    /**
     * Short form that signs against the current build's service address with the Aliyun caType.
     */
    public static String serviceSign(String content, String esToken) {
        return serviceSign(serviceUrl(), content, esToken, CA_TYPE_ALIYUN);
    }

    /**
     * 由服务端签名 OSS 请求
     *
     * @return OSS 所需的 Authorization，失败为 ""
     */
    public static String serviceSign(String baseUrl, String content, String esToken, String caType) {
        try {
            JSONObject params = new JSONObject();
            params.put("content", content);
            params.put("esToken", esToken);
            params.put("caType", caType);
            JSONObject result = post(baseUrl + "/serviceSign", params);
            // Only a reply whose code is exactly 0 yields its data; a missing code defaults to -1,
            // so {"code":3} and {} both return "".
            return result.optInt("code", -1) == 0 ? result.optString("data") : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Short form using the current build's service address and the Aliyun caType.
     */
    public static void sendFileName(String esToken, String fileName, String verifyMsg, String appId, String appName) {
        sendFileName(serviceUrl(), esToken, fileName, verifyMsg, appId, appName, CA_TYPE_ALIYUN);
    }

    /**
     * 上报已上传视频的文件名
     */
    public static void sendFileName(String baseUrl, String esToken, String fileName, String verifyMsg, String appId, String appName, String caType) {
        try {
            JSONObject params = new JSONObject();
            params.put("esToken", esToken);
            params.put("fileName", fileName);
            params.put("verifyMsg", verifyMsg);
            params.put("appId", appId);
            params.put("appName", appName);
            params.put("caType", caType);
            // The reply is ignored, and any exception is only printed, so the caller gets no
            // signal whether the report arrived.
            post(baseUrl + "/sendFileName", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String serviceUrl() {
        // Only build 2 selects the release address. Each default can be replaced through its
        // system property, which lets tests aim both builds at a local server.
        if (CaAuthManager.getInstance().getBuild() == 2) {
            return System.getProperty("caauth.service.release", SERVICE_URL_RELEASE);
        }
        return System.getProperty("caauth.service.debug", SERVICE_URL_DEBUG);
    }

    private static JSONObject post(String url, JSONObject params) throws Exception {
        // A new client is built for each request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (url.startsWith("https:")) {
            MytmArray trustManager = new MytmArray();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        }
        // The whole reply body is parsed as one JSON object, so a non-JSON reply throws to the
        // caller's catch.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        Request request = new Request.Builder().url(url).post(body).build();
        // try-with-resources closes the response once its body has been read.
        try (Response response = builder.build().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
