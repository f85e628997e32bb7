/*
 * Copies selected headers from the inbound servlet request onto outgoing Feign requests. Feign
 * calls apply once per outgoing call, and the method acts only when that call's URL appears in
 * apiList. It then copies each inbound header whose name matches an entry of headerKeyList,
 * ignoring case. Any failure is logged and recorded in LogContext instead of being thrown, so the
 * Feign call still goes out, just without the copied headers.
 */
package com.calnelor.phoenix.seller.openapi.client.interceptor;

import com.calnelor.xlog.core.model.LogContext;
import com.calnelor.xlog.core.utils.ExceptionUtil;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Configuration
public class HeaderTransmitInterceptor implements RequestInterceptor {
    private static final Logger log = LoggerFactory.getLogger(HeaderTransmitInterceptor.class);

    /**
     * This property has no default, so the context fails to start if it is unset. Its entries are
     * compared with template.url() by exact string equality.
     */
    @Value("#{'${header-transmit-interceptor.api-list}'.split(',')}")
    private List<String> apiList;

    @Value("#{'${header-transmit-interceptor.header-key-list}'.split(',')}")
    private List<String> headerKeyList;

    @Override
    public void apply(RequestTemplate template) {
        try {
            if (apiList == null || apiList.isEmpty()) {
                return;
            }
            if (headerKeyList == null || headerKeyList.isEmpty()) {
                return;
            }
            if (!apiList.contains(template.url())) {
                return;
            }
            // When no request is bound to the current thread, attributes is null, and the
            // resulting exception is handled by the catch below.
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            HttpServletRequest request = attributes.getRequest();
            Enumeration<String> headerNames = request.getHeaderNames();
            // Lower-casing both sides makes the match case-insensitive: a configured key "X-Trace"
            // matches an inbound header "x-trace".
            Set<String> headerLowerCaseList = headerKeyList.stream().map(String::toLowerCase).collect(Collectors.toSet());
            while (headerNames.hasMoreElements()) {
                String name = headerNames.nextElement();
                // Headers already set on the template take precedence and are never overwritten.
                // getHeader returns only the first value of a multi-valued header.
                if (headerLowerCaseList.contains(name.toLowerCase())
                        && !template.request().headers().containsKey(name)) {
                    template.header(name, request.getHeader(name));
                }
            }
        } catch (Exception e) {
            log.error("HeaderTransmitInterceptor error", e);
            LogContext.setLogPoint(HeaderTransmitInterceptor.class.getSimpleName(), ExceptionUtil.toDesc(e));
        }
    }
}
