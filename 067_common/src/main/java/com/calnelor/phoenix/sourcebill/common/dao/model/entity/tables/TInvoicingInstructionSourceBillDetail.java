/*
 * Describes the source_bill.t_invoicing_instruction_source_bill_detail table to jOOQ, with one
 * public final TableField per column giving its SQL name, type, nullability, default and, for
 * row_info, a Json2DoConverter from JSON to RowInfoDo. Typed queries and records use these fields
 * instead of raw column names. The static T_INVOICING_INSTRUCTION_SOURCE_BILL_DETAIL instance is
 * the unaliased base table, and as, rename and where each build a new instance through the private
 * four-argument constructor instead of changing the current one. Unit prices and quantity are
 * DECIMAL(18, 6), while amounts and tax are DECIMAL(18, 2). Only the four discount columns and
 * source_bill_item_after_info may be null.
 */
package com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables;

import com.calnelor.phoenix.sourcebill.common.dao.convert.Json2DoConverter;
import com.calnelor.phoenix.sourcebill.common.dao.model.RowInfoDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.Indexes;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.Keys;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.SourceBill;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records.TInvoicingInstructionSourceBillDetailRecord;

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
import org.jooq.impl.TableImpl;

/**
 * 开票指令单据明细表
 */

public class TInvoicingInstructionSourceBillDetail extends TableImpl<TInvoicingInstructionSourceBillDetailRecord> {

    /**
     * Fixed serialization version for this table object, since jOOQ query parts are serializable;
     * changing it stops previously serialized instances from being read back.
     */
    private static final long serialVersionUID = 1;

    /**
     * 开票指令单据明细表
     */
    public static final TInvoicingInstructionSourceBillDetail T_INVOICING_INSTRUCTION_SOURCE_BILL_DETAIL = new TInvoicingInstructionSourceBillDetail();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<TInvoicingInstructionSourceBillDetailRecord> getRecordType() {
        // jOOQ instantiates this class for each fetched row and each new record of this table, so
        // it must match the record type parameter of the class.
        return TInvoicingInstructionSourceBillDetailRecord.class;
    }

    /**
     * 主键ID
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, Long> ID = createField(DSL.name("id"), org.jooq.impl.SQLDataType.BIGINT.nullable(false).identity(true), this, "主键ID");

    /**
     * 创建时间
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, LocalDateTime> CREATED_AT = createField(DSL.name("created_at"), org.jooq.impl.SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(DSL.field(DSL.raw("CURRENT_TIMESTAMP"), org.jooq.impl.SQLDataType.LOCALDATETIME)), this, "创建时间");

    /**
     * 更新时间
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, LocalDateTime> UPDATED_AT = createField(DSL.name("updated_at"), org.jooq.impl.SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(DSL.field(DSL.raw("CURRENT_TIMESTAMP"), org.jooq.impl.SQLDataType.LOCALDATETIME)), this, "更新时间");

    /**
     * 行信息
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, RowInfoDo> ROW_INFO = createField(DSL.name("row_info"), org.jooq.impl.SQLDataType.JSON.nullable(false), this, "行信息", new Json2DoConverter(JSON.class, RowInfoDo.class));

    /**
     * 删除标识
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, Long> DELETE_FLAG = createField(DSL.name("delete_flag"), org.jooq.impl.SQLDataType.BIGINT.nullable(false).defaultValue(org.jooq.impl.DSL.inline("0", org.jooq.impl.SQLDataType.BIGINT)), this, "删除标识");

    /**
     * 开票指令单据主信息ID
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, Long> T_INVOICING_INSTRUCTION_SOURCE_BILL_ID = createField(DSL.name("t_invoicing_instruction_source_bill_id"), org.jooq.impl.SQLDataType.BIGINT.nullable(false), this, "开票指令单据主信息ID");

    /**
     * 租户ID
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, Long> TENANT_ID = createField(DSL.name("tenant_id"), org.jooq.impl.SQLDataType.BIGINT.nullable(false), this, "租户ID");

    /**
     * 单据明细单号
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, String> SOURCE_BILL_ITEM_NO = createField(DSL.name("source_bill_item_no"), org.jooq.impl.SQLDataType.VARCHAR(64).nullable(false), this, "单据明细单号");

    /**
     * 不含税单价
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, BigDecimal> UNIT_PRICE_WITHOUT_TAX = createField(DSL.name("unit_price_without_tax"), org.jooq.impl.SQLDataType.DECIMAL(18, 6).nullable(false), this, "不含税单价");

    /**
     * 含税单价
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, BigDecimal> UNIT_PRICE_WITH_TAX = createField(DSL.name("unit_price_with_tax"), org.jooq.impl.SQLDataType.DECIMAL(18, 6).nullable(false), this, "含税单价");

    /**
     * 数量
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, BigDecimal> QUANTITY = createField(DSL.name("quantity"), org.jooq.impl.SQLDataType.DECIMAL(18, 6).nullable(false), this, "数量");

    /**
     * 单位
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, String> UNIT = createField(DSL.name("unit"), org.jooq.impl.SQLDataType.VARCHAR(20).nullable(false), this, "单位");

    /**
     * 不含税金额
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, BigDecimal> AMOUNT_WITHOUT_TAX = createField(DSL.name("amount_without_tax"), org.jooq.impl.SQLDataType.DECIMAL(18, 2).nullable(false), this, "不含税金额");

    /**
     * 税额
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, BigDecimal> TAX_AMOUNT = createField(DSL.name("tax_amount"), org.jooq.impl.SQLDataType.DECIMAL(18, 2).nullable(false), this, "税额");

    /**
     * 含税金额
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, BigDecimal> AMOUNT_WITH_TAX = createField(DSL.name("amount_with_tax"), org.jooq.impl.SQLDataType.DECIMAL(18, 2).nullable(false), this, "含税金额");

    /**
     * 价内折扣不含税金额
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, BigDecimal> INNER_DISCOUNT_WITHOUT_TAX = createField(DSL.name("inner_discount_without_tax"), org.jooq.impl.SQLDataType.DECIMAL(18, 2), this, "价内折扣不含税金额");

    /**
     * 价内折扣含税金额
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, BigDecimal> INNER_DISCOUNT_WITH_TAX = createField(DSL.name("inner_discount_with_tax"), org.jooq.impl.SQLDataType.DECIMAL(18, 2), this, "价内折扣含税金额");

    /**
     * 价外折扣不含税金额
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, BigDecimal> OUTER_DISCOUNT_WITHOUT_TAX = createField(DSL.name("outer_discount_without_tax"), org.jooq.impl.SQLDataType.DECIMAL(18, 2), this, "价外折扣不含税金额");

    /**
     * 价外折扣含税金额
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, BigDecimal> OUTER_DISCOUNT_WITH_TAX = createField(DSL.name("outer_discount_with_tax"), org.jooq.impl.SQLDataType.DECIMAL(18, 2), this, "价外折扣含税金额");

    /**
     * 明细after
     */
    public final TableField<TInvoicingInstructionSourceBillDetailRecord, JSON> SOURCE_BILL_ITEM_AFTER_INFO = createField(DSL.name("source_bill_item_after_info"), org.jooq.impl.SQLDataType.JSON, this, "明细after");

    /**
     * Alias form with no table parameters and no filter; aliased is the table being wrapped, or
     * null when the reference names a real table directly.
     */
    private TInvoicingInstructionSourceBillDetail(Name alias, Table<TInvoicingInstructionSourceBillDetailRecord> aliased) {
        this(alias, aliased, (Field<?>[]) null, null);
    }

    private TInvoicingInstructionSourceBillDetail(Name alias, Table<TInvoicingInstructionSourceBillDetailRecord> aliased, Field<?>[] parameters, Condition where) {
        // Every constructor ends here, so each instance carries the table comment and plain-table
        // options, and a non-null where turns the reference into an inline derived table filtered
        // by that condition.
        super(alias, null, aliased, parameters, DSL.comment("开票指令单据明细表"), TableOptions.table(), where);
    }

    /**
     * Create an aliased <code>source_bill.t_invoicing_instruction_source_bill_detail</code> table reference
     */
    public TInvoicingInstructionSourceBillDetail(String alias) {
        // The singleton is passed as the aliased source, so the SQL reads from the real table
        // under the given alias.
        this(DSL.name(alias), T_INVOICING_INSTRUCTION_SOURCE_BILL_DETAIL);
    }

    /**
     * Create an aliased <code>source_bill.t_invoicing_instruction_source_bill_detail</code> table reference
     */
    public TInvoicingInstructionSourceBillDetail(Name alias) {
        // Same as the string form, but takes an already built Name, so the alias is not wrapped
        // again by DSL.name.
        this(alias, T_INVOICING_INSTRUCTION_SOURCE_BILL_DETAIL);
    }

    /**
     * Create a <code>source_bill.t_invoicing_instruction_source_bill_detail</code> table reference
     */
    public TInvoicingInstructionSourceBillDetail() {
        // Unaliased reference under the real table name; the static singleton itself is built
        // through this constructor.
        this(DSL.name("t_invoicing_instruction_source_bill_detail"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased reference reports no schema so that only the alias is rendered, while the
        // base table is qualified with the source_bill schema.
        return aliased() ? null : SourceBill.SOURCE_BILL;
    }

    @Override
    public List<Index> getIndexes() {
        // Reports five secondary indexes, all held as constants in Indexes; a new index must be
        // added both there and to this list before jOOQ metadata shows it.
        return Arrays.<Index>asList(Indexes.T_INVOICING_INSTRUCTION_SOURCE_BILL_DETAIL_IDX_BILL_ITEM_TENANT, Indexes.T_INVOICING_INSTRUCTION_SOURCE_BILL_DETAIL_IDX_CREATED_AT, Indexes.T_INVOICING_INSTRUCTION_SOURCE_BILL_DETAIL_IDX_INVOICING_INSTRUCTION_SOURCE_BILL_ID, Indexes.T_INVOICING_INSTRUCTION_SOURCE_BILL_DETAIL_IDX_SOURCE_BILL_ITEM_NO, Indexes.T_INVOICING_INSTRUCTION_SOURCE_BILL_DETAIL_IDX_TENANT_ID);
    }

    @Override
    public Identity<TInvoicingInstructionSourceBillDetailRecord, Long> getIdentity() {
        // The cast narrows the inherited wildcard key type to Long, matching the ID column, which
        // is declared with identity(true), so jOOQ treats its value as generated by the database
        // on insert.
        return (Identity<TInvoicingInstructionSourceBillDetailRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<TInvoicingInstructionSourceBillDetailRecord> getPrimaryKey() {
        // UpdatableRecord store, update, delete and refresh find the row through this primary key
        // constant.
        return Keys.KEY_T_INVOICING_INSTRUCTION_SOURCE_BILL_DETAIL_PRIMARY;
    }

    @Override
    public TInvoicingInstructionSourceBillDetail as(String alias) {
        // Wraps this instance rather than the singleton, so an already renamed or filtered
        // reference keeps that shape under the new alias.
        return new TInvoicingInstructionSourceBillDetail(DSL.name(alias), this);
    }

    @Override
    public TInvoicingInstructionSourceBillDetail as(Name alias) {
        return new TInvoicingInstructionSourceBillDetail(alias, this);
    }

    @Override
    public TInvoicingInstructionSourceBillDetail as(Table<?> alias) {
        // Only the other table's qualified name is used; its columns and record type play no part.
        return new TInvoicingInstructionSourceBillDetail(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public TInvoicingInstructionSourceBillDetail rename(String name) {
        // Passing null as the aliased source makes the result point straight at a table of the new
        // name, keeping these columns, indexes and the source_bill schema.
        return new TInvoicingInstructionSourceBillDetail(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public TInvoicingInstructionSourceBillDetail rename(Name name) {
        return new TInvoicingInstructionSourceBillDetail(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public TInvoicingInstructionSourceBillDetail rename(Table<?> name) {
        return new TInvoicingInstructionSourceBillDetail(name.getQualifiedName(), null);
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TInvoicingInstructionSourceBillDetail where(Condition condition) {
        // Keeps the current qualified name and, when aliased, this instance as source, then
        // attaches the condition; an unaliased table starts again from its own name with no
        // aliased source.
        return new TInvoicingInstructionSourceBillDetail(getQualifiedName(), aliased() ? this : null, null, condition);
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TInvoicingInstructionSourceBillDetail where(Collection<? extends Condition> conditions) {
        // The conditions are joined with AND into one condition, which the single-condition
        // overload then attaches.
        return where(DSL.and(conditions));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TInvoicingInstructionSourceBillDetail where(Condition... conditions) {
        // Same AND-joining as the collection form, for conditions passed as varargs.
        return where(DSL.and(conditions));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TInvoicingInstructionSourceBillDetail where(Field<Boolean> condition) {
        // A boolean-valued field is wrapped as a condition before being attached.
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TInvoicingInstructionSourceBillDetail where(SQL condition) {
        // The SQL object is used as the condition as written, without being checked against the
        // fields of this class.
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TInvoicingInstructionSourceBillDetail where(String condition) {
        // The string becomes the condition text verbatim, so column names in it are not checked
        // against these fields.
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TInvoicingInstructionSourceBillDetail where(String condition, Object... binds) {
        // Values in binds fill the placeholders of the condition text in order, as bind variables.
        return where(DSL.condition(condition, binds));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TInvoicingInstructionSourceBillDetail where(String condition, QueryPart... parts) {
        // The query parts are rendered into the numbered placeholders of the text, such as {0} for
        // the first part.
        return where(DSL.condition(condition, parts));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TInvoicingInstructionSourceBillDetail whereExists(Select<?> select) {
        // Keeps only rows for which the given subquery returns at least one row.
        return where(DSL.exists(select));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TInvoicingInstructionSourceBillDetail whereNotExists(Select<?> select) {
        // Keeps only rows for which the given subquery returns no rows.
        return where(DSL.notExists(select));
    }
}
