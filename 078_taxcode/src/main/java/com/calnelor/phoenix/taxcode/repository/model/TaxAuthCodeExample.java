/*
 * Builds a row filter for the tax auth code columns as OR-joined groups, each a Criteria holding
 * Criterion conditions that are ANDed together, with optional DISTINCT and ORDER BY text. Callers
 * start a group with createCriteria() or or() and chain andXxx methods. Each method appends one
 * Criterion pairing a SQL fragment such as "group_id =" with its value or values. Each Criterion
 * records whether it takes no value, one value, two bounds or a list, so that code rendering the
 * SQL can place the values. The Example owns the group list, and each group owns its own condition
 * list.
 */
package com.calnelor.phoenix.taxcode.repository.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaxAuthCodeExample {
    /**
     * Stored unchanged with no checks, for example "update_time desc"; clear() sets it back to
     * null.
     */
    protected String orderByClause;

    /**
     * False on a new Example and again after clear().
     */
    protected boolean distinct;

    /**
     * Each element is one group. Conditions inside a group are ANDed, and the groups are
     * alternatives to each other.
     */
    protected List<Criteria> oredCriteria;

    /**
     * A new Example has no groups until createCriteria() or or() adds one.
     */
    public TaxAuthCodeExample() {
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
     * Returns the live list, not a copy, so adding to or removing from it changes this Example.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group as it is, even if it is empty or already in the list; the same
     * reference added twice appears twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always creates and appends a fresh group, then returns it so conditions can be chained onto
     * the new OR branch.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only when the list is empty. After
     * createCriteria().andGroupIdEqualTo(7L), a second createCriteria().andStatusEqualTo(1)
     * returns a group that is never added, so its condition has no effect unless it is passed to
     * or(criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * Both or() and createCriteria() obtain their groups here, so every group they return is a
     * Criteria.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Resets all three fields so the Example can be reused. Criteria objects handed out earlier
     * keep their conditions but are no longer part of this Example.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Holds the conditions of one group. Each andXxx method appends one Criterion and returns this
     * cast to Criteria so calls can be chained. The cast works because groups are created as
     * Criteria by createCriteriaInternal.
     */
    protected abstract static class GeneratedCriteria {
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition was added. A group from createCriteria() with nothing
         * chained gives false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * This method and getCriteria return the same live list.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for the IS NULL and IS NOT NULL forms, which carry only the column and operator
         * text. A null condition throws a RuntimeException.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Used for one comparison value or one list. A null value throws with the property name,
         * for example andStatusEqualTo(null) gives "Value for status cannot be null". An empty
         * list is not rejected here.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Used for BETWEEN and NOT BETWEEN. Either bound being null throws. The order of the
         * bounds is not checked, so andGroupIdBetween(10L, 1L) is stored as given.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * relation_id conditions follow the pattern every column repeats: IsNull and IsNotNull add
         * a condition with no value, each comparison adds one value, In and NotIn add one list,
         * and Between and NotBetween add two bounds.
         */
        public Criteria andRelationIdIsNull() {
            addCriterion("relation_id is null");
            return (Criteria) this;
        }

        public Criteria andRelationIdIsNotNull() {
            addCriterion("relation_id is not null");
            return (Criteria) this;
        }

        public Criteria andRelationIdEqualTo(Long value) {
            addCriterion("relation_id =", value, "relationId");
            return (Criteria) this;
        }

        public Criteria andRelationIdNotEqualTo(Long value) {
            addCriterion("relation_id <>", value, "relationId");
            return (Criteria) this;
        }

        public Criteria andRelationIdGreaterThan(Long value) {
            addCriterion("relation_id >", value, "relationId");
            return (Criteria) this;
        }

        public Criteria andRelationIdGreaterThanOrEqualTo(Long value) {
            addCriterion("relation_id >=", value, "relationId");
            return (Criteria) this;
        }

        public Criteria andRelationIdLessThan(Long value) {
            addCriterion("relation_id <", value, "relationId");
            return (Criteria) this;
        }

        public Criteria andRelationIdLessThanOrEqualTo(Long value) {
            addCriterion("relation_id <=", value, "relationId");
            return (Criteria) this;
        }

        /**
         * The list goes into the single-value slot, and Criterion marks it as a list because it is
         * a List. For example, andRelationIdIn(List.of(1L, 2L)) gives one condition holding both
         * ids.
         */
        public Criteria andRelationIdIn(List<Long> values) {
            addCriterion("relation_id in", values, "relationId");
            return (Criteria) this;
        }

        public Criteria andRelationIdNotIn(List<Long> values) {
            addCriterion("relation_id not in", values, "relationId");
            return (Criteria) this;
        }

        /**
         * Both bounds are kept in one Criterion, the first as value and the second as secondValue.
         */
        public Criteria andRelationIdBetween(Long value1, Long value2) {
            addCriterion("relation_id between", value1, value2, "relationId");
            return (Criteria) this;
        }

        public Criteria andRelationIdNotBetween(Long value1, Long value2) {
            addCriterion("relation_id not between", value1, value2, "relationId");
            return (Criteria) this;
        }

        /**
         * goods_taxcode_id conditions, taking Long values in the same shape as relation_id.
         */
        public Criteria andGoodsTaxcodeIdIsNull() {
            addCriterion("goods_taxcode_id is null");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxcodeIdIsNotNull() {
            addCriterion("goods_taxcode_id is not null");
            return (Criteria) this;
        }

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
         * An In list is passed on as given, so duplicate ids stay in it.
         */
        public Criteria andGoodsTaxcodeIdIn(List<Long> values) {
            addCriterion("goods_taxcode_id in", values, "goodsTaxcodeId");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxcodeIdNotIn(List<Long> values) {
            addCriterion("goods_taxcode_id not in", values, "goodsTaxcodeId");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxcodeIdBetween(Long value1, Long value2) {
            addCriterion("goods_taxcode_id between", value1, value2, "goodsTaxcodeId");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxcodeIdNotBetween(Long value1, Long value2) {
            addCriterion("goods_taxcode_id not between", value1, value2, "goodsTaxcodeId");
            return (Criteria) this;
        }

        /**
         * goods_code_taxno is a String column, so besides the comparisons it gains Like and
         * NotLike.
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
         * The value is passed on unchanged, and no wildcard is added here, so a prefix search
         * needs the caller to write it into the value, as in "1010%".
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
         * String bounds are stored as given. How they compare is left to the database.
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
         * tax_convert_code conditions, with the same String operations as goods_code_taxno,
         * including Like.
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
         * As with the other Like methods, any wildcards must already be in the value.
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
         * company_tax_no conditions, all taking String values.
         */
        public Criteria andCompanyTaxNoIsNull() {
            addCriterion("company_tax_no is null");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoIsNotNull() {
            addCriterion("company_tax_no is not null");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoEqualTo(String value) {
            addCriterion("company_tax_no =", value, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoNotEqualTo(String value) {
            addCriterion("company_tax_no <>", value, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoGreaterThan(String value) {
            addCriterion("company_tax_no >", value, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoGreaterThanOrEqualTo(String value) {
            addCriterion("company_tax_no >=", value, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoLessThan(String value) {
            addCriterion("company_tax_no <", value, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoLessThanOrEqualTo(String value) {
            addCriterion("company_tax_no <=", value, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoLike(String value) {
            addCriterion("company_tax_no like", value, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoNotLike(String value) {
            addCriterion("company_tax_no not like", value, "companyTaxNo");
            return (Criteria) this;
        }

        /**
         * Each list element is kept as one entry of a single list condition.
         */
        public Criteria andCompanyTaxNoIn(List<String> values) {
            addCriterion("company_tax_no in", values, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoNotIn(List<String> values) {
            addCriterion("company_tax_no not in", values, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoBetween(String value1, String value2) {
            addCriterion("company_tax_no between", value1, value2, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoNotBetween(String value1, String value2) {
            addCriterion("company_tax_no not between", value1, value2, "companyTaxNo");
            return (Criteria) this;
        }

        /**
         * org_code conditions, all taking String values.
         */
        public Criteria andOrgCodeIsNull() {
            addCriterion("org_code is null");
            return (Criteria) this;
        }

        public Criteria andOrgCodeIsNotNull() {
            addCriterion("org_code is not null");
            return (Criteria) this;
        }

        public Criteria andOrgCodeEqualTo(String value) {
            addCriterion("org_code =", value, "orgCode");
            return (Criteria) this;
        }

        public Criteria andOrgCodeNotEqualTo(String value) {
            addCriterion("org_code <>", value, "orgCode");
            return (Criteria) this;
        }

        public Criteria andOrgCodeGreaterThan(String value) {
            addCriterion("org_code >", value, "orgCode");
            return (Criteria) this;
        }

        public Criteria andOrgCodeGreaterThanOrEqualTo(String value) {
            addCriterion("org_code >=", value, "orgCode");
            return (Criteria) this;
        }

        public Criteria andOrgCodeLessThan(String value) {
            addCriterion("org_code <", value, "orgCode");
            return (Criteria) this;
        }

        public Criteria andOrgCodeLessThanOrEqualTo(String value) {
            addCriterion("org_code <=", value, "orgCode");
            return (Criteria) this;
        }

        /**
         * A value with no wildcard makes this act like an equality match on the text.
         */
        public Criteria andOrgCodeLike(String value) {
            addCriterion("org_code like", value, "orgCode");
            return (Criteria) this;
        }

        public Criteria andOrgCodeNotLike(String value) {
            addCriterion("org_code not like", value, "orgCode");
            return (Criteria) this;
        }

        public Criteria andOrgCodeIn(List<String> values) {
            addCriterion("org_code in", values, "orgCode");
            return (Criteria) this;
        }

        public Criteria andOrgCodeNotIn(List<String> values) {
            addCriterion("org_code not in", values, "orgCode");
            return (Criteria) this;
        }

        public Criteria andOrgCodeBetween(String value1, String value2) {
            addCriterion("org_code between", value1, value2, "orgCode");
            return (Criteria) this;
        }

        public Criteria andOrgCodeNotBetween(String value1, String value2) {
            addCriterion("org_code not between", value1, value2, "orgCode");
            return (Criteria) this;
        }

        /**
         * org_name conditions, all taking String values.
         */
        public Criteria andOrgNameIsNull() {
            addCriterion("org_name is null");
            return (Criteria) this;
        }

        public Criteria andOrgNameIsNotNull() {
            addCriterion("org_name is not null");
            return (Criteria) this;
        }

        public Criteria andOrgNameEqualTo(String value) {
            addCriterion("org_name =", value, "orgName");
            return (Criteria) this;
        }

        public Criteria andOrgNameNotEqualTo(String value) {
            addCriterion("org_name <>", value, "orgName");
            return (Criteria) this;
        }

        public Criteria andOrgNameGreaterThan(String value) {
            addCriterion("org_name >", value, "orgName");
            return (Criteria) this;
        }

        public Criteria andOrgNameGreaterThanOrEqualTo(String value) {
            addCriterion("org_name >=", value, "orgName");
            return (Criteria) this;
        }

        public Criteria andOrgNameLessThan(String value) {
            addCriterion("org_name <", value, "orgName");
            return (Criteria) this;
        }

        public Criteria andOrgNameLessThanOrEqualTo(String value) {
            addCriterion("org_name <=", value, "orgName");
            return (Criteria) this;
        }

        /**
         * For example, andOrgNameLike("%branch%") matches names containing that text, because the
         * value is used exactly as written.
         */
        public Criteria andOrgNameLike(String value) {
            addCriterion("org_name like", value, "orgName");
            return (Criteria) this;
        }

        public Criteria andOrgNameNotLike(String value) {
            addCriterion("org_name not like", value, "orgName");
            return (Criteria) this;
        }

        public Criteria andOrgNameIn(List<String> values) {
            addCriterion("org_name in", values, "orgName");
            return (Criteria) this;
        }

        public Criteria andOrgNameNotIn(List<String> values) {
            addCriterion("org_name not in", values, "orgName");
            return (Criteria) this;
        }

        public Criteria andOrgNameBetween(String value1, String value2) {
            addCriterion("org_name between", value1, value2, "orgName");
            return (Criteria) this;
        }

        public Criteria andOrgNameNotBetween(String value1, String value2) {
            addCriterion("org_name not between", value1, value2, "orgName");
            return (Criteria) this;
        }

        /**
         * group_id conditions take Long values, matching the Long groupId of the entity.
         */
        public Criteria andGroupIdIsNull() {
            addCriterion("group_id is null");
            return (Criteria) this;
        }

        public Criteria andGroupIdIsNotNull() {
            addCriterion("group_id is not null");
            return (Criteria) this;
        }

        /**
         * Passing a null Long throws rather than becoming an IS NULL test; andGroupIdIsNull exists
         * for that case.
         */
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
         * status conditions take Integer values.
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
         * For example, andStatusIn(List.of(0, 1)) adds one list condition holding both values.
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
         * create_user conditions take Long values.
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
         * update_user conditions take Long values, in the same shape as create_user.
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
         * create_time conditions take java.util.Date values.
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
         * The Date instance itself is stored, not a copy, so changing it before the query runs
         * changes the condition.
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
         * Both Date bounds are stored in the order given, and neither may be null.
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
         * update_time conditions take java.util.Date values, in the same shape as create_time.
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

        /**
         * It is the last generated condition, and like the others it appends to this group and
         * returns it.
         */
        public Criteria andUpdateTimeNotBetween(Date value1, Date value2) {
            addCriterion("update_time not between", value1, value2, "updateTime");
            return (Criteria) this;
        }
    }

    /**
     * The one concrete group type. Its protected constructor means code outside this package gets
     * groups from createCriteria() or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition, for which exactly one of noValue, singleValue, betweenValue and listValue is
     * true after construction, depending on the constructor used.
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
         * Every Criterion built by GeneratedCriteria gets null here, because its addCriterion
         * methods use the constructors without a type handler. The property name is used only in
         * the null-value error message.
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
         * Sets only noValue, leaving value and secondValue null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * A List value sets listValue, and any other value sets singleValue. So andOrgCodeIn(list)
         * gives a list condition, while andOrgCodeEqualTo("A1") gives a single-value one.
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

        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets betweenValue whatever the two values are, so both the BETWEEN and NOT BETWEEN
         * conditions arrive here.
         */
        protected Criterion(String condition, Object value, Object secondValue, String typeHandler) {
            super();
            this.condition = condition;
            this.value = value;
            this.secondValue = secondValue;
            this.typeHandler = typeHandler;
            this.betweenValue = true;
        }

        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
