/*
 * Wraps another StandardStorageServiceClient: it checks each request's arguments, throwing before
 * anything reaches the wrapped client, and then forwards the call unchanged. Most requests go
 * through a shared base check. The request must be non-null, the bucket and key must be non-blank,
 * and the key must not start with a slash or backslash. Some operations add their own checks,
 * while listObjects and getStorageType forward with none.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.impl;

import com.calnelor.taxware.architecture.g1.storageclient.StorageTypeEnum;
import com.calnelor.taxware.architecture.g1.storageclient.exception.UnsupportedKeyStorageException;
import com.calnelor.taxware.architecture.g1.storageclient.model.StandardStorageServiceClient;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.BaseRequest;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.CopyObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.DeleteObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.GeneratePresignedGetUrlMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.GetObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.ListObjectsMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.MultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.ObjectExistMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.PutObjectMessage;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * 公用客户端参数校验
 * 本类包装一个 StandardStorageServiceClient，先校验参数再转发调用
 */
public class StandardStorageServiceClientValidation implements StandardStorageServiceClient {

	/**
	 * The wrapped client receives only calls that passed validation, and close is forwarded to it
	 * as well.
	 */
	private StandardStorageServiceClient client;

	public StandardStorageServiceClientValidation(StandardStorageServiceClient client) {
		this.client = client;
	}

	@Override
	public MultipartUploadMessage.Response putObjectWithMultipart(MultipartUploadMessage.Request request) {
		rejectEmptyBaseRequest(request);
		rejectNull(request.getFile(), "上传文件不能为空");
		// The file must exist at call time, because the wrapped client opens it and reads its
		// length.
		if (!request.getFile().exists()) {
			throw new IllegalArgumentException("文件不存在");
		}
		return client.putObjectWithMultipart(request);
	}

	@Override
	public StorageTypeEnum getStorageType() {
		return client.getStorageType();
	}

	@Override
	public boolean doesBucketExist(String bucket) {
		rejectEmpty(bucket, "Bucket名称不能为空");
		return client.doesBucketExist(bucket);
	}

	@Override
	public PutObjectMessage.Response putObject(PutObjectMessage.Request request) {
		rejectEmptyBaseRequest(request);
		rejectNull(request.getInputStream(), "上传文件不能为空");
		return client.putObject(request);
	}

	@Override
	public CopyObjectMessage.Response copyObject(CopyObjectMessage.Request request) {
		rejectEmptyBaseRequest(request);
		// The source bucket only has to be non-null. The source key gets the same blank and
		// leading-separator checks as the destination key.
		rejectNull(request.getSourceBucket(), "原文件Bucket不能为空");
		rejectNull(request.getSourceKey(), "原文件Key不能为空");
		rejectUnsupportedKey(request.getSourceKey());
		return client.copyObject(request);
	}

	@Override
	public GetObjectMessage.Response getObject(GetObjectMessage.Request request) {
		rejectEmptyBaseRequest(request);
		return client.getObject(request);
	}

	@Override
	public DeleteObjectMessage.Response deleteObject(DeleteObjectMessage.Request request) {
		rejectEmptyBaseRequest(request);
		return client.deleteObject(request);
	}

	@Override
	public boolean doesObjectExist(ObjectExistMessage.Request request) {
		rejectEmptyBaseRequest(request);
		return client.doesObjectExist(request);
	}

	@Override
	public GeneratePresignedGetUrlMessage.Response generatePresignGetUrl(GeneratePresignedGetUrlMessage.Request request) {
		rejectEmptyBaseRequest(request);
		// Zero or negative expiry hours are rejected before any URL is signed.
		if (request.getExpireHours() <= 0) {
			throw new IllegalArgumentException("过期时间必须大于0");
		}
		return client.generatePresignGetUrl(request);
	}

	@Override
	public ListObjectsMessage.Response listObjects(ListObjectsMessage.Request request) {
		return client.listObjects(request);
	}

	@Override
	public void close() throws IOException {
		client.close();
	}

	private void rejectNull(Object parameterValue, String errorMessage) {
		if (parameterValue == null) {
			throw new IllegalArgumentException(errorMessage);
		}
	}

	private void rejectEmpty(String parameterValue, String errorMessage) {
		// isBlank also rejects whitespace-only strings, such as a single space, not just null or
		// empty ones.
		if (StringUtils.isBlank(parameterValue)) {
			throw new IllegalArgumentException(errorMessage);
		}
	}

	private void rejectEmptyBaseRequest(BaseRequest baseRequest) {
		// The null check must run first so that the getters below never see a null request.
		rejectNull(baseRequest, "请求体不能为空");
		rejectEmpty(baseRequest.getBucket(), "Bucket名称不能为空");
		rejectEmpty(baseRequest.getKey(), "Key不能为空");
		rejectUnsupportedKey(baseRequest.getKey());
	}

	private void rejectUnsupportedKey(String key) {
		// The blank check runs first, which guarantees the key is non-null before startsWith is
		// called. A key like /a/b.txt or \a\b.txt is rejected, while a/b.txt passes.
		rejectEmpty(key, "Key不能为空");
		if (key.startsWith("/") || key.startsWith("\\")) {
			throw new UnsupportedKeyStorageException(getStorageType());
		}
	}
}
