/*
 * Request body for querying configuration, carrying a function point, a template code (objCode)
 * and a document type (objType) as JSON strings under the same names as the fields.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

public class QueryConfigRequest {

    /**
     * Any of the three keys missing from the JSON leaves its field null, and nothing in this class
     * checks for that.
     */
    @JsonProperty("functionPoint")
    @ApiModelProperty(value="功能点")
    private String functionPoint;

    @JsonProperty("objCode")
    @ApiModelProperty(value="模板编码")
    private String objCode;

    @JsonProperty("objType")
    @ApiModelProperty(value="单据类型")
    private String objType;

    public String getFunctionPoint() {
        return functionPoint;
    }

    public void setFunctionPoint(String functionPoint) {
        this.functionPoint = functionPoint;
    }

    public String getObjCode() {
        return objCode;
    }

    public void setObjCode(String objCode) {
        this.objCode = objCode;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }
}
