package com.calnelor.phoenix.bill.client.model.openv2;

import com.calnelor.seller.invoice.client.model.open.v2.pre.UnIssuedPreinvoice;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * 添写批量上传单据结果
 */
@Data
public class BizOrderUploadViewResult {

  // 保存校验失败行和错误信息-行信息转换为字符串:第几行
  Map<String, List<String>> failResult;
  // 保存入库成功的数据
  List<UnIssuedPreinvoice> successResult;

}
