/*
 * Implements the storage-service interface over a MinIO client, mapping each request message to
 * one MinioClient call and returning the matching response message. Bucket names are passed
 * through unchanged. Each operation wraps its SDK call in try/catch, so any exception is rethrown
 * as an unchecked MinIOStorageException carrying the original message and cause. The one exception
 * is doesObjectExist, which turns a missing key into false. The class implements only the
 * storage-service interface, with no multipart upload methods.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.impl;

import com.calnelor.taxware.architecture.g1.storageclient.StorageTypeEnum;
import com.calnelor.taxware.architecture.g1.storageclient.exception.MinIOStorageException;
import com.calnelor.taxware.architecture.g1.storageclient.model.InternalStorageService;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.CopyObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.DeleteObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.GeneratePresignedGetUrlMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.GetObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.ListObjectsMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.ObjectExistMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.PutObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.StorageObject;

import io.minio.MinioClient;
import io.minio.errors.ErrorResponseException;
import io.minio.errors.InvalidEndpointException;
import io.minio.errors.InvalidPortException;

import java.io.InputStream;

/**
 * minIO 私有客户端
 */
public class MinIOStorageServiceClient implements InternalStorageService {

    /**
     * Created once in the constructor and used by every operation.
     */
    private MinioClient client;

    /**
     * Endpoint and key pair go straight to MinioClient; InvalidPortException and
     * InvalidEndpointException from it are declared here rather than wrapped.
     */
    public MinIOStorageServiceClient(String endpoint, String secretId, String secretKey) throws InvalidPortException, InvalidEndpointException
    {
        client = new MinioClient(endpoint, secretId,secretKey);
    }


    @Override
    public StorageTypeEnum getStorageType() {
        return StorageTypeEnum.MinIO;
    }

    @Override
    public boolean doesBucketExist(String bucket){
        try
        {
            // Any failure, checked or not, becomes a MinIOStorageException with the original as
            // cause.
            return client.bucketExists(bucket);
        }
        catch (Exception ex) {
            throw new MinIOStorageException(ex.getMessage(), ex);
        }
    }
    @Override
    public PutObjectMessage.Response putObject(PutObjectMessage.Request request){
        try {
            // The cast on null selects the putObject overload whose fourth parameter is a String
            // content type.
            client.putObject(request.getBucket(), request.getKey(), request.getInputStream(), (String) null);
        }
        catch (Exception ex) {
            throw new MinIOStorageException (ex.getMessage(), ex);
        }
        return new PutObjectMessage.Response();
    }
    @Override
    public CopyObjectMessage.Response copyObject(CopyObjectMessage.Request request){
        try {
            client.copyObject(request.getSourceBucket(), request.getSourceKey(), request.getBucket(), request.getKey());
        }

        catch (Exception ex) {
            throw new MinIOStorageException(ex.getMessage(), ex);
        }
        return new CopyObjectMessage.Response();
    }

    @Override
    public GetObjectMessage.Response getObject(GetObjectMessage.Request request) {
        InputStream inputStream;
        try {
            // The returned stream is open; the caller reads and closes it through StorageObject.
            inputStream = client.getObject(request.getBucket(), request.getKey());
        }
        catch (Exception ex) {
            throw new MinIOStorageException(ex.getMessage(), ex);
        }
        return new GetObjectMessage.Response(new StorageObject(inputStream));
    }

    @Override
    public DeleteObjectMessage.Response deleteObject(DeleteObjectMessage.Request request){
        try {
            client.removeObject(request.getBucket(), request.getKey());
        }
        catch (Exception ex) {
            throw new MinIOStorageException(ex.getMessage(), ex);
        }
        return new DeleteObjectMessage.Response();
    }

    @Override
    public boolean doesObjectExist(ObjectExistMessage.Request request){
        try {
            // Only a successful statObject counts as proof of existence; its result is not used.
            client.statObject(request.getBucket(), request.getKey());
            return true;
        }
        //找不到文件,正常不进入异常逻辑
        catch (ErrorResponseException ere) {
            // Only the NoSuchKey error code means absent; any other error response is rethrown as
            // a MinIOStorageException.
            if ("NoSuchKey".equals(ere.errorResponse().code())) {
                return false;
            } else {
                throw new MinIOStorageException(ere.getMessage(), ere);
            }
        }
        catch (Exception ex) {
            throw new MinIOStorageException(ex.getMessage(), ex);
        }
    }

    @Override
    public GeneratePresignedGetUrlMessage.Response generatePresignGetUrl(GeneratePresignedGetUrlMessage.Request request) {
        String signedUrl;
        String tmpUrl;
        try {
            //客户端的过期时间是秒
            if (request.getExpireHours() <= 168) {
                // Up to 168 hours the hours convert directly. For example, 24 hours gives 86400,
                // and 168 hours gives 604800, the same value the longer branch uses.
                signedUrl = client.presignedGetObject(request.getBucket(), request.getKey(), request.getExpireHours() * 60 * 60);
            } else {
                // Above 168 hours the URL is signed for 604800 seconds and then cut at the first
                // '?', so the returned URL is the object path without its query parameters.
                tmpUrl = client.presignedGetObject(request.getBucket(), request.getKey(), 604800);
                int index = tmpUrl.indexOf('?');
                // A URL with no '?' is returned as it is.
                if (index < 0) {
                    signedUrl = tmpUrl;
                } else {
                    signedUrl = tmpUrl.substring(0, tmpUrl.indexOf('?'));
                }
            }
            GeneratePresignedGetUrlMessage.Response response = new GeneratePresignedGetUrlMessage.Response();
            response.setUrl(signedUrl);
            return response;
        }
        catch (Exception ex) {
            throw new MinIOStorageException(ex.getMessage(), ex);
        }
    }

    @Override
    public ListObjectsMessage.Response listObjects(ListObjectsMessage.Request request) {
        throw new MinIOStorageException("listObjects 此方法尚未实现");
    }

    @Override
    public void close(){

    }


}
