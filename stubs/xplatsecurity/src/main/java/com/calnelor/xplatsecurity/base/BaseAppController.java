package com.calnelor.xplatsecurity.base;

import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import lombok.extern.slf4j.Slf4j;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 控制抽象类，其它controller继承此类 Controller层通用方法
 */
@Slf4j
public abstract class BaseAppController {

    /**
     * Uses the runtime class, so each subclass controller logs under its own name rather than
     * under this base class.
     */
    protected final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	@Autowired
    ContextHolder<UserContext> contextHolder;

    /**
     * 当前业务id，多租户使用，默认使用业务id
     */
    public Long getGroupId() {
    	UserContext context = getContext();
        return context.getUserSessionInfo().getGroupId();
    }

    public String getUserName() {
    	UserContext context = getContext();
        return context.getUserSessionInfo().getSysUserName();
    }
    
    public Long getSysUserId() {
    	UserContext context = getContext();
        return context.getUserSessionInfo().getSysUserId();
    }
    
    /**
     * Every getter here reads through this method without null checks, so a missing context or
     * session info throws NullPointerException.
     */
    public UserContext getContext() {
        return contextHolder.get();
    }
    
    public UserSessionInfo getUserInfo() {
    	UserContext userContext = getContext();
        return userContext.getUserSessionInfo();
    }
}
