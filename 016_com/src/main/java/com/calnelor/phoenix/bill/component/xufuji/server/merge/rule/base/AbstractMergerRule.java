package com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.base;

import com.calnelor.phoenix.bill.component.xufuji.server.merge.rule.IMergeRule;

/**
 * @Description: 最基础规则推演生命周期组件
 */
public abstract class AbstractMergerRule implements IMergeRule {

}
