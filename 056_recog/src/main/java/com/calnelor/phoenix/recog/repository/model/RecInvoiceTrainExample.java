/*
 * Builds a filter for invoice train rows as plain data and runs no query itself. Callers get
 * Criteria groups from the outer object and chain column conditions onto them; a reader later
 * walks getOredCriteria together with orderByClause and distinct. Each condition method rejects
 * null operands and stores a Criterion whose flags say whether it carries no value, one value, two
 * bounds or a list. The outer list holds the groups, and each group holds the conditions added
 * through its and-prefixed methods, in call order. Nothing here checks that the column text
 * matches a real table.
 */
package com.calnelor.phoenix.recog.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RecInvoiceTrainExample {
    /**
     * Kept as given, with no validation or escaping. Null means no ordering was requested, and
     * clear() resets it to null.
     */
    protected String orderByClause;

    /**
     * Starts false by Java field defaults, and clear() sets it back to false.
     */
    protected boolean distinct;

    /**
     * Holds groups in insertion order; or() and createCriteria() both append here. getOredCriteria
     * returns this same list, so changes made through the returned reference alter this object.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Starts with an empty group list, so a fresh example carries no conditions until
     * createCriteria() or or() is called.
     */
    public RecInvoiceTrainExample() {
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
     * Appends the caller's group without a null check or copy, so later and-calls on that Criteria
     * still show up here. Adding the same instance twice stores it twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Unlike createCriteria(), this always appends, so each call adds one more group. For example,
     * createCriteria() followed by or() leaves two groups in oredCriteria.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Returns a new group but registers it only when the list is empty. On a fresh example the
     * first call's group is the one stored. A second call returns a group that is not in
     * oredCriteria; conditions added to it are seen only if it is later passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        // Uses a size check rather than a flag, so after clear() empties the list the next call
        // registers its group again.
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single place where groups are made, used by both or() and createCriteria(). It builds
     * the concrete Criteria type that the casts in GeneratedCriteria rely on.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Resets all three pieces of state so one example can be reused. Criteria objects handed out
     * before the call keep their conditions but are no longer referenced from here.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Shared logic for one group of conditions. Each column method appends one Criterion and
     * returns this cast to Criteria so calls can be chained. For example,
     * createCriteria().andStatusEqualTo(1).andNameLike("A%") yields two conditions in one group.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions in the order their methods were called. Duplicates are kept, so calling
         * andStatusEqualTo(1) twice stores two equal entries.
         */
        protected List<Criterion> criteria;

        /**
         * Each group starts with its own empty list, so groups never share conditions.
         */
        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<Criterion>();
        }

        /**
         * True once at least one condition has been added. A group returned by createCriteria()
         * with no calls on it reports false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same live list as getCriteria(), not a copy, so editing it through either
         * getter changes this group.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used by the IsNull and IsNotNull methods, whose condition text carries no operand. The
         * resulting Criterion has noValue set.
         */
        protected void addCriterion(String condition) {
            // The column methods always pass non-null literals, so this check only matters for
            // other callers of this protected method.
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Used by the comparison, Like and In methods. The property name appears only in the error
         * text and is not stored, so andSeatEqualTo(null) throws "Value for seat cannot be null".
         * The value may be a single object or a List; Criterion picks the flag from its runtime
         * type.
         */
        protected void addCriterion(String condition, Object value, String property) {
            // Only null is rejected. An empty List passes this check and is stored as a list
            // condition with no elements; how that is rendered is left to whoever reads the
            // Criterion.
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Used by Between and NotBetween, which need both bounds. A single null bound throws an
         * error naming the property, for example "Between values for price cannot be null". Bound
         * order is not checked, so andIdBetween(10L, 5L) is stored as given.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            // No typeHandler is passed, so every between condition built here has a null
            // typeHandler.
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The ID conditions work on the ID column with Long operands. IsNull adds a value-free
         * condition, and matching missing IDs needs this method because andIdEqualTo(null) throws.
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
         * For example, andIdEqualTo(7L) stores condition "ID =" with value 7 and singleValue true.
         * The operator sits at the end of the condition text, and the value is kept separate from
         * it.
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
         * The whole List object becomes the value and listValue is set. Its elements are not
         * checked, so a list containing null is accepted here.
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
         * Stores both bounds on one Criterion, value1 as value and value2 as secondValue, with
         * betweenValue set.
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
         * The INVOICE_ID conditions follow the same pattern as ID, also with Long operands. The
         * property named in errors is invoiceId.
         */
        public Criteria andInvoiceIdIsNull() {
            addCriterion("INVOICE_ID is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdIsNotNull() {
            addCriterion("INVOICE_ID is not null");
            return (Criteria) this;
        }

        /**
         * For example, andInvoiceIdEqualTo(42L).andStatusEqualTo(1) puts two singleValue
         * conditions in the same group.
         */
        public Criteria andInvoiceIdEqualTo(Long value) {
            addCriterion("INVOICE_ID =", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdNotEqualTo(Long value) {
            addCriterion("INVOICE_ID <>", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdGreaterThan(Long value) {
            addCriterion("INVOICE_ID >", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdGreaterThanOrEqualTo(Long value) {
            addCriterion("INVOICE_ID >=", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdLessThan(Long value) {
            addCriterion("INVOICE_ID <", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdLessThanOrEqualTo(Long value) {
            addCriterion("INVOICE_ID <=", value, "invoiceId");
            return (Criteria) this;
        }

        /**
         * Typed as List<Long>, so the instanceof List check in Criterion marks it listValue rather
         * than singleValue.
         */
        public Criteria andInvoiceIdIn(List<Long> values) {
            addCriterion("INVOICE_ID in", values, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdNotIn(List<Long> values) {
            addCriterion("INVOICE_ID not in", values, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdBetween(Long value1, Long value2) {
            addCriterion("INVOICE_ID between", value1, value2, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdNotBetween(Long value1, Long value2) {
            addCriterion("INVOICE_ID not between", value1, value2, "invoiceId");
            return (Criteria) this;
        }

        /**
         * TRAIN_NO is the first String column. String columns also get Like and NotLike, which the
         * numeric columns lack.
         */
        public Criteria andTrainNoIsNull() {
            addCriterion("TRAIN_NO is null");
            return (Criteria) this;
        }

        public Criteria andTrainNoIsNotNull() {
            addCriterion("TRAIN_NO is not null");
            return (Criteria) this;
        }

        /**
         * Matches the operand exactly as passed. The entity setters trim on write, but nothing
         * here trims, so " G1 " is stored with its spaces.
         */
        public Criteria andTrainNoEqualTo(String value) {
            addCriterion("TRAIN_NO =", value, "trainNo");
            return (Criteria) this;
        }

        public Criteria andTrainNoNotEqualTo(String value) {
            addCriterion("TRAIN_NO <>", value, "trainNo");
            return (Criteria) this;
        }

        public Criteria andTrainNoGreaterThan(String value) {
            addCriterion("TRAIN_NO >", value, "trainNo");
            return (Criteria) this;
        }

        public Criteria andTrainNoGreaterThanOrEqualTo(String value) {
            addCriterion("TRAIN_NO >=", value, "trainNo");
            return (Criteria) this;
        }

        public Criteria andTrainNoLessThan(String value) {
            addCriterion("TRAIN_NO <", value, "trainNo");
            return (Criteria) this;
        }

        public Criteria andTrainNoLessThanOrEqualTo(String value) {
            addCriterion("TRAIN_NO <=", value, "trainNo");
            return (Criteria) this;
        }

        /**
         * No wildcards are added. andTrainNoLike("G1%") stores "G1%" unchanged, and
         * andTrainNoLike("G1") carries no wildcard at all, so the caller supplies any pattern
         * characters.
         */
        public Criteria andTrainNoLike(String value) {
            addCriterion("TRAIN_NO like", value, "trainNo");
            return (Criteria) this;
        }

        public Criteria andTrainNoNotLike(String value) {
            addCriterion("TRAIN_NO not like", value, "trainNo");
            return (Criteria) this;
        }

        /**
         * The list reference itself is stored, so changing the list after this call changes the
         * stored condition.
         */
        public Criteria andTrainNoIn(List<String> values) {
            addCriterion("TRAIN_NO in", values, "trainNo");
            return (Criteria) this;
        }

        public Criteria andTrainNoNotIn(List<String> values) {
            addCriterion("TRAIN_NO not in", values, "trainNo");
            return (Criteria) this;
        }

        /**
         * Both String bounds are stored as given; ("D1", "D9") becomes value "D1" and secondValue
         * "D9".
         */
        public Criteria andTrainNoBetween(String value1, String value2) {
            addCriterion("TRAIN_NO between", value1, value2, "trainNo");
            return (Criteria) this;
        }

        public Criteria andTrainNoNotBetween(String value1, String value2) {
            addCriterion("TRAIN_NO not between", value1, value2, "trainNo");
            return (Criteria) this;
        }

        /**
         * TRAIN_DATE conditions take String operands, not date types, so any equality or range is
         * built from text the caller formats.
         */
        public Criteria andTrainDateIsNull() {
            addCriterion("TRAIN_DATE is null");
            return (Criteria) this;
        }

        public Criteria andTrainDateIsNotNull() {
            addCriterion("TRAIN_DATE is not null");
            return (Criteria) this;
        }

        public Criteria andTrainDateEqualTo(String value) {
            addCriterion("TRAIN_DATE =", value, "trainDate");
            return (Criteria) this;
        }

        public Criteria andTrainDateNotEqualTo(String value) {
            addCriterion("TRAIN_DATE <>", value, "trainDate");
            return (Criteria) this;
        }

        /**
         * For example, andTrainDateGreaterThan(x) stores "TRAIN_DATE >" with x as a single value.
         * No parsing happens, so the text format is the caller's concern.
         */
        public Criteria andTrainDateGreaterThan(String value) {
            addCriterion("TRAIN_DATE >", value, "trainDate");
            return (Criteria) this;
        }

        public Criteria andTrainDateGreaterThanOrEqualTo(String value) {
            addCriterion("TRAIN_DATE >=", value, "trainDate");
            return (Criteria) this;
        }

        public Criteria andTrainDateLessThan(String value) {
            addCriterion("TRAIN_DATE <", value, "trainDate");
            return (Criteria) this;
        }

        public Criteria andTrainDateLessThanOrEqualTo(String value) {
            addCriterion("TRAIN_DATE <=", value, "trainDate");
            return (Criteria) this;
        }

        public Criteria andTrainDateLike(String value) {
            addCriterion("TRAIN_DATE like", value, "trainDate");
            return (Criteria) this;
        }

        public Criteria andTrainDateNotLike(String value) {
            addCriterion("TRAIN_DATE not like", value, "trainDate");
            return (Criteria) this;
        }

        public Criteria andTrainDateIn(List<String> values) {
            addCriterion("TRAIN_DATE in", values, "trainDate");
            return (Criteria) this;
        }

        public Criteria andTrainDateNotIn(List<String> values) {
            addCriterion("TRAIN_DATE not in", values, "trainDate");
            return (Criteria) this;
        }

        /**
         * A range on a String column: both bounds must be non-null, and they are kept in call
         * order.
         */
        public Criteria andTrainDateBetween(String value1, String value2) {
            addCriterion("TRAIN_DATE between", value1, value2, "trainDate");
            return (Criteria) this;
        }

        public Criteria andTrainDateNotBetween(String value1, String value2) {
            addCriterion("TRAIN_DATE not between", value1, value2, "trainDate");
            return (Criteria) this;
        }

        /**
         * TRAIN_TIME mirrors TRAIN_DATE, with String operands and the full set of comparison,
         * Like, In and Between methods.
         */
        public Criteria andTrainTimeIsNull() {
            addCriterion("TRAIN_TIME is null");
            return (Criteria) this;
        }

        public Criteria andTrainTimeIsNotNull() {
            addCriterion("TRAIN_TIME is not null");
            return (Criteria) this;
        }

        public Criteria andTrainTimeEqualTo(String value) {
            addCriterion("TRAIN_TIME =", value, "trainTime");
            return (Criteria) this;
        }

        public Criteria andTrainTimeNotEqualTo(String value) {
            addCriterion("TRAIN_TIME <>", value, "trainTime");
            return (Criteria) this;
        }

        public Criteria andTrainTimeGreaterThan(String value) {
            addCriterion("TRAIN_TIME >", value, "trainTime");
            return (Criteria) this;
        }

        public Criteria andTrainTimeGreaterThanOrEqualTo(String value) {
            addCriterion("TRAIN_TIME >=", value, "trainTime");
            return (Criteria) this;
        }

        public Criteria andTrainTimeLessThan(String value) {
            addCriterion("TRAIN_TIME <", value, "trainTime");
            return (Criteria) this;
        }

        public Criteria andTrainTimeLessThanOrEqualTo(String value) {
            addCriterion("TRAIN_TIME <=", value, "trainTime");
            return (Criteria) this;
        }

        public Criteria andTrainTimeLike(String value) {
            addCriterion("TRAIN_TIME like", value, "trainTime");
            return (Criteria) this;
        }

        public Criteria andTrainTimeNotLike(String value) {
            addCriterion("TRAIN_TIME not like", value, "trainTime");
            return (Criteria) this;
        }

        public Criteria andTrainTimeIn(List<String> values) {
            addCriterion("TRAIN_TIME in", values, "trainTime");
            return (Criteria) this;
        }

        /**
         * NotIn stores the same kind of list condition as In; only the condition text differs,
         * here "TRAIN_TIME not in".
         */
        public Criteria andTrainTimeNotIn(List<String> values) {
            addCriterion("TRAIN_TIME not in", values, "trainTime");
            return (Criteria) this;
        }

        public Criteria andTrainTimeBetween(String value1, String value2) {
            addCriterion("TRAIN_TIME between", value1, value2, "trainTime");
            return (Criteria) this;
        }

        /**
         * Not-between uses the same two-bound Criterion constructor as Between, so isBetweenValue
         * is true even though the condition text negates the range.
         */
        public Criteria andTrainTimeNotBetween(String value1, String value2) {
            addCriterion("TRAIN_TIME not between", value1, value2, "trainTime");
            return (Criteria) this;
        }

        /**
         * TRAINS conditions use String operands, and any error message names the property trains.
         */
        public Criteria andTrainsIsNull() {
            addCriterion("TRAINS is null");
            return (Criteria) this;
        }

        public Criteria andTrainsIsNotNull() {
            addCriterion("TRAINS is not null");
            return (Criteria) this;
        }

        /**
         * andTrainsEqualTo(null) throws "Value for trains cannot be null", so use
         * andTrainsIsNull() to test for missing values.
         */
        public Criteria andTrainsEqualTo(String value) {
            addCriterion("TRAINS =", value, "trains");
            return (Criteria) this;
        }

        public Criteria andTrainsNotEqualTo(String value) {
            addCriterion("TRAINS <>", value, "trains");
            return (Criteria) this;
        }

        public Criteria andTrainsGreaterThan(String value) {
            addCriterion("TRAINS >", value, "trains");
            return (Criteria) this;
        }

        public Criteria andTrainsGreaterThanOrEqualTo(String value) {
            addCriterion("TRAINS >=", value, "trains");
            return (Criteria) this;
        }

        public Criteria andTrainsLessThan(String value) {
            addCriterion("TRAINS <", value, "trains");
            return (Criteria) this;
        }

        public Criteria andTrainsLessThanOrEqualTo(String value) {
            addCriterion("TRAINS <=", value, "trains");
            return (Criteria) this;
        }

        public Criteria andTrainsLike(String value) {
            addCriterion("TRAINS like", value, "trains");
            return (Criteria) this;
        }

        public Criteria andTrainsNotLike(String value) {
            addCriterion("TRAINS not like", value, "trains");
            return (Criteria) this;
        }

        public Criteria andTrainsIn(List<String> values) {
            addCriterion("TRAINS in", values, "trains");
            return (Criteria) this;
        }

        public Criteria andTrainsNotIn(List<String> values) {
            addCriterion("TRAINS not in", values, "trains");
            return (Criteria) this;
        }

        public Criteria andTrainsBetween(String value1, String value2) {
            addCriterion("TRAINS between", value1, value2, "trains");
            return (Criteria) this;
        }

        public Criteria andTrainsNotBetween(String value1, String value2) {
            addCriterion("TRAINS not between", value1, value2, "trains");
            return (Criteria) this;
        }

        /**
         * PRICE conditions take BigDecimal operands and, like the other numeric columns, have no
         * Like methods.
         */
        public Criteria andPriceIsNull() {
            addCriterion("PRICE is null");
            return (Criteria) this;
        }

        public Criteria andPriceIsNotNull() {
            addCriterion("PRICE is not null");
            return (Criteria) this;
        }

        /**
         * The BigDecimal is stored as given and its scale is not changed here, so 12.50 keeps two
         * decimal places in the stored value.
         */
        public Criteria andPriceEqualTo(BigDecimal value) {
            addCriterion("PRICE =", value, "price");
            return (Criteria) this;
        }

        public Criteria andPriceNotEqualTo(BigDecimal value) {
            addCriterion("PRICE <>", value, "price");
            return (Criteria) this;
        }

        public Criteria andPriceGreaterThan(BigDecimal value) {
            addCriterion("PRICE >", value, "price");
            return (Criteria) this;
        }

        public Criteria andPriceGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("PRICE >=", value, "price");
            return (Criteria) this;
        }

        public Criteria andPriceLessThan(BigDecimal value) {
            addCriterion("PRICE <", value, "price");
            return (Criteria) this;
        }

        public Criteria andPriceLessThanOrEqualTo(BigDecimal value) {
            addCriterion("PRICE <=", value, "price");
            return (Criteria) this;
        }

        /**
         * Typed as List<BigDecimal>; element values and their scales are kept as passed.
         */
        public Criteria andPriceIn(List<BigDecimal> values) {
            addCriterion("PRICE in", values, "price");
            return (Criteria) this;
        }

        public Criteria andPriceNotIn(List<BigDecimal> values) {
            addCriterion("PRICE not in", values, "price");
            return (Criteria) this;
        }

        /**
         * For example, andPriceBetween(new BigDecimal("10"), new BigDecimal("20")) stores both
         * bounds on one Criterion with betweenValue true.
         */
        public Criteria andPriceBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("PRICE between", value1, value2, "price");
            return (Criteria) this;
        }

        public Criteria andPriceNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("PRICE not between", value1, value2, "price");
            return (Criteria) this;
        }

        /**
         * NAME conditions use String operands and the same method set as TRAIN_NO, including Like.
         */
        public Criteria andNameIsNull() {
            addCriterion("NAME is null");
            return (Criteria) this;
        }

        public Criteria andNameIsNotNull() {
            addCriterion("NAME is not null");
            return (Criteria) this;
        }

        public Criteria andNameEqualTo(String value) {
            addCriterion("NAME =", value, "name");
            return (Criteria) this;
        }

        public Criteria andNameNotEqualTo(String value) {
            addCriterion("NAME <>", value, "name");
            return (Criteria) this;
        }

        public Criteria andNameGreaterThan(String value) {
            addCriterion("NAME >", value, "name");
            return (Criteria) this;
        }

        public Criteria andNameGreaterThanOrEqualTo(String value) {
            addCriterion("NAME >=", value, "name");
            return (Criteria) this;
        }

        public Criteria andNameLessThan(String value) {
            addCriterion("NAME <", value, "name");
            return (Criteria) this;
        }

        public Criteria andNameLessThanOrEqualTo(String value) {
            addCriterion("NAME <=", value, "name");
            return (Criteria) this;
        }

        /**
         * A caller wanting a contains-match passes the wildcards itself, for example "%ab%"; the
         * method only stores the pattern.
         */
        public Criteria andNameLike(String value) {
            addCriterion("NAME like", value, "name");
            return (Criteria) this;
        }

        public Criteria andNameNotLike(String value) {
            addCriterion("NAME not like", value, "name");
            return (Criteria) this;
        }

        public Criteria andNameIn(List<String> values) {
            addCriterion("NAME in", values, "name");
            return (Criteria) this;
        }

        public Criteria andNameNotIn(List<String> values) {
            addCriterion("NAME not in", values, "name");
            return (Criteria) this;
        }

        public Criteria andNameBetween(String value1, String value2) {
            addCriterion("NAME between", value1, value2, "name");
            return (Criteria) this;
        }

        public Criteria andNameNotBetween(String value1, String value2) {
            addCriterion("NAME not between", value1, value2, "name");
            return (Criteria) this;
        }

        /**
         * CERTIFICATE_NO conditions take String operands, and the property named in error messages
         * is certificateNo.
         */
        public Criteria andCertificateNoIsNull() {
            addCriterion("CERTIFICATE_NO is null");
            return (Criteria) this;
        }

        public Criteria andCertificateNoIsNotNull() {
            addCriterion("CERTIFICATE_NO is not null");
            return (Criteria) this;
        }

        public Criteria andCertificateNoEqualTo(String value) {
            addCriterion("CERTIFICATE_NO =", value, "certificateNo");
            return (Criteria) this;
        }

        public Criteria andCertificateNoNotEqualTo(String value) {
            addCriterion("CERTIFICATE_NO <>", value, "certificateNo");
            return (Criteria) this;
        }

        public Criteria andCertificateNoGreaterThan(String value) {
            addCriterion("CERTIFICATE_NO >", value, "certificateNo");
            return (Criteria) this;
        }

        public Criteria andCertificateNoGreaterThanOrEqualTo(String value) {
            addCriterion("CERTIFICATE_NO >=", value, "certificateNo");
            return (Criteria) this;
        }

        public Criteria andCertificateNoLessThan(String value) {
            addCriterion("CERTIFICATE_NO <", value, "certificateNo");
            return (Criteria) this;
        }

        public Criteria andCertificateNoLessThanOrEqualTo(String value) {
            addCriterion("CERTIFICATE_NO <=", value, "certificateNo");
            return (Criteria) this;
        }

        public Criteria andCertificateNoLike(String value) {
            addCriterion("CERTIFICATE_NO like", value, "certificateNo");
            return (Criteria) this;
        }

        public Criteria andCertificateNoNotLike(String value) {
            addCriterion("CERTIFICATE_NO not like", value, "certificateNo");
            return (Criteria) this;
        }

        /**
         * An In list of certificate numbers becomes one Criterion, not one per element.
         */
        public Criteria andCertificateNoIn(List<String> values) {
            addCriterion("CERTIFICATE_NO in", values, "certificateNo");
            return (Criteria) this;
        }

        public Criteria andCertificateNoNotIn(List<String> values) {
            addCriterion("CERTIFICATE_NO not in", values, "certificateNo");
            return (Criteria) this;
        }

        public Criteria andCertificateNoBetween(String value1, String value2) {
            addCriterion("CERTIFICATE_NO between", value1, value2, "certificateNo");
            return (Criteria) this;
        }

        public Criteria andCertificateNoNotBetween(String value1, String value2) {
            addCriterion("CERTIFICATE_NO not between", value1, value2, "certificateNo");
            return (Criteria) this;
        }

        /**
         * START_STATION conditions take String operands. Combining them with the END_STATION
         * methods on the same group constrains both ends within one group.
         */
        public Criteria andStartStationIsNull() {
            addCriterion("START_STATION is null");
            return (Criteria) this;
        }

        public Criteria andStartStationIsNotNull() {
            addCriterion("START_STATION is not null");
            return (Criteria) this;
        }

        public Criteria andStartStationEqualTo(String value) {
            addCriterion("START_STATION =", value, "startStation");
            return (Criteria) this;
        }

        public Criteria andStartStationNotEqualTo(String value) {
            addCriterion("START_STATION <>", value, "startStation");
            return (Criteria) this;
        }

        public Criteria andStartStationGreaterThan(String value) {
            addCriterion("START_STATION >", value, "startStation");
            return (Criteria) this;
        }

        public Criteria andStartStationGreaterThanOrEqualTo(String value) {
            addCriterion("START_STATION >=", value, "startStation");
            return (Criteria) this;
        }

        public Criteria andStartStationLessThan(String value) {
            addCriterion("START_STATION <", value, "startStation");
            return (Criteria) this;
        }

        public Criteria andStartStationLessThanOrEqualTo(String value) {
            addCriterion("START_STATION <=", value, "startStation");
            return (Criteria) this;
        }

        /**
         * NotLike shares the single-value path with Like; the negation lives only in the condition
         * text "START_STATION not like".
         */
        public Criteria andStartStationLike(String value) {
            addCriterion("START_STATION like", value, "startStation");
            return (Criteria) this;
        }

        public Criteria andStartStationNotLike(String value) {
            addCriterion("START_STATION not like", value, "startStation");
            return (Criteria) this;
        }

        public Criteria andStartStationIn(List<String> values) {
            addCriterion("START_STATION in", values, "startStation");
            return (Criteria) this;
        }

        public Criteria andStartStationNotIn(List<String> values) {
            addCriterion("START_STATION not in", values, "startStation");
            return (Criteria) this;
        }

        public Criteria andStartStationBetween(String value1, String value2) {
            addCriterion("START_STATION between", value1, value2, "startStation");
            return (Criteria) this;
        }

        public Criteria andStartStationNotBetween(String value1, String value2) {
            addCriterion("START_STATION not between", value1, value2, "startStation");
            return (Criteria) this;
        }

        /**
         * END_STATION has the same String method set as START_STATION.
         */
        public Criteria andEndStationIsNull() {
            addCriterion("END_STATION is null");
            return (Criteria) this;
        }

        public Criteria andEndStationIsNotNull() {
            addCriterion("END_STATION is not null");
            return (Criteria) this;
        }

        /**
         * For example, andStartStationEqualTo(a).andEndStationEqualTo(b) leaves two singleValue
         * conditions in one group, in that order.
         */
        public Criteria andEndStationEqualTo(String value) {
            addCriterion("END_STATION =", value, "endStation");
            return (Criteria) this;
        }

        public Criteria andEndStationNotEqualTo(String value) {
            addCriterion("END_STATION <>", value, "endStation");
            return (Criteria) this;
        }

        public Criteria andEndStationGreaterThan(String value) {
            addCriterion("END_STATION >", value, "endStation");
            return (Criteria) this;
        }

        public Criteria andEndStationGreaterThanOrEqualTo(String value) {
            addCriterion("END_STATION >=", value, "endStation");
            return (Criteria) this;
        }

        public Criteria andEndStationLessThan(String value) {
            addCriterion("END_STATION <", value, "endStation");
            return (Criteria) this;
        }

        public Criteria andEndStationLessThanOrEqualTo(String value) {
            addCriterion("END_STATION <=", value, "endStation");
            return (Criteria) this;
        }

        public Criteria andEndStationLike(String value) {
            addCriterion("END_STATION like", value, "endStation");
            return (Criteria) this;
        }

        public Criteria andEndStationNotLike(String value) {
            addCriterion("END_STATION not like", value, "endStation");
            return (Criteria) this;
        }

        public Criteria andEndStationIn(List<String> values) {
            addCriterion("END_STATION in", values, "endStation");
            return (Criteria) this;
        }

        public Criteria andEndStationNotIn(List<String> values) {
            addCriterion("END_STATION not in", values, "endStation");
            return (Criteria) this;
        }

        public Criteria andEndStationBetween(String value1, String value2) {
            addCriterion("END_STATION between", value1, value2, "endStation");
            return (Criteria) this;
        }

        public Criteria andEndStationNotBetween(String value1, String value2) {
            addCriterion("END_STATION not between", value1, value2, "endStation");
            return (Criteria) this;
        }

        /**
         * SEAT conditions take String operands, and their Like and In variants behave as for the
         * other String columns.
         */
        public Criteria andSeatIsNull() {
            addCriterion("SEAT is null");
            return (Criteria) this;
        }

        public Criteria andSeatIsNotNull() {
            addCriterion("SEAT is not null");
            return (Criteria) this;
        }

        public Criteria andSeatEqualTo(String value) {
            addCriterion("SEAT =", value, "seat");
            return (Criteria) this;
        }

        public Criteria andSeatNotEqualTo(String value) {
            addCriterion("SEAT <>", value, "seat");
            return (Criteria) this;
        }

        public Criteria andSeatGreaterThan(String value) {
            addCriterion("SEAT >", value, "seat");
            return (Criteria) this;
        }

        public Criteria andSeatGreaterThanOrEqualTo(String value) {
            addCriterion("SEAT >=", value, "seat");
            return (Criteria) this;
        }

        public Criteria andSeatLessThan(String value) {
            addCriterion("SEAT <", value, "seat");
            return (Criteria) this;
        }

        public Criteria andSeatLessThanOrEqualTo(String value) {
            addCriterion("SEAT <=", value, "seat");
            return (Criteria) this;
        }

        public Criteria andSeatLike(String value) {
            addCriterion("SEAT like", value, "seat");
            return (Criteria) this;
        }

        public Criteria andSeatNotLike(String value) {
            addCriterion("SEAT not like", value, "seat");
            return (Criteria) this;
        }

        public Criteria andSeatIn(List<String> values) {
            addCriterion("SEAT in", values, "seat");
            return (Criteria) this;
        }

        public Criteria andSeatNotIn(List<String> values) {
            addCriterion("SEAT not in", values, "seat");
            return (Criteria) this;
        }

        public Criteria andSeatBetween(String value1, String value2) {
            addCriterion("SEAT between", value1, value2, "seat");
            return (Criteria) this;
        }

        public Criteria andSeatNotBetween(String value1, String value2) {
            addCriterion("SEAT not between", value1, value2, "seat");
            return (Criteria) this;
        }

        /**
         * SEAT_TYPE conditions take String operands and report seatType in null-operand errors.
         */
        public Criteria andSeatTypeIsNull() {
            addCriterion("SEAT_TYPE is null");
            return (Criteria) this;
        }

        public Criteria andSeatTypeIsNotNull() {
            addCriterion("SEAT_TYPE is not null");
            return (Criteria) this;
        }

        /**
         * Calling example.createCriteria().andSeatTypeEqualTo(t) and then
         * example.or().andSeatTypeEqualTo(u) puts the two conditions in separate groups of the
         * same example.
         */
        public Criteria andSeatTypeEqualTo(String value) {
            addCriterion("SEAT_TYPE =", value, "seatType");
            return (Criteria) this;
        }

        public Criteria andSeatTypeNotEqualTo(String value) {
            addCriterion("SEAT_TYPE <>", value, "seatType");
            return (Criteria) this;
        }

        public Criteria andSeatTypeGreaterThan(String value) {
            addCriterion("SEAT_TYPE >", value, "seatType");
            return (Criteria) this;
        }

        public Criteria andSeatTypeGreaterThanOrEqualTo(String value) {
            addCriterion("SEAT_TYPE >=", value, "seatType");
            return (Criteria) this;
        }

        public Criteria andSeatTypeLessThan(String value) {
            addCriterion("SEAT_TYPE <", value, "seatType");
            return (Criteria) this;
        }

        public Criteria andSeatTypeLessThanOrEqualTo(String value) {
            addCriterion("SEAT_TYPE <=", value, "seatType");
            return (Criteria) this;
        }

        public Criteria andSeatTypeLike(String value) {
            addCriterion("SEAT_TYPE like", value, "seatType");
            return (Criteria) this;
        }

        public Criteria andSeatTypeNotLike(String value) {
            addCriterion("SEAT_TYPE not like", value, "seatType");
            return (Criteria) this;
        }

        public Criteria andSeatTypeIn(List<String> values) {
            addCriterion("SEAT_TYPE in", values, "seatType");
            return (Criteria) this;
        }

        public Criteria andSeatTypeNotIn(List<String> values) {
            addCriterion("SEAT_TYPE not in", values, "seatType");
            return (Criteria) this;
        }

        public Criteria andSeatTypeBetween(String value1, String value2) {
            addCriterion("SEAT_TYPE between", value1, value2, "seatType");
            return (Criteria) this;
        }

        public Criteria andSeatTypeNotBetween(String value1, String value2) {
            addCriterion("SEAT_TYPE not between", value1, value2, "seatType");
            return (Criteria) this;
        }

        /**
         * STATUS conditions take Integer operands; this last column group has the same numeric
         * method set as ID.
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
         * An int literal such as 1 is autoboxed to Integer and so is never null. The null check is
         * reached only when an Integer reference holding null is passed.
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
         * For example, andStatusIn(Arrays.asList(1, 2)) stores the list as one value with
         * listValue true.
         */
        public Criteria andStatusIn(List<Integer> values) {
            addCriterion("STATUS in", values, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotIn(List<Integer> values) {
            addCriterion("STATUS not in", values, "status");
            return (Criteria) this;
        }

        /**
         * Autoboxed bounds, as in andStatusBetween(1, 3), are both non-null, so this form cannot
         * hit the Between null check.
         */
        public Criteria andStatusBetween(Integer value1, Integer value2) {
            addCriterion("STATUS between", value1, value2, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("STATUS not between", value1, value2, "status");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type handed to callers. It adds nothing to GeneratedCriteria, and every
     * (Criteria) this cast in the column methods depends on groups being created as this type.
     */
    public static class Criteria extends GeneratedCriteria {

        /**
         * Protected, so code outside this package and its subclasses gets groups through
         * createCriteria() or or() rather than constructing them.
         */
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition in a group: the condition text, up to two operands, and flags that tell a
     * reader which operand shape to use. The fields are set only in the constructors and have no
     * setters.
     */
    public static class Criterion {
        /**
         * Column and operator text such as "PRICE >="; the operand is never concatenated into it.
         */
        private String condition;

        private Object value;

        /**
         * Set only by the between constructors and null for every other condition.
         */
        private Object secondValue;

        /**
         * Exactly one of the four shape flags is true on each constructor path; the condition-only
         * constructor sets only this one.
         */
        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Every constructor call made from GeneratedCriteria leaves this null. Only the
         * constructors with a String typeHandler parameter accept one.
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
         * Used for IsNull and IsNotNull. Value and secondValue stay null, and only noValue is set.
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
            // The runtime type decides the shape. A List value, as passed by the In methods, sets
            // listValue; any other value, such as a Long or String, sets singleValue.
            if (value instanceof List<?>) {
                this.listValue = true;
            } else {
                this.singleValue = true;
            }
        }

        /**
         * Delegates with a null typeHandler; this is the form addCriterion uses for single and
         * list operands.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets betweenValue unconditionally. No nulls are checked here because addCriterion has
         * already rejected null bounds.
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
         * The two-operand form used by addCriterion. Java picks it over the three-argument
         * typeHandler constructor because the second operand is declared Object, not String.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
