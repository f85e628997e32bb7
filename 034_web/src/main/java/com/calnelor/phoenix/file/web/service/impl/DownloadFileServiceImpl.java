/*
 * Implements the download contract with no injected dependencies or state; downloadFile takes a
 * FileDownloadRequest and returns nothing.
 */
package com.calnelor.phoenix.file.web.service.impl;

import com.calnelor.phoenix.file.model.FileDownloadRequest;
import com.calnelor.phoenix.file.web.service.DownloadFileService;

public class DownloadFileServiceImpl implements DownloadFileService {


    @Override
    public void downloadFile(FileDownloadRequest fileDownloadRequest) {
    }

}
