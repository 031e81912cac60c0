/*
 * Drives the passport-reading bridge action end to end under Robolectric. Each test opens the auth
 * page in a host activity and sends readPassportByNFC or closeNFC as JSON through the page. It
 * then checks two answers: the string the call returns at once, and the script the bridge later
 * runs on the page. Shadow NFC state set before the call (hardware present, adapter enabled or
 * not) chooses which branch answers. The later answer is read back from the last evaluated script,
 * which wraps the JSON in the callback name sent with the request.
 */
package com.alderel.passport.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.alderel.auth.h5.Page;
import com.alderel.auth.h5.util.CaAuthUi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class CaPassportSdkTest {
    private Page page;

    @Before
    public void setUp() {
        // Both flags are set before the page opens so the shadowed device reports NFC hardware;
        // missingFieldsAndNfcStateFail clears the hardware flag later to reach the
        // unsupported-device answer.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Activity host = Page.host();
        // The host callback is null because these tests read every reply from the page, not from
        // the host.
        CaAuthUi.startAuthActivity(host, "https://auth.example/h5/#/", null);
        page = Page.opened(host);
    }

    private String read(String birth) {
        return page.call("{\"action\":\"readPassportByNFC\",\"callback\":\"cb\",\"callbackId\":\"3\",\"params\":"
                + "{\"type\":\"1\",\"num\":\"E12345678\",\"birth\":\"" + birth + "\",\"expire\":\"301231\"}}");
    }

    private JSONObject reply() throws Exception {
        String script = page.lastScript();
        // Assumes the last script has the exact form cb('<json>'): three leading and two trailing
        // characters are cut off, so a script for another callback or with extra text fails to
        // parse.
        return new JSONObject(script.substring("cb('".length(), script.length() - "')".length()));
    }

    private NfcAdapter adapter() {
        return NfcAdapter.getDefaultAdapter(page.activity);
    }

    @Test
    public void readPassportAnswersTheRequestIdAfterATag() throws Exception {
        shadowOf(adapter()).setEnabled(true);
        assertEquals("开启扫护照成功", new JSONObject(read("900101")).getString("msg"));
        // Reader mode is on after the request alone, before any tag; dispatchTagDiscovered below
        // then reaches the reader callback that request registered.
        assertTrue(shadowOf(adapter()).isInReaderMode());
        shadowOf(adapter()).dispatchTagDiscovered(ShadowNfcAdapter.createMockTag());
        JSONObject reply = reply();
        assertEquals(0, reply.getInt("code"));
        assertEquals("1", reply.getJSONObject("data").getString("type"));
        assertFalse(reply.getJSONObject("data").getString("requestId").isEmpty());

        assertEquals("护照识别类型为空", new JSONObject(page.call("{\"action\":\"closeNFC\",\"params\":{}}")).getString("msg"));
        page.call("{\"action\":\"closeNFC\",\"params\":{\"type\":\"1\"}}");
        assertFalse(shadowOf(adapter()).isInReaderMode());
    }

    @Test
    public void refusedAccessDateFails() throws Exception {
        shadowOf(adapter()).setEnabled(true);
        read("19900101");
        shadowOf(adapter()).dispatchTagDiscovered(ShadowNfcAdapter.createMockTag());
        assertEquals(3, reply().getInt("code"));
        // A second reply() reads the same last script, since no page call came in between.
        assertEquals("1", reply().getJSONObject("data").getString("type"));
    }

    @Test
    public void missingFieldsAndNfcStateFail() throws Exception {
        assertEquals("出生日期为空", new JSONObject(page.call("{\"action\":\"readPassportByNFC\",\"callback\":\"cb\",\"params\":"
                + "{\"type\":\"1\",\"num\":\"E1\",\"expire\":\"301231\"}}")).getString("msg"));

        // With the adapter disabled, the failure comes back through cb rather than as the return
        // value, and it still carries the requested type.
        shadowOf(adapter()).setEnabled(false);
        read("900101");
        assertEquals("NFC未开启", reply().getString("msg"));
        assertEquals("1", reply().getJSONObject("data").getString("type"));

        // Hardware is cleared only after the page is already open; the next request must still
        // report the unsupported-device message.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        read("900101");
        assertEquals("设备不支持NFC", reply().getString("msg"));
    }
}
