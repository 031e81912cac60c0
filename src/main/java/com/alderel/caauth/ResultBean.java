/*
 * Immutable SDK result: an int code, a message, and a data string that CaAuthSdk leaves empty on
 * every failure it reports.
 */
package com.alderel.caauth;

/**
 * SDK 结果：code 为 0 成功，其它失败
 */
public class ResultBean {
    private int code;
    private String msg;
    private String data;

    public ResultBean(int code, String msg, String data) {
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
