/*
 * Wraps a list of CoveringWarrant records with the acting user and group; Lombok @Data generates
 * the accessors.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import com.calnelor.phoenix.purchaser.openapi.model.CoveringWarrant;

import java.util.List;

import lombok.Data;
import org.apache.commons.compress.utils.Lists;

@Data
public class CoveringWarrantBean {

    /**
     * Starts as an empty list, so callers can add without a null check.
     */
    private List<CoveringWarrant> coveringWarrant = Lists.newArrayList();
    private Long sysUserId;
    private String sysUserName;
    private Long groupId;

}
