/*
 * Maps syn_es_queue_task: a message that could not be delivered, kept with its queue name, body,
 * retry count and creation time so it can be resent.
 */
package com.calnelor.phoenix.essync.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 发送到队列失败的消息（表 syn_es_queue_task）；主键 id 在 BaseEntity。
 */
@Getter
@Setter
@ToString(callSuper = true)
public class SynEsQueueTaskEntity extends BaseEntity {
    private String queueName;
    private String messageContent;
    private Integer retryTimes;
    private Date createTime;
}
