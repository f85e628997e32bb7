/*
 * Pairs a purchaser tax number with a flag recording whether data permission exists (0 none, 1
 * present).
 */
package com.calnelor.phoenix.recog.api.model.file;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class DataPermissionDto {

    @ApiModelProperty("购方税号")
    private String purchaserTaxNo;

    @ApiModelProperty("数据权限标志位0-无，1-有")
    private Integer dataPermissionFlag;
}
