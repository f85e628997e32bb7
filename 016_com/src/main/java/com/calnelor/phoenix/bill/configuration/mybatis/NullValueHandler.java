/*
 * MyBatis type handler that, on writes, swaps a null parameter for a default picked by its JDBC
 * type, and on reads returns the driver's raw object unchanged.
 */
package com.calnelor.phoenix.bill.configuration.mybatis;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;

/**
 * @program: phoenix-bill
 * @description: mybatis type handler
 **/
public class NullValueHandler implements TypeHandler<Object> {
    @Override
    public void setParameter(PreparedStatement preparedStatement, int index, Object value, JdbcType jdbcType) throws SQLException {
        if (value == null) {
            // Switching on a null jdbcType throws NullPointerException, so a null value must come
            // with a declared JDBC type.
            switch (jdbcType) {
                case BIGINT:
                    preparedStatement.setObject(index, 0L);
                    break;
                case INTEGER:
                    preparedStatement.setObject(index, 0);
                    break;
                case CHAR:
                    preparedStatement.setObject(index, "");
                    break;
                case TINYINT:
                    preparedStatement.setObject(index, 0);
                    break;
                case DECIMAL:
                    preparedStatement.setObject(index, BigDecimal.ZERO);
                    break;
                // A null timestamp is stored as the clock time at the moment this parameter is
                // bound.
                case TIMESTAMP:
                    Timestamp timestamp = new Timestamp(System.currentTimeMillis());
                    preparedStatement.setObject(index, timestamp);
                    break;
                // Any other type, such as VARCHAR, gets an empty string, the same as CHAR.
                default:
                    preparedStatement.setObject(index, "");
                    break;
            }
        } else {
            preparedStatement.setObject(index, value);
        }
    }

    /**
     * Reads do not undo the write defaults, so a null written as BIGINT comes back as 0, not null.
     */
    @Override
    public Object getResult(ResultSet resultSet, String columnName) throws SQLException {
        return resultSet.getObject(columnName);
    }

    @Override
    public Object getResult(ResultSet resultSet, int columnIndex) throws SQLException {
        return resultSet.getObject(columnIndex);
    }

    @Override
    public Object getResult(CallableStatement callableStatement, int columnIndex) throws SQLException {
        return callableStatement.getObject(columnIndex);
    }
}
