/*
 * Declares how a bill and a split rule become pre-invoices, and holds shared constants: two size
 * limits, remark templates with {} placeholders, and the set of oil product codes.
 */
package com.calnelor.phoenix.split.service;

import com.calnelor.phoenix.split.constant.ProductOil;
import com.calnelor.phoenix.split.model.BillInfo;
import com.calnelor.phoenix.split.model.SplitPreInvoiceInfo;
import com.calnelor.phoenix.split.model.SplitRule;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 按拆分规则生成预制发票
 *
 */
public interface PreInvoiceGenerateService {

    int DEFAULT_SIZE = 168;
    int ELECTRONIC_SIZE = 130;
    String TAX_CODE_SHORT_NAME_JOINER_PREFIX = "*";
    String TAX_CODE_SHORT_NAME_JOINER_SUFFIX = "*";
    String LIST_GOODS_NAME = "(详见销货清单)";
    String DEDUCTION_REMARK = "差额征税:{}";
    String RED_SPECIAL_REMARK = "开具红字增值税专用发票信息表编号{}";
    String RED_NORMAL_REMARK = "对应正数发票";
    String RED_NORMAL_REMARK_CODE = "代码:{}";
    String RED_NORMAL_REMARK_NO = "号码:{}";
    /**
     * Built once when the interface initializes, from every ProductOil constant, including the
     * unnamed CPY ones.
     */
    Set<String> HBBM_SET = Arrays.stream(ProductOil.values()).map(ProductOil::getHBBM).collect(Collectors.toSet());

    /**
     * 根据单据信息和拆分规则生成预制发票
     *
     * @param info 单据信息
     * @param splitRule 拆分规则
     */
    List<SplitPreInvoiceInfo> createPreInvoice(BillInfo info, SplitRule splitRule);


}
