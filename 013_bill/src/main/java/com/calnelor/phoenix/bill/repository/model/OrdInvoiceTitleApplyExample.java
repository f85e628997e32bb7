/*
 * Builds filter conditions for queries on the table whose columns are named in its methods, plus
 * sort, distinct and paging options. Callers get a Criteria from createCriteria or or(), chain
 * and-methods on it, and each call appends one Criterion holding a SQL fragment such as
 * "buyer_name =" with its values kept apart from the text. The example object holds these Criteria
 * groups in oredCriteria; nothing here renders SQL, so the Criterion flags tell a reader which of
 * four value shapes each entry has. Null arguments are rejected when a criterion is added, not
 * later.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrdInvoiceTitleApplyExample {
    /**
     * Stored verbatim and never parsed or checked here; null means no ordering was set, and
     * clear() puts it back to null.
     */
    protected String orderByClause;

    /**
     * False by default and again after clear(); this class only stores the flag.
     */
    protected boolean distinct;

    /**
     * Created in the constructor and only emptied by clear(), so it is never null; each entry is
     * one Criteria group, kept in the order groups were added.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Null until setLimit is called; no range check is made, so zero or a negative count is stored
     * as given, and clear() does not reset it.
     */
    protected Integer limit;

    /**
     * Same rules as limit: null by default, stored unchecked, and kept across clear().
     */
    protected Integer offset;

    /**
     * Only the group list is set up here; orderByClause, limit and offset start as null and
     * distinct as false.
     */
    public OrdInvoiceTitleApplyExample() {
        oredCriteria = new ArrayList<>();
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public boolean isDistinct() {
        return distinct;
    }

    /**
     * Returns the live list, not a copy, so adding or removing groups through it changes this
     * example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group without checks: a null, or a Criteria already in the list, is added
     * again as a further entry.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Unlike createCriteria, always appends the new group, so the second and later groups of an
     * example should come from here.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Attaches the new group only while the list is empty. Trace: on a fresh example the first
     * call adds group A and the size becomes 1; a second call returns group B but leaves it out of
     * the list, so conditions on B have no effect unless B is passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * Single place where groups are constructed for createCriteria and or(); a subclass can
     * override it to supply its own Criteria.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Empties the groups and resets ordering and distinct so the example can be reused; limit and
     * offset keep their values and must be set to null separately if paging should go away.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Both paging values are plain setters with no link to each other: an offset can be set
     * without a limit and vice versa.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getOffset() {
        return offset;
    }

    /**
     * Holds one group's conditions and every typed filter method. Each and-method appends to
     * criteria and returns this cast to Criteria so calls can be chained; the cast works for
     * Criteria instances, which is what createCriteriaInternal builds, and an instance of any
     * other subclass would throw ClassCastException from these methods.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions in insertion order; calling the same and-method twice adds a duplicate entry
         * rather than replacing the first.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * A group with no conditions reports false, e.g. right after createCriteria before any
         * and-method is called.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Both getters return the same live list, so changes through either are seen by the other
         * and by this group.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used by the IsNull and IsNotNull methods, whose fragment is a complete condition and
         * needs no parameter.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * The property name is used only to build the error message and is not stored; the
         * Criterion gets no type handler. A List argument becomes a list-valued entry and anything
         * else a single value, decided inside Criterion by its runtime type.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null, checked together, so one null bound rejects the whole
         * call; the order of the bounds is not checked, so value1 greater than value2 is stored as
         * given.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * Same pattern for every column from here on: IsNull and IsNotNull add a bare fragment,
         * comparison methods add the column plus operator with one value, In and NotIn a list, and
         * Between and NotBetween two bounds.
         */
        public Criteria andIdIsNull() {
            addCriterion("id is null");
            return (Criteria) this;
        }

        public Criteria andIdIsNotNull() {
            addCriterion("id is not null");
            return (Criteria) this;
        }

        /**
         * Trace: andIdEqualTo(5L) stores condition "id =" with value 5 and singleValue true;
         * andIdEqualTo(null) throws with the message "Value for id cannot be null" before anything
         * is added.
         */
        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotEqualTo(Long value) {
            addCriterion("id <>", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdGreaterThan(Long value) {
            addCriterion("id >", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdGreaterThanOrEqualTo(Long value) {
            addCriterion("id >=", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdLessThan(Long value) {
            addCriterion("id <", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdLessThanOrEqualTo(Long value) {
            addCriterion("id <=", value, "id");
            return (Criteria) this;
        }

        /**
         * A null list is rejected, but an empty list passes the null check and is stored as a
         * list-valued entry; its size is not checked here.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotIn(List<Long> values) {
            addCriterion("id not in", values, "id");
            return (Criteria) this;
        }

        /**
         * Trace: andIdBetween(10L, 20L) stores "id between" with value 10, secondValue 20 and
         * betweenValue true; SQL BETWEEN includes both ends, so ids 10 and 20 match.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andBuyerAddressIsNull() {
            addCriterion("buyer_address is null");
            return (Criteria) this;
        }

        public Criteria andBuyerAddressIsNotNull() {
            addCriterion("buyer_address is not null");
            return (Criteria) this;
        }

        /**
         * String comparisons: equality and ordering use the database's own string comparison, so
         * GreaterThan on text means later in its collation, not longer.
         */
        public Criteria andBuyerAddressEqualTo(String value) {
            addCriterion("buyer_address =", value, "buyerAddress");
            return (Criteria) this;
        }

        public Criteria andBuyerAddressNotEqualTo(String value) {
            addCriterion("buyer_address <>", value, "buyerAddress");
            return (Criteria) this;
        }

        /**
         * Trace: andBuyerAddressGreaterThan("M") adds "buyer_address >" with value "M"; the
         * operator text ends the fragment and the value is kept in the Criterion, not appended to
         * the string.
         */
        public Criteria andBuyerAddressGreaterThan(String value) {
            addCriterion("buyer_address >", value, "buyerAddress");
            return (Criteria) this;
        }

        public Criteria andBuyerAddressGreaterThanOrEqualTo(String value) {
            addCriterion("buyer_address >=", value, "buyerAddress");
            return (Criteria) this;
        }

        public Criteria andBuyerAddressLessThan(String value) {
            addCriterion("buyer_address <", value, "buyerAddress");
            return (Criteria) this;
        }

        public Criteria andBuyerAddressLessThanOrEqualTo(String value) {
            addCriterion("buyer_address <=", value, "buyerAddress");
            return (Criteria) this;
        }

        /**
         * The pattern is stored exactly as passed; no % or _ is added, so
         * andBuyerAddressLike("Road") matches only the exact text while "%Road%" matches any
         * address containing it.
         */
        public Criteria andBuyerAddressLike(String value) {
            addCriterion("buyer_address like", value, "buyerAddress");
            return (Criteria) this;
        }

        public Criteria andBuyerAddressNotLike(String value) {
            addCriterion("buyer_address not like", value, "buyerAddress");
            return (Criteria) this;
        }

        public Criteria andBuyerAddressIn(List<String> values) {
            addCriterion("buyer_address in", values, "buyerAddress");
            return (Criteria) this;
        }

        public Criteria andBuyerAddressNotIn(List<String> values) {
            addCriterion("buyer_address not in", values, "buyerAddress");
            return (Criteria) this;
        }

        /**
         * Like the id range, the address range includes both bounds, and both bounds must be
         * non-null strings.
         */
        public Criteria andBuyerAddressBetween(String value1, String value2) {
            addCriterion("buyer_address between", value1, value2, "buyerAddress");
            return (Criteria) this;
        }

        public Criteria andBuyerAddressNotBetween(String value1, String value2) {
            addCriterion("buyer_address not between", value1, value2, "buyerAddress");
            return (Criteria) this;
        }

        /**
         * buyer_bank_account gets the same fourteen String filters as buyer_address; the value is
         * compared as text, so a leading zero is significant.
         */
        public Criteria andBuyerBankAccountIsNull() {
            addCriterion("buyer_bank_account is null");
            return (Criteria) this;
        }

        public Criteria andBuyerBankAccountIsNotNull() {
            addCriterion("buyer_bank_account is not null");
            return (Criteria) this;
        }

        public Criteria andBuyerBankAccountEqualTo(String value) {
            addCriterion("buyer_bank_account =", value, "buyerBankAccount");
            return (Criteria) this;
        }

        public Criteria andBuyerBankAccountNotEqualTo(String value) {
            addCriterion("buyer_bank_account <>", value, "buyerBankAccount");
            return (Criteria) this;
        }

        public Criteria andBuyerBankAccountGreaterThan(String value) {
            addCriterion("buyer_bank_account >", value, "buyerBankAccount");
            return (Criteria) this;
        }

        public Criteria andBuyerBankAccountGreaterThanOrEqualTo(String value) {
            addCriterion("buyer_bank_account >=", value, "buyerBankAccount");
            return (Criteria) this;
        }

        /**
         * Range filters on an account column compare text, so "1000" is less than "999" here
         * because "1" sorts before "9".
         */
        public Criteria andBuyerBankAccountLessThan(String value) {
            addCriterion("buyer_bank_account <", value, "buyerBankAccount");
            return (Criteria) this;
        }

        public Criteria andBuyerBankAccountLessThanOrEqualTo(String value) {
            addCriterion("buyer_bank_account <=", value, "buyerBankAccount");
            return (Criteria) this;
        }

        public Criteria andBuyerBankAccountLike(String value) {
            addCriterion("buyer_bank_account like", value, "buyerBankAccount");
            return (Criteria) this;
        }

        public Criteria andBuyerBankAccountNotLike(String value) {
            addCriterion("buyer_bank_account not like", value, "buyerBankAccount");
            return (Criteria) this;
        }

        /**
         * Duplicates in the list are stored as given; nothing here removes them or checks for null
         * elements, only a null list is refused.
         */
        public Criteria andBuyerBankAccountIn(List<String> values) {
            addCriterion("buyer_bank_account in", values, "buyerBankAccount");
            return (Criteria) this;
        }

        public Criteria andBuyerBankAccountNotIn(List<String> values) {
            addCriterion("buyer_bank_account not in", values, "buyerBankAccount");
            return (Criteria) this;
        }

        public Criteria andBuyerBankAccountBetween(String value1, String value2) {
            addCriterion("buyer_bank_account between", value1, value2, "buyerBankAccount");
            return (Criteria) this;
        }

        public Criteria andBuyerBankAccountNotBetween(String value1, String value2) {
            addCriterion("buyer_bank_account not between", value1, value2, "buyerBankAccount");
            return (Criteria) this;
        }

        /**
         * In SQL a null column satisfies neither = nor <>, and null cannot be passed as a value
         * here, so rows with no bank name are reached only through andBuyerBankNameIsNull.
         */
        public Criteria andBuyerBankNameIsNull() {
            addCriterion("buyer_bank_name is null");
            return (Criteria) this;
        }

        public Criteria andBuyerBankNameIsNotNull() {
            addCriterion("buyer_bank_name is not null");
            return (Criteria) this;
        }

        public Criteria andBuyerBankNameEqualTo(String value) {
            addCriterion("buyer_bank_name =", value, "buyerBankName");
            return (Criteria) this;
        }

        public Criteria andBuyerBankNameNotEqualTo(String value) {
            addCriterion("buyer_bank_name <>", value, "buyerBankName");
            return (Criteria) this;
        }

        public Criteria andBuyerBankNameGreaterThan(String value) {
            addCriterion("buyer_bank_name >", value, "buyerBankName");
            return (Criteria) this;
        }

        public Criteria andBuyerBankNameGreaterThanOrEqualTo(String value) {
            addCriterion("buyer_bank_name >=", value, "buyerBankName");
            return (Criteria) this;
        }

        public Criteria andBuyerBankNameLessThan(String value) {
            addCriterion("buyer_bank_name <", value, "buyerBankName");
            return (Criteria) this;
        }

        public Criteria andBuyerBankNameLessThanOrEqualTo(String value) {
            addCriterion("buyer_bank_name <=", value, "buyerBankName");
            return (Criteria) this;
        }

        /**
         * This class offers nothing extra for case-insensitive matching; whether LIKE ignores case
         * depends on the database collation.
         */
        public Criteria andBuyerBankNameLike(String value) {
            addCriterion("buyer_bank_name like", value, "buyerBankName");
            return (Criteria) this;
        }

        public Criteria andBuyerBankNameNotLike(String value) {
            addCriterion("buyer_bank_name not like", value, "buyerBankName");
            return (Criteria) this;
        }

        public Criteria andBuyerBankNameIn(List<String> values) {
            addCriterion("buyer_bank_name in", values, "buyerBankName");
            return (Criteria) this;
        }

        public Criteria andBuyerBankNameNotIn(List<String> values) {
            addCriterion("buyer_bank_name not in", values, "buyerBankName");
            return (Criteria) this;
        }

        public Criteria andBuyerBankNameBetween(String value1, String value2) {
            addCriterion("buyer_bank_name between", value1, value2, "buyerBankName");
            return (Criteria) this;
        }

        public Criteria andBuyerBankNameNotBetween(String value1, String value2) {
            addCriterion("buyer_bank_name not between", value1, value2, "buyerBankName");
            return (Criteria) this;
        }

        /**
         * Trace of the failing path: andBuyerNameEqualTo(null) reaches addCriterion with property
         * "buyerName" and throws RuntimeException "Value for buyerName cannot be null"; the group
         * is left unchanged.
         */
        public Criteria andBuyerNameIsNull() {
            addCriterion("buyer_name is null");
            return (Criteria) this;
        }

        public Criteria andBuyerNameIsNotNull() {
            addCriterion("buyer_name is not null");
            return (Criteria) this;
        }

        public Criteria andBuyerNameEqualTo(String value) {
            addCriterion("buyer_name =", value, "buyerName");
            return (Criteria) this;
        }

        public Criteria andBuyerNameNotEqualTo(String value) {
            addCriterion("buyer_name <>", value, "buyerName");
            return (Criteria) this;
        }

        public Criteria andBuyerNameGreaterThan(String value) {
            addCriterion("buyer_name >", value, "buyerName");
            return (Criteria) this;
        }

        public Criteria andBuyerNameGreaterThanOrEqualTo(String value) {
            addCriterion("buyer_name >=", value, "buyerName");
            return (Criteria) this;
        }

        public Criteria andBuyerNameLessThan(String value) {
            addCriterion("buyer_name <", value, "buyerName");
            return (Criteria) this;
        }

        public Criteria andBuyerNameLessThanOrEqualTo(String value) {
            addCriterion("buyer_name <=", value, "buyerName");
            return (Criteria) this;
        }

        /**
         * Trace: andBuyerNameLike("Li%") adds "buyer_name like" with value "Li%", matching names
         * that start with Li; andBuyerNameNotLike("Li%") keeps the rest, except rows with a null
         * name.
         */
        public Criteria andBuyerNameLike(String value) {
            addCriterion("buyer_name like", value, "buyerName");
            return (Criteria) this;
        }

        public Criteria andBuyerNameNotLike(String value) {
            addCriterion("buyer_name not like", value, "buyerName");
            return (Criteria) this;
        }

        public Criteria andBuyerNameIn(List<String> values) {
            addCriterion("buyer_name in", values, "buyerName");
            return (Criteria) this;
        }

        public Criteria andBuyerNameNotIn(List<String> values) {
            addCriterion("buyer_name not in", values, "buyerName");
            return (Criteria) this;
        }

        /**
         * For text ranges the bounds are compared as strings: andBuyerNameBetween("A", "C") takes
         * names sorting from A through C itself, so a name like "Cat" sorts after "C" and falls
         * outside.
         */
        public Criteria andBuyerNameBetween(String value1, String value2) {
            addCriterion("buyer_name between", value1, value2, "buyerName");
            return (Criteria) this;
        }

        public Criteria andBuyerNameNotBetween(String value1, String value2) {
            addCriterion("buyer_name not between", value1, value2, "buyerName");
            return (Criteria) this;
        }

        /**
         * buyer_tax_no is filtered as text like the other buyer columns; property "buyerTaxNo"
         * appears only in null-value error messages.
         */
        public Criteria andBuyerTaxNoIsNull() {
            addCriterion("buyer_tax_no is null");
            return (Criteria) this;
        }

        public Criteria andBuyerTaxNoIsNotNull() {
            addCriterion("buyer_tax_no is not null");
            return (Criteria) this;
        }

        public Criteria andBuyerTaxNoEqualTo(String value) {
            addCriterion("buyer_tax_no =", value, "buyerTaxNo");
            return (Criteria) this;
        }

        public Criteria andBuyerTaxNoNotEqualTo(String value) {
            addCriterion("buyer_tax_no <>", value, "buyerTaxNo");
            return (Criteria) this;
        }

        public Criteria andBuyerTaxNoGreaterThan(String value) {
            addCriterion("buyer_tax_no >", value, "buyerTaxNo");
            return (Criteria) this;
        }

        public Criteria andBuyerTaxNoGreaterThanOrEqualTo(String value) {
            addCriterion("buyer_tax_no >=", value, "buyerTaxNo");
            return (Criteria) this;
        }

        public Criteria andBuyerTaxNoLessThan(String value) {
            addCriterion("buyer_tax_no <", value, "buyerTaxNo");
            return (Criteria) this;
        }

        public Criteria andBuyerTaxNoLessThanOrEqualTo(String value) {
            addCriterion("buyer_tax_no <=", value, "buyerTaxNo");
            return (Criteria) this;
        }

        public Criteria andBuyerTaxNoLike(String value) {
            addCriterion("buyer_tax_no like", value, "buyerTaxNo");
            return (Criteria) this;
        }

        public Criteria andBuyerTaxNoNotLike(String value) {
            addCriterion("buyer_tax_no not like", value, "buyerTaxNo");
            return (Criteria) this;
        }

        /**
         * andBuyerTaxNoIn(list) adds one entry for the whole list rather than one per tax number.
         */
        public Criteria andBuyerTaxNoIn(List<String> values) {
            addCriterion("buyer_tax_no in", values, "buyerTaxNo");
            return (Criteria) this;
        }

        public Criteria andBuyerTaxNoNotIn(List<String> values) {
            addCriterion("buyer_tax_no not in", values, "buyerTaxNo");
            return (Criteria) this;
        }

        public Criteria andBuyerTaxNoBetween(String value1, String value2) {
            addCriterion("buyer_tax_no between", value1, value2, "buyerTaxNo");
            return (Criteria) this;
        }

        public Criteria andBuyerTaxNoNotBetween(String value1, String value2) {
            addCriterion("buyer_tax_no not between", value1, value2, "buyerTaxNo");
            return (Criteria) this;
        }

        /**
         * buyer_tel is a String column, so numeric-looking ranges compare character by character:
         * "9" sorts after "10".
         */
        public Criteria andBuyerTelIsNull() {
            addCriterion("buyer_tel is null");
            return (Criteria) this;
        }

        public Criteria andBuyerTelIsNotNull() {
            addCriterion("buyer_tel is not null");
            return (Criteria) this;
        }

        /**
         * Equality on buyer_tel needs the exact stored text; a space or dash difference makes two
         * numbers unequal.
         */
        public Criteria andBuyerTelEqualTo(String value) {
            addCriterion("buyer_tel =", value, "buyerTel");
            return (Criteria) this;
        }

        public Criteria andBuyerTelNotEqualTo(String value) {
            addCriterion("buyer_tel <>", value, "buyerTel");
            return (Criteria) this;
        }

        public Criteria andBuyerTelGreaterThan(String value) {
            addCriterion("buyer_tel >", value, "buyerTel");
            return (Criteria) this;
        }

        public Criteria andBuyerTelGreaterThanOrEqualTo(String value) {
            addCriterion("buyer_tel >=", value, "buyerTel");
            return (Criteria) this;
        }

        public Criteria andBuyerTelLessThan(String value) {
            addCriterion("buyer_tel <", value, "buyerTel");
            return (Criteria) this;
        }

        public Criteria andBuyerTelLessThanOrEqualTo(String value) {
            addCriterion("buyer_tel <=", value, "buyerTel");
            return (Criteria) this;
        }

        public Criteria andBuyerTelLike(String value) {
            addCriterion("buyer_tel like", value, "buyerTel");
            return (Criteria) this;
        }

        public Criteria andBuyerTelNotLike(String value) {
            addCriterion("buyer_tel not like", value, "buyerTel");
            return (Criteria) this;
        }

        public Criteria andBuyerTelIn(List<String> values) {
            addCriterion("buyer_tel in", values, "buyerTel");
            return (Criteria) this;
        }

        public Criteria andBuyerTelNotIn(List<String> values) {
            addCriterion("buyer_tel not in", values, "buyerTel");
            return (Criteria) this;
        }

        public Criteria andBuyerTelBetween(String value1, String value2) {
            addCriterion("buyer_tel between", value1, value2, "buyerTel");
            return (Criteria) this;
        }

        public Criteria andBuyerTelNotBetween(String value1, String value2) {
            addCriterion("buyer_tel not between", value1, value2, "buyerTel");
            return (Criteria) this;
        }

        /**
         * create_time filters take java.util.Date; the Date object is stored by reference, so
         * changing it after the call changes the stored criterion value.
         */
        public Criteria andCreateTimeIsNull() {
            addCriterion("create_time is null");
            return (Criteria) this;
        }

        public Criteria andCreateTimeIsNotNull() {
            addCriterion("create_time is not null");
            return (Criteria) this;
        }

        public Criteria andCreateTimeEqualTo(Date value) {
            addCriterion("create_time =", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotEqualTo(Date value) {
            addCriterion("create_time <>", value, "createTime");
            return (Criteria) this;
        }

        /**
         * Strict comparison: andCreateTimeGreaterThan(t) leaves out rows created exactly at t; use
         * GreaterThanOrEqualTo to include them.
         */
        public Criteria andCreateTimeGreaterThan(Date value) {
            addCriterion("create_time >", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("create_time >=", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeLessThan(Date value) {
            addCriterion("create_time <", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            addCriterion("create_time <=", value, "createTime");
            return (Criteria) this;
        }

        /**
         * create_time, a Date column, offers twelve filters: there are no Like or NotLike methods.
         */
        public Criteria andCreateTimeIn(List<Date> values) {
            addCriterion("create_time in", values, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotIn(List<Date> values) {
            addCriterion("create_time not in", values, "createTime");
            return (Criteria) this;
        }

        /**
         * Both bounds are included by SQL BETWEEN; to take one whole day, pass the start of the
         * day and the last instant before the next, or pair GreaterThanOrEqualTo with LessThan
         * instead.
         */
        public Criteria andCreateTimeBetween(Date value1, Date value2) {
            addCriterion("create_time between", value1, value2, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotBetween(Date value1, Date value2) {
            addCriterion("create_time not between", value1, value2, "createTime");
            return (Criteria) this;
        }

        /**
         * credential_type is an Integer column with the twelve non-pattern filters; what each
         * number means is not defined in this class.
         */
        public Criteria andCredentialTypeIsNull() {
            addCriterion("credential_type is null");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeIsNotNull() {
            addCriterion("credential_type is not null");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeEqualTo(Integer value) {
            addCriterion("credential_type =", value, "credentialType");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeNotEqualTo(Integer value) {
            addCriterion("credential_type <>", value, "credentialType");
            return (Criteria) this;
        }

        /**
         * Integer comparisons are numeric here, unlike the String columns, so 10 is greater than
         * 9.
         */
        public Criteria andCredentialTypeGreaterThan(Integer value) {
            addCriterion("credential_type >", value, "credentialType");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("credential_type >=", value, "credentialType");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeLessThan(Integer value) {
            addCriterion("credential_type <", value, "credentialType");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeLessThanOrEqualTo(Integer value) {
            addCriterion("credential_type <=", value, "credentialType");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeIn(List<Integer> values) {
            addCriterion("credential_type in", values, "credentialType");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeNotIn(List<Integer> values) {
            addCriterion("credential_type not in", values, "credentialType");
            return (Criteria) this;
        }

        /**
         * Trace: andCredentialTypeBetween(1, 3) stores 1 and 3 as value and secondValue, autoboxed
         * to Integer; passing a null Integer for either throws "Between values for credentialType
         * cannot be null".
         */
        public Criteria andCredentialTypeBetween(Integer value1, Integer value2) {
            addCriterion("credential_type between", value1, value2, "credentialType");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("credential_type not between", value1, value2, "credentialType");
            return (Criteria) this;
        }

        /**
         * custom_field_value is matched as plain text; this class does not split or interpret its
         * contents.
         */
        public Criteria andCustomFieldValueIsNull() {
            addCriterion("custom_field_value is null");
            return (Criteria) this;
        }

        public Criteria andCustomFieldValueIsNotNull() {
            addCriterion("custom_field_value is not null");
            return (Criteria) this;
        }

        public Criteria andCustomFieldValueEqualTo(String value) {
            addCriterion("custom_field_value =", value, "customFieldValue");
            return (Criteria) this;
        }

        public Criteria andCustomFieldValueNotEqualTo(String value) {
            addCriterion("custom_field_value <>", value, "customFieldValue");
            return (Criteria) this;
        }

        public Criteria andCustomFieldValueGreaterThan(String value) {
            addCriterion("custom_field_value >", value, "customFieldValue");
            return (Criteria) this;
        }

        public Criteria andCustomFieldValueGreaterThanOrEqualTo(String value) {
            addCriterion("custom_field_value >=", value, "customFieldValue");
            return (Criteria) this;
        }

        public Criteria andCustomFieldValueLessThan(String value) {
            addCriterion("custom_field_value <", value, "customFieldValue");
            return (Criteria) this;
        }

        public Criteria andCustomFieldValueLessThanOrEqualTo(String value) {
            addCriterion("custom_field_value <=", value, "customFieldValue");
            return (Criteria) this;
        }

        public Criteria andCustomFieldValueLike(String value) {
            addCriterion("custom_field_value like", value, "customFieldValue");
            return (Criteria) this;
        }

        public Criteria andCustomFieldValueNotLike(String value) {
            addCriterion("custom_field_value not like", value, "customFieldValue");
            return (Criteria) this;
        }

        /**
         * andCustomFieldValueIn matches whole values only; a value that merely contains one of the
         * list items is not matched, which needs Like.
         */
        public Criteria andCustomFieldValueIn(List<String> values) {
            addCriterion("custom_field_value in", values, "customFieldValue");
            return (Criteria) this;
        }

        public Criteria andCustomFieldValueNotIn(List<String> values) {
            addCriterion("custom_field_value not in", values, "customFieldValue");
            return (Criteria) this;
        }

        public Criteria andCustomFieldValueBetween(String value1, String value2) {
            addCriterion("custom_field_value between", value1, value2, "customFieldValue");
            return (Criteria) this;
        }

        public Criteria andCustomFieldValueNotBetween(String value1, String value2) {
            addCriterion("custom_field_value not between", value1, value2, "customFieldValue");
            return (Criteria) this;
        }

        /**
         * delete_flag comparisons cannot use null: to select rows where the flag is unset, call
         * andDeleteFlagIsNull, since andDeleteFlagEqualTo(null) throws rather than matching nulls.
         */
        public Criteria andDeleteFlagIsNull() {
            addCriterion("delete_flag is null");
            return (Criteria) this;
        }

        public Criteria andDeleteFlagIsNotNull() {
            addCriterion("delete_flag is not null");
            return (Criteria) this;
        }

        public Criteria andDeleteFlagEqualTo(Integer value) {
            addCriterion("delete_flag =", value, "deleteFlag");
            return (Criteria) this;
        }

        /**
         * A row whose delete_flag is null satisfies neither = nor <> in SQL, so
         * andDeleteFlagNotEqualTo(1) skips such rows; add a separate group with
         * andDeleteFlagIsNull through or() if they are wanted.
         */
        public Criteria andDeleteFlagNotEqualTo(Integer value) {
            addCriterion("delete_flag <>", value, "deleteFlag");
            return (Criteria) this;
        }

        public Criteria andDeleteFlagGreaterThan(Integer value) {
            addCriterion("delete_flag >", value, "deleteFlag");
            return (Criteria) this;
        }

        public Criteria andDeleteFlagGreaterThanOrEqualTo(Integer value) {
            addCriterion("delete_flag >=", value, "deleteFlag");
            return (Criteria) this;
        }

        public Criteria andDeleteFlagLessThan(Integer value) {
            addCriterion("delete_flag <", value, "deleteFlag");
            return (Criteria) this;
        }

        public Criteria andDeleteFlagLessThanOrEqualTo(Integer value) {
            addCriterion("delete_flag <=", value, "deleteFlag");
            return (Criteria) this;
        }

        /**
         * Trace: andDeleteFlagIn(Arrays.asList(0, 1)) stores one list-valued Criterion; a null
         * element inside the list is not caught here.
         */
        public Criteria andDeleteFlagIn(List<Integer> values) {
            addCriterion("delete_flag in", values, "deleteFlag");
            return (Criteria) this;
        }

        public Criteria andDeleteFlagNotIn(List<Integer> values) {
            addCriterion("delete_flag not in", values, "deleteFlag");
            return (Criteria) this;
        }

        public Criteria andDeleteFlagBetween(Integer value1, Integer value2) {
            addCriterion("delete_flag between", value1, value2, "deleteFlag");
            return (Criteria) this;
        }

        public Criteria andDeleteFlagNotBetween(Integer value1, Integer value2) {
            addCriterion("delete_flag not between", value1, value2, "deleteFlag");
            return (Criteria) this;
        }

        /**
         * invoice_type is a String column, not an Integer like credential_type and purchaser_type,
         * so it also gets the Like and NotLike filters.
         */
        public Criteria andInvoiceTypeIsNull() {
            addCriterion("invoice_type is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeIsNotNull() {
            addCriterion("invoice_type is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeEqualTo(String value) {
            addCriterion("invoice_type =", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotEqualTo(String value) {
            addCriterion("invoice_type <>", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeGreaterThan(String value) {
            addCriterion("invoice_type >", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeGreaterThanOrEqualTo(String value) {
            addCriterion("invoice_type >=", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeLessThan(String value) {
            addCriterion("invoice_type <", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeLessThanOrEqualTo(String value) {
            addCriterion("invoice_type <=", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeLike(String value) {
            addCriterion("invoice_type like", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotLike(String value) {
            addCriterion("invoice_type not like", value, "invoiceType");
            return (Criteria) this;
        }

        /**
         * Trace: andInvoiceTypeNotIn(list) stores "invoice_type not in" with listValue true; rows
         * with a null invoice_type are not selected by NOT IN in SQL.
         */
        public Criteria andInvoiceTypeIn(List<String> values) {
            addCriterion("invoice_type in", values, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotIn(List<String> values) {
            addCriterion("invoice_type not in", values, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeBetween(String value1, String value2) {
            addCriterion("invoice_type between", value1, value2, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotBetween(String value1, String value2) {
            addCriterion("invoice_type not between", value1, value2, "invoiceType");
            return (Criteria) this;
        }

        /**
         * notice_mail takes String filters; Like patterns are passed through unchanged, so an
         * underscore in an address acts as a single-character wildcard unless escaped.
         */
        public Criteria andNoticeMailIsNull() {
            addCriterion("notice_mail is null");
            return (Criteria) this;
        }

        public Criteria andNoticeMailIsNotNull() {
            addCriterion("notice_mail is not null");
            return (Criteria) this;
        }

        public Criteria andNoticeMailEqualTo(String value) {
            addCriterion("notice_mail =", value, "noticeMail");
            return (Criteria) this;
        }

        public Criteria andNoticeMailNotEqualTo(String value) {
            addCriterion("notice_mail <>", value, "noticeMail");
            return (Criteria) this;
        }

        public Criteria andNoticeMailGreaterThan(String value) {
            addCriterion("notice_mail >", value, "noticeMail");
            return (Criteria) this;
        }

        public Criteria andNoticeMailGreaterThanOrEqualTo(String value) {
            addCriterion("notice_mail >=", value, "noticeMail");
            return (Criteria) this;
        }

        public Criteria andNoticeMailLessThan(String value) {
            addCriterion("notice_mail <", value, "noticeMail");
            return (Criteria) this;
        }

        public Criteria andNoticeMailLessThanOrEqualTo(String value) {
            addCriterion("notice_mail <=", value, "noticeMail");
            return (Criteria) this;
        }

        /**
         * Same pass-through rule as the other Like methods: the caller supplies every wildcard,
         * e.g. "%" followed by a suffix to match addresses ending in that suffix.
         */
        public Criteria andNoticeMailLike(String value) {
            addCriterion("notice_mail like", value, "noticeMail");
            return (Criteria) this;
        }

        public Criteria andNoticeMailNotLike(String value) {
            addCriterion("notice_mail not like", value, "noticeMail");
            return (Criteria) this;
        }

        public Criteria andNoticeMailIn(List<String> values) {
            addCriterion("notice_mail in", values, "noticeMail");
            return (Criteria) this;
        }

        public Criteria andNoticeMailNotIn(List<String> values) {
            addCriterion("notice_mail not in", values, "noticeMail");
            return (Criteria) this;
        }

        public Criteria andNoticeMailBetween(String value1, String value2) {
            addCriterion("notice_mail between", value1, value2, "noticeMail");
            return (Criteria) this;
        }

        public Criteria andNoticeMailNotBetween(String value1, String value2) {
            addCriterion("notice_mail not between", value1, value2, "noticeMail");
            return (Criteria) this;
        }

        /**
         * notice_phone is stored and compared as text, so andNoticePhoneEqualTo needs the exact
         * formatting held in the column.
         */
        public Criteria andNoticePhoneIsNull() {
            addCriterion("notice_phone is null");
            return (Criteria) this;
        }

        public Criteria andNoticePhoneIsNotNull() {
            addCriterion("notice_phone is not null");
            return (Criteria) this;
        }

        public Criteria andNoticePhoneEqualTo(String value) {
            addCriterion("notice_phone =", value, "noticePhone");
            return (Criteria) this;
        }

        public Criteria andNoticePhoneNotEqualTo(String value) {
            addCriterion("notice_phone <>", value, "noticePhone");
            return (Criteria) this;
        }

        public Criteria andNoticePhoneGreaterThan(String value) {
            addCriterion("notice_phone >", value, "noticePhone");
            return (Criteria) this;
        }

        public Criteria andNoticePhoneGreaterThanOrEqualTo(String value) {
            addCriterion("notice_phone >=", value, "noticePhone");
            return (Criteria) this;
        }

        public Criteria andNoticePhoneLessThan(String value) {
            addCriterion("notice_phone <", value, "noticePhone");
            return (Criteria) this;
        }

        public Criteria andNoticePhoneLessThanOrEqualTo(String value) {
            addCriterion("notice_phone <=", value, "noticePhone");
            return (Criteria) this;
        }

        /**
         * A pattern such as "%1234" matches phone values ending in those digits, since the column
         * is text.
         */
        public Criteria andNoticePhoneLike(String value) {
            addCriterion("notice_phone like", value, "noticePhone");
            return (Criteria) this;
        }

        public Criteria andNoticePhoneNotLike(String value) {
            addCriterion("notice_phone not like", value, "noticePhone");
            return (Criteria) this;
        }

        public Criteria andNoticePhoneIn(List<String> values) {
            addCriterion("notice_phone in", values, "noticePhone");
            return (Criteria) this;
        }

        public Criteria andNoticePhoneNotIn(List<String> values) {
            addCriterion("notice_phone not in", values, "noticePhone");
            return (Criteria) this;
        }

        public Criteria andNoticePhoneBetween(String value1, String value2) {
            addCriterion("notice_phone between", value1, value2, "noticePhone");
            return (Criteria) this;
        }

        public Criteria andNoticePhoneNotBetween(String value1, String value2) {
            addCriterion("notice_phone not between", value1, value2, "noticePhone");
            return (Criteria) this;
        }

        /**
         * org_id filters take Long; an int literal must be written with an L suffix or boxed as
         * Long, since int does not autobox to Long.
         */
        public Criteria andOrgIdIsNull() {
            addCriterion("org_id is null");
            return (Criteria) this;
        }

        public Criteria andOrgIdIsNotNull() {
            addCriterion("org_id is not null");
            return (Criteria) this;
        }

        public Criteria andOrgIdEqualTo(Long value) {
            addCriterion("org_id =", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdNotEqualTo(Long value) {
            addCriterion("org_id <>", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdGreaterThan(Long value) {
            addCriterion("org_id >", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdGreaterThanOrEqualTo(Long value) {
            addCriterion("org_id >=", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdLessThan(Long value) {
            addCriterion("org_id <", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdLessThanOrEqualTo(Long value) {
            addCriterion("org_id <=", value, "orgId");
            return (Criteria) this;
        }

        /**
         * Trace: andOrgIdIn(Arrays.asList(1L, 2L)) stores "org_id in" with the list as value and
         * listValue true; a List<Integer> does not compile here.
         */
        public Criteria andOrgIdIn(List<Long> values) {
            addCriterion("org_id in", values, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdNotIn(List<Long> values) {
            addCriterion("org_id not in", values, "orgId");
            return (Criteria) this;
        }

        /**
         * Between on org_id needs two Long bounds; both are stored boxed, and a null on either
         * side throws before anything is added.
         */
        public Criteria andOrgIdBetween(Long value1, Long value2) {
            addCriterion("org_id between", value1, value2, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdNotBetween(Long value1, Long value2) {
            addCriterion("org_id not between", value1, value2, "orgId");
            return (Criteria) this;
        }

        /**
         * purchaser_type is an Integer column with the same twelve filters as credential_type.
         */
        public Criteria andPurchaserTypeIsNull() {
            addCriterion("purchaser_type is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeIsNotNull() {
            addCriterion("purchaser_type is not null");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeEqualTo(Integer value) {
            addCriterion("purchaser_type =", value, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeNotEqualTo(Integer value) {
            addCriterion("purchaser_type <>", value, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeGreaterThan(Integer value) {
            addCriterion("purchaser_type >", value, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("purchaser_type >=", value, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeLessThan(Integer value) {
            addCriterion("purchaser_type <", value, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeLessThanOrEqualTo(Integer value) {
            addCriterion("purchaser_type <=", value, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeIn(List<Integer> values) {
            addCriterion("purchaser_type in", values, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeNotIn(List<Integer> values) {
            addCriterion("purchaser_type not in", values, "purchaserType");
            return (Criteria) this;
        }

        /**
         * Trace: andPurchaserTypeNotBetween(2, 4) keeps rows whose value is below 2 or above 4;
         * values 2, 3 and 4 are excluded.
         */
        public Criteria andPurchaserTypeBetween(Integer value1, Integer value2) {
            addCriterion("purchaser_type between", value1, value2, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("purchaser_type not between", value1, value2, "purchaserType");
            return (Criteria) this;
        }

        /**
         * Unlike every other column here, source is written with backtick identifier quotes in all
         * twelve of its fragments; keep them when editing, and note the error messages use the
         * bare property name source.
         */
        public Criteria andSourceIsNull() {
            addCriterion("`source` is null");
            return (Criteria) this;
        }

        public Criteria andSourceIsNotNull() {
            addCriterion("`source` is not null");
            return (Criteria) this;
        }

        public Criteria andSourceEqualTo(Integer value) {
            addCriterion("`source` =", value, "source");
            return (Criteria) this;
        }

        public Criteria andSourceNotEqualTo(Integer value) {
            addCriterion("`source` <>", value, "source");
            return (Criteria) this;
        }

        public Criteria andSourceGreaterThan(Integer value) {
            addCriterion("`source` >", value, "source");
            return (Criteria) this;
        }

        public Criteria andSourceGreaterThanOrEqualTo(Integer value) {
            addCriterion("`source` >=", value, "source");
            return (Criteria) this;
        }

        public Criteria andSourceLessThan(Integer value) {
            addCriterion("`source` <", value, "source");
            return (Criteria) this;
        }

        public Criteria andSourceLessThanOrEqualTo(Integer value) {
            addCriterion("`source` <=", value, "source");
            return (Criteria) this;
        }

        public Criteria andSourceIn(List<Integer> values) {
            addCriterion("`source` in", values, "source");
            return (Criteria) this;
        }

        public Criteria andSourceNotIn(List<Integer> values) {
            addCriterion("`source` not in", values, "source");
            return (Criteria) this;
        }

        /**
         * The backticks stay inside the condition for range filters too, e.g. "`source` between"
         * with value and secondValue as the bounds.
         */
        public Criteria andSourceBetween(Integer value1, Integer value2) {
            addCriterion("`source` between", value1, value2, "source");
            return (Criteria) this;
        }

        public Criteria andSourceNotBetween(Integer value1, Integer value2) {
            addCriterion("`source` not between", value1, value2, "source");
            return (Criteria) this;
        }

        /**
         * update_time mirrors create_time: Date values, twelve filters, and both bounds included
         * by Between.
         */
        public Criteria andUpdateTimeIsNull() {
            addCriterion("update_time is null");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeIsNotNull() {
            addCriterion("update_time is not null");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeEqualTo(Date value) {
            addCriterion("update_time =", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotEqualTo(Date value) {
            addCriterion("update_time <>", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeGreaterThan(Date value) {
            addCriterion("update_time >", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("update_time >=", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeLessThan(Date value) {
            addCriterion("update_time <", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeLessThanOrEqualTo(Date value) {
            addCriterion("update_time <=", value, "updateTime");
            return (Criteria) this;
        }

        /**
         * A Date list is stored by reference like single values; later changes to the list change
         * the stored criterion.
         */
        public Criteria andUpdateTimeIn(List<Date> values) {
            addCriterion("update_time in", values, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotIn(List<Date> values) {
            addCriterion("update_time not in", values, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeBetween(Date value1, Date value2) {
            addCriterion("update_time between", value1, value2, "updateTime");
            return (Criteria) this;
        }

        /**
         * Last filter of the group; a new column needs its own methods added here following the
         * same condition, value and property pattern.
         */
        public Criteria andUpdateTimeNotBetween(Date value1, Date value2) {
            addCriterion("update_time not between", value1, value2, "updateTime");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type returned by every and-method; it adds nothing to GeneratedCriteria.
     */
    public static class Criteria extends GeneratedCriteria {
        /**
         * Protected, so groups come from createCriteria, or() or createCriteriaInternal, or from
         * code in the same package or a subclass.
         */
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition of a group. Each constructor sets exactly one of noValue, singleValue,
     * listValue and betweenValue, and that flag tells a reader whether value and secondValue are
     * unused, one value, a List, or two bounds.
     */
    public static class Criterion {
        /**
         * SQL text with column and operator, e.g. "buyer_name like", or a whole test such as "id
         * is null"; values are never merged into it.
         */
        private String condition;

        /**
         * Holds the single value or List, or the lower bound for a between; null in the noValue
         * shape.
         */
        private Object value;

        /**
         * Set only by the between constructors; null for every other shape.
         */
        private Object secondValue;

        /**
         * Java starts all four flags false; the constructor that runs sets one of them true, and
         * the flags are never changed afterwards because there are no setters.
         */
        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Always null on the paths through addCriterion; only the three-argument and four-argument
         * typeHandler constructors can set it, and only from this class, subclasses or the same
         * package.
         */
        private String typeHandler;

        /**
         * Read-only accessors: with no setters, a Criterion is fixed after construction apart from
         * mutable objects held in value or secondValue.
         */
        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }

        public Object getSecondValue() {
            return secondValue;
        }

        public boolean isNoValue() {
            return noValue;
        }

        public boolean isSingleValue() {
            return singleValue;
        }

        public boolean isBetweenValue() {
            return betweenValue;
        }

        public boolean isListValue() {
            return listValue;
        }

        public String getTypeHandler() {
            return typeHandler;
        }

        /**
         * noValue shape: value and secondValue stay null and the condition is the whole test.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * The runtime type decides the shape. Trace: a List of two names sets listValue; a String
         * or a Date sets singleValue. Any other Collection, such as a Set, is not a List and
         * becomes a single value.
         */
        protected Criterion(String condition, Object value, String typeHandler) {
            super();
            this.condition = condition;
            this.value = value;
            this.typeHandler = typeHandler;
            if (value instanceof List<?>) {
                this.listValue = true;
            } else {
                this.singleValue = true;
            }
        }

        /**
         * Used by addCriterion(condition, value, property), which is why its Criterion never
         * carries a type handler.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * betweenValue shape; value is the lower argument as passed and secondValue the upper,
         * with no ordering or null check here, the null check being done by addCriterion.
         */
        protected Criterion(String condition, Object value, Object secondValue, String typeHandler) {
            super();
            this.condition = condition;
            this.value = value;
            this.secondValue = secondValue;
            this.typeHandler = typeHandler;
            this.betweenValue = true;
        }

        /**
         * Called by the four-argument addCriterion for Between and NotBetween.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
