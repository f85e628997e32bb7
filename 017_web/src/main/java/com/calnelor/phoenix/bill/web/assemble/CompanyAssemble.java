/*
 * Static converters that turn company and group search results from the bss client into this
 * service's OrgModel responses or into text/value MsEnumBean lists. Each method walks the
 * response's result list in order and builds one output item per input, so an empty list gives an
 * empty output. The list must be non-null because it is iterated directly. Ids pass through
 * String.valueOf, so a null boxed id becomes the text "null".
 */
package com.calnelor.phoenix.bill.web.assemble;

import com.google.common.collect.Lists;
import com.calnelor.bss.external.client.model.CompanyModel;
import com.calnelor.bss.external.client.model.GroupModel;
import com.calnelor.bss.external.client.model.SearchCompanyListResponse;
import com.calnelor.bss.external.client.model.SearchGroupListResponse;
import com.calnelor.phoenix.bill.app.api.model.CommonQueryOrgResponse;
import com.calnelor.phoenix.bill.app.api.model.OrgModel;
import com.calnelor.seller.config.client.model.MsEnumBean;

import java.util.List;

public class CompanyAssemble {


    public static CommonQueryOrgResponse convertFromBssResponse(SearchCompanyListResponse searchCompanyListResponse) {
        CommonQueryOrgResponse response = new CommonQueryOrgResponse();
        List<OrgModel> result = Lists.newArrayList();
        final List<CompanyModel> companyModels = searchCompanyListResponse.getResult();
        for (CompanyModel companyModel : companyModels) {
            OrgModel orgModel = new OrgModel();
            orgModel.setCompanyId(String.valueOf(companyModel.getCompanyId()));
            // Company rows always get group id "1", whatever the source data holds.
            orgModel.setGroupId("1");
            orgModel.setOrgName(companyModel.getCompanyName());
            // The company code fills both sysOrgId and orgCode.
            orgModel.setSysOrgId(companyModel.getCompanyCode());
            orgModel.setOrgCode(companyModel.getCompanyCode());
            result.add(orgModel);
        }
        response.setResult(result);
        return response;
    }

    public static CommonQueryOrgResponse convertFromBssGroupResponse(SearchGroupListResponse searchCompanyListResponse) {
        CommonQueryOrgResponse response = new CommonQueryOrgResponse();
        List<OrgModel> result = Lists.newArrayList();
        final List<GroupModel> groupModels = searchCompanyListResponse.getResult();
        for (GroupModel companyModel : groupModels) {
            OrgModel orgModel = new OrgModel();
            // For groups the group id fills both companyId and groupId, and sysOrgId stays unset,
            // unlike the company conversion.
            orgModel.setCompanyId(String.valueOf(companyModel.getGroupId()));
            orgModel.setGroupId(String.valueOf(companyModel.getGroupId()));
            orgModel.setOrgName(companyModel.getGroupName());
            orgModel.setOrgCode(companyModel.getGroupCode());
            result.add(orgModel);
        }
        response.setResult(result);
        return response;
    }

    public static List<MsEnumBean> groupResponseTrans2EnumBean(SearchGroupListResponse companyListResponse, Long groupId) {
        List<GroupModel> groupModels = companyListResponse.getResult();
        List<MsEnumBean> msEnumBeans = Lists.newArrayList();
        for (GroupModel groupModel : groupModels) {
            final MsEnumBean msEnumBean = new MsEnumBean();
            // Text is the group name and value is the group id as a string, so id 12 gives value
            // "12".
            msEnumBean.setText(groupModel.getGroupName());
            msEnumBean.setValue(String.valueOf(groupModel.getGroupId()));
            msEnumBeans.add(msEnumBean);
        }
        return msEnumBeans;
    }

    public static List<MsEnumBean> companyResponseTrans2EnumBean(SearchCompanyListResponse companyListResponse) {
        List<CompanyModel> companyModels = companyListResponse.getResult();
        List<MsEnumBean> msEnumBeans = Lists.newArrayList();
        for (CompanyModel companyModel : companyModels) {
            final MsEnumBean msEnumBean = new MsEnumBean();
            msEnumBean.setText(companyModel.getCompanyName());
            // Here the value is the tax number rather than the company id, so callers matching on
            // value get tax numbers.
            msEnumBean.setValue(String.valueOf(companyModel.getTaxNum()));
            msEnumBeans.add(msEnumBean);
        }
        return msEnumBeans;
    }


}
