/*
 * Wraps the list of match entries that are sent together in one batch update.
 */
package com.calnelor.phoenix.pim.client.model;

import java.util.List;

import lombok.Data;

/**
 * 批量更新发票匹配状态
 */
@Data
public class MsBatchUpdateMatchStatusRequest {

    private List<MsMatchBean> matchList;
}
