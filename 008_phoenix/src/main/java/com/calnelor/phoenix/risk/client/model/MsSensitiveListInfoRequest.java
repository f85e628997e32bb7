/*
 * Request body that submits a batch of sensitive-word entries along with user, muster and tenant
 * identifiers; Lombok @Data generates the accessors.
 */
package com.calnelor.phoenix.risk.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ApiModel(value = "")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class MsSensitiveListInfoRequest   {

    @JsonProperty("addParam")
    private List<MsSensitiveInfo> addParam = new ArrayList<>();

    @JsonProperty("userInfo")
    private MsUserInfo userInfo = null;

    @JsonProperty("musterId")
    private Long musterId;

    @JsonProperty("tenantId")
    private Long tenantId;


    /**
     * Compares only addParam and userInfo, so requests differing just in musterId or tenantId are
     * equal; hashCode hashes the same two fields to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            MsSensitiveListInfoRequest that = (MsSensitiveListInfoRequest) o;
            return Objects.equals(addParam, that.addParam) && Objects.equals(userInfo, that.userInfo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(addParam, userInfo);
    }

    @Override
    public String toString()  {
        // Leaves out musterId and tenantId.
        return "MsSensitiveListInfoRequest(addParam=" + getAddParam() + ", userInfo=" + getUserInfo() + ")";
    }
}
