/*
 * Immutable holder of a failure's code, message and domain, all strings set once by the
 * constructor and handed to AuthCallBack.authFail.
 */
package com.alderel.auth.h5.util;

/**
 * 认证失败结果
 */
public class AuthFailBean {
    private String code;
    private String msg;
    private String domain;

    public AuthFailBean(String code, String msg, String domain) {
        this.code = code;
        this.msg = msg;
        this.domain = domain;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDomain() {
        return domain;
    }
}
