package com.calnelor.phoenix.bill.client.model;

import com.calnelor.xplatframework.utils.encrypt.MD5Util;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 单据主信息
 * </p>
 */
@ApiModel(description="单据主信息")
public class OrdSalesbillVO implements Serializable {

    /**
     * Leaves every outer field at null; nothing here seeds a default, so amounts, lists and the
     * nested CustomAttr and OnlyEsQueryAttr holders all read back as null until a caller sets
     * them. No serialVersionUID is declared, so Java serialization derives one from the class's
     * members, and adding, removing or retyping a field changes it for instances written earlier.
     * Serializing a bill whose details list is set also requires that list and its
     * OrdSalesbillItemVO entries to be serializable.
     */
    public OrdSalesbillVO() {
    }

    /**
     * detailsCount is stored on its own and never taken from details; the class does not count the
     * list, so the two can disagree, for example a count of 3 beside a null or empty details list.
     * Code that needs the real number of entries should read the list, and code that changes the
     * list should set this count itself.
     */
    @ApiModelProperty("明细数量")
    public Long detailsCount;

    /**
     * Like every amount in this class, this BigDecimal is never computed here; nothing ties it to
     * amountWithTax minus alreadyMakeAmountWithTax, so the code filling the bill owns that
     * arithmetic. BigDecimal is immutable, so one instance shared between bills cannot be altered
     * through either of them.
     */
    @ApiModelProperty("未开含税金额")
    public BigDecimal unMakeAmountWithTax;


    /**
     * Tax-exclusive counterpart of the field above; it is not derived from it or from any rate, so
     * setting one never updates the other, and a caller that changes one must change both.
     */
    @ApiModelProperty("未开不含税金额")
    public BigDecimal unMakeAmountWithoutTax;


    /**
     * Set separately from abandonFreezeAmountWithoutTax and abandonFreezeAmountTaxAmount further
     * down; no code here checks that the with-tax value equals the without-tax value plus tax.
     * When comparing such amounts use compareTo, since BigDecimal.equals treats 1.0 and 1.00 as
     * different because their scales differ.
     */
    @ApiModelProperty("作废发票不释放含税金额")
    public BigDecimal abandonFreezeAmountWithTax;


    /**
     * A null here means the value was never set, not zero; calling add or subtract on a null
     * amount, or passing null into them, throws NullPointerException, so arithmetic callers should
     * settle null first.
     */
    @ApiModelProperty("作废发票不释放不含税金额")
    public BigDecimal abandonFreezeAmountWithoutTax;

    /**
     * The three discount totals stand apart from the outter and inner discount fields below; the
     * class sums nothing, so these totals match those parts only if whoever fills the bill makes
     * them match.
     */
    @ApiModelProperty("折扣含税总额")
    public BigDecimal discountWithTaxTotal;

    @ApiModelProperty("折扣不含税总额")
    public BigDecimal discountWithoutTaxTotal;

    /**
     * Tax part of the discount totals; as with the other amount triples, with-tax equals
     * without-tax plus tax only when the caller keeps it so.
     */
    @ApiModelProperty("折扣总额税额")
    public BigDecimal discountTaxAmountTotal;



    /**单据主键ID**/
    @ApiModelProperty("单据主键ID")
    public  Long salesbillId;

    /**单据编号**/
    @ApiModelProperty("单据编号")
    public  String salesbillNo;

    /**原单据编号**/
    @ApiModelProperty("原单据编号")
    public  String originSalesbillNo;

    /**结算单号**/
    @ApiModelProperty("结算单号")
    public  String settlementNo;

    /**销方编号**/
    @ApiModelProperty("销方编号")
    public  String sellerNo;

    /**销方名称**/
    @ApiModelProperty("销方名称")
    public  String sellerName;

    /**销方税号**/
    @ApiModelProperty("销方税号")
    public  String sellerTaxNo;

    /**销方电话**/
    @ApiModelProperty("销方电话")
    public  String sellerTel;

    /**销方地址**/
    @ApiModelProperty("销方地址")
    public  String sellerAddress;

    /**销方银行名称**/
    @ApiModelProperty("销方银行名称")
    public  String sellerBankName;

    /**销方银行帐号**/
    @ApiModelProperty("销方银行帐号")
    public  String sellerBankAccount;

    /**销方租户id**/
    @ApiModelProperty("销方租户id")
    public  Long sellerGroupId;

    /**销方公司id**/
    @ApiModelProperty("销方公司id")
    public  Long sellerId;

    /**购方公司编号**/
    @ApiModelProperty("购方公司编号")
    public  String purchaserNo;

    /**购方公司名称**/
    @ApiModelProperty("购方公司名称")
    public  String purchaserName;

    /**购方税号**/
    @ApiModelProperty("购方税号")
    public  String purchaserTaxNo;

    /**购方电话**/
    @ApiModelProperty("购方电话")
    public  String purchaserTel;

    /**购方地址**/
    @ApiModelProperty("购方地址")
    public  String purchaserAddress;

    /**购方银行名称**/
    @ApiModelProperty("购方银行名称")
    public  String purchaserBankName;

    /**购方银行帐号**/
    @ApiModelProperty("购方银行帐号")
    public  String purchaserBankAccount;

    /**购方租户ID**/
    @ApiModelProperty("购方租户ID")
    public  Long purchaserGroupId;

    /**购方公司id**/
    @ApiModelProperty("购方公司id")
    public  Long purchaserId;

    /**AP：购方  AR-销方**/
    @ApiModelProperty("AP：购方  AR-销方")
    public  String businessBillType;

    /**系统来源**/
    @ApiModelProperty("系统来源")
    public  String systemOrig;

    /**系统来源类型**/
    @ApiModelProperty("系统来源类型")
    public  Integer systemOrigType;

    /**业务单据类型**/
    @ApiModelProperty("业务单据类型")
    public  String salesbillType;

    /**票据类型**/
    @ApiModelProperty("票据类型")
    public  String receiptType;

    /**发票类型**/
    @ApiModelProperty("发票类型")
    public  String invoiceType;


    /**invoiceKind**/
    @ApiModelProperty("invoiceKind")
    public  String invoiceKind;

    /**计价方式**/
    @ApiModelProperty("计价方式")
    public  String priceMethod;

    /**含税金额**/
    @ApiModelProperty("含税金额")
    public  BigDecimal amountWithTax;

    /**不含税金额**/
    @ApiModelProperty("不含税金额")
    public  BigDecimal amountWithoutTax;

    /**业务单上传的原始金额**/
    @ApiModelProperty("业务单上传的原始金额")
    public  BigDecimal originAmount;

    /**税额**/
    @ApiModelProperty("税额")
    public  BigDecimal taxAmount;

    /**已开含税金额**/
    @ApiModelProperty("已开含税金额")
    public  BigDecimal alreadyMakeAmountWithTax;

    /**已开不含税金额**/
    @ApiModelProperty("已开不含税金额")
    public  BigDecimal alreadyMakeAmountWithoutTax;

    /**已开税额**/
    @ApiModelProperty("已开税额")
    public  BigDecimal alreadyMakeAmountTaxAmount;

    /**作废发票不释放税额**/
    @ApiModelProperty("作废发票不释放税额")
    public  BigDecimal abandonFreezeAmountTaxAmount;

    /**价外含税折扣**/
    @ApiModelProperty("价外含税折扣")
    public  BigDecimal outterDiscountWithTax;

    /**价外不含税折扣**/
    @ApiModelProperty("价外不含税折扣")
    public  BigDecimal outterDiscountWithoutTax;

    /**价内含税折扣**/
    @ApiModelProperty("价内含税折扣")
    public  BigDecimal innerDiscountWithTax;

    /**价内不含税折扣**/
    @ApiModelProperty("价内不含税折扣")
    public  BigDecimal innerDiscountWithoutTax;

    /**价外预付卡含税金额**/
    @ApiModelProperty("价外预付卡含税金额")
    public  BigDecimal outterPrepayAmountWithTax;

    /**价外预付卡不含税金额**/
    @ApiModelProperty("价外预付卡不含税金额")
    public  BigDecimal outterPrepayAmountWithoutTax;

    /**价内预付卡含税金额**/
    @ApiModelProperty("价内预付卡含税金额")
    public  BigDecimal innerPrepayAmountWithTax;

    /**价内预付卡不含税金额**/
    @ApiModelProperty("价内预付卡不含税金额")
    public  BigDecimal innerPrepayAmountWithoutTax;

    /**协同标识 1 协同 0 不协同**/
    @ApiModelProperty("协同标识 1 协同 0 不协同")
    public  String cooperateFlag;

    /**是否被修改过，0-未被修改过，1-被修改过**/
    @ApiModelProperty("是否被修改过，0-未被修改过，1-被修改过")
    public  String cooperateModifyStatus;

    /**uploadConfirmFlag**/
    @ApiModelProperty("uploadConfirmFlag")
    public  String uploadConfirmFlag;

    /**receiveConfirmFlag**/
    @ApiModelProperty("receiveConfirmFlag")
    public  String receiveConfirmFlag;

    /**1:正常
     *     0:作废
     *     9:删除**/
    @ApiModelProperty("1:正常\n     0:作废\n     9:删除")
    public  String status;

    /**单据主信息修改标记 0-未修改过 1-修改过**/
    @ApiModelProperty("单据主信息修改标记 0-未修改过 1-修改过")
    public  Integer modifyMark;

    /**原始发票号码**/
    @ApiModelProperty("原始发票号码")
    public  String originInvoiceNo;

    /**原始发票代码**/
    @ApiModelProperty("原始发票代码")
    public  String originInvoiceCode;

    /**原始发票类型**/
    @ApiModelProperty("原始发票类型")
    public  String originInvoiceType;

    /**原始开票日期**/
    @ApiModelProperty("原始开票日期")
    public  String originPaperDrawDate;

    /**红字信息编号**/
    @ApiModelProperty("红字信息编号")
    public  String redNotification;

    /**复核人**/
    @ApiModelProperty("复核人")
    public  String checkerName;

    /**付款人**/
    @ApiModelProperty("付款人")
    public  String cashierName;

    /**开票人**/
    @ApiModelProperty("开票人")
    public  String invoicerName;

    /**接收方邮箱**/
    @ApiModelProperty("接收方邮箱")
    public  String receiveUserEmail;

    /**接收方电话**/
    @ApiModelProperty("接收方电话")
    public  String receiveUserTel;

    /**创建时间**/
    @ApiModelProperty("创建时间")
    public  Date createTime;

    /**创建人**/
    @ApiModelProperty("创建人")
    public  String createUser;

    /**更新时间**/
    @ApiModelProperty("更新时间")
    public  Date updateTime;

    /**更新人**/
    @ApiModelProperty("更新人")
    public  String updateUser;

    /**组织机构id**/
    @ApiModelProperty("组织机构id")
    public  Long sysOrgId;

    /**删除的token，每次删除重新赋值**/
    @ApiModelProperty("删除的token，每次删除重新赋值")
    public  Long deleteToken;

    /**1:使用中 0:未使用**/
    @ApiModelProperty("1:使用中 0:未使用")
    public  String usingStatus;

    /**客户数据编号**/
    @ApiModelProperty("客户数据编号")
    public  String customerNo;

    /**物流 收件人**/
    @ApiModelProperty("物流 收件人")
    public  String addressee;

    /**物流-收件人电话**/
    @ApiModelProperty("物流-收件人电话")
    public  String addresseeTel;

    /**物流-收件人省份**/
    @ApiModelProperty("物流-收件人省份")
    public  String addresseeProvince;

    /**物流-收件人城市**/
    @ApiModelProperty("物流-收件人城市")
    public  String addresseeCity;

    /**物流-收件人所在县区**/
    @ApiModelProperty("物流-收件人所在县区")
    public  String addresseeCounty;

    /**物流-收件人地址**/
    @ApiModelProperty("物流-收件人地址")
    public  String direction;

    /**物流备注**/
    @ApiModelProperty("物流备注")
    public  String logisticRemark;

    /** 推票时间 **/
    private String posDate;

    /**销方租户id**/
    @ApiModelProperty("销方租户id")
    public  Long sellerTenantId;

    /**购方租户id**/
    @ApiModelProperty("购方租户id")
    public  Long purchaserTenantId;

    /**ext1**/
    @ApiModelProperty("ext1")
    public  String ext1;

    /**ext2**/
    @ApiModelProperty("ext2")
    public  String ext2;

    /**ext3**/
    @ApiModelProperty("ext3")
    public  String ext3;

    /**ext4**/
    @ApiModelProperty("ext4")
    public  String ext4;

    /**ext5**/
    @ApiModelProperty("ext5")
    public  String ext5;

    /**ext6**/
    @ApiModelProperty("ext6")
    public  String ext6;

    /**ext7**/
    @ApiModelProperty("ext7")
    public  String ext7;

    /**ext8**/
    @ApiModelProperty("ext8")
    public  String ext8;

    /**ext9**/
    @ApiModelProperty("ext9")
    public  String ext9;

    /**ext10**/
    @ApiModelProperty("ext10")
    public  String ext10;

    /**ext11**/
    @ApiModelProperty("ext11")
    public  String ext11;

    /**ext12**/
    @ApiModelProperty("ext12")
    public  String ext12;

    /**ext13**/
    @ApiModelProperty("ext13")
    public  String ext13;

    /**ext14**/
    @ApiModelProperty("ext14")
    public  String ext14;

    /**ext15**/
    @ApiModelProperty("ext15")
    public  String ext15;

    /**ext16**/
    @ApiModelProperty("ext16")
    public  String ext16;

    /**ext17**/
    @ApiModelProperty("ext17")
    public  String ext17;

    /**ext18**/
    @ApiModelProperty("ext18")
    public  String ext18;

    /**ext19**/
    @ApiModelProperty("ext19")
    public  String ext19;

    /**ext20**/
    @ApiModelProperty("ext20")
    public  String ext20;

    /**ext21**/
    @ApiModelProperty("ext21")
    public  String ext21;

    /**ext22**/
    @ApiModelProperty("ext22")
    public  String ext22;

    /**ext23**/
    @ApiModelProperty("ext23")
    public  String ext23;

    /**ext24**/
    @ApiModelProperty("ext24")
    public  String ext24;

    /**ext25**/
    @ApiModelProperty("ext25")
    public  String ext25;

    /**备注**/
    @ApiModelProperty("备注")
    public  String remark;

    /**开票状态*/
    @ApiModelProperty("开票状态")
    public Integer makeoutStatus;

    /**审批状态*/
    @ApiModelProperty("审批状态")
    public Integer auditStatus;

    public Integer applyInvalidFlag;

    /**
     * Integer wrapper, so it may be null; unboxing an unset value into an int throws
     * NullPointerException.
     */
    public Integer matchStatus;

    public String makingReason;

    public String taxInvoiceSource;

    /**
     * Boolean wrapper with three states, true, false and null when unset; a test such as if
     * (getAllowAddItem()) throws NullPointerException when nothing was stored.
     */
    public Boolean allowAddItem;

    public String channel;

    public String processRemark;

    public String unIssuanceReason;

    /**
     * Private, unlike the public fields around it, so outside code must use getAllSelectedDetail
     * and setAllSelectedDetail; the same holds for detailIdList, generation and every field from
     * sellerIdentityType on, but not for details, which is public.
     */
    private Boolean allSelectedDetail;

    /**
     * Held by reference: setDetailIdList stores the caller's list and getDetailIdList returns that
     * same list, so adding to or removing from it on either side changes this bill too; no copy is
     * made.
     */
    private List<Long> detailIdList;

    /**
     * Public and also reachable through getDetails and setDetails; whichever route is used, the
     * bill holds the caller's list object, and replacing or editing it never updates detailsCount.
     */
    public List<OrdSalesbillItemVO> details;

    /**
     * Private Integer, null until setGeneration is called; nothing in this class reads it.
     */
    private Integer generation;

    /**销方标识类型*/
    private String sellerIdentityType;

    /**销方类型*/
    private Integer sellerType;

    /**开票方类型*/
    private Integer issuerType;

    /**开票方租户id**/
    private Long issuerGroupId;

    /**开票方名称*/
    private String issuerName;

    /**开票方编号*/
    private String issuerNo;

    /**开票方税号*/
    private String issuerTaxNo;

    /**开票方公司id*/
    private Long issuerId;

    /**开票方地址**/
    private String issuerAddress;

    /**开票方电话**/
    private String issuerTel;

    /**开票方银行名称**/
    private String issuerBankName;

    /**开票方银行账号**/
    private String issuerBankAccount;

    /**仅ES查询使用的属性**/
    private OnlyEsQueryAttr onlyEsQueryAttr;

    /**定制属性**/
    private CustomAttr customAttr;

    /**购方类型*/
    private Integer purchaserType;

    /**开票组织id描述*/
    private String sysOrgIdDesc;


    /**金额标识*/
    private String remainAmountFlag;

    /**业务单据来源编码*/
    private String sourceTypeCode;


    /**业务单据来源名称*/
    private String sourceTypeName;

    /** 渠道单号 **/
    private String sourceBillNo;

    /** 渠道出单日期(订单生成日期) **/
    private Date sourceCreateAt;

    /**销方国籍*/
    private String sellerNationality;

    /**购方标识类型*/
    private String purchaserIdentityType;

    /**购方国籍*/
    private String purchaserNationality;

    /**
     * Static nested holder for per-bill settings, serializable with the bill; it compares, hashes
     * and prints by the values of its eight fields rather than by identity, so it can be used as a
     * map key or compared after a round trip, as long as it is not mutated while stored in a
     * hash-based collection.
     */
    public static class CustomAttr implements Serializable {
        private Boolean showBuyerBankControl;
        private Boolean showSellerBankControl;
        private Boolean showSellerAddrTelControl;
        private Boolean showBuyerAddrTelControl;
        /**
         * The only default in the whole file: a new CustomAttr reports 0 here, not null. The
         * default exists only once a CustomAttr is created; a bill whose customAttr was never set
         * has no mergeStrategy at all.
         */
        private Integer mergeStrategy = 0;
        private String makeType;
        private String terminalCode;
        private String feishuId;

        /**
         * The equals, hashCode and toString below read fields through these getters rather than
         * directly, so a subclass overriding a getter also changes how instances compare, hash and
         * print.
         */
        public Boolean getShowBuyerBankControl() {
            return showBuyerBankControl;
        }

        public Boolean getShowSellerBankControl() {
            return showSellerBankControl;
        }

        public Boolean getShowSellerAddrTelControl() {
            return showSellerAddrTelControl;
        }

        public Boolean getShowBuyerAddrTelControl() {
            return showBuyerAddrTelControl;
        }

        public Integer getMergeStrategy() {
            return mergeStrategy;
        }

        public String getMakeType() {
            return makeType;
        }

        public String getTerminalCode() {
            return terminalCode;
        }

        public String getFeishuId() {
            return feishuId;
        }

        /**
         * These setters store the argument as given, including null, with no validation; setting
         * mergeStrategy to null replaces its default 0, after which hashCode uses 43 for that
         * slot.
         */
        public void setShowBuyerBankControl(Boolean showBuyerBankControl) {
            this.showBuyerBankControl = showBuyerBankControl;
        }

        public void setShowSellerBankControl(Boolean showSellerBankControl) {
            this.showSellerBankControl = showSellerBankControl;
        }

        public void setShowSellerAddrTelControl(Boolean showSellerAddrTelControl) {
            this.showSellerAddrTelControl = showSellerAddrTelControl;
        }

        public void setShowBuyerAddrTelControl(Boolean showBuyerAddrTelControl) {
            this.showBuyerAddrTelControl = showBuyerAddrTelControl;
        }

        public void setMergeStrategy(Integer mergeStrategy) {
            this.mergeStrategy = mergeStrategy;
        }

        public void setMakeType(String makeType) {
            this.makeType = makeType;
        }

        public void setTerminalCode(String terminalCode) {
            this.terminalCode = terminalCode;
        }

        public void setFeishuId(String feishuId) {
            this.feishuId = feishuId;
        }

        /**
         * Two instances are equal when all eight fields match, each compared null-safely; the
         * check order follows declaration order and stops at the first mismatch.
         */
        @Override
        public boolean equals(final Object o) {
            // Identity shortcut: an instance always equals itself without reading any field.
            if (o == this) return true;
            // instanceof is false for null, so equals(null) returns false here instead of
            // throwing.
            if (!(o instanceof CustomAttr)) return false;
            final CustomAttr other = (CustomAttr) o;
            // Asks the other object whether it accepts this one; a subclass that overrides
            // canEqual to demand its own type then refuses a plain CustomAttr, so a.equals(b) and
            // b.equals(a) agree.
            if (!other.canEqual(this)) return false;
            final Object this$showBuyerBankControl = this.getShowBuyerBankControl();
            final Object other$showBuyerBankControl = other.getShowBuyerBankControl();
            // Null-safe pair test used for every field: both null passes, one null fails,
            // otherwise the field's equals decides. Example: this true and other null returns
            // false at once, and the later fields are never read.
            if (this$showBuyerBankControl == null ? other$showBuyerBankControl != null : !this$showBuyerBankControl.equals( other$showBuyerBankControl )) return false;
            final Object this$showSellerBankControl = this.getShowSellerBankControl();
            final Object other$showSellerBankControl = other.getShowSellerBankControl();
            if (this$showSellerBankControl == null ? other$showSellerBankControl != null : !this$showSellerBankControl.equals( other$showSellerBankControl )) return false;
            final Object this$showSellerAddrTelControl = this.getShowSellerAddrTelControl();
            final Object other$showSellerAddrTelControl = other.getShowSellerAddrTelControl();
            if (this$showSellerAddrTelControl == null ? other$showSellerAddrTelControl != null : !this$showSellerAddrTelControl.equals( other$showSellerAddrTelControl )) return false;
            final Object this$showBuyerAddrTelControl = this.getShowBuyerAddrTelControl();
            final Object other$showBuyerAddrTelControl = other.getShowBuyerAddrTelControl();
            if (this$showBuyerAddrTelControl == null ? other$showBuyerAddrTelControl != null : !this$showBuyerAddrTelControl.equals( other$showBuyerAddrTelControl )) return false;
            final Object this$mergeStrategy = this.getMergeStrategy();
            final Object other$mergeStrategy = other.getMergeStrategy();
            // mergeStrategy is an Integer, so Integer.equals compares values; a fresh instance
            // holding 0 and one set to null are unequal.
            if (this$mergeStrategy == null ? other$mergeStrategy != null : !this$mergeStrategy.equals( other$mergeStrategy )) return false;
            final Object this$makeType = this.getMakeType();
            final Object other$makeType = other.getMakeType();
            if (this$makeType == null ? other$makeType != null : !this$makeType.equals( other$makeType )) return false;
            final Object this$terminalCode = this.getTerminalCode();
            final Object other$terminalCode = other.getTerminalCode();
            if (this$terminalCode == null ? other$terminalCode != null : !this$terminalCode.equals( other$terminalCode )) return false;
            final Object this$feishuId = this.getFeishuId();
            final Object other$feishuId = other.getFeishuId();
            if (this$feishuId == null ? other$feishuId != null : !this$feishuId.equals( other$feishuId )) return false;
            // Reached only when all eight pairs matched.
            return true;
        }

        /**
         * Hook for the symmetric check above; a subclass adding fields should override it so plain
         * CustomAttr instances are not treated as equal to it.
         */
        protected boolean canEqual(final Object other) { return other instanceof CustomAttr; }

        @Override
        public int hashCode() {
            // Builds the hash from exactly the eight fields equals compares, so equal instances
            // always hash alike.
            final int PRIME = 59;
            int result = 1;
            final Object $showBuyerBankControl = this.getShowBuyerBankControl();
            // Each step multiplies the running result by 59 and adds the field's hash, or 43 for
            // null; Boolean.hashCode gives 1231 for true and 1237 for false. Example: with all
            // four flags null the result goes 1*59+43=102, then 6061, 357642 and 21100921.
            result = result * PRIME + ($showBuyerBankControl == null ? 43 : $showBuyerBankControl.hashCode());
            final Object $showSellerBankControl = this.getShowSellerBankControl();
            result = result * PRIME + ($showSellerBankControl == null ? 43 : $showSellerBankControl.hashCode());
            final Object $showSellerAddrTelControl = this.getShowSellerAddrTelControl();
            result = result * PRIME + ($showSellerAddrTelControl == null ? 43 : $showSellerAddrTelControl.hashCode());
            final Object $showBuyerAddrTelControl = this.getShowBuyerAddrTelControl();
            result = result * PRIME + ($showBuyerAddrTelControl == null ? 43 : $showBuyerAddrTelControl.hashCode());
            final Object $mergeStrategy = this.getMergeStrategy();
            // On a fresh instance mergeStrategy is 0 and Integer.hashCode(0) is 0, so the example
            // goes 21100921*59+0=1244954339; the next multiplication exceeds the int range and
            // wraps silently, as Java int arithmetic does, which the hash tolerates.
            result = result * PRIME + ($mergeStrategy == null ? 43 : $mergeStrategy.hashCode());
            final Object $makeType = this.getMakeType();
            result = result * PRIME + ($makeType == null ? 43 : $makeType.hashCode());
            final Object $terminalCode = this.getTerminalCode();
            result = result * PRIME + ($terminalCode == null ? 43 : $terminalCode.hashCode());
            final Object $feishuId = this.getFeishuId();
            result = result * PRIME + ($feishuId == null ? 43 : $feishuId.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order with the nested class name; nulls print as
            // the text null, and terminalCode and feishuId appear in full, so logging an instance
            // writes them out.
            return "OrdSalesbillVO.CustomAttr(showBuyerBankControl=" + this.getShowBuyerBankControl() + ", showSellerBankControl=" + this.getShowSellerBankControl() + ", showSellerAddrTelControl=" + this.getShowSellerAddrTelControl() + ", showBuyerAddrTelControl=" + this.getShowBuyerAddrTelControl() + ", mergeStrategy=" + this.getMergeStrategy() + ", makeType=" + this.getMakeType() + ", terminalCode=" + this.getTerminalCode() + ", feishuId=" + this.getFeishuId() + ")";
        }
    }


    /**
     * Static nested holder of ten numbered Long slots, all null until set and serializable with
     * the bill; like CustomAttr it compares, hashes and prints by value, and the class gives the
     * slots no meaning beyond their names.
     */
    public static class OnlyEsQueryAttr implements Serializable {
        private Long issuerOrgIdOne;
        private Long issuerOrgIdTwo;
        private Long issuerOrgIdThree;
        private Long issuerOrgIdFour;
        private Long issuerOrgIdFive;
        private Long issuerOrgIdSix;
        private Long issuerOrgIdSeven;
        private Long issuerOrgIdEight;
        private Long issuerOrgIdNine;
        private Long issuerOrgIdTen;

        /**
         * Getters return the stored Long as is, possibly null; equals, hashCode and toString read
         * through them.
         */
        public Long getIssuerOrgIdOne() {
            return issuerOrgIdOne;
        }

        public Long getIssuerOrgIdTwo() {
            return issuerOrgIdTwo;
        }

        public Long getIssuerOrgIdThree() {
            return issuerOrgIdThree;
        }

        public Long getIssuerOrgIdFour() {
            return issuerOrgIdFour;
        }

        public Long getIssuerOrgIdFive() {
            return issuerOrgIdFive;
        }

        public Long getIssuerOrgIdSix() {
            return issuerOrgIdSix;
        }

        public Long getIssuerOrgIdSeven() {
            return issuerOrgIdSeven;
        }

        public Long getIssuerOrgIdEight() {
            return issuerOrgIdEight;
        }

        public Long getIssuerOrgIdNine() {
            return issuerOrgIdNine;
        }

        public Long getIssuerOrgIdTen() {
            return issuerOrgIdTen;
        }

        /**
         * Setters store any Long including null; no range or uniqueness check exists, so the same
         * id may sit in several slots.
         */
        public void setIssuerOrgIdOne(Long issuerOrgIdOne) {
            this.issuerOrgIdOne = issuerOrgIdOne;
        }

        public void setIssuerOrgIdTwo(Long issuerOrgIdTwo) {
            this.issuerOrgIdTwo = issuerOrgIdTwo;
        }

        public void setIssuerOrgIdThree(Long issuerOrgIdThree) {
            this.issuerOrgIdThree = issuerOrgIdThree;
        }

        public void setIssuerOrgIdFour(Long issuerOrgIdFour) {
            this.issuerOrgIdFour = issuerOrgIdFour;
        }

        public void setIssuerOrgIdFive(Long issuerOrgIdFive) {
            this.issuerOrgIdFive = issuerOrgIdFive;
        }

        public void setIssuerOrgIdSix(Long issuerOrgIdSix) {
            this.issuerOrgIdSix = issuerOrgIdSix;
        }

        public void setIssuerOrgIdSeven(Long issuerOrgIdSeven) {
            this.issuerOrgIdSeven = issuerOrgIdSeven;
        }

        public void setIssuerOrgIdEight(Long issuerOrgIdEight) {
            this.issuerOrgIdEight = issuerOrgIdEight;
        }

        public void setIssuerOrgIdNine(Long issuerOrgIdNine) {
            this.issuerOrgIdNine = issuerOrgIdNine;
        }

        public void setIssuerOrgIdTen(Long issuerOrgIdTen) {
            this.issuerOrgIdTen = issuerOrgIdTen;
        }

        /**
         * Equal when all ten slots match pairwise and null-safely, in order One through Ten,
         * returning false at the first mismatch.
         */
        @Override
        public boolean equals(final Object o) {
            // Identity shortcut, as in CustomAttr.
            if (o == this) return true;
            if (!(o instanceof OnlyEsQueryAttr)) return false;
            final OnlyEsQueryAttr other = (OnlyEsQueryAttr) o;
            // Symmetry check through canEqual, same reasoning as in CustomAttr.
            if (!other.canEqual(this)) return false;
            final Object this$issuerOrgIdOne = this.getIssuerOrgIdOne();
            final Object other$issuerOrgIdOne = other.getIssuerOrgIdOne();
            // Long.equals compares numeric values, so two separately boxed 5L ids match even
            // though == on the two objects may not.
            if (this$issuerOrgIdOne == null ? other$issuerOrgIdOne != null : !this$issuerOrgIdOne.equals( other$issuerOrgIdOne )) return false;
            final Object this$issuerOrgIdTwo = this.getIssuerOrgIdTwo();
            final Object other$issuerOrgIdTwo = other.getIssuerOrgIdTwo();
            if (this$issuerOrgIdTwo == null ? other$issuerOrgIdTwo != null : !this$issuerOrgIdTwo.equals( other$issuerOrgIdTwo )) return false;
            final Object this$issuerOrgIdThree = this.getIssuerOrgIdThree();
            final Object other$issuerOrgIdThree = other.getIssuerOrgIdThree();
            if (this$issuerOrgIdThree == null ? other$issuerOrgIdThree != null : !this$issuerOrgIdThree.equals( other$issuerOrgIdThree )) return false;
            final Object this$issuerOrgIdFour = this.getIssuerOrgIdFour();
            final Object other$issuerOrgIdFour = other.getIssuerOrgIdFour();
            if (this$issuerOrgIdFour == null ? other$issuerOrgIdFour != null : !this$issuerOrgIdFour.equals( other$issuerOrgIdFour )) return false;
            final Object this$issuerOrgIdFive = this.getIssuerOrgIdFive();
            final Object other$issuerOrgIdFive = other.getIssuerOrgIdFive();
            if (this$issuerOrgIdFive == null ? other$issuerOrgIdFive != null : !this$issuerOrgIdFive.equals( other$issuerOrgIdFive )) return false;
            final Object this$issuerOrgIdSix = this.getIssuerOrgIdSix();
            final Object other$issuerOrgIdSix = other.getIssuerOrgIdSix();
            if (this$issuerOrgIdSix == null ? other$issuerOrgIdSix != null : !this$issuerOrgIdSix.equals( other$issuerOrgIdSix )) return false;
            final Object this$issuerOrgIdSeven = this.getIssuerOrgIdSeven();
            final Object other$issuerOrgIdSeven = other.getIssuerOrgIdSeven();
            if (this$issuerOrgIdSeven == null ? other$issuerOrgIdSeven != null : !this$issuerOrgIdSeven.equals( other$issuerOrgIdSeven )) return false;
            final Object this$issuerOrgIdEight = this.getIssuerOrgIdEight();
            final Object other$issuerOrgIdEight = other.getIssuerOrgIdEight();
            if (this$issuerOrgIdEight == null ? other$issuerOrgIdEight != null : !this$issuerOrgIdEight.equals( other$issuerOrgIdEight )) return false;
            final Object this$issuerOrgIdNine = this.getIssuerOrgIdNine();
            final Object other$issuerOrgIdNine = other.getIssuerOrgIdNine();
            if (this$issuerOrgIdNine == null ? other$issuerOrgIdNine != null : !this$issuerOrgIdNine.equals( other$issuerOrgIdNine )) return false;
            final Object this$issuerOrgIdTen = this.getIssuerOrgIdTen();
            final Object other$issuerOrgIdTen = other.getIssuerOrgIdTen();
            if (this$issuerOrgIdTen == null ? other$issuerOrgIdTen != null : !this$issuerOrgIdTen.equals( other$issuerOrgIdTen )) return false;
            // Reached only when all ten slots matched.
            return true;
        }

        /**
         * Override in any subclass that adds state, so equality stays symmetric.
         */
        protected boolean canEqual(final Object other) { return other instanceof OnlyEsQueryAttr; }

        @Override
        public int hashCode() {
            // Hash over the same ten fields equals compares; Long.hashCode folds the high and low
            // 32 bits as value ^ (value >>> 32). Example: issuerOrgIdOne 7 and the rest null gives
            // 1*59+7=66, then 66*59+43=3937, then 232326, and so on for the seven remaining nulls.
            final int PRIME = 59;
            int result = 1;
            final Object $issuerOrgIdOne = this.getIssuerOrgIdOne();
            result = result * PRIME + ($issuerOrgIdOne == null ? 43 : $issuerOrgIdOne.hashCode());
            final Object $issuerOrgIdTwo = this.getIssuerOrgIdTwo();
            result = result * PRIME + ($issuerOrgIdTwo == null ? 43 : $issuerOrgIdTwo.hashCode());
            final Object $issuerOrgIdThree = this.getIssuerOrgIdThree();
            result = result * PRIME + ($issuerOrgIdThree == null ? 43 : $issuerOrgIdThree.hashCode());
            final Object $issuerOrgIdFour = this.getIssuerOrgIdFour();
            result = result * PRIME + ($issuerOrgIdFour == null ? 43 : $issuerOrgIdFour.hashCode());
            final Object $issuerOrgIdFive = this.getIssuerOrgIdFive();
            result = result * PRIME + ($issuerOrgIdFive == null ? 43 : $issuerOrgIdFive.hashCode());
            final Object $issuerOrgIdSix = this.getIssuerOrgIdSix();
            result = result * PRIME + ($issuerOrgIdSix == null ? 43 : $issuerOrgIdSix.hashCode());
            final Object $issuerOrgIdSeven = this.getIssuerOrgIdSeven();
            result = result * PRIME + ($issuerOrgIdSeven == null ? 43 : $issuerOrgIdSeven.hashCode());
            final Object $issuerOrgIdEight = this.getIssuerOrgIdEight();
            result = result * PRIME + ($issuerOrgIdEight == null ? 43 : $issuerOrgIdEight.hashCode());
            final Object $issuerOrgIdNine = this.getIssuerOrgIdNine();
            result = result * PRIME + ($issuerOrgIdNine == null ? 43 : $issuerOrgIdNine.hashCode());
            final Object $issuerOrgIdTen = this.getIssuerOrgIdTen();
            result = result * PRIME + ($issuerOrgIdTen == null ? 43 : $issuerOrgIdTen.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // Prints all ten slots in order; unset ones print as null.
            return "OrdSalesbillVO.OnlyEsQueryAttr(issuerOrgIdOne=" + this.getIssuerOrgIdOne() + ", issuerOrgIdTwo=" + this.getIssuerOrgIdTwo() + ", issuerOrgIdThree=" + this.getIssuerOrgIdThree() + ", issuerOrgIdFour=" + this.getIssuerOrgIdFour() + ", issuerOrgIdFive=" + this.getIssuerOrgIdFive() + ", issuerOrgIdSix=" + this.getIssuerOrgIdSix() + ", issuerOrgIdSeven=" + this.getIssuerOrgIdSeven() + ", issuerOrgIdEight=" + this.getIssuerOrgIdEight() + ", issuerOrgIdNine=" + this.getIssuerOrgIdNine() + ", issuerOrgIdTen=" + this.getIssuerOrgIdTen() + ")";
        }
    }





    /**
     * Builds a grouping key: nine header values are appended with no separators and the text goes
     * to MD5Util.encode, whose result is returned. Nothing is cached, so every call reflects the
     * current field values, and bills agreeing on all nine produce identical text for the encoder.
     */
    public String toMD5GroupString() {
        // A fresh builder per call, so concurrent calls on different bills share nothing here;
        // concurrent setters on the same bill would change what a call reads.
        StringBuilder line = new StringBuilder();
        // StringBuilder.append writes a null Long or String as the four letters null, so a null
        // sellerTaxNo and a tax number literally spelled null render alike. Example: sellerGroupId
        // 100 and sellerTaxNo T1 give 100T1.
        line.append(getSellerGroupId()).append(getSellerTaxNo());
        // No delimiter lies between values, so boundaries are not marked: purchaserGroupId 12 with
        // purchaserTaxNo 3A and purchaserGroupId 1 with 23A both append 123A.
        line.append(getPurchaserGroupId()).append(getPurchaserTaxNo());
        // Appended as stored text, so AR and ar give different keys; no trimming or case folding
        // happens.
        line.append(getBusinessBillType());
        line.append(getSalesbillType());
        // ext1 is the only ext slot in the key; ext2 through ext25 do not affect grouping.
        line.append(getExt1());
        line.append(getReceiptType());
        // Order matters: the same values in another order give other text, so reordering these
        // appends or adding a field changes the key for every bill. Example: 100, T1, null, P2,
        // AR, null, null, null and c give 100T1nullP2ARnullnullnullc before encoding.
        line.append(getInvoiceType());

        // toString fixes the text; MD5Util.encode is the only step after it, so bills with equal
        // text receive whatever that call returns for the same input.
        return MD5Util.encode(line.toString());
    }

    /**
     * invoiceKind is not part of toMD5GroupString though invoiceType is, so two bills differing
     * only in invoiceKind share a key.
     */
    public String getInvoiceKind() {
        return invoiceKind;
    }

    public void setInvoiceKind(String invoiceKind) {
        this.invoiceKind = invoiceKind;
    }

    /**
     * From here the getters return the stored object itself with no defaulting; the BigDecimal
     * ones cannot be changed through the result, and any of them may be null when never set.
     */
    public Long getDetailsCount() {
        return detailsCount;
    }

    public BigDecimal getUnMakeAmountWithTax() {
        return unMakeAmountWithTax;
    }

    public BigDecimal getUnMakeAmountWithoutTax() {
        return unMakeAmountWithoutTax;
    }

    public BigDecimal getAbandonFreezeAmountWithTax() {
        return abandonFreezeAmountWithTax;
    }

    public BigDecimal getAbandonFreezeAmountWithoutTax() {
        return abandonFreezeAmountWithoutTax;
    }

    public BigDecimal getDiscountWithTaxTotal() {
        return discountWithTaxTotal;
    }

    public BigDecimal getDiscountWithoutTaxTotal() {
        return discountWithoutTaxTotal;
    }

    public BigDecimal getDiscountTaxAmountTotal() {
        return discountTaxAmountTotal;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public String getOriginSalesbillNo() {
        return originSalesbillNo;
    }

    public String getSettlementNo() {
        return settlementNo;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public String getSellerName() {
        return sellerName;
    }

    /**
     * One of the nine toMD5GroupString inputs; setting it after a key was computed makes that key
     * stale, since the method recomputes from the fields each time.
     */
    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public String getSellerTel() {
        return sellerTel;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public String getSellerBankName() {
        return sellerBankName;
    }

    public String getSellerBankAccount() {
        return sellerBankAccount;
    }

    /**
     * toMD5GroupString uses sellerGroupId, not sellerTenantId, so the two may hold different
     * values without affecting the key through the latter.
     */
    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public String getPurchaserNo() {
        return purchaserNo;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    /**
     * Another key input; an empty string and null differ in the key, empty adding nothing and null
     * adding the text null.
     */
    public String getPurchaserTaxNo() {
        return purchaserTaxNo;
    }

    public String getPurchaserTel() {
        return purchaserTel;
    }

    public String getPurchaserAddress() {
        return purchaserAddress;
    }

    public String getPurchaserBankName() {
        return purchaserBankName;
    }

    public String getPurchaserBankAccount() {
        return purchaserBankAccount;
    }

    public Long getPurchaserGroupId() {
        return purchaserGroupId;
    }

    public Long getPurchaserId() {
        return purchaserId;
    }

    /**
     * String-typed flag whose field doc lists AP and AR; it enters the key as written, so values
     * must be spelled consistently for bills to group together.
     */
    public String getBusinessBillType() {
        return businessBillType;
    }

    public String getSystemOrig() {
        return systemOrig;
    }

    public Integer getSystemOrigType() {
        return systemOrigType;
    }

    public String getSalesbillType() {
        return salesbillType;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getPriceMethod() {
        return priceMethod;
    }

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public BigDecimal getOriginAmount() {
        return originAmount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public BigDecimal getAlreadyMakeAmountWithTax() {
        return alreadyMakeAmountWithTax;
    }

    public BigDecimal getAlreadyMakeAmountWithoutTax() {
        return alreadyMakeAmountWithoutTax;
    }

    public BigDecimal getAlreadyMakeAmountTaxAmount() {
        return alreadyMakeAmountTaxAmount;
    }

    public BigDecimal getAbandonFreezeAmountTaxAmount() {
        return abandonFreezeAmountTaxAmount;
    }

    public BigDecimal getOutterDiscountWithTax() {
        return outterDiscountWithTax;
    }

    public BigDecimal getOutterDiscountWithoutTax() {
        return outterDiscountWithoutTax;
    }

    public BigDecimal getInnerDiscountWithTax() {
        return innerDiscountWithTax;
    }

    public BigDecimal getInnerDiscountWithoutTax() {
        return innerDiscountWithoutTax;
    }

    public BigDecimal getOutterPrepayAmountWithTax() {
        return outterPrepayAmountWithTax;
    }

    public BigDecimal getOutterPrepayAmountWithoutTax() {
        return outterPrepayAmountWithoutTax;
    }

    public BigDecimal getInnerPrepayAmountWithTax() {
        return innerPrepayAmountWithTax;
    }

    public BigDecimal getInnerPrepayAmountWithoutTax() {
        return innerPrepayAmountWithoutTax;
    }

    public String getCooperateFlag() {
        return cooperateFlag;
    }

    public String getCooperateModifyStatus() {
        return cooperateModifyStatus;
    }

    public String getUploadConfirmFlag() {
        return uploadConfirmFlag;
    }

    public String getReceiveConfirmFlag() {
        return receiveConfirmFlag;
    }

    /**
     * status is a String, so compare against string codes such as "1" with equals; comparing to an
     * integer or with == does not match by value.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Integer that may be null; unboxing into int without a null check throws
     * NullPointerException.
     */
    public Integer getModifyMark() {
        return modifyMark;
    }

    public String getOriginInvoiceNo() {
        return originInvoiceNo;
    }

    public String getOriginInvoiceCode() {
        return originInvoiceCode;
    }

    public String getOriginInvoiceType() {
        return originInvoiceType;
    }

    /**
     * Stored as free text, not Date; the class neither parses nor checks its format.
     */
    public String getOriginPaperDrawDate() {
        return originPaperDrawDate;
    }

    public String getRedNotification() {
        return redNotification;
    }

    public String getCheckerName() {
        return checkerName;
    }

    public String getCashierName() {
        return cashierName;
    }

    public String getInvoicerName() {
        return invoicerName;
    }

    public String getReceiveUserEmail() {
        return receiveUserEmail;
    }

    public String getReceiveUserTel() {
        return receiveUserTel;
    }

    /**
     * Date is mutable and this returns the stored instance, so calling setTime on the result
     * alters this bill's createTime too.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public Long getSysOrgId() {
        return sysOrgId;
    }

    public Long getDeleteToken() {
        return deleteToken;
    }

    public String getUsingStatus() {
        return usingStatus;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getAddressee() {
        return addressee;
    }

    public String getAddresseeTel() {
        return addresseeTel;
    }

    public String getAddresseeProvince() {
        return addresseeProvince;
    }

    public String getAddresseeCity() {
        return addresseeCity;
    }

    public String getAddresseeCounty() {
        return addresseeCounty;
    }

    public String getDirection() {
        return direction;
    }

    public String getLogisticRemark() {
        return logisticRemark;
    }

    /**
     * posDate is private and held as a String, so no date parsing or validation happens here; it
     * also has no Swagger annotation.
     */
    public String getPosDate() {
        return posDate;
    }

    /**
     * Separate field from sellerGroupId even though both carry the same annotation text; neither
     * setter copies into the other.
     */
    public Long getSellerTenantId() {
        return sellerTenantId;
    }

    public Long getPurchaserTenantId() {
        return purchaserTenantId;
    }

    /**
     * ext1 is read by toMD5GroupString; the other ext getters feed nothing in this class.
     */
    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public String getExt8() {
        return ext8;
    }

    public String getExt9() {
        return ext9;
    }

    public String getExt10() {
        return ext10;
    }

    public String getExt11() {
        return ext11;
    }

    public String getExt12() {
        return ext12;
    }

    public String getExt13() {
        return ext13;
    }

    public String getExt14() {
        return ext14;
    }

    public String getExt15() {
        return ext15;
    }

    public String getExt16() {
        return ext16;
    }

    public String getExt17() {
        return ext17;
    }

    public String getExt18() {
        return ext18;
    }

    public String getExt19() {
        return ext19;
    }

    public String getExt20() {
        return ext20;
    }

    public String getExt21() {
        return ext21;
    }

    public String getExt22() {
        return ext22;
    }

    public String getExt23() {
        return ext23;
    }

    public String getExt24() {
        return ext24;
    }

    public String getExt25() {
        return ext25;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Integer status that may be null; unboxing without a check throws NullPointerException.
     */
    public Integer getMakeoutStatus() {
        return makeoutStatus;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public Integer getApplyInvalidFlag() {
        return applyInvalidFlag;
    }

    public Integer getMatchStatus() {
        return matchStatus;
    }

    public String getMakingReason() {
        return makingReason;
    }

    public String getTaxInvoiceSource() {
        return taxInvoiceSource;
    }

    /**
     * Boolean wrapper; null when unset, so test with Boolean.TRUE.equals(...) where null must
     * count as false.
     */
    public Boolean getAllowAddItem() {
        return allowAddItem;
    }

    public String getChannel() {
        return channel;
    }

    public String getProcessRemark() {
        return processRemark;
    }

    public String getUnIssuanceReason() {
        return unIssuanceReason;
    }

    /**
     * Same three-state Boolean caveat as getAllowAddItem.
     */
    public Boolean getAllSelectedDetail() {
        return allSelectedDetail;
    }

    /**
     * Returns the stored list itself, not a copy; changes made by the caller show up in this bill.
     */
    public List<Long> getDetailIdList() {
        return detailIdList;
    }

    /**
     * Returns the same list object as the public details field; edits through it do not touch
     * detailsCount.
     */
    public List<OrdSalesbillItemVO> getDetails() {
        return details;
    }

    public Integer getGeneration() {
        return generation;
    }

    public String getSellerIdentityType() {
        return sellerIdentityType;
    }

    public Integer getSellerType() {
        return sellerType;
    }

    public Integer getIssuerType() {
        return issuerType;
    }

    public Long getIssuerGroupId() {
        return issuerGroupId;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public String getIssuerNo() {
        return issuerNo;
    }

    public String getIssuerTaxNo() {
        return issuerTaxNo;
    }

    public Long getIssuerId() {
        return issuerId;
    }

    public String getIssuerAddress() {
        return issuerAddress;
    }

    public String getIssuerTel() {
        return issuerTel;
    }

    public String getIssuerBankName() {
        return issuerBankName;
    }

    public String getIssuerBankAccount() {
        return issuerBankAccount;
    }

    /**
     * Null unless setOnlyEsQueryAttr was called; the constructor creates no holder.
     */
    public OnlyEsQueryAttr getOnlyEsQueryAttr() {
        return onlyEsQueryAttr;
    }

    /**
     * Null unless setCustomAttr was called, so callers reading mergeStrategy must check for null
     * first; the 0 default exists only inside a created holder.
     */
    public CustomAttr getCustomAttr() {
        return customAttr;
    }

    public Integer getPurchaserType() {
        return purchaserType;
    }

    public String getSysOrgIdDesc() {
        return sysOrgIdDesc;
    }

    public String getRemainAmountFlag() {
        return remainAmountFlag;
    }

    public String getSourceTypeCode() {
        return sourceTypeCode;
    }

    public String getSourceTypeName() {
        return sourceTypeName;
    }

    public String getSourceBillNo() {
        return sourceBillNo;
    }

    /**
     * Returns the stored mutable Date, so changing it through the result changes this bill.
     */
    public Date getSourceCreateAt() {
        return sourceCreateAt;
    }

    public String getSellerNationality() {
        return sellerNationality;
    }

    public String getPurchaserIdentityType() {
        return purchaserIdentityType;
    }

    public String getPurchaserNationality() {
        return purchaserNationality;
    }

    /**
     * From here the setters assign the argument unchanged, null included; none validates, trims or
     * copies, and none recomputes another field, so the amount setters leave related totals
     * exactly as they were.
     */
    public void setDetailsCount(Long detailsCount) {
        this.detailsCount = detailsCount;
    }

    public void setUnMakeAmountWithTax(BigDecimal unMakeAmountWithTax) {
        this.unMakeAmountWithTax = unMakeAmountWithTax;
    }

    public void setUnMakeAmountWithoutTax(BigDecimal unMakeAmountWithoutTax) {
        this.unMakeAmountWithoutTax = unMakeAmountWithoutTax;
    }

    public void setAbandonFreezeAmountWithTax(BigDecimal abandonFreezeAmountWithTax) {
        this.abandonFreezeAmountWithTax = abandonFreezeAmountWithTax;
    }

    public void setAbandonFreezeAmountWithoutTax(BigDecimal abandonFreezeAmountWithoutTax) {
        this.abandonFreezeAmountWithoutTax = abandonFreezeAmountWithoutTax;
    }

    public void setDiscountWithTaxTotal(BigDecimal discountWithTaxTotal) {
        this.discountWithTaxTotal = discountWithTaxTotal;
    }

    public void setDiscountWithoutTaxTotal(BigDecimal discountWithoutTaxTotal) {
        this.discountWithoutTaxTotal = discountWithoutTaxTotal;
    }

    public void setDiscountTaxAmountTotal(BigDecimal discountTaxAmountTotal) {
        this.discountTaxAmountTotal = discountTaxAmountTotal;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public void setOriginSalesbillNo(String originSalesbillNo) {
        this.originSalesbillNo = originSalesbillNo;
    }

    public void setSettlementNo(String settlementNo) {
        this.settlementNo = settlementNo;
    }

    public void setSellerNo(String sellerNo) {
        this.sellerNo = sellerNo;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    /**
     * Key input for toMD5GroupString; changing it changes the next key computed.
     */
    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public void setSellerTel(String sellerTel) {
        this.sellerTel = sellerTel;
    }

    public void setSellerAddress(String sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public void setSellerBankName(String sellerBankName) {
        this.sellerBankName = sellerBankName;
    }

    public void setSellerBankAccount(String sellerBankAccount) {
        this.sellerBankAccount = sellerBankAccount;
    }

    public void setSellerGroupId(Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public void setPurchaserNo(String purchaserNo) {
        this.purchaserNo = purchaserNo;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public void setPurchaserTaxNo(String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
    }

    public void setPurchaserTel(String purchaserTel) {
        this.purchaserTel = purchaserTel;
    }

    public void setPurchaserAddress(String purchaserAddress) {
        this.purchaserAddress = purchaserAddress;
    }

    public void setPurchaserBankName(String purchaserBankName) {
        this.purchaserBankName = purchaserBankName;
    }

    public void setPurchaserBankAccount(String purchaserBankAccount) {
        this.purchaserBankAccount = purchaserBankAccount;
    }

    public void setPurchaserGroupId(Long purchaserGroupId) {
        this.purchaserGroupId = purchaserGroupId;
    }

    public void setPurchaserId(Long purchaserId) {
        this.purchaserId = purchaserId;
    }

    public void setBusinessBillType(String businessBillType) {
        this.businessBillType = businessBillType;
    }

    public void setSystemOrig(String systemOrig) {
        this.systemOrig = systemOrig;
    }

    public void setSystemOrigType(Integer systemOrigType) {
        this.systemOrigType = systemOrigType;
    }

    public void setSalesbillType(String salesbillType) {
        this.salesbillType = salesbillType;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setPriceMethod(String priceMethod) {
        this.priceMethod = priceMethod;
    }

    /**
     * Sets only amountWithTax; amountWithoutTax, taxAmount and unMakeAmountWithTax stay as they
     * were.
     */
    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public void setOriginAmount(BigDecimal originAmount) {
        this.originAmount = originAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setAlreadyMakeAmountWithTax(BigDecimal alreadyMakeAmountWithTax) {
        this.alreadyMakeAmountWithTax = alreadyMakeAmountWithTax;
    }

    public void setAlreadyMakeAmountWithoutTax(BigDecimal alreadyMakeAmountWithoutTax) {
        this.alreadyMakeAmountWithoutTax = alreadyMakeAmountWithoutTax;
    }

    public void setAlreadyMakeAmountTaxAmount(BigDecimal alreadyMakeAmountTaxAmount) {
        this.alreadyMakeAmountTaxAmount = alreadyMakeAmountTaxAmount;
    }

    public void setAbandonFreezeAmountTaxAmount(BigDecimal abandonFreezeAmountTaxAmount) {
        this.abandonFreezeAmountTaxAmount = abandonFreezeAmountTaxAmount;
    }

    public void setOutterDiscountWithTax(BigDecimal outterDiscountWithTax) {
        this.outterDiscountWithTax = outterDiscountWithTax;
    }

    public void setOutterDiscountWithoutTax(BigDecimal outterDiscountWithoutTax) {
        this.outterDiscountWithoutTax = outterDiscountWithoutTax;
    }

    public void setInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
        this.innerDiscountWithTax = innerDiscountWithTax;
    }

    public void setInnerDiscountWithoutTax(BigDecimal innerDiscountWithoutTax) {
        this.innerDiscountWithoutTax = innerDiscountWithoutTax;
    }

    public void setOutterPrepayAmountWithTax(BigDecimal outterPrepayAmountWithTax) {
        this.outterPrepayAmountWithTax = outterPrepayAmountWithTax;
    }

    public void setOutterPrepayAmountWithoutTax(BigDecimal outterPrepayAmountWithoutTax) {
        this.outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax;
    }

    public void setInnerPrepayAmountWithTax(BigDecimal innerPrepayAmountWithTax) {
        this.innerPrepayAmountWithTax = innerPrepayAmountWithTax;
    }

    public void setInnerPrepayAmountWithoutTax(BigDecimal innerPrepayAmountWithoutTax) {
        this.innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax;
    }

    public void setCooperateFlag(String cooperateFlag) {
        this.cooperateFlag = cooperateFlag;
    }

    public void setCooperateModifyStatus(String cooperateModifyStatus) {
        this.cooperateModifyStatus = cooperateModifyStatus;
    }

    public void setUploadConfirmFlag(String uploadConfirmFlag) {
        this.uploadConfirmFlag = uploadConfirmFlag;
    }

    public void setReceiveConfirmFlag(String receiveConfirmFlag) {
        this.receiveConfirmFlag = receiveConfirmFlag;
    }

    /**
     * Accepts any string, not only the codes in the field doc.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setModifyMark(Integer modifyMark) {
        this.modifyMark = modifyMark;
    }

    public void setOriginInvoiceNo(String originInvoiceNo) {
        this.originInvoiceNo = originInvoiceNo;
    }

    public void setOriginInvoiceCode(String originInvoiceCode) {
        this.originInvoiceCode = originInvoiceCode;
    }

    public void setOriginInvoiceType(String originInvoiceType) {
        this.originInvoiceType = originInvoiceType;
    }

    public void setOriginPaperDrawDate(String originPaperDrawDate) {
        this.originPaperDrawDate = originPaperDrawDate;
    }

    public void setRedNotification(String redNotification) {
        this.redNotification = redNotification;
    }

    public void setCheckerName(String checkerName) {
        this.checkerName = checkerName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setInvoicerName(String invoicerName) {
        this.invoicerName = invoicerName;
    }

    public void setReceiveUserEmail(String receiveUserEmail) {
        this.receiveUserEmail = receiveUserEmail;
    }

    public void setReceiveUserTel(String receiveUserTel) {
        this.receiveUserTel = receiveUserTel;
    }

    /**
     * Stores the caller's Date instance; later setTime calls on that object change this bill.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setSysOrgId(Long sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    public void setDeleteToken(Long deleteToken) {
        this.deleteToken = deleteToken;
    }

    public void setUsingStatus(String usingStatus) {
        this.usingStatus = usingStatus;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setAddresseeTel(String addresseeTel) {
        this.addresseeTel = addresseeTel;
    }

    public void setAddresseeProvince(String addresseeProvince) {
        this.addresseeProvince = addresseeProvince;
    }

    public void setAddresseeCity(String addresseeCity) {
        this.addresseeCity = addresseeCity;
    }

    public void setAddresseeCounty(String addresseeCounty) {
        this.addresseeCounty = addresseeCounty;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setLogisticRemark(String logisticRemark) {
        this.logisticRemark = logisticRemark;
    }

    /**
     * Stores text as given with no date format check.
     */
    public void setPosDate(String posDate) {
        this.posDate = posDate;
    }

    public void setSellerTenantId(Long sellerTenantId) {
        this.sellerTenantId = sellerTenantId;
    }

    public void setPurchaserTenantId(Long purchaserTenantId) {
        this.purchaserTenantId = purchaserTenantId;
    }

    /**
     * Key input for toMD5GroupString, unlike the other ext setters.
     */
    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public void setExt8(String ext8) {
        this.ext8 = ext8;
    }

    public void setExt9(String ext9) {
        this.ext9 = ext9;
    }

    public void setExt10(String ext10) {
        this.ext10 = ext10;
    }

    public void setExt11(String ext11) {
        this.ext11 = ext11;
    }

    public void setExt12(String ext12) {
        this.ext12 = ext12;
    }

    public void setExt13(String ext13) {
        this.ext13 = ext13;
    }

    public void setExt14(String ext14) {
        this.ext14 = ext14;
    }

    public void setExt15(String ext15) {
        this.ext15 = ext15;
    }

    public void setExt16(String ext16) {
        this.ext16 = ext16;
    }

    public void setExt17(String ext17) {
        this.ext17 = ext17;
    }

    public void setExt18(String ext18) {
        this.ext18 = ext18;
    }

    public void setExt19(String ext19) {
        this.ext19 = ext19;
    }

    public void setExt20(String ext20) {
        this.ext20 = ext20;
    }

    public void setExt21(String ext21) {
        this.ext21 = ext21;
    }

    public void setExt22(String ext22) {
        this.ext22 = ext22;
    }

    public void setExt23(String ext23) {
        this.ext23 = ext23;
    }

    public void setExt24(String ext24) {
        this.ext24 = ext24;
    }

    public void setExt25(String ext25) {
        this.ext25 = ext25;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMakeoutStatus(Integer makeoutStatus) {
        this.makeoutStatus = makeoutStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setApplyInvalidFlag(Integer applyInvalidFlag) {
        this.applyInvalidFlag = applyInvalidFlag;
    }

    public void setMatchStatus(Integer matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMakingReason(String makingReason) {
        this.makingReason = makingReason;
    }

    public void setTaxInvoiceSource(String taxInvoiceSource) {
        this.taxInvoiceSource = taxInvoiceSource;
    }

    public void setAllowAddItem(Boolean allowAddItem) {
        this.allowAddItem = allowAddItem;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }

    public void setUnIssuanceReason(String unIssuanceReason) {
        this.unIssuanceReason = unIssuanceReason;
    }

    public void setAllSelectedDetail(Boolean allSelectedDetail) {
        this.allSelectedDetail = allSelectedDetail;
    }

    /**
     * Stores the caller's list reference; later edits to that list apply to this bill.
     */
    public void setDetailIdList(List<Long> detailIdList) {
        this.detailIdList = detailIdList;
    }

    /**
     * Replaces the list but leaves detailsCount untouched, so update both together when they must
     * agree.
     */
    public void setDetails(List<OrdSalesbillItemVO> details) {
        this.details = details;
    }

    public void setGeneration(Integer generation) {
        this.generation = generation;
    }

    public void setSellerIdentityType(String sellerIdentityType) {
        this.sellerIdentityType = sellerIdentityType;
    }

    public void setSellerType(Integer sellerType) {
        this.sellerType = sellerType;
    }

    public void setIssuerType(Integer issuerType) {
        this.issuerType = issuerType;
    }

    public void setIssuerGroupId(Long issuerGroupId) {
        this.issuerGroupId = issuerGroupId;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public void setIssuerNo(String issuerNo) {
        this.issuerNo = issuerNo;
    }

    public void setIssuerTaxNo(String issuerTaxNo) {
        this.issuerTaxNo = issuerTaxNo;
    }

    public void setIssuerId(Long issuerId) {
        this.issuerId = issuerId;
    }

    public void setIssuerAddress(String issuerAddress) {
        this.issuerAddress = issuerAddress;
    }

    public void setIssuerTel(String issuerTel) {
        this.issuerTel = issuerTel;
    }

    public void setIssuerBankName(String issuerBankName) {
        this.issuerBankName = issuerBankName;
    }

    public void setIssuerBankAccount(String issuerBankAccount) {
        this.issuerBankAccount = issuerBankAccount;
    }

    /**
     * Stores the holder by reference; changing its slots afterwards changes what this bill holds.
     */
    public void setOnlyEsQueryAttr(OnlyEsQueryAttr onlyEsQueryAttr) {
        this.onlyEsQueryAttr = onlyEsQueryAttr;
    }

    /**
     * Stores the holder by reference; if the same CustomAttr is shared by several bills, a change
     * made through one is seen by all.
     */
    public void setCustomAttr(CustomAttr customAttr) {
        this.customAttr = customAttr;
    }

    public void setPurchaserType(Integer purchaserType) {
        this.purchaserType = purchaserType;
    }

    public void setSysOrgIdDesc(String sysOrgIdDesc) {
        this.sysOrgIdDesc = sysOrgIdDesc;
    }

    public void setRemainAmountFlag(String remainAmountFlag) {
        this.remainAmountFlag = remainAmountFlag;
    }

    public void setSourceTypeCode(String sourceTypeCode) {
        this.sourceTypeCode = sourceTypeCode;
    }

    public void setSourceTypeName(String sourceTypeName) {
        this.sourceTypeName = sourceTypeName;
    }

    public void setSourceBillNo(String sourceBillNo) {
        this.sourceBillNo = sourceBillNo;
    }

    /**
     * Stores the caller's Date instance by reference, as setCreateTime does.
     */
    public void setSourceCreateAt(Date sourceCreateAt) {
        this.sourceCreateAt = sourceCreateAt;
    }

    public void setSellerNationality(String sellerNationality) {
        this.sellerNationality = sellerNationality;
    }

    public void setPurchaserIdentityType(String purchaserIdentityType) {
        this.purchaserIdentityType = purchaserIdentityType;
    }

    public void setPurchaserNationality(String purchaserNationality) {
        this.purchaserNationality = purchaserNationality;
    }
}
