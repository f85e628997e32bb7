/*
 * Holds one column definition for a custom export: whether it is selected, whether it is an added
 * column that carries a fixed value instead of database data, and its sort number, key, display
 * name, fixed value and remark. Each property has a fluent method that returns this for chaining,
 * plus a getter and a setter. Jackson maps each private field by its @JsonProperty name. Under
 * NON_NULL it leaves out any field that is null, which is every field until one is set. equals,
 * hashCode and toString all cover the same seven fields.
 */
package com.calnelor.phoenix.auth.app.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * 自定义导出字段定义
 */
@ApiModel(description = "自定义导出字段定义")
@JsonInclude(JsonInclude.Include.NON_NULL)

public class CustomColumnField   {

    /**
     * 字段勾选标志  0-未勾选（默认） 1-已勾选
     */
    @JsonProperty("fieldSelectedFlag")
    private Integer fieldSelectedFlag = null;
    /**
     * 字段新增标志   0-否（默认） 1-是（该字段将导出用户定义的固定值，不属于数据库字段）
     */
    @JsonProperty("fieldReaddFlag")
    private Integer fieldReaddFlag = null;
    /**
     * 字段排序号
     */
    @JsonProperty("fieldSortNum")
    private Integer fieldSortNum = null;
    /**
     * 字段KEY
     */
    @JsonProperty("fieldKey")
    private String fieldKey = null;
    /**
     * 字段名称
     */
    @JsonProperty("fieldName")
    private String fieldName = null;
    /**
     * 字段固定值（新增标志为1时，填写，但也允许为空）
     */
    @JsonProperty("fieldFixedValue")
    private String fieldFixedValue = null;
    /**
     * 字段备注
     */
    @JsonProperty("fieldRemark")
    private String fieldRemark = null;

    /**
     * Fluent form of the setter: it assigns the value and returns this, so several fields can be
     * set in one chained expression, e.g. new
     * CustomColumnField().fieldKey(k).fieldName(n).fieldSortNum(1). The other fluent methods below
     * follow the same pattern.
     */
    @JsonIgnore
    public CustomColumnField fieldSelectedFlag(Integer fieldSelectedFlag) {
        this.fieldSelectedFlag = fieldSelectedFlag;
        return this;
    }

    /**
     * 字段勾选标志  0-未勾选（默认） 1-已勾选
     * @return fieldSelectedFlag
    */
    @ApiModelProperty("字段勾选标志  0-未勾选（默认） 1-已勾选")
    public Integer getFieldSelectedFlag() {
        return fieldSelectedFlag;
    }

    /**
     * Plain setter with no range check, so values other than 0 and 1, including null, are stored
     * as given.
     */
    public void setFieldSelectedFlag(Integer fieldSelectedFlag) {
        this.fieldSelectedFlag = fieldSelectedFlag;
    }

    @JsonIgnore
    public CustomColumnField fieldReaddFlag(Integer fieldReaddFlag) {
        this.fieldReaddFlag = fieldReaddFlag;
        return this;
    }

    /**
     * 字段新增标志   0-否（默认） 1-是（该字段将导出用户定义的固定值，不属于数据库字段）
     * @return fieldReaddFlag
    */
    @ApiModelProperty("字段新增标志   0-否（默认） 1-是（该字段将导出用户定义的固定值，不属于数据库字段）")
    public Integer getFieldReaddFlag() {
        return fieldReaddFlag;
    }

    public void setFieldReaddFlag(Integer fieldReaddFlag) {
        this.fieldReaddFlag = fieldReaddFlag;
    }

    /**
     * No check is made on the sort number; null, negative or duplicate numbers are all stored as
     * given.
     */
    @JsonIgnore
    public CustomColumnField fieldSortNum(Integer fieldSortNum) {
        this.fieldSortNum = fieldSortNum;
        return this;
    }

    /**
     * 字段排序号
     * @return fieldSortNum
    */
    @ApiModelProperty("字段排序号")
    public Integer getFieldSortNum() {
        return fieldSortNum;
    }

    public void setFieldSortNum(Integer fieldSortNum) {
        this.fieldSortNum = fieldSortNum;
    }

    @JsonIgnore
    public CustomColumnField fieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
        return this;
    }

    /**
     * 字段KEY
     * @return fieldKey
    */
    @ApiModelProperty("字段KEY")
    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    @JsonIgnore
    public CustomColumnField fieldName(String fieldName) {
        this.fieldName = fieldName;
        return this;
    }

    /**
     * 字段名称
     * @return fieldName
    */
    @ApiModelProperty("字段名称")
    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * The fixed value is stored whatever fieldReaddFlag holds; nothing in this class ties the two
     * together.
     */
    @JsonIgnore
    public CustomColumnField fieldFixedValue(String fieldFixedValue) {
        this.fieldFixedValue = fieldFixedValue;
        return this;
    }

    /**
     * 字段固定值（新增标志为1时，填写，但也允许为空）
     * @return fieldFixedValue
    */
    @ApiModelProperty("字段固定值（新增标志为1时，填写，但也允许为空）")
    public String getFieldFixedValue() {
        return fieldFixedValue;
    }

    public void setFieldFixedValue(String fieldFixedValue) {
        this.fieldFixedValue = fieldFixedValue;
    }

    @JsonIgnore
    public CustomColumnField fieldRemark(String fieldRemark) {
        this.fieldRemark = fieldRemark;
        return this;
    }

    /**
     * 字段备注
     * @return fieldRemark
    */
    @ApiModelProperty("字段备注")
    public String getFieldRemark() {
        return fieldRemark;
    }

    public void setFieldRemark(String fieldRemark) {
        this.fieldRemark = fieldRemark;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() instead of using instanceof means an instance of a subclass never
        // equals a plain CustomColumnField, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomColumnField customColumnField = (CustomColumnField) o;
        // Objects.equals treats two nulls as equal, so two new instances with nothing set compare
        // equal.
        return Objects.equals(this.fieldSelectedFlag, customColumnField.fieldSelectedFlag) &&
                Objects.equals(this.fieldReaddFlag, customColumnField.fieldReaddFlag) &&
                Objects.equals(this.fieldSortNum, customColumnField.fieldSortNum) &&
                Objects.equals(this.fieldKey, customColumnField.fieldKey) &&
                Objects.equals(this.fieldName, customColumnField.fieldName) &&
                Objects.equals(this.fieldFixedValue, customColumnField.fieldFixedValue) &&
                Objects.equals(this.fieldRemark, customColumnField.fieldRemark);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal objects give equal hash codes.
        // All fields are mutable, so changing one after the object is used as a hash key leaves it
        // filed under the old hash.
        return Objects.hash(fieldSelectedFlag, fieldReaddFlag, fieldSortNum, fieldKey, fieldName, fieldFixedValue, fieldRemark);
    }

    @Override
    public String toString() {
        // Builds a multi-line listing with one indented line per field, meant for logging; the
        // output is not JSON.
        StringBuilder sb = new StringBuilder();
        sb.append("class CustomColumnField {\n");
        
        sb.append("    fieldSelectedFlag: ").append(toIndentedString(fieldSelectedFlag)).append("\n");
        sb.append("    fieldReaddFlag: ").append(toIndentedString(fieldReaddFlag)).append("\n");
        sb.append("    fieldSortNum: ").append(toIndentedString(fieldSortNum)).append("\n");
        sb.append("    fieldKey: ").append(toIndentedString(fieldKey)).append("\n");
        sb.append("    fieldName: ").append(toIndentedString(fieldName)).append("\n");
        sb.append("    fieldFixedValue: ").append(toIndentedString(fieldFixedValue)).append("\n");
        sb.append("    fieldRemark: ").append(toIndentedString(fieldRemark)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null value prints as the word null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first, so a nested multi-line value such as "a\nb" becomes
        // "a\n    b" and stays aligned under its label.
        return o.toString().replace("\n", "\n    ");
    }

}
