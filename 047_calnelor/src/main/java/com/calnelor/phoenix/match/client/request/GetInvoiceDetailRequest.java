/*
 * Carries the ids for an invoice detail lookup, with Bean Validation constraints on both.
 */
package com.calnelor.phoenix.match.client.request;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.springframework.validation.annotation.Validated;

@Validated
@Data
public class GetInvoiceDetailRequest {

    /**
     * Null or any value below 1 fails validation.
     */
    @NotNull(message = "发票id不能为空")
    @Min(value = 1,message = "发票id不能小于等0")
    private Long invoiceId;
    /**
     * Only null is rejected here, with no range check.
     */
    @NotNull(message = "租户id不能为空")
    private Long userGroupId;
}
