// Stand-in for the maker's phoenix-oss library (not served): browser upload signatures, written from its callers.
package com.calnelor.phoenix.oss.service;

import com.amazonaws.HttpMethod;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.calnelor.phoenix.oss.OssProperties;
import com.calnelor.phoenix.oss.model.FileTypeSettings;
import com.calnelor.phoenix.oss.model.OSSSignatureRequest;
import com.calnelor.phoenix.oss.model.OSSSignatureResponse;

import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.springframework.util.StringUtils;

/**
 * Signs a PUT of one new object through the storage's S3-compatible interface, so a browser can
 * upload the file without passing it through the service. The object goes under
 * upload/RANDOM/fileName.
 */
public class OssService {

    private final OssProperties properties;

    private final FileTypeSettings fileTypeSettings;

    private volatile AmazonS3 s3;

    public OssService(OssProperties properties, FileTypeSettings fileTypeSettings) {
        this.properties = properties;
        this.fileTypeSettings = fileTypeSettings;
    }

    public OSSSignatureResponse generateSignature(OSSSignatureRequest request) {
        String fileName = request.getFileName();
        if (!StringUtils.hasText(fileName)) {
            throw new IllegalArgumentException("fileName is required");
        }
        String extension = StringUtils.getFilenameExtension(fileName);
        if (fileTypeSettings != null && !fileTypeSettings.getAllowedTypes().isEmpty()
                && (extension == null || fileTypeSettings.getAllowedTypes().stream()
                .noneMatch(type -> type.equalsIgnoreCase(extension.toLowerCase(Locale.ROOT))))) {
            throw new IllegalArgumentException("file type not allowed: " + fileName);
        }
        String key = "upload/" + UUID.randomUUID().toString().replace("-", "") + "/" + StringUtils.getFilename(fileName);
        Date expireAt = new Date(System.currentTimeMillis() + properties.getUrlExpireHours() * 3_600_000L);
        OSSSignatureResponse response = new OSSSignatureResponse();
        response.setKey(key);
        response.setUploadUrl(s3().generatePresignedUrl(properties.getBucket(), key, expireAt, HttpMethod.PUT).toString());
        response.setExpireAt(expireAt.getTime());
        return response;
    }

    private AmazonS3 s3() {
        if (s3 == null) {
            synchronized (this) {
                if (s3 == null) {
                    s3 = AmazonS3ClientBuilder.standard()
                            .withCredentials(new AWSStaticCredentialsProvider(
                                    new BasicAWSCredentials(properties.getSecretId(), properties.getSecretKey())))
                            .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(properties.getEndpoint(), null))
                            .withPathStyleAccessEnabled(true)
                            .build();
                }
            }
        }
        return s3;
    }
}
