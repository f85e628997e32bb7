/*
 * In-site message for the message center: title, content, receiver user ids and extra string
 * parameters.
 */
package com.calnelor.phoenix.match.bean;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 新消息中心站内信请求
 */
@Data
public class MessageMiddleRequest {

    private String title;

    private String content;

    private List<Long> receiverIds;

    private Map<String,String> extendParam;
}
