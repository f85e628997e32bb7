/*
 * Uploads multipart files to Aliyun OSS. Spring injects the endpoint and key settings into static
 * fields through instance setters, so the static getOSSClient sees them only after the OssUtil
 * bean has been created. Each upload shuts down the client it is given, so callers need a fresh
 * getOSSClient result for every upload.
 */
package com.calnelor.phoenix.contract.util;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.model.ObjectMetadata;
import com.aliyun.oss.model.PutObjectResult;

import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * 阿里云 oss 上传工具. 连接信息取自 contract.oss.endpoint / accessKeyId / accessKeySecret.
 */
@Component
public class OssUtil {

    private static final Logger log = LoggerFactory.getLogger(OssUtil.class);

    private static String endpoint;

    private static String accessKeyId;

    private static String accessKeySecret;

    /**
     * The colon default lets the app start even when this property is not set.
     */
    @Value("${contract.oss.endpoint:}")
    public void setEndpoint(String endpoint) {
        OssUtil.endpoint = endpoint;
    }

    @Value("${contract.oss.accessKeyId:}")
    public void setAccessKeyId(String accessKeyId) {
        OssUtil.accessKeyId = accessKeyId;
    }

    @Value("${contract.oss.accessKeySecret:}")
    public void setAccessKeySecret(String accessKeySecret) {
        OssUtil.accessKeySecret = accessKeySecret;
    }

    public static OSSClient getOSSClient() {
        return (OSSClient) new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);
    }

    /**
     * Stores the file as folder/original file name in the bucket and returns the object's ETag (its
     * MD5); null when the upload fails.
     */
    public static String uploadObject2OSS(OSSClient ossClient, MultipartFile file, String bucketName, String folder) {
        // Try-with-resources closes the file stream whether the put succeeds or throws.
        try (InputStream is = file.getInputStream()) {
            ObjectMetadata metadata = new ObjectMetadata();
            // The length and content type are taken from the upload, so the stored object keeps
            // the type the client sent.
            metadata.setContentLength(file.getSize());
            metadata.setContentType(file.getContentType());
            // The key is folder plus the original name, e.g. folder "contract" and file "a.pdf"
            // give "contract/a.pdf". A later upload of the same name into the same folder reuses
            // that key.
            PutObjectResult result = ossClient.putObject(bucketName, folder + "/" + file.getOriginalFilename(), is, metadata);
            return result.getETag();
        } catch (Exception e) {
            // Any failure, including reading the upload, is logged and turned into a null result
            // instead of being thrown.
            log.error("上传阿里云OSS服务器异常", e);
            return null;
        } finally {
            // Runs after both success and failure, so the client passed in is always shut down and
            // cannot serve a second upload.
            ossClient.shutdown();
        }
    }
}
