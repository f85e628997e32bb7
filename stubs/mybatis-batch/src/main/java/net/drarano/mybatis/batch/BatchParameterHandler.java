// Stand-in for the net.drarano mybatis batch plugin (not served): its parameter interceptor, written from its callers.
package net.drarano.mybatis.batch;

import java.util.Properties;

import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Invocation;

/**
 * Registered beside BatchStatementHandler with the same dialect setting. Each row of a BatchParameter
 * is bound as the whole parameter of its own run, so MyBatis' own parameter handling serves and this
 * interceptor wraps nothing.
 */
public class BatchParameterHandler implements Interceptor {

    private Properties properties = new Properties();

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        return invocation.proceed();
    }

    @Override
    public Object plugin(Object target) {
        return target;
    }

    @Override
    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public Properties getProperties() {
        return properties;
    }
}
