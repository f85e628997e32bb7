/*
 * Declares a Spring Cloud OpenFeign client that calls the bill service's BillDetail endpoints over
 * HTTP. Each method call becomes one request, and the reply is decoded into a MyBatis-Plus R
 * result.
 */
package com.calnelor.bill.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.bill.entity.BillDetail;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The contextId keeps this client's bean apart from the other clients in this package that share
 * the service name bill.
 */
@FeignClient(name = "bill", contextId = "billDetailFeignApi")
public interface BillDetailFeignApi {

    @GetMapping("/billDetail/get/{id}")
    R getById(@PathVariable Long id);

    @PostMapping("/billDetail/add")
    R save(@RequestBody BillDetail billDetail);

    @PostMapping("/billDetail/update")
    R updateById(@RequestBody BillDetail billDetail);

    @DeleteMapping("/billDetail/del/{id}")
    R removeById(@PathVariable Long id);

}
