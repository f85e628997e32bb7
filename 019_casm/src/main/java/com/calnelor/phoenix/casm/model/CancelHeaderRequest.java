/*
 * Asks to void header information by partner numbers and invoice-info ids; Lombok adds accessors,
 * an empty constructor and a two-argument one in field order.
 */
package com.calnelor.phoenix.casm.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@ApiModel("抬头信息作废请求")
@AllArgsConstructor
@NoArgsConstructor
public class CancelHeaderRequest {

    @ApiModelProperty("客商编号集合")
    private List<String> partnerNo;

    @ApiModelProperty("票面信息id")
    private List<String> invoiceInfoId;

}
