package com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables;

import com.calnelor.phoenix.sourcebill.common.dao.convert.Json2DoConverter;
import com.calnelor.phoenix.sourcebill.common.dao.model.RowInfoDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.SourceBill;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records.TSourceBillOriginRecord;

import java.time.LocalDateTime;
import java.util.Collection;

import org.jooq.Condition;
import org.jooq.Field;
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
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Table reference for source_bill.t_source_bill_origin, the customer's original source bill data.
 * DATA is exposed as raw org.jooq.JSON with no converter, unlike ROW_INFO, which maps to
 * RowInfoDo. VERSION defaults to 0, the first version.
 */
public class TSourceBillOrigin extends TableImpl<TSourceBillOriginRecord> {

    /**
     * The value is fixed because jOOQ table references are Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>source_bill.t_source_bill_origin</code>
     */
    public static final TSourceBillOrigin T_SOURCE_BILL_ORIGIN = new TSourceBillOrigin();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<TSourceBillOriginRecord> getRecordType() {
        return TSourceBillOriginRecord.class;
    }

    /**
     * The column <code>source_bill.t_source_bill_origin.id</code>.
     */
    public final TableField<TSourceBillOriginRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>source_bill.t_source_bill_origin.created_at</code>.
     */
    public final TableField<TSourceBillOriginRecord, LocalDateTime> CREATED_AT = createField(DSL.name("created_at"), SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(DSL.field(DSL.raw("CURRENT_TIMESTAMP"), SQLDataType.LOCALDATETIME)), this, "");

    /**
     * The column <code>source_bill.t_source_bill_origin.updated_at</code>.
     */
    public final TableField<TSourceBillOriginRecord, LocalDateTime> UPDATED_AT = createField(DSL.name("updated_at"), SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(DSL.field(DSL.raw("CURRENT_TIMESTAMP"), SQLDataType.LOCALDATETIME)), this, "");

    /**
     * The column <code>source_bill.t_source_bill_origin.row_info</code>.
     */
    public final TableField<TSourceBillOriginRecord, RowInfoDo> ROW_INFO = createField(DSL.name("row_info"), SQLDataType.JSON.nullable(false), this, "", new Json2DoConverter(JSON.class, RowInfoDo.class));

    /**
     * The column <code>source_bill.t_source_bill_origin.delete_flag</code>.
     */
    public final TableField<TSourceBillOriginRecord, Long> DELETE_FLAG = createField(DSL.name("delete_flag"), SQLDataType.BIGINT.nullable(false).defaultValue(DSL.inline("0", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>source_bill.t_source_bill_origin.version</code>.
     */
    public final TableField<TSourceBillOriginRecord, Integer> VERSION = createField(DSL.name("version"), SQLDataType.INTEGER.nullable(false).defaultValue(DSL.inline("0", SQLDataType.INTEGER)), this, "版本号(0代表第一个版本)");

    /**
     * The column <code>source_bill.t_source_bill_origin.data</code>.
     */
    public final TableField<TSourceBillOriginRecord, JSON> DATA = createField(DSL.name("data"), SQLDataType.JSON.nullable(false), this, "数据");

    private TSourceBillOrigin(Name alias, Table<TSourceBillOriginRecord> aliased) {
        // There are no table-valued parameters and no filter, so the result is a plain table or
        // alias reference.
        this(alias, aliased, (Field<?>[]) null, null);
    }

    private TSourceBillOrigin(Name alias, Table<TSourceBillOriginRecord> aliased, Field<?>[] parameters, Condition where) {
        // The table comment is attached here. TableOptions.table() marks an ordinary table, not a
        // view or function.
        super(alias, null, aliased, parameters, DSL.comment("贴源单客户原始数据"), TableOptions.table(), where);
    }

    /**
     * Create an aliased <code>source_bill.t_source_bill_origin</code> table
     * reference
     */
    public TSourceBillOrigin(String alias) {
        // An alias always points back at the shared reference instance, so aliased() is true.
        this(DSL.name(alias), T_SOURCE_BILL_ORIGIN);
    }

    /**
     * Create an aliased <code>source_bill.t_source_bill_origin</code> table
     * reference
     */
    public TSourceBillOrigin(Name alias) {
        this(alias, T_SOURCE_BILL_ORIGIN);
    }

    /**
     * Create a <code>source_bill.t_source_bill_origin</code> table reference
     */
    public TSourceBillOrigin() {
        // A null aliased table makes this the base table; the static reference instance is built
        // this way.
        this(DSL.name("t_source_bill_origin"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased reference reports no schema, so SQL names it by alias alone. The base table
        // is qualified with the source_bill schema.
        return aliased() ? null : SourceBill.SOURCE_BILL;
    }

    @Override
    public TSourceBillOrigin as(String alias) {
        // This wraps this instance, so aliasing an alias or a filtered reference keeps the inner
        // table.
        return new TSourceBillOrigin(DSL.name(alias), this);
    }

    @Override
    public TSourceBillOrigin as(Name alias) {
        return new TSourceBillOrigin(alias, this);
    }

    @Override
    public TSourceBillOrigin as(Table<?> alias) {
        // Only the other table's qualified name is used as the alias.
        return new TSourceBillOrigin(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public TSourceBillOrigin rename(String name) {
        // Renaming drops any alias and filter but keeps the source_bill schema and these columns.
        return new TSourceBillOrigin(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public TSourceBillOrigin rename(Name name) {
        return new TSourceBillOrigin(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public TSourceBillOrigin rename(Table<?> name) {
        return new TSourceBillOrigin(name.getQualifiedName(), null);
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBillOrigin where(Condition condition) {
        // This keeps the current name and, when aliased, wraps this instance so the alias
        // survives. Only the given condition applies. A filter from an earlier where() on an
        // unaliased reference is dropped, so pass all conditions together.
        return new TSourceBillOrigin(getQualifiedName(), aliased() ? this : null, null, condition);
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBillOrigin where(Collection<? extends Condition> conditions) {
        // An empty collection gives jOOQ's no-op condition, so nothing is filtered.
        return where(DSL.and(conditions));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBillOrigin where(Condition... conditions) {
        return where(DSL.and(conditions));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBillOrigin where(Field<Boolean> condition) {
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TSourceBillOrigin where(SQL condition) {
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TSourceBillOrigin where(String condition) {
        // The string goes into the SQL as written. Use the binds overload for values.
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TSourceBillOrigin where(String condition, Object... binds) {
        // Each bind value fills the next ? placeholder, in order.
        return where(DSL.condition(condition, binds));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TSourceBillOrigin where(String condition, QueryPart... parts) {
        return where(DSL.condition(condition, parts));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBillOrigin whereExists(Select<?> select) {
        // The subquery can correlate with this table through its fields.
        return where(DSL.exists(select));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBillOrigin whereNotExists(Select<?> select) {
        return where(DSL.notExists(select));
    }
}
