/*
 * Carries a list of bill ids for a lookup request, serialized to and from JSON under the key
 * billIds.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * With NON_NULL, Jackson leaves billIds out of the JSON when the field is null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QueryBillByIdRequest {

    @JsonProperty("billIds")
    @ApiModelProperty(value = "业务单（主信息或者明细）Id")
    private List<Long> billIds = Lists.newArrayList();

    public List<Long> getBillIds() {
        return billIds;
    }

    @JsonProperty("billIds")
    public void setBillIds(final List<Long> billIds) {
        // Keeps the caller's list reference as given, with no copy and no null check.
        this.billIds = billIds;
    }
}
