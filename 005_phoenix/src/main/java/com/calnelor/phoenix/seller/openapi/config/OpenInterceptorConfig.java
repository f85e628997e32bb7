/*
 * Customizes Spring MVC so that fastjson reads and writes message bodies instead of Jackson,
 * responses are not typed by URL suffix, and two interceptors run on chosen request paths. Spring
 * calls each WebMvcConfigurer hook while it builds the MVC setup. Both interceptors are injected
 * beans and must exist in the context.
 */
package com.calnelor.phoenix.seller.openapi.config;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;
import com.calnelor.xplatsecurity.Interceptor.AppApiSecurityInterceptor;
import com.calnelor.xplatsecurity.Interceptor.AppOpenApiResetUserContextInterceptor;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.servlet.config.annotation.ContentNegotiationConfigurer;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class OpenInterceptorConfig implements WebMvcConfigurer {
    @Autowired
    private AppApiSecurityInterceptor interceptor;

    @Autowired
    private AppOpenApiResetUserContextInterceptor appOpenApiResetUserContextInterceptor;

    @Override
    public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
        // 移除默认的MessageConverter
        Iterator<HttpMessageConverter<?>> iterator = converters.iterator();
        // An iterator is used so elements can be removed during the loop without a
        // ConcurrentModificationException. Every Jackson converter, including subclasses, is
        // removed so none of them can handle JSON ahead of fastjson.
        while (iterator.hasNext()) {
            HttpMessageConverter<?> converter = iterator.next();
            if (converter instanceof MappingJackson2HttpMessageConverter) {
                iterator.remove();
            }
        }

        // 创建fastjson消息转换器
        FastJsonHttpMessageConverter fastJsonConverter = new FastJsonHttpMessageConverter();
        FastJsonConfig config = new FastJsonConfig();
        config.setCharset(Charset.forName("UTF-8"));
        config.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // Nulls are never dropped from output: null map values are written, and null strings
        // become "", null numbers 0, null lists [] and null booleans false. A field that is null
        // on the object therefore still appears in the JSON. With circular-reference detection
        // disabled, a repeated object is written out in full rather than as a $ref marker.
        config.setSerializerFeatures(
                SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteNullStringAsEmpty,
                SerializerFeature.WriteNullNumberAsZero,
                SerializerFeature.WriteNullListAsEmpty,
                SerializerFeature.WriteNullBooleanAsFalse,
                SerializerFeature.DisableCircularReferenceDetect);
        fastJsonConverter.setFastJsonConfig(config);
        List<MediaType> list = new ArrayList<>();
        // Besides JSON, bodies of type text/html, text/plain and text/xml are also passed through
        // fastjson.
        list.add(MediaType.APPLICATION_JSON_UTF8);
        list.add(MediaType.TEXT_HTML);
        list.add(MediaType.TEXT_PLAIN);
        list.add(MediaType.TEXT_XML);
        fastJsonConverter.setSupportedMediaTypes(list);
        // The converter is added at the end of the list, so any converters still ahead of it are
        // consulted first for a given type.
        converters.add(fastJsonConverter);
    }

    // 不按路径扩展名决定响应的内容类型
    @Override
    public void configureContentNegotiation(ContentNegotiationConfigurer configurer) {
        configurer.favorPathExtension(false);
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(interceptor)
                .addPathPatterns("/open/api/bill/v1/**")
                .addPathPatterns("/open/api/ucenter/v1/**")
                .addPathPatterns("/open/api/message/v1/**")
                .addPathPatterns("/open/api/v1/invoice/**")
                .addPathPatterns("/api/v1/contract/**")
                .addPathPatterns("/open/api/v1/config/**")
                .addPathPatterns("/st/**")
                .addPathPatterns("/sales/**")
                .addPathPatterns("/open/api/bizorder/**")
                .addPathPatterns("/bizorder/**")
                .addPathPatterns("/config/**")
                .addPathPatterns("/partner/**")
                .addPathPatterns("/title/**")
                .excludePathPatterns("/open/api/v1/invoice/invoiceOperation/issueByPid")
                .excludePathPatterns("/open/api/v1/invoice/invoiceOperation/countByTaxNo");
        registry.addInterceptor(appOpenApiResetUserContextInterceptor)
                .addPathPatterns("/open/api/billitem/v1/**");
    }

}
