/*
 * Enumerates the four auth methods, each paired with the lowercase string that getValue returns.
 */
package com.alderel.auth.h5.util;

/**
 * 认证方式
 */
public enum AuthType {
    AUTH_TYPE_BANK("bank"),
    AUTH_TYPE_MOBILE("mobile"),
    AUTH_TYPE_ALIPAY("alipay"),
    AUTH_TYPE_FOREIGN("foreign");

    private final String value;

    AuthType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
