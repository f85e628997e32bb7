/*
 * Mutable bean describing a status change for a set of sales bills: the bill numbers, the status
 * they are expected to have and the status to set, plus a header map. The headers field starts as
 * an empty HashMap, so getHeaders returns a non-null map unless setHeaders is given null. Equality
 * and hashing include the headers as well as the bill numbers and statuses.
 */
package com.calnelor.phoenix.bill.client.model;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * The fields have no access modifier, so code in the same package can read and write them
 * directly, bypassing the setters.
 */
public class ChangeBillStatusModel {
    //业务单号
    List<String>  salesbillNos;
    //当前状态
    Integer curentStatus;
    //要修改为的状态
    Integer targetStatus;
    /**
     * Starts empty instead of null, so callers can put entries straight into getHeaders() without
     * creating a map first.
     */
    Map<String, String> headers = Maps.newHashMap();


    public List<String> getSalesbillNos() {
        return this.salesbillNos;
    }

    public Integer getCurentStatus() {
        return this.curentStatus;
    }

    public Integer getTargetStatus() {
        return this.targetStatus;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public void setSalesbillNos(final List<String> salesbillNos) {
        this.salesbillNos = salesbillNos;
    }

    public void setCurentStatus(final Integer curentStatus) {
        this.curentStatus = curentStatus;
    }

    public void setTargetStatus(final Integer targetStatus) {
        this.targetStatus = targetStatus;
    }

    /**
     * Replaces the default map outright; passing null removes it, and the null-safe checks in
     * equals and hashCode then treat it as 43 or null.
     */
    public void setHeaders(final Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ChangeBillStatusModel)) return false;
        final ChangeBillStatusModel other = (ChangeBillStatusModel) o;
        if (!other.canEqual(this)) return false;
        final Object this$curentStatus = this.getCurentStatus();
        final Object other$curentStatus = other.getCurentStatus();
        if (this$curentStatus == null ? other$curentStatus != null : !this$curentStatus.equals(other$curentStatus))
            return false;
        final Object this$targetStatus = this.getTargetStatus();
        final Object other$targetStatus = other.getTargetStatus();
        if (this$targetStatus == null ? other$targetStatus != null : !this$targetStatus.equals(other$targetStatus))
            return false;
        final Object this$salesbillNos = this.getSalesbillNos();
        final Object other$salesbillNos = other.getSalesbillNos();
        if (this$salesbillNos == null ? other$salesbillNos != null : !this$salesbillNos.equals(other$salesbillNos))
            return false;
        final Object this$headers = this.getHeaders();
        final Object other$headers = other.getHeaders();
        if (this$headers == null ? other$headers != null : !this$headers.equals(other$headers)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ChangeBillStatusModel;
    }

    @Override
    public int hashCode() {
        // Null fields contribute 43. Since headers starts as an empty map, a fresh instance hashes
        // the empty map's value, which is 0, rather than 43 for that field.
        final int PRIME = 59;
        int result = 1;
        final Object $curentStatus = this.getCurentStatus();
        result = result * PRIME + ($curentStatus == null ? 43 : $curentStatus.hashCode());
        final Object $targetStatus = this.getTargetStatus();
        result = result * PRIME + ($targetStatus == null ? 43 : $targetStatus.hashCode());
        final Object $salesbillNos = this.getSalesbillNos();
        result = result * PRIME + ($salesbillNos == null ? 43 : $salesbillNos.hashCode());
        final Object $headers = this.getHeaders();
        result = result * PRIME + ($headers == null ? 43 : $headers.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChangeBillStatusModel(salesbillNos=" + this.getSalesbillNos() + ", curentStatus=" + this.getCurentStatus() + ", targetStatus=" + this.getTargetStatus() + ", headers=" + this.getHeaders() + ")";
    }
}
