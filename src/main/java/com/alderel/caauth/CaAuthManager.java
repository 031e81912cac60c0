/*
 * Process-wide singleton holding the environment flag, 1 by default. CaAuthSdk.getInstance
 * overwrites it on every call, and CaAuthSdk.serviceUrl reads it to choose the release address
 * only for 2 and the test address for any other value.
 */
package com.alderel.caauth;

/**
 * 保存当前环境：1 测试，2 正式
 */
public class CaAuthManager {

    private static volatile CaAuthManager caAuthManager;

    private int build = 1;

    public static CaAuthManager getInstance() {
        if (caAuthManager == null) {
            synchronized (CaAuthManager.class) {
                if (caAuthManager == null) {
                    caAuthManager = new CaAuthManager();
                }
            }
        }
        return caAuthManager;
    }

    public int getBuild() {
        return build;
    }

    public void setBuild(int build) {
        this.build = build;
    }
}
