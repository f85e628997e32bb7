/*
 * Binds the callback.rule-names map from configuration and looks up a rule name by its key.
 */
package com.calnelor.phoenix.split.config;

import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * @description: 配置规则名称
 **/
@Component
@ConfigurationProperties(prefix = "callback")
public class CallbackRuleConfig {
    private Map<String, String> ruleNames;

    public Map<String, String> getRuleNames() {
        return ruleNames;
    }

    public void setRuleNames(Map<String, String> ruleNames) {
        this.ruleNames = ruleNames;
    }

    /**
     * Returns null for an unknown key; if no rule names were configured, the map stays null and
     * this lookup throws NullPointerException.
     */
    public String getRuleNameByKey(String key) {
        return ruleNames.get(key);
    }
}
