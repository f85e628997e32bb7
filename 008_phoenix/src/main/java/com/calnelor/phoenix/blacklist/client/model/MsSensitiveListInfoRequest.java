/*
 * Request body that adds a batch of sensitive words, each one an MsSensitiveInfo in addParam,
 * under one blacklist type and together with an MsUserInfo. Lombok supplies the accessors and
 * toString, while equality is hand-written.
 */
package com.calnelor.phoenix.blacklist.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.Data;

@ApiModel("")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class MsSensitiveListInfoRequest {
    /**
     * Keeps the default of 1 when the incoming JSON has no blackType.
     */
    @JsonProperty("blackType")
    private Integer blackType = 1;

    /**
     * Starts empty instead of null, so callers can add words to it directly.
     */
    @JsonProperty("addParam")
    private List<MsSensitiveInfo> addParam = new ArrayList<>();


    @JsonProperty("userInfo")
    private MsUserInfo userInfo = null;

    /**
     * Equal when type, user info and the word list all match; the lists are compared element by
     * element in order, using the equals that Lombok generates for MsSensitiveInfo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MsSensitiveListInfoRequest that = (MsSensitiveListInfoRequest) o;
        return Objects.equals(blackType, that.blackType) &&
                Objects.equals(addParam, that.addParam) &&
                Objects.equals(userInfo, that.userInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(blackType, addParam, userInfo);
    }
}
