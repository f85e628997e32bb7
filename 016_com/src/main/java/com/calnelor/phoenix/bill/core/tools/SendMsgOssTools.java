/*
 * Carries string payloads through object storage. needConvertToFile compares a string's byte size
 * with maxSize kilobytes. putFile writes a payload to a local file, uploads it through OssUtil and
 * returns the storage key, and getDataFromKey reads that key back into a string.
 */
package com.calnelor.phoenix.bill.core.tools;

import com.calnelor.phoenix.oss.Module;
import com.calnelor.phoenix.oss.OssUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class SendMsgOssTools {

    private static final Logger logger = LoggerFactory.getLogger(SendMsgOssTools.class);

    @Autowired
    private OssUtil ossUtil;

    @Value("${phonex.rabbitmq.max.size:1024}")
    public int maxSize;

    /**
     * The UUID is appended straight onto filePath, so the path must end with a separator for the
     * file to land inside that directory.
     */
    public static String genRandomFilePath(String filePath) {
        String random = UUID.randomUUID().toString();
        return filePath + random;
    }


    /**
     * Parent directories are created first, and the text is written in the platform default
     * charset. Any exception, upload included, is logged and gives null. The finally block closes
     * the stream and deletes the local file on every path.
     */
    public String putFile(String data,String filePath) throws IOException {
        OutputStream out = null;
        File localFile = null;
        OutputStreamWriter writer = null;
        BufferedWriter bw = null;
        try {
            localFile = new File(filePath);
            if (!localFile.getParentFile().exists()) {
                localFile.getParentFile().mkdirs();
            }
            out = new FileOutputStream(localFile);
            writer = new OutputStreamWriter(out);
            bw = new BufferedWriter(writer);
            bw.write(data);
            bw.flush();
            String key = ossUtil.uploadFileInternal(filePath, Module.SELLER, true);
            FileUtils.deleteQuietly(localFile);
            return key;
        } catch (Exception e) {
            logger.error("上传oos/minol 出现异常", e);
            return null;
        } finally {
            if (out != null) {
                out.close();
            }
            if(localFile != null){
                localFile.delete();
            }
        }
    }

    /**
     * The download URL is only logged. Content is read into memory by key and decoded with the
     * platform default charset; a failure returns null.
     */
    public  String getDataFromKey(String key) {
        String url = ossUtil.fileKeyToDownloadUrl(key);
        logger.info("下载地址:{}", url);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        try {
            ossUtil.downloadInternal(byteArrayOutputStream, key);
        } catch (Exception e) {
            logger.info("下载报文失败",e);
            return null;
        }
        return byteArrayOutputStream.toString();
    }


    /**
     * Counts bytes in the platform default charset against maxSize * 1024. With the default 1024
     * the limit is 1,048,576 bytes, and only larger payloads return true; null returns false.
     */
    public boolean needConvertToFile(String json){
        if(json == null){
            return false;
        }
        int size = json.getBytes().length;
        BigDecimal current = new BigDecimal(size);
        BigDecimal maxByte = new BigDecimal(maxSize).multiply(new BigDecimal(1024));
        if(current.compareTo(maxByte) > 0){
            return true;
        }
        return false;

    }
}
