/*
 * A MyBatis TypeHandler that binds a default value in place of a null parameter, with the default
 * chosen by the declared JDBC type. Reading results returns the raw column value with no
 * substitution, so nulls from the database still come back as null.
 */
package com.calnelor.phoenix.taxcode.config.mybatis;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;

/**
 * MyBatis 字段转换器，为空值设置默认值
 */
public class NullValueHandler implements TypeHandler<Object> {

    @Override
    public void setParameter(PreparedStatement preparedStatement, int parameterIndex, Object parameter, JdbcType jdbcType) throws SQLException {
        // The switch runs only when the parameter is null. In that case jdbcType must be non-null,
        // because switching on a null enum throws NullPointerException.
        if (parameter == null) {
            switch (jdbcType) {
                case BIGINT:
                    // For example, a null BIGINT is bound as 0L, and a null DECIMAL is bound as
                    // BigDecimal.ZERO.
                    preparedStatement.setObject(parameterIndex, 0L);
                    break;
                case CHAR:
                    preparedStatement.setObject(parameterIndex, "");
                    break;
                case TINYINT:
                    preparedStatement.setObject(parameterIndex, 0);
                    break;
                case DECIMAL:
                    preparedStatement.setObject(parameterIndex, BigDecimal.ZERO);
                    break;
                case TIMESTAMP:
                    // The default is the current time at the moment of binding, so two rows bound
                    // in the same batch can receive different values.
                    Timestamp timestamp =new Timestamp(System.currentTimeMillis());
                    preparedStatement.setObject(parameterIndex, timestamp);
                    break;
                default:
                    // Every other type binds an empty string, and that includes VARCHAR and the
                    // numeric types not listed above.
                    preparedStatement.setObject(parameterIndex, "");
            }
        } else preparedStatement.setObject(parameterIndex, parameter);
    }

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
