package com.alderel.example;

import android.app.Activity;

import com.alderel.auth.h5.Page;
import com.alderel.auth.h5.util.AuthCallBack;
import com.alderel.auth.h5.util.AuthFailBean;
import com.alderel.auth.h5.util.AuthResultBean;
import com.alderel.auth.h5.util.CaAuthUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: a host app opens the auth page, then the page calls the bridge as the H5 app does.
 * Run it with: mvn -B test -Dtest=HostAppExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    @Test
    public void run() {
        // The host app's part
        Activity host = Page.host();
        CaAuthUi.startAuthActivity(host, "https://auth.example/h5/#/", "张三", "110101199001011234", "13800000000", true, new AuthCallBack() {
            @Override
            public void authResult(AuthResultBean authResultBean) {
                System.out.println("host authResult: code=" + authResultBean.getCode() + " state=" + authResultBean.getState());
            }

            @Override
            public void authFail(AuthFailBean authFailBean) {
                System.out.println("host authFail: code=" + authFailBean.getCode() + " msg=" + authFailBean.getMsg());
            }
        });

        // The page's part
        Page page = Page.opened(host);
        System.out.println("page loaded: " + page.webView.getUrl());
        System.out.println("getUserInfo -> " + page.call("{\"action\":\"getUserInfo\"}"));
        System.out.println("deviceInfo -> " + page.call("{\"action\":\"deviceInfo\"}"));
        System.out.println("authCompletion -> " + page.call("{\"action\":\"authCompletion\",\"params\":{\"code\":\"0\",\"state\":\"done\"}}"));
        System.out.println("page finishing: " + page.activity.isFinishing());
    }
}
