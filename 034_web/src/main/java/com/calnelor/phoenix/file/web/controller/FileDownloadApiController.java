/*
 * Streams a stored object to the HTTP response by handing the OSS key, display name and preview
 * flag to OssUtil.download. The controller holds only the injected OssUtil and does no processing
 * of its own.
 */
package com.calnelor.phoenix.file.web.controller;

import com.calnelor.phoenix.file.app.api.FileDownloadApi;
import com.calnelor.phoenix.file.app.api.base.PhoenixFileAppPath;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.xplatsecurity.annotation.SkipAuth;

import io.swagger.annotations.ApiParam;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestParam;

@PhoenixFileAppPath
public class FileDownloadApiController implements FileDownloadApi {

    private static final Logger logger = LoggerFactory.getLogger(FileDownloadApiController.class);

    @Autowired
    private OssUtil ossUtil;


    @Override
    @SkipAuth
    public void downloadFile(HttpServletRequest request, HttpServletResponse response,
                             @ApiParam(value = "文件oss key" ,required = true) @RequestParam("key") String key,
                             @ApiParam(value = "下载显示名称" , required = true) @RequestParam(value = "fileDisplayName" ,required = false) String fileDisplayName,
                             @ApiParam(value = "是否预览" )@RequestParam(value = "view" , required = false ,defaultValue = "false") boolean view) throws Exception {
        logger.info("下载链接:{}", key );
        // The inverse of view is passed. A request without view uses the default of false and
        // sends true, while view=true sends false.
        ossUtil.download(request , response , key ,fileDisplayName,!view);
    }







}
