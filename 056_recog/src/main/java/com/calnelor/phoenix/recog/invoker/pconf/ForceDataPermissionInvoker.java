/*
 * Offers a data-permission check by group id that ignores its argument and returns true on every
 * call, including null.
 */
package com.calnelor.phoenix.recog.invoker.pconf;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ForceDataPermissionInvoker {

    private static final Logger log = LoggerFactory.getLogger(ForceDataPermissionInvoker.class);

    // 数据权限检查目前始终通过
    public boolean invoke(String groupId) {
        return true;
    }
}
