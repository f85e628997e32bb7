/*
 * Web endpoint that streams an object from OSS storage back to the browser as an attachment. The
 * request's key is first trimmed to its last encoded path segment to give the download file name.
 * The key is then URL-decoded and handed to the injected OSSUtils, and the returned stream is
 * copied into the response. A static downloadUrl holds the endpoint's absolute address, built at
 * startup from domainName.
 */
package com.calnelor.phoenix.recog.common;

import com.calnelor.phoenix.recog.common.util.LogTracerUtils;
import com.calnelor.phoenix.recog.common.util.OSSUtils;
import com.calnelor.phoenix.recog.common.util.PdfUtils;
import com.calnelor.phoenix.recog.service.TransactionalServiceBase;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.compress.utils.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * name : FileDownloadController
 * describe :
 * 提供文件下载的服务，主要针对oss文件系统
 *
 */

@RestController
@RequestMapping ("/download")
public class FileDownloadController extends TransactionalServiceBase {

    public static String downloadUrl = "http://localhost:8081/download/oss";
    private String domainName = "localhost:8081";
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @PostConstruct
    public void init() {
        if (domainName.startsWith("http") || domainName.startsWith("https")) {
            this.downloadUrl = String.format("%s/download/oss", domainName);
        } else {
            this.downloadUrl = String.format("http://%s/download/oss", domainName);
        }
    }

    /**
     * 直接由web返回对应的的oss文件信息
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @param key      key
     */
    @RequestMapping ("/oss")
    public void downloadResource(HttpServletRequest request, HttpServletResponse response,
                                 @RequestParam ("key") String key) {
        // Only IOExceptions, including decoding and copy failures, are caught and logged here
        // under code CPPTTY0001; any other exception leaves the method.
        try {

            response.setContentType("application/force-download");// 设置强制下载不打开
            response.setHeader("Content-Transfer-Encoding", "binary");

            // 取最后面的文件名
            String filename = key;
            try {
                // Keys arrive with slashes still encoded as %2F. For example, in a%2Fb%2Fc.pdf the
                // last %2F is at index 4, so the name starts at 7 and is c.pdf. A match at index 0
                // is treated like no match, which keeps the whole key as the name.
                int lastIndexOf = key.lastIndexOf("%2F");
                if (lastIndexOf > 0) {
                    lastIndexOf = lastIndexOf + 3;
                } else {
                    lastIndexOf = 0;
                }
                filename = key.substring(lastIndexOf, key.length());
            } catch (Exception e) {
                logger.error(LogTracerUtils.stringifyLogTracer(ErrorLogTracer.of(e).errorCode("").message("")));

            }
            response.addHeader("Content-Disposition", "attachment; filename=" + filename);// 设置文件名
            // Decoding happens after the name is taken, so the header keeps the encoded segment,
            // while OSS receives a%2Fb%2Fc.pdf as a/b/c.pdf.
            key = URLDecoder.decode(key, "UTF-8");

            try (InputStream is = ossUtils.getOSSFileInputStream(key)) {
                IOUtils.copy(is, response.getOutputStream());
            }
            response.flushBuffer();
        } catch (IOException e) {
            logger.error(LogTracerUtils.stringifyLogTracer(ErrorLogTracer.of(e).errorCode("CPPTTY0001").message("下载文件失败")));
        }
    }


    @Autowired
    OSSUtils ossUtils;
    @Autowired
    PdfUtils pdfUtils;

}
