package com.alderel.auth.h5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alderel.auth.h5.ui.WebActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** The page's side in tests: opens WebActivity from the Intent a host started, and calls its bridge. */
public class Page {
    public final WebActivity activity;
    public final WebView webView;

    public Page(Intent intent) {
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webView);
    }

    /** The host Activity whose startAuthActivity call opened WebActivity. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the page that the host's last startActivity asked for. */
    public static Page opened(Activity host) {
        return new Page(shadowOf(host).getNextStartedActivity());
    }

    public String call(String json) {
        return ((WebActivity.JsInteration) shadowOf(webView).getJavascriptInterface("androidJS")).nativeMethod(json);
    }

    /** The last script evaluated in the page, e.g. cb('{...}'), or null. */
    public String lastScript() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** Waits for the script evaluated in the page to contain the text. */
    public String awaitScript(final String text) {
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return lastScript() != null && lastScript().contains(text);
            }
        });
        return lastScript();
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
