/* Stand-in for the app's backend servers (user, loan, community, api, activity, mall, H5 hosts); see README.md, "The stand-in server". */
package stubserver;

import com.app.commonlibrary.crypto.CryptoUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Binds 127.0.0.1 and routes by path alone, so it serves both direct requests and those sent to
 * it as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT) for any host.
 * Bodies: plain JSON, or CryptoUtil text opened with "" or a live token (none opens it: 666).
 * Also serves /static/*.png (solid placeholders), /files/* (uploads) and *.html (H5 pages).
 */
public class StubServer {

    final HttpServer http;
    public final Api api;
    /** Requests answered so far, so a test can tell when the app has stopped asking. */
    public final java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();

    StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api = new Api("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        http.createContext("/", x -> {
            try {
                handle(x);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                x.close();
                answered.incrementAndGet();
            }
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        log("listening on " + api.base);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceFirst("^/", "").trim();
        byte[] body = x.getRequestBody().readAllBytes();
        String type = "application/json; charset=utf-8";
        byte[] out;
        if (path.startsWith("static/")) {
            type = "image/png";
            out = png(path);
        } else if (path.startsWith("files/")) {
            type = "image/png";
            out = api.files.getOrDefault(path, new byte[0]);
        } else if (path.endsWith(".html")) {
            type = "text/html; charset=utf-8";
            out = api.html(path, x.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
        } else {
            out = envelope(path, body, x.getRequestHeaders().getFirst("Content-Type")).toString().getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, out.length);
        x.getResponseBody().write(out);
    }

    /** {returnCode, errorMsg, data}: data is the payload's JSON sealed with the "" key. */
    JsonObject envelope(String path, byte[] body, String contentType) {
        JsonObject env = new JsonObject();
        String code = "200";
        String msg = "";
        try {
            if (path.equals("communityCenter/upload/image")) {
                env.add("data", Api.o("url", api.upload(body, contentType)));
            } else {
                Api.Route route = api.routes.get(path);
                if (route == null) throw new Api.Fail("404", "no such endpoint: " + path);
                String text = new String(body, StandardCharsets.UTF_8).trim();
                String token = null;
                if (!text.isEmpty() && !text.startsWith("{")) {
                    token = api.opener(text);
                    if (token == null) throw new Api.Fail("666", "您的账号已在其他设备上登录");
                    text = CryptoUtil.decrypt(text, token);
                }
                JsonObject params = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
                Object data;
                synchronized (api) {
                    data = route.run(api.new Q(params, token));
                }
                env.addProperty("data", data == null ? "" : CryptoUtil.encrypt(Api.G.toJson(data), ""));
            }
        } catch (Api.Fail f) {
            code = f.code;
            msg = f.getMessage();
        } catch (RuntimeException e) {
            code = "500";
            msg = String.valueOf(e);
        }
        env.addProperty("returnCode", code);
        env.addProperty("errorMsg", msg);
        log(path + " -> " + code + (msg.isEmpty() ? "" : " " + msg));
        return env;
    }

    /** A solid square whose colour comes from the name, so different pictures look different. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
