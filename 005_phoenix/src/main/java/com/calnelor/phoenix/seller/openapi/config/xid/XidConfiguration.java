/*
 * Decides which IDGenerator is registered under the bean name "idGenerator". A local generator is
 * created when the context holds no IdGeneratorService bean. When xid.enabled=true, a generator
 * backed by that service's Snowflake long-ID generator is created and marked @Primary, so it wins
 * wherever both candidates exist. With an IdGeneratorService present and xid.enabled not "true",
 * neither method produces a bean.
 */
package com.calnelor.phoenix.seller.openapi.config.xid;

import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.generator.impl.LocalGeneratorImpl;
import com.calnelor.phoenix.generator.impl.XidGeneratorImpl;
import com.xfrcpls.xcomponent.xid.domain.model.IdGeneratorType;
import com.xfrcpls.xcomponent.xid.domain.service.IdGeneratorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * 中台XID相关配置
 * <p>
 * 没有IdGeneratorService时使用本地ID生成器
 * xid.enabled=true时优先使用中台XID生成器
 */
@Configuration
public class XidConfiguration {

    private static final Logger log = LoggerFactory.getLogger(XidConfiguration.class);

    @Bean("idGenerator")
    @ConditionalOnMissingBean(IdGeneratorService.class)
    public IDGenerator localGeneratorImpl() {
        IDGenerator idGenerator = new LocalGeneratorImpl();
        log.info("##### ID生成器使用本地实例: {}", idGenerator);
        return idGenerator;
    }

    @Primary
    @Bean("idGenerator")
    @ConditionalOnProperty(name = "xid.enabled", havingValue = "true")
    public IDGenerator xidGenerator(IdGeneratorService idGeneratorService) {
        // The service supplies a Snowflake-type long generator, which XidGeneratorImpl wraps
        // behind the IDGenerator interface.
        IDGenerator idGenerator = new XidGeneratorImpl(idGeneratorService.getLongIdGenerator(IdGeneratorType.Snowflake));
        log.info("##### ID生成器使用xid实例: {}", idGenerator);
        return idGenerator;
    }
}
