/*
 * Holds one source bill as a plain data aggregate: the outer class carries its number, type, typed
 * enum codes and remark, and points to nested holders for seller, buyer, issuer, uploader,
 * amounts, discounts, extension slots, business status, red-letter data, operators, receiver and
 * issue controls, plus detail lines and a tenant map. No method is written by hand; Lombok
 * generates the accessors, equals, hashCode and toString. The outer class extends BaseModel and
 * each nested holder extends Model, and equality is generated with callSuper = true, so the
 * parent's equality is combined with the fields declared here. No field is initialised, so every
 * reference starts as null until a setter fills it.
 */
package com.calnelor.phoenix.sourcebill.domain.model;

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
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 原始单据
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SourceBill extends BaseModel {


    /**
     * 原始单据号码
     */
    private String sourceBillNo;
    /**
     * 原始单据类型
     * 如 采购订单、物流、费用报销单、差旅费用、 返利确认单、付款/对账等
     */
    private String sourceBillType;
    /**
     * 1-专用发票
     * 2-普通发票
     */
    private InvoiceKindEnum invoiceKind;

    /**
     * 税票来源
     */
    private TaxInvoiceSourceEnum taxInvoiceSource;

    /**
     * 1.全含税发票
     * 2.混合税率发票
     * 3.不含税发票
     */
    private PricingMethodEnum pricingMethod;

    /**
     * 开票备注
     */
    private String remark;
    /**
     * 开票方数据来源：
     *      0-主动查询
     *      1-API传入
     */
    private IssuerFromEnum issuerFrom;
    /**
     * 销售方
     */
    private Seller seller;

    /**
     * 购买方
     */
    private Buyer buyer;

    /**
     * 开票方
     */
    private Issuer issuer;

    /**
     * 上传方
     */
    private Uploader uploader;
    /**
     * 单据金额信息
     */
    private Amount amount;
    /**
     * 分配前用户传入折扣
     */
    private AllocationDiscount allocationDiscount;
    /**
     * 可用金额信息
     */
    private AvailableAmount availableAmount;

    /**
     * 扩展字段
     */
    private ExtensionField extensionField;

    /**
     * 业务信息
     */
    private BusinessField businessField;

    /**
     * 红字信息
     */
    private RedField redField;
    /**
     * 操作人
     */
    private Operator operator;

    /**
     * 物流收货人信息
     */
    private Receiver receiver;

    /**
     * 开票控制字段
     */
    private IssueControl issueControl;
    /**
     * 租户自定义字段
     */
    private Map<String, Object> tenantCustomizedField;

    /**
     * Detail lines of the bill, null until set. The generated setter stores the given list itself,
     * so later changes to that list show through this bill. Because equals covers this field
     * through List.equals, two bills whose lines match but come in a different order compare
     * unequal.
     */
    private List<SourceBillDetail> details;

    /**
     * Declares no fields, so its generated equals, hashCode and toString rest entirely on what
     * Model provides.
     */
    @Setter
    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class Uploader extends Model {

    }

    /**
     * Generated equals compares each BigDecimal with BigDecimal.equals, which counts scale: one
     * Amount holding 100.0 and another holding 100.00 compare unequal even though the values match
     * numerically, so use compareTo when only the value matters.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class Amount extends Model {

        /**
         * Bill totals in a with-tax, without-tax and tax split; this class neither computes nor
         * checks any relation among the three.
         */
        private BigDecimal amountWithTax;
        private BigDecimal amountWithoutTax;
        private BigDecimal taxAmount;

        /**
         * Discount totals in the same three-part split, kept apart from the totals above; nothing
         * here ties them to the AllocationDiscount figures.
         */
        private BigDecimal discountWithTaxTotal;
        private BigDecimal discountWithoutTaxTotal;
        private BigDecimal discountTaxTotal;
    }

    /**
     * Outer and inner discounts each keep a with-tax and a without-tax figure, but no separate tax
     * figure is stored for either.
     */
    @Setter
    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class AllocationDiscount extends Model {

        /**
         * 外折(含税)
         */
        private BigDecimal outerDiscountWithTax;
        /**
         * 外折(不含税)
         */
        private BigDecimal outerDiscountWithoutTax;
        /**
         * 内折(含税)
         */
        private BigDecimal innerDiscountWithTax;
        /**
         * 内折(不含税)
         */
        private BigDecimal innerDiscountWithoutTax;

    }

    /**
     * Repeats the three-part split of Amount in a separate object; nothing in this class links or
     * bounds these figures against Amount.
     */
    @Setter
    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class AvailableAmount extends Model {

        /**
         * Each figure may be null because none is initialised, so check for null before
         * arithmetic.
         */
        private BigDecimal availableAmountWithTax;
        private BigDecimal availableAmountWithoutTax;
        private BigDecimal availableTaxAmount;
    }

    /**
     * Twenty-five free-text slots, ext1 through ext25, with no meaning fixed in this class; each
     * has a generated accessor such as getExt1, and every slot takes part in equals and hashCode.
     */
    @Setter
    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class ExtensionField extends Model {

        private String ext1;
        private String ext2;
        private String ext3;
        private String ext4;
        private String ext5;
        private String ext6;
        private String ext7;
        private String ext8;
        private String ext9;
        private String ext10;
        private String ext11;
        private String ext12;
        private String ext13;
        private String ext14;
        private String ext15;
        private String ext16;
        private String ext17;
        private String ext18;
        private String ext19;
        private String ext20;
        private String ext21;
        private String ext22;
        private String ext23;
        private String ext24;
        private String ext25;
    }


    /**
     * 具体业务信息值
     */
    @Setter
    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class BusinessField extends Model {

        /**
         * Status, nonIssueFlag, systemLockStatus and dataStatus hold enum constants, so each can
         * be only one of its enum's constants or null.
         */
        private SourceBillStatusEnum status;
        private NonIssueFlagEnum nonIssueFlag;
        /**
         * Free text beside nonIssueFlag; the class does not require it to be set when the flag is.
         */
        private String nonIssueReason;
        private SystemLockStatusEnum systemLockStatus ;
        private DataStatusEnum dataStatus;
        /**
         * A plain String, distinct from the typed taxInvoiceSource on the outer bill; no
         * conversion between the two is done here.
         */
        private String source;

        /**
         * 最近的错误信息
         */
        private String lastestFailReason;
    }


    /**
     * Refers to the original invoice by number, code, type and issue date, all stored as Strings,
     * so the date is neither parsed nor validated here; only reverseReason is typed.
     */
    @Setter
    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class RedField extends Model {

        /**
         * 原发票号码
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
         * 原发票开票日期
         */
        private String originalDateIssued;

        /**
         * 红字信息编号
         */
        private String redLetterNumber;

        /**
         * 冲销原因
         */
        private ReverseReasonEnum reverseReason;


    }

    /**
     * Names of the people recorded on the invoice, held as plain Strings with no checks.
     */
    @Setter
    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class Operator extends Model {

        private String reviewer; //复核人
        private String payee; //收款人
        /**
         * This String issuer is separate from the outer bill's issuer field of type Issuer:
         * getIssuer on Operator returns this name, while getIssuer on SourceBill returns the
         * Issuer object.
         */
        private String issuer; //开票人
    }

    /**
     * Every contact and address part is a String with no format check, so an empty or malformed
     * email or phone value is stored unchanged.
     */
    @Setter
    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class Receiver extends Model {

        /**
         * 收货人 邮箱
         */
        private String receiverEmail;

        /**
         * 收货人 座机电话
         */
        private String receiverTel;

        /**
         * 收件人名称
         */
        private String addressee;

        /**
         * 收件人电话
         */
        private String addresseePhone;

        /**
         * 收货省
         */
        private String addresseeProvince;
        /**
         * 收货市
         */
        private String addresseeCity;

        /**
         * 收货县
         */
        private String addresseeCounty;

        /**
         * 收件人详细地址
         */
        private String addresseeDirection;

        /**
         * 物流备注
         */
        private String logisticsRemark;

    }

    /**
     * Both flags use the Boolean wrapper, so each has three states: true, false, and null when
     * unset. Lombok names the getters getShowBuyerBankControl and getShowSellerBankControl rather
     * than using an is prefix, and unboxing a null flag into a boolean throws
     * NullPointerException.
     */
    @Setter
    @Getter
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class IssueControl extends Model{

        /**
         * 购方银行信息是否展示控制
         */
        private Boolean showBuyerBankControl;
        /**
         * 销方银行信息是否展示控制
         */
        private Boolean showSellerBankControl;
    }


    /**
     * Holds tenant and organisation identity as both a code and a Long id, plus title, tax number,
     * address and bank details; the ids are wrappers and may be null. Buyer and Issuer repeat this
     * same fifteen-field set, each with its own prefix.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class Seller extends Model {

        /**
         * 销售方 租户编码
         */
        private String sellerTenantCode;

        /**
         * 销售方 租户ID
         */
        private Long sellerTenantId;

        /**
         * 销售方 公司编码
         */
        private String sellerOrgCode;

        /**
         * 销售方 公司ID
         */
        private Long sellerOrgId;

        /**
         * 销售方 公司名称
         */
        private String sellerOrgName;

        /**
         * 销售方 公司抬头
         */
        private String sellerName;

        /**
         * 销售方 税号
         */
        private String sellerTaxNo;

        /**
         * 销售方 编号
         */
        private String sellerNo;

        /**
         * 销售方 地址
         */
        private String sellerAddress;

        /**
         * 销售方 电话
         */
        private String sellerTel;

        /**
         * 销售方 开户行
         */
        private String sellerBankName;

        /**
         * 销售方 开户账号
         */
        private String sellerBankAccount;

        /**
         * 销售方 企业类型
         */
        private EntityTypeEnum sellerType;

        /**
         * 销售方 身份类型
         */
        private IdentityTypeEnum sellerIdentityType;

        /**
         * 销售方 国籍
         */
        private NationalityEnum sellerNationality;

    }

    /**
     * Same fifteen fields as Seller with a buyer prefix; nothing here checks that buyer and seller
     * differ.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class Buyer extends Model {
        /**
         * 购买方 租户编码
         */
        private String buyerTenantCode;

        /**
         * 购买方 租户ID
         */
        private Long buyerTenantId;

        /**
         * 购买方 公司编码
         */
        private String buyerOrgCode;

        /**
         * 购买方 公司ID
         */
        private Long buyerOrgId;

        /**
         * 购买方 公司名称
         */
        private String buyerOrgName;

        /**
         * 购买方 公司抬头
         */
        private String buyerName;

        /**
         * 购买方 税号
         */
        private String buyerTaxNo;

        /**
         * 购买方 编号
         */
        private String buyerNo;

        /**
         * 购买方 地址
         */
        private String buyerAddress;

        /**
         * 购买方 电话
         */
        private String buyerTel;

        /**
         * 购买方 开户行
         */
        private String buyerBankName;

        /**
         * 购买方 开户账号
         */
        private String buyerBankAccount;

        /**
         * 购买方 企业类型
         */
        private EntityTypeEnum buyerType;

        /**
         * 购买方 身份类型
         */
        private IdentityTypeEnum buyerIdentityType;

        /**
         * 购买方 国籍
         */
        private NationalityEnum buyerNationality;
    }

    /**
     * Repeats the Seller field set with an issuer prefix and adds issuerMultiOrgPermission, whose
     * type is used without an import and so resolves from this package. Like every other field, it
     * is included in equals, hashCode and toString.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class Issuer extends Model {

        /**
         * 开票方 租户编码
         */
        private String issuerTenantCode;

        /**
         * 开票方 租户ID
         */
        private Long issuerTenantId;

        /**
         * 开票方 公司编码
         */
        private String issuerOrgCode;

        /**
         * 开票方 公司ID
         */
        private Long issuerOrgId;

        /**
         * 开票方 公司名称
         */
        private String issuerOrgName;

        /**
         * 开票方 公司抬头
         */
        private String issuerName;

        /**
         * 开票方 税号
         */
        private String issuerTaxNo;

        /**
         * 开票方 编号
         */
        private String issuerNo;

        /**
         * 开票方 地址
         */
        private String issuerAddress;

        /**
         * 开票方 电话
         */
        private String issuerTel;

        /**
         * 开票方 开户行
         */
        private String issuerBankName;

        /**
         * 开票方 开户账号
         */
        private String issuerBankAccount;

        /**
         * 开票方 企业类型
         */
        private EntityTypeEnum issuerType;

        /**
         * 开票方 身份类型
         */
        private IdentityTypeEnum issuerIdentityType;

        /**
         * 开票方 国籍
         */
        private NationalityEnum issuerNationality;

        /**
         * 开票方主体对本单据所属组织赋权信息
         */
        private IssuerMultiOrgPermission issuerMultiOrgPermission;
    }


}
