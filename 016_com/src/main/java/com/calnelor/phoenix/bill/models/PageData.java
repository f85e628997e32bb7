package com.calnelor.phoenix.bill.models;

import lombok.Data;

/**
 * One page of a query: the rows of the page and the count of all matching rows.
 */
@Data
public class PageData<T> {

    private T data;

    private long count;
}
