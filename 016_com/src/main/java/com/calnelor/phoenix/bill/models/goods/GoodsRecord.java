/*
 * Extends Goods with its primary key id and tax number records; equals and hashCode come from
 * Goods and ignore both.
 */
package com.calnelor.phoenix.bill.models.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
@ApiModel
public class GoodsRecord extends Goods {
    @ApiModelProperty(value = "主键")
    private Long id;
    @ApiModelProperty(value = "税编信息")
    private List<TaxNumberRecord> taxNumbers;

}
