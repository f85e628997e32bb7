/*
 * Builds filter conditions for queries over invoice rows without hand-written SQL text. A caller
 * gets a Criteria group from createCriteria() or or() and chains and-methods on it; each call
 * appends one Criterion holding a fixed column-and-operator fragment such as "SELLER_TAX_NO ="
 * plus no value, one value, a list, or a pair of bounds. The example keeps the groups in
 * oredCriteria together with a distinct flag and an order-by text, all exposed through getters.
 * Null values are rejected with a RuntimeException naming the property at the moment a condition
 * is added, and clear() returns the whole object to its initial state for reuse.
 */
package com.calnelor.phoenix.recog.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All state lives in three non-final fields; getOredCriteria returns the list itself, so changes a
 * caller makes to that list are seen by the example.
 */
public class RecInvoiceExample {
    /**
     * Raw text stored exactly as given, for example "CREATE_TIME desc"; it is null until set and
     * after clear(), and nothing here parses or checks it.
     */
    protected String orderByClause;

    /**
     * Starts false and is set back to false by clear(); it is only stored here and affects nothing
     * else in this class.
     */
    protected boolean distinct;

    /**
     * Each element is one Criteria group, kept in insertion order. or() adds groups as
     * alternatives, while the and-methods on a group add conditions that all belong to that one
     * group.
     */
    protected List<Criteria> oredCriteria;

    /**
     * The list is created here, so or() and createCriteria() can add to it without a null check;
     * it starts empty, which makes the first createCriteria() call attach its group.
     */
    public RecInvoiceExample() {
        oredCriteria = new ArrayList<Criteria>();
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
     * Appends the given group as it is, even if it is empty or already present; passing the same
     * Criteria twice makes it appear twice in the list.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always appends the fresh group and returns it, unlike createCriteria(). For example,
     * createCriteria().andStatusEqualTo(1) followed by or().andStatusEqualTo(2) leaves two groups
     * with one condition each.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Attaches the new group only when no group exists yet. On a fresh example the first call
     * returns a Criteria already in oredCriteria; any later call returns a Criteria that is not
     * added, so its conditions do not reach this example unless it is passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The one place that constructs Criteria; both or() and createCriteria() go through it, so a
     * subclass overriding it changes what both return.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Empties the group list and resets both other fields to their starting values, which is the
     * state the constructor leaves. Criteria objects obtained before still hold their conditions
     * but are no longer part of this example.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Holds one group's list of Criterion entries plus an and-method for each column and operator.
     * String columns get fourteen methods, including Like and NotLike; Long, Integer, BigDecimal
     * and Date columns get twelve. Each method appends exactly one Criterion and returns this cast
     * to Criteria so calls can chain. The cast relies on the instance being a Criteria, the only
     * subclass declared here.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Created once in the constructor and never replaced, so the list that getCriteria returns
         * stays the live one; entries keep the order of the calls that added them.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<Criterion>();
        }

        /**
         * Reports whether at least one condition was added: a group straight from createCriteria()
         * has size 0 and returns false, and one and-call makes it 1 and true.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * getAllCriteria and getCriteria return the same list object, not a copy, so appending to
         * the result adds conditions to this group.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * No-value path used by every IsNull and IsNotNull method: it checks only that the
         * condition text is non-null and wraps it in a Criterion with noValue set. Every caller in
         * this class passes a string literal, so the null check never fires from them.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Single-value and list path. A null value throws with a message built from property, for
         * example "Value for billCode cannot be null". property is used only in that message: the
         * two-argument Criterion constructor leaves typeHandler null. A List value becomes a list
         * criterion and any other object a single value; an empty list is not null and passes.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Range path for Between and NotBetween: both ends must be non-null, otherwise "Between
         * values for <property> cannot be null" is thrown. The values are stored in the order
         * given with no comparison, so (10L, 5L) is kept as 10 first and 5 second.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * Uses the one-argument addCriterion, so the Criterion carries no value and has noValue
         * set; this is the way to match a missing ID, because andIdEqualTo(null) throws instead of
         * producing an "is null" test.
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
         * The Long becomes the single value of a new Criterion; a null argument throws "Value for
         * id cannot be null" before anything is appended, so the group is left as it was.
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
         * The whole list becomes one Criterion with listValue set: andIdIn(Arrays.asList(3L, 7L))
         * appends a single "ID in" entry whose value is that list. A null list throws, while an
         * empty list passes the null check and is stored unchanged.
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
         * Both bounds go into one Criterion with betweenValue set and are kept in argument order;
         * a null in either position throws "Between values for id cannot be null". In SQL, BETWEEN
         * includes both ends, so (1L, 5L) covers 1 through 5.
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
         * Each call appends a new entry even if an identical one exists, so calling it twice
         * yields two "FILE_ID is null" entries; pairing it with andFileIdIsNotNull is also
         * accepted, since nothing checks for contradictions.
         */
        public Criteria andFileIdIsNull() {
            addCriterion("FILE_ID is null");
            return (Criteria) this;
        }

        public Criteria andFileIdIsNotNull() {
            addCriterion("FILE_ID is not null");
            return (Criteria) this;
        }

        /**
         * The value is checked for null and then stored as is; the property name "fileId" in the
         * error message points a failure at this column.
         */
        public Criteria andFileIdEqualTo(Long value) {
            addCriterion("FILE_ID =", value, "fileId");
            return (Criteria) this;
        }

        public Criteria andFileIdNotEqualTo(Long value) {
            addCriterion("FILE_ID <>", value, "fileId");
            return (Criteria) this;
        }

        /**
         * Strict comparison: with 100L, a FILE_ID of exactly 100 is excluded, while
         * andFileIdGreaterThanOrEqualTo(100L) would include it.
         */
        public Criteria andFileIdGreaterThan(Long value) {
            addCriterion("FILE_ID >", value, "fileId");
            return (Criteria) this;
        }

        public Criteria andFileIdGreaterThanOrEqualTo(Long value) {
            addCriterion("FILE_ID >=", value, "fileId");
            return (Criteria) this;
        }

        public Criteria andFileIdLessThan(Long value) {
            addCriterion("FILE_ID <", value, "fileId");
            return (Criteria) this;
        }

        public Criteria andFileIdLessThanOrEqualTo(Long value) {
            addCriterion("FILE_ID <=", value, "fileId");
            return (Criteria) this;
        }

        public Criteria andFileIdIn(List<Long> values) {
            addCriterion("FILE_ID in", values, "fileId");
            return (Criteria) this;
        }

        /**
         * The list is kept by reference as the Criterion's value, so elements added to it after
         * this call are seen by the Criterion; [1L, 2L] yields one "FILE_ID not in" entry, not two
         * not-equal tests.
         */
        public Criteria andFileIdNotIn(List<Long> values) {
            addCriterion("FILE_ID not in", values, "fileId");
            return (Criteria) this;
        }

        public Criteria andFileIdBetween(Long value1, Long value2) {
            addCriterion("FILE_ID between", value1, value2, "fileId");
            return (Criteria) this;
        }

        public Criteria andFileIdNotBetween(Long value1, Long value2) {
            addCriterion("FILE_ID not between", value1, value2, "fileId");
            return (Criteria) this;
        }

        /**
         * First of the String-column methods, which add Like and NotLike to the usual twelve; like
         * every IsNull method it appends a Criterion with no value.
         */
        public Criteria andBillCodeIsNull() {
            addCriterion("BILL_CODE is null");
            return (Criteria) this;
        }

        public Criteria andBillCodeIsNotNull() {
            addCriterion("BILL_CODE is not null");
            return (Criteria) this;
        }

        /**
         * Unlike RecInvoiceEntity.setBillCode, this stores the value untrimmed, so " B1" is
         * compared with its leading space and will not equal a code saved through the entity
         * setter as "B1".
         */
        public Criteria andBillCodeEqualTo(String value) {
            addCriterion("BILL_CODE =", value, "billCode");
            return (Criteria) this;
        }

        public Criteria andBillCodeNotEqualTo(String value) {
            addCriterion("BILL_CODE <>", value, "billCode");
            return (Criteria) this;
        }

        public Criteria andBillCodeGreaterThan(String value) {
            addCriterion("BILL_CODE >", value, "billCode");
            return (Criteria) this;
        }

        public Criteria andBillCodeGreaterThanOrEqualTo(String value) {
            addCriterion("BILL_CODE >=", value, "billCode");
            return (Criteria) this;
        }

        public Criteria andBillCodeLessThan(String value) {
            addCriterion("BILL_CODE <", value, "billCode");
            return (Criteria) this;
        }

        public Criteria andBillCodeLessThanOrEqualTo(String value) {
            addCriterion("BILL_CODE <=", value, "billCode");
            return (Criteria) this;
        }

        /**
         * The pattern is stored exactly as passed and no % or _ wildcard is added, so
         * andBillCodeLike("B1") matches only the text B1, and a prefix search needs "B1%".
         */
        public Criteria andBillCodeLike(String value) {
            addCriterion("BILL_CODE like", value, "billCode");
            return (Criteria) this;
        }

        public Criteria andBillCodeNotLike(String value) {
            addCriterion("BILL_CODE not like", value, "billCode");
            return (Criteria) this;
        }

        public Criteria andBillCodeIn(List<String> values) {
            addCriterion("BILL_CODE in", values, "billCode");
            return (Criteria) this;
        }

        public Criteria andBillCodeNotIn(List<String> values) {
            addCriterion("BILL_CODE not in", values, "billCode");
            return (Criteria) this;
        }

        /**
         * For String bounds, which rows fall inside depends on how the database orders text; under
         * a character-by-character order "10" sorts before "9", so padded bounds such as ("09",
         * "10") keep text order in step with numeric order.
         */
        public Criteria andBillCodeBetween(String value1, String value2) {
            addCriterion("BILL_CODE between", value1, value2, "billCode");
            return (Criteria) this;
        }

        public Criteria andBillCodeNotBetween(String value1, String value2) {
            addCriterion("BILL_CODE not between", value1, value2, "billCode");
            return (Criteria) this;
        }

        /**
         * Appended after any conditions already in this group, so the order of entries in
         * getCriteria follows the order of the calls.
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
         * A null type throws "Value for invoiceType cannot be null"; a caller holding a possibly
         * null type must branch to andInvoiceTypeIsNull rather than pass it here.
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

        /**
         * Same wildcard rule as Like: the caller supplies them, so "T%" excludes every type
         * beginning with T, while a pattern without wildcards excludes only that exact text.
         */
        public Criteria andInvoiceTypeNotLike(String value) {
            addCriterion("INVOICE_TYPE not like", value, "invoiceType");
            return (Criteria) this;
        }

        /**
         * Any List<String> is accepted and marked listValue by the Criterion constructor's
         * instanceof test; only the list itself is null-checked, so null elements inside it pass
         * through.
         */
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
         * Value-free test on INVOICE_CODE only; INVOICE_CODE_PRN has its own method set further
         * down and is not affected.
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

        /**
         * The fragment uses the SQL inequality operator "<>"; the value must still be non-null, so
         * "not equal to nothing" cannot be expressed here and andInvoiceCodeIsNotNull covers that
         * case.
         */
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
         * No wildcard is added: "%0042" matches codes ending in 0042, while "0042" alone matches
         * only that exact text.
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

        /**
         * Bounds are kept as first and second value in the order given, so (a, b) and (b, a)
         * produce different Criterion objects; under SQL BETWEEN only the one with the smaller
         * bound first describes a non-empty range.
         */
        public Criteria andInvoiceCodeBetween(String value1, String value2) {
            addCriterion("INVOICE_CODE between", value1, value2, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeNotBetween(String value1, String value2) {
            addCriterion("INVOICE_CODE not between", value1, value2, "invoiceCode");
            return (Criteria) this;
        }

        /**
         * Separate column from INVOICE_CODE; a condition on either leaves the other unconstrained,
         * so matching both needs one call for each in the same group.
         */
        public Criteria andInvoiceCodePrnIsNull() {
            addCriterion("INVOICE_CODE_PRN is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodePrnIsNotNull() {
            addCriterion("INVOICE_CODE_PRN is not null");
            return (Criteria) this;
        }

        /**
         * The string is passed as given with no trimming or case folding here, so "ab" and "AB"
         * are handed on as different values.
         */
        public Criteria andInvoiceCodePrnEqualTo(String value) {
            addCriterion("INVOICE_CODE_PRN =", value, "invoiceCodePrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodePrnNotEqualTo(String value) {
            addCriterion("INVOICE_CODE_PRN <>", value, "invoiceCodePrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodePrnGreaterThan(String value) {
            addCriterion("INVOICE_CODE_PRN >", value, "invoiceCodePrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodePrnGreaterThanOrEqualTo(String value) {
            addCriterion("INVOICE_CODE_PRN >=", value, "invoiceCodePrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodePrnLessThan(String value) {
            addCriterion("INVOICE_CODE_PRN <", value, "invoiceCodePrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodePrnLessThanOrEqualTo(String value) {
            addCriterion("INVOICE_CODE_PRN <=", value, "invoiceCodePrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodePrnLike(String value) {
            addCriterion("INVOICE_CODE_PRN like", value, "invoiceCodePrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodePrnNotLike(String value) {
            addCriterion("INVOICE_CODE_PRN not like", value, "invoiceCodePrn");
            return (Criteria) this;
        }

        /**
         * A one-element list such as ["X1"] still becomes a list criterion, not a single value,
         * because the constructor looks only at whether the value is a List.
         */
        public Criteria andInvoiceCodePrnIn(List<String> values) {
            addCriterion("INVOICE_CODE_PRN in", values, "invoiceCodePrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodePrnNotIn(List<String> values) {
            addCriterion("INVOICE_CODE_PRN not in", values, "invoiceCodePrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodePrnBetween(String value1, String value2) {
            addCriterion("INVOICE_CODE_PRN between", value1, value2, "invoiceCodePrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodePrnNotBetween(String value1, String value2) {
            addCriterion("INVOICE_CODE_PRN not between", value1, value2, "invoiceCodePrn");
            return (Criteria) this;
        }

        /**
         * Value-free Criterion; it is the only way in this class to select rows whose INVOICE_NO
         * is missing.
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
         * Exact match on the untrimmed string; "00012345" and "12345" are different values here,
         * since no padding or number conversion is applied.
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

        /**
         * In SQL LIKE, "_" stands for exactly one character, so "0000_" matches five-character
         * values starting with 0000; an underscore meant literally would need escaping, which this
         * method does not add.
         */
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

        /**
         * Compares text, not numbers; for digit strings of equal width, such as "00000010" to
         * "00000020", text order matches numeric order and both ends are included.
         */
        public Criteria andInvoiceNoBetween(String value1, String value2) {
            addCriterion("INVOICE_NO between", value1, value2, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoNotBetween(String value1, String value2) {
            addCriterion("INVOICE_NO not between", value1, value2, "invoiceNo");
            return (Criteria) this;
        }

        /**
         * Works on INVOICE_NO_PRN, which is independent of INVOICE_NO; testing one for null says
         * nothing about the other.
         */
        public Criteria andInvoiceNoPrnIsNull() {
            addCriterion("INVOICE_NO_PRN is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoPrnIsNotNull() {
            addCriterion("INVOICE_NO_PRN is not null");
            return (Criteria) this;
        }

        /**
         * The value must be non-null; otherwise "Value for invoiceNoPrn cannot be null" is thrown
         * and the group stays unchanged.
         */
        public Criteria andInvoiceNoPrnEqualTo(String value) {
            addCriterion("INVOICE_NO_PRN =", value, "invoiceNoPrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoPrnNotEqualTo(String value) {
            addCriterion("INVOICE_NO_PRN <>", value, "invoiceNoPrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoPrnGreaterThan(String value) {
            addCriterion("INVOICE_NO_PRN >", value, "invoiceNoPrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoPrnGreaterThanOrEqualTo(String value) {
            addCriterion("INVOICE_NO_PRN >=", value, "invoiceNoPrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoPrnLessThan(String value) {
            addCriterion("INVOICE_NO_PRN <", value, "invoiceNoPrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoPrnLessThanOrEqualTo(String value) {
            addCriterion("INVOICE_NO_PRN <=", value, "invoiceNoPrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoPrnLike(String value) {
            addCriterion("INVOICE_NO_PRN like", value, "invoiceNoPrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoPrnNotLike(String value) {
            addCriterion("INVOICE_NO_PRN not like", value, "invoiceNoPrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoPrnIn(List<String> values) {
            addCriterion("INVOICE_NO_PRN in", values, "invoiceNoPrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoPrnNotIn(List<String> values) {
            addCriterion("INVOICE_NO_PRN not in", values, "invoiceNoPrn");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoPrnBetween(String value1, String value2) {
            addCriterion("INVOICE_NO_PRN between", value1, value2, "invoiceNoPrn");
            return (Criteria) this;
        }

        /**
         * NotBetween keeps the same two-value form as Between, with only the fragment text
         * differing; both bounds are null-checked, and their order is not.
         */
        public Criteria andInvoiceNoPrnNotBetween(String value1, String value2) {
            addCriterion("INVOICE_NO_PRN not between", value1, value2, "invoiceNoPrn");
            return (Criteria) this;
        }

        /**
         * First of the twelve Long-column methods for PURCHASER_ID; as with all non-String columns
         * there is no Like or NotLike.
         */
        public Criteria andPurchaserIdIsNull() {
            addCriterion("PURCHASER_ID is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdIsNotNull() {
            addCriterion("PURCHASER_ID is not null");
            return (Criteria) this;
        }

        /**
         * The boxed Long is stored as the single value; a zero id is a value like any other and is
         * not treated as missing.
         */
        public Criteria andPurchaserIdEqualTo(Long value) {
            addCriterion("PURCHASER_ID =", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdNotEqualTo(Long value) {
            addCriterion("PURCHASER_ID <>", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdGreaterThan(Long value) {
            addCriterion("PURCHASER_ID >", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdGreaterThanOrEqualTo(Long value) {
            addCriterion("PURCHASER_ID >=", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdLessThan(Long value) {
            addCriterion("PURCHASER_ID <", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdLessThanOrEqualTo(Long value) {
            addCriterion("PURCHASER_ID <=", value, "purchaserId");
            return (Criteria) this;
        }

        /**
         * Typical use is a list of ids gathered elsewhere: [10L, 11L, 12L] becomes one
         * "PURCHASER_ID in" entry; an empty list is stored without complaint.
         */
        public Criteria andPurchaserIdIn(List<Long> values) {
            addCriterion("PURCHASER_ID in", values, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdNotIn(List<Long> values) {
            addCriterion("PURCHASER_ID not in", values, "purchaserId");
            return (Criteria) this;
        }

        /**
         * Between(100L, 200L) appends one range Criterion whose value is 100 and secondValue 200;
         * swapping them stores 200 first, as no reordering happens.
         */
        public Criteria andPurchaserIdBetween(Long value1, Long value2) {
            addCriterion("PURCHASER_ID between", value1, value2, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdNotBetween(Long value1, Long value2) {
            addCriterion("PURCHASER_ID not between", value1, value2, "purchaserId");
            return (Criteria) this;
        }

        /**
         * Value-free Criterion; use it to find rows where the purchaser's tax number is missing,
         * since EqualTo refuses null.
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
         * The text is passed exactly as given, untrimmed, so a tax number typed with surrounding
         * spaces will not equal one stored through the trimming entity setter.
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

        /**
         * Wildcards come from the caller: "%ABC" finds numbers ending in ABC, "ABC%" those
         * starting with it.
         */
        public Criteria andPurchaserTaxNoLike(String value) {
            addCriterion("PURCHASER_TAX_NO like", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoNotLike(String value) {
            addCriterion("PURCHASER_TAX_NO not like", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        /**
         * Each element of the list is a full tax number; the list is stored by reference and may
         * be empty without error.
         */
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
         * Value-free test on PURCHASER_NAME; it adds an entry even if the group already contains
         * an EqualTo on the same column.
         */
        public Criteria andPurchaserNameIsNull() {
            addCriterion("PURCHASER_NAME is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameIsNotNull() {
            addCriterion("PURCHASER_NAME is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on the given name text with no trimming or case change here; a null name
         * throws "Value for purchaserName cannot be null".
         */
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
         * A name fragment search needs wildcards on both sides, for example "%Trading%"; without
         * them the pattern matches only the whole text.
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
         * Value-free test on PURCHASER_ADDRESS alone; the combined PURCHASER_ADDR_TEL column has
         * its own method set.
         */
        public Criteria andPurchaserAddressIsNull() {
            addCriterion("PURCHASER_ADDRESS is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressIsNotNull() {
            addCriterion("PURCHASER_ADDRESS is not null");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressEqualTo(String value) {
            addCriterion("PURCHASER_ADDRESS =", value, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressNotEqualTo(String value) {
            addCriterion("PURCHASER_ADDRESS <>", value, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressGreaterThan(String value) {
            addCriterion("PURCHASER_ADDRESS >", value, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressGreaterThanOrEqualTo(String value) {
            addCriterion("PURCHASER_ADDRESS >=", value, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressLessThan(String value) {
            addCriterion("PURCHASER_ADDRESS <", value, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressLessThanOrEqualTo(String value) {
            addCriterion("PURCHASER_ADDRESS <=", value, "purchaserAddress");
            return (Criteria) this;
        }

        /**
         * Address patterns usually need a leading and trailing %; the value is stored verbatim, so
         * a pattern with no % is effectively an equality test.
         */
        public Criteria andPurchaserAddressLike(String value) {
            addCriterion("PURCHASER_ADDRESS like", value, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressNotLike(String value) {
            addCriterion("PURCHASER_ADDRESS not like", value, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressIn(List<String> values) {
            addCriterion("PURCHASER_ADDRESS in", values, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressNotIn(List<String> values) {
            addCriterion("PURCHASER_ADDRESS not in", values, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressBetween(String value1, String value2) {
            addCriterion("PURCHASER_ADDRESS between", value1, value2, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressNotBetween(String value1, String value2) {
            addCriterion("PURCHASER_ADDRESS not between", value1, value2, "purchaserAddress");
            return (Criteria) this;
        }

        /**
         * Value-free test on PURCHASER_TEL; the separate combined address-and-phone column is not
         * checked by this method.
         */
        public Criteria andPurchaserTelIsNull() {
            addCriterion("PURCHASER_TEL is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelIsNotNull() {
            addCriterion("PURCHASER_TEL is not null");
            return (Criteria) this;
        }

        /**
         * Phone text is compared exactly as passed, so formatting differences such as "010-1234"
         * versus "0101234" count as different values.
         */
        public Criteria andPurchaserTelEqualTo(String value) {
            addCriterion("PURCHASER_TEL =", value, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelNotEqualTo(String value) {
            addCriterion("PURCHASER_TEL <>", value, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelGreaterThan(String value) {
            addCriterion("PURCHASER_TEL >", value, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelGreaterThanOrEqualTo(String value) {
            addCriterion("PURCHASER_TEL >=", value, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelLessThan(String value) {
            addCriterion("PURCHASER_TEL <", value, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelLessThanOrEqualTo(String value) {
            addCriterion("PURCHASER_TEL <=", value, "purchaserTel");
            return (Criteria) this;
        }

        /**
         * Useful with a % on either side to match a number regardless of formatting around it, for
         * example "%1234"; the method adds none itself.
         */
        public Criteria andPurchaserTelLike(String value) {
            addCriterion("PURCHASER_TEL like", value, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelNotLike(String value) {
            addCriterion("PURCHASER_TEL not like", value, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelIn(List<String> values) {
            addCriterion("PURCHASER_TEL in", values, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelNotIn(List<String> values) {
            addCriterion("PURCHASER_TEL not in", values, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelBetween(String value1, String value2) {
            addCriterion("PURCHASER_TEL between", value1, value2, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelNotBetween(String value1, String value2) {
            addCriterion("PURCHASER_TEL not between", value1, value2, "purchaserTel");
            return (Criteria) this;
        }

        /**
         * Value-free test on PURCHASER_ADDR_TEL only; rows can have this column null while
         * PURCHASER_ADDRESS or PURCHASER_TEL is set.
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

        /**
         * Pattern stored unchanged; to find rows whose combined text contains a phone number, pass
         * "%" plus the number plus "%".
         */
        public Criteria andPurchaserAddrTelLike(String value) {
            addCriterion("PURCHASER_ADDR_TEL like", value, "purchaserAddrTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddrTelNotLike(String value) {
            addCriterion("PURCHASER_ADDR_TEL not like", value, "purchaserAddrTel");
            return (Criteria) this;
        }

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
         * Value-free test on PURCHASER_BANK_INFO; it does not involve any other purchaser column.
         */
        public Criteria andPurchaserBankInfoIsNull() {
            addCriterion("PURCHASER_BANK_INFO is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankInfoIsNotNull() {
            addCriterion("PURCHASER_BANK_INFO is not null");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankInfoEqualTo(String value) {
            addCriterion("PURCHASER_BANK_INFO =", value, "purchaserBankInfo");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankInfoNotEqualTo(String value) {
            addCriterion("PURCHASER_BANK_INFO <>", value, "purchaserBankInfo");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankInfoGreaterThan(String value) {
            addCriterion("PURCHASER_BANK_INFO >", value, "purchaserBankInfo");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankInfoGreaterThanOrEqualTo(String value) {
            addCriterion("PURCHASER_BANK_INFO >=", value, "purchaserBankInfo");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankInfoLessThan(String value) {
            addCriterion("PURCHASER_BANK_INFO <", value, "purchaserBankInfo");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankInfoLessThanOrEqualTo(String value) {
            addCriterion("PURCHASER_BANK_INFO <=", value, "purchaserBankInfo");
            return (Criteria) this;
        }

        /**
         * No wildcards are added and no trimming is done, so the caller's pattern must match the
         * stored text including its spacing.
         */
        public Criteria andPurchaserBankInfoLike(String value) {
            addCriterion("PURCHASER_BANK_INFO like", value, "purchaserBankInfo");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankInfoNotLike(String value) {
            addCriterion("PURCHASER_BANK_INFO not like", value, "purchaserBankInfo");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankInfoIn(List<String> values) {
            addCriterion("PURCHASER_BANK_INFO in", values, "purchaserBankInfo");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankInfoNotIn(List<String> values) {
            addCriterion("PURCHASER_BANK_INFO not in", values, "purchaserBankInfo");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankInfoBetween(String value1, String value2) {
            addCriterion("PURCHASER_BANK_INFO between", value1, value2, "purchaserBankInfo");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankInfoNotBetween(String value1, String value2) {
            addCriterion("PURCHASER_BANK_INFO not between", value1, value2, "purchaserBankInfo");
            return (Criteria) this;
        }

        /**
         * First of the twelve Long-column methods for SELLER_ID, mirroring the purchaser set;
         * there is no Like for this column.
         */
        public Criteria andSellerIdIsNull() {
            addCriterion("SELLER_ID is null");
            return (Criteria) this;
        }

        public Criteria andSellerIdIsNotNull() {
            addCriterion("SELLER_ID is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on the boxed Long; null throws "Value for sellerId cannot be null" rather
         * than becoming a null test.
         */
        public Criteria andSellerIdEqualTo(Long value) {
            addCriterion("SELLER_ID =", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdNotEqualTo(Long value) {
            addCriterion("SELLER_ID <>", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdGreaterThan(Long value) {
            addCriterion("SELLER_ID >", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdGreaterThanOrEqualTo(Long value) {
            addCriterion("SELLER_ID >=", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdLessThan(Long value) {
            addCriterion("SELLER_ID <", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdLessThanOrEqualTo(Long value) {
            addCriterion("SELLER_ID <=", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdIn(List<Long> values) {
            addCriterion("SELLER_ID in", values, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdNotIn(List<Long> values) {
            addCriterion("SELLER_ID not in", values, "sellerId");
            return (Criteria) this;
        }

        /**
         * Both ends must be present; for an open-ended range use GreaterThanOrEqualTo or
         * LessThanOrEqualTo instead, since a null bound here throws.
         */
        public Criteria andSellerIdBetween(Long value1, Long value2) {
            addCriterion("SELLER_ID between", value1, value2, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdNotBetween(Long value1, Long value2) {
            addCriterion("SELLER_ID not between", value1, value2, "sellerId");
            return (Criteria) this;
        }

        /**
         * Value-free test on SELLER_TAX_NO; a group may combine it with conditions on the
         * purchaser's tax number, and all entries are appended in call order.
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
         * The tax number is passed untrimmed, so leading or trailing spaces become part of the
         * compared value.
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

        /**
         * All elements share one Criterion; for example three tax numbers yield a single
         * "SELLER_TAX_NO in" entry with listValue set.
         */
        public Criteria andSellerTaxNoIn(List<String> values) {
            addCriterion("SELLER_TAX_NO in", values, "sellerTaxNo");
            return (Criteria) this;
        }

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
         * Value-free test on SELLER_NAME; it is appended even if a contradicting IsNotNull on the
         * same column is already present.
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
         * Wildcards are the caller's job: "%Co%" matches names containing Co; passing "Co" alone
         * matches only that exact name.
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
         * Value-free test on SELLER_ADDRESS only; SELLER_ADDR_TEL is a separate column with its
         * own methods.
         */
        public Criteria andSellerAddressIsNull() {
            addCriterion("SELLER_ADDRESS is null");
            return (Criteria) this;
        }

        public Criteria andSellerAddressIsNotNull() {
            addCriterion("SELLER_ADDRESS is not null");
            return (Criteria) this;
        }

        public Criteria andSellerAddressEqualTo(String value) {
            addCriterion("SELLER_ADDRESS =", value, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressNotEqualTo(String value) {
            addCriterion("SELLER_ADDRESS <>", value, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressGreaterThan(String value) {
            addCriterion("SELLER_ADDRESS >", value, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressGreaterThanOrEqualTo(String value) {
            addCriterion("SELLER_ADDRESS >=", value, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressLessThan(String value) {
            addCriterion("SELLER_ADDRESS <", value, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressLessThanOrEqualTo(String value) {
            addCriterion("SELLER_ADDRESS <=", value, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressLike(String value) {
            addCriterion("SELLER_ADDRESS like", value, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressNotLike(String value) {
            addCriterion("SELLER_ADDRESS not like", value, "sellerAddress");
            return (Criteria) this;
        }

        /**
         * The list is kept by reference, so clearing it after this call leaves the Criterion
         * holding an empty list.
         */
        public Criteria andSellerAddressIn(List<String> values) {
            addCriterion("SELLER_ADDRESS in", values, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressNotIn(List<String> values) {
            addCriterion("SELLER_ADDRESS not in", values, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressBetween(String value1, String value2) {
            addCriterion("SELLER_ADDRESS between", value1, value2, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressNotBetween(String value1, String value2) {
            addCriterion("SELLER_ADDRESS not between", value1, value2, "sellerAddress");
            return (Criteria) this;
        }

        /**
         * Value-free test on SELLER_TEL alone; the combined address-and-phone column is not
         * affected.
         */
        public Criteria andSellerTelIsNull() {
            addCriterion("SELLER_TEL is null");
            return (Criteria) this;
        }

        public Criteria andSellerTelIsNotNull() {
            addCriterion("SELLER_TEL is not null");
            return (Criteria) this;
        }

        public Criteria andSellerTelEqualTo(String value) {
            addCriterion("SELLER_TEL =", value, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelNotEqualTo(String value) {
            addCriterion("SELLER_TEL <>", value, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelGreaterThan(String value) {
            addCriterion("SELLER_TEL >", value, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelGreaterThanOrEqualTo(String value) {
            addCriterion("SELLER_TEL >=", value, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelLessThan(String value) {
            addCriterion("SELLER_TEL <", value, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelLessThanOrEqualTo(String value) {
            addCriterion("SELLER_TEL <=", value, "sellerTel");
            return (Criteria) this;
        }

        /**
         * The given pattern is used as is; a phone search that tolerates prefixes needs a leading
         * %, as in "%5678".
         */
        public Criteria andSellerTelLike(String value) {
            addCriterion("SELLER_TEL like", value, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelNotLike(String value) {
            addCriterion("SELLER_TEL not like", value, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelIn(List<String> values) {
            addCriterion("SELLER_TEL in", values, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelNotIn(List<String> values) {
            addCriterion("SELLER_TEL not in", values, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelBetween(String value1, String value2) {
            addCriterion("SELLER_TEL between", value1, value2, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelNotBetween(String value1, String value2) {
            addCriterion("SELLER_TEL not between", value1, value2, "sellerTel");
            return (Criteria) this;
        }

        /**
         * Value-free test on SELLER_ADDR_TEL; this column can be null while SELLER_ADDRESS and
         * SELLER_TEL hold values, since they are separate fields.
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
         * Stored verbatim with no wildcards added, so a substring search must be written as
         * "%text%" by the caller.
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
         * Value-free test on SELLER_BANK_INFO; the purchaser's bank info has its own set of
         * methods.
         */
        public Criteria andSellerBankInfoIsNull() {
            addCriterion("SELLER_BANK_INFO is null");
            return (Criteria) this;
        }

        public Criteria andSellerBankInfoIsNotNull() {
            addCriterion("SELLER_BANK_INFO is not null");
            return (Criteria) this;
        }

        public Criteria andSellerBankInfoEqualTo(String value) {
            addCriterion("SELLER_BANK_INFO =", value, "sellerBankInfo");
            return (Criteria) this;
        }

        public Criteria andSellerBankInfoNotEqualTo(String value) {
            addCriterion("SELLER_BANK_INFO <>", value, "sellerBankInfo");
            return (Criteria) this;
        }

        public Criteria andSellerBankInfoGreaterThan(String value) {
            addCriterion("SELLER_BANK_INFO >", value, "sellerBankInfo");
            return (Criteria) this;
        }

        public Criteria andSellerBankInfoGreaterThanOrEqualTo(String value) {
            addCriterion("SELLER_BANK_INFO >=", value, "sellerBankInfo");
            return (Criteria) this;
        }

        public Criteria andSellerBankInfoLessThan(String value) {
            addCriterion("SELLER_BANK_INFO <", value, "sellerBankInfo");
            return (Criteria) this;
        }

        public Criteria andSellerBankInfoLessThanOrEqualTo(String value) {
            addCriterion("SELLER_BANK_INFO <=", value, "sellerBankInfo");
            return (Criteria) this;
        }

        public Criteria andSellerBankInfoLike(String value) {
            addCriterion("SELLER_BANK_INFO like", value, "sellerBankInfo");
            return (Criteria) this;
        }

        public Criteria andSellerBankInfoNotLike(String value) {
            addCriterion("SELLER_BANK_INFO not like", value, "sellerBankInfo");
            return (Criteria) this;
        }

        /**
         * A null list throws "Value for sellerBankInfo cannot be null"; a list containing null
         * elements is not rejected, because only the list reference is checked.
         */
        public Criteria andSellerBankInfoIn(List<String> values) {
            addCriterion("SELLER_BANK_INFO in", values, "sellerBankInfo");
            return (Criteria) this;
        }

        public Criteria andSellerBankInfoNotIn(List<String> values) {
            addCriterion("SELLER_BANK_INFO not in", values, "sellerBankInfo");
            return (Criteria) this;
        }

        public Criteria andSellerBankInfoBetween(String value1, String value2) {
            addCriterion("SELLER_BANK_INFO between", value1, value2, "sellerBankInfo");
            return (Criteria) this;
        }

        public Criteria andSellerBankInfoNotBetween(String value1, String value2) {
            addCriterion("SELLER_BANK_INFO not between", value1, value2, "sellerBankInfo");
            return (Criteria) this;
        }

        /**
         * TAX_RATE is a String column, so it has the fourteen text methods, including Like, even
         * though it holds a rate.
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
         * The rate text must match exactly; "13%" and "0.13" are different strings, and no number
         * conversion happens here.
         */
        public Criteria andTaxRateEqualTo(String value) {
            addCriterion("TAX_RATE =", value, "taxRate");
            return (Criteria) this;
        }

        public Criteria andTaxRateNotEqualTo(String value) {
            addCriterion("TAX_RATE <>", value, "taxRate");
            return (Criteria) this;
        }

        /**
         * The value is bound as a String, so the outcome depends on how the database compares it
         * with the column; under text order "9%" sorts after "13%", since '9' is greater than '1'.
         */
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

        /**
         * Listing every accepted spelling is the way to match several forms, for example ["13%",
         * "0.13"], since no normalization is applied.
         */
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
         * First of the twelve BigDecimal-column methods; like the other non-String columns,
         * TAX_AMOUNT has no Like or NotLike.
         */
        public Criteria andTaxAmountIsNull() {
            addCriterion("TAX_AMOUNT is null");
            return (Criteria) this;
        }

        public Criteria andTaxAmountIsNotNull() {
            addCriterion("TAX_AMOUNT is not null");
            return (Criteria) this;
        }

        /**
         * The BigDecimal is passed unchanged, scale included, for example 13.00; BigDecimal is
         * immutable, so the stored value cannot change after this call.
         */
        public Criteria andTaxAmountEqualTo(BigDecimal value) {
            addCriterion("TAX_AMOUNT =", value, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("TAX_AMOUNT <>", value, "taxAmount");
            return (Criteria) this;
        }

        /**
         * Strict comparison: with 0, rows whose tax amount is exactly zero are excluded;
         * GreaterThanOrEqualTo(BigDecimal.ZERO) keeps them.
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
         * Range form with both amounts required; Between(new BigDecimal("10"), new
         * BigDecimal("20")) includes 10 and 20 themselves under SQL BETWEEN.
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
         * Value-free test on AMOUNT_WITHOUT_TAX; a zero amount is a value and does not satisfy
         * this condition.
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
         * A null amount throws "Value for amountWithoutTax cannot be null"; test for missing
         * amounts with the IsNull method above.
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

        /**
         * Strict upper bound: with 1000, a row at exactly 1000 is excluded, while
         * LessThanOrEqualTo includes it.
         */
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
         * Each amount column is filtered on its own; no method here relates AMOUNT_WITHOUT_TAX to
         * TAX_AMOUNT or AMOUNT_WITH_TAX.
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
         * Value-free test on AMOUNT_WITH_TAX only; AMOUNT_WITH_TAX_CHN is a separate text column.
         */
        public Criteria andAmountWithTaxIsNull() {
            addCriterion("AMOUNT_WITH_TAX is null");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxIsNotNull() {
            addCriterion("AMOUNT_WITH_TAX is not null");
            return (Criteria) this;
        }

        /**
         * The exact BigDecimal given is stored; matching amounts that differ only in scale depends
         * on how the column and database compare decimals, not on anything here.
         */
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

        /**
         * Combine with a GreaterThanOrEqualTo call on the same group to express a half-open range,
         * for example at least 100 and below 200.
         */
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
         * One Criterion holds both bounds; calling Between twice on the same group adds two
         * ranges, both of which belong to the group.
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
         * AMOUNT_WITH_TAX_CHN is a String column with the full fourteen methods, kept apart from
         * the numeric AMOUNT_WITH_TAX.
         */
        public Criteria andAmountWithTaxChnIsNull() {
            addCriterion("AMOUNT_WITH_TAX_CHN is null");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxChnIsNotNull() {
            addCriterion("AMOUNT_WITH_TAX_CHN is not null");
            return (Criteria) this;
        }

        /**
         * Exact text comparison with no trimming here; a null value throws "Value for
         * amountWithTaxChn cannot be null".
         */
        public Criteria andAmountWithTaxChnEqualTo(String value) {
            addCriterion("AMOUNT_WITH_TAX_CHN =", value, "amountWithTaxChn");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxChnNotEqualTo(String value) {
            addCriterion("AMOUNT_WITH_TAX_CHN <>", value, "amountWithTaxChn");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxChnGreaterThan(String value) {
            addCriterion("AMOUNT_WITH_TAX_CHN >", value, "amountWithTaxChn");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxChnGreaterThanOrEqualTo(String value) {
            addCriterion("AMOUNT_WITH_TAX_CHN >=", value, "amountWithTaxChn");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxChnLessThan(String value) {
            addCriterion("AMOUNT_WITH_TAX_CHN <", value, "amountWithTaxChn");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxChnLessThanOrEqualTo(String value) {
            addCriterion("AMOUNT_WITH_TAX_CHN <=", value, "amountWithTaxChn");
            return (Criteria) this;
        }

        /**
         * No wildcards are added; a partial match on the text amount needs % placed by the caller.
         */
        public Criteria andAmountWithTaxChnLike(String value) {
            addCriterion("AMOUNT_WITH_TAX_CHN like", value, "amountWithTaxChn");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxChnNotLike(String value) {
            addCriterion("AMOUNT_WITH_TAX_CHN not like", value, "amountWithTaxChn");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxChnIn(List<String> values) {
            addCriterion("AMOUNT_WITH_TAX_CHN in", values, "amountWithTaxChn");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxChnNotIn(List<String> values) {
            addCriterion("AMOUNT_WITH_TAX_CHN not in", values, "amountWithTaxChn");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxChnBetween(String value1, String value2) {
            addCriterion("AMOUNT_WITH_TAX_CHN between", value1, value2, "amountWithTaxChn");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxChnNotBetween(String value1, String value2) {
            addCriterion("AMOUNT_WITH_TAX_CHN not between", value1, value2, "amountWithTaxChn");
            return (Criteria) this;
        }

        /**
         * First of the twelve Date-column methods for PAPER_DREW_DATE; its text twin
         * PAPER_DREW_DATE_STR has separate String methods.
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
         * The Date object is stored by reference, not copied, so calling setTime on it after this
         * call changes the value the Criterion holds.
         */
        public Criteria andPaperDrewDateEqualTo(Date value) {
            addCriterion("PAPER_DREW_DATE =", value, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateNotEqualTo(Date value) {
            addCriterion("PAPER_DREW_DATE <>", value, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateGreaterThan(Date value) {
            addCriterion("PAPER_DREW_DATE >", value, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateGreaterThanOrEqualTo(Date value) {
            addCriterion("PAPER_DREW_DATE >=", value, "paperDrewDate");
            return (Criteria) this;
        }

        /**
         * The whole Date, time part included, is passed; a bound at midnight of a day excludes any
         * row stamped at exactly that instant or later.
         */
        public Criteria andPaperDrewDateLessThan(Date value) {
            addCriterion("PAPER_DREW_DATE <", value, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateLessThanOrEqualTo(Date value) {
            addCriterion("PAPER_DREW_DATE <=", value, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateIn(List<Date> values) {
            addCriterion("PAPER_DREW_DATE in", values, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateNotIn(List<Date> values) {
            addCriterion("PAPER_DREW_DATE not in", values, "paperDrewDate");
            return (Criteria) this;
        }

        /**
         * Both Dates are required and kept in the order given; for one whole day the first bound
         * is the day's start and the second its last instant.
         */
        public Criteria andPaperDrewDateBetween(Date value1, Date value2) {
            addCriterion("PAPER_DREW_DATE between", value1, value2, "paperDrewDate");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateNotBetween(Date value1, Date value2) {
            addCriterion("PAPER_DREW_DATE not between", value1, value2, "paperDrewDate");
            return (Criteria) this;
        }

        /**
         * PAPER_DREW_DATE_STR is a String column, so it has Like; it is filtered independently of
         * the Date column.
         */
        public Criteria andPaperDrewDateStrIsNull() {
            addCriterion("PAPER_DREW_DATE_STR is null");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateStrIsNotNull() {
            addCriterion("PAPER_DREW_DATE_STR is not null");
            return (Criteria) this;
        }

        /**
         * Matches the stored text exactly, so the caller must use the same date format as the
         * stored strings; nothing converts between formats.
         */
        public Criteria andPaperDrewDateStrEqualTo(String value) {
            addCriterion("PAPER_DREW_DATE_STR =", value, "paperDrewDateStr");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateStrNotEqualTo(String value) {
            addCriterion("PAPER_DREW_DATE_STR <>", value, "paperDrewDateStr");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateStrGreaterThan(String value) {
            addCriterion("PAPER_DREW_DATE_STR >", value, "paperDrewDateStr");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateStrGreaterThanOrEqualTo(String value) {
            addCriterion("PAPER_DREW_DATE_STR >=", value, "paperDrewDateStr");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateStrLessThan(String value) {
            addCriterion("PAPER_DREW_DATE_STR <", value, "paperDrewDateStr");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateStrLessThanOrEqualTo(String value) {
            addCriterion("PAPER_DREW_DATE_STR <=", value, "paperDrewDateStr");
            return (Criteria) this;
        }

        /**
         * A prefix such as "2020%" selects every string that starts with those characters; the
         * method adds no wildcard itself.
         */
        public Criteria andPaperDrewDateStrLike(String value) {
            addCriterion("PAPER_DREW_DATE_STR like", value, "paperDrewDateStr");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateStrNotLike(String value) {
            addCriterion("PAPER_DREW_DATE_STR not like", value, "paperDrewDateStr");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateStrIn(List<String> values) {
            addCriterion("PAPER_DREW_DATE_STR in", values, "paperDrewDateStr");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateStrNotIn(List<String> values) {
            addCriterion("PAPER_DREW_DATE_STR not in", values, "paperDrewDateStr");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateStrBetween(String value1, String value2) {
            addCriterion("PAPER_DREW_DATE_STR between", value1, value2, "paperDrewDateStr");
            return (Criteria) this;
        }

        public Criteria andPaperDrewDateStrNotBetween(String value1, String value2) {
            addCriterion("PAPER_DREW_DATE_STR not between", value1, value2, "paperDrewDateStr");
            return (Criteria) this;
        }

        /**
         * Value-free test on CIPHER_TEXT; it appends one entry and does not look at the value.
         */
        public Criteria andCipherTextIsNull() {
            addCriterion("CIPHER_TEXT is null");
            return (Criteria) this;
        }

        public Criteria andCipherTextIsNotNull() {
            addCriterion("CIPHER_TEXT is not null");
            return (Criteria) this;
        }

        /**
         * The text is compared exactly as passed; since the entity setter trims, a value with
         * surrounding spaces here will not match one saved through it.
         */
        public Criteria andCipherTextEqualTo(String value) {
            addCriterion("CIPHER_TEXT =", value, "cipherText");
            return (Criteria) this;
        }

        public Criteria andCipherTextNotEqualTo(String value) {
            addCriterion("CIPHER_TEXT <>", value, "cipherText");
            return (Criteria) this;
        }

        public Criteria andCipherTextGreaterThan(String value) {
            addCriterion("CIPHER_TEXT >", value, "cipherText");
            return (Criteria) this;
        }

        public Criteria andCipherTextGreaterThanOrEqualTo(String value) {
            addCriterion("CIPHER_TEXT >=", value, "cipherText");
            return (Criteria) this;
        }

        public Criteria andCipherTextLessThan(String value) {
            addCriterion("CIPHER_TEXT <", value, "cipherText");
            return (Criteria) this;
        }

        public Criteria andCipherTextLessThanOrEqualTo(String value) {
            addCriterion("CIPHER_TEXT <=", value, "cipherText");
            return (Criteria) this;
        }

        public Criteria andCipherTextLike(String value) {
            addCriterion("CIPHER_TEXT like", value, "cipherText");
            return (Criteria) this;
        }

        public Criteria andCipherTextNotLike(String value) {
            addCriterion("CIPHER_TEXT not like", value, "cipherText");
            return (Criteria) this;
        }

        public Criteria andCipherTextIn(List<String> values) {
            addCriterion("CIPHER_TEXT in", values, "cipherText");
            return (Criteria) this;
        }

        public Criteria andCipherTextNotIn(List<String> values) {
            addCriterion("CIPHER_TEXT not in", values, "cipherText");
            return (Criteria) this;
        }

        public Criteria andCipherTextBetween(String value1, String value2) {
            addCriterion("CIPHER_TEXT between", value1, value2, "cipherText");
            return (Criteria) this;
        }

        public Criteria andCipherTextNotBetween(String value1, String value2) {
            addCriterion("CIPHER_TEXT not between", value1, value2, "cipherText");
            return (Criteria) this;
        }

        /**
         * Value-free test on MACHINE_CODE, appended in call order after earlier entries in the
         * same group.
         */
        public Criteria andMachineCodeIsNull() {
            addCriterion("MACHINE_CODE is null");
            return (Criteria) this;
        }

        public Criteria andMachineCodeIsNotNull() {
            addCriterion("MACHINE_CODE is not null");
            return (Criteria) this;
        }

        /**
         * A null code throws "Value for machineCode cannot be null"; to select rows without a code
         * use the IsNull method above.
         */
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

        /**
         * The pattern is used verbatim, so "%" plus a suffix is needed to match codes that end
         * with it.
         */
        public Criteria andMachineCodeLike(String value) {
            addCriterion("MACHINE_CODE like", value, "machineCode");
            return (Criteria) this;
        }

        public Criteria andMachineCodeNotLike(String value) {
            addCriterion("MACHINE_CODE not like", value, "machineCode");
            return (Criteria) this;
        }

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
         * Value-free test on CHECK_CODE; it is separate from CHECK_ID and CHECK_STATUS, which have
         * their own methods.
         */
        public Criteria andCheckCodeIsNull() {
            addCriterion("CHECK_CODE is null");
            return (Criteria) this;
        }

        public Criteria andCheckCodeIsNotNull() {
            addCriterion("CHECK_CODE is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on the untrimmed string; comparison rules beyond that depend on the
         * database.
         */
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
         * Supply wildcards explicitly: "%123456" matches codes ending in those digits, while
         * "123456" matches only that exact value.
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
         * Value-free test on INVOICE_SHEET, a String column with the full set of text methods.
         */
        public Criteria andInvoiceSheetIsNull() {
            addCriterion("INVOICE_SHEET is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceSheetIsNotNull() {
            addCriterion("INVOICE_SHEET is not null");
            return (Criteria) this;
        }

        /**
         * The value is checked only for null; an empty string passes and becomes an ordinary
         * single-value condition.
         */
        public Criteria andInvoiceSheetEqualTo(String value) {
            addCriterion("INVOICE_SHEET =", value, "invoiceSheet");
            return (Criteria) this;
        }

        public Criteria andInvoiceSheetNotEqualTo(String value) {
            addCriterion("INVOICE_SHEET <>", value, "invoiceSheet");
            return (Criteria) this;
        }

        public Criteria andInvoiceSheetGreaterThan(String value) {
            addCriterion("INVOICE_SHEET >", value, "invoiceSheet");
            return (Criteria) this;
        }

        public Criteria andInvoiceSheetGreaterThanOrEqualTo(String value) {
            addCriterion("INVOICE_SHEET >=", value, "invoiceSheet");
            return (Criteria) this;
        }

        public Criteria andInvoiceSheetLessThan(String value) {
            addCriterion("INVOICE_SHEET <", value, "invoiceSheet");
            return (Criteria) this;
        }

        public Criteria andInvoiceSheetLessThanOrEqualTo(String value) {
            addCriterion("INVOICE_SHEET <=", value, "invoiceSheet");
            return (Criteria) this;
        }

        public Criteria andInvoiceSheetLike(String value) {
            addCriterion("INVOICE_SHEET like", value, "invoiceSheet");
            return (Criteria) this;
        }

        public Criteria andInvoiceSheetNotLike(String value) {
            addCriterion("INVOICE_SHEET not like", value, "invoiceSheet");
            return (Criteria) this;
        }

        public Criteria andInvoiceSheetIn(List<String> values) {
            addCriterion("INVOICE_SHEET in", values, "invoiceSheet");
            return (Criteria) this;
        }

        public Criteria andInvoiceSheetNotIn(List<String> values) {
            addCriterion("INVOICE_SHEET not in", values, "invoiceSheet");
            return (Criteria) this;
        }

        public Criteria andInvoiceSheetBetween(String value1, String value2) {
            addCriterion("INVOICE_SHEET between", value1, value2, "invoiceSheet");
            return (Criteria) this;
        }

        public Criteria andInvoiceSheetNotBetween(String value1, String value2) {
            addCriterion("INVOICE_SHEET not between", value1, value2, "invoiceSheet");
            return (Criteria) this;
        }

        /**
         * First of the twelve Long-column methods for CHECK_ID; as a Long column it has no Like.
         */
        public Criteria andCheckIdIsNull() {
            addCriterion("CHECK_ID is null");
            return (Criteria) this;
        }

        public Criteria andCheckIdIsNotNull() {
            addCriterion("CHECK_ID is not null");
            return (Criteria) this;
        }

        /**
         * The id is stored as the single value; null throws "Value for checkId cannot be null".
         */
        public Criteria andCheckIdEqualTo(Long value) {
            addCriterion("CHECK_ID =", value, "checkId");
            return (Criteria) this;
        }

        public Criteria andCheckIdNotEqualTo(Long value) {
            addCriterion("CHECK_ID <>", value, "checkId");
            return (Criteria) this;
        }

        public Criteria andCheckIdGreaterThan(Long value) {
            addCriterion("CHECK_ID >", value, "checkId");
            return (Criteria) this;
        }

        public Criteria andCheckIdGreaterThanOrEqualTo(Long value) {
            addCriterion("CHECK_ID >=", value, "checkId");
            return (Criteria) this;
        }

        public Criteria andCheckIdLessThan(Long value) {
            addCriterion("CHECK_ID <", value, "checkId");
            return (Criteria) this;
        }

        public Criteria andCheckIdLessThanOrEqualTo(Long value) {
            addCriterion("CHECK_ID <=", value, "checkId");
            return (Criteria) this;
        }

        /**
         * Many ids go into one Criterion; the list is not copied, so later changes to it show up
         * in the condition.
         */
        public Criteria andCheckIdIn(List<Long> values) {
            addCriterion("CHECK_ID in", values, "checkId");
            return (Criteria) this;
        }

        public Criteria andCheckIdNotIn(List<Long> values) {
            addCriterion("CHECK_ID not in", values, "checkId");
            return (Criteria) this;
        }

        public Criteria andCheckIdBetween(Long value1, Long value2) {
            addCriterion("CHECK_ID between", value1, value2, "checkId");
            return (Criteria) this;
        }

        public Criteria andCheckIdNotBetween(Long value1, Long value2) {
            addCriterion("CHECK_ID not between", value1, value2, "checkId");
            return (Criteria) this;
        }

        /**
         * First of the twelve Integer-column methods for CHECK_STATUS; null is a separate state
         * from every number and is tested here rather than through EqualTo.
         */
        public Criteria andCheckStatusIsNull() {
            addCriterion("CHECK_STATUS is null");
            return (Criteria) this;
        }

        public Criteria andCheckStatusIsNotNull() {
            addCriterion("CHECK_STATUS is not null");
            return (Criteria) this;
        }

        /**
         * Boxed Integer stored as is; andCheckStatusEqualTo(0) is a value test for 0, not a test
         * for a missing status.
         */
        public Criteria andCheckStatusEqualTo(Integer value) {
            addCriterion("CHECK_STATUS =", value, "checkStatus");
            return (Criteria) this;
        }

        public Criteria andCheckStatusNotEqualTo(Integer value) {
            addCriterion("CHECK_STATUS <>", value, "checkStatus");
            return (Criteria) this;
        }

        public Criteria andCheckStatusGreaterThan(Integer value) {
            addCriterion("CHECK_STATUS >", value, "checkStatus");
            return (Criteria) this;
        }

        public Criteria andCheckStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("CHECK_STATUS >=", value, "checkStatus");
            return (Criteria) this;
        }

        public Criteria andCheckStatusLessThan(Integer value) {
            addCriterion("CHECK_STATUS <", value, "checkStatus");
            return (Criteria) this;
        }

        public Criteria andCheckStatusLessThanOrEqualTo(Integer value) {
            addCriterion("CHECK_STATUS <=", value, "checkStatus");
            return (Criteria) this;
        }

        /**
         * Several status codes can be matched at once, for example [1, 2] yields one "CHECK_STATUS
         * in" entry holding that list.
         */
        public Criteria andCheckStatusIn(List<Integer> values) {
            addCriterion("CHECK_STATUS in", values, "checkStatus");
            return (Criteria) this;
        }

        public Criteria andCheckStatusNotIn(List<Integer> values) {
            addCriterion("CHECK_STATUS not in", values, "checkStatus");
            return (Criteria) this;
        }

        /**
         * Inclusive integer range under SQL BETWEEN: (1, 3) covers 1, 2 and 3; both bounds must be
         * non-null.
         */
        public Criteria andCheckStatusBetween(Integer value1, Integer value2) {
            addCriterion("CHECK_STATUS between", value1, value2, "checkStatus");
            return (Criteria) this;
        }

        public Criteria andCheckStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("CHECK_STATUS not between", value1, value2, "checkStatus");
            return (Criteria) this;
        }

        /**
         * Value-free test on CHECK_INFO, a free-text String column.
         */
        public Criteria andCheckInfoIsNull() {
            addCriterion("CHECK_INFO is null");
            return (Criteria) this;
        }

        public Criteria andCheckInfoIsNotNull() {
            addCriterion("CHECK_INFO is not null");
            return (Criteria) this;
        }

        public Criteria andCheckInfoEqualTo(String value) {
            addCriterion("CHECK_INFO =", value, "checkInfo");
            return (Criteria) this;
        }

        public Criteria andCheckInfoNotEqualTo(String value) {
            addCriterion("CHECK_INFO <>", value, "checkInfo");
            return (Criteria) this;
        }

        public Criteria andCheckInfoGreaterThan(String value) {
            addCriterion("CHECK_INFO >", value, "checkInfo");
            return (Criteria) this;
        }

        public Criteria andCheckInfoGreaterThanOrEqualTo(String value) {
            addCriterion("CHECK_INFO >=", value, "checkInfo");
            return (Criteria) this;
        }

        public Criteria andCheckInfoLessThan(String value) {
            addCriterion("CHECK_INFO <", value, "checkInfo");
            return (Criteria) this;
        }

        public Criteria andCheckInfoLessThanOrEqualTo(String value) {
            addCriterion("CHECK_INFO <=", value, "checkInfo");
            return (Criteria) this;
        }

        /**
         * A substring search needs wildcards placed by the caller, such as "%timeout%"; nothing is
         * added here.
         */
        public Criteria andCheckInfoLike(String value) {
            addCriterion("CHECK_INFO like", value, "checkInfo");
            return (Criteria) this;
        }

        public Criteria andCheckInfoNotLike(String value) {
            addCriterion("CHECK_INFO not like", value, "checkInfo");
            return (Criteria) this;
        }

        public Criteria andCheckInfoIn(List<String> values) {
            addCriterion("CHECK_INFO in", values, "checkInfo");
            return (Criteria) this;
        }

        public Criteria andCheckInfoNotIn(List<String> values) {
            addCriterion("CHECK_INFO not in", values, "checkInfo");
            return (Criteria) this;
        }

        public Criteria andCheckInfoBetween(String value1, String value2) {
            addCriterion("CHECK_INFO between", value1, value2, "checkInfo");
            return (Criteria) this;
        }

        public Criteria andCheckInfoNotBetween(String value1, String value2) {
            addCriterion("CHECK_INFO not between", value1, value2, "checkInfo");
            return (Criteria) this;
        }

        /**
         * Value-free test on SPECIAL_INVOICE_FLAG, which is a String column, not a boolean, so it
         * has the fourteen text methods.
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
         * The flag is compared as text; "1" and "Y" are different values and no mapping between
         * them exists here.
         */
        public Criteria andSpecialInvoiceFlagEqualTo(String value) {
            addCriterion("SPECIAL_INVOICE_FLAG =", value, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagNotEqualTo(String value) {
            addCriterion("SPECIAL_INVOICE_FLAG <>", value, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagGreaterThan(String value) {
            addCriterion("SPECIAL_INVOICE_FLAG >", value, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagGreaterThanOrEqualTo(String value) {
            addCriterion("SPECIAL_INVOICE_FLAG >=", value, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagLessThan(String value) {
            addCriterion("SPECIAL_INVOICE_FLAG <", value, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagLessThanOrEqualTo(String value) {
            addCriterion("SPECIAL_INVOICE_FLAG <=", value, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagLike(String value) {
            addCriterion("SPECIAL_INVOICE_FLAG like", value, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagNotLike(String value) {
            addCriterion("SPECIAL_INVOICE_FLAG not like", value, "specialInvoiceFlag");
            return (Criteria) this;
        }

        /**
         * Listing every accepted flag string matches any of them in one entry; an empty list is
         * stored without error.
         */
        public Criteria andSpecialInvoiceFlagIn(List<String> values) {
            addCriterion("SPECIAL_INVOICE_FLAG in", values, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagNotIn(List<String> values) {
            addCriterion("SPECIAL_INVOICE_FLAG not in", values, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagBetween(String value1, String value2) {
            addCriterion("SPECIAL_INVOICE_FLAG between", value1, value2, "specialInvoiceFlag");
            return (Criteria) this;
        }

        public Criteria andSpecialInvoiceFlagNotBetween(String value1, String value2) {
            addCriterion("SPECIAL_INVOICE_FLAG not between", value1, value2, "specialInvoiceFlag");
            return (Criteria) this;
        }

        /**
         * Value-free test on BIZ_TAG1; the three tag columns each have their own method set and
         * are filtered independently.
         */
        public Criteria andBizTag1IsNull() {
            addCriterion("BIZ_TAG1 is null");
            return (Criteria) this;
        }

        public Criteria andBizTag1IsNotNull() {
            addCriterion("BIZ_TAG1 is not null");
            return (Criteria) this;
        }

        /**
         * Exact text match on BIZ_TAG1 only; the same text in BIZ_TAG2 or BIZ_TAG3 does not
         * satisfy this condition.
         */
        public Criteria andBizTag1EqualTo(String value) {
            addCriterion("BIZ_TAG1 =", value, "bizTag1");
            return (Criteria) this;
        }

        public Criteria andBizTag1NotEqualTo(String value) {
            addCriterion("BIZ_TAG1 <>", value, "bizTag1");
            return (Criteria) this;
        }

        public Criteria andBizTag1GreaterThan(String value) {
            addCriterion("BIZ_TAG1 >", value, "bizTag1");
            return (Criteria) this;
        }

        public Criteria andBizTag1GreaterThanOrEqualTo(String value) {
            addCriterion("BIZ_TAG1 >=", value, "bizTag1");
            return (Criteria) this;
        }

        public Criteria andBizTag1LessThan(String value) {
            addCriterion("BIZ_TAG1 <", value, "bizTag1");
            return (Criteria) this;
        }

        public Criteria andBizTag1LessThanOrEqualTo(String value) {
            addCriterion("BIZ_TAG1 <=", value, "bizTag1");
            return (Criteria) this;
        }

        /**
         * Pattern stored verbatim; a tag prefix search needs a trailing %.
         */
        public Criteria andBizTag1Like(String value) {
            addCriterion("BIZ_TAG1 like", value, "bizTag1");
            return (Criteria) this;
        }

        public Criteria andBizTag1NotLike(String value) {
            addCriterion("BIZ_TAG1 not like", value, "bizTag1");
            return (Criteria) this;
        }

        public Criteria andBizTag1In(List<String> values) {
            addCriterion("BIZ_TAG1 in", values, "bizTag1");
            return (Criteria) this;
        }

        public Criteria andBizTag1NotIn(List<String> values) {
            addCriterion("BIZ_TAG1 not in", values, "bizTag1");
            return (Criteria) this;
        }

        public Criteria andBizTag1Between(String value1, String value2) {
            addCriterion("BIZ_TAG1 between", value1, value2, "bizTag1");
            return (Criteria) this;
        }

        public Criteria andBizTag1NotBetween(String value1, String value2) {
            addCriterion("BIZ_TAG1 not between", value1, value2, "bizTag1");
            return (Criteria) this;
        }

        /**
         * Value-free test on BIZ_TAG2; combining it with conditions on the other tags in one group
         * appends separate entries.
         */
        public Criteria andBizTag2IsNull() {
            addCriterion("BIZ_TAG2 is null");
            return (Criteria) this;
        }

        public Criteria andBizTag2IsNotNull() {
            addCriterion("BIZ_TAG2 is not null");
            return (Criteria) this;
        }

        /**
         * A null tag throws "Value for bizTag2 cannot be null" and leaves the group unchanged.
         */
        public Criteria andBizTag2EqualTo(String value) {
            addCriterion("BIZ_TAG2 =", value, "bizTag2");
            return (Criteria) this;
        }

        public Criteria andBizTag2NotEqualTo(String value) {
            addCriterion("BIZ_TAG2 <>", value, "bizTag2");
            return (Criteria) this;
        }

        public Criteria andBizTag2GreaterThan(String value) {
            addCriterion("BIZ_TAG2 >", value, "bizTag2");
            return (Criteria) this;
        }

        public Criteria andBizTag2GreaterThanOrEqualTo(String value) {
            addCriterion("BIZ_TAG2 >=", value, "bizTag2");
            return (Criteria) this;
        }

        public Criteria andBizTag2LessThan(String value) {
            addCriterion("BIZ_TAG2 <", value, "bizTag2");
            return (Criteria) this;
        }

        public Criteria andBizTag2LessThanOrEqualTo(String value) {
            addCriterion("BIZ_TAG2 <=", value, "bizTag2");
            return (Criteria) this;
        }

        public Criteria andBizTag2Like(String value) {
            addCriterion("BIZ_TAG2 like", value, "bizTag2");
            return (Criteria) this;
        }

        public Criteria andBizTag2NotLike(String value) {
            addCriterion("BIZ_TAG2 not like", value, "bizTag2");
            return (Criteria) this;
        }

        public Criteria andBizTag2In(List<String> values) {
            addCriterion("BIZ_TAG2 in", values, "bizTag2");
            return (Criteria) this;
        }

        public Criteria andBizTag2NotIn(List<String> values) {
            addCriterion("BIZ_TAG2 not in", values, "bizTag2");
            return (Criteria) this;
        }

        public Criteria andBizTag2Between(String value1, String value2) {
            addCriterion("BIZ_TAG2 between", value1, value2, "bizTag2");
            return (Criteria) this;
        }

        public Criteria andBizTag2NotBetween(String value1, String value2) {
            addCriterion("BIZ_TAG2 not between", value1, value2, "bizTag2");
            return (Criteria) this;
        }

        /**
         * Value-free test on BIZ_TAG3, independent of the first two tag columns.
         */
        public Criteria andBizTag3IsNull() {
            addCriterion("BIZ_TAG3 is null");
            return (Criteria) this;
        }

        public Criteria andBizTag3IsNotNull() {
            addCriterion("BIZ_TAG3 is not null");
            return (Criteria) this;
        }

        /**
         * Exact text match; the value is not trimmed here, unlike values saved through the entity
         * setter.
         */
        public Criteria andBizTag3EqualTo(String value) {
            addCriterion("BIZ_TAG3 =", value, "bizTag3");
            return (Criteria) this;
        }

        public Criteria andBizTag3NotEqualTo(String value) {
            addCriterion("BIZ_TAG3 <>", value, "bizTag3");
            return (Criteria) this;
        }

        public Criteria andBizTag3GreaterThan(String value) {
            addCriterion("BIZ_TAG3 >", value, "bizTag3");
            return (Criteria) this;
        }

        public Criteria andBizTag3GreaterThanOrEqualTo(String value) {
            addCriterion("BIZ_TAG3 >=", value, "bizTag3");
            return (Criteria) this;
        }

        public Criteria andBizTag3LessThan(String value) {
            addCriterion("BIZ_TAG3 <", value, "bizTag3");
            return (Criteria) this;
        }

        public Criteria andBizTag3LessThanOrEqualTo(String value) {
            addCriterion("BIZ_TAG3 <=", value, "bizTag3");
            return (Criteria) this;
        }

        public Criteria andBizTag3Like(String value) {
            addCriterion("BIZ_TAG3 like", value, "bizTag3");
            return (Criteria) this;
        }

        public Criteria andBizTag3NotLike(String value) {
            addCriterion("BIZ_TAG3 not like", value, "bizTag3");
            return (Criteria) this;
        }

        public Criteria andBizTag3In(List<String> values) {
            addCriterion("BIZ_TAG3 in", values, "bizTag3");
            return (Criteria) this;
        }

        public Criteria andBizTag3NotIn(List<String> values) {
            addCriterion("BIZ_TAG3 not in", values, "bizTag3");
            return (Criteria) this;
        }

        public Criteria andBizTag3Between(String value1, String value2) {
            addCriterion("BIZ_TAG3 between", value1, value2, "bizTag3");
            return (Criteria) this;
        }

        public Criteria andBizTag3NotBetween(String value1, String value2) {
            addCriterion("BIZ_TAG3 not between", value1, value2, "bizTag3");
            return (Criteria) this;
        }

        /**
         * Value-free test on REMARK, a free-text String column.
         */
        public Criteria andRemarkIsNull() {
            addCriterion("REMARK is null");
            return (Criteria) this;
        }

        public Criteria andRemarkIsNotNull() {
            addCriterion("REMARK is not null");
            return (Criteria) this;
        }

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

        /**
         * For a keyword inside a remark, pass "%keyword%"; without % the whole remark must equal
         * the pattern.
         */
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
         * Value-free test on PAYEE; it does not involve REVIEWER or DRAWER.
         */
        public Criteria andPayeeIsNull() {
            addCriterion("PAYEE is null");
            return (Criteria) this;
        }

        public Criteria andPayeeIsNotNull() {
            addCriterion("PAYEE is not null");
            return (Criteria) this;
        }

        /**
         * Exact name text; no trimming or case change happens before it is stored in the
         * Criterion.
         */
        public Criteria andPayeeEqualTo(String value) {
            addCriterion("PAYEE =", value, "payee");
            return (Criteria) this;
        }

        public Criteria andPayeeNotEqualTo(String value) {
            addCriterion("PAYEE <>", value, "payee");
            return (Criteria) this;
        }

        public Criteria andPayeeGreaterThan(String value) {
            addCriterion("PAYEE >", value, "payee");
            return (Criteria) this;
        }

        public Criteria andPayeeGreaterThanOrEqualTo(String value) {
            addCriterion("PAYEE >=", value, "payee");
            return (Criteria) this;
        }

        public Criteria andPayeeLessThan(String value) {
            addCriterion("PAYEE <", value, "payee");
            return (Criteria) this;
        }

        public Criteria andPayeeLessThanOrEqualTo(String value) {
            addCriterion("PAYEE <=", value, "payee");
            return (Criteria) this;
        }

        public Criteria andPayeeLike(String value) {
            addCriterion("PAYEE like", value, "payee");
            return (Criteria) this;
        }

        public Criteria andPayeeNotLike(String value) {
            addCriterion("PAYEE not like", value, "payee");
            return (Criteria) this;
        }

        public Criteria andPayeeIn(List<String> values) {
            addCriterion("PAYEE in", values, "payee");
            return (Criteria) this;
        }

        public Criteria andPayeeNotIn(List<String> values) {
            addCriterion("PAYEE not in", values, "payee");
            return (Criteria) this;
        }

        public Criteria andPayeeBetween(String value1, String value2) {
            addCriterion("PAYEE between", value1, value2, "payee");
            return (Criteria) this;
        }

        public Criteria andPayeeNotBetween(String value1, String value2) {
            addCriterion("PAYEE not between", value1, value2, "payee");
            return (Criteria) this;
        }

        /**
         * Value-free test on REVIEWER, separate from PAYEE and DRAWER.
         */
        public Criteria andReviewerIsNull() {
            addCriterion("REVIEWER is null");
            return (Criteria) this;
        }

        public Criteria andReviewerIsNotNull() {
            addCriterion("REVIEWER is not null");
            return (Criteria) this;
        }

        /**
         * A null argument throws "Value for reviewer cannot be null"; use andReviewerIsNull to
         * find rows without one.
         */
        public Criteria andReviewerEqualTo(String value) {
            addCriterion("REVIEWER =", value, "reviewer");
            return (Criteria) this;
        }

        public Criteria andReviewerNotEqualTo(String value) {
            addCriterion("REVIEWER <>", value, "reviewer");
            return (Criteria) this;
        }

        public Criteria andReviewerGreaterThan(String value) {
            addCriterion("REVIEWER >", value, "reviewer");
            return (Criteria) this;
        }

        public Criteria andReviewerGreaterThanOrEqualTo(String value) {
            addCriterion("REVIEWER >=", value, "reviewer");
            return (Criteria) this;
        }

        public Criteria andReviewerLessThan(String value) {
            addCriterion("REVIEWER <", value, "reviewer");
            return (Criteria) this;
        }

        public Criteria andReviewerLessThanOrEqualTo(String value) {
            addCriterion("REVIEWER <=", value, "reviewer");
            return (Criteria) this;
        }

        public Criteria andReviewerLike(String value) {
            addCriterion("REVIEWER like", value, "reviewer");
            return (Criteria) this;
        }

        public Criteria andReviewerNotLike(String value) {
            addCriterion("REVIEWER not like", value, "reviewer");
            return (Criteria) this;
        }

        public Criteria andReviewerIn(List<String> values) {
            addCriterion("REVIEWER in", values, "reviewer");
            return (Criteria) this;
        }

        public Criteria andReviewerNotIn(List<String> values) {
            addCriterion("REVIEWER not in", values, "reviewer");
            return (Criteria) this;
        }

        public Criteria andReviewerBetween(String value1, String value2) {
            addCriterion("REVIEWER between", value1, value2, "reviewer");
            return (Criteria) this;
        }

        public Criteria andReviewerNotBetween(String value1, String value2) {
            addCriterion("REVIEWER not between", value1, value2, "reviewer");
            return (Criteria) this;
        }

        /**
         * Value-free test on DRAWER, the last of the three person-name columns.
         */
        public Criteria andDrawerIsNull() {
            addCriterion("DRAWER is null");
            return (Criteria) this;
        }

        public Criteria andDrawerIsNotNull() {
            addCriterion("DRAWER is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on the given text, stored untrimmed as the Criterion's single value.
         */
        public Criteria andDrawerEqualTo(String value) {
            addCriterion("DRAWER =", value, "drawer");
            return (Criteria) this;
        }

        public Criteria andDrawerNotEqualTo(String value) {
            addCriterion("DRAWER <>", value, "drawer");
            return (Criteria) this;
        }

        public Criteria andDrawerGreaterThan(String value) {
            addCriterion("DRAWER >", value, "drawer");
            return (Criteria) this;
        }

        public Criteria andDrawerGreaterThanOrEqualTo(String value) {
            addCriterion("DRAWER >=", value, "drawer");
            return (Criteria) this;
        }

        public Criteria andDrawerLessThan(String value) {
            addCriterion("DRAWER <", value, "drawer");
            return (Criteria) this;
        }

        public Criteria andDrawerLessThanOrEqualTo(String value) {
            addCriterion("DRAWER <=", value, "drawer");
            return (Criteria) this;
        }

        public Criteria andDrawerLike(String value) {
            addCriterion("DRAWER like", value, "drawer");
            return (Criteria) this;
        }

        public Criteria andDrawerNotLike(String value) {
            addCriterion("DRAWER not like", value, "drawer");
            return (Criteria) this;
        }

        public Criteria andDrawerIn(List<String> values) {
            addCriterion("DRAWER in", values, "drawer");
            return (Criteria) this;
        }

        public Criteria andDrawerNotIn(List<String> values) {
            addCriterion("DRAWER not in", values, "drawer");
            return (Criteria) this;
        }

        public Criteria andDrawerBetween(String value1, String value2) {
            addCriterion("DRAWER between", value1, value2, "drawer");
            return (Criteria) this;
        }

        public Criteria andDrawerNotBetween(String value1, String value2) {
            addCriterion("DRAWER not between", value1, value2, "drawer");
            return (Criteria) this;
        }

        /**
         * First of the twelve Integer-column methods for INVOICE_SOURCE; there is no Like for this
         * column.
         */
        public Criteria andInvoiceSourceIsNull() {
            addCriterion("INVOICE_SOURCE is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceSourceIsNotNull() {
            addCriterion("INVOICE_SOURCE is not null");
            return (Criteria) this;
        }

        /**
         * Boxed Integer stored as the single value; 0 is a real value here, not a null test.
         */
        public Criteria andInvoiceSourceEqualTo(Integer value) {
            addCriterion("INVOICE_SOURCE =", value, "invoiceSource");
            return (Criteria) this;
        }

        public Criteria andInvoiceSourceNotEqualTo(Integer value) {
            addCriterion("INVOICE_SOURCE <>", value, "invoiceSource");
            return (Criteria) this;
        }

        public Criteria andInvoiceSourceGreaterThan(Integer value) {
            addCriterion("INVOICE_SOURCE >", value, "invoiceSource");
            return (Criteria) this;
        }

        public Criteria andInvoiceSourceGreaterThanOrEqualTo(Integer value) {
            addCriterion("INVOICE_SOURCE >=", value, "invoiceSource");
            return (Criteria) this;
        }

        public Criteria andInvoiceSourceLessThan(Integer value) {
            addCriterion("INVOICE_SOURCE <", value, "invoiceSource");
            return (Criteria) this;
        }

        public Criteria andInvoiceSourceLessThanOrEqualTo(Integer value) {
            addCriterion("INVOICE_SOURCE <=", value, "invoiceSource");
            return (Criteria) this;
        }

        /**
         * A list such as [1, 3] becomes one "INVOICE_SOURCE in" entry; a null list throws, an
         * empty one is stored.
         */
        public Criteria andInvoiceSourceIn(List<Integer> values) {
            addCriterion("INVOICE_SOURCE in", values, "invoiceSource");
            return (Criteria) this;
        }

        public Criteria andInvoiceSourceNotIn(List<Integer> values) {
            addCriterion("INVOICE_SOURCE not in", values, "invoiceSource");
            return (Criteria) this;
        }

        public Criteria andInvoiceSourceBetween(Integer value1, Integer value2) {
            addCriterion("INVOICE_SOURCE between", value1, value2, "invoiceSource");
            return (Criteria) this;
        }

        public Criteria andInvoiceSourceNotBetween(Integer value1, Integer value2) {
            addCriterion("INVOICE_SOURCE not between", value1, value2, "invoiceSource");
            return (Criteria) this;
        }

        /**
         * Value-free test on SOURCE_ID, which is a String column despite its name, so it has the
         * text methods including Like.
         */
        public Criteria andSourceIdIsNull() {
            addCriterion("SOURCE_ID is null");
            return (Criteria) this;
        }

        public Criteria andSourceIdIsNotNull() {
            addCriterion("SOURCE_ID is not null");
            return (Criteria) this;
        }

        /**
         * Compared as text, so "007" and "7" are different values; no number conversion happens
         * here.
         */
        public Criteria andSourceIdEqualTo(String value) {
            addCriterion("SOURCE_ID =", value, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdNotEqualTo(String value) {
            addCriterion("SOURCE_ID <>", value, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdGreaterThan(String value) {
            addCriterion("SOURCE_ID >", value, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdGreaterThanOrEqualTo(String value) {
            addCriterion("SOURCE_ID >=", value, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdLessThan(String value) {
            addCriterion("SOURCE_ID <", value, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdLessThanOrEqualTo(String value) {
            addCriterion("SOURCE_ID <=", value, "sourceId");
            return (Criteria) this;
        }

        /**
         * Wildcards come from the caller; "ABC%" matches every source id starting with ABC.
         */
        public Criteria andSourceIdLike(String value) {
            addCriterion("SOURCE_ID like", value, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdNotLike(String value) {
            addCriterion("SOURCE_ID not like", value, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdIn(List<String> values) {
            addCriterion("SOURCE_ID in", values, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdNotIn(List<String> values) {
            addCriterion("SOURCE_ID not in", values, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdBetween(String value1, String value2) {
            addCriterion("SOURCE_ID between", value1, value2, "sourceId");
            return (Criteria) this;
        }

        public Criteria andSourceIdNotBetween(String value1, String value2) {
            addCriterion("SOURCE_ID not between", value1, value2, "sourceId");
            return (Criteria) this;
        }

        /**
         * Value-free test on SUBMIT_STATUS, an Integer column with twelve methods.
         */
        public Criteria andSubmitStatusIsNull() {
            addCriterion("SUBMIT_STATUS is null");
            return (Criteria) this;
        }

        public Criteria andSubmitStatusIsNotNull() {
            addCriterion("SUBMIT_STATUS is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on the boxed Integer; null throws "Value for submitStatus cannot be null".
         */
        public Criteria andSubmitStatusEqualTo(Integer value) {
            addCriterion("SUBMIT_STATUS =", value, "submitStatus");
            return (Criteria) this;
        }

        public Criteria andSubmitStatusNotEqualTo(Integer value) {
            addCriterion("SUBMIT_STATUS <>", value, "submitStatus");
            return (Criteria) this;
        }

        public Criteria andSubmitStatusGreaterThan(Integer value) {
            addCriterion("SUBMIT_STATUS >", value, "submitStatus");
            return (Criteria) this;
        }

        public Criteria andSubmitStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("SUBMIT_STATUS >=", value, "submitStatus");
            return (Criteria) this;
        }

        public Criteria andSubmitStatusLessThan(Integer value) {
            addCriterion("SUBMIT_STATUS <", value, "submitStatus");
            return (Criteria) this;
        }

        public Criteria andSubmitStatusLessThanOrEqualTo(Integer value) {
            addCriterion("SUBMIT_STATUS <=", value, "submitStatus");
            return (Criteria) this;
        }

        public Criteria andSubmitStatusIn(List<Integer> values) {
            addCriterion("SUBMIT_STATUS in", values, "submitStatus");
            return (Criteria) this;
        }

        public Criteria andSubmitStatusNotIn(List<Integer> values) {
            addCriterion("SUBMIT_STATUS not in", values, "submitStatus");
            return (Criteria) this;
        }

        /**
         * Inclusive range when read as SQL BETWEEN, so (0, 2) covers 0, 1 and 2; both ends are
         * required and not reordered.
         */
        public Criteria andSubmitStatusBetween(Integer value1, Integer value2) {
            addCriterion("SUBMIT_STATUS between", value1, value2, "submitStatus");
            return (Criteria) this;
        }

        public Criteria andSubmitStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("SUBMIT_STATUS not between", value1, value2, "submitStatus");
            return (Criteria) this;
        }

        /**
         * Value-free test on SUBMIT_INFO, a free-text String column.
         */
        public Criteria andSubmitInfoIsNull() {
            addCriterion("SUBMIT_INFO is null");
            return (Criteria) this;
        }

        public Criteria andSubmitInfoIsNotNull() {
            addCriterion("SUBMIT_INFO is not null");
            return (Criteria) this;
        }

        public Criteria andSubmitInfoEqualTo(String value) {
            addCriterion("SUBMIT_INFO =", value, "submitInfo");
            return (Criteria) this;
        }

        public Criteria andSubmitInfoNotEqualTo(String value) {
            addCriterion("SUBMIT_INFO <>", value, "submitInfo");
            return (Criteria) this;
        }

        public Criteria andSubmitInfoGreaterThan(String value) {
            addCriterion("SUBMIT_INFO >", value, "submitInfo");
            return (Criteria) this;
        }

        public Criteria andSubmitInfoGreaterThanOrEqualTo(String value) {
            addCriterion("SUBMIT_INFO >=", value, "submitInfo");
            return (Criteria) this;
        }

        public Criteria andSubmitInfoLessThan(String value) {
            addCriterion("SUBMIT_INFO <", value, "submitInfo");
            return (Criteria) this;
        }

        public Criteria andSubmitInfoLessThanOrEqualTo(String value) {
            addCriterion("SUBMIT_INFO <=", value, "submitInfo");
            return (Criteria) this;
        }

        /**
         * The pattern is stored as given; partial matches need % added by the caller.
         */
        public Criteria andSubmitInfoLike(String value) {
            addCriterion("SUBMIT_INFO like", value, "submitInfo");
            return (Criteria) this;
        }

        public Criteria andSubmitInfoNotLike(String value) {
            addCriterion("SUBMIT_INFO not like", value, "submitInfo");
            return (Criteria) this;
        }

        public Criteria andSubmitInfoIn(List<String> values) {
            addCriterion("SUBMIT_INFO in", values, "submitInfo");
            return (Criteria) this;
        }

        public Criteria andSubmitInfoNotIn(List<String> values) {
            addCriterion("SUBMIT_INFO not in", values, "submitInfo");
            return (Criteria) this;
        }

        public Criteria andSubmitInfoBetween(String value1, String value2) {
            addCriterion("SUBMIT_INFO between", value1, value2, "submitInfo");
            return (Criteria) this;
        }

        public Criteria andSubmitInfoNotBetween(String value1, String value2) {
            addCriterion("SUBMIT_INFO not between", value1, value2, "submitInfo");
            return (Criteria) this;
        }

        /**
         * Value-free test on STATUS; STATUS is separate from CHECK_STATUS and SUBMIT_STATUS, and
         * each has its own methods.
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
         * A common filter for this column; the Integer is stored unchanged and null is refused
         * rather than turned into "is null".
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
         * One entry holds every listed status; for example [1, 2] selects rows whose STATUS is
         * either value.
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

        /**
         * NotBetween uses the same two-value Criterion as Between; only the fragment text differs,
         * so both bounds must be non-null.
         */
        public Criteria andStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("STATUS not between", value1, value2, "status");
            return (Criteria) this;
        }

        /**
         * Value-free test on CREATE_USER_ID, a Long column with twelve methods.
         */
        public Criteria andCreateUserIdIsNull() {
            addCriterion("CREATE_USER_ID is null");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdIsNotNull() {
            addCriterion("CREATE_USER_ID is not null");
            return (Criteria) this;
        }

        /**
         * The creator id is stored as a single value; null throws "Value for createUserId cannot
         * be null".
         */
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
         * Value-free test on CREATE_TIME; rows whose creation time was never set satisfy it.
         */
        public Criteria andCreateTimeIsNull() {
            addCriterion("CREATE_TIME is null");
            return (Criteria) this;
        }

        public Criteria andCreateTimeIsNotNull() {
            addCriterion("CREATE_TIME is not null");
            return (Criteria) this;
        }

        /**
         * Equality on a Date including milliseconds; a Date built for a whole second matches only
         * rows stored at exactly that instant.
         */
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

        public Criteria andCreateTimeNotIn(List<Date> values) {
            addCriterion("CREATE_TIME not in", values, "createTime");
            return (Criteria) this;
        }

        /**
         * Both Dates are stored by reference in argument order; a typical window uses a start
         * instant first and an end instant second.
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
         * Value-free test on UPDATE_USER_ID, separate from CREATE_USER_ID.
         */
        public Criteria andUpdateUserIdIsNull() {
            addCriterion("UPDATE_USER_ID is null");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdIsNotNull() {
            addCriterion("UPDATE_USER_ID is not null");
            return (Criteria) this;
        }

        /**
         * Single boxed Long value; null is refused with the message naming updateUserId.
         */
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
         * Value-free test on UPDATE_TIME; rows never updated through a setter that stamps this
         * column would satisfy it.
         */
        public Criteria andUpdateTimeIsNull() {
            addCriterion("UPDATE_TIME is null");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeIsNotNull() {
            addCriterion("UPDATE_TIME is not null");
            return (Criteria) this;
        }

        /**
         * The Date is kept by reference, so mutating it afterwards changes the condition held in
         * this group.
         */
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
         * Inclusive date range when read as SQL BETWEEN; both Dates are required and are not
         * swapped if given in reverse.
         */
        public Criteria andUpdateTimeBetween(Date value1, Date value2) {
            addCriterion("UPDATE_TIME between", value1, value2, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotBetween(Date value1, Date value2) {
            addCriterion("UPDATE_TIME not between", value1, value2, "updateTime");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type returned by createCriteria() and or(); its constructor is protected,
     * so code outside this package that does not subclass it gets groups only through those
     * methods.
     */
    public static class Criteria extends GeneratedCriteria {

        /**
         * Only calls the GeneratedCriteria constructor, which creates the empty criteria list.
         */
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition entry with no setters: a condition fragment, up to two values and four flags.
     * Each constructor sets exactly one flag to true, so a reader can tell the no-value, single,
     * list and range forms apart.
     */
    public static class Criterion {
        /**
         * Column name and operator only, for example "TAX_AMOUNT >="; the values are kept apart
         * from it and never appended to this text.
         */
        private String condition;

        /**
         * The only value, the list for in and not in, or the first bound for a range; null for the
         * no-value form.
         */
        private Object value;

        /**
         * Set only by the range constructors, where it holds the second bound; null for every
         * other form.
         */
        private Object secondValue;

        /**
         * The four flags default to false, and each constructor turns on exactly one of them.
         */
        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Null for every Criterion created through GeneratedCriteria, since addCriterion calls the
         * constructors without one; only code calling the three- or four-argument constructors
         * directly can set it.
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
         * Given the constructors, exactly one of isNoValue, isSingleValue, isListValue and
         * isBetweenValue returns true for any Criterion.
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
         * No-value form: sets noValue and explicitly sets typeHandler to null; value and
         * secondValue keep their default null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * The instanceof List test decides the form: a List sets listValue, any other object sets
         * singleValue, so a Set of Longs would be marked single-value. A null value would also be
         * marked single-value, but addCriterion rejects null before reaching here.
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
         * Delegates with a null typeHandler, which is the path addCriterion takes for every
         * single-value and list condition.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Range form: stores both bounds in the order given and sets only betweenValue; neither
         * null nor order is checked here, as addCriterion does the null check.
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
         * Delegates with a null typeHandler; this is the constructor the Between and NotBetween
         * methods reach through addCriterion.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
