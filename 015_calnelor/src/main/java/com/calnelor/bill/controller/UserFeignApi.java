/*
 * Feign client for User records on the bill service. Its methods mirror the /user endpoints one to
 * one and return the server's R result.
 */
package com.calnelor.bill.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.bill.entity.User;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Like the other clients here, it names the service bill and relies on its own contextId to stay a
 * separate bean.
 */
@FeignClient(name = "bill", contextId = "userFeignApi")
public interface UserFeignApi {

    @GetMapping("/user/get/{id}")
    R getById(@PathVariable Long id);

    @PostMapping("/user/add")
    R save(@RequestBody User user);

    @PostMapping("/user/update")
    R updateById(@RequestBody User user);

    @DeleteMapping("/user/del/{id}")
    R removeById(@PathVariable Long id);

}
