/*
 * Carries six optional string values and can be serialized; each value is read and written through
 * a plain getter and setter. Equality, hashing and the text form all go through the getters and
 * treat every field alike. Two instances therefore match only when each of the six values is equal
 * or both are null.
 */
package com.calnelor.phoenix.bill.models.receipt;

import java.io.Serializable;

public class ReceiptExtendJsonBean implements Serializable {
    /**
     * Fixed stream identity for Java serialization; changing it makes instances serialized earlier
     * fail to deserialize.
     */
    private static final long serialVersionUID = -7735953341022312212L;

    /**
     * Each of the six fields may be null; nothing in this class checks them or gives them a
     * default.
     */
    private String ext9;

    private String ext10;

    private String ext16;

    private String ext19;

    private String ext21;

    private String ext25;

    public String getExt9() {
        return ext9;
    }

    public String getExt10() {
        return ext10;
    }

    public String getExt16() {
        return ext16;
    }

    public String getExt19() {
        return ext19;
    }

    public String getExt21() {
        return ext21;
    }

    public String getExt25() {
        return ext25;
    }

    public void setExt9(String ext9) {
        this.ext9 = ext9;
    }

    public void setExt10(String ext10) {
        this.ext10 = ext10;
    }

    public void setExt16(String ext16) {
        this.ext16 = ext16;
    }

    public void setExt19(String ext19) {
        this.ext19 = ext19;
    }

    public void setExt21(String ext21) {
        this.ext21 = ext21;
    }

    public void setExt25(String ext25) {
        this.ext25 = ext25;
    }

    /**
     * Compares the six fields in declaration order with null-safe checks and returns false at the
     * first mismatch. The canEqual call on the other object keeps the result symmetric when a
     * subclass narrows canEqual.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReceiptExtendJsonBean)) return false;
        final ReceiptExtendJsonBean other = (ReceiptExtendJsonBean) o;
        if (!other.canEqual(this)) return false;
        final Object this$ext9 = this.getExt9();
        final Object other$ext9 = other.getExt9();
        if (this$ext9 == null ? other$ext9 != null : !this$ext9.equals(other$ext9)) return false;
        final Object this$ext10 = this.getExt10();
        final Object other$ext10 = other.getExt10();
        if (this$ext10 == null ? other$ext10 != null : !this$ext10.equals(other$ext10)) return false;
        final Object this$ext16 = this.getExt16();
        final Object other$ext16 = other.getExt16();
        if (this$ext16 == null ? other$ext16 != null : !this$ext16.equals(other$ext16)) return false;
        final Object this$ext19 = this.getExt19();
        final Object other$ext19 = other.getExt19();
        if (this$ext19 == null ? other$ext19 != null : !this$ext19.equals(other$ext19)) return false;
        final Object this$ext21 = this.getExt21();
        final Object other$ext21 = other.getExt21();
        if (this$ext21 == null ? other$ext21 != null : !this$ext21.equals(other$ext21)) return false;
        final Object this$ext25 = this.getExt25();
        final Object other$ext25 = other.getExt25();
        if (this$ext25 == null ? other$ext25 != null : !this$ext25.equals(other$ext25)) return false;
        return true;
    }

    /**
     * Hook for equals: a subclass that overrides this to accept only its own type stops base and
     * subclass instances from comparing equal in either direction.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ReceiptExtendJsonBean;
    }

    /**
     * Folds the fields in declaration order as result = result * 59 + fieldHash, using 43 for a
     * null field; int overflow simply wraps. Equal objects get equal codes because the same six
     * fields feed both equals and this method.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $ext9 = this.getExt9();
        result = result * PRIME + ($ext9 == null ? 43 : $ext9.hashCode());
        final Object $ext10 = this.getExt10();
        result = result * PRIME + ($ext10 == null ? 43 : $ext10.hashCode());
        final Object $ext16 = this.getExt16();
        result = result * PRIME + ($ext16 == null ? 43 : $ext16.hashCode());
        final Object $ext19 = this.getExt19();
        result = result * PRIME + ($ext19 == null ? 43 : $ext19.hashCode());
        final Object $ext21 = this.getExt21();
        result = result * PRIME + ($ext21 == null ? 43 : $ext21.hashCode());
        final Object $ext25 = this.getExt25();
        result = result * PRIME + ($ext25 == null ? 43 : $ext25.hashCode());
        return result;
    }

    /**
     * A null field prints as the text null.
     */
    @Override
    public String toString() {
        return "ReceiptExtendJsonBean(ext9=" + this.getExt9() + ", ext10=" + this.getExt10() + ", ext16=" + this.getExt16() + ", ext19=" + this.getExt19() + ", ext21=" + this.getExt21() + ", ext25=" + this.getExt25() + ")";
    }
}
