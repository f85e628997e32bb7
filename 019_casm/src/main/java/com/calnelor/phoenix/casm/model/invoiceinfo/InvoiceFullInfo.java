/*
 * Carries a partner's full invoice details: the inherited invoice fields plus partner type,
 * company name, tax number, remark, label and email. Lombok generates the accessors and both
 * constructors, and Swagger describes each field.
 */
package com.calnelor.phoenix.casm.model.invoiceinfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@ApiModel(value = "客商票面全信息")
@EqualsAndHashCode(callSuper = false)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class InvoiceFullInfo extends BaseInvoiceInfo {

    @ApiModelProperty(value = "客商类型")
    private String partnerType;

    @ApiModelProperty(value = "企业名称")
    private String companyName;

    @ApiModelProperty(value = "企业税号")
    private String companyTaxNo;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "客商标签")
    private String partnerLabel;

    @ApiModelProperty(value = "邮箱")
    private String email;
}
