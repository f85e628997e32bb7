/*
 * Query parameters for searching bills. They filter on status, uploading side (AR/AP), the other
 * side's group, bill type and invoiceability, and add a bill id when details are wanted, nested
 * search filters, a sort, paging and a creation-time range. Paging starts at page 1 with size 10
 * unless a setter replaces those values. A setter given null overwrites the default with null.
 * toString renders every field on one line.
 */
package com.calnelor.phoenix.bill.app.api.model;

import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.bean.SearchSort;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class BillSearchRequest {

    /**
     * The public no-argument constructor lets a deserializer create the object before calling
     * setters. The field initializers still run, giving pageNo 1 and pageSize 10.
     */
    public BillSearchRequest() {
    }

    @ApiModelProperty(value = "单据状态")
    private String billStatus;

    /**
     * 上传方AR/AP
     */
    @ApiModelProperty(value = "上传方AR/AP")
    private String uploadSide;
    /**
     * 对方集团
     */
    @ApiModelProperty(value = "对方集团")
    private String otherSideCompanyGroupId;
    /**
     * 业务单类型[酒店订单、房地产订单]
     */
    @ApiModelProperty(value = "业务单类型[酒店订单、房地产订单]")
    private String billType;

    /**
     * This is a string code rather than a boolean: per the annotation "0" means no and "1" means
     * yes. Nothing in this class checks the value.
     */
    @ApiModelProperty(value = "是否为可开票单据 0-否，1-是")
    private String billForInvoice;

    @ApiModelProperty(value = "单据Id,查询明细时上传")
    private Long salesbillId;

    /**
     * The filters form a list of lists of SearchFilter. This class only carries them, so how the
     * inner and outer lists combine is decided by the code that reads them.
     */
    @ApiModelProperty(value = "查询条件，二维数组")
    private List<List<SearchFilter>> groups;
    @ApiModelProperty(value = "排序对象")
    private SearchSort sort;
    /**
     * The default of 1 applies only when the request omits the field. An explicit null from
     * setPageNo replaces it, and so does 0.
     */
    @ApiModelProperty(value = "分页下标")
    private Integer pageNo = 1;
    @ApiModelProperty(value = "分页大小")
    private Integer pageSize = 10;

    /**
     * The date range is a list of Long values. Nothing here enforces exactly two elements or their
     * order.
     */
    @ApiModelProperty(value = "搜索日期范围")
    private List<Long> createTime;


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

    public List<List<SearchFilter>> getGroups() {
        return groups;
    }

    public void setGroups(List<List<SearchFilter>> groups) {
        this.groups = groups;
    }

    public SearchSort getSort() {
        return sort;
    }

    public void setSort(SearchSort sort) {
        this.sort = sort;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public List<Long> getCreateTime() {
        return createTime;
    }

    public void setCreateTime(List<Long> createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while the others are appended as they are.
        // Null fields print as null, and groups and sort print through their own toString.
        final StringBuffer sb = new StringBuffer("BillSearchRequest{");
        sb.append("billStatus='").append(billStatus).append('\'');
        sb.append(", uploadSide='").append(uploadSide).append('\'');
        sb.append(", otherSideCompanyGroupId='").append(otherSideCompanyGroupId).append('\'');
        sb.append(", billType='").append(billType).append('\'');
        sb.append(", billForInvoice='").append(billForInvoice).append('\'');
        sb.append(", salesbillId=").append(salesbillId);
        sb.append(", groups=").append(groups);
        sb.append(", sort=").append(sort);
        sb.append(", pageNo=").append(pageNo);
        sb.append(", pageSize=").append(pageSize);
        sb.append(", createTime=").append(createTime);
        sb.append('}');
        return sb.toString();
    }
}
