/*
 * Holds the typed prefix for a suggestion lookup as a serializable request object.
 */
package com.calnelor.phoenix.contract.module;

import io.swagger.annotations.ApiParam;

import java.io.Serializable;

import lombok.Data;

@Data
public class SuggestRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(name = "keyWord",value = "输入前缀",required = true)
    private String keyWord;
}
