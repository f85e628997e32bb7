/*
 * Validates a StorageServiceClientConfiguration, given directly or parsed from JSON, and assembles
 * a storage client for one of four backends. Callers set the configuration with withConfig or
 * useJson, then call build. build checks the fields, picks a create method by storage type, and
 * wraps the result twice: first in StandardStorageServiceClientValidation, then in
 * StorageServiceClientImpl. The configuration is held by reference and is read only when build
 * runs, so changes made to it before build are seen.
 */
package com.calnelor.taxware.architecture.g1.storageclient;

import com.alibaba.fastjson.JSONObject;
import com.calnelor.taxware.architecture.g1.storageclient.model.StandardStorageServiceClient;
import com.calnelor.taxware.architecture.g1.storageclient.model.StorageServiceClient;
import com.calnelor.taxware.architecture.g1.storageclient.model.impl.CosStorageServiceClient;
import com.calnelor.taxware.architecture.g1.storageclient.model.impl.MinIOStorageServiceClient;
import com.calnelor.taxware.architecture.g1.storageclient.model.impl.OssStorageServiceClient;
import com.calnelor.taxware.architecture.g1.storageclient.model.impl.S3StorageServiceClient;
import com.calnelor.taxware.architecture.g1.storageclient.model.impl.StandardStorageServiceClientImpl;
import com.calnelor.taxware.architecture.g1.storageclient.model.impl.StandardStorageServiceClientValidation;
import com.calnelor.taxware.architecture.g1.storageclient.model.impl.StorageServiceClientImpl;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public final class StorageServiceClientBuilder {

    /**
     * Set by withConfig or useJson; a later call replaces an earlier one, and build throws if it
     * is still null.
     */
    private StorageServiceClientConfiguration clientConfiguration;

    public static StorageServiceClientBuilder custom() {

        return new StorageServiceClientBuilder();
    }

    public StorageServiceClientBuilder() {
    }

    public StorageServiceClientBuilder withConfig(StorageServiceClientConfiguration clientConfiguration) {

        this.clientConfiguration = clientConfiguration;

        return this;
    }

    /**
     * useJson 使用JSON配置
     *
     * @param configJson 配置JSON
     * @return com.calnelor.taxware.architecture.g1.storageclient.StorageServiceClientBuilder
     */
    public StorageServiceClientBuilder useJson(String configJson) {

        withConfig(JSONObject.parseObject(configJson, StorageServiceClientConfiguration.class));

        return this;
    }

    /**
     * Checks run in a fixed order, and the first failure throws IllegalArgumentException naming
     * the field: configuration, storage type, secretId, secretKey, then regionEndpoint. The throws
     * Exception clause comes from createMinIO.
     */
    public StorageServiceClient build() throws Exception {

        if(clientConfiguration == null) {

            throw new IllegalArgumentException("clientConfiguration");
        }

        // fromName matches names exactly, so a storageType of "oss" maps to null. The Optional
        // becomes empty, and the same exception is thrown as for a missing type.
        StorageTypeEnum storageTypeEnum = Optional.ofNullable(clientConfiguration.getStorageType())
                .map(StorageTypeEnum::fromName)
                .orElseThrow(() -> new IllegalArgumentException("storageTypeEnum"));

        if(StringUtils.isBlank(clientConfiguration.getSecretId())) {

            throw new IllegalArgumentException("secretId");
        }

        if(StringUtils.isBlank(clientConfiguration.getSecretKey())) {

            throw new IllegalArgumentException("secretKey");
        }

        if(StringUtils.isBlank(clientConfiguration.getRegionEndpoint())) {

            throw new IllegalArgumentException("regionEndpoint");
        }

        StandardStorageServiceClient client;

        switch (storageTypeEnum) {

            case OSS: client = createOss(); break;
            case COS: client = createCos(); break;
            case S3: client = createS3(); break;
            case MinIO: client = createMinIO(); break;
            // Unreachable with the four current constants; an enum value added later fails here
            // until a case is written for it.
            default: throw new IllegalArgumentException("storageTypeEnum");
        }

        //  代理验证
        return new StorageServiceClientImpl(new StandardStorageServiceClientValidation(client));
    }

    /**
     * COS is the only backend that also needs appId. A blank one fails here, after the common
     * checks in build have passed.
     */
    private StandardStorageServiceClient createCos() {

        if(StringUtils.isBlank(clientConfiguration.getAppId())) {

            throw new IllegalArgumentException("腾讯云AppId不可为空");
        }

        CosStorageServiceClient client = new CosStorageServiceClient(
                clientConfiguration.getRegionEndpoint(),
                clientConfiguration.getSecretId(),
                clientConfiguration.getSecretKey(),
                clientConfiguration.getAppId()
        );

        // The same COS client object fills both constructor arguments, unlike createMinIO, which
        // passes null in the second position.
        return new StandardStorageServiceClientImpl(client, client);
    }

    private StandardStorageServiceClient createOss() {

        OssStorageServiceClient client = new OssStorageServiceClient(
                clientConfiguration.getRegionEndpoint(),
                clientConfiguration.getSecretId(),
                clientConfiguration.getSecretKey()
        );

        return new StandardStorageServiceClientImpl(client, client);
    }

    private StandardStorageServiceClient createS3() {

        S3StorageServiceClient client = new S3StorageServiceClient(
                clientConfiguration.getRegionEndpoint(),
                clientConfiguration.getSecretId(),
                clientConfiguration.getSecretKey()
        );

        return new StandardStorageServiceClientImpl(client, client);
    }

    /**
     * This throws Exception clause is what forces build to declare Exception too.
     */
    private StandardStorageServiceClient createMinIO() throws Exception {

        MinIOStorageServiceClient client = new MinIOStorageServiceClient(
                clientConfiguration.getRegionEndpoint(),
                clientConfiguration.getSecretId(),
                clientConfiguration.getSecretKey()
        );

        //  仅对S3、COS和OSS支持分片上传
        return new StandardStorageServiceClientImpl(client, null);
    }
}
