package com.calnelor.phoenix.bill.core.impl;

import lombok.Data;

/**
 * The group id and group name a Prometheus bill metric is labelled with.
 */
@Data
public class GroupIdName {

    private String groupId;

    private String groupName;
}
