/*
 * Declares the operations of the bizorder engine on sales bills. These cover running and filtering
 * split rules for a request and building preview invoices. They also cover splitting order details
 * or quantities, and saving split or disjoin results together with their mappings and sequences.
 * The interface has no implementation, so the order of calls and any side effects belong to the
 * class that implements it. BizorderClient exposes one instance of it under this type.
 */
package com.calnelor.phoenix.bill.services.engine

import com.calnelor.bizorder.data.settings.RuleData
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleRequest
import com.calnelor.phoenix.bill.client.model.GetInvoiceSplitRuleResponse
import com.calnelor.phoenix.bill.client.model.Include
import com.calnelor.phoenix.bill.client.model.MakePreviewInvoiceInfo
import com.calnelor.phoenix.bill.client.model.OrdSalesbillDetailVO
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO
import com.calnelor.phoenix.bill.client.model.OrdSalesbillVO
import com.calnelor.phoenix.bill.client.model.SplitBillItemPreviewRequest
import com.calnelor.phoenix.bill.core.enums.PriceMethodTypeEnum
import com.calnelor.phoenix.bill.core.enums.UsingStatus
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity
import com.calnelor.phoenix.bill.services.engine.model.BizorderHeader
import com.calnelor.phoenix.bill.services.engine.model.BizorderMapping
import com.calnelor.phoenix.bill.services.engine.model.BizorderMappingSequence
import com.calnelor.phoenix.bill.services.engine.model.RuleEntry
import com.calnelor.xplatframework.apimodel.UserInfo

import io.vavr.control.Either

import java.math.BigDecimal

interface BizorderOperationService {

  fun runRules(request: GetInvoiceSplitRuleRequest): List<OrdSalesbillVO>

  fun saveInToDb(
      ordSalesbillEntityList: List<OrdSalesbillEntity>,
      ordSalesbillItemEntityList: List<OrdSalesbillItemEntity>,
      mappingList: List<BizorderMapping>,
      sequencesList: List<BizorderMappingSequence>,
      eventIdToRuleData: Map<Long, RuleEntry>,
      userInfo: UserInfo)

  fun splitPreInvoice(request: GetInvoiceSplitRuleRequest): GetInvoiceSplitRuleResponse<MakePreviewInvoiceInfo>

  /**
   * The result is an Either with a String on the left and the list of item VOs on the right, so a
   * caller has to handle both sides.
   */
  fun splitBizorderDetail(splitBillItemPreviewRequest: SplitBillItemPreviewRequest): Either<String, List<OrdSalesbillItemVO>>

  /**
   * The third element of the Triple is nullable, so an implementation must accept a result that
   * has no sequence list.
   */
  fun saveDisjoinResult(disjoin: Triple<List<BizorderHeader>, List<BizorderMapping>, List<BizorderMappingSequence>?>, userInfo: UserInfo)

  /**
   * A header comes in both inside the Triple and as a separate argument, and nothing in the
   * signature requires the two to be the same object.
   */
  fun saveSplitResult(triple: Triple<BizorderHeader, List<BizorderMapping>, List<BizorderMappingSequence>?>, bizorderHeader: BizorderHeader, priceMethodTypeEnum: PriceMethodTypeEnum, userInfo: UserInfo)

  fun isBizorderEngine(request: GetInvoiceSplitRuleRequest): Boolean

  fun filterRules(request: GetInvoiceSplitRuleRequest): List<RuleData>

  fun batchSplitByQuantity(userInfo: UserInfo, bizorderHeader: BizorderHeader, decimalMap: Map<Long, BigDecimal>): Include

  /**
   * It returns Unit, so any outcome reaches the caller only through the response object passed in,
   * through side effects, or as an exception.
   */
  fun convertBillStatus(detailVOS: List<OrdSalesbillDetailVO>, usingStatus: UsingStatus, request: GetInvoiceSplitRuleRequest, response: GetInvoiceSplitRuleResponse<String>, userInfo: UserInfo)
}
