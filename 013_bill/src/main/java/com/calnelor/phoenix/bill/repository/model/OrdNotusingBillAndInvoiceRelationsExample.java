/*
 * Collects filter, ordering and paging settings for queries on the bill-to-invoice relation rows
 * whose values the entity class holds, and never renders SQL itself. A caller creates the example,
 * gets a Criteria group from createCriteria() or or(), and chains and… methods onto it. Each call
 * becomes one Criterion, which stores fixed column-and-operator text and zero, one, two or a list
 * of values. The example keeps these groups in oredCriteria next to orderByClause, distinct, limit
 * and offset, and the query side reads them back through the getters and the Criterion shape
 * flags. A null argument fails with a RuntimeException at the call that adds it, not later when
 * the settings are read.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * State accumulates on one instance: groups, ordering, distinct and paging stay set until they are
 * changed or clear() runs. Reusing an instance for a second query therefore carries the earlier
 * conditions into it.
 */
public class OrdNotusingBillAndInvoiceRelationsExample {
    /**
     * Free text for ordering, e.g. "create_time desc", stored exactly as given with no check. Null
     * means no ordering has been set.
     */
    protected String orderByClause;

    /**
     * False by default; only setDistinct and clear() change it.
     */
    protected boolean distinct;

    /**
     * Condition groups in the order they were added. It starts empty, and getOredCriteria hands
     * out this same list.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Null until set. No range check is made, so zero or negative values are stored as passed.
     */
    protected Integer limit;

    /**
     * Set separately from limit. Like limit, it is not reset by clear(), so an example reused for
     * another query keeps its paging unless both are set again.
     */
    protected Integer offset;

    /**
     * Starts with an empty group list so or() and createCriteria() can add to it at once.
     * orderByClause, limit and offset stay null and distinct stays false.
     */
    public OrdNotusingBillAndInvoiceRelationsExample() {
        oredCriteria = new ArrayList<>();
    }

    /**
     * Replaces any earlier ordering text; passing null removes the ordering.
     */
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
     * Returns the internal list itself, so adding or removing groups through it changes this
     * example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends a group built elsewhere, with no null or duplicate check. The same Criteria added
     * twice appears twice in the list.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always appends, unlike createCriteria(). After createCriteria() followed by or(), the list
     * holds two groups, and conditions chained on the returned object go into the second one.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only while the list is empty. A second call returns a fresh Criteria
     * that is never added, so conditions chained on it never reach oredCriteria; or() is the call
     * that adds further groups. Example: createCriteria().andInvoiceIdEqualTo(7L) leaves one group
     * holding one single-value criterion.
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * or() and createCriteria() both create groups here, so a subclass that overrides this method
     * changes what both return.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Empties the groups, drops the ordering and turns distinct off. limit and offset keep their
     * values and must be reset by hand before the instance is reused.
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
     * Holds one group's conditions in the order the and… methods are called. Each and… method adds
     * exactly one Criterion and returns this cast to Criteria, which lets calls chain. For
     * example, andSalesbillIdEqualTo(5L).andStatusIn(list) leaves two criteria in this group. The
     * cast succeeds for Criteria instances.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * The same list object is returned by both getAllCriteria and getCriteria.
         */
        protected List<Criterion> criteria;

        /**
         * The class is abstract and Criteria's constructor is protected. Outside the package and
         * its subclasses, groups therefore come only from the example's or() and createCriteria().
         */
        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added. A group fresh from or() or
         * createCriteria() with nothing chained on it reports false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same live list as getCriteria, so a change made through either is seen by
         * both.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used by the is null and is not null forms, which carry no value. The only check here is
         * on the condition text itself.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Serves single comparisons and in-lists. property appears only in the error text and is
         * not stored: a null passed to andInvoiceNoEqualTo throws "Value for invoiceNo cannot be
         * null". An empty list passes, because only a null reference is refused.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Serves between and not between. Either bound being null throws. The bounds are kept in
         * the order given, so between(10, 5) is stored as 10 then 5 with no swap.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The entity class declares no id field of its own, yet these id conditions take Long
         * values and use the plain column name id.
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
         * Worked path: andIdEqualTo(3L) calls addCriterion("id =", 3L, "id"). That builds a
         * Criterion whose value is 3, with singleValue true and typeHandler null.
         */
        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return (Criteria) this;
        }

        /**
         * The <> in the text is the only difference from the equality form; the Criterion flags
         * are the same.
         */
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
         * A List value makes the Criterion set listValue instead of singleValue, which is how a
         * reader tells an in-list from a single comparison. The list is stored as passed, not
         * copied.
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
         * andIdBetween(1L, 100L) stores 1 as value and 100 as secondValue in a between-shaped
         * Criterion. Plain SQL between includes both ends.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Same storage as between; the negation lives only in the condition text.
         */
        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Bill-side matched amount including tax. Values are BigDecimal, the same type as the
         * entity field.
         */
        public Criteria andBillMatchedAmountWithTaxIsNull() {
            addCriterion("bill_matched_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithTaxIsNotNull() {
            addCriterion("bill_matched_amount_with_tax is not null");
            return (Criteria) this;
        }

        /**
         * The BigDecimal is stored unchanged, scale included, so 10.0 and 10.00 are each kept as
         * passed.
         */
        public Criteria andBillMatchedAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("bill_matched_amount_with_tax =", value, "billMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("bill_matched_amount_with_tax <>", value, "billMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("bill_matched_amount_with_tax >", value, "billMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("bill_matched_amount_with_tax >=", value, "billMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("bill_matched_amount_with_tax <", value, "billMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("bill_matched_amount_with_tax <=", value, "billMatchedAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Only the list reference is checked for null; null elements inside the list are not
         * inspected.
         */
        public Criteria andBillMatchedAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("bill_matched_amount_with_tax in", values, "billMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("bill_matched_amount_with_tax not in", values, "billMatchedAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Both BigDecimal bounds are required. A range such as 100 to 500 is kept as value 100 and
         * secondValue 500.
         */
        public Criteria andBillMatchedAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("bill_matched_amount_with_tax between", value1, value2, "billMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("bill_matched_amount_with_tax not between", value1, value2, "billMatchedAmountWithTax");
            return (Criteria) this;
        }

        /**
         * The bill-side without-tax amount is filtered independently; nothing here ties it to the
         * with-tax or tax columns.
         */
        public Criteria andBillMatchedAmountWithoutTaxIsNull() {
            addCriterion("bill_matched_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithoutTaxIsNotNull() {
            addCriterion("bill_matched_amount_without_tax is not null");
            return (Criteria) this;
        }

        /**
         * Equality on an exact BigDecimal; rows that differ by a fraction of a cent do not match.
         */
        public Criteria andBillMatchedAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("bill_matched_amount_without_tax =", value, "billMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("bill_matched_amount_without_tax <>", value, "billMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("bill_matched_amount_without_tax >", value, "billMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("bill_matched_amount_without_tax >=", value, "billMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("bill_matched_amount_without_tax <", value, "billMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("bill_matched_amount_without_tax <=", value, "billMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("bill_matched_amount_without_tax in", values, "billMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("bill_matched_amount_without_tax not in", values, "billMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("bill_matched_amount_without_tax between", value1, value2, "billMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andBillMatchedAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("bill_matched_amount_without_tax not between", value1, value2, "billMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * The condition text names bill_matched_tax_amount, while errors name
         * billMatchedTaxAmount. Every group here follows the same column-to-property pairing.
         */
        public Criteria andBillMatchedTaxAmountIsNull() {
            addCriterion("bill_matched_tax_amount is null");
            return (Criteria) this;
        }

        public Criteria andBillMatchedTaxAmountIsNotNull() {
            addCriterion("bill_matched_tax_amount is not null");
            return (Criteria) this;
        }

        public Criteria andBillMatchedTaxAmountEqualTo(BigDecimal value) {
            addCriterion("bill_matched_tax_amount =", value, "billMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andBillMatchedTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("bill_matched_tax_amount <>", value, "billMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andBillMatchedTaxAmountGreaterThan(BigDecimal value) {
            addCriterion("bill_matched_tax_amount >", value, "billMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andBillMatchedTaxAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("bill_matched_tax_amount >=", value, "billMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andBillMatchedTaxAmountLessThan(BigDecimal value) {
            addCriterion("bill_matched_tax_amount <", value, "billMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andBillMatchedTaxAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("bill_matched_tax_amount <=", value, "billMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andBillMatchedTaxAmountIn(List<BigDecimal> values) {
            addCriterion("bill_matched_tax_amount in", values, "billMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andBillMatchedTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("bill_matched_tax_amount not in", values, "billMatchedTaxAmount");
            return (Criteria) this;
        }

        /**
         * A null for either bound throws "Between values for billMatchedTaxAmount cannot be null".
         */
        public Criteria andBillMatchedTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("bill_matched_tax_amount between", value1, value2, "billMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andBillMatchedTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("bill_matched_tax_amount not between", value1, value2, "billMatchedTaxAmount");
            return (Criteria) this;
        }

        /**
         * Timestamp conditions on create_time. Each Date is stored as the same object passed in,
         * so changing that Date after adding it changes the stored value.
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

        /**
         * A lower bound for create_time, e.g. rows created at or after a given instant. It can be
         * combined in the same group with andCreateTimeLessThan for a half-open range.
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

        public Criteria andCreateTimeIn(List<Date> values) {
            addCriterion("create_time in", values, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotIn(List<Date> values) {
            addCriterion("create_time not in", values, "createTime");
            return (Criteria) this;
        }

        /**
         * Because between includes both ends, a range ending at midnight also matches rows stamped
         * exactly at midnight. andCreateTimeLessThan gives a strict upper bound instead.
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
         * Invoice-side total including tax. It offers the same operators as the bill-side amounts
         * and no like forms, which only the string columns have.
         */
        public Criteria andInvoiceAmountWithTaxIsNull() {
            addCriterion("invoice_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxIsNotNull() {
            addCriterion("invoice_amount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_with_tax =", value, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_with_tax <>", value, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("invoice_amount_with_tax >", value, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_with_tax >=", value, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("invoice_amount_with_tax <", value, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_with_tax <=", value, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        /**
         * One criterion carries the whole list, so andInvoiceAmountWithTaxIn(list of three
         * amounts) adds one list-shaped condition, not three.
         */
        public Criteria andInvoiceAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("invoice_amount_with_tax in", values, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("invoice_amount_with_tax not in", values, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_amount_with_tax between", value1, value2, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_amount_with_tax not between", value1, value2, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Invoice total without tax, filtered independently of the with-tax total.
         */
        public Criteria andInvoiceAmountWithoutTaxIsNull() {
            addCriterion("invoice_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxIsNotNull() {
            addCriterion("invoice_amount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_without_tax =", value, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_without_tax <>", value, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("invoice_amount_without_tax >", value, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_without_tax >=", value, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("invoice_amount_without_tax <", value, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_without_tax <=", value, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("invoice_amount_without_tax in", values, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("invoice_amount_without_tax not in", values, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_amount_without_tax between", value1, value2, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_amount_without_tax not between", value1, value2, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * invoice_code is a string column, so this group has like and not like on top of the
         * comparisons the numeric groups offer.
         */
        public Criteria andInvoiceCodeIsNull() {
            addCriterion("invoice_code is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeIsNotNull() {
            addCriterion("invoice_code is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeEqualTo(String value) {
            addCriterion("invoice_code =", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeNotEqualTo(String value) {
            addCriterion("invoice_code <>", value, "invoiceCode");
            return (Criteria) this;
        }

        /**
         * Greater and less on a string column compare text, not numbers, using the database's
         * ordering for that column.
         */
        public Criteria andInvoiceCodeGreaterThan(String value) {
            addCriterion("invoice_code >", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeGreaterThanOrEqualTo(String value) {
            addCriterion("invoice_code >=", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeLessThan(String value) {
            addCriterion("invoice_code <", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeLessThanOrEqualTo(String value) {
            addCriterion("invoice_code <=", value, "invoiceCode");
            return (Criteria) this;
        }

        /**
         * The pattern passes through unchanged and no wildcard is added. To match codes beginning
         * with A1, the caller passes "A1%".
         */
        public Criteria andInvoiceCodeLike(String value) {
            addCriterion("invoice_code like", value, "invoiceCode");
            return (Criteria) this;
        }

        /**
         * Negated pattern match. The same rule applies: any % or _ must already be in the value.
         */
        public Criteria andInvoiceCodeNotLike(String value) {
            addCriterion("invoice_code not like", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeIn(List<String> values) {
            addCriterion("invoice_code in", values, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeNotIn(List<String> values) {
            addCriterion("invoice_code not in", values, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeBetween(String value1, String value2) {
            addCriterion("invoice_code between", value1, value2, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeNotBetween(String value1, String value2) {
            addCriterion("invoice_code not between", value1, value2, "invoiceCode");
            return (Criteria) this;
        }

        /**
         * Invoice ids are Long. andInvoiceIdIn with an empty list passes the null check and is
         * stored with listValue true.
         */
        public Criteria andInvoiceIdIsNull() {
            addCriterion("invoice_id is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdIsNotNull() {
            addCriterion("invoice_id is not null");
            return (Criteria) this;
        }

        /**
         * An exact match on one invoice, e.g. andInvoiceIdEqualTo(42L) keeps 42 as the single
         * value.
         */
        public Criteria andInvoiceIdEqualTo(Long value) {
            addCriterion("invoice_id =", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdNotEqualTo(Long value) {
            addCriterion("invoice_id <>", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdGreaterThan(Long value) {
            addCriterion("invoice_id >", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdGreaterThanOrEqualTo(Long value) {
            addCriterion("invoice_id >=", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdLessThan(Long value) {
            addCriterion("invoice_id <", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdLessThanOrEqualTo(Long value) {
            addCriterion("invoice_id <=", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdIn(List<Long> values) {
            addCriterion("invoice_id in", values, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdNotIn(List<Long> values) {
            addCriterion("invoice_id not in", values, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdBetween(Long value1, Long value2) {
            addCriterion("invoice_id between", value1, value2, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdNotBetween(Long value1, Long value2) {
            addCriterion("invoice_id not between", value1, value2, "invoiceId");
            return (Criteria) this;
        }

        /**
         * The invoice-side matched amount is a separate column from the bill-side matched amount,
         * so a filter on one side does not constrain the other.
         */
        public Criteria andInvoiceMatchedAmountWithTaxIsNull() {
            addCriterion("invoice_matched_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithTaxIsNotNull() {
            addCriterion("invoice_matched_amount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("invoice_matched_amount_with_tax =", value, "invoiceMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("invoice_matched_amount_with_tax <>", value, "invoiceMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("invoice_matched_amount_with_tax >", value, "invoiceMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_matched_amount_with_tax >=", value, "invoiceMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("invoice_matched_amount_with_tax <", value, "invoiceMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_matched_amount_with_tax <=", value, "invoiceMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("invoice_matched_amount_with_tax in", values, "invoiceMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("invoice_matched_amount_with_tax not in", values, "invoiceMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_matched_amount_with_tax between", value1, value2, "invoiceMatchedAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_matched_amount_with_tax not between", value1, value2, "invoiceMatchedAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Invoice-side matched amount without tax, handled like the other BigDecimal columns.
         */
        public Criteria andInvoiceMatchedAmountWithoutTaxIsNull() {
            addCriterion("invoice_matched_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithoutTaxIsNotNull() {
            addCriterion("invoice_matched_amount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("invoice_matched_amount_without_tax =", value, "invoiceMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("invoice_matched_amount_without_tax <>", value, "invoiceMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("invoice_matched_amount_without_tax >", value, "invoiceMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_matched_amount_without_tax >=", value, "invoiceMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("invoice_matched_amount_without_tax <", value, "invoiceMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_matched_amount_without_tax <=", value, "invoiceMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("invoice_matched_amount_without_tax in", values, "invoiceMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("invoice_matched_amount_without_tax not in", values, "invoiceMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_matched_amount_without_tax between", value1, value2, "invoiceMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_matched_amount_without_tax not between", value1, value2, "invoiceMatchedAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Invoice-side matched tax amount, with the same operators and null rules as every
         * BigDecimal group here.
         */
        public Criteria andInvoiceMatchedTaxAmountIsNull() {
            addCriterion("invoice_matched_tax_amount is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedTaxAmountIsNotNull() {
            addCriterion("invoice_matched_tax_amount is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedTaxAmountEqualTo(BigDecimal value) {
            addCriterion("invoice_matched_tax_amount =", value, "invoiceMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("invoice_matched_tax_amount <>", value, "invoiceMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedTaxAmountGreaterThan(BigDecimal value) {
            addCriterion("invoice_matched_tax_amount >", value, "invoiceMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedTaxAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_matched_tax_amount >=", value, "invoiceMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedTaxAmountLessThan(BigDecimal value) {
            addCriterion("invoice_matched_tax_amount <", value, "invoiceMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedTaxAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_matched_tax_amount <=", value, "invoiceMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedTaxAmountIn(List<BigDecimal> values) {
            addCriterion("invoice_matched_tax_amount in", values, "invoiceMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("invoice_matched_tax_amount not in", values, "invoiceMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_matched_tax_amount between", value1, value2, "invoiceMatchedTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceMatchedTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_matched_tax_amount not between", value1, value2, "invoiceMatchedTaxAmount");
            return (Criteria) this;
        }

        /**
         * invoice_no is another string column with like forms. andInvoiceNoLike("%123") matches
         * numbers ending in 123 only because the caller supplied the leading %.
         */
        public Criteria andInvoiceNoIsNull() {
            addCriterion("invoice_no is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoIsNotNull() {
            addCriterion("invoice_no is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoEqualTo(String value) {
            addCriterion("invoice_no =", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoNotEqualTo(String value) {
            addCriterion("invoice_no <>", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoGreaterThan(String value) {
            addCriterion("invoice_no >", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoGreaterThanOrEqualTo(String value) {
            addCriterion("invoice_no >=", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoLessThan(String value) {
            addCriterion("invoice_no <", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoLessThanOrEqualTo(String value) {
            addCriterion("invoice_no <=", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoLike(String value) {
            addCriterion("invoice_no like", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoNotLike(String value) {
            addCriterion("invoice_no not like", value, "invoiceNo");
            return (Criteria) this;
        }

        /**
         * A list of invoice numbers becomes one list-shaped criterion; each element keeps its
         * exact text.
         */
        public Criteria andInvoiceNoIn(List<String> values) {
            addCriterion("invoice_no in", values, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoNotIn(List<String> values) {
            addCriterion("invoice_no not in", values, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoBetween(String value1, String value2) {
            addCriterion("invoice_no between", value1, value2, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoNotBetween(String value1, String value2) {
            addCriterion("invoice_no not between", value1, value2, "invoiceNo");
            return (Criteria) this;
        }

        /**
         * The invoice's own tax amount, distinct from the two matched tax amount columns.
         */
        public Criteria andInvoiceTaxAmountIsNull() {
            addCriterion("invoice_tax_amount is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountIsNotNull() {
            addCriterion("invoice_tax_amount is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountEqualTo(BigDecimal value) {
            addCriterion("invoice_tax_amount =", value, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("invoice_tax_amount <>", value, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountGreaterThan(BigDecimal value) {
            addCriterion("invoice_tax_amount >", value, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_tax_amount >=", value, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountLessThan(BigDecimal value) {
            addCriterion("invoice_tax_amount <", value, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_tax_amount <=", value, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountIn(List<BigDecimal> values) {
            addCriterion("invoice_tax_amount in", values, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("invoice_tax_amount not in", values, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_tax_amount between", value1, value2, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_tax_amount not between", value1, value2, "invoiceTaxAmount");
            return (Criteria) this;
        }

        /**
         * match_type takes Integer codes. No range is checked, so any non-null Integer is
         * accepted.
         */
        public Criteria andMatchTypeIsNull() {
            addCriterion("match_type is null");
            return (Criteria) this;
        }

        public Criteria andMatchTypeIsNotNull() {
            addCriterion("match_type is not null");
            return (Criteria) this;
        }

        public Criteria andMatchTypeEqualTo(Integer value) {
            addCriterion("match_type =", value, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeNotEqualTo(Integer value) {
            addCriterion("match_type <>", value, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeGreaterThan(Integer value) {
            addCriterion("match_type >", value, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("match_type >=", value, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeLessThan(Integer value) {
            addCriterion("match_type <", value, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeLessThanOrEqualTo(Integer value) {
            addCriterion("match_type <=", value, "matchType");
            return (Criteria) this;
        }

        /**
         * andMatchTypeIn(Arrays.asList(1, 2)) yields one list-value Criterion rather than two
         * single ones, so both codes sit inside one and… step.
         */
        public Criteria andMatchTypeIn(List<Integer> values) {
            addCriterion("match_type in", values, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeNotIn(List<Integer> values) {
            addCriterion("match_type not in", values, "matchType");
            return (Criteria) this;
        }

        /**
         * Integer bounds are kept in the order given. between(1, 3) stores 1 and 3, and plain SQL
         * between includes both ends.
         */
        public Criteria andMatchTypeBetween(Integer value1, Integer value2) {
            addCriterion("match_type between", value1, value2, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("match_type not between", value1, value2, "matchType");
            return (Criteria) this;
        }

        /**
         * salesbill_id takes Long values, mirroring the invoice_id group.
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

        /**
         * A list of bill ids is stored as one criterion; duplicates in the list are kept as
         * passed.
         */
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
         * salesbill_no is a string column with like forms, handled like the invoice number
         * columns.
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
         * As with the other like methods, wildcards come only from the caller's value.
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
         * Every status condition writes the column in backticks, the MySQL style of identifier
         * quoting, unlike the other columns. A copied or edited status condition should keep the
         * quotes.
         */
        public Criteria andStatusIsNull() {
            addCriterion("`status` is null");
            return (Criteria) this;
        }

        public Criteria andStatusIsNotNull() {
            addCriterion("`status` is not null");
            return (Criteria) this;
        }

        /**
         * andStatusEqualTo(1) builds the condition "`status` =" with value 1. The property name in
         * errors is plain status, without quotes.
         */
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

        /**
         * An in-list on the quoted status column, stored as one list-shaped criterion.
         */
        public Criteria andStatusIn(List<Integer> values) {
            addCriterion("`status` in", values, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotIn(List<Integer> values) {
            addCriterion("`status` not in", values, "status");
            return (Criteria) this;
        }

        /**
         * Two Integer bounds on the quoted status column; either being null throws.
         */
        public Criteria andStatusBetween(Integer value1, Integer value2) {
            addCriterion("`status` between", value1, value2, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("`status` not between", value1, value2, "status");
            return (Criteria) this;
        }

        /**
         * Timestamp conditions on update_time, kept apart from create_time. Each Date is stored as
         * the same object passed in.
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

        /**
         * A strict upper bound on update_time, useful where between's inclusive end would include
         * the boundary instant.
         */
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
         * andUpdateTimeBetween(start, end) keeps start as value and end as secondValue, with no
         * check that start comes first.
         */
        public Criteria andUpdateTimeBetween(Date value1, Date value2) {
            addCriterion("update_time between", value1, value2, "updateTime");
            return (Criteria) this;
        }

        /**
         * Same two-bound storage as between; the negation is carried only in the text.
         */
        public Criteria andUpdateTimeNotBetween(Date value1, Date value2) {
            addCriterion("update_time not between", value1, value2, "updateTime");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type that every and… method returns, and the target of their (Criteria)
     * this casts. It adds nothing to GeneratedCriteria.
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition: text ending at the operator, plus a value shape marked by one of noValue,
     * singleValue, listValue or betweenValue. Each constructor sets exactly one of these flags.
     * The fields have no setters, so they cannot be reassigned after construction.
     */
    public static class Criterion {
        /**
         * Column name and operator with no value in it, e.g. "invoice_no like".
         */
        private String condition;

        /**
         * Holds the single value, the whole list, or the lower bound of a between, depending on
         * which flag is set.
         */
        private Object value;

        /**
         * Set only by the between constructors; null for every other shape.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Null in every Criterion that the add methods of this class build, because they call the
         * constructors that pass no type handler.
         */
        private String typeHandler;

        /**
         * Returns the text up to and including the operator; the value is kept apart and read
         * through getValue.
         */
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
         * No-value form: value and secondValue stay null, and noValue is the only flag set.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Picks list or single shape by checking at run time whether the value is a List. Any
         * other object, including an array, counts as single.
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
         * Delegates with a null type handler. This is the constructor the single and list add path
         * uses.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets betweenValue whatever the values are; the null checks on both bounds happen
         * earlier, in addCriterion.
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
         * Between form without a type handler, called by GeneratedCriteria's two-value
         * addCriterion.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
