/*
 * Holds up to twenty-five free-form String values in numbered slots ext1 to ext25 and gives them
 * value semantics. Callers fill slots through the setters and read them back through the getters;
 * nothing is checked, so any slot may stay null. equals, hashCode and toString each walk every
 * slot in numeric order through the getters. Two instances are equal when both accept each other
 * through canEqual and every pair of slots matches, and equal instances hash alike. The Swagger
 * annotations only describe the slots in generated API documentation and do not change behaviour.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import io.swagger.annotations.ApiModelProperty;

/**
 * 补充模型扩展字段数据模型
 */
public class BizorderExtendedAttrs {
    /**
     * Every slot is a plain String with no default, so an unset slot reads as null. No length,
     * format or non-empty rule is enforced anywhere in the class, and the annotation text is only
     * carried into the generated API description.
     */
    @ApiModelProperty(value = "扩展字段1")
    private String ext1;
    @ApiModelProperty(value = "扩展字段2")
    private String ext2;
    @ApiModelProperty(value = "扩展字段3")
    private String ext3;
    @ApiModelProperty(value = "扩展字段4")
    private String ext4;
    @ApiModelProperty(value = "扩展字段5")
    private String ext5;
    @ApiModelProperty(value = "扩展字段6")
    private String ext6;
    @ApiModelProperty(value = "扩展字段7")
    private String ext7;
    @ApiModelProperty(value = "扩展字段8")
    private String ext8;
    @ApiModelProperty(value = "扩展字段9")
    private String ext9;
    @ApiModelProperty(value = "扩展字段10")
    private String ext10;
    /**
     * Slots are positional only and carry no type or meaning of their own here. Adding a slot
     * means adding a field, getter and setter and also extending equals, hashCode and toString;
     * otherwise comparison, hashing and printing would ignore the new value.
     */
    @ApiModelProperty(value = "扩展字段11")
    private String ext11;
    @ApiModelProperty(value = "扩展字段12")
    private String ext12;
    @ApiModelProperty(value = "扩展字段13")
    private String ext13;
    @ApiModelProperty(value = "扩展字段14")
    private String ext14;
    @ApiModelProperty(value = "扩展字段15")
    private String ext15;
    @ApiModelProperty(value = "扩展字段16")
    private String ext16;
    @ApiModelProperty(value = "扩展字段17")
    private String ext17;
    @ApiModelProperty(value = "扩展字段18")
    private String ext18;
    @ApiModelProperty(value = "扩展字段19")
    private String ext19;
    @ApiModelProperty(value = "扩展字段20")
    private String ext20;
    @ApiModelProperty(value = "扩展字段21")
    private String ext21;
    @ApiModelProperty(value = "扩展字段22")
    private String ext22;
    @ApiModelProperty(value = "扩展字段23")
    private String ext23;
    @ApiModelProperty(value = "扩展字段24")
    private String ext24;
    /**
     * ext25 is the last slot, and the methods below stop here, so the count of twenty-five is
     * fixed by those method bodies as much as by the fields.
     */
    @ApiModelProperty(value = "扩展字段25")
    private String ext25;

    /**
     * Getters return the stored reference unchanged, or null when the slot was never set or was
     * set to null. Because String is immutable, a caller cannot alter the slot through the
     * returned value.
     */
    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public String getExt8() {
        return ext8;
    }

    public String getExt9() {
        return ext9;
    }

    /**
     * equals and hashCode read slots through these getters rather than the fields, so a subclass
     * that overrides a getter also changes how instances compare and hash.
     */
    public String getExt10() {
        return ext10;
    }

    public String getExt11() {
        return ext11;
    }

    public String getExt12() {
        return ext12;
    }

    public String getExt13() {
        return ext13;
    }

    public String getExt14() {
        return ext14;
    }

    public String getExt15() {
        return ext15;
    }

    public String getExt16() {
        return ext16;
    }

    public String getExt17() {
        return ext17;
    }

    public String getExt18() {
        return ext18;
    }

    public String getExt19() {
        return ext19;
    }

    public String getExt20() {
        return ext20;
    }

    public String getExt21() {
        return ext21;
    }

    public String getExt22() {
        return ext22;
    }

    public String getExt23() {
        return ext23;
    }

    public String getExt24() {
        return ext24;
    }

    public String getExt25() {
        return ext25;
    }

    /**
     * Setters overwrite the slot with whatever is passed, including null or an empty string, with
     * no trimming or checks; the last call wins.
     */
    public void setExt1(final String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(final String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(final String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(final String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(final String ext5) {
        this.ext5 = ext5;
    }

    public void setExt6(final String ext6) {
        this.ext6 = ext6;
    }

    public void setExt7(final String ext7) {
        this.ext7 = ext7;
    }

    public void setExt8(final String ext8) {
        this.ext8 = ext8;
    }

    public void setExt9(final String ext9) {
        this.ext9 = ext9;
    }

    public void setExt10(final String ext10) {
        this.ext10 = ext10;
    }

    /**
     * Changing a slot after the instance has been put in a HashSet or used as a HashMap key
     * changes its hash code, so the collection may then fail to find it.
     */
    public void setExt11(final String ext11) {
        this.ext11 = ext11;
    }

    public void setExt12(final String ext12) {
        this.ext12 = ext12;
    }

    public void setExt13(final String ext13) {
        this.ext13 = ext13;
    }

    public void setExt14(final String ext14) {
        this.ext14 = ext14;
    }

    public void setExt15(final String ext15) {
        this.ext15 = ext15;
    }

    public void setExt16(final String ext16) {
        this.ext16 = ext16;
    }

    public void setExt17(final String ext17) {
        this.ext17 = ext17;
    }

    public void setExt18(final String ext18) {
        this.ext18 = ext18;
    }

    public void setExt19(final String ext19) {
        this.ext19 = ext19;
    }

    public void setExt20(final String ext20) {
        this.ext20 = ext20;
    }

    public void setExt21(final String ext21) {
        this.ext21 = ext21;
    }

    public void setExt22(final String ext22) {
        this.ext22 = ext22;
    }

    public void setExt23(final String ext23) {
        this.ext23 = ext23;
    }

    public void setExt24(final String ext24) {
        this.ext24 = ext24;
    }

    public void setExt25(final String ext25) {
        this.ext25 = ext25;
    }

    /**
     * Value equality over all twenty-five slots. The checks run cheapest first: identity, then
     * type, then canEqual, then each slot in numeric order, returning false at the first
     * difference.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference is equal by definition, which skips all 25 slot comparisons.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check.
        if (!(o instanceof BizorderExtendedAttrs)) return false;
        final BizorderExtendedAttrs other = (BizorderExtendedAttrs) o;
        // Asking the other object, not this one, keeps equals symmetric when a subclass narrows
        // canEqual: a base instance and such a subclass instance then reject each other from
        // either side.
        if (!other.canEqual(this)) return false;
        final Object this$ext1 = this.getExt1();
        final Object other$ext1 = other.getExt1();
        // Null-safe slot comparison: two nulls match, and null never matches a non-null value, not
        // even an empty string. Non-null values use String.equals, which is case-sensitive; for
        // example, "A" and "a" in ext1 make the objects unequal.
        if (this$ext1 == null ? other$ext1 != null : !this$ext1.equals(other$ext1)) return false;
        final Object this$ext2 = this.getExt2();
        final Object other$ext2 = other.getExt2();
        if (this$ext2 == null ? other$ext2 != null : !this$ext2.equals(other$ext2)) return false;
        final Object this$ext3 = this.getExt3();
        final Object other$ext3 = other.getExt3();
        if (this$ext3 == null ? other$ext3 != null : !this$ext3.equals(other$ext3)) return false;
        final Object this$ext4 = this.getExt4();
        final Object other$ext4 = other.getExt4();
        if (this$ext4 == null ? other$ext4 != null : !this$ext4.equals(other$ext4)) return false;
        final Object this$ext5 = this.getExt5();
        final Object other$ext5 = other.getExt5();
        if (this$ext5 == null ? other$ext5 != null : !this$ext5.equals(other$ext5)) return false;
        final Object this$ext6 = this.getExt6();
        final Object other$ext6 = other.getExt6();
        if (this$ext6 == null ? other$ext6 != null : !this$ext6.equals(other$ext6)) return false;
        final Object this$ext7 = this.getExt7();
        final Object other$ext7 = other.getExt7();
        if (this$ext7 == null ? other$ext7 != null : !this$ext7.equals(other$ext7)) return false;
        final Object this$ext8 = this.getExt8();
        final Object other$ext8 = other.getExt8();
        if (this$ext8 == null ? other$ext8 != null : !this$ext8.equals(other$ext8)) return false;
        final Object this$ext9 = this.getExt9();
        final Object other$ext9 = other.getExt9();
        if (this$ext9 == null ? other$ext9 != null : !this$ext9.equals(other$ext9)) return false;
        final Object this$ext10 = this.getExt10();
        final Object other$ext10 = other.getExt10();
        if (this$ext10 == null ? other$ext10 != null : !this$ext10.equals(other$ext10)) return false;
        final Object this$ext11 = this.getExt11();
        final Object other$ext11 = other.getExt11();
        if (this$ext11 == null ? other$ext11 != null : !this$ext11.equals(other$ext11)) return false;
        final Object this$ext12 = this.getExt12();
        final Object other$ext12 = other.getExt12();
        if (this$ext12 == null ? other$ext12 != null : !this$ext12.equals(other$ext12)) return false;
        final Object this$ext13 = this.getExt13();
        final Object other$ext13 = other.getExt13();
        if (this$ext13 == null ? other$ext13 != null : !this$ext13.equals(other$ext13)) return false;
        final Object this$ext14 = this.getExt14();
        final Object other$ext14 = other.getExt14();
        if (this$ext14 == null ? other$ext14 != null : !this$ext14.equals(other$ext14)) return false;
        final Object this$ext15 = this.getExt15();
        final Object other$ext15 = other.getExt15();
        if (this$ext15 == null ? other$ext15 != null : !this$ext15.equals(other$ext15)) return false;
        final Object this$ext16 = this.getExt16();
        final Object other$ext16 = other.getExt16();
        if (this$ext16 == null ? other$ext16 != null : !this$ext16.equals(other$ext16)) return false;
        final Object this$ext17 = this.getExt17();
        final Object other$ext17 = other.getExt17();
        if (this$ext17 == null ? other$ext17 != null : !this$ext17.equals(other$ext17)) return false;
        final Object this$ext18 = this.getExt18();
        final Object other$ext18 = other.getExt18();
        if (this$ext18 == null ? other$ext18 != null : !this$ext18.equals(other$ext18)) return false;
        final Object this$ext19 = this.getExt19();
        final Object other$ext19 = other.getExt19();
        if (this$ext19 == null ? other$ext19 != null : !this$ext19.equals(other$ext19)) return false;
        final Object this$ext20 = this.getExt20();
        final Object other$ext20 = other.getExt20();
        if (this$ext20 == null ? other$ext20 != null : !this$ext20.equals(other$ext20)) return false;
        final Object this$ext21 = this.getExt21();
        final Object other$ext21 = other.getExt21();
        if (this$ext21 == null ? other$ext21 != null : !this$ext21.equals(other$ext21)) return false;
        final Object this$ext22 = this.getExt22();
        final Object other$ext22 = other.getExt22();
        if (this$ext22 == null ? other$ext22 != null : !this$ext22.equals(other$ext22)) return false;
        final Object this$ext23 = this.getExt23();
        final Object other$ext23 = other.getExt23();
        if (this$ext23 == null ? other$ext23 != null : !this$ext23.equals(other$ext23)) return false;
        final Object this$ext24 = this.getExt24();
        final Object other$ext24 = other.getExt24();
        if (this$ext24 == null ? other$ext24 != null : !this$ext24.equals(other$ext24)) return false;
        final Object this$ext25 = this.getExt25();
        final Object other$ext25 = other.getExt25();
        if (this$ext25 == null ? other$ext25 != null : !this$ext25.equals(other$ext25)) return false;
        // Reaching this point means all twenty-five slot pairs matched.
        return true;
    }

    /**
     * Returns true for this class and any subclass. A subclass that adds state can override it so
     * that base instances are not considered equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof BizorderExtendedAttrs;
    }

    @Override
    public int hashCode() {
        // The hash mixes the slots in the same order equals checks them. It starts at 1, then for
        // each slot multiplies by 59 and adds the slot's hash, or 43 for null, so equal objects
        // always produce equal hashes.
        final int PRIME = 59;
        int result = 1;
        final Object $ext1 = this.getExt1();
        // Worked start with ext1 and ext2 both null: 1*59+43 = 102, then 102*59+43 = 6061; the
        // remaining slots continue the same step.
        result = result * PRIME + ($ext1 == null ? 43 : $ext1.hashCode());
        final Object $ext2 = this.getExt2();
        result = result * PRIME + ($ext2 == null ? 43 : $ext2.hashCode());
        final Object $ext3 = this.getExt3();
        result = result * PRIME + ($ext3 == null ? 43 : $ext3.hashCode());
        final Object $ext4 = this.getExt4();
        result = result * PRIME + ($ext4 == null ? 43 : $ext4.hashCode());
        final Object $ext5 = this.getExt5();
        result = result * PRIME + ($ext5 == null ? 43 : $ext5.hashCode());
        final Object $ext6 = this.getExt6();
        result = result * PRIME + ($ext6 == null ? 43 : $ext6.hashCode());
        final Object $ext7 = this.getExt7();
        result = result * PRIME + ($ext7 == null ? 43 : $ext7.hashCode());
        final Object $ext8 = this.getExt8();
        result = result * PRIME + ($ext8 == null ? 43 : $ext8.hashCode());
        final Object $ext9 = this.getExt9();
        result = result * PRIME + ($ext9 == null ? 43 : $ext9.hashCode());
        final Object $ext10 = this.getExt10();
        result = result * PRIME + ($ext10 == null ? 43 : $ext10.hashCode());
        final Object $ext11 = this.getExt11();
        result = result * PRIME + ($ext11 == null ? 43 : $ext11.hashCode());
        final Object $ext12 = this.getExt12();
        result = result * PRIME + ($ext12 == null ? 43 : $ext12.hashCode());
        final Object $ext13 = this.getExt13();
        result = result * PRIME + ($ext13 == null ? 43 : $ext13.hashCode());
        final Object $ext14 = this.getExt14();
        result = result * PRIME + ($ext14 == null ? 43 : $ext14.hashCode());
        final Object $ext15 = this.getExt15();
        result = result * PRIME + ($ext15 == null ? 43 : $ext15.hashCode());
        final Object $ext16 = this.getExt16();
        result = result * PRIME + ($ext16 == null ? 43 : $ext16.hashCode());
        final Object $ext17 = this.getExt17();
        result = result * PRIME + ($ext17 == null ? 43 : $ext17.hashCode());
        final Object $ext18 = this.getExt18();
        result = result * PRIME + ($ext18 == null ? 43 : $ext18.hashCode());
        final Object $ext19 = this.getExt19();
        result = result * PRIME + ($ext19 == null ? 43 : $ext19.hashCode());
        final Object $ext20 = this.getExt20();
        result = result * PRIME + ($ext20 == null ? 43 : $ext20.hashCode());
        final Object $ext21 = this.getExt21();
        result = result * PRIME + ($ext21 == null ? 43 : $ext21.hashCode());
        final Object $ext22 = this.getExt22();
        result = result * PRIME + ($ext22 == null ? 43 : $ext22.hashCode());
        final Object $ext23 = this.getExt23();
        result = result * PRIME + ($ext23 == null ? 43 : $ext23.hashCode());
        final Object $ext24 = this.getExt24();
        result = result * PRIME + ($ext24 == null ? 43 : $ext24.hashCode());
        final Object $ext25 = this.getExt25();
        result = result * PRIME + ($ext25 == null ? 43 : $ext25.hashCode());
        // Across 25 multiply steps the int arithmetic overflows, and Java defines this as
        // two's-complement wraparound, so no exception is thrown. Each slot is multiplied by a
        // different power of 59, so swapping the values of ext1 and ext2 usually changes the
        // result.
        return result;
    }

    @Override
    public String toString() {
        // Prints every slot by name in numeric order. String concatenation renders an unset slot
        // as the text null, so an unset slot and a slot holding an empty string look different
        // (ext1=null versus ext1=).
        return "BizorderExtendedAttrs(ext1=" + this.getExt1() + ", ext2=" + this.getExt2() + ", ext3=" + this.getExt3() + ", ext4=" + this.getExt4() + ", ext5=" + this.getExt5() + ", ext6=" + this.getExt6() + ", ext7=" + this.getExt7() + ", ext8=" + this.getExt8() + ", ext9=" + this.getExt9() + ", ext10=" + this.getExt10() + ", ext11=" + this.getExt11() + ", ext12=" + this.getExt12() + ", ext13=" + this.getExt13() + ", ext14=" + this.getExt14() + ", ext15=" + this.getExt15() + ", ext16=" + this.getExt16() + ", ext17=" + this.getExt17() + ", ext18=" + this.getExt18() + ", ext19=" + this.getExt19() + ", ext20=" + this.getExt20() + ", ext21=" + this.getExt21() + ", ext22=" + this.getExt22() + ", ext23=" + this.getExt23() + ", ext24=" + this.getExt24() + ", ext25=" + this.getExt25() + ")";
    }
}
