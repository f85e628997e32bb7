/*
 * MyBatis mapper for file records and the invoices under them. The list queries return
 * FileInfoDto, RecFileEntity or BillStatInfo rows, filtered by invoice number and type, drawn-date
 * range, submitted flag, bill sequences, invoice number and code pairs, or id lists. The update
 * and delete statements change submitted flags, hang state and file rows, and return affected-row
 * counts as Integer. Most methods also take userId as a named parameter beside the filters. The
 * count methods and the single-row lookups findStat and getFileDetail return one scalar or one
 * object, not a list.
 */
package com.calnelor.phoenix.recog.repository.daoext;

import com.calnelor.phoenix.recog.api.model.batch.RecStatDto;
import com.calnelor.phoenix.recog.api.model.file.BillStatInfo;
import com.calnelor.phoenix.recog.api.model.file.FileDetailDto;
import com.calnelor.phoenix.recog.api.model.file.FileInfoDto;
import com.calnelor.phoenix.recog.api.model.file.MsFindFileRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindSubmittedFilesRequest;
import com.calnelor.phoenix.recog.api.model.file.MsFindUnSubmitFilesRequest;
import com.calnelor.phoenix.recog.api.model.invoice.InvoiceNoCodePair;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface RecFileDaoExt extends BaseDao{

    /**
     * 查找批次下的发票-根据批次
     * @param paperDrewDateStart
     * @param paperDrewDateEnd
     * @param billSeqs
     * @param needBatchOrder
     * @return
     */
    List<FileInfoDto> findFiles(
            @Param("invoiceNo") String invoiceNo,
            @Param("invoiceType") String invoiceType,
            @Param("paperDrewDateStart") Date paperDrewDateStart,
            @Param("paperDrewDateEnd") Date paperDrewDateEnd,
            @Param("submittedFlag") String submittedFlag,
            @Param("billSeqs") List<Long> billSeqs,
            @Param("userId") Long userId,
            @Param("reimburseStatus") String reimburseStatus,
            @Param("needBatchOrder") String needBatchOrder,
            @Param("queryExtend") MsFindUnSubmitFilesRequest.QueryExtend queryExtend,
            @Param("specialInvoiceFlag") String specialInvoiceFlag);

    /**
     * 查询已提交池
     * @return
     */
    List<FileInfoDto> findLevel1s(
            @Param("invoiceNo") String invoiceNo,
            @Param("invoiceType") String invoiceType,
            @Param("key") String key,
            @Param("paperDrewDateStart") Date paperDrewDateStart,
            @Param("paperDrewDateEnd") Date paperDrewDateEnd,
            @Param("submittedFlag") String submittedFlag,
            @Param("reimburseStatus") String reimburseStatus,
            @Param("userId") Long userId,
            @Param("queryExtend") MsFindSubmittedFilesRequest.QueryExtend queryExtend,
            @Param("specialInvoiceFlag") String specialInvoiceFlag);

    /**
     * 根据文件获取发票及明细
     * @param fileIds
     * @return
     */
    List<FileInfoDto> findInvoiceByFileIds(
            @Param("fileIds") List<Long> fileIds,
            @Param("submittedFlag") String submittedFlag,
            @Param("userId") Long userId
    );

    /**
     * 根据文件获取发票及号码清单
     * @param fileIds
     * @param submittedFlag
     * @param userId
     * @return
     */
    List<FileInfoDto> findInvoiceWithInvoiceNoCodeSheetByFileIds(
            @Param("fileIds") List<Long> fileIds,
            @Param("submittedFlag") String submittedFlag,
            @Param("userId") Long userId
    );

    /**
     * 根据上传的发票信息查找相同的文件
     * @param noCodePairs
     * @return
     */
    List<FileInfoDto> findFileByNoAndCodes(
            @Param("noCodePairs") List<InvoiceNoCodePair> noCodePairs,
            @Param("submittedFlag") String submittedFlag,
            @Param("userId") Long userId
    );

    /**
     * 通过文件id列表获得文件信息，用于合规文件提示
     * @param fileIds
     * @return
     */
    List<FileInfoDto> findFileByIds(
            @Param("fileIds") List<Long> fileIds
    );

    /**
     * 管理支持批次中，按照批次Seq获得批次下所有文件的报销状态统计信息
     * 已提交文件总数、已查验发票文件数、已核验发票文件数、已报销文件数
     * @param batchSeqs
     * @return
     */
    List<BillStatInfo> findBillStat(
            @Param("billSeqs") List<Long> batchSeqs,
            @Param("userId") Long userId);

    /**
     * 查找已识别文件
     * @param key
     * @return
     */
    List<FileInfoDto> findLeftFiles(@Param("key") String key,
                                    @Param("submittedFlag") String submittedFlag,
                                    @Param("userId") Long userId,
                                    @Param("needBatchOrder") String needBatchOrder);

    /**
     * 根据属性筛选符合条件的文件
     * @param request
     * @return
     */
    List<FileInfoDto> findFilesSelective(
            MsFindFileRequest request
    );

    /**
     * 更新挂起状态
     * @return
     */
    Integer updateHangFiles(
            @Param("files") List<RecFileEntity> files,
            @Param("userId") Long userId);

    /**
     * 根据id列表删除文件
     * @param ids
     * @param userId
     * @return
     */
    Integer deleteFiles(
            @Param("ids") List<Long> ids,
            @Param("userId") Long userId);

    /**
     * 更新管理报销状态
     * @param submittedFlag
     * @param ids
     * @return
     */
    Integer updateSubmittedFlag(
            @Param("submittedFlag") String submittedFlag,
            @Param("ids") List<Long> ids,
            @Param("userId") Long userId);

    /**
     * 根据id列表查找文件
     * @param ids
     * @param userId
     * @return
     */
    List<RecFileEntity> findByIds(
            @Param("ids") List<Long> ids,
            @Param("userId") Long userId);
    
    /**
     * 根据id列表查找文件的级联关系（用于移出管理池）
     * @param ids
     * @param userId
     * @return
     */
    List<RecFileEntity> findTreesByIds (
    		@Param("ids") List<Long> ids,
            @Param("userId") Long userId);

    /**
     * 发票复核进度 找到涉众批次下的数据 作为统计
     * @param ids
     * @return
     */
    List<RecFileEntity> findBatchTreeByIds (
            @Param("ids") List<Long> ids,
            @Param("userId") Long userId);

    /**
     * 根据billSeq查找文件
     * @param batchIds
     * @param userId
     * @return
     */
    List<RecFileEntity> findTreeByBillSeqs (
            @Param("billSeqs") List<Long> batchIds,
            @Param("userId") Long userId);

    /**
     * 根据billSeq查询文件 计数 去重发票数 发票状态不为异常
     * @param batchIds 对应请求中billSeqs
     * @param userId
     * @return
     */
    List<FileInfoDto> findFileByBillSeqs(
            @Param("billSeqs") List<Long> batchIds,
            @Param("userId") Long userId
    );

    /**
     * 根据fileid找到itemseq
     * @param ids
     * @param userId
     * @return
     */
    List<RecFileEntity> findCascadesByIds(
            @Param("ids") List<Long> ids,
            @Param("userId") Long userId);

    /**
     * 在批次下面删除文件，返回发票重复校验计数记录
     * @param billSeq
     * @param userId
     * @return
     */
    RecStatDto findStat(
            @Param("billSeq") Long billSeq,
            @Param("batchId") Long batchId,
            @Param("submittedFlag") String submittedFlag,
            @Param("userId") Long userId
    );

    /**
     * 找到最大的order
     * @param batchId
     * @return
     */
    Integer findMaxFileOrder(Long batchId);

    /**
     * 找到待完成的报销提交
     * @param start
     * @param end
     * @return
     */
    List<FileDetailDto> findToFinishSubmitInvoice(
            @Param("start") Date start,
            @Param("end") Date end);

    /**
     * 找到期送数量
     * @param submitId
     * @return
     */
    int findSubmitProcess(Long submitId);

    /**
     * Like findSubmitProcess, countParent and countSon, this returns a primitive int, so its
     * statement must always yield a value. MyBatis throws when a null result is mapped to a
     * primitive return type. By contrast, Integer-returning methods such as findMaxFileOrder hand
     * a null result back to the caller.
     */
    int countBatch(@Param("batchId") Long batchId);

    /**
     * 在批次中找级别为1的发票数即父总票数
     * @param file
     * @return
     */
    int countParent(@Param("file") RecFileEntity file);

    /**
     * 在批次中找到父下级别为2的总合理发票数
     * @param file
     * @return
     */
    int countSon(@Param("file") RecFileEntity file);

    FileDetailDto getFileDetail(Long fileId);
}
