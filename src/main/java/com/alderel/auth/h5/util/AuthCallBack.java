/*
 * Interface the host app implements to receive either the completed-auth result or the failure
 * details.
 */
package com.alderel.auth.h5.util;

/**
 * 认证结果回调，由宿主 App 实现
 */
public interface AuthCallBack {

    void authResult(AuthResultBean authResultBean);

    void authFail(AuthFailBean authFailBean);
}
