/*
 * Uploads a recorded video file to object storage through the OSS client and, once the put
 * succeeds, reports the stored object key with CaAuthSdk.sendFileName. One of the initOSS
 * overloads must run first. It builds a client whose signer asks CaAuthSdk.serviceSign to sign
 * each request, and stores it in the static mOss that every uploadFile call then uses. The
 * four-argument forms choose between the ALIYUN and UNICOM endpoints and buckets by caType. The
 * last initOSS call replaces the client for all instances. Upload results arrive on the SDK
 * callback, not on the caller's thread.
 */
package com.alderel.caauth;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class AliYunUtil {

    /**
     * Set lazily by getInstance with double-checked locking; volatile so that a thread seeing a
     * non-null reference also sees the finished object.
     */
    private static volatile AliYunUtil aliYunUtil;

    /**
     * Static, so it is shared by every instance. It is null until an initOSS call, and each later
     * call replaces the client that later uploads use.
     */
    private static OSSClient mOss;

    /**
     * Public, so new AliYunUtil() works as well as getInstance, but all such objects still share
     * mOss.
     */
    public AliYunUtil() {

    }

    /**
     * Default endpoints; the initOSS overloads first read the system properties caauth.aliyun.url
     * and caauth.unicom.url and fall back to these.
     */
    private final String ALIYUN_SERVICE_URL = "https://oss-cn-hangzhou.aliyuncs.com";
    private final String ALIYUN_BUCKET_NAME_DEBUG = "test1-auth-image";
    private final String ALIYUN_BUCKET_NAME_RELEASE = "prod-auth-image";

    private final String UNICOM_SERVICE_URL = "https://unicom-oss.example";
    private final String UNICOM_BUCKET_NAME_DEBUG = "oss-cu-ca-ca-yztqyy-04";
    private final String UNICOM_BUCKET_NAME_RELEASE = "oss-cu-ca-ca-yztqyy-05";

    public static AliYunUtil getInstance() {
        if (aliYunUtil == null) {
            synchronized (AliYunUtil.class) {
                if (aliYunUtil == null) {
                    aliYunUtil = new AliYunUtil();
                }
            }
        }
        return aliYunUtil;
    }

    public void initOSS(Context context, String esToken) {
        OSSCustomSignerCredentialProvider ossCredentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                // Every content string the client asks to sign is sent with the token captured
                // here, so a new token needs a new initOSS call.
                return CaAuthSdk.serviceSign(content, esToken);
            }
        };

        mOss = new OSSClient(context, System.getProperty("caauth.aliyun.url", ALIYUN_SERVICE_URL), ossCredentialProvider);
    }

    public void initOSS(Context context, String esToken, String baseUrl, String caType) {
        OSSCustomSignerCredentialProvider ossCredentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                return CaAuthSdk.serviceSign(baseUrl, content, esToken, caType);
            }
        };
        String serviceUrl;
        // Any caType other than "1", including an empty one, goes to the UNICOM endpoint; a null
        // caType throws NullPointerException here.
        if (caType.equals("1")) {
            serviceUrl = System.getProperty("caauth.aliyun.url", ALIYUN_SERVICE_URL);
        } else {
            serviceUrl = System.getProperty("caauth.unicom.url", UNICOM_SERVICE_URL);
        }
        mOss = new OSSClient(context, serviceUrl, ossCredentialProvider);
    }

    public void uploadFile(String path, String esToken, String verifyMsg, String appId, String appName) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String format = simpleDateFormat.format(date);

        // The key is a random UUID, an underscore and the local time to the second, as
        // "<uuid>_<yyyy-MM-dd HH:mm:ss>.mp4", so two uploads in the same second still get distinct
        // keys. The bucket comes from CaAuthManager's build value: 1 picks the DEBUG bucket and
        // any other value the RELEASE one.
        String objectKeyName = UUID.randomUUID().toString() + "_" + format + ".mp4";
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(
                CaAuthManager.getInstance().getBuild() == 1 ? ALIYUN_BUCKET_NAME_DEBUG
                        : ALIYUN_BUCKET_NAME_RELEASE, objectKeyName, path);
        // The file name is reported only after the upload completes. On failure nothing is
        // reported and the client or service error is printed.
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Runs on the SDK's callback thread and reports only the object key, without the
                // bucket name.
                CaAuthSdk.sendFileName(esToken, objectKeyName, verifyMsg, appId, appName);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务端异常如签名、权限错误等
                    serviceException.printStackTrace();
                }
            }
        });
    }


    public void uploadFile(String baseUrl, String path, String esToken, String verifyMsg, String appId, String appName, String caType,boolean isRelease) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String format = simpleDateFormat.format(date);
        String name = UUID.randomUUID().toString() + "_" + format + ".mp4";
        String unicomName;
        Calendar calendar = Calendar.getInstance();
        String y = calendar.get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from 0, so 1 is added, and single digits get a leading zero: month
        // index 2 gives "03", and day 7 gives "07".
        String m = calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : "" + (calendar.get(Calendar.MONTH) + 1);
        String d = calendar.get(Calendar.DATE) < 10 ? "0" + calendar.get(Calendar.DATE) : "" + calendar.get(Calendar.DATE);
        //DYRZ/VIDEO/年/月/日/xxx.mp4
        unicomName = "DYRZ/VIDEO/" + y + "/" + m + "/" + d + "/" + name;
        String objectKeyName = "";
        // Type "1" keeps the flat key; every other type uses the dated folder path, as
        // "DYRZ/VIDEO/<year>/03/07/<uuid>_<time>.mp4".
        if (caType.equals("1")) {
            objectKeyName = name;
        } else {
            objectKeyName = unicomName;
        }
        // 构造上传请求
        String bucketName = "";
        if (caType.equals("1")) {
            // isRelease true picks the release bucket of the chosen provider, and false picks its
            // debug bucket.
            bucketName = isRelease ? ALIYUN_BUCKET_NAME_RELEASE : ALIYUN_BUCKET_NAME_DEBUG;
        } else {
            bucketName = isRelease ? UNICOM_BUCKET_NAME_RELEASE : UNICOM_BUCKET_NAME_DEBUG;
        }
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKeyName, path);
        // objectKeyName is reassigned above, so it is not effectively final and the anonymous
        // callback cannot capture it; this copy can.
        String uploadName = objectKeyName;
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                CaAuthSdk.sendFileName(baseUrl, esToken, uploadName, verifyMsg, appId, appName, caType);

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务端异常如签名、权限错误等
                    serviceException.printStackTrace();
                }
            }
        });
    }

}
