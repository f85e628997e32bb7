/*
 * A page of results with its counts, built only through the four-argument constructor, which takes
 * the totals as given without cross-checking them. Because that constructor exists, Lombok adds no
 * no-argument constructor.
 */
package com.calnelor.phoenix.contract.util;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果
 */
@Data
public class PageUtils<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 总记录数
     */
    private int totalCount;

    /**
     * 总页数
     */
    private int totalPage;

    /**
     * 当前页
     */
    private int currPage;

    /**
     * 当页数据
     */
    private List<T> list;

    public PageUtils(List<T> list, int totalCount, int totalPage, int currPage) {
        this.list = list;
        this.totalCount = totalCount;
        this.totalPage = totalPage;
        this.currPage = currPage;
    }
}
