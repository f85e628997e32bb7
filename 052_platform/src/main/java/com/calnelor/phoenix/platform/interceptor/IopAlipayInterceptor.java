/*
 * Spring MVC interceptor whose preHandle only writes a debug log line and returns true, so every
 * request goes on to its handler. The other callbacks keep HandlerInterceptorAdapter's empty
 * defaults.
 */
package com.calnelor.phoenix.platform.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 支付宝接口拦截器
 */
@Component
public class IopAlipayInterceptor extends HandlerInterceptorAdapter{
	
	public static final Logger logger =LoggerFactory.getLogger(IopAlipayInterceptor.class);
	
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		
		logger.debug("##############支付宝请求拦截器执行###############");
		return true;
	}
	
}
