/*
 * Maps one row of con_contract_mq_exception, recording a contract message whose handling failed.
 * It keeps the message id, the request body, a remark and a kind; status tells which side failed.
 */
package com.calnelor.phoenix.contract.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.io.Serializable;

/**
 * 合同消息处理失败记录: status 2 响应mq失败, 3 接受mq失败
 */
@Data
@TableName("con_contract_mq_exception")
public class ContractMqExceptionEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    @TableId
    private Long sysConId;

    private String messageId;

    private String reqData;

    private String remark;

    private Integer status;

    private String type;
}
