/*
 * Blocking HTTP POST helper built on HttpURLConnection. postString and postJson turn a JSON string
 * into a byte stream, and postStream sends it and returns the whole response body as text.
 * buildParams builds the JSON body from key-value pairs. userAgent is shared static state, applied
 * to every connection whenever it is set.
 */
package com.example.market.https;

import android.annotation.SuppressLint;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class HttpHelper {
    public static String userAgent;


    public static String postString(String url, String json) throws IOException {
        return postJson(new URL(url), json);
    }

    @SuppressLint("DefaultLocale")
    public static String postStream(URL url, InputStream input, String contentType) throws IOException {
        // Returns the response body, or the error body for an error status; the returned text
        // carries no status code.
        String req = "";
        HttpURLConnection conn;

        if (url.getProtocol().toLowerCase().equals("https")) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
            conn = httpsConn;
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        try {
            // Both timeouts are 15 seconds, one for connecting and one for each read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
        } catch (Exception e) {
        }

        applyUserAgent(conn);

        // 设置是否向HttpURLConnection输出
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);

        // 当httpclient每次发送完POST/PUT/GET请求后会默认在请求头添加一个Connection: keep-alive 表示保持链接
        conn.setRequestProperty("connection", "close");
        if (contentType != null)
            conn.setRequestProperty("Content-Type", contentType);


        // The whole body is written and the output stream closed before the response is read.
        OutputStream output = null;
        try {
            output = conn.getOutputStream();
            copyStream(input, output);
        } finally {
            if (output != null) output.close();
        }

        conn.connect();

        BufferedReader bufferedReader = null;
        try {
            // getInputStream throws IOException for error statuses; the catch then reads the error
            // stream instead and rethrows only when there is none.
            if (null != conn.getInputStream()) {
                bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()), 512);
            }
        } catch (IOException e) {
            if (null != conn.getErrorStream()) {
                bufferedReader = new BufferedReader(new InputStreamReader(conn.getErrorStream()), 512);
            } else {
                throw e;
            }

        }

        try {
            if (bufferedReader != null) {
                req = readStream(bufferedReader);
            }
        } finally {
            // The reader is closed and the connection disconnected even if reading fails.
            if (bufferedReader != null) bufferedReader.close();
            conn.disconnect();
        }

        return req;
    }

    public static String postJson(URL url, String json) throws IOException {
        // getBytes uses the platform default charset, which on Android is UTF-8.
        byte[] bytes = json.getBytes();
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        return postStream(url, bais, "application/json");
    }

    public static String buildParams(Pair<String, String>... args) {
        // A null value removes its key and a repeated key keeps the last value; exceptions are
        // swallowed, so some JSON text is still returned.
        JSONObject json = new JSONObject();
        try {
            for (Pair<String, String> p : args) {
                json.put(p.first, p.second);
            }
        } catch (Exception e) {
        }
        return json.toString();
    }

    private static String readStream(BufferedReader reader) throws IOException {
        StringBuilder builder = new StringBuilder();
        while (true) {
            // Every line, the last one included, is followed by '\n' and the original line endings
            // are dropped, so "a\r\nb" becomes "a\nb\n".
            String line = reader.readLine();
            if (line == null) break;
            builder.append(line);
            builder.append('\n');
        }
        String req = builder.toString();
        return req;
    }

    private static void applyUserAgent(HttpURLConnection conn) {
        if (userAgent != null) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
    }

    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 512-byte chunks until read returns -1; a 1200-byte body is written as 512, 512
        // and 176 bytes.
        byte[] bytes = new byte[512];
        int count = 1;

        while (count > 0) {
            count = input.read(bytes);
            if (count > 0) {
                output.write(bytes, 0, count);
            }
        }
    }
}
