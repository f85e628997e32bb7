/*
 * Copies salesbill source-relation data between three shapes: the stored relation entity, the
 * client-facing BillSourceRelationship model and the auto-salesbill item relation entity. It can
 * also build a new relation entity from a salesbill item view object. Each single-object method
 * copies fields one by one and keeps no shared state. Each list method hands every element to its
 * single-object counterpart, so null handling is decided in one place. convertToSourceRel is the
 * only method that creates identifiers; it draws two new ones from IdGenerator on every call.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.BillSourceRelationship;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.core.constants.IdGenerator;
import com.calnelor.phoenix.bill.repository.model.OrdAutoSalesbillItemRalationEntity;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillSourceRelEntity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean, so callers get it by injection through the BillSourceConverter
 * interface; it keeps no instance state, so one shared instance serves all callers.
 */
@Component
public class BillSourceConverterImpl implements BillSourceConverter {


    /**
     * Builds a new BillSourceRelationship by assigning each getter result from the entity straight
     * to the matching setter, so a field that is null on the entity stays null on the result.
     */
    @Override
    public BillSourceRelationship converter(OrdSalesbillSourceRelEntity sourceRelEntity) {
        // A null entity gives null rather than an empty model, which is why the list methods can
        // pass null elements through as null entries.
        if (sourceRelEntity == null) {
            return null;
        }

        BillSourceRelationship billSourceRelationship = new BillSourceRelationship();

        // The entity's own id is not carried over; sourceSalesbillRelId is the identifier the
        // client model gets.
        billSourceRelationship.setSourceSalesbillRelId( sourceRelEntity.getSourceSalesbillRelId() );
        billSourceRelationship.setTargetSalesbillId( sourceRelEntity.getTargetSalesbillId() );
        billSourceRelationship.setTargetSalesbillItemId( sourceRelEntity.getTargetSalesbillItemId() );
        billSourceRelationship.setSourceSalesbillId( sourceRelEntity.getSourceSalesbillId() );
        billSourceRelationship.setActionBatch( sourceRelEntity.getActionBatch() );
        billSourceRelationship.setSourceSalesbillItemId( sourceRelEntity.getSourceSalesbillItemId() );
        billSourceRelationship.setSourceTaxAmount( sourceRelEntity.getSourceTaxAmount() );
        billSourceRelationship.setSourceAmountWithTax( sourceRelEntity.getSourceAmountWithTax() );
        billSourceRelationship.setSourceAmountWithoutTax( sourceRelEntity.getSourceAmountWithoutTax() );
        billSourceRelationship.setInnerPrepayAmountWithTax( sourceRelEntity.getInnerPrepayAmountWithTax() );
        billSourceRelationship.setInnerPrepayAmountWithoutTax( sourceRelEntity.getInnerPrepayAmountWithoutTax() );
        billSourceRelationship.setInnerPrepayAmountTax( sourceRelEntity.getInnerPrepayAmountTax() );
        billSourceRelationship.setOutterPrepayAmountWithTax( sourceRelEntity.getOutterPrepayAmountWithTax() );
        billSourceRelationship.setOutterPrepayAmountWithoutTax( sourceRelEntity.getOutterPrepayAmountWithoutTax() );
        billSourceRelationship.setOutterPrepayAmountTax( sourceRelEntity.getOutterPrepayAmountTax() );
        billSourceRelationship.setInnerDiscountWithTax( sourceRelEntity.getInnerDiscountWithTax() );
        billSourceRelationship.setInnerDiscountWithoutTax( sourceRelEntity.getInnerDiscountWithoutTax() );
        billSourceRelationship.setInnerDiscountTax( sourceRelEntity.getInnerDiscountTax() );
        billSourceRelationship.setOutterDiscountWithTax( sourceRelEntity.getOutterDiscountWithTax() );
        billSourceRelationship.setOutterDiscountWithoutTax( sourceRelEntity.getOutterDiscountWithoutTax() );
        billSourceRelationship.setOutterDiscountTax( sourceRelEntity.getOutterDiscountTax() );
        billSourceRelationship.setDeductions( sourceRelEntity.getDeductions() );
        // relType, relStatus and salesbillNo are copied here, but converterToAutoRelation does not
        // copy them.
        billSourceRelationship.setRelType( sourceRelEntity.getRelType() );
        billSourceRelationship.setRelStatus( sourceRelEntity.getRelStatus() );
        billSourceRelationship.setSalesbillNo(sourceRelEntity.getSalesbillNo());

        return billSourceRelationship;
    }

    /**
     * Converts each element in order with converter, so the result has the same size and order as
     * the input. An empty list gives an empty list, a null list gives null and a null element
     * gives a null entry.
     */
    @Override
    public List<BillSourceRelationship> converters(List<OrdSalesbillSourceRelEntity> sourceRelEntity) {
        if ( sourceRelEntity == null ) {
            return null;
        }

        // Sized to the input up front because exactly one entry is added per element.
        List<BillSourceRelationship> list = new ArrayList<>( sourceRelEntity.size() );
        for ( OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity : sourceRelEntity ) {
            list.add( converter( ordSalesbillSourceRelEntity ) );
        }

        return list;
    }

    /**
     * Reshapes a source relation into an auto-salesbill item relation: the source side becomes the
     * origin and the target item becomes the auto item. Only ids, the batch and the amount fields
     * are set; relType, relStatus, salesbillNo, sourceSalesbillRelId and targetSalesbillId are
     * left unset.
     */
    @Override
    public OrdAutoSalesbillItemRalationEntity converterToAutoRelation(OrdSalesbillSourceRelEntity sourceRelEntity) {
        if ( sourceRelEntity == null ) {
            return null;
        }

        OrdAutoSalesbillItemRalationEntity ordAutoSalesbillItemRalationEntity = new OrdAutoSalesbillItemRalationEntity();

        // Example: a relation with sourceSalesbillItemId 10 and targetSalesbillItemId 20 gives
        // originSalesBillItemId 10 and autoSalesBillItemId 20. Swapping these two lines would
        // reverse the link.
        ordAutoSalesbillItemRalationEntity.setOriginSalesBillItemId( sourceRelEntity.getSourceSalesbillItemId() );
        ordAutoSalesbillItemRalationEntity.setAutoSalesBillItemId( sourceRelEntity.getTargetSalesbillItemId() );
        ordAutoSalesbillItemRalationEntity.setOriginSalesBillId( sourceRelEntity.getSourceSalesbillId() );
        // actionBatch is stored under the name batchNo on the auto relation.
        ordAutoSalesbillItemRalationEntity.setBatchNo( sourceRelEntity.getActionBatch() );
        // Unlike converter, this method keeps the entity id, so the result carries the id of the
        // relation row it came from.
        ordAutoSalesbillItemRalationEntity.setId( sourceRelEntity.getId() );
        ordAutoSalesbillItemRalationEntity.setSourceTaxAmount( sourceRelEntity.getSourceTaxAmount() );
        ordAutoSalesbillItemRalationEntity.setSourceAmountWithTax( sourceRelEntity.getSourceAmountWithTax() );
        ordAutoSalesbillItemRalationEntity.setSourceAmountWithoutTax( sourceRelEntity.getSourceAmountWithoutTax() );
        ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountWithTax( sourceRelEntity.getInnerPrepayAmountWithTax() );
        ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountWithoutTax( sourceRelEntity.getInnerPrepayAmountWithoutTax() );
        ordAutoSalesbillItemRalationEntity.setInnerPrepayAmountTax( sourceRelEntity.getInnerPrepayAmountTax() );
        ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountWithTax( sourceRelEntity.getOutterPrepayAmountWithTax() );
        ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountWithoutTax( sourceRelEntity.getOutterPrepayAmountWithoutTax() );
        ordAutoSalesbillItemRalationEntity.setOutterPrepayAmountTax( sourceRelEntity.getOutterPrepayAmountTax() );
        ordAutoSalesbillItemRalationEntity.setInnerDiscountWithTax( sourceRelEntity.getInnerDiscountWithTax() );
        ordAutoSalesbillItemRalationEntity.setInnerDiscountWithoutTax( sourceRelEntity.getInnerDiscountWithoutTax() );
        ordAutoSalesbillItemRalationEntity.setInnerDiscountTax( sourceRelEntity.getInnerDiscountTax() );
        ordAutoSalesbillItemRalationEntity.setOutterDiscountWithTax( sourceRelEntity.getOutterDiscountWithTax() );
        ordAutoSalesbillItemRalationEntity.setOutterDiscountWithoutTax( sourceRelEntity.getOutterDiscountWithoutTax() );
        ordAutoSalesbillItemRalationEntity.setOutterDiscountTax( sourceRelEntity.getOutterDiscountTax() );
        ordAutoSalesbillItemRalationEntity.setDeductions( sourceRelEntity.getDeductions() );

        return ordAutoSalesbillItemRalationEntity;
    }

    /**
     * Works element by element the same way as converters: same size and order as the input, null
     * for a null list and a null entry for each null element.
     */
    @Override
    public List<OrdAutoSalesbillItemRalationEntity> converterToAutoRelationList(List<OrdSalesbillSourceRelEntity> sourceRelEntities) {

        if ( sourceRelEntities == null ) {
            return null;
        }

        List<OrdAutoSalesbillItemRalationEntity> list = new ArrayList<>( sourceRelEntities.size() );
        for ( OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity : sourceRelEntities ) {
            list.add( converterToAutoRelation( ordSalesbillSourceRelEntity ) );
        }

        return list;
    }

    /**
     * Builds a new relation entity linking a salesbill item, the source, to a target salesbill
     * within a batch. Amounts, source ids, salesbill number, deductions and creation data come
     * from itemVO, and the batch and target bill id come from the arguments. The relation id and
     * the target item id are generated on every call and are never taken from any input.
     */
    @Override
    public OrdSalesbillSourceRelEntity convertToSourceRel(final OrdSalesbillItemVO itemVO, final Long bathNo, final Long targetSalesbillId) {

        // Null comes back only when all three arguments are null. If any one is present, an entity
        // is built: for example, a null itemVO with bathNo 5 and targetSalesbillId 7 gives an
        // entity with only the batch, the target and the two generated ids set.
        if ( itemVO == null && bathNo == null && targetSalesbillId == null) {
            return null;
        }

        OrdSalesbillSourceRelEntity ordSalesbillSourceRelEntity = new OrdSalesbillSourceRelEntity();

        // With a null itemVO, every source-side field stays unset, including createTime and
        // createUser.
        if (itemVO != null) {
            ordSalesbillSourceRelEntity.setSourceTaxAmount( itemVO.getTaxAmount() );
            ordSalesbillSourceRelEntity.setSourceAmountWithTax( itemVO.getAmountWithTax() );
            ordSalesbillSourceRelEntity.setSourceAmountWithoutTax( itemVO.getAmountWithoutTax() );
            ordSalesbillSourceRelEntity.setSourceSalesbillId( itemVO.getSalesbillId() );
            ordSalesbillSourceRelEntity.setSourceSalesbillItemId( itemVO.getSalesbillItemId() );
            ordSalesbillSourceRelEntity.setSalesbillNo( itemVO.getSalesbillNo() );
            ordSalesbillSourceRelEntity.setInnerPrepayAmountWithTax( itemVO.getInnerPrepayAmountWithTax() );
            ordSalesbillSourceRelEntity.setInnerPrepayAmountWithoutTax( itemVO.getInnerPrepayAmountWithoutTax() );
            ordSalesbillSourceRelEntity.setInnerPrepayAmountTax( itemVO.getInnerPrepayAmountTax() );
            ordSalesbillSourceRelEntity.setOutterPrepayAmountWithTax( itemVO.getOutterPrepayAmountWithTax() );
            ordSalesbillSourceRelEntity.setOutterPrepayAmountWithoutTax( itemVO.getOutterPrepayAmountWithoutTax() );
            ordSalesbillSourceRelEntity.setOutterPrepayAmountTax( itemVO.getOutterPrepayAmountTax() );
            ordSalesbillSourceRelEntity.setInnerDiscountWithTax( itemVO.getInnerDiscountWithTax() );
            ordSalesbillSourceRelEntity.setInnerDiscountWithoutTax( itemVO.getInnerDiscountWithoutTax() );
            ordSalesbillSourceRelEntity.setInnerDiscountTax( itemVO.getInnerDiscountTax() );
            ordSalesbillSourceRelEntity.setOutterDiscountWithTax( itemVO.getOutterDiscountWithTax() );
            ordSalesbillSourceRelEntity.setOutterDiscountWithoutTax( itemVO.getOutterDiscountWithoutTax() );
            ordSalesbillSourceRelEntity.setOutterDiscountTax( itemVO.getOutterDiscountTax() );
            ordSalesbillSourceRelEntity.setDeductions(itemVO.getDeductions());
            ordSalesbillSourceRelEntity.setCreateTime(itemVO.getCreateTime());
            // createUser is a String on the view object but a Long on the entity. A null value
            // just leaves the field unset. A non-numeric value such as "abc" makes Long.parseLong
            // throw NumberFormatException, and the whole conversion fails.
            if(itemVO.getCreateUser() != null) {
                ordSalesbillSourceRelEntity.setCreateUser(Long.parseLong(itemVO.getCreateUser()));
            }
        }

        // bathNo is stored as actionBatch; these assignments run even when itemVO is null.
        ordSalesbillSourceRelEntity.setActionBatch(bathNo);
        ordSalesbillSourceRelEntity.setTargetSalesbillId(targetSalesbillId);
        // Each line calls IdGenerator.generate on its own, so the relation id and the target item
        // id come from two separate draws.
        ordSalesbillSourceRelEntity.setSourceSalesbillRelId(IdGenerator.generate());
        ordSalesbillSourceRelEntity.setTargetSalesbillItemId(IdGenerator.generate());

        return ordSalesbillSourceRelEntity;
    }
}
