/*
 * Request carrying the batch numbers whose bill items are checked for splitting; Lombok generates
 * accessors, equals, hashCode, toString and both constructors.
 */
package com.calnelor.phoenix.bill.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("校验已有批次号的业务单明细能否拆票(判定预制发票预览)")
public class QueryBillItemAllowSplitRequest {

    @ApiModelProperty(value = "批次号")
    private List<Long> batchNoList;
}
