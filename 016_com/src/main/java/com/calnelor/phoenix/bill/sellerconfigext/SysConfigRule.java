package com.calnelor.phoenix.bill.sellerconfigext;

/**
 * One rule of a seller configuration, as listed in SysConfigRuleResponse. No code reads its
 * contents, so it holds none.
 */
public class SysConfigRule {
}
