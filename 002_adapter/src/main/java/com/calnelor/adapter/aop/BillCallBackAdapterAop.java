/*
 * Intercepts every method annotated with ReceiptAdapter and decides per call whether the method
 * body runs at all. When the current user's group id is in the configured tenant list, the aspect
 * does not call the method. It packs the method's arguments into a map keyed by parameter name,
 * wraps them with the tenant id in AdapterParams, and picks an IAdapter from AdapterRegistry by
 * the annotation's adapterName or, failing that, the method name. The adapter's process result
 * becomes the call's return value. For any other user, or with no user at all, the original method
 * runs unchanged.
 */
package com.calnelor.adapter.aop;

import com.google.common.collect.Maps;
import com.calnelor.adapter.annotation.ReceiptAdapter;
import com.calnelor.adapter.core.component.IAdapter;
import com.calnelor.adapter.core.processor.AdapterParams;
import com.calnelor.adapter.core.processor.AdapterRegistry;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.exception.ParameterInvalidException;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 账单接口适配aop
 */
@Aspect
@Component
public class BillCallBackAdapterAop {

    private static final Logger log = LoggerFactory.getLogger(BillCallBackAdapterAop.class);

    /**
     * Source of the current UserInfo, read again on every intercepted call.
     */
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Comma-separated tenant ids from router.service.tenantId, split and converted to Long; for
     * example "101,202" yields [101, 202]. Only users whose group id appears here are rerouted.
     */
    @Value("#{'${router.service.tenantId}'.split(',')}")
    private List<Long> routerServiceIds;

    @Autowired
    private AdapterRegistry adaptorRegistry;

    @Autowired
    public BillCallBackAdapterAop(UserInfoHolder<UserInfo> userInfoHolder) {
        this.userInfoHolder = userInfoHolder;
    }

    @Pointcut("@annotation(com.calnelor.adapter.annotation.ReceiptAdapter)")
    public void pointcut() {
    }

    @Around("pointcut()")
    public Object point(ProceedingJoinPoint joinPoint) throws Throwable {

        UserInfo userInfo = userInfoHolder.get();
        log.info("userInfo:{}", userInfo);
        // A null user or a group outside the list bypasses all routing and falls through to
        // proceed at the bottom.
        if (!Objects.isNull(userInfo) && routerServiceIds.contains(userInfo.getGroupId())) {

            // Stays empty when no servlet request is bound to the current thread; it is used only
            // for logging.
            String requestURI = "";
            //通过RequestContextHolder拿到request
            ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            if (Objects.nonNull(requestAttributes)) {
                //转成http的request
                HttpServletRequest request = requestAttributes.getRequest();
                requestURI = request.getRequestURI();
            }

            MethodSignature signature = (MethodSignature) joinPoint.getSignature();
            log.info("requestUrl:{},method:{}", requestURI, signature.getMethod().getName());
            //获取宿主方法及方法上的注解
            Method method = signature.getMethod();
            ReceiptAdapter annotation = method.getAnnotation(ReceiptAdapter.class);

            //以参数名为键、实参为值组装参数表
            Map<String, Object> paramMap = Maps.newHashMap();
            Parameter[] parameters = method.getParameters();
            Object[] args = joinPoint.getArgs();
            for (int i = 0; i < parameters.length; i++) {
                Parameter parameter = parameters[i];
                // Keys are the declared parameter names only when the class keeps parameter names
                // at compile time; otherwise reflection reports arg0, arg1 and so on, and adapters
                // must read those keys.
                String name = parameter.getName();
                paramMap.put(name, args[i]);
            }
            // The map is empty only for a method with no parameters; null arguments still create
            // entries, so a one-argument call passing null gets past this check.
            if (CollectionUtils.isEmpty(paramMap)) throw new ParameterInvalidException("请求参数不能为空!");
            AdapterParams adapterParams = new AdapterParams();
            adapterParams.setParams(paramMap);
            // The group id is passed to the adapter as text, so 101 becomes "101".
            adapterParams.setTenantId(String.valueOf(userInfo.getGroupId()));
            IAdapter adapter = null;

            //配了别名使用配置的别名
            if (StringUtils.isNotEmpty(annotation.adapterName())) {
                // A non-empty adapterName wins. Otherwise the method name is the key, so a method
                // queryBill with no alias looks up "queryBill".
                log.info("aliasName:{}", annotation.adapterName());
                adapter = adaptorRegistry.getAdapter(annotation.adapterName());
            } else {
                log.info("defaultMethodName:{}", method.getName());
                adapter = adaptorRegistry.getAdapter(method.getName());
            }
            // With no adapter registered for the key, the call fails with ClassNotFoundException
            // naming the method, rather than falling back to the original body.
            if (Objects.isNull(adapter)) {
                throw new ClassNotFoundException("获取Bean类型失败,请检查是否已添加方法(" + method.getName() + "())的实现!");
            }
            // The adapter's result is returned in place of the annotated method's result; for
            // routed tenants that method's body never executes.
            return adapter.process(adapterParams);

        }

        return joinPoint.proceed();
    }

}
