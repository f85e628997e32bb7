/*
 * Checks and converts a creation-time window, given as a list of epoch milliseconds with start
 * then end, into a date-range filter on createTime. checkSearchTimeRange is meant to run first: it
 * returns null when the window is usable, or a user-facing message otherwise. initDateRange then
 * widens the window to whole local days and formats both bounds as strings.
 */
package com.calnelor.phoenix.bill.utils;

import com.calnelor.phoenix.bill.core.utils.CommonTools;
import com.google.common.collect.Lists;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description: es查询相关工具类
 */
public class SearchDateUtils {

    private static final Logger logger = LoggerFactory.getLogger(SearchDateUtils.class);

    /**
     * 校验日期范围查询条件 ,和初始化es查询日期范围条件之前先校验一下
     */
    public static String checkSearchTimeRange(List<Long> createTime){

        // 1、传入的时间范围为空的情况，不成功
        if (CommonTools.isEmpty(createTime)) {
            return "请输入需要搜索查询的时间范围";
        }

        // The list must hold at least two entries, start at index 0 and end at index 1.
        Long startTime = createTime.get(0);
        Long endTime = createTime.get(1);
        // 传入的起始时间要小于结束时间
        if (startTime > endTime) {
            logger.info("查询起始时间不能小于查询终止时间:起点时间={},终点时间={}", startTime, endTime);
            return "查询起始时间不能小于查询终止时间";
        }

        // 时间范围不能超出一年
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(startTime);
        // The limit is the start's local date one year and one day later, at 00:00:00; the lenient
        // Calendar rolls day overflow forward, so a start on January 31 gives February 1 of the
        // next year.
        instance.set(instance.get(Calendar.YEAR) + 1,
                instance.get(Calendar.MONTH),
                instance.get(Calendar.DAY_OF_MONTH) + 1,
                0, 0, 0);

        long rangeTime = instance.getTimeInMillis();
        // 查询起始时间和查询终止时间的范围不能大于一年
        if (endTime > rangeTime) {
            logger.info("查询起始时间和查询终止时间的范围不能大于一年:查询终点时间={},查询范围最大时间={}", endTime, rangeTime);
            return "查询起始时间和查询终止时间的范围不能大于一年";
        }

        // Null means the window passed every check.
        return null;
    }

    /**
     * 初始化es查询条件查询，日期范围查询es查询条件
     */
    public static SearchFilter initDateRange(List<Long> createTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0800");

        Calendar now = Calendar.getInstance();

        now.setTimeInMillis(createTime.get(0));
        // Moves the start back to 00:00:00 local time on its own day.
        now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        String startTime = formatter.format(now.getTime());

        now.setTimeInMillis(createTime.get(1));
        // Moves the end to midnight of the following day, so the whole end day falls inside the
        // range.
        now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
        String endTime = formatter.format(now.getTime());

        logger.info("startTime={},endTime={}", startTime, endTime);
        SearchFilter searchFilter = new SearchFilter("createTime", Lists.newArrayList(String.valueOf(startTime),
                String.valueOf(endTime)), Operator.range);
        return searchFilter;
    }
}
