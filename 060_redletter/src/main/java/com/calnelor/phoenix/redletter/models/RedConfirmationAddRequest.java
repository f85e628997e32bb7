/*
 * Carries the input for creating a red confirmation as a mutable bean that Jackson fills from JSON
 * and Swagger describes for API docs. Lombok generates accessors, equals, hashCode, toString, a
 * no-argument constructor and a constructor taking every field in declaration order. The header
 * holds the original invoice, the seller, buyer and issuer parties, the amounts and the origin
 * codes, and nests a list of detail lines and an optional vehicle block. No field is validated
 * here, so nulls, empty lists and inconsistent totals pass through unchanged to the code that
 * receives the request.
 */
package com.calnelor.phoenix.redletter.models;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.List;

/**
 * The all-arguments constructor follows field order, so adding, removing or reordering a field
 * changes its parameter list and breaks positional callers. Jackson binds JSON through the
 * no-argument constructor plus setters.
 */
@Data
@ApiModel("红字确认单主信息新增对象")
@AllArgsConstructor
@NoArgsConstructor
public class RedConfirmationAddRequest {
    @ApiModelProperty("原发票号码")
    private String originalInvoiceNo;

    /**
     * Kept as raw text: the yyyyMMddHHmmss pattern is only documented, and nothing here parses or
     * checks the 14 characters.
     */
    @ApiModelProperty("原蓝票开票时间 yyyyMMddHHmmss")
    private String originalDateIssued;

    @ApiModelProperty("原发票类型")
    private String originalInvoiceType;

    /**
     * The STRING shape writes the amount as a JSON string, for example "12.30", so the
     * BigDecimal's digits and scale survive exactly instead of passing through a floating JSON
     * number.
     */
    @ApiModelProperty("原蓝票税额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal originalTaxAmount;

    @ApiModelProperty("原蓝票不含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal originalAmountWithoutTax;

    @ApiModelProperty("原蓝票含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal originalAmountWithTax;

    @ApiModelProperty("原纸票发票号码")
    private String originalPaperInvoiceNo;

    @ApiModelProperty("原纸票发票代码")
    private String originalPaperInvoiceCode;

    @ApiModelProperty("申请身份 1-销方申请 2-购方申请")
    private Integer identity;

    @ApiModelProperty("申请原因 making_error 开票有误 taxable_service_end 服务中止 sales_allowance 销售折让")
    private String applyReason;

    @ApiModelProperty("销方租户code（适配3.0场景）")
    private String sellerTenantCode;

    /**
     * Long ids are also written as strings. An id such as 9007199254740993 exceeds 2^53 and would
     * be rounded by clients that read JSON numbers as doubles.
     */
    @ApiModelProperty("销方集团id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long sellerGroupId;

    @ApiModelProperty("销方公司id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long sellerId;

    @ApiModelProperty("销方组织id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long sellerOrgId;

    @ApiModelProperty("销方编号")
    private String sellerNo;

    @ApiModelProperty("销方名称")
    private String sellerName;

    @ApiModelProperty("销方税号")
    private String sellerTaxNo;

    @ApiModelProperty("购方租户code（适配3.0场景）")
    private String buyerTenantCode;

    @ApiModelProperty("购方集团id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long buyerGroupId;

    @ApiModelProperty("购方公司id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long buyerId;

    @ApiModelProperty("购方组织id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long buyerOrgId;

    @ApiModelProperty("购方编号")
    private String buyerNo;

    @ApiModelProperty("购方名称")
    private String buyerName;

    @ApiModelProperty("购方税号")
    private String buyerTaxNo;

    /**
     * These three current amounts mirror the original ones above. Nothing here enforces that
     * amountWithTax equals amountWithoutTax plus taxAmount.
     */
    @ApiModelProperty("税额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal taxAmount;

    @ApiModelProperty("不含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithoutTax;

    @ApiModelProperty("含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal amountWithTax;

    @ApiModelProperty("价格方式 0-不含税 1-含税")
    private Integer priceMethod;

    @ApiModelProperty("客户自定义编号/预制发票id/发票id")
    private String customerSerialNo;

    @ApiModelProperty("数据来源 0-未知 1-导入 2-接口 3-红字预制发票 4-原蓝票 5-同步")
    private Integer redLetterOrigin;

    @ApiModelProperty("数据平台 0-未知 1-4.0 2-协同 3-3.0")
    private Integer redLetterFrom;

    @ApiModelProperty("内部网关账号")
    private String fromSystem;

    /**
     * The setter stores the list reference as given. A null list and an empty list are distinct
     * states that this class does not reconcile.
     */
    @ApiModelProperty("明细列表")
    private List<RedConfirmationDetailAddData> details;

    @ApiModelProperty("中心客户税号（一定存在于平台）")
    private String mainTaxNo;

    @ApiModelProperty("特殊发票标识")
    private Integer specialInvoiceFlag;

    @ApiModelProperty("系统来源")
    private String systemOrig;

    @ApiModelProperty("客户标识")
    private String customerNo;

    @ApiModelProperty("原发票国税来源")
    private String originalTaxInvoiceSource;

    @ApiModelProperty("自动关联标识")
    private Integer autoRelation;

    /**
     * Boxed Boolean, so an omitted value stays null rather than false. Code that unboxes it
     * without a null check throws a NullPointerException.
     */
    @ApiModelProperty("是否允许重试,默认：false。为 true 时，当流水号和已有的重复时，会以已有的红字确认单申请内容继续申请")
    private Boolean retryFlag;

    @ApiModelProperty("是否确认后自动开具")
    private Integer confirmMake;

    @ApiModelProperty("申请批次号")
    private String applyBatchNo;

    @ApiModelProperty("业务单号")
    private String billNo;

    @ApiModelProperty("业务单类型")
    private String billType;

    @ApiModelProperty("发票类型")
    private String invoiceType;

    @ApiModelProperty("机动车信息")
    private RedConfirmationVehicleAddData vehicleData;

    /**
     * The explicit null initializer only takes effect on the no-argument path; the all-arguments
     * constructor overwrites it like any other field.
     */
    @ApiModelProperty("原业务单号")
    private List<String> originalBillNos = null;

    /**
     * Primitive boolean, so JSON without this key leaves it false, unlike retryFlag. Lombok names
     * its getter isAutoRetryFlag.
     */
    @ApiModelProperty("失败重试标识")
    private boolean autoRetryFlag = false;

    @ApiModelProperty("开票方租户code（适配3.0场景）")
    private String issuerTenantCode;

    @ApiModelProperty("开票方集团id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long issuerGroupId;

    @ApiModelProperty("开票方公司id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long issuerId;

    @ApiModelProperty("开票方组织id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long issuerOrgId;

    @ApiModelProperty("开票方编号")
    private String issuerNo;

    @ApiModelProperty("开票方名称")
    private String issuerName;

    @ApiModelProperty("开票方税号")
    private String issuerTaxNo;

    /**
     * Twenty-five free-form string slots, ext1 to ext25, with no length or content rules at this
     * level.
     */
    @ApiModelProperty("扩展字段1")
    private String ext1;
    @ApiModelProperty("扩展字段2")
    private String ext2;
    @ApiModelProperty("扩展字段3")
    private String ext3;
    @ApiModelProperty("扩展字段4")
    private String ext4;
    @ApiModelProperty("扩展字段5")
    private String ext5;
    @ApiModelProperty("扩展字段6")
    private String ext6;
    @ApiModelProperty("扩展字段7")
    private String ext7;
    @ApiModelProperty("扩展字段8")
    private String ext8;
    @ApiModelProperty("扩展字段9")
    private String ext9;
    @ApiModelProperty("扩展字段10")
    private String ext10;
    @ApiModelProperty("扩展字段11")
    private String ext11;
    @ApiModelProperty("扩展字段12")
    private String ext12;
    @ApiModelProperty("扩展字段13")
    private String ext13;
    @ApiModelProperty("扩展字段14")
    private String ext14;
    @ApiModelProperty("扩展字段15")
    private String ext15;
    @ApiModelProperty("扩展字段16")
    private String ext16;
    @ApiModelProperty("扩展字段17")
    private String ext17;
    @ApiModelProperty("扩展字段18")
    private String ext18;
    @ApiModelProperty("扩展字段19")
    private String ext19;
    @ApiModelProperty("扩展字段20")
    private String ext20;
    @ApiModelProperty("扩展字段21")
    private String ext21;
    @ApiModelProperty("扩展字段22")
    private String ext22;
    @ApiModelProperty("扩展字段23")
    private String ext23;
    @ApiModelProperty("扩展字段24")
    private String ext24;
    @ApiModelProperty("扩展字段25")
    private String ext25;
}
