/*
 * Describes a row filter, a sort order and a distinct flag for the columns matching
 * RecInvoicePlaneEntity's properties, as objects a mapper can read instead of a hand-written SQL
 * string. A caller gets a Criteria group from createCriteria or or(), then chains and... calls on
 * it. Each call appends a Criterion that pairs a fixed column-and-operator fragment with zero,
 * one, two or a list of values. Groups sit in oredCriteria in the order they were added, and each
 * group keeps its conditions in call order. Null values are rejected when added, so missing column
 * values can only be matched with the IsNull and IsNotNull methods. clear() resets everything for
 * reuse.
 */
package com.calnelor.phoenix.recog.repository.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecInvoicePlaneExample {
    /**
     * Kept verbatim and never parsed or checked. It is null after construction and after clear(),
     * which leaves ordering unspecified.
     */
    protected String orderByClause;

    /**
     * False by default and reset to false by clear(). This class only stores the flag and does not
     * act on it.
     */
    protected boolean distinct;

    /**
     * The groups of conditions, in insertion order. The list is never null, but it starts empty
     * and only createCriteria or one of the or methods adds to it.
     */
    protected List<Criteria> oredCriteria;

    /**
     * The list is created up front so that or, createCriteria and clear can work on it without
     * null checks.
     */
    public RecInvoicePlaneExample() {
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

    /**
     * Returns the live list, not a copy. Adding or removing groups through it changes this example
     * directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends the supplied group as it is. Passing the same group twice puts it in the list twice,
     * and the group may come from createCriteria's detached second call.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always appends a new group, even when the list is empty. For example,
     * createCriteria().andFareGreaterThan(a) followed by or().andStatusEqualTo(1) leaves two
     * groups of one condition each.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Registers the new group only when no group exists yet. A first call on a fresh example goes
     * from size 0 to 1 with the group attached. A second call sees size 1, so the returned group
     * is detached and counts only if it is later passed to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The single place where groups are built. Every cast to Criteria in the condition methods
     * relies on the groups being Criteria instances.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Clears all three pieces of state so one example can be reused for a new query. Groups handed
     * out earlier keep their own conditions but are no longer referenced by this example.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * Base class for a group of conditions. Each and... method appends one Criterion to the list
     * and returns this cast to Criteria, so calls chain. The cast succeeds because Criteria is the
     * subclass this example instantiates; a different subclass would fail at runtime with
     * ClassCastException.
     */
    protected abstract static class GeneratedCriteria {
        /**
         * Conditions in call order. Duplicates are kept, so calling the same method twice with the
         * same value stores two identical entries.
         */
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            // Starts empty, so a group with no calls yet reports isValid() as false.
            criteria = new ArrayList<Criterion>();
        }

        /**
         * True once at least one condition was added. After andStatusIsNull() the size is 1 and
         * this returns true; a freshly created group returns false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * Returns the same live list as getCriteria, not a copy, so edits through either accessor
         * affect the group.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * Used by the IsNull and IsNotNull methods, whose fragments carry no value. A null
         * condition throws RuntimeException before anything is added.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            // The one-argument Criterion constructor marks this entry as having no value.
            criteria.add(new Criterion(condition));
        }

        /**
         * The property argument only appears in the error message. For example,
         * andFareEqualTo(null) throws "Value for fare cannot be null" and adds nothing. An empty
         * list passes this check because the list object itself is non-null.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            // The two-argument constructor leaves the type handler null. It marks the entry as a
            // list when the value is a List and as a single value otherwise.
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Rejects the pair if either end is null. It does not compare the two values, so a
         * reversed range such as 20 then 10 is stored as given.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            // Stores value1 as value and value2 as secondValue, in that order, with the between
            // flag set.
            criteria.add(new Criterion(condition, value1, value2));
        }

        /**
         * Because the EqualTo methods reject null, this is the way to select rows whose ID is
         * missing.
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
         * andIdEqualTo(42L) appends a single-value Criterion with condition "ID =" and value 42.
         * Passing null throws instead of matching missing IDs.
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
         * The operator is fixed in the fragment and the Long is stored separately, so the value is
         * never spliced into the condition text.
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
         * The list is stored by reference, not copied. Changes made to it after this call, before
         * the query runs, are seen by the stored Criterion.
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
         * andIdBetween(10L, 20L) yields condition "ID between", value 10, secondValue 20 and
         * betweenValue true.
         */
        public Criteria andIdBetween(Long value1, Long value2) {
            addCriterion("ID between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Same null rule as the Between form. Both ends are required even though the range is used
         * for exclusion.
         */
        public Criteria andIdNotBetween(Long value1, Long value2) {
            addCriterion("ID not between", value1, value2, "id");
            return (Criteria) this;
        }

        /**
         * Selects rows with no parent invoice id. It is the only way to express that, since
         * andInvoiceIdEqualTo(null) throws.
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
         * A typical filter for loading the rows of one invoice. With value 7 it stores condition
         * "INVOICE_ID =" and value 7.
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
         * Accepts any List of Longs, including an empty one. The entry is marked as a list value
         * because the argument is a List.
         */
        public Criteria andInvoiceIdIn(List<Long> values) {
            addCriterion("INVOICE_ID in", values, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdNotIn(List<Long> values) {
            addCriterion("INVOICE_ID not in", values, "invoiceId");
            return (Criteria) this;
        }

        /**
         * The label "invoiceId" appears in the null error, for example "Between values for
         * invoiceId cannot be null".
         */
        public Criteria andInvoiceIdBetween(Long value1, Long value2) {
            addCriterion("INVOICE_ID between", value1, value2, "invoiceId");
            return (Criteria) this;
        }

        public Criteria andInvoiceIdNotBetween(Long value1, Long value2) {
            addCriterion("INVOICE_ID not between", value1, value2, "invoiceId");
            return (Criteria) this;
        }

        /**
         * Matches rows where the passenger name column holds no value, which is not the same as an
         * empty string.
         */
        public Criteria andNameOfPassengerIsNull() {
            addCriterion("NAME_OF_PASSENGER is null");
            return (Criteria) this;
        }

        public Criteria andNameOfPassengerIsNotNull() {
            addCriterion("NAME_OF_PASSENGER is not null");
            return (Criteria) this;
        }

        /**
         * The value is not trimmed here, unlike the entity setter, so " ZHANG" with a leading
         * space is stored with that space.
         */
        public Criteria andNameOfPassengerEqualTo(String value) {
            addCriterion("NAME_OF_PASSENGER =", value, "nameOfPassenger");
            return (Criteria) this;
        }

        public Criteria andNameOfPassengerNotEqualTo(String value) {
            addCriterion("NAME_OF_PASSENGER <>", value, "nameOfPassenger");
            return (Criteria) this;
        }

        /**
         * For String columns the ordering operators only store the fragment and value. How strings
         * compare is decided where the condition is evaluated, not in Java.
         */
        public Criteria andNameOfPassengerGreaterThan(String value) {
            addCriterion("NAME_OF_PASSENGER >", value, "nameOfPassenger");
            return (Criteria) this;
        }

        public Criteria andNameOfPassengerGreaterThanOrEqualTo(String value) {
            addCriterion("NAME_OF_PASSENGER >=", value, "nameOfPassenger");
            return (Criteria) this;
        }

        public Criteria andNameOfPassengerLessThan(String value) {
            addCriterion("NAME_OF_PASSENGER <", value, "nameOfPassenger");
            return (Criteria) this;
        }

        public Criteria andNameOfPassengerLessThanOrEqualTo(String value) {
            addCriterion("NAME_OF_PASSENGER <=", value, "nameOfPassenger");
            return (Criteria) this;
        }

        /**
         * The value is stored unchanged and no wildcard is added, so a caller wanting a partial
         * match must include the pattern characters, for example "%SAN".
         */
        public Criteria andNameOfPassengerLike(String value) {
            addCriterion("NAME_OF_PASSENGER like", value, "nameOfPassenger");
            return (Criteria) this;
        }

        /**
         * Negated pattern match, with the same rule that any wildcard must already be part of the
         * value.
         */
        public Criteria andNameOfPassengerNotLike(String value) {
            addCriterion("NAME_OF_PASSENGER not like", value, "nameOfPassenger");
            return (Criteria) this;
        }

        /**
         * A List of names produces one list-valued Criterion, not one entry per name.
         */
        public Criteria andNameOfPassengerIn(List<String> values) {
            addCriterion("NAME_OF_PASSENGER in", values, "nameOfPassenger");
            return (Criteria) this;
        }

        public Criteria andNameOfPassengerNotIn(List<String> values) {
            addCriterion("NAME_OF_PASSENGER not in", values, "nameOfPassenger");
            return (Criteria) this;
        }

        /**
         * Both String bounds must be non-null. Their order is not checked.
         */
        public Criteria andNameOfPassengerBetween(String value1, String value2) {
            addCriterion("NAME_OF_PASSENGER between", value1, value2, "nameOfPassenger");
            return (Criteria) this;
        }

        public Criteria andNameOfPassengerNotBetween(String value1, String value2) {
            addCriterion("NAME_OF_PASSENGER not between", value1, value2, "nameOfPassenger");
            return (Criteria) this;
        }

        /**
         * As with every IsNull method, this goes through the condition-only addCriterion and
         * stores a no-value Criterion.
         */
        public Criteria andCardNoIsNull() {
            addCriterion("CARD_NO is null");
            return (Criteria) this;
        }

        public Criteria andCardNoIsNotNull() {
            addCriterion("CARD_NO is not null");
            return (Criteria) this;
        }

        /**
         * With "123" it stores condition "CARD_NO =" and value "123". The property label cardNo is
         * used only if the value is null.
         */
        public Criteria andCardNoEqualTo(String value) {
            addCriterion("CARD_NO =", value, "cardNo");
            return (Criteria) this;
        }

        public Criteria andCardNoNotEqualTo(String value) {
            addCriterion("CARD_NO <>", value, "cardNo");
            return (Criteria) this;
        }

        public Criteria andCardNoGreaterThan(String value) {
            addCriterion("CARD_NO >", value, "cardNo");
            return (Criteria) this;
        }

        public Criteria andCardNoGreaterThanOrEqualTo(String value) {
            addCriterion("CARD_NO >=", value, "cardNo");
            return (Criteria) this;
        }

        public Criteria andCardNoLessThan(String value) {
            addCriterion("CARD_NO <", value, "cardNo");
            return (Criteria) this;
        }

        public Criteria andCardNoLessThanOrEqualTo(String value) {
            addCriterion("CARD_NO <=", value, "cardNo");
            return (Criteria) this;
        }

        /**
         * andCardNoLike("%1234") keeps the string exactly, so the percent sign reaches the stored
         * Criterion.
         */
        public Criteria andCardNoLike(String value) {
            addCriterion("CARD_NO like", value, "cardNo");
            return (Criteria) this;
        }

        public Criteria andCardNoNotLike(String value) {
            addCriterion("CARD_NO not like", value, "cardNo");
            return (Criteria) this;
        }

        /**
         * The card numbers list is kept as the same object the caller passed.
         */
        public Criteria andCardNoIn(List<String> values) {
            addCriterion("CARD_NO in", values, "cardNo");
            return (Criteria) this;
        }

        public Criteria andCardNoNotIn(List<String> values) {
            addCriterion("CARD_NO not in", values, "cardNo");
            return (Criteria) this;
        }

        /**
         * String range on card numbers. Both ends are stored as given in value and secondValue.
         */
        public Criteria andCardNoBetween(String value1, String value2) {
            addCriterion("CARD_NO between", value1, value2, "cardNo");
            return (Criteria) this;
        }

        public Criteria andCardNoNotBetween(String value1, String value2) {
            addCriterion("CARD_NO not between", value1, value2, "cardNo");
            return (Criteria) this;
        }

        /**
         * The method name capitalises the E while the property label stays "eTicketNo", matching
         * the entity's accessor spelling.
         */
        public Criteria andETicketNoIsNull() {
            addCriterion("E_TICKET_NO is null");
            return (Criteria) this;
        }

        public Criteria andETicketNoIsNotNull() {
            addCriterion("E_TICKET_NO is not null");
            return (Criteria) this;
        }

        /**
         * andETicketNoEqualTo(null) throws "Value for eTicketNo cannot be null".
         */
        public Criteria andETicketNoEqualTo(String value) {
            addCriterion("E_TICKET_NO =", value, "eTicketNo");
            return (Criteria) this;
        }

        public Criteria andETicketNoNotEqualTo(String value) {
            addCriterion("E_TICKET_NO <>", value, "eTicketNo");
            return (Criteria) this;
        }

        public Criteria andETicketNoGreaterThan(String value) {
            addCriterion("E_TICKET_NO >", value, "eTicketNo");
            return (Criteria) this;
        }

        public Criteria andETicketNoGreaterThanOrEqualTo(String value) {
            addCriterion("E_TICKET_NO >=", value, "eTicketNo");
            return (Criteria) this;
        }

        public Criteria andETicketNoLessThan(String value) {
            addCriterion("E_TICKET_NO <", value, "eTicketNo");
            return (Criteria) this;
        }

        public Criteria andETicketNoLessThanOrEqualTo(String value) {
            addCriterion("E_TICKET_NO <=", value, "eTicketNo");
            return (Criteria) this;
        }

        /**
         * Pattern match on the e-ticket number. The value carries its own wildcards, if any.
         */
        public Criteria andETicketNoLike(String value) {
            addCriterion("E_TICKET_NO like", value, "eTicketNo");
            return (Criteria) this;
        }

        public Criteria andETicketNoNotLike(String value) {
            addCriterion("E_TICKET_NO not like", value, "eTicketNo");
            return (Criteria) this;
        }

        /**
         * Each call adds a separate list condition. Calling it twice in one group stores two
         * independent entries.
         */
        public Criteria andETicketNoIn(List<String> values) {
            addCriterion("E_TICKET_NO in", values, "eTicketNo");
            return (Criteria) this;
        }

        public Criteria andETicketNoNotIn(List<String> values) {
            addCriterion("E_TICKET_NO not in", values, "eTicketNo");
            return (Criteria) this;
        }

        /**
         * A reversed pair such as "B" then "A" is accepted, because addCriterion checks only for
         * nulls.
         */
        public Criteria andETicketNoBetween(String value1, String value2) {
            addCriterion("E_TICKET_NO between", value1, value2, "eTicketNo");
            return (Criteria) this;
        }

        public Criteria andETicketNoNotBetween(String value1, String value2) {
            addCriterion("E_TICKET_NO not between", value1, value2, "eTicketNo");
            return (Criteria) this;
        }

        /**
         * Tests only for a missing value. An INFORMATION column holding an empty string does not
         * match this condition.
         */
        public Criteria andInformationIsNull() {
            addCriterion("INFORMATION is null");
            return (Criteria) this;
        }

        public Criteria andInformationIsNotNull() {
            addCriterion("INFORMATION is not null");
            return (Criteria) this;
        }

        /**
         * Exact comparison with the untrimmed value passed in.
         */
        public Criteria andInformationEqualTo(String value) {
            addCriterion("INFORMATION =", value, "information");
            return (Criteria) this;
        }

        public Criteria andInformationNotEqualTo(String value) {
            addCriterion("INFORMATION <>", value, "information");
            return (Criteria) this;
        }

        public Criteria andInformationGreaterThan(String value) {
            addCriterion("INFORMATION >", value, "information");
            return (Criteria) this;
        }

        public Criteria andInformationGreaterThanOrEqualTo(String value) {
            addCriterion("INFORMATION >=", value, "information");
            return (Criteria) this;
        }

        public Criteria andInformationLessThan(String value) {
            addCriterion("INFORMATION <", value, "information");
            return (Criteria) this;
        }

        public Criteria andInformationLessThanOrEqualTo(String value) {
            addCriterion("INFORMATION <=", value, "information");
            return (Criteria) this;
        }

        /**
         * The operator text is "INFORMATION like". The caller decides the pattern by putting it in
         * the value.
         */
        public Criteria andInformationLike(String value) {
            addCriterion("INFORMATION like", value, "information");
            return (Criteria) this;
        }

        public Criteria andInformationNotLike(String value) {
            addCriterion("INFORMATION not like", value, "information");
            return (Criteria) this;
        }

        /**
         * The list is wrapped in a Criterion and marked as a list because it is a java.util.List.
         */
        public Criteria andInformationIn(List<String> values) {
            addCriterion("INFORMATION in", values, "information");
            return (Criteria) this;
        }

        public Criteria andInformationNotIn(List<String> values) {
            addCriterion("INFORMATION not in", values, "information");
            return (Criteria) this;
        }

        /**
         * Between on text columns. The null check covers both ends before anything is added.
         */
        public Criteria andInformationBetween(String value1, String value2) {
            addCriterion("INFORMATION between", value1, value2, "information");
            return (Criteria) this;
        }

        public Criteria andInformationNotBetween(String value1, String value2) {
            addCriterion("INFORMATION not between", value1, value2, "information");
            return (Criteria) this;
        }

        /**
         * One of two value-free checks for AGENT_CODE. The other is IsNotNull below.
         */
        public Criteria andAgentCodeIsNull() {
            addCriterion("AGENT_CODE is null");
            return (Criteria) this;
        }

        public Criteria andAgentCodeIsNotNull() {
            addCriterion("AGENT_CODE is not null");
            return (Criteria) this;
        }

        /**
         * Single-value condition. The entry gets singleValue true because a String is not a List.
         */
        public Criteria andAgentCodeEqualTo(String value) {
            addCriterion("AGENT_CODE =", value, "agentCode");
            return (Criteria) this;
        }

        public Criteria andAgentCodeNotEqualTo(String value) {
            addCriterion("AGENT_CODE <>", value, "agentCode");
            return (Criteria) this;
        }

        public Criteria andAgentCodeGreaterThan(String value) {
            addCriterion("AGENT_CODE >", value, "agentCode");
            return (Criteria) this;
        }

        public Criteria andAgentCodeGreaterThanOrEqualTo(String value) {
            addCriterion("AGENT_CODE >=", value, "agentCode");
            return (Criteria) this;
        }

        public Criteria andAgentCodeLessThan(String value) {
            addCriterion("AGENT_CODE <", value, "agentCode");
            return (Criteria) this;
        }

        public Criteria andAgentCodeLessThanOrEqualTo(String value) {
            addCriterion("AGENT_CODE <=", value, "agentCode");
            return (Criteria) this;
        }

        /**
         * No escaping is applied, so characters in the value that have pattern meaning keep it.
         */
        public Criteria andAgentCodeLike(String value) {
            addCriterion("AGENT_CODE like", value, "agentCode");
            return (Criteria) this;
        }

        public Criteria andAgentCodeNotLike(String value) {
            addCriterion("AGENT_CODE not like", value, "agentCode");
            return (Criteria) this;
        }

        /**
         * The label "agentCode" shows up in the error when the list itself is null. An empty list
         * is accepted.
         */
        public Criteria andAgentCodeIn(List<String> values) {
            addCriterion("AGENT_CODE in", values, "agentCode");
            return (Criteria) this;
        }

        public Criteria andAgentCodeNotIn(List<String> values) {
            addCriterion("AGENT_CODE not in", values, "agentCode");
            return (Criteria) this;
        }

        /**
         * Stores the two codes as value and secondValue in the order given.
         */
        public Criteria andAgentCodeBetween(String value1, String value2) {
            addCriterion("AGENT_CODE between", value1, value2, "agentCode");
            return (Criteria) this;
        }

        public Criteria andAgentCodeNotBetween(String value1, String value2) {
            addCriterion("AGENT_CODE not between", value1, value2, "agentCode");
            return (Criteria) this;
        }

        /**
         * Matches rows with no issue date recorded.
         */
        public Criteria andDateOfIssueIsNull() {
            addCriterion("DATE_OF_ISSUE is null");
            return (Criteria) this;
        }

        public Criteria andDateOfIssueIsNotNull() {
            addCriterion("DATE_OF_ISSUE is not null");
            return (Criteria) this;
        }

        /**
         * The Date is stored as passed, including its time-of-day part, so equality is against
         * that exact instant rather than a whole day.
         */
        public Criteria andDateOfIssueEqualTo(Date value) {
            addCriterion("DATE_OF_ISSUE =", value, "dateOfIssue");
            return (Criteria) this;
        }

        public Criteria andDateOfIssueNotEqualTo(Date value) {
            addCriterion("DATE_OF_ISSUE <>", value, "dateOfIssue");
            return (Criteria) this;
        }

        /**
         * Strictly later than the given Date instance.
         */
        public Criteria andDateOfIssueGreaterThan(Date value) {
            addCriterion("DATE_OF_ISSUE >", value, "dateOfIssue");
            return (Criteria) this;
        }

        public Criteria andDateOfIssueGreaterThanOrEqualTo(Date value) {
            addCriterion("DATE_OF_ISSUE >=", value, "dateOfIssue");
            return (Criteria) this;
        }

        /**
         * Strictly earlier. Pairing it with andDateOfIssueGreaterThanOrEqualTo in the same group
         * gives a half-open range.
         */
        public Criteria andDateOfIssueLessThan(Date value) {
            addCriterion("DATE_OF_ISSUE <", value, "dateOfIssue");
            return (Criteria) this;
        }

        public Criteria andDateOfIssueLessThanOrEqualTo(Date value) {
            addCriterion("DATE_OF_ISSUE <=", value, "dateOfIssue");
            return (Criteria) this;
        }

        /**
         * A List of Date objects becomes one list-valued entry. The Date objects themselves are
         * not copied.
         */
        public Criteria andDateOfIssueIn(List<Date> values) {
            addCriterion("DATE_OF_ISSUE in", values, "dateOfIssue");
            return (Criteria) this;
        }

        public Criteria andDateOfIssueNotIn(List<Date> values) {
            addCriterion("DATE_OF_ISSUE not in", values, "dateOfIssue");
            return (Criteria) this;
        }

        /**
         * andDateOfIssueBetween(a, b) stores a as value and b as secondValue. Both must be
         * non-null.
         */
        public Criteria andDateOfIssueBetween(Date value1, Date value2) {
            addCriterion("DATE_OF_ISSUE between", value1, value2, "dateOfIssue");
            return (Criteria) this;
        }

        public Criteria andDateOfIssueNotBetween(Date value1, Date value2) {
            addCriterion("DATE_OF_ISSUE not between", value1, value2, "dateOfIssue");
            return (Criteria) this;
        }

        /**
         * Value-free test on the development fund column.
         */
        public Criteria andCaacDevelopmentFundIsNull() {
            addCriterion("CAAC_DEVELOPMENT_FUND is null");
            return (Criteria) this;
        }

        public Criteria andCaacDevelopmentFundIsNotNull() {
            addCriterion("CAAC_DEVELOPMENT_FUND is not null");
            return (Criteria) this;
        }

        /**
         * BigDecimal values go in unchanged, with no rounding or scale adjustment, so 50 and 50.00
         * are stored as different objects.
         */
        public Criteria andCaacDevelopmentFundEqualTo(BigDecimal value) {
            addCriterion("CAAC_DEVELOPMENT_FUND =", value, "caacDevelopmentFund");
            return (Criteria) this;
        }

        public Criteria andCaacDevelopmentFundNotEqualTo(BigDecimal value) {
            addCriterion("CAAC_DEVELOPMENT_FUND <>", value, "caacDevelopmentFund");
            return (Criteria) this;
        }

        /**
         * Strictly greater than the given amount.
         */
        public Criteria andCaacDevelopmentFundGreaterThan(BigDecimal value) {
            addCriterion("CAAC_DEVELOPMENT_FUND >", value, "caacDevelopmentFund");
            return (Criteria) this;
        }

        public Criteria andCaacDevelopmentFundGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("CAAC_DEVELOPMENT_FUND >=", value, "caacDevelopmentFund");
            return (Criteria) this;
        }

        public Criteria andCaacDevelopmentFundLessThan(BigDecimal value) {
            addCriterion("CAAC_DEVELOPMENT_FUND <", value, "caacDevelopmentFund");
            return (Criteria) this;
        }

        public Criteria andCaacDevelopmentFundLessThanOrEqualTo(BigDecimal value) {
            addCriterion("CAAC_DEVELOPMENT_FUND <=", value, "caacDevelopmentFund");
            return (Criteria) this;
        }

        /**
         * Passing a List of BigDecimal marks the entry as a list. Anything that is not a List
         * would be marked single.
         */
        public Criteria andCaacDevelopmentFundIn(List<BigDecimal> values) {
            addCriterion("CAAC_DEVELOPMENT_FUND in", values, "caacDevelopmentFund");
            return (Criteria) this;
        }

        public Criteria andCaacDevelopmentFundNotIn(List<BigDecimal> values) {
            addCriterion("CAAC_DEVELOPMENT_FUND not in", values, "caacDevelopmentFund");
            return (Criteria) this;
        }

        /**
         * Both amount bounds are required, and the check happens before the Criterion is created.
         */
        public Criteria andCaacDevelopmentFundBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("CAAC_DEVELOPMENT_FUND between", value1, value2, "caacDevelopmentFund");
            return (Criteria) this;
        }

        public Criteria andCaacDevelopmentFundNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("CAAC_DEVELOPMENT_FUND not between", value1, value2, "caacDevelopmentFund");
            return (Criteria) this;
        }

        /**
         * Selects rows where TAX is missing. andTaxEqualTo(null) would throw instead.
         */
        public Criteria andTaxIsNull() {
            addCriterion("TAX is null");
            return (Criteria) this;
        }

        public Criteria andTaxIsNotNull() {
            addCriterion("TAX is not null");
            return (Criteria) this;
        }

        /**
         * Exact amount comparison with the BigDecimal passed in.
         */
        public Criteria andTaxEqualTo(BigDecimal value) {
            addCriterion("TAX =", value, "tax");
            return (Criteria) this;
        }

        public Criteria andTaxNotEqualTo(BigDecimal value) {
            addCriterion("TAX <>", value, "tax");
            return (Criteria) this;
        }

        /**
         * With 0 it stores condition "TAX >" and value 0, selecting positive tax amounts.
         */
        public Criteria andTaxGreaterThan(BigDecimal value) {
            addCriterion("TAX >", value, "tax");
            return (Criteria) this;
        }

        public Criteria andTaxGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("TAX >=", value, "tax");
            return (Criteria) this;
        }

        public Criteria andTaxLessThan(BigDecimal value) {
            addCriterion("TAX <", value, "tax");
            return (Criteria) this;
        }

        public Criteria andTaxLessThanOrEqualTo(BigDecimal value) {
            addCriterion("TAX <=", value, "tax");
            return (Criteria) this;
        }

        /**
         * The BigDecimal list is referenced, not copied, by the resulting Criterion.
         */
        public Criteria andTaxIn(List<BigDecimal> values) {
            addCriterion("TAX in", values, "tax");
            return (Criteria) this;
        }

        public Criteria andTaxNotIn(List<BigDecimal> values) {
            addCriterion("TAX not in", values, "tax");
            return (Criteria) this;
        }

        /**
         * The range is stored as given. This class does not swap ends when value1 exceeds value2.
         */
        public Criteria andTaxBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("TAX between", value1, value2, "tax");
            return (Criteria) this;
        }

        public Criteria andTaxNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("TAX not between", value1, value2, "tax");
            return (Criteria) this;
        }

        /**
         * Value-free condition built from the literal "SERIAL_NO is null".
         */
        public Criteria andSerialNoIsNull() {
            addCriterion("SERIAL_NO is null");
            return (Criteria) this;
        }

        public Criteria andSerialNoIsNotNull() {
            addCriterion("SERIAL_NO is not null");
            return (Criteria) this;
        }

        /**
         * The label serialNo appears only in the error text when the value is null.
         */
        public Criteria andSerialNoEqualTo(String value) {
            addCriterion("SERIAL_NO =", value, "serialNo");
            return (Criteria) this;
        }

        public Criteria andSerialNoNotEqualTo(String value) {
            addCriterion("SERIAL_NO <>", value, "serialNo");
            return (Criteria) this;
        }

        public Criteria andSerialNoGreaterThan(String value) {
            addCriterion("SERIAL_NO >", value, "serialNo");
            return (Criteria) this;
        }

        public Criteria andSerialNoGreaterThanOrEqualTo(String value) {
            addCriterion("SERIAL_NO >=", value, "serialNo");
            return (Criteria) this;
        }

        public Criteria andSerialNoLessThan(String value) {
            addCriterion("SERIAL_NO <", value, "serialNo");
            return (Criteria) this;
        }

        public Criteria andSerialNoLessThanOrEqualTo(String value) {
            addCriterion("SERIAL_NO <=", value, "serialNo");
            return (Criteria) this;
        }

        /**
         * Pattern text is passed through as given, with no prefix or suffix wildcard added.
         */
        public Criteria andSerialNoLike(String value) {
            addCriterion("SERIAL_NO like", value, "serialNo");
            return (Criteria) this;
        }

        public Criteria andSerialNoNotLike(String value) {
            addCriterion("SERIAL_NO not like", value, "serialNo");
            return (Criteria) this;
        }

        /**
         * One Criterion holds the whole list of serial numbers.
         */
        public Criteria andSerialNoIn(List<String> values) {
            addCriterion("SERIAL_NO in", values, "serialNo");
            return (Criteria) this;
        }

        public Criteria andSerialNoNotIn(List<String> values) {
            addCriterion("SERIAL_NO not in", values, "serialNo");
            return (Criteria) this;
        }

        /**
         * Two-value entry. betweenValue is the only flag set on it.
         */
        public Criteria andSerialNoBetween(String value1, String value2) {
            addCriterion("SERIAL_NO between", value1, value2, "serialNo");
            return (Criteria) this;
        }

        public Criteria andSerialNoNotBetween(String value1, String value2) {
            addCriterion("SERIAL_NO not between", value1, value2, "serialNo");
            return (Criteria) this;
        }

        /**
         * Matches rows where ENDORSEMENTS holds no value.
         */
        public Criteria andEndorsementsIsNull() {
            addCriterion("ENDORSEMENTS is null");
            return (Criteria) this;
        }

        public Criteria andEndorsementsIsNotNull() {
            addCriterion("ENDORSEMENTS is not null");
            return (Criteria) this;
        }

        /**
         * Compares against the exact string given. The entity's trimming does not apply to query
         * values.
         */
        public Criteria andEndorsementsEqualTo(String value) {
            addCriterion("ENDORSEMENTS =", value, "endorsements");
            return (Criteria) this;
        }

        public Criteria andEndorsementsNotEqualTo(String value) {
            addCriterion("ENDORSEMENTS <>", value, "endorsements");
            return (Criteria) this;
        }

        public Criteria andEndorsementsGreaterThan(String value) {
            addCriterion("ENDORSEMENTS >", value, "endorsements");
            return (Criteria) this;
        }

        public Criteria andEndorsementsGreaterThanOrEqualTo(String value) {
            addCriterion("ENDORSEMENTS >=", value, "endorsements");
            return (Criteria) this;
        }

        public Criteria andEndorsementsLessThan(String value) {
            addCriterion("ENDORSEMENTS <", value, "endorsements");
            return (Criteria) this;
        }

        public Criteria andEndorsementsLessThanOrEqualTo(String value) {
            addCriterion("ENDORSEMENTS <=", value, "endorsements");
            return (Criteria) this;
        }

        /**
         * A like condition on endorsements text. The caller supplies the full pattern.
         */
        public Criteria andEndorsementsLike(String value) {
            addCriterion("ENDORSEMENTS like", value, "endorsements");
            return (Criteria) this;
        }

        public Criteria andEndorsementsNotLike(String value) {
            addCriterion("ENDORSEMENTS not like", value, "endorsements");
            return (Criteria) this;
        }

        /**
         * The list must be non-null, but an empty list passes the null check.
         */
        public Criteria andEndorsementsIn(List<String> values) {
            addCriterion("ENDORSEMENTS in", values, "endorsements");
            return (Criteria) this;
        }

        public Criteria andEndorsementsNotIn(List<String> values) {
            addCriterion("ENDORSEMENTS not in", values, "endorsements");
            return (Criteria) this;
        }

        /**
         * Text range on endorsements. Both ends are checked for null together.
         */
        public Criteria andEndorsementsBetween(String value1, String value2) {
            addCriterion("ENDORSEMENTS between", value1, value2, "endorsements");
            return (Criteria) this;
        }

        public Criteria andEndorsementsNotBetween(String value1, String value2) {
            addCriterion("ENDORSEMENTS not between", value1, value2, "endorsements");
            return (Criteria) this;
        }

        /**
         * One of the two value-free checks on CHECK_CODE.
         */
        public Criteria andCheckCodeIsNull() {
            addCriterion("CHECK_CODE is null");
            return (Criteria) this;
        }

        public Criteria andCheckCodeIsNotNull() {
            addCriterion("CHECK_CODE is not null");
            return (Criteria) this;
        }

        /**
         * With "A1" it stores condition "CHECK_CODE =" and value "A1".
         */
        public Criteria andCheckCodeEqualTo(String value) {
            addCriterion("CHECK_CODE =", value, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeNotEqualTo(String value) {
            addCriterion("CHECK_CODE <>", value, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeGreaterThan(String value) {
            addCriterion("CHECK_CODE >", value, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeGreaterThanOrEqualTo(String value) {
            addCriterion("CHECK_CODE >=", value, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeLessThan(String value) {
            addCriterion("CHECK_CODE <", value, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeLessThanOrEqualTo(String value) {
            addCriterion("CHECK_CODE <=", value, "checkCode");
            return (Criteria) this;
        }

        /**
         * Stored without change, so wildcards must be part of the argument.
         */
        public Criteria andCheckCodeLike(String value) {
            addCriterion("CHECK_CODE like", value, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeNotLike(String value) {
            addCriterion("CHECK_CODE not like", value, "checkCode");
            return (Criteria) this;
        }

        /**
         * List-valued condition over check codes, kept by reference.
         */
        public Criteria andCheckCodeIn(List<String> values) {
            addCriterion("CHECK_CODE in", values, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeNotIn(List<String> values) {
            addCriterion("CHECK_CODE not in", values, "checkCode");
            return (Criteria) this;
        }

        /**
         * Range over check codes. The pair's order is not validated.
         */
        public Criteria andCheckCodeBetween(String value1, String value2) {
            addCriterion("CHECK_CODE between", value1, value2, "checkCode");
            return (Criteria) this;
        }

        public Criteria andCheckCodeNotBetween(String value1, String value2) {
            addCriterion("CHECK_CODE not between", value1, value2, "checkCode");
            return (Criteria) this;
        }

        /**
         * Missing insurance amount. It is not the same as an amount of zero.
         */
        public Criteria andInsuranceIsNull() {
            addCriterion("INSURANCE is null");
            return (Criteria) this;
        }

        public Criteria andInsuranceIsNotNull() {
            addCriterion("INSURANCE is not null");
            return (Criteria) this;
        }

        /**
         * Exact comparison against the stored BigDecimal.
         */
        public Criteria andInsuranceEqualTo(BigDecimal value) {
            addCriterion("INSURANCE =", value, "insurance");
            return (Criteria) this;
        }

        public Criteria andInsuranceNotEqualTo(BigDecimal value) {
            addCriterion("INSURANCE <>", value, "insurance");
            return (Criteria) this;
        }

        /**
         * Strictly greater. With 0 this selects rows that carry a positive insurance amount.
         */
        public Criteria andInsuranceGreaterThan(BigDecimal value) {
            addCriterion("INSURANCE >", value, "insurance");
            return (Criteria) this;
        }

        public Criteria andInsuranceGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("INSURANCE >=", value, "insurance");
            return (Criteria) this;
        }

        public Criteria andInsuranceLessThan(BigDecimal value) {
            addCriterion("INSURANCE <", value, "insurance");
            return (Criteria) this;
        }

        public Criteria andInsuranceLessThanOrEqualTo(BigDecimal value) {
            addCriterion("INSURANCE <=", value, "insurance");
            return (Criteria) this;
        }

        /**
         * A list of amounts becomes a single list-valued Criterion.
         */
        public Criteria andInsuranceIn(List<BigDecimal> values) {
            addCriterion("INSURANCE in", values, "insurance");
            return (Criteria) this;
        }

        public Criteria andInsuranceNotIn(List<BigDecimal> values) {
            addCriterion("INSURANCE not in", values, "insurance");
            return (Criteria) this;
        }

        /**
         * Both insurance bounds are required, and either being null throws before anything is
         * stored.
         */
        public Criteria andInsuranceBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("INSURANCE between", value1, value2, "insurance");
            return (Criteria) this;
        }

        public Criteria andInsuranceNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("INSURANCE not between", value1, value2, "insurance");
            return (Criteria) this;
        }

        /**
         * Matches rows with no issuer recorded.
         */
        public Criteria andIssuedByIsNull() {
            addCriterion("ISSUED_BY is null");
            return (Criteria) this;
        }

        public Criteria andIssuedByIsNotNull() {
            addCriterion("ISSUED_BY is not null");
            return (Criteria) this;
        }

        /**
         * The untrimmed issuer text is stored as the single value.
         */
        public Criteria andIssuedByEqualTo(String value) {
            addCriterion("ISSUED_BY =", value, "issuedBy");
            return (Criteria) this;
        }

        public Criteria andIssuedByNotEqualTo(String value) {
            addCriterion("ISSUED_BY <>", value, "issuedBy");
            return (Criteria) this;
        }

        public Criteria andIssuedByGreaterThan(String value) {
            addCriterion("ISSUED_BY >", value, "issuedBy");
            return (Criteria) this;
        }

        public Criteria andIssuedByGreaterThanOrEqualTo(String value) {
            addCriterion("ISSUED_BY >=", value, "issuedBy");
            return (Criteria) this;
        }

        public Criteria andIssuedByLessThan(String value) {
            addCriterion("ISSUED_BY <", value, "issuedBy");
            return (Criteria) this;
        }

        public Criteria andIssuedByLessThanOrEqualTo(String value) {
            addCriterion("ISSUED_BY <=", value, "issuedBy");
            return (Criteria) this;
        }

        /**
         * Pattern match on the issuer. No wildcards are added automatically.
         */
        public Criteria andIssuedByLike(String value) {
            addCriterion("ISSUED_BY like", value, "issuedBy");
            return (Criteria) this;
        }

        public Criteria andIssuedByNotLike(String value) {
            addCriterion("ISSUED_BY not like", value, "issuedBy");
            return (Criteria) this;
        }

        /**
         * The label issuedBy is reported only if the list reference is null.
         */
        public Criteria andIssuedByIn(List<String> values) {
            addCriterion("ISSUED_BY in", values, "issuedBy");
            return (Criteria) this;
        }

        public Criteria andIssuedByNotIn(List<String> values) {
            addCriterion("ISSUED_BY not in", values, "issuedBy");
            return (Criteria) this;
        }

        /**
         * Stores a text range on ISSUED_BY in the given order.
         */
        public Criteria andIssuedByBetween(String value1, String value2) {
            addCriterion("ISSUED_BY between", value1, value2, "issuedBy");
            return (Criteria) this;
        }

        public Criteria andIssuedByNotBetween(String value1, String value2) {
            addCriterion("ISSUED_BY not between", value1, value2, "issuedBy");
            return (Criteria) this;
        }

        /**
         * Matches rows where FARE is missing. Use this instead of an EqualTo call with null.
         */
        public Criteria andFareIsNull() {
            addCriterion("FARE is null");
            return (Criteria) this;
        }

        public Criteria andFareIsNotNull() {
            addCriterion("FARE is not null");
            return (Criteria) this;
        }

        /**
         * andFareEqualTo(null) throws "Value for fare cannot be null" and leaves the group
         * unchanged.
         */
        public Criteria andFareEqualTo(BigDecimal value) {
            addCriterion("FARE =", value, "fare");
            return (Criteria) this;
        }

        public Criteria andFareNotEqualTo(BigDecimal value) {
            addCriterion("FARE <>", value, "fare");
            return (Criteria) this;
        }

        /**
         * Strictly greater than the fare given. Combined with andFareLessThan in one group it
         * brackets a range.
         */
        public Criteria andFareGreaterThan(BigDecimal value) {
            addCriterion("FARE >", value, "fare");
            return (Criteria) this;
        }

        public Criteria andFareGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("FARE >=", value, "fare");
            return (Criteria) this;
        }

        public Criteria andFareLessThan(BigDecimal value) {
            addCriterion("FARE <", value, "fare");
            return (Criteria) this;
        }

        public Criteria andFareLessThanOrEqualTo(BigDecimal value) {
            addCriterion("FARE <=", value, "fare");
            return (Criteria) this;
        }

        /**
         * List of fare amounts, stored as one list entry.
         */
        public Criteria andFareIn(List<BigDecimal> values) {
            addCriterion("FARE in", values, "fare");
            return (Criteria) this;
        }

        public Criteria andFareNotIn(List<BigDecimal> values) {
            addCriterion("FARE not in", values, "fare");
            return (Criteria) this;
        }

        /**
         * With 100 and 500 it stores value 100 and secondValue 500 under "FARE between".
         */
        public Criteria andFareBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("FARE between", value1, value2, "fare");
            return (Criteria) this;
        }

        public Criteria andFareNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("FARE not between", value1, value2, "fare");
            return (Criteria) this;
        }

        /**
         * Missing fuel surcharge. It is distinct from a stored zero.
         */
        public Criteria andFuelSurchargeIsNull() {
            addCriterion("FUEL_SURCHARGE is null");
            return (Criteria) this;
        }

        public Criteria andFuelSurchargeIsNotNull() {
            addCriterion("FUEL_SURCHARGE is not null");
            return (Criteria) this;
        }

        /**
         * The BigDecimal passes through unchanged as the single value.
         */
        public Criteria andFuelSurchargeEqualTo(BigDecimal value) {
            addCriterion("FUEL_SURCHARGE =", value, "fuelSurcharge");
            return (Criteria) this;
        }

        public Criteria andFuelSurchargeNotEqualTo(BigDecimal value) {
            addCriterion("FUEL_SURCHARGE <>", value, "fuelSurcharge");
            return (Criteria) this;
        }

        /**
         * Strictly greater than the surcharge given.
         */
        public Criteria andFuelSurchargeGreaterThan(BigDecimal value) {
            addCriterion("FUEL_SURCHARGE >", value, "fuelSurcharge");
            return (Criteria) this;
        }

        public Criteria andFuelSurchargeGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("FUEL_SURCHARGE >=", value, "fuelSurcharge");
            return (Criteria) this;
        }

        public Criteria andFuelSurchargeLessThan(BigDecimal value) {
            addCriterion("FUEL_SURCHARGE <", value, "fuelSurcharge");
            return (Criteria) this;
        }

        public Criteria andFuelSurchargeLessThanOrEqualTo(BigDecimal value) {
            addCriterion("FUEL_SURCHARGE <=", value, "fuelSurcharge");
            return (Criteria) this;
        }

        /**
         * A list of surcharge amounts, marked as a list value.
         */
        public Criteria andFuelSurchargeIn(List<BigDecimal> values) {
            addCriterion("FUEL_SURCHARGE in", values, "fuelSurcharge");
            return (Criteria) this;
        }

        public Criteria andFuelSurchargeNotIn(List<BigDecimal> values) {
            addCriterion("FUEL_SURCHARGE not in", values, "fuelSurcharge");
            return (Criteria) this;
        }

        /**
         * Both surcharge bounds must be present. Their order is left to the caller.
         */
        public Criteria andFuelSurchargeBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("FUEL_SURCHARGE between", value1, value2, "fuelSurcharge");
            return (Criteria) this;
        }

        public Criteria andFuelSurchargeNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("FUEL_SURCHARGE not between", value1, value2, "fuelSurcharge");
            return (Criteria) this;
        }

        /**
         * Matches rows with no total recorded.
         */
        public Criteria andTotalAmountIsNull() {
            addCriterion("TOTAL_AMOUNT is null");
            return (Criteria) this;
        }

        public Criteria andTotalAmountIsNotNull() {
            addCriterion("TOTAL_AMOUNT is not null");
            return (Criteria) this;
        }

        /**
         * Compares the stored total only. The fare and surcharge columns are not involved.
         */
        public Criteria andTotalAmountEqualTo(BigDecimal value) {
            addCriterion("TOTAL_AMOUNT =", value, "totalAmount");
            return (Criteria) this;
        }

        public Criteria andTotalAmountNotEqualTo(BigDecimal value) {
            addCriterion("TOTAL_AMOUNT <>", value, "totalAmount");
            return (Criteria) this;
        }

        /**
         * With 1000 it stores "TOTAL_AMOUNT >" and 1000.
         */
        public Criteria andTotalAmountGreaterThan(BigDecimal value) {
            addCriterion("TOTAL_AMOUNT >", value, "totalAmount");
            return (Criteria) this;
        }

        public Criteria andTotalAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("TOTAL_AMOUNT >=", value, "totalAmount");
            return (Criteria) this;
        }

        public Criteria andTotalAmountLessThan(BigDecimal value) {
            addCriterion("TOTAL_AMOUNT <", value, "totalAmount");
            return (Criteria) this;
        }

        public Criteria andTotalAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("TOTAL_AMOUNT <=", value, "totalAmount");
            return (Criteria) this;
        }

        /**
         * The total amounts list is kept as the caller's object inside the Criterion.
         */
        public Criteria andTotalAmountIn(List<BigDecimal> values) {
            addCriterion("TOTAL_AMOUNT in", values, "totalAmount");
            return (Criteria) this;
        }

        public Criteria andTotalAmountNotIn(List<BigDecimal> values) {
            addCriterion("TOTAL_AMOUNT not in", values, "totalAmount");
            return (Criteria) this;
        }

        /**
         * Range on totals, stored as value and secondValue.
         */
        public Criteria andTotalAmountBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("TOTAL_AMOUNT between", value1, value2, "totalAmount");
            return (Criteria) this;
        }

        public Criteria andTotalAmountNotBetween(BigDecimal value1, BigDecimal value2) {
            addCriterion("TOTAL_AMOUNT not between", value1, value2, "totalAmount");
            return (Criteria) this;
        }

        /**
         * Selects rows whose STATUS has no value.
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
         * Integer comparison. The class attaches no meaning to any status number.
         */
        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("STATUS =", value, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotEqualTo(Integer value) {
            addCriterion("STATUS <>", value, "status");
            return (Criteria) this;
        }

        /**
         * Strictly greater than the given status value.
         */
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
         * A list of status codes makes one list-valued entry. An empty list is accepted.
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
         * With 1 and 3 it stores value 1 and secondValue 3. Both must be non-null.
         */
        public Criteria andStatusBetween(Integer value1, Integer value2) {
            addCriterion("STATUS between", value1, value2, "status");
            return (Criteria) this;
        }

        /**
         * Last of the STATUS conditions. It follows the same two-value null rule as every Between
         * method.
         */
        public Criteria andStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("STATUS not between", value1, value2, "status");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type returned to callers. It adds nothing to its base class but is the
     * target of every cast in the condition methods.
     */
    public static class Criteria extends GeneratedCriteria {

        /**
         * Protected, so outside this package and its subclasses groups are obtained through
         * createCriteria or or() rather than constructed directly.
         */
        protected Criteria() {
            super();
        }
    }

    /**
     * One stored condition. It has only getters, so its fields stay fixed after construction, and
     * exactly one of the four shape flags is true on each instance.
     */
    public static class Criterion {
        /**
         * Column-and-operator text such as "FARE >". The value is never concatenated into it.
         */
        private String condition;

        /**
         * Holds the single value, the lower bound of a range, or the List itself for in and not in
         * conditions.
         */
        private Object value;

        /**
         * Set only by the two-value constructors. It stays null for the other shapes.
         */
        private Object secondValue;

        /**
         * True only for IsNull and IsNotNull style entries, which carry no value.
         */
        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        /**
         * True when the value given to the single-value constructor is a java.util.List.
         */
        private boolean listValue;

        /**
         * Every addCriterion path in this class leaves it null. Only a direct call to the
         * four-argument or three-argument typed constructors could set it.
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
         * No-value shape. value and secondValue stay null and only noValue is set.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * Chooses the shape by type. Arrays.asList(1, 2) sets listValue, while a Set or an array
         * is not a List and sets singleValue.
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
         * Delegates with a null type handler. This is the form addCriterion uses for single and
         * list values.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Sets betweenValue without checking for nulls. That check happens earlier, in
         * addCriterion.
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
         * Two-value form with a null type handler, used by every Between and NotBetween method.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
