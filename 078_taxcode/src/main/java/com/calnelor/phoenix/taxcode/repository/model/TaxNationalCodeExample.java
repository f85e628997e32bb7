/*
 * Builds a description of a filter over the tax code table that a query layer can read back,
 * without running any SQL itself. A caller gets a Criteria group from createCriteria or or(), then
 * chains and... methods on it; each method turns one column test into a Criterion holding a SQL
 * fragment and its bound values. Groups are stored in insertion order in oredCriteria, and sort
 * order, distinct, limit and offset sit beside them as plain settings. One Example instance is
 * shared, mutable state across all these calls, so it should be built and read on one thread or
 * reset with clear() before reuse.
 */
package com.calnelor.phoenix.taxcode.repository.model;

import java.util.ArrayList;
import java.util.List;

public class TaxNationalCodeExample {
    /**
     * The text is kept exactly as set and never checked or escaped here; null means no ordering
     * was requested.
     */
    protected String orderByClause;

    /**
     * Starts false when the object is constructed and is set back to false by clear().
     */
    protected boolean distinct;

    /**
     * Each element is one group of conditions; by the method naming, conditions inside a group are
     * joined with and, and separate groups are the alternatives added through or.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Null means unset, and clear() returns both limit and offset to null; no range check is made,
     * so negative values pass through unchanged.
     */
    protected Integer limit;

    protected Integer offset;

    /**
     * The list starts empty, so createCriteria on a fresh object registers the group it returns.
     */
    public TaxNationalCodeExample() {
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
     * Returns the live list rather than a copy, so changes made through it also change this
     * Example.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group as-is, even when it is already in the list or has no conditions.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always creates and registers a new group, unlike createCriteria, which registers only when
     * the list is empty.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * The new group is added only when no group exists yet. For example, calling createCriteria
     * twice on a fresh object registers the first group; the second is returned but never added,
     * so conditions chained on it do not appear in getOredCriteria. Use or() to register further
     * groups.
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single place where groups are built, so both or() and createCriteria return the same
     * Criteria type.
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
     * Resets every setting to its constructed state, so one instance can be reused for an
     * unrelated query instead of carrying old conditions or paging.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
        limit = null;
        offset = null;
    }

    /**
     * Holds one group's conditions. Every and... method adds exactly one Criterion and returns the
     * same object cast to Criteria, so calls chain; the cast succeeds because groups are built as
     * Criteria by createCriteriaInternal.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Kept in call order; repeated calls with the same condition add duplicate entries rather
         * than replacing earlier ones.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * A group with no conditions reports false; for example, a group returned by
         * createCriteria with nothing chained on it is invalid.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Both accessors return the same live list, not copies.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for tests with no bound value, such as is null; the condition string becomes part
         * of the query text unchanged.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Rejects a null value with a RuntimeException naming the Java property, for example
         * "Value for goodsTaxNo cannot be null", so null tests must use the IsNull methods
         * instead. The property name is used only in that message and is not passed on to the
         * Criterion.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null, or a RuntimeException is thrown before anything is added;
         * the bounds are stored in the order given, with no check that the first is the lower.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The null tests take no argument and cannot fail; they add a no-value Criterion whose
         * condition text holds the whole test.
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
         * The Long is boxed, so a null id is rejected by addCriterion rather than becoming an "id
         * = null" test.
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
         * The whole list is stored as one value; a non-null empty list is accepted and marked as a
         * list value by Criterion, while a null list throws.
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
         * For example, andIdBetween(10L, 20L) adds one Criterion with condition "id between",
         * value 10 and second value 20.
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
         * The goods_tax_no methods repeat the same pattern as id, with String values, plus Like
         * and NotLike.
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

        /**
         * The value is a String, so ordering follows however the column compares text rather than
         * numeric order; pass values in the same format as stored data.
         */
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
         * The pattern is passed through unchanged; no wildcard characters are added, so a caller
         * wanting a prefix match must include them in the value itself.
         */
        public Criteria andGoodsTaxNoLike(String value) {
            addCriterion("goods_tax_no like", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotLike(String value) {
            addCriterion("goods_tax_no not like", value, "goodsTaxNo");
            return (Criteria) this;
        }

        /**
         * A null list throws; null elements inside a non-null list are not checked here.
         */
        public Criteria andGoodsTaxNoIn(List<String> values) {
            addCriterion("goods_tax_no in", values, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotIn(List<String> values) {
            addCriterion("goods_tax_no not in", values, "goodsTaxNo");
            return (Criteria) this;
        }

        /**
         * Both bounds are Strings and are stored in the order given, so the first should be the
         * lower one in the column's text ordering.
         */
        public Criteria andGoodsTaxNoBetween(String value1, String value2) {
            addCriterion("goods_tax_no between", value1, value2, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotBetween(String value1, String value2) {
            addCriterion("goods_tax_no not between", value1, value2, "goodsTaxNo");
            return (Criteria) this;
        }

        /**
         * taxcode_name uses the same set of tests as goods_tax_no, with taxcodeName as the
         * property name in error messages.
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
         * The value is used as the like pattern exactly as given, so any wildcard must come from
         * the caller.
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
         * taxcode_short_name follows the same pattern, reporting errors as taxcodeShortName.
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
         * explain_des follows the same pattern, reporting errors as explainDes.
         */
        public Criteria andExplainDesIsNull() {
            addCriterion("explain_des is null");
            return (Criteria) this;
        }

        public Criteria andExplainDesIsNotNull() {
            addCriterion("explain_des is not null");
            return (Criteria) this;
        }

        public Criteria andExplainDesEqualTo(String value) {
            addCriterion("explain_des =", value, "explainDes");
            return (Criteria) this;
        }

        public Criteria andExplainDesNotEqualTo(String value) {
            addCriterion("explain_des <>", value, "explainDes");
            return (Criteria) this;
        }

        public Criteria andExplainDesGreaterThan(String value) {
            addCriterion("explain_des >", value, "explainDes");
            return (Criteria) this;
        }

        public Criteria andExplainDesGreaterThanOrEqualTo(String value) {
            addCriterion("explain_des >=", value, "explainDes");
            return (Criteria) this;
        }

        public Criteria andExplainDesLessThan(String value) {
            addCriterion("explain_des <", value, "explainDes");
            return (Criteria) this;
        }

        public Criteria andExplainDesLessThanOrEqualTo(String value) {
            addCriterion("explain_des <=", value, "explainDes");
            return (Criteria) this;
        }

        public Criteria andExplainDesLike(String value) {
            addCriterion("explain_des like", value, "explainDes");
            return (Criteria) this;
        }

        public Criteria andExplainDesNotLike(String value) {
            addCriterion("explain_des not like", value, "explainDes");
            return (Criteria) this;
        }

        public Criteria andExplainDesIn(List<String> values) {
            addCriterion("explain_des in", values, "explainDes");
            return (Criteria) this;
        }

        public Criteria andExplainDesNotIn(List<String> values) {
            addCriterion("explain_des not in", values, "explainDes");
            return (Criteria) this;
        }

        public Criteria andExplainDesBetween(String value1, String value2) {
            addCriterion("explain_des between", value1, value2, "explainDes");
            return (Criteria) this;
        }

        public Criteria andExplainDesNotBetween(String value1, String value2) {
            addCriterion("explain_des not between", value1, value2, "explainDes");
            return (Criteria) this;
        }

        /**
         * tax_rate is filtered with String values, matching the String field on the entity.
         */
        public Criteria andTaxRateIsNull() {
            addCriterion("tax_rate is null");
            return (Criteria) this;
        }

        public Criteria andTaxRateIsNotNull() {
            addCriterion("tax_rate is not null");
            return (Criteria) this;
        }

        public Criteria andTaxRateEqualTo(String value) {
            addCriterion("tax_rate =", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotEqualTo(String value) {
            addCriterion("tax_rate <>", value, "taxRate");
            return (Criteria) this;
        }

        /**
         * Comparisons bind a String, so whether "9" sorts above or below "13" depends on how the
         * column compares values, not on Java.
         */
        public Criteria andTaxRateGreaterThan(String value) {
            addCriterion("tax_rate >", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateGreaterThanOrEqualTo(String value) {
            addCriterion("tax_rate >=", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateLessThan(String value) {
            addCriterion("tax_rate <", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateLessThanOrEqualTo(String value) {
            addCriterion("tax_rate <=", value, "taxRate");
            return (Criteria) this;
        }

        /**
         * Matches the rate as text, with the pattern passed through unchanged.
         */
        public Criteria andTaxRateLike(String value) {
            addCriterion("tax_rate like", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotLike(String value) {
            addCriterion("tax_rate not like", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateIn(List<String> values) {
            addCriterion("tax_rate in", values, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotIn(List<String> values) {
            addCriterion("tax_rate not in", values, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateBetween(String value1, String value2) {
            addCriterion("tax_rate between", value1, value2, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotBetween(String value1, String value2) {
            addCriterion("tax_rate not between", value1, value2, "taxRate");
            return (Criteria) this;
        }

        /**
         * version follows the same pattern; its values are Strings and errors name the property
         * version.
         */
        public Criteria andVersionIsNull() {
            addCriterion("version is null");
            return (Criteria) this;
        }

        public Criteria andVersionIsNotNull() {
            addCriterion("version is not null");
            return (Criteria) this;
        }

        public Criteria andVersionEqualTo(String value) {
            addCriterion("version =", value, "version");
            return (Criteria) this;
        }

        public Criteria andVersionNotEqualTo(String value) {
            addCriterion("version <>", value, "version");
            return (Criteria) this;
        }

        /**
         * Ordering tests on version compare the bound String through the column's own comparison.
         */
        public Criteria andVersionGreaterThan(String value) {
            addCriterion("version >", value, "version");
            return (Criteria) this;
        }

        public Criteria andVersionGreaterThanOrEqualTo(String value) {
            addCriterion("version >=", value, "version");
            return (Criteria) this;
        }

        public Criteria andVersionLessThan(String value) {
            addCriterion("version <", value, "version");
            return (Criteria) this;
        }

        public Criteria andVersionLessThanOrEqualTo(String value) {
            addCriterion("version <=", value, "version");
            return (Criteria) this;
        }

        public Criteria andVersionLike(String value) {
            addCriterion("version like", value, "version");
            return (Criteria) this;
        }

        public Criteria andVersionNotLike(String value) {
            addCriterion("version not like", value, "version");
            return (Criteria) this;
        }

        public Criteria andVersionIn(List<String> values) {
            addCriterion("version in", values, "version");
            return (Criteria) this;
        }

        public Criteria andVersionNotIn(List<String> values) {
            addCriterion("version not in", values, "version");
            return (Criteria) this;
        }

        public Criteria andVersionBetween(String value1, String value2) {
            addCriterion("version between", value1, value2, "version");
            return (Criteria) this;
        }

        public Criteria andVersionNotBetween(String value1, String value2) {
            addCriterion("version not between", value1, value2, "version");
            return (Criteria) this;
        }

        /**
         * item_type_code follows the same pattern, reporting errors as itemTypeCode.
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
         * split_code follows the same pattern, reporting errors as splitCode.
         */
        public Criteria andSplitCodeIsNull() {
            addCriterion("split_code is null");
            return (Criteria) this;
        }

        public Criteria andSplitCodeIsNotNull() {
            addCriterion("split_code is not null");
            return (Criteria) this;
        }

        public Criteria andSplitCodeEqualTo(String value) {
            addCriterion("split_code =", value, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeNotEqualTo(String value) {
            addCriterion("split_code <>", value, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeGreaterThan(String value) {
            addCriterion("split_code >", value, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeGreaterThanOrEqualTo(String value) {
            addCriterion("split_code >=", value, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeLessThan(String value) {
            addCriterion("split_code <", value, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeLessThanOrEqualTo(String value) {
            addCriterion("split_code <=", value, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeLike(String value) {
            addCriterion("split_code like", value, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeNotLike(String value) {
            addCriterion("split_code not like", value, "splitCode");
            return (Criteria) this;
        }

        /**
         * As with the other In tests, a null list throws and an empty list is accepted.
         */
        public Criteria andSplitCodeIn(List<String> values) {
            addCriterion("split_code in", values, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeNotIn(List<String> values) {
            addCriterion("split_code not in", values, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeBetween(String value1, String value2) {
            addCriterion("split_code between", value1, value2, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeNotBetween(String value1, String value2) {
            addCriterion("split_code not between", value1, value2, "splitCode");
            return (Criteria) this;
        }

        /**
         * end_flag follows the same pattern, reporting errors as endFlag.
         */
        public Criteria andEndFlagIsNull() {
            addCriterion("end_flag is null");
            return (Criteria) this;
        }

        public Criteria andEndFlagIsNotNull() {
            addCriterion("end_flag is not null");
            return (Criteria) this;
        }

        public Criteria andEndFlagEqualTo(String value) {
            addCriterion("end_flag =", value, "endFlag");
            return (Criteria) this;
        }

        public Criteria andEndFlagNotEqualTo(String value) {
            addCriterion("end_flag <>", value, "endFlag");
            return (Criteria) this;
        }

        public Criteria andEndFlagGreaterThan(String value) {
            addCriterion("end_flag >", value, "endFlag");
            return (Criteria) this;
        }

        public Criteria andEndFlagGreaterThanOrEqualTo(String value) {
            addCriterion("end_flag >=", value, "endFlag");
            return (Criteria) this;
        }

        public Criteria andEndFlagLessThan(String value) {
            addCriterion("end_flag <", value, "endFlag");
            return (Criteria) this;
        }

        public Criteria andEndFlagLessThanOrEqualTo(String value) {
            addCriterion("end_flag <=", value, "endFlag");
            return (Criteria) this;
        }

        public Criteria andEndFlagLike(String value) {
            addCriterion("end_flag like", value, "endFlag");
            return (Criteria) this;
        }

        public Criteria andEndFlagNotLike(String value) {
            addCriterion("end_flag not like", value, "endFlag");
            return (Criteria) this;
        }

        public Criteria andEndFlagIn(List<String> values) {
            addCriterion("end_flag in", values, "endFlag");
            return (Criteria) this;
        }

        public Criteria andEndFlagNotIn(List<String> values) {
            addCriterion("end_flag not in", values, "endFlag");
            return (Criteria) this;
        }

        /**
         * Both bounds must be non-null; they are stored as value and second value in call order.
         */
        public Criteria andEndFlagBetween(String value1, String value2) {
            addCriterion("end_flag between", value1, value2, "endFlag");
            return (Criteria) this;
        }

        public Criteria andEndFlagNotBetween(String value1, String value2) {
            addCriterion("end_flag not between", value1, value2, "endFlag");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type that every and... method returns, so a caller never handles
     * GeneratedCriteria directly.
     */
    public static class Criteria extends GeneratedCriteria {
        /**
         * Protected, so code outside the package and its subclasses obtains groups only through
         * createCriteria or or().
         */
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition inside a group: the SQL fragment, up to two bound values, and a flag saying
     * which value shape applies.
     */
    public static class Criterion {
        private String condition;

        private Object value;

        private Object secondValue;

        /**
         * Each constructor sets exactly one of these four flags, so a reader can branch on them to
         * decide how many values to bind.
         */
        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Every Criterion built by addCriterion gets null here, because the constructors used pass
         * no type handler.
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
         * No value is stored, so getValue and getSecondValue return null for these tests.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * The value may still be an empty or single-element list; only its type decides the shape.
         */
        protected Criterion(String condition, Object value, String typeHandler) {
            super();
            this.condition = condition;
            this.value = value;
            this.typeHandler = typeHandler;
            // Any java.util.List counts as a list value; every other object, including a String,
            // is a single value.
            if (value instanceof List<?>) {
                this.listValue = true;
            } else {
                this.singleValue = true;
            }
        }

        /**
         * Used by addCriterion for single and list values, leaving typeHandler null.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Marked as a between value regardless of the bounds given; the null checks happen earlier
         * in addCriterion.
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
         * Used by addCriterion for Between and NotBetween, with typeHandler left null.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
