/*
 * Holds the parts of a filtered query over a vehicle record table as plain data: groups of column
 * conditions in oredCriteria, an order-by string, a distinct flag, and optional limit and offset.
 * A caller starts a group with createCriteria or or(), then chains the and... methods; each one
 * appends one Criterion to that group and returns the same group, so calls read left to right. The
 * method names present conditions inside a group as and-ed and the groups as or-ed, but no code
 * here joins them. Each Criterion keeps its operator fragment, its values and one shape flag that
 * a reader of the example can branch on. Nothing here builds SQL text or runs a query; all state
 * is read back through the getters.
 */
package com.calnelor.phoenix.verify.repository.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VryInvoiceVehicleExample {
    /**
     * Stored exactly as given with no checks; null is the initial value and the value after clear,
     * and it means no ordering has been set.
     */
    protected String orderByClause;

    /**
     * Starts false through the Java default and goes back to false in clear.
     */
    protected boolean distinct;

    /**
     * Each element is one group of conditions, kept in the order groups were added. The list
     * object is created once in the constructor and never replaced, so a reference obtained from
     * getOredCriteria stays live across clear.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Integer rather than int so that null can mean unset. No range check is made here, so zero or
     * negative values are stored as given.
     */
    protected Integer limit;

    protected Integer offset;

    /**
     * Only the group list needs creating; the other fields keep their Java defaults (null, false),
     * which is the same state that clear produces.
     */
    public VryInvoiceVehicleExample() {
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
     * Returns the internal list itself, not a copy, so adding or removing groups through it
     * changes this example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group with no checks: a group already in the list is added a second time,
     * and null is appended as an element.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always creates and appends a fresh group, unlike createCriteria. After createCriteria() and
     * then or(), the list holds two groups, and the group returned here is the second.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Adds the new group only when the list is empty. On a fresh example, the first call stores
     * group A (size 1). A second call returns a new group B that is not stored, so conditions
     * added to B have no effect on this example unless B is later passed to or(B).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The one place where both factory methods obtain a new group. Being protected, it can be
     * overridden by a subclass of the example.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * The value is stored as given, including null, which clears a limit set earlier.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return limit;
    }

    /**
     * Like setLimit, with no check that a limit has also been set.
     */
    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Integer getOffset() {
        return offset;
    }

    /**
     * Returns the example to its constructor state so it can be reused for another query. Groups
     * handed out earlier keep their own conditions, but this example no longer refers to them.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
        limit = null;
        offset = null;
    }

    /**
     * Shared base for a condition group. Every and... method adds one Criterion through an
     * addCriterion overload and returns this cast to Criteria. Criteria is the only subclass
     * shown, so the cast succeeds for every group this example creates, and the chain keeps the
     * concrete type.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions in call order. Duplicates are kept, so calling andVinIsNull twice stores two
         * equal entries.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * True once at least one condition has been added. A group from createCriteria with no
         * and... calls reports false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * getAllCriteria and getCriteria both return this same live list, so a change made through
         * either one shows in the other.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * The overload behind every IsNull and IsNotNull method. The condition is a complete
         * fragment with no value. A null condition throws a RuntimeException before anything is
         * added.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * The property argument is used only in the error message; the Criterion is built without
         * a type handler, so its typeHandler stays null. Only null is rejected, so an empty list
         * passes. For example, andVinEqualTo(null) throws "Value for vin cannot be null" and
         * leaves the list unchanged.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be non-null, but their order is not checked: andIdBetween(20L, 10L) is
         * stored as value 20 and secondValue 10. If either bound is null, the message reads, for
         * example, "Between values for id cannot be null".
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The fragment is a fixed literal, so this call and its IsNotNull partner can never fail
         * the null check in addCriterion.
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
         * andIdEqualTo(5L) stores a Criterion with condition "ID =", value 5 and singleValue true.
         * A null value throws before the list changes, so a failed call leaves the group as it
         * was.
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
         * The caller's list is stored by reference as the value, and Criterion sets listValue
         * because it is a List. Changing that list after this call changes what the stored
         * condition holds.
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
         * andIdBetween(10L, 20L) stores condition "ID between" with value 10, secondValue 20 and
         * betweenValue true. The NotBetween variant below differs only in its fragment.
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
         * The VEHICLE_TYPE methods take String values. Unlike the Long and Date columns in this
         * class, the String columns also have Like and NotLike variants.
         */
        public Criteria andVehicleTypeIsNull() {
            addCriterion("VEHICLE_TYPE is null");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeIsNotNull() {
            addCriterion("VEHICLE_TYPE is not null");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeEqualTo(String value) {
            addCriterion("VEHICLE_TYPE =", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeNotEqualTo(String value) {
            addCriterion("VEHICLE_TYPE <>", value, "vehicleType");
            return (Criteria) this;
        }

        /**
         * For String columns, the greater and less operators pass the String unchanged. Any
         * ordering is decided wherever the condition is finally evaluated, not here.
         */
        public Criteria andVehicleTypeGreaterThan(String value) {
            addCriterion("VEHICLE_TYPE >", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeGreaterThanOrEqualTo(String value) {
            addCriterion("VEHICLE_TYPE >=", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeLessThan(String value) {
            addCriterion("VEHICLE_TYPE <", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeLessThanOrEqualTo(String value) {
            addCriterion("VEHICLE_TYPE <=", value, "vehicleType");
            return (Criteria) this;
        }

        /**
         * The value is passed as is, with no wildcards added, so a partial match must carry them
         * itself, as in andVehicleTypeLike("%truck%").
         */
        public Criteria andVehicleTypeLike(String value) {
            addCriterion("VEHICLE_TYPE like", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeNotLike(String value) {
            addCriterion("VEHICLE_TYPE not like", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeIn(List<String> values) {
            addCriterion("VEHICLE_TYPE in", values, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeNotIn(List<String> values) {
            addCriterion("VEHICLE_TYPE not in", values, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeBetween(String value1, String value2) {
            addCriterion("VEHICLE_TYPE between", value1, value2, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeNotBetween(String value1, String value2) {
            addCriterion("VEHICLE_TYPE not between", value1, value2, "vehicleType");
            return (Criteria) this;
        }

        /**
         * Each fragment ends with its operator, and the value is kept separately in the Criterion.
         * The condition string therefore never contains caller data, for any column.
         */
        public Criteria andBrandModelIsNull() {
            addCriterion("BRAND_MODEL is null");
            return (Criteria) this;
        }

        public Criteria andBrandModelIsNotNull() {
            addCriterion("BRAND_MODEL is not null");
            return (Criteria) this;
        }

        public Criteria andBrandModelEqualTo(String value) {
            addCriterion("BRAND_MODEL =", value, "brandModel");
            return (Criteria) this;
        }

        public Criteria andBrandModelNotEqualTo(String value) {
            addCriterion("BRAND_MODEL <>", value, "brandModel");
            return (Criteria) this;
        }

        public Criteria andBrandModelGreaterThan(String value) {
            addCriterion("BRAND_MODEL >", value, "brandModel");
            return (Criteria) this;
        }

        public Criteria andBrandModelGreaterThanOrEqualTo(String value) {
            addCriterion("BRAND_MODEL >=", value, "brandModel");
            return (Criteria) this;
        }

        public Criteria andBrandModelLessThan(String value) {
            addCriterion("BRAND_MODEL <", value, "brandModel");
            return (Criteria) this;
        }

        public Criteria andBrandModelLessThanOrEqualTo(String value) {
            addCriterion("BRAND_MODEL <=", value, "brandModel");
            return (Criteria) this;
        }

        /**
         * The same Like rule applies: andBrandModelLike("") is accepted, because only null is
         * rejected.
         */
        public Criteria andBrandModelLike(String value) {
            addCriterion("BRAND_MODEL like", value, "brandModel");
            return (Criteria) this;
        }

        public Criteria andBrandModelNotLike(String value) {
            addCriterion("BRAND_MODEL not like", value, "brandModel");
            return (Criteria) this;
        }

        public Criteria andBrandModelIn(List<String> values) {
            addCriterion("BRAND_MODEL in", values, "brandModel");
            return (Criteria) this;
        }

        public Criteria andBrandModelNotIn(List<String> values) {
            addCriterion("BRAND_MODEL not in", values, "brandModel");
            return (Criteria) this;
        }

        public Criteria andBrandModelBetween(String value1, String value2) {
            addCriterion("BRAND_MODEL between", value1, value2, "brandModel");
            return (Criteria) this;
        }

        public Criteria andBrandModelNotBetween(String value1, String value2) {
            addCriterion("BRAND_MODEL not between", value1, value2, "brandModel");
            return (Criteria) this;
        }

        /**
         * andOriginIn(Collections.emptyList()) passes the null check, and the Criterion sees a
         * List, so it holds listValue true with zero elements.
         */
        public Criteria andOriginIsNull() {
            addCriterion("ORIGIN is null");
            return (Criteria) this;
        }

        public Criteria andOriginIsNotNull() {
            addCriterion("ORIGIN is not null");
            return (Criteria) this;
        }

        public Criteria andOriginEqualTo(String value) {
            addCriterion("ORIGIN =", value, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginNotEqualTo(String value) {
            addCriterion("ORIGIN <>", value, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginGreaterThan(String value) {
            addCriterion("ORIGIN >", value, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginGreaterThanOrEqualTo(String value) {
            addCriterion("ORIGIN >=", value, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginLessThan(String value) {
            addCriterion("ORIGIN <", value, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginLessThanOrEqualTo(String value) {
            addCriterion("ORIGIN <=", value, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginLike(String value) {
            addCriterion("ORIGIN like", value, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginNotLike(String value) {
            addCriterion("ORIGIN not like", value, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginIn(List<String> values) {
            addCriterion("ORIGIN in", values, "origin");
            return (Criteria) this;
        }

        /**
         * The NotIn variant takes the same path as In, with only the fragment changed to "ORIGIN
         * not in".
         */
        public Criteria andOriginNotIn(List<String> values) {
            addCriterion("ORIGIN not in", values, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginBetween(String value1, String value2) {
            addCriterion("ORIGIN between", value1, value2, "origin");
            return (Criteria) this;
        }

        public Criteria andOriginNotBetween(String value1, String value2) {
            addCriterion("ORIGIN not between", value1, value2, "origin");
            return (Criteria) this;
        }

        /**
         * ENGINE_NO follows the same twelve-method pattern as the other String columns. The
         * property name "engineNo" appears only in error messages.
         */
        public Criteria andEngineNoIsNull() {
            addCriterion("ENGINE_NO is null");
            return (Criteria) this;
        }

        public Criteria andEngineNoIsNotNull() {
            addCriterion("ENGINE_NO is not null");
            return (Criteria) this;
        }

        public Criteria andEngineNoEqualTo(String value) {
            addCriterion("ENGINE_NO =", value, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoNotEqualTo(String value) {
            addCriterion("ENGINE_NO <>", value, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoGreaterThan(String value) {
            addCriterion("ENGINE_NO >", value, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoGreaterThanOrEqualTo(String value) {
            addCriterion("ENGINE_NO >=", value, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoLessThan(String value) {
            addCriterion("ENGINE_NO <", value, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoLessThanOrEqualTo(String value) {
            addCriterion("ENGINE_NO <=", value, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoLike(String value) {
            addCriterion("ENGINE_NO like", value, "engineNo");
            return (Criteria) this;
        }

        /**
         * andEngineNoNotLike(null) throws "Value for engineNo cannot be null", the same as every
         * single-value method.
         */
        public Criteria andEngineNoNotLike(String value) {
            addCriterion("ENGINE_NO not like", value, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoIn(List<String> values) {
            addCriterion("ENGINE_NO in", values, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoNotIn(List<String> values) {
            addCriterion("ENGINE_NO not in", values, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoBetween(String value1, String value2) {
            addCriterion("ENGINE_NO between", value1, value2, "engineNo");
            return (Criteria) this;
        }

        public Criteria andEngineNoNotBetween(String value1, String value2) {
            addCriterion("ENGINE_NO not between", value1, value2, "engineNo");
            return (Criteria) this;
        }

        /**
         * Chaining appends in call order: createCriteria().andCertNoEqualTo("A").andVinIsNotNull()
         * leaves two entries, "CERT_NO =" with value "A" and then "VIN is not null" with no value.
         */
        public Criteria andCertNoIsNull() {
            addCriterion("CERT_NO is null");
            return (Criteria) this;
        }

        public Criteria andCertNoIsNotNull() {
            addCriterion("CERT_NO is not null");
            return (Criteria) this;
        }

        public Criteria andCertNoEqualTo(String value) {
            addCriterion("CERT_NO =", value, "certNo");
            return (Criteria) this;
        }

        public Criteria andCertNoNotEqualTo(String value) {
            addCriterion("CERT_NO <>", value, "certNo");
            return (Criteria) this;
        }

        public Criteria andCertNoGreaterThan(String value) {
            addCriterion("CERT_NO >", value, "certNo");
            return (Criteria) this;
        }

        public Criteria andCertNoGreaterThanOrEqualTo(String value) {
            addCriterion("CERT_NO >=", value, "certNo");
            return (Criteria) this;
        }

        public Criteria andCertNoLessThan(String value) {
            addCriterion("CERT_NO <", value, "certNo");
            return (Criteria) this;
        }

        public Criteria andCertNoLessThanOrEqualTo(String value) {
            addCriterion("CERT_NO <=", value, "certNo");
            return (Criteria) this;
        }

        public Criteria andCertNoLike(String value) {
            addCriterion("CERT_NO like", value, "certNo");
            return (Criteria) this;
        }

        public Criteria andCertNoNotLike(String value) {
            addCriterion("CERT_NO not like", value, "certNo");
            return (Criteria) this;
        }

        public Criteria andCertNoIn(List<String> values) {
            addCriterion("CERT_NO in", values, "certNo");
            return (Criteria) this;
        }

        public Criteria andCertNoNotIn(List<String> values) {
            addCriterion("CERT_NO not in", values, "certNo");
            return (Criteria) this;
        }

        public Criteria andCertNoBetween(String value1, String value2) {
            addCriterion("CERT_NO between", value1, value2, "certNo");
            return (Criteria) this;
        }

        public Criteria andCertNoNotBetween(String value1, String value2) {
            addCriterion("CERT_NO not between", value1, value2, "certNo");
            return (Criteria) this;
        }

        /**
         * INSPECTION_NO conditions are built the same way as the other String columns; only the
         * fragment and the property name differ.
         */
        public Criteria andInspectionNoIsNull() {
            addCriterion("INSPECTION_NO is null");
            return (Criteria) this;
        }

        public Criteria andInspectionNoIsNotNull() {
            addCriterion("INSPECTION_NO is not null");
            return (Criteria) this;
        }

        public Criteria andInspectionNoEqualTo(String value) {
            addCriterion("INSPECTION_NO =", value, "inspectionNo");
            return (Criteria) this;
        }

        public Criteria andInspectionNoNotEqualTo(String value) {
            addCriterion("INSPECTION_NO <>", value, "inspectionNo");
            return (Criteria) this;
        }

        public Criteria andInspectionNoGreaterThan(String value) {
            addCriterion("INSPECTION_NO >", value, "inspectionNo");
            return (Criteria) this;
        }

        public Criteria andInspectionNoGreaterThanOrEqualTo(String value) {
            addCriterion("INSPECTION_NO >=", value, "inspectionNo");
            return (Criteria) this;
        }

        public Criteria andInspectionNoLessThan(String value) {
            addCriterion("INSPECTION_NO <", value, "inspectionNo");
            return (Criteria) this;
        }

        public Criteria andInspectionNoLessThanOrEqualTo(String value) {
            addCriterion("INSPECTION_NO <=", value, "inspectionNo");
            return (Criteria) this;
        }

        public Criteria andInspectionNoLike(String value) {
            addCriterion("INSPECTION_NO like", value, "inspectionNo");
            return (Criteria) this;
        }

        public Criteria andInspectionNoNotLike(String value) {
            addCriterion("INSPECTION_NO not like", value, "inspectionNo");
            return (Criteria) this;
        }

        public Criteria andInspectionNoIn(List<String> values) {
            addCriterion("INSPECTION_NO in", values, "inspectionNo");
            return (Criteria) this;
        }

        public Criteria andInspectionNoNotIn(List<String> values) {
            addCriterion("INSPECTION_NO not in", values, "inspectionNo");
            return (Criteria) this;
        }

        public Criteria andInspectionNoBetween(String value1, String value2) {
            addCriterion("INSPECTION_NO between", value1, value2, "inspectionNo");
            return (Criteria) this;
        }

        /**
         * NotBetween uses the same two-value check as Between, so a null bound throws with
         * "inspectionNo" named in the message.
         */
        public Criteria andInspectionNoNotBetween(String value1, String value2) {
            addCriterion("INSPECTION_NO not between", value1, value2, "inspectionNo");
            return (Criteria) this;
        }

        /**
         * The VIN methods take Strings. andVinIn(Arrays.asList("A", "B")) stores the two-element
         * list as the value, with listValue set.
         */
        public Criteria andVinIsNull() {
            addCriterion("VIN is null");
            return (Criteria) this;
        }

        public Criteria andVinIsNotNull() {
            addCriterion("VIN is not null");
            return (Criteria) this;
        }

        public Criteria andVinEqualTo(String value) {
            addCriterion("VIN =", value, "vin");
            return (Criteria) this;
        }

        public Criteria andVinNotEqualTo(String value) {
            addCriterion("VIN <>", value, "vin");
            return (Criteria) this;
        }

        public Criteria andVinGreaterThan(String value) {
            addCriterion("VIN >", value, "vin");
            return (Criteria) this;
        }

        public Criteria andVinGreaterThanOrEqualTo(String value) {
            addCriterion("VIN >=", value, "vin");
            return (Criteria) this;
        }

        public Criteria andVinLessThan(String value) {
            addCriterion("VIN <", value, "vin");
            return (Criteria) this;
        }

        public Criteria andVinLessThanOrEqualTo(String value) {
            addCriterion("VIN <=", value, "vin");
            return (Criteria) this;
        }

        public Criteria andVinLike(String value) {
            addCriterion("VIN like", value, "vin");
            return (Criteria) this;
        }

        public Criteria andVinNotLike(String value) {
            addCriterion("VIN not like", value, "vin");
            return (Criteria) this;
        }

        public Criteria andVinIn(List<String> values) {
            addCriterion("VIN in", values, "vin");
            return (Criteria) this;
        }

        public Criteria andVinNotIn(List<String> values) {
            addCriterion("VIN not in", values, "vin");
            return (Criteria) this;
        }

        public Criteria andVinBetween(String value1, String value2) {
            addCriterion("VIN between", value1, value2, "vin");
            return (Criteria) this;
        }

        public Criteria andVinNotBetween(String value1, String value2) {
            addCriterion("VIN not between", value1, value2, "vin");
            return (Criteria) this;
        }

        /**
         * IMPORT_CERT_NO conditions use the property name "importCertNo" in error messages and
         * otherwise match the other String columns.
         */
        public Criteria andImportCertNoIsNull() {
            addCriterion("IMPORT_CERT_NO is null");
            return (Criteria) this;
        }

        public Criteria andImportCertNoIsNotNull() {
            addCriterion("IMPORT_CERT_NO is not null");
            return (Criteria) this;
        }

        public Criteria andImportCertNoEqualTo(String value) {
            addCriterion("IMPORT_CERT_NO =", value, "importCertNo");
            return (Criteria) this;
        }

        public Criteria andImportCertNoNotEqualTo(String value) {
            addCriterion("IMPORT_CERT_NO <>", value, "importCertNo");
            return (Criteria) this;
        }

        public Criteria andImportCertNoGreaterThan(String value) {
            addCriterion("IMPORT_CERT_NO >", value, "importCertNo");
            return (Criteria) this;
        }

        public Criteria andImportCertNoGreaterThanOrEqualTo(String value) {
            addCriterion("IMPORT_CERT_NO >=", value, "importCertNo");
            return (Criteria) this;
        }

        public Criteria andImportCertNoLessThan(String value) {
            addCriterion("IMPORT_CERT_NO <", value, "importCertNo");
            return (Criteria) this;
        }

        public Criteria andImportCertNoLessThanOrEqualTo(String value) {
            addCriterion("IMPORT_CERT_NO <=", value, "importCertNo");
            return (Criteria) this;
        }

        public Criteria andImportCertNoLike(String value) {
            addCriterion("IMPORT_CERT_NO like", value, "importCertNo");
            return (Criteria) this;
        }

        public Criteria andImportCertNoNotLike(String value) {
            addCriterion("IMPORT_CERT_NO not like", value, "importCertNo");
            return (Criteria) this;
        }

        public Criteria andImportCertNoIn(List<String> values) {
            addCriterion("IMPORT_CERT_NO in", values, "importCertNo");
            return (Criteria) this;
        }

        public Criteria andImportCertNoNotIn(List<String> values) {
            addCriterion("IMPORT_CERT_NO not in", values, "importCertNo");
            return (Criteria) this;
        }

        public Criteria andImportCertNoBetween(String value1, String value2) {
            addCriterion("IMPORT_CERT_NO between", value1, value2, "importCertNo");
            return (Criteria) this;
        }

        public Criteria andImportCertNoNotBetween(String value1, String value2) {
            addCriterion("IMPORT_CERT_NO not between", value1, value2, "importCertNo");
            return (Criteria) this;
        }

        /**
         * TAX_AUTH_CODE follows the common String pattern. Repeated equal conditions are stored as
         * separate entries, not merged.
         */
        public Criteria andTaxAuthCodeIsNull() {
            addCriterion("TAX_AUTH_CODE is null");
            return (Criteria) this;
        }

        public Criteria andTaxAuthCodeIsNotNull() {
            addCriterion("TAX_AUTH_CODE is not null");
            return (Criteria) this;
        }

        public Criteria andTaxAuthCodeEqualTo(String value) {
            addCriterion("TAX_AUTH_CODE =", value, "taxAuthCode");
            return (Criteria) this;
        }

        public Criteria andTaxAuthCodeNotEqualTo(String value) {
            addCriterion("TAX_AUTH_CODE <>", value, "taxAuthCode");
            return (Criteria) this;
        }

        public Criteria andTaxAuthCodeGreaterThan(String value) {
            addCriterion("TAX_AUTH_CODE >", value, "taxAuthCode");
            return (Criteria) this;
        }

        public Criteria andTaxAuthCodeGreaterThanOrEqualTo(String value) {
            addCriterion("TAX_AUTH_CODE >=", value, "taxAuthCode");
            return (Criteria) this;
        }

        public Criteria andTaxAuthCodeLessThan(String value) {
            addCriterion("TAX_AUTH_CODE <", value, "taxAuthCode");
            return (Criteria) this;
        }

        public Criteria andTaxAuthCodeLessThanOrEqualTo(String value) {
            addCriterion("TAX_AUTH_CODE <=", value, "taxAuthCode");
            return (Criteria) this;
        }

        public Criteria andTaxAuthCodeLike(String value) {
            addCriterion("TAX_AUTH_CODE like", value, "taxAuthCode");
            return (Criteria) this;
        }

        public Criteria andTaxAuthCodeNotLike(String value) {
            addCriterion("TAX_AUTH_CODE not like", value, "taxAuthCode");
            return (Criteria) this;
        }

        public Criteria andTaxAuthCodeIn(List<String> values) {
            addCriterion("TAX_AUTH_CODE in", values, "taxAuthCode");
            return (Criteria) this;
        }

        public Criteria andTaxAuthCodeNotIn(List<String> values) {
            addCriterion("TAX_AUTH_CODE not in", values, "taxAuthCode");
            return (Criteria) this;
        }

        public Criteria andTaxAuthCodeBetween(String value1, String value2) {
            addCriterion("TAX_AUTH_CODE between", value1, value2, "taxAuthCode");
            return (Criteria) this;
        }

        public Criteria andTaxAuthCodeNotBetween(String value1, String value2) {
            addCriterion("TAX_AUTH_CODE not between", value1, value2, "taxAuthCode");
            return (Criteria) this;
        }

        /**
         * TAX_AUTH_NAME follows the same pattern, including Like variants that add no wildcards.
         */
        public Criteria andTaxAuthNameIsNull() {
            addCriterion("TAX_AUTH_NAME is null");
            return (Criteria) this;
        }

        public Criteria andTaxAuthNameIsNotNull() {
            addCriterion("TAX_AUTH_NAME is not null");
            return (Criteria) this;
        }

        public Criteria andTaxAuthNameEqualTo(String value) {
            addCriterion("TAX_AUTH_NAME =", value, "taxAuthName");
            return (Criteria) this;
        }

        public Criteria andTaxAuthNameNotEqualTo(String value) {
            addCriterion("TAX_AUTH_NAME <>", value, "taxAuthName");
            return (Criteria) this;
        }

        public Criteria andTaxAuthNameGreaterThan(String value) {
            addCriterion("TAX_AUTH_NAME >", value, "taxAuthName");
            return (Criteria) this;
        }

        public Criteria andTaxAuthNameGreaterThanOrEqualTo(String value) {
            addCriterion("TAX_AUTH_NAME >=", value, "taxAuthName");
            return (Criteria) this;
        }

        public Criteria andTaxAuthNameLessThan(String value) {
            addCriterion("TAX_AUTH_NAME <", value, "taxAuthName");
            return (Criteria) this;
        }

        public Criteria andTaxAuthNameLessThanOrEqualTo(String value) {
            addCriterion("TAX_AUTH_NAME <=", value, "taxAuthName");
            return (Criteria) this;
        }

        public Criteria andTaxAuthNameLike(String value) {
            addCriterion("TAX_AUTH_NAME like", value, "taxAuthName");
            return (Criteria) this;
        }

        public Criteria andTaxAuthNameNotLike(String value) {
            addCriterion("TAX_AUTH_NAME not like", value, "taxAuthName");
            return (Criteria) this;
        }

        public Criteria andTaxAuthNameIn(List<String> values) {
            addCriterion("TAX_AUTH_NAME in", values, "taxAuthName");
            return (Criteria) this;
        }

        public Criteria andTaxAuthNameNotIn(List<String> values) {
            addCriterion("TAX_AUTH_NAME not in", values, "taxAuthName");
            return (Criteria) this;
        }

        public Criteria andTaxAuthNameBetween(String value1, String value2) {
            addCriterion("TAX_AUTH_NAME between", value1, value2, "taxAuthName");
            return (Criteria) this;
        }

        public Criteria andTaxAuthNameNotBetween(String value1, String value2) {
            addCriterion("TAX_AUTH_NAME not between", value1, value2, "taxAuthName");
            return (Criteria) this;
        }

        /**
         * TAX_PAID_PROOF follows the common String pattern. The property name "taxPaidProof"
         * appears only in error messages.
         */
        public Criteria andTaxPaidProofIsNull() {
            addCriterion("TAX_PAID_PROOF is null");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofIsNotNull() {
            addCriterion("TAX_PAID_PROOF is not null");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofEqualTo(String value) {
            addCriterion("TAX_PAID_PROOF =", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofNotEqualTo(String value) {
            addCriterion("TAX_PAID_PROOF <>", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofGreaterThan(String value) {
            addCriterion("TAX_PAID_PROOF >", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofGreaterThanOrEqualTo(String value) {
            addCriterion("TAX_PAID_PROOF >=", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofLessThan(String value) {
            addCriterion("TAX_PAID_PROOF <", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofLessThanOrEqualTo(String value) {
            addCriterion("TAX_PAID_PROOF <=", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofLike(String value) {
            addCriterion("TAX_PAID_PROOF like", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofNotLike(String value) {
            addCriterion("TAX_PAID_PROOF not like", value, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofIn(List<String> values) {
            addCriterion("TAX_PAID_PROOF in", values, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofNotIn(List<String> values) {
            addCriterion("TAX_PAID_PROOF not in", values, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofBetween(String value1, String value2) {
            addCriterion("TAX_PAID_PROOF between", value1, value2, "taxPaidProof");
            return (Criteria) this;
        }

        public Criteria andTaxPaidProofNotBetween(String value1, String value2) {
            addCriterion("TAX_PAID_PROOF not between", value1, value2, "taxPaidProof");
            return (Criteria) this;
        }

        /**
         * ORGANIZATION_CODE follows the same pattern. Calling both EqualTo and NotEqualTo on one
         * group stores both conditions, with no conflict check.
         */
        public Criteria andOrganizationCodeIsNull() {
            addCriterion("ORGANIZATION_CODE is null");
            return (Criteria) this;
        }

        public Criteria andOrganizationCodeIsNotNull() {
            addCriterion("ORGANIZATION_CODE is not null");
            return (Criteria) this;
        }

        public Criteria andOrganizationCodeEqualTo(String value) {
            addCriterion("ORGANIZATION_CODE =", value, "organizationCode");
            return (Criteria) this;
        }

        public Criteria andOrganizationCodeNotEqualTo(String value) {
            addCriterion("ORGANIZATION_CODE <>", value, "organizationCode");
            return (Criteria) this;
        }

        public Criteria andOrganizationCodeGreaterThan(String value) {
            addCriterion("ORGANIZATION_CODE >", value, "organizationCode");
            return (Criteria) this;
        }

        public Criteria andOrganizationCodeGreaterThanOrEqualTo(String value) {
            addCriterion("ORGANIZATION_CODE >=", value, "organizationCode");
            return (Criteria) this;
        }

        public Criteria andOrganizationCodeLessThan(String value) {
            addCriterion("ORGANIZATION_CODE <", value, "organizationCode");
            return (Criteria) this;
        }

        public Criteria andOrganizationCodeLessThanOrEqualTo(String value) {
            addCriterion("ORGANIZATION_CODE <=", value, "organizationCode");
            return (Criteria) this;
        }

        public Criteria andOrganizationCodeLike(String value) {
            addCriterion("ORGANIZATION_CODE like", value, "organizationCode");
            return (Criteria) this;
        }

        public Criteria andOrganizationCodeNotLike(String value) {
            addCriterion("ORGANIZATION_CODE not like", value, "organizationCode");
            return (Criteria) this;
        }

        public Criteria andOrganizationCodeIn(List<String> values) {
            addCriterion("ORGANIZATION_CODE in", values, "organizationCode");
            return (Criteria) this;
        }

        public Criteria andOrganizationCodeNotIn(List<String> values) {
            addCriterion("ORGANIZATION_CODE not in", values, "organizationCode");
            return (Criteria) this;
        }

        public Criteria andOrganizationCodeBetween(String value1, String value2) {
            addCriterion("ORGANIZATION_CODE between", value1, value2, "organizationCode");
            return (Criteria) this;
        }

        public Criteria andOrganizationCodeNotBetween(String value1, String value2) {
            addCriterion("ORGANIZATION_CODE not between", value1, value2, "organizationCode");
            return (Criteria) this;
        }

        /**
         * CREATE_USER_ID takes Long values, so, like ID, it has no Like variants. Boxed Long
         * arguments let null reach the null check, which throws rather than storing it.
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
         * The list is stored by reference. andCreateUserIdIn(List.of(1L, 2L)) gives a Criterion
         * whose value is that list and whose listValue is true.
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
         * CREATE_TIME takes java.util.Date values and has no Like variants. IsNull and IsNotNull
         * add fixed fragments that carry no value.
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

        public Criteria andCreateTimeNotIn(List<Date> values) {
            addCriterion("CREATE_TIME not in", values, "createTime");
            return (Criteria) this;
        }

        /**
         * Both Date bounds are stored by reference, so mutating either Date after the call changes
         * the stored condition. The bounds are not compared, so a later start than end is kept as
         * given.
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
         * UPDATE_USER_ID mirrors CREATE_USER_ID: it takes Long values and uses "updateUserId" in
         * its error messages.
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
         * UPDATE_TIME mirrors CREATE_TIME: it takes Date values, has no Like variants, and uses
         * the same three addCriterion overloads.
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
         * Like every Between method, this one needs two non-null Dates. The pair is kept in
         * argument order as value and secondValue.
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
     * The concrete group type that every and... method returns. Its constructor is protected, so
     * code outside this package, other than subclasses, obtains groups through createCriteria or
     * or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition. Each constructor sets exactly one of noValue, singleValue, listValue
     * or betweenValue, so a reader can choose how to use value and secondValue by checking the
     * flags.
     */
    public static class Criterion {
        /**
         * An operator fragment such as "VIN like" or "ID is null", with no values inside it.
         */
        private String condition;

        /**
         * Null for no-value conditions; otherwise the single value, the list, or the lower bound
         * of a between condition.
         */
        private Object value;

        /**
         * Set only by the between constructors and left null for every other shape.
         */
        private Object secondValue;

        /**
         * The four shape flags default to false. The constructor used decides which single flag
         * becomes true.
         */
        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * The GeneratedCriteria methods use constructors that pass null here, so every Criterion
         * they build has a null typeHandler.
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
         * Only the no-value shape is set; value and secondValue stay null.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * The shape depends only on the runtime type of the value. A List gives listValue, and
         * anything else, including a Set or an array, gives singleValue.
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
         * Delegates with a null typeHandler, which is the path every single-value and list
         * condition in this class takes.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * No List check is made here: betweenValue is set even if either bound happens to be a
         * List.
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
         * Delegates with a null typeHandler. This is the constructor the two-value addCriterion
         * overload uses for every Between and NotBetween method.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
