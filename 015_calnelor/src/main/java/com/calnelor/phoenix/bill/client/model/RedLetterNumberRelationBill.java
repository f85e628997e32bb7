/*
 * Pairs a red-letter number with a bill id; Lombok supplies accessors and both a no-argument and
 * an all-fields constructor, whose parameters follow field order.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class RedLetterNumberRelationBill {

    @ApiModelProperty("红字信息编号")
    private String redLetterNumber;

    @ApiModelProperty("单据Id")
    private Long billId;

}
