/*
 * Builds a query description for the sales bill history columns without touching a database. The
 * outer object holds an ordering string, a distinct flag, an optional limit and offset, and a list
 * of Criteria groups. A caller starts a group with createCriteria or or() and then chains and...
 * methods. Each of those methods turns one column test into a Criterion holding its SQL fragment
 * and either no value, one value, a pair or a list. Value-taking methods reject null arguments
 * with a RuntimeException naming the property, so testing for null needs the IsNull form. A reader
 * of getOredCriteria can tell from each Criterion's flags which kind of value it carries.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrdSalesbillHistoryExample {
    /**
     * Stored verbatim and never checked or built here. clear resets it to null, which means no
     * ordering was requested.
     */
    protected String orderByClause;

    /**
     * Primitive, so it starts false; only setDistinct and clear change it.
     */
    protected boolean distinct;

    /**
     * Each element is one group, made by createCriteria or or(), or passed to or(Criteria).
     * getOredCriteria returns this live list, so callers that add to it change this example.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Limit and offset are only stored here, and are null when never set. There is no range check
     * and no use of them inside this class, and clear leaves both unchanged.
     */
    protected Integer limit;

    protected Integer offset;

    /**
     * Starts with an empty group list, so the first createCriteria call registers its group.
     */
    public OrdSalesbillHistoryExample() {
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

    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group as is, with no check for null or for duplicates; passing the same
     * Criteria twice puts it in the list twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Unlike createCriteria, this always appends the new group, so each call adds one more entry.
     * For example, createCriteria() followed by or() leaves two groups in the list.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only when the list is empty. On a fresh example, the first call adds
     * group A and returns it. A second call returns a group B that is not in the list, so
     * conditions chained on B have no place in the example unless B is passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single place where groups are made. Every and... method casts its receiver to Criteria,
     * so an override must still return a Criteria.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Empties the group list, so after clear the next createCriteria call registers its group
     * again, just as on a new example.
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
     * Holds the conditions of one group in insertion order and supplies the chained column
     * methods. Each method appends one Criterion and returns the same object cast to Criteria. The
     * cast succeeds for groups made by createCriteriaInternal; any other subclass would fail with
     * ClassCastException.
     */
    protected abstract static class GeneratedCriteria {
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * A group with no conditions reports false. Calling createCriteria and then no and...
         * method leaves such an empty group in the list.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * getAllCriteria and getCriteria return the same live list, not copies, so adding to
         * either changes this group.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used by the IsNull and IsNotNull tests, whose SQL text needs no value. The null check
         * guards only the text, and the resulting Criterion has noValue set.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * The property argument is used only in the error message and is not passed on, so the
         * Criterion's typeHandler stays null. A List value, even an empty one, passes the null
         * check and becomes a list Criterion; any other value becomes a single one.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null, but their order is not checked. For example,
         * andIdBetween(10L, 5L) is stored as given, with value 10 and secondValue 5.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * These twelve id methods follow the pattern every column below repeats: two null tests,
         * six comparisons, in, not in, between and not between. The String columns add like and
         * not like to this set.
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
         * Example: andIdEqualTo(42L) appends a Criterion with condition "id =", value 42 and
         * singleValue true. andIdEqualTo(null) throws with the message "Value for id cannot be
         * null" and appends nothing.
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
         * The list is stored as the single value and flagged listValue. An empty list is accepted,
         * while null throws before any Criterion is added.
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
         * Example: andIdBetween(5L, 10L) stores condition "id between" with value 5, secondValue
         * 10 and betweenValue true. A null in either bound throws "Between values for id cannot be
         * null".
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
         * The column name is backtick-quoted inside the condition text. The property name in error
         * messages stays the plain action, which matches the entity field.
         */
        public Criteria andActionIsNull() {
            addCriterion("`action` is null");
            return (Criteria) this;
        }

        public Criteria andActionIsNotNull() {
            addCriterion("`action` is not null");
            return (Criteria) this;
        }

        public Criteria andActionEqualTo(String value) {
            addCriterion("`action` =", value, "action");
            return (Criteria) this;
        }

        public Criteria andActionNotEqualTo(String value) {
            addCriterion("`action` <>", value, "action");
            return (Criteria) this;
        }

        public Criteria andActionGreaterThan(String value) {
            addCriterion("`action` >", value, "action");
            return (Criteria) this;
        }

        public Criteria andActionGreaterThanOrEqualTo(String value) {
            addCriterion("`action` >=", value, "action");
            return (Criteria) this;
        }

        public Criteria andActionLessThan(String value) {
            addCriterion("`action` <", value, "action");
            return (Criteria) this;
        }

        public Criteria andActionLessThanOrEqualTo(String value) {
            addCriterion("`action` <=", value, "action");
            return (Criteria) this;
        }

        /**
         * The pattern is passed through unchanged and no wildcard is added. For example,
         * andActionLike("abc") holds only the bare text, so the caller must include % or _ to get
         * partial matches.
         */
        public Criteria andActionLike(String value) {
            addCriterion("`action` like", value, "action");
            return (Criteria) this;
        }

        public Criteria andActionNotLike(String value) {
            addCriterion("`action` not like", value, "action");
            return (Criteria) this;
        }

        public Criteria andActionIn(List<String> values) {
            addCriterion("`action` in", values, "action");
            return (Criteria) this;
        }

        public Criteria andActionNotIn(List<String> values) {
            addCriterion("`action` not in", values, "action");
            return (Criteria) this;
        }

        public Criteria andActionBetween(String value1, String value2) {
            addCriterion("`action` between", value1, value2, "action");
            return (Criteria) this;
        }

        public Criteria andActionNotBetween(String value1, String value2) {
            addCriterion("`action` not between", value1, value2, "action");
            return (Criteria) this;
        }

        /**
         * action_batch holds the entity's actionBatch. Error messages use the camel-case property
         * name, so a null passed to andActionBatchEqualTo reports "Value for actionBatch cannot be
         * null".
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
         * The list is typed List<Long> here, but addCriterion receives it as an Object. The
         * instanceof List check in Criterion is what marks it as a list value.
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
         * auto_run is an Integer column. Because the value methods reject null, rows whose value
         * is unset can be selected only through andAutoRunIsNull.
         */
        public Criteria andAutoRunIsNull() {
            addCriterion("auto_run is null");
            return (Criteria) this;
        }

        public Criteria andAutoRunIsNotNull() {
            addCriterion("auto_run is not null");
            return (Criteria) this;
        }

        public Criteria andAutoRunEqualTo(Integer value) {
            addCriterion("auto_run =", value, "autoRun");
            return (Criteria) this;
        }

        public Criteria andAutoRunNotEqualTo(Integer value) {
            addCriterion("auto_run <>", value, "autoRun");
            return (Criteria) this;
        }

        public Criteria andAutoRunGreaterThan(Integer value) {
            addCriterion("auto_run >", value, "autoRun");
            return (Criteria) this;
        }

        public Criteria andAutoRunGreaterThanOrEqualTo(Integer value) {
            addCriterion("auto_run >=", value, "autoRun");
            return (Criteria) this;
        }

        public Criteria andAutoRunLessThan(Integer value) {
            addCriterion("auto_run <", value, "autoRun");
            return (Criteria) this;
        }

        public Criteria andAutoRunLessThanOrEqualTo(Integer value) {
            addCriterion("auto_run <=", value, "autoRun");
            return (Criteria) this;
        }

        public Criteria andAutoRunIn(List<Integer> values) {
            addCriterion("auto_run in", values, "autoRun");
            return (Criteria) this;
        }

        public Criteria andAutoRunNotIn(List<Integer> values) {
            addCriterion("auto_run not in", values, "autoRun");
            return (Criteria) this;
        }

        /**
         * Both bounds are boxed Integers kept in argument order. For example, passing 0 and 1
         * stores value 0 and secondValue 1, with no reordering.
         */
        public Criteria andAutoRunBetween(Integer value1, Integer value2) {
            addCriterion("auto_run between", value1, value2, "autoRun");
            return (Criteria) this;
        }

        public Criteria andAutoRunNotBetween(Integer value1, Integer value2) {
            addCriterion("auto_run not between", value1, value2, "autoRun");
            return (Criteria) this;
        }

        /**
         * Date conditions keep the Date object passed in rather than a copy, so changing that
         * object after the call changes the stored bound.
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
         * Example: between Dates d1 and d2 stores d1 as value and d2 as secondValue. SQL between
         * includes both ends, so rows equal to either bound match.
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
         * create_user pairs with the entity's createUser Long. As with every value method, EqualTo
         * here needs a non-null argument.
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

        /**
         * Duplicates in the list are kept as given; nothing here removes repeats or checks the
         * list for null elements.
         */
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
         * customer_no is a String column, so it offers like and not like on top of the comparison
         * set.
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

        /**
         * Example: andCustomerNoLike("C%") stores "customer_no like" with the value "C%"
         * unchanged. The percent sign must come from the caller.
         */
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
         * operate_context is a String column with the same fourteen methods as customer_no, each
         * appending one Criterion to this group.
         */
        public Criteria andOperateContextIsNull() {
            addCriterion("operate_context is null");
            return (Criteria) this;
        }

        public Criteria andOperateContextIsNotNull() {
            addCriterion("operate_context is not null");
            return (Criteria) this;
        }

        public Criteria andOperateContextEqualTo(String value) {
            addCriterion("operate_context =", value, "operateContext");
            return (Criteria) this;
        }

        public Criteria andOperateContextNotEqualTo(String value) {
            addCriterion("operate_context <>", value, "operateContext");
            return (Criteria) this;
        }

        public Criteria andOperateContextGreaterThan(String value) {
            addCriterion("operate_context >", value, "operateContext");
            return (Criteria) this;
        }

        public Criteria andOperateContextGreaterThanOrEqualTo(String value) {
            addCriterion("operate_context >=", value, "operateContext");
            return (Criteria) this;
        }

        public Criteria andOperateContextLessThan(String value) {
            addCriterion("operate_context <", value, "operateContext");
            return (Criteria) this;
        }

        public Criteria andOperateContextLessThanOrEqualTo(String value) {
            addCriterion("operate_context <=", value, "operateContext");
            return (Criteria) this;
        }

        /**
         * Like and NotLike take the pattern verbatim. A null pattern throws rather than being
         * turned into an IsNull test.
         */
        public Criteria andOperateContextLike(String value) {
            addCriterion("operate_context like", value, "operateContext");
            return (Criteria) this;
        }

        public Criteria andOperateContextNotLike(String value) {
            addCriterion("operate_context not like", value, "operateContext");
            return (Criteria) this;
        }

        public Criteria andOperateContextIn(List<String> values) {
            addCriterion("operate_context in", values, "operateContext");
            return (Criteria) this;
        }

        public Criteria andOperateContextNotIn(List<String> values) {
            addCriterion("operate_context not in", values, "operateContext");
            return (Criteria) this;
        }

        public Criteria andOperateContextBetween(String value1, String value2) {
            addCriterion("operate_context between", value1, value2, "operateContext");
            return (Criteria) this;
        }

        public Criteria andOperateContextNotBetween(String value1, String value2) {
            addCriterion("operate_context not between", value1, value2, "operateContext");
            return (Criteria) this;
        }

        /**
         * operate_status is an Integer column. No range of status values is enforced here; any
         * non-null Integer is accepted.
         */
        public Criteria andOperateStatusIsNull() {
            addCriterion("operate_status is null");
            return (Criteria) this;
        }

        public Criteria andOperateStatusIsNotNull() {
            addCriterion("operate_status is not null");
            return (Criteria) this;
        }

        public Criteria andOperateStatusEqualTo(Integer value) {
            addCriterion("operate_status =", value, "operateStatus");
            return (Criteria) this;
        }

        public Criteria andOperateStatusNotEqualTo(Integer value) {
            addCriterion("operate_status <>", value, "operateStatus");
            return (Criteria) this;
        }

        public Criteria andOperateStatusGreaterThan(Integer value) {
            addCriterion("operate_status >", value, "operateStatus");
            return (Criteria) this;
        }

        public Criteria andOperateStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("operate_status >=", value, "operateStatus");
            return (Criteria) this;
        }

        public Criteria andOperateStatusLessThan(Integer value) {
            addCriterion("operate_status <", value, "operateStatus");
            return (Criteria) this;
        }

        public Criteria andOperateStatusLessThanOrEqualTo(Integer value) {
            addCriterion("operate_status <=", value, "operateStatus");
            return (Criteria) this;
        }

        /**
         * Example: andOperateStatusIn(Arrays.asList(1, 2)) stores the list as the value with
         * listValue true. Passing an empty list still appends a Criterion.
         */
        public Criteria andOperateStatusIn(List<Integer> values) {
            addCriterion("operate_status in", values, "operateStatus");
            return (Criteria) this;
        }

        public Criteria andOperateStatusNotIn(List<Integer> values) {
            addCriterion("operate_status not in", values, "operateStatus");
            return (Criteria) this;
        }

        public Criteria andOperateStatusBetween(Integer value1, Integer value2) {
            addCriterion("operate_status between", value1, value2, "operateStatus");
            return (Criteria) this;
        }

        public Criteria andOperateStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("operate_status not between", value1, value2, "operateStatus");
            return (Criteria) this;
        }

        /**
         * operate_time takes Date values the same way as create_time, keeping the caller's Date
         * objects.
         */
        public Criteria andOperateTimeIsNull() {
            addCriterion("operate_time is null");
            return (Criteria) this;
        }

        public Criteria andOperateTimeIsNotNull() {
            addCriterion("operate_time is not null");
            return (Criteria) this;
        }

        public Criteria andOperateTimeEqualTo(Date value) {
            addCriterion("operate_time =", value, "operateTime");
            return (Criteria) this;
        }

        public Criteria andOperateTimeNotEqualTo(Date value) {
            addCriterion("operate_time <>", value, "operateTime");
            return (Criteria) this;
        }

        public Criteria andOperateTimeGreaterThan(Date value) {
            addCriterion("operate_time >", value, "operateTime");
            return (Criteria) this;
        }

        public Criteria andOperateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("operate_time >=", value, "operateTime");
            return (Criteria) this;
        }

        public Criteria andOperateTimeLessThan(Date value) {
            addCriterion("operate_time <", value, "operateTime");
            return (Criteria) this;
        }

        public Criteria andOperateTimeLessThanOrEqualTo(Date value) {
            addCriterion("operate_time <=", value, "operateTime");
            return (Criteria) this;
        }

        public Criteria andOperateTimeIn(List<Date> values) {
            addCriterion("operate_time in", values, "operateTime");
            return (Criteria) this;
        }

        public Criteria andOperateTimeNotIn(List<Date> values) {
            addCriterion("operate_time not in", values, "operateTime");
            return (Criteria) this;
        }

        /**
         * Bounds are stored in argument order, with no check that the first Date is earlier than
         * the second.
         */
        public Criteria andOperateTimeBetween(Date value1, Date value2) {
            addCriterion("operate_time between", value1, value2, "operateTime");
            return (Criteria) this;
        }

        public Criteria andOperateTimeNotBetween(Date value1, Date value2) {
            addCriterion("operate_time not between", value1, value2, "operateTime");
            return (Criteria) this;
        }

        /**
         * operate_user_id pairs with the entity's operateUserId Long.
         */
        public Criteria andOperateUserIdIsNull() {
            addCriterion("operate_user_id is null");
            return (Criteria) this;
        }

        public Criteria andOperateUserIdIsNotNull() {
            addCriterion("operate_user_id is not null");
            return (Criteria) this;
        }

        public Criteria andOperateUserIdEqualTo(Long value) {
            addCriterion("operate_user_id =", value, "operateUserId");
            return (Criteria) this;
        }

        public Criteria andOperateUserIdNotEqualTo(Long value) {
            addCriterion("operate_user_id <>", value, "operateUserId");
            return (Criteria) this;
        }

        public Criteria andOperateUserIdGreaterThan(Long value) {
            addCriterion("operate_user_id >", value, "operateUserId");
            return (Criteria) this;
        }

        public Criteria andOperateUserIdGreaterThanOrEqualTo(Long value) {
            addCriterion("operate_user_id >=", value, "operateUserId");
            return (Criteria) this;
        }

        public Criteria andOperateUserIdLessThan(Long value) {
            addCriterion("operate_user_id <", value, "operateUserId");
            return (Criteria) this;
        }

        public Criteria andOperateUserIdLessThanOrEqualTo(Long value) {
            addCriterion("operate_user_id <=", value, "operateUserId");
            return (Criteria) this;
        }

        public Criteria andOperateUserIdIn(List<Long> values) {
            addCriterion("operate_user_id in", values, "operateUserId");
            return (Criteria) this;
        }

        public Criteria andOperateUserIdNotIn(List<Long> values) {
            addCriterion("operate_user_id not in", values, "operateUserId");
            return (Criteria) this;
        }

        public Criteria andOperateUserIdBetween(Long value1, Long value2) {
            addCriterion("operate_user_id between", value1, value2, "operateUserId");
            return (Criteria) this;
        }

        public Criteria andOperateUserIdNotBetween(Long value1, Long value2) {
            addCriterion("operate_user_id not between", value1, value2, "operateUserId");
            return (Criteria) this;
        }

        /**
         * The condition strings and the property name keep the spelling opreate, matching the
         * entity's opreateUserName. These strings and the entity field have to be edited together.
         */
        public Criteria andOpreateUserNameIsNull() {
            addCriterion("opreate_user_name is null");
            return (Criteria) this;
        }

        public Criteria andOpreateUserNameIsNotNull() {
            addCriterion("opreate_user_name is not null");
            return (Criteria) this;
        }

        public Criteria andOpreateUserNameEqualTo(String value) {
            addCriterion("opreate_user_name =", value, "opreateUserName");
            return (Criteria) this;
        }

        public Criteria andOpreateUserNameNotEqualTo(String value) {
            addCriterion("opreate_user_name <>", value, "opreateUserName");
            return (Criteria) this;
        }

        public Criteria andOpreateUserNameGreaterThan(String value) {
            addCriterion("opreate_user_name >", value, "opreateUserName");
            return (Criteria) this;
        }

        public Criteria andOpreateUserNameGreaterThanOrEqualTo(String value) {
            addCriterion("opreate_user_name >=", value, "opreateUserName");
            return (Criteria) this;
        }

        public Criteria andOpreateUserNameLessThan(String value) {
            addCriterion("opreate_user_name <", value, "opreateUserName");
            return (Criteria) this;
        }

        public Criteria andOpreateUserNameLessThanOrEqualTo(String value) {
            addCriterion("opreate_user_name <=", value, "opreateUserName");
            return (Criteria) this;
        }

        /**
         * The pattern is passed through unchanged, as with the other Like methods.
         */
        public Criteria andOpreateUserNameLike(String value) {
            addCriterion("opreate_user_name like", value, "opreateUserName");
            return (Criteria) this;
        }

        public Criteria andOpreateUserNameNotLike(String value) {
            addCriterion("opreate_user_name not like", value, "opreateUserName");
            return (Criteria) this;
        }

        public Criteria andOpreateUserNameIn(List<String> values) {
            addCriterion("opreate_user_name in", values, "opreateUserName");
            return (Criteria) this;
        }

        public Criteria andOpreateUserNameNotIn(List<String> values) {
            addCriterion("opreate_user_name not in", values, "opreateUserName");
            return (Criteria) this;
        }

        public Criteria andOpreateUserNameBetween(String value1, String value2) {
            addCriterion("opreate_user_name between", value1, value2, "opreateUserName");
            return (Criteria) this;
        }

        public Criteria andOpreateUserNameNotBetween(String value1, String value2) {
            addCriterion("opreate_user_name not between", value1, value2, "opreateUserName");
            return (Criteria) this;
        }

        /**
         * purchaser_tenant_id here and seller_tenant_id below are separate Long columns; filtering
         * on one does not restrict the other.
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

        /**
         * The purchaser tenant id list is stored whole as one value, and each call appends a
         * separate Criterion.
         */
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
         * salesbill_history_id is a column separate from id. Both can be tested in one group,
         * since each call simply appends another Criterion.
         */
        public Criteria andSalesbillHistoryIdIsNull() {
            addCriterion("salesbill_history_id is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillHistoryIdIsNotNull() {
            addCriterion("salesbill_history_id is not null");
            return (Criteria) this;
        }

        public Criteria andSalesbillHistoryIdEqualTo(Long value) {
            addCriterion("salesbill_history_id =", value, "salesbillHistoryId");
            return (Criteria) this;
        }

        public Criteria andSalesbillHistoryIdNotEqualTo(Long value) {
            addCriterion("salesbill_history_id <>", value, "salesbillHistoryId");
            return (Criteria) this;
        }

        public Criteria andSalesbillHistoryIdGreaterThan(Long value) {
            addCriterion("salesbill_history_id >", value, "salesbillHistoryId");
            return (Criteria) this;
        }

        public Criteria andSalesbillHistoryIdGreaterThanOrEqualTo(Long value) {
            addCriterion("salesbill_history_id >=", value, "salesbillHistoryId");
            return (Criteria) this;
        }

        public Criteria andSalesbillHistoryIdLessThan(Long value) {
            addCriterion("salesbill_history_id <", value, "salesbillHistoryId");
            return (Criteria) this;
        }

        public Criteria andSalesbillHistoryIdLessThanOrEqualTo(Long value) {
            addCriterion("salesbill_history_id <=", value, "salesbillHistoryId");
            return (Criteria) this;
        }

        public Criteria andSalesbillHistoryIdIn(List<Long> values) {
            addCriterion("salesbill_history_id in", values, "salesbillHistoryId");
            return (Criteria) this;
        }

        public Criteria andSalesbillHistoryIdNotIn(List<Long> values) {
            addCriterion("salesbill_history_id not in", values, "salesbillHistoryId");
            return (Criteria) this;
        }

        public Criteria andSalesbillHistoryIdBetween(Long value1, Long value2) {
            addCriterion("salesbill_history_id between", value1, value2, "salesbillHistoryId");
            return (Criteria) this;
        }

        public Criteria andSalesbillHistoryIdNotBetween(Long value1, Long value2) {
            addCriterion("salesbill_history_id not between", value1, value2, "salesbillHistoryId");
            return (Criteria) this;
        }

        /**
         * seller_tenant_id pairs with the entity's sellerTenantId Long.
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

        /**
         * As with the other between methods, the two tenant ids are kept in the order given, and
         * both must be non-null.
         */
        public Criteria andSellerTenantIdBetween(Long value1, Long value2) {
            addCriterion("seller_tenant_id between", value1, value2, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdNotBetween(Long value1, Long value2) {
            addCriterion("seller_tenant_id not between", value1, value2, "sellerTenantId");
            return (Criteria) this;
        }

        /**
         * source_salesbill_id and target_salesbill_id follow the same Long pattern. For example,
         * andSourceSalesbillIdEqualTo(1L).andTargetSalesbillIdIsNull() appends two Criterion
         * entries in that order.
         */
        public Criteria andSourceSalesbillIdIsNull() {
            addCriterion("source_salesbill_id is null");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdIsNotNull() {
            addCriterion("source_salesbill_id is not null");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdEqualTo(Long value) {
            addCriterion("source_salesbill_id =", value, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdNotEqualTo(Long value) {
            addCriterion("source_salesbill_id <>", value, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdGreaterThan(Long value) {
            addCriterion("source_salesbill_id >", value, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdGreaterThanOrEqualTo(Long value) {
            addCriterion("source_salesbill_id >=", value, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdLessThan(Long value) {
            addCriterion("source_salesbill_id <", value, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdLessThanOrEqualTo(Long value) {
            addCriterion("source_salesbill_id <=", value, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdIn(List<Long> values) {
            addCriterion("source_salesbill_id in", values, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdNotIn(List<Long> values) {
            addCriterion("source_salesbill_id not in", values, "sourceSalesbillId");
            return (Criteria) this;
        }

        /**
         * NotBetween stores the same value pair as Between; only the condition text differs.
         */
        public Criteria andSourceSalesbillIdBetween(Long value1, Long value2) {
            addCriterion("source_salesbill_id between", value1, value2, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdNotBetween(Long value1, Long value2) {
            addCriterion("source_salesbill_id not between", value1, value2, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdIsNull() {
            addCriterion("target_salesbill_id is null");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdIsNotNull() {
            addCriterion("target_salesbill_id is not null");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdEqualTo(Long value) {
            addCriterion("target_salesbill_id =", value, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdNotEqualTo(Long value) {
            addCriterion("target_salesbill_id <>", value, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdGreaterThan(Long value) {
            addCriterion("target_salesbill_id >", value, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdGreaterThanOrEqualTo(Long value) {
            addCriterion("target_salesbill_id >=", value, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdLessThan(Long value) {
            addCriterion("target_salesbill_id <", value, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdLessThanOrEqualTo(Long value) {
            addCriterion("target_salesbill_id <=", value, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdIn(List<Long> values) {
            addCriterion("target_salesbill_id in", values, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdNotIn(List<Long> values) {
            addCriterion("target_salesbill_id not in", values, "targetSalesbillId");
            return (Criteria) this;
        }

        /**
         * The last column methods follow the same flow. Each one adds a between-kind Criterion and
         * returns this group, so further calls keep chaining onto it.
         */
        public Criteria andTargetSalesbillIdBetween(Long value1, Long value2) {
            addCriterion("target_salesbill_id between", value1, value2, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdNotBetween(Long value1, Long value2) {
            addCriterion("target_salesbill_id not between", value1, value2, "targetSalesbillId");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type handed out by createCriteria and or(). Its constructor is protected,
     * so code outside this package and its subclasses obtains groups only through those methods.
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition of a group: the SQL fragment plus its values. Exactly one of the four kind
     * flags is set, by whichever constructor built it.
     */
    public static class Criterion {
        private String condition;

        private Object value;

        private Object secondValue;

        /**
         * Set only by the one-argument constructor; value and secondValue then stay null.
         */
        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Only the constructors that take a typeHandler argument set this field. The addCriterion
         * methods call the overloads that pass null, so criteria built through the column methods
         * carry no type handler.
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
         * Sets only the condition text and noValue; the other three flags keep their default of
         * false.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses list or single by the runtime type of value. Any List, empty or not, becomes a
         * list value; everything else, arrays included, becomes a single value.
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
         * Delegates with a null type handler; this is the form the single-value addCriterion uses.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * No null check happens here; addCriterion performs it before calling, so direct callers
         * must ensure non-null bounds themselves.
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
         * Delegates with a null type handler; this is the form the between and not between methods
         * reach through addCriterion.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
