package com.calnelor.phoenix.approval.domain.jooq.tables.daos;

import com.calnelor.phoenix.approval.domain.jooq.tables.ApprovalBusinessRule;
import com.calnelor.phoenix.approval.domain.jooq.tables.pojos.ApprovalBusinessRuleObj;
import com.calnelor.phoenix.approval.domain.jooq.tables.records.ApprovalBusinessRuleRecord;

import java.util.List;

import org.jooq.Configuration;
import org.jooq.impl.DAOImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Typed access to approval_business_rule keyed by the Integer id. Each fetchBy method returns the
 * rows whose column equals any of the given values.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@Repository
public class ApprovalBusinessRuleDao extends DAOImpl<ApprovalBusinessRuleRecord, ApprovalBusinessRuleObj, Integer> {

    /**
     * Create a new ApprovalBusinessRuleDao without any configuration
     */
    public ApprovalBusinessRuleDao() {
        // Leaves the DAO without a configuration. One must be set with setConfiguration before any
        // query runs.
        super(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE, ApprovalBusinessRuleObj.class);
    }

    /**
     * Create a new ApprovalBusinessRuleDao with an attached configuration
     */
    @Autowired
    public ApprovalBusinessRuleDao(Configuration configuration) {
        // Spring injects the jOOQ Configuration through this constructor because it is the one
        // marked for autowiring.
        super(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE, ApprovalBusinessRuleObj.class, configuration);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer getId(ApprovalBusinessRuleObj object) {
        // DAOImpl reads the key here for update, delete and existence checks by object. An object
        // whose id is still null has no row to address.
        return object.getId();
    }

    /**
     * Fetch records that have <code>id IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchById(Integer... values) {
        // The values become an IN list. SQL never matches null through IN, so passing null finds
        // no rows where the column is null. The same holds for every fetchBy method below.
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.ID, values);
    }

    /**
     * Fetch a unique record that has <code>id = value</code>
     */
    public ApprovalBusinessRuleObj fetchOneById(Integer value) {
        // At most one row can match, since id is the primary key. A missing id returns null rather
        // than throwing.
        return fetchOne(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.ID, value);
    }

    /**
     * Fetch records that have <code>type IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByType(Integer... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.TYPE, values);
    }

    /**
     * Fetch records that have <code>seller_name IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchBySellerName(String... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.SELLER_NAME, values);
    }

    /**
     * Fetch records that have <code>seller_no IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchBySellerNo(String... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.SELLER_NO, values);
    }

    /**
     * Fetch records that have <code>seller_taxnum IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchBySellerTaxnum(String... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.SELLER_TAXNUM, values);
    }

    /**
     * Fetch records that have <code>seller_id IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchBySellerId(Long... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.SELLER_ID, values);
    }

    /**
     * Fetch records that have <code>seller_group_id IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchBySellerGroupId(Long... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.SELLER_GROUP_ID, values);
    }

    /**
     * Fetch records that have <code>purchaser_name IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByPurchaserName(String... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.PURCHASER_NAME, values);
    }

    /**
     * Fetch records that have <code>purchaser_no IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByPurchaserNo(String... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.PURCHASER_NO, values);
    }

    /**
     * Fetch records that have <code>purchaser_id IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByPurchaserId(Long... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.PURCHASER_ID, values);
    }

    /**
     * Fetch records that have <code>purchaser_group_id IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByPurchaserGroupId(Long... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.PURCHASER_GROUP_ID, values);
    }

    /**
     * Fetch records that have <code>purchaser_taxnum IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByPurchaserTaxnum(String... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.PURCHASER_TAXNUM, values);
    }

    /**
     * Fetch records that have <code>rule_name IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByRuleName(String... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.RULE_NAME, values);
    }

    /**
     * Fetch records that have <code>bill_type IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByBillType(String... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.BILL_TYPE, values);
    }

    /**
     * Fetch records that have <code>business_type IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByBusinessType(String... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.BUSINESS_TYPE, values);
    }

    /**
     * Fetch records that have <code>create_type IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByCreateType(Integer... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.CREATE_TYPE, values);
    }

    /**
     * Fetch records that have <code>coordinate_type IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByCoordinateType(Integer... values) {
        // Going by the column comment, 0 selects the purchaser side and 1 the seller side.
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.COORDINATE_TYPE, values);
    }

    /**
     * Fetch records that have <code>auto_upload IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByAutoUpload(Integer... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.AUTO_UPLOAD, values);
    }

    /**
     * Fetch records that have <code>auto_upload_exp IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByAutoUploadExp(String... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.AUTO_UPLOAD_EXP, values);
    }

    /**
     * Fetch records that have <code>auto_modify IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByAutoModify(Integer... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.AUTO_MODIFY, values);
    }

    /**
     * Fetch records that have <code>auto_modify_exp IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByAutoModifyExp(String... values) {
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.AUTO_MODIFY_EXP, values);
    }

    /**
     * Fetch records that have <code>status IN (values)</code>
     */
    public List<ApprovalBusinessRuleObj> fetchByStatus(Integer... values) {
        // Going by the column comment, pass 1 for enabled rules and 2 for disabled ones. Both can
        // be passed at once to fetch either kind.
        return fetch(ApprovalBusinessRule.APPROVAL_BUSINESS_RULE.STATUS, values);
    }
}
