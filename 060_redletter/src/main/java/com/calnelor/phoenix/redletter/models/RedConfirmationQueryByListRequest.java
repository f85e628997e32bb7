/*
 * Serializable request bean for looking up red confirmation records. It carries several key lists,
 * a single original paper invoice number and code, flags for loading items and red invoice data,
 * an amount to match, an origin code, and a nested seller and buyer scope. Lombok generates the
 * accessors, equals, hashCode, toString and both constructors.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class RedConfirmationQueryByListRequest implements Serializable {

    @ApiModelProperty("红字确认单主键集合")
    private List<String> idList;

    @ApiModelProperty("红字确认单编号集合")
    private List<String> redLetterNumberList;

    @ApiModelProperty("蓝字发票号码集合")
    private List<String> originalInvoiceNoList;

    @ApiModelProperty("自定义流水号集合")
    private List<String> customerSerialNoList;

    @ApiModelProperty("蓝字发票号码")
    private String originalPaperInvoiceNo;

    @ApiModelProperty("蓝字发票代码")
    private String originalPaperInvoiceCode;

    @ApiModelProperty("是否查询明细")
    private Boolean queryItem;

    @ApiModelProperty("匹配含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithTax;

    @ApiModelProperty("是否查询红票信息")
    private Boolean queryRedInvoice;

    @ApiModelProperty("数据权限控制")
    private AuthInfo authInfo;

    /**
     * A plain Integer, so codes outside 0 to 5 are not rejected here.
     */
    @ApiModelProperty("数据来源 0-未知 1-导入 2-接口 3-红字预制发票 4-原蓝票 5-同步")
    private Integer redLetterOrigin;


    @ApiModel("数据权限控制，可填写任意项")
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class AuthInfo implements Serializable {
        @ApiModelProperty("销方租户id")
        private Long sellerGroupId;
        @ApiModelProperty("销方租户代码")
        private String sellerTenantCode;
        @ApiModelProperty("销方税号")
        private String sellerTaxNo;

        @ApiModelProperty("购方租户id")
        private Long buyerGroupId;
        @ApiModelProperty("购方租户代码")
        private String buyerTenantCode;
        @ApiModelProperty("购方税号")
        private String buyerTaxNo;
    }
}
