/*
 * Collects query conditions, an ordering, a distinct flag and paging values for one table whose
 * column names appear in the condition strings below, and exposes them through getters for
 * whatever builds the query. A caller starts a group with createCriteria() or or() and then chains
 * and-prefixed methods on the returned Criteria. Each of those calls appends one Criterion holding
 * a SQL fragment such as "amount_with_tax >", its bound value or values, and flags that say
 * whether it takes no value, one value, a pair or a list. Null arguments are refused with a
 * RuntimeException naming the Java property, so these methods do not store a null bound value.
 * clear() empties the shared group list along with the ordering and distinct settings.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Top-level holder: orderByClause, distinct, limit and offset are plain settings, while
 * oredCriteria is the list that every group made through or(), or through the first
 * createCriteria(), joins.
 */
public class OrdAutoSalesbillExample {
    /**
     * Raw ordering text, stored and returned exactly as given with no checking; null means no
     * ordering was set.
     */
    protected String orderByClause;

    /**
     * False by default, and clear() sets it back to false.
     */
    protected boolean distinct;

    /**
     * One Criteria per entry, in the order the groups were added. It is created once in the
     * constructor and never reassigned, so a reference taken from getOredCriteria stays the live
     * list even across clear().
     */
    protected List<Criteria> oredCriteria;

    /**
     * Row cap; null until set. No range check is made, and clear() leaves it alone, so a reset
     * example keeps its earlier limit.
     */
    protected Integer limit;

    /**
     * Rows to skip; null until set. Like limit, it is not validated and it survives clear().
     */
    protected Integer offset;

    /**
     * The group list starts empty, and that is the condition createCriteria() tests before it
     * registers its group.
     */
    public OrdAutoSalesbillExample() {
        oredCriteria = new ArrayList<>();
    }

    /**
     * Passing null removes a previously set ordering; any other text is kept verbatim.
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
     * Returns the internal list itself, not a copy, so adding or removing entries through it
     * changes this example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group with no null or duplicate check; adding the same Criteria twice
     * lists it twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always creates and registers a fresh group, unlike createCriteria(). Example:
     * createCriteria().andIdEqualTo(1L) followed by or().andIdEqualTo(2L) leaves two groups that
     * hold one condition each.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Creates a group but registers it only while no group exists yet. A second call on a
     * non-empty example returns a detached Criteria; its conditions never appear in
     * getOredCriteria unless it is passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        // This size check is what makes the first group implicit; any later group has to come from
        // or().
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The only place that builds Criteria instances, so every group this example hands out is of
     * the type the and-methods cast this to.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Resets the conditions, the ordering and distinct, but not limit or offset.
     */
    public void clear() {
        // Empties the existing list in place. A Criteria that a caller still holds keeps its own
        // conditions but is no longer part of this example.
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
     * Base for Criteria that holds one group's conditions. Every and-method appends a Criterion
     * and returns this cast to Criteria, so calls can be chained. The class is abstract and
     * Criteria is its only subclass here, and createCriteriaInternal builds only Criteria, so the
     * cast holds for groups that this example creates.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions in the order they were added. The and-methods only append; nothing in this
         * class removes or reorders entries.
         */
        protected List<Criterion> criteria;

        /**
         * Each group gets its own list, so a condition added to one group never shows up in
         * another.
         */
        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added, false for a group that was created but
         * never filled; a reader can use this to skip empty groups.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Same live list as getCriteria; neither method copies it.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used by the IsNull and IsNotNull methods, whose conditions carry no bound value.
         */
        protected void addCriterion(String condition) {
            // Every call in this class passes a string literal here, so the guard only matters for
            // new callers.
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            // The one-argument Criterion marks the condition as noValue.
            criteria.add(new Criterion(condition));
        }

        /**
         * Serves single comparisons, Like patterns and In lists alike. The Criterion decides
         * between single and list form by testing whether value is a List.
         */
        protected void addCriterion(String condition, Object value, String property) {
            // Null is refused because a SQL comparison with null never matches; the message names
            // the Java property, for example "Value for amountWithTax cannot be null". Use the
            // IsNull methods to test for null instead. An empty list is not null, so it passes
            // this check.
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            // Uses the Criterion constructor without a type handler, so getTypeHandler returns
            // null for every condition added this way.
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Backs every Between and NotBetween method. The two values are stored in call order, and
         * their order is not checked.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            // If either bound is null the call throws, with a message such as "Between values for
            // createTime cannot be null", and nothing is appended.
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            // Both arguments have static type Object here, so Java picks the (condition, value,
            // secondValue) constructor rather than the one taking a String typeHandler, even when
            // value2 is a String at run time; that constructor sets betweenValue.
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The id family starts here. Each call adds one Criterion to this group, so
         * andIdIsNull().andIdEqualTo(5L) leaves two conditions in call order. This one carries no
         * value and sets noValue.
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
         * A Long is bound to "id ="; a null Long throws before anything is appended, with the
         * message naming property id.
         */
        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotEqualTo(Long value) {
            addCriterion("id <>", value, "id");
            return (Criteria) this;
        }

        /**
         * A strict comparison: andIdGreaterThan(100L) leaves out 100 itself, which the
         * GreaterThanOrEqualTo form below includes.
         */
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
         * The list reference is stored as given, not copied, so changing the list later changes
         * what this condition holds.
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
         * SQL between includes both ends: andIdBetween(1L, 10L) covers 1 through 10. The bounds
         * are not swapped, so (10L, 1L) matches nothing.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * The negated range: with (1L, 10L) it keeps ids below 1 or above 10.
         */
        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Conditions on abandon_freeze_amount_tax_amount take BigDecimal bounds. This null test is
         * the only way here to match rows where the column is empty, since EqualTo refuses null.
         */
        public Criteria andAbandonFreezeAmountTaxAmountIsNull() {
            addCriterion("abandon_freeze_amount_tax_amount is null");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountTaxAmountIsNotNull() {
            addCriterion("abandon_freeze_amount_tax_amount is not null");
            return (Criteria) this;
        }

        /**
         * Binds the BigDecimal unchanged. A null argument produces an error naming
         * abandonFreezeAmountTaxAmount, the Java property, not the column.
         */
        public Criteria andAbandonFreezeAmountTaxAmountEqualTo(BigDecimal value) {
            addCriterion("abandon_freeze_amount_tax_amount =", value, "abandonFreezeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("abandon_freeze_amount_tax_amount <>", value, "abandonFreezeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountTaxAmountGreaterThan(BigDecimal value) {
            addCriterion("abandon_freeze_amount_tax_amount >", value, "abandonFreezeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountTaxAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("abandon_freeze_amount_tax_amount >=", value, "abandonFreezeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountTaxAmountLessThan(BigDecimal value) {
            addCriterion("abandon_freeze_amount_tax_amount <", value, "abandonFreezeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountTaxAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("abandon_freeze_amount_tax_amount <=", value, "abandonFreezeAmountTaxAmount");
            return (Criteria) this;
        }

        /**
         * Takes a List of BigDecimal. The Criterion sees a List and marks it listValue instead of
         * singleValue.
         */
        public Criteria andAbandonFreezeAmountTaxAmountIn(List<BigDecimal> values) {
            addCriterion("abandon_freeze_amount_tax_amount in", values, "abandonFreezeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("abandon_freeze_amount_tax_amount not in", values, "abandonFreezeAmountTaxAmount");
            return (Criteria) this;
        }

        /**
         * Both BigDecimal bounds must be non-null. Example: (0, 100) keeps amounts from 0 to 100,
         * both ends included.
         */
        public Criteria andAbandonFreezeAmountTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("abandon_freeze_amount_tax_amount between", value1, value2, "abandonFreezeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("abandon_freeze_amount_tax_amount not between", value1, value2, "abandonFreezeAmountTaxAmount");
            return (Criteria) this;
        }

        /**
         * Null test for abandon_freeze_amount_with_tax; it is stored as noValue, so no parameter
         * is attached.
         */
        public Criteria andAbandonFreezeAmountWithTaxIsNull() {
            addCriterion("abandon_freeze_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithTaxIsNotNull() {
            addCriterion("abandon_freeze_amount_with_tax is not null");
            return (Criteria) this;
        }

        /**
         * Equality on a BigDecimal column. The comparison is made in SQL, so the value's Java
         * scale only travels along for binding and BigDecimal.equals plays no part.
         */
        public Criteria andAbandonFreezeAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("abandon_freeze_amount_with_tax =", value, "abandonFreezeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("abandon_freeze_amount_with_tax <>", value, "abandonFreezeAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Strictly above the bound: a bound of 0 leaves out rows that hold exactly 0.
         */
        public Criteria andAbandonFreezeAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("abandon_freeze_amount_with_tax >", value, "abandonFreezeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("abandon_freeze_amount_with_tax >=", value, "abandonFreezeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("abandon_freeze_amount_with_tax <", value, "abandonFreezeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("abandon_freeze_amount_with_tax <=", value, "abandonFreezeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("abandon_freeze_amount_with_tax in", values, "abandonFreezeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("abandon_freeze_amount_with_tax not in", values, "abandonFreezeAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Range check on abandon_freeze_amount_with_tax; abandonFreezeAmountWithTax is the name
         * reported when a bound is null.
         */
        public Criteria andAbandonFreezeAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("abandon_freeze_amount_with_tax between", value1, value2, "abandonFreezeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("abandon_freeze_amount_with_tax not between", value1, value2, "abandonFreezeAmountWithTax");
            return (Criteria) this;
        }

        /**
         * The abandon_freeze_amount_without_tax family has the same shape as the with-tax family
         * above but targets its own column and property name.
         */
        public Criteria andAbandonFreezeAmountWithoutTaxIsNull() {
            addCriterion("abandon_freeze_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithoutTaxIsNotNull() {
            addCriterion("abandon_freeze_amount_without_tax is not null");
            return (Criteria) this;
        }

        /**
         * Single BigDecimal equality on the without-tax column; the stored Criterion has
         * singleValue set and secondValue left null.
         */
        public Criteria andAbandonFreezeAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("abandon_freeze_amount_without_tax =", value, "abandonFreezeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("abandon_freeze_amount_without_tax <>", value, "abandonFreezeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("abandon_freeze_amount_without_tax >", value, "abandonFreezeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("abandon_freeze_amount_without_tax >=", value, "abandonFreezeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("abandon_freeze_amount_without_tax <", value, "abandonFreezeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("abandon_freeze_amount_without_tax <=", value, "abandonFreezeAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * In list for the without-tax amount. An empty list passes the null check and is stored as
         * a listValue condition with no elements.
         */
        public Criteria andAbandonFreezeAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("abandon_freeze_amount_without_tax in", values, "abandonFreezeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("abandon_freeze_amount_without_tax not in", values, "abandonFreezeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAbandonFreezeAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("abandon_freeze_amount_without_tax between", value1, value2, "abandonFreezeAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * With (10, 20) this keeps values below 10 or above 20. Rows where the column is null
         * satisfy neither side in SQL, so they are not matched either.
         */
        public Criteria andAbandonFreezeAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("abandon_freeze_amount_without_tax not between", value1, value2, "abandonFreezeAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * addressee is a text column, so this family adds Like and NotLike to the comparison set
         * that the numeric columns get.
         */
        public Criteria andAddresseeIsNull() {
            addCriterion("addressee is null");
            return (Criteria) this;
        }

        public Criteria andAddresseeIsNotNull() {
            addCriterion("addressee is not null");
            return (Criteria) this;
        }

        /**
         * An exact text match. Any case or trailing-space rules come from the database, not from
         * this code.
         */
        public Criteria andAddresseeEqualTo(String value) {
            addCriterion("addressee =", value, "addressee");
            return (Criteria) this;
        }

        public Criteria andAddresseeNotEqualTo(String value) {
            addCriterion("addressee <>", value, "addressee");
            return (Criteria) this;
        }

        /**
         * Greater and less on text use the database's string ordering, not length or numeric
         * value.
         */
        public Criteria andAddresseeGreaterThan(String value) {
            addCriterion("addressee >", value, "addressee");
            return (Criteria) this;
        }

        public Criteria andAddresseeGreaterThanOrEqualTo(String value) {
            addCriterion("addressee >=", value, "addressee");
            return (Criteria) this;
        }

        public Criteria andAddresseeLessThan(String value) {
            addCriterion("addressee <", value, "addressee");
            return (Criteria) this;
        }

        public Criteria andAddresseeLessThanOrEqualTo(String value) {
            addCriterion("addressee <=", value, "addressee");
            return (Criteria) this;
        }

        /**
         * The pattern is stored unchanged and no wildcards are added, so andAddresseeLike("Li%")
         * matches a prefix only because the caller wrote the percent sign.
         */
        public Criteria andAddresseeLike(String value) {
            addCriterion("addressee like", value, "addressee");
            return (Criteria) this;
        }

        /**
         * Leaves out rows that match the pattern; as with Like, the caller writes the wildcards.
         */
        public Criteria andAddresseeNotLike(String value) {
            addCriterion("addressee not like", value, "addressee");
            return (Criteria) this;
        }

        /**
         * Text In list; each element is bound exactly as given, with no trimming.
         */
        public Criteria andAddresseeIn(List<String> values) {
            addCriterion("addressee in", values, "addressee");
            return (Criteria) this;
        }

        public Criteria andAddresseeNotIn(List<String> values) {
            addCriterion("addressee not in", values, "addressee");
            return (Criteria) this;
        }

        /**
         * Between on strings is a text range: ("A", "C") covers values starting with "A" or "B"
         * and "C" itself, but not "Ca", which sorts after "C".
         */
        public Criteria andAddresseeBetween(String value1, String value2) {
            addCriterion("addressee between", value1, value2, "addressee");
            return (Criteria) this;
        }

        public Criteria andAddresseeNotBetween(String value1, String value2) {
            addCriterion("addressee not between", value1, value2, "addressee");
            return (Criteria) this;
        }

        /**
         * The addressee_city family has the same shape as addressee; addresseeCity is the property
         * named in its error messages.
         */
        public Criteria andAddresseeCityIsNull() {
            addCriterion("addressee_city is null");
            return (Criteria) this;
        }

        public Criteria andAddresseeCityIsNotNull() {
            addCriterion("addressee_city is not null");
            return (Criteria) this;
        }

        /**
         * Equality on addressee_city; an empty string is accepted because only null is checked.
         */
        public Criteria andAddresseeCityEqualTo(String value) {
            addCriterion("addressee_city =", value, "addresseeCity");
            return (Criteria) this;
        }

        public Criteria andAddresseeCityNotEqualTo(String value) {
            addCriterion("addressee_city <>", value, "addresseeCity");
            return (Criteria) this;
        }

        public Criteria andAddresseeCityGreaterThan(String value) {
            addCriterion("addressee_city >", value, "addresseeCity");
            return (Criteria) this;
        }

        public Criteria andAddresseeCityGreaterThanOrEqualTo(String value) {
            addCriterion("addressee_city >=", value, "addresseeCity");
            return (Criteria) this;
        }

        public Criteria andAddresseeCityLessThan(String value) {
            addCriterion("addressee_city <", value, "addresseeCity");
            return (Criteria) this;
        }

        public Criteria andAddresseeCityLessThanOrEqualTo(String value) {
            addCriterion("addressee_city <=", value, "addresseeCity");
            return (Criteria) this;
        }

        /**
         * Like on addressee_city. A pattern of "%" alone matches every non-null city, since the
         * pattern is passed through untouched.
         */
        public Criteria andAddresseeCityLike(String value) {
            addCriterion("addressee_city like", value, "addresseeCity");
            return (Criteria) this;
        }

        public Criteria andAddresseeCityNotLike(String value) {
            addCriterion("addressee_city not like", value, "addresseeCity");
            return (Criteria) this;
        }

        /**
         * Stored as a listValue condition. Duplicates inside the list are kept as given.
         */
        public Criteria andAddresseeCityIn(List<String> values) {
            addCriterion("addressee_city in", values, "addresseeCity");
            return (Criteria) this;
        }

        public Criteria andAddresseeCityNotIn(List<String> values) {
            addCriterion("addressee_city not in", values, "addresseeCity");
            return (Criteria) this;
        }

        /**
         * Text range on addressee_city, with both bounds included and compared by the database's
         * string ordering.
         */
        public Criteria andAddresseeCityBetween(String value1, String value2) {
            addCriterion("addressee_city between", value1, value2, "addresseeCity");
            return (Criteria) this;
        }

        public Criteria andAddresseeCityNotBetween(String value1, String value2) {
            addCriterion("addressee_city not between", value1, value2, "addresseeCity");
            return (Criteria) this;
        }

        /**
         * Start of the addressee_county conditions; IsNull and IsNotNull add a bare condition with
         * no parameter.
         */
        public Criteria andAddresseeCountyIsNull() {
            addCriterion("addressee_county is null");
            return (Criteria) this;
        }

        public Criteria andAddresseeCountyIsNotNull() {
            addCriterion("addressee_county is not null");
            return (Criteria) this;
        }

        /**
         * Equality on addressee_county, refused when the argument is null with a message naming
         * addresseeCounty.
         */
        public Criteria andAddresseeCountyEqualTo(String value) {
            addCriterion("addressee_county =", value, "addresseeCounty");
            return (Criteria) this;
        }

        public Criteria andAddresseeCountyNotEqualTo(String value) {
            addCriterion("addressee_county <>", value, "addresseeCounty");
            return (Criteria) this;
        }

        public Criteria andAddresseeCountyGreaterThan(String value) {
            addCriterion("addressee_county >", value, "addresseeCounty");
            return (Criteria) this;
        }

        public Criteria andAddresseeCountyGreaterThanOrEqualTo(String value) {
            addCriterion("addressee_county >=", value, "addresseeCounty");
            return (Criteria) this;
        }

        public Criteria andAddresseeCountyLessThan(String value) {
            addCriterion("addressee_county <", value, "addresseeCounty");
            return (Criteria) this;
        }

        public Criteria andAddresseeCountyLessThanOrEqualTo(String value) {
            addCriterion("addressee_county <=", value, "addresseeCounty");
            return (Criteria) this;
        }

        /**
         * An underscore in the pattern matches exactly one character and a percent sign any run,
         * both left for SQL to interpret, because the value is not escaped.
         */
        public Criteria andAddresseeCountyLike(String value) {
            addCriterion("addressee_county like", value, "addresseeCounty");
            return (Criteria) this;
        }

        public Criteria andAddresseeCountyNotLike(String value) {
            addCriterion("addressee_county not like", value, "addresseeCounty");
            return (Criteria) this;
        }

        /**
         * In on addressee_county. The list object is held by reference inside the Criterion.
         */
        public Criteria andAddresseeCountyIn(List<String> values) {
            addCriterion("addressee_county in", values, "addresseeCounty");
            return (Criteria) this;
        }

        public Criteria andAddresseeCountyNotIn(List<String> values) {
            addCriterion("addressee_county not in", values, "addresseeCounty");
            return (Criteria) this;
        }

        /**
         * Inclusive text range; passing the same string twice behaves like an equality test.
         */
        public Criteria andAddresseeCountyBetween(String value1, String value2) {
            addCriterion("addressee_county between", value1, value2, "addresseeCounty");
            return (Criteria) this;
        }

        public Criteria andAddresseeCountyNotBetween(String value1, String value2) {
            addCriterion("addressee_county not between", value1, value2, "addresseeCounty");
            return (Criteria) this;
        }

        /**
         * The addressee_province family follows; every method here appends to the same group list
         * as the other families.
         */
        public Criteria andAddresseeProvinceIsNull() {
            addCriterion("addressee_province is null");
            return (Criteria) this;
        }

        public Criteria andAddresseeProvinceIsNotNull() {
            addCriterion("addressee_province is not null");
            return (Criteria) this;
        }

        /**
         * Province equality. The condition string carries the operator and the value travels
         * separately as the bound parameter.
         */
        public Criteria andAddresseeProvinceEqualTo(String value) {
            addCriterion("addressee_province =", value, "addresseeProvince");
            return (Criteria) this;
        }

        public Criteria andAddresseeProvinceNotEqualTo(String value) {
            addCriterion("addressee_province <>", value, "addresseeProvince");
            return (Criteria) this;
        }

        public Criteria andAddresseeProvinceGreaterThan(String value) {
            addCriterion("addressee_province >", value, "addresseeProvince");
            return (Criteria) this;
        }

        public Criteria andAddresseeProvinceGreaterThanOrEqualTo(String value) {
            addCriterion("addressee_province >=", value, "addresseeProvince");
            return (Criteria) this;
        }

        public Criteria andAddresseeProvinceLessThan(String value) {
            addCriterion("addressee_province <", value, "addresseeProvince");
            return (Criteria) this;
        }

        public Criteria andAddresseeProvinceLessThanOrEqualTo(String value) {
            addCriterion("addressee_province <=", value, "addresseeProvince");
            return (Criteria) this;
        }

        /**
         * Pattern match on addressee_province. A value containing a literal percent sign acts as a
         * wildcard, since nothing escapes it.
         */
        public Criteria andAddresseeProvinceLike(String value) {
            addCriterion("addressee_province like", value, "addresseeProvince");
            return (Criteria) this;
        }

        public Criteria andAddresseeProvinceNotLike(String value) {
            addCriterion("addressee_province not like", value, "addresseeProvince");
            return (Criteria) this;
        }

        /**
         * In list on addressee_province, marked listValue because the argument is a List.
         */
        public Criteria andAddresseeProvinceIn(List<String> values) {
            addCriterion("addressee_province in", values, "addresseeProvince");
            return (Criteria) this;
        }

        public Criteria andAddresseeProvinceNotIn(List<String> values) {
            addCriterion("addressee_province not in", values, "addresseeProvince");
            return (Criteria) this;
        }

        /**
         * Inclusive range of province text; the bounds are not reordered, so a reversed pair
         * matches no rows.
         */
        public Criteria andAddresseeProvinceBetween(String value1, String value2) {
            addCriterion("addressee_province between", value1, value2, "addresseeProvince");
            return (Criteria) this;
        }

        public Criteria andAddresseeProvinceNotBetween(String value1, String value2) {
            addCriterion("addressee_province not between", value1, value2, "addresseeProvince");
            return (Criteria) this;
        }

        /**
         * addressee_tel is stored as text, so the comparisons below are textual, not numeric.
         */
        public Criteria andAddresseeTelIsNull() {
            addCriterion("addressee_tel is null");
            return (Criteria) this;
        }

        public Criteria andAddresseeTelIsNotNull() {
            addCriterion("addressee_tel is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on the telephone text; formatting differences such as spaces or dashes make
         * values unequal.
         */
        public Criteria andAddresseeTelEqualTo(String value) {
            addCriterion("addressee_tel =", value, "addresseeTel");
            return (Criteria) this;
        }

        public Criteria andAddresseeTelNotEqualTo(String value) {
            addCriterion("addressee_tel <>", value, "addresseeTel");
            return (Criteria) this;
        }

        /**
         * Text ordering compares character by character, so "9" counts as greater than "10".
         */
        public Criteria andAddresseeTelGreaterThan(String value) {
            addCriterion("addressee_tel >", value, "addresseeTel");
            return (Criteria) this;
        }

        public Criteria andAddresseeTelGreaterThanOrEqualTo(String value) {
            addCriterion("addressee_tel >=", value, "addresseeTel");
            return (Criteria) this;
        }

        public Criteria andAddresseeTelLessThan(String value) {
            addCriterion("addressee_tel <", value, "addresseeTel");
            return (Criteria) this;
        }

        public Criteria andAddresseeTelLessThanOrEqualTo(String value) {
            addCriterion("addressee_tel <=", value, "addresseeTel");
            return (Criteria) this;
        }

        /**
         * No wildcard is added automatically; a pattern such as "%1234" matches numbers ending in
         * those digits.
         */
        public Criteria andAddresseeTelLike(String value) {
            addCriterion("addressee_tel like", value, "addresseeTel");
            return (Criteria) this;
        }

        public Criteria andAddresseeTelNotLike(String value) {
            addCriterion("addressee_tel not like", value, "addresseeTel");
            return (Criteria) this;
        }

        /**
         * Matches any of the listed telephone strings; each one must be written exactly as stored.
         */
        public Criteria andAddresseeTelIn(List<String> values) {
            addCriterion("addressee_tel in", values, "addresseeTel");
            return (Criteria) this;
        }

        public Criteria andAddresseeTelNotIn(List<String> values) {
            addCriterion("addressee_tel not in", values, "addresseeTel");
            return (Criteria) this;
        }

        /**
         * The text range uses character order, so ("100", "200") also admits "1500", which sorts
         * between them.
         */
        public Criteria andAddresseeTelBetween(String value1, String value2) {
            addCriterion("addressee_tel between", value1, value2, "addresseeTel");
            return (Criteria) this;
        }

        public Criteria andAddresseeTelNotBetween(String value1, String value2) {
            addCriterion("addressee_tel not between", value1, value2, "addresseeTel");
            return (Criteria) this;
        }

        /**
         * The already_make_amount_tax_amount family takes BigDecimal values. The null test needs
         * no argument and so cannot throw.
         */
        public Criteria andAlreadyMakeAmountTaxAmountIsNull() {
            addCriterion("already_make_amount_tax_amount is null");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountIsNotNull() {
            addCriterion("already_make_amount_tax_amount is not null");
            return (Criteria) this;
        }

        /**
         * Binds one BigDecimal; a null argument throws and names alreadyMakeAmountTaxAmount.
         */
        public Criteria andAlreadyMakeAmountTaxAmountEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_tax_amount =", value, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_tax_amount <>", value, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        /**
         * Strict numeric comparison; a bound of 100 leaves out rows equal to 100.
         */
        public Criteria andAlreadyMakeAmountTaxAmountGreaterThan(BigDecimal value) {
            addCriterion("already_make_amount_tax_amount >", value, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_tax_amount >=", value, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountLessThan(BigDecimal value) {
            addCriterion("already_make_amount_tax_amount <", value, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_tax_amount <=", value, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        /**
         * A list of BigDecimal values; the instanceof List test in Criterion decides the list
         * form.
         */
        public Criteria andAlreadyMakeAmountTaxAmountIn(List<BigDecimal> values) {
            addCriterion("already_make_amount_tax_amount in", values, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("already_make_amount_tax_amount not in", values, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        /**
         * Both ends included: (50, 60) matches 50, 55.5 and 60.
         */
        public Criteria andAlreadyMakeAmountTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_make_amount_tax_amount between", value1, value2, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_make_amount_tax_amount not between", value1, value2, "alreadyMakeAmountTaxAmount");
            return (Criteria) this;
        }

        /**
         * The already_make_amount_with_tax conditions start here; their error messages name
         * alreadyMakeAmountWithTax.
         */
        public Criteria andAlreadyMakeAmountWithTaxIsNull() {
            addCriterion("already_make_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxIsNotNull() {
            addCriterion("already_make_amount_with_tax is not null");
            return (Criteria) this;
        }

        /**
         * Equality on the with-tax column; the bound value is kept unchanged in the Criterion.
         */
        public Criteria andAlreadyMakeAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_with_tax =", value, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_with_tax <>", value, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("already_make_amount_with_tax >", value, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_with_tax >=", value, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Strictly below the bound; use LessThanOrEqualTo, just below, to include it.
         */
        public Criteria andAlreadyMakeAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("already_make_amount_with_tax <", value, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_with_tax <=", value, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        /**
         * In on already_make_amount_with_tax. Changing the list after the call also changes this
         * condition, because the list is not copied.
         */
        public Criteria andAlreadyMakeAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("already_make_amount_with_tax in", values, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("already_make_amount_with_tax not in", values, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        /**
         * A BigDecimal range. Example: (0, 0) matches only rows where the column equals zero.
         */
        public Criteria andAlreadyMakeAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_make_amount_with_tax between", value1, value2, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_make_amount_with_tax not between", value1, value2, "alreadyMakeAmountWithTax");
            return (Criteria) this;
        }

        /**
         * The already_make_amount_without_tax family mirrors the two amount families above for the
         * without-tax column.
         */
        public Criteria andAlreadyMakeAmountWithoutTaxIsNull() {
            addCriterion("already_make_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxIsNotNull() {
            addCriterion("already_make_amount_without_tax is not null");
            return (Criteria) this;
        }

        /**
         * Single-value equality; the Criterion gets singleValue true and no type handler.
         */
        public Criteria andAlreadyMakeAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_without_tax =", value, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_without_tax <>", value, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("already_make_amount_without_tax >", value, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_without_tax >=", value, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("already_make_amount_without_tax <", value, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Includes the bound itself: with 1000 as the bound, a row holding 1000 is matched.
         */
        public Criteria andAlreadyMakeAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("already_make_amount_without_tax <=", value, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Set membership on the without-tax amount; a null list throws, an empty one does not.
         */
        public Criteria andAlreadyMakeAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("already_make_amount_without_tax in", values, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("already_make_amount_without_tax not in", values, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAlreadyMakeAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_make_amount_without_tax between", value1, value2, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Leaves out the inclusive range; (10, 20) keeps values under 10 and over 20.
         */
        public Criteria andAlreadyMakeAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("already_make_amount_without_tax not between", value1, value2, "alreadyMakeAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * The amount_with_tax conditions; IsNull is the only form here that matches rows lacking a
         * value.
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
         * Equality on amount_with_tax. A null BigDecimal throws with the message "Value for
         * amountWithTax cannot be null".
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
         * Strictly greater. Combined in one group with andAmountWithTaxLessThan, it forms an open
         * range that leaves out both ends.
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
         * Membership test against a list of BigDecimal values, stored as one listValue Criterion.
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
         * Inclusive range on amount_with_tax; both bounds are checked for null before anything is
         * added.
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
         * The amount_without_tax family is the counterpart of amount_with_tax for the other
         * column.
         */
        public Criteria andAmountWithoutTaxIsNull() {
            addCriterion("amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxIsNotNull() {
            addCriterion("amount_without_tax is not null");
            return (Criteria) this;
        }

        /**
         * Equality on amount_without_tax; the property named in errors is amountWithoutTax.
         */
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

        /**
         * Inclusive lower bound; chaining andAmountWithoutTaxLessThan in the same group gives a
         * half-open range.
         */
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

        /**
         * List membership on amount_without_tax; the list is kept by reference.
         */
        public Criteria andAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("amount_without_tax in", values, "amountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("amount_without_tax not in", values, "amountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Range with both ends included; a reversed pair such as (20, 10) matches nothing.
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
         * business_bill_type is text, so this family includes Like and NotLike along with the
         * comparisons.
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
         * Exact text equality on business_bill_type; an empty string is accepted as a value.
         */
        public Criteria andBusinessBillTypeEqualTo(String value) {
            addCriterion("business_bill_type =", value, "businessBillType");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeNotEqualTo(String value) {
            addCriterion("business_bill_type <>", value, "businessBillType");
            return (Criteria) this;
        }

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
         * Pattern match; the caller supplies the percent or underscore wildcards.
         */
        public Criteria andBusinessBillTypeLike(String value) {
            addCriterion("business_bill_type like", value, "businessBillType");
            return (Criteria) this;
        }

        public Criteria andBusinessBillTypeNotLike(String value) {
            addCriterion("business_bill_type not like", value, "businessBillType");
            return (Criteria) this;
        }

        /**
         * Matches any listed type string. Each element is bound as given.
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
         * Text range with both ends included, ordered by the database's string comparison.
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
         * The cashier_name family; IsNotNull adds a valueless condition that keeps only rows where
         * the column is set.
         */
        public Criteria andCashierNameIsNull() {
            addCriterion("cashier_name is null");
            return (Criteria) this;
        }

        public Criteria andCashierNameIsNotNull() {
            addCriterion("cashier_name is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on cashier_name; null throws and names cashierName.
         */
        public Criteria andCashierNameEqualTo(String value) {
            addCriterion("cashier_name =", value, "cashierName");
            return (Criteria) this;
        }

        public Criteria andCashierNameNotEqualTo(String value) {
            addCriterion("cashier_name <>", value, "cashierName");
            return (Criteria) this;
        }

        public Criteria andCashierNameGreaterThan(String value) {
            addCriterion("cashier_name >", value, "cashierName");
            return (Criteria) this;
        }

        public Criteria andCashierNameGreaterThanOrEqualTo(String value) {
            addCriterion("cashier_name >=", value, "cashierName");
            return (Criteria) this;
        }

        public Criteria andCashierNameLessThan(String value) {
            addCriterion("cashier_name <", value, "cashierName");
            return (Criteria) this;
        }

        public Criteria andCashierNameLessThanOrEqualTo(String value) {
            addCriterion("cashier_name <=", value, "cashierName");
            return (Criteria) this;
        }

        /**
         * Like on cashier_name; "%" at both ends finds the text anywhere in the value.
         */
        public Criteria andCashierNameLike(String value) {
            addCriterion("cashier_name like", value, "cashierName");
            return (Criteria) this;
        }

        public Criteria andCashierNameNotLike(String value) {
            addCriterion("cashier_name not like", value, "cashierName");
            return (Criteria) this;
        }

        /**
         * In list on cashier_name, stored as a single listValue Criterion however many names it
         * holds.
         */
        public Criteria andCashierNameIn(List<String> values) {
            addCriterion("cashier_name in", values, "cashierName");
            return (Criteria) this;
        }

        public Criteria andCashierNameNotIn(List<String> values) {
            addCriterion("cashier_name not in", values, "cashierName");
            return (Criteria) this;
        }

        /**
         * Text range on names: ("A", "B") includes "B" itself but not "Ba".
         */
        public Criteria andCashierNameBetween(String value1, String value2) {
            addCriterion("cashier_name between", value1, value2, "cashierName");
            return (Criteria) this;
        }

        /**
         * The complement of the text range; rows with a null cashier_name match neither form.
         */
        public Criteria andCashierNameNotBetween(String value1, String value2) {
            addCriterion("cashier_name not between", value1, value2, "cashierName");
            return (Criteria) this;
        }

        /**
         * The checker_name conditions; their error messages name the checkerName property.
         */
        public Criteria andCheckerNameIsNull() {
            addCriterion("checker_name is null");
            return (Criteria) this;
        }

        public Criteria andCheckerNameIsNotNull() {
            addCriterion("checker_name is not null");
            return (Criteria) this;
        }

        /**
         * Equality on checker_name, stored with singleValue set.
         */
        public Criteria andCheckerNameEqualTo(String value) {
            addCriterion("checker_name =", value, "checkerName");
            return (Criteria) this;
        }

        public Criteria andCheckerNameNotEqualTo(String value) {
            addCriterion("checker_name <>", value, "checkerName");
            return (Criteria) this;
        }

        public Criteria andCheckerNameGreaterThan(String value) {
            addCriterion("checker_name >", value, "checkerName");
            return (Criteria) this;
        }

        public Criteria andCheckerNameGreaterThanOrEqualTo(String value) {
            addCriterion("checker_name >=", value, "checkerName");
            return (Criteria) this;
        }

        public Criteria andCheckerNameLessThan(String value) {
            addCriterion("checker_name <", value, "checkerName");
            return (Criteria) this;
        }

        public Criteria andCheckerNameLessThanOrEqualTo(String value) {
            addCriterion("checker_name <=", value, "checkerName");
            return (Criteria) this;
        }

        /**
         * Pattern match on checker_name with caller-written wildcards.
         */
        public Criteria andCheckerNameLike(String value) {
            addCriterion("checker_name like", value, "checkerName");
            return (Criteria) this;
        }

        /**
         * Negated pattern; like every condition here, it is appended to the group rather than
         * replacing earlier ones.
         */
        public Criteria andCheckerNameNotLike(String value) {
            addCriterion("checker_name not like", value, "checkerName");
            return (Criteria) this;
        }

        /**
         * List membership on checker_name; the list argument is not copied.
         */
        public Criteria andCheckerNameIn(List<String> values) {
            addCriterion("checker_name in", values, "checkerName");
            return (Criteria) this;
        }

        public Criteria andCheckerNameNotIn(List<String> values) {
            addCriterion("checker_name not in", values, "checkerName");
            return (Criteria) this;
        }

        public Criteria andCheckerNameBetween(String value1, String value2) {
            addCriterion("checker_name between", value1, value2, "checkerName");
            return (Criteria) this;
        }

        /**
         * Keeps names outside the inclusive text range given by the two bounds.
         */
        public Criteria andCheckerNameNotBetween(String value1, String value2) {
            addCriterion("checker_name not between", value1, value2, "checkerName");
            return (Criteria) this;
        }

        /**
         * cooperate_flag takes Integer values, so this family has no Like methods.
         */
        public Criteria andCooperateFlagIsNull() {
            addCriterion("cooperate_flag is null");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagIsNotNull() {
            addCriterion("cooperate_flag is not null");
            return (Criteria) this;
        }

        /**
         * Integer equality; a null Integer throws rather than being bound.
         */
        public Criteria andCooperateFlagEqualTo(Integer value) {
            addCriterion("cooperate_flag =", value, "cooperateFlag");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagNotEqualTo(Integer value) {
            addCriterion("cooperate_flag <>", value, "cooperateFlag");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagGreaterThan(Integer value) {
            addCriterion("cooperate_flag >", value, "cooperateFlag");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagGreaterThanOrEqualTo(Integer value) {
            addCriterion("cooperate_flag >=", value, "cooperateFlag");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagLessThan(Integer value) {
            addCriterion("cooperate_flag <", value, "cooperateFlag");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagLessThanOrEqualTo(Integer value) {
            addCriterion("cooperate_flag <=", value, "cooperateFlag");
            return (Criteria) this;
        }

        /**
         * In on cooperate_flag with Integer values; the whole list becomes one Criterion.
         */
        public Criteria andCooperateFlagIn(List<Integer> values) {
            addCriterion("cooperate_flag in", values, "cooperateFlag");
            return (Criteria) this;
        }

        /**
         * Leaves out the listed flag values. Null elements inside the list are not checked here.
         */
        public Criteria andCooperateFlagNotIn(List<Integer> values) {
            addCriterion("cooperate_flag not in", values, "cooperateFlag");
            return (Criteria) this;
        }

        /**
         * Inclusive Integer range: (0, 1) matches rows holding 0 or 1.
         */
        public Criteria andCooperateFlagBetween(Integer value1, Integer value2) {
            addCriterion("cooperate_flag between", value1, value2, "cooperateFlag");
            return (Criteria) this;
        }

        public Criteria andCooperateFlagNotBetween(Integer value1, Integer value2) {
            addCriterion("cooperate_flag not between", value1, value2, "cooperateFlag");
            return (Criteria) this;
        }

        /**
         * cooperate_modify_status conditions take Integer values; the null tests add no parameter.
         */
        public Criteria andCooperateModifyStatusIsNull() {
            addCriterion("cooperate_modify_status is null");
            return (Criteria) this;
        }

        public Criteria andCooperateModifyStatusIsNotNull() {
            addCriterion("cooperate_modify_status is not null");
            return (Criteria) this;
        }

        /**
         * Equality on cooperate_modify_status; the error message names cooperateModifyStatus.
         */
        public Criteria andCooperateModifyStatusEqualTo(Integer value) {
            addCriterion("cooperate_modify_status =", value, "cooperateModifyStatus");
            return (Criteria) this;
        }

        public Criteria andCooperateModifyStatusNotEqualTo(Integer value) {
            addCriterion("cooperate_modify_status <>", value, "cooperateModifyStatus");
            return (Criteria) this;
        }

        /**
         * Strictly greater; a bound of 0 leaves out rows holding 0.
         */
        public Criteria andCooperateModifyStatusGreaterThan(Integer value) {
            addCriterion("cooperate_modify_status >", value, "cooperateModifyStatus");
            return (Criteria) this;
        }

        public Criteria andCooperateModifyStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("cooperate_modify_status >=", value, "cooperateModifyStatus");
            return (Criteria) this;
        }

        public Criteria andCooperateModifyStatusLessThan(Integer value) {
            addCriterion("cooperate_modify_status <", value, "cooperateModifyStatus");
            return (Criteria) this;
        }

        public Criteria andCooperateModifyStatusLessThanOrEqualTo(Integer value) {
            addCriterion("cooperate_modify_status <=", value, "cooperateModifyStatus");
            return (Criteria) this;
        }

        /**
         * Integer list membership on cooperate_modify_status.
         */
        public Criteria andCooperateModifyStatusIn(List<Integer> values) {
            addCriterion("cooperate_modify_status in", values, "cooperateModifyStatus");
            return (Criteria) this;
        }

        public Criteria andCooperateModifyStatusNotIn(List<Integer> values) {
            addCriterion("cooperate_modify_status not in", values, "cooperateModifyStatus");
            return (Criteria) this;
        }

        /**
         * Inclusive integer range; both bounds must be non-null.
         */
        public Criteria andCooperateModifyStatusBetween(Integer value1, Integer value2) {
            addCriterion("cooperate_modify_status between", value1, value2, "cooperateModifyStatus");
            return (Criteria) this;
        }

        public Criteria andCooperateModifyStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("cooperate_modify_status not between", value1, value2, "cooperateModifyStatus");
            return (Criteria) this;
        }

        /**
         * create_time takes java.util.Date values; the null tests need no argument.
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
         * A Date carries time down to the millisecond, so this matches only rows whose stored time
         * the database considers equal to that instant, not a whole day.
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
         * Strictly after the given instant; a row stamped at exactly that instant is left out.
         */
        public Criteria andCreateTimeGreaterThan(Date value) {
            addCriterion("create_time >", value, "createTime");
            return (Criteria) this;
        }

        /**
         * At or after the instant; paired with andCreateTimeLessThan on the next day's start, it
         * selects one calendar day.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("create_time >=", value, "createTime");
            return (Criteria) this;
        }

        /**
         * Strictly before the given Date; a handy upper bound for half-open time windows.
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
         * Matches any of the listed instants exactly; useful only when the stored times are known
         * precisely.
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
         * Inclusive time range: both the start and end instants match, so ranges built back to
         * back share their boundary instant.
         */
        public Criteria andCreateTimeBetween(Date value1, Date value2) {
            addCriterion("create_time between", value1, value2, "createTime");
            return (Criteria) this;
        }

        /**
         * Keeps rows stamped before the first instant or after the second one.
         */
        public Criteria andCreateTimeNotBetween(Date value1, Date value2) {
            addCriterion("create_time not between", value1, value2, "createTime");
            return (Criteria) this;
        }

        /**
         * create_user takes Long values; the null tests find rows without a recorded value.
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
         * Long equality on create_user; the error names createUser.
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
         * A list of Long values on create_user, held by reference.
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
         * Inclusive Long range on create_user.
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
         * customer_no is a text column, so its comparisons are textual even when the values look
         * numeric.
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
         * Exact equality on the customer number text.
         */
        public Criteria andCustomerNoEqualTo(String value) {
            addCriterion("customer_no =", value, "customerNo");
            return (Criteria) this;
        }

        public Criteria andCustomerNoNotEqualTo(String value) {
            addCriterion("customer_no <>", value, "customerNo");
            return (Criteria) this;
        }

        /**
         * Text comparison: "9" counts as greater than "10", so greater-than on numbers stored as
         * text does not follow numeric order.
         */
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
         * The pattern is passed through unchanged; "AB%" finds numbers that start with AB.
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
         * Matches any listed customer number; an empty list is stored without complaint.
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
         * Text range over customer numbers; fixed-width values compare in the same order as their
         * numbers, while mixed widths do not.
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
         * delete_token takes Long values; the null tests add valueless conditions.
         */
        public Criteria andDeleteTokenIsNull() {
            addCriterion("delete_token is null");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenIsNotNull() {
            addCriterion("delete_token is not null");
            return (Criteria) this;
        }

        /**
         * Long equality on delete_token; null throws and names deleteToken.
         */
        public Criteria andDeleteTokenEqualTo(Long value) {
            addCriterion("delete_token =", value, "deleteToken");
            return (Criteria) this;
        }

        /**
         * Not equal; in SQL, rows where delete_token is null do not satisfy <> either.
         */
        public Criteria andDeleteTokenNotEqualTo(Long value) {
            addCriterion("delete_token <>", value, "deleteToken");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenGreaterThan(Long value) {
            addCriterion("delete_token >", value, "deleteToken");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenGreaterThanOrEqualTo(Long value) {
            addCriterion("delete_token >=", value, "deleteToken");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenLessThan(Long value) {
            addCriterion("delete_token <", value, "deleteToken");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenLessThanOrEqualTo(Long value) {
            addCriterion("delete_token <=", value, "deleteToken");
            return (Criteria) this;
        }

        /**
         * Long list membership on delete_token.
         */
        public Criteria andDeleteTokenIn(List<Long> values) {
            addCriterion("delete_token in", values, "deleteToken");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenNotIn(List<Long> values) {
            addCriterion("delete_token not in", values, "deleteToken");
            return (Criteria) this;
        }

        /**
         * Inclusive Long range on delete_token.
         */
        public Criteria andDeleteTokenBetween(Long value1, Long value2) {
            addCriterion("delete_token between", value1, value2, "deleteToken");
            return (Criteria) this;
        }

        public Criteria andDeleteTokenNotBetween(Long value1, Long value2) {
            addCriterion("delete_token not between", value1, value2, "deleteToken");
            return (Criteria) this;
        }

        /**
         * direction is a text column; this family includes Like and NotLike.
         */
        public Criteria andDirectionIsNull() {
            addCriterion("direction is null");
            return (Criteria) this;
        }

        public Criteria andDirectionIsNotNull() {
            addCriterion("direction is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on direction, stored as a singleValue Criterion.
         */
        public Criteria andDirectionEqualTo(String value) {
            addCriterion("direction =", value, "direction");
            return (Criteria) this;
        }

        public Criteria andDirectionNotEqualTo(String value) {
            addCriterion("direction <>", value, "direction");
            return (Criteria) this;
        }

        public Criteria andDirectionGreaterThan(String value) {
            addCriterion("direction >", value, "direction");
            return (Criteria) this;
        }

        public Criteria andDirectionGreaterThanOrEqualTo(String value) {
            addCriterion("direction >=", value, "direction");
            return (Criteria) this;
        }

        public Criteria andDirectionLessThan(String value) {
            addCriterion("direction <", value, "direction");
            return (Criteria) this;
        }

        public Criteria andDirectionLessThanOrEqualTo(String value) {
            addCriterion("direction <=", value, "direction");
            return (Criteria) this;
        }

        /**
         * Pattern match on direction with caller-written wildcards.
         */
        public Criteria andDirectionLike(String value) {
            addCriterion("direction like", value, "direction");
            return (Criteria) this;
        }

        public Criteria andDirectionNotLike(String value) {
            addCriterion("direction not like", value, "direction");
            return (Criteria) this;
        }

        /**
         * Matches any listed direction string.
         */
        public Criteria andDirectionIn(List<String> values) {
            addCriterion("direction in", values, "direction");
            return (Criteria) this;
        }

        public Criteria andDirectionNotIn(List<String> values) {
            addCriterion("direction not in", values, "direction");
            return (Criteria) this;
        }

        /**
         * Inclusive text range on direction.
         */
        public Criteria andDirectionBetween(String value1, String value2) {
            addCriterion("direction between", value1, value2, "direction");
            return (Criteria) this;
        }

        public Criteria andDirectionNotBetween(String value1, String value2) {
            addCriterion("direction not between", value1, value2, "direction");
            return (Criteria) this;
        }

        /**
         * discount_tax_amount_total takes BigDecimal values; IsNull matches rows that have no
         * total.
         */
        public Criteria andDiscountTaxAmountTotalIsNull() {
            addCriterion("discount_tax_amount_total is null");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalIsNotNull() {
            addCriterion("discount_tax_amount_total is not null");
            return (Criteria) this;
        }

        /**
         * BigDecimal equality; errors name discountTaxAmountTotal.
         */
        public Criteria andDiscountTaxAmountTotalEqualTo(BigDecimal value) {
            addCriterion("discount_tax_amount_total =", value, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalNotEqualTo(BigDecimal value) {
            addCriterion("discount_tax_amount_total <>", value, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalGreaterThan(BigDecimal value) {
            addCriterion("discount_tax_amount_total >", value, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("discount_tax_amount_total >=", value, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalLessThan(BigDecimal value) {
            addCriterion("discount_tax_amount_total <", value, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalLessThanOrEqualTo(BigDecimal value) {
            addCriterion("discount_tax_amount_total <=", value, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        /**
         * In list of BigDecimal totals, stored as one listValue Criterion.
         */
        public Criteria andDiscountTaxAmountTotalIn(List<BigDecimal> values) {
            addCriterion("discount_tax_amount_total in", values, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalNotIn(List<BigDecimal> values) {
            addCriterion("discount_tax_amount_total not in", values, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        /**
         * Inclusive numeric range over the total.
         */
        public Criteria andDiscountTaxAmountTotalBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("discount_tax_amount_total between", value1, value2, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountTaxAmountTotalNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("discount_tax_amount_total not between", value1, value2, "discountTaxAmountTotal");
            return (Criteria) this;
        }

        /**
         * discount_with_tax_total conditions; every method returns the same Criteria so the chain
         * can go on.
         */
        public Criteria andDiscountWithTaxTotalIsNull() {
            addCriterion("discount_with_tax_total is null");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalIsNotNull() {
            addCriterion("discount_with_tax_total is not null");
            return (Criteria) this;
        }

        /**
         * Equality on discount_with_tax_total; null throws with discountWithTaxTotal in the
         * message.
         */
        public Criteria andDiscountWithTaxTotalEqualTo(BigDecimal value) {
            addCriterion("discount_with_tax_total =", value, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalNotEqualTo(BigDecimal value) {
            addCriterion("discount_with_tax_total <>", value, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalGreaterThan(BigDecimal value) {
            addCriterion("discount_with_tax_total >", value, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("discount_with_tax_total >=", value, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalLessThan(BigDecimal value) {
            addCriterion("discount_with_tax_total <", value, "discountWithTaxTotal");
            return (Criteria) this;
        }

        /**
         * Includes the bound: a bound of 0 keeps rows at 0 and below.
         */
        public Criteria andDiscountWithTaxTotalLessThanOrEqualTo(BigDecimal value) {
            addCriterion("discount_with_tax_total <=", value, "discountWithTaxTotal");
            return (Criteria) this;
        }

        /**
         * BigDecimal list membership; the list is kept as given.
         */
        public Criteria andDiscountWithTaxTotalIn(List<BigDecimal> values) {
            addCriterion("discount_with_tax_total in", values, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalNotIn(List<BigDecimal> values) {
            addCriterion("discount_with_tax_total not in", values, "discountWithTaxTotal");
            return (Criteria) this;
        }

        /**
         * Inclusive range on the with-tax discount total.
         */
        public Criteria andDiscountWithTaxTotalBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("discount_with_tax_total between", value1, value2, "discountWithTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithTaxTotalNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("discount_with_tax_total not between", value1, value2, "discountWithTaxTotal");
            return (Criteria) this;
        }

        /**
         * discount_without_tax_total conditions, the companion family to the with-tax total.
         */
        public Criteria andDiscountWithoutTaxTotalIsNull() {
            addCriterion("discount_without_tax_total is null");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalIsNotNull() {
            addCriterion("discount_without_tax_total is not null");
            return (Criteria) this;
        }

        /**
         * Equality on discount_without_tax_total; errors name discountWithoutTaxTotal.
         */
        public Criteria andDiscountWithoutTaxTotalEqualTo(BigDecimal value) {
            addCriterion("discount_without_tax_total =", value, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalNotEqualTo(BigDecimal value) {
            addCriterion("discount_without_tax_total <>", value, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalGreaterThan(BigDecimal value) {
            addCriterion("discount_without_tax_total >", value, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        /**
         * At or above the bound; together with LessThanOrEqualTo in the same group, it equals
         * Between.
         */
        public Criteria andDiscountWithoutTaxTotalGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("discount_without_tax_total >=", value, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalLessThan(BigDecimal value) {
            addCriterion("discount_without_tax_total <", value, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalLessThanOrEqualTo(BigDecimal value) {
            addCriterion("discount_without_tax_total <=", value, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        /**
         * List membership on discount_without_tax_total.
         */
        public Criteria andDiscountWithoutTaxTotalIn(List<BigDecimal> values) {
            addCriterion("discount_without_tax_total in", values, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalNotIn(List<BigDecimal> values) {
            addCriterion("discount_without_tax_total not in", values, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        /**
         * Inclusive range; both bounds are checked for null first.
         */
        public Criteria andDiscountWithoutTaxTotalBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("discount_without_tax_total between", value1, value2, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        public Criteria andDiscountWithoutTaxTotalNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("discount_without_tax_total not between", value1, value2, "discountWithoutTaxTotal");
            return (Criteria) this;
        }

        /**
         * The ext1 family is text, like every ext column in this class. Its null tests add a
         * condition with no bound value.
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
         * Exact text match on ext1; null throws and names ext1.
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
         * Like on ext1: "_" matches one character, so "A_" matches "AB" but not "ABC".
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
         * In list on ext1; the list is stored by reference.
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
         * Inclusive text range on ext1.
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
         * The ext10 family; these families appear in text order of their names, so ext10 follows
         * ext1, which has no effect on behaviour.
         */
        public Criteria andExt10IsNull() {
            addCriterion("ext10 is null");
            return (Criteria) this;
        }

        public Criteria andExt10IsNotNull() {
            addCriterion("ext10 is not null");
            return (Criteria) this;
        }

        /**
         * Equality on ext10; an empty string is a valid value here.
         */
        public Criteria andExt10EqualTo(String value) {
            addCriterion("ext10 =", value, "ext10");
            return (Criteria) this;
        }

        public Criteria andExt10NotEqualTo(String value) {
            addCriterion("ext10 <>", value, "ext10");
            return (Criteria) this;
        }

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
         * Pattern match on ext10 with caller-written wildcards.
         */
        public Criteria andExt10Like(String value) {
            addCriterion("ext10 like", value, "ext10");
            return (Criteria) this;
        }

        public Criteria andExt10NotLike(String value) {
            addCriterion("ext10 not like", value, "ext10");
            return (Criteria) this;
        }

        /**
         * Set membership on ext10.
         */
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
         * The ext11 family, text-valued; the error messages name ext11.
         */
        public Criteria andExt11IsNull() {
            addCriterion("ext11 is null");
            return (Criteria) this;
        }

        public Criteria andExt11IsNotNull() {
            addCriterion("ext11 is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on ext11.
         */
        public Criteria andExt11EqualTo(String value) {
            addCriterion("ext11 =", value, "ext11");
            return (Criteria) this;
        }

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

        public Criteria andExt11LessThan(String value) {
            addCriterion("ext11 <", value, "ext11");
            return (Criteria) this;
        }

        public Criteria andExt11LessThanOrEqualTo(String value) {
            addCriterion("ext11 <=", value, "ext11");
            return (Criteria) this;
        }

        /**
         * Like on ext11. A value without any wildcard behaves as an exact match in SQL.
         */
        public Criteria andExt11Like(String value) {
            addCriterion("ext11 like", value, "ext11");
            return (Criteria) this;
        }

        public Criteria andExt11NotLike(String value) {
            addCriterion("ext11 not like", value, "ext11");
            return (Criteria) this;
        }

        /**
         * In list on ext11; an empty list is accepted.
         */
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
         * The ext12 family; each method appends to the current group and returns it.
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
         * Equality on ext12, stored as singleValue.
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

        /**
         * Pattern match on ext12; "%x%" finds x anywhere in the text.
         */
        public Criteria andExt12Like(String value) {
            addCriterion("ext12 like", value, "ext12");
            return (Criteria) this;
        }

        public Criteria andExt12NotLike(String value) {
            addCriterion("ext12 not like", value, "ext12");
            return (Criteria) this;
        }

        /**
         * Membership on ext12 against the listed strings.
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
         * The ext13 family; null tests carry no parameter.
         */
        public Criteria andExt13IsNull() {
            addCriterion("ext13 is null");
            return (Criteria) this;
        }

        public Criteria andExt13IsNotNull() {
            addCriterion("ext13 is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on ext13; null throws naming ext13.
         */
        public Criteria andExt13EqualTo(String value) {
            addCriterion("ext13 =", value, "ext13");
            return (Criteria) this;
        }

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
         * Like on ext13; underscores and percent signs in the value keep their wildcard meaning.
         */
        public Criteria andExt13Like(String value) {
            addCriterion("ext13 like", value, "ext13");
            return (Criteria) this;
        }

        public Criteria andExt13NotLike(String value) {
            addCriterion("ext13 not like", value, "ext13");
            return (Criteria) this;
        }

        /**
         * In list on ext13, marked listValue because the argument is a List.
         */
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
         * The ext14 family, text-valued like the other ext columns.
         */
        public Criteria andExt14IsNull() {
            addCriterion("ext14 is null");
            return (Criteria) this;
        }

        public Criteria andExt14IsNotNull() {
            addCriterion("ext14 is not null");
            return (Criteria) this;
        }

        /**
         * Equality on ext14.
         */
        public Criteria andExt14EqualTo(String value) {
            addCriterion("ext14 =", value, "ext14");
            return (Criteria) this;
        }

        public Criteria andExt14NotEqualTo(String value) {
            addCriterion("ext14 <>", value, "ext14");
            return (Criteria) this;
        }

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

        /**
         * Pattern match on ext14.
         */
        public Criteria andExt14Like(String value) {
            addCriterion("ext14 like", value, "ext14");
            return (Criteria) this;
        }

        public Criteria andExt14NotLike(String value) {
            addCriterion("ext14 not like", value, "ext14");
            return (Criteria) this;
        }

        /**
         * Set membership on ext14.
         */
        public Criteria andExt14In(List<String> values) {
            addCriterion("ext14 in", values, "ext14");
            return (Criteria) this;
        }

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
         * The ext15 family; IsNotNull keeps rows where ext15 has a value.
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
         * Exact match on ext15.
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

        /**
         * Like on ext15 with caller-written wildcards.
         */
        public Criteria andExt15Like(String value) {
            addCriterion("ext15 like", value, "ext15");
            return (Criteria) this;
        }

        public Criteria andExt15NotLike(String value) {
            addCriterion("ext15 not like", value, "ext15");
            return (Criteria) this;
        }

        /**
         * In list on ext15.
         */
        public Criteria andExt15In(List<String> values) {
            addCriterion("ext15 in", values, "ext15");
            return (Criteria) this;
        }

        public Criteria andExt15NotIn(List<String> values) {
            addCriterion("ext15 not in", values, "ext15");
            return (Criteria) this;
        }

        public Criteria andExt15Between(String value1, String value2) {
            addCriterion("ext15 between", value1, value2, "ext15");
            return (Criteria) this;
        }

        public Criteria andExt15NotBetween(String value1, String value2) {
            addCriterion("ext15 not between", value1, value2, "ext15");
            return (Criteria) this;
        }

        /**
         * The ext16 family.
         */
        public Criteria andExt16IsNull() {
            addCriterion("ext16 is null");
            return (Criteria) this;
        }

        public Criteria andExt16IsNotNull() {
            addCriterion("ext16 is not null");
            return (Criteria) this;
        }

        /**
         * Equality on ext16; null throws naming ext16.
         */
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

        /**
         * Pattern match on ext16.
         */
        public Criteria andExt16Like(String value) {
            addCriterion("ext16 like", value, "ext16");
            return (Criteria) this;
        }

        public Criteria andExt16NotLike(String value) {
            addCriterion("ext16 not like", value, "ext16");
            return (Criteria) this;
        }

        /**
         * Membership on ext16.
         */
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
         * The ext17 family; all its conditions are textual.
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
         * Exact match on ext17.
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

        /**
         * Like on ext17.
         */
        public Criteria andExt17Like(String value) {
            addCriterion("ext17 like", value, "ext17");
            return (Criteria) this;
        }

        public Criteria andExt17NotLike(String value) {
            addCriterion("ext17 not like", value, "ext17");
            return (Criteria) this;
        }

        /**
         * In list on ext17.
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
         * The ext18 family.
         */
        public Criteria andExt18IsNull() {
            addCriterion("ext18 is null");
            return (Criteria) this;
        }

        public Criteria andExt18IsNotNull() {
            addCriterion("ext18 is not null");
            return (Criteria) this;
        }

        /**
         * Equality on ext18.
         */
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

        /**
         * Pattern match on ext18.
         */
        public Criteria andExt18Like(String value) {
            addCriterion("ext18 like", value, "ext18");
            return (Criteria) this;
        }

        public Criteria andExt18NotLike(String value) {
            addCriterion("ext18 not like", value, "ext18");
            return (Criteria) this;
        }

        /**
         * Membership on ext18.
         */
        public Criteria andExt18In(List<String> values) {
            addCriterion("ext18 in", values, "ext18");
            return (Criteria) this;
        }

        public Criteria andExt18NotIn(List<String> values) {
            addCriterion("ext18 not in", values, "ext18");
            return (Criteria) this;
        }

        public Criteria andExt18Between(String value1, String value2) {
            addCriterion("ext18 between", value1, value2, "ext18");
            return (Criteria) this;
        }

        public Criteria andExt18NotBetween(String value1, String value2) {
            addCriterion("ext18 not between", value1, value2, "ext18");
            return (Criteria) this;
        }

        /**
         * The ext19 family.
         */
        public Criteria andExt19IsNull() {
            addCriterion("ext19 is null");
            return (Criteria) this;
        }

        public Criteria andExt19IsNotNull() {
            addCriterion("ext19 is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on ext19; the property named in errors is ext19.
         */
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

        /**
         * Like on ext19.
         */
        public Criteria andExt19Like(String value) {
            addCriterion("ext19 like", value, "ext19");
            return (Criteria) this;
        }

        public Criteria andExt19NotLike(String value) {
            addCriterion("ext19 not like", value, "ext19");
            return (Criteria) this;
        }

        /**
         * In list on ext19.
         */
        public Criteria andExt19In(List<String> values) {
            addCriterion("ext19 in", values, "ext19");
            return (Criteria) this;
        }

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
         * The ext2 family sits after ext19 because the families follow text order of their names.
         */
        public Criteria andExt2IsNull() {
            addCriterion("ext2 is null");
            return (Criteria) this;
        }

        public Criteria andExt2IsNotNull() {
            addCriterion("ext2 is not null");
            return (Criteria) this;
        }

        /**
         * Equality on ext2.
         */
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

        public Criteria andExt2LessThan(String value) {
            addCriterion("ext2 <", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2LessThanOrEqualTo(String value) {
            addCriterion("ext2 <=", value, "ext2");
            return (Criteria) this;
        }

        /**
         * Pattern match on ext2.
         */
        public Criteria andExt2Like(String value) {
            addCriterion("ext2 like", value, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2NotLike(String value) {
            addCriterion("ext2 not like", value, "ext2");
            return (Criteria) this;
        }

        /**
         * Membership on ext2.
         */
        public Criteria andExt2In(List<String> values) {
            addCriterion("ext2 in", values, "ext2");
            return (Criteria) this;
        }

        public Criteria andExt2NotIn(List<String> values) {
            addCriterion("ext2 not in", values, "ext2");
            return (Criteria) this;
        }

        /**
         * Inclusive text range on ext2.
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
         * The ext20 family.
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
         * Exact match on ext20.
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

        /**
         * Like on ext20.
         */
        public Criteria andExt20Like(String value) {
            addCriterion("ext20 like", value, "ext20");
            return (Criteria) this;
        }

        public Criteria andExt20NotLike(String value) {
            addCriterion("ext20 not like", value, "ext20");
            return (Criteria) this;
        }

        /**
         * In list on ext20.
         */
        public Criteria andExt20In(List<String> values) {
            addCriterion("ext20 in", values, "ext20");
            return (Criteria) this;
        }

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
         * The ext21 family.
         */
        public Criteria andExt21IsNull() {
            addCriterion("ext21 is null");
            return (Criteria) this;
        }

        public Criteria andExt21IsNotNull() {
            addCriterion("ext21 is not null");
            return (Criteria) this;
        }

        /**
         * Equality on ext21.
         */
        public Criteria andExt21EqualTo(String value) {
            addCriterion("ext21 =", value, "ext21");
            return (Criteria) this;
        }

        public Criteria andExt21NotEqualTo(String value) {
            addCriterion("ext21 <>", value, "ext21");
            return (Criteria) this;
        }

        public Criteria andExt21GreaterThan(String value) {
            addCriterion("ext21 >", value, "ext21");
            return (Criteria) this;
        }

        public Criteria andExt21GreaterThanOrEqualTo(String value) {
            addCriterion("ext21 >=", value, "ext21");
            return (Criteria) this;
        }

        public Criteria andExt21LessThan(String value) {
            addCriterion("ext21 <", value, "ext21");
            return (Criteria) this;
        }

        public Criteria andExt21LessThanOrEqualTo(String value) {
            addCriterion("ext21 <=", value, "ext21");
            return (Criteria) this;
        }

        /**
         * Pattern match on ext21.
         */
        public Criteria andExt21Like(String value) {
            addCriterion("ext21 like", value, "ext21");
            return (Criteria) this;
        }

        public Criteria andExt21NotLike(String value) {
            addCriterion("ext21 not like", value, "ext21");
            return (Criteria) this;
        }

        /**
         * Membership on ext21.
         */
        public Criteria andExt21In(List<String> values) {
            addCriterion("ext21 in", values, "ext21");
            return (Criteria) this;
        }

        public Criteria andExt21NotIn(List<String> values) {
            addCriterion("ext21 not in", values, "ext21");
            return (Criteria) this;
        }

        public Criteria andExt21Between(String value1, String value2) {
            addCriterion("ext21 between", value1, value2, "ext21");
            return (Criteria) this;
        }

        public Criteria andExt21NotBetween(String value1, String value2) {
            addCriterion("ext21 not between", value1, value2, "ext21");
            return (Criteria) this;
        }

        /**
         * The ext22 family.
         */
        public Criteria andExt22IsNull() {
            addCriterion("ext22 is null");
            return (Criteria) this;
        }

        public Criteria andExt22IsNotNull() {
            addCriterion("ext22 is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on ext22.
         */
        public Criteria andExt22EqualTo(String value) {
            addCriterion("ext22 =", value, "ext22");
            return (Criteria) this;
        }

        public Criteria andExt22NotEqualTo(String value) {
            addCriterion("ext22 <>", value, "ext22");
            return (Criteria) this;
        }

        public Criteria andExt22GreaterThan(String value) {
            addCriterion("ext22 >", value, "ext22");
            return (Criteria) this;
        }

        public Criteria andExt22GreaterThanOrEqualTo(String value) {
            addCriterion("ext22 >=", value, "ext22");
            return (Criteria) this;
        }

        public Criteria andExt22LessThan(String value) {
            addCriterion("ext22 <", value, "ext22");
            return (Criteria) this;
        }

        public Criteria andExt22LessThanOrEqualTo(String value) {
            addCriterion("ext22 <=", value, "ext22");
            return (Criteria) this;
        }

        /**
         * Like on ext22.
         */
        public Criteria andExt22Like(String value) {
            addCriterion("ext22 like", value, "ext22");
            return (Criteria) this;
        }

        public Criteria andExt22NotLike(String value) {
            addCriterion("ext22 not like", value, "ext22");
            return (Criteria) this;
        }

        /**
         * In list on ext22.
         */
        public Criteria andExt22In(List<String> values) {
            addCriterion("ext22 in", values, "ext22");
            return (Criteria) this;
        }

        public Criteria andExt22NotIn(List<String> values) {
            addCriterion("ext22 not in", values, "ext22");
            return (Criteria) this;
        }

        public Criteria andExt22Between(String value1, String value2) {
            addCriterion("ext22 between", value1, value2, "ext22");
            return (Criteria) this;
        }

        public Criteria andExt22NotBetween(String value1, String value2) {
            addCriterion("ext22 not between", value1, value2, "ext22");
            return (Criteria) this;
        }

        /**
         * The ext23 family.
         */
        public Criteria andExt23IsNull() {
            addCriterion("ext23 is null");
            return (Criteria) this;
        }

        public Criteria andExt23IsNotNull() {
            addCriterion("ext23 is not null");
            return (Criteria) this;
        }

        /**
         * Equality on ext23.
         */
        public Criteria andExt23EqualTo(String value) {
            addCriterion("ext23 =", value, "ext23");
            return (Criteria) this;
        }

        public Criteria andExt23NotEqualTo(String value) {
            addCriterion("ext23 <>", value, "ext23");
            return (Criteria) this;
        }

        public Criteria andExt23GreaterThan(String value) {
            addCriterion("ext23 >", value, "ext23");
            return (Criteria) this;
        }

        public Criteria andExt23GreaterThanOrEqualTo(String value) {
            addCriterion("ext23 >=", value, "ext23");
            return (Criteria) this;
        }

        public Criteria andExt23LessThan(String value) {
            addCriterion("ext23 <", value, "ext23");
            return (Criteria) this;
        }

        public Criteria andExt23LessThanOrEqualTo(String value) {
            addCriterion("ext23 <=", value, "ext23");
            return (Criteria) this;
        }

        /**
         * Pattern match on ext23.
         */
        public Criteria andExt23Like(String value) {
            addCriterion("ext23 like", value, "ext23");
            return (Criteria) this;
        }

        public Criteria andExt23NotLike(String value) {
            addCriterion("ext23 not like", value, "ext23");
            return (Criteria) this;
        }

        /**
         * Membership on ext23.
         */
        public Criteria andExt23In(List<String> values) {
            addCriterion("ext23 in", values, "ext23");
            return (Criteria) this;
        }

        public Criteria andExt23NotIn(List<String> values) {
            addCriterion("ext23 not in", values, "ext23");
            return (Criteria) this;
        }

        public Criteria andExt23Between(String value1, String value2) {
            addCriterion("ext23 between", value1, value2, "ext23");
            return (Criteria) this;
        }

        public Criteria andExt23NotBetween(String value1, String value2) {
            addCriterion("ext23 not between", value1, value2, "ext23");
            return (Criteria) this;
        }

        /**
         * The ext24 family.
         */
        public Criteria andExt24IsNull() {
            addCriterion("ext24 is null");
            return (Criteria) this;
        }

        public Criteria andExt24IsNotNull() {
            addCriterion("ext24 is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on ext24.
         */
        public Criteria andExt24EqualTo(String value) {
            addCriterion("ext24 =", value, "ext24");
            return (Criteria) this;
        }

        public Criteria andExt24NotEqualTo(String value) {
            addCriterion("ext24 <>", value, "ext24");
            return (Criteria) this;
        }

        public Criteria andExt24GreaterThan(String value) {
            addCriterion("ext24 >", value, "ext24");
            return (Criteria) this;
        }

        public Criteria andExt24GreaterThanOrEqualTo(String value) {
            addCriterion("ext24 >=", value, "ext24");
            return (Criteria) this;
        }

        public Criteria andExt24LessThan(String value) {
            addCriterion("ext24 <", value, "ext24");
            return (Criteria) this;
        }

        public Criteria andExt24LessThanOrEqualTo(String value) {
            addCriterion("ext24 <=", value, "ext24");
            return (Criteria) this;
        }

        /**
         * Like on ext24.
         */
        public Criteria andExt24Like(String value) {
            addCriterion("ext24 like", value, "ext24");
            return (Criteria) this;
        }

        public Criteria andExt24NotLike(String value) {
            addCriterion("ext24 not like", value, "ext24");
            return (Criteria) this;
        }

        /**
         * In list on ext24.
         */
        public Criteria andExt24In(List<String> values) {
            addCriterion("ext24 in", values, "ext24");
            return (Criteria) this;
        }

        public Criteria andExt24NotIn(List<String> values) {
            addCriterion("ext24 not in", values, "ext24");
            return (Criteria) this;
        }

        public Criteria andExt24Between(String value1, String value2) {
            addCriterion("ext24 between", value1, value2, "ext24");
            return (Criteria) this;
        }

        public Criteria andExt24NotBetween(String value1, String value2) {
            addCriterion("ext24 not between", value1, value2, "ext24");
            return (Criteria) this;
        }

        /**
         * The ext25 family; this is the highest-numbered ext column in the class.
         */
        public Criteria andExt25IsNull() {
            addCriterion("ext25 is null");
            return (Criteria) this;
        }

        public Criteria andExt25IsNotNull() {
            addCriterion("ext25 is not null");
            return (Criteria) this;
        }

        /**
         * Equality on ext25.
         */
        public Criteria andExt25EqualTo(String value) {
            addCriterion("ext25 =", value, "ext25");
            return (Criteria) this;
        }

        public Criteria andExt25NotEqualTo(String value) {
            addCriterion("ext25 <>", value, "ext25");
            return (Criteria) this;
        }

        public Criteria andExt25GreaterThan(String value) {
            addCriterion("ext25 >", value, "ext25");
            return (Criteria) this;
        }

        public Criteria andExt25GreaterThanOrEqualTo(String value) {
            addCriterion("ext25 >=", value, "ext25");
            return (Criteria) this;
        }

        public Criteria andExt25LessThan(String value) {
            addCriterion("ext25 <", value, "ext25");
            return (Criteria) this;
        }

        public Criteria andExt25LessThanOrEqualTo(String value) {
            addCriterion("ext25 <=", value, "ext25");
            return (Criteria) this;
        }

        /**
         * Pattern match on ext25.
         */
        public Criteria andExt25Like(String value) {
            addCriterion("ext25 like", value, "ext25");
            return (Criteria) this;
        }

        public Criteria andExt25NotLike(String value) {
            addCriterion("ext25 not like", value, "ext25");
            return (Criteria) this;
        }

        /**
         * Membership on ext25.
         */
        public Criteria andExt25In(List<String> values) {
            addCriterion("ext25 in", values, "ext25");
            return (Criteria) this;
        }

        public Criteria andExt25NotIn(List<String> values) {
            addCriterion("ext25 not in", values, "ext25");
            return (Criteria) this;
        }

        public Criteria andExt25Between(String value1, String value2) {
            addCriterion("ext25 between", value1, value2, "ext25");
            return (Criteria) this;
        }

        public Criteria andExt25NotBetween(String value1, String value2) {
            addCriterion("ext25 not between", value1, value2, "ext25");
            return (Criteria) this;
        }

        /**
         * The ext3 family follows ext25 because of text ordering.
         */
        public Criteria andExt3IsNull() {
            addCriterion("ext3 is null");
            return (Criteria) this;
        }

        public Criteria andExt3IsNotNull() {
            addCriterion("ext3 is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on ext3.
         */
        public Criteria andExt3EqualTo(String value) {
            addCriterion("ext3 =", value, "ext3");
            return (Criteria) this;
        }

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
         * Like on ext3.
         */
        public Criteria andExt3Like(String value) {
            addCriterion("ext3 like", value, "ext3");
            return (Criteria) this;
        }

        public Criteria andExt3NotLike(String value) {
            addCriterion("ext3 not like", value, "ext3");
            return (Criteria) this;
        }

        /**
         * In list on ext3.
         */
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
         * The ext4 family.
         */
        public Criteria andExt4IsNull() {
            addCriterion("ext4 is null");
            return (Criteria) this;
        }

        public Criteria andExt4IsNotNull() {
            addCriterion("ext4 is not null");
            return (Criteria) this;
        }

        /**
         * Equality on ext4.
         */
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

        /**
         * Pattern match on ext4.
         */
        public Criteria andExt4Like(String value) {
            addCriterion("ext4 like", value, "ext4");
            return (Criteria) this;
        }

        public Criteria andExt4NotLike(String value) {
            addCriterion("ext4 not like", value, "ext4");
            return (Criteria) this;
        }

        /**
         * Membership on ext4.
         */
        public Criteria andExt4In(List<String> values) {
            addCriterion("ext4 in", values, "ext4");
            return (Criteria) this;
        }

        public Criteria andExt4NotIn(List<String> values) {
            addCriterion("ext4 not in", values, "ext4");
            return (Criteria) this;
        }

        public Criteria andExt4Between(String value1, String value2) {
            addCriterion("ext4 between", value1, value2, "ext4");
            return (Criteria) this;
        }

        public Criteria andExt4NotBetween(String value1, String value2) {
            addCriterion("ext4 not between", value1, value2, "ext4");
            return (Criteria) this;
        }

        /**
         * The ext5 family.
         */
        public Criteria andExt5IsNull() {
            addCriterion("ext5 is null");
            return (Criteria) this;
        }

        public Criteria andExt5IsNotNull() {
            addCriterion("ext5 is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on ext5.
         */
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

        public Criteria andExt5LessThanOrEqualTo(String value) {
            addCriterion("ext5 <=", value, "ext5");
            return (Criteria) this;
        }

        /**
         * Like on ext5.
         */
        public Criteria andExt5Like(String value) {
            addCriterion("ext5 like", value, "ext5");
            return (Criteria) this;
        }

        public Criteria andExt5NotLike(String value) {
            addCriterion("ext5 not like", value, "ext5");
            return (Criteria) this;
        }

        /**
         * In list on ext5.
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
         * The ext6 family.
         */
        public Criteria andExt6IsNull() {
            addCriterion("ext6 is null");
            return (Criteria) this;
        }

        public Criteria andExt6IsNotNull() {
            addCriterion("ext6 is not null");
            return (Criteria) this;
        }

        /**
         * Equality on ext6.
         */
        public Criteria andExt6EqualTo(String value) {
            addCriterion("ext6 =", value, "ext6");
            return (Criteria) this;
        }

        public Criteria andExt6NotEqualTo(String value) {
            addCriterion("ext6 <>", value, "ext6");
            return (Criteria) this;
        }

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

        /**
         * Pattern match on ext6.
         */
        public Criteria andExt6Like(String value) {
            addCriterion("ext6 like", value, "ext6");
            return (Criteria) this;
        }

        public Criteria andExt6NotLike(String value) {
            addCriterion("ext6 not like", value, "ext6");
            return (Criteria) this;
        }

        /**
         * Membership on ext6.
         */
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

        public Criteria andExt6NotBetween(String value1, String value2) {
            addCriterion("ext6 not between", value1, value2, "ext6");
            return (Criteria) this;
        }

        /**
         * The ext7 family.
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
         * Exact match on ext7.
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
         * Like on ext7.
         */
        public Criteria andExt7Like(String value) {
            addCriterion("ext7 like", value, "ext7");
            return (Criteria) this;
        }

        public Criteria andExt7NotLike(String value) {
            addCriterion("ext7 not like", value, "ext7");
            return (Criteria) this;
        }

        /**
         * In list on ext7.
         */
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
         * The ext8 family.
         */
        public Criteria andExt8IsNull() {
            addCriterion("ext8 is null");
            return (Criteria) this;
        }

        public Criteria andExt8IsNotNull() {
            addCriterion("ext8 is not null");
            return (Criteria) this;
        }

        /**
         * Equality on ext8.
         */
        public Criteria andExt8EqualTo(String value) {
            addCriterion("ext8 =", value, "ext8");
            return (Criteria) this;
        }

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

        /**
         * Pattern match on ext8.
         */
        public Criteria andExt8Like(String value) {
            addCriterion("ext8 like", value, "ext8");
            return (Criteria) this;
        }

        public Criteria andExt8NotLike(String value) {
            addCriterion("ext8 not like", value, "ext8");
            return (Criteria) this;
        }

        /**
         * Membership on ext8.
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
         * The ext9 family, the last ext block in the file.
         */
        public Criteria andExt9IsNull() {
            addCriterion("ext9 is null");
            return (Criteria) this;
        }

        public Criteria andExt9IsNotNull() {
            addCriterion("ext9 is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on ext9.
         */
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

        public Criteria andExt9LessThan(String value) {
            addCriterion("ext9 <", value, "ext9");
            return (Criteria) this;
        }

        public Criteria andExt9LessThanOrEqualTo(String value) {
            addCriterion("ext9 <=", value, "ext9");
            return (Criteria) this;
        }

        /**
         * Like on ext9.
         */
        public Criteria andExt9Like(String value) {
            addCriterion("ext9 like", value, "ext9");
            return (Criteria) this;
        }

        public Criteria andExt9NotLike(String value) {
            addCriterion("ext9 not like", value, "ext9");
            return (Criteria) this;
        }

        /**
         * In list on ext9.
         */
        public Criteria andExt9In(List<String> values) {
            addCriterion("ext9 in", values, "ext9");
            return (Criteria) this;
        }

        public Criteria andExt9NotIn(List<String> values) {
            addCriterion("ext9 not in", values, "ext9");
            return (Criteria) this;
        }

        /**
         * Inclusive text range on ext9.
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
         * inner_discount_with_tax takes BigDecimal values; the null tests need no argument.
         */
        public Criteria andInnerDiscountWithTaxIsNull() {
            addCriterion("inner_discount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxIsNotNull() {
            addCriterion("inner_discount_with_tax is not null");
            return (Criteria) this;
        }

        /**
         * Equality on inner_discount_with_tax; errors name innerDiscountWithTax.
         */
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

        /**
         * BigDecimal list membership.
         */
        public Criteria andInnerDiscountWithTaxIn(List<BigDecimal> values) {
            addCriterion("inner_discount_with_tax in", values, "innerDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_discount_with_tax not in", values, "innerDiscountWithTax");
            return (Criteria) this;
        }

        /**
         * Inclusive numeric range.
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
         * inner_discount_without_tax conditions, the without-tax counterpart of the family above.
         */
        public Criteria andInnerDiscountWithoutTaxIsNull() {
            addCriterion("inner_discount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxIsNotNull() {
            addCriterion("inner_discount_without_tax is not null");
            return (Criteria) this;
        }

        /**
         * Equality; null throws naming innerDiscountWithoutTax.
         */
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

        /**
         * List membership on the without-tax inner discount.
         */
        public Criteria andInnerDiscountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("inner_discount_without_tax in", values, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_discount_without_tax not in", values, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Inclusive numeric range.
         */
        public Criteria andInnerDiscountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_discount_without_tax between", value1, value2, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerDiscountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_discount_without_tax not between", value1, value2, "innerDiscountWithoutTax");
            return (Criteria) this;
        }

        /**
         * inner_prepay_amount_with_tax takes BigDecimal values.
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
         * Equality; errors name innerPrepayAmountWithTax.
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

        /**
         * List membership on inner_prepay_amount_with_tax.
         */
        public Criteria andInnerPrepayAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_with_tax in", values, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_with_tax not in", values, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Inclusive range; (0, 0) matches only zero.
         */
        public Criteria andInnerPrepayAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_with_tax between", value1, value2, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_with_tax not between", value1, value2, "innerPrepayAmountWithTax");
            return (Criteria) this;
        }

        /**
         * inner_prepay_amount_without_tax conditions.
         */
        public Criteria andInnerPrepayAmountWithoutTaxIsNull() {
            addCriterion("inner_prepay_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxIsNotNull() {
            addCriterion("inner_prepay_amount_without_tax is not null");
            return (Criteria) this;
        }

        /**
         * Equality; errors name innerPrepayAmountWithoutTax.
         */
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

        /**
         * List membership.
         */
        public Criteria andInnerPrepayAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_without_tax in", values, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("inner_prepay_amount_without_tax not in", values, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Inclusive range on the without-tax prepay amount.
         */
        public Criteria andInnerPrepayAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_without_tax between", value1, value2, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInnerPrepayAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("inner_prepay_amount_without_tax not between", value1, value2, "innerPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * invoice_type is text; this family includes pattern matching.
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
         * Exact match on invoice_type.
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

        /**
         * Like on invoice_type with caller-written wildcards.
         */
        public Criteria andInvoiceTypeLike(String value) {
            addCriterion("invoice_type like", value, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotLike(String value) {
            addCriterion("invoice_type not like", value, "invoiceType");
            return (Criteria) this;
        }

        /**
         * Matches any listed invoice type string.
         */
        public Criteria andInvoiceTypeIn(List<String> values) {
            addCriterion("invoice_type in", values, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotIn(List<String> values) {
            addCriterion("invoice_type not in", values, "invoiceType");
            return (Criteria) this;
        }

        /**
         * Inclusive text range on invoice_type.
         */
        public Criteria andInvoiceTypeBetween(String value1, String value2) {
            addCriterion("invoice_type between", value1, value2, "invoiceType");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeNotBetween(String value1, String value2) {
            addCriterion("invoice_type not between", value1, value2, "invoiceType");
            return (Criteria) this;
        }

        /**
         * invoicer_name conditions on a text column.
         */
        public Criteria andInvoicerNameIsNull() {
            addCriterion("invoicer_name is null");
            return (Criteria) this;
        }

        public Criteria andInvoicerNameIsNotNull() {
            addCriterion("invoicer_name is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on invoicer_name; null throws naming invoicerName.
         */
        public Criteria andInvoicerNameEqualTo(String value) {
            addCriterion("invoicer_name =", value, "invoicerName");
            return (Criteria) this;
        }

        public Criteria andInvoicerNameNotEqualTo(String value) {
            addCriterion("invoicer_name <>", value, "invoicerName");
            return (Criteria) this;
        }

        public Criteria andInvoicerNameGreaterThan(String value) {
            addCriterion("invoicer_name >", value, "invoicerName");
            return (Criteria) this;
        }

        public Criteria andInvoicerNameGreaterThanOrEqualTo(String value) {
            addCriterion("invoicer_name >=", value, "invoicerName");
            return (Criteria) this;
        }

        public Criteria andInvoicerNameLessThan(String value) {
            addCriterion("invoicer_name <", value, "invoicerName");
            return (Criteria) this;
        }

        public Criteria andInvoicerNameLessThanOrEqualTo(String value) {
            addCriterion("invoicer_name <=", value, "invoicerName");
            return (Criteria) this;
        }

        /**
         * Pattern match on invoicer_name.
         */
        public Criteria andInvoicerNameLike(String value) {
            addCriterion("invoicer_name like", value, "invoicerName");
            return (Criteria) this;
        }

        public Criteria andInvoicerNameNotLike(String value) {
            addCriterion("invoicer_name not like", value, "invoicerName");
            return (Criteria) this;
        }

        /**
         * In list on invoicer_name.
         */
        public Criteria andInvoicerNameIn(List<String> values) {
            addCriterion("invoicer_name in", values, "invoicerName");
            return (Criteria) this;
        }

        public Criteria andInvoicerNameNotIn(List<String> values) {
            addCriterion("invoicer_name not in", values, "invoicerName");
            return (Criteria) this;
        }

        public Criteria andInvoicerNameBetween(String value1, String value2) {
            addCriterion("invoicer_name between", value1, value2, "invoicerName");
            return (Criteria) this;
        }

        public Criteria andInvoicerNameNotBetween(String value1, String value2) {
            addCriterion("invoicer_name not between", value1, value2, "invoicerName");
            return (Criteria) this;
        }

        /**
         * logistic_remark conditions; IsNull finds rows that have no remark.
         */
        public Criteria andLogisticRemarkIsNull() {
            addCriterion("logistic_remark is null");
            return (Criteria) this;
        }

        public Criteria andLogisticRemarkIsNotNull() {
            addCriterion("logistic_remark is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on the full remark text, so partial text needs Like instead.
         */
        public Criteria andLogisticRemarkEqualTo(String value) {
            addCriterion("logistic_remark =", value, "logisticRemark");
            return (Criteria) this;
        }

        public Criteria andLogisticRemarkNotEqualTo(String value) {
            addCriterion("logistic_remark <>", value, "logisticRemark");
            return (Criteria) this;
        }

        public Criteria andLogisticRemarkGreaterThan(String value) {
            addCriterion("logistic_remark >", value, "logisticRemark");
            return (Criteria) this;
        }

        public Criteria andLogisticRemarkGreaterThanOrEqualTo(String value) {
            addCriterion("logistic_remark >=", value, "logisticRemark");
            return (Criteria) this;
        }

        public Criteria andLogisticRemarkLessThan(String value) {
            addCriterion("logistic_remark <", value, "logisticRemark");
            return (Criteria) this;
        }

        public Criteria andLogisticRemarkLessThanOrEqualTo(String value) {
            addCriterion("logistic_remark <=", value, "logisticRemark");
            return (Criteria) this;
        }

        /**
         * Like on logistic_remark; "%word%" finds the word anywhere in the remark.
         */
        public Criteria andLogisticRemarkLike(String value) {
            addCriterion("logistic_remark like", value, "logisticRemark");
            return (Criteria) this;
        }

        /**
         * Leaves out remarks that match the pattern; rows where the remark is null are not matched
         * either.
         */
        public Criteria andLogisticRemarkNotLike(String value) {
            addCriterion("logistic_remark not like", value, "logisticRemark");
            return (Criteria) this;
        }

        /**
         * In list on logistic_remark.
         */
        public Criteria andLogisticRemarkIn(List<String> values) {
            addCriterion("logistic_remark in", values, "logisticRemark");
            return (Criteria) this;
        }

        public Criteria andLogisticRemarkNotIn(List<String> values) {
            addCriterion("logistic_remark not in", values, "logisticRemark");
            return (Criteria) this;
        }

        public Criteria andLogisticRemarkBetween(String value1, String value2) {
            addCriterion("logistic_remark between", value1, value2, "logisticRemark");
            return (Criteria) this;
        }

        public Criteria andLogisticRemarkNotBetween(String value1, String value2) {
            addCriterion("logistic_remark not between", value1, value2, "logisticRemark");
            return (Criteria) this;
        }

        /**
         * modify_mark takes Integer values, so there are no Like methods.
         */
        public Criteria andModifyMarkIsNull() {
            addCriterion("modify_mark is null");
            return (Criteria) this;
        }

        public Criteria andModifyMarkIsNotNull() {
            addCriterion("modify_mark is not null");
            return (Criteria) this;
        }

        /**
         * Integer equality; null throws naming modifyMark.
         */
        public Criteria andModifyMarkEqualTo(Integer value) {
            addCriterion("modify_mark =", value, "modifyMark");
            return (Criteria) this;
        }

        public Criteria andModifyMarkNotEqualTo(Integer value) {
            addCriterion("modify_mark <>", value, "modifyMark");
            return (Criteria) this;
        }

        public Criteria andModifyMarkGreaterThan(Integer value) {
            addCriterion("modify_mark >", value, "modifyMark");
            return (Criteria) this;
        }

        public Criteria andModifyMarkGreaterThanOrEqualTo(Integer value) {
            addCriterion("modify_mark >=", value, "modifyMark");
            return (Criteria) this;
        }

        public Criteria andModifyMarkLessThan(Integer value) {
            addCriterion("modify_mark <", value, "modifyMark");
            return (Criteria) this;
        }

        public Criteria andModifyMarkLessThanOrEqualTo(Integer value) {
            addCriterion("modify_mark <=", value, "modifyMark");
            return (Criteria) this;
        }

        /**
         * Integer list membership on modify_mark.
         */
        public Criteria andModifyMarkIn(List<Integer> values) {
            addCriterion("modify_mark in", values, "modifyMark");
            return (Criteria) this;
        }

        public Criteria andModifyMarkNotIn(List<Integer> values) {
            addCriterion("modify_mark not in", values, "modifyMark");
            return (Criteria) this;
        }

        /**
         * Inclusive integer range on modify_mark.
         */
        public Criteria andModifyMarkBetween(Integer value1, Integer value2) {
            addCriterion("modify_mark between", value1, value2, "modifyMark");
            return (Criteria) this;
        }

        public Criteria andModifyMarkNotBetween(Integer value1, Integer value2) {
            addCriterion("modify_mark not between", value1, value2, "modifyMark");
            return (Criteria) this;
        }

        /**
         * origin_invoice_code is text, even if its values look numeric.
         */
        public Criteria andOriginInvoiceCodeIsNull() {
            addCriterion("origin_invoice_code is null");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceCodeIsNotNull() {
            addCriterion("origin_invoice_code is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on origin_invoice_code; leading zeros count because the comparison is
         * textual.
         */
        public Criteria andOriginInvoiceCodeEqualTo(String value) {
            addCriterion("origin_invoice_code =", value, "originInvoiceCode");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceCodeNotEqualTo(String value) {
            addCriterion("origin_invoice_code <>", value, "originInvoiceCode");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceCodeGreaterThan(String value) {
            addCriterion("origin_invoice_code >", value, "originInvoiceCode");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceCodeGreaterThanOrEqualTo(String value) {
            addCriterion("origin_invoice_code >=", value, "originInvoiceCode");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceCodeLessThan(String value) {
            addCriterion("origin_invoice_code <", value, "originInvoiceCode");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceCodeLessThanOrEqualTo(String value) {
            addCriterion("origin_invoice_code <=", value, "originInvoiceCode");
            return (Criteria) this;
        }

        /**
         * Pattern match on origin_invoice_code.
         */
        public Criteria andOriginInvoiceCodeLike(String value) {
            addCriterion("origin_invoice_code like", value, "originInvoiceCode");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceCodeNotLike(String value) {
            addCriterion("origin_invoice_code not like", value, "originInvoiceCode");
            return (Criteria) this;
        }

        /**
         * In list on origin_invoice_code.
         */
        public Criteria andOriginInvoiceCodeIn(List<String> values) {
            addCriterion("origin_invoice_code in", values, "originInvoiceCode");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceCodeNotIn(List<String> values) {
            addCriterion("origin_invoice_code not in", values, "originInvoiceCode");
            return (Criteria) this;
        }

        /**
         * Text range on codes; it follows numeric order only when all codes have the same width.
         */
        public Criteria andOriginInvoiceCodeBetween(String value1, String value2) {
            addCriterion("origin_invoice_code between", value1, value2, "originInvoiceCode");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceCodeNotBetween(String value1, String value2) {
            addCriterion("origin_invoice_code not between", value1, value2, "originInvoiceCode");
            return (Criteria) this;
        }

        /**
         * origin_invoice_no conditions on a text column.
         */
        public Criteria andOriginInvoiceNoIsNull() {
            addCriterion("origin_invoice_no is null");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceNoIsNotNull() {
            addCriterion("origin_invoice_no is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on origin_invoice_no; null throws naming originInvoiceNo.
         */
        public Criteria andOriginInvoiceNoEqualTo(String value) {
            addCriterion("origin_invoice_no =", value, "originInvoiceNo");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceNoNotEqualTo(String value) {
            addCriterion("origin_invoice_no <>", value, "originInvoiceNo");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceNoGreaterThan(String value) {
            addCriterion("origin_invoice_no >", value, "originInvoiceNo");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceNoGreaterThanOrEqualTo(String value) {
            addCriterion("origin_invoice_no >=", value, "originInvoiceNo");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceNoLessThan(String value) {
            addCriterion("origin_invoice_no <", value, "originInvoiceNo");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceNoLessThanOrEqualTo(String value) {
            addCriterion("origin_invoice_no <=", value, "originInvoiceNo");
            return (Criteria) this;
        }

        /**
         * Pattern match on origin_invoice_no.
         */
        public Criteria andOriginInvoiceNoLike(String value) {
            addCriterion("origin_invoice_no like", value, "originInvoiceNo");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceNoNotLike(String value) {
            addCriterion("origin_invoice_no not like", value, "originInvoiceNo");
            return (Criteria) this;
        }

        /**
         * In list on origin_invoice_no.
         */
        public Criteria andOriginInvoiceNoIn(List<String> values) {
            addCriterion("origin_invoice_no in", values, "originInvoiceNo");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceNoNotIn(List<String> values) {
            addCriterion("origin_invoice_no not in", values, "originInvoiceNo");
            return (Criteria) this;
        }

        /**
         * Text range on origin_invoice_no; "100" to "200" also includes "1999", which sorts
         * between them.
         */
        public Criteria andOriginInvoiceNoBetween(String value1, String value2) {
            addCriterion("origin_invoice_no between", value1, value2, "originInvoiceNo");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceNoNotBetween(String value1, String value2) {
            addCriterion("origin_invoice_no not between", value1, value2, "originInvoiceNo");
            return (Criteria) this;
        }

        /**
         * origin_invoice_type conditions on a text column.
         */
        public Criteria andOriginInvoiceTypeIsNull() {
            addCriterion("origin_invoice_type is null");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceTypeIsNotNull() {
            addCriterion("origin_invoice_type is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on origin_invoice_type.
         */
        public Criteria andOriginInvoiceTypeEqualTo(String value) {
            addCriterion("origin_invoice_type =", value, "originInvoiceType");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceTypeNotEqualTo(String value) {
            addCriterion("origin_invoice_type <>", value, "originInvoiceType");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceTypeGreaterThan(String value) {
            addCriterion("origin_invoice_type >", value, "originInvoiceType");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceTypeGreaterThanOrEqualTo(String value) {
            addCriterion("origin_invoice_type >=", value, "originInvoiceType");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceTypeLessThan(String value) {
            addCriterion("origin_invoice_type <", value, "originInvoiceType");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceTypeLessThanOrEqualTo(String value) {
            addCriterion("origin_invoice_type <=", value, "originInvoiceType");
            return (Criteria) this;
        }

        /**
         * Pattern match on origin_invoice_type.
         */
        public Criteria andOriginInvoiceTypeLike(String value) {
            addCriterion("origin_invoice_type like", value, "originInvoiceType");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceTypeNotLike(String value) {
            addCriterion("origin_invoice_type not like", value, "originInvoiceType");
            return (Criteria) this;
        }

        /**
         * In list on origin_invoice_type.
         */
        public Criteria andOriginInvoiceTypeIn(List<String> values) {
            addCriterion("origin_invoice_type in", values, "originInvoiceType");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceTypeNotIn(List<String> values) {
            addCriterion("origin_invoice_type not in", values, "originInvoiceType");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceTypeBetween(String value1, String value2) {
            addCriterion("origin_invoice_type between", value1, value2, "originInvoiceType");
            return (Criteria) this;
        }

        public Criteria andOriginInvoiceTypeNotBetween(String value1, String value2) {
            addCriterion("origin_invoice_type not between", value1, value2, "originInvoiceType");
            return (Criteria) this;
        }

        /**
         * origin_paper_draw_date is held as a String here, not a Date, so every comparison in this
         * family is textual.
         */
        public Criteria andOriginPaperDrawDateIsNull() {
            addCriterion("origin_paper_draw_date is null");
            return (Criteria) this;
        }

        public Criteria andOriginPaperDrawDateIsNotNull() {
            addCriterion("origin_paper_draw_date is not null");
            return (Criteria) this;
        }

        /**
         * Exact text equality; a value in a different date format will not match even when it
         * names the same day.
         */
        public Criteria andOriginPaperDrawDateEqualTo(String value) {
            addCriterion("origin_paper_draw_date =", value, "originPaperDrawDate");
            return (Criteria) this;
        }

        public Criteria andOriginPaperDrawDateNotEqualTo(String value) {
            addCriterion("origin_paper_draw_date <>", value, "originPaperDrawDate");
            return (Criteria) this;
        }

        /**
         * Greater-than on text follows date order only when every stored value uses the same
         * zero-padded layout.
         */
        public Criteria andOriginPaperDrawDateGreaterThan(String value) {
            addCriterion("origin_paper_draw_date >", value, "originPaperDrawDate");
            return (Criteria) this;
        }

        public Criteria andOriginPaperDrawDateGreaterThanOrEqualTo(String value) {
            addCriterion("origin_paper_draw_date >=", value, "originPaperDrawDate");
            return (Criteria) this;
        }

        public Criteria andOriginPaperDrawDateLessThan(String value) {
            addCriterion("origin_paper_draw_date <", value, "originPaperDrawDate");
            return (Criteria) this;
        }

        public Criteria andOriginPaperDrawDateLessThanOrEqualTo(String value) {
            addCriterion("origin_paper_draw_date <=", value, "originPaperDrawDate");
            return (Criteria) this;
        }

        /**
         * Like on the date text, for example a year prefix followed by "%".
         */
        public Criteria andOriginPaperDrawDateLike(String value) {
            addCriterion("origin_paper_draw_date like", value, "originPaperDrawDate");
            return (Criteria) this;
        }

        public Criteria andOriginPaperDrawDateNotLike(String value) {
            addCriterion("origin_paper_draw_date not like", value, "originPaperDrawDate");
            return (Criteria) this;
        }

        /**
         * In list of date strings, each compared as text.
         */
        public Criteria andOriginPaperDrawDateIn(List<String> values) {
            addCriterion("origin_paper_draw_date in", values, "originPaperDrawDate");
            return (Criteria) this;
        }

        public Criteria andOriginPaperDrawDateNotIn(List<String> values) {
            addCriterion("origin_paper_draw_date not in", values, "originPaperDrawDate");
            return (Criteria) this;
        }

        /**
         * Text range with both ends included; it is a true date range only for a consistent
         * fixed-width format.
         */
        public Criteria andOriginPaperDrawDateBetween(String value1, String value2) {
            addCriterion("origin_paper_draw_date between", value1, value2, "originPaperDrawDate");
            return (Criteria) this;
        }

        public Criteria andOriginPaperDrawDateNotBetween(String value1, String value2) {
            addCriterion("origin_paper_draw_date not between", value1, value2, "originPaperDrawDate");
            return (Criteria) this;
        }

        /**
         * outter_discount_with_tax takes BigDecimal values.
         */
        public Criteria andOutterDiscountWithTaxIsNull() {
            addCriterion("outter_discount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxIsNotNull() {
            addCriterion("outter_discount_with_tax is not null");
            return (Criteria) this;
        }

        /**
         * Equality; errors name outterDiscountWithTax.
         */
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

        /**
         * List membership on outter_discount_with_tax.
         */
        public Criteria andOutterDiscountWithTaxIn(List<BigDecimal> values) {
            addCriterion("outter_discount_with_tax in", values, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_discount_with_tax not in", values, "outterDiscountWithTax");
            return (Criteria) this;
        }

        /**
         * Inclusive numeric range.
         */
        public Criteria andOutterDiscountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_with_tax between", value1, value2, "outterDiscountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_with_tax not between", value1, value2, "outterDiscountWithTax");
            return (Criteria) this;
        }

        /**
         * outter_discount_without_tax conditions.
         */
        public Criteria andOutterDiscountWithoutTaxIsNull() {
            addCriterion("outter_discount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxIsNotNull() {
            addCriterion("outter_discount_without_tax is not null");
            return (Criteria) this;
        }

        /**
         * Equality; errors name outterDiscountWithoutTax.
         */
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

        /**
         * List membership.
         */
        public Criteria andOutterDiscountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("outter_discount_without_tax in", values, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_discount_without_tax not in", values, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Inclusive numeric range.
         */
        public Criteria andOutterDiscountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_without_tax between", value1, value2, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterDiscountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_discount_without_tax not between", value1, value2, "outterDiscountWithoutTax");
            return (Criteria) this;
        }

        /**
         * outter_prepay_amount_with_tax conditions on a BigDecimal column.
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
         * Equality; errors name outterPrepayAmountWithTax.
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

        /**
         * List membership.
         */
        public Criteria andOutterPrepayAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_with_tax in", values, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_with_tax not in", values, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        /**
         * Inclusive range on outter_prepay_amount_with_tax.
         */
        public Criteria andOutterPrepayAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_with_tax between", value1, value2, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("outter_prepay_amount_with_tax not between", value1, value2, "outterPrepayAmountWithTax");
            return (Criteria) this;
        }

        /**
         * outter_prepay_amount_without_tax conditions.
         */
        public Criteria andOutterPrepayAmountWithoutTaxIsNull() {
            addCriterion("outter_prepay_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxIsNotNull() {
            addCriterion("outter_prepay_amount_without_tax is not null");
            return (Criteria) this;
        }

        /**
         * Equality; errors name outterPrepayAmountWithoutTax.
         */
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

        /**
         * List membership.
         */
        public Criteria andOutterPrepayAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_without_tax in", values, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andOutterPrepayAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("outter_prepay_amount_without_tax not in", values, "outterPrepayAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * Inclusive range.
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
         * price_method takes Integer values.
         */
        public Criteria andPriceMethodIsNull() {
            addCriterion("price_method is null");
            return (Criteria) this;
        }

        public Criteria andPriceMethodIsNotNull() {
            addCriterion("price_method is not null");
            return (Criteria) this;
        }

        /**
         * Integer equality; null throws naming priceMethod.
         */
        public Criteria andPriceMethodEqualTo(Integer value) {
            addCriterion("price_method =", value, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodNotEqualTo(Integer value) {
            addCriterion("price_method <>", value, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodGreaterThan(Integer value) {
            addCriterion("price_method >", value, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodGreaterThanOrEqualTo(Integer value) {
            addCriterion("price_method >=", value, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodLessThan(Integer value) {
            addCriterion("price_method <", value, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodLessThanOrEqualTo(Integer value) {
            addCriterion("price_method <=", value, "priceMethod");
            return (Criteria) this;
        }

        /**
         * Integer list membership on price_method.
         */
        public Criteria andPriceMethodIn(List<Integer> values) {
            addCriterion("price_method in", values, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodNotIn(List<Integer> values) {
            addCriterion("price_method not in", values, "priceMethod");
            return (Criteria) this;
        }

        /**
         * Inclusive integer range.
         */
        public Criteria andPriceMethodBetween(Integer value1, Integer value2) {
            addCriterion("price_method between", value1, value2, "priceMethod");
            return (Criteria) this;
        }

        public Criteria andPriceMethodNotBetween(Integer value1, Integer value2) {
            addCriterion("price_method not between", value1, value2, "priceMethod");
            return (Criteria) this;
        }

        /**
         * purchaser_address conditions on a text column.
         */
        public Criteria andPurchaserAddressIsNull() {
            addCriterion("purchaser_address is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressIsNotNull() {
            addCriterion("purchaser_address is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on the full address text.
         */
        public Criteria andPurchaserAddressEqualTo(String value) {
            addCriterion("purchaser_address =", value, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressNotEqualTo(String value) {
            addCriterion("purchaser_address <>", value, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressGreaterThan(String value) {
            addCriterion("purchaser_address >", value, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressGreaterThanOrEqualTo(String value) {
            addCriterion("purchaser_address >=", value, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressLessThan(String value) {
            addCriterion("purchaser_address <", value, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressLessThanOrEqualTo(String value) {
            addCriterion("purchaser_address <=", value, "purchaserAddress");
            return (Criteria) this;
        }

        /**
         * Pattern match on purchaser_address; "%" at both ends finds a fragment anywhere.
         */
        public Criteria andPurchaserAddressLike(String value) {
            addCriterion("purchaser_address like", value, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressNotLike(String value) {
            addCriterion("purchaser_address not like", value, "purchaserAddress");
            return (Criteria) this;
        }

        /**
         * In list on purchaser_address.
         */
        public Criteria andPurchaserAddressIn(List<String> values) {
            addCriterion("purchaser_address in", values, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressNotIn(List<String> values) {
            addCriterion("purchaser_address not in", values, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressBetween(String value1, String value2) {
            addCriterion("purchaser_address between", value1, value2, "purchaserAddress");
            return (Criteria) this;
        }

        public Criteria andPurchaserAddressNotBetween(String value1, String value2) {
            addCriterion("purchaser_address not between", value1, value2, "purchaserAddress");
            return (Criteria) this;
        }

        /**
         * purchaser_bank_account is text, so leading zeros and separators are significant.
         */
        public Criteria andPurchaserBankAccountIsNull() {
            addCriterion("purchaser_bank_account is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankAccountIsNotNull() {
            addCriterion("purchaser_bank_account is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on purchaser_bank_account.
         */
        public Criteria andPurchaserBankAccountEqualTo(String value) {
            addCriterion("purchaser_bank_account =", value, "purchaserBankAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankAccountNotEqualTo(String value) {
            addCriterion("purchaser_bank_account <>", value, "purchaserBankAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankAccountGreaterThan(String value) {
            addCriterion("purchaser_bank_account >", value, "purchaserBankAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankAccountGreaterThanOrEqualTo(String value) {
            addCriterion("purchaser_bank_account >=", value, "purchaserBankAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankAccountLessThan(String value) {
            addCriterion("purchaser_bank_account <", value, "purchaserBankAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankAccountLessThanOrEqualTo(String value) {
            addCriterion("purchaser_bank_account <=", value, "purchaserBankAccount");
            return (Criteria) this;
        }

        /**
         * Pattern match on purchaser_bank_account; "%1234" finds values ending in those digits.
         */
        public Criteria andPurchaserBankAccountLike(String value) {
            addCriterion("purchaser_bank_account like", value, "purchaserBankAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankAccountNotLike(String value) {
            addCriterion("purchaser_bank_account not like", value, "purchaserBankAccount");
            return (Criteria) this;
        }

        /**
         * In list on purchaser_bank_account.
         */
        public Criteria andPurchaserBankAccountIn(List<String> values) {
            addCriterion("purchaser_bank_account in", values, "purchaserBankAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankAccountNotIn(List<String> values) {
            addCriterion("purchaser_bank_account not in", values, "purchaserBankAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankAccountBetween(String value1, String value2) {
            addCriterion("purchaser_bank_account between", value1, value2, "purchaserBankAccount");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankAccountNotBetween(String value1, String value2) {
            addCriterion("purchaser_bank_account not between", value1, value2, "purchaserBankAccount");
            return (Criteria) this;
        }

        /**
         * purchaser_bank_name conditions on a text column.
         */
        public Criteria andPurchaserBankNameIsNull() {
            addCriterion("purchaser_bank_name is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameIsNotNull() {
            addCriterion("purchaser_bank_name is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on purchaser_bank_name.
         */
        public Criteria andPurchaserBankNameEqualTo(String value) {
            addCriterion("purchaser_bank_name =", value, "purchaserBankName");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameNotEqualTo(String value) {
            addCriterion("purchaser_bank_name <>", value, "purchaserBankName");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameGreaterThan(String value) {
            addCriterion("purchaser_bank_name >", value, "purchaserBankName");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameGreaterThanOrEqualTo(String value) {
            addCriterion("purchaser_bank_name >=", value, "purchaserBankName");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameLessThan(String value) {
            addCriterion("purchaser_bank_name <", value, "purchaserBankName");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameLessThanOrEqualTo(String value) {
            addCriterion("purchaser_bank_name <=", value, "purchaserBankName");
            return (Criteria) this;
        }

        /**
         * Pattern match on purchaser_bank_name.
         */
        public Criteria andPurchaserBankNameLike(String value) {
            addCriterion("purchaser_bank_name like", value, "purchaserBankName");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameNotLike(String value) {
            addCriterion("purchaser_bank_name not like", value, "purchaserBankName");
            return (Criteria) this;
        }

        /**
         * In list on purchaser_bank_name.
         */
        public Criteria andPurchaserBankNameIn(List<String> values) {
            addCriterion("purchaser_bank_name in", values, "purchaserBankName");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameNotIn(List<String> values) {
            addCriterion("purchaser_bank_name not in", values, "purchaserBankName");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameBetween(String value1, String value2) {
            addCriterion("purchaser_bank_name between", value1, value2, "purchaserBankName");
            return (Criteria) this;
        }

        public Criteria andPurchaserBankNameNotBetween(String value1, String value2) {
            addCriterion("purchaser_bank_name not between", value1, value2, "purchaserBankName");
            return (Criteria) this;
        }

        /**
         * purchaser_group_id takes Long values.
         */
        public Criteria andPurchaserGroupIdIsNull() {
            addCriterion("purchaser_group_id is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdIsNotNull() {
            addCriterion("purchaser_group_id is not null");
            return (Criteria) this;
        }

        /**
         * Long equality; null throws naming purchaserGroupId.
         */
        public Criteria andPurchaserGroupIdEqualTo(Long value) {
            addCriterion("purchaser_group_id =", value, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdNotEqualTo(Long value) {
            addCriterion("purchaser_group_id <>", value, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdGreaterThan(Long value) {
            addCriterion("purchaser_group_id >", value, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdGreaterThanOrEqualTo(Long value) {
            addCriterion("purchaser_group_id >=", value, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdLessThan(Long value) {
            addCriterion("purchaser_group_id <", value, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdLessThanOrEqualTo(Long value) {
            addCriterion("purchaser_group_id <=", value, "purchaserGroupId");
            return (Criteria) this;
        }

        /**
         * Long list membership on purchaser_group_id.
         */
        public Criteria andPurchaserGroupIdIn(List<Long> values) {
            addCriterion("purchaser_group_id in", values, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdNotIn(List<Long> values) {
            addCriterion("purchaser_group_id not in", values, "purchaserGroupId");
            return (Criteria) this;
        }

        /**
         * Inclusive Long range.
         */
        public Criteria andPurchaserGroupIdBetween(Long value1, Long value2) {
            addCriterion("purchaser_group_id between", value1, value2, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdNotBetween(Long value1, Long value2) {
            addCriterion("purchaser_group_id not between", value1, value2, "purchaserGroupId");
            return (Criteria) this;
        }

        /**
         * purchaser_id takes Long values.
         */
        public Criteria andPurchaserIdIsNull() {
            addCriterion("purchaser_id is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdIsNotNull() {
            addCriterion("purchaser_id is not null");
            return (Criteria) this;
        }

        /**
         * Long equality on purchaser_id.
         */
        public Criteria andPurchaserIdEqualTo(Long value) {
            addCriterion("purchaser_id =", value, "purchaserId");
            return (Criteria) this;
        }

        /**
         * Not equal; rows where purchaser_id is null are not matched by <> in SQL.
         */
        public Criteria andPurchaserIdNotEqualTo(Long value) {
            addCriterion("purchaser_id <>", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdGreaterThan(Long value) {
            addCriterion("purchaser_id >", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdGreaterThanOrEqualTo(Long value) {
            addCriterion("purchaser_id >=", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdLessThan(Long value) {
            addCriterion("purchaser_id <", value, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdLessThanOrEqualTo(Long value) {
            addCriterion("purchaser_id <=", value, "purchaserId");
            return (Criteria) this;
        }

        /**
         * Long list membership on purchaser_id.
         */
        public Criteria andPurchaserIdIn(List<Long> values) {
            addCriterion("purchaser_id in", values, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdNotIn(List<Long> values) {
            addCriterion("purchaser_id not in", values, "purchaserId");
            return (Criteria) this;
        }

        /**
         * Inclusive Long range on purchaser_id.
         */
        public Criteria andPurchaserIdBetween(Long value1, Long value2) {
            addCriterion("purchaser_id between", value1, value2, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdNotBetween(Long value1, Long value2) {
            addCriterion("purchaser_id not between", value1, value2, "purchaserId");
            return (Criteria) this;
        }

        /**
         * purchaser_name conditions on a text column.
         */
        public Criteria andPurchaserNameIsNull() {
            addCriterion("purchaser_name is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameIsNotNull() {
            addCriterion("purchaser_name is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on purchaser_name.
         */
        public Criteria andPurchaserNameEqualTo(String value) {
            addCriterion("purchaser_name =", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameNotEqualTo(String value) {
            addCriterion("purchaser_name <>", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameGreaterThan(String value) {
            addCriterion("purchaser_name >", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameGreaterThanOrEqualTo(String value) {
            addCriterion("purchaser_name >=", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameLessThan(String value) {
            addCriterion("purchaser_name <", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameLessThanOrEqualTo(String value) {
            addCriterion("purchaser_name <=", value, "purchaserName");
            return (Criteria) this;
        }

        /**
         * Pattern match on purchaser_name.
         */
        public Criteria andPurchaserNameLike(String value) {
            addCriterion("purchaser_name like", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameNotLike(String value) {
            addCriterion("purchaser_name not like", value, "purchaserName");
            return (Criteria) this;
        }

        /**
         * In list on purchaser_name.
         */
        public Criteria andPurchaserNameIn(List<String> values) {
            addCriterion("purchaser_name in", values, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameNotIn(List<String> values) {
            addCriterion("purchaser_name not in", values, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameBetween(String value1, String value2) {
            addCriterion("purchaser_name between", value1, value2, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameNotBetween(String value1, String value2) {
            addCriterion("purchaser_name not between", value1, value2, "purchaserName");
            return (Criteria) this;
        }

        /**
         * purchaser_no conditions, textual even for numeric-looking values.
         */
        public Criteria andPurchaserNoIsNull() {
            addCriterion("purchaser_no is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoIsNotNull() {
            addCriterion("purchaser_no is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on purchaser_no.
         */
        public Criteria andPurchaserNoEqualTo(String value) {
            addCriterion("purchaser_no =", value, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoNotEqualTo(String value) {
            addCriterion("purchaser_no <>", value, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoGreaterThan(String value) {
            addCriterion("purchaser_no >", value, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoGreaterThanOrEqualTo(String value) {
            addCriterion("purchaser_no >=", value, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoLessThan(String value) {
            addCriterion("purchaser_no <", value, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoLessThanOrEqualTo(String value) {
            addCriterion("purchaser_no <=", value, "purchaserNo");
            return (Criteria) this;
        }

        /**
         * Pattern match on purchaser_no.
         */
        public Criteria andPurchaserNoLike(String value) {
            addCriterion("purchaser_no like", value, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoNotLike(String value) {
            addCriterion("purchaser_no not like", value, "purchaserNo");
            return (Criteria) this;
        }

        /**
         * In list on purchaser_no.
         */
        public Criteria andPurchaserNoIn(List<String> values) {
            addCriterion("purchaser_no in", values, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoNotIn(List<String> values) {
            addCriterion("purchaser_no not in", values, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoBetween(String value1, String value2) {
            addCriterion("purchaser_no between", value1, value2, "purchaserNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserNoNotBetween(String value1, String value2) {
            addCriterion("purchaser_no not between", value1, value2, "purchaserNo");
            return (Criteria) this;
        }

        /**
         * purchaser_tax_no conditions on a text column.
         */
        public Criteria andPurchaserTaxNoIsNull() {
            addCriterion("purchaser_tax_no is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoIsNotNull() {
            addCriterion("purchaser_tax_no is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on purchaser_tax_no; null throws naming purchaserTaxNo.
         */
        public Criteria andPurchaserTaxNoEqualTo(String value) {
            addCriterion("purchaser_tax_no =", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoNotEqualTo(String value) {
            addCriterion("purchaser_tax_no <>", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoGreaterThan(String value) {
            addCriterion("purchaser_tax_no >", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoGreaterThanOrEqualTo(String value) {
            addCriterion("purchaser_tax_no >=", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoLessThan(String value) {
            addCriterion("purchaser_tax_no <", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoLessThanOrEqualTo(String value) {
            addCriterion("purchaser_tax_no <=", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        /**
         * Pattern match on purchaser_tax_no.
         */
        public Criteria andPurchaserTaxNoLike(String value) {
            addCriterion("purchaser_tax_no like", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoNotLike(String value) {
            addCriterion("purchaser_tax_no not like", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        /**
         * In list on purchaser_tax_no.
         */
        public Criteria andPurchaserTaxNoIn(List<String> values) {
            addCriterion("purchaser_tax_no in", values, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoNotIn(List<String> values) {
            addCriterion("purchaser_tax_no not in", values, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoBetween(String value1, String value2) {
            addCriterion("purchaser_tax_no between", value1, value2, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoNotBetween(String value1, String value2) {
            addCriterion("purchaser_tax_no not between", value1, value2, "purchaserTaxNo");
            return (Criteria) this;
        }

        /**
         * purchaser_tel is stored as text.
         */
        public Criteria andPurchaserTelIsNull() {
            addCriterion("purchaser_tel is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelIsNotNull() {
            addCriterion("purchaser_tel is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on purchaser_tel; differences in formatting make values unequal.
         */
        public Criteria andPurchaserTelEqualTo(String value) {
            addCriterion("purchaser_tel =", value, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelNotEqualTo(String value) {
            addCriterion("purchaser_tel <>", value, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelGreaterThan(String value) {
            addCriterion("purchaser_tel >", value, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelGreaterThanOrEqualTo(String value) {
            addCriterion("purchaser_tel >=", value, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelLessThan(String value) {
            addCriterion("purchaser_tel <", value, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelLessThanOrEqualTo(String value) {
            addCriterion("purchaser_tel <=", value, "purchaserTel");
            return (Criteria) this;
        }

        /**
         * Pattern match on purchaser_tel.
         */
        public Criteria andPurchaserTelLike(String value) {
            addCriterion("purchaser_tel like", value, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelNotLike(String value) {
            addCriterion("purchaser_tel not like", value, "purchaserTel");
            return (Criteria) this;
        }

        /**
         * In list on purchaser_tel.
         */
        public Criteria andPurchaserTelIn(List<String> values) {
            addCriterion("purchaser_tel in", values, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelNotIn(List<String> values) {
            addCriterion("purchaser_tel not in", values, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelBetween(String value1, String value2) {
            addCriterion("purchaser_tel between", value1, value2, "purchaserTel");
            return (Criteria) this;
        }

        public Criteria andPurchaserTelNotBetween(String value1, String value2) {
            addCriterion("purchaser_tel not between", value1, value2, "purchaserTel");
            return (Criteria) this;
        }

        /**
         * purchaser_tenant_id takes Long values.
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
         * Long equality on purchaser_tenant_id.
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
         * Long list membership.
         */
        public Criteria andPurchaserTenantIdIn(List<Long> values) {
            addCriterion("purchaser_tenant_id in", values, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdNotIn(List<Long> values) {
            addCriterion("purchaser_tenant_id not in", values, "purchaserTenantId");
            return (Criteria) this;
        }

        /**
         * Inclusive Long range.
         */
        public Criteria andPurchaserTenantIdBetween(Long value1, Long value2) {
            addCriterion("purchaser_tenant_id between", value1, value2, "purchaserTenantId");
            return (Criteria) this;
        }

        public Criteria andPurchaserTenantIdNotBetween(Long value1, Long value2) {
            addCriterion("purchaser_tenant_id not between", value1, value2, "purchaserTenantId");
            return (Criteria) this;
        }

        /**
         * purchaser_type takes Integer values.
         */
        public Criteria andPurchaserTypeIsNull() {
            addCriterion("purchaser_type is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeIsNotNull() {
            addCriterion("purchaser_type is not null");
            return (Criteria) this;
        }

        /**
         * Integer equality; null throws naming purchaserType.
         */
        public Criteria andPurchaserTypeEqualTo(Integer value) {
            addCriterion("purchaser_type =", value, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeNotEqualTo(Integer value) {
            addCriterion("purchaser_type <>", value, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeGreaterThan(Integer value) {
            addCriterion("purchaser_type >", value, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("purchaser_type >=", value, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeLessThan(Integer value) {
            addCriterion("purchaser_type <", value, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeLessThanOrEqualTo(Integer value) {
            addCriterion("purchaser_type <=", value, "purchaserType");
            return (Criteria) this;
        }

        /**
         * Integer list membership on purchaser_type.
         */
        public Criteria andPurchaserTypeIn(List<Integer> values) {
            addCriterion("purchaser_type in", values, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeNotIn(List<Integer> values) {
            addCriterion("purchaser_type not in", values, "purchaserType");
            return (Criteria) this;
        }

        /**
         * Inclusive integer range.
         */
        public Criteria andPurchaserTypeBetween(Integer value1, Integer value2) {
            addCriterion("purchaser_type between", value1, value2, "purchaserType");
            return (Criteria) this;
        }

        public Criteria andPurchaserTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("purchaser_type not between", value1, value2, "purchaserType");
            return (Criteria) this;
        }

        /**
         * receipt_type conditions on a text column.
         */
        public Criteria andReceiptTypeIsNull() {
            addCriterion("receipt_type is null");
            return (Criteria) this;
        }

        public Criteria andReceiptTypeIsNotNull() {
            addCriterion("receipt_type is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on receipt_type.
         */
        public Criteria andReceiptTypeEqualTo(String value) {
            addCriterion("receipt_type =", value, "receiptType");
            return (Criteria) this;
        }

        public Criteria andReceiptTypeNotEqualTo(String value) {
            addCriterion("receipt_type <>", value, "receiptType");
            return (Criteria) this;
        }

        public Criteria andReceiptTypeGreaterThan(String value) {
            addCriterion("receipt_type >", value, "receiptType");
            return (Criteria) this;
        }

        public Criteria andReceiptTypeGreaterThanOrEqualTo(String value) {
            addCriterion("receipt_type >=", value, "receiptType");
            return (Criteria) this;
        }

        public Criteria andReceiptTypeLessThan(String value) {
            addCriterion("receipt_type <", value, "receiptType");
            return (Criteria) this;
        }

        public Criteria andReceiptTypeLessThanOrEqualTo(String value) {
            addCriterion("receipt_type <=", value, "receiptType");
            return (Criteria) this;
        }

        /**
         * Pattern match on receipt_type.
         */
        public Criteria andReceiptTypeLike(String value) {
            addCriterion("receipt_type like", value, "receiptType");
            return (Criteria) this;
        }

        public Criteria andReceiptTypeNotLike(String value) {
            addCriterion("receipt_type not like", value, "receiptType");
            return (Criteria) this;
        }

        /**
         * In list on receipt_type.
         */
        public Criteria andReceiptTypeIn(List<String> values) {
            addCriterion("receipt_type in", values, "receiptType");
            return (Criteria) this;
        }

        public Criteria andReceiptTypeNotIn(List<String> values) {
            addCriterion("receipt_type not in", values, "receiptType");
            return (Criteria) this;
        }

        public Criteria andReceiptTypeBetween(String value1, String value2) {
            addCriterion("receipt_type between", value1, value2, "receiptType");
            return (Criteria) this;
        }

        public Criteria andReceiptTypeNotBetween(String value1, String value2) {
            addCriterion("receipt_type not between", value1, value2, "receiptType");
            return (Criteria) this;
        }

        /**
         * receive_confirm_flag takes Integer values.
         */
        public Criteria andReceiveConfirmFlagIsNull() {
            addCriterion("receive_confirm_flag is null");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagIsNotNull() {
            addCriterion("receive_confirm_flag is not null");
            return (Criteria) this;
        }

        /**
         * Integer equality; null throws naming receiveConfirmFlag.
         */
        public Criteria andReceiveConfirmFlagEqualTo(Integer value) {
            addCriterion("receive_confirm_flag =", value, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagNotEqualTo(Integer value) {
            addCriterion("receive_confirm_flag <>", value, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagGreaterThan(Integer value) {
            addCriterion("receive_confirm_flag >", value, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagGreaterThanOrEqualTo(Integer value) {
            addCriterion("receive_confirm_flag >=", value, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagLessThan(Integer value) {
            addCriterion("receive_confirm_flag <", value, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagLessThanOrEqualTo(Integer value) {
            addCriterion("receive_confirm_flag <=", value, "receiveConfirmFlag");
            return (Criteria) this;
        }

        /**
         * Integer list membership.
         */
        public Criteria andReceiveConfirmFlagIn(List<Integer> values) {
            addCriterion("receive_confirm_flag in", values, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagNotIn(List<Integer> values) {
            addCriterion("receive_confirm_flag not in", values, "receiveConfirmFlag");
            return (Criteria) this;
        }

        /**
         * Inclusive integer range.
         */
        public Criteria andReceiveConfirmFlagBetween(Integer value1, Integer value2) {
            addCriterion("receive_confirm_flag between", value1, value2, "receiveConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andReceiveConfirmFlagNotBetween(Integer value1, Integer value2) {
            addCriterion("receive_confirm_flag not between", value1, value2, "receiveConfirmFlag");
            return (Criteria) this;
        }

        /**
         * receive_user_email conditions on a text column.
         */
        public Criteria andReceiveUserEmailIsNull() {
            addCriterion("receive_user_email is null");
            return (Criteria) this;
        }

        public Criteria andReceiveUserEmailIsNotNull() {
            addCriterion("receive_user_email is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on the email text; any case-insensitivity comes from the database, not from
         * this code.
         */
        public Criteria andReceiveUserEmailEqualTo(String value) {
            addCriterion("receive_user_email =", value, "receiveUserEmail");
            return (Criteria) this;
        }

        public Criteria andReceiveUserEmailNotEqualTo(String value) {
            addCriterion("receive_user_email <>", value, "receiveUserEmail");
            return (Criteria) this;
        }

        public Criteria andReceiveUserEmailGreaterThan(String value) {
            addCriterion("receive_user_email >", value, "receiveUserEmail");
            return (Criteria) this;
        }

        public Criteria andReceiveUserEmailGreaterThanOrEqualTo(String value) {
            addCriterion("receive_user_email >=", value, "receiveUserEmail");
            return (Criteria) this;
        }

        public Criteria andReceiveUserEmailLessThan(String value) {
            addCriterion("receive_user_email <", value, "receiveUserEmail");
            return (Criteria) this;
        }

        public Criteria andReceiveUserEmailLessThanOrEqualTo(String value) {
            addCriterion("receive_user_email <=", value, "receiveUserEmail");
            return (Criteria) this;
        }

        /**
         * Pattern match on receive_user_email; a pattern starting with "%@" followed by a domain
         * finds addresses at that domain.
         */
        public Criteria andReceiveUserEmailLike(String value) {
            addCriterion("receive_user_email like", value, "receiveUserEmail");
            return (Criteria) this;
        }

        public Criteria andReceiveUserEmailNotLike(String value) {
            addCriterion("receive_user_email not like", value, "receiveUserEmail");
            return (Criteria) this;
        }

        /**
         * In list on receive_user_email.
         */
        public Criteria andReceiveUserEmailIn(List<String> values) {
            addCriterion("receive_user_email in", values, "receiveUserEmail");
            return (Criteria) this;
        }

        public Criteria andReceiveUserEmailNotIn(List<String> values) {
            addCriterion("receive_user_email not in", values, "receiveUserEmail");
            return (Criteria) this;
        }

        public Criteria andReceiveUserEmailBetween(String value1, String value2) {
            addCriterion("receive_user_email between", value1, value2, "receiveUserEmail");
            return (Criteria) this;
        }

        public Criteria andReceiveUserEmailNotBetween(String value1, String value2) {
            addCriterion("receive_user_email not between", value1, value2, "receiveUserEmail");
            return (Criteria) this;
        }

        /**
         * receive_user_tel is stored as text.
         */
        public Criteria andReceiveUserTelIsNull() {
            addCriterion("receive_user_tel is null");
            return (Criteria) this;
        }

        public Criteria andReceiveUserTelIsNotNull() {
            addCriterion("receive_user_tel is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on receive_user_tel.
         */
        public Criteria andReceiveUserTelEqualTo(String value) {
            addCriterion("receive_user_tel =", value, "receiveUserTel");
            return (Criteria) this;
        }

        public Criteria andReceiveUserTelNotEqualTo(String value) {
            addCriterion("receive_user_tel <>", value, "receiveUserTel");
            return (Criteria) this;
        }

        public Criteria andReceiveUserTelGreaterThan(String value) {
            addCriterion("receive_user_tel >", value, "receiveUserTel");
            return (Criteria) this;
        }

        public Criteria andReceiveUserTelGreaterThanOrEqualTo(String value) {
            addCriterion("receive_user_tel >=", value, "receiveUserTel");
            return (Criteria) this;
        }

        public Criteria andReceiveUserTelLessThan(String value) {
            addCriterion("receive_user_tel <", value, "receiveUserTel");
            return (Criteria) this;
        }

        public Criteria andReceiveUserTelLessThanOrEqualTo(String value) {
            addCriterion("receive_user_tel <=", value, "receiveUserTel");
            return (Criteria) this;
        }

        /**
         * Pattern match on receive_user_tel.
         */
        public Criteria andReceiveUserTelLike(String value) {
            addCriterion("receive_user_tel like", value, "receiveUserTel");
            return (Criteria) this;
        }

        public Criteria andReceiveUserTelNotLike(String value) {
            addCriterion("receive_user_tel not like", value, "receiveUserTel");
            return (Criteria) this;
        }

        /**
         * In list on receive_user_tel.
         */
        public Criteria andReceiveUserTelIn(List<String> values) {
            addCriterion("receive_user_tel in", values, "receiveUserTel");
            return (Criteria) this;
        }

        public Criteria andReceiveUserTelNotIn(List<String> values) {
            addCriterion("receive_user_tel not in", values, "receiveUserTel");
            return (Criteria) this;
        }

        public Criteria andReceiveUserTelBetween(String value1, String value2) {
            addCriterion("receive_user_tel between", value1, value2, "receiveUserTel");
            return (Criteria) this;
        }

        public Criteria andReceiveUserTelNotBetween(String value1, String value2) {
            addCriterion("receive_user_tel not between", value1, value2, "receiveUserTel");
            return (Criteria) this;
        }

        /**
         * red_notification conditions on a text column.
         */
        public Criteria andRedNotificationIsNull() {
            addCriterion("red_notification is null");
            return (Criteria) this;
        }

        public Criteria andRedNotificationIsNotNull() {
            addCriterion("red_notification is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on red_notification.
         */
        public Criteria andRedNotificationEqualTo(String value) {
            addCriterion("red_notification =", value, "redNotification");
            return (Criteria) this;
        }

        public Criteria andRedNotificationNotEqualTo(String value) {
            addCriterion("red_notification <>", value, "redNotification");
            return (Criteria) this;
        }

        public Criteria andRedNotificationGreaterThan(String value) {
            addCriterion("red_notification >", value, "redNotification");
            return (Criteria) this;
        }

        public Criteria andRedNotificationGreaterThanOrEqualTo(String value) {
            addCriterion("red_notification >=", value, "redNotification");
            return (Criteria) this;
        }

        public Criteria andRedNotificationLessThan(String value) {
            addCriterion("red_notification <", value, "redNotification");
            return (Criteria) this;
        }

        public Criteria andRedNotificationLessThanOrEqualTo(String value) {
            addCriterion("red_notification <=", value, "redNotification");
            return (Criteria) this;
        }

        /**
         * Pattern match on red_notification.
         */
        public Criteria andRedNotificationLike(String value) {
            addCriterion("red_notification like", value, "redNotification");
            return (Criteria) this;
        }

        public Criteria andRedNotificationNotLike(String value) {
            addCriterion("red_notification not like", value, "redNotification");
            return (Criteria) this;
        }

        /**
         * In list on red_notification.
         */
        public Criteria andRedNotificationIn(List<String> values) {
            addCriterion("red_notification in", values, "redNotification");
            return (Criteria) this;
        }

        public Criteria andRedNotificationNotIn(List<String> values) {
            addCriterion("red_notification not in", values, "redNotification");
            return (Criteria) this;
        }

        public Criteria andRedNotificationBetween(String value1, String value2) {
            addCriterion("red_notification between", value1, value2, "redNotification");
            return (Criteria) this;
        }

        public Criteria andRedNotificationNotBetween(String value1, String value2) {
            addCriterion("red_notification not between", value1, value2, "redNotification");
            return (Criteria) this;
        }

        /**
         * remark conditions on a text column.
         */
        public Criteria andRemarkIsNull() {
            addCriterion("remark is null");
            return (Criteria) this;
        }

        public Criteria andRemarkIsNotNull() {
            addCriterion("remark is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on the full remark text.
         */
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
         * Pattern match on remark with caller-written wildcards.
         */
        public Criteria andRemarkLike(String value) {
            addCriterion("remark like", value, "remark");
            return (Criteria) this;
        }

        public Criteria andRemarkNotLike(String value) {
            addCriterion("remark not like", value, "remark");
            return (Criteria) this;
        }

        /**
         * In list on remark.
         */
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
         * salesbill_id takes Long values.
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
         * Long equality on salesbill_id; null throws naming salesbillId.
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
         * Long list membership on salesbill_id.
         */
        public Criteria andSalesbillIdIn(List<Long> values) {
            addCriterion("salesbill_id in", values, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdNotIn(List<Long> values) {
            addCriterion("salesbill_id not in", values, "salesbillId");
            return (Criteria) this;
        }

        /**
         * Inclusive Long range on salesbill_id.
         */
        public Criteria andSalesbillIdBetween(Long value1, Long value2) {
            addCriterion("salesbill_id between", value1, value2, "salesbillId");
            return (Criteria) this;
        }

        public Criteria andSalesbillIdNotBetween(Long value1, Long value2) {
            addCriterion("salesbill_id not between", value1, value2, "salesbillId");
            return (Criteria) this;
        }

        /**
         * salesbill_no conditions on a text column.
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
         * Exact match on salesbill_no.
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

        /**
         * Pattern match on salesbill_no; "ABC%" finds numbers with that prefix.
         */
        public Criteria andSalesbillNoLike(String value) {
            addCriterion("salesbill_no like", value, "salesbillNo");
            return (Criteria) this;
        }

        public Criteria andSalesbillNoNotLike(String value) {
            addCriterion("salesbill_no not like", value, "salesbillNo");
            return (Criteria) this;
        }

        /**
         * In list on salesbill_no.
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
         * salesbill_type conditions on a text column.
         */
        public Criteria andSalesbillTypeIsNull() {
            addCriterion("salesbill_type is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeIsNotNull() {
            addCriterion("salesbill_type is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on salesbill_type.
         */
        public Criteria andSalesbillTypeEqualTo(String value) {
            addCriterion("salesbill_type =", value, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeNotEqualTo(String value) {
            addCriterion("salesbill_type <>", value, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeGreaterThan(String value) {
            addCriterion("salesbill_type >", value, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeGreaterThanOrEqualTo(String value) {
            addCriterion("salesbill_type >=", value, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeLessThan(String value) {
            addCriterion("salesbill_type <", value, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeLessThanOrEqualTo(String value) {
            addCriterion("salesbill_type <=", value, "salesbillType");
            return (Criteria) this;
        }

        /**
         * Pattern match on salesbill_type.
         */
        public Criteria andSalesbillTypeLike(String value) {
            addCriterion("salesbill_type like", value, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeNotLike(String value) {
            addCriterion("salesbill_type not like", value, "salesbillType");
            return (Criteria) this;
        }

        /**
         * In list on salesbill_type.
         */
        public Criteria andSalesbillTypeIn(List<String> values) {
            addCriterion("salesbill_type in", values, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeNotIn(List<String> values) {
            addCriterion("salesbill_type not in", values, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeBetween(String value1, String value2) {
            addCriterion("salesbill_type between", value1, value2, "salesbillType");
            return (Criteria) this;
        }

        public Criteria andSalesbillTypeNotBetween(String value1, String value2) {
            addCriterion("salesbill_type not between", value1, value2, "salesbillType");
            return (Criteria) this;
        }

        /**
         * seller_address conditions on a text column.
         */
        public Criteria andSellerAddressIsNull() {
            addCriterion("seller_address is null");
            return (Criteria) this;
        }

        public Criteria andSellerAddressIsNotNull() {
            addCriterion("seller_address is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on seller_address.
         */
        public Criteria andSellerAddressEqualTo(String value) {
            addCriterion("seller_address =", value, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressNotEqualTo(String value) {
            addCriterion("seller_address <>", value, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressGreaterThan(String value) {
            addCriterion("seller_address >", value, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressGreaterThanOrEqualTo(String value) {
            addCriterion("seller_address >=", value, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressLessThan(String value) {
            addCriterion("seller_address <", value, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressLessThanOrEqualTo(String value) {
            addCriterion("seller_address <=", value, "sellerAddress");
            return (Criteria) this;
        }

        /**
         * Pattern match on seller_address.
         */
        public Criteria andSellerAddressLike(String value) {
            addCriterion("seller_address like", value, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressNotLike(String value) {
            addCriterion("seller_address not like", value, "sellerAddress");
            return (Criteria) this;
        }

        /**
         * In list on seller_address.
         */
        public Criteria andSellerAddressIn(List<String> values) {
            addCriterion("seller_address in", values, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressNotIn(List<String> values) {
            addCriterion("seller_address not in", values, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressBetween(String value1, String value2) {
            addCriterion("seller_address between", value1, value2, "sellerAddress");
            return (Criteria) this;
        }

        public Criteria andSellerAddressNotBetween(String value1, String value2) {
            addCriterion("seller_address not between", value1, value2, "sellerAddress");
            return (Criteria) this;
        }

        /**
         * seller_bank_account is stored as text.
         */
        public Criteria andSellerBankAccountIsNull() {
            addCriterion("seller_bank_account is null");
            return (Criteria) this;
        }

        public Criteria andSellerBankAccountIsNotNull() {
            addCriterion("seller_bank_account is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on seller_bank_account.
         */
        public Criteria andSellerBankAccountEqualTo(String value) {
            addCriterion("seller_bank_account =", value, "sellerBankAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankAccountNotEqualTo(String value) {
            addCriterion("seller_bank_account <>", value, "sellerBankAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankAccountGreaterThan(String value) {
            addCriterion("seller_bank_account >", value, "sellerBankAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankAccountGreaterThanOrEqualTo(String value) {
            addCriterion("seller_bank_account >=", value, "sellerBankAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankAccountLessThan(String value) {
            addCriterion("seller_bank_account <", value, "sellerBankAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankAccountLessThanOrEqualTo(String value) {
            addCriterion("seller_bank_account <=", value, "sellerBankAccount");
            return (Criteria) this;
        }

        /**
         * Pattern match on seller_bank_account.
         */
        public Criteria andSellerBankAccountLike(String value) {
            addCriterion("seller_bank_account like", value, "sellerBankAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankAccountNotLike(String value) {
            addCriterion("seller_bank_account not like", value, "sellerBankAccount");
            return (Criteria) this;
        }

        /**
         * In list on seller_bank_account.
         */
        public Criteria andSellerBankAccountIn(List<String> values) {
            addCriterion("seller_bank_account in", values, "sellerBankAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankAccountNotIn(List<String> values) {
            addCriterion("seller_bank_account not in", values, "sellerBankAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankAccountBetween(String value1, String value2) {
            addCriterion("seller_bank_account between", value1, value2, "sellerBankAccount");
            return (Criteria) this;
        }

        public Criteria andSellerBankAccountNotBetween(String value1, String value2) {
            addCriterion("seller_bank_account not between", value1, value2, "sellerBankAccount");
            return (Criteria) this;
        }

        /**
         * seller_bank_name conditions.
         */
        public Criteria andSellerBankNameIsNull() {
            addCriterion("seller_bank_name is null");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameIsNotNull() {
            addCriterion("seller_bank_name is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on seller_bank_name.
         */
        public Criteria andSellerBankNameEqualTo(String value) {
            addCriterion("seller_bank_name =", value, "sellerBankName");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameNotEqualTo(String value) {
            addCriterion("seller_bank_name <>", value, "sellerBankName");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameGreaterThan(String value) {
            addCriterion("seller_bank_name >", value, "sellerBankName");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameGreaterThanOrEqualTo(String value) {
            addCriterion("seller_bank_name >=", value, "sellerBankName");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameLessThan(String value) {
            addCriterion("seller_bank_name <", value, "sellerBankName");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameLessThanOrEqualTo(String value) {
            addCriterion("seller_bank_name <=", value, "sellerBankName");
            return (Criteria) this;
        }

        /**
         * Pattern match on seller_bank_name.
         */
        public Criteria andSellerBankNameLike(String value) {
            addCriterion("seller_bank_name like", value, "sellerBankName");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameNotLike(String value) {
            addCriterion("seller_bank_name not like", value, "sellerBankName");
            return (Criteria) this;
        }

        /**
         * In list on seller_bank_name.
         */
        public Criteria andSellerBankNameIn(List<String> values) {
            addCriterion("seller_bank_name in", values, "sellerBankName");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameNotIn(List<String> values) {
            addCriterion("seller_bank_name not in", values, "sellerBankName");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameBetween(String value1, String value2) {
            addCriterion("seller_bank_name between", value1, value2, "sellerBankName");
            return (Criteria) this;
        }

        public Criteria andSellerBankNameNotBetween(String value1, String value2) {
            addCriterion("seller_bank_name not between", value1, value2, "sellerBankName");
            return (Criteria) this;
        }

        /**
         * seller_group_id takes Long values.
         */
        public Criteria andSellerGroupIdIsNull() {
            addCriterion("seller_group_id is null");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdIsNotNull() {
            addCriterion("seller_group_id is not null");
            return (Criteria) this;
        }

        /**
         * Long equality; null throws naming sellerGroupId.
         */
        public Criteria andSellerGroupIdEqualTo(Long value) {
            addCriterion("seller_group_id =", value, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdNotEqualTo(Long value) {
            addCriterion("seller_group_id <>", value, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdGreaterThan(Long value) {
            addCriterion("seller_group_id >", value, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdGreaterThanOrEqualTo(Long value) {
            addCriterion("seller_group_id >=", value, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdLessThan(Long value) {
            addCriterion("seller_group_id <", value, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdLessThanOrEqualTo(Long value) {
            addCriterion("seller_group_id <=", value, "sellerGroupId");
            return (Criteria) this;
        }

        /**
         * Long list membership on seller_group_id.
         */
        public Criteria andSellerGroupIdIn(List<Long> values) {
            addCriterion("seller_group_id in", values, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdNotIn(List<Long> values) {
            addCriterion("seller_group_id not in", values, "sellerGroupId");
            return (Criteria) this;
        }

        /**
         * Inclusive Long range.
         */
        public Criteria andSellerGroupIdBetween(Long value1, Long value2) {
            addCriterion("seller_group_id between", value1, value2, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdNotBetween(Long value1, Long value2) {
            addCriterion("seller_group_id not between", value1, value2, "sellerGroupId");
            return (Criteria) this;
        }

        /**
         * seller_id takes Long values.
         */
        public Criteria andSellerIdIsNull() {
            addCriterion("seller_id is null");
            return (Criteria) this;
        }

        public Criteria andSellerIdIsNotNull() {
            addCriterion("seller_id is not null");
            return (Criteria) this;
        }

        /**
         * Long equality on seller_id.
         */
        public Criteria andSellerIdEqualTo(Long value) {
            addCriterion("seller_id =", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdNotEqualTo(Long value) {
            addCriterion("seller_id <>", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdGreaterThan(Long value) {
            addCriterion("seller_id >", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdGreaterThanOrEqualTo(Long value) {
            addCriterion("seller_id >=", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdLessThan(Long value) {
            addCriterion("seller_id <", value, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdLessThanOrEqualTo(Long value) {
            addCriterion("seller_id <=", value, "sellerId");
            return (Criteria) this;
        }

        /**
         * Long list membership on seller_id.
         */
        public Criteria andSellerIdIn(List<Long> values) {
            addCriterion("seller_id in", values, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdNotIn(List<Long> values) {
            addCriterion("seller_id not in", values, "sellerId");
            return (Criteria) this;
        }

        /**
         * Inclusive Long range on seller_id.
         */
        public Criteria andSellerIdBetween(Long value1, Long value2) {
            addCriterion("seller_id between", value1, value2, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdNotBetween(Long value1, Long value2) {
            addCriterion("seller_id not between", value1, value2, "sellerId");
            return (Criteria) this;
        }

        /**
         * seller_name conditions on a text column.
         */
        public Criteria andSellerNameIsNull() {
            addCriterion("seller_name is null");
            return (Criteria) this;
        }

        public Criteria andSellerNameIsNotNull() {
            addCriterion("seller_name is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on seller_name.
         */
        public Criteria andSellerNameEqualTo(String value) {
            addCriterion("seller_name =", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameNotEqualTo(String value) {
            addCriterion("seller_name <>", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameGreaterThan(String value) {
            addCriterion("seller_name >", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameGreaterThanOrEqualTo(String value) {
            addCriterion("seller_name >=", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameLessThan(String value) {
            addCriterion("seller_name <", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameLessThanOrEqualTo(String value) {
            addCriterion("seller_name <=", value, "sellerName");
            return (Criteria) this;
        }

        /**
         * Pattern match on seller_name.
         */
        public Criteria andSellerNameLike(String value) {
            addCriterion("seller_name like", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameNotLike(String value) {
            addCriterion("seller_name not like", value, "sellerName");
            return (Criteria) this;
        }

        /**
         * In list on seller_name.
         */
        public Criteria andSellerNameIn(List<String> values) {
            addCriterion("seller_name in", values, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameNotIn(List<String> values) {
            addCriterion("seller_name not in", values, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameBetween(String value1, String value2) {
            addCriterion("seller_name between", value1, value2, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameNotBetween(String value1, String value2) {
            addCriterion("seller_name not between", value1, value2, "sellerName");
            return (Criteria) this;
        }

        /**
         * seller_no conditions on a text column.
         */
        public Criteria andSellerNoIsNull() {
            addCriterion("seller_no is null");
            return (Criteria) this;
        }

        public Criteria andSellerNoIsNotNull() {
            addCriterion("seller_no is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on seller_no.
         */
        public Criteria andSellerNoEqualTo(String value) {
            addCriterion("seller_no =", value, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoNotEqualTo(String value) {
            addCriterion("seller_no <>", value, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoGreaterThan(String value) {
            addCriterion("seller_no >", value, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoGreaterThanOrEqualTo(String value) {
            addCriterion("seller_no >=", value, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoLessThan(String value) {
            addCriterion("seller_no <", value, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoLessThanOrEqualTo(String value) {
            addCriterion("seller_no <=", value, "sellerNo");
            return (Criteria) this;
        }

        /**
         * Pattern match on seller_no.
         */
        public Criteria andSellerNoLike(String value) {
            addCriterion("seller_no like", value, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoNotLike(String value) {
            addCriterion("seller_no not like", value, "sellerNo");
            return (Criteria) this;
        }

        /**
         * In list on seller_no.
         */
        public Criteria andSellerNoIn(List<String> values) {
            addCriterion("seller_no in", values, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoNotIn(List<String> values) {
            addCriterion("seller_no not in", values, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoBetween(String value1, String value2) {
            addCriterion("seller_no between", value1, value2, "sellerNo");
            return (Criteria) this;
        }

        public Criteria andSellerNoNotBetween(String value1, String value2) {
            addCriterion("seller_no not between", value1, value2, "sellerNo");
            return (Criteria) this;
        }

        /**
         * seller_tax_no conditions on a text column.
         */
        public Criteria andSellerTaxNoIsNull() {
            addCriterion("seller_tax_no is null");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoIsNotNull() {
            addCriterion("seller_tax_no is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on seller_tax_no; null throws naming sellerTaxNo.
         */
        public Criteria andSellerTaxNoEqualTo(String value) {
            addCriterion("seller_tax_no =", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoNotEqualTo(String value) {
            addCriterion("seller_tax_no <>", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoGreaterThan(String value) {
            addCriterion("seller_tax_no >", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoGreaterThanOrEqualTo(String value) {
            addCriterion("seller_tax_no >=", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoLessThan(String value) {
            addCriterion("seller_tax_no <", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoLessThanOrEqualTo(String value) {
            addCriterion("seller_tax_no <=", value, "sellerTaxNo");
            return (Criteria) this;
        }

        /**
         * Pattern match on seller_tax_no.
         */
        public Criteria andSellerTaxNoLike(String value) {
            addCriterion("seller_tax_no like", value, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoNotLike(String value) {
            addCriterion("seller_tax_no not like", value, "sellerTaxNo");
            return (Criteria) this;
        }

        /**
         * In list on seller_tax_no.
         */
        public Criteria andSellerTaxNoIn(List<String> values) {
            addCriterion("seller_tax_no in", values, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoNotIn(List<String> values) {
            addCriterion("seller_tax_no not in", values, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoBetween(String value1, String value2) {
            addCriterion("seller_tax_no between", value1, value2, "sellerTaxNo");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoNotBetween(String value1, String value2) {
            addCriterion("seller_tax_no not between", value1, value2, "sellerTaxNo");
            return (Criteria) this;
        }

        /**
         * seller_tel is stored as text.
         */
        public Criteria andSellerTelIsNull() {
            addCriterion("seller_tel is null");
            return (Criteria) this;
        }

        public Criteria andSellerTelIsNotNull() {
            addCriterion("seller_tel is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on seller_tel.
         */
        public Criteria andSellerTelEqualTo(String value) {
            addCriterion("seller_tel =", value, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelNotEqualTo(String value) {
            addCriterion("seller_tel <>", value, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelGreaterThan(String value) {
            addCriterion("seller_tel >", value, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelGreaterThanOrEqualTo(String value) {
            addCriterion("seller_tel >=", value, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelLessThan(String value) {
            addCriterion("seller_tel <", value, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelLessThanOrEqualTo(String value) {
            addCriterion("seller_tel <=", value, "sellerTel");
            return (Criteria) this;
        }

        /**
         * Pattern match on seller_tel.
         */
        public Criteria andSellerTelLike(String value) {
            addCriterion("seller_tel like", value, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelNotLike(String value) {
            addCriterion("seller_tel not like", value, "sellerTel");
            return (Criteria) this;
        }

        /**
         * In list on seller_tel.
         */
        public Criteria andSellerTelIn(List<String> values) {
            addCriterion("seller_tel in", values, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelNotIn(List<String> values) {
            addCriterion("seller_tel not in", values, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelBetween(String value1, String value2) {
            addCriterion("seller_tel between", value1, value2, "sellerTel");
            return (Criteria) this;
        }

        public Criteria andSellerTelNotBetween(String value1, String value2) {
            addCriterion("seller_tel not between", value1, value2, "sellerTel");
            return (Criteria) this;
        }

        /**
         * seller_tenant_id takes Long values.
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
         * Long equality on seller_tenant_id.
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
         * Long list membership.
         */
        public Criteria andSellerTenantIdIn(List<Long> values) {
            addCriterion("seller_tenant_id in", values, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdNotIn(List<Long> values) {
            addCriterion("seller_tenant_id not in", values, "sellerTenantId");
            return (Criteria) this;
        }

        /**
         * Inclusive Long range.
         */
        public Criteria andSellerTenantIdBetween(Long value1, Long value2) {
            addCriterion("seller_tenant_id between", value1, value2, "sellerTenantId");
            return (Criteria) this;
        }

        public Criteria andSellerTenantIdNotBetween(Long value1, Long value2) {
            addCriterion("seller_tenant_id not between", value1, value2, "sellerTenantId");
            return (Criteria) this;
        }

        /**
         * The status column name is wrapped in backticks in every condition of this family, unlike
         * the other columns; the property named in errors is plain status.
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
         * Integer equality on the backtick-quoted status column.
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
         * Integer list membership on status.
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
         * Inclusive integer range on status.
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
         * sys_org_id takes Long values.
         */
        public Criteria andSysOrgIdIsNull() {
            addCriterion("sys_org_id is null");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdIsNotNull() {
            addCriterion("sys_org_id is not null");
            return (Criteria) this;
        }

        /**
         * Long equality; null throws naming sysOrgId.
         */
        public Criteria andSysOrgIdEqualTo(Long value) {
            addCriterion("sys_org_id =", value, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdNotEqualTo(Long value) {
            addCriterion("sys_org_id <>", value, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdGreaterThan(Long value) {
            addCriterion("sys_org_id >", value, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdGreaterThanOrEqualTo(Long value) {
            addCriterion("sys_org_id >=", value, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdLessThan(Long value) {
            addCriterion("sys_org_id <", value, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdLessThanOrEqualTo(Long value) {
            addCriterion("sys_org_id <=", value, "sysOrgId");
            return (Criteria) this;
        }

        /**
         * Long list membership on sys_org_id.
         */
        public Criteria andSysOrgIdIn(List<Long> values) {
            addCriterion("sys_org_id in", values, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdNotIn(List<Long> values) {
            addCriterion("sys_org_id not in", values, "sysOrgId");
            return (Criteria) this;
        }

        /**
         * Inclusive Long range.
         */
        public Criteria andSysOrgIdBetween(Long value1, Long value2) {
            addCriterion("sys_org_id between", value1, value2, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdNotBetween(Long value1, Long value2) {
            addCriterion("sys_org_id not between", value1, value2, "sysOrgId");
            return (Criteria) this;
        }

        /**
         * system_orig conditions on a text column.
         */
        public Criteria andSystemOrigIsNull() {
            addCriterion("system_orig is null");
            return (Criteria) this;
        }

        public Criteria andSystemOrigIsNotNull() {
            addCriterion("system_orig is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on system_orig.
         */
        public Criteria andSystemOrigEqualTo(String value) {
            addCriterion("system_orig =", value, "systemOrig");
            return (Criteria) this;
        }

        public Criteria andSystemOrigNotEqualTo(String value) {
            addCriterion("system_orig <>", value, "systemOrig");
            return (Criteria) this;
        }

        public Criteria andSystemOrigGreaterThan(String value) {
            addCriterion("system_orig >", value, "systemOrig");
            return (Criteria) this;
        }

        public Criteria andSystemOrigGreaterThanOrEqualTo(String value) {
            addCriterion("system_orig >=", value, "systemOrig");
            return (Criteria) this;
        }

        public Criteria andSystemOrigLessThan(String value) {
            addCriterion("system_orig <", value, "systemOrig");
            return (Criteria) this;
        }

        public Criteria andSystemOrigLessThanOrEqualTo(String value) {
            addCriterion("system_orig <=", value, "systemOrig");
            return (Criteria) this;
        }

        /**
         * Pattern match on system_orig.
         */
        public Criteria andSystemOrigLike(String value) {
            addCriterion("system_orig like", value, "systemOrig");
            return (Criteria) this;
        }

        public Criteria andSystemOrigNotLike(String value) {
            addCriterion("system_orig not like", value, "systemOrig");
            return (Criteria) this;
        }

        /**
         * In list on system_orig.
         */
        public Criteria andSystemOrigIn(List<String> values) {
            addCriterion("system_orig in", values, "systemOrig");
            return (Criteria) this;
        }

        public Criteria andSystemOrigNotIn(List<String> values) {
            addCriterion("system_orig not in", values, "systemOrig");
            return (Criteria) this;
        }

        public Criteria andSystemOrigBetween(String value1, String value2) {
            addCriterion("system_orig between", value1, value2, "systemOrig");
            return (Criteria) this;
        }

        public Criteria andSystemOrigNotBetween(String value1, String value2) {
            addCriterion("system_orig not between", value1, value2, "systemOrig");
            return (Criteria) this;
        }

        /**
         * system_orig_type takes Integer values, unlike the text column system_orig.
         */
        public Criteria andSystemOrigTypeIsNull() {
            addCriterion("system_orig_type is null");
            return (Criteria) this;
        }

        public Criteria andSystemOrigTypeIsNotNull() {
            addCriterion("system_orig_type is not null");
            return (Criteria) this;
        }

        /**
         * Integer equality; null throws naming systemOrigType.
         */
        public Criteria andSystemOrigTypeEqualTo(Integer value) {
            addCriterion("system_orig_type =", value, "systemOrigType");
            return (Criteria) this;
        }

        public Criteria andSystemOrigTypeNotEqualTo(Integer value) {
            addCriterion("system_orig_type <>", value, "systemOrigType");
            return (Criteria) this;
        }

        public Criteria andSystemOrigTypeGreaterThan(Integer value) {
            addCriterion("system_orig_type >", value, "systemOrigType");
            return (Criteria) this;
        }

        public Criteria andSystemOrigTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("system_orig_type >=", value, "systemOrigType");
            return (Criteria) this;
        }

        public Criteria andSystemOrigTypeLessThan(Integer value) {
            addCriterion("system_orig_type <", value, "systemOrigType");
            return (Criteria) this;
        }

        public Criteria andSystemOrigTypeLessThanOrEqualTo(Integer value) {
            addCriterion("system_orig_type <=", value, "systemOrigType");
            return (Criteria) this;
        }

        /**
         * Integer list membership.
         */
        public Criteria andSystemOrigTypeIn(List<Integer> values) {
            addCriterion("system_orig_type in", values, "systemOrigType");
            return (Criteria) this;
        }

        public Criteria andSystemOrigTypeNotIn(List<Integer> values) {
            addCriterion("system_orig_type not in", values, "systemOrigType");
            return (Criteria) this;
        }

        /**
         * Inclusive integer range.
         */
        public Criteria andSystemOrigTypeBetween(Integer value1, Integer value2) {
            addCriterion("system_orig_type between", value1, value2, "systemOrigType");
            return (Criteria) this;
        }

        public Criteria andSystemOrigTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("system_orig_type not between", value1, value2, "systemOrigType");
            return (Criteria) this;
        }

        /**
         * tax_amount takes BigDecimal values.
         */
        public Criteria andTaxAmountIsNull() {
            addCriterion("tax_amount is null");
            return (Criteria) this;
        }

        public Criteria andTaxAmountIsNotNull() {
            addCriterion("tax_amount is not null");
            return (Criteria) this;
        }

        /**
         * BigDecimal equality; errors name taxAmount.
         */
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

        /**
         * List membership on tax_amount.
         */
        public Criteria andTaxAmountIn(List<BigDecimal> values) {
            addCriterion("tax_amount in", values, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("tax_amount not in", values, "taxAmount");
            return (Criteria) this;
        }

        /**
         * Inclusive numeric range on tax_amount.
         */
        public Criteria andTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_amount between", value1, value2, "taxAmount");
            return (Criteria) this;
        }

        public Criteria andTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("tax_amount not between", value1, value2, "taxAmount");
            return (Criteria) this;
        }

        /**
         * tax_invoice_source conditions on a text column.
         */
        public Criteria andTaxInvoiceSourceIsNull() {
            addCriterion("tax_invoice_source is null");
            return (Criteria) this;
        }

        public Criteria andTaxInvoiceSourceIsNotNull() {
            addCriterion("tax_invoice_source is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on tax_invoice_source.
         */
        public Criteria andTaxInvoiceSourceEqualTo(String value) {
            addCriterion("tax_invoice_source =", value, "taxInvoiceSource");
            return (Criteria) this;
        }

        public Criteria andTaxInvoiceSourceNotEqualTo(String value) {
            addCriterion("tax_invoice_source <>", value, "taxInvoiceSource");
            return (Criteria) this;
        }

        public Criteria andTaxInvoiceSourceGreaterThan(String value) {
            addCriterion("tax_invoice_source >", value, "taxInvoiceSource");
            return (Criteria) this;
        }

        public Criteria andTaxInvoiceSourceGreaterThanOrEqualTo(String value) {
            addCriterion("tax_invoice_source >=", value, "taxInvoiceSource");
            return (Criteria) this;
        }

        public Criteria andTaxInvoiceSourceLessThan(String value) {
            addCriterion("tax_invoice_source <", value, "taxInvoiceSource");
            return (Criteria) this;
        }

        public Criteria andTaxInvoiceSourceLessThanOrEqualTo(String value) {
            addCriterion("tax_invoice_source <=", value, "taxInvoiceSource");
            return (Criteria) this;
        }

        /**
         * Pattern match on tax_invoice_source.
         */
        public Criteria andTaxInvoiceSourceLike(String value) {
            addCriterion("tax_invoice_source like", value, "taxInvoiceSource");
            return (Criteria) this;
        }

        public Criteria andTaxInvoiceSourceNotLike(String value) {
            addCriterion("tax_invoice_source not like", value, "taxInvoiceSource");
            return (Criteria) this;
        }

        /**
         * In list on tax_invoice_source.
         */
        public Criteria andTaxInvoiceSourceIn(List<String> values) {
            addCriterion("tax_invoice_source in", values, "taxInvoiceSource");
            return (Criteria) this;
        }

        public Criteria andTaxInvoiceSourceNotIn(List<String> values) {
            addCriterion("tax_invoice_source not in", values, "taxInvoiceSource");
            return (Criteria) this;
        }

        public Criteria andTaxInvoiceSourceBetween(String value1, String value2) {
            addCriterion("tax_invoice_source between", value1, value2, "taxInvoiceSource");
            return (Criteria) this;
        }

        public Criteria andTaxInvoiceSourceNotBetween(String value1, String value2) {
            addCriterion("tax_invoice_source not between", value1, value2, "taxInvoiceSource");
            return (Criteria) this;
        }

        /**
         * update_time takes java.util.Date values.
         */
        public Criteria andUpdateTimeIsNull() {
            addCriterion("update_time is null");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeIsNotNull() {
            addCriterion("update_time is not null");
            return (Criteria) this;
        }

        /**
         * Exact instant equality, which is rarely useful for timestamps; range forms suit most
         * searches.
         */
        public Criteria andUpdateTimeEqualTo(Date value) {
            addCriterion("update_time =", value, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotEqualTo(Date value) {
            addCriterion("update_time <>", value, "updateTime");
            return (Criteria) this;
        }

        /**
         * Strictly after the given Date; handy for picking rows changed since a checkpoint.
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

        /**
         * Matches any of the listed exact instants.
         */
        public Criteria andUpdateTimeIn(List<Date> values) {
            addCriterion("update_time in", values, "updateTime");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeNotIn(List<Date> values) {
            addCriterion("update_time not in", values, "updateTime");
            return (Criteria) this;
        }

        /**
         * Inclusive time range on update_time; both end instants match.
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
         * update_user takes Long values.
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
         * Long equality; null throws naming updateUser.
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

        /**
         * Long list membership on update_user.
         */
        public Criteria andUpdateUserIn(List<Long> values) {
            addCriterion("update_user in", values, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNotIn(List<Long> values) {
            addCriterion("update_user not in", values, "updateUser");
            return (Criteria) this;
        }

        /**
         * Inclusive Long range.
         */
        public Criteria andUpdateUserBetween(Long value1, Long value2) {
            addCriterion("update_user between", value1, value2, "updateUser");
            return (Criteria) this;
        }

        public Criteria andUpdateUserNotBetween(Long value1, Long value2) {
            addCriterion("update_user not between", value1, value2, "updateUser");
            return (Criteria) this;
        }

        /**
         * upload_confirm_flag takes Integer values.
         */
        public Criteria andUploadConfirmFlagIsNull() {
            addCriterion("upload_confirm_flag is null");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagIsNotNull() {
            addCriterion("upload_confirm_flag is not null");
            return (Criteria) this;
        }

        /**
         * Integer equality; null throws naming uploadConfirmFlag.
         */
        public Criteria andUploadConfirmFlagEqualTo(Integer value) {
            addCriterion("upload_confirm_flag =", value, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagNotEqualTo(Integer value) {
            addCriterion("upload_confirm_flag <>", value, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagGreaterThan(Integer value) {
            addCriterion("upload_confirm_flag >", value, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagGreaterThanOrEqualTo(Integer value) {
            addCriterion("upload_confirm_flag >=", value, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagLessThan(Integer value) {
            addCriterion("upload_confirm_flag <", value, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagLessThanOrEqualTo(Integer value) {
            addCriterion("upload_confirm_flag <=", value, "uploadConfirmFlag");
            return (Criteria) this;
        }

        /**
         * Integer list membership.
         */
        public Criteria andUploadConfirmFlagIn(List<Integer> values) {
            addCriterion("upload_confirm_flag in", values, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagNotIn(List<Integer> values) {
            addCriterion("upload_confirm_flag not in", values, "uploadConfirmFlag");
            return (Criteria) this;
        }

        /**
         * Inclusive integer range.
         */
        public Criteria andUploadConfirmFlagBetween(Integer value1, Integer value2) {
            addCriterion("upload_confirm_flag between", value1, value2, "uploadConfirmFlag");
            return (Criteria) this;
        }

        public Criteria andUploadConfirmFlagNotBetween(Integer value1, Integer value2) {
            addCriterion("upload_confirm_flag not between", value1, value2, "uploadConfirmFlag");
            return (Criteria) this;
        }

        /**
         * using_status takes Integer values; this is the last column family in the class.
         */
        public Criteria andUsingStatusIsNull() {
            addCriterion("using_status is null");
            return (Criteria) this;
        }

        public Criteria andUsingStatusIsNotNull() {
            addCriterion("using_status is not null");
            return (Criteria) this;
        }

        /**
         * Integer equality; null throws naming usingStatus.
         */
        public Criteria andUsingStatusEqualTo(Integer value) {
            addCriterion("using_status =", value, "usingStatus");
            return (Criteria) this;
        }

        public Criteria andUsingStatusNotEqualTo(Integer value) {
            addCriterion("using_status <>", value, "usingStatus");
            return (Criteria) this;
        }

        public Criteria andUsingStatusGreaterThan(Integer value) {
            addCriterion("using_status >", value, "usingStatus");
            return (Criteria) this;
        }

        public Criteria andUsingStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("using_status >=", value, "usingStatus");
            return (Criteria) this;
        }

        public Criteria andUsingStatusLessThan(Integer value) {
            addCriterion("using_status <", value, "usingStatus");
            return (Criteria) this;
        }

        public Criteria andUsingStatusLessThanOrEqualTo(Integer value) {
            addCriterion("using_status <=", value, "usingStatus");
            return (Criteria) this;
        }

        /**
         * Integer list membership on using_status.
         */
        public Criteria andUsingStatusIn(List<Integer> values) {
            addCriterion("using_status in", values, "usingStatus");
            return (Criteria) this;
        }

        public Criteria andUsingStatusNotIn(List<Integer> values) {
            addCriterion("using_status not in", values, "usingStatus");
            return (Criteria) this;
        }

        /**
         * Inclusive integer range on using_status.
         */
        public Criteria andUsingStatusBetween(Integer value1, Integer value2) {
            addCriterion("using_status between", value1, value2, "usingStatus");
            return (Criteria) this;
        }

        /**
         * Keeps values outside the range; rows where using_status is null are not matched.
         */
        public Criteria andUsingStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("using_status not between", value1, value2, "usingStatus");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type. It adds nothing to GeneratedCriteria and exists so the and-methods
     * have a type to return.
     */
    public static class Criteria extends GeneratedCriteria {
        /**
         * Protected, so outside this package and its subclasses groups are obtained through
         * createCriteria() or or().
         */
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition. Exactly one of noValue, singleValue, betweenValue or listValue is set,
     * depending on which constructor built it, so a reader can choose how to attach the bound
     * values.
     */
    public static class Criterion {
        /**
         * SQL fragment with the column and operator, such as "amount_with_tax >" or "id is null".
         */
        private String condition;

        /**
         * First bound value, a List for In conditions, or null for valueless conditions.
         */
        private Object value;

        /**
         * Second bound, set only by the between constructors.
         */
        private Object secondValue;

        /**
         * True only for conditions built from the text alone, such as the IsNull ones.
         */
        private boolean noValue;

        /**
         * True when a non-List value was given to the value constructor.
         */
        private boolean singleValue;

        /**
         * True for conditions built with two bounds.
         */
        private boolean betweenValue;

        /**
         * True when the value passed in was a List.
         */
        private boolean listValue;

        /**
         * Stays null for every condition made by addCriterion, since it always uses the
         * constructors without a handler.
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
         * Builds a condition with no parameter; only noValue is set.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses list or single form by the runtime type of value.
         */
        protected Criterion(String condition, Object value, String typeHandler) {
            super();
            this.condition = condition;
            this.value = value;
            this.typeHandler = typeHandler;
            // Any List counts, whatever its element type or size, so an empty list still becomes a
            // listValue condition.
            if (value instanceof List<?>) {
                this.listValue = true;
            } else {
                // Any other object, BigDecimal, String, Date, Integer or Long here, is marked as a
                // single value.
                this.singleValue = true;
            }
        }

        /**
         * The null literal picks the (condition, value, typeHandler) overload because String is
         * more specific than Object.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Stores both bounds without checking their order or nullness; addCriterion does the null
         * check beforehand.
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
         * Delegates with a null type handler. This is the overload chosen when both bounds are
         * typed as Object.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
