/*
 * Holds one origin code, read and set through plain accessors.
 */
package com.calnelor.phoenix.seller.openapi.model.v2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "附加信息")
public class DetailBusinessAttr {

    /**
     * Boxed, so it is null when unset; the listed codes are not enforced.
     */
    @ApiModelProperty(value = "0原始,1拆分,2合并,3分组（手动分组）,7虚拟")
    Integer origin;

    public Integer getOrigin() {
        return origin;
    }

    public void setOrigin(final Integer origin) {
        this.origin = origin;
    }
}
