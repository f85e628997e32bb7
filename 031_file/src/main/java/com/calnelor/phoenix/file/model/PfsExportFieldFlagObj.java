/*
 * Middle level of the export field tree: one flag value paired with the list of PfsExportFieldDTO
 * entries under it.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class PfsExportFieldFlagObj {

    @ApiModelProperty("字段中文名称首字母标记")
    @JsonProperty("fieldFlag")
    String fieldFlag;


    /**
     * Both fields are package-private. This class does not check that every listed DTO carries the
     * same fieldFlag.
     */
    @ApiModelProperty("fieldObj")
    @JsonProperty("fieldObj")
    List<PfsExportFieldDTO>fieldObj;

    public String getFieldFlag() {
        return fieldFlag;
    }

    public void setFieldFlag(String fieldFlag) {
        this.fieldFlag = fieldFlag;
    }

    public List<PfsExportFieldDTO> getFieldObj() {
        return fieldObj;
    }

    public void setFieldObj(List<PfsExportFieldDTO> fieldObj) {
        this.fieldObj = fieldObj;
    }
}
