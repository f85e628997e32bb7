/*
 * A MyBatis type handler that replaces null parameters with a default chosen by JDBC type before
 * binding. Non-null values are passed through unchanged. Reads return the driver's raw object with
 * no reverse mapping, so a null stored as 0 reads back as 0.
 */
package com.calnelor.phoenix.invoice.inventory.configuration.mybatis;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;

public class NullValueHandler implements TypeHandler<Object> {

    @Override
    public void setParameter(PreparedStatement preparedStatement, int i, Object parameter, JdbcType jdbcType) throws SQLException {
        if (parameter == null) {
            // jdbcType must be non-null whenever parameter is null, because switching on a null
            // enum throws NullPointerException.
            switch (jdbcType) {
                // For example, a null BIGINT is written as 0L, a null INTEGER as 0, and a null
                // DOUBLE as BigDecimal.ZERO.
                case BIGINT:
                    preparedStatement.setObject(i,0L);
                    break;
                case CHAR:
                    preparedStatement.setObject(i,"");
                    break;
                case TINYINT:
                case SMALLINT:
                case INTEGER:
                    preparedStatement.setObject(i,0);
                    break;
                case DECIMAL:
                case NUMERIC:
                case FLOAT:
                case REAL:
                case DOUBLE:
                    preparedStatement.setObject(i, BigDecimal.ZERO);
                    break;
                case TIMESTAMP:
                    // A null timestamp becomes the time at which the parameter is bound, not a
                    // fixed value.
                    Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                    preparedStatement.setObject(i,timestamp);
                    break;
                // Every other type gets an empty string.
                default:
                    preparedStatement.setObject(i,"");
                    break;
            }
        } else {
            // Non-null values are bound with setObject, so the driver infers the SQL type.
            preparedStatement.setObject(i, parameter);
        }
    }

    @Override
    public Object getResult(ResultSet resultSet, String s) throws SQLException {
        // SQL NULL is returned as null here. The defaults written by setParameter are not undone
        // on reads.
        return resultSet.getObject(s);
    }

    @Override
    public Object getResult(ResultSet resultSet, int i) throws SQLException {
        return resultSet.getObject(i);
    }

    @Override
    public Object getResult(CallableStatement callableStatement, int i) throws SQLException {
        return callableStatement.getObject(i);
    }


}
