/*
 * Adapts the Tencent Cloud COS SDK to the storage-service and multipart-upload interfaces. Each
 * method turns a request message into one SDK call and wraps the result in the matching response
 * message. One COSClient, built in the constructor from the region and key pair, is shared by
 * every method until close shuts it down. Every bucket name passes through concatBucket, which
 * appends a hyphen and the appId, so callers pass only the short bucket name. Multipart uploads
 * run in order: initiate to get an upload id, upload each part with that id, then complete with
 * the collected part ETags or abort.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.impl;

import com.qcloud.cos.COSClient;
import com.qcloud.cos.ClientConfig;
import com.qcloud.cos.auth.BasicCOSCredentials;
import com.qcloud.cos.auth.COSCredentials;
import com.qcloud.cos.http.HttpMethodName;
import com.qcloud.cos.model.AbortMultipartUploadRequest;
import com.qcloud.cos.model.COSObject;
import com.qcloud.cos.model.CompleteMultipartUploadRequest;
import com.qcloud.cos.model.InitiateMultipartUploadRequest;
import com.qcloud.cos.model.InitiateMultipartUploadResult;
import com.qcloud.cos.model.PartETag;
import com.qcloud.cos.model.UploadPartRequest;
import com.qcloud.cos.model.UploadPartResult;
import com.qcloud.cos.region.Region;
import com.calnelor.taxware.architecture.g1.storageclient.StorageTypeEnum;
import com.calnelor.taxware.architecture.g1.storageclient.exception.CosStorageException;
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

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 腾讯云
 */
public class CosStorageServiceClient implements InternalStorageService , InternalMultipartUploadService {

    /**
     * Shared SDK client, created once per instance and released by close.
     */
    private COSClient client;

    /**
     * Suffix that concatBucket appends to every bucket name sent to COS.
     */
    private String appId;

    /**
     * The region string is wrapped in a COS Region for the client config; the appId is kept only
     * for building full bucket names.
     */
    public CosStorageServiceClient(final String region, final String secretId, final String secretKey, String appId) {
        COSCredentials cred = new BasicCOSCredentials(secretId, secretKey);
        ClientConfig clientConfig = new ClientConfig(new Region(region));
        client = new COSClient(cred, clientConfig);
        this.appId = appId;
    }

    @Override
    public InitiateMultipartUploadMessage.Response initiateMultipartUpload(InitiateMultipartUploadMessage.Request request) {
        InitiateMultipartUploadRequest cosRequest = new InitiateMultipartUploadRequest(concatBucket(request.getBucket()), request.getKey());
        // The upload id in this result must be passed to every later uploadPart,
        // completeMultipartUpload and abortMultipartUpload call for this key.
        InitiateMultipartUploadResult cosResponse = client.initiateMultipartUpload(cosRequest);
        return new InitiateMultipartUploadMessage.Response(cosResponse.getUploadId());
    }

    @Override
    public UploadPartMessage.Response uploadPart(UploadPartMessage.Request request) {
        UploadPartRequest cosRequest = new UploadPartRequest();
        cosRequest.setBucketName(concatBucket(request.getBucket()));
        cosRequest.setKey(request.getKey());
        // The part number fixes this part's position when the upload is completed.
        cosRequest.setPartNumber(request.getPartNumber());
        cosRequest.setPartSize(request.getPartSize());
        cosRequest.setInputStream(request.getInputStream());
        cosRequest.setUploadId(request.getUploadId());
        cosRequest.setLastPart(request.isLastPart());
        UploadPartResult cosResponse = client.uploadPart(cosRequest);

        // The part size in the returned ETag comes from the request, not from the COS result; the
        // caller collects these ETags for completeMultipartUpload.
        UploadPartMessage.PartETag partETag =
                new UploadPartMessage.PartETag(cosResponse.getETag(), cosResponse.getPartNumber(), cosRequest.getPartSize());
        return new UploadPartMessage.Response(partETag);
    }

    @Override
    public CompleteMultipartUploadMessage.Response completeMultipartUpload(CompleteMultipartUploadMessage.Request request) {
        CompleteMultipartUploadRequest cosRequest = new CompleteMultipartUploadRequest();
        cosRequest.setBucketName(concatBucket(request.getBucket()));
        cosRequest.setKey(request.getKey());
        cosRequest.setUploadId(request.getUploadId());
        // Parts are converted only when the list is non-null and non-empty; otherwise the request
        // is sent with no part list set.
        if (request.getPartETags() != null && request.getPartETags().size() > 0) {
            ArrayList<PartETag> cosETags = new ArrayList<PartETag>();
            request.getPartETags().stream().forEach(item -> {
                // The COS PartETag takes the part number first and the ETag second, the reverse of
                // the UploadPartMessage.PartETag constructor, and the part size is not carried
                // over.
                PartETag cosETag = new PartETag(item.getPartNumber(), item.getETag());
                cosETags.add(cosETag);
            });
            cosRequest.setPartETags(cosETags);
        }
        client.completeMultipartUpload(cosRequest);
        return new CompleteMultipartUploadMessage.Response();
    }

    @Override
    public AbortMultipartUploadMessage.Response abortMultipartUpload(AbortMultipartUploadMessage.Request request) {
        // The upload is identified by the same bucket, key and upload id that
        // initiateMultipartUpload and uploadPart used.
        AbortMultipartUploadRequest cosRequest = new AbortMultipartUploadRequest(concatBucket(request.getBucket()), request.getKey(), request.getUploadId());
        client.abortMultipartUpload(cosRequest);
        return new AbortMultipartUploadMessage.Response();
    }


    @Override
    public StorageTypeEnum getStorageType() {
        return StorageTypeEnum.COS;
    }

    @Override
    public boolean doesBucketExist(String bucket){
        return  client.doesBucketExist(concatBucket(bucket));
    }

    @Override
    public PutObjectMessage.Response putObject(PutObjectMessage.Request request){
        // The metadata argument is null, so only bucket, key and stream are supplied.
        client.putObject(concatBucket(request.getBucket()),request.getKey(),request.getInputStream(),null);
        return new PutObjectMessage.Response();
    }
    @Override
    public CopyObjectMessage.Response copyObject(CopyObjectMessage.Request request){
        // Both source and target bucket names get the appId suffix, so a copy always runs between
        // buckets of the same appId.
        client.copyObject(concatBucket(request.getSourceBucket()),request.getSourceKey(),concatBucket(request.getBucket()),request.getKey());
        return new CopyObjectMessage.Response();
    }

    @Override
    public GetObjectMessage.Response getObject(GetObjectMessage.Request request){
        COSObject result =  client.getObject(concatBucket(request.getBucket()),request.getKey());
        // The content stream is wrapped without being read; the caller reads and closes it through
        // StorageObject.
        return new GetObjectMessage.Response(new StorageObject(result.getObjectContent()));
    }

    @Override
    public DeleteObjectMessage.Response deleteObject(DeleteObjectMessage.Request request){
        client.deleteObject(concatBucket(request.getBucket()),request.getKey());
        return new DeleteObjectMessage.Response();
    }

    @Override
    public boolean doesObjectExist(ObjectExistMessage.Request request){
        return client.doesObjectExist(concatBucket(request.getBucket()),request.getKey());
    }

    @Override
    public GeneratePresignedGetUrlMessage.Response generatePresignGetUrl(GeneratePresignedGetUrlMessage.Request request){
        // Expiry is the absolute time from getExpiredAt, and the URL is signed for GET only.
        URL url= client.generatePresignedUrl(concatBucket(request.getBucket()),request.getKey(),request.getExpiredAt(),
                HttpMethodName.GET);
        GeneratePresignedGetUrlMessage.Response response= new GeneratePresignedGetUrlMessage.Response();
        response.setUrl(url.toString());
        return response;
    }

    @Override
    public ListObjectsMessage.Response listObjects(ListObjectsMessage.Request request) {
        throw new CosStorageException("listObjects 此方法尚未实现");
    }

    @Override
    public void close() throws IOException{
        // Skips shutdown when no client exists; shutdown releases the SDK's connection resources.
        if(client!=null) {
            client.shutdown();
        }
    }

    /**
     * Requires a non-null bucket; for example bucket "docs" with appId "app42" becomes
     * "docs-app42". A null appId makes concat throw NullPointerException.
     */
    private String concatBucket(String bucket){
        return bucket.concat("-").concat(appId);
    }
}
