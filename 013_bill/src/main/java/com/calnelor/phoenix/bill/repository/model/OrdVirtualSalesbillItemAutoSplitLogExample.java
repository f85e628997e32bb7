/*
 * Builds a query filter over the columns id, create_time, group_type, process_flag, source_id,
 * source_property, status, target_id and update_time, together with ordering, distinct, limit and
 * offset settings. A caller gets a Criteria from createCriteria or or() and chains the and-named
 * builder methods on it; each call appends one Criterion holding a SQL condition fragment and its
 * operands. The and-named methods add to a single Criteria, while or() starts a new Criteria in
 * oredCriteria, so the filter is a list of groups of conditions. Every Criterion records which of
 * four shapes it has (no value, single value, list, or between pair), so code reading it knows
 * which operand fields apply. All state lives in unsynchronized ArrayLists and plain fields that
 * are changed in place.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrdVirtualSalesbillItemAutoSplitLogExample {
    /**
     * Raw text for the ordering part of the query, stored as given with no checks; null means no
     * ordering was set, and clear() puts it back to null.
     */
    protected String orderByClause;

    /**
     * Requests that duplicate rows be dropped; false by default and false again after clear().
     */
    protected boolean distinct;

    /**
     * Groups of conditions, one Criteria per group; created empty by the constructor and never
     * replaced, so anyone holding the list returned by getOredCriteria sees later additions.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Maximum row count to request; null means none was set, and clear() leaves it unchanged.
     */
    protected Integer limit;

    /**
     * Number of rows to skip before the first returned row; null when unset, and changed only
     * through setOffset.
     */
    protected Integer offset;

    /**
     * Starts with no groups, so the first createCriteria call registers the Criteria it returns.
     */
    public OrdVirtualSalesbillItemAutoSplitLogExample() {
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
     * Returns the live list rather than a copy, so changes made through it alter this filter.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group as it is, with no check for null or for a group already present, so
     * adding the same Criteria twice lists it twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always appends a fresh group and returns it, so conditions chained on the result form a new
     * group; for example, createCriteria().andIdEqualTo(1L) followed by or().andIdEqualTo(2L)
     * leaves oredCriteria holding two groups of one condition each.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only when the list is empty. The first call on a fresh filter adds
     * it, but a second call returns a Criteria that is not in oredCriteria, so conditions chained
     * on it are held only by the caller unless it is passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The one place where groups are built; createCriteria and or() both go through it, and
     * because it always returns a Criteria, the (Criteria) casts in GeneratedCriteria hold for
     * those groups.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Resets the groups, the ordering and the distinct flag so the object can be reused; limit and
     * offset keep their values, so a reused filter still carries any paging set earlier.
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
     * Holds the conditions of one group together with a builder method for each column and
     * operator. It is abstract with a protected constructor, so instances come through the
     * Criteria subclass. Every builder appends one Criterion and returns this cast to Criteria, so
     * calls can be chained.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions in the order the builder methods were called; duplicates are kept.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added; for example, the group that
         * createCriteria returns reports false until a builder is chained on it.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same live list as getCriteria.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for conditions with no operand, such as the is null and is not null checks; a null
         * condition is rejected at once with a RuntimeException.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Rejects a null operand with a RuntimeException whose message names the property, so
         * andIdEqualTo(null) fails with a message naming id. The property name is used only in
         * that message, because the two-argument Criterion constructor stores no type handler. A
         * List operand is accepted even when it is empty.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null; if either is null the exception is thrown before anything
         * is added, so a failed call leaves the group unchanged. The bounds are kept in the order
         * given and are not swapped when the first is larger.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * Each condition string is a SQL fragment with the column name and operator; the operand
         * is kept separately in the Criterion and is never concatenated into the text.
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
         * Single-operand builders grow the group by one condition per call, so calling this twice
         * with 5L and 7L keeps both conditions rather than replacing the first.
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
         * The whole list is stored as one operand and marked as a list value; an empty list passes
         * the null check and is kept as it is.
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
         * Between builders store value1 as the lower and value2 as the upper bound, so
         * andIdBetween(10L, 20L) keeps 10 as value and 20 as secondValue.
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
         * The create_time builders follow the id pattern with Date operands; each Date object is
         * stored as passed, so changing it after the call changes the stored condition.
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

        public Criteria andCreateTimeBetween(Date value1, Date value2) {
            addCriterion("create_time between", value1, value2, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotBetween(Date value1, Date value2) {
            addCriterion("create_time not between", value1, value2, "createTime");
            return (Criteria) this;
        }

        /**
         * The group_type builders take Integer operands, and the same null rules apply to each of
         * them.
         */
        public Criteria andGroupTypeIsNull() {
            addCriterion("group_type is null");
            return (Criteria) this;
        }

        public Criteria andGroupTypeIsNotNull() {
            addCriterion("group_type is not null");
            return (Criteria) this;
        }

        public Criteria andGroupTypeEqualTo(Integer value) {
            addCriterion("group_type =", value, "groupType");
            return (Criteria) this;
        }

        public Criteria andGroupTypeNotEqualTo(Integer value) {
            addCriterion("group_type <>", value, "groupType");
            return (Criteria) this;
        }

        public Criteria andGroupTypeGreaterThan(Integer value) {
            addCriterion("group_type >", value, "groupType");
            return (Criteria) this;
        }

        public Criteria andGroupTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("group_type >=", value, "groupType");
            return (Criteria) this;
        }

        public Criteria andGroupTypeLessThan(Integer value) {
            addCriterion("group_type <", value, "groupType");
            return (Criteria) this;
        }

        public Criteria andGroupTypeLessThanOrEqualTo(Integer value) {
            addCriterion("group_type <=", value, "groupType");
            return (Criteria) this;
        }

        public Criteria andGroupTypeIn(List<Integer> values) {
            addCriterion("group_type in", values, "groupType");
            return (Criteria) this;
        }

        public Criteria andGroupTypeNotIn(List<Integer> values) {
            addCriterion("group_type not in", values, "groupType");
            return (Criteria) this;
        }

        public Criteria andGroupTypeBetween(Integer value1, Integer value2) {
            addCriterion("group_type between", value1, value2, "groupType");
            return (Criteria) this;
        }

        public Criteria andGroupTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("group_type not between", value1, value2, "groupType");
            return (Criteria) this;
        }

        /**
         * The process_flag builders mirror the group_type set, with one method per operator.
         */
        public Criteria andProcessFlagIsNull() {
            addCriterion("process_flag is null");
            return (Criteria) this;
        }

        public Criteria andProcessFlagIsNotNull() {
            addCriterion("process_flag is not null");
            return (Criteria) this;
        }

        public Criteria andProcessFlagEqualTo(Integer value) {
            addCriterion("process_flag =", value, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagNotEqualTo(Integer value) {
            addCriterion("process_flag <>", value, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagGreaterThan(Integer value) {
            addCriterion("process_flag >", value, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagGreaterThanOrEqualTo(Integer value) {
            addCriterion("process_flag >=", value, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagLessThan(Integer value) {
            addCriterion("process_flag <", value, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagLessThanOrEqualTo(Integer value) {
            addCriterion("process_flag <=", value, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagIn(List<Integer> values) {
            addCriterion("process_flag in", values, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagNotIn(List<Integer> values) {
            addCriterion("process_flag not in", values, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagBetween(Integer value1, Integer value2) {
            addCriterion("process_flag between", value1, value2, "processFlag");
            return (Criteria) this;
        }

        public Criteria andProcessFlagNotBetween(Integer value1, Integer value2) {
            addCriterion("process_flag not between", value1, value2, "processFlag");
            return (Criteria) this;
        }

        /**
         * The source_id builders take Long operands, as the id set does.
         */
        public Criteria andSourceIdIsNull() {
            addCriterion("source_id is null");
            return (Criteria) this;
        }

        public Criteria andSourceIdIsNotNull() {
            addCriterion("source_id is not null");
            return (Criteria) this;
        }

        public Criteria andSourceIdEqualTo(Long value) {
            addCriterion("source_id =", value, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdNotEqualTo(Long value) {
            addCriterion("source_id <>", value, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdGreaterThan(Long value) {
            addCriterion("source_id >", value, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdGreaterThanOrEqualTo(Long value) {
            addCriterion("source_id >=", value, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdLessThan(Long value) {
            addCriterion("source_id <", value, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdLessThanOrEqualTo(Long value) {
            addCriterion("source_id <=", value, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdIn(List<Long> values) {
            addCriterion("source_id in", values, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdNotIn(List<Long> values) {
            addCriterion("source_id not in", values, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdBetween(Long value1, Long value2) {
            addCriterion("source_id between", value1, value2, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdNotBetween(Long value1, Long value2) {
            addCriterion("source_id not between", value1, value2, "sourceId");
            return (Criteria) this;
        }

        /**
         * source_property is the only String column, and so the only one with like and not like
         * builders.
         */
        public Criteria andSourcePropertyIsNull() {
            addCriterion("source_property is null");
            return (Criteria) this;
        }

        public Criteria andSourcePropertyIsNotNull() {
            addCriterion("source_property is not null");
            return (Criteria) this;
        }

        public Criteria andSourcePropertyEqualTo(String value) {
            addCriterion("source_property =", value, "sourceProperty");
            return (Criteria) this;
        }

        public Criteria andSourcePropertyNotEqualTo(String value) {
            addCriterion("source_property <>", value, "sourceProperty");
            return (Criteria) this;
        }

        public Criteria andSourcePropertyGreaterThan(String value) {
            addCriterion("source_property >", value, "sourceProperty");
            return (Criteria) this;
        }

        public Criteria andSourcePropertyGreaterThanOrEqualTo(String value) {
            addCriterion("source_property >=", value, "sourceProperty");
            return (Criteria) this;
        }

        public Criteria andSourcePropertyLessThan(String value) {
            addCriterion("source_property <", value, "sourceProperty");
            return (Criteria) this;
        }

        public Criteria andSourcePropertyLessThanOrEqualTo(String value) {
            addCriterion("source_property <=", value, "sourceProperty");
            return (Criteria) this;
        }

        /**
         * The pattern is stored as given and no wildcards are added, so a caller who wants a
         * substring match must include them, for example by passing %abc%.
         */
        public Criteria andSourcePropertyLike(String value) {
            addCriterion("source_property like", value, "sourceProperty");
            return (Criteria) this;
        }

        public Criteria andSourcePropertyNotLike(String value) {
            addCriterion("source_property not like", value, "sourceProperty");
            return (Criteria) this;
        }

        public Criteria andSourcePropertyIn(List<String> values) {
            addCriterion("source_property in", values, "sourceProperty");
            return (Criteria) this;
        }

        public Criteria andSourcePropertyNotIn(List<String> values) {
            addCriterion("source_property not in", values, "sourceProperty");
            return (Criteria) this;
        }

        public Criteria andSourcePropertyBetween(String value1, String value2) {
            addCriterion("source_property between", value1, value2, "sourceProperty");
            return (Criteria) this;
        }

        public Criteria andSourcePropertyNotBetween(String value1, String value2) {
            addCriterion("source_property not between", value1, value2, "sourceProperty");
            return (Criteria) this;
        }

        /**
         * The column name is wrapped in backticks, which is MySQL's identifier quoting, so it is
         * read as a column name; every status builder uses the same quoted form.
         */
        public Criteria andStatusIsNull() {
            addCriterion("`status` is null");
            return (Criteria) this;
        }

        public Criteria andStatusIsNotNull() {
            addCriterion("`status` is not null");
            return (Criteria) this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("`status` =", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotEqualTo(Integer value) {
            addCriterion("`status` <>", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusGreaterThan(Integer value) {
            addCriterion("`status` >", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("`status` >=", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusLessThan(Integer value) {
            addCriterion("`status` <", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusLessThanOrEqualTo(Integer value) {
            addCriterion("`status` <=", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusIn(List<Integer> values) {
            addCriterion("`status` in", values, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotIn(List<Integer> values) {
            addCriterion("`status` not in", values, "status");
            return (Criteria) this;
        }

        public Criteria andStatusBetween(Integer value1, Integer value2) {
            addCriterion("`status` between", value1, value2, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("`status` not between", value1, value2, "status");
            return (Criteria) this;
        }

        /**
         * The target_id builders take Long operands, as the source_id set does.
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
         * The update_time builders repeat the create_time set for the second Date column.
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

        public Criteria andUpdateTimeNotBetween(Date value1, Date value2) {
            addCriterion("update_time not between", value1, value2, "updateTime");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type that callers receive; its constructor is protected, so code outside
     * this package gets instances from createCriteria or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition with up to two operands; each constructor sets exactly one of noValue,
     * singleValue, listValue and betweenValue, which tells a reader which operand fields apply.
     */
    public static class Criterion {
        private String condition;

        /**
         * The first operand: the single value, the whole list, or the lower bound of a between;
         * null for conditions with no operand.
         */
        private Object value;

        /**
         * The upper bound of a between; set only by the between constructors.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * No addCriterion path passes a handler, so this stays null for every condition those
         * methods create.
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
         * For operand-free conditions, value and secondValue stay null and only noValue is set.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Picks the shape by the operand's runtime type: any List, even an empty one, becomes a
         * list value, and anything else, arrays included, becomes a single value.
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
         * Delegates with a null type handler; this is the form the single-operand addCriterion
         * uses.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Marks a between pair without checking either bound, because the null checks are made
         * earlier in addCriterion.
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
         * Delegates with a null type handler; the two-bound addCriterion uses this form.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
