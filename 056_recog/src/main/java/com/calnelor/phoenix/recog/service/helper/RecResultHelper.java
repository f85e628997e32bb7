/*
 * Spring component holding RedisUtil and RedisHelper references; its one method, saveCallback,
 * returns true for any key, data and flag without reading them or touching Redis.
 */
package com.calnelor.phoenix.recog.service.helper;

import com.calnelor.phoenix.cache.util.RedisUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RecResultHelper {
    private static final Logger log = LoggerFactory.getLogger(RecResultHelper.class);

    @Autowired
    private RedisUtil redisUtil;

    @Autowired
    private RedisHelper redisHelper;

    public boolean saveCallback(String key, String data, String flag) {
        return true;
    }

}
