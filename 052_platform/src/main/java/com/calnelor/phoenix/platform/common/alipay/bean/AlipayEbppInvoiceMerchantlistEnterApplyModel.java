/*
 * Holds the JSON content of one request in three parts: the merchant's base info, info shared by
 * all sub-merchants, and the list of sub-merchants. Jackson binds each field to the snake_case key
 * named in its @JsonProperty annotation, so renaming a Java field does not change the JSON.
 */
package com.calnelor.phoenix.platform.common.alipay.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AlipayEbppInvoiceMerchantlistEnterApplyModel {

    private static final long serialVersionUID = 4426629645668796188L;
    /**
     * 商家基本信息
     */
    @JsonProperty("merchant_base")
    private MerchantBaseEnterOpenModel merchantBase;

    /**
     * 子商家公共信息
     */
    @JsonProperty("sub_merchant_common_info")
    private SubMerchantCommonEnterOpenModel subMerchantCommonInfo;

    /**
     * 子商家列表
     */
    @JsonProperty("sub_merchant_list")
    private List<SubMerchantEnterOpenModel> subMerchantList;

    public MerchantBaseEnterOpenModel getMerchantBase() {
        return merchantBase;
    }

    public void setMerchantBase(MerchantBaseEnterOpenModel merchantBase) {
        this.merchantBase = merchantBase;
    }

    public SubMerchantCommonEnterOpenModel getSubMerchantCommonInfo() {
        return subMerchantCommonInfo;
    }

    public void setSubMerchantCommonInfo(SubMerchantCommonEnterOpenModel subMerchantCommonInfo) {
        this.subMerchantCommonInfo = subMerchantCommonInfo;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this model; it
     * is null until set.
     */
    public List<SubMerchantEnterOpenModel> getSubMerchantList() {
        return subMerchantList;
    }

    /**
     * Keeps the caller's list reference as is; nothing here rejects null or empty lists.
     */
    public void setSubMerchantList(List<SubMerchantEnterOpenModel> subMerchantList) {
        this.subMerchantList = subMerchantList;
    }
}
