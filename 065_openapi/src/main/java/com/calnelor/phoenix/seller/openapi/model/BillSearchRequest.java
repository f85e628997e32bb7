/*
 * Models a bill search query, adding bill filters to the fields inherited from SearchModel: role,
 * status, type and scope lists of organisations, tax numbers and companies. Every field is a plain
 * mutable property with no validation. Codes such as role and the invoiceable flag travel as
 * strings. toString renders the parent's text and the filters for logging.
 */
package com.calnelor.phoenix.seller.openapi.model;

import com.calnelor.phoenix.esutils.bean.SearchModel;
import com.calnelor.xplatframework.apimodel.UserInfo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class BillSearchRequest extends SearchModel {
    /**
     * Held as a String code rather than a number, so a value like "1" is sent as text; nothing
     * here checks that it is one of the two documented codes.
     */
    @ApiModelProperty(value = "1-销方，2-购方")
    private String userRole;
    @ApiModelProperty(value = "单据状态")
    private String billStatus;
    @ApiModelProperty(value = "上传方AR/AP")
    private String uploadSide;
    @ApiModelProperty(value = "对方集团")
    private String otherSideCompanyGroupId;
    @ApiModelProperty(value = "业务单类型[酒店订单、房地产订单]")
    private String billType;
    /**
     * The flag is a String, "0" or "1" per the annotation; this class does no parsing or range
     * check.
     */
    @ApiModelProperty(value = "是否为可开票单据 0-否，1-是")
    private String billForInvoice;
    /**
     * A boxed Long, so it can stay null for list searches and be filled only when one bill's
     * details are wanted.
     */
    @ApiModelProperty(value = "单据Id,查询明细时上传")
    private Long salesbillId;
    @ApiModelProperty(value = "请求来源 1-app")
    private String requestSource;
    /**
     * The three scope lists stay null until set, so callers that read them must handle null as
     * well as an empty list.
     */
    @ApiModelProperty(value = "权限组织列表")
    private List<String> sysOrgIdList;
    @ApiModelProperty("税号列表")
    private List<String> taxNoList;
    @ApiModelProperty("公司Id列表")
    private List<Long> companyIdList;

    /**
     * User context of the request; toString leaves it out.
     */
    @ApiModelProperty(value = "用户对象")
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getUploadSide() {
        return uploadSide;
    }

    public void setUploadSide(String uploadSide) {
        this.uploadSide = uploadSide;
    }

    public String getOtherSideCompanyGroupId() {
        return otherSideCompanyGroupId;
    }

    public void setOtherSideCompanyGroupId(String otherSideCompanyGroupId) {
        this.otherSideCompanyGroupId = otherSideCompanyGroupId;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillForInvoice() {
        return billForInvoice;
    }

    public void setBillForInvoice(String billForInvoice) {
        this.billForInvoice = billForInvoice;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public List<String> getSysOrgIdList() {
        return sysOrgIdList;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through this request.
     */
    public void setSysOrgIdList(List<String> sysOrgIdList) {
        this.sysOrgIdList = sysOrgIdList;
    }

    public List<String> getTaxNoList() {
        return taxNoList;
    }

    public void setTaxNoList(List<String> taxNoList) {
        this.taxNoList = taxNoList;
    }

    public List<Long> getCompanyIdList() {
        return companyIdList;
    }

    public void setCompanyIdList(List<Long> companyIdList) {
        this.companyIdList = companyIdList;
    }

    @Override
    public String toString() {
        // Builds one line from the parent's toString followed by each filter; a null field prints
        // as the word null.
        final StringBuffer sb = new StringBuffer("BillSearchModel{");
        sb.append(super.toString()).append('\'');
        sb.append("userRole='").append(userRole).append('\'');
        sb.append(", billStatus='").append(billStatus).append('\'');
        sb.append(", uploadSide='").append(uploadSide).append('\'');
        sb.append(", otherSideCompanyGroupId='").append(otherSideCompanyGroupId).append('\'');
        sb.append(", billType='").append(billType).append('\'');
        sb.append(", billForInvoice='").append(billForInvoice).append('\'');
        // Numeric and list values are appended without quotes, while string fields are wrapped in
        // single quotes, e.g. userRole='1', salesbillId=42, taxNoList=[A, B].
        sb.append(", salesbillId=").append(salesbillId);
        sb.append(", requestSource='").append(requestSource).append('\'');
        sb.append(", sysOrgIdList=").append(sysOrgIdList);
        sb.append(", taxNoList=").append(taxNoList);
        sb.append(", companyIdList=").append(companyIdList);
        sb.append('}');
        return sb.toString();
    }
}
