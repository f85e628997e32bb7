/*
 * Holds one matching record that links a sales bill to an invoice, with seller and buyer identity,
 * invoice and bill amounts, discount totals, the match outcome and two optional lists of line
 * items. Jackson reads and writes each scalar field under the key named in its JsonProperty
 * annotation, and the Swagger annotations only describe the model in generated API documentation.
 * Apart from equals, hashCode and toString, every method just reads or writes one field. Those
 * three each walk the full set of fields, so two instances are equal only when every field
 * matches, including both lists. The class validates nothing, derives no totals and shares no
 * state between instances.
 */
package com.calnelor.phoenix.match.client.model.match;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Serializable lets instances go through Java object serialization as well as JSON. When either
 * list is non-null, the List implementation and its InvoiceItemVO or BillItemVO elements must also
 * be serializable, or writing the object throws NotSerializableException.
 */
@ApiModel("匹配关系返回实体类")
public class MatchRelationVO implements Serializable {

    /**
     * The version number stays 1L when fields are added or removed, so Java deserialization will
     * not reject an older stream on the version check alone. Fields absent from the stream come
     * back null, and fields the class no longer declares are skipped.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each JsonProperty string equals its field name, so the JSON key and the Java name match. The
     * wire name comes from the annotation string, not the field name, so editing that string
     * changes the contract for every client, and the matching setter annotation must be changed
     * with it.
     */
    @JsonProperty("id")
    @ApiModelProperty("关系主键id")
    private Long id;
    /**
     * The bill is identified both by a numeric key and by a business number. Neither value is
     * checked against the other here, so a caller that fills one must keep the other consistent
     * itself.
     */
    @JsonProperty("salesbillId")
    @ApiModelProperty("单据主键ID")
    private Long salesbillId;
    @JsonProperty("salesbillNo")
    @ApiModelProperty("业务单号")
    private String salesbillNo;
    /**
     * The seller code is a free String with no format or length check. An empty string and null
     * are different values for equals and hashCode.
     */
    @JsonProperty("sellerTaxNo")
    @ApiModelProperty("销方编号")
    private String sellerTaxNo;
    /**
     * Group id and company id are boxed Long values, so either may be null. equals treats two
     * nulls as matching and a null against any number as a mismatch.
     */
    @JsonProperty("sellerGroupId")
    @ApiModelProperty("销方集团id")
    private Long sellerGroupId;
    @JsonProperty("sellerId")
    @ApiModelProperty("销方公司id")
    private Long sellerId;
    @JsonProperty("sellerName")
    @ApiModelProperty("销方名称")
    private String sellerName;
    /**
     * The purchaser block mirrors the seller block field for field: name, tax number, group id and
     * company id. It follows the same null and equality rules.
     */
    @JsonProperty("purchaserName")
    @ApiModelProperty("购方名称")
    private String purchaserName;
    @JsonProperty("purchaserTaxNo")
    @ApiModelProperty("购方税号")
    private String purchaserTaxNo;
    @JsonProperty("purchaserGroupId")
    @ApiModelProperty("购方集团ID")
    private Long purchaserGroupId;
    @JsonProperty("purchaserId")
    @ApiModelProperty("购方公司id")
    private Long purchaserId;
    /**
     * The invoice is identified by a numeric id and by its number and code strings. As with the
     * bill fields, nothing here ties these values to one another.
     */
    @JsonProperty("invoiceId")
    @ApiModelProperty("发票id")
    private Long invoiceId;
    @JsonProperty("invoiceNo")
    @ApiModelProperty("发票号码")
    private String invoiceNo;
    @JsonProperty("invoiceCode")
    @ApiModelProperty("发票代码")
    private String invoiceCode;
    /**
     * The issue date is kept as a String, not a date type, so Jackson passes the received text
     * through unparsed. Any sorting or date comparison on it is left to the caller.
     */
    @JsonProperty("invoicePaperDrewDate")
    @ApiModelProperty("开票日期")
    private String invoicePaperDrewDate;
    /**
     * The invoice type is an unrestricted String. Any value, including an empty one, is stored as
     * given.
     */
    @JsonProperty("invoiceType")
    @ApiModelProperty("发票类型")
    private String invoiceType;
    /**
     * The three invoice amounts are stored independently. Nothing here checks that amount with tax
     * equals amount without tax plus tax; for example, 100.00 plus 13.00 is never compared against
     * 113.00 in this class.
     */
    @JsonProperty("invoiceTaxAmount")
    @ApiModelProperty("发票税额")
    private BigDecimal invoiceTaxAmount;
    @JsonProperty("invoiceAmountWithTax")
    @ApiModelProperty("发票含税金额")
    private BigDecimal invoiceAmountWithTax;
    @JsonProperty("invoiceAmountWithoutTax")
    @ApiModelProperty("发票不含税金额")
    private BigDecimal invoiceAmountWithoutTax;
    /**
     * The scan time is a raw Long with no unit conversion or formatting applied here. The same
     * holds for createTime further down.
     */
    @JsonProperty("invoiceScanTime")
    @ApiModelProperty("发票扫描时间")
    private Long invoiceScanTime;
    /**
     * sellerOrigin is an Integer with no allowed set of values defined in this class. It may be
     * null.
     */
    @JsonProperty("sellerOrigin")
    @ApiModelProperty("发票协同来源")
    private Integer sellerOrigin;
    /**
     * matchAmount is compared with BigDecimal.equals, which looks at scale as well as value. So
     * 50.0 and 50.00 make two records unequal, and usually give them different hash codes.
     */
    @JsonProperty("matchAmount")
    @ApiModelProperty("匹配金额")
    private BigDecimal matchAmount;
    /**
     * The codes listed in the description are not enforced. The setter and Jackson accept any
     * Integer, or null, and equality compares the raw number.
     */
    @JsonProperty("matchType")
    @ApiModelProperty("匹配类型：0自动匹配，1：手工匹配，2：强制匹配")
    private Integer matchType;
    /**
     * The forced-match reason type and the reason text are stored separately from matchType.
     * Nothing here requires them to be set only for a forced match, or cleared otherwise.
     */
    @JsonProperty("forceMatchReasonType")
    @ApiModelProperty("强制匹配原因类型0：其他，1.品名未维护")
    private Integer forceMatchReasonType;
    @JsonProperty("forceMatchReason")
    @ApiModelProperty("强制匹配原因")
    private String forceMatchReason;
    /**
     * resetReason is only text. This class does not itself zero matchAmount or change any other
     * field when the text is set.
     */
    @JsonProperty("resetReason")
    @ApiModelProperty("发票逆流程，匹配金额重置为0，关系不变")
    private String resetReason;
    /**
     * status, like matchType, accepts any Integer or null. No transition between values is checked
     * here.
     */
    @JsonProperty("status")
    @ApiModelProperty("匹配状态：0:正常，1:作废，2：待确认")
    private Integer status;
    @JsonProperty("createTime")
    @ApiModelProperty("创建时间")
    private Long createTime;
    /**
     * The bill amounts follow the same rules as the invoice amounts: stored independently, never
     * cross-checked, and compared with scale-sensitive BigDecimal equality.
     */
    @JsonProperty("billTaxAmount")
    @ApiModelProperty("单据税额")
    private BigDecimal billTaxAmount;
    @JsonProperty("billAmountWithoutTax")
    @ApiModelProperty("单据不含税金额")
    private BigDecimal billAmountWithoutTax;
    @JsonProperty("billAmountWithTax")
    @ApiModelProperty("单据含税金额")
    private BigDecimal billAmountWithTax;
    /**
     * The three discount totals are stored as given and are not derived from the bill items. They
     * may disagree with the item lists or with the bill amounts.
     */
    @JsonProperty("discountWithTaxTotal")
    @ApiModelProperty("折扣含税总额")
    private BigDecimal discountWithTaxTotal;
    @JsonProperty("discountWithoutTaxTotal")
    @ApiModelProperty("折扣不含税总额")
    private BigDecimal discountWithoutTaxTotal;
    @JsonProperty("discountTaxAmountTotal")
    @ApiModelProperty("折扣总额税额")
    private BigDecimal discountTaxAmountTotal;
    /**
     * The two extension strings are opaque here. They still count in equals, hashCode and toString
     * like every other field.
     */
    @JsonProperty("ext2")
    @ApiModelProperty("扩展字段2")
    private String ext2;
    @JsonProperty("ext3")
    @ApiModelProperty("扩展字段3")
    private String ext3;
    /**
     * The item counts are supplied from outside and not computed from the sizes of the two lists
     * below. For example, itemTotal can read 5 while the lists hold 3 entries, or are null.
     */
    @JsonProperty("itemTotal")
    @ApiModelProperty("明细总条数")
    private Integer itemTotal;
    @JsonProperty("itemMatchStatusTotal")
    @ApiModelProperty("明细总异常条数")
    private Integer itemMatchStatusTotal;
    @JsonProperty("matchRemark")
    @ApiModelProperty("备注")
    private String matchRemark;

    /**
     * The invoice item list has no JsonProperty or ApiModelProperty annotation, so it carries no
     * explicit JSON name and no documentation entry. It may be null, which equals treats as
     * different from an empty list.
     */
    private List<InvoiceItemVO> invoiceItemVOList;

    /**
     * The bill item list is held in order, and that order matters for equality. Reordering the
     * same entries makes two records unequal.
     */
    private List<BillItemVO> billItemVOList;

    /**
     * The getters apply no defaults. A key missing from the JSON leaves the field null, and a
     * caller that unboxes an Integer or Long getter into a primitive then gets a
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public String getPurchaserTaxNo() {
        return purchaserTaxNo;
    }

    public Long getPurchaserGroupId() {
        return purchaserGroupId;
    }

    public Long getPurchaserId() {
        return purchaserId;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoicePaperDrewDate() {
        return invoicePaperDrewDate;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public BigDecimal getInvoiceTaxAmount() {
        return invoiceTaxAmount;
    }

    public BigDecimal getInvoiceAmountWithTax() {
        return invoiceAmountWithTax;
    }

    public BigDecimal getInvoiceAmountWithoutTax() {
        return invoiceAmountWithoutTax;
    }

    public Long getInvoiceScanTime() {
        return invoiceScanTime;
    }

    public Integer getSellerOrigin() {
        return sellerOrigin;
    }

    /**
     * The returned BigDecimal keeps the scale it was stored with. Callers that compare amounts
     * numerically should use compareTo, because equals also compares scale.
     */
    public BigDecimal getMatchAmount() {
        return matchAmount;
    }

    public Integer getMatchType() {
        return matchType;
    }

    public Integer getForceMatchReasonType() {
        return forceMatchReasonType;
    }

    public String getForceMatchReason() {
        return forceMatchReason;
    }

    public String getResetReason() {
        return resetReason;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public BigDecimal getBillTaxAmount() {
        return billTaxAmount;
    }

    public BigDecimal getBillAmountWithoutTax() {
        return billAmountWithoutTax;
    }

    public BigDecimal getBillAmountWithTax() {
        return billAmountWithTax;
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

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public Integer getItemTotal() {
        return itemTotal;
    }

    public Integer getItemMatchStatusTotal() {
        return itemMatchStatusTotal;
    }

    public String getMatchRemark() {
        return matchRemark;
    }

    /**
     * The stored list reference is returned directly. Adding or removing entries through it
     * changes this record's state, its equality with other records and its hashCode.
     */
    public List<InvoiceItemVO> getInvoiceItemVOList() {
        return invoiceItemVOList;
    }

    /**
     * Like the invoice item getter, this returns the stored list itself, not a copy.
     */
    public List<BillItemVO> getBillItemVOList() {
        return billItemVOList;
    }

    /**
     * The setter annotations repeat the field keys, so reading JSON through setters and writing it
     * from fields both use the same name for each property.
     */
    @JsonProperty("id")
    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty("salesbillId")
    public void setSalesbillId(final Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    @JsonProperty("salesbillNo")
    public void setSalesbillNo(final String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    @JsonProperty("sellerTaxNo")
    public void setSellerTaxNo(final String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    @JsonProperty("sellerGroupId")
    public void setSellerGroupId(final Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
    }

    @JsonProperty("sellerId")
    public void setSellerId(final Long sellerId) {
        this.sellerId = sellerId;
    }

    @JsonProperty("sellerName")
    public void setSellerName(final String sellerName) {
        this.sellerName = sellerName;
    }

    @JsonProperty("purchaserName")
    public void setPurchaserName(final String purchaserName) {
        this.purchaserName = purchaserName;
    }

    @JsonProperty("purchaserTaxNo")
    public void setPurchaserTaxNo(final String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
    }

    @JsonProperty("purchaserGroupId")
    public void setPurchaserGroupId(final Long purchaserGroupId) {
        this.purchaserGroupId = purchaserGroupId;
    }

    @JsonProperty("purchaserId")
    public void setPurchaserId(final Long purchaserId) {
        this.purchaserId = purchaserId;
    }

    @JsonProperty("invoiceId")
    public void setInvoiceId(final Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    @JsonProperty("invoiceNo")
    public void setInvoiceNo(final String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    @JsonProperty("invoiceCode")
    public void setInvoiceCode(final String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    @JsonProperty("invoicePaperDrewDate")
    public void setInvoicePaperDrewDate(final String invoicePaperDrewDate) {
        this.invoicePaperDrewDate = invoicePaperDrewDate;
    }

    @JsonProperty("invoiceType")
    public void setInvoiceType(final String invoiceType) {
        this.invoiceType = invoiceType;
    }

    @JsonProperty("invoiceTaxAmount")
    public void setInvoiceTaxAmount(final BigDecimal invoiceTaxAmount) {
        this.invoiceTaxAmount = invoiceTaxAmount;
    }

    @JsonProperty("invoiceAmountWithTax")
    public void setInvoiceAmountWithTax(final BigDecimal invoiceAmountWithTax) {
        this.invoiceAmountWithTax = invoiceAmountWithTax;
    }

    @JsonProperty("invoiceAmountWithoutTax")
    public void setInvoiceAmountWithoutTax(final BigDecimal invoiceAmountWithoutTax) {
        this.invoiceAmountWithoutTax = invoiceAmountWithoutTax;
    }

    @JsonProperty("invoiceScanTime")
    public void setInvoiceScanTime(final Long invoiceScanTime) {
        this.invoiceScanTime = invoiceScanTime;
    }

    @JsonProperty("sellerOrigin")
    public void setSellerOrigin(final Integer sellerOrigin) {
        this.sellerOrigin = sellerOrigin;
    }

    /**
     * The amount is stored without rounding or scale normalization. A value read from the JSON
     * text 12.50 keeps scale 2, while 12.5 keeps scale 1.
     */
    @JsonProperty("matchAmount")
    public void setMatchAmount(final BigDecimal matchAmount) {
        this.matchAmount = matchAmount;
    }

    /**
     * Any Integer is accepted, including values outside the documented codes and null. Validation
     * must happen before this setter is called.
     */
    @JsonProperty("matchType")
    public void setMatchType(final Integer matchType) {
        this.matchType = matchType;
    }

    @JsonProperty("forceMatchReasonType")
    public void setForceMatchReasonType(final Integer forceMatchReasonType) {
        this.forceMatchReasonType = forceMatchReasonType;
    }

    @JsonProperty("forceMatchReason")
    public void setForceMatchReason(final String forceMatchReason) {
        this.forceMatchReason = forceMatchReason;
    }

    @JsonProperty("resetReason")
    public void setResetReason(final String resetReason) {
        this.resetReason = resetReason;
    }

    @JsonProperty("status")
    public void setStatus(final Integer status) {
        this.status = status;
    }

    @JsonProperty("createTime")
    public void setCreateTime(final Long createTime) {
        this.createTime = createTime;
    }

    @JsonProperty("billTaxAmount")
    public void setBillTaxAmount(final BigDecimal billTaxAmount) {
        this.billTaxAmount = billTaxAmount;
    }

    @JsonProperty("billAmountWithoutTax")
    public void setBillAmountWithoutTax(final BigDecimal billAmountWithoutTax) {
        this.billAmountWithoutTax = billAmountWithoutTax;
    }

    @JsonProperty("billAmountWithTax")
    public void setBillAmountWithTax(final BigDecimal billAmountWithTax) {
        this.billAmountWithTax = billAmountWithTax;
    }

    @JsonProperty("discountWithTaxTotal")
    public void setDiscountWithTaxTotal(final BigDecimal discountWithTaxTotal) {
        this.discountWithTaxTotal = discountWithTaxTotal;
    }

    @JsonProperty("discountWithoutTaxTotal")
    public void setDiscountWithoutTaxTotal(final BigDecimal discountWithoutTaxTotal) {
        this.discountWithoutTaxTotal = discountWithoutTaxTotal;
    }

    @JsonProperty("discountTaxAmountTotal")
    public void setDiscountTaxAmountTotal(final BigDecimal discountTaxAmountTotal) {
        this.discountTaxAmountTotal = discountTaxAmountTotal;
    }

    @JsonProperty("ext2")
    public void setExt2(final String ext2) {
        this.ext2 = ext2;
    }

    @JsonProperty("ext3")
    public void setExt3(final String ext3) {
        this.ext3 = ext3;
    }

    @JsonProperty("itemTotal")
    public void setItemTotal(final Integer itemTotal) {
        this.itemTotal = itemTotal;
    }

    @JsonProperty("itemMatchStatusTotal")
    public void setItemMatchStatusTotal(final Integer itemMatchStatusTotal) {
        this.itemMatchStatusTotal = itemMatchStatusTotal;
    }

    @JsonProperty("matchRemark")
    public void setMatchRemark(final String matchRemark) {
        this.matchRemark = matchRemark;
    }

    /**
     * The caller's list object is stored as is. Later changes made to that list through the
     * caller's reference are visible here.
     */
    public void setInvoiceItemVOList(final List<InvoiceItemVO> invoiceItemVOList) {
        this.invoiceItemVOList = invoiceItemVOList;
    }

    /**
     * The same reference rule applies to bill items: the list is kept, not copied, and later
     * changes show up here.
     */
    public void setBillItemVOList(final List<BillItemVO> billItemVOList) {
        this.billItemVOList = billItemVOList;
    }

    /**
     * equals compares every declared field through its getter. A subclass that overrides a getter
     * therefore changes what this method compares.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity short-circuits the whole field walk. It also makes an instance equal to itself
        // even when a list contains elements whose own equals misbehaves.
        if (o == this) {
            return true;
        }
        // instanceof returns false for null and for unrelated types. It also lets subclass
        // instances through to the canEqual check below.
        if (!(o instanceof MatchRelationVO)) {
            return false;
        }
        final MatchRelationVO other = (MatchRelationVO) o;
        // Asking other.canEqual(this), not this.canEqual(other), keeps equality symmetric. If a
        // subclass overrides canEqual to accept only its own type, a base instance compared with
        // that subclass fails here, matching the subclass's own refusal in the other direction.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // This check fails when exactly one side is null, or when both are non-null and unequal.
        // So null against null passes, null against 5L fails, and 5L against 5L passes.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        final Object this$salesbillId = this.getSalesbillId();
        final Object other$salesbillId = other.getSalesbillId();
        if (this$salesbillId == null ? other$salesbillId != null : !this$salesbillId.equals(other$salesbillId)) {
            return false;
        }
        // The numeric ids and codes are compared first, then the strings, amounts and lists. The
        // order affects only how soon a mismatch returns, never the result.
        final Object this$sellerGroupId = this.getSellerGroupId();
        final Object other$sellerGroupId = other.getSellerGroupId();
        if (this$sellerGroupId == null ? other$sellerGroupId != null : !this$sellerGroupId.equals(other$sellerGroupId)) {
            return false;
        }
        final Object this$sellerId = this.getSellerId();
        final Object other$sellerId = other.getSellerId();
        if (this$sellerId == null ? other$sellerId != null : !this$sellerId.equals(other$sellerId)) {
            return false;
        }
        final Object this$purchaserGroupId = this.getPurchaserGroupId();
        final Object other$purchaserGroupId = other.getPurchaserGroupId();
        if (this$purchaserGroupId == null ? other$purchaserGroupId != null : !this$purchaserGroupId.equals(other$purchaserGroupId)) {
            return false;
        }
        final Object this$purchaserId = this.getPurchaserId();
        final Object other$purchaserId = other.getPurchaserId();
        if (this$purchaserId == null ? other$purchaserId != null : !this$purchaserId.equals(other$purchaserId)) {
            return false;
        }
        final Object this$invoiceId = this.getInvoiceId();
        final Object other$invoiceId = other.getInvoiceId();
        if (this$invoiceId == null ? other$invoiceId != null : !this$invoiceId.equals(other$invoiceId)) {
            return false;
        }
        final Object this$invoiceScanTime = this.getInvoiceScanTime();
        final Object other$invoiceScanTime = other.getInvoiceScanTime();
        if (this$invoiceScanTime == null ? other$invoiceScanTime != null : !this$invoiceScanTime.equals(other$invoiceScanTime)) {
            return false;
        }
        final Object this$sellerOrigin = this.getSellerOrigin();
        final Object other$sellerOrigin = other.getSellerOrigin();
        if (this$sellerOrigin == null ? other$sellerOrigin != null : !this$sellerOrigin.equals(other$sellerOrigin)) {
            return false;
        }
        final Object this$matchType = this.getMatchType();
        final Object other$matchType = other.getMatchType();
        if (this$matchType == null ? other$matchType != null : !this$matchType.equals(other$matchType)) {
            return false;
        }
        final Object this$forceMatchReasonType = this.getForceMatchReasonType();
        final Object other$forceMatchReasonType = other.getForceMatchReasonType();
        if (this$forceMatchReasonType == null ? other$forceMatchReasonType != null : !this$forceMatchReasonType.equals(other$forceMatchReasonType)) {
            return false;
        }
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
            return false;
        }
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime)) {
            return false;
        }
        final Object this$itemTotal = this.getItemTotal();
        final Object other$itemTotal = other.getItemTotal();
        if (this$itemTotal == null ? other$itemTotal != null : !this$itemTotal.equals(other$itemTotal)) {
            return false;
        }
        final Object this$itemMatchStatusTotal = this.getItemMatchStatusTotal();
        final Object other$itemMatchStatusTotal = other.getItemMatchStatusTotal();
        if (this$itemMatchStatusTotal == null ? other$itemMatchStatusTotal != null : !this$itemMatchStatusTotal.equals(other$itemMatchStatusTotal)) {
            return false;
        }
        // Strings use String.equals, which is case-sensitive and counts whitespace. So "AB" and
        // "ab", or "AB" and "AB ", make two records unequal.
        final Object this$salesbillNo = this.getSalesbillNo();
        final Object other$salesbillNo = other.getSalesbillNo();
        if (this$salesbillNo == null ? other$salesbillNo != null : !this$salesbillNo.equals(other$salesbillNo)) {
            return false;
        }
        final Object this$sellerTaxNo = this.getSellerTaxNo();
        final Object other$sellerTaxNo = other.getSellerTaxNo();
        if (this$sellerTaxNo == null ? other$sellerTaxNo != null : !this$sellerTaxNo.equals(other$sellerTaxNo)) {
            return false;
        }
        final Object this$sellerName = this.getSellerName();
        final Object other$sellerName = other.getSellerName();
        if (this$sellerName == null ? other$sellerName != null : !this$sellerName.equals(other$sellerName)) {
            return false;
        }
        final Object this$purchaserName = this.getPurchaserName();
        final Object other$purchaserName = other.getPurchaserName();
        if (this$purchaserName == null ? other$purchaserName != null : !this$purchaserName.equals(other$purchaserName)) {
            return false;
        }
        final Object this$purchaserTaxNo = this.getPurchaserTaxNo();
        final Object other$purchaserTaxNo = other.getPurchaserTaxNo();
        if (this$purchaserTaxNo == null ? other$purchaserTaxNo != null : !this$purchaserTaxNo.equals(other$purchaserTaxNo)) {
            return false;
        }
        final Object this$invoiceNo = this.getInvoiceNo();
        final Object other$invoiceNo = other.getInvoiceNo();
        if (this$invoiceNo == null ? other$invoiceNo != null : !this$invoiceNo.equals(other$invoiceNo)) {
            return false;
        }
        final Object this$invoiceCode = this.getInvoiceCode();
        final Object other$invoiceCode = other.getInvoiceCode();
        if (this$invoiceCode == null ? other$invoiceCode != null : !this$invoiceCode.equals(other$invoiceCode)) {
            return false;
        }
        final Object this$invoicePaperDrewDate = this.getInvoicePaperDrewDate();
        final Object other$invoicePaperDrewDate = other.getInvoicePaperDrewDate();
        if (this$invoicePaperDrewDate == null ? other$invoicePaperDrewDate != null : !this$invoicePaperDrewDate.equals(other$invoicePaperDrewDate)) {
            return false;
        }
        final Object this$invoiceType = this.getInvoiceType();
        final Object other$invoiceType = other.getInvoiceType();
        if (this$invoiceType == null ? other$invoiceType != null : !this$invoiceType.equals(other$invoiceType)) {
            return false;
        }
        // BigDecimal.equals needs both value and scale to match. 113.0 and 113.00 compare unequal
        // here even though compareTo returns 0, so callers wanting numeric equality must normalize
        // scale before storing.
        final Object this$invoiceTaxAmount = this.getInvoiceTaxAmount();
        final Object other$invoiceTaxAmount = other.getInvoiceTaxAmount();
        if (this$invoiceTaxAmount == null ? other$invoiceTaxAmount != null : !this$invoiceTaxAmount.equals(other$invoiceTaxAmount)) {
            return false;
        }
        final Object this$invoiceAmountWithTax = this.getInvoiceAmountWithTax();
        final Object other$invoiceAmountWithTax = other.getInvoiceAmountWithTax();
        if (this$invoiceAmountWithTax == null ? other$invoiceAmountWithTax != null : !this$invoiceAmountWithTax.equals(other$invoiceAmountWithTax)) {
            return false;
        }
        final Object this$invoiceAmountWithoutTax = this.getInvoiceAmountWithoutTax();
        final Object other$invoiceAmountWithoutTax = other.getInvoiceAmountWithoutTax();
        if (this$invoiceAmountWithoutTax == null ? other$invoiceAmountWithoutTax != null : !this$invoiceAmountWithoutTax.equals(other$invoiceAmountWithoutTax)) {
            return false;
        }
        final Object this$matchAmount = this.getMatchAmount();
        final Object other$matchAmount = other.getMatchAmount();
        if (this$matchAmount == null ? other$matchAmount != null : !this$matchAmount.equals(other$matchAmount)) {
            return false;
        }
        final Object this$forceMatchReason = this.getForceMatchReason();
        final Object other$forceMatchReason = other.getForceMatchReason();
        if (this$forceMatchReason == null ? other$forceMatchReason != null : !this$forceMatchReason.equals(other$forceMatchReason)) {
            return false;
        }
        final Object this$resetReason = this.getResetReason();
        final Object other$resetReason = other.getResetReason();
        if (this$resetReason == null ? other$resetReason != null : !this$resetReason.equals(other$resetReason)) {
            return false;
        }
        final Object this$billTaxAmount = this.getBillTaxAmount();
        final Object other$billTaxAmount = other.getBillTaxAmount();
        if (this$billTaxAmount == null ? other$billTaxAmount != null : !this$billTaxAmount.equals(other$billTaxAmount)) {
            return false;
        }
        final Object this$billAmountWithoutTax = this.getBillAmountWithoutTax();
        final Object other$billAmountWithoutTax = other.getBillAmountWithoutTax();
        if (this$billAmountWithoutTax == null ? other$billAmountWithoutTax != null : !this$billAmountWithoutTax.equals(other$billAmountWithoutTax)) {
            return false;
        }
        final Object this$billAmountWithTax = this.getBillAmountWithTax();
        final Object other$billAmountWithTax = other.getBillAmountWithTax();
        if (this$billAmountWithTax == null ? other$billAmountWithTax != null : !this$billAmountWithTax.equals(other$billAmountWithTax)) {
            return false;
        }
        final Object this$discountWithTaxTotal = this.getDiscountWithTaxTotal();
        final Object other$discountWithTaxTotal = other.getDiscountWithTaxTotal();
        if (this$discountWithTaxTotal == null ? other$discountWithTaxTotal != null : !this$discountWithTaxTotal.equals(other$discountWithTaxTotal)) {
            return false;
        }
        final Object this$discountWithoutTaxTotal = this.getDiscountWithoutTaxTotal();
        final Object other$discountWithoutTaxTotal = other.getDiscountWithoutTaxTotal();
        if (this$discountWithoutTaxTotal == null ? other$discountWithoutTaxTotal != null : !this$discountWithoutTaxTotal.equals(other$discountWithoutTaxTotal)) {
            return false;
        }
        final Object this$discountTaxAmountTotal = this.getDiscountTaxAmountTotal();
        final Object other$discountTaxAmountTotal = other.getDiscountTaxAmountTotal();
        if (this$discountTaxAmountTotal == null ? other$discountTaxAmountTotal != null : !this$discountTaxAmountTotal.equals(other$discountTaxAmountTotal)) {
            return false;
        }
        final Object this$ext2 = this.getExt2();
        final Object other$ext2 = other.getExt2();
        if (this$ext2 == null ? other$ext2 != null : !this$ext2.equals(other$ext2)) {
            return false;
        }
        final Object this$ext3 = this.getExt3();
        final Object other$ext3 = other.getExt3();
        if (this$ext3 == null ? other$ext3 != null : !this$ext3.equals(other$ext3)) {
            return false;
        }
        final Object this$matchRemark = this.getMatchRemark();
        final Object other$matchRemark = other.getMatchRemark();
        if (this$matchRemark == null ? other$matchRemark != null : !this$matchRemark.equals(other$matchRemark)) {
            return false;
        }
        // List.equals needs the same size and pairwise-equal elements in order. It relies on
        // InvoiceItemVO.equals, so [a, b] and [b, a] differ, and an empty list differs from null.
        final Object this$invoiceItemVOList = this.getInvoiceItemVOList();
        final Object other$invoiceItemVOList = other.getInvoiceItemVOList();
        if (this$invoiceItemVOList == null ? other$invoiceItemVOList != null : !this$invoiceItemVOList.equals(other$invoiceItemVOList)) {
            return false;
        }
        final Object this$billItemVOList = this.getBillItemVOList();
        final Object other$billItemVOList = other.getBillItemVOList();
        if (this$billItemVOList == null ? other$billItemVOList != null : !this$billItemVOList.equals(other$billItemVOList)) {
            return false;
        }
        // Reaching this line means every field matched under the null-safe rules above.
        return true;
    }

    /**
     * canEqual is protected so subclasses can narrow it. A subclass that does so must also
     * override equals and hashCode, or the symmetry described above is lost.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MatchRelationVO;
    }

    /**
     * hashCode folds in the same fields, in the same order, that equals compares, so equal records
     * always produce equal hashes. Because every field is mutable, a record used as a HashMap key
     * or HashSet member must not be changed after insertion, or lookups will miss it.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 59 and adds the field's hash, with 43 standing
        // in for null. With all fields null, the value starts at 1, becomes 1*59+43 = 102 after
        // id, then 102*59+43 = 6061 after salesbillId, and so on.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // For id = 7L, Long.hashCode gives 7, so the running value becomes 1*59+7 = 66. Once the
        // running value exceeds the int range, int arithmetic wraps silently rather than throwing.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $salesbillId = this.getSalesbillId();
        result = result * PRIME + ($salesbillId == null ? 43 : $salesbillId.hashCode());
        final Object $sellerGroupId = this.getSellerGroupId();
        result = result * PRIME + ($sellerGroupId == null ? 43 : $sellerGroupId.hashCode());
        final Object $sellerId = this.getSellerId();
        result = result * PRIME + ($sellerId == null ? 43 : $sellerId.hashCode());
        final Object $purchaserGroupId = this.getPurchaserGroupId();
        result = result * PRIME + ($purchaserGroupId == null ? 43 : $purchaserGroupId.hashCode());
        final Object $purchaserId = this.getPurchaserId();
        result = result * PRIME + ($purchaserId == null ? 43 : $purchaserId.hashCode());
        final Object $invoiceId = this.getInvoiceId();
        result = result * PRIME + ($invoiceId == null ? 43 : $invoiceId.hashCode());
        final Object $invoiceScanTime = this.getInvoiceScanTime();
        result = result * PRIME + ($invoiceScanTime == null ? 43 : $invoiceScanTime.hashCode());
        final Object $sellerOrigin = this.getSellerOrigin();
        result = result * PRIME + ($sellerOrigin == null ? 43 : $sellerOrigin.hashCode());
        final Object $matchType = this.getMatchType();
        result = result * PRIME + ($matchType == null ? 43 : $matchType.hashCode());
        final Object $forceMatchReasonType = this.getForceMatchReasonType();
        result = result * PRIME + ($forceMatchReasonType == null ? 43 : $forceMatchReasonType.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $itemTotal = this.getItemTotal();
        result = result * PRIME + ($itemTotal == null ? 43 : $itemTotal.hashCode());
        final Object $itemMatchStatusTotal = this.getItemMatchStatusTotal();
        result = result * PRIME + ($itemMatchStatusTotal == null ? 43 : $itemMatchStatusTotal.hashCode());
        final Object $salesbillNo = this.getSalesbillNo();
        result = result * PRIME + ($salesbillNo == null ? 43 : $salesbillNo.hashCode());
        final Object $sellerTaxNo = this.getSellerTaxNo();
        result = result * PRIME + ($sellerTaxNo == null ? 43 : $sellerTaxNo.hashCode());
        final Object $sellerName = this.getSellerName();
        result = result * PRIME + ($sellerName == null ? 43 : $sellerName.hashCode());
        final Object $purchaserName = this.getPurchaserName();
        result = result * PRIME + ($purchaserName == null ? 43 : $purchaserName.hashCode());
        final Object $purchaserTaxNo = this.getPurchaserTaxNo();
        result = result * PRIME + ($purchaserTaxNo == null ? 43 : $purchaserTaxNo.hashCode());
        final Object $invoiceNo = this.getInvoiceNo();
        result = result * PRIME + ($invoiceNo == null ? 43 : $invoiceNo.hashCode());
        final Object $invoiceCode = this.getInvoiceCode();
        result = result * PRIME + ($invoiceCode == null ? 43 : $invoiceCode.hashCode());
        final Object $invoicePaperDrewDate = this.getInvoicePaperDrewDate();
        result = result * PRIME + ($invoicePaperDrewDate == null ? 43 : $invoicePaperDrewDate.hashCode());
        final Object $invoiceType = this.getInvoiceType();
        result = result * PRIME + ($invoiceType == null ? 43 : $invoiceType.hashCode());
        final Object $invoiceTaxAmount = this.getInvoiceTaxAmount();
        // BigDecimal.hashCode depends on scale just as equals does. Two amounts equal under equals
        // therefore contribute the same value here.
        result = result * PRIME + ($invoiceTaxAmount == null ? 43 : $invoiceTaxAmount.hashCode());
        final Object $invoiceAmountWithTax = this.getInvoiceAmountWithTax();
        result = result * PRIME + ($invoiceAmountWithTax == null ? 43 : $invoiceAmountWithTax.hashCode());
        final Object $invoiceAmountWithoutTax = this.getInvoiceAmountWithoutTax();
        result = result * PRIME + ($invoiceAmountWithoutTax == null ? 43 : $invoiceAmountWithoutTax.hashCode());
        final Object $matchAmount = this.getMatchAmount();
        result = result * PRIME + ($matchAmount == null ? 43 : $matchAmount.hashCode());
        final Object $forceMatchReason = this.getForceMatchReason();
        result = result * PRIME + ($forceMatchReason == null ? 43 : $forceMatchReason.hashCode());
        final Object $resetReason = this.getResetReason();
        result = result * PRIME + ($resetReason == null ? 43 : $resetReason.hashCode());
        final Object $billTaxAmount = this.getBillTaxAmount();
        result = result * PRIME + ($billTaxAmount == null ? 43 : $billTaxAmount.hashCode());
        final Object $billAmountWithoutTax = this.getBillAmountWithoutTax();
        result = result * PRIME + ($billAmountWithoutTax == null ? 43 : $billAmountWithoutTax.hashCode());
        final Object $billAmountWithTax = this.getBillAmountWithTax();
        result = result * PRIME + ($billAmountWithTax == null ? 43 : $billAmountWithTax.hashCode());
        final Object $discountWithTaxTotal = this.getDiscountWithTaxTotal();
        result = result * PRIME + ($discountWithTaxTotal == null ? 43 : $discountWithTaxTotal.hashCode());
        final Object $discountWithoutTaxTotal = this.getDiscountWithoutTaxTotal();
        result = result * PRIME + ($discountWithoutTaxTotal == null ? 43 : $discountWithoutTaxTotal.hashCode());
        final Object $discountTaxAmountTotal = this.getDiscountTaxAmountTotal();
        result = result * PRIME + ($discountTaxAmountTotal == null ? 43 : $discountTaxAmountTotal.hashCode());
        final Object $ext2 = this.getExt2();
        result = result * PRIME + ($ext2 == null ? 43 : $ext2.hashCode());
        final Object $ext3 = this.getExt3();
        result = result * PRIME + ($ext3 == null ? 43 : $ext3.hashCode());
        final Object $matchRemark = this.getMatchRemark();
        result = result * PRIME + ($matchRemark == null ? 43 : $matchRemark.hashCode());
        final Object $invoiceItemVOList = this.getInvoiceItemVOList();
        // List.hashCode is built from every element's hashCode in order. Its cost grows with list
        // length, and its value changes whenever an element changes.
        result = result * PRIME + ($invoiceItemVOList == null ? 43 : $invoiceItemVOList.hashCode());
        final Object $billItemVOList = this.getBillItemVOList();
        result = result * PRIME + ($billItemVOList == null ? 43 : $billItemVOList.hashCode());
        // The value is recomputed on each call; nothing is cached. That keeps it correct after
        // setters run, at the cost of walking all fields and list elements every time.
        return result;
    }

    /**
     * toString lists every field in declaration order as name=value, with null printed as the word
     * null. BigDecimal values use their own toString, which can produce exponent notation such as
     * 1E+3.
     */
    @Override
    public String toString() {
        // The text is plain concatenation with no escaping or quoting. A value containing a comma,
        // an equals sign or a parenthesis makes the output ambiguous, so it cannot be parsed back
        // into a record. The two lists print through List.toString and each element's toString.
        return "MatchRelationVO(id=" + this.getId() + ", salesbillId=" + this.getSalesbillId() + ", salesbillNo=" + this.getSalesbillNo() + ", sellerTaxNo=" + this.getSellerTaxNo() + ", sellerGroupId=" + this.getSellerGroupId() + ", sellerId=" + this.getSellerId() + ", sellerName=" + this.getSellerName() + ", purchaserName=" + this.getPurchaserName() + ", purchaserTaxNo=" + this.getPurchaserTaxNo() + ", purchaserGroupId=" + this.getPurchaserGroupId() + ", purchaserId=" + this.getPurchaserId() + ", invoiceId=" + this.getInvoiceId() + ", invoiceNo=" + this.getInvoiceNo() + ", invoiceCode=" + this.getInvoiceCode() + ", invoicePaperDrewDate=" + this.getInvoicePaperDrewDate() + ", invoiceType=" + this.getInvoiceType() + ", invoiceTaxAmount=" + this.getInvoiceTaxAmount() + ", invoiceAmountWithTax=" + this.getInvoiceAmountWithTax() + ", invoiceAmountWithoutTax=" + this.getInvoiceAmountWithoutTax() + ", invoiceScanTime=" + this.getInvoiceScanTime() + ", sellerOrigin=" + this.getSellerOrigin() + ", matchAmount=" + this.getMatchAmount() + ", matchType=" + this.getMatchType() + ", forceMatchReasonType=" + this.getForceMatchReasonType() + ", forceMatchReason=" + this.getForceMatchReason() + ", resetReason=" + this.getResetReason() + ", status=" + this.getStatus() + ", createTime=" + this.getCreateTime() + ", billTaxAmount=" + this.getBillTaxAmount() + ", billAmountWithoutTax=" + this.getBillAmountWithoutTax() + ", billAmountWithTax=" + this.getBillAmountWithTax() + ", discountWithTaxTotal=" + this.getDiscountWithTaxTotal() + ", discountWithoutTaxTotal=" + this.getDiscountWithoutTaxTotal() + ", discountTaxAmountTotal=" + this.getDiscountTaxAmountTotal() + ", ext2=" + this.getExt2() + ", ext3=" + this.getExt3() + ", itemTotal=" + this.getItemTotal() + ", itemMatchStatusTotal=" + this.getItemMatchStatusTotal() + ", matchRemark=" + this.getMatchRemark() + ", invoiceItemVOList=" + this.getInvoiceItemVOList() + ", billItemVOList=" + this.getBillItemVOList() + ")";
    }
}
