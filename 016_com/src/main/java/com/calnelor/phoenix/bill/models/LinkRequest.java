/*
 * Carries the order numbers and related seller-group, store and type values of a link request as a
 * mutable bean. Lombok generates equals, hashCode and toString from these fields, while the
 * accessors below are written by hand. No value is checked, and every field starts null.
 */
package com.calnelor.phoenix.bill.models;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

/**
 * 关联订单号入参实体.
 *
 */
@EqualsAndHashCode
@ToString
public class LinkRequest {

    @ApiModelProperty(value = "单据Id")
    private List<String> orderNos;

    @ApiModelProperty(value = "租户id")
    private Long sellerGroupId;

    @ApiModelProperty(value = "是否为最终业务单号")
    private Boolean isFinalOrderNo;

    @ApiModelProperty(value = "门店号")
    private String storeNo;

    @ApiModelProperty(value = "区分type")
    private String type;

    public List<String> getOrderNos() {
        return orderNos;
    }

    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    /**
     * The getter and setter keep the "Is" prefix, so JavaBeans-based mappers see this property as
     * isFinalOrderNo.
     */
    public Boolean getIsFinalOrderNo() {
        return isFinalOrderNo;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public String getType() {
        return type;
    }

    /**
     * This stores the caller's list itself and not a copy, so later changes to that list show
     * through this request.
     */
    public void setOrderNos(List<String> orderNos) {
        this.orderNos = orderNos;
    }

    public void setSellerGroupId(Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
    }

    public void setIsFinalOrderNo(Boolean isFinalOrderNo) {
        this.isFinalOrderNo = isFinalOrderNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public void setType(String type) {
        this.type = type;
    }

}
