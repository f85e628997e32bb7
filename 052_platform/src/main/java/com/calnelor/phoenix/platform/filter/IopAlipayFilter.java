/*
 * Sets the request character encoding to GBK for each request that passes through this filter,
 * then continues the chain. OncePerRequestFilter keeps it from running twice for the same request.
 */
package com.calnelor.phoenix.platform.filter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * 
 *支付宝消息过滤器
 */
public class IopAlipayFilter extends OncePerRequestFilter{

	public static final Logger logger =LoggerFactory.getLogger(IopAlipayFilter.class);
	
	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
			throws ServletException, IOException {
		
		logger.info("##############支付宝请求过滤器执行--将请求参数解析编码设为GBK###############");
		// This must run before anything reads the request parameters or body, because the servlet
		// container ignores a new encoding once it has decoded them.
		request.setCharacterEncoding("GBK");
		filterChain.doFilter(request, response);
	}

}
