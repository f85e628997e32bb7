/*
 * Turns tenant and company lists from the user center into MsEnumBean lists for use as selectable
 * enumerations, one bean per element in input order. Tenants fill text and value, while companies
 * also fill code.
 */
package com.calnelor.phoenix.bill.converters;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.infrastructure.usercenter.model.CompanyData;
import com.calnelor.phoenix.infrastructure.usercenter.model.TenantData;
import com.calnelor.seller.config.client.model.MsEnumBean;

import java.util.List;

public class CompanyAssemble {

    /**
     * 租户组织信息 转 租户列表 [供后续枚举使用]
     *
     * @param tenantDataList 调用接口返回的租户数据列表信息
     * @return tenant
     */

    public static List<MsEnumBean> groupResponseTrans2EnumBean(List<TenantData> tenantDataList) {

        List<MsEnumBean> msEnumBeans = Lists.newArrayList();
        // The list must not be null, because a for-each over null throws NullPointerException; an
        // empty list gives an empty result.
        for (TenantData tenantData : tenantDataList) {
            MsEnumBean msEnumBean = new MsEnumBean();
            msEnumBean.setText(tenantData.getTenantName());
            msEnumBean.setValue(String.valueOf(tenantData.getTenantId()));
            msEnumBeans.add(msEnumBean);
        }
        return msEnumBeans;
    }

    /**
     * 公司组织信息 转 公司列表 [供后续枚举使用]
     *
     * @param CompanyDataList 调用接口返回的公司数据列表信息
     * @return company
     */
    public static List<MsEnumBean> companyResponseTrans2EnumBean(List<CompanyData> CompanyDataList) {
        List<MsEnumBean> msEnumBeans = Lists.newArrayList();
        for (CompanyData companyData : CompanyDataList) {
            MsEnumBean msEnumBean = new MsEnumBean();
            // For companies the id goes to code and the tax number to value. A consumer reading
            // value therefore gets the tax number here, whereas for tenants it gets the tenant id.
            msEnumBean.setCode(String.valueOf(companyData.getCompanyId()));
            msEnumBean.setText(companyData.getCompanyName());
            msEnumBean.setValue(String.valueOf(companyData.getTaxNum()));
            msEnumBeans.add(msEnumBean);
        }
        return msEnumBeans;
    }
}
