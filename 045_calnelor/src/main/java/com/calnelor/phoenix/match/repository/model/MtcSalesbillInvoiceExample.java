/*
 * Builds a query description for the sales-bill invoice record without producing any SQL itself:
 * an outer list of Criteria groups, each holding ordered Criterion entries, plus order-by text, a
 * distinct flag, and an optional limit and offset. A caller starts a group with createCriteria or
 * or() and chains and* methods. Each of those appends a Criterion that holds a column-and-operator
 * string such as "seller_id =" together with its value, list, or pair of bounds. The names or and
 * and* describe the grouping: alternatives across groups, conjunction inside one. Null arguments
 * fail at once with RuntimeException.
 */
package com.calnelor.phoenix.match.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The class is mutable and has no synchronization. The lists it hands out are the live internal
 * ArrayLists, so changes made through them change this example, and an instance shared between
 * threads needs outside coordination.
 */
public class MtcSalesbillInvoiceExample {
    /**
     * Kept exactly as set and never parsed or validated here. Null is the initial value and the
     * value clear() restores, and it means no ordering was requested.
     */
    protected String orderByClause;

    /**
     * A primitive boolean, so it cannot be unset: it is false at construction and again after
     * clear().
     */
    protected boolean distinct;

    /**
     * Each element is one group of conditions. Insertion order is kept and duplicates are allowed,
     * because or(Criteria) appends without checking.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Only the list needs explicit creation. The other fields rely on Java defaults: null for the
     * Integer and String fields and false for distinct.
     */
    public MtcSalesbillInvoiceExample() {
        oredCriteria = new ArrayList<>();
    }

    /**
     * Boxed so that null can mean no limit. The setter does no checks, so zero or negative values
     * are stored as given.
     */
    protected Integer limit;

    /**
     * Null means no offset. For example, setLimit(20) and setOffset(40) store 20 and 40; turning
     * them into a page of rows is left to the code that reads the getters.
     */
    protected Integer offset;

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
     * Stored as raw text. The conditions in this class name columns in forms such as create_time,
     * while the Java properties are named createTime; text given here is not translated between
     * the two.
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
     * Returns the internal list itself, not a copy, so adding or removing groups through it alters
     * this example directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the given group unchanged: null is not rejected, and passing the same Criteria twice
     * puts it in the list twice. This is the way to register a group obtained from a second
     * createCriteria call.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always appends a fresh group, unlike createCriteria. For example,
     * createCriteria().andStatusEqualTo(1) followed by or().andStatusEqualTo(2) leaves two groups
     * with one Criterion each.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Returns a new group but registers it only when no group exists yet. On a non-empty example a
     * second call returns a detached Criteria: conditions added to it are not in oredCriteria
     * unless it is passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        // This size check is what makes only the first call register its group; without it, every
        // call would add another alternative group.
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The only place in this class that creates groups. The (Criteria) casts in the and* methods
     * depend on every group being created as a Criteria.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Restores all five settings to their constructor state but keeps the same list object, so a
     * list reference obtained earlier from getOredCriteria is emptied too.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
        limit = null;
        offset = null;
    }

    /**
     * Holds the conditions of one group. Each and* method appends one Criterion and returns this
     * cast to Criteria for chaining. The cast works because groups are created as Criteria, and it
     * would throw ClassCastException for any other subclass. Every column gets the same family of
     * methods: IsNull and IsNotNull take no value, comparisons take one value, In and NotIn take a
     * list, and Between and NotBetween take two values; only String columns also get Like and
     * NotLike.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Entries are kept in call order; the same condition added twice is kept twice.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * Returns false for a group with no conditions, such as one returned by createCriteria
         * before any and* call.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same list as getCriteria; both return the live list, not a copy.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used by the IsNull and IsNotNull methods, whose conditions need no value; it builds a
         * Criterion flagged noValue.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Rejects a null value and names the Java property in the message:
         * andSellerIdEqualTo(null) throws "Value for sellerId cannot be null". The property is
         * used only for that message and is not stored. A List value, as passed by the In methods,
         * becomes a list criterion; anything else becomes a single-value one.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            // The two-argument Criterion constructor passes null as the type handler, so no
            // criterion made here carries one.
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both bounds must be present: andIdBetween(5L, null) throws "Between values for id cannot
         * be null". The order of the bounds is not checked, so a value1 larger than value2 is
         * stored as given.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            // The bounds are statically typed Object here, so overload resolution picks the
            // two-value constructor. It does not pick the one whose third parameter is a String
            // type handler.
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * A value-less condition: the whole test is the condition text. Every valued method
         * instead keeps its value separate from the text.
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
         * For example, andIdEqualTo(42L) appends a Criterion with condition "id =", value 42 and
         * singleValue true. The operator ends the text and the value travels beside it.
         */
        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return (Criteria) this;
        }

        /**
         * If the conditions are rendered as SQL, "<>" does not match rows whose column is NULL.
         * Rows with a null id would need an IsNull condition in a separate or() group.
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
         * Only a null list is rejected. An empty list, or one that contains null elements, is
         * stored as it is and flagged listValue.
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
         * For example, andIdBetween(10L, 20L) stores value 10 and secondValue 20 in one Criterion
         * with betweenValue set.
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
         * salesbill_id follows the same pattern. The condition text uses the column name
         * salesbill_id, while error messages use the property name salesbillId.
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
         * Takes a Long, so an int literal must be written as a long, for example 7L; a bare 7
         * boxes to Integer and does not compile here.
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
         * The parameter is List<Long>, so a List<Integer> of ids is rejected at compile time and
         * must be converted first.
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
         * A String column: besides the shared methods it gets Like and NotLike.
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

        /**
         * On a String column the ordering comparisons compare text, not numbers. Character by
         * character, "10" comes before "9", so ranges over numeric-looking strings do not follow
         * numeric order.
         */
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
         * The value is stored unchanged and no wildcard is added, so a prefix search must pass the
         * pattern itself, for example "SB%" rather than "SB".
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
         * seller_tax_no is typed String, so tax numbers are compared as written text, including
         * any leading zeros or letters.
         */
        public Criteria andSellerTaxNoIsNull() {
            addCriterion("seller_tax_no is null");
            return (Criteria) this;
        }

        public Criteria andSellerTaxNoIsNotNull() {
            addCriterion("seller_tax_no is not null");
            return (Criteria) this;
        }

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

        public Criteria andSellerTaxNoLike(String value) {
            addCriterion("seller_tax_no like", value, "sellerTaxNo");
            return (Criteria) this;
        }

        /**
         * NotLike keeps the pattern exactly as passed. If rendered as SQL, rows where
         * seller_tax_no is NULL match neither Like nor NotLike, because a comparison with NULL is
         * unknown.
         */
        public Criteria andSellerTaxNoNotLike(String value) {
            addCriterion("seller_tax_no not like", value, "sellerTaxNo");
            return (Criteria) this;
        }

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
         * seller_group_id is a Long column: it has the numeric set of methods and no Like
         * variants.
         */
        public Criteria andSellerGroupIdIsNull() {
            addCriterion("seller_group_id is null");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdIsNotNull() {
            addCriterion("seller_group_id is not null");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdEqualTo(Long value) {
            addCriterion("seller_group_id =", value, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdNotEqualTo(Long value) {
            addCriterion("seller_group_id <>", value, "sellerGroupId");
            return (Criteria) this;
        }

        /**
         * GreaterThan is strict: andSellerGroupIdGreaterThan(10L) leaves 10 out, while
         * GreaterThanOrEqualTo includes it.
         */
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

        /**
         * NotIn stores the whole list as one value. If rendered as SQL, a NOT IN list that
         * contains a null element matches no rows, because every comparison with NULL is unknown.
         */
        public Criteria andSellerGroupIdNotIn(List<Long> values) {
            addCriterion("seller_group_id not in", values, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdBetween(Long value1, Long value2) {
            addCriterion("seller_group_id between", value1, value2, "sellerGroupId");
            return (Criteria) this;
        }

        public Criteria andSellerGroupIdNotBetween(Long value1, Long value2) {
            addCriterion("seller_group_id not between", value1, value2, "sellerGroupId");
            return (Criteria) this;
        }

        /**
         * seller_id uses the same Long methods.
         * createCriteria().andSellerGroupIdEqualTo(1L).andSellerIdEqualTo(2L) yields two Criterion
         * entries in the same group, one per column.
         */
        public Criteria andSellerIdIsNull() {
            addCriterion("seller_id is null");
            return (Criteria) this;
        }

        public Criteria andSellerIdIsNotNull() {
            addCriterion("seller_id is not null");
            return (Criteria) this;
        }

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

        public Criteria andSellerIdIn(List<Long> values) {
            addCriterion("seller_id in", values, "sellerId");
            return (Criteria) this;
        }

        public Criteria andSellerIdNotIn(List<Long> values) {
            addCriterion("seller_id not in", values, "sellerId");
            return (Criteria) this;
        }

        /**
         * Between needs two non-null Longs. A one-sided or half-open range must be built from
         * GreaterThanOrEqualTo and LessThan instead.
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
         * seller_name is a String column with Like. Names are compared as the stored text; no
         * trimming or case change is applied to the value here.
         */
        public Criteria andSellerNameIsNull() {
            addCriterion("seller_name is null");
            return (Criteria) this;
        }

        public Criteria andSellerNameIsNotNull() {
            addCriterion("seller_name is not null");
            return (Criteria) this;
        }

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
         * For example, andSellerNameLike("%abc%") stores "%abc%" as the value of one Criterion
         * with condition "seller_name like".
         */
        public Criteria andSellerNameLike(String value) {
            addCriterion("seller_name like", value, "sellerName");
            return (Criteria) this;
        }

        public Criteria andSellerNameNotLike(String value) {
            addCriterion("seller_name not like", value, "sellerName");
            return (Criteria) this;
        }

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
         * purchaser_name has the same String methods as seller_name; its error messages use the
         * property name purchaserName.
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
         * An empty string passes the null check and is stored as an ordinary single value.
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

        public Criteria andPurchaserNameLike(String value) {
            addCriterion("purchaser_name like", value, "purchaserName");
            return (Criteria) this;
        }

        public Criteria andPurchaserNameNotLike(String value) {
            addCriterion("purchaser_name not like", value, "purchaserName");
            return (Criteria) this;
        }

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
         * purchaser_tax_no is stored and compared as text, in the same way as seller_tax_no.
         */
        public Criteria andPurchaserTaxNoIsNull() {
            addCriterion("purchaser_tax_no is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoIsNotNull() {
            addCriterion("purchaser_tax_no is not null");
            return (Criteria) this;
        }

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

        public Criteria andPurchaserTaxNoLike(String value) {
            addCriterion("purchaser_tax_no like", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        public Criteria andPurchaserTaxNoNotLike(String value) {
            addCriterion("purchaser_tax_no not like", value, "purchaserTaxNo");
            return (Criteria) this;
        }

        /**
         * andPurchaserTaxNoIn with a two-element list makes one Criterion whose value is the list
         * itself, not one Criterion per element.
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
         * purchaser_group_id is a Long column with the same numeric family as seller_group_id.
         */
        public Criteria andPurchaserGroupIdIsNull() {
            addCriterion("purchaser_group_id is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdIsNotNull() {
            addCriterion("purchaser_group_id is not null");
            return (Criteria) this;
        }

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

        public Criteria andPurchaserGroupIdIn(List<Long> values) {
            addCriterion("purchaser_group_id in", values, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdNotIn(List<Long> values) {
            addCriterion("purchaser_group_id not in", values, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdBetween(Long value1, Long value2) {
            addCriterion("purchaser_group_id between", value1, value2, "purchaserGroupId");
            return (Criteria) this;
        }

        public Criteria andPurchaserGroupIdNotBetween(Long value1, Long value2) {
            addCriterion("purchaser_group_id not between", value1, value2, "purchaserGroupId");
            return (Criteria) this;
        }

        /**
         * purchaser_id has the Long methods; IsNull and IsNotNull here take no argument and cannot
         * throw.
         */
        public Criteria andPurchaserIdIsNull() {
            addCriterion("purchaser_id is null");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdIsNotNull() {
            addCriterion("purchaser_id is not null");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdEqualTo(Long value) {
            addCriterion("purchaser_id =", value, "purchaserId");
            return (Criteria) this;
        }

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

        public Criteria andPurchaserIdIn(List<Long> values) {
            addCriterion("purchaser_id in", values, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdNotIn(List<Long> values) {
            addCriterion("purchaser_id not in", values, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdBetween(Long value1, Long value2) {
            addCriterion("purchaser_id between", value1, value2, "purchaserId");
            return (Criteria) this;
        }

        public Criteria andPurchaserIdNotBetween(Long value1, Long value2) {
            addCriterion("purchaser_id not between", value1, value2, "purchaserId");
            return (Criteria) this;
        }

        /**
         * sys_org_id is a Long column. The methods do not restrict values, so 0 or a negative id
         * is accepted like any other.
         */
        public Criteria andSysOrgIdIsNull() {
            addCriterion("sys_org_id is null");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdIsNotNull() {
            addCriterion("sys_org_id is not null");
            return (Criteria) this;
        }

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

        public Criteria andSysOrgIdIn(List<Long> values) {
            addCriterion("sys_org_id in", values, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdNotIn(List<Long> values) {
            addCriterion("sys_org_id not in", values, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdBetween(Long value1, Long value2) {
            addCriterion("sys_org_id between", value1, value2, "sysOrgId");
            return (Criteria) this;
        }

        public Criteria andSysOrgIdNotBetween(Long value1, Long value2) {
            addCriterion("sys_org_id not between", value1, value2, "sysOrgId");
            return (Criteria) this;
        }

        /**
         * IsNull tests whether the column has no value. That differs from passing null to EqualTo,
         * which throws instead of adding a condition.
         */
        public Criteria andInvoiceIdIsNull() {
            addCriterion("invoice_id is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdIsNotNull() {
            addCriterion("invoice_id is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdEqualTo(Long value) {
            addCriterion("invoice_id =", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdNotEqualTo(Long value) {
            addCriterion("invoice_id <>", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdGreaterThan(Long value) {
            addCriterion("invoice_id >", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdGreaterThanOrEqualTo(Long value) {
            addCriterion("invoice_id >=", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdLessThan(Long value) {
            addCriterion("invoice_id <", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdLessThanOrEqualTo(Long value) {
            addCriterion("invoice_id <=", value, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdIn(List<Long> values) {
            addCriterion("invoice_id in", values, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdNotIn(List<Long> values) {
            addCriterion("invoice_id not in", values, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdBetween(Long value1, Long value2) {
            addCriterion("invoice_id between", value1, value2, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdNotBetween(Long value1, Long value2) {
            addCriterion("invoice_id not between", value1, value2, "invoiceId");
            return (Criteria) this;
        }

        /**
         * invoice_code is a String column with the full set of text methods, including Like.
         */
        public Criteria andInvoiceCodeIsNull() {
            addCriterion("invoice_code is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeIsNotNull() {
            addCriterion("invoice_code is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeEqualTo(String value) {
            addCriterion("invoice_code =", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeNotEqualTo(String value) {
            addCriterion("invoice_code <>", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeGreaterThan(String value) {
            addCriterion("invoice_code >", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeGreaterThanOrEqualTo(String value) {
            addCriterion("invoice_code >=", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeLessThan(String value) {
            addCriterion("invoice_code <", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeLessThanOrEqualTo(String value) {
            addCriterion("invoice_code <=", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeLike(String value) {
            addCriterion("invoice_code like", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeNotLike(String value) {
            addCriterion("invoice_code not like", value, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeIn(List<String> values) {
            addCriterion("invoice_code in", values, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeNotIn(List<String> values) {
            addCriterion("invoice_code not in", values, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeBetween(String value1, String value2) {
            addCriterion("invoice_code between", value1, value2, "invoiceCode");
            return (Criteria) this;
        }

        public Criteria andInvoiceCodeNotBetween(String value1, String value2) {
            addCriterion("invoice_code not between", value1, value2, "invoiceCode");
            return (Criteria) this;
        }

        /**
         * invoice_code and invoice_no are separate columns, so matching a code-and-number pair
         * needs one EqualTo for each in the same group.
         */
        public Criteria andInvoiceNoIsNull() {
            addCriterion("invoice_no is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoIsNotNull() {
            addCriterion("invoice_no is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoEqualTo(String value) {
            addCriterion("invoice_no =", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoNotEqualTo(String value) {
            addCriterion("invoice_no <>", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoGreaterThan(String value) {
            addCriterion("invoice_no >", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoGreaterThanOrEqualTo(String value) {
            addCriterion("invoice_no >=", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoLessThan(String value) {
            addCriterion("invoice_no <", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoLessThanOrEqualTo(String value) {
            addCriterion("invoice_no <=", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoLike(String value) {
            addCriterion("invoice_no like", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoNotLike(String value) {
            addCriterion("invoice_no not like", value, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoIn(List<String> values) {
            addCriterion("invoice_no in", values, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoNotIn(List<String> values) {
            addCriterion("invoice_no not in", values, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoBetween(String value1, String value2) {
            addCriterion("invoice_no between", value1, value2, "invoiceNo");
            return (Criteria) this;
        }

        public Criteria andInvoiceNoNotBetween(String value1, String value2) {
            addCriterion("invoice_no not between", value1, value2, "invoiceNo");
            return (Criteria) this;
        }

        /**
         * Typed String here, unlike the Integer-coded match_type and status, so its comparisons
         * and Between use text order.
         */
        public Criteria andInvoiceTypeIsNull() {
            addCriterion("invoice_type is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeIsNotNull() {
            addCriterion("invoice_type is not null");
            return (Criteria) this;
        }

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
         * Typed String although the name refers to a date, so every comparison here is a text
         * comparison. Text order agrees with date order only if every stored value uses the same
         * fixed-width layout with the largest unit first.
         */
        public Criteria andInvoicePaperDrewDateIsNull() {
            addCriterion("invoice_paper_drew_date is null");
            return (Criteria) this;
        }

        public Criteria andInvoicePaperDrewDateIsNotNull() {
            addCriterion("invoice_paper_drew_date is not null");
            return (Criteria) this;
        }

        public Criteria andInvoicePaperDrewDateEqualTo(String value) {
            addCriterion("invoice_paper_drew_date =", value, "invoicePaperDrewDate");
            return (Criteria) this;
        }

        public Criteria andInvoicePaperDrewDateNotEqualTo(String value) {
            addCriterion("invoice_paper_drew_date <>", value, "invoicePaperDrewDate");
            return (Criteria) this;
        }

        public Criteria andInvoicePaperDrewDateGreaterThan(String value) {
            addCriterion("invoice_paper_drew_date >", value, "invoicePaperDrewDate");
            return (Criteria) this;
        }

        public Criteria andInvoicePaperDrewDateGreaterThanOrEqualTo(String value) {
            addCriterion("invoice_paper_drew_date >=", value, "invoicePaperDrewDate");
            return (Criteria) this;
        }

        public Criteria andInvoicePaperDrewDateLessThan(String value) {
            addCriterion("invoice_paper_drew_date <", value, "invoicePaperDrewDate");
            return (Criteria) this;
        }

        public Criteria andInvoicePaperDrewDateLessThanOrEqualTo(String value) {
            addCriterion("invoice_paper_drew_date <=", value, "invoicePaperDrewDate");
            return (Criteria) this;
        }

        public Criteria andInvoicePaperDrewDateLike(String value) {
            addCriterion("invoice_paper_drew_date like", value, "invoicePaperDrewDate");
            return (Criteria) this;
        }

        public Criteria andInvoicePaperDrewDateNotLike(String value) {
            addCriterion("invoice_paper_drew_date not like", value, "invoicePaperDrewDate");
            return (Criteria) this;
        }

        public Criteria andInvoicePaperDrewDateIn(List<String> values) {
            addCriterion("invoice_paper_drew_date in", values, "invoicePaperDrewDate");
            return (Criteria) this;
        }

        public Criteria andInvoicePaperDrewDateNotIn(List<String> values) {
            addCriterion("invoice_paper_drew_date not in", values, "invoicePaperDrewDate");
            return (Criteria) this;
        }

        /**
         * Between on this String column bounds text. Both bounds must be non-null and use the same
         * layout as the stored values to select a span of dates.
         */
        public Criteria andInvoicePaperDrewDateBetween(String value1, String value2) {
            addCriterion("invoice_paper_drew_date between", value1, value2, "invoicePaperDrewDate");
            return (Criteria) this;
        }

        public Criteria andInvoicePaperDrewDateNotBetween(String value1, String value2) {
            addCriterion("invoice_paper_drew_date not between", value1, value2, "invoicePaperDrewDate");
            return (Criteria) this;
        }

        /**
         * A Date column. The methods take java.util.Date, which carries the time of day down to
         * the millisecond.
         */
        public Criteria andInvoiceScanTimeIsNull() {
            addCriterion("invoice_scan_time is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceScanTimeIsNotNull() {
            addCriterion("invoice_scan_time is not null");
            return (Criteria) this;
        }

        /**
         * The value includes the time of day, so EqualTo matches one exact instant. Covering a
         * whole day takes GreaterThanOrEqualTo at its start together with LessThan at the next
         * day's start.
         */
        public Criteria andInvoiceScanTimeEqualTo(Date value) {
            addCriterion("invoice_scan_time =", value, "invoiceScanTime");
            return (Criteria) this;
        }

        public Criteria andInvoiceScanTimeNotEqualTo(Date value) {
            addCriterion("invoice_scan_time <>", value, "invoiceScanTime");
            return (Criteria) this;
        }

        public Criteria andInvoiceScanTimeGreaterThan(Date value) {
            addCriterion("invoice_scan_time >", value, "invoiceScanTime");
            return (Criteria) this;
        }

        public Criteria andInvoiceScanTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("invoice_scan_time >=", value, "invoiceScanTime");
            return (Criteria) this;
        }

        public Criteria andInvoiceScanTimeLessThan(Date value) {
            addCriterion("invoice_scan_time <", value, "invoiceScanTime");
            return (Criteria) this;
        }

        public Criteria andInvoiceScanTimeLessThanOrEqualTo(Date value) {
            addCriterion("invoice_scan_time <=", value, "invoiceScanTime");
            return (Criteria) this;
        }

        /**
         * In with dates stores the list of Date objects as a single list value.
         */
        public Criteria andInvoiceScanTimeIn(List<Date> values) {
            addCriterion("invoice_scan_time in", values, "invoiceScanTime");
            return (Criteria) this;
        }

        public Criteria andInvoiceScanTimeNotIn(List<Date> values) {
            addCriterion("invoice_scan_time not in", values, "invoiceScanTime");
            return (Criteria) this;
        }

        public Criteria andInvoiceScanTimeBetween(Date value1, Date value2) {
            addCriterion("invoice_scan_time between", value1, value2, "invoiceScanTime");
            return (Criteria) this;
        }

        public Criteria andInvoiceScanTimeNotBetween(Date value1, Date value2) {
            addCriterion("invoice_scan_time not between", value1, value2, "invoiceScanTime");
            return (Criteria) this;
        }

        /**
         * invoice_seller_origin is an Integer code. This class defines no allowed values, so any
         * Integer is accepted.
         */
        public Criteria andInvoiceSellerOriginIsNull() {
            addCriterion("invoice_seller_origin is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceSellerOriginIsNotNull() {
            addCriterion("invoice_seller_origin is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceSellerOriginEqualTo(Integer value) {
            addCriterion("invoice_seller_origin =", value, "invoiceSellerOrigin");
            return (Criteria) this;
        }

        public Criteria andInvoiceSellerOriginNotEqualTo(Integer value) {
            addCriterion("invoice_seller_origin <>", value, "invoiceSellerOrigin");
            return (Criteria) this;
        }

        public Criteria andInvoiceSellerOriginGreaterThan(Integer value) {
            addCriterion("invoice_seller_origin >", value, "invoiceSellerOrigin");
            return (Criteria) this;
        }

        public Criteria andInvoiceSellerOriginGreaterThanOrEqualTo(Integer value) {
            addCriterion("invoice_seller_origin >=", value, "invoiceSellerOrigin");
            return (Criteria) this;
        }

        public Criteria andInvoiceSellerOriginLessThan(Integer value) {
            addCriterion("invoice_seller_origin <", value, "invoiceSellerOrigin");
            return (Criteria) this;
        }

        public Criteria andInvoiceSellerOriginLessThanOrEqualTo(Integer value) {
            addCriterion("invoice_seller_origin <=", value, "invoiceSellerOrigin");
            return (Criteria) this;
        }

        /**
         * The list is stored as given. Duplicate codes in it produce no extra Criterion and are
         * not removed.
         */
        public Criteria andInvoiceSellerOriginIn(List<Integer> values) {
            addCriterion("invoice_seller_origin in", values, "invoiceSellerOrigin");
            return (Criteria) this;
        }

        public Criteria andInvoiceSellerOriginNotIn(List<Integer> values) {
            addCriterion("invoice_seller_origin not in", values, "invoiceSellerOrigin");
            return (Criteria) this;
        }

        public Criteria andInvoiceSellerOriginBetween(Integer value1, Integer value2) {
            addCriterion("invoice_seller_origin between", value1, value2, "invoiceSellerOrigin");
            return (Criteria) this;
        }

        public Criteria andInvoiceSellerOriginNotBetween(Integer value1, Integer value2) {
            addCriterion("invoice_seller_origin not between", value1, value2, "invoiceSellerOrigin");
            return (Criteria) this;
        }

        /**
         * A BigDecimal column. The value passed is stored as the same object, with its scale
         * unchanged.
         */
        public Criteria andInvoiceAmountWithTaxIsNull() {
            addCriterion("invoice_amount_with_tax is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxIsNotNull() {
            addCriterion("invoice_amount_with_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_with_tax =", value, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxNotEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_with_tax <>", value, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxGreaterThan(BigDecimal value) {
            addCriterion("invoice_amount_with_tax >", value, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_with_tax >=", value, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxLessThan(BigDecimal value) {
            addCriterion("invoice_amount_with_tax <", value, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_with_tax <=", value, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxIn(List<BigDecimal> values) {
            addCriterion("invoice_amount_with_tax in", values, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxNotIn(List<BigDecimal> values) {
            addCriterion("invoice_amount_with_tax not in", values, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        /**
         * For example, andInvoiceAmountWithTaxBetween(new BigDecimal("100"), new
         * BigDecimal("200")) stores 100 as value and 200 as secondValue. Under SQL BETWEEN both
         * ends are included.
         */
        public Criteria andInvoiceAmountWithTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_amount_with_tax between", value1, value2, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_amount_with_tax not between", value1, value2, "invoiceAmountWithTax");
            return (Criteria) this;
        }

        /**
         * invoice_amount_without_tax has the same BigDecimal methods and the same null checks as
         * the with-tax column.
         */
        public Criteria andInvoiceAmountWithoutTaxIsNull() {
            addCriterion("invoice_amount_without_tax is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxIsNotNull() {
            addCriterion("invoice_amount_without_tax is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_without_tax =", value, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxNotEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_without_tax <>", value, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxGreaterThan(BigDecimal value) {
            addCriterion("invoice_amount_without_tax >", value, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_without_tax >=", value, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxLessThan(BigDecimal value) {
            addCriterion("invoice_amount_without_tax <", value, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_amount_without_tax <=", value, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxIn(List<BigDecimal> values) {
            addCriterion("invoice_amount_without_tax in", values, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxNotIn(List<BigDecimal> values) {
            addCriterion("invoice_amount_without_tax not in", values, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_amount_without_tax between", value1, value2, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        public Criteria andInvoiceAmountWithoutTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_amount_without_tax not between", value1, value2, "invoiceAmountWithoutTax");
            return (Criteria) this;
        }

        /**
         * No relation between the three amount columns is applied here; conditions on them are
         * independent entries.
         */
        public Criteria andInvoiceTaxAmountIsNull() {
            addCriterion("invoice_tax_amount is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountIsNotNull() {
            addCriterion("invoice_tax_amount is not null");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountEqualTo(BigDecimal value) {
            addCriterion("invoice_tax_amount =", value, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountNotEqualTo(BigDecimal value) {
            addCriterion("invoice_tax_amount <>", value, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountGreaterThan(BigDecimal value) {
            addCriterion("invoice_tax_amount >", value, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_tax_amount >=", value, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountLessThan(BigDecimal value) {
            addCriterion("invoice_tax_amount <", value, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("invoice_tax_amount <=", value, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountIn(List<BigDecimal> values) {
            addCriterion("invoice_tax_amount in", values, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountNotIn(List<BigDecimal> values) {
            addCriterion("invoice_tax_amount not in", values, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_tax_amount between", value1, value2, "invoiceTaxAmount");
            return (Criteria) this;
        }

        public Criteria andInvoiceTaxAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("invoice_tax_amount not between", value1, value2, "invoiceTaxAmount");
            return (Criteria) this;
        }

        /**
         * match_amount is a BigDecimal column, filtered separately from the invoice amounts.
         */
        public Criteria andMatchAmountIsNull() {
            addCriterion("match_amount is null");
            return (Criteria) this;
        }

        public Criteria andMatchAmountIsNotNull() {
            addCriterion("match_amount is not null");
            return (Criteria) this;
        }

        public Criteria andMatchAmountEqualTo(BigDecimal value) {
            addCriterion("match_amount =", value, "matchAmount");
            return (Criteria) this;
        }

        public Criteria andMatchAmountNotEqualTo(BigDecimal value) {
            addCriterion("match_amount <>", value, "matchAmount");
            return (Criteria) this;
        }

        public Criteria andMatchAmountGreaterThan(BigDecimal value) {
            addCriterion("match_amount >", value, "matchAmount");
            return (Criteria) this;
        }

        public Criteria andMatchAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("match_amount >=", value, "matchAmount");
            return (Criteria) this;
        }

        /**
         * For example, andMatchAmountLessThan(BigDecimal.ZERO) adds "match_amount <" with value 0,
         * which selects negative amounts if rendered as SQL.
         */
        public Criteria andMatchAmountLessThan(BigDecimal value) {
            addCriterion("match_amount <", value, "matchAmount");
            return (Criteria) this;
        }

        public Criteria andMatchAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("match_amount <=", value, "matchAmount");
            return (Criteria) this;
        }

        public Criteria andMatchAmountIn(List<BigDecimal> values) {
            addCriterion("match_amount in", values, "matchAmount");
            return (Criteria) this;
        }

        public Criteria andMatchAmountNotIn(List<BigDecimal> values) {
            addCriterion("match_amount not in", values, "matchAmount");
            return (Criteria) this;
        }

        public Criteria andMatchAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("match_amount between", value1, value2, "matchAmount");
            return (Criteria) this;
        }

        public Criteria andMatchAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("match_amount not between", value1, value2, "matchAmount");
            return (Criteria) this;
        }

        /**
         * match_type is an Integer code with the numeric set of methods.
         */
        public Criteria andMatchTypeIsNull() {
            addCriterion("match_type is null");
            return (Criteria) this;
        }

        public Criteria andMatchTypeIsNotNull() {
            addCriterion("match_type is not null");
            return (Criteria) this;
        }

        public Criteria andMatchTypeEqualTo(Integer value) {
            addCriterion("match_type =", value, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeNotEqualTo(Integer value) {
            addCriterion("match_type <>", value, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeGreaterThan(Integer value) {
            addCriterion("match_type >", value, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("match_type >=", value, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeLessThan(Integer value) {
            addCriterion("match_type <", value, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeLessThanOrEqualTo(Integer value) {
            addCriterion("match_type <=", value, "matchType");
            return (Criteria) this;
        }

        /**
         * For example, andMatchTypeIn(Arrays.asList(1, 2)) adds one Criterion with condition
         * "match_type in" and the two-element list as value, with listValue true and singleValue
         * false.
         */
        public Criteria andMatchTypeIn(List<Integer> values) {
            addCriterion("match_type in", values, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeNotIn(List<Integer> values) {
            addCriterion("match_type not in", values, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeBetween(Integer value1, Integer value2) {
            addCriterion("match_type between", value1, value2, "matchType");
            return (Criteria) this;
        }

        public Criteria andMatchTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("match_type not between", value1, value2, "matchType");
            return (Criteria) this;
        }

        /**
         * status is an Integer code; values are not checked against any set here.
         */
        public Criteria andStatusIsNull() {
            addCriterion("status is null");
            return (Criteria) this;
        }

        public Criteria andStatusIsNotNull() {
            addCriterion("status is not null");
            return (Criteria) this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
            return (Criteria) this;
        }

        /**
         * If rendered as SQL, andStatusNotEqualTo(1) does not match rows whose status is NULL;
         * those rows need an IsNull condition in another group.
         */
        public Criteria andStatusNotEqualTo(Integer value) {
            addCriterion("status <>", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusGreaterThan(Integer value) {
            addCriterion("status >", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusGreaterThanOrEqualTo(Integer value) {
            addCriterion("status >=", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusLessThan(Integer value) {
            addCriterion("status <", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusLessThanOrEqualTo(Integer value) {
            addCriterion("status <=", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusIn(List<Integer> values) {
            addCriterion("status in", values, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotIn(List<Integer> values) {
            addCriterion("status not in", values, "status");
            return (Criteria) this;
        }

        /**
         * Between compares the codes numerically: andStatusBetween(1, 3) also takes in 2.
         */
        public Criteria andStatusBetween(Integer value1, Integer value2) {
            addCriterion("status between", value1, value2, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("status not between", value1, value2, "status");
            return (Criteria) this;
        }

        /**
         * force_match_reason is free text. Like is available, and a pattern without wildcards
         * tests for the exact text.
         */
        public Criteria andForceMatchReasonIsNull() {
            addCriterion("force_match_reason is null");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonIsNotNull() {
            addCriterion("force_match_reason is not null");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonEqualTo(String value) {
            addCriterion("force_match_reason =", value, "forceMatchReason");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonNotEqualTo(String value) {
            addCriterion("force_match_reason <>", value, "forceMatchReason");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonGreaterThan(String value) {
            addCriterion("force_match_reason >", value, "forceMatchReason");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonGreaterThanOrEqualTo(String value) {
            addCriterion("force_match_reason >=", value, "forceMatchReason");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonLessThan(String value) {
            addCriterion("force_match_reason <", value, "forceMatchReason");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonLessThanOrEqualTo(String value) {
            addCriterion("force_match_reason <=", value, "forceMatchReason");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonLike(String value) {
            addCriterion("force_match_reason like", value, "forceMatchReason");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonNotLike(String value) {
            addCriterion("force_match_reason not like", value, "forceMatchReason");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonIn(List<String> values) {
            addCriterion("force_match_reason in", values, "forceMatchReason");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonNotIn(List<String> values) {
            addCriterion("force_match_reason not in", values, "forceMatchReason");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonBetween(String value1, String value2) {
            addCriterion("force_match_reason between", value1, value2, "forceMatchReason");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonNotBetween(String value1, String value2) {
            addCriterion("force_match_reason not between", value1, value2, "forceMatchReason");
            return (Criteria) this;
        }

        /**
         * force_match_reason_type is an Integer code, with numeric comparisons and no Like.
         */
        public Criteria andForceMatchReasonTypeIsNull() {
            addCriterion("force_match_reason_type is null");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonTypeIsNotNull() {
            addCriterion("force_match_reason_type is not null");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonTypeEqualTo(Integer value) {
            addCriterion("force_match_reason_type =", value, "forceMatchReasonType");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonTypeNotEqualTo(Integer value) {
            addCriterion("force_match_reason_type <>", value, "forceMatchReasonType");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonTypeGreaterThan(Integer value) {
            addCriterion("force_match_reason_type >", value, "forceMatchReasonType");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("force_match_reason_type >=", value, "forceMatchReasonType");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonTypeLessThan(Integer value) {
            addCriterion("force_match_reason_type <", value, "forceMatchReasonType");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonTypeLessThanOrEqualTo(Integer value) {
            addCriterion("force_match_reason_type <=", value, "forceMatchReasonType");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonTypeIn(List<Integer> values) {
            addCriterion("force_match_reason_type in", values, "forceMatchReasonType");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonTypeNotIn(List<Integer> values) {
            addCriterion("force_match_reason_type not in", values, "forceMatchReasonType");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonTypeBetween(Integer value1, Integer value2) {
            addCriterion("force_match_reason_type between", value1, value2, "forceMatchReasonType");
            return (Criteria) this;
        }

        public Criteria andForceMatchReasonTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("force_match_reason_type not between", value1, value2, "forceMatchReasonType");
            return (Criteria) this;
        }

        /**
         * reset_reason is a String column with the same text methods as force_match_reason.
         */
        public Criteria andResetReasonIsNull() {
            addCriterion("reset_reason is null");
            return (Criteria) this;
        }

        public Criteria andResetReasonIsNotNull() {
            addCriterion("reset_reason is not null");
            return (Criteria) this;
        }

        public Criteria andResetReasonEqualTo(String value) {
            addCriterion("reset_reason =", value, "resetReason");
            return (Criteria) this;
        }

        public Criteria andResetReasonNotEqualTo(String value) {
            addCriterion("reset_reason <>", value, "resetReason");
            return (Criteria) this;
        }

        public Criteria andResetReasonGreaterThan(String value) {
            addCriterion("reset_reason >", value, "resetReason");
            return (Criteria) this;
        }

        public Criteria andResetReasonGreaterThanOrEqualTo(String value) {
            addCriterion("reset_reason >=", value, "resetReason");
            return (Criteria) this;
        }

        public Criteria andResetReasonLessThan(String value) {
            addCriterion("reset_reason <", value, "resetReason");
            return (Criteria) this;
        }

        public Criteria andResetReasonLessThanOrEqualTo(String value) {
            addCriterion("reset_reason <=", value, "resetReason");
            return (Criteria) this;
        }

        public Criteria andResetReasonLike(String value) {
            addCriterion("reset_reason like", value, "resetReason");
            return (Criteria) this;
        }

        public Criteria andResetReasonNotLike(String value) {
            addCriterion("reset_reason not like", value, "resetReason");
            return (Criteria) this;
        }

        public Criteria andResetReasonIn(List<String> values) {
            addCriterion("reset_reason in", values, "resetReason");
            return (Criteria) this;
        }

        public Criteria andResetReasonNotIn(List<String> values) {
            addCriterion("reset_reason not in", values, "resetReason");
            return (Criteria) this;
        }

        public Criteria andResetReasonBetween(String value1, String value2) {
            addCriterion("reset_reason between", value1, value2, "resetReason");
            return (Criteria) this;
        }

        public Criteria andResetReasonNotBetween(String value1, String value2) {
            addCriterion("reset_reason not between", value1, value2, "resetReason");
            return (Criteria) this;
        }

        /**
         * create_time is a Date column, with the same time-of-day precision as invoice_scan_time.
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

        /**
         * Paired with LessThan in one group, GreaterThanOrEqualTo(start) includes start and
         * LessThan(end) excludes end, so adjacent windows do not overlap.
         */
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

        public Criteria andCreateTimeBetween(Date value1, Date value2) {
            addCriterion("create_time between", value1, value2, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotBetween(Date value1, Date value2) {
            addCriterion("create_time not between", value1, value2, "createTime");
            return (Criteria) this;
        }

        /**
         * create_user is a Long column with the numeric methods.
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

        public Criteria andCreateUserBetween(Long value1, Long value2) {
            addCriterion("create_user between", value1, value2, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserNotBetween(Long value1, Long value2) {
            addCriterion("create_user not between", value1, value2, "createUser");
            return (Criteria) this;
        }

        /**
         * update_time is a Date column, handled the same way as create_time.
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
         * Under SQL BETWEEN both bounds are included, so adjacent windows built with it share
         * their boundary instant.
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
         * update_user is a Long column with the numeric methods.
         */
        public Criteria andUpdateUserIsNull() {
            addCriterion("update_user is null");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIsNotNull() {
            addCriterion("update_user is not null");
            return (Criteria) this;
        }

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

        /**
         * Like every two-value method, this requires both bounds to be non-null and stores them as
         * value and secondValue.
         */
        public Criteria andUpdateUserNotBetween(Long value1, Long value2) {
            addCriterion("update_user not between", value1, value2, "updateUser");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type that every and* method returns. Its constructor is protected, so
     * code outside the package and class hierarchy gets instances only through createCriteria or
     * or().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * A single condition whose fields are set only in its constructors, since it has no setters.
     * Each constructor path sets exactly one of noValue, singleValue, betweenValue and listValue,
     * and a reader tests those flags to know which values apply.
     */
    public static class Criterion {
        /**
         * Holds the column name and operator text, for example "invoice_no like"; the value is
         * never joined into it.
         */
        private String condition;

        /**
         * For a list criterion this holds the List object itself; for a no-value criterion it
         * stays null.
         */
        private Object value;

        /**
         * Set only by the between constructors; otherwise it stays null.
         */
        private Object secondValue;

        /**
         * Each of these four flags defaults to false, and only the constructor that was used sets
         * one of them to true.
         */
        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Always null for criteria made by GeneratedCriteria, since it calls only the constructors
         * that pass no type handler.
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
         * Used for IsNull and IsNotNull: value and secondValue stay null and only noValue is set.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses between list and single by instanceof List, so a Set or an array passed as value
         * is not a List and is flagged singleValue.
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
         * Delegates with a null type handler, so the list-or-single choice is made in one place.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets betweenValue unconditionally; the values are not compared or checked here, since
         * the null checks happen in addCriterion.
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
         * A call whose third argument is statically a String binds to the type-handler constructor
         * instead of this one. This constructor is reached only when the second value has a
         * non-String static type.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
