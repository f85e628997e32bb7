/*
 * Code/message envelope listing payment-status import templates, each a key and display name.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * ModifyPaymentStatusTemplateResponse
 */
@Data
public class ModifyPaymentStatusTemplateResponse {

    private Integer code;

    private String message;

    private List<ModifyPaymentStatusTemplateModel> result;
}
