package com.calnelor.phoenix.approval.client.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

/**
 * 统一返回: the answer of the stateless approval automaton (fetchState); result holds the next state.
 */
public class Response {

    @JsonProperty("result")
    private Object result = null;

    /**
     * 下一个状态
     *
     * @return result
     **/
    @ApiModelProperty(value = "下一个状态")
    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
