package com.calnelor.phoenix.recog.api.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Deletes a group's bill by its number or, without one, by its accounting voucher number.
 */
@Data
@ApiModel(description = "单据删除请求")
public class MSBillDeleteRequest {

    @ApiModelProperty(value = "集团id", required = true)
    private Long groupId;

    @ApiModelProperty(value = "单据号")
    private String billNo;

    @ApiModelProperty(value = "会计凭证号")
    private String accountantNo;
}
