/*
 * Callback through which the liveness detector hands back its string-coded result.
 */
package com.alderel.util;

/**
 * 活体识别结果回调
 */
public interface LivingInitCallBack {

    void authResult(LivingInitResultBean livingInitResultBean);
}
