/*
 * Builds a query filter for a table with the columns id, business_content, create_at, item_id,
 * salesbill_id and update_at, together with ordering, DISTINCT and paging settings. A caller gets
 * a Criteria from createCriteria or or(), then chains its and-methods. Each and-method appends a
 * Criterion that holds an SQL fragment such as "item_id =" plus its bound values. The example
 * keeps its Criteria groups in oredCriteria, so the whole object is plain data for a mapper to
 * turn into SQL.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrdItemSpecialBusinessInfoExample {
    /**
     * Raw ORDER BY text, stored exactly as given; clear() resets it to null.
     */
    protected String orderByClause;

    /**
     * False unless set; clear() resets it to false.
     */
    protected boolean distinct;

    /**
     * Criteria groups, in the order they were added; the constructor starts it empty, so a fresh
     * example has no conditions.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Nullable paging size; clear() does not reset it.
     */
    protected Integer limit;

    /**
     * Nullable paging start; clear() does not reset it either, so a reused example keeps its
     * earlier limit and offset.
     */
    protected Integer offset;

    public OrdItemSpecialBusinessInfoExample() {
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
     * Returns the live list, so anything a caller adds to or removes from it changes this example
     * directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group with no checks, so a null or an already-added Criteria is stored
     * again as is.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always creates and appends a new group, then returns it so the caller can chain conditions
     * onto it.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only when no group exists yet. For example, the first call adds
     * group A; a second call returns group B but does not add it. Conditions put on B are then
     * ignored unless B is passed to or(B).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * Single place where new groups are built, used by both or() and createCriteria; a subclass
     * can override it to supply its own Criteria type.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Drops every group and resets ordering and distinct, but leaves limit and offset unchanged.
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
     * Every and-method adds one condition to this group and returns the same object cast to
     * Criteria for chaining. The cast works for Criteria instances, but a subclass that is not a
     * Criteria would fail with ClassCastException.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions of this group, in the order they were added.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added; a group that was created but never
         * filled reports false.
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
         * Builds a condition with no bound value, used for IS NULL and IS NOT NULL checks; a null
         * condition string throws a RuntimeException.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Builds a single-value or list condition. A null value throws, with the property name in
         * the message, for example "Value for itemId cannot be null". An empty list is not null,
         * so it passes the check. The property name is used only for that message and is not
         * passed on to the Criterion.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Builds a BETWEEN condition; if either bound is null it throws, for example "Between
         * values for createAt cannot be null". The two bounds are stored in the order given, and
         * nothing checks that the first is the lower one.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * Conditions on the id column begin here; each method adds one fixed fragment and returns
         * this group.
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
         * For example, andIdEqualTo(5L) adds a single-value Criterion with condition "id =" and
         * value 5.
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
         * The list goes through the single-object overload, and the Criterion marks it as a list
         * value because it is a List; a null list throws.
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
         * For example, andIdBetween(10L, 20L) adds condition "id between" with value 10 and second
         * value 20.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Adds a NOT BETWEEN condition; the same null checks apply to both bounds.
         */
        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Conditions on the business_content column begin here, with String values.
         */
        public Criteria andBusinessContentIsNull() {
            addCriterion("business_content is null");
            return (Criteria) this;
        }

        public Criteria andBusinessContentIsNotNull() {
            addCriterion("business_content is not null");
            return (Criteria) this;
        }

        public Criteria andBusinessContentEqualTo(String value) {
            addCriterion("business_content =", value, "businessContent");
            return (Criteria) this;
        }

        public Criteria andBusinessContentNotEqualTo(String value) {
            addCriterion("business_content <>", value, "businessContent");
            return (Criteria) this;
        }

        public Criteria andBusinessContentGreaterThan(String value) {
            addCriterion("business_content >", value, "businessContent");
            return (Criteria) this;
        }

        public Criteria andBusinessContentGreaterThanOrEqualTo(String value) {
            addCriterion("business_content >=", value, "businessContent");
            return (Criteria) this;
        }

        public Criteria andBusinessContentLessThan(String value) {
            addCriterion("business_content <", value, "businessContent");
            return (Criteria) this;
        }

        public Criteria andBusinessContentLessThanOrEqualTo(String value) {
            addCriterion("business_content <=", value, "businessContent");
            return (Criteria) this;
        }

        /**
         * The pattern is passed through unchanged, so the caller must include any SQL LIKE
         * wildcards, for example "%refund%".
         */
        public Criteria andBusinessContentLike(String value) {
            addCriterion("business_content like", value, "businessContent");
            return (Criteria) this;
        }

        /**
         * Also passes the pattern through unchanged; wildcards are the caller's job.
         */
        public Criteria andBusinessContentNotLike(String value) {
            addCriterion("business_content not like", value, "businessContent");
            return (Criteria) this;
        }

        /**
         * Accepts a list of Strings; a null list throws, while an empty list is accepted.
         */
        public Criteria andBusinessContentIn(List<String> values) {
            addCriterion("business_content in", values, "businessContent");
            return (Criteria) this;
        }

        public Criteria andBusinessContentNotIn(List<String> values) {
            addCriterion("business_content not in", values, "businessContent");
            return (Criteria) this;
        }

        /**
         * Compares the two String bounds as given, with no check on their order.
         */
        public Criteria andBusinessContentBetween(String value1, String value2) {
            addCriterion("business_content between", value1, value2, "businessContent");
            return (Criteria) this;
        }

        public Criteria andBusinessContentNotBetween(String value1, String value2) {
            addCriterion("business_content not between", value1, value2, "businessContent");
            return (Criteria) this;
        }

        /**
         * Conditions on the create_at column begin here; the Date objects are stored by reference.
         */
        public Criteria andCreateAtIsNull() {
            addCriterion("create_at is null");
            return (Criteria) this;
        }

        public Criteria andCreateAtIsNotNull() {
            addCriterion("create_at is not null");
            return (Criteria) this;
        }

        public Criteria andCreateAtEqualTo(Date value) {
            addCriterion("create_at =", value, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtNotEqualTo(Date value) {
            addCriterion("create_at <>", value, "createAt");
            return (Criteria) this;
        }

        /**
         * Adds a strictly-later condition on create_at; use the GreaterThanOrEqualTo form to
         * include the bound itself.
         */
        public Criteria andCreateAtGreaterThan(Date value) {
            addCriterion("create_at >", value, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtGreaterThanOrEqualTo(Date value) {
            addCriterion("create_at >=", value, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtLessThan(Date value) {
            addCriterion("create_at <", value, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtLessThanOrEqualTo(Date value) {
            addCriterion("create_at <=", value, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtIn(List<Date> values) {
            addCriterion("create_at in", values, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtNotIn(List<Date> values) {
            addCriterion("create_at not in", values, "createAt");
            return (Criteria) this;
        }

        /**
         * Both Date bounds must be non-null; they are stored as given.
         */
        public Criteria andCreateAtBetween(Date value1, Date value2) {
            addCriterion("create_at between", value1, value2, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtNotBetween(Date value1, Date value2) {
            addCriterion("create_at not between", value1, value2, "createAt");
            return (Criteria) this;
        }

        /**
         * Conditions on the item_id column begin here, with Long values.
         */
        public Criteria andItemIdIsNull() {
            addCriterion("item_id is null");
            return (Criteria) this;
        }

        public Criteria andItemIdIsNotNull() {
            addCriterion("item_id is not null");
            return (Criteria) this;
        }

        public Criteria andItemIdEqualTo(Long value) {
            addCriterion("item_id =", value, "itemId");
            return (Criteria) this;
        }

        public Criteria andItemIdNotEqualTo(Long value) {
            addCriterion("item_id <>", value, "itemId");
            return (Criteria) this;
        }

        public Criteria andItemIdGreaterThan(Long value) {
            addCriterion("item_id >", value, "itemId");
            return (Criteria) this;
        }

        public Criteria andItemIdGreaterThanOrEqualTo(Long value) {
            addCriterion("item_id >=", value, "itemId");
            return (Criteria) this;
        }

        public Criteria andItemIdLessThan(Long value) {
            addCriterion("item_id <", value, "itemId");
            return (Criteria) this;
        }

        public Criteria andItemIdLessThanOrEqualTo(Long value) {
            addCriterion("item_id <=", value, "itemId");
            return (Criteria) this;
        }

        /**
         * Accepts a list of item ids; a null list throws.
         */
        public Criteria andItemIdIn(List<Long> values) {
            addCriterion("item_id in", values, "itemId");
            return (Criteria) this;
        }

        public Criteria andItemIdNotIn(List<Long> values) {
            addCriterion("item_id not in", values, "itemId");
            return (Criteria) this;
        }

        /**
         * For example, andItemIdBetween(1L, 9L) stores 1 as the value and 9 as the second value.
         */
        public Criteria andItemIdBetween(Long value1, Long value2) {
            addCriterion("item_id between", value1, value2, "itemId");
            return (Criteria) this;
        }

        public Criteria andItemIdNotBetween(Long value1, Long value2) {
            addCriterion("item_id not between", value1, value2, "itemId");
            return (Criteria) this;
        }

        /**
         * Conditions on the salesbill_id column begin here, with Long values.
         */
        public Criteria andSalesbillIdIsNull() {
            addCriterion("salesbill_id is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdIsNotNull() {
            addCriterion("salesbill_id is not null");
            return (Criteria) this;
        }

        /**
         * For example, andSalesbillIdEqualTo(42L) adds condition "salesbill_id =" with value 42; a
         * null argument throws.
         */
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

        /**
         * Accepts a list of sales bill ids; a null list throws.
         */
        public Criteria andSalesbillIdIn(List<Long> values) {
            addCriterion("salesbill_id in", values, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdNotIn(List<Long> values) {
            addCriterion("salesbill_id not in", values, "salesbillId");
            return (Criteria) this;
        }

        /**
         * Both bounds must be non-null; their order is not checked.
         */
        public Criteria andSalesbillIdBetween(Long value1, Long value2) {
            addCriterion("salesbill_id between", value1, value2, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdNotBetween(Long value1, Long value2) {
            addCriterion("salesbill_id not between", value1, value2, "salesbillId");
            return (Criteria) this;
        }

        /**
         * Conditions on the update_at column begin here, with Date values.
         */
        public Criteria andUpdateAtIsNull() {
            addCriterion("update_at is null");
            return (Criteria) this;
        }

        public Criteria andUpdateAtIsNotNull() {
            addCriterion("update_at is not null");
            return (Criteria) this;
        }

        public Criteria andUpdateAtEqualTo(Date value) {
            addCriterion("update_at =", value, "updateAt");
            return (Criteria) this;
        }

        public Criteria andUpdateAtNotEqualTo(Date value) {
            addCriterion("update_at <>", value, "updateAt");
            return (Criteria) this;
        }

        /**
         * Adds a strictly-later condition on update_at.
         */
        public Criteria andUpdateAtGreaterThan(Date value) {
            addCriterion("update_at >", value, "updateAt");
            return (Criteria) this;
        }

        public Criteria andUpdateAtGreaterThanOrEqualTo(Date value) {
            addCriterion("update_at >=", value, "updateAt");
            return (Criteria) this;
        }

        public Criteria andUpdateAtLessThan(Date value) {
            addCriterion("update_at <", value, "updateAt");
            return (Criteria) this;
        }

        public Criteria andUpdateAtLessThanOrEqualTo(Date value) {
            addCriterion("update_at <=", value, "updateAt");
            return (Criteria) this;
        }

        /**
         * Accepts a list of Dates; a null list throws.
         */
        public Criteria andUpdateAtIn(List<Date> values) {
            addCriterion("update_at in", values, "updateAt");
            return (Criteria) this;
        }

        public Criteria andUpdateAtNotIn(List<Date> values) {
            addCriterion("update_at not in", values, "updateAt");
            return (Criteria) this;
        }

        /**
         * Both Date bounds must be non-null; they are stored by reference.
         */
        public Criteria andUpdateAtBetween(Date value1, Date value2) {
            addCriterion("update_at between", value1, value2, "updateAt");
            return (Criteria) this;
        }

        /**
         * Adds a NOT BETWEEN condition on update_at with the same null checks.
         */
        public Criteria andUpdateAtNotBetween(Date value1, Date value2) {
            addCriterion("update_at not between", value1, value2, "updateAt");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type. Its constructor is protected, so code outside this package and its
     * subclasses gets instances through createCriteria or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition of a group. Each constructor sets exactly one of the flags noValue,
     * singleValue, listValue or betweenValue, which tells the reader which value fields matter.
     */
    public static class Criterion {
        private String condition;

        /**
         * Holds the single value, the list or the lower bound, depending on which flag is set.
         */
        private Object value;

        /**
         * Set only by the BETWEEN constructors, as the upper bound.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Every constructor call made from this file passes null here.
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
         * No-value form: only the condition string is kept, and noValue is set.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses list or single by checking the runtime type. For example, a List of 1L and 2L
         * sets listValue, while 7L sets singleValue.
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
         * Shortcut for the form above, with no type handler.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * BETWEEN form: stores both bounds and sets betweenValue without looking at their types.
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
         * Shortcut for the BETWEEN form, with no type handler.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
