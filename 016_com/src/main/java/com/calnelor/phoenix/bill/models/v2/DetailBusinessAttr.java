/*
 * Bean holding a single nullable Integer origin code, described for the API model through Swagger
 * annotations.
 */
package com.calnelor.phoenix.bill.models.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "附加信息")
public class DetailBusinessAttr {

    /**
     *"origin": "0原始,1拆分,2合并,3分组（手动分组）,7虚拟"
     */
    @ApiModelProperty(value = "0原始,1拆分,2合并,3分组（手动分组）,7虚拟")
    Integer origin;

    public Integer getOrigin() {
        return origin;
    }

    /**
     * Stores any integer or null without checking it against the listed codes.
     */
    public void setOrigin(Integer origin) {
        this.origin = origin;
    }
}
