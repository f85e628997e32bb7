package com.calnelor.phoenix.file.web.service;

import com.calnelor.phoenix.file.model.SellerUploadRequest;
import com.calnelor.phoenix.file.model.UploadFilePollingResponse;
import com.calnelor.xplatframework.apimodel.BasePollingRequest;
import com.calnelor.xplatframework.apimodel.UploadFileResponse;

/**
 * 上传文件
 *
 */
public interface UploadFileService {

    /**
     * 上传
     *
     * @param sellerUploadRequest 上传请求体
     * @param fileType            请求类型
     * @return UploadFileResponse
     */
    UploadFileResponse uploadFile(SellerUploadRequest sellerUploadRequest, String fileType);

    /**
     * 轮询结果
     *
     * @param pollingRequest 获取数据请求体
     * @return UploadFilePollingResponse
     */
    UploadFilePollingResponse getUploadFileResult(BasePollingRequest pollingRequest);
}
