/*
 * Bundles one uploaded goods-detail file with a tax rate and a calculation type, both kept as
 * text, into a single import request.
 */
package com.calnelor.phoenix.contract.module;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import org.springframework.web.multipart.MultipartFile;

@Data
@ApiModel(value = "商品明细入参对象")
public class GoodsDetailFileImportReq {
    @ApiModelProperty("税率")
    private String taxRate;

    @ApiModelProperty("计算方式")
    private String calculatorType;

    @ApiModelProperty("需要导入的商品明细集合")
    private MultipartFile files;
}
