/*
 * Reply carrying a code, a message and the matching customer details.
 */
package com.calnelor.phoenix.casm.model;

import java.util.List;
import lombok.Data;

/**
 * 客商详情的返回
 */
@Data
public class MsListCasDetailsResult {

    private Integer code;

    private String message;

    private List<MsCasDetails> result;
}
