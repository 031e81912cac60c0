/*
 * Immutable liveness outcome with string code and message; CaAuthSdk treats any code other than
 * "0" as failure and parses it to an int.
 */
package com.alderel.util;

/**
 * 活体识别结果：code 为 "0" 时 msg 是校验数据，"-1" 时是失败信息
 */
public class LivingInitResultBean {
    private String code;
    private String msg;

    public LivingInitResultBean(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
