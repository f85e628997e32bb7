/*
 * Boots the file web application on a random port, with the token secret fixed. A `Peer` stands in
 * for the downstream file service and an S3Proxy over an in-memory blob store serves object
 * storage. Both are started in static initializers, so `@DynamicPropertySource` can hand their
 * ports to the application before the context starts. Each test posts JSON with an
 * `X-Access-Token` JWT, gives the peer canned replies with `answer` and checks both the reply and
 * the request bodies and users the peer recorded. The peer is reset before each test, and both
 * servers are shut down after the class.
 */
package com.calnelor.phoenix.file.startup;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The file program as started by FileWebAppService: the file service it hands uploads, exports and
 * templates to answers from a port of this machine, and object storage is an S3 server in this JVM.
 */
@SpringBootTest(classes = FileWebAppService.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "xplatsecurity.token.secret=" + FileProgramTest.SECRET)
class FileProgramTest {

    static final String SECRET = "file-test-secret";
    static final String BUCKET = "phoenix-file";
    /**
     * The `userInfo` claim put into each token. The peer receives the user with group 1001 and
     * name 张三, read back as `groupId` and `userName`.
     */
    static final String USER = "{\"groupId\":1001,\"sysUserId\":7,\"sysUserName\":\"张三\"}";

    /**
     * Static initialization runs before the Spring context is built, so both ports are known when
     * `peers` supplies the properties. One instance of each serves the whole class.
     */
    static final Peer fileService = Peer.start();
    static final S3Proxy storage = startStorage();

    @Autowired
    TestRestTemplate rest;
    @Autowired
    ApplicationContext context;

    final ObjectMapper json = new ObjectMapper();

    @DynamicPropertySource
    static void peers(DynamicPropertyRegistry registry) {
        // Points the `phoenix-file` client's server list at the peer, so every forwarded call
        // lands on it.
        registry.add("phoenix-file.ribbon.listOfServers", () -> "localhost:" + fileService.port());
        // The id, key and bucket given here match the credentials and bucket set up in
        // `startStorage`. Changing one side alone makes the program's storage requests fail.
        registry.add("phoenix.oss.endpoint", () -> "http://127.0.0.1:" + storage.getPort());
        registry.add("phoenix.oss.secret-id", () -> "file");
        registry.add("phoenix.oss.secret-key", () -> "file-secret");
        registry.add("phoenix.oss.bucket", () -> BUCKET);
    }

    static S3Proxy startStorage() {
        // The "transient" jclouds provider keeps blobs in memory, so nothing outlives the JVM.
        BlobStore store = ContextBuilder.newBuilder("transient").credentials("file", "file-secret")
                .build(BlobStoreContext.class).getBlobStore();
        // The bucket must exist before the program signs or reads keys in it. The null location
        // takes the provider's default.
        store.createContainerInLocation(null, BUCKET);
        // Port 0 lets the OS pick a free port. `getPort()` is read only after start.
        S3Proxy proxy = S3Proxy.builder().blobStore(store).endpoint(URI.create("http://127.0.0.1:0"))
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "file", "file-secret").build();
        try {
            proxy.start();
            // Polls every 10 ms until the proxy reports "STARTED", so the returned proxy is ready
            // to serve.
            while (!proxy.getState().equals("STARTED")) {
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // The checked exception is wrapped because this runs from a static field initializer.
            throw new IllegalStateException(e);
        }
        return proxy;
    }

    @AfterAll
    static void stop() throws Exception {
        fileService.close();
        storage.stop();
    }

    @BeforeEach
    void clear() {
        // Assertions such as `onlyCall` and `calls().isEmpty()` count the peer's recorded calls,
        // so each test must begin with none.
        fileService.reset();
    }

    @Test
    void sellerBillUploadGoesToTheFileServiceAsASellerBillImport() throws Exception {
        fileService.answer("/ms/api/v1/file/file/upload",
                "{\"code\":1,\"message\":\"已受理\",\"result\":{\"taskId\":\"t-1\",\"maxCount\":30,\"interval\":2000}}");

        JsonNode reply = post("/api/v1/file/seller/bill-file/upload",
                "{\"fileInfoList\":[{\"fileDirectory\":\"seller/20240101\",\"uploadFileName\":\"bills.xlsx\"}]}");

        assertEquals(1, reply.get("code").asInt());
        assertEquals("t-1", reply.get("result").get("taskId").asText());
        JsonNode sent = onlyCall("/ms/api/v1/file/file/upload");
        assertEquals(1, sent.get("userRole").asInt());
        assertEquals("sellerBill", sent.get("fileType").asText());
        assertEquals("bills.xlsx", sent.get("fileInfoList").get(0).get("uploadFileName").asText());
    }

    @Test
    void eachPageCallReachesTheFileServiceAsItsOwnUser() throws Exception {
        fileService.answer("/ms/api/v1/file/file/upload", "{\"code\":1}");
        String files = "{\"fileInfoList\":[{\"fileDirectory\":\"d\",\"uploadFileName\":\"a.xlsx\"}]}";
        // String replacement turns the default claim into group 8002, user 李四, keeping user id 7.
        String userB = USER.replace("1001", "8002").replace("张三", "李四");

        post("/api/v1/file/seller/bill-file/upload", files);
        post("/api/v1/file/seller/bill-file/upload", files, token(SECRET, userB));
        post("/api/v1/file/seller/bill-file/upload", files);

        List<String> users = new ArrayList<>();
        for (Peer.Call call : fileService.calls()) {
            JsonNode user = call.user == null ? null : json.readTree(call.user);
            users.add(user == null ? null : user.get("groupId").asText() + " " + user.get("userName").asText());
        }
        assertEquals(List.of("1001 张三", "8002 李四", "1001 张三"), users);
    }

    @Test
    void purchaserAndConfigUploadsNameTheirOwnKindOfFile() throws Exception {
        fileService.answer("/ms/api/v1/file/file/upload", "{\"code\":1}");
        String files = "{\"fileInfoList\":[{\"fileDirectory\":\"d\",\"uploadFileName\":\"a.xlsx\"}]}";

        post("/api/v1/file/purchaser/bill-file/upload", files);
        post("/api/v1/file/splitConfig-file/upload", files);

        List<JsonNode> sent = bodies("/ms/api/v1/file/file/upload");
        // Purchaser uploads are forwarded with role 2 and type "purchaserBill". Split-config
        // uploads are forwarded with role 0 and type "splitConfig", in the order they were posted.
        assertEquals(2, sent.get(0).get("userRole").asInt());
        assertEquals("purchaserBill", sent.get(0).get("fileType").asText());
        assertEquals(0, sent.get(1).get("userRole").asInt());
        assertEquals("splitConfig", sent.get(1).get("fileType").asText());
    }

    @Test
    void billAttachmentsGoToTheFileServiceAsBillAttachments() throws Exception {
        fileService.answer("/ms/api/v1/file/file/upload", "{\"code\":1}");

        post("/api/v1/file/bill-attachment/upload", "{\"fileInfoList\":[{\"fileDirectory\":\"d\",\"uploadFileName\":\"a.pdf\"}]}");

        JsonNode sent = onlyCall("/ms/api/v1/file/file/upload");
        assertEquals("billAttachment", sent.get("fileType").asText());
        assertEquals("a.pdf", sent.get("fileInfoList").get(0).get("uploadFileName").asText());
    }

    @Test
    void anUploadWithoutFilesIsRefusedWithoutCallingTheFileService() throws Exception {
        // An empty `fileInfoList` is answered with HTTP 200 but `code` 0 and a message. The peer
        // is never called.
        JsonNode reply = post("/api/v1/file/taxcode-file/upload", "{\"fileInfoList\":[]}");

        assertEquals(0, reply.get("code").asInt());
        assertEquals("上传失败，未指定上传文件", reply.get("message").asText());
        assertTrue(fileService.calls().isEmpty());
    }

    @Test
    void redNotificationUploadTakesOnlyTheSellerOrPurchaserRole() throws Exception {
        fileService.answer("/ms/api/v1/file/file/upload", "{\"code\":1}");
        String files = "\"fileInfoList\":[{\"fileDirectory\":\"d\",\"uploadFileName\":\"red.xlsx\"}]";

        // Role 3 is refused, while role 2 is accepted and forwarded with type "redNotification".
        // So exactly one call reaches the peer.
        JsonNode refused = post("/api/v1/file/red/bill-file/upload", "{\"userRole\":3," + files + "}");
        JsonNode taken = post("/api/v1/file/red/bill-file/upload", "{\"userRole\":2," + files + "}");

        assertEquals(0, refused.get("code").asInt());
        assertEquals("userRole传参不正确，请检查", refused.get("message").asText());
        assertEquals(1, taken.get("code").asInt());
        JsonNode sent = onlyCall("/ms/api/v1/file/file/upload");
        assertEquals("redNotification", sent.get("fileType").asText());
        assertEquals(2, sent.get("userRole").asInt());
    }

    @Test
    void importResultIsPassedOnAsTheFileServiceReportsIt() throws Exception {
        // The result path forwards the `taskId` and relays the peer's status, counts and fail-file
        // key unchanged.
        fileService.answer("/ms/api/v1/file/upload/result",
                "{\"code\":1,\"result\":{\"status\":\"done\",\"success\":9,\"fail\":1,\"failFileKey\":\"seller/x/fail.xlsx\"}}");

        JsonNode reply = post("/api/v1/file/upload/result", "{\"taskId\":\"t-1\"}");

        assertEquals("done", reply.get("result").get("status").asText());
        assertEquals(9, reply.get("result").get("success").asInt());
        assertEquals("seller/x/fail.xlsx", reply.get("result").get("failFileKey").asText());
        assertEquals("t-1", onlyCall("/ms/api/v1/file/upload/result").get("taskId").asText());
    }

    @Test
    void anExportNeedsARoleAndTheApExportSetsIt() throws Exception {
        fileService.answer("/ms/api/v1/file/export/export", "{\"code\":1,\"message\":\"导出中\"}");

        // A plain export without `userRole` is refused before forwarding. The AP variant replaces
        // the caller's "AR" with "AP", so only the AP call reaches the peer.
        JsonNode refused = post("/api/v1/file/export/export", "{\"functionPoint\":\"billList\"}");
        JsonNode ap = post("/api/v1/file/export/exportAP", "{\"functionPoint\":\"billList\",\"userRole\":\"AR\"}");

        assertEquals(0, refused.get("code").asInt());
        assertEquals("userRole参数传递不能为空.", refused.get("message").asText());
        assertEquals("导出中", ap.get("message").asText());
        JsonNode sent = onlyCall("/ms/api/v1/file/export/export");
        assertEquals("AP", sent.get("userRole").asText());
        assertEquals("billList", sent.get("functionPoint").asText());
    }

    @Test
    void invoiceInventoryExportsCarryTheRoleOfTheirPath() throws Exception {
        String path = "/ms/api/v1/file/export/exportInvoiceInventoryByCondition";
        fileService.answer(path, "{\"code\":1}");

        // Both endpoints forward to the same peer path. The plain one sets role 1 and the AP one
        // sets role 2, seen in posting order.
        post("/api/v1/file/export/exportInvoiceInventoryByCondition", "{}");
        post("/api/v1/file/export/exportInvoiceInventoryByConditionAP", "{}");

        List<JsonNode> sent = bodies(path);
        assertEquals(1, sent.get(0).get("userRole").asInt());
        assertEquals(2, sent.get(1).get("userRole").asInt());
    }

    @Test
    void aSignedUploadIsDownloadedUnderItsDisplayName() throws Exception {
        // The signature reply holds a key of the form `upload/…/bills.xlsx` and a presigned
        // `uploadUrl` on the S3 proxy.
        JsonNode signature = post("/api/v1/file/oss/get-signature", "{\"fileName\":\"bills.xlsx\"}");
        String key = signature.get("key").asText();
        assertTrue(key.startsWith("upload/") && key.endsWith("/bills.xlsx"), key);
        byte[] content = "发票,金额\n1,100.00\n".getBytes(StandardCharsets.UTF_8);

        // The JDK client is used for the PUT because the URL is absolute, pointing at the proxy,
        // not the application.
        HttpResponse<String> put = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(signature.get("uploadUrl").asText()))
                .PUT(HttpRequest.BodyPublishers.ofByteArray(content)).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, put.statusCode(), put.body());

        ResponseEntity<byte[]> download = rest.getForEntity("/api/v1/file/security/download?key={key}&fileDisplayName={name}",
                byte[].class, key, "账单.xlsx");
        assertEquals(200, download.getStatusCodeValue());
        assertArrayEquals(content, download.getBody());
        // `fileDisplayName` becomes an attachment name in RFC 5987 form, with 账单 percent-encoded
        // as UTF-8. With `view=true` the disposition is inline and uses the key's own file name.
        assertEquals("attachment; filename*=UTF-8''%E8%B4%A6%E5%8D%95.xlsx",
                download.getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION));

        ResponseEntity<byte[]> view = rest.getForEntity("/api/v1/file/security/download?key={key}&view=true", byte[].class, key);
        assertEquals("inline; filename*=UTF-8''bills.xlsx", view.getHeaders().getFirst(HttpHeaders.CONTENT_DISPOSITION));
    }

    @Test
    void noSignatureForAFileTypeNotAllowed() throws Exception {
        // An `.exe` file name gets no signature, and the application answers with HTTP 500.
        ResponseEntity<String> reply = rest.exchange("/api/v1/file/oss/get-signature", org.springframework.http.HttpMethod.POST,
                entity("{\"fileName\":\"setup.exe\"}", token(SECRET)), String.class);

        assertEquals(500, reply.getStatusCodeValue());
    }

    @Test
    void pagesWithoutAValidTokenAreTurnedAway() throws Exception {
        // With no token at all, or a token signed with a different secret, the application answers
        // 401. The peer is not called in either case.
        ResponseEntity<String> none = rest.postForEntity("/api/v1/file/template/list", entity("{}", null), String.class);
        ResponseEntity<String> forged = rest.postForEntity("/api/v1/file/template/list", entity("{}", token("another-secret")), String.class);

        assertEquals(401, none.getStatusCodeValue());
        assertEquals(401, forged.getStatusCodeValue());
        assertTrue(fileService.calls().isEmpty());
    }

    @Test
    void theProgramHoldsNoOtherProgramsBeans() {
        // Lists bean types under `com.calnelor.phoenix.` other than the `file` and `oss` packages.
        // Beans whose type cannot be resolved are skipped, and the list must come out empty.
        List<String> foreign = Arrays.stream(context.getBeanDefinitionNames())
                .map(name -> context.getType(name))
                .filter(Objects::nonNull)
                .map(Class::getName)
                .filter(type -> type.startsWith("com.calnelor.phoenix.") && !type.startsWith("com.calnelor.phoenix.file.")
                        && !type.startsWith("com.calnelor.phoenix.oss."))
                .collect(Collectors.toList());

        assertEquals(List.of(), foreign);
    }

    private JsonNode post(String path, String body) throws Exception {
        // Sends as the default user from `USER`.
        return post(path, body, token(SECRET));
    }

    private JsonNode post(String path, String body, String token) throws Exception {
        ResponseEntity<String> reply = rest.postForEntity(path, entity(body, token), String.class);
        // Every reply must be HTTP 200, with the body shown on failure. Refusals therefore surface
        // through `code` and `message` in the parsed JSON.
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        return json.readTree(reply.getBody());
    }

    private JsonNode onlyCall(String path) throws Exception {
        // Fails unless the peer received exactly one call on this path.
        List<JsonNode> sent = bodies(path);
        assertEquals(1, sent.size());
        return sent.get(0);
    }

    private List<JsonNode> bodies(String path) {
        // Keeps the recorded calls on the given path in arrival order and parses each body. The
        // parse exception is wrapped because a stream lambda cannot throw checked exceptions.
        return fileService.calls().stream().filter(call -> call.path.equals(path)).map(call -> {
            try {
                return json.readTree(call.body);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).collect(Collectors.toList());
    }

    private static HttpEntity<String> entity(String body, String token) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A null token leaves the header out, which is how the no-token case is sent.
        if (token != null) {
            headers.set("X-Access-Token", token);
        }
        return new HttpEntity<>(body, headers);
    }

    private static String token(String secret) {
        return token(secret, USER);
    }

    private static String token(String secret, String user) {
        // The user JSON goes into a single string claim `userInfo`, signed with HMAC-SHA256 under
        // `secret`.
        return JWT.create().withClaim("userInfo", user).sign(Algorithm.HMAC256(secret));
    }
}
