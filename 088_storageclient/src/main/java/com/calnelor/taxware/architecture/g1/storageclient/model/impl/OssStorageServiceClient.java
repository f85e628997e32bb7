/*
 * Adapts the Alibaba Cloud OSS SDK to the storage-service and multipart-upload interfaces, turning
 * each request message into an OSSClient call and each result into the matching response message.
 * One client, built from the endpoint and key pair, serves every method until close shuts it down.
 * Bucket names go to OSS unchanged. Multipart uploads run in order: initiate, then uploadPart for
 * each part with the returned upload id, then complete with the collected part ETags or abort.
 * listObjects pages through all keys under a prefix, and SDK exceptions are not caught here, so
 * they reach the caller as thrown.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.impl;

import com.aliyun.oss.HttpMethod;
import com.aliyun.oss.OSSClient;
import com.aliyun.oss.common.auth.DefaultCredentialProvider;
import com.aliyun.oss.model.AbortMultipartUploadRequest;
import com.aliyun.oss.model.CompleteMultipartUploadRequest;
import com.aliyun.oss.model.InitiateMultipartUploadRequest;
import com.aliyun.oss.model.InitiateMultipartUploadResult;
import com.aliyun.oss.model.ListObjectsV2Request;
import com.aliyun.oss.model.ListObjectsV2Result;
import com.aliyun.oss.model.OSSObject;
import com.aliyun.oss.model.PartETag;
import com.aliyun.oss.model.UploadPartRequest;
import com.aliyun.oss.model.UploadPartResult;
import com.calnelor.taxware.architecture.g1.storageclient.StorageTypeEnum;
import com.calnelor.taxware.architecture.g1.storageclient.model.InternalMultipartUploadService;
import com.calnelor.taxware.architecture.g1.storageclient.model.InternalStorageService;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.CopyObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.DeleteObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.GeneratePresignedGetUrlMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.GetObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.ListObjectsMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.ObjectExistMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.PutObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.StorageObject;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.AbortMultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.CompleteMultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.InitiateMultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.UploadPartMessage;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 阿里云
 */
public class OssStorageServiceClient implements InternalStorageService, InternalMultipartUploadService {

    /**
     * Shared SDK client, created in the constructor and released by close.
     */
    private OSSClient client;

    public OssStorageServiceClient(final String endpoint, final String secretId, final String secretKey) {

        DefaultCredentialProvider credentialsProvider = new DefaultCredentialProvider(secretId, secretKey);
        // The third argument, the client configuration, is passed as null.
        client = new OSSClient(endpoint, credentialsProvider,null);
    }

    @Override
    public InitiateMultipartUploadMessage.Response initiateMultipartUpload(InitiateMultipartUploadMessage.Request request) {
        InitiateMultipartUploadRequest ossRequest = new InitiateMultipartUploadRequest(request.getBucket(), request.getKey());
        // The upload id in this result ties together every later part, complete and abort call for
        // this key.
        InitiateMultipartUploadResult ossResponse = client.initiateMultipartUpload(ossRequest);
        return new InitiateMultipartUploadMessage.Response(ossResponse.getUploadId());
    }

    @Override
    public UploadPartMessage.Response uploadPart(UploadPartMessage.Request request) {
        // Bucket, key, upload id, part number, stream and part size all go into the SDK request
        // constructor; the part size gives the length of this part's data.
        UploadPartRequest ossRequest = new UploadPartRequest(request.getBucket(), request.getKey(),
                request.getUploadId(), request.getPartNumber(), request.getInputStream(), request.getPartSize());
        UploadPartResult ossResponse = client.uploadPart(ossRequest);
        // The part size here comes from the OSS result, unlike the COS client; callers keep these
        // ETags for completeMultipartUpload.
        UploadPartMessage.PartETag partETag = new UploadPartMessage.PartETag(ossResponse.getETag(),
                ossResponse.getPartNumber(), ossResponse.getPartSize());
        return new UploadPartMessage.Response(partETag);
    }

    @Override
    public CompleteMultipartUploadMessage.Response completeMultipartUpload(CompleteMultipartUploadMessage.Request request) {
        // The part list is read without a null check, so a null list throws NullPointerException
        // before any SDK call, while an empty list is passed on as empty.
        ArrayList<PartETag> ossETags = new ArrayList<PartETag>();
        request.getPartETags().stream().forEach(item -> {
            PartETag ossETag = new PartETag(item.getPartNumber(), item.getETag());
            // Part size is carried into each OSS PartETag, whereas the COS client keeps only the
            // number and ETag.
            ossETag.setPartSize(item.getPartSize());
            ossETags.add(ossETag);
        });
        CompleteMultipartUploadRequest ossRequest = new CompleteMultipartUploadRequest(request.getBucket(),
                request.getKey(), request.getUploadId(), ossETags);
        client.completeMultipartUpload(ossRequest);
        return new CompleteMultipartUploadMessage.Response();
    }

    @Override
    public AbortMultipartUploadMessage.Response abortMultipartUpload(AbortMultipartUploadMessage.Request request) {
        AbortMultipartUploadRequest ossRequest = new AbortMultipartUploadRequest(request.getBucket(), request.getKey(), request.getUploadId());
        client.abortMultipartUpload(ossRequest);
        return new AbortMultipartUploadMessage.Response();
    }

    @Override
    public boolean doesBucketExist(String bucket){
        return client.doesBucketExist(bucket);
    }

    @Override
    public PutObjectMessage.Response putObject(PutObjectMessage.Request request){
        // No metadata is given; only bucket, key and stream.
        client.putObject(request.getBucket(),request.getKey(),request.getInputStream());
        return new PutObjectMessage.Response();
    }
    @Override
    public CopyObjectMessage.Response copyObject(CopyObjectMessage.Request request){
        client.copyObject(request.getSourceBucket(),request.getSourceKey(),request.getBucket(),request.getKey());
        return new CopyObjectMessage.Response();
    }

    @Override
    public GetObjectMessage.Response getObject(GetObjectMessage.Request request){
        OSSObject result =  client.getObject(request.getBucket(),request.getKey());
        // The OSSObject content stream is handed over unread; the caller reads and closes it
        // through StorageObject.
        return new GetObjectMessage.Response(new StorageObject(result.getObjectContent()));
    }

    @Override
    public DeleteObjectMessage.Response deleteObject(DeleteObjectMessage.Request request){
         client.deleteObject(request.getBucket(),request.getKey());
         return new DeleteObjectMessage.Response();
    }

    @Override
    public boolean doesObjectExist(ObjectExistMessage.Request request){
        return  client.doesObjectExist(request.getBucket(),request.getKey());
    }

    @Override
    public GeneratePresignedGetUrlMessage.Response generatePresignGetUrl(GeneratePresignedGetUrlMessage.Request request){
        // Expiry is the absolute time from getExpiredAt, and the URL is signed for GET only.
        URL url = client.generatePresignedUrl(request.getBucket(),request.getKey(),request.getExpiredAt(), HttpMethod.GET);
        GeneratePresignedGetUrlMessage.Response response= new GeneratePresignedGetUrlMessage.Response();
        response.setUrl(url.toString());
        return response;
    }

    @Override
    public ListObjectsMessage.Response listObjects(ListObjectsMessage.Request request) {
        ListObjectsMessage.Response response = new ListObjectsMessage.Response();
        // Follows continuation tokens across listObjectsV2 calls, so keys from every page under
        // the prefix are listed.
        ListObjectsV2Request listRequest = new ListObjectsV2Request(request.getBucket(), request.getPrefix());
        // Collects keys from all pages; only each summary's key is copied, and its other fields
        // are dropped.
        List<ListObjectsMessage.Response.ListObject> listObjects = new ArrayList<>();
        ListObjectsV2Result listObjectsV2Result;
        // The do/while makes at least one call, so a prefix with no keys still yields an empty
        // list rather than null.
        do {
            listObjectsV2Result = client.listObjectsV2(listRequest);
            listObjects.addAll(listObjectsV2Result.getObjectSummaries().stream().map(t -> {
                ListObjectsMessage.Response.ListObject result = new ListObjectsMessage.Response.ListObject();
                result.setKey(t.getKey());
                return result;
            }).collect(Collectors.toList()));
            // The next token is set after each page and used by the following call, and the loop
            // stops once a page is not truncated; for example, three pages take three calls.
            listRequest.setContinuationToken(listObjectsV2Result.getNextContinuationToken());
        } while (listObjectsV2Result.isTruncated());
        response.setListObjects(listObjects);
        return response;
    }

    @Override
    public StorageTypeEnum getStorageType() {
        return StorageTypeEnum.OSS;
    }

    @Override
    public void close() {
        // shutdown releases the client's connection resources, so the instance is not used after
        // close.
        if (client != null) {
            client.shutdown();
        }
    }
}
