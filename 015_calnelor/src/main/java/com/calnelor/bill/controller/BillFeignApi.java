/*
 * Feign client for the bill service's Bill records. Get, add, update and delete each map to one
 * HTTP request under /bill, and every reply arrives wrapped in R.
 */
package com.calnelor.bill.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.bill.entity.Bill;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "bill", contextId = "billFeignApi")
public interface BillFeignApi {

    @GetMapping("/bill/get/{id}")
    R getById(@PathVariable Long id);

    @PostMapping("/bill/add")
    R save(@RequestBody Bill bill);

    /**
     * Update is a POST whose body carries the whole Bill. No id goes in the path, so the record is
     * identified only through the posted body.
     */
    @PostMapping("/bill/update")
    R updateById(@RequestBody Bill bill);

    @DeleteMapping("/bill/del/{id}")
    R removeById(@PathVariable Long id);

}
