/*
 * Reports file and invoice totals, verification outcome counts and a list of non-compliance
 * details; Lombok @Data generates the accessors.
 */
package com.calnelor.phoenix.recog.api.model.file;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class FileBillDto {

    /**
     * Unlike the per-bill statistics type, these counts have no initialiser and stay null until
     * set.
     */
    @ApiModelProperty(value = "文件数量")
    private Integer fileCount;

    @ApiModelProperty(value = "发票数量")
    private Integer invoiceCount;

    @ApiModelProperty(value = "查验成功数")
    private Integer checkSuccessCount;

    @ApiModelProperty(value = "查验失败数")
    private Integer checkFailCount;

    @ApiModelProperty(value = "查验中数")
    private Integer checkIngCount;

    @ApiModelProperty(value = "不合规数")
    private Integer inComplianceCount;

    @ApiModelProperty(value = "不合规信息列表")
    private List<InvoiceCompliance> complianceInfos;

}
