/*
 * Response envelope for a batch invoice query, carrying a code, a message, a list of seller
 * invoices and a total count. The fluent methods code, message and result return this for
 * chaining. They are marked @JsonIgnore so Jackson does not read them as properties, and the plain
 * getters and setters drive serialization. NON_NULL omits any field still null when written.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票批查询 return.
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GetMatchInvoiceResponse {
    @JsonProperty("code")
    private Integer code = null;

    @JsonProperty("message")
    private String message = null;

    /**
     * Starts as an empty list so addResultItem works without a prior setter call; an empty list is
     * still written out, since NON_NULL omits only nulls.
     */
    @JsonProperty("result")
    private List<BillQuerySellerInvoice> result = new ArrayList<BillQuerySellerInvoice>();

    /**
     * Has no default, so it stays out of the JSON until set.
     */
    @JsonProperty("totalNum")
    private Long totalNum;

    /**
     * return code.
     *
     */
    @JsonIgnore
    public GetMatchInvoiceResponse code(Integer code) {
        this.code = code;
        return this;
    }

    @ApiModelProperty(value = "return code")
    /** return code **/
    public Integer getCode() {
        return code;
    }

    /** return code **/
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * return message.
     *
     */
    @JsonIgnore
    public GetMatchInvoiceResponse message(String message) {
        this.message = message;
        return this;
    }

    @ApiModelProperty(value = "return message")
    /** return message **/
    public String getMessage() {
        return message;
    }

    /** return message **/
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 发票列表.
     *
     */
    @JsonIgnore
    public GetMatchInvoiceResponse result(List<BillQuerySellerInvoice> result) {
        this.result = result;
        return this;
    }

    /**
     * Appends to the current list in place; if result was set to null this throws
     * NullPointerException.
     */
    public GetMatchInvoiceResponse addResultItem(BillQuerySellerInvoice resultItem) {
        result.add(resultItem);
        return this;
    }

    @ApiModelProperty(value = "发票列表")
    /** 发票列表 **/
    public List<BillQuerySellerInvoice> getResult() {
        return result;
    }

    /** 发票列表 **/
    public void setResult(List<BillQuerySellerInvoice> result) {
        this.result = result;
    }

    /**
     * 总条数
     *
     */
    @ApiModelProperty(value = "总条数")
    /** 总条数 **/
    public Long getTotalNum() {
        return totalNum;
    }

    /** 总条数 **/
    public void setTotalNum(Long totalNum) {
        this.totalNum = totalNum;
    }
}
