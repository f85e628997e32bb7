/*
 * Wraps each public call into the receipt API types, logging its arguments and its result as JSON
 * cut to 5000 characters. Each call is timed with a StopWatch. How a failure ends up depends on
 * its type. A FeignClientException is logged, and its UTF-8 body is parsed into a Response that is
 * returned as if the call had succeeded. A FeignServerException, or any other Throwable, is logged
 * and rethrown.
 */
package com.calnelor.adapter.aop;

import com.alibaba.fastjson.JSON;
import com.calnelor.adapter.core.config.FeignConfiguration;
import com.calnelor.adapter.utils.JsonUtils;
import com.calnelor.receipt.vo.response.Response;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.StopWatch;

/**
 * 访问中台接口性能监测
 */
@Aspect
@Component
public class RemoteClientInvokeLoggerAop {

  private static final Logger log = LoggerFactory.getLogger(RemoteClientInvokeLoggerAop.class);

  /**
   * Matches public methods declared in types directly in com.calnelor.receipt.api, which the
   * Feign client interfaces extend.
   */
  @Pointcut("execution(public * com.calnelor.receipt.api.*.*(..))")
  public void point() {
  }

  @Around("point()")
  public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
    Signature signature = joinPoint.getSignature();

    // Times a single task named after the method; prettyPrint renders the timing into the success
    // log line.
    StopWatch stopWatch = new StopWatch("中台接口性能监控");

    // Serialization errors are swallowed, so an argument that cannot be turned into JSON never
    // prevents the remote call.
    try {
      // 入参记录
      log.info("remote client invoke:method->{},params->{}", signature.getName(), StringUtils.substring(JSON.toJSONString(joinPoint.getArgs()), 0, 5000));
    } catch (Exception ignore) {
    }

    try {
      stopWatch.start(signature.getName());
      Object result = joinPoint.proceed();
      // Reached only when proceed returns normally; if it throws, the watch is left running and
      // simply discarded.
      stopWatch.stop();

      try {
        log.info("remote client invoke:method->{},stopWatch->{},result->{}", signature.getName(), stopWatch.prettyPrint(), StringUtils.substring(JSON.toJSONString(result), 0, 5000));
      } catch (Exception ignore) {
      }
      return result;
    } catch (FeignConfiguration.FeignClientException e) { // 客户端后台业务错误
      log.info("remote client invoke failed:method->{},status->{},message->{},method -> {}", signature.getName(), e.status(),
          e.contentUTF8());
      // A client-side business error is not rethrown. Its body is parsed as a Response and handed
      // back to the caller as the call's result.
      return JsonUtils.parse(e.contentUTF8(), Response.class);
    } catch (FeignConfiguration.FeignServerException e) { // 服务端调用错误
      log.info("remote client invoke failed:method->{},status->{},message->{},method -> {}", signature.getName(), e.status(),
          e.contentUTF8());
      // Server-side errors propagate unchanged after logging, unlike the client-side branch above.
      throw e;
    } catch (Throwable e) {
      log.error("remote client invoke exception:method->{},message->{}", signature.getName(), e.getMessage());
      throw e;
    }
  }

}
