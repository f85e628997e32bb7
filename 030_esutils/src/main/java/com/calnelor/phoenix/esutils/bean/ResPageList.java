/*
 * Holds one page of query results of any row type R, together with the total match count and
 * optional bill-level amount, discount and count totals. The two-argument constructor fills only
 * the count and the page. The totals stay null until their setters are called, so readers must
 * handle null.
 */
package com.calnelor.phoenix.esutils.bean;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * @ClassName ResPageList
 * @Description 单据查询数据
 */
public class ResPageList<R> {

    /**
     * Count of all matches across every page, not the size of list; a primitive, so the
     * no-argument constructor leaves it at 0.
     */
    private long total;

    /**
     * Rows of the current page only; the reference passed in is stored as is.
     */
    private List<R> list;

    /**
     * The boxed BigDecimal and Long totals from here down default to null rather than zero, so
     * null means the total was not filled in.
     */
    @ApiModelProperty(value = "未开含税总金额-单据专用")
    private BigDecimal totalAmountWithTax;

    @ApiModelProperty(value = "未开不含税总金额-单据专用")
    private BigDecimal totalAmountWithoutTax;

    @ApiModelProperty(value = "明细总数-单据专用")
    private Long totalDetailsCount;

    @ApiModelProperty(value = "主信息总数-单据专用")
    private Long totalBillCount;

    @ApiModelProperty(value = "含税总折扣-单据专用")
    private BigDecimal discountWithTaxTotal;

    @ApiModelProperty(value = "不含税总折扣-单据专用")
    private BigDecimal discountWithoutTaxTotal;

    public ResPageList() {
    }

    /**
     * Used for plain paged results, where none of the bill-specific totals are set.
     */
    public ResPageList(long total, List<R> list) {
        this.total = total;
        this.list = list;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<R> getList() {
        return list;
    }

    public void setList(List<R> list) {
        this.list = list;
    }


    public BigDecimal getTotalAmountWithTax() {
        return totalAmountWithTax;
    }

    public void setTotalAmountWithTax(BigDecimal totalAmountWithTax) {
        this.totalAmountWithTax = totalAmountWithTax;
    }

    public BigDecimal getTotalAmountWithoutTax() {
        return totalAmountWithoutTax;
    }

    public void setTotalAmountWithoutTax(BigDecimal totalAmountWithoutTax) {
        this.totalAmountWithoutTax = totalAmountWithoutTax;
    }

    public Long getTotalDetailsCount() {
        return totalDetailsCount;
    }

    public void setTotalDetailsCount(Long totalDetailsCount) {
        this.totalDetailsCount = totalDetailsCount;
    }

    public Long getTotalBillCount() {
        return totalBillCount;
    }

    public void setTotalBillCount(Long totalBillCount) {
        this.totalBillCount = totalBillCount;
    }

    public BigDecimal getDiscountWithTaxTotal() {
        return discountWithTaxTotal;
    }

    public void setDiscountWithTaxTotal(BigDecimal discountWithTaxTotal) {
        this.discountWithTaxTotal = discountWithTaxTotal;
    }

    public BigDecimal getDiscountWithoutTaxTotal() {
        return discountWithoutTaxTotal;
    }

    public void setDiscountWithoutTaxTotal(BigDecimal discountWithoutTaxTotal) {
        this.discountWithoutTaxTotal = discountWithoutTaxTotal;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ResPageList{");
        sb.append("total=").append(total);
        // The list is printed through its own toString, so a large page produces a long string.
        sb.append(", list=").append(list);
        sb.append(", totalAmountWithTax=").append(totalAmountWithTax);
        sb.append(", totalAmountWithoutTax=").append(totalAmountWithoutTax);
        sb.append(", totalDetailsCount=").append(totalDetailsCount);
        sb.append(", totalBillCount=").append(totalBillCount);
        sb.append('}');
        return sb.toString();
    }
}
