/*
 * Builds a query description for salesbill item rows as nested lists. The example holds an ordered
 * list of Criteria groups plus optional order-by text, a distinct flag, and limit and offset
 * values. Each Criteria collects Criterion entries through chained andXxx methods, and each entry
 * pairs an SQL condition fragment naming a snake_case column with zero, one, two or a list of
 * values. createCriteria attaches only the first group, or() appends further groups, and clear()
 * resets everything for reuse. Null values are rejected when a criterion is added, not later.
 */
package com.calnelor.phoenix.match.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Instances are mutable and have no synchronization. The criteria lists, ordering text, distinct
 * flag and paging values all persist between uses until clear() is called.
 */
public class MtcSalesbillItemExample {
    /**
     * Stored as raw text and returned unchanged by getOrderByClause. Nothing in this class checks
     * it, so it must already be valid ordering text such as "create_time desc".
     */
    protected String orderByClause;

    /**
     * A primitive boolean, so it starts as false and cannot be unset. clear() puts it back to
     * false.
     */
    protected boolean distinct;

    /**
     * Each element is one Criteria group, kept in the order added. The list is never null because
     * the constructor creates it, and clear() empties it without replacing it.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Only oredCriteria is created here. orderByClause, limit and offset start as null, and
     * distinct starts as false.
     */
    public MtcSalesbillItemExample() {
        oredCriteria = new ArrayList<>();
    }

    /**
     * limit and offset are boxed so that null can mean not set. They are stored independently with
     * no range check, so an offset without a limit, or a negative value, is kept as given.
     */
    protected Integer limit;

    protected Integer offset;

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * Returns null when no limit was set, so callers must check for null before unboxing to int.
     */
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
     * Replaces any previous clause. Passing null removes the ordering text, the same state clear()
     * leaves this field in.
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
     * Returns the live list, not a copy, so callers can add or remove groups directly and the
     * example sees the change.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends a group built elsewhere, exactly as given. It is added even if it has no criteria or
     * is already present, so adding the same group twice leaves two references to one object.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always creates and appends a new group, so each call adds one more entry to oredCriteria.
     * After createCriteria followed by one or(), the list holds two groups.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Only attaches the new group when oredCriteria is empty; otherwise the group is returned
     * detached. Calling createCriteria twice leaves one group in the list, and conditions added to
     * the second result never reach oredCriteria. Use or() for every group after the first.
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single place where groups are instantiated for both createCriteria and or(). Both entry
     * points therefore produce the same Criteria type.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Resets the example for reuse. It empties oredCriteria in place and returns orderByClause,
     * distinct, limit and offset to the values a freshly constructed instance has.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
        limit = null;
        offset = null;
    }

    /**
     * Abstract base that holds one group's criterion list and all the column-specific builder
     * methods. Each builder appends one Criterion and returns this, cast to Criteria, so calls can
     * be chained.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Entries stay in call order and duplicates are kept. The constructor creates the list
         * empty, so it is never null.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * Returns true once at least one criterion has been added. A group from createCriteria
         * with no andXxx calls reports false, which tells an empty group apart from one with
         * conditions.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * getAllCriteria and getCriteria return the same live list, not copies. Adding to or
         * clearing the returned list changes this group directly.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Path used by the IsNull and IsNotNull methods. The fragment already holds the whole
         * test, so the resulting Criterion carries no value and has noValue set. A null condition
         * throws a RuntimeException.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Path for single values and lists. A null value throws a RuntimeException naming the
         * property: andItemCodeEqualTo(null) throws "Value for itemCode cannot be null". The
         * property string serves only that message, and the Criterion is built without a type
         * handler.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Path for the Between and NotBetween methods. Each bound is checked, but one message
         * covers both: andTaxRateBetween(x, null) throws "Between values for taxRate cannot be
         * null". The bounds are stored in argument order, with no check that the first is the
         * smaller.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The IsNull and IsNotNull forms take no value and go through the one-argument
         * addCriterion, so they never throw for a missing value. IsNull is the way to find rows
         * with no salesbill_item_id, since EqualTo refuses null.
         */
        public Criteria andSalesbillItemIdIsNull() {
            addCriterion("salesbill_item_id is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdIsNotNull() {
            addCriterion("salesbill_item_id is not null");
            return (Criteria) this;
        }

        /**
         * A null value throws with the message "Value for salesbillItemId cannot be null". The
         * third argument appears only in that message and is not stored in the Criterion.
         */
        public Criteria andSalesbillItemIdEqualTo(Long value) {
            addCriterion("salesbill_item_id =", value, "salesbillItemId");
            return (Criteria) this;
        }

        /**
         * In standard SQL a row whose salesbill_item_id is null satisfies neither = nor <>. Add an
         * IsNull condition in another group if such rows are also wanted.
         */
        public Criteria andSalesbillItemIdNotEqualTo(Long value) {
            addCriterion("salesbill_item_id <>", value, "salesbillItemId");
            return (Criteria) this;
        }

        /**
         * Each comparison returns the same Criteria, so calls chain. For example,
         * andSalesbillItemIdGreaterThan(10L).andSalesbillItemIdLessThan(20L) appends the > 10
         * entry and then the < 20 entry to one list, in call order.
         */
        public Criteria andSalesbillItemIdGreaterThan(Long value) {
            addCriterion("salesbill_item_id >", value, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdGreaterThanOrEqualTo(Long value) {
            addCriterion("salesbill_item_id >=", value, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdLessThan(Long value) {
            addCriterion("salesbill_item_id <", value, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdLessThanOrEqualTo(Long value) {
            addCriterion("salesbill_item_id <=", value, "salesbillItemId");
            return (Criteria) this;
        }

        /**
         * The whole list is passed as one Object, and the Criterion constructor sees a List and
         * sets listValue. Only null is rejected, so an empty list is accepted. The list reference
         * itself is stored, so adding to the list later changes what this criterion holds.
         */
        public Criteria andSalesbillItemIdIn(List<Long> values) {
            addCriterion("salesbill_item_id in", values, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdNotIn(List<Long> values) {
            addCriterion("salesbill_item_id not in", values, "salesbillItemId");
            return (Criteria) this;
        }

        /**
         * Both bounds must be non-null or a RuntimeException is thrown. Their order is not
         * checked, and the Criterion stores value and secondValue in argument order with
         * betweenValue set.
         */
        public Criteria andSalesbillItemIdBetween(Long value1, Long value2) {
            addCriterion("salesbill_item_id between", value1, value2, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdNotBetween(Long value1, Long value2) {
            addCriterion("salesbill_item_id not between", value1, value2, "salesbillItemId");
            return (Criteria) this;
        }

        /**
         * The id column has its own condition set, separate from salesbill_item_id; filtering on
         * one does not constrain the other. The Long parameters mean an int literal must be
         * written as 5L to compile.
         */
        public Criteria andIdIsNull() {
            addCriterion("id is null");
            return (Criteria) this;
        }

        public Criteria andIdIsNotNull() {
            addCriterion("id is not null");
            return (Criteria) this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return (Criteria) this;
        }

        /**
         * NotEqualTo with a Long works the same way as for salesbill_item_id: the value is bound,
         * and null rows are left out under SQL comparison rules.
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
         * The list keeps its order and any duplicates. andIdIn(Arrays.asList(1L, 1L, 2L)) stores a
         * three-element list; it is not reduced to distinct values here.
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
         * In standard SQL, BETWEEN includes both ends, so andIdBetween(1L, 3L) covers ids 1, 2 and
         * 3. andIdBetween(3L, 1L) is stored unchanged and matches no rows.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * salesbill_id conditions take Long values. addCriterion only checks for null, so negative
         * or zero ids are passed through untouched.
         */
        public Criteria andSalesbillIdIsNull() {
            addCriterion("salesbill_id is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdIsNotNull() {
            addCriterion("salesbill_id is not null");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdEqualTo(Long value) {
            addCriterion("salesbill_id =", value, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdNotEqualTo(Long value) {
            addCriterion("salesbill_id <>", value, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdGreaterThan(Long value) {
            addCriterion("salesbill_id >", value, "salesbillId");
            return (Criteria) this;
        }

        /**
         * This is an inclusive lower bound. With salesbill_id values 4, 5 and 6, >= 5 keeps 5 and
         * 6, while GreaterThan(5L) keeps only 6.
         */
        public Criteria andSalesbillIdGreaterThanOrEqualTo(Long value) {
            addCriterion("salesbill_id >=", value, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdLessThan(Long value) {
            addCriterion("salesbill_id <", value, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdLessThanOrEqualTo(Long value) {
            addCriterion("salesbill_id <=", value, "salesbillId");
            return (Criteria) this;
        }

        /**
         * The list may hold any number of ids, and its size is not limited or split here. A single
         * list fetches items for several bills in one condition.
         */
        public Criteria andSalesbillIdIn(List<Long> values) {
            addCriterion("salesbill_id in", values, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdNotIn(List<Long> values) {
            addCriterion("salesbill_id not in", values, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdBetween(Long value1, Long value2) {
            addCriterion("salesbill_id between", value1, value2, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdNotBetween(Long value1, Long value2) {
            addCriterion("salesbill_id not between", value1, value2, "salesbillId");
            return (Criteria) this;
        }

        /**
         * salesbill_no is text, so GreaterThan and LessThan compare strings in the database's
         * ordering rather than as numbers. Under character-by-character ordering, "SB10" sorts
         * before "SB9" because '1' precedes '9'.
         */
        public Criteria andSalesbillNoIsNull() {
            addCriterion("salesbill_no is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoIsNotNull() {
            addCriterion("salesbill_no is not null");
            return (Criteria) this;
        }

        /**
         * This is an exact text match. Surrounding spaces count as part of the value, since
         * nothing trims it before it is stored.
         */
        public Criteria andSalesbillNoEqualTo(String value) {
            addCriterion("salesbill_no =", value, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoNotEqualTo(String value) {
            addCriterion("salesbill_no <>", value, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoGreaterThan(String value) {
            addCriterion("salesbill_no >", value, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoGreaterThanOrEqualTo(String value) {
            addCriterion("salesbill_no >=", value, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoLessThan(String value) {
            addCriterion("salesbill_no <", value, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoLessThanOrEqualTo(String value) {
            addCriterion("salesbill_no <=", value, "salesbillNo");
            return (Criteria) this;
        }

        /**
         * The value is bound exactly as given, with no wildcard added. andSalesbillNoLike("SB")
         * matches only the text SB, whereas "SB%" matches every number starting with SB. Percent
         * and underscore in the value act as wildcards unless the caller escapes them.
         */
        public Criteria andSalesbillNoLike(String value) {
            addCriterion("salesbill_no like", value, "salesbillNo");
            return (Criteria) this;
        }

        /**
         * NotLike excludes pattern matches. As with <>, rows with a null salesbill_no satisfy
         * neither Like nor NotLike in standard SQL.
         */
        public Criteria andSalesbillNoNotLike(String value) {
            addCriterion("salesbill_no not like", value, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoIn(List<String> values) {
            addCriterion("salesbill_no in", values, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoNotIn(List<String> values) {
            addCriterion("salesbill_no not in", values, "salesbillNo");
            return (Criteria) this;
        }

        /**
         * String Between uses the same lexical order. Between "A" and "C" admits "B" and "C"
         * itself, but not "CA", which sorts after "C".
         */
        public Criteria andSalesbillNoBetween(String value1, String value2) {
            addCriterion("salesbill_no between", value1, value2, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoNotBetween(String value1, String value2) {
            addCriterion("salesbill_no not between", value1, value2, "salesbillNo");
            return (Criteria) this;
        }

        /**
         * order_detail_no has the full fourteen-method string set. Only String-typed columns in
         * this class get the Like and NotLike forms.
         */
        public Criteria andOrderDetailNoIsNull() {
            addCriterion("order_detail_no is null");
            return (Criteria) this;
        }

        public Criteria andOrderDetailNoIsNotNull() {
            addCriterion("order_detail_no is not null");
            return (Criteria) this;
        }

        /**
         * For =, percent signs and underscores in the value are ordinary characters, unlike in the
         * Like form.
         */
        public Criteria andOrderDetailNoEqualTo(String value) {
            addCriterion("order_detail_no =", value, "orderDetailNo");
            return (Criteria) this;
        }

        public Criteria andOrderDetailNoNotEqualTo(String value) {
            addCriterion("order_detail_no <>", value, "orderDetailNo");
            return (Criteria) this;
        }

        public Criteria andOrderDetailNoGreaterThan(String value) {
            addCriterion("order_detail_no >", value, "orderDetailNo");
            return (Criteria) this;
        }

        public Criteria andOrderDetailNoGreaterThanOrEqualTo(String value) {
            addCriterion("order_detail_no >=", value, "orderDetailNo");
            return (Criteria) this;
        }

        public Criteria andOrderDetailNoLessThan(String value) {
            addCriterion("order_detail_no <", value, "orderDetailNo");
            return (Criteria) this;
        }

        public Criteria andOrderDetailNoLessThanOrEqualTo(String value) {
            addCriterion("order_detail_no <=", value, "orderDetailNo");
            return (Criteria) this;
        }

        public Criteria andOrderDetailNoLike(String value) {
            addCriterion("order_detail_no like", value, "orderDetailNo");
            return (Criteria) this;
        }

        public Criteria andOrderDetailNoNotLike(String value) {
            addCriterion("order_detail_no not like", value, "orderDetailNo");
            return (Criteria) this;
        }

        public Criteria andOrderDetailNoIn(List<String> values) {
            addCriterion("order_detail_no in", values, "orderDetailNo");
            return (Criteria) this;
        }

        /**
         * Only the list reference is checked for null, so a list containing a null element is
         * accepted. In standard SQL, a null inside NOT IN makes the test match no rows.
         */
        public Criteria andOrderDetailNoNotIn(List<String> values) {
            addCriterion("order_detail_no not in", values, "orderDetailNo");
            return (Criteria) this;
        }

        public Criteria andOrderDetailNoBetween(String value1, String value2) {
            addCriterion("order_detail_no between", value1, value2, "orderDetailNo");
            return (Criteria) this;
        }

        public Criteria andOrderDetailNoNotBetween(String value1, String value2) {
            addCriterion("order_detail_no not between", value1, value2, "orderDetailNo");
            return (Criteria) this;
        }

        /**
         * Whether "abc" equals "ABC" under EqualTo depends on the column's collation in the
         * database, not on this code. The string is bound unchanged.
         */
        public Criteria andItemCodeIsNull() {
            addCriterion("item_code is null");
            return (Criteria) this;
        }

        public Criteria andItemCodeIsNotNull() {
            addCriterion("item_code is not null");
            return (Criteria) this;
        }

        public Criteria andItemCodeEqualTo(String value) {
            addCriterion("item_code =", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeNotEqualTo(String value) {
            addCriterion("item_code <>", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeGreaterThan(String value) {
            addCriterion("item_code >", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeGreaterThanOrEqualTo(String value) {
            addCriterion("item_code >=", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeLessThan(String value) {
            addCriterion("item_code <", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeLessThanOrEqualTo(String value) {
            addCriterion("item_code <=", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeLike(String value) {
            addCriterion("item_code like", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeNotLike(String value) {
            addCriterion("item_code not like", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeIn(List<String> values) {
            addCriterion("item_code in", values, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeNotIn(List<String> values) {
            addCriterion("item_code not in", values, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeBetween(String value1, String value2) {
            addCriterion("item_code between", value1, value2, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeNotBetween(String value1, String value2) {
            addCriterion("item_code not between", value1, value2, "itemCode");
            return (Criteria) this;
        }

        /**
         * Each call adds one more entry even if an identical one exists. Calling
         * andItemNameEqualTo("x") twice leaves two equal entries in the list.
         */
        public Criteria andItemNameIsNull() {
            addCriterion("item_name is null");
            return (Criteria) this;
        }

        public Criteria andItemNameIsNotNull() {
            addCriterion("item_name is not null");
            return (Criteria) this;
        }

        public Criteria andItemNameEqualTo(String value) {
            addCriterion("item_name =", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameNotEqualTo(String value) {
            addCriterion("item_name <>", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameGreaterThan(String value) {
            addCriterion("item_name >", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameGreaterThanOrEqualTo(String value) {
            addCriterion("item_name >=", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameLessThan(String value) {
            addCriterion("item_name <", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameLessThanOrEqualTo(String value) {
            addCriterion("item_name <=", value, "itemName");
            return (Criteria) this;
        }

        /**
         * To match a fragment anywhere in item_name, the caller wraps it in percent signs, e.g.
         * "%bolt%". A leading percent is passed through like any other character.
         */
        public Criteria andItemNameLike(String value) {
            addCriterion("item_name like", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameNotLike(String value) {
            addCriterion("item_name not like", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameIn(List<String> values) {
            addCriterion("item_name in", values, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameNotIn(List<String> values) {
            addCriterion("item_name not in", values, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameBetween(String value1, String value2) {
            addCriterion("item_name between", value1, value2, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameNotBetween(String value1, String value2) {
            addCriterion("item_name not between", value1, value2, "itemName");
            return (Criteria) this;
        }

        /**
         * item_type_code is a String here, so codes are compared as text. "01" and "1" are
         * different values, and neither is converted.
         */
        public Criteria andItemTypeCodeIsNull() {
            addCriterion("item_type_code is null");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeIsNotNull() {
            addCriterion("item_type_code is not null");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeEqualTo(String value) {
            addCriterion("item_type_code =", value, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeNotEqualTo(String value) {
            addCriterion("item_type_code <>", value, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeGreaterThan(String value) {
            addCriterion("item_type_code >", value, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeGreaterThanOrEqualTo(String value) {
            addCriterion("item_type_code >=", value, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeLessThan(String value) {
            addCriterion("item_type_code <", value, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeLessThanOrEqualTo(String value) {
            addCriterion("item_type_code <=", value, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeLike(String value) {
            addCriterion("item_type_code like", value, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeNotLike(String value) {
            addCriterion("item_type_code not like", value, "itemTypeCode");
            return (Criteria) this;
        }

        /**
         * The signature takes List<String>, so numeric codes must be turned into strings first; a
         * List<Integer> does not compile against it.
         */
        public Criteria andItemTypeCodeIn(List<String> values) {
            addCriterion("item_type_code in", values, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeNotIn(List<String> values) {
            addCriterion("item_type_code not in", values, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeBetween(String value1, String value2) {
            addCriterion("item_type_code between", value1, value2, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeNotBetween(String value1, String value2) {
            addCriterion("item_type_code not between", value1, value2, "itemTypeCode");
            return (Criteria) this;
        }

        /**
         * These methods mirror the item_name ones but target a separate column. The fragment text
         * is the only link between a Criterion and its column.
         */
        public Criteria andItemShortNameIsNull() {
            addCriterion("item_short_name is null");
            return (Criteria) this;
        }

        public Criteria andItemShortNameIsNotNull() {
            addCriterion("item_short_name is not null");
            return (Criteria) this;
        }

        public Criteria andItemShortNameEqualTo(String value) {
            addCriterion("item_short_name =", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameNotEqualTo(String value) {
            addCriterion("item_short_name <>", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameGreaterThan(String value) {
            addCriterion("item_short_name >", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameGreaterThanOrEqualTo(String value) {
            addCriterion("item_short_name >=", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameLessThan(String value) {
            addCriterion("item_short_name <", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameLessThanOrEqualTo(String value) {
            addCriterion("item_short_name <=", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameLike(String value) {
            addCriterion("item_short_name like", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameNotLike(String value) {
            addCriterion("item_short_name not like", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameIn(List<String> values) {
            addCriterion("item_short_name in", values, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameNotIn(List<String> values) {
            addCriterion("item_short_name not in", values, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameBetween(String value1, String value2) {
            addCriterion("item_short_name between", value1, value2, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameNotBetween(String value1, String value2) {
            addCriterion("item_short_name not between", value1, value2, "itemShortName");
            return (Criteria) this;
        }

        /**
         * The column name is part of each condition literal, e.g. "item_spec =". The value is kept
         * apart in the Criterion and is never concatenated into that string here.
         */
        public Criteria andItemSpecIsNull() {
            addCriterion("item_spec is null");
            return (Criteria) this;
        }

        public Criteria andItemSpecIsNotNull() {
            addCriterion("item_spec is not null");
            return (Criteria) this;
        }

        public Criteria andItemSpecEqualTo(String value) {
            addCriterion("item_spec =", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecNotEqualTo(String value) {
            addCriterion("item_spec <>", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecGreaterThan(String value) {
            addCriterion("item_spec >", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecGreaterThanOrEqualTo(String value) {
            addCriterion("item_spec >=", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecLessThan(String value) {
            addCriterion("item_spec <", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecLessThanOrEqualTo(String value) {
            addCriterion("item_spec <=", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecLike(String value) {
            addCriterion("item_spec like", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecNotLike(String value) {
            addCriterion("item_spec not like", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecIn(List<String> values) {
            addCriterion("item_spec in", values, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecNotIn(List<String> values) {
            addCriterion("item_spec not in", values, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecBetween(String value1, String value2) {
            addCriterion("item_spec between", value1, value2, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecNotBetween(String value1, String value2) {
            addCriterion("item_spec not between", value1, value2, "itemSpec");
            return (Criteria) this;
        }

        /**
         * quantity takes BigDecimal, and the value object is stored as is. The database compares
         * numerically, so bounds built from "2.00" and "2.0" describe the same test, even though
         * BigDecimal.equals tells them apart.
         */
        public Criteria andQuantityIsNull() {
            addCriterion("quantity is null");
            return (Criteria) this;
        }

        public Criteria andQuantityIsNotNull() {
            addCriterion("quantity is not null");
            return (Criteria) this;
        }

        public Criteria andQuantityEqualTo(BigDecimal value) {
            addCriterion("quantity =", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityNotEqualTo(BigDecimal value) {
            addCriterion("quantity <>", value, "quantity");
            return (Criteria) this;
        }

        /**
         * GreaterThan is strict. With quantities 1, 2 and 3,
         * andQuantityGreaterThan(BigDecimal.valueOf(2)) keeps only 3, while GreaterThanOrEqualTo
         * keeps 2 and 3.
         */
        public Criteria andQuantityGreaterThan(BigDecimal value) {
            addCriterion("quantity >", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("quantity >=", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityLessThan(BigDecimal value) {
            addCriterion("quantity <", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityLessThanOrEqualTo(BigDecimal value) {
            addCriterion("quantity <=", value, "quantity");
            return (Criteria) this;
        }

        /**
         * List<BigDecimal> is a compile-time type only. At runtime the Criterion just tests
         * instanceof List and never inspects the elements.
         */
        public Criteria andQuantityIn(List<BigDecimal> values) {
            addCriterion("quantity in", values, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityNotIn(List<BigDecimal> values) {
            addCriterion("quantity not in", values, "quantity");
            return (Criteria) this;
        }

        /**
         * Bounds can be fractional, e.g. 0.5 to 1.5. Both are stored unrounded in the Criterion.
         */
        public Criteria andQuantityBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("quantity between", value1, value2, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("quantity not between", value1, value2, "quantity");
            return (Criteria) this;
        }

        /**
         * No method here ties a quantity condition to a quantity_unit condition. Callers add both
         * when the unit matters.
         */
        public Criteria andQuantityUnitIsNull() {
            addCriterion("quantity_unit is null");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitIsNotNull() {
            addCriterion("quantity_unit is not null");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitEqualTo(String value) {
            addCriterion("quantity_unit =", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitNotEqualTo(String value) {
            addCriterion("quantity_unit <>", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitGreaterThan(String value) {
            addCriterion("quantity_unit >", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitGreaterThanOrEqualTo(String value) {
            addCriterion("quantity_unit >=", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitLessThan(String value) {
            addCriterion("quantity_unit <", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitLessThanOrEqualTo(String value) {
            addCriterion("quantity_unit <=", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitLike(String value) {
            addCriterion("quantity_unit like", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitNotLike(String value) {
            addCriterion("quantity_unit not like", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitIn(List<String> values) {
            addCriterion("quantity_unit in", values, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitNotIn(List<String> values) {
            addCriterion("quantity_unit not in", values, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitBetween(String value1, String value2) {
            addCriterion("quantity_unit between", value1, value2, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitNotBetween(String value1, String value2) {
            addCriterion("quantity_unit not between", value1, value2, "quantityUnit");
            return (Criteria) this;
        }

        /**
         * amount_with_tax conditions are independent of amount_without_tax and tax_amount.
         * Filtering on one amount says nothing about the others unless each is added.
         */
        public Criteria andAmountWithTaxIsNull() {
            addCriterion("amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxIsNotNull() {
            addCriterion("amount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("amount_with_tax =", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("amount_with_tax <>", value, "amountWithTax");
            return (Criteria) this;
        }

        /**
         * Build bounds with BigDecimal.valueOf or from a string. new BigDecimal(0.1) carries the
         * double's binary rounding error into the bound value.
         */
        public Criteria andAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("amount_with_tax >", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("amount_with_tax >=", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("amount_with_tax <", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("amount_with_tax <=", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("amount_with_tax in", values, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("amount_with_tax not in", values, "amountWithTax");
            return (Criteria) this;
        }

        /**
         * andAmountWithTaxBetween with 100 and 200 keeps rows at exactly 100 and exactly 200 under
         * SQL BETWEEN. NotBetween keeps values below 100 or above 200.
         */
        public Criteria andAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_with_tax between", value1, value2, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_with_tax not between", value1, value2, "amountWithTax");
            return (Criteria) this;
        }

        /**
         * These are the same BigDecimal operations, bound to the amount_without_tax column. No
         * rounding or scale change is applied before the value is stored.
         */
        public Criteria andAmountWithoutTaxIsNull() {
            addCriterion("amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxIsNotNull() {
            addCriterion("amount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("amount_without_tax =", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("amount_without_tax <>", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("amount_without_tax >", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("amount_without_tax >=", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("amount_without_tax <", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("amount_without_tax <=", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("amount_without_tax in", values, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("amount_without_tax not in", values, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_without_tax between", value1, value2, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_without_tax not between", value1, value2, "amountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Negative and zero amounts are accepted alike. The only check any value gets is the null
         * test in addCriterion.
         */
        public Criteria andTaxAmountIsNull() {
            addCriterion("tax_amount is null");
            return (Criteria) this;
        }

        public Criteria andTaxAmountIsNotNull() {
            addCriterion("tax_amount is not null");
            return (Criteria) this;
        }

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

        public Criteria andTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_amount between", value1, value2, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_amount not between", value1, value2, "taxAmount");
            return (Criteria) this;
        }

        /**
         * Each of the three inner_discount columns has its own full set of twelve methods. None
         * derives one discount figure from another.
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
         * No Like form is offered here because the Java type is BigDecimal. The method set follows
         * the property's type, not the column's meaning.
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
         * A zero discount is a value like any other, so
         * andInnerDiscountWithoutTaxEqualTo(BigDecimal.ZERO) is accepted. Rows with a null
         * discount can only be found with IsNull.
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
         * The outter spelling appears both in the condition strings and in the property name used
         * for errors. A null value reports "Value for outterDiscountTax cannot be null".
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
         * An In list of BigDecimal values is stored as the caller's own List object. Later changes
         * to that list show through in the Criterion.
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
         * This completes the three outer discount columns. Like the inner ones, each column is
         * filtered separately.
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
         * The rate is bound exactly as passed, with no conversion. The caller must supply it in
         * the scale the column holds, since a rate written as 13 and one written as 0.13 are
         * different values here.
         */
        public Criteria andTaxRateIsNull() {
            addCriterion("tax_rate is null");
            return (Criteria) this;
        }

        public Criteria andTaxRateIsNotNull() {
            addCriterion("tax_rate is not null");
            return (Criteria) this;
        }

        /**
         * Exact equality on a rate depends on exact digits. new BigDecimal(0.13) from a double is
         * not exactly 0.13 and would be bound as that long expansion.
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

        public Criteria andTaxRateBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_rate between", value1, value2, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_rate not between", value1, value2, "taxRate");
            return (Criteria) this;
        }

        /**
         * status is an Integer, unlike item_match_status, which is a String. andStatusEqualTo(1)
         * autoboxes the int, while a null Integer throws "Value for status cannot be null".
         */
        public Criteria andStatusIsNull() {
            addCriterion("status is null");
            return (Criteria) this;
        }

        public Criteria andStatusIsNotNull() {
            addCriterion("status is not null");
            return (Criteria) this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotEqualTo(Integer value) {
            addCriterion("status <>", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusGreaterThan(Integer value) {
            addCriterion("status >", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("status >=", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusLessThan(Integer value) {
            addCriterion("status <", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusLessThanOrEqualTo(Integer value) {
            addCriterion("status <=", value, "status");
            return (Criteria) this;
        }

        /**
         * andStatusIn(Arrays.asList(1, 2)) stores a listValue Criterion. A one-element list is
         * still a list and keeps listValue, not singleValue.
         */
        public Criteria andStatusIn(List<Integer> values) {
            addCriterion("status in", values, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotIn(List<Integer> values) {
            addCriterion("status not in", values, "status");
            return (Criteria) this;
        }

        public Criteria andStatusBetween(Integer value1, Integer value2) {
            addCriterion("status between", value1, value2, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("status not between", value1, value2, "status");
            return (Criteria) this;
        }

        /**
         * item_match_status is text, so codes must be passed as strings. Range methods compare
         * lexically, so "10" is less than "9".
         */
        public Criteria andItemMatchStatusIsNull() {
            addCriterion("item_match_status is null");
            return (Criteria) this;
        }

        public Criteria andItemMatchStatusIsNotNull() {
            addCriterion("item_match_status is not null");
            return (Criteria) this;
        }

        public Criteria andItemMatchStatusEqualTo(String value) {
            addCriterion("item_match_status =", value, "itemMatchStatus");
            return (Criteria) this;
        }

        public Criteria andItemMatchStatusNotEqualTo(String value) {
            addCriterion("item_match_status <>", value, "itemMatchStatus");
            return (Criteria) this;
        }

        public Criteria andItemMatchStatusGreaterThan(String value) {
            addCriterion("item_match_status >", value, "itemMatchStatus");
            return (Criteria) this;
        }

        public Criteria andItemMatchStatusGreaterThanOrEqualTo(String value) {
            addCriterion("item_match_status >=", value, "itemMatchStatus");
            return (Criteria) this;
        }

        public Criteria andItemMatchStatusLessThan(String value) {
            addCriterion("item_match_status <", value, "itemMatchStatus");
            return (Criteria) this;
        }

        public Criteria andItemMatchStatusLessThanOrEqualTo(String value) {
            addCriterion("item_match_status <=", value, "itemMatchStatus");
            return (Criteria) this;
        }

        public Criteria andItemMatchStatusLike(String value) {
            addCriterion("item_match_status like", value, "itemMatchStatus");
            return (Criteria) this;
        }

        public Criteria andItemMatchStatusNotLike(String value) {
            addCriterion("item_match_status not like", value, "itemMatchStatus");
            return (Criteria) this;
        }

        public Criteria andItemMatchStatusIn(List<String> values) {
            addCriterion("item_match_status in", values, "itemMatchStatus");
            return (Criteria) this;
        }

        public Criteria andItemMatchStatusNotIn(List<String> values) {
            addCriterion("item_match_status not in", values, "itemMatchStatus");
            return (Criteria) this;
        }

        public Criteria andItemMatchStatusBetween(String value1, String value2) {
            addCriterion("item_match_status between", value1, value2, "itemMatchStatus");
            return (Criteria) this;
        }

        public Criteria andItemMatchStatusNotBetween(String value1, String value2) {
            addCriterion("item_match_status not between", value1, value2, "itemMatchStatus");
            return (Criteria) this;
        }

        /**
         * goods_tax_no is text, so leading zeros matter in EqualTo. "0101" and "101" are different
         * values.
         */
        public Criteria andGoodsTaxNoIsNull() {
            addCriterion("goods_tax_no is null");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoIsNotNull() {
            addCriterion("goods_tax_no is not null");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoEqualTo(String value) {
            addCriterion("goods_tax_no =", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotEqualTo(String value) {
            addCriterion("goods_tax_no <>", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoGreaterThan(String value) {
            addCriterion("goods_tax_no >", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoGreaterThanOrEqualTo(String value) {
            addCriterion("goods_tax_no >=", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoLessThan(String value) {
            addCriterion("goods_tax_no <", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoLessThanOrEqualTo(String value) {
            addCriterion("goods_tax_no <=", value, "goodsTaxNo");
            return (Criteria) this;
        }

        /**
         * A prefix pattern such as "10%" selects every code beginning with 10. The trailing
         * percent must be added by the caller.
         */
        public Criteria andGoodsTaxNoLike(String value) {
            addCriterion("goods_tax_no like", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotLike(String value) {
            addCriterion("goods_tax_no not like", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoIn(List<String> values) {
            addCriterion("goods_tax_no in", values, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotIn(List<String> values) {
            addCriterion("goods_tax_no not in", values, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoBetween(String value1, String value2) {
            addCriterion("goods_tax_no between", value1, value2, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotBetween(String value1, String value2) {
            addCriterion("goods_tax_no not between", value1, value2, "goodsTaxNo");
            return (Criteria) this;
        }

        /**
         * Every builder ends with the (Criteria) this cast. It works because Criteria is the only
         * subclass of GeneratedCriteria in this file, and createCriteriaInternal builds nothing
         * else.
         */
        public Criteria andTaxConvertCodeIsNull() {
            addCriterion("tax_convert_code is null");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeIsNotNull() {
            addCriterion("tax_convert_code is not null");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeEqualTo(String value) {
            addCriterion("tax_convert_code =", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeNotEqualTo(String value) {
            addCriterion("tax_convert_code <>", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeGreaterThan(String value) {
            addCriterion("tax_convert_code >", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeGreaterThanOrEqualTo(String value) {
            addCriterion("tax_convert_code >=", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeLessThan(String value) {
            addCriterion("tax_convert_code <", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeLessThanOrEqualTo(String value) {
            addCriterion("tax_convert_code <=", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeLike(String value) {
            addCriterion("tax_convert_code like", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeNotLike(String value) {
            addCriterion("tax_convert_code not like", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeIn(List<String> values) {
            addCriterion("tax_convert_code in", values, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeNotIn(List<String> values) {
            addCriterion("tax_convert_code not in", values, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeBetween(String value1, String value2) {
            addCriterion("tax_convert_code between", value1, value2, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeNotBetween(String value1, String value2) {
            addCriterion("tax_convert_code not between", value1, value2, "taxConvertCode");
            return (Criteria) this;
        }

        /**
         * Between needs both bounds; passing null for one end throws rather than leaving the range
         * open. Use GreaterThanOrEqualTo or LessThanOrEqualTo for a one-sided range.
         */
        public Criteria andGoodsNoVerIsNull() {
            addCriterion("goods_no_ver is null");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerIsNotNull() {
            addCriterion("goods_no_ver is not null");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerEqualTo(String value) {
            addCriterion("goods_no_ver =", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerNotEqualTo(String value) {
            addCriterion("goods_no_ver <>", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerGreaterThan(String value) {
            addCriterion("goods_no_ver >", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerGreaterThanOrEqualTo(String value) {
            addCriterion("goods_no_ver >=", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerLessThan(String value) {
            addCriterion("goods_no_ver <", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerLessThanOrEqualTo(String value) {
            addCriterion("goods_no_ver <=", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerLike(String value) {
            addCriterion("goods_no_ver like", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerNotLike(String value) {
            addCriterion("goods_no_ver not like", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerIn(List<String> values) {
            addCriterion("goods_no_ver in", values, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerNotIn(List<String> values) {
            addCriterion("goods_no_ver not in", values, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerBetween(String value1, String value2) {
            addCriterion("goods_no_ver between", value1, value2, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerNotBetween(String value1, String value2) {
            addCriterion("goods_no_ver not between", value1, value2, "goodsNoVer");
            return (Criteria) this;
        }

        /**
         * Nothing in this class adds an organisation condition by itself. Rows are limited by
         * sys_org_id only when a caller adds one of these methods.
         */
        public Criteria andSysOrgIdIsNull() {
            addCriterion("sys_org_id is null");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdIsNotNull() {
            addCriterion("sys_org_id is not null");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdEqualTo(Long value) {
            addCriterion("sys_org_id =", value, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdNotEqualTo(Long value) {
            addCriterion("sys_org_id <>", value, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdGreaterThan(Long value) {
            addCriterion("sys_org_id >", value, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdGreaterThanOrEqualTo(Long value) {
            addCriterion("sys_org_id >=", value, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdLessThan(Long value) {
            addCriterion("sys_org_id <", value, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdLessThanOrEqualTo(Long value) {
            addCriterion("sys_org_id <=", value, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdIn(List<Long> values) {
            addCriterion("sys_org_id in", values, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdNotIn(List<Long> values) {
            addCriterion("sys_org_id not in", values, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdBetween(Long value1, Long value2) {
            addCriterion("sys_org_id between", value1, value2, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdNotBetween(Long value1, Long value2) {
            addCriterion("sys_org_id not between", value1, value2, "sysOrgId");
            return (Criteria) this;
        }

        /**
         * seller_tenant_id and purchaser_tenant_id are filtered independently. Restricting one
         * leaves rows with any value in the other.
         */
        public Criteria andSellerTenantIdIsNull() {
            addCriterion("seller_tenant_id is null");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdIsNotNull() {
            addCriterion("seller_tenant_id is not null");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdEqualTo(Long value) {
            addCriterion("seller_tenant_id =", value, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdNotEqualTo(Long value) {
            addCriterion("seller_tenant_id <>", value, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdGreaterThan(Long value) {
            addCriterion("seller_tenant_id >", value, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdGreaterThanOrEqualTo(Long value) {
            addCriterion("seller_tenant_id >=", value, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdLessThan(Long value) {
            addCriterion("seller_tenant_id <", value, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdLessThanOrEqualTo(Long value) {
            addCriterion("seller_tenant_id <=", value, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdIn(List<Long> values) {
            addCriterion("seller_tenant_id in", values, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdNotIn(List<Long> values) {
            addCriterion("seller_tenant_id not in", values, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdBetween(Long value1, Long value2) {
            addCriterion("seller_tenant_id between", value1, value2, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdNotBetween(Long value1, Long value2) {
            addCriterion("seller_tenant_id not between", value1, value2, "sellerTenantId");
            return (Criteria) this;
        }

        /**
         * Like the other Long columns, purchaser_tenant_id has no Like form. Use In with a
         * List<Long> to accept several tenants at once.
         */
        public Criteria andPurchaserTenantIdIsNull() {
            addCriterion("purchaser_tenant_id is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdIsNotNull() {
            addCriterion("purchaser_tenant_id is not null");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdEqualTo(Long value) {
            addCriterion("purchaser_tenant_id =", value, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdNotEqualTo(Long value) {
            addCriterion("purchaser_tenant_id <>", value, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdGreaterThan(Long value) {
            addCriterion("purchaser_tenant_id >", value, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdGreaterThanOrEqualTo(Long value) {
            addCriterion("purchaser_tenant_id >=", value, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdLessThan(Long value) {
            addCriterion("purchaser_tenant_id <", value, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdLessThanOrEqualTo(Long value) {
            addCriterion("purchaser_tenant_id <=", value, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdIn(List<Long> values) {
            addCriterion("purchaser_tenant_id in", values, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdNotIn(List<Long> values) {
            addCriterion("purchaser_tenant_id not in", values, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdBetween(Long value1, Long value2) {
            addCriterion("purchaser_tenant_id between", value1, value2, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdNotBetween(Long value1, Long value2) {
            addCriterion("purchaser_tenant_id not between", value1, value2, "purchaserTenantId");
            return (Criteria) this;
        }

        /**
         * ext1, ext2 and ext3 get identical string method sets. Each Criterion is tied to its
         * column only through the fragment text, e.g. "ext1 like".
         */
        public Criteria andExt1IsNull() {
            addCriterion("ext1 is null");
            return (Criteria) this;
        }

        public Criteria andExt1IsNotNull() {
            addCriterion("ext1 is not null");
            return (Criteria) this;
        }

        public Criteria andExt1EqualTo(String value) {
            addCriterion("ext1 =", value, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1NotEqualTo(String value) {
            addCriterion("ext1 <>", value, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1GreaterThan(String value) {
            addCriterion("ext1 >", value, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1GreaterThanOrEqualTo(String value) {
            addCriterion("ext1 >=", value, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1LessThan(String value) {
            addCriterion("ext1 <", value, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1LessThanOrEqualTo(String value) {
            addCriterion("ext1 <=", value, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1Like(String value) {
            addCriterion("ext1 like", value, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1NotLike(String value) {
            addCriterion("ext1 not like", value, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1In(List<String> values) {
            addCriterion("ext1 in", values, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1NotIn(List<String> values) {
            addCriterion("ext1 not in", values, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1Between(String value1, String value2) {
            addCriterion("ext1 between", value1, value2, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1NotBetween(String value1, String value2) {
            addCriterion("ext1 not between", value1, value2, "ext1");
            return (Criteria) this;
        }

        /**
         * IsNull and EqualTo are different tests. IsNull finds rows with no ext2, while EqualTo
         * needs a non-null string and, in standard SQL, never matches null rows.
         */
        public Criteria andExt2IsNull() {
            addCriterion("ext2 is null");
            return (Criteria) this;
        }

        public Criteria andExt2IsNotNull() {
            addCriterion("ext2 is not null");
            return (Criteria) this;
        }

        public Criteria andExt2EqualTo(String value) {
            addCriterion("ext2 =", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2NotEqualTo(String value) {
            addCriterion("ext2 <>", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2GreaterThan(String value) {
            addCriterion("ext2 >", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2GreaterThanOrEqualTo(String value) {
            addCriterion("ext2 >=", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2LessThan(String value) {
            addCriterion("ext2 <", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2LessThanOrEqualTo(String value) {
            addCriterion("ext2 <=", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2Like(String value) {
            addCriterion("ext2 like", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2NotLike(String value) {
            addCriterion("ext2 not like", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2In(List<String> values) {
            addCriterion("ext2 in", values, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2NotIn(List<String> values) {
            addCriterion("ext2 not in", values, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2Between(String value1, String value2) {
            addCriterion("ext2 between", value1, value2, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2NotBetween(String value1, String value2) {
            addCriterion("ext2 not between", value1, value2, "ext2");
            return (Criteria) this;
        }

        /**
         * NotIn keeps rows whose ext3 is outside the list, but rows with a null ext3 are excluded
         * by SQL NOT IN. Add an IsNull group through or() if those rows are wanted.
         */
        public Criteria andExt3IsNull() {
            addCriterion("ext3 is null");
            return (Criteria) this;
        }

        public Criteria andExt3IsNotNull() {
            addCriterion("ext3 is not null");
            return (Criteria) this;
        }

        public Criteria andExt3EqualTo(String value) {
            addCriterion("ext3 =", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3NotEqualTo(String value) {
            addCriterion("ext3 <>", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3GreaterThan(String value) {
            addCriterion("ext3 >", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3GreaterThanOrEqualTo(String value) {
            addCriterion("ext3 >=", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3LessThan(String value) {
            addCriterion("ext3 <", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3LessThanOrEqualTo(String value) {
            addCriterion("ext3 <=", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3Like(String value) {
            addCriterion("ext3 like", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3NotLike(String value) {
            addCriterion("ext3 not like", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3In(List<String> values) {
            addCriterion("ext3 in", values, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3NotIn(List<String> values) {
            addCriterion("ext3 not in", values, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3Between(String value1, String value2) {
            addCriterion("ext3 between", value1, value2, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3NotBetween(String value1, String value2) {
            addCriterion("ext3 not between", value1, value2, "ext3");
            return (Criteria) this;
        }

        /**
         * create_time takes a java.util.Date, stored by reference in the Criterion. Changing the
         * Date after the call changes the stored bound.
         */
        public Criteria andCreateTimeIsNull() {
            addCriterion("create_time is null");
            return (Criteria) this;
        }

        public Criteria andCreateTimeIsNotNull() {
            addCriterion("create_time is not null");
            return (Criteria) this;
        }

        /**
         * A Date carries milliseconds, so an equality bound that differs from the stored time by
         * one millisecond does not match.
         */
        public Criteria andCreateTimeEqualTo(Date value) {
            addCriterion("create_time =", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotEqualTo(Date value) {
            addCriterion("create_time <>", value, "createTime");
            return (Criteria) this;
        }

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

        public Criteria andCreateTimeIn(List<Date> values) {
            addCriterion("create_time in", values, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotIn(List<Date> values) {
            addCriterion("create_time not in", values, "createTime");
            return (Criteria) this;
        }

        /**
         * Both ends are inclusive, so a range from midnight to the next midnight also keeps rows
         * stamped exactly at the second midnight. GreaterThanOrEqualTo on the start plus LessThan
         * on the end avoids that.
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
         * create_user is a Long, compared numerically. No link to update_user is enforced here.
         */
        public Criteria andCreateUserIsNull() {
            addCriterion("create_user is null");
            return (Criteria) this;
        }

        public Criteria andCreateUserIsNotNull() {
            addCriterion("create_user is not null");
            return (Criteria) this;
        }

        public Criteria andCreateUserEqualTo(Long value) {
            addCriterion("create_user =", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserNotEqualTo(Long value) {
            addCriterion("create_user <>", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserGreaterThan(Long value) {
            addCriterion("create_user >", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserGreaterThanOrEqualTo(Long value) {
            addCriterion("create_user >=", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserLessThan(Long value) {
            addCriterion("create_user <", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserLessThanOrEqualTo(Long value) {
            addCriterion("create_user <=", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserIn(List<Long> values) {
            addCriterion("create_user in", values, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserNotIn(List<Long> values) {
            addCriterion("create_user not in", values, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserBetween(Long value1, Long value2) {
            addCriterion("create_user between", value1, value2, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserNotBetween(Long value1, Long value2) {
            addCriterion("create_user not between", value1, value2, "createUser");
            return (Criteria) this;
        }

        /**
         * update_time has the same Date methods as create_time. Rows with a null update_time are
         * found only by IsNull, since SQL comparisons with null never match.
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

        public Criteria andUpdateTimeNotBetween(Date value1, Date value2) {
            addCriterion("update_time not between", value1, value2, "updateTime");
            return (Criteria) this;
        }

        /**
         * This is the last column set. Like every method above, each call adds exactly one
         * Criterion and returns this Criteria for chaining.
         */
        public Criteria andUpdateUserIsNull() {
            addCriterion("update_user is null");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIsNotNull() {
            addCriterion("update_user is not null");
            return (Criteria) this;
        }

        public Criteria andUpdateUserEqualTo(Long value) {
            addCriterion("update_user =", value, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNotEqualTo(Long value) {
            addCriterion("update_user <>", value, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserGreaterThan(Long value) {
            addCriterion("update_user >", value, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserGreaterThanOrEqualTo(Long value) {
            addCriterion("update_user >=", value, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserLessThan(Long value) {
            addCriterion("update_user <", value, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserLessThanOrEqualTo(Long value) {
            addCriterion("update_user <=", value, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIn(List<Long> values) {
            addCriterion("update_user in", values, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNotIn(List<Long> values) {
            addCriterion("update_user not in", values, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserBetween(Long value1, Long value2) {
            addCriterion("update_user between", value1, value2, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNotBetween(Long value1, Long value2) {
            addCriterion("update_user not between", value1, value2, "updateUser");
            return (Criteria) this;
        }
    }

    /**
     * The only concrete group type. Its protected constructor limits direct construction to this
     * package and to subclasses, so other callers get groups through createCriteria or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * Holds one condition: the fragment, up to two values, and flags for which value shape it
     * carries. It has no setters, and each constructor sets exactly one of noValue, singleValue,
     * listValue and betweenValue, so readers can branch on the flags.
     */
    public static class Criterion {
        private String condition;

        /**
         * Holds the single value, the whole list for In and NotIn, or the lower bound for Between.
         * It stays null only for no-value criteria.
         */
        private Object value;

        /**
         * Set only by the between constructors, and stays null for every other shape.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * None of the addCriterion paths passes a type handler, so every Criterion created by
         * GeneratedCriteria has a null typeHandler.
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
         * No-value shape: only the fragment is kept, and value and secondValue stay null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        protected Criterion(String condition, Object value, String typeHandler) {
            super();
            this.condition = condition;
            this.value = value;
            this.typeHandler = typeHandler;
            // The shape is chosen from the runtime type. Any List, even an empty one, gives
            // listValue; anything else, such as a BigDecimal or a Set, gives singleValue.
            if (value instanceof List<?>) {
                this.listValue = true;
            } else {
                this.singleValue = true;
            }
        }

        /**
         * Delegates with a null type handler. GeneratedCriteria uses this constructor for single
         * values and lists.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Between shape: both values are stored in argument order and only betweenValue is set,
         * whatever the value types.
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
         * Delegates with a null type handler. The three-argument addCriterion uses this
         * constructor.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
