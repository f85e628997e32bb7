/*
 * One item waiting to be sent: batch, business and invoice data, sender and receiver, and creation
 * time; Jackson omits null fields.
 */
package com.calnelor.phoenix.logistics.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 待发货的一条
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsLgtWaitSendResponseInfo {

    private Long id;

    private String batchNo;

    private String bussinessNo;

    private String bussinessType;

    private String invoiceCode;

    private String invoiceNo;

    private String invoiceType;

    /**
     * amountWithTax and paperDrewDate are held as strings, so they reach the caller as text, not
     * as numbers or dates.
     */
    private String amountWithTax;

    private String paperDrewDate;

    private String senderCompanyName;

    private String receiverCompanyName;

    private String receiverName;

    private String receiverTel;

    private String createTime;
}
