/*
 * Defines the basic object storage operations each backend client offers: a bucket check, put,
 * copy, get, delete, an existence check, presigned GET URLs and listing. Most of these take a
 * request message and return a response message. Because it extends Closeable, callers can release
 * clients with close or try-with-resources.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model;

import com.calnelor.taxware.architecture.g1.storageclient.StorageTypeEnum;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.CopyObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.DeleteObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.GeneratePresignedGetUrlMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.GetObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.ListObjectsMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.ObjectExistMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.PutObjectMessage;

import java.io.Closeable;

public interface InternalStorageService extends Closeable {

    /**
     * Lets callers and error handling tell which backend a client talks to without inspecting its
     * class.
     */
    StorageTypeEnum getStorageType();

    //  - 存储桶处理
    boolean doesBucketExist(String bucketName);

    //  - 对象存储所需的基本接口
    PutObjectMessage.Response putObject(PutObjectMessage.Request putObjectRequest);
    CopyObjectMessage.Response copyObject(CopyObjectMessage.Request copyObjectRequest);
    GetObjectMessage.Response getObject(GetObjectMessage.Request getObjectRequest);
    DeleteObjectMessage.Response deleteObject(DeleteObjectMessage.Request deleteObjectRequest);
    /**
     * Returns a plain boolean, unlike the other object operations, which return a response
     * message.
     */
    boolean doesObjectExist(ObjectExistMessage.Request objectExistRequest);
    GeneratePresignedGetUrlMessage.Response generatePresignGetUrl(GeneratePresignedGetUrlMessage.Request generatePresignedGetUrlRequest);
    ListObjectsMessage.Response listObjects(ListObjectsMessage.Request objectListRequest);
}
