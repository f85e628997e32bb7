// Stand-in for the maker's phoenix-oss library (not served): the beans that @EnableOss brings in, written from its callers.
package com.calnelor.phoenix.oss.annotations;

import com.calnelor.phoenix.oss.OssProperties;
import com.calnelor.phoenix.oss.OssUtil;
import com.calnelor.phoenix.oss.model.FileTypeSettings;
import com.calnelor.phoenix.oss.service.OssService;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(OssProperties.class)
public class OssConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public OssUtil ossUtil(OssProperties properties) {
        return new OssUtil(properties);
    }

    @Bean
    @ConditionalOnMissingBean
    public OssService ossService(OssProperties properties, ObjectProvider<FileTypeSettings> fileTypeSettings) {
        return new OssService(properties, fileTypeSettings.getIfAvailable());
    }
}
