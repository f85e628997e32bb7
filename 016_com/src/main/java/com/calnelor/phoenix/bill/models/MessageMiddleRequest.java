package com.calnelor.phoenix.bill.models;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * A message for the message center: its title and content, the receiving users and apps, and extra parameters.
 */
@Data
public class MessageMiddleRequest {

    private String title;
    private String content;
    private List<Long> receiverIds;
    private List<Long> receiverAppIds;
    private Map<String,String> extendParam;
}
