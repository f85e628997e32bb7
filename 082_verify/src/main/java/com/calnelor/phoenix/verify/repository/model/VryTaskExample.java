/*
 * Holds a filter description for task rows as plain data rather than SQL text. A VryTaskExample
 * keeps an ordered list of Criteria groups plus an order-by string, a distinct flag, and an
 * optional limit and offset. Each Criteria collects Criterion entries through chained
 * and...-methods, one per column and operator, and each such method returns the same Criteria so
 * calls can be strung together. Each Criterion stores its condition text apart from its values and
 * flags which of four value shapes it carries, so a reader of getOredCriteria can tell how many
 * values each condition needs. Null values are rejected when a condition is added, not later.
 */
package com.calnelor.phoenix.verify.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VryTaskExample {
    /**
     * Raw text returned exactly as set by getOrderByClause. Null means no ordering was requested,
     * which is the state after construction and after clear().
     */
    protected String orderByClause;

    /**
     * Defaults to false when the object is built and is put back to false by clear().
     */
    protected boolean distinct;

    /**
     * Live list of groups that starts empty. getOredCriteria hands out this same list, so adding
     * to or removing from what it returns changes the example itself. createCriteria appends only
     * while this list is still empty.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Boxed so that null can mean no limit was set. The constructor leaves it null and clear()
     * resets it to null. No range check is done, so zero or negative values are stored as given.
     */
    protected Integer limit;

    /**
     * Null by default and after clear(). Like limit, it is stored without any check on sign or
     * size.
     */
    protected Integer offset;

    /**
     * Only the group list is initialised here. Every other field starts at its Java default (null
     * or false), which is the same state that clear() restores.
     */
    public VryTaskExample() {
        oredCriteria = new ArrayList<>();
    }

    /**
     * No validation or escaping is done. The string is kept as the caller passed it, and passing
     * null drops any earlier ordering.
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
     * Returns the internal list itself, not a copy, so it reflects any later or() calls.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group even if it is null or already present. A Criteria added twice
     * appears twice in the list.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always creates and appends a fresh group, unlike createCriteria, so each call adds one more
     * entry to oredCriteria. For example, after createCriteria() and then or(), the list holds two
     * groups in that order.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Attaches the new group only when the list is empty, so the first call both creates and
     * registers it. On a later call the list already holds a group: the new Criteria is still
     * returned but is never added, and conditions put on it cannot be reached through
     * getOredCriteria.
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single place where groups are constructed, shared by or() and createCriteria. Because
     * the object it returns is a Criteria, the (Criteria) this casts in the condition methods
     * succeed.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Null removes a previously set limit. The value is not bounded, and clear() also resets it.
     */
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
     * Returns the example to the state the constructor leaves it in, but empties the same list
     * object in place rather than replacing it. Any list reference obtained earlier from
     * getOredCriteria is therefore empty too. Groups that callers still hold are left untouched;
     * they are simply no longer listed.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
        limit = null;
        offset = null;
    }

    /**
     * Holds the conditions of one group and all per-column builder methods. It is abstract and its
     * methods cast this to Criteria, so the usable instances are Criteria objects. On an instance
     * of some other subclass, the first builder call would add its condition and then throw
     * ClassCastException at the cast.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions kept in call order. The same list is handed out by both getAllCriteria and
         * getCriteria, and it starts empty for each new group.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added. A group made by createCriteria but
         * never given a condition reports false here.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same live list as getCriteria below; the two getters differ only in name.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for the is null and is not null forms, which carry no value. The null check guards
         * the condition text itself. Every builder method here passes a literal, so the check can
         * only fire when this method is called directly with null.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Single-value and list forms come through here. A null value throws a RuntimeException
         * whose message names the property; for example, andTaskidEqualTo(null) fails with "Value
         * for taskid cannot be null". An empty list is not null, so it passes. The property name
         * is used only in that message, and the Criterion is built with no type handler.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Between forms. Both ends must be non-null and are checked together, so andIdBetween(1L,
         * null) throws "Between values for id cannot be null" and nothing is added. No check is
         * made that value1 is not greater than value2, so the bounds are stored in the order
         * given.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The ID methods set the pattern that every column repeats: is null and is not null take
         * no value, the comparison forms take one Long, in and not in take a List, and between
         * takes two values. Each method appends exactly one Criterion and returns this group, so
         * andIdIsNotNull().andIdGreaterThan(5L) adds two conditions to the same Criteria.
         */
        public Criteria andIdIsNull() {
            addCriterion("ID is null");
            return (Criteria) this;
        }

        public Criteria andIdIsNotNull() {
            addCriterion("ID is not null");
            return (Criteria) this;
        }

        /**
         * Stored as the condition ID = with the Long kept separately as the value, so the number
         * is never spliced into the condition text.
         */
        public Criteria andIdEqualTo(Long value) {
            addCriterion("ID =", value, "id");
            return (Criteria) this;
        }

        /**
         * Not-equal uses <>. With a null value it throws, just like the equality form; it does not
         * turn into an is-not-null test, which andIdIsNotNull provides.
         */
        public Criteria andIdNotEqualTo(Long value) {
            addCriterion("ID <>", value, "id");
            return (Criteria) this;
        }

        /**
         * Strict bound: andIdGreaterThan(100L) leaves out 100 itself, while the
         * GreaterThanOrEqualTo form below keeps it.
         */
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
         * The List itself becomes the value, and because it is a List the Criterion marks it as a
         * list value. For example, andIdIn(Arrays.asList(3L, 7L)) stores the condition ID in with
         * that two-element list. Elements are not checked, so a list that contains null is
         * accepted.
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
         * Both ends go into one Criterion as value and secondValue. The fragment reads ID between,
         * and SQL BETWEEN is inclusive at both ends, so the pair (10L, 20L) stands for 10 through
         * 20 inclusive.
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
         * TASKID takes String values. Like every String column here it has fourteen methods: the
         * twelve that numeric columns have, plus like and not like.
         */
        public Criteria andTaskidIsNull() {
            addCriterion("TASKID is null");
            return (Criteria) this;
        }

        public Criteria andTaskidIsNotNull() {
            addCriterion("TASKID is not null");
            return (Criteria) this;
        }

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
         * The value is stored exactly as given and no wildcard is added. Under SQL LIKE rules,
         * andTaskidLike("AB") is therefore an exact-text pattern, while "AB%" matches any value
         * starting with AB.
         */
        public Criteria andTaskidLike(String value) {
            addCriterion("TASKID like", value, "taskid");
            return (Criteria) this;
        }

        /**
         * Not like stores the pattern the same way as like; only the condition text differs.
         */
        public Criteria andTaskidNotLike(String value) {
            addCriterion("TASKID not like", value, "taskid");
            return (Criteria) this;
        }

        /**
         * An in condition over a List<String>. An empty list passes the null check and is stored
         * as a list value with no elements.
         */
        public Criteria andTaskidIn(List<String> values) {
            addCriterion("TASKID in", values, "taskid");
            return (Criteria) this;
        }

        public Criteria andTaskidNotIn(List<String> values) {
            addCriterion("TASKID not in", values, "taskid");
            return (Criteria) this;
        }

        /**
         * Both bounds are Strings, so the range is over text values rather than numbers.
         */
        public Criteria andTaskidBetween(String value1, String value2) {
            addCriterion("TASKID between", value1, value2, "taskid");
            return (Criteria) this;
        }

        public Criteria andTaskidNotBetween(String value1, String value2) {
            addCriterion("TASKID not between", value1, value2, "taskid");
            return (Criteria) this;
        }

        /**
         * INVOICE_TYPE repeats the String pattern of TASKID, including like and not like. The
         * property name passed along, invoiceType, appears only in null-value error messages.
         */
        public Criteria andInvoiceTypeIsNull() {
            addCriterion("INVOICE_TYPE is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeIsNotNull() {
            addCriterion("INVOICE_TYPE is not null");
            return (Criteria) this;
        }

        /**
         * Equality takes the single-value path: a non-null String becomes the value of a Criterion
         * whose condition is INVOICE_TYPE =.
         */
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

        public Criteria andInvoiceTypeIn(List<String> values) {
            addCriterion("INVOICE_TYPE in", values, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotIn(List<String> values) {
            addCriterion("INVOICE_TYPE not in", values, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeBetween(String value1, String value2) {
            addCriterion("INVOICE_TYPE between", value1, value2, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotBetween(String value1, String value2) {
            addCriterion("INVOICE_TYPE not between", value1, value2, "invoiceType");
            return (Criteria) this;
        }

        /**
         * INVOICE_CODE methods mirror the TASKID set. Each one pairs the column text used in the
         * condition with the property name invoiceCode used in error messages, and the two have to
         * match for those messages to name the right property.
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

        /**
         * As with the other like methods, the caller supplies any wildcard characters.
         */
        public Criteria andInvoiceCodeLike(String value) {
            addCriterion("INVOICE_CODE like", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeNotLike(String value) {
            addCriterion("INVOICE_CODE not like", value, "invoiceCode");
            return (Criteria) this;
        }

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
         * INVOICE_NO offers the same fourteen forms as the other String columns, each adding one
         * condition to this group.
         */
        public Criteria andInvoiceNoIsNull() {
            addCriterion("INVOICE_NO is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoIsNotNull() {
            addCriterion("INVOICE_NO is not null");
            return (Criteria) this;
        }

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
         * PAPER_DREW_DATE is handled as a String, not a Date. It takes String values and, unlike
         * the Date columns below, offers like and not like, so ranges and patterns apply to its
         * text form.
         */
        public Criteria andPaperDrewDateIsNull() {
            addCriterion("PAPER_DREW_DATE is null");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateIsNotNull() {
            addCriterion("PAPER_DREW_DATE is not null");
            return (Criteria) this;
        }

        /**
         * Equality compares against the exact text passed in; no date parsing or formatting
         * happens here.
         */
        public Criteria andPaperDrewDateEqualTo(String value) {
            addCriterion("PAPER_DREW_DATE =", value, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateNotEqualTo(String value) {
            addCriterion("PAPER_DREW_DATE <>", value, "paperDrewDate");
            return (Criteria) this;
        }

        /**
         * Greater-than on this column compares String values, so its result depends on how the
         * text is written. The code adds no conversion.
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

        /**
         * A pattern such as a prefix followed by % can select a group of stored text values. The
         * value is kept unchanged.
         */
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

        public Criteria andPaperDrewDateBetween(String value1, String value2) {
            addCriterion("PAPER_DREW_DATE between", value1, value2, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateNotBetween(String value1, String value2) {
            addCriterion("PAPER_DREW_DATE not between", value1, value2, "paperDrewDate");
            return (Criteria) this;
        }

        /**
         * AMOUNT_WITHOUT_TAX takes BigDecimal values. As a non-text column it has no like forms,
         * and its twelve methods follow the ID pattern.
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
         * The BigDecimal object is stored as the value exactly as given. This class does not
         * change its scale, so 10.0 and 10.00 are each kept as passed.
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

        public Criteria andAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("AMOUNT_WITHOUT_TAX in", values, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("AMOUNT_WITHOUT_TAX not in", values, "amountWithoutTax");
            return (Criteria) this;
        }

        /**
         * An inclusive range over amounts. For example, bounds new BigDecimal("100") and new
         * BigDecimal("200") give AMOUNT_WITHOUT_TAX between with those two values. Both must be
         * non-null, or the addCriterion check throws.
         */
        public Criteria andAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("AMOUNT_WITHOUT_TAX between", value1, value2, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("AMOUNT_WITHOUT_TAX not between", value1, value2, "amountWithoutTax");
            return (Criteria) this;
        }

        /**
         * CHECK_CODE uses the String pattern with fourteen methods, including like and not like.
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

        public Criteria andCheckCodeLike(String value) {
            addCriterion("CHECK_CODE like", value, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeNotLike(String value) {
            addCriterion("CHECK_CODE not like", value, "checkCode");
            return (Criteria) this;
        }

        /**
         * List form: the List<String> is passed through as one Object, and the Criterion
         * recognises it as a list by its runtime type.
         */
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
         * CHANNEL_TYPE takes Integer values. Because they are boxed, a null argument reaches the
         * addCriterion check and throws there instead of failing on unboxing.
         */
        public Criteria andChannelTypeIsNull() {
            addCriterion("CHANNEL_TYPE is null");
            return (Criteria) this;
        }

        public Criteria andChannelTypeIsNotNull() {
            addCriterion("CHANNEL_TYPE is not null");
            return (Criteria) this;
        }

        /**
         * An Integer such as 2 is stored as-is under the condition CHANNEL_TYPE =. This class does
         * not define what particular numbers mean.
         */
        public Criteria andChannelTypeEqualTo(Integer value) {
            addCriterion("CHANNEL_TYPE =", value, "channelType");
            return (Criteria) this;
        }

        public Criteria andChannelTypeNotEqualTo(Integer value) {
            addCriterion("CHANNEL_TYPE <>", value, "channelType");
            return (Criteria) this;
        }

        public Criteria andChannelTypeGreaterThan(Integer value) {
            addCriterion("CHANNEL_TYPE >", value, "channelType");
            return (Criteria) this;
        }

        public Criteria andChannelTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("CHANNEL_TYPE >=", value, "channelType");
            return (Criteria) this;
        }

        public Criteria andChannelTypeLessThan(Integer value) {
            addCriterion("CHANNEL_TYPE <", value, "channelType");
            return (Criteria) this;
        }

        public Criteria andChannelTypeLessThanOrEqualTo(Integer value) {
            addCriterion("CHANNEL_TYPE <=", value, "channelType");
            return (Criteria) this;
        }

        /**
         * Accepts a List<Integer>. Duplicates in the list are kept as they are, since nothing here
         * inspects the elements.
         */
        public Criteria andChannelTypeIn(List<Integer> values) {
            addCriterion("CHANNEL_TYPE in", values, "channelType");
            return (Criteria) this;
        }

        public Criteria andChannelTypeNotIn(List<Integer> values) {
            addCriterion("CHANNEL_TYPE not in", values, "channelType");
            return (Criteria) this;
        }

        public Criteria andChannelTypeBetween(Integer value1, Integer value2) {
            addCriterion("CHANNEL_TYPE between", value1, value2, "channelType");
            return (Criteria) this;
        }

        public Criteria andChannelTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("CHANNEL_TYPE not between", value1, value2, "channelType");
            return (Criteria) this;
        }

        /**
         * VERIFY_ORIG repeats the Integer pattern used by CHANNEL_TYPE, with twelve methods and no
         * like forms.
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
         * Between with Integer bounds, for example 1 and 3 stored as value and secondValue. A
         * Criterion built here has betweenValue set and the other three flags false.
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
         * TODAY_VERIFY_NUMS is an Integer column. A comparison such as
         * andTodayVerifyNumsLessThan(3) adds one condition with the bound 3 as its single value.
         */
        public Criteria andTodayVerifyNumsIsNull() {
            addCriterion("TODAY_VERIFY_NUMS is null");
            return (Criteria) this;
        }

        public Criteria andTodayVerifyNumsIsNotNull() {
            addCriterion("TODAY_VERIFY_NUMS is not null");
            return (Criteria) this;
        }

        public Criteria andTodayVerifyNumsEqualTo(Integer value) {
            addCriterion("TODAY_VERIFY_NUMS =", value, "todayVerifyNums");
            return (Criteria) this;
        }

        public Criteria andTodayVerifyNumsNotEqualTo(Integer value) {
            addCriterion("TODAY_VERIFY_NUMS <>", value, "todayVerifyNums");
            return (Criteria) this;
        }

        public Criteria andTodayVerifyNumsGreaterThan(Integer value) {
            addCriterion("TODAY_VERIFY_NUMS >", value, "todayVerifyNums");
            return (Criteria) this;
        }

        public Criteria andTodayVerifyNumsGreaterThanOrEqualTo(Integer value) {
            addCriterion("TODAY_VERIFY_NUMS >=", value, "todayVerifyNums");
            return (Criteria) this;
        }

        public Criteria andTodayVerifyNumsLessThan(Integer value) {
            addCriterion("TODAY_VERIFY_NUMS <", value, "todayVerifyNums");
            return (Criteria) this;
        }

        public Criteria andTodayVerifyNumsLessThanOrEqualTo(Integer value) {
            addCriterion("TODAY_VERIFY_NUMS <=", value, "todayVerifyNums");
            return (Criteria) this;
        }

        public Criteria andTodayVerifyNumsIn(List<Integer> values) {
            addCriterion("TODAY_VERIFY_NUMS in", values, "todayVerifyNums");
            return (Criteria) this;
        }

        public Criteria andTodayVerifyNumsNotIn(List<Integer> values) {
            addCriterion("TODAY_VERIFY_NUMS not in", values, "todayVerifyNums");
            return (Criteria) this;
        }

        public Criteria andTodayVerifyNumsBetween(Integer value1, Integer value2) {
            addCriterion("TODAY_VERIFY_NUMS between", value1, value2, "todayVerifyNums");
            return (Criteria) this;
        }

        public Criteria andTodayVerifyNumsNotBetween(Integer value1, Integer value2) {
            addCriterion("TODAY_VERIFY_NUMS not between", value1, value2, "todayVerifyNums");
            return (Criteria) this;
        }

        /**
         * HANDLE_FLAG follows the same Integer pattern. Its is null and is not null forms take no
         * argument, so they can never throw the null-value exception.
         */
        public Criteria andHandleFlagIsNull() {
            addCriterion("HANDLE_FLAG is null");
            return (Criteria) this;
        }

        public Criteria andHandleFlagIsNotNull() {
            addCriterion("HANDLE_FLAG is not null");
            return (Criteria) this;
        }

        /**
         * Integer flag values are stored boxed, as given; the class places no limit on which
         * numbers are allowed.
         */
        public Criteria andHandleFlagEqualTo(Integer value) {
            addCriterion("HANDLE_FLAG =", value, "handleFlag");
            return (Criteria) this;
        }

        public Criteria andHandleFlagNotEqualTo(Integer value) {
            addCriterion("HANDLE_FLAG <>", value, "handleFlag");
            return (Criteria) this;
        }

        public Criteria andHandleFlagGreaterThan(Integer value) {
            addCriterion("HANDLE_FLAG >", value, "handleFlag");
            return (Criteria) this;
        }

        public Criteria andHandleFlagGreaterThanOrEqualTo(Integer value) {
            addCriterion("HANDLE_FLAG >=", value, "handleFlag");
            return (Criteria) this;
        }

        public Criteria andHandleFlagLessThan(Integer value) {
            addCriterion("HANDLE_FLAG <", value, "handleFlag");
            return (Criteria) this;
        }

        public Criteria andHandleFlagLessThanOrEqualTo(Integer value) {
            addCriterion("HANDLE_FLAG <=", value, "handleFlag");
            return (Criteria) this;
        }

        public Criteria andHandleFlagIn(List<Integer> values) {
            addCriterion("HANDLE_FLAG in", values, "handleFlag");
            return (Criteria) this;
        }

        public Criteria andHandleFlagNotIn(List<Integer> values) {
            addCriterion("HANDLE_FLAG not in", values, "handleFlag");
            return (Criteria) this;
        }

        public Criteria andHandleFlagBetween(Integer value1, Integer value2) {
            addCriterion("HANDLE_FLAG between", value1, value2, "handleFlag");
            return (Criteria) this;
        }

        public Criteria andHandleFlagNotBetween(Integer value1, Integer value2) {
            addCriterion("HANDLE_FLAG not between", value1, value2, "handleFlag");
            return (Criteria) this;
        }

        /**
         * HANDLE_REMARK is a String column with the full set of fourteen methods; none of them
         * trims or alters the given text.
         */
        public Criteria andHandleRemarkIsNull() {
            addCriterion("HANDLE_REMARK is null");
            return (Criteria) this;
        }

        public Criteria andHandleRemarkIsNotNull() {
            addCriterion("HANDLE_REMARK is not null");
            return (Criteria) this;
        }

        public Criteria andHandleRemarkEqualTo(String value) {
            addCriterion("HANDLE_REMARK =", value, "handleRemark");
            return (Criteria) this;
        }

        public Criteria andHandleRemarkNotEqualTo(String value) {
            addCriterion("HANDLE_REMARK <>", value, "handleRemark");
            return (Criteria) this;
        }

        public Criteria andHandleRemarkGreaterThan(String value) {
            addCriterion("HANDLE_REMARK >", value, "handleRemark");
            return (Criteria) this;
        }

        public Criteria andHandleRemarkGreaterThanOrEqualTo(String value) {
            addCriterion("HANDLE_REMARK >=", value, "handleRemark");
            return (Criteria) this;
        }

        public Criteria andHandleRemarkLessThan(String value) {
            addCriterion("HANDLE_REMARK <", value, "handleRemark");
            return (Criteria) this;
        }

        public Criteria andHandleRemarkLessThanOrEqualTo(String value) {
            addCriterion("HANDLE_REMARK <=", value, "handleRemark");
            return (Criteria) this;
        }

        public Criteria andHandleRemarkLike(String value) {
            addCriterion("HANDLE_REMARK like", value, "handleRemark");
            return (Criteria) this;
        }

        public Criteria andHandleRemarkNotLike(String value) {
            addCriterion("HANDLE_REMARK not like", value, "handleRemark");
            return (Criteria) this;
        }

        public Criteria andHandleRemarkIn(List<String> values) {
            addCriterion("HANDLE_REMARK in", values, "handleRemark");
            return (Criteria) this;
        }

        public Criteria andHandleRemarkNotIn(List<String> values) {
            addCriterion("HANDLE_REMARK not in", values, "handleRemark");
            return (Criteria) this;
        }

        public Criteria andHandleRemarkBetween(String value1, String value2) {
            addCriterion("HANDLE_REMARK between", value1, value2, "handleRemark");
            return (Criteria) this;
        }

        public Criteria andHandleRemarkNotBetween(String value1, String value2) {
            addCriterion("HANDLE_REMARK not between", value1, value2, "handleRemark");
            return (Criteria) this;
        }

        /**
         * HANDLE_TIME takes java.util.Date values. Like the other Date columns, it has the twelve
         * non-text forms and no like.
         */
        public Criteria andHandleTimeIsNull() {
            addCriterion("HANDLE_TIME is null");
            return (Criteria) this;
        }

        public Criteria andHandleTimeIsNotNull() {
            addCriterion("HANDLE_TIME is not null");
            return (Criteria) this;
        }

        /**
         * The Date object itself is stored as the value, with no copy made here. If a caller later
         * changes that Date through its setters, the value held by this condition changes as well.
         */
        public Criteria andHandleTimeEqualTo(Date value) {
            addCriterion("HANDLE_TIME =", value, "handleTime");
            return (Criteria) this;
        }

        public Criteria andHandleTimeNotEqualTo(Date value) {
            addCriterion("HANDLE_TIME <>", value, "handleTime");
            return (Criteria) this;
        }

        public Criteria andHandleTimeGreaterThan(Date value) {
            addCriterion("HANDLE_TIME >", value, "handleTime");
            return (Criteria) this;
        }

        public Criteria andHandleTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("HANDLE_TIME >=", value, "handleTime");
            return (Criteria) this;
        }

        /**
         * Strictly earlier than the given Date. Combined with a GreaterThanOrEqualTo call on the
         * same column, it forms a half-open period, for example from one day's start up to the
         * next day's start.
         */
        public Criteria andHandleTimeLessThan(Date value) {
            addCriterion("HANDLE_TIME <", value, "handleTime");
            return (Criteria) this;
        }

        public Criteria andHandleTimeLessThanOrEqualTo(Date value) {
            addCriterion("HANDLE_TIME <=", value, "handleTime");
            return (Criteria) this;
        }

        public Criteria andHandleTimeIn(List<Date> values) {
            addCriterion("HANDLE_TIME in", values, "handleTime");
            return (Criteria) this;
        }

        public Criteria andHandleTimeNotIn(List<Date> values) {
            addCriterion("HANDLE_TIME not in", values, "handleTime");
            return (Criteria) this;
        }

        /**
         * Two Dates bound an inclusive range, such as the start and end of a period, stored as
         * value and secondValue. Both are checked for null together before anything is added.
         */
        public Criteria andHandleTimeBetween(Date value1, Date value2) {
            addCriterion("HANDLE_TIME between", value1, value2, "handleTime");
            return (Criteria) this;
        }

        public Criteria andHandleTimeNotBetween(Date value1, Date value2) {
            addCriterion("HANDLE_TIME not between", value1, value2, "handleTime");
            return (Criteria) this;
        }

        /**
         * HANDLE_RESULT_FLAG mirrors HANDLE_FLAG: twelve Integer methods under a different column
         * and property name.
         */
        public Criteria andHandleResultFlagIsNull() {
            addCriterion("HANDLE_RESULT_FLAG is null");
            return (Criteria) this;
        }

        public Criteria andHandleResultFlagIsNotNull() {
            addCriterion("HANDLE_RESULT_FLAG is not null");
            return (Criteria) this;
        }

        public Criteria andHandleResultFlagEqualTo(Integer value) {
            addCriterion("HANDLE_RESULT_FLAG =", value, "handleResultFlag");
            return (Criteria) this;
        }

        public Criteria andHandleResultFlagNotEqualTo(Integer value) {
            addCriterion("HANDLE_RESULT_FLAG <>", value, "handleResultFlag");
            return (Criteria) this;
        }

        public Criteria andHandleResultFlagGreaterThan(Integer value) {
            addCriterion("HANDLE_RESULT_FLAG >", value, "handleResultFlag");
            return (Criteria) this;
        }

        public Criteria andHandleResultFlagGreaterThanOrEqualTo(Integer value) {
            addCriterion("HANDLE_RESULT_FLAG >=", value, "handleResultFlag");
            return (Criteria) this;
        }

        public Criteria andHandleResultFlagLessThan(Integer value) {
            addCriterion("HANDLE_RESULT_FLAG <", value, "handleResultFlag");
            return (Criteria) this;
        }

        public Criteria andHandleResultFlagLessThanOrEqualTo(Integer value) {
            addCriterion("HANDLE_RESULT_FLAG <=", value, "handleResultFlag");
            return (Criteria) this;
        }

        public Criteria andHandleResultFlagIn(List<Integer> values) {
            addCriterion("HANDLE_RESULT_FLAG in", values, "handleResultFlag");
            return (Criteria) this;
        }

        public Criteria andHandleResultFlagNotIn(List<Integer> values) {
            addCriterion("HANDLE_RESULT_FLAG not in", values, "handleResultFlag");
            return (Criteria) this;
        }

        public Criteria andHandleResultFlagBetween(Integer value1, Integer value2) {
            addCriterion("HANDLE_RESULT_FLAG between", value1, value2, "handleResultFlag");
            return (Criteria) this;
        }

        public Criteria andHandleResultFlagNotBetween(Integer value1, Integer value2) {
            addCriterion("HANDLE_RESULT_FLAG not between", value1, value2, "handleResultFlag");
            return (Criteria) this;
        }

        /**
         * HANDLE_RESULT_REMARK is a String column; its like methods store the pattern unchanged.
         */
        public Criteria andHandleResultRemarkIsNull() {
            addCriterion("HANDLE_RESULT_REMARK is null");
            return (Criteria) this;
        }

        public Criteria andHandleResultRemarkIsNotNull() {
            addCriterion("HANDLE_RESULT_REMARK is not null");
            return (Criteria) this;
        }

        public Criteria andHandleResultRemarkEqualTo(String value) {
            addCriterion("HANDLE_RESULT_REMARK =", value, "handleResultRemark");
            return (Criteria) this;
        }

        public Criteria andHandleResultRemarkNotEqualTo(String value) {
            addCriterion("HANDLE_RESULT_REMARK <>", value, "handleResultRemark");
            return (Criteria) this;
        }

        public Criteria andHandleResultRemarkGreaterThan(String value) {
            addCriterion("HANDLE_RESULT_REMARK >", value, "handleResultRemark");
            return (Criteria) this;
        }

        public Criteria andHandleResultRemarkGreaterThanOrEqualTo(String value) {
            addCriterion("HANDLE_RESULT_REMARK >=", value, "handleResultRemark");
            return (Criteria) this;
        }

        public Criteria andHandleResultRemarkLessThan(String value) {
            addCriterion("HANDLE_RESULT_REMARK <", value, "handleResultRemark");
            return (Criteria) this;
        }

        public Criteria andHandleResultRemarkLessThanOrEqualTo(String value) {
            addCriterion("HANDLE_RESULT_REMARK <=", value, "handleResultRemark");
            return (Criteria) this;
        }

        public Criteria andHandleResultRemarkLike(String value) {
            addCriterion("HANDLE_RESULT_REMARK like", value, "handleResultRemark");
            return (Criteria) this;
        }

        public Criteria andHandleResultRemarkNotLike(String value) {
            addCriterion("HANDLE_RESULT_REMARK not like", value, "handleResultRemark");
            return (Criteria) this;
        }

        public Criteria andHandleResultRemarkIn(List<String> values) {
            addCriterion("HANDLE_RESULT_REMARK in", values, "handleResultRemark");
            return (Criteria) this;
        }

        public Criteria andHandleResultRemarkNotIn(List<String> values) {
            addCriterion("HANDLE_RESULT_REMARK not in", values, "handleResultRemark");
            return (Criteria) this;
        }

        public Criteria andHandleResultRemarkBetween(String value1, String value2) {
            addCriterion("HANDLE_RESULT_REMARK between", value1, value2, "handleResultRemark");
            return (Criteria) this;
        }

        public Criteria andHandleResultRemarkNotBetween(String value1, String value2) {
            addCriterion("HANDLE_RESULT_REMARK not between", value1, value2, "handleResultRemark");
            return (Criteria) this;
        }

        /**
         * HANDLE_RESULT_TIME uses the same Date pattern as HANDLE_TIME, with twelve methods and no
         * like forms.
         */
        public Criteria andHandleResultTimeIsNull() {
            addCriterion("HANDLE_RESULT_TIME is null");
            return (Criteria) this;
        }

        public Criteria andHandleResultTimeIsNotNull() {
            addCriterion("HANDLE_RESULT_TIME is not null");
            return (Criteria) this;
        }

        public Criteria andHandleResultTimeEqualTo(Date value) {
            addCriterion("HANDLE_RESULT_TIME =", value, "handleResultTime");
            return (Criteria) this;
        }

        public Criteria andHandleResultTimeNotEqualTo(Date value) {
            addCriterion("HANDLE_RESULT_TIME <>", value, "handleResultTime");
            return (Criteria) this;
        }

        public Criteria andHandleResultTimeGreaterThan(Date value) {
            addCriterion("HANDLE_RESULT_TIME >", value, "handleResultTime");
            return (Criteria) this;
        }

        public Criteria andHandleResultTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("HANDLE_RESULT_TIME >=", value, "handleResultTime");
            return (Criteria) this;
        }

        public Criteria andHandleResultTimeLessThan(Date value) {
            addCriterion("HANDLE_RESULT_TIME <", value, "handleResultTime");
            return (Criteria) this;
        }

        public Criteria andHandleResultTimeLessThanOrEqualTo(Date value) {
            addCriterion("HANDLE_RESULT_TIME <=", value, "handleResultTime");
            return (Criteria) this;
        }

        public Criteria andHandleResultTimeIn(List<Date> values) {
            addCriterion("HANDLE_RESULT_TIME in", values, "handleResultTime");
            return (Criteria) this;
        }

        public Criteria andHandleResultTimeNotIn(List<Date> values) {
            addCriterion("HANDLE_RESULT_TIME not in", values, "handleResultTime");
            return (Criteria) this;
        }

        public Criteria andHandleResultTimeBetween(Date value1, Date value2) {
            addCriterion("HANDLE_RESULT_TIME between", value1, value2, "handleResultTime");
            return (Criteria) this;
        }

        public Criteria andHandleResultTimeNotBetween(Date value1, Date value2) {
            addCriterion("HANDLE_RESULT_TIME not between", value1, value2, "handleResultTime");
            return (Criteria) this;
        }

        /**
         * MQ_STATUS is an Integer column following the common pattern. A call such as
         * andMqStatusIn(list) stores the whole list as one list-valued condition.
         */
        public Criteria andMqStatusIsNull() {
            addCriterion("MQ_STATUS is null");
            return (Criteria) this;
        }

        public Criteria andMqStatusIsNotNull() {
            addCriterion("MQ_STATUS is not null");
            return (Criteria) this;
        }

        public Criteria andMqStatusEqualTo(Integer value) {
            addCriterion("MQ_STATUS =", value, "mqStatus");
            return (Criteria) this;
        }

        public Criteria andMqStatusNotEqualTo(Integer value) {
            addCriterion("MQ_STATUS <>", value, "mqStatus");
            return (Criteria) this;
        }

        public Criteria andMqStatusGreaterThan(Integer value) {
            addCriterion("MQ_STATUS >", value, "mqStatus");
            return (Criteria) this;
        }

        public Criteria andMqStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("MQ_STATUS >=", value, "mqStatus");
            return (Criteria) this;
        }

        public Criteria andMqStatusLessThan(Integer value) {
            addCriterion("MQ_STATUS <", value, "mqStatus");
            return (Criteria) this;
        }

        public Criteria andMqStatusLessThanOrEqualTo(Integer value) {
            addCriterion("MQ_STATUS <=", value, "mqStatus");
            return (Criteria) this;
        }

        public Criteria andMqStatusIn(List<Integer> values) {
            addCriterion("MQ_STATUS in", values, "mqStatus");
            return (Criteria) this;
        }

        public Criteria andMqStatusNotIn(List<Integer> values) {
            addCriterion("MQ_STATUS not in", values, "mqStatus");
            return (Criteria) this;
        }

        public Criteria andMqStatusBetween(Integer value1, Integer value2) {
            addCriterion("MQ_STATUS between", value1, value2, "mqStatus");
            return (Criteria) this;
        }

        public Criteria andMqStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("MQ_STATUS not between", value1, value2, "mqStatus");
            return (Criteria) this;
        }

        /**
         * VERIFY_STATUS takes Integer values. Chaining two calls, such as
         * andVerifyStatusGreaterThanOrEqualTo(1).andVerifyStatusLessThanOrEqualTo(3), adds two
         * separate conditions to this group rather than one between condition.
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
         * VERIFY_REMARK follows the String pattern, with like and not like.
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
         * CREATE_USER_ID takes Long values, as ID does; a Long such as 42L goes through the
         * single-value path.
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

        /**
         * A strict lower bound on the Long value, kept as the single value of the Criterion.
         */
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
         * CREATE_USER_NAME is a String column with the fourteen text forms.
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
         * CREATE_TIME takes Date values and has the same twelve methods as the other Date columns.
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

        /**
         * A not-in condition over a List<Date>; the list is kept as a single list value.
         */
        public Criteria andCreateTimeNotIn(List<Date> values) {
            addCriterion("CREATE_TIME not in", values, "createTime");
            return (Criteria) this;
        }

        /**
         * A range on creation time. Passing the same Date as both bounds still yields a between
         * condition, which under SQL BETWEEN matches only that exact instant.
         */
        public Criteria andCreateTimeBetween(Date value1, Date value2) {
            addCriterion("CREATE_TIME between", value1, value2, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotBetween(Date value1, Date value2) {
            addCriterion("CREATE_TIME not between", value1, value2, "createTime");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type that every builder method returns. Its constructor is protected, so
     * callers outside this class, its package and its subclasses get new groups from
     * createCriteria or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition: the condition text, up to two values, an optional type handler name,
     * and four flags saying which value shape is present. Each constructor sets exactly one of the
     * four flags to true, so a reader can branch on the flags without inspecting the values.
     */
    public static class Criterion {
        /**
         * Column name plus operator, for example TASKID like. Values are never part of this text.
         */
        private String condition;

        /**
         * The first or only value. For list conditions it is the List itself, and it stays null
         * for no-value conditions.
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
         * Always null for conditions added through GeneratedCriteria, because its addCriterion
         * methods use the constructors that pass null. It holds a name only when the three- or
         * four-argument constructor is called directly with one.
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

        /**
         * isNoValue, isSingleValue, isBetweenValue and isListValue are mutually exclusive under
         * the constructor rule, so exactly one of them returns true for any Criterion.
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
         * The no-value form, used for is null and is not null. Only noValue becomes true; value
         * and secondValue stay null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses between the list and single shapes by the runtime type of value. Any List,
         * including an empty one, sets listValue; anything else, such as a Long or a Date, sets
         * singleValue. An array is not a List, so it would be treated as a single value.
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
         * Delegates with a null type handler. This is the constructor that GeneratedCriteria uses
         * for single and list conditions.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * The between form. It sets betweenValue only, whatever the types of the two values, and
         * stores them in the order given without comparing them.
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
         * The two-value form without a type handler; this is the one that GeneratedCriteria's
         * between methods reach.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
