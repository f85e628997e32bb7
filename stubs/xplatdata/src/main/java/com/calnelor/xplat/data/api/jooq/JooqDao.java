// Stand-in for the maker's xplatdata library (not served): generic jOOQ reader, written from its callers.
package com.calnelor.xplat.data.api.jooq;

import java.util.Collection;
import java.util.List;

import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.Table;

public class JooqDao {

    private final DSLContext dsl;

    public JooqDao(DSLContext dsl) {
        this.dsl = dsl;
    }

    /**
     * The rows of table meeting all conditions, each mapped into type by column name.
     */
    public <R extends Record, P> List<P> query(Table<R> table, Class<P> type, Collection<? extends Condition> conditions) {
        return dsl.selectFrom(table).where(conditions).fetchInto(type);
    }
}
