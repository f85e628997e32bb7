package com.calnelor.phoenix.message.client.model;

import lombok.Data;

/**
 * 邮箱地址: address, with an optional alias (display name)
 */
@Data
public class Mailbox {

    private String address;

    private String alias;
}
