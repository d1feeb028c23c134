package com.ralvalor.prs.service;

import com.ralvalor.prs.bean.ResPkgEdit;

import java.util.List;

/**
 * PRS（资源发布服务）资源包接口调用服务
 */
public interface PrsResService {

	/**
	 * 按创建人、审核状态查询PRS中的资源包
	 *
	 * @param resPkgEdit 查询条件（creator、auditStatus）
	 * @return 资源包列表，PRS查询失败时抛出ServiceException
	 */
	List<ResPkgEdit> queryResList(ResPkgEdit resPkgEdit);

	/**
	 * 删除PRS中的资源包
	 *
	 * @param id       资源包ID
	 * @param operator 操作人
	 * @return 0 删除成功，1 PRS拒绝删除，2 调用PRS失败
	 */
	String delResPkg(String id, String operator);
}
