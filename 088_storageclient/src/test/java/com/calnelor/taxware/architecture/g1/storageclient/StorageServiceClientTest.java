/*
 * Covers the storage client in two ways. The first goes through StorageServiceClientBuilder: it
 * reads JSON settings, then checks which StorageTypeEnum the built client reports and how it
 * treats keys. The second builds StandardStorageServiceClientImpl directly on Mockito mocks of the
 * internal storage and multipart services, then checks how putObjectWithMultipart splits a file.
 * The multipart test stubs initiate and uploadPart, then captures the part and complete requests
 * to check part sizes, part count and uploadId. Files come from the JUnit temporary directory, so
 * nothing outlives the test.
 */
package com.calnelor.taxware.architecture.g1.storageclient;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.calnelor.taxware.architecture.g1.storageclient.exception.UnsupportedKeyStorageException;
import com.calnelor.taxware.architecture.g1.storageclient.model.InternalMultipartUploadService;
import com.calnelor.taxware.architecture.g1.storageclient.model.InternalStorageService;
import com.calnelor.taxware.architecture.g1.storageclient.model.StorageServiceClient;
import com.calnelor.taxware.architecture.g1.storageclient.model.impl.StandardStorageServiceClientImpl;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.MultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.PutObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.CompleteMultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.InitiateMultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.UploadPartMessage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.ArgumentCaptor;

class StorageServiceClientTest {

    @TempDir
    Path dir;

    /**
     * Builds the JSON the builder reads, with fixed credentials and a local endpoint and never an
     * appId.
     */
    private static String config(String storageType) {
        return "{\"storageType\":\"" + storageType + "\",\"secretId\":\"id\",\"secretKey\":\"key\","
                + "\"regionEndpoint\":\"http://127.0.0.1:9000\"}";
    }

    @Test
    void builderRoutesToTheBackendNamedInTheConfiguration() throws Exception {
        // try-with-resources closes each built client even when the assertion fails.
        try (StorageServiceClient client = StorageServiceClientBuilder.custom().useJson(config("MinIO")).build()) {
            assertEquals(StorageTypeEnum.MinIO, client.getStorageType());
        }
        try (StorageServiceClient client = StorageServiceClientBuilder.custom().useJson(config("S3")).build()) {
            assertEquals(StorageTypeEnum.S3, client.getStorageType());
        }
        // The test expects exact enum names, so lowercase minio is refused.
        assertThrows(IllegalArgumentException.class,
                () -> StorageServiceClientBuilder.custom().useJson(config("minio")).build());
        // COS built from this config, which has no appId, is also expected to fail.
        assertThrows(IllegalArgumentException.class,
                () -> StorageServiceClientBuilder.custom().useJson(config("COS")).build());
    }

    @Test
    void builtClientRejectsAbsoluteKeysBeforeCallingTheBackend() throws Exception {
        try (StorageServiceClient client = StorageServiceClientBuilder.custom().useJson(config("MinIO")).build()) {
            // A key starting with a slash is expected to fail with UnsupportedKeyStorageException.
            assertThrows(UnsupportedKeyStorageException.class,
                    () -> client.putObject("bucket", "/a.txt", new ByteArrayInputStream(new byte[0])));
        }
    }

    @Test
    void multipartUploadSendsFiveMebibytePartsThenCompletes() throws Exception {
        File file = dir.resolve("big.bin").toFile();
        // 5 × 1024 × 1024 + 3 = 5,242,883 bytes, which gives one full 5 MiB part and a 3-byte
        // remainder.
        Files.write(file.toPath(), new byte[5 * 1024 * 1024 + 3]);
        InternalStorageService storage = mock(InternalStorageService.class);
        InternalMultipartUploadService multipart = mock(InternalMultipartUploadService.class);
        when(multipart.initiateMultipartUpload(any())).thenReturn(new InitiateMultipartUploadMessage.Response("u1"));
        // Echoes each part's number and size into its PartETag, so the complete request receives
        // one tag per uploaded part.
        when(multipart.uploadPart(any())).thenAnswer(call -> {
            UploadPartMessage.Request part = call.getArgument(0);
            return new UploadPartMessage.Response(
                    new UploadPartMessage.PartETag("etag" + part.getPartNumber(), part.getPartNumber(), part.getPartSize()));
        });

        MultipartUploadMessage.Request request = new MultipartUploadMessage.Request();
        request.setBucket("bucket");
        request.setKey("big.bin");
        request.setFile(file);
        new StandardStorageServiceClientImpl(storage, multipart).putObjectWithMultipart(request);

        ArgumentCaptor<UploadPartMessage.Request> parts = ArgumentCaptor.forClass(UploadPartMessage.Request.class);
        verify(multipart, times(2)).uploadPart(parts.capture());
        // Expected sizes are 5,242,880 and 3, in upload order.
        assertArrayEquals(new long[]{5 * 1024 * 1024, 3},
                parts.getAllValues().stream().mapToLong(UploadPartMessage.Request::getPartSize).toArray());
        ArgumentCaptor<CompleteMultipartUploadMessage.Request> complete =
                ArgumentCaptor.forClass(CompleteMultipartUploadMessage.Request.class);
        verify(multipart).completeMultipartUpload(complete.capture());
        assertEquals("u1", complete.getValue().getUploadId());
        // One ETag per part, and there are two parts here.
        assertEquals(2, complete.getValue().getPartETags().size());
    }

    @Test
    void withoutMultipartSupportTheFileGoesUpInOnePut() throws Exception {
        File file = dir.resolve("small.txt").toFile();
        Files.write(file.toPath(), "hello".getBytes());
        InternalStorageService storage = mock(InternalStorageService.class);

        MultipartUploadMessage.Request request = new MultipartUploadMessage.Request();
        request.setBucket("bucket");
        request.setKey("small.txt");
        request.setFile(file);
        // A null multipart service is expected to make the client send the whole file through one
        // putObject with the same key.
        new StandardStorageServiceClientImpl(storage, null).putObjectWithMultipart(request);

        ArgumentCaptor<PutObjectMessage.Request> put = ArgumentCaptor.forClass(PutObjectMessage.Request.class);
        verify(storage).putObject(put.capture());
        assertEquals("small.txt", put.getValue().getKey());
    }
}
