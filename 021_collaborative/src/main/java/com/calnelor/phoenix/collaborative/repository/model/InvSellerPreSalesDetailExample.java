/*
 * Collects a row filter over the id, pre_invoice_id, pre_invoice_item_id, salesbill_id,
 * salesbill_item_id and three amount columns, plus an order-by string and a distinct flag. Callers
 * get a Criteria from createCriteria() or or(), then chain and-methods on it. Each and-method
 * appends one Criterion to that Criteria's list; the Criterion holds a SQL condition fragment and
 * its values kept apart. The example keeps its Criteria groups in oredCriteria. The flags on each
 * Criterion tell whoever reads the structure whether a condition takes no value, one value, a list
 * or a between pair. Nothing here assembles SQL text; it only collects the pieces.
 */
package com.calnelor.phoenix.collaborative.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances are mutable and unsynchronized; clear() lets one instance be reused for a new filter.
 */
public class InvSellerPreSalesDetailExample {
    /**
     * Stored and returned exactly as given, with no check on its content. null is both the initial
     * value and the value after clear().
     */
    protected String orderByClause;

    /**
     * False until setDistinct(true) is called; clear() sets it back to false.
     */
    protected boolean distinct;

    /**
     * Groups of conditions. The list is created empty in the constructor, so or() and
     * createCriteria() can add without a null check.
     */
    protected List<Criteria> oredCriteria;

    public InvSellerPreSalesDetailExample() {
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
     * Returns the field itself, not a copy, so adding or removing through the result changes this
     * example.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends a Criteria the caller already holds; this is how a group from a second
     * createCriteria() call gets attached. The same instance added twice appears twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always starts a new group: it creates a Criteria, appends it and returns it. And-methods
     * chained on the result then land in that new group.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Only the first group is attached automatically. Example: on a fresh example the first call
     * adds its Criteria (size 0 becomes 1). A second call returns a Criteria that is not in
     * oredCriteria, so its conditions are not part of this example until passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * Single point where Criteria objects are made. A subclass overriding it changes what both
     * or() and createCriteria() hand out.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Returns the example to its freshly constructed state. Criteria obtained earlier keep their
     * own conditions but are no longer referenced from here.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Holds the conditions of one group and offers one and-method per column and operator. Every
     * and-method appends one Criterion through an addCriterion overload and returns this cast to
     * Criteria so calls chain. For example,
     * createCriteria().andSalesbillIdEqualTo(5L).andTaxAmountIsNotNull() leaves two Criterion in
     * one list, in call order.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions in the order they were added. Duplicates are kept, so calling the same
         * and-method twice yields two entries.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added; a group from createCriteria() with no
         * and-calls reports false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Both getters return the same live list, so they always agree.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for the is null and is not null checks, where the whole condition is fixed text. A
         * null condition is rejected with a RuntimeException before anything is added.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * One-value form, used for comparisons and in/not in. The null check runs before adding,
         * so a failed call leaves the list unchanged. property only feeds the error text, e.g.
         * andTaxAmountEqualTo(null) throws "Value for taxAmount cannot be null". An empty list
         * passes the check and is stored as a list value.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Between form: if either bound is null, a RuntimeException names the property. For
         * example, andIdBetween(1L, null) fails with "Between values for id cannot be null".
         * Bounds are stored in the order given; nothing checks that value1 is not greater than
         * value2.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The condition text holds the column name, and the third argument in the value-taking
         * methods holds the field name; for this column both read id.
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
         * The value is stored beside the "id =" text rather than joined into it.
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
         * Passes the List itself as the value; Criterion sees a List and marks it as a list value
         * rather than a single value.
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
         * Example: andIdBetween(10L, 20L) adds one Criterion with condition "id between", value
         * 10, secondValue 20 and only betweenValue set.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceIdIsNull() {
            addCriterion("pre_invoice_id is null");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceIdIsNotNull() {
            addCriterion("pre_invoice_id is not null");
            return (Criteria) this;
        }

        /**
         * The condition uses the column pre_invoice_id, while the third argument is the field name
         * preInvoiceId, which appears only in error messages.
         */
        public Criteria andPreInvoiceIdEqualTo(Long value) {
            addCriterion("pre_invoice_id =", value, "preInvoiceId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceIdNotEqualTo(Long value) {
            addCriterion("pre_invoice_id <>", value, "preInvoiceId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceIdGreaterThan(Long value) {
            addCriterion("pre_invoice_id >", value, "preInvoiceId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceIdGreaterThanOrEqualTo(Long value) {
            addCriterion("pre_invoice_id >=", value, "preInvoiceId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceIdLessThan(Long value) {
            addCriterion("pre_invoice_id <", value, "preInvoiceId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceIdLessThanOrEqualTo(Long value) {
            addCriterion("pre_invoice_id <=", value, "preInvoiceId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceIdIn(List<Long> values) {
            addCriterion("pre_invoice_id in", values, "preInvoiceId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceIdNotIn(List<Long> values) {
            addCriterion("pre_invoice_id not in", values, "preInvoiceId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceIdBetween(Long value1, Long value2) {
            addCriterion("pre_invoice_id between", value1, value2, "preInvoiceId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceIdNotBetween(Long value1, Long value2) {
            addCriterion("pre_invoice_id not between", value1, value2, "preInvoiceId");
            return (Criteria) this;
        }

        /**
         * Same twelve operators as the columns above, applied to pre_invoice_item_id.
         */
        public Criteria andPreInvoiceItemIdIsNull() {
            addCriterion("pre_invoice_item_id is null");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceItemIdIsNotNull() {
            addCriterion("pre_invoice_item_id is not null");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceItemIdEqualTo(Long value) {
            addCriterion("pre_invoice_item_id =", value, "preInvoiceItemId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceItemIdNotEqualTo(Long value) {
            addCriterion("pre_invoice_item_id <>", value, "preInvoiceItemId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceItemIdGreaterThan(Long value) {
            addCriterion("pre_invoice_item_id >", value, "preInvoiceItemId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceItemIdGreaterThanOrEqualTo(Long value) {
            addCriterion("pre_invoice_item_id >=", value, "preInvoiceItemId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceItemIdLessThan(Long value) {
            addCriterion("pre_invoice_item_id <", value, "preInvoiceItemId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceItemIdLessThanOrEqualTo(Long value) {
            addCriterion("pre_invoice_item_id <=", value, "preInvoiceItemId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceItemIdIn(List<Long> values) {
            addCriterion("pre_invoice_item_id in", values, "preInvoiceItemId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceItemIdNotIn(List<Long> values) {
            addCriterion("pre_invoice_item_id not in", values, "preInvoiceItemId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceItemIdBetween(Long value1, Long value2) {
            addCriterion("pre_invoice_item_id between", value1, value2, "preInvoiceItemId");
            return (Criteria) this;
        }

        public Criteria andPreInvoiceItemIdNotBetween(Long value1, Long value2) {
            addCriterion("pre_invoice_item_id not between", value1, value2, "preInvoiceItemId");
            return (Criteria) this;
        }

        /**
         * Same twelve operators, applied to salesbill_id with field name salesbillId in error
         * messages.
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
         * Same twelve operators, applied to salesbill_item_id.
         */
        public Criteria andSalesbillItemIdIsNull() {
            addCriterion("salesbill_item_id is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdIsNotNull() {
            addCriterion("salesbill_item_id is not null");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdEqualTo(Long value) {
            addCriterion("salesbill_item_id =", value, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdNotEqualTo(Long value) {
            addCriterion("salesbill_item_id <>", value, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdGreaterThan(Long value) {
            addCriterion("salesbill_item_id >", value, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdGreaterThanOrEqualTo(Long value) {
            addCriterion("salesbill_item_id >=", value, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdLessThan(Long value) {
            addCriterion("salesbill_item_id <", value, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdLessThanOrEqualTo(Long value) {
            addCriterion("salesbill_item_id <=", value, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdIn(List<Long> values) {
            addCriterion("salesbill_item_id in", values, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdNotIn(List<Long> values) {
            addCriterion("salesbill_item_id not in", values, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdBetween(Long value1, Long value2) {
            addCriterion("salesbill_item_id between", value1, value2, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdNotBetween(Long value1, Long value2) {
            addCriterion("salesbill_item_id not between", value1, value2, "salesbillItemId");
            return (Criteria) this;
        }

        /**
         * The amount columns take BigDecimal instead of Long; the operators and null checks match
         * the id columns.
         */
        public Criteria andAmountWithoutTaxIsNull() {
            addCriterion("amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxIsNotNull() {
            addCriterion("amount_without_tax is not null");
            return (Criteria) this;
        }

        /**
         * The BigDecimal object is stored as passed, so its scale travels with it unchanged.
         */
        public Criteria andAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("amount_without_tax =", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("amount_without_tax <>", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("amount_without_tax >", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("amount_without_tax >=", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("amount_without_tax <", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("amount_without_tax <=", value, "amountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Only the list reference is null-checked; its elements are not inspected.
         */
        public Criteria andAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("amount_without_tax in", values, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("amount_without_tax not in", values, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_without_tax between", value1, value2, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_without_tax not between", value1, value2, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andTaxAmountIsNull() {
            addCriterion("tax_amount is null");
            return (Criteria) this;
        }

        public Criteria andTaxAmountIsNotNull() {
            addCriterion("tax_amount is not null");
            return (Criteria) this;
        }

        public Criteria andTaxAmountEqualTo(BigDecimal value) {
            addCriterion("tax_amount =", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("tax_amount <>", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountGreaterThan(BigDecimal value) {
            addCriterion("tax_amount >", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("tax_amount >=", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountLessThan(BigDecimal value) {
            addCriterion("tax_amount <", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("tax_amount <=", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountIn(List<BigDecimal> values) {
            addCriterion("tax_amount in", values, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("tax_amount not in", values, "taxAmount");
            return (Criteria) this;
        }

        /**
         * Example: andTaxAmountBetween(new BigDecimal("0"), new BigDecimal("100")) stores both
         * bounds in that order with betweenValue set.
         */
        public Criteria andTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_amount between", value1, value2, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_amount not between", value1, value2, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxIsNull() {
            addCriterion("amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxIsNotNull() {
            addCriterion("amount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("amount_with_tax =", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("amount_with_tax <>", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("amount_with_tax >", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("amount_with_tax >=", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("amount_with_tax <", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("amount_with_tax <=", value, "amountWithTax");
            return (Criteria) this;
        }

        /**
         * Same list handling as the other in-methods: one Criterion whose value is the whole List.
         */
        public Criteria andAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("amount_with_tax in", values, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("amount_with_tax not in", values, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_with_tax between", value1, value2, "amountWithTax");
            return (Criteria) this;
        }

        /**
         * Last column of the group; every column here has the same twelve operators.
         */
        public Criteria andAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_with_tax not between", value1, value2, "amountWithTax");
            return (Criteria) this;
        }
    }

    /**
     * The only concrete group type. Its constructor is protected, so code outside this package and
     * its subclasses gets instances through createCriteria() or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition. Each constructor sets exactly one of noValue, singleValue, listValue
     * and betweenValue. That flag tells which values are meaningful: none, value alone, value as a
     * List, or value and secondValue.
     */
    public static class Criterion {
        private String condition;

        private Object value;

        /**
         * Set only by the between constructors; null otherwise.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Every path from addCriterion leaves this null; only a direct call to the three- or
         * four-argument constructors can set it.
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
         * No-value condition: value and secondValue stay null, and only noValue is true.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Picks the flag from the value's runtime type: any List becomes a list value, anything
         * else a single value. For example, andSalesbillItemIdIn(List.of(1L, 2L)) sets listValue,
         * while andSalesbillItemIdEqualTo(1L) sets singleValue.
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
         * Reached from the one-value addCriterion overload; delegates with a null type handler.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Keeps both bounds in the given order and sets betweenValue with no type check, so even
         * List bounds count as a between pair.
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
         * Reached from the between addCriterion overload; delegates with a null type handler.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
