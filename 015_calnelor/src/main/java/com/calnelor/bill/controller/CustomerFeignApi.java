/*
 * Remote client for Customer records on the bill service. Callers inject this interface and Feign
 * builds the implementation, sending each call to a /customer path and returning the server's R
 * envelope.
 */
package com.calnelor.bill.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.bill.entity.Customer;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "bill", contextId = "customerFeignApi")
public interface CustomerFeignApi {

    @GetMapping("/customer/get/{id}")
    R getById(@PathVariable Long id);

    @PostMapping("/customer/add")
    R save(@RequestBody Customer customer);

    @PostMapping("/customer/update")
    R updateById(@RequestBody Customer customer);

    /**
     * The id fills the {id} segment, so id 7 becomes DELETE /customer/del/7.
     */
    @DeleteMapping("/customer/del/{id}")
    R removeById(@PathVariable Long id);

}
