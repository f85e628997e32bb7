/*
 * Connection settings for a storage client as Lombok properties; the credential pair and region
 * endpoint serve whichever backend storageType names.
 */
package com.calnelor.taxware.architecture.g1.storageclient;

import lombok.Data;

/**
 * 存储客户端配置，可由JSON读入（StorageServiceClientBuilder#useJson）。
 * storageType取StorageTypeEnum的名称：OSS、COS、S3或MinIO；appId只有COS需要。
 */
@Data
public class StorageServiceClientConfiguration {

    private String storageType;

    private String secretId;

    private String secretKey;

    private String regionEndpoint;

    private String appId;
}
