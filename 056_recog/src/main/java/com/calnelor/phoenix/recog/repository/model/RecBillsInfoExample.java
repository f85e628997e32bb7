/*
 * Collects filter conditions for the bill columns, grouped into a list of Criteria groups together
 * with an ordering text and a distinct flag. A caller opens a group with createCriteria or or(),
 * then chains the per-column andXxx methods. Each of those appends one Criterion to that group and
 * returns the same group. Each Criterion records condition text, the value or values, and exactly
 * one flag for its value shape: none, single, list or between. That lets whatever reads
 * getOredCriteria tell how to bind it. Nothing here runs or renders a query, and clear resets the
 * object for reuse.
 */
package com.calnelor.phoenix.recog.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecBillsInfoExample {
    /**
     * Raw text, stored without any check. It is null from construction and after clear.
     */
    protected String orderByClause;

    /**
     * False from construction and after clear.
     */
    protected boolean distinct;

    /**
     * Groups in the order they were added. The getter hands out this same list, so edits made
     * through it change this example.
     */
    protected List<Criteria> oredCriteria;

    public RecBillsInfoExample() {
        // Starting with an empty list is what lets the first createCriteria call register its
        // group.
        oredCriteria = new ArrayList<Criteria>();
    }

    /**
     * Stored verbatim, with no parsing or validation. Passing null returns to the state that clear
     * leaves.
     */
    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    /**
     * Only recorded here. Whatever consumes this example decides what the flag does.
     */
    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public boolean isDistinct() {
        return distinct;
    }

    /**
     * Returns the live list, not a copy. Groups that never had a condition stay in it; isValid
     * lets a consumer tell those apart.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends a group built elsewhere, such as a detached one returned by a second createCriteria
     * call. There is no null or duplicate check, so the same group can be added twice and null can
     * be added.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always creates a fresh group and registers it, so each call adds exactly one group, even
     * when earlier groups are empty.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only when no group exists yet. For example, the first call leaves
     * the list at size 1 with the returned group inside. A second call still leaves size 1, and
     * the group it returns is detached until it is passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * Both or() and createCriteria build groups through here, so a subclass that overrides it
     * changes the group type for both.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Drops all groups and resets ordering and distinct. Groups already handed out stay usable
     * objects but are no longer reachable from this example.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Holds one group's conditions and the per-column builders. Each builder appends through
     * addCriterion and returns this cast to Criteria. The cast holds for Criteria instances, which
     * is what createCriteriaInternal makes, so chained calls keep adding to the same group.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions in call order. For example, andBillNoEqualTo then andOrgIdEqualTo leaves the
         * BILL_NO condition at index 0 and the ORG_ID condition at index 1.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<Criterion>();
        }

        /**
         * True once at least one condition has been added. A group fresh from createCriteria or
         * or() reports false until a builder is chained on it.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Both getters return the same live list, so there is no difference between them in the
         * shown code.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for conditions that carry no value, such as "is null". A null condition throws a
         * RuntimeException. Otherwise the new Criterion is marked noValue.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Rejects a null value with a message that names the property. For example,
         * andBillNoEqualTo(null) throws "Value for billNo cannot be null". The property is used
         * only in that message and is not passed to the Criterion, so typeHandler stays null. A
         * List value becomes a list-valued Criterion, and an empty list is accepted because only
         * null is checked.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Either bound being null throws. For example, andIdBetween(5L, null) fails with "Between
         * values for id cannot be null". The bounds are stored in the order given, with no check
         * that value1 is not greater than value2.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The ID builders take Long values. No id field appears in RecBillsInfoEntity as shown.
         */
        public Criteria andIdIsNull() {
            addCriterion("ID is null");
            return (Criteria) this;
        }

        public Criteria andIdIsNotNull() {
            addCriterion("ID is not null");
            return (Criteria) this;
        }

        /**
         * Trace: createCriteria().andIdEqualTo(7L) adds a Criterion with condition "ID =", value 7
         * and singleValue true, then returns the same group for further chaining.
         */
        public Criteria andIdEqualTo(Long value) {
            addCriterion("ID =", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotEqualTo(Long value) {
            addCriterion("ID <>", value, "id");
            return (Criteria) this;
        }

        /**
         * Strict comparison, so andIdGreaterThan(7L) leaves out 7 itself. Use the OrEqualTo form
         * to include it.
         */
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

        /**
         * The list reference itself becomes the Criterion's value. A null list throws, while an
         * empty list is accepted and stored with listValue true.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("ID in", values, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotIn(List<Long> values) {
            addCriterion("ID not in", values, "id");
            return (Criteria) this;
        }

        /**
         * Trace: andIdBetween(10L, 20L) stores condition "ID between", value 10, secondValue 20
         * and betweenValue true.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("ID between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Same shape as andIdBetween. Only the condition text differs, so a consumer tells the two
         * apart by the text, not by a flag.
         */
        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("ID not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * BILL_NO is text. Its builders store arguments untrimmed, unlike the entity setter, so
         * "B001 " is kept with its trailing space.
         */
        public Criteria andBillNoIsNull() {
            addCriterion("BILL_NO is null");
            return (Criteria) this;
        }

        public Criteria andBillNoIsNotNull() {
            addCriterion("BILL_NO is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on the given text. Case and whitespace are passed through unchanged.
         */
        public Criteria andBillNoEqualTo(String value) {
            addCriterion("BILL_NO =", value, "billNo");
            return (Criteria) this;
        }

        public Criteria andBillNoNotEqualTo(String value) {
            addCriterion("BILL_NO <>", value, "billNo");
            return (Criteria) this;
        }

        public Criteria andBillNoGreaterThan(String value) {
            addCriterion("BILL_NO >", value, "billNo");
            return (Criteria) this;
        }

        public Criteria andBillNoGreaterThanOrEqualTo(String value) {
            addCriterion("BILL_NO >=", value, "billNo");
            return (Criteria) this;
        }

        public Criteria andBillNoLessThan(String value) {
            addCriterion("BILL_NO <", value, "billNo");
            return (Criteria) this;
        }

        public Criteria andBillNoLessThanOrEqualTo(String value) {
            addCriterion("BILL_NO <=", value, "billNo");
            return (Criteria) this;
        }

        /**
         * The value is stored unchanged, so any wildcard must already be in the argument. For
         * example, "B00%" rather than "B00".
         */
        public Criteria andBillNoLike(String value) {
            addCriterion("BILL_NO like", value, "billNo");
            return (Criteria) this;
        }

        /**
         * Like andBillNoLike, the pattern must carry its own wildcards. A null pattern throws
         * rather than being skipped.
         */
        public Criteria andBillNoNotLike(String value) {
            addCriterion("BILL_NO not like", value, "billNo");
            return (Criteria) this;
        }

        /**
         * Each list element is stored as given. Elements are not checked for null, since only the
         * list reference is checked.
         */
        public Criteria andBillNoIn(List<String> values) {
            addCriterion("BILL_NO in", values, "billNo");
            return (Criteria) this;
        }

        public Criteria andBillNoNotIn(List<String> values) {
            addCriterion("BILL_NO not in", values, "billNo");
            return (Criteria) this;
        }

        /**
         * Bounds compare as text, so the result depends on how stored bill numbers order as
         * strings, not on any number inside them.
         */
        public Criteria andBillNoBetween(String value1, String value2) {
            addCriterion("BILL_NO between", value1, value2, "billNo");
            return (Criteria) this;
        }

        public Criteria andBillNoNotBetween(String value1, String value2) {
            addCriterion("BILL_NO not between", value1, value2, "billNo");
            return (Criteria) this;
        }

        /**
         * BUSSINESS_TYPE builders take Integer codes. This file attaches no meaning to particular
         * values.
         */
        public Criteria andBussinessTypeIsNull() {
            addCriterion("BUSSINESS_TYPE is null");
            return (Criteria) this;
        }

        public Criteria andBussinessTypeIsNotNull() {
            addCriterion("BUSSINESS_TYPE is not null");
            return (Criteria) this;
        }

        /**
         * Trace: andBussinessTypeEqualTo(2) adds condition "BUSSINESS_TYPE =" with value 2 and
         * singleValue true.
         */
        public Criteria andBussinessTypeEqualTo(Integer value) {
            addCriterion("BUSSINESS_TYPE =", value, "bussinessType");
            return (Criteria) this;
        }

        public Criteria andBussinessTypeNotEqualTo(Integer value) {
            addCriterion("BUSSINESS_TYPE <>", value, "bussinessType");
            return (Criteria) this;
        }

        public Criteria andBussinessTypeGreaterThan(Integer value) {
            addCriterion("BUSSINESS_TYPE >", value, "bussinessType");
            return (Criteria) this;
        }

        public Criteria andBussinessTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("BUSSINESS_TYPE >=", value, "bussinessType");
            return (Criteria) this;
        }

        public Criteria andBussinessTypeLessThan(Integer value) {
            addCriterion("BUSSINESS_TYPE <", value, "bussinessType");
            return (Criteria) this;
        }

        public Criteria andBussinessTypeLessThanOrEqualTo(Integer value) {
            addCriterion("BUSSINESS_TYPE <=", value, "bussinessType");
            return (Criteria) this;
        }

        /**
         * Trace: passing Arrays.asList(1, 2) stores that list as the value with listValue true,
         * because the Criterion constructor checks for List.
         */
        public Criteria andBussinessTypeIn(List<Integer> values) {
            addCriterion("BUSSINESS_TYPE in", values, "bussinessType");
            return (Criteria) this;
        }

        public Criteria andBussinessTypeNotIn(List<Integer> values) {
            addCriterion("BUSSINESS_TYPE not in", values, "bussinessType");
            return (Criteria) this;
        }

        /**
         * Both bounds must be non-null. As with every Between here, reversed bounds are stored as
         * given rather than swapped.
         */
        public Criteria andBussinessTypeBetween(Integer value1, Integer value2) {
            addCriterion("BUSSINESS_TYPE between", value1, value2, "bussinessType");
            return (Criteria) this;
        }

        public Criteria andBussinessTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("BUSSINESS_TYPE not between", value1, value2, "bussinessType");
            return (Criteria) this;
        }

        /**
         * GROUP_ID builders take Long values and follow the same null rules as ID: a null value,
         * list or bound throws.
         */
        public Criteria andGroupIdIsNull() {
            addCriterion("GROUP_ID is null");
            return (Criteria) this;
        }

        public Criteria andGroupIdIsNotNull() {
            addCriterion("GROUP_ID is not null");
            return (Criteria) this;
        }

        public Criteria andGroupIdEqualTo(Long value) {
            addCriterion("GROUP_ID =", value, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdNotEqualTo(Long value) {
            addCriterion("GROUP_ID <>", value, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdGreaterThan(Long value) {
            addCriterion("GROUP_ID >", value, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdGreaterThanOrEqualTo(Long value) {
            addCriterion("GROUP_ID >=", value, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdLessThan(Long value) {
            addCriterion("GROUP_ID <", value, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdLessThanOrEqualTo(Long value) {
            addCriterion("GROUP_ID <=", value, "groupId");
            return (Criteria) this;
        }

        /**
         * An empty list passes the null check and is stored as an empty list-valued Criterion.
         */
        public Criteria andGroupIdIn(List<Long> values) {
            addCriterion("GROUP_ID in", values, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdNotIn(List<Long> values) {
            addCriterion("GROUP_ID not in", values, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdBetween(Long value1, Long value2) {
            addCriterion("GROUP_ID between", value1, value2, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdNotBetween(Long value1, Long value2) {
            addCriterion("GROUP_ID not between", value1, value2, "groupId");
            return (Criteria) this;
        }

        /**
         * ORG_ID builders mirror GROUP_ID. Each call appends one more condition to the same group,
         * so calling andOrgIdEqualTo twice adds two conditions.
         */
        public Criteria andOrgIdIsNull() {
            addCriterion("ORG_ID is null");
            return (Criteria) this;
        }

        public Criteria andOrgIdIsNotNull() {
            addCriterion("ORG_ID is not null");
            return (Criteria) this;
        }

        /**
         * Trace: andOrgIdEqualTo(3L) adds condition "ORG_ID =" with value 3 and singleValue true.
         */
        public Criteria andOrgIdEqualTo(Long value) {
            addCriterion("ORG_ID =", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdNotEqualTo(Long value) {
            addCriterion("ORG_ID <>", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdGreaterThan(Long value) {
            addCriterion("ORG_ID >", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdGreaterThanOrEqualTo(Long value) {
            addCriterion("ORG_ID >=", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdLessThan(Long value) {
            addCriterion("ORG_ID <", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdLessThanOrEqualTo(Long value) {
            addCriterion("ORG_ID <=", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdIn(List<Long> values) {
            addCriterion("ORG_ID in", values, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdNotIn(List<Long> values) {
            addCriterion("ORG_ID not in", values, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdBetween(Long value1, Long value2) {
            addCriterion("ORG_ID between", value1, value2, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdNotBetween(Long value1, Long value2) {
            addCriterion("ORG_ID not between", value1, value2, "orgId");
            return (Criteria) this;
        }

        /**
         * COMPANY_CODE is text and gets the full set of builders, including Like and NotLike.
         * Arguments are stored untrimmed.
         */
        public Criteria andCompanyCodeIsNull() {
            addCriterion("COMPANY_CODE is null");
            return (Criteria) this;
        }

        public Criteria andCompanyCodeIsNotNull() {
            addCriterion("COMPANY_CODE is not null");
            return (Criteria) this;
        }

        public Criteria andCompanyCodeEqualTo(String value) {
            addCriterion("COMPANY_CODE =", value, "companyCode");
            return (Criteria) this;
        }

        public Criteria andCompanyCodeNotEqualTo(String value) {
            addCriterion("COMPANY_CODE <>", value, "companyCode");
            return (Criteria) this;
        }

        public Criteria andCompanyCodeGreaterThan(String value) {
            addCriterion("COMPANY_CODE >", value, "companyCode");
            return (Criteria) this;
        }

        public Criteria andCompanyCodeGreaterThanOrEqualTo(String value) {
            addCriterion("COMPANY_CODE >=", value, "companyCode");
            return (Criteria) this;
        }

        public Criteria andCompanyCodeLessThan(String value) {
            addCriterion("COMPANY_CODE <", value, "companyCode");
            return (Criteria) this;
        }

        public Criteria andCompanyCodeLessThanOrEqualTo(String value) {
            addCriterion("COMPANY_CODE <=", value, "companyCode");
            return (Criteria) this;
        }

        /**
         * The pattern is stored verbatim, for example "C1%". No escaping or wildcard is added
         * here.
         */
        public Criteria andCompanyCodeLike(String value) {
            addCriterion("COMPANY_CODE like", value, "companyCode");
            return (Criteria) this;
        }

        public Criteria andCompanyCodeNotLike(String value) {
            addCriterion("COMPANY_CODE not like", value, "companyCode");
            return (Criteria) this;
        }

        public Criteria andCompanyCodeIn(List<String> values) {
            addCriterion("COMPANY_CODE in", values, "companyCode");
            return (Criteria) this;
        }

        public Criteria andCompanyCodeNotIn(List<String> values) {
            addCriterion("COMPANY_CODE not in", values, "companyCode");
            return (Criteria) this;
        }

        public Criteria andCompanyCodeBetween(String value1, String value2) {
            addCriterion("COMPANY_CODE between", value1, value2, "companyCode");
            return (Criteria) this;
        }

        public Criteria andCompanyCodeNotBetween(String value1, String value2) {
            addCriterion("COMPANY_CODE not between", value1, value2, "companyCode");
            return (Criteria) this;
        }

        /**
         * COMPANY_NAME builders match the other text columns. Values are kept exactly as passed,
         * including case and surrounding spaces.
         */
        public Criteria andCompanyNameIsNull() {
            addCriterion("COMPANY_NAME is null");
            return (Criteria) this;
        }

        public Criteria andCompanyNameIsNotNull() {
            addCriterion("COMPANY_NAME is not null");
            return (Criteria) this;
        }

        public Criteria andCompanyNameEqualTo(String value) {
            addCriterion("COMPANY_NAME =", value, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameNotEqualTo(String value) {
            addCriterion("COMPANY_NAME <>", value, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameGreaterThan(String value) {
            addCriterion("COMPANY_NAME >", value, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameGreaterThanOrEqualTo(String value) {
            addCriterion("COMPANY_NAME >=", value, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameLessThan(String value) {
            addCriterion("COMPANY_NAME <", value, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameLessThanOrEqualTo(String value) {
            addCriterion("COMPANY_NAME <=", value, "companyName");
            return (Criteria) this;
        }

        /**
         * A name search such as "%Trading%" has to include the percent signs in the argument
         * itself.
         */
        public Criteria andCompanyNameLike(String value) {
            addCriterion("COMPANY_NAME like", value, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameNotLike(String value) {
            addCriterion("COMPANY_NAME not like", value, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameIn(List<String> values) {
            addCriterion("COMPANY_NAME in", values, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameNotIn(List<String> values) {
            addCriterion("COMPANY_NAME not in", values, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameBetween(String value1, String value2) {
            addCriterion("COMPANY_NAME between", value1, value2, "companyName");
            return (Criteria) this;
        }

        public Criteria andCompanyNameNotBetween(String value1, String value2) {
            addCriterion("COMPANY_NAME not between", value1, value2, "companyName");
            return (Criteria) this;
        }

        /**
         * COMPANY_TAX_NO is handled as text. Ordering comparisons on it therefore work on strings,
         * not on numeric value.
         */
        public Criteria andCompanyTaxNoIsNull() {
            addCriterion("COMPANY_TAX_NO is null");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoIsNotNull() {
            addCriterion("COMPANY_TAX_NO is not null");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoEqualTo(String value) {
            addCriterion("COMPANY_TAX_NO =", value, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoNotEqualTo(String value) {
            addCriterion("COMPANY_TAX_NO <>", value, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoGreaterThan(String value) {
            addCriterion("COMPANY_TAX_NO >", value, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoGreaterThanOrEqualTo(String value) {
            addCriterion("COMPANY_TAX_NO >=", value, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoLessThan(String value) {
            addCriterion("COMPANY_TAX_NO <", value, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoLessThanOrEqualTo(String value) {
            addCriterion("COMPANY_TAX_NO <=", value, "companyTaxNo");
            return (Criteria) this;
        }

        /**
         * Because only null is rejected, an empty pattern is accepted and stored.
         */
        public Criteria andCompanyTaxNoLike(String value) {
            addCriterion("COMPANY_TAX_NO like", value, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoNotLike(String value) {
            addCriterion("COMPANY_TAX_NO not like", value, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoIn(List<String> values) {
            addCriterion("COMPANY_TAX_NO in", values, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoNotIn(List<String> values) {
            addCriterion("COMPANY_TAX_NO not in", values, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoBetween(String value1, String value2) {
            addCriterion("COMPANY_TAX_NO between", value1, value2, "companyTaxNo");
            return (Criteria) this;
        }

        public Criteria andCompanyTaxNoNotBetween(String value1, String value2) {
            addCriterion("COMPANY_TAX_NO not between", value1, value2, "companyTaxNo");
            return (Criteria) this;
        }

        /**
         * SECTION is text and has the same builder set as the other text columns.
         */
        public Criteria andSectionIsNull() {
            addCriterion("SECTION is null");
            return (Criteria) this;
        }

        public Criteria andSectionIsNotNull() {
            addCriterion("SECTION is not null");
            return (Criteria) this;
        }

        public Criteria andSectionEqualTo(String value) {
            addCriterion("SECTION =", value, "section");
            return (Criteria) this;
        }

        public Criteria andSectionNotEqualTo(String value) {
            addCriterion("SECTION <>", value, "section");
            return (Criteria) this;
        }

        public Criteria andSectionGreaterThan(String value) {
            addCriterion("SECTION >", value, "section");
            return (Criteria) this;
        }

        public Criteria andSectionGreaterThanOrEqualTo(String value) {
            addCriterion("SECTION >=", value, "section");
            return (Criteria) this;
        }

        public Criteria andSectionLessThan(String value) {
            addCriterion("SECTION <", value, "section");
            return (Criteria) this;
        }

        public Criteria andSectionLessThanOrEqualTo(String value) {
            addCriterion("SECTION <=", value, "section");
            return (Criteria) this;
        }

        /**
         * The pattern is passed through unchanged, the same as the other Like builders.
         */
        public Criteria andSectionLike(String value) {
            addCriterion("SECTION like", value, "section");
            return (Criteria) this;
        }

        public Criteria andSectionNotLike(String value) {
            addCriterion("SECTION not like", value, "section");
            return (Criteria) this;
        }

        public Criteria andSectionIn(List<String> values) {
            addCriterion("SECTION in", values, "section");
            return (Criteria) this;
        }

        public Criteria andSectionNotIn(List<String> values) {
            addCriterion("SECTION not in", values, "section");
            return (Criteria) this;
        }

        public Criteria andSectionBetween(String value1, String value2) {
            addCriterion("SECTION between", value1, value2, "section");
            return (Criteria) this;
        }

        public Criteria andSectionNotBetween(String value1, String value2) {
            addCriterion("SECTION not between", value1, value2, "section");
            return (Criteria) this;
        }

        /**
         * SHARE_SCALE builders take BigDecimal. Numeric columns get no Like or NotLike builders in
         * this file; only text columns do.
         */
        public Criteria andShareScaleIsNull() {
            addCriterion("SHARE_SCALE is null");
            return (Criteria) this;
        }

        public Criteria andShareScaleIsNotNull() {
            addCriterion("SHARE_SCALE is not null");
            return (Criteria) this;
        }

        /**
         * The BigDecimal is stored as given, scale included. For example, 0.50 is kept as 0.50,
         * and no rounding happens here.
         */
        public Criteria andShareScaleEqualTo(BigDecimal value) {
            addCriterion("SHARE_SCALE =", value, "shareScale");
            return (Criteria) this;
        }

        public Criteria andShareScaleNotEqualTo(BigDecimal value) {
            addCriterion("SHARE_SCALE <>", value, "shareScale");
            return (Criteria) this;
        }

        public Criteria andShareScaleGreaterThan(BigDecimal value) {
            addCriterion("SHARE_SCALE >", value, "shareScale");
            return (Criteria) this;
        }

        public Criteria andShareScaleGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("SHARE_SCALE >=", value, "shareScale");
            return (Criteria) this;
        }

        public Criteria andShareScaleLessThan(BigDecimal value) {
            addCriterion("SHARE_SCALE <", value, "shareScale");
            return (Criteria) this;
        }

        public Criteria andShareScaleLessThanOrEqualTo(BigDecimal value) {
            addCriterion("SHARE_SCALE <=", value, "shareScale");
            return (Criteria) this;
        }

        public Criteria andShareScaleIn(List<BigDecimal> values) {
            addCriterion("SHARE_SCALE in", values, "shareScale");
            return (Criteria) this;
        }

        public Criteria andShareScaleNotIn(List<BigDecimal> values) {
            addCriterion("SHARE_SCALE not in", values, "shareScale");
            return (Criteria) this;
        }

        /**
         * Trace: andShareScaleBetween(new BigDecimal("0.1"), new BigDecimal("0.9")) stores value
         * 0.1, secondValue 0.9 and betweenValue true.
         */
        public Criteria andShareScaleBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("SHARE_SCALE between", value1, value2, "shareScale");
            return (Criteria) this;
        }

        public Criteria andShareScaleNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("SHARE_SCALE not between", value1, value2, "shareScale");
            return (Criteria) this;
        }

        /**
         * ACCOUNTANT_YEAR is text here. Under character-by-character ordering, "9" sorts after
         * "10", so range builders on it compare strings, not years as numbers.
         */
        public Criteria andAccountantYearIsNull() {
            addCriterion("ACCOUNTANT_YEAR is null");
            return (Criteria) this;
        }

        public Criteria andAccountantYearIsNotNull() {
            addCriterion("ACCOUNTANT_YEAR is not null");
            return (Criteria) this;
        }

        public Criteria andAccountantYearEqualTo(String value) {
            addCriterion("ACCOUNTANT_YEAR =", value, "accountantYear");
            return (Criteria) this;
        }

        public Criteria andAccountantYearNotEqualTo(String value) {
            addCriterion("ACCOUNTANT_YEAR <>", value, "accountantYear");
            return (Criteria) this;
        }

        /**
         * A strict text comparison. Its result for years of the same length matches numeric order,
         * but it can differ when lengths differ.
         */
        public Criteria andAccountantYearGreaterThan(String value) {
            addCriterion("ACCOUNTANT_YEAR >", value, "accountantYear");
            return (Criteria) this;
        }

        public Criteria andAccountantYearGreaterThanOrEqualTo(String value) {
            addCriterion("ACCOUNTANT_YEAR >=", value, "accountantYear");
            return (Criteria) this;
        }

        public Criteria andAccountantYearLessThan(String value) {
            addCriterion("ACCOUNTANT_YEAR <", value, "accountantYear");
            return (Criteria) this;
        }

        public Criteria andAccountantYearLessThanOrEqualTo(String value) {
            addCriterion("ACCOUNTANT_YEAR <=", value, "accountantYear");
            return (Criteria) this;
        }

        public Criteria andAccountantYearLike(String value) {
            addCriterion("ACCOUNTANT_YEAR like", value, "accountantYear");
            return (Criteria) this;
        }

        public Criteria andAccountantYearNotLike(String value) {
            addCriterion("ACCOUNTANT_YEAR not like", value, "accountantYear");
            return (Criteria) this;
        }

        public Criteria andAccountantYearIn(List<String> values) {
            addCriterion("ACCOUNTANT_YEAR in", values, "accountantYear");
            return (Criteria) this;
        }

        public Criteria andAccountantYearNotIn(List<String> values) {
            addCriterion("ACCOUNTANT_YEAR not in", values, "accountantYear");
            return (Criteria) this;
        }

        /**
         * Both bounds are strings and both must be non-null.
         */
        public Criteria andAccountantYearBetween(String value1, String value2) {
            addCriterion("ACCOUNTANT_YEAR between", value1, value2, "accountantYear");
            return (Criteria) this;
        }

        public Criteria andAccountantYearNotBetween(String value1, String value2) {
            addCriterion("ACCOUNTANT_YEAR not between", value1, value2, "accountantYear");
            return (Criteria) this;
        }

        /**
         * ACCOUNTANT_NO builders treat the column as text, including Like and NotLike.
         */
        public Criteria andAccountantNoIsNull() {
            addCriterion("ACCOUNTANT_NO is null");
            return (Criteria) this;
        }

        public Criteria andAccountantNoIsNotNull() {
            addCriterion("ACCOUNTANT_NO is not null");
            return (Criteria) this;
        }

        /**
         * An exact text match. The entity trims this field on set, but the value given here is not
         * trimmed.
         */
        public Criteria andAccountantNoEqualTo(String value) {
            addCriterion("ACCOUNTANT_NO =", value, "accountantNo");
            return (Criteria) this;
        }

        public Criteria andAccountantNoNotEqualTo(String value) {
            addCriterion("ACCOUNTANT_NO <>", value, "accountantNo");
            return (Criteria) this;
        }

        public Criteria andAccountantNoGreaterThan(String value) {
            addCriterion("ACCOUNTANT_NO >", value, "accountantNo");
            return (Criteria) this;
        }

        public Criteria andAccountantNoGreaterThanOrEqualTo(String value) {
            addCriterion("ACCOUNTANT_NO >=", value, "accountantNo");
            return (Criteria) this;
        }

        public Criteria andAccountantNoLessThan(String value) {
            addCriterion("ACCOUNTANT_NO <", value, "accountantNo");
            return (Criteria) this;
        }

        public Criteria andAccountantNoLessThanOrEqualTo(String value) {
            addCriterion("ACCOUNTANT_NO <=", value, "accountantNo");
            return (Criteria) this;
        }

        public Criteria andAccountantNoLike(String value) {
            addCriterion("ACCOUNTANT_NO like", value, "accountantNo");
            return (Criteria) this;
        }

        public Criteria andAccountantNoNotLike(String value) {
            addCriterion("ACCOUNTANT_NO not like", value, "accountantNo");
            return (Criteria) this;
        }

        public Criteria andAccountantNoIn(List<String> values) {
            addCriterion("ACCOUNTANT_NO in", values, "accountantNo");
            return (Criteria) this;
        }

        public Criteria andAccountantNoNotIn(List<String> values) {
            addCriterion("ACCOUNTANT_NO not in", values, "accountantNo");
            return (Criteria) this;
        }

        public Criteria andAccountantNoBetween(String value1, String value2) {
            addCriterion("ACCOUNTANT_NO between", value1, value2, "accountantNo");
            return (Criteria) this;
        }

        public Criteria andAccountantNoNotBetween(String value1, String value2) {
            addCriterion("ACCOUNTANT_NO not between", value1, value2, "accountantNo");
            return (Criteria) this;
        }

        /**
         * SUPPLIER_CODE builders follow the text-column pattern. A null argument to any valued
         * builder throws.
         */
        public Criteria andSupplierCodeIsNull() {
            addCriterion("SUPPLIER_CODE is null");
            return (Criteria) this;
        }

        public Criteria andSupplierCodeIsNotNull() {
            addCriterion("SUPPLIER_CODE is not null");
            return (Criteria) this;
        }

        public Criteria andSupplierCodeEqualTo(String value) {
            addCriterion("SUPPLIER_CODE =", value, "supplierCode");
            return (Criteria) this;
        }

        public Criteria andSupplierCodeNotEqualTo(String value) {
            addCriterion("SUPPLIER_CODE <>", value, "supplierCode");
            return (Criteria) this;
        }

        public Criteria andSupplierCodeGreaterThan(String value) {
            addCriterion("SUPPLIER_CODE >", value, "supplierCode");
            return (Criteria) this;
        }

        public Criteria andSupplierCodeGreaterThanOrEqualTo(String value) {
            addCriterion("SUPPLIER_CODE >=", value, "supplierCode");
            return (Criteria) this;
        }

        public Criteria andSupplierCodeLessThan(String value) {
            addCriterion("SUPPLIER_CODE <", value, "supplierCode");
            return (Criteria) this;
        }

        public Criteria andSupplierCodeLessThanOrEqualTo(String value) {
            addCriterion("SUPPLIER_CODE <=", value, "supplierCode");
            return (Criteria) this;
        }

        /**
         * Wildcards are the caller's responsibility, as in every Like builder.
         */
        public Criteria andSupplierCodeLike(String value) {
            addCriterion("SUPPLIER_CODE like", value, "supplierCode");
            return (Criteria) this;
        }

        public Criteria andSupplierCodeNotLike(String value) {
            addCriterion("SUPPLIER_CODE not like", value, "supplierCode");
            return (Criteria) this;
        }

        public Criteria andSupplierCodeIn(List<String> values) {
            addCriterion("SUPPLIER_CODE in", values, "supplierCode");
            return (Criteria) this;
        }

        public Criteria andSupplierCodeNotIn(List<String> values) {
            addCriterion("SUPPLIER_CODE not in", values, "supplierCode");
            return (Criteria) this;
        }

        public Criteria andSupplierCodeBetween(String value1, String value2) {
            addCriterion("SUPPLIER_CODE between", value1, value2, "supplierCode");
            return (Criteria) this;
        }

        public Criteria andSupplierCodeNotBetween(String value1, String value2) {
            addCriterion("SUPPLIER_CODE not between", value1, value2, "supplierCode");
            return (Criteria) this;
        }

        /**
         * SUPPLIER_NAME builders mirror SUPPLIER_CODE.
         */
        public Criteria andSupplierNameIsNull() {
            addCriterion("SUPPLIER_NAME is null");
            return (Criteria) this;
        }

        public Criteria andSupplierNameIsNotNull() {
            addCriterion("SUPPLIER_NAME is not null");
            return (Criteria) this;
        }

        public Criteria andSupplierNameEqualTo(String value) {
            addCriterion("SUPPLIER_NAME =", value, "supplierName");
            return (Criteria) this;
        }

        public Criteria andSupplierNameNotEqualTo(String value) {
            addCriterion("SUPPLIER_NAME <>", value, "supplierName");
            return (Criteria) this;
        }

        public Criteria andSupplierNameGreaterThan(String value) {
            addCriterion("SUPPLIER_NAME >", value, "supplierName");
            return (Criteria) this;
        }

        public Criteria andSupplierNameGreaterThanOrEqualTo(String value) {
            addCriterion("SUPPLIER_NAME >=", value, "supplierName");
            return (Criteria) this;
        }

        public Criteria andSupplierNameLessThan(String value) {
            addCriterion("SUPPLIER_NAME <", value, "supplierName");
            return (Criteria) this;
        }

        public Criteria andSupplierNameLessThanOrEqualTo(String value) {
            addCriterion("SUPPLIER_NAME <=", value, "supplierName");
            return (Criteria) this;
        }

        public Criteria andSupplierNameLike(String value) {
            addCriterion("SUPPLIER_NAME like", value, "supplierName");
            return (Criteria) this;
        }

        public Criteria andSupplierNameNotLike(String value) {
            addCriterion("SUPPLIER_NAME not like", value, "supplierName");
            return (Criteria) this;
        }

        /**
         * The list is stored by reference. Adding to it after this call changes what the stored
         * Criterion holds.
         */
        public Criteria andSupplierNameIn(List<String> values) {
            addCriterion("SUPPLIER_NAME in", values, "supplierName");
            return (Criteria) this;
        }

        public Criteria andSupplierNameNotIn(List<String> values) {
            addCriterion("SUPPLIER_NAME not in", values, "supplierName");
            return (Criteria) this;
        }

        public Criteria andSupplierNameBetween(String value1, String value2) {
            addCriterion("SUPPLIER_NAME between", value1, value2, "supplierName");
            return (Criteria) this;
        }

        public Criteria andSupplierNameNotBetween(String value1, String value2) {
            addCriterion("SUPPLIER_NAME not between", value1, value2, "supplierName");
            return (Criteria) this;
        }

        /**
         * BILL_AMOUNT builders take BigDecimal and, like other numeric columns, have no Like
         * variants.
         */
        public Criteria andBillAmountIsNull() {
            addCriterion("BILL_AMOUNT is null");
            return (Criteria) this;
        }

        public Criteria andBillAmountIsNotNull() {
            addCriterion("BILL_AMOUNT is not null");
            return (Criteria) this;
        }

        public Criteria andBillAmountEqualTo(BigDecimal value) {
            addCriterion("BILL_AMOUNT =", value, "billAmount");
            return (Criteria) this;
        }

        public Criteria andBillAmountNotEqualTo(BigDecimal value) {
            addCriterion("BILL_AMOUNT <>", value, "billAmount");
            return (Criteria) this;
        }

        /**
         * Strict comparison, so andBillAmountGreaterThan(new BigDecimal("100")) leaves out an
         * amount of exactly 100.
         */
        public Criteria andBillAmountGreaterThan(BigDecimal value) {
            addCriterion("BILL_AMOUNT >", value, "billAmount");
            return (Criteria) this;
        }

        public Criteria andBillAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("BILL_AMOUNT >=", value, "billAmount");
            return (Criteria) this;
        }

        public Criteria andBillAmountLessThan(BigDecimal value) {
            addCriterion("BILL_AMOUNT <", value, "billAmount");
            return (Criteria) this;
        }

        public Criteria andBillAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("BILL_AMOUNT <=", value, "billAmount");
            return (Criteria) this;
        }

        public Criteria andBillAmountIn(List<BigDecimal> values) {
            addCriterion("BILL_AMOUNT in", values, "billAmount");
            return (Criteria) this;
        }

        public Criteria andBillAmountNotIn(List<BigDecimal> values) {
            addCriterion("BILL_AMOUNT not in", values, "billAmount");
            return (Criteria) this;
        }

        /**
         * Trace: andBillAmountBetween(new BigDecimal("100"), new BigDecimal("500")) stores
         * condition "BILL_AMOUNT between", value 100, secondValue 500 and betweenValue true.
         */
        public Criteria andBillAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("BILL_AMOUNT between", value1, value2, "billAmount");
            return (Criteria) this;
        }

        public Criteria andBillAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("BILL_AMOUNT not between", value1, value2, "billAmount");
            return (Criteria) this;
        }

        /**
         * BILL_STATUS builders take Integer codes. Which codes exist is not defined in this file.
         */
        public Criteria andBillStatusIsNull() {
            addCriterion("BILL_STATUS is null");
            return (Criteria) this;
        }

        public Criteria andBillStatusIsNotNull() {
            addCriterion("BILL_STATUS is not null");
            return (Criteria) this;
        }

        public Criteria andBillStatusEqualTo(Integer value) {
            addCriterion("BILL_STATUS =", value, "billStatus");
            return (Criteria) this;
        }

        public Criteria andBillStatusNotEqualTo(Integer value) {
            addCriterion("BILL_STATUS <>", value, "billStatus");
            return (Criteria) this;
        }

        public Criteria andBillStatusGreaterThan(Integer value) {
            addCriterion("BILL_STATUS >", value, "billStatus");
            return (Criteria) this;
        }

        public Criteria andBillStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("BILL_STATUS >=", value, "billStatus");
            return (Criteria) this;
        }

        public Criteria andBillStatusLessThan(Integer value) {
            addCriterion("BILL_STATUS <", value, "billStatus");
            return (Criteria) this;
        }

        public Criteria andBillStatusLessThanOrEqualTo(Integer value) {
            addCriterion("BILL_STATUS <=", value, "billStatus");
            return (Criteria) this;
        }

        /**
         * Trace: Arrays.asList(0, 1) is stored as the value with listValue true. A null list
         * throws "Value for billStatus cannot be null".
         */
        public Criteria andBillStatusIn(List<Integer> values) {
            addCriterion("BILL_STATUS in", values, "billStatus");
            return (Criteria) this;
        }

        public Criteria andBillStatusNotIn(List<Integer> values) {
            addCriterion("BILL_STATUS not in", values, "billStatus");
            return (Criteria) this;
        }

        public Criteria andBillStatusBetween(Integer value1, Integer value2) {
            addCriterion("BILL_STATUS between", value1, value2, "billStatus");
            return (Criteria) this;
        }

        public Criteria andBillStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("BILL_STATUS not between", value1, value2, "billStatus");
            return (Criteria) this;
        }

        /**
         * CHARGE_UP_STATUS builders follow the same Integer pattern as BILL_STATUS.
         */
        public Criteria andChargeUpStatusIsNull() {
            addCriterion("CHARGE_UP_STATUS is null");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusIsNotNull() {
            addCriterion("CHARGE_UP_STATUS is not null");
            return (Criteria) this;
        }

        /**
         * Each call appends a condition. Chaining andChargeUpStatusEqualTo(1) twice adds two
         * identical conditions, with no duplicate check.
         */
        public Criteria andChargeUpStatusEqualTo(Integer value) {
            addCriterion("CHARGE_UP_STATUS =", value, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusNotEqualTo(Integer value) {
            addCriterion("CHARGE_UP_STATUS <>", value, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusGreaterThan(Integer value) {
            addCriterion("CHARGE_UP_STATUS >", value, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("CHARGE_UP_STATUS >=", value, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusLessThan(Integer value) {
            addCriterion("CHARGE_UP_STATUS <", value, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusLessThanOrEqualTo(Integer value) {
            addCriterion("CHARGE_UP_STATUS <=", value, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusIn(List<Integer> values) {
            addCriterion("CHARGE_UP_STATUS in", values, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusNotIn(List<Integer> values) {
            addCriterion("CHARGE_UP_STATUS not in", values, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusBetween(Integer value1, Integer value2) {
            addCriterion("CHARGE_UP_STATUS between", value1, value2, "chargeUpStatus");
            return (Criteria) this;
        }

        public Criteria andChargeUpStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("CHARGE_UP_STATUS not between", value1, value2, "chargeUpStatus");
            return (Criteria) this;
        }

        /**
         * REIMBURSEMENT_STATUS builders follow the same Integer pattern.
         */
        public Criteria andReimbursementStatusIsNull() {
            addCriterion("REIMBURSEMENT_STATUS is null");
            return (Criteria) this;
        }

        public Criteria andReimbursementStatusIsNotNull() {
            addCriterion("REIMBURSEMENT_STATUS is not null");
            return (Criteria) this;
        }

        public Criteria andReimbursementStatusEqualTo(Integer value) {
            addCriterion("REIMBURSEMENT_STATUS =", value, "reimbursementStatus");
            return (Criteria) this;
        }

        public Criteria andReimbursementStatusNotEqualTo(Integer value) {
            addCriterion("REIMBURSEMENT_STATUS <>", value, "reimbursementStatus");
            return (Criteria) this;
        }

        public Criteria andReimbursementStatusGreaterThan(Integer value) {
            addCriterion("REIMBURSEMENT_STATUS >", value, "reimbursementStatus");
            return (Criteria) this;
        }

        public Criteria andReimbursementStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("REIMBURSEMENT_STATUS >=", value, "reimbursementStatus");
            return (Criteria) this;
        }

        public Criteria andReimbursementStatusLessThan(Integer value) {
            addCriterion("REIMBURSEMENT_STATUS <", value, "reimbursementStatus");
            return (Criteria) this;
        }

        public Criteria andReimbursementStatusLessThanOrEqualTo(Integer value) {
            addCriterion("REIMBURSEMENT_STATUS <=", value, "reimbursementStatus");
            return (Criteria) this;
        }

        /**
         * An empty list passes the null check, the same as the other In builders.
         */
        public Criteria andReimbursementStatusIn(List<Integer> values) {
            addCriterion("REIMBURSEMENT_STATUS in", values, "reimbursementStatus");
            return (Criteria) this;
        }

        public Criteria andReimbursementStatusNotIn(List<Integer> values) {
            addCriterion("REIMBURSEMENT_STATUS not in", values, "reimbursementStatus");
            return (Criteria) this;
        }

        public Criteria andReimbursementStatusBetween(Integer value1, Integer value2) {
            addCriterion("REIMBURSEMENT_STATUS between", value1, value2, "reimbursementStatus");
            return (Criteria) this;
        }

        public Criteria andReimbursementStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("REIMBURSEMENT_STATUS not between", value1, value2, "reimbursementStatus");
            return (Criteria) this;
        }

        /**
         * SUBMIT_USER_ACCOUNT is text. Its builders keep arguments untrimmed, while the entity
         * setter trims the stored field.
         */
        public Criteria andSubmitUserAccountIsNull() {
            addCriterion("SUBMIT_USER_ACCOUNT is null");
            return (Criteria) this;
        }

        public Criteria andSubmitUserAccountIsNotNull() {
            addCriterion("SUBMIT_USER_ACCOUNT is not null");
            return (Criteria) this;
        }

        public Criteria andSubmitUserAccountEqualTo(String value) {
            addCriterion("SUBMIT_USER_ACCOUNT =", value, "submitUserAccount");
            return (Criteria) this;
        }

        public Criteria andSubmitUserAccountNotEqualTo(String value) {
            addCriterion("SUBMIT_USER_ACCOUNT <>", value, "submitUserAccount");
            return (Criteria) this;
        }

        public Criteria andSubmitUserAccountGreaterThan(String value) {
            addCriterion("SUBMIT_USER_ACCOUNT >", value, "submitUserAccount");
            return (Criteria) this;
        }

        public Criteria andSubmitUserAccountGreaterThanOrEqualTo(String value) {
            addCriterion("SUBMIT_USER_ACCOUNT >=", value, "submitUserAccount");
            return (Criteria) this;
        }

        public Criteria andSubmitUserAccountLessThan(String value) {
            addCriterion("SUBMIT_USER_ACCOUNT <", value, "submitUserAccount");
            return (Criteria) this;
        }

        public Criteria andSubmitUserAccountLessThanOrEqualTo(String value) {
            addCriterion("SUBMIT_USER_ACCOUNT <=", value, "submitUserAccount");
            return (Criteria) this;
        }

        /**
         * The pattern is stored as given. Add wildcards explicitly to match part of an account.
         */
        public Criteria andSubmitUserAccountLike(String value) {
            addCriterion("SUBMIT_USER_ACCOUNT like", value, "submitUserAccount");
            return (Criteria) this;
        }

        public Criteria andSubmitUserAccountNotLike(String value) {
            addCriterion("SUBMIT_USER_ACCOUNT not like", value, "submitUserAccount");
            return (Criteria) this;
        }

        public Criteria andSubmitUserAccountIn(List<String> values) {
            addCriterion("SUBMIT_USER_ACCOUNT in", values, "submitUserAccount");
            return (Criteria) this;
        }

        public Criteria andSubmitUserAccountNotIn(List<String> values) {
            addCriterion("SUBMIT_USER_ACCOUNT not in", values, "submitUserAccount");
            return (Criteria) this;
        }

        public Criteria andSubmitUserAccountBetween(String value1, String value2) {
            addCriterion("SUBMIT_USER_ACCOUNT between", value1, value2, "submitUserAccount");
            return (Criteria) this;
        }

        public Criteria andSubmitUserAccountNotBetween(String value1, String value2) {
            addCriterion("SUBMIT_USER_ACCOUNT not between", value1, value2, "submitUserAccount");
            return (Criteria) this;
        }

        /**
         * SUBMIT_USER_NAME builders follow the same text-column pattern.
         */
        public Criteria andSubmitUserNameIsNull() {
            addCriterion("SUBMIT_USER_NAME is null");
            return (Criteria) this;
        }

        public Criteria andSubmitUserNameIsNotNull() {
            addCriterion("SUBMIT_USER_NAME is not null");
            return (Criteria) this;
        }

        public Criteria andSubmitUserNameEqualTo(String value) {
            addCriterion("SUBMIT_USER_NAME =", value, "submitUserName");
            return (Criteria) this;
        }

        public Criteria andSubmitUserNameNotEqualTo(String value) {
            addCriterion("SUBMIT_USER_NAME <>", value, "submitUserName");
            return (Criteria) this;
        }

        public Criteria andSubmitUserNameGreaterThan(String value) {
            addCriterion("SUBMIT_USER_NAME >", value, "submitUserName");
            return (Criteria) this;
        }

        public Criteria andSubmitUserNameGreaterThanOrEqualTo(String value) {
            addCriterion("SUBMIT_USER_NAME >=", value, "submitUserName");
            return (Criteria) this;
        }

        public Criteria andSubmitUserNameLessThan(String value) {
            addCriterion("SUBMIT_USER_NAME <", value, "submitUserName");
            return (Criteria) this;
        }

        public Criteria andSubmitUserNameLessThanOrEqualTo(String value) {
            addCriterion("SUBMIT_USER_NAME <=", value, "submitUserName");
            return (Criteria) this;
        }

        public Criteria andSubmitUserNameLike(String value) {
            addCriterion("SUBMIT_USER_NAME like", value, "submitUserName");
            return (Criteria) this;
        }

        public Criteria andSubmitUserNameNotLike(String value) {
            addCriterion("SUBMIT_USER_NAME not like", value, "submitUserName");
            return (Criteria) this;
        }

        public Criteria andSubmitUserNameIn(List<String> values) {
            addCriterion("SUBMIT_USER_NAME in", values, "submitUserName");
            return (Criteria) this;
        }

        public Criteria andSubmitUserNameNotIn(List<String> values) {
            addCriterion("SUBMIT_USER_NAME not in", values, "submitUserName");
            return (Criteria) this;
        }

        public Criteria andSubmitUserNameBetween(String value1, String value2) {
            addCriterion("SUBMIT_USER_NAME between", value1, value2, "submitUserName");
            return (Criteria) this;
        }

        public Criteria andSubmitUserNameNotBetween(String value1, String value2) {
            addCriterion("SUBMIT_USER_NAME not between", value1, value2, "submitUserName");
            return (Criteria) this;
        }

        /**
         * CREATE_USER_ID builders take Long values and have the same shape as the other id
         * columns.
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

        /**
         * The list of Long values is stored by reference as a list-valued Criterion.
         */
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
         * CREATE_USER_NAME builders follow the text-column pattern, including Like and NotLike.
         */
        public Criteria andCreateUserNameIsNull() {
            addCriterion("CREATE_USER_NAME is null");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameIsNotNull() {
            addCriterion("CREATE_USER_NAME is not null");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameEqualTo(String value) {
            addCriterion("CREATE_USER_NAME =", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameNotEqualTo(String value) {
            addCriterion("CREATE_USER_NAME <>", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameGreaterThan(String value) {
            addCriterion("CREATE_USER_NAME >", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameGreaterThanOrEqualTo(String value) {
            addCriterion("CREATE_USER_NAME >=", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameLessThan(String value) {
            addCriterion("CREATE_USER_NAME <", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameLessThanOrEqualTo(String value) {
            addCriterion("CREATE_USER_NAME <=", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameLike(String value) {
            addCriterion("CREATE_USER_NAME like", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameNotLike(String value) {
            addCriterion("CREATE_USER_NAME not like", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameIn(List<String> values) {
            addCriterion("CREATE_USER_NAME in", values, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameNotIn(List<String> values) {
            addCriterion("CREATE_USER_NAME not in", values, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameBetween(String value1, String value2) {
            addCriterion("CREATE_USER_NAME between", value1, value2, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameNotBetween(String value1, String value2) {
            addCriterion("CREATE_USER_NAME not between", value1, value2, "createUserName");
            return (Criteria) this;
        }

        /**
         * CREATE_TIME builders take java.util.Date. The Date object is stored as given, including
         * its millisecond part.
         */
        public Criteria andCreateTimeIsNull() {
            addCriterion("CREATE_TIME is null");
            return (Criteria) this;
        }

        public Criteria andCreateTimeIsNotNull() {
            addCriterion("CREATE_TIME is not null");
            return (Criteria) this;
        }

        /**
         * An exact match on a Date carries its full timestamp. A range such as Between, or
         * GreaterThanOrEqualTo with LessThan, is the usual way to select a span.
         */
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

        public Criteria andCreateTimeIn(List<Date> values) {
            addCriterion("CREATE_TIME in", values, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotIn(List<Date> values) {
            addCriterion("CREATE_TIME not in", values, "createTime");
            return (Criteria) this;
        }

        /**
         * Trace: andCreateTimeBetween(start, end) stores start as value and end as secondValue. If
         * start is after end, they are still stored in that order.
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
         * UPDATE_USER_ID builders mirror CREATE_USER_ID.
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
         * UPDATE_TIME builders mirror CREATE_TIME. The same Date references are held, not copies.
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

        /**
         * Both Date bounds must be non-null, otherwise this throws "Between values for updateTime
         * cannot be null".
         */
        public Criteria andUpdateTimeBetween(Date value1, Date value2) {
            addCriterion("UPDATE_TIME between", value1, value2, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotBetween(Date value1, Date value2) {
            addCriterion("UPDATE_TIME not between", value1, value2, "updateTime");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type that every andXxx method casts to and returns. Its protected
     * constructor means that code outside this package and outside subclasses gets groups only
     * through createCriteria or or().
     */
    public static class Criteria extends GeneratedCriteria {

        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition. Each constructor sets exactly one of noValue, singleValue, listValue
     * or betweenValue, so a reader can branch on that flag to decide how many values to bind.
     */
    public static class Criterion {
        /**
         * Column name plus operator, for example "BILL_AMOUNT between". The values are kept
         * separately, not inside this text.
         */
        private String condition;

        /**
         * Holds the single value, the whole List for in and not in, or the first bound for
         * between.
         */
        private Object value;

        /**
         * Set only by the between constructors, and null in every other case.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Always null on the paths used in this file, since addCriterion calls only the
         * constructors that pass null. Only a direct call to the typeHandler-taking constructors
         * can set it.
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
         * The no-value form. Value and secondValue stay null, and only noValue is true.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Any List, including an empty one, sets listValue. Any other object, including a Set or
         * an array, sets singleValue, so those would be treated as one value rather than a list.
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
         * Delegates with a null typeHandler. This is the form that addCriterion uses.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Always marks betweenValue, whatever the two values are. The single and list flags stay
         * false.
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
         * Delegates with a null typeHandler. This is the form used by the two-value addCriterion.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
