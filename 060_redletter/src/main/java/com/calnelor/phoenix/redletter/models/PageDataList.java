package com.calnelor.phoenix.redletter.models;

import java.util.List;
import lombok.Data;

/**
 * 一页数据: total rows found, this page's number and size, its data
 */
@Data
public class PageDataList<T> {

    private Long total;

    private Integer pageNo;

    private Integer pageSize;

    private List<T> data;
}
