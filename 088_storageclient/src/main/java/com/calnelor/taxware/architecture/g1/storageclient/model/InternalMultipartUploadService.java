/*
 * Declares the four stages of a multipart upload: initiate, upload one part, complete, and abort.
 * Each stage takes a request message and returns a response message. The interface holds no state
 * and does not enforce an order, so whatever links the stages must travel in the messages the
 * caller passes from one call to the next.
 */
package com.calnelor.taxware.architecture.g1.storageclient.model;

import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.AbortMultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.CompleteMultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.InitiateMultipartUploadMessage;
import com.calnelor.taxware.architecture.g1.storageclient.model.message.bigfileupload.UploadPartMessage;

public interface InternalMultipartUploadService {

    //  - 分片上传接口
    InitiateMultipartUploadMessage.Response initiateMultipartUpload(InitiateMultipartUploadMessage.Request request);
    UploadPartMessage.Response uploadPart(UploadPartMessage.Request request);
    CompleteMultipartUploadMessage.Response completeMultipartUpload(CompleteMultipartUploadMessage.Request request);
    AbortMultipartUploadMessage.Response abortMultipartUpload(AbortMultipartUploadMessage.Request request);
}
