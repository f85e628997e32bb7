/*
 * Offers one maintenance endpoint, testchong/remove, which deletes a single Redis key through
 * RedisUtil. It refuses a blank key and any key outside the phoenix:recog: prefix. An exception
 * from the delete becomes a failed response carrying the exception's message.
 */
package com.calnelor.phoenix.recog.controller;

import com.calnelor.phoenix.cache.util.RedisUtil;
import com.calnelor.phoenix.recog.api.common.Response;
import com.calnelor.xplatframework.controller.BaseController;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("testchong")
public class TestChongController extends BaseController {

    @Autowired
    private RedisUtil redisUtil;

    @RequestMapping("remove")
    public Response removeCache(String key) {
        // isBlank rejects null, empty and whitespace-only keys such as "  " before the prefix
        // test, which would otherwise throw on null.
        if(StringUtils.isBlank(key)){
            return Response.failed("key不能为空");
        }
        // Redis is shared with other services: only this service's keys (RedisKeyUtils) may be removed.
        if(!key.startsWith("phoenix:recog:")){
            return Response.failed("只能清理phoenix:recog:下的缓存");
        }
        try{
            redisUtil.del(key);
            return Response.ok("缓存清理成功");
        }catch (Exception e){
            return Response.failed(e.getMessage());
        }
    }
}
