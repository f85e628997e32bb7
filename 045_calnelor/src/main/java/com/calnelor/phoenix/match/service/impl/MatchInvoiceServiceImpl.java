/*
 * Answers two invoice-pool queries for the match screens. getListStat drops the match-status
 * filter, has the pool count invoices grouped by match status, and maps the counts into per-status
 * statistics. getDetail validates the group and org ids and builds a paged, optionally sorted pool
 * request with filter groups from DependService. It then fetches one page and calls the pool again
 * for each invoice's detail rows, merging both through PimInvoiceMapper. Pool failures are
 * reported through a code and message on the response, except for the group/org check and errors
 * while fetching detail rows, which propagate as exceptions.
 */
package com.calnelor.phoenix.match.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.match.bean.PimMatchCountBean;
import com.calnelor.phoenix.match.bean.PimParamBean;
import com.calnelor.phoenix.match.client.PimInvoiceQueryClient;
import com.calnelor.phoenix.match.client.model.invoice.InvoiceDetailDTO;
import com.calnelor.phoenix.match.client.model.invoice.InvoiceDetailRowDTO;
import com.calnelor.phoenix.match.client.model.invoice.MatchInvoiceDetailDTO;
import com.calnelor.phoenix.match.client.model.invoice.MatchInvoiceListStatDTO;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceDetailRequest;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceDetailResponse;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceListRequest;
import com.calnelor.phoenix.match.client.model.invoice.MsInvoiceListStatResponse;
import com.calnelor.phoenix.match.common.MatchException;
import com.calnelor.phoenix.match.common.enums.ErrorCodeEnum;
import com.calnelor.phoenix.match.common.mapstruct.PimInvoiceMapper;
import com.calnelor.phoenix.match.service.DependService;
import com.calnelor.phoenix.match.service.MatchInvoiceService;
import com.calnelor.phoenix.pim.client.model.MsPimCountGroupByParamRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetDetailRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetDetailResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetPageRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceGetPageResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceRow;
import com.calnelor.purchaser.common.utils.CommonUtils;
import com.calnelor.purchaser.common.utils.JsonUtils;
import com.calnelor.xplatframework.model.Response;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MatchInvoiceServiceImpl implements MatchInvoiceService {

  private static final Logger log = LoggerFactory.getLogger(MatchInvoiceServiceImpl.class);

  @Autowired
  private PimInvoiceQueryClient pimInvoice;

  @Autowired
  private DependService dependService;

  @Autowired
  private PimInvoiceMapper pimInvoiceMapper;

  @Override
  public MsInvoiceListStatResponse getListStat(MsInvoiceListRequest request) {
    MsInvoiceListStatResponse response = new MsInvoiceListStatResponse();
    // Starts as FAILED, so every early return and an empty count result report failure without
    // setting the code again.
    response.setCode(ErrorCodeEnum.FAILED.getValue());

    // 调用发票池返回聚合的发票数据
    List<MatchInvoiceListStatDTO> invoiceListStats = Lists.newArrayList();
    try {
      // Clearing matchStatus lets the counts cover every status, since the status itself is the
      // grouping key. This mutates the caller's request object.
      request.setMatchStatus(null);
      MsPimInvoiceResponse pimResponse = getCountUseByListStat(request);
      if (Response.OK.equals(pimResponse.getCode())) {
        // The pool result is parsed from JSON into count beans. The mapper then builds the stat
        // list for the fixed status list 0, 1, 4, 2, passed in that order.
        List<PimMatchCountBean> pimMatchCountBeans = JsonUtils
                .writeJsonToListObject(pimResponse.getResult(), PimMatchCountBean.class);
        invoiceListStats = pimInvoiceMapper
                .invoiceCountToDTOList(Arrays.asList(0, 1, 4, 2), pimMatchCountBeans);
      } else {
        response.setMessage(pimResponse.getMessage());
      }
    } catch (Exception e) {
      log.error("列表页调用发票池服务异常 PimInvoiceQueryClient.countGroupByParam: {}", e);
      // Any exception from the count call or the parsing ends here with the FAILED code and the
      // client-error message.
      response.setMessage(ErrorCodeEnum.CLIENT_ERR.getName());
      return response;
    }

    // An empty stat list leaves the code FAILED, with no message when the pool call itself
    // succeeded.
    if (CollectionUtils.isNotEmpty(invoiceListStats)) {
      response.setCode(ErrorCodeEnum.SUCCESS.getValue());
      response.setResult(invoiceListStats);
    }
    return response;
  }

  @Override
  public MsInvoiceDetailResponse getDetail(MsInvoiceDetailRequest request) {
    MsInvoiceDetailResponse response = new MsInvoiceDetailResponse();

    // 构建发票池分页查询请求
    MsPimInvoiceGetPageRequest pimInvoiceRequest = getPimInvoiceRequestWithSort(request);

    //设置发票池查询组织权限
    pimInvoiceRequest.setOrgIds(request.getOrgIds());

    // The request's filters become the pool's parameter groups via the mapper and then
    // DependService.
    PimParamBean pimParamBean = pimInvoiceMapper.msInvoiceDetailRequestToBean(request);
    pimInvoiceRequest.setParamGroups(dependService.setPimParams(pimParamBean));
    MsPimInvoiceGetPageResponse pimResponse;
    // Only the page call is guarded here. Its exception yields FAILED with the client-error
    // message, and a non-OK code yields FAILED with the pool's message.
    try {
      log.info("getDetail调用发票池方法入参：{}", pimInvoiceRequest);
      pimResponse = pimInvoice.getPage(pimInvoiceRequest);
    } catch (Exception e) {
      log.error("调用发票池服务异常 PimInvoiceQueryClient.getPage : {}", e);
      response.setCode(ErrorCodeEnum.FAILED.getValue());
      response.setMessage(ErrorCodeEnum.CLIENT_ERR.getName());
      return response;
    }
    if (!Response.OK.equals(pimResponse.getCode())) {
      response.setCode(ErrorCodeEnum.FAILED.getValue());
      response.setMessage(pimResponse.getMessage());
      return response;
    }

    // 调用发票池获取详情
    List<MsPimInvoiceRow> invoiceRows = pimResponse.getResult();
    // Makes one extra pool call per invoice row on the page. These calls run outside the try
    // above, so their exceptions reach the caller. toMap throws IllegalStateException if the page
    // holds a duplicate id.
    Map<Long, List<InvoiceDetailRowDTO>> invoiceDetailMap = invoiceRows.stream().collect(Collectors
            .toMap(MsPimInvoiceRow::getId, t -> (getInvoiceDetailRow(request.getGroupId(), request.getOrgIds(), t.getId()))));

    List<InvoiceDetailDTO> invoiceDetailDTOS = pimInvoiceMapper
            .invoiceRowToDetailDTO(invoiceRows, invoiceDetailMap);
    response.setCode(ErrorCodeEnum.SUCCESS.getValue());
    // The pool's total count is returned as a string alongside the mapped page rows.
    response.setResult(
            new MatchInvoiceDetailDTO().setTotal(String.valueOf(pimResponse.getTotal()))
                    .setList(invoiceDetailDTOS));

    return response;
  }

  /**
   * 获取发票详细信息 invoiceId
   *
   * @param invoiceId 发票id
   */
  private List<InvoiceDetailRowDTO> getInvoiceDetailRow(Long userGroupId, List<Long> orgIds, Long invoiceId) {
    // Only the invoice id goes into the detail request; userGroupId and orgIds are accepted but
    // not sent.
    MsPimInvoiceGetDetailRequest request = new MsPimInvoiceGetDetailRequest();
    request.invoiceId(invoiceId);
    MsPimInvoiceGetDetailResponse pimResponse = pimInvoice.getDetail(request);
    // A non-OK reply yields an empty list, so that invoice appears without detail rows instead of
    // failing the whole page.
    return (Response.OK.equals(pimResponse.getCode()) ? pimInvoiceMapper
            .msDetailRowToDetailRowDTO(pimResponse.getResult()) : Lists.newArrayList());
  }

  private MsPimInvoiceResponse getCountUseByListStat(MsInvoiceListRequest request) {
    // 发票池入参
    MsPimCountGroupByParamRequest pimRequest = new MsPimCountGroupByParamRequest();
    // Counts are grouped by the match_status column and returned in the matchStatus field. The
    // request's org ids and filter groups narrow which invoices are counted.
    pimRequest.orgIds(request.getOrgIds())
            .fields(Lists.newArrayList("matchStatus"))
            .groupParam(Lists.newArrayList("match_status"))
            .paramGroups(dependService
                    .setPimParams(pimInvoiceMapper.msInvoiceListRequestToBean(request)));
    MsPimInvoiceResponse pimResponse = pimInvoice.countGroupByParam(pimRequest);
    log.info("getInvoiceCount, response:{}", pimResponse);
    return pimResponse;
  }

  private MsPimInvoiceGetPageRequest getPimInvoiceRequestWithSort(MsInvoiceDetailRequest request) {

    MsPimInvoiceGetPageRequest pimInvoiceRequest = new MsPimInvoiceGetPageRequest();

    // 集团id和组织id必须有
    if (null == request.getGroupId() || CollUtil.isEmpty(request.getOrgIds())) {
      // This is thrown before any pool call and outside getDetail's try, so it reaches the caller
      // as an exception rather than a failed response.
      throw new MatchException(ErrorCodeEnum.VERIFY_GROUP_OR_ORG_ERR);
    }
    pimInvoiceRequest.setOrgIds(request.getOrgIds());

    // 设置分页参数
    if ((StrUtil.isNotBlank(request.getPageNo()) && StrUtil.isNotBlank(request.getPageSize()))) {
      // Paging is set only when both pageNo and pageSize are non-blank. Integer.valueOf throws
      // NumberFormatException on non-numeric text.
      pimInvoiceRequest.setPageIndex(Integer.valueOf(request.getPageNo()));
      pimInvoiceRequest.setPageRowCount(Integer.valueOf(request.getPageSize()));
    }

    // 设置排序
    if (!CommonUtils.isEmpty(request.getOrders())) {
      // orderSort is copied whenever orders is non-empty, even if orderSort itself is null.
      pimInvoiceRequest.setOrders(request.getOrders());
      pimInvoiceRequest.setOrderSort(request.getOrderSort());
    }
    return pimInvoiceRequest;
  }

}
