// Stand-in for the OSS object storage host (outside, not run here): PUT and GET of objects over the OSS protocol,
// requests signed as the OSS client signs them (header signature or presigned URL), objects kept in files.
package ossstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Arguments key=value: port (default 9000), basedir (default ${java.io.tmpdir}/oss-store; an object is the file
 * basedir/BUCKET/KEY), keys (accessKeyId:accessKeySecret pairs, comma separated; default split:split-secret).
 * Paths are /BUCKET/KEY (the client's path style for an IP endpoint). A PUT body may come with a length or chunked.
 */
public final class OssStoreServer {

    private final Path basedir;
    private final Map<String, String> secrets = new HashMap<>();
    private HttpServer server;

    public OssStoreServer(Path basedir, String keys) {
        this.basedir = basedir;
        for (String pair : keys.split(",")) {
            int colon = pair.indexOf(':');
            secrets.put(pair.substring(0, colon).trim(), pair.substring(colon + 1).trim());
        }
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> options = new HashMap<>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) {
                options.put(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
        Path basedir = Paths.get(options.getOrDefault("basedir", System.getProperty("java.io.tmpdir") + "/oss-store"));
        int port = new OssStoreServer(basedir, options.getOrDefault("keys", "split:split-secret"))
                .start(Integer.parseInt(options.getOrDefault("port", "9000")));
        System.out.println("OSS store on 127.0.0.1:" + port + ", objects in " + basedir);
    }

    /** Starts on the port (0: a free one) and gives the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream body = exchange.getRequestBody()) {
            String method = exchange.getRequestMethod();
            String resource = exchange.getRequestURI().getRawPath();
            String[] parts = URLDecoder.decode(resource, "UTF-8").substring(1).split("/", 2);
            // Only PUT and GET are served, so a DELETE, HEAD or bucket listing, which OSS answers,
            // gets 405 here.
            if (parts.length < 2 || parts[1].isEmpty() || !("PUT".equals(method) || "GET".equals(method))) {
                error(exchange, 405, "MethodNotAllowed", "only PUT and GET of /BUCKET/KEY");
                return;
            }
            String refusal = refusal(exchange, method, URLDecoder.decode(resource, "UTF-8"));
            if (refusal != null) {
                error(exchange, 403, refusal, "the request is not signed with a key of this store");
                return;
            }
            Path file = basedir.resolve(parts[0]).resolve(parts[1]).normalize();
            if (!file.startsWith(basedir)) {
                error(exchange, 400, "InvalidObjectName", parts[1]);
                return;
            }
            if ("PUT".equals(method)) {
                // A PUT creates the bucket directory when it is missing, where OSS answers
                // NoSuchBucket for a bucket that was never created.
                Files.createDirectories(file.getParent());
                // Only the bytes are kept, not the upload's Content-Type, so a GET here returns no
                // stored Content-Type, unlike OSS.
                Files.copy(body, file, StandardCopyOption.REPLACE_EXISTING);
                exchange.getResponseHeaders().add("ETag", "\"" + md5(file) + "\"");
                exchange.sendResponseHeaders(200, -1);
            } else if (!Files.isRegularFile(file)) {
                error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            } else {
                exchange.getResponseHeaders().add("ETag", "\"" + md5(file) + "\"");
                exchange.sendResponseHeaders(200, Files.size(file));
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file, out);
                }
            }
        } catch (Exception e) {
            error(exchange, 500, "InternalError", String.valueOf(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    /**
     * Null when the request carries a valid signature: "Authorization: OSS id:signature" over VERB, Content-MD5,
     * Content-Type, Date, the x-oss- headers and the resource; or a presigned URL (OSSAccessKeyId, Expires,
     * Signature) not yet expired. Else the error code.
     */
    private String refusal(HttpExchange exchange, String method, String resource) throws Exception {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String id;
        String signature;
        StringBuilder toSign = new StringBuilder(method).append('\n');
        if (authorization != null && authorization.startsWith("OSS ")) {
            int colon = authorization.lastIndexOf(':');
            id = authorization.substring(4, colon);
            signature = authorization.substring(colon + 1);
            // The Date header is signed but never compared with the clock, so a request OSS would
            // refuse as RequestTimeTooSkewed is accepted here.
            toSign.append(header(exchange, "Content-MD5")).append('\n').append(header(exchange, "Content-Type")).append('\n')
                    .append(header(exchange, "Date")).append('\n');
            Map<String, String> ossHeaders = new TreeMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (h.getKey().toLowerCase().startsWith("x-oss-")) {
                    ossHeaders.put(h.getKey().toLowerCase(), String.join(",", h.getValue()).trim());
                }
            }
            ossHeaders.forEach((name, value) -> toSign.append(name).append(':').append(value).append('\n'));
        } else if (query.containsKey("OSSAccessKeyId") && query.containsKey("Signature") && query.containsKey("Expires")) {
            if (Long.parseLong(query.get("Expires")) < System.currentTimeMillis() / 1000) {
                return "AccessDenied";
            }
            id = query.get("OSSAccessKeyId");
            signature = query.get("Signature");
            toSign.append("\n\n").append(query.get("Expires")).append('\n');
        } else {
            return "AccessDenied";
        }
        String secret = secrets.get(id);
        if (secret == null) {
            return "InvalidAccessKeyId";
        }
        // The signed resource is the decoded path alone, so no subresource from the query string
        // (such as acl) is added to it as OSS does.
        toSign.append(resource);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
        return expected.equals(signature) ? null : "SignatureDoesNotMatch";
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value.trim();
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static String md5(Path file) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        // RequestId is always 0 here, where OSS gives each request its own id.
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>0</RequestId></Error>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, xml.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(xml);
        }
    }
}
