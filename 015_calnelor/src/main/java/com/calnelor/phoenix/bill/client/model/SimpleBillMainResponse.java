/*
 * Wraps a list of SimpleBillMain headers in a BaseResponse. The list starts empty, so it
 * serializes as [] rather than being omitted. Headers are added only through the addBillMain
 * overloads, which ignore null or empty input.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;
import com.calnelor.xplatframework.apimodel.BaseResponse;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import org.springframework.util.CollectionUtils;

@ApiModel(description = "单据明细简要信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SimpleBillMainResponse extends BaseResponse {

    @JsonProperty("simpleBillMainList")
    @ApiModelProperty(value = "单据简要信息")
    private List<SimpleBillMain> simpleBillMainList = Lists.newArrayList();

    public List<SimpleBillMain> getSimpleBillMainList() {
        return simpleBillMainList;
    }

    /**
     * A null header is skipped, so this overload never adds null.
     */
    public void addBillMain(SimpleBillMain billMain) {
        if (billMain != null) {
            this.simpleBillMainList.add(billMain);
        }
    }

    /**
     * A null or empty list returns early. Otherwise every element is appended in its original
     * order, including any null elements.
     */
    public void addBillMain(List<SimpleBillMain> billMainList) {
        if (CollectionUtils.isEmpty(billMainList)) {
            return;
        }
        this.simpleBillMainList.addAll(billMainList);
    }

}
