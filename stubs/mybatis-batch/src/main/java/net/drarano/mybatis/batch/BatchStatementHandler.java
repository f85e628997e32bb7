// Stand-in for the net.drarano mybatis batch plugin (not served): the interceptor that runs batch statements, written from its callers.
package net.drarano.mybatis.batch;

import java.util.Properties;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;

/**
 * An insert, update or delete called with a BatchParameter runs once for each of its rows, in the
 * caller's transaction; the result is the sum of the rows' update counts. Other calls pass through.
 */
@Intercepts(@Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}))
public class BatchStatementHandler implements Interceptor {

    private Properties properties = new Properties();

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        Object parameter = invocation.getArgs()[1];
        if (!(parameter instanceof BatchParameter)) {
            return invocation.proceed();
        }
        Executor executor = (Executor) invocation.getTarget();
        MappedStatement statement = (MappedStatement) invocation.getArgs()[0];
        int count = 0;
        for (Object row : ((BatchParameter<?>) parameter).getList()) {
            count += executor.update(statement, row);
        }
        return count;
    }

    @Override
    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public Properties getProperties() {
        return properties;
    }
}
