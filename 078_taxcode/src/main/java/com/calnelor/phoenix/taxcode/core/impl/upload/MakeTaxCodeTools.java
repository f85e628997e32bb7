/*
 * Turns validated interface rows into goods, tax code and tax control relation records.
 * makeTaxCodeFlow keeps goods rows flagged SUCCESS and tax code rows with an empty remark. It has
 * makeTaxCode batch-insert both, then passes the returned ids to makeTaxAuthCode as the ones to
 * skip. When a batch insert throws, makeTaxCode finds which attempted ids are absent from the
 * table and marks the matching interface rows with a duplicate remark. After a tax code failure it
 * also deletes the goods rows of the affected items.
 */
package com.calnelor.phoenix.taxcode.core.impl.upload;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.phoenix.taxcode.constants.enums.ProcessFlag;
import com.calnelor.phoenix.taxcode.repository.dao.TaxGoodsInterfaceDao;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxCodeBatchDao;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxCodeQueryDao;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxCodeUpdateDao;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxGoodsQueryDao;
import com.calnelor.phoenix.taxcode.repository.daoext.TaxGoodsUpdateDao;
import com.calnelor.phoenix.taxcode.repository.model.TaxAuthCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxCodeEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsEntity;
import com.calnelor.phoenix.taxcode.repository.model.TaxGoodsInterfaceEntity;
import com.calnelor.phoenix.taxcode.repository.model.modelext.TaxCodeInterfaceExtEntity;
import com.calnelor.phoenix.taxcode.repository.model.modelext.TaxCodeInterfaceExtExample;
import com.calnelor.phoenix.taxcode.repository.model.modelext.TaxGoodsInterfaceExtExample;
import com.calnelor.phoenix.taxcode.utils.BeanUtils;
import com.calnelor.phoenix.taxcode.utils.CommonTools;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.drarano.mybatis.batch.BatchParameter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 上传生成税转工具类----异步=专用
 */
@Component
public class MakeTaxCodeTools {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private TaxCodeBatchDao taxCodeBatchDao;

    private TaxCodeQueryDao taxCodeQueryDao;

    private TaxCodeUpdateDao taxCodeUpdateDao;

    private TaxGoodsQueryDao taxGoodsQueryDao;

    private TaxGoodsUpdateDao taxGoodsUpdateDao;

    /**
     * Used only to give each new tax control relation row its relationId.
     */
    private IDGenerator idGenerator;

    private TaxGoodsInterfaceDao taxGoodsInterfaceDao;

    @Autowired
    public MakeTaxCodeTools(TaxCodeBatchDao taxCodeBatchDao, TaxCodeQueryDao taxCodeQueryDao,TaxCodeUpdateDao taxCodeUpdateDao, TaxGoodsQueryDao taxGoodsQueryDao, TaxGoodsUpdateDao taxGoodsUpdateDao,IDGenerator idGenerator, TaxGoodsInterfaceDao taxGoodsInterfaceDao) {
        this.taxCodeBatchDao = taxCodeBatchDao;
        this.taxCodeQueryDao = taxCodeQueryDao;
        this.taxCodeUpdateDao=taxCodeUpdateDao;
        this.taxGoodsQueryDao = taxGoodsQueryDao;
        this.taxGoodsUpdateDao = taxGoodsUpdateDao;
        this.idGenerator = idGenerator;
        this.taxGoodsInterfaceDao = taxGoodsInterfaceDao;
    }

    /**
     * 生成税转流程
     */
    @Async
    public void makeTaxCodeFlow(List<TaxGoodsInterfaceEntity> goodsInterfaceEntities,List<TaxCodeInterfaceExtEntity> codeInterfaceEntities){
        List<TaxGoodsEntity> goodsEntities= Lists.newArrayList();
        //1.处理商品
        goodsInterfaceEntities.stream().forEach(m->{
            // Only rows flagged SUCCESS become goods; rows still WAITING or marked FAIL are
            // dropped here.
            if(ProcessFlag.SUCCESS.value().equals(m.getProcessFlag())){
                TaxGoodsEntity goodsEntity=new TaxGoodsEntity();
                BeanUtils.copyProperties(m,goodsEntity);
                goodsEntities.add(goodsEntity);
            }
        });
        //2.处理税转
        List<TaxCodeEntity> codeEntities=Lists.newArrayList();
        // Tax code rows are kept by an empty process remark rather than by the parent goods flag.
        // If no goods row passes the filter above, nothing is inserted at all, even when tax code
        // rows remain.
        codeInterfaceEntities.stream().forEach(m->{
            if(CommonTools.isEmpty(m.getProcessRemark())){
                TaxCodeEntity codeEntity=new TaxCodeEntity();
                BeanUtils.copyProperties(m,codeEntity);
                codeEntities.add(codeEntity);
            }
        });
        //3.商品和税转同时生成
        if(!CommonTools.isEmpty(goodsEntities)){
            //4.生成商品和税转
            List<Long> goodsTaxCodeIds = makeTaxCode(goodsEntities, codeEntities);
            //5.生成默认税控
            makeTaxAuthCode(codeInterfaceEntities,goodsTaxCodeIds);
        }
    }

    /**
     * 描述: 生成商品和税转信息
     */
    @Transactional
    public List<Long> makeTaxCode(List<TaxGoodsEntity> goodsEntities,List<TaxCodeEntity> codeEntities){
        // Stays empty when both inserts succeed; a failed goods insert returns every tax code id.
        // After a tax code insert failure it holds the ids missing from the tax code table, or
        // every id when the counts match.
        List<Long> goodsTaxCodeIds=Lists.newArrayList();
        try {
            // Goods go in first; if this batch throws, the tax code batch below is never
            // attempted.
            taxCodeBatchDao.taxGoodsBatchInsert(BatchParameter.wrap(goodsEntities));
        } catch (Exception e) {
            logger.error("插入商品表出现异常",e);
            Map<Long,String> map= Maps.newHashMap();
            List<Long> goodsId = goodsEntities.stream().map(m->{
                map.put(m.getGoodsId(),m.getGoodsCode());
                return m.getGoodsId();
            }).collect(Collectors.toList());
            // The result is treated as the goods ids that did reach the goods table, and only its
            // size and members are used.
            List<Long> successGoodsId = taxGoodsQueryDao.getGoodsIds(goodsId);
            //判断商品是否重复
            if(goodsId.size() != successGoodsId.size()){
                // Runs only when some ids are missing. For example, trying [1,2,3,4,5] and finding
                // [1,3,5] leaves [2,4], and their goods codes are looked up in map for the remark.
                // When every id was found, no interface row is updated.
                goodsId.removeAll(successGoodsId);
                TaxGoodsInterfaceExtExample extExample=new TaxGoodsInterfaceExtExample();
                extExample.setGoodsIds(goodsId);
                // The codes are appended as a List, so the remark shows them in square brackets
                // separated by commas.
                extExample.setProcessRemark("商品【"+getTaxConvertCodeOrGoodCode(map,goodsId)+"】重复");
                extExample.setProcessFlag("F");
                taxGoodsUpdateDao.updateTaxGoodsInterface(extExample);
            }
            // The returned list holds every tax code id, so makeTaxAuthCode excludes all of them.
            return codeEntities.stream().map(TaxCodeEntity::getGoodsTaxcodeId).collect(Collectors.toList());
        }
        try {
            // With no tax codes the insert is skipped and the empty list is returned, so
            // makeTaxAuthCode excludes nothing.
            if(!CommonTools.isEmpty(codeEntities)){
                taxCodeBatchDao.taxCodeBatchInsert(BatchParameter.wrap(codeEntities));
            }
        } catch (Exception e) {
            logger.error("插入税转表出现异常",e);
            //判断是否是组织下的税转重复
            Map<Long,String> map= Maps.newHashMap();
            // Reassigns the result to every attempted tax code id and records each id's tax
            // convert code for the remark.
            goodsTaxCodeIds = codeEntities.stream().map(m->{
                map.put(m.getGoodsTaxcodeId(),m.getTaxConvertCode());
                return m.getGoodsTaxcodeId();
            }).collect(Collectors.toList());
            //8.查询成功的税转id
            List<Long> taxCodeIds = taxCodeQueryDao.getTaxCodeIds(goodsTaxCodeIds);
            //判断税转是否重复
            if(goodsTaxCodeIds.size() != taxCodeIds.size()){
                // Now only the ids absent from the tax code table remain, and that is what the
                // method returns. For example, trying [10,11,12] and finding [10,12] leaves [11].
                goodsTaxCodeIds.removeAll(taxCodeIds);
                TaxCodeInterfaceExtExample extExample=new TaxCodeInterfaceExtExample();
                extExample.setGoodsTaxCodeIds(goodsTaxCodeIds);
                extExample.setProcessRemark("税转【"+getTaxConvertCodeOrGoodCode(map,goodsTaxCodeIds)+"】重复");
                //9.更新重复的税转码,
                taxCodeUpdateDao.updateTaxCodeInterface(extExample);
                // Each returned row carries goods_interface_id. The value goes through
                // String.valueOf and Long.parseLong, so any numeric type parses, while a null
                // value would throw NumberFormatException.
                List<Map<String,Object>> list=taxCodeQueryDao.getGoodsInterfaceIds(goodsTaxCodeIds);
                List<Long> interFaceIds= Lists.newArrayList();
                list.stream().forEach(item->{
                    interFaceIds.add(Long.parseLong(String.valueOf(item.get("goods_interface_id"))));
                });
                //10.更新对应的商品接口表
                TaxGoodsInterfaceExtExample goodInterfaceExample=new TaxGoodsInterfaceExtExample();
                // Marks the goods interface rows that own the duplicate tax codes as F with an
                // empty remark; the duplicate text was set on the tax code interface rows just
                // above.
                goodInterfaceExample.setGoodInterfaceIds(interFaceIds);
                goodInterfaceExample.setProcessFlag("F");
                goodInterfaceExample.setProcessRemark("");
                taxCodeUpdateDao.updateTaxGoodsInterfaceByInterFaceIds(goodInterfaceExample);
                // The goods rows already inserted for those interface rows are looked up and
                // deleted. This undoes the first batch for the affected items, while goods of
                // unaffected items stay.
                List<Long> goodsIds = taxCodeQueryDao.queryGoodsIds(interFaceIds);
                //11.不同组织下重复，删除生成成功的商品
                taxCodeUpdateDao.deleteGoodsByGoodsIds(goodsIds);
            }

        }
        return goodsTaxCodeIds;
    }



    private List<String> getTaxConvertCodeOrGoodCode(Map<Long,String> map,List<Long> Ids) {
        // Maps each id to its stored code in list order. Every id passed in came from building the
        // same map, so no element is null.
        List<String> list = Ids.stream().map(m -> map.get(m)).collect(Collectors.toList());
        return list;
    }

    /**
     * 生成企业税控信息
     */
    @Async
    public void makeTaxAuthCode(List<TaxCodeInterfaceExtEntity> codeInterfaceEntities,List<Long> goodsTaxCodeIds){
        // Walks every tax code interface row again rather than the filtered entities, applying the
        // same empty-remark test plus the exclusion list.
        List<TaxAuthCodeEntity> authCodeEntities=Lists.newArrayList();
        for (int i = 0; i < codeInterfaceEntities.size(); i++) {
            TaxCodeInterfaceExtEntity extEntity=codeInterfaceEntities.get(i);
            if(CommonTools.isEmpty(extEntity.getProcessRemark())) {
                Long goodsTaxcodeId=extEntity.getGoodsTaxcodeId();
                // List.contains is a linear scan per row. For example, if rows 10 and 12 have no
                // remark, row 11 has one, and the exclusion list is [12], only row 10 gets a
                // relation row.
                if(!goodsTaxCodeIds.contains(goodsTaxcodeId)){
                    TaxAuthCodeEntity taxAuthCodeEntity=new TaxAuthCodeEntity();
                    // Each relation row gets a new generated id before the remaining fields are
                    // copied from the interface row.
                    taxAuthCodeEntity.setRelationId(idGenerator.nextId());
                    BeanUtils.copyProperties(extEntity,taxAuthCodeEntity);
                    authCodeEntities.add(taxAuthCodeEntity);
                }
            }
        }

        if(!CommonTools.isEmpty(authCodeEntities)){
            taxCodeBatchDao.taxAuthCodeBatchInsert(BatchParameter.wrap(authCodeEntities));
        }
    }
}
