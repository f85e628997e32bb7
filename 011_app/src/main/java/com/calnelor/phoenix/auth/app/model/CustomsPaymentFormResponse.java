/*
 * Envelope for customs payment forms, with total alongside the returned form list.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 海关缴款书列表的返回
 */
@Data
public class CustomsPaymentFormResponse {

    private Integer code;

    private String message;

    /** 总数 */
    private Long total;

    private List<CustomsPaymentForm> result;
}
