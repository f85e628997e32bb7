/*
 * Carries the invoice-to-red-letter comparison rows together with the tolerance used for the
 * comparison.
 */
package com.calnelor.phoenix.rednotification.model.table.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class RedNoCompareInfoVo {
    @ApiModelProperty(value = "预制发票与红字信息比对数据")
    private List<RedNoCompareDataVo> redNoCompareDataVoList;

    /**
     * BigDecimal keeps the tolerance exact for amount checks; it is null after the no-args
     * constructor.
     */
    @ApiModelProperty(value = "比对容差")
    private BigDecimal redNoTolerance;

}
