/*
 * Holds one bill record as a mutable, serializable bean: ids, seller and purchaser details,
 * tax-inclusive and tax-exclusive amounts, invoiced and matched totals, and status codes. Jackson
 * reads and writes it under the keys named in its annotations, and Swagger annotations document
 * it. Getters and setters only read and store the 26 fields, with no validation or derived values,
 * so every total is whatever the caller set. equals and hashCode both walk all 26 fields through
 * the getters with null-safe comparisons, and canEqual keeps equality symmetric when subclasses
 * take part. toString lists every field in declaration order.
 */
package com.calnelor.phoenix.match.app.model.match;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Instances are built with the implicit no-argument constructor and filled through setters, which
 * is how Jackson populates them. No field has a default, so every reference stays null until it is
 * set.
 */
@ApiModel("业务单返回实体类")
public class BillVO implements Serializable{

    /**
     * A fixed value means Java serialization accepts a stream from any build of this class that
     * also declares 1. Fields added since are left at null and fields removed since are skipped,
     * instead of failing with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 单据推荐：是否为精准匹配: true|false
     */
    @JsonProperty(value = "isExactMatch")
    @ApiModelProperty(value = "单据推荐：是否为精准匹配: true|false")
    private Boolean isExactMatch;
    /**
     * 单据主键ID
     */
    @JsonProperty(value = "salesbillId")
    @ApiModelProperty(value = "单据主键ID")
    private Long salesbillId;

    /**
     * 单据编号
     */
    @JsonProperty(value = "salesbillNo")
    @ApiModelProperty(value = "单据编号")
    private String salesbillNo;

    /**
     * 销方编号
     */
    @JsonProperty(value = "sellerNo")
    @ApiModelProperty(value = "销方编号")
    private String sellerNo;

    /**
     * 销方名称
     */
    @JsonProperty(value = "sellerName")
    @ApiModelProperty(value = "销方名称")
    private String sellerName;

    /**
     * 销方税号
     */
    @JsonProperty(value = "sellerTaxNo")
    @ApiModelProperty(value = "销方税号")
    private String sellerTaxNo;

    /**
     * 销方集团id
     */
    @JsonProperty(value = "sellerGroupId")
    @ApiModelProperty(value = "销方集团id")
    private Long sellerGroupId;

    /**
     * 销方公司id
     */
    @JsonProperty(value = "sellerId")
    @ApiModelProperty(value = "销方公司id")
    private Long sellerId;

    /**
     * 购方公司编号
     */
    @JsonProperty(value = "purchaserNo")
    @ApiModelProperty(value = "购方公司编号")
    private String purchaserNo;

    /**
     * 购方名称
     */
    @JsonProperty(value = "purchaserName")
    @ApiModelProperty(value = "购方名称")
    private String purchaserName;

    /**
     * 购方税号
     */
    @JsonProperty(value = "purchaserTaxNo")
    @ApiModelProperty(value = "购方税号")
    private String purchaserTaxNo;

    /**
     * 购方集团ID
     */
    @JsonProperty(value = "purchaserGroupId")
    @ApiModelProperty(value = "购方集团ID")
    private Long purchaserGroupId;

    /**
     * 购方公司id
     */
    @JsonProperty(value = "purchaserId")
    @ApiModelProperty(value = "购方公司id")
    private Long purchaserId;

    /**
     * 含税金额
     */
    @JsonProperty(value = "amountWithTax")
    @ApiModelProperty(value = "含税金额")
    private BigDecimal amountWithTax;

    /**
     * 不含税金额
     */
    @JsonProperty(value = "amountWithoutTax")
    @ApiModelProperty(value = "不含税金额")
    private BigDecimal amountWithoutTax;

    /**
     * 税额
     */
    @JsonProperty(value = "taxAmount")
    @ApiModelProperty(value = "税额")
    private BigDecimal taxAmount;

    /**
     * 已开含税金额
     */
    @JsonProperty(value = "alreadyMakeAmountWithTax")
    @ApiModelProperty(value = "已开含税金额")
    private BigDecimal alreadyMakeAmountWithTax;

    /**
     * 已开不含税金额
     */
    @JsonProperty(value = "alreadyMakeAmountWithoutTax")
    @ApiModelProperty(value = "已开不含税金额")
    private BigDecimal alreadyMakeAmountWithoutTax;

    /**
     * 已开税额
     */
    @JsonProperty(value = "alreadyMakeAmountTaxAmount")
    @ApiModelProperty(value = "已开税额")
    private BigDecimal alreadyMakeAmountTaxAmount;

    /**
     * 协同标识 1 协同 0 不协同
     */
    @JsonProperty(value = "cooperateFlag")
    @ApiModelProperty(value = "协同标识 1 协同 0 不协同")
    private Integer cooperateFlag;

    /**
     * 1:正常,0:作废,9:删除
     */
    @JsonProperty(value = "status")
    @ApiModelProperty(value = "1:正常,0:作废,9:删除")
    private Integer status;

    /**
     * 组织机构id
     */
    @JsonProperty(value = "sysOrgId")
    @ApiModelProperty(value = "组织机构id")
    private Long sysOrgId;
    /**
     * 已匹配不含税金额
     */
    @JsonProperty(value = "alreadyAmountWithoutTax")
    @ApiModelProperty(value = "已匹配不含税金额")
    private BigDecimal alreadyAmountWithoutTax;
    /**
     * 已匹配含税金额
     */
    @JsonProperty(value = "alreadyAmountWithTax")
    @ApiModelProperty(value = "已匹配含税金额")
    private BigDecimal alreadyAmountWithTax;
    /**
     * 已匹配税额
     */
    @JsonProperty(value = "alreadyTaxAmount")
    @ApiModelProperty(value = "已匹配税额")
    private BigDecimal alreadyTaxAmount;
    /**
     * 配单状态0-待匹配，1-匹配中，2-已匹配，3-匹配冲突
     */
    @JsonProperty(value = "matchStatus")
    @ApiModelProperty(value = "配单状态0-待匹配，1-匹配中，2-已匹配，3-匹配冲突")
    private String matchStatus;

    /**
     * The boxed Boolean has three states: true, false and null for never set. Unboxing it directly
     * throws NullPointerException on null, and equals, hashCode and toString all treat null as a
     * value of its own.
     */
    public Boolean getIsExactMatch() {
        return isExactMatch;
    }

    /**
     * Null until setSalesbillId runs. The id is only one of 26 fields in equals, so two objects
     * with the same id but any other differing field are still unequal.
     */
    public Long getSalesbillId() {
        return salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    /**
     * Group and company ids for each side are independent Longs; nothing here checks that sellerId
     * belongs to sellerGroupId.
     */
    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    public Long getSellerId() {
        return sellerId;
    }

    /**
     * purchaserNo and purchaserId are separate fields, and neither is derived from the other, so a
     * record may carry either one or both.
     */
    public String getPurchaserNo() {
        return purchaserNo;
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

    /**
     * Amounts are returned as stored. The class never checks that amountWithTax equals
     * amountWithoutTax plus taxAmount, so 113.00, 100.00 and 13.00, or any inconsistent triple,
     * pass through unchanged.
     */
    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    /**
     * The three alreadyMake totals are a separate triple from the three alreadyAmount totals
     * further down. Neither triple is recomputed from the other or capped by the bill amounts
     * here.
     */
    public BigDecimal getAlreadyMakeAmountWithTax() {
        return alreadyMakeAmountWithTax;
    }

    public BigDecimal getAlreadyMakeAmountWithoutTax() {
        return alreadyMakeAmountWithoutTax;
    }

    public BigDecimal getAlreadyMakeAmountTaxAmount() {
        return alreadyMakeAmountTaxAmount;
    }

    public Integer getCooperateFlag() {
        return cooperateFlag;
    }

    /**
     * equals compares status codes with Integer.equals, so a status of 1 only matches another
     * boxed 1, and null matches only null.
     */
    public Integer getStatus() {
        return status;
    }

    public Long getSysOrgId() {
        return sysOrgId;
    }

    public BigDecimal getAlreadyAmountWithoutTax() {
        return alreadyAmountWithoutTax;
    }

    public BigDecimal getAlreadyAmountWithTax() {
        return alreadyAmountWithTax;
    }

    public BigDecimal getAlreadyTaxAmount() {
        return alreadyTaxAmount;
    }

    /**
     * matchStatus is a String while status and cooperateFlag are Integers, so comparisons need the
     * text form such as "2"; the Integer 2 never equals it.
     */
    public String getMatchStatus() {
        return matchStatus;
    }

    /**
     * 单据推荐：是否为精准匹配: true|false
     */
    @JsonProperty("isExactMatch")
    public void setIsExactMatch(final Boolean isExactMatch) {
        // The JSON key comes from the annotation, which matches the one on the field. Renaming the
        // Java field or setter leaves the wire name isExactMatch unchanged as long as both
        // annotations stay.
        this.isExactMatch = isExactMatch;
    }

    /**
     * 单据主键ID
     */
    @JsonProperty("salesbillId")
    public void setSalesbillId(final Long salesbillId) {
        // Stores the value as given with no check; passing null clears an id set earlier.
        this.salesbillId = salesbillId;
    }

    /**
     * 单据编号
     */
    @JsonProperty("salesbillNo")
    public void setSalesbillNo(final String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    /**
     * 销方编号
     */
    @JsonProperty("sellerNo")
    public void setSellerNo(final String sellerNo) {
        this.sellerNo = sellerNo;
    }

    /**
     * 销方名称
     */
    @JsonProperty("sellerName")
    public void setSellerName(final String sellerName) {
        this.sellerName = sellerName;
    }

    /**
     * 销方税号
     */
    @JsonProperty("sellerTaxNo")
    public void setSellerTaxNo(final String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    /**
     * 销方集团id
     */
    @JsonProperty("sellerGroupId")
    public void setSellerGroupId(final Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
    }

    /**
     * 销方公司id
     */
    @JsonProperty("sellerId")
    public void setSellerId(final Long sellerId) {
        this.sellerId = sellerId;
    }

    /**
     * 购方公司编号
     */
    @JsonProperty("purchaserNo")
    public void setPurchaserNo(final String purchaserNo) {
        this.purchaserNo = purchaserNo;
    }

    /**
     * 购方名称
     */
    @JsonProperty("purchaserName")
    public void setPurchaserName(final String purchaserName) {
        this.purchaserName = purchaserName;
    }

    /**
     * 购方税号
     */
    @JsonProperty("purchaserTaxNo")
    public void setPurchaserTaxNo(final String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
    }

    /**
     * 购方集团ID
     */
    @JsonProperty("purchaserGroupId")
    public void setPurchaserGroupId(final Long purchaserGroupId) {
        this.purchaserGroupId = purchaserGroupId;
    }

    /**
     * 购方公司id
     */
    @JsonProperty("purchaserId")
    public void setPurchaserId(final Long purchaserId) {
        this.purchaserId = purchaserId;
    }

    /**
     * 含税金额
     */
    @JsonProperty("amountWithTax")
    public void setAmountWithTax(final BigDecimal amountWithTax) {
        // BigDecimal is immutable, so keeping the caller's reference cannot let later changes leak
        // in. The scale passed in is kept, and it matters to equals, where 100.0 and 100.00
        // differ.
        this.amountWithTax = amountWithTax;
    }

    /**
     * 不含税金额
     */
    @JsonProperty("amountWithoutTax")
    public void setAmountWithoutTax(final BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    /**
     * 税额
     */
    @JsonProperty("taxAmount")
    public void setTaxAmount(final BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    /**
     * 已开含税金额
     */
    @JsonProperty("alreadyMakeAmountWithTax")
    public void setAlreadyMakeAmountWithTax(final BigDecimal alreadyMakeAmountWithTax) {
        this.alreadyMakeAmountWithTax = alreadyMakeAmountWithTax;
    }

    /**
     * 已开不含税金额
     */
    @JsonProperty("alreadyMakeAmountWithoutTax")
    public void setAlreadyMakeAmountWithoutTax(final BigDecimal alreadyMakeAmountWithoutTax) {
        this.alreadyMakeAmountWithoutTax = alreadyMakeAmountWithoutTax;
    }

    /**
     * 已开税额
     */
    @JsonProperty("alreadyMakeAmountTaxAmount")
    public void setAlreadyMakeAmountTaxAmount(final BigDecimal alreadyMakeAmountTaxAmount) {
        this.alreadyMakeAmountTaxAmount = alreadyMakeAmountTaxAmount;
    }

    /**
     * 协同标识 1 协同 0 不协同
     */
    @JsonProperty("cooperateFlag")
    public void setCooperateFlag(final Integer cooperateFlag) {
        // Any Integer is accepted, not only the codes listed in the field comment, so any range
        // check has to happen before this call.
        this.cooperateFlag = cooperateFlag;
    }

    /**
     * 1:正常,0:作废,9:删除
     */
    @JsonProperty("status")
    public void setStatus(final Integer status) {
        this.status = status;
    }

    /**
     * 组织机构id
     */
    @JsonProperty("sysOrgId")
    public void setSysOrgId(final Long sysOrgId) {
        // Stored as given; sysOrgId takes part in equals and hashCode like every other field.
        this.sysOrgId = sysOrgId;
    }

    /**
     * 已匹配不含税金额
     */
    @JsonProperty("alreadyAmountWithoutTax")
    public void setAlreadyAmountWithoutTax(final BigDecimal alreadyAmountWithoutTax) {
        // Matched totals are stored apart from the bill amounts and from each other. A caller that
        // updates one of the three should update its partners, since nothing here keeps them in
        // step.
        this.alreadyAmountWithoutTax = alreadyAmountWithoutTax;
    }

    /**
     * 已匹配含税金额
     */
    @JsonProperty("alreadyAmountWithTax")
    public void setAlreadyAmountWithTax(final BigDecimal alreadyAmountWithTax) {
        this.alreadyAmountWithTax = alreadyAmountWithTax;
    }

    /**
     * 已匹配税额
     */
    @JsonProperty("alreadyTaxAmount")
    public void setAlreadyTaxAmount(final BigDecimal alreadyTaxAmount) {
        this.alreadyTaxAmount = alreadyTaxAmount;
    }

    /**
     * 配单状态0-待匹配，1-匹配中，2-已匹配，3-匹配冲突
     */
    @JsonProperty("matchStatus")
    public void setMatchStatus(final String matchStatus) {
        // Stored as raw text. Values outside the listed codes, or differing only in whitespace,
        // are kept, and equals then fails against the expected code.
        this.matchStatus = matchStatus;
    }

    /**
     * Value equality over all 26 fields: two instances are equal only if every field matches.
     * Fields are read through the getters, so a subclass that overrides a getter changes what is
     * compared.
     */
    @Override
    public boolean equals(final Object o) {
        // The identity shortcut skips the 26 comparisons when an object is compared with itself.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a separate
        // check. Subclasses of BillVO pass this test.
        if (!(o instanceof BillVO)) {
            return false;
        }
        final BillVO other = (BillVO) o;
        // Asks the other object whether it accepts this one. If a subclass overrides canEqual to
        // require its own type, both a.equals(b) and b.equals(a) are false, which keeps the
        // relation symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$isExactMatch = this.getIsExactMatch();
        final Object other$isExactMatch = other.getIsExactMatch();
        // Null-safe test: two nulls count as equal, one null and one value as unequal, and
        // otherwise Boolean.equals decides. Every later block repeats this pattern for its own
        // field.
        if (this$isExactMatch == null ? other$isExactMatch != null : !this$isExactMatch.equals(other$isExactMatch)) {
            return false;
        }
        final Object this$salesbillId = this.getSalesbillId();
        final Object other$salesbillId = other.getSalesbillId();
        if (this$salesbillId == null ? other$salesbillId != null : !this$salesbillId.equals(other$salesbillId)) {
            return false;
        }
        // Numeric ids and flags are checked first, then strings, then amounts, then matchStatus.
        // The first mismatch returns false, so the order affects only how much work is done, not
        // the result.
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
        final Object this$cooperateFlag = this.getCooperateFlag();
        final Object other$cooperateFlag = other.getCooperateFlag();
        if (this$cooperateFlag == null ? other$cooperateFlag != null : !this$cooperateFlag.equals(other$cooperateFlag)) {
            return false;
        }
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
            return false;
        }
        final Object this$sysOrgId = this.getSysOrgId();
        final Object other$sysOrgId = other.getSysOrgId();
        if (this$sysOrgId == null ? other$sysOrgId != null : !this$sysOrgId.equals(other$sysOrgId)) {
            return false;
        }
        // String comparison is exact and case-sensitive, so "abc" against "ABC", or a trailing
        // space, makes the bills unequal.
        final Object this$salesbillNo = this.getSalesbillNo();
        final Object other$salesbillNo = other.getSalesbillNo();
        if (this$salesbillNo == null ? other$salesbillNo != null : !this$salesbillNo.equals(other$salesbillNo)) {
            return false;
        }
        final Object this$sellerNo = this.getSellerNo();
        final Object other$sellerNo = other.getSellerNo();
        if (this$sellerNo == null ? other$sellerNo != null : !this$sellerNo.equals(other$sellerNo)) {
            return false;
        }
        final Object this$sellerName = this.getSellerName();
        final Object other$sellerName = other.getSellerName();
        if (this$sellerName == null ? other$sellerName != null : !this$sellerName.equals(other$sellerName)) {
            return false;
        }
        final Object this$sellerTaxNo = this.getSellerTaxNo();
        final Object other$sellerTaxNo = other.getSellerTaxNo();
        if (this$sellerTaxNo == null ? other$sellerTaxNo != null : !this$sellerTaxNo.equals(other$sellerTaxNo)) {
            return false;
        }
        final Object this$purchaserNo = this.getPurchaserNo();
        final Object other$purchaserNo = other.getPurchaserNo();
        if (this$purchaserNo == null ? other$purchaserNo != null : !this$purchaserNo.equals(other$purchaserNo)) {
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
        // BigDecimal.equals compares scale as well as value. Amounts of 100.0 and 100.00 therefore
        // make two otherwise identical bills unequal, and normalising scale before setting avoids
        // that.
        final Object this$amountWithTax = this.getAmountWithTax();
        final Object other$amountWithTax = other.getAmountWithTax();
        if (this$amountWithTax == null ? other$amountWithTax != null : !this$amountWithTax.equals(other$amountWithTax)) {
            return false;
        }
        final Object this$amountWithoutTax = this.getAmountWithoutTax();
        final Object other$amountWithoutTax = other.getAmountWithoutTax();
        if (this$amountWithoutTax == null ? other$amountWithoutTax != null : !this$amountWithoutTax.equals(other$amountWithoutTax)) {
            return false;
        }
        final Object this$taxAmount = this.getTaxAmount();
        final Object other$taxAmount = other.getTaxAmount();
        if (this$taxAmount == null ? other$taxAmount != null : !this$taxAmount.equals(other$taxAmount)) {
            return false;
        }
        final Object this$alreadyMakeAmountWithTax = this.getAlreadyMakeAmountWithTax();
        final Object other$alreadyMakeAmountWithTax = other.getAlreadyMakeAmountWithTax();
        if (this$alreadyMakeAmountWithTax == null ? other$alreadyMakeAmountWithTax != null : !this$alreadyMakeAmountWithTax.equals(other$alreadyMakeAmountWithTax)) {
            return false;
        }
        final Object this$alreadyMakeAmountWithoutTax = this.getAlreadyMakeAmountWithoutTax();
        final Object other$alreadyMakeAmountWithoutTax = other.getAlreadyMakeAmountWithoutTax();
        if (this$alreadyMakeAmountWithoutTax == null ? other$alreadyMakeAmountWithoutTax != null : !this$alreadyMakeAmountWithoutTax.equals(other$alreadyMakeAmountWithoutTax)) {
            return false;
        }
        final Object this$alreadyMakeAmountTaxAmount = this.getAlreadyMakeAmountTaxAmount();
        final Object other$alreadyMakeAmountTaxAmount = other.getAlreadyMakeAmountTaxAmount();
        if (this$alreadyMakeAmountTaxAmount == null ? other$alreadyMakeAmountTaxAmount != null : !this$alreadyMakeAmountTaxAmount.equals(other$alreadyMakeAmountTaxAmount)) {
            return false;
        }
        // The matched totals are compared apart from the invoiced totals above, so two bills with
        // the same alreadyMake values but different alreadyAmount values are unequal.
        final Object this$alreadyAmountWithoutTax = this.getAlreadyAmountWithoutTax();
        final Object other$alreadyAmountWithoutTax = other.getAlreadyAmountWithoutTax();
        if (this$alreadyAmountWithoutTax == null ? other$alreadyAmountWithoutTax != null : !this$alreadyAmountWithoutTax.equals(other$alreadyAmountWithoutTax)) {
            return false;
        }
        final Object this$alreadyAmountWithTax = this.getAlreadyAmountWithTax();
        final Object other$alreadyAmountWithTax = other.getAlreadyAmountWithTax();
        if (this$alreadyAmountWithTax == null ? other$alreadyAmountWithTax != null : !this$alreadyAmountWithTax.equals(other$alreadyAmountWithTax)) {
            return false;
        }
        final Object this$alreadyTaxAmount = this.getAlreadyTaxAmount();
        final Object other$alreadyTaxAmount = other.getAlreadyTaxAmount();
        if (this$alreadyTaxAmount == null ? other$alreadyTaxAmount != null : !this$alreadyTaxAmount.equals(other$alreadyTaxAmount)) {
            return false;
        }
        // Compared as Strings, so "2" and "02" differ even though both read as the same number.
        final Object this$matchStatus = this.getMatchStatus();
        final Object other$matchStatus = other.getMatchStatus();
        if (this$matchStatus == null ? other$matchStatus != null : !this$matchStatus.equals(other$matchStatus)) {
            return false;
        }
        // Reached only when all 26 fields matched.
        return true;
    }

    /**
     * Returns true for any BillVO or subclass instance. A subclass that adds fields should
     * override this together with equals and hashCode, so that its instances and plain BillVO
     * instances never compare equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof BillVO;
    }

    /**
     * Combines the same 26 fields in the same order as equals, so equal objects always get equal
     * hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts at 1, and for each field multiplies by 59 and adds the field's hash, or 43 for
        // null. With isExactMatch null and salesbillId 5, the first two steps give 1*59+43 = 102,
        // then 102*59+5 = 6023.
        int result = 1;
        final Object $isExactMatch = this.getIsExactMatch();
        // Boolean.hashCode is 1231 for true and 1237 for false, so this first step yields 1290 or
        // 1296, and 102 when the flag is unset.
        result = result * 59 + (($isExactMatch == null) ? 43 : $isExactMatch.hashCode());
        final Object $salesbillId = this.getSalesbillId();
        result = result * 59 + (($salesbillId == null) ? 43 : $salesbillId.hashCode());
        final Object $sellerGroupId = this.getSellerGroupId();
        result = result * 59 + (($sellerGroupId == null) ? 43 : $sellerGroupId.hashCode());
        final Object $sellerId = this.getSellerId();
        result = result * 59 + (($sellerId == null) ? 43 : $sellerId.hashCode());
        final Object $purchaserGroupId = this.getPurchaserGroupId();
        result = result * 59 + (($purchaserGroupId == null) ? 43 : $purchaserGroupId.hashCode());
        final Object $purchaserId = this.getPurchaserId();
        result = result * 59 + (($purchaserId == null) ? 43 : $purchaserId.hashCode());
        final Object $cooperateFlag = this.getCooperateFlag();
        result = result * 59 + (($cooperateFlag == null) ? 43 : $cooperateFlag.hashCode());
        final Object $status = this.getStatus();
        result = result * 59 + (($status == null) ? 43 : $status.hashCode());
        final Object $sysOrgId = this.getSysOrgId();
        result = result * 59 + (($sysOrgId == null) ? 43 : $sysOrgId.hashCode());
        final Object $salesbillNo = this.getSalesbillNo();
        result = result * 59 + (($salesbillNo == null) ? 43 : $salesbillNo.hashCode());
        final Object $sellerNo = this.getSellerNo();
        result = result * 59 + (($sellerNo == null) ? 43 : $sellerNo.hashCode());
        final Object $sellerName = this.getSellerName();
        result = result * 59 + (($sellerName == null) ? 43 : $sellerName.hashCode());
        final Object $sellerTaxNo = this.getSellerTaxNo();
        result = result * 59 + (($sellerTaxNo == null) ? 43 : $sellerTaxNo.hashCode());
        final Object $purchaserNo = this.getPurchaserNo();
        result = result * 59 + (($purchaserNo == null) ? 43 : $purchaserNo.hashCode());
        final Object $purchaserName = this.getPurchaserName();
        result = result * 59 + (($purchaserName == null) ? 43 : $purchaserName.hashCode());
        final Object $purchaserTaxNo = this.getPurchaserTaxNo();
        result = result * 59 + (($purchaserTaxNo == null) ? 43 : $purchaserTaxNo.hashCode());
        // BigDecimal.hashCode depends on scale too, consistent with equals, so 100.0 and 100.00
        // usually hash differently.
        final Object $amountWithTax = this.getAmountWithTax();
        result = result * 59 + (($amountWithTax == null) ? 43 : $amountWithTax.hashCode());
        final Object $amountWithoutTax = this.getAmountWithoutTax();
        result = result * 59 + (($amountWithoutTax == null) ? 43 : $amountWithoutTax.hashCode());
        final Object $taxAmount = this.getTaxAmount();
        result = result * 59 + (($taxAmount == null) ? 43 : $taxAmount.hashCode());
        final Object $alreadyMakeAmountWithTax = this.getAlreadyMakeAmountWithTax();
        result = result * 59 + (($alreadyMakeAmountWithTax == null) ? 43 : $alreadyMakeAmountWithTax.hashCode());
        final Object $alreadyMakeAmountWithoutTax = this.getAlreadyMakeAmountWithoutTax();
        result = result * 59 + (($alreadyMakeAmountWithoutTax == null) ? 43 : $alreadyMakeAmountWithoutTax.hashCode());
        final Object $alreadyMakeAmountTaxAmount = this.getAlreadyMakeAmountTaxAmount();
        result = result * 59 + (($alreadyMakeAmountTaxAmount == null) ? 43 : $alreadyMakeAmountTaxAmount.hashCode());
        final Object $alreadyAmountWithoutTax = this.getAlreadyAmountWithoutTax();
        result = result * 59 + (($alreadyAmountWithoutTax == null) ? 43 : $alreadyAmountWithoutTax.hashCode());
        final Object $alreadyAmountWithTax = this.getAlreadyAmountWithTax();
        result = result * 59 + (($alreadyAmountWithTax == null) ? 43 : $alreadyAmountWithTax.hashCode());
        final Object $alreadyTaxAmount = this.getAlreadyTaxAmount();
        result = result * 59 + (($alreadyTaxAmount == null) ? 43 : $alreadyTaxAmount.hashCode());
        final Object $matchStatus = this.getMatchStatus();
        result = result * 59 + (($matchStatus == null) ? 43 : $matchStatus.hashCode());
        // int arithmetic wraps on overflow, which is expected after a few dozen multiplications by
        // 59. The hash depends on every field, so changing any field of an instance held in a
        // HashSet or used as a HashMap key makes later lookups miss it.
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order through the getters. Null fields show as null,
        // and BigDecimals use their toString form, which can be scientific notation such as 1E+3
        // for values with a negative scale.
        return "BillVO(isExactMatch=" + this.getIsExactMatch() + ", salesbillId=" + this.getSalesbillId() + ", salesbillNo=" + this.getSalesbillNo() + ", sellerNo=" + this.getSellerNo() + ", sellerName=" + this.getSellerName() + ", sellerTaxNo=" + this.getSellerTaxNo() + ", sellerGroupId=" + this.getSellerGroupId() + ", sellerId=" + this.getSellerId() + ", purchaserNo=" + this.getPurchaserNo() + ", purchaserName=" + this.getPurchaserName() + ", purchaserTaxNo=" + this.getPurchaserTaxNo() + ", purchaserGroupId=" + this.getPurchaserGroupId() + ", purchaserId=" + this.getPurchaserId() + ", amountWithTax=" + this.getAmountWithTax() + ", amountWithoutTax=" + this.getAmountWithoutTax() + ", taxAmount=" + this.getTaxAmount() + ", alreadyMakeAmountWithTax=" + this.getAlreadyMakeAmountWithTax() + ", alreadyMakeAmountWithoutTax=" + this.getAlreadyMakeAmountWithoutTax() + ", alreadyMakeAmountTaxAmount=" + this.getAlreadyMakeAmountTaxAmount() + ", cooperateFlag=" + this.getCooperateFlag() + ", status=" + this.getStatus() + ", sysOrgId=" + this.getSysOrgId() + ", alreadyAmountWithoutTax=" + this.getAlreadyAmountWithoutTax() + ", alreadyAmountWithTax=" + this.getAlreadyAmountWithTax() + ", alreadyTaxAmount=" + this.getAlreadyTaxAmount() + ", matchStatus=" + this.getMatchStatus() + ")";
    }

}
