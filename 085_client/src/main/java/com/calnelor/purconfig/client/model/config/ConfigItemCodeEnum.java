package com.calnelor.purconfig.client.model.config;

/**
 * 配置项编码: each names one item of the purchaser config, whose content is the JSON of the
 * matching bean in model.config.item
 */
public enum ConfigItemCodeEnum {

    /**
     * 配单条件 (MatchConditionBean)
     */
    MATCH_CONDITION,

    /**
     * 配单明细校验条件 (MatchConditionDetailBean)
     */
    MATCH_CONDITION_DETAIL,

    /**
     * 业务单取消配单条件 (MatchConditionBillBean)
     */
    MATCH_CONDITION_BILL,

    /**
     * 发票取消配单条件 (MatchConditionInvoiceBean)
     */
    MATCH_CONDITION_INVOICE,

    /**
     * 自动配单条件 (MatchConditionAutoBean)
     */
    MATCH_CONDITION_AUTO,

    /**
     * 配单确认条件 (MatchConditionAffirmBean)
     */
    MATCH_CONDITION_AFFIRM,

    /**
     * 配单规则类型 (MatchRulesTypeBean)
     */
    MATCH_RULES_TYPE,

    /**
     * 影像采集自定义字段 (RecogCustomFieldBean)
     */
    RECOG_CUSTOM_FIELD,

    /**
     * 发票查验触发点 (VerifyAutoTriggerPointBean)
     */
    VERIFY_AUTO_TRIGGER_POINT,

    /**
     * 发票查验票种 (VerifyInvoiceTypeBean)
     */
    VERIFY_INVOICE_TYPE
}
