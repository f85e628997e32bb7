package com.calnelor.adapter.vo;

import com.calnelor.seller.config.client.parse.BaseRuleBean;
import com.calnelor.seller.config.client.parse.bean.BillMergerRuleDTO;
import lombok.Data;

import java.util.Map;

/**
 * What an asynchronous automatic merge keeps until its result comes back: each source bill's
 * merge rule and split rule, by bill id.
 */
@Data
public class AsyncAutoMerge {

    private Map<Long, BillMergerRuleDTO> sourceRuleMap;

    private Map<Long, BaseRuleBean> sourceSplitRuleMap;
}
