/*
 * Calls the bill service's /order endpoints for Order entities through Feign. Get and delete send
 * only an id in the URL, while add and update post the whole Order in the request body; all
 * replies come back as R.
 */
package com.calnelor.bill.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.bill.entity.Order;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "bill", contextId = "orderFeignApi")
public interface OrderFeignApi {

    @GetMapping("/order/get/{id}")
    R getById(@PathVariable Long id);

    /**
     * A failed HTTP call reaches the caller as a Feign exception rather than as an R value.
     */
    @PostMapping("/order/add")
    R save(@RequestBody Order order);

    @PostMapping("/order/update")
    R updateById(@RequestBody Order order);

    @DeleteMapping("/order/del/{id}")
    R removeById(@PathVariable Long id);

}
