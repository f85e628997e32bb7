/*
 * Maps Detail operations to HTTP calls on the bill service, one request per method. Add and update
 * serialize the Detail entity into the request body, while lookup and delete carry only the id in
 * the path.
 */
package com.calnelor.bill.controller;

import com.baomidou.mybatisplus.extension.api.R;
import com.calnelor.bill.entity.Detail;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "bill", contextId = "detailFeignApi")
public interface DetailFeignApi {

    /**
     * R is used as a raw type here, so the caller must unpack and cast the Detail from the
     * returned result itself.
     */
    @GetMapping("/detail/get/{id}")
    R getById(@PathVariable Long id);

    @PostMapping("/detail/add")
    R save(@RequestBody Detail detail);

    @PostMapping("/detail/update")
    R updateById(@RequestBody Detail detail);

    @DeleteMapping("/detail/del/{id}")
    R removeById(@PathVariable Long id);

}
