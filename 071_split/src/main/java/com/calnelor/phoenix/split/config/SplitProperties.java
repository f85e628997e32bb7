package com.calnelor.phoenix.split.config;

import java.math.BigDecimal;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

/**
 * @description: Split参数类
 **/
@FieldDefaults(level = AccessLevel.PRIVATE)
@Data
@Component
public class SplitProperties {

    /**
     * 拆分计算配置
     */
    @Value("#{${calculationConfig}}")
    private Map<String, String> calculationConfig;

    /**
     * 发票最大误差金额策略配置
     */
    @Value("#{${invoiceMaxErrorAmountPolicy}}")
    private Map<String, BigDecimal> invoiceMaxErrorAmountPolicy;
}
