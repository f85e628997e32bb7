/*
 * Boots the recog app on a random port, with two Peers standing in for the recognition and
 * purchaser config services, and an S3Proxy over an in-memory jclouds blob store as its object
 * storage. Each test registers the peer replies it needs and calls an /api/v1/recog endpoint with
 * a compressed userinfo header. It then checks the reply and the JSON the app forwarded, found by
 * path among the recorded calls. The peers and the storage start in static initializers so their
 * ports exist when DynamicPropertySource reads them. The peers are reset before each test, the
 * storage is not, and all three stop after the last test.
 */
package com.calnelor.phoenix.recog.startup;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.tenant.security.core.utils.CompressionUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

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
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * The recog app as started by RecogApplication, with the recognition service and the purchaser config
 * service answering from ports of this machine, and its object storage in this JVM.
 */
@SpringBootTest(classes = RecogApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class RecogAppProgramTest {

    /**
     * The signed-in user: the first test shows id sent on as userId 7, tenantId as groupId 1001,
     * tenantName as groupName, tenantCode as groupCode and userName as createUser.
     */
    static final String USER = "{\"id\":7,\"tenantId\":1001,\"tenantName\":\"测试集团\",\"tenantCode\":\"G1001\","
            + "\"userName\":\"张三\",\"loginId\":\"zs\"}";
    /**
     * Path prefixes at the peers; the app's own endpoints start with /api/v1/recog instead.
     */
    static final String RECOG = "/ms/api/v1/recog";
    static final String UCENTER = "/ms/api/v1/purconfig/ucenter";
    /**
     * Created empty at start-up; uploads are stored here and downloads read from here.
     */
    static final String BUCKET = "phoenix-normal";
    static final String OK = "{\"code\":1,\"message\":\"ok\"}";

    static final Peer recogService = Peer.start();
    static final Peer purconfigService = Peer.start();
    /**
     * Set as a side effect of startStorage, so a test can put blobs straight into the storage the
     * app reads.
     */
    static BlobStore store;
    /**
     * Initialised after the two peers; the static initializers run in the order they appear.
     */
    static final S3Proxy storage = startStorage();

    @Autowired
    TestRestTemplate rest;
    @Autowired
    ApplicationContext context;

    final ObjectMapper json = new ObjectMapper();

    @DynamicPropertySource
    static void peers(DynamicPropertyRegistry registry) {
        registry.add("phoenix-recog-service.ribbon.listOfServers", () -> "localhost:" + recogService.port());
        registry.add("phoenix-purconfig-service.ribbon.listOfServers", () -> "localhost:" + purconfigService.port());
        // The app reaches object storage through the proxy's S3 endpoint on loopback.
        registry.add("phoenix.oss.ossEndpoint", () -> "http://127.0.0.1:" + storage.getPort());
    }

    static S3Proxy startStorage() {
        // The transient provider keeps blobs in memory for the life of the JVM.
        store = ContextBuilder.newBuilder("transient").build(BlobStoreContext.class).getBlobStore();
        store.createContainerInLocation(null, BUCKET);
        // Port 0 takes a free port; authentication is off, so the empty identity and credential
        // are never checked.
        S3Proxy proxy = S3Proxy.builder().blobStore(store).endpoint(URI.create("http://127.0.0.1:0"))
                .awsAuthentication(AuthenticationType.NONE, "", "").build();
        try {
            proxy.start();
            // Polls every 10 ms until the proxy reports STARTED, with no upper limit on the wait.
            while (!proxy.getState().equals("STARTED")) {
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return proxy;
    }

    @AfterAll
    static void stop() throws Exception {
        recogService.close();
        purconfigService.close();
        storage.stop();
    }

    @BeforeEach
    void clear() {
        recogService.reset();
        purconfigService.reset();
    }

    // Batches

    @Test
    void aNewBatchIsFetchedForTheUserOfTheRequest() throws Exception {
        recogService.answer(RECOG + "/recBatchApi/fetchBatchId", "{\"code\":1,\"message\":\"ok\",\"result\":880001}");

        // The body is empty; every user field in the forwarded request comes from the userinfo
        // header.
        JsonNode reply = post("/api/v1/recog/recBatchApi/fetchBatchId", "");

        assertEquals(1, reply.get("code").asInt());
        assertEquals(880001, reply.get("result").asLong());
        // onlyCall fails unless exactly one request reached that path.
        JsonNode sent = onlyCall(recogService, RECOG + "/recBatchApi/fetchBatchId");
        assertEquals(7, sent.get("userId").asLong());
        assertEquals("张三", sent.get("createUser").asText());
        assertEquals(1001, sent.get("groupId").asLong());
        assertEquals("测试集团", sent.get("groupName").asText());
        assertEquals("G1001", sent.get("groupCode").asText());
    }

    @Test
    void batchesAreCompletedByTheirIds() throws Exception {
        recogService.answer(RECOG + "/recBatchApia/completeBatch", OK);

        // The app adds groupId from the header to the forwarded batch ids.
        JsonNode reply = post("/api/v1/recog/recBatchApi/completeBatch", "{\"batchIds\":[11,12]}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode sent = onlyCall(recogService, RECOG + "/recBatchApia/completeBatch");
        assertEquals(12, sent.get("batchIds").get(1).asLong());
        assertEquals(1001, sent.get("groupId").asLong());
    }

    @Test
    void aRequestWithoutUserGoesOnAsUserZeroOfTheDefaultGroup() throws Exception {
        recogService.answer(RECOG + "/recBatchApi/fetchBatchId", "{\"code\":1,\"message\":\"ok\",\"result\":880002}");

        // headers(null) sends no userinfo header, yet the call still succeeds with HTTP 200.
        ResponseEntity<String> reply = rest.postForEntity("/api/v1/recog/recBatchApi/fetchBatchId", new HttpEntity<>("", headers(null)), String.class);

        assertEquals(200, reply.getStatusCodeValue());
        JsonNode sent = onlyCall(recogService, RECOG + "/recBatchApi/fetchBatchId");
        // A missing user becomes userId 0 and groupId 0, with groupName GROUP and an empty
        // createUser.
        assertEquals(0, sent.get("userId").asLong());
        assertEquals(0, sent.get("groupId").asLong());
        assertEquals("GROUP", sent.get("groupName").asText());
        assertEquals("", sent.get("createUser").asText());
    }

    @Test
    void aFailingServiceIsAnsweredAsFailure() throws Exception {
        // Nothing is registered, so the peer replies 404; post() still sees HTTP 200, and the
        // failure shows as code -1 with a message.
        JsonNode reply = post("/api/v1/recog/recBatchApi/fetchBatchId", "");

        assertEquals(-1, reply.get("code").asInt());
        assertEquals("获取新的批次号错误", reply.get("message").asText());
    }

    // Files

    @Test
    void anUploadedFileUrlGoesOnWithItsTypeFromTheUrl() throws Exception {
        recogService.answer(RECOG + "/recFileApi/uploadFile", "{\"code\":1,\"message\":\"ok\",\"result\":5001}");

        // The URL has an upper-case suffix and a query string: fileType is sent as pdf, while
        // fileUrl goes on unchanged.
        JsonNode reply = post("/api/v1/recog/recFileApi/uploadFile", "{\"batchId\":11,\"fileOrder\":1,"
                + "\"fileUrl\":\"http://files.example/a/scan.PDF?sign=1\",\"tags\":[[\"部门\",\"财务\"]]}");

        assertEquals(5001, reply.get("result").asLong());
        JsonNode sent = onlyCall(recogService, RECOG + "/recFileApi/uploadFile");
        assertEquals("pdf", sent.get("fileType").asText());
        assertEquals("http://files.example/a/scan.PDF?sign=1", sent.get("fileUrl").asText());
        assertEquals("财务", sent.get("tags").get(0).get(1).asText());
        assertEquals(11, sent.get("batchId").asLong());
        assertEquals(7, sent.get("userId").asLong());
    }

    @Test
    void anUploadedImageIsStoredAndItsLinkDownloadsIt() throws Exception {
        recogService.answer(RECOG + "/recFileApi/uploadFileU", "{\"code\":1,\"message\":\"ok\",\"result\":5002}");
        byte[] image = "%PDF-1.4 invoice".getBytes(StandardCharsets.UTF_8);
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // Overriding getFilename gives the multipart part a filename, from which the app takes the
        // pdf suffix.
        form.add("fileU", new ByteArrayResource(image) {
            @Override
            public String getFilename() {
                return "发票.pdf";
            }
        });
        form.add("batchId", "11");
        form.add("headFileId", "0");
        form.add("tags", "[[\"部门\",\"财务\"]]");
        form.add("fileOrder", "2");
        HttpHeaders headers = headers(USER);
        // Replaces the JSON content type that headers() set, so the form is sent as multipart.
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);

        ResponseEntity<String> reply = rest.postForEntity("/api/v1/recog/recFileApi/uploadFileU", new HttpEntity<>(form, headers), String.class);

        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        assertEquals(5002, json.readTree(reply.getBody()).get("result").asLong());
        JsonNode sent = onlyCall(recogService, RECOG + "/recFileApi/uploadFileU");
        assertEquals("pdf", sent.get("fileSuffix").asText());
        // The form value "2" arrives at the service as the number 2.
        assertEquals(2, sent.get("fileOrder").asInt());
        assertEquals("部门", sent.get("tags").get(0).get(0).asText());
        assertEquals(1001, sent.get("groupId").asLong());
        assertEquals(7, sent.get("userId").asLong());
        // The link points at the app's own download endpoint, with a URL-encoded key under
        // phoenix/recog/temp/ that keeps the .pdf suffix.
        String link = sent.get("imageUrl").asText();
        assertTrue(link.startsWith("http://localhost:8081/download/oss?key=phoenix%2Frecog%2Ftemp%2F"), link);
        assertTrue(link.endsWith(".pdf"), link);

        // Only the path and query from /download/oss onward are kept and joined to the test
        // server's root, since the random port differs from the one in the link.
        ResponseEntity<byte[]> download = rest.exchange(URI.create(rest.getRootUri() + link.substring(link.indexOf("/download/oss"))),
                HttpMethod.GET, null, byte[].class);
        assertEquals(200, download.getStatusCodeValue());
        // The downloaded bytes equal the uploaded ones, so the file went through the object
        // storage and back.
        assertArrayEquals(image, download.getBody());

        // A blob put straight into the bucket under a key outside phoenix/recog/; downloading it
        // is refused with 403.
        store.putBlob(BUCKET, store.blobBuilder("phoenix/other/a.pdf").payload(image).build());
        assertEquals(403, rest.exchange(URI.create(rest.getRootUri() + "/download/oss?key=phoenix%2Fother%2Fa.pdf"),
                HttpMethod.GET, null, byte[].class).getStatusCodeValue());
    }

    @Test
    void theHierarchyIsAdjustedOneHeadFileAtATime() throws Exception {
        recogService.answer(RECOG + "/recFileApi/reGenerateHierarchy", OK);

        JsonNode reply = post("/api/v1/recog/recFileApi/reGenerateHierarchy", "{\"adjInfo\":{\"headFileId\":21,\"addFileIds\":[22,23]}}");

        assertEquals(1, reply.get("code").asInt());
        // The single adjInfo is sent on as a one-element adjInfos list inside hierarchyAdjDto.
        JsonNode adjInfos = onlyCall(recogService, RECOG + "/recFileApi/reGenerateHierarchy").get("hierarchyAdjDto").get("adjInfos");
        assertEquals(1, adjInfos.size());
        assertEquals(21, adjInfos.get(0).get("headFileId").asLong());
        assertEquals(23, adjInfos.get(0).get("addFileIds").get(1).asLong());
    }

    @Test
    void aHierarchyWithoutHeadFileOrAddedFilesIsRefused() throws Exception {
        // No headFileId here and no added files in the next call: both are refused inside the app,
        // and the recognition service gets no request.
        JsonNode noHead = post("/api/v1/recog/recFileApi/reGenerateHierarchy", "{\"adjInfo\":{\"addFileIds\":[22]}}");
        JsonNode noFiles = post("/api/v1/recog/recFileApi/reGenerateHierarchy", "{\"adjInfo\":{\"headFileId\":21,\"addFileIds\":[]}}");

        assertEquals(-1, noHead.get("code").asInt());
        assertEquals("层级参数为空", noHead.get("message").asText());
        assertEquals(-1, noFiles.get("code").asInt());
        assertTrue(recogService.calls().isEmpty());
    }

    @Test
    void aHookIsCancelledByItsIds() throws Exception {
        recogService.answer(RECOG + "/recFileApi/cancel-hook", OK);

        // send() is used because this endpoint takes PUT; the forwarded call is expected to keep
        // PUT.
        JsonNode reply = send(HttpMethod.PUT, "/api/v1/recog/recFileApi/cancel-hook", "{\"ids\":[31,32]}");

        assertEquals(1, reply.get("code").asInt());
        // Taken as the first call without filtering by path, since this endpoint makes no other
        // calls.
        Peer.Call call = recogService.calls().get(0);
        assertEquals("PUT", call.method);
        JsonNode sent = json.readTree(call.body);
        assertEquals(32, sent.get("ids").get(1).asLong());
        assertEquals(7, sent.get("userId").asLong());
    }

    @Test
    void unsubmittedFilesAreAskedWithTheUsersOrgsAndTaxNumbers() throws Exception {
        userCentre();
        recogService.answer(RECOG + "/recFileApi/findUnSubmitFiles", "{\"code\":1,\"message\":\"ok\",\"result\":"
                + "[{\"id\":5001,\"fileType\":\"pdf\"}]}");

        JsonNode reply = post("/api/v1/recog/recFileApi/findUnSubmitFiles", "{\"invoiceNo\":\"12345678\",\"invoiceType\":\"s\"}");

        assertEquals(5001, reply.get("result").get(0).get("id").asLong());
        JsonNode sent = onlyCall(recogService, RECOG + "/recFileApi/findUnSubmitFiles");
        assertEquals("12345678", sent.get("invoiceNo").asText());
        // orgIds and orgCodes come from the org list registered by userCentre.
        assertEquals(List.of(1L, 2L), longs(sent.get("orgIds")));
        assertEquals("[\"ORG-A\",\"ORG-B\"]", sent.get("orgCodes").toString());
        // taxsMap has two keys, the company number A1 with the name 甲公司 and the user's own number;
        // A1 is in both the company list and userinfo but counts once.
        JsonNode taxs = sent.get("taxsMap");
        assertEquals(2, taxs.size());
        assertEquals("甲公司", taxs.get("91310000TEST0000A1").get("companyName").asText());
        assertTrue(taxs.has("91310000USER00001X"));
        // taxsMapGroup holds three entries.
        assertEquals(3, sent.get("taxsMapGroup").size());
        // The app also asks the recognition service for the user's own tax numbers, sending the
        // userId.
        assertEquals(7, onlyCall(recogService, RECOG + "/user/userinfo").get("userId").asLong());
    }

    @Test
    void anUnreachableUserCentreGivesNoOrgs() throws Exception {
        // The org list fails with code 0, and the company list and userinfo are empty; the submit
        // still goes through, with empty orgIds, orgCodes and taxsMap.
        purconfigService.answer(UCENTER + "/getAllOrgListByCondition", "{\"code\":0,\"message\":\"失败\"}");
        purconfigService.answer(UCENTER + "/getAllCompanyListByCondition", "{\"code\":1,\"result\":[]}");
        recogService.answer(RECOG + "/user/userinfo", "{\"code\":1,\"result\":[]}");
        recogService.answer(RECOG + "/recFileApi/submit", OK);

        JsonNode reply = post("/api/v1/recog/recFileApi/submit", "");

        assertEquals(1, reply.get("code").asInt());
        JsonNode sent = onlyCall(recogService, RECOG + "/recFileApi/submit");
        assertEquals(0, sent.get("orgIds").size());
        assertEquals(0, sent.get("orgCodes").size());
        assertEquals(0, sent.get("taxsMap").size());
    }

    @Test
    void recognizedFilesAreAskedWithTheUsersOrgs() throws Exception {
        userCentre();
        // The app's listRecognizedFiles endpoint is forwarded to findUnSubmitFilesByRedis.
        recogService.answer(RECOG + "/recFileApi/findUnSubmitFilesByRedis", "{\"code\":1,\"message\":\"ok\",\"result\":[{\"id\":5003}]}");

        JsonNode reply = post("/api/v1/recog/recFileApi/listRecognizedFiles", "{\"keyword\":\"发票\"}");

        assertEquals(5003, reply.get("result").get(0).get("id").asLong());
        JsonNode sent = onlyCall(recogService, RECOG + "/recFileApi/findUnSubmitFilesByRedis");
        assertEquals("发票", sent.get("keyword").asText());
        assertEquals("[\"ORG-A\",\"ORG-B\"]", sent.get("orgCodes").toString());
    }

    @Test
    void submittedFilesAlwaysCarryAQueryExtension() throws Exception {
        userCentre();
        recogService.answer(RECOG + "/recFileApi/findSubmittedFiles", "{\"code\":1,\"message\":\"ok\",\"result\":{\"total\":1}}");
        post("/api/v1/recog/recFileApi/findSubmittedFiles", "{\"invoiceNo\":\"1\"}");
        // The first request has no queryExtend and the second has one.
        post("/api/v1/recog/recFileApi/findSubmittedFiles", "{\"invoiceNo\":\"2\",\"queryExtend\":{\"bizTag2\":\"项目A\"}}");

        List<JsonNode> sent = calls(recogService, RECOG + "/recFileApi/findSubmittedFiles");
        assertTrue(sent.get(0).get("queryExtend").isObject());
        // path() would give a missing node, not a null one, if bizTag2 were absent; so the app
        // fills in an object with bizTag2 set to JSON null.
        assertTrue(sent.get(0).get("queryExtend").path("bizTag2").isNull());
        assertEquals("项目A", sent.get(1).get("queryExtend").get("bizTag2").asText());
        assertEquals("[\"ORG-A\",\"ORG-B\"]", sent.get(1).get("orgCodes").toString());
    }

    @Test
    void filesAreDeletedByTheirIds() throws Exception {
        recogService.answer(RECOG + "/recFileApi/deleteFile", OK);

        JsonNode reply = post("/api/v1/recog/recFileApi/deleteFile", "{\"ids\":[41,42]}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode sent = onlyCall(recogService, RECOG + "/recFileApi/deleteFile");
        assertEquals(List.of(41L, 42L), longs(sent.get("ids")));
        assertEquals(1001, sent.get("groupId").asLong());
    }

    @Test
    void chosenBatchesAndFilesAreSubmitted() throws Exception {
        userCentre();
        recogService.answer(RECOG + "/recFileApi/submit", "{\"code\":1,\"message\":\"已提交\"}");

        // submitFile is forwarded to the service's submit path.
        JsonNode reply = post("/api/v1/recog/recFileApi/submitFile", "{\"batchIds\":[11],\"fileIds\":[41]}");

        assertEquals("已提交", reply.get("message").asText());
        JsonNode sent = onlyCall(recogService, RECOG + "/recFileApi/submit");
        assertEquals(List.of(11L), longs(sent.get("batchIds")));
        assertEquals(List.of(41L), longs(sent.get("fileIds")));
        assertEquals(2, sent.get("taxsMap").size());
    }

    @Test
    void statisticsAreAskedForABatch() throws Exception {
        recogService.answer(RECOG + "/recFileApi/findStat", "{\"code\":1,\"message\":\"ok\",\"result\":{\"totalCount\":9}}");

        JsonNode reply = post("/api/v1/recog/recFileApi/findStat", "{\"batchId\":11,\"billSeq\":3,\"submittedFlag\":\"N\"}");

        assertEquals(9, reply.get("result").get("totalCount").asInt());
        JsonNode sent = onlyCall(recogService, RECOG + "/recFileApi/findStat");
        assertEquals(11, sent.get("batchId").asLong());
        assertEquals("N", sent.get("submittedFlag").asText());
    }

    @Test
    void submitProgressIsAskedForTheUser() throws Exception {
        recogService.answer(RECOG + "/recFileApi/submitProcess", "{\"code\":1,\"message\":\"ok\",\"result\":{\"processingCount\":4}}");

        JsonNode reply = post("/api/v1/recog/recFileApi/submitProcess", "");

        assertEquals(4, reply.get("result").get("processingCount").asInt());
        assertEquals(7, onlyCall(recogService, RECOG + "/recFileApi/submitProcess").get("userId").asLong());
    }

    @Test
    void filesAreDownloadedForTheUser() throws Exception {
        recogService.answer(RECOG + "/recFileApi/downLoadFiles", "{\"code\":1,\"message\":\"http://files.example/z.zip\"}");

        // The app's downLoadFile is forwarded to downLoadFiles, and the service's message, here a
        // zip URL, comes back unchanged.
        JsonNode reply = post("/api/v1/recog/recFileApi/downLoadFile", "{\"files\":[{\"url\":\"http://files.example/41.pdf\",\"invoiceNo\":\"12345678\"}]}");

        assertEquals("http://files.example/z.zip", reply.get("message").asText());
        JsonNode sent = onlyCall(recogService, RECOG + "/recFileApi/downLoadFiles");
        assertEquals("12345678", sent.get("files").get(0).get("invoiceNo").asText());
        assertEquals(7, sent.get("userId").asLong());
        assertEquals(1001, sent.get("groupId").asLong());
    }

    @Test
    void dataPermissionIsAskedWithTheUsersTaxNumbers() throws Exception {
        userCentre();
        recogService.answer(RECOG + "/recFileApi/getDataPermission", "{\"code\":1,\"message\":\"ok\",\"result\":[{\"purchaserTaxNo\":\"91310000TEST0000A1\",\"dataPermissionFlag\":1}]}");

        JsonNode reply = post("/api/v1/recog/recFileApi/getDataPermission", "{}");

        assertEquals("91310000TEST0000A1", reply.get("result").get(0).get("purchaserTaxNo").asText());
        assertEquals(2, onlyCall(recogService, RECOG + "/recFileApi/getDataPermission").get("taxsMap").size());
    }

    @Test
    void sectionsMustAllBeOrgsOfTheUser() throws Exception {
        userCentre();

        // Order does not matter; ORG-X is not among the user's orgs, and an empty list is refused
        // as empty.
        JsonNode own = post("/api/v1/recog/recFileApi/checkSection", "{\"sections\":[\"ORG-B\",\"ORG-A\"]}");
        JsonNode foreign = post("/api/v1/recog/recFileApi/checkSection", "{\"sections\":[\"ORG-A\",\"ORG-X\"]}");
        JsonNode none = post("/api/v1/recog/recFileApi/checkSection", "{\"sections\":[]}");

        assertEquals(1, own.get("code").asInt());
        assertEquals(-1, foreign.get("code").asInt());
        // The message names the foreign code ORG-X.
        assertEquals("部门:ORG-X 不在用户所属部门内", foreign.get("message").asText());
        assertEquals(-1, none.get("code").asInt());
        assertEquals("参数为空", none.get("message").asText());
        // The check is made inside the app; only user lookups, never a recFileApi path, reach the
        // recognition service.
        assertTrue(recogService.calls().stream().noneMatch(call -> call.path.contains("recFileApi")));
    }

    @Test
    void imagesAreExportedUpToTheLimit() throws Exception {
        recogService.answer(RECOG + "/recFileApi/exportFile", OK);
        // The ids 1 to 500 joined with commas.
        String ids500 = LongStream.rangeClosed(1, 500).mapToObj(String::valueOf).collect(Collectors.joining(","));

        JsonNode allowed = post("/api/v1/recog/recFileApi/exportFile", "{\"ids\":[" + ids500 + "]}");
        // 500 ids are allowed and 501 are refused, so the limit of 500 is inclusive; only the
        // allowed request reaches the service.
        JsonNode refused = post("/api/v1/recog/recFileApi/exportFile", "{\"ids\":[" + ids500 + ",501]}");

        assertEquals(1, allowed.get("code").asInt());
        assertEquals(-1, refused.get("code").asInt());
        assertEquals("影像勾选数量超过最大勾选数量：500", refused.get("message").asText());
        JsonNode sent = onlyCall(recogService, RECOG + "/recFileApi/exportFile");
        assertEquals(500, sent.get("ids").size());
        assertEquals(7, sent.get("userId").asLong());
    }

    // Invoices

    @Test
    void taxNumbersOfInvoicesAreUpdatedWithTheUsersOrgs() throws Exception {
        userCentre();
        recogService.answer(RECOG + "/recInvoiceApi/updateInvoice", OK);

        JsonNode reply = post("/api/v1/recog/recInvoiceApi/updateInvoice",
                "{\"invoices\":[{\"id\":51,\"purchaserTaxNo\":\"91310000TEST0000A1\"}]}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode sent = onlyCall(recogService, RECOG + "/recInvoiceApi/updateInvoice");
        assertEquals(51, sent.get("invoices").get(0).get("id").asLong());
        assertEquals("[\"ORG-A\",\"ORG-B\"]", sent.get("orgCodes").toString());
        assertEquals(7, sent.get("userId").asLong());
    }

    @Test
    void invoicesAreVerifiedOnlyForASignedInUser() throws Exception {
        userCentre();
        recogService.answer(RECOG + "/recInvoiceApi/verify-invoice", OK);

        JsonNode signedIn = send(HttpMethod.PUT, "/api/v1/recog/recInvoiceApi/verify-invoice", "{\"invoiceIds\":[51,52]}");
        // Without the userinfo header the request is refused in the app, and onlyCall below
        // confirms it was not forwarded.
        ResponseEntity<String> anonymous = rest.exchange("/api/v1/recog/recInvoiceApi/verify-invoice", HttpMethod.PUT,
                new HttpEntity<>("{\"invoiceIds\":[53]}", headers(null)), String.class);

        assertEquals(1, signedIn.get("code").asInt());
        JsonNode sent = onlyCall(recogService, RECOG + "/recInvoiceApi/verify-invoice");
        assertEquals(List.of(51L, 52L), longs(sent.get("invoiceIds")));
        assertEquals(2, sent.get("taxsMap").size());
        assertEquals(-1, json.readTree(anonymous.getBody()).get("code").asInt());
        assertEquals("登陆状态异常", json.readTree(anonymous.getBody()).get("message").asText());
    }

    @Test
    void invoiceTypesAreChangedOnlyForASignedInUser() throws Exception {
        userCentre();
        recogService.answer(RECOG + "/recInvoiceApi/updateInvoiceType", "{\"code\":1,\"message\":\"ok\",\"result\":[{\"id\":51,\"errMessage\":\"\"}]}");

        JsonNode signedIn = post("/api/v1/recog/recInvoiceApi/updateInvoiceType", "{\"invoiceDtos\":[{\"id\":51,\"section\":\"ORG-A\"}]}");
        ResponseEntity<String> anonymous = rest.postForEntity("/api/v1/recog/recInvoiceApi/updateInvoiceType",
                new HttpEntity<>("{\"invoiceDtos\":[]}", headers(null)), String.class);

        assertEquals(51, signedIn.get("result").get(0).get("id").asLong());
        JsonNode sent = onlyCall(recogService, RECOG + "/recInvoiceApi/updateInvoiceType");
        assertEquals("ORG-A", sent.get("invoiceDtos").get(0).get("section").asText());
        assertEquals(1001, sent.get("groupId").asLong());
        assertEquals("登陆状态异常", json.readTree(anonymous.getBody()).get("message").asText());
    }

    @Test
    void aRecognitionResultIsPassedOnAsItCame() throws Exception {
        recogService.answer(RECOG + "/recInvoiceApi/recResult", OK);
        // The raw request body is forwarded as the string field result, and the assertion compares
        // it character for character.
        String result = "{\"qrCode\":\"01,04,3100201130,12345678,100.00,20230105\"}";

        JsonNode reply = post("/api/v1/recog/recInvoiceApi/recResult", result);

        assertEquals(1, reply.get("code").asInt());
        assertEquals(result, onlyCall(recogService, RECOG + "/recInvoiceApi/recResult").get("result").asText());
    }

    @Test
    void businessTagsAreUpdatedWithTheUsersOrgs() throws Exception {
        userCentre();
        recogService.answer(RECOG + "/recInvoiceApi/updateBizTag", OK);

        JsonNode reply = post("/api/v1/recog/recInvoiceApi/updateBizTag", "{\"fileIds\":[41],\"bizTag1\":\"报销\"}");

        assertEquals(1, reply.get("code").asInt());
        JsonNode sent = onlyCall(recogService, RECOG + "/recInvoiceApi/updateBizTag");
        assertEquals("报销", sent.get("bizTag1").asText());
        assertEquals(List.of(41L), longs(sent.get("fileIds")));
        assertEquals("[\"ORG-A\",\"ORG-B\"]", sent.get("orgCodes").toString());
    }

    @Test
    void anInvoiceIsUpdatedFromTheMasterData() throws Exception {
        recogService.answer(RECOG + "/recInvoiceApi/updateInvoiceByPim", "{\"code\":1,\"message\":\"已更新\"}");

        // invoiceId and fileId come as query parameters; the service receives invoiceId as a body
        // field.
        JsonNode reply = post("/api/v1/recog/recInvoiceApi/updateInvoiceByPim?invoiceId=51&fileId=41", "");

        assertEquals("已更新", reply.get("message").asText());
        JsonNode sent = onlyCall(recogService, RECOG + "/recInvoiceApi/updateInvoiceByPim");
        assertEquals(51, sent.get("invoiceId").asLong());
        assertEquals(7, sent.get("userId").asLong());
    }

    @Test
    void theProgramHoldsNoOtherProgramsBeans() {
        // Collects the types of beans under com.calnelor. outside the allowed package prefixes;
        // definitions whose type cannot be resolved are dropped by the null filter.
        List<String> foreign = Arrays.stream(context.getBeanDefinitionNames())
                .map(name -> context.getType(name))
                .filter(Objects::nonNull)
                .map(Class::getName)
                .filter(type -> type.startsWith("com.calnelor.") && !type.startsWith("com.calnelor.phoenix.recog.")
                        && !type.startsWith("com.calnelor.xplat") && !type.startsWith("com.calnelor.purchaser.common.")
                        && !type.startsWith("com.calnelor.tenant.security."))
                .collect(Collectors.toList());

        assertEquals(List.of(), foreign);
    }

    /**
     * The user's orgs and the group's companies at the purchaser config service, the user's own tax numbers at the
     * recognition service.
     */
    private void userCentre() {
        // Org A belongs to company 100 and org B to company 0, which matches none of the companies
        // below.
        purconfigService.answer(UCENTER + "/getAllOrgListByCondition", "{\"code\":1,\"result\":["
                + "{\"orgId\":1,\"orgCode\":\"ORG-A\",\"companyId\":100},{\"orgId\":2,\"orgCode\":\"ORG-B\",\"companyId\":0}]}");
        // Company 100 appears twice; the second entry has an empty tax number. Company 200 belongs
        // to none of the user's orgs.
        purconfigService.answer(UCENTER + "/getAllCompanyListByCondition", "{\"code\":1,\"result\":["
                + "{\"companyId\":100,\"companyName\":\"甲公司\",\"taxNum\":\"91310000TEST0000A1\"},"
                + "{\"companyId\":200,\"companyName\":\"乙公司\",\"taxNum\":\"91310000TEST0000B2\"},"
                + "{\"companyId\":100,\"companyName\":\"甲公司分部\",\"taxNum\":\"\"}]}");
        // The user's own numbers; the second also belongs to company 100.
        recogService.answer(RECOG + "/user/userinfo", "{\"code\":1,\"result\":[\"91310000USER00001X\",\"91310000TEST0000A1\"]}");
    }

    private JsonNode post(String path, String body) throws Exception {
        return send(HttpMethod.POST, path, body);
    }

    /**
     * Requires HTTP 200 and a non-empty body, so the app's failures are read as code -1 inside the
     * JSON.
     */
    private JsonNode send(HttpMethod method, String path, String body) throws Exception {
        ResponseEntity<String> reply = rest.exchange(path, method, new HttpEntity<>(body, headers(USER)), String.class);
        assertEquals(200, reply.getStatusCodeValue(), reply.getBody());
        assertFalse(reply.getBody() == null || reply.getBody().isEmpty());
        return json.readTree(reply.getBody());
    }

    private JsonNode onlyCall(Peer peer, String path) throws Exception {
        List<JsonNode> calls = calls(peer, path);
        assertEquals(1, calls.size());
        return calls.get(0);
    }

    /**
     * Matches the exact path and keeps arrival order; every matching body must parse as JSON.
     */
    private List<JsonNode> calls(Peer peer, String path) throws Exception {
        List<JsonNode> bodies = new java.util.ArrayList<>();
        for (Peer.Call call : peer.calls()) {
            if (call.path.equals(path)) {
                bodies.add(json.readTree(call.body));
            }
        }
        return bodies;
    }

    private static List<Long> longs(JsonNode array) {
        List<Long> values = new java.util.ArrayList<>();
        array.forEach(value -> values.add(value.asLong()));
        return values;
    }

    /**
     * JSON content type by default; a user is sent in the userinfo header encoded with
     * CompressionUtils, and null leaves the request anonymous.
     */
    private static HttpHeaders headers(String user) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (user != null) {
            headers.set("userinfo", CompressionUtils.encode(user));
        }
        return headers;
    }

    @Test
    void anUnreachableCompanyListGivesNoGroupTaxNumbers() throws Exception {
        userCentre();
        // Overrides only the company list from userCentre with a failure; the org list and
        // userinfo still answer.
        purconfigService.answer(UCENTER + "/getAllCompanyListByCondition", "{\"code\":0,\"message\":\"失败\"}");
        recogService.answer(RECOG + "/recFileApi/submit", OK);

        JsonNode reply = post("/api/v1/recog/recFileApi/submit", "");

        assertEquals(1, reply.get("code").asInt());
        // The failed company list leaves taxsMapGroup empty, while the submit itself still
        // succeeds.
        assertEquals(0, onlyCall(recogService, RECOG + "/recFileApi/submit").get("taxsMapGroup").size());
    }
}
