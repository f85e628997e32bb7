package com.calnelor.phoenix.bill.client.approval;

import com.calnelor.phoenix.approval.client.api.ApprovalApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @description: 审批状态机
 **/
@FeignClient(value = "phoenix-approval-service", path = "/ms/api/v1/approval")
public interface ApprovalClient extends ApprovalApi {
}
