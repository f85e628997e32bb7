/*
 * Maps the source_bill.t_source_bill table for jOOQ queries. The issuer, seller, buyer and data
 * columns are stored as JSON but appear in Java as SourceBillDo and its nested IssuerDo, SellerDo
 * and BuyerDo types through Json2DoConverter; only data is declared NOT NULL among them. The table
 * reports a primary key and one extra unique key, both read from Keys. The static T_SOURCE_BILL
 * instance is the unaliased base, and aliasing, renaming and filtering each return a fresh
 * instance built by the private four-argument constructor. The ID column is not declared as an
 * identity, and getIdentity is not overridden, so jOOQ is not told that the database generates it.
 */
package com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables;

import com.calnelor.phoenix.sourcebill.common.dao.convert.Json2DoConverter;
import com.calnelor.phoenix.sourcebill.common.dao.model.RowInfoDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.SourceBillDo;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.Keys;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.SourceBill;
import com.calnelor.phoenix.sourcebill.common.dao.model.entity.tables.records.TSourceBillRecord;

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
import org.jooq.impl.TableImpl;

/**
 * 贴源单数据表
 */

public class TSourceBill extends TableImpl<TSourceBillRecord> {

    /**
     * Fixed serialization version for this serializable table object; changing it stops earlier
     * serialized instances from being read back.
     */
    private static final long serialVersionUID = 1;

    /**
     * 贴源单数据表
     */
    public static final TSourceBill T_SOURCE_BILL = new TSourceBill();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<TSourceBillRecord> getRecordType() {
        // jOOQ builds a TSourceBillRecord for each fetched row or new record of this table.
        return TSourceBillRecord.class;
    }

    /**
     * The column <code>source_bill.t_source_bill.id</code>.
     */
    public final TableField<TSourceBillRecord, Long> ID = createField(DSL.name("id"), org.jooq.impl.SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>source_bill.t_source_bill.created_at</code>.
     */
    public final TableField<TSourceBillRecord, LocalDateTime> CREATED_AT = createField(DSL.name("created_at"), org.jooq.impl.SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(DSL.field(DSL.raw("CURRENT_TIMESTAMP"), org.jooq.impl.SQLDataType.LOCALDATETIME)), this, "");

    /**
     * The column <code>source_bill.t_source_bill.updated_at</code>.
     */
    public final TableField<TSourceBillRecord, LocalDateTime> UPDATED_AT = createField(DSL.name("updated_at"), org.jooq.impl.SQLDataType.LOCALDATETIME(0).nullable(false).defaultValue(DSL.field(DSL.raw("CURRENT_TIMESTAMP"), org.jooq.impl.SQLDataType.LOCALDATETIME)), this, "");

    /**
     * The column <code>source_bill.t_source_bill.row_info</code>.
     */
    public final TableField<TSourceBillRecord, RowInfoDo> ROW_INFO = createField(DSL.name("row_info"), org.jooq.impl.SQLDataType.JSON.nullable(false), this, "", new Json2DoConverter(JSON.class, RowInfoDo.class));

    /**
     * The column <code>source_bill.t_source_bill.delete_flag</code>.
     */
    public final TableField<TSourceBillRecord, Long> DELETE_FLAG = createField(DSL.name("delete_flag"), org.jooq.impl.SQLDataType.BIGINT.nullable(false).defaultValue(org.jooq.impl.DSL.inline("0", org.jooq.impl.SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>source_bill.t_source_bill.unique_key</code>.
     */
    public final TableField<TSourceBillRecord, String> UNIQUE_KEY = createField(DSL.name("unique_key"), org.jooq.impl.SQLDataType.CHAR(32).nullable(false), this, "数据唯一键");

    /**
     * The column <code>source_bill.t_source_bill.issuer_tenant_id</code>.
     */
    public final TableField<TSourceBillRecord, Long> ISSUER_TENANT_ID = createField(DSL.name("issuer_tenant_id"), org.jooq.impl.SQLDataType.BIGINT.nullable(false), this, "开票方租户ID");

    /**
     * The column <code>source_bill.t_source_bill.source_bill_no</code>.
     */
    public final TableField<TSourceBillRecord, String> SOURCE_BILL_NO = createField(DSL.name("source_bill_no"), org.jooq.impl.SQLDataType.VARCHAR(100).nullable(false), this, "贴源单编号");

    /**
     * The column <code>source_bill.t_source_bill.issuer</code>.
     */
    public final TableField<TSourceBillRecord, SourceBillDo.IssuerDo> ISSUER = createField(DSL.name("issuer"), org.jooq.impl.SQLDataType.JSON, this, "开票方", new Json2DoConverter(JSON.class, SourceBillDo.IssuerDo.class));

    /**
     * The column <code>source_bill.t_source_bill.seller</code>.
     */
    public final TableField<TSourceBillRecord, SourceBillDo.SellerDo> SELLER = createField(DSL.name("seller"), org.jooq.impl.SQLDataType.JSON, this, "销售方", new Json2DoConverter(JSON.class, SourceBillDo.SellerDo.class));

    /**
     * The column <code>source_bill.t_source_bill.buyer</code>.
     */
    public final TableField<TSourceBillRecord, SourceBillDo.BuyerDo> BUYER = createField(DSL.name("buyer"), org.jooq.impl.SQLDataType.JSON, this, "购买方", new Json2DoConverter(JSON.class, SourceBillDo.BuyerDo.class));

    /**
     * The column <code>source_bill.t_source_bill.data</code>.
     */
    public final TableField<TSourceBillRecord, SourceBillDo> DATA = createField(DSL.name("data"), org.jooq.impl.SQLDataType.JSON.nullable(false), this, "", new Json2DoConverter(JSON.class, SourceBillDo.class));

    /**
     * Alias form with no table parameters and no filter; aliased is the wrapped table, or null for
     * a direct reference by name.
     */
    private TSourceBill(Name alias, Table<TSourceBillRecord> aliased) {
        this(alias, aliased, (Field<?>[]) null, null);
    }

    private TSourceBill(Name alias, Table<TSourceBillRecord> aliased, Field<?>[] parameters, Condition where) {
        // Every constructor ends here, attaching the table comment and plain-table options, and a
        // non-null where makes this an inline derived table filtered by it.
        super(alias, null, aliased, parameters, DSL.comment("贴源单数据表"), TableOptions.table(), where);
    }

    /**
     * Create an aliased <code>source_bill.t_source_bill</code> table reference
     */
    public TSourceBill(String alias) {
        // The singleton is the aliased source, so queries read t_source_bill under the given
        // alias.
        this(DSL.name(alias), T_SOURCE_BILL);
    }

    /**
     * Create an aliased <code>source_bill.t_source_bill</code> table reference
     */
    public TSourceBill(Name alias) {
        // Same as the string form but with a prepared Name.
        this(alias, T_SOURCE_BILL);
    }

    /**
     * Create a <code>source_bill.t_source_bill</code> table reference
     */
    public TSourceBill() {
        // Unaliased reference by the real table name; T_SOURCE_BILL is created through this
        // constructor.
        this(DSL.name("t_source_bill"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased reference has no schema so that only the alias is rendered, while the base
        // table is qualified with source_bill.
        return aliased() ? null : SourceBill.SOURCE_BILL;
    }

    @Override
    public UniqueKey<TSourceBillRecord> getPrimaryKey() {
        // Record store, update and refresh locate the row through this primary key.
        return Keys.KEY_T_SOURCE_BILL_PRIMARY;
    }

    @Override
    public List<UniqueKey<TSourceBillRecord>> getUniqueKeys() {
        // Lists one unique key besides the primary key, so jOOQ can check uniqueness on it when
        // needed.
        return Arrays.<UniqueKey<TSourceBillRecord>>asList(Keys.KEY_T_SOURCE_BILL_T_SOURCE_BILL_UK);
    }

    @Override
    public TSourceBill as(String alias) {
        // Wraps this instance, so a renamed or filtered reference keeps that shape under the
        // alias.
        return new TSourceBill(DSL.name(alias), this);
    }

    @Override
    public TSourceBill as(Name alias) {
        return new TSourceBill(alias, this);
    }

    @Override
    public TSourceBill as(Table<?> alias) {
        // Only the other table's qualified name is taken.
        return new TSourceBill(alias.getQualifiedName(), this);
    }

    /**
     * Rename this table
     */
    @Override
    public TSourceBill rename(String name) {
        // A null aliased source makes the result point at a real table of the new name, keeping
        // these columns, keys and the source_bill schema.
        return new TSourceBill(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public TSourceBill rename(Name name) {
        return new TSourceBill(name, null);
    }

    /**
     * Rename this table
     */
    @Override
    public TSourceBill rename(Table<?> name) {
        return new TSourceBill(name.getQualifiedName(), null);
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBill where(Condition condition) {
        // Keeps the current name and, if aliased, this instance as source, then attaches the
        // condition; an unaliased table restarts from its own name.
        return new TSourceBill(getQualifiedName(), aliased() ? this : null, null, condition);
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBill where(Collection<? extends Condition> conditions) {
        // Joins the conditions with AND and delegates to the single-condition overload.
        return where(DSL.and(conditions));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBill where(Condition... conditions) {
        // Same AND-joining, for varargs.
        return where(DSL.and(conditions));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBill where(Field<Boolean> condition) {
        // Wraps the boolean field as a condition first.
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TSourceBill where(SQL condition) {
        // The SQL object is attached as written, without checking it against these fields.
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TSourceBill where(String condition) {
        // The string is used verbatim as condition text.
        return where(DSL.condition(condition));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TSourceBill where(String condition, Object... binds) {
        // binds fill the text's placeholders in order, as bind variables.
        return where(DSL.condition(condition, binds));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    @PlainSQL
    public TSourceBill where(String condition, QueryPart... parts) {
        // Parts are rendered into numbered placeholders like {0}.
        return where(DSL.condition(condition, parts));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBill whereExists(Select<?> select) {
        // Keeps rows for which the subquery returns at least one row.
        return where(DSL.exists(select));
    }

    /**
     * Create an inline derived table from this table
     */
    @Override
    public TSourceBill whereNotExists(Select<?> select) {
        // Keeps rows for which the subquery returns no rows.
        return where(DSL.notExists(select));
    }
}
