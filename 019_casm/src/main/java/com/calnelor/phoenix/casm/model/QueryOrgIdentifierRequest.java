/*
 * Holds three nullable Long identifiers, groupid, orgId and casId, as a mutable value object with
 * setters, a full constructor and a no-argument one. Equality and hashing cover all three fields,
 * and canEqual lets subclasses refuse equality with this type.
 */
package com.calnelor.phoenix.casm.model;

public class QueryOrgIdentifierRequest {

    /**
     * No field is checked for null or range. A request with all three null is accepted and equals
     * any other all-null request.
     */
    private Long groupid;
    private Long orgId;
    private Long casId;

    public Long getGroupid() {
        return groupid;
    }

    public Long getOrgId() {
        return orgId;
    }

    public Long getCasId() {
        return casId;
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

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryOrgIdentifierRequest)) return false;
        final QueryOrgIdentifierRequest other = (QueryOrgIdentifierRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$groupid = this.getGroupid();
        final Object other$groupid = other.getGroupid();
        // Long.equals compares values, so two separately boxed Long objects holding 7 match here,
        // unlike an == test.
        if (this$groupid == null ? other$groupid != null : !this$groupid.equals(other$groupid)) return false;
        final Object this$orgId = this.getOrgId();
        final Object other$orgId = other.getOrgId();
        if (this$orgId == null ? other$orgId != null : !this$orgId.equals(other$orgId)) return false;
        final Object this$casId = this.getCasId();
        final Object other$casId = other.getCasId();
        if (this$casId == null ? other$casId != null : !this$casId.equals(other$casId)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof QueryOrgIdentifierRequest;
    }

    @Override
    public int hashCode() {
        // With all fields null the hash goes 1*59+43 = 102, then 6061, then 357642. With groupid 1
        // and the rest null it goes 60, 3583, then 211440, because a small non-negative Long
        // hashes to its own value.
        final int PRIME = 59;
        int result = 1;
        final Object $groupid = this.getGroupid();
        result = result * PRIME + ($groupid == null ? 43 : $groupid.hashCode());
        final Object $orgId = this.getOrgId();
        result = result * PRIME + ($orgId == null ? 43 : $orgId.hashCode());
        final Object $casId = this.getCasId();
        result = result * PRIME + ($casId == null ? 43 : $casId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "QueryOrgIdentifierRequest(groupid=" + this.getGroupid() + ", orgId=" + this.getOrgId() + ", casId=" + this.getCasId() + ")";
    }

    /**
     * Arguments are positional Longs in the order groupid, orgId, casId, so swapping two still
     * compiles.
     */
    public QueryOrgIdentifierRequest(final Long groupid, final Long orgId, final Long casId) {
        this.groupid = groupid;
        this.orgId = orgId;
        this.casId = casId;
    }

    public QueryOrgIdentifierRequest() {
    }
}
