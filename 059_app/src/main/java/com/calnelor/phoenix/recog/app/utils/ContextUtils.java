/*
 * Reads the current user's session from the security context holder and exposes user and group
 * ids, names and codes, with fallback values when the session or a field is missing. doRequst
 * enriches an MsRecBaseRequest before a downstream call: it runs the org-list lookup and the
 * company lookup in parallel, then combines them to fill the request's org ids and two tax-number
 * maps. Before calling its client, each lookup replaces the UserInfoHolder contents with a
 * UserInfo that carries only the group id. setUserContextInfo stamps the fallback-adjusted user
 * and group fields onto a request.
 */
package com.calnelor.phoenix.recog.app.utils;

import com.google.common.collect.Lists;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.SearchCompanyListRequest;
import com.calnelor.bss.external.client.model.SearchCompanyListResponse;
import com.calnelor.phoenix.recog.api.model.MsCompanyModel;
import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;
import com.calnelor.phoenix.recog.app.client.ComClient;
import com.calnelor.phoenix.recog.app.client.OrgClient;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.ucenter.external.client.model.GetOrgListRequest;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 应用上下文相关处理
 */
@Slf4j
@Component
public class ContextUtils {
	/**
	 * 接口调用系统用户ID
	 */
	public static final Long SYS_USER_ID = 0L;

	/**
	 * The source of the UserContext read by getUserInfo and every getter built on it.
	 */
	@Autowired
	private ContextHolder<UserContext> contextHolder;
	
	private static final Logger logger = LoggerFactory.getLogger(ContextUtils.class);
	
	@Autowired
	OrgClient orgClient;
	
	@Autowired
    ComClient comClient;
	
	/**
	 * Written by both lookups just before their remote calls, on whichever thread runs the lookup.
	 */
	@Autowired
    UserInfoHolder<UserInfo> userInfoHolder;

	/**
     * @Title: getOrgIdList
     * @Description: 获取组织id
     */
    public List<OrgModel> getOrgIdList(Long groupId,Long userId) {
    	// This logs the group id from the current context, which can differ from the groupId
    	// argument that is actually sent.
    	logger.info("开始查询组织groupId:" + groupIdNullAs0());
        List<OrgModel> orgIdList = Lists.newArrayList();
        GetOrgListRequest clientRequest = new GetOrgListRequest();
        clientRequest.setAppid("recog");
        clientRequest.setRid(UUID.randomUUID().toString());
        clientRequest.setGroupID(groupId);
        clientRequest.setUserID(userId);
        // Paging starts at page 1 with 1000 rows per page, and results are accumulated into the
        // shared list rather than returned per page.
        getOrgIdList(clientRequest, 1, 1000, orgIdList);
        logger.info("获取权限组织列表结果，orgIdList：{}",orgIdList);
        return orgIdList;
    }

    /**
     * @param clientRequest
     * @param page
     * @param rowNum
     * @param orgIdList
     * @return
     * @Title: getOrgIdList
     * @Description: 获取组织id 递归
     */
    private List<OrgModel> getOrgIdList(GetOrgListRequest clientRequest, int page, int rowNum, List<OrgModel> orgIdList) {
        GetOrgListResponse clientResponse;
        // The same request object is reused and mutated for every page.
        clientRequest.setPage(page);
        clientRequest.setRow(rowNum);
        UserInfo userInfo=new UserInfo();
		userInfo.setGroupId(clientRequest.getGroupID());
		// Each page replaces the holder contents with a UserInfo that carries only the group id.
		userInfoHolder.put(userInfo);
		logger.info("getOrgIdList组装上下文，userInfoHolder.get():{}", userInfoHolder.get());
        logger.info("getOrgIdList: input param: {}", clientRequest);
        clientResponse = orgClient.getOrgList(clientRequest);
        logger.info("getOrgIdList: return value: {}", clientResponse);
        // A null response or any code other than 1 ends paging quietly and returns only the rows
        // collected so far.
        if (null != clientResponse && clientResponse.getCode() == 1) {
            List<OrgModel> orgModelList = clientResponse.getResult();
            // An empty page stops the recursion even if the reported total has not been reached.
            if (CollectionUtils.isEmpty(orgModelList)) {
                return orgIdList;
            }
            orgIdList.addAll(orgModelList);
            // Paging continues while the reported total exceeds the collected count. For example,
            // with a total of 2500 the pages bring the count to 1000, 2000 and 2500, and then it
            // stops. The recursive call's return value is ignored because results travel through
            // the shared list.
            if (clientResponse.getTotal() > orgIdList.size()) {
                page++;
                getOrgIdList(clientRequest, page, rowNum, orgIdList);
            }
            return orgIdList;
        }

        return orgIdList;
    }
    
    /**
     * @param groupId
     * @return
     * @Title: getTaxMumList
     * @Description: 获取税号
     */
    private List<CompanyModel> getTaxMumList(Long groupId) {
    	logger.info("开始查询税号groupId:" + groupIdNullAs0());
        SearchCompanyListRequest request = new SearchCompanyListRequest();
        SearchCompanyListResponse response;
        request.setAppid("recog");
        request.setRid(UUID.randomUUID().toString());
        request.setGroupId(groupId);
        // A single request with page 0 and 1000 rows is made, with no paging, so companies past
        // that one page are not fetched.
        request.setPage(0);
        request.setRow(1000);
		UserInfo userInfo=new UserInfo();
		userInfo.setGroupId(groupId);
		userInfoHolder.put(userInfo);
		logger.info("getTaxMumList组装上下文，userInfoHolder.get():{}", userInfoHolder.get());
        response = comClient.searchCompanyList(request);
        // A null response or a non-success code yields an empty list, so doRequst simply sees no
        // companies.
        if (null != response && response.getCode() == 1) {
            return response.getResult();
        }

        return new ArrayList<>();
    }
    
    /**
     * 调gw办票授权和bss接口获取 orgId 和公司纳税人识别号
     * @param request
     */
	public void doRequst(MsRecBaseRequest request) {
		// List<Long> orgId
		List<Long> orgIds = new ArrayList<>();
		// tax:org
		Map<String, MsCompanyModel> taxs = new HashMap<>();
		// taxsGroup holds every company of the group keyed by tax number, while taxs keeps only
		// companies linked to one of the user's orgs. When two companies share a tax number, the
		// later one overwrites the earlier.
		Map<String, MsCompanyModel> taxsGroup = new HashMap<>();
		// supplyAsync without an executor runs on the common ForkJoinPool, so the lookup runs off
		// the caller's thread.
		CompletableFuture<List<OrgModel>> future = CompletableFuture.supplyAsync(() -> {
			System.out.println("task1 doing...");
			// orgId
			List<OrgModel> ListOrg = getOrgIdList(request.getGroupId(),request.getUserId());
			return ListOrg;
		});
		CompletableFuture<Map<String, MsCompanyModel>> future2 = future
				.thenCombine(CompletableFuture.supplyAsync(() -> {
					System.out.println("task2 doing...");
					// TAX_NUM
					List<CompanyModel> listCom = getTaxMumList(request.getGroupId());
					// 获取企业信息 by taxNo -> companyId -> tax_mum
					for (CompanyModel com : listCom) {
						MsCompanyModel model = new MsCompanyModel();
						BeanUtils.copyProperties(com, model);
						taxsGroup.put(com.getTaxNum(), model);
					}
					return listCom;
				}), (orgs, coms) -> {
					for (OrgModel org : orgs) {
						for (CompanyModel com : coms) {
							if (CommonUtils.isEdit(org.getCompanyId())) {
								if (CommonUtils.isEdit(com.getCompanyId())
										&& org.getCompanyId().equals(com.getCompanyId())) {
									MsCompanyModel model = new MsCompanyModel();
									BeanUtils.copyProperties(com, model);
									taxs.put(model.getTaxNum(), model);
								}
							}
						}
						orgIds.add(org.getOrgStructId());
					}
					return taxs;
				});
		CompletableFuture<Void> allResult = CompletableFuture.allOf(future, future2);
		// join blocks until both stages finish; if either lookup throws, join throws a
		// CompletionException and the request fields below are never set.
		allResult.join();
		logger.info("获取权限组织列表tax结果，taxs：{}", taxs);
		logger.info("获取权限组织列表tax结果，taxsGroup：{}", taxsGroup);
		// The request is written only after the join, so the maps are fully populated by the time
		// they are attached.
		request.setOrgIds(orgIds);
		request.setTaxsMap(taxs);
		request.setTaxsMapGroup(taxsGroup);
	}
	/**
	 * Returns null when there is no context, which the service checks before enriching requests.
	 */
	public UserContext getUserInfo() {
		return this.contextHolder.get();
	}

	public UserSessionInfo getUserSessionInfo() {
		return getUserInfo() != null ? getUserInfo().getUserSessionInfo() : null;
	}

	/**
	 * Returns null whenever there is no context or no session.
	 */
	public Long getUserId() {
		return getUserSessionInfo() != null ? getUserSessionInfo().getSysUserId() : null;
	}

	public Long getGroupId() {
		return getUserSessionInfo() != null ? getUserSessionInfo().getGroupId() : null;
	}

	public String getGroupName() {
		return getUserSessionInfo() != null ? getUserSessionInfo().getGroupName() : null;
	}

	public String getGroupCode() {
		return getUserSessionInfo() != null ? getUserSessionInfo().getGroupCode() : null;
	}

	public String getUserName() {
		return getUserSessionInfo() != null ? getUserSessionInfo().getSysUserName() : null;
	}

	public Long userIdNullas0() {
		return getUserId() == null ? SYS_USER_ID : getUserId();
	}

	/**
	 * A missing group id becomes 0, the same value SYS_USER_ID gives for a missing user.
	 */
	public Long groupIdNullAs0() {
		return getGroupId() == null ? 0 : getGroupId();
	}

	public String userNameNullAsEmpty() {
		return StringUtils.isEmpty(getUserName()) ? "" : getUserName();
	}

	/**
	 * Despite the method name, a missing or empty group name becomes "GROUP", not an empty string.
	 */
	public String groupNameNullAsEmpty() {
		return StringUtils.isEmpty(getGroupName()) ? "GROUP" : getGroupName();
	}

	public String groupCodeNullAsEmpty() {
		return StringUtils.isEmpty(getGroupCode()) ? "" : getGroupCode();
	}

	/**
	 * Fills five fields with their fallbacks: user id 0, user name "", group id 0, group name
	 * "GROUP" and group code "".
	 */
	public void setUserContextInfo(MsRecBaseRequest request) {
		request.setUserId(userIdNullas0());
		request.setCreateUser(userNameNullAsEmpty());
		request.setGroupId(groupIdNullAs0());
		request.setGroupName(groupNameNullAsEmpty());
		request.setGroupCode(groupCodeNullAsEmpty());
	}

}
