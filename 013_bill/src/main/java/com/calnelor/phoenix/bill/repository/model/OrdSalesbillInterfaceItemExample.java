/*
 * Collects filter conditions, ordering, a distinct flag, a limit and an offset for a query over
 * rows with columns such as id, amount_with_tax, ext1 to ext20 and salesbill_no, but never builds
 * SQL text itself. A caller gets a Criteria from createCriteria() or or() and chains and-methods
 * on it. Each and-method checks its argument, wraps a column-and-operator fragment and its value
 * in a Criterion, appends that to the Criteria and returns the same Criteria. The example keeps
 * its Criteria groups in oredCriteria in the order they were added, and each group keeps its
 * Criterion entries in call order. All state lives in plain ArrayLists and fields with no
 * synchronization, so one thread should build and read an instance at a time.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrdSalesbillInterfaceItemExample {
    /**
     * Held as a raw string and returned unchanged by getOrderByClause. Nothing here parses or
     * checks it, so a value like "create_time desc, id" passes through exactly as written. clear()
     * resets it to null.
     */
    protected String orderByClause;

    /**
     * Starts false. Only setDistinct(true) turns it on, and clear() turns it back off.
     */
    protected boolean distinct;

    /**
     * Holds every Criteria group the example owns, in insertion order. createCriteria adds to it
     * only while it is empty, or() always adds, and clear() empties it. getOredCriteria hands out
     * this same list, so changes made through the getter change the example.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Null until setLimit is called. clear() leaves it alone, so an example reused after clear()
     * keeps its old limit unless the caller sets it again.
     */
    protected Integer limit;

    /**
     * Null until setOffset is called and, like limit, untouched by clear(). Limit and offset are
     * stored independently, and neither is checked for sign or against the other.
     */
    protected Integer offset;

    /**
     * Only the group list needs building up front; orderByClause, limit and offset stay null and
     * distinct stays false until a setter changes them.
     */
    public OrdSalesbillInterfaceItemExample() {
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
     * Returns the live list rather than a copy. A caller that removes, adds or reorders groups
     * through it changes what the example holds.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group as it is, even if it is empty or already present. Adding the same
     * Criteria twice stores two references to one object, so a later and-call on it appears in
     * both places.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always creates a fresh group and appends it, unlike createCriteria, so three or() calls on a
     * new example yield three groups. The returned Criteria is the stored one, so and-calls on it
     * take effect with no further step.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Stores the new group only when the list is empty. On a fresh example the first call returns
     * the stored group. A second call returns a group that is not stored, so conditions chained on
     * it are lost unless it is passed to or(Criteria). After clear() the list is empty again, and
     * the next call stores its group.
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single place where groups are made; createCriteria and or() both go through it. Every
     * and-method casts this to Criteria, and that cast relies on each group being built here as a
     * Criteria.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Resets the groups, the ordering and distinct so the instance can describe a new query; limit
     * and offset keep their values. Groups handed out earlier keep their own conditions but are no
     * longer part of the example.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Stores the Integer as given, null included; setting null returns the limit to its initial
     * unset state.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return limit;
    }

    /**
     * Stores the Integer as given, null included; setting null returns the offset to its initial
     * unset state.
     */
    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getOffset() {
        return offset;
    }

    /**
     * Keeps one group's conditions and supplies an and-method for each comparison on each column.
     * Every and-method routes through one of three addCriterion overloads, chosen by how many
     * values the comparison needs: none for null tests, one for single values and lists, two for
     * ranges. Each returns this cast to Criteria so calls can chain. For example,
     * createCriteria().andIdGreaterThan(10L).andStatusEqualTo(1) leaves two Criterion entries in
     * this group, in that order.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * This group's conditions in call order. A failed argument check throws before the add, so
         * the list never holds a half-built entry.
         */
        protected List<Criterion> criteria;

        /**
         * Only the condition list needs creating. Criteria's constructor reaches here through
         * super(), so every group starts empty.
         */
        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one Criterion has been added. A group made by or() and never filled
         * reports false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Both getters return the same live list; neither filters nor copies it, so callers see
         * entries added after the call.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for null tests, whose whole condition is fixed text. Every caller here passes a
         * literal, so the null check fires only if some other caller passes null. The entry is
         * flagged noValue.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Handles one value or one list. The property name only builds the exception text:
         * andIdEqualTo(null) throws "Value for id cannot be null". Only a null reference is
         * rejected, so an empty list passes and is stored as a list entry. The property is not
         * passed on, so the Criterion's typeHandler stays null.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both ends must be non-null, and either one missing throws before anything is stored. For
         * example, andAmountWithTaxBetween(null, x) throws "Between values for amountWithTax
         * cannot be null". The two values are kept in the order given and are not compared here,
         * so a reversed range is stored exactly as passed.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * Null tests on id need no value, so they go through the one-argument addCriterion and
         * cannot throw for these literal conditions. The stored entry carries only its condition
         * text.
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
         * Each single-value id method passes the Long unchanged with property name "id". So
         * andIdEqualTo(7L) stores condition "id =" with value 7, flagged singleValue.
         */
        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return (Criteria) this;
        }

        /**
         * Under SQL three-valued logic a row whose id is null satisfies neither "id = 7" nor "id
         * <> 7". A not-equal test alone therefore never returns null-id rows.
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
         * The list reference is stored, not copied, so adding to the caller's list after this call
         * changes the stored value too. andIdIn(Arrays.asList(1L, 2L)) stores condition "id in"
         * with that list and sets listValue because the value is a List.
         */
        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return (Criteria) this;
        }

        /**
         * Under standard SQL, a NOT IN list that contains a null element matches no rows. The
         * elements pass through unchecked, so a null inside the list reaches the condition as it
         * is.
         */
        public Criteria andIdNotIn(List<Long> values) {
            addCriterion("id not in", values, "id");
            return (Criteria) this;
        }

        /**
         * SQL BETWEEN includes both ends, so andIdBetween(10L, 20L) describes ids 10 through 20.
         * Passing (20L, 10L) is stored in that order, and as SQL such a range matches nothing.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Rows with id exactly 10 or 20 are excluded by andIdNotBetween(10L, 20L), since the
         * between range includes its ends. A null id satisfies neither form.
         */
        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * The amount_with_tax group works on BigDecimal. Its conditions use the underscored column
         * name, while exception messages use the property name "amountWithTax".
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
         * BigDecimal keeps exact decimal digits, so new BigDecimal("100.10") is passed as written.
         * Equality is decided wherever the condition is evaluated, not by BigDecimal.equals, since
         * nothing in this class compares values.
         */
        public Criteria andAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("amount_with_tax =", value, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("amount_with_tax <>", value, "amountWithTax");
            return (Criteria) this;
        }

        /**
         * Strictly greater: a row holding exactly the argument is left out. GreaterThanOrEqualTo
         * keeps it.
         */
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
         * A list of amounts is stored as one value object and flagged listValue. Its elements are
         * not checked, so a null element inside a non-null list goes through unchanged.
         */
        public Criteria andAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("amount_with_tax in", values, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("amount_with_tax not in", values, "amountWithTax");
            return (Criteria) this;
        }

        /**
         * andAmountWithTaxBetween(new BigDecimal("0"), new BigDecimal("500")) stores value 0 and
         * secondValue 500 with betweenValue set, and covers both 0 and 500 themselves.
         */
        public Criteria andAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_with_tax between", value1, value2, "amountWithTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_with_tax not between", value1, value2, "amountWithTax");
            return (Criteria) this;
        }

        /**
         * Mirrors the amount_with_tax group for amount_without_tax, with "amountWithoutTax" in
         * error texts. A condition on one of the two columns never touches the other.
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

        /**
         * Strictly greater: andAmountWithoutTaxGreaterThan(BigDecimal.ZERO) leaves out rows
         * holding exactly zero, while GreaterThanOrEqualTo with the same value keeps them.
         */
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

        /**
         * Combining this with GreaterThanOrEqualTo in one group gives a closed range built from
         * two entries, which has the same effect as one Between entry.
         */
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

        /**
         * Needs both bounds, and a null bound throws. For an open-ended range, use one of the
         * single-bound methods instead.
         */
        public Criteria andAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_without_tax between", value1, value2, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("amount_without_tax not between", value1, value2, "amountWithoutTax");
            return (Criteria) this;
        }

        /**
         * business_bill_type is a String column. Besides the comparisons shared with numeric
         * columns, its group has like and not-like methods; only String-typed columns get those in
         * this class.
         */
        public Criteria andBusinessBillTypeIsNull() {
            addCriterion("business_bill_type is null");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeIsNotNull() {
            addCriterion("business_bill_type is not null");
            return (Criteria) this;
        }

        /**
         * A null argument throws "Value for businessBillType cannot be null". To select rows with
         * no type, use andBusinessBillTypeIsNull instead.
         */
        public Criteria andBusinessBillTypeEqualTo(String value) {
            addCriterion("business_bill_type =", value, "businessBillType");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeNotEqualTo(String value) {
            addCriterion("business_bill_type <>", value, "businessBillType");
            return (Criteria) this;
        }

        /**
         * With a String argument, the ordering comes from whatever evaluates the condition, not
         * from Java's String.compareTo; nothing here compares text.
         */
        public Criteria andBusinessBillTypeGreaterThan(String value) {
            addCriterion("business_bill_type >", value, "businessBillType");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeGreaterThanOrEqualTo(String value) {
            addCriterion("business_bill_type >=", value, "businessBillType");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeLessThan(String value) {
            addCriterion("business_bill_type <", value, "businessBillType");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeLessThanOrEqualTo(String value) {
            addCriterion("business_bill_type <=", value, "businessBillType");
            return (Criteria) this;
        }

        /**
         * The pattern is passed exactly as given, with no wildcard added. So
         * andBusinessBillTypeLike("SALE") matches only that exact text, while "SALE%" matches
         * values starting with SALE.
         */
        public Criteria andBusinessBillTypeLike(String value) {
            addCriterion("business_bill_type like", value, "businessBillType");
            return (Criteria) this;
        }

        /**
         * NOT LIKE, like LIKE, leaves rows whose column is null out under SQL rules. Excluding a
         * pattern therefore does not bring null rows back in.
         */
        public Criteria andBusinessBillTypeNotLike(String value) {
            addCriterion("business_bill_type not like", value, "businessBillType");
            return (Criteria) this;
        }

        /**
         * Stores whatever List it receives. An empty list is accepted, because only a null list
         * throws.
         */
        public Criteria andBusinessBillTypeIn(List<String> values) {
            addCriterion("business_bill_type in", values, "businessBillType");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeNotIn(List<String> values) {
            addCriterion("business_bill_type not in", values, "businessBillType");
            return (Criteria) this;
        }

        /**
         * Text bounds are ordered as text when evaluated. The range from "A" to "C" includes "B2"
         * but not "C1", since "C1" sorts after "C".
         */
        public Criteria andBusinessBillTypeBetween(String value1, String value2) {
            addCriterion("business_bill_type between", value1, value2, "businessBillType");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeNotBetween(String value1, String value2) {
            addCriterion("business_bill_type not between", value1, value2, "businessBillType");
            return (Criteria) this;
        }

        /**
         * create_time takes java.util.Date values, each an instant with millisecond resolution.
         * The group has no like methods because the Java type is not String.
         */
        public Criteria andCreateTimeIsNull() {
            addCriterion("create_time is null");
            return (Criteria) this;
        }

        public Criteria andCreateTimeIsNotNull() {
            addCriterion("create_time is not null");
            return (Criteria) this;
        }

        /**
         * Exact equality on a timestamp matches only a stored value at the same instant, as
         * precisely as the column keeps it. To cover a whole day, pair GreaterThanOrEqualTo at its
         * midnight with LessThan at the next midnight; that does not depend on precision.
         */
        public Criteria andCreateTimeEqualTo(Date value) {
            addCriterion("create_time =", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotEqualTo(Date value) {
            addCriterion("create_time <>", value, "createTime");
            return (Criteria) this;
        }

        /**
         * Strictly after the given instant: a row stamped exactly at that instant is dropped.
         * GreaterThanOrEqualTo keeps it.
         */
        public Criteria andCreateTimeGreaterThan(Date value) {
            addCriterion("create_time >", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("create_time >=", value, "createTime");
            return (Criteria) this;
        }

        /**
         * Strictly before: paired with GreaterThanOrEqualTo, this forms a half-open window in
         * which consecutive windows share no instant.
         */
        public Criteria andCreateTimeLessThan(Date value) {
            addCriterion("create_time <", value, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            addCriterion("create_time <=", value, "createTime");
            return (Criteria) this;
        }

        /**
         * Only useful for a set of exact instants, since each Date in the list must match a stored
         * value to the instant.
         */
        public Criteria andCreateTimeIn(List<Date> values) {
            addCriterion("create_time in", values, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotIn(List<Date> values) {
            addCriterion("create_time not in", values, "createTime");
            return (Criteria) this;
        }

        /**
         * BETWEEN includes both ends, so a range from one midnight to the next also catches rows
         * stamped exactly at the second midnight. GreaterThanOrEqualTo plus LessThan avoids that
         * overlap.
         */
        public Criteria andCreateTimeBetween(Date value1, Date value2) {
            addCriterion("create_time between", value1, value2, "createTime");
            return (Criteria) this;
        }

        /**
         * Drops rows at either bound as well as those inside. Rows whose create_time is null are
         * kept by neither form.
         */
        public Criteria andCreateTimeNotBetween(Date value1, Date value2) {
            addCriterion("create_time not between", value1, value2, "createTime");
            return (Criteria) this;
        }

        /**
         * create_user holds a Long and reports "createUser" in messages. Its null tests need no
         * argument and cannot throw.
         */
        public Criteria andCreateUserIsNull() {
            addCriterion("create_user is null");
            return (Criteria) this;
        }

        public Criteria andCreateUserIsNotNull() {
            addCriterion("create_user is not null");
            return (Criteria) this;
        }

        /**
         * andCreateUserEqualTo(42L) stores "create_user =" with 42 as a single value.
         */
        public Criteria andCreateUserEqualTo(Long value) {
            addCriterion("create_user =", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserNotEqualTo(Long value) {
            addCriterion("create_user <>", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserGreaterThan(Long value) {
            addCriterion("create_user >", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserGreaterThanOrEqualTo(Long value) {
            addCriterion("create_user >=", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserLessThan(Long value) {
            addCriterion("create_user <", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserLessThanOrEqualTo(Long value) {
            addCriterion("create_user <=", value, "createUser");
            return (Criteria) this;
        }

        /**
         * Checks only the list reference, so andCreateUserIn(Collections.emptyList()) is accepted
         * and stored as a list entry with no elements.
         */
        public Criteria andCreateUserIn(List<Long> values) {
            addCriterion("create_user in", values, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserNotIn(List<Long> values) {
            addCriterion("create_user not in", values, "createUser");
            return (Criteria) this;
        }

        /**
         * Both Long bounds are stored boxed, in call order. andCreateUserBetween(100L, 199L) keeps
         * users 100 and 199 as well as those between.
         */
        public Criteria andCreateUserBetween(Long value1, Long value2) {
            addCriterion("create_user between", value1, value2, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserNotBetween(Long value1, Long value2) {
            addCriterion("create_user not between", value1, value2, "createUser");
            return (Criteria) this;
        }

        /**
         * customer_no is a String column with the full set of comparisons plus like and not-like.
         */
        public Criteria andCustomerNoIsNull() {
            addCriterion("customer_no is null");
            return (Criteria) this;
        }

        public Criteria andCustomerNoIsNotNull() {
            addCriterion("customer_no is not null");
            return (Criteria) this;
        }

        /**
         * "C001" and "c001" are distinct arguments here. Whether they match the same rows depends
         * on the collation used when the condition runs.
         */
        public Criteria andCustomerNoEqualTo(String value) {
            addCriterion("customer_no =", value, "customerNo");
            return (Criteria) this;
        }

        /**
         * Rows whose customer_no is null are not returned by a not-equal test under SQL rules. Add
         * an IsNull condition in another group to include them.
         */
        public Criteria andCustomerNoNotEqualTo(String value) {
            addCriterion("customer_no <>", value, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoGreaterThan(String value) {
            addCriterion("customer_no >", value, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoGreaterThanOrEqualTo(String value) {
            addCriterion("customer_no >=", value, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoLessThan(String value) {
            addCriterion("customer_no <", value, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoLessThanOrEqualTo(String value) {
            addCriterion("customer_no <=", value, "customerNo");
            return (Criteria) this;
        }

        /**
         * For a prefix search the caller supplies the wildcard, as in "C00%". Any % or _ already
         * in the customer number also acts as a wildcard, because the value is passed unchanged.
         */
        public Criteria andCustomerNoLike(String value) {
            addCriterion("customer_no like", value, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoNotLike(String value) {
            addCriterion("customer_no not like", value, "customerNo");
            return (Criteria) this;
        }

        /**
         * The list object itself becomes the value. Changing it after the call changes the stored
         * condition.
         */
        public Criteria andCustomerNoIn(List<String> values) {
            addCriterion("customer_no in", values, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoNotIn(List<String> values) {
            addCriterion("customer_no not in", values, "customerNo");
            return (Criteria) this;
        }

        /**
         * Text bounds: andCustomerNoBetween("C100", "C199") also admits "C1000", because it sorts
         * between the two as text.
         */
        public Criteria andCustomerNoBetween(String value1, String value2) {
            addCriterion("customer_no between", value1, value2, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoNotBetween(String value1, String value2) {
            addCriterion("customer_no not between", value1, value2, "customerNo");
            return (Criteria) this;
        }

        /**
         * deductions holds a BigDecimal. Its property name in messages is "deductions", the same
         * as the column.
         */
        public Criteria andDeductionsIsNull() {
            addCriterion("deductions is null");
            return (Criteria) this;
        }

        public Criteria andDeductionsIsNotNull() {
            addCriterion("deductions is not null");
            return (Criteria) this;
        }

        /**
         * new BigDecimal("0.00") and BigDecimal.ZERO differ in scale in Java, but this class
         * stores either one as given without normalizing it.
         */
        public Criteria andDeductionsEqualTo(BigDecimal value) {
            addCriterion("deductions =", value, "deductions");
            return (Criteria) this;
        }

        public Criteria andDeductionsNotEqualTo(BigDecimal value) {
            addCriterion("deductions <>", value, "deductions");
            return (Criteria) this;
        }

        public Criteria andDeductionsGreaterThan(BigDecimal value) {
            addCriterion("deductions >", value, "deductions");
            return (Criteria) this;
        }

        public Criteria andDeductionsGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("deductions >=", value, "deductions");
            return (Criteria) this;
        }

        /**
         * Strictly less: LessThan(BigDecimal.ZERO) selects negative deductions only, leaving out
         * rows at zero and rows that are null.
         */
        public Criteria andDeductionsLessThan(BigDecimal value) {
            addCriterion("deductions <", value, "deductions");
            return (Criteria) this;
        }

        public Criteria andDeductionsLessThanOrEqualTo(BigDecimal value) {
            addCriterion("deductions <=", value, "deductions");
            return (Criteria) this;
        }

        public Criteria andDeductionsIn(List<BigDecimal> values) {
            addCriterion("deductions in", values, "deductions");
            return (Criteria) this;
        }

        public Criteria andDeductionsNotIn(List<BigDecimal> values) {
            addCriterion("deductions not in", values, "deductions");
            return (Criteria) this;
        }

        /**
         * andDeductionsBetween(new BigDecimal("1"), new BigDecimal("10")) stores value 1 and
         * secondValue 10, and also keeps rows equal to 1 or 10.
         */
        public Criteria andDeductionsBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("deductions between", value1, value2, "deductions");
            return (Criteria) this;
        }

        /**
         * Rows at exactly either bound are dropped by the not-between form, since BETWEEN includes
         * both ends.
         */
        public Criteria andDeductionsNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("deductions not between", value1, value2, "deductions");
            return (Criteria) this;
        }

        /**
         * The ext groups, ext1 through ext20, all take String values and share the same fourteen
         * methods. They sit in string order of their names, so ext10 to ext19 come between ext1
         * and ext2.
         */
        public Criteria andExt1IsNull() {
            addCriterion("ext1 is null");
            return (Criteria) this;
        }

        public Criteria andExt1IsNotNull() {
            addCriterion("ext1 is not null");
            return (Criteria) this;
        }

        /**
         * Null is rejected with "Value for ext1 cannot be null". To test for a missing value, use
         * andExt1IsNull instead.
         */
        public Criteria andExt1EqualTo(String value) {
            addCriterion("ext1 =", value, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1NotEqualTo(String value) {
            addCriterion("ext1 <>", value, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1GreaterThan(String value) {
            addCriterion("ext1 >", value, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1GreaterThanOrEqualTo(String value) {
            addCriterion("ext1 >=", value, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1LessThan(String value) {
            addCriterion("ext1 <", value, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1LessThanOrEqualTo(String value) {
            addCriterion("ext1 <=", value, "ext1");
            return (Criteria) this;
        }

        /**
         * The pattern is passed as-is, so "%abc%" matches ext1 values containing abc anywhere, and
         * "abc" with no wildcard behaves like equality.
         */
        public Criteria andExt1Like(String value) {
            addCriterion("ext1 like", value, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1NotLike(String value) {
            addCriterion("ext1 not like", value, "ext1");
            return (Criteria) this;
        }

        /**
         * andExt1In(Arrays.asList("a", "b")) stores one Criterion with the whole list as its
         * value, not two separate conditions.
         */
        public Criteria andExt1In(List<String> values) {
            addCriterion("ext1 in", values, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1NotIn(List<String> values) {
            addCriterion("ext1 not in", values, "ext1");
            return (Criteria) this;
        }

        /**
         * Since ext1 holds text, a range from "1" to "9" also admits "10" under ordinary text
         * ordering. Numbers kept as text do not range numerically.
         */
        public Criteria andExt1Between(String value1, String value2) {
            addCriterion("ext1 between", value1, value2, "ext1");
            return (Criteria) this;
        }

        public Criteria andExt1NotBetween(String value1, String value2) {
            addCriterion("ext1 not between", value1, value2, "ext1");
            return (Criteria) this;
        }

        /**
         * Same shape as the ext1 group, for ext10. Error texts name the property "ext10".
         */
        public Criteria andExt10IsNull() {
            addCriterion("ext10 is null");
            return (Criteria) this;
        }

        public Criteria andExt10IsNotNull() {
            addCriterion("ext10 is not null");
            return (Criteria) this;
        }

        public Criteria andExt10EqualTo(String value) {
            addCriterion("ext10 =", value, "ext10");
            return (Criteria) this;
        }

        public Criteria andExt10NotEqualTo(String value) {
            addCriterion("ext10 <>", value, "ext10");
            return (Criteria) this;
        }

        /**
         * Strictly greater as text: with "b" as the argument, "ba" qualifies but "b" itself does
         * not.
         */
        public Criteria andExt10GreaterThan(String value) {
            addCriterion("ext10 >", value, "ext10");
            return (Criteria) this;
        }

        public Criteria andExt10GreaterThanOrEqualTo(String value) {
            addCriterion("ext10 >=", value, "ext10");
            return (Criteria) this;
        }

        public Criteria andExt10LessThan(String value) {
            addCriterion("ext10 <", value, "ext10");
            return (Criteria) this;
        }

        public Criteria andExt10LessThanOrEqualTo(String value) {
            addCriterion("ext10 <=", value, "ext10");
            return (Criteria) this;
        }

        /**
         * The underscore in a LIKE pattern stands for one character, so "A_1" matches "AB1" and
         * "AC1". Because the value is not escaped here, a literal underscore in the search text
         * also acts as a wildcard.
         */
        public Criteria andExt10Like(String value) {
            addCriterion("ext10 like", value, "ext10");
            return (Criteria) this;
        }

        public Criteria andExt10NotLike(String value) {
            addCriterion("ext10 not like", value, "ext10");
            return (Criteria) this;
        }

        public Criteria andExt10In(List<String> values) {
            addCriterion("ext10 in", values, "ext10");
            return (Criteria) this;
        }

        public Criteria andExt10NotIn(List<String> values) {
            addCriterion("ext10 not in", values, "ext10");
            return (Criteria) this;
        }

        public Criteria andExt10Between(String value1, String value2) {
            addCriterion("ext10 between", value1, value2, "ext10");
            return (Criteria) this;
        }

        public Criteria andExt10NotBetween(String value1, String value2) {
            addCriterion("ext10 not between", value1, value2, "ext10");
            return (Criteria) this;
        }

        /**
         * For ext11, the null tests are the only methods that cannot throw; every other ext11
         * method rejects a null argument.
         */
        public Criteria andExt11IsNull() {
            addCriterion("ext11 is null");
            return (Criteria) this;
        }

        public Criteria andExt11IsNotNull() {
            addCriterion("ext11 is not null");
            return (Criteria) this;
        }

        public Criteria andExt11EqualTo(String value) {
            addCriterion("ext11 =", value, "ext11");
            return (Criteria) this;
        }

        /**
         * A not-equal test and IsNotNull overlap: under SQL rules "ext11 <> 'x'" already excludes
         * null rows, so adding IsNotNull to the same group changes nothing.
         */
        public Criteria andExt11NotEqualTo(String value) {
            addCriterion("ext11 <>", value, "ext11");
            return (Criteria) this;
        }

        public Criteria andExt11GreaterThan(String value) {
            addCriterion("ext11 >", value, "ext11");
            return (Criteria) this;
        }

        public Criteria andExt11GreaterThanOrEqualTo(String value) {
            addCriterion("ext11 >=", value, "ext11");
            return (Criteria) this;
        }

        /**
         * Strictly less as text: "abc" is less than "abd", and also less than "abcd".
         */
        public Criteria andExt11LessThan(String value) {
            addCriterion("ext11 <", value, "ext11");
            return (Criteria) this;
        }

        public Criteria andExt11LessThanOrEqualTo(String value) {
            addCriterion("ext11 <=", value, "ext11");
            return (Criteria) this;
        }

        public Criteria andExt11Like(String value) {
            addCriterion("ext11 like", value, "ext11");
            return (Criteria) this;
        }

        public Criteria andExt11NotLike(String value) {
            addCriterion("ext11 not like", value, "ext11");
            return (Criteria) this;
        }

        public Criteria andExt11In(List<String> values) {
            addCriterion("ext11 in", values, "ext11");
            return (Criteria) this;
        }

        public Criteria andExt11NotIn(List<String> values) {
            addCriterion("ext11 not in", values, "ext11");
            return (Criteria) this;
        }

        public Criteria andExt11Between(String value1, String value2) {
            addCriterion("ext11 between", value1, value2, "ext11");
            return (Criteria) this;
        }

        public Criteria andExt11NotBetween(String value1, String value2) {
            addCriterion("ext11 not between", value1, value2, "ext11");
            return (Criteria) this;
        }

        /**
         * ext12 conditions can be stacked in one group.
         * andExt12GreaterThanOrEqualTo("a").andExt12LessThan("m") adds two entries that together
         * bound the column.
         */
        public Criteria andExt12IsNull() {
            addCriterion("ext12 is null");
            return (Criteria) this;
        }

        public Criteria andExt12IsNotNull() {
            addCriterion("ext12 is not null");
            return (Criteria) this;
        }

        /**
         * Calling EqualTo twice, for example with "x" and then "y", stores two entries; nothing
         * here merges or deduplicates conditions on the same column.
         */
        public Criteria andExt12EqualTo(String value) {
            addCriterion("ext12 =", value, "ext12");
            return (Criteria) this;
        }

        public Criteria andExt12NotEqualTo(String value) {
            addCriterion("ext12 <>", value, "ext12");
            return (Criteria) this;
        }

        public Criteria andExt12GreaterThan(String value) {
            addCriterion("ext12 >", value, "ext12");
            return (Criteria) this;
        }

        public Criteria andExt12GreaterThanOrEqualTo(String value) {
            addCriterion("ext12 >=", value, "ext12");
            return (Criteria) this;
        }

        public Criteria andExt12LessThan(String value) {
            addCriterion("ext12 <", value, "ext12");
            return (Criteria) this;
        }

        public Criteria andExt12LessThanOrEqualTo(String value) {
            addCriterion("ext12 <=", value, "ext12");
            return (Criteria) this;
        }

        public Criteria andExt12Like(String value) {
            addCriterion("ext12 like", value, "ext12");
            return (Criteria) this;
        }

        public Criteria andExt12NotLike(String value) {
            addCriterion("ext12 not like", value, "ext12");
            return (Criteria) this;
        }

        /**
         * A single-element list such as Arrays.asList("x") stores a list entry, not a single
         * value, even though its effect matches EqualTo("x").
         */
        public Criteria andExt12In(List<String> values) {
            addCriterion("ext12 in", values, "ext12");
            return (Criteria) this;
        }

        public Criteria andExt12NotIn(List<String> values) {
            addCriterion("ext12 not in", values, "ext12");
            return (Criteria) this;
        }

        public Criteria andExt12Between(String value1, String value2) {
            addCriterion("ext12 between", value1, value2, "ext12");
            return (Criteria) this;
        }

        public Criteria andExt12NotBetween(String value1, String value2) {
            addCriterion("ext12 not between", value1, value2, "ext12");
            return (Criteria) this;
        }

        /**
         * The ext13 group follows the same layout; each condition string starts with "ext13"
         * followed by its operator, and the argument is never spliced into that text.
         */
        public Criteria andExt13IsNull() {
            addCriterion("ext13 is null");
            return (Criteria) this;
        }

        public Criteria andExt13IsNotNull() {
            addCriterion("ext13 is not null");
            return (Criteria) this;
        }

        public Criteria andExt13EqualTo(String value) {
            addCriterion("ext13 =", value, "ext13");
            return (Criteria) this;
        }

        /**
         * Passing a null value throws a RuntimeException, which is unchecked, so callers are not
         * forced to catch it. The group is left unchanged.
         */
        public Criteria andExt13NotEqualTo(String value) {
            addCriterion("ext13 <>", value, "ext13");
            return (Criteria) this;
        }

        public Criteria andExt13GreaterThan(String value) {
            addCriterion("ext13 >", value, "ext13");
            return (Criteria) this;
        }

        public Criteria andExt13GreaterThanOrEqualTo(String value) {
            addCriterion("ext13 >=", value, "ext13");
            return (Criteria) this;
        }

        public Criteria andExt13LessThan(String value) {
            addCriterion("ext13 <", value, "ext13");
            return (Criteria) this;
        }

        public Criteria andExt13LessThanOrEqualTo(String value) {
            addCriterion("ext13 <=", value, "ext13");
            return (Criteria) this;
        }

        /**
         * Like the other like methods, the pattern reaches the stored Criterion as an ordinary
         * single value and is flagged singleValue, not given a flag of its own.
         */
        public Criteria andExt13Like(String value) {
            addCriterion("ext13 like", value, "ext13");
            return (Criteria) this;
        }

        public Criteria andExt13NotLike(String value) {
            addCriterion("ext13 not like", value, "ext13");
            return (Criteria) this;
        }

        public Criteria andExt13In(List<String> values) {
            addCriterion("ext13 in", values, "ext13");
            return (Criteria) this;
        }

        public Criteria andExt13NotIn(List<String> values) {
            addCriterion("ext13 not in", values, "ext13");
            return (Criteria) this;
        }

        public Criteria andExt13Between(String value1, String value2) {
            addCriterion("ext13 between", value1, value2, "ext13");
            return (Criteria) this;
        }

        public Criteria andExt13NotBetween(String value1, String value2) {
            addCriterion("ext13 not between", value1, value2, "ext13");
            return (Criteria) this;
        }

        /**
         * ext14 group. Null tests store entries flagged noValue, and their getValue and
         * getSecondValue both return null.
         */
        public Criteria andExt14IsNull() {
            addCriterion("ext14 is null");
            return (Criteria) this;
        }

        public Criteria andExt14IsNotNull() {
            addCriterion("ext14 is not null");
            return (Criteria) this;
        }

        public Criteria andExt14EqualTo(String value) {
            addCriterion("ext14 =", value, "ext14");
            return (Criteria) this;
        }

        public Criteria andExt14NotEqualTo(String value) {
            addCriterion("ext14 <>", value, "ext14");
            return (Criteria) this;
        }

        /**
         * Uses the strict operator ">", so equal text is excluded; GreaterThanOrEqualTo stores
         * ">=" instead.
         */
        public Criteria andExt14GreaterThan(String value) {
            addCriterion("ext14 >", value, "ext14");
            return (Criteria) this;
        }

        public Criteria andExt14GreaterThanOrEqualTo(String value) {
            addCriterion("ext14 >=", value, "ext14");
            return (Criteria) this;
        }

        public Criteria andExt14LessThan(String value) {
            addCriterion("ext14 <", value, "ext14");
            return (Criteria) this;
        }

        public Criteria andExt14LessThanOrEqualTo(String value) {
            addCriterion("ext14 <=", value, "ext14");
            return (Criteria) this;
        }

        public Criteria andExt14Like(String value) {
            addCriterion("ext14 like", value, "ext14");
            return (Criteria) this;
        }

        public Criteria andExt14NotLike(String value) {
            addCriterion("ext14 not like", value, "ext14");
            return (Criteria) this;
        }

        public Criteria andExt14In(List<String> values) {
            addCriterion("ext14 in", values, "ext14");
            return (Criteria) this;
        }

        /**
         * Under standard SQL, a NOT IN list containing a null element matches no rows, so callers
         * should leave nulls out of this list.
         */
        public Criteria andExt14NotIn(List<String> values) {
            addCriterion("ext14 not in", values, "ext14");
            return (Criteria) this;
        }

        public Criteria andExt14Between(String value1, String value2) {
            addCriterion("ext14 between", value1, value2, "ext14");
            return (Criteria) this;
        }

        public Criteria andExt14NotBetween(String value1, String value2) {
            addCriterion("ext14 not between", value1, value2, "ext14");
            return (Criteria) this;
        }

        /**
         * ext15 group, with "ext15" as the property name in its error texts.
         */
        public Criteria andExt15IsNull() {
            addCriterion("ext15 is null");
            return (Criteria) this;
        }

        public Criteria andExt15IsNotNull() {
            addCriterion("ext15 is not null");
            return (Criteria) this;
        }

        /**
         * Returns the same Criteria it was called on, so
         * andExt15EqualTo("a").andExt15NotLike("%b") keeps both entries in one group.
         */
        public Criteria andExt15EqualTo(String value) {
            addCriterion("ext15 =", value, "ext15");
            return (Criteria) this;
        }

        public Criteria andExt15NotEqualTo(String value) {
            addCriterion("ext15 <>", value, "ext15");
            return (Criteria) this;
        }

        public Criteria andExt15GreaterThan(String value) {
            addCriterion("ext15 >", value, "ext15");
            return (Criteria) this;
        }

        public Criteria andExt15GreaterThanOrEqualTo(String value) {
            addCriterion("ext15 >=", value, "ext15");
            return (Criteria) this;
        }

        public Criteria andExt15LessThan(String value) {
            addCriterion("ext15 <", value, "ext15");
            return (Criteria) this;
        }

        public Criteria andExt15LessThanOrEqualTo(String value) {
            addCriterion("ext15 <=", value, "ext15");
            return (Criteria) this;
        }

        public Criteria andExt15Like(String value) {
            addCriterion("ext15 like", value, "ext15");
            return (Criteria) this;
        }

        public Criteria andExt15NotLike(String value) {
            addCriterion("ext15 not like", value, "ext15");
            return (Criteria) this;
        }

        public Criteria andExt15In(List<String> values) {
            addCriterion("ext15 in", values, "ext15");
            return (Criteria) this;
        }

        public Criteria andExt15NotIn(List<String> values) {
            addCriterion("ext15 not in", values, "ext15");
            return (Criteria) this;
        }

        /**
         * andExt15Between("a", "c") keeps "a", "b" and "c" itself, but also "bzz", since every
         * text that sorts between the bounds qualifies.
         */
        public Criteria andExt15Between(String value1, String value2) {
            addCriterion("ext15 between", value1, value2, "ext15");
            return (Criteria) this;
        }

        public Criteria andExt15NotBetween(String value1, String value2) {
            addCriterion("ext15 not between", value1, value2, "ext15");
            return (Criteria) this;
        }

        /**
         * ext16 group. The And in each method name reflects that every call adds to this one group
         * rather than starting a new one.
         */
        public Criteria andExt16IsNull() {
            addCriterion("ext16 is null");
            return (Criteria) this;
        }

        public Criteria andExt16IsNotNull() {
            addCriterion("ext16 is not null");
            return (Criteria) this;
        }

        public Criteria andExt16EqualTo(String value) {
            addCriterion("ext16 =", value, "ext16");
            return (Criteria) this;
        }

        public Criteria andExt16NotEqualTo(String value) {
            addCriterion("ext16 <>", value, "ext16");
            return (Criteria) this;
        }

        public Criteria andExt16GreaterThan(String value) {
            addCriterion("ext16 >", value, "ext16");
            return (Criteria) this;
        }

        /**
         * Inclusive lower bound as text: "m" and everything that sorts after it qualify, including
         * "m" itself.
         */
        public Criteria andExt16GreaterThanOrEqualTo(String value) {
            addCriterion("ext16 >=", value, "ext16");
            return (Criteria) this;
        }

        public Criteria andExt16LessThan(String value) {
            addCriterion("ext16 <", value, "ext16");
            return (Criteria) this;
        }

        public Criteria andExt16LessThanOrEqualTo(String value) {
            addCriterion("ext16 <=", value, "ext16");
            return (Criteria) this;
        }

        public Criteria andExt16Like(String value) {
            addCriterion("ext16 like", value, "ext16");
            return (Criteria) this;
        }

        /**
         * NOT LIKE with "%x%" drops every ext16 value containing x. Rows where ext16 is null are
         * dropped too, since NOT LIKE does not match null.
         */
        public Criteria andExt16NotLike(String value) {
            addCriterion("ext16 not like", value, "ext16");
            return (Criteria) this;
        }

        public Criteria andExt16In(List<String> values) {
            addCriterion("ext16 in", values, "ext16");
            return (Criteria) this;
        }

        public Criteria andExt16NotIn(List<String> values) {
            addCriterion("ext16 not in", values, "ext16");
            return (Criteria) this;
        }

        public Criteria andExt16Between(String value1, String value2) {
            addCriterion("ext16 between", value1, value2, "ext16");
            return (Criteria) this;
        }

        public Criteria andExt16NotBetween(String value1, String value2) {
            addCriterion("ext16 not between", value1, value2, "ext16");
            return (Criteria) this;
        }

        /**
         * ext17 group. Its condition strings and error texts both use "ext17" unchanged, since the
         * column and property names coincide.
         */
        public Criteria andExt17IsNull() {
            addCriterion("ext17 is null");
            return (Criteria) this;
        }

        public Criteria andExt17IsNotNull() {
            addCriterion("ext17 is not null");
            return (Criteria) this;
        }

        /**
         * A failed null check throws before criteria.add, so a chain such as
         * andExt17EqualTo(null).andExt17Like("a%") stops at the first call and the like entry is
         * never added.
         */
        public Criteria andExt17EqualTo(String value) {
            addCriterion("ext17 =", value, "ext17");
            return (Criteria) this;
        }

        public Criteria andExt17NotEqualTo(String value) {
            addCriterion("ext17 <>", value, "ext17");
            return (Criteria) this;
        }

        public Criteria andExt17GreaterThan(String value) {
            addCriterion("ext17 >", value, "ext17");
            return (Criteria) this;
        }

        public Criteria andExt17GreaterThanOrEqualTo(String value) {
            addCriterion("ext17 >=", value, "ext17");
            return (Criteria) this;
        }

        public Criteria andExt17LessThan(String value) {
            addCriterion("ext17 <", value, "ext17");
            return (Criteria) this;
        }

        public Criteria andExt17LessThanOrEqualTo(String value) {
            addCriterion("ext17 <=", value, "ext17");
            return (Criteria) this;
        }

        public Criteria andExt17Like(String value) {
            addCriterion("ext17 like", value, "ext17");
            return (Criteria) this;
        }

        public Criteria andExt17NotLike(String value) {
            addCriterion("ext17 not like", value, "ext17");
            return (Criteria) this;
        }

        /**
         * The values list is stored by reference; a caller reusing one list for several In calls
         * shares that object across the entries.
         */
        public Criteria andExt17In(List<String> values) {
            addCriterion("ext17 in", values, "ext17");
            return (Criteria) this;
        }

        public Criteria andExt17NotIn(List<String> values) {
            addCriterion("ext17 not in", values, "ext17");
            return (Criteria) this;
        }

        public Criteria andExt17Between(String value1, String value2) {
            addCriterion("ext17 between", value1, value2, "ext17");
            return (Criteria) this;
        }

        public Criteria andExt17NotBetween(String value1, String value2) {
            addCriterion("ext17 not between", value1, value2, "ext17");
            return (Criteria) this;
        }

        /**
         * ext18 group; same fourteen methods as the other ext groups.
         */
        public Criteria andExt18IsNull() {
            addCriterion("ext18 is null");
            return (Criteria) this;
        }

        public Criteria andExt18IsNotNull() {
            addCriterion("ext18 is not null");
            return (Criteria) this;
        }

        public Criteria andExt18EqualTo(String value) {
            addCriterion("ext18 =", value, "ext18");
            return (Criteria) this;
        }

        public Criteria andExt18NotEqualTo(String value) {
            addCriterion("ext18 <>", value, "ext18");
            return (Criteria) this;
        }

        public Criteria andExt18GreaterThan(String value) {
            addCriterion("ext18 >", value, "ext18");
            return (Criteria) this;
        }

        /**
         * With GreaterThanOrEqualTo("2") as text, "2", "20" and "3" qualify while "10" does not,
         * because text compares character by character.
         */
        public Criteria andExt18GreaterThanOrEqualTo(String value) {
            addCriterion("ext18 >=", value, "ext18");
            return (Criteria) this;
        }

        public Criteria andExt18LessThan(String value) {
            addCriterion("ext18 <", value, "ext18");
            return (Criteria) this;
        }

        public Criteria andExt18LessThanOrEqualTo(String value) {
            addCriterion("ext18 <=", value, "ext18");
            return (Criteria) this;
        }

        public Criteria andExt18Like(String value) {
            addCriterion("ext18 like", value, "ext18");
            return (Criteria) this;
        }

        public Criteria andExt18NotLike(String value) {
            addCriterion("ext18 not like", value, "ext18");
            return (Criteria) this;
        }

        public Criteria andExt18In(List<String> values) {
            addCriterion("ext18 in", values, "ext18");
            return (Criteria) this;
        }

        public Criteria andExt18NotIn(List<String> values) {
            addCriterion("ext18 not in", values, "ext18");
            return (Criteria) this;
        }

        /**
         * Range bounds are stored as value and secondValue in call order. Swapping them gives a
         * range that, as SQL, matches nothing.
         */
        public Criteria andExt18Between(String value1, String value2) {
            addCriterion("ext18 between", value1, value2, "ext18");
            return (Criteria) this;
        }

        public Criteria andExt18NotBetween(String value1, String value2) {
            addCriterion("ext18 not between", value1, value2, "ext18");
            return (Criteria) this;
        }

        /**
         * ext19 group, last of the two-digit ext columns before ext2 in this ordering.
         */
        public Criteria andExt19IsNull() {
            addCriterion("ext19 is null");
            return (Criteria) this;
        }

        public Criteria andExt19IsNotNull() {
            addCriterion("ext19 is not null");
            return (Criteria) this;
        }

        public Criteria andExt19EqualTo(String value) {
            addCriterion("ext19 =", value, "ext19");
            return (Criteria) this;
        }

        public Criteria andExt19NotEqualTo(String value) {
            addCriterion("ext19 <>", value, "ext19");
            return (Criteria) this;
        }

        public Criteria andExt19GreaterThan(String value) {
            addCriterion("ext19 >", value, "ext19");
            return (Criteria) this;
        }

        public Criteria andExt19GreaterThanOrEqualTo(String value) {
            addCriterion("ext19 >=", value, "ext19");
            return (Criteria) this;
        }

        public Criteria andExt19LessThan(String value) {
            addCriterion("ext19 <", value, "ext19");
            return (Criteria) this;
        }

        public Criteria andExt19LessThanOrEqualTo(String value) {
            addCriterion("ext19 <=", value, "ext19");
            return (Criteria) this;
        }

        public Criteria andExt19Like(String value) {
            addCriterion("ext19 like", value, "ext19");
            return (Criteria) this;
        }

        /**
         * A pattern with no wildcards makes NOT LIKE behave like not-equal for that exact text.
         */
        public Criteria andExt19NotLike(String value) {
            addCriterion("ext19 not like", value, "ext19");
            return (Criteria) this;
        }

        public Criteria andExt19In(List<String> values) {
            addCriterion("ext19 in", values, "ext19");
            return (Criteria) this;
        }

        /**
         * An empty list is accepted, because only null is rejected; the stored entry then carries
         * a list with no elements.
         */
        public Criteria andExt19NotIn(List<String> values) {
            addCriterion("ext19 not in", values, "ext19");
            return (Criteria) this;
        }

        public Criteria andExt19Between(String value1, String value2) {
            addCriterion("ext19 between", value1, value2, "ext19");
            return (Criteria) this;
        }

        public Criteria andExt19NotBetween(String value1, String value2) {
            addCriterion("ext19 not between", value1, value2, "ext19");
            return (Criteria) this;
        }

        /**
         * ext2 group. It follows ext19 here because the groups are ordered by name as text.
         */
        public Criteria andExt2IsNull() {
            addCriterion("ext2 is null");
            return (Criteria) this;
        }

        public Criteria andExt2IsNotNull() {
            addCriterion("ext2 is not null");
            return (Criteria) this;
        }

        public Criteria andExt2EqualTo(String value) {
            addCriterion("ext2 =", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2NotEqualTo(String value) {
            addCriterion("ext2 <>", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2GreaterThan(String value) {
            addCriterion("ext2 >", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2GreaterThanOrEqualTo(String value) {
            addCriterion("ext2 >=", value, "ext2");
            return (Criteria) this;
        }

        /**
         * Strictly less: LessThan("b") keeps "a" and "ab" but not "b".
         */
        public Criteria andExt2LessThan(String value) {
            addCriterion("ext2 <", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2LessThanOrEqualTo(String value) {
            addCriterion("ext2 <=", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2Like(String value) {
            addCriterion("ext2 like", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2NotLike(String value) {
            addCriterion("ext2 not like", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2In(List<String> values) {
            addCriterion("ext2 in", values, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2NotIn(List<String> values) {
            addCriterion("ext2 not in", values, "ext2");
            return (Criteria) this;
        }

        /**
         * Needs two non-null Strings; a null in either place throws "Between values for ext2
         * cannot be null".
         */
        public Criteria andExt2Between(String value1, String value2) {
            addCriterion("ext2 between", value1, value2, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2NotBetween(String value1, String value2) {
            addCriterion("ext2 not between", value1, value2, "ext2");
            return (Criteria) this;
        }

        /**
         * ext20 group, the highest-numbered ext column.
         */
        public Criteria andExt20IsNull() {
            addCriterion("ext20 is null");
            return (Criteria) this;
        }

        public Criteria andExt20IsNotNull() {
            addCriterion("ext20 is not null");
            return (Criteria) this;
        }

        /**
         * Single values go through the two-value Criterion constructor, which sets singleValue
         * because a String is not a List.
         */
        public Criteria andExt20EqualTo(String value) {
            addCriterion("ext20 =", value, "ext20");
            return (Criteria) this;
        }

        public Criteria andExt20NotEqualTo(String value) {
            addCriterion("ext20 <>", value, "ext20");
            return (Criteria) this;
        }

        public Criteria andExt20GreaterThan(String value) {
            addCriterion("ext20 >", value, "ext20");
            return (Criteria) this;
        }

        public Criteria andExt20GreaterThanOrEqualTo(String value) {
            addCriterion("ext20 >=", value, "ext20");
            return (Criteria) this;
        }

        public Criteria andExt20LessThan(String value) {
            addCriterion("ext20 <", value, "ext20");
            return (Criteria) this;
        }

        public Criteria andExt20LessThanOrEqualTo(String value) {
            addCriterion("ext20 <=", value, "ext20");
            return (Criteria) this;
        }

        public Criteria andExt20Like(String value) {
            addCriterion("ext20 like", value, "ext20");
            return (Criteria) this;
        }

        public Criteria andExt20NotLike(String value) {
            addCriterion("ext20 not like", value, "ext20");
            return (Criteria) this;
        }

        public Criteria andExt20In(List<String> values) {
            addCriterion("ext20 in", values, "ext20");
            return (Criteria) this;
        }

        /**
         * The negated list form stores the same shape of entry as the In form, with "not in" in
         * the condition text; the listValue flag is set for both.
         */
        public Criteria andExt20NotIn(List<String> values) {
            addCriterion("ext20 not in", values, "ext20");
            return (Criteria) this;
        }

        public Criteria andExt20Between(String value1, String value2) {
            addCriterion("ext20 between", value1, value2, "ext20");
            return (Criteria) this;
        }

        public Criteria andExt20NotBetween(String value1, String value2) {
            addCriterion("ext20 not between", value1, value2, "ext20");
            return (Criteria) this;
        }

        /**
         * ext3 group; its methods behave like the ext1 methods with "ext3" substituted in
         * conditions and messages.
         */
        public Criteria andExt3IsNull() {
            addCriterion("ext3 is null");
            return (Criteria) this;
        }

        public Criteria andExt3IsNotNull() {
            addCriterion("ext3 is not null");
            return (Criteria) this;
        }

        public Criteria andExt3EqualTo(String value) {
            addCriterion("ext3 =", value, "ext3");
            return (Criteria) this;
        }

        /**
         * Under SQL rules a null ext3 is neither equal nor unequal to any value, so this test
         * leaves those rows out.
         */
        public Criteria andExt3NotEqualTo(String value) {
            addCriterion("ext3 <>", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3GreaterThan(String value) {
            addCriterion("ext3 >", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3GreaterThanOrEqualTo(String value) {
            addCriterion("ext3 >=", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3LessThan(String value) {
            addCriterion("ext3 <", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3LessThanOrEqualTo(String value) {
            addCriterion("ext3 <=", value, "ext3");
            return (Criteria) this;
        }

        /**
         * "%" alone as the pattern matches every non-null ext3 value, which is the same set as
         * andExt3IsNotNull.
         */
        public Criteria andExt3Like(String value) {
            addCriterion("ext3 like", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3NotLike(String value) {
            addCriterion("ext3 not like", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3In(List<String> values) {
            addCriterion("ext3 in", values, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3NotIn(List<String> values) {
            addCriterion("ext3 not in", values, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3Between(String value1, String value2) {
            addCriterion("ext3 between", value1, value2, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3NotBetween(String value1, String value2) {
            addCriterion("ext3 not between", value1, value2, "ext3");
            return (Criteria) this;
        }

        /**
         * ext4 group, again with the full String method set.
         */
        public Criteria andExt4IsNull() {
            addCriterion("ext4 is null");
            return (Criteria) this;
        }

        public Criteria andExt4IsNotNull() {
            addCriterion("ext4 is not null");
            return (Criteria) this;
        }

        public Criteria andExt4EqualTo(String value) {
            addCriterion("ext4 =", value, "ext4");
            return (Criteria) this;
        }

        public Criteria andExt4NotEqualTo(String value) {
            addCriterion("ext4 <>", value, "ext4");
            return (Criteria) this;
        }

        public Criteria andExt4GreaterThan(String value) {
            addCriterion("ext4 >", value, "ext4");
            return (Criteria) this;
        }

        /**
         * Inclusive: values equal to the argument are kept, unlike the strict GreaterThan form.
         */
        public Criteria andExt4GreaterThanOrEqualTo(String value) {
            addCriterion("ext4 >=", value, "ext4");
            return (Criteria) this;
        }

        public Criteria andExt4LessThan(String value) {
            addCriterion("ext4 <", value, "ext4");
            return (Criteria) this;
        }

        public Criteria andExt4LessThanOrEqualTo(String value) {
            addCriterion("ext4 <=", value, "ext4");
            return (Criteria) this;
        }

        public Criteria andExt4Like(String value) {
            addCriterion("ext4 like", value, "ext4");
            return (Criteria) this;
        }

        public Criteria andExt4NotLike(String value) {
            addCriterion("ext4 not like", value, "ext4");
            return (Criteria) this;
        }

        public Criteria andExt4In(List<String> values) {
            addCriterion("ext4 in", values, "ext4");
            return (Criteria) this;
        }

        public Criteria andExt4NotIn(List<String> values) {
            addCriterion("ext4 not in", values, "ext4");
            return (Criteria) this;
        }

        /**
         * Inclusive at both ends: andExt4Between("x", "x") behaves like EqualTo("x").
         */
        public Criteria andExt4Between(String value1, String value2) {
            addCriterion("ext4 between", value1, value2, "ext4");
            return (Criteria) this;
        }

        public Criteria andExt4NotBetween(String value1, String value2) {
            addCriterion("ext4 not between", value1, value2, "ext4");
            return (Criteria) this;
        }

        /**
         * ext5 group; null tests need no argument, and the remaining methods each take one String,
         * one list or two Strings.
         */
        public Criteria andExt5IsNull() {
            addCriterion("ext5 is null");
            return (Criteria) this;
        }

        public Criteria andExt5IsNotNull() {
            addCriterion("ext5 is not null");
            return (Criteria) this;
        }

        public Criteria andExt5EqualTo(String value) {
            addCriterion("ext5 =", value, "ext5");
            return (Criteria) this;
        }

        public Criteria andExt5NotEqualTo(String value) {
            addCriterion("ext5 <>", value, "ext5");
            return (Criteria) this;
        }

        public Criteria andExt5GreaterThan(String value) {
            addCriterion("ext5 >", value, "ext5");
            return (Criteria) this;
        }

        public Criteria andExt5GreaterThanOrEqualTo(String value) {
            addCriterion("ext5 >=", value, "ext5");
            return (Criteria) this;
        }

        public Criteria andExt5LessThan(String value) {
            addCriterion("ext5 <", value, "ext5");
            return (Criteria) this;
        }

        /**
         * LessThanOrEqualTo("m") keeps "m" itself and every text that sorts before it, including
         * "lzz".
         */
        public Criteria andExt5LessThanOrEqualTo(String value) {
            addCriterion("ext5 <=", value, "ext5");
            return (Criteria) this;
        }

        public Criteria andExt5Like(String value) {
            addCriterion("ext5 like", value, "ext5");
            return (Criteria) this;
        }

        public Criteria andExt5NotLike(String value) {
            addCriterion("ext5 not like", value, "ext5");
            return (Criteria) this;
        }

        /**
         * The list passes into the Criterion unchanged. Because listValue is set by instanceof
         * List, any List implementation works, including an unmodifiable one.
         */
        public Criteria andExt5In(List<String> values) {
            addCriterion("ext5 in", values, "ext5");
            return (Criteria) this;
        }

        public Criteria andExt5NotIn(List<String> values) {
            addCriterion("ext5 not in", values, "ext5");
            return (Criteria) this;
        }

        public Criteria andExt5Between(String value1, String value2) {
            addCriterion("ext5 between", value1, value2, "ext5");
            return (Criteria) this;
        }

        public Criteria andExt5NotBetween(String value1, String value2) {
            addCriterion("ext5 not between", value1, value2, "ext5");
            return (Criteria) this;
        }

        /**
         * ext6 group. Conditions on ext6 and on ext16 are unrelated despite the shared prefix.
         */
        public Criteria andExt6IsNull() {
            addCriterion("ext6 is null");
            return (Criteria) this;
        }

        public Criteria andExt6IsNotNull() {
            addCriterion("ext6 is not null");
            return (Criteria) this;
        }

        public Criteria andExt6EqualTo(String value) {
            addCriterion("ext6 =", value, "ext6");
            return (Criteria) this;
        }

        public Criteria andExt6NotEqualTo(String value) {
            addCriterion("ext6 <>", value, "ext6");
            return (Criteria) this;
        }

        /**
         * Two calls, GreaterThan("a") and then LessThan("c"), produce the same bounds as one
         * Between except that they exclude "a" and "c" themselves.
         */
        public Criteria andExt6GreaterThan(String value) {
            addCriterion("ext6 >", value, "ext6");
            return (Criteria) this;
        }

        public Criteria andExt6GreaterThanOrEqualTo(String value) {
            addCriterion("ext6 >=", value, "ext6");
            return (Criteria) this;
        }

        public Criteria andExt6LessThan(String value) {
            addCriterion("ext6 <", value, "ext6");
            return (Criteria) this;
        }

        public Criteria andExt6LessThanOrEqualTo(String value) {
            addCriterion("ext6 <=", value, "ext6");
            return (Criteria) this;
        }

        public Criteria andExt6Like(String value) {
            addCriterion("ext6 like", value, "ext6");
            return (Criteria) this;
        }

        public Criteria andExt6NotLike(String value) {
            addCriterion("ext6 not like", value, "ext6");
            return (Criteria) this;
        }

        public Criteria andExt6In(List<String> values) {
            addCriterion("ext6 in", values, "ext6");
            return (Criteria) this;
        }

        public Criteria andExt6NotIn(List<String> values) {
            addCriterion("ext6 not in", values, "ext6");
            return (Criteria) this;
        }

        public Criteria andExt6Between(String value1, String value2) {
            addCriterion("ext6 between", value1, value2, "ext6");
            return (Criteria) this;
        }

        /**
         * Rows equal to either bound fall inside the between range, so this negated form drops
         * them.
         */
        public Criteria andExt6NotBetween(String value1, String value2) {
            addCriterion("ext6 not between", value1, value2, "ext6");
            return (Criteria) this;
        }

        /**
         * ext7 group, same layout as the other ext columns.
         */
        public Criteria andExt7IsNull() {
            addCriterion("ext7 is null");
            return (Criteria) this;
        }

        public Criteria andExt7IsNotNull() {
            addCriterion("ext7 is not null");
            return (Criteria) this;
        }

        /**
         * A Criterion made here keeps condition "ext7 =" and the String apart; the string is never
         * concatenated into the condition text.
         */
        public Criteria andExt7EqualTo(String value) {
            addCriterion("ext7 =", value, "ext7");
            return (Criteria) this;
        }

        public Criteria andExt7NotEqualTo(String value) {
            addCriterion("ext7 <>", value, "ext7");
            return (Criteria) this;
        }

        public Criteria andExt7GreaterThan(String value) {
            addCriterion("ext7 >", value, "ext7");
            return (Criteria) this;
        }

        public Criteria andExt7GreaterThanOrEqualTo(String value) {
            addCriterion("ext7 >=", value, "ext7");
            return (Criteria) this;
        }

        public Criteria andExt7LessThan(String value) {
            addCriterion("ext7 <", value, "ext7");
            return (Criteria) this;
        }

        public Criteria andExt7LessThanOrEqualTo(String value) {
            addCriterion("ext7 <=", value, "ext7");
            return (Criteria) this;
        }

        /**
         * Patterns are case-handled by whatever runs the condition, so "a%" may or may not match
         * "Abc" depending on collation; nothing here changes case.
         */
        public Criteria andExt7Like(String value) {
            addCriterion("ext7 like", value, "ext7");
            return (Criteria) this;
        }

        public Criteria andExt7NotLike(String value) {
            addCriterion("ext7 not like", value, "ext7");
            return (Criteria) this;
        }

        public Criteria andExt7In(List<String> values) {
            addCriterion("ext7 in", values, "ext7");
            return (Criteria) this;
        }

        public Criteria andExt7NotIn(List<String> values) {
            addCriterion("ext7 not in", values, "ext7");
            return (Criteria) this;
        }

        public Criteria andExt7Between(String value1, String value2) {
            addCriterion("ext7 between", value1, value2, "ext7");
            return (Criteria) this;
        }

        public Criteria andExt7NotBetween(String value1, String value2) {
            addCriterion("ext7 not between", value1, value2, "ext7");
            return (Criteria) this;
        }

        /**
         * ext8 group, whose error texts name the property "ext8".
         */
        public Criteria andExt8IsNull() {
            addCriterion("ext8 is null");
            return (Criteria) this;
        }

        public Criteria andExt8IsNotNull() {
            addCriterion("ext8 is not null");
            return (Criteria) this;
        }

        public Criteria andExt8EqualTo(String value) {
            addCriterion("ext8 =", value, "ext8");
            return (Criteria) this;
        }

        /**
         * A not-equal test excludes null rows under SQL rules. To keep them, put andExt8IsNull in
         * a separate group added with or().
         */
        public Criteria andExt8NotEqualTo(String value) {
            addCriterion("ext8 <>", value, "ext8");
            return (Criteria) this;
        }

        public Criteria andExt8GreaterThan(String value) {
            addCriterion("ext8 >", value, "ext8");
            return (Criteria) this;
        }

        public Criteria andExt8GreaterThanOrEqualTo(String value) {
            addCriterion("ext8 >=", value, "ext8");
            return (Criteria) this;
        }

        public Criteria andExt8LessThan(String value) {
            addCriterion("ext8 <", value, "ext8");
            return (Criteria) this;
        }

        public Criteria andExt8LessThanOrEqualTo(String value) {
            addCriterion("ext8 <=", value, "ext8");
            return (Criteria) this;
        }

        public Criteria andExt8Like(String value) {
            addCriterion("ext8 like", value, "ext8");
            return (Criteria) this;
        }

        public Criteria andExt8NotLike(String value) {
            addCriterion("ext8 not like", value, "ext8");
            return (Criteria) this;
        }

        /**
         * andExt8In(Arrays.asList("p", "q", "r")) stores one entry with three list elements and
         * the listValue flag.
         */
        public Criteria andExt8In(List<String> values) {
            addCriterion("ext8 in", values, "ext8");
            return (Criteria) this;
        }

        public Criteria andExt8NotIn(List<String> values) {
            addCriterion("ext8 not in", values, "ext8");
            return (Criteria) this;
        }

        public Criteria andExt8Between(String value1, String value2) {
            addCriterion("ext8 between", value1, value2, "ext8");
            return (Criteria) this;
        }

        public Criteria andExt8NotBetween(String value1, String value2) {
            addCriterion("ext8 not between", value1, value2, "ext8");
            return (Criteria) this;
        }

        /**
         * ext9 group, the last of the ext groups in this ordering.
         */
        public Criteria andExt9IsNull() {
            addCriterion("ext9 is null");
            return (Criteria) this;
        }

        public Criteria andExt9IsNotNull() {
            addCriterion("ext9 is not null");
            return (Criteria) this;
        }

        public Criteria andExt9EqualTo(String value) {
            addCriterion("ext9 =", value, "ext9");
            return (Criteria) this;
        }

        public Criteria andExt9NotEqualTo(String value) {
            addCriterion("ext9 <>", value, "ext9");
            return (Criteria) this;
        }

        public Criteria andExt9GreaterThan(String value) {
            addCriterion("ext9 >", value, "ext9");
            return (Criteria) this;
        }

        public Criteria andExt9GreaterThanOrEqualTo(String value) {
            addCriterion("ext9 >=", value, "ext9");
            return (Criteria) this;
        }

        /**
         * Strictly less as text: "9" is not less than "10"; "10" sorts first because "1" precedes
         * "9".
         */
        public Criteria andExt9LessThan(String value) {
            addCriterion("ext9 <", value, "ext9");
            return (Criteria) this;
        }

        public Criteria andExt9LessThanOrEqualTo(String value) {
            addCriterion("ext9 <=", value, "ext9");
            return (Criteria) this;
        }

        public Criteria andExt9Like(String value) {
            addCriterion("ext9 like", value, "ext9");
            return (Criteria) this;
        }

        public Criteria andExt9NotLike(String value) {
            addCriterion("ext9 not like", value, "ext9");
            return (Criteria) this;
        }

        public Criteria andExt9In(List<String> values) {
            addCriterion("ext9 in", values, "ext9");
            return (Criteria) this;
        }

        public Criteria andExt9NotIn(List<String> values) {
            addCriterion("ext9 not in", values, "ext9");
            return (Criteria) this;
        }

        /**
         * Inclusive text range; a null for either bound throws "Between values for ext9 cannot be
         * null".
         */
        public Criteria andExt9Between(String value1, String value2) {
            addCriterion("ext9 between", value1, value2, "ext9");
            return (Criteria) this;
        }

        public Criteria andExt9NotBetween(String value1, String value2) {
            addCriterion("ext9 not between", value1, value2, "ext9");
            return (Criteria) this;
        }

        /**
         * goods_no_ver is a String column with like and not-like; error texts use "goodsNoVer".
         */
        public Criteria andGoodsNoVerIsNull() {
            addCriterion("goods_no_ver is null");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerIsNotNull() {
            addCriterion("goods_no_ver is not null");
            return (Criteria) this;
        }

        /**
         * Exact text match; a value differing only by trailing text, such as an extra suffix, does
         * not match.
         */
        public Criteria andGoodsNoVerEqualTo(String value) {
            addCriterion("goods_no_ver =", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerNotEqualTo(String value) {
            addCriterion("goods_no_ver <>", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerGreaterThan(String value) {
            addCriterion("goods_no_ver >", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerGreaterThanOrEqualTo(String value) {
            addCriterion("goods_no_ver >=", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerLessThan(String value) {
            addCriterion("goods_no_ver <", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerLessThanOrEqualTo(String value) {
            addCriterion("goods_no_ver <=", value, "goodsNoVer");
            return (Criteria) this;
        }

        /**
         * The caller supplies the wildcards, so to match values beginning with a known prefix,
         * append % to that prefix.
         */
        public Criteria andGoodsNoVerLike(String value) {
            addCriterion("goods_no_ver like", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerNotLike(String value) {
            addCriterion("goods_no_ver not like", value, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerIn(List<String> values) {
            addCriterion("goods_no_ver in", values, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerNotIn(List<String> values) {
            addCriterion("goods_no_ver not in", values, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerBetween(String value1, String value2) {
            addCriterion("goods_no_ver between", value1, value2, "goodsNoVer");
            return (Criteria) this;
        }

        public Criteria andGoodsNoVerNotBetween(String value1, String value2) {
            addCriterion("goods_no_ver not between", value1, value2, "goodsNoVer");
            return (Criteria) this;
        }

        /**
         * goods_tax_no is a String column. Its group offers text comparisons plus like patterns,
         * and reports "goodsTaxNo" in messages.
         */
        public Criteria andGoodsTaxNoIsNull() {
            addCriterion("goods_tax_no is null");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoIsNotNull() {
            addCriterion("goods_tax_no is not null");
            return (Criteria) this;
        }

        /**
         * The argument stays text even when it holds digits, so leading zeros in the passed string
         * are kept as given.
         */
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

        /**
         * Text ordering decides the comparison: "12" is less than "2" as text. Numeric-looking
         * codes held in this column therefore do not compare numerically.
         */
        public Criteria andGoodsTaxNoLessThan(String value) {
            addCriterion("goods_tax_no <", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoLessThanOrEqualTo(String value) {
            addCriterion("goods_tax_no <=", value, "goodsTaxNo");
            return (Criteria) this;
        }

        /**
         * A leading-digits search such as "1010%" matches every goods_tax_no starting with those
         * digits.
         */
        public Criteria andGoodsTaxNoLike(String value) {
            addCriterion("goods_tax_no like", value, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotLike(String value) {
            addCriterion("goods_tax_no not like", value, "goodsTaxNo");
            return (Criteria) this;
        }

        /**
         * An In list keeps its order and any duplicates as supplied; nothing here sorts or
         * deduplicates it.
         */
        public Criteria andGoodsTaxNoIn(List<String> values) {
            addCriterion("goods_tax_no in", values, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotIn(List<String> values) {
            addCriterion("goods_tax_no not in", values, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoBetween(String value1, String value2) {
            addCriterion("goods_tax_no between", value1, value2, "goodsTaxNo");
            return (Criteria) this;
        }

        public Criteria andGoodsTaxNoNotBetween(String value1, String value2) {
            addCriterion("goods_tax_no not between", value1, value2, "goodsTaxNo");
            return (Criteria) this;
        }

        /**
         * inner_discount_tax holds BigDecimal values; error texts name it "innerDiscountTax".
         */
        public Criteria andInnerDiscountTaxIsNull() {
            addCriterion("inner_discount_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxIsNotNull() {
            addCriterion("inner_discount_tax is not null");
            return (Criteria) this;
        }

        /**
         * Equality is evaluated outside this class. Here the BigDecimal is only stored, with
         * whatever scale it was created with.
         */
        public Criteria andInnerDiscountTaxEqualTo(BigDecimal value) {
            addCriterion("inner_discount_tax =", value, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxNotEqualTo(BigDecimal value) {
            addCriterion("inner_discount_tax <>", value, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxGreaterThan(BigDecimal value) {
            addCriterion("inner_discount_tax >", value, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_discount_tax >=", value, "innerDiscountTax");
            return (Criteria) this;
        }

        /**
         * LessThan(BigDecimal.ZERO) selects only negative values, excluding zero and null rows.
         */
        public Criteria andInnerDiscountTaxLessThan(BigDecimal value) {
            addCriterion("inner_discount_tax <", value, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_discount_tax <=", value, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxIn(List<BigDecimal> values) {
            addCriterion("inner_discount_tax in", values, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_discount_tax not in", values, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_discount_tax between", value1, value2, "innerDiscountTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_discount_tax not between", value1, value2, "innerDiscountTax");
            return (Criteria) this;
        }

        /**
         * inner_discount_with_tax group, a separate BigDecimal column. Conditions here do not
         * involve inner_discount_tax or inner_discount_without_tax.
         */
        public Criteria andInnerDiscountWithTaxIsNull() {
            addCriterion("inner_discount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxIsNotNull() {
            addCriterion("inner_discount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxEqualTo(BigDecimal value) {
            addCriterion("inner_discount_with_tax =", value, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("inner_discount_with_tax <>", value, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("inner_discount_with_tax >", value, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_discount_with_tax >=", value, "innerDiscountWithTax");
            return (Criteria) this;
        }

        /**
         * Strictly less than the argument; rows holding exactly that amount are excluded, and
         * LessThanOrEqualTo would include them.
         */
        public Criteria andInnerDiscountWithTaxLessThan(BigDecimal value) {
            addCriterion("inner_discount_with_tax <", value, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_discount_with_tax <=", value, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxIn(List<BigDecimal> values) {
            addCriterion("inner_discount_with_tax in", values, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_discount_with_tax not in", values, "innerDiscountWithTax");
            return (Criteria) this;
        }

        /**
         * Inclusive range on inner_discount_with_tax. Both bounds must be non-null BigDecimals.
         */
        public Criteria andInnerDiscountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_discount_with_tax between", value1, value2, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_discount_with_tax not between", value1, value2, "innerDiscountWithTax");
            return (Criteria) this;
        }

        /**
         * inner_discount_without_tax group, BigDecimal valued, with "innerDiscountWithoutTax" in
         * messages.
         */
        public Criteria andInnerDiscountWithoutTaxIsNull() {
            addCriterion("inner_discount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxIsNotNull() {
            addCriterion("inner_discount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("inner_discount_without_tax =", value, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("inner_discount_without_tax <>", value, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        /**
         * GreaterThan(BigDecimal.ZERO) keeps positive amounts only, so a row holding 0.00 is
         * excluded.
         */
        public Criteria andInnerDiscountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("inner_discount_without_tax >", value, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_discount_without_tax >=", value, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("inner_discount_without_tax <", value, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_discount_without_tax <=", value, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        /**
         * The BigDecimal list is stored as passed. Mixing scales, such as 1.0 and 1.00, is allowed
         * because nothing here inspects the elements.
         */
        public Criteria andInnerDiscountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("inner_discount_without_tax in", values, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_discount_without_tax not in", values, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_discount_without_tax between", value1, value2, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_discount_without_tax not between", value1, value2, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        /**
         * inner_prepay_amount_tax group on BigDecimal values, reported as "innerPrepayAmountTax".
         */
        public Criteria andInnerPrepayAmountTaxIsNull() {
            addCriterion("inner_prepay_amount_tax is null");
            return (Criteria) this;
        }

        /**
         * Excludes rows where inner_prepay_amount_tax is null. A zero amount still counts as not
         * null.
         */
        public Criteria andInnerPrepayAmountTaxIsNotNull() {
            addCriterion("inner_prepay_amount_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_tax =", value, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxNotEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_tax <>", value, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxGreaterThan(BigDecimal value) {
            addCriterion("inner_prepay_amount_tax >", value, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_tax >=", value, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxLessThan(BigDecimal value) {
            addCriterion("inner_prepay_amount_tax <", value, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_tax <=", value, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_tax in", values, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_tax not in", values, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        /**
         * andInnerPrepayAmountTaxBetween(new BigDecimal("1"), new BigDecimal("2")) covers amounts
         * from 1 through 2, both included.
         */
        public Criteria andInnerPrepayAmountTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_tax between", value1, value2, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_tax not between", value1, value2, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        /**
         * inner_prepay_amount_with_tax group, a BigDecimal column independent of the tax and
         * without-tax variants.
         */
        public Criteria andInnerPrepayAmountWithTaxIsNull() {
            addCriterion("inner_prepay_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxIsNotNull() {
            addCriterion("inner_prepay_amount_with_tax is not null");
            return (Criteria) this;
        }

        /**
         * new BigDecimal("0.1") is stored exactly; building it from a double literal instead would
         * carry the double's binary rounding into the stored value.
         */
        public Criteria andInnerPrepayAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_with_tax =", value, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_with_tax <>", value, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("inner_prepay_amount_with_tax >", value, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_with_tax >=", value, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("inner_prepay_amount_with_tax <", value, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_with_tax <=", value, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_with_tax in", values, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_with_tax not in", values, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_with_tax between", value1, value2, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Drops rows at either bound as well as those inside the range, and drops null rows too.
         */
        public Criteria andInnerPrepayAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_with_tax not between", value1, value2, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        /**
         * inner_prepay_amount_without_tax group on BigDecimal values, named
         * "innerPrepayAmountWithoutTax" in messages.
         */
        public Criteria andInnerPrepayAmountWithoutTaxIsNull() {
            addCriterion("inner_prepay_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxIsNotNull() {
            addCriterion("inner_prepay_amount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_without_tax =", value, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * A not-equal test skips null rows, so an amount column with many nulls returns fewer rows
         * than a count of non-matching values might suggest.
         */
        public Criteria andInnerPrepayAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_without_tax <>", value, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("inner_prepay_amount_without_tax >", value, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_without_tax >=", value, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("inner_prepay_amount_without_tax <", value, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("inner_prepay_amount_without_tax <=", value, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * An empty list passes the null check. With no elements, the stored in-condition has
         * nothing to compare against.
         */
        public Criteria andInnerPrepayAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_without_tax in", values, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_without_tax not in", values, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_without_tax between", value1, value2, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_without_tax not between", value1, value2, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * invoice_type is a String column. Its group has like and not-like besides the usual
         * comparisons, and messages use "invoiceType".
         */
        public Criteria andInvoiceTypeIsNull() {
            addCriterion("invoice_type is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeIsNotNull() {
            addCriterion("invoice_type is not null");
            return (Criteria) this;
        }

        /**
         * Only a null argument throws; any non-null String, however short, is stored as the single
         * value.
         */
        public Criteria andInvoiceTypeEqualTo(String value) {
            addCriterion("invoice_type =", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotEqualTo(String value) {
            addCriterion("invoice_type <>", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeGreaterThan(String value) {
            addCriterion("invoice_type >", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeGreaterThanOrEqualTo(String value) {
            addCriterion("invoice_type >=", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeLessThan(String value) {
            addCriterion("invoice_type <", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeLessThanOrEqualTo(String value) {
            addCriterion("invoice_type <=", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeLike(String value) {
            addCriterion("invoice_type like", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotLike(String value) {
            addCriterion("invoice_type not like", value, "invoiceType");
            return (Criteria) this;
        }

        /**
         * For a fixed set of types, In with those strings stores one list entry instead of several
         * EqualTo entries. The latter in one group would all have to hold at once, which no single
         * row can satisfy for different values.
         */
        public Criteria andInvoiceTypeIn(List<String> values) {
            addCriterion("invoice_type in", values, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotIn(List<String> values) {
            addCriterion("invoice_type not in", values, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeBetween(String value1, String value2) {
            addCriterion("invoice_type between", value1, value2, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotBetween(String value1, String value2) {
            addCriterion("invoice_type not between", value1, value2, "invoiceType");
            return (Criteria) this;
        }

        /**
         * item_code is a String column, with "itemCode" in error texts.
         */
        public Criteria andItemCodeIsNull() {
            addCriterion("item_code is null");
            return (Criteria) this;
        }

        public Criteria andItemCodeIsNotNull() {
            addCriterion("item_code is not null");
            return (Criteria) this;
        }

        /**
         * Matches the exact code text; a pattern search needs andItemCodeLike with explicit
         * wildcards.
         */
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
         * "%-01" matches codes ending in -01. Any underscore in the pattern matches any one
         * character, not only an underscore.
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

        /**
         * Codes ordered as text: the range "A100" to "A199" admits "A1000" as well, since it sorts
         * between the bounds.
         */
        public Criteria andItemCodeBetween(String value1, String value2) {
            addCriterion("item_code between", value1, value2, "itemCode");
            return (Criteria) this;
        }

        public Criteria andItemCodeNotBetween(String value1, String value2) {
            addCriterion("item_code not between", value1, value2, "itemCode");
            return (Criteria) this;
        }

        /**
         * item_name group, a String column reported as "itemName".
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

        /**
         * "%cable%" finds names containing cable anywhere. The value is passed unchanged, so the
         * caller picks the wildcard placement.
         */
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

        /**
         * Rows whose item_name is null do not satisfy NOT IN under SQL rules, so they are excluded
         * along with the listed names.
         */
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
         * item_short_name group, String valued; error texts use "itemShortName".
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

        /**
         * Same like behaviour as the other String columns: no wildcard is added, and a pattern
         * without % or _ matches only its exact text.
         */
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
         * item_spec group on a String column, reported as "itemSpec".
         */
        public Criteria andItemSpecIsNull() {
            addCriterion("item_spec is null");
            return (Criteria) this;
        }

        public Criteria andItemSpecIsNotNull() {
            addCriterion("item_spec is not null");
            return (Criteria) this;
        }

        /**
         * A null argument throws before any entry is added, leaving earlier entries in the group
         * intact.
         */
        public Criteria andItemSpecEqualTo(String value) {
            addCriterion("item_spec =", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecNotEqualTo(String value) {
            addCriterion("item_spec <>", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecGreaterThan(String value) {
            addCriterion("item_spec >", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecGreaterThanOrEqualTo(String value) {
            addCriterion("item_spec >=", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecLessThan(String value) {
            addCriterion("item_spec <", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecLessThanOrEqualTo(String value) {
            addCriterion("item_spec <=", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecLike(String value) {
            addCriterion("item_spec like", value, "itemSpec");
            return (Criteria) this;
        }

        /**
         * Excludes specs matching the pattern and, under SQL rules, also null specs.
         */
        public Criteria andItemSpecNotLike(String value) {
            addCriterion("item_spec not like", value, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecIn(List<String> values) {
            addCriterion("item_spec in", values, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecNotIn(List<String> values) {
            addCriterion("item_spec not in", values, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecBetween(String value1, String value2) {
            addCriterion("item_spec between", value1, value2, "itemSpec");
            return (Criteria) this;
        }

        public Criteria andItemSpecNotBetween(String value1, String value2) {
            addCriterion("item_spec not between", value1, value2, "itemSpec");
            return (Criteria) this;
        }

        /**
         * item_type_code group on a String column, reported as "itemTypeCode".
         */
        public Criteria andItemTypeCodeIsNull() {
            addCriterion("item_type_code is null");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeIsNotNull() {
            addCriterion("item_type_code is not null");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeEqualTo(String value) {
            addCriterion("item_type_code =", value, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeNotEqualTo(String value) {
            addCriterion("item_type_code <>", value, "itemTypeCode");
            return (Criteria) this;
        }

        /**
         * Text comparison: GreaterThan("10") keeps "2" and "100", since both sort after "10" as
         * text.
         */
        public Criteria andItemTypeCodeGreaterThan(String value) {
            addCriterion("item_type_code >", value, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeGreaterThanOrEqualTo(String value) {
            addCriterion("item_type_code >=", value, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeLessThan(String value) {
            addCriterion("item_type_code <", value, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeLessThanOrEqualTo(String value) {
            addCriterion("item_type_code <=", value, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeLike(String value) {
            addCriterion("item_type_code like", value, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeNotLike(String value) {
            addCriterion("item_type_code not like", value, "itemTypeCode");
            return (Criteria) this;
        }

        /**
         * The codes are kept as one list value with listValue set; their order is preserved as
         * supplied.
         */
        public Criteria andItemTypeCodeIn(List<String> values) {
            addCriterion("item_type_code in", values, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeNotIn(List<String> values) {
            addCriterion("item_type_code not in", values, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeBetween(String value1, String value2) {
            addCriterion("item_type_code between", value1, value2, "itemTypeCode");
            return (Criteria) this;
        }

        public Criteria andItemTypeCodeNotBetween(String value1, String value2) {
            addCriterion("item_type_code not between", value1, value2, "itemTypeCode");
            return (Criteria) this;
        }

        /**
         * large_category_name group on a String column, named "largeCategoryName" in messages.
         */
        public Criteria andLargeCategoryNameIsNull() {
            addCriterion("large_category_name is null");
            return (Criteria) this;
        }

        public Criteria andLargeCategoryNameIsNotNull() {
            addCriterion("large_category_name is not null");
            return (Criteria) this;
        }

        public Criteria andLargeCategoryNameEqualTo(String value) {
            addCriterion("large_category_name =", value, "largeCategoryName");
            return (Criteria) this;
        }

        public Criteria andLargeCategoryNameNotEqualTo(String value) {
            addCriterion("large_category_name <>", value, "largeCategoryName");
            return (Criteria) this;
        }

        public Criteria andLargeCategoryNameGreaterThan(String value) {
            addCriterion("large_category_name >", value, "largeCategoryName");
            return (Criteria) this;
        }

        public Criteria andLargeCategoryNameGreaterThanOrEqualTo(String value) {
            addCriterion("large_category_name >=", value, "largeCategoryName");
            return (Criteria) this;
        }

        public Criteria andLargeCategoryNameLessThan(String value) {
            addCriterion("large_category_name <", value, "largeCategoryName");
            return (Criteria) this;
        }

        public Criteria andLargeCategoryNameLessThanOrEqualTo(String value) {
            addCriterion("large_category_name <=", value, "largeCategoryName");
            return (Criteria) this;
        }

        /**
         * A suffix search such as "%Tools" matches names ending in Tools; no wildcard is added for
         * the caller.
         */
        public Criteria andLargeCategoryNameLike(String value) {
            addCriterion("large_category_name like", value, "largeCategoryName");
            return (Criteria) this;
        }

        public Criteria andLargeCategoryNameNotLike(String value) {
            addCriterion("large_category_name not like", value, "largeCategoryName");
            return (Criteria) this;
        }

        public Criteria andLargeCategoryNameIn(List<String> values) {
            addCriterion("large_category_name in", values, "largeCategoryName");
            return (Criteria) this;
        }

        public Criteria andLargeCategoryNameNotIn(List<String> values) {
            addCriterion("large_category_name not in", values, "largeCategoryName");
            return (Criteria) this;
        }

        public Criteria andLargeCategoryNameBetween(String value1, String value2) {
            addCriterion("large_category_name between", value1, value2, "largeCategoryName");
            return (Criteria) this;
        }

        public Criteria andLargeCategoryNameNotBetween(String value1, String value2) {
            addCriterion("large_category_name not between", value1, value2, "largeCategoryName");
            return (Criteria) this;
        }

        /**
         * median_category_name group on a String column, reported as "medianCategoryName".
         */
        public Criteria andMedianCategoryNameIsNull() {
            addCriterion("median_category_name is null");
            return (Criteria) this;
        }

        public Criteria andMedianCategoryNameIsNotNull() {
            addCriterion("median_category_name is not null");
            return (Criteria) this;
        }

        /**
         * Equality to a category name; the text is stored unchanged, with no trimming, so trailing
         * spaces are part of the argument.
         */
        public Criteria andMedianCategoryNameEqualTo(String value) {
            addCriterion("median_category_name =", value, "medianCategoryName");
            return (Criteria) this;
        }

        public Criteria andMedianCategoryNameNotEqualTo(String value) {
            addCriterion("median_category_name <>", value, "medianCategoryName");
            return (Criteria) this;
        }

        public Criteria andMedianCategoryNameGreaterThan(String value) {
            addCriterion("median_category_name >", value, "medianCategoryName");
            return (Criteria) this;
        }

        public Criteria andMedianCategoryNameGreaterThanOrEqualTo(String value) {
            addCriterion("median_category_name >=", value, "medianCategoryName");
            return (Criteria) this;
        }

        public Criteria andMedianCategoryNameLessThan(String value) {
            addCriterion("median_category_name <", value, "medianCategoryName");
            return (Criteria) this;
        }

        public Criteria andMedianCategoryNameLessThanOrEqualTo(String value) {
            addCriterion("median_category_name <=", value, "medianCategoryName");
            return (Criteria) this;
        }

        public Criteria andMedianCategoryNameLike(String value) {
            addCriterion("median_category_name like", value, "medianCategoryName");
            return (Criteria) this;
        }

        public Criteria andMedianCategoryNameNotLike(String value) {
            addCriterion("median_category_name not like", value, "medianCategoryName");
            return (Criteria) this;
        }

        public Criteria andMedianCategoryNameIn(List<String> values) {
            addCriterion("median_category_name in", values, "medianCategoryName");
            return (Criteria) this;
        }

        public Criteria andMedianCategoryNameNotIn(List<String> values) {
            addCriterion("median_category_name not in", values, "medianCategoryName");
            return (Criteria) this;
        }

        /**
         * Inclusive text range on median_category_name; both bounds must be non-null.
         */
        public Criteria andMedianCategoryNameBetween(String value1, String value2) {
            addCriterion("median_category_name between", value1, value2, "medianCategoryName");
            return (Criteria) this;
        }

        public Criteria andMedianCategoryNameNotBetween(String value1, String value2) {
            addCriterion("median_category_name not between", value1, value2, "medianCategoryName");
            return (Criteria) this;
        }

        /**
         * origin holds Integer values and has no like methods. Its error texts use "origin".
         */
        public Criteria andOriginIsNull() {
            addCriterion("origin is null");
            return (Criteria) this;
        }

        public Criteria andOriginIsNotNull() {
            addCriterion("origin is not null");
            return (Criteria) this;
        }

        /**
         * andOriginEqualTo(1) autoboxes 1 to an Integer, stored as a single value; passing a null
         * Integer throws "Value for origin cannot be null".
         */
        public Criteria andOriginEqualTo(Integer value) {
            addCriterion("origin =", value, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginNotEqualTo(Integer value) {
            addCriterion("origin <>", value, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginGreaterThan(Integer value) {
            addCriterion("origin >", value, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginGreaterThanOrEqualTo(Integer value) {
            addCriterion("origin >=", value, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginLessThan(Integer value) {
            addCriterion("origin <", value, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginLessThanOrEqualTo(Integer value) {
            addCriterion("origin <=", value, "origin");
            return (Criteria) this;
        }

        /**
         * andOriginIn(Arrays.asList(1, 2)) stores one list entry covering both values.
         */
        public Criteria andOriginIn(List<Integer> values) {
            addCriterion("origin in", values, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginNotIn(List<Integer> values) {
            addCriterion("origin not in", values, "origin");
            return (Criteria) this;
        }

        /**
         * Integer bounds are inclusive: andOriginBetween(1, 3) covers 1, 2 and 3.
         */
        public Criteria andOriginBetween(Integer value1, Integer value2) {
            addCriterion("origin between", value1, value2, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginNotBetween(Integer value1, Integer value2) {
            addCriterion("origin not between", value1, value2, "origin");
            return (Criteria) this;
        }

        /**
         * outter_discount_tax group on BigDecimal values, reported as "outterDiscountTax".
         */
        public Criteria andOutterDiscountTaxIsNull() {
            addCriterion("outter_discount_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxIsNotNull() {
            addCriterion("outter_discount_tax is not null");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxEqualTo(BigDecimal value) {
            addCriterion("outter_discount_tax =", value, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxNotEqualTo(BigDecimal value) {
            addCriterion("outter_discount_tax <>", value, "outterDiscountTax");
            return (Criteria) this;
        }

        /**
         * Strictly greater; a row holding exactly the argument amount is left out.
         */
        public Criteria andOutterDiscountTaxGreaterThan(BigDecimal value) {
            addCriterion("outter_discount_tax >", value, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_discount_tax >=", value, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxLessThan(BigDecimal value) {
            addCriterion("outter_discount_tax <", value, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_discount_tax <=", value, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxIn(List<BigDecimal> values) {
            addCriterion("outter_discount_tax in", values, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_discount_tax not in", values, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_tax between", value1, value2, "outterDiscountTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_tax not between", value1, value2, "outterDiscountTax");
            return (Criteria) this;
        }

        /**
         * outter_discount_with_tax group, a separate BigDecimal column with
         * "outterDiscountWithTax" in messages.
         */
        public Criteria andOutterDiscountWithTaxIsNull() {
            addCriterion("outter_discount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxIsNotNull() {
            addCriterion("outter_discount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxEqualTo(BigDecimal value) {
            addCriterion("outter_discount_with_tax =", value, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("outter_discount_with_tax <>", value, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("outter_discount_with_tax >", value, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_discount_with_tax >=", value, "outterDiscountWithTax");
            return (Criteria) this;
        }

        /**
         * With LessThanOrEqualTo on the same column in another call, these produce two separate
         * entries; the stricter one decides which rows pass.
         */
        public Criteria andOutterDiscountWithTaxLessThan(BigDecimal value) {
            addCriterion("outter_discount_with_tax <", value, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_discount_with_tax <=", value, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxIn(List<BigDecimal> values) {
            addCriterion("outter_discount_with_tax in", values, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_discount_with_tax not in", values, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_with_tax between", value1, value2, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_with_tax not between", value1, value2, "outterDiscountWithTax");
            return (Criteria) this;
        }

        /**
         * outter_discount_without_tax group on BigDecimal values, reported as
         * "outterDiscountWithoutTax".
         */
        public Criteria andOutterDiscountWithoutTaxIsNull() {
            addCriterion("outter_discount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxIsNotNull() {
            addCriterion("outter_discount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("outter_discount_without_tax =", value, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("outter_discount_without_tax <>", value, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("outter_discount_without_tax >", value, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_discount_without_tax >=", value, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Strictly less; LessThan(BigDecimal.ZERO) keeps negative amounts only.
         */
        public Criteria andOutterDiscountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("outter_discount_without_tax <", value, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_discount_without_tax <=", value, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("outter_discount_without_tax in", values, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_discount_without_tax not in", values, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_without_tax between", value1, value2, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_without_tax not between", value1, value2, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        /**
         * outter_prepay_amount_tax group, BigDecimal valued, named "outterPrepayAmountTax" in
         * messages.
         */
        public Criteria andOutterPrepayAmountTaxIsNull() {
            addCriterion("outter_prepay_amount_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxIsNotNull() {
            addCriterion("outter_prepay_amount_tax is not null");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_tax =", value, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxNotEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_tax <>", value, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxGreaterThan(BigDecimal value) {
            addCriterion("outter_prepay_amount_tax >", value, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_tax >=", value, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxLessThan(BigDecimal value) {
            addCriterion("outter_prepay_amount_tax <", value, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_tax <=", value, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        /**
         * The amounts list is stored by reference, so later changes to it by the caller change the
         * stored entry.
         */
        public Criteria andOutterPrepayAmountTaxIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_tax in", values, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_tax not in", values, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_tax between", value1, value2, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_tax not between", value1, value2, "outterPrepayAmountTax");
            return (Criteria) this;
        }

        /**
         * outter_prepay_amount_with_tax group on BigDecimal values.
         */
        public Criteria andOutterPrepayAmountWithTaxIsNull() {
            addCriterion("outter_prepay_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxIsNotNull() {
            addCriterion("outter_prepay_amount_with_tax is not null");
            return (Criteria) this;
        }

        /**
         * Stores the BigDecimal as given. A value built with new BigDecimal("12.50") keeps its two
         * decimal places in the stored object.
         */
        public Criteria andOutterPrepayAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_with_tax =", value, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_with_tax <>", value, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("outter_prepay_amount_with_tax >", value, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_with_tax >=", value, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("outter_prepay_amount_with_tax <", value, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_with_tax <=", value, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_with_tax in", values, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_with_tax not in", values, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_with_tax between", value1, value2, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_with_tax not between", value1, value2, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        /**
         * outter_prepay_amount_without_tax group, BigDecimal valued, with
         * "outterPrepayAmountWithoutTax" in messages.
         */
        public Criteria andOutterPrepayAmountWithoutTaxIsNull() {
            addCriterion("outter_prepay_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxIsNotNull() {
            addCriterion("outter_prepay_amount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_without_tax =", value, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_without_tax <>", value, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("outter_prepay_amount_without_tax >", value, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_without_tax >=", value, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("outter_prepay_amount_without_tax <", value, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("outter_prepay_amount_without_tax <=", value, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_without_tax in", values, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_without_tax not in", values, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Both bounds required; a null upper bound throws, so an open-ended range needs
         * GreaterThanOrEqualTo alone.
         */
        public Criteria andOutterPrepayAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_without_tax between", value1, value2, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_without_tax not between", value1, value2, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * process_remark group on a String column, reported as "processRemark".
         */
        public Criteria andProcessRemarkIsNull() {
            addCriterion("process_remark is null");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkIsNotNull() {
            addCriterion("process_remark is not null");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkEqualTo(String value) {
            addCriterion("process_remark =", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkNotEqualTo(String value) {
            addCriterion("process_remark <>", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkGreaterThan(String value) {
            addCriterion("process_remark >", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkGreaterThanOrEqualTo(String value) {
            addCriterion("process_remark >=", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkLessThan(String value) {
            addCriterion("process_remark <", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkLessThanOrEqualTo(String value) {
            addCriterion("process_remark <=", value, "processRemark");
            return (Criteria) this;
        }

        /**
         * "%timeout%" matches remarks containing timeout; the pattern is passed exactly as given.
         */
        public Criteria andProcessRemarkLike(String value) {
            addCriterion("process_remark like", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkNotLike(String value) {
            addCriterion("process_remark not like", value, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkIn(List<String> values) {
            addCriterion("process_remark in", values, "processRemark");
            return (Criteria) this;
        }

        /**
         * NOT IN excludes null remarks as well as the listed texts under SQL rules.
         */
        public Criteria andProcessRemarkNotIn(List<String> values) {
            addCriterion("process_remark not in", values, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkBetween(String value1, String value2) {
            addCriterion("process_remark between", value1, value2, "processRemark");
            return (Criteria) this;
        }

        public Criteria andProcessRemarkNotBetween(String value1, String value2) {
            addCriterion("process_remark not between", value1, value2, "processRemark");
            return (Criteria) this;
        }

        /**
         * purchaser_tenant_id group on Long values, reported as "purchaserTenantId".
         */
        public Criteria andPurchaserTenantIdIsNull() {
            addCriterion("purchaser_tenant_id is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdIsNotNull() {
            addCriterion("purchaser_tenant_id is not null");
            return (Criteria) this;
        }

        /**
         * andPurchaserTenantIdEqualTo(5L) stores "purchaser_tenant_id =" with 5. A null Long
         * throws before the entry is built.
         */
        public Criteria andPurchaserTenantIdEqualTo(Long value) {
            addCriterion("purchaser_tenant_id =", value, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdNotEqualTo(Long value) {
            addCriterion("purchaser_tenant_id <>", value, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdGreaterThan(Long value) {
            addCriterion("purchaser_tenant_id >", value, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdGreaterThanOrEqualTo(Long value) {
            addCriterion("purchaser_tenant_id >=", value, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdLessThan(Long value) {
            addCriterion("purchaser_tenant_id <", value, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdLessThanOrEqualTo(Long value) {
            addCriterion("purchaser_tenant_id <=", value, "purchaserTenantId");
            return (Criteria) this;
        }

        /**
         * A list of tenant ids becomes one list entry; an empty list is accepted, since only null
         * is checked.
         */
        public Criteria andPurchaserTenantIdIn(List<Long> values) {
            addCriterion("purchaser_tenant_id in", values, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdNotIn(List<Long> values) {
            addCriterion("purchaser_tenant_id not in", values, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdBetween(Long value1, Long value2) {
            addCriterion("purchaser_tenant_id between", value1, value2, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdNotBetween(Long value1, Long value2) {
            addCriterion("purchaser_tenant_id not between", value1, value2, "purchaserTenantId");
            return (Criteria) this;
        }

        /**
         * quantity holds BigDecimal values; error texts use "quantity".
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

        /**
         * GreaterThan(BigDecimal.ZERO) keeps positive quantities only, excluding zero and null.
         */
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
         * andQuantityBetween(new BigDecimal("1"), new BigDecimal("5")) keeps quantities from 1
         * through 5, including fractional ones such as 2.5.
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
         * quantity_unit group on a String column, reported as "quantityUnit".
         */
        public Criteria andQuantityUnitIsNull() {
            addCriterion("quantity_unit is null");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitIsNotNull() {
            addCriterion("quantity_unit is not null");
            return (Criteria) this;
        }

        /**
         * Exact text match on the unit. The caller's string is stored without trimming or case
         * change.
         */
        public Criteria andQuantityUnitEqualTo(String value) {
            addCriterion("quantity_unit =", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitNotEqualTo(String value) {
            addCriterion("quantity_unit <>", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitGreaterThan(String value) {
            addCriterion("quantity_unit >", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitGreaterThanOrEqualTo(String value) {
            addCriterion("quantity_unit >=", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitLessThan(String value) {
            addCriterion("quantity_unit <", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitLessThanOrEqualTo(String value) {
            addCriterion("quantity_unit <=", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitLike(String value) {
            addCriterion("quantity_unit like", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitNotLike(String value) {
            addCriterion("quantity_unit not like", value, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitIn(List<String> values) {
            addCriterion("quantity_unit in", values, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitNotIn(List<String> values) {
            addCriterion("quantity_unit not in", values, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitBetween(String value1, String value2) {
            addCriterion("quantity_unit between", value1, value2, "quantityUnit");
            return (Criteria) this;
        }

        public Criteria andQuantityUnitNotBetween(String value1, String value2) {
            addCriterion("quantity_unit not between", value1, value2, "quantityUnit");
            return (Criteria) this;
        }

        /**
         * remark group on a String column; messages and column share the name "remark".
         */
        public Criteria andRemarkIsNull() {
            addCriterion("remark is null");
            return (Criteria) this;
        }

        /**
         * Excludes rows with a null remark. A remark holding text of any length counts as not
         * null.
         */
        public Criteria andRemarkIsNotNull() {
            addCriterion("remark is not null");
            return (Criteria) this;
        }

        public Criteria andRemarkEqualTo(String value) {
            addCriterion("remark =", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkNotEqualTo(String value) {
            addCriterion("remark <>", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkGreaterThan(String value) {
            addCriterion("remark >", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkGreaterThanOrEqualTo(String value) {
            addCriterion("remark >=", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkLessThan(String value) {
            addCriterion("remark <", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkLessThanOrEqualTo(String value) {
            addCriterion("remark <=", value, "remark");
            return (Criteria) this;
        }

        /**
         * Patterns are not escaped, so a remark search for a literal % needs whatever escape the
         * evaluator supports; here the text is stored as given.
         */
        public Criteria andRemarkLike(String value) {
            addCriterion("remark like", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkNotLike(String value) {
            addCriterion("remark not like", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkIn(List<String> values) {
            addCriterion("remark in", values, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkNotIn(List<String> values) {
            addCriterion("remark not in", values, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkBetween(String value1, String value2) {
            addCriterion("remark between", value1, value2, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkNotBetween(String value1, String value2) {
            addCriterion("remark not between", value1, value2, "remark");
            return (Criteria) this;
        }

        /**
         * salesbill_id group on Long values, reported as "salesbillId".
         */
        public Criteria andSalesbillIdIsNull() {
            addCriterion("salesbill_id is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdIsNotNull() {
            addCriterion("salesbill_id is not null");
            return (Criteria) this;
        }

        /**
         * andSalesbillIdEqualTo(100L) stores "salesbill_id =" with value 100 as a single entry.
         */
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
         * Collecting rows for several ids at once: andSalesbillIdIn(ids) stores one list entry
         * rather than one entry per id.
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
         * salesbill_inteface_id group on Long values; the name is used exactly as spelled, in both
         * the condition and "salesbillIntefaceId" in messages.
         */
        public Criteria andSalesbillIntefaceIdIsNull() {
            addCriterion("salesbill_inteface_id is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceIdIsNotNull() {
            addCriterion("salesbill_inteface_id is not null");
            return (Criteria) this;
        }

        /**
         * A null Long throws "Value for salesbillIntefaceId cannot be null" before anything is
         * stored.
         */
        public Criteria andSalesbillIntefaceIdEqualTo(Long value) {
            addCriterion("salesbill_inteface_id =", value, "salesbillIntefaceId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceIdNotEqualTo(Long value) {
            addCriterion("salesbill_inteface_id <>", value, "salesbillIntefaceId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceIdGreaterThan(Long value) {
            addCriterion("salesbill_inteface_id >", value, "salesbillIntefaceId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceIdGreaterThanOrEqualTo(Long value) {
            addCriterion("salesbill_inteface_id >=", value, "salesbillIntefaceId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceIdLessThan(Long value) {
            addCriterion("salesbill_inteface_id <", value, "salesbillIntefaceId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceIdLessThanOrEqualTo(Long value) {
            addCriterion("salesbill_inteface_id <=", value, "salesbillIntefaceId");
            return (Criteria) this;
        }

        /**
         * The list is stored by reference with listValue set; each element is passed on unchecked.
         */
        public Criteria andSalesbillIntefaceIdIn(List<Long> values) {
            addCriterion("salesbill_inteface_id in", values, "salesbillIntefaceId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceIdNotIn(List<Long> values) {
            addCriterion("salesbill_inteface_id not in", values, "salesbillIntefaceId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceIdBetween(Long value1, Long value2) {
            addCriterion("salesbill_inteface_id between", value1, value2, "salesbillIntefaceId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceIdNotBetween(Long value1, Long value2) {
            addCriterion("salesbill_inteface_id not between", value1, value2, "salesbillIntefaceId");
            return (Criteria) this;
        }

        /**
         * salesbill_inteface_item_id group on Long values, reported as "salesbillIntefaceItemId".
         */
        public Criteria andSalesbillIntefaceItemIdIsNull() {
            addCriterion("salesbill_inteface_item_id is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceItemIdIsNotNull() {
            addCriterion("salesbill_inteface_item_id is not null");
            return (Criteria) this;
        }

        /**
         * Single-value equality entry; the Long is boxed and stored unchanged.
         */
        public Criteria andSalesbillIntefaceItemIdEqualTo(Long value) {
            addCriterion("salesbill_inteface_item_id =", value, "salesbillIntefaceItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceItemIdNotEqualTo(Long value) {
            addCriterion("salesbill_inteface_item_id <>", value, "salesbillIntefaceItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceItemIdGreaterThan(Long value) {
            addCriterion("salesbill_inteface_item_id >", value, "salesbillIntefaceItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceItemIdGreaterThanOrEqualTo(Long value) {
            addCriterion("salesbill_inteface_item_id >=", value, "salesbillIntefaceItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceItemIdLessThan(Long value) {
            addCriterion("salesbill_inteface_item_id <", value, "salesbillIntefaceItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceItemIdLessThanOrEqualTo(Long value) {
            addCriterion("salesbill_inteface_item_id <=", value, "salesbillIntefaceItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceItemIdIn(List<Long> values) {
            addCriterion("salesbill_inteface_item_id in", values, "salesbillIntefaceItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceItemIdNotIn(List<Long> values) {
            addCriterion("salesbill_inteface_item_id not in", values, "salesbillIntefaceItemId");
            return (Criteria) this;
        }

        /**
         * Inclusive Long range; andSalesbillIntefaceItemIdBetween(1L, 3L) covers 1, 2 and 3.
         */
        public Criteria andSalesbillIntefaceItemIdBetween(Long value1, Long value2) {
            addCriterion("salesbill_inteface_item_id between", value1, value2, "salesbillIntefaceItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIntefaceItemIdNotBetween(Long value1, Long value2) {
            addCriterion("salesbill_inteface_item_id not between", value1, value2, "salesbillIntefaceItemId");
            return (Criteria) this;
        }

        /**
         * salesbill_item_id group on Long values, reported as "salesbillItemId".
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

        /**
         * Strictly greater: GreaterThan(10L) starts at 11.
         */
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
         * salesbill_item_no group on a String column, reported as "salesbillItemNo".
         */
        public Criteria andSalesbillItemNoIsNull() {
            addCriterion("salesbill_item_no is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemNoIsNotNull() {
            addCriterion("salesbill_item_no is not null");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemNoEqualTo(String value) {
            addCriterion("salesbill_item_no =", value, "salesbillItemNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemNoNotEqualTo(String value) {
            addCriterion("salesbill_item_no <>", value, "salesbillItemNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemNoGreaterThan(String value) {
            addCriterion("salesbill_item_no >", value, "salesbillItemNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemNoGreaterThanOrEqualTo(String value) {
            addCriterion("salesbill_item_no >=", value, "salesbillItemNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemNoLessThan(String value) {
            addCriterion("salesbill_item_no <", value, "salesbillItemNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemNoLessThanOrEqualTo(String value) {
            addCriterion("salesbill_item_no <=", value, "salesbillItemNo");
            return (Criteria) this;
        }

        /**
         * A prefix pattern such as "SB001%" matches item numbers beginning with SB001; no wildcard
         * is added here.
         */
        public Criteria andSalesbillItemNoLike(String value) {
            addCriterion("salesbill_item_no like", value, "salesbillItemNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemNoNotLike(String value) {
            addCriterion("salesbill_item_no not like", value, "salesbillItemNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemNoIn(List<String> values) {
            addCriterion("salesbill_item_no in", values, "salesbillItemNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemNoNotIn(List<String> values) {
            addCriterion("salesbill_item_no not in", values, "salesbillItemNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemNoBetween(String value1, String value2) {
            addCriterion("salesbill_item_no between", value1, value2, "salesbillItemNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemNoNotBetween(String value1, String value2) {
            addCriterion("salesbill_item_no not between", value1, value2, "salesbillItemNo");
            return (Criteria) this;
        }

        /**
         * salesbill_no group on a String column, reported as "salesbillNo".
         */
        public Criteria andSalesbillNoIsNull() {
            addCriterion("salesbill_no is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoIsNotNull() {
            addCriterion("salesbill_no is not null");
            return (Criteria) this;
        }

        /**
         * Text equality on the number; the string keeps any leading zeros as given.
         */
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

        public Criteria andSalesbillNoLike(String value) {
            addCriterion("salesbill_no like", value, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoNotLike(String value) {
            addCriterion("salesbill_no not like", value, "salesbillNo");
            return (Criteria) this;
        }

        /**
         * Stores one list entry for all the numbers passed; duplicates in the list are kept.
         */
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
         * seller_tenant_id group on Long values, reported as "sellerTenantId".
         */
        public Criteria andSellerTenantIdIsNull() {
            addCriterion("seller_tenant_id is null");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdIsNotNull() {
            addCriterion("seller_tenant_id is not null");
            return (Criteria) this;
        }

        /**
         * andSellerTenantIdEqualTo(8L) adds one entry. Combined with a purchaser_tenant_id
         * condition in the same group, it gives two entries in call order.
         */
        public Criteria andSellerTenantIdEqualTo(Long value) {
            addCriterion("seller_tenant_id =", value, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdNotEqualTo(Long value) {
            addCriterion("seller_tenant_id <>", value, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdGreaterThan(Long value) {
            addCriterion("seller_tenant_id >", value, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdGreaterThanOrEqualTo(Long value) {
            addCriterion("seller_tenant_id >=", value, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdLessThan(Long value) {
            addCriterion("seller_tenant_id <", value, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdLessThanOrEqualTo(Long value) {
            addCriterion("seller_tenant_id <=", value, "sellerTenantId");
            return (Criteria) this;
        }

        /**
         * An empty list is accepted and stored as a list entry with no elements, because only a
         * null list throws.
         */
        public Criteria andSellerTenantIdIn(List<Long> values) {
            addCriterion("seller_tenant_id in", values, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdNotIn(List<Long> values) {
            addCriterion("seller_tenant_id not in", values, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdBetween(Long value1, Long value2) {
            addCriterion("seller_tenant_id between", value1, value2, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdNotBetween(Long value1, Long value2) {
            addCriterion("seller_tenant_id not between", value1, value2, "sellerTenantId");
            return (Criteria) this;
        }

        /**
         * small_category_name group on a String column, reported as "smallCategoryName".
         */
        public Criteria andSmallCategoryNameIsNull() {
            addCriterion("small_category_name is null");
            return (Criteria) this;
        }

        public Criteria andSmallCategoryNameIsNotNull() {
            addCriterion("small_category_name is not null");
            return (Criteria) this;
        }

        public Criteria andSmallCategoryNameEqualTo(String value) {
            addCriterion("small_category_name =", value, "smallCategoryName");
            return (Criteria) this;
        }

        public Criteria andSmallCategoryNameNotEqualTo(String value) {
            addCriterion("small_category_name <>", value, "smallCategoryName");
            return (Criteria) this;
        }

        public Criteria andSmallCategoryNameGreaterThan(String value) {
            addCriterion("small_category_name >", value, "smallCategoryName");
            return (Criteria) this;
        }

        public Criteria andSmallCategoryNameGreaterThanOrEqualTo(String value) {
            addCriterion("small_category_name >=", value, "smallCategoryName");
            return (Criteria) this;
        }

        public Criteria andSmallCategoryNameLessThan(String value) {
            addCriterion("small_category_name <", value, "smallCategoryName");
            return (Criteria) this;
        }

        public Criteria andSmallCategoryNameLessThanOrEqualTo(String value) {
            addCriterion("small_category_name <=", value, "smallCategoryName");
            return (Criteria) this;
        }

        /**
         * The like pattern is stored as a single value and flagged singleValue, like an equality
         * argument.
         */
        public Criteria andSmallCategoryNameLike(String value) {
            addCriterion("small_category_name like", value, "smallCategoryName");
            return (Criteria) this;
        }

        public Criteria andSmallCategoryNameNotLike(String value) {
            addCriterion("small_category_name not like", value, "smallCategoryName");
            return (Criteria) this;
        }

        public Criteria andSmallCategoryNameIn(List<String> values) {
            addCriterion("small_category_name in", values, "smallCategoryName");
            return (Criteria) this;
        }

        public Criteria andSmallCategoryNameNotIn(List<String> values) {
            addCriterion("small_category_name not in", values, "smallCategoryName");
            return (Criteria) this;
        }

        public Criteria andSmallCategoryNameBetween(String value1, String value2) {
            addCriterion("small_category_name between", value1, value2, "smallCategoryName");
            return (Criteria) this;
        }

        public Criteria andSmallCategoryNameNotBetween(String value1, String value2) {
            addCriterion("small_category_name not between", value1, value2, "smallCategoryName");
            return (Criteria) this;
        }

        /**
         * special_addition_str group on a String column, reported as "specialAdditionStr".
         */
        public Criteria andSpecialAdditionStrIsNull() {
            addCriterion("special_addition_str is null");
            return (Criteria) this;
        }

        /**
         * Excludes rows with a null value; any stored text counts as present.
         */
        public Criteria andSpecialAdditionStrIsNotNull() {
            addCriterion("special_addition_str is not null");
            return (Criteria) this;
        }

        public Criteria andSpecialAdditionStrEqualTo(String value) {
            addCriterion("special_addition_str =", value, "specialAdditionStr");
            return (Criteria) this;
        }

        public Criteria andSpecialAdditionStrNotEqualTo(String value) {
            addCriterion("special_addition_str <>", value, "specialAdditionStr");
            return (Criteria) this;
        }

        public Criteria andSpecialAdditionStrGreaterThan(String value) {
            addCriterion("special_addition_str >", value, "specialAdditionStr");
            return (Criteria) this;
        }

        public Criteria andSpecialAdditionStrGreaterThanOrEqualTo(String value) {
            addCriterion("special_addition_str >=", value, "specialAdditionStr");
            return (Criteria) this;
        }

        public Criteria andSpecialAdditionStrLessThan(String value) {
            addCriterion("special_addition_str <", value, "specialAdditionStr");
            return (Criteria) this;
        }

        public Criteria andSpecialAdditionStrLessThanOrEqualTo(String value) {
            addCriterion("special_addition_str <=", value, "specialAdditionStr");
            return (Criteria) this;
        }

        public Criteria andSpecialAdditionStrLike(String value) {
            addCriterion("special_addition_str like", value, "specialAdditionStr");
            return (Criteria) this;
        }

        public Criteria andSpecialAdditionStrNotLike(String value) {
            addCriterion("special_addition_str not like", value, "specialAdditionStr");
            return (Criteria) this;
        }

        public Criteria andSpecialAdditionStrIn(List<String> values) {
            addCriterion("special_addition_str in", values, "specialAdditionStr");
            return (Criteria) this;
        }

        public Criteria andSpecialAdditionStrNotIn(List<String> values) {
            addCriterion("special_addition_str not in", values, "specialAdditionStr");
            return (Criteria) this;
        }

        public Criteria andSpecialAdditionStrBetween(String value1, String value2) {
            addCriterion("special_addition_str between", value1, value2, "specialAdditionStr");
            return (Criteria) this;
        }

        public Criteria andSpecialAdditionStrNotBetween(String value1, String value2) {
            addCriterion("special_addition_str not between", value1, value2, "specialAdditionStr");
            return (Criteria) this;
        }

        /**
         * special_item_type group on a String column, reported as "specialItemType".
         */
        public Criteria andSpecialItemTypeIsNull() {
            addCriterion("special_item_type is null");
            return (Criteria) this;
        }

        public Criteria andSpecialItemTypeIsNotNull() {
            addCriterion("special_item_type is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on the type text; a null argument throws instead of matching null rows, for
         * which IsNull is provided.
         */
        public Criteria andSpecialItemTypeEqualTo(String value) {
            addCriterion("special_item_type =", value, "specialItemType");
            return (Criteria) this;
        }

        public Criteria andSpecialItemTypeNotEqualTo(String value) {
            addCriterion("special_item_type <>", value, "specialItemType");
            return (Criteria) this;
        }

        public Criteria andSpecialItemTypeGreaterThan(String value) {
            addCriterion("special_item_type >", value, "specialItemType");
            return (Criteria) this;
        }

        public Criteria andSpecialItemTypeGreaterThanOrEqualTo(String value) {
            addCriterion("special_item_type >=", value, "specialItemType");
            return (Criteria) this;
        }

        public Criteria andSpecialItemTypeLessThan(String value) {
            addCriterion("special_item_type <", value, "specialItemType");
            return (Criteria) this;
        }

        public Criteria andSpecialItemTypeLessThanOrEqualTo(String value) {
            addCriterion("special_item_type <=", value, "specialItemType");
            return (Criteria) this;
        }

        public Criteria andSpecialItemTypeLike(String value) {
            addCriterion("special_item_type like", value, "specialItemType");
            return (Criteria) this;
        }

        public Criteria andSpecialItemTypeNotLike(String value) {
            addCriterion("special_item_type not like", value, "specialItemType");
            return (Criteria) this;
        }

        public Criteria andSpecialItemTypeIn(List<String> values) {
            addCriterion("special_item_type in", values, "specialItemType");
            return (Criteria) this;
        }

        public Criteria andSpecialItemTypeNotIn(List<String> values) {
            addCriterion("special_item_type not in", values, "specialItemType");
            return (Criteria) this;
        }

        public Criteria andSpecialItemTypeBetween(String value1, String value2) {
            addCriterion("special_item_type between", value1, value2, "specialItemType");
            return (Criteria) this;
        }

        public Criteria andSpecialItemTypeNotBetween(String value1, String value2) {
            addCriterion("special_item_type not between", value1, value2, "specialItemType");
            return (Criteria) this;
        }

        /**
         * split_code group on a String column, reported as "splitCode".
         */
        public Criteria andSplitCodeIsNull() {
            addCriterion("split_code is null");
            return (Criteria) this;
        }

        public Criteria andSplitCodeIsNotNull() {
            addCriterion("split_code is not null");
            return (Criteria) this;
        }

        public Criteria andSplitCodeEqualTo(String value) {
            addCriterion("split_code =", value, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeNotEqualTo(String value) {
            addCriterion("split_code <>", value, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeGreaterThan(String value) {
            addCriterion("split_code >", value, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeGreaterThanOrEqualTo(String value) {
            addCriterion("split_code >=", value, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeLessThan(String value) {
            addCriterion("split_code <", value, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeLessThanOrEqualTo(String value) {
            addCriterion("split_code <=", value, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeLike(String value) {
            addCriterion("split_code like", value, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeNotLike(String value) {
            addCriterion("split_code not like", value, "splitCode");
            return (Criteria) this;
        }

        /**
         * Several split codes can be matched at once through one list entry; the list's order is
         * kept as supplied.
         */
        public Criteria andSplitCodeIn(List<String> values) {
            addCriterion("split_code in", values, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeNotIn(List<String> values) {
            addCriterion("split_code not in", values, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeBetween(String value1, String value2) {
            addCriterion("split_code between", value1, value2, "splitCode");
            return (Criteria) this;
        }

        public Criteria andSplitCodeNotBetween(String value1, String value2) {
            addCriterion("split_code not between", value1, value2, "splitCode");
            return (Criteria) this;
        }

        /**
         * The condition text quotes status in backticks, and that quoting is stored as part of the
         * fragment. The property name in messages is the plain "status".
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
         * andStatusEqualTo(1) stores "`status` =" with the Integer 1 as a single value.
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
         * andStatusIn(Arrays.asList(1, 2)) stores one list entry with both codes. An empty list is
         * accepted, because only null throws.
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
         * Inclusive Integer range: andStatusBetween(1, 3) covers 1, 2 and 3 together.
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
         * tax_amount group on BigDecimal values, reported as "taxAmount".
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

        /**
         * Strictly greater than the amount; rows holding it exactly are left out.
         */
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
         * tax_convert_code group on a String column, reported as "taxConvertCode".
         */
        public Criteria andTaxConvertCodeIsNull() {
            addCriterion("tax_convert_code is null");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeIsNotNull() {
            addCriterion("tax_convert_code is not null");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeEqualTo(String value) {
            addCriterion("tax_convert_code =", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeNotEqualTo(String value) {
            addCriterion("tax_convert_code <>", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeGreaterThan(String value) {
            addCriterion("tax_convert_code >", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeGreaterThanOrEqualTo(String value) {
            addCriterion("tax_convert_code >=", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeLessThan(String value) {
            addCriterion("tax_convert_code <", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeLessThanOrEqualTo(String value) {
            addCriterion("tax_convert_code <=", value, "taxConvertCode");
            return (Criteria) this;
        }

        /**
         * A pattern without % or _ makes this behave like EqualTo for that text.
         */
        public Criteria andTaxConvertCodeLike(String value) {
            addCriterion("tax_convert_code like", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeNotLike(String value) {
            addCriterion("tax_convert_code not like", value, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeIn(List<String> values) {
            addCriterion("tax_convert_code in", values, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeNotIn(List<String> values) {
            addCriterion("tax_convert_code not in", values, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeBetween(String value1, String value2) {
            addCriterion("tax_convert_code between", value1, value2, "taxConvertCode");
            return (Criteria) this;
        }

        public Criteria andTaxConvertCodeNotBetween(String value1, String value2) {
            addCriterion("tax_convert_code not between", value1, value2, "taxConvertCode");
            return (Criteria) this;
        }

        /**
         * tax_pre group on a String column, named "taxPre" in messages; the name is used as it
         * stands.
         */
        public Criteria andTaxPreIsNull() {
            addCriterion("tax_pre is null");
            return (Criteria) this;
        }

        public Criteria andTaxPreIsNotNull() {
            addCriterion("tax_pre is not null");
            return (Criteria) this;
        }

        public Criteria andTaxPreEqualTo(String value) {
            addCriterion("tax_pre =", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreNotEqualTo(String value) {
            addCriterion("tax_pre <>", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreGreaterThan(String value) {
            addCriterion("tax_pre >", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreGreaterThanOrEqualTo(String value) {
            addCriterion("tax_pre >=", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreLessThan(String value) {
            addCriterion("tax_pre <", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreLessThanOrEqualTo(String value) {
            addCriterion("tax_pre <=", value, "taxPre");
            return (Criteria) this;
        }

        /**
         * The like argument is stored unchanged as the single value of the entry.
         */
        public Criteria andTaxPreLike(String value) {
            addCriterion("tax_pre like", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreNotLike(String value) {
            addCriterion("tax_pre not like", value, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreIn(List<String> values) {
            addCriterion("tax_pre in", values, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreNotIn(List<String> values) {
            addCriterion("tax_pre not in", values, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreBetween(String value1, String value2) {
            addCriterion("tax_pre between", value1, value2, "taxPre");
            return (Criteria) this;
        }

        public Criteria andTaxPreNotBetween(String value1, String value2) {
            addCriterion("tax_pre not between", value1, value2, "taxPre");
            return (Criteria) this;
        }

        /**
         * tax_pre_con group on a String column, reported as "taxPreCon".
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

        /**
         * List form: one entry whose value is the whole list, with listValue set.
         */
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
         * tax_rate group on BigDecimal values, reported as "taxRate".
         */
        public Criteria andTaxRateIsNull() {
            addCriterion("tax_rate is null");
            return (Criteria) this;
        }

        public Criteria andTaxRateIsNotNull() {
            addCriterion("tax_rate is not null");
            return (Criteria) this;
        }

        /**
         * new BigDecimal("0.13") is stored exactly. Equality with a stored rate is decided when
         * the condition is evaluated, not here.
         */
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

        /**
         * A set of permitted rates goes in as one list, for example rates 0, 0.06 and 0.13 built
         * from strings.
         */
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
         * unit_price group on BigDecimal values, reported as "unitPrice".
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

        /**
         * Strictly less: LessThan(new BigDecimal("10")) keeps 9.99 but not 10.
         */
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
         * unit_price_with_tax group, a BigDecimal column separate from unit_price.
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

        /**
         * Inclusive BigDecimal range; both bounds must be non-null and are kept in call order.
         */
        public Criteria andUnitPriceWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("unit_price_with_tax between", value1, value2, "unitPriceWithTax");
            return (Criteria) this;
        }

        public Criteria andUnitPriceWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("unit_price_with_tax not between", value1, value2, "unitPriceWithTax");
            return (Criteria) this;
        }

        /**
         * update_time takes java.util.Date values, with millisecond resolution, and has no like
         * methods.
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

        /**
         * Strictly after the given instant. For rows changed since a checkpoint, this drops a row
         * stamped exactly at the checkpoint, which GreaterThanOrEqualTo would keep.
         */
        public Criteria andUpdateTimeGreaterThan(Date value) {
            addCriterion("update_time >", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("update_time >=", value, "updateTime");
            return (Criteria) this;
        }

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
         * Inclusive at both ends, so adjacent ranges that share an endpoint both include a row
         * stamped exactly at that endpoint.
         */
        public Criteria andUpdateTimeBetween(Date value1, Date value2) {
            addCriterion("update_time between", value1, value2, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotBetween(Date value1, Date value2) {
            addCriterion("update_time not between", value1, value2, "updateTime");
            return (Criteria) this;
        }

        /**
         * update_user group on Long values, reported as "updateUser".
         */
        public Criteria andUpdateUserIsNull() {
            addCriterion("update_user is null");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIsNotNull() {
            addCriterion("update_user is not null");
            return (Criteria) this;
        }

        /**
         * andUpdateUserEqualTo(42L) stores "update_user =" with 42; a null Long throws before any
         * entry is made.
         */
        public Criteria andUpdateUserEqualTo(Long value) {
            addCriterion("update_user =", value, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNotEqualTo(Long value) {
            addCriterion("update_user <>", value, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserGreaterThan(Long value) {
            addCriterion("update_user >", value, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserGreaterThanOrEqualTo(Long value) {
            addCriterion("update_user >=", value, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserLessThan(Long value) {
            addCriterion("update_user <", value, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserLessThanOrEqualTo(Long value) {
            addCriterion("update_user <=", value, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIn(List<Long> values) {
            addCriterion("update_user in", values, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNotIn(List<Long> values) {
            addCriterion("update_user not in", values, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserBetween(Long value1, Long value2) {
            addCriterion("update_user between", value1, value2, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNotBetween(Long value1, Long value2) {
            addCriterion("update_user not between", value1, value2, "updateUser");
            return (Criteria) this;
        }

        /**
         * zero_tax group on a String column, the last column group here; messages use "zeroTax".
         */
        public Criteria andZeroTaxIsNull() {
            addCriterion("zero_tax is null");
            return (Criteria) this;
        }

        public Criteria andZeroTaxIsNotNull() {
            addCriterion("zero_tax is not null");
            return (Criteria) this;
        }

        /**
         * The argument is text even where the column holds a short code, and it is stored exactly
         * as given.
         */
        public Criteria andZeroTaxEqualTo(String value) {
            addCriterion("zero_tax =", value, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxNotEqualTo(String value) {
            addCriterion("zero_tax <>", value, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxGreaterThan(String value) {
            addCriterion("zero_tax >", value, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxGreaterThanOrEqualTo(String value) {
            addCriterion("zero_tax >=", value, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxLessThan(String value) {
            addCriterion("zero_tax <", value, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxLessThanOrEqualTo(String value) {
            addCriterion("zero_tax <=", value, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxLike(String value) {
            addCriterion("zero_tax like", value, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxNotLike(String value) {
            addCriterion("zero_tax not like", value, "zeroTax");
            return (Criteria) this;
        }

        /**
         * Several zero_tax values go into one list entry; nulls inside the list are not checked
         * here.
         */
        public Criteria andZeroTaxIn(List<String> values) {
            addCriterion("zero_tax in", values, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxNotIn(List<String> values) {
            addCriterion("zero_tax not in", values, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxBetween(String value1, String value2) {
            addCriterion("zero_tax between", value1, value2, "zeroTax");
            return (Criteria) this;
        }

        public Criteria andZeroTaxNotBetween(String value1, String value2) {
            addCriterion("zero_tax not between", value1, value2, "zeroTax");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type; it adds nothing to GeneratedCriteria. Its constructor is protected,
     * so code outside this package, apart from subclasses, gets instances through createCriteria()
     * or or().
     */
    public static class Criteria extends GeneratedCriteria {
        /**
         * Starts with the empty condition list set up by GeneratedCriteria's constructor.
         */
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition: the column-and-operator text, up to two values, and flags saying which
     * shape it has. Each constructor path sets exactly one of noValue, singleValue, betweenValue
     * and listValue. A reader can branch on them to read no value, value alone, value and
     * secondValue, or value as a list.
     */
    public static class Criterion {
        /**
         * A column name followed by an operator, such as "tax_rate >=". The value is never joined
         * into this text here.
         */
        private String condition;

        /**
         * The single value, the list for in and not-in, or the lower bound for ranges; null for
         * null tests.
         */
        private Object value;

        /**
         * Upper bound of a range. Only the range constructors set it; it is null otherwise.
         */
        private Object secondValue;

        /**
         * Set only by the condition-only constructor, where the whole condition is in the text.
         */
        private boolean noValue;

        /**
         * Set when the value is not a List, so a BigDecimal, Long, String, Integer or Date from
         * the and-methods lands here.
         */
        private boolean singleValue;

        /**
         * Set by both range constructors; the three-argument form reaches it through the
         * four-argument one.
         */
        private boolean betweenValue;

        /**
         * Set when the value is a List. That is how entries from In and NotIn are told apart from
         * single-value ones.
         */
        private boolean listValue;

        /**
         * Always null for entries built through GeneratedCriteria, since each path there reaches a
         * constructor given no handler name. Only a direct call to the three- or four-argument
         * constructor with a name sets it.
         */
        private String typeHandler;

        public String getCondition() {
            return condition;
        }

        /**
         * May be a List, a single object, or null for a null test. Check the flags before casting.
         */
        public Object getValue() {
            return value;
        }

        /**
         * Non-null only on range entries, where it holds the second argument of the Between or
         * NotBetween call.
         */
        public Object getSecondValue() {
            return secondValue;
        }

        /**
         * True only for entries made by addCriterion(String), such as "remark is null".
         */
        public boolean isNoValue() {
            return noValue;
        }

        public boolean isSingleValue() {
            return singleValue;
        }

        /**
         * When true, read getValue as the lower bound and getSecondValue as the upper, in the
         * order the caller passed them.
         */
        public boolean isBetweenValue() {
            return betweenValue;
        }

        /**
         * When true, getValue returns the caller's List itself, not a copy.
         */
        public boolean isListValue() {
            return listValue;
        }

        public String getTypeHandler() {
            return typeHandler;
        }

        /**
         * A null-test entry: the condition carries the full meaning, so value and secondValue stay
         * null and only noValue is set.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses the shape from the runtime type of value: a List, even an empty one, sets
         * listValue, and anything else sets singleValue. A null value would set singleValue, but
         * the and-methods throw before reaching here with null.
         */
        protected Criterion(String condition, Object value, String typeHandler) {
            super();
            this.condition = condition;
            this.value = value;
            this.typeHandler = typeHandler;
            // instanceof List<?> matches any List implementation, such as an ArrayList or the
            // result of Arrays.asList. Other collections, such as a Set, are not lists and would
            // be stored as a single value.
            if (value instanceof List<?>) {
                this.listValue = true;
            } else {
                this.singleValue = true;
            }
        }

        /**
         * Two-argument form used by addCriterion for single values and lists; it leaves
         * typeHandler null.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * A range entry: stores both bounds in call order and sets betweenValue, without looking
         * at their types or order.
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
         * Used by the range overload of addCriterion; typeHandler stays null.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
