/*
 * Keeps apply-link history rows. add stamps a new row with a generated id, create and update times
 * and the acting user before inserting it. updateApply writes the given entity's fields onto every
 * row whose id is in the list. checkApply answers a failed response when the row is missing or its
 * status is anything other than STATUS_1, and ok otherwise.
 */
package com.calnelor.phoenix.bill.services.impl;

import com.calnelor.phoenix.bill.core.enums.ApplyLinkStatusEnum;
import com.calnelor.phoenix.bill.repository.dao.OrdApplyLinkHistoryDao;
import com.calnelor.phoenix.bill.repository.model.OrdApplyLinkHistoryEntity;
import com.calnelor.phoenix.bill.repository.model.OrdApplyLinkHistoryExample;
import com.calnelor.phoenix.bill.services.ApplyLinkService;
import com.calnelor.phoenix.generator.IDGenerator;
import com.calnelor.xplatframework.apimodel.UserInfo;
import com.calnelor.xplatframework.model.Response;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyLinkServiceImpl implements ApplyLinkService {


	@Autowired
	private IDGenerator idGenerator;
	@Autowired
	private OrdApplyLinkHistoryDao applyLinkHistoryDao;

	@Override
	public void add(OrdApplyLinkHistoryEntity entity, UserInfo user) {
		entity.setId(idGenerator.nextId());
		// The two times come from separate Date instances, so they can differ by a few
		// milliseconds.
		entity.setCreateTime(new Date());
		entity.setUpdateTime(new Date());
		entity.setCreateUser(user.getUserId());
		entity.setUpdateUser(user.getUserId());
		applyLinkHistoryDao.insert(entity);
	}

	@Override
	public void updateApply(OrdApplyLinkHistoryEntity entity, List<Long> ids) {
		OrdApplyLinkHistoryExample example = new OrdApplyLinkHistoryExample();
		// With a selective update, only the entity's non-null fields are written to the matching
		// rows, and other columns keep their stored values.
		example.createCriteria().andIdIn(ids);
		applyLinkHistoryDao.updateByExampleSelective(entity,example);
	}

	@Override
	public Response checkApply(Long serialNo) {
		OrdApplyLinkHistoryEntity entity = applyLinkHistoryDao.selectByPrimaryKey(serialNo);
		if(entity==null){
			return Response.failed("未查询到待开链接记录");
		}
		// Only STATUS_1 counts as still open for application, and every other status value fails
		// the check.
		if(entity.getStatus()!=ApplyLinkStatusEnum.STATUS_1.value()){
			return Response.failed("待开链接已被申请或者撤销，无法申请");
		}
		return Response.ok("校验成功");
	}
}
