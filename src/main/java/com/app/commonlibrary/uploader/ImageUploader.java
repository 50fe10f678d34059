package com.app.commonlibrary.uploader;

import android.os.Handler;
import android.os.Looper;

import com.app.commonlibrary.log.LogPrinter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts an image file as multipart/form-data (parts "type" and "file") on a background thread
 * and reports progress in percent and the reply body through the callback; an upload that gets
 * no reply reports an empty body.
 */
public class ImageUploader {

    private static final long MAX_FILE_SIZE = 5 * 1024 * 1024;
    private static final String BOUNDARY = "----ImageUploaderBoundary";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void upload(final String url, final File file, final String type, final UploadCallback callback) {
        if (file.length() > MAX_FILE_SIZE) {
            callback.onFileTooLarge();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final byte[] response = post(url, file, type, callback);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    });
                } catch (Exception e) {
                    LogPrinter.print("upload " + url + " failed: " + e);
                    // No reply: the callback gets an empty body, which its caller reads as a
                    // failed upload.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(new byte[0]);
                        }
                    });
                }
            }
        }).start();
    }

    private static byte[] post(String url, File file, String type, final UploadCallback callback) throws Exception {
        String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\n" + type + "\r\n"
                + "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
        String tail = "\r\n--" + BOUNDARY + "--\r\n";
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            conn.setFixedLengthStreamingMode(head.getBytes("UTF-8").length + file.length() + tail.getBytes("UTF-8").length);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.write(head.getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            long sent = 0;
            int lastPercent = -1;
            try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                sent += n;
                final int percent = (int) (sent * 100 / Math.max(1, file.length()));
                if (percent != lastPercent) {
                    lastPercent = percent;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(percent);
                        }
                    });
                }
            }
            } finally {
                in.close();
            }
            out.write(tail.getBytes("UTF-8"));
            out.flush();
            out.close();
            InputStream body = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            for (int n; body != null && (n = body.read(buffer)) != -1; ) {
                result.write(buffer, 0, n);
            }
            return result.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
