/*
 * Collects the conditions of a query on the invoice main table: the caller takes a Criteria from
 * createCriteria or or(), chains condition methods that each add a Criterion holding a SQL
 * fragment and one or two values, and sets order, limit and offset on the example itself. Unlike
 * the item examples, Criteria here has a two-value addCriterion, so between conditions on update
 * time and paper draw date sit alongside equality, not-equal and id bounds.
 */
package com.calnelor.phoenix.pim.repository.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * pim_invoice_main 的查询条件：oredCriteria 之间为 or，每个 Criteria 内为 and；limit/offset 分页。
 */
public class PimInvoiceMainExample {

    protected String orderByClause;

    protected boolean distinct;

    protected List<Criteria> oredCriteria = new ArrayList<>();

    protected Integer limit;

    protected Integer offset;

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    /**
     * 新建一组条件；只有第一组会自动加入 oredCriteria。
     */
    public Criteria createCriteria() {
        Criteria criteria = new Criteria();
        // A second createCriteria call on the same example returns a group outside oredCriteria,
        // so its conditions never reach the query; use or() for more groups.
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * Always appends, so createCriteria() then or() yields two groups, e.g. (status <> 0) or
     * (auth_status = 1).
     */
    public Criteria or() {
        Criteria criteria = new Criteria();
        oredCriteria.add(criteria);
        return criteria;
    }

    public static class Criteria {

        protected final List<Criterion> criteria = new ArrayList<>();

        /**
         * False for a group with no conditions added.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * A null value fails at once with a RuntimeException naming the property, e.g. "Value for
         * status cannot be null".
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value, null));
        }

        /**
         * Both bounds must be non-null; the pair becomes value and secondValue, which makes the
         * Criterion a between one.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        public Criteria andPurchaserGroupIdEqualTo(Long value) {
            addCriterion("purchaser_group_id =", value, "purchaserGroupId");
            return this;
        }

        /**
         * Uses <>, so it leaves out the rows of one status value.
         */
        public Criteria andStatusNotEqualTo(Integer value) {
            addCriterion("status <>", value, "status");
            return this;
        }

        public Criteria andUpdateTimeBetween(Date value1, Date value2) {
            addCriterion("update_time between", value1, value2, "updateTime");
            return this;
        }

        /**
         * Bounds are Strings, matching the text-typed paperDrewDate property.
         */
        public Criteria andPaperDrewDateBetween(String value1, String value2) {
            addCriterion("paper_drew_date between", value1, value2, "paperDrewDate");
            return this;
        }

        /**
         * Chain with andIdLessThanOrEqualTo on the same Criteria for an inclusive id range, e.g.
         * 100 and 199 keep ids 100 through 199.
         */
        public Criteria andIdGreaterThanOrEqualTo(Long value) {
            addCriterion("id >=", value, "id");
            return this;
        }

        public Criteria andIdLessThanOrEqualTo(Long value) {
            addCriterion("id <=", value, "id");
            return this;
        }

        public Criteria andAuthStatusEqualTo(Integer value) {
            addCriterion("auth_status =", value, "authStatus");
            return this;
        }
    }

    /**
     * 一个条件：singleValue 为 "列 运算符 值"，betweenValue 为 "列 between 值 and 值"，listValue 为 "列 in (...)"。
     */
    public static class Criterion {

        private final String condition;

        private final Object value;

        private final Object secondValue;

        Criterion(String condition, Object value, Object secondValue) {
            this.condition = condition;
            this.value = value;
            this.secondValue = secondValue;
        }

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }

        public Object getSecondValue() {
            return secondValue;
        }

        /**
         * Never true for criteria added through Criteria, since both addCriterion forms reject
         * null.
         */
        public boolean isNoValue() {
            return value == null;
        }

        /**
         * True for one non-list value with no second value, as every condition here except the two
         * between methods gives.
         */
        public boolean isSingleValue() {
            return value != null && secondValue == null && !(value instanceof List);
        }

        /**
         * Set only by the two-value addCriterion, that is by andUpdateTimeBetween and
         * andPaperDrewDateBetween.
         */
        public boolean isBetweenValue() {
            return secondValue != null;
        }

        public boolean isListValue() {
            return value instanceof List;
        }
    }
}
