/*
 * Builds query conditions for the tax code table as data objects; nothing here runs a query. A
 * TaxCodeExample holds an ordered list of Criteria groups plus an order-by string and a distinct
 * flag. Each Criteria collects Criterion entries through chained methods named after the table's
 * columns. Each Criterion keeps a column-and-operator fragment such as "tax_rate >=", the value or
 * values, and a flag saying whether it takes no value, one value, a list or a between pair. Start
 * a group with createCriteria() or or() and chain conditions onto what it returns. Any code that
 * reads the example then walks getOredCriteria() and each group's getCriteria().
 */
package com.calnelor.phoenix.taxcode.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Mutable and not synchronized. One instance is meant to be filled in by one caller and then
 * handed on. It can be reused after clear().
 */
public class TaxCodeExample {
    /**
     * Stored and returned exactly as given, with no checks or escaping. A value such as "tax_rate
     * desc" is held as that raw text, and clear() sets it back to null.
     */
    protected String orderByClause;

    /**
     * Only a flag for whoever reads the example. It defaults to false, and clear() sets it back to
     * false.
     */
    protected boolean distinct;

    /**
     * Groups in the order they were added. The and-prefixed methods add to one group, and each
     * call to or() appends a new group.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Starting with an empty list lets createCriteria's size check and the or() methods work
     * without any null handling.
     */
    public TaxCodeExample() {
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
     * Appends the given group as is. The same group can be added twice, and a null is accepted
     * because ArrayList permits null elements.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always appends a fresh empty group and returns it for chaining. Two calls therefore give two
     * groups even if neither gets a condition.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only when the list is empty. On a fresh example the first call's
     * group is added. After that, a second createCriteria() returns a detached group whose
     * conditions do not appear in getOredCriteria() unless it is later passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single factory used by both or() and createCriteria(). Being protected, a subclass can
     * override it to supply its own Criteria.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Resets all three pieces of state. Because the group list becomes empty, the next
     * createCriteria() call registers its group again.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Shared base for Criteria, holding the condition list and every column method. Each column
     * method returns (Criteria) this so calls can be chained. That cast succeeds because Criteria
     * is the concrete subclass created by createCriteriaInternal.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions in the order the chained methods were called. Duplicates are kept, so calling
         * the same method twice adds two equal entries.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added. A group created by or() with nothing
         * chained reports false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same live list as getCriteria(). Neither method makes a copy.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for IsNull and IsNotNull tests, whose fragment carries no value. It builds a
         * Criterion with noValue set, and a null fragment throws RuntimeException.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Used for single comparisons and for In and NotIn. A null value throws RuntimeException
         * naming the Java property, for example "Value for taxRate cannot be null". The property
         * name is used only in that message and is not stored on the Criterion.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Used for Between and NotBetween. If either bound is null it throws before anything is
         * added, so a failed call leaves the list unchanged. The two values are stored in the
         * order given, with no check that value1 is not greater than value2.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The goods_taxcode_id conditions take Long values. Both null tests add a fragment with no
         * value and never throw for a null argument, since they take none.
         */
        public Criteria andGoodsTaxcodeIdIsNull() {
            addCriterion("goods_taxcode_id is null");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxcodeIdIsNotNull() {
            addCriterion("goods_taxcode_id is not null");
            return (Criteria) this;
        }

        /**
         * Passing null here throws "Value for goodsTaxcodeId cannot be null" rather than adding a
         * null comparison. To match rows with no id, use andGoodsTaxcodeIdIsNull instead.
         */
        public Criteria andGoodsTaxcodeIdEqualTo(Long value) {
            addCriterion("goods_taxcode_id =", value, "goodsTaxcodeId");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxcodeIdNotEqualTo(Long value) {
            addCriterion("goods_taxcode_id <>", value, "goodsTaxcodeId");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxcodeIdGreaterThan(Long value) {
            addCriterion("goods_taxcode_id >", value, "goodsTaxcodeId");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxcodeIdGreaterThanOrEqualTo(Long value) {
            addCriterion("goods_taxcode_id >=", value, "goodsTaxcodeId");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxcodeIdLessThan(Long value) {
            addCriterion("goods_taxcode_id <", value, "goodsTaxcodeId");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxcodeIdLessThanOrEqualTo(Long value) {
            addCriterion("goods_taxcode_id <=", value, "goodsTaxcodeId");
            return (Criteria) this;
        }

        /**
         * The list is stored whole, and because it is a List the Criterion marks itself listValue.
         * A null list throws, but an empty list is accepted as is.
         */
        public Criteria andGoodsTaxcodeIdIn(List<Long> values) {
            addCriterion("goods_taxcode_id in", values, "goodsTaxcodeId");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxcodeIdNotIn(List<Long> values) {
            addCriterion("goods_taxcode_id not in", values, "goodsTaxcodeId");
            return (Criteria) this;
        }

        /**
         * For example, Between(100L, 200L) stores value 100 and secondValue 200 with betweenValue
         * set. Between(100L, null) throws "Between values for goodsTaxcodeId cannot be null".
         */
        public Criteria andGoodsTaxcodeIdBetween(Long value1, Long value2) {
            addCriterion("goods_taxcode_id between", value1, value2, "goodsTaxcodeId");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxcodeIdNotBetween(Long value1, Long value2) {
            addCriterion("goods_taxcode_id not between", value1, value2, "goodsTaxcodeId");
            return (Criteria) this;
        }

        /**
         * The goods_code_taxno conditions take String values. Unlike the numeric and date columns,
         * this set also has Like and NotLike.
         */
        public Criteria andGoodsCodeTaxnoIsNull() {
            addCriterion("goods_code_taxno is null");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeTaxnoIsNotNull() {
            addCriterion("goods_code_taxno is not null");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeTaxnoEqualTo(String value) {
            addCriterion("goods_code_taxno =", value, "goodsCodeTaxno");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeTaxnoNotEqualTo(String value) {
            addCriterion("goods_code_taxno <>", value, "goodsCodeTaxno");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeTaxnoGreaterThan(String value) {
            addCriterion("goods_code_taxno >", value, "goodsCodeTaxno");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeTaxnoGreaterThanOrEqualTo(String value) {
            addCriterion("goods_code_taxno >=", value, "goodsCodeTaxno");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeTaxnoLessThan(String value) {
            addCriterion("goods_code_taxno <", value, "goodsCodeTaxno");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeTaxnoLessThanOrEqualTo(String value) {
            addCriterion("goods_code_taxno <=", value, "goodsCodeTaxno");
            return (Criteria) this;
        }

        /**
         * The string is stored unchanged, so any pattern characters must already be in it. Passing
         * "1010" stores exactly "1010", while "1010%" keeps its percent sign.
         */
        public Criteria andGoodsCodeTaxnoLike(String value) {
            addCriterion("goods_code_taxno like", value, "goodsCodeTaxno");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeTaxnoNotLike(String value) {
            addCriterion("goods_code_taxno not like", value, "goodsCodeTaxno");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeTaxnoIn(List<String> values) {
            addCriterion("goods_code_taxno in", values, "goodsCodeTaxno");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeTaxnoNotIn(List<String> values) {
            addCriterion("goods_code_taxno not in", values, "goodsCodeTaxno");
            return (Criteria) this;
        }

        /**
         * Both bounds are Strings and must be non-null. They are stored in the order given.
         */
        public Criteria andGoodsCodeTaxnoBetween(String value1, String value2) {
            addCriterion("goods_code_taxno between", value1, value2, "goodsCodeTaxno");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeTaxnoNotBetween(String value1, String value2) {
            addCriterion("goods_code_taxno not between", value1, value2, "goodsCodeTaxno");
            return (Criteria) this;
        }

        /**
         * The tax_convert_code conditions take String values and have the same set of operators as
         * goods_code_taxno, including Like and NotLike.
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

        /**
         * As with the other Like methods, the value is passed through untouched. A null value
         * still throws, naming taxConvertCode.
         */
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
         * The goods_tax_no conditions take String values. The property name used in error messages
         * is goodsTaxNo, which differs from goodsCodeTaxno above only in word order.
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

        public Criteria andGoodsTaxNoLike(String value) {
            addCriterion("goods_tax_no like", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotLike(String value) {
            addCriterion("goods_tax_no not like", value, "goodsTaxNo");
            return (Criteria) this;
        }

        /**
         * A null list throws an error naming goodsTaxNo. A non-empty or empty list is kept as the
         * same object, so changes the caller makes to it afterwards are visible through the
         * Criterion.
         */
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
         * The taxcode_name conditions take String values, with Like and NotLike for pattern
         * matches on the name.
         */
        public Criteria andTaxcodeNameIsNull() {
            addCriterion("taxcode_name is null");
            return (Criteria) this;
        }

        public Criteria andTaxcodeNameIsNotNull() {
            addCriterion("taxcode_name is not null");
            return (Criteria) this;
        }

        public Criteria andTaxcodeNameEqualTo(String value) {
            addCriterion("taxcode_name =", value, "taxcodeName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeNameNotEqualTo(String value) {
            addCriterion("taxcode_name <>", value, "taxcodeName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeNameGreaterThan(String value) {
            addCriterion("taxcode_name >", value, "taxcodeName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeNameGreaterThanOrEqualTo(String value) {
            addCriterion("taxcode_name >=", value, "taxcodeName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeNameLessThan(String value) {
            addCriterion("taxcode_name <", value, "taxcodeName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeNameLessThanOrEqualTo(String value) {
            addCriterion("taxcode_name <=", value, "taxcodeName");
            return (Criteria) this;
        }

        /**
         * Stores the caller's pattern unchanged as a single value, with singleValue set because a
         * String is not a List.
         */
        public Criteria andTaxcodeNameLike(String value) {
            addCriterion("taxcode_name like", value, "taxcodeName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeNameNotLike(String value) {
            addCriterion("taxcode_name not like", value, "taxcodeName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeNameIn(List<String> values) {
            addCriterion("taxcode_name in", values, "taxcodeName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeNameNotIn(List<String> values) {
            addCriterion("taxcode_name not in", values, "taxcodeName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeNameBetween(String value1, String value2) {
            addCriterion("taxcode_name between", value1, value2, "taxcodeName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeNameNotBetween(String value1, String value2) {
            addCriterion("taxcode_name not between", value1, value2, "taxcodeName");
            return (Criteria) this;
        }

        /**
         * The taxcode_short_name conditions take String values and have the same operator set as
         * taxcode_name.
         */
        public Criteria andTaxcodeShortNameIsNull() {
            addCriterion("taxcode_short_name is null");
            return (Criteria) this;
        }

        public Criteria andTaxcodeShortNameIsNotNull() {
            addCriterion("taxcode_short_name is not null");
            return (Criteria) this;
        }

        public Criteria andTaxcodeShortNameEqualTo(String value) {
            addCriterion("taxcode_short_name =", value, "taxcodeShortName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeShortNameNotEqualTo(String value) {
            addCriterion("taxcode_short_name <>", value, "taxcodeShortName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeShortNameGreaterThan(String value) {
            addCriterion("taxcode_short_name >", value, "taxcodeShortName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeShortNameGreaterThanOrEqualTo(String value) {
            addCriterion("taxcode_short_name >=", value, "taxcodeShortName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeShortNameLessThan(String value) {
            addCriterion("taxcode_short_name <", value, "taxcodeShortName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeShortNameLessThanOrEqualTo(String value) {
            addCriterion("taxcode_short_name <=", value, "taxcodeShortName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeShortNameLike(String value) {
            addCriterion("taxcode_short_name like", value, "taxcodeShortName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeShortNameNotLike(String value) {
            addCriterion("taxcode_short_name not like", value, "taxcodeShortName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeShortNameIn(List<String> values) {
            addCriterion("taxcode_short_name in", values, "taxcodeShortName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeShortNameNotIn(List<String> values) {
            addCriterion("taxcode_short_name not in", values, "taxcodeShortName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeShortNameBetween(String value1, String value2) {
            addCriterion("taxcode_short_name between", value1, value2, "taxcodeShortName");
            return (Criteria) this;
        }

        public Criteria andTaxcodeShortNameNotBetween(String value1, String value2) {
            addCriterion("taxcode_short_name not between", value1, value2, "taxcodeShortName");
            return (Criteria) this;
        }

        /**
         * The tax_rate conditions take BigDecimal values. There are no Like or NotLike methods
         * here, only null tests, comparisons, In and Between.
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
         * The BigDecimal is stored as passed, scale included. For example, 0.13 stays 0.13 and is
         * not rewritten as 0.130.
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

        /**
         * Takes a List of BigDecimal. A list of three rates gives one Criterion with listValue set
         * whose value is that list.
         */
        public Criteria andTaxRateIn(List<BigDecimal> values) {
            addCriterion("tax_rate in", values, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotIn(List<BigDecimal> values) {
            addCriterion("tax_rate not in", values, "taxRate");
            return (Criteria) this;
        }

        /**
         * Both rate bounds must be non-null. For example, Between(0.03, 0.13) keeps 0.03 as value
         * and 0.13 as secondValue.
         */
        public Criteria andTaxRateBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_rate between", value1, value2, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_rate not between", value1, value2, "taxRate");
            return (Criteria) this;
        }

        /**
         * The tax_pre conditions take String values, with Like and NotLike available.
         */
        public Criteria andTaxPreIsNull() {
            addCriterion("tax_pre is null");
            return (Criteria) this;
        }

        public Criteria andTaxPreIsNotNull() {
            addCriterion("tax_pre is not null");
            return (Criteria) this;
        }

        public Criteria andTaxPreEqualTo(String value) {
            addCriterion("tax_pre =", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreNotEqualTo(String value) {
            addCriterion("tax_pre <>", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreGreaterThan(String value) {
            addCriterion("tax_pre >", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreGreaterThanOrEqualTo(String value) {
            addCriterion("tax_pre >=", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreLessThan(String value) {
            addCriterion("tax_pre <", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreLessThanOrEqualTo(String value) {
            addCriterion("tax_pre <=", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreLike(String value) {
            addCriterion("tax_pre like", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreNotLike(String value) {
            addCriterion("tax_pre not like", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreIn(List<String> values) {
            addCriterion("tax_pre in", values, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreNotIn(List<String> values) {
            addCriterion("tax_pre not in", values, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreBetween(String value1, String value2) {
            addCriterion("tax_pre between", value1, value2, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreNotBetween(String value1, String value2) {
            addCriterion("tax_pre not between", value1, value2, "taxPre");
            return (Criteria) this;
        }

        /**
         * The tax_pre_con conditions take String values. Its fragments start with "tax_pre_con",
         * which is a different column from tax_pre.
         */
        public Criteria andTaxPreConIsNull() {
            addCriterion("tax_pre_con is null");
            return (Criteria) this;
        }

        public Criteria andTaxPreConIsNotNull() {
            addCriterion("tax_pre_con is not null");
            return (Criteria) this;
        }

        public Criteria andTaxPreConEqualTo(String value) {
            addCriterion("tax_pre_con =", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConNotEqualTo(String value) {
            addCriterion("tax_pre_con <>", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConGreaterThan(String value) {
            addCriterion("tax_pre_con >", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConGreaterThanOrEqualTo(String value) {
            addCriterion("tax_pre_con >=", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConLessThan(String value) {
            addCriterion("tax_pre_con <", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConLessThanOrEqualTo(String value) {
            addCriterion("tax_pre_con <=", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConLike(String value) {
            addCriterion("tax_pre_con like", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConNotLike(String value) {
            addCriterion("tax_pre_con not like", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConIn(List<String> values) {
            addCriterion("tax_pre_con in", values, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConNotIn(List<String> values) {
            addCriterion("tax_pre_con not in", values, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConBetween(String value1, String value2) {
            addCriterion("tax_pre_con between", value1, value2, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConNotBetween(String value1, String value2) {
            addCriterion("tax_pre_con not between", value1, value2, "taxPreCon");
            return (Criteria) this;
        }

        /**
         * The zero_tax conditions take String values, not numbers or booleans, so callers compare
         * against text.
         */
        public Criteria andZeroTaxIsNull() {
            addCriterion("zero_tax is null");
            return (Criteria) this;
        }

        public Criteria andZeroTaxIsNotNull() {
            addCriterion("zero_tax is not null");
            return (Criteria) this;
        }

        public Criteria andZeroTaxEqualTo(String value) {
            addCriterion("zero_tax =", value, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxNotEqualTo(String value) {
            addCriterion("zero_tax <>", value, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxGreaterThan(String value) {
            addCriterion("zero_tax >", value, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxGreaterThanOrEqualTo(String value) {
            addCriterion("zero_tax >=", value, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxLessThan(String value) {
            addCriterion("zero_tax <", value, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxLessThanOrEqualTo(String value) {
            addCriterion("zero_tax <=", value, "zeroTax");
            return (Criteria) this;
        }

        /**
         * The value is stored as given, and a null throws an error naming zeroTax.
         */
        public Criteria andZeroTaxLike(String value) {
            addCriterion("zero_tax like", value, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxNotLike(String value) {
            addCriterion("zero_tax not like", value, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxIn(List<String> values) {
            addCriterion("zero_tax in", values, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxNotIn(List<String> values) {
            addCriterion("zero_tax not in", values, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxBetween(String value1, String value2) {
            addCriterion("zero_tax between", value1, value2, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxNotBetween(String value1, String value2) {
            addCriterion("zero_tax not between", value1, value2, "zeroTax");
            return (Criteria) this;
        }

        /**
         * The item_type_code conditions take String values and have the full String operator set.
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
         * A null list throws. Otherwise the list goes in as one listValue Criterion, however many
         * elements it holds.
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
         * The tax_code_version conditions take String values, so range methods such as GreaterThan
         * receive text rather than a number.
         */
        public Criteria andTaxCodeVersionIsNull() {
            addCriterion("tax_code_version is null");
            return (Criteria) this;
        }

        public Criteria andTaxCodeVersionIsNotNull() {
            addCriterion("tax_code_version is not null");
            return (Criteria) this;
        }

        public Criteria andTaxCodeVersionEqualTo(String value) {
            addCriterion("tax_code_version =", value, "taxCodeVersion");
            return (Criteria) this;
        }

        public Criteria andTaxCodeVersionNotEqualTo(String value) {
            addCriterion("tax_code_version <>", value, "taxCodeVersion");
            return (Criteria) this;
        }

        public Criteria andTaxCodeVersionGreaterThan(String value) {
            addCriterion("tax_code_version >", value, "taxCodeVersion");
            return (Criteria) this;
        }

        public Criteria andTaxCodeVersionGreaterThanOrEqualTo(String value) {
            addCriterion("tax_code_version >=", value, "taxCodeVersion");
            return (Criteria) this;
        }

        public Criteria andTaxCodeVersionLessThan(String value) {
            addCriterion("tax_code_version <", value, "taxCodeVersion");
            return (Criteria) this;
        }

        public Criteria andTaxCodeVersionLessThanOrEqualTo(String value) {
            addCriterion("tax_code_version <=", value, "taxCodeVersion");
            return (Criteria) this;
        }

        public Criteria andTaxCodeVersionLike(String value) {
            addCriterion("tax_code_version like", value, "taxCodeVersion");
            return (Criteria) this;
        }

        public Criteria andTaxCodeVersionNotLike(String value) {
            addCriterion("tax_code_version not like", value, "taxCodeVersion");
            return (Criteria) this;
        }

        public Criteria andTaxCodeVersionIn(List<String> values) {
            addCriterion("tax_code_version in", values, "taxCodeVersion");
            return (Criteria) this;
        }

        public Criteria andTaxCodeVersionNotIn(List<String> values) {
            addCriterion("tax_code_version not in", values, "taxCodeVersion");
            return (Criteria) this;
        }

        /**
         * Both version bounds must be non-null Strings, stored in the order given.
         */
        public Criteria andTaxCodeVersionBetween(String value1, String value2) {
            addCriterion("tax_code_version between", value1, value2, "taxCodeVersion");
            return (Criteria) this;
        }

        public Criteria andTaxCodeVersionNotBetween(String value1, String value2) {
            addCriterion("tax_code_version not between", value1, value2, "taxCodeVersion");
            return (Criteria) this;
        }

        /**
         * The recom_level conditions take Integer values. There is no Like variant because the
         * value is numeric.
         */
        public Criteria andRecomLevelIsNull() {
            addCriterion("recom_level is null");
            return (Criteria) this;
        }

        public Criteria andRecomLevelIsNotNull() {
            addCriterion("recom_level is not null");
            return (Criteria) this;
        }

        /**
         * A null Integer throws "Value for recomLevel cannot be null". To test for a missing
         * level, use andRecomLevelIsNull.
         */
        public Criteria andRecomLevelEqualTo(Integer value) {
            addCriterion("recom_level =", value, "recomLevel");
            return (Criteria) this;
        }

        public Criteria andRecomLevelNotEqualTo(Integer value) {
            addCriterion("recom_level <>", value, "recomLevel");
            return (Criteria) this;
        }

        public Criteria andRecomLevelGreaterThan(Integer value) {
            addCriterion("recom_level >", value, "recomLevel");
            return (Criteria) this;
        }

        public Criteria andRecomLevelGreaterThanOrEqualTo(Integer value) {
            addCriterion("recom_level >=", value, "recomLevel");
            return (Criteria) this;
        }

        public Criteria andRecomLevelLessThan(Integer value) {
            addCriterion("recom_level <", value, "recomLevel");
            return (Criteria) this;
        }

        public Criteria andRecomLevelLessThanOrEqualTo(Integer value) {
            addCriterion("recom_level <=", value, "recomLevel");
            return (Criteria) this;
        }

        public Criteria andRecomLevelIn(List<Integer> values) {
            addCriterion("recom_level in", values, "recomLevel");
            return (Criteria) this;
        }

        public Criteria andRecomLevelNotIn(List<Integer> values) {
            addCriterion("recom_level not in", values, "recomLevel");
            return (Criteria) this;
        }

        public Criteria andRecomLevelBetween(Integer value1, Integer value2) {
            addCriterion("recom_level between", value1, value2, "recomLevel");
            return (Criteria) this;
        }

        public Criteria andRecomLevelNotBetween(Integer value1, Integer value2) {
            addCriterion("recom_level not between", value1, value2, "recomLevel");
            return (Criteria) this;
        }

        /**
         * The status conditions take Integer values. Here the column name and the property name in
         * error messages are both "status".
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
         * Passing a list such as [0, 1] stores it as one listValue Criterion under the fragment
         * "status in".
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
         * The group_id conditions take Long values, with null tests, comparisons, In and Between.
         */
        public Criteria andGroupIdIsNull() {
            addCriterion("group_id is null");
            return (Criteria) this;
        }

        public Criteria andGroupIdIsNotNull() {
            addCriterion("group_id is not null");
            return (Criteria) this;
        }

        public Criteria andGroupIdEqualTo(Long value) {
            addCriterion("group_id =", value, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdNotEqualTo(Long value) {
            addCriterion("group_id <>", value, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdGreaterThan(Long value) {
            addCriterion("group_id >", value, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdGreaterThanOrEqualTo(Long value) {
            addCriterion("group_id >=", value, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdLessThan(Long value) {
            addCriterion("group_id <", value, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdLessThanOrEqualTo(Long value) {
            addCriterion("group_id <=", value, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdIn(List<Long> values) {
            addCriterion("group_id in", values, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdNotIn(List<Long> values) {
            addCriterion("group_id not in", values, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdBetween(Long value1, Long value2) {
            addCriterion("group_id between", value1, value2, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdNotBetween(Long value1, Long value2) {
            addCriterion("group_id not between", value1, value2, "groupId");
            return (Criteria) this;
        }

        /**
         * The tenant_id conditions take Long values and have the same operator set as group_id.
         */
        public Criteria andTenantIdIsNull() {
            addCriterion("tenant_id is null");
            return (Criteria) this;
        }

        public Criteria andTenantIdIsNotNull() {
            addCriterion("tenant_id is not null");
            return (Criteria) this;
        }

        /**
         * A null tenant id throws rather than adding a condition, so a caller that may hold null
         * must branch to andTenantIdIsNull itself.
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

        /**
         * The create_user conditions take Long values.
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
         * The update_user conditions take Long values and mirror the create_user methods.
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

        /**
         * The create_time conditions take java.util.Date values. The Date object is stored by
         * reference, not copied.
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
         * Because the Date reference is kept, changing the caller's Date after this call also
         * changes the stored condition value.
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

        public Criteria andCreateTimeIn(List<Date> values) {
            addCriterion("create_time in", values, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotIn(List<Date> values) {
            addCriterion("create_time not in", values, "createTime");
            return (Criteria) this;
        }

        /**
         * Both dates must be non-null. For example, Between(start, end) keeps start as value and
         * end as secondValue without checking their order.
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
         * The update_time conditions take java.util.Date values and mirror the create_time
         * methods.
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

        /**
         * Like the other Between methods, this rejects a null bound with a message naming
         * updateTime.
         */
        public Criteria andUpdateTimeBetween(Date value1, Date value2) {
            addCriterion("update_time between", value1, value2, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotBetween(Date value1, Date value2) {
            addCriterion("update_time not between", value1, value2, "updateTime");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type returned by createCriteria() and or(). Its protected constructor
     * limits direct creation to this class, its subclasses and the same package.
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition. It is built only through its protected constructors, and each
     * constructor sets exactly one of noValue, singleValue, listValue or betweenValue. A reader
     * can then switch on those flags to know which value fields to use.
     */
    public static class Criterion {
        /**
         * A column-and-operator fragment such as "status in". The value is not part of this text.
         */
        private String condition;

        /**
         * Null for noValue conditions. For singleValue it holds the single argument, for listValue
         * the List itself, and for betweenValue the first bound.
         */
        private Object value;

        /**
         * Set only by the between constructors, and null for every other kind of condition.
         */
        private Object secondValue;

        /**
         * The four flags below are mutually exclusive, because each constructor path sets just one
         * of them to true.
         */
        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Every Criterion built through GeneratedCriteria has this as null, because addCriterion
         * calls only the constructors that pass null here.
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
         * For IsNull or IsNotNull fragments. Only noValue is set, and value and secondValue stay
         * null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses the kind from the runtime type of the value. An ArrayList of Longs sets
         * listValue, while a Long, String, BigDecimal or Date sets singleValue.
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
         * Delegates with a null type handler. This is the form addCriterion uses for single and
         * list values.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Always marks the condition as a between pair, whatever the types of the two values.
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
         * Delegates with a null type handler. This is the form addCriterion uses for Between and
         * NotBetween.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
