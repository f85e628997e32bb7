/*
 * Checks that a seller upload request names at least one file, sets the given file type on it, and
 * forwards it to UploadFileClient; polling requests go straight to the same client.
 */
package com.calnelor.phoenix.file.web.service.impl;

import com.calnelor.phoenix.file.model.SellerUploadRequest;
import com.calnelor.phoenix.file.model.UploadFilePollingResponse;
import com.calnelor.phoenix.file.web.client.UploadFileClient;
import com.calnelor.phoenix.file.web.service.UploadFileService;
import com.calnelor.xplatframework.apimodel.BasePollingRequest;
import com.calnelor.xplatframework.apimodel.UploadFileResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 上传
 *
 */
@Service
public class UploadFileServiceImpl implements UploadFileService {

    @Autowired
    private UploadFileClient uploadFileClient;

    @Override
    public UploadFileResponse uploadFile(SellerUploadRequest sellerUploadRequest, String fileType) {
        // A null request or a null or empty file list gets a failure response, so the client is
        // never called.
        if (sellerUploadRequest == null
                || sellerUploadRequest.getFileInfoList() == null
                || sellerUploadRequest.getFileInfoList().size() == 0) {
            return UploadFileResponse.fail("上传失败，未指定上传文件");
        }
        // This changes the caller's request object and overwrites any file type it already
        // carried.
        sellerUploadRequest.setFileType(fileType);
        // 透传请求
        return uploadFileClient.uploadFile(sellerUploadRequest);
    }

    @Override
    public UploadFilePollingResponse getUploadFileResult(BasePollingRequest pollingRequest) {
        return uploadFileClient.getUploadFileResult(pollingRequest);
    }

}
