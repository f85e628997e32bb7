/*
 * Returns tax-code recommendations for a set of items alongside the current tax code and two
 * counts; chained accessors make each Lombok setter return this, so a result can be built in one
 * expression.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = true)
public class RecommendedTaxCodeResult {

    @ApiModelProperty("明细id列表")
    private List<String> itemIds;

    @ApiModelProperty("推荐税编码列表")
    private List<TaxCodeRecommendedModel> recommended;

    @ApiModelProperty("当前税编信息")
    private TaxCodeModel source;

    @ApiModelProperty("查询总条数")
    private Long totalSize;

    @ApiModelProperty("预计影响行数")
    private Integer updateSize;
}
