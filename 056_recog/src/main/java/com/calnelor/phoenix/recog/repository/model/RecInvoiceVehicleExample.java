/*
 * Builds a filter for querying vehicle rows. An example object holds an optional ORDER BY text, a
 * DISTINCT flag and a list of Criteria groups. Each Criteria collects Criterion entries, and each
 * entry pairs an SQL condition fragment such as "VIN =" with no value, one value, two bounds or a
 * whole list. The and-prefixed methods add entries to one group, and the or methods add groups to
 * oredCriteria. The code that reads getOredCriteria decides how these are combined into SQL.
 * Typical use is createCriteria() followed by chained and-calls, with or() adding further groups.
 */
package com.calnelor.phoenix.recog.repository.model;

import java.util.ArrayList;
import java.util.List;

public class RecInvoiceVehicleExample {
    /**
     * Raw text for an ORDER BY clause, stored without any checking or escaping. It starts as null,
     * and clear() resets it to null.
     */
    protected String orderByClause;

    /**
     * Starts false and is reset to false by clear().
     */
    protected boolean distinct;

    /**
     * Groups of conditions, in the order they were added. In this class only createCriteria, both
     * or overloads and clear change it, and getOredCriteria hands out the live list.
     */
    protected List<Criteria> oredCriteria;

    /**
     * The list is created here so that or and createCriteria never see null. This class never
     * replaces it afterwards; it only clears it.
     */
    public RecInvoiceVehicleExample() {
        oredCriteria = new ArrayList<Criteria>();
    }

    /**
     * The string is kept verbatim, for example "VIN desc". Nothing here validates column names or
     * the sort direction.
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
     * Returns the internal list itself, not a copy, so changes made through the result change this
     * example.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends a caller-built Criteria as a new group without checking for null or duplicates.
     * Adding the same instance twice lists it twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Unlike createCriteria, this always appends the new group. After createCriteria() and two
     * or() calls, the list holds three groups.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new Criteria only when no group exists yet. On a fresh example the result
     * becomes the first group. On a later call the returned Criteria is not stored, so conditions
     * chained onto it stay outside this example unless it is passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * Single point where Criteria objects are made, for both createCriteria and or(). A subclass
     * can override it to supply a different Criteria instance.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Returns the example to its constructed state so one object can be reused for a new query.
     * Groups already handed out keep their own entries but are no longer referenced here.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Holds the condition list for one group and provides, for each column, methods that append a
     * Criterion and return this group so calls can be chained. It is abstract and protected, and
     * is reached through its concrete subclass Criteria.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Entries are kept in insertion order and duplicates are allowed. Calling andVinEqualTo
         * twice with the same value stores two equal entries.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<Criterion>();
        }

        /**
         * A group with no entries reports false, so callers can tell a group that was created but
         * never given a condition.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * getAllCriteria and getCriteria return the same live list.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used for conditions that carry no value, such as "VIN is null". A null condition string
         * throws RuntimeException before anything is added.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Used for single-value and list conditions. Only the value is checked for null. The
         * property name appears only in the error message, for example "Value for vin cannot be
         * null", and is not stored. An empty list is not null and is accepted.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            // The two-argument Criterion constructor leaves typeHandler null and chooses list or
            // single mode from the runtime type of value.
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Used for between and not between. If either bound is null, the method throws and the
         * group is left unchanged. The bounds are stored in the given order without sorting, so
         * (10, 5) stays (10, 5).
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The IsNull and IsNotNull methods add a value-free Criterion whose condition is complete
         * SQL text.
         */
        public Criteria andIdIsNull() {
            addCriterion("ID is null");
            // The cast succeeds because Criteria is the only concrete subclass and
            // createCriteriaInternal creates Criteria instances. The same cast ends every
            // and-method below.
            return (Criteria) this;
        }

        public Criteria andIdIsNotNull() {
            addCriterion("ID is not null");
            return (Criteria) this;
        }

        /**
         * Comparison methods pass a condition ending in the operator, such as "ID =", plus the
         * value. A null value throws RuntimeException rather than producing an IS NULL test, so
         * use andIdIsNull for that case.
         */
        public Criteria andIdEqualTo(Long value) {
            addCriterion("ID =", value, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotEqualTo(Long value) {
            addCriterion("ID <>", value, "id");
            return (Criteria) this;
        }

        /**
         * Ordering operators compare the Long numerically. For example, andIdGreaterThan(100L)
         * matches IDs of 101 and above but not 100.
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
         * The whole List becomes one value, and the Criterion is flagged as a list. A null list
         * throws, while an empty list is stored as is and its elements are not checked for null.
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
         * Both bounds go into one Criterion flagged as between, with value1 as the first bound and
         * value2 as the second.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("ID between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("ID not between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdIsNull() {
            addCriterion("INVOICE_ID is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdIsNotNull() {
            addCriterion("INVOICE_ID is not null");
            return (Criteria) this;
        }

        /**
         * The INVOICE_ID methods follow the same pattern as the ID group with Long values. Their
         * error messages name invoiceId, as in "Value for invoiceId cannot be null".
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

        public Criteria andInvoiceIdIn(List<Long> values) {
            addCriterion("INVOICE_ID in", values, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdNotIn(List<Long> values) {
            addCriterion("INVOICE_ID not in", values, "invoiceId");
            return (Criteria) this;
        }

        /**
         * The bounds are boxed Long values, so a null bound is rejected in addCriterion rather
         * than in this method.
         */
        public Criteria andInvoiceIdBetween(Long value1, Long value2) {
            addCriterion("INVOICE_ID between", value1, value2, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdNotBetween(Long value1, Long value2) {
            addCriterion("INVOICE_ID not between", value1, value2, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeIsNull() {
            addCriterion("VEHICLE_TYPE is null");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeIsNotNull() {
            addCriterion("VEHICLE_TYPE is not null");
            return (Criteria) this;
        }

        /**
         * VEHICLE_TYPE is compared as text. The value is passed unchanged, with none of the
         * trimming that the entity setters apply.
         */
        public Criteria andVehicleTypeEqualTo(String value) {
            addCriterion("VEHICLE_TYPE =", value, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeNotEqualTo(String value) {
            addCriterion("VEHICLE_TYPE <>", value, "vehicleType");
            return (Criteria) this;
        }

        /**
         * Greater-than and less-than on a text column order values as strings in the database, not
         * by any numeric meaning.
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
         * The value is used as the whole LIKE pattern and no wildcards are added.
         * andVehicleTypeLike("car") alone matches only that exact text, so a caller wanting a
         * substring match passes "%car%".
         */
        public Criteria andVehicleTypeLike(String value) {
            addCriterion("VEHICLE_TYPE like", value, "vehicleType");
            return (Criteria) this;
        }

        /**
         * NOT LIKE takes the same caller-built pattern.
         */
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

        /**
         * String between compares lexically. With bounds "A" and "C", the value "B2" falls inside
         * while "C1" does not, because "C1" sorts after "C".
         */
        public Criteria andVehicleTypeBetween(String value1, String value2) {
            addCriterion("VEHICLE_TYPE between", value1, value2, "vehicleType");
            return (Criteria) this;
        }

        public Criteria andVehicleTypeNotBetween(String value1, String value2) {
            addCriterion("VEHICLE_TYPE not between", value1, value2, "vehicleType");
            return (Criteria) this;
        }

        /**
         * The VEHICLE_BRAND methods mirror the VEHICLE_TYPE set, including its text LIKE and
         * between behaviour.
         */
        public Criteria andVehicleBrandIsNull() {
            addCriterion("VEHICLE_BRAND is null");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandIsNotNull() {
            addCriterion("VEHICLE_BRAND is not null");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandEqualTo(String value) {
            addCriterion("VEHICLE_BRAND =", value, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandNotEqualTo(String value) {
            addCriterion("VEHICLE_BRAND <>", value, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandGreaterThan(String value) {
            addCriterion("VEHICLE_BRAND >", value, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandGreaterThanOrEqualTo(String value) {
            addCriterion("VEHICLE_BRAND >=", value, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandLessThan(String value) {
            addCriterion("VEHICLE_BRAND <", value, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandLessThanOrEqualTo(String value) {
            addCriterion("VEHICLE_BRAND <=", value, "vehicleBrand");
            return (Criteria) this;
        }

        /**
         * Brand LIKE takes the caller's full pattern, for example "%abc%" for a substring match.
         */
        public Criteria andVehicleBrandLike(String value) {
            addCriterion("VEHICLE_BRAND like", value, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandNotLike(String value) {
            addCriterion("VEHICLE_BRAND not like", value, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandIn(List<String> values) {
            addCriterion("VEHICLE_BRAND in", values, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandNotIn(List<String> values) {
            addCriterion("VEHICLE_BRAND not in", values, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandBetween(String value1, String value2) {
            addCriterion("VEHICLE_BRAND between", value1, value2, "vehicleBrand");
            return (Criteria) this;
        }

        public Criteria andVehicleBrandNotBetween(String value1, String value2) {
            addCriterion("VEHICLE_BRAND not between", value1, value2, "vehicleBrand");
            return (Criteria) this;
        }

        /**
         * The PRODUCTION_AREA methods repeat the text pattern, and their errors name
         * productionArea.
         */
        public Criteria andProductionAreaIsNull() {
            addCriterion("PRODUCTION_AREA is null");
            return (Criteria) this;
        }

        public Criteria andProductionAreaIsNotNull() {
            addCriterion("PRODUCTION_AREA is not null");
            return (Criteria) this;
        }

        public Criteria andProductionAreaEqualTo(String value) {
            addCriterion("PRODUCTION_AREA =", value, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaNotEqualTo(String value) {
            addCriterion("PRODUCTION_AREA <>", value, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaGreaterThan(String value) {
            addCriterion("PRODUCTION_AREA >", value, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaGreaterThanOrEqualTo(String value) {
            addCriterion("PRODUCTION_AREA >=", value, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaLessThan(String value) {
            addCriterion("PRODUCTION_AREA <", value, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaLessThanOrEqualTo(String value) {
            addCriterion("PRODUCTION_AREA <=", value, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaLike(String value) {
            addCriterion("PRODUCTION_AREA like", value, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaNotLike(String value) {
            addCriterion("PRODUCTION_AREA not like", value, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaIn(List<String> values) {
            addCriterion("PRODUCTION_AREA in", values, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaNotIn(List<String> values) {
            addCriterion("PRODUCTION_AREA not in", values, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaBetween(String value1, String value2) {
            addCriterion("PRODUCTION_AREA between", value1, value2, "productionArea");
            return (Criteria) this;
        }

        public Criteria andProductionAreaNotBetween(String value1, String value2) {
            addCriterion("PRODUCTION_AREA not between", value1, value2, "productionArea");
            return (Criteria) this;
        }

        /**
         * CERTIFICATE_NO holds an identifier as text, so the range methods compare character by
         * character. "100" is less than "99" because '1' sorts before '9'.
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
         * The IMPORT_CERT_NO methods follow the same text pattern, and the property name in their
         * error messages is importCertNo.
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
         * The INSPECTION_NO methods follow the same text pattern.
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

        /**
         * A list such as "A1" and "B2" is stored as one list-flagged Criterion holding both
         * entries, not as two separate conditions.
         */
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

        public Criteria andInspectionNoNotBetween(String value1, String value2) {
            addCriterion("INSPECTION_NO not between", value1, value2, "inspectionNo");
            return (Criteria) this;
        }

        /**
         * The ENGINE_NO methods follow the same text pattern.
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
         * The VIN methods compare the column as text. The value is passed exactly as given, with
         * no trimming or case change.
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

        /**
         * VIN in takes the list as one value and compares each element as given, so trimmed and
         * untrimmed variants are different entries.
         */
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
         * TONNAGE is a text column here, so andTonnageGreaterThan("5") compares strings. "10" is
         * not greater than "5" because '1' sorts before '5'.
         */
        public Criteria andTonnageIsNull() {
            addCriterion("TONNAGE is null");
            return (Criteria) this;
        }

        public Criteria andTonnageIsNotNull() {
            addCriterion("TONNAGE is not null");
            return (Criteria) this;
        }

        public Criteria andTonnageEqualTo(String value) {
            addCriterion("TONNAGE =", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageNotEqualTo(String value) {
            addCriterion("TONNAGE <>", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageGreaterThan(String value) {
            addCriterion("TONNAGE >", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageGreaterThanOrEqualTo(String value) {
            addCriterion("TONNAGE >=", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageLessThan(String value) {
            addCriterion("TONNAGE <", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageLessThanOrEqualTo(String value) {
            addCriterion("TONNAGE <=", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageLike(String value) {
            addCriterion("TONNAGE like", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageNotLike(String value) {
            addCriterion("TONNAGE not like", value, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageIn(List<String> values) {
            addCriterion("TONNAGE in", values, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageNotIn(List<String> values) {
            addCriterion("TONNAGE not in", values, "tonnage");
            return (Criteria) this;
        }

        /**
         * Text between on TONNAGE with bounds "1" and "5" includes "10" and "2.5" but excludes
         * "6", since the comparison goes character by character.
         */
        public Criteria andTonnageBetween(String value1, String value2) {
            addCriterion("TONNAGE between", value1, value2, "tonnage");
            return (Criteria) this;
        }

        public Criteria andTonnageNotBetween(String value1, String value2) {
            addCriterion("TONNAGE not between", value1, value2, "tonnage");
            return (Criteria) this;
        }

        /**
         * MAX_CAPACITY takes Integer values, so comparisons are numeric. Like the ID, INVOICE_ID
         * and STATUS groups, it has no Like or NotLike methods.
         */
        public Criteria andMaxCapacityIsNull() {
            addCriterion("MAX_CAPACITY is null");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityIsNotNull() {
            addCriterion("MAX_CAPACITY is not null");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityEqualTo(Integer value) {
            addCriterion("MAX_CAPACITY =", value, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityNotEqualTo(Integer value) {
            addCriterion("MAX_CAPACITY <>", value, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityGreaterThan(Integer value) {
            addCriterion("MAX_CAPACITY >", value, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityGreaterThanOrEqualTo(Integer value) {
            addCriterion("MAX_CAPACITY >=", value, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityLessThan(Integer value) {
            addCriterion("MAX_CAPACITY <", value, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityLessThanOrEqualTo(Integer value) {
            addCriterion("MAX_CAPACITY <=", value, "maxCapacity");
            return (Criteria) this;
        }

        /**
         * A null list throws. An empty list is accepted and flagged as a list.
         */
        public Criteria andMaxCapacityIn(List<Integer> values) {
            addCriterion("MAX_CAPACITY in", values, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityNotIn(List<Integer> values) {
            addCriterion("MAX_CAPACITY not in", values, "maxCapacity");
            return (Criteria) this;
        }

        /**
         * Integer bounds such as (5, 20) are stored as given, and a reversed pair like (20, 5) is
         * not swapped.
         */
        public Criteria andMaxCapacityBetween(Integer value1, Integer value2) {
            addCriterion("MAX_CAPACITY between", value1, value2, "maxCapacity");
            return (Criteria) this;
        }

        public Criteria andMaxCapacityNotBetween(Integer value1, Integer value2) {
            addCriterion("MAX_CAPACITY not between", value1, value2, "maxCapacity");
            return (Criteria) this;
        }

        /**
         * The TAX_AUTH_NAME methods follow the text pattern, and their errors name taxAuthName.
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
         * The TAX_AUTH_CODE methods follow the text pattern. A code stored as text compares
         * lexically in the range methods.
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
         * The TAX_PAID_PROOF methods follow the text pattern, and their errors name taxPaidProof.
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
         * STATUS takes Integer values. This class defines no named constants for them, so callers
         * pass raw numbers.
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
         * andStatusEqualTo(null) throws "Value for status cannot be null". Filtering on a missing
         * status needs andStatusIsNull instead.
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
         * A list of 1 and 2 is stored as a single list-flagged Criterion. Its elements are not
         * checked, so a null element passes through.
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
         * Not between is the last method of the group set. Its condition text carries the
         * negation, while the Criterion is flagged as between just like the positive form.
         */
        public Criteria andStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("STATUS not between", value1, value2, "status");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type returned to callers; it adds nothing to GeneratedCriteria. Its
     * protected constructor means code outside this package and class hierarchy gets instances
     * through createCriteria or or().
     */
    public static class Criteria extends GeneratedCriteria {

        protected Criteria() {
            super();
        }
    }

    /**
     * One condition of a group. Each constructor sets exactly one of noValue, singleValue,
     * listValue and betweenValue to true, so a reader can branch on these flags to decide how many
     * values to bind.
     */
    public static class Criterion {
        private String condition;

        /**
         * Holds the single value, the whole list for in and not in, or the first bound for
         * between. It is null for value-free conditions.
         */
        private Object value;

        /**
         * Set only by the between constructors.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Null on every path that addCriterion uses. Only a direct call to the three- or
         * four-argument constructor could set it.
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
         * Value-free form: value and secondValue stay null, and only noValue is true.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * The mode comes from the runtime type. Any java.util.List, even an empty one, sets
         * listValue, and anything else, including an array, sets singleValue.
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
         * Delegates with a null typeHandler. addCriterion uses this overload for single and list
         * values.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Between form. Both values are stored without comparison or null checks here, since
         * addCriterion has already rejected null bounds.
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
         * Delegates with a null typeHandler; the between overload of addCriterion uses it.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
