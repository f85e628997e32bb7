/*
 * Attaches the shared user-context interceptor to a fixed set of Spring MVC request paths;
 * requests matching none of them bypass it. Whole subtrees are covered for invoice verify, auth,
 * PIM and query endpoints, while recognition, pool sync and auth-check are limited to specific
 * endpoints.
 */
package com.calnelor.phoenix.purchaser.openapi.config;

import com.calnelor.tenant.security.server.interceptor.UserContextInterceptor;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@Slf4j
public class OpenInterceptorConfig implements WebMvcConfigurer {

    /**
     * One injected instance backs every registration below.
     */
    @Autowired
    private UserContextInterceptor userContextInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Each call adds a separate registration, so a path matching two patterns would run the
        // interceptor twice.
        registry.addInterceptor(userContextInterceptor).addPathPatterns("/open/api/v1/purchaser/invoiceVerify/**");
        registry.addInterceptor(userContextInterceptor).addPathPatterns("/open/api/v1/purchaser/invoiceAuth/**");
        registry.addInterceptor(userContextInterceptor).addPathPatterns("/open/api/v1/purchaser/invoicePim/**");
        // Only these two invoiceRecog endpoints are intercepted; other invoiceRecog paths are not.
        registry.addInterceptor(userContextInterceptor).addPathPatterns("/open/api/v1/purchaser/invoiceRecog/uploadBills");
        registry.addInterceptor(userContextInterceptor).addPathPatterns("/open/api/v1/purchaser/invoiceRecog/receive");
        registry.addInterceptor(userContextInterceptor).addPathPatterns("/open/api/v1/purchaser/openInvoiceQuery/**");
        // The middle ** spans any number of segments, e.g.
        // /api/a/b/invoice/v1/pool/input/invoices/sync.
        registry.addInterceptor(userContextInterceptor).addPathPatterns("/api/**/invoice/v1/pool/input/invoices/sync");
        registry.addInterceptor(userContextInterceptor).addPathPatterns("/api/pur-auth/**/invoices/check");
    }

}
