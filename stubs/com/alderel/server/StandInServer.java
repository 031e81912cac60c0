// Stand-in for the SDK's own server and for OSS: one replacement server on 127.0.0.1 (port 0).
// It signs content with its own secret in OSS form, stores OSS PUTs (path style /bucket/key) whose
// Authorization matches its own signature of the request, stores uploaded videos, and accepts a
// file-name report only for an object it holds. Everything lands in the folder it is given.
package com.alderel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    private static final String ACCESS_ID = "stand-in";

    private final HttpServer server;
    private final File root;
    private final byte[] secret = new byte[32];
    private final List<String> reportedFileNames = new CopyOnWriteArrayList<>();

    public StandInServer(File root) throws IOException {
        this.root = root;
        new SecureRandom().nextBytes(secret);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/serviceSign", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONObject params = json(exchange);
                reply(exchange, 200, result(0, "签名成功", sign(params.optString("content"))));
            }
        });
        server.createContext("/sendFileName", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String fileName = json(exchange).optString("fileName");
                File[] buckets = new File(root, "oss").listFiles();
                for (File bucket : buckets == null ? new File[0] : buckets) {
                    if (!fileName.isEmpty() && new File(bucket, fileName).isFile()) {
                        reportedFileNames.add(fileName);
                        reply(exchange, 200, result(0, "上报成功", fileName));
                        return;
                    }
                }
                reply(exchange, 200, result(1, "文件不存在", ""));
            }
        });
        server.createContext("/uploadVideo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, byte[]> parts = multipart(exchange);
                String token = new String(parts.get("token"), StandardCharsets.UTF_8);
                String clientId = new String(parts.get("clientId"), StandardCharsets.UTF_8);
                store(new File(root, "uploads/" + clientId + "/" + token), parts.get("file"));
                reply(exchange, 200, result(0, "上传成功", token));
            }
        });
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Only PUT is served, and any other method gets 405 with no body, unlike OSS,
                // which also answers GET, HEAD and DELETE on objects.
                if (!"PUT".equals(exchange.getRequestMethod())) {
                    reply(exchange, 405, "");
                    return;
                }
                String resource = exchange.getRequestURI().getPath();
                if (!sign(stringToSign(exchange, resource)).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    reply(exchange, 403, "<Error><Code>SignatureDoesNotMatch</Code></Error>");
                    return;
                }
                // The object is written whether or not the bucket folder already exists, unlike
                // OSS, which answers NoSuchBucket for an unknown bucket.
                store(new File(root, "oss" + resource), body(exchange));
                // The ETag is the hex hashCode of the path, so it does not change with the body,
                // unlike OSS, whose ETag for a simple PUT is the MD5 of the content.
                exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(resource.hashCode()) + "\"");
                exchange.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
                reply(exchange, 200, "");
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<String> getReportedFileNames() {
        return reportedFileNames;
    }

    public void stop() {
        server.stop(0);
    }

    /** OSS form: "OSS <id>:<base64 HMAC-SHA1 of the content>". */
    private String sign(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            byte[] signature = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return "OSS " + ACCESS_ID + ":" + Base64.getEncoder().encodeToString(signature);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The canonical resource is the path alone and the Date header is never checked for age,
     * unlike OSS, which adds sub-resource query parameters to the resource and rejects requests
     * whose time is too far from its clock.
     */
    private static String stringToSign(HttpExchange exchange, String resource) {
        StringBuilder text = new StringBuilder("PUT\n");
        for (String header : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            String value = exchange.getRequestHeaders().getFirst(header);
            text.append(value == null ? "" : value).append('\n');
        }
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (header.getKey().toLowerCase().startsWith("x-oss-")) {
                ossHeaders.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
        }
        for (Map.Entry<String, String> header : ossHeaders.entrySet()) {
            text.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        return text.append(resource).toString();
    }

    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String text = new String(body(exchange), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find()) {
                parts.put(name.group(1), part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static void store(File file, byte[] content) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }

    private static JSONObject json(HttpExchange exchange) throws IOException {
        try {
            return new JSONObject(new String(body(exchange), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static String result(int code, String msg, String data) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return new JSONObject(result).toString();
    }

    private static byte[] body(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
