/*
 * Carries one MsTerminalQueryInfo bound to the JSON property terminalInfo, not an open property
 * map.
 */
package com.calnelor.phoenix.config.app.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calnelor.seller.config.client.model.MsTerminalQueryInfo;

import io.swagger.annotations.ApiModelProperty;

/**
 * 查询开票终端请求, copied by property name into MsConfigTemialQueryMakeOutRequest.
 */
public class ConfigTemialQueryMakeOutRequest {

    /**
     * The pinned JSON name keeps request bodies unchanged if the field is renamed. An absent
     * terminalInfo stays null.
     */
    @JsonProperty("terminalInfo")
    @ApiModelProperty(value = "终端查询条件")
    private MsTerminalQueryInfo terminalInfo;

    public MsTerminalQueryInfo getTerminalInfo() {
        return terminalInfo;
    }

    public void setTerminalInfo(MsTerminalQueryInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }
}
