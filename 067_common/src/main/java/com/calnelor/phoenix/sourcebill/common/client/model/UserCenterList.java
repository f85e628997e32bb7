package com.calnelor.phoenix.sourcebill.common.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户中心分页列表
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserCenterList<T> implements Serializable {

    /**
     * 当前页码
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer number;

    /**
     * 当页大小
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer size;

    /**
     * 总数
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Integer totalElements;

    /**
     * 返回结果
     */
    private List<T> content;
}
