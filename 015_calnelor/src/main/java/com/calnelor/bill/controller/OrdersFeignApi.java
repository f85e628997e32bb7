/*
 * Feign client for Orders records, separate from the Order client. Its calls go to /orders paths
 * on the bill service and carry Orders bodies, with each reply wrapped in R.
 */
package com.calnelor.bill.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.bill.entity.Orders;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "bill", contextId = "ordersFeignApi")
public interface OrdersFeignApi {

    @GetMapping("/orders/get/{id}")
    R getById(@PathVariable Long id);

    @PostMapping("/orders/add")
    R save(@RequestBody Orders orders);

    @PostMapping("/orders/update")
    R updateById(@RequestBody Orders orders);

    /**
     * Removal is addressed by id alone. No check happens on the client side, and whatever the
     * server answers for that id is returned as R.
     */
    @DeleteMapping("/orders/del/{id}")
    R removeById(@PathVariable Long id);

}
