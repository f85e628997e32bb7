/*
 * Returns one page of the line items of a single sales bill, together with the bill's total item
 * count. The same filter object is used to count every matching row and then, with a limit and
 * offset added, to fetch just the requested page.
 */
package com.calnelor.phoenix.bill.manager;

import com.calnelor.phoenix.bill.client.model.GetBillDetailInfoRequest;
import com.calnelor.phoenix.bill.manager.domian.PageData;
import com.calnelor.phoenix.bill.repository.dao.OrdSalesbillItemDao;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemExample;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SalesbillItemManager {
    private static final Logger logger = LoggerFactory.getLogger(SalesbillItemManager.class);

    @Autowired
    private OrdSalesbillItemDao ordSalesbillItemDao;

    public PageData<List<OrdSalesbillItemEntity>> querySalesBillItemPage(GetBillDetailInfoRequest getBillDetailInfoRequest) {
        OrdSalesbillItemExample example = new OrdSalesbillItemExample();
        example.createCriteria()
                .andSalesbillIdEqualTo(getBillDetailInfoRequest.getSalesbillId())
        ;
        // The count runs before the limit and offset are set, so it covers every item of the bill
        // and not only the page.
        long count = ordSalesbillItemDao.countByExample(example);

        // A missing page number means the first page, and a missing page size means 20.
        int pageNo = getBillDetailInfoRequest.getPageNo() == null ? 1 : getBillDetailInfoRequest.getPageNo();
        int pageSize = getBillDetailInfoRequest.getPageSize() == null ? 20 : getBillDetailInfoRequest.getPageSize();
        example.setLimit(pageSize);
        // For example, page 3 with size 20 gives offset 40, which skips the first 40 rows.
        example.setOffset((pageNo - 1) * pageSize );

        List<OrdSalesbillItemEntity> itemEntities = ordSalesbillItemDao.selectByExample(example);
        PageData<List<OrdSalesbillItemEntity>> pageData = new PageData<>();
        pageData.setCount(count);
        pageData.setData(itemEntities);

        return pageData;
    }
}
