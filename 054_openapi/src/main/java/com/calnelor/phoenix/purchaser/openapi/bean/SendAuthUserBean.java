/*
 * Carries a user's id, name and group with their org ids, and its chained setters return the bean.
 */
package com.calnelor.phoenix.purchaser.openapi.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SendAuthUserBean {

    private List<Long> orgIdList = new ArrayList<>();

    private Long sysUserId;

    private String sysUserName;

    private Long groupId;
}
