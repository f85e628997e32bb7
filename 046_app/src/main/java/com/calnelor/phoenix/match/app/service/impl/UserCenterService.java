/*
 * Looks up the organization ids a user may act for by asking the user center client, using the
 * user's login id and modules. Failures never propagate: an unsuccessful response or any exception
 * is logged and yields an empty list. As a result, an empty result can mean either no
 * organizations or a failed lookup.
 */
package com.calnelor.phoenix.match.app.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.match.app.client.UcenterClient;
import com.calnelor.purconfig.client.model.UcenterResponse;
import com.calnelor.purconfig.client.model.UserOrgRequest;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under an explicit bean name rather than the default derived from the class name.
 */
@Service("matchAppUserCenterService")
public class UserCenterService {

	private static final Logger log = LoggerFactory.getLogger(UserCenterService.class);

	@Autowired
	private UcenterClient ucenterClient;
	
	/**
	 * 根据用户取组织
	 */
	public List<Long> getOrgIds(IAuthorizedUser user){
		log.info("获取组织id,入参:{}", user.getId());
        UserOrgRequest request = UserOrgRequest.builder().loginId(user.getLoginId()).modules(user.getModules()).build();

		// Starts empty so that both failure paths can return it directly.
		List<Long> orgs = Lists.newArrayList();
		try {
	        // The user id is passed as its own argument, while the login id and modules travel in
	        // the request body.
	        UcenterResponse<List<Long>> response = ucenterClient.getUserOrgIdList(user.getId(), request);
        	if (!UcenterResponse.isSuccess(response)) {
        		log.error("通过用户id[{}]获取组织id集合错误，入参：{}，结果：{}", user.getId(), request, response);
        		return orgs;
        	}
        	orgs = response.getResult();
		} catch (Exception e) {
			// Any exception, including one thrown by the client call, is logged with the exception
			// serialized to JSON and turned into the empty result.
			log.error("通过用户id[{}]获取组织id集合错误，入参：{}，异常:{}", user.getId(), request, JSONObject.toJSONString(e));
    		return orgs;
		}
		
		log.info("获取组织id,反馈:{}", orgs);
        return orgs;
	}
}
