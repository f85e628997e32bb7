/*
 * Lombok data holder for a message to one receiver, giving its message type and a list of article
 * entries.
 */
package com.calnelor.phoenix.platform.client.model;

import lombok.Data;

import java.util.List;

@Data
public class MessageContentDTO {
    /**
     * 信息接收者
     */
    private String to_user_id;
    /**
     * 信息类型
     */
    private String msg_type;
    /**
     * 消息文章内容
     */
    private List<ArticleDTO> articles;
}
