/*
 * Generates per-seller, per-day serial numbers from a Redis counter keyed on the date and the
 * seller number.
 */
package com.calnelor.phoenix.contract.manager;

import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.contract.enumerate.ErrorCodeEnum;
import com.calnelor.phoenix.contract.exception.BusinessException;
import com.calnelor.phoenix.contract.util.DateTools;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OrderSerialNoManager {

    @Autowired
    private RedisUtil redisUtil;
    //redis缓存key
    private static final String SERIAL_NUMBER = "contract:serial:";
    public String nextNumber(String sellerNo) {
        //按销方和日期在redis中自增,生成 销方编号+日期+6位序号
        if(StringUtils.isBlank(sellerNo)){
            // Blank seller numbers are rejected with CON10015 before any Redis call is made.
            throw new BusinessException(ErrorCodeEnum.CON10015);
        }
        String date = DateTools.day();
        long expire = DateTools.yyyyMMddTime(DateTools.yyyyMMdd() + " 23:59:59");
        String key = SERIAL_NUMBER + date + ":" + sellerNo;
        // Existence is checked before the increment so that the expiry is set only by the call
        // that creates the key. Later calls on the same day keep the first expiry.
        Boolean exists = redisUtil.hasKey(key);
        Long incr = redisUtil.incr(key, BigDecimal.ONE.longValue());
        if (!exists) {
            redisUtil.expire(key, expire);
        }
        // Pads the counter to six digits, so a counter of 7 gives seller number, then date string,
        // then 000007. Counts above 999999 print in full with more digits.
        String formatNum = String.format("%06d",incr);
        StringBuilder value = new StringBuilder();
        value.append(sellerNo)
                .append(date)
                .append(formatNum);
        return value.toString();
    }
}
