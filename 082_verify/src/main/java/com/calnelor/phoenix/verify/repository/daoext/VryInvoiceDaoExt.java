/*
 * A MyBatis mapper that reads invoices for a list of ids, either as status models or as
 * VryInvoiceEntity rows, and looks up one MsVryNineEleModel by invoice code and number.
 */
package com.calnelor.phoenix.verify.repository.daoext;

import com.calnelor.phoenix.verify.client.model.MsInvoiceVerifyStatus;
import com.calnelor.phoenix.verify.client.model.MsVryNineEleModel;
import com.calnelor.phoenix.verify.repository.model.VryInvoiceEntity;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface VryInvoiceDaoExt extends BaseDao {

    List<MsInvoiceVerifyStatus> selectInKeys(@Param("ids") List<Long> ids);

    /**
     * Because the return type is a single object, MyBatis gives null when nothing matches and
     * throws when more than one row comes back.
     */
    MsVryNineEleModel selectNineEle(@Param("invoiceCode") String invoiceCode, @Param("invoiceNo") String invoiceNo);

    List<VryInvoiceEntity> selectMainInKeys(@Param("ids") List<Long> ids);

}
