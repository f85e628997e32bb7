/*
 * Converts company and group search results from the external BSS client into this app's org-list
 * response, and into text/value enum beans. Each static method reads the search response's
 * getResult() list and maps its elements, in order, into a fresh list. No state is shared, so the
 * methods can be called in any order. An empty result gives an empty list, while a null result
 * list makes the for-each loop throw NullPointerException.
 */
package com.calnelor.phoenix.bill.app;

import com.google.common.collect.Lists;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.GroupModel;
import com.calnelor.bss.external.client.model.SearchCompanyListResponse;
import com.calnelor.bss.external.client.model.SearchGroupListResponse;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryOrgResponse;
import com.calnelor.phoenix.bill.app.api.model.OrgModel;
import com.calnelor.seller.config.client.model.MsEnumBean;

import java.util.List;

/**
 * @Description 转化
 * @ClassName CompanyAssemble
 */
public class CompanyAssemble {
    /**
     * Builds one OrgModel per company, so three companies in the response give three orgs in the
     * same order. The company code is written to both sysOrgId and orgCode, and companyId is
     * turned into text, for example 42 becomes "42".
     */
    public static CommonQueryOrgResponse convertFromBssResponse(SearchCompanyListResponse searchCompanyListResponse){
        CommonQueryOrgResponse response = new CommonQueryOrgResponse();

        List<OrgModel> result = Lists.newArrayList();
        List<CompanyModel> companyModels = searchCompanyListResponse.getResult();
        for (CompanyModel companyModel : companyModels) {
            OrgModel orgModel = new OrgModel();
            orgModel.setCompanyId(String.valueOf(companyModel.getCompanyId()));
            // Every company gets the literal group id "1", whatever the company's own data holds.
            orgModel.setGroupId("1");
            orgModel.setOrgName(companyModel.getCompanyName());
            orgModel.setSysOrgId(companyModel.getCompanyCode());
            orgModel.setOrgCode(companyModel.getCompanyCode());
            result.add(orgModel);
        }
        response.setResult(result);
        return response;
    }

    /**
     * Despite the parameter name, this maps groups. The group id is written as both companyId and
     * groupId, and sysOrgId is never set here, so it keeps whatever OrgModel starts with.
     */
    public static CommonQueryOrgResponse convertFromBssGroupResponse(SearchGroupListResponse searchCompanyListResponse){
        CommonQueryOrgResponse response = new CommonQueryOrgResponse();

        List<OrgModel> result = Lists.newArrayList();
        List<GroupModel> groupModels = searchCompanyListResponse.getResult();
        for (GroupModel companyModel : groupModels) {
            OrgModel orgModel = new OrgModel();
            orgModel.setCompanyId(String.valueOf(companyModel.getGroupId()));
            orgModel.setGroupId(String.valueOf(companyModel.getGroupId()));
            orgModel.setOrgName(companyModel.getGroupName());
            orgModel.setOrgCode(companyModel.getGroupCode());
            result.add(orgModel);
        }
        response.setResult(result);
        return response;
    }

    /**
     * Each group becomes one text/value pair, with the group name as text and the group id as text
     * for the value, in the order of the response list.
     */
    public static List<MsEnumBean> groupResponseTrans2EnumBean(SearchGroupListResponse companyListResponse,Long groupId){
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

    /**
     * The value here is the company's tax number, not its id. A company named "A" with tax number
     * 123 becomes text "A", value "123", so a chosen value points to a company by tax number.
     */
    public static List<MsEnumBean> companyResponseTrans2EnumBean(SearchCompanyListResponse companyListResponse){
        List<CompanyModel> companyModels = companyListResponse.getResult();
        List<MsEnumBean> msEnumBeans = Lists.newArrayList();
        for (CompanyModel companyModel : companyModels) {
            MsEnumBean msEnumBean = new MsEnumBean();
            msEnumBean.setText(companyModel.getCompanyName());
            msEnumBean.setValue(String.valueOf(companyModel.getTaxNum()));
            msEnumBeans.add(msEnumBean);
        }
        return msEnumBeans;
    }
}
