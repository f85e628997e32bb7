/*
 * Request body carrying the bill ids to filter and the tax invoice source; Swagger documents both
 * fields and Lombok generates accessors and constructors.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FilterIssueBillIdRequest {
    @ApiModelProperty("单据id集合")
    private List<Long> billIds;
    @ApiModelProperty("国税发票来源")
    private String taxInvoiceSource;
}
