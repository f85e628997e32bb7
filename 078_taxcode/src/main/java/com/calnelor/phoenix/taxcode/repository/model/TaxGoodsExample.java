/*
 * Builds a filter description for tax goods rows: a list of Criteria groups, an optional ordering
 * string and a distinct flag. A caller obtains a Criteria from createCriteria or or(), then chains
 * and... methods on it. Each of those methods appends one Criterion that holds a
 * column-and-operator text fragment in SQL syntax, plus no value, one value, two bounds or a list.
 * Every value-taking method rejects null with a RuntimeException before storing anything. The
 * lists stay live and are exposed through getters for whatever code turns them into a query, and
 * nothing here runs a query or formats values.
 */
package com.calnelor.phoenix.taxcode.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All state lives in plain fields and ArrayLists with no locking. Sharing one instance across
 * threads while it is being built needs outside synchronization.
 */
public class TaxGoodsExample {
    /**
     * Kept exactly as passed and returned unchanged. Null is the initial value and the value after
     * clear(), and means no ordering was given.
     */
    protected String orderByClause;

    /**
     * False on a new instance and after clear(). It is only recorded here, for the code that reads
     * this example.
     */
    protected boolean distinct;

    /**
     * Each entry is one Criteria group. The same group can appear twice if it is added twice.
     * getOredCriteria returns this list directly, so a caller that modifies the returned list
     * modifies this example.
     */
    protected List<Criteria> oredCriteria;

    /**
     * The list is created here so that or() and createCriteria() can append to it without a null
     * check.
     */
    public TaxGoodsExample() {
        oredCriteria = new ArrayList<>();
    }

    /**
     * Replaces any earlier ordering. Passing null removes it, the same effect clear() has on this
     * field.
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
     * Returns the live list, not a copy. An empty list means no group has been registered, as on a
     * fresh instance or after clear().
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group exactly as passed, with no null or duplicate check. Adding the same
     * Criteria twice makes it appear twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Unlike createCriteria, this always registers the new group. Calling it three times yields
     * three entries, even if the earlier groups are still empty.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only while the list is empty. On a fresh example, the first call
     * adds group A and returns it. A second call returns a new group B that is not in the list, so
     * conditions added to B appear nowhere unless B is passed to or(Criteria). After clear()
     * empties the list, the next call registers its group again.
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * Single creation point for both or() and createCriteria(). Being protected, it lets a
     * subclass supply its own Criteria subtype.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Resets all three pieces of state to their constructor defaults. The list object itself is
     * kept and emptied, so a reference taken earlier from getOredCriteria now sees an empty list.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Holds one group's condition list and every per-column condition method. Each public method
     * appends to criteria and returns this cast to Criteria. The cast succeeds for the Criteria
     * instances that createCriteriaInternal creates.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions are kept in insertion order and duplicates are not removed. Calling
         * andStatusEqualTo(1) twice stores two identical entries.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * A group with no conditions reports false. A group just returned by createCriteria()
         * stays invalid until its first and... call.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same list object as getCriteria(); neither method copies it.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used by the IsNull and IsNotNull methods, which pass fixed literals, so its null check
         * can only fire for a subclass that passes null itself. The resulting Criterion has
         * noValue set and both value fields null.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * The property argument only feeds the error text and is not stored; the Criterion gets a
         * null typeHandler. Whether the value is stored as a single value or a list is decided by
         * the Criterion constructor. For example, andGoodsIdEqualTo(null) throws a
         * RuntimeException with the message "Value for goodsId cannot be null" and adds nothing.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null, and their order is not checked. andGoodsIdBetween(10L, 5L)
         * is stored as 10 then 5, exactly as given. A null bound throws with the message "Between
         * values for goodsId cannot be null".
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * No-value condition: the stored Criterion has noValue true, and its value and secondValue
         * stay null.
         */
        public Criteria andGoodsIdIsNull() {
            addCriterion("goods_id is null");
            return (Criteria) this;
        }

        public Criteria andGoodsIdIsNotNull() {
            addCriterion("goods_id is not null");
            return (Criteria) this;
        }

        /**
         * Single-value pattern shared by every EqualTo, NotEqualTo, GreaterThan and LessThan
         * method below. The condition text ends in the operator and the value is kept in a
         * separate field, so the value is never joined into the text here.
         */
        public Criteria andGoodsIdEqualTo(Long value) {
            addCriterion("goods_id =", value, "goodsId");
            return (Criteria) this;
        }

        public Criteria andGoodsIdNotEqualTo(Long value) {
            addCriterion("goods_id <>", value, "goodsId");
            return (Criteria) this;
        }

        /**
         * Strict comparison. With 100L, a goods_id of 100 does not match, while
         * andGoodsIdGreaterThanOrEqualTo(100L) would include it.
         */
        public Criteria andGoodsIdGreaterThan(Long value) {
            addCriterion("goods_id >", value, "goodsId");
            return (Criteria) this;
        }

        public Criteria andGoodsIdGreaterThanOrEqualTo(Long value) {
            addCriterion("goods_id >=", value, "goodsId");
            return (Criteria) this;
        }

        public Criteria andGoodsIdLessThan(Long value) {
            addCriterion("goods_id <", value, "goodsId");
            return (Criteria) this;
        }

        public Criteria andGoodsIdLessThanOrEqualTo(Long value) {
            addCriterion("goods_id <=", value, "goodsId");
            return (Criteria) this;
        }

        /**
         * The List itself becomes the value, so the Criterion is flagged listValue. An empty list
         * is not null and is accepted, and null elements inside the list are not checked.
         */
        public Criteria andGoodsIdIn(List<Long> values) {
            addCriterion("goods_id in", values, "goodsId");
            return (Criteria) this;
        }

        public Criteria andGoodsIdNotIn(List<Long> values) {
            addCriterion("goods_id not in", values, "goodsId");
            return (Criteria) this;
        }

        /**
         * Routes to the three-argument addCriterion. The result is a Criterion flagged
         * betweenValue, with value1 stored as value and value2 as secondValue.
         */
        public Criteria andGoodsIdBetween(Long value1, Long value2) {
            addCriterion("goods_id between", value1, value2, "goodsId");
            return (Criteria) this;
        }

        /**
         * Applies the same null check and storage as Between; only the condition text differs.
         */
        public Criteria andGoodsIdNotBetween(Long value1, Long value2) {
            addCriterion("goods_id not between", value1, value2, "goodsId");
            return (Criteria) this;
        }

        public Criteria andGroupIdIsNull() {
            addCriterion("group_id is null");
            return (Criteria) this;
        }

        public Criteria andGroupIdIsNotNull() {
            addCriterion("group_id is not null");
            return (Criteria) this;
        }

        /**
         * Calls on one Criteria accumulate.
         * createCriteria().andGroupIdEqualTo(1L).andTenantIdEqualTo(2L) leaves two entries in that
         * group, the group_id one first, because each call appends and returns the same object.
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

        public Criteria andTenantIdIsNull() {
            addCriterion("tenant_id is null");
            return (Criteria) this;
        }

        public Criteria andTenantIdIsNotNull() {
            addCriterion("tenant_id is not null");
            return (Criteria) this;
        }

        /**
         * The parameter is Long, so an int literal does not compile here: andTenantIdEqualTo(5)
         * fails, while andTenantIdEqualTo(5L) works. An int cannot be boxed to Long.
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

        /**
         * The value is stored unchanged, and no wildcard is added here. andCompanyTaxNoLike("AB")
         * holds just "AB". To match values starting with AB, the caller passes "AB%", using the
         * SQL LIKE wildcard.
         */
        public Criteria andCompanyTaxNoLike(String value) {
            addCriterion("company_tax_no like", value, "companyTaxNo");
            return (Criteria) this;
        }

        /**
         * The same rule applies as for Like: any wildcard must already be in the passed string,
         * because the text is stored as given.
         */
        public Criteria andCompanyTaxNoNotLike(String value) {
            addCriterion("company_tax_no not like", value, "companyTaxNo");
            return (Criteria) this;
        }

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

        public Criteria andCompanyNameIsNull() {
            addCriterion("company_name is null");
            return (Criteria) this;
        }

        public Criteria andCompanyNameIsNotNull() {
            addCriterion("company_name is not null");
            return (Criteria) this;
        }

        public Criteria andCompanyNameEqualTo(String value) {
            addCriterion("company_name =", value, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameNotEqualTo(String value) {
            addCriterion("company_name <>", value, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameGreaterThan(String value) {
            addCriterion("company_name >", value, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameGreaterThanOrEqualTo(String value) {
            addCriterion("company_name >=", value, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameLessThan(String value) {
            addCriterion("company_name <", value, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameLessThanOrEqualTo(String value) {
            addCriterion("company_name <=", value, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameLike(String value) {
            addCriterion("company_name like", value, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameNotLike(String value) {
            addCriterion("company_name not like", value, "companyName");
            return (Criteria) this;
        }

        /**
         * The caller's List object is stored by reference, not copied. Adding elements to that
         * list after this call changes what this condition holds.
         */
        public Criteria andCompanyNameIn(List<String> values) {
            addCriterion("company_name in", values, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameNotIn(List<String> values) {
            addCriterion("company_name not in", values, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameBetween(String value1, String value2) {
            addCriterion("company_name between", value1, value2, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameNotBetween(String value1, String value2) {
            addCriterion("company_name not between", value1, value2, "companyName");
            return (Criteria) this;
        }

        /**
         * To select rows whose column is null, use this method. andCoopCompanyNameEqualTo(null)
         * throws instead of building an equality test against null.
         */
        public Criteria andCoopCompanyNameIsNull() {
            addCriterion("coop_company_name is null");
            return (Criteria) this;
        }

        public Criteria andCoopCompanyNameIsNotNull() {
            addCriterion("coop_company_name is not null");
            return (Criteria) this;
        }

        public Criteria andCoopCompanyNameEqualTo(String value) {
            addCriterion("coop_company_name =", value, "coopCompanyName");
            return (Criteria) this;
        }

        public Criteria andCoopCompanyNameNotEqualTo(String value) {
            addCriterion("coop_company_name <>", value, "coopCompanyName");
            return (Criteria) this;
        }

        public Criteria andCoopCompanyNameGreaterThan(String value) {
            addCriterion("coop_company_name >", value, "coopCompanyName");
            return (Criteria) this;
        }

        public Criteria andCoopCompanyNameGreaterThanOrEqualTo(String value) {
            addCriterion("coop_company_name >=", value, "coopCompanyName");
            return (Criteria) this;
        }

        public Criteria andCoopCompanyNameLessThan(String value) {
            addCriterion("coop_company_name <", value, "coopCompanyName");
            return (Criteria) this;
        }

        public Criteria andCoopCompanyNameLessThanOrEqualTo(String value) {
            addCriterion("coop_company_name <=", value, "coopCompanyName");
            return (Criteria) this;
        }

        public Criteria andCoopCompanyNameLike(String value) {
            addCriterion("coop_company_name like", value, "coopCompanyName");
            return (Criteria) this;
        }

        public Criteria andCoopCompanyNameNotLike(String value) {
            addCriterion("coop_company_name not like", value, "coopCompanyName");
            return (Criteria) this;
        }

        public Criteria andCoopCompanyNameIn(List<String> values) {
            addCriterion("coop_company_name in", values, "coopCompanyName");
            return (Criteria) this;
        }

        public Criteria andCoopCompanyNameNotIn(List<String> values) {
            addCriterion("coop_company_name not in", values, "coopCompanyName");
            return (Criteria) this;
        }

        /**
         * A null bound throws even when the other bound is set. An open-ended text range is built
         * with GreaterThanOrEqualTo or LessThanOrEqualTo instead.
         */
        public Criteria andCoopCompanyNameBetween(String value1, String value2) {
            addCriterion("coop_company_name between", value1, value2, "coopCompanyName");
            return (Criteria) this;
        }

        public Criteria andCoopCompanyNameNotBetween(String value1, String value2) {
            addCriterion("coop_company_name not between", value1, value2, "coopCompanyName");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeIsNull() {
            addCriterion("goods_code is null");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeIsNotNull() {
            addCriterion("goods_code is not null");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeEqualTo(String value) {
            addCriterion("goods_code =", value, "goodsCode");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeNotEqualTo(String value) {
            addCriterion("goods_code <>", value, "goodsCode");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeGreaterThan(String value) {
            addCriterion("goods_code >", value, "goodsCode");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeGreaterThanOrEqualTo(String value) {
            addCriterion("goods_code >=", value, "goodsCode");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeLessThan(String value) {
            addCriterion("goods_code <", value, "goodsCode");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeLessThanOrEqualTo(String value) {
            addCriterion("goods_code <=", value, "goodsCode");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeLike(String value) {
            addCriterion("goods_code like", value, "goodsCode");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeNotLike(String value) {
            addCriterion("goods_code not like", value, "goodsCode");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeIn(List<String> values) {
            addCriterion("goods_code in", values, "goodsCode");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeNotIn(List<String> values) {
            addCriterion("goods_code not in", values, "goodsCode");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeBetween(String value1, String value2) {
            addCriterion("goods_code between", value1, value2, "goodsCode");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeNotBetween(String value1, String value2) {
            addCriterion("goods_code not between", value1, value2, "goodsCode");
            return (Criteria) this;
        }

        public Criteria andGoodsNameIsNull() {
            addCriterion("goods_name is null");
            return (Criteria) this;
        }

        public Criteria andGoodsNameIsNotNull() {
            addCriterion("goods_name is not null");
            return (Criteria) this;
        }

        public Criteria andGoodsNameEqualTo(String value) {
            addCriterion("goods_name =", value, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameNotEqualTo(String value) {
            addCriterion("goods_name <>", value, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameGreaterThan(String value) {
            addCriterion("goods_name >", value, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameGreaterThanOrEqualTo(String value) {
            addCriterion("goods_name >=", value, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameLessThan(String value) {
            addCriterion("goods_name <", value, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameLessThanOrEqualTo(String value) {
            addCriterion("goods_name <=", value, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameLike(String value) {
            addCriterion("goods_name like", value, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameNotLike(String value) {
            addCriterion("goods_name not like", value, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameIn(List<String> values) {
            addCriterion("goods_name in", values, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameNotIn(List<String> values) {
            addCriterion("goods_name not in", values, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameBetween(String value1, String value2) {
            addCriterion("goods_name between", value1, value2, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsNameNotBetween(String value1, String value2) {
            addCriterion("goods_name not between", value1, value2, "goodsName");
            return (Criteria) this;
        }

        public Criteria andGoodsSpecIsNull() {
            addCriterion("goods_spec is null");
            return (Criteria) this;
        }

        public Criteria andGoodsSpecIsNotNull() {
            addCriterion("goods_spec is not null");
            return (Criteria) this;
        }

        public Criteria andGoodsSpecEqualTo(String value) {
            addCriterion("goods_spec =", value, "goodsSpec");
            return (Criteria) this;
        }

        public Criteria andGoodsSpecNotEqualTo(String value) {
            addCriterion("goods_spec <>", value, "goodsSpec");
            return (Criteria) this;
        }

        public Criteria andGoodsSpecGreaterThan(String value) {
            addCriterion("goods_spec >", value, "goodsSpec");
            return (Criteria) this;
        }

        public Criteria andGoodsSpecGreaterThanOrEqualTo(String value) {
            addCriterion("goods_spec >=", value, "goodsSpec");
            return (Criteria) this;
        }

        public Criteria andGoodsSpecLessThan(String value) {
            addCriterion("goods_spec <", value, "goodsSpec");
            return (Criteria) this;
        }

        public Criteria andGoodsSpecLessThanOrEqualTo(String value) {
            addCriterion("goods_spec <=", value, "goodsSpec");
            return (Criteria) this;
        }

        public Criteria andGoodsSpecLike(String value) {
            addCriterion("goods_spec like", value, "goodsSpec");
            return (Criteria) this;
        }

        public Criteria andGoodsSpecNotLike(String value) {
            addCriterion("goods_spec not like", value, "goodsSpec");
            return (Criteria) this;
        }

        public Criteria andGoodsSpecIn(List<String> values) {
            addCriterion("goods_spec in", values, "goodsSpec");
            return (Criteria) this;
        }

        public Criteria andGoodsSpecNotIn(List<String> values) {
            addCriterion("goods_spec not in", values, "goodsSpec");
            return (Criteria) this;
        }

        public Criteria andGoodsSpecBetween(String value1, String value2) {
            addCriterion("goods_spec between", value1, value2, "goodsSpec");
            return (Criteria) this;
        }

        public Criteria andGoodsSpecNotBetween(String value1, String value2) {
            addCriterion("goods_spec not between", value1, value2, "goodsSpec");
            return (Criteria) this;
        }

        public Criteria andUnitIsNull() {
            addCriterion("unit is null");
            return (Criteria) this;
        }

        public Criteria andUnitIsNotNull() {
            addCriterion("unit is not null");
            return (Criteria) this;
        }

        /**
         * Here the property name and the column share the spelling unit, so a null argument
         * produces the message "Value for unit cannot be null".
         */
        public Criteria andUnitEqualTo(String value) {
            addCriterion("unit =", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitNotEqualTo(String value) {
            addCriterion("unit <>", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitGreaterThan(String value) {
            addCriterion("unit >", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitGreaterThanOrEqualTo(String value) {
            addCriterion("unit >=", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitLessThan(String value) {
            addCriterion("unit <", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitLessThanOrEqualTo(String value) {
            addCriterion("unit <=", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitLike(String value) {
            addCriterion("unit like", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitNotLike(String value) {
            addCriterion("unit not like", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitIn(List<String> values) {
            addCriterion("unit in", values, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitNotIn(List<String> values) {
            addCriterion("unit not in", values, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitBetween(String value1, String value2) {
            addCriterion("unit between", value1, value2, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitNotBetween(String value1, String value2) {
            addCriterion("unit not between", value1, value2, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitPriceIsNull() {
            addCriterion("unit_price is null");
            return (Criteria) this;
        }

        public Criteria andUnitPriceIsNotNull() {
            addCriterion("unit_price is not null");
            return (Criteria) this;
        }

        /**
         * The BigDecimal is stored exactly as passed, scale included. Numeric and date columns
         * have no Like or NotLike methods; only the String columns get them.
         */
        public Criteria andUnitPriceEqualTo(BigDecimal value) {
            addCriterion("unit_price =", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceNotEqualTo(BigDecimal value) {
            addCriterion("unit_price <>", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceGreaterThan(BigDecimal value) {
            addCriterion("unit_price >", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("unit_price >=", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceLessThan(BigDecimal value) {
            addCriterion("unit_price <", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceLessThanOrEqualTo(BigDecimal value) {
            addCriterion("unit_price <=", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceIn(List<BigDecimal> values) {
            addCriterion("unit_price in", values, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceNotIn(List<BigDecimal> values) {
            addCriterion("unit_price not in", values, "unitPrice");
            return (Criteria) this;
        }

        /**
         * For example, andUnitPriceBetween(new BigDecimal("1.00"), new BigDecimal("9.99")) stores
         * 1.00 as value and 9.99 as secondValue, with betweenValue true.
         */
        public Criteria andUnitPriceBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("unit_price between", value1, value2, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("unit_price not between", value1, value2, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andPriceMethodIsNull() {
            addCriterion("price_method is null");
            return (Criteria) this;
        }

        public Criteria andPriceMethodIsNotNull() {
            addCriterion("price_method is not null");
            return (Criteria) this;
        }

        /**
         * The parameter is Integer, so an int literal such as 1 autoboxes and compiles, unlike on
         * the Long columns above.
         */
        public Criteria andPriceMethodEqualTo(Integer value) {
            addCriterion("price_method =", value, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodNotEqualTo(Integer value) {
            addCriterion("price_method <>", value, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodGreaterThan(Integer value) {
            addCriterion("price_method >", value, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodGreaterThanOrEqualTo(Integer value) {
            addCriterion("price_method >=", value, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodLessThan(Integer value) {
            addCriterion("price_method <", value, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodLessThanOrEqualTo(Integer value) {
            addCriterion("price_method <=", value, "priceMethod");
            return (Criteria) this;
        }

        /**
         * Takes List<Integer>. A List<Long> does not compile here, because generic lists are not
         * converted between element types.
         */
        public Criteria andPriceMethodIn(List<Integer> values) {
            addCriterion("price_method in", values, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodNotIn(List<Integer> values) {
            addCriterion("price_method not in", values, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodBetween(Integer value1, Integer value2) {
            addCriterion("price_method between", value1, value2, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodNotBetween(Integer value1, Integer value2) {
            addCriterion("price_method not between", value1, value2, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andGoodsTypeIsNull() {
            addCriterion("goods_type is null");
            return (Criteria) this;
        }

        public Criteria andGoodsTypeIsNotNull() {
            addCriterion("goods_type is not null");
            return (Criteria) this;
        }

        /**
         * goods_type takes String values, so conditions on it compare text, and the Like and
         * NotLike methods below are available.
         */
        public Criteria andGoodsTypeEqualTo(String value) {
            addCriterion("goods_type =", value, "goodsType");
            return (Criteria) this;
        }

        public Criteria andGoodsTypeNotEqualTo(String value) {
            addCriterion("goods_type <>", value, "goodsType");
            return (Criteria) this;
        }

        public Criteria andGoodsTypeGreaterThan(String value) {
            addCriterion("goods_type >", value, "goodsType");
            return (Criteria) this;
        }

        public Criteria andGoodsTypeGreaterThanOrEqualTo(String value) {
            addCriterion("goods_type >=", value, "goodsType");
            return (Criteria) this;
        }

        public Criteria andGoodsTypeLessThan(String value) {
            addCriterion("goods_type <", value, "goodsType");
            return (Criteria) this;
        }

        public Criteria andGoodsTypeLessThanOrEqualTo(String value) {
            addCriterion("goods_type <=", value, "goodsType");
            return (Criteria) this;
        }

        public Criteria andGoodsTypeLike(String value) {
            addCriterion("goods_type like", value, "goodsType");
            return (Criteria) this;
        }

        public Criteria andGoodsTypeNotLike(String value) {
            addCriterion("goods_type not like", value, "goodsType");
            return (Criteria) this;
        }

        public Criteria andGoodsTypeIn(List<String> values) {
            addCriterion("goods_type in", values, "goodsType");
            return (Criteria) this;
        }

        public Criteria andGoodsTypeNotIn(List<String> values) {
            addCriterion("goods_type not in", values, "goodsType");
            return (Criteria) this;
        }

        public Criteria andGoodsTypeBetween(String value1, String value2) {
            addCriterion("goods_type between", value1, value2, "goodsType");
            return (Criteria) this;
        }

        public Criteria andGoodsTypeNotBetween(String value1, String value2) {
            addCriterion("goods_type not between", value1, value2, "goodsType");
            return (Criteria) this;
        }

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

        public Criteria andGoodsCodeTaxnoBetween(String value1, String value2) {
            addCriterion("goods_code_taxno between", value1, value2, "goodsCodeTaxno");
            return (Criteria) this;
        }

        public Criteria andGoodsCodeTaxnoNotBetween(String value1, String value2) {
            addCriterion("goods_code_taxno not between", value1, value2, "goodsCodeTaxno");
            return (Criteria) this;
        }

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
         * For example, andStatusIn(Arrays.asList(1, 2)) stores the list as value, with listValue
         * true and the condition text "status in".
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
         * Nothing here detects contradictory conditions. This method and andDeleteTokenEqualTo can
         * both be added to the same group, and both are kept.
         */
        public Criteria andDeleteTokenIsNull() {
            addCriterion("delete_token is null");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenIsNotNull() {
            addCriterion("delete_token is not null");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenEqualTo(Long value) {
            addCriterion("delete_token =", value, "deleteToken");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenNotEqualTo(Long value) {
            addCriterion("delete_token <>", value, "deleteToken");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenGreaterThan(Long value) {
            addCriterion("delete_token >", value, "deleteToken");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenGreaterThanOrEqualTo(Long value) {
            addCriterion("delete_token >=", value, "deleteToken");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenLessThan(Long value) {
            addCriterion("delete_token <", value, "deleteToken");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenLessThanOrEqualTo(Long value) {
            addCriterion("delete_token <=", value, "deleteToken");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenIn(List<Long> values) {
            addCriterion("delete_token in", values, "deleteToken");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenNotIn(List<Long> values) {
            addCriterion("delete_token not in", values, "deleteToken");
            return (Criteria) this;
        }

        /**
         * Like every Between method, this stores the bounds in call order without comparing them.
         */
        public Criteria andDeleteTokenBetween(Long value1, Long value2) {
            addCriterion("delete_token between", value1, value2, "deleteToken");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenNotBetween(Long value1, Long value2) {
            addCriterion("delete_token not between", value1, value2, "deleteToken");
            return (Criteria) this;
        }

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

        public Criteria andCreateTimeIsNull() {
            addCriterion("create_time is null");
            return (Criteria) this;
        }

        public Criteria andCreateTimeIsNotNull() {
            addCriterion("create_time is not null");
            return (Criteria) this;
        }

        /**
         * The Date is stored by reference. Calling setTime on it after this call changes the value
         * the condition holds.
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
         * With Dates d1 and d2, the condition keeps d1 as value and d2 as secondValue. If d1 is
         * later than d2, they are not swapped.
         */
        public Criteria andCreateTimeBetween(Date value1, Date value2) {
            addCriterion("create_time between", value1, value2, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotBetween(Date value1, Date value2) {
            addCriterion("create_time not between", value1, value2, "createTime");
            return (Criteria) this;
        }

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
         * Every column's block follows the same pattern. Supporting a new column means adding the
         * matching field in TaxGoodsEntity and a parallel block of methods that uses its
         * snake_case column name and its property name.
         */
        public Criteria andUpdateTimeNotBetween(Date value1, Date value2) {
            addCriterion("update_time not between", value1, value2, "updateTime");
            return (Criteria) this;
        }
    }

    /**
     * The only concrete group type used by this example. Its constructor is protected, so callers
     * outside this package get instances through createCriteria() or or() rather than with new.
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition. Its fields are private and have only getters, so its state is fixed
     * once a constructor has run.
     */
    public static class Criterion {
        private String condition;

        private Object value;

        private Object secondValue;

        /**
         * Each constructor path sets exactly one of the four flags: noValue for condition-only
         * entries, singleValue or listValue for one value, and betweenValue for two bounds.
         */
        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Every Criterion created through GeneratedCriteria has null here, because the two- and
         * three-argument constructors pass null.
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
         * The condition-only form. It leaves value and secondValue null and sets only noValue.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * The value's runtime type decides the flag. A List sets listValue; any other object,
         * including a Set, sets singleValue.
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
         * Delegates with a null typeHandler. It is the form used by every single-value and list
         * condition method.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets betweenValue without checking either value for null; the null check happens in
         * addCriterion before this is reached.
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
         * Delegates with a null typeHandler. It is the form used by every Between and NotBetween
         * method.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
