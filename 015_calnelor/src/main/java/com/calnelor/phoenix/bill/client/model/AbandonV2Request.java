/*
 * Mutable request naming business orders to abandon, by primary-key ids or by order numbers. It
 * also carries account type, remark, channel, and seller and buyer tax numbers and codes. Each
 * setter stores its argument as given, so both lists keep the caller's reference.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class AbandonV2Request {

    @ApiModelProperty(value = "业务单账户类型")
    private String accountType;
    @ApiModelProperty(value = "业务单主键Id")
    private List<String> bizOrderIds;
    @ApiModelProperty(value = "业务单号列表")
    private List<String> bizOrderNos;
    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "渠道")
    private String channel;

    @ApiModelProperty(value = "销方税号")
    private String sellerTaxNo;
    @ApiModelProperty(value = "购方税号")
    private String buyerTaxNo;
    @ApiModelProperty(value = "销方编号")
    private String sellerNo;
    @ApiModelProperty(value = "购方编号")
    private String buyerNo;

    public List<String> getBizOrderIds() {
        return bizOrderIds;
    }

    public void setBizOrderIds(final List<String> bizOrderIds) {
        this.bizOrderIds = bizOrderIds;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(final String sellerNo) {
        this.sellerNo = sellerNo;
    }

    public String getBuyerNo() {
        return buyerNo;
    }

    public void setBuyerNo(final String buyerNo) {
        this.buyerNo = buyerNo;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(final String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public String getBuyerTaxNo() {
        return buyerTaxNo;
    }

    public void setBuyerTaxNo(final String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    public String getAccountType() {
        return accountType;
    }
    
    public void setAccountType(final String accountType) {
        this.accountType = accountType;
    }
    
    public List<String> getBizOrderNos() {
        return bizOrderNos;
    }
    
    public void setBizOrderNos(final List<String> bizOrderNos) {
        this.bizOrderNos = bizOrderNos;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Leaves every field null until setters are called.
     */
    public AbandonV2Request() {
    }
    
    /**
     * Fills only account type, order numbers and remark; ids, channel and all four party fields
     * stay null.
     */
    public AbandonV2Request(final String accountType, final List<String> bizOrderNos, final String remark) {
        this.accountType = accountType;
        this.bizOrderNos = bizOrderNos;
        this.remark = remark;
    }

    /**
     * Adds the seller and buyer tax numbers and codes to the three-argument form, but still leaves
     * bizOrderIds and channel null.
     */
    public AbandonV2Request(final String accountType, final List<String> bizOrderNos, final String remark, String sellerTaxNo,
                            String buyerTaxNo, String sellerNo, String buyerNo) {
        this.accountType = accountType;
        this.bizOrderNos = bizOrderNos;
        this.remark = remark;

        this.sellerTaxNo = sellerTaxNo;
        this.buyerTaxNo = buyerTaxNo;
        this.sellerNo = sellerNo;
        this.buyerNo = buyerNo;
    }
}
