/*
 * Extends the basic storage operations with one upload call that goes through a multipart request
 * and response message.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model;

import com.calnelor.taxware.architecture.g1.storageclient.model.message.MultipartUploadMessage;

public interface StandardStorageServiceClient extends InternalStorageService {

    //  - 分片上传接口
    MultipartUploadMessage.Response putObjectWithMultipart(MultipartUploadMessage.Request multipartUploadRequest);
}
