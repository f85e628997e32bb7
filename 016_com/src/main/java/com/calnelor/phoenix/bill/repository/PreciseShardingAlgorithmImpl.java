/*
 * Routes a Long sharding key to a database name using a key-to-name map that is loaded once from a
 * config table. setProps supplies the connection settings under the "ds" entry. init opens a
 * short-lived Hikari pool, reads the active rows of t_sharding_db_config into shardingKeyMap, and
 * then closes the pool. The precise doSharding returns the mapped name when it is one of the
 * available targets, and "ds0" otherwise. Range queries are not narrowed at all.
 */
package com.calnelor.phoenix.bill.repository;

import com.google.common.collect.Maps;
import com.calnelor.xlog.core.model.LogContext;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.shardingsphere.sharding.api.sharding.standard.PreciseShardingValue;
import org.apache.shardingsphere.sharding.api.sharding.standard.RangeShardingValue;
import org.apache.shardingsphere.sharding.api.sharding.standard.StandardShardingAlgorithm;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PreciseShardingAlgorithmImpl implements StandardShardingAlgorithm<Long> {

    private static final Logger log = LoggerFactory.getLogger(PreciseShardingAlgorithmImpl.class);

    /**
     * Key in props whose value must be a Map holding url, driver-class-name, username and
     * password. A missing value, or a value of any other type, leaves the lookup map empty.
     */
    private static final String INVOICE_SHARDING_DB_CONNECT = "ds";

    /**
     * Fallback target for a key that is unmapped, mapped to a blank name, or mapped to a name that
     * is not among the available targets.
     */
    private static final String DEFAULT_INVOICE_SHARDING_DB = "ds0";

    private Properties props = new Properties();

    /**
     * Sharding key to data source name. Only init assigns this field, and doSharding only reads
     * it.
     */
    private Map<Long, String> shardingKeyMap ;

    /**
     * Must run after setProps and before the first doSharding call, because shardingKeyMap stays
     * null until then. Query errors are logged and rethrown unchecked. Errors from
     * closing resources are rethrown unchecked.
     */
    public void init(){
        try {
            shardingKeyMap = shardingTenantIdList(props);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String doSharding(Collection<String> availableTargetNames, PreciseShardingValue<Long> preciseShardingValue) {
        Long shardingKey = preciseShardingValue.getValue();
        // A null key records a log point and returns null, not the default target.
        if (shardingKey == null) {
            LogContext.setLogPoint("shardingKeyIsNull",Boolean.TRUE);
            return null;
        }
        // The empty-string default sends unmapped keys to ds0. It also catches keys stored with a
        // null ds_name, which are stored as "". Example: key 42 is absent, the lookup gives "",
        // and the method returns "ds0".
        String ds = shardingKeyMap.getOrDefault(shardingKey, StringUtils.EMPTY);
        if(StringUtils.isBlank(ds)){
            return DEFAULT_INVOICE_SHARDING_DB;
        }
        log.info("租户Id: {} 选择dbName {} ",shardingKey, ds);
        // A configured name is used only if it is a current target. Example: if the map says "ds3"
        // but the targets are {ds0, ds1}, the result is "ds0".
        if(availableTargetNames.stream().anyMatch(r -> StringUtils.equals(r,ds))){
            return ds;
        }
        return DEFAULT_INVOICE_SHARDING_DB;
    }

    @Override
    public Collection<String> doSharding(Collection<String> collection, RangeShardingValue<Long> rangeShardingValue) {
        // Range conditions get no pruning, so every available target is returned.
        return collection;
    }

    @Override
    public String getType() {
        return "DB-CUSTOM";
    }

    private Map<Long, String> shardingTenantIdList(Properties props) throws SQLException {
        Map<Long, String> dsMap = Maps.newHashMap();
        // get is used rather than getProperty because the value is a nested Map; getProperty
        // returns null for non-String values.
        Object properties = props.get(INVOICE_SHARDING_DB_CONNECT);
        if(Objects.isNull(properties)) {
            return dsMap;
        }
        Map<String, String> configMap = Maps.newHashMap();
        if(properties instanceof Map){
            configMap =  (Map<String, String>)properties;
        }
        if(MapUtils.isEmpty(configMap)){
            return dsMap;
        }
        String url = configMap.get("url");
        String driverClassName = configMap.get("driver-class-name");
        String username = configMap.get("username");
        String password = configMap.get("password");
        HikariConfig config = new HikariConfig();
        config.setJdbcUrl(url);
        config.setUsername(username);
        config.setPassword(password);
        config.setDriverClassName(driverClassName);
        // This pool exists only for the one query and is closed in the finally block.
        HikariDataSource dataSource = new HikariDataSource(config);
        ResultSet rs = null;
        PreparedStatement ps = null;
        Connection conn = null;
        try {
            conn = dataSource.getConnection();
            // Only rows with status 1 are loaded. If two rows share a seller_group_id, the one
            // read later overwrites the earlier one in the HashMap. A NULL seller_group_id is read
            // by getLong as 0.
            String sql = "SELECT * FROM t_sharding_db_config where status = 1";
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while(rs.next()){
                Long sellerGroupId = rs.getLong("seller_group_id");
                String dsName = rs.getString("ds_name");
                dsMap.put(sellerGroupId, Optional.ofNullable(dsName).orElse(StringUtils.EMPTY));
            }
        }catch (SQLException sqlException){
            log.error("分片键配置初始化失败 {}",sqlException.getMessage(),sqlException);
            throw sqlException;
        }finally {
            if(null != rs){
                rs.close();
            }
            if(null != ps){
                ps.close();
            }
            if(null != conn){
                conn.close();
            }
            dataSource.close();
        }
        return dsMap;
    }

    public Properties getProps() {
        return props;
    }

    /**
     * This replaces the Properties reference only. An already built shardingKeyMap keeps its
     * contents until init runs again.
     */
    public void setProps(final Properties props) {
        this.props = props;
    }

}
