/*
 * Carries one sales bill header paired with one combination-aware item record as a single row of a
 * detail-mode query result. It follows the same shape as the plain detail row but uses a different
 * item type, held in the capitalised field OrdSalesbillItemWithCombVO that the item getter and
 * setter are named after. Both fields may be null, and equality, hashing and the text form all use
 * only these two fields.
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
public class OrdSalesbillDetailWithCombVO {


    @ApiModelProperty(value = "单据主信息")
    private OrdSalesbillVO ordSalesbillVO;

    @ApiModelProperty(value = "单据明细信息")
    private OrdSalesbillItemWithCombVO OrdSalesbillItemWithCombVO;

    public OrdSalesbillDetailWithCombVO() {
    }

    /**
     * Assigns both references directly; the second parameter shares the field's name, so the this
     * qualifier is what makes the assignment reach the field.
     */
    public OrdSalesbillDetailWithCombVO(OrdSalesbillVO ordSalesbillVO, OrdSalesbillItemWithCombVO OrdSalesbillItemWithCombVO) {
        this.ordSalesbillVO = ordSalesbillVO;
        this.OrdSalesbillItemWithCombVO = OrdSalesbillItemWithCombVO;
    }

    public OrdSalesbillVO getOrdSalesbillVO() {
        return ordSalesbillVO;
    }

    public void setOrdSalesbillVO(OrdSalesbillVO ordSalesbillVO) {
        this.ordSalesbillVO = ordSalesbillVO;
    }

    public OrdSalesbillItemWithCombVO getOrdSalesbillItemWithCombVO() {
        return OrdSalesbillItemWithCombVO;
    }

    public void setOrdSalesbillItemWithCombVO(OrdSalesbillItemWithCombVO OrdSalesbillItemWithCombVO) {
        this.OrdSalesbillItemWithCombVO = OrdSalesbillItemWithCombVO;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("OrdSalesbillDetailVO{");
        sb.append("ordSalesbillVO=").append(ordSalesbillVO);
        sb.append(", OrdSalesbillItemWithCombVO=").append(OrdSalesbillItemWithCombVO);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison keeps a subclass instance from ever equalling this one, even with
        // matching fields.
        if (o == null || getClass() != o.getClass()) return false;
        OrdSalesbillDetailWithCombVO that = (OrdSalesbillDetailWithCombVO) o;
        return Objects.equals(ordSalesbillVO, that.ordSalesbillVO) &&
                Objects.equals(OrdSalesbillItemWithCombVO, that.OrdSalesbillItemWithCombVO);
    }

    @Override
    public int hashCode() {
        // Hash inputs are exactly the fields compared in equals, keeping the two consistent.
        return Objects.hash(ordSalesbillVO, OrdSalesbillItemWithCombVO);
    }
}
