/*
 * Reads a passport chip over NFC. readTravelYinLian first requires a device adapter that is
 * switched on, reporting code 1 or 2 otherwise, then puts the activity into reader mode so each
 * discovered tag is read with the document number, birth date and expiry. The chip data is
 * verified and reported as code 0, while a read IOException is reported as code 3. stopNFC leaves
 * reader mode; until it runs, further tags keep producing callbacks.
 */
package com.alderel.passport.util;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.passport.standin.PassportChip;

import java.io.IOException;

/**
 * NFC 读取护照芯片，读取结果交由核验服务校验
 */
public class CaPassportSdk {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile CaPassportSdk caPassportSdk;

    /**
     * 1 测试，2 正式
     */
    private int build = 1;

    public static CaPassportSdk getInstance(int build) {
        // Creates the shared instance if needed, then overwrites build on every call, so the
        // latest caller's value applies to every user of the instance.
        getInstance().build = build;
        return caPassportSdk;
    }

    public static CaPassportSdk getInstance() {
        if (caPassportSdk == null) {
            synchronized (CaPassportSdk.class) {
                if (caPassportSdk == null) {
                    caPassportSdk = new CaPassportSdk();
                }
            }
        }
        return caPassportSdk;
    }

    /**
     * 开启读卡模式，读到护照芯片后回调 requestId
     */
    public void readTravelYinLian(Activity activity, final String num, final String birth, final String expire, final PassportCallBack callBack) {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null) {
            callBack.onCallBack(new PassportResultBean(1, "设备不支持NFC", ""));
            return;
        }
        if (!nfcAdapter.isEnabled()) {
            callBack.onCallBack(new PassportResultBean(2, "NFC未开启", ""));
            return;
        }
        // Reader mode polls only NFC-A and NFC-B tags and skips the NDEF check; the callback fires
        // for each tag found while the mode stays on.
        nfcAdapter.enableReaderMode(activity, new NfcAdapter.ReaderCallback() {
            @Override
            public void onTagDiscovered(Tag tag) {
                try {
                    // Only IOException is caught and becomes code 3 with its message; data carries
                    // the verification output only on success.
                    byte[] chipData = PassportChip.read(tag, num, birth, expire);
                    callBack.onCallBack(new PassportResultBean(0, "护照识别成功", PassportChip.verify(chipData)));
                } catch (IOException e) {
                    callBack.onCallBack(new PassportResultBean(3, e.getMessage(), ""));
                }
            }
        }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
    }

    /**
     * 关闭读卡模式
     */
    public void stopNFC(Activity activity) {
        // Does nothing when the device has no adapter.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(activity);
        }
    }
}
