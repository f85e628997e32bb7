/*
 * Describes one query condition: a field name, a list of values and an Operator, plus a
 * virtual-field flag, field type, group index and value class. Lombok's @Data supplies the
 * accessors, equals and hashCode, and skips its own toString because one is written here. Three
 * constructors default clazz to String.class and virtual to FieldSource.main; the five-argument
 * one takes virtual and fieldType from the caller instead.
 */
package com.calnelor.phoenix.esutils.bean;

import com.calnelor.phoenix.esutils.enums.FieldSource;
import com.calnelor.phoenix.esutils.enums.Operator;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 查询条件
 */
@Data
@ApiModel(description = "查询条件")
public final class SearchFilter implements Serializable {

    /**
     * 字段名称
     */
    @ApiModelProperty(value = "字段名称")
    private String fieldName;

    /**
     * 数组
     */
    @ApiModelProperty(value = "数组")
    private List<?> value;

    /**
     * 查询类型
     */
    @ApiModelProperty(value = "查询类型")
    private Operator fieldQueryType;

    /**
     * 虚拟字段 1-是  0-否
     */
    @ApiModelProperty(value = "虚拟字段 1-是  0-否")
    private String virtual;

    /**
     * 字段类型
     */
    @ApiModelProperty(value = "字段类型")
    private String fieldType;

    /**
     * 字段属性
     */
    @ApiModelProperty(value = "字段属性")
    private Integer fieldGroupIndex;


    /**
     * Not exposed through the Swagger model; String.class in every constructor except the
     * five-argument one.
     */
    private Class clazz;

    /**
     * Leaves fieldName, value and fieldQueryType null for the caller to fill through the generated
     * setters.
     */
    public SearchFilter(){
        this.clazz = String.class;
        this.virtual = FieldSource.main.value();
    }

    public SearchFilter(String field, List<?> value, Operator fieldQueryType) {
        this.fieldName = field;
        this.value = value;
        this.fieldQueryType = fieldQueryType;
        this.clazz = String.class;
        this.virtual = FieldSource.main.value();
    }

    /**
     * clazz is not assigned here, so it stays null. virtual and fieldType are taken as given, with
     * no default applied.
     */
    public SearchFilter(String field, List<?> value, Operator fieldQueryType, String  virtual, String fieldType) {
        this.fieldName = field;
        this.value = value;
        this.fieldQueryType = fieldQueryType;
        this.virtual = virtual;
        this.fieldType = fieldType;
    }

    /**
     * Private, so it is reached only through getEqFilter; it fixes the operator to eq.
     */
    private SearchFilter(String fieldName, List<?> value) {
        this.fieldName = fieldName;
        this.value = value;
        this.fieldQueryType = Operator.eq;
        this.clazz = String.class;
        this.virtual = FieldSource.main.value();
    }


    /**
     * For example, getEqFilter("status", list) gives fieldName "status", that list, Operator.eq,
     * String.class and the main-field flag.
     */
    public static SearchFilter getEqFilter(String fieldName, List<?> value) {
        return new SearchFilter(fieldName, value);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SearchFilter{");
        sb.append("fieldName='").append(fieldName).append('\'');
        sb.append(", value=").append(value);
        sb.append(", fieldQueryType=").append(fieldQueryType);
        sb.append(", virtual='").append(virtual).append('\'');
        sb.append(", fieldType='").append(fieldType).append('\'');
        sb.append(", fieldGroupIndex=").append(fieldGroupIndex);
        sb.append(", clazz=").append(clazz);
        sb.append('}');
        return sb.toString();
    }
}
