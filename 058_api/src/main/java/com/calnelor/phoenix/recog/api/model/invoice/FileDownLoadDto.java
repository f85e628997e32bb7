/*
 * Describes one archive entry: url locates the image, and bizType with billCode, or with
 * invoiceCode, invoiceNo and invoiceSheet, tells a bill, an invoice or an attachment apart.
 */
package com.calnelor.phoenix.recog.api.model.invoice;

import java.util.Date;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * One image to download, with what names its entry in the archive.
 */
@Data
@ApiModel(description = "下载文件")
public class FileDownLoadDto {

    @ApiModelProperty(value = "影像地址", required = true)
    private String url;

    @ApiModelProperty(value = "业务类型1-单据，2-发票，3-附件")
    private Integer bizType;

    @ApiModelProperty(value = "单据号")
    private String billCode;

    @ApiModelProperty(value = "发票代码")
    private String invoiceCode;

    @ApiModelProperty(value = "发票号码")
    private String invoiceNo;

    /**
     * Code 9, not 3, stands for any other copy.
     */
    @ApiModelProperty(value = "发票联次：1-发票联，2-抵扣联，9-其他")
    private Integer invoiceSheet;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;
}
