package com.calnelor.phoenix.rednotification.model.table.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 开票终端 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TerminalInfoVo {
}
