/*
 * Builds a query filter for the IsspOrderEntity columns as a list of groups: the and-prefixed
 * builders add conditions to one group, and or() starts another. Callers get a group from
 * createCriteria() or or(), then chain builders that each append one Criterion and return the same
 * Criteria; a Criterion holds an SQL condition fragment such as "pos_no =" and its operand. Each
 * Criterion records, by flags, whether it takes no operand, one value, a list or a between pair,
 * so the code that turns it into SQL can pick the right form. Ordering text, distinct, limit and
 * offset are kept next to the groups as plain settable values.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IsspOrderExample {
    /**
     * Raw ORDER BY text, stored and returned unchanged with no validation; it starts as null and
     * clear() sets it back to null.
     */
    protected String orderByClause;

    /**
     * Defaults to false and is reset to false by clear().
     */
    protected boolean distinct;

    /**
     * Each element is one group built by the and-prefixed methods. The list is created in the
     * constructor and never reassigned, so getOredCriteria() always returns this same live list.
     */
    protected List<Criteria> oredCriteria;

    /**
     * limit and offset start as null and are not touched by clear().
     */
    protected Integer limit;

    protected Integer offset;

    /**
     * Starts with no groups, so the first createCriteria() call is the one that registers its
     * Criteria.
     */
    public IsspOrderExample() {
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
     * Returns the internal list itself, so anything added to or removed from it changes this
     * example.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends a group built elsewhere without checking for null or duplicates; passing the same
     * Criteria twice puts it in the list twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always appends a new empty group and returns it for chaining, whether or not groups already
     * exist.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Stores the new Criteria only when the list is empty. Example: on a fresh example the first
     * call returns group A and stores it; a second call returns group B but the list stays [A].
     * Conditions added to B are then not part of this example unless B is passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * Both or() and createCriteria() create groups through this method, so a subclass that
     * overrides it changes which Criteria they hand out.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Empties the groups and resets the ordering and distinct, but limit and offset keep their
     * values, so a reused example still carries any paging set earlier.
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
     * Holds one group's Criterion list and all the column-specific builders. Each builder appends
     * exactly one Criterion and returns this cast to Criteria. The cast succeeds for every
     * instance made through createCriteriaInternal(), because those are Criteria objects.
     */
    protected abstract static class GeneratedCriteria {
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one Criterion was added; the group returned by a fresh
         * createCriteria() reports false until a builder is called on it.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * getAllCriteria() and getCriteria() return the same live list.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for operand-free conditions such as "id is null". Only the condition text is
         * null-checked, and the resulting Criterion is flagged noValue.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * One-operand form. A null value throws a RuntimeException naming property; for example,
         * andPosNoEqualTo(null) fails with "Value for posNo cannot be null", so null tests must
         * use the IsNull builders. property only feeds that message and is not stored. A List from
         * the In/NotIn builders becomes one Criterion flagged listValue, and an empty list is
         * accepted.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * A null bound on either side throws; for example, andIdBetween(1L, null) fails with
         * "Between values for id cannot be null". The bounds are stored in the given order and are
         * never compared with each other.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The id builders write the column name id into the condition text; "id" as the last
         * argument of the value forms only labels the null error.
         */
        public Criteria andIdIsNull() {
            addCriterion("id is null");
            return (Criteria) this;
        }

        public Criteria andIdIsNotNull() {
            addCriterion("id is not null");
            return (Criteria) this;
        }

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
         * The whole list becomes a single operand. A null list throws, but its elements are not
         * checked, and the list is kept by reference, so later changes to it show up in the
         * condition.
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
         * value1 goes first and value2 second, as in SQL BETWEEN, which includes both ends:
         * andIdBetween(10L, 20L) stores "id between" with 10 and 20, and swapped bounds are passed
         * through unchanged.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Same null rule as andIdBetween; with "id not between" and bounds 10 and 20, rows whose
         * id is 10 or 20 are excluded too.
         */
        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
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

        /**
         * Amount operands are BigDecimal, so exact decimal digits reach the condition; the column
         * text is amount_with_tax, while "amountWithTax" only names the field in null errors.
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

        public Criteria andGroupFlagIsNull() {
            addCriterion("group_flag is null");
            return (Criteria) this;
        }

        public Criteria andGroupFlagIsNotNull() {
            addCriterion("group_flag is not null");
            return (Criteria) this;
        }

        public Criteria andGroupFlagEqualTo(String value) {
            addCriterion("group_flag =", value, "groupFlag");
            return (Criteria) this;
        }

        public Criteria andGroupFlagNotEqualTo(String value) {
            addCriterion("group_flag <>", value, "groupFlag");
            return (Criteria) this;
        }

        public Criteria andGroupFlagGreaterThan(String value) {
            addCriterion("group_flag >", value, "groupFlag");
            return (Criteria) this;
        }

        public Criteria andGroupFlagGreaterThanOrEqualTo(String value) {
            addCriterion("group_flag >=", value, "groupFlag");
            return (Criteria) this;
        }

        public Criteria andGroupFlagLessThan(String value) {
            addCriterion("group_flag <", value, "groupFlag");
            return (Criteria) this;
        }

        public Criteria andGroupFlagLessThanOrEqualTo(String value) {
            addCriterion("group_flag <=", value, "groupFlag");
            return (Criteria) this;
        }

        /**
         * The value is used verbatim and no % or _ wildcards are added, so callers must include
         * them themselves, e.g. "A%" for a prefix match. Only the String columns have Like
         * builders.
         */
        public Criteria andGroupFlagLike(String value) {
            addCriterion("group_flag like", value, "groupFlag");
            return (Criteria) this;
        }

        public Criteria andGroupFlagNotLike(String value) {
            addCriterion("group_flag not like", value, "groupFlag");
            return (Criteria) this;
        }

        public Criteria andGroupFlagIn(List<String> values) {
            addCriterion("group_flag in", values, "groupFlag");
            return (Criteria) this;
        }

        public Criteria andGroupFlagNotIn(List<String> values) {
            addCriterion("group_flag not in", values, "groupFlag");
            return (Criteria) this;
        }

        public Criteria andGroupFlagBetween(String value1, String value2) {
            addCriterion("group_flag between", value1, value2, "groupFlag");
            return (Criteria) this;
        }

        public Criteria andGroupFlagNotBetween(String value1, String value2) {
            addCriterion("group_flag not between", value1, value2, "groupFlag");
            return (Criteria) this;
        }

        public Criteria andPosDateIsNull() {
            addCriterion("pos_date is null");
            return (Criteria) this;
        }

        public Criteria andPosDateIsNotNull() {
            addCriterion("pos_date is not null");
            return (Criteria) this;
        }

        /**
         * pos_date operands are plain Strings; none of the pos_date builders parse or check a date
         * format before storing the operand.
         */
        public Criteria andPosDateEqualTo(String value) {
            addCriterion("pos_date =", value, "posDate");
            return (Criteria) this;
        }

        public Criteria andPosDateNotEqualTo(String value) {
            addCriterion("pos_date <>", value, "posDate");
            return (Criteria) this;
        }

        public Criteria andPosDateGreaterThan(String value) {
            addCriterion("pos_date >", value, "posDate");
            return (Criteria) this;
        }

        public Criteria andPosDateGreaterThanOrEqualTo(String value) {
            addCriterion("pos_date >=", value, "posDate");
            return (Criteria) this;
        }

        public Criteria andPosDateLessThan(String value) {
            addCriterion("pos_date <", value, "posDate");
            return (Criteria) this;
        }

        public Criteria andPosDateLessThanOrEqualTo(String value) {
            addCriterion("pos_date <=", value, "posDate");
            return (Criteria) this;
        }

        public Criteria andPosDateLike(String value) {
            addCriterion("pos_date like", value, "posDate");
            return (Criteria) this;
        }

        public Criteria andPosDateNotLike(String value) {
            addCriterion("pos_date not like", value, "posDate");
            return (Criteria) this;
        }

        public Criteria andPosDateIn(List<String> values) {
            addCriterion("pos_date in", values, "posDate");
            return (Criteria) this;
        }

        public Criteria andPosDateNotIn(List<String> values) {
            addCriterion("pos_date not in", values, "posDate");
            return (Criteria) this;
        }

        public Criteria andPosDateBetween(String value1, String value2) {
            addCriterion("pos_date between", value1, value2, "posDate");
            return (Criteria) this;
        }

        public Criteria andPosDateNotBetween(String value1, String value2) {
            addCriterion("pos_date not between", value1, value2, "posDate");
            return (Criteria) this;
        }

        public Criteria andPosNoIsNull() {
            addCriterion("pos_no is null");
            return (Criteria) this;
        }

        public Criteria andPosNoIsNotNull() {
            addCriterion("pos_no is not null");
            return (Criteria) this;
        }

        public Criteria andPosNoEqualTo(String value) {
            addCriterion("pos_no =", value, "posNo");
            return (Criteria) this;
        }

        public Criteria andPosNoNotEqualTo(String value) {
            addCriterion("pos_no <>", value, "posNo");
            return (Criteria) this;
        }

        public Criteria andPosNoGreaterThan(String value) {
            addCriterion("pos_no >", value, "posNo");
            return (Criteria) this;
        }

        public Criteria andPosNoGreaterThanOrEqualTo(String value) {
            addCriterion("pos_no >=", value, "posNo");
            return (Criteria) this;
        }

        public Criteria andPosNoLessThan(String value) {
            addCriterion("pos_no <", value, "posNo");
            return (Criteria) this;
        }

        public Criteria andPosNoLessThanOrEqualTo(String value) {
            addCriterion("pos_no <=", value, "posNo");
            return (Criteria) this;
        }

        public Criteria andPosNoLike(String value) {
            addCriterion("pos_no like", value, "posNo");
            return (Criteria) this;
        }

        public Criteria andPosNoNotLike(String value) {
            addCriterion("pos_no not like", value, "posNo");
            return (Criteria) this;
        }

        public Criteria andPosNoIn(List<String> values) {
            addCriterion("pos_no in", values, "posNo");
            return (Criteria) this;
        }

        public Criteria andPosNoNotIn(List<String> values) {
            addCriterion("pos_no not in", values, "posNo");
            return (Criteria) this;
        }

        public Criteria andPosNoBetween(String value1, String value2) {
            addCriterion("pos_no between", value1, value2, "posNo");
            return (Criteria) this;
        }

        public Criteria andPosNoNotBetween(String value1, String value2) {
            addCriterion("pos_no not between", value1, value2, "posNo");
            return (Criteria) this;
        }

        /**
         * Matching a null store_code is only possible through this builder, since
         * andStoreCodeEqualTo(null) throws instead of adding a condition.
         */
        public Criteria andStoreCodeIsNull() {
            addCriterion("store_code is null");
            return (Criteria) this;
        }

        public Criteria andStoreCodeIsNotNull() {
            addCriterion("store_code is not null");
            return (Criteria) this;
        }

        public Criteria andStoreCodeEqualTo(String value) {
            addCriterion("store_code =", value, "storeCode");
            return (Criteria) this;
        }

        public Criteria andStoreCodeNotEqualTo(String value) {
            addCriterion("store_code <>", value, "storeCode");
            return (Criteria) this;
        }

        public Criteria andStoreCodeGreaterThan(String value) {
            addCriterion("store_code >", value, "storeCode");
            return (Criteria) this;
        }

        public Criteria andStoreCodeGreaterThanOrEqualTo(String value) {
            addCriterion("store_code >=", value, "storeCode");
            return (Criteria) this;
        }

        public Criteria andStoreCodeLessThan(String value) {
            addCriterion("store_code <", value, "storeCode");
            return (Criteria) this;
        }

        public Criteria andStoreCodeLessThanOrEqualTo(String value) {
            addCriterion("store_code <=", value, "storeCode");
            return (Criteria) this;
        }

        public Criteria andStoreCodeLike(String value) {
            addCriterion("store_code like", value, "storeCode");
            return (Criteria) this;
        }

        public Criteria andStoreCodeNotLike(String value) {
            addCriterion("store_code not like", value, "storeCode");
            return (Criteria) this;
        }

        public Criteria andStoreCodeIn(List<String> values) {
            addCriterion("store_code in", values, "storeCode");
            return (Criteria) this;
        }

        public Criteria andStoreCodeNotIn(List<String> values) {
            addCriterion("store_code not in", values, "storeCode");
            return (Criteria) this;
        }

        /**
         * String bounds are stored as given; as with the other Between builders, a null on either
         * side throws before anything is added.
         */
        public Criteria andStoreCodeBetween(String value1, String value2) {
            addCriterion("store_code between", value1, value2, "storeCode");
            return (Criteria) this;
        }

        public Criteria andStoreCodeNotBetween(String value1, String value2) {
            addCriterion("store_code not between", value1, value2, "storeCode");
            return (Criteria) this;
        }
    }

    /**
     * Concrete group type returned by every builder; it adds nothing to GeneratedCriteria, and its
     * protected constructor means code outside the package and subclasses gets instances through
     * createCriteria() or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition: an SQL fragment, up to two operands and shape flags. Each constructor sets
     * exactly one of noValue, singleValue, listValue and betweenValue, so a reader can branch on
     * them.
     */
    public static class Criterion {
        private String condition;

        private Object value;

        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Always null for conditions added by the builders here, because addCriterion only calls
         * constructors without a typeHandler argument.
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
         * No-operand shape: value and secondValue stay null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * The instanceof List check picks the shape. For example, andStoreCodeIn(List.of("S1",
         * "S2")) yields listValue, while andStoreCodeEqualTo("S1") yields singleValue.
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

        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets only betweenValue, even if an operand happens to be a List; secondValue holds the
         * second bound.
         */
        protected Criterion(String condition, Object value, Object secondValue, String typeHandler) {
            super();
            this.condition = condition;
            this.value = value;
            this.secondValue = secondValue;
            this.typeHandler = typeHandler;
            this.betweenValue = true;
        }

        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
