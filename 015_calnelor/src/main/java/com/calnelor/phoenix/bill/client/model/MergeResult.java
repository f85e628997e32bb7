/*
 * Holds the outcome of a bill merge for the caller: a main bill view, positive, negative and
 * offset item lists with two total amounts, a list of merged orders, and a popup flag. It only
 * stores what it is given and never computes the totals or checks them against the lists.
 */
package com.calnelor.phoenix.bill.client.model;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class MergeResult {

    public Boolean getIsPopup() {
        return isPopup;
    }

    private Boolean isPopup;

    public OrdSalesbillVO getMain() {
        return main;
    }

    private OrdSalesbillVO main;

    public List<OrdSalesbillItemVO> getPositives() {
        return positives;
    }

    private List<OrdSalesbillItemVO> positives;

    public List<OrdSalesbillItemVO> getNegatives() {
        return negatives;
    }

    private List<OrdSalesbillItemVO> negatives;

    public List<OrdSalesbillItemVO> getOffsetResults() {
        return offsetResults;
    }

    private List<OrdSalesbillItemVO> offsetResults;

    public BigDecimal getPositiveTotalAmount() {
        return positiveTotalAmount;
    }

    private BigDecimal positiveTotalAmount;

    public BigDecimal getNegativeTotalAmount() {
        return negativeTotalAmount;
    }

    private BigDecimal negativeTotalAmount;

    public List<MergeOrderVo> getMergeResultList() {
        return mergeResultList;
    }

    private List<MergeOrderVo> mergeResultList;

    /**
     * Leaves every field null, the lists included, so readers must check for null before
     * iterating.
     */
    public MergeResult() {
    }

    public void setIsPopup(final Boolean isPopup) {
        this.isPopup = isPopup;
    }

    public void setMain(final OrdSalesbillVO main) {
        this.main = main;
    }

    public void setPositives(final List<OrdSalesbillItemVO> positives) {
        this.positives = positives;
    }

    public void setNegatives(final List<OrdSalesbillItemVO> negatives) {
        this.negatives = negatives;
    }

    public void setOffsetResults(final List<OrdSalesbillItemVO> offsetResults) {
        this.offsetResults = offsetResults;
    }

    public void setPositiveTotalAmount(final BigDecimal positiveTotalAmount) {
        this.positiveTotalAmount = positiveTotalAmount;
    }

    public void setNegativeTotalAmount(final BigDecimal negativeTotalAmount) {
        this.negativeTotalAmount = negativeTotalAmount;
    }

    public void setMergeResultList(final List<MergeOrderVo> mergeResultList) {
        this.mergeResultList = mergeResultList;
    }
}
