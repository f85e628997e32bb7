/*
 * Builds the filter, ordering, distinct flag and paging values for a query over rows with ID,
 * SWITCH_NAME and SWITCH_STATUS columns, without running anything itself. Callers get a Criteria
 * from createCriteria() or or() and chain and-methods on it. Each and-method call appends one
 * Criterion that holds a column-and-operator SQL fragment plus its operands. The example keeps
 * these groups in oredCriteria in the order they were added. Each Criterion uses flags to record
 * whether it carries no value, one value, a list or a between pair, so a reader can tell how to
 * render its operands. clear() resets all of this so one instance can be reused.
 */
package com.calnelor.phoenix.verify.repository.model;

import java.util.ArrayList;
import java.util.List;

public class VrySwitchExample {
    /**
     * Stored exactly as given, with no checks. Null means no ordering was set, which is the state
     * after construction and after clear().
     */
    protected String orderByClause;

    protected boolean distinct;

    /**
     * Groups of conditions in the order they were added. The list starts empty and is never null,
     * since the constructor creates it and clear() only empties it.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Both limit and offset are boxed so that null can mean unset. Nothing here checks that they
     * are non-negative.
     */
    protected Integer limit;

    protected Integer offset;

    public VrySwitchExample() {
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
     * Appends the given group as it is, so passing the same Criteria twice puts it in the list
     * twice, and passing null adds a null entry.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Unlike createCriteria(), always appends the new group, so each call adds one more entry to
     * oredCriteria.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only while oredCriteria is empty. For example, the first call on a
     * fresh example stores and returns group A. A second call returns a new group B that is not in
     * the list, so conditions put on B are lost unless B is passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * Single place where groups are created, so createCriteria() and or() both obtain their
     * Criteria through it.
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
     * Restores the state right after construction: no groups, no ordering, distinct off and no
     * limit or offset.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
        limit = null;
        offset = null;
    }

    /**
     * Holds one group's conditions and the per-column and-methods that add to it. Each and-method
     * returns this cast to Criteria for chaining, and the cast succeeds because the instances
     * built here are Criteria objects.
     */
    protected abstract static class GeneratedCriteria {
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * False for a group with no conditions, such as one just returned by createCriteria()
         * before any and-method is called.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Both getters return the same live list rather than a copy, so changes made through
         * either one alter this group.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for the is null and is not null checks, which take no operand. The resulting
         * Criterion has noValue set.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * The property name is used only in the exception message. A list passed here, as by the
         * In and NotIn methods, is checked for null but not for emptiness, so an empty list is
         * accepted and becomes a list-valued Criterion.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null. Their order is not checked, so a call with 10 then 5 is
         * stored in that order.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * Column names in the condition strings are upper-case SQL names such as ID, while the
         * property argument uses the field name such as id.
         */
        public Criteria andIdIsNull() {
            addCriterion("ID is null");
            return (Criteria) this;
        }

        public Criteria andIdIsNotNull() {
            addCriterion("ID is not null");
            return (Criteria) this;
        }

        public Criteria andIdEqualTo(Long value) {
            addCriterion("ID =", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotEqualTo(Long value) {
            addCriterion("ID <>", value, "id");
            return (Criteria) this;
        }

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
         * Passes the list as the value. The Criterion constructor sees that it is a List and sets
         * listValue instead of singleValue.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("ID in", values, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotIn(List<Long> values) {
            addCriterion("ID not in", values, "id");
            return (Criteria) this;
        }

        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("ID between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("ID not between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andSwitchNameIsNull() {
            addCriterion("SWITCH_NAME is null");
            return (Criteria) this;
        }

        public Criteria andSwitchNameIsNotNull() {
            addCriterion("SWITCH_NAME is not null");
            return (Criteria) this;
        }

        public Criteria andSwitchNameEqualTo(String value) {
            addCriterion("SWITCH_NAME =", value, "switchName");
            return (Criteria) this;
        }

        public Criteria andSwitchNameNotEqualTo(String value) {
            addCriterion("SWITCH_NAME <>", value, "switchName");
            return (Criteria) this;
        }

        public Criteria andSwitchNameGreaterThan(String value) {
            addCriterion("SWITCH_NAME >", value, "switchName");
            return (Criteria) this;
        }

        public Criteria andSwitchNameGreaterThanOrEqualTo(String value) {
            addCriterion("SWITCH_NAME >=", value, "switchName");
            return (Criteria) this;
        }

        public Criteria andSwitchNameLessThan(String value) {
            addCriterion("SWITCH_NAME <", value, "switchName");
            return (Criteria) this;
        }

        public Criteria andSwitchNameLessThanOrEqualTo(String value) {
            addCriterion("SWITCH_NAME <=", value, "switchName");
            return (Criteria) this;
        }

        /**
         * The value is stored unchanged, so any wildcard characters for the match must already be
         * in it.
         */
        public Criteria andSwitchNameLike(String value) {
            addCriterion("SWITCH_NAME like", value, "switchName");
            return (Criteria) this;
        }

        public Criteria andSwitchNameNotLike(String value) {
            addCriterion("SWITCH_NAME not like", value, "switchName");
            return (Criteria) this;
        }

        public Criteria andSwitchNameIn(List<String> values) {
            addCriterion("SWITCH_NAME in", values, "switchName");
            return (Criteria) this;
        }

        public Criteria andSwitchNameNotIn(List<String> values) {
            addCriterion("SWITCH_NAME not in", values, "switchName");
            return (Criteria) this;
        }

        public Criteria andSwitchNameBetween(String value1, String value2) {
            addCriterion("SWITCH_NAME between", value1, value2, "switchName");
            return (Criteria) this;
        }

        public Criteria andSwitchNameNotBetween(String value1, String value2) {
            addCriterion("SWITCH_NAME not between", value1, value2, "switchName");
            return (Criteria) this;
        }

        public Criteria andSwitchStatusIsNull() {
            addCriterion("SWITCH_STATUS is null");
            return (Criteria) this;
        }

        public Criteria andSwitchStatusIsNotNull() {
            addCriterion("SWITCH_STATUS is not null");
            return (Criteria) this;
        }

        public Criteria andSwitchStatusEqualTo(Integer value) {
            addCriterion("SWITCH_STATUS =", value, "switchStatus");
            return (Criteria) this;
        }

        public Criteria andSwitchStatusNotEqualTo(Integer value) {
            addCriterion("SWITCH_STATUS <>", value, "switchStatus");
            return (Criteria) this;
        }

        public Criteria andSwitchStatusGreaterThan(Integer value) {
            addCriterion("SWITCH_STATUS >", value, "switchStatus");
            return (Criteria) this;
        }

        public Criteria andSwitchStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("SWITCH_STATUS >=", value, "switchStatus");
            return (Criteria) this;
        }

        public Criteria andSwitchStatusLessThan(Integer value) {
            addCriterion("SWITCH_STATUS <", value, "switchStatus");
            return (Criteria) this;
        }

        public Criteria andSwitchStatusLessThanOrEqualTo(Integer value) {
            addCriterion("SWITCH_STATUS <=", value, "switchStatus");
            return (Criteria) this;
        }

        public Criteria andSwitchStatusIn(List<Integer> values) {
            addCriterion("SWITCH_STATUS in", values, "switchStatus");
            return (Criteria) this;
        }

        public Criteria andSwitchStatusNotIn(List<Integer> values) {
            addCriterion("SWITCH_STATUS not in", values, "switchStatus");
            return (Criteria) this;
        }

        public Criteria andSwitchStatusBetween(Integer value1, Integer value2) {
            addCriterion("SWITCH_STATUS between", value1, value2, "switchStatus");
            return (Criteria) this;
        }

        public Criteria andSwitchStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("SWITCH_STATUS not between", value1, value2, "switchStatus");
            return (Criteria) this;
        }
    }

    /**
     * Concrete group type that every and-method returns. Its constructor is protected, so code
     * outside this package and its subclasses gets groups from createCriteria() or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition with its operands. Each constructor sets exactly one of noValue, singleValue,
     * listValue and betweenValue to true, and the others stay false.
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
         * Null for every Criterion the addCriterion methods create, since they use the
         * constructors that pass null here.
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
         * For conditions such as "ID is null", where the column and operator alone make up the
         * whole test.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses the shape from the runtime type of the value. andIdIn with a list of 1 and 2
         * gives listValue true with that list as the value, while andIdEqualTo(5L) gives
         * singleValue true with value 5.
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
         * Always marks betweenValue. value holds the first bound and secondValue the second, as
         * passed by the between and not between methods.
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
