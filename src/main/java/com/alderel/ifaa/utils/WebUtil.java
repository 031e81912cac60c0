/*
 * Uploads a liveness video as a multipart form holding token, clientId and the file typed
 * video/mp4, posted to baseUrl plus /uploadVideo. The request runs synchronously on the calling
 * thread, the response is closed unread, and IO failures are only printed, so callers learn
 * nothing about the outcome.
 */
package com.alderel.ifaa.utils;

import android.app.Activity;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class WebUtil {

    /**
     * 上传活体视频：multipart POST，在调用线程执行
     */
    public static void upLoadFile(Activity context, String baseUrl, File file, String token, String clientId) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("clientId", clientId)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file))
                .build();
        Request request = new Request.Builder().url(baseUrl + "/uploadVideo").post(body).build();
        try {
            new OkHttpClient().newCall(request).execute().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
