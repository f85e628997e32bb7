/*
 * Holds the organizations a lookup matched, in the list named content.
 */
package com.calnelor.phoenix.recog.client.ucenter.model;

import java.util.List;

import lombok.Data;

@Data
public class MsOrgResult {

    private List<MsOrgContent> content;
}
