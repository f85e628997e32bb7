/*
 * Holds three nullable Long identifiers, groupid, orgId and casId, plus a list of identifier
 * strings, as a mutable value object. The object is filled through setters or the all-fields
 * constructor. Equality and hashing cover all four fields, with the list compared through its own
 * equals and hashCode.
 */
package com.calnelor.phoenix.casm.model;

import java.util.List;

public class SaveOrgIdentifierRequest {

    private Long groupid;
    private Long orgId;
    private Long casId;
    /**
     * The list may be null, empty or hold duplicates; nothing here checks it. To equals, null and
     * an empty list are different values. A null list hashes as 43, while an empty list
     * contributes List.hashCode, which is 1.
     */
    private List<String> identifierNoList;

    public Long getGroupid() {
        return groupid;
    }

    public Long getOrgId() {
        return orgId;
    }

    public Long getCasId() {
        return casId;
    }

    /**
     * Returns the held list itself, so adding to it through this result changes this object's
     * equals and hashCode.
     */
    public List<String> getIdentifierNoList() {
        return identifierNoList;
    }

    public void setGroupid(Long groupid) {
        this.groupid = groupid;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setCasId(Long casId) {
        this.casId = casId;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list show up here.
     */
    public void setIdentifierNoList(List<String> identifierNoList) {
        this.identifierNoList = identifierNoList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SaveOrgIdentifierRequest)) return false;
        final SaveOrgIdentifierRequest other = (SaveOrgIdentifierRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$groupid = this.getGroupid();
        final Object other$groupid = other.getGroupid();
        if (this$groupid == null ? other$groupid != null : !this$groupid.equals(other$groupid)) return false;
        final Object this$orgId = this.getOrgId();
        final Object other$orgId = other.getOrgId();
        if (this$orgId == null ? other$orgId != null : !this$orgId.equals(other$orgId)) return false;
        final Object this$casId = this.getCasId();
        final Object other$casId = other.getCasId();
        if (this$casId == null ? other$casId != null : !this$casId.equals(other$casId)) return false;
        final Object this$identifierNoList = this.getIdentifierNoList();
        final Object other$identifierNoList = other.getIdentifierNoList();
        // List.equals compares size and then elements in order, so lists ["A","B"] and ["B","A"]
        // make two requests unequal.
        if (this$identifierNoList == null ? other$identifierNoList != null : !this$identifierNoList.equals(other$identifierNoList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SaveOrgIdentifierRequest;
    }

    @Override
    public int hashCode() {
        // With all four fields null the hash goes 102, 6061, 357642, then 357642*59+43 = 21100921.
        // The list step uses List.hashCode, which depends on element order and contents.
        final int PRIME = 59;
        int result = 1;
        final Object $groupid = this.getGroupid();
        result = result * PRIME + ($groupid == null ? 43 : $groupid.hashCode());
        final Object $orgId = this.getOrgId();
        result = result * PRIME + ($orgId == null ? 43 : $orgId.hashCode());
        final Object $casId = this.getCasId();
        result = result * PRIME + ($casId == null ? 43 : $casId.hashCode());
        final Object $identifierNoList = this.getIdentifierNoList();
        result = result * PRIME + ($identifierNoList == null ? 43 : $identifierNoList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SaveOrgIdentifierRequest(groupid=" + this.getGroupid() + ", orgId=" + this.getOrgId() + ", casId=" + this.getCasId() + ", identifierNoList=" + this.getIdentifierNoList() + ")";
    }

    /**
     * The list argument is stored as given, not copied; the Long arguments are positional, in the
     * order groupid, orgId, casId.
     */
    public SaveOrgIdentifierRequest(final Long groupid, final Long orgId, final Long casId, final List<String> identifierNoList) {
        this.groupid = groupid;
        this.orgId = orgId;
        this.casId = casId;
        this.identifierNoList = identifierNoList;
    }

    /**
     * All four fields start null, including the list, so getIdentifierNoList returns null until a
     * setter or the full constructor supplies one.
     */
    public SaveOrgIdentifierRequest() {
    }


}
