/*
 * Wraps a list of SimpleBillItem in a BaseResponse. Items are appended only through the two
 * addItem overloads. The list starts as an empty ArrayList, so it serializes as [] instead of
 * being dropped by NON_NULL.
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
public class SimpleBillItemResponse extends BaseResponse {

    @JsonProperty("simpleBillItemList")
    @ApiModelProperty(value = "单据明细简要信息")
    private List<SimpleBillItem> simpleBillItemList = Lists.newArrayList();

    public List<SimpleBillItem> getSimpleBillItemList() {
        return simpleBillItemList;
    }

    /**
     * A null item is skipped, so this overload never puts a null into the list.
     */
    public void addItem(SimpleBillItem item) {
        if (item != null) {
            this.simpleBillItemList.add(item);
        }
    }

    /**
     * A null or empty list is ignored. Otherwise all elements are appended in order, including any
     * nulls inside it.
     */
    public void addItem(List<SimpleBillItem> itemList) {
        if (CollectionUtils.isEmpty(itemList)) {
            return;
        }
        this.simpleBillItemList.addAll(itemList);
    }

}
