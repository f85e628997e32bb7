/*
 * Adds convenience overloads that take bucket names, keys, streams or files directly, beside the
 * message-based methods it inherits. This is the type the builder returns. Each overload shares
 * its name with an inherited message-based method, so the argument types choose which one is
 * called.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model;

import com.calnelor.taxware.architecture.g1.storageclient.model.message.CopyObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.DeleteObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.GeneratePresignedGetUrlMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.GetObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.MultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.PutObjectMessage;

import java.io.File;
import java.io.InputStream;

public interface StorageServiceClient extends StandardStorageServiceClient {

    PutObjectMessage.Response putObject(String bucketName, String key, InputStream inputStream);
    /**
     * Source and target buckets are named separately, so an object can be copied across buckets as
     * well as within one.
     */
    CopyObjectMessage.Response copyObject(String sourceBucketName, String sourceKey, String targetBucketName, String targetKey);
    GetObjectMessage.Response getObject(String bucketName, String key);
    DeleteObjectMessage.Response deleteObject(String bucketName, String key);
    boolean doesObjectExist(String bucketName, String key);
    /**
     * expireSec is a plain int passed through as given; nothing here bounds it.
     */
    GeneratePresignedGetUrlMessage.Response generatePresignGetUrl(String bucketName, String key, int expireSec);
    MultipartUploadMessage.Response putObjectWithMultipart(String bucketName, String key, File source);
}
