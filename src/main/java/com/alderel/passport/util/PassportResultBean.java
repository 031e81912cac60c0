/*
 * Immutable passport result; CaPassportSdk uses code 1 for no NFC, 2 for NFC switched off and 3
 * for a read error, each with empty data.
 */
package com.alderel.passport.util;

/**
 * 扫护照结果：code 为 0 成功，data 为 requestId
 */
public class PassportResultBean {
    private int code;
    private String msg;
    private String data;

    public PassportResultBean(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
