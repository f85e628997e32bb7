/*
 * Bundles one manual match request with a list of seller invoice records in a plain mutable holder
 * with no checks. Both values start null until they are set.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.client.model.BillSellerInvoiceInfo;
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest;

import java.util.List;

public class MatchInvoiceInfo {

    /**
     * 人工匹配信息
     */
    private ManualMatchResultRequest manualMatchResultRequest;
    /**
     * 销方发票信息
     */
    private List<BillSellerInvoiceInfo> billSellerInvoiceInfoList;

    public ManualMatchResultRequest getManualMatchResultRequest() {
        return manualMatchResultRequest;
    }

    public void setManualMatchResultRequest(ManualMatchResultRequest manualMatchResultRequest) {
        this.manualMatchResultRequest = manualMatchResultRequest;
    }

    public List<BillSellerInvoiceInfo> getBillSellerInvoiceInfoList() {
        return billSellerInvoiceInfoList;
    }

    /**
     * This keeps the given list reference rather than a copy, so the caller and this holder share
     * one list.
     */
    public void setBillSellerInvoiceInfoList(List<BillSellerInvoiceInfo> billSellerInvoiceInfoList) {
        this.billSellerInvoiceInfoList = billSellerInvoiceInfoList;
    }
}
