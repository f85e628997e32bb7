/*
 * Spring configuration bean that binds properties under the bill.upload prefix into a map from
 * Long keys to tax-difference configs, read and replaced through a plain getter and setter.
 */
package com.calnelor.phoenix.bill.models;

import com.google.common.collect.Maps;

import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 发票上传公共配置
 */
@Configuration
@ConfigurationProperties(prefix = "bill.upload")
public class BillUploadConfigManage {

    /**
     * Starts as an empty HashMap, so the getter returns an empty map rather than null when nothing
     * is bound.
     */
    Map<Long, BillUploadAllowTaxDifferenceConfig> allowTaxDifference = Maps.newHashMap();

    public Map<Long, BillUploadAllowTaxDifferenceConfig> getAllowTaxDifference() {
        return allowTaxDifference;
    }

    public void setAllowTaxDifference(Map<Long, BillUploadAllowTaxDifferenceConfig> allowTaxDifference) {
        this.allowTaxDifference = allowTaxDifference;
    }

}
