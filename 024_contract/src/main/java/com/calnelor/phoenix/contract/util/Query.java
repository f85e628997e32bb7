/*
 * Builds a MyBatis-Plus Page from request parameters. Values go through String.valueOf, so numbers
 * and numeric text both work: page "3" with limit 20 gives page 3 of 20 rows, while non-numeric
 * text throws NumberFormatException.
 */
package com.calnelor.phoenix.contract.util;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Map;

/**
 * 由查询参数 page(页码, 默认 1) 与 limit(每页条数, 默认 10) 生成分页对象
 */
public class Query<T> {

    public IPage<T> getPage(Map<String, Object> params) {
        long page = 1;
        long limit = 10;
        if (params.get("page") != null) {
            page = Long.parseLong(String.valueOf(params.get("page")));
        }
        if (params.get("limit") != null) {
            limit = Long.parseLong(String.valueOf(params.get("limit")));
        }
        return new Page<>(page, limit);
    }
}
