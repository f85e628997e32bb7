package com.calnelor.phoenix.taxcode.client.model;

import java.util.List;

import lombok.Data;

/**
 * Goods to import, each with its tax codes; the list becomes the body of the upload message.
 */
@Data
public class UploadMessage {
    private List<Message> message;
}
