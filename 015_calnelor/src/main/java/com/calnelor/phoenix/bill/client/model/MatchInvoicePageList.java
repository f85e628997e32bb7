/*
 * Generic page-of-results wrapper for an invoice match query: list holds one page of items of type
 * R, total holds the overall count, and alreadyMakeAmountWithTax holds a tax-inclusive amount
 * already invoiced. The class only stores what a caller sets; nothing derives total or the amount
 * from list.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * 匹配发票查询返回对象
 */
@ApiModel
public class MatchInvoicePageList<R> {
    @ApiModelProperty(value = "发票信息")
    private List<R> list;

    /**
     * Primitive long, so an unset total reads as 0 rather than null and is compared with == in
     * equals.
     */
    @ApiModelProperty(value = "总条数")
    private long total;

    @ApiModelProperty(value = "已开含税金额")
    private BigDecimal alreadyMakeAmountWithTax;

    public List<R> getList() {
        return list;
    }

    public void setList(List<R> list) {
        this.list = list;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public BigDecimal getAlreadyMakeAmountWithTax() {
        return alreadyMakeAmountWithTax;
    }

    public void setAlreadyMakeAmountWithTax(BigDecimal alreadyMakeAmountWithTax) {
        this.alreadyMakeAmountWithTax = alreadyMakeAmountWithTax;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The wildcard cast is needed because R is erased at runtime. As a result, two pages with
        // different type arguments but equal contents compare equal.
        MatchInvoicePageList<?> that = (MatchInvoicePageList<?>) o;
        // Objects.equals delegates to BigDecimal.equals, which also compares scale, so amounts of
        // 10.0 and 10.00 make two pages unequal.
        return total == that.total &&
            Objects.equals(list, that.list) &&
            Objects.equals(alreadyMakeAmountWithTax, that.alreadyMakeAmountWithTax);
    }

    @Override
    public int hashCode() {
        return Objects.hash(list, total, alreadyMakeAmountWithTax);
    }

    @Override
    public String toString() {
        return "MatchInvoicePageList{" + "list=" + list + ", total=" + total + ", alreadyMakeAmountWithTax="
            + alreadyMakeAmountWithTax + '}';
    }
}
