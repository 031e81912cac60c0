/*
 * Immutable pair of result code and state string, passed to AuthCallBack.authResult when
 * authentication completes.
 */
package com.alderel.auth.h5.util;

/**
 * 认证完成结果
 */
public class AuthResultBean {
    private String code;
    private String state;

    public AuthResultBean(String code, String state) {
        this.code = code;
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
