/*
 * Describes a query over bill trace data rows as a list of criteria groups plus optional order-by
 * text, a distinct flag, and limit and offset values, all of which are read back through getters.
 * Callers get a Criteria from createCriteria() or or(), then chain and-methods on it; each
 * and-method appends one Criterion whose condition is a SQL fragment such as "trace_id =" or
 * "retry_attempts between". GeneratedCriteria rejects null values before a Criterion is built.
 * Criterion records which of four shapes it has: no value, one value, a list, or a pair of bounds.
 * Nothing here renders SQL; the class only collects conditions in the order they were added.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillTraceDataExample {
    /**
     * Stored as raw text with no parsing or checking; it is null until set and again after
     * clear().
     */
    protected String orderByClause;

    /**
     * Defaults to false, and clear() resets it to false.
     */
    protected boolean distinct;

    /**
     * Each entry is one Criteria group, kept in insertion order. The constructor creates the list
     * and no method here reassigns it, so the methods below can use it without a null check.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Null means no limit was set; nothing stops a zero or negative value from being stored.
     */
    protected Integer limit;

    /**
     * Null means no offset was set; like limit, it is not range-checked and clear() leaves it
     * alone.
     */
    protected Integer offset;

    public BillTraceDataExample() {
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
     * Returns the live list, not a copy, so a caller that adds or removes entries changes this
     * example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group as is, even if it is already in the list or holds no conditions. A
     * Criteria returned by a second createCriteria() call becomes part of this example only when
     * passed here.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always creates and registers a new empty group and returns it, so the caller can chain
     * and-methods that fill that group.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only when the list is empty. For example, the first call sees size 0
     * and adds the group, giving size 1. A second call sees size 1, so its Criteria is returned
     * but never added, and conditions put on it stay out of this example unless it is passed to
     * or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The one factory used by both createCriteria() and or(); being protected, it can be
     * overridden to supply a different Criteria instance.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Empties the group list and resets the order-by text and the distinct flag. Limit and offset
     * keep whatever values they had.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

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
     * Holds one group's conditions and supplies the per-column and-methods. Each of them appends
     * to criteria and returns this group cast to Criteria, which is the subclass created by
     * createCriteriaInternal, so calls chain, e.g.
     * createCriteria().andTenantIdEqualTo(7L).andProcessFlagEqualTo(0) leaves two Criterion
     * entries in one group.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions in the order the and-methods were called. The constructor creates the list
         * and nothing here reassigns it.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added. A group from createCriteria() or or()
         * with no and-calls yet returns false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * getAllCriteria and getCriteria return the same live list, so edits made through either
         * are seen through both.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for conditions that carry no value, such as "created_at is null". Only the
         * condition text is checked for null, and every and-method passes a literal here, so those
         * calls do not throw.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Checks only the value for null; the property name goes into the error message and is not
         * stored. Example: andIdEqualTo(null) throws RuntimeException with "Value for id cannot be
         * null", while an empty List passes because it is not null.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            // The two-argument Criterion constructor leaves typeHandler null and marks the
            // Criterion as a list or single value by the runtime type of value.
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null, but their order is not checked, so a call such as
         * between(10, 5) is stored exactly as given.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            // value1 and value2 have static type Object here, which selects the secondValue
            // constructor rather than the one that takes a typeHandler String.
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The is-null and is-not-null methods take no argument and go through the one-argument
         * addCriterion, so the resulting Criterion has noValue set and both values null.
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
         * The third argument "id" is used only in the null-value error message; the column name
         * comes from the condition string itself.
         */
        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return (Criteria) this;
        }

        /**
         * Under SQL comparison rules a row whose id is NULL does not satisfy "id <>", so this
         * condition does not match such rows; andIdIsNull is the way to select them.
         */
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
         * Only the list itself is checked for null, not its elements. A non-null list makes the
         * Criterion a list value, so Arrays.asList(1L, 2L) gives listValue true with both ids kept
         * in order.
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
         * SQL BETWEEN includes both ends, so andIdBetween(5L, 9L) matches ids 5, 6, 7, 8 and 9.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andBusinessNoIsNull() {
            addCriterion("business_no is null");
            return (Criteria) this;
        }

        public Criteria andBusinessNoIsNotNull() {
            addCriterion("business_no is not null");
            return (Criteria) this;
        }

        /**
         * The String is passed through with no trimming or case change, so any difference in
         * spaces or letter case is part of the comparison.
         */
        public Criteria andBusinessNoEqualTo(String value) {
            addCriterion("business_no =", value, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoNotEqualTo(String value) {
            addCriterion("business_no <>", value, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoGreaterThan(String value) {
            addCriterion("business_no >", value, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoGreaterThanOrEqualTo(String value) {
            addCriterion("business_no >=", value, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoLessThan(String value) {
            addCriterion("business_no <", value, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoLessThanOrEqualTo(String value) {
            addCriterion("business_no <=", value, "businessNo");
            return (Criteria) this;
        }

        /**
         * No wildcards are added, so the caller must put them in the value. For example, "INV%"
         * matches values that start with INV, while "INV" alone matches only the exact text.
         */
        public Criteria andBusinessNoLike(String value) {
            addCriterion("business_no like", value, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoNotLike(String value) {
            addCriterion("business_no not like", value, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoIn(List<String> values) {
            addCriterion("business_no in", values, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoNotIn(List<String> values) {
            addCriterion("business_no not in", values, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoBetween(String value1, String value2) {
            addCriterion("business_no between", value1, value2, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoNotBetween(String value1, String value2) {
            addCriterion("business_no not between", value1, value2, "businessNo");
            return (Criteria) this;
        }

        public Criteria andCreatedAtIsNull() {
            addCriterion("created_at is null");
            return (Criteria) this;
        }

        public Criteria andCreatedAtIsNotNull() {
            addCriterion("created_at is not null");
            return (Criteria) this;
        }

        /**
         * The Date is stored by reference in the Criterion, so changing that Date after this call
         * changes the value of the condition.
         */
        public Criteria andCreatedAtEqualTo(Date value) {
            addCriterion("created_at =", value, "createdAt");
            return (Criteria) this;
        }

        public Criteria andCreatedAtNotEqualTo(Date value) {
            addCriterion("created_at <>", value, "createdAt");
            return (Criteria) this;
        }

        public Criteria andCreatedAtGreaterThan(Date value) {
            addCriterion("created_at >", value, "createdAt");
            return (Criteria) this;
        }

        public Criteria andCreatedAtGreaterThanOrEqualTo(Date value) {
            addCriterion("created_at >=", value, "createdAt");
            return (Criteria) this;
        }

        public Criteria andCreatedAtLessThan(Date value) {
            addCriterion("created_at <", value, "createdAt");
            return (Criteria) this;
        }

        public Criteria andCreatedAtLessThanOrEqualTo(Date value) {
            addCriterion("created_at <=", value, "createdAt");
            return (Criteria) this;
        }

        /**
         * A List of Date passes the instanceof List test in Criterion and is marked as a list
         * value; the Dates inside are not checked for null.
         */
        public Criteria andCreatedAtIn(List<Date> values) {
            addCriterion("created_at in", values, "createdAt");
            return (Criteria) this;
        }

        public Criteria andCreatedAtNotIn(List<Date> values) {
            addCriterion("created_at not in", values, "createdAt");
            return (Criteria) this;
        }

        /**
         * Inclusive at both ends, so andCreatedAtBetween(start, end) matches rows at exactly start
         * and exactly end as well as every time in between.
         */
        public Criteria andCreatedAtBetween(Date value1, Date value2) {
            addCriterion("created_at between", value1, value2, "createdAt");
            return (Criteria) this;
        }

        public Criteria andCreatedAtNotBetween(Date value1, Date value2) {
            addCriterion("created_at not between", value1, value2, "createdAt");
            return (Criteria) this;
        }

        public Criteria andCreatedByIsNull() {
            addCriterion("created_by is null");
            return (Criteria) this;
        }

        public Criteria andCreatedByIsNotNull() {
            addCriterion("created_by is not null");
            return (Criteria) this;
        }

        public Criteria andCreatedByEqualTo(Long value) {
            addCriterion("created_by =", value, "createdBy");
            return (Criteria) this;
        }

        public Criteria andCreatedByNotEqualTo(Long value) {
            addCriterion("created_by <>", value, "createdBy");
            return (Criteria) this;
        }

        public Criteria andCreatedByGreaterThan(Long value) {
            addCriterion("created_by >", value, "createdBy");
            return (Criteria) this;
        }

        public Criteria andCreatedByGreaterThanOrEqualTo(Long value) {
            addCriterion("created_by >=", value, "createdBy");
            return (Criteria) this;
        }

        public Criteria andCreatedByLessThan(Long value) {
            addCriterion("created_by <", value, "createdBy");
            return (Criteria) this;
        }

        public Criteria andCreatedByLessThanOrEqualTo(Long value) {
            addCriterion("created_by <=", value, "createdBy");
            return (Criteria) this;
        }

        /**
         * An empty list is not null, so it passes the check and is stored as a list value with no
         * elements.
         */
        public Criteria andCreatedByIn(List<Long> values) {
            addCriterion("created_by in", values, "createdBy");
            return (Criteria) this;
        }

        public Criteria andCreatedByNotIn(List<Long> values) {
            addCriterion("created_by not in", values, "createdBy");
            return (Criteria) this;
        }

        public Criteria andCreatedByBetween(Long value1, Long value2) {
            addCriterion("created_by between", value1, value2, "createdBy");
            return (Criteria) this;
        }

        /**
         * Excludes rows inside the range, bounds included. Under SQL rules, rows whose created_by
         * is NULL also fail this test.
         */
        public Criteria andCreatedByNotBetween(Long value1, Long value2) {
            addCriterion("created_by not between", value1, value2, "createdBy");
            return (Criteria) this;
        }

        public Criteria andDestinationIsNull() {
            addCriterion("destination is null");
            return (Criteria) this;
        }

        public Criteria andDestinationIsNotNull() {
            addCriterion("destination is not null");
            return (Criteria) this;
        }

        public Criteria andDestinationEqualTo(String value) {
            addCriterion("destination =", value, "destination");
            return (Criteria) this;
        }

        public Criteria andDestinationNotEqualTo(String value) {
            addCriterion("destination <>", value, "destination");
            return (Criteria) this;
        }

        public Criteria andDestinationGreaterThan(String value) {
            addCriterion("destination >", value, "destination");
            return (Criteria) this;
        }

        public Criteria andDestinationGreaterThanOrEqualTo(String value) {
            addCriterion("destination >=", value, "destination");
            return (Criteria) this;
        }

        public Criteria andDestinationLessThan(String value) {
            addCriterion("destination <", value, "destination");
            return (Criteria) this;
        }

        public Criteria andDestinationLessThanOrEqualTo(String value) {
            addCriterion("destination <=", value, "destination");
            return (Criteria) this;
        }

        /**
         * Follows the same wildcard rule as business_no: the value goes through unchanged, so
         * "%abc%" finds abc anywhere in destination.
         */
        public Criteria andDestinationLike(String value) {
            addCriterion("destination like", value, "destination");
            return (Criteria) this;
        }

        public Criteria andDestinationNotLike(String value) {
            addCriterion("destination not like", value, "destination");
            return (Criteria) this;
        }

        public Criteria andDestinationIn(List<String> values) {
            addCriterion("destination in", values, "destination");
            return (Criteria) this;
        }

        public Criteria andDestinationNotIn(List<String> values) {
            addCriterion("destination not in", values, "destination");
            return (Criteria) this;
        }

        /**
         * String bounds compare as text, not as numbers, so with the usual digit ordering "10"
         * sorts before "9" and between("1", "9") takes in "10".
         */
        public Criteria andDestinationBetween(String value1, String value2) {
            addCriterion("destination between", value1, value2, "destination");
            return (Criteria) this;
        }

        public Criteria andDestinationNotBetween(String value1, String value2) {
            addCriterion("destination not between", value1, value2, "destination");
            return (Criteria) this;
        }

        public Criteria andDurationIsNull() {
            addCriterion("duration is null");
            return (Criteria) this;
        }

        public Criteria andDurationIsNotNull() {
            addCriterion("duration is not null");
            return (Criteria) this;
        }

        /**
         * A primitive long argument is auto-boxed into Long. A null Long throws RuntimeException
         * with "Value for duration cannot be null".
         */
        public Criteria andDurationEqualTo(Long value) {
            addCriterion("duration =", value, "duration");
            return (Criteria) this;
        }

        public Criteria andDurationNotEqualTo(Long value) {
            addCriterion("duration <>", value, "duration");
            return (Criteria) this;
        }

        /**
         * Strict comparison: andDurationGreaterThan(100L) leaves out rows whose duration is
         * exactly 100, and the OrEqualTo form keeps them.
         */
        public Criteria andDurationGreaterThan(Long value) {
            addCriterion("duration >", value, "duration");
            return (Criteria) this;
        }

        public Criteria andDurationGreaterThanOrEqualTo(Long value) {
            addCriterion("duration >=", value, "duration");
            return (Criteria) this;
        }

        public Criteria andDurationLessThan(Long value) {
            addCriterion("duration <", value, "duration");
            return (Criteria) this;
        }

        public Criteria andDurationLessThanOrEqualTo(Long value) {
            addCriterion("duration <=", value, "duration");
            return (Criteria) this;
        }

        public Criteria andDurationIn(List<Long> values) {
            addCriterion("duration in", values, "duration");
            return (Criteria) this;
        }

        public Criteria andDurationNotIn(List<Long> values) {
            addCriterion("duration not in", values, "duration");
            return (Criteria) this;
        }

        public Criteria andDurationBetween(Long value1, Long value2) {
            addCriterion("duration between", value1, value2, "duration");
            return (Criteria) this;
        }

        public Criteria andDurationNotBetween(Long value1, Long value2) {
            addCriterion("duration not between", value1, value2, "duration");
            return (Criteria) this;
        }

        public Criteria andModifiedAtIsNull() {
            addCriterion("modified_at is null");
            return (Criteria) this;
        }

        public Criteria andModifiedAtIsNotNull() {
            addCriterion("modified_at is not null");
            return (Criteria) this;
        }

        public Criteria andModifiedAtEqualTo(Date value) {
            addCriterion("modified_at =", value, "modifiedAt");
            return (Criteria) this;
        }

        public Criteria andModifiedAtNotEqualTo(Date value) {
            addCriterion("modified_at <>", value, "modifiedAt");
            return (Criteria) this;
        }

        /**
         * Strict like the other GreaterThan methods. The Date is kept by reference as with
         * created_at.
         */
        public Criteria andModifiedAtGreaterThan(Date value) {
            addCriterion("modified_at >", value, "modifiedAt");
            return (Criteria) this;
        }

        public Criteria andModifiedAtGreaterThanOrEqualTo(Date value) {
            addCriterion("modified_at >=", value, "modifiedAt");
            return (Criteria) this;
        }

        public Criteria andModifiedAtLessThan(Date value) {
            addCriterion("modified_at <", value, "modifiedAt");
            return (Criteria) this;
        }

        public Criteria andModifiedAtLessThanOrEqualTo(Date value) {
            addCriterion("modified_at <=", value, "modifiedAt");
            return (Criteria) this;
        }

        public Criteria andModifiedAtIn(List<Date> values) {
            addCriterion("modified_at in", values, "modifiedAt");
            return (Criteria) this;
        }

        public Criteria andModifiedAtNotIn(List<Date> values) {
            addCriterion("modified_at not in", values, "modifiedAt");
            return (Criteria) this;
        }

        public Criteria andModifiedAtBetween(Date value1, Date value2) {
            addCriterion("modified_at between", value1, value2, "modifiedAt");
            return (Criteria) this;
        }

        public Criteria andModifiedAtNotBetween(Date value1, Date value2) {
            addCriterion("modified_at not between", value1, value2, "modifiedAt");
            return (Criteria) this;
        }

        /**
         * There is no value to check, so this call does not throw; it adds a noValue Criterion for
         * "next_id is null".
         */
        public Criteria andNextIdIsNull() {
            addCriterion("next_id is null");
            return (Criteria) this;
        }

        public Criteria andNextIdIsNotNull() {
            addCriterion("next_id is not null");
            return (Criteria) this;
        }

        /**
         * Matches next_id exactly. Any non-null Long is accepted, with no check that it refers to
         * an existing row.
         */
        public Criteria andNextIdEqualTo(Long value) {
            addCriterion("next_id =", value, "nextId");
            return (Criteria) this;
        }

        public Criteria andNextIdNotEqualTo(Long value) {
            addCriterion("next_id <>", value, "nextId");
            return (Criteria) this;
        }

        public Criteria andNextIdGreaterThan(Long value) {
            addCriterion("next_id >", value, "nextId");
            return (Criteria) this;
        }

        public Criteria andNextIdGreaterThanOrEqualTo(Long value) {
            addCriterion("next_id >=", value, "nextId");
            return (Criteria) this;
        }

        public Criteria andNextIdLessThan(Long value) {
            addCriterion("next_id <", value, "nextId");
            return (Criteria) this;
        }

        public Criteria andNextIdLessThanOrEqualTo(Long value) {
            addCriterion("next_id <=", value, "nextId");
            return (Criteria) this;
        }

        public Criteria andNextIdIn(List<Long> values) {
            addCriterion("next_id in", values, "nextId");
            return (Criteria) this;
        }

        public Criteria andNextIdNotIn(List<Long> values) {
            addCriterion("next_id not in", values, "nextId");
            return (Criteria) this;
        }

        public Criteria andNextIdBetween(Long value1, Long value2) {
            addCriterion("next_id between", value1, value2, "nextId");
            return (Criteria) this;
        }

        public Criteria andNextIdNotBetween(Long value1, Long value2) {
            addCriterion("next_id not between", value1, value2, "nextId");
            return (Criteria) this;
        }

        public Criteria andParentIdIsNull() {
            addCriterion("parent_id is null");
            return (Criteria) this;
        }

        public Criteria andParentIdIsNotNull() {
            addCriterion("parent_id is not null");
            return (Criteria) this;
        }

        /**
         * Follows the same shape as the other Long columns: null is rejected, otherwise the value
         * is stored in a single-value Criterion with typeHandler null.
         */
        public Criteria andParentIdEqualTo(Long value) {
            addCriterion("parent_id =", value, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdNotEqualTo(Long value) {
            addCriterion("parent_id <>", value, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdGreaterThan(Long value) {
            addCriterion("parent_id >", value, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdGreaterThanOrEqualTo(Long value) {
            addCriterion("parent_id >=", value, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdLessThan(Long value) {
            addCriterion("parent_id <", value, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdLessThanOrEqualTo(Long value) {
            addCriterion("parent_id <=", value, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdIn(List<Long> values) {
            addCriterion("parent_id in", values, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdNotIn(List<Long> values) {
            addCriterion("parent_id not in", values, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdBetween(Long value1, Long value2) {
            addCriterion("parent_id between", value1, value2, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdNotBetween(Long value1, Long value2) {
            addCriterion("parent_id not between", value1, value2, "parentId");
            return (Criteria) this;
        }

        /**
         * The partition_id methods take Integer and List<Integer>, so passing a Long or a
         * List<Long> does not compile, which keeps argument types aligned with the entity field.
         */
        public Criteria andPartitionIdIsNull() {
            addCriterion("partition_id is null");
            return (Criteria) this;
        }

        public Criteria andPartitionIdIsNotNull() {
            addCriterion("partition_id is not null");
            return (Criteria) this;
        }

        public Criteria andPartitionIdEqualTo(Integer value) {
            addCriterion("partition_id =", value, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdNotEqualTo(Integer value) {
            addCriterion("partition_id <>", value, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdGreaterThan(Integer value) {
            addCriterion("partition_id >", value, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdGreaterThanOrEqualTo(Integer value) {
            addCriterion("partition_id >=", value, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdLessThan(Integer value) {
            addCriterion("partition_id <", value, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdLessThanOrEqualTo(Integer value) {
            addCriterion("partition_id <=", value, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdIn(List<Integer> values) {
            addCriterion("partition_id in", values, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdNotIn(List<Integer> values) {
            addCriterion("partition_id not in", values, "partitionId");
            return (Criteria) this;
        }

        /**
         * Example: andPartitionIdBetween(0, 3) matches partitions 0, 1, 2 and 3, because both
         * bounds are included.
         */
        public Criteria andPartitionIdBetween(Integer value1, Integer value2) {
            addCriterion("partition_id between", value1, value2, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdNotBetween(Integer value1, Integer value2) {
            addCriterion("partition_id not between", value1, value2, "partitionId");
            return (Criteria) this;
        }

        public Criteria andProcessFlagIsNull() {
            addCriterion("process_flag is null");
            return (Criteria) this;
        }

        public Criteria andProcessFlagIsNotNull() {
            addCriterion("process_flag is not null");
            return (Criteria) this;
        }

        /**
         * Zero is a valid non-null Integer and is accepted; only null is rejected.
         */
        public Criteria andProcessFlagEqualTo(Integer value) {
            addCriterion("process_flag =", value, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagNotEqualTo(Integer value) {
            addCriterion("process_flag <>", value, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagGreaterThan(Integer value) {
            addCriterion("process_flag >", value, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagGreaterThanOrEqualTo(Integer value) {
            addCriterion("process_flag >=", value, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagLessThan(Integer value) {
            addCriterion("process_flag <", value, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagLessThanOrEqualTo(Integer value) {
            addCriterion("process_flag <=", value, "processFlag");
            return (Criteria) this;
        }

        /**
         * Duplicates in the list are kept as given. The list is stored by reference in the
         * Criterion, so later changes to it change this condition.
         */
        public Criteria andProcessFlagIn(List<Integer> values) {
            addCriterion("process_flag in", values, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagNotIn(List<Integer> values) {
            addCriterion("process_flag not in", values, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagBetween(Integer value1, Integer value2) {
            addCriterion("process_flag between", value1, value2, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagNotBetween(Integer value1, Integer value2) {
            addCriterion("process_flag not between", value1, value2, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessResultIsNull() {
            addCriterion("process_result is null");
            return (Criteria) this;
        }

        public Criteria andProcessResultIsNotNull() {
            addCriterion("process_result is not null");
            return (Criteria) this;
        }

        public Criteria andProcessResultEqualTo(String value) {
            addCriterion("process_result =", value, "processResult");
            return (Criteria) this;
        }

        public Criteria andProcessResultNotEqualTo(String value) {
            addCriterion("process_result <>", value, "processResult");
            return (Criteria) this;
        }

        public Criteria andProcessResultGreaterThan(String value) {
            addCriterion("process_result >", value, "processResult");
            return (Criteria) this;
        }

        public Criteria andProcessResultGreaterThanOrEqualTo(String value) {
            addCriterion("process_result >=", value, "processResult");
            return (Criteria) this;
        }

        public Criteria andProcessResultLessThan(String value) {
            addCriterion("process_result <", value, "processResult");
            return (Criteria) this;
        }

        public Criteria andProcessResultLessThanOrEqualTo(String value) {
            addCriterion("process_result <=", value, "processResult");
            return (Criteria) this;
        }

        /**
         * The pattern goes through unchanged, so any % or _ characters in the value act as SQL
         * LIKE wildcards rather than literal characters.
         */
        public Criteria andProcessResultLike(String value) {
            addCriterion("process_result like", value, "processResult");
            return (Criteria) this;
        }

        public Criteria andProcessResultNotLike(String value) {
            addCriterion("process_result not like", value, "processResult");
            return (Criteria) this;
        }

        public Criteria andProcessResultIn(List<String> values) {
            addCriterion("process_result in", values, "processResult");
            return (Criteria) this;
        }

        public Criteria andProcessResultNotIn(List<String> values) {
            addCriterion("process_result not in", values, "processResult");
            return (Criteria) this;
        }

        public Criteria andProcessResultBetween(String value1, String value2) {
            addCriterion("process_result between", value1, value2, "processResult");
            return (Criteria) this;
        }

        public Criteria andProcessResultNotBetween(String value1, String value2) {
            addCriterion("process_result not between", value1, value2, "processResult");
            return (Criteria) this;
        }

        public Criteria andRequestDataIsNull() {
            addCriterion("request_data is null");
            return (Criteria) this;
        }

        public Criteria andRequestDataIsNotNull() {
            addCriterion("request_data is not null");
            return (Criteria) this;
        }

        /**
         * The whole String is compared for equality with no length limit or normalisation applied
         * here.
         */
        public Criteria andRequestDataEqualTo(String value) {
            addCriterion("request_data =", value, "requestData");
            return (Criteria) this;
        }

        public Criteria andRequestDataNotEqualTo(String value) {
            addCriterion("request_data <>", value, "requestData");
            return (Criteria) this;
        }

        public Criteria andRequestDataGreaterThan(String value) {
            addCriterion("request_data >", value, "requestData");
            return (Criteria) this;
        }

        public Criteria andRequestDataGreaterThanOrEqualTo(String value) {
            addCriterion("request_data >=", value, "requestData");
            return (Criteria) this;
        }

        public Criteria andRequestDataLessThan(String value) {
            addCriterion("request_data <", value, "requestData");
            return (Criteria) this;
        }

        public Criteria andRequestDataLessThanOrEqualTo(String value) {
            addCriterion("request_data <=", value, "requestData");
            return (Criteria) this;
        }

        /**
         * Same LIKE rule: the caller supplies any % or _ wildcards, and a value without them
         * matches only the exact text.
         */
        public Criteria andRequestDataLike(String value) {
            addCriterion("request_data like", value, "requestData");
            return (Criteria) this;
        }

        public Criteria andRequestDataNotLike(String value) {
            addCriterion("request_data not like", value, "requestData");
            return (Criteria) this;
        }

        public Criteria andRequestDataIn(List<String> values) {
            addCriterion("request_data in", values, "requestData");
            return (Criteria) this;
        }

        public Criteria andRequestDataNotIn(List<String> values) {
            addCriterion("request_data not in", values, "requestData");
            return (Criteria) this;
        }

        public Criteria andRequestDataBetween(String value1, String value2) {
            addCriterion("request_data between", value1, value2, "requestData");
            return (Criteria) this;
        }

        public Criteria andRequestDataNotBetween(String value1, String value2) {
            addCriterion("request_data not between", value1, value2, "requestData");
            return (Criteria) this;
        }

        public Criteria andRequestDataTypeIsNull() {
            addCriterion("request_data_type is null");
            return (Criteria) this;
        }

        public Criteria andRequestDataTypeIsNotNull() {
            addCriterion("request_data_type is not null");
            return (Criteria) this;
        }

        /**
         * A null value throws RuntimeException naming requestDataType; an empty String is not null
         * and is accepted.
         */
        public Criteria andRequestDataTypeEqualTo(String value) {
            addCriterion("request_data_type =", value, "requestDataType");
            return (Criteria) this;
        }

        public Criteria andRequestDataTypeNotEqualTo(String value) {
            addCriterion("request_data_type <>", value, "requestDataType");
            return (Criteria) this;
        }

        public Criteria andRequestDataTypeGreaterThan(String value) {
            addCriterion("request_data_type >", value, "requestDataType");
            return (Criteria) this;
        }

        public Criteria andRequestDataTypeGreaterThanOrEqualTo(String value) {
            addCriterion("request_data_type >=", value, "requestDataType");
            return (Criteria) this;
        }

        public Criteria andRequestDataTypeLessThan(String value) {
            addCriterion("request_data_type <", value, "requestDataType");
            return (Criteria) this;
        }

        public Criteria andRequestDataTypeLessThanOrEqualTo(String value) {
            addCriterion("request_data_type <=", value, "requestDataType");
            return (Criteria) this;
        }

        public Criteria andRequestDataTypeLike(String value) {
            addCriterion("request_data_type like", value, "requestDataType");
            return (Criteria) this;
        }

        public Criteria andRequestDataTypeNotLike(String value) {
            addCriterion("request_data_type not like", value, "requestDataType");
            return (Criteria) this;
        }

        public Criteria andRequestDataTypeIn(List<String> values) {
            addCriterion("request_data_type in", values, "requestDataType");
            return (Criteria) this;
        }

        public Criteria andRequestDataTypeNotIn(List<String> values) {
            addCriterion("request_data_type not in", values, "requestDataType");
            return (Criteria) this;
        }

        public Criteria andRequestDataTypeBetween(String value1, String value2) {
            addCriterion("request_data_type between", value1, value2, "requestDataType");
            return (Criteria) this;
        }

        public Criteria andRequestDataTypeNotBetween(String value1, String value2) {
            addCriterion("request_data_type not between", value1, value2, "requestDataType");
            return (Criteria) this;
        }

        public Criteria andRequestOptionsIsNull() {
            addCriterion("request_options is null");
            return (Criteria) this;
        }

        public Criteria andRequestOptionsIsNotNull() {
            addCriterion("request_options is not null");
            return (Criteria) this;
        }

        /**
         * No format check is made on the options text; the String goes into the Criterion exactly
         * as passed.
         */
        public Criteria andRequestOptionsEqualTo(String value) {
            addCriterion("request_options =", value, "requestOptions");
            return (Criteria) this;
        }

        public Criteria andRequestOptionsNotEqualTo(String value) {
            addCriterion("request_options <>", value, "requestOptions");
            return (Criteria) this;
        }

        public Criteria andRequestOptionsGreaterThan(String value) {
            addCriterion("request_options >", value, "requestOptions");
            return (Criteria) this;
        }

        public Criteria andRequestOptionsGreaterThanOrEqualTo(String value) {
            addCriterion("request_options >=", value, "requestOptions");
            return (Criteria) this;
        }

        public Criteria andRequestOptionsLessThan(String value) {
            addCriterion("request_options <", value, "requestOptions");
            return (Criteria) this;
        }

        public Criteria andRequestOptionsLessThanOrEqualTo(String value) {
            addCriterion("request_options <=", value, "requestOptions");
            return (Criteria) this;
        }

        public Criteria andRequestOptionsLike(String value) {
            addCriterion("request_options like", value, "requestOptions");
            return (Criteria) this;
        }

        public Criteria andRequestOptionsNotLike(String value) {
            addCriterion("request_options not like", value, "requestOptions");
            return (Criteria) this;
        }

        public Criteria andRequestOptionsIn(List<String> values) {
            addCriterion("request_options in", values, "requestOptions");
            return (Criteria) this;
        }

        public Criteria andRequestOptionsNotIn(List<String> values) {
            addCriterion("request_options not in", values, "requestOptions");
            return (Criteria) this;
        }

        public Criteria andRequestOptionsBetween(String value1, String value2) {
            addCriterion("request_options between", value1, value2, "requestOptions");
            return (Criteria) this;
        }

        public Criteria andRequestOptionsNotBetween(String value1, String value2) {
            addCriterion("request_options not between", value1, value2, "requestOptions");
            return (Criteria) this;
        }

        public Criteria andRetryAttemptsIsNull() {
            addCriterion("retry_attempts is null");
            return (Criteria) this;
        }

        public Criteria andRetryAttemptsIsNotNull() {
            addCriterion("retry_attempts is not null");
            return (Criteria) this;
        }

        /**
         * Matches one exact count; a null Integer throws before any Criterion is built.
         */
        public Criteria andRetryAttemptsEqualTo(Integer value) {
            addCriterion("retry_attempts =", value, "retryAttempts");
            return (Criteria) this;
        }

        public Criteria andRetryAttemptsNotEqualTo(Integer value) {
            addCriterion("retry_attempts <>", value, "retryAttempts");
            return (Criteria) this;
        }

        public Criteria andRetryAttemptsGreaterThan(Integer value) {
            addCriterion("retry_attempts >", value, "retryAttempts");
            return (Criteria) this;
        }

        public Criteria andRetryAttemptsGreaterThanOrEqualTo(Integer value) {
            addCriterion("retry_attempts >=", value, "retryAttempts");
            return (Criteria) this;
        }

        /**
         * Strict: andRetryAttemptsLessThan(3) keeps rows with 0, 1 or 2 attempts and leaves out
         * rows with 3.
         */
        public Criteria andRetryAttemptsLessThan(Integer value) {
            addCriterion("retry_attempts <", value, "retryAttempts");
            return (Criteria) this;
        }

        public Criteria andRetryAttemptsLessThanOrEqualTo(Integer value) {
            addCriterion("retry_attempts <=", value, "retryAttempts");
            return (Criteria) this;
        }

        public Criteria andRetryAttemptsIn(List<Integer> values) {
            addCriterion("retry_attempts in", values, "retryAttempts");
            return (Criteria) this;
        }

        public Criteria andRetryAttemptsNotIn(List<Integer> values) {
            addCriterion("retry_attempts not in", values, "retryAttempts");
            return (Criteria) this;
        }

        /**
         * Inclusive range, so andRetryAttemptsBetween(1, 2) matches counts 1 and 2; reversed
         * bounds are not swapped.
         */
        public Criteria andRetryAttemptsBetween(Integer value1, Integer value2) {
            addCriterion("retry_attempts between", value1, value2, "retryAttempts");
            return (Criteria) this;
        }

        public Criteria andRetryAttemptsNotBetween(Integer value1, Integer value2) {
            addCriterion("retry_attempts not between", value1, value2, "retryAttempts");
            return (Criteria) this;
        }

        public Criteria andTenantIdIsNull() {
            addCriterion("tenant_id is null");
            return (Criteria) this;
        }

        public Criteria andTenantIdIsNotNull() {
            addCriterion("tenant_id is not null");
            return (Criteria) this;
        }

        /**
         * Example: createCriteria().andTenantIdEqualTo(5L) adds a Criterion with condition
         * "tenant_id =", value 5 and singleValue true to the first group.
         */
        public Criteria andTenantIdEqualTo(Long value) {
            addCriterion("tenant_id =", value, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdNotEqualTo(Long value) {
            addCriterion("tenant_id <>", value, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdGreaterThan(Long value) {
            addCriterion("tenant_id >", value, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdGreaterThanOrEqualTo(Long value) {
            addCriterion("tenant_id >=", value, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdLessThan(Long value) {
            addCriterion("tenant_id <", value, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdLessThanOrEqualTo(Long value) {
            addCriterion("tenant_id <=", value, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdIn(List<Long> values) {
            addCriterion("tenant_id in", values, "tenantId");
            return (Criteria) this;
        }

        /**
         * Rows whose tenant_id is in the list are left out. Under SQL rules, rows whose tenant_id
         * is NULL do not satisfy NOT IN either.
         */
        public Criteria andTenantIdNotIn(List<Long> values) {
            addCriterion("tenant_id not in", values, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdBetween(Long value1, Long value2) {
            addCriterion("tenant_id between", value1, value2, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdNotBetween(Long value1, Long value2) {
            addCriterion("tenant_id not between", value1, value2, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTraceIdIsNull() {
            addCriterion("trace_id is null");
            return (Criteria) this;
        }

        public Criteria andTraceIdIsNotNull() {
            addCriterion("trace_id is not null");
            return (Criteria) this;
        }

        public Criteria andTraceIdEqualTo(String value) {
            addCriterion("trace_id =", value, "traceId");
            return (Criteria) this;
        }

        public Criteria andTraceIdNotEqualTo(String value) {
            addCriterion("trace_id <>", value, "traceId");
            return (Criteria) this;
        }

        public Criteria andTraceIdGreaterThan(String value) {
            addCriterion("trace_id >", value, "traceId");
            return (Criteria) this;
        }

        public Criteria andTraceIdGreaterThanOrEqualTo(String value) {
            addCriterion("trace_id >=", value, "traceId");
            return (Criteria) this;
        }

        public Criteria andTraceIdLessThan(String value) {
            addCriterion("trace_id <", value, "traceId");
            return (Criteria) this;
        }

        public Criteria andTraceIdLessThanOrEqualTo(String value) {
            addCriterion("trace_id <=", value, "traceId");
            return (Criteria) this;
        }

        /**
         * Same LIKE rule as the other String columns: "abc%" matches trace ids starting with abc,
         * and wildcards are never added automatically.
         */
        public Criteria andTraceIdLike(String value) {
            addCriterion("trace_id like", value, "traceId");
            return (Criteria) this;
        }

        public Criteria andTraceIdNotLike(String value) {
            addCriterion("trace_id not like", value, "traceId");
            return (Criteria) this;
        }

        public Criteria andTraceIdIn(List<String> values) {
            addCriterion("trace_id in", values, "traceId");
            return (Criteria) this;
        }

        public Criteria andTraceIdNotIn(List<String> values) {
            addCriterion("trace_id not in", values, "traceId");
            return (Criteria) this;
        }

        /**
         * Compared as text, so both bounds must be non-null Strings and the range follows
         * character ordering.
         */
        public Criteria andTraceIdBetween(String value1, String value2) {
            addCriterion("trace_id between", value1, value2, "traceId");
            return (Criteria) this;
        }

        public Criteria andTraceIdNotBetween(String value1, String value2) {
            addCriterion("trace_id not between", value1, value2, "traceId");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type. Its constructor is protected, so code outside this package and its
     * subclasses obtains instances through createCriteria() or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition: the SQL fragment, up to two values, and flags that tell which shape it has.
     * Each constructor sets exactly one of noValue, singleValue, listValue and betweenValue, so a
     * reader can branch on them without looking at the values.
     */
    public static class Criterion {
        private String condition;

        private Object value;

        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Every Criterion built through addCriterion leaves this null; only the constructors that
         * take a typeHandler parameter can set it.
         */
        private String typeHandler;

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
         * No-value form: value and secondValue stay null, and noValue is the only flag set to
         * true.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses list or single by runtime type: a List becomes listValue, and anything else,
         * including an array or a Set, becomes singleValue.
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
         * Delegates with a null typeHandler, so the List test in the constructor above still
         * decides between list and single.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Between form: both values are stored and only betweenValue is true, even if value
         * happens to be a List.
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
         * Overloads need care: new Criterion(c, v, "x") with a String-typed third argument binds
         * to the typeHandler constructor, not to this one. A pair of bounds needs Object-typed
         * arguments, as addCriterion passes them.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
