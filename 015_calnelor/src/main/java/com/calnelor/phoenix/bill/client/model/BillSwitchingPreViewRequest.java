/*
 * Request naming the batches to preview, a tax-invoice source, a sort and an association-condition
 * confirmation string. The class extends only Object, so equals, hashCode and toString cover its
 * whole state. All three use the same four fields, including associationConditionConfirm, which is
 * declared at the end of the class.
 */
package com.calnelor.phoenix.bill.client.model;

import com.calnelor.phoenix.esutils.bean.SearchSort;

import java.util.List;

public class BillSwitchingPreViewRequest {
    /**
     * Like every field here, batchNos has no initializer and stays null until set; equals treats
     * two nulls as equal.
     */
    private List<Long> batchNos;

    private String taxInvoiceSource;

    /**
     * SearchSort comes from the esutils package, and equality and hashing of this request delegate
     * to its equals and hashCode.
     */
    private SearchSort searchSort;

    public List<Long> getBatchNos() {
        return batchNos;
    }

    public String getTaxInvoiceSource() {
        return taxInvoiceSource;
    }

    public SearchSort getSearchSort() {
        return searchSort;
    }

    /**
     * Reads the field declared at the bottom of the class, since Java lets members be used before
     * their place in the source.
     */
    public String getAssociationConditionConfirm() {
        return associationConditionConfirm;
    }

    public void setBatchNos(final List<Long> batchNos) {
        this.batchNos = batchNos;
    }

    public void setTaxInvoiceSource(final String taxInvoiceSource) {
        this.taxInvoiceSource = taxInvoiceSource;
    }

    public void setSearchSort(final SearchSort searchSort) {
        this.searchSort = searchSort;
    }

    public void setAssociationConditionConfirm(final String associationConditionConfirm) {
        this.associationConditionConfirm = associationConditionConfirm;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BillSwitchingPreViewRequest)) {
            return false;
        }
        final BillSwitchingPreViewRequest other = (BillSwitchingPreViewRequest) o;
        // canEqual is called on the other object so that a subclass overriding it can decline,
        // which keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$batchNos = this.getBatchNos();
        final Object other$batchNos = other.getBatchNos();
        if (this$batchNos == null ? other$batchNos != null : !this$batchNos.equals(other$batchNos)) {
            return false;
        }
        final Object this$taxInvoiceSource = this.getTaxInvoiceSource();
        final Object other$taxInvoiceSource = other.getTaxInvoiceSource();
        if (this$taxInvoiceSource == null ? other$taxInvoiceSource != null
                : !this$taxInvoiceSource.equals(other$taxInvoiceSource)) {
            return false;
        }
        final Object this$searchSort = this.getSearchSort();
        final Object other$searchSort = other.getSearchSort();
        if (this$searchSort == null ? other$searchSort != null : !this$searchSort.equals(other$searchSort)) {
            return false;
        }
        final Object this$associationConditionConfirm = this.getAssociationConditionConfirm();
        final Object other$associationConditionConfirm = other.getAssociationConditionConfirm();
        if (this$associationConditionConfirm == null ? other$associationConditionConfirm != null
                : !this$associationConditionConfirm.equals(other$associationConditionConfirm)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BillSwitchingPreViewRequest;
    }

    @Override
    public int hashCode() {
        // Uses the same 59-multiplier scheme, in the same field order as equals, with 43 added for
        // a null field. With all four fields null: 357642*59+43 = 21100921.
        final int PRIME = 59;
        int result = 1;
        final Object $batchNos = this.getBatchNos();
        result = result * 59 + (($batchNos == null) ? 43 : $batchNos.hashCode());
        final Object $taxInvoiceSource = this.getTaxInvoiceSource();
        result = result * 59 + (($taxInvoiceSource == null) ? 43 : $taxInvoiceSource.hashCode());
        final Object $searchSort = this.getSearchSort();
        result = result * 59 + (($searchSort == null) ? 43 : $searchSort.hashCode());
        final Object $associationConditionConfirm = this.getAssociationConditionConfirm();
        result = result * 59 + (($associationConditionConfirm == null) ? 43 : $associationConditionConfirm.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints all four fields, including associationConditionConfirm, and shows null for unset
        // values.
        return "BillSwitchingPreViewRequest(batchNos=" + this.getBatchNos() + ", taxInvoiceSource=" + this.getTaxInvoiceSource() + ", searchSort=" + this.getSearchSort() + ", associationConditionConfirm=" + this.getAssociationConditionConfirm() + ")";
    }

    /**
     * Declared after the methods; its position has no effect, and it takes part in equals,
     * hashCode and toString like the other three fields.
     */
    private String associationConditionConfirm;
}
