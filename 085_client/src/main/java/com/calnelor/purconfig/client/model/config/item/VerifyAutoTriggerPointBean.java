/*
 * Holds which event triggers automatic invoice verification, stored in the item's JSON as one of
 * two enum names.
 */
package com.calnelor.purconfig.client.model.config.item;

import lombok.Data;

/**
 * 发票查验触发点 (VERIFY_AUTO_TRIGGER_POINT)
 */
@Data
public class VerifyAutoTriggerPointBean extends BaseConfigItemBean {

    private AutoTriggerPointEnum autoTriggerPoint;

    public enum AutoTriggerPointEnum {
        /**
         * 采集数据时触发
         */
        COLLECT_DATA,
        /**
         * 任意数据时触发
         */
        ANY_DATA
    }
}
