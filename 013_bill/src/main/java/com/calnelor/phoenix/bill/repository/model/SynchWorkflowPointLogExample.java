/*
 * Builds a query filter for the workflow point log columns without writing whole statements: a
 * caller obtains a Criteria, chains column builders that each append one Criterion holding an SQL
 * condition fragment and its values, and the example keeps these Criteria as groups in
 * oredCriteria. The and/or naming marks conditions inside one group as joined by AND and separate
 * groups by OR; turning them into a statement is left to whatever reads the getters. Ordering,
 * distinct, limit and offset ride along as plain settings. Each Criterion's flags tell a reader
 * how many values to bind.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.util.ArrayList;
import java.util.List;

public class SynchWorkflowPointLogExample {
    /**
     * Stored exactly as passed. Null, the initial value and the value after clear(), means no
     * ordering was set.
     */
    protected String orderByClause;

    /**
     * Primitive, so it starts false, and clear() puts it back to false.
     */
    protected boolean distinct;

    /**
     * Each entry is one group of conditions. The list grows only through or(...) and the first
     * createCriteria() call and is emptied by clear(). The getter hands out this same list, so
     * changes made through it show here.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Boxed so that null can mean no limit or offset was set. Neither value is range-checked here,
     * and clear() leaves both untouched.
     */
    protected Integer limit;

    protected Integer offset;

    /**
     * Starting with an empty list is what makes createCriteria() store the first Criteria it
     * builds.
     */
    public SynchWorkflowPointLogExample() {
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
     * Appends the caller's Criteria as another group without checking it for null or for already
     * being present, so the same object can appear twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always creates and stores a new group, unlike createCriteria(). For example,
     * createCriteria() followed by or() leaves two groups, and the second stays empty until
     * conditions are chained onto the returned object.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Stores the new Criteria only when no group exists yet. On a fresh example the size is 0, so
     * the Criteria is added and returned. A later call, with size 1 or more, returns a Criteria
     * that is not in oredCriteria, so conditions chained onto it never reach the filter; or() is
     * the way to add further groups.
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single place where both or() and createCriteria() obtain a Criteria, so a subclass can
     * override it to supply its own.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Resets the groups, the ordering and the distinct flag so the object can be reused. Limit and
     * offset keep their values.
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
     * Holds one group's condition list and every per-column builder. Each builder appends exactly
     * one Criterion and returns this cast to Criteria, the only subclass declared here and the one
     * createCriteriaInternal() builds. That return lets calls chain, for example
     * createCriteria().andSortEqualTo(1).andTaskKeyEqualTo(k).
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions of this group, in the order their builders were called.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * False for a group with no conditions, such as the group a bare or() returns, so a reader
         * can tell such empty groups apart.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * This getter and getCriteria() return the same live list, not a copy.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * For conditions with no bound value, such as the is null checks. Only a null condition
         * string is refused, with a RuntimeException.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Rejects a null value with a RuntimeException naming the property, then stores the
         * condition and value. The property name serves only the message and is not passed on, so
         * the Criterion gets a null typeHandler. A List value passes this check even when it is
         * empty, and the Criterion constructor flags it as a list.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Range conditions need both ends. If either is null, a RuntimeException naming the
         * property is thrown and nothing is added. The values are stored in the order given, with
         * no check that the first is the lower.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The id column gets twelve builders, the same set as point_status, salesbill_id and sort.
         * For every column, the is null forms take no value, while all other forms reject null
         * input.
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
         * For example, andIdEqualTo(5L) appends a Criterion with condition "id =", value 5 and
         * singleValue true. Passing null instead throws "Value for id cannot be null".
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
         * The list travels as one Object value, so the Criterion marks it listValue rather than
         * singleValue. The same list object is kept, so changing it later changes this condition.
         * Only the list itself must be non-null; its elements are not checked.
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
         * For example, andIdBetween(1L, 10L) stores value 1 and secondValue 10 with betweenValue
         * true. andIdBetween(10L, 1L) is stored as given, without swapping.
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
         * point_status conditions take Integer values and name the property pointStatus, not the
         * column, in error messages.
         */
        public Criteria andPointStatusIsNull() {
            addCriterion("point_status is null");
            return (Criteria) this;
        }

        public Criteria andPointStatusIsNotNull() {
            addCriterion("point_status is not null");
            return (Criteria) this;
        }

        public Criteria andPointStatusEqualTo(Integer value) {
            addCriterion("point_status =", value, "pointStatus");
            return (Criteria) this;
        }

        public Criteria andPointStatusNotEqualTo(Integer value) {
            addCriterion("point_status <>", value, "pointStatus");
            return (Criteria) this;
        }

        public Criteria andPointStatusGreaterThan(Integer value) {
            addCriterion("point_status >", value, "pointStatus");
            return (Criteria) this;
        }

        public Criteria andPointStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("point_status >=", value, "pointStatus");
            return (Criteria) this;
        }

        public Criteria andPointStatusLessThan(Integer value) {
            addCriterion("point_status <", value, "pointStatus");
            return (Criteria) this;
        }

        public Criteria andPointStatusLessThanOrEqualTo(Integer value) {
            addCriterion("point_status <=", value, "pointStatus");
            return (Criteria) this;
        }

        public Criteria andPointStatusIn(List<Integer> values) {
            addCriterion("point_status in", values, "pointStatus");
            return (Criteria) this;
        }

        public Criteria andPointStatusNotIn(List<Integer> values) {
            addCriterion("point_status not in", values, "pointStatus");
            return (Criteria) this;
        }

        public Criteria andPointStatusBetween(Integer value1, Integer value2) {
            addCriterion("point_status between", value1, value2, "pointStatus");
            return (Criteria) this;
        }

        public Criteria andPointStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("point_status not between", value1, value2, "pointStatus");
            return (Criteria) this;
        }

        /**
         * salesbill_id takes Long values, like id, and its messages name salesbillId.
         */
        public Criteria andSalesbillIdIsNull() {
            addCriterion("salesbill_id is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdIsNotNull() {
            addCriterion("salesbill_id is not null");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdEqualTo(Long value) {
            addCriterion("salesbill_id =", value, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdNotEqualTo(Long value) {
            addCriterion("salesbill_id <>", value, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdGreaterThan(Long value) {
            addCriterion("salesbill_id >", value, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdGreaterThanOrEqualTo(Long value) {
            addCriterion("salesbill_id >=", value, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdLessThan(Long value) {
            addCriterion("salesbill_id <", value, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdLessThanOrEqualTo(Long value) {
            addCriterion("salesbill_id <=", value, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdIn(List<Long> values) {
            addCriterion("salesbill_id in", values, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdNotIn(List<Long> values) {
            addCriterion("salesbill_id not in", values, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdBetween(Long value1, Long value2) {
            addCriterion("salesbill_id between", value1, value2, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdNotBetween(Long value1, Long value2) {
            addCriterion("salesbill_id not between", value1, value2, "salesbillId");
            return (Criteria) this;
        }

        /**
         * salesbill_no, like the four task_ text columns below, adds Like and NotLike to the
         * twelve builders the numeric columns get, fourteen in all.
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
         * The pattern is stored exactly as passed. No wildcard characters are added here, so a
         * caller wanting a partial match must put them in the value.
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
         * sort is an Integer column, so it has no Like forms, and its greater and less builders
         * compare numbers.
         */
        public Criteria andSortIsNull() {
            addCriterion("sort is null");
            return (Criteria) this;
        }

        public Criteria andSortIsNotNull() {
            addCriterion("sort is not null");
            return (Criteria) this;
        }

        public Criteria andSortEqualTo(Integer value) {
            addCriterion("sort =", value, "sort");
            return (Criteria) this;
        }

        public Criteria andSortNotEqualTo(Integer value) {
            addCriterion("sort <>", value, "sort");
            return (Criteria) this;
        }

        public Criteria andSortGreaterThan(Integer value) {
            addCriterion("sort >", value, "sort");
            return (Criteria) this;
        }

        public Criteria andSortGreaterThanOrEqualTo(Integer value) {
            addCriterion("sort >=", value, "sort");
            return (Criteria) this;
        }

        public Criteria andSortLessThan(Integer value) {
            addCriterion("sort <", value, "sort");
            return (Criteria) this;
        }

        public Criteria andSortLessThanOrEqualTo(Integer value) {
            addCriterion("sort <=", value, "sort");
            return (Criteria) this;
        }

        public Criteria andSortIn(List<Integer> values) {
            addCriterion("sort in", values, "sort");
            return (Criteria) this;
        }

        public Criteria andSortNotIn(List<Integer> values) {
            addCriterion("sort not in", values, "sort");
            return (Criteria) this;
        }

        public Criteria andSortBetween(Integer value1, Integer value2) {
            addCriterion("sort between", value1, value2, "sort");
            return (Criteria) this;
        }

        public Criteria andSortNotBetween(Integer value1, Integer value2) {
            addCriterion("sort not between", value1, value2, "sort");
            return (Criteria) this;
        }

        /**
         * task_assignee, task_key, task_name and task_opinion all take String values and follow
         * the same fourteen-builder pattern as salesbill_no.
         */
        public Criteria andTaskAssigneeIsNull() {
            addCriterion("task_assignee is null");
            return (Criteria) this;
        }

        public Criteria andTaskAssigneeIsNotNull() {
            addCriterion("task_assignee is not null");
            return (Criteria) this;
        }

        public Criteria andTaskAssigneeEqualTo(String value) {
            addCriterion("task_assignee =", value, "taskAssignee");
            return (Criteria) this;
        }

        public Criteria andTaskAssigneeNotEqualTo(String value) {
            addCriterion("task_assignee <>", value, "taskAssignee");
            return (Criteria) this;
        }

        public Criteria andTaskAssigneeGreaterThan(String value) {
            addCriterion("task_assignee >", value, "taskAssignee");
            return (Criteria) this;
        }

        public Criteria andTaskAssigneeGreaterThanOrEqualTo(String value) {
            addCriterion("task_assignee >=", value, "taskAssignee");
            return (Criteria) this;
        }

        public Criteria andTaskAssigneeLessThan(String value) {
            addCriterion("task_assignee <", value, "taskAssignee");
            return (Criteria) this;
        }

        public Criteria andTaskAssigneeLessThanOrEqualTo(String value) {
            addCriterion("task_assignee <=", value, "taskAssignee");
            return (Criteria) this;
        }

        /**
         * As with salesbill_no, the value is the whole pattern. Under standard SQL LIKE, a value
         * with no wildcard matches only equal text.
         */
        public Criteria andTaskAssigneeLike(String value) {
            addCriterion("task_assignee like", value, "taskAssignee");
            return (Criteria) this;
        }

        public Criteria andTaskAssigneeNotLike(String value) {
            addCriterion("task_assignee not like", value, "taskAssignee");
            return (Criteria) this;
        }

        public Criteria andTaskAssigneeIn(List<String> values) {
            addCriterion("task_assignee in", values, "taskAssignee");
            return (Criteria) this;
        }

        public Criteria andTaskAssigneeNotIn(List<String> values) {
            addCriterion("task_assignee not in", values, "taskAssignee");
            return (Criteria) this;
        }

        /**
         * Ranges on text compare strings, so in character order "10" falls before "9".
         */
        public Criteria andTaskAssigneeBetween(String value1, String value2) {
            addCriterion("task_assignee between", value1, value2, "taskAssignee");
            return (Criteria) this;
        }

        public Criteria andTaskAssigneeNotBetween(String value1, String value2) {
            addCriterion("task_assignee not between", value1, value2, "taskAssignee");
            return (Criteria) this;
        }

        public Criteria andTaskKeyIsNull() {
            addCriterion("task_key is null");
            return (Criteria) this;
        }

        public Criteria andTaskKeyIsNotNull() {
            addCriterion("task_key is not null");
            return (Criteria) this;
        }

        public Criteria andTaskKeyEqualTo(String value) {
            addCriterion("task_key =", value, "taskKey");
            return (Criteria) this;
        }

        public Criteria andTaskKeyNotEqualTo(String value) {
            addCriterion("task_key <>", value, "taskKey");
            return (Criteria) this;
        }

        public Criteria andTaskKeyGreaterThan(String value) {
            addCriterion("task_key >", value, "taskKey");
            return (Criteria) this;
        }

        public Criteria andTaskKeyGreaterThanOrEqualTo(String value) {
            addCriterion("task_key >=", value, "taskKey");
            return (Criteria) this;
        }

        public Criteria andTaskKeyLessThan(String value) {
            addCriterion("task_key <", value, "taskKey");
            return (Criteria) this;
        }

        public Criteria andTaskKeyLessThanOrEqualTo(String value) {
            addCriterion("task_key <=", value, "taskKey");
            return (Criteria) this;
        }

        public Criteria andTaskKeyLike(String value) {
            addCriterion("task_key like", value, "taskKey");
            return (Criteria) this;
        }

        public Criteria andTaskKeyNotLike(String value) {
            addCriterion("task_key not like", value, "taskKey");
            return (Criteria) this;
        }

        /**
         * Only the list itself is null-checked; null elements inside it pass through.
         */
        public Criteria andTaskKeyIn(List<String> values) {
            addCriterion("task_key in", values, "taskKey");
            return (Criteria) this;
        }

        public Criteria andTaskKeyNotIn(List<String> values) {
            addCriterion("task_key not in", values, "taskKey");
            return (Criteria) this;
        }

        public Criteria andTaskKeyBetween(String value1, String value2) {
            addCriterion("task_key between", value1, value2, "taskKey");
            return (Criteria) this;
        }

        public Criteria andTaskKeyNotBetween(String value1, String value2) {
            addCriterion("task_key not between", value1, value2, "taskKey");
            return (Criteria) this;
        }

        public Criteria andTaskNameIsNull() {
            addCriterion("task_name is null");
            return (Criteria) this;
        }

        public Criteria andTaskNameIsNotNull() {
            addCriterion("task_name is not null");
            return (Criteria) this;
        }

        public Criteria andTaskNameEqualTo(String value) {
            addCriterion("task_name =", value, "taskName");
            return (Criteria) this;
        }

        public Criteria andTaskNameNotEqualTo(String value) {
            addCriterion("task_name <>", value, "taskName");
            return (Criteria) this;
        }

        public Criteria andTaskNameGreaterThan(String value) {
            addCriterion("task_name >", value, "taskName");
            return (Criteria) this;
        }

        public Criteria andTaskNameGreaterThanOrEqualTo(String value) {
            addCriterion("task_name >=", value, "taskName");
            return (Criteria) this;
        }

        public Criteria andTaskNameLessThan(String value) {
            addCriterion("task_name <", value, "taskName");
            return (Criteria) this;
        }

        public Criteria andTaskNameLessThanOrEqualTo(String value) {
            addCriterion("task_name <=", value, "taskName");
            return (Criteria) this;
        }

        public Criteria andTaskNameLike(String value) {
            addCriterion("task_name like", value, "taskName");
            return (Criteria) this;
        }

        public Criteria andTaskNameNotLike(String value) {
            addCriterion("task_name not like", value, "taskName");
            return (Criteria) this;
        }

        public Criteria andTaskNameIn(List<String> values) {
            addCriterion("task_name in", values, "taskName");
            return (Criteria) this;
        }

        public Criteria andTaskNameNotIn(List<String> values) {
            addCriterion("task_name not in", values, "taskName");
            return (Criteria) this;
        }

        public Criteria andTaskNameBetween(String value1, String value2) {
            addCriterion("task_name between", value1, value2, "taskName");
            return (Criteria) this;
        }

        public Criteria andTaskNameNotBetween(String value1, String value2) {
            addCriterion("task_name not between", value1, value2, "taskName");
            return (Criteria) this;
        }

        public Criteria andTaskOpinionIsNull() {
            addCriterion("task_opinion is null");
            return (Criteria) this;
        }

        public Criteria andTaskOpinionIsNotNull() {
            addCriterion("task_opinion is not null");
            return (Criteria) this;
        }

        public Criteria andTaskOpinionEqualTo(String value) {
            addCriterion("task_opinion =", value, "taskOpinion");
            return (Criteria) this;
        }

        public Criteria andTaskOpinionNotEqualTo(String value) {
            addCriterion("task_opinion <>", value, "taskOpinion");
            return (Criteria) this;
        }

        public Criteria andTaskOpinionGreaterThan(String value) {
            addCriterion("task_opinion >", value, "taskOpinion");
            return (Criteria) this;
        }

        public Criteria andTaskOpinionGreaterThanOrEqualTo(String value) {
            addCriterion("task_opinion >=", value, "taskOpinion");
            return (Criteria) this;
        }

        public Criteria andTaskOpinionLessThan(String value) {
            addCriterion("task_opinion <", value, "taskOpinion");
            return (Criteria) this;
        }

        public Criteria andTaskOpinionLessThanOrEqualTo(String value) {
            addCriterion("task_opinion <=", value, "taskOpinion");
            return (Criteria) this;
        }

        public Criteria andTaskOpinionLike(String value) {
            addCriterion("task_opinion like", value, "taskOpinion");
            return (Criteria) this;
        }

        public Criteria andTaskOpinionNotLike(String value) {
            addCriterion("task_opinion not like", value, "taskOpinion");
            return (Criteria) this;
        }

        public Criteria andTaskOpinionIn(List<String> values) {
            addCriterion("task_opinion in", values, "taskOpinion");
            return (Criteria) this;
        }

        public Criteria andTaskOpinionNotIn(List<String> values) {
            addCriterion("task_opinion not in", values, "taskOpinion");
            return (Criteria) this;
        }

        public Criteria andTaskOpinionBetween(String value1, String value2) {
            addCriterion("task_opinion between", value1, value2, "taskOpinion");
            return (Criteria) this;
        }

        /**
         * Like every Between and NotBetween builder, this one fails before touching the list, so a
         * thrown exception leaves the group unchanged.
         */
        public Criteria andTaskOpinionNotBetween(String value1, String value2) {
            addCriterion("task_opinion not between", value1, value2, "taskOpinion");
            return (Criteria) this;
        }
    }

    /**
     * The type that every builder returns. Its constructor is protected, so code outside this
     * package and its subclasses gets instances only from createCriteria() and or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition: the SQL fragment, up to two values, and four flags, of which each constructor
     * sets exactly one. The flags tell a reader whether to bind nothing, one value, a list or a
     * pair. Its fields are private, with getters only, so they cannot be reassigned after
     * construction.
     */
    public static class Criterion {
        private String condition;

        /**
         * Holds the single value, the whole list, or the first end of a range, depending on the
         * flags. It stays null for no-value conditions.
         */
        private Object value;

        /**
         * Set only by the range constructors; null otherwise.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Every builder in this file leaves it null, because the two- and three-argument
         * constructors they reach pass null.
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
         * No-value form: only noValue is set, so value and secondValue stay null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses the flag from the runtime type. Any List, such as one from andSortIn, sets
         * listValue; everything else, such as a String or Long, sets singleValue. A null would
         * also count as singleValue, but the builders reject null before reaching here.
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
         * Used by the single-value and list builders; supplies a null typeHandler.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Range form: sets betweenValue without inspecting either value, so a List passed here is
         * not flagged as a list.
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
         * Used by the Between and NotBetween builders, again with a null typeHandler.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
