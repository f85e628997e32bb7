/*
 * Holds a query's condition groups and row limit for a mapper, which turns each Criterion's
 * condition text and value into SQL. The only condition offered bounds retry_times from above.
 */
package com.calnelor.phoenix.essync.repository.model;

import java.util.ArrayList;
import java.util.List;

/**
 * syn_elastic_task 的查询条件：oredCriteria 之间为 or，每个 Criteria 内为 and；limit 限制条数。
 */
public class SynElasticTaskExample {

    protected List<Criteria> oredCriteria = new ArrayList<>();

    protected Integer limit;

    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * 新建一组条件；只有第一组会自动加入 oredCriteria。
     */
    public Criteria createCriteria() {
        Criteria criteria = new Criteria();
        // Only the first group joins oredCriteria. A later call returns a detached group, so its
        // conditions are not part of the query unless the caller adds that group to the list.
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    public static class Criteria {

        protected final List<Criterion> criteria = new ArrayList<>();

        /**
         * A group with no conditions is invalid, so a mapper that checks isValid can skip it
         * instead of writing an empty clause.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Appends "retry_times <=" with the given value and returns this for chaining. For
         * example, value 5 gives the condition retry_times <= 5.
         */
        public Criteria andRetryTimesLessThanOrEqualTo(Integer value) {
            criteria.add(new Criterion("retry_times <=", value));
            return this;
        }
    }

    /**
     * 一个条件："列 运算符" 与其值。
     */
    public static class Criterion {

        private final String condition;

        private final Object value;

        /**
         * Package-private, so conditions can only be built through the and-methods of Criteria.
         */
        Criterion(String condition, Object value) {
            this.condition = condition;
            this.value = value;
        }

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }
    }
}
