package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Element;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.KMeansCluster;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import java.util.Map;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
@Getter
@Setter(AccessLevel.PRIVATE)
@ToString
@EqualsAndHashCode(callSuper = true)
public class TotalNegativeAmountLimitConstraint<E extends Element> extends KMeansConstraint<E> {

    /**
     * Rule kept: negative total times this ratio plus positive total must stay at or above 0. With
     * ratio 2 and positive 100, negatives of -40 give 20 and pass, while -60 gives -20 and fail.
     */
    private float maxTotalNegativeAmountRatio;

    public TotalNegativeAmountLimitConstraint(float maxTotalNegativeAmountRatio) {
        // Zero or a negative ratio is rejected, so the product keeps the sign of the negative
        // total.
        if (maxTotalNegativeAmountRatio <= 0) {
            throw new IllegalArgumentReceiptException("The value of maxTotalNegativeAmountRatio must be greater than 0.");
        }
        this.maxTotalNegativeAmountRatio = maxTotalNegativeAmountRatio;
    }

    @Override
    public void init(){
        // The per-cluster values add up to this whole-set value, so if the whole set fails, every
        // clustering has a failing cluster; stopping here saves a futile run. Zero amounts count
        // as positive.
        Map<Boolean, Double> map = this.getRunner().getElements().parallelStream().collect(
                Collectors.partitioningBy(element -> element.getAmount() >= 0,
                        Collectors.summingDouble(Element::getAmount)));
        if (map.getOrDefault(false, 0d) * this.maxTotalNegativeAmountRatio
                + map.getOrDefault(true, 0d) < 0) {
            throw new IllegalArgumentReceiptException(String.format("The ratio of total negative amount can not be more than %s.", this.maxTotalNegativeAmountRatio));
        }
    }

    /**
     * check if the cluster satisfies the limit of total negative amount
     * @param cluster kmeans cluster
     * @return true: satisfies, false: not satisfied
     */
    @Override
    public boolean check(@NonNull KMeansCluster<E> cluster) {
        return cluster.getNegativeAmount() * this.maxTotalNegativeAmountRatio + cluster.getPositiveAmount() >= 0;
    }

    /**
     * check if the cluster still satisfies the limit of total negative amount after adding the element
     * @param cluster kmeans cluster
     * @param element element to add
     * @return true: satisfies, false: not satisfied
     */
    @Override
    public boolean check(@NonNull KMeansCluster<E> cluster, @NonNull E element) {
        float amount = element.getAmount();
        // A non-negative element can only raise the value, so it always passes without the
        // product.
        return amount >= 0 || (cluster.getNegativeAmount() + amount) * this.maxTotalNegativeAmountRatio
                + cluster.getPositiveAmount() >= 0;
    }

}
