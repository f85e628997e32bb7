/*
 * Defines the billing service's catalogue of result codes. Each enum constant pairs a code string,
 * exposed through getValue for the ValueEnum<String> contract, with a Chinese description. The
 * description is either a fixed message or a template with "{}" or "%s" slots for callers to fill.
 * The static helpers work on a separate "code::message" string form: getErrorCode takes the part
 * before the first "::" and falls back to SYSTEM9999's code, while getErrorMsg takes the part
 * after it. The two toJson overloads pass either a constant or a code/value pair to JsonUtils, and
 * the constants hold only final String fields.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.calnelor.phoenix.bill.core.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.elasticsearch.common.Strings;

/**
 * Each constant calls the two-argument constructor with its code string first and its description
 * second. The constant's Java name and its code string are set independently, for example SIV0001
 * carries "SALEIV0001". Code that sends or compares codes should therefore use getValue() rather
 * than name().
 */
public enum ErrorCodeEnum implements ValueEnum<String> {

    /*******************************  系统级别******************************/
    SYSTEM0001("SYSTEM0001", "成功"),
    /**
     * SYSTEM0001 just above stands for success, so holding an ErrorCodeEnum does not by itself
     * mean a failure. Callers must compare against it when they need to tell success from error.
     * The SYSTEM constants that follow are system-wide conditions such as token, permission, load
     * and network problems.
     */
    SYSTEM0002("SYSTEM0002", "Token错误或过期"),
    SYSTEM0003("SYSTEM0003", "没有权限使用相应的服务或者请求接口的路径拼写错误"),
    SYSTEM0004("SYSTEM0004", "权限不足，服务请求被拒绝"),
    SYSTEM0005("SYSTEM0005", "服务器负载过高"),
    SYSTEM0006("SYSTEM0006", "网络错误"),
    SYSTEM1001("SYSTEM1001", "请求参数非法"),
    /**
     * From here on, descriptions may contain "{}" slots. getDescription returns the template as
     * is, so a caller must substitute its own arguments before showing the text, or the braces
     * appear literally. SYSTEM1002 takes one argument, placed inside the 【】 brackets.
     */
    SYSTEM1002("SYSTEM1002", "缺少必填参数或参数不合法:【{}】"),
    SYSTEM1003("SYSTEM1003", "请求协议非法"),
    SYSTEM1004("SYSTEM1004", "日期转换异常:{}"),
    SYSTEM1005("SYSTEM1005", "请求参数非法【{}】"),
    SYSTEM1006("SYSTEM1006", "租户有误"),
    SYSTEM2001("SYSTEM2001", "请求处理中，请稍后"),
    /**
     * SYSTEM9997 and SYSTEM9998 each take one "{}" argument, which is appended after the fixed
     * text and separated from it by a space.
     */
    SYSTEM9997("SYSTEM9997", "调用中台业务单错误 {}"),
    SYSTEM9998("SYSTEM9998", "发生异常信息 {}"),
    /**
     * SYSTEM9999 is the fallback that getErrorCode returns when a message has no "::" separator.
     * Changing its code string changes what every unparsed message reports as its code.
     */
    SYSTEM9999("SYSTEM9999", "其他未知错误"),

    /********************************* 销项 ********************************/
    //查询发票
    SIV0001("SALEIV0001", "销项发票不存在"),
    /**
     * These constants cover output-invoice lookup (销项 查询发票). The Java names use the SIV prefix
     * while the code strings use SALEIV, so a search by code must match the string value, not the
     * constant name.
     */
    SIV0002("SALEIV0002", "发票明细不存在"),
    SIV0003("SALEIV0003", "发票查询条件非法,要么是发票id 或者是发票号码-代码格式"),
    SIV0004("SALEIV0004", "发票id条件必填"),

    //作废发票
    SIV1001("SALEIV1001", "请求的发票集合为空"),
    /**
     * This group covers invoice voiding (作废发票), with codes in the SALEIV1xxx range. It includes
     * checks on batch size, invoice type mixing, red-flush state, month boundaries and lock
     * states.
     */
    SIV1002("SALEIV1002", "请求的发票数量超出限制"),
    SIV1003("SALEIV1003", "发票不存在"),
    SIV1004("SALEIV1006", "发票类型不一致，不能一起作废"),
    SIV1005("SALEIV1007", "红冲票和非红冲票不能一起作废"),
    SIV1006("SALEIV1008", "抽取的发票中存在已匹配和未匹配的发票，不能一起作废"),
    SIV1007("SALEIV1004", "非平台开出发票，不能在平台上进行作废操作"),
    SIV1008("SALEIV1005", "发票处于游离状态，不能作废"),
    SIV1009("SALEIV1009", "电票不可作废"),
    SIV1010("SALEIV1010", "成品油专票不可作废"),
    SIV1011("SALEIV1011", "发票已作废"),
    SIV1012("SALEIV1012", "发票已红冲或部分红冲"),
    SIV1013("SALEIV1013", "发票正在红冲或作废审批申请中，无法执行作废操作"),
    SIV1014("SALEIV1014", "该发票发起的红冲申请，审批已通过，无法作废"),
    SIV1015("SALEIV1015", "隔月发票不能作废"),
    SIV1016("SALEIV1016", "存在通过对外接口已经和不开票单据匹配的发票，不允许作废"),
    SIV1017("SALEIV1017", "对应蓝色预制发票已开具"),
    SIV1018("SALEIV1018", "对应的单据已经完结，无法作废红冲票"),
    SIV1019("SALEIV1019", "发票已经锁定"),
    SIV1020("SALEIV1020", "发票作废锁定"),
    SIV1021("SALEIV1021", "发票红冲锁定"),
    SIV1022("SALEIV1022", "发票打印锁定"),
    SIV1023("SALEIV1023", "发票锁定状态不合法"),
    SIV1024("SALEIV1024", "发票已经锁定，不允许作废"),
    SIV1025("SALEIV1025", "发票已经锁定，不允许作废红冲"),
    SIV1027("SALEIV1027", "对应的蓝票已作废"),
    SIV1028("SALEIV1028", "对应的蓝票已锁定"),
    SIV1029("SALEIV1029", "正在对释放的预制发票操作，无法作废发票"),
    SIV1031("SALEIV1031", "发票作废释放类型不合法"),
    SIV1032("SALEIV1032", "根据taskId没有找到任务"),
    SIV1033("SALEIV1033", "未知异常"),
    SIV1034("SALEIV1034", "发票作废失败"),

    //开具发票
    SIV2001("SALEIV2001", "预制发票id集合为空"),
    /**
     * This group covers issuing invoices from pre-made invoices (开具发票), in the SALEIV2xxx range.
     * It includes checks on batch size, type, seller tax number and red-letter information
     * numbers.
     */
    SIV2002("SALEIV2002", "单次开票张数超出限制"),
    SIV2003("SALEIV2003", "包含非正常状态预制发票"),
    SIV2004("SALEIV2004", "预制发票发票类型不一致"),
    SIV2005("SALEIV2005", "预制发票销方税号不一致"),
    SIV2006("SALEIV2006", "专票开具红字发票必须填写16位红字信息编号"),
    SIV2007("SALEIV2007", "红字信息发票的原发票号码和原发票代码为空"),
    SIV2008("SALEIV2008", "开具红字发票，对应的蓝字发票已经作废或者红冲"),
    SIV2009("SALEIV2009", "原蓝票未红冲审批或者红冲审批未通过"),
    SIV2010("SALEIV2010", "预制发票和单据的关系为空"),
    SIV2011("SALEIV2011", "预制发票未查询到原业务单信息"),
    SIV2012("SALEIV2012", "组合开票的业务单存在已匹配的发票，不允许组合开票"),
    SIV2013("SALEIV2013", "单据可开票金额小于本次开票金额"),
    SIV2014("SALEIV2014", "开票方式为开票并打印时，下一张发票号码代码不能为空"),
    SIV2015("SALEIV2015", "根据taskId查询不到开票任务"),
    SIV2016("SALEIV2016", "预制发票开具失败"),
    SIV2017("SALEIV2017", "开票设备有误"),
    SIV2018("SALEIV2018", "电票不支持开具并打印"),
    SIV2019("SALEIV2019", "开票模式不正确"),
    SIV2030("SALEIV2030", "参数传递错误,请检查参数."),
    SIV2031("SALEIV2031", "批次号下的预制发票存在已开票或开票中,无法删除."),
    SIV2032("SALEIV2032", "找不到关联的原业务单."),
    SIV2033("SALEIV2033", "业务单号:【{}】的未开金额为【{}】预制发票不能进行删除操作."),

    /**
     * These codes continue the 2xxx range for deleting pre-made invoices by batch. SIV2036 to
     * SIV2038 and SIV2040 take the pre-made invoice id as their single "{}" argument.
     */
    SIV2034("SALEIV2034", "已存在申请中或已申请的红字信息,不允许删除."),
    SIV2035("SALEIV2035", "无效批次号,没有可删除的预制发票"),
    SIV2036("SALEIV2036", "当前预制发票状态为开票中或者拆票变更中,id 【{}】"),
    SIV2037("SALEIV2037", "当前预制发票为蓝票,状态为作废不释放,id 【{}】"),
    SIV2038("SALEIV2038", "当前预制发票为红票,状态为作废不释放,id 【{}】"),
    SIV2039("SALEIV2039", "批次下的预制发票存在已开票，且不是红冲释放预制发票"),
    SIV2040("SALEIV2040", "批次下的预制发票存在红冲不释放的场景,id 【{}】"),
    SIV2041("SALEIV2041", "预制发票id不存在"),

    /**
     * The SALEIV205x codes relate to generating negative (red) pre-made invoices from an existing
     * invoice.
     */
    SIV2050("SALEIV2050", "未找到对应的发票或发票已经作废"),
    SIV2051("SALEIV2051", "发票对应的预制发票不存在"),
    SIV2052("SALEIV2052", "红字发票不允许生成负数预制发票"),
    SIV2053("SALEIV2053", "发票已经红冲，无法生成负数预制发票"),
    SIV2054("SALEIV2054", "蓝票已经生成红字预制发票"),

    /**
     * SIV2100 and SIV2101 concern fetching the next invoice number and code from a device. After
     * them, the SALEIV3xxx codes cover printing invoices and sales lists.
     */
    SIV2100("SALEIV2100", "获取下一张发票号码代码taskId不存在"),
    SIV2101("SALEIV2101", "设备数据异常，请检查设备的连线状态"),
    SIV3002("SALEIV3002", "发票集合为空"),
    SIV3003("SALEIV3003", "打印张数超过限制"),
    SIV3004("SALEIV3004", "找不到发票信息"),
    SIV3005("SALEIV3005", "找到的发票数量与传入数量不相符"),
    SIV3006("SALEIV3006", "不同发票类型不可以混合一起打印"),
    SIV3007("SALEIV3007", "不同开具方式的发票不可以混合一起打印"),
    SIV3008("SALEIV3008", "发票中有非平台发票，不能执行打印操作"),
    SIV3009("SALEIV3009", "发票中含有抽取的发票，不能执行打印操作"),
    SIV3010("SALEIV3010", "打印的发票，发票代码必须相同"),
    SIV3011("SALEIV3011", "打印的发票，销方税号必须一致"),
    SIV3012("SALEIV3012", "打印的发票，必须连号"),
    SIV3013("SALEIV3013", "执行打印操作失败"),
    SIV3014("SALEIV3014", "发票没有销货清单"),
    SIV3015("SALEIV3015", "电票不能打印发票或销货清单"),
    SIV3016("SALEIV3016", "负数发票不支持打印销货清单"),
    SIV3017("SALEIV3017", "发票打印失败"),

    /**
     * The SALEIV4xxx codes here cover red-flushing issued invoices. SIV4013 and SIV4014 state the
     * format rules for the red-letter information number: 16 characters, all digits.
     */
    SIV4001("SALEIV4001", "发票集合为空"),
    SIV4002("SALEIV4002", "查询不到对应的发票信息"),
    SIV4003("SALEIV4003", "您所选择的发票中有不符合整批次释放单据的发票"),
    SIV4004("SALEIV4004", "该发票申请处于驳回状态,不能被红冲!"),
    SIV4005("SALEIV4005", "跨月红冲,需要添加申请单附件!"),
    SIV4006("SALEIV4006", "红冲校验发生异常!"),
    SIV4007("SALEIV4007", "红冲校验不通过!"),
    SIV4008("SALEIV4008", "红冲发票失败!"),
    SIV4009("SALEIV4009", "红冲发票异常!"),
    SIV4010("SALEIV4010", "此发票对应的预制发票不存在，无法红冲！"),
    SIV4011("SALEIV4011", "请求的发票数量超出限制"),
    SIV4012("SALEIV4012", "专票红冲，红字信息不能为空"),
    SIV4013("SALEIV4013", "专票红冲，红字信息需是16位"),
    SIV4014("SALEIV4014", "专票红冲，红字信息需全是数字"),
    SIV4015("SALEIV4015", "发票红冲锁定状态，不能进行红冲"),
    SIV4016("SALEIV4016", "发票作废锁定状态，不能进行红冲"),
    SIV4017("SALEIV4017", "发票锁定状态，不能进行红冲"),

    /********************************* 底账同步 ********************************/
    STW4001("SALETW4001", "注册底账同步失败"),
    /**
     * These codes cover registering ledger synchronisation (底账同步), in the SALETW4xxx range.
     */
    STW4002("SALETW4002", "注册底账同步，传入参数校验不通过"),
    STW4003("SALETW4003", "注册底账同步，获取到底账通道开通信息异常，请重试"),
    STW4004("SALETW4004", "注册底账同步，系统异常请重试"),

    /********************************* 销项 红字信息********************************/

    SIV5001("SALEIV5001", "获取红字信息未知异常,{}"),
    /**
     * The SALEIV5xxx red-letter information codes mostly end with "{}" so the underlying failure
     * reason can be appended after the comma.
     */
    SIV5002("SALEIV5002", "申请红字信息失败,{}"),
    SIV5003("SALEIV5003", "撤销红字信息失败,{}"),
    SIV5004("SALEIV5004", "开始日期和结束日期格式错误或开始日期在结束日期之后"),
    SIV5005("SALEIV5005", "红字信息表编号集合为空或红字信息表编号为空"),
    SIV5006("SALEIV5006", "未知红字信息同步类型"),
    SIV5007("SALEIV5007", "根据taskId查不到同步记录"),
    SIV5008("SALEIV5008", "同步红字信息失败, {}"),
    SIV5009("SALEIV5009", "终端不在线"),
    SIV5010("SALEIV5010", "参数有误，原发票类型有误"),
    SIV5011("SALEIV5011", "红字信息编号最多同步500条"),
    SIV5012("SALEIV5012", "红字信息申请说明不能为空"),
    SIV5013("SALEIV5013", "红字信息查询失败, {}"),

    /**
     * These are the purchase-side (PURCIV) counterparts of the red-letter information failures
     * above. PIV5001 has no comma before its "{}" slot, unlike SIV5001.
     */
    PIV5001("PURCIV5001", "获取红字信息未知异常{}"),
    PIV5002("PURCIV5002", "申请红字信息失败,{}"),
    PIV5003("PURCIV5003", "撤销红字信息失败,{}"),

    /********************************* 查验 属于销项********************************/
    SIV6001("SALEIV6001", "参数校验失败, {}"),
    /**
     * STW6002 carries a SALETW code although it sits among verification codes, so grouping by
     * prefix and grouping by section header differ here.
     */
    STW6002("SALETW6002", "调用税件异常, {}"),

    /*******************************进项*******************************/
    PIV4001("PURCIV4001", "进项发票单次最大记录不能超过{}条"),
    /**
     * These codes cover input invoices (进项). PIV4001 takes the maximum record count as its "{}"
     * argument.
     */
    PIV4002("PURCIV4002", "底账同步异常:{}"),
    PIV4003("SALEIV0003", "进项发票不存在"),

    PURCIV2001("PURCIV2001", "上传最大条数为500条"),
    PURCIV2002("PURCIV2002", "没有操作该发票税号的权限"),
    PIV4004("PURCIV4004", "修改发票的参数为空"),
    PIV4005("PURCIV4005", "单次请求修改数量不能大于1000"),
    PIV4006("PURCIV4006", "按发票号码代码修改 号码代码需填写完整"),
    /**
     * PIV4007 and PIV4008 use "%s" slots, not "{}". They must be filled with String.format-style
     * formatting, and String.format leaves "{}" untouched. PIV4007 expects the invoice number
     * first and the invoice code second.
     */
    PIV4007("PURCIV4007", "发票号码%s发票代码%s 不存在对应的记录"),
    PIV4008("PURCIV4008", "发票ID:%s 不存在对应的记录"),

    /********************************* 售方 ********************************/
    SBO5000("SALEBO5000","作废参数{}非法."),
    /**
     * The SALEBO5xxx codes cover voiding seller business orders. Several take the order number as
     * their "{}" argument, some wrapped in single quotes within the template.
     */
    SBO5002("SALEBO5002","无法发起对非AR单据的作废操作;"),
    SBO5003("SALEBO5003","业务单号{}非正常状态，不可作废;"),
    SBO5004("SALEBO5004","业务单在审批申请或取消审批中! 无法作废！"),
    SBO5005("SALEBO5005","业务单号{}存在已开金额，不可作废;"),
    SBO5006("SALEBO5006","业务单号{},SAP锁单处理中!"),
    SBO5007("SALEBO5007","业务单号'{}'已经和发票匹配，需要先解除匹配关系;"),
    SBO5008("SALEBO5008","业务单号'{}'组合业务单,组合单子需要一起作废"),
    SBO5009("SALEBO5009","业务单号'{}'配单状态为非待匹配。不可作废"),
    SBO5011("SALEBO5011","业务单号'{}'，业务单存在待开或已开发票，不可作废;"),
    SBO5012("SALEBO5012","作废业务单前检验预制发票状态异常:{}"),
    SBO5013("SALEBO5013","业务单Id不存在"),
    SBO5014("SALEBO5014","根据参数查询不到符合条件的业务单数据."),
    SBO5018("SALEBO5018","暂不支持协同单据作废."),
    SBO5019("SALEBO5019","部分单号不存在"),
    SBO5035("SALEBO5035","业务单批量作废数量不能超过1000条"),
    SBO5036("SALEBO5036","业务单是生成的结算单，请先撤销到原单后作废"),
    /**
     * SBO5015 to SBO5017 and SBO5041 concern undoing an earlier operation, and SBO5040 takes the
     * missing parameter name.
     */
    SBO5015("SALEBO5015","此操作已被回撤或不存在或不可回撤"),
    SBO5016("SALEBO5016","单据或拆分出的单据已生成预制发票，不允许再执行回撤操作."),
    SBO5017("SALEBO5017","此操作存在后续操作，不能直接撤回，请先撤回后续操作."),
    SBO5040("SALEBO5040","{}参数不能为空"),
    SBO5041("SALEBO5041","组合操作异常,不可撤回"),
    /**
     * SBO5020 to SBO5034 cover combining business-order details. SBO5031 takes the configured
     * upper limit of combined details as its argument.
     */
    SBO5020("SALEBO5020","待组合单据明细与参数传递数量不一致."),
    SBO5021("SALEBO5021","待组合单据明细发票类型不一致."),
    SBO5023("SALEBO5023","待组合记录头信息不全."),
    SBO5024("SALEBO5024","单据头销方、购方、业务类型、发票类型不一致."),
    SBO5027("SALEBO5027","单据组合：作废原单据明细明细失败!"),
    SBO5028("SALEBO5028","单据组合：生成新的单据头信息失败!"),
    SBO5029("SALEBO5029","跨单据组合：单据失败."),
    SBO5030("SALEBO5030","单据组合：作废原单据主信息失败!"),
    SBO5031("SALEBO5031","组合明细数量超出上限:{}"),
    SBO5032("SALEBO5032","组合后单据总金额不能为0"),
    SBO5033("SALEBO5033","待组合的单据明细数量为0"),
    SBO5034("SALEBO5034", "通过组合生成的单据的明细不能再次组合"),
    //开票公共校验
    SBO6000("SALEBO6000","--单据主信息或明细不能为空--"),
    /**
     * The SALEBO6xxx codes are the shared validation results for order upload and issuing. Their
     * descriptions are wrapped in "--" markers, and many carry one or more "{}" slots.
     */
    SBO6001("SAASZZ6001","--属性【receiptType】票据类型不在可填写范围内，可填写范围为{}--"),
    SBO6002("SALEBO6002","--属性【usingStatus】单据开票类型的值只能为1开票单据或者0不开票单据--"),
    SBO6003("SALEBO6003","-单据【{}】下明细数【{}】,配置最大明细数为【{}】--"),
    SBO6004("SALEBO6004","--销方信息识别方式失败，请核对销方税号和名称或销方编号--"),
    SBO6005("SALEBO6005","--购方信息识别方式失败，请核对购方名称或购方编号--"),
    SBO6006("SALEBO6006","--购方信息识别方式失败，请核对购方税号和名称或购方编号--"),
    SBO6007("SALEBO6007","--销方地址【{}】,销方电话【{}】,对应的销方地址电话长度超过100--"),
    SBO6008("SALEBO6008","--购方地址【{}】,购方电话【{}】,对应的购方地址电话长度超过100--"),
    SBO6009("SALEBO6009","--销方地址，电话，银行名称，银行账号信息若填写则该四项信息需全部填写--"),
    SBO6010("SALEBO6010","--购方地址，电话，银行名称，银行账号信息若填写则该四项信息需全部填写--"),
    SBO6011("SALEBO6011","--邮箱【{}】格式不合法--"),
    SBO6012("SALEBO6012","--销方公司按编号识别时，销方编号不能为空--"),
    SBO6013("SALEBO6013","--购方公司按编号识别时，购方编号不能为空--"),
    SBO6014("SALEBO6014","--销方方公司按税号识别时，销方税号不能为空--"),
    SBO6015("SALEBO6015","--购方公司按税号识别时，购方税号不能为空--"),
    SBO6016("SALEBO6016","--销方公司按编号识别时，销方编号不能为空--"),
    SBO6017("SALEBO6017","--根据销方编号【{}】未匹配到销方公司信息--"),
    SBO6018("SALEBO6018","--销方公司按税号识别时，销方税号不能为空--"),
    SBO6019("SALEBO6019","--根据销方税号【{}】未匹配到销方公司信息--"),
    SBO6020("SALEBO6020","--购方公司按编号识别时，购方编号不能为空--"),
    SBO6021("SALEBO6021","--根据购方编号【{}】未匹配到购方公司信息--"),
    SBO6022("SALEBO6022","--购方公司按税号识别时，购方税号不能为空--"),
    SBO6023("SALEBO6023","--根据购方税号【{}】未匹配到购方公司信息--"),
    SBO6024("SALEBO6024","--根据购方公司id【{}】未匹配到购方租户信息--"),
    SBO6025("SALEBO6025","--对应购方公司【{}】的集团【{}】与您的集团【{}】不一致--"),
    SBO6026("SALEBO6026","--根据销方公司id【{}】未匹配到销方租户信息--"),
    SBO6027("SALEBO6027","--根据销方公司id【{}】未匹配到销方租户信息--"),                                                          //--同上--
    SBO6028("SALEBO6028","--对应销方公司【{}】的集团【{}】与您的集团【{}】不一致--"),
    SBO6029("SALEBO6029","--根据购方公司id【{}】未匹配到购方租户信息--"),
    SBO6030("SALEBO6030","--未查询到组织机构信息--"),
    SBO6031("SALEBO6031","--专票购销方税号不能相同--"),
    SBO6032("SALEBO6032","--普票购销方税号不能相同--"),
    SBO6033("SALEBO6033","---购方查验销方,根据编号或者税号没有获取到销方公司---"),
    /**
     * SBO6034 and SBO6035 take four arguments in this order: the identification method, the key
     * used, the value found in the system and the value passed in. Callers must supply them in
     * that order for the message to read correctly.
     */
    SBO6034("SALEBO6034","--根据销方{}【{}】识别时税号不一致,查询到的税号【{}】传入的税号【{}】--"),
    SBO6035("SALEBO6035","--根据销方{}【{}】识别时名称不一致,查询到的名称【{}】传入的名称【{}】--"),
    SBO6037("SALEBO6037","--配置为购方查验销方,通过客商管理补全公司信息,在运营没有维护--"),
    SBO6038("SALEBO6038","--配置为销方查验购方,通过客商管理补全公司信息,在运营没有维护--"),
    SBO6039("SALEBO6039","--根据购方{}【{}】识别时税号不一致,查询到的税号【{}】传入的税号【{}】--"),
    SBO6040("SALEBO6040","--根据购方{}【{}】识别时名称不一致,查询到的名称【{}】传入的名称【{}】--"),
    SBO6041("SALEBO6041","--购销方非协同时，销方票面信息必须全部填写--"),
    SBO6042("SALEBO6042","--购销方非同时，购方票面信息必须全部填写--"),
    SBO6043("SALEBO6043","--购销方协同时，购销方票面信息都必须全部填写--"),
    SBO6044("SALEBO6044","--未查询到业务单类型，匹配到业务单据类型【{}】--"),
    SBO6045("SALEBO6045","--税收分类编码没有达到末级,当前填写值为【{}】--"),
    SBO6047("SALEBO6047","--单据明细中货物及服务名称【{}】所含有的税编简称错误或不规范--"),
    SBO6048("SALEBO6048","--单据明细中货物及服务名称【{}】长度超过46个汉字或92个字符--"),
    SBO6049("SALEBO6049","--税收分类编码填写错误，当前填写值为【{}】--"),
    SBO6050("SALEBO6050","--当单据导入发票类型为专票时：税收分类编码【{}】填写有误【不能以6开头】--"),
    SBO6051("SALEBO6051","--6开头的税编,是否享受优惠政策 必须是【享受】,优惠政策内容 必须是【不征税】,零税率标识必须是【2】,并且系统配置项是不自动修正--"),
    SBO6052("SALEBO6052","--未找到有效的税编转换代码【{}】，匹配不到税收分类编码--"),
    SBO6053("SALEBO6053","--上传的税率【{}】与所维护的税率【{}】不一致--"),
    SBO6054("SALEBO6054","----税率不能为空--"),
    SBO6055("SALEBO6055","----6开头税编是否享受优惠政策必须为享受--"),
    SBO6056("SALEBO6056","----6开头税编优惠内容必须不征税--"),
    SBO6057("SALEBO6057","--6开头税编零税率标识必须2--"),
    /**
     * SBO6058 to SBO6089 each express one rule linking tax rate, preferential-policy flag, policy
     * content and zero-rate flag. The rule text is in the description, and the rule is checked by
     * whichever caller raises the code.
     */
    SBO6058("SALEBO6058","--税率3%,5%,6%,10%,16%-优惠政策不享受时,优惠内容和零税率标识必须是空--"),
    SBO6059("SALEBO6059","--税率3%,5%,6%,10%,16%-是否享受优惠政策为享受时-零税率标识必须为空--"),
    SBO6060("SALEBO6060","--税率3%,5%,6%,10%,16%-是否享受优惠政策为享受时-政策内容不能为空--"),
    SBO6061("SALEBO6061","--税率0%,优惠内容为享受,零税率标识不能为空--"),
    SBO6062("SALEBO6062","--税率0%,优惠内容为享受,优惠内容不能为空--"),
    SBO6063("SALEBO6063","--税率0%-享受-零税率标识1,优惠内容必须是免税--"),
    SBO6064("SALEBO6064","--税率0%-享受-零税率标识2,优惠内容必须是不征税--"),
    SBO6065("SALEBO6065","--税率0%-零税率标识3,是否享受优惠政策必须为不享受--"),
    SBO6066("SALEBO6066","--税率0%-优惠内容是普通零税率,是否享受优惠政策必须为不享受--"),
    SBO6067("SALEBO6067","--税率0%-享受-零税率标识0,优惠内容必须是出口退税--"),
    SBO6068("SALEBO6068","--税率0%-是否享受优惠政策为不享受时,零税率标志必须是3--"),
    SBO6069("SALEBO6069","--税率0%-是否享受优惠政策为不享受时,零税率标志是3,优惠内容必须为空--"),
    SBO6070("SALEBO6070","--政策内容“按5%简易征收”-零税率标识空-享受 税率必须是5%--"),
    SBO6071("SALEBO6071","--按5%简易征收，零税率必须是空--"),
    SBO6072("SALEBO6072","--按5%简易征收,是否享受优惠政策 必须为享受--"),
    SBO6073("SALEBO6073","--政策内容:按简易征收-零税率标识空-享受 税率必须是3%--"),
    SBO6074("SALEBO6074","--政策内容:按简易征收，零税率必须是空--"),
    SBO6075("SALEBO6075","--政策内容:按简易征收,是否享受优惠政策 必须为享受--"),
    SBO6076("SALEBO6076","--政策内容“按3%简易征收”-零税率标识空-享受 税率必须是3%--"),
    SBO6077("SALEBO6077","--政策内容:按3%简易征收，零税率必须是空--"),
    SBO6078("SALEBO6078","--政策内容:按3%简易征收,是否享受优惠政策 必须为享受--"),
    SBO6079("SALEBO6079","--政策内容:免税-零税率标识空-享受 税率必须是0%--"),
    SBO6080("SALEBO6080","--政策内容:免税，零税率标识必须是1--"),
    SBO6081("SALEBO6081","--政策内容:免税,是否享受优惠政策 必须为享受--"),
    SBO6082("SALEBO6082","--政策内容:不征税-零税率标识空-享受 税率必须是0%--"),
    SBO6083("SALEBO6083","--政策内容:不征税，零税率标识必须是2--"),
    SBO6084("SALEBO6084","--政策内容:不征税,是否享受优惠政策 必须为享受--"),
    SBO6085("SALEBO6085","--政策内容:普通0税率-零税率标识空-享受 税率必须是0%---"),
    SBO6086("SALEBO6086","--政策内容:普通0税率，零税率标识必须是3--"),
    SBO6087("SALEBO6087","--政策内容:出口退税-零税率标识空-享受 税率必须是0%--"),
    SBO6088("SALEBO6088","--政策内容:出口退税，零税率必须是0--"),
    SBO6089("SALEBO6089","--政策内容:出口退税，是否享受优惠政策 必须为享受----"),
    SBO6090("SALEBO6090","--未获取到元数据配置--"),
    SBO6091("SALEBO6091","--【{}】为必填项--"),
    SBO6092("SALEBO6092","--【{}】值【{}】长度不能超过【{}】位--"),
    SBO6093("SALEBO6093","--当前开具蓝字发票税率（17%、16%、11%、10%）涉及国家税务总局2019年第31号文中关于《第十三条 开具原适用税率发票》的要求范围，请根据国税要求在增值税发票管理系统另行处理--"),
    SBO6095("SALEBO6095","--属性【{}】属性名【{}】不在可填写范围内，可填写范围为【{}】--"),
    SBO6096("SALEBO6096","---扣除额的单子有且只有一条明细---"),
    SBO6097("SALEBO6097","--单据明细中单价【{}】不能小于0--"),
    SBO6098("SALEBO6098","--单据明细中含税单价【{}】不能小于0--"),
    SBO6099("SALEBO6099","--单据明细中税率【{}】不能小于0--"),
    SBO6100("SALEBO6100","--单据明细中不含税金额【{}】不能等于0 或格式不正确--"),
    SBO6101("SALEBO6101","--单据明细中含税金额【{}】不能等于0 或 格式不正确--"),
    SBO6102("SALEBO6102","--价格方式不能为空--"),
    SBO6103("SALEBO6103","--价格方式为0,不含税金额不能为空--"),
    SBO6104("SALEBO6104","--价格方式为0,税额与含税金额，要么都填写，要么都不填写--"),
    SBO6105("SALEBO6105","--价格方式为0,没有填写【税率】时，税额与含税金额都不能填写--"),
    SBO6106("SALEBO6106","--价格方式为0,【不含税金额*税率=税额】或者【（不含税金额-扣除额）*税率=税额】 不符合--"),
    SBO6107("SALEBO6107","--价格方式为1,含税金额不能为空--"),
    SBO6108("SALEBO6108","--价格方式为1,税额与不含税金额，要么都填写，要么都不填写--"),
    SBO6109("SALEBO6109","--价格方式为1,没有填写【税率】时，税额与不含税金额都不能填写--"),
    SBO6110("SALEBO6110","--价格方式为1,【含税金额*税率/(1+税率)=税额】或者【（含税金额-扣除额）*税率/(1+税率)=税额】 不符合--"),
    /**
     * SBO6111 takes four arguments: the untaxed amount, the tax, their computed sum and the value
     * actually sent. SBO6116 to SBO6118 follow the same pattern, and the last two add a fifth
     * tolerance argument.
     */
    SBO6111("SALEBO6111","--金额数据【不含税金额+税额=含税金额]->[{}+{}={}】，实际传入值为【{}】"),
    SBO6112("SALEBO6112","--主信息金额大于0,明细不含税金额不能是负数--"),
    SBO6113("SALEBO6113","--主信息金额大于0,明细含税金额不能是负数--"),
    SBO6114("SALEBO6114","--主信息金额小于0,明细不含税金额不能是正数--"),
    SBO6115("SALEBO6115","--主信息金额小于0,明细含税金额不能是正数--"),
    SBO6116("SALEBO6116","--金额数据【数量*单价=不含税金额】->【{}*{}={}】，实际传入值为【{}】--"),
    SBO6117("SALEBO6117","--金额数据【不含税金额+税额=含税金额】->【{}+{}={}】，实际传入值为【{}】,误差大于 {} --"),
    SBO6118("SALEBO6118","--金额数据【数量*含税单价=含税金额】->【{}*{}={}】，实际传入值为【{}】. 误差大于 {} --"),
    SBO6119("SALEBO6119","--数量、不含税金额、含税金额。应同为正或同为负；实际传入数据：数量【{}】、不含税金额【{}】、含税金额【{}】--"),
    SBO6120("SALEBO6120","--价内税额+价内不含税折扣 不等于价内含税折扣--"),
    SBO6121("SALEBO6121","--价格方式为0，价内不含税折扣*税率 不等于 价内折扣税额--"),
    SBO6122("SALEBO6122","--价格方式为1，价内折扣含税金额/(1+税率)*税率 不等于 价内折扣税额--"),
    SBO6123("SALEBO6123","--价外折扣税额+价外不含税金额折扣 不等于价外含税折扣--"),
    SBO6124("SALEBO6124","--价格方式为0，价外不含税折扣*税率 不等于 价外折扣税额--"),
    SBO6125("SALEBO6125","--价格方式为1，价外折扣含税金额/(1+税率)*税率 不等于 价外折扣税额--"),
    SBO6126("SALEBO6126","--价内预付税额+价内预付不含税金额 不等于预付价内含税--"),
    SBO6127("SALEBO6127","--价格方式为0，价内预付卡不含税金额*税率 不等于 价内预付卡税额--"),
    SBO6128("SALEBO6128","--价格方式为1，价内预付卡含税金额/(1+税率)*税率 不等于 价内预付卡税额--"),
    SBO6129("SALEBO6129","--价外预付税额+价外预付不含税金额 不等于预付含税价外金额--"),
    SBO6130("SALEBO6130","--价格方式为0，价外预付卡不含税金额*税率 不等于 价外预付卡税额--"),
    SBO6131("SALEBO6131","--价格方式为1，价外预付卡含税金额/(1+税率)*税率 不等于 价外预付卡税额--"),
    SBO6132("SALEBO6132","--价格方式为1，价内含税折扣，价内不含税折扣，价内折扣税额要么全部填写, 要么只填写价内含税折扣--"),
    SBO6133("SALEBO6133","--价格方式为1，价外含税折扣，价外不含税折扣，价外折扣税额要么全部填写, 要么只填写价外含税折扣--"),
    SBO6134("SALEBO6134","--价格方式为1，价外预付卡含税金额，价外预付卡不含税金额，价外预付卡税额要么全部填写, 要么只填写价外预付卡含税金额--"),
    SBO6135("SALEBO6135","--价格方式为1，价内预付卡含税金额，价内预付卡不含税金额，价内预付卡税额要么全部填写, 要么只填写价内预付卡含税金额--"),
    SBO6136("SALEBO6136","--价格方式为0，价内含税折扣，价内不含税折扣，价内折扣税额要么全部填写, 要么只填写价内不含税折扣--"),
    SBO6137("SALEBO6137","--价格方式为0，价外含税折扣，价外不含税折扣，价外折扣税额要么全部填写, 要么只填写价外不含税折扣--"),
    SBO6138("SALEBO6138","--价格方式为0，价外预付卡含税金额，价外预付卡不含税金额，价外预付卡税额要么全部填写, 要么只填写价外预付卡不含税金额--"),
    SBO6139("SALEBO6139","--价格方式为0，价内预付卡含税金额，价内预付卡不含税金额，价内预付卡税额要么全部填写, 要么只填写价内预付卡不含税金额--"),
    SBO6140("SALEBO6140","--价内折扣税额+价外折扣税额 +价内预付税额+价外预付税额 不能大于或等于税额--"),
    SBO6141("SALEBO6141","--价内折扣含税金额+价外折扣含税金额 +价内预付含税金额+价外预付含税金额 不能大于或等于含税金额--"),
    SBO6142("SALEBO6142","--价内折扣不含税金额+价外折扣不含税金额 +价内预付不含税金额+价外预付不含税金额 不能大于或等于不含税金额--"),
    SBO6143("SALEBO6143","--价内含税折扣金额,价内不含税折扣金额,价内折扣税额 含税金额 必须是同正同负--"),
    SBO6144("SALEBO6144","--价外含税折扣金额,价外不含税折扣金额,价外折扣税额 含税金额 必须是同正同负--"),
    SBO6145("SALEBO6145","--预付价内含税折扣金额,预付价内不含税折扣金额,预付价内折扣税额 含税金额 必须是同正同负--"),
    SBO6146("SALEBO6146","--预付价外含税折扣金额,预付价外不含税折扣金额,预付价外折扣税额 含税金额 必须是同正同负--"),
    SBO6147("SALEBO6147","--蓝字单据差额征税扣除额应与不含税额同时大于零--"),
    SBO6148("SALEBO6148","--蓝字单据差额征税扣除额应小于不含税金额--"),
    SBO6149("SALEBO6149","--差额征税红字单据扣除额应与不含税额同时小于零--"),
    SBO6150("SALEBO6150","--差额征税红字单据扣除额应大于不含税金额--"),
    SBO6153("SALEBO6153","--红字信息校验失败。当金额大于0时，红字信息不应填写--"),
    SBO6154("SALEBO6154","--红字信息校验失败。红字增值税普通发票中，原发票号码、代码若填写，需填写完整--"),
    SBO6155("SALEBO6155","--红字信息校验失败。由原发票号码和代码查询所得蓝字发票金额小于0.【{}】--"),
    SBO6156("SALEBO6156","--[06001]:红字信息校验失败。此单据红冲的正数含税金额大于由原发票号码和代码查询所得蓝字发票金额.此单据正数含税金额:【{}】-原蓝字发票含税金额:【{}】"),
    SBO6157("SALEBO6157","--原蓝票的开票日期【{}】,实际传递的发票日期【{}】--"),
    SBO6158("SALEBO6158","--原蓝票的开票日期【{}】格式不对,必须是yyyyMMdd格式--"),
    SBO6159("SALEBO6159","--原蓝票的发票类型【{}】当前传入原发票类型是【{}】不一致--"),
    SBO6160("SALEBO6160","--普纸只能和普电互冲,专纸只能和专电互冲,当前传入原发票类型是【{}】--"),
    SBO6161("SALEBO6161","---蓝字单据.原发票号码、原发票代码、红字信息表编号.均不能填写--"),
    SBO6162("SALEBO6162","--上传成功,部分单据【{}】发起开票成功--"),
    SBO6163("SALEBO6163","--开具终端参数不全,发起开具失败.--"),
    SBO6164("SALEBO6164","--单据号【{}】已存在--"),
    SBO6165("SALEBO6165","--单据上传成功--"),
    SBO6166("SALEBO6166","--上传并发起开票成功--"),
    SBO6167("SALEBO6167","--主信息金额与明细累加金额不一致,主信息含税金额【{}】不含税金额【{}】税额【{}】,明细累加含税金额【{}】，不含税金额【{}】税额【{}】--"),
    /**
     * SBO6168 uses two "%s" slots, for the failed order number and the failure reason, so it needs
     * String.format-style filling rather than "{}" substitution.
     */
    SBO6168("SALEBO6168","--中台处理业务单失败,失败单号:%s--,失败原因:%s--"),
    SBO6169("SALEBO6169","--明细项特殊处理字段 为 PG 时，必须为全额折扣明细. 税额【{}】需和折扣税额【{}】相等--"),
    SBO6170("SALEBO6170","--明细项特殊处理字段 目前仅支持【{}】--"),
    SBO6171("SBO6171","--上传成功,发起开票失败--"),
    SBO6172("SBO6172","--查询中台业务单失败--"),
    SBO6173("SALEBO6173","--开票金额为0的单子,明细不能全部是全额折扣金额--"),
    SBO6174("SALEBO6174","--一次上传单据最大数量【{}】,当前上传数量【{}】--"),
    SBO6175("SALEBO6175","--上传单据【{}】最大数量【{}】,当前上传数量【{}】--"),
    SBO6176("SALEBO6176","--一次上传单据加明细最大数量【{}】,当前上传数量【{}】--"),
    SBO6177("SALEBO6177","--不支持正负混合明细业务单上传直连开票--"),
    SBO6178("SALEBO6178","--暂不支持非【{}】类型单据上传--"),
    SBO6179("SALEBO6179","明细为非原始明细或非虚拟明细"),
    SBO6180("SALEBO6180","单据类型只能是AR or AP"),
    SBO6181("SALEBO6181","基本信息校验失败"),
    SBO6182("SALEBO6182","初始化信息校验失败"),
    SBO6183("SALEBO6183","租户公司信息校验失败"),
    SBO6184("SALEBO6184","原数据校验失败"),
    SBO6185("SALEBO6185","业务单已经存在"),
    SBO6186("SALEBO6186","业务单明细信息校验失败"),
    SBO6187("SALEBO6187","属性【taxInvoiceSource】国税发票来源的值只能为ks or qd--"),
    SBO6188("SALEBO6188","开票金额为0的单子,明细不能全部是全额折扣金额"),

    SBO6189("SALEBO6189","明细扣除折扣后已成负值"),
    SBO6190("SALEBO6190","折扣分摊错误"),
    /**
     * The SALEBO7xxx codes cover splitting and merging business-order details. SBO7004 takes the
     * detail and the actual split count, and SBO7006, SBO7009 and SBO7012 take the split total and
     * the original value.
     */
    SBO7000("SALEBO7000","参数中的原明细Id不存在或非原始明细，不能拆分"),
    SBO7002("SALEBO7002","参数中拆分方式【{}】传递错误."),
    SBO7003("SALEBO7003","参数拆分金额时单价数量计算方式【{}】传递错误."),
    SBO7004("SALEBO7004","业务单明细【{}】只能一拆二,目前拆分条数【{}】"),
    SBO7005("SALEBO7005","不含税方式拆分金额时不含税金额不能为空."),
    SBO7006("SALEBO7006","拆分后不含税金额总和【{}】原明细不含税金额【{}】不相等."),
    SBO7007("SALEBO7007","拆分后不含税金额正负性与原明细应保持一致."),
    SBO7008("SALEBO7008","含税方式拆分金额时含税金额不能为空."),
    SBO7009("SALEBO7009","拆分后含税金额总和【{}】与原明细含税金额【{}】不相等."),
    SBO7010("SALEBO7010","拆分后含税金额正负性与原明细应保持一致."),
    SBO7011("SALEBO7011","拆分数量时数量不能为空."),
    SBO7012("SALEBO7012","拆分后数量总和【{}】与原明细数量【{}】不相等."),
    SBO7013("SALEBO7013","拆分后数量正负性与原明细应保持一致."),
    SBO7014("SALEBO7014","参数明细拆分规则传递有误."),
    SBO7016("SALEBO7016","明细拆分成功."),
    /**
     * SBO7017 takes the current count of details to merge, which its text bounds between 2 and
     * 10000.
     */
    SBO7017("SALEBO7017","参数中待合并明细Id数量最小2条、最多10000条,当前条数【{}】"),
    SBO7018("SALEBO7018","负数行折扣规则,当为价外时明细条数必须为2,当前条数【{}】"),
    SBO7019("SALEBO7019","金额合并方式不合法."),
    SBO7020("SALEBO7020","参数中待合并[明细Id]错误,原因可能明细Id有错误或明细状态已拆分."),
    SBO7021("SALEBO7021","参数合并规则[selectedDetailId]设置错误,请设置一个待拆分的明细Id."),
    SBO7022("SALEBO7022","待合并单据明细【发票类型】不一致."),
    SBO7023("SALEBO7023","待合并单据明细【税率】不一致."),
    SBO7024("SALEBO7024","负数行折扣规则 当为价外 需为一正一负."),
    SBO7025("SALEBO7025","待合并明细单据头信息不存在."),
    SBO7026("SALEBO7026","待合并明细头信息不全."),
    SBO7027("SALEBO7027","单据编号【{}】的已开金额【{}】大于0."),
    SBO7028("SALEBO7028","单据编号:【{}】销方税号不能为空,请补全信息后进行合并操作."),
    SBO7029("SALEBO7029","单据编号:【{}】销方名称不能为空,请补全信息后进行合并操作."),
    SBO7031("SALEBO7031","单据编号:【{}】与其它单据编号购销方不一致. 购销方信息【{}】"),
    SBO7032("SALEBO7032","单据编号:【{}】与其它单据业务类型不一致."),
    SBO7033("SALEBO7033","单据编号:【{}】与其它单据单价格方式不一致."),
    SBO7034("SALEBO7034","专票类型：购方名称不能为空,请补全信息后进行合并操作."),
    SBO7035("SALEBO7035","专票类型：购方税号不能为空,请补全信息后进行合并操作."),
    SBO7036("SALEBO7036","明细合并成功."),
    /**
     * SBO7037 uses a single "%s" slot for the error returned by the split service, again needing
     * String.format-style filling.
     */
    SBO7037("SALEBO7037","请求中台拆分错误:%s."),
    SBO7038("SALEBO7038","合并方式与业务单数据不匹配"),
    SBO7040("SALEBO7040","传入参数中业务单与明细关系不正确"),
    SBO7043("SALEBO7043","明细扣除折扣后已成负值"),
    SBO7044("SALEBO7044","价外明细合并中，不能选择负数行明信息作为合并后的内容继承项"),
    SBO7045("SALEBO7045","无数量无单价的明细合并规则有误"),
    /**
     * SALEBO7051 and SALEBO7060 are named after their own code strings, unlike the SBO constants
     * around them. Each takes one "{}" argument holding the validation failure detail.
     */
    SALEBO7051("SALEBO7051","订单拆分参数校验失败:{}"),
    SALEBO7060("SALEBO7060","明细分摊参数校验失败:{}"),


    /********************************* 查验 属于进项********************************/
    PURCVF0001("PURCVF1001", "请求受理成功"),
    /**
     * These codes are input-side invoice verification results (查验 属于进项). Their Java names end in
     * 00xx while most of their code strings are in the PURCVF1xxx range, so the two numbering
     * schemes must not be mixed.
     */
    PURCVF0002("PURCVF1002", "请求参数有误"),
    PURCVF0003("PURCVF1003", "超过最大请求量"),
    PURCVF0004("PURCVF1004", "查验异常"),
    PURCVF0005("PURCVF1005", "验真结果尚未返回、请稍后查询"),
    PURCVF0006("PURCVF1006", "不存在相应的任务号,请检查后再试"),
    PURCVF0007("PURCVF1007", "查无此票"),
    PURCVF0008("PURCVF1008", "不一致"),
    PURCVF0009("PURCVF1009", "国税系统升级中,请稍后再试"),
    PURCVF0010("PURCVF1010", "国税异常、请重试"),
    PURCVF0011("PURCVF1011", "签章验证不通过"),
    PURCVF0012("PURCVF1012", "非法发票ofd文件"),
    PURCVF0013("PURCVF1013", "暂不支持该票种查验"),
    PURCVF0014("PURCVF0014", "参数格式不合法"),
    PURCVF0015("PURCVF1011", "进项发票id必填"),
    PURCVF0016("PURCVF1012", "进项发票id条件只支持eq或者in"),

    /********************************* 售方 拆票 ********************************/
    SBO8001("SALEBO8001","业务单已经拆票"),
    /**
     * The SALEBO8xxx codes cover splitting business orders into pre-made invoices (拆票) and the
     * checks made before issuing.
     */
    SBO8002("SALEBO8002","业务单id和业务单号二者必填其一"),
    SBO8003("SALEBO8003","拆票服务请求参数错误"),
    SBO8004("SALEBO8004","拆票出现错误:"),
    SBO8005("SALEBO8005","单号不存在"),
    SBO8006("SALEBO8006","查询中台业务数据错误"),
    SBO8007("SALEBO8007","部分单据明细不存在或不可拆票"),
    SBO8008("SALEBO8008","单次拆票最多支持{}条明细"),
    SBO8009("SALEBO8009","单据头信息不存在或不可开具"),
    /**
     * SBO8010 takes four "{}" arguments: the party (seller or buyer), the identification method,
     * and then two strings joined with no separator to form the missing field's name.
     */
    SBO8010("SALEBO8010","{}公司按{}识别时，{}{}不能为空"),
    SBO8011("SALEBO8011","明细拆分预制发票失败, {}"),
    SBO8012("SALEBO8012","单据号【{}】获取分组配置规则失败."),
    SBO8013("SALEBO8013","待合并的单据头信息不存在或不全"),
    SBO8014("SALEBO8014","查询配置失败:{}"),
    SBO8015("SALEBO8015","根据业务属性分组失败"),
    SBO8016("SALEBO8016","业务单号:【{}】主信息、明细信息存在发票类型均为空,请修改相应的发票类型,在重新发起开票."),
    SBO8017("SALEBO8017","组合开票的业务单存在已匹配的发票，不允许组合开票."),
    SBO8018("SALEBO8018","业务单号:【{}】发票类型为专票时,购销方名称、税号、银行名称、账号、电话、地址为必填项！"),
    SBO8019("SALEBO8019","业务单号:【{}}】明细，{}"),
    SBO8020("SALEBO8020","业务单号:【{}】明细，税收分类编码,不能为空，请补全之后再执行开票操作."),
    SBO8021("SALEBO8021", "单次开具明细数量不能超过{}条."),
    SBO8022("SALEBO8022", "==业务单号:【{}】业务单Id:【{}】无明细不含税金额=="),
    SBO8023("SALEBO8023", "==业务单号:【{}】业务单Id:【{}】未开票不含税金额【{}】本次选中明细累计不含税金额【{}】不满足开票要求=="),
    SBO8024("SALEBO8024","单据类型与参数不符"),
    SBO8025("SALEBO8025","单据销方税号与参数不符"),
    SBO8026("SALEBO8026","业务单id不存在"),
    SBO8027("SALEBO8027","业务单开票value必填"),
    SBO8028("SALEBO8028","不支持明细发票类型"),
    SBO8029("SALEBO8029","发票开票错误"),
    SBO8030("SALEBO8030","预览中的预制发票关联单据明细存在以生成预制发票的明细"),
    /**
     * SBO8031 uses two "%s" slots, for the tax number and the invoice type, so it needs
     * String.format-style filling.
     */
    SBO8031("SALEBO8031","未查询到有效的在线终端:税号:%s,发票类型:%s"),
    SBO8032("SALEBO8032","税收分类编码为空"),
    SBO8033("SALEBO8033","外部原因"),
    SBO8034("SALEBO8034","税编非法"),
    SBO8100("SALEBO8100", "字段超长"),
    SBO8101("SALEBO8101", "字段不在枚举范围内"),
    SBO8102("SALEBO8102", "业务单不存在"),
    SBO8103("SALEBO8103", "业务单明细不存在"),
    SBO8104("SALEBO8104", "存在开票中的业务单"),
    SBO8200("SALEBO8200", "查询到的业务单集合为空或状态不是正常状态"),
    SBO8201("SALEBO8201", "单据不是{}单据"),
    SBO8202("SALEBO8202", "单据明细进行过合并、拆分或组合操作"),
    SBO8203("SALEBO8203", "单据非正常状态单据"),
    SBO8204("SALEBO8204", "单据已开票"),
    SBO8205("SALEBO8205", "单据id查询不到单据"),
    SBO8206("SALEBO8206", "单据明细非正常状态"),
    SBO8207("SALEBO8207", "单据进行过修改操作"),
    SBO8208("SALEBO8208", "删除预制发票失败"),
    SBO8209("SALEBO8209", "暂不支持{}"),
    SBO8210("SALEBO8210", "单据存在关联预制发票"),
    SBO8211("SALEBO8211", "单据进行过开票操作"),

    /**************************************采集**************************************/
    PURCAU1001("PURCAU1001", "勾选中的发票不能勾选"),
    /**
     * The PURCAU codes cover invoice collection and deduction selection (勾选). PURCAU1008 and
     * PURCAU1009 take the tax-device error text as their argument.
     */
    PURCAU1002("PURCAU1002", "勾选中的发票不能撤销勾选"),
    PURCAU1003("PURCAU1003", "未找到数据"),
    PURCAU1004("PURCAU1004", "获取锁失败！请重试。"),
    PURCAU1005("PURCAU1005", "无操作权限"),
    PURCAU1006("PURCAU1006", "认证用途不正确"),
    PURCAU1007("PURCAU1007", "税盘不在线"),
    PURCAU1008("PURCAU1008", "税件获取征期接口错误:{}"),
    PURCAU1009("PURCAU1009", "税件勾选接口错误:{}"),
    PURCAU1010("PURCAU1010", "税件获取勾选结果接口返回结果错误"),
    PURCAU1011("PURCAU1011", "taskId不存在"),

    /*************************************采集定时任务同步************************************/
    PURCMT1001("PURCMT1001", "参数不正确"),
    /**
     * The PURCMT codes come from scheduled matching between orders and invoices. PURCMT1006 and
     * PURCMT1007 report success, so this group is not failure-only.
     */
    PURCMT1002("PURCMT1002", "根据单据号尚未获取到挂接的发票"),
    PURCMT1003("PURCMT1003", "配单关系建立失败,暂未查询到发票"),
    PURCMT1004("PURCMT1004", "配单关系建立失败,单号不能为空"),
    PURCMT1005("PURCMT1005", "配单关系建立失败,发票列表不能为空"),
    PURCMT1006("PURCMT1006", "配单关系建立成功"),
    PURCMT1007("PURCMT1007", "配单关系取消成功"),
    PURCMT1008("PURCMT1008", "配单关系取消失败,发票或者关系不存在"),

    /*************************************通用**************************************/
    GENEPN1001("GENEPN1001", "筛选条件不可以为空"),
    /**
     * The GENE codes are general results, mostly for partner (客商) maintenance. Their length limits
     * are stated in the texts: 100 for name, 300 for email, 30 for tax number and 128 for partner
     * number.
     */
    GENEPN1002("GENEPN1002", "公司不存在"),
    GENEPN1003("GENEPN1003", "查询到多个公司"),
    GENEUC1001("GENEUC1001", "调用用户中心失败: {}"),
    GENEPN1004("GENEPN1004", "根据税号查询不到公司或查询到多家公司"),
    GENEPN1005("GENEPN1005", "客商类型不合法"),
    GENEPN1006("GENEPN1006", "公司名称不能为空"),
    GENEPN1007("GENEPN1007", "公司名称长度不能超过100"),
    GENEPN1008("GENEPN1008", "邮箱长度不能超过300"),
    GENEPN1009("GENEPN1009", "邮箱格式不合法"),
    GENEPN1010("GENEPN1010", "税号不能为空"),
    GENEPN1011("GENEPN1011", "税号长度不能超过30"),
    GENEPN1012("GENEPN1012", "税号已存在"),
    GENEPN1013("GENEPN1013", "客商编号值不能为空"),
    GENEPN1014("GENEPN1014", "客商编号长度不能超过128"),
    GENEPN1015("GENEPN1015", "客商编号重复"),
    GENEPN1016("GENEPN1016", "客商编号已存在"),
    GENEPN1017("GENEPN1017", "银行名称不能为空"),
    GENEPN1018("GENEPN1018", "银行账号不能为空"),
    GENEPN1019("GENEPN1019", "地址不能为空"),
    GENEPN1020("GENEPN1020", "电话不能为空"),
    GENEPN1021("GENEPN1021", "银行名称长度不能超过100"),
    GENEPN1022("GENEPN1022", "银行账号长度不能超过60"),
    GENEPN1023("GENEPN1023", "地址长度不能超过100"),
    GENEPN1024("GENEPN1024", "电话长度不能超过30"),
    GENEPN1025("GENEPN1025", "该银行信息与地址电话已存在"),
    GENEPN1026("GENEPN1026", "税号重复"),
    GENEPN1027("GENEPN1027", "银行信息重复"),
    GENEPN1028("GENEPN1028", "邮箱不能为空"),
    GENEPN1029("GENEPN1029", "修改客商信息时原税号不能为空"),
    GENEPN1030("GENEPN1030", "税号集合不能为空"),
    GENETW1001("GENETW1001", "获取设备在线列表失败 {}"),
    GENETW1002("GENETW1002", "获取终端在线列表失败"),

    /**
     * 红票确认
     */
    SALERL0070("SALERL0070", "找不到业务单，关联失败"),
    /**
     * The SALERL codes report failures when linking business orders to red-invoice confirmation
     * forms (红票确认).
     */
    SALERL0071("SALERL0071", "红字确认单找不到，关联失败"),
    SALERL0072("SALERL0072", "业务单匹配金额出超，关联失败"),

    /**
     * 订单
     */
    BIZORD3001("BIZORD3001", "订单查询失败");

    /**
     * The code string returned by getValue. It is fixed at construction and never reassigned, so
     * each constant always reports the same code.
     */
    private final String value;

    /**
     * The human-readable message or template returned by getDescription. It is also fixed at
     * construction and may contain "{}" or "%s" slots.
     */
    private final String description;

    /**
     * Splits a "code::message" string and returns the text before the first "::". For example,
     * "SALEIV1011::voided" gives "SALEIV1011", "::x" gives an empty string, and "timeout" gives
     * SYSTEM9999's code. The input must not be null, because contains is called on it directly and
     * would throw NullPointerException.
     */
    public static String getErrorCode(String errMsg) {
        return errMsg.contains("::") ? errMsg.substring(0, errMsg.indexOf("::")) : SYSTEM9999.getValue();
    }

    /**
     * Returns the text after the first "::", or the input unchanged when it is null, empty or has
     * no separator. For example, "SALEIV1011::voided" gives "voided", "A::B::C" gives "B::C", and
     * "timeout" gives "timeout". The isEmpty test runs first, so a null input never reaches
     * contains. Together with getErrorCode, this splits one string at the same point.
     */
    public static String getErrorMsg(String errMsg) {
        return Strings.isEmpty(errMsg) || !errMsg.contains("::") ? errMsg : errMsg.substring(errMsg.indexOf("::") + 2,
                errMsg.length());
    }

    /**
     * Hands the constant straight to JsonUtils. Whether the output shows the code, the description
     * or only the constant name depends on how that utility serializes enums, not on this class.
     */
    public static String toJson(ErrorCodeEnum codeEnum) {
        return JsonUtils.writeObjectToFastJson(codeEnum);
    }

    /**
     * Builds a two-entry map under the keys "code" and "value" and serializes it. The "value" key
     * carries the second argument as given, which is not an enum's getValue(), since getValue
     * holds the code. A HashMap does not fix key order, so callers should not rely on the order of
     * the JSON keys.
     */
    public static String toJson(String code, String value) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("value", value);
        return JsonUtils.writeObjectToFastJson(map);
    }

    /**
     * Enum constructors are implicitly private, so the constants declared above are the only
     * instances. Both fields are assigned exactly once here.
     */
    ErrorCodeEnum(final String value, final String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Fulfils ValueEnum<String> by returning the code string, not the description or the constant
     * name.
     */
    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * Returns the raw description. Templates come back with their "{}" or "%s" slots unfilled.
     */
    public String getDescription() {
        return description;
    }

}
