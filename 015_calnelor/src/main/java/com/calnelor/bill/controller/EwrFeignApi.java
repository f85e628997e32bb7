/*
 * Feign client bound to the bill service for Ewr records. Its methods cover read, create, change
 * and remove, each a single HTTP request whose reply is decoded into R.
 */
package com.calnelor.bill.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.bill.entity.Ewr;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Several clients here name the same service, and a distinct contextId for each is what lets them
 * all be registered side by side.
 */
@FeignClient(name = "bill", contextId = "ewrFeignApi")
public interface EwrFeignApi {

    @GetMapping("/ewr/get/{id}")
    R getById(@PathVariable Long id);

    @PostMapping("/ewr/add")
    R save(@RequestBody Ewr ewr);

    @PostMapping("/ewr/update")
    R updateById(@RequestBody Ewr ewr);

    @DeleteMapping("/ewr/del/{id}")
    R removeById(@PathVariable Long id);

}
