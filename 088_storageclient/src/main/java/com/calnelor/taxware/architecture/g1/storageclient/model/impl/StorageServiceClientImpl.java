/*
 * Adapts a parameter-style storage API onto a StandardStorageServiceClient. Each overload that
 * takes bucket, key and similar values builds the matching message Request, fills only those
 * fields, and forwards it to the wrapped client. Each overload that already takes a Request passes
 * it through unchanged. The wrapped client is the only shared state, and close() hands shutdown to
 * it, so this adapter owns the delegate's lifecycle once constructed.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.impl;

import com.calnelor.taxware.architecture.g1.storageclient.StorageTypeEnum;
import com.calnelor.taxware.architecture.g1.storageclient.model.StandardStorageServiceClient;
import com.calnelor.taxware.architecture.g1.storageclient.model.StorageServiceClient;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.CopyObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.DeleteObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.GeneratePresignedGetUrlMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.GetObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.ListObjectsMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.MultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.ObjectExistMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.PutObjectMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * standard storage service client 桥接实现
 *
 */
public class StorageServiceClientImpl implements StorageServiceClient {

    /**
     * Delegate that does every real storage operation; it is assigned only in the constructor and
     * read by every method.
     */
    private StandardStorageServiceClient standardStorageServiceClient;

    /**
     * The argument is stored without a null check: only close() tolerates a null delegate, and
     * every other method dereferences it directly and would throw NullPointerException.
     */
    public StorageServiceClientImpl(StandardStorageServiceClient standardStorageServiceClient) {
        this.standardStorageServiceClient = standardStorageServiceClient;
    }

    @Override
    public StorageTypeEnum getStorageType() {
        return standardStorageServiceClient.getStorageType();
    }

    @Override
    public boolean doesBucketExist(String bucket) {
        return standardStorageServiceClient.doesBucketExist(bucket);
    }

    @Override
    public PutObjectMessage.Response putObject(String bucket, String key, InputStream inputStream) {
        // Only bucket, key and stream are set, so any other request fields keep their defaults;
        // the stream is handed over as is and is neither read nor closed here.
        PutObjectMessage.Request request = new PutObjectMessage.Request();
        request.setBucket(bucket);
        request.setKey(key);
        request.setInputStream(inputStream);
        return standardStorageServiceClient.putObject(request);
    }

    @Override
    public PutObjectMessage.Response putObject(PutObjectMessage.Request request) {
        return standardStorageServiceClient.putObject(request);
    }

    @Override
    public CopyObjectMessage.Response copyObject(String sourceBucket, String sourceKey, String bucket,
        String key) {
        // Arguments arrive source first and destination second, while the setters fill the
        // destination first; the setter order has no effect, but swapping the caller's arguments
        // would copy the wrong way.
        CopyObjectMessage.Request request = new CopyObjectMessage.Request();
        request.setBucket(bucket);
        request.setKey(key);
        request.setSourceBucket(sourceBucket);
        request.setSourceKey(sourceKey);
        return standardStorageServiceClient.copyObject(request);
    }

    @Override
    public CopyObjectMessage.Response copyObject(CopyObjectMessage.Request request) {
        return standardStorageServiceClient.copyObject(request);
    }

    @Override
    public GetObjectMessage.Response getObject(String bucket, String key) {
        GetObjectMessage.Request request = new GetObjectMessage.Request();
        request.setBucket(bucket);
        request.setKey(key);
        return standardStorageServiceClient.getObject(request);
    }

    @Override
    public GetObjectMessage.Response getObject(GetObjectMessage.Request request) {
        return standardStorageServiceClient.getObject(request);
    }

    @Override
    public DeleteObjectMessage.Response deleteObject(String bucket, String key) {
        DeleteObjectMessage.Request request = new DeleteObjectMessage.Request();
        request.setBucket(bucket);
        request.setKey(key);
        return standardStorageServiceClient.deleteObject(request);
    }

    @Override
    public DeleteObjectMessage.Response deleteObject(DeleteObjectMessage.Request request) {
        return standardStorageServiceClient.deleteObject(request);
    }

    @Override
    public boolean doesObjectExist(String bucket, String key) {
        // Builds the request for the existence check so that both overloads end at the same
        // delegate call and return its answer unchanged.
        ObjectExistMessage.Request request = new ObjectExistMessage.Request();
        request.setBucket(bucket);
        request.setKey(key);
        return standardStorageServiceClient.doesObjectExist(request);
    }

    @Override
    public boolean doesObjectExist(ObjectExistMessage.Request request) {
        return standardStorageServiceClient.doesObjectExist(request);
    }

    @Override
    public GeneratePresignedGetUrlMessage.Response generatePresignGetUrl(String bucket, String key, int expireHours) {
        // expireHours is forwarded without any range check; a value such as 0 or -1 reaches the
        // delegate as given.
        GeneratePresignedGetUrlMessage.Request request = new GeneratePresignedGetUrlMessage.Request();
        request.setBucket(bucket);
        request.setKey(key);
        request.setExpireHours(expireHours);
        return standardStorageServiceClient.generatePresignGetUrl(request);
    }

    @Override
    public GeneratePresignedGetUrlMessage.Response generatePresignGetUrl(
        GeneratePresignedGetUrlMessage.Request request) {
        return standardStorageServiceClient.generatePresignGetUrl(request);
    }

    @Override
    public ListObjectsMessage.Response listObjects(ListObjectsMessage.Request request) {
        return standardStorageServiceClient.listObjects(request);
    }

    @Override
    public MultipartUploadMessage.Response putObjectWithMultipart(String bucket, String key, File file) {
        // Only the File reference is passed; reading the file and splitting it into parts are left
        // to the delegate.
        MultipartUploadMessage.Request request = new MultipartUploadMessage.Request();
        request.setBucket(bucket);
        request.setKey(key);
        request.setFile(file);
        return standardStorageServiceClient.putObjectWithMultipart(request);
    }

    @Override
    public MultipartUploadMessage.Response putObjectWithMultipart(MultipartUploadMessage.Request request) {
        return standardStorageServiceClient.putObjectWithMultipart(request);
    }

    @Override
    public void close() throws IOException {
        // The field is not cleared after closing, so a second close() call closes the delegate
        // again.
        if (standardStorageServiceClient != null) {
            standardStorageServiceClient.close();
        }
    }
}
