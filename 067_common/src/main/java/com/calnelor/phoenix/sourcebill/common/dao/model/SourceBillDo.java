/*
 * Holds the data-object shape of a source bill, with no logic beyond what Lombok generates. The
 * outer class keeps the bill's identifying strings and enum classifications, and groups the rest
 * into nested value objects: amounts, discount allocation, available amounts, extension slots,
 * business status, red-letter data, operators, receiver and issue controls, plus a free-form
 * tenant map. At every level Lombok adds getters, setters, equals, hashCode and toString, and each
 * equals chains to its superclass so inherited state also counts. Seller, buyer and issuer party
 * types sit alongside with a matching field layout, and no call order is required.
 */
package com.calnelor.phoenix.sourcebill.common.dao.model;

import com.calnelor.phoenix.sourcebill.common.constant.enums.DataStatusEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.EntityTypeEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.IdentityTypeEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.InvoiceKindEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.IssuerFromEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.NationalityEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.NonIssueFlagEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.PricingMethodEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.ReverseReasonEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.SourceBillStatusEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.SystemLockStatusEnum;
import com.calnelor.phoenix.sourcebill.common.constant.enums.TaxInvoiceSourceEnum;
import com.xfrcpls.xcomponent.xmodel.core.Model;

import java.math.BigDecimal;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality is deep: equals calls each nested object's generated equals, so two bills differ if any
 * nested amount or status differs. A nested part that is null equals only another null.
 * tenantCustomizedField is compared by Map.equals, which means by entries. Nested getters return
 * null until a setter runs, so callers reading getAmount().getTaxAmount() must check the parent
 * for null first.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SourceBillDo extends DoBaseModel {

    /**
     * 源票据编号-票号(对应源发票号码)
     */
    private String sourceBillNo;

    /**
     * 源票据类型
     */
    private String sourceBillType;

    /**
     * 发票种类枚举
     */
    private InvoiceKindEnum invoiceKind;

    /**
     * 发票来源枚举
     */
    private TaxInvoiceSourceEnum taxInvoiceSource;

    /**
     * 计价方式枚举
     */
    private PricingMethodEnum pricingMethod;

    /**
     * 备注
     */
    private String remark;

    /**
     * 源票开票方枚举
     */
    private IssuerFromEnum issuerFrom;

    /**
     * 上传方
     */
    private UploaderDo uploader;

    /**
     * 金额
     */
    private AmountDo amount;

    /**
     * 分摊折扣金额
     */
    private AllocationDiscountDo allocationDiscount;

    /**
     * 可用金额
     */
    private AvailableAmountDo availableAmount;

    /**
     * 扩展字段
     */
    private ExtensionFieldDo extensionField;

    /**
     * 业务字段
     */
    private BusinessFieldDo businessField;

    /**
     * 红字字段
     */
    private RedFieldDo redField;

    /**
     * 操作员信息
     */
    private OperatorDo operator;

    /**
     * 接收方信息
     */
    private ReceiverDo receiver;

    /**
     * 控制字段信息
     */
    private IssueControlDo issueControl;

    /**
     * 用户自定义字段
     */
    private Map<String, Object> tenantCustomizedField;


    /**
     * Declares no fields of its own, so its generated equals, hashCode and toString come down to
     * what Model contributes. Two UploaderDo instances are therefore equal whenever their Model
     * state matches.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class UploaderDo extends Model {

    }


    /**
     * Fifteen seller fields, in this order: tenant and organization identifiers (code, numeric ID,
     * name), printed party details (name, tax number, number, address, phone, bank), then entity
     * type, identity type and nationality enums. The numeric IDs are Long wrappers, so null means
     * unset and is distinct from 0.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class SellerDo extends Model {
        /**
         * 销方租户编号
         */
        private String sellerTenantCode;

        /**
         * 销方租户ID
         */
        private Long sellerTenantId;

        /**
         * 销方组织编号
         */
        private  String sellerOrgCode;

        /**
         * 销方组织ID
         */
        private Long sellerOrgId;

        /**
         * 销方组织名称
         */
        private String sellerOrgName;

        /**
         * 销方信息-名称
         */
        private String sellerName;

        /**
         * 销方信息-纳税人识别号
         */
        private String sellerTaxNo;

        /**
         * 销方信息-编号
         */
        private String sellerNo;

        /**
         * 销方信息-地址
         */
        private String sellerAddress;

        /**
         * 销方信息-电话
         */
        private String sellerTel;

        /**
         * 销方信息-银行名称
         */
        private String sellerBankName;

        /**
         * 销方信息-银行账户
         */
        private String sellerBankAccount;

        /**
         * 销方-实体类型
         */
        private EntityTypeEnum sellerType;

        /**
         * 销方-证件类型
         */
        private IdentityTypeEnum sellerIdentityType;

        /**
         * 销方-国籍
         */
        private NationalityEnum sellerNationality;
    }

    /**
     * Mirrors SellerDo field for field with a buyer prefix, fifteen fields in the same order. A
     * change to one party layout usually needs the same change here to keep the three party types
     * aligned. Lombok names the accessors from the prefixed fields, for example getBuyerTaxNo.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class BuyerDo extends Model {

        /**
         * 购方租户编号
         */
        private String buyerTenantCode;

        /**
         * 购方租户ID
         */
        private Long buyerTenantId;

        /**
         * 购方组织编号
         */
        private  String buyerOrgCode;

        /**
         * 购方组织ID
         */
        private Long buyerOrgId;

        /**
         * 购方组织名称
         */
        private String buyerOrgName;

        /**
         * 购方信息-名称
         */
        private String buyerName;

        /**
         * 购方信息-纳税人识别号
         */
        private String buyerTaxNo;

        /**
         * 购方信息-编号
         */
        private String buyerNo;

        /**
         * 购方信息-地址
         */
        private String buyerAddress;

        /**
         * 购方信息-电话
         */
        private String buyerTel;

        /**
         * 购方信息-银行名称
         */
        private String buyerBankName;

        /**
         * 购方信息-银行账户
         */
        private String buyerBankAccount;

        /**
         * 购方-实体类型
         */
        private EntityTypeEnum buyerType;

        /**
         * 购方-证件类型
         */
        private IdentityTypeEnum buyerIdentityType;

        /**
         * 购方-国籍
         */
        private NationalityEnum buyerNationality;
    }

    /**
     * Has the same fifteen party fields as SellerDo and BuyerDo with an issuer prefix, plus a
     * sixteenth field holding an IssuerMultiOrgPermissionDo. Because that field is an object,
     * equals and toString recurse into it, and a null permission compares equal only to null.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class IssuerDo extends Model {

        /**
         * 开票方租户编号
         */
        private String issuerTenantCode;

        /**
         * 开票方租户ID
         */
        private Long issuerTenantId;

        /**
         * 开票方组织编号
         */
        private  String issuerOrgCode;

        /**
         * 开票方组织ID
         */
        private Long issuerOrgId;

        /**
         * 开票方组织名称
         */
        private String issuerOrgName;

        /**
         * 开票方信息-名称
         */
        private String issuerName;

        /**
         * 开票方信息-纳税人识别号
         */
        private String issuerTaxNo;

        /**
         * 开票方信息-编号
         */
        private String issuerNo;

        /**
         * 开票方信息-地址
         */
        private String issuerAddress;

        /**
         * 开票方信息-电话
         */
        private String issuerTel;

        /**
         * 开票方信息-银行名称
         */
        private String issuerBankName;

        /**
         * 开票方信息-银行账户
         */
        private String issuerBankAccount;

        /**
         * 开票方-实体类型
         */
        private EntityTypeEnum issuerType;

        /**
         * 开票方-证件类型
         */
        private IdentityTypeEnum issuerIdentityType;

        /**
         * 开票方-国籍
         */
        private NationalityEnum issuerNationality;

        /**
         * 多组织授权
         */
        private IssuerMultiOrgPermissionDo issuerMultiOrgPermission;

    }

    /**
     * 金额DO
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class AmountDo extends Model {

        /**
         * 金额合计-含税
         */
        private BigDecimal amountWithTax;

        /**
         * 金额合计-不含税
         */
        private BigDecimal amountWithoutTax;

        /**
         * 金额合计-税额
         */
        private BigDecimal taxAmount;

        /**
         * 折扣金额-含税
         */
        private BigDecimal discountWithTaxTotal;

        /**
         * 折扣金额-不含税
         */
        private BigDecimal discountWithoutTaxTotal;

        /**
         * 折扣金额-税额
         */
        private BigDecimal discountTaxTotal;

    }

    /**
     * Splits discounts into outer and inner levels, each with a with-tax and a without-tax value
     * but no separate tax figure. Equality uses BigDecimal.equals, which is scale-sensitive: 10.0
     * and 10.00 are unequal although compareTo returns 0 for them. Compare amounts with compareTo
     * when only the value matters.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class AllocationDiscountDo extends Model {

        /**
         * 外层折扣金额-含税
         */
        private BigDecimal outerDiscountWithTax;

        /**
         * 外层折扣金额-不含税
         */
        private BigDecimal outerDiscountWithoutTax;

        /**
         * 内层折扣金额-含税
         */
        private BigDecimal innerDiscountWithTax;

        /**
         * 内层折扣金额-不含税
         */
        private BigDecimal innerDiscountWithoutTax;

    }

    /**
     * Carries three available figures: with tax, without tax, and tax. Nothing here ties them
     * together, so with-tax equalling without-tax plus tax (for example 113.00 = 100.00 + 13.00)
     * holds only if the code that sets them keeps it. Like the other amount groups, equality is
     * scale-sensitive through BigDecimal.equals.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class AvailableAmountDo extends Model {

        /**
         * 可用金额-含税
         */
        private BigDecimal availableAmountWithTax;

        /**
         * 可用金额-不含税
         */
        private BigDecimal availableAmountWithoutTax;

        /**
         * 可用金额-税额
         */
        private BigDecimal availableTaxAmount;
    }

    /**
     * Provides exactly twenty-five free-text slots, ext1 to ext25, each a plain String with no
     * length or format check. Lombok generates getExt1 through getExt25, and equals compares all
     * twenty-five, so setting any slot changes equality and hashCode.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class ExtensionFieldDo extends Model {

        /**
         * 附加信息(冗余字段1)
         */
        private String ext1;

        /**
         * 附加信息(冗余字段2)
         */
        private String ext2;

        /**
         * 附加信息(冗余字段3)
         */
        private String ext3;

        /**
         * 附加信息(冗余字段4)
         */
        private String ext4;

        /**
         * 附加信息(冗余字段5)
         */
        private String ext5;

        /**
         * 附加信息(冗余字段6)
         */
        private String ext6;

        /**
         * 附加信息(冗余字段7)
         */
        private String ext7;

        /**
         * 附加信息(冗余字段8)
         */
        private String ext8;

        /**
         * 附加信息(冗余字段9)
         */
        private String ext9;

        /**
         * 附加信息(冗余字段10)
         */
        private String ext10;

        /**
         * 附加信息(冗余字段11)
         */
        private String ext11;

        /**
         * 附加信息(冗余字段12)
         */
        private String ext12;

        /**
         * 附加信息(冗余字段13)
         */
        private String ext13;

        /**
         * 附加信息(冗余字段14)
         */
        private String ext14;

        /**
         * 附加信息(冗余字段15)
         */
        private String ext15;

        /**
         * 附加信息(冗余字段16)
         */
        private String ext16;

        /**
         * 附加信息(冗余字段17)
         */
        private String ext17;

        /**
         * 附加信息(冗余字段18)
         */
        private String ext18;

        /**
         * 附加信息(冗余字段19)
         */
        private String ext19;

        /**
         * 附加信息(冗余字段20)
         */
        private String ext20;

        /**
         * 附加信息(冗余字段21)
         */
        private String ext21;

        /**
         * 附加信息(冗余字段22)
         */
        private String ext22;

        /**
         * 附加信息(冗余字段23)
         */
        private String ext23;

        /**
         * 附加信息(冗余字段24)
         */
        private String ext24;

        /**
         * 附加信息(冗余字段25)
         */
        private String ext25;
    }

    /**
     * status and dataStatus are separate enums with separate roles. By the field comments, status
     * is the bill's own state, and dataStatus is the query-side state that also covers user locks
     * and deletion. systemLockStatus is a third, independent lock flag. nonIssueFlag and
     * nonIssueReason are separate fields, so setting the flag does not fill the reason. Lombok
     * names the last accessor getLastestFailReason, spelled as the field is.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class BusinessFieldDo extends Model {

        /**
         * 源票状态
         */
        private SourceBillStatusEnum status;

        /**
         * 不可开标识
         */
        private NonIssueFlagEnum nonIssueFlag;

        /**
         * 不可开原因
         */
        private String nonIssueReason;

        /**
         * 锁定状态(系统自行锁定、冲红、取消)
         */
        private SystemLockStatusEnum systemLockStatus;

        /**
         * 查询群中使用的状态(含有用户锁定状态以及删除和正常数据)
         */
        private DataStatusEnum dataStatus;

        /**
         * 来源字段
         */
        private String source;

        /**
         * 最近失败原因
         */
        private String lastestFailReason;
    }

    /**
     * Holds references to the original invoice that a red-letter bill reverses. originalDateIssued
     * is a String, so no date parsing or validation happens here, and equals compares it as text,
     * meaning two spellings of one date are unequal. reverseReason is the only enum-typed field in
     * this group.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class RedFieldDo extends Model {

        /**
         * 原发票号
         */
        private String originalInvoiceNo;

        /**
         * 原发票代码
         */
        private String originalInvoiceCode;

        /**
         * 原发票类型
         */
        private String originalInvoiceType;

        /**
         * 原开票日期
         */
        private String originalDateIssued;

        /**
         * 红字信息编号
         */
        private String redLetterNumber;

        /**
         * 冲红原因
         */
        private ReverseReasonEnum reverseReason;

    }

    /**
     * The field comments say these three values are non-null once issued. The generated setters
     * accept any value, including null, so that rule has to be kept by the code that fills them.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class OperatorDo extends Model {

        /**
         * 复核人(非空,开具后初始化)
         */
        private String reviewer;

        /**
         * 收款人(非空,开具后初始化)
         */
        private String payee;

        /**
         * 开票人(非空,开具后初始化)
         */
        private String issuer;

    }

    /**
     * Nine String fields: two electronic contacts (email, phone), then the delivery recipient,
     * their phone, province, city, county, detailed address, and a logistics remark. None of them
     * is validated or normalized here.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class ReceiverDo extends Model {

        /**
         * 收票人电子邮箱
         */
        private String receiverEmail;

        /**
         * 收票人手机
         */
        private String receiverTel;

        /**
         * 发货信息-收货人
         */
        private String addressee;

        /**
         * 发货信息-收货人电话
         */
        private String addresseePhone;

        /**
         * 发货信息-收货人省份
         */
        private String addresseeProvince;

        /**
         * 发货信息-收货人城市
         */
        private String addresseeCity;

        /**
         * 发货信息-收货人区县
         */
        private String addresseeCounty;

        /**
         * 发货信息-收货人详细地址
         */
        private String addresseeDirection;

        /**
         * 物流备注
         */
        private String logisticsRemark;

    }

    /**
     * Both flags are Boolean wrappers, so each has three states: true, false and null (unset).
     * Lombok names their getters getShowBuyerBankControl and getShowSellerBankControl rather than
     * using the is prefix, and unboxing a null value into a boolean throws NullPointerException.
     */
    @EqualsAndHashCode(callSuper = true)
    @Data
    public static class IssueControlDo extends Model {

        /**
         * 是否显示购方银行账户
         */
        private Boolean showBuyerBankControl;

        /**
         * 是否显示销方银行账户
         */
        private Boolean showSellerBankControl;

    }
}
