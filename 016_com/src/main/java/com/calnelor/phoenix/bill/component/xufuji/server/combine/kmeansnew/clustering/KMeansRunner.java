/*
 * Assigns elements to a growing number of clusters until every element is placed under the
 * runner's constraints. Elements whose vectors have set bits are placed by distance to the nearest
 * cluster. Elements with empty vectors go afterwards into the first cluster that accepts them.
 * runInternal seeds clusters with passes balanced by amount, then alternates doCluster with center
 * moves, and adds a cluster when centers stop moving or after 64 moves. Element containers and
 * cluster state are shared across these steps and are reset at the start of each retry.
 */
package com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.clustering;

import com.calnelor.phoenix.bill.component.xufuji.server.combine.kmeansnew.constraints.Constraint;
import com.calnelor.receipt.exception.IllegalArgumentReceiptException;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections4.list.UnmodifiableList;

@Slf4j
@Getter(AccessLevel.PRIVATE)
@Setter(AccessLevel.PRIVATE)
public class KMeansRunner<E extends Element> extends Runner<E, KMeansCluster<E>> {

	/**
	 * Set by runInternal and read by createInitialClusters to decide how many clusters to build.
	 */
	private int currentClusterCount = 0;
	/**
	 * Floor for the starting count; setMinClusterCount keeps it at 1 or more.
	 */
	private int minClusterCount = 1;
	private final List<E> unfreeElements;
	private final List<E> freeElements;
	
	private final Comparator<Container<? extends Element>> containerAmountComparator = Comparator.comparingDouble(Container::getAmount);
	private final Comparator<Rank<E>> distanceComparator = Comparator.comparingDouble(Rank::getDistance);

	/**
	 * Splits the argument list into elements whose vectors have set bits and those with none. The
	 * empty-vector ones are sorted by ascending amount so collectFreeElements tries the smallest
	 * first. Each constraint is bound to this runner before it is registered, and addConstraint
	 * drops duplicates.
	 */
	public KMeansRunner(@NonNull List<E> elements, @NonNull List<Constraint<E, KMeansCluster<E>, KMeansRunner<E>>> constraints) {
		super(elements);

		Map<Boolean, List<E>> map = elements.parallelStream()
			.collect(Collectors.partitioningBy(element -> element.getVector().cardinality() == 0, Collectors.toList()));

		unfreeElements = new UnmodifiableList<>(map.get(false));
		freeElements = new UnmodifiableList<>(map.get(true).stream()
			.sorted(Comparator.comparingDouble(Element::getAmount))
			.collect(Collectors.toList()));

		constraints.forEach(constraint -> {
			constraint.setRunner(this);
			addConstraint(constraint);
		});
	}

	@Override
	protected Comparator<E> getElementComparator() {
		// Runs from the Runner constructor before this class's fields are assigned, so it must not
		// read them; it orders by magnitude, e.g. -9, 7, 2.
		return Comparator.<E>comparingDouble(element -> Math.abs(element.getAmount()))
			.reversed();
	}

	@Override
	protected List<? extends KMeansCluster<E>> runInternal(int clusterCount) {
		currentClusterCount = Math.max(minClusterCount, clusterCount);
		// Allows 33 counts in all, e.g. a request of 3 tries 3 through 35. When the count passes
		// the ceiling, clusters has just been set to null, so null is returned.
		int maxClusterCount = currentClusterCount + 32;

		List<KMeansCluster<E>> clusters = null;

		List<E> elements = getElements();
		int totalCount = elements.size();

		// On the first pass containers are taken as unset; later passes clear every element's
		// container so all elements become orphans again.
		boolean skip = true;
		int adjustedCount = 0;
		while (currentClusterCount <= maxClusterCount) {
			if (!skip) {
				elements.forEach(element -> element.setContainer(null));
			}
			skip = false;

			int orphanCount;
			if (clusters == null) {
				Tuple2<List<KMeansCluster<E>>, Integer> tuple = createInitialClusters();
				clusters = tuple._1();
				orphanCount = totalCount - tuple._2();
			} else {
				// Keeping the moved centers and clearing only cluster state lets the next
				// doCluster use the new centers.
				clusters.forEach(KMeansCluster::clearState);
				orphanCount = totalCount;
			}

			orphanCount = doCluster(clusters, orphanCount);
			if (orphanCount == 0) {
				break;
			}

			// The counter is checked only when some center moved. Once centers settle, or after 64
			// further moves without a full assignment, the count grows by one and clusters are
			// rebuilt from scratch.
			if (!adjustCenters(clusters) || adjustedCount++ >= 64) {
				adjustedCount = 0;
				currentClusterCount++;
				clusters = null;
			}
		}

		return clusters;
	}

	public void setMinClusterCount(int minClusterCount) {
		if (minClusterCount < 1) {
			throw new IllegalArgumentReceiptException("The value of minClusterCount must be greater than or equal to 1.");
		}
		this.minClusterCount = minClusterCount;
	}
	
	private boolean adjustCenters(@NonNull List<KMeansCluster<E>> clusters) {
		// Collecting first makes every cluster run move; anyMatch alone could stop at the first
		// true and leave later centers unmoved.
		return clusters.parallelStream()
			.map(KMeansCluster::move)
			.collect(Collectors.toList()).stream()
			.anyMatch(x -> x);
	}

	/**
	 * Alternates the two collectors until all orphans are placed or a full round places nothing,
	 * and returns the orphans left.
	 */
	private int doCluster(@NonNull List<KMeansCluster<E>> clusters, int orphanCount) {
		while (true) {
			int unfreeCollectedCount = collectUnfreeElements(clusters, orphanCount);
			orphanCount -= unfreeCollectedCount;
			if (orphanCount == 0) {
				break;
			}

			int freeCollectedCount = collectFreeElements(clusters, orphanCount);
			orphanCount -= freeCollectedCount;

			if (orphanCount == 0 || unfreeCollectedCount + freeCollectedCount == 0) {
				break;
			}
		}
		return orphanCount;
	}

	private int collectUnfreeElements(@NonNull List<KMeansCluster<E>> clusters, int orphanCount) {
		// Builds every element-cluster pair sorted by distance, so the closest pairs overall are
		// tried first; 3 elements and 2 clusters yield 6 ranks.
		List<Rank<E>> ranks = unfreeElements.parallelStream()
			.flatMap(element -> {
				// Shared by all ranks of one element, so only its first, nearest rank reports the
				// element to that cluster through addNearestElement, whether or not the element is
				// then accepted.
				boolean[] touched = {false}; 
				return clusters.parallelStream()
					.map(cluster -> new Rank<>(cluster.getDistance(element.getVector()), cluster, element, touched));
			})
			.sorted(distanceComparator)
			.collect(Collectors.toList());

		int collectedCount = 0;
		for (Rank<E> rank : ranks) {
			E element = rank.getElement();
			KMeansCluster<E> cluster = rank.getCluster();
			boolean[] touched = rank.getTouched();

			if (!touched[0]) {
				touched[0] = true;
				cluster.addNearestElement(element);
			}

			// An element already placed by an earlier, closer rank is skipped; a rejected one
			// stays open for its next nearest cluster.
			if (element.getContainer() == null && verifyElement(cluster, element) && cluster.addElement(element)) {
				collectedCount++;

				// Stops once the expected number of orphans is placed.
				if (collectedCount == orphanCount) {
					break;
				}
			}
		}
		return collectedCount;
	}

	private int collectFreeElements(@NonNull List<KMeansCluster<E>> clusters, int orphanCount) {
		int collectedCount = 0;
		for (E element : freeElements) {
			if (element.getContainer() != null) {
				continue;
			}

			// findFirst keeps list order even on a parallel stream, so the earliest accepting
			// cluster wins; distance plays no part here.
			KMeansCluster<E> cluster = clusters.parallelStream()
				.filter(c -> verifyElement(c, element))
				.findFirst().orElse(null);

			if (cluster != null && cluster.addElement(element)) {
				collectedCount++;

				if (collectedCount == orphanCount) {
					break;
				}
			}
		}
		return collectedCount;
	}

	private Tuple2<List<KMeansCluster<E>>, Integer> createInitialClusters() {
		List<E> elements = getElements();

		// Centers get one slot for each bit up to the highest bit set across all element vectors.
		final int vectorLength = getVector().length();
		List<KMeansCluster<E>> clusters = IntStream.range(0, currentClusterCount)
			.mapToObj(i -> new KMeansCluster<E>(getMarked(), new float[vectorLength]))
			.collect(Collectors.toList());
		// Registered before any element is tried, so the runner's current clusters are already
		// these while verifyElement runs.
		setCurrentClusters(clusters);

		int totalCollectedCount = 0;
		int totalCount = elements.size();

		int collectedCount;
		do {
			collectedCount = 0;
			for (E element : elements) {
				if (element.getContainer() != null) {
					continue;
				}

				KMeansCluster<E> cluster = null;
				// Balances totals. A non-negative amount goes to the cluster with the lowest
				// amount and a negative one to the highest, with ties going to the earliest
				// cluster; with cluster amounts 10 and 8, an amount of -5 goes to the 10 one.
				if (element.getAmount() >= 0) {
					cluster = clusters.stream().min(containerAmountComparator).orElse(null);
				} else {
					cluster = clusters.stream().max(containerAmountComparator).orElse(null);
				}

				if (cluster != null && verifyElement(cluster, element) && cluster.addElement(element)) {
					collectedCount++;
				}
			}
			totalCollectedCount += collectedCount;
		} while (collectedCount != 0 && totalCollectedCount != totalCount);

		// Centers are initialised only after seeding, from whatever each cluster collected.
		clusters.parallelStream().forEach(KMeansCluster::init);
		return Tuple.of(clusters, totalCollectedCount);
	}

}
