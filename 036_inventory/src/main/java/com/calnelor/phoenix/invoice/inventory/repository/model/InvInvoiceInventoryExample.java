/*
 * Carries the criteria, ordering, limit and offset that the mapper's countByExample and
 * selectByExample read. Each Criterion pairs a column-and-operator fragment, such as
 * company_tax_no =, with one value, and a Criteria group collects them. Groups are held in
 * oredCriteria.
 */
package com.calnelor.phoenix.invoice.inventory.repository.model;

import java.util.ArrayList;
import java.util.List;

public class InvInvoiceInventoryExample {
    /**
     * This is raw SQL text, not a property name; InvoiceInventoryManager passes the column id.
     */
    protected String orderByClause;

    /**
     * No setter exists, so it stays false.
     */
    protected boolean distinct;

    protected List<Criteria> oredCriteria;

    /**
     * Limit and offset stay null unless they are set; the manager sets them only when pageNo and
     * pageSize are given, and only after counting.
     */
    protected Integer limit;

    protected Integer offset;

    public InvInvoiceInventoryExample() {
        oredCriteria = new ArrayList<>();
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public List<Criteria> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Only the first group created is added to oredCriteria; a later call returns a group that is
     * not in the list. The manager calls this once per example.
     */
    public Criteria createCriteria() {
        Criteria criteria = new Criteria();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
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

    protected abstract static class GeneratedCriteria {
        protected List<Criterion> criteria;

        protected GeneratedCriteria() {
            super();
            criteria = new ArrayList<>();
        }

        /**
         * A group with no criterion is not valid; the manager's group stays that way when every
         * filter field is blank.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * A null value throws instead of producing a comparison with null; the manager avoids this
         * by testing isNotBlank first.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        public Criteria andCompanyTaxNoEqualTo(String value) {
            addCriterion("company_tax_no =", value, "companyTaxNo");
            // The cast holds because Criteria is the only subclass, and returning it lets calls be
            // chained.
            return (Criteria) this;
        }

        public Criteria andDeviceUnEqualTo(String value) {
            addCriterion("device_un =", value, "deviceUn");
            return (Criteria) this;
        }

        public Criteria andInvoiceTypeEqualTo(String value) {
            addCriterion("invoice_type =", value, "invoiceType");
            return (Criteria) this;
        }
    }

    public static class Criteria extends GeneratedCriteria {
        protected Criteria() {
            super();
        }
    }

    /**
     * Only the single-value form exists: isNoValue, isBetweenValue and isListValue always return
     * false, and the constructor sets singleValue to true.
     */
    public static class Criterion {
        private String condition;

        private Object value;

        private boolean singleValue;

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }

        public boolean isNoValue() {
            return false;
        }

        public boolean isSingleValue() {
            return singleValue;
        }

        public boolean isBetweenValue() {
            return false;
        }

        public boolean isListValue() {
            return false;
        }

        protected Criterion(String condition, Object value) {
            super();
            this.condition = condition;
            this.value = value;
            this.singleValue = true;
        }
    }
}
