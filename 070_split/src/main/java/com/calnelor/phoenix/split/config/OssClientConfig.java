/*
 * Registers one OSS client bean built from the aliyun.oss endpoint and key properties. Spring
 * calls shutdown on it when the context closes.
 */
package com.calnelor.phoenix.split.config;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.OSSClientBuilder;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 对象存储客户端: 存放超过消息大小限制的拆票请求和拆票结果
 */
@Configuration
public class OssClientConfig {

    @Bean(destroyMethod = "shutdown")
    public OSSClient ossClient(@Value("${aliyun.oss.endpoint}") String endpoint,
                               @Value("${aliyun.oss.accessKeyId}") String accessKeyId,
                               @Value("${aliyun.oss.accessKeySecret}") String accessKeySecret) {
        return (OSSClient) new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);
    }
}
