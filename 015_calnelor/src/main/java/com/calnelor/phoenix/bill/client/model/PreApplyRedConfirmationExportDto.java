/*
 * Pairs two lists for one export of pending red-letter confirmations: main records and their
 * detail rows. The lists are set together through the two-argument constructor or one at a time
 * through the setters. The no-argument constructor leaves both null, and equals, hashCode and
 * toString cover both lists.
 */
package com.calnelor.phoenix.bill.client.model;

import java.io.Serializable;
import java.util.List;

/**
 * 待开红字确认单导出DTO
 */
public class PreApplyRedConfirmationExportDto implements Serializable {

    /**
     * 待开红字确认单基本信息
     */
    private List<NonConfirmationRedLetterData> mainList;

    /**
     * 待开红字确认单明细
     */
    private List<ApplyRedLetterDetailModel> detailList;

    /**
     * Returns the stored list itself, so a caller's changes to it alter this DTO.
     */
    public List<NonConfirmationRedLetterData> getMainList() {
        return mainList;
    }

    public List<ApplyRedLetterDetailModel> getDetailList() {
        return detailList;
    }

    public void setMainList(final List<NonConfirmationRedLetterData> mainList) {
        this.mainList = mainList;
    }

    public void setDetailList(final List<ApplyRedLetterDetailModel> detailList) {
        this.detailList = detailList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PreApplyRedConfirmationExportDto)) return false;
        final PreApplyRedConfirmationExportDto other = (PreApplyRedConfirmationExportDto) o;
        // Two exports are equal only when both lists are equal element by element in order, and
        // null matches only null.
        if (!other.canEqual(this)) return false;
        final Object this$mainList = this.getMainList();
        final Object other$mainList = other.getMainList();
        if (this$mainList == null ? other$mainList != null : !this$mainList.equals(other$mainList)) return false;
        final Object this$detailList = this.getDetailList();
        final Object other$detailList = other.getDetailList();
        if (this$detailList == null ? other$detailList != null : !this$detailList.equals(other$detailList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PreApplyRedConfirmationExportDto;
    }

    @Override
    public int hashCode() {
        // Worked case: with both lists null the hash is (1*59+43)*59+43 = 102*59+43 = 6061. An
        // empty mainList adds List.hashCode 1 instead of 43, giving (59+1)*59+43 = 3583 when
        // detailList is null.
        final int PRIME = 59;
        int result = 1;
        final Object $mainList = this.getMainList();
        result = result * PRIME + ($mainList == null ? 43 : $mainList.hashCode());
        final Object $detailList = this.getDetailList();
        result = result * PRIME + ($detailList == null ? 43 : $detailList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "PreApplyRedConfirmationExportDto(mainList=" + this.getMainList() + ", detailList=" + this.getDetailList() + ")";
    }

    /**
     * Keeps both references as passed, without checking or copying either list.
     */
    public PreApplyRedConfirmationExportDto(final List<NonConfirmationRedLetterData> mainList, final List<ApplyRedLetterDetailModel> detailList) {
        this.mainList = mainList;
        this.detailList = detailList;
    }

    public PreApplyRedConfirmationExportDto() {
    }
}
