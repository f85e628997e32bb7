/*
 * Bundles the PI bills with the id and name of the acting system user and the group, with
 * accessors generated by Lombok.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import com.calnelor.phoenix.purchaser.openapi.model.WarrantBill;

import java.util.List;

import lombok.Data;
import org.apache.commons.compress.utils.Lists;

/**
 * 和缴款书有关系的PI单据消息, sent to the invoice pool's queue.
 */
@Data
public class WarrantBillBean {

    /**
     * Initialised to an empty mutable list, so a freshly built bean holds no bills rather than
     * null.
     */
    private List<WarrantBill> warrantBill = Lists.newArrayList();
    private Long sysUserId;
    private String sysUserName;
    private Long groupId;

}
