/*
 * Bundles lookup criteria for extension fields, allowing either a single key or a list of keys.
 * With no JSON annotations, Jackson uses the field names as they stand.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ExtensionsParam implements Serializable {

    @ApiModelProperty("公司税号")
    private String taxNum;

    @ApiModelProperty("扩展字段key")
    private String extensionKey;

    @ApiModelProperty("扩展字段key集合")
    private List<String> extensionKeys;

    @ApiModelProperty("组织id")
    private Long orgStructId;

}
