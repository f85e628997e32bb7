/*
 * Request body for inserting invoices: a list of InvoiceSendOpenModel plus brand and store short
 * names. Jackson serializes the private fields under the snake_case names in their @JsonProperty
 * annotations. There are no getters; the annotations alone make the fields visible to Jackson.
 */
package com.calnelor.phoenix.platform.common.alipay.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 发票管家插入发票的业务参数（alipay.ebpp.invoice.info.send 的 biz_content）
 */
public class AlipayEbppInvoiceInfoSendModel {

    /**
     * 发票列表
     */
    @JsonProperty("invoice_info_list")
    private List<InvoiceSendOpenModel> invoiceInfoList;

    /**
     * 商户品牌简称
     */
    @JsonProperty("m_short_name")
    private String mShortName;

    /**
     * 商户门店简称
     */
    @JsonProperty("sub_m_short_name")
    private String subMShortName;

    /**
     * Stores the caller's list reference itself, so later changes to that list appear when the
     * model is serialized.
     */
    public void setInvoiceInfoList(List<InvoiceSendOpenModel> invoiceInfoList) {
        this.invoiceInfoList = invoiceInfoList;
    }

    /**
     * The setter keeps the name setmShortName as written; its field is serialized as m_short_name.
     */
    public void setmShortName(String mShortName) {
        this.mShortName = mShortName;
    }

    /**
     * The value is written to sub_m_short_name exactly as given, with no length or content check
     * here.
     */
    public void setSubMShortName(String subMShortName) {
        this.subMShortName = subMShortName;
    }
}
