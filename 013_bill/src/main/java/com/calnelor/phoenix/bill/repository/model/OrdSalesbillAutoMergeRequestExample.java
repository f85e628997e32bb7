/*
 * Builds a query filter in memory. The example keeps a list of Criteria groups, and each group
 * keeps an ordered list of Criterion conditions, next to optional ordering, distinct, limit and
 * offset settings. A caller gets a group from createCriteria() or or(), then chains and...
 * methods; each one checks its arguments and appends one Criterion holding column-and-operator
 * text such as "group_id =", with any values kept apart from that text. The code that consumes the
 * filter reads getOredCriteria(), each group's getCriteria(), and each Criterion's flags and
 * values. None of the code shown runs a query; it only collects and returns state.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrdSalesbillAutoMergeRequestExample {
    /**
     * Kept exactly as passed in; this class never parses or changes it. Null, which is both the
     * default and what clear() sets, means no ordering is stored.
     */
    protected String orderByClause;

    /**
     * False by default, and clear() sets it back to false.
     */
    protected boolean distinct;

    /**
     * Created empty in the constructor and never replaced, so getOredCriteria() always returns
     * this same live list. Entries are whole Criteria groups in the order they were added, and
     * nothing removes duplicates.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Boxed, so null means unset. clear() leaves limit and offset alone: after setLimit(10),
     * setOffset(20) and then clear(), limit is still 10 and offset is still 20 until they are set
     * to null.
     */
    protected Integer limit;

    protected Integer offset;

    /**
     * Starts with no groups, so the first createCriteria() call on a new example registers the
     * group it returns.
     */
    public OrdSalesbillAutoMergeRequestExample() {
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
     * Returns the live list, not a copy, so adding to it or clearing it from outside changes this
     * example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group unchecked. Passing a group that is already present makes it appear
     * twice, and passing null adds a null entry.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Unlike createCriteria(), this always creates a new group and appends it, whatever the list
     * already holds.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only when the list is empty. On a new example the first call returns
     * the group at index 0. A second call still returns a fresh Criteria but does not add it, so
     * its conditions stay outside the example unless it is passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * Both createCriteria() and or() obtain groups here. A subclass that overrides this changes
     * what they build, but it must still return a Criteria, because every and... method casts this
     * to Criteria.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Empties the group list in place, so a list reference obtained earlier from getOredCriteria()
     * also becomes empty. Limit and offset are not reset.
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
     * Abstract with a protected constructor, so instances exist only through subclasses, and the
     * one declared here is Criteria. Every and... method appends one Criterion to the shared list
     * and returns this cast to Criteria, which makes calls chainable. Each column follows one
     * pattern: IsNull and IsNotNull carry no value, comparisons and Like carry one value, In and
     * NotIn carry a list, and Between and NotBetween carry two values. Only String columns get the
     * Like and NotLike forms.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Keeps insertion order and allows duplicates: calling andGroupIdEqualTo(5L) twice stores
         * two equal entries.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added. A group made by or() and never filled
         * reports false, yet it is still in the example's list.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * This method and getCriteria() both return the same live list, with no copy made.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used by the IsNull and IsNotNull methods. They pass constant text, so the null check
         * never fires on those paths.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * A null value throws a RuntimeException whose message uses the property name. For
         * example, andGroupIdEqualTo(null) throws "Value for groupId cannot be null". An empty
         * list is not null, so it passes and is stored. The property name appears only in that
         * message: the Criterion is built with the two-argument constructor, so its typeHandler
         * stays null.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * If either bound is null it throws, so andCreateTimeBetween(d, null) fails with "Between
         * values for createTime cannot be null". The two bounds are not compared or reordered;
         * value1 is always stored first and value2 second.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The condition string holds the column name, id, while the last argument to addCriterion
         * is the property name used only in error messages. For this column the two happen to be
         * the same.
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
         * Each comparison form stores one Long as a single-value Criterion. The operator text in
         * the condition, such as "id =" or "id <>", is the only thing that differs between these
         * methods.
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
         * The list reference itself is stored, so changing the list after this call changes the
         * condition. A null list throws, while an empty list is accepted and stored as a
         * list-valued Criterion.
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
         * Stores two bounds in one between-valued Criterion. andIdBetween(10L, 20L) gives value
         * 10, secondValue 20 and the condition "id between".
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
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
         * The same Date object is kept as the value, so changing that Date after the call changes
         * what this condition holds.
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

        /**
         * Each Date in the list is held by reference, in the list the caller passed.
         */
        public Criteria andCreateTimeIn(List<Date> values) {
            addCriterion("create_time in", values, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotIn(List<Date> values) {
            addCriterion("create_time not in", values, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeBetween(Date value1, Date value2) {
            addCriterion("create_time between", value1, value2, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotBetween(Date value1, Date value2) {
            addCriterion("create_time not between", value1, value2, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdIsNull() {
            addCriterion("create_user_id is null");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdIsNotNull() {
            addCriterion("create_user_id is not null");
            return (Criteria) this;
        }

        /**
         * Here the column text create_user_id differs from the property name createUserId. The
         * column goes into the condition, and the property appears only in null-value messages
         * such as "Value for createUserId cannot be null".
         */
        public Criteria andCreateUserIdEqualTo(Long value) {
            addCriterion("create_user_id =", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdNotEqualTo(Long value) {
            addCriterion("create_user_id <>", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdGreaterThan(Long value) {
            addCriterion("create_user_id >", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdGreaterThanOrEqualTo(Long value) {
            addCriterion("create_user_id >=", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdLessThan(Long value) {
            addCriterion("create_user_id <", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdLessThanOrEqualTo(Long value) {
            addCriterion("create_user_id <=", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdIn(List<Long> values) {
            addCriterion("create_user_id in", values, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdNotIn(List<Long> values) {
            addCriterion("create_user_id not in", values, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdBetween(Long value1, Long value2) {
            addCriterion("create_user_id between", value1, value2, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdNotBetween(Long value1, Long value2) {
            addCriterion("create_user_id not between", value1, value2, "createUserId");
            return (Criteria) this;
        }

        /**
         * data_oss_url is a String column, so its set adds Like and NotLike to the comparisons.
         */
        public Criteria andDataOssUrlIsNull() {
            addCriterion("data_oss_url is null");
            return (Criteria) this;
        }

        public Criteria andDataOssUrlIsNotNull() {
            addCriterion("data_oss_url is not null");
            return (Criteria) this;
        }

        /**
         * A String value is stored exactly as given, including an empty string, which passes the
         * null check.
         */
        public Criteria andDataOssUrlEqualTo(String value) {
            addCriterion("data_oss_url =", value, "dataOssUrl");
            return (Criteria) this;
        }

        public Criteria andDataOssUrlNotEqualTo(String value) {
            addCriterion("data_oss_url <>", value, "dataOssUrl");
            return (Criteria) this;
        }

        public Criteria andDataOssUrlGreaterThan(String value) {
            addCriterion("data_oss_url >", value, "dataOssUrl");
            return (Criteria) this;
        }

        public Criteria andDataOssUrlGreaterThanOrEqualTo(String value) {
            addCriterion("data_oss_url >=", value, "dataOssUrl");
            return (Criteria) this;
        }

        public Criteria andDataOssUrlLessThan(String value) {
            addCriterion("data_oss_url <", value, "dataOssUrl");
            return (Criteria) this;
        }

        public Criteria andDataOssUrlLessThanOrEqualTo(String value) {
            addCriterion("data_oss_url <=", value, "dataOssUrl");
            return (Criteria) this;
        }

        /**
         * No wildcard characters are added here. andDataOssUrlLike("abc") stores "abc", so any
         * pattern characters must already be in the value the caller passes.
         */
        public Criteria andDataOssUrlLike(String value) {
            addCriterion("data_oss_url like", value, "dataOssUrl");
            return (Criteria) this;
        }

        public Criteria andDataOssUrlNotLike(String value) {
            addCriterion("data_oss_url not like", value, "dataOssUrl");
            return (Criteria) this;
        }

        public Criteria andDataOssUrlIn(List<String> values) {
            addCriterion("data_oss_url in", values, "dataOssUrl");
            return (Criteria) this;
        }

        public Criteria andDataOssUrlNotIn(List<String> values) {
            addCriterion("data_oss_url not in", values, "dataOssUrl");
            return (Criteria) this;
        }

        /**
         * String bounds are stored as given, in the order passed, with no check that the first
         * sorts before the second.
         */
        public Criteria andDataOssUrlBetween(String value1, String value2) {
            addCriterion("data_oss_url between", value1, value2, "dataOssUrl");
            return (Criteria) this;
        }

        public Criteria andDataOssUrlNotBetween(String value1, String value2) {
            addCriterion("data_oss_url not between", value1, value2, "dataOssUrl");
            return (Criteria) this;
        }

        /**
         * group_id follows the same Long pattern as id and create_user_id, with groupId named in
         * error messages.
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

        /**
         * Passing a list of Long stores it as a list-valued Criterion, decided in Criterion by the
         * instanceof List check.
         */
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

        public Criteria andOperatorByIsNull() {
            addCriterion("operator_by is null");
            return (Criteria) this;
        }

        public Criteria andOperatorByIsNotNull() {
            addCriterion("operator_by is not null");
            return (Criteria) this;
        }

        /**
         * operator_by is a String column with the full set of forms, including Like and NotLike,
         * and operatorBy is named in messages.
         */
        public Criteria andOperatorByEqualTo(String value) {
            addCriterion("operator_by =", value, "operatorBy");
            return (Criteria) this;
        }

        public Criteria andOperatorByNotEqualTo(String value) {
            addCriterion("operator_by <>", value, "operatorBy");
            return (Criteria) this;
        }

        public Criteria andOperatorByGreaterThan(String value) {
            addCriterion("operator_by >", value, "operatorBy");
            return (Criteria) this;
        }

        public Criteria andOperatorByGreaterThanOrEqualTo(String value) {
            addCriterion("operator_by >=", value, "operatorBy");
            return (Criteria) this;
        }

        public Criteria andOperatorByLessThan(String value) {
            addCriterion("operator_by <", value, "operatorBy");
            return (Criteria) this;
        }

        public Criteria andOperatorByLessThanOrEqualTo(String value) {
            addCriterion("operator_by <=", value, "operatorBy");
            return (Criteria) this;
        }

        /**
         * The value passes through unchanged, so the caller includes any pattern characters it
         * needs.
         */
        public Criteria andOperatorByLike(String value) {
            addCriterion("operator_by like", value, "operatorBy");
            return (Criteria) this;
        }

        public Criteria andOperatorByNotLike(String value) {
            addCriterion("operator_by not like", value, "operatorBy");
            return (Criteria) this;
        }

        public Criteria andOperatorByIn(List<String> values) {
            addCriterion("operator_by in", values, "operatorBy");
            return (Criteria) this;
        }

        public Criteria andOperatorByNotIn(List<String> values) {
            addCriterion("operator_by not in", values, "operatorBy");
            return (Criteria) this;
        }

        public Criteria andOperatorByBetween(String value1, String value2) {
            addCriterion("operator_by between", value1, value2, "operatorBy");
            return (Criteria) this;
        }

        public Criteria andOperatorByNotBetween(String value1, String value2) {
            addCriterion("operator_by not between", value1, value2, "operatorBy");
            return (Criteria) this;
        }

        /**
         * process_remark follows the String pattern, with processRemark named in error messages.
         */
        public Criteria andProcessRemarkIsNull() {
            addCriterion("process_remark is null");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkIsNotNull() {
            addCriterion("process_remark is not null");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkEqualTo(String value) {
            addCriterion("process_remark =", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkNotEqualTo(String value) {
            addCriterion("process_remark <>", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkGreaterThan(String value) {
            addCriterion("process_remark >", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkGreaterThanOrEqualTo(String value) {
            addCriterion("process_remark >=", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkLessThan(String value) {
            addCriterion("process_remark <", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkLessThanOrEqualTo(String value) {
            addCriterion("process_remark <=", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkLike(String value) {
            addCriterion("process_remark like", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkNotLike(String value) {
            addCriterion("process_remark not like", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkIn(List<String> values) {
            addCriterion("process_remark in", values, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkNotIn(List<String> values) {
            addCriterion("process_remark not in", values, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkBetween(String value1, String value2) {
            addCriterion("process_remark between", value1, value2, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkNotBetween(String value1, String value2) {
            addCriterion("process_remark not between", value1, value2, "processRemark");
            return (Criteria) this;
        }

        /**
         * process_status is an Integer column, so it has no Like forms.
         */
        public Criteria andProcessStatusIsNull() {
            addCriterion("process_status is null");
            return (Criteria) this;
        }

        public Criteria andProcessStatusIsNotNull() {
            addCriterion("process_status is not null");
            return (Criteria) this;
        }

        public Criteria andProcessStatusEqualTo(Integer value) {
            addCriterion("process_status =", value, "processStatus");
            return (Criteria) this;
        }

        public Criteria andProcessStatusNotEqualTo(Integer value) {
            addCriterion("process_status <>", value, "processStatus");
            return (Criteria) this;
        }

        public Criteria andProcessStatusGreaterThan(Integer value) {
            addCriterion("process_status >", value, "processStatus");
            return (Criteria) this;
        }

        public Criteria andProcessStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("process_status >=", value, "processStatus");
            return (Criteria) this;
        }

        public Criteria andProcessStatusLessThan(Integer value) {
            addCriterion("process_status <", value, "processStatus");
            return (Criteria) this;
        }

        public Criteria andProcessStatusLessThanOrEqualTo(Integer value) {
            addCriterion("process_status <=", value, "processStatus");
            return (Criteria) this;
        }

        /**
         * andProcessStatusIn(Arrays.asList(1, 2)) stores one Criterion whose value is that
         * two-element list, with listValue true.
         */
        public Criteria andProcessStatusIn(List<Integer> values) {
            addCriterion("process_status in", values, "processStatus");
            return (Criteria) this;
        }

        public Criteria andProcessStatusNotIn(List<Integer> values) {
            addCriterion("process_status not in", values, "processStatus");
            return (Criteria) this;
        }

        /**
         * Both bounds must be non-null Integers. They are boxed values, so a primitive int passed
         * here is autoboxed before the null check.
         */
        public Criteria andProcessStatusBetween(Integer value1, Integer value2) {
            addCriterion("process_status between", value1, value2, "processStatus");
            return (Criteria) this;
        }

        public Criteria andProcessStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("process_status not between", value1, value2, "processStatus");
            return (Criteria) this;
        }

        /**
         * salesbill_no follows the String pattern, with salesbillNo named in error messages.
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
         * Like takes the value as is, so a caller matching by prefix supplies the pattern in the
         * argument.
         */
        public Criteria andSalesbillNoLike(String value) {
            addCriterion("salesbill_no like", value, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoNotLike(String value) {
            addCriterion("salesbill_no not like", value, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoIn(List<String> values) {
            addCriterion("salesbill_no in", values, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoNotIn(List<String> values) {
            addCriterion("salesbill_no not in", values, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoBetween(String value1, String value2) {
            addCriterion("salesbill_no between", value1, value2, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoNotBetween(String value1, String value2) {
            addCriterion("salesbill_no not between", value1, value2, "salesbillNo");
            return (Criteria) this;
        }

        /**
         * split_process_remark is a separate column from process_remark, so conditions on one
         * never touch the other.
         */
        public Criteria andSplitProcessRemarkIsNull() {
            addCriterion("split_process_remark is null");
            return (Criteria) this;
        }

        public Criteria andSplitProcessRemarkIsNotNull() {
            addCriterion("split_process_remark is not null");
            return (Criteria) this;
        }

        public Criteria andSplitProcessRemarkEqualTo(String value) {
            addCriterion("split_process_remark =", value, "splitProcessRemark");
            return (Criteria) this;
        }

        public Criteria andSplitProcessRemarkNotEqualTo(String value) {
            addCriterion("split_process_remark <>", value, "splitProcessRemark");
            return (Criteria) this;
        }

        public Criteria andSplitProcessRemarkGreaterThan(String value) {
            addCriterion("split_process_remark >", value, "splitProcessRemark");
            return (Criteria) this;
        }

        public Criteria andSplitProcessRemarkGreaterThanOrEqualTo(String value) {
            addCriterion("split_process_remark >=", value, "splitProcessRemark");
            return (Criteria) this;
        }

        public Criteria andSplitProcessRemarkLessThan(String value) {
            addCriterion("split_process_remark <", value, "splitProcessRemark");
            return (Criteria) this;
        }

        public Criteria andSplitProcessRemarkLessThanOrEqualTo(String value) {
            addCriterion("split_process_remark <=", value, "splitProcessRemark");
            return (Criteria) this;
        }

        public Criteria andSplitProcessRemarkLike(String value) {
            addCriterion("split_process_remark like", value, "splitProcessRemark");
            return (Criteria) this;
        }

        public Criteria andSplitProcessRemarkNotLike(String value) {
            addCriterion("split_process_remark not like", value, "splitProcessRemark");
            return (Criteria) this;
        }

        public Criteria andSplitProcessRemarkIn(List<String> values) {
            addCriterion("split_process_remark in", values, "splitProcessRemark");
            return (Criteria) this;
        }

        public Criteria andSplitProcessRemarkNotIn(List<String> values) {
            addCriterion("split_process_remark not in", values, "splitProcessRemark");
            return (Criteria) this;
        }

        public Criteria andSplitProcessRemarkBetween(String value1, String value2) {
            addCriterion("split_process_remark between", value1, value2, "splitProcessRemark");
            return (Criteria) this;
        }

        public Criteria andSplitProcessRemarkNotBetween(String value1, String value2) {
            addCriterion("split_process_remark not between", value1, value2, "splitProcessRemark");
            return (Criteria) this;
        }

        /**
         * split_process_status is a separate Integer column from process_status, with the same set
         * of forms.
         */
        public Criteria andSplitProcessStatusIsNull() {
            addCriterion("split_process_status is null");
            return (Criteria) this;
        }

        public Criteria andSplitProcessStatusIsNotNull() {
            addCriterion("split_process_status is not null");
            return (Criteria) this;
        }

        public Criteria andSplitProcessStatusEqualTo(Integer value) {
            addCriterion("split_process_status =", value, "splitProcessStatus");
            return (Criteria) this;
        }

        public Criteria andSplitProcessStatusNotEqualTo(Integer value) {
            addCriterion("split_process_status <>", value, "splitProcessStatus");
            return (Criteria) this;
        }

        public Criteria andSplitProcessStatusGreaterThan(Integer value) {
            addCriterion("split_process_status >", value, "splitProcessStatus");
            return (Criteria) this;
        }

        public Criteria andSplitProcessStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("split_process_status >=", value, "splitProcessStatus");
            return (Criteria) this;
        }

        public Criteria andSplitProcessStatusLessThan(Integer value) {
            addCriterion("split_process_status <", value, "splitProcessStatus");
            return (Criteria) this;
        }

        public Criteria andSplitProcessStatusLessThanOrEqualTo(Integer value) {
            addCriterion("split_process_status <=", value, "splitProcessStatus");
            return (Criteria) this;
        }

        public Criteria andSplitProcessStatusIn(List<Integer> values) {
            addCriterion("split_process_status in", values, "splitProcessStatus");
            return (Criteria) this;
        }

        public Criteria andSplitProcessStatusNotIn(List<Integer> values) {
            addCriterion("split_process_status not in", values, "splitProcessStatus");
            return (Criteria) this;
        }

        public Criteria andSplitProcessStatusBetween(Integer value1, Integer value2) {
            addCriterion("split_process_status between", value1, value2, "splitProcessStatus");
            return (Criteria) this;
        }

        public Criteria andSplitProcessStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("split_process_status not between", value1, value2, "splitProcessStatus");
            return (Criteria) this;
        }

        /**
         * split_task_id is a String column separate from task_id, with splitTaskId named in error
         * messages.
         */
        public Criteria andSplitTaskIdIsNull() {
            addCriterion("split_task_id is null");
            return (Criteria) this;
        }

        public Criteria andSplitTaskIdIsNotNull() {
            addCriterion("split_task_id is not null");
            return (Criteria) this;
        }

        public Criteria andSplitTaskIdEqualTo(String value) {
            addCriterion("split_task_id =", value, "splitTaskId");
            return (Criteria) this;
        }

        public Criteria andSplitTaskIdNotEqualTo(String value) {
            addCriterion("split_task_id <>", value, "splitTaskId");
            return (Criteria) this;
        }

        public Criteria andSplitTaskIdGreaterThan(String value) {
            addCriterion("split_task_id >", value, "splitTaskId");
            return (Criteria) this;
        }

        public Criteria andSplitTaskIdGreaterThanOrEqualTo(String value) {
            addCriterion("split_task_id >=", value, "splitTaskId");
            return (Criteria) this;
        }

        public Criteria andSplitTaskIdLessThan(String value) {
            addCriterion("split_task_id <", value, "splitTaskId");
            return (Criteria) this;
        }

        public Criteria andSplitTaskIdLessThanOrEqualTo(String value) {
            addCriterion("split_task_id <=", value, "splitTaskId");
            return (Criteria) this;
        }

        public Criteria andSplitTaskIdLike(String value) {
            addCriterion("split_task_id like", value, "splitTaskId");
            return (Criteria) this;
        }

        public Criteria andSplitTaskIdNotLike(String value) {
            addCriterion("split_task_id not like", value, "splitTaskId");
            return (Criteria) this;
        }

        public Criteria andSplitTaskIdIn(List<String> values) {
            addCriterion("split_task_id in", values, "splitTaskId");
            return (Criteria) this;
        }

        public Criteria andSplitTaskIdNotIn(List<String> values) {
            addCriterion("split_task_id not in", values, "splitTaskId");
            return (Criteria) this;
        }

        public Criteria andSplitTaskIdBetween(String value1, String value2) {
            addCriterion("split_task_id between", value1, value2, "splitTaskId");
            return (Criteria) this;
        }

        public Criteria andSplitTaskIdNotBetween(String value1, String value2) {
            addCriterion("split_task_id not between", value1, value2, "splitTaskId");
            return (Criteria) this;
        }

        /**
         * task_id follows the String pattern, with taskId named in error messages.
         */
        public Criteria andTaskIdIsNull() {
            addCriterion("task_id is null");
            return (Criteria) this;
        }

        public Criteria andTaskIdIsNotNull() {
            addCriterion("task_id is not null");
            return (Criteria) this;
        }

        public Criteria andTaskIdEqualTo(String value) {
            addCriterion("task_id =", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdNotEqualTo(String value) {
            addCriterion("task_id <>", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdGreaterThan(String value) {
            addCriterion("task_id >", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdGreaterThanOrEqualTo(String value) {
            addCriterion("task_id >=", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdLessThan(String value) {
            addCriterion("task_id <", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdLessThanOrEqualTo(String value) {
            addCriterion("task_id <=", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdLike(String value) {
            addCriterion("task_id like", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdNotLike(String value) {
            addCriterion("task_id not like", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdIn(List<String> values) {
            addCriterion("task_id in", values, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdNotIn(List<String> values) {
            addCriterion("task_id not in", values, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdBetween(String value1, String value2) {
            addCriterion("task_id between", value1, value2, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdNotBetween(String value1, String value2) {
            addCriterion("task_id not between", value1, value2, "taskId");
            return (Criteria) this;
        }

        /**
         * update_time is a Date column like create_time, and the Date reference is stored as
         * given.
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
         * andUpdateTimeBetween(a, b) stores a as value and b as secondValue in a between-valued
         * Criterion, and throws if either is null.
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
     * The concrete group type. Its constructor is protected, so code outside this package and its
     * subclasses gets instances only through createCriteria() or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition. Its fields are private and have getters but no setters, so after
     * construction nothing outside the class changes them. Each constructor path sets exactly one
     * of noValue, singleValue, listValue and betweenValue, and a reader picks how to use value and
     * secondValue from that flag.
     */
    public static class Criterion {
        /**
         * Column name plus operator, for example "task_id like". The values are kept in separate
         * fields, not joined into this text.
         */
        private String condition;

        private Object value;

        /**
         * Set only by the between constructors and null for the other three kinds.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Every Criterion built through GeneratedCriteria uses the two- or three-argument
         * delegating constructors, which pass null, so this is null for all of them.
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
         * The no-value form. It sets only noValue, leaving value and secondValue null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses the flag from the runtime type. Any List sets listValue; anything else, such as
         * a Date or a String, sets singleValue. A null value would set singleValue, but
         * GeneratedCriteria rejects null before it gets here.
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
         * Delegates with a null typeHandler.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets betweenValue without checking the bounds. The null checks happen earlier, in
         * GeneratedCriteria.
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
         * Delegates with a null typeHandler, and is used by every Between and NotBetween method.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
