/*
 * Describes a filtered, ordered query over columns from id through update_user_name: an ordering
 * string, a distinct flag, an optional limit and offset, and a list of Criteria groups. Each
 * and-prefixed method on a group checks its argument for null, wraps a SQL fragment naming the
 * column together with the given value in a Criterion, appends it and returns the same group so
 * calls can chain. Text columns also get like and not-like builders, which the numeric and date
 * columns lack. No builder exists for the import JSON column held by the matching entity.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomReportDataInterefaceExample {
    /**
     * Raw ordering text such as "create_time desc". It is stored and returned exactly as given,
     * and clear() sets it back to null.
     */
    protected String orderByClause;

    /**
     * Starts false as a boolean field default; only setDistinct or clear() change it.
     */
    protected boolean distinct;

    /**
     * Groups added by or(), or(Criteria) and the first createCriteria(). An example whose list is
     * empty carries no conditions at all.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Null means no row cap is set. Zero or negative values are stored without any range check.
     */
    protected Integer limit;

    /**
     * Like limit, it stays null until set and survives clear(), so a reused example keeps its
     * paging values unless both are reset by hand.
     */
    protected Integer offset;

    /**
     * Starts with an empty group list; no group exists until createCriteria() or or() is called.
     */
    public CustomReportDataInterefaceExample() {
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
     * Returns the list itself rather than a copy, so adding or removing groups through it changes
     * this example.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group as is. The list accepts null and also a group that is already
     * present, so the same group can appear twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always creates and appends a fresh group, unlike createCriteria(). Calling or() twice on an
     * empty example leaves two groups, both still empty.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only while the list is empty. Trace: on a fresh example the first
     * call adds group A and returns it. A second call returns a new group B that is not in the
     * list, so conditions added to B are not part of this example until B is passed to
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
     * The single construction point for groups, shared by or() and createCriteria(). Being
     * protected, it can be overridden by a subclass of the example to return a different Criteria.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Empties the groups and resets ordering and distinct, but limit and offset keep their values.
     * Set them to null separately when reusing the example for an unpaged query.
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
     * Holds one group's conditions and all the per-column builders. The class is abstract and
     * Criteria is the subclass declared here, which lets each builder cast this to Criteria when
     * it returns.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions of this group in the order they were added. Nothing removes or deduplicates
         * entries, so calling andIdEqualTo(5L) twice stores two identical conditions.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added. A group created but never used reports
         * false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same live list as getCriteria(); both expose this group's conditions without
         * copying them.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Serves the is-null and is-not-null fragments, which take no value. The null check guards
         * the fragment text itself, and the stored Criterion has noValue set.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Rejects a null value with a message naming the property; for example,
         * andReportTypeEqualTo(null) throws "Value for reportType cannot be null". The property
         * name only feeds that message, because the Criterion is built with a null type handler. A
         * List value becomes a list condition and anything else a single-value one.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null, and either one being null throws "Between values for
         * <property> cannot be null". The bounds are stored in the order given, with no check that
         * the first is not above the second.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The id column can be filtered here even though the entity class declares no id field.
         * The is-null builders pass a fixed fragment, so they never throw.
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
         * Stores the fragment "id =" with the Long as its single value. To match rows whose id is
         * null use andIdIsNull, because a null argument here throws.
         */
        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return (Criteria) this;
        }

        /**
         * Uses the SQL inequality operator <>. A null argument throws rather than building a
         * condition.
         */
        public Criteria andIdNotEqualTo(Long value) {
            addCriterion("id <>", value, "id");
            return (Criteria) this;
        }

        /**
         * Strict bound: andIdGreaterThan(10L) stores "id >" with 10, so a row whose id is 10 does
         * not meet the condition.
         */
        public Criteria andIdGreaterThan(Long value) {
            addCriterion("id >", value, "id");
            return (Criteria) this;
        }

        /**
         * The inclusive counterpart of andIdGreaterThan: with 10, a row whose id is 10 is
         * included.
         */
        public Criteria andIdGreaterThanOrEqualTo(Long value) {
            addCriterion("id >=", value, "id");
            return (Criteria) this;
        }

        /**
         * Strict upper bound. Chaining it with andIdGreaterThan in the same group gives an open
         * range.
         */
        public Criteria andIdLessThan(Long value) {
            addCriterion("id <", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdLessThanOrEqualTo(Long value) {
            addCriterion("id <=", value, "id");
            return (Criteria) this;
        }

        /**
         * The list goes into the list branch of Criterion. Only null is rejected, so an empty list
         * is accepted and stored as a list condition with no elements.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return (Criteria) this;
        }

        /**
         * Same checks as andIdIn. The list object is kept by reference, so changing it before the
         * query is built changes the condition.
         */
        public Criteria andIdNotIn(List<Long> values) {
            addCriterion("id not in", values, "id");
            return (Criteria) this;
        }

        /**
         * Example: andIdBetween(1L, 100L) stores "id between" with value 1 and secondValue 100 and
         * sets betweenValue. SQL between includes both ends.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Stores the bounds exactly as andIdBetween does; only the fragment text differs.
         */
        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * The first text column. Its builders add like and not-like on top of the operators shared
         * with the numeric columns.
         */
        public Criteria andBusinessBillTypeIsNull() {
            addCriterion("business_bill_type is null");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeIsNotNull() {
            addCriterion("business_bill_type is not null");
            return (Criteria) this;
        }

        /**
         * The string is stored as given, with no trimming or case change.
         */
        public Criteria andBusinessBillTypeEqualTo(String value) {
            addCriterion("business_bill_type =", value, "businessBillType");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeNotEqualTo(String value) {
            addCriterion("business_bill_type <>", value, "businessBillType");
            return (Criteria) this;
        }

        /**
         * The database orders the strings when the condition runs; this class does not compare
         * them.
         */
        public Criteria andBusinessBillTypeGreaterThan(String value) {
            addCriterion("business_bill_type >", value, "businessBillType");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeGreaterThanOrEqualTo(String value) {
            addCriterion("business_bill_type >=", value, "businessBillType");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeLessThan(String value) {
            addCriterion("business_bill_type <", value, "businessBillType");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeLessThanOrEqualTo(String value) {
            addCriterion("business_bill_type <=", value, "businessBillType");
            return (Criteria) this;
        }

        /**
         * No wildcards are added: andBusinessBillTypeLike("INV") stores "INV" and matches only
         * that exact text, so pass "INV%" for a prefix match.
         */
        public Criteria andBusinessBillTypeLike(String value) {
            addCriterion("business_bill_type like", value, "businessBillType");
            return (Criteria) this;
        }

        /**
         * Handles the value the same way as the like builder; the caller must supply any
         * wildcards.
         */
        public Criteria andBusinessBillTypeNotLike(String value) {
            addCriterion("business_bill_type not like", value, "businessBillType");
            return (Criteria) this;
        }

        /**
         * Takes a list of strings, and each entry is compared as exact text with no pattern
         * matching.
         */
        public Criteria andBusinessBillTypeIn(List<String> values) {
            addCriterion("business_bill_type in", values, "businessBillType");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeNotIn(List<String> values) {
            addCriterion("business_bill_type not in", values, "businessBillType");
            return (Criteria) this;
        }

        /**
         * The bounds are text, so the range follows string order: between "A" and "C" covers "B"
         * and "Bz" but not "Ca".
         */
        public Criteria andBusinessBillTypeBetween(String value1, String value2) {
            addCriterion("business_bill_type between", value1, value2, "businessBillType");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeNotBetween(String value1, String value2) {
            addCriterion("business_bill_type not between", value1, value2, "businessBillType");
            return (Criteria) this;
        }

        /**
         * The date columns take java.util.Date values. The is-null and is-not-null builders are
         * the only way to test for a missing time.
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
         * Exact equality on a time value. The Date object is stored by reference, so mutating it
         * afterwards changes the condition.
         */
        public Criteria andCreateTimeEqualTo(Date value) {
            addCriterion("create_time =", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotEqualTo(Date value) {
            addCriterion("create_time <>", value, "createTime");
            return (Criteria) this;
        }

        /**
         * Strictly greater than the given Date, which is stored by reference like the other Date
         * values.
         */
        public Criteria andCreateTimeGreaterThan(Date value) {
            addCriterion("create_time >", value, "createTime");
            return (Criteria) this;
        }

        /**
         * Inclusive lower bound. It is the way to express an open-ended range, because between
         * rejects a null end.
         */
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

        /**
         * Each Date in the list must match exactly. An empty list is stored without complaint.
         */
        public Criteria andCreateTimeIn(List<Date> values) {
            addCriterion("create_time in", values, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotIn(List<Date> values) {
            addCriterion("create_time not in", values, "createTime");
            return (Criteria) this;
        }

        /**
         * Example: andCreateTimeBetween(start, end) needs both Dates non-null. Passing null for an
         * open end throws, so use andCreateTimeGreaterThanOrEqualTo alone in that case.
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
         * create_user holds a Long here, while the user's name sits in the separate
         * create_user_name column, which has its own builders.
         */
        public Criteria andCreateUserIsNull() {
            addCriterion("create_user is null");
            return (Criteria) this;
        }

        public Criteria andCreateUserIsNotNull() {
            addCriterion("create_user is not null");
            return (Criteria) this;
        }

        /**
         * Matches one user ID. A null argument throws instead of matching rows without a creator.
         */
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
         * Takes a List of Longs. Boxed elements are stored as given, and only the list reference
         * is null-checked.
         */
        public Criteria andCreateUserIn(List<Long> values) {
            addCriterion("create_user in", values, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserNotIn(List<Long> values) {
            addCriterion("create_user not in", values, "createUser");
            return (Criteria) this;
        }

        /**
         * Both IDs are required and are stored in the given order as value and secondValue.
         */
        public Criteria andCreateUserBetween(Long value1, Long value2) {
            addCriterion("create_user between", value1, value2, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserNotBetween(Long value1, Long value2) {
            addCriterion("create_user not between", value1, value2, "createUser");
            return (Criteria) this;
        }

        /**
         * Tests only the name column; a row can have a creator ID but no name, or the reverse.
         */
        public Criteria andCreateUserNameIsNull() {
            addCriterion("create_user_name is null");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameIsNotNull() {
            addCriterion("create_user_name is not null");
            return (Criteria) this;
        }

        /**
         * Exact text match on the stored name; no case folding happens here.
         */
        public Criteria andCreateUserNameEqualTo(String value) {
            addCriterion("create_user_name =", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameNotEqualTo(String value) {
            addCriterion("create_user_name <>", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameGreaterThan(String value) {
            addCriterion("create_user_name >", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameGreaterThanOrEqualTo(String value) {
            addCriterion("create_user_name >=", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameLessThan(String value) {
            addCriterion("create_user_name <", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameLessThanOrEqualTo(String value) {
            addCriterion("create_user_name <=", value, "createUserName");
            return (Criteria) this;
        }

        /**
         * The pattern is passed through unchanged, so a % or _ inside the value acts as a wildcard
         * rather than as literal text.
         */
        public Criteria andCreateUserNameLike(String value) {
            addCriterion("create_user_name like", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameNotLike(String value) {
            addCriterion("create_user_name not like", value, "createUserName");
            return (Criteria) this;
        }

        /**
         * Exact names only; combine several like builders through separate or() groups for pattern
         * alternatives.
         */
        public Criteria andCreateUserNameIn(List<String> values) {
            addCriterion("create_user_name in", values, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameNotIn(List<String> values) {
            addCriterion("create_user_name not in", values, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameBetween(String value1, String value2) {
            addCriterion("create_user_name between", value1, value2, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameNotBetween(String value1, String value2) {
            addCriterion("create_user_name not between", value1, value2, "createUserName");
            return (Criteria) this;
        }

        /**
         * customer_id uses Integer values, unlike the Long-typed id and user columns, so its list
         * and between builders take Integer too.
         */
        public Criteria andCustomerIdIsNull() {
            addCriterion("customer_id is null");
            return (Criteria) this;
        }

        public Criteria andCustomerIdIsNotNull() {
            addCriterion("customer_id is not null");
            return (Criteria) this;
        }

        /**
         * An Integer argument; a null argument throws with the message naming customerId.
         */
        public Criteria andCustomerIdEqualTo(Integer value) {
            addCriterion("customer_id =", value, "customerId");
            return (Criteria) this;
        }

        public Criteria andCustomerIdNotEqualTo(Integer value) {
            addCriterion("customer_id <>", value, "customerId");
            return (Criteria) this;
        }

        /**
         * Strict comparison on the Integer value; 5 does not meet andCustomerIdGreaterThan(5).
         */
        public Criteria andCustomerIdGreaterThan(Integer value) {
            addCriterion("customer_id >", value, "customerId");
            return (Criteria) this;
        }

        public Criteria andCustomerIdGreaterThanOrEqualTo(Integer value) {
            addCriterion("customer_id >=", value, "customerId");
            return (Criteria) this;
        }

        public Criteria andCustomerIdLessThan(Integer value) {
            addCriterion("customer_id <", value, "customerId");
            return (Criteria) this;
        }

        public Criteria andCustomerIdLessThanOrEqualTo(Integer value) {
            addCriterion("customer_id <=", value, "customerId");
            return (Criteria) this;
        }

        /**
         * A List of Integers, not Longs; the generic type keeps callers from passing Long IDs
         * here.
         */
        public Criteria andCustomerIdIn(List<Integer> values) {
            addCriterion("customer_id in", values, "customerId");
            return (Criteria) this;
        }

        public Criteria andCustomerIdNotIn(List<Integer> values) {
            addCriterion("customer_id not in", values, "customerId");
            return (Criteria) this;
        }

        /**
         * Example: andCustomerIdBetween(3, 7) matches 3, 4, 5, 6 and 7. The reversed call (7, 3)
         * is stored as given and matches nothing under standard SQL between.
         */
        public Criteria andCustomerIdBetween(Integer value1, Integer value2) {
            addCriterion("customer_id between", value1, value2, "customerId");
            return (Criteria) this;
        }

        public Criteria andCustomerIdNotBetween(Integer value1, Integer value2) {
            addCriterion("customer_id not between", value1, value2, "customerId");
            return (Criteria) this;
        }

        /**
         * group_id takes Long values, like id and the user columns.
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
         * Single-value condition; a null throws with the message "Value for groupId cannot be
         * null".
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

        /**
         * Several groups in one condition; the list is stored by reference as one list criterion.
         */
        public Criteria andGroupIdIn(List<Long> values) {
            addCriterion("group_id in", values, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdNotIn(List<Long> values) {
            addCriterion("group_id not in", values, "groupId");
            return (Criteria) this;
        }

        /**
         * Both bounds are required; an open range needs the greater-than or less-than builders
         * instead.
         */
        public Criteria andGroupIdBetween(Long value1, Long value2) {
            addCriterion("group_id between", value1, value2, "groupId");
            return (Criteria) this;
        }

        public Criteria andGroupIdNotBetween(Long value1, Long value2) {
            addCriterion("group_id not between", value1, value2, "groupId");
            return (Criteria) this;
        }

        /**
         * Tests this column alone. Combining it with a handle_start_time condition in the same
         * group needs a second chained call.
         */
        public Criteria andHandleFinishTimeIsNull() {
            addCriterion("handle_finish_time is null");
            return (Criteria) this;
        }

        public Criteria andHandleFinishTimeIsNotNull() {
            addCriterion("handle_finish_time is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on the finish time; the Date is stored by reference.
         */
        public Criteria andHandleFinishTimeEqualTo(Date value) {
            addCriterion("handle_finish_time =", value, "handleFinishTime");
            return (Criteria) this;
        }

        public Criteria andHandleFinishTimeNotEqualTo(Date value) {
            addCriterion("handle_finish_time <>", value, "handleFinishTime");
            return (Criteria) this;
        }

        /**
         * Strictly after the given time; a finish time equal to it does not qualify.
         */
        public Criteria andHandleFinishTimeGreaterThan(Date value) {
            addCriterion("handle_finish_time >", value, "handleFinishTime");
            return (Criteria) this;
        }

        public Criteria andHandleFinishTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("handle_finish_time >=", value, "handleFinishTime");
            return (Criteria) this;
        }

        /**
         * Strictly before the given time; pair it with a greater-than call on the same group to
         * bound both sides.
         */
        public Criteria andHandleFinishTimeLessThan(Date value) {
            addCriterion("handle_finish_time <", value, "handleFinishTime");
            return (Criteria) this;
        }

        public Criteria andHandleFinishTimeLessThanOrEqualTo(Date value) {
            addCriterion("handle_finish_time <=", value, "handleFinishTime");
            return (Criteria) this;
        }

        public Criteria andHandleFinishTimeIn(List<Date> values) {
            addCriterion("handle_finish_time in", values, "handleFinishTime");
            return (Criteria) this;
        }

        public Criteria andHandleFinishTimeNotIn(List<Date> values) {
            addCriterion("handle_finish_time not in", values, "handleFinishTime");
            return (Criteria) this;
        }

        /**
         * Inclusive on both ends; both Dates must be non-null.
         */
        public Criteria andHandleFinishTimeBetween(Date value1, Date value2) {
            addCriterion("handle_finish_time between", value1, value2, "handleFinishTime");
            return (Criteria) this;
        }

        public Criteria andHandleFinishTimeNotBetween(Date value1, Date value2) {
            addCriterion("handle_finish_time not between", value1, value2, "handleFinishTime");
            return (Criteria) this;
        }

        /**
         * The message column is text, so it has like and not-like builders in addition to the
         * common ones.
         */
        public Criteria andHandleResultMsgIsNull() {
            addCriterion("handle_result_msg is null");
            return (Criteria) this;
        }

        public Criteria andHandleResultMsgIsNotNull() {
            addCriterion("handle_result_msg is not null");
            return (Criteria) this;
        }

        /**
         * Exact full-text match on the message as given.
         */
        public Criteria andHandleResultMsgEqualTo(String value) {
            addCriterion("handle_result_msg =", value, "handleResultMsg");
            return (Criteria) this;
        }

        public Criteria andHandleResultMsgNotEqualTo(String value) {
            addCriterion("handle_result_msg <>", value, "handleResultMsg");
            return (Criteria) this;
        }

        public Criteria andHandleResultMsgGreaterThan(String value) {
            addCriterion("handle_result_msg >", value, "handleResultMsg");
            return (Criteria) this;
        }

        public Criteria andHandleResultMsgGreaterThanOrEqualTo(String value) {
            addCriterion("handle_result_msg >=", value, "handleResultMsg");
            return (Criteria) this;
        }

        public Criteria andHandleResultMsgLessThan(String value) {
            addCriterion("handle_result_msg <", value, "handleResultMsg");
            return (Criteria) this;
        }

        public Criteria andHandleResultMsgLessThanOrEqualTo(String value) {
            addCriterion("handle_result_msg <=", value, "handleResultMsg");
            return (Criteria) this;
        }

        /**
         * Useful for finding a fragment inside a message only if the caller wraps it, as in
         * "%timeout%"; the value is not changed here.
         */
        public Criteria andHandleResultMsgLike(String value) {
            addCriterion("handle_result_msg like", value, "handleResultMsg");
            return (Criteria) this;
        }

        /**
         * Excludes rows whose message matches the pattern. The pattern is taken as given, so the
         * caller adds any wildcards.
         */
        public Criteria andHandleResultMsgNotLike(String value) {
            addCriterion("handle_result_msg not like", value, "handleResultMsg");
            return (Criteria) this;
        }

        /**
         * Exact messages only; each list entry must equal the whole stored text.
         */
        public Criteria andHandleResultMsgIn(List<String> values) {
            addCriterion("handle_result_msg in", values, "handleResultMsg");
            return (Criteria) this;
        }

        public Criteria andHandleResultMsgNotIn(List<String> values) {
            addCriterion("handle_result_msg not in", values, "handleResultMsg");
            return (Criteria) this;
        }

        /**
         * A text range in string order; both bounds must be non-null.
         */
        public Criteria andHandleResultMsgBetween(String value1, String value2) {
            addCriterion("handle_result_msg between", value1, value2, "handleResultMsg");
            return (Criteria) this;
        }

        public Criteria andHandleResultMsgNotBetween(String value1, String value2) {
            addCriterion("handle_result_msg not between", value1, value2, "handleResultMsg");
            return (Criteria) this;
        }

        /**
         * Start times behave like the other Date columns: strict and inclusive comparisons, lists
         * and ranges.
         */
        public Criteria andHandleStartTimeIsNull() {
            addCriterion("handle_start_time is null");
            return (Criteria) this;
        }

        public Criteria andHandleStartTimeIsNotNull() {
            addCriterion("handle_start_time is not null");
            return (Criteria) this;
        }

        /**
         * Exact equality with the given Date; it is stored by reference.
         */
        public Criteria andHandleStartTimeEqualTo(Date value) {
            addCriterion("handle_start_time =", value, "handleStartTime");
            return (Criteria) this;
        }

        public Criteria andHandleStartTimeNotEqualTo(Date value) {
            addCriterion("handle_start_time <>", value, "handleStartTime");
            return (Criteria) this;
        }

        /**
         * Strictly later start times only.
         */
        public Criteria andHandleStartTimeGreaterThan(Date value) {
            addCriterion("handle_start_time >", value, "handleStartTime");
            return (Criteria) this;
        }

        public Criteria andHandleStartTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("handle_start_time >=", value, "handleStartTime");
            return (Criteria) this;
        }

        public Criteria andHandleStartTimeLessThan(Date value) {
            addCriterion("handle_start_time <", value, "handleStartTime");
            return (Criteria) this;
        }

        public Criteria andHandleStartTimeLessThanOrEqualTo(Date value) {
            addCriterion("handle_start_time <=", value, "handleStartTime");
            return (Criteria) this;
        }

        /**
         * Matches any of the listed Dates exactly; an empty list is accepted.
         */
        public Criteria andHandleStartTimeIn(List<Date> values) {
            addCriterion("handle_start_time in", values, "handleStartTime");
            return (Criteria) this;
        }

        public Criteria andHandleStartTimeNotIn(List<Date> values) {
            addCriterion("handle_start_time not in", values, "handleStartTime");
            return (Criteria) this;
        }

        /**
         * Inclusive range over start times; the bounds are stored in call order.
         */
        public Criteria andHandleStartTimeBetween(Date value1, Date value2) {
            addCriterion("handle_start_time between", value1, value2, "handleStartTime");
            return (Criteria) this;
        }

        public Criteria andHandleStartTimeNotBetween(Date value1, Date value2) {
            addCriterion("handle_start_time not between", value1, value2, "handleStartTime");
            return (Criteria) this;
        }

        /**
         * Finds rows whose status was never set; status codes are not defined in this class.
         */
        public Criteria andHandleStatusIsNull() {
            addCriterion("handle_status is null");
            return (Criteria) this;
        }

        public Criteria andHandleStatusIsNotNull() {
            addCriterion("handle_status is not null");
            return (Criteria) this;
        }

        /**
         * Status codes are plain Integers and this class names none of them; a null throws.
         */
        public Criteria andHandleStatusEqualTo(Integer value) {
            addCriterion("handle_status =", value, "handleStatus");
            return (Criteria) this;
        }

        public Criteria andHandleStatusNotEqualTo(Integer value) {
            addCriterion("handle_status <>", value, "handleStatus");
            return (Criteria) this;
        }

        /**
         * A numeric comparison on the code; it is meaningful only if the codes are ordered, which
         * this class does not define.
         */
        public Criteria andHandleStatusGreaterThan(Integer value) {
            addCriterion("handle_status >", value, "handleStatus");
            return (Criteria) this;
        }

        public Criteria andHandleStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("handle_status >=", value, "handleStatus");
            return (Criteria) this;
        }

        public Criteria andHandleStatusLessThan(Integer value) {
            addCriterion("handle_status <", value, "handleStatus");
            return (Criteria) this;
        }

        public Criteria andHandleStatusLessThanOrEqualTo(Integer value) {
            addCriterion("handle_status <=", value, "handleStatus");
            return (Criteria) this;
        }

        /**
         * Several states can be selected at once. A list of two codes stores one list condition,
         * not two separate conditions.
         */
        public Criteria andHandleStatusIn(List<Integer> values) {
            addCriterion("handle_status in", values, "handleStatus");
            return (Criteria) this;
        }

        /**
         * Excludes the listed codes. Rows whose status is null are not matched by not in under
         * standard SQL.
         */
        public Criteria andHandleStatusNotIn(List<Integer> values) {
            addCriterion("handle_status not in", values, "handleStatus");
            return (Criteria) this;
        }

        public Criteria andHandleStatusBetween(Integer value1, Integer value2) {
            addCriterion("handle_status between", value1, value2, "handleStatus");
            return (Criteria) this;
        }

        /**
         * Stores both bounds and sets betweenValue; only the fragment text separates it from the
         * between builder.
         */
        public Criteria andHandleStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("handle_status not between", value1, value2, "handleStatus");
            return (Criteria) this;
        }

        /**
         * report_type is an Integer code, null when unset, with no named values here.
         */
        public Criteria andReportTypeIsNull() {
            addCriterion("report_type is null");
            return (Criteria) this;
        }

        public Criteria andReportTypeIsNotNull() {
            addCriterion("report_type is not null");
            return (Criteria) this;
        }

        /**
         * Exact code match; a null throws with the message naming reportType.
         */
        public Criteria andReportTypeEqualTo(Integer value) {
            addCriterion("report_type =", value, "reportType");
            return (Criteria) this;
        }

        public Criteria andReportTypeNotEqualTo(Integer value) {
            addCriterion("report_type <>", value, "reportType");
            return (Criteria) this;
        }

        public Criteria andReportTypeGreaterThan(Integer value) {
            addCriterion("report_type >", value, "reportType");
            return (Criteria) this;
        }

        public Criteria andReportTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("report_type >=", value, "reportType");
            return (Criteria) this;
        }

        public Criteria andReportTypeLessThan(Integer value) {
            addCriterion("report_type <", value, "reportType");
            return (Criteria) this;
        }

        public Criteria andReportTypeLessThanOrEqualTo(Integer value) {
            addCriterion("report_type <=", value, "reportType");
            return (Criteria) this;
        }

        /**
         * A List of Integer codes kept by reference.
         */
        public Criteria andReportTypeIn(List<Integer> values) {
            addCriterion("report_type in", values, "reportType");
            return (Criteria) this;
        }

        public Criteria andReportTypeNotIn(List<Integer> values) {
            addCriterion("report_type not in", values, "reportType");
            return (Criteria) this;
        }

        /**
         * Both codes required; the range is inclusive under SQL between.
         */
        public Criteria andReportTypeBetween(Integer value1, Integer value2) {
            addCriterion("report_type between", value1, value2, "reportType");
            return (Criteria) this;
        }

        public Criteria andReportTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("report_type not between", value1, value2, "reportType");
            return (Criteria) this;
        }

        /**
         * Update times use the same Date handling as create_time.
         */
        public Criteria andUpdateTimeIsNull() {
            addCriterion("update_time is null");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeIsNotNull() {
            addCriterion("update_time is not null");
            return (Criteria) this;
        }

        /**
         * Exact equality; the Date is stored by reference, not copied.
         */
        public Criteria andUpdateTimeEqualTo(Date value) {
            addCriterion("update_time =", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotEqualTo(Date value) {
            addCriterion("update_time <>", value, "updateTime");
            return (Criteria) this;
        }

        /**
         * Strictly after the given time; useful for picking up rows changed since a checkpoint.
         */
        public Criteria andUpdateTimeGreaterThan(Date value) {
            addCriterion("update_time >", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("update_time >=", value, "updateTime");
            return (Criteria) this;
        }

        /**
         * Strictly before the given time.
         */
        public Criteria andUpdateTimeLessThan(Date value) {
            addCriterion("update_time <", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeLessThanOrEqualTo(Date value) {
            addCriterion("update_time <=", value, "updateTime");
            return (Criteria) this;
        }

        /**
         * Any of the listed update times exactly.
         */
        public Criteria andUpdateTimeIn(List<Date> values) {
            addCriterion("update_time in", values, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotIn(List<Date> values) {
            addCriterion("update_time not in", values, "updateTime");
            return (Criteria) this;
        }

        /**
         * Inclusive time window; both ends must be non-null.
         */
        public Criteria andUpdateTimeBetween(Date value1, Date value2) {
            addCriterion("update_time between", value1, value2, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotBetween(Date value1, Date value2) {
            addCriterion("update_time not between", value1, value2, "updateTime");
            return (Criteria) this;
        }

        /**
         * The updater's ID is a Long, and it is separate from update_user_name.
         */
        public Criteria andUpdateUserIsNull() {
            addCriterion("update_user is null");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIsNotNull() {
            addCriterion("update_user is not null");
            return (Criteria) this;
        }

        /**
         * Matches one updater ID; a null throws.
         */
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

        /**
         * A List of Long updater IDs; only the list reference is null-checked.
         */
        public Criteria andUpdateUserIn(List<Long> values) {
            addCriterion("update_user in", values, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNotIn(List<Long> values) {
            addCriterion("update_user not in", values, "updateUser");
            return (Criteria) this;
        }

        /**
         * An inclusive ID range, stored in the order given.
         */
        public Criteria andUpdateUserBetween(Long value1, Long value2) {
            addCriterion("update_user between", value1, value2, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNotBetween(Long value1, Long value2) {
            addCriterion("update_user not between", value1, value2, "updateUser");
            return (Criteria) this;
        }

        /**
         * Tests the name column only, independent of update_user.
         */
        public Criteria andUpdateUserNameIsNull() {
            addCriterion("update_user_name is null");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameIsNotNull() {
            addCriterion("update_user_name is not null");
            return (Criteria) this;
        }

        /**
         * Exact name match, with no case change here.
         */
        public Criteria andUpdateUserNameEqualTo(String value) {
            addCriterion("update_user_name =", value, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameNotEqualTo(String value) {
            addCriterion("update_user_name <>", value, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameGreaterThan(String value) {
            addCriterion("update_user_name >", value, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameGreaterThanOrEqualTo(String value) {
            addCriterion("update_user_name >=", value, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameLessThan(String value) {
            addCriterion("update_user_name <", value, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameLessThanOrEqualTo(String value) {
            addCriterion("update_user_name <=", value, "updateUserName");
            return (Criteria) this;
        }

        /**
         * The caller supplies any % or _ wildcards; the value is stored unchanged.
         */
        public Criteria andUpdateUserNameLike(String value) {
            addCriterion("update_user_name like", value, "updateUserName");
            return (Criteria) this;
        }

        /**
         * Not-like with the same value handling as like.
         */
        public Criteria andUpdateUserNameNotLike(String value) {
            addCriterion("update_user_name not like", value, "updateUserName");
            return (Criteria) this;
        }

        /**
         * A list of exact names.
         */
        public Criteria andUpdateUserNameIn(List<String> values) {
            addCriterion("update_user_name in", values, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameNotIn(List<String> values) {
            addCriterion("update_user_name not in", values, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameBetween(String value1, String value2) {
            addCriterion("update_user_name between", value1, value2, "updateUserName");
            return (Criteria) this;
        }

        /**
         * The last builder of the group. No builders exist for import_json_data, so this class
         * cannot filter on that column.
         */
        public Criteria andUpdateUserNameNotBetween(String value1, String value2) {
            addCriterion("update_user_name not between", value1, value2, "updateUserName");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type returned by every builder. Its protected constructor means code
     * outside this package and its subclasses gets groups through createCriteria() or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition: the fragment text, up to two values, and four flags. Each constructor
     * sets exactly one flag, which tells a reader how many values to bind.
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
         * Always null on the paths used by addCriterion; only direct callers of the type-handler
         * constructors can set it.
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
         * Sets noValue only, leaving value and secondValue null; used for the is-null and
         * is-not-null fragments.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Classifies the value by its runtime type. A List of any element type sets listValue, and
         * any other object sets singleValue; for example, a Long 5 is single, while a list of two
         * Longs is a list.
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
         * The null argument selects the String type-handler overload, because String is more
         * specific than Object, so the between constructor is never reached this way.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets betweenValue and keeps the bounds as passed, so value is the lower bound only when
         * the caller ordered them that way.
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
         * Two-bound form without a type handler; it is the one used by the between and not-between
         * builders.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
