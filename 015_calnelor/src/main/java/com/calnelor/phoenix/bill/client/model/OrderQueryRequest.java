/*
 * Carries the filters of an order lookup as thirteen nullable fields, each with a plain getter and
 * setter and a Swagger description, so a caller can fill only the criteria it needs and leave the
 * rest null. equals, hashCode and toString all read the fields through the getters, so two
 * requests with the same values compare equal, hash alike and print alike. No setter checks or
 * copies its argument, so code that reads the request must cope with nulls and with lists or maps
 * the caller can still change.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

/**
 * 订单查询对象
 */
@ApiModel(description = "订单查询对象")
public class OrderQueryRequest {

    /**
     * A single order number, while orderNos below holds several; both take part in equality, so a
     * request with "X" here and one with ["X"] in orderNos are not equal.
     */
    @ApiModelProperty("订单号")
    private String orderNo;

    @ApiModelProperty("订单号")
    private List<String> orderNos;

    @ApiModelProperty("销方税号")
    private String sellerTaxNo;

    @ApiModelProperty("组织id")
    private Long sysOrgId;

    @ApiModelProperty("业务单类型")
    private String salesbillType;

    @ApiModelProperty("查询渠道")
    private String customerNo;

    /**
     * Boxed Boolean, so null, true and false are three separate states; equals treats null and
     * false as different, and unboxing a null value throws a NullPointerException.
     */
    @ApiModelProperty("查询渠道")
    private Boolean remote;

    @ApiModelProperty("销方租户")
    private Long sellerGroupId;

    /**
     * Free-form string pairs; the setter keeps the caller's map itself, so entries added to that
     * map later show up in this request, in its equality and in its hash.
     */
    @ApiModelProperty("其他参数")
    private Map<String,String> params;

    @ApiModelProperty("是否H5接口请求")
    private Boolean isH5FixGoods;

    @ApiModelProperty("待开申请流水号")
    private String serialNo;

    /**
     * Only the codes 1 and 2 are described; the field accepts any Integer or null and nothing in
     * this class rejects other values.
     */
    @ApiModelProperty("调用场景：1-手工开具查询 2-h5开具查询")
    private Integer invokeFrom;

    @ApiModelProperty("是否为最终业务单号")
    private Boolean isFinalOrderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public List<String> getOrderNos() {
        return orderNos;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public Long getSysOrgId() {
        return sysOrgId;
    }

    public String getSalesbillType() {
        return salesbillType;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public Boolean getRemote() {
        return remote;
    }

    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Boolean getIsH5FixGoods() {
        return isH5FixGoods;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public Integer getInvokeFrom() {
        return invokeFrom;
    }

    public Boolean getIsFinalOrderNo() {
        return isFinalOrderNo;
    }

    public void setOrderNo(final String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Stores the list reference as given, with no copy and no null check; an empty list and null
     * are different values for equals and hashCode.
     */
    public void setOrderNos(final List<String> orderNos) {
        this.orderNos = orderNos;
    }

    public void setSellerTaxNo(final String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public void setSysOrgId(final Long sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    public void setSalesbillType(final String salesbillType) {
        this.salesbillType = salesbillType;
    }

    public void setCustomerNo(final String customerNo) {
        this.customerNo = customerNo;
    }

    public void setRemote(final Boolean remote) {
        this.remote = remote;
    }

    public void setSellerGroupId(final Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
    }

    public void setParams(final Map<String, String> params) {
        this.params = params;
    }

    public void setIsH5FixGoods(final Boolean isH5FixGoods) {
        this.isH5FixGoods = isH5FixGoods;
    }

    public void setSerialNo(final String serialNo) {
        this.serialNo = serialNo;
    }

    public void setInvokeFrom(final Integer invokeFrom) {
        this.invokeFrom = invokeFrom;
    }

    public void setIsFinalOrderNo(final Boolean isFinalOrderNo) {
        this.isFinalOrderNo = isFinalOrderNo;
    }

    /**
     * Compares all thirteen fields with a null-safe test: two nulls match, a null against a value
     * does not, otherwise the value's own equals decides. The order of checks differs from the
     * declaration order, which only changes which mismatch returns first, not the answer.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderQueryRequest)) return false;
        final OrderQueryRequest other = (OrderQueryRequest) o;
        // Asking other whether it accepts this keeps equality symmetric: a.equals(b) gives false
        // when b's class has narrowed canEqual to its own type.
        if (!other.canEqual(this)) return false;
        final Object this$sysOrgId = this.getSysOrgId();
        final Object other$sysOrgId = other.getSysOrgId();
        if (this$sysOrgId == null ? other$sysOrgId != null : !this$sysOrgId.equals(other$sysOrgId)) return false;
        final Object this$remote = this.getRemote();
        final Object other$remote = other.getRemote();
        if (this$remote == null ? other$remote != null : !this$remote.equals(other$remote)) return false;
        final Object this$sellerGroupId = this.getSellerGroupId();
        final Object other$sellerGroupId = other.getSellerGroupId();
        if (this$sellerGroupId == null ? other$sellerGroupId != null : !this$sellerGroupId.equals(other$sellerGroupId))
            return false;
        final Object this$isH5FixGoods = this.getIsH5FixGoods();
        final Object other$isH5FixGoods = other.getIsH5FixGoods();
        if (this$isH5FixGoods == null ? other$isH5FixGoods != null : !this$isH5FixGoods.equals(other$isH5FixGoods))
            return false;
        final Object this$invokeFrom = this.getInvokeFrom();
        final Object other$invokeFrom = other.getInvokeFrom();
        if (this$invokeFrom == null ? other$invokeFrom != null : !this$invokeFrom.equals(other$invokeFrom))
            return false;
        final Object this$isFinalOrderNo = this.getIsFinalOrderNo();
        final Object other$isFinalOrderNo = other.getIsFinalOrderNo();
        if (this$isFinalOrderNo == null ? other$isFinalOrderNo != null : !this$isFinalOrderNo.equals(other$isFinalOrderNo))
            return false;
        final Object this$orderNo = this.getOrderNo();
        final Object other$orderNo = other.getOrderNo();
        if (this$orderNo == null ? other$orderNo != null : !this$orderNo.equals(other$orderNo)) return false;
        final Object this$orderNos = this.getOrderNos();
        final Object other$orderNos = other.getOrderNos();
        if (this$orderNos == null ? other$orderNos != null : !this$orderNos.equals(other$orderNos)) return false;
        final Object this$sellerTaxNo = this.getSellerTaxNo();
        final Object other$sellerTaxNo = other.getSellerTaxNo();
        if (this$sellerTaxNo == null ? other$sellerTaxNo != null : !this$sellerTaxNo.equals(other$sellerTaxNo))
            return false;
        final Object this$salesbillType = this.getSalesbillType();
        final Object other$salesbillType = other.getSalesbillType();
        if (this$salesbillType == null ? other$salesbillType != null : !this$salesbillType.equals(other$salesbillType))
            return false;
        final Object this$customerNo = this.getCustomerNo();
        final Object other$customerNo = other.getCustomerNo();
        if (this$customerNo == null ? other$customerNo != null : !this$customerNo.equals(other$customerNo))
            return false;
        final Object this$params = this.getParams();
        final Object other$params = other.getParams();
        if (this$params == null ? other$params != null : !this$params.equals(other$params)) return false;
        final Object this$serialNo = this.getSerialNo();
        final Object other$serialNo = other.getSerialNo();
        if (this$serialNo == null ? other$serialNo != null : !this$serialNo.equals(other$serialNo)) return false;
        return true;
    }

    /**
     * Accepts any OrderQueryRequest, subclasses included; a subclass that adds fields must
     * override this to test for its own type, because equals relies on it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrderQueryRequest;
    }

    /**
     * Folds the same thirteen fields as equals, in the same order, into one int: result starts at
     * 1 and each field does result * 59 plus its hash, or 43 for null. With all fields null the
     * first steps give 1*59+43 = 102 and 102*59+43 = 6061; later steps overflow and wrap silently
     * in int arithmetic. A field dropped from equals must also leave this method, or two equal
     * requests could get different hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sysOrgId = this.getSysOrgId();
        result = result * PRIME + ($sysOrgId == null ? 43 : $sysOrgId.hashCode());
        final Object $remote = this.getRemote();
        result = result * PRIME + ($remote == null ? 43 : $remote.hashCode());
        final Object $sellerGroupId = this.getSellerGroupId();
        result = result * PRIME + ($sellerGroupId == null ? 43 : $sellerGroupId.hashCode());
        final Object $isH5FixGoods = this.getIsH5FixGoods();
        result = result * PRIME + ($isH5FixGoods == null ? 43 : $isH5FixGoods.hashCode());
        final Object $invokeFrom = this.getInvokeFrom();
        result = result * PRIME + ($invokeFrom == null ? 43 : $invokeFrom.hashCode());
        final Object $isFinalOrderNo = this.getIsFinalOrderNo();
        result = result * PRIME + ($isFinalOrderNo == null ? 43 : $isFinalOrderNo.hashCode());
        final Object $orderNo = this.getOrderNo();
        result = result * PRIME + ($orderNo == null ? 43 : $orderNo.hashCode());
        final Object $orderNos = this.getOrderNos();
        result = result * PRIME + ($orderNos == null ? 43 : $orderNos.hashCode());
        final Object $sellerTaxNo = this.getSellerTaxNo();
        result = result * PRIME + ($sellerTaxNo == null ? 43 : $sellerTaxNo.hashCode());
        final Object $salesbillType = this.getSalesbillType();
        result = result * PRIME + ($salesbillType == null ? 43 : $salesbillType.hashCode());
        final Object $customerNo = this.getCustomerNo();
        result = result * PRIME + ($customerNo == null ? 43 : $customerNo.hashCode());
        final Object $params = this.getParams();
        result = result * PRIME + ($params == null ? 43 : $params.hashCode());
        final Object $serialNo = this.getSerialNo();
        result = result * PRIME + ($serialNo == null ? 43 : $serialNo.hashCode());
        return result;
    }

    /**
     * Prints the fields in declaration order, unlike equals and hashCode; lists and maps print
     * through their own toString, and a null field prints as null.
     */
    public String toString() {
        return "OrderQueryRequest(orderNo=" + this.getOrderNo() + ", orderNos=" + this.getOrderNos() + ", sellerTaxNo=" + this.getSellerTaxNo() + ", sysOrgId=" + this.getSysOrgId() + ", salesbillType=" + this.getSalesbillType() + ", customerNo=" + this.getCustomerNo() + ", remote=" + this.getRemote() + ", sellerGroupId=" + this.getSellerGroupId() + ", params=" + this.getParams() + ", isH5FixGoods=" + this.getIsH5FixGoods() + ", serialNo=" + this.getSerialNo() + ", invokeFrom=" + this.getInvokeFrom() + ", isFinalOrderNo=" + this.getIsFinalOrderNo() + ")";
    }
}
