/*
 * Routes get, add, update and delete for Sdfsd entities to the bill service's /sdfsd endpoints.
 * Feign builds each HTTP request from the method's annotations and decodes the response body into
 * R.
 */
package com.calnelor.bill.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.bill.entity.Sdfsd;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "bill", contextId = "sdfsdFeignApi")
public interface SdfsdFeignApi {

    @GetMapping("/sdfsd/get/{id}")
    R getById(@PathVariable Long id);

    /**
     * Add and update post the same Sdfsd shape, so whether a body creates or changes a record
     * depends only on which path it is sent to.
     */
    @PostMapping("/sdfsd/add")
    R save(@RequestBody Sdfsd sdfsd);

    @PostMapping("/sdfsd/update")
    R updateById(@RequestBody Sdfsd sdfsd);

    @DeleteMapping("/sdfsd/del/{id}")
    R removeById(@PathVariable Long id);

}
