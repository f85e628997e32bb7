/*
 * Builds a filter for queries over the vehicle-info rows as a list of alternative groups, each
 * group a list of conditions chained one after another. A caller starts the first group with
 * createCriteria, chains and... methods on it, and opens further groups with or(); each and...
 * method turns a column, an operator and its values into a Criterion and appends it to the current
 * group. Ordering text, a distinct flag, a limit and an offset travel on the same object. Each
 * Criterion records which value shape it carries (none, one, a range of two, or a list), so
 * whatever reads it knows how many values to bind. Null values are refused at the moment a
 * condition is added, not later.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.util.ArrayList;
import java.util.List;

public class OrdSalesbillVehicleInfoExample {
    /**
     * Free ordering text kept exactly as given, for example "salesbill_id desc"; nothing here
     * checks it, and clear() resets it to null.
     */
    protected String orderByClause;

    /**
     * A primitive that defaults to false; clear() sets it back to false.
     */
    protected boolean distinct;

    /**
     * Groups in the order they were added; only the or methods and the first createCriteria call
     * append to it, so each entry is a separate alternative, while the conditions inside one entry
     * are built up through its and... methods.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Boxed so that null means no limit was set; clear() leaves both limit and offset untouched,
     * so a reused example keeps its paging.
     */
    protected Integer limit;

    /**
     * Null when unset; nothing here checks that it is non-negative or that a limit is set
     * alongside it.
     */
    protected Integer offset;

    /**
     * Starts with an empty group list, which is what lets the first createCriteria call register
     * its group.
     */
    public OrdSalesbillVehicleInfoExample() {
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
     * Returns the live list, not a copy, so adding or removing entries through it changes this
     * example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group as it is, with no check for null or for a group that is already in
     * the list; this is how a group built by createCriteria on a non-empty example can be made to
     * count.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always makes a new group and registers it, so each call opens one more alternative; for
     * example createCriteria().andEngineNoIsNull() followed by or().andVehicleNoIsNull() leaves
     * two groups of one condition each.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only when the list is empty. Called on an example that already has a
     * group, it returns a fresh group that is not in the list, so conditions put on it are ignored
     * unless the caller passes it to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The one place where groups are made, shared by or() and createCriteria; a subclass can
     * override it to hand out its own Criteria subtype.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Drops every group and resets ordering and distinct so the example can be reused; limit and
     * offset keep their current values.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Null removes the limit; no range check is made, so zero or a negative number is stored as
     * given.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return limit;
    }

    /**
     * Stored as given with no check against the limit; null means no offset.
     */
    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getOffset() {
        return offset;
    }

    /**
     * Shared base for Criteria that holds one group's conditions. Text columns get fourteen
     * builders (is null, is not null, =, <>, >, >=, <, <=, like, not like, in, not in, between,
     * not between), while Long and Integer columns get the same minus the two like forms. Each
     * builder appends one Criterion and returns this cast to Criteria so calls can be chained; the
     * cast works for the Criteria objects that createCriteriaInternal makes.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions of this group in the order they were added; both getters hand out this same
         * list, so a change through either one affects the group.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * A group with no conditions reports false, which lets a reader of the groups tell an
         * empty group apart from one that actually filters.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * getAllCriteria and getCriteria return the same live list; neither makes a copy.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for conditions that carry no value, such as "engine_no is null"; the text is stored
         * unchanged and a null text is refused with a RuntimeException.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Single-value and list conditions. Only the value is checked, and the property name is
         * used just for the error text: andEngineNoEqualTo(null) throws "Value for engineNo cannot
         * be null". Whether the value is a List decides the Criterion kind inside its constructor.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Range conditions need both ends; either one null throws, for example
         * andSalesbillIdBetween(1L, null) fails with "Between values for salesbillId cannot be
         * null". The ends are stored in the order given and are not swapped, so a lower bound
         * above the upper one is kept as it is.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * id is filtered with Long values; numeric columns such as this get no like or not like
         * builders.
         */
        public Criteria andIdIsNull() {
            addCriterion("id is null");
            return (Criteria) this;
        }

        /**
         * Not null takes no argument, so it goes through the one-argument addCriterion and can
         * never fail for a missing value.
         */
        public Criteria andIdIsNotNull() {
            addCriterion("id is not null");
            return (Criteria) this;
        }

        /**
         * The condition text "id =" holds the column and operator while the value is kept apart in
         * the Criterion, so the value is never spliced into the text here.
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
         * Strict comparison: greater than 10 excludes 10 itself, while the >= form on the next
         * method includes it.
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
         * The list is passed through as the value; a null list throws, but an empty list is
         * accepted and stored, and its elements are not checked for null.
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
         * Both bounds travel in one Criterion flagged as a range; in standard SQL between includes
         * both ends, so 5 and 9 match ids 5 through 9.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("id between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Not between is a single Criterion carrying the negated text, not two separate
         * comparisons.
         */
        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("id not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Text column: besides the twelve comparisons shared with numeric columns it has like and
         * not like.
         */
        public Criteria andCertificationNoIsNull() {
            addCriterion("certification_no is null");
            return (Criteria) this;
        }

        public Criteria andCertificationNoIsNotNull() {
            addCriterion("certification_no is not null");
            return (Criteria) this;
        }

        /**
         * Matching is on the text as given; nothing here trims or changes case, so " AB1" and
         * "AB1" are different values.
         */
        public Criteria andCertificationNoEqualTo(String value) {
            addCriterion("certification_no =", value, "certificationNo");
            return (Criteria) this;
        }

        public Criteria andCertificationNoNotEqualTo(String value) {
            addCriterion("certification_no <>", value, "certificationNo");
            return (Criteria) this;
        }

        /**
         * The value is a String, so ordering comparisons on this column follow the text order the
         * database applies, not a numeric order.
         */
        public Criteria andCertificationNoGreaterThan(String value) {
            addCriterion("certification_no >", value, "certificationNo");
            return (Criteria) this;
        }

        public Criteria andCertificationNoGreaterThanOrEqualTo(String value) {
            addCriterion("certification_no >=", value, "certificationNo");
            return (Criteria) this;
        }

        public Criteria andCertificationNoLessThan(String value) {
            addCriterion("certification_no <", value, "certificationNo");
            return (Criteria) this;
        }

        public Criteria andCertificationNoLessThanOrEqualTo(String value) {
            addCriterion("certification_no <=", value, "certificationNo");
            return (Criteria) this;
        }

        /**
         * The value is stored unchanged, so any % or _ wildcard must already be in it; "AB"
         * matches only that exact text, while "AB%" matches anything starting with AB.
         */
        public Criteria andCertificationNoLike(String value) {
            addCriterion("certification_no like", value, "certificationNo");
            return (Criteria) this;
        }

        public Criteria andCertificationNoNotLike(String value) {
            addCriterion("certification_no not like", value, "certificationNo");
            return (Criteria) this;
        }

        /**
         * In with a one-element list, such as ["X1"], selects the same rows as equal to "X1" but
         * is stored as a list Criterion.
         */
        public Criteria andCertificationNoIn(List<String> values) {
            addCriterion("certification_no in", values, "certificationNo");
            return (Criteria) this;
        }

        public Criteria andCertificationNoNotIn(List<String> values) {
            addCriterion("certification_no not in", values, "certificationNo");
            return (Criteria) this;
        }

        /**
         * Two Strings give a text range, so "A" to "C" admits "B" and also "Bz".
         */
        public Criteria andCertificationNoBetween(String value1, String value2) {
            addCriterion("certification_no between", value1, value2, "certificationNo");
            return (Criteria) this;
        }

        public Criteria andCertificationNoNotBetween(String value1, String value2) {
            addCriterion("certification_no not between", value1, value2, "certificationNo");
            return (Criteria) this;
        }

        /**
         * Is null and is not null take no argument and go through the one-argument addCriterion,
         * so they cannot throw for a missing value.
         */
        public Criteria andChargeTaxAuthorityCodeIsNull() {
            addCriterion("charge_tax_authority_code is null");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityCodeIsNotNull() {
            addCriterion("charge_tax_authority_code is not null");
            return (Criteria) this;
        }

        /**
         * The third argument, "chargeTaxAuthorityCode", is the entity property name and appears
         * only in the null error message; the column used is the one in the condition text.
         */
        public Criteria andChargeTaxAuthorityCodeEqualTo(String value) {
            addCriterion("charge_tax_authority_code =", value, "chargeTaxAuthorityCode");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityCodeNotEqualTo(String value) {
            addCriterion("charge_tax_authority_code <>", value, "chargeTaxAuthorityCode");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityCodeGreaterThan(String value) {
            addCriterion("charge_tax_authority_code >", value, "chargeTaxAuthorityCode");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityCodeGreaterThanOrEqualTo(String value) {
            addCriterion("charge_tax_authority_code >=", value, "chargeTaxAuthorityCode");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityCodeLessThan(String value) {
            addCriterion("charge_tax_authority_code <", value, "chargeTaxAuthorityCode");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityCodeLessThanOrEqualTo(String value) {
            addCriterion("charge_tax_authority_code <=", value, "chargeTaxAuthorityCode");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityCodeLike(String value) {
            addCriterion("charge_tax_authority_code like", value, "chargeTaxAuthorityCode");
            return (Criteria) this;
        }

        /**
         * Under SQL rules a row whose column is null matches neither like nor not like, so such
         * rows are left out by this condition.
         */
        public Criteria andChargeTaxAuthorityCodeNotLike(String value) {
            addCriterion("charge_tax_authority_code not like", value, "chargeTaxAuthorityCode");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityCodeIn(List<String> values) {
            addCriterion("charge_tax_authority_code in", values, "chargeTaxAuthorityCode");
            return (Criteria) this;
        }

        /**
         * Not in stores the list under the same rule as in: a null list throws, an empty one is
         * passed through.
         */
        public Criteria andChargeTaxAuthorityCodeNotIn(List<String> values) {
            addCriterion("charge_tax_authority_code not in", values, "chargeTaxAuthorityCode");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityCodeBetween(String value1, String value2) {
            addCriterion("charge_tax_authority_code between", value1, value2, "chargeTaxAuthorityCode");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityCodeNotBetween(String value1, String value2) {
            addCriterion("charge_tax_authority_code not between", value1, value2, "chargeTaxAuthorityCode");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityNameIsNull() {
            addCriterion("charge_tax_authority_name is null");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityNameIsNotNull() {
            addCriterion("charge_tax_authority_name is not null");
            return (Criteria) this;
        }

        /**
         * Each builder appends rather than replaces, so calling an equal builder twice on one
         * group keeps both conditions and both must hold.
         */
        public Criteria andChargeTaxAuthorityNameEqualTo(String value) {
            addCriterion("charge_tax_authority_name =", value, "chargeTaxAuthorityName");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityNameNotEqualTo(String value) {
            addCriterion("charge_tax_authority_name <>", value, "chargeTaxAuthorityName");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityNameGreaterThan(String value) {
            addCriterion("charge_tax_authority_name >", value, "chargeTaxAuthorityName");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityNameGreaterThanOrEqualTo(String value) {
            addCriterion("charge_tax_authority_name >=", value, "chargeTaxAuthorityName");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityNameLessThan(String value) {
            addCriterion("charge_tax_authority_name <", value, "chargeTaxAuthorityName");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityNameLessThanOrEqualTo(String value) {
            addCriterion("charge_tax_authority_name <=", value, "chargeTaxAuthorityName");
            return (Criteria) this;
        }

        /**
         * For example "%Tax%" matches any name containing Tax; a value with no % or _ behaves like
         * equality.
         */
        public Criteria andChargeTaxAuthorityNameLike(String value) {
            addCriterion("charge_tax_authority_name like", value, "chargeTaxAuthorityName");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityNameNotLike(String value) {
            addCriterion("charge_tax_authority_name not like", value, "chargeTaxAuthorityName");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityNameIn(List<String> values) {
            addCriterion("charge_tax_authority_name in", values, "chargeTaxAuthorityName");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityNameNotIn(List<String> values) {
            addCriterion("charge_tax_authority_name not in", values, "chargeTaxAuthorityName");
            return (Criteria) this;
        }

        /**
         * Bounds are not reordered: between "Z" and "A" is stored as given and, under the usual
         * between rule, matches nothing.
         */
        public Criteria andChargeTaxAuthorityNameBetween(String value1, String value2) {
            addCriterion("charge_tax_authority_name between", value1, value2, "chargeTaxAuthorityName");
            return (Criteria) this;
        }

        public Criteria andChargeTaxAuthorityNameNotBetween(String value1, String value2) {
            addCriterion("charge_tax_authority_name not between", value1, value2, "chargeTaxAuthorityName");
            return (Criteria) this;
        }

        /**
         * Same set of builders as the other text columns; only the column text and the property
         * name in error messages differ.
         */
        public Criteria andCommodityInspectionNoIsNull() {
            addCriterion("commodity_inspection_no is null");
            return (Criteria) this;
        }

        public Criteria andCommodityInspectionNoIsNotNull() {
            addCriterion("commodity_inspection_no is not null");
            return (Criteria) this;
        }

        /**
         * A null argument throws instead of meaning is null; andCommodityInspectionNoIsNull is the
         * builder for that.
         */
        public Criteria andCommodityInspectionNoEqualTo(String value) {
            addCriterion("commodity_inspection_no =", value, "commodityInspectionNo");
            return (Criteria) this;
        }

        public Criteria andCommodityInspectionNoNotEqualTo(String value) {
            addCriterion("commodity_inspection_no <>", value, "commodityInspectionNo");
            return (Criteria) this;
        }

        public Criteria andCommodityInspectionNoGreaterThan(String value) {
            addCriterion("commodity_inspection_no >", value, "commodityInspectionNo");
            return (Criteria) this;
        }

        public Criteria andCommodityInspectionNoGreaterThanOrEqualTo(String value) {
            addCriterion("commodity_inspection_no >=", value, "commodityInspectionNo");
            return (Criteria) this;
        }

        public Criteria andCommodityInspectionNoLessThan(String value) {
            addCriterion("commodity_inspection_no <", value, "commodityInspectionNo");
            return (Criteria) this;
        }

        public Criteria andCommodityInspectionNoLessThanOrEqualTo(String value) {
            addCriterion("commodity_inspection_no <=", value, "commodityInspectionNo");
            return (Criteria) this;
        }

        public Criteria andCommodityInspectionNoLike(String value) {
            addCriterion("commodity_inspection_no like", value, "commodityInspectionNo");
            return (Criteria) this;
        }

        public Criteria andCommodityInspectionNoNotLike(String value) {
            addCriterion("commodity_inspection_no not like", value, "commodityInspectionNo");
            return (Criteria) this;
        }

        /**
         * Duplicate elements in the list are kept; nothing removes them.
         */
        public Criteria andCommodityInspectionNoIn(List<String> values) {
            addCriterion("commodity_inspection_no in", values, "commodityInspectionNo");
            return (Criteria) this;
        }

        public Criteria andCommodityInspectionNoNotIn(List<String> values) {
            addCriterion("commodity_inspection_no not in", values, "commodityInspectionNo");
            return (Criteria) this;
        }

        /**
         * Both ends are checked for null before anything is added, so a failed call leaves the
         * group unchanged.
         */
        public Criteria andCommodityInspectionNoBetween(String value1, String value2) {
            addCriterion("commodity_inspection_no between", value1, value2, "commodityInspectionNo");
            return (Criteria) this;
        }

        public Criteria andCommodityInspectionNoNotBetween(String value1, String value2) {
            addCriterion("commodity_inspection_no not between", value1, value2, "commodityInspectionNo");
            return (Criteria) this;
        }

        /**
         * Integer column: comparisons are numeric and there are no like builders.
         */
        public Criteria andCredentialTypeIsNull() {
            addCriterion("credential_type is null");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeIsNotNull() {
            addCriterion("credential_type is not null");
            return (Criteria) this;
        }

        /**
         * Boxed parameter: null throws "Value for credentialType cannot be null" rather than
         * matching missing values.
         */
        public Criteria andCredentialTypeEqualTo(Integer value) {
            addCriterion("credential_type =", value, "credentialType");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeNotEqualTo(Integer value) {
            addCriterion("credential_type <>", value, "credentialType");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeGreaterThan(Integer value) {
            addCriterion("credential_type >", value, "credentialType");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("credential_type >=", value, "credentialType");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeLessThan(Integer value) {
            addCriterion("credential_type <", value, "credentialType");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeLessThanOrEqualTo(Integer value) {
            addCriterion("credential_type <=", value, "credentialType");
            return (Criteria) this;
        }

        /**
         * Takes a List of Integer; the Criterion marks it as a list value because the object is a
         * List, not because of its element type.
         */
        public Criteria andCredentialTypeIn(List<Integer> values) {
            addCriterion("credential_type in", values, "credentialType");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeNotIn(List<Integer> values) {
            addCriterion("credential_type not in", values, "credentialType");
            return (Criteria) this;
        }

        /**
         * For example between 1 and 3 gives one Criterion with value 1, second value 3 and the
         * range flag set.
         */
        public Criteria andCredentialTypeBetween(Integer value1, Integer value2) {
            addCriterion("credential_type between", value1, value2, "credentialType");
            return (Criteria) this;
        }

        public Criteria andCredentialTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("credential_type not between", value1, value2, "credentialType");
            return (Criteria) this;
        }

        /**
         * Conditions on engine_no, a text column, with the full set of fourteen builders.
         */
        public Criteria andEngineNoIsNull() {
            addCriterion("engine_no is null");
            return (Criteria) this;
        }

        public Criteria andEngineNoIsNotNull() {
            addCriterion("engine_no is not null");
            return (Criteria) this;
        }

        public Criteria andEngineNoEqualTo(String value) {
            addCriterion("engine_no =", value, "engineNo");
            return (Criteria) this;
        }

        /**
         * Not equal needs a value, and under SQL rules rows where engine_no is null are not
         * returned by <> either; an or() group with andEngineNoIsNull brings them in.
         */
        public Criteria andEngineNoNotEqualTo(String value) {
            addCriterion("engine_no <>", value, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoGreaterThan(String value) {
            addCriterion("engine_no >", value, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoGreaterThanOrEqualTo(String value) {
            addCriterion("engine_no >=", value, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoLessThan(String value) {
            addCriterion("engine_no <", value, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoLessThanOrEqualTo(String value) {
            addCriterion("engine_no <=", value, "engineNo");
            return (Criteria) this;
        }

        /**
         * The pattern is not escaped here, so a literal % or _ in an engine number acts as a
         * wildcard.
         */
        public Criteria andEngineNoLike(String value) {
            addCriterion("engine_no like", value, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoNotLike(String value) {
            addCriterion("engine_no not like", value, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoIn(List<String> values) {
            addCriterion("engine_no in", values, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoNotIn(List<String> values) {
            addCriterion("engine_no not in", values, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoBetween(String value1, String value2) {
            addCriterion("engine_no between", value1, value2, "engineNo");
            return (Criteria) this;
        }

        /**
         * A single negated range condition; with "A" and "M" it keeps text outside that span,
         * subject to the same null rule as other comparisons.
         */
        public Criteria andEngineNoNotBetween(String value1, String value2) {
            addCriterion("engine_no not between", value1, value2, "engineNo");
            return (Criteria) this;
        }

        public Criteria andIdentificationIdIsNull() {
            addCriterion("identification_id is null");
            return (Criteria) this;
        }

        public Criteria andIdentificationIdIsNotNull() {
            addCriterion("identification_id is not null");
            return (Criteria) this;
        }

        /**
         * String values are stored as Object and the type handler stays null, so value conversion
         * is left to whatever reads the Criterion.
         */
        public Criteria andIdentificationIdEqualTo(String value) {
            addCriterion("identification_id =", value, "identificationId");
            return (Criteria) this;
        }

        public Criteria andIdentificationIdNotEqualTo(String value) {
            addCriterion("identification_id <>", value, "identificationId");
            return (Criteria) this;
        }

        public Criteria andIdentificationIdGreaterThan(String value) {
            addCriterion("identification_id >", value, "identificationId");
            return (Criteria) this;
        }

        public Criteria andIdentificationIdGreaterThanOrEqualTo(String value) {
            addCriterion("identification_id >=", value, "identificationId");
            return (Criteria) this;
        }

        /**
         * Compares text, so "A10" sorts before "A9" when the database orders characters one by
         * one.
         */
        public Criteria andIdentificationIdLessThan(String value) {
            addCriterion("identification_id <", value, "identificationId");
            return (Criteria) this;
        }

        public Criteria andIdentificationIdLessThanOrEqualTo(String value) {
            addCriterion("identification_id <=", value, "identificationId");
            return (Criteria) this;
        }

        public Criteria andIdentificationIdLike(String value) {
            addCriterion("identification_id like", value, "identificationId");
            return (Criteria) this;
        }

        public Criteria andIdentificationIdNotLike(String value) {
            addCriterion("identification_id not like", value, "identificationId");
            return (Criteria) this;
        }

        /**
         * The list object itself is kept, not copied here, so changing it after this call can
         * change what the condition holds.
         */
        public Criteria andIdentificationIdIn(List<String> values) {
            addCriterion("identification_id in", values, "identificationId");
            return (Criteria) this;
        }

        public Criteria andIdentificationIdNotIn(List<String> values) {
            addCriterion("identification_id not in", values, "identificationId");
            return (Criteria) this;
        }

        public Criteria andIdentificationIdBetween(String value1, String value2) {
            addCriterion("identification_id between", value1, value2, "identificationId");
            return (Criteria) this;
        }

        public Criteria andIdentificationIdNotBetween(String value1, String value2) {
            addCriterion("identification_id not between", value1, value2, "identificationId");
            return (Criteria) this;
        }

        /**
         * Condition strings spell the column in snake case (import_certificate_no) while error
         * messages use the camel-case property (importCertificateNo); renaming one does not rename
         * the other.
         */
        public Criteria andImportCertificateNoIsNull() {
            addCriterion("import_certificate_no is null");
            return (Criteria) this;
        }

        public Criteria andImportCertificateNoIsNotNull() {
            addCriterion("import_certificate_no is not null");
            return (Criteria) this;
        }

        public Criteria andImportCertificateNoEqualTo(String value) {
            addCriterion("import_certificate_no =", value, "importCertificateNo");
            return (Criteria) this;
        }

        public Criteria andImportCertificateNoNotEqualTo(String value) {
            addCriterion("import_certificate_no <>", value, "importCertificateNo");
            return (Criteria) this;
        }

        /**
         * Ordering comparisons on a certificate number are text comparisons, since the value is a
         * String.
         */
        public Criteria andImportCertificateNoGreaterThan(String value) {
            addCriterion("import_certificate_no >", value, "importCertificateNo");
            return (Criteria) this;
        }

        public Criteria andImportCertificateNoGreaterThanOrEqualTo(String value) {
            addCriterion("import_certificate_no >=", value, "importCertificateNo");
            return (Criteria) this;
        }

        public Criteria andImportCertificateNoLessThan(String value) {
            addCriterion("import_certificate_no <", value, "importCertificateNo");
            return (Criteria) this;
        }

        public Criteria andImportCertificateNoLessThanOrEqualTo(String value) {
            addCriterion("import_certificate_no <=", value, "importCertificateNo");
            return (Criteria) this;
        }

        public Criteria andImportCertificateNoLike(String value) {
            addCriterion("import_certificate_no like", value, "importCertificateNo");
            return (Criteria) this;
        }

        public Criteria andImportCertificateNoNotLike(String value) {
            addCriterion("import_certificate_no not like", value, "importCertificateNo");
            return (Criteria) this;
        }

        /**
         * The value passes the null check as long as the list object exists, even if every element
         * in it is null.
         */
        public Criteria andImportCertificateNoIn(List<String> values) {
            addCriterion("import_certificate_no in", values, "importCertificateNo");
            return (Criteria) this;
        }

        public Criteria andImportCertificateNoNotIn(List<String> values) {
            addCriterion("import_certificate_no not in", values, "importCertificateNo");
            return (Criteria) this;
        }

        public Criteria andImportCertificateNoBetween(String value1, String value2) {
            addCriterion("import_certificate_no between", value1, value2, "importCertificateNo");
            return (Criteria) this;
        }

        public Criteria andImportCertificateNoNotBetween(String value1, String value2) {
            addCriterion("import_certificate_no not between", value1, value2, "importCertificateNo");
            return (Criteria) this;
        }

        /**
         * Manufacturer name filters follow the same pattern as the other text columns.
         */
        public Criteria andManufacturerNameIsNull() {
            addCriterion("manufacturer_name is null");
            return (Criteria) this;
        }

        public Criteria andManufacturerNameIsNotNull() {
            addCriterion("manufacturer_name is not null");
            return (Criteria) this;
        }

        public Criteria andManufacturerNameEqualTo(String value) {
            addCriterion("manufacturer_name =", value, "manufacturerName");
            return (Criteria) this;
        }

        public Criteria andManufacturerNameNotEqualTo(String value) {
            addCriterion("manufacturer_name <>", value, "manufacturerName");
            return (Criteria) this;
        }

        public Criteria andManufacturerNameGreaterThan(String value) {
            addCriterion("manufacturer_name >", value, "manufacturerName");
            return (Criteria) this;
        }

        public Criteria andManufacturerNameGreaterThanOrEqualTo(String value) {
            addCriterion("manufacturer_name >=", value, "manufacturerName");
            return (Criteria) this;
        }

        public Criteria andManufacturerNameLessThan(String value) {
            addCriterion("manufacturer_name <", value, "manufacturerName");
            return (Criteria) this;
        }

        public Criteria andManufacturerNameLessThanOrEqualTo(String value) {
            addCriterion("manufacturer_name <=", value, "manufacturerName");
            return (Criteria) this;
        }

        /**
         * For example "%Motor%" matches any name containing Motor, and "Motor%" only names that
         * start with it.
         */
        public Criteria andManufacturerNameLike(String value) {
            addCriterion("manufacturer_name like", value, "manufacturerName");
            return (Criteria) this;
        }

        public Criteria andManufacturerNameNotLike(String value) {
            addCriterion("manufacturer_name not like", value, "manufacturerName");
            return (Criteria) this;
        }

        public Criteria andManufacturerNameIn(List<String> values) {
            addCriterion("manufacturer_name in", values, "manufacturerName");
            return (Criteria) this;
        }

        public Criteria andManufacturerNameNotIn(List<String> values) {
            addCriterion("manufacturer_name not in", values, "manufacturerName");
            return (Criteria) this;
        }

        /**
         * Both bounds must be present; for an open-ended range use the single greater-or-equal or
         * less-or-equal builder instead.
         */
        public Criteria andManufacturerNameBetween(String value1, String value2) {
            addCriterion("manufacturer_name between", value1, value2, "manufacturerName");
            return (Criteria) this;
        }

        public Criteria andManufacturerNameNotBetween(String value1, String value2) {
            addCriterion("manufacturer_name not between", value1, value2, "manufacturerName");
            return (Criteria) this;
        }

        /**
         * max_capacity is held as text in both the entity and these filters, so every comparison
         * takes a String.
         */
        public Criteria andMaxCapacityIsNull() {
            addCriterion("max_capacity is null");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityIsNotNull() {
            addCriterion("max_capacity is not null");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityEqualTo(String value) {
            addCriterion("max_capacity =", value, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityNotEqualTo(String value) {
            addCriterion("max_capacity <>", value, "maxCapacity");
            return (Criteria) this;
        }

        /**
         * If the column holds text too, > compares strings: "9" ranks above "10", so numeric
         * thresholds need care.
         */
        public Criteria andMaxCapacityGreaterThan(String value) {
            addCriterion("max_capacity >", value, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityGreaterThanOrEqualTo(String value) {
            addCriterion("max_capacity >=", value, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityLessThan(String value) {
            addCriterion("max_capacity <", value, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityLessThanOrEqualTo(String value) {
            addCriterion("max_capacity <=", value, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityLike(String value) {
            addCriterion("max_capacity like", value, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityNotLike(String value) {
            addCriterion("max_capacity not like", value, "maxCapacity");
            return (Criteria) this;
        }

        /**
         * In matches exact text, so "5" and "5.0" count as different values.
         */
        public Criteria andMaxCapacityIn(List<String> values) {
            addCriterion("max_capacity in", values, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityNotIn(List<String> values) {
            addCriterion("max_capacity not in", values, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityBetween(String value1, String value2) {
            addCriterion("max_capacity between", value1, value2, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityNotBetween(String value1, String value2) {
            addCriterion("max_capacity not between", value1, value2, "maxCapacity");
            return (Criteria) this;
        }

        /**
         * Production area filters follow the same pattern as the other text columns.
         */
        public Criteria andProductionAreaIsNull() {
            addCriterion("production_area is null");
            return (Criteria) this;
        }

        public Criteria andProductionAreaIsNotNull() {
            addCriterion("production_area is not null");
            return (Criteria) this;
        }

        public Criteria andProductionAreaEqualTo(String value) {
            addCriterion("production_area =", value, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaNotEqualTo(String value) {
            addCriterion("production_area <>", value, "productionArea");
            return (Criteria) this;
        }

        /**
         * Text comparison, so case and leading spaces affect where a value falls.
         */
        public Criteria andProductionAreaGreaterThan(String value) {
            addCriterion("production_area >", value, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaGreaterThanOrEqualTo(String value) {
            addCriterion("production_area >=", value, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaLessThan(String value) {
            addCriterion("production_area <", value, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaLessThanOrEqualTo(String value) {
            addCriterion("production_area <=", value, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaLike(String value) {
            addCriterion("production_area like", value, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaNotLike(String value) {
            addCriterion("production_area not like", value, "productionArea");
            return (Criteria) this;
        }

        /**
         * Each element is matched as whole text; wildcards in list elements are not pattern
         * characters under in.
         */
        public Criteria andProductionAreaIn(List<String> values) {
            addCriterion("production_area in", values, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaNotIn(List<String> values) {
            addCriterion("production_area not in", values, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaBetween(String value1, String value2) {
            addCriterion("production_area between", value1, value2, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaNotBetween(String value1, String value2) {
            addCriterion("production_area not between", value1, value2, "productionArea");
            return (Criteria) this;
        }

        /**
         * Long column matching the salesbillId field of the entity; filters take Long values and
         * have no like builders.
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
         * For example createCriteria().andSalesbillIdEqualTo(42L) leaves one group with one
         * single-value Criterion: condition "salesbill_id =", value 42.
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
         * A list of bill ids selects rows of several bills in one condition instead of one or()
         * group per id.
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
         * Numeric range including both ends under standard SQL: 100 to 200 covers 101 values.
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
         * Long column matching the salesbillItemId field of the entity.
         */
        public Criteria andSalesbillItemIdIsNull() {
            addCriterion("salesbill_item_id is null");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdIsNotNull() {
            addCriterion("salesbill_item_id is not null");
            return (Criteria) this;
        }

        /**
         * Combined with andSalesbillIdEqualTo on the same group, both conditions land in one
         * group's list, so a row has to meet both.
         */
        public Criteria andSalesbillItemIdEqualTo(Long value) {
            addCriterion("salesbill_item_id =", value, "salesbillItemId");
            return (Criteria) this;
        }

        public Criteria andSalesbillItemIdNotEqualTo(Long value) {
            addCriterion("salesbill_item_id <>", value, "salesbillItemId");
            return (Criteria) this;
        }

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

        /**
         * A null list throws "Value for salesbillItemId cannot be null"; an empty one is stored.
         */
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
         * Is null is the only way to match a missing seller_group_id; passing null to
         * andSellerGroupIdEqualTo throws instead.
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
         * The Long is boxed, so autoboxing a primitive long works, but an unset Long variable
         * fails the null check.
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

        public Criteria andSellerGroupIdIn(List<Long> values) {
            addCriterion("seller_group_id in", values, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdNotIn(List<Long> values) {
            addCriterion("seller_group_id not in", values, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdBetween(Long value1, Long value2) {
            addCriterion("seller_group_id between", value1, value2, "sellerGroupId");
            return (Criteria) this;
        }

        /**
         * For example not between 1 and 5 keeps groups 0 and 6 and above, and rows with a null
         * seller_group_id are left out under SQL rules.
         */
        public Criteria andSellerGroupIdNotBetween(Long value1, Long value2) {
            addCriterion("seller_group_id not between", value1, value2, "sellerGroupId");
            return (Criteria) this;
        }

        /**
         * Tax-paid proof filters follow the same pattern as the other text columns.
         */
        public Criteria andTaxPaidProofIsNull() {
            addCriterion("tax_paid_proof is null");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofIsNotNull() {
            addCriterion("tax_paid_proof is not null");
            return (Criteria) this;
        }

        /**
         * The value must be non-null, while an empty string passes the check and is stored as a
         * value.
         */
        public Criteria andTaxPaidProofEqualTo(String value) {
            addCriterion("tax_paid_proof =", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofNotEqualTo(String value) {
            addCriterion("tax_paid_proof <>", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofGreaterThan(String value) {
            addCriterion("tax_paid_proof >", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofGreaterThanOrEqualTo(String value) {
            addCriterion("tax_paid_proof >=", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofLessThan(String value) {
            addCriterion("tax_paid_proof <", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofLessThanOrEqualTo(String value) {
            addCriterion("tax_paid_proof <=", value, "taxPaidProof");
            return (Criteria) this;
        }

        /**
         * Wildcards are the caller's to add; nothing here appends % to either side.
         */
        public Criteria andTaxPaidProofLike(String value) {
            addCriterion("tax_paid_proof like", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofNotLike(String value) {
            addCriterion("tax_paid_proof not like", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofIn(List<String> values) {
            addCriterion("tax_paid_proof in", values, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofNotIn(List<String> values) {
            addCriterion("tax_paid_proof not in", values, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofBetween(String value1, String value2) {
            addCriterion("tax_paid_proof between", value1, value2, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofNotBetween(String value1, String value2) {
            addCriterion("tax_paid_proof not between", value1, value2, "taxPaidProof");
            return (Criteria) this;
        }

        /**
         * tonnage is text in both the entity and these filters, like max_capacity.
         */
        public Criteria andTonnageIsNull() {
            addCriterion("tonnage is null");
            return (Criteria) this;
        }

        public Criteria andTonnageIsNotNull() {
            addCriterion("tonnage is not null");
            return (Criteria) this;
        }

        /**
         * Property and column share the name tonnage, so the error text reads "Value for tonnage
         * cannot be null".
         */
        public Criteria andTonnageEqualTo(String value) {
            addCriterion("tonnage =", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageNotEqualTo(String value) {
            addCriterion("tonnage <>", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageGreaterThan(String value) {
            addCriterion("tonnage >", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageGreaterThanOrEqualTo(String value) {
            addCriterion("tonnage >=", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageLessThan(String value) {
            addCriterion("tonnage <", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageLessThanOrEqualTo(String value) {
            addCriterion("tonnage <=", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageLike(String value) {
            addCriterion("tonnage like", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageNotLike(String value) {
            addCriterion("tonnage not like", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageIn(List<String> values) {
            addCriterion("tonnage in", values, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageNotIn(List<String> values) {
            addCriterion("tonnage not in", values, "tonnage");
            return (Criteria) this;
        }

        /**
         * Text bounds: when compared as strings, between "1" and "5" also admits "10" and "100".
         */
        public Criteria andTonnageBetween(String value1, String value2) {
            addCriterion("tonnage between", value1, value2, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageNotBetween(String value1, String value2) {
            addCriterion("tonnage not between", value1, value2, "tonnage");
            return (Criteria) this;
        }

        /**
         * Vehicle brand filters follow the same pattern as the other text columns.
         */
        public Criteria andVehicleBrandIsNull() {
            addCriterion("vehicle_brand is null");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandIsNotNull() {
            addCriterion("vehicle_brand is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on the given text; a case-insensitive match depends on the database
         * collation, not on anything here.
         */
        public Criteria andVehicleBrandEqualTo(String value) {
            addCriterion("vehicle_brand =", value, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandNotEqualTo(String value) {
            addCriterion("vehicle_brand <>", value, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandGreaterThan(String value) {
            addCriterion("vehicle_brand >", value, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandGreaterThanOrEqualTo(String value) {
            addCriterion("vehicle_brand >=", value, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandLessThan(String value) {
            addCriterion("vehicle_brand <", value, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandLessThanOrEqualTo(String value) {
            addCriterion("vehicle_brand <=", value, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandLike(String value) {
            addCriterion("vehicle_brand like", value, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandNotLike(String value) {
            addCriterion("vehicle_brand not like", value, "vehicleBrand");
            return (Criteria) this;
        }

        /**
         * In with many brands is one Criterion, so the group keeps one entry however long the list
         * is.
         */
        public Criteria andVehicleBrandIn(List<String> values) {
            addCriterion("vehicle_brand in", values, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandNotIn(List<String> values) {
            addCriterion("vehicle_brand not in", values, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandBetween(String value1, String value2) {
            addCriterion("vehicle_brand between", value1, value2, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandNotBetween(String value1, String value2) {
            addCriterion("vehicle_brand not between", value1, value2, "vehicleBrand");
            return (Criteria) this;
        }

        /**
         * Vehicle number filters follow the same pattern as the other text columns.
         */
        public Criteria andVehicleNoIsNull() {
            addCriterion("vehicle_no is null");
            return (Criteria) this;
        }

        public Criteria andVehicleNoIsNotNull() {
            addCriterion("vehicle_no is not null");
            return (Criteria) this;
        }

        /**
         * Only one value per call; to accept several numbers use the in builder or separate or()
         * groups.
         */
        public Criteria andVehicleNoEqualTo(String value) {
            addCriterion("vehicle_no =", value, "vehicleNo");
            return (Criteria) this;
        }

        public Criteria andVehicleNoNotEqualTo(String value) {
            addCriterion("vehicle_no <>", value, "vehicleNo");
            return (Criteria) this;
        }

        public Criteria andVehicleNoGreaterThan(String value) {
            addCriterion("vehicle_no >", value, "vehicleNo");
            return (Criteria) this;
        }

        public Criteria andVehicleNoGreaterThanOrEqualTo(String value) {
            addCriterion("vehicle_no >=", value, "vehicleNo");
            return (Criteria) this;
        }

        public Criteria andVehicleNoLessThan(String value) {
            addCriterion("vehicle_no <", value, "vehicleNo");
            return (Criteria) this;
        }

        public Criteria andVehicleNoLessThanOrEqualTo(String value) {
            addCriterion("vehicle_no <=", value, "vehicleNo");
            return (Criteria) this;
        }

        /**
         * For example "A12%" matches numbers starting with A12; the pattern is passed through
         * unchanged.
         */
        public Criteria andVehicleNoLike(String value) {
            addCriterion("vehicle_no like", value, "vehicleNo");
            return (Criteria) this;
        }

        public Criteria andVehicleNoNotLike(String value) {
            addCriterion("vehicle_no not like", value, "vehicleNo");
            return (Criteria) this;
        }

        public Criteria andVehicleNoIn(List<String> values) {
            addCriterion("vehicle_no in", values, "vehicleNo");
            return (Criteria) this;
        }

        public Criteria andVehicleNoNotIn(List<String> values) {
            addCriterion("vehicle_no not in", values, "vehicleNo");
            return (Criteria) this;
        }

        public Criteria andVehicleNoBetween(String value1, String value2) {
            addCriterion("vehicle_no between", value1, value2, "vehicleNo");
            return (Criteria) this;
        }

        public Criteria andVehicleNoNotBetween(String value1, String value2) {
            addCriterion("vehicle_no not between", value1, value2, "vehicleNo");
            return (Criteria) this;
        }

        /**
         * Vehicle type filters, the last column covered; the same fourteen builders apply.
         */
        public Criteria andVehicleTypeIsNull() {
            addCriterion("vehicle_type is null");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeIsNotNull() {
            addCriterion("vehicle_type is not null");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeEqualTo(String value) {
            addCriterion("vehicle_type =", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeNotEqualTo(String value) {
            addCriterion("vehicle_type <>", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeGreaterThan(String value) {
            addCriterion("vehicle_type >", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeGreaterThanOrEqualTo(String value) {
            addCriterion("vehicle_type >=", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeLessThan(String value) {
            addCriterion("vehicle_type <", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeLessThanOrEqualTo(String value) {
            addCriterion("vehicle_type <=", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeLike(String value) {
            addCriterion("vehicle_type like", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeNotLike(String value) {
            addCriterion("vehicle_type not like", value, "vehicleType");
            return (Criteria) this;
        }

        /**
         * A null list throws before anything is added, so a failed call leaves the group as it
         * was.
         */
        public Criteria andVehicleTypeIn(List<String> values) {
            addCriterion("vehicle_type in", values, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeNotIn(List<String> values) {
            addCriterion("vehicle_type not in", values, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeBetween(String value1, String value2) {
            addCriterion("vehicle_type between", value1, value2, "vehicleType");
            return (Criteria) this;
        }

        /**
         * One negated range Criterion; both bounds must be non-null or the call throws and adds
         * nothing.
         */
        public Criteria andVehicleTypeNotBetween(String value1, String value2) {
            addCriterion("vehicle_type not between", value1, value2, "vehicleType");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type handed out by createCriteria and or(); its constructor is protected,
     * so code outside this class's package and subclasses gets groups through the example rather
     * than building them directly.
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition: its text plus up to two values, with exactly one of four flags set by the
     * constructor used (noValue, singleValue, betweenValue or listValue) to tell a reader how many
     * values to bind.
     */
    public static class Criterion {
        private String condition;

        /**
         * Holds the single value, the list for in or not in, or the lower bound of a range; it
         * stays null for no-value conditions.
         */
        private Object value;

        /**
         * Set only by the range constructors; otherwise it stays null.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Every path used by addCriterion leaves this null; only the constructors that take a type
         * handler argument can set it.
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
         * No-value form, for example "vehicle_no is null"; it sets noValue and leaves value and
         * secondValue null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses the flag by the runtime type of value: any List, such as ["A","B"] from an in
         * builder, sets listValue; anything else, including a String, sets singleValue, so a
         * non-List collection would be flagged as a single value.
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
         * Shortcut with no type handler, which is the form the two-value addCriterion uses.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Range form: it sets betweenValue whatever the values are, and keeps value and
         * secondValue in the order given.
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
         * Range form with no type handler, which is the one the range addCriterion calls.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
