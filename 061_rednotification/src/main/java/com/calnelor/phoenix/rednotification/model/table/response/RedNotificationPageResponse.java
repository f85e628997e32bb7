/*
 * Response body that extends the shared ResponseData payload with two special-invoice fields. With
 * callSuper, equality and hashing also compare the inherited fields, but the all-args constructor
 * takes only these two.
 */
package com.calnelor.phoenix.rednotification.model.table.response;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class RedNotificationPageResponse extends ResponseData {

    @ApiModelProperty(value = "特殊发票标识")
    private Integer specialInvoiceFlag;
    @ApiModelProperty(value = "特殊发票申请原因")
    private String specialInvoiceApplyReason;
}
