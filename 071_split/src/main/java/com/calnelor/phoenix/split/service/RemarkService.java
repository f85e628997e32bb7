/*
 * Defines how a pre-invoice remark is built from the bill and rule; the static toLegalRemark cuts
 * a remark to a GBK byte length.
 */
package com.calnelor.phoenix.split.service;

import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.SplitRule;
import com.calnelor.phoenix.split.util.CommonTools;

import java.nio.charset.Charset;

/**
 * 预制发票备注
 */
public interface RemarkService {

    /**
     * 按拆票规则拼接备注
     */
    String splice(BillInfo billInfo, SplitRule rule);

    /**
     * 备注按GBK字节长度截断, 不截断半个字符
     */
    static String toLegalRemark(String remark, int size) {
        return CommonTools.substring(remark, size, Charset.forName("GBK"));
    }
}
