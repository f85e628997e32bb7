/*
 * Carries a company's identity, address, bank details, tenant links and invoice limits as a
 * serializable data object for the user center API. Lombok generates accessors, equals, hashCode,
 * toString and both constructors. The all-args constructor takes its parameters in field
 * declaration order, so reordering fields changes its signature.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 公司接口数据
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("公司信息")
public class CompanyData implements Serializable {
    /**
     * Written to JSON as a string, so 64-bit ids beyond JavaScript's safe integer range (2^53)
     * reach browser clients without losing precision.
     */
    @ApiModelProperty("公司id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long companyId;

    @ApiModelProperty("公司代码")
    private String companyCode;

    @ApiModelProperty("公司名称")
    private String companyName;

    @ApiModelProperty("税号")
    private String taxNum;

    @ApiModelProperty("区域")
    private String locationArea;

    @ApiModelProperty("城市")
    private String locationCity;

    @ApiModelProperty("地址")
    private String locationAddr;

    @ApiModelProperty("公司电话")
    private String companyPhone;

    @ApiModelProperty("银行名称")
    private String bankName;

    @ApiModelProperty("银行编号")
    private String bankNo;

    @ApiModelProperty("银行区域")
    private String bankArea;

    @ApiModelProperty("银行城市")
    private String bankCity;

    @ApiModelProperty("公司所属租户信息")
    private List<CompanyTenant> tenants;

    /**
     * Each quota is emitted as a JSON string so decimal amounts keep their exact scale, for
     * example 10000.00, instead of becoming a floating-point number.
     */
    @ApiModelProperty("增值税普通发票限额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal cquota;

    @ApiModelProperty("增值税电子普通发票限额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal ceQuota;

    @ApiModelProperty("增值税普通发票-卷票限额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal juQuota;

    @ApiModelProperty("增值税专用发票限额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal squota;

    @ApiModelProperty("增值税电子专票限额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal seQuota;

    @ApiModelProperty("机动车限额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal vehicleLimit;

    /**
     * The host tenant fields have no Swagger description, unlike the other fields. The id is
     * string-formatted for the same reason as companyId.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long hostTenantId;

    private String hostTenantCode;

    private String hostTenantName;

    @ApiModelProperty("纳税人资质类型 1:一般增值税纳税人 2:小规模纳税人")
    private Integer taxpayerQualificationType;

    @ApiModelProperty("注册地区域")
    private String registLocationArea;

    @ApiModelProperty("注册地城市")
    private String registLocationCity;

    @ApiModelProperty("注册地地址")
    private String registLocationAddr;
}
