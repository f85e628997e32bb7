/*
 * Serves test/test for any HTTP method, since the mapping names none. It parses the request body
 * with fastjson into a TestModel and returns nothing.
 */
package com.calnelor.phoenix.recog.controller;

import com.alibaba.fastjson.JSON;
import com.calnelor.phoenix.recog.repository.model.TestModel;
import com.calnelor.phoenix.recog.service.helper.FileHelper;
import com.calnelor.xplatframework.controller.BaseController;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("test")
public class TestController extends BaseController {

    @Autowired
    private FileHelper fileHelper;

    @RequestMapping("test")
    public void chong(@RequestBody String json) throws IOException {
        // The parsed result is kept only in this local variable and never returned.
        TestModel test = JSON.parseObject(json, TestModel.class);
    }
}
