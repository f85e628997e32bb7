/*
 * Records a row filter over columns such as id, auto_sales_bill_item_id, batch_no, sales_bill_no
 * and several tax, discount and prepay amounts, as plain data for something else to turn into SQL.
 * A caller gets a group from createCriteria() or or() and chains andXxx methods on it. Each call
 * appends one Criterion that keeps the SQL fragment text, such as "batch_no >=", apart from its
 * value or values. Groups in oredCriteria are alternatives joined by OR, and the conditions inside
 * one group are joined by AND. Ordering text, a distinct flag, and limit and offset sit beside the
 * groups, and nothing here runs a query.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the whole filter as mutable fields with no locking and no cross-field checks, so callers
 * may set them in any order. One instance should be built and read by one thread at a time.
 */
public class OrdAutoSalesbillItemRalationExample {
    /**
     * Stored exactly as given, for example "id desc", with no parsing; null means no ordering has
     * been set, and clear() puts it back to null.
     */
    protected String orderByClause;

    /**
     * False by default and reset to false by clear(); the class only stores the flag and does
     * nothing else with it.
     */
    protected boolean distinct;

    /**
     * Each element is one AND group, and the groups are alternatives to one another. The list is
     * created once in the constructor and only emptied afterwards, never replaced, so a list
     * obtained from getOredCriteria() keeps reflecting later or() and clear() calls.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Null means no row cap. With offset, a page of 20 rows starting at page 3 is limit 20 and
     * offset (3 - 1) * 20 = 40.
     */
    protected Integer limit;

    /**
     * Null means no starting row was set; like limit, it is a boxed Integer so "unset" can be told
     * apart from 0.
     */
    protected Integer offset;

    /**
     * Starts with no groups, so a caller must call createCriteria() or or() before any condition
     * exists; a fresh example carries no conditions at all.
     */
    public OrdAutoSalesbillItemRalationExample() {
        oredCriteria = new ArrayList<>();
    }

    /**
     * Replaces any earlier ordering text rather than appending to it; to sort by two columns, pass
     * both in one string, such as "batch_no asc, id desc".
     */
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
     * Returns the live internal list, not a copy, so adding or removing elements through it
     * changes this example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends a group the caller built elsewhere, such as the unregistered one returned by a
     * second createCriteria() call. ArrayList accepts null, so a null argument is stored as an
     * element rather than rejected.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Creates a group and registers it on every call, even when the list is empty, so starting
     * with or() is as valid as starting with createCriteria(). Three or() calls give three OR
     * branches.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only when no group exists yet, but returns it in every case. The
     * first call on a fresh example is therefore registered; a second call returns a detached
     * group whose conditions are ignored unless it is passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        // This size check is what keeps createCriteria() from adding a second group; after clear()
        // empties the list, the next call registers again.
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single place where groups are made, shared by or() and createCriteria(); a subclass of
     * the example can override it to hand out its own Criteria subtype.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Empties the groups, drops the ordering and turns distinct off, but leaves limit and offset
     * untouched, so a reused example keeps its paging until setLimit and setOffset are called
     * again.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Stored as given with no range check; a negative or null value is kept unchanged.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return limit;
    }

    /**
     * Stored as given, like limit; the example never computes offset from a page number itself.
     */
    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getOffset() {
        return offset;
    }

    /**
     * Base of a group: it owns the AND list and every andXxx method. Each method appends one
     * Criterion and returns (Criteria) this so calls chain, as in
     * createCriteria().andBatchNoEqualTo(7L).andDeductionsIsNull(), which leaves two conditions in
     * one group. The cast succeeds for Criteria instances; an object of some other subclass would
     * fail it with a ClassCastException.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions in the order they were added; duplicates are not merged, so calling
         * andIdEqualTo(5L) twice stores two equal entries.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added; a group that received no and-calls,
         * such as one fresh from or(), reports false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same live list as getCriteria(), with no copy and no filtering.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        /**
         * Same list object as getAllCriteria(); changes made through either getter are visible
         * through both.
         */
        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for the is null and is not null forms, whose fragment needs no bound value. A null
         * condition text throws a RuntimeException, so nothing is appended in that case.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * The property name appears only in the exception message and is not stored in the
         * Criterion. A null value throws before anything is appended; an empty List is not null
         * and is accepted as a list condition.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            // The two-argument Criterion constructor passes a null type handler, so every
            // condition added through these helpers has getTypeHandler() returning null.
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both ends must be non-null or a RuntimeException names the property; their order is not
         * checked, so andIdBetween(10L, 5L) is stored with 10 first and 5 second.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            // Builds a between-form Criterion, with value1 in getValue() and value2 in
            // getSecondValue().
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * Adds the fragment "id is null" with no value, which yields a Criterion whose isNoValue()
         * is true.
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
         * andIdEqualTo(42L) stores fragment "id =" with value 42L and singleValue set; passing
         * null instead throws "Value for id cannot be null".
         */
        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return (Criteria) this;
        }

        /**
         * In SQL, "id <> 5" is not true for rows whose id is NULL, so those rows are not matched
         * by this condition.
         */
        public Criteria andIdNotEqualTo(Long value) {
            addCriterion("id <>", value, "id");
            return (Criteria) this;
        }

        /**
         * Strict comparison: andIdGreaterThan(100L) keeps 101 and above but not 100; the
         * GreaterThanOrEqualTo variant keeps 100 as well.
         */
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
         * The whole List becomes one Criterion with listValue set, because the Criterion
         * constructor checks instanceof List. The list reference is stored and elements are not
         * checked, so a null element passes through.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return (Criteria) this;
        }

        /**
         * Stores "id not in" with the list; as with <>, SQL NOT IN does not match rows whose id is
         * NULL.
         */
        public Criteria andIdNotIn(List<Long> values) {
            addCriterion("id not in", values, "id");
            return (Criteria) this;
        }

        /**
         * SQL BETWEEN includes both ends, so andIdBetween(1L, 3L) keeps ids 1, 2 and 3.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Complement of the between form within non-null values: andIdNotBetween(1L, 3L) keeps 0
         * and 4 but neither 1 nor 3.
         */
        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Fragments here name the column auto_sales_bill_item_id, while exception messages use the
         * property name autoSalesBillItemId.
         */
        public Criteria andAutoSalesBillItemIdIsNull() {
            addCriterion("auto_sales_bill_item_id is null");
            return (Criteria) this;
        }

        public Criteria andAutoSalesBillItemIdIsNotNull() {
            addCriterion("auto_sales_bill_item_id is not null");
            return (Criteria) this;
        }

        /**
         * A null argument throws "Value for autoSalesBillItemId cannot be null"; any non-null Long
         * is stored unchanged as a single value.
         */
        public Criteria andAutoSalesBillItemIdEqualTo(Long value) {
            addCriterion("auto_sales_bill_item_id =", value, "autoSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andAutoSalesBillItemIdNotEqualTo(Long value) {
            addCriterion("auto_sales_bill_item_id <>", value, "autoSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andAutoSalesBillItemIdGreaterThan(Long value) {
            addCriterion("auto_sales_bill_item_id >", value, "autoSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andAutoSalesBillItemIdGreaterThanOrEqualTo(Long value) {
            addCriterion("auto_sales_bill_item_id >=", value, "autoSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andAutoSalesBillItemIdLessThan(Long value) {
            addCriterion("auto_sales_bill_item_id <", value, "autoSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andAutoSalesBillItemIdLessThanOrEqualTo(Long value) {
            addCriterion("auto_sales_bill_item_id <=", value, "autoSalesBillItemId");
            return (Criteria) this;
        }

        /**
         * A list such as Arrays.asList(11L, 12L) is stored as one list-form Criterion against
         * auto_sales_bill_item_id.
         */
        public Criteria andAutoSalesBillItemIdIn(List<Long> values) {
            addCriterion("auto_sales_bill_item_id in", values, "autoSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andAutoSalesBillItemIdNotIn(List<Long> values) {
            addCriterion("auto_sales_bill_item_id not in", values, "autoSalesBillItemId");
            return (Criteria) this;
        }

        /**
         * Both bounds are checked for null together, and the exception message reads "Between
         * values for autoSalesBillItemId cannot be null".
         */
        public Criteria andAutoSalesBillItemIdBetween(Long value1, Long value2) {
            addCriterion("auto_sales_bill_item_id between", value1, value2, "autoSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andAutoSalesBillItemIdNotBetween(Long value1, Long value2) {
            addCriterion("auto_sales_bill_item_id not between", value1, value2, "autoSalesBillItemId");
            return (Criteria) this;
        }

        /**
         * batch_no takes Long values in the value-bearing methods below; these two null checks
         * need no argument.
         */
        public Criteria andBatchNoIsNull() {
            addCriterion("batch_no is null");
            return (Criteria) this;
        }

        public Criteria andBatchNoIsNotNull() {
            addCriterion("batch_no is not null");
            return (Criteria) this;
        }

        /**
         * andBatchNoEqualTo(7L) stores "batch_no =" with 7L; the Long parameter type means a batch
         * number held as text must be converted before calling.
         */
        public Criteria andBatchNoEqualTo(Long value) {
            addCriterion("batch_no =", value, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoNotEqualTo(Long value) {
            addCriterion("batch_no <>", value, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoGreaterThan(Long value) {
            addCriterion("batch_no >", value, "batchNo");
            return (Criteria) this;
        }

        /**
         * Inclusive lower bound: andBatchNoGreaterThanOrEqualTo(7L) keeps batch 7 and every later
         * number.
         */
        public Criteria andBatchNoGreaterThanOrEqualTo(Long value) {
            addCriterion("batch_no >=", value, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoLessThan(Long value) {
            addCriterion("batch_no <", value, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoLessThanOrEqualTo(Long value) {
            addCriterion("batch_no <=", value, "batchNo");
            return (Criteria) this;
        }

        /**
         * Stores "batch_no in" with the caller's list reference; changing that list afterwards
         * changes this stored condition too.
         */
        public Criteria andBatchNoIn(List<Long> values) {
            addCriterion("batch_no in", values, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoNotIn(List<Long> values) {
            addCriterion("batch_no not in", values, "batchNo");
            return (Criteria) this;
        }

        /**
         * andBatchNoBetween(3L, 5L) stores value 3L and second value 5L and matches batches 3, 4
         * and 5.
         */
        public Criteria andBatchNoBetween(Long value1, Long value2) {
            addCriterion("batch_no between", value1, value2, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoNotBetween(Long value1, Long value2) {
            addCriterion("batch_no not between", value1, value2, "batchNo");
            return (Criteria) this;
        }

        /**
         * The deductions column and all amount columns below take BigDecimal values; the is null
         * form is the only way here to select rows with no amount, because equality methods reject
         * null.
         */
        public Criteria andDeductionsIsNull() {
            addCriterion("deductions is null");
            return (Criteria) this;
        }

        public Criteria andDeductionsIsNotNull() {
            addCriterion("deductions is not null");
            return (Criteria) this;
        }

        /**
         * A BigDecimal such as new BigDecimal("0.00") is stored as given; how a scale difference
         * against the column is treated is left to the database.
         */
        public Criteria andDeductionsEqualTo(BigDecimal value) {
            addCriterion("deductions =", value, "deductions");
            return (Criteria) this;
        }

        public Criteria andDeductionsNotEqualTo(BigDecimal value) {
            addCriterion("deductions <>", value, "deductions");
            return (Criteria) this;
        }

        /**
         * Strict comparison on amounts: andDeductionsGreaterThan(BigDecimal.ZERO) keeps positive
         * deductions but not zero.
         */
        public Criteria andDeductionsGreaterThan(BigDecimal value) {
            addCriterion("deductions >", value, "deductions");
            return (Criteria) this;
        }

        public Criteria andDeductionsGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("deductions >=", value, "deductions");
            return (Criteria) this;
        }

        public Criteria andDeductionsLessThan(BigDecimal value) {
            addCriterion("deductions <", value, "deductions");
            return (Criteria) this;
        }

        public Criteria andDeductionsLessThanOrEqualTo(BigDecimal value) {
            addCriterion("deductions <=", value, "deductions");
            return (Criteria) this;
        }

        /**
         * Takes a List of BigDecimal and stores it as one list-form Criterion, exactly like the
         * Long lists above.
         */
        public Criteria andDeductionsIn(List<BigDecimal> values) {
            addCriterion("deductions in", values, "deductions");
            return (Criteria) this;
        }

        public Criteria andDeductionsNotIn(List<BigDecimal> values) {
            addCriterion("deductions not in", values, "deductions");
            return (Criteria) this;
        }

        /**
         * Range on an amount, both ends included: between 10 and 20 keeps 10.00, 15.50 and 20.00.
         */
        public Criteria andDeductionsBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("deductions between", value1, value2, "deductions");
            return (Criteria) this;
        }

        public Criteria andDeductionsNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("deductions not between", value1, value2, "deductions");
            return (Criteria) this;
        }

        /**
         * Start of the inner_discount_tax conditions; this column and the other inner and outter
         * amount groups follow the same twelve-method pattern as deductions.
         */
        public Criteria andInnerDiscountTaxIsNull() {
            addCriterion("inner_discount_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxIsNotNull() {
            addCriterion("inner_discount_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxEqualTo(BigDecimal value) {
            addCriterion("inner_discount_tax =", value, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxNotEqualTo(BigDecimal value) {
            addCriterion("inner_discount_tax <>", value, "innerDiscountTax");
            return (Criteria) this;
        }

        /**
         * andInnerDiscountTaxGreaterThan(new BigDecimal("0")) adds "inner_discount_tax >" with
         * that value as a single-value Criterion.
         */
        public Criteria andInnerDiscountTaxGreaterThan(BigDecimal value) {
            addCriterion("inner_discount_tax >", value, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_discount_tax >=", value, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxLessThan(BigDecimal value) {
            addCriterion("inner_discount_tax <", value, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_discount_tax <=", value, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxIn(List<BigDecimal> values) {
            addCriterion("inner_discount_tax in", values, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_discount_tax not in", values, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_discount_tax between", value1, value2, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_discount_tax not between", value1, value2, "innerDiscountTax");
            return (Criteria) this;
        }

        /**
         * inner_discount_with_tax has its own conditions, separate from inner_discount_tax; a
         * group may filter on both, and the two conditions are ANDed.
         */
        public Criteria andInnerDiscountWithTaxIsNull() {
            addCriterion("inner_discount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxIsNotNull() {
            addCriterion("inner_discount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxEqualTo(BigDecimal value) {
            addCriterion("inner_discount_with_tax =", value, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("inner_discount_with_tax <>", value, "innerDiscountWithTax");
            return (Criteria) this;
        }

        /**
         * The value is compared as a number only once it reaches SQL; this method only records the
         * fragment and the BigDecimal.
         */
        public Criteria andInnerDiscountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("inner_discount_with_tax >", value, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_discount_with_tax >=", value, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxLessThan(BigDecimal value) {
            addCriterion("inner_discount_with_tax <", value, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_discount_with_tax <=", value, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxIn(List<BigDecimal> values) {
            addCriterion("inner_discount_with_tax in", values, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_discount_with_tax not in", values, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_discount_with_tax between", value1, value2, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_discount_with_tax not between", value1, value2, "innerDiscountWithTax");
            return (Criteria) this;
        }

        /**
         * Conditions on inner_discount_without_tax; exception messages use innerDiscountWithoutTax
         * as the property name.
         */
        public Criteria andInnerDiscountWithoutTaxIsNull() {
            addCriterion("inner_discount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxIsNotNull() {
            addCriterion("inner_discount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("inner_discount_without_tax =", value, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("inner_discount_without_tax <>", value, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Strict greater-than on inner_discount_without_tax; use the OrEqualTo variant to include
         * the boundary value itself.
         */
        public Criteria andInnerDiscountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("inner_discount_without_tax >", value, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_discount_without_tax >=", value, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("inner_discount_without_tax <", value, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_discount_without_tax <=", value, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("inner_discount_without_tax in", values, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_discount_without_tax not in", values, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_discount_without_tax between", value1, value2, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_discount_without_tax not between", value1, value2, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Start of the inner_prepay_amount conditions, with tax, with_tax and without_tax columns
         * in that order, each with the full set of comparisons.
         */
        public Criteria andInnerPrepayAmountTaxIsNull() {
            addCriterion("inner_prepay_amount_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxIsNotNull() {
            addCriterion("inner_prepay_amount_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_tax =", value, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxNotEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_tax <>", value, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        /**
         * andInnerPrepayAmountTaxGreaterThan(new BigDecimal("1.00")) keeps rows whose
         * inner_prepay_amount_tax exceeds 1.00, excluding 1.00 itself.
         */
        public Criteria andInnerPrepayAmountTaxGreaterThan(BigDecimal value) {
            addCriterion("inner_prepay_amount_tax >", value, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_tax >=", value, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxLessThan(BigDecimal value) {
            addCriterion("inner_prepay_amount_tax <", value, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_tax <=", value, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_tax in", values, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_tax not in", values, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_tax between", value1, value2, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_tax not between", value1, value2, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        /**
         * Conditions for inner_prepay_amount_with_tax; null arguments throw with the property name
         * innerPrepayAmountWithTax.
         */
        public Criteria andInnerPrepayAmountWithTaxIsNull() {
            addCriterion("inner_prepay_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxIsNotNull() {
            addCriterion("inner_prepay_amount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_with_tax =", value, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_with_tax <>", value, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("inner_prepay_amount_with_tax >", value, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_with_tax >=", value, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("inner_prepay_amount_with_tax <", value, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_with_tax <=", value, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_with_tax in", values, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_with_tax not in", values, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Both bounds are required; between 0 and 100 stores 0 as the value and 100 as the second
         * value and keeps 0 and 100 themselves.
         */
        public Criteria andInnerPrepayAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_with_tax between", value1, value2, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_with_tax not between", value1, value2, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Conditions for inner_prepay_amount_without_tax, the last of the inner amount columns.
         */
        public Criteria andInnerPrepayAmountWithoutTaxIsNull() {
            addCriterion("inner_prepay_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxIsNotNull() {
            addCriterion("inner_prepay_amount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_without_tax =", value, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_without_tax <>", value, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("inner_prepay_amount_without_tax >", value, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_without_tax >=", value, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("inner_prepay_amount_without_tax <", value, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_without_tax <=", value, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_without_tax in", values, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Stores "inner_prepay_amount_without_tax not in" with the list; rows whose column is NULL
         * are not matched by SQL NOT IN.
         */
        public Criteria andInnerPrepayAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_without_tax not in", values, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_without_tax between", value1, value2, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_without_tax not between", value1, value2, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * origin_sales_bill_id takes Long values, like id; these two forms test only whether the
         * column holds a value.
         */
        public Criteria andOriginSalesBillIdIsNull() {
            addCriterion("origin_sales_bill_id is null");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillIdIsNotNull() {
            addCriterion("origin_sales_bill_id is not null");
            return (Criteria) this;
        }

        /**
         * andOriginSalesBillIdEqualTo(1001L) stores "origin_sales_bill_id =" with 1001L; null
         * throws, naming originSalesBillId.
         */
        public Criteria andOriginSalesBillIdEqualTo(Long value) {
            addCriterion("origin_sales_bill_id =", value, "originSalesBillId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillIdNotEqualTo(Long value) {
            addCriterion("origin_sales_bill_id <>", value, "originSalesBillId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillIdGreaterThan(Long value) {
            addCriterion("origin_sales_bill_id >", value, "originSalesBillId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillIdGreaterThanOrEqualTo(Long value) {
            addCriterion("origin_sales_bill_id >=", value, "originSalesBillId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillIdLessThan(Long value) {
            addCriterion("origin_sales_bill_id <", value, "originSalesBillId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillIdLessThanOrEqualTo(Long value) {
            addCriterion("origin_sales_bill_id <=", value, "originSalesBillId");
            return (Criteria) this;
        }

        /**
         * One list-form Criterion for all the given ids; a list of three ids yields one condition,
         * not three.
         */
        public Criteria andOriginSalesBillIdIn(List<Long> values) {
            addCriterion("origin_sales_bill_id in", values, "originSalesBillId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillIdNotIn(List<Long> values) {
            addCriterion("origin_sales_bill_id not in", values, "originSalesBillId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillIdBetween(Long value1, Long value2) {
            addCriterion("origin_sales_bill_id between", value1, value2, "originSalesBillId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillIdNotBetween(Long value1, Long value2) {
            addCriterion("origin_sales_bill_id not between", value1, value2, "originSalesBillId");
            return (Criteria) this;
        }

        /**
         * origin_sales_bill_item_id conditions mirror origin_sales_bill_id and also take Long
         * values.
         */
        public Criteria andOriginSalesBillItemIdIsNull() {
            addCriterion("origin_sales_bill_item_id is null");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillItemIdIsNotNull() {
            addCriterion("origin_sales_bill_item_id is not null");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillItemIdEqualTo(Long value) {
            addCriterion("origin_sales_bill_item_id =", value, "originSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillItemIdNotEqualTo(Long value) {
            addCriterion("origin_sales_bill_item_id <>", value, "originSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillItemIdGreaterThan(Long value) {
            addCriterion("origin_sales_bill_item_id >", value, "originSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillItemIdGreaterThanOrEqualTo(Long value) {
            addCriterion("origin_sales_bill_item_id >=", value, "originSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillItemIdLessThan(Long value) {
            addCriterion("origin_sales_bill_item_id <", value, "originSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillItemIdLessThanOrEqualTo(Long value) {
            addCriterion("origin_sales_bill_item_id <=", value, "originSalesBillItemId");
            return (Criteria) this;
        }

        /**
         * Matches any of the listed item ids; combined in the same group with
         * andOriginSalesBillIdEqualTo, both conditions must hold.
         */
        public Criteria andOriginSalesBillItemIdIn(List<Long> values) {
            addCriterion("origin_sales_bill_item_id in", values, "originSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillItemIdNotIn(List<Long> values) {
            addCriterion("origin_sales_bill_item_id not in", values, "originSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillItemIdBetween(Long value1, Long value2) {
            addCriterion("origin_sales_bill_item_id between", value1, value2, "originSalesBillItemId");
            return (Criteria) this;
        }

        public Criteria andOriginSalesBillItemIdNotBetween(Long value1, Long value2) {
            addCriterion("origin_sales_bill_item_id not between", value1, value2, "originSalesBillItemId");
            return (Criteria) this;
        }

        /**
         * Start of the outter amount groups; column names use the spelling outter, and fragments
         * must match the table's actual column text.
         */
        public Criteria andOutterDiscountTaxIsNull() {
            addCriterion("outter_discount_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxIsNotNull() {
            addCriterion("outter_discount_tax is not null");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxEqualTo(BigDecimal value) {
            addCriterion("outter_discount_tax =", value, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxNotEqualTo(BigDecimal value) {
            addCriterion("outter_discount_tax <>", value, "outterDiscountTax");
            return (Criteria) this;
        }

        /**
         * andOutterDiscountTaxGreaterThan(BigDecimal.ZERO) keeps rows with a positive
         * outter_discount_tax and drops zero and NULL.
         */
        public Criteria andOutterDiscountTaxGreaterThan(BigDecimal value) {
            addCriterion("outter_discount_tax >", value, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_discount_tax >=", value, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxLessThan(BigDecimal value) {
            addCriterion("outter_discount_tax <", value, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_discount_tax <=", value, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxIn(List<BigDecimal> values) {
            addCriterion("outter_discount_tax in", values, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_discount_tax not in", values, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_tax between", value1, value2, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_tax not between", value1, value2, "outterDiscountTax");
            return (Criteria) this;
        }

        /**
         * Conditions for outter_discount_with_tax; null arguments throw with property name
         * outterDiscountWithTax.
         */
        public Criteria andOutterDiscountWithTaxIsNull() {
            addCriterion("outter_discount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxIsNotNull() {
            addCriterion("outter_discount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxEqualTo(BigDecimal value) {
            addCriterion("outter_discount_with_tax =", value, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("outter_discount_with_tax <>", value, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("outter_discount_with_tax >", value, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_discount_with_tax >=", value, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxLessThan(BigDecimal value) {
            addCriterion("outter_discount_with_tax <", value, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_discount_with_tax <=", value, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxIn(List<BigDecimal> values) {
            addCriterion("outter_discount_with_tax in", values, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_discount_with_tax not in", values, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_with_tax between", value1, value2, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_with_tax not between", value1, value2, "outterDiscountWithTax");
            return (Criteria) this;
        }

        /**
         * Conditions for outter_discount_without_tax; the same BigDecimal rules as the other
         * amount columns apply.
         */
        public Criteria andOutterDiscountWithoutTaxIsNull() {
            addCriterion("outter_discount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxIsNotNull() {
            addCriterion("outter_discount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("outter_discount_without_tax =", value, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("outter_discount_without_tax <>", value, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("outter_discount_without_tax >", value, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_discount_without_tax >=", value, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("outter_discount_without_tax <", value, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_discount_without_tax <=", value, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("outter_discount_without_tax in", values, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_discount_without_tax not in", values, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_without_tax between", value1, value2, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_without_tax not between", value1, value2, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Start of the outter_prepay_amount columns, in the order tax, with_tax, without_tax.
         */
        public Criteria andOutterPrepayAmountTaxIsNull() {
            addCriterion("outter_prepay_amount_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxIsNotNull() {
            addCriterion("outter_prepay_amount_tax is not null");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_tax =", value, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxNotEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_tax <>", value, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxGreaterThan(BigDecimal value) {
            addCriterion("outter_prepay_amount_tax >", value, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_tax >=", value, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxLessThan(BigDecimal value) {
            addCriterion("outter_prepay_amount_tax <", value, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_tax <=", value, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_tax in", values, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_tax not in", values, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        /**
         * Range on outter_prepay_amount_tax, both ends included; both BigDecimal bounds must be
         * non-null.
         */
        public Criteria andOutterPrepayAmountTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_tax between", value1, value2, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_tax not between", value1, value2, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        /**
         * Conditions for outter_prepay_amount_with_tax; the is null and is not null forms take no
         * argument.
         */
        public Criteria andOutterPrepayAmountWithTaxIsNull() {
            addCriterion("outter_prepay_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxIsNotNull() {
            addCriterion("outter_prepay_amount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_with_tax =", value, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_with_tax <>", value, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("outter_prepay_amount_with_tax >", value, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_with_tax >=", value, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("outter_prepay_amount_with_tax <", value, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_with_tax <=", value, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_with_tax in", values, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_with_tax not in", values, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_with_tax between", value1, value2, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_with_tax not between", value1, value2, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Conditions for outter_prepay_amount_without_tax, the last outter amount column.
         */
        public Criteria andOutterPrepayAmountWithoutTaxIsNull() {
            addCriterion("outter_prepay_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxIsNotNull() {
            addCriterion("outter_prepay_amount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_without_tax =", value, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_without_tax <>", value, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("outter_prepay_amount_without_tax >", value, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_without_tax >=", value, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("outter_prepay_amount_without_tax <", value, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_without_tax <=", value, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_without_tax in", values, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Stores the list as one not in condition; an empty list passes the null check and is kept
         * as an empty list value.
         */
        public Criteria andOutterPrepayAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_without_tax not in", values, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_without_tax between", value1, value2, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_without_tax not between", value1, value2, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * sales_bill_no is the only text column here, so its group is the only one with like and
         * not like forms, and its values are String.
         */
        public Criteria andSalesBillNoIsNull() {
            addCriterion("sales_bill_no is null");
            return (Criteria) this;
        }

        public Criteria andSalesBillNoIsNotNull() {
            addCriterion("sales_bill_no is not null");
            return (Criteria) this;
        }

        /**
         * andSalesBillNoEqualTo("SB001") stores "sales_bill_no =" with "SB001"; an empty string is
         * not null and is accepted.
         */
        public Criteria andSalesBillNoEqualTo(String value) {
            addCriterion("sales_bill_no =", value, "salesBillNo");
            return (Criteria) this;
        }

        public Criteria andSalesBillNoNotEqualTo(String value) {
            addCriterion("sales_bill_no <>", value, "salesBillNo");
            return (Criteria) this;
        }

        /**
         * Text comparison, so ordering follows the database's string collation rather than numeric
         * order: "SB10" can sort before "SB9".
         */
        public Criteria andSalesBillNoGreaterThan(String value) {
            addCriterion("sales_bill_no >", value, "salesBillNo");
            return (Criteria) this;
        }

        public Criteria andSalesBillNoGreaterThanOrEqualTo(String value) {
            addCriterion("sales_bill_no >=", value, "salesBillNo");
            return (Criteria) this;
        }

        public Criteria andSalesBillNoLessThan(String value) {
            addCriterion("sales_bill_no <", value, "salesBillNo");
            return (Criteria) this;
        }

        public Criteria andSalesBillNoLessThanOrEqualTo(String value) {
            addCriterion("sales_bill_no <=", value, "salesBillNo");
            return (Criteria) this;
        }

        /**
         * The value is stored as given, with no wildcards added, so a prefix search must pass the
         * pattern itself, such as "SB%", which matches "SB001" and "SB999".
         */
        public Criteria andSalesBillNoLike(String value) {
            addCriterion("sales_bill_no like", value, "salesBillNo");
            return (Criteria) this;
        }

        /**
         * Stores "sales_bill_no not like" with the caller's pattern; like the other negated forms,
         * rows whose column is NULL do not match in SQL.
         */
        public Criteria andSalesBillNoNotLike(String value) {
            addCriterion("sales_bill_no not like", value, "salesBillNo");
            return (Criteria) this;
        }

        /**
         * Takes a List of String stored as one list-form condition, for example
         * Arrays.asList("SB001", "SB002").
         */
        public Criteria andSalesBillNoIn(List<String> values) {
            addCriterion("sales_bill_no in", values, "salesBillNo");
            return (Criteria) this;
        }

        public Criteria andSalesBillNoNotIn(List<String> values) {
            addCriterion("sales_bill_no not in", values, "salesBillNo");
            return (Criteria) this;
        }

        /**
         * Range on text follows string collation too: between "SB100" and "SB199" keeps "SB150"
         * but also "SB1000", because it sorts between them as text.
         */
        public Criteria andSalesBillNoBetween(String value1, String value2) {
            addCriterion("sales_bill_no between", value1, value2, "salesBillNo");
            return (Criteria) this;
        }

        public Criteria andSalesBillNoNotBetween(String value1, String value2) {
            addCriterion("sales_bill_no not between", value1, value2, "salesBillNo");
            return (Criteria) this;
        }

        /**
         * Start of the source amount groups: source_amount_with_tax, source_amount_without_tax and
         * source_tax_amount, all BigDecimal.
         */
        public Criteria andSourceAmountWithTaxIsNull() {
            addCriterion("source_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxIsNotNull() {
            addCriterion("source_amount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("source_amount_with_tax =", value, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("source_amount_with_tax <>", value, "sourceAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Strict comparison on source_amount_with_tax; a row equal to the given value is excluded.
         */
        public Criteria andSourceAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("source_amount_with_tax >", value, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("source_amount_with_tax >=", value, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("source_amount_with_tax <", value, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("source_amount_with_tax <=", value, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("source_amount_with_tax in", values, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("source_amount_with_tax not in", values, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("source_amount_with_tax between", value1, value2, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("source_amount_with_tax not between", value1, value2, "sourceAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Conditions for source_amount_without_tax; null arguments throw with property name
         * sourceAmountWithoutTax.
         */
        public Criteria andSourceAmountWithoutTaxIsNull() {
            addCriterion("source_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxIsNotNull() {
            addCriterion("source_amount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("source_amount_without_tax =", value, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("source_amount_without_tax <>", value, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("source_amount_without_tax >", value, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("source_amount_without_tax >=", value, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("source_amount_without_tax <", value, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("source_amount_without_tax <=", value, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("source_amount_without_tax in", values, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("source_amount_without_tax not in", values, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("source_amount_without_tax between", value1, value2, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("source_amount_without_tax not between", value1, value2, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Conditions for source_tax_amount, the last column with and-methods in this group class.
         */
        public Criteria andSourceTaxAmountIsNull() {
            addCriterion("source_tax_amount is null");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountIsNotNull() {
            addCriterion("source_tax_amount is not null");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountEqualTo(BigDecimal value) {
            addCriterion("source_tax_amount =", value, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("source_tax_amount <>", value, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountGreaterThan(BigDecimal value) {
            addCriterion("source_tax_amount >", value, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("source_tax_amount >=", value, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountLessThan(BigDecimal value) {
            addCriterion("source_tax_amount <", value, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("source_tax_amount <=", value, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountIn(List<BigDecimal> values) {
            addCriterion("source_tax_amount in", values, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("source_tax_amount not in", values, "sourceTaxAmount");
            return (Criteria) this;
        }

        /**
         * andSourceTaxAmountBetween(new BigDecimal("5"), new BigDecimal("8")) stores 5 and 8 and
         * keeps 5, 6.5 and 8.
         */
        public Criteria andSourceTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("source_tax_amount between", value1, value2, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("source_tax_amount not between", value1, value2, "sourceTaxAmount");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type that every andXxx cast returns; it adds nothing to
     * GeneratedCriteria.
     */
    public static class Criteria extends GeneratedCriteria {
        /**
         * Protected, so a caller outside this class's package and subclasses gets a group only
         * through createCriteria() or or(), which go through createCriteriaInternal().
         */
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition: the fragment text, up to two values, and flags for its form. Each
     * constructor path sets exactly one of noValue, singleValue, listValue or betweenValue, so a
     * reader can branch on the flags to decide how to bind the values.
     */
    public static class Criterion {
        /**
         * SQL fragment text ending with its operator, such as "batch_no between"; values are never
         * joined into it.
         */
        private String condition;

        /**
         * The only value for single and list forms and the first bound for between; null for the
         * no-value form.
         */
        private Object value;

        /**
         * Set only by the between constructors; for id between 1 and 3 it holds 3.
         */
        private Object secondValue;

        /**
         * True only for conditions built from fragment text alone, such as "id is null".
         */
        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Null for every condition created through the GeneratedCriteria helpers, since each of
         * them calls a constructor that passes null.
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

        /**
         * Exactly one of the four is-methods returns true for any Criterion, because each
         * constructor sets only one flag.
         */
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
         * No-value form: value and secondValue stay null, and only noValue is set.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Used for both single and list values, and it decides which form the condition takes from
         * the runtime type of value.
         */
        protected Criterion(String condition, Object value, String typeHandler) {
            super();
            this.condition = condition;
            this.value = value;
            this.typeHandler = typeHandler;
            // A List of any element type sets listValue; anything else, including a BigDecimal or
            // String, sets singleValue. For example, andIdIn(Arrays.asList(1L, 2L)) lands in the
            // list branch.
            if (value instanceof List<?>) {
                this.listValue = true;
            } else {
                this.singleValue = true;
            }
        }

        /**
         * Convenience form with no type handler, the one GeneratedCriteria uses for single and
         * list values.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Between form: it stores both bounds as given and sets betweenValue without comparing
         * them, so a reversed range keeps its order.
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
         * Between form with no type handler, the one GeneratedCriteria uses for every between and
         * not between condition.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
