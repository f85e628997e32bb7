/*
 * Adapts the module's storage and multipart-upload interfaces onto one AWS SDK AmazonS3 client,
 * which the constructor builds from an endpoint and a static key pair. Each method takes the
 * bucket, the key and any other fields from the request message, makes one SDK call, and wraps
 * what the caller needs in a response message. Multipart uploads follow the S3 sequence.
 * initiateMultipartUpload returns an upload id, uploadPart is called once per part with that id,
 * and then completeMultipartUpload is called with the collected part tags, or abortMultipartUpload
 * to discard them. close shuts the shared client down, so no other method should be called after
 * it.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.impl;

import com.amazonaws.HttpMethod;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.AbortMultipartUploadRequest;
import com.amazonaws.services.s3.model.CompleteMultipartUploadRequest;
import com.amazonaws.services.s3.model.InitiateMultipartUploadRequest;
import com.amazonaws.services.s3.model.InitiateMultipartUploadResult;
import com.amazonaws.services.s3.model.PartETag;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.UploadPartRequest;
import com.amazonaws.services.s3.model.UploadPartResult;
import com.calnelor.taxware.architecture.g1.storageclient.StorageTypeEnum;
import com.calnelor.taxware.architecture.g1.storageclient.exception.S3StorageException;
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

/**
 * 标准客户端S3协议实现
 * 本客户端使用 AWS S3 SDK
 */
public class S3StorageServiceClient implements InternalStorageService, InternalMultipartUploadService {

	/**
	 * One SDK client is shared by every operation. It is created once in the constructor and
	 * released only by close.
	 */
	private AmazonS3 client;

	public S3StorageServiceClient(String endpoint, String secretId, String secretKey) {
		BasicAWSCredentials awsCredentials = new BasicAWSCredentials(secretId, secretKey);
		// The credentials stay fixed for the client's lifetime. The signing region in the endpoint
		// configuration is left null, so the endpoint string alone decides where requests go.
		client = AmazonS3ClientBuilder.standard()
				.withCredentials(new AWSStaticCredentialsProvider(awsCredentials))
				.withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(endpoint, null))
				.build();
	}

	@Override
	public StorageTypeEnum getStorageType() {
		return StorageTypeEnum.S3;
	}

	@Override
	public boolean doesBucketExist(String bucket) {
		return client.doesBucketExistV2(bucket);
	}

	@Override
	public PutObjectMessage.Response putObject(PutObjectMessage.Request request) {
		// Metadata is passed as null, so this client sets no content type or length of its own.
		// The response returned below carries nothing from the SDK result.
		client.putObject(request.getBucket(),
				request.getKey(),
				request.getInputStream(),
				null);

		PutObjectMessage.Response response = new PutObjectMessage.Response();
		return response;
	}

	@Override
	public CopyObjectMessage.Response copyObject(CopyObjectMessage.Request request) {
		// The arguments go in this order: source bucket, source key, then the destination bucket
		// and key taken from the base request fields.
		client.copyObject(request.getSourceBucket(),
				request.getSourceKey(),
				request.getBucket(),
				request.getKey());

		CopyObjectMessage.Response response = new CopyObjectMessage.Response();
		return response;
	}

	@Override
	public GetObjectMessage.Response getObject(GetObjectMessage.Request request) {

		S3Object s3Response = client.getObject(request.getBucket(), request.getKey());
		// Only the content stream of the S3Object is passed on, wrapped in a StorageObject. That
		// stream holds the HTTP connection open until the reader consumes or closes it.
		GetObjectMessage.Response response = new GetObjectMessage.Response(new StorageObject(s3Response.getObjectContent()));

		return response;
	}

	@Override
	public DeleteObjectMessage.Response deleteObject(DeleteObjectMessage.Request request) {
		client.deleteObject(request.getBucket(), request.getKey());
		return new DeleteObjectMessage.Response();
	}

	@Override
	public boolean doesObjectExist(ObjectExistMessage.Request request) {
		return client.doesObjectExist(request.getBucket(), request.getKey());
	}

	@Override
	public GeneratePresignedGetUrlMessage.Response generatePresignGetUrl(GeneratePresignedGetUrlMessage.Request request) {
		// The URL is signed for GET only and expires at the request's expiredAt time. It is
		// returned to the caller as a string.
		URL url = client.generatePresignedUrl(request.getBucket(), request.getKey(), request.getExpiredAt(), HttpMethod.GET);
		GeneratePresignedGetUrlMessage.Response response = new GeneratePresignedGetUrlMessage.Response();
		response.setUrl(url.toString());
		return response;
	}

	@Override
	public ListObjectsMessage.Response listObjects(ListObjectsMessage.Request request) {
		throw new S3StorageException("listObjects 此方法尚未实现");
	}

	@Override
	public InitiateMultipartUploadMessage.Response initiateMultipartUpload(InitiateMultipartUploadMessage.Request request) {
		// The upload id returned here must be passed to every later uploadPart, complete and abort
		// call for the same bucket and key.
		InitiateMultipartUploadRequest s3Request = new InitiateMultipartUploadRequest(request.getBucket(), request.getKey());
		InitiateMultipartUploadResult s3Response = client.initiateMultipartUpload(s3Request);
		return new InitiateMultipartUploadMessage.Response(s3Response.getUploadId());
	}

	@Override
	public UploadPartMessage.Response uploadPart(UploadPartMessage.Request request) {
		UploadPartRequest s3Request = new UploadPartRequest();
		s3Request.setBucketName(request.getBucket());
		s3Request.setKey(request.getKey());
		s3Request.setUploadId(request.getUploadId());
		s3Request.setPartNumber(request.getPartNumber());
		// The SDK reads partSize bytes from the stream's current position. The caller must place
		// the stream at the part's offset first, as StandardStorageServiceClientImpl does by
		// skipping.
		s3Request.setInputStream(request.getInputStream());
		s3Request.setPartSize(request.getPartSize());
		// Marks the final part, which is the only part S3 allows to be smaller than the minimum
		// part size.
		s3Request.setLastPart(request.isLastPart());
		UploadPartResult s3Response = client.uploadPart(s3Request);

		// The tag pairs the ETag and part number that S3 sent back with the size that was sent.
		// These are what completeMultipartUpload later needs to assemble the parts.
		UploadPartMessage.PartETag partETag = new UploadPartMessage.PartETag(s3Response.getETag(), s3Response.getPartNumber(), s3Request.getPartSize());
		return new UploadPartMessage.Response(partETag);
	}

	@Override
	public CompleteMultipartUploadMessage.Response completeMultipartUpload(CompleteMultipartUploadMessage.Request request) {
		ArrayList<PartETag> s3ETags = new ArrayList<>();
		// Converts each module tag to an SDK PartETag in list order. Only the part number and ETag
		// are carried over; the size is dropped.
		request.getPartETags().stream().forEach(item -> {
			PartETag s3ETag = new PartETag(item.getPartNumber(), item.getETag());
			s3ETags.add(s3ETag);
		});

		CompleteMultipartUploadRequest s3Request = new CompleteMultipartUploadRequest(request.getBucket(), request.getKey(), request.getUploadId(), s3ETags);
		// S3 assembles the object only from the parts listed in this request under this upload id.
		client.completeMultipartUpload(s3Request);
		return new CompleteMultipartUploadMessage.Response();
	}

	@Override
	public AbortMultipartUploadMessage.Response abortMultipartUpload(AbortMultipartUploadMessage.Request request) {
		// Aborting discards the parts already stored under this upload id.
		AbortMultipartUploadRequest s3Request = new AbortMultipartUploadRequest(request.getBucket(), request.getKey(), request.getUploadId());
		client.abortMultipartUpload(s3Request);
		return new AbortMultipartUploadMessage.Response();
	}

	@Override
	public void close() {
		// This guard always passes because the constructor always assigns the client. After
		// shutdown the client cannot be reused.
		if (client != null) {
			client.shutdown();
		}
	}

}
