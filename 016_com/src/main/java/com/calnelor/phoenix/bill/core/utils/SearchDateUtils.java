/*
 * Checks and widens a two-element [start, end] epoch-millisecond list for createTime searches.
 * checkSearchTimeRange returns an error message, or null when the range is valid. initDateRange
 * stretches the range to whole days and wraps it in a range SearchFilter on createTime. Both read
 * indexes 0 and 1, and both use the JVM default time zone through Calendar.
 */
package com.calnelor.phoenix.bill.core.utils;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.esutils.bean.SearchFilter;
import com.calnelor.phoenix.esutils.enums.Operator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SearchDateUtils {

    private static final Logger log = LoggerFactory.getLogger(SearchDateUtils.class);

    public static String checkSearchTimeRange(List<Long> createTime){
        // Only an empty list is caught here; a one-element list throws at get(1), and null
        // elements fail when unboxed.
        if (CommonTools.isEmpty(createTime)){
            return "请输入需要搜索查询的时间范围";
        }
        Long startTime = createTime.get(0);
        Long endTime = createTime.get(1);
        if (startTime > endTime){
            log.info("查询起始时间不能小于查询终止时间:起点时间={},终点时间={}",startTime,endTime);
            return "查询起始时间不能小于查询终止时间";
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(startTime);
        // The limit is the same calendar day one year later at 23:59:59; a start on the 10th of
        // March in year Y allows an end up to the 10th of March in Y+1 at 23:59:59.
        instance.set(instance.get(Calendar.YEAR) + 1,instance.get(Calendar.MONTH),instance.get(Calendar.DAY_OF_MONTH),23,59,59);
        long rangeTime = instance.getTimeInMillis();
        if (endTime > rangeTime){
            log.info("查询起始时间和查询终止时间的范围不能大于一年:查询终点时间={},查询范围最大时间={}",endTime,rangeTime);
            return "查询起始时间和查询终止时间的范围不能大于一年";
        }
        return null;
    }

    public static SearchFilter initDateRange(List<Long> createTime) {
        //只取年月日，时分秒设为00:00:00
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0800");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(createTime.get(0));
        // Start goes back to midnight of its own day.
        calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
        long startTime = calendar.getTimeInMillis();
        calendar.setTimeInMillis(createTime.get(1));
        // End goes forward to midnight of the following day; a lenient Calendar rolls day 31 of a
        // 31-day month over to the 1st of the next month.
        calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)+1,0,0,0);
        long endTime = calendar.getTimeInMillis();

        log.info("startTime={},endTime={}",startTime,endTime);
        return new SearchFilter("createTime", Lists.newArrayList(startTime,endTime), Operator.range);
    }
}
