/*
 * Backs org and company search pickers by turning remote lookup results into text/value pairs.
 * searchOrg fetches one page of the session user's org list from OrgApiClient and filters it
 * locally by a substring of the org name. searchCompany sends the keyword to GroupApiClient and
 * maps whatever groups come back without further filtering. Both wrap the list in a Response
 * marked OK, including when nothing matched.
 */
package com.calnelor.phoenix.risk.core.impl;

import com.google.common.collect.Lists;
import com.calnelor.bss.external.client.model.GroupModel;
import com.calnelor.bss.external.client.model.SearchGroupListRequest;
import com.calnelor.bss.external.client.model.SearchGroupListResponse;
import com.calnelor.phoenix.risk.client.GroupApiClient;
import com.calnelor.phoenix.risk.client.OrgApiClient;
import com.calnelor.phoenix.risk.vo.CommonQueryCompanyRequest;
import com.calnelor.phoenix.risk.vo.MsEnumBean;
import com.calnelor.ucenter.external.client.model.GetOrgListRequest;
import com.calnelor.ucenter.external.client.model.GetOrgListResponse;
import com.calnelor.ucenter.external.client.model.OrgModel;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class SearchFilterService {

    private static final int PAGENO = 1;

    private static final int PAGESIZE = 20;

    @Autowired
    private GroupApiClient groupApiClient;
    @Autowired
    private OrgApiClient orgApiClient;
    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    /**
     * Matching is a case-sensitive substring test, so keyword "fin" does not keep "Finance"
     * because indexOf returns -1. A whitespace-only keyword counts as blank, and orgs with a null
     * name are skipped. Output keeps input order, and each value is the org struct id as a string.
     */
    public static List<MsEnumBean> groupResponseTrans2EnumBean(List<OrgModel> models, String keyworde) {
        List<MsEnumBean> msEnumBeans = Lists.newArrayList();
        //空关键字匹配所有组织
        String key = StringUtils.isBlank(keyworde) ? "" : keyworde;
        for (OrgModel orgTree : models) {
            //组织名称模糊匹配关键字
            if (orgTree.getOrgName() != null && orgTree.getOrgName().indexOf(key) > -1) {
                MsEnumBean msEnumBean = new MsEnumBean();
                msEnumBean.setText(orgTree.getOrgName());
                msEnumBean.setValue(String.valueOf(orgTree.getOrgStructId()));
                msEnumBeans.add(msEnumBean);
            }
        }
        return msEnumBeans;
    }

    public Response<List<MsEnumBean>> searchOrg(CommonQueryCompanyRequest commonQueryCompanyRequest) {
        UserInfo userInfo = userInfoHolder.get();
        GetOrgListRequest clientRequest = new GetOrgListRequest();
        // Each call gets a fresh random UUID as request id. Page 1 with 1000 rows is requested, so
        // the keyword filter only sees the orgs returned in that single page.
        clientRequest.setAppid("recog");
        clientRequest.setRid(UUID.randomUUID().toString());
        clientRequest.setGroupID(userInfo.getGroupId());
        clientRequest.setUserID(userInfo.getUserId());
        clientRequest.setPage(1);
        clientRequest.setRow(1000);
        userInfo.setGroupId(userInfo.getGroupId());
        GetOrgListResponse orgTree = orgApiClient.getOrgList(clientRequest);
        Response<List<MsEnumBean>> resp = new Response<>();
        resp.setCode(Response.OK);
        // An empty or missing result yields an OK response with an empty list, so callers can't
        // tell "no orgs" from "no matches" by the code.
        if (orgTree.getResult() == null || CollectionUtils.isEmpty(orgTree.getResult())) {
            resp.setResult(Lists.newArrayList());
            return resp;
        }
        List<OrgModel> orgTrees = orgTree.getResult();
        List<MsEnumBean> msEnumBeans = groupResponseTrans2EnumBean(orgTrees, commonQueryCompanyRequest.getKeyWord());
        resp.setResult(msEnumBeans);
        return resp;
    }

    /**
     * 按关键字搜索集团公司(bss)
     */
    public Response<List<MsEnumBean>> searchCompany(CommonQueryCompanyRequest commonQueryCompanyRequest) {
        SearchGroupListRequest clientRequest = new SearchGroupListRequest();
        clientRequest.appid("recog");
        clientRequest.setRid(UUID.randomUUID().toString());
        clientRequest.dataValue(commonQueryCompanyRequest.getKeyWord());
        Response<List<MsEnumBean>> resp = new Response<>();
        resp.setCode(Response.OK);
        resp.setResult(groupResponseTrans2EnumBean(groupApiClient.searchGroupList(clientRequest)));
        return resp;
    }

    /**
     * Maps each group to its name as text and its group id as value, keeping the remote order. The
     * keyword was already applied remotely, so no local filtering happens here.
     */
    public static List<MsEnumBean> groupResponseTrans2EnumBean(SearchGroupListResponse companyListResponse) {
        List<GroupModel> groupModels = companyListResponse.getResult();
        List<MsEnumBean> msEnumBeans = Lists.newArrayList();
        for (GroupModel groupModel : groupModels) {
            MsEnumBean msEnumBean = new MsEnumBean();
            msEnumBean.setText(groupModel.getGroupName());
            msEnumBean.setValue(String.valueOf(groupModel.getGroupId()));
            msEnumBeans.add(msEnumBean);
        }
        return msEnumBeans;
    }


}
