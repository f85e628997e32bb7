/*
 * Binds switch.updatePriceOptimal into a boolean through the public setter. The field initializer
 * keeps the switch on when the property is absent.
 */
package com.calnelor.phoenix.bill.configuration;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@ConfigurationProperties(prefix = "switch")
@Configuration
public class SwitchCollectionProperties {

    /**
     * 单价修正开关（1:开启 0：关闭 默认开启）
     */
    public boolean updatePriceOptimal = true;

    public boolean isUpdatePriceOptimal() {
        return updatePriceOptimal;
    }

    public void setUpdatePriceOptimal(boolean updatePriceOptimal) {
        this.updatePriceOptimal = updatePriceOptimal;
    }
}
