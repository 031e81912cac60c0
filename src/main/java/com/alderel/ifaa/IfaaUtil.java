/*
 * Wraps EsLivingDetectionManager for a liveness check. initLivingDetection runs the one-time
 * native Init, sets the manager's static flags and returns the init data. livingDetection then
 * starts detection with a token on a network thread and delivers the result on the Activity's UI
 * thread. upDateFile sends the video recorded for that token through WebUtil and deletes it. All
 * methods share the static manager, which is tied to the Activity it was made with and rebuilt
 * when another Activity is passed.
 */
package com.alderel.ifaa;

import android.app.Activity;

import com.esandinfo.livingdetection.EsLivingDetectionManager;
import com.esandinfo.livingdetection.bean.EsCryptKeyType;
import com.esandinfo.livingdetection.bean.EsLDTInitConfig;
import com.esandinfo.livingdetection.bean.EsLivingDetectResult;
import com.esandinfo.livingdetection.biz.EsLivingDetectCallback;
import com.esandinfo.livingdetection.constants.EsLivingDetectErrorCode;
import com.esandinfo.livingdetection.util.AppExecutors;
import com.alderel.ifaa.utils.WebUtil;
import com.alderel.util.LivingInitCallBack;
import com.alderel.util.LivingInitResultBean;

import java.io.File;

public class IfaaUtil {

    private static volatile IfaaUtil ifaaUtil;

    private static String savePath = "";

    /**
     * Public and static, so once set it stays true for the life of the process and later calls
     * skip the native Init unless something resets it.
     */
    public static boolean initES = false;

    /**
     * Shared by every method and caller; it is rebuilt whenever an Activity other than
     * managerActivity is passed.
     */
    public static EsLivingDetectionManager manager = null;

    // The Activity that manager was made with; another Activity gets a manager of its own.
    private static Activity managerActivity = null;

    public static IfaaUtil getInstance() {
        if (ifaaUtil == null) {
            synchronized (IfaaUtil.class) {
                if (ifaaUtil == null) {
                    ifaaUtil = new IfaaUtil();
                }
            }
        }
        return ifaaUtil;
    }

    /**
     * Returns {"0", data} on success or {"-1", message} on failure. The native Init runs only once
     * per process, and the manager is reused while the same Activity is passed and made anew for another.
     */
    public String[] initLivingDetection(Activity context, int livingType) {
        if (!initES) {
            EsLivingDetectionManager.Init();
            initES = true;
        }
        // Compared by reference, so only the very same Activity object reuses the manager.
        if (manager == null || managerActivity != context) {
            manager = new EsLivingDetectionManager(context);
            managerActivity = context;
        }
        // These static flags are set again on every init call: recording on, automatic upload of
        // the verify message off, deleting the video at the next auth off, and strict mode off.
        EsLivingDetectionManager.s_isOpenVideoRecorder = true;
        EsLivingDetectionManager.s_isAutoUploadVerifyMsg = false;
        EsLivingDetectionManager.s_isDeleteVideoInNextAuth = false;
        EsLivingDetectionManager.s_isUseStrictMode = false;

        EsLDTInitConfig esLDTInitConfig = new EsLDTInitConfig(livingType);
        esLDTInitConfig.setKeyType(EsCryptKeyType.SH_CA);
        // The ELD_SUCCESS code maps to "0" with the result data; any other code maps to "-1" with
        // the message.
        EsLivingDetectResult result = manager.verifyInit(esLDTInitConfig);
        if (EsLivingDetectErrorCode.ELD_SUCCESS == result.getCode()) {
            return new String[]{"0", result.getData()};
        } else {
            return new String[]{"-1", result.getMsg()};
        }
    }

    public void livingDetection(final Activity context, final String token, final LivingInitCallBack callBack) {
        if (manager == null || managerActivity != context) {
            manager = new EsLivingDetectionManager(context);
            managerActivity = context;
        }
        // startLivingDetect runs on the SDK's network executor, off the caller's thread, and both
        // outcomes are posted back with runOnUiThread, so callBack.authResult runs on the UI
        // thread of context.
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                manager.startLivingDetect(token, new EsLivingDetectCallback() {
                    @Override
                    public void onFinish(final EsLivingDetectResult esLivingDetectResult) {
                        if (esLivingDetectResult.getCode() == EsLivingDetectErrorCode.ELD_SUCCESS) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.authResult(new LivingInitResultBean("0", esLivingDetectResult.getData()));
                                }
                            });
                        } else {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.authResult(new LivingInitResultBean("-1", esLivingDetectResult.getMsg()));
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public void upDateFile(final Activity context, final String baseUrl, final String token, final String clientId) {
        // Nothing is started when the manager has no video for this token.
        final File videoFile = getVideoFile(token);
        if (videoFile != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    WebUtil.upLoadFile(context, baseUrl, videoFile, token, clientId);
                    // The local file is deleted as soon as upLoadFile returns, with no check of
                    // the upload's outcome.
                    videoFile.delete();
                }
            }).start();
        }
    }

    public File getVideoFile(String token) {
        // Depends on the manager made by initLivingDetection or livingDetection; if neither has
        // run, manager is null and this throws NullPointerException.
        return manager.getVideoFile(token);
    }

}
