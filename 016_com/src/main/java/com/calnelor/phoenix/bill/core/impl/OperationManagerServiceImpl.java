/*
 * Returns one page of sales bills matching a filter request, with the total match count. Page
 * number and size default to 1 and 20, then the shared helper fills in a default time span and
 * turns the request's conditions into query criteria on the same example object. A count query
 * runs first and ends early with an empty result when nothing matches. Otherwise the page is
 * selected and each entity is copied into an InvoiceBillMain view object.
 */
package com.calnelor.phoenix.bill.core.impl;

import com.google.common.collect.Lists;
import com.calnelor.maintenance.model.FiltersConditionRequest;
import com.calnelor.phoenix.bill.client.model.BillOperationResponse;
import com.calnelor.phoenix.bill.client.model.InvoiceBillMain;
import com.calnelor.phoenix.bill.core.impl.confirm.tools.OperationManagerHelpers;
import com.calnelor.phoenix.bill.core.service.OperationManagerService;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillExample;
import com.calnelor.xplatframework.model.Response;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 运营
 */
@Service
public class OperationManagerServiceImpl implements OperationManagerService {

  /**
   * Used for both the count and the page query, which share one example.
   */
  @Autowired
  private OrdSalesbillDao ordSalesbillDao;

  //通用条件设置模块
  private final OperationManagerHelpers operationManagerHelpers = new OperationManagerHelpers();

  @Override
  public BillOperationResponse getOperationBillList(FiltersConditionRequest filtersConditionRequest) {
    BillOperationResponse reponse = new BillOperationResponse();
    OrdSalesbillExample example = new OrdSalesbillExample();
    Integer num = filtersConditionRequest.getPageNo();//页码
    Integer count = filtersConditionRequest.getPageSize();  //默认20条
    if(null == num){
      num = 1;
    }
    if(null == count){
      count = 20;
    }
    // Converts a one-based page to a row offset, e.g. page 3 of size 20 gives offset 40 and limit
    // 20.
    example.setOffset((num-1)*count);
    example.setLimit(count);
    //如果都没有时间跨度则设置默认时间跨度
    operationManagerHelpers.setDefaultTimeSpan(filtersConditionRequest);
    //设置查询条件
    OrdSalesbillExample.Criteria criteria = example.createCriteria();
    // Any exception while building criteria returns a failure with a fixed message before any
    // query runs.
    try {
      operationManagerHelpers.setCriteria(filtersConditionRequest,criteria);
    } catch (Exception e) {
      reponse.setCode(Response.Fail);
      reponse.setMessage("条件字段不存在");
      return reponse;
    }
    //先看查出来是否有数据
    List<OrdSalesbillEntity> bills;
    long total;
    try{
      total = ordSalesbillDao.countByExample(example);
      // Total is set before the zero check, so an empty response still reports a total of 0.
      reponse.setTotal(total);
      if(total == 0L){
        reponse.setCode(Response.OK);
        reponse.setResult(Lists.newArrayList());
        return reponse;
      }
    } catch (Exception e){
      reponse.setCode(Response.Fail);
      reponse.setMessage(e.getMessage());
      reponse.setResult(Lists.newArrayList());
      return reponse;
    }
    //查出数据
    bills = ordSalesbillDao.selectByExample(example);
    reponse.setResult(bills.stream().map(item->{
      InvoiceBillMain billVo = new InvoiceBillMain();
      // Copies same-named properties from the entity; view fields without a match keep their
      // defaults.
      BeanUtils.copyProperties(item,billVo);
      return billVo;
    }).collect(Collectors.toList()));
    reponse.setCode(Response.OK);
    return reponse;
  }


}
