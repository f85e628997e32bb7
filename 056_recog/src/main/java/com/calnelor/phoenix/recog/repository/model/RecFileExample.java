/*
 * Builds a filter over the rec file columns as a list of Criteria groups, together with an
 * optional order-by string and a distinct flag. A caller starts a group with createCriteria() or
 * or(), then chains and-prefixed calls. Each call appends one Criterion, holding a
 * column-and-operator string plus its values, and returns the same Criteria. Each Criterion
 * records which of four shapes it has: no value, single value, list value or a between pair. Any
 * method that takes a value rejects null at once with a RuntimeException that names the property,
 * so a missing value never becomes an empty condition.
 */
package com.calnelor.phoenix.recog.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A new instance starts with an empty group list, a null order clause and distinct set to false.
 * The accessors hand out the live list rather than a copy, so whatever reads the groups later sees
 * every or() call made up to that point.
 */
public class RecFileExample {
    /**
     * Stored exactly as given, with no check of its content. It is null after construction and
     * again after clear().
     */
    protected String orderByClause;

    protected boolean distinct;

    /**
     * Each entry is one group of Criterion entries, kept in the order the groups were added. The
     * list can hold the same Criteria object more than once, or a null entry, if or(Criteria) is
     * passed one.
     */
    protected List<Criteria> oredCriteria;

    public RecFileExample() {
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
     * Appends the given Criteria with no checks. Passing the same object twice puts it in the list
     * twice, and passing null stores a null entry.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always appends the new group, unlike createCriteria. For example,
     * ex.createCriteria().andStatusEqualTo(1) followed by ex.or().andStatusEqualTo(2) leaves two
     * groups, each with one Criterion.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Adds the new Criteria only when the list is empty. On a second call the list already holds a
     * group, so the returned Criteria stays detached. Conditions put on it then do not reach this
     * example unless that object is later passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * This is the single point where a Criteria is constructed for both or() and createCriteria().
     * Because it is protected, a subclass can override it to return its own Criteria subtype.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Resets the object to its just-constructed state. Criteria objects handed out earlier keep
     * their own conditions and can still be changed, but they are no longer in this example's
     * list.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Holds the conditions of one group in insertion order. Each and-prefixed method appends
     * exactly one Criterion through an addCriterion overload and returns this cast to Criteria, so
     * calls can be chained. The cast works because instances are created as the Criteria subclass
     * by createCriteriaInternal.
     */
    protected abstract static class GeneratedCriteria {
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<Criterion>();
        }

        /**
         * True once at least one condition has been added. A group created by or() and left empty
         * reports false here but still stays in the outer list.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same live list as getCriteria, so adding or removing entries through either
         * getter changes this group directly.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used by the IsNull and IsNotNull methods. The condition strings are fixed literals, so
         * the null check only triggers if another caller passes null, and the resulting Criterion
         * has noValue set.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * The property argument is used only to build the error message; it is not passed to the
         * Criterion, which is created with a null typeHandler. A List argument, as passed by the
         * In and NotIn methods, becomes a listValue Criterion, and any other object becomes a
         * singleValue one.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Both ends must be non-null. With andIdBetween(5L, null) the message reads "Between
         * values for id cannot be null". The ends are kept in the given order and never swapped or
         * compared.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * The only way here to match a null ID, because andIdEqualTo(null) throws instead of
         * producing an "is null" test. The appended Criterion has condition "ID is null" and no
         * value.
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
         * Example: andIdEqualTo(42L) appends a Criterion with condition "ID =", value 42 and
         * singleValue true. The column text is upper case, while the property name "id" appears
         * only in error messages.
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
         * Only a null list is rejected, so an empty list is accepted and stored as a listValue
         * Criterion with no elements. Null elements inside the list are not checked.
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
         * Trace: andIdBetween(10L, 20L) stores condition "ID between", value 10 and secondValue 20
         * with betweenValue true. Calling andIdBetween(20L, 10L) keeps 20 first, because nothing
         * reorders the ends.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("ID between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Produces the same two-value shape as Between, differing only in the condition text "ID
         * not between". The same null check applies to both ends.
         */
        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("ID not between", value1, value2, "id");
            return (Criteria) this;
        }

        public Criteria andBatchIdIsNull() {
            addCriterion("BATCH_ID is null");
            return (Criteria) this;
        }

        public Criteria andBatchIdIsNotNull() {
            addCriterion("BATCH_ID is not null");
            return (Criteria) this;
        }

        /**
         * Passing null throws a RuntimeException with the message "Value for batchId cannot be
         * null". That message uses the camelCase property name, not the column name BATCH_ID.
         */
        public Criteria andBatchIdEqualTo(Long value) {
            addCriterion("BATCH_ID =", value, "batchId");
            return (Criteria) this;
        }

        public Criteria andBatchIdNotEqualTo(Long value) {
            addCriterion("BATCH_ID <>", value, "batchId");
            return (Criteria) this;
        }

        public Criteria andBatchIdGreaterThan(Long value) {
            addCriterion("BATCH_ID >", value, "batchId");
            return (Criteria) this;
        }

        public Criteria andBatchIdGreaterThanOrEqualTo(Long value) {
            addCriterion("BATCH_ID >=", value, "batchId");
            return (Criteria) this;
        }

        public Criteria andBatchIdLessThan(Long value) {
            addCriterion("BATCH_ID <", value, "batchId");
            return (Criteria) this;
        }

        public Criteria andBatchIdLessThanOrEqualTo(Long value) {
            addCriterion("BATCH_ID <=", value, "batchId");
            return (Criteria) this;
        }

        public Criteria andBatchIdIn(List<Long> values) {
            addCriterion("BATCH_ID in", values, "batchId");
            return (Criteria) this;
        }

        /**
         * The list becomes the Criterion's value as the same object, without copying. Adding
         * elements to it after this call changes the condition.
         */
        public Criteria andBatchIdNotIn(List<Long> values) {
            addCriterion("BATCH_ID not in", values, "batchId");
            return (Criteria) this;
        }

        public Criteria andBatchIdBetween(Long value1, Long value2) {
            addCriterion("BATCH_ID between", value1, value2, "batchId");
            return (Criteria) this;
        }

        public Criteria andBatchIdNotBetween(Long value1, Long value2) {
            addCriterion("BATCH_ID not between", value1, value2, "batchId");
            return (Criteria) this;
        }

        public Criteria andRootOrgIdIsNull() {
            addCriterion("ROOT_ORG_ID is null");
            return (Criteria) this;
        }

        public Criteria andRootOrgIdIsNotNull() {
            addCriterion("ROOT_ORG_ID is not null");
            return (Criteria) this;
        }

        /**
         * Chaining example: createCriteria().andRootOrgIdEqualTo(1L).andOrgIdEqualTo(5L) leaves
         * one group holding two Criterion entries, ROOT_ORG_ID = 1 then ORG_ID = 5, in call order.
         */
        public Criteria andRootOrgIdEqualTo(Long value) {
            addCriterion("ROOT_ORG_ID =", value, "rootOrgId");
            return (Criteria) this;
        }

        public Criteria andRootOrgIdNotEqualTo(Long value) {
            addCriterion("ROOT_ORG_ID <>", value, "rootOrgId");
            return (Criteria) this;
        }

        /**
         * Boxed Long argument, so a primitive literal such as 100L is auto-boxed. The comparison
         * operator is fixed in the condition text as "ROOT_ORG_ID >".
         */
        public Criteria andRootOrgIdGreaterThan(Long value) {
            addCriterion("ROOT_ORG_ID >", value, "rootOrgId");
            return (Criteria) this;
        }

        public Criteria andRootOrgIdGreaterThanOrEqualTo(Long value) {
            addCriterion("ROOT_ORG_ID >=", value, "rootOrgId");
            return (Criteria) this;
        }

        public Criteria andRootOrgIdLessThan(Long value) {
            addCriterion("ROOT_ORG_ID <", value, "rootOrgId");
            return (Criteria) this;
        }

        public Criteria andRootOrgIdLessThanOrEqualTo(Long value) {
            addCriterion("ROOT_ORG_ID <=", value, "rootOrgId");
            return (Criteria) this;
        }

        public Criteria andRootOrgIdIn(List<Long> values) {
            addCriterion("ROOT_ORG_ID in", values, "rootOrgId");
            return (Criteria) this;
        }

        public Criteria andRootOrgIdNotIn(List<Long> values) {
            addCriterion("ROOT_ORG_ID not in", values, "rootOrgId");
            return (Criteria) this;
        }

        public Criteria andRootOrgIdBetween(Long value1, Long value2) {
            addCriterion("ROOT_ORG_ID between", value1, value2, "rootOrgId");
            return (Criteria) this;
        }

        public Criteria andRootOrgIdNotBetween(Long value1, Long value2) {
            addCriterion("ROOT_ORG_ID not between", value1, value2, "rootOrgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdIsNull() {
            addCriterion("ORG_ID is null");
            return (Criteria) this;
        }

        public Criteria andOrgIdIsNotNull() {
            addCriterion("ORG_ID is not null");
            return (Criteria) this;
        }

        /**
         * Repeated calls are not merged. Calling andOrgIdEqualTo(5L) twice on one Criteria adds
         * two identical entries, and calling it with 5L and then 6L keeps both conditions side by
         * side.
         */
        public Criteria andOrgIdEqualTo(Long value) {
            addCriterion("ORG_ID =", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdNotEqualTo(Long value) {
            addCriterion("ORG_ID <>", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdGreaterThan(Long value) {
            addCriterion("ORG_ID >", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdGreaterThanOrEqualTo(Long value) {
            addCriterion("ORG_ID >=", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdLessThan(Long value) {
            addCriterion("ORG_ID <", value, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdLessThanOrEqualTo(Long value) {
            addCriterion("ORG_ID <=", value, "orgId");
            return (Criteria) this;
        }

        /**
         * Takes List<Long> values, so a set of organisation ids must be packed into a list first.
         * Each call adds one listValue Criterion whatever the list's size.
         */
        public Criteria andOrgIdIn(List<Long> values) {
            addCriterion("ORG_ID in", values, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdNotIn(List<Long> values) {
            addCriterion("ORG_ID not in", values, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdBetween(Long value1, Long value2) {
            addCriterion("ORG_ID between", value1, value2, "orgId");
            return (Criteria) this;
        }

        public Criteria andOrgIdNotBetween(Long value1, Long value2) {
            addCriterion("ORG_ID not between", value1, value2, "orgId");
            return (Criteria) this;
        }

        public Criteria andGroupCodeIsNull() {
            addCriterion("GROUP_CODE is null");
            return (Criteria) this;
        }

        public Criteria andGroupCodeIsNotNull() {
            addCriterion("GROUP_CODE is not null");
            return (Criteria) this;
        }

        /**
         * The string is stored as given, with no trimming, unlike RecFileEntity.setGroupCode,
         * which trims. A value such as " A01" with a leading space therefore differs from the
         * stored, trimmed "A01".
         */
        public Criteria andGroupCodeEqualTo(String value) {
            addCriterion("GROUP_CODE =", value, "groupCode");
            return (Criteria) this;
        }

        public Criteria andGroupCodeNotEqualTo(String value) {
            addCriterion("GROUP_CODE <>", value, "groupCode");
            return (Criteria) this;
        }

        /**
         * Passes the String value unchanged under the condition text "GROUP_CODE >". The Java side
         * does no comparison, and ordering is left to whatever evaluates the condition.
         */
        public Criteria andGroupCodeGreaterThan(String value) {
            addCriterion("GROUP_CODE >", value, "groupCode");
            return (Criteria) this;
        }

        public Criteria andGroupCodeGreaterThanOrEqualTo(String value) {
            addCriterion("GROUP_CODE >=", value, "groupCode");
            return (Criteria) this;
        }

        public Criteria andGroupCodeLessThan(String value) {
            addCriterion("GROUP_CODE <", value, "groupCode");
            return (Criteria) this;
        }

        public Criteria andGroupCodeLessThanOrEqualTo(String value) {
            addCriterion("GROUP_CODE <=", value, "groupCode");
            return (Criteria) this;
        }

        /**
         * No wildcard characters are added. Any pattern has to be inside the value already, for
         * example andGroupCodeLike("A%"), and a value without one is stored exactly as passed.
         */
        public Criteria andGroupCodeLike(String value) {
            addCriterion("GROUP_CODE like", value, "groupCode");
            return (Criteria) this;
        }

        public Criteria andGroupCodeNotLike(String value) {
            addCriterion("GROUP_CODE not like", value, "groupCode");
            return (Criteria) this;
        }

        public Criteria andGroupCodeIn(List<String> values) {
            addCriterion("GROUP_CODE in", values, "groupCode");
            return (Criteria) this;
        }

        public Criteria andGroupCodeNotIn(List<String> values) {
            addCriterion("GROUP_CODE not in", values, "groupCode");
            return (Criteria) this;
        }

        /**
         * Both strings are required and stored in the order given, as value and secondValue.
         * Swapping them changes the stored Criterion, because nothing sorts them.
         */
        public Criteria andGroupCodeBetween(String value1, String value2) {
            addCriterion("GROUP_CODE between", value1, value2, "groupCode");
            return (Criteria) this;
        }

        public Criteria andGroupCodeNotBetween(String value1, String value2) {
            addCriterion("GROUP_CODE not between", value1, value2, "groupCode");
            return (Criteria) this;
        }

        /**
         * Appends "GROUP_NAME is null" with noValue set. This condition and andGroupNameIsNotNull
         * are the only tests on this column that take no argument.
         */
        public Criteria andGroupNameIsNull() {
            addCriterion("GROUP_NAME is null");
            return (Criteria) this;
        }

        public Criteria andGroupNameIsNotNull() {
            addCriterion("GROUP_NAME is not null");
            return (Criteria) this;
        }

        public Criteria andGroupNameEqualTo(String value) {
            addCriterion("GROUP_NAME =", value, "groupName");
            return (Criteria) this;
        }

        public Criteria andGroupNameNotEqualTo(String value) {
            addCriterion("GROUP_NAME <>", value, "groupName");
            return (Criteria) this;
        }

        public Criteria andGroupNameGreaterThan(String value) {
            addCriterion("GROUP_NAME >", value, "groupName");
            return (Criteria) this;
        }

        public Criteria andGroupNameGreaterThanOrEqualTo(String value) {
            addCriterion("GROUP_NAME >=", value, "groupName");
            return (Criteria) this;
        }

        public Criteria andGroupNameLessThan(String value) {
            addCriterion("GROUP_NAME <", value, "groupName");
            return (Criteria) this;
        }

        public Criteria andGroupNameLessThanOrEqualTo(String value) {
            addCriterion("GROUP_NAME <=", value, "groupName");
            return (Criteria) this;
        }

        /**
         * Same pattern handling as the other Like methods: the value is stored as given and the
         * condition text is "GROUP_NAME like".
         */
        public Criteria andGroupNameLike(String value) {
            addCriterion("GROUP_NAME like", value, "groupName");
            return (Criteria) this;
        }

        public Criteria andGroupNameNotLike(String value) {
            addCriterion("GROUP_NAME not like", value, "groupName");
            return (Criteria) this;
        }

        public Criteria andGroupNameIn(List<String> values) {
            addCriterion("GROUP_NAME in", values, "groupName");
            return (Criteria) this;
        }

        public Criteria andGroupNameNotIn(List<String> values) {
            addCriterion("GROUP_NAME not in", values, "groupName");
            return (Criteria) this;
        }

        /**
         * Between on text columns takes two String ends, for example "A" and "M". Neither end is
         * trimmed or checked beyond non-null.
         */
        public Criteria andGroupNameBetween(String value1, String value2) {
            addCriterion("GROUP_NAME between", value1, value2, "groupName");
            return (Criteria) this;
        }

        public Criteria andGroupNameNotBetween(String value1, String value2) {
            addCriterion("GROUP_NAME not between", value1, value2, "groupName");
            return (Criteria) this;
        }

        public Criteria andSourceIsNull() {
            addCriterion("SOURCE is null");
            return (Criteria) this;
        }

        public Criteria andSourceIsNotNull() {
            addCriterion("SOURCE is not null");
            return (Criteria) this;
        }

        /**
         * SOURCE holds an Integer, so andSourceEqualTo(3) auto-boxes the literal. Unboxed
         * primitives cannot be null, and a null Integer variable is rejected with "Value for
         * source cannot be null".
         */
        public Criteria andSourceEqualTo(Integer value) {
            addCriterion("SOURCE =", value, "source");
            return (Criteria) this;
        }

        public Criteria andSourceNotEqualTo(Integer value) {
            addCriterion("SOURCE <>", value, "source");
            return (Criteria) this;
        }

        public Criteria andSourceGreaterThan(Integer value) {
            addCriterion("SOURCE >", value, "source");
            return (Criteria) this;
        }

        public Criteria andSourceGreaterThanOrEqualTo(Integer value) {
            addCriterion("SOURCE >=", value, "source");
            return (Criteria) this;
        }

        public Criteria andSourceLessThan(Integer value) {
            addCriterion("SOURCE <", value, "source");
            return (Criteria) this;
        }

        public Criteria andSourceLessThanOrEqualTo(Integer value) {
            addCriterion("SOURCE <=", value, "source");
            return (Criteria) this;
        }

        public Criteria andSourceIn(List<Integer> values) {
            addCriterion("SOURCE in", values, "source");
            return (Criteria) this;
        }

        public Criteria andSourceNotIn(List<Integer> values) {
            addCriterion("SOURCE not in", values, "source");
            return (Criteria) this;
        }

        /**
         * Integer ends are boxed and stored as value and secondValue. For example,
         * andSourceBetween(1, 3) gives condition "SOURCE between" with 1 and 3.
         */
        public Criteria andSourceBetween(Integer value1, Integer value2) {
            addCriterion("SOURCE between", value1, value2, "source");
            return (Criteria) this;
        }

        public Criteria andSourceNotBetween(Integer value1, Integer value2) {
            addCriterion("SOURCE not between", value1, value2, "source");
            return (Criteria) this;
        }

        public Criteria andBizTypeIsNull() {
            addCriterion("BIZ_TYPE is null");
            return (Criteria) this;
        }

        public Criteria andBizTypeIsNotNull() {
            addCriterion("BIZ_TYPE is not null");
            return (Criteria) this;
        }

        /**
         * Same single-value shape as the other EqualTo methods, here for the BIZ_TYPE column with
         * property name bizType in the error message.
         */
        public Criteria andBizTypeEqualTo(Integer value) {
            addCriterion("BIZ_TYPE =", value, "bizType");
            return (Criteria) this;
        }

        public Criteria andBizTypeNotEqualTo(Integer value) {
            addCriterion("BIZ_TYPE <>", value, "bizType");
            return (Criteria) this;
        }

        public Criteria andBizTypeGreaterThan(Integer value) {
            addCriterion("BIZ_TYPE >", value, "bizType");
            return (Criteria) this;
        }

        public Criteria andBizTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("BIZ_TYPE >=", value, "bizType");
            return (Criteria) this;
        }

        public Criteria andBizTypeLessThan(Integer value) {
            addCriterion("BIZ_TYPE <", value, "bizType");
            return (Criteria) this;
        }

        public Criteria andBizTypeLessThanOrEqualTo(Integer value) {
            addCriterion("BIZ_TYPE <=", value, "bizType");
            return (Criteria) this;
        }

        /**
         * Example: andBizTypeIn(Arrays.asList(1, 2)) appends a single Criterion whose value is
         * that two-element list, with listValue true and singleValue false.
         */
        public Criteria andBizTypeIn(List<Integer> values) {
            addCriterion("BIZ_TYPE in", values, "bizType");
            return (Criteria) this;
        }

        public Criteria andBizTypeNotIn(List<Integer> values) {
            addCriterion("BIZ_TYPE not in", values, "bizType");
            return (Criteria) this;
        }

        public Criteria andBizTypeBetween(Integer value1, Integer value2) {
            addCriterion("BIZ_TYPE between", value1, value2, "bizType");
            return (Criteria) this;
        }

        public Criteria andBizTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("BIZ_TYPE not between", value1, value2, "bizType");
            return (Criteria) this;
        }

        /**
         * A null-test condition on FILE_URL. Use it when the URL is absent, because
         * andFileUrlEqualTo(null) throws.
         */
        public Criteria andFileUrlIsNull() {
            addCriterion("FILE_URL is null");
            return (Criteria) this;
        }

        public Criteria andFileUrlIsNotNull() {
            addCriterion("FILE_URL is not null");
            return (Criteria) this;
        }

        public Criteria andFileUrlEqualTo(String value) {
            addCriterion("FILE_URL =", value, "fileUrl");
            return (Criteria) this;
        }

        public Criteria andFileUrlNotEqualTo(String value) {
            addCriterion("FILE_URL <>", value, "fileUrl");
            return (Criteria) this;
        }

        public Criteria andFileUrlGreaterThan(String value) {
            addCriterion("FILE_URL >", value, "fileUrl");
            return (Criteria) this;
        }

        public Criteria andFileUrlGreaterThanOrEqualTo(String value) {
            addCriterion("FILE_URL >=", value, "fileUrl");
            return (Criteria) this;
        }

        public Criteria andFileUrlLessThan(String value) {
            addCriterion("FILE_URL <", value, "fileUrl");
            return (Criteria) this;
        }

        public Criteria andFileUrlLessThanOrEqualTo(String value) {
            addCriterion("FILE_URL <=", value, "fileUrl");
            return (Criteria) this;
        }

        /**
         * The pattern is taken as given. To match URLs ending in .pdf the caller must pass a value
         * such as "%.pdf" that already carries its wildcard.
         */
        public Criteria andFileUrlLike(String value) {
            addCriterion("FILE_URL like", value, "fileUrl");
            return (Criteria) this;
        }

        public Criteria andFileUrlNotLike(String value) {
            addCriterion("FILE_URL not like", value, "fileUrl");
            return (Criteria) this;
        }

        public Criteria andFileUrlIn(List<String> values) {
            addCriterion("FILE_URL in", values, "fileUrl");
            return (Criteria) this;
        }

        public Criteria andFileUrlNotIn(List<String> values) {
            addCriterion("FILE_URL not in", values, "fileUrl");
            return (Criteria) this;
        }

        public Criteria andFileUrlBetween(String value1, String value2) {
            addCriterion("FILE_URL between", value1, value2, "fileUrl");
            return (Criteria) this;
        }

        public Criteria andFileUrlNotBetween(String value1, String value2) {
            addCriterion("FILE_URL not between", value1, value2, "fileUrl");
            return (Criteria) this;
        }

        /**
         * Appends "FILE_TYPE is null" as a noValue Criterion. Like every andXxx method, it returns
         * the same Criteria for further chaining.
         */
        public Criteria andFileTypeIsNull() {
            addCriterion("FILE_TYPE is null");
            return (Criteria) this;
        }

        public Criteria andFileTypeIsNotNull() {
            addCriterion("FILE_TYPE is not null");
            return (Criteria) this;
        }

        public Criteria andFileTypeEqualTo(String value) {
            addCriterion("FILE_TYPE =", value, "fileType");
            return (Criteria) this;
        }

        public Criteria andFileTypeNotEqualTo(String value) {
            addCriterion("FILE_TYPE <>", value, "fileType");
            return (Criteria) this;
        }

        public Criteria andFileTypeGreaterThan(String value) {
            addCriterion("FILE_TYPE >", value, "fileType");
            return (Criteria) this;
        }

        public Criteria andFileTypeGreaterThanOrEqualTo(String value) {
            addCriterion("FILE_TYPE >=", value, "fileType");
            return (Criteria) this;
        }

        public Criteria andFileTypeLessThan(String value) {
            addCriterion("FILE_TYPE <", value, "fileType");
            return (Criteria) this;
        }

        public Criteria andFileTypeLessThanOrEqualTo(String value) {
            addCriterion("FILE_TYPE <=", value, "fileType");
            return (Criteria) this;
        }

        public Criteria andFileTypeLike(String value) {
            addCriterion("FILE_TYPE like", value, "fileType");
            return (Criteria) this;
        }

        public Criteria andFileTypeNotLike(String value) {
            addCriterion("FILE_TYPE not like", value, "fileType");
            return (Criteria) this;
        }

        /**
         * List<String> values are kept as one list value. Strings inside the list are not trimmed,
         * so " pdf" and "pdf" stay distinct elements.
         */
        public Criteria andFileTypeIn(List<String> values) {
            addCriterion("FILE_TYPE in", values, "fileType");
            return (Criteria) this;
        }

        public Criteria andFileTypeNotIn(List<String> values) {
            addCriterion("FILE_TYPE not in", values, "fileType");
            return (Criteria) this;
        }

        public Criteria andFileTypeBetween(String value1, String value2) {
            addCriterion("FILE_TYPE between", value1, value2, "fileType");
            return (Criteria) this;
        }

        public Criteria andFileTypeNotBetween(String value1, String value2) {
            addCriterion("FILE_TYPE not between", value1, value2, "fileType");
            return (Criteria) this;
        }

        /**
         * IsNotNull conditions carry no value and cannot throw here, because their literal
         * condition text is never null.
         */
        public Criteria andFileUrlHandleIsNull() {
            addCriterion("FILE_URL_HANDLE is null");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleIsNotNull() {
            addCriterion("FILE_URL_HANDLE is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on FILE_URL_HANDLE. The value is untrimmed, while the entity setter for this
         * column trims.
         */
        public Criteria andFileUrlHandleEqualTo(String value) {
            addCriterion("FILE_URL_HANDLE =", value, "fileUrlHandle");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleNotEqualTo(String value) {
            addCriterion("FILE_URL_HANDLE <>", value, "fileUrlHandle");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleGreaterThan(String value) {
            addCriterion("FILE_URL_HANDLE >", value, "fileUrlHandle");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleGreaterThanOrEqualTo(String value) {
            addCriterion("FILE_URL_HANDLE >=", value, "fileUrlHandle");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleLessThan(String value) {
            addCriterion("FILE_URL_HANDLE <", value, "fileUrlHandle");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleLessThanOrEqualTo(String value) {
            addCriterion("FILE_URL_HANDLE <=", value, "fileUrlHandle");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleLike(String value) {
            addCriterion("FILE_URL_HANDLE like", value, "fileUrlHandle");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleNotLike(String value) {
            addCriterion("FILE_URL_HANDLE not like", value, "fileUrlHandle");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleIn(List<String> values) {
            addCriterion("FILE_URL_HANDLE in", values, "fileUrlHandle");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleNotIn(List<String> values) {
            addCriterion("FILE_URL_HANDLE not in", values, "fileUrlHandle");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleBetween(String value1, String value2) {
            addCriterion("FILE_URL_HANDLE between", value1, value2, "fileUrlHandle");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleNotBetween(String value1, String value2) {
            addCriterion("FILE_URL_HANDLE not between", value1, value2, "fileUrlHandle");
            return (Criteria) this;
        }

        /**
         * A null test on FILE_TYPE_HANDLE. Its condition is the literal "FILE_TYPE_HANDLE is null"
         * and carries no value.
         */
        public Criteria andFileTypeHandleIsNull() {
            addCriterion("FILE_TYPE_HANDLE is null");
            return (Criteria) this;
        }

        public Criteria andFileTypeHandleIsNotNull() {
            addCriterion("FILE_TYPE_HANDLE is not null");
            return (Criteria) this;
        }

        public Criteria andFileTypeHandleEqualTo(String value) {
            addCriterion("FILE_TYPE_HANDLE =", value, "fileTypeHandle");
            return (Criteria) this;
        }

        public Criteria andFileTypeHandleNotEqualTo(String value) {
            addCriterion("FILE_TYPE_HANDLE <>", value, "fileTypeHandle");
            return (Criteria) this;
        }

        public Criteria andFileTypeHandleGreaterThan(String value) {
            addCriterion("FILE_TYPE_HANDLE >", value, "fileTypeHandle");
            return (Criteria) this;
        }

        public Criteria andFileTypeHandleGreaterThanOrEqualTo(String value) {
            addCriterion("FILE_TYPE_HANDLE >=", value, "fileTypeHandle");
            return (Criteria) this;
        }

        public Criteria andFileTypeHandleLessThan(String value) {
            addCriterion("FILE_TYPE_HANDLE <", value, "fileTypeHandle");
            return (Criteria) this;
        }

        public Criteria andFileTypeHandleLessThanOrEqualTo(String value) {
            addCriterion("FILE_TYPE_HANDLE <=", value, "fileTypeHandle");
            return (Criteria) this;
        }

        public Criteria andFileTypeHandleLike(String value) {
            addCriterion("FILE_TYPE_HANDLE like", value, "fileTypeHandle");
            return (Criteria) this;
        }

        public Criteria andFileTypeHandleNotLike(String value) {
            addCriterion("FILE_TYPE_HANDLE not like", value, "fileTypeHandle");
            return (Criteria) this;
        }

        /**
         * NotIn stores the list the same way In does. Only the condition text "FILE_TYPE_HANDLE
         * not in" differs, and an empty list is accepted.
         */
        public Criteria andFileTypeHandleIn(List<String> values) {
            addCriterion("FILE_TYPE_HANDLE in", values, "fileTypeHandle");
            return (Criteria) this;
        }

        public Criteria andFileTypeHandleNotIn(List<String> values) {
            addCriterion("FILE_TYPE_HANDLE not in", values, "fileTypeHandle");
            return (Criteria) this;
        }

        public Criteria andFileTypeHandleBetween(String value1, String value2) {
            addCriterion("FILE_TYPE_HANDLE between", value1, value2, "fileTypeHandle");
            return (Criteria) this;
        }

        public Criteria andFileTypeHandleNotBetween(String value1, String value2) {
            addCriterion("FILE_TYPE_HANDLE not between", value1, value2, "fileTypeHandle");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleTotalIsNull() {
            addCriterion("FILE_URL_HANDLE_TOTAL is null");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleTotalIsNotNull() {
            addCriterion("FILE_URL_HANDLE_TOTAL is not null");
            return (Criteria) this;
        }

        /**
         * The condition text uses the column name FILE_URL_HANDLE_TOTAL, while errors use the
         * property name fileUrlHandleTotal. A null value therefore reports "Value for
         * fileUrlHandleTotal cannot be null".
         */
        public Criteria andFileUrlHandleTotalEqualTo(String value) {
            addCriterion("FILE_URL_HANDLE_TOTAL =", value, "fileUrlHandleTotal");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleTotalNotEqualTo(String value) {
            addCriterion("FILE_URL_HANDLE_TOTAL <>", value, "fileUrlHandleTotal");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleTotalGreaterThan(String value) {
            addCriterion("FILE_URL_HANDLE_TOTAL >", value, "fileUrlHandleTotal");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleTotalGreaterThanOrEqualTo(String value) {
            addCriterion("FILE_URL_HANDLE_TOTAL >=", value, "fileUrlHandleTotal");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleTotalLessThan(String value) {
            addCriterion("FILE_URL_HANDLE_TOTAL <", value, "fileUrlHandleTotal");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleTotalLessThanOrEqualTo(String value) {
            addCriterion("FILE_URL_HANDLE_TOTAL <=", value, "fileUrlHandleTotal");
            return (Criteria) this;
        }

        /**
         * Like with the value stored exactly as given. Callers add any wildcard to the pattern
         * themselves.
         */
        public Criteria andFileUrlHandleTotalLike(String value) {
            addCriterion("FILE_URL_HANDLE_TOTAL like", value, "fileUrlHandleTotal");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleTotalNotLike(String value) {
            addCriterion("FILE_URL_HANDLE_TOTAL not like", value, "fileUrlHandleTotal");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleTotalIn(List<String> values) {
            addCriterion("FILE_URL_HANDLE_TOTAL in", values, "fileUrlHandleTotal");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleTotalNotIn(List<String> values) {
            addCriterion("FILE_URL_HANDLE_TOTAL not in", values, "fileUrlHandleTotal");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleTotalBetween(String value1, String value2) {
            addCriterion("FILE_URL_HANDLE_TOTAL between", value1, value2, "fileUrlHandleTotal");
            return (Criteria) this;
        }

        public Criteria andFileUrlHandleTotalNotBetween(String value1, String value2) {
            addCriterion("FILE_URL_HANDLE_TOTAL not between", value1, value2, "fileUrlHandleTotal");
            return (Criteria) this;
        }

        /**
         * Matches rows whose PARENT_ID is null. This is distinct from andParentIdEqualTo, which
         * needs a non-null Long and throws on null.
         */
        public Criteria andParentIdIsNull() {
            addCriterion("PARENT_ID is null");
            return (Criteria) this;
        }

        public Criteria andParentIdIsNotNull() {
            addCriterion("PARENT_ID is not null");
            return (Criteria) this;
        }

        /**
         * Example: andParentIdEqualTo(7L) gives condition "PARENT_ID =" with value 7, a
         * single-value Criterion.
         */
        public Criteria andParentIdEqualTo(Long value) {
            addCriterion("PARENT_ID =", value, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdNotEqualTo(Long value) {
            addCriterion("PARENT_ID <>", value, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdGreaterThan(Long value) {
            addCriterion("PARENT_ID >", value, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdGreaterThanOrEqualTo(Long value) {
            addCriterion("PARENT_ID >=", value, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdLessThan(Long value) {
            addCriterion("PARENT_ID <", value, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdLessThanOrEqualTo(Long value) {
            addCriterion("PARENT_ID <=", value, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdIn(List<Long> values) {
            addCriterion("PARENT_ID in", values, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdNotIn(List<Long> values) {
            addCriterion("PARENT_ID not in", values, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdBetween(Long value1, Long value2) {
            addCriterion("PARENT_ID between", value1, value2, "parentId");
            return (Criteria) this;
        }

        public Criteria andParentIdNotBetween(Long value1, Long value2) {
            addCriterion("PARENT_ID not between", value1, value2, "parentId");
            return (Criteria) this;
        }

        /**
         * A null test on FILE_LEVEL. The level is an Integer column, so its value-taking methods
         * accept boxed Integer arguments.
         */
        public Criteria andFileLevelIsNull() {
            addCriterion("FILE_LEVEL is null");
            return (Criteria) this;
        }

        public Criteria andFileLevelIsNotNull() {
            addCriterion("FILE_LEVEL is not null");
            return (Criteria) this;
        }

        public Criteria andFileLevelEqualTo(Integer value) {
            addCriterion("FILE_LEVEL =", value, "fileLevel");
            return (Criteria) this;
        }

        public Criteria andFileLevelNotEqualTo(Integer value) {
            addCriterion("FILE_LEVEL <>", value, "fileLevel");
            return (Criteria) this;
        }

        public Criteria andFileLevelGreaterThan(Integer value) {
            addCriterion("FILE_LEVEL >", value, "fileLevel");
            return (Criteria) this;
        }

        public Criteria andFileLevelGreaterThanOrEqualTo(Integer value) {
            addCriterion("FILE_LEVEL >=", value, "fileLevel");
            return (Criteria) this;
        }

        public Criteria andFileLevelLessThan(Integer value) {
            addCriterion("FILE_LEVEL <", value, "fileLevel");
            return (Criteria) this;
        }

        public Criteria andFileLevelLessThanOrEqualTo(Integer value) {
            addCriterion("FILE_LEVEL <=", value, "fileLevel");
            return (Criteria) this;
        }

        public Criteria andFileLevelIn(List<Integer> values) {
            addCriterion("FILE_LEVEL in", values, "fileLevel");
            return (Criteria) this;
        }

        public Criteria andFileLevelNotIn(List<Integer> values) {
            addCriterion("FILE_LEVEL not in", values, "fileLevel");
            return (Criteria) this;
        }

        /**
         * Example: andFileLevelBetween(1, 2) stores 1 and 2 as the two ends under "FILE_LEVEL
         * between". Passing (2, 1) keeps that order.
         */
        public Criteria andFileLevelBetween(Integer value1, Integer value2) {
            addCriterion("FILE_LEVEL between", value1, value2, "fileLevel");
            return (Criteria) this;
        }

        public Criteria andFileLevelNotBetween(Integer value1, Integer value2) {
            addCriterion("FILE_LEVEL not between", value1, value2, "fileLevel");
            return (Criteria) this;
        }

        public Criteria andFileOrderIsNull() {
            addCriterion("FILE_ORDER is null");
            return (Criteria) this;
        }

        public Criteria andFileOrderIsNotNull() {
            addCriterion("FILE_ORDER is not null");
            return (Criteria) this;
        }

        /**
         * The BigDecimal is stored as the same object, with its scale, for example new
         * BigDecimal("1.50"). Nothing here rounds or normalises it.
         */
        public Criteria andFileOrderEqualTo(BigDecimal value) {
            addCriterion("FILE_ORDER =", value, "fileOrder");
            return (Criteria) this;
        }

        public Criteria andFileOrderNotEqualTo(BigDecimal value) {
            addCriterion("FILE_ORDER <>", value, "fileOrder");
            return (Criteria) this;
        }

        public Criteria andFileOrderGreaterThan(BigDecimal value) {
            addCriterion("FILE_ORDER >", value, "fileOrder");
            return (Criteria) this;
        }

        public Criteria andFileOrderGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("FILE_ORDER >=", value, "fileOrder");
            return (Criteria) this;
        }

        public Criteria andFileOrderLessThan(BigDecimal value) {
            addCriterion("FILE_ORDER <", value, "fileOrder");
            return (Criteria) this;
        }

        public Criteria andFileOrderLessThanOrEqualTo(BigDecimal value) {
            addCriterion("FILE_ORDER <=", value, "fileOrder");
            return (Criteria) this;
        }

        public Criteria andFileOrderIn(List<BigDecimal> values) {
            addCriterion("FILE_ORDER in", values, "fileOrder");
            return (Criteria) this;
        }

        public Criteria andFileOrderNotIn(List<BigDecimal> values) {
            addCriterion("FILE_ORDER not in", values, "fileOrder");
            return (Criteria) this;
        }

        /**
         * Both BigDecimal ends are required. They are kept as given, so a range such as 0.5 to 2.0
         * carries exactly those two objects.
         */
        public Criteria andFileOrderBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("FILE_ORDER between", value1, value2, "fileOrder");
            return (Criteria) this;
        }

        public Criteria andFileOrderNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("FILE_ORDER not between", value1, value2, "fileOrder");
            return (Criteria) this;
        }

        public Criteria andBillSeqIsNull() {
            addCriterion("BILL_SEQ is null");
            return (Criteria) this;
        }

        public Criteria andBillSeqIsNotNull() {
            addCriterion("BILL_SEQ is not null");
            return (Criteria) this;
        }

        /**
         * Single-value match on BILL_SEQ with a boxed Long. A null Long throws "Value for billSeq
         * cannot be null".
         */
        public Criteria andBillSeqEqualTo(Long value) {
            addCriterion("BILL_SEQ =", value, "billSeq");
            return (Criteria) this;
        }

        public Criteria andBillSeqNotEqualTo(Long value) {
            addCriterion("BILL_SEQ <>", value, "billSeq");
            return (Criteria) this;
        }

        public Criteria andBillSeqGreaterThan(Long value) {
            addCriterion("BILL_SEQ >", value, "billSeq");
            return (Criteria) this;
        }

        public Criteria andBillSeqGreaterThanOrEqualTo(Long value) {
            addCriterion("BILL_SEQ >=", value, "billSeq");
            return (Criteria) this;
        }

        public Criteria andBillSeqLessThan(Long value) {
            addCriterion("BILL_SEQ <", value, "billSeq");
            return (Criteria) this;
        }

        public Criteria andBillSeqLessThanOrEqualTo(Long value) {
            addCriterion("BILL_SEQ <=", value, "billSeq");
            return (Criteria) this;
        }

        public Criteria andBillSeqIn(List<Long> values) {
            addCriterion("BILL_SEQ in", values, "billSeq");
            return (Criteria) this;
        }

        public Criteria andBillSeqNotIn(List<Long> values) {
            addCriterion("BILL_SEQ not in", values, "billSeq");
            return (Criteria) this;
        }

        /**
         * Two Long ends stored in order, for example 1L and 100L, under the condition "BILL_SEQ
         * between".
         */
        public Criteria andBillSeqBetween(Long value1, Long value2) {
            addCriterion("BILL_SEQ between", value1, value2, "billSeq");
            return (Criteria) this;
        }

        public Criteria andBillSeqNotBetween(Long value1, Long value2) {
            addCriterion("BILL_SEQ not between", value1, value2, "billSeq");
            return (Criteria) this;
        }

        public Criteria andInvoiceSeqIsNull() {
            addCriterion("INVOICE_SEQ is null");
            return (Criteria) this;
        }

        public Criteria andInvoiceSeqIsNotNull() {
            addCriterion("INVOICE_SEQ is not null");
            return (Criteria) this;
        }

        /**
         * Same single-value shape for INVOICE_SEQ. It is independent of BILL_SEQ, and both can be
         * constrained in one group by chaining.
         */
        public Criteria andInvoiceSeqEqualTo(Long value) {
            addCriterion("INVOICE_SEQ =", value, "invoiceSeq");
            return (Criteria) this;
        }

        public Criteria andInvoiceSeqNotEqualTo(Long value) {
            addCriterion("INVOICE_SEQ <>", value, "invoiceSeq");
            return (Criteria) this;
        }

        public Criteria andInvoiceSeqGreaterThan(Long value) {
            addCriterion("INVOICE_SEQ >", value, "invoiceSeq");
            return (Criteria) this;
        }

        public Criteria andInvoiceSeqGreaterThanOrEqualTo(Long value) {
            addCriterion("INVOICE_SEQ >=", value, "invoiceSeq");
            return (Criteria) this;
        }

        public Criteria andInvoiceSeqLessThan(Long value) {
            addCriterion("INVOICE_SEQ <", value, "invoiceSeq");
            return (Criteria) this;
        }

        public Criteria andInvoiceSeqLessThanOrEqualTo(Long value) {
            addCriterion("INVOICE_SEQ <=", value, "invoiceSeq");
            return (Criteria) this;
        }

        public Criteria andInvoiceSeqIn(List<Long> values) {
            addCriterion("INVOICE_SEQ in", values, "invoiceSeq");
            return (Criteria) this;
        }

        public Criteria andInvoiceSeqNotIn(List<Long> values) {
            addCriterion("INVOICE_SEQ not in", values, "invoiceSeq");
            return (Criteria) this;
        }

        public Criteria andInvoiceSeqBetween(Long value1, Long value2) {
            addCriterion("INVOICE_SEQ between", value1, value2, "invoiceSeq");
            return (Criteria) this;
        }

        /**
         * Complement of the Between method for this column, with the condition text "INVOICE_SEQ
         * not between" and the same requirement that both ends are non-null.
         */
        public Criteria andInvoiceSeqNotBetween(Long value1, Long value2) {
            addCriterion("INVOICE_SEQ not between", value1, value2, "invoiceSeq");
            return (Criteria) this;
        }

        public Criteria andAttachmentSeqIsNull() {
            addCriterion("ATTACHMENT_SEQ is null");
            return (Criteria) this;
        }

        public Criteria andAttachmentSeqIsNotNull() {
            addCriterion("ATTACHMENT_SEQ is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on ATTACHMENT_SEQ. The property name attachmentSeq appears only in the
         * null-value error.
         */
        public Criteria andAttachmentSeqEqualTo(Long value) {
            addCriterion("ATTACHMENT_SEQ =", value, "attachmentSeq");
            return (Criteria) this;
        }

        public Criteria andAttachmentSeqNotEqualTo(Long value) {
            addCriterion("ATTACHMENT_SEQ <>", value, "attachmentSeq");
            return (Criteria) this;
        }

        public Criteria andAttachmentSeqGreaterThan(Long value) {
            addCriterion("ATTACHMENT_SEQ >", value, "attachmentSeq");
            return (Criteria) this;
        }

        public Criteria andAttachmentSeqGreaterThanOrEqualTo(Long value) {
            addCriterion("ATTACHMENT_SEQ >=", value, "attachmentSeq");
            return (Criteria) this;
        }

        public Criteria andAttachmentSeqLessThan(Long value) {
            addCriterion("ATTACHMENT_SEQ <", value, "attachmentSeq");
            return (Criteria) this;
        }

        public Criteria andAttachmentSeqLessThanOrEqualTo(Long value) {
            addCriterion("ATTACHMENT_SEQ <=", value, "attachmentSeq");
            return (Criteria) this;
        }

        /**
         * One listValue Criterion per call. Passing Collections.emptyList() is allowed, because
         * only a null list is rejected.
         */
        public Criteria andAttachmentSeqIn(List<Long> values) {
            addCriterion("ATTACHMENT_SEQ in", values, "attachmentSeq");
            return (Criteria) this;
        }

        public Criteria andAttachmentSeqNotIn(List<Long> values) {
            addCriterion("ATTACHMENT_SEQ not in", values, "attachmentSeq");
            return (Criteria) this;
        }

        public Criteria andAttachmentSeqBetween(Long value1, Long value2) {
            addCriterion("ATTACHMENT_SEQ between", value1, value2, "attachmentSeq");
            return (Criteria) this;
        }

        public Criteria andAttachmentSeqNotBetween(Long value1, Long value2) {
            addCriterion("ATTACHMENT_SEQ not between", value1, value2, "attachmentSeq");
            return (Criteria) this;
        }

        public Criteria andRequireOcrFlagIsNull() {
            addCriterion("REQUIRE_OCR_FLAG is null");
            return (Criteria) this;
        }

        public Criteria andRequireOcrFlagIsNotNull() {
            addCriterion("REQUIRE_OCR_FLAG is not null");
            return (Criteria) this;
        }

        /**
         * The flag is compared as a plain String value, so the exact stored text must be used. It
         * is not trimmed here, unlike in RecFileEntity.setRequireOcrFlag.
         */
        public Criteria andRequireOcrFlagEqualTo(String value) {
            addCriterion("REQUIRE_OCR_FLAG =", value, "requireOcrFlag");
            return (Criteria) this;
        }

        public Criteria andRequireOcrFlagNotEqualTo(String value) {
            addCriterion("REQUIRE_OCR_FLAG <>", value, "requireOcrFlag");
            return (Criteria) this;
        }

        public Criteria andRequireOcrFlagGreaterThan(String value) {
            addCriterion("REQUIRE_OCR_FLAG >", value, "requireOcrFlag");
            return (Criteria) this;
        }

        public Criteria andRequireOcrFlagGreaterThanOrEqualTo(String value) {
            addCriterion("REQUIRE_OCR_FLAG >=", value, "requireOcrFlag");
            return (Criteria) this;
        }

        public Criteria andRequireOcrFlagLessThan(String value) {
            addCriterion("REQUIRE_OCR_FLAG <", value, "requireOcrFlag");
            return (Criteria) this;
        }

        public Criteria andRequireOcrFlagLessThanOrEqualTo(String value) {
            addCriterion("REQUIRE_OCR_FLAG <=", value, "requireOcrFlag");
            return (Criteria) this;
        }

        public Criteria andRequireOcrFlagLike(String value) {
            addCriterion("REQUIRE_OCR_FLAG like", value, "requireOcrFlag");
            return (Criteria) this;
        }

        public Criteria andRequireOcrFlagNotLike(String value) {
            addCriterion("REQUIRE_OCR_FLAG not like", value, "requireOcrFlag");
            return (Criteria) this;
        }

        /**
         * In on the flag column takes a list of String flag values and keeps them as one list
         * condition.
         */
        public Criteria andRequireOcrFlagIn(List<String> values) {
            addCriterion("REQUIRE_OCR_FLAG in", values, "requireOcrFlag");
            return (Criteria) this;
        }

        public Criteria andRequireOcrFlagNotIn(List<String> values) {
            addCriterion("REQUIRE_OCR_FLAG not in", values, "requireOcrFlag");
            return (Criteria) this;
        }

        public Criteria andRequireOcrFlagBetween(String value1, String value2) {
            addCriterion("REQUIRE_OCR_FLAG between", value1, value2, "requireOcrFlag");
            return (Criteria) this;
        }

        public Criteria andRequireOcrFlagNotBetween(String value1, String value2) {
            addCriterion("REQUIRE_OCR_FLAG not between", value1, value2, "requireOcrFlag");
            return (Criteria) this;
        }

        public Criteria andRecStatusIsNull() {
            addCriterion("REC_STATUS is null");
            return (Criteria) this;
        }

        public Criteria andRecStatusIsNotNull() {
            addCriterion("REC_STATUS is not null");
            return (Criteria) this;
        }

        /**
         * REC_STATUS is a String column, so status values are passed as text, and a null status
         * throws with property name recStatus.
         */
        public Criteria andRecStatusEqualTo(String value) {
            addCriterion("REC_STATUS =", value, "recStatus");
            return (Criteria) this;
        }

        public Criteria andRecStatusNotEqualTo(String value) {
            addCriterion("REC_STATUS <>", value, "recStatus");
            return (Criteria) this;
        }

        public Criteria andRecStatusGreaterThan(String value) {
            addCriterion("REC_STATUS >", value, "recStatus");
            return (Criteria) this;
        }

        public Criteria andRecStatusGreaterThanOrEqualTo(String value) {
            addCriterion("REC_STATUS >=", value, "recStatus");
            return (Criteria) this;
        }

        public Criteria andRecStatusLessThan(String value) {
            addCriterion("REC_STATUS <", value, "recStatus");
            return (Criteria) this;
        }

        public Criteria andRecStatusLessThanOrEqualTo(String value) {
            addCriterion("REC_STATUS <=", value, "recStatus");
            return (Criteria) this;
        }

        public Criteria andRecStatusLike(String value) {
            addCriterion("REC_STATUS like", value, "recStatus");
            return (Criteria) this;
        }

        public Criteria andRecStatusNotLike(String value) {
            addCriterion("REC_STATUS not like", value, "recStatus");
            return (Criteria) this;
        }

        /**
         * Useful for matching several statuses at once. For example, a three-element list yields
         * one Criterion holding that list, not three separate ones.
         */
        public Criteria andRecStatusIn(List<String> values) {
            addCriterion("REC_STATUS in", values, "recStatus");
            return (Criteria) this;
        }

        public Criteria andRecStatusNotIn(List<String> values) {
            addCriterion("REC_STATUS not in", values, "recStatus");
            return (Criteria) this;
        }

        public Criteria andRecStatusBetween(String value1, String value2) {
            addCriterion("REC_STATUS between", value1, value2, "recStatus");
            return (Criteria) this;
        }

        public Criteria andRecStatusNotBetween(String value1, String value2) {
            addCriterion("REC_STATUS not between", value1, value2, "recStatus");
            return (Criteria) this;
        }

        public Criteria andHangUpStatusIsNull() {
            addCriterion("HANG_UP_STATUS is null");
            return (Criteria) this;
        }

        public Criteria andHangUpStatusIsNotNull() {
            addCriterion("HANG_UP_STATUS is not null");
            return (Criteria) this;
        }

        /**
         * Single text match on HANG_UP_STATUS. The value is kept untrimmed in the Criterion.
         */
        public Criteria andHangUpStatusEqualTo(String value) {
            addCriterion("HANG_UP_STATUS =", value, "hangUpStatus");
            return (Criteria) this;
        }

        public Criteria andHangUpStatusNotEqualTo(String value) {
            addCriterion("HANG_UP_STATUS <>", value, "hangUpStatus");
            return (Criteria) this;
        }

        public Criteria andHangUpStatusGreaterThan(String value) {
            addCriterion("HANG_UP_STATUS >", value, "hangUpStatus");
            return (Criteria) this;
        }

        public Criteria andHangUpStatusGreaterThanOrEqualTo(String value) {
            addCriterion("HANG_UP_STATUS >=", value, "hangUpStatus");
            return (Criteria) this;
        }

        public Criteria andHangUpStatusLessThan(String value) {
            addCriterion("HANG_UP_STATUS <", value, "hangUpStatus");
            return (Criteria) this;
        }

        public Criteria andHangUpStatusLessThanOrEqualTo(String value) {
            addCriterion("HANG_UP_STATUS <=", value, "hangUpStatus");
            return (Criteria) this;
        }

        public Criteria andHangUpStatusLike(String value) {
            addCriterion("HANG_UP_STATUS like", value, "hangUpStatus");
            return (Criteria) this;
        }

        public Criteria andHangUpStatusNotLike(String value) {
            addCriterion("HANG_UP_STATUS not like", value, "hangUpStatus");
            return (Criteria) this;
        }

        /**
         * List form for HANG_UP_STATUS. As with the other In methods, the list is held by
         * reference, not copied.
         */
        public Criteria andHangUpStatusIn(List<String> values) {
            addCriterion("HANG_UP_STATUS in", values, "hangUpStatus");
            return (Criteria) this;
        }

        public Criteria andHangUpStatusNotIn(List<String> values) {
            addCriterion("HANG_UP_STATUS not in", values, "hangUpStatus");
            return (Criteria) this;
        }

        public Criteria andHangUpStatusBetween(String value1, String value2) {
            addCriterion("HANG_UP_STATUS between", value1, value2, "hangUpStatus");
            return (Criteria) this;
        }

        public Criteria andHangUpStatusNotBetween(String value1, String value2) {
            addCriterion("HANG_UP_STATUS not between", value1, value2, "hangUpStatus");
            return (Criteria) this;
        }

        public Criteria andSubmittedFlagIsNull() {
            addCriterion("SUBMITTED_FLAG is null");
            return (Criteria) this;
        }

        public Criteria andSubmittedFlagIsNotNull() {
            addCriterion("SUBMITTED_FLAG is not null");
            return (Criteria) this;
        }

        /**
         * Exact text match on SUBMITTED_FLAG. Combining it with andSubmitTimeIsNotNull in the same
         * group just adds two entries, and nothing relates them.
         */
        public Criteria andSubmittedFlagEqualTo(String value) {
            addCriterion("SUBMITTED_FLAG =", value, "submittedFlag");
            return (Criteria) this;
        }

        public Criteria andSubmittedFlagNotEqualTo(String value) {
            addCriterion("SUBMITTED_FLAG <>", value, "submittedFlag");
            return (Criteria) this;
        }

        public Criteria andSubmittedFlagGreaterThan(String value) {
            addCriterion("SUBMITTED_FLAG >", value, "submittedFlag");
            return (Criteria) this;
        }

        public Criteria andSubmittedFlagGreaterThanOrEqualTo(String value) {
            addCriterion("SUBMITTED_FLAG >=", value, "submittedFlag");
            return (Criteria) this;
        }

        public Criteria andSubmittedFlagLessThan(String value) {
            addCriterion("SUBMITTED_FLAG <", value, "submittedFlag");
            return (Criteria) this;
        }

        public Criteria andSubmittedFlagLessThanOrEqualTo(String value) {
            addCriterion("SUBMITTED_FLAG <=", value, "submittedFlag");
            return (Criteria) this;
        }

        public Criteria andSubmittedFlagLike(String value) {
            addCriterion("SUBMITTED_FLAG like", value, "submittedFlag");
            return (Criteria) this;
        }

        public Criteria andSubmittedFlagNotLike(String value) {
            addCriterion("SUBMITTED_FLAG not like", value, "submittedFlag");
            return (Criteria) this;
        }

        public Criteria andSubmittedFlagIn(List<String> values) {
            addCriterion("SUBMITTED_FLAG in", values, "submittedFlag");
            return (Criteria) this;
        }

        public Criteria andSubmittedFlagNotIn(List<String> values) {
            addCriterion("SUBMITTED_FLAG not in", values, "submittedFlag");
            return (Criteria) this;
        }

        public Criteria andSubmittedFlagBetween(String value1, String value2) {
            addCriterion("SUBMITTED_FLAG between", value1, value2, "submittedFlag");
            return (Criteria) this;
        }

        public Criteria andSubmittedFlagNotBetween(String value1, String value2) {
            addCriterion("SUBMITTED_FLAG not between", value1, value2, "submittedFlag");
            return (Criteria) this;
        }

        /**
         * A null test on TASK_ID, which is held as a String in both this class and the entity.
         */
        public Criteria andTaskIdIsNull() {
            addCriterion("TASK_ID is null");
            return (Criteria) this;
        }

        public Criteria andTaskIdIsNotNull() {
            addCriterion("TASK_ID is not null");
            return (Criteria) this;
        }

        /**
         * TASK_ID is compared as text. Passing an untrimmed id such as " t1" keeps the space,
         * which can differ from the trimmed value the entity setter stores.
         */
        public Criteria andTaskIdEqualTo(String value) {
            addCriterion("TASK_ID =", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdNotEqualTo(String value) {
            addCriterion("TASK_ID <>", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdGreaterThan(String value) {
            addCriterion("TASK_ID >", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdGreaterThanOrEqualTo(String value) {
            addCriterion("TASK_ID >=", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdLessThan(String value) {
            addCriterion("TASK_ID <", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdLessThanOrEqualTo(String value) {
            addCriterion("TASK_ID <=", value, "taskId");
            return (Criteria) this;
        }

        /**
         * Like on TASK_ID with the caller-supplied pattern. No escaping or wildcard is added.
         */
        public Criteria andTaskIdLike(String value) {
            addCriterion("TASK_ID like", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdNotLike(String value) {
            addCriterion("TASK_ID not like", value, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdIn(List<String> values) {
            addCriterion("TASK_ID in", values, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdNotIn(List<String> values) {
            addCriterion("TASK_ID not in", values, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdBetween(String value1, String value2) {
            addCriterion("TASK_ID between", value1, value2, "taskId");
            return (Criteria) this;
        }

        public Criteria andTaskIdNotBetween(String value1, String value2) {
            addCriterion("TASK_ID not between", value1, value2, "taskId");
            return (Criteria) this;
        }

        public Criteria andRecStartTimeIsNull() {
            addCriterion("REC_START_TIME is null");
            return (Criteria) this;
        }

        public Criteria andRecStartTimeIsNotNull() {
            addCriterion("REC_START_TIME is not null");
            return (Criteria) this;
        }

        /**
         * The Date object is stored by reference. Calling setTime on it after this call changes
         * the value carried by the Criterion.
         */
        public Criteria andRecStartTimeEqualTo(Date value) {
            addCriterion("REC_START_TIME =", value, "recStartTime");
            return (Criteria) this;
        }

        public Criteria andRecStartTimeNotEqualTo(Date value) {
            addCriterion("REC_START_TIME <>", value, "recStartTime");
            return (Criteria) this;
        }

        public Criteria andRecStartTimeGreaterThan(Date value) {
            addCriterion("REC_START_TIME >", value, "recStartTime");
            return (Criteria) this;
        }

        public Criteria andRecStartTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("REC_START_TIME >=", value, "recStartTime");
            return (Criteria) this;
        }

        public Criteria andRecStartTimeLessThan(Date value) {
            addCriterion("REC_START_TIME <", value, "recStartTime");
            return (Criteria) this;
        }

        public Criteria andRecStartTimeLessThanOrEqualTo(Date value) {
            addCriterion("REC_START_TIME <=", value, "recStartTime");
            return (Criteria) this;
        }

        public Criteria andRecStartTimeIn(List<Date> values) {
            addCriterion("REC_START_TIME in", values, "recStartTime");
            return (Criteria) this;
        }

        public Criteria andRecStartTimeNotIn(List<Date> values) {
            addCriterion("REC_START_TIME not in", values, "recStartTime");
            return (Criteria) this;
        }

        /**
         * Trace: passing start and end Dates stores them as value and secondValue with
         * betweenValue true. Nothing checks that start precedes end.
         */
        public Criteria andRecStartTimeBetween(Date value1, Date value2) {
            addCriterion("REC_START_TIME between", value1, value2, "recStartTime");
            return (Criteria) this;
        }

        public Criteria andRecStartTimeNotBetween(Date value1, Date value2) {
            addCriterion("REC_START_TIME not between", value1, value2, "recStartTime");
            return (Criteria) this;
        }

        public Criteria andRecEndTimeIsNull() {
            addCriterion("REC_END_TIME is null");
            return (Criteria) this;
        }

        public Criteria andRecEndTimeIsNotNull() {
            addCriterion("REC_END_TIME is not null");
            return (Criteria) this;
        }

        /**
         * Exact match on REC_END_TIME using the supplied Date reference.
         */
        public Criteria andRecEndTimeEqualTo(Date value) {
            addCriterion("REC_END_TIME =", value, "recEndTime");
            return (Criteria) this;
        }

        public Criteria andRecEndTimeNotEqualTo(Date value) {
            addCriterion("REC_END_TIME <>", value, "recEndTime");
            return (Criteria) this;
        }

        /**
         * Strict greater-than on REC_END_TIME with a Date. A null Date throws "Value for
         * recEndTime cannot be null".
         */
        public Criteria andRecEndTimeGreaterThan(Date value) {
            addCriterion("REC_END_TIME >", value, "recEndTime");
            return (Criteria) this;
        }

        public Criteria andRecEndTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("REC_END_TIME >=", value, "recEndTime");
            return (Criteria) this;
        }

        public Criteria andRecEndTimeLessThan(Date value) {
            addCriterion("REC_END_TIME <", value, "recEndTime");
            return (Criteria) this;
        }

        public Criteria andRecEndTimeLessThanOrEqualTo(Date value) {
            addCriterion("REC_END_TIME <=", value, "recEndTime");
            return (Criteria) this;
        }

        public Criteria andRecEndTimeIn(List<Date> values) {
            addCriterion("REC_END_TIME in", values, "recEndTime");
            return (Criteria) this;
        }

        public Criteria andRecEndTimeNotIn(List<Date> values) {
            addCriterion("REC_END_TIME not in", values, "recEndTime");
            return (Criteria) this;
        }

        public Criteria andRecEndTimeBetween(Date value1, Date value2) {
            addCriterion("REC_END_TIME between", value1, value2, "recEndTime");
            return (Criteria) this;
        }

        public Criteria andRecEndTimeNotBetween(Date value1, Date value2) {
            addCriterion("REC_END_TIME not between", value1, value2, "recEndTime");
            return (Criteria) this;
        }

        public Criteria andSubmitPimIdIsNull() {
            addCriterion("SUBMIT_PIM_ID is null");
            return (Criteria) this;
        }

        public Criteria andSubmitPimIdIsNotNull() {
            addCriterion("SUBMIT_PIM_ID is not null");
            return (Criteria) this;
        }

        /**
         * SUBMIT_PIM_ID is a Long. This appends "SUBMIT_PIM_ID =" with the boxed value.
         */
        public Criteria andSubmitPimIdEqualTo(Long value) {
            addCriterion("SUBMIT_PIM_ID =", value, "submitPimId");
            return (Criteria) this;
        }

        public Criteria andSubmitPimIdNotEqualTo(Long value) {
            addCriterion("SUBMIT_PIM_ID <>", value, "submitPimId");
            return (Criteria) this;
        }

        public Criteria andSubmitPimIdGreaterThan(Long value) {
            addCriterion("SUBMIT_PIM_ID >", value, "submitPimId");
            return (Criteria) this;
        }

        public Criteria andSubmitPimIdGreaterThanOrEqualTo(Long value) {
            addCriterion("SUBMIT_PIM_ID >=", value, "submitPimId");
            return (Criteria) this;
        }

        public Criteria andSubmitPimIdLessThan(Long value) {
            addCriterion("SUBMIT_PIM_ID <", value, "submitPimId");
            return (Criteria) this;
        }

        public Criteria andSubmitPimIdLessThanOrEqualTo(Long value) {
            addCriterion("SUBMIT_PIM_ID <=", value, "submitPimId");
            return (Criteria) this;
        }

        /**
         * List<Long> form for SUBMIT_PIM_ID, stored as a single listValue Criterion.
         */
        public Criteria andSubmitPimIdIn(List<Long> values) {
            addCriterion("SUBMIT_PIM_ID in", values, "submitPimId");
            return (Criteria) this;
        }

        public Criteria andSubmitPimIdNotIn(List<Long> values) {
            addCriterion("SUBMIT_PIM_ID not in", values, "submitPimId");
            return (Criteria) this;
        }

        public Criteria andSubmitPimIdBetween(Long value1, Long value2) {
            addCriterion("SUBMIT_PIM_ID between", value1, value2, "submitPimId");
            return (Criteria) this;
        }

        public Criteria andSubmitPimIdNotBetween(Long value1, Long value2) {
            addCriterion("SUBMIT_PIM_ID not between", value1, value2, "submitPimId");
            return (Criteria) this;
        }

        public Criteria andSubmitTimeIsNull() {
            addCriterion("SUBMIT_TIME is null");
            return (Criteria) this;
        }

        public Criteria andSubmitTimeIsNotNull() {
            addCriterion("SUBMIT_TIME is not null");
            return (Criteria) this;
        }

        /**
         * Exact Date match on SUBMIT_TIME, with the reference stored without copying.
         */
        public Criteria andSubmitTimeEqualTo(Date value) {
            addCriterion("SUBMIT_TIME =", value, "submitTime");
            return (Criteria) this;
        }

        public Criteria andSubmitTimeNotEqualTo(Date value) {
            addCriterion("SUBMIT_TIME <>", value, "submitTime");
            return (Criteria) this;
        }

        /**
         * Lower bound on SUBMIT_TIME. For a closed range in one condition, use the Between method
         * with two Dates instead of chaining two comparisons.
         */
        public Criteria andSubmitTimeGreaterThan(Date value) {
            addCriterion("SUBMIT_TIME >", value, "submitTime");
            return (Criteria) this;
        }

        public Criteria andSubmitTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("SUBMIT_TIME >=", value, "submitTime");
            return (Criteria) this;
        }

        public Criteria andSubmitTimeLessThan(Date value) {
            addCriterion("SUBMIT_TIME <", value, "submitTime");
            return (Criteria) this;
        }

        public Criteria andSubmitTimeLessThanOrEqualTo(Date value) {
            addCriterion("SUBMIT_TIME <=", value, "submitTime");
            return (Criteria) this;
        }

        public Criteria andSubmitTimeIn(List<Date> values) {
            addCriterion("SUBMIT_TIME in", values, "submitTime");
            return (Criteria) this;
        }

        public Criteria andSubmitTimeNotIn(List<Date> values) {
            addCriterion("SUBMIT_TIME not in", values, "submitTime");
            return (Criteria) this;
        }

        public Criteria andSubmitTimeBetween(Date value1, Date value2) {
            addCriterion("SUBMIT_TIME between", value1, value2, "submitTime");
            return (Criteria) this;
        }

        public Criteria andSubmitTimeNotBetween(Date value1, Date value2) {
            addCriterion("SUBMIT_TIME not between", value1, value2, "submitTime");
            return (Criteria) this;
        }

        public Criteria andReimburseStatusIsNull() {
            addCriterion("REIMBURSE_STATUS is null");
            return (Criteria) this;
        }

        public Criteria andReimburseStatusIsNotNull() {
            addCriterion("REIMBURSE_STATUS is not null");
            return (Criteria) this;
        }

        /**
         * REIMBURSE_STATUS is text. The value is passed as given, and null throws with property
         * name reimburseStatus.
         */
        public Criteria andReimburseStatusEqualTo(String value) {
            addCriterion("REIMBURSE_STATUS =", value, "reimburseStatus");
            return (Criteria) this;
        }

        public Criteria andReimburseStatusNotEqualTo(String value) {
            addCriterion("REIMBURSE_STATUS <>", value, "reimburseStatus");
            return (Criteria) this;
        }

        public Criteria andReimburseStatusGreaterThan(String value) {
            addCriterion("REIMBURSE_STATUS >", value, "reimburseStatus");
            return (Criteria) this;
        }

        public Criteria andReimburseStatusGreaterThanOrEqualTo(String value) {
            addCriterion("REIMBURSE_STATUS >=", value, "reimburseStatus");
            return (Criteria) this;
        }

        public Criteria andReimburseStatusLessThan(String value) {
            addCriterion("REIMBURSE_STATUS <", value, "reimburseStatus");
            return (Criteria) this;
        }

        public Criteria andReimburseStatusLessThanOrEqualTo(String value) {
            addCriterion("REIMBURSE_STATUS <=", value, "reimburseStatus");
            return (Criteria) this;
        }

        public Criteria andReimburseStatusLike(String value) {
            addCriterion("REIMBURSE_STATUS like", value, "reimburseStatus");
            return (Criteria) this;
        }

        public Criteria andReimburseStatusNotLike(String value) {
            addCriterion("REIMBURSE_STATUS not like", value, "reimburseStatus");
            return (Criteria) this;
        }

        /**
         * List of reimburse status strings kept as one list condition.
         */
        public Criteria andReimburseStatusIn(List<String> values) {
            addCriterion("REIMBURSE_STATUS in", values, "reimburseStatus");
            return (Criteria) this;
        }

        public Criteria andReimburseStatusNotIn(List<String> values) {
            addCriterion("REIMBURSE_STATUS not in", values, "reimburseStatus");
            return (Criteria) this;
        }

        public Criteria andReimburseStatusBetween(String value1, String value2) {
            addCriterion("REIMBURSE_STATUS between", value1, value2, "reimburseStatus");
            return (Criteria) this;
        }

        public Criteria andReimburseStatusNotBetween(String value1, String value2) {
            addCriterion("REIMBURSE_STATUS not between", value1, value2, "reimburseStatus");
            return (Criteria) this;
        }

        public Criteria andReimburseTimeIsNull() {
            addCriterion("REIMBURSE_TIME is null");
            return (Criteria) this;
        }

        public Criteria andReimburseTimeIsNotNull() {
            addCriterion("REIMBURSE_TIME is not null");
            return (Criteria) this;
        }

        /**
         * Exact Date match on REIMBURSE_TIME. The same Date object is kept in the Criterion.
         */
        public Criteria andReimburseTimeEqualTo(Date value) {
            addCriterion("REIMBURSE_TIME =", value, "reimburseTime");
            return (Criteria) this;
        }

        public Criteria andReimburseTimeNotEqualTo(Date value) {
            addCriterion("REIMBURSE_TIME <>", value, "reimburseTime");
            return (Criteria) this;
        }

        public Criteria andReimburseTimeGreaterThan(Date value) {
            addCriterion("REIMBURSE_TIME >", value, "reimburseTime");
            return (Criteria) this;
        }

        public Criteria andReimburseTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("REIMBURSE_TIME >=", value, "reimburseTime");
            return (Criteria) this;
        }

        public Criteria andReimburseTimeLessThan(Date value) {
            addCriterion("REIMBURSE_TIME <", value, "reimburseTime");
            return (Criteria) this;
        }

        public Criteria andReimburseTimeLessThanOrEqualTo(Date value) {
            addCriterion("REIMBURSE_TIME <=", value, "reimburseTime");
            return (Criteria) this;
        }

        public Criteria andReimburseTimeIn(List<Date> values) {
            addCriterion("REIMBURSE_TIME in", values, "reimburseTime");
            return (Criteria) this;
        }

        public Criteria andReimburseTimeNotIn(List<Date> values) {
            addCriterion("REIMBURSE_TIME not in", values, "reimburseTime");
            return (Criteria) this;
        }

        /**
         * Two-Date range on REIMBURSE_TIME. The ends are stored in the given order and neither may
         * be null.
         */
        public Criteria andReimburseTimeBetween(Date value1, Date value2) {
            addCriterion("REIMBURSE_TIME between", value1, value2, "reimburseTime");
            return (Criteria) this;
        }

        public Criteria andReimburseTimeNotBetween(Date value1, Date value2) {
            addCriterion("REIMBURSE_TIME not between", value1, value2, "reimburseTime");
            return (Criteria) this;
        }

        public Criteria andReimburseRemarkIsNull() {
            addCriterion("REIMBURSE_REMARK is null");
            return (Criteria) this;
        }

        public Criteria andReimburseRemarkIsNotNull() {
            addCriterion("REIMBURSE_REMARK is not null");
            return (Criteria) this;
        }

        /**
         * Exact text match on REIMBURSE_REMARK, with no trimming or length check on the value.
         */
        public Criteria andReimburseRemarkEqualTo(String value) {
            addCriterion("REIMBURSE_REMARK =", value, "reimburseRemark");
            return (Criteria) this;
        }

        public Criteria andReimburseRemarkNotEqualTo(String value) {
            addCriterion("REIMBURSE_REMARK <>", value, "reimburseRemark");
            return (Criteria) this;
        }

        public Criteria andReimburseRemarkGreaterThan(String value) {
            addCriterion("REIMBURSE_REMARK >", value, "reimburseRemark");
            return (Criteria) this;
        }

        public Criteria andReimburseRemarkGreaterThanOrEqualTo(String value) {
            addCriterion("REIMBURSE_REMARK >=", value, "reimburseRemark");
            return (Criteria) this;
        }

        public Criteria andReimburseRemarkLessThan(String value) {
            addCriterion("REIMBURSE_REMARK <", value, "reimburseRemark");
            return (Criteria) this;
        }

        public Criteria andReimburseRemarkLessThanOrEqualTo(String value) {
            addCriterion("REIMBURSE_REMARK <=", value, "reimburseRemark");
            return (Criteria) this;
        }

        /**
         * Pattern match on REIMBURSE_REMARK. To find remarks containing a word, the caller passes
         * "%word%" itself.
         */
        public Criteria andReimburseRemarkLike(String value) {
            addCriterion("REIMBURSE_REMARK like", value, "reimburseRemark");
            return (Criteria) this;
        }

        public Criteria andReimburseRemarkNotLike(String value) {
            addCriterion("REIMBURSE_REMARK not like", value, "reimburseRemark");
            return (Criteria) this;
        }

        public Criteria andReimburseRemarkIn(List<String> values) {
            addCriterion("REIMBURSE_REMARK in", values, "reimburseRemark");
            return (Criteria) this;
        }

        public Criteria andReimburseRemarkNotIn(List<String> values) {
            addCriterion("REIMBURSE_REMARK not in", values, "reimburseRemark");
            return (Criteria) this;
        }

        public Criteria andReimburseRemarkBetween(String value1, String value2) {
            addCriterion("REIMBURSE_REMARK between", value1, value2, "reimburseRemark");
            return (Criteria) this;
        }

        public Criteria andReimburseRemarkNotBetween(String value1, String value2) {
            addCriterion("REIMBURSE_REMARK not between", value1, value2, "reimburseRemark");
            return (Criteria) this;
        }

        public Criteria andBusinessTagIsNull() {
            addCriterion("BUSINESS_TAG is null");
            return (Criteria) this;
        }

        public Criteria andBusinessTagIsNotNull() {
            addCriterion("BUSINESS_TAG is not null");
            return (Criteria) this;
        }

        /**
         * Single text match on BUSINESS_TAG, independent of the BIZ_TAGS column below.
         */
        public Criteria andBusinessTagEqualTo(String value) {
            addCriterion("BUSINESS_TAG =", value, "businessTag");
            return (Criteria) this;
        }

        public Criteria andBusinessTagNotEqualTo(String value) {
            addCriterion("BUSINESS_TAG <>", value, "businessTag");
            return (Criteria) this;
        }

        public Criteria andBusinessTagGreaterThan(String value) {
            addCriterion("BUSINESS_TAG >", value, "businessTag");
            return (Criteria) this;
        }

        public Criteria andBusinessTagGreaterThanOrEqualTo(String value) {
            addCriterion("BUSINESS_TAG >=", value, "businessTag");
            return (Criteria) this;
        }

        public Criteria andBusinessTagLessThan(String value) {
            addCriterion("BUSINESS_TAG <", value, "businessTag");
            return (Criteria) this;
        }

        public Criteria andBusinessTagLessThanOrEqualTo(String value) {
            addCriterion("BUSINESS_TAG <=", value, "businessTag");
            return (Criteria) this;
        }

        /**
         * Like on BUSINESS_TAG using the caller's pattern as given.
         */
        public Criteria andBusinessTagLike(String value) {
            addCriterion("BUSINESS_TAG like", value, "businessTag");
            return (Criteria) this;
        }

        public Criteria andBusinessTagNotLike(String value) {
            addCriterion("BUSINESS_TAG not like", value, "businessTag");
            return (Criteria) this;
        }

        public Criteria andBusinessTagIn(List<String> values) {
            addCriterion("BUSINESS_TAG in", values, "businessTag");
            return (Criteria) this;
        }

        public Criteria andBusinessTagNotIn(List<String> values) {
            addCriterion("BUSINESS_TAG not in", values, "businessTag");
            return (Criteria) this;
        }

        public Criteria andBusinessTagBetween(String value1, String value2) {
            addCriterion("BUSINESS_TAG between", value1, value2, "businessTag");
            return (Criteria) this;
        }

        public Criteria andBusinessTagNotBetween(String value1, String value2) {
            addCriterion("BUSINESS_TAG not between", value1, value2, "businessTag");
            return (Criteria) this;
        }

        public Criteria andBizTagsIsNull() {
            addCriterion("BIZ_TAGS is null");
            return (Criteria) this;
        }

        public Criteria andBizTagsIsNotNull() {
            addCriterion("BIZ_TAGS is not null");
            return (Criteria) this;
        }

        /**
         * BIZ_TAGS is matched as one whole String. This method does not split the text into
         * separate tags.
         */
        public Criteria andBizTagsEqualTo(String value) {
            addCriterion("BIZ_TAGS =", value, "bizTags");
            return (Criteria) this;
        }

        public Criteria andBizTagsNotEqualTo(String value) {
            addCriterion("BIZ_TAGS <>", value, "bizTags");
            return (Criteria) this;
        }

        public Criteria andBizTagsGreaterThan(String value) {
            addCriterion("BIZ_TAGS >", value, "bizTags");
            return (Criteria) this;
        }

        public Criteria andBizTagsGreaterThanOrEqualTo(String value) {
            addCriterion("BIZ_TAGS >=", value, "bizTags");
            return (Criteria) this;
        }

        public Criteria andBizTagsLessThan(String value) {
            addCriterion("BIZ_TAGS <", value, "bizTags");
            return (Criteria) this;
        }

        public Criteria andBizTagsLessThanOrEqualTo(String value) {
            addCriterion("BIZ_TAGS <=", value, "bizTags");
            return (Criteria) this;
        }

        /**
         * Because BIZ_TAGS is a single text column, Like is the way here to find a value inside
         * it, for example with a "%tag%" pattern supplied by the caller.
         */
        public Criteria andBizTagsLike(String value) {
            addCriterion("BIZ_TAGS like", value, "bizTags");
            return (Criteria) this;
        }

        public Criteria andBizTagsNotLike(String value) {
            addCriterion("BIZ_TAGS not like", value, "bizTags");
            return (Criteria) this;
        }

        public Criteria andBizTagsIn(List<String> values) {
            addCriterion("BIZ_TAGS in", values, "bizTags");
            return (Criteria) this;
        }

        public Criteria andBizTagsNotIn(List<String> values) {
            addCriterion("BIZ_TAGS not in", values, "bizTags");
            return (Criteria) this;
        }

        public Criteria andBizTagsBetween(String value1, String value2) {
            addCriterion("BIZ_TAGS between", value1, value2, "bizTags");
            return (Criteria) this;
        }

        public Criteria andBizTagsNotBetween(String value1, String value2) {
            addCriterion("BIZ_TAGS not between", value1, value2, "bizTags");
            return (Criteria) this;
        }

        public Criteria andIsverifyIsNull() {
            addCriterion("ISVERIFY is null");
            return (Criteria) this;
        }

        public Criteria andIsverifyIsNotNull() {
            addCriterion("ISVERIFY is not null");
            return (Criteria) this;
        }

        /**
         * ISVERIFY is an Integer column. andIsverifyEqualTo(1) boxes the literal and appends
         * "ISVERIFY =" with value 1.
         */
        public Criteria andIsverifyEqualTo(Integer value) {
            addCriterion("ISVERIFY =", value, "isverify");
            return (Criteria) this;
        }

        public Criteria andIsverifyNotEqualTo(Integer value) {
            addCriterion("ISVERIFY <>", value, "isverify");
            return (Criteria) this;
        }

        public Criteria andIsverifyGreaterThan(Integer value) {
            addCriterion("ISVERIFY >", value, "isverify");
            return (Criteria) this;
        }

        public Criteria andIsverifyGreaterThanOrEqualTo(Integer value) {
            addCriterion("ISVERIFY >=", value, "isverify");
            return (Criteria) this;
        }

        public Criteria andIsverifyLessThan(Integer value) {
            addCriterion("ISVERIFY <", value, "isverify");
            return (Criteria) this;
        }

        public Criteria andIsverifyLessThanOrEqualTo(Integer value) {
            addCriterion("ISVERIFY <=", value, "isverify");
            return (Criteria) this;
        }

        /**
         * Integer list form for ISVERIFY, stored as one listValue Criterion.
         */
        public Criteria andIsverifyIn(List<Integer> values) {
            addCriterion("ISVERIFY in", values, "isverify");
            return (Criteria) this;
        }

        public Criteria andIsverifyNotIn(List<Integer> values) {
            addCriterion("ISVERIFY not in", values, "isverify");
            return (Criteria) this;
        }

        public Criteria andIsverifyBetween(Integer value1, Integer value2) {
            addCriterion("ISVERIFY between", value1, value2, "isverify");
            return (Criteria) this;
        }

        public Criteria andIsverifyNotBetween(Integer value1, Integer value2) {
            addCriterion("ISVERIFY not between", value1, value2, "isverify");
            return (Criteria) this;
        }

        public Criteria andStatusIsNull() {
            addCriterion("STATUS is null");
            return (Criteria) this;
        }

        public Criteria andStatusIsNotNull() {
            addCriterion("STATUS is not null");
            return (Criteria) this;
        }

        /**
         * STATUS is an Integer column, separate from the String status columns above, so its
         * values are numbers rather than text.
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
         * Example: andStatusIn(Arrays.asList(0, 1)) appends "STATUS in" with that two-element list
         * as its value.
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

        public Criteria andStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("STATUS not between", value1, value2, "status");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdIsNull() {
            addCriterion("CREATE_USER_ID is null");
            return (Criteria) this;
        }

        public Criteria andCreateUserIdIsNotNull() {
            addCriterion("CREATE_USER_ID is not null");
            return (Criteria) this;
        }

        /**
         * Single Long match on CREATE_USER_ID. It is separate from the CREATE_USER text column
         * that follows.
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

        /**
         * List<Long> form for CREATE_USER_ID. An empty list passes the null check.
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

        public Criteria andCreateUserIsNull() {
            addCriterion("CREATE_USER is null");
            return (Criteria) this;
        }

        public Criteria andCreateUserIsNotNull() {
            addCriterion("CREATE_USER is not null");
            return (Criteria) this;
        }

        /**
         * Text match on CREATE_USER with the value untrimmed, while the entity setter trims this
         * field.
         */
        public Criteria andCreateUserEqualTo(String value) {
            addCriterion("CREATE_USER =", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserNotEqualTo(String value) {
            addCriterion("CREATE_USER <>", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserGreaterThan(String value) {
            addCriterion("CREATE_USER >", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserGreaterThanOrEqualTo(String value) {
            addCriterion("CREATE_USER >=", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserLessThan(String value) {
            addCriterion("CREATE_USER <", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserLessThanOrEqualTo(String value) {
            addCriterion("CREATE_USER <=", value, "createUser");
            return (Criteria) this;
        }

        /**
         * Like on CREATE_USER with a caller-supplied pattern.
         */
        public Criteria andCreateUserLike(String value) {
            addCriterion("CREATE_USER like", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserNotLike(String value) {
            addCriterion("CREATE_USER not like", value, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserIn(List<String> values) {
            addCriterion("CREATE_USER in", values, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserNotIn(List<String> values) {
            addCriterion("CREATE_USER not in", values, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserBetween(String value1, String value2) {
            addCriterion("CREATE_USER between", value1, value2, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateUserNotBetween(String value1, String value2) {
            addCriterion("CREATE_USER not between", value1, value2, "createUser");
            return (Criteria) this;
        }

        public Criteria andCreateTimeIsNull() {
            addCriterion("CREATE_TIME is null");
            return (Criteria) this;
        }

        public Criteria andCreateTimeIsNotNull() {
            addCriterion("CREATE_TIME is not null");
            return (Criteria) this;
        }

        /**
         * Exact Date match on CREATE_TIME. The Date is held by reference.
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
         * Range on CREATE_TIME. For example, a start and an end Date become value and secondValue,
         * both required to be non-null.
         */
        public Criteria andCreateTimeBetween(Date value1, Date value2) {
            addCriterion("CREATE_TIME between", value1, value2, "createTime");
            return (Criteria) this;
        }

        public Criteria andCreateTimeNotBetween(Date value1, Date value2) {
            addCriterion("CREATE_TIME not between", value1, value2, "createTime");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdIsNull() {
            addCriterion("UPDATE_USER_ID is null");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdIsNotNull() {
            addCriterion("UPDATE_USER_ID is not null");
            return (Criteria) this;
        }

        /**
         * Single Long match on UPDATE_USER_ID.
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

        /**
         * Two Long ends for UPDATE_USER_ID, kept in the given order.
         */
        public Criteria andUpdateUserIdBetween(Long value1, Long value2) {
            addCriterion("UPDATE_USER_ID between", value1, value2, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateUserIdNotBetween(Long value1, Long value2) {
            addCriterion("UPDATE_USER_ID not between", value1, value2, "updateUserId");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeIsNull() {
            addCriterion("UPDATE_TIME is null");
            return (Criteria) this;
        }

        public Criteria andUpdateTimeIsNotNull() {
            addCriterion("UPDATE_TIME is not null");
            return (Criteria) this;
        }

        /**
         * Exact Date match on UPDATE_TIME, with the reference stored as passed.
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

        /**
         * Strict upper bound on UPDATE_TIME. A null Date throws "Value for updateTime cannot be
         * null".
         */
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
         * Range on UPDATE_TIME. This is the last column covered, and like every Between here it
         * stores both ends as they were given.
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
     * The concrete group type that the and-prefixed methods return. Its constructor is protected,
     * so code outside this package and class hierarchy obtains instances through createCriteria()
     * or or().
     */
    public static class Criteria extends GeneratedCriteria {

        protected Criteria() {
            super();
        }
    }

    /**
     * One condition in a group. Exactly one of noValue, singleValue, listValue and betweenValue is
     * set, chosen by the constructor used, so a reader of the Criterion can tell from the flags
     * which of value and secondValue hold data.
     */
    public static class Criterion {
        private String condition;

        private Object value;

        /**
         * Set only by the two between constructors. It stays null for the no-value, single-value
         * and list forms.
         */
        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        /**
         * Every Criterion created through the addCriterion overloads above has a null typeHandler,
         * because those overloads call the constructors that do not take one.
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
         * The no-value form used by IsNull and IsNotNull. value and secondValue stay null, and
         * only noValue is true.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses the shape by the runtime type of value. Any java.util.List, including an empty
         * one, sets listValue; anything else, such as a Long or a Date, sets singleValue.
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
         * The between form sets betweenValue whatever the two values are. It performs no null
         * check of its own; addCriterion does that before calling it.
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
         * Delegates with a null typeHandler. This is the constructor used for every Between and
         * NotBetween method above.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
