/*
 * Holds one page of goods results: total counts all matches, while goodsRecords carries only this
 * page's GoodsRecord entries.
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
public class GoodsPage {
    @ApiModelProperty(value = "总条数")
    private long total;
    @ApiModelProperty(value = "商品记录")
    private List<GoodsRecord> goodsRecords;
}
