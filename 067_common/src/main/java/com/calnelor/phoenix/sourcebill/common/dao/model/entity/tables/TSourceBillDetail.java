/*
 * Describes the jOOQ table source_bill.t_source_bill_detail, so queries can use typed columns
 * instead of raw SQL names. Each column is declared as a field with its SQL type, nullability and
 * any default. The row_info and data JSON columns are typed as RowInfoDo and SourceBillDetailDo by
 * passing a Json2DoConverter to createField. T_SOURCE_BILL_DETAIL is the shared base instance. The
 * alias, rename and where methods each build a new instance through one private constructor and
 * leave the receiver as it was.
 */
package com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables;

import com.calnelor.phoenix.sourcebill.common.dao.convert.Json2DoConverter;
import com.calnelor.phoenix.sourcebill.common.dao.model.RowInfoDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.SourceBillDetailDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.Keys;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.SourceBill;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records.TSourceBillDetailRecord;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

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
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * 贴源单明细表
 */
public class TSourceBillDetail extends TableImpl<TSourceBillDetailRecord> {

    /**
     * Fixed serial version for the Serializable table object, so a serialized instance does not
     * depend on a computed UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>source_bill.t_source_bill_detail</code>
     */
    public static final TSourceBillDetail T_SOURCE_BILL_DETAIL = new TSourceBillDetail();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<TSourceBillDetailRecord> getRecordType() {
        // jOOQ uses this class when it creates records for rows fetched from this table.
        return TSourceBillDetailRecord.class;
    }

    /**
     * The column <code>source_bill.t_source_bill_detail.id</code>.
     */
    public final TableField<TSourceBillDetailRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>source_bill.t_source_bill_detail.created_at</code>.
     */
    public final TableField<TSourceBillDetailRecord, LocalDateTime> CREATED_AT = createField(DSL.name("created_at"), SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(DSL.field(DSL.raw("CURRENT_TIMESTAMP"), SQLDataType.LOCALDATETIME)), this, "");

    /**
     * The column <code>source_bill.t_source_bill_detail.updated_at</code>.
     */
    public final TableField<TSourceBillDetailRecord, LocalDateTime> UPDATED_AT = createField(DSL.name("updated_at"), SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(DSL.field(DSL.raw("CURRENT_TIMESTAMP"), SQLDataType.LOCALDATETIME)), this, "");

    /**
     * The column <code>source_bill.t_source_bill_detail.row_info</code>.
     */
    public final TableField<TSourceBillDetailRecord, RowInfoDo> ROW_INFO = createField(DSL.name("row_info"), SQLDataType.JSON.nullable(false), this, "", new Json2DoConverter(JSON.class, RowInfoDo.class));

    /**
     * The column <code>source_bill.t_source_bill_detail.delete_flag</code>.
     */
    public final TableField<TSourceBillDetailRecord, Long> DELETE_FLAG = createField(DSL.name("delete_flag"), SQLDataType.BIGINT.nullable(false).defaultValue(DSL.inline("0", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>source_bill.t_source_bill_detail.unique_key</code>.
     */
    public final TableField<TSourceBillDetailRecord, String> UNIQUE_KEY = createField(DSL.name("unique_key"), SQLDataType.CHAR(32).nullable(false), this, "数据唯一键");

    /**
     * The column <code>source_bill.t_source_bill_detail.t_source_bill_id</code>.
     */
    public final TableField<TSourceBillDetailRecord, Long> T_SOURCE_BILL_ID = createField(DSL.name("t_source_bill_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>source_bill.t_source_bill_detail.issuer_tenant_id</code>.
     */
    public final TableField<TSourceBillDetailRecord, Long> ISSUER_TENANT_ID = createField(DSL.name("issuer_tenant_id"), SQLDataType.BIGINT.nullable(false), this, "开票方租户ID");

    /**
     * The column <code>source_bill.t_source_bill_detail.source_bill_detail_no</code>.
     */
    public final TableField<TSourceBillDetailRecord, String> SOURCE_BILL_DETAIL_NO = createField(DSL.name("source_bill_detail_no"), SQLDataType.VARCHAR(50).nullable(false), this, "贴源单明细号");

    /**
     * The column <code>source_bill.t_source_bill_detail.data</code>.
     */
    public final TableField<TSourceBillDetailRecord, SourceBillDetailDo> DATA = createField(DSL.name("data"), SQLDataType.JSON.nullable(false), this, "", new Json2DoConverter(JSON.class, SourceBillDetailDo.class));

    /**
     * Constructor that the alias and rename paths share.
     */
    private TSourceBillDetail(Name alias, Table<TSourceBillDetailRecord> aliased) {
        // Passes no table parameters and no filter, so the result is a plain table or alias rather
        // than a derived table.
        this(alias, aliased, (Field<?>[]) null, null);
    }

    /**
     * Every other constructor ends here, so the table comment, options and optional filter are set
     * in one place.
     */
    private TSourceBillDetail(Name alias, Table<TSourceBillDetailRecord> aliased, Field<?>[] parameters, Condition where) {
        // The schema argument is null because getSchema supplies it. TableOptions.table() marks
        // the object as an ordinary table, and where is the filter kept by the where(...)
        // overloads.
        super(alias, null, aliased, parameters, DSL.comment("贴源单明细表"), TableOptions.table(), where);
    }

    /**
     * Create an aliased <code>source_bill.t_source_bill_detail</code> table
     * reference
     */
    public TSourceBillDetail(String alias) {
        // Aliases the shared base instance. For example, new TSourceBillDetail("d") gives a
        // reference named d that is aliased to t_source_bill_detail.
        this(DSL.name(alias), T_SOURCE_BILL_DETAIL);
    }

    /**
     * Create an aliased <code>source_bill.t_source_bill_detail</code> table
     * reference
     */
    public TSourceBillDetail(Name alias) {
        // Same as the String form, but the caller supplies a Name that is already built.
        this(alias, T_SOURCE_BILL_DETAIL);
    }

    /**
     * Create a <code>source_bill.t_source_bill_detail</code> table reference
     */
    public TSourceBillDetail() {
        // A null aliased argument makes this the unaliased base table. The static
        // T_SOURCE_BILL_DETAIL is created this way.
        this(DSL.name("t_source_bill_detail"), null);
    }

    /**
     * Gives the schema that jOOQ uses to qualify the table name.
     */
    @Override
    public Schema getSchema() {
        // An aliased instance is referred to only by its alias, so it reports no schema. A base or
        // renamed instance reports SOURCE_BILL.
        return aliased() ? null : SourceBill.SOURCE_BILL;
    }

    @Override
    public UniqueKey<TSourceBillDetailRecord> getPrimaryKey() {
        // The primary key is defined in Keys and shared by every instance, aliased or not.
        return Keys.KEY_T_SOURCE_BILL_DETAIL_PRIMARY;
    }

    @Override
    public List<UniqueKey<TSourceBillDetailRecord>> getUniqueKeys() {
        // Returns a new one-element list with the table's single unique-key constraint.
        return Arrays.<UniqueKey<TSourceBillDetailRecord>>asList(Keys.KEY_T_SOURCE_BILL_DETAIL_T_SOURCE_BILL_DETAIL_UK);
    }

    @Override
    public TSourceBillDetail as(String alias) {
        // Wraps this instance, not the static one, so a table that is already filtered or renamed
        // keeps that under the new alias.
        return new TSourceBillDetail(DSL.name(alias), this);
    }

    @Override
    public TSourceBillDetail as(Name alias) {
        // Same as as(String), with a prebuilt Name.
        return new TSourceBillDetail(alias, this);
    }

    @Override
    public TSourceBillDetail as(Table<?> alias) {
        // Takes only the qualified name of the given table. Its columns and other settings are not
        // used.
        return new TSourceBillDetail(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public TSourceBillDetail rename(String name) {
        // A null aliased argument makes the result a base table under the new name. It still
        // reports the SOURCE_BILL schema because aliased() is false.
        return new TSourceBillDetail(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public TSourceBillDetail rename(Name name) {
        // Same as rename(String), with a prebuilt Name.
        return new TSourceBillDetail(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public TSourceBillDetail rename(Table<?> name) {
        // Takes only the qualified name of the given table.
        return new TSourceBillDetail(name.getQualifiedName(), null);
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBillDetail where(Condition condition) {
        // Keeps the current name. The alias link is kept only when this instance is aliased;
        // otherwise the filtered result is a base table again.
        return new TSourceBillDetail(getQualifiedName(), aliased() ? this : null, null, condition);
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBillDetail where(Collection<? extends Condition> conditions) {
        // Combines the conditions with AND and passes the result to where(Condition).
        return where(DSL.and(conditions));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBillDetail where(Condition... conditions) {
        // Varargs form of the AND combination above.
        return where(DSL.and(conditions));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBillDetail where(Field<Boolean> condition) {
        // Wraps a boolean field as a condition so it can be used as a filter.
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TSourceBillDetail where(SQL condition) {
        // A plain SQL object is wrapped as a condition and rendered as given.
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TSourceBillDetail where(String condition) {
        // The string is placed in the rendered SQL verbatim, with no bind values.
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TSourceBillDetail where(String condition, Object... binds) {
        // The binds are sent as bind values for the ? placeholders in the condition text.
        return where(DSL.condition(condition, binds));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TSourceBillDetail where(String condition, QueryPart... parts) {
        // Query parts are rendered into the {0}, {1}… placeholders of the condition text.
        return where(DSL.condition(condition, parts));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBillDetail whereExists(Select<?> select) {
        // Keeps only rows for which the given subquery returns at least one row.
        return where(DSL.exists(select));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBillDetail whereNotExists(Select<?> select) {
        // Keeps only rows for which the given subquery returns no rows.
        return where(DSL.notExists(select));
    }
}
