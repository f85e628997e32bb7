/*
 * Declares the download operation, which takes a FileDownloadRequest and returns no value to
 * callers.
 */
package com.calnelor.phoenix.file.web.service;

import com.calnelor.phoenix.file.model.FileDownloadRequest;

public interface DownloadFileService {

    /**
     * 下载文件
     *
     * @param fileDownloadRequest 下载请求体
     */
    void downloadFile(FileDownloadRequest fileDownloadRequest);
}
