/*
 * Small Android helpers used by the SDK screens: a device identifier, a camera and storage
 * permission check that requests any missing permission, a check of permission results, toast
 * messages, and a dialog that cannot be dismissed by back or an outside tap. permissionGet starts
 * the permission request with request code 1. hasAllPermissionGranted can then check the grant
 * array that the system returns to the activity for that request.
 */
package com.alderel.auth.h5.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

public class CommonUtil {
    /**
     * 获取 androidId
     * @param context 上下文
     */
    public static String getDeviceId(Context context){
        // Reads ANDROID_ID and falls back to Build.SERIAL when it is null or empty, so the result
        // can come from either source and callers cannot tell which one.
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null
                && !TextUtils.isEmpty(androidId)) {
            return androidId;
        }else {
            return Build.SERIAL;
        }
    }

    /**
     * 版本过低提示框
     */
    private  static void showVersionDialog(Activity activity){
        // setCancelable(false) blocks back presses and outside taps, so the positive button is the
        // only way to close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("您的终端系统版本过低，请使用Android6.0及以上版本，谢谢！");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 授权
     * @param activity 上下文
     * @return false,已有权限，可以正常使用，无需再授权；true，没有权限，需要等授权完成后再获取
     */
    public static boolean permissionGet(Activity activity  ) {
        String[] perms = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE };

        // Activity.checkSelfPermission exists only from Android 6.0. All three permissions are
        // requested together even if only one is missing.
        if ((activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) ||
                (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) ||
                (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_DENIED)) {
            // Request code 1 identifies this request in the activity's onRequestPermissionsResult.
            // The method returns before the user answers.
            ActivityCompat.requestPermissions(activity, perms, 1);
            return true;
        }
        return  false;
    }

    /**
     * 判断权限是否授权完成
     * @param grantResults 权限授权结果
     * @return true,授权成功；false，未被授权
     */
    public static boolean hasAllPermissionGranted(int[] grantResults) {
        // An empty array yields true because no element is PERMISSION_DENIED; for {GRANTED,
        // DENIED}, the loop stops at the second entry and returns false.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 展示Toast框
     * @param context 上下文
     * @param msg 提示信息
     * @param  duration 显示时间
     */
    public static void showToast(Context context, String msg, int duration) {
        // The toast is created with null text and then given msg through setText; duration is
        // passed straight to makeText, so use Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(context, null, duration);
        toast.setText(msg);
        toast.show();
    }

    /**
     * 展示Toast框:短提示
     * @param context 上下文
     * @param msg 提示信息
     */
    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }
}
