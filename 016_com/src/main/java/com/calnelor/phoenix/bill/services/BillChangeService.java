package com.calnelor.phoenix.bill.services;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillMatchedInvoiceRequest;
import com.calnelor.phoenix.bill.models.MatchResult;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;

/**
 * Bill amount callbacks for invoicing, red-letter reversal, abandon, manual match, unmatch and
 * auto match. Each callback takes the amount before tax, the tax and the total, and returns a
 * boolean result.
 */
public interface BillChangeService {

    /**
     * 已开票
     *
     * @param billId
     * @param amount 不含税
     * @param taxAmount
     * @param totalAmount
     */
    boolean onInvoice(long billId, BigDecimal amount, BigDecimal taxAmount, BigDecimal totalAmount);

    /**
     * 红冲
     *
     * @param billId
     * @param amount 不含税
     * @param taxAmount
     * @param totalAmount
     */
    boolean onRedInvoice(long billId, BigDecimal amount, BigDecimal taxAmount, BigDecimal totalAmount);

    /**
     * 作废
     * @param billId
     * @param amount 不含税
     * @param taxAmount
     * @param totalAmount
     * @return
     */
    boolean onAbandon(long billId, BigDecimal amount, BigDecimal taxAmount, BigDecimal totalAmount);

    /**
     * 人工匹配
     * @param billId
     * @param amount 不含税
     * @param taxAmount
     * @param totalAmount
     * @param billType
     * @return
     */
    boolean onMatch(long billId, BigDecimal amount, BigDecimal taxAmount, BigDecimal totalAmount, int billType);

    /**
     * 解除匹配
     * @param billId
     * @param amount 不含税
     * @param taxAmount
     * @param totalAmount
     * @return
     */
    boolean onUnMatch(long billId, BigDecimal amount, BigDecimal taxAmount, BigDecimal totalAmount);

    /**
     * 自动匹配
     * @param matchResult
     * @return
     */
    boolean onAutoMatch(MatchResult matchResult);

    /**
     * Overload of onAbandon that takes a matched-invoice request row and returns a Response
     * instead of a boolean.
     */
    Response onAbandon(OrdSalesbillMatchedInvoiceRequest row);
}
