/*
 * Robolectric tests that drive WebActivity as an H5 page would. A host activity launches it
 * through CaAuthUi.startAuthActivity, Page opens the started intent and calls the androidJS bridge
 * with a JSON string holding action, optional params, callback and callbackId. The tests check the
 * synchronous reply JSON, the values the host's AuthCallBack receives, whether the activity
 * finishes, and how the WebView clients handle navigation, camera permission, file choosing,
 * alerts and the back key. result and fail are written only by the callback, so null means the
 * host was never told.
 */
package com.alderel.auth.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.alderel.auth.h5.ui.WebActivity;
import com.alderel.auth.h5.util.AuthCallBack;
import com.alderel.auth.h5.util.AuthFailBean;
import com.alderel.auth.h5.util.AuthResultBean;
import com.alderel.auth.h5.util.CaAuthUi;
import com.alderel.auth.h5.util.CommonUtil;
import com.alderel.auth.h5.util.CommonValue;
import com.alderel.auth.h5.util.SpUtil;
import com.alderel.caauth.CaAuthManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private static final String URL = "https://auth.example/h5/#/";
    private AuthResultBean result;
    private AuthFailBean fail;

    /**
     * JUnit builds a new test object per method, so result and fail start null in every test.
     */
    private final AuthCallBack callBack = new AuthCallBack() {
        @Override
        public void authResult(AuthResultBean authResultBean) {
            result = authResultBean;
        }

        @Override
        public void authFail(AuthFailBean authFailBean) {
            fail = authFailBean;
        }
    };

    /**
     * Opens WebActivity with name, id number and phone set and the given failQuit flag, the form
     * most tests use.
     */
    private Page open(boolean failQuit) {
        Activity host = Page.host();
        CaAuthUi.startAuthActivity(host, URL, "张三", "110", "138", failQuit, callBack);
        return Page.opened(host);
    }

    private static JSONObject json(String reply) throws Exception {
        return new JSONObject(reply);
    }

    /**
     * Synchronous replies carry their payload under data.
     */
    private static JSONObject data(String reply) throws Exception {
        return json(reply).getJSONObject("data");
    }

    /**
     * Covers four startAuthActivity forms: url only, url with a release flag, url with user
     * fields, and url with a user map.
     */
    @Test
    public void startFormsHandTheirExtrasToThePage() throws Exception {
        Activity host = Page.host();
        CaAuthUi.startAuthActivity(host, URL, callBack);
        Page page = Page.opened(host);
        assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
        assertNotNull(shadowOf(page.webView).getJavascriptInterface("androidJS"));

        // Passing true and then triggering an async action leaves CaAuthManager at build 2.
        CaAuthUi.startAuthActivity(host, URL, true, callBack);
        Page.opened(host).call("{\"action\":\"localMobileAuth\",\"callback\":\"cb\"}");
        assertEquals(2, CaAuthManager.getInstance().getBuild());

        CaAuthUi.startAuthActivity(host, URL, "张三", "110", "138", callBack);
        JSONObject user = data(Page.opened(host).call("{\"action\":\"getUserInfo\"}"));
        assertEquals("张三", user.getString("name"));
        assertEquals("110", user.getString("idNumber"));
        assertEquals("138", user.getString("phone"));
        // The field form also reports idType "1", which the caller never passed.
        assertEquals("1", user.getString("idType"));

        // A map replaces the fixed fields: its keys come back as given, and phone is absent
        // because the map has none.
        HashMap<String, String> userInfo = new HashMap<>();
        userInfo.put("name", "李四");
        userInfo.put("extra", "x");
        CaAuthUi.startAuthActivity(host, URL, userInfo, callBack);
        user = data(Page.opened(host).call("{\"action\":\"getUserInfo\"}"));
        assertEquals("李四", user.getString("name"));
        assertEquals("x", user.getString("extra"));
        assertFalse(user.has("phone"));
    }

    /**
     * back finishes the activity; a successful authCompletion forwards code and state to the host
     * and finishes it too.
     */
    @Test
    public void backAndAuthCompletionClose() throws Exception {
        Page page = open(false);
        page.call("{\"action\":\"back\"}");
        assertTrue(page.activity.isFinishing());

        page = open(false);
        page.call("{\"action\":\"authCompletion\",\"params\":{\"code\":\"0\",\"state\":\"s1\"}}");
        assertEquals("0", result.getCode());
        assertEquals("s1", result.getState());
        assertTrue(page.activity.isFinishing());
        // An empty params object is refused with the empty-code message.
        assertEquals("状态码为空", json(page.call("{\"action\":\"authCompletion\",\"params\":{}}")).getString("msg"));
    }

    /**
     * With failQuit false an authFailure never reaches the host and the page stays open; with true
     * the host gets code, msg and domain and the page closes.
     */
    @Test
    public void authFailureReachesTheHostOnlyWithFailQuit() {
        Page page = open(false);
        page.call("{\"action\":\"authFailure\",\"params\":{\"code\":\"9\",\"msg\":\"m\",\"domain\":\"d\"}}");
        assertNull(fail);
        assertFalse(page.activity.isFinishing());

        page = open(true);
        page.call("{\"action\":\"authFailure\",\"params\":{\"code\":\"9\",\"msg\":\"m\",\"domain\":\"d\"}}");
        assertEquals("9", fail.getCode());
        assertEquals("m", fail.getMsg());
        assertEquals("d", fail.getDomain());
        assertTrue(page.activity.isFinishing());
    }

    /**
     * These actions answer in the same bridge call rather than through a callback script.
     */
    @Test
    public void synchronousInfoActions() throws Exception {
        Page page = open(false);
        JSONObject device = data(page.call("{\"action\":\"deviceInfo\"}"));
        assertEquals("android", device.getString("os"));
        assertEquals("个人多源SDK", device.getString("appName"));
        assertEquals("v3", data(page.call("{\"action\":\"version\"}")).getString("version"));
        assertEquals("en", data(page.call("{\"action\":\"preferredLanguage\"}")).getString("language"));
        // Without a pathType extra getConfig lists every AuthType value in declaration order.
        assertEquals("[\"bank\",\"mobile\",\"alipay\",\"foreign\"]", data(page.call("{\"action\":\"getConfig\"}")).getJSONArray("authType").toString());
        // A request with no action is rejected as invalid.
        assertEquals("无效请求", json(page.call("{\"params\":{}}")).getString("msg"));

        // A pathType extra narrows getConfig's authType list to exactly the given values.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", URL).putExtra("pathType", new String[]{"mobile"});
        assertEquals("[\"mobile\"]", data(new Page(intent).call("{\"action\":\"getConfig\"}")).getJSONArray("authType").toString());
    }

    /**
     * The string flag maps "0" to false and "1" to true under SP_KEY_IS_RELEASE; a missing flag is
     * refused with a message.
     */
    @Test
    public void setEnvConfigurationStoresRelease() throws Exception {
        Page page = open(false);
        assertEquals(0, json(page.call("{\"action\":\"setEnvConfiguration\",\"params\":{\"release\":\"0\"}}")).getInt("code"));
        assertFalse(SpUtil.getInstance(page.activity).getBoolean_true(CommonValue.SP_KEY_IS_RELEASE));
        page.call("{\"action\":\"setEnvConfiguration\",\"params\":{\"release\":\"1\"}}");
        assertTrue(SpUtil.getInstance(page.activity).getBoolean(CommonValue.SP_KEY_IS_RELEASE));
        assertEquals("是否正式环境为空", json(page.call("{\"action\":\"setEnvConfiguration\",\"params\":{}}")).getString("msg"));
    }

    /**
     * With a mode the reply is code 0 and a non-empty initMsg; without mode it is refused.
     */
    @Test
    public void livingDetectionInit() throws Exception {
        Page page = open(false);
        JSONObject reply = json(page.call("{\"action\":\"livingDetectionInit\",\"params\":{\"mode\":1}}"));
        assertEquals(0, reply.getInt("code"));
        assertFalse(reply.getJSONObject("data").getString("initMsg").isEmpty());
        assertEquals("活体识别类型为空", json(page.call("{\"action\":\"livingDetectionInit\",\"params\":{}}")).getString("msg"));
    }

    /** Robolectric's Toast refuses the null text that CommonUtil.showToast starts with; Android takes it. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        /**
         * Only null is swapped for ""; any other text reaches the standard shadow unchanged.
         */
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    /**
     * An async action with no callback name is answered with a toast, since the result has no
     * script to go to.
     */
    @Test
    @Config(shadows = NullTextToast.class)
    public void asyncActionWithoutCallbackToasts() {
        open(false).call("{\"action\":\"faceAuth\",\"params\":{\"faceIdToken\":\"t\",\"release\":\"0\"}}");
        assertEquals("无回调地址", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each map entry becomes a cookie for the start url, found as a name=value pair.
     */
    @Test
    public void cookiesFromTheMapExtra() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", "42");
        map.put("lang", "zh");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", URL).putExtra("map", map);
        new Page(intent);
        String cookies = CookieManager.getInstance().getCookie(URL);
        assertTrue(cookies.contains("sid=42"));
        assertTrue(cookies.contains("lang=zh"));
    }

    @Test
    public void fileChooserTakesTheCameraVideo() {
        Page page = open(false);
        ComponentName camera = new ComponentName("com.example.camera", "Camera");
        // Registering an activity that handles ACTION_VIDEO_CAPTURE in the default category lets
        // the capture intent resolve in Robolectric's package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_VIDEO_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        // The one-slot array lets the anonymous callback record the chosen Uris.
        final Uri[][] chosen = new Uri[1][];
        shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null);
        ShadowActivity shadow = shadowOf(page.activity);
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri video = Uri.parse("content://media/video/1");
        // Returning RESULT_OK with the video Uri completes the chooser, whose callback must
        // receive that Uri.
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent().setData(video));
        assertEquals(video, chosen[0][0]);
    }

    /**
     * Reports whether the chrome client grants a camera request from the origin; the check reads
     * the flag right after the call, so only a grant made inside onPermissionRequest counts, and
     * deny leaves it false.
     */
    private static boolean granted(Page page, String origin) {
        final boolean[] granted = new boolean[1];
        final Uri uri = Uri.parse(origin);
        shadowOf(page.webView).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return uri;
            }

            @Override
            public String[] getResources() {
                return new String[]{RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                granted[0] = true;
            }

            @Override
            public void deny() {
            }
        });
        return granted[0];
    }

    /**
     * Only the start url's origin gets the camera and in-WebView navigation; another origin is
     * sent out as a browsable intent while the WebView keeps its last url.
     */
    @Test
    public void otherOriginsGetNeitherThePageNorTheCamera() {
        Page page = open(false);
        assertTrue(granted(page, "https://auth.example/"));
        assertFalse(granted(page, "https://other.example/"));

        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://auth.example/h5/#/step2");
        assertEquals("https://auth.example/h5/#/step2", shadowOf(page.webView).getLastLoadedUrl());
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://other.example/");
        assertEquals("https://auth.example/h5/#/step2", shadowOf(page.webView).getLastLoadedUrl());
        Intent outside = shadowOf(page.activity).getNextStartedActivity();
        assertEquals("https://other.example/", outside.getDataString());
        assertTrue(outside.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    /**
     * Passes only if the chrome client completes the JsResult; an alert left unanswered keeps the
     * page waiting.
     */
    @Test
    public void alertIsAnsweredSoThePageGoesOn() {
        Page page = open(false);
        final boolean[] answered = new boolean[1];
        JsResult alert = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                answered[0] = true;
            }
        });
        shadowOf(page.webView).getWebChromeClient().onJsAlert(page.webView, URL, "m", alert);
        assertTrue(answered[0]);
    }

    /**
     * Back steps through WebView history while it can, and finishes the activity on the start url.
     */
    @Test
    public void backKeyWalksTheWebViewHistory() {
        Page page = open(false);
        page.webView.loadUrl("https://auth.example/h5/#/step2");
        // Robolectric's WebView keeps no real history, so canGoBack is set by hand.
        shadowOf(page.webView).setCanGoBack(true);
        page.activity.onBackPressed();
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.activity.isFinishing());

        // On the start url back closes the activity even though canGoBack is still true.
        page.webView.loadUrl(URL);
        page.activity.onBackPressed();
        assertTrue(page.activity.isFinishing());
    }

    /** A WebView whose first page has not loaded yet: Android's getUrl() is null then. */
    @Implements(WebView.class)
    public static class UnloadedWebView extends ShadowWebView {
        /**
         * Always null, as before the first page load.
         */
        @Implementation
        protected String getUrl() {
            return null;
        }
    }

    /**
     * With no url yet, back must still close the activity.
     */
    @Test
    @Config(shadows = UnloadedWebView.class)
    public void backBeforeThePageLoadedCloses() {
        Page page = open(false);
        page.activity.onBackPressed();
        assertTrue(page.activity.isFinishing());
    }

    /**
     * permissionGet returns true and requests three permissions while any of camera, read or write
     * external storage is missing, and false once all three are granted.
     */
    @Test
    public void permissionGetAsksOnlyWhileMissing() {
        Activity activity = Page.host();
        assertTrue(CommonUtil.permissionGet(activity));
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(CommonUtil.permissionGet(activity));
    }
}
