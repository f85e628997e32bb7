// Stand-in for the maker's taxware gateway open API client (not served): signed HTTP calls to the gateway, written from its callers.
package com.calnelor.taxware.gateway.openapi.client;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import lombok.Data;

/**
 * Each call is signed with the account's private key (base64 PKCS#8, EC or RSA). The signed text
 * is method, path and timestamp, one per line; account, timestamp and base64 signature go in the
 * X-Taxware-Account, X-Taxware-Timestamp and X-Taxware-Signature headers.
 */
public class OpenApiClient {

    private final Config config;

    private final HttpClient httpClient = HttpClient.newHttpClient();

    public OpenApiClient(Config config) {
        this.config = config;
    }

    /**
     * Sends the request without a body and returns the reply whatever its status.
     */
    public Response call(Request request) throws Exception {
        SigningAuthorization auth = config.getTaxwareGatewaySigningAuth();
        URI uri = URI.create(request.getUrl());
        String method = request.getMethod().toUpperCase();
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signed = method + "\n" + uri.getRawPath() + "\n" + timestamp;
        HttpRequest httpRequest = HttpRequest.newBuilder(uri)
                .method(method, HttpRequest.BodyPublishers.noBody())
                .header("X-Taxware-Account", auth.getAccount())
                .header("X-Taxware-Timestamp", timestamp)
                .header("X-Taxware-Signature", sign(auth, signed))
                .build();
        HttpResponse<String> reply = httpClient.send(httpRequest, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        Response response = new Response();
        response.setBody(reply.body());
        return response;
    }

    /**
     * The key's own type picks the algorithm; the configured one serves for any other key type.
     */
    private static String sign(SigningAuthorization auth, String text) throws GeneralSecurityException {
        PrivateKey key = privateKey(auth.getPrivateKeyBase64());
        String algorithm = "EC".equals(key.getAlgorithm()) ? "SHA256withECDSA"
                : "RSA".equals(key.getAlgorithm()) ? "SHA256withRSA" : auth.getAlgorithm();
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(key);
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    private static PrivateKey privateKey(String base64) throws GeneralSecurityException {
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(base64));
        try {
            return KeyFactory.getInstance("EC").generatePrivate(spec);
        } catch (GeneralSecurityException e) {
            return KeyFactory.getInstance("RSA").generatePrivate(spec);
        }
    }

    @Data
    public static class Config {

        private SigningAuthorization taxwareGatewaySigningAuth;
    }

    @Data
    public static class SigningAuthorization {

        private String account;

        private String privateKeyBase64;

        private String algorithm;
    }

    @Data
    public static class Request {

        private String method;

        private String url;
    }

    @Data
    public static class Response {

        private String body;
    }
}
