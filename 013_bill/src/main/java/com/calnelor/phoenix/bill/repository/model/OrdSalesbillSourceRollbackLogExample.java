/*
 * Builds a description of a query on the rollback log table as plain data for whatever turns it
 * into SQL. The description holds an ordering clause, a distinct flag, a limit and offset, and a
 * list of Criteria groups. Callers get a group from createCriteria() or or(), then chain the
 * and-prefixed methods on it. Each such call appends one Criterion: a column-and-operator text
 * fragment plus either no value, one value, two bounds or a list. Nothing here runs SQL or checks
 * values beyond rejecting null. The shared state is the oredCriteria list, which every group added
 * through or() or the first createCriteria() joins in call order.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrdSalesbillSourceRollbackLogExample {
    /**
     * Passed on exactly as given, with no checking here. Null means no ordering was set, and
     * clear() restores that null.
     */
    protected String orderByClause;

    /**
     * Starts false, and clear() sets it back to false.
     */
    protected boolean distinct;

    /**
     * Each element is one group of conditions, kept in the order it was added until clear(). The
     * same Criteria instance can be added twice through or(Criteria), and it is then stored twice.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Null until set. clear() resets neither limit nor offset, so a reused example keeps its
     * paging values.
     */
    protected Integer limit;

    protected Integer offset;

    /**
     * Starts with no groups, which is what lets the first createCriteria() call register the group
     * it returns.
     */
    public OrdSalesbillSourceRollbackLogExample() {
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
     * Returns the live list rather than a copy, so adding or removing through the result changes
     * this example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends an existing group without any checks. A group with no conditions is kept as it is,
     * and a null argument is stored too. A reader can call isValid() on each group to tell empty
     * groups apart from used ones.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always registers the new group, unlike createCriteria(). So call order sets group order:
     * calling createCriteria() and then or() leaves two groups, the first one first.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only when the example has none yet. On a fresh example, the group
     * from the first call is added. A second call returns a detached Criteria: its conditions
     * never reach oredCriteria unless it is later passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single place new groups are created; both createCriteria() and or() go through it. A
     * subclass can override it to hand out its own Criteria type.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Resets groups, ordering and distinct so the example can be reused. Limit and offset keep
     * whatever values they had.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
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
     * Holds one group's conditions together with the builder methods for each column. Every
     * builder appends one Criterion and returns this, cast to Criteria, so calls can be chained.
     * The cast works because Criteria is the only concrete subclass here; any other subclass would
     * make every builder throw ClassCastException.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions are kept in the order the builders were called, with no de-duplication.
         * Calling andIdEqualTo(5L) twice therefore stores two equal entries.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added. An untouched group from
         * createCriteria() reports false, so a reader can skip it.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Both this getter and getCriteria() return the same live list; neither one copies or
         * filters it.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for conditions that take no value, such as the is null and is not null checks. Only
         * a null condition string is rejected here.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Rejects a null value with a message naming the property. For example,
         * andTenantIdEqualTo(null) throws a RuntimeException reading "Value for tenantId cannot be
         * null". The property argument feeds only that message, and the stored Criterion gets no
         * type handler. A List passes this check whenever it is non-null, even when it is empty,
         * and is then stored as a list criterion.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null, and either one being null throws. The bounds are stored in
         * the order given, so andIdBetween(10L, 1L) keeps 10 as value and 1 as secondValue without
         * swapping them.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * Every column below follows the same pattern. IsNull and IsNotNull add no-value
         * conditions, the comparison builders add one value, In and NotIn add a list, and Between
         * and NotBetween add two bounds. The condition text is the column name followed by the
         * operator.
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
         * The parameter is a boxed Long, so passing null reaches addCriterion and throws its named
         * RuntimeException rather than failing during unboxing.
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
         * Only the list itself is checked for null. Its elements are not inspected, so a null
         * inside the list is kept as it is.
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
         * For example, andIdBetween(1L, 100L) stores the condition "id between" with value 1 and
         * secondValue 100, and marks the Criterion with betweenValue.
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
         * The condition text uses the snake-case column name, action_batch, while error messages
         * use the camel-case property name, actionBatch. The same split holds for every column
         * below.
         */
        public Criteria andActionBatchIsNull() {
            addCriterion("action_batch is null");
            return (Criteria) this;
        }

        public Criteria andActionBatchIsNotNull() {
            addCriterion("action_batch is not null");
            return (Criteria) this;
        }

        public Criteria andActionBatchEqualTo(Long value) {
            addCriterion("action_batch =", value, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchNotEqualTo(Long value) {
            addCriterion("action_batch <>", value, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchGreaterThan(Long value) {
            addCriterion("action_batch >", value, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchGreaterThanOrEqualTo(Long value) {
            addCriterion("action_batch >=", value, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchLessThan(Long value) {
            addCriterion("action_batch <", value, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchLessThanOrEqualTo(Long value) {
            addCriterion("action_batch <=", value, "actionBatch");
            return (Criteria) this;
        }

        /**
         * The list is stored by reference, so changing it after this call changes the stored
         * criterion too.
         */
        public Criteria andActionBatchIn(List<Long> values) {
            addCriterion("action_batch in", values, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchNotIn(List<Long> values) {
            addCriterion("action_batch not in", values, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchBetween(Long value1, Long value2) {
            addCriterion("action_batch between", value1, value2, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchNotBetween(Long value1, Long value2) {
            addCriterion("action_batch not between", value1, value2, "actionBatch");
            return (Criteria) this;
        }

        /**
         * The Integer columns here and below, action_sort, action_type and target_type, behave
         * like the Long ones. They differ only in the boxed type their builders accept.
         */
        public Criteria andActionSortIsNull() {
            addCriterion("action_sort is null");
            return (Criteria) this;
        }

        public Criteria andActionSortIsNotNull() {
            addCriterion("action_sort is not null");
            return (Criteria) this;
        }

        public Criteria andActionSortEqualTo(Integer value) {
            addCriterion("action_sort =", value, "actionSort");
            return (Criteria) this;
        }

        public Criteria andActionSortNotEqualTo(Integer value) {
            addCriterion("action_sort <>", value, "actionSort");
            return (Criteria) this;
        }

        public Criteria andActionSortGreaterThan(Integer value) {
            addCriterion("action_sort >", value, "actionSort");
            return (Criteria) this;
        }

        public Criteria andActionSortGreaterThanOrEqualTo(Integer value) {
            addCriterion("action_sort >=", value, "actionSort");
            return (Criteria) this;
        }

        public Criteria andActionSortLessThan(Integer value) {
            addCriterion("action_sort <", value, "actionSort");
            return (Criteria) this;
        }

        public Criteria andActionSortLessThanOrEqualTo(Integer value) {
            addCriterion("action_sort <=", value, "actionSort");
            return (Criteria) this;
        }

        public Criteria andActionSortIn(List<Integer> values) {
            addCriterion("action_sort in", values, "actionSort");
            return (Criteria) this;
        }

        public Criteria andActionSortNotIn(List<Integer> values) {
            addCriterion("action_sort not in", values, "actionSort");
            return (Criteria) this;
        }

        /**
         * The bounds go to the four-argument addCriterion, so andActionSortBetween(2, null) throws
         * "Between values for actionSort cannot be null".
         */
        public Criteria andActionSortBetween(Integer value1, Integer value2) {
            addCriterion("action_sort between", value1, value2, "actionSort");
            return (Criteria) this;
        }

        public Criteria andActionSortNotBetween(Integer value1, Integer value2) {
            addCriterion("action_sort not between", value1, value2, "actionSort");
            return (Criteria) this;
        }

        public Criteria andActionTypeIsNull() {
            addCriterion("action_type is null");
            return (Criteria) this;
        }

        public Criteria andActionTypeIsNotNull() {
            addCriterion("action_type is not null");
            return (Criteria) this;
        }

        /**
         * Compares against a single Integer. A null argument throws rather than matching rows
         * where action_type is null; andActionTypeIsNull() is the builder for that case.
         */
        public Criteria andActionTypeEqualTo(Integer value) {
            addCriterion("action_type =", value, "actionType");
            return (Criteria) this;
        }

        public Criteria andActionTypeNotEqualTo(Integer value) {
            addCriterion("action_type <>", value, "actionType");
            return (Criteria) this;
        }

        public Criteria andActionTypeGreaterThan(Integer value) {
            addCriterion("action_type >", value, "actionType");
            return (Criteria) this;
        }

        public Criteria andActionTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("action_type >=", value, "actionType");
            return (Criteria) this;
        }

        public Criteria andActionTypeLessThan(Integer value) {
            addCriterion("action_type <", value, "actionType");
            return (Criteria) this;
        }

        public Criteria andActionTypeLessThanOrEqualTo(Integer value) {
            addCriterion("action_type <=", value, "actionType");
            return (Criteria) this;
        }

        public Criteria andActionTypeIn(List<Integer> values) {
            addCriterion("action_type in", values, "actionType");
            return (Criteria) this;
        }

        public Criteria andActionTypeNotIn(List<Integer> values) {
            addCriterion("action_type not in", values, "actionType");
            return (Criteria) this;
        }

        public Criteria andActionTypeBetween(Integer value1, Integer value2) {
            addCriterion("action_type between", value1, value2, "actionType");
            return (Criteria) this;
        }

        public Criteria andActionTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("action_type not between", value1, value2, "actionType");
            return (Criteria) this;
        }

        /**
         * Date builders store the Date reference they receive. A later change to that same Date
         * object also changes the condition already stored.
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
         * Both dates are kept in the order given. For a window from time a to time b,
         * andCreateTimeBetween(a, b) stores a as value and b as secondValue.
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
         * create_user takes Long values, so its builders mirror those for id and action_batch.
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
         * String columns get the same builders as the others, plus Like and NotLike.
         */
        public Criteria andFieldCnameIsNull() {
            addCriterion("field_cname is null");
            return (Criteria) this;
        }

        public Criteria andFieldCnameIsNotNull() {
            addCriterion("field_cname is not null");
            return (Criteria) this;
        }

        public Criteria andFieldCnameEqualTo(String value) {
            addCriterion("field_cname =", value, "fieldCname");
            return (Criteria) this;
        }

        public Criteria andFieldCnameNotEqualTo(String value) {
            addCriterion("field_cname <>", value, "fieldCname");
            return (Criteria) this;
        }

        /**
         * On a String column, these comparisons follow the database's text ordering, not numeric
         * order. For example, the text "10" sorts before "9".
         */
        public Criteria andFieldCnameGreaterThan(String value) {
            addCriterion("field_cname >", value, "fieldCname");
            return (Criteria) this;
        }

        public Criteria andFieldCnameGreaterThanOrEqualTo(String value) {
            addCriterion("field_cname >=", value, "fieldCname");
            return (Criteria) this;
        }

        public Criteria andFieldCnameLessThan(String value) {
            addCriterion("field_cname <", value, "fieldCname");
            return (Criteria) this;
        }

        public Criteria andFieldCnameLessThanOrEqualTo(String value) {
            addCriterion("field_cname <=", value, "fieldCname");
            return (Criteria) this;
        }

        /**
         * The value is passed on unchanged, so any wildcards must already be in it.
         * andFieldCnameLike("%abc%") matches text containing abc, while "abc" with no wildcard
         * behaves like an equality match under SQL LIKE.
         */
        public Criteria andFieldCnameLike(String value) {
            addCriterion("field_cname like", value, "fieldCname");
            return (Criteria) this;
        }

        public Criteria andFieldCnameNotLike(String value) {
            addCriterion("field_cname not like", value, "fieldCname");
            return (Criteria) this;
        }

        public Criteria andFieldCnameIn(List<String> values) {
            addCriterion("field_cname in", values, "fieldCname");
            return (Criteria) this;
        }

        public Criteria andFieldCnameNotIn(List<String> values) {
            addCriterion("field_cname not in", values, "fieldCname");
            return (Criteria) this;
        }

        public Criteria andFieldCnameBetween(String value1, String value2) {
            addCriterion("field_cname between", value1, value2, "fieldCname");
            return (Criteria) this;
        }

        public Criteria andFieldCnameNotBetween(String value1, String value2) {
            addCriterion("field_cname not between", value1, value2, "fieldCname");
            return (Criteria) this;
        }

        /**
         * field_ename has the same set of builders as field_cname, including Like and NotLike.
         */
        public Criteria andFieldEnameIsNull() {
            addCriterion("field_ename is null");
            return (Criteria) this;
        }

        public Criteria andFieldEnameIsNotNull() {
            addCriterion("field_ename is not null");
            return (Criteria) this;
        }

        public Criteria andFieldEnameEqualTo(String value) {
            addCriterion("field_ename =", value, "fieldEname");
            return (Criteria) this;
        }

        public Criteria andFieldEnameNotEqualTo(String value) {
            addCriterion("field_ename <>", value, "fieldEname");
            return (Criteria) this;
        }

        public Criteria andFieldEnameGreaterThan(String value) {
            addCriterion("field_ename >", value, "fieldEname");
            return (Criteria) this;
        }

        public Criteria andFieldEnameGreaterThanOrEqualTo(String value) {
            addCriterion("field_ename >=", value, "fieldEname");
            return (Criteria) this;
        }

        public Criteria andFieldEnameLessThan(String value) {
            addCriterion("field_ename <", value, "fieldEname");
            return (Criteria) this;
        }

        public Criteria andFieldEnameLessThanOrEqualTo(String value) {
            addCriterion("field_ename <=", value, "fieldEname");
            return (Criteria) this;
        }

        /**
         * As with the other Like builders, no escaping is applied. A % or _ inside the value acts
         * as a wildcard.
         */
        public Criteria andFieldEnameLike(String value) {
            addCriterion("field_ename like", value, "fieldEname");
            return (Criteria) this;
        }

        public Criteria andFieldEnameNotLike(String value) {
            addCriterion("field_ename not like", value, "fieldEname");
            return (Criteria) this;
        }

        public Criteria andFieldEnameIn(List<String> values) {
            addCriterion("field_ename in", values, "fieldEname");
            return (Criteria) this;
        }

        public Criteria andFieldEnameNotIn(List<String> values) {
            addCriterion("field_ename not in", values, "fieldEname");
            return (Criteria) this;
        }

        public Criteria andFieldEnameBetween(String value1, String value2) {
            addCriterion("field_ename between", value1, value2, "fieldEname");
            return (Criteria) this;
        }

        public Criteria andFieldEnameNotBetween(String value1, String value2) {
            addCriterion("field_ename not between", value1, value2, "fieldEname");
            return (Criteria) this;
        }

        /**
         * new_value is stored as text, so every comparison on it is a text comparison, whatever
         * the value originally represented.
         */
        public Criteria andNewValueIsNull() {
            addCriterion("new_value is null");
            return (Criteria) this;
        }

        public Criteria andNewValueIsNotNull() {
            addCriterion("new_value is not null");
            return (Criteria) this;
        }

        public Criteria andNewValueEqualTo(String value) {
            addCriterion("new_value =", value, "newValue");
            return (Criteria) this;
        }

        public Criteria andNewValueNotEqualTo(String value) {
            addCriterion("new_value <>", value, "newValue");
            return (Criteria) this;
        }

        public Criteria andNewValueGreaterThan(String value) {
            addCriterion("new_value >", value, "newValue");
            return (Criteria) this;
        }

        public Criteria andNewValueGreaterThanOrEqualTo(String value) {
            addCriterion("new_value >=", value, "newValue");
            return (Criteria) this;
        }

        public Criteria andNewValueLessThan(String value) {
            addCriterion("new_value <", value, "newValue");
            return (Criteria) this;
        }

        public Criteria andNewValueLessThanOrEqualTo(String value) {
            addCriterion("new_value <=", value, "newValue");
            return (Criteria) this;
        }

        /**
         * The pattern must be non-null; an empty string passes the check and is stored as given.
         */
        public Criteria andNewValueLike(String value) {
            addCriterion("new_value like", value, "newValue");
            return (Criteria) this;
        }

        public Criteria andNewValueNotLike(String value) {
            addCriterion("new_value not like", value, "newValue");
            return (Criteria) this;
        }

        public Criteria andNewValueIn(List<String> values) {
            addCriterion("new_value in", values, "newValue");
            return (Criteria) this;
        }

        public Criteria andNewValueNotIn(List<String> values) {
            addCriterion("new_value not in", values, "newValue");
            return (Criteria) this;
        }

        public Criteria andNewValueBetween(String value1, String value2) {
            addCriterion("new_value between", value1, value2, "newValue");
            return (Criteria) this;
        }

        public Criteria andNewValueNotBetween(String value1, String value2) {
            addCriterion("new_value not between", value1, value2, "newValue");
            return (Criteria) this;
        }

        /**
         * old_value mirrors new_value: text comparisons, the Like builders, and rejection of null
         * arguments.
         */
        public Criteria andOldValueIsNull() {
            addCriterion("old_value is null");
            return (Criteria) this;
        }

        public Criteria andOldValueIsNotNull() {
            addCriterion("old_value is not null");
            return (Criteria) this;
        }

        public Criteria andOldValueEqualTo(String value) {
            addCriterion("old_value =", value, "oldValue");
            return (Criteria) this;
        }

        public Criteria andOldValueNotEqualTo(String value) {
            addCriterion("old_value <>", value, "oldValue");
            return (Criteria) this;
        }

        public Criteria andOldValueGreaterThan(String value) {
            addCriterion("old_value >", value, "oldValue");
            return (Criteria) this;
        }

        public Criteria andOldValueGreaterThanOrEqualTo(String value) {
            addCriterion("old_value >=", value, "oldValue");
            return (Criteria) this;
        }

        public Criteria andOldValueLessThan(String value) {
            addCriterion("old_value <", value, "oldValue");
            return (Criteria) this;
        }

        public Criteria andOldValueLessThanOrEqualTo(String value) {
            addCriterion("old_value <=", value, "oldValue");
            return (Criteria) this;
        }

        public Criteria andOldValueLike(String value) {
            addCriterion("old_value like", value, "oldValue");
            return (Criteria) this;
        }

        public Criteria andOldValueNotLike(String value) {
            addCriterion("old_value not like", value, "oldValue");
            return (Criteria) this;
        }

        /**
         * An empty list passes the null check and is stored with listValue set, just like a
         * non-empty one.
         */
        public Criteria andOldValueIn(List<String> values) {
            addCriterion("old_value in", values, "oldValue");
            return (Criteria) this;
        }

        public Criteria andOldValueNotIn(List<String> values) {
            addCriterion("old_value not in", values, "oldValue");
            return (Criteria) this;
        }

        public Criteria andOldValueBetween(String value1, String value2) {
            addCriterion("old_value between", value1, value2, "oldValue");
            return (Criteria) this;
        }

        public Criteria andOldValueNotBetween(String value1, String value2) {
            addCriterion("old_value not between", value1, value2, "oldValue");
            return (Criteria) this;
        }

        /**
         * target_id takes Long values. For example, andTargetIdIn(Arrays.asList(3L, 4L)) stores
         * one list criterion holding both ids.
         */
        public Criteria andTargetIdIsNull() {
            addCriterion("target_id is null");
            return (Criteria) this;
        }

        public Criteria andTargetIdIsNotNull() {
            addCriterion("target_id is not null");
            return (Criteria) this;
        }

        public Criteria andTargetIdEqualTo(Long value) {
            addCriterion("target_id =", value, "targetId");
            return (Criteria) this;
        }

        public Criteria andTargetIdNotEqualTo(Long value) {
            addCriterion("target_id <>", value, "targetId");
            return (Criteria) this;
        }

        public Criteria andTargetIdGreaterThan(Long value) {
            addCriterion("target_id >", value, "targetId");
            return (Criteria) this;
        }

        public Criteria andTargetIdGreaterThanOrEqualTo(Long value) {
            addCriterion("target_id >=", value, "targetId");
            return (Criteria) this;
        }

        public Criteria andTargetIdLessThan(Long value) {
            addCriterion("target_id <", value, "targetId");
            return (Criteria) this;
        }

        public Criteria andTargetIdLessThanOrEqualTo(Long value) {
            addCriterion("target_id <=", value, "targetId");
            return (Criteria) this;
        }

        public Criteria andTargetIdIn(List<Long> values) {
            addCriterion("target_id in", values, "targetId");
            return (Criteria) this;
        }

        public Criteria andTargetIdNotIn(List<Long> values) {
            addCriterion("target_id not in", values, "targetId");
            return (Criteria) this;
        }

        public Criteria andTargetIdBetween(Long value1, Long value2) {
            addCriterion("target_id between", value1, value2, "targetId");
            return (Criteria) this;
        }

        public Criteria andTargetIdNotBetween(Long value1, Long value2) {
            addCriterion("target_id not between", value1, value2, "targetId");
            return (Criteria) this;
        }

        /**
         * target_type takes Integer values; its builders follow the pattern of the other Integer
         * columns.
         */
        public Criteria andTargetTypeIsNull() {
            addCriterion("target_type is null");
            return (Criteria) this;
        }

        public Criteria andTargetTypeIsNotNull() {
            addCriterion("target_type is not null");
            return (Criteria) this;
        }

        public Criteria andTargetTypeEqualTo(Integer value) {
            addCriterion("target_type =", value, "targetType");
            return (Criteria) this;
        }

        public Criteria andTargetTypeNotEqualTo(Integer value) {
            addCriterion("target_type <>", value, "targetType");
            return (Criteria) this;
        }

        public Criteria andTargetTypeGreaterThan(Integer value) {
            addCriterion("target_type >", value, "targetType");
            return (Criteria) this;
        }

        public Criteria andTargetTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("target_type >=", value, "targetType");
            return (Criteria) this;
        }

        public Criteria andTargetTypeLessThan(Integer value) {
            addCriterion("target_type <", value, "targetType");
            return (Criteria) this;
        }

        public Criteria andTargetTypeLessThanOrEqualTo(Integer value) {
            addCriterion("target_type <=", value, "targetType");
            return (Criteria) this;
        }

        public Criteria andTargetTypeIn(List<Integer> values) {
            addCriterion("target_type in", values, "targetType");
            return (Criteria) this;
        }

        public Criteria andTargetTypeNotIn(List<Integer> values) {
            addCriterion("target_type not in", values, "targetType");
            return (Criteria) this;
        }

        /**
         * For example, andTargetTypeBetween(1, 3) stores the condition "target_type between" with
         * 1 as value and 3 as secondValue.
         */
        public Criteria andTargetTypeBetween(Integer value1, Integer value2) {
            addCriterion("target_type between", value1, value2, "targetType");
            return (Criteria) this;
        }

        public Criteria andTargetTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("target_type not between", value1, value2, "targetType");
            return (Criteria) this;
        }

        /**
         * tenant_id is the last column, and its builders follow the Long pattern used for id.
         */
        public Criteria andTenantIdIsNull() {
            addCriterion("tenant_id is null");
            return (Criteria) this;
        }

        public Criteria andTenantIdIsNotNull() {
            addCriterion("tenant_id is not null");
            return (Criteria) this;
        }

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
         * As elsewhere, only the list reference is checked. A non-null list of tenant ids is
         * stored unchanged, even if it contains duplicates.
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

        public Criteria andTenantIdNotBetween(Long value1, Long value2) {
            addCriterion("tenant_id not between", value1, value2, "tenantId");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type that createCriteriaInternal() returns. Its protected constructor
     * means groups outside this package and its subclasses are obtained through the example rather
     * than built directly.
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition. Exactly one of noValue, singleValue, listValue and betweenValue is
     * set, depending on which constructor ran, so a reader can branch on these flags to decide how
     * to render it.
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
         * Null on every path reached from GeneratedCriteria, because the builders call the
         * constructors that take no type handler.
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
         * Sets noValue, so value and secondValue stay null. This form is used for the is null and
         * is not null conditions.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses between list and single by the runtime type of value. A List, such as
         * Arrays.asList(3L, 4L) from andTargetIdIn, sets listValue; anything else, such as 5L,
         * sets singleValue. An empty List still counts as a list.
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
         * Delegates with a null type handler, so the list-or-single decision is made only in the
         * three-argument constructor.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets betweenValue and stores both bounds in the order given. It never checks whether
         * value is a List.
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
         * Delegates with a null type handler. This is the constructor the two-bound addCriterion
         * uses.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
