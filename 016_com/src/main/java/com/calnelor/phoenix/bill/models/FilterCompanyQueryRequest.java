/*
 * Holds a field name, a keyword and a module type for a company filter search. Each is marked
 * @NotBlank, so Bean Validation rejects a null, empty or whitespace-only value when the request is
 * validated.
 */
package com.calnelor.phoenix.bill.models;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

public class FilterCompanyQueryRequest {
    @ApiModelProperty(value = "字段名称")
    @NotBlank(message = "字段名称不能为空")
    private String fieldName;

    @ApiModelProperty(value = "搜索的关键字")
    @NotBlank(message = "查询关键字不能为空")
    private String keyWord;

    @ApiModelProperty(value = "查询模块，1 销方模块 2 购方模块")
    @NotBlank(message = "查询模块不能为空")
    private String moduleType;

    public String getFieldName() {
        return fieldName;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setFieldName(final String fieldName) {
        this.fieldName = fieldName;
    }

    public void setKeyWord(final String keyWord) {
        this.keyWord = keyWord;
    }

    public void setModuleType(final String moduleType) {
        this.moduleType = moduleType;
    }
}
