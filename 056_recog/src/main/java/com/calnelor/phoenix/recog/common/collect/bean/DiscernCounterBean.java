/*
 * Spring AOP aspect that wraps each method annotated with DiscernCounter. Before the method runs,
 * it increments a Prometheus counter once for every upload request found among the arguments. The
 * counter bean is looked up by the name given on the annotation. The request's group id and group
 * code become the counter's first two label values. Exceptions raised while counting are logged
 * and swallowed, so the wrapped call still runs.
 */
package com.calnelor.phoenix.recog.common.collect.bean;

import com.calnelor.phoenix.recog.api.model.file.MsFileUploadRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFileUploadRequestU;
import com.calnelor.phoenix.recog.common.collect.annotation.DiscernCounter;
import com.calnelor.phoenix.tools.util.NullableUtil;
import com.calnelor.phoenix.tools.util.SpringContextUtil;

import io.prometheus.client.Counter;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class DiscernCounterBean {
    private static final Logger log = LoggerFactory.getLogger(DiscernCounterBean.class);

    @Pointcut("@annotation(com.calnelor.phoenix.recog.common.collect.annotation.DiscernCounter)")
    public void discernPointCut(){

    }

    @Around("discernPointCut()")
    public Object around(ProceedingJoinPoint point) throws Throwable {
        MethodSignature signature = (MethodSignature) point.getSignature();
        Object target = point.getTarget();
        // Looks the method up on the target's concrete class, so an annotation on the implementing
        // method is found. This lookup sits outside the try, so a NoSuchMethodException here
        // propagates and the wrapped call does not run.
        Method method = target.getClass().getMethod(signature.getName(), signature.getParameterTypes());
        DiscernCounter discernCounter = method.getAnnotation(DiscernCounter.class);

        try {
            Counter counter = (Counter) SpringContextUtil.getBean(discernCounter.beanName());
            for (Object arg : point.getArgs()) {
                if(arg instanceof MsFileUploadRequest){
                    MsFileUploadRequest request = (MsFileUploadRequest) arg;
                    // labels() takes values in the order of the counter's label names, so the bean
                    // must be registered with exactly five. The third value is fixed to "1" and
                    // the last two are empty. Each matching argument adds one, so two requests in
                    // one call count twice.
                    counter.labels(NullableUtil.toStringValue(request.getGroupId(),""),
                            NullableUtil.toStringValue(request.getGroupCode(),""),
                            "1",
                            "","").inc();
                    log.info("业务指标收集成功 groupId:{} groupCode:{} 扫描识别上传1",request.getGroupId(),request.getGroupCode());
                }
                if(arg instanceof MsFileUploadRequestU){
                    MsFileUploadRequestU request = (MsFileUploadRequestU)arg;
                    counter.labels(NullableUtil.toStringValue(request.getGroupId(),""),
                            NullableUtil.toStringValue(request.getGroupCode(),""),
                            "1",
                            "","").inc();

                    log.info("业务指标收集成功 groupId:{} groupCode:{} 扫描识别上传2",request.getGroupId(),request.getGroupCode());
                }
            }
        }catch (Exception e){
            log.error("业务指标收集失败:{}",e);
        }

        Object proceed = null;
        try {
            // Counting happens before this call, so invocations that later throw are still
            // counted; the wrapped method's result or exception is passed through unchanged.
            proceed = point.proceed();
        } catch (Exception e) {
            throw e;
        }

        return proceed;
    }

}
