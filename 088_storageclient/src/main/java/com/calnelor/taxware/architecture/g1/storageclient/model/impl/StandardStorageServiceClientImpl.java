/*
 * Implements the public storage client by passing every single-object operation unchanged to a
 * required InternalStorageService. It builds large-file upload on top of an optional
 * InternalMultipartUploadService. putObjectWithMultipart splits the file into fixed 5 MiB parts,
 * uploads them in order under one upload id and then completes the upload; if any step after
 * initiation throws, it aborts the upload instead. Without a multipart service it falls back to a
 * single putObject of the whole file. Failures on either path are rethrown as StorageException
 * tagged with the storage type.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model.impl;

import com.calnelor.taxware.architecture.g1.storageclient.StorageTypeEnum;
import com.calnelor.taxware.architecture.g1.storageclient.exception.StorageException;
import com.calnelor.taxware.architecture.g1.storageclient.model.InternalMultipartUploadService;
import com.calnelor.taxware.architecture.g1.storageclient.model.InternalStorageService;
import com.calnelor.taxware.architecture.g1.storageclient.model.StandardStorageServiceClient;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.CopyObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.DeleteObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.GeneratePresignedGetUrlMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.GetObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.ListObjectsMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.MultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.ObjectExistMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.PutObjectMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.AbortMultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.CompleteMultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.InitiateMultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.UploadPartMessage;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 公用客户端默认实现
 * 本类为公用类 Client 的默认实现
 * 具体的功能实现调用对应的内部类
 * 具体的参数校验调用校验类
 */
public class StandardStorageServiceClientImpl implements StandardStorageServiceClient {

	/**
	 * Required backend for all plain operations and for the fallback upload. It is never null
	 * after construction.
	 */
	private InternalStorageService innerStorageService;

	/**
	 * Optional. When it is null, putObjectWithMultipart uploads the file with one plain putObject
	 * instead of in parts.
	 */
	private InternalMultipartUploadService innerMultipartUploadService;

	/**
	 * 标准客户端真实实现构造类
	 * 我们期望 标准客户端 至少能够完成基础实现功能
	 * 如 InnerMultipartUploadService 没有实现分片上传功能，我们通过InnerStorage的对应方法实现
	 *
	 * @param innerStorageService
	 * @param innerMultipartUploadService
	 */
	public StandardStorageServiceClientImpl(InternalStorageService innerStorageService,
											InternalMultipartUploadService innerMultipartUploadService) {
		// Only the storage service is mandatory, because every method except the multipart path
		// depends on it.
		if (innerStorageService == null) {
			throw new IllegalArgumentException("innerStorageService");
		}
		this.innerStorageService = innerStorageService;
		this.innerMultipartUploadService = innerMultipartUploadService;
	}

	@Override
	public StorageTypeEnum getStorageType() {
		return innerStorageService.getStorageType();
	}

	@Override
	public boolean doesBucketExist(String bucket) {
		return innerStorageService.doesBucketExist(bucket);
	}

	@Override
	public PutObjectMessage.Response putObject(PutObjectMessage.Request request) {
		return innerStorageService.putObject(request);
	}

	@Override
	public CopyObjectMessage.Response copyObject(CopyObjectMessage.Request request) {
		return innerStorageService.copyObject(request);
	}

	@Override
	public GetObjectMessage.Response getObject(GetObjectMessage.Request request) {
		return innerStorageService.getObject(request);
	}

	@Override
	public DeleteObjectMessage.Response deleteObject(DeleteObjectMessage.Request request) {
		return innerStorageService.deleteObject(request);
	}

	@Override
	public boolean doesObjectExist(ObjectExistMessage.Request request) {
		return innerStorageService.doesObjectExist(request);
	}

	@Override
	public GeneratePresignedGetUrlMessage.Response generatePresignGetUrl(GeneratePresignedGetUrlMessage.Request request) {
		return innerStorageService.generatePresignGetUrl(request);
	}

	@Override
	public ListObjectsMessage.Response listObjects(ListObjectsMessage.Request request) {
		return innerStorageService.listObjects(request);
	}

	@Override
	public MultipartUploadMessage.Response putObjectWithMultipart(MultipartUploadMessage.Request request) {
		if (innerMultipartUploadService != null) {
			//分片上传，每次5MB
			InitiateMultipartUploadMessage.Request initRequest = new InitiateMultipartUploadMessage.Request();
			initRequest.setBucket(request.getBucket());
			initRequest.setKey(request.getKey());
			// Initiation sits outside the try. If it fails there is no upload id to abort, and its
			// exception propagates without being wrapped in StorageException.
			InitiateMultipartUploadMessage.Response initResponse = innerMultipartUploadService.initiateMultipartUpload(initRequest);
			try {
				long partSize = 5 * 1024 * 1024L;
				long fileSize = request.getFile().length();
				// This is ceiling division. A 12 MiB file (12,582,912 bytes) gives 2 full parts
				// plus a 2 MiB remainder, so partCount becomes 3. A zero-byte file gives 0 parts,
				// and completion is then called with an empty tag list.
				long partCount = fileSize / partSize;
				if (fileSize % partSize != 0) {
					partCount++;
				}
				ArrayList<UploadPartMessage.PartETag> partETags = new ArrayList<>();
				for (int i = 0; i < partCount; i++) {
					// A fresh stream is opened for each part and closed by try-with-resources
					// after uploadPart returns. Each part therefore reads from its own offset, and
					// no stream position is shared between iterations.
					try(FileInputStream inputStream = new FileInputStream(request.getFile())) {
						long skipBytes = partSize * i;
						inputStream.skip(skipBytes);
						// The last part takes only the remaining bytes. In the 12 MiB example,
						// part 3 starts at byte 10,485,760 and gets 2,097,152 bytes.
						long size = partSize < fileSize - skipBytes ? partSize : fileSize - skipBytes;
						UploadPartMessage.Request req = new UploadPartMessage.Request();
						req.setBucket(request.getBucket());
						req.setKey(request.getKey());
						req.setInputStream(inputStream);
						// Part numbers start at 1, as S3 requires, and the tag list is built in
						// the same ascending order.
						req.setPartNumber(i + 1);
						req.setUploadId(initResponse.getUploadId());
						req.setPartSize(size);
						req.setLastPart(i == partCount - 1);
						UploadPartMessage.Response uploadPart = innerMultipartUploadService.uploadPart(req);
						partETags.add(uploadPart.getPartETag());
					}
				}

				CompleteMultipartUploadMessage.Request completeMultipartUploadRequest = new CompleteMultipartUploadMessage.Request();
				completeMultipartUploadRequest.setBucket(request.getBucket());
				completeMultipartUploadRequest.setKey(request.getKey());
				completeMultipartUploadRequest.setUploadId(initResponse.getUploadId());
				completeMultipartUploadRequest.setPartETags(partETags);
				innerMultipartUploadService.completeMultipartUpload(completeMultipartUploadRequest);
			} catch (Exception ex) {
				AbortMultipartUploadMessage.Request abortRequest = new AbortMultipartUploadMessage.Request();
				abortRequest.setBucket(request.getBucket());
				abortRequest.setKey(request.getKey());
				abortRequest.setUploadId(initResponse.getUploadId());
				innerMultipartUploadService.abortMultipartUpload(abortRequest);
				throw new StorageException(ex.getMessage(), getStorageType(), ex);
			}
			return new MultipartUploadMessage.Response();
		}

		//如果没有实现分片上传，则调用标准上传
		try(FileInputStream fileInputStream = new FileInputStream(request.getFile())) {
			PutObjectMessage.Request internalReq = new PutObjectMessage.Request();
			internalReq.setBucket(request.getBucket());
			internalReq.setKey(request.getKey());
			internalReq.setInputStream(fileInputStream);
			innerStorageService.putObject(internalReq);
		} catch (Exception ex) {
			throw new StorageException(ex.getMessage(), getStorageType(), ex);
		}
		return new MultipartUploadMessage.Response();
	}

	@Override
	public void close() throws IOException {
		// This check always passes because the constructor rejects a null storage service.
		if (innerStorageService != null) {
			innerStorageService.close();
		}
	}
}
