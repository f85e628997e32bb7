/*
 * Matches already-applied red-letter detail lines against candidate sales bill items and reports
 * which are applied and which remain. The constructor converts both entity lists into one element
 * type and flags each element as applied or not. runner then groups the applied elements by the
 * condition fields and narrows the candidates for each group through recursion. Each group and its
 * candidates go into a container, which is verified and matched; the first failure ends the run
 * with messages on the Left side.
 */
package com.calnelor.phoenix.bill.services.merge.runner;

import com.google.common.collect.Lists;
import com.calnelor.phoenix.bill.client.model.OrdSalesbillItemVO;
import com.calnelor.phoenix.bill.converters.RedLetterConverter;
import com.calnelor.phoenix.bill.repository.model.OrdSalesbillItemEntity;
import com.calnelor.phoenix.bill.repository.model.RedLetterMatchDetailEntity;
import com.calnelor.phoenix.bill.services.merge.container.RedLetterMatchDetailContainer;
import com.calnelor.phoenix.bill.services.merge.element.RedLetterMatchDetailElement;

import io.swagger.annotations.ApiModelProperty;
import io.vavr.Tuple2;
import io.vavr.control.Either;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.mapstruct.factory.Mappers;
import org.springframework.util.CollectionUtils;

/**
 * 红字明细匹配器
 */
public class RedLetterMatchDetailRunner   {

	/**
	 * 已应用的信息
	 */
	private List<RedLetterMatchDetailElement> elements;

	/**
	 * 待匹配的信息
	 */
	private List<RedLetterMatchDetailElement> matchableElements;

	/**
	 * 容差
	 */
	private BigDecimal tolerance;

	/**
	 * 匹配条件
	 */
	private List<String> matchCondition;

	/**
	 * pojo字段
	 */
	private Map<String,Field> matchFieldMap;

	/**
	 * 字段描述
	 */
	private Map<String,String> fieldDescMapping = Arrays.stream(OrdSalesbillItemVO.class.getDeclaredFields())
															.filter(i -> Objects.nonNull(i.getAnnotation(ApiModelProperty.class)))
															.collect(Collectors.toMap(k -> k.getName(), v -> v.getAnnotation(ApiModelProperty.class).value()));
	/**
	 * 匹配时的算价方式
	 */
	private Integer priceMethod;


	/**
	 * 重新计算不含税单价的方式
	 */
	private Integer recalculateType;


	/**
	 * A MapStruct-generated converter, shared by all instances, turns both entity types into
	 * RedLetterMatchDetailElement.
	 */
	private static final RedLetterConverter redLetterConverter = Mappers.getMapper(RedLetterConverter.class);

	public RedLetterMatchDetailRunner(List<RedLetterMatchDetailEntity> elements,
									  List<OrdSalesbillItemEntity> matchableElements,
									  BigDecimal tolerance,
									  List<String> matchCondition,
									  Integer priceMethod, Integer recalculateType
	){
		this.elements = elements.stream().map(element ->{
			RedLetterMatchDetailElement redLetterDetailElement = redLetterConverter.toRedLetterDetailElement(element);
			redLetterDetailElement.setIsApplied(true);
			return redLetterDetailElement;
		}).collect(Collectors.toList());
		this.matchableElements = matchableElements.stream().map(matchableElement -> {
			RedLetterMatchDetailElement redLetterDetailElement = redLetterConverter.toRedLetterDetailElement(matchableElement);
			redLetterDetailElement.setIsApplied(false);
			return redLetterDetailElement;
		}).collect(Collectors.toList());
		this.tolerance = tolerance;
		this.matchCondition = matchCondition;
		// getDeclaredFields skips inherited fields, so every match condition must name a field
		// declared on RedLetterMatchDetailElement itself.
		this.matchFieldMap = Arrays.stream(RedLetterMatchDetailElement.class.getDeclaredFields()).collect(Collectors.toMap(k -> k.getName(), v -> v));
		this.priceMethod = priceMethod;
		this.recalculateType = recalculateType;
	}


	/**
	 * unitPriceDiff is the allowed unit price difference, and it is used only when a condition
	 * names a price field. With no conditions, a single container keyed "" holds every applied
	 * element and every candidate.
	 */
	public Either<List<String>,Tuple2<List<RedLetterMatchDetailElement>,List<RedLetterMatchDetailElement>>> runner(BigDecimal unitPriceDiff){
		List<RedLetterMatchDetailContainer> matchDetailContainers = Lists.newArrayList();
		//判断是否有匹配条件
		if(matchCondition.isEmpty()){
			//统一创建容器
			matchDetailContainers.add(createContainer("",elements,matchableElements));
		}else{
			//分组
			Map<String, List<RedLetterMatchDetailElement>> elementGroup = elements.stream().collect(Collectors.groupingBy(k -> appendMatchCondition(k)));
			// A group's key is its joined condition values, so the first member stands for the
			// whole group. A fresh iterator is passed per group because recursion consumes one
			// condition per call.
			for(Map.Entry<String,List<RedLetterMatchDetailElement>> entry : elementGroup.entrySet()){
				RedLetterMatchDetailElement element = entry.getValue().get(0);
				Either<String, List<RedLetterMatchDetailElement>> recursion = this.recursion(element,matchableElements,matchFieldMap,matchCondition.iterator(),fieldDescMapping, unitPriceDiff);
				if(recursion.isLeft()){
					// Stops at the first group that has no acceptable candidates and returns only
					// that message.
					return Either.left(Arrays.asList(recursion.getLeft()));
				}
				matchDetailContainers.add(createContainer(entry.getKey(),entry.getValue(),recursion.get()));
			}
		}
		List<RedLetterMatchDetailElement> appliedResults = Lists.newArrayList();
		List<RedLetterMatchDetailElement> remainingResults = Lists.newArrayList();
		//校验
		for(RedLetterMatchDetailContainer matchDetailContainer : matchDetailContainers){
			// A container that fails verification ends the run with its errors, and results
			// gathered from earlier containers are discarded.
			Boolean verify = matchDetailContainer.verify();
			if(!verify){
				return Either.left(Arrays.asList(matchDetailContainer.getErrors()));
			}
			Tuple2<List<RedLetterMatchDetailElement>, List<RedLetterMatchDetailElement>> match = matchDetailContainer.match();
			appliedResults.addAll(match._1);
			remainingResults.addAll(match._2);
		}

		// Left holds error messages, and Right holds the applied results and then the remaining
		// results, collected across all containers.
		return Either.right(new Tuple2(appliedResults,remainingResults));
	}

	/**
	 * 匹配条件拼接字符串
	 * @param matchDetailEntity 参与匹配属性
	 * @return
	 */
	private  String appendMatchCondition(RedLetterMatchDetailElement matchDetailEntity){
		// Joins each condition field's converted value with "-": two conditions whose values are
		// "A" and 1.5 give the key "A-1.500000000000000". A condition naming no known field makes
		// the map return null, so setAccessible throws.
		return CollectionUtils.isEmpty(matchCondition) ? "" :
				matchCondition.stream().map(m ->{
						Field field = matchFieldMap.get(m);
						field.setAccessible(true);
						String value = "None";
						try {
							value = converterValue(field.get(matchDetailEntity));
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						}
					return value;
				}).reduce((x,y) -> x + "-"+ y).get();
	}

	/**
	 * 递归查找
	 * @param element  预申请商品
	 * @param matchDetailElements 待匹配的明细
	 * @param fields 字段名到字段的映射
	 * @param iterator 剩余的匹配条件
	 * @param fieldMap 字段描述
	 * @param unitPriceDiff 单价容差
	 * @return
	 */
	private Either<String,List<RedLetterMatchDetailElement>> recursion(
			RedLetterMatchDetailElement element
			,List<RedLetterMatchDetailElement> matchDetailElements
			,Map<String,Field> fields
			,Iterator<String> iterator, Map<String, String> fieldMap, BigDecimal unitPriceDiff){
		// Takes one condition from the shared iterator, and each recursive call narrows the
		// candidate list by the next condition until the iterator is empty.
		String next = iterator.next();
		Field field = fields.get(next);
		field.setAccessible(true);
		try {
			String sourceValue = converterValue(field.get(element));
			List<RedLetterMatchDetailElement> results = matchDetailElements.stream().filter(i -> {
				// Price conditions filter nothing here; instead the loop below rejects the whole
				// request when a candidate's price is too far off.
				if (field.getName() == "unitPrice" || field.getName() == "unitPriceWithTax")
					return true;
				try {
					return converterValue(field.get(i)).equals(sourceValue);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}).collect(Collectors.toList());
			// 判断商品单价是否在容差范围内
			for (RedLetterMatchDetailElement matchDetailElement : matchDetailElements) {

				// The tolerance check covers every input candidate, not only the filtered ones,
				// and reads the price field named by the condition.
				if (field.getName() != "unitPrice" && field.getName() != "unitPriceWithTax")
					continue;
				BigDecimal targetUnitPrice = field.get(matchDetailElement) == null ? BigDecimal.ZERO : (BigDecimal) field.get(matchDetailElement);
				BigDecimal sourceUnitPrice = field.get(element) == null ? BigDecimal.ZERO : (BigDecimal) field.get(element);
				// compareTo ignores scale, so 10.0 and 10.00 count as equal and skip the tolerance
				// check.
				if(targetUnitPrice.compareTo(sourceUnitPrice) == 0){
					continue;
				}

				// Missing prices count as zero. With a source of 10.00, a candidate of 10.30 and
				// unitPriceDiff 0.2 or -0.2, the difference 0.30 exceeds 0.2 and a Left is
				// returned, while 10.15 would pass.
				if(targetUnitPrice.subtract(sourceUnitPrice).abs().compareTo(unitPriceDiff.abs()) > 0){
					return Either.left("【预申请商品" + element.getItemName()  +"单价超出容差范围"+ unitPriceDiff.toPlainString()+"，无法申请，请调整红字确认单申请规则】");
				}
			}

			// The message uses the condition's description from fieldDescMapping, built from
			// OrdSalesbillItemVO's ApiModelProperty values, and a field without that annotation
			// shows as null.
			if(CollectionUtils.isEmpty(results)){
				return Either.left("预申请商品:"+ element.getItemName()+",根据匹配条件字段:"+ fieldMap.get(next) +",未匹配到对应商品.");
			}
			return iterator.hasNext() ? recursion(element,results,fields,iterator, fieldMap, unitPriceDiff):Either.right(results);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private RedLetterMatchDetailContainer createContainer(String uniqueKey, List<RedLetterMatchDetailElement> elements, List<RedLetterMatchDetailElement> matchableElements){
		return new RedLetterMatchDetailContainer(uniqueKey,elements,matchableElements,tolerance,priceMethod,recalculateType);
	}

	private String converterValue(Object value){
		String key = null;
		if(Objects.isNull(value)){
			key = "";
		}else if(value instanceof BigDecimal){
			// Rescaling to 15 places makes equal amounts of different scale give the same string,
			// so 1.5 and 1.50 both become 1.500000000000000.
			key = new BigDecimal(value.toString()).setScale(15, RoundingMode.HALF_UP).toString();
		}else{
			key = value.toString();
		}
		return key;
	}

}
