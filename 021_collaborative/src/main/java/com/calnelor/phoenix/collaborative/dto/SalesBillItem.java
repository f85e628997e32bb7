/*
 * Holds one sales bill line: its id and numbers, its amount with tax, the amount with tax already
 * recorded against it, and the invoice items linked to it. No method derives or checks these
 * values, so any rule tying the already-recorded amount to the line amount must be kept by
 * callers.
 */
package com.calnelor.phoenix.collaborative.dto;

import java.math.BigDecimal;
import java.util.List;

/**
 * 销售单明细.
 *
 */
public class SalesBillItem {

    private Long salesbillItemId; //销售单明细ID

    private String orderDetailNo = null; //订单明细编号

    private String salesbillItemNo = null; //销售单明细编号

    private BigDecimal amountWithTax;

    private BigDecimal alreayAmountWithTax;

    /**
     * Each entry is an invoice line tied to this sales bill line; the list starts null and is
     * stored as passed.
     */
    private List<InvoiceItemSimpleInfo> invoiceItemList;

    public Long getSalesbillItemId() {
        return salesbillItemId;
    }

    public void setSalesbillItemId(Long salesbillItemId) {
        this.salesbillItemId = salesbillItemId;
    }

    public String getOrderDetailNo() {
        return orderDetailNo;
    }

    public void setOrderDetailNo(String orderDetailNo) {
        this.orderDetailNo = orderDetailNo;
    }

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public BigDecimal getAlreayAmountWithTax() {
        return alreayAmountWithTax;
    }

    public void setAlreayAmountWithTax(BigDecimal alreayAmountWithTax) {
        this.alreayAmountWithTax = alreayAmountWithTax;
    }

    public String getSalesbillItemNo() {
        return salesbillItemNo;
    }

    public void setSalesbillItemNo(String salesbillItemNo) {
        this.salesbillItemNo = salesbillItemNo;
    }

    public List<InvoiceItemSimpleInfo> getInvoiceItemList() {
        return invoiceItemList;
    }

    public void setInvoiceItemList(List<InvoiceItemSimpleInfo> invoiceItemList) {
        this.invoiceItemList = invoiceItemList;
    }
}
