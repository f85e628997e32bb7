/*
 * Has no members of its own; fields and behaviour, if any, come from BaseEntity.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

public class AutoIssueTaskDetailEntity extends BaseEntity {
}
