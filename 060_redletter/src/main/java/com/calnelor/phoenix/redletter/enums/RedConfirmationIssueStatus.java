package com.calnelor.phoenix.redletter.enums;

/**
 * 红字确认单的开具状态. No caller names a constant of it: it is only the type of
 * RedConfirmationUpdateRequest.issueStatusEnum.
 */
public enum RedConfirmationIssueStatus {
}
