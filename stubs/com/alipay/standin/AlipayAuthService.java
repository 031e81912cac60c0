// Stand-in for Alipay's authorization (a sign-in service, not rebuilt): it shows nothing and answers
// on the UI thread as Alipay does when the user agrees, with a fresh auth code.
package com.alipay.standin;

import android.app.Activity;

import java.util.UUID;

public class AlipayAuthService {
    public static final int RESULT_OK = 9000;

    public interface Callback {
        void onResult(int resultCode, String memo, String authCode);
    }

    public static void auth(Activity activity, String state, final Callback callback) {
        final String authCode = UUID.randomUUID().toString().replace("-", "");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(RESULT_OK, "授权成功", authCode);
            }
        });
    }
}
