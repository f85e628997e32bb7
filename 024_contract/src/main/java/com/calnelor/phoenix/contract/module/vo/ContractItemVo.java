/*
 * Describes one goods or service line of a contract for page display and import results. Lombok
 * @Data generates the accessors, and Swagger annotations label each field. A main routine reads
 * those labels by reflection and registers them as Excel header aliases, so the column captions
 * come from the annotations rather than from a separate list.
 */
package com.calnelor.phoenix.contract.module.vo;

import cn.hutool.poi.excel.ExcelWriter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.lang.reflect.Field;
import java.math.BigDecimal;

/**
 * 商品信息-页面展示对象
 */
@ApiModel(value = "商品导入结果返回视图")
@Data
public class ContractItemVo {

    @ApiModelProperty(value = "货物及服务名称")
    private String itemName;


    @ApiModelProperty(value = "税收分类编码")
    private String goodsTaxNo;

    /**
     * 规格型号
     */
    @ApiModelProperty(value = "规格型号")
    private String itemSpec;

    /**
     * 单位
     */
    @ApiModelProperty(value = "单位")
    private String unit;

    /**
     * 数量
     */
    @ApiModelProperty(value = "数量")
    private BigDecimal quantity;

    /**
     * 不含税单价
     */
    @ApiModelProperty(value = "不含税单价")
    private BigDecimal unitPriceWithOutTax;

    /**
     * 含税单价
     */
    @ApiModelProperty(value = "含税单价")
    private BigDecimal unitPriceWithTax;

    /**
     * 不含税金额
     */
    @ApiModelProperty(value = "不含税金额")
    private BigDecimal amountWithoutTax;

    /**
     * 含税金额
     */
    @ApiModelProperty(value = "含税金额")
    private BigDecimal amountWithTax;

    /**
     * 税率
     */
    @ApiModelProperty(value = "税率")
    private String taxRate;

    /**
     * 税额
     */
    @ApiModelProperty(value = "税额")
    private BigDecimal taxAmount;

    /**
     * 单价
     */
    @ApiModelProperty(value = "单价")
    private BigDecimal unitPrice;


    /**
     * 以字段注解的说明作为 Excel 表头别名
     */
    public static void main(String args[]){
        ExcelWriter excelWriter = new ExcelWriter("d://商品明细数据导入");
        ContractItemVo itemVo = new ContractItemVo();

        // getDeclaredFields returns every field of this class, so each one must carry
        // ApiModelProperty; a field without it makes getAnnotation return null, and the value()
        // call below then throws.
        Field[] fields = itemVo.getClass().getDeclaredFields();
        for (Field field : fields) {
            ApiModelProperty modelProperty = field.getAnnotation(ApiModelProperty.class);
            // Keys are the Java field names, which match the bean properties, so the column for
            // unitPrice gets the caption 单价.
            excelWriter.addHeaderAlias(field.getName() , modelProperty.value());
        }

        for (int i = 0; i < 6; i++) {
            itemVo.setUnitPrice( new BigDecimal( Double.valueOf(i) ) );

        }
    }
}
