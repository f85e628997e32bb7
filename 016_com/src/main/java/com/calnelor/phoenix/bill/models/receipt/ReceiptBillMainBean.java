/*
 * Holds one receipt bill header as a mutable serializable value object: buyer and seller details,
 * tax-inclusive and tax-exclusive totals, discount, freeze and apportionment amounts, references
 * to an original blue invoice, several integer status flags, and a nested ReceiptExtendJsonBean.
 * Each instance field has its own getter and setter, and no method reads or changes any other
 * field, so the bean keeps no rules between amounts or flags. Callers may set fields in any order.
 * An unset object field stays null and an unset int flag stays 0.
 */
package com.calnelor.phoenix.bill.models.receipt;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Uses default Java serialization with no transient fields, so every instance field is written to
 * the stream, including the nested extendJson.
 */
public class ReceiptBillMainBean implements Serializable {

    /**
     * Pinned explicitly so the serialized form stays stable across recompiles; changing it makes
     * streams written with the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4569153396948554699L;
    /**
     * The bean only stores this alreadyMake amount and its WithTax and WithoutTax companions
     * below; none of the three is ever derived from the other two.
     */
    private BigDecimal alreadyMakeAmountTaxAmount;  // '已开任务已使用总金额(含税)',

    private BigDecimal alreadyMakeAmountWithTax;    // 已生成任务金额(含税)

    private BigDecimal alreadyMakeAmountWithoutTax;  // '已开任务已使用总金额(不含税)',

    /**
     * amountWithTax, amountWithoutTax and taxAmount are set independently and never cross-checked.
     * For example, setting 100.00 without tax and 13.00 tax leaves amountWithTax null until a
     * caller also sets it, for instance to 113.00.
     */
    private BigDecimal amountWithTax;       // '合计含税金额',

    private BigDecimal amountWithoutTax;    // '合计不含税金额',

    private String     businessBillType; // '业务单据单据类型',

    private String     cashierName;     // '出纳',

    private String     checkerName;     // '审核',

    /**
     * Primitive int, so a new bean reads 0 here until the setter runs, which the field's own
     * comment maps to not joined; every int flag in this class likewise starts at 0.
     */
    private int        cooperateFlag;   //   '是否加入共享池,0代表没加入,1代表加入',

    /**
     * Long rather than long, so it is null until set, and unboxing it in arithmetic or in a
     * comparison with a primitive then throws NullPointerException.
     */
    private Long       createUser;

    private int        deleteToken; // '删除令牌',

    /**
     * The three discount totals are stored as given; nothing here sums them from line data or
     * relates them to the main amount fields.
     */
    private BigDecimal discountTaxAmountTotal;   // '折扣税额合计',

    private BigDecimal discountWithTaxTotal;  //  '折扣含税金额合计',

    private BigDecimal discountWithoutTaxTotal; // '折扣不含税金额合计',

    /**
     * The freeze amounts are plain stored values; no method here adds to, releases or compares
     * them with the totals.
     */
    private BigDecimal freezeAmountTaxAmount; // '已冻结税额',

    private BigDecimal freezeAmountWithTax;  //  '已冻结的含税金额',

    private BigDecimal freezeAmountWithoutTax; //  '已冻结的不含税金额(不含税)',

    private BigDecimal innerDiscountApportionWithTax;  // '已使用内部折扣分摊金额(含税)'

    private BigDecimal innerDiscountApportionWithoutTax;   // '已使用内部折扣分摊金额(不含税)',

  private  BigDecimal  innerPrepayApportionWithTax;//   '已使用内部预付款分摊金额(含税)',

    private BigDecimal  innerPrepayApportionWithoutTax;   // '已使用内部预付款分摊金额(不含税)',

    private String     invoiceType;     // '对应发票类型',

    private String     invoicerName;         //销方开票员


    /**
     * Reads 0 until set, which per the field's comment is the new state, so a freshly built bean
     * counts as having no generated task.
     */
    private int        makeoutStatus;      //   '生成发票任务状态,0表示新增,1表示生成任务',

    /**
     * A String rather than an int like the other flags, so callers compare it with equals against
     * "0" or "1"; it is null until set, which matches neither value.
     */
    private String     mixtureBillFlag;        //   '是否是混合单： 0-没有混合，1-混合'

    /**
     * Reads 0 until set, a value outside the two codes listed in the field's comment, so readers
     * cannot assume one of those codes is always present.
     */
    private int        modifyStatus;    // 1:表示未改,2：表示改了'

    private BigDecimal originAmount;    //  '未使用的原始金额,超经金额',

    private String     originInvoiceCode;       //   '原蓝字发票代码',

    private String     originInvoiceNo;     //  '原蓝字发票号码',

    private String     originInvoiceType;   //   '原蓝字发票类型',

    /**
     * Kept as a String with no parsing, so its date format is whatever the caller supplies and no
     * validation happens here.
     */
    private String     originPaperDrawDate;  //  '原蓝字发票开票日期',


    private String  originBillNo     ;     //原始订单号

    private BigDecimal outerDiscountApportionWithTax;  //   '已使用外部折扣分摊金额(含税)',

    private BigDecimal outerDiscountApportionWithoutTax;  // '已使用外部折扣分摊金额(不含税)',

    private BigDecimal outerPrepayApportionWithTax;  // '已使用外部预付款分摊金额(含税)',

    private BigDecimal outerPrepayApportionWithoutTax;  // '已使用外部预付款分摊金额(不含税)',

    /**
     * Defaults to 0, which per the field's comment selects the detail method, unless the setter is
     * called.
     */
    private int        priceMethod;     //   '计价方式(0：明细，1：汇总)',

    private String     purchaserAddress;        //   '购方信息_地址',

    private String     purchaserBankAccount;    //   '购方信息(买方信息)_银行账号',

    private String     purchaserBankName;     //  '购方信息(买方信息)_银行名称',

    private Long       purchaserGroupId; //   购方分组ID
    private Long       purchaserId;      //   '购方信息_id',

    private String     purchaserName;   //  '购方信息_名称,填开票单位名称',

    private String     purchaserNo;    // '购方部门ID',

    private String     purchaserTaxNo;       //   '购方信息_税号',

    private String     purchaserTel;       //   '购方信息_固定电话',

    private Long       purchaserTenantId;  //   '购方租户ID',

    /**
     * receiptType, businessBillType, billType and invoiceType are all free Strings; no enum or
     * check in this class limits their values.
     */
    private String     receiptType;    //'receipt_type COMMENT '单据类型

    /**
     * No codes are documented for this flag in this class; like the other int fields it reads 0
     * until set.
     */
    private int        receiveConfirmFlag;

    private String     receiveUserEmail;   //  '收票人邮箱',

    private String     receiveUserTel;       //   '收票人电话',

    private String     redNotification;        //   '发票通知单号',

    private String     remark;   //'remark COMMENT '备注
    /**
     * A boxed Long that is null until assigned, so callers must handle a null id on a bean that
     * has not been given one.
     */
    private Long       id;       //主键
    private String     billNo; //   '票单号',
    private String     billType;  //   '蓝字,红字,负数发票'

    private String     sellerAddress;  //   '销方信息_地址',

    private String     sellerBankAccount;  //   '销方信息_银行账号',

    private String     sellerBankName; // '销方信息_银行名称',

    private Long       sellerGroupId; //   销方分组ID
    private Long       sellerId; //   '销方信息_id',

    private String     sellerName;       //   '销方信息_名字',

    private String     sellerNo;   //   '销方单位ID'

    private String     sellerTaxNo; //   '销方信息_税号',

    private String     sellerTel;       //   '销方信息_固定电话',

    private Long       sellerTenantId;     //   '销方租户ID',

    /**
     * Defaults to 0, which per the field's comment means not linked, until the setter is called.
     */
    private int        status; //   '关联状态,0代表未关联,1代表已关联',

    private Long       sysOrgId;//   '税务组织ID',

    /**
     * Stored as-is; a comparison with equals against the INVOICE value named in the comment is
     * case-sensitive.
     */
    private String     systemOrig;     //   '代表系统来源记录,INVOICE为发票系统',

    private BigDecimal taxAmount;     //   '合计税额',

    private int        uploadConfirmFlag;      // '是否获取发票确认单信息(0 未获取 1 已获取)',

    /**
     * Defaults to 0, meaning unused per the field's comment, until the setter is called.
     */
    private int        usingStatus; //   '使用状态,0代表未使用,1代表使用'

/**
 * Held by reference and, when non-null, serialized along with this bean, so ReceiptExtendJsonBean
 * must be Serializable or writing the bean throws NotSerializableException.
 */
private  ReceiptExtendJsonBean extendJson ;

    /**
     * Getters return the stored reference itself; since BigDecimal is immutable, a caller cannot
     * change this bean through the returned value.
     */
    public BigDecimal getAlreadyMakeAmountTaxAmount() {
        return alreadyMakeAmountTaxAmount;
    }

    /**
     * Setters accept null, negative values and any scale. BigDecimal.equals counts scale, so 1.0
     * and 1.00 stored here are unequal under equals but equal under compareTo.
     */
    public void setAlreadyMakeAmountTaxAmount(BigDecimal alreadyMakeAmountTaxAmount) {
        this.alreadyMakeAmountTaxAmount = alreadyMakeAmountTaxAmount;
    }

    public BigDecimal getAlreadyMakeAmountWithTax() {
        return alreadyMakeAmountWithTax;
    }

    public void setAlreadyMakeAmountWithTax(BigDecimal alreadyMakeAmountWithTax) {
        this.alreadyMakeAmountWithTax = alreadyMakeAmountWithTax;
    }

    public BigDecimal getAlreadyMakeAmountWithoutTax() {
        return alreadyMakeAmountWithoutTax;
    }

    public void setAlreadyMakeAmountWithoutTax(BigDecimal alreadyMakeAmountWithoutTax) {
        this.alreadyMakeAmountWithoutTax = alreadyMakeAmountWithoutTax;
    }

    /**
     * May return null when the amount was never set, so callers doing arithmetic on it must check
     * for null first.
     */
    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    /**
     * Stores the value without updating amountWithoutTax or taxAmount; the caller keeps the three
     * amounts consistent.
     */
    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public String getBusinessBillType() {
        return businessBillType;
    }

    public void setBusinessBillType(String businessBillType) {
        this.businessBillType = businessBillType;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getCheckerName() {
        return checkerName;
    }

    public void setCheckerName(String checkerName) {
        this.checkerName = checkerName;
    }

    /**
     * Returns the raw int; values other than 0 and 1 are possible because the setter does not
     * restrict them.
     */
    public int getCooperateFlag() {
        return cooperateFlag;
    }

    /**
     * Accepts any int, not just the 0 and 1 described on the field.
     */
    public void setCooperateFlag(int cooperateFlag) {
        this.cooperateFlag = cooperateFlag;
    }

    /**
     * Returns the boxed value, which is null on a bean whose creator was never set.
     */
    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public int getDeleteToken() {
        return deleteToken;
    }

    public void setDeleteToken(int deleteToken) {
        this.deleteToken = deleteToken;
    }

    public BigDecimal getDiscountTaxAmountTotal() {
        return discountTaxAmountTotal;
    }

    public void setDiscountTaxAmountTotal(BigDecimal discountTaxAmountTotal) {
        this.discountTaxAmountTotal = discountTaxAmountTotal;
    }

    public BigDecimal getDiscountWithTaxTotal() {
        return discountWithTaxTotal;
    }

    public void setDiscountWithTaxTotal(BigDecimal discountWithTaxTotal) {
        this.discountWithTaxTotal = discountWithTaxTotal;
    }

    public BigDecimal getDiscountWithoutTaxTotal() {
        return discountWithoutTaxTotal;
    }

    public void setDiscountWithoutTaxTotal(BigDecimal discountWithoutTaxTotal) {
        this.discountWithoutTaxTotal = discountWithoutTaxTotal;
    }

    public BigDecimal getFreezeAmountTaxAmount() {
        return freezeAmountTaxAmount;
    }

    public void setFreezeAmountTaxAmount(BigDecimal freezeAmountTaxAmount) {
        this.freezeAmountTaxAmount = freezeAmountTaxAmount;
    }

    public BigDecimal getFreezeAmountWithTax() {
        return freezeAmountWithTax;
    }

    public void setFreezeAmountWithTax(BigDecimal freezeAmountWithTax) {
        this.freezeAmountWithTax = freezeAmountWithTax;
    }

    public BigDecimal getFreezeAmountWithoutTax() {
        return freezeAmountWithoutTax;
    }

    public void setFreezeAmountWithoutTax(BigDecimal freezeAmountWithoutTax) {
        this.freezeAmountWithoutTax = freezeAmountWithoutTax;
    }

    public BigDecimal getInnerDiscountApportionWithTax() {
        return innerDiscountApportionWithTax;
    }

    public void setInnerDiscountApportionWithTax(BigDecimal innerDiscountApportionWithTax) {
        this.innerDiscountApportionWithTax = innerDiscountApportionWithTax;
    }

    public BigDecimal getInnerDiscountApportionWithoutTax() {
        return innerDiscountApportionWithoutTax;
    }

    public void setInnerDiscountApportionWithoutTax(BigDecimal innerDiscountApportionWithoutTax) {
        this.innerDiscountApportionWithoutTax = innerDiscountApportionWithoutTax;
    }

    public BigDecimal getInnerPrepayApportionWithTax() {
        return innerPrepayApportionWithTax;
    }

    public void setInnerPrepayApportionWithTax(BigDecimal innerPrepayApportionWithTax) {
        this.innerPrepayApportionWithTax = innerPrepayApportionWithTax;
    }

    public BigDecimal getInnerPrepayApportionWithoutTax() {
        return innerPrepayApportionWithoutTax;
    }

    public void setInnerPrepayApportionWithoutTax(BigDecimal innerPrepayApportionWithoutTax) {
        this.innerPrepayApportionWithoutTax = innerPrepayApportionWithoutTax;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoicerName() {
        return invoicerName;
    }

    public void setInvoicerName(String invoicerName) {
        this.invoicerName = invoicerName;
    }

    /**
     * Returns the raw status int, 0 for a new bean unless set otherwise.
     */
    public int getMakeoutStatus() {
        return makeoutStatus;
    }

    /**
     * Stores any int; no transition order between statuses is enforced here.
     */
    public void setMakeoutStatus(int makeoutStatus) {
        this.makeoutStatus = makeoutStatus;
    }

    /**
     * Returns the String flag as stored, possibly null.
     */
    public String getMixtureBillFlag() {
        return mixtureBillFlag;
    }

    /**
     * No check limits the value to "0" or "1"; any String, including null, is kept.
     */
    public void setMixtureBillFlag(String mixtureBillFlag) {
        this.mixtureBillFlag = mixtureBillFlag;
    }

    public int getModifyStatus() {
        return modifyStatus;
    }

    /**
     * Accepts any int, so values outside 1 and 2 are kept as given.
     */
    public void setModifyStatus(int modifyStatus) {
        this.modifyStatus = modifyStatus;
    }

    public BigDecimal getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(BigDecimal originAmount) {
        this.originAmount = originAmount;
    }

    public String getOriginInvoiceCode() {
        return originInvoiceCode;
    }

    public void setOriginInvoiceCode(String originInvoiceCode) {
        this.originInvoiceCode = originInvoiceCode;
    }

    public String getOriginInvoiceNo() {
        return originInvoiceNo;
    }

    public void setOriginInvoiceNo(String originInvoiceNo) {
        this.originInvoiceNo = originInvoiceNo;
    }

    public String getOriginInvoiceType() {
        return originInvoiceType;
    }

    public void setOriginInvoiceType(String originInvoiceType) {
        this.originInvoiceType = originInvoiceType;
    }

    /**
     * Returns the date string exactly as stored, without formatting or parsing.
     */
    public String getOriginPaperDrawDate() {
        return originPaperDrawDate;
    }

    /**
     * The string is not validated, so an empty or malformed date is stored unchanged.
     */
    public void setOriginPaperDrawDate(String originPaperDrawDate) {
        this.originPaperDrawDate = originPaperDrawDate;
    }

    public String getOriginBillNo() {
        return originBillNo;
    }

    public void setOriginBillNo(String originBillNo) {
        this.originBillNo = originBillNo;
    }

    public BigDecimal getOuterDiscountApportionWithTax() {
        return outerDiscountApportionWithTax;
    }

    public void setOuterDiscountApportionWithTax(BigDecimal outerDiscountApportionWithTax) {
        this.outerDiscountApportionWithTax = outerDiscountApportionWithTax;
    }

    public BigDecimal getOuterDiscountApportionWithoutTax() {
        return outerDiscountApportionWithoutTax;
    }

    public void setOuterDiscountApportionWithoutTax(BigDecimal outerDiscountApportionWithoutTax) {
        this.outerDiscountApportionWithoutTax = outerDiscountApportionWithoutTax;
    }

    public BigDecimal getOuterPrepayApportionWithTax() {
        return outerPrepayApportionWithTax;
    }

    public void setOuterPrepayApportionWithTax(BigDecimal outerPrepayApportionWithTax) {
        this.outerPrepayApportionWithTax = outerPrepayApportionWithTax;
    }

    public BigDecimal getOuterPrepayApportionWithoutTax() {
        return outerPrepayApportionWithoutTax;
    }

    public void setOuterPrepayApportionWithoutTax(BigDecimal outerPrepayApportionWithoutTax) {
        this.outerPrepayApportionWithoutTax = outerPrepayApportionWithoutTax;
    }

    /**
     * Returns the stored pricing code, 0 by default.
     */
    public int getPriceMethod() {
        return priceMethod;
    }

    /**
     * Stores any int; the 0 and 1 codes from the field comment are not enforced.
     */
    public void setPriceMethod(int priceMethod) {
        this.priceMethod = priceMethod;
    }

    public String getPurchaserAddress() {
        return purchaserAddress;
    }

    public void setPurchaserAddress(String purchaserAddress) {
        this.purchaserAddress = purchaserAddress;
    }

    public String getPurchaserBankAccount() {
        return purchaserBankAccount;
    }

    public void setPurchaserBankAccount(String purchaserBankAccount) {
        this.purchaserBankAccount = purchaserBankAccount;
    }

    public String getPurchaserBankName() {
        return purchaserBankName;
    }

    public void setPurchaserBankName(String purchaserBankName) {
        this.purchaserBankName = purchaserBankName;
    }

    public Long getPurchaserGroupId() {
        return purchaserGroupId;
    }

    public void setPurchaserGroupId(Long purchaserGroupId) {
        this.purchaserGroupId = purchaserGroupId;
    }

    public Long getPurchaserId() {
        return purchaserId;
    }

    public void setPurchaserId(Long purchaserId) {
        this.purchaserId = purchaserId;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public String getPurchaserNo() {
        return purchaserNo;
    }

    public void setPurchaserNo(String purchaserNo) {
        this.purchaserNo = purchaserNo;
    }

    public String getPurchaserTaxNo() {
        return purchaserTaxNo;
    }

    public void setPurchaserTaxNo(String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
    }

    public String getPurchaserTel() {
        return purchaserTel;
    }

    public void setPurchaserTel(String purchaserTel) {
        this.purchaserTel = purchaserTel;
    }

    public Long getPurchaserTenantId() {
        return purchaserTenantId;
    }

    public void setPurchaserTenantId(Long purchaserTenantId) {
        this.purchaserTenantId = purchaserTenantId;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    /**
     * Returns 0 for a bean whose flag was never set.
     */
    public int getReceiveConfirmFlag() {
        return receiveConfirmFlag;
    }

    public void setReceiveConfirmFlag(int receiveConfirmFlag) {
        this.receiveConfirmFlag = receiveConfirmFlag;
    }

    public String getReceiveUserEmail() {
        return receiveUserEmail;
    }

    public void setReceiveUserEmail(String receiveUserEmail) {
        this.receiveUserEmail = receiveUserEmail;
    }

    public String getReceiveUserTel() {
        return receiveUserTel;
    }

    public void setReceiveUserTel(String receiveUserTel) {
        this.receiveUserTel = receiveUserTel;
    }

    public String getRedNotification() {
        return redNotification;
    }

    public void setRedNotification(String redNotification) {
        this.redNotification = redNotification;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns null when no id was assigned; unboxing it to long then throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    /**
     * Stores the id as given; no uniqueness or sign check happens here.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public void setSellerAddress(String sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public String getSellerBankAccount() {
        return sellerBankAccount;
    }

    public void setSellerBankAccount(String sellerBankAccount) {
        this.sellerBankAccount = sellerBankAccount;
    }

    public String getSellerBankName() {
        return sellerBankName;
    }

    public void setSellerBankName(String sellerBankName) {
        this.sellerBankName = sellerBankName;
    }

    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    public void setSellerGroupId(Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(String sellerNo) {
        this.sellerNo = sellerNo;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public String getSellerTel() {
        return sellerTel;
    }

    public void setSellerTel(String sellerTel) {
        this.sellerTel = sellerTel;
    }

    public Long getSellerTenantId() {
        return sellerTenantId;
    }

    public void setSellerTenantId(Long sellerTenantId) {
        this.sellerTenantId = sellerTenantId;
    }

    /**
     * Returns the link status, 0 on a new bean.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int, not only the 0 and 1 listed on the field.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Long getSysOrgId() {
        return sysOrgId;
    }

    public void setSysOrgId(Long sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    public String getSystemOrig() {
        return systemOrig;
    }

    public void setSystemOrig(String systemOrig) {
        this.systemOrig = systemOrig;
    }

    /**
     * Returns null if the tax amount was never set; it is not derived from the with-tax and
     * without-tax totals.
     */
    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    /**
     * Setting the tax amount leaves amountWithTax and amountWithoutTax untouched.
     */
    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public int getUploadConfirmFlag() {
        return uploadConfirmFlag;
    }

    public void setUploadConfirmFlag(int uploadConfirmFlag) {
        this.uploadConfirmFlag = uploadConfirmFlag;
    }

    /**
     * Returns the usage status, 0 until set.
     */
    public int getUsingStatus() {
        return usingStatus;
    }

    /**
     * Stores any int; the 0 and 1 values on the field are not checked.
     */
    public void setUsingStatus(int usingStatus) {
        this.usingStatus = usingStatus;
    }

    /**
     * Returns the held instance rather than a copy, so changes made through it show up in this
     * bean.
     */
    public ReceiptExtendJsonBean getExtendJson() {
        return extendJson;
    }

    /**
     * Keeps the passed reference, so later changes the caller makes to that object are seen
     * through this bean; null is accepted.
     */
    public void setExtendJson(ReceiptExtendJsonBean extendJson) {
        this.extendJson = extendJson;
    }
}
