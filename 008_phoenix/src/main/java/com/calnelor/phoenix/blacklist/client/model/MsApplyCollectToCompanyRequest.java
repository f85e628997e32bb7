/*
 * Request body listing the collection ids to apply to a company. collectIds starts null, so with
 * NON_NULL an unset instance serializes as {} rather than carrying an empty list; equals and
 * hashCode depend on that one list alone.
 */
package com.calnelor.phoenix.blacklist.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

@ApiModel(description = "应用规则到公司")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsApplyCollectToCompanyRequest {

    /**
     * Null and empty differ here: null is omitted from the JSON, while an empty list is written as
     * [].
     */
    @JsonProperty("collectIds")
    @ApiModelProperty(value = "规则ids")
    private List<Long> collectIds = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsApplyCollectToCompanyRequest that = (MsApplyCollectToCompanyRequest) o;
        // List equality is order-sensitive, so ids [1,2] and [2,1] make unequal requests; two null
        // lists compare equal.
        return Objects.equals(collectIds, that.collectIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(collectIds);
    }

    public List<Long> getCollectIds() {
        return collectIds;
    }

    public void setCollectIds(List<Long> collectIds) {
        this.collectIds = collectIds;
    }
}
