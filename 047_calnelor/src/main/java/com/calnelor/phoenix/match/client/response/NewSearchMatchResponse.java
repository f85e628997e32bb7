/*
 * Gives the match-query reply its own type. List is only a type parameter passed to Response, not
 * java.util.List.
 */
package com.calnelor.phoenix.match.client.response;

import io.swagger.annotations.ApiModel;

/**
 * 查询匹配关系返回
 */
@ApiModel("请求返回数据")
public class NewSearchMatchResponse<List> extends Response<List> {
    private static final long serialVersionUID = 1L;
}
