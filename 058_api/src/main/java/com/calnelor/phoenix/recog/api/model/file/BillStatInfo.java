/*
 * Holds per-bill totals for files and invoices, along with verification success, failure,
 * in-progress and non-compliance counts; Lombok @Data supplies getters, setters, equals, hashCode
 * and toString.
 */
package com.calnelor.phoenix.recog.api.model.file;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class BillStatInfo {

    @ApiModelProperty(value = "billSeq")
    private Long billSeq;

    /**
     * Every count starts at zero rather than null, so a fresh instance can be incremented or
     * summed without null checks.
     */
    @ApiModelProperty(value = "文件数量")
    private Integer fileCount = 0;

    @ApiModelProperty(value = "发票数量")
    private Integer invoiceCount = 0;

    @ApiModelProperty(value = "查验成功数")
    private Integer checkSuccessCount = 0;

    @ApiModelProperty(value = "查验失败数")
    private Integer checkFailCount = 0;

    @ApiModelProperty(value = "查验中数")
    private Integer checkIngCount = 0;

    @ApiModelProperty(value = "不合规数")
    private Integer inComplianceCount = 0;

}
