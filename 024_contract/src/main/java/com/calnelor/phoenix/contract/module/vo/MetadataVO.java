/*
 * One code-table row: key is the code and name is its display text. Both are Strings filled
 * through the @Data setters.
 */
package com.calnelor.phoenix.contract.module.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel("码表数据")
@Data
public class MetadataVO implements Serializable {
    private static final long serialVersionUID = 1L;

    @ApiModelProperty("编码")
    private String key;

    @ApiModelProperty("名称")
    private String name;
}
