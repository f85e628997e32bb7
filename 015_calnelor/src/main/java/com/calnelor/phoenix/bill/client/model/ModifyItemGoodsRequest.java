/*
 * A request body holding one list of ChangeableGoodsItem entries, null until set; Lombok @Data
 * supplies its accessors, equals, hashCode and toString.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@ApiModel("业务单明细商品变更请求")
@Data
public class ModifyItemGoodsRequest {

    @ApiModelProperty("变更商品明细")
    private List<ChangeableGoodsItem> changeableItemList;

}
