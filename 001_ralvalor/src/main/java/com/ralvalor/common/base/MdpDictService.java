package com.ralvalor.common.base;

import com.ralvalor.common.dict.bean.DictBean;
import com.ralvalor.common.dict.entity.Dict;

public interface MdpDictService {
	/***
	 * 根据字典类型查询字典实体列表
	 * @param dictBean 字典类实例
	 */
	public Object getDictByType(DictBean dictBean);

	/***
	 * 根据字典类型和代码获得名称
	 * @param dictType 字典类型
	 * @param code 字典代码
	 */
	public Dict getDictNameByTypeAndCode(String dictType, String code);

	/***
	 * 自动补全查询信息
	 * @param dictBean 字典类
	 */
	public Object autoComplete(DictBean dictBean);

	/**
	 * 根据用户id返回用户姓名
	 */
	public String getUserNameById(String id);
}
