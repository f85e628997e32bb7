/*
 * Builds a query filter over columns that mirror the OrdSalesbillSourceRelEntity properties. The
 * top-level object holds an order-by text, a distinct flag, limit, offset and a list of Criteria
 * groups, and each group holds its own ordered list of Criterion conditions. Callers obtain a
 * group with createCriteria() or or() and then chain column methods, each of which appends one
 * Criterion made of a condition string plus zero, one, two or a list of operands. Flags on each
 * Criterion record which of those operand shapes applies, so the code that renders the filter can
 * choose the matching form. Null operands are rejected at the moment a condition is added.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrdSalesbillSourceRelExample {
    /**
     * Held as the given text with no parsing here; clear() resets it to null.
     */
    protected String orderByClause;

    /**
     * Defaults to false, and clear() sets it back to false.
     */
    protected boolean distinct;

    /**
     * Groups in insertion order. createCriteria registers only the first group, while or()
     * registers every group it makes, so this list decides which groups take part.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Null means no limit has been set. Neither limit nor offset is touched by clear(), so both
     * survive a reset.
     */
    protected Integer limit;

    protected Integer offset;

    /**
     * Starts with an empty group list, so or() and createCriteria can append without a null check;
     * distinct starts false and the other fields start null.
     */
    public OrdSalesbillSourceRelExample() {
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
     * Returns the live list, not a copy, so changes made through it alter this example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group without any checks, so the same group added twice is listed twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Creates a fresh empty group, registers it and returns it for chaining. Until a condition is
     * added, that group's isValid() is false.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only while the list is empty. For example, on a new example the
     * first call leaves one group in the list, but a second call still leaves one group and
     * returns a detached group whose conditions are never seen. Use or() to add further groups.
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single place where groups are created. The (Criteria) this casts in every column method
     * rely on each group being a Criteria instance.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Empties the group list and resets ordering and distinct. Groups returned earlier keep their
     * own conditions but are no longer part of this example.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Stored as an Integer with no range check; passing null clears it.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return limit;
    }

    /**
     * Stored as given with no check against negative values or against limit.
     */
    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getOffset() {
        return offset;
    }

    /**
     * Shared base holding one group's condition list and every column method. Each column method
     * appends exactly one Criterion and returns this group cast to Criteria, so calls chain, and
     * the call order becomes the list order.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions in the order they were added; duplicates are kept, so calling the same method
         * twice stores two equal entries.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition exists. A group taken from or() with nothing added
         * returns false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same live list as getCriteria, so either accessor exposes and allows changes
         * to the group's conditions.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Adds a condition that has no operand, used by the is null and is not null methods, and
         * throws RuntimeException only when the condition text itself is null.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Single or list operand. The property name appears only in the exception message and is
         * not stored in the Criterion, so andTenantIdEqualTo(null) fails with "Value for tenantId
         * cannot be null". An empty list is not null and is accepted.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null, so andIdBetween(1L, null) throws "Between values for id
         * cannot be null". The bounds are stored in the given order without comparing them, so a
         * reversed pair is kept as passed.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The id column methods take Long operands and report the property as id in error
         * messages. The is null form never throws because its condition text is a fixed literal.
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
         * For example, andIdEqualTo(5L) stores condition "id =" with value 5 and singleValue set.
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
         * The list goes through the single-operand path and is marked listValue. The list object
         * itself is stored, so adding to it afterwards changes the condition.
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
         * For example, andIdBetween(10L, 20L) stores "id between" with value 10, secondValue 20
         * and betweenValue set.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * action_batch conditions use Long operands, and the error messages name the property
         * actionBatch rather than the column name.
         */
        public Criteria andActionBatchIsNull() {
            addCriterion("action_batch is null");
            return (Criteria) this;
        }

        public Criteria andActionBatchIsNotNull() {
            addCriterion("action_batch is not null");
            return (Criteria) this;
        }

        public Criteria andActionBatchEqualTo(Long value) {
            addCriterion("action_batch =", value, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchNotEqualTo(Long value) {
            addCriterion("action_batch <>", value, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchGreaterThan(Long value) {
            addCriterion("action_batch >", value, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchGreaterThanOrEqualTo(Long value) {
            addCriterion("action_batch >=", value, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchLessThan(Long value) {
            addCriterion("action_batch <", value, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchLessThanOrEqualTo(Long value) {
            addCriterion("action_batch <=", value, "actionBatch");
            return (Criteria) this;
        }

        /**
         * Accepts any non-null List<Long>, including an empty one, which is stored with listValue
         * set.
         */
        public Criteria andActionBatchIn(List<Long> values) {
            addCriterion("action_batch in", values, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchNotIn(List<Long> values) {
            addCriterion("action_batch not in", values, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchBetween(Long value1, Long value2) {
            addCriterion("action_batch between", value1, value2, "actionBatch");
            return (Criteria) this;
        }

        public Criteria andActionBatchNotBetween(Long value1, Long value2) {
            addCriterion("action_batch not between", value1, value2, "actionBatch");
            return (Criteria) this;
        }

        /**
         * create_time conditions take java.util.Date operands, and the Date reference is stored
         * rather than copied, so mutating it after the call changes the stored operand.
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
         * The two Dates are stored as value and secondValue in argument order; no check ensures
         * the first is earlier.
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
         * create_user conditions take Long operands, with createUser named in any null-operand
         * error.
         */
        public Criteria andCreateUserIsNull() {
            addCriterion("create_user is null");
            return (Criteria) this;
        }

        public Criteria andCreateUserIsNotNull() {
            addCriterion("create_user is not null");
            return (Criteria) this;
        }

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

        public Criteria andCreateUserIn(List<Long> values) {
            addCriterion("create_user in", values, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserNotIn(List<Long> values) {
            addCriterion("create_user not in", values, "createUser");
            return (Criteria) this;
        }

        /**
         * A single null bound is enough to throw; neither bound is defaulted.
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
         * customer_no is a String column, so besides comparison, list and between forms it also
         * offers like and not like.
         */
        public Criteria andCustomerNoIsNull() {
            addCriterion("customer_no is null");
            return (Criteria) this;
        }

        public Criteria andCustomerNoIsNotNull() {
            addCriterion("customer_no is not null");
            return (Criteria) this;
        }

        public Criteria andCustomerNoEqualTo(String value) {
            addCriterion("customer_no =", value, "customerNo");
            return (Criteria) this;
        }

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
         * The pattern is stored exactly as given; no wildcard characters are added, so callers
         * must include them in the value.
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
         * Each String in the list is kept as is; nothing here trims or deduplicates the entries.
         */
        public Criteria andCustomerNoIn(List<String> values) {
            addCriterion("customer_no in", values, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoNotIn(List<String> values) {
            addCriterion("customer_no not in", values, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoBetween(String value1, String value2) {
            addCriterion("customer_no between", value1, value2, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoNotBetween(String value1, String value2) {
            addCriterion("customer_no not between", value1, value2, "customerNo");
            return (Criteria) this;
        }

        /**
         * deductions conditions take BigDecimal operands, stored as the given objects so their
         * scale is unchanged.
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
         * The operand's scale is kept, so 5 and 5.00 are stored as different BigDecimal objects;
         * how they compare is left to whatever evaluates the filter.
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

        public Criteria andDeductionsBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("deductions between", value1, value2, "deductions");
            return (Criteria) this;
        }

        public Criteria andDeductionsNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("deductions not between", value1, value2, "deductions");
            return (Criteria) this;
        }

        /**
         * inner_discount_tax is the tax part of the inner discount group, with the same twelve
         * operators as the other BigDecimal columns.
         */
        public Criteria andInnerDiscountTaxIsNull() {
            addCriterion("inner_discount_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountTaxIsNotNull() {
            addCriterion("inner_discount_tax is not null");
            return (Criteria) this;
        }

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
         * inner_discount_with_tax conditions; the property in messages is innerDiscountWithTax.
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
         * Two non-null BigDecimal bounds are required; for example, bounds 0 and 100 store
         * "inner_discount_with_tax between" with value 0 and secondValue 100.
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
         * inner_discount_without_tax conditions follow the same pattern; each call adds to this
         * group only and leaves other groups untouched.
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
         * inner_prepay_amount_tax conditions; equality and range forms use the three-argument
         * addCriterion, so a null operand throws immediately.
         */
        public Criteria andInnerPrepayAmountTaxIsNull() {
            addCriterion("inner_prepay_amount_tax is null");
            return (Criteria) this;
        }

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

        public Criteria andInnerPrepayAmountTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_tax between", value1, value2, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_tax not between", value1, value2, "innerPrepayAmountTax");
            return (Criteria) this;
        }

        /**
         * inner_prepay_amount_with_tax conditions take BigDecimal operands, named
         * innerPrepayAmountWithTax in errors.
         */
        public Criteria andInnerPrepayAmountWithTaxIsNull() {
            addCriterion("inner_prepay_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxIsNotNull() {
            addCriterion("inner_prepay_amount_with_tax is not null");
            return (Criteria) this;
        }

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

        /**
         * A List<BigDecimal> is recognised by the instanceof List check in Criterion and flagged
         * listValue rather than singleValue.
         */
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

        public Criteria andInnerPrepayAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_with_tax not between", value1, value2, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        /**
         * inner_prepay_amount_without_tax conditions; the is null form takes no operand and cannot
         * fail for a null input.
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
         * The outter column groups repeat the inner ones with the outter prefix in both column
         * text and property names; outter_discount_tax takes BigDecimal operands.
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
         * outter_discount_with_tax conditions, chained like the others, returning this group.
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
         * outter_discount_without_tax conditions; the property outterDiscountWithoutTax appears in
         * null-operand messages.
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
         * outter_prepay_amount_tax conditions take BigDecimal operands, stored as passed.
         */
        public Criteria andOutterPrepayAmountTaxIsNull() {
            addCriterion("outter_prepay_amount_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountTaxIsNotNull() {
            addCriterion("outter_prepay_amount_tax is not null");
            return (Criteria) this;
        }

        /**
         * Stores condition "outter_prepay_amount_tax =" and marks it singleValue; a null operand
         * throws instead of adding an is null check.
         */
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
         * outter_prepay_amount_with_tax conditions, named outterPrepayAmountWithTax in errors.
         */
        public Criteria andOutterPrepayAmountWithTaxIsNull() {
            addCriterion("outter_prepay_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxIsNotNull() {
            addCriterion("outter_prepay_amount_with_tax is not null");
            return (Criteria) this;
        }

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
         * outter_prepay_amount_without_tax conditions; calling the same method twice adds two
         * entries to this group.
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

        public Criteria andOutterPrepayAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_without_tax between", value1, value2, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_without_tax not between", value1, value2, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * rel_status conditions take Integer operands; the values are not interpreted here.
         */
        public Criteria andRelStatusIsNull() {
            addCriterion("rel_status is null");
            return (Criteria) this;
        }

        public Criteria andRelStatusIsNotNull() {
            addCriterion("rel_status is not null");
            return (Criteria) this;
        }

        public Criteria andRelStatusEqualTo(Integer value) {
            addCriterion("rel_status =", value, "relStatus");
            return (Criteria) this;
        }

        public Criteria andRelStatusNotEqualTo(Integer value) {
            addCriterion("rel_status <>", value, "relStatus");
            return (Criteria) this;
        }

        public Criteria andRelStatusGreaterThan(Integer value) {
            addCriterion("rel_status >", value, "relStatus");
            return (Criteria) this;
        }

        public Criteria andRelStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("rel_status >=", value, "relStatus");
            return (Criteria) this;
        }

        public Criteria andRelStatusLessThan(Integer value) {
            addCriterion("rel_status <", value, "relStatus");
            return (Criteria) this;
        }

        public Criteria andRelStatusLessThanOrEqualTo(Integer value) {
            addCriterion("rel_status <=", value, "relStatus");
            return (Criteria) this;
        }

        /**
         * For example, a list of 1 and 2 stores "rel_status in" with the list as its value and
         * listValue set.
         */
        public Criteria andRelStatusIn(List<Integer> values) {
            addCriterion("rel_status in", values, "relStatus");
            return (Criteria) this;
        }

        public Criteria andRelStatusNotIn(List<Integer> values) {
            addCriterion("rel_status not in", values, "relStatus");
            return (Criteria) this;
        }

        public Criteria andRelStatusBetween(Integer value1, Integer value2) {
            addCriterion("rel_status between", value1, value2, "relStatus");
            return (Criteria) this;
        }

        public Criteria andRelStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("rel_status not between", value1, value2, "relStatus");
            return (Criteria) this;
        }

        /**
         * rel_type conditions take Integer operands, with relType named in errors.
         */
        public Criteria andRelTypeIsNull() {
            addCriterion("rel_type is null");
            return (Criteria) this;
        }

        public Criteria andRelTypeIsNotNull() {
            addCriterion("rel_type is not null");
            return (Criteria) this;
        }

        public Criteria andRelTypeEqualTo(Integer value) {
            addCriterion("rel_type =", value, "relType");
            return (Criteria) this;
        }

        public Criteria andRelTypeNotEqualTo(Integer value) {
            addCriterion("rel_type <>", value, "relType");
            return (Criteria) this;
        }

        public Criteria andRelTypeGreaterThan(Integer value) {
            addCriterion("rel_type >", value, "relType");
            return (Criteria) this;
        }

        public Criteria andRelTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("rel_type >=", value, "relType");
            return (Criteria) this;
        }

        public Criteria andRelTypeLessThan(Integer value) {
            addCriterion("rel_type <", value, "relType");
            return (Criteria) this;
        }

        public Criteria andRelTypeLessThanOrEqualTo(Integer value) {
            addCriterion("rel_type <=", value, "relType");
            return (Criteria) this;
        }

        public Criteria andRelTypeIn(List<Integer> values) {
            addCriterion("rel_type in", values, "relType");
            return (Criteria) this;
        }

        public Criteria andRelTypeNotIn(List<Integer> values) {
            addCriterion("rel_type not in", values, "relType");
            return (Criteria) this;
        }

        /**
         * The bounds are kept in argument order, so between 3 and 1 is stored as 3 then 1.
         */
        public Criteria andRelTypeBetween(Integer value1, Integer value2) {
            addCriterion("rel_type between", value1, value2, "relType");
            return (Criteria) this;
        }

        public Criteria andRelTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("rel_type not between", value1, value2, "relType");
            return (Criteria) this;
        }

        /**
         * salesbill_no is a String column and, like customer_no, also offers like and not like.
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
         * The value is stored without any added wildcards; without wildcards in the value, this
         * holds the same text an equality check would.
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
         * source_amount_with_tax conditions take BigDecimal operands, named sourceAmountWithTax in
         * errors.
         */
        public Criteria andSourceAmountWithTaxIsNull() {
            addCriterion("source_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxIsNotNull() {
            addCriterion("source_amount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("source_amount_with_tax =", value, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("source_amount_with_tax <>", value, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("source_amount_with_tax >", value, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("source_amount_with_tax >=", value, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("source_amount_with_tax <", value, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("source_amount_with_tax <=", value, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("source_amount_with_tax in", values, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("source_amount_with_tax not in", values, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("source_amount_with_tax between", value1, value2, "sourceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("source_amount_with_tax not between", value1, value2, "sourceAmountWithTax");
            return (Criteria) this;
        }

        /**
         * source_amount_without_tax conditions follow the same twelve-operator pattern.
         */
        public Criteria andSourceAmountWithoutTaxIsNull() {
            addCriterion("source_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxIsNotNull() {
            addCriterion("source_amount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("source_amount_without_tax =", value, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("source_amount_without_tax <>", value, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("source_amount_without_tax >", value, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("source_amount_without_tax >=", value, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("source_amount_without_tax <", value, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("source_amount_without_tax <=", value, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("source_amount_without_tax in", values, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("source_amount_without_tax not in", values, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("source_amount_without_tax between", value1, value2, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andSourceAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("source_amount_without_tax not between", value1, value2, "sourceAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * source_salesbill_id conditions take Long operands, with sourceSalesbillId in error
         * messages.
         */
        public Criteria andSourceSalesbillIdIsNull() {
            addCriterion("source_salesbill_id is null");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdIsNotNull() {
            addCriterion("source_salesbill_id is not null");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdEqualTo(Long value) {
            addCriterion("source_salesbill_id =", value, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdNotEqualTo(Long value) {
            addCriterion("source_salesbill_id <>", value, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdGreaterThan(Long value) {
            addCriterion("source_salesbill_id >", value, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdGreaterThanOrEqualTo(Long value) {
            addCriterion("source_salesbill_id >=", value, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdLessThan(Long value) {
            addCriterion("source_salesbill_id <", value, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdLessThanOrEqualTo(Long value) {
            addCriterion("source_salesbill_id <=", value, "sourceSalesbillId");
            return (Criteria) this;
        }

        /**
         * A list of ids is stored by reference with listValue set; an empty list is accepted.
         */
        public Criteria andSourceSalesbillIdIn(List<Long> values) {
            addCriterion("source_salesbill_id in", values, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdNotIn(List<Long> values) {
            addCriterion("source_salesbill_id not in", values, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdBetween(Long value1, Long value2) {
            addCriterion("source_salesbill_id between", value1, value2, "sourceSalesbillId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillIdNotBetween(Long value1, Long value2) {
            addCriterion("source_salesbill_id not between", value1, value2, "sourceSalesbillId");
            return (Criteria) this;
        }

        /**
         * source_salesbill_item_id conditions take Long operands.
         */
        public Criteria andSourceSalesbillItemIdIsNull() {
            addCriterion("source_salesbill_item_id is null");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillItemIdIsNotNull() {
            addCriterion("source_salesbill_item_id is not null");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillItemIdEqualTo(Long value) {
            addCriterion("source_salesbill_item_id =", value, "sourceSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillItemIdNotEqualTo(Long value) {
            addCriterion("source_salesbill_item_id <>", value, "sourceSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillItemIdGreaterThan(Long value) {
            addCriterion("source_salesbill_item_id >", value, "sourceSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillItemIdGreaterThanOrEqualTo(Long value) {
            addCriterion("source_salesbill_item_id >=", value, "sourceSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillItemIdLessThan(Long value) {
            addCriterion("source_salesbill_item_id <", value, "sourceSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillItemIdLessThanOrEqualTo(Long value) {
            addCriterion("source_salesbill_item_id <=", value, "sourceSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillItemIdIn(List<Long> values) {
            addCriterion("source_salesbill_item_id in", values, "sourceSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillItemIdNotIn(List<Long> values) {
            addCriterion("source_salesbill_item_id not in", values, "sourceSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillItemIdBetween(Long value1, Long value2) {
            addCriterion("source_salesbill_item_id between", value1, value2, "sourceSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillItemIdNotBetween(Long value1, Long value2) {
            addCriterion("source_salesbill_item_id not between", value1, value2, "sourceSalesbillItemId");
            return (Criteria) this;
        }

        /**
         * source_salesbill_rel_id conditions take Long operands, with sourceSalesbillRelId in
         * errors.
         */
        public Criteria andSourceSalesbillRelIdIsNull() {
            addCriterion("source_salesbill_rel_id is null");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillRelIdIsNotNull() {
            addCriterion("source_salesbill_rel_id is not null");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillRelIdEqualTo(Long value) {
            addCriterion("source_salesbill_rel_id =", value, "sourceSalesbillRelId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillRelIdNotEqualTo(Long value) {
            addCriterion("source_salesbill_rel_id <>", value, "sourceSalesbillRelId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillRelIdGreaterThan(Long value) {
            addCriterion("source_salesbill_rel_id >", value, "sourceSalesbillRelId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillRelIdGreaterThanOrEqualTo(Long value) {
            addCriterion("source_salesbill_rel_id >=", value, "sourceSalesbillRelId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillRelIdLessThan(Long value) {
            addCriterion("source_salesbill_rel_id <", value, "sourceSalesbillRelId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillRelIdLessThanOrEqualTo(Long value) {
            addCriterion("source_salesbill_rel_id <=", value, "sourceSalesbillRelId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillRelIdIn(List<Long> values) {
            addCriterion("source_salesbill_rel_id in", values, "sourceSalesbillRelId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillRelIdNotIn(List<Long> values) {
            addCriterion("source_salesbill_rel_id not in", values, "sourceSalesbillRelId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillRelIdBetween(Long value1, Long value2) {
            addCriterion("source_salesbill_rel_id between", value1, value2, "sourceSalesbillRelId");
            return (Criteria) this;
        }

        public Criteria andSourceSalesbillRelIdNotBetween(Long value1, Long value2) {
            addCriterion("source_salesbill_rel_id not between", value1, value2, "sourceSalesbillRelId");
            return (Criteria) this;
        }

        /**
         * source_tax_amount conditions take BigDecimal operands; this column has no with or
         * without tax siblings in the method names.
         */
        public Criteria andSourceTaxAmountIsNull() {
            addCriterion("source_tax_amount is null");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountIsNotNull() {
            addCriterion("source_tax_amount is not null");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountEqualTo(BigDecimal value) {
            addCriterion("source_tax_amount =", value, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("source_tax_amount <>", value, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountGreaterThan(BigDecimal value) {
            addCriterion("source_tax_amount >", value, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("source_tax_amount >=", value, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountLessThan(BigDecimal value) {
            addCriterion("source_tax_amount <", value, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("source_tax_amount <=", value, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountIn(List<BigDecimal> values) {
            addCriterion("source_tax_amount in", values, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("source_tax_amount not in", values, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("source_tax_amount between", value1, value2, "sourceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andSourceTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("source_tax_amount not between", value1, value2, "sourceTaxAmount");
            return (Criteria) this;
        }

        /**
         * target_salesbill_id conditions take Long operands, independent of the source columns.
         */
        public Criteria andTargetSalesbillIdIsNull() {
            addCriterion("target_salesbill_id is null");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdIsNotNull() {
            addCriterion("target_salesbill_id is not null");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdEqualTo(Long value) {
            addCriterion("target_salesbill_id =", value, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdNotEqualTo(Long value) {
            addCriterion("target_salesbill_id <>", value, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdGreaterThan(Long value) {
            addCriterion("target_salesbill_id >", value, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdGreaterThanOrEqualTo(Long value) {
            addCriterion("target_salesbill_id >=", value, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdLessThan(Long value) {
            addCriterion("target_salesbill_id <", value, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdLessThanOrEqualTo(Long value) {
            addCriterion("target_salesbill_id <=", value, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdIn(List<Long> values) {
            addCriterion("target_salesbill_id in", values, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdNotIn(List<Long> values) {
            addCriterion("target_salesbill_id not in", values, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdBetween(Long value1, Long value2) {
            addCriterion("target_salesbill_id between", value1, value2, "targetSalesbillId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillIdNotBetween(Long value1, Long value2) {
            addCriterion("target_salesbill_id not between", value1, value2, "targetSalesbillId");
            return (Criteria) this;
        }

        /**
         * target_salesbill_item_id conditions take Long operands, with targetSalesbillItemId in
         * errors.
         */
        public Criteria andTargetSalesbillItemIdIsNull() {
            addCriterion("target_salesbill_item_id is null");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillItemIdIsNotNull() {
            addCriterion("target_salesbill_item_id is not null");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillItemIdEqualTo(Long value) {
            addCriterion("target_salesbill_item_id =", value, "targetSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillItemIdNotEqualTo(Long value) {
            addCriterion("target_salesbill_item_id <>", value, "targetSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillItemIdGreaterThan(Long value) {
            addCriterion("target_salesbill_item_id >", value, "targetSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillItemIdGreaterThanOrEqualTo(Long value) {
            addCriterion("target_salesbill_item_id >=", value, "targetSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillItemIdLessThan(Long value) {
            addCriterion("target_salesbill_item_id <", value, "targetSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillItemIdLessThanOrEqualTo(Long value) {
            addCriterion("target_salesbill_item_id <=", value, "targetSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillItemIdIn(List<Long> values) {
            addCriterion("target_salesbill_item_id in", values, "targetSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillItemIdNotIn(List<Long> values) {
            addCriterion("target_salesbill_item_id not in", values, "targetSalesbillItemId");
            return (Criteria) this;
        }

        /**
         * Both ends must be non-null Long values; they are stored as value and secondValue.
         */
        public Criteria andTargetSalesbillItemIdBetween(Long value1, Long value2) {
            addCriterion("target_salesbill_item_id between", value1, value2, "targetSalesbillItemId");
            return (Criteria) this;
        }

        public Criteria andTargetSalesbillItemIdNotBetween(Long value1, Long value2) {
            addCriterion("target_salesbill_item_id not between", value1, value2, "targetSalesbillItemId");
            return (Criteria) this;
        }

        /**
         * tenant_id conditions. Nothing in this class adds a tenant condition automatically, so
         * callers must add one themselves to filter by tenant.
         */
        public Criteria andTenantIdIsNull() {
            addCriterion("tenant_id is null");
            return (Criteria) this;
        }

        public Criteria andTenantIdIsNotNull() {
            addCriterion("tenant_id is not null");
            return (Criteria) this;
        }

        /**
         * For example, andTenantIdEqualTo(3L) stores "tenant_id =" with value 3 and singleValue
         * set.
         */
        public Criteria andTenantIdEqualTo(Long value) {
            addCriterion("tenant_id =", value, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdNotEqualTo(Long value) {
            addCriterion("tenant_id <>", value, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdGreaterThan(Long value) {
            addCriterion("tenant_id >", value, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdGreaterThanOrEqualTo(Long value) {
            addCriterion("tenant_id >=", value, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdLessThan(Long value) {
            addCriterion("tenant_id <", value, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdLessThanOrEqualTo(Long value) {
            addCriterion("tenant_id <=", value, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdIn(List<Long> values) {
            addCriterion("tenant_id in", values, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdNotIn(List<Long> values) {
            addCriterion("tenant_id not in", values, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdBetween(Long value1, Long value2) {
            addCriterion("tenant_id between", value1, value2, "tenantId");
            return (Criteria) this;
        }

        public Criteria andTenantIdNotBetween(Long value1, Long value2) {
            addCriterion("tenant_id not between", value1, value2, "tenantId");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type. Its constructor is protected, so code outside the package or
     * subclass obtains instances through createCriteria() or or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition: a condition text plus up to two operands, with four shape flags, of which
     * each constructor sets exactly one to true.
     */
    public static class Criterion {
        private String condition;

        /**
         * A single operand, the whole List for list conditions, or the first bound for between
         * conditions; null for no-operand conditions.
         */
        private Object value;

        /**
         * Set only by the between constructors; it stays null otherwise.
         */
        private Object secondValue;

        /**
         * noValue comes from the condition-only constructor, singleValue or listValue from the
         * one-operand constructor, and betweenValue from the two-operand constructor.
         */
        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * addCriterion never supplies a handler, so every Criterion built through the column
         * methods carries null here.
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
         * Sets only noValue, leaving both operands null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * The choice rests on instanceof List. A List such as 1 and 2 sets listValue, 7 sets
         * singleValue, and any other collection type, for example a Set, is treated as a single
         * operand.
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
         * Delegates with a null type handler; this is the form addCriterion uses.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets betweenValue and stores both bounds as given, with no ordering or null check at
         * this level.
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
         * Delegates with a null type handler, matching how addCriterion builds between conditions.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
