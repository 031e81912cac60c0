/*
 * Single callback through which CaAuthSdk reports every auth outcome as a ResultBean.
 */
package com.alderel.caauth;

/**
 * SDK 结果回调
 */
public interface CaCallBack {

    void caResult(ResultBean resultBean);
}
