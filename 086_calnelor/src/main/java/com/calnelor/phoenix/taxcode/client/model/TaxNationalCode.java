/*
 * Plain Lombok data holder for one national tax classification code, with every column kept as
 * text, the rate included; @ApiModel documents it for Swagger.
 */
package com.calnelor.phoenix.taxcode.client.model;

import io.swagger.annotations.ApiModel;

import lombok.Data;

/**
 * One national tax classification code.
 */
@Data
@ApiModel(description = "国家税收分类编码")
public class TaxNationalCode {
    private String goodsTaxNo;
    private String taxcodeName;
    private String taxcodeShortName;
    private String explainDes;
    private String version;
    private String itemTypeCode;
    private String splitCode;
    private String endFlag;
    private String taxRate;
}
