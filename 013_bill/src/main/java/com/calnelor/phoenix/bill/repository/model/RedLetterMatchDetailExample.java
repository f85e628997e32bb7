/*
 * Builds query conditions for detail rows whose columns mirror the fields of
 * RedLetterMatchDetailEntity, without running any query itself. A caller gets a Criteria from
 * createCriteria or or(), then chains and-prefixed methods. Each of those methods appends one
 * Criterion holding a column-and-operator fragment plus its value or values. Ordering, distinct,
 * limit and offset are set on the outer object. The outer object owns the list of Criteria and
 * each Criteria owns its list of Criterion. Every Criterion records through flags which of four
 * value shapes it carries, so code reading getOredCriteria can tell how to bind it.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances are mutable and have no synchronisation, so filling one from several threads at once
 * would need outside locking. clear() resets most of the state so an instance can be reused.
 */
public class RedLetterMatchDetailExample {
    /**
     * Stored as given and returned unchanged by getOrderByClause. Null is both the initial value
     * and the value after clear().
     */
    protected String orderByClause;

    /**
     * Starts false and is set back to false by clear(); within this class only isDistinct reads
     * it.
     */
    protected boolean distinct;

    /**
     * Created empty in the constructor and never reassigned, so a reference obtained from
     * getOredCriteria stays live: it sees later additions and is emptied by clear().
     */
    protected List<Criteria> oredCriteria;

    /**
     * Boxed, so it is null until setLimit is called. It is not range-checked, and clear() leaves
     * it untouched.
     */
    protected Integer limit;

    /**
     * Null until setOffset is called. Zero or negative values are stored as passed, and no
     * relation to limit is enforced.
     */
    protected Integer offset;

    /**
     * Starting with an empty list is what lets createCriteria's size check register the first
     * Criteria it creates.
     */
    public RedLetterMatchDetailExample() {
        oredCriteria = new ArrayList<>();
    }

    /**
     * The text is kept verbatim, with no check against the column names used in the criteria.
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
     * Returns the internal list itself rather than a copy, so adding or removing through it
     * changes this example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given Criteria with no checks, so a duplicate or a null is added as well. This
     * is how a Criteria created by a second createCriteria call gets kept.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Unlike createCriteria, this always appends the new Criteria. On an empty example it gives
     * the same result as createCriteria; called later, it adds a further Criteria after the
     * existing ones.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Returns a new Criteria in every case, but adds it to the list only when the list is still
     * empty.
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        // Example: on a fresh example, the first call returns A and the list becomes [A]. A second
        // call returns B while the list stays [A], so conditions chained onto B are lost unless B
        // is passed to or(B).
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single place where Criteria objects are created; both createCriteria and or() call it.
     * The casts to Criteria inside GeneratedCriteria depend on every instance being a Criteria, so
     * an override must keep returning one.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Empties the same list object rather than replacing it, and resets ordering and distinct.
     * Limit and offset keep their values, so a reused example still carries the earlier paging
     * until setLimit(null) and setOffset(null) are called.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Stored as passed. Because clear() does not touch it, passing null here is the only way to
     * return to the unset state.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return limit;
    }

    /**
     * Stored as passed. The offset may be set while limit stays null; this class imposes no
     * pairing.
     */
    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getOffset() {
        return offset;
    }

    /**
     * Holds the condition list and every typed and-prefixed method, one group per column: id plus
     * the seventeen entity fields. It is abstract with a protected constructor, so instances come
     * only from subclasses. Each method returns this cast to Criteria to allow chaining, so any
     * other subclass would make those casts throw ClassCastException.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Filled in call order, and duplicates are kept: calling andIdEqualTo(5L) twice stores two
         * equal Criterion entries.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added. A Criteria obtained from createCriteria
         * with no chained calls reports false, yet it still sits in the example's list.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same live list as getCriteria. Neither method copies it, so a change made
         * through either is visible through both.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used by the is-null and is-not-null forms, which carry no value. The condition text is
         * the whole fragment, and the resulting Criterion has noValue set. A null condition throws
         * RuntimeException before anything is added.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * The property argument is used only in the error message. The Criterion is built without
         * a type handler, so its getTypeHandler returns null. A null value throws before anything
         * is added, but an empty list is accepted. Example: andItemNameEqualTo(null) throws with a
         * message naming itemName, while andItemNameIn(new ArrayList<>()) adds a list-valued
         * Criterion with no elements.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * If either bound is null, it throws and nothing is added. The order of the bounds is not
         * checked, so andIdBetween(10L, 2L) is stored with value 10 and secondValue 2 exactly as
         * passed.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * First group: id. Like every group below, each method appends exactly one Criterion to
         * this Criteria and returns the same object, so chained calls accumulate in one list.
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
         * The Long is passed through as the value. A null argument throws inside addCriterion, so
         * testing for a missing id needs andIdIsNull instead.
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
         * The List reaches Criterion unchanged, and its elements are not inspected, so a list
         * containing a null element is stored as it is.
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
         * value1 becomes the Criterion's value and value2 its secondValue, with betweenValue set.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Same value shape as andIdBetween. Only the condition text differs, so a reader tells the
         * two apart by the fragment, not by any flag.
         */
        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * BigDecimal group for amount_with_tax. The object is passed on unchanged, so any
         * difference between 10.0 and 10.00 is left to whatever evaluates the condition; nothing
         * here rounds or normalises.
         */
        public Criteria andAmountWithTaxIsNull() {
            addCriterion("amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxIsNotNull() {
            addCriterion("amount_with_tax is not null");
            return (Criteria) this;
        }

        /**
         * The property text amountWithTax appears only in error messages, and the column text
         * amount_with_tax appears only in the condition.
         */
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
         * Takes a List<BigDecimal>. Like every In and NotIn method, it produces a Criterion with
         * listValue true.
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

        public Criteria andAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_with_tax not between", value1, value2, "amountWithTax");
            return (Criteria) this;
        }

        /**
         * Twelve methods for amount_without_tax, matching the amount_with_tax group one for one.
         * No cross-check with amount_with_tax or tax_amount is made.
         */
        public Criteria andAmountWithoutTaxIsNull() {
            addCriterion("amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxIsNotNull() {
            addCriterion("amount_without_tax is not null");
            return (Criteria) this;
        }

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

        /**
         * Long-valued like the id group. The property name blueInvoiceDetailId matches the entity
         * field name, and it is what appears in the null-value error text.
         */
        public Criteria andBlueInvoiceDetailIdIsNull() {
            addCriterion("blue_invoice_detail_id is null");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceDetailIdIsNotNull() {
            addCriterion("blue_invoice_detail_id is not null");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceDetailIdEqualTo(Long value) {
            addCriterion("blue_invoice_detail_id =", value, "blueInvoiceDetailId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceDetailIdNotEqualTo(Long value) {
            addCriterion("blue_invoice_detail_id <>", value, "blueInvoiceDetailId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceDetailIdGreaterThan(Long value) {
            addCriterion("blue_invoice_detail_id >", value, "blueInvoiceDetailId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceDetailIdGreaterThanOrEqualTo(Long value) {
            addCriterion("blue_invoice_detail_id >=", value, "blueInvoiceDetailId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceDetailIdLessThan(Long value) {
            addCriterion("blue_invoice_detail_id <", value, "blueInvoiceDetailId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceDetailIdLessThanOrEqualTo(Long value) {
            addCriterion("blue_invoice_detail_id <=", value, "blueInvoiceDetailId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceDetailIdIn(List<Long> values) {
            addCriterion("blue_invoice_detail_id in", values, "blueInvoiceDetailId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceDetailIdNotIn(List<Long> values) {
            addCriterion("blue_invoice_detail_id not in", values, "blueInvoiceDetailId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceDetailIdBetween(Long value1, Long value2) {
            addCriterion("blue_invoice_detail_id between", value1, value2, "blueInvoiceDetailId");
            return (Criteria) this;
        }

        public Criteria andBlueInvoiceDetailIdNotBetween(Long value1, Long value2) {
            addCriterion("blue_invoice_detail_id not between", value1, value2, "blueInvoiceDetailId");
            return (Criteria) this;
        }

        /**
         * BigDecimal group for deduction. The property passed to addCriterion equals the column
         * text, so error messages name the same word as the condition.
         */
        public Criteria andDeductionIsNull() {
            addCriterion("deduction is null");
            return (Criteria) this;
        }

        public Criteria andDeductionIsNotNull() {
            addCriterion("deduction is not null");
            return (Criteria) this;
        }

        public Criteria andDeductionEqualTo(BigDecimal value) {
            addCriterion("deduction =", value, "deduction");
            return (Criteria) this;
        }

        public Criteria andDeductionNotEqualTo(BigDecimal value) {
            addCriterion("deduction <>", value, "deduction");
            return (Criteria) this;
        }

        public Criteria andDeductionGreaterThan(BigDecimal value) {
            addCriterion("deduction >", value, "deduction");
            return (Criteria) this;
        }

        public Criteria andDeductionGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("deduction >=", value, "deduction");
            return (Criteria) this;
        }

        public Criteria andDeductionLessThan(BigDecimal value) {
            addCriterion("deduction <", value, "deduction");
            return (Criteria) this;
        }

        public Criteria andDeductionLessThanOrEqualTo(BigDecimal value) {
            addCriterion("deduction <=", value, "deduction");
            return (Criteria) this;
        }

        public Criteria andDeductionIn(List<BigDecimal> values) {
            addCriterion("deduction in", values, "deduction");
            return (Criteria) this;
        }

        public Criteria andDeductionNotIn(List<BigDecimal> values) {
            addCriterion("deduction not in", values, "deduction");
            return (Criteria) this;
        }

        public Criteria andDeductionBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("deduction between", value1, value2, "deduction");
            return (Criteria) this;
        }

        public Criteria andDeductionNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("deduction not between", value1, value2, "deduction");
            return (Criteria) this;
        }

        /**
         * String columns get fourteen methods: the twelve of the numeric groups plus Like and
         * NotLike. For greater and less tests, this class compares nothing itself; ordering of
         * string values is decided wherever the condition is evaluated.
         */
        public Criteria andGoodsTaxNoIsNull() {
            addCriterion("goods_tax_no is null");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoIsNotNull() {
            addCriterion("goods_tax_no is not null");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoEqualTo(String value) {
            addCriterion("goods_tax_no =", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotEqualTo(String value) {
            addCriterion("goods_tax_no <>", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoGreaterThan(String value) {
            addCriterion("goods_tax_no >", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoGreaterThanOrEqualTo(String value) {
            addCriterion("goods_tax_no >=", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoLessThan(String value) {
            addCriterion("goods_tax_no <", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoLessThanOrEqualTo(String value) {
            addCriterion("goods_tax_no <=", value, "goodsTaxNo");
            return (Criteria) this;
        }

        /**
         * The pattern is stored exactly as passed, and no wildcard is added or escaped. A caller
         * who wants a prefix match supplies the wildcard, as in "12%".
         */
        public Criteria andGoodsTaxNoLike(String value) {
            addCriterion("goods_tax_no like", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotLike(String value) {
            addCriterion("goods_tax_no not like", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoIn(List<String> values) {
            addCriterion("goods_tax_no in", values, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotIn(List<String> values) {
            addCriterion("goods_tax_no not in", values, "goodsTaxNo");
            return (Criteria) this;
        }

        /**
         * String bounds are stored in the order given, with no check that value1 sorts before
         * value2.
         */
        public Criteria andGoodsTaxNoBetween(String value1, String value2) {
            addCriterion("goods_tax_no between", value1, value2, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotBetween(String value1, String value2) {
            addCriterion("goods_tax_no not between", value1, value2, "goodsTaxNo");
            return (Criteria) this;
        }

        /**
         * Fourteen-method string group for item_code. As in every group, null values are rejected;
         * only IsNull and IsNotNull test for missing values.
         */
        public Criteria andItemCodeIsNull() {
            addCriterion("item_code is null");
            return (Criteria) this;
        }

        public Criteria andItemCodeIsNotNull() {
            addCriterion("item_code is not null");
            return (Criteria) this;
        }

        public Criteria andItemCodeEqualTo(String value) {
            addCriterion("item_code =", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeNotEqualTo(String value) {
            addCriterion("item_code <>", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeGreaterThan(String value) {
            addCriterion("item_code >", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeGreaterThanOrEqualTo(String value) {
            addCriterion("item_code >=", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeLessThan(String value) {
            addCriterion("item_code <", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeLessThanOrEqualTo(String value) {
            addCriterion("item_code <=", value, "itemCode");
            return (Criteria) this;
        }

        /**
         * Same pattern handling as the goods_tax_no Like method: the text is passed on untouched.
         */
        public Criteria andItemCodeLike(String value) {
            addCriterion("item_code like", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeNotLike(String value) {
            addCriterion("item_code not like", value, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeIn(List<String> values) {
            addCriterion("item_code in", values, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeNotIn(List<String> values) {
            addCriterion("item_code not in", values, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeBetween(String value1, String value2) {
            addCriterion("item_code between", value1, value2, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeNotBetween(String value1, String value2) {
            addCriterion("item_code not between", value1, value2, "itemCode");
            return (Criteria) this;
        }

        /**
         * String group for item_name. item_name and item_short_name are separate columns, and a
         * condition on one adds nothing about the other.
         */
        public Criteria andItemNameIsNull() {
            addCriterion("item_name is null");
            return (Criteria) this;
        }

        public Criteria andItemNameIsNotNull() {
            addCriterion("item_name is not null");
            return (Criteria) this;
        }

        public Criteria andItemNameEqualTo(String value) {
            addCriterion("item_name =", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameNotEqualTo(String value) {
            addCriterion("item_name <>", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameGreaterThan(String value) {
            addCriterion("item_name >", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameGreaterThanOrEqualTo(String value) {
            addCriterion("item_name >=", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameLessThan(String value) {
            addCriterion("item_name <", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameLessThanOrEqualTo(String value) {
            addCriterion("item_name <=", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameLike(String value) {
            addCriterion("item_name like", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameNotLike(String value) {
            addCriterion("item_name not like", value, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameIn(List<String> values) {
            addCriterion("item_name in", values, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameNotIn(List<String> values) {
            addCriterion("item_name not in", values, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameBetween(String value1, String value2) {
            addCriterion("item_name between", value1, value2, "itemName");
            return (Criteria) this;
        }

        public Criteria andItemNameNotBetween(String value1, String value2) {
            addCriterion("item_name not between", value1, value2, "itemName");
            return (Criteria) this;
        }

        /**
         * String group for item_short_name, whose property name in error messages is
         * itemShortName.
         */
        public Criteria andItemShortNameIsNull() {
            addCriterion("item_short_name is null");
            return (Criteria) this;
        }

        public Criteria andItemShortNameIsNotNull() {
            addCriterion("item_short_name is not null");
            return (Criteria) this;
        }

        public Criteria andItemShortNameEqualTo(String value) {
            addCriterion("item_short_name =", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameNotEqualTo(String value) {
            addCriterion("item_short_name <>", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameGreaterThan(String value) {
            addCriterion("item_short_name >", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameGreaterThanOrEqualTo(String value) {
            addCriterion("item_short_name >=", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameLessThan(String value) {
            addCriterion("item_short_name <", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameLessThanOrEqualTo(String value) {
            addCriterion("item_short_name <=", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameLike(String value) {
            addCriterion("item_short_name like", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameNotLike(String value) {
            addCriterion("item_short_name not like", value, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameIn(List<String> values) {
            addCriterion("item_short_name in", values, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameNotIn(List<String> values) {
            addCriterion("item_short_name not in", values, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameBetween(String value1, String value2) {
            addCriterion("item_short_name between", value1, value2, "itemShortName");
            return (Criteria) this;
        }

        public Criteria andItemShortNameNotBetween(String value1, String value2) {
            addCriterion("item_short_name not between", value1, value2, "itemShortName");
            return (Criteria) this;
        }

        /**
         * BigDecimal group for quantity. Zero and negative quantities are ordinary non-null values
         * and pass every check here.
         */
        public Criteria andQuantityIsNull() {
            addCriterion("quantity is null");
            return (Criteria) this;
        }

        public Criteria andQuantityIsNotNull() {
            addCriterion("quantity is not null");
            return (Criteria) this;
        }

        public Criteria andQuantityEqualTo(BigDecimal value) {
            addCriterion("quantity =", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityNotEqualTo(BigDecimal value) {
            addCriterion("quantity <>", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityGreaterThan(BigDecimal value) {
            addCriterion("quantity >", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("quantity >=", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityLessThan(BigDecimal value) {
            addCriterion("quantity <", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityLessThanOrEqualTo(BigDecimal value) {
            addCriterion("quantity <=", value, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityIn(List<BigDecimal> values) {
            addCriterion("quantity in", values, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityNotIn(List<BigDecimal> values) {
            addCriterion("quantity not in", values, "quantity");
            return (Criteria) this;
        }

        /**
         * The bounds are kept as given, so andQuantityBetween(low, high) with low greater than
         * high is stored unchanged.
         */
        public Criteria andQuantityBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("quantity between", value1, value2, "quantity");
            return (Criteria) this;
        }

        public Criteria andQuantityNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("quantity not between", value1, value2, "quantity");
            return (Criteria) this;
        }

        /**
         * Long group for red_letter_id, matching the entity's redLetterId field. Passing a boxed
         * null to any comparison here throws rather than producing a condition.
         */
        public Criteria andRedLetterIdIsNull() {
            addCriterion("red_letter_id is null");
            return (Criteria) this;
        }

        public Criteria andRedLetterIdIsNotNull() {
            addCriterion("red_letter_id is not null");
            return (Criteria) this;
        }

        public Criteria andRedLetterIdEqualTo(Long value) {
            addCriterion("red_letter_id =", value, "redLetterId");
            return (Criteria) this;
        }

        public Criteria andRedLetterIdNotEqualTo(Long value) {
            addCriterion("red_letter_id <>", value, "redLetterId");
            return (Criteria) this;
        }

        public Criteria andRedLetterIdGreaterThan(Long value) {
            addCriterion("red_letter_id >", value, "redLetterId");
            return (Criteria) this;
        }

        public Criteria andRedLetterIdGreaterThanOrEqualTo(Long value) {
            addCriterion("red_letter_id >=", value, "redLetterId");
            return (Criteria) this;
        }

        public Criteria andRedLetterIdLessThan(Long value) {
            addCriterion("red_letter_id <", value, "redLetterId");
            return (Criteria) this;
        }

        public Criteria andRedLetterIdLessThanOrEqualTo(Long value) {
            addCriterion("red_letter_id <=", value, "redLetterId");
            return (Criteria) this;
        }

        /**
         * Example: andRedLetterIdIn(Arrays.asList(1L, 2L, 3L)) yields one Criterion with condition
         * "red_letter_id in", the three-element list as its value, and listValue true.
         */
        public Criteria andRedLetterIdIn(List<Long> values) {
            addCriterion("red_letter_id in", values, "redLetterId");
            return (Criteria) this;
        }

        public Criteria andRedLetterIdNotIn(List<Long> values) {
            addCriterion("red_letter_id not in", values, "redLetterId");
            return (Criteria) this;
        }

        public Criteria andRedLetterIdBetween(Long value1, Long value2) {
            addCriterion("red_letter_id between", value1, value2, "redLetterId");
            return (Criteria) this;
        }

        public Criteria andRedLetterIdNotBetween(Long value1, Long value2) {
            addCriterion("red_letter_id not between", value1, value2, "redLetterId");
            return (Criteria) this;
        }

        /**
         * String group for specifications; the column text and the property name are the same
         * word.
         */
        public Criteria andSpecificationsIsNull() {
            addCriterion("specifications is null");
            return (Criteria) this;
        }

        public Criteria andSpecificationsIsNotNull() {
            addCriterion("specifications is not null");
            return (Criteria) this;
        }

        public Criteria andSpecificationsEqualTo(String value) {
            addCriterion("specifications =", value, "specifications");
            return (Criteria) this;
        }

        public Criteria andSpecificationsNotEqualTo(String value) {
            addCriterion("specifications <>", value, "specifications");
            return (Criteria) this;
        }

        public Criteria andSpecificationsGreaterThan(String value) {
            addCriterion("specifications >", value, "specifications");
            return (Criteria) this;
        }

        public Criteria andSpecificationsGreaterThanOrEqualTo(String value) {
            addCriterion("specifications >=", value, "specifications");
            return (Criteria) this;
        }

        public Criteria andSpecificationsLessThan(String value) {
            addCriterion("specifications <", value, "specifications");
            return (Criteria) this;
        }

        public Criteria andSpecificationsLessThanOrEqualTo(String value) {
            addCriterion("specifications <=", value, "specifications");
            return (Criteria) this;
        }

        public Criteria andSpecificationsLike(String value) {
            addCriterion("specifications like", value, "specifications");
            return (Criteria) this;
        }

        public Criteria andSpecificationsNotLike(String value) {
            addCriterion("specifications not like", value, "specifications");
            return (Criteria) this;
        }

        public Criteria andSpecificationsIn(List<String> values) {
            addCriterion("specifications in", values, "specifications");
            return (Criteria) this;
        }

        public Criteria andSpecificationsNotIn(List<String> values) {
            addCriterion("specifications not in", values, "specifications");
            return (Criteria) this;
        }

        public Criteria andSpecificationsBetween(String value1, String value2) {
            addCriterion("specifications between", value1, value2, "specifications");
            return (Criteria) this;
        }

        public Criteria andSpecificationsNotBetween(String value1, String value2) {
            addCriterion("specifications not between", value1, value2, "specifications");
            return (Criteria) this;
        }

        /**
         * BigDecimal group for tax_amount. Each condition tests the column only against the values
         * passed; none is derived from tax_rate or from the two amount columns.
         */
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

        public Criteria andTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_amount between", value1, value2, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_amount not between", value1, value2, "taxAmount");
            return (Criteria) this;
        }

        /**
         * String group for tax_pre_con, with property taxPreCon. It includes Like and NotLike
         * because the column is treated as a String here.
         */
        public Criteria andTaxPreConIsNull() {
            addCriterion("tax_pre_con is null");
            return (Criteria) this;
        }

        public Criteria andTaxPreConIsNotNull() {
            addCriterion("tax_pre_con is not null");
            return (Criteria) this;
        }

        public Criteria andTaxPreConEqualTo(String value) {
            addCriterion("tax_pre_con =", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConNotEqualTo(String value) {
            addCriterion("tax_pre_con <>", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConGreaterThan(String value) {
            addCriterion("tax_pre_con >", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConGreaterThanOrEqualTo(String value) {
            addCriterion("tax_pre_con >=", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConLessThan(String value) {
            addCriterion("tax_pre_con <", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConLessThanOrEqualTo(String value) {
            addCriterion("tax_pre_con <=", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConLike(String value) {
            addCriterion("tax_pre_con like", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConNotLike(String value) {
            addCriterion("tax_pre_con not like", value, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConIn(List<String> values) {
            addCriterion("tax_pre_con in", values, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConNotIn(List<String> values) {
            addCriterion("tax_pre_con not in", values, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConBetween(String value1, String value2) {
            addCriterion("tax_pre_con between", value1, value2, "taxPreCon");
            return (Criteria) this;
        }

        public Criteria andTaxPreConNotBetween(String value1, String value2) {
            addCriterion("tax_pre_con not between", value1, value2, "taxPreCon");
            return (Criteria) this;
        }

        /**
         * BigDecimal group for tax_rate. Values are passed through with no conversion or change of
         * scale.
         */
        public Criteria andTaxRateIsNull() {
            addCriterion("tax_rate is null");
            return (Criteria) this;
        }

        public Criteria andTaxRateIsNotNull() {
            addCriterion("tax_rate is not null");
            return (Criteria) this;
        }

        public Criteria andTaxRateEqualTo(BigDecimal value) {
            addCriterion("tax_rate =", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotEqualTo(BigDecimal value) {
            addCriterion("tax_rate <>", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateGreaterThan(BigDecimal value) {
            addCriterion("tax_rate >", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("tax_rate >=", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateLessThan(BigDecimal value) {
            addCriterion("tax_rate <", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateLessThanOrEqualTo(BigDecimal value) {
            addCriterion("tax_rate <=", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateIn(List<BigDecimal> values) {
            addCriterion("tax_rate in", values, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotIn(List<BigDecimal> values) {
            addCriterion("tax_rate not in", values, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_rate between", value1, value2, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_rate not between", value1, value2, "taxRate");
            return (Criteria) this;
        }

        /**
         * String group for the column unit. Despite the shared prefix, these methods are unrelated
         * to the unit_price groups that follow.
         */
        public Criteria andUnitIsNull() {
            addCriterion("unit is null");
            return (Criteria) this;
        }

        public Criteria andUnitIsNotNull() {
            addCriterion("unit is not null");
            return (Criteria) this;
        }

        public Criteria andUnitEqualTo(String value) {
            addCriterion("unit =", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitNotEqualTo(String value) {
            addCriterion("unit <>", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitGreaterThan(String value) {
            addCriterion("unit >", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitGreaterThanOrEqualTo(String value) {
            addCriterion("unit >=", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitLessThan(String value) {
            addCriterion("unit <", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitLessThanOrEqualTo(String value) {
            addCriterion("unit <=", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitLike(String value) {
            addCriterion("unit like", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitNotLike(String value) {
            addCriterion("unit not like", value, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitIn(List<String> values) {
            addCriterion("unit in", values, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitNotIn(List<String> values) {
            addCriterion("unit not in", values, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitBetween(String value1, String value2) {
            addCriterion("unit between", value1, value2, "unit");
            return (Criteria) this;
        }

        public Criteria andUnitNotBetween(String value1, String value2) {
            addCriterion("unit not between", value1, value2, "unit");
            return (Criteria) this;
        }

        /**
         * BigDecimal group for unit_price. unit_price_with_tax has its own group, and a condition
         * on one says nothing about the other.
         */
        public Criteria andUnitPriceIsNull() {
            addCriterion("unit_price is null");
            return (Criteria) this;
        }

        public Criteria andUnitPriceIsNotNull() {
            addCriterion("unit_price is not null");
            return (Criteria) this;
        }

        public Criteria andUnitPriceEqualTo(BigDecimal value) {
            addCriterion("unit_price =", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceNotEqualTo(BigDecimal value) {
            addCriterion("unit_price <>", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceGreaterThan(BigDecimal value) {
            addCriterion("unit_price >", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("unit_price >=", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceLessThan(BigDecimal value) {
            addCriterion("unit_price <", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceLessThanOrEqualTo(BigDecimal value) {
            addCriterion("unit_price <=", value, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceIn(List<BigDecimal> values) {
            addCriterion("unit_price in", values, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceNotIn(List<BigDecimal> values) {
            addCriterion("unit_price not in", values, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("unit_price between", value1, value2, "unitPrice");
            return (Criteria) this;
        }

        public Criteria andUnitPriceNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("unit_price not between", value1, value2, "unitPrice");
            return (Criteria) this;
        }

        /**
         * Last column group, for unit_price_with_tax, with the same twelve BigDecimal methods as
         * the other numeric columns.
         */
        public Criteria andUnitPriceWithTaxIsNull() {
            addCriterion("unit_price_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andUnitPriceWithTaxIsNotNull() {
            addCriterion("unit_price_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andUnitPriceWithTaxEqualTo(BigDecimal value) {
            addCriterion("unit_price_with_tax =", value, "unitPriceWithTax");
            return (Criteria) this;
        }

        public Criteria andUnitPriceWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("unit_price_with_tax <>", value, "unitPriceWithTax");
            return (Criteria) this;
        }

        public Criteria andUnitPriceWithTaxGreaterThan(BigDecimal value) {
            addCriterion("unit_price_with_tax >", value, "unitPriceWithTax");
            return (Criteria) this;
        }

        public Criteria andUnitPriceWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("unit_price_with_tax >=", value, "unitPriceWithTax");
            return (Criteria) this;
        }

        public Criteria andUnitPriceWithTaxLessThan(BigDecimal value) {
            addCriterion("unit_price_with_tax <", value, "unitPriceWithTax");
            return (Criteria) this;
        }

        public Criteria andUnitPriceWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("unit_price_with_tax <=", value, "unitPriceWithTax");
            return (Criteria) this;
        }

        public Criteria andUnitPriceWithTaxIn(List<BigDecimal> values) {
            addCriterion("unit_price_with_tax in", values, "unitPriceWithTax");
            return (Criteria) this;
        }

        public Criteria andUnitPriceWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("unit_price_with_tax not in", values, "unitPriceWithTax");
            return (Criteria) this;
        }

        public Criteria andUnitPriceWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("unit_price_with_tax between", value1, value2, "unitPriceWithTax");
            return (Criteria) this;
        }

        /**
         * As with every NotBetween, both bounds must be non-null, and the result is a
         * between-shaped Criterion whose fragment carries the negation.
         */
        public Criteria andUnitPriceWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("unit_price_with_tax not between", value1, value2, "unitPriceWithTax");
            return (Criteria) this;
        }
    }

    /**
     * The only concrete subclass of GeneratedCriteria. Its protected constructor limits creation
     * to this class, its subclasses and its package, so outside callers get instances through
     * createCriteria or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * Fields are set only in constructors and exposed through getters, so a Criterion does not
     * change after it is built. Exactly one of noValue, singleValue, betweenValue and listValue is
     * true, chosen by which constructor ran.
     */
    public static class Criterion {
        /**
         * Column name and operator text, such as "quantity >="; the value is held separately and
         * is never concatenated into this string.
         */
        private String condition;

        /**
         * Null for no-value criteria; for list-valued ones, it holds the List object that was
         * passed in.
         */
        private Object value;

        /**
         * Set only by the between constructors, and null otherwise.
         */
        private Object secondValue;

        /**
         * All four flags start false, and each constructor sets exactly one of them. Reading them
         * is the way to tell a single value from a list, because both are stored in value.
         */
        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Every call path from GeneratedCriteria ends in a constructor given null here, so this is
         * null for all criteria built by the and-prefixed methods.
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
         * Sets noValue only; value and secondValue stay null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses the shape by the runtime type of value. Any List, even an empty one, sets
         * listValue; everything else sets singleValue, including a String, a BigDecimal, or a Set.
         * Example: Criterion("unit in", List.of("kg")) is list-valued, while Criterion("unit =",
         * "kg") is single-valued.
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
         * Delegates with a null type handler; addCriterion uses this constructor for both single
         * and list values.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets betweenValue without inspecting either bound. Null bounds are rejected earlier, in
         * addCriterion, not here.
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
         * Delegates with a null type handler; every Between and NotBetween method ends up here.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
