package com.calnelor.phoenix.match.common.constant;

/**
 * 静态信息常量
 */
public class ErrorMessageConstant {

    /**
     * 参数错误
     */
    public static final String MATCH_PARAMETER_ISERROR = "参数不正确!";
    /**
     * 业务单不存在
     */
    public static final String MATCH_BILLID_ISNOTEXIST = "业务单ID不存在或状态无效!";
    /**
     * 发票不存在
     */
    public static final String MATCH_INVOICE_ISNOTEXIST = "发票ID不存在或状态无效!";
    /**
     * 发票状态
     */
    public static final String MATCH_INVOICE_STATUS_ERROR = "发票状态不是正常状态";


    /**
     * 配单关系不存在
     */
    public static final String MATCH_RELATION_ISNOTEXIST = "配单不存在或状态无效!";
    /**
     * 配单关系不存在
     */
    public static final String CONFIRM_STATUS_RELATION_ISNOTEXIST = "配单不存在或状态不是待确认状态!";
    /**
     * 业务单ID集合不能为空
     */
    public static final String MATCH_BILLIDS_ISBLANK = "业务列表不能为空!";
    /**
     * 发票ID集合不能为空
     */
    public static final String MATCH_INVOICEIDS_ISBLANK = "发票列表不能为空!";

    /**
     * 未匹配金额 存在为零时候
     */
    public static final String UNMATCH_BILL_AMOUNT = "业务单未匹配金额等于0!";
    /**
     * 未匹配金额 存在为零时候
     */
    public static final String UNMATCH_INVOICE_AMOUNT = "发票未匹配金额等于0!";
    /**
     * 业务单未匹配金额合计
     */
    public static final String UNMATCH_BILL_SUM_AMOUNT = "业务单未匹配金额合计等于0!";
    /**
     * 发票未匹配金额合计
     */
    public static final String UNMATCH_INVOICE_SUM_AMOUNT = "发票未匹配金额合计等于0!";
    /**
     * 发票服务调用错误
     */
    public static final String MATCH_INVOICE_SERVICE_ERROR = "发票服务调用错误!";
    /**
     * 规则配置服务调用错误
     */
    public static final String MATCH_CONFIG_SERVICE_ERROR = "规则配置服务调用错误!";

    /**
     * 购方公司不一致
     */
    public static final String MATCH_PURCHASER_ERROR = "购方公司不一致!";
    /**
     * 销方公司不一致
     */
    public static final String MATCH_SELLER_ERROR = "销方公司不一致!";

    /**
     * 业务单已被锁定
     */
    public static final String MATCH_BILLID_IS_LOCKED = "业务单已被锁定！";
    /**
     * 业务单已匹配完成
     */
    public static final String MATCH_BILLID_IS_MATCHED = "业务单已匹配完成！";
    /**
     * 发票已被锁定
     */
    public static final String MATCH_INVOICEID_IS_LOCKED = "发票已被锁定！";
    /**
     * 发票业务单匹配关系已被锁定
     */
    public static final String MATCH_BILL_INVOICE_RELATIONID_LOCKED = "发票业务单匹配关系已被锁定！";
    /**
     * 获取发票品名为空
     */
    public static final String MATCH_INVOICE_ISNOTEXIT_CARGO_ERROR = "获取发票货物信息为空或发票不存在品名!";
    /**
     * 获取单据品名为空
     */
    public static final String MATCH_BILL_ISNOTEXIT_CARGO_ERROR = "获取单据货物信息为空或单据不存在品名!";
    /**
     * 发票品名和单据品名没有相互匹配上
     */
    public static final String MATCH_INVOICE_BILL_ISNOTEXIT_CARGO_ERROR = "发票品名或别名与票据品名没有相互匹配!";

    /**
     * 发票不满足配单要求！
     */
    public static final String MATCH_CONDITION_VALIDATE_ERROR = "发票不满足配单要求！";

    /**
     * 发票不符合配单要求：未验真成功！
     */
    public static final String MATCH_CONDITION_VERISTATUS_ERROR = "发票不满足配单要求【未验真成功】！";

    /**
     * 发票不符合配单要求：未入账！
     */
    public static final String MATCH_CONDITION_CHARGEUPSTATUS_ERROR = "发票不满足配单要求【未记账】！";

    /**
     * 发票不可取消配单要求：已入账！
     */
    public static final String INVOICE_CANACEL_MATCH_CONDITION_CHARGEUPSTATUS_ERROR = "发票不可取消配单【已记账】！";

    /**
     * 发票不可取消配单要求：已付款！
     */
    public static final String INVOICE_CANCEL_MATCH_CONDITION_PAYMENTSTATUS_ERROR = "发票不可取消配单【已付款】！";
    /**
     * 未全部付款！
     */
    public static final String MATCH_CONDITION_PAYMENTSTATUS_ERROR = "发票不满足配单要求【未全部付款(已付款)】！";

    /**
     * 发票影像未获取
     */
    public static final String MATCH_CONDITION_RECOGIMAGESTATUS_ERROR = "发票不满足配单要求【影像未获取】！";

    /**
     * 单据不可取消条件
     */
    //单据状态是已记账,不可取消配单
    public static final String CANCEL_CONDITION_CHARGEUPSTATUS_ERROR="单据不可取消条件【已记账】！";
    //单据状态是已付款，不可取消配单
    public static final String CANCEL_CONDITION_PAYMENTSTATUS_ERROR="单据不可取消条件【已付款】！";
    //单据不可取消配单
    public static final String CANCEL_CONDITION_VALIDATE_ERROR = "单据不可取消条件！";


    /**
     * 发票不可取消条件
     */
    public static final String INVOICE_CANCEL_CONDITION_VALIDATE_ERROR = "发票不可取消条件！";

    /**
     * 取消配关系id不能为空
     */
    public static final String CANCEL_MATCH_VALIDATE_PARAMATER_ERROR = "取消匹配id不能为空!";

    /**
     * 日期格式转换错误
     */
    public static final String MATCH_DATA_FORMAT_ERROR = "日期格式转换错误";

    /**
     * 排序字段不存在
     */
    public static final String MATCH_FIELD_ORDER_ISNOTEXIST = "排序字段不存在";

    /**
     * 发票列表id不能为空
     */
    public static final String SEARCH_MATCH_INVOICEID_ISBLANK = "发票ID不能为空！";

    /**
     * 确认匹配id不能为空
     */
    public static final String CONFIRM_STATUS_VALIDATE_PARAMATER_ERROR = "确认匹配id不能为空!";

    /**
     * 外部客户服务调用错误
     */
    public static final String BANGBANG_SERVICE_ERROR = "示例公司服务调用错误!";
}
