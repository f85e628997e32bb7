/*
 * Groups elements into constrained k-means clusters, with limits taken from a Configuration. When
 * the marking is UNUSED or the mean discount rate is zero, KMeansRunner clusters the raw elements
 * directly. Otherwise the elements are first packed into blocks whose discount rate stays near the
 * mean, the blocks are clustered, and each cluster's blocks are flattened back into an element
 * cluster with the same marking. Block packing runs in a single forward pass: an element already
 * held by a container is skipped, and rebuildBlock releases unused candidates so that later blocks
 * can take them.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeanscombiner.entity.Marked;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Block;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Container;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.Element;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.KMeansCluster;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering.KMeansRunner;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints.BlockConstraint;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints.Constraint;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints.DiscountRateLimitConstraint;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints.NonPositiveDiscountConstraint;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints.PositiveTotalAmountConstraint;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints.TotalAmountBlockConstraint;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints.TotalAmountConstraint;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints.TotalItemCountBlockConstraint;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints.TotalItemCountConstraint;
import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints.TotalNegativeAmountLimitConstraint;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

/**
 * K-Means based combinator.
 */
@Slf4j
public final class KMeansCombiner {
	public static <E extends Element> List<? extends KMeansCluster<E>> combine(@NonNull final List<E> elements,
			@NonNull final Configuration configuration) {
		final Marked marked = configuration.getMarked();
		final float meanDiscountRate;

		// The mean is only computed when the marking is not UNUSED, because of short-circuit
		// evaluation.
		if (marked == Marked.UNUSED || (meanDiscountRate = getMeanDiscountRate(marked, elements)) == 0.0f) {
			// just ordinary k-means algorithm applied.
			return new KMeansRunner<E>(elements, Objects.requireNonNull(createConstraints(configuration))).run();
		}

		// always balanced blocks used by k-means.
		final List<Block<E>> blocks = createBalancedBlockList(marked, meanDiscountRate, elements,
				createBlockConstraints(configuration));

		// k-means clustering with balanced block list. could be unbalanced clusters in that k-means randomize element selection.
		final KMeansRunner<Block<E>> runner = new KMeansRunner<Block<E>>(blocks, createConstraints(configuration));
		// A null result from the runner is passed through as null, not as an empty list.
		final List<? extends KMeansCluster<Block<E>>> clusters = runner.run();

		// expand k-means clustering
		return clusters == null ? null : clusters.parallelStream().map(cluster -> {
			final KMeansCluster<E> newCluster = new KMeansCluster<>(marked);

			// Each block's elements are concatenated, so the result holds elements rather than
			// blocks.
			newCluster.addElements(cluster.getElements().parallelStream().flatMap(block -> block.getElements().parallelStream())
					.collect(Collectors.toList()));

			return newCluster;
		}).collect(Collectors.toList());
	}

	private static <E extends Element> List<Block<E>> createBalancedBlockList(@NonNull final Marked marked,
			@NonNull final float meanDiscountRate, @NonNull final List<E> elements,
			@NonNull final List<BlockConstraint<E>> constraints) {
		// Tolerance is capped at 1e-3 but shrinks for small means, e.g. mean 0.0004 gives 0.0004
		// and mean 0.05 gives 0.001.
		float maxDeviation = Math.min(1e-3f, Math.abs(meanDiscountRate));
		float deviation;
		int lastBlockStartIndex;

		final List<Block<E>> blocks = new ArrayList<>();
		final Comparator<Tuple2<Float, E>> comparator = Comparator.comparingDouble(Tuple2::_1);

		for (int index = 0; index < elements.size(); ++index) {
			final E element = elements.get(index);

			// Elements pulled into an earlier block as search results already have a container, so
			// they do not start a block of their own.
			if (element.getContainer() != null) {
				continue;
			}

			final Block<E> block = new Block<>(marked, constraints);

			block.addElement(element);
			blocks.add(block);

			// A single element already near enough to the mean forms a one-element block.
			if ((deviation = Math.abs(block.getDiscountRate() - meanDiscountRate)) <= maxDeviation) {
				continue;
			}

			final List<E> candidates = new ArrayList<>();
			candidates.add(element);
			// Holds the length of the candidate prefix with the lowest deviation seen so far; it
			// starts with just the seed element.
			lastBlockStartIndex = 1;

			Tuple2<Float, E> tuple;

			// The tolerance widens by 1e-3 for every full 100 candidates, e.g. 250 candidates
			// allow maxDeviation plus 0.002, so large blocks can still finish.
			do {
				// Searches only elements after the seed that are free and accepted by the block's
				// constraints, and picks the one whose trial-added rate lands closest to the mean;
				// infinite rates are dropped.
				final Optional<Tuple2<Float, E>> optional = elements.parallelStream().skip(index + 1).filter(e -> {
					return e.getContainer() == null && block.verifyElement(e);
				}).map(e -> Tuple.of(Math.abs(block.getAddDryRunDiscountRate(e) - meanDiscountRate), e)) //
						.filter(t -> !Float.isInfinite(t._1())).min(comparator);

				if (!optional.isPresent()) {
					// When no element fits, the block is cut back to its best prefix before the
					// search gives up.
					rebuildBlock(block, candidates, lastBlockStartIndex);
					break;
				}

				tuple = optional.get();

				final E foundElement = tuple._2();

				block.addElement(foundElement);
				candidates.add(foundElement);

				// A strictly better deviation moves the best prefix to include this element.
				if (tuple._1() < deviation) {
					deviation = tuple._1();
					lastBlockStartIndex = candidates.size();
				}
			} while (!(tuple._1() <= maxDeviation + 1e-3f * Math.floor(candidates.size() / 100.0f)));
		}

		return blocks;
	}

	private static <E extends Element> void rebuildBlock(@NonNull final Block<E> block, @NonNull final List<E> candidates,
			@NonNull final int lastBlockStartIndex) {
		// Nothing is done when there are no candidates or when the whole candidate list is already
		// the best prefix.
		if (candidates.size() == 0 || lastBlockStartIndex >= candidates.size()) {
			return;
		}

		// With 11 candidates and a best prefix of 3, (11-1)/2 is 5, so the block is rebuilt from 3
		// elements and the other 8 are freed; a best prefix of 7 instead removes the 4 trailing
		// elements.
		if (lastBlockStartIndex < (candidates.size() - 1) / 2) {
			block.clearState();
			block.addElements(candidates.subList(0, lastBlockStartIndex));

			candidates.subList(lastBlockStartIndex, candidates.size()).forEach(e -> e.setContainer(null));
		} else {
			block.removeElements(candidates.subList(lastBlockStartIndex, candidates.size()));
		}
	}

	private static <E extends Element> float getMeanDiscountRate(@NonNull final Marked marked,
			@NonNull final List<E> elements) {
		float totalDiscountAmount = 0.0f;
		float totalAdjustedAmount = 0.0f;
		float totalAmount = 0.0f;

		for (final Element e : elements) {
			totalDiscountAmount += e.getDiscountAmount();
			totalAdjustedAmount += e.getAdjustedAmount();
			totalAmount += e.getAmount();
		}

		// The last argument is the total amount minus the adjusted total plus the discount total;
		// all sums are float accumulations over every element.
		return Container.calculateDiscountRate(marked, totalDiscountAmount, totalAdjustedAmount,
				totalAmount - totalAdjustedAmount + totalDiscountAmount);
	}

	/**
	 * Only the total-amount and item-count limits are checked per block; a null setting adds no
	 * constraint.
	 */
	private static <E extends Element> List<BlockConstraint<E>> createBlockConstraints(
			@NonNull final Configuration configuration) {
		final List<BlockConstraint<E>> constraints = new ArrayList<>();

		Float totalAmountLimit = configuration.getTotalAmountLimit();

		if (totalAmountLimit != null) {
			constraints.add(new TotalAmountBlockConstraint(totalAmountLimit));
		}

		Integer totalItemCountLimit = configuration.getTotalItemCountLimit();

		if (totalItemCountLimit != null) {
			constraints.add(new TotalItemCountBlockConstraint(totalItemCountLimit));
		}

		return constraints;
	}

	/**
	 * Each non-null setting adds one constraint, and the Boolean settings only when true, so an
	 * empty Configuration yields an empty list.
	 */
	private static <E extends Element> List<Constraint<E, KMeansCluster<E>, KMeansRunner<E>>> createConstraints(
			@NonNull final Configuration configuration) {
		final Marked marked = configuration.getMarked();
		final List<Constraint<E, KMeansCluster<E>, KMeansRunner<E>>> constraints = new ArrayList<>();

		Float discountRateLimit = configuration.getDiscountRateLimit();

		if (discountRateLimit != null) {
			constraints.add(new DiscountRateLimitConstraint<E>(marked,
					discountRateLimit));
		}

		Float totalAmountLimit = configuration.getTotalAmountLimit();

		if (totalAmountLimit != null) {
			constraints.add(new TotalAmountConstraint<E>(totalAmountLimit));
		}

		Boolean nonPositiveDiscount = configuration.getNonPositiveDiscount();

		if (nonPositiveDiscount != null && nonPositiveDiscount) {
			constraints.add(new NonPositiveDiscountConstraint<E>());
		}

		Boolean positiveTotalAmount = configuration.getPositiveTotalAmount();

		if (positiveTotalAmount != null && positiveTotalAmount) {
			constraints.add(new PositiveTotalAmountConstraint<E>());
		}

		Integer totalItemCountLimit = configuration.getTotalItemCountLimit();

		if (totalItemCountLimit != null) {
			constraints.add(new TotalItemCountConstraint<E>(totalItemCountLimit));
		}

		Float maxTotalNegativeAmountRatio = configuration.getMaxTotalNegativeAmountRatio();

		if (maxTotalNegativeAmountRatio != null) {
			constraints.add(new TotalNegativeAmountLimitConstraint<>(maxTotalNegativeAmountRatio));
		}

		return constraints;
	}

	private KMeansCombiner() {
		// Throws even when the constructor is reached by reflection.
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
