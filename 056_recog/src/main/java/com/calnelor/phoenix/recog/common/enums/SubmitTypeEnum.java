/*
 * Turns a client bill submission into database and invoice-pool changes, with one persistence
 * strategy per submit code: CREATE inserts a bill row per section, DELETE removes the bill from
 * the invoice pool and locally, marks its scanned files deleted and clears the bill code on their
 * invoices, and UPDATE runs DELETE then CREATE. Callers pick a constant with fromValue and call
 * persistenceBills on it. Enum constants are not Spring beans, so each call looks up its DAOs,
 * repository and client from SpringContextUtil. Failures inside each strategy are logged and
 * handed to PreconditionsUtil with a prefixed message.
 */
package com.calnelor.phoenix.recog.common.enums;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;

import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.pim.client.model.MsBillInfoRequest;
import com.calnelor.phoenix.pim.client.model.MsPimInvoiceResponse;
import com.calnelor.phoenix.recog.api.common.Response;
import com.calnelor.phoenix.recog.api.constant.DataStatus;
import com.calnelor.phoenix.recog.api.model.MSBillUploadRequest;
import com.calnelor.phoenix.recog.api.model.MSSectionDTO;
import com.calnelor.phoenix.recog.client.PimBillsClient;
import com.calnelor.phoenix.recog.common.util.PreconditionsUtil;
import com.calnelor.phoenix.recog.repository.dao.RecBatchDao;
import com.calnelor.phoenix.recog.repository.dao.RecBillsInfoDao;
import com.calnelor.phoenix.recog.repository.dao.RecFileDao;
import com.calnelor.phoenix.recog.repository.dao.RecInvoiceDao;
import com.calnelor.phoenix.recog.repository.model.RecBatchEntity;
import com.calnelor.phoenix.recog.repository.model.RecBatchExample;
import com.calnelor.phoenix.recog.repository.model.RecBillsInfoEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileEntity;
import com.calnelor.phoenix.recog.repository.model.RecFileExample;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceEntity;
import com.calnelor.phoenix.recog.repository.model.RecInvoiceExample;
import com.calnelor.phoenix.recog.repository.repo.BillRepository;
import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;
import com.calnelor.phoenix.tools.util.SpringContextUtil;
import com.calnelor.xplatdata.base.BaseEntity;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * @description 客户端提交勾选
 */
public enum  SubmitTypeEnum implements IEnumIntValue {
       /**
        * Inserts one bill record per section in the request, all sharing the bill number, business
        * type, submitter, group and creator taken from the request, while each gets its own
        * generated id, section and share scale. For two sections, two rows are inserted with
        * different ids and the same bill number.
        */
       CREATE(1){
           @Override
           public void persistenceBills(MSBillUploadRequest msBillUploadRequest){
               //复制model 并 户新增单据
               IDGenerator idGenerator = SpringContextUtil.getBean(IDGenerator.class);
               RecBillsInfoDao recBillsInfoDao = SpringContextUtil.getBean(RecBillsInfoDao.class);

               try {
                   // A null section list fails here, inside the try, and so reaches the catch like
                   // any insert failure; an empty list inserts nothing.
                   for(MSSectionDTO msSectionDTO : msBillUploadRequest.getSections()){
                       RecBillsInfoEntity recBillsInfoEntity = new RecBillsInfoEntity();
                       // A fresh base entity is built for every section, so each row gets its own
                       // creation time; its fields are copied first and the per-section values are
                       // set over them.
                       BeanUtil.copyProperties(buildBaseRecBills(msBillUploadRequest),recBillsInfoEntity);
                       recBillsInfoEntity.setId(idGenerator.nextId());
                       recBillsInfoEntity.setSection(msSectionDTO.getSection());
                       recBillsInfoEntity.setShareScale(msSectionDTO.getShareScale());

                       recBillsInfoDao.insertSelective(recBillsInfoEntity);
                   }
               }catch (Exception e) {
                   // Any exception, including a failed insert partway through the loop, is logged
                   // and its message passed on to the precondition check.
                   log.error("{}", e);
                   PreconditionsUtil.checkArgument(true,"新增单据失败:"+e.getMessage());
               }
           }
       },
       /**
        * Works in a fixed order: the invoice pool first, then the local bill rows, then the scan
        * files of the bill's batches and finally the bill code on those files' invoices.
        */
       DELETE(0) {
           @Override
           public void persistenceBills(MSBillUploadRequest msBillUploadRequest) {
               //发票取消关联
               String billNo = msBillUploadRequest.getOriginalBillNo();
               // The original bill number wins when present, so an update that renames a bill
               // deletes the old number: with original A-1 and bill A-2, A-1 is deleted here while
               // CREATE then inserts A-2; a blank original falls back to the bill number itself.
               if(StringUtils.isBlank(billNo)){
                   billNo = msBillUploadRequest.getBillNo();
               }
               try {
                   //发票池删除
                   PimBillsClient pimBillsClient = SpringContextUtil.getBean(PimBillsClient.class);
                   MsBillInfoRequest billInfoRequest = new MsBillInfoRequest();
                   // The invoice-pool call always uses the PRIVATE business type, whatever type
                   // the request carries.
                   billInfoRequest.billNo(billNo).groupId(msBillUploadRequest.getGroupId())
                           .bussinessType(BussinessTypeEnum.PRIVATE.value());

                   MsPimInvoiceResponse pimInvoiceResponse = pimBillsClient.openDeleteBill(billInfoRequest);
                   // Only the OK code counts as success; any other code passes the pool's message
                   // to the precondition check.
                   if(!Response.OK.equals(pimInvoiceResponse.getCode())){
                       PreconditionsUtil.checkArgument(true,"调用发票池删除单据接口失败:"+pimInvoiceResponse.getMessage());
                   }

                   //删除单据
                   BillRepository  billRepository = SpringContextUtil.getBean(BillRepository.class);
                   // This delete, like the file and invoice updates below, is limited to the
                   // request's group id.
                   boolean result = billRepository.deleteByBillNoAndGroupId(billNo,msBillUploadRequest.getGroupId());
                   PreconditionsUtil.checkArgument(!result,"删除失败");

                   //查询扫描文件 mark删除状态并清空单据号
                   RecBatchDao recBatchDao = SpringContextUtil.getBean(RecBatchDao.class);

                   RecBatchExample recBatchExample = new RecBatchExample();
                   // Batches are matched by bill number alone; their files are then limited to the group.
                   recBatchExample.createCriteria().andBillNoEqualTo(billNo);
                   List<RecBatchEntity> recBatchEntities = recBatchDao.selectByExample(recBatchExample);
                   // With no batch for the bill number, files and invoices are left untouched.
                   if(!CollectionUtils.isEmpty(recBatchEntities)){
                       List<Long> batchIds = recBatchEntities.stream().map(BaseEntity::getId).collect(Collectors.toList());

                       RecFileDao recFileDao = SpringContextUtil.getBean(RecFileDao.class);
                       RecFileExample recFileExample = new RecFileExample();
                       // The batches carry no group: their files do, as the root org id.
                       recFileExample.createCriteria().andBatchIdIn(batchIds).andRootOrgIdEqualTo(msBillUploadRequest.getGroupId());
                       // These file ids restrict the invoice update below to files of this group.
                       List<Long> fileIds = recFileDao.selectByExample(recFileExample).stream().map(BaseEntity::getId).collect(Collectors.toList());
                       RecFileEntity recFileEntity = new RecFileEntity();
                       recFileEntity.setStatus(DataStatus.DELETED);
                       recFileEntity.setUpdateTime(DateUtil.date());
                       // The selective update writes only the non-null fields, here status and
                       // update time, to every file of the group in the matched batches.
                       recFileDao.updateByExampleSelective(recFileEntity,recFileExample);

                       //发票池
                       RecInvoiceDao recInvoiceDao = SpringContextUtil.getBean(RecInvoiceDao.class);
                       RecInvoiceExample recInvoiceExample = new RecInvoiceExample();
                       // Invoices must match both the bill number and one of the group's files.
                       recInvoiceExample.createCriteria().andBillCodeEqualTo(billNo).andFileIdIn(fileIds);

                       // Only the bill code and update time are set, so invoice rows are kept, not
                       // deleted.
                       RecInvoiceEntity updateInvoice = new RecInvoiceEntity();
                       updateInvoice.setBillCode("");
                       updateInvoice.setUpdateTime(DateUtil.date());
                       // Only the invoices of this group's files; with none, there is nothing to unlink.
                       if(!CollectionUtils.isEmpty(fileIds)){
                           recInvoiceDao.updateByExampleSelective(updateInvoice,recInvoiceExample);
                       }
                   }
               }catch (Exception e){
                   // Failures from any step, including the invoice-pool call and the repository
                   // delete, are logged and their message passed on with a prefix.
                   log.error("{}", e);
                   PreconditionsUtil.checkArgument(true,"单据异常:"+e.getMessage());
               }


           }
       },
       /**
        * Replaces a bill by deleting it and creating it again; DELETE runs first so that, when the
        * bill number is unchanged, the new rows are not removed with the old ones.
        */
       UPDATE(2) {
           @Override
           public void persistenceBills(MSBillUploadRequest msBillUploadRequest) {
               //先删除 后增加
               DELETE.persistenceBills(msBillUploadRequest);
               CREATE.persistenceBills(msBillUploadRequest);
           }
       };


       /**
        * Each constant supplies its own persistence for the uploaded bill.
        */
       public abstract void persistenceBills(MSBillUploadRequest msBillUploadRequest);

       private final static Logger log = LoggerFactory.getLogger(SubmitTypeEnum.class);


       /**
        * 构建基础record field
        * @param msBillUploadRequest
        * @return
        */
       protected RecBillsInfoEntity buildBaseRecBills(MSBillUploadRequest msBillUploadRequest){
           // Holds only the request-wide fields; id, section and share scale are left unset for
           // CREATE to fill per section, and the creation time is the moment of the call.
           RecBillsInfoEntity baseRecBillsEntity = new RecBillsInfoEntity();
           baseRecBillsEntity.setBillNo(msBillUploadRequest.getBillNo());
           baseRecBillsEntity.setBussinessType(msBillUploadRequest.getBussinessType());
           baseRecBillsEntity.setSubmitUserName(msBillUploadRequest.getSubmitUserName());
           baseRecBillsEntity.setSubmitUserAccount(msBillUploadRequest.getSubmitUserAccount());
           baseRecBillsEntity.setGroupId(msBillUploadRequest.getGroupId());

           baseRecBillsEntity.setCreateUserId(msBillUploadRequest.getUserId());
           baseRecBillsEntity.setCreateUserName(msBillUploadRequest.getUserName());

           baseRecBillsEntity.setCreateTime(DateUtil.date());
           return baseRecBillsEntity;
       }

    private final Integer value;

    SubmitTypeEnum(Integer value) {
        this.value = value;
    }

    @Override
    public Integer value() {
        return value;
    }

    /**
     * Returns the constant whose code equals the given one, or null for a null or unknown code: 0
     * gives DELETE, 2 gives UPDATE, 5 gives null.
     */
    public static SubmitTypeEnum fromValue(final Integer value) {
        if (null == value) {
            return null;
        }
        return Stream.of(SubmitTypeEnum.values()).filter(item -> item.value.equals(value)).findFirst().orElse(null);
    }
}
