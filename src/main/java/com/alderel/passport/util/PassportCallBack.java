/*
 * Callback that receives each passport read outcome from CaPassportSdk.
 */
package com.alderel.passport.util;

/**
 * 扫护照结果回调
 */
public interface PassportCallBack {

    void onCallBack(PassportResultBean passportResultBean);
}
