// Stand-in for the living-detection SDK (a camera device, not rebuilt): no camera, no liveness
// check. Init data is computed from the config, verify data from the token, and while recording
// is on a small stand-in video is written for the token in the app's cache dir.
package com.esandinfo.livingdetection;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.esandinfo.livingdetection.bean.EsLDTInitConfig;
import com.esandinfo.livingdetection.bean.EsLivingDetectResult;
import com.esandinfo.livingdetection.biz.EsLivingDetectCallback;
import com.esandinfo.livingdetection.constants.EsLivingDetectErrorCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EsLivingDetectionManager {
    public static boolean s_isOpenVideoRecorder;
    public static boolean s_isAutoUploadVerifyMsg;
    public static boolean s_isDeleteVideoInNextAuth;
    public static boolean s_isUseStrictMode;

    private final Context context;

    public static void Init() {
    }

    public EsLivingDetectionManager(Context context) {
        this.context = context;
    }

    public EsLivingDetectResult verifyInit(EsLDTInitConfig config) {
        return new EsLivingDetectResult(EsLivingDetectErrorCode.ELD_SUCCESS, "init", digest("init:" + config));
    }

    public void startLivingDetect(final String token, final EsLivingDetectCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onFinish(new EsLivingDetectResult(EsLivingDetectErrorCode.ELD_PARAME_ERROR, "token is empty", null));
                    return;
                }
                String verifyData = digest("verify:" + token);
                if (s_isOpenVideoRecorder) {
                    try (FileOutputStream out = new FileOutputStream(videoFile(token))) {
                        out.write(("stand-in video " + verifyData).getBytes(StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        callback.onFinish(new EsLivingDetectResult(EsLivingDetectErrorCode.ELD_PARAME_ERROR, e.getMessage(), null));
                        return;
                    }
                }
                callback.onFinish(new EsLivingDetectResult(EsLivingDetectErrorCode.ELD_SUCCESS, "success", verifyData));
            }
        }).start();
    }

    public File getVideoFile(String token) {
        File file = videoFile(token);
        return file.exists() ? file : null;
    }

    private File videoFile(String token) {
        return new File(context.getCacheDir(), "living_" + digest(token).replaceAll("[^A-Za-z0-9]", "") + ".mp4");
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
