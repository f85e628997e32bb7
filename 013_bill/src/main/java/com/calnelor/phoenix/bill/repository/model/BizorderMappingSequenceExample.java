/*
 * Builds a query description over the next_event_id, prev_event_id and tenant_id columns: an
 * ordering string, a distinct flag, an optional limit and offset, and a list of condition groups.
 * Callers get a group from createCriteria() or or(), then chain and-prefixed methods on it. Each
 * chained call checks its arguments and appends one Criterion holding a SQL fragment such as
 * "tenant_id =" plus its values. Each Criterion sets one flag that tells a reader whether it
 * carries no value, one value, a list or a pair of bounds. Groups and their condition lists are
 * handed out live, so later calls change what the example describes.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.util.ArrayList;
import java.util.List;

public class BizorderMappingSequenceExample {
    /**
     * The ordering text is stored and returned exactly as given; clear() resets it to null.
     */
    protected String orderByClause;

    /**
     * A boolean field starts false, and only setDistinct or clear() change it.
     */
    protected boolean distinct;

    /**
     * Groups are appended by or(), or(Criteria) and the first createCriteria(). An empty list
     * means the example holds no conditions.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Limit and offset stay null until set, take any Integer without a range check, and are left
     * untouched by clear().
     */
    protected Integer limit;

    protected Integer offset;

    public BizorderMappingSequenceExample() {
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
     * Appends the group as given. The list also accepts null or a group that is already present,
     * so one group can appear twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always creates and appends a new group. Calling it twice on a fresh example leaves two empty
     * groups in the list.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only while the list is empty. Trace: on a fresh example the first
     * call adds group A and returns it. A second call returns a new group B that is not in the
     * list, so conditions chained on B are not part of this example unless B is passed to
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
     * Both or() and createCriteria() construct their groups here. Because the method is protected,
     * a subclass of the example can override it to supply another Criteria.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Resets the groups, the ordering and distinct, but leaves limit and offset as they were. A
     * reused example therefore keeps its paging unless both are set to null.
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
     * Holds one group's conditions and every per-column builder. The class is abstract and
     * Criteria is the subclass declared here, so each builder can cast this to Criteria when it
     * returns.
     */
    protected abstract static class GeneratedCriteria {
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * Reports true once at least one condition has been added. A group that was created but
         * never chained reports false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same live list as getCriteria(); neither method makes a copy.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used by the is-null and is-not-null builders, whose fragments need no value. The stored
         * Criterion has noValue set.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Rejects a null value with a message that names the property; for example,
         * andTenantIdEqualTo(null) throws "Value for tenantId cannot be null". The property name
         * is used only in that message, because the Criterion is built without a type handler. A
         * List becomes a list condition and any other object a single-value condition.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Either bound being null throws "Between values for <property> cannot be null". The
         * bounds are stored in the order given, with no check that the first is not above the
         * second.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * Takes no argument, so it cannot fail on input. Use it, rather than passing null to
         * andNextEventIdEqualTo, to match missing IDs.
         */
        public Criteria andNextEventIdIsNull() {
            addCriterion("next_event_id is null");
            return (Criteria) this;
        }

        public Criteria andNextEventIdIsNotNull() {
            addCriterion("next_event_id is not null");
            return (Criteria) this;
        }

        /**
         * Stores "next_event_id =" with the Long as its single value. For example,
         * andNextEventIdEqualTo(42L) yields a Criterion with value 42 and singleValue set.
         */
        public Criteria andNextEventIdEqualTo(Long value) {
            addCriterion("next_event_id =", value, "nextEventId");
            return (Criteria) this;
        }

        public Criteria andNextEventIdNotEqualTo(Long value) {
            addCriterion("next_event_id <>", value, "nextEventId");
            return (Criteria) this;
        }

        public Criteria andNextEventIdGreaterThan(Long value) {
            addCriterion("next_event_id >", value, "nextEventId");
            return (Criteria) this;
        }

        public Criteria andNextEventIdGreaterThanOrEqualTo(Long value) {
            addCriterion("next_event_id >=", value, "nextEventId");
            return (Criteria) this;
        }

        public Criteria andNextEventIdLessThan(Long value) {
            addCriterion("next_event_id <", value, "nextEventId");
            return (Criteria) this;
        }

        public Criteria andNextEventIdLessThanOrEqualTo(Long value) {
            addCriterion("next_event_id <=", value, "nextEventId");
            return (Criteria) this;
        }

        /**
         * Only a null list is rejected. An empty list passes the check and is stored as a list
         * condition with no elements.
         */
        public Criteria andNextEventIdIn(List<Long> values) {
            addCriterion("next_event_id in", values, "nextEventId");
            return (Criteria) this;
        }

        public Criteria andNextEventIdNotIn(List<Long> values) {
            addCriterion("next_event_id not in", values, "nextEventId");
            return (Criteria) this;
        }

        /**
         * Example: andNextEventIdBetween(10L, 20L) stores value 10 and secondValue 20 with
         * betweenValue set. SQL between includes both ends.
         */
        public Criteria andNextEventIdBetween(Long value1, Long value2) {
            addCriterion("next_event_id between", value1, value2, "nextEventId");
            return (Criteria) this;
        }

        public Criteria andNextEventIdNotBetween(Long value1, Long value2) {
            addCriterion("next_event_id not between", value1, value2, "nextEventId");
            return (Criteria) this;
        }

        /**
         * The prev_event_id builders mirror the next_event_id set one for one, including the null
         * checks on every value-taking method.
         */
        public Criteria andPrevEventIdIsNull() {
            addCriterion("prev_event_id is null");
            return (Criteria) this;
        }

        public Criteria andPrevEventIdIsNotNull() {
            addCriterion("prev_event_id is not null");
            return (Criteria) this;
        }

        public Criteria andPrevEventIdEqualTo(Long value) {
            addCriterion("prev_event_id =", value, "prevEventId");
            return (Criteria) this;
        }

        public Criteria andPrevEventIdNotEqualTo(Long value) {
            addCriterion("prev_event_id <>", value, "prevEventId");
            return (Criteria) this;
        }

        public Criteria andPrevEventIdGreaterThan(Long value) {
            addCriterion("prev_event_id >", value, "prevEventId");
            return (Criteria) this;
        }

        public Criteria andPrevEventIdGreaterThanOrEqualTo(Long value) {
            addCriterion("prev_event_id >=", value, "prevEventId");
            return (Criteria) this;
        }

        public Criteria andPrevEventIdLessThan(Long value) {
            addCriterion("prev_event_id <", value, "prevEventId");
            return (Criteria) this;
        }

        public Criteria andPrevEventIdLessThanOrEqualTo(Long value) {
            addCriterion("prev_event_id <=", value, "prevEventId");
            return (Criteria) this;
        }

        public Criteria andPrevEventIdIn(List<Long> values) {
            addCriterion("prev_event_id in", values, "prevEventId");
            return (Criteria) this;
        }

        public Criteria andPrevEventIdNotIn(List<Long> values) {
            addCriterion("prev_event_id not in", values, "prevEventId");
            return (Criteria) this;
        }

        public Criteria andPrevEventIdBetween(Long value1, Long value2) {
            addCriterion("prev_event_id between", value1, value2, "prevEventId");
            return (Criteria) this;
        }

        public Criteria andPrevEventIdNotBetween(Long value1, Long value2) {
            addCriterion("prev_event_id not between", value1, value2, "prevEventId");
            return (Criteria) this;
        }

        /**
         * The tenant_id builders close the list. Partition numbers held by the entity have no
         * builders here, so a query cannot filter on them through this class.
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
     * The concrete group type that every builder returns. Its protected constructor means that
     * code outside this package, other than subclasses, gets groups through createCriteria() or
     * or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition: the fragment text, up to two values, and four flags. Each constructor
     * sets exactly one of the flags, which tells a reader how many values to bind.
     */
    public static class Criterion {
        private String condition;

        private Object value;

        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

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
         * Sets noValue only, and value and secondValue stay null. Used for the fragments that
         * carry no value, such as is null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Classifies the value by its runtime type. A List of any element type sets listValue, and
         * any other object sets singleValue; for example, a Long 7 is single, while a list of two
         * Longs is one list condition.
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
         * specific than Object, so this path never reaches the between constructor.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets betweenValue and keeps both bounds as passed; value is the lower bound only if the
         * caller ordered the bounds that way.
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
