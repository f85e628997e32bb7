/*
 * Describes the approval.approval_business_rule table to jOOQ so queries can name it and its
 * columns in a type-safe way. The static APPROVAL_BUSINESS_RULE instance is the shared reference
 * table. Every public constructor, and the as and rename methods, end in the private
 * three-argument constructor, which hands the name and the aliased table to TableImpl. Each
 * instance field registers one column as it is created. Schema, index, identity and key lookups
 * return constants kept in Approval, Indexes and Keys.
 */
package com.calnelor.phoenix.approval.domain.jooq.tables;

import com.calnelor.phoenix.approval.domain.jooq.Approval;
import com.calnelor.phoenix.approval.domain.jooq.Indexes;
import com.calnelor.phoenix.approval.domain.jooq.Keys;
import com.calnelor.phoenix.approval.domain.jooq.tables.records.ApprovalBusinessRuleRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Suppresses all compiler warnings for the class, including the unchecked and raw-type ones.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class ApprovalBusinessRule extends TableImpl<ApprovalBusinessRuleRecord> {

    // TableImpl is serializable, and this constant pins the version of its serialized form.
    private static final long serialVersionUID = -125177868;

    /**
     * The reference instance of <code>approval.approval_business_rule</code>
     */
    public static final ApprovalBusinessRule APPROVAL_BUSINESS_RULE = new ApprovalBusinessRule();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<ApprovalBusinessRuleRecord> getRecordType() {
        // jOOQ uses this class when it turns rows of this table into records.
        return ApprovalBusinessRuleRecord.class;
    }

    // The key column is non-nullable and marked as an identity, so the database assigns it on
    // insert and it is left unset on new records.
    public final TableField<ApprovalBusinessRuleRecord, Integer> ID = createField("id", org.jooq.impl.SQLDataType.INTEGER.nullable(false).identity(true), this, "");

    /**
     * 内部协同/外部协同
     */
    public final TableField<ApprovalBusinessRuleRecord, Integer> TYPE = createField("type", org.jooq.impl.SQLDataType.INTEGER, this, "内部协同/外部协同");

    // Like the other string columns here, a nullable VARCHAR capped at 255 characters.
    public final TableField<ApprovalBusinessRuleRecord, String> SELLER_NAME = createField("seller_name", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    public final TableField<ApprovalBusinessRuleRecord, String> SELLER_NO = createField("seller_no", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    public final TableField<ApprovalBusinessRuleRecord, String> SELLER_TAXNUM = createField("seller_taxnum", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    // Seller and purchaser ids and group ids use BIGINT and map to Long, unlike the Integer id.
    public final TableField<ApprovalBusinessRuleRecord, Long> SELLER_ID = createField("seller_id", org.jooq.impl.SQLDataType.BIGINT, this, "");

    public final TableField<ApprovalBusinessRuleRecord, Long> SELLER_GROUP_ID = createField("seller_group_id", org.jooq.impl.SQLDataType.BIGINT, this, "");

    public final TableField<ApprovalBusinessRuleRecord, String> PURCHASER_NAME = createField("purchaser_name", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    public final TableField<ApprovalBusinessRuleRecord, String> PURCHASER_NO = createField("purchaser_no", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    public final TableField<ApprovalBusinessRuleRecord, Long> PURCHASER_ID = createField("purchaser_id", org.jooq.impl.SQLDataType.BIGINT, this, "");

    public final TableField<ApprovalBusinessRuleRecord, Long> PURCHASER_GROUP_ID = createField("purchaser_group_id", org.jooq.impl.SQLDataType.BIGINT, this, "");

    public final TableField<ApprovalBusinessRuleRecord, String> PURCHASER_TAXNUM = createField("purchaser_taxnum", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    public final TableField<ApprovalBusinessRuleRecord, String> RULE_NAME = createField("rule_name", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    public final TableField<ApprovalBusinessRuleRecord, String> BILL_TYPE = createField("bill_type", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    public final TableField<ApprovalBusinessRuleRecord, String> BUSINESS_TYPE = createField("business_type", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * 创建方 上传方和接收方
     */
    public final TableField<ApprovalBusinessRuleRecord, Integer> CREATE_TYPE = createField("create_type", org.jooq.impl.SQLDataType.INTEGER, this, "创建方 上传方和接收方");

    /**
     * 0 购方 1 销方
     */
    public final TableField<ApprovalBusinessRuleRecord, Integer> COORDINATE_TYPE = createField("coordinate_type", org.jooq.impl.SQLDataType.INTEGER, this, "0 购方 1 销方");

    // Nullable INTEGER, stored next to auto_upload_exp, a string column of up to 255 characters.
    public final TableField<ApprovalBusinessRuleRecord, Integer> AUTO_UPLOAD = createField("auto_upload", org.jooq.impl.SQLDataType.INTEGER, this, "");

    public final TableField<ApprovalBusinessRuleRecord, String> AUTO_UPLOAD_EXP = createField("auto_upload_exp", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    public final TableField<ApprovalBusinessRuleRecord, Integer> AUTO_MODIFY = createField("auto_modify", org.jooq.impl.SQLDataType.INTEGER, this, "");

    public final TableField<ApprovalBusinessRuleRecord, String> AUTO_MODIFY_EXP = createField("auto_modify_exp", org.jooq.impl.SQLDataType.VARCHAR.length(255), this, "");

    /**
     * 1 启用 2禁用
     */
    public final TableField<ApprovalBusinessRuleRecord, Integer> STATUS = createField("status", org.jooq.impl.SQLDataType.INTEGER, this, "1 启用 2禁用");

    /**
     * Create a <code>approval.approval_business_rule</code> table reference
     */
    public ApprovalBusinessRule() {
        // Passing null as the aliased table makes this the plain, unaliased table under its own
        // name.
        this(DSL.name("approval_business_rule"), null);
    }

    /**
     * Create an aliased <code>approval.approval_business_rule</code> table reference
     */
    public ApprovalBusinessRule(String alias) {
        // Wraps the string in a Name and aliases the reference instance.
        this(DSL.name(alias), APPROVAL_BUSINESS_RULE);
    }

    /**
     * Create an aliased <code>approval.approval_business_rule</code> table reference
     */
    public ApprovalBusinessRule(Name alias) {
        this(alias, APPROVAL_BUSINESS_RULE);
    }

    private ApprovalBusinessRule(Name alias, Table<ApprovalBusinessRuleRecord> aliased) {
        this(alias, aliased, null);
    }

    // An empty comment is passed to TableImpl, and parameters stays null for this plain table.
    private ApprovalBusinessRule(Name alias, Table<ApprovalBusinessRuleRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""));
    }

    // Builds this table as reached from child through key, with the reference instance as the
    // aliased table.
    public <O extends Record> ApprovalBusinessRule(Table<O> child, ForeignKey<O, ApprovalBusinessRuleRecord> key) {
        super(child, key, APPROVAL_BUSINESS_RULE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // Ties the table to the approval schema, so the schema is part of its qualified name.
        return Approval.APPROVAL;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Index> getIndexes() {
        // Only the primary index is listed.
        return Arrays.<Index>asList(Indexes.APPROVAL_BUSINESS_RULE_PRIMARY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Identity<ApprovalBusinessRuleRecord, Integer> getIdentity() {
        // Pairs with the identity flag on ID.
        return Keys.IDENTITY_APPROVAL_BUSINESS_RULE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UniqueKey<ApprovalBusinessRuleRecord> getPrimaryKey() {
        return Keys.KEY_APPROVAL_BUSINESS_RULE_PRIMARY;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UniqueKey<ApprovalBusinessRuleRecord>> getKeys() {
        // The primary key is the only unique key listed, so this list and getPrimaryKey give the
        // same key.
        return Arrays.<UniqueKey<ApprovalBusinessRuleRecord>>asList(Keys.KEY_APPROVAL_BUSINESS_RULE_PRIMARY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApprovalBusinessRule as(String alias) {
        // Passes this as the aliased table, so aliasing an alias still leads back to the same
        // columns.
        return new ApprovalBusinessRule(DSL.name(alias), this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApprovalBusinessRule as(Name alias) {
        return new ApprovalBusinessRule(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public ApprovalBusinessRule rename(String name) {
        // Unlike as, the aliased table is null, so the result is a new base table under the new
        // name rather than an alias of this one.
        return new ApprovalBusinessRule(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public ApprovalBusinessRule rename(Name name) {
        return new ApprovalBusinessRule(name, null);
    }
}
