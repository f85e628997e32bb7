/*
 * Builds, without running it, a multi-row jOOQ INSERT for a list of records of one table, leaving
 * out the created_at, updated_at and delete_flag columns so the statement does not set them.
 */
package com.calnelor.phoenix.sourcebill.common.util;

import com.google.common.collect.Lists;

import java.util.List;

import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.InsertValuesStepN;
import org.jooq.Table;

/**
 * <p>
 * Jooq工具类.
 */
public class JooqUtil {

    /**
     * Jooq批量插入：排除created_at、updated_at、delete_flag字段.
     *
     * @param create {@link org.jooq.DSLContext}
     * @param table {@link org.jooq.Table}
     * @param records {@link java.util.List}
     * @return {@link org.jooq.InsertValuesStepN}
     */
    public static <T extends org.jooq.Record> InsertValuesStepN<T> createInsertValuesSteps(DSLContext create,
                                                                                  Table<T> table,
                                                                                  List<T> records) {
        List<Field<?>> tableFields = Lists.newArrayList(table.fields());
        // Columns are matched by exact name, so a table whose columns are named differently keeps
        // them in the insert.
        List<String> excludeFieldNames = List.of("created_at", "updated_at", "delete_flag");
        List<Field<?>> actualFields = Lists.newArrayList();
        for (Field<?> field : tableFields) {
            if (!excludeFieldNames.contains(field.getName())) {
                actualFields.add(field);
            }
        }

        InsertValuesStepN<T> insertSteps = create.insertInto(table).columns(actualFields);
        for (T record : records) {
            List<Object> actualValues = Lists.newArrayList();
            for (Field<?> actualField : actualFields) {
                // Values are read in the same order as actualFields, so each row lines up with the
                // column list.
                actualValues.add(actualField.getValue(record));
            }
            // Each record adds one VALUES row; with an empty list the statement has columns but no
            // rows.
            insertSteps = insertSteps.values(actualValues);
        }
        return insertSteps;
    }
}
