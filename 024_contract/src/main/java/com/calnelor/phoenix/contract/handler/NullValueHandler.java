/*
 * A MyBatis type handler that binds a default value, chosen by JDBC type, wherever a parameter is
 * null, so the statement receives a value instead of SQL NULL. Reads do no conversion and pass
 * values straight through getObject.
 */
package com.calnelor.phoenix.contract.handler;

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
    public void setParameter(PreparedStatement preparedStatement, int i, Object o, JdbcType jdbcType) throws SQLException {
        // For example, a null mapped as BIGINT binds 0L, one mapped as TIMESTAMP binds the current
        // time, and a non-null value is bound as given.
        if (o == null) {
            switch (jdbcType) {
                case BIGINT:
                    preparedStatement.setObject(i,0L);
                    break;
                case TINYINT:
                    preparedStatement.setObject(i,0);
                    break;
                case DECIMAL:
                    preparedStatement.setObject(i, BigDecimal.ZERO);
                    break;
                case CHAR:
                    preparedStatement.setObject(i, "");
                    break;
                case TIMESTAMP:
                    // The time is taken when binding happens, so two null timestamps in one
                    // statement can differ by a few milliseconds.
                    Timestamp ts=new Timestamp(System.currentTimeMillis());
                    preparedStatement.setObject(i,ts);
                    break;
                // Every other JDBC type, numeric ones such as INTEGER included, gets an empty
                // string for null.
                default:
                    preparedStatement.setObject(i, "");
            }
        } else {
            preparedStatement.setObject(i, o);
        }

    }


    @Override
    public Object getResult(ResultSet resultSet, String s) throws SQLException {
        // No defaulting happens on reads, so a SQL NULL column comes back as Java null.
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
