package com.calnelor.phoenix.recog.client.ucenter.model;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * A mail from a template of an app, with the template's values and attachments.
 */
@Data
public class MsEmailRequest {

    private Long appId;

    private Long tenantId;

    private String templateCode;

    private String email;

    private Map<String, Object> props;

    private List<MsAttachment> attachments;
}
