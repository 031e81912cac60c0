// Stand-in for the carrier's local number verification (a sign-in service, not rebuilt): it
// answers on the UI thread as the carrier does when the user agrees, with a fresh token.
package com.carrier.standin;

import android.app.Activity;

import java.util.UUID;

public class NumberVerifyService {
    public static final int RESULT_OK = 0;

    public interface Callback {
        void onResult(int resultCode, String msg, String token);
    }

    public static void verify(Activity activity, final Callback callback) {
        final String token = UUID.randomUUID().toString();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(RESULT_OK, "本机号码校验成功", token);
            }
        });
    }
}
