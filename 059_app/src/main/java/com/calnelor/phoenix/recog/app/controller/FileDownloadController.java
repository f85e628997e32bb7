/*
 * Streams stored files to the client as attachments at /download/oss?key=.... At startup, init
 * builds the static downloadUrl from domainName. For each request, a filename is cut from the key
 * after its last "%2F". The key is then URL-decoded, and any key outside OSSUtils.TEMP_FOLDER gets
 * a 403. Otherwise the OSSUtils stream is copied to the response. IO failures are logged, not
 * rethrown.
 */
package com.calnelor.phoenix.recog.app.controller;

import com.calnelor.phoenix.recog.app.utils.BaseLogTracer;
import com.calnelor.phoenix.recog.app.utils.ErrorLogTracer;
import com.calnelor.phoenix.recog.app.utils.OSSUtils;
import com.calnelor.phoenix.recog.app.utils.PdfUtils;
import com.calnelor.phoenix.recog.app.utils.TransactionalServiceBase;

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

@RestController
@RequestMapping("/download")
public class FileDownloadController extends TransactionalServiceBase {

    /**
     * Static and overwritten by init; until this bean is initialized, readers see the literal
     * shown.
     */
    public static String downloadUrl = "http://localhost:8081/download/oss";

    private String domainName = "localhost:8081";

    private Logger logger = LoggerFactory.getLogger(getClass());

    @PostConstruct
    public void init() {
        if ((domainName.startsWith("http")) || (domainName.startsWith("https"))) {
            downloadUrl = String.format("%s/download/oss", domainName);
        } else {
            downloadUrl = String.format("http://%s/download/oss", domainName);
        }
    }

    @Autowired
    OSSUtils ossUtils;

    @Autowired
    PdfUtils pdfUtils;

    /**
     * 文件下载入口
     */
    @RequestMapping("/oss")
    public void downloadResource(
            HttpServletRequest request,
            HttpServletResponse response,
            @RequestParam("key") String key) {

        try {
            response.setContentType("application/force-download");
            response.setHeader("Content-Transfer-Encoding", "binary");
            String filename = key;
            try {
                // With "tmp%2Fa%2Fb.pdf", the last "%2F" is at 7, so the filename is "b.pdf". With
                // no "%2F", or one at index 0, the whole key is kept.
                int lastIndexOf = key.lastIndexOf("%2F");
                if (lastIndexOf > 0) {
                    lastIndexOf += 3;
                } else {
                    lastIndexOf = 0;
                }
                filename = key.substring(lastIndexOf, key.length());
            } catch (Exception e) {
                // On failure, filename stays the full key, so the download still proceeds.
                logger.error(stringifyLogTracer(ErrorLogTracer.of(e).errorCode("").message("")));
            }
            response.addHeader("Content-Disposition", "attachment; filename=" + filename);
            // Decoding happens after the filename is cut, so the prefix check and the storage
            // lookup both use the decoded key.
            key = URLDecoder.decode(key, "UTF-8");
            // Only the app's own uploads are served: OSSUtils stores them under its TEMP_FOLDER.
            if (!key.startsWith(OSSUtils.TEMP_FOLDER)) {
                response.sendError(HttpServletResponse.SC_FORBIDDEN);
                return;
            }
            // try-with-resources closes the storage stream even if the copy fails partway.
            try (InputStream is = ossUtils.getOSSFileInputStream(key)) {
                IOUtils.copy(is, response.getOutputStream());
            }
            // Flushing commits the headers and copied body to the client.
            response.flushBuffer();
        } catch (IOException e) {
            logger.error(stringifyLogTracer(ErrorLogTracer.of(e).errorCode("CPPTTY0001").message("下载文件失败")));
        }
    }

    /**
     * Returns the tracer's toString, giving one place to change how tracers are logged.
     */
    public static String stringifyLogTracer(BaseLogTracer logTracer) {
        return logTracer.toString();
    }
}
