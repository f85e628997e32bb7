/*
 * Converts a recommended tax-code record into the client model. Scalar fields are copied directly,
 * and the nested policy-group list is rebuilt by two protected helpers: the list helper walks the
 * source list and calls the element helper for each entry. The tax-rate list is copied into a new
 * list, and no state is kept between calls.
 */
package com.calnelor.phoenix.bill.converters;

import com.calnelor.phoenix.bill.client.model.TaxCodeRecommendedModel;
import com.calnelor.phoenix.bill.models.RestTaxCodeRecommendedInfo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class TaxCodeRecommendedMapperImpl implements TaxCodeRecommendedMapper {

    @Override
    public TaxCodeRecommendedModel cover(RestTaxCodeRecommendedInfo cover) {
        // A null source maps to null.
        if ( cover == null ) {
            return null;
        }

        TaxCodeRecommendedModel taxCodeRecommendedModel = new TaxCodeRecommendedModel();

        taxCodeRecommendedModel.setGoodsTaxNo( cover.getGoodsTaxNo() );
        taxCodeRecommendedModel.setIsNode( cover.getIsNode() );
        taxCodeRecommendedModel.setItemName( cover.getItemName() );
        taxCodeRecommendedModel.setItemShortName( cover.getItemShortName() );
        taxCodeRecommendedModel.setItemTypeCode( cover.getItemTypeCode() );
        taxCodeRecommendedModel.setRemark( cover.getRemark() );
        taxCodeRecommendedModel.setSpecialManagement( cover.getSpecialManagement() );
        taxCodeRecommendedModel.setSplitCode( cover.getSplitCode() );
        taxCodeRecommendedModel.setTaxCodeVersion( cover.getTaxCodeVersion() );
        taxCodeRecommendedModel.setTaxName( cover.getTaxName() );
        // Policy groups are rebuilt as new TaxCodeRecommendedModel.PolicyGroupsBean objects,
        // because the source and target bean types are separate classes.
        taxCodeRecommendedModel.setPolicyGroups( policyGroupsBeanListToPolicyGroupsBeanList( cover.getPolicyGroups() ) );
        // The rate list is copied into a fresh ArrayList, so a change to either outer list does
        // not affect the other; the immutable String elements are shared. A null list leaves the
        // target's rate list unset.
        List<String> list = cover.getTaxRateList();
        if ( list != null ) {
            taxCodeRecommendedModel.setTaxRateList( new ArrayList<String>( list ) );
        }

        return taxCodeRecommendedModel;
    }

    /**
     * Copies the promotion flag, policy, rate and zero-tax value as they are; a null bean maps to
     * null.
     */
    protected TaxCodeRecommendedModel.PolicyGroupsBean policyGroupsBeanToPolicyGroupsBean(RestTaxCodeRecommendedInfo.PolicyGroupsBean policyGroupsBean) {
        if ( policyGroupsBean == null ) {
            return null;
        }

        TaxCodeRecommendedModel.PolicyGroupsBean policyGroupsBean1 = new TaxCodeRecommendedModel.PolicyGroupsBean();

        policyGroupsBean1.setHasPromotion( policyGroupsBean.getHasPromotion() );
        policyGroupsBean1.setTaxPolicy( policyGroupsBean.getTaxPolicy() );
        policyGroupsBean1.setTaxRate( policyGroupsBean.getTaxRate() );
        policyGroupsBean1.setZeroTax( policyGroupsBean.getZeroTax() );

        return policyGroupsBean1;
    }

    /**
     * Keeps size and order. A null list gives null, and a null entry stays null, so [p1, null]
     * maps to [q1, null].
     */
    protected List<TaxCodeRecommendedModel.PolicyGroupsBean> policyGroupsBeanListToPolicyGroupsBeanList(List<RestTaxCodeRecommendedInfo.PolicyGroupsBean> list) {
        if ( list == null ) {
            return null;
        }

        // The list is pre-sized to the source size because exactly one converted bean is added for
        // each entry.
        List<TaxCodeRecommendedModel.PolicyGroupsBean> list1 = new ArrayList<TaxCodeRecommendedModel.PolicyGroupsBean>( list.size() );
        for ( RestTaxCodeRecommendedInfo.PolicyGroupsBean policyGroupsBean : list ) {
            list1.add( policyGroupsBeanToPolicyGroupsBean( policyGroupsBean ) );
        }

        return list1;
    }
}
