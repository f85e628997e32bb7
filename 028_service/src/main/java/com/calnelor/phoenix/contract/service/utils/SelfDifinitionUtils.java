/*
 * Turns contract list filters into MyBatis-Plus query conditions and fills RabbitMQ headers for
 * import messages. settingConreactFielter rewrites a ContractFilter in place: a tax-inclusive
 * amount range with one empty end becomes a single le or ge bound, a date pair becomes a timestamp
 * range through initDateRange, and between or in values become JSON text. It then turns the
 * camelCase field code into a snake_case column. fieldOpreatorMapping reads that operator and
 * string value and adds the matching condition, parsing the JSON again for between and in. setPage
 * and fillHeaderMap stand apart from this flow.
 */
package com.calnelor.phoenix.contract.service.utils;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.calnelor.phoenix.contract.enumerate.ContractFilterEnum;
import com.calnelor.phoenix.contract.enumerate.SQLOpreatorType;
import com.calnelor.phoenix.contract.module.ContractInfoRequest;
import com.calnelor.phoenix.contract.module.vo.ContractFilter;
import com.calnelor.phoenix.contract.util.CommonTools;
import com.calnelor.phoenix.contract.util.JsonUtils;
import com.calnelor.xplatsecurity.domain.UserSessionInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.amqp.core.MessageProperties;

/**
 * 查询条件组装及 mq 属性设置的工具方法
 */
public class SelfDifinitionUtils {

    /**
     * 初始化查询前的准备参数
     *
     * @param contractFilter
     */
    public static void settingConreactFielter(ContractFilter contractFilter) {
        String fieldCode = contractFilter.getFieldCode();
        Object fieldValue = contractFilter.getFieldValue();
        String fieldType = contractFilter.getFieldType();
        String opreator = contractFilter.getFieldOperator();

        // 含税金额范围处理
        if (fieldCode.equals(ContractFilterEnum.AMOUNT_WITH_TAX.field)) {
            String json = JsonUtils.writeObjectToFastJson(fieldValue);
            List<String> list = JsonUtils.writeFastJsonToListObject(json, String.class);
            // For example ["", "500"] gives le with 500. If both ends are filled, the operator and
            // the original list value are kept.
            if (CommonTools.isEmpty(list.get(0))) {
                // 处理某一个值为 空的情况
                //<![CDATA[ <=]]>
                opreator = "le";
                fieldValue = list.get(1);
            }
            // This check runs even when the first one matched, so when both ends are empty it
            // wins, giving ge with the empty first value.
            if (CommonTools.isEmpty(list.get(1))) {
                //<![CDATA[ >=]]>
                opreator = "ge";
                fieldValue = list.get(0);
            }
        }
        // 日期类型
        else if (fieldType.equals("date")) {
            List<String> dateList = JsonUtils.writeFastJsonToListObject(
                    JsonUtils.writeObjectToFastJson(fieldValue), String.class);
            // The operator is left as it was. The value becomes a JSON array of two timestamps,
            // which the between case can split again.
            fieldValue = initDateRange(dateList);
        }
        // between 和 in
        else if (opreator.equals(SQLOpreatorType.between.name()) || opreator.equals(SQLOpreatorType.in.name())) {
            fieldValue = JsonUtils.writeObjectToFastJson(fieldValue);
        }

        // The name is converted after the branches above, because they compare against the
        // camelCase enum field. For example "signDate" becomes "sign_date".
        fieldCode = getTablesourceName(fieldCode);
        contractFilter.setFieldCode(fieldCode);
        contractFilter.setFieldValue(fieldValue);
        contractFilter.setFieldOperator(opreator);
    }

    /**
     * 字段对应操作运算法
     *
     * @param opreator
     * @param fieldCode
     * @param fieldValue
     * @param queryWrapper
     */
    public static void fieldOpreatorMapping(String opreator, String fieldCode, String fieldValue, QueryWrapper queryWrapper) {
        // Any operator not listed here adds no condition. The operator must be non-null, since a
        // switch on a null String throws.
        switch (opreator) {
            case "eq":
                queryWrapper.eq(fieldCode, fieldValue);
                break;
            case "le":
                queryWrapper.le(fieldCode, fieldValue);
                break;
            case "ge":
                queryWrapper.ge(fieldCode, fieldValue);
                break;
            case "notNull":
                queryWrapper.isNotNull(fieldCode);
                break;
            case "isNull":
                queryWrapper.isNull(fieldCode);
                break;
            case "between":
                // Expects a JSON array with at least two entries, the lower bound first.
                List<String> list = JsonUtils.writeFastJsonToListObject(fieldValue, String.class);
                queryWrapper.between(fieldCode, list.get(0), list.get(1));
                break;
            case "like":
                queryWrapper.like(fieldCode, fieldValue);
                break;
            case "in":
                List<String> nameList = JsonUtils.writeFastJsonToListObject(fieldValue, String.class);
                queryWrapper.in(fieldCode, nameList);
                break;
            default:
                break;
        }
    }

    /**
     * 获取分页
     * @param contractInfoRequest
     * @return
     */
    public static Map<String, Object> setPage(ContractInfoRequest contractInfoRequest) {
        Map<String, Object> pageMap = new HashMap<>();
        // The request's page number and size are stored under the keys "page" and "limit".
        pageMap.put("page", contractInfoRequest.getPageNo());
        pageMap.put("limit", contractInfoRequest.getPageSize());
        return pageMap;
    }

    /**
     * 分割日期调整 增加时分秒 加一天 查询兼容
     *
     * @param createTime
     * @return
     */
    public static String initDateRange(List<String> createTime) {
        // A new formatter is made on each call because SimpleDateFormat instances are not
        // thread-safe. The input must be two yyyyMMdd strings.
        SimpleDateFormat resolutionDate = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            // 起始时间
            calendar.setTime(resolutionDate.parse(createTime.get(0)));
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
            String startTime = simpleDateFormat.format(calendar.getTime());
            createTime.set(0, startTime);

            // 结束时间
            calendar.setTime(resolutionDate.parse(createTime.get(1)));
            // Adding one day to the end makes the range reach midnight after the end day. The
            // lenient Calendar rolls a month's last day over to the first of the next month.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE) + 1, 0, 0, 0);
            String endTime = simpleDateFormat.format(calendar.getTime());
            createTime.set(1, endTime);

        } catch (ParseException e) {
            // On a parse failure the list is returned partly converted. If only the end fails, the
            // start is already a timestamp and the end is still raw.
            e.printStackTrace();
        }
        return JsonUtils.writeObjectToFastJson(createTime);
    }

    /**
     * 驼峰转下划线, 返回真实表字段名
     *
     * @param s
     * @return
     */
    public static String getTablesourceName(String s) {
        // Records each ASCII capital's index, cuts the string before each one, joins the pieces
        // with underscores and lowercases the result. For example "contractNo" becomes
        // "contract_No" and then "contract_no".
        char[] chars = s.toCharArray();
        ArrayList<Integer> integers = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 'A' && chars[i] <= 'Z') {
                //存下标
                integers.add(i);
            }
        }

        // With no capitals the name is returned exactly as given.
        if (integers.size() == 0) {
            return s;
        }
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < integers.size(); i++) {
            String substring = s.substring(start, integers.get(i));
            stringBuffer.append(substring).append("_");
            start = integers.get(i);
            // After the last capital, the rest of the string is added with no trailing underscore.
            if (i == (integers.size() - 1)) {
                String endSubString = s.substring(start, s.length());
                stringBuffer.append(endSubString);
            }
        }

        return stringBuffer.toString().toLowerCase();
    }


    /**
     *  设置mq属性
     */

    public static void fillHeaderMap(String importBatchNo, UserSessionInfo userSessionInfo, MessageProperties messageProperties){
        // Without a session no headers are set at all, including importBatchNo.
        if (userSessionInfo == null){
            return;
        }
        messageProperties.setHeader("userName", userSessionInfo.getSysUserName());
        messageProperties.setHeader("userId", userSessionInfo.getSysUserId());
        messageProperties.setHeader("groupId", userSessionInfo.getGroupId());
        messageProperties.setHeader("groupName", userSessionInfo.getGroupName());
        // These last headers are fixed values that do not depend on the session.
        messageProperties.setHeader("systemOrig", "import");
        messageProperties.setHeader("businessBillType", "AR");
        messageProperties.setHeader("importBatchNo", importBatchNo);
        messageProperties.setHeader("status", "1");
    }
}
