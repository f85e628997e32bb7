/*
 * Declares the v2 operations that upload bills and then split, preview or issue them. Some
 * variants answer with a TaskReply, and two polling methods take a task id and return the issue
 * result or the split result. The simple variants return their result directly, as a list of
 * strings or of pre-invoices. Every result is wrapped in OpenV2Response except the simple issue
 * one, which uses RP.
 */
package com.calnelor.phoenix.seller.openapi.service.v2;

import com.calnelor.phoenix.bill.client.model.UploadMessage;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadResult;
import com.calnelor.phoenix.bill.client.model.openv2.BizOrderUploadViewResult;
import com.calnelor.phoenix.bill.client.model.openv2.OpenV2Response;
import com.calnelor.phoenix.bill.client.model.openv2.PollingSplitResult;
import com.calnelor.phoenix.bill.client.model.openv2.TaskReply;
import com.calnelor.phoenix.seller.openapi.OpenApiPreInvoice;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadSingleRequest;
import com.calnelor.phoenix.seller.openapi.model.v2.UploadViewRequest;
import com.calnelor.phoenix.seller.openapi.model.v3.RP;
import com.calnelor.seller.invoice.client.model.open.v2.invoice.IssueResult;

import java.util.List;

/**
 * uploadBillAndIssue is overloaded: one version takes an UploadRequest and the other takes an
 * UploadMessage, and both return a TaskReply.
 */
public interface BillUploadV2Service {

  /**
   * uploadBill
   * @param files
   * @return
   */
  OpenV2Response<BizOrderUploadResult> uploadBill(UploadRequest files);

  /**
   * 上传并发起异步开票
   * @return
   */
  OpenV2Response<TaskReply> uploadBillAndIssue(UploadRequest files);

  /**
   * 上传并发起异步简单开票（直接开票，不拆分）
   * */
  RP<List<String>> uploadBillAndSimpleIssue(UploadRequest files);

  /**
   * 上传数据并开票
   * @param message
   * @return
   */
  OpenV2Response<TaskReply> uploadBillAndIssue(UploadMessage message);

  /**
   * 开票结果轮询接口
   * @param taskId
   * @return
   */
  OpenV2Response<IssueResult> pollingIssueResult(String taskId);

  /**
   * 上传并预览功能
   * @return
   */
  public OpenV2Response<BizOrderUploadViewResult> uploadBillAndView(UploadViewRequest files);

  /**
   * 拆分结果轮询接口
   * @param taskId
   * @return
   */
  OpenV2Response<PollingSplitResult> pollingSplitResult(String taskId);

  /**
   * 上传并拆分
   * @return
   */
  public OpenV2Response<TaskReply> uploadBillAndSplit(UploadRequest files);


  /**
   * 上传数据并拆分并开票
   * @param files
   * @return
   */
  OpenV2Response<TaskReply> taskUpload(UploadRequest files);

  /***
   * 上传并拆分直接返回结果
   * @param files
   * @return
   */
  OpenV2Response<List<OpenApiPreInvoice>> uploadBillAndSimpleSplit(UploadSingleRequest files);
}
