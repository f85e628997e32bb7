/*
 * A Spring service, built with an AdapterTemplateHelper, that declares bill-invoice relation
 * operations: save, unlink, query by bill ID, recon matching and a query for relations not in use.
 * Four of them return Response<Any>, and the query by bill ID returns GetInvoiceResponse.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.phoenix.bill.client.model.BillInvoiceRelation
import com.calnelor.phoenix.bill.client.model.GetInvoiceResponse
import com.calnelor.phoenix.bill.client.model.ManualMatchResultRequest
import com.calnelor.phoenix.bill.client.model.ReconInvoiceMatchBillRequest
import com.calnelor.phoenix.bill.services.adapter.common.AdapterTemplateHelper
import com.calnelor.xplatframework.model.Response
import org.springframework.stereotype.Service

@Service
class BillInvoiceRelationAdapter(
        val adapterTemplateHelper: AdapterTemplateHelper
) {

    fun saveBillInvoicereleation(saveBillInvoiceRelationRequest : BillInvoiceRelation) : Response<Any>{
        TODO("Not yet implemented")
    }

    fun unlinkBillInvoiceReleation(unlinkBillInvoiceRelationRequest : BillInvoiceRelation) : Response<Any>{
        TODO("Not yet implemented")
    }

    fun queryBillInvoiceRelationByBillsId(billId : Long) : GetInvoiceResponse{
        TODO("Not yet implemented")
    }

    fun dealWithReconInvoiceAndBillRelations(request : ReconInvoiceMatchBillRequest) : Response<Any>{
        TODO("Not yet implemented")
    }

    fun queryNotUsingBillAndInvoiceRelations(matchResultRequest : ManualMatchResultRequest) : Response<Any>{
        TODO("Not yet implemented")
    }


}
