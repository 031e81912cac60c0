/*
 * Robolectric tests of the SDK's network paths against StandInServer, a local server started for
 * each test inside a temporary folder. setUp points the Aliyun and test service addresses at it
 * through system properties, clears IfaaUtil.manager so no detector carries over, and opens
 * WebActivity so tests can use the bridge; tearDown stops the server and clears those properties.
 * Uploads are checked through the files the server stores under its folder and the file names
 * reported to it.
 */
package com.alderel.caauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alderel.auth.h5.Page;
import com.alderel.auth.h5.util.CaAuthUi;
import com.alderel.ifaa.IfaaUtil;
import com.alderel.server.StandInServer;
import com.alderel.util.LivingInitCallBack;
import com.alderel.util.LivingInitResultBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CaAuthSdkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;
    private Page page;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(folder.newFolder("server"));
        // caauth.service.debug is the property serviceUrl reads for any build other than 2.
        System.setProperty("caauth.aliyun.url", server.getUrl());
        System.setProperty("caauth.service.debug", server.getUrl());
        // Reset so each test starts without a detector manager left from an earlier activity.
        IfaaUtil.manager = null;
        Activity host = Page.host();
        // A null callback is enough, since these tests read results from the page's scripts.
        CaAuthUi.startAuthActivity(host, "https://auth.example/h5/#/", null);
        page = Page.opened(host);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("caauth.aliyun.url");
        System.clearProperty("caauth.service.debug");
    }

    /**
     * Strips the cb(' prefix and ') suffix of an evaluated script and turns each doubled backslash
     * into one, e.g. cb('{"code":0}') gives the object {"code":0}.
     */
    private JSONObject reply(String script) throws Exception {
        return new JSONObject(script.substring("cb('".length(), script.length() - "')".length()).replace("\\\\", "\\"));
    }

    /**
     * Where the server keeps an uploaded object for a bucket and key.
     */
    private File stored(String bucket, String key) {
        return new File(folder.getRoot(), "server/oss/" + bucket + "/" + key);
    }

    /**
     * Writes a three-byte v.mp4 file; TemporaryFolder.newFile fails on an existing name, so call
     * this once per test.
     */
    private File video() throws Exception {
        File video = folder.newFile("v.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3});
        }
        return video;
    }

    /**
     * Pumps the main looper until the server has received at least one file-name report, failing
     * after Page.await's timeout.
     */
    private void awaitReport() {
        Page.await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !server.getReportedFileNames().isEmpty();
            }
        });
    }

    /**
     * faceAuth without faceIdToken is refused in the same call; with one, the result arrives later
     * as a cb script that echoes callbackId "7".
     */
    @Test
    public void faceAuthRunsTheDetection() throws Exception {
        assertEquals("faceId为空", new JSONObject(page.call("{\"action\":\"faceAuth\",\"callback\":\"cb\",\"params\":{}}")).getString("msg"));
        page.call("{\"action\":\"faceAuth\",\"callback\":\"cb\",\"callbackId\":\"7\",\"params\":{\"faceIdToken\":\"ft\",\"release\":\"0\"}}");
        JSONObject reply = reply(page.awaitScript("cb("));
        assertEquals(0, reply.getInt("code"));
        assertEquals("7", reply.getString("callbackId"));
    }

    /**
     * Each flow is refused without its required param, and on success returns code 0 with a
     * non-empty authCode or token in data.
     */
    @Test
    public void aliPayAndLocalMobileAuthAnswerWithFreshCodes() throws Exception {
        assertEquals("状态为空", new JSONObject(page.call("{\"action\":\"aliPayAuth\",\"callback\":\"cb\",\"params\":{}}")).getString("msg"));
        page.call("{\"action\":\"aliPayAuth\",\"callback\":\"cb\",\"params\":{\"state\":\"s\"}}");
        JSONObject reply = reply(page.awaitScript("authCode"));
        assertEquals(0, reply.getInt("code"));
        assertFalse(reply.getJSONObject("data").getString("authCode").isEmpty());

        page.call("{\"action\":\"localMobileAuth\",\"callback\":\"cb\"}");
        reply = reply(page.awaitScript("token"));
        assertEquals(0, reply.getInt("code"));
        assertFalse(reply.getJSONObject("data").getString("token").isEmpty());
    }

    /**
     * Full path: with release "0" the detection's video is uploaded to the test1-auth-image bucket
     * and its name reported, and the stored object is found under the first reported name.
     */
    @Test
    public void livingDetectionUploadsAndReportsTheVideo() throws Exception {
        page.call("{\"action\":\"setEnvConfiguration\",\"params\":{\"release\":\"0\"}}");
        assertEquals("token为空", new JSONObject(page.call("{\"action\":\"livingDetection\",\"callback\":\"cb\",\"params\":{}}")).getString("msg"));
        page.call("{\"action\":\"livingDetection\",\"callback\":\"cb\",\"params\":{\"token\":\"tk\",\"appId\":\"a\",\"appName\":\"n\",\"url\":\"" + server.getUrl() + "\"}}");
        JSONObject reply = reply(page.awaitScript("cb("));
        assertEquals(0, reply.getInt("code"));
        assertFalse(reply.getJSONObject("data").getString("verifyMsg").isEmpty());
        awaitReport();
        assertTrue(stored("test1-auth-image", server.getReportedFileNames().get(0)).isFile());
    }

    /**
     * An empty token and url make detection fail with code -1, its message passed through
     * unchanged.
     */
    @Test
    public void failedDetectionReachesThePageWithItsMessage() throws Exception {
        page.call("{\"action\":\"livingDetection\",\"callback\":\"cb\",\"params\":{\"token\":\"\",\"appId\":\"a\",\"appName\":\"n\",\"url\":\"\"}}");
        JSONObject reply = reply(page.awaitScript("cb("));
        assertEquals(-1, reply.getInt("code"));
        assertEquals("token is empty", reply.getString("msg"));
    }

    /**
     * After getInstance(1) the short initOSS and uploadFile forms still reach the local server and
     * store under the test bucket.
     */
    @Test
    public void shortFormsUploadToTheBuildsServer() throws Exception {
        File video = video();
        CaAuthSdk.getInstance(1);
        AliYunUtil.getInstance().initOSS(page.activity, "tk");
        AliYunUtil.getInstance().uploadFile(video.getPath(), "tk", "vm", "a", "n");
        awaitReport();
        assertTrue(stored("test1-auth-image", server.getReportedFileNames().get(0)).isFile());
    }

    /**
     * A second server serves only as signer; after a fixed wait no file name may be reported to it
     * and nothing may exist under the main server's oss folder.
     */
    @Test
    public void refusedSignatureIsNotReported() throws Exception {
        StandInServer signer = new StandInServer(folder.newFolder("signer"));
        File video = video();
        AliYunUtil.getInstance().initOSS(page.activity, "tk", signer.getUrl(), "1");
        AliYunUtil.getInstance().uploadFile(signer.getUrl(), video.getPath(), "tk", "vm", "a", "n", "1", false);
        // A fixed wait is used because there is no event to await when nothing should happen.
        Thread.sleep(3000);
        signer.stop();
        assertTrue(signer.getReportedFileNames().isEmpty());
        assertFalse(new File(folder.getRoot(), "server/oss").exists());
    }

    /**
     * A repeat init on the same activity keeps the manager; init for a newly opened activity
     * replaces it.
     */
    @Test
    public void aNewActivityGetsItsOwnDetectionManager() {
        IfaaUtil.getInstance().initLivingDetection(page.activity, 1);
        Object first = IfaaUtil.manager;
        IfaaUtil.getInstance().initLivingDetection(page.activity, 1);
        assertSame(first, IfaaUtil.manager);
        page.activity.finish();
        Activity host = Page.host();
        CaAuthUi.startAuthActivity(host, "https://auth.example/h5/#/", null);
        IfaaUtil.getInstance().initLivingDetection(Page.opened(host).activity, 1);
        assertNotSame(first, IfaaUtil.manager);
    }

    /**
     * Once detection for tk2 has finished, upDateFile must send the video to the server's client
     * folder and remove the local copy; the wait ends only when both hold.
     */
    @Test
    public void upDateFileSendsAndDeletesTheVideo() {
        final boolean[] done = new boolean[1];
        IfaaUtil.getInstance().initLivingDetection(page.activity, 1);
        IfaaUtil.getInstance().livingDetection(page.activity, "tk2", new LivingInitCallBack() {
            @Override
            public void authResult(LivingInitResultBean livingInitResultBean) {
                done[0] = true;
            }
        });
        Page.await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return done[0];
            }
        });
        // The local file is looked up before the upload so its removal can be checked afterwards.
        final File local = IfaaUtil.getInstance().getVideoFile("tk2");
        IfaaUtil.getInstance().upDateFile(page.activity, server.getUrl(), "tk2", "client");
        Page.await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return !local.exists() && new File(folder.getRoot(), "server/uploads/client/tk2").isFile();
            }
        });
    }
}
