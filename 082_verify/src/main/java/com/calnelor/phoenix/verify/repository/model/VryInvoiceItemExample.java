/*
 * Describes a filter over invoice item rows as plain data: an example holds an ordered list of
 * Criteria groups plus an ORDER BY text, a distinct flag, and optional limit and offset values.
 * Each Criteria collects Criterion objects, and each Criterion pairs a condition string, made of a
 * column name and an operator, with no value, one value, a pair of bounds or a list. The
 * and-methods are chained because each returns the same group, and separate groups sit side by
 * side in oredCriteria. A group is registered either by createCriteria, which does so only while
 * the list is empty, or by either or method, which always appends. The class builds no query text
 * itself; it only records these pieces and exposes them through getters and the Criterion flags.
 */
package com.calnelor.phoenix.verify.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All state lives in the five fields below and clear() resets each of them, so one instance can be
 * reused for an unrelated filter after clearing instead of creating a new one.
 */
public class VryInvoiceItemExample {
    /**
     * Stored as the exact text passed in, with no parsing or checking; null means no ordering has
     * been set, which is also the state after construction and after clear().
     */
    protected String orderByClause;

    /**
     * A primitive boolean, so it is false both on a new instance and after clear() and can never
     * be null.
     */
    protected boolean distinct;

    /**
     * Created in the constructor and never replaced, only emptied by clear(), so it is never null.
     * Groups keep the order in which they were added.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Null means no limit has been set. The setter checks no range, so zero or a negative number
     * is stored as given.
     */
    protected Integer limit;

    /**
     * Works like limit: null means unset, and the value is stored unchecked. It is independent of
     * limit, so an offset can be set without a limit.
     */
    protected Integer offset;

    /**
     * Creating the list here lets or() and createCriteria() add to it with no null check.
     */
    public VryInvoiceItemExample() {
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
     * Returns the live list rather than a copy, so adding to or removing from the returned list
     * changes this example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group unchanged, at the end of the list. This is how a group returned by a
     * second createCriteria() call, which that call does not register, becomes part of the
     * example.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always appends the new group, even to an empty list, so building every group with or()
     * works, the first one included.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only while the list is empty. Trace: on a fresh example the size is
     * 0, so the group is added and the size becomes 1; a second call sees size 1 and returns a
     * group that is not in the list, so its conditions count only if it is later passed to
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
     * Both or() and createCriteria() get their groups here, so this is the one place where
     * Criteria instances are made for this example.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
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
     * Clears the existing list rather than assigning a new one, so a list obtained earlier from
     * getOredCriteria() is left empty too. Afterwards every field is in the same state as after
     * the constructor.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
        limit = null;
        offset = null;
    }

    /**
     * Holds the conditions of one group and all the per-column and-methods. Each of those methods
     * returns this cast to Criteria; the cast succeeds because createCriteriaInternal only makes
     * Criteria objects, and it would throw ClassCastException on any other subclass of this
     * abstract class.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Keeps the conditions in the order they were added. Duplicates are not filtered: calling
         * andIdEqualTo(5L) twice leaves two identical entries.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * Reports whether this group has at least one condition. A group just returned by or(),
         * with nothing added to it, gives false; after one call such as andUnitIsNotNull() it
         * gives true.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same live list as getCriteria(), not a copy, so changes made through either
         * one show up in both.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used only by the IsNull and IsNotNull methods, whose condition strings are fixed text,
         * so the null check here cannot fail through those callers. The Criterion made here
         * carries no value.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * The property argument is used only in the error message: andGoodsNameEqualTo(null)
         * throws a RuntimeException reading "Value for goodsName cannot be null". A List passes
         * the null check whatever its size, so an empty list is accepted and stored.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            // This two-argument Criterion constructor leaves the typeHandler null, so no condition
            // added through this method ever carries one.
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Throws if either bound is null, with a message such as "Between values for quantity
         * cannot be null". The bounds are not ordered or compared: andQuantityBetween(10, 5)
         * stores 10 as the value and 5 as the second value.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The IsNull and IsNotNull methods take no argument, so unlike the other and-methods they
         * cannot throw for a null value.
         */
        public Criteria andItemIdIsNull() {
            addCriterion("ITEM_ID is null");
            return (Criteria) this;
        }

        public Criteria andItemIdIsNotNull() {
            addCriterion("ITEM_ID is not null");
            return (Criteria) this;
        }

        /**
         * Passing a null Long throws instead of adding a condition; a null check has to be written
         * with andItemIdIsNull().
         */
        public Criteria andItemIdEqualTo(Long value) {
            addCriterion("ITEM_ID =", value, "itemId");
            return (Criteria) this;
        }

        public Criteria andItemIdNotEqualTo(Long value) {
            addCriterion("ITEM_ID <>", value, "itemId");
            return (Criteria) this;
        }

        public Criteria andItemIdGreaterThan(Long value) {
            addCriterion("ITEM_ID >", value, "itemId");
            return (Criteria) this;
        }

        public Criteria andItemIdGreaterThanOrEqualTo(Long value) {
            addCriterion("ITEM_ID >=", value, "itemId");
            return (Criteria) this;
        }

        public Criteria andItemIdLessThan(Long value) {
            addCriterion("ITEM_ID <", value, "itemId");
            return (Criteria) this;
        }

        public Criteria andItemIdLessThanOrEqualTo(Long value) {
            addCriterion("ITEM_ID <=", value, "itemId");
            return (Criteria) this;
        }

        /**
         * The list is stored by reference and not copied, so changes the caller makes to it after
         * this call alter the condition already held in this group.
         */
        public Criteria andItemIdIn(List<Long> values) {
            addCriterion("ITEM_ID in", values, "itemId");
            return (Criteria) this;
        }

        public Criteria andItemIdNotIn(List<Long> values) {
            addCriterion("ITEM_ID not in", values, "itemId");
            return (Criteria) this;
        }

        /**
         * Both bounds go through the two-value addCriterion, which rejects a null in either
         * position and stores them in the order given.
         */
        public Criteria andItemIdBetween(Long value1, Long value2) {
            addCriterion("ITEM_ID between", value1, value2, "itemId");
            return (Criteria) this;
        }

        public Criteria andItemIdNotBetween(Long value1, Long value2) {
            addCriterion("ITEM_ID not between", value1, value2, "itemId");
            return (Criteria) this;
        }

        /**
         * ID is a separate column from ITEM_ID; the ID methods mirror the ITEM_ID ones exactly,
         * with the same Long types, the same null checks and no like forms.
         */
        public Criteria andIdIsNull() {
            addCriterion("ID is null");
            return (Criteria) this;
        }

        public Criteria andIdIsNotNull() {
            addCriterion("ID is not null");
            return (Criteria) this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("ID =", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotEqualTo(Long value) {
            addCriterion("ID <>", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdGreaterThan(Long value) {
            addCriterion("ID >", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdGreaterThanOrEqualTo(Long value) {
            addCriterion("ID >=", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdLessThan(Long value) {
            addCriterion("ID <", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdLessThanOrEqualTo(Long value) {
            addCriterion("ID <=", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdIn(List<Long> values) {
            addCriterion("ID in", values, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotIn(List<Long> values) {
            addCriterion("ID not in", values, "id");
            return (Criteria) this;
        }

        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("ID between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("ID not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * The String columns, starting with GOODS_NAME, also get Like and NotLike methods, which
         * the Long, Integer, BigDecimal and Date columns do not have.
         */
        public Criteria andGoodsNameIsNull() {
            addCriterion("GOODS_NAME is null");
            return (Criteria) this;
        }

        public Criteria andGoodsNameIsNotNull() {
            addCriterion("GOODS_NAME is not null");
            return (Criteria) this;
        }

        public Criteria andGoodsNameEqualTo(String value) {
            addCriterion("GOODS_NAME =", value, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameNotEqualTo(String value) {
            addCriterion("GOODS_NAME <>", value, "goodsName");
            return (Criteria) this;
        }

        /**
         * The ordering operators are offered for String columns too; the value is passed along as
         * text and compared by whatever evaluates the condition, not in this class.
         */
        public Criteria andGoodsNameGreaterThan(String value) {
            addCriterion("GOODS_NAME >", value, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameGreaterThanOrEqualTo(String value) {
            addCriterion("GOODS_NAME >=", value, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameLessThan(String value) {
            addCriterion("GOODS_NAME <", value, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameLessThanOrEqualTo(String value) {
            addCriterion("GOODS_NAME <=", value, "goodsName");
            return (Criteria) this;
        }

        /**
         * The value is stored unchanged and no wildcard characters are added, so
         * andGoodsNameLike("abc") holds exactly "abc"; any pattern characters have to be in the
         * argument already.
         */
        public Criteria andGoodsNameLike(String value) {
            addCriterion("GOODS_NAME like", value, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameNotLike(String value) {
            addCriterion("GOODS_NAME not like", value, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameIn(List<String> values) {
            addCriterion("GOODS_NAME in", values, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameNotIn(List<String> values) {
            addCriterion("GOODS_NAME not in", values, "goodsName");
            return (Criteria) this;
        }

        /**
         * A String range is stored as two text bounds in the order given, with no check that the
         * first sorts before the second.
         */
        public Criteria andGoodsNameBetween(String value1, String value2) {
            addCriterion("GOODS_NAME between", value1, value2, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameNotBetween(String value1, String value2) {
            addCriterion("GOODS_NAME not between", value1, value2, "goodsName");
            return (Criteria) this;
        }

        /**
         * SPECIFICATION is handled exactly like GOODS_NAME: String values, like forms included,
         * and null rejected everywhere except in the IsNull and IsNotNull forms.
         */
        public Criteria andSpecificationIsNull() {
            addCriterion("SPECIFICATION is null");
            return (Criteria) this;
        }

        public Criteria andSpecificationIsNotNull() {
            addCriterion("SPECIFICATION is not null");
            return (Criteria) this;
        }

        public Criteria andSpecificationEqualTo(String value) {
            addCriterion("SPECIFICATION =", value, "specification");
            return (Criteria) this;
        }

        public Criteria andSpecificationNotEqualTo(String value) {
            addCriterion("SPECIFICATION <>", value, "specification");
            return (Criteria) this;
        }

        public Criteria andSpecificationGreaterThan(String value) {
            addCriterion("SPECIFICATION >", value, "specification");
            return (Criteria) this;
        }

        public Criteria andSpecificationGreaterThanOrEqualTo(String value) {
            addCriterion("SPECIFICATION >=", value, "specification");
            return (Criteria) this;
        }

        public Criteria andSpecificationLessThan(String value) {
            addCriterion("SPECIFICATION <", value, "specification");
            return (Criteria) this;
        }

        public Criteria andSpecificationLessThanOrEqualTo(String value) {
            addCriterion("SPECIFICATION <=", value, "specification");
            return (Criteria) this;
        }

        /**
         * As with every like method here, the pattern text is stored unchanged.
         */
        public Criteria andSpecificationLike(String value) {
            addCriterion("SPECIFICATION like", value, "specification");
            return (Criteria) this;
        }

        public Criteria andSpecificationNotLike(String value) {
            addCriterion("SPECIFICATION not like", value, "specification");
            return (Criteria) this;
        }

        public Criteria andSpecificationIn(List<String> values) {
            addCriterion("SPECIFICATION in", values, "specification");
            return (Criteria) this;
        }

        public Criteria andSpecificationNotIn(List<String> values) {
            addCriterion("SPECIFICATION not in", values, "specification");
            return (Criteria) this;
        }

        public Criteria andSpecificationBetween(String value1, String value2) {
            addCriterion("SPECIFICATION between", value1, value2, "specification");
            return (Criteria) this;
        }

        public Criteria andSpecificationNotBetween(String value1, String value2) {
            addCriterion("SPECIFICATION not between", value1, value2, "specification");
            return (Criteria) this;
        }

        /**
         * UNIT takes String values and follows the same pattern as the other text columns.
         */
        public Criteria andUnitIsNull() {
            addCriterion("UNIT is null");
            return (Criteria) this;
        }

        public Criteria andUnitIsNotNull() {
            addCriterion("UNIT is not null");
            return (Criteria) this;
        }

        public Criteria andUnitEqualTo(String value) {
            addCriterion("UNIT =", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitNotEqualTo(String value) {
            addCriterion("UNIT <>", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitGreaterThan(String value) {
            addCriterion("UNIT >", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitGreaterThanOrEqualTo(String value) {
            addCriterion("UNIT >=", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitLessThan(String value) {
            addCriterion("UNIT <", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitLessThanOrEqualTo(String value) {
            addCriterion("UNIT <=", value, "unit");
            return (Criteria) this;
        }

        /**
         * No wildcard is added to the unit pattern; the caller's text is kept as is.
         */
        public Criteria andUnitLike(String value) {
            addCriterion("UNIT like", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitNotLike(String value) {
            addCriterion("UNIT not like", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitIn(List<String> values) {
            addCriterion("UNIT in", values, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitNotIn(List<String> values) {
            addCriterion("UNIT not in", values, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitBetween(String value1, String value2) {
            addCriterion("UNIT between", value1, value2, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitNotBetween(String value1, String value2) {
            addCriterion("UNIT not between", value1, value2, "unit");
            return (Criteria) this;
        }

        /**
         * The BigDecimal columns, starting with QUANTITY, have no like forms. Each value is stored
         * as the object passed in, so its scale is kept: 1.0 and 1.00 remain separate objects with
         * different scales here.
         */
        public Criteria andQuantityIsNull() {
            addCriterion("QUANTITY is null");
            return (Criteria) this;
        }

        public Criteria andQuantityIsNotNull() {
            addCriterion("QUANTITY is not null");
            return (Criteria) this;
        }

        public Criteria andQuantityEqualTo(BigDecimal value) {
            addCriterion("QUANTITY =", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityNotEqualTo(BigDecimal value) {
            addCriterion("QUANTITY <>", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityGreaterThan(BigDecimal value) {
            addCriterion("QUANTITY >", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("QUANTITY >=", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityLessThan(BigDecimal value) {
            addCriterion("QUANTITY <", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityLessThanOrEqualTo(BigDecimal value) {
            addCriterion("QUANTITY <=", value, "quantity");
            return (Criteria) this;
        }

        /**
         * A List<BigDecimal> sets the list flag on the Criterion through the instanceof List
         * check, not the single-value flag.
         */
        public Criteria andQuantityIn(List<BigDecimal> values) {
            addCriterion("QUANTITY in", values, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityNotIn(List<BigDecimal> values) {
            addCriterion("QUANTITY not in", values, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("QUANTITY between", value1, value2, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("QUANTITY not between", value1, value2, "quantity");
            return (Criteria) this;
        }

        /**
         * UNIT_PRICE follows the same BigDecimal pattern as QUANTITY, with the same null checks.
         */
        public Criteria andUnitPriceIsNull() {
            addCriterion("UNIT_PRICE is null");
            return (Criteria) this;
        }

        public Criteria andUnitPriceIsNotNull() {
            addCriterion("UNIT_PRICE is not null");
            return (Criteria) this;
        }

        public Criteria andUnitPriceEqualTo(BigDecimal value) {
            addCriterion("UNIT_PRICE =", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceNotEqualTo(BigDecimal value) {
            addCriterion("UNIT_PRICE <>", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceGreaterThan(BigDecimal value) {
            addCriterion("UNIT_PRICE >", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("UNIT_PRICE >=", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceLessThan(BigDecimal value) {
            addCriterion("UNIT_PRICE <", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceLessThanOrEqualTo(BigDecimal value) {
            addCriterion("UNIT_PRICE <=", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceIn(List<BigDecimal> values) {
            addCriterion("UNIT_PRICE in", values, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceNotIn(List<BigDecimal> values) {
            addCriterion("UNIT_PRICE not in", values, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("UNIT_PRICE between", value1, value2, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("UNIT_PRICE not between", value1, value2, "unitPrice");
            return (Criteria) this;
        }

        /**
         * AMOUNT_WITHOUT_TAX is filtered independently; nothing here relates it to quantity times
         * unit price.
         */
        public Criteria andAmountWithoutTaxIsNull() {
            addCriterion("AMOUNT_WITHOUT_TAX is null");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxIsNotNull() {
            addCriterion("AMOUNT_WITHOUT_TAX is not null");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("AMOUNT_WITHOUT_TAX =", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("AMOUNT_WITHOUT_TAX <>", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("AMOUNT_WITHOUT_TAX >", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("AMOUNT_WITHOUT_TAX >=", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("AMOUNT_WITHOUT_TAX <", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("AMOUNT_WITHOUT_TAX <=", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("AMOUNT_WITHOUT_TAX in", values, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("AMOUNT_WITHOUT_TAX not in", values, "amountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Both amounts are kept as given, so a range whose lower bound exceeds its upper bound is
         * still accepted.
         */
        public Criteria andAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("AMOUNT_WITHOUT_TAX between", value1, value2, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("AMOUNT_WITHOUT_TAX not between", value1, value2, "amountWithoutTax");
            return (Criteria) this;
        }

        /**
         * TAX_RATE takes String values, matching the entity's String taxRate, while TAX_AMOUNT
         * below takes BigDecimal, so a rate filter has to be given as text.
         */
        public Criteria andTaxRateIsNull() {
            addCriterion("TAX_RATE is null");
            return (Criteria) this;
        }

        public Criteria andTaxRateIsNotNull() {
            addCriterion("TAX_RATE is not null");
            return (Criteria) this;
        }

        public Criteria andTaxRateEqualTo(String value) {
            addCriterion("TAX_RATE =", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotEqualTo(String value) {
            addCriterion("TAX_RATE <>", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateGreaterThan(String value) {
            addCriterion("TAX_RATE >", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateGreaterThanOrEqualTo(String value) {
            addCriterion("TAX_RATE >=", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateLessThan(String value) {
            addCriterion("TAX_RATE <", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateLessThanOrEqualTo(String value) {
            addCriterion("TAX_RATE <=", value, "taxRate");
            return (Criteria) this;
        }

        /**
         * As a String column, TAX_RATE also gets like forms, with the pattern stored unchanged.
         */
        public Criteria andTaxRateLike(String value) {
            addCriterion("TAX_RATE like", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotLike(String value) {
            addCriterion("TAX_RATE not like", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateIn(List<String> values) {
            addCriterion("TAX_RATE in", values, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotIn(List<String> values) {
            addCriterion("TAX_RATE not in", values, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateBetween(String value1, String value2) {
            addCriterion("TAX_RATE between", value1, value2, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotBetween(String value1, String value2) {
            addCriterion("TAX_RATE not between", value1, value2, "taxRate");
            return (Criteria) this;
        }

        /**
         * TAX_AMOUNT uses BigDecimal values and so has no like forms.
         */
        public Criteria andTaxAmountIsNull() {
            addCriterion("TAX_AMOUNT is null");
            return (Criteria) this;
        }

        public Criteria andTaxAmountIsNotNull() {
            addCriterion("TAX_AMOUNT is not null");
            return (Criteria) this;
        }

        public Criteria andTaxAmountEqualTo(BigDecimal value) {
            addCriterion("TAX_AMOUNT =", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("TAX_AMOUNT <>", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountGreaterThan(BigDecimal value) {
            addCriterion("TAX_AMOUNT >", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("TAX_AMOUNT >=", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountLessThan(BigDecimal value) {
            addCriterion("TAX_AMOUNT <", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("TAX_AMOUNT <=", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountIn(List<BigDecimal> values) {
            addCriterion("TAX_AMOUNT in", values, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("TAX_AMOUNT not in", values, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("TAX_AMOUNT between", value1, value2, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("TAX_AMOUNT not between", value1, value2, "taxAmount");
            return (Criteria) this;
        }

        /**
         * TAX_RATE_TYPE is the only Integer column in the group; its methods match the Long ones
         * apart from the value type.
         */
        public Criteria andTaxRateTypeIsNull() {
            addCriterion("TAX_RATE_TYPE is null");
            return (Criteria) this;
        }

        public Criteria andTaxRateTypeIsNotNull() {
            addCriterion("TAX_RATE_TYPE is not null");
            return (Criteria) this;
        }

        public Criteria andTaxRateTypeEqualTo(Integer value) {
            addCriterion("TAX_RATE_TYPE =", value, "taxRateType");
            return (Criteria) this;
        }

        public Criteria andTaxRateTypeNotEqualTo(Integer value) {
            addCriterion("TAX_RATE_TYPE <>", value, "taxRateType");
            return (Criteria) this;
        }

        public Criteria andTaxRateTypeGreaterThan(Integer value) {
            addCriterion("TAX_RATE_TYPE >", value, "taxRateType");
            return (Criteria) this;
        }

        public Criteria andTaxRateTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("TAX_RATE_TYPE >=", value, "taxRateType");
            return (Criteria) this;
        }

        public Criteria andTaxRateTypeLessThan(Integer value) {
            addCriterion("TAX_RATE_TYPE <", value, "taxRateType");
            return (Criteria) this;
        }

        public Criteria andTaxRateTypeLessThanOrEqualTo(Integer value) {
            addCriterion("TAX_RATE_TYPE <=", value, "taxRateType");
            return (Criteria) this;
        }

        /**
         * The Integer list is stored by reference, so later changes to it reach this condition.
         */
        public Criteria andTaxRateTypeIn(List<Integer> values) {
            addCriterion("TAX_RATE_TYPE in", values, "taxRateType");
            return (Criteria) this;
        }

        public Criteria andTaxRateTypeNotIn(List<Integer> values) {
            addCriterion("TAX_RATE_TYPE not in", values, "taxRateType");
            return (Criteria) this;
        }

        public Criteria andTaxRateTypeBetween(Integer value1, Integer value2) {
            addCriterion("TAX_RATE_TYPE between", value1, value2, "taxRateType");
            return (Criteria) this;
        }

        public Criteria andTaxRateTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("TAX_RATE_TYPE not between", value1, value2, "taxRateType");
            return (Criteria) this;
        }

        /**
         * PLATE_NUMBER is a String column with the full set of methods, like forms included.
         */
        public Criteria andPlateNumberIsNull() {
            addCriterion("PLATE_NUMBER is null");
            return (Criteria) this;
        }

        public Criteria andPlateNumberIsNotNull() {
            addCriterion("PLATE_NUMBER is not null");
            return (Criteria) this;
        }

        public Criteria andPlateNumberEqualTo(String value) {
            addCriterion("PLATE_NUMBER =", value, "plateNumber");
            return (Criteria) this;
        }

        public Criteria andPlateNumberNotEqualTo(String value) {
            addCriterion("PLATE_NUMBER <>", value, "plateNumber");
            return (Criteria) this;
        }

        public Criteria andPlateNumberGreaterThan(String value) {
            addCriterion("PLATE_NUMBER >", value, "plateNumber");
            return (Criteria) this;
        }

        public Criteria andPlateNumberGreaterThanOrEqualTo(String value) {
            addCriterion("PLATE_NUMBER >=", value, "plateNumber");
            return (Criteria) this;
        }

        public Criteria andPlateNumberLessThan(String value) {
            addCriterion("PLATE_NUMBER <", value, "plateNumber");
            return (Criteria) this;
        }

        public Criteria andPlateNumberLessThanOrEqualTo(String value) {
            addCriterion("PLATE_NUMBER <=", value, "plateNumber");
            return (Criteria) this;
        }

        /**
         * The plate pattern is stored exactly as passed, with no wildcard added.
         */
        public Criteria andPlateNumberLike(String value) {
            addCriterion("PLATE_NUMBER like", value, "plateNumber");
            return (Criteria) this;
        }

        public Criteria andPlateNumberNotLike(String value) {
            addCriterion("PLATE_NUMBER not like", value, "plateNumber");
            return (Criteria) this;
        }

        public Criteria andPlateNumberIn(List<String> values) {
            addCriterion("PLATE_NUMBER in", values, "plateNumber");
            return (Criteria) this;
        }

        public Criteria andPlateNumberNotIn(List<String> values) {
            addCriterion("PLATE_NUMBER not in", values, "plateNumber");
            return (Criteria) this;
        }

        public Criteria andPlateNumberBetween(String value1, String value2) {
            addCriterion("PLATE_NUMBER between", value1, value2, "plateNumber");
            return (Criteria) this;
        }

        public Criteria andPlateNumberNotBetween(String value1, String value2) {
            addCriterion("PLATE_NUMBER not between", value1, value2, "plateNumber");
            return (Criteria) this;
        }

        /**
         * VEHICLE_TYPE follows the same String pattern as PLATE_NUMBER.
         */
        public Criteria andVehicleTypeIsNull() {
            addCriterion("VEHICLE_TYPE is null");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeIsNotNull() {
            addCriterion("VEHICLE_TYPE is not null");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeEqualTo(String value) {
            addCriterion("VEHICLE_TYPE =", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeNotEqualTo(String value) {
            addCriterion("VEHICLE_TYPE <>", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeGreaterThan(String value) {
            addCriterion("VEHICLE_TYPE >", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeGreaterThanOrEqualTo(String value) {
            addCriterion("VEHICLE_TYPE >=", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeLessThan(String value) {
            addCriterion("VEHICLE_TYPE <", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeLessThanOrEqualTo(String value) {
            addCriterion("VEHICLE_TYPE <=", value, "vehicleType");
            return (Criteria) this;
        }

        /**
         * Like the other like methods, this one adds nothing to the pattern text.
         */
        public Criteria andVehicleTypeLike(String value) {
            addCriterion("VEHICLE_TYPE like", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeNotLike(String value) {
            addCriterion("VEHICLE_TYPE not like", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeIn(List<String> values) {
            addCriterion("VEHICLE_TYPE in", values, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeNotIn(List<String> values) {
            addCriterion("VEHICLE_TYPE not in", values, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeBetween(String value1, String value2) {
            addCriterion("VEHICLE_TYPE between", value1, value2, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeNotBetween(String value1, String value2) {
            addCriterion("VEHICLE_TYPE not between", value1, value2, "vehicleType");
            return (Criteria) this;
        }

        /**
         * TOLL_START_DATE takes String values, not Date, unlike CREATE_TIME and UPDATE_TIME; the
         * text is passed along unparsed, so its format is entirely up to the caller.
         */
        public Criteria andTollStartDateIsNull() {
            addCriterion("TOLL_START_DATE is null");
            return (Criteria) this;
        }

        public Criteria andTollStartDateIsNotNull() {
            addCriterion("TOLL_START_DATE is not null");
            return (Criteria) this;
        }

        public Criteria andTollStartDateEqualTo(String value) {
            addCriterion("TOLL_START_DATE =", value, "tollStartDate");
            return (Criteria) this;
        }

        public Criteria andTollStartDateNotEqualTo(String value) {
            addCriterion("TOLL_START_DATE <>", value, "tollStartDate");
            return (Criteria) this;
        }

        public Criteria andTollStartDateGreaterThan(String value) {
            addCriterion("TOLL_START_DATE >", value, "tollStartDate");
            return (Criteria) this;
        }

        public Criteria andTollStartDateGreaterThanOrEqualTo(String value) {
            addCriterion("TOLL_START_DATE >=", value, "tollStartDate");
            return (Criteria) this;
        }

        public Criteria andTollStartDateLessThan(String value) {
            addCriterion("TOLL_START_DATE <", value, "tollStartDate");
            return (Criteria) this;
        }

        public Criteria andTollStartDateLessThanOrEqualTo(String value) {
            addCriterion("TOLL_START_DATE <=", value, "tollStartDate");
            return (Criteria) this;
        }

        /**
         * Because this date column is a String here, it also gets like forms, which the Date
         * columns lack.
         */
        public Criteria andTollStartDateLike(String value) {
            addCriterion("TOLL_START_DATE like", value, "tollStartDate");
            return (Criteria) this;
        }

        public Criteria andTollStartDateNotLike(String value) {
            addCriterion("TOLL_START_DATE not like", value, "tollStartDate");
            return (Criteria) this;
        }

        public Criteria andTollStartDateIn(List<String> values) {
            addCriterion("TOLL_START_DATE in", values, "tollStartDate");
            return (Criteria) this;
        }

        public Criteria andTollStartDateNotIn(List<String> values) {
            addCriterion("TOLL_START_DATE not in", values, "tollStartDate");
            return (Criteria) this;
        }

        /**
         * The range bounds are two unparsed Strings, stored in the order given.
         */
        public Criteria andTollStartDateBetween(String value1, String value2) {
            addCriterion("TOLL_START_DATE between", value1, value2, "tollStartDate");
            return (Criteria) this;
        }

        public Criteria andTollStartDateNotBetween(String value1, String value2) {
            addCriterion("TOLL_START_DATE not between", value1, value2, "tollStartDate");
            return (Criteria) this;
        }

        /**
         * TOLL_END_DATE mirrors TOLL_START_DATE; nothing here links the two columns or checks that
         * the end follows the start.
         */
        public Criteria andTollEndDateIsNull() {
            addCriterion("TOLL_END_DATE is null");
            return (Criteria) this;
        }

        public Criteria andTollEndDateIsNotNull() {
            addCriterion("TOLL_END_DATE is not null");
            return (Criteria) this;
        }

        public Criteria andTollEndDateEqualTo(String value) {
            addCriterion("TOLL_END_DATE =", value, "tollEndDate");
            return (Criteria) this;
        }

        public Criteria andTollEndDateNotEqualTo(String value) {
            addCriterion("TOLL_END_DATE <>", value, "tollEndDate");
            return (Criteria) this;
        }

        public Criteria andTollEndDateGreaterThan(String value) {
            addCriterion("TOLL_END_DATE >", value, "tollEndDate");
            return (Criteria) this;
        }

        public Criteria andTollEndDateGreaterThanOrEqualTo(String value) {
            addCriterion("TOLL_END_DATE >=", value, "tollEndDate");
            return (Criteria) this;
        }

        public Criteria andTollEndDateLessThan(String value) {
            addCriterion("TOLL_END_DATE <", value, "tollEndDate");
            return (Criteria) this;
        }

        public Criteria andTollEndDateLessThanOrEqualTo(String value) {
            addCriterion("TOLL_END_DATE <=", value, "tollEndDate");
            return (Criteria) this;
        }

        public Criteria andTollEndDateLike(String value) {
            addCriterion("TOLL_END_DATE like", value, "tollEndDate");
            return (Criteria) this;
        }

        public Criteria andTollEndDateNotLike(String value) {
            addCriterion("TOLL_END_DATE not like", value, "tollEndDate");
            return (Criteria) this;
        }

        public Criteria andTollEndDateIn(List<String> values) {
            addCriterion("TOLL_END_DATE in", values, "tollEndDate");
            return (Criteria) this;
        }

        public Criteria andTollEndDateNotIn(List<String> values) {
            addCriterion("TOLL_END_DATE not in", values, "tollEndDate");
            return (Criteria) this;
        }

        /**
         * Both String bounds must be non-null; their order is not checked.
         */
        public Criteria andTollEndDateBetween(String value1, String value2) {
            addCriterion("TOLL_END_DATE between", value1, value2, "tollEndDate");
            return (Criteria) this;
        }

        public Criteria andTollEndDateNotBetween(String value1, String value2) {
            addCriterion("TOLL_END_DATE not between", value1, value2, "tollEndDate");
            return (Criteria) this;
        }

        /**
         * CREATE_USER_ID uses Long values and follows the ITEM_ID pattern.
         */
        public Criteria andCreateUserIdIsNull() {
            addCriterion("CREATE_USER_ID is null");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdIsNotNull() {
            addCriterion("CREATE_USER_ID is not null");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdEqualTo(Long value) {
            addCriterion("CREATE_USER_ID =", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdNotEqualTo(Long value) {
            addCriterion("CREATE_USER_ID <>", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdGreaterThan(Long value) {
            addCriterion("CREATE_USER_ID >", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdGreaterThanOrEqualTo(Long value) {
            addCriterion("CREATE_USER_ID >=", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdLessThan(Long value) {
            addCriterion("CREATE_USER_ID <", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdLessThanOrEqualTo(Long value) {
            addCriterion("CREATE_USER_ID <=", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdIn(List<Long> values) {
            addCriterion("CREATE_USER_ID in", values, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdNotIn(List<Long> values) {
            addCriterion("CREATE_USER_ID not in", values, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdBetween(Long value1, Long value2) {
            addCriterion("CREATE_USER_ID between", value1, value2, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdNotBetween(Long value1, Long value2) {
            addCriterion("CREATE_USER_ID not between", value1, value2, "createUserId");
            return (Criteria) this;
        }

        /**
         * The Date columns, starting with CREATE_TIME, have no like forms, and each Date is stored
         * by reference, so changing that Date object after the call changes the condition.
         */
        public Criteria andCreateTimeIsNull() {
            addCriterion("CREATE_TIME is null");
            return (Criteria) this;
        }

        public Criteria andCreateTimeIsNotNull() {
            addCriterion("CREATE_TIME is not null");
            return (Criteria) this;
        }

        public Criteria andCreateTimeEqualTo(Date value) {
            addCriterion("CREATE_TIME =", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotEqualTo(Date value) {
            addCriterion("CREATE_TIME <>", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeGreaterThan(Date value) {
            addCriterion("CREATE_TIME >", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("CREATE_TIME >=", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeLessThan(Date value) {
            addCriterion("CREATE_TIME <", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            addCriterion("CREATE_TIME <=", value, "createTime");
            return (Criteria) this;
        }

        /**
         * A List<Date> is held as given and sets the list flag on the Criterion.
         */
        public Criteria andCreateTimeIn(List<Date> values) {
            addCriterion("CREATE_TIME in", values, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotIn(List<Date> values) {
            addCriterion("CREATE_TIME not in", values, "createTime");
            return (Criteria) this;
        }

        /**
         * Both Date bounds are stored without comparing them, so their order is whatever the
         * caller passes.
         */
        public Criteria andCreateTimeBetween(Date value1, Date value2) {
            addCriterion("CREATE_TIME between", value1, value2, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotBetween(Date value1, Date value2) {
            addCriterion("CREATE_TIME not between", value1, value2, "createTime");
            return (Criteria) this;
        }

        /**
         * UPDATE_USER_ID follows the same Long pattern as CREATE_USER_ID.
         */
        public Criteria andUpdateUserIdIsNull() {
            addCriterion("UPDATE_USER_ID is null");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdIsNotNull() {
            addCriterion("UPDATE_USER_ID is not null");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdEqualTo(Long value) {
            addCriterion("UPDATE_USER_ID =", value, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdNotEqualTo(Long value) {
            addCriterion("UPDATE_USER_ID <>", value, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdGreaterThan(Long value) {
            addCriterion("UPDATE_USER_ID >", value, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdGreaterThanOrEqualTo(Long value) {
            addCriterion("UPDATE_USER_ID >=", value, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdLessThan(Long value) {
            addCriterion("UPDATE_USER_ID <", value, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdLessThanOrEqualTo(Long value) {
            addCriterion("UPDATE_USER_ID <=", value, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdIn(List<Long> values) {
            addCriterion("UPDATE_USER_ID in", values, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdNotIn(List<Long> values) {
            addCriterion("UPDATE_USER_ID not in", values, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdBetween(Long value1, Long value2) {
            addCriterion("UPDATE_USER_ID between", value1, value2, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdNotBetween(Long value1, Long value2) {
            addCriterion("UPDATE_USER_ID not between", value1, value2, "updateUserId");
            return (Criteria) this;
        }

        /**
         * UPDATE_TIME follows the same Date pattern as CREATE_TIME.
         */
        public Criteria andUpdateTimeIsNull() {
            addCriterion("UPDATE_TIME is null");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeIsNotNull() {
            addCriterion("UPDATE_TIME is not null");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeEqualTo(Date value) {
            addCriterion("UPDATE_TIME =", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotEqualTo(Date value) {
            addCriterion("UPDATE_TIME <>", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeGreaterThan(Date value) {
            addCriterion("UPDATE_TIME >", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("UPDATE_TIME >=", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeLessThan(Date value) {
            addCriterion("UPDATE_TIME <", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeLessThanOrEqualTo(Date value) {
            addCriterion("UPDATE_TIME <=", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeIn(List<Date> values) {
            addCriterion("UPDATE_TIME in", values, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotIn(List<Date> values) {
            addCriterion("UPDATE_TIME not in", values, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeBetween(Date value1, Date value2) {
            addCriterion("UPDATE_TIME between", value1, value2, "updateTime");
            return (Criteria) this;
        }

        /**
         * Like every between and not-between method here, this one rejects a null bound through
         * the two-value addCriterion.
         */
        public Criteria andUpdateTimeNotBetween(Date value1, Date value2) {
            addCriterion("UPDATE_TIME not between", value1, value2, "updateTime");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type. Its constructor is protected, so code outside this package and
     * outside subclasses gets groups from createCriteria() or or() rather than with new.
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition. Each constructor sets exactly one of noValue, singleValue,
     * betweenValue and listValue, so a reader can pick the value shape from the flag that is true.
     */
    public static class Criterion {
        /**
         * Column name and operator text together, such as "QUANTITY >=" or "ITEM_ID is null"; the
         * value is kept apart from it.
         */
        private String condition;

        /**
         * Holds the single value, the whole list or the lower bound, depending on which flag is
         * set; it stays null for a no-value condition.
         */
        private Object value;

        /**
         * Set only by the two between constructors; null for every other kind of condition.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Every Criterion made through GeneratedCriteria has a null typeHandler, because its
         * addCriterion methods only call the constructors without one.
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
         * Leaves value and secondValue null and sets only noValue; the other three flags keep
         * their default false.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Picks the flag from the runtime type of the value: andIdIn(List.of(1L, 2L)) sets
         * listValue, while andIdEqualTo(1L) sets singleValue. Any List counts, whatever its
         * element type or size.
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
         * Delegates with a null typeHandler, so the list-or-single choice above applies here too.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets betweenValue whatever the two values are; no check is made here that they are
         * non-null or of the same type, since addCriterion already rejects nulls.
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
         * Delegates with a null typeHandler, which is how every range condition from
         * GeneratedCriteria is built.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
