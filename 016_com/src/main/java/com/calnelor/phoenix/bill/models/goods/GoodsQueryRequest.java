package com.calnelor.phoenix.bill.models.goods;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(value = "集团商品查询条件")
@Data
public class GoodsQueryRequest {
    @ApiModelProperty(value = "商品名称")
    private String goodsName;
    @ApiModelProperty(value = "商品编码")
    private String goodsNo;
    /**
     * companyId defaults to 0 rather than null when not supplied; companyTaxNo is text, as tax
     * numbers hold letters, and stays null when not supplied.
     */
    @ApiModelProperty(value = "公司Id")
    private Long companyId = 0L;
    @ApiModelProperty(value = "税号")
    private String companyTaxNo;

}
