/*
 * Blocking HTTP POST helpers built on HttpURLConnection, plus small JSON builders. postJson turns
 * a string into a stream and hands it to post, which opens the connection (setting the default TLS
 * socket factory and a hostname verifier for https), applies timeouts and the shared user agent,
 * writes the body, then reads the whole response or error body as text. userAgent is static state
 * that every request reads.
 */
package com.garrolia.dkw.https;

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
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

    /**
     * Delegates each check to the platform default verifier and is set explicitly on every https
     * connection.
     */
    static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public static String userAgent;

    /**
     * Appends '\n' after every line, so "a\r\nb" becomes "a\nb\n" and an empty body gives an empty
     * string.
     */
    private static String readAll(BufferedReader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        while ((tmp = reader.readLine()) != null) {
            sb.append(tmp);
            sb.append('\n');
        }

        return sb.toString();
    }

    /**
     * POST json字符串
     *
     * @param url  请求地址
     * @param json 待传json字符串
     * @return 响应字符串
     * @throws java.io.IOException
     */
    public static String postJson(String url, String json) throws IOException {
        return postJson(new URL(url), json);
    }

    /**
     * 通过http的post 请求
     *
     * @param url
     * @param input
     * @param contentType
     * @return
     * @throws IOException
     */
    @SuppressLint("DefaultLocale")
    public static String post(URL url, InputStream input, String contentType)
            throws IOException
    {
        String result = "";
        HttpURLConnection conn;

        // The scheme comparison ignores case; initSslContext runs on every https call and replaces
        // the process-wide default socket factory before the connection is opened, so the new
        // connection picks it up.
        if (url.getProtocol().toLowerCase().equals("https")) {
            initSslContext();
            HttpsURLConnection httpsConn = (HttpsURLConnection) url
                    .openConnection();
            httpsConn.setHostnameVerifier(hostnameVerifier);
            conn = httpsConn;
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        try {
            // Fifteen seconds each for connect and read; a timeout reaches the caller as a
            // SocketTimeoutException, which is an IOException.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
        } catch (Exception e) {

        }

        // 设置参数
        applyUserAgent(conn);
        // 设置POST方式
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("connection", "close");

        if (contentType != null) {
            conn.setRequestProperty("Content-Type", contentType);
        }

        OutputStream out = null;
        BufferedReader br = null;
        try {
            // getOutputStream connects implicitly, so the later connect call adds nothing; the
            // body is fully written and the stream closed before the response is read.
            out = conn.getOutputStream();
            // 发送数据
            copyStream(input, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }

        conn.connect();
        try {
            // getInputStream throws for HTTP error statuses; the error body is then returned like
            // a normal result, and the exception is rethrown only when there is no error body.
            if (conn.getInputStream() != null) {
                br = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()), 512);
            }
        } catch (IOException e) {
            // 读取失败时从ErrorStream里读数据
            if (conn.getErrorStream() != null) {
                br = new BufferedReader(new InputStreamReader(
                        conn.getErrorStream()), 512);
            } else {
                throw e;
            }
        }
        if (br != null) {
            try {
                result = readAll(br);
            } finally {
                br.close();
            }
        }

        return result;
    }

    /**
     * POST json字符串
     *
     * @param url  请求地址
     * @param json 待传json字符串
     * @return 响应字符串
     * @throws java.io.IOException
     */
    public static String postJson(URL url, String json) throws IOException {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        InputStream is = new ByteArrayInputStream(json.getBytes());
        return post(url, is, "application/json");
    }

    /**
     * 将{@link Map Map}对象转换成json字符串
     *
     * @param ext 扩展参数
     * @return json字符串
     */
    public static String mapToJson(Map<String, String> ext) {
        // Android's JSONObject removes a key whose value is null, so a null map value produces no
        // field; a key that fails is logged and skipped while the others are kept.
        JSONObject json = new JSONObject();
        for (String k : ext.keySet()) {
            try {
                json.put(k, ext.get(k));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    public static String pairsToJson(Pair<String, String>... fieldPairs) {
        JSONObject json = new JSONObject();
        try {
            // One try covers the whole loop, so the first failing pair stops the remaining ones
            // while pairs already added stay in the result.
            for (Pair<String, String> pair : fieldPairs) {
                json.put(pair.first, pair.second);
            }
        } catch (Exception e) {
            // do nothing
        }
        return json.toString();
    }

    /**
     * 使用系统默认的证书校验初始化https连接
     */
    @SuppressLint("TrulyRandom")
    private static void initSslContext() {
        SSLContext sc;
        try {
            sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make init use the platform defaults.
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void copyStream(InputStream in, OutputStream out)
            throws IOException {
        byte[] buf = new byte[512];
        // c starts at 1 only to enter the loop, which ends when read returns -1 at end of stream.
        for (int c = 1; c > 0;) {
            c = in.read(buf);
            if (c > 0) {
                out.write(buf, 0, c);
            }
        }
    }

    private static void applyUserAgent(HttpURLConnection conn) {
        // A null userAgent leaves the connection's own default User-Agent header.
        if (userAgent != null)
            conn.setRequestProperty("User-Agent", userAgent);
    }


}
