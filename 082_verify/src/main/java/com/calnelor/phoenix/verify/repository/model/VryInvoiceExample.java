/*
 * Builds a filter for invoice queries as a list of groups, where each group is a Criteria holding
 * Criterion conditions in the order they were added. A caller starts a group with createCriteria
 * or or(), chains and... methods that each append one column condition, and may also set
 * orderByClause, distinct, limit and offset. Every and... method hands a condition string plus its
 * operand to one of three addCriterion overloads, which reject null operands and wrap the data in
 * a Criterion flagged as no-value, single, list or between. Whatever consumes getOredCriteria
 * reads those flags to decide how to use each operand.
 */
package com.calnelor.phoenix.verify.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VryInvoiceExample {
    /**
     * Passed through as a raw string with no parsing or checking; null, which is both the initial
     * value and the value after clear(), means no ordering was requested.
     */
    protected String orderByClause;

    /**
     * Defaults to false and is reset to false by clear(); it is only stored here, for whatever
     * reads isDistinct.
     */
    protected boolean distinct;

    /**
     * Created empty in the constructor and never replaced, only added to or cleared, so a
     * reference obtained from getOredCriteria stays live and sees every later change.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Both limit and offset are nullable Integers where null means unset; no range check is made,
     * so zero or negative values are stored as given.
     */
    protected Integer limit;

    /**
     * Independent of limit; either can be set without the other, and their combined meaning is
     * left to whatever reads them.
     */
    protected Integer offset;

    /**
     * Allocates the group list up front so or(...) and createCriteria can add to it without a null
     * check.
     */
    public VryInvoiceExample() {
        oredCriteria = new ArrayList<>();
    }

    /**
     * Replaces any earlier value; passing null removes the ordering, the same state clear()
     * produces.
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
     * Returns the internal list itself, not a copy, so adding to or clearing the returned list
     * changes this example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends a group the caller already holds, for example one returned by a later createCriteria
     * call that was not attached; passing the same instance twice makes it appear twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always creates a fresh group and attaches it, whatever the list already holds, then returns
     * it for chaining; calling or() twice leaves two empty groups until conditions are added to
     * them.
     */
    public Criteria or() {
        // The group is attached before it is returned, so conditions chained onto it are visible
        // through getOredCriteria at once.
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Attaches the new group only when no group exists yet. First call on an empty example: size
     * is 0, so the group is added and returned. Second call: size is 1, so the new group is
     * returned detached, and conditions put on it are not seen through getOredCriteria unless it
     * is later passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        // An empty list is the only test made: an example whose list was already filled by or()
        // gets no new attachment here.
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single place where groups are made for both or() and createCriteria, so a subclass that
     * overrides it changes what both methods return.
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
     * Resets every setting to its constructor state; the group list is emptied in place rather
     * than replaced, so a list previously returned by getOredCriteria is emptied too, and any
     * group still held by the caller is detached but keeps its own conditions.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
        limit = null;
        offset = null;
    }

    /**
     * Holds the conditions of one group and provides an and... method for each column and
     * operator, each appending one Criterion and returning this cast to Criteria so calls can be
     * chained. The cast holds for instances made by createCriteriaInternal, which builds Criteria,
     * the subclass declared below.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions are kept in insertion order; nothing removes or deduplicates them, so calling
         * the same and... method twice stores two equal conditions.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            // Each group starts with its own empty list, so conditions added to one group never
            // appear in another.
            criteria = new ArrayList<>();
        }

        /**
         * True as soon as one condition has been added; an empty group made by or() or
         * createCriteria reports false until then.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * getAllCriteria and getCriteria both return the same internal list, not a copy, so a
         * change made through either is visible through the other and to this group.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for the operand-free conditions such as is null and is not null; the check only
         * guards against a null condition string, which the and... methods never pass because they
         * use string literals.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            // Wraps the text in a no-value Criterion; as in the other overloads, the new condition
            // goes at the end of the list.
            criteria.add(new Criterion(condition));
        }

        /**
         * Rejects a null operand with a RuntimeException naming the property: andIdEqualTo(null)
         * fails with the message Value for id cannot be null, and the group is left unchanged. The
         * property string is used only in that message and is not stored. Lists also reach this
         * overload, and only a null list is rejected; an empty list, or a list holding null
         * elements, is accepted.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            // Single and list operands share this path; the Criterion constructor, not this
            // method, chooses between singleValue and listValue.
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null; if either is null the whole call fails and nothing is
         * added. The bounds are kept in the order given as value and secondValue, with no check
         * that the first is not greater than the second, so andIdBetween(10L, 5L) is stored as
         * written.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            // Reached only after both null checks pass, so a failed call leaves the group exactly
            // as it was.
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The ID group shows the pattern each column group below repeats: is null and is not null
         * take no operand and go through the one-argument addCriterion, giving a Criterion with
         * noValue set.
         */
        public Criteria andIdIsNull() {
            addCriterion("ID is null");
            // The cast returns this same group, not a copy, so g.andIdIsNull().andIdIsNotNull()
            // adds both conditions to group g, and nothing stops contradictory pairs like that
            // one.
            return (Criteria) this;
        }

        public Criteria andIdIsNotNull() {
            addCriterion("ID is not null");
            return (Criteria) this;
        }

        /**
         * The Long parameter is boxed, so andIdEqualTo(null) compiles but throws at run time
         * instead of adding a condition; andIdIsNull is the way to match a missing id.
         */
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
         * The list becomes the operand unchanged; because it is a List, the Criterion constructor
         * sets listValue rather than singleValue. For example andIdIn(List.of(1L, 2L)) yields the
         * condition text ID in with a two-element list as its value.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("ID in", values, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotIn(List<Long> values) {
            addCriterion("ID not in", values, "id");
            return (Criteria) this;
        }

        /**
         * Routes to the four-argument addCriterion, giving a Criterion with betweenValue set and
         * value1 and value2 as its two operands; andIdNotBetween differs only in its condition
         * text.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("ID between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("ID not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * TASKID conditions take String operands; besides the comparison operators, text columns
         * like this one also get like and not like methods, fourteen methods per group instead of
         * the twelve of numeric and date columns.
         */
        public Criteria andTaskidIsNull() {
            addCriterion("TASKID is null");
            return (Criteria) this;
        }

        public Criteria andTaskidIsNotNull() {
            addCriterion("TASKID is not null");
            return (Criteria) this;
        }

        /**
         * An empty string is a valid operand and is not treated as null; only a null reference
         * triggers the exception in addCriterion.
         */
        public Criteria andTaskidEqualTo(String value) {
            addCriterion("TASKID =", value, "taskid");
            return (Criteria) this;
        }

        public Criteria andTaskidNotEqualTo(String value) {
            addCriterion("TASKID <>", value, "taskid");
            return (Criteria) this;
        }

        public Criteria andTaskidGreaterThan(String value) {
            addCriterion("TASKID >", value, "taskid");
            return (Criteria) this;
        }

        public Criteria andTaskidGreaterThanOrEqualTo(String value) {
            addCriterion("TASKID >=", value, "taskid");
            return (Criteria) this;
        }

        public Criteria andTaskidLessThan(String value) {
            addCriterion("TASKID <", value, "taskid");
            return (Criteria) this;
        }

        public Criteria andTaskidLessThanOrEqualTo(String value) {
            addCriterion("TASKID <=", value, "taskid");
            return (Criteria) this;
        }

        /**
         * The pattern is stored exactly as given, with no wildcard added and nothing escaped, so
         * andTaskidLike("abc") only matches the whole value abc when evaluated as SQL LIKE; the
         * caller writes percent signs, as in "abc%", for a prefix match.
         */
        public Criteria andTaskidLike(String value) {
            addCriterion("TASKID like", value, "taskid");
            return (Criteria) this;
        }

        public Criteria andTaskidNotLike(String value) {
            addCriterion("TASKID not like", value, "taskid");
            return (Criteria) this;
        }

        public Criteria andTaskidIn(List<String> values) {
            addCriterion("TASKID in", values, "taskid");
            return (Criteria) this;
        }

        public Criteria andTaskidNotIn(List<String> values) {
            addCriterion("TASKID not in", values, "taskid");
            return (Criteria) this;
        }

        public Criteria andTaskidBetween(String value1, String value2) {
            addCriterion("TASKID between", value1, value2, "taskid");
            return (Criteria) this;
        }

        public Criteria andTaskidNotBetween(String value1, String value2) {
            addCriterion("TASKID not between", value1, value2, "taskid");
            return (Criteria) this;
        }

        /**
         * INVOICE_TYPE follows the same text-column layout as TASKID: the condition string carries
         * the column name and operator, and the property name invoiceType appears only in
         * null-operand error messages.
         */
        public Criteria andInvoiceTypeIsNull() {
            addCriterion("INVOICE_TYPE is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeIsNotNull() {
            addCriterion("INVOICE_TYPE is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeEqualTo(String value) {
            addCriterion("INVOICE_TYPE =", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotEqualTo(String value) {
            addCriterion("INVOICE_TYPE <>", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeGreaterThan(String value) {
            addCriterion("INVOICE_TYPE >", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeGreaterThanOrEqualTo(String value) {
            addCriterion("INVOICE_TYPE >=", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeLessThan(String value) {
            addCriterion("INVOICE_TYPE <", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeLessThanOrEqualTo(String value) {
            addCriterion("INVOICE_TYPE <=", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeLike(String value) {
            addCriterion("INVOICE_TYPE like", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotLike(String value) {
            addCriterion("INVOICE_TYPE not like", value, "invoiceType");
            return (Criteria) this;
        }

        /**
         * The List<String> parameter reaches addCriterion as a plain Object; the Criterion only
         * checks instanceof List, so the element type is enforced by this signature and not
         * rechecked afterwards.
         */
        public Criteria andInvoiceTypeIn(List<String> values) {
            addCriterion("INVOICE_TYPE in", values, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotIn(List<String> values) {
            addCriterion("INVOICE_TYPE not in", values, "invoiceType");
            return (Criteria) this;
        }

        /**
         * Between on a text column stores two Strings; the Criterion keeps them in the order
         * passed and knows nothing about the column's type.
         */
        public Criteria andInvoiceTypeBetween(String value1, String value2) {
            addCriterion("INVOICE_TYPE between", value1, value2, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotBetween(String value1, String value2) {
            addCriterion("INVOICE_TYPE not between", value1, value2, "invoiceType");
            return (Criteria) this;
        }

        /**
         * INVOICE_CODE conditions mirror the invoiceCode field of VryInvoiceEntity;
         * andInvoiceCodeEqualTo followed by andInvoiceNoEqualTo on one group leaves two Criterion
         * objects, in that order.
         */
        public Criteria andInvoiceCodeIsNull() {
            addCriterion("INVOICE_CODE is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeIsNotNull() {
            addCriterion("INVOICE_CODE is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeEqualTo(String value) {
            addCriterion("INVOICE_CODE =", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeNotEqualTo(String value) {
            addCriterion("INVOICE_CODE <>", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeGreaterThan(String value) {
            addCriterion("INVOICE_CODE >", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeGreaterThanOrEqualTo(String value) {
            addCriterion("INVOICE_CODE >=", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeLessThan(String value) {
            addCriterion("INVOICE_CODE <", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeLessThanOrEqualTo(String value) {
            addCriterion("INVOICE_CODE <=", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeLike(String value) {
            addCriterion("INVOICE_CODE like", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeNotLike(String value) {
            addCriterion("INVOICE_CODE not like", value, "invoiceCode");
            return (Criteria) this;
        }

        /**
         * The Criterion keeps the list reference rather than a copy, so modifying the same list
         * object after this call changes the condition too.
         */
        public Criteria andInvoiceCodeIn(List<String> values) {
            addCriterion("INVOICE_CODE in", values, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeNotIn(List<String> values) {
            addCriterion("INVOICE_CODE not in", values, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeBetween(String value1, String value2) {
            addCriterion("INVOICE_CODE between", value1, value2, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeNotBetween(String value1, String value2) {
            addCriterion("INVOICE_CODE not between", value1, value2, "invoiceCode");
            return (Criteria) this;
        }

        /**
         * Putting both andInvoiceNoIsNull and andInvoiceNoIsNotNull on one group is not prevented;
         * both no-value conditions are stored.
         */
        public Criteria andInvoiceNoIsNull() {
            addCriterion("INVOICE_NO is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoIsNotNull() {
            addCriterion("INVOICE_NO is not null");
            return (Criteria) this;
        }

        /**
         * Calling andInvoiceNoEqualTo twice with different numbers keeps both conditions in the
         * group rather than replacing the first one.
         */
        public Criteria andInvoiceNoEqualTo(String value) {
            addCriterion("INVOICE_NO =", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoNotEqualTo(String value) {
            addCriterion("INVOICE_NO <>", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoGreaterThan(String value) {
            addCriterion("INVOICE_NO >", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoGreaterThanOrEqualTo(String value) {
            addCriterion("INVOICE_NO >=", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoLessThan(String value) {
            addCriterion("INVOICE_NO <", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoLessThanOrEqualTo(String value) {
            addCriterion("INVOICE_NO <=", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoLike(String value) {
            addCriterion("INVOICE_NO like", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoNotLike(String value) {
            addCriterion("INVOICE_NO not like", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoIn(List<String> values) {
            addCriterion("INVOICE_NO in", values, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoNotIn(List<String> values) {
            addCriterion("INVOICE_NO not in", values, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoBetween(String value1, String value2) {
            addCriterion("INVOICE_NO between", value1, value2, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoNotBetween(String value1, String value2) {
            addCriterion("INVOICE_NO not between", value1, value2, "invoiceNo");
            return (Criteria) this;
        }

        /**
         * PAPER_DREW_DATE conditions take String operands, matching the String field in
         * VryInvoiceEntity, unlike CHECK_TIME and the audit time columns, which take Date.
         */
        public Criteria andPaperDrewDateIsNull() {
            addCriterion("PAPER_DREW_DATE is null");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateIsNotNull() {
            addCriterion("PAPER_DREW_DATE is not null");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateEqualTo(String value) {
            addCriterion("PAPER_DREW_DATE =", value, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateNotEqualTo(String value) {
            addCriterion("PAPER_DREW_DATE <>", value, "paperDrewDate");
            return (Criteria) this;
        }

        /**
         * The operand is kept in whatever text form the caller passes; no parsing or format check
         * happens here, so callers using different text formats for the same value produce
         * different conditions.
         */
        public Criteria andPaperDrewDateGreaterThan(String value) {
            addCriterion("PAPER_DREW_DATE >", value, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateGreaterThanOrEqualTo(String value) {
            addCriterion("PAPER_DREW_DATE >=", value, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateLessThan(String value) {
            addCriterion("PAPER_DREW_DATE <", value, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateLessThanOrEqualTo(String value) {
            addCriterion("PAPER_DREW_DATE <=", value, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateLike(String value) {
            addCriterion("PAPER_DREW_DATE like", value, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateNotLike(String value) {
            addCriterion("PAPER_DREW_DATE not like", value, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateIn(List<String> values) {
            addCriterion("PAPER_DREW_DATE in", values, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateNotIn(List<String> values) {
            addCriterion("PAPER_DREW_DATE not in", values, "paperDrewDate");
            return (Criteria) this;
        }

        /**
         * Both bounds are Strings and must be non-null; they are stored as given without being
         * parsed into dates.
         */
        public Criteria andPaperDrewDateBetween(String value1, String value2) {
            addCriterion("PAPER_DREW_DATE between", value1, value2, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateNotBetween(String value1, String value2) {
            addCriterion("PAPER_DREW_DATE not between", value1, value2, "paperDrewDate");
            return (Criteria) this;
        }

        /**
         * AMOUNT_WITHOUT_TAX is the first BigDecimal column; numeric groups have no like or not
         * like methods, only comparisons, in, between and their negations.
         */
        public Criteria andAmountWithoutTaxIsNull() {
            addCriterion("AMOUNT_WITHOUT_TAX is null");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxIsNotNull() {
            addCriterion("AMOUNT_WITHOUT_TAX is not null");
            return (Criteria) this;
        }

        /**
         * The BigDecimal operand is stored as is with its scale untouched; nothing here rounds or
         * normalises, so new BigDecimal("1.0") and new BigDecimal("1.00") remain distinct operands
         * in their Criterion objects.
         */
        public Criteria andAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("AMOUNT_WITHOUT_TAX =", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("AMOUNT_WITHOUT_TAX <>", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("AMOUNT_WITHOUT_TAX >", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("AMOUNT_WITHOUT_TAX >=", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("AMOUNT_WITHOUT_TAX <", value, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("AMOUNT_WITHOUT_TAX <=", value, "amountWithoutTax");
            return (Criteria) this;
        }

        /**
         * The List<BigDecimal> reaches the Criterion as one Object and is flagged listValue by the
         * instanceof List check; its elements are not inspected.
         */
        public Criteria andAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("AMOUNT_WITHOUT_TAX in", values, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("AMOUNT_WITHOUT_TAX not in", values, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("AMOUNT_WITHOUT_TAX between", value1, value2, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("AMOUNT_WITHOUT_TAX not between", value1, value2, "amountWithoutTax");
            return (Criteria) this;
        }

        /**
         * TAX_AMOUNT conditions mirror the taxAmount field; as in the other amount groups, every
         * operand-taking method funnels into the null-checking addCriterion overloads.
         */
        public Criteria andTaxAmountIsNull() {
            addCriterion("TAX_AMOUNT is null");
            return (Criteria) this;
        }

        public Criteria andTaxAmountIsNotNull() {
            addCriterion("TAX_AMOUNT is not null");
            return (Criteria) this;
        }

        public Criteria andTaxAmountEqualTo(BigDecimal value) {
            addCriterion("TAX_AMOUNT =", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("TAX_AMOUNT <>", value, "taxAmount");
            return (Criteria) this;
        }

        /**
         * A strict greater-than; an inclusive lower bound comes from
         * andTaxAmountGreaterThanOrEqualTo, which differs only in its operator text.
         */
        public Criteria andTaxAmountGreaterThan(BigDecimal value) {
            addCriterion("TAX_AMOUNT >", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("TAX_AMOUNT >=", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountLessThan(BigDecimal value) {
            addCriterion("TAX_AMOUNT <", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("TAX_AMOUNT <=", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountIn(List<BigDecimal> values) {
            addCriterion("TAX_AMOUNT in", values, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("TAX_AMOUNT not in", values, "taxAmount");
            return (Criteria) this;
        }

        /**
         * Pairing andTaxAmountGreaterThanOrEqualTo with andTaxAmountLessThanOrEqualTo stores two
         * single-value conditions, while this method stores one between condition carrying both
         * bounds.
         */
        public Criteria andTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("TAX_AMOUNT between", value1, value2, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("TAX_AMOUNT not between", value1, value2, "taxAmount");
            return (Criteria) this;
        }

        /**
         * AMOUNT_WITH_TAX has its own group; conditions on it are independent of those on the
         * other two amount columns, and nothing here relates them.
         */
        public Criteria andAmountWithTaxIsNull() {
            addCriterion("AMOUNT_WITH_TAX is null");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxIsNotNull() {
            addCriterion("AMOUNT_WITH_TAX is not null");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("AMOUNT_WITH_TAX =", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("AMOUNT_WITH_TAX <>", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("AMOUNT_WITH_TAX >", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("AMOUNT_WITH_TAX >=", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("AMOUNT_WITH_TAX <", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("AMOUNT_WITH_TAX <=", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("AMOUNT_WITH_TAX in", values, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("AMOUNT_WITH_TAX not in", values, "amountWithTax");
            return (Criteria) this;
        }

        /**
         * If either bound is null the exception message reads Between values for amountWithTax
         * cannot be null, naming the property rather than the column.
         */
        public Criteria andAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("AMOUNT_WITH_TAX between", value1, value2, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("AMOUNT_WITH_TAX not between", value1, value2, "amountWithTax");
            return (Criteria) this;
        }

        /**
         * TAX_RATE takes String operands, matching the String taxRate field, so unlike the amount
         * groups it has like and not like methods.
         */
        public Criteria andTaxRateIsNull() {
            addCriterion("TAX_RATE is null");
            return (Criteria) this;
        }

        public Criteria andTaxRateIsNotNull() {
            addCriterion("TAX_RATE is not null");
            return (Criteria) this;
        }

        /**
         * Equality is on the exact text the caller supplies, so a rate written in two different
         * ways gives two different operands.
         */
        public Criteria andTaxRateEqualTo(String value) {
            addCriterion("TAX_RATE =", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotEqualTo(String value) {
            addCriterion("TAX_RATE <>", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateGreaterThan(String value) {
            addCriterion("TAX_RATE >", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateGreaterThanOrEqualTo(String value) {
            addCriterion("TAX_RATE >=", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateLessThan(String value) {
            addCriterion("TAX_RATE <", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateLessThanOrEqualTo(String value) {
            addCriterion("TAX_RATE <=", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateLike(String value) {
            addCriterion("TAX_RATE like", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotLike(String value) {
            addCriterion("TAX_RATE not like", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateIn(List<String> values) {
            addCriterion("TAX_RATE in", values, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotIn(List<String> values) {
            addCriterion("TAX_RATE not in", values, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateBetween(String value1, String value2) {
            addCriterion("TAX_RATE between", value1, value2, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotBetween(String value1, String value2) {
            addCriterion("TAX_RATE not between", value1, value2, "taxRate");
            return (Criteria) this;
        }

        /**
         * CHECK_CODE is a text column handled the same way as INVOICE_CODE; its property name in
         * error messages is checkCode.
         */
        public Criteria andCheckCodeIsNull() {
            addCriterion("CHECK_CODE is null");
            return (Criteria) this;
        }

        public Criteria andCheckCodeIsNotNull() {
            addCriterion("CHECK_CODE is not null");
            return (Criteria) this;
        }

        public Criteria andCheckCodeEqualTo(String value) {
            addCriterion("CHECK_CODE =", value, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeNotEqualTo(String value) {
            addCriterion("CHECK_CODE <>", value, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeGreaterThan(String value) {
            addCriterion("CHECK_CODE >", value, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeGreaterThanOrEqualTo(String value) {
            addCriterion("CHECK_CODE >=", value, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeLessThan(String value) {
            addCriterion("CHECK_CODE <", value, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeLessThanOrEqualTo(String value) {
            addCriterion("CHECK_CODE <=", value, "checkCode");
            return (Criteria) this;
        }

        /**
         * NotLike stores its pattern the same way as Like, as one String operand with singleValue
         * set; only the operator text differs.
         */
        public Criteria andCheckCodeLike(String value) {
            addCriterion("CHECK_CODE like", value, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeNotLike(String value) {
            addCriterion("CHECK_CODE not like", value, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeIn(List<String> values) {
            addCriterion("CHECK_CODE in", values, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeNotIn(List<String> values) {
            addCriterion("CHECK_CODE not in", values, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeBetween(String value1, String value2) {
            addCriterion("CHECK_CODE between", value1, value2, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeNotBetween(String value1, String value2) {
            addCriterion("CHECK_CODE not between", value1, value2, "checkCode");
            return (Criteria) this;
        }

        /**
         * MACHINE_CODE conditions take Strings and mirror the machineCode field; is null and is
         * not null need no operand.
         */
        public Criteria andMachineCodeIsNull() {
            addCriterion("MACHINE_CODE is null");
            return (Criteria) this;
        }

        public Criteria andMachineCodeIsNotNull() {
            addCriterion("MACHINE_CODE is not null");
            return (Criteria) this;
        }

        public Criteria andMachineCodeEqualTo(String value) {
            addCriterion("MACHINE_CODE =", value, "machineCode");
            return (Criteria) this;
        }

        public Criteria andMachineCodeNotEqualTo(String value) {
            addCriterion("MACHINE_CODE <>", value, "machineCode");
            return (Criteria) this;
        }

        public Criteria andMachineCodeGreaterThan(String value) {
            addCriterion("MACHINE_CODE >", value, "machineCode");
            return (Criteria) this;
        }

        public Criteria andMachineCodeGreaterThanOrEqualTo(String value) {
            addCriterion("MACHINE_CODE >=", value, "machineCode");
            return (Criteria) this;
        }

        public Criteria andMachineCodeLessThan(String value) {
            addCriterion("MACHINE_CODE <", value, "machineCode");
            return (Criteria) this;
        }

        public Criteria andMachineCodeLessThanOrEqualTo(String value) {
            addCriterion("MACHINE_CODE <=", value, "machineCode");
            return (Criteria) this;
        }

        public Criteria andMachineCodeLike(String value) {
            addCriterion("MACHINE_CODE like", value, "machineCode");
            return (Criteria) this;
        }

        public Criteria andMachineCodeNotLike(String value) {
            addCriterion("MACHINE_CODE not like", value, "machineCode");
            return (Criteria) this;
        }

        /**
         * Each element of the list stays as the caller put it, including any null elements,
         * because addCriterion checks only the list reference itself.
         */
        public Criteria andMachineCodeIn(List<String> values) {
            addCriterion("MACHINE_CODE in", values, "machineCode");
            return (Criteria) this;
        }

        public Criteria andMachineCodeNotIn(List<String> values) {
            addCriterion("MACHINE_CODE not in", values, "machineCode");
            return (Criteria) this;
        }

        public Criteria andMachineCodeBetween(String value1, String value2) {
            addCriterion("MACHINE_CODE between", value1, value2, "machineCode");
            return (Criteria) this;
        }

        public Criteria andMachineCodeNotBetween(String value1, String value2) {
            addCriterion("MACHINE_CODE not between", value1, value2, "machineCode");
            return (Criteria) this;
        }

        /**
         * The four seller groups, SELLER_NAME through SELLER_BANK_NAME_ACCOUNT, all take String
         * operands and offer the full text operator set, including like.
         */
        public Criteria andSellerNameIsNull() {
            addCriterion("SELLER_NAME is null");
            return (Criteria) this;
        }

        public Criteria andSellerNameIsNotNull() {
            addCriterion("SELLER_NAME is not null");
            return (Criteria) this;
        }

        public Criteria andSellerNameEqualTo(String value) {
            addCriterion("SELLER_NAME =", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameNotEqualTo(String value) {
            addCriterion("SELLER_NAME <>", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameGreaterThan(String value) {
            addCriterion("SELLER_NAME >", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameGreaterThanOrEqualTo(String value) {
            addCriterion("SELLER_NAME >=", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameLessThan(String value) {
            addCriterion("SELLER_NAME <", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameLessThanOrEqualTo(String value) {
            addCriterion("SELLER_NAME <=", value, "sellerName");
            return (Criteria) this;
        }

        /**
         * For a substring search the caller passes something like "%name%"; this method adds no
         * wildcards and escapes nothing, so a literal percent or underscore in the value acts as a
         * pattern character.
         */
        public Criteria andSellerNameLike(String value) {
            addCriterion("SELLER_NAME like", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameNotLike(String value) {
            addCriterion("SELLER_NAME not like", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameIn(List<String> values) {
            addCriterion("SELLER_NAME in", values, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameNotIn(List<String> values) {
            addCriterion("SELLER_NAME not in", values, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameBetween(String value1, String value2) {
            addCriterion("SELLER_NAME between", value1, value2, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameNotBetween(String value1, String value2) {
            addCriterion("SELLER_NAME not between", value1, value2, "sellerName");
            return (Criteria) this;
        }

        /**
         * SELLER_TAX_NO conditions mirror the sellerTaxNo field; since the operand is text,
         * leading zeros in it are kept.
         */
        public Criteria andSellerTaxNoIsNull() {
            addCriterion("SELLER_TAX_NO is null");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoIsNotNull() {
            addCriterion("SELLER_TAX_NO is not null");
            return (Criteria) this;
        }

        /**
         * The operand is stored with singleValue set; comparing it with the purchaser's tax number
         * is not something these methods can express, as every operand is a fixed value.
         */
        public Criteria andSellerTaxNoEqualTo(String value) {
            addCriterion("SELLER_TAX_NO =", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoNotEqualTo(String value) {
            addCriterion("SELLER_TAX_NO <>", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoGreaterThan(String value) {
            addCriterion("SELLER_TAX_NO >", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoGreaterThanOrEqualTo(String value) {
            addCriterion("SELLER_TAX_NO >=", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoLessThan(String value) {
            addCriterion("SELLER_TAX_NO <", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoLessThanOrEqualTo(String value) {
            addCriterion("SELLER_TAX_NO <=", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoLike(String value) {
            addCriterion("SELLER_TAX_NO like", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoNotLike(String value) {
            addCriterion("SELLER_TAX_NO not like", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoIn(List<String> values) {
            addCriterion("SELLER_TAX_NO in", values, "sellerTaxNo");
            return (Criteria) this;
        }

        /**
         * Stores its list the same way as andSellerTaxNoIn, with the condition text not in;
         * listValue is set in both cases.
         */
        public Criteria andSellerTaxNoNotIn(List<String> values) {
            addCriterion("SELLER_TAX_NO not in", values, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoBetween(String value1, String value2) {
            addCriterion("SELLER_TAX_NO between", value1, value2, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoNotBetween(String value1, String value2) {
            addCriterion("SELLER_TAX_NO not between", value1, value2, "sellerTaxNo");
            return (Criteria) this;
        }

        /**
         * SELLER_ADDR_TEL is one text column with one String operand per condition; the group
         * offers the same fourteen methods as the other text groups.
         */
        public Criteria andSellerAddrTelIsNull() {
            addCriterion("SELLER_ADDR_TEL is null");
            return (Criteria) this;
        }

        public Criteria andSellerAddrTelIsNotNull() {
            addCriterion("SELLER_ADDR_TEL is not null");
            return (Criteria) this;
        }

        public Criteria andSellerAddrTelEqualTo(String value) {
            addCriterion("SELLER_ADDR_TEL =", value, "sellerAddrTel");
            return (Criteria) this;
        }

        public Criteria andSellerAddrTelNotEqualTo(String value) {
            addCriterion("SELLER_ADDR_TEL <>", value, "sellerAddrTel");
            return (Criteria) this;
        }

        public Criteria andSellerAddrTelGreaterThan(String value) {
            addCriterion("SELLER_ADDR_TEL >", value, "sellerAddrTel");
            return (Criteria) this;
        }

        public Criteria andSellerAddrTelGreaterThanOrEqualTo(String value) {
            addCriterion("SELLER_ADDR_TEL >=", value, "sellerAddrTel");
            return (Criteria) this;
        }

        public Criteria andSellerAddrTelLessThan(String value) {
            addCriterion("SELLER_ADDR_TEL <", value, "sellerAddrTel");
            return (Criteria) this;
        }

        public Criteria andSellerAddrTelLessThanOrEqualTo(String value) {
            addCriterion("SELLER_ADDR_TEL <=", value, "sellerAddrTel");
            return (Criteria) this;
        }

        /**
         * A like pattern without wildcards compares the whole value, so matching partial text
         * needs percent signs supplied by the caller.
         */
        public Criteria andSellerAddrTelLike(String value) {
            addCriterion("SELLER_ADDR_TEL like", value, "sellerAddrTel");
            return (Criteria) this;
        }

        public Criteria andSellerAddrTelNotLike(String value) {
            addCriterion("SELLER_ADDR_TEL not like", value, "sellerAddrTel");
            return (Criteria) this;
        }

        public Criteria andSellerAddrTelIn(List<String> values) {
            addCriterion("SELLER_ADDR_TEL in", values, "sellerAddrTel");
            return (Criteria) this;
        }

        public Criteria andSellerAddrTelNotIn(List<String> values) {
            addCriterion("SELLER_ADDR_TEL not in", values, "sellerAddrTel");
            return (Criteria) this;
        }

        public Criteria andSellerAddrTelBetween(String value1, String value2) {
            addCriterion("SELLER_ADDR_TEL between", value1, value2, "sellerAddrTel");
            return (Criteria) this;
        }

        public Criteria andSellerAddrTelNotBetween(String value1, String value2) {
            addCriterion("SELLER_ADDR_TEL not between", value1, value2, "sellerAddrTel");
            return (Criteria) this;
        }

        /**
         * SELLER_BANK_NAME_ACCOUNT conditions carry the property name sellerBankNameAccount, which
         * matches the entity field and appears only in null-operand error messages.
         */
        public Criteria andSellerBankNameAccountIsNull() {
            addCriterion("SELLER_BANK_NAME_ACCOUNT is null");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameAccountIsNotNull() {
            addCriterion("SELLER_BANK_NAME_ACCOUNT is not null");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameAccountEqualTo(String value) {
            addCriterion("SELLER_BANK_NAME_ACCOUNT =", value, "sellerBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameAccountNotEqualTo(String value) {
            addCriterion("SELLER_BANK_NAME_ACCOUNT <>", value, "sellerBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameAccountGreaterThan(String value) {
            addCriterion("SELLER_BANK_NAME_ACCOUNT >", value, "sellerBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameAccountGreaterThanOrEqualTo(String value) {
            addCriterion("SELLER_BANK_NAME_ACCOUNT >=", value, "sellerBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameAccountLessThan(String value) {
            addCriterion("SELLER_BANK_NAME_ACCOUNT <", value, "sellerBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameAccountLessThanOrEqualTo(String value) {
            addCriterion("SELLER_BANK_NAME_ACCOUNT <=", value, "sellerBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameAccountLike(String value) {
            addCriterion("SELLER_BANK_NAME_ACCOUNT like", value, "sellerBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameAccountNotLike(String value) {
            addCriterion("SELLER_BANK_NAME_ACCOUNT not like", value, "sellerBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameAccountIn(List<String> values) {
            addCriterion("SELLER_BANK_NAME_ACCOUNT in", values, "sellerBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameAccountNotIn(List<String> values) {
            addCriterion("SELLER_BANK_NAME_ACCOUNT not in", values, "sellerBankNameAccount");
            return (Criteria) this;
        }

        /**
         * Both bounds are Strings; a null upper bound with a non-null lower bound still throws,
         * since a null in either position rejects the call.
         */
        public Criteria andSellerBankNameAccountBetween(String value1, String value2) {
            addCriterion("SELLER_BANK_NAME_ACCOUNT between", value1, value2, "sellerBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameAccountNotBetween(String value1, String value2) {
            addCriterion("SELLER_BANK_NAME_ACCOUNT not between", value1, value2, "sellerBankNameAccount");
            return (Criteria) this;
        }

        /**
         * The purchaser groups, PURCHASER_NAME through PURCHASER_BANK_NAME_ACCOUNT, mirror the
         * seller groups method for method; only the column text and property name differ.
         */
        public Criteria andPurchaserNameIsNull() {
            addCriterion("PURCHASER_NAME is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameIsNotNull() {
            addCriterion("PURCHASER_NAME is not null");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameEqualTo(String value) {
            addCriterion("PURCHASER_NAME =", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameNotEqualTo(String value) {
            addCriterion("PURCHASER_NAME <>", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameGreaterThan(String value) {
            addCriterion("PURCHASER_NAME >", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameGreaterThanOrEqualTo(String value) {
            addCriterion("PURCHASER_NAME >=", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameLessThan(String value) {
            addCriterion("PURCHASER_NAME <", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameLessThanOrEqualTo(String value) {
            addCriterion("PURCHASER_NAME <=", value, "purchaserName");
            return (Criteria) this;
        }

        /**
         * A seller condition and a purchaser condition put on the same group are both stored, in
         * the order the and... calls were made.
         */
        public Criteria andPurchaserNameLike(String value) {
            addCriterion("PURCHASER_NAME like", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameNotLike(String value) {
            addCriterion("PURCHASER_NAME not like", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameIn(List<String> values) {
            addCriterion("PURCHASER_NAME in", values, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameNotIn(List<String> values) {
            addCriterion("PURCHASER_NAME not in", values, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameBetween(String value1, String value2) {
            addCriterion("PURCHASER_NAME between", value1, value2, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameNotBetween(String value1, String value2) {
            addCriterion("PURCHASER_NAME not between", value1, value2, "purchaserName");
            return (Criteria) this;
        }

        /**
         * PURCHASER_TAX_NO takes String operands like SELLER_TAX_NO; nothing here compares the two
         * tax numbers with each other.
         */
        public Criteria andPurchaserTaxNoIsNull() {
            addCriterion("PURCHASER_TAX_NO is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoIsNotNull() {
            addCriterion("PURCHASER_TAX_NO is not null");
            return (Criteria) this;
        }

        /**
         * An empty string operand is stored as a single value, not as a null check;
         * andPurchaserTaxNoIsNull is the method that matches a missing value.
         */
        public Criteria andPurchaserTaxNoEqualTo(String value) {
            addCriterion("PURCHASER_TAX_NO =", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoNotEqualTo(String value) {
            addCriterion("PURCHASER_TAX_NO <>", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoGreaterThan(String value) {
            addCriterion("PURCHASER_TAX_NO >", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoGreaterThanOrEqualTo(String value) {
            addCriterion("PURCHASER_TAX_NO >=", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoLessThan(String value) {
            addCriterion("PURCHASER_TAX_NO <", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoLessThanOrEqualTo(String value) {
            addCriterion("PURCHASER_TAX_NO <=", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoLike(String value) {
            addCriterion("PURCHASER_TAX_NO like", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoNotLike(String value) {
            addCriterion("PURCHASER_TAX_NO not like", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoIn(List<String> values) {
            addCriterion("PURCHASER_TAX_NO in", values, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoNotIn(List<String> values) {
            addCriterion("PURCHASER_TAX_NO not in", values, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoBetween(String value1, String value2) {
            addCriterion("PURCHASER_TAX_NO between", value1, value2, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoNotBetween(String value1, String value2) {
            addCriterion("PURCHASER_TAX_NO not between", value1, value2, "purchaserTaxNo");
            return (Criteria) this;
        }

        /**
         * PURCHASER_ADDR_TEL is handled as one String column; its property name in error messages
         * is purchaserAddrTel.
         */
        public Criteria andPurchaserAddrTelIsNull() {
            addCriterion("PURCHASER_ADDR_TEL is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddrTelIsNotNull() {
            addCriterion("PURCHASER_ADDR_TEL is not null");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddrTelEqualTo(String value) {
            addCriterion("PURCHASER_ADDR_TEL =", value, "purchaserAddrTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddrTelNotEqualTo(String value) {
            addCriterion("PURCHASER_ADDR_TEL <>", value, "purchaserAddrTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddrTelGreaterThan(String value) {
            addCriterion("PURCHASER_ADDR_TEL >", value, "purchaserAddrTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddrTelGreaterThanOrEqualTo(String value) {
            addCriterion("PURCHASER_ADDR_TEL >=", value, "purchaserAddrTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddrTelLessThan(String value) {
            addCriterion("PURCHASER_ADDR_TEL <", value, "purchaserAddrTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddrTelLessThanOrEqualTo(String value) {
            addCriterion("PURCHASER_ADDR_TEL <=", value, "purchaserAddrTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddrTelLike(String value) {
            addCriterion("PURCHASER_ADDR_TEL like", value, "purchaserAddrTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddrTelNotLike(String value) {
            addCriterion("PURCHASER_ADDR_TEL not like", value, "purchaserAddrTel");
            return (Criteria) this;
        }

        /**
         * Passing null instead of a list throws with the message Value for purchaserAddrTel cannot
         * be null and adds nothing.
         */
        public Criteria andPurchaserAddrTelIn(List<String> values) {
            addCriterion("PURCHASER_ADDR_TEL in", values, "purchaserAddrTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddrTelNotIn(List<String> values) {
            addCriterion("PURCHASER_ADDR_TEL not in", values, "purchaserAddrTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddrTelBetween(String value1, String value2) {
            addCriterion("PURCHASER_ADDR_TEL between", value1, value2, "purchaserAddrTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddrTelNotBetween(String value1, String value2) {
            addCriterion("PURCHASER_ADDR_TEL not between", value1, value2, "purchaserAddrTel");
            return (Criteria) this;
        }

        /**
         * The column text PURCHASER_BANK_NAME_ACCOUNT is written out in each of the fourteen
         * condition strings of this group, so renaming the column means editing every one of them.
         */
        public Criteria andPurchaserBankNameAccountIsNull() {
            addCriterion("PURCHASER_BANK_NAME_ACCOUNT is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameAccountIsNotNull() {
            addCriterion("PURCHASER_BANK_NAME_ACCOUNT is not null");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameAccountEqualTo(String value) {
            addCriterion("PURCHASER_BANK_NAME_ACCOUNT =", value, "purchaserBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameAccountNotEqualTo(String value) {
            addCriterion("PURCHASER_BANK_NAME_ACCOUNT <>", value, "purchaserBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameAccountGreaterThan(String value) {
            addCriterion("PURCHASER_BANK_NAME_ACCOUNT >", value, "purchaserBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameAccountGreaterThanOrEqualTo(String value) {
            addCriterion("PURCHASER_BANK_NAME_ACCOUNT >=", value, "purchaserBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameAccountLessThan(String value) {
            addCriterion("PURCHASER_BANK_NAME_ACCOUNT <", value, "purchaserBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameAccountLessThanOrEqualTo(String value) {
            addCriterion("PURCHASER_BANK_NAME_ACCOUNT <=", value, "purchaserBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameAccountLike(String value) {
            addCriterion("PURCHASER_BANK_NAME_ACCOUNT like", value, "purchaserBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameAccountNotLike(String value) {
            addCriterion("PURCHASER_BANK_NAME_ACCOUNT not like", value, "purchaserBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameAccountIn(List<String> values) {
            addCriterion("PURCHASER_BANK_NAME_ACCOUNT in", values, "purchaserBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameAccountNotIn(List<String> values) {
            addCriterion("PURCHASER_BANK_NAME_ACCOUNT not in", values, "purchaserBankNameAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameAccountBetween(String value1, String value2) {
            addCriterion("PURCHASER_BANK_NAME_ACCOUNT between", value1, value2, "purchaserBankNameAccount");
            return (Criteria) this;
        }

        /**
         * Stores the same two-operand Criterion as the Between method, with betweenValue set; only
         * the condition text carries the negation.
         */
        public Criteria andPurchaserBankNameAccountNotBetween(String value1, String value2) {
            addCriterion("PURCHASER_BANK_NAME_ACCOUNT not between", value1, value2, "purchaserBankNameAccount");
            return (Criteria) this;
        }

        /**
         * REMARK takes String operands; like and not like are available for pattern matches.
         */
        public Criteria andRemarkIsNull() {
            addCriterion("REMARK is null");
            return (Criteria) this;
        }

        public Criteria andRemarkIsNotNull() {
            addCriterion("REMARK is not null");
            return (Criteria) this;
        }

        /**
         * Equality stores the whole String as the operand; no trimming or length limit is applied.
         */
        public Criteria andRemarkEqualTo(String value) {
            addCriterion("REMARK =", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkNotEqualTo(String value) {
            addCriterion("REMARK <>", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkGreaterThan(String value) {
            addCriterion("REMARK >", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkGreaterThanOrEqualTo(String value) {
            addCriterion("REMARK >=", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkLessThan(String value) {
            addCriterion("REMARK <", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkLessThanOrEqualTo(String value) {
            addCriterion("REMARK <=", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkLike(String value) {
            addCriterion("REMARK like", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkNotLike(String value) {
            addCriterion("REMARK not like", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkIn(List<String> values) {
            addCriterion("REMARK in", values, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkNotIn(List<String> values) {
            addCriterion("REMARK not in", values, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkBetween(String value1, String value2) {
            addCriterion("REMARK between", value1, value2, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkNotBetween(String value1, String value2) {
            addCriterion("REMARK not between", value1, value2, "remark");
            return (Criteria) this;
        }

        /**
         * STATUS takes Integer operands, passed through unchanged with no check against any set of
         * allowed codes.
         */
        public Criteria andStatusIsNull() {
            addCriterion("STATUS is null");
            return (Criteria) this;
        }

        public Criteria andStatusIsNotNull() {
            addCriterion("STATUS is not null");
            return (Criteria) this;
        }

        /**
         * andStatusEqualTo(2) autoboxes the literal to Integer and stores it with singleValue set;
         * andStatusEqualTo(null) throws rather than matching rows with no status.
         */
        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("STATUS =", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotEqualTo(Integer value) {
            addCriterion("STATUS <>", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusGreaterThan(Integer value) {
            addCriterion("STATUS >", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("STATUS >=", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusLessThan(Integer value) {
            addCriterion("STATUS <", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusLessThanOrEqualTo(Integer value) {
            addCriterion("STATUS <=", value, "status");
            return (Criteria) this;
        }

        /**
         * andStatusIn(List.of(1, 2)) stores the two-element list as one operand under the
         * condition text STATUS in.
         */
        public Criteria andStatusIn(List<Integer> values) {
            addCriterion("STATUS in", values, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotIn(List<Integer> values) {
            addCriterion("STATUS not in", values, "status");
            return (Criteria) this;
        }

        public Criteria andStatusBetween(Integer value1, Integer value2) {
            addCriterion("STATUS between", value1, value2, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("STATUS not between", value1, value2, "status");
            return (Criteria) this;
        }

        /**
         * SPECIAL_INVOICE_FLAG is an Integer column like STATUS, with twelve methods and no like
         * methods.
         */
        public Criteria andSpecialInvoiceFlagIsNull() {
            addCriterion("SPECIAL_INVOICE_FLAG is null");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagIsNotNull() {
            addCriterion("SPECIAL_INVOICE_FLAG is not null");
            return (Criteria) this;
        }

        /**
         * EqualTo refuses a null operand, so filtering for a missing flag must go through
         * andSpecialInvoiceFlagIsNull instead.
         */
        public Criteria andSpecialInvoiceFlagEqualTo(Integer value) {
            addCriterion("SPECIAL_INVOICE_FLAG =", value, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagNotEqualTo(Integer value) {
            addCriterion("SPECIAL_INVOICE_FLAG <>", value, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagGreaterThan(Integer value) {
            addCriterion("SPECIAL_INVOICE_FLAG >", value, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagGreaterThanOrEqualTo(Integer value) {
            addCriterion("SPECIAL_INVOICE_FLAG >=", value, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagLessThan(Integer value) {
            addCriterion("SPECIAL_INVOICE_FLAG <", value, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagLessThanOrEqualTo(Integer value) {
            addCriterion("SPECIAL_INVOICE_FLAG <=", value, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagIn(List<Integer> values) {
            addCriterion("SPECIAL_INVOICE_FLAG in", values, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagNotIn(List<Integer> values) {
            addCriterion("SPECIAL_INVOICE_FLAG not in", values, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagBetween(Integer value1, Integer value2) {
            addCriterion("SPECIAL_INVOICE_FLAG between", value1, value2, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagNotBetween(Integer value1, Integer value2) {
            addCriterion("SPECIAL_INVOICE_FLAG not between", value1, value2, "specialInvoiceFlag");
            return (Criteria) this;
        }

        /**
         * SALE_LIST_FLAG conditions mirror the saleListFlag field of VryInvoiceEntity and follow
         * the Integer column pattern.
         */
        public Criteria andSaleListFlagIsNull() {
            addCriterion("SALE_LIST_FLAG is null");
            return (Criteria) this;
        }

        public Criteria andSaleListFlagIsNotNull() {
            addCriterion("SALE_LIST_FLAG is not null");
            return (Criteria) this;
        }

        public Criteria andSaleListFlagEqualTo(Integer value) {
            addCriterion("SALE_LIST_FLAG =", value, "saleListFlag");
            return (Criteria) this;
        }

        public Criteria andSaleListFlagNotEqualTo(Integer value) {
            addCriterion("SALE_LIST_FLAG <>", value, "saleListFlag");
            return (Criteria) this;
        }

        public Criteria andSaleListFlagGreaterThan(Integer value) {
            addCriterion("SALE_LIST_FLAG >", value, "saleListFlag");
            return (Criteria) this;
        }

        public Criteria andSaleListFlagGreaterThanOrEqualTo(Integer value) {
            addCriterion("SALE_LIST_FLAG >=", value, "saleListFlag");
            return (Criteria) this;
        }

        public Criteria andSaleListFlagLessThan(Integer value) {
            addCriterion("SALE_LIST_FLAG <", value, "saleListFlag");
            return (Criteria) this;
        }

        public Criteria andSaleListFlagLessThanOrEqualTo(Integer value) {
            addCriterion("SALE_LIST_FLAG <=", value, "saleListFlag");
            return (Criteria) this;
        }

        public Criteria andSaleListFlagIn(List<Integer> values) {
            addCriterion("SALE_LIST_FLAG in", values, "saleListFlag");
            return (Criteria) this;
        }

        public Criteria andSaleListFlagNotIn(List<Integer> values) {
            addCriterion("SALE_LIST_FLAG not in", values, "saleListFlag");
            return (Criteria) this;
        }

        /**
         * andSaleListFlagBetween(0, 1) stores 0 as value and 1 as secondValue, with betweenValue
         * set.
         */
        public Criteria andSaleListFlagBetween(Integer value1, Integer value2) {
            addCriterion("SALE_LIST_FLAG between", value1, value2, "saleListFlag");
            return (Criteria) this;
        }

        public Criteria andSaleListFlagNotBetween(Integer value1, Integer value2) {
            addCriterion("SALE_LIST_FLAG not between", value1, value2, "saleListFlag");
            return (Criteria) this;
        }

        /**
         * PROVINCE_CODE is an Integer here while PROVINCE_NAME below is a String, so the two
         * groups offer different method sets: no like for the code, like for the name.
         */
        public Criteria andProvinceCodeIsNull() {
            addCriterion("PROVINCE_CODE is null");
            return (Criteria) this;
        }

        public Criteria andProvinceCodeIsNotNull() {
            addCriterion("PROVINCE_CODE is not null");
            return (Criteria) this;
        }

        public Criteria andProvinceCodeEqualTo(Integer value) {
            addCriterion("PROVINCE_CODE =", value, "provinceCode");
            return (Criteria) this;
        }

        public Criteria andProvinceCodeNotEqualTo(Integer value) {
            addCriterion("PROVINCE_CODE <>", value, "provinceCode");
            return (Criteria) this;
        }

        public Criteria andProvinceCodeGreaterThan(Integer value) {
            addCriterion("PROVINCE_CODE >", value, "provinceCode");
            return (Criteria) this;
        }

        public Criteria andProvinceCodeGreaterThanOrEqualTo(Integer value) {
            addCriterion("PROVINCE_CODE >=", value, "provinceCode");
            return (Criteria) this;
        }

        public Criteria andProvinceCodeLessThan(Integer value) {
            addCriterion("PROVINCE_CODE <", value, "provinceCode");
            return (Criteria) this;
        }

        public Criteria andProvinceCodeLessThanOrEqualTo(Integer value) {
            addCriterion("PROVINCE_CODE <=", value, "provinceCode");
            return (Criteria) this;
        }

        /**
         * The list of codes becomes one List operand; duplicate entries are kept, because the list
         * is stored without being inspected.
         */
        public Criteria andProvinceCodeIn(List<Integer> values) {
            addCriterion("PROVINCE_CODE in", values, "provinceCode");
            return (Criteria) this;
        }

        public Criteria andProvinceCodeNotIn(List<Integer> values) {
            addCriterion("PROVINCE_CODE not in", values, "provinceCode");
            return (Criteria) this;
        }

        public Criteria andProvinceCodeBetween(Integer value1, Integer value2) {
            addCriterion("PROVINCE_CODE between", value1, value2, "provinceCode");
            return (Criteria) this;
        }

        public Criteria andProvinceCodeNotBetween(Integer value1, Integer value2) {
            addCriterion("PROVINCE_CODE not between", value1, value2, "provinceCode");
            return (Criteria) this;
        }

        /**
         * PROVINCE_NAME takes Strings; conditions on it and on PROVINCE_CODE are stored
         * independently, so nothing checks that a name filter and a code filter agree.
         */
        public Criteria andProvinceNameIsNull() {
            addCriterion("PROVINCE_NAME is null");
            return (Criteria) this;
        }

        public Criteria andProvinceNameIsNotNull() {
            addCriterion("PROVINCE_NAME is not null");
            return (Criteria) this;
        }

        public Criteria andProvinceNameEqualTo(String value) {
            addCriterion("PROVINCE_NAME =", value, "provinceName");
            return (Criteria) this;
        }

        public Criteria andProvinceNameNotEqualTo(String value) {
            addCriterion("PROVINCE_NAME <>", value, "provinceName");
            return (Criteria) this;
        }

        public Criteria andProvinceNameGreaterThan(String value) {
            addCriterion("PROVINCE_NAME >", value, "provinceName");
            return (Criteria) this;
        }

        public Criteria andProvinceNameGreaterThanOrEqualTo(String value) {
            addCriterion("PROVINCE_NAME >=", value, "provinceName");
            return (Criteria) this;
        }

        public Criteria andProvinceNameLessThan(String value) {
            addCriterion("PROVINCE_NAME <", value, "provinceName");
            return (Criteria) this;
        }

        public Criteria andProvinceNameLessThanOrEqualTo(String value) {
            addCriterion("PROVINCE_NAME <=", value, "provinceName");
            return (Criteria) this;
        }

        public Criteria andProvinceNameLike(String value) {
            addCriterion("PROVINCE_NAME like", value, "provinceName");
            return (Criteria) this;
        }

        public Criteria andProvinceNameNotLike(String value) {
            addCriterion("PROVINCE_NAME not like", value, "provinceName");
            return (Criteria) this;
        }

        public Criteria andProvinceNameIn(List<String> values) {
            addCriterion("PROVINCE_NAME in", values, "provinceName");
            return (Criteria) this;
        }

        public Criteria andProvinceNameNotIn(List<String> values) {
            addCriterion("PROVINCE_NAME not in", values, "provinceName");
            return (Criteria) this;
        }

        public Criteria andProvinceNameBetween(String value1, String value2) {
            addCriterion("PROVINCE_NAME between", value1, value2, "provinceName");
            return (Criteria) this;
        }

        public Criteria andProvinceNameNotBetween(String value1, String value2) {
            addCriterion("PROVINCE_NAME not between", value1, value2, "provinceName");
            return (Criteria) this;
        }

        /**
         * CHECK_TIME is the first Date column; Date groups, like numeric ones, have twelve methods
         * and no like methods.
         */
        public Criteria andCheckTimeIsNull() {
            addCriterion("CHECK_TIME is null");
            return (Criteria) this;
        }

        public Criteria andCheckTimeIsNotNull() {
            addCriterion("CHECK_TIME is not null");
            return (Criteria) this;
        }

        /**
         * The Date is stored by reference, so calling setTime on it after this call changes the
         * operand this condition holds.
         */
        public Criteria andCheckTimeEqualTo(Date value) {
            addCriterion("CHECK_TIME =", value, "checkTime");
            return (Criteria) this;
        }

        public Criteria andCheckTimeNotEqualTo(Date value) {
            addCriterion("CHECK_TIME <>", value, "checkTime");
            return (Criteria) this;
        }

        public Criteria andCheckTimeGreaterThan(Date value) {
            addCriterion("CHECK_TIME >", value, "checkTime");
            return (Criteria) this;
        }

        public Criteria andCheckTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("CHECK_TIME >=", value, "checkTime");
            return (Criteria) this;
        }

        public Criteria andCheckTimeLessThan(Date value) {
            addCriterion("CHECK_TIME <", value, "checkTime");
            return (Criteria) this;
        }

        public Criteria andCheckTimeLessThanOrEqualTo(Date value) {
            addCriterion("CHECK_TIME <=", value, "checkTime");
            return (Criteria) this;
        }

        public Criteria andCheckTimeIn(List<Date> values) {
            addCriterion("CHECK_TIME in", values, "checkTime");
            return (Criteria) this;
        }

        public Criteria andCheckTimeNotIn(List<Date> values) {
            addCriterion("CHECK_TIME not in", values, "checkTime");
            return (Criteria) this;
        }

        /**
         * A time window is stored as one between Criterion with both Dates; both must be non-null,
         * or the call throws before anything is added.
         */
        public Criteria andCheckTimeBetween(Date value1, Date value2) {
            addCriterion("CHECK_TIME between", value1, value2, "checkTime");
            return (Criteria) this;
        }

        public Criteria andCheckTimeNotBetween(Date value1, Date value2) {
            addCriterion("CHECK_TIME not between", value1, value2, "checkTime");
            return (Criteria) this;
        }

        /**
         * VERIFY_STATUS takes Integer operands and is separate from STATUS; conditions on the two
         * columns do not interact here.
         */
        public Criteria andVerifyStatusIsNull() {
            addCriterion("VERIFY_STATUS is null");
            return (Criteria) this;
        }

        public Criteria andVerifyStatusIsNotNull() {
            addCriterion("VERIFY_STATUS is not null");
            return (Criteria) this;
        }

        public Criteria andVerifyStatusEqualTo(Integer value) {
            addCriterion("VERIFY_STATUS =", value, "verifyStatus");
            return (Criteria) this;
        }

        public Criteria andVerifyStatusNotEqualTo(Integer value) {
            addCriterion("VERIFY_STATUS <>", value, "verifyStatus");
            return (Criteria) this;
        }

        public Criteria andVerifyStatusGreaterThan(Integer value) {
            addCriterion("VERIFY_STATUS >", value, "verifyStatus");
            return (Criteria) this;
        }

        public Criteria andVerifyStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("VERIFY_STATUS >=", value, "verifyStatus");
            return (Criteria) this;
        }

        public Criteria andVerifyStatusLessThan(Integer value) {
            addCriterion("VERIFY_STATUS <", value, "verifyStatus");
            return (Criteria) this;
        }

        public Criteria andVerifyStatusLessThanOrEqualTo(Integer value) {
            addCriterion("VERIFY_STATUS <=", value, "verifyStatus");
            return (Criteria) this;
        }

        public Criteria andVerifyStatusIn(List<Integer> values) {
            addCriterion("VERIFY_STATUS in", values, "verifyStatus");
            return (Criteria) this;
        }

        /**
         * Stores the same list-valued Criterion as andVerifyStatusIn; only the condition text
         * VERIFY_STATUS not in differs.
         */
        public Criteria andVerifyStatusNotIn(List<Integer> values) {
            addCriterion("VERIFY_STATUS not in", values, "verifyStatus");
            return (Criteria) this;
        }

        public Criteria andVerifyStatusBetween(Integer value1, Integer value2) {
            addCriterion("VERIFY_STATUS between", value1, value2, "verifyStatus");
            return (Criteria) this;
        }

        public Criteria andVerifyStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("VERIFY_STATUS not between", value1, value2, "verifyStatus");
            return (Criteria) this;
        }

        /**
         * VERIFY_REMARK takes String operands and has the full text operator set, including like.
         */
        public Criteria andVerifyRemarkIsNull() {
            addCriterion("VERIFY_REMARK is null");
            return (Criteria) this;
        }

        public Criteria andVerifyRemarkIsNotNull() {
            addCriterion("VERIFY_REMARK is not null");
            return (Criteria) this;
        }

        public Criteria andVerifyRemarkEqualTo(String value) {
            addCriterion("VERIFY_REMARK =", value, "verifyRemark");
            return (Criteria) this;
        }

        public Criteria andVerifyRemarkNotEqualTo(String value) {
            addCriterion("VERIFY_REMARK <>", value, "verifyRemark");
            return (Criteria) this;
        }

        public Criteria andVerifyRemarkGreaterThan(String value) {
            addCriterion("VERIFY_REMARK >", value, "verifyRemark");
            return (Criteria) this;
        }

        public Criteria andVerifyRemarkGreaterThanOrEqualTo(String value) {
            addCriterion("VERIFY_REMARK >=", value, "verifyRemark");
            return (Criteria) this;
        }

        public Criteria andVerifyRemarkLessThan(String value) {
            addCriterion("VERIFY_REMARK <", value, "verifyRemark");
            return (Criteria) this;
        }

        public Criteria andVerifyRemarkLessThanOrEqualTo(String value) {
            addCriterion("VERIFY_REMARK <=", value, "verifyRemark");
            return (Criteria) this;
        }

        /**
         * As with every like method here, the pattern is used exactly as passed, so the caller
         * supplies any wildcards.
         */
        public Criteria andVerifyRemarkLike(String value) {
            addCriterion("VERIFY_REMARK like", value, "verifyRemark");
            return (Criteria) this;
        }

        public Criteria andVerifyRemarkNotLike(String value) {
            addCriterion("VERIFY_REMARK not like", value, "verifyRemark");
            return (Criteria) this;
        }

        public Criteria andVerifyRemarkIn(List<String> values) {
            addCriterion("VERIFY_REMARK in", values, "verifyRemark");
            return (Criteria) this;
        }

        public Criteria andVerifyRemarkNotIn(List<String> values) {
            addCriterion("VERIFY_REMARK not in", values, "verifyRemark");
            return (Criteria) this;
        }

        public Criteria andVerifyRemarkBetween(String value1, String value2) {
            addCriterion("VERIFY_REMARK between", value1, value2, "verifyRemark");
            return (Criteria) this;
        }

        public Criteria andVerifyRemarkNotBetween(String value1, String value2) {
            addCriterion("VERIFY_REMARK not between", value1, value2, "verifyRemark");
            return (Criteria) this;
        }

        /**
         * VERIFY_ORIG is an Integer column; its methods follow the numeric pattern and take no
         * like operands.
         */
        public Criteria andVerifyOrigIsNull() {
            addCriterion("VERIFY_ORIG is null");
            return (Criteria) this;
        }

        public Criteria andVerifyOrigIsNotNull() {
            addCriterion("VERIFY_ORIG is not null");
            return (Criteria) this;
        }

        public Criteria andVerifyOrigEqualTo(Integer value) {
            addCriterion("VERIFY_ORIG =", value, "verifyOrig");
            return (Criteria) this;
        }

        public Criteria andVerifyOrigNotEqualTo(Integer value) {
            addCriterion("VERIFY_ORIG <>", value, "verifyOrig");
            return (Criteria) this;
        }

        public Criteria andVerifyOrigGreaterThan(Integer value) {
            addCriterion("VERIFY_ORIG >", value, "verifyOrig");
            return (Criteria) this;
        }

        public Criteria andVerifyOrigGreaterThanOrEqualTo(Integer value) {
            addCriterion("VERIFY_ORIG >=", value, "verifyOrig");
            return (Criteria) this;
        }

        public Criteria andVerifyOrigLessThan(Integer value) {
            addCriterion("VERIFY_ORIG <", value, "verifyOrig");
            return (Criteria) this;
        }

        public Criteria andVerifyOrigLessThanOrEqualTo(Integer value) {
            addCriterion("VERIFY_ORIG <=", value, "verifyOrig");
            return (Criteria) this;
        }

        public Criteria andVerifyOrigIn(List<Integer> values) {
            addCriterion("VERIFY_ORIG in", values, "verifyOrig");
            return (Criteria) this;
        }

        public Criteria andVerifyOrigNotIn(List<Integer> values) {
            addCriterion("VERIFY_ORIG not in", values, "verifyOrig");
            return (Criteria) this;
        }

        /**
         * Integer bounds are autoboxed from int literals; passing a null Integer variable as
         * either bound throws with the message Between values for verifyOrig cannot be null.
         */
        public Criteria andVerifyOrigBetween(Integer value1, Integer value2) {
            addCriterion("VERIFY_ORIG between", value1, value2, "verifyOrig");
            return (Criteria) this;
        }

        public Criteria andVerifyOrigNotBetween(Integer value1, Integer value2) {
            addCriterion("VERIFY_ORIG not between", value1, value2, "verifyOrig");
            return (Criteria) this;
        }

        /**
         * No DEL_FLAG condition is ever added automatically; a query that should filter on this
         * column must call one of these methods itself.
         */
        public Criteria andDelFlagIsNull() {
            addCriterion("DEL_FLAG is null");
            return (Criteria) this;
        }

        public Criteria andDelFlagIsNotNull() {
            addCriterion("DEL_FLAG is not null");
            return (Criteria) this;
        }

        /**
         * andDelFlagEqualTo(0) and andDelFlagNotEqualTo(0) produce the condition texts DEL_FLAG =
         * and DEL_FLAG <>, each with the operand 0 stored separately.
         */
        public Criteria andDelFlagEqualTo(Integer value) {
            addCriterion("DEL_FLAG =", value, "delFlag");
            return (Criteria) this;
        }

        public Criteria andDelFlagNotEqualTo(Integer value) {
            addCriterion("DEL_FLAG <>", value, "delFlag");
            return (Criteria) this;
        }

        public Criteria andDelFlagGreaterThan(Integer value) {
            addCriterion("DEL_FLAG >", value, "delFlag");
            return (Criteria) this;
        }

        public Criteria andDelFlagGreaterThanOrEqualTo(Integer value) {
            addCriterion("DEL_FLAG >=", value, "delFlag");
            return (Criteria) this;
        }

        public Criteria andDelFlagLessThan(Integer value) {
            addCriterion("DEL_FLAG <", value, "delFlag");
            return (Criteria) this;
        }

        public Criteria andDelFlagLessThanOrEqualTo(Integer value) {
            addCriterion("DEL_FLAG <=", value, "delFlag");
            return (Criteria) this;
        }

        public Criteria andDelFlagIn(List<Integer> values) {
            addCriterion("DEL_FLAG in", values, "delFlag");
            return (Criteria) this;
        }

        public Criteria andDelFlagNotIn(List<Integer> values) {
            addCriterion("DEL_FLAG not in", values, "delFlag");
            return (Criteria) this;
        }

        public Criteria andDelFlagBetween(Integer value1, Integer value2) {
            addCriterion("DEL_FLAG between", value1, value2, "delFlag");
            return (Criteria) this;
        }

        public Criteria andDelFlagNotBetween(Integer value1, Integer value2) {
            addCriterion("DEL_FLAG not between", value1, value2, "delFlag");
            return (Criteria) this;
        }

        /**
         * CREATE_USER_ID takes Long operands; an int literal does not autobox to Long, so callers
         * write 5L rather than 5.
         */
        public Criteria andCreateUserIdIsNull() {
            addCriterion("CREATE_USER_ID is null");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdIsNotNull() {
            addCriterion("CREATE_USER_ID is not null");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdEqualTo(Long value) {
            addCriterion("CREATE_USER_ID =", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdNotEqualTo(Long value) {
            addCriterion("CREATE_USER_ID <>", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdGreaterThan(Long value) {
            addCriterion("CREATE_USER_ID >", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdGreaterThanOrEqualTo(Long value) {
            addCriterion("CREATE_USER_ID >=", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdLessThan(Long value) {
            addCriterion("CREATE_USER_ID <", value, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdLessThanOrEqualTo(Long value) {
            addCriterion("CREATE_USER_ID <=", value, "createUserId");
            return (Criteria) this;
        }

        /**
         * The parameter must be a List<Long>; a List<Integer> does not compile here, even though
         * the Criterion itself would accept any List.
         */
        public Criteria andCreateUserIdIn(List<Long> values) {
            addCriterion("CREATE_USER_ID in", values, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdNotIn(List<Long> values) {
            addCriterion("CREATE_USER_ID not in", values, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdBetween(Long value1, Long value2) {
            addCriterion("CREATE_USER_ID between", value1, value2, "createUserId");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdNotBetween(Long value1, Long value2) {
            addCriterion("CREATE_USER_ID not between", value1, value2, "createUserId");
            return (Criteria) this;
        }

        /**
         * CREATE_USER_NAME takes Strings and is independent of CREATE_USER_ID; a filter on one
         * does not add a filter on the other.
         */
        public Criteria andCreateUserNameIsNull() {
            addCriterion("CREATE_USER_NAME is null");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameIsNotNull() {
            addCriterion("CREATE_USER_NAME is not null");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameEqualTo(String value) {
            addCriterion("CREATE_USER_NAME =", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameNotEqualTo(String value) {
            addCriterion("CREATE_USER_NAME <>", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameGreaterThan(String value) {
            addCriterion("CREATE_USER_NAME >", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameGreaterThanOrEqualTo(String value) {
            addCriterion("CREATE_USER_NAME >=", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameLessThan(String value) {
            addCriterion("CREATE_USER_NAME <", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameLessThanOrEqualTo(String value) {
            addCriterion("CREATE_USER_NAME <=", value, "createUserName");
            return (Criteria) this;
        }

        /**
         * The pattern on the creator name is stored unchanged; case handling is left to whatever
         * evaluates the condition.
         */
        public Criteria andCreateUserNameLike(String value) {
            addCriterion("CREATE_USER_NAME like", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameNotLike(String value) {
            addCriterion("CREATE_USER_NAME not like", value, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameIn(List<String> values) {
            addCriterion("CREATE_USER_NAME in", values, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameNotIn(List<String> values) {
            addCriterion("CREATE_USER_NAME not in", values, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameBetween(String value1, String value2) {
            addCriterion("CREATE_USER_NAME between", value1, value2, "createUserName");
            return (Criteria) this;
        }

        public Criteria andCreateUserNameNotBetween(String value1, String value2) {
            addCriterion("CREATE_USER_NAME not between", value1, value2, "createUserName");
            return (Criteria) this;
        }

        /**
         * CREATE_TIME takes Date operands like CHECK_TIME; each Date is kept by reference without
         * copying.
         */
        public Criteria andCreateTimeIsNull() {
            addCriterion("CREATE_TIME is null");
            return (Criteria) this;
        }

        public Criteria andCreateTimeIsNotNull() {
            addCriterion("CREATE_TIME is not null");
            return (Criteria) this;
        }

        public Criteria andCreateTimeEqualTo(Date value) {
            addCriterion("CREATE_TIME =", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotEqualTo(Date value) {
            addCriterion("CREATE_TIME <>", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeGreaterThan(Date value) {
            addCriterion("CREATE_TIME >", value, "createTime");
            return (Criteria) this;
        }

        /**
         * Includes the bound itself, while andCreateTimeGreaterThan excludes it; the two differ
         * only in operator text.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("CREATE_TIME >=", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeLessThan(Date value) {
            addCriterion("CREATE_TIME <", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            addCriterion("CREATE_TIME <=", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeIn(List<Date> values) {
            addCriterion("CREATE_TIME in", values, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotIn(List<Date> values) {
            addCriterion("CREATE_TIME not in", values, "createTime");
            return (Criteria) this;
        }

        /**
         * Stores one Criterion holding both Dates rather than two single-value ones; a null in
         * either bound throws and leaves the group unchanged.
         */
        public Criteria andCreateTimeBetween(Date value1, Date value2) {
            addCriterion("CREATE_TIME between", value1, value2, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotBetween(Date value1, Date value2) {
            addCriterion("CREATE_TIME not between", value1, value2, "createTime");
            return (Criteria) this;
        }

        /**
         * UPDATE_USER_ID takes Long operands, as CREATE_USER_ID does, with its own property name
         * updateUserId in error messages.
         */
        public Criteria andUpdateUserIdIsNull() {
            addCriterion("UPDATE_USER_ID is null");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdIsNotNull() {
            addCriterion("UPDATE_USER_ID is not null");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdEqualTo(Long value) {
            addCriterion("UPDATE_USER_ID =", value, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdNotEqualTo(Long value) {
            addCriterion("UPDATE_USER_ID <>", value, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdGreaterThan(Long value) {
            addCriterion("UPDATE_USER_ID >", value, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdGreaterThanOrEqualTo(Long value) {
            addCriterion("UPDATE_USER_ID >=", value, "updateUserId");
            return (Criteria) this;
        }

        /**
         * Strict less-than; the operator text is UPDATE_USER_ID < and the Long operand is stored
         * with singleValue set.
         */
        public Criteria andUpdateUserIdLessThan(Long value) {
            addCriterion("UPDATE_USER_ID <", value, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdLessThanOrEqualTo(Long value) {
            addCriterion("UPDATE_USER_ID <=", value, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdIn(List<Long> values) {
            addCriterion("UPDATE_USER_ID in", values, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdNotIn(List<Long> values) {
            addCriterion("UPDATE_USER_ID not in", values, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdBetween(Long value1, Long value2) {
            addCriterion("UPDATE_USER_ID between", value1, value2, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdNotBetween(Long value1, Long value2) {
            addCriterion("UPDATE_USER_ID not between", value1, value2, "updateUserId");
            return (Criteria) this;
        }

        /**
         * UPDATE_USER_NAME follows the text pattern with fourteen methods, including like and not
         * like.
         */
        public Criteria andUpdateUserNameIsNull() {
            addCriterion("UPDATE_USER_NAME is null");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameIsNotNull() {
            addCriterion("UPDATE_USER_NAME is not null");
            return (Criteria) this;
        }

        /**
         * An empty string is stored as an ordinary single operand; only null is rejected.
         */
        public Criteria andUpdateUserNameEqualTo(String value) {
            addCriterion("UPDATE_USER_NAME =", value, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameNotEqualTo(String value) {
            addCriterion("UPDATE_USER_NAME <>", value, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameGreaterThan(String value) {
            addCriterion("UPDATE_USER_NAME >", value, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameGreaterThanOrEqualTo(String value) {
            addCriterion("UPDATE_USER_NAME >=", value, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameLessThan(String value) {
            addCriterion("UPDATE_USER_NAME <", value, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameLessThanOrEqualTo(String value) {
            addCriterion("UPDATE_USER_NAME <=", value, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameLike(String value) {
            addCriterion("UPDATE_USER_NAME like", value, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameNotLike(String value) {
            addCriterion("UPDATE_USER_NAME not like", value, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameIn(List<String> values) {
            addCriterion("UPDATE_USER_NAME in", values, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameNotIn(List<String> values) {
            addCriterion("UPDATE_USER_NAME not in", values, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameBetween(String value1, String value2) {
            addCriterion("UPDATE_USER_NAME between", value1, value2, "updateUserName");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNameNotBetween(String value1, String value2) {
            addCriterion("UPDATE_USER_NAME not between", value1, value2, "updateUserName");
            return (Criteria) this;
        }

        /**
         * UPDATE_TIME is the last column group and takes Date operands; andUpdateTimeIsNull adds a
         * no-value Criterion, as every is null method does.
         */
        public Criteria andUpdateTimeIsNull() {
            addCriterion("UPDATE_TIME is null");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeIsNotNull() {
            addCriterion("UPDATE_TIME is not null");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeEqualTo(Date value) {
            addCriterion("UPDATE_TIME =", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotEqualTo(Date value) {
            addCriterion("UPDATE_TIME <>", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeGreaterThan(Date value) {
            addCriterion("UPDATE_TIME >", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("UPDATE_TIME >=", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeLessThan(Date value) {
            addCriterion("UPDATE_TIME <", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeLessThanOrEqualTo(Date value) {
            addCriterion("UPDATE_TIME <=", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeIn(List<Date> values) {
            addCriterion("UPDATE_TIME in", values, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotIn(List<Date> values) {
            addCriterion("UPDATE_TIME not in", values, "updateTime");
            return (Criteria) this;
        }

        /**
         * Both Dates are held by reference in value and secondValue; the Criterion does not check
         * that the first precedes the second.
         */
        public Criteria andUpdateTimeBetween(Date value1, Date value2) {
            addCriterion("UPDATE_TIME between", value1, value2, "updateTime");
            return (Criteria) this;
        }

        /**
         * The last and... method; like all of them it returns this group so calls can keep
         * chaining.
         */
        public Criteria andUpdateTimeNotBetween(Date value1, Date value2) {
            addCriterion("UPDATE_TIME not between", value1, value2, "updateTime");
            return (Criteria) this;
        }
    }

    /**
     * Concrete group type built by createCriteriaInternal and returned by every and... method; it
     * adds no members of its own. Its constructor is protected, so code outside this package
     * obtains groups through createCriteria or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition: the condition text, up to two operands and four flags telling which
     * operand shape applies. Each constructor sets exactly one of noValue, singleValue, listValue
     * and betweenValue, so a reader can switch on those flags to decide how many operands to use.
     */
    public static class Criterion {
        /**
         * Column name plus operator, such as ID = or TASKID like; the operand is never spliced
         * into this string.
         */
        private String condition;

        /**
         * The operand for single and list conditions, and the lower bound for between; null for
         * no-value conditions.
         */
        private Object value;

        /**
         * Set only by the between constructors; it stays null otherwise.
         */
        private Object secondValue;

        /**
         * The four flags start as false; a constructor turns on exactly one of them, and none
         * changes afterwards because there are no setters.
         */
        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Null for every condition added through GeneratedCriteria, because its addCriterion
         * overloads use the constructors that pass null here.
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
         * For operand-free conditions such as is null; sets noValue and leaves value and
         * secondValue null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses the flag by the runtime type of value: any List, including an empty one, sets
         * listValue, and anything else, such as a Long or a String, sets singleValue. For example
         * a List.of(1L, 2L) operand gives listValue true and singleValue false.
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
         * Delegates with a null typeHandler; this is the form GeneratedCriteria uses for every
         * single and list operand.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Stores both bounds and sets betweenValue without inspecting either, so the null checks
         * made in addCriterion are the only checks these operands get.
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
         * Delegates with a null typeHandler; the four-argument addCriterion builds every between
         * and not between condition through here.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
