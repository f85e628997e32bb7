/*
 * Carries one sales bill header paired with one bill item record as a single row of a detail-mode
 * query result, with Swagger annotations describing both fields for the API docs. The object is
 * filled either through the two-argument constructor or through the no-argument constructor plus
 * setters, and either field may stay null. Equality, hashing and the text form all derive from
 * just these two fields.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 请求响应参数
 *
 */
@ApiModel(description = "明细模式查询返回数据对象")
public class OrdSalesbillDetailVO {


    @ApiModelProperty(value = "单据主信息")
    private OrdSalesbillVO ordSalesbillVO;

    @ApiModelProperty(value = "单据明细信息")
    private OrdSalesbillItemVO ordSalesbillItemVO;

    public OrdSalesbillDetailVO() {
    }

    /**
     * Stores both references as given, without null checks, so a row can be built in one step.
     */
    public OrdSalesbillDetailVO(OrdSalesbillVO ordSalesbillVO, OrdSalesbillItemVO ordSalesbillItemVO) {
        this.ordSalesbillVO = ordSalesbillVO;
        this.ordSalesbillItemVO = ordSalesbillItemVO;
    }

    public OrdSalesbillVO getOrdSalesbillVO() {
        return ordSalesbillVO;
    }

    public void setOrdSalesbillVO(OrdSalesbillVO ordSalesbillVO) {
        this.ordSalesbillVO = ordSalesbillVO;
    }

    public OrdSalesbillItemVO getOrdSalesbillItemVO() {
        return ordSalesbillItemVO;
    }

    public void setOrdSalesbillItemVO(OrdSalesbillItemVO ordSalesbillItemVO) {
        this.ordSalesbillItemVO = ordSalesbillItemVO;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("OrdSalesbillDetailVO{");
        sb.append("ordSalesbillVO=").append(ordSalesbillVO);
        sb.append(", ordSalesbillItemVO=").append(ordSalesbillItemVO);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an instance never equals a subclass instance, even with
        // equal fields.
        if (o == null || getClass() != o.getClass()) return false;
        OrdSalesbillDetailVO that = (OrdSalesbillDetailVO) o;
        return Objects.equals(ordSalesbillVO, that.ordSalesbillVO) &&
                Objects.equals(ordSalesbillItemVO, that.ordSalesbillItemVO);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal rows always produce the same
        // hash.
        return Objects.hash(ordSalesbillVO, ordSalesbillItemVO);
    }
}
