/*
 * Pairs one batch number with the ids of the sales bill items visible on the page, as a
 * Jackson-mapped body with Lombok accessors and both constructors.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

import static lombok.AccessLevel.PRIVATE;

@Data
@AllArgsConstructor
@NoArgsConstructor
@FieldDefaults(level = PRIVATE)
@ApiModel("批次号与明细id对应的一组数据")
public class UpdatePreviewBillItemQueryData {

    /**
     * Serialized as a JSON string rather than a number, so ids beyond 2^53 are not rounded by
     * clients that parse JSON numbers as doubles.
     */
    @ApiModelProperty("批次号") @JsonFormat(shape = JsonFormat.Shape.STRING)
    public Long batchNo;

    @ApiModelProperty("页面可见业务单明细id集合")
    public List<Long> salesBillItemIdList ;

}
