package com.calnelor.phoenix.invoice.inventory.manager.domian;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 一页数据: count is the number of all rows that match, data the rows of the page.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PageData<T> {

    private long count;

    private T data;
}
