/*
 * Collects filter conditions, ordering text, a distinct flag and limit and offset values for
 * queries on the red-letter bill match columns, and stores them as data without running anything.
 * A caller takes a Criteria group from createCriteria or or() and chains and-prefixed methods on
 * it. Each of those calls appends a Criterion holding an SQL fragment such as "batch_no =" with
 * its value or values. Groups are kept in oredCriteria in the order they were registered, and each
 * group keeps its conditions in call order. Criterion records one of four shapes (no value, one
 * value, two between bounds or a list), so whoever reads getOredCriteria knows how to bind it.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Nothing here is synchronized, and the lists are plain ArrayLists changed in place. An instance
 * built on one thread should go to other threads only after building ends, or under outside
 * locking.
 */
public class RedLetterBillMatchExample {
    /**
     * Kept as raw text, with no checks or quoting here; it is null by default and set back to null
     * by clear().
     */
    protected String orderByClause;

    protected boolean distinct;

    /**
     * Holds one entry per registered Criteria group. getOredCriteria hands out this very list, so
     * adding or removing through it changes the example, and clear() empties it in place instead
     * of replacing it.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Boxed and null until set; the class does not check for negative values or relate limit to
     * offset.
     */
    protected Integer limit;

    protected Integer offset;

    /**
     * Starts with no groups, which is what lets the first createCriteria call register its group.
     */
    public RedLetterBillMatchExample() {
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
     * Appends the given group without checks, so a null or an already-registered group is added
     * again. This is how to register a group returned by a second createCriteria call, which is
     * otherwise left out of the list.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always registers the new group; for example, createCriteria() followed by or() leaves two
     * groups in oredCriteria, each with its own condition list.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only while oredCriteria is empty. Trace: on a fresh example the
     * first call adds group A and returns it. A second call creates group B and returns it without
     * adding it, so conditions chained on B do not appear in getOredCriteria unless B is passed to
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
     * Both createCriteria and or() obtain their groups here, so overriding this one method changes
     * the group type that either of them returns.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Resets conditions, ordering and distinct, but limit and offset keep their values; for
     * example, after setLimit(20) and then clear(), getLimit() still returns 20.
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
     * Holds one group's conditions. Each and-prefixed method appends through one of the three
     * addCriterion overloads and returns this cast to Criteria so calls can chain, as in
     * createCriteria().andBatchNoEqualTo(7L).andStatusIn(list). The cast holds for groups from
     * createCriteriaInternal, whose declared return type is Criteria.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions in call order; duplicates are kept, so calling the same method twice with the
         * same value stores two identical criteria.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once any condition is appended; a group from createCriteria that nobody chains on
         * reports false while still sitting in oredCriteria.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same live list as getCriteria, not a copy, so edits through either one
         * change this group.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Serves complete value-less tests such as "id is null"; the text is stored unchanged, and
         * only a null condition is refused.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Serves both single-value and list methods. The null check covers the argument as a
         * whole, so a null List throws, while an empty List or one containing nulls is accepted.
         * The property name only shapes the message; for example, andBatchNoEqualTo(null) throws a
         * RuntimeException saying "Value for batchNo cannot be null". The Criterion is built
         * without a type handler.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null, and either one being null throws with the property name.
         * Because value1 and value2 are declared Object, new Criterion resolves to the (String,
         * Object, Object) between constructor even for text columns. So andInvoiceCodeBetween("A",
         * "B") yields a betweenValue criterion, not one whose second string is taken as a type
         * handler.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The is-null and is-not-null methods are the only way to test for null here, because
         * every value-taking method below throws on a null argument.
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
         * For example, andIdEqualTo(42L) appends condition "id =" with value 42 and singleValue
         * set; a null Long throws instead of becoming an is-null test.
         */
        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return (Criteria) this;
        }

        /**
         * Under SQL's three-valued logic, a <> comparison with a NULL column is unknown, so rows
         * whose id is null are not matched by this condition.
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
         * The whole List becomes one Criterion with listValue set; for example,
         * andIdIn(Arrays.asList(1L, 2L)) stores condition "id in" with the list [1, 2] as its
         * value. The list is kept by reference, not copied, so later changes to it show up in the
         * criterion.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return (Criteria) this;
        }

        /**
         * Same shape as In; in SQL, NOT IN matches no rows if the list holds a null, because each
         * comparison with NULL is unknown.
         */
        public Criteria andIdNotIn(List<Long> values) {
            addCriterion("id not in", values, "id");
            return (Criteria) this;
        }

        /**
         * BETWEEN includes both bounds and, in standard SQL, matches nothing when the first bound
         * is the larger. For example, andIdBetween(10L, 5L) is stored exactly as given, since no
         * reordering happens here.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * The negation lives in the condition text; the bounds keep the same order as for Between,
         * and both must still be non-null.
         */
        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andBatchNoIsNull() {
            addCriterion("batch_no is null");
            return (Criteria) this;
        }

        public Criteria andBatchNoIsNotNull() {
            addCriterion("batch_no is not null");
            return (Criteria) this;
        }

        /**
         * Column names are fixed snake_case literals, while the third argument is the entity's
         * camelCase property, here batch_no against batchNo. Renaming a column means editing the
         * literal in each of the twelve methods of this block.
         */
        public Criteria andBatchNoEqualTo(Long value) {
            addCriterion("batch_no =", value, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoNotEqualTo(Long value) {
            addCriterion("batch_no <>", value, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoGreaterThan(Long value) {
            addCriterion("batch_no >", value, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoGreaterThanOrEqualTo(Long value) {
            addCriterion("batch_no >=", value, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoLessThan(Long value) {
            addCriterion("batch_no <", value, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoLessThanOrEqualTo(Long value) {
            addCriterion("batch_no <=", value, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoIn(List<Long> values) {
            addCriterion("batch_no in", values, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoNotIn(List<Long> values) {
            addCriterion("batch_no not in", values, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoBetween(Long value1, Long value2) {
            addCriterion("batch_no between", value1, value2, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBatchNoNotBetween(Long value1, Long value2) {
            addCriterion("batch_no not between", value1, value2, "batchNo");
            return (Criteria) this;
        }

        public Criteria andBizorderIdIsNull() {
            addCriterion("bizorder_id is null");
            return (Criteria) this;
        }

        public Criteria andBizorderIdIsNotNull() {
            addCriterion("bizorder_id is not null");
            return (Criteria) this;
        }

        public Criteria andBizorderIdEqualTo(Long value) {
            addCriterion("bizorder_id =", value, "bizorderId");
            return (Criteria) this;
        }

        public Criteria andBizorderIdNotEqualTo(Long value) {
            addCriterion("bizorder_id <>", value, "bizorderId");
            return (Criteria) this;
        }

        public Criteria andBizorderIdGreaterThan(Long value) {
            addCriterion("bizorder_id >", value, "bizorderId");
            return (Criteria) this;
        }

        public Criteria andBizorderIdGreaterThanOrEqualTo(Long value) {
            addCriterion("bizorder_id >=", value, "bizorderId");
            return (Criteria) this;
        }

        public Criteria andBizorderIdLessThan(Long value) {
            addCriterion("bizorder_id <", value, "bizorderId");
            return (Criteria) this;
        }

        public Criteria andBizorderIdLessThanOrEqualTo(Long value) {
            addCriterion("bizorder_id <=", value, "bizorderId");
            return (Criteria) this;
        }

        public Criteria andBizorderIdIn(List<Long> values) {
            addCriterion("bizorder_id in", values, "bizorderId");
            return (Criteria) this;
        }

        public Criteria andBizorderIdNotIn(List<Long> values) {
            addCriterion("bizorder_id not in", values, "bizorderId");
            return (Criteria) this;
        }

        public Criteria andBizorderIdBetween(Long value1, Long value2) {
            addCriterion("bizorder_id between", value1, value2, "bizorderId");
            return (Criteria) this;
        }

        public Criteria andBizorderIdNotBetween(Long value1, Long value2) {
            addCriterion("bizorder_id not between", value1, value2, "bizorderId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceIdIsNull() {
            addCriterion("blue_invoice_id is null");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceIdIsNotNull() {
            addCriterion("blue_invoice_id is not null");
            return (Criteria) this;
        }

        /**
         * The parameter is Long, so an int literal needs an L suffix, as in
         * andBlueInvoiceIdEqualTo(5L); Java will not box an int to Long.
         */
        public Criteria andBlueInvoiceIdEqualTo(Long value) {
            addCriterion("blue_invoice_id =", value, "blueInvoiceId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceIdNotEqualTo(Long value) {
            addCriterion("blue_invoice_id <>", value, "blueInvoiceId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceIdGreaterThan(Long value) {
            addCriterion("blue_invoice_id >", value, "blueInvoiceId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceIdGreaterThanOrEqualTo(Long value) {
            addCriterion("blue_invoice_id >=", value, "blueInvoiceId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceIdLessThan(Long value) {
            addCriterion("blue_invoice_id <", value, "blueInvoiceId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceIdLessThanOrEqualTo(Long value) {
            addCriterion("blue_invoice_id <=", value, "blueInvoiceId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceIdIn(List<Long> values) {
            addCriterion("blue_invoice_id in", values, "blueInvoiceId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceIdNotIn(List<Long> values) {
            addCriterion("blue_invoice_id not in", values, "blueInvoiceId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceIdBetween(Long value1, Long value2) {
            addCriterion("blue_invoice_id between", value1, value2, "blueInvoiceId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceIdNotBetween(Long value1, Long value2) {
            addCriterion("blue_invoice_id not between", value1, value2, "blueInvoiceId");
            return (Criteria) this;
        }

        public Criteria andCreateAtIsNull() {
            addCriterion("create_at is null");
            return (Criteria) this;
        }

        public Criteria andCreateAtIsNotNull() {
            addCriterion("create_at is not null");
            return (Criteria) this;
        }

        /**
         * The full Date is compared, time of day included, so EqualTo matches only rows stored
         * with that exact instant. Picking one day's rows takes GreaterThanOrEqualTo at its
         * midnight together with LessThan at the next midnight.
         */
        public Criteria andCreateAtEqualTo(Date value) {
            addCriterion("create_at =", value, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtNotEqualTo(Date value) {
            addCriterion("create_at <>", value, "createAt");
            return (Criteria) this;
        }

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
         * Both ends are inclusive, so Between from one midnight to the next also matches rows
         * stamped exactly at the second midnight, which belong to the following day.
         */
        public Criteria andCreateAtBetween(Date value1, Date value2) {
            addCriterion("create_at between", value1, value2, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtNotBetween(Date value1, Date value2) {
            addCriterion("create_at not between", value1, value2, "createAt");
            return (Criteria) this;
        }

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
         * Comparison on a text column follows the database's string ordering, not numeric order.
         * With plain character ordering "9" is greater than "10", so numeric-looking codes do not
         * range like numbers.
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
         * The value goes into LIKE unchanged: no wildcards are added or escaped. For example,
         * andInvoiceCodeLike("12%") matches codes starting with 12, while andInvoiceCodeLike("12")
         * behaves as an equality test, and a literal % or _ in the input acts as a wildcard.
         */
        public Criteria andInvoiceCodeLike(String value) {
            addCriterion("invoice_code like", value, "invoiceCode");
            return (Criteria) this;
        }

        /**
         * Rows with a null invoice_code satisfy neither Like nor NotLike, since both comparisons
         * are unknown for NULL.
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

        public Criteria andInvoiceGrossAmountIsNull() {
            addCriterion("invoice_gross_amount is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceGrossAmountIsNotNull() {
            addCriterion("invoice_gross_amount is not null");
            return (Criteria) this;
        }

        /**
         * The BigDecimal is stored unchanged, scale included, with no rounding or rescaling here;
         * new BigDecimal("10.5") and new BigDecimal("10.50") reach the criterion with different
         * scales.
         */
        public Criteria andInvoiceGrossAmountEqualTo(BigDecimal value) {
            addCriterion("invoice_gross_amount =", value, "invoiceGrossAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceGrossAmountNotEqualTo(BigDecimal value) {
            addCriterion("invoice_gross_amount <>", value, "invoiceGrossAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceGrossAmountGreaterThan(BigDecimal value) {
            addCriterion("invoice_gross_amount >", value, "invoiceGrossAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceGrossAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_gross_amount >=", value, "invoiceGrossAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceGrossAmountLessThan(BigDecimal value) {
            addCriterion("invoice_gross_amount <", value, "invoiceGrossAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceGrossAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_gross_amount <=", value, "invoiceGrossAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceGrossAmountIn(List<BigDecimal> values) {
            addCriterion("invoice_gross_amount in", values, "invoiceGrossAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceGrossAmountNotIn(List<BigDecimal> values) {
            addCriterion("invoice_gross_amount not in", values, "invoiceGrossAmount");
            return (Criteria) this;
        }

        /**
         * Amount range with inclusive bounds. For example,
         * andInvoiceGrossAmountBetween(BigDecimal.ZERO, new BigDecimal("100.00")) keeps rows from
         * 0 through 100.00, and a null for either bound throws naming invoiceGrossAmount.
         */
        public Criteria andInvoiceGrossAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_gross_amount between", value1, value2, "invoiceGrossAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceGrossAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_gross_amount not between", value1, value2, "invoiceGrossAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdIsNull() {
            addCriterion("invoice_id is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdIsNotNull() {
            addCriterion("invoice_id is not null");
            return (Criteria) this;
        }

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

        public Criteria andInvoiceIssuanceReasonIsNull() {
            addCriterion("invoice_issuance_reason is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceIssuanceReasonIsNotNull() {
            addCriterion("invoice_issuance_reason is not null");
            return (Criteria) this;
        }

        /**
         * Takes Byte to match the entity field, so an int literal needs a cast:
         * andInvoiceIssuanceReasonEqualTo((byte) 1) compiles, while passing 1 does not, because
         * Java will not narrow and box in one step. Values are limited to -128 through 127.
         */
        public Criteria andInvoiceIssuanceReasonEqualTo(Byte value) {
            addCriterion("invoice_issuance_reason =", value, "invoiceIssuanceReason");
            return (Criteria) this;
        }

        public Criteria andInvoiceIssuanceReasonNotEqualTo(Byte value) {
            addCriterion("invoice_issuance_reason <>", value, "invoiceIssuanceReason");
            return (Criteria) this;
        }

        public Criteria andInvoiceIssuanceReasonGreaterThan(Byte value) {
            addCriterion("invoice_issuance_reason >", value, "invoiceIssuanceReason");
            return (Criteria) this;
        }

        public Criteria andInvoiceIssuanceReasonGreaterThanOrEqualTo(Byte value) {
            addCriterion("invoice_issuance_reason >=", value, "invoiceIssuanceReason");
            return (Criteria) this;
        }

        public Criteria andInvoiceIssuanceReasonLessThan(Byte value) {
            addCriterion("invoice_issuance_reason <", value, "invoiceIssuanceReason");
            return (Criteria) this;
        }

        public Criteria andInvoiceIssuanceReasonLessThanOrEqualTo(Byte value) {
            addCriterion("invoice_issuance_reason <=", value, "invoiceIssuanceReason");
            return (Criteria) this;
        }

        /**
         * The list must hold Byte elements too, as in Arrays.asList((byte) 1, (byte) 2); a
         * List<Integer> does not fit the parameter type.
         */
        public Criteria andInvoiceIssuanceReasonIn(List<Byte> values) {
            addCriterion("invoice_issuance_reason in", values, "invoiceIssuanceReason");
            return (Criteria) this;
        }

        public Criteria andInvoiceIssuanceReasonNotIn(List<Byte> values) {
            addCriterion("invoice_issuance_reason not in", values, "invoiceIssuanceReason");
            return (Criteria) this;
        }

        public Criteria andInvoiceIssuanceReasonBetween(Byte value1, Byte value2) {
            addCriterion("invoice_issuance_reason between", value1, value2, "invoiceIssuanceReason");
            return (Criteria) this;
        }

        public Criteria andInvoiceIssuanceReasonNotBetween(Byte value1, Byte value2) {
            addCriterion("invoice_issuance_reason not between", value1, value2, "invoiceIssuanceReason");
            return (Criteria) this;
        }

        public Criteria andInvoiceNetAmountIsNull() {
            addCriterion("invoice_net_amount is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceNetAmountIsNotNull() {
            addCriterion("invoice_net_amount is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceNetAmountEqualTo(BigDecimal value) {
            addCriterion("invoice_net_amount =", value, "invoiceNetAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceNetAmountNotEqualTo(BigDecimal value) {
            addCriterion("invoice_net_amount <>", value, "invoiceNetAmount");
            return (Criteria) this;
        }

        /**
         * Strict comparison: andInvoiceNetAmountGreaterThan(BigDecimal.ZERO) excludes rows whose
         * amount is exactly zero, and also rows where it is null.
         */
        public Criteria andInvoiceNetAmountGreaterThan(BigDecimal value) {
            addCriterion("invoice_net_amount >", value, "invoiceNetAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceNetAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_net_amount >=", value, "invoiceNetAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceNetAmountLessThan(BigDecimal value) {
            addCriterion("invoice_net_amount <", value, "invoiceNetAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceNetAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_net_amount <=", value, "invoiceNetAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceNetAmountIn(List<BigDecimal> values) {
            addCriterion("invoice_net_amount in", values, "invoiceNetAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceNetAmountNotIn(List<BigDecimal> values) {
            addCriterion("invoice_net_amount not in", values, "invoiceNetAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceNetAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_net_amount between", value1, value2, "invoiceNetAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceNetAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_net_amount not between", value1, value2, "invoiceNetAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceNumberIsNull() {
            addCriterion("invoice_number is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceNumberIsNotNull() {
            addCriterion("invoice_number is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceNumberEqualTo(String value) {
            addCriterion("invoice_number =", value, "invoiceNumber");
            return (Criteria) this;
        }

        public Criteria andInvoiceNumberNotEqualTo(String value) {
            addCriterion("invoice_number <>", value, "invoiceNumber");
            return (Criteria) this;
        }

        public Criteria andInvoiceNumberGreaterThan(String value) {
            addCriterion("invoice_number >", value, "invoiceNumber");
            return (Criteria) this;
        }

        public Criteria andInvoiceNumberGreaterThanOrEqualTo(String value) {
            addCriterion("invoice_number >=", value, "invoiceNumber");
            return (Criteria) this;
        }

        public Criteria andInvoiceNumberLessThan(String value) {
            addCriterion("invoice_number <", value, "invoiceNumber");
            return (Criteria) this;
        }

        public Criteria andInvoiceNumberLessThanOrEqualTo(String value) {
            addCriterion("invoice_number <=", value, "invoiceNumber");
            return (Criteria) this;
        }

        /**
         * Same unescaped LIKE handling as invoice_code; for example, andInvoiceNumberLike("%0001")
         * matches numbers ending in 0001.
         */
        public Criteria andInvoiceNumberLike(String value) {
            addCriterion("invoice_number like", value, "invoiceNumber");
            return (Criteria) this;
        }

        public Criteria andInvoiceNumberNotLike(String value) {
            addCriterion("invoice_number not like", value, "invoiceNumber");
            return (Criteria) this;
        }

        public Criteria andInvoiceNumberIn(List<String> values) {
            addCriterion("invoice_number in", values, "invoiceNumber");
            return (Criteria) this;
        }

        public Criteria andInvoiceNumberNotIn(List<String> values) {
            addCriterion("invoice_number not in", values, "invoiceNumber");
            return (Criteria) this;
        }

        public Criteria andInvoiceNumberBetween(String value1, String value2) {
            addCriterion("invoice_number between", value1, value2, "invoiceNumber");
            return (Criteria) this;
        }

        public Criteria andInvoiceNumberNotBetween(String value1, String value2) {
            addCriterion("invoice_number not between", value1, value2, "invoiceNumber");
            return (Criteria) this;
        }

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

        /**
         * andInvoiceTaxAmountLessThan(BigDecimal.ZERO) selects only negative amounts; including
         * zero takes LessThanOrEqualTo.
         */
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

        public Criteria andModifyAtIsNull() {
            addCriterion("modify_at is null");
            return (Criteria) this;
        }

        public Criteria andModifyAtIsNotNull() {
            addCriterion("modify_at is not null");
            return (Criteria) this;
        }

        public Criteria andModifyAtEqualTo(Date value) {
            addCriterion("modify_at =", value, "modifyAt");
            return (Criteria) this;
        }

        public Criteria andModifyAtNotEqualTo(Date value) {
            addCriterion("modify_at <>", value, "modifyAt");
            return (Criteria) this;
        }

        /**
         * Strictly later than the given instant, so selecting rows changed since a saved timestamp
         * with this method skips rows stamped at exactly that instant, which GreaterThanOrEqualTo
         * includes.
         */
        public Criteria andModifyAtGreaterThan(Date value) {
            addCriterion("modify_at >", value, "modifyAt");
            return (Criteria) this;
        }

        public Criteria andModifyAtGreaterThanOrEqualTo(Date value) {
            addCriterion("modify_at >=", value, "modifyAt");
            return (Criteria) this;
        }

        public Criteria andModifyAtLessThan(Date value) {
            addCriterion("modify_at <", value, "modifyAt");
            return (Criteria) this;
        }

        public Criteria andModifyAtLessThanOrEqualTo(Date value) {
            addCriterion("modify_at <=", value, "modifyAt");
            return (Criteria) this;
        }

        public Criteria andModifyAtIn(List<Date> values) {
            addCriterion("modify_at in", values, "modifyAt");
            return (Criteria) this;
        }

        public Criteria andModifyAtNotIn(List<Date> values) {
            addCriterion("modify_at not in", values, "modifyAt");
            return (Criteria) this;
        }

        public Criteria andModifyAtBetween(Date value1, Date value2) {
            addCriterion("modify_at between", value1, value2, "modifyAt");
            return (Criteria) this;
        }

        public Criteria andModifyAtNotBetween(Date value1, Date value2) {
            addCriterion("modify_at not between", value1, value2, "modifyAt");
            return (Criteria) this;
        }

        public Criteria andRedInvoiceStatusIsNull() {
            addCriterion("red_invoice_status is null");
            return (Criteria) this;
        }

        public Criteria andRedInvoiceStatusIsNotNull() {
            addCriterion("red_invoice_status is not null");
            return (Criteria) this;
        }

        /**
         * red_invoice_status and status are separate Integer columns. Chaining EqualTo twice on
         * one column appends two criteria to the same group, whereas In takes several values as
         * one list in a single condition.
         */
        public Criteria andRedInvoiceStatusEqualTo(Integer value) {
            addCriterion("red_invoice_status =", value, "redInvoiceStatus");
            return (Criteria) this;
        }

        public Criteria andRedInvoiceStatusNotEqualTo(Integer value) {
            addCriterion("red_invoice_status <>", value, "redInvoiceStatus");
            return (Criteria) this;
        }

        public Criteria andRedInvoiceStatusGreaterThan(Integer value) {
            addCriterion("red_invoice_status >", value, "redInvoiceStatus");
            return (Criteria) this;
        }

        public Criteria andRedInvoiceStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("red_invoice_status >=", value, "redInvoiceStatus");
            return (Criteria) this;
        }

        public Criteria andRedInvoiceStatusLessThan(Integer value) {
            addCriterion("red_invoice_status <", value, "redInvoiceStatus");
            return (Criteria) this;
        }

        public Criteria andRedInvoiceStatusLessThanOrEqualTo(Integer value) {
            addCriterion("red_invoice_status <=", value, "redInvoiceStatus");
            return (Criteria) this;
        }

        public Criteria andRedInvoiceStatusIn(List<Integer> values) {
            addCriterion("red_invoice_status in", values, "redInvoiceStatus");
            return (Criteria) this;
        }

        public Criteria andRedInvoiceStatusNotIn(List<Integer> values) {
            addCriterion("red_invoice_status not in", values, "redInvoiceStatus");
            return (Criteria) this;
        }

        public Criteria andRedInvoiceStatusBetween(Integer value1, Integer value2) {
            addCriterion("red_invoice_status between", value1, value2, "redInvoiceStatus");
            return (Criteria) this;
        }

        public Criteria andRedInvoiceStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("red_invoice_status not between", value1, value2, "redInvoiceStatus");
            return (Criteria) this;
        }

        public Criteria andRedLetterNoIsNull() {
            addCriterion("red_letter_no is null");
            return (Criteria) this;
        }

        public Criteria andRedLetterNoIsNotNull() {
            addCriterion("red_letter_no is not null");
            return (Criteria) this;
        }

        /**
         * Exact string match; no trimming or case change is done here, so any surrounding spaces
         * in the argument are kept.
         */
        public Criteria andRedLetterNoEqualTo(String value) {
            addCriterion("red_letter_no =", value, "redLetterNo");
            return (Criteria) this;
        }

        public Criteria andRedLetterNoNotEqualTo(String value) {
            addCriterion("red_letter_no <>", value, "redLetterNo");
            return (Criteria) this;
        }

        public Criteria andRedLetterNoGreaterThan(String value) {
            addCriterion("red_letter_no >", value, "redLetterNo");
            return (Criteria) this;
        }

        public Criteria andRedLetterNoGreaterThanOrEqualTo(String value) {
            addCriterion("red_letter_no >=", value, "redLetterNo");
            return (Criteria) this;
        }

        public Criteria andRedLetterNoLessThan(String value) {
            addCriterion("red_letter_no <", value, "redLetterNo");
            return (Criteria) this;
        }

        public Criteria andRedLetterNoLessThanOrEqualTo(String value) {
            addCriterion("red_letter_no <=", value, "redLetterNo");
            return (Criteria) this;
        }

        /**
         * The same text-column rules apply: no wildcards are added, and rows with a null
         * red_letter_no match neither Like nor NotLike.
         */
        public Criteria andRedLetterNoLike(String value) {
            addCriterion("red_letter_no like", value, "redLetterNo");
            return (Criteria) this;
        }

        public Criteria andRedLetterNoNotLike(String value) {
            addCriterion("red_letter_no not like", value, "redLetterNo");
            return (Criteria) this;
        }

        public Criteria andRedLetterNoIn(List<String> values) {
            addCriterion("red_letter_no in", values, "redLetterNo");
            return (Criteria) this;
        }

        public Criteria andRedLetterNoNotIn(List<String> values) {
            addCriterion("red_letter_no not in", values, "redLetterNo");
            return (Criteria) this;
        }

        public Criteria andRedLetterNoBetween(String value1, String value2) {
            addCriterion("red_letter_no between", value1, value2, "redLetterNo");
            return (Criteria) this;
        }

        public Criteria andRedLetterNoNotBetween(String value1, String value2) {
            addCriterion("red_letter_no not between", value1, value2, "redLetterNo");
            return (Criteria) this;
        }

        /**
         * Only the status column's literals carry backquotes, so the identifier is quoted in every
         * fragment of this block. The quotes are part of the condition text, while messages name
         * the property status without them.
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
         * For example, andStatusEqualTo(1) stores condition "`status` =" with Integer 1; here an
         * int literal boxes to Integer directly.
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

        public Criteria andStatusIn(List<Integer> values) {
            addCriterion("`status` in", values, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotIn(List<Integer> values) {
            addCriterion("`status` not in", values, "status");
            return (Criteria) this;
        }

        /**
         * For integer values, andStatusBetween(1, 3) covers 1, 2 and 3, with the same inclusive
         * BETWEEN text on the backquoted column.
         */
        public Criteria andStatusBetween(Integer value1, Integer value2) {
            addCriterion("`status` between", value1, value2, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("`status` not between", value1, value2, "status");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type that the casts in GeneratedCriteria target. Its constructor is
     * protected, so code outside this package that does not subclass it gets groups through
     * createCriteria or or() rather than new.
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition. No method here changes a field after construction, and each
     * constructor sets exactly one of noValue, singleValue, betweenValue and listValue, which
     * tells a reader which values to bind.
     */
    public static class Criterion {
        private String condition;

        /**
         * Holds the single value, the whole List for list criteria, or the lower bound for
         * between. It is null only for no-value criteria, because addCriterion refuses null
         * values.
         */
        private Object value;

        /**
         * Upper bound, set only by the between constructors and null for every other shape.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Null on every path through addCriterion, since those calls use constructors that pass
         * null; only a direct call to a constructor taking typeHandler sets it.
         */
        private String typeHandler;

        /**
         * Holds a fragment such as "invoice_code like" for value shapes, while no-value criteria
         * hold a complete test such as "modify_at is null".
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

        /**
         * Check these flags before reading values: getValue is null for no-value criteria, and
         * getSecondValue is null for every shape except between.
         */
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
         * No-value shape: value and secondValue stay null, and only noValue is true.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        protected Criterion(String condition, Object value, String typeHandler) {
            super();
            this.condition = condition;
            this.value = value;
            this.typeHandler = typeHandler;
            // Only List instances set listValue, and any other object, including a Set or an
            // array, is kept as a single value; for example, Arrays.asList(1L, 2L) gives
            // listValue, while a Long[] gives singleValue.
            if (value instanceof List<?>) {
                this.listValue = true;
            } else {
                this.singleValue = true;
            }
        }

        /**
         * Used by the single-value and list addCriterion path, and passes a null type handler.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Between shape with no List check, so a List passed as a bound is stored as a plain bound
         * value, and the argument order is kept as given.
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
         * Used by the between addCriterion path, and delegates with a null type handler.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
