// Stand-in for the maker's phoenix-oss library (not served): object-storage settings (phoenix.oss.*) read by OssUtil and OssService, written from its callers.
package com.calnelor.phoenix.oss;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * storageType is a StorageTypeEnum name of the storage client (OSS, COS, S3 or MinIO). The
 * internal endpoint, when set, serves the *Internal methods; platformUrl is the base of the file
 * service that answers /api/v1/file/security/download.
 */
@Data
@ConfigurationProperties(prefix = "phoenix.oss")
public class OssProperties {

    private String storageType = "S3";

    private String endpoint;

    private String internalEndpoint;

    private String secretId;

    private String secretKey;

    private String appId;

    private String bucket;

    private String platformUrl = "http://localhost:8080";

    private int urlExpireHours = 1;
}
