/*
 * Binds index-split settings and a list of tenant ids from configuration into one Spring bean,
 * with Lombok generating the accessors. It also holds three injected helper beans that callers
 * reach through the getters.
 */
package com.calnelor.phoenix.bill.configuration;

import com.calnelor.phoenix.bill.services.adapter.common.TransmittableUserInfoHolder;
import com.calnelor.phoenix.bill.core.utils.DingDingUtils;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.spring.domain.UserInfoHolder;

import java.util.List;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
public class EsSplitIndexProperties {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * When the key is absent, the value is false.
     */
    @Value("${es.index.split.open:false}")
    private Boolean splitOpen;

    @Value("${es.index.split.ding.flag:false}")
    private Boolean dingFlag;

    /**
     * SpEL splits the comma-separated value and converts each part to Long, so 5,7 gives [5, 7].
     * When the key is absent, the default yields [-1].
     */
    @Value("#{'${es.index.split.tenantId:-1}'.split(',')}")
    private List<Long> splitIndexTenants;

    @Autowired
    DingDingUtils dingDingUtils;

    @Autowired
    TransmittableUserInfoHolder transmittableUserInfoHolder;

    @Autowired
    UserInfoHolder<UserInfo> userInfoHolder;
}
