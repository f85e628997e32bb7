/*
 * Carries the filter values for an invoice query: an invoice id, a match status code, a business
 * number, buyer and seller ids and names, a keyword, and start and end bounds for two time ranges
 * held as strings. Each of the twelve fields is a nullable reference with a plain getter and
 * setter and no validation, so any mix of them may be left unset. equals, hashCode and toString
 * all walk the twelve fields in declaration order through the getters. Two conditions with the
 * same values therefore compare, hash and print alike.
 */
package com.calnelor.phoenix.match.client.model.invoice;

import io.swagger.annotations.ApiModelProperty;

/**
 * There is no explicit constructor, so a new instance starts with every field null and is filled
 * through the setters.
 */
public class QueryConditionDTO {
    /**
     * 发票主表ID
     */
    @ApiModelProperty("发票主表ID")
    private Long invoiceId;// 发票主表ID
    /**
     * 发票匹配状态  0-未匹配(默认)  1-匹配中  2-已匹配  3-匹配冲突
     */
    @ApiModelProperty("发票匹配状态  0-未匹配(默认)  1-匹配中  2-已匹配  3-匹配冲突")
    private Integer matchStatus;// 发票匹配状态  0-未匹配(默认)  1-匹配中  2-已匹配  3-匹配冲突
    /**
     * 业务单号
     */
    @ApiModelProperty("业务单号")
    private String bussinessNo;// 业务单号
    /**
     * 购方公司id
     */
    @ApiModelProperty("购方公司id")
    private String purchaserId;// 购方公司id
    /**
     * 销方公司id
     */
    @ApiModelProperty("销方公司id")
    private String sellerId;// 销方公司id
    /**
     * 开票开始时间
     */
    @ApiModelProperty("开票开始时间")
    private String paperDrewDateStart;// 开票开始时间
    /**
     * 开票结束时间
     */
    @ApiModelProperty("开票结束时间")
    private String paperDrewDateEnd;// 开票结束时间
	/**
	 * 影像上传开始时间
	 */
	@ApiModelProperty("影像上传开始时间")
	private String recogResponseTimeStart;// 影像上传开始时间
	/**
	 * 影像上传结束时间
	 */
	@ApiModelProperty("影像上传结束时间")
	private String recogResponseTimeEnd;// 影像上传结束时间
    /**
     * 关键字 (发票号码，发票代码)
     */
    @ApiModelProperty("关键字 (发票号码，发票代码)")
    private String keyWord;// 关键字 (发票号码，发票代码)
	/**
	 * 销方名称
	 */
	@ApiModelProperty("销方名称")
	private String sellerName;// 销方名称
	/**
	 * 购方名称
	 */
	@ApiModelProperty("购方名称")
	private String purchaserName;// 购方名称

    /**
     * Getters return the stored references unchanged. equals, hashCode and toString read fields
     * through these getters rather than directly, so a subclass that overrides a getter also
     * changes those results.
     */
    public Long getInvoiceId() {
        return invoiceId;
    }

    /**
     * Returns null until setMatchStatus is called, since this class assigns no default value.
     */
    public Integer getMatchStatus() {
        return matchStatus;
    }

    public String getBussinessNo() {
        return bussinessNo;
    }

    public String getPurchaserId() {
        return purchaserId;
    }

    public String getSellerId() {
        return sellerId;
    }

    /**
     * The date bounds are plain strings, so neither their format nor the order of start against
     * end is checked in this class. An unset bound stays null.
     */
    public String getPaperDrewDateStart() {
        return paperDrewDateStart;
    }

    public String getPaperDrewDateEnd() {
        return paperDrewDateEnd;
    }

    public String getRecogResponseTimeStart() {
        return recogResponseTimeStart;
    }

    public String getRecogResponseTimeEnd() {
        return recogResponseTimeEnd;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    /**
     * Setters store the argument as given, null included. Changing a field after the object has
     * been placed in a hash-based collection changes its hashCode.
     */
    public void setInvoiceId(final Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * Accepts any Integer, including values outside the 0 to 3 codes listed on the field.
     */
    public void setMatchStatus(final Integer matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setBussinessNo(final String bussinessNo) {
        this.bussinessNo = bussinessNo;
    }

    public void setPurchaserId(final String purchaserId) {
        this.purchaserId = purchaserId;
    }

    public void setSellerId(final String sellerId) {
        this.sellerId = sellerId;
    }

    public void setPaperDrewDateStart(final String paperDrewDateStart) {
        this.paperDrewDateStart = paperDrewDateStart;
    }

    public void setPaperDrewDateEnd(final String paperDrewDateEnd) {
        this.paperDrewDateEnd = paperDrewDateEnd;
    }

    public void setRecogResponseTimeStart(final String recogResponseTimeStart) {
        this.recogResponseTimeStart = recogResponseTimeStart;
    }

    public void setRecogResponseTimeEnd(final String recogResponseTimeEnd) {
        this.recogResponseTimeEnd = recogResponseTimeEnd;
    }

    public void setKeyWord(final String keyWord) {
        this.keyWord = keyWord;
    }

    public void setSellerName(final String sellerName) {
        this.sellerName = sellerName;
    }

    public void setPurchaserName(final String purchaserName) {
        this.purchaserName = purchaserName;
    }

    /**
     * Compares field by field in declaration order and returns false at the first mismatch. Two
     * nulls count as equal, while a null against a value does not.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false at this point.
        if (!(o instanceof QueryConditionDTO)) {
            return false;
        }
        final QueryConditionDTO other = (QueryConditionDTO) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to refuse plain QueryConditionDTO instances.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$invoiceId = this.getInvoiceId();
        final Object other$invoiceId = other.getInvoiceId();
        // Each labelled block breaks past its return false when both values are null or equal, and
        // every other path falls through to the return false. Example: if this invoiceId is 5 and
        // the other's is null, the else branch runs, 5.equals(null) is false, and the method
        // returns false.
        Label_0065:
        {
            if (this$invoiceId == null) {
                if (other$invoiceId == null) {
                    break Label_0065;
                }
            }
            else if (this$invoiceId.equals(other$invoiceId)) {
                break Label_0065;
            }
            return false;
        }
        // Integer.equals matches only the same numeric value, so a status of 2 equals another
        // boxed 2 even when the two are distinct objects.
        final Object this$matchStatus = this.getMatchStatus();
        final Object other$matchStatus = other.getMatchStatus();
        Label_0102:
        {
            if (this$matchStatus == null) {
                if (other$matchStatus == null) {
                    break Label_0102;
                }
            }
            else if (this$matchStatus.equals(other$matchStatus)) {
                break Label_0102;
            }
            return false;
        }
        final Object this$bussinessNo = this.getBussinessNo();
        final Object other$bussinessNo = other.getBussinessNo();
        Label_0139:
        {
            if (this$bussinessNo == null) {
                if (other$bussinessNo == null) {
                    break Label_0139;
                }
            }
            else if (this$bussinessNo.equals(other$bussinessNo)) {
                break Label_0139;
            }
            return false;
        }
        final Object this$purchaserId = this.getPurchaserId();
        final Object other$purchaserId = other.getPurchaserId();
        Label_0176:
        {
            if (this$purchaserId == null) {
                if (other$purchaserId == null) {
                    break Label_0176;
                }
            }
            else if (this$purchaserId.equals(other$purchaserId)) {
                break Label_0176;
            }
            return false;
        }
        final Object this$sellerId = this.getSellerId();
        final Object other$sellerId = other.getSellerId();
        Label_0213:
        {
            if (this$sellerId == null) {
                if (other$sellerId == null) {
                    break Label_0213;
                }
            }
            else if (this$sellerId.equals(other$sellerId)) {
                break Label_0213;
            }
            return false;
        }
        // The date strings are matched by exact text, so two bounds that name the same moment in
        // different formats are unequal.
        final Object this$paperDrewDateStart = this.getPaperDrewDateStart();
        final Object other$paperDrewDateStart = other.getPaperDrewDateStart();
        Label_0250:
        {
            if (this$paperDrewDateStart == null) {
                if (other$paperDrewDateStart == null) {
                    break Label_0250;
                }
            }
            else if (this$paperDrewDateStart.equals(other$paperDrewDateStart)) {
                break Label_0250;
            }
            return false;
        }
        final Object this$paperDrewDateEnd = this.getPaperDrewDateEnd();
        final Object other$paperDrewDateEnd = other.getPaperDrewDateEnd();
        Label_0287:
        {
            if (this$paperDrewDateEnd == null) {
                if (other$paperDrewDateEnd == null) {
                    break Label_0287;
                }
            }
            else if (this$paperDrewDateEnd.equals(other$paperDrewDateEnd)) {
                break Label_0287;
            }
            return false;
        }
        final Object this$recogResponseTimeStart = this.getRecogResponseTimeStart();
        final Object other$recogResponseTimeStart = other.getRecogResponseTimeStart();
        Label_0324:
        {
            if (this$recogResponseTimeStart == null) {
                if (other$recogResponseTimeStart == null) {
                    break Label_0324;
                }
            }
            else if (this$recogResponseTimeStart.equals(other$recogResponseTimeStart)) {
                break Label_0324;
            }
            return false;
        }
        final Object this$recogResponseTimeEnd = this.getRecogResponseTimeEnd();
        final Object other$recogResponseTimeEnd = other.getRecogResponseTimeEnd();
        Label_0361:
        {
            if (this$recogResponseTimeEnd == null) {
                if (other$recogResponseTimeEnd == null) {
                    break Label_0361;
                }
            }
            else if (this$recogResponseTimeEnd.equals(other$recogResponseTimeEnd)) {
                break Label_0361;
            }
            return false;
        }
        final Object this$keyWord = this.getKeyWord();
        final Object other$keyWord = other.getKeyWord();
        Label_0398:
        {
            if (this$keyWord == null) {
                if (other$keyWord == null) {
                    break Label_0398;
                }
            }
            else if (this$keyWord.equals(other$keyWord)) {
                break Label_0398;
            }
            return false;
        }
        final Object this$sellerName = this.getSellerName();
        final Object other$sellerName = other.getSellerName();
        Label_0435:
        {
            if (this$sellerName == null) {
                if (other$sellerName == null) {
                    break Label_0435;
                }
            }
            else if (this$sellerName.equals(other$sellerName)) {
                break Label_0435;
            }
            return false;
        }
        // The last field needs no label because its result is returned directly: true only when
        // both values are null or equal.
        final Object this$purchaserName = this.getPurchaserName();
        final Object other$purchaserName = other.getPurchaserName();
        if (this$purchaserName == null) {
            if (other$purchaserName == null) {
                return true;
            }
        }
        else if (this$purchaserName.equals(other$purchaserName)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for this class and any subclass. A subclass that adds fields would override it
     * so that plain instances no longer match the subclass.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QueryConditionDTO;
    }

    /**
     * Folds the fields in the same order as equals, so equal objects get equal hashes. Each step
     * multiplies the running result by 59 and adds the field's hash, or 43 for a null field, and
     * int overflow wraps silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Worked example: with only invoiceId set to 7, the first step gives 1*59+7 = 66. With
        // every field null, the first two steps give 1*59+43 = 102, then 102*59+43 = 6061.
        int result = 1;
        final Object $invoiceId = this.getInvoiceId();
        // Long.hashCode XORs the high and low 32 bits, so a small non-negative id such as 7 hashes
        // to itself.
        result = result * PRIME + (($invoiceId == null) ? 43 : $invoiceId.hashCode());
        final Object $matchStatus = this.getMatchStatus();
        result = result * PRIME + (($matchStatus == null) ? 43 : $matchStatus.hashCode());
        final Object $bussinessNo = this.getBussinessNo();
        result = result * PRIME + (($bussinessNo == null) ? 43 : $bussinessNo.hashCode());
        final Object $purchaserId = this.getPurchaserId();
        result = result * PRIME + (($purchaserId == null) ? 43 : $purchaserId.hashCode());
        final Object $sellerId = this.getSellerId();
        result = result * PRIME + (($sellerId == null) ? 43 : $sellerId.hashCode());
        final Object $paperDrewDateStart = this.getPaperDrewDateStart();
        result = result * PRIME + (($paperDrewDateStart == null) ? 43 : $paperDrewDateStart.hashCode());
        final Object $paperDrewDateEnd = this.getPaperDrewDateEnd();
        result = result * PRIME + (($paperDrewDateEnd == null) ? 43 : $paperDrewDateEnd.hashCode());
        final Object $recogResponseTimeStart = this.getRecogResponseTimeStart();
        result = result * PRIME + (($recogResponseTimeStart == null) ? 43 : $recogResponseTimeStart.hashCode());
        final Object $recogResponseTimeEnd = this.getRecogResponseTimeEnd();
        result = result * PRIME + (($recogResponseTimeEnd == null) ? 43 : $recogResponseTimeEnd.hashCode());
        final Object $keyWord = this.getKeyWord();
        result = result * PRIME + (($keyWord == null) ? 43 : $keyWord.hashCode());
        final Object $sellerName = this.getSellerName();
        result = result * PRIME + (($sellerName == null) ? 43 : $sellerName.hashCode());
        final Object $purchaserName = this.getPurchaserName();
        result = result * PRIME + (($purchaserName == null) ? 43 : $purchaserName.hashCode());
        return result;
    }

    /**
     * Concatenates all twelve fields in declaration order. Unset fields appear as the text null,
     * so a fresh object prints invoiceId=null, matchStatus=null and so on through
     * purchaserName=null.
     */
    @Override
    public String toString() {
        return "QueryConditionDTO(invoiceId=" + this.getInvoiceId() + ", matchStatus=" + this.getMatchStatus() + ", bussinessNo=" + this.getBussinessNo() + ", purchaserId=" + this.getPurchaserId() + ", sellerId=" + this.getSellerId() + ", paperDrewDateStart=" + this.getPaperDrewDateStart() + ", paperDrewDateEnd=" + this.getPaperDrewDateEnd() + ", recogResponseTimeStart=" + this.getRecogResponseTimeStart() + ", recogResponseTimeEnd=" + this.getRecogResponseTimeEnd() + ", keyWord=" + this.getKeyWord() + ", sellerName=" + this.getSellerName() + ", purchaserName=" + this.getPurchaserName() + ")";
    }
}
