/*
 * Swagger-documented request carrying several business order numbers and one order category, with
 * Lombok generating accessors, equals and hashCode.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@ApiModel("业务单拆票")
@Data
public class SplitRequest {

    @ApiModelProperty("业务单号集合")
    List<String> bizOrderNos;
    @ApiModelProperty("业务单类型")
    String customerBizOrderCategory;

}
