/*
 * Pairs a total match count with one page of GoodsRecordV2 items, held in goodsTaxRecordList
 * instead of GoodsPage's goodsRecords.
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
public class GoodsPageV2 {
    @ApiModelProperty(value = "总条数")
    private long total;
    @ApiModelProperty(value = "商品记录")
    private List<GoodsRecordV2> goodsTaxRecordList;
}
