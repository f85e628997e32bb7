/*
 * Reports the outcome of submitting a business bill: the import batch it belongs to, an F or S
 * result flag, and a failure reason.
 */
package com.calnelor.phoenix.contract.module.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 业务提交返回结果视图对象
 */
@ApiModel(value = "业务单提交结果数据")
@Data
public class SalesBillSubmitResultVO implements Serializable {

    /**
     * A fixed version number keeps earlier serialized instances readable after recompilation, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 导入批次号
     */
    @ApiModelProperty(value = "导入批次号")
    private String importBatchNo ;


    /**
     * 处理标识F失败 S成功
     */
    @ApiModelProperty(value = "处理结果标识F:失败 S:成功")
    private String processFlag ;

    /**
     * 失败原因
     */
    @ApiModelProperty(value = "失败原因")
    private String processRemark ;


}
