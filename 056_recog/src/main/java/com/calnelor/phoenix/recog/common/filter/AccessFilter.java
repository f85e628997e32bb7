/*
 * Logs one access line per HTTP request. It wraps the request and puts a fresh traceId in the MDC,
 * reads the body of POST requests, and passes the wrapper down the chain. In a finally block it
 * logs the method, URI, response status, query string, body and elapsed milliseconds, then clears
 * every MDC key so the pooled thread carries nothing into its next request.
 */
package com.calnelor.phoenix.recog.common.filter;

import com.calnelor.phoenix.tools.util.IdUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 日志调用记录.
 **/
public class AccessFilter implements Filter {
  private static final Logger log = LoggerFactory.getLogger(AccessFilter.class);

  @Override
  public void init(FilterConfig filterConfig) throws ServletException {
  }

  @Override
  public void doFilter(ServletRequest servletRequest,
                       ServletResponse servletResponse,
                       FilterChain filterChain) throws IOException, ServletException {
    long start = System.currentTimeMillis();
    String postMethod = "POST";
    // The wrapper, not the original request, is what the rest of the chain receives, so the body
    // read below and any later reads go through the same object.
    final ServletRequestWrapper httpServletRequest =
        new ServletRequestWrapper((HttpServletRequest) servletRequest);
    String queryString = httpServletRequest.getQueryString();
    // Stays empty for every method other than POST, so GET requests log an empty body.
    String bodyString = "";
    try {
      //将traceId记录到线程变量，打印日志时，用来配置日志格式
      MDC.put("traceId", IdUtil.fastSimpleUUID());

      //只处理post方式，请求参数在body中;get方式下参数在url中，不予处理
      if (postMethod.equalsIgnoreCase(httpServletRequest.getMethod())) {
        bodyString = new String(httpServletRequest.getBody(), StandardCharsets.UTF_8);
      }
      filterChain.doFilter(httpServletRequest, servletResponse);
    } finally {
      HttpServletResponse httpServletResponse =
          (HttpServletResponse) servletResponse;
      // Logging sits in finally, so a request whose chain throws is still logged, with whatever
      // status the response holds at that moment.
      long interval = System.currentTimeMillis() - start;
      //输出日志
      log.info("requestUri:{} {},responseStatus:{},"
              + "queryString:{},bodyString:{},cost:{}ms",
          httpServletRequest.getMethod(),
          httpServletRequest.getRequestURI(),
          httpServletResponse.getStatus(),
          queryString, bodyString, interval);
      // 打印日志后，清除保存到线程变量的traceId值
      MDC.clear();
    }
  }

  @Override
  public void destroy() {
  }
}
