/*
 * Builds option lists of companies, groups and organisations for the bill web layer by querying
 * remote clients and converting their responses through CompanyAssemble. searchCompany runs a
 * company-name search, limited to the session's group when searchType is empty or "1". It then
 * merges in extra companies from the config service through getConfigCompany, which appends to the
 * same list in place. searchCompanyGroup either answers from the session alone or runs a remote
 * group search, and searchOrg lists the companies of the session's group. Each remote request
 * carries the app id "bill-app" and a fresh random UUID as rid.
 */
package com.calnelor.phoenix.bill.web.core.impl;

import com.google.common.collect.Lists;
import com.calnelor.bss.external.client.model.SearchCompanyListRequest;
import com.calnelor.bss.external.client.model.SearchCompanyListResponse;
import com.calnelor.bss.external.client.model.SearchGroupListRequest;
import com.calnelor.bss.external.client.model.SearchGroupListResponse;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryCompanyRequest;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryOrgResponse;
import com.calnelor.phoenix.bill.web.assemble.CompanyAssemble;
import com.calnelor.phoenix.bill.web.client.BillCompanyClient;
import com.calnelor.phoenix.bill.web.client.BillGroupClient;
import com.calnelor.phoenix.bill.web.client.ConfigCompanyClient;
import com.calnelor.phoenix.bill.web.core.service.BillCommonService;
import com.calnelor.phoenix.bill.web.utils.CommonTools;
import com.calnelor.phoenix.bill.web.utils.JsonUtils;
import com.calnelor.seller.config.client.model.ConfigCompanyModel;
import com.calnelor.seller.config.client.model.ConfigCompanyQueryRequest;
import com.calnelor.seller.config.client.model.ConfigCompanyQueryResponse;
import com.calnelor.seller.config.client.model.MsEnumBean;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplatsecurity.domain.ContextHolder;
import com.calnelor.xplatsecurity.domain.UserContext;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BillCommonServiceImpl implements BillCommonService {

	private static final Logger logger = LoggerFactory.getLogger(BillCommonServiceImpl.class);

	@Autowired
	private BillCompanyClient billCompanyClient;

	@Autowired
	private BillGroupClient billGroupClient;
	@Autowired
	ConfigCompanyClient configCompanyClient;
	/**
	 * Gives the current request's UserContext; searchCompany reads its session info in addition to
	 * the session passed in as a parameter.
	 */
	@Autowired
	ContextHolder<UserContext> contextHolder;
	/**
	 * searchCompany fills this with the current user, converted from the context session, before
	 * any remote call is made.
	 */
	@Autowired
	private UserInfoHolder<UserInfo> userInfoHolder;


	@Override
	public List<MsEnumBean> searchCompany(CommonQueryCompanyRequest commonQueryCompanyRequest,UserSessionInfo userSessionInfo) {
		// The context session is logged and converted apart from the userSessionInfo argument, so
		// the two can differ; only the argument decides the group filter and the config lookup
		// below.
		UserSessionInfo userSessionInfo2 = contextHolder.get().getUserSessionInfo();
		logger.info("bill查询公司获取web:{}",JsonUtils.writeObjectToJson(userSessionInfo2));
		UserInfo userInfo_header = CommonTools.conversion(contextHolder.get().getUserSessionInfo());
		// Put in place before billCompanyClient and configCompanyClient are called, so it is set
		// for the whole remote part of this request.
		userInfoHolder.put(userInfo_header);
		String searchType = commonQueryCompanyRequest.getSearchType();
		SearchCompanyListRequest searchCompanyListRequest = new SearchCompanyListRequest();

		Long groupId = null;
		// The group filter applies only for an empty or "1" searchType; any other value, such as
		// "2", or a null session leaves groupId null, and the search is then not limited to a
		// group.
		if(StringUtils.isEmpty(searchType)|| StringUtils.equals("1",searchType)){
			groupId = Objects.nonNull(userSessionInfo)? userSessionInfo.getGroupId() : null;
		}

		if(groupId!=null){
			searchCompanyListRequest.setGroupId(groupId);
		}
		// Searches by company name with the keyword and asks for the first page (0) of at most 50
		// rows.
		searchCompanyListRequest.dataType(SearchCompanyListRequest.DataTypeEnum.COMPANYNAME);
		searchCompanyListRequest.appid("bill-app");
		searchCompanyListRequest.dataValue(commonQueryCompanyRequest.getKeyWord() );
		searchCompanyListRequest.setRid(UUID.randomUUID().toString());
		searchCompanyListRequest.setPage(0);
		searchCompanyListRequest.setRow(50);
		SearchCompanyListResponse companyListResponse = billCompanyClient.searchCompanyList(searchCompanyListRequest);
		List<MsEnumBean> enumBeans = CompanyAssemble.companyResponseTrans2EnumBean(companyListResponse);
		logger.info("sessionInfo:{}",JsonUtils.writeObjectToJson(userSessionInfo));
		String keyword = commonQueryCompanyRequest.getKeyWord();
		// The config lookup is scoped to the session's group whatever searchType was, and uses 0
		// when there is no session.
		groupId = userSessionInfo != null ? userSessionInfo.getGroupId() : 0;
		// Appends to enumBeans in place, so the returned list holds the company search results
		// first and config-only companies after them.
		getConfigCompany(groupId, keyword, enumBeans);

		return enumBeans;
	}

	@Override
	public List<MsEnumBean> searchCompanyGroup(CommonQueryCompanyRequest commonQueryCompanyRequest,UserSessionInfo userSessionInfo) {
		String searchType = commonQueryCompanyRequest.getSearchType();
		SearchGroupListResponse companyListResponse = null;
		// For an empty or "1" type the answer is one option built from the session, with the group
		// id as text for value and the group name as text, and no remote call is made.
		if(StringUtils.isEmpty(searchType)|| StringUtils.equals("1",searchType)){

			MsEnumBean msEnumBean = new MsEnumBean();
			msEnumBean.setValue(String.valueOf(userSessionInfo.getGroupId()));
			msEnumBean.setText(userSessionInfo.getGroupName());
			Response response = new Response();
			response.setCode(Response.OK);
			List<MsEnumBean> msEnumBeans = Lists.newArrayList(msEnumBean);
			return msEnumBeans;
		}else {
			// Any other type searches groups by keyword; no page or row count is set.
			SearchGroupListRequest searchCompanyListRequest = new SearchGroupListRequest();

			searchCompanyListRequest.appid("bill-app");
			searchCompanyListRequest.dataValue(commonQueryCompanyRequest.getKeyWord());
			searchCompanyListRequest.setRid(UUID.randomUUID().toString());
			companyListResponse = billGroupClient.searchGroupList(searchCompanyListRequest);
		}
		// userSessionInfo is dereferenced on both paths, so it must not be null; its group id goes
		// to the converter along with the search result.
		return CompanyAssemble.groupResponseTrans2EnumBean(companyListResponse,userSessionInfo.getGroupId());
	}

	@Override
	public CommonQueryOrgResponse searchOrg(UserSessionInfo userSessionInfo) {
		// Lists the companies of the session's group with no keyword and no page or row limit;
		// userSessionInfo must not be null.
		SearchCompanyListRequest searchCompanyListRequest = new SearchCompanyListRequest();
		searchCompanyListRequest.setGroupId(userSessionInfo.getGroupId());
		searchCompanyListRequest.appid("bill-app");
		searchCompanyListRequest.setRid(UUID.randomUUID().toString());
		return CompanyAssemble.convertFromBssResponse(billCompanyClient.searchCompanyList(searchCompanyListRequest));
	}

	// Appends configured companies whose names are not yet in enumBeans; failures are only logged
	private void getConfigCompany(Long groupId, String keyword, List<MsEnumBean> enumBeans) {
		// Each config company name is checked against the values already in enumBeans: with values
		// [A, B] and config names [B, C], only C is appended, as a bean whose value and text are
		// both C and whose defaultflag is 0.
		try {
        	ConfigCompanyQueryRequest configCompanyQueryRequest = new ConfigCompanyQueryRequest();
        	configCompanyQueryRequest.setGroupId(groupId);
        	configCompanyQueryRequest.setKeyword(keyword);

			ConfigCompanyQueryResponse configCompanyQueryResponse = configCompanyClient.queryConfigCompany(configCompanyQueryRequest);
			// A null or empty config list adds nothing; a null response throws inside the try and
			// is only logged.
			if (!CollectionUtils.isEmpty(configCompanyQueryResponse.getList())) {
				ArrayList<String> companyNames = Lists.newArrayList();
				// companyNames is built once before the loop, so a name repeated within the config
				// list is appended once per occurrence.
				enumBeans.stream().forEach(item -> companyNames.add(item.getValue()));

				List<ConfigCompanyModel> listCompanyModel = configCompanyQueryResponse.getList();
				listCompanyModel.stream().forEach(data -> {
					if (!companyNames.contains(data.getCompanyName())) {
						MsEnumBean msEnumBean = new MsEnumBean();
						msEnumBean.setValue(data.getCompanyName());
						msEnumBean.setText(data.getCompanyName());
						msEnumBean.setDefaultflag(0);
						enumBeans.add(msEnumBean);
					}
				});
			}
		} catch (Exception e) {
			// The caller gets the company search results plus any beans appended before the
			// failure, with no sign that the config lookup failed.
			logger.error("获取非运营公司,异常------", e);
		}
	}
}
