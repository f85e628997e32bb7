/*
 * One page of entries: total counts all matches, while list holds only this page's.
 */
package com.calnelor.phoenix.blacklist.app.model;

import java.util.List;

import lombok.Data;

/**
 * 一页黑名单.
 */
@Data
public class BlackListResult {

    /** 总数 */
    private Long total;

    private List<BlackInfoResult> list;
}
