/*
 * Holds five invoice-type amount limits as BigDecimal. Lombok @Data generates accessors, equals
 * and hashCode, and each limit stays null until set.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class CompanyInfo {
    @ApiModelProperty("增值税普通发票限额")
    private BigDecimal cquota;//增值税普通发票限额
    @ApiModelProperty("增值税电子普通发票限额")
    private BigDecimal ceQuota;//增值税电子普通发票限额
    @ApiModelProperty("增值税普通发票-卷票限额")
    private BigDecimal juQuota;//增值税普通发票-卷票限额
    @ApiModelProperty("增值税专用发票限额")
    private BigDecimal squota;//增值税专用发票限额
    @ApiModelProperty("增值税电子专票限额")
    private BigDecimal seQuota;//增值税电子专票限额
}
