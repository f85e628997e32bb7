/*
 * Data access for bill records. Each method builds a RecBillsInfoExample whose criteria are ANDed
 * together, then hands it to the generated dao or to the extension dao. Deletion is soft: the two
 * delete methods set the bill status to DELETED and stamp the update time, and the rows stay in
 * the table. Every select and count method except the duplicate lookup adds a "status not DELETED"
 * condition, so soft-deleted rows disappear from reads. Updates build a fresh entity that carries
 * only the fields to write and use selective update, which in the MyBatis Generator convention
 * writes only non-null fields.
 */
package com.calnelor.phoenix.recog.repository.repo;

import cn.hutool.core.date.DateUtil;

import com.calnelor.phoenix.recog.api.constant.BillStatusConstants;
import com.calnelor.phoenix.recog.repository.dao.RecBillsInfoDao;
import com.calnelor.phoenix.recog.repository.daoext.RecBillsInfoDaoExt;
import com.calnelor.phoenix.recog.repository.model.RecBillsInfoEntity;
import com.calnelor.phoenix.recog.repository.model.RecBillsInfoExample;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class BillRepository {

    private static final Logger log = LoggerFactory.getLogger(BillRepository.class);

    /**
     * Generated dao behind every update, select and count here except the duplicate lookup.
     */
    @Resource
    private RecBillsInfoDao recBillsInfoDao;

    /**
     * Extension dao, used only for the duplicate account-number query.
     */
    @Resource
    private RecBillsInfoDaoExt recBillsInfoDaoExt;

    /**
     * 查询同一个用户下给定入账号中重复的单据（忽略空入账号）
     */
    public List<RecBillsInfoEntity> selectDuplicateActByUserIdAndActNos(Long userId, List<String> accountNos) {
        // The three conditions are ANDed: same creating user, account number in the given list,
        // and account number not empty. The empty-string condition keeps blank account numbers
        // from being grouped as duplicates of each other. Unlike the other reads, no status filter
        // is added, so soft-deleted rows are included.
        RecBillsInfoExample example = new RecBillsInfoExample();
        example.createCriteria()
                .andCreateUserIdEqualTo(userId)
                .andAccountantNoIn(accountNos)
                .andAccountantNoNotEqualTo("");

        // The duplicate grouping happens in the extension dao's query; this method only supplies
        // the filter.
        return recBillsInfoDaoExt.selectDuplicateAccountNoByExample(example);
    }

    /**
     * Bill number, section and group must all match. It returns true when at least one row changed
     * and false when nothing matched. Under selective update a null orgId is skipped, so only the
     * update time would be written.
     */
    public boolean updateOrgIdByBillNoAndSectionAndGroupId(String billNo, String section, Long groupId, Long orgId) {
        RecBillsInfoExample example = new RecBillsInfoExample();
        RecBillsInfoExample.Criteria criteria = example.createCriteria();
        criteria.andBillNoEqualTo(billNo);
        criteria.andSectionEqualTo(section);
        criteria.andGroupIdEqualTo(groupId);

        // A new entity holds only the values to write; its other fields stay null and so leave the
        // stored columns untouched.
        RecBillsInfoEntity recBillsInfoEntity = new RecBillsInfoEntity();
        recBillsInfoEntity.setOrgId(orgId);
        recBillsInfoEntity.setUpdateTime(DateUtil.date());

        return recBillsInfoDao.updateByExampleSelective(recBillsInfoEntity, example) > 0;
    }

    /**
     * Renames the bill number within one group only; rows with the same number in other groups
     * keep it. There is no status filter, so soft-deleted rows are renamed as well.
     */
    public boolean updateBillNo(String sourceBillNo, Long groupId, String targetBillNo) {
        RecBillsInfoExample example = new RecBillsInfoExample();
        RecBillsInfoExample.Criteria criteria = example.createCriteria();
        criteria.andBillNoEqualTo(sourceBillNo);
        criteria.andGroupIdEqualTo(groupId);

        RecBillsInfoEntity recBillsInfoEntity = new RecBillsInfoEntity();
        recBillsInfoEntity.setBillNo(targetBillNo);
        recBillsInfoEntity.setUpdateTime(DateUtil.date());
        return recBillsInfoDao.updateByExampleSelective(recBillsInfoEntity, example) > 0;
    }

    /**
     * Soft delete by bill number within a group. Because there is no status condition, calling it
     * again on rows already marked DELETED still matches them and returns true.
     */
    public boolean deleteByBillNoAndGroupId(String billNo, Long groupId) {
        RecBillsInfoExample example = new RecBillsInfoExample();
        RecBillsInfoExample.Criteria criteria = example.createCriteria();
        criteria.andBillNoEqualTo(billNo);
        criteria.andGroupIdEqualTo(groupId);

        RecBillsInfoEntity recBillsInfoEntity = new RecBillsInfoEntity();
        recBillsInfoEntity.setBillStatus(BillStatusConstants.DELETED);
        recBillsInfoEntity.setUpdateTime(DateUtil.date());
        return recBillsInfoDao.updateByExampleSelective(recBillsInfoEntity, example) > 0;
    }

    /**
     * Same soft delete as deleteByBillNoAndGroupId, but keyed by account number within a group.
     */
    public boolean deleteByAccountNoAndGroupId(String accountNo, Long groupId) {
        RecBillsInfoExample example = new RecBillsInfoExample();
        RecBillsInfoExample.Criteria criteria = example.createCriteria();
        criteria.andAccountantNoEqualTo(accountNo);
        criteria.andGroupIdEqualTo(groupId);

        RecBillsInfoEntity recBillsInfoEntity = new RecBillsInfoEntity();
        recBillsInfoEntity.setBillStatus(BillStatusConstants.DELETED);
        recBillsInfoEntity.setUpdateTime(DateUtil.date());
        return recBillsInfoDao.updateByExampleSelective(recBillsInfoEntity, example) > 0;
    }

    /**
     * Returns every live row with this bill number in the group, or an empty list when none
     * matches.
     */
    public List<RecBillsInfoEntity> selectByBillNo(String billNo, Long groupId) {
        RecBillsInfoExample example = new RecBillsInfoExample();
        RecBillsInfoExample.Criteria criteria = example.createCriteria();
        criteria.andBillNoEqualTo(billNo);
        criteria.andGroupIdEqualTo(groupId);
        criteria.andBillStatusNotEqualTo(BillStatusConstants.DELETED);

        return recBillsInfoDao.selectByExample(example);
    }

    /**
     * Unlike selectOneByBillNoAndGroupId, this matches across all groups.
     */
    public RecBillsInfoEntity selectOneByBillNo(String billNo) {
        RecBillsInfoExample example = new RecBillsInfoExample();
        RecBillsInfoExample.Criteria criteria = example.createCriteria();
        criteria.andBillNoEqualTo(billNo);
        criteria.andBillStatusNotEqualTo(BillStatusConstants.DELETED);

        return recBillsInfoDao.selectOneByExample(example);
    }

    public RecBillsInfoEntity selectOneByBillNoAndGroupId(String billNo, Long groupId) {
        RecBillsInfoExample example = new RecBillsInfoExample();
        RecBillsInfoExample.Criteria criteria = example.createCriteria();
        criteria.andBillNoEqualTo(billNo);
        criteria.andGroupIdEqualTo(groupId);
        criteria.andBillStatusNotEqualTo(BillStatusConstants.DELETED);

        return recBillsInfoDao.selectOneByExample(example);
    }

    /**
     * Looks up a live row by account number across all groups.
     */
    public RecBillsInfoEntity selectOneByAccountNo(String accountNo) {
        RecBillsInfoExample example = new RecBillsInfoExample();
        RecBillsInfoExample.Criteria criteria = example.createCriteria();
        criteria.andAccountantNoEqualTo(accountNo);
        criteria.andBillStatusNotEqualTo(BillStatusConstants.DELETED);
        return recBillsInfoDao.selectOneByExample(example);
    }

    /**
     * Returns the live rows whose bill number is in the list.
     */
    public List<RecBillsInfoEntity> selectByBillNos(List<String> billNos) {
        RecBillsInfoExample example = new RecBillsInfoExample();
        RecBillsInfoExample.Criteria criteria = example.createCriteria();
        criteria.andBillNoIn(billNos);
        criteria.andBillStatusNotEqualTo(BillStatusConstants.DELETED);

        return recBillsInfoDao.selectByExample(example);
    }

    /**
     * Counts live rows, so rows already soft-deleted through deleteByBillNoAndGroupId are not
     * counted.
     */
    public Long countByBillNoAndGroupId(String billNo, Long groupId) {
        RecBillsInfoExample example = new RecBillsInfoExample();
        RecBillsInfoExample.Criteria criteria = example.createCriteria();
        criteria.andBillNoEqualTo(billNo);
        criteria.andGroupIdEqualTo(groupId);
        criteria.andBillStatusNotEqualTo(BillStatusConstants.DELETED);

        return recBillsInfoDao.countByExample(example);
    }

    public Long countByBillNo(String billNo) {
        RecBillsInfoExample example = new RecBillsInfoExample();
        RecBillsInfoExample.Criteria criteria = example.createCriteria();
        criteria.andBillNoEqualTo(billNo);
        criteria.andBillStatusNotEqualTo(BillStatusConstants.DELETED);

        return recBillsInfoDao.countByExample(example);
    }

    /**
     * Counts live rows across the listed numbers. For example, two numbers that each have one live
     * row and one deleted row give 2.
     */
    public Long countByBillNos(List<String> billNos) {
        RecBillsInfoExample example = new RecBillsInfoExample();
        RecBillsInfoExample.Criteria criteria = example.createCriteria();
        criteria.andBillNoIn(billNos);
        criteria.andBillStatusNotEqualTo(BillStatusConstants.DELETED);

        return recBillsInfoDao.countByExample(example);
    }
}
