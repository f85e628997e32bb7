/*
 * Builds a description of a query filter for bizorder mapping rows without running anything
 * itself. An instance holds ordering text, a distinct flag, an optional limit and offset, and a
 * list of Criteria groups. Each group collects Criterion entries added through its chained and*
 * methods; each entry carries an SQL-style condition fragment and either no value, one value, two
 * bounds or a list. Callers start a group with createCriteria() or or(), chain conditions onto it,
 * and hand the whole instance to whatever reads getOredCriteria(), isDistinct(),
 * getOrderByClause(), getLimit() and getOffset(). Null values are rejected when a condition is
 * added, not when the filter is read.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Mutable and unsynchronized: every setter and add call changes state in place, including plain
 * ArrayLists. One instance should therefore be built and read by a single thread at a time.
 */
public class BizorderMappingExample {
    /**
     * Stored exactly as given. Null is the initial value and the value clear() restores, and it
     * means no ordering text has been set.
     */
    protected String orderByClause;

    /**
     * False by default and again after clear().
     */
    protected boolean distinct;

    /**
     * Starts empty and is never replaced, only appended to or cleared. The reference returned by
     * getOredCriteria therefore stays the live list across later calls on this instance.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Null until setLimit is called. clear() touches neither this field nor offset, so a reused
     * instance keeps its earlier paging unless both are set again.
     */
    protected Integer limit;

    protected Integer offset;

    /**
     * A new instance has no groups, so the first createCriteria() call both creates and registers
     * a group.
     */
    public BizorderMappingExample() {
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
     * Returns the live list, not a copy. Adding to or clearing that list from outside changes this
     * filter directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group as it is. Nothing stops a null, a group with no conditions, or a
     * group that is already present; a group added twice appears twice in the list.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Creates and registers a fresh group in one step, so the returned group is always part of the
     * filter. For example, after createCriteria() followed by or(), the list holds two groups.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only when the list is empty. Traced: on a new instance the first
     * call adds group A (size 1) and returns it. A second call builds group B but leaves the size
     * at 1, so conditions chained on B stay outside the filter unless B is passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single place where groups are created, used by both createCriteria() and or(). A
     * subclass that overrides it changes what both of those return.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Removes every group, including groups a caller still holds; those stay usable but are no
     * longer part of this filter. The ordering text goes back to null and distinct goes back to
     * false.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Accepts any Integer, including null, zero or a negative number, with no range check here.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return limit;
    }

    /**
     * Like the limit, the offset is stored unchecked. A null offset means none has been set.
     */
    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getOffset() {
        return offset;
    }

    /**
     * Shared base for Criteria that holds one group's conditions in insertion order. Each and*
     * method appends one Criterion and returns this group cast to Criteria, so calls chain;
     * createCriteria().andTenantIdEqualTo(1L).andMappingTypeEqualTo(2) leaves two entries. The
     * cast succeeds for groups this class builds, because createCriteriaInternal always
     * instantiates Criteria.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * The live list of this group's conditions. getAllCriteria and getCriteria both return
         * this same list object.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added. A group fresh from createCriteria()
         * with nothing chained reports false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Serves the is null and is not null checks, which carry no value. A null condition text
         * throws RuntimeException and adds nothing.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * The property name only feeds the error message: a null passed to andTaxRateEqualTo
         * throws with text naming taxRate, and the stored Criterion gets no type handler. An empty
         * list is not null, so an In call with an empty list is accepted.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null, but their order is not checked. A call with 9 and 3 stores
         * value 9 and secondValue 3 exactly as given.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * Takes no value, so it builds a no-value Criterion and cannot fail on a null argument.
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
         * Literal arguments need the L suffix. andIdEqualTo(5L) compiles, but andIdEqualTo(5) does
         * not, because an int is not boxed to Long.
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
         * Stores the list by reference and marks the Criterion as a list value.
         * andIdIn(List.of(3L, 5L)) adds condition 'id in' with that two-element list, and the
         * elements themselves are not inspected.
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
         * Builds a between Criterion with value1 as value and value2 as secondValue. A null in
         * either position throws before anything is added.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andBizorderEventIdIsNull() {
            addCriterion("bizorder_event_id is null");
            return (Criteria) this;
        }

        public Criteria andBizorderEventIdIsNotNull() {
            addCriterion("bizorder_event_id is not null");
            return (Criteria) this;
        }

        /**
         * The condition text uses the column name bizorder_event_id, while the error text for a
         * null value uses the property name bizorderEventId.
         */
        public Criteria andBizorderEventIdEqualTo(Long value) {
            addCriterion("bizorder_event_id =", value, "bizorderEventId");
            return (Criteria) this;
        }

        public Criteria andBizorderEventIdNotEqualTo(Long value) {
            addCriterion("bizorder_event_id <>", value, "bizorderEventId");
            return (Criteria) this;
        }

        public Criteria andBizorderEventIdGreaterThan(Long value) {
            addCriterion("bizorder_event_id >", value, "bizorderEventId");
            return (Criteria) this;
        }

        public Criteria andBizorderEventIdGreaterThanOrEqualTo(Long value) {
            addCriterion("bizorder_event_id >=", value, "bizorderEventId");
            return (Criteria) this;
        }

        public Criteria andBizorderEventIdLessThan(Long value) {
            addCriterion("bizorder_event_id <", value, "bizorderEventId");
            return (Criteria) this;
        }

        public Criteria andBizorderEventIdLessThanOrEqualTo(Long value) {
            addCriterion("bizorder_event_id <=", value, "bizorderEventId");
            return (Criteria) this;
        }

        /**
         * Later edits to the passed list show through, because the Criterion keeps the list object
         * itself rather than a copy.
         */
        public Criteria andBizorderEventIdIn(List<Long> values) {
            addCriterion("bizorder_event_id in", values, "bizorderEventId");
            return (Criteria) this;
        }

        /**
         * Handles the list exactly like the in variant; only the condition text differs, reading
         * 'bizorder_event_id not in'.
         */
        public Criteria andBizorderEventIdNotIn(List<Long> values) {
            addCriterion("bizorder_event_id not in", values, "bizorderEventId");
            return (Criteria) this;
        }

        public Criteria andBizorderEventIdBetween(Long value1, Long value2) {
            addCriterion("bizorder_event_id between", value1, value2, "bizorderEventId");
            return (Criteria) this;
        }

        /**
         * Not-between also requires two non-null bounds and stores them as value and secondValue,
         * setting the same betweenValue flag as the between form.
         */
        public Criteria andBizorderEventIdNotBetween(Long value1, Long value2) {
            addCriterion("bizorder_event_id not between", value1, value2, "bizorderEventId");
            return (Criteria) this;
        }

        /**
         * This column's methods follow the same set as the other columns: two no-value checks, six
         * single-value comparisons, in and not in lists, and between and not between.
         */
        public Criteria andBizorderSchemaIdIsNull() {
            addCriterion("bizorder_schema_id is null");
            return (Criteria) this;
        }

        public Criteria andBizorderSchemaIdIsNotNull() {
            addCriterion("bizorder_schema_id is not null");
            return (Criteria) this;
        }

        public Criteria andBizorderSchemaIdEqualTo(Long value) {
            addCriterion("bizorder_schema_id =", value, "bizorderSchemaId");
            return (Criteria) this;
        }

        public Criteria andBizorderSchemaIdNotEqualTo(Long value) {
            addCriterion("bizorder_schema_id <>", value, "bizorderSchemaId");
            return (Criteria) this;
        }

        /**
         * Strict comparison: andBizorderSchemaIdGreaterThan(10L) adds condition
         * 'bizorder_schema_id >' with value 10. The inclusive form is the GreaterThanOrEqualTo
         * method below.
         */
        public Criteria andBizorderSchemaIdGreaterThan(Long value) {
            addCriterion("bizorder_schema_id >", value, "bizorderSchemaId");
            return (Criteria) this;
        }

        public Criteria andBizorderSchemaIdGreaterThanOrEqualTo(Long value) {
            addCriterion("bizorder_schema_id >=", value, "bizorderSchemaId");
            return (Criteria) this;
        }

        public Criteria andBizorderSchemaIdLessThan(Long value) {
            addCriterion("bizorder_schema_id <", value, "bizorderSchemaId");
            return (Criteria) this;
        }

        public Criteria andBizorderSchemaIdLessThanOrEqualTo(Long value) {
            addCriterion("bizorder_schema_id <=", value, "bizorderSchemaId");
            return (Criteria) this;
        }

        /**
         * An empty list passes the null check, so a Criterion with condition 'bizorder_schema_id
         * in' and no elements is added.
         */
        public Criteria andBizorderSchemaIdIn(List<Long> values) {
            addCriterion("bizorder_schema_id in", values, "bizorderSchemaId");
            return (Criteria) this;
        }

        public Criteria andBizorderSchemaIdNotIn(List<Long> values) {
            addCriterion("bizorder_schema_id not in", values, "bizorderSchemaId");
            return (Criteria) this;
        }

        public Criteria andBizorderSchemaIdBetween(Long value1, Long value2) {
            addCriterion("bizorder_schema_id between", value1, value2, "bizorderSchemaId");
            return (Criteria) this;
        }

        public Criteria andBizorderSchemaIdNotBetween(Long value1, Long value2) {
            addCriterion("bizorder_schema_id not between", value1, value2, "bizorderSchemaId");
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
         * Takes a java.util.Date, and the Criterion stores that same Date object. Calling setTime
         * on it after this call changes the value the filter carries.
         */
        public Criteria andCreatedAtEqualTo(Date value) {
            addCriterion("created_at =", value, "createdAt");
            return (Criteria) this;
        }

        public Criteria andCreatedAtNotEqualTo(Date value) {
            addCriterion("created_at <>", value, "createdAt");
            return (Criteria) this;
        }

        /**
         * No time-zone or precision adjustment is made here; the Date goes into the Criterion
         * exactly as given.
         */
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
         * Takes a List of Date, and each element stays the caller's own object.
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
         * For example, andCreatedAtBetween(start, end), with start at one midnight and end at the
         * next, stores start as value and end as secondValue. Passing them swapped is not
         * detected.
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

        /**
         * Long-typed, like the id columns. A null Long here throws with a message naming
         * createdBy.
         */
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

        /**
         * Strictly less than; andCreatedByLessThanOrEqualTo gives an inclusive upper bound.
         */
        public Criteria andCreatedByLessThan(Long value) {
            addCriterion("created_by <", value, "createdBy");
            return (Criteria) this;
        }

        public Criteria andCreatedByLessThanOrEqualTo(Long value) {
            addCriterion("created_by <=", value, "createdBy");
            return (Criteria) this;
        }

        public Criteria andCreatedByIn(List<Long> values) {
            addCriterion("created_by in", values, "createdBy");
            return (Criteria) this;
        }

        public Criteria andCreatedByNotIn(List<Long> values) {
            addCriterion("created_by not in", values, "createdBy");
            return (Criteria) this;
        }

        /**
         * Both bounds are Long. andCreatedByBetween(100L, 200L) stores 100 and 200 in one
         * Criterion rather than two comparisons.
         */
        public Criteria andCreatedByBetween(Long value1, Long value2) {
            addCriterion("created_by between", value1, value2, "createdBy");
            return (Criteria) this;
        }

        public Criteria andCreatedByNotBetween(Long value1, Long value2) {
            addCriterion("created_by not between", value1, value2, "createdBy");
            return (Criteria) this;
        }

        public Criteria andDeductExcludedIsNull() {
            addCriterion("deduct_excluded is null");
            return (Criteria) this;
        }

        public Criteria andDeductExcludedIsNotNull() {
            addCriterion("deduct_excluded is not null");
            return (Criteria) this;
        }

        /**
         * Takes an Integer, so int literals box directly. andDeductExcludedEqualTo(1) compiles,
         * unlike the equivalent call on the Long and Short columns.
         */
        public Criteria andDeductExcludedEqualTo(Integer value) {
            addCriterion("deduct_excluded =", value, "deductExcluded");
            return (Criteria) this;
        }

        public Criteria andDeductExcludedNotEqualTo(Integer value) {
            addCriterion("deduct_excluded <>", value, "deductExcluded");
            return (Criteria) this;
        }

        public Criteria andDeductExcludedGreaterThan(Integer value) {
            addCriterion("deduct_excluded >", value, "deductExcluded");
            return (Criteria) this;
        }

        public Criteria andDeductExcludedGreaterThanOrEqualTo(Integer value) {
            addCriterion("deduct_excluded >=", value, "deductExcluded");
            return (Criteria) this;
        }

        public Criteria andDeductExcludedLessThan(Integer value) {
            addCriterion("deduct_excluded <", value, "deductExcluded");
            return (Criteria) this;
        }

        public Criteria andDeductExcludedLessThanOrEqualTo(Integer value) {
            addCriterion("deduct_excluded <=", value, "deductExcluded");
            return (Criteria) this;
        }

        /**
         * Takes a List of Integer. andDeductExcludedIn(Arrays.asList(0, 1)) stores that list with
         * the list flag set.
         */
        public Criteria andDeductExcludedIn(List<Integer> values) {
            addCriterion("deduct_excluded in", values, "deductExcluded");
            return (Criteria) this;
        }

        public Criteria andDeductExcludedNotIn(List<Integer> values) {
            addCriterion("deduct_excluded not in", values, "deductExcluded");
            return (Criteria) this;
        }

        /**
         * Integer bounds, both required; an autoboxed int can be passed for either one.
         */
        public Criteria andDeductExcludedBetween(Integer value1, Integer value2) {
            addCriterion("deduct_excluded between", value1, value2, "deductExcluded");
            return (Criteria) this;
        }

        public Criteria andDeductExcludedNotBetween(Integer value1, Integer value2) {
            addCriterion("deduct_excluded not between", value1, value2, "deductExcluded");
            return (Criteria) this;
        }

        public Criteria andDeductIncludedIsNull() {
            addCriterion("deduct_included is null");
            return (Criteria) this;
        }

        public Criteria andDeductIncludedIsNotNull() {
            addCriterion("deduct_included is not null");
            return (Criteria) this;
        }

        /**
         * Independent of the deduct_excluded filters. Chaining both on one group adds two separate
         * Criterion entries to that group.
         */
        public Criteria andDeductIncludedEqualTo(Integer value) {
            addCriterion("deduct_included =", value, "deductIncluded");
            return (Criteria) this;
        }

        /**
         * Not-equal stores a single value just as equal does; only the condition text '<>'
         * differs.
         */
        public Criteria andDeductIncludedNotEqualTo(Integer value) {
            addCriterion("deduct_included <>", value, "deductIncluded");
            return (Criteria) this;
        }

        public Criteria andDeductIncludedGreaterThan(Integer value) {
            addCriterion("deduct_included >", value, "deductIncluded");
            return (Criteria) this;
        }

        public Criteria andDeductIncludedGreaterThanOrEqualTo(Integer value) {
            addCriterion("deduct_included >=", value, "deductIncluded");
            return (Criteria) this;
        }

        public Criteria andDeductIncludedLessThan(Integer value) {
            addCriterion("deduct_included <", value, "deductIncluded");
            return (Criteria) this;
        }

        public Criteria andDeductIncludedLessThanOrEqualTo(Integer value) {
            addCriterion("deduct_included <=", value, "deductIncluded");
            return (Criteria) this;
        }

        public Criteria andDeductIncludedIn(List<Integer> values) {
            addCriterion("deduct_included in", values, "deductIncluded");
            return (Criteria) this;
        }

        public Criteria andDeductIncludedNotIn(List<Integer> values) {
            addCriterion("deduct_included not in", values, "deductIncluded");
            return (Criteria) this;
        }

        /**
         * Both bounds are boxed Integers checked for null before the Criterion is built.
         */
        public Criteria andDeductIncludedBetween(Integer value1, Integer value2) {
            addCriterion("deduct_included between", value1, value2, "deductIncluded");
            return (Criteria) this;
        }

        public Criteria andDeductIncludedNotBetween(Integer value1, Integer value2) {
            addCriterion("deduct_included not between", value1, value2, "deductIncluded");
            return (Criteria) this;
        }

        public Criteria andDeductedAmountIsNull() {
            addCriterion("deducted_amount is null");
            return (Criteria) this;
        }

        public Criteria andDeductedAmountIsNotNull() {
            addCriterion("deducted_amount is not null");
            return (Criteria) this;
        }

        /**
         * BigDecimal values pass through unchanged, scale included, so 5.0 and 5.00 stay distinct
         * objects in the Criterion. This class does no rounding or normalising.
         */
        public Criteria andDeductedAmountEqualTo(BigDecimal value) {
            addCriterion("deducted_amount =", value, "deductedAmount");
            return (Criteria) this;
        }

        public Criteria andDeductedAmountNotEqualTo(BigDecimal value) {
            addCriterion("deducted_amount <>", value, "deductedAmount");
            return (Criteria) this;
        }

        public Criteria andDeductedAmountGreaterThan(BigDecimal value) {
            addCriterion("deducted_amount >", value, "deductedAmount");
            return (Criteria) this;
        }

        public Criteria andDeductedAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("deducted_amount >=", value, "deductedAmount");
            return (Criteria) this;
        }

        /**
         * The value is held as given; comparing it against the column is left to whatever consumes
         * the Criterion.
         */
        public Criteria andDeductedAmountLessThan(BigDecimal value) {
            addCriterion("deducted_amount <", value, "deductedAmount");
            return (Criteria) this;
        }

        public Criteria andDeductedAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("deducted_amount <=", value, "deductedAmount");
            return (Criteria) this;
        }

        public Criteria andDeductedAmountIn(List<BigDecimal> values) {
            addCriterion("deducted_amount in", values, "deductedAmount");
            return (Criteria) this;
        }

        public Criteria andDeductedAmountNotIn(List<BigDecimal> values) {
            addCriterion("deducted_amount not in", values, "deductedAmount");
            return (Criteria) this;
        }

        /**
         * Worked case: andDeductedAmountBetween(new BigDecimal("0"), new BigDecimal("100.00"))
         * adds one Criterion whose value is 0 and whose secondValue is 100.00.
         */
        public Criteria andDeductedAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("deducted_amount between", value1, value2, "deductedAmount");
            return (Criteria) this;
        }

        public Criteria andDeductedAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("deducted_amount not between", value1, value2, "deductedAmount");
            return (Criteria) this;
        }

        public Criteria andGrossAmountIsNull() {
            addCriterion("gross_amount is null");
            return (Criteria) this;
        }

        public Criteria andGrossAmountIsNotNull() {
            addCriterion("gross_amount is not null");
            return (Criteria) this;
        }

        /**
         * One of the BigDecimal amount columns. A null BigDecimal throws RuntimeException naming
         * grossAmount.
         */
        public Criteria andGrossAmountEqualTo(BigDecimal value) {
            addCriterion("gross_amount =", value, "grossAmount");
            return (Criteria) this;
        }

        public Criteria andGrossAmountNotEqualTo(BigDecimal value) {
            addCriterion("gross_amount <>", value, "grossAmount");
            return (Criteria) this;
        }

        public Criteria andGrossAmountGreaterThan(BigDecimal value) {
            addCriterion("gross_amount >", value, "grossAmount");
            return (Criteria) this;
        }

        /**
         * Inclusive lower bound, written as '>=' in the condition text.
         */
        public Criteria andGrossAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("gross_amount >=", value, "grossAmount");
            return (Criteria) this;
        }

        public Criteria andGrossAmountLessThan(BigDecimal value) {
            addCriterion("gross_amount <", value, "grossAmount");
            return (Criteria) this;
        }

        public Criteria andGrossAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("gross_amount <=", value, "grossAmount");
            return (Criteria) this;
        }

        /**
         * Takes a List of BigDecimal, and each element keeps its own scale.
         */
        public Criteria andGrossAmountIn(List<BigDecimal> values) {
            addCriterion("gross_amount in", values, "grossAmount");
            return (Criteria) this;
        }

        public Criteria andGrossAmountNotIn(List<BigDecimal> values) {
            addCriterion("gross_amount not in", values, "grossAmount");
            return (Criteria) this;
        }

        public Criteria andGrossAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("gross_amount between", value1, value2, "grossAmount");
            return (Criteria) this;
        }

        public Criteria andGrossAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("gross_amount not between", value1, value2, "grossAmount");
            return (Criteria) this;
        }

        public Criteria andGrossExcludedDiscountIsNull() {
            addCriterion("gross_excluded_discount is null");
            return (Criteria) this;
        }

        public Criteria andGrossExcludedDiscountIsNotNull() {
            addCriterion("gross_excluded_discount is not null");
            return (Criteria) this;
        }

        /**
         * Filters gross_excluded_discount separately from gross_included_discount; the two are
         * never combined here.
         */
        public Criteria andGrossExcludedDiscountEqualTo(BigDecimal value) {
            addCriterion("gross_excluded_discount =", value, "grossExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossExcludedDiscountNotEqualTo(BigDecimal value) {
            addCriterion("gross_excluded_discount <>", value, "grossExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossExcludedDiscountGreaterThan(BigDecimal value) {
            addCriterion("gross_excluded_discount >", value, "grossExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossExcludedDiscountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("gross_excluded_discount >=", value, "grossExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossExcludedDiscountLessThan(BigDecimal value) {
            addCriterion("gross_excluded_discount <", value, "grossExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossExcludedDiscountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("gross_excluded_discount <=", value, "grossExcludedDiscount");
            return (Criteria) this;
        }

        /**
         * Adding the same value twice in the list is allowed; the list is stored without removing
         * duplicates.
         */
        public Criteria andGrossExcludedDiscountIn(List<BigDecimal> values) {
            addCriterion("gross_excluded_discount in", values, "grossExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossExcludedDiscountNotIn(List<BigDecimal> values) {
            addCriterion("gross_excluded_discount not in", values, "grossExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossExcludedDiscountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("gross_excluded_discount between", value1, value2, "grossExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossExcludedDiscountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("gross_excluded_discount not between", value1, value2, "grossExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossIncludedDiscountIsNull() {
            addCriterion("gross_included_discount is null");
            return (Criteria) this;
        }

        public Criteria andGrossIncludedDiscountIsNotNull() {
            addCriterion("gross_included_discount is not null");
            return (Criteria) this;
        }

        /**
         * The same single-value pattern as the other BigDecimal columns, with the condition text
         * naming gross_included_discount.
         */
        public Criteria andGrossIncludedDiscountEqualTo(BigDecimal value) {
            addCriterion("gross_included_discount =", value, "grossIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossIncludedDiscountNotEqualTo(BigDecimal value) {
            addCriterion("gross_included_discount <>", value, "grossIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossIncludedDiscountGreaterThan(BigDecimal value) {
            addCriterion("gross_included_discount >", value, "grossIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossIncludedDiscountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("gross_included_discount >=", value, "grossIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossIncludedDiscountLessThan(BigDecimal value) {
            addCriterion("gross_included_discount <", value, "grossIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossIncludedDiscountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("gross_included_discount <=", value, "grossIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossIncludedDiscountIn(List<BigDecimal> values) {
            addCriterion("gross_included_discount in", values, "grossIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossIncludedDiscountNotIn(List<BigDecimal> values) {
            addCriterion("gross_included_discount not in", values, "grossIncludedDiscount");
            return (Criteria) this;
        }

        /**
         * Takes two BigDecimal bounds. andGrossIncludedDiscountBetween(a, a) with equal bounds is
         * accepted and stored as written.
         */
        public Criteria andGrossIncludedDiscountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("gross_included_discount between", value1, value2, "grossIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andGrossIncludedDiscountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("gross_included_discount not between", value1, value2, "grossIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andMappingTypeIsNull() {
            addCriterion("mapping_type is null");
            return (Criteria) this;
        }

        public Criteria andMappingTypeIsNotNull() {
            addCriterion("mapping_type is not null");
            return (Criteria) this;
        }

        /**
         * The Integer code is compared as given. andMappingTypeEqualTo(2) adds condition
         * 'mapping_type =' with value 2.
         */
        public Criteria andMappingTypeEqualTo(Integer value) {
            addCriterion("mapping_type =", value, "mappingType");
            return (Criteria) this;
        }

        public Criteria andMappingTypeNotEqualTo(Integer value) {
            addCriterion("mapping_type <>", value, "mappingType");
            return (Criteria) this;
        }

        public Criteria andMappingTypeGreaterThan(Integer value) {
            addCriterion("mapping_type >", value, "mappingType");
            return (Criteria) this;
        }

        public Criteria andMappingTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("mapping_type >=", value, "mappingType");
            return (Criteria) this;
        }

        public Criteria andMappingTypeLessThan(Integer value) {
            addCriterion("mapping_type <", value, "mappingType");
            return (Criteria) this;
        }

        public Criteria andMappingTypeLessThanOrEqualTo(Integer value) {
            addCriterion("mapping_type <=", value, "mappingType");
            return (Criteria) this;
        }

        /**
         * Matches a set of codes in one Criterion. A one-element list is still stored as a list
         * value, not a single value.
         */
        public Criteria andMappingTypeIn(List<Integer> values) {
            addCriterion("mapping_type in", values, "mappingType");
            return (Criteria) this;
        }

        public Criteria andMappingTypeNotIn(List<Integer> values) {
            addCriterion("mapping_type not in", values, "mappingType");
            return (Criteria) this;
        }

        public Criteria andMappingTypeBetween(Integer value1, Integer value2) {
            addCriterion("mapping_type between", value1, value2, "mappingType");
            return (Criteria) this;
        }

        /**
         * Requires both Integer bounds; a null in either position throws naming mappingType.
         */
        public Criteria andMappingTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("mapping_type not between", value1, value2, "mappingType");
            return (Criteria) this;
        }

        public Criteria andNetAmountIsNull() {
            addCriterion("net_amount is null");
            return (Criteria) this;
        }

        public Criteria andNetAmountIsNotNull() {
            addCriterion("net_amount is not null");
            return (Criteria) this;
        }

        /**
         * Single BigDecimal comparison on net_amount; no arithmetic ties it to gross_amount or
         * tax_amount here.
         */
        public Criteria andNetAmountEqualTo(BigDecimal value) {
            addCriterion("net_amount =", value, "netAmount");
            return (Criteria) this;
        }

        public Criteria andNetAmountNotEqualTo(BigDecimal value) {
            addCriterion("net_amount <>", value, "netAmount");
            return (Criteria) this;
        }

        /**
         * Strict greater-than. andNetAmountGreaterThan(BigDecimal.ZERO) adds condition 'net_amount
         * >' with value 0.
         */
        public Criteria andNetAmountGreaterThan(BigDecimal value) {
            addCriterion("net_amount >", value, "netAmount");
            return (Criteria) this;
        }

        public Criteria andNetAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("net_amount >=", value, "netAmount");
            return (Criteria) this;
        }

        public Criteria andNetAmountLessThan(BigDecimal value) {
            addCriterion("net_amount <", value, "netAmount");
            return (Criteria) this;
        }

        public Criteria andNetAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("net_amount <=", value, "netAmount");
            return (Criteria) this;
        }

        /**
         * The list is stored by reference; clearing it later empties the Criterion's value too.
         */
        public Criteria andNetAmountIn(List<BigDecimal> values) {
            addCriterion("net_amount in", values, "netAmount");
            return (Criteria) this;
        }

        public Criteria andNetAmountNotIn(List<BigDecimal> values) {
            addCriterion("net_amount not in", values, "netAmount");
            return (Criteria) this;
        }

        public Criteria andNetAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("net_amount between", value1, value2, "netAmount");
            return (Criteria) this;
        }

        public Criteria andNetAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("net_amount not between", value1, value2, "netAmount");
            return (Criteria) this;
        }

        public Criteria andNetExcludedDiscountIsNull() {
            addCriterion("net_excluded_discount is null");
            return (Criteria) this;
        }

        public Criteria andNetExcludedDiscountIsNotNull() {
            addCriterion("net_excluded_discount is not null");
            return (Criteria) this;
        }

        /**
         * Same BigDecimal handling as the other discount columns, applied to
         * net_excluded_discount.
         */
        public Criteria andNetExcludedDiscountEqualTo(BigDecimal value) {
            addCriterion("net_excluded_discount =", value, "netExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetExcludedDiscountNotEqualTo(BigDecimal value) {
            addCriterion("net_excluded_discount <>", value, "netExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetExcludedDiscountGreaterThan(BigDecimal value) {
            addCriterion("net_excluded_discount >", value, "netExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetExcludedDiscountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("net_excluded_discount >=", value, "netExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetExcludedDiscountLessThan(BigDecimal value) {
            addCriterion("net_excluded_discount <", value, "netExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetExcludedDiscountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("net_excluded_discount <=", value, "netExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetExcludedDiscountIn(List<BigDecimal> values) {
            addCriterion("net_excluded_discount in", values, "netExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetExcludedDiscountNotIn(List<BigDecimal> values) {
            addCriterion("net_excluded_discount not in", values, "netExcludedDiscount");
            return (Criteria) this;
        }

        /**
         * Stores the lower bound as value and the upper bound as secondValue with the betweenValue
         * flag set.
         */
        public Criteria andNetExcludedDiscountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("net_excluded_discount between", value1, value2, "netExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetExcludedDiscountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("net_excluded_discount not between", value1, value2, "netExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetIncludedDiscountIsNull() {
            addCriterion("net_included_discount is null");
            return (Criteria) this;
        }

        public Criteria andNetIncludedDiscountIsNotNull() {
            addCriterion("net_included_discount is not null");
            return (Criteria) this;
        }

        /**
         * A null value throws before the Criterion is created, so the group is left unchanged.
         */
        public Criteria andNetIncludedDiscountEqualTo(BigDecimal value) {
            addCriterion("net_included_discount =", value, "netIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetIncludedDiscountNotEqualTo(BigDecimal value) {
            addCriterion("net_included_discount <>", value, "netIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetIncludedDiscountGreaterThan(BigDecimal value) {
            addCriterion("net_included_discount >", value, "netIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetIncludedDiscountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("net_included_discount >=", value, "netIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetIncludedDiscountLessThan(BigDecimal value) {
            addCriterion("net_included_discount <", value, "netIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetIncludedDiscountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("net_included_discount <=", value, "netIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetIncludedDiscountIn(List<BigDecimal> values) {
            addCriterion("net_included_discount in", values, "netIncludedDiscount");
            return (Criteria) this;
        }

        /**
         * Not in with a List of BigDecimal. An empty list is accepted because only the list
         * reference is null-checked.
         */
        public Criteria andNetIncludedDiscountNotIn(List<BigDecimal> values) {
            addCriterion("net_included_discount not in", values, "netIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetIncludedDiscountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("net_included_discount between", value1, value2, "netIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andNetIncludedDiscountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("net_included_discount not between", value1, value2, "netIncludedDiscount");
            return (Criteria) this;
        }

        /**
         * No-value check on new_bizorder_detail_id. Like the other IsNull methods, it adds the
         * condition text alone.
         */
        public Criteria andNewBizorderDetailIdIsNull() {
            addCriterion("new_bizorder_detail_id is null");
            return (Criteria) this;
        }

        public Criteria andNewBizorderDetailIdIsNotNull() {
            addCriterion("new_bizorder_detail_id is not null");
            return (Criteria) this;
        }

        /**
         * Long value, so literals need the L suffix, as in andNewBizorderDetailIdEqualTo(42L).
         */
        public Criteria andNewBizorderDetailIdEqualTo(Long value) {
            addCriterion("new_bizorder_detail_id =", value, "newBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderDetailIdNotEqualTo(Long value) {
            addCriterion("new_bizorder_detail_id <>", value, "newBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderDetailIdGreaterThan(Long value) {
            addCriterion("new_bizorder_detail_id >", value, "newBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderDetailIdGreaterThanOrEqualTo(Long value) {
            addCriterion("new_bizorder_detail_id >=", value, "newBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderDetailIdLessThan(Long value) {
            addCriterion("new_bizorder_detail_id <", value, "newBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderDetailIdLessThanOrEqualTo(Long value) {
            addCriterion("new_bizorder_detail_id <=", value, "newBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderDetailIdIn(List<Long> values) {
            addCriterion("new_bizorder_detail_id in", values, "newBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderDetailIdNotIn(List<Long> values) {
            addCriterion("new_bizorder_detail_id not in", values, "newBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderDetailIdBetween(Long value1, Long value2) {
            addCriterion("new_bizorder_detail_id between", value1, value2, "newBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderDetailIdNotBetween(Long value1, Long value2) {
            addCriterion("new_bizorder_detail_id not between", value1, value2, "newBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderIdIsNull() {
            addCriterion("new_bizorder_id is null");
            return (Criteria) this;
        }

        public Criteria andNewBizorderIdIsNotNull() {
            addCriterion("new_bizorder_id is not null");
            return (Criteria) this;
        }

        /**
         * Filters new_bizorder_id, which is separate from new_bizorder_detail_id; matching both
         * needs two chained calls on the same group.
         */
        public Criteria andNewBizorderIdEqualTo(Long value) {
            addCriterion("new_bizorder_id =", value, "newBizorderId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderIdNotEqualTo(Long value) {
            addCriterion("new_bizorder_id <>", value, "newBizorderId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderIdGreaterThan(Long value) {
            addCriterion("new_bizorder_id >", value, "newBizorderId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderIdGreaterThanOrEqualTo(Long value) {
            addCriterion("new_bizorder_id >=", value, "newBizorderId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderIdLessThan(Long value) {
            addCriterion("new_bizorder_id <", value, "newBizorderId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderIdLessThanOrEqualTo(Long value) {
            addCriterion("new_bizorder_id <=", value, "newBizorderId");
            return (Criteria) this;
        }

        /**
         * Takes a List of Long. A list built from int values, such as Arrays.asList(1, 2), is a
         * List of Integer and does not compile here.
         */
        public Criteria andNewBizorderIdIn(List<Long> values) {
            addCriterion("new_bizorder_id in", values, "newBizorderId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderIdNotIn(List<Long> values) {
            addCriterion("new_bizorder_id not in", values, "newBizorderId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderIdBetween(Long value1, Long value2) {
            addCriterion("new_bizorder_id between", value1, value2, "newBizorderId");
            return (Criteria) this;
        }

        public Criteria andNewBizorderIdNotBetween(Long value1, Long value2) {
            addCriterion("new_bizorder_id not between", value1, value2, "newBizorderId");
            return (Criteria) this;
        }

        /**
         * Adds 'old_bizorder_detail_id is null' with no value, so the Criterion reports isNoValue
         * true.
         */
        public Criteria andOldBizorderDetailIdIsNull() {
            addCriterion("old_bizorder_detail_id is null");
            return (Criteria) this;
        }

        public Criteria andOldBizorderDetailIdIsNotNull() {
            addCriterion("old_bizorder_detail_id is not null");
            return (Criteria) this;
        }

        /**
         * Long equality on old_bizorder_detail_id; a null Long throws with a message naming
         * oldBizorderDetailId.
         */
        public Criteria andOldBizorderDetailIdEqualTo(Long value) {
            addCriterion("old_bizorder_detail_id =", value, "oldBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderDetailIdNotEqualTo(Long value) {
            addCriterion("old_bizorder_detail_id <>", value, "oldBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderDetailIdGreaterThan(Long value) {
            addCriterion("old_bizorder_detail_id >", value, "oldBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderDetailIdGreaterThanOrEqualTo(Long value) {
            addCriterion("old_bizorder_detail_id >=", value, "oldBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderDetailIdLessThan(Long value) {
            addCriterion("old_bizorder_detail_id <", value, "oldBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderDetailIdLessThanOrEqualTo(Long value) {
            addCriterion("old_bizorder_detail_id <=", value, "oldBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderDetailIdIn(List<Long> values) {
            addCriterion("old_bizorder_detail_id in", values, "oldBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderDetailIdNotIn(List<Long> values) {
            addCriterion("old_bizorder_detail_id not in", values, "oldBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderDetailIdBetween(Long value1, Long value2) {
            addCriterion("old_bizorder_detail_id between", value1, value2, "oldBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderDetailIdNotBetween(Long value1, Long value2) {
            addCriterion("old_bizorder_detail_id not between", value1, value2, "oldBizorderDetailId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderGenerationIsNull() {
            addCriterion("old_bizorder_generation is null");
            return (Criteria) this;
        }

        public Criteria andOldBizorderGenerationIsNotNull() {
            addCriterion("old_bizorder_generation is not null");
            return (Criteria) this;
        }

        /**
         * Integer value, so andOldBizorderGenerationEqualTo(3) compiles without a suffix.
         */
        public Criteria andOldBizorderGenerationEqualTo(Integer value) {
            addCriterion("old_bizorder_generation =", value, "oldBizorderGeneration");
            return (Criteria) this;
        }

        public Criteria andOldBizorderGenerationNotEqualTo(Integer value) {
            addCriterion("old_bizorder_generation <>", value, "oldBizorderGeneration");
            return (Criteria) this;
        }

        public Criteria andOldBizorderGenerationGreaterThan(Integer value) {
            addCriterion("old_bizorder_generation >", value, "oldBizorderGeneration");
            return (Criteria) this;
        }

        public Criteria andOldBizorderGenerationGreaterThanOrEqualTo(Integer value) {
            addCriterion("old_bizorder_generation >=", value, "oldBizorderGeneration");
            return (Criteria) this;
        }

        public Criteria andOldBizorderGenerationLessThan(Integer value) {
            addCriterion("old_bizorder_generation <", value, "oldBizorderGeneration");
            return (Criteria) this;
        }

        public Criteria andOldBizorderGenerationLessThanOrEqualTo(Integer value) {
            addCriterion("old_bizorder_generation <=", value, "oldBizorderGeneration");
            return (Criteria) this;
        }

        public Criteria andOldBizorderGenerationIn(List<Integer> values) {
            addCriterion("old_bizorder_generation in", values, "oldBizorderGeneration");
            return (Criteria) this;
        }

        public Criteria andOldBizorderGenerationNotIn(List<Integer> values) {
            addCriterion("old_bizorder_generation not in", values, "oldBizorderGeneration");
            return (Criteria) this;
        }

        /**
         * For example, andOldBizorderGenerationBetween(1, 4) stores value 1 and secondValue 4 in a
         * single between Criterion.
         */
        public Criteria andOldBizorderGenerationBetween(Integer value1, Integer value2) {
            addCriterion("old_bizorder_generation between", value1, value2, "oldBizorderGeneration");
            return (Criteria) this;
        }

        public Criteria andOldBizorderGenerationNotBetween(Integer value1, Integer value2) {
            addCriterion("old_bizorder_generation not between", value1, value2, "oldBizorderGeneration");
            return (Criteria) this;
        }

        public Criteria andOldBizorderIdIsNull() {
            addCriterion("old_bizorder_id is null");
            return (Criteria) this;
        }

        public Criteria andOldBizorderIdIsNotNull() {
            addCriterion("old_bizorder_id is not null");
            return (Criteria) this;
        }

        /**
         * Long equality on old_bizorder_id, mirroring the new_bizorder_id filters.
         */
        public Criteria andOldBizorderIdEqualTo(Long value) {
            addCriterion("old_bizorder_id =", value, "oldBizorderId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderIdNotEqualTo(Long value) {
            addCriterion("old_bizorder_id <>", value, "oldBizorderId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderIdGreaterThan(Long value) {
            addCriterion("old_bizorder_id >", value, "oldBizorderId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderIdGreaterThanOrEqualTo(Long value) {
            addCriterion("old_bizorder_id >=", value, "oldBizorderId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderIdLessThan(Long value) {
            addCriterion("old_bizorder_id <", value, "oldBizorderId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderIdLessThanOrEqualTo(Long value) {
            addCriterion("old_bizorder_id <=", value, "oldBizorderId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderIdIn(List<Long> values) {
            addCriterion("old_bizorder_id in", values, "oldBizorderId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderIdNotIn(List<Long> values) {
            addCriterion("old_bizorder_id not in", values, "oldBizorderId");
            return (Criteria) this;
        }

        /**
         * Both Long bounds are required; the order of the bounds is not checked.
         */
        public Criteria andOldBizorderIdBetween(Long value1, Long value2) {
            addCriterion("old_bizorder_id between", value1, value2, "oldBizorderId");
            return (Criteria) this;
        }

        public Criteria andOldBizorderIdNotBetween(Long value1, Long value2) {
            addCriterion("old_bizorder_id not between", value1, value2, "oldBizorderId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdIsNull() {
            addCriterion("partition_id is null");
            return (Criteria) this;
        }

        public Criteria andPartitionIdIsNotNull() {
            addCriterion("partition_id is not null");
            return (Criteria) this;
        }

        /**
         * Takes a Short, so callers must write andPartitionIdEqualTo((short) 2). A plain int
         * literal does not compile, because method calls do not narrow an int and then box it.
         */
        public Criteria andPartitionIdEqualTo(Short value) {
            addCriterion("partition_id =", value, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdNotEqualTo(Short value) {
            addCriterion("partition_id <>", value, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdGreaterThan(Short value) {
            addCriterion("partition_id >", value, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdGreaterThanOrEqualTo(Short value) {
            addCriterion("partition_id >=", value, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdLessThan(Short value) {
            addCriterion("partition_id <", value, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdLessThanOrEqualTo(Short value) {
            addCriterion("partition_id <=", value, "partitionId");
            return (Criteria) this;
        }

        /**
         * Takes a List of Short; a List of Integer is a different type and is rejected at compile
         * time.
         */
        public Criteria andPartitionIdIn(List<Short> values) {
            addCriterion("partition_id in", values, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdNotIn(List<Short> values) {
            addCriterion("partition_id not in", values, "partitionId");
            return (Criteria) this;
        }

        /**
         * Short bounds, both required, each cast from int where a literal is used.
         */
        public Criteria andPartitionIdBetween(Short value1, Short value2) {
            addCriterion("partition_id between", value1, value2, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPartitionIdNotBetween(Short value1, Short value2) {
            addCriterion("partition_id not between", value1, value2, "partitionId");
            return (Criteria) this;
        }

        public Criteria andPricingMethodIsNull() {
            addCriterion("pricing_method is null");
            return (Criteria) this;
        }

        public Criteria andPricingMethodIsNotNull() {
            addCriterion("pricing_method is not null");
            return (Criteria) this;
        }

        /**
         * The Integer code is compared as given on pricing_method, with no check against a set of
         * allowed values.
         */
        public Criteria andPricingMethodEqualTo(Integer value) {
            addCriterion("pricing_method =", value, "pricingMethod");
            return (Criteria) this;
        }

        public Criteria andPricingMethodNotEqualTo(Integer value) {
            addCriterion("pricing_method <>", value, "pricingMethod");
            return (Criteria) this;
        }

        public Criteria andPricingMethodGreaterThan(Integer value) {
            addCriterion("pricing_method >", value, "pricingMethod");
            return (Criteria) this;
        }

        public Criteria andPricingMethodGreaterThanOrEqualTo(Integer value) {
            addCriterion("pricing_method >=", value, "pricingMethod");
            return (Criteria) this;
        }

        public Criteria andPricingMethodLessThan(Integer value) {
            addCriterion("pricing_method <", value, "pricingMethod");
            return (Criteria) this;
        }

        public Criteria andPricingMethodLessThanOrEqualTo(Integer value) {
            addCriterion("pricing_method <=", value, "pricingMethod");
            return (Criteria) this;
        }

        /**
         * Stores the list with the list flag set; an empty list passes the null check.
         */
        public Criteria andPricingMethodIn(List<Integer> values) {
            addCriterion("pricing_method in", values, "pricingMethod");
            return (Criteria) this;
        }

        public Criteria andPricingMethodNotIn(List<Integer> values) {
            addCriterion("pricing_method not in", values, "pricingMethod");
            return (Criteria) this;
        }

        public Criteria andPricingMethodBetween(Integer value1, Integer value2) {
            addCriterion("pricing_method between", value1, value2, "pricingMethod");
            return (Criteria) this;
        }

        public Criteria andPricingMethodNotBetween(Integer value1, Integer value2) {
            addCriterion("pricing_method not between", value1, value2, "pricingMethod");
            return (Criteria) this;
        }

        public Criteria andTaxAmountIsNull() {
            addCriterion("tax_amount is null");
            return (Criteria) this;
        }

        public Criteria andTaxAmountIsNotNull() {
            addCriterion("tax_amount is not null");
            return (Criteria) this;
        }

        /**
         * BigDecimal equality on tax_amount; any value consistency with tax_rate is not enforced
         * here.
         */
        public Criteria andTaxAmountEqualTo(BigDecimal value) {
            addCriterion("tax_amount =", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("tax_amount <>", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountGreaterThan(BigDecimal value) {
            addCriterion("tax_amount >", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("tax_amount >=", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountLessThan(BigDecimal value) {
            addCriterion("tax_amount <", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("tax_amount <=", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountIn(List<BigDecimal> values) {
            addCriterion("tax_amount in", values, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("tax_amount not in", values, "taxAmount");
            return (Criteria) this;
        }

        /**
         * Between on tax_amount. andTaxAmountBetween(new BigDecimal("1.00"), new
         * BigDecimal("9.99")) keeps both objects as given.
         */
        public Criteria andTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_amount between", value1, value2, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_amount not between", value1, value2, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxExcludedDiscountIsNull() {
            addCriterion("tax_excluded_discount is null");
            return (Criteria) this;
        }

        public Criteria andTaxExcludedDiscountIsNotNull() {
            addCriterion("tax_excluded_discount is not null");
            return (Criteria) this;
        }

        /**
         * Same handling as the other discount filters, applied to tax_excluded_discount.
         */
        public Criteria andTaxExcludedDiscountEqualTo(BigDecimal value) {
            addCriterion("tax_excluded_discount =", value, "taxExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxExcludedDiscountNotEqualTo(BigDecimal value) {
            addCriterion("tax_excluded_discount <>", value, "taxExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxExcludedDiscountGreaterThan(BigDecimal value) {
            addCriterion("tax_excluded_discount >", value, "taxExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxExcludedDiscountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("tax_excluded_discount >=", value, "taxExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxExcludedDiscountLessThan(BigDecimal value) {
            addCriterion("tax_excluded_discount <", value, "taxExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxExcludedDiscountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("tax_excluded_discount <=", value, "taxExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxExcludedDiscountIn(List<BigDecimal> values) {
            addCriterion("tax_excluded_discount in", values, "taxExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxExcludedDiscountNotIn(List<BigDecimal> values) {
            addCriterion("tax_excluded_discount not in", values, "taxExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxExcludedDiscountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_excluded_discount between", value1, value2, "taxExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxExcludedDiscountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_excluded_discount not between", value1, value2, "taxExcludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxIncludedDiscountIsNull() {
            addCriterion("tax_included_discount is null");
            return (Criteria) this;
        }

        public Criteria andTaxIncludedDiscountIsNotNull() {
            addCriterion("tax_included_discount is not null");
            return (Criteria) this;
        }

        /**
         * Single value on tax_included_discount; a null value throws naming taxIncludedDiscount.
         */
        public Criteria andTaxIncludedDiscountEqualTo(BigDecimal value) {
            addCriterion("tax_included_discount =", value, "taxIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxIncludedDiscountNotEqualTo(BigDecimal value) {
            addCriterion("tax_included_discount <>", value, "taxIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxIncludedDiscountGreaterThan(BigDecimal value) {
            addCriterion("tax_included_discount >", value, "taxIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxIncludedDiscountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("tax_included_discount >=", value, "taxIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxIncludedDiscountLessThan(BigDecimal value) {
            addCriterion("tax_included_discount <", value, "taxIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxIncludedDiscountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("tax_included_discount <=", value, "taxIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxIncludedDiscountIn(List<BigDecimal> values) {
            addCriterion("tax_included_discount in", values, "taxIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxIncludedDiscountNotIn(List<BigDecimal> values) {
            addCriterion("tax_included_discount not in", values, "taxIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxIncludedDiscountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_included_discount between", value1, value2, "taxIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxIncludedDiscountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_included_discount not between", value1, value2, "taxIncludedDiscount");
            return (Criteria) this;
        }

        public Criteria andTaxRateIsNull() {
            addCriterion("tax_rate is null");
            return (Criteria) this;
        }

        public Criteria andTaxRateIsNotNull() {
            addCriterion("tax_rate is not null");
            return (Criteria) this;
        }

        /**
         * The rate is passed as a BigDecimal with its scale unchanged. This class does not
         * interpret it as a fraction or a percentage.
         */
        public Criteria andTaxRateEqualTo(BigDecimal value) {
            addCriterion("tax_rate =", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotEqualTo(BigDecimal value) {
            addCriterion("tax_rate <>", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateGreaterThan(BigDecimal value) {
            addCriterion("tax_rate >", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("tax_rate >=", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateLessThan(BigDecimal value) {
            addCriterion("tax_rate <", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateLessThanOrEqualTo(BigDecimal value) {
            addCriterion("tax_rate <=", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateIn(List<BigDecimal> values) {
            addCriterion("tax_rate in", values, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotIn(List<BigDecimal> values) {
            addCriterion("tax_rate not in", values, "taxRate");
            return (Criteria) this;
        }

        /**
         * Both rate bounds are required and are stored as value and secondValue.
         */
        public Criteria andTaxRateBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_rate between", value1, value2, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_rate not between", value1, value2, "taxRate");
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
         * Long value, so literals need the L suffix, as in andTenantIdEqualTo(5L).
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

        /**
         * Matches several tenants in one Criterion. The list is kept by reference, so later
         * additions to it are included.
         */
        public Criteria andTenantIdIn(List<Long> values) {
            addCriterion("tenant_id in", values, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdNotIn(List<Long> values) {
            addCriterion("tenant_id not in", values, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdBetween(Long value1, Long value2) {
            addCriterion("tenant_id between", value1, value2, "tenantId");
            return (Criteria) this;
        }

        /**
         * The last generated filter: a not-between on tenant_id, taking two non-null Long bounds.
         */
        public Criteria andTenantIdNotBetween(Long value1, Long value2) {
            addCriterion("tenant_id not between", value1, value2, "tenantId");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type. Its constructor is protected, so code outside this package and
     * outside subclasses gets groups only through createCriteria() or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition with getters only, no setters. Exactly one of noValue, singleValue, listValue
     * and betweenValue is true, which tells a reader which value fields to use.
     */
    public static class Criterion {
        private String condition;

        /**
         * Holds the single value, the list, or the lower bound of a between, depending on which
         * flag is set. It is null for no-value conditions.
         */
        private Object value;

        /**
         * Set only by the between constructors and null otherwise.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Always null for entries built by GeneratedCriteria, because its addCriterion calls use
         * the constructors without a type handler.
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
         * The no-value form used for is null and is not null; value and secondValue stay null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses the flag from the runtime type of value. Any java.util.List, such as an
         * ArrayList of Long, sets listValue; anything else, including a Set or an array, sets
         * singleValue.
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
         * Delegates with a null type handler; this is the form addCriterion uses for single and
         * list values.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets only betweenValue. singleValue and listValue stay false even when value happens to
         * be a List.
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
         * The between form without a type handler, used by the three-value addCriterion.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
