/*
 * Declares bill adjustment callbacks keyed by a primitive long bill id, each taking three
 * BigDecimal figures for quantity, tax amount and amount and returning a boolean; onMatch also
 * takes an int invoice status, and onAutoMatch instead takes a whole MatchResult.
 */
package com.calnelor.phoenix.bill.core.service;

import com.calnelor.phoenix.bill.client.model.OrdSalesbillMatchedInvoiceRequest;
import com.calnelor.phoenix.bill.sqs.model.MatchResult;
import com.calnelor.xplatframework.model.Response;

import java.math.BigDecimal;

public interface BillChangeService {

    boolean onInvoice(long billId,BigDecimal remainingNum, BigDecimal remainingTaxAmount, BigDecimal remainingAmount);
    boolean onRedInvoice(long billId,BigDecimal remainingNum, BigDecimal remainingTaxAmount, BigDecimal remainingAmount);//红冲
    boolean onAbandon(long billId,BigDecimal remainingNum,BigDecimal remainingTaxAmount, BigDecimal remainingAmount);//作废

    boolean onMatch(long billId,BigDecimal remainingNum, BigDecimal remainingTaxAmount, BigDecimal remainingAmount,int invoiceStatus);//匹配单票时，更新冻结金额
    boolean onUnMatch(long billId,BigDecimal needMatchNum, BigDecimal needMatchTaxAmount, BigDecimal needMatchAmount);//解除匹配时，更新冻结金额

    boolean onAutoMatch(MatchResult matchResult);//自动匹配时，更新可冲销金额，匹配状态

    /**
     * Overloads onAbandon with a request object and a Response result, so which form runs depends
     * on the argument types passed.
     */
    Response onAbandon(OrdSalesbillMatchedInvoiceRequest ordSalesbillMatchedInvoiceRequest);

}
