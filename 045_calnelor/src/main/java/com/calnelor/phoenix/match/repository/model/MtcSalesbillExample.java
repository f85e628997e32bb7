/*
 * Builds query conditions for the sales bill table as data rather than as finished SQL text. An
 * example object holds ordering text, a distinct flag, limit, offset and a list of Criteria
 * groups. Each Criteria collects Criterion entries through chained and... methods, one method
 * family per column, each recording the column name with an operator and, separately, the caller's
 * value. Typical use is createCriteria() for the first group and or() for each further group,
 * after which the example is handed to code that reads its getters. Nothing here runs a query or
 * checks column text; the only checks made are null checks.
 */
package com.calnelor.phoenix.match.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Mutable and unsynchronized. Building one example from several threads can interleave additions
 * to the shared ArrayList of groups, so each example is meant to be filled and read on one thread.
 */
public class MtcSalesbillExample {
    /**
     * Raw ordering text, such as create_time desc, is stored without parsing or checking. null is
     * both the initial value and the value after clear(), and means no ordering was asked for.
     */
    protected String orderByClause;

    /**
     * A primitive flag, so it starts false and can never be null; clear() puts it back to false.
     */
    protected boolean distinct;

    /**
     * The live list of condition groups. createCriteria, both or overloads and getOredCriteria all
     * work on this same ArrayList, and clear() empties it in place rather than replacing it.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Creating the list eagerly is what lets createCriteria test its size. It also lets
     * getOredCriteria return an empty list, never null, for a fresh example.
     */
    public MtcSalesbillExample() {
        oredCriteria = new ArrayList<>();
    }

    /**
     * Boxed so that null can mean no row limit. setLimit stores any value, including zero or a
     * negative number, without checks.
     */
    protected Integer limit;

    /**
     * Boxed like limit, with null meaning no offset. The two are independent, so an offset may be
     * set while limit stays null.
     */
    protected Integer offset;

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
     * Replaces rather than appends: a second call discards the ordering set by the first.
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
     * Returns the internal list itself, not a copy, so adding or removing entries through the
     * returned reference changes this example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group as is, with no null check and no duplicate check. Passing the same
     * Criteria twice puts it in the list twice. A Criteria left detached by a second
     * createCriteria call can be attached through this overload.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Unlike createCriteria, this always appends the new group, even to an empty list. Calling
     * or() on a fresh example therefore yields the first group just as createCriteria would.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Adds the new group only while the list is still empty. Trace: on a fresh example the first
     * call adds group A and returns it, leaving size 1. A second call returns group B but size
     * stays 1, so conditions put on B are never read unless B is passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single factory for groups, used by both or() and createCriteria. A subclass of this
     * example can override it to return a Criteria subtype, which the (Criteria) casts in the
     * condition methods accept.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Resets every setting at once, matching a freshly constructed example. Criteria objects
     * handed out earlier are not emptied, only dropped from the list. A caller still holding one
     * and adding to it affects nothing unless it is attached again.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
        limit = null;
        offset = null;
    }

    /**
     * Shared body of every group: one list of Criterion entries plus a method family per column.
     * Each method calls one of three addCriterion overloads and returns this cast to Criteria,
     * which allows chains such as createCriteria().andStatusEqualTo(1).andSellerIdEqualTo(5L).
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions of one group in the order they were added. Nothing removes duplicates, so
         * calling the same method twice with the same value stores two equal entries.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * A group counts as valid once it holds at least one condition. A group made by
         * createCriteria or or() but never given a condition reports false, which lets a reader
         * skip empty groups.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * This getter and getCriteria return the same internal list; neither makes a copy.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for the value-free is null and is not null conditions. The null check guards the
         * condition text, which every column method here passes as a literal.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Rejects a null value before anything is stored, so the group is unchanged on failure.
         * The property argument only shapes the message: andSellerNoEqualTo(null) throws "Value
         * for sellerNo cannot be null". It is not passed on as the Criterion type handler, which
         * stays null.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be present. If either is null, a RuntimeException naming the property
         * is thrown and no partial condition is added. The bounds are stored in the order given,
         * with no swap when the first exceeds the second.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * Adds a value-free condition, so the Criterion is built with noValue set and value left
         * null. IsNull and IsNotNull are the only way to test for null here, because every valued
         * method rejects a null argument.
         */
        public Criteria andSalesbillIdIsNull() {
            addCriterion("salesbill_id is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdIsNotNull() {
            addCriterion("salesbill_id is not null");
            return (Criteria) this;
        }

        /**
         * Trace: andSalesbillIdEqualTo(42L) stores condition "salesbill_id =" with value 42 and
         * singleValue true; the other three shape flags stay false. The value is kept apart from
         * the text, not joined into it.
         */
        public Criteria andSalesbillIdEqualTo(Long value) {
            addCriterion("salesbill_id =", value, "salesbillId");
            return (Criteria) this;
        }

        /**
         * Under SQL's three-valued logic, column <> value is not true where the column is null.
         * Rows with a null salesbill_id are therefore not matched by this condition alone.
         */
        public Criteria andSalesbillIdNotEqualTo(Long value) {
            addCriterion("salesbill_id <>", value, "salesbillId");
            return (Criteria) this;
        }

        /**
         * The four range methods differ only in operator text. No comparison happens in Java; the
         * values are compared wherever the condition is turned into a query.
         */
        public Criteria andSalesbillIdGreaterThan(Long value) {
            addCriterion("salesbill_id >", value, "salesbillId");
            return (Criteria) this;
        }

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
         * The list is stored by reference as the Criterion value, and its elements are not
         * inspected. An empty list, or one holding nulls, passes the null test, and changing the
         * list after this call changes the stored condition.
         */
        public Criteria andSalesbillIdIn(List<Long> values) {
            addCriterion("salesbill_id in", values, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdNotIn(List<Long> values) {
            addCriterion("salesbill_id not in", values, "salesbillId");
            return (Criteria) this;
        }

        /**
         * SQL between is inclusive at both ends, so andSalesbillIdBetween(10L, 20L) covers 10 and
         * 20. With the bounds reversed, as in (20L, 10L), no value satisfies it, since nothing
         * here swaps them.
         */
        public Criteria andSalesbillIdBetween(Long value1, Long value2) {
            addCriterion("salesbill_id between", value1, value2, "salesbillId");
            return (Criteria) this;
        }

        /**
         * Stores the same two-bound Criterion shape as Between with different text. As with <>,
         * not between is not true for a null column value.
         */
        public Criteria andSalesbillIdNotBetween(Long value1, Long value2) {
            addCriterion("salesbill_id not between", value1, value2, "salesbillId");
            return (Criteria) this;
        }

        /**
         * The id column is separate from salesbill_id. Each has its own method family, and
         * conditions on one never touch the other.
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

        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotIn(List<Long> values) {
            addCriterion("id not in", values, "id");
            return (Criteria) this;
        }

        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * salesbill_no is a text column, so its family adds Like and NotLike, which the numeric
         * and date families lack.
         */
        public Criteria andSalesbillNoIsNull() {
            addCriterion("salesbill_no is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoIsNotNull() {
            addCriterion("salesbill_no is not null");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoEqualTo(String value) {
            addCriterion("salesbill_no =", value, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoNotEqualTo(String value) {
            addCriterion("salesbill_no <>", value, "salesbillNo");
            return (Criteria) this;
        }

        /**
         * On text columns the greater and less operators compare strings, not numbers.
         * Character-by-character, "10" sorts before "9" because '1' precedes '9'.
         */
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
         * The value is passed on unchanged, with no wildcards added. andSalesbillNoLike("SB%")
         * matches values starting with SB, while andSalesbillNoLike("SB") matches only the exact
         * text SB, because % and _ are the LIKE wildcards.
         */
        public Criteria andSalesbillNoLike(String value) {
            addCriterion("salesbill_no like", value, "salesbillNo");
            return (Criteria) this;
        }

        /**
         * The negation of Like on the same pattern. Like the other negated forms, it does not
         * match rows whose column is null.
         */
        public Criteria andSalesbillNoNotLike(String value) {
            addCriterion("salesbill_no not like", value, "salesbillNo");
            return (Criteria) this;
        }

        /**
         * in on a text column tests equality against each entry, so % or _ inside a list entry is
         * compared literally and not treated as a wildcard.
         */
        public Criteria andSalesbillNoIn(List<String> values) {
            addCriterion("salesbill_no in", values, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoNotIn(List<String> values) {
            addCriterion("salesbill_no not in", values, "salesbillNo");
            return (Criteria) this;
        }

        /**
         * Between on text follows string order. ("A", "B") includes "A1" but not "B1", since "B1"
         * sorts after "B".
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
         * seller_no is one of five seller columns. Nothing ties them together, so filtering by
         * seller number places no restriction on seller id, or the reverse.
         */
        public Criteria andSellerNoIsNull() {
            addCriterion("seller_no is null");
            return (Criteria) this;
        }

        public Criteria andSellerNoIsNotNull() {
            addCriterion("seller_no is not null");
            return (Criteria) this;
        }

        public Criteria andSellerNoEqualTo(String value) {
            addCriterion("seller_no =", value, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoNotEqualTo(String value) {
            addCriterion("seller_no <>", value, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoGreaterThan(String value) {
            addCriterion("seller_no >", value, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoGreaterThanOrEqualTo(String value) {
            addCriterion("seller_no >=", value, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoLessThan(String value) {
            addCriterion("seller_no <", value, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoLessThanOrEqualTo(String value) {
            addCriterion("seller_no <=", value, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoLike(String value) {
            addCriterion("seller_no like", value, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoNotLike(String value) {
            addCriterion("seller_no not like", value, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoIn(List<String> values) {
            addCriterion("seller_no in", values, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoNotIn(List<String> values) {
            addCriterion("seller_no not in", values, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoBetween(String value1, String value2) {
            addCriterion("seller_no between", value1, value2, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoNotBetween(String value1, String value2) {
            addCriterion("seller_no not between", value1, value2, "sellerNo");
            return (Criteria) this;
        }

        /**
         * = and in compare the stored name against the exact text given. Any tolerance for case or
         * spacing comes from the database's comparison rules, not from this code.
         */
        public Criteria andSellerNameIsNull() {
            addCriterion("seller_name is null");
            return (Criteria) this;
        }

        public Criteria andSellerNameIsNotNull() {
            addCriterion("seller_name is not null");
            return (Criteria) this;
        }

        public Criteria andSellerNameEqualTo(String value) {
            addCriterion("seller_name =", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameNotEqualTo(String value) {
            addCriterion("seller_name <>", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameGreaterThan(String value) {
            addCriterion("seller_name >", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameGreaterThanOrEqualTo(String value) {
            addCriterion("seller_name >=", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameLessThan(String value) {
            addCriterion("seller_name <", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameLessThanOrEqualTo(String value) {
            addCriterion("seller_name <=", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameLike(String value) {
            addCriterion("seller_name like", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameNotLike(String value) {
            addCriterion("seller_name not like", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameIn(List<String> values) {
            addCriterion("seller_name in", values, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameNotIn(List<String> values) {
            addCriterion("seller_name not in", values, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameBetween(String value1, String value2) {
            addCriterion("seller_name between", value1, value2, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameNotBetween(String value1, String value2) {
            addCriterion("seller_name not between", value1, value2, "sellerName");
            return (Criteria) this;
        }

        /**
         * Tax numbers are text, so leading zeros are part of the value: "0123" and "123" are
         * different values for EqualTo.
         */
        public Criteria andSellerTaxNoIsNull() {
            addCriterion("seller_tax_no is null");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoIsNotNull() {
            addCriterion("seller_tax_no is not null");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoEqualTo(String value) {
            addCriterion("seller_tax_no =", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoNotEqualTo(String value) {
            addCriterion("seller_tax_no <>", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoGreaterThan(String value) {
            addCriterion("seller_tax_no >", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoGreaterThanOrEqualTo(String value) {
            addCriterion("seller_tax_no >=", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoLessThan(String value) {
            addCriterion("seller_tax_no <", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoLessThanOrEqualTo(String value) {
            addCriterion("seller_tax_no <=", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoLike(String value) {
            addCriterion("seller_tax_no like", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoNotLike(String value) {
            addCriterion("seller_tax_no not like", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoIn(List<String> values) {
            addCriterion("seller_tax_no in", values, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoNotIn(List<String> values) {
            addCriterion("seller_tax_no not in", values, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoBetween(String value1, String value2) {
            addCriterion("seller_tax_no between", value1, value2, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoNotBetween(String value1, String value2) {
            addCriterion("seller_tax_no not between", value1, value2, "sellerTaxNo");
            return (Criteria) this;
        }

        /**
         * A Long-typed family. A long literal such as 5L autoboxes to Long, but an int literal
         * such as 5 does not compile against a Long parameter.
         */
        public Criteria andSellerGroupIdIsNull() {
            addCriterion("seller_group_id is null");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdIsNotNull() {
            addCriterion("seller_group_id is not null");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdEqualTo(Long value) {
            addCriterion("seller_group_id =", value, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdNotEqualTo(Long value) {
            addCriterion("seller_group_id <>", value, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdGreaterThan(Long value) {
            addCriterion("seller_group_id >", value, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdGreaterThanOrEqualTo(Long value) {
            addCriterion("seller_group_id >=", value, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdLessThan(Long value) {
            addCriterion("seller_group_id <", value, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdLessThanOrEqualTo(Long value) {
            addCriterion("seller_group_id <=", value, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdIn(List<Long> values) {
            addCriterion("seller_group_id in", values, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdNotIn(List<Long> values) {
            addCriterion("seller_group_id not in", values, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdBetween(Long value1, Long value2) {
            addCriterion("seller_group_id between", value1, value2, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdNotBetween(Long value1, Long value2) {
            addCriterion("seller_group_id not between", value1, value2, "sellerGroupId");
            return (Criteria) this;
        }

        /**
         * Passing a Long variable that happens to be null, for example from an unset entity
         * getter, throws at once with "Value for sellerId cannot be null". It never produces a
         * condition.
         */
        public Criteria andSellerIdIsNull() {
            addCriterion("seller_id is null");
            return (Criteria) this;
        }

        public Criteria andSellerIdIsNotNull() {
            addCriterion("seller_id is not null");
            return (Criteria) this;
        }

        public Criteria andSellerIdEqualTo(Long value) {
            addCriterion("seller_id =", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdNotEqualTo(Long value) {
            addCriterion("seller_id <>", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdGreaterThan(Long value) {
            addCriterion("seller_id >", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdGreaterThanOrEqualTo(Long value) {
            addCriterion("seller_id >=", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdLessThan(Long value) {
            addCriterion("seller_id <", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdLessThanOrEqualTo(Long value) {
            addCriterion("seller_id <=", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdIn(List<Long> values) {
            addCriterion("seller_id in", values, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdNotIn(List<Long> values) {
            addCriterion("seller_id not in", values, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdBetween(Long value1, Long value2) {
            addCriterion("seller_id between", value1, value2, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdNotBetween(Long value1, Long value2) {
            addCriterion("seller_id not between", value1, value2, "sellerId");
            return (Criteria) this;
        }

        /**
         * The purchaser columns mirror the seller ones method for method. A single group may hold
         * seller and purchaser conditions together, each stored as its own Criterion in call
         * order.
         */
        public Criteria andPurchaserNoIsNull() {
            addCriterion("purchaser_no is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoIsNotNull() {
            addCriterion("purchaser_no is not null");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoEqualTo(String value) {
            addCriterion("purchaser_no =", value, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoNotEqualTo(String value) {
            addCriterion("purchaser_no <>", value, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoGreaterThan(String value) {
            addCriterion("purchaser_no >", value, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoGreaterThanOrEqualTo(String value) {
            addCriterion("purchaser_no >=", value, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoLessThan(String value) {
            addCriterion("purchaser_no <", value, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoLessThanOrEqualTo(String value) {
            addCriterion("purchaser_no <=", value, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoLike(String value) {
            addCriterion("purchaser_no like", value, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoNotLike(String value) {
            addCriterion("purchaser_no not like", value, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoIn(List<String> values) {
            addCriterion("purchaser_no in", values, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoNotIn(List<String> values) {
            addCriterion("purchaser_no not in", values, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoBetween(String value1, String value2) {
            addCriterion("purchaser_no between", value1, value2, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoNotBetween(String value1, String value2) {
            addCriterion("purchaser_no not between", value1, value2, "purchaserNo");
            return (Criteria) this;
        }

        /**
         * andPurchaserNameLike("%Trade%") matches the text anywhere in the name. Without the
         * leading %, it matches only names that begin with it.
         */
        public Criteria andPurchaserNameIsNull() {
            addCriterion("purchaser_name is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameIsNotNull() {
            addCriterion("purchaser_name is not null");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameEqualTo(String value) {
            addCriterion("purchaser_name =", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameNotEqualTo(String value) {
            addCriterion("purchaser_name <>", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameGreaterThan(String value) {
            addCriterion("purchaser_name >", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameGreaterThanOrEqualTo(String value) {
            addCriterion("purchaser_name >=", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameLessThan(String value) {
            addCriterion("purchaser_name <", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameLessThanOrEqualTo(String value) {
            addCriterion("purchaser_name <=", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameLike(String value) {
            addCriterion("purchaser_name like", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameNotLike(String value) {
            addCriterion("purchaser_name not like", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameIn(List<String> values) {
            addCriterion("purchaser_name in", values, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameNotIn(List<String> values) {
            addCriterion("purchaser_name not in", values, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameBetween(String value1, String value2) {
            addCriterion("purchaser_name between", value1, value2, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameNotBetween(String value1, String value2) {
            addCriterion("purchaser_name not between", value1, value2, "purchaserName");
            return (Criteria) this;
        }

        /**
         * not in is never true for a null purchaser_tax_no. In SQL, a null inside the list makes
         * not in match no rows at all, and this code does not screen the list for nulls.
         */
        public Criteria andPurchaserTaxNoIsNull() {
            addCriterion("purchaser_tax_no is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoIsNotNull() {
            addCriterion("purchaser_tax_no is not null");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoEqualTo(String value) {
            addCriterion("purchaser_tax_no =", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoNotEqualTo(String value) {
            addCriterion("purchaser_tax_no <>", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoGreaterThan(String value) {
            addCriterion("purchaser_tax_no >", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoGreaterThanOrEqualTo(String value) {
            addCriterion("purchaser_tax_no >=", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoLessThan(String value) {
            addCriterion("purchaser_tax_no <", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoLessThanOrEqualTo(String value) {
            addCriterion("purchaser_tax_no <=", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoLike(String value) {
            addCriterion("purchaser_tax_no like", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoNotLike(String value) {
            addCriterion("purchaser_tax_no not like", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoIn(List<String> values) {
            addCriterion("purchaser_tax_no in", values, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoNotIn(List<String> values) {
            addCriterion("purchaser_tax_no not in", values, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoBetween(String value1, String value2) {
            addCriterion("purchaser_tax_no between", value1, value2, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoNotBetween(String value1, String value2) {
            addCriterion("purchaser_tax_no not between", value1, value2, "purchaserTaxNo");
            return (Criteria) this;
        }

        /**
         * A GreaterThanOrEqualTo plus LessThan pair gives a half-open range.
         * andPurchaserGroupIdGreaterThanOrEqualTo(100L).andPurchaserGroupIdLessThan(200L) covers
         * 100 to 199, while Between(100L, 200L) also covers 200.
         */
        public Criteria andPurchaserGroupIdIsNull() {
            addCriterion("purchaser_group_id is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdIsNotNull() {
            addCriterion("purchaser_group_id is not null");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdEqualTo(Long value) {
            addCriterion("purchaser_group_id =", value, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdNotEqualTo(Long value) {
            addCriterion("purchaser_group_id <>", value, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdGreaterThan(Long value) {
            addCriterion("purchaser_group_id >", value, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdGreaterThanOrEqualTo(Long value) {
            addCriterion("purchaser_group_id >=", value, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdLessThan(Long value) {
            addCriterion("purchaser_group_id <", value, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdLessThanOrEqualTo(Long value) {
            addCriterion("purchaser_group_id <=", value, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdIn(List<Long> values) {
            addCriterion("purchaser_group_id in", values, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdNotIn(List<Long> values) {
            addCriterion("purchaser_group_id not in", values, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdBetween(Long value1, Long value2) {
            addCriterion("purchaser_group_id between", value1, value2, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdNotBetween(Long value1, Long value2) {
            addCriterion("purchaser_group_id not between", value1, value2, "purchaserGroupId");
            return (Criteria) this;
        }

        /**
         * Every call adds a Criterion. andPurchaserIdEqualTo(1L) followed by
         * andPurchaserIdEqualTo(2L) on one group keeps both, a pair no single purchaser_id can
         * satisfy; In expresses alternatives within one group.
         */
        public Criteria andPurchaserIdIsNull() {
            addCriterion("purchaser_id is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdIsNotNull() {
            addCriterion("purchaser_id is not null");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdEqualTo(Long value) {
            addCriterion("purchaser_id =", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdNotEqualTo(Long value) {
            addCriterion("purchaser_id <>", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdGreaterThan(Long value) {
            addCriterion("purchaser_id >", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdGreaterThanOrEqualTo(Long value) {
            addCriterion("purchaser_id >=", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdLessThan(Long value) {
            addCriterion("purchaser_id <", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdLessThanOrEqualTo(Long value) {
            addCriterion("purchaser_id <=", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdIn(List<Long> values) {
            addCriterion("purchaser_id in", values, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdNotIn(List<Long> values) {
            addCriterion("purchaser_id not in", values, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdBetween(Long value1, Long value2) {
            addCriterion("purchaser_id between", value1, value2, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdNotBetween(Long value1, Long value2) {
            addCriterion("purchaser_id not between", value1, value2, "purchaserId");
            return (Criteria) this;
        }

        /**
         * BigDecimal family: the value object is stored as given, with no scale normalised. 10 and
         * 10.00 differ under BigDecimal.equals but are numerically equal, and numeric equality is
         * what SQL = applies.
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

        /**
         * Only the list reference is tested for null. Its element type is not checked at run time,
         * because generics are erased and the parameter reaches addCriterion as Object.
         */
        public Criteria andAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("amount_with_tax in", values, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("amount_with_tax not in", values, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_with_tax between", value1, value2, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_with_tax not between", value1, value2, "amountWithTax");
            return (Criteria) this;
        }

        /**
         * No relation among the amount columns is assumed. A condition on amount_without_tax says
         * nothing about amount_with_tax or tax_amount, so each column of interest needs its own
         * condition.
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
         * Between is inclusive, so andTaxAmountBetween(new BigDecimal("0"), new
         * BigDecimal("0.99")) includes a tax amount of exactly 0.99.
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
         * The property in error messages is the camelCase form of the column. A null here throws
         * "Value for alreadyMakeAmountWithTax cannot be null".
         */
        public Criteria andAlreadyMakeAmountWithTaxIsNull() {
            addCriterion("already_make_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxIsNotNull() {
            addCriterion("already_make_amount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_with_tax =", value, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_with_tax <>", value, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("already_make_amount_with_tax >", value, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_with_tax >=", value, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("already_make_amount_with_tax <", value, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_with_tax <=", value, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("already_make_amount_with_tax in", values, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("already_make_amount_with_tax not in", values, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_make_amount_with_tax between", value1, value2, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_make_amount_with_tax not between", value1, value2, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxIsNull() {
            addCriterion("already_make_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxIsNotNull() {
            addCriterion("already_make_amount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_without_tax =", value, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_without_tax <>", value, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("already_make_amount_without_tax >", value, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_without_tax >=", value, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("already_make_amount_without_tax <", value, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_without_tax <=", value, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("already_make_amount_without_tax in", values, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("already_make_amount_without_tax not in", values, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_make_amount_without_tax between", value1, value2, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_make_amount_without_tax not between", value1, value2, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountIsNull() {
            addCriterion("already_make_amount_tax_amount is null");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountIsNotNull() {
            addCriterion("already_make_amount_tax_amount is not null");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_tax_amount =", value, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_tax_amount <>", value, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountGreaterThan(BigDecimal value) {
            addCriterion("already_make_amount_tax_amount >", value, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_tax_amount >=", value, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountLessThan(BigDecimal value) {
            addCriterion("already_make_amount_tax_amount <", value, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_tax_amount <=", value, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountIn(List<BigDecimal> values) {
            addCriterion("already_make_amount_tax_amount in", values, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("already_make_amount_tax_amount not in", values, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_make_amount_tax_amount between", value1, value2, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_make_amount_tax_amount not between", value1, value2, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        /**
         * andDiscountWithTaxTotalGreaterThan(BigDecimal.ZERO) excludes both zero totals and null
         * totals, since a null column never satisfies >.
         */
        public Criteria andDiscountWithTaxTotalIsNull() {
            addCriterion("discount_with_tax_total is null");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalIsNotNull() {
            addCriterion("discount_with_tax_total is not null");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalEqualTo(BigDecimal value) {
            addCriterion("discount_with_tax_total =", value, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalNotEqualTo(BigDecimal value) {
            addCriterion("discount_with_tax_total <>", value, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalGreaterThan(BigDecimal value) {
            addCriterion("discount_with_tax_total >", value, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("discount_with_tax_total >=", value, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalLessThan(BigDecimal value) {
            addCriterion("discount_with_tax_total <", value, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalLessThanOrEqualTo(BigDecimal value) {
            addCriterion("discount_with_tax_total <=", value, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalIn(List<BigDecimal> values) {
            addCriterion("discount_with_tax_total in", values, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalNotIn(List<BigDecimal> values) {
            addCriterion("discount_with_tax_total not in", values, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("discount_with_tax_total between", value1, value2, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("discount_with_tax_total not between", value1, value2, "discountWithTaxTotal");
            return (Criteria) this;
        }

        /**
         * LessThanOrEqualTo(BigDecimal.ZERO) on this column takes zero and negative totals.
         * BigDecimal.ZERO has scale 0, which does not matter to a numeric comparison.
         */
        public Criteria andDiscountWithoutTaxTotalIsNull() {
            addCriterion("discount_without_tax_total is null");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalIsNotNull() {
            addCriterion("discount_without_tax_total is not null");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalEqualTo(BigDecimal value) {
            addCriterion("discount_without_tax_total =", value, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalNotEqualTo(BigDecimal value) {
            addCriterion("discount_without_tax_total <>", value, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalGreaterThan(BigDecimal value) {
            addCriterion("discount_without_tax_total >", value, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("discount_without_tax_total >=", value, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalLessThan(BigDecimal value) {
            addCriterion("discount_without_tax_total <", value, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalLessThanOrEqualTo(BigDecimal value) {
            addCriterion("discount_without_tax_total <=", value, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalIn(List<BigDecimal> values) {
            addCriterion("discount_without_tax_total in", values, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalNotIn(List<BigDecimal> values) {
            addCriterion("discount_without_tax_total not in", values, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("discount_without_tax_total between", value1, value2, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("discount_without_tax_total not between", value1, value2, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        /**
         * The discount triple is filtered independently of the amount triples. Each constraint in
         * a group is a separate Criterion, kept in call order.
         */
        public Criteria andDiscountTaxAmountTotalIsNull() {
            addCriterion("discount_tax_amount_total is null");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalIsNotNull() {
            addCriterion("discount_tax_amount_total is not null");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalEqualTo(BigDecimal value) {
            addCriterion("discount_tax_amount_total =", value, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalNotEqualTo(BigDecimal value) {
            addCriterion("discount_tax_amount_total <>", value, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalGreaterThan(BigDecimal value) {
            addCriterion("discount_tax_amount_total >", value, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("discount_tax_amount_total >=", value, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalLessThan(BigDecimal value) {
            addCriterion("discount_tax_amount_total <", value, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalLessThanOrEqualTo(BigDecimal value) {
            addCriterion("discount_tax_amount_total <=", value, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalIn(List<BigDecimal> values) {
            addCriterion("discount_tax_amount_total in", values, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalNotIn(List<BigDecimal> values) {
            addCriterion("discount_tax_amount_total not in", values, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("discount_tax_amount_total between", value1, value2, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("discount_tax_amount_total not between", value1, value2, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        /**
         * Every valued method binds a Java value, never another column. A condition such as
         * already amount equal to amount with tax cannot be built through these methods.
         */
        public Criteria andAlreadyAmountWithTaxIsNull() {
            addCriterion("already_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithTaxIsNotNull() {
            addCriterion("already_amount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("already_amount_with_tax =", value, "alreadyAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("already_amount_with_tax <>", value, "alreadyAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("already_amount_with_tax >", value, "alreadyAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("already_amount_with_tax >=", value, "alreadyAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("already_amount_with_tax <", value, "alreadyAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("already_amount_with_tax <=", value, "alreadyAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("already_amount_with_tax in", values, "alreadyAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("already_amount_with_tax not in", values, "alreadyAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_amount_with_tax between", value1, value2, "alreadyAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_amount_with_tax not between", value1, value2, "alreadyAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Between needs two non-null BigDecimals, so Between(x, null) throws. An open-ended range
         * uses GreaterThanOrEqualTo or LessThanOrEqualTo on its own.
         */
        public Criteria andAlreadyAmountWithoutTaxIsNull() {
            addCriterion("already_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithoutTaxIsNotNull() {
            addCriterion("already_amount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("already_amount_without_tax =", value, "alreadyAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("already_amount_without_tax <>", value, "alreadyAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("already_amount_without_tax >", value, "alreadyAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("already_amount_without_tax >=", value, "alreadyAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("already_amount_without_tax <", value, "alreadyAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("already_amount_without_tax <=", value, "alreadyAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("already_amount_without_tax in", values, "alreadyAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("already_amount_without_tax not in", values, "alreadyAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_amount_without_tax between", value1, value2, "alreadyAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_amount_without_tax not between", value1, value2, "alreadyAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * IsNull differs from EqualTo(BigDecimal.ZERO). A null column matches only the first; a
         * stored zero matches only the second.
         */
        public Criteria andAlreadyTaxAmountIsNull() {
            addCriterion("already_tax_amount is null");
            return (Criteria) this;
        }

        public Criteria andAlreadyTaxAmountIsNotNull() {
            addCriterion("already_tax_amount is not null");
            return (Criteria) this;
        }

        public Criteria andAlreadyTaxAmountEqualTo(BigDecimal value) {
            addCriterion("already_tax_amount =", value, "alreadyTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("already_tax_amount <>", value, "alreadyTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyTaxAmountGreaterThan(BigDecimal value) {
            addCriterion("already_tax_amount >", value, "alreadyTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyTaxAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("already_tax_amount >=", value, "alreadyTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyTaxAmountLessThan(BigDecimal value) {
            addCriterion("already_tax_amount <", value, "alreadyTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyTaxAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("already_tax_amount <=", value, "alreadyTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyTaxAmountIn(List<BigDecimal> values) {
            addCriterion("already_tax_amount in", values, "alreadyTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("already_tax_amount not in", values, "alreadyTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_tax_amount between", value1, value2, "alreadyTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_tax_amount not between", value1, value2, "alreadyTaxAmount");
            return (Criteria) this;
        }

        /**
         * Integer family for a flag column. The codes are plain numbers here and no allowed set is
         * checked, so andCooperateFlagEqualTo(7) is accepted like any other value.
         */
        public Criteria andCooperateFlagIsNull() {
            addCriterion("cooperate_flag is null");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagIsNotNull() {
            addCriterion("cooperate_flag is not null");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagEqualTo(Integer value) {
            addCriterion("cooperate_flag =", value, "cooperateFlag");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagNotEqualTo(Integer value) {
            addCriterion("cooperate_flag <>", value, "cooperateFlag");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagGreaterThan(Integer value) {
            addCriterion("cooperate_flag >", value, "cooperateFlag");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagGreaterThanOrEqualTo(Integer value) {
            addCriterion("cooperate_flag >=", value, "cooperateFlag");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagLessThan(Integer value) {
            addCriterion("cooperate_flag <", value, "cooperateFlag");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagLessThanOrEqualTo(Integer value) {
            addCriterion("cooperate_flag <=", value, "cooperateFlag");
            return (Criteria) this;
        }

        /**
         * An Integer list such as Arrays.asList(0, 1) yields a list-shaped Criterion. Even an In
         * listing every code leaves out rows where the flag is null.
         */
        public Criteria andCooperateFlagIn(List<Integer> values) {
            addCriterion("cooperate_flag in", values, "cooperateFlag");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagNotIn(List<Integer> values) {
            addCriterion("cooperate_flag not in", values, "cooperateFlag");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagBetween(Integer value1, Integer value2) {
            addCriterion("cooperate_flag between", value1, value2, "cooperateFlag");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagNotBetween(Integer value1, Integer value2) {
            addCriterion("cooperate_flag not between", value1, value2, "cooperateFlag");
            return (Criteria) this;
        }

        /**
         * Each flag has its own family. Requiring two flags together takes two calls on one group,
         * for example andUploadConfirmFlagEqualTo(1).andReceiveConfirmFlagEqualTo(1).
         */
        public Criteria andUploadConfirmFlagIsNull() {
            addCriterion("upload_confirm_flag is null");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagIsNotNull() {
            addCriterion("upload_confirm_flag is not null");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagEqualTo(Integer value) {
            addCriterion("upload_confirm_flag =", value, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagNotEqualTo(Integer value) {
            addCriterion("upload_confirm_flag <>", value, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagGreaterThan(Integer value) {
            addCriterion("upload_confirm_flag >", value, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagGreaterThanOrEqualTo(Integer value) {
            addCriterion("upload_confirm_flag >=", value, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagLessThan(Integer value) {
            addCriterion("upload_confirm_flag <", value, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagLessThanOrEqualTo(Integer value) {
            addCriterion("upload_confirm_flag <=", value, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagIn(List<Integer> values) {
            addCriterion("upload_confirm_flag in", values, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagNotIn(List<Integer> values) {
            addCriterion("upload_confirm_flag not in", values, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagBetween(Integer value1, Integer value2) {
            addCriterion("upload_confirm_flag between", value1, value2, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagNotBetween(Integer value1, Integer value2) {
            addCriterion("upload_confirm_flag not between", value1, value2, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagIsNull() {
            addCriterion("receive_confirm_flag is null");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagIsNotNull() {
            addCriterion("receive_confirm_flag is not null");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagEqualTo(Integer value) {
            addCriterion("receive_confirm_flag =", value, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagNotEqualTo(Integer value) {
            addCriterion("receive_confirm_flag <>", value, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagGreaterThan(Integer value) {
            addCriterion("receive_confirm_flag >", value, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagGreaterThanOrEqualTo(Integer value) {
            addCriterion("receive_confirm_flag >=", value, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagLessThan(Integer value) {
            addCriterion("receive_confirm_flag <", value, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagLessThanOrEqualTo(Integer value) {
            addCriterion("receive_confirm_flag <=", value, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagIn(List<Integer> values) {
            addCriterion("receive_confirm_flag in", values, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagNotIn(List<Integer> values) {
            addCriterion("receive_confirm_flag not in", values, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagBetween(Integer value1, Integer value2) {
            addCriterion("receive_confirm_flag between", value1, value2, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagNotBetween(Integer value1, Integer value2) {
            addCriterion("receive_confirm_flag not between", value1, value2, "receiveConfirmFlag");
            return (Criteria) this;
        }

        /**
         * Unlike the Integer status and flag families, salesbill_type is text. Its family
         * therefore offers Like and NotLike, and its range methods compare strings.
         */
        public Criteria andSalesbillTypeIsNull() {
            addCriterion("salesbill_type is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeIsNotNull() {
            addCriterion("salesbill_type is not null");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeEqualTo(String value) {
            addCriterion("salesbill_type =", value, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeNotEqualTo(String value) {
            addCriterion("salesbill_type <>", value, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeGreaterThan(String value) {
            addCriterion("salesbill_type >", value, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeGreaterThanOrEqualTo(String value) {
            addCriterion("salesbill_type >=", value, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeLessThan(String value) {
            addCriterion("salesbill_type <", value, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeLessThanOrEqualTo(String value) {
            addCriterion("salesbill_type <=", value, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeLike(String value) {
            addCriterion("salesbill_type like", value, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeNotLike(String value) {
            addCriterion("salesbill_type not like", value, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeIn(List<String> values) {
            addCriterion("salesbill_type in", values, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeNotIn(List<String> values) {
            addCriterion("salesbill_type not in", values, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeBetween(String value1, String value2) {
            addCriterion("salesbill_type between", value1, value2, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeNotBetween(String value1, String value2) {
            addCriterion("salesbill_type not between", value1, value2, "salesbillType");
            return (Criteria) this;
        }

        /**
         * Column and property share the name status, so the null message reads "Value for status
         * cannot be null".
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

        public Criteria andStatusIn(List<Integer> values) {
            addCriterion("status in", values, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotIn(List<Integer> values) {
            addCriterion("status not in", values, "status");
            return (Criteria) this;
        }

        /**
         * On an Integer column, Between(1, 3) covers 1, 2 and 3. NotBetween(1, 3) covers every
         * other value but still skips null rows.
         */
        public Criteria andStatusBetween(Integer value1, Integer value2) {
            addCriterion("status between", value1, value2, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("status not between", value1, value2, "status");
            return (Criteria) this;
        }

        /**
         * sys_org_id is matched like any other Long column. Nothing here adds a condition on it
         * automatically, so any scoping by it needs an explicit call.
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
         * Seller and purchaser tenant ids are separate columns. A condition on one leaves the
         * other unconstrained, so a bill matched by seller tenant may carry any purchaser tenant.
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
         * match_status is text while status is an Integer, so the argument types differ.
         * andMatchStatusEqualTo("1") and andStatusEqualTo(1) belong to different families.
         */
        public Criteria andMatchStatusIsNull() {
            addCriterion("match_status is null");
            return (Criteria) this;
        }

        public Criteria andMatchStatusIsNotNull() {
            addCriterion("match_status is not null");
            return (Criteria) this;
        }

        public Criteria andMatchStatusEqualTo(String value) {
            addCriterion("match_status =", value, "matchStatus");
            return (Criteria) this;
        }

        public Criteria andMatchStatusNotEqualTo(String value) {
            addCriterion("match_status <>", value, "matchStatus");
            return (Criteria) this;
        }

        public Criteria andMatchStatusGreaterThan(String value) {
            addCriterion("match_status >", value, "matchStatus");
            return (Criteria) this;
        }

        public Criteria andMatchStatusGreaterThanOrEqualTo(String value) {
            addCriterion("match_status >=", value, "matchStatus");
            return (Criteria) this;
        }

        public Criteria andMatchStatusLessThan(String value) {
            addCriterion("match_status <", value, "matchStatus");
            return (Criteria) this;
        }

        public Criteria andMatchStatusLessThanOrEqualTo(String value) {
            addCriterion("match_status <=", value, "matchStatus");
            return (Criteria) this;
        }

        public Criteria andMatchStatusLike(String value) {
            addCriterion("match_status like", value, "matchStatus");
            return (Criteria) this;
        }

        public Criteria andMatchStatusNotLike(String value) {
            addCriterion("match_status not like", value, "matchStatus");
            return (Criteria) this;
        }

        public Criteria andMatchStatusIn(List<String> values) {
            addCriterion("match_status in", values, "matchStatus");
            return (Criteria) this;
        }

        public Criteria andMatchStatusNotIn(List<String> values) {
            addCriterion("match_status not in", values, "matchStatus");
            return (Criteria) this;
        }

        public Criteria andMatchStatusBetween(String value1, String value2) {
            addCriterion("match_status between", value1, value2, "matchStatus");
            return (Criteria) this;
        }

        public Criteria andMatchStatusNotBetween(String value1, String value2) {
            addCriterion("match_status not between", value1, value2, "matchStatus");
            return (Criteria) this;
        }

        /**
         * In a Like pattern, _ stands for exactly one character. andMatchRemarkLike("a_c") matches
         * "abc" but not "ac".
         */
        public Criteria andMatchRemarkIsNull() {
            addCriterion("match_remark is null");
            return (Criteria) this;
        }

        public Criteria andMatchRemarkIsNotNull() {
            addCriterion("match_remark is not null");
            return (Criteria) this;
        }

        public Criteria andMatchRemarkEqualTo(String value) {
            addCriterion("match_remark =", value, "matchRemark");
            return (Criteria) this;
        }

        public Criteria andMatchRemarkNotEqualTo(String value) {
            addCriterion("match_remark <>", value, "matchRemark");
            return (Criteria) this;
        }

        public Criteria andMatchRemarkGreaterThan(String value) {
            addCriterion("match_remark >", value, "matchRemark");
            return (Criteria) this;
        }

        public Criteria andMatchRemarkGreaterThanOrEqualTo(String value) {
            addCriterion("match_remark >=", value, "matchRemark");
            return (Criteria) this;
        }

        public Criteria andMatchRemarkLessThan(String value) {
            addCriterion("match_remark <", value, "matchRemark");
            return (Criteria) this;
        }

        public Criteria andMatchRemarkLessThanOrEqualTo(String value) {
            addCriterion("match_remark <=", value, "matchRemark");
            return (Criteria) this;
        }

        public Criteria andMatchRemarkLike(String value) {
            addCriterion("match_remark like", value, "matchRemark");
            return (Criteria) this;
        }

        public Criteria andMatchRemarkNotLike(String value) {
            addCriterion("match_remark not like", value, "matchRemark");
            return (Criteria) this;
        }

        public Criteria andMatchRemarkIn(List<String> values) {
            addCriterion("match_remark in", values, "matchRemark");
            return (Criteria) this;
        }

        public Criteria andMatchRemarkNotIn(List<String> values) {
            addCriterion("match_remark not in", values, "matchRemark");
            return (Criteria) this;
        }

        public Criteria andMatchRemarkBetween(String value1, String value2) {
            addCriterion("match_remark between", value1, value2, "matchRemark");
            return (Criteria) this;
        }

        public Criteria andMatchRemarkNotBetween(String value1, String value2) {
            addCriterion("match_remark not between", value1, value2, "matchRemark");
            return (Criteria) this;
        }

        /**
         * Range methods order status codes by number. Whether that order means anything depends on
         * how the codes are assigned, which this code does not define.
         */
        public Criteria andPaymentStatusIsNull() {
            addCriterion("payment_status is null");
            return (Criteria) this;
        }

        public Criteria andPaymentStatusIsNotNull() {
            addCriterion("payment_status is not null");
            return (Criteria) this;
        }

        public Criteria andPaymentStatusEqualTo(Integer value) {
            addCriterion("payment_status =", value, "paymentStatus");
            return (Criteria) this;
        }

        public Criteria andPaymentStatusNotEqualTo(Integer value) {
            addCriterion("payment_status <>", value, "paymentStatus");
            return (Criteria) this;
        }

        public Criteria andPaymentStatusGreaterThan(Integer value) {
            addCriterion("payment_status >", value, "paymentStatus");
            return (Criteria) this;
        }

        public Criteria andPaymentStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("payment_status >=", value, "paymentStatus");
            return (Criteria) this;
        }

        public Criteria andPaymentStatusLessThan(Integer value) {
            addCriterion("payment_status <", value, "paymentStatus");
            return (Criteria) this;
        }

        public Criteria andPaymentStatusLessThanOrEqualTo(Integer value) {
            addCriterion("payment_status <=", value, "paymentStatus");
            return (Criteria) this;
        }

        public Criteria andPaymentStatusIn(List<Integer> values) {
            addCriterion("payment_status in", values, "paymentStatus");
            return (Criteria) this;
        }

        public Criteria andPaymentStatusNotIn(List<Integer> values) {
            addCriterion("payment_status not in", values, "paymentStatus");
            return (Criteria) this;
        }

        public Criteria andPaymentStatusBetween(Integer value1, Integer value2) {
            addCriterion("payment_status between", value1, value2, "paymentStatus");
            return (Criteria) this;
        }

        public Criteria andPaymentStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("payment_status not between", value1, value2, "paymentStatus");
            return (Criteria) this;
        }

        /**
         * Integer parameters autobox from int literals, so andChargeUpStatusEqualTo(1) compiles.
         * The Long families, by contrast, need 1L.
         */
        public Criteria andChargeUpStatusIsNull() {
            addCriterion("charge_up_status is null");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusIsNotNull() {
            addCriterion("charge_up_status is not null");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusEqualTo(Integer value) {
            addCriterion("charge_up_status =", value, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusNotEqualTo(Integer value) {
            addCriterion("charge_up_status <>", value, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusGreaterThan(Integer value) {
            addCriterion("charge_up_status >", value, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("charge_up_status >=", value, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusLessThan(Integer value) {
            addCriterion("charge_up_status <", value, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusLessThanOrEqualTo(Integer value) {
            addCriterion("charge_up_status <=", value, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusIn(List<Integer> values) {
            addCriterion("charge_up_status in", values, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusNotIn(List<Integer> values) {
            addCriterion("charge_up_status not in", values, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusBetween(Integer value1, Integer value2) {
            addCriterion("charge_up_status between", value1, value2, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("charge_up_status not between", value1, value2, "chargeUpStatus");
            return (Criteria) this;
        }

        /**
         * In with a one-element list selects the same rows as EqualTo on that element. It is
         * stored as a list-shaped Criterion rather than a single-value one.
         */
        public Criteria andChargeUpNoIsNull() {
            addCriterion("charge_up_no is null");
            return (Criteria) this;
        }

        public Criteria andChargeUpNoIsNotNull() {
            addCriterion("charge_up_no is not null");
            return (Criteria) this;
        }

        public Criteria andChargeUpNoEqualTo(String value) {
            addCriterion("charge_up_no =", value, "chargeUpNo");
            return (Criteria) this;
        }

        public Criteria andChargeUpNoNotEqualTo(String value) {
            addCriterion("charge_up_no <>", value, "chargeUpNo");
            return (Criteria) this;
        }

        public Criteria andChargeUpNoGreaterThan(String value) {
            addCriterion("charge_up_no >", value, "chargeUpNo");
            return (Criteria) this;
        }

        public Criteria andChargeUpNoGreaterThanOrEqualTo(String value) {
            addCriterion("charge_up_no >=", value, "chargeUpNo");
            return (Criteria) this;
        }

        public Criteria andChargeUpNoLessThan(String value) {
            addCriterion("charge_up_no <", value, "chargeUpNo");
            return (Criteria) this;
        }

        public Criteria andChargeUpNoLessThanOrEqualTo(String value) {
            addCriterion("charge_up_no <=", value, "chargeUpNo");
            return (Criteria) this;
        }

        public Criteria andChargeUpNoLike(String value) {
            addCriterion("charge_up_no like", value, "chargeUpNo");
            return (Criteria) this;
        }

        public Criteria andChargeUpNoNotLike(String value) {
            addCriterion("charge_up_no not like", value, "chargeUpNo");
            return (Criteria) this;
        }

        public Criteria andChargeUpNoIn(List<String> values) {
            addCriterion("charge_up_no in", values, "chargeUpNo");
            return (Criteria) this;
        }

        public Criteria andChargeUpNoNotIn(List<String> values) {
            addCriterion("charge_up_no not in", values, "chargeUpNo");
            return (Criteria) this;
        }

        public Criteria andChargeUpNoBetween(String value1, String value2) {
            addCriterion("charge_up_no between", value1, value2, "chargeUpNo");
            return (Criteria) this;
        }

        public Criteria andChargeUpNoNotBetween(String value1, String value2) {
            addCriterion("charge_up_no not between", value1, value2, "chargeUpNo");
            return (Criteria) this;
        }

        /**
         * Pattern text is passed through unchanged, escape characters included. Matching a literal
         * % or _ depends on whatever escaping the database applies.
         */
        public Criteria andChargeUpRemarkIsNull() {
            addCriterion("charge_up_remark is null");
            return (Criteria) this;
        }

        public Criteria andChargeUpRemarkIsNotNull() {
            addCriterion("charge_up_remark is not null");
            return (Criteria) this;
        }

        public Criteria andChargeUpRemarkEqualTo(String value) {
            addCriterion("charge_up_remark =", value, "chargeUpRemark");
            return (Criteria) this;
        }

        public Criteria andChargeUpRemarkNotEqualTo(String value) {
            addCriterion("charge_up_remark <>", value, "chargeUpRemark");
            return (Criteria) this;
        }

        public Criteria andChargeUpRemarkGreaterThan(String value) {
            addCriterion("charge_up_remark >", value, "chargeUpRemark");
            return (Criteria) this;
        }

        public Criteria andChargeUpRemarkGreaterThanOrEqualTo(String value) {
            addCriterion("charge_up_remark >=", value, "chargeUpRemark");
            return (Criteria) this;
        }

        public Criteria andChargeUpRemarkLessThan(String value) {
            addCriterion("charge_up_remark <", value, "chargeUpRemark");
            return (Criteria) this;
        }

        public Criteria andChargeUpRemarkLessThanOrEqualTo(String value) {
            addCriterion("charge_up_remark <=", value, "chargeUpRemark");
            return (Criteria) this;
        }

        public Criteria andChargeUpRemarkLike(String value) {
            addCriterion("charge_up_remark like", value, "chargeUpRemark");
            return (Criteria) this;
        }

        public Criteria andChargeUpRemarkNotLike(String value) {
            addCriterion("charge_up_remark not like", value, "chargeUpRemark");
            return (Criteria) this;
        }

        public Criteria andChargeUpRemarkIn(List<String> values) {
            addCriterion("charge_up_remark in", values, "chargeUpRemark");
            return (Criteria) this;
        }

        public Criteria andChargeUpRemarkNotIn(List<String> values) {
            addCriterion("charge_up_remark not in", values, "chargeUpRemark");
            return (Criteria) this;
        }

        public Criteria andChargeUpRemarkBetween(String value1, String value2) {
            addCriterion("charge_up_remark between", value1, value2, "chargeUpRemark");
            return (Criteria) this;
        }

        public Criteria andChargeUpRemarkNotBetween(String value1, String value2) {
            addCriterion("charge_up_remark not between", value1, value2, "chargeUpRemark");
            return (Criteria) this;
        }

        /**
         * Two range calls on one group,
         * andCustomerNoGreaterThanOrEqualTo("A").andCustomerNoLessThan("B"), select values
         * starting with A under plain character order.
         */
        public Criteria andCustomerNoIsNull() {
            addCriterion("customer_no is null");
            return (Criteria) this;
        }

        public Criteria andCustomerNoIsNotNull() {
            addCriterion("customer_no is not null");
            return (Criteria) this;
        }

        public Criteria andCustomerNoEqualTo(String value) {
            addCriterion("customer_no =", value, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoNotEqualTo(String value) {
            addCriterion("customer_no <>", value, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoGreaterThan(String value) {
            addCriterion("customer_no >", value, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoGreaterThanOrEqualTo(String value) {
            addCriterion("customer_no >=", value, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoLessThan(String value) {
            addCriterion("customer_no <", value, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoLessThanOrEqualTo(String value) {
            addCriterion("customer_no <=", value, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoLike(String value) {
            addCriterion("customer_no like", value, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoNotLike(String value) {
            addCriterion("customer_no not like", value, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoIn(List<String> values) {
            addCriterion("customer_no in", values, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoNotIn(List<String> values) {
            addCriterion("customer_no not in", values, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoBetween(String value1, String value2) {
            addCriterion("customer_no between", value1, value2, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoNotBetween(String value1, String value2) {
            addCriterion("customer_no not between", value1, value2, "customerNo");
            return (Criteria) this;
        }

        /**
         * Trace: andSendStatusNotIn(Arrays.asList(1, 2)) stores condition "send_status not in"
         * with the list as value and listValue true.
         */
        public Criteria andSendStatusIsNull() {
            addCriterion("send_status is null");
            return (Criteria) this;
        }

        public Criteria andSendStatusIsNotNull() {
            addCriterion("send_status is not null");
            return (Criteria) this;
        }

        public Criteria andSendStatusEqualTo(Integer value) {
            addCriterion("send_status =", value, "sendStatus");
            return (Criteria) this;
        }

        public Criteria andSendStatusNotEqualTo(Integer value) {
            addCriterion("send_status <>", value, "sendStatus");
            return (Criteria) this;
        }

        public Criteria andSendStatusGreaterThan(Integer value) {
            addCriterion("send_status >", value, "sendStatus");
            return (Criteria) this;
        }

        public Criteria andSendStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("send_status >=", value, "sendStatus");
            return (Criteria) this;
        }

        public Criteria andSendStatusLessThan(Integer value) {
            addCriterion("send_status <", value, "sendStatus");
            return (Criteria) this;
        }

        public Criteria andSendStatusLessThanOrEqualTo(Integer value) {
            addCriterion("send_status <=", value, "sendStatus");
            return (Criteria) this;
        }

        public Criteria andSendStatusIn(List<Integer> values) {
            addCriterion("send_status in", values, "sendStatus");
            return (Criteria) this;
        }

        public Criteria andSendStatusNotIn(List<Integer> values) {
            addCriterion("send_status not in", values, "sendStatus");
            return (Criteria) this;
        }

        public Criteria andSendStatusBetween(Integer value1, Integer value2) {
            addCriterion("send_status between", value1, value2, "sendStatus");
            return (Criteria) this;
        }

        public Criteria andSendStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("send_status not between", value1, value2, "sendStatus");
            return (Criteria) this;
        }

        /**
         * ext1 to ext3 are generic text columns with the full text method set. Their content has
         * no type here, so every comparison on them is a text comparison.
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
         * IsNotNull on ext3 selects every row that has any value there, whatever its content.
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
         * Date family. A java.util.Date carries milliseconds, so EqualTo needs an exact instant.
         * GreaterThanOrEqualTo one midnight plus LessThan the next covers exactly one day.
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
         * The Date is stored by reference. Calling setTime on it after this call changes the
         * stored condition.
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
         * Between is inclusive. Between(day 1 00:00, day 2 00:00) also takes rows stamped exactly
         * at day 2 midnight, which the half-open pair leaves out.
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
         * For an In list of user ids, Arrays.asList(1L, 2L) gives List<Long>. Arrays.asList(1, 2)
         * gives List<Integer>, which does not compile against this parameter.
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
         * A row with a null update_time satisfies neither LessThan nor GreaterThan, so only IsNull
         * finds such rows.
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
         * All valued methods here end in the same addCriterion overloads. A change to the null
         * checks there applies to every column family at once.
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
     * The concrete group type returned by every condition method. Its protected constructor means
     * code outside this package and its subclasses obtains instances through createCriteria() or
     * or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * Fixed once built: its fields are private with getters only, and the constructor used sets
     * exactly one of noValue, singleValue, betweenValue or listValue. That flag tells a reader to
     * use no value, value alone, value plus secondValue, or value as a list.
     */
    public static class Criterion {
        private String condition;

        private Object value;

        /**
         * Set only by the two-bound constructors; null in every other shape.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Always null on the addCriterion paths here, which use the constructors without a handler
         * argument.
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
         * Value-free shape for is null and is not null. value and secondValue stay null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Picks the shape from the value's runtime type. A List marks listValue and anything else
         * marks singleValue, so an In method's list and an EqualTo scalar get different flags from
         * this one constructor.
         */
        protected Criterion(String condition, Object value, String typeHandler) {
            super();
            this.condition = condition;
            this.value = value;
            this.typeHandler = typeHandler;
            // instanceof List<?> matches any List implementation. A Set or an array would fall to
            // singleValue instead.
            if (value instanceof List<?>) {
                this.listValue = true;
            } else {
                this.singleValue = true;
            }
        }

        /**
         * Shortcut used by the single-value addCriterion; it passes null as the type handler.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Two-bound shape: both bounds are stored as given with betweenValue set, and their order
         * is not checked.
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
         * Shortcut used by the two-bound addCriterion; it delegates with a null type handler.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
