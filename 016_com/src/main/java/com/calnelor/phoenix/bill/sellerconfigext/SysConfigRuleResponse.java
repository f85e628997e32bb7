/*
 * Wraps a list of SysConfigRule entries, with no accessors.
 */
package com.calnelor.phoenix.bill.sellerconfigext;

import java.util.List;

/**
 * 规则配置 dto
 */
public class SysConfigRuleResponse {
   List<SysConfigRule> config;

}
