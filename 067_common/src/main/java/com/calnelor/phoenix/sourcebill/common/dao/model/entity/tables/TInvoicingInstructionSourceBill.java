/*
 * Describes the jOOQ table source_bill.t_invoicing_instruction_source_bill, so queries can name
 * its columns as typed fields instead of raw SQL strings. The schema, primary key and indexes come
 * from the shared SourceBill, Keys and Indexes holders. The static instance
 * T_INVOICING_INSTRUCTION_SOURCE_BILL is the base table. Every as, rename and where call builds a
 * new instance through the private constructors and leaves the receiver unchanged, so one instance
 * can be shared across queries.
 */
package com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables;

import com.calnelor.phoenix.sourcebill.common.dao.model.entity.Indexes;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.Keys;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.SourceBill;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records.TInvoicingInstructionSourceBillRecord;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.JSON;
import org.jooq.Name;
import org.jooq.PlainSQL;
import org.jooq.QueryPart;
import org.jooq.SQL;
import org.jooq.Schema;
import org.jooq.Select;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * 开票指令单据表
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class TInvoicingInstructionSourceBill extends TableImpl<TInvoicingInstructionSourceBillRecord> {

    // TableImpl is serializable, so the version is fixed to keep serialized table references
    // readable across builds.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>source_bill.t_invoicing_instruction_source_bill</code>
     */
    public static final TInvoicingInstructionSourceBill T_INVOICING_INSTRUCTION_SOURCE_BILL = new TInvoicingInstructionSourceBill();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<TInvoicingInstructionSourceBillRecord> getRecordType() {
        // jOOQ uses this class to create record objects when rows are fetched from this table or
        // any alias of it.
        return TInvoicingInstructionSourceBillRecord.class;
    }

    /**
     * 主键ID
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "主键ID");

    /**
     * 租户ID
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, Long> TENANT_ID = createField(DSL.name("tenant_id"), SQLDataType.BIGINT.nullable(false), this, "租户ID");

    /**
     * 贴源业务单ID
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, Long> SOURCE_BILL_ID = createField(DSL.name("source_bill_id"), SQLDataType.BIGINT.nullable(false), this, "贴源业务单ID");

    /**
     * 开票指令ID
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, Long> INVOICING_INSTRUCTION_ID = createField(DSL.name("invoicing_instruction_id"), SQLDataType.BIGINT.nullable(false), this, "开票指令ID");

    /**
     * 贴源单据号
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, String> SOURCE_BILL_NO = createField(DSL.name("source_bill_no"), SQLDataType.VARCHAR(64).nullable(false), this, "贴源单据号");

    /**
     * 业务单号
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, String> BIZ_ORDER_NO = createField(DSL.name("biz_order_no"), SQLDataType.VARCHAR(64).nullable(false), this, "业务单号");

    /**
     * 贴源单据拆分序号
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, Byte> SOURCE_BILL_SPLIT_SERIAL_NO = createField(DSL.name("source_bill_split_serial_no"), SQLDataType.TINYINT.nullable(false), this, "贴源单据拆分序号");

    /**
     * 不含税金额
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, BigDecimal> AMOUNT_WITHOUT_TAX = createField(DSL.name("amount_without_tax"), SQLDataType.DECIMAL(18, 2).nullable(false), this, "不含税金额");

    /**
     * 税额
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, BigDecimal> TAX_AMOUNT = createField(DSL.name("tax_amount"), SQLDataType.DECIMAL(18, 2).nullable(false), this, "税额");

    /**
     * 含税金额
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, BigDecimal> AMOUNT_WITH_TAX = createField(DSL.name("amount_with_tax"), SQLDataType.DECIMAL(18, 2).nullable(false), this, "含税金额");

    /**
     * 折扣不含税金额
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, BigDecimal> DISCOUNT_WITHOUT_TAX = createField(DSL.name("discount_without_tax"), SQLDataType.DECIMAL(18, 2), this, "折扣不含税金额");

    /**
     * 折扣含税金额
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, BigDecimal> DISCOUNT_WITH_TAX = createField(DSL.name("discount_with_tax"), SQLDataType.DECIMAL(18, 2), this, "折扣含税金额");

    /**
     * 开票状态(0-未开票, 1-部分开票, 2-已开票)
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, Byte> ISSUE_STATUS = createField(DSL.name("issue_status"), SQLDataType.TINYINT.nullable(false), this, "开票状态(0-未开票, 1-部分开票, 2-已开票)");

    /**
     * 状态（0-作废，1-正常）
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, Byte> STATUS = createField(DSL.name("status"), SQLDataType.TINYINT.nullable(false).defaultValue(org.jooq.impl.DSL.inline("1", SQLDataType.TINYINT)), this, "状态（0-作废，1-正常）");

    /**
     * 价格方式（0-不含税价，1-含税价）
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, Byte> PRICING_METHOD = createField(DSL.name("pricing_method"), SQLDataType.TINYINT.nullable(false), this, "价格方式（0-不含税价，1-含税价）");

    /**
     * 主信息after
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, JSON> SOURCE_BILL_AFTER_INFO = createField(DSL.name("source_bill_after_info"), SQLDataType.JSON, this, "主信息after");

    /**
     * 创建时间
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, LocalDateTime> CREATED_AT = createField(DSL.name("created_at"), SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(org.jooq.impl.DSL.field(org.jooq.impl.DSL.raw("CURRENT_TIMESTAMP"), SQLDataType.LOCALDATETIME)), this, "创建时间");

    /**
     * 更新时间
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, LocalDateTime> UPDATED_AT = createField(DSL.name("updated_at"), SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(org.jooq.impl.DSL.field(org.jooq.impl.DSL.raw("CURRENT_TIMESTAMP"), SQLDataType.LOCALDATETIME)), this, "更新时间");

    /**
     * 删除标识
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, Long> DELETE_FLAG = createField(DSL.name("delete_flag"), SQLDataType.BIGINT.nullable(false).defaultValue(org.jooq.impl.DSL.inline("0", SQLDataType.BIGINT)), this, "删除标识");

    /**
     * 操作人信息
     */
    public final TableField<TInvoicingInstructionSourceBillRecord, JSON> OPERATOR = createField(DSL.name("operator"), SQLDataType.JSON.nullable(false), this, "操作人信息");

    // Builds a plain table or alias with no parameters and no filter condition.
    private TInvoicingInstructionSourceBill(Name alias, Table<TInvoicingInstructionSourceBillRecord> aliased) {
        this(alias, aliased, null, null);
    }

    // Every other constructor ends here.
    private TInvoicingInstructionSourceBill(Name alias, Table<TInvoicingInstructionSourceBillRecord> aliased, Field<?>[] parameters, Condition where) {
        // The schema argument is null here; getSchema below supplies it instead.
        // TableOptions.table() marks this as an ordinary table, not a view or function.
        super(alias, null, aliased, parameters, DSL.comment("开票指令单据表"), TableOptions.table(), where);
    }

    /**
     * Create an aliased <code>source_bill.t_invoicing_instruction_source_bill</code> table reference
     */
    public TInvoicingInstructionSourceBill(String alias) {
        // Wraps the string in a Name and aliases the static base table, so the alias's columns map
        // back to the real table.
        this(DSL.name(alias), T_INVOICING_INSTRUCTION_SOURCE_BILL);
    }

    /**
     * Create an aliased <code>source_bill.t_invoicing_instruction_source_bill</code> table reference
     */
    public TInvoicingInstructionSourceBill(Name alias) {
        // Same as the string form, for an alias that is already a Name.
        this(alias, T_INVOICING_INSTRUCTION_SOURCE_BILL);
    }

    /**
     * Create a <code>source_bill.t_invoicing_instruction_source_bill</code> table reference
     */
    public TInvoicingInstructionSourceBill() {
        // A null aliased table makes this the real table rather than an alias. The static
        // reference instance is built this way.
        this(DSL.name("t_invoicing_instruction_source_bill"), null);
    }

    // An alias reports no schema, so SQL refers to it by its bare alias name, while the real table
    // is written with the source_bill schema.
    @Override
    public Schema getSchema() {
        return aliased() ? null : SourceBill.SOURCE_BILL;
    }

    // The eight indexes listed here are on biz_order_no, created_at, invoicing_instruction_id,
    // issue_status, source_bill_id, source_bill_no, status and tenant_id.
    @Override
    public List<Index> getIndexes() {
        // Arrays.asList gives a new fixed-size list on each call, so callers cannot add or remove
        // indexes through it.
        return Arrays.asList(Indexes.T_INVOICING_INSTRUCTION_SOURCE_BILL_IDX_BIZ_ORDER_NO, Indexes.T_INVOICING_INSTRUCTION_SOURCE_BILL_IDX_CREATED_AT, Indexes.T_INVOICING_INSTRUCTION_SOURCE_BILL_IDX_INVOICING_INSTRUCTION_ID, Indexes.T_INVOICING_INSTRUCTION_SOURCE_BILL_IDX_ISSUE_STATUS, Indexes.T_INVOICING_INSTRUCTION_SOURCE_BILL_IDX_SOURCE_BILL_ID, Indexes.T_INVOICING_INSTRUCTION_SOURCE_BILL_IDX_SOURCE_BILL_NO, Indexes.T_INVOICING_INSTRUCTION_SOURCE_BILL_IDX_STATUS, Indexes.T_INVOICING_INSTRUCTION_SOURCE_BILL_IDX_TENANT_ID);
    }

    // Narrows the identity that TableImpl reports to the Long type of ID, the column declared with
    // identity(true).
    @Override
    public Identity<TInvoicingInstructionSourceBillRecord, Long> getIdentity() {
        return (Identity<TInvoicingInstructionSourceBillRecord, Long>) super.getIdentity();
    }

    // Taken from the shared Keys holder, so the table and its aliases use one key object.
    @Override
    public UniqueKey<TInvoicingInstructionSourceBillRecord> getPrimaryKey() {
        return Keys.KEY_T_INVOICING_INSTRUCTION_SOURCE_BILL_PRIMARY;
    }

    // Passing this as the aliased table lets an alias of an alias still reach the real table.
    @Override
    public TInvoicingInstructionSourceBill as(String alias) {
        return new TInvoicingInstructionSourceBill(DSL.name(alias), this);
    }

    // Same as the string form, for an alias that is already a Name.
    @Override
    public TInvoicingInstructionSourceBill as(Name alias) {
        return new TInvoicingInstructionSourceBill(alias, this);
    }

    // Only the other table's qualified name is used as the alias. Its columns and data are
    // ignored.
    @Override
    public TInvoicingInstructionSourceBill as(Table<?> alias) {
        return new TInvoicingInstructionSourceBill(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public TInvoicingInstructionSourceBill rename(String name) {
        return new TInvoicingInstructionSourceBill(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public TInvoicingInstructionSourceBill rename(Name name) {
        return new TInvoicingInstructionSourceBill(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public TInvoicingInstructionSourceBill rename(Table<?> name) {
        return new TInvoicingInstructionSourceBill(name.getQualifiedName(), null);
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TInvoicingInstructionSourceBill where(Condition condition) {
        return new TInvoicingInstructionSourceBill(getQualifiedName(), aliased() ? this : null, null, condition);
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TInvoicingInstructionSourceBill where(Collection<? extends Condition> conditions) {
        return where(DSL.and(conditions));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TInvoicingInstructionSourceBill where(Condition... conditions) {
        return where(DSL.and(conditions));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TInvoicingInstructionSourceBill where(Field<Boolean> condition) {
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TInvoicingInstructionSourceBill where(SQL condition) {
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TInvoicingInstructionSourceBill where(String condition) {
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TInvoicingInstructionSourceBill where(String condition, Object... binds) {
        return where(DSL.condition(condition, binds));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TInvoicingInstructionSourceBill where(String condition, QueryPart... parts) {
        return where(DSL.condition(condition, parts));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TInvoicingInstructionSourceBill whereExists(Select<?> select) {
        return where(DSL.exists(select));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TInvoicingInstructionSourceBill whereNotExists(Select<?> select) {
        return where(DSL.notExists(select));
    }
}
