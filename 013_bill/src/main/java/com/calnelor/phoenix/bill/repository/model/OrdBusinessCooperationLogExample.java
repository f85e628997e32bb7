/*
 * Builds a query filter over eleven log columns, from id through `status`, as groups of condition
 * terms instead of hand-written SQL. The outer object keeps an ordered list of Criteria groups
 * plus ordering text, a distinct flag and boxed limit and offset values. Each group collects
 * Criterion terms. A term pairs a column-and-operator fragment with no value, one value, two
 * bounds or a list, and flags which of these it holds. Callers open a group with createCriteria()
 * or or() and chain the and-prefixed builders. Each builder rejects null values at once, before
 * anything is passed on.
 */
package com.calnelor.phoenix.bill.repository.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrdBusinessCooperationLogExample {
    /**
     * Raw ordering text such as "create_at desc", stored without any check; clear() sets it back
     * to null.
     */
    protected String orderByClause;

    /**
     * Off unless set; clear() turns it off again.
     */
    protected boolean distinct;

    /**
     * Groups in the order they were added; createCriteria() adds one only while this list is
     * empty.
     */
    protected List<Criteria> oredCriteria;

    /**
     * Paging values are boxed, so null means nothing was set here; clear() leaves both limit and
     * offset as they are.
     */
    protected Integer limit;

    protected Integer offset;

    /**
     * The group list starts empty and mutable, so the first createCriteria() call registers its
     * group.
     */
    public OrdBusinessCooperationLogExample() {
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
     * Hands out the live list itself, so adding to or removing from it changes this example
     * directly.
     */
    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Adds a caller-built group as its own entry; adding the same group twice puts it in the list
     * twice.
     */
    public void or(Criteria criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always appends a fresh group. For example,
     * createCriteria().andStatusEqualTo(1).andChannelEqualTo(2) followed by or().andStatusIsNull()
     * yields two groups: the first has two terms and the second has one.
     */
    public Criteria or() {
        Criteria criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Builds a new group on every call but registers it only when no group exists yet. After or(),
     * or after an earlier createCriteria(), the returned group filters nothing until it is passed
     * to or(Criteria).
     */
    public Criteria createCriteria() {
        Criteria criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * The shared factory for or() and createCriteria(); a subclass overriding it changes the group
     * type both return.
     */
    protected Criteria createCriteriaInternal() {
        Criteria criteria = new Criteria();
        return criteria;
    }

    /**
     * Empties the groups and resets ordering and distinct so the example can be reused; limit and
     * offset keep whatever was set.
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
     * Owns one group's terms and the typed builders for every column. Each builder appends one
     * Criterion through an addCriterion overload and returns this group cast to Criteria for
     * chaining. The cast succeeds because the class is abstract and Criteria is its only subclass
     * here.
     */
    protected abstract static class GeneratedCriteria {
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * Reports whether the group holds at least one term; an empty group gives false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * getAllCriteria() and getCriteria() expose the same list, not copies.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * The no-value overload, used by the IsNull and IsNotNull builders; only a null condition
         * string is rejected.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Only null is refused, and the error names the property, e.g. "Value for channel cannot
         * be null". The property is not stored, so the term's typeHandler stays null. A List
         * value, even an empty one, becomes a list term; anything else becomes a single-value
         * term.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Either bound being null throws "Between values for <property> cannot be null". The
         * bounds are not compared, so a reversed pair is kept in the order given.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }

        public Criteria andIdIsNull() {
            addCriterion("id is null");
            return (Criteria) this;
        }

        public Criteria andIdIsNotNull() {
            addCriterion("id is not null");
            return (Criteria) this;
        }

        /**
         * The id builders take a boxed Long; null is refused, so null tests go through
         * andIdIsNull() and andIdIsNotNull().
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
         * andIdIn(Arrays.asList(3L, 4L)) stores one "id in" term whose value is that list, with
         * listValue true; an empty list passes the null check unchanged.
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
         * Stores value1 as value and value2 as secondValue. andIdBetween(5L, 9L) keeps 5 first and
         * 9 second.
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
         * The business_id builders follow the id pattern with businessId as the property, so a
         * null value fails with "Value for businessId cannot be null".
         */
        public Criteria andBusinessIdIsNull() {
            addCriterion("business_id is null");
            return (Criteria) this;
        }

        public Criteria andBusinessIdIsNotNull() {
            addCriterion("business_id is not null");
            return (Criteria) this;
        }

        public Criteria andBusinessIdEqualTo(Long value) {
            addCriterion("business_id =", value, "businessId");
            return (Criteria) this;
        }

        public Criteria andBusinessIdNotEqualTo(Long value) {
            addCriterion("business_id <>", value, "businessId");
            return (Criteria) this;
        }

        public Criteria andBusinessIdGreaterThan(Long value) {
            addCriterion("business_id >", value, "businessId");
            return (Criteria) this;
        }

        public Criteria andBusinessIdGreaterThanOrEqualTo(Long value) {
            addCriterion("business_id >=", value, "businessId");
            return (Criteria) this;
        }

        public Criteria andBusinessIdLessThan(Long value) {
            addCriterion("business_id <", value, "businessId");
            return (Criteria) this;
        }

        public Criteria andBusinessIdLessThanOrEqualTo(Long value) {
            addCriterion("business_id <=", value, "businessId");
            return (Criteria) this;
        }

        /**
         * The list is stored as one term by reference; adding to it after this call changes the
         * stored term too.
         */
        public Criteria andBusinessIdIn(List<Long> values) {
            addCriterion("business_id in", values, "businessId");
            return (Criteria) this;
        }

        public Criteria andBusinessIdNotIn(List<Long> values) {
            addCriterion("business_id not in", values, "businessId");
            return (Criteria) this;
        }

        public Criteria andBusinessIdBetween(Long value1, Long value2) {
            addCriterion("business_id between", value1, value2, "businessId");
            return (Criteria) this;
        }

        public Criteria andBusinessIdNotBetween(Long value1, Long value2) {
            addCriterion("business_id not between", value1, value2, "businessId");
            return (Criteria) this;
        }

        /**
         * business_no is the text counterpart of business_id. Its builders take String, and an
         * empty string counts as a value, not as null.
         */
        public Criteria andBusinessNoIsNull() {
            addCriterion("business_no is null");
            return (Criteria) this;
        }

        public Criteria andBusinessNoIsNotNull() {
            addCriterion("business_no is not null");
            return (Criteria) this;
        }

        public Criteria andBusinessNoEqualTo(String value) {
            addCriterion("business_no =", value, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoNotEqualTo(String value) {
            addCriterion("business_no <>", value, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoGreaterThan(String value) {
            addCriterion("business_no >", value, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoGreaterThanOrEqualTo(String value) {
            addCriterion("business_no >=", value, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoLessThan(String value) {
            addCriterion("business_no <", value, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoLessThanOrEqualTo(String value) {
            addCriterion("business_no <=", value, "businessNo");
            return (Criteria) this;
        }

        /**
         * No wildcards are added: andBusinessNoLike("A%") stores "A%" unchanged, while
         * andBusinessNoLike("A") stores "A", which matches only that exact text.
         */
        public Criteria andBusinessNoLike(String value) {
            addCriterion("business_no like", value, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoNotLike(String value) {
            addCriterion("business_no not like", value, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoIn(List<String> values) {
            addCriterion("business_no in", values, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoNotIn(List<String> values) {
            addCriterion("business_no not in", values, "businessNo");
            return (Criteria) this;
        }

        /**
         * String bounds are stored as given. The ordering they select depends on how the column's
         * text is compared, not on Java's String order.
         */
        public Criteria andBusinessNoBetween(String value1, String value2) {
            addCriterion("business_no between", value1, value2, "businessNo");
            return (Criteria) this;
        }

        public Criteria andBusinessNoNotBetween(String value1, String value2) {
            addCriterion("business_no not between", value1, value2, "businessNo");
            return (Criteria) this;
        }

        /**
         * channel is an Integer column; these two builders add no-value terms, and the rest need a
         * non-null Integer.
         */
        public Criteria andChannelIsNull() {
            addCriterion("channel is null");
            return (Criteria) this;
        }

        public Criteria andChannelIsNotNull() {
            addCriterion("channel is not null");
            return (Criteria) this;
        }

        public Criteria andChannelEqualTo(Integer value) {
            addCriterion("channel =", value, "channel");
            return (Criteria) this;
        }

        public Criteria andChannelNotEqualTo(Integer value) {
            addCriterion("channel <>", value, "channel");
            return (Criteria) this;
        }

        public Criteria andChannelGreaterThan(Integer value) {
            addCriterion("channel >", value, "channel");
            return (Criteria) this;
        }

        public Criteria andChannelGreaterThanOrEqualTo(Integer value) {
            addCriterion("channel >=", value, "channel");
            return (Criteria) this;
        }

        public Criteria andChannelLessThan(Integer value) {
            addCriterion("channel <", value, "channel");
            return (Criteria) this;
        }

        public Criteria andChannelLessThanOrEqualTo(Integer value) {
            addCriterion("channel <=", value, "channel");
            return (Criteria) this;
        }

        public Criteria andChannelIn(List<Integer> values) {
            addCriterion("channel in", values, "channel");
            return (Criteria) this;
        }

        public Criteria andChannelNotIn(List<Integer> values) {
            addCriterion("channel not in", values, "channel");
            return (Criteria) this;
        }

        /**
         * andChannelBetween(1, 3) stores 1 and 3 as the two bounds; passing a null Integer for
         * either bound throws before anything is added.
         */
        public Criteria andChannelBetween(Integer value1, Integer value2) {
            addCriterion("channel between", value1, value2, "channel");
            return (Criteria) this;
        }

        public Criteria andChannelNotBetween(Integer value1, Integer value2) {
            addCriterion("channel not between", value1, value2, "channel");
            return (Criteria) this;
        }

        /**
         * coordination_content builders take String values, and the property named in errors is
         * coordinationContent.
         */
        public Criteria andCoordinationContentIsNull() {
            addCriterion("coordination_content is null");
            return (Criteria) this;
        }

        public Criteria andCoordinationContentIsNotNull() {
            addCriterion("coordination_content is not null");
            return (Criteria) this;
        }

        public Criteria andCoordinationContentEqualTo(String value) {
            addCriterion("coordination_content =", value, "coordinationContent");
            return (Criteria) this;
        }

        public Criteria andCoordinationContentNotEqualTo(String value) {
            addCriterion("coordination_content <>", value, "coordinationContent");
            return (Criteria) this;
        }

        public Criteria andCoordinationContentGreaterThan(String value) {
            addCriterion("coordination_content >", value, "coordinationContent");
            return (Criteria) this;
        }

        public Criteria andCoordinationContentGreaterThanOrEqualTo(String value) {
            addCriterion("coordination_content >=", value, "coordinationContent");
            return (Criteria) this;
        }

        public Criteria andCoordinationContentLessThan(String value) {
            addCriterion("coordination_content <", value, "coordinationContent");
            return (Criteria) this;
        }

        public Criteria andCoordinationContentLessThanOrEqualTo(String value) {
            addCriterion("coordination_content <=", value, "coordinationContent");
            return (Criteria) this;
        }

        /**
         * The value is stored verbatim, so a caller wanting a substring match passes "%text%"
         * itself.
         */
        public Criteria andCoordinationContentLike(String value) {
            addCriterion("coordination_content like", value, "coordinationContent");
            return (Criteria) this;
        }

        public Criteria andCoordinationContentNotLike(String value) {
            addCriterion("coordination_content not like", value, "coordinationContent");
            return (Criteria) this;
        }

        public Criteria andCoordinationContentIn(List<String> values) {
            addCriterion("coordination_content in", values, "coordinationContent");
            return (Criteria) this;
        }

        public Criteria andCoordinationContentNotIn(List<String> values) {
            addCriterion("coordination_content not in", values, "coordinationContent");
            return (Criteria) this;
        }

        public Criteria andCoordinationContentBetween(String value1, String value2) {
            addCriterion("coordination_content between", value1, value2, "coordinationContent");
            return (Criteria) this;
        }

        public Criteria andCoordinationContentNotBetween(String value1, String value2) {
            addCriterion("coordination_content not between", value1, value2, "coordinationContent");
            return (Criteria) this;
        }

        /**
         * coordination_header builders mirror the content builders on their own column; null
         * values are refused with coordinationHeader named in the message.
         */
        public Criteria andCoordinationHeaderIsNull() {
            addCriterion("coordination_header is null");
            return (Criteria) this;
        }

        public Criteria andCoordinationHeaderIsNotNull() {
            addCriterion("coordination_header is not null");
            return (Criteria) this;
        }

        public Criteria andCoordinationHeaderEqualTo(String value) {
            addCriterion("coordination_header =", value, "coordinationHeader");
            return (Criteria) this;
        }

        public Criteria andCoordinationHeaderNotEqualTo(String value) {
            addCriterion("coordination_header <>", value, "coordinationHeader");
            return (Criteria) this;
        }

        public Criteria andCoordinationHeaderGreaterThan(String value) {
            addCriterion("coordination_header >", value, "coordinationHeader");
            return (Criteria) this;
        }

        public Criteria andCoordinationHeaderGreaterThanOrEqualTo(String value) {
            addCriterion("coordination_header >=", value, "coordinationHeader");
            return (Criteria) this;
        }

        public Criteria andCoordinationHeaderLessThan(String value) {
            addCriterion("coordination_header <", value, "coordinationHeader");
            return (Criteria) this;
        }

        public Criteria andCoordinationHeaderLessThanOrEqualTo(String value) {
            addCriterion("coordination_header <=", value, "coordinationHeader");
            return (Criteria) this;
        }

        public Criteria andCoordinationHeaderLike(String value) {
            addCriterion("coordination_header like", value, "coordinationHeader");
            return (Criteria) this;
        }

        public Criteria andCoordinationHeaderNotLike(String value) {
            addCriterion("coordination_header not like", value, "coordinationHeader");
            return (Criteria) this;
        }

        /**
         * Each String list becomes a single term flagged listValue; duplicate entries are kept as
         * they are.
         */
        public Criteria andCoordinationHeaderIn(List<String> values) {
            addCriterion("coordination_header in", values, "coordinationHeader");
            return (Criteria) this;
        }

        public Criteria andCoordinationHeaderNotIn(List<String> values) {
            addCriterion("coordination_header not in", values, "coordinationHeader");
            return (Criteria) this;
        }

        public Criteria andCoordinationHeaderBetween(String value1, String value2) {
            addCriterion("coordination_header between", value1, value2, "coordinationHeader");
            return (Criteria) this;
        }

        public Criteria andCoordinationHeaderNotBetween(String value1, String value2) {
            addCriterion("coordination_header not between", value1, value2, "coordinationHeader");
            return (Criteria) this;
        }

        /**
         * create_at builders take java.util.Date; the term holds the caller's Date object itself,
         * so changing that object after the call changes the stored value.
         */
        public Criteria andCreateAtIsNull() {
            addCriterion("create_at is null");
            return (Criteria) this;
        }

        public Criteria andCreateAtIsNotNull() {
            addCriterion("create_at is not null");
            return (Criteria) this;
        }

        public Criteria andCreateAtEqualTo(Date value) {
            addCriterion("create_at =", value, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtNotEqualTo(Date value) {
            addCriterion("create_at <>", value, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtGreaterThan(Date value) {
            addCriterion("create_at >", value, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtGreaterThanOrEqualTo(Date value) {
            addCriterion("create_at >=", value, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtLessThan(Date value) {
            addCriterion("create_at <", value, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtLessThanOrEqualTo(Date value) {
            addCriterion("create_at <=", value, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtIn(List<Date> values) {
            addCriterion("create_at in", values, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtNotIn(List<Date> values) {
            addCriterion("create_at not in", values, "createAt");
            return (Criteria) this;
        }

        /**
         * andCreateAtBetween(start, end) keeps start as value and end as secondValue; neither is
         * copied or checked against the other.
         */
        public Criteria andCreateAtBetween(Date value1, Date value2) {
            addCriterion("create_at between", value1, value2, "createAt");
            return (Criteria) this;
        }

        public Criteria andCreateAtNotBetween(Date value1, Date value2) {
            addCriterion("create_at not between", value1, value2, "createAt");
            return (Criteria) this;
        }

        /**
         * msg_type builders take boxed Integer values; null is refused with msgType named in the
         * message.
         */
        public Criteria andMsgTypeIsNull() {
            addCriterion("msg_type is null");
            return (Criteria) this;
        }

        public Criteria andMsgTypeIsNotNull() {
            addCriterion("msg_type is not null");
            return (Criteria) this;
        }

        public Criteria andMsgTypeEqualTo(Integer value) {
            addCriterion("msg_type =", value, "msgType");
            return (Criteria) this;
        }

        public Criteria andMsgTypeNotEqualTo(Integer value) {
            addCriterion("msg_type <>", value, "msgType");
            return (Criteria) this;
        }

        public Criteria andMsgTypeGreaterThan(Integer value) {
            addCriterion("msg_type >", value, "msgType");
            return (Criteria) this;
        }

        public Criteria andMsgTypeGreaterThanOrEqualTo(Integer value) {
            addCriterion("msg_type >=", value, "msgType");
            return (Criteria) this;
        }

        public Criteria andMsgTypeLessThan(Integer value) {
            addCriterion("msg_type <", value, "msgType");
            return (Criteria) this;
        }

        public Criteria andMsgTypeLessThanOrEqualTo(Integer value) {
            addCriterion("msg_type <=", value, "msgType");
            return (Criteria) this;
        }

        /**
         * The whole Integer list becomes one term; its elements are not checked for null.
         */
        public Criteria andMsgTypeIn(List<Integer> values) {
            addCriterion("msg_type in", values, "msgType");
            return (Criteria) this;
        }

        public Criteria andMsgTypeNotIn(List<Integer> values) {
            addCriterion("msg_type not in", values, "msgType");
            return (Criteria) this;
        }

        public Criteria andMsgTypeBetween(Integer value1, Integer value2) {
            addCriterion("msg_type between", value1, value2, "msgType");
            return (Criteria) this;
        }

        public Criteria andMsgTypeNotBetween(Integer value1, Integer value2) {
            addCriterion("msg_type not between", value1, value2, "msgType");
            return (Criteria) this;
        }

        /**
         * process_remark builders work on text with processRemark as the property in error
         * messages.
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
         * Wildcards are the caller's job: the stored value is the exact string passed in.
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
         * queue_name builders take String values; null is refused with queueName named in the
         * message.
         */
        public Criteria andQueueNameIsNull() {
            addCriterion("queue_name is null");
            return (Criteria) this;
        }

        public Criteria andQueueNameIsNotNull() {
            addCriterion("queue_name is not null");
            return (Criteria) this;
        }

        public Criteria andQueueNameEqualTo(String value) {
            addCriterion("queue_name =", value, "queueName");
            return (Criteria) this;
        }

        public Criteria andQueueNameNotEqualTo(String value) {
            addCriterion("queue_name <>", value, "queueName");
            return (Criteria) this;
        }

        public Criteria andQueueNameGreaterThan(String value) {
            addCriterion("queue_name >", value, "queueName");
            return (Criteria) this;
        }

        public Criteria andQueueNameGreaterThanOrEqualTo(String value) {
            addCriterion("queue_name >=", value, "queueName");
            return (Criteria) this;
        }

        public Criteria andQueueNameLessThan(String value) {
            addCriterion("queue_name <", value, "queueName");
            return (Criteria) this;
        }

        public Criteria andQueueNameLessThanOrEqualTo(String value) {
            addCriterion("queue_name <=", value, "queueName");
            return (Criteria) this;
        }

        /**
         * The pattern is kept as passed; an empty string is accepted, since only null is refused.
         */
        public Criteria andQueueNameLike(String value) {
            addCriterion("queue_name like", value, "queueName");
            return (Criteria) this;
        }

        public Criteria andQueueNameNotLike(String value) {
            addCriterion("queue_name not like", value, "queueName");
            return (Criteria) this;
        }

        public Criteria andQueueNameIn(List<String> values) {
            addCriterion("queue_name in", values, "queueName");
            return (Criteria) this;
        }

        public Criteria andQueueNameNotIn(List<String> values) {
            addCriterion("queue_name not in", values, "queueName");
            return (Criteria) this;
        }

        public Criteria andQueueNameBetween(String value1, String value2) {
            addCriterion("queue_name between", value1, value2, "queueName");
            return (Criteria) this;
        }

        public Criteria andQueueNameNotBetween(String value1, String value2) {
            addCriterion("queue_name not between", value1, value2, "queueName");
            return (Criteria) this;
        }

        /**
         * The column name is wrapped in backticks in every `status` condition, so the fragment
         * carries a quoted identifier while errors still name the property as status.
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
         * andStatusEqualTo(2) adds one single-value term "`status` =" holding 2.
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

        public Criteria andStatusIn(List<Integer> values) {
            addCriterion("`status` in", values, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotIn(List<Integer> values) {
            addCriterion("`status` not in", values, "status");
            return (Criteria) this;
        }

        /**
         * Both bounds must be non-null Integers; andStatusBetween(0, 2) stores 0 then 2 as the
         * term's two values.
         */
        public Criteria andStatusBetween(Integer value1, Integer value2) {
            addCriterion("`status` between", value1, value2, "status");
            return (Criteria) this;
        }

        public Criteria andStatusNotBetween(Integer value1, Integer value2) {
            addCriterion("`status` not between", value1, value2, "status");
            return (Criteria) this;
        }
    }

    /**
     * The concrete group type handed back by every builder. Its protected constructor means code
     * outside this package and its subclasses obtains groups from or() or createCriteria().
     */
    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * One condition term. Exactly one of the four shape flags is true, set by the constructor that
     * built it: none for null tests, single or list for one value, between for two bounds.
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
         * Null for every term built by addCriterion in this class, since those calls use the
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
         * No-value term: value and secondValue stay null and only noValue is set.
         */
        protected Criterion(String condition) {
            super();
            this.condition = condition;
            this.typeHandler = null;
            this.noValue = true;
        }

        /**
         * The value's runtime type picks the flag: a List sets listValue and anything else sets
         * singleValue, so a one-element List still counts as a list term.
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
         * Delegates with a null handler; this is the form addCriterion uses for one value.
         */
        protected Criterion(String condition, Object value) {
            this(condition, value, null);
        }

        /**
         * Two-bound term: betweenValue is set, and singleValue and listValue stay false even if a
         * bound is itself a List.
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
         * Delegates with a null handler; this is the form the between builders reach through
         * addCriterion.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this(condition, value, secondValue, null);
        }
    }
}
