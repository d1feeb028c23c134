/*
 * Service contract for dictionary lookups and updates; one getDictByType overload works on
 * entities and a type string, the other takes and returns DictBean views.
 */
package com.ralvalor.common.dict.service;

import com.ralvalor.common.dict.bean.DictBean;
import com.ralvalor.common.dict.entity.Dict;

import java.util.List;

public interface DictService {

    /**
     * 根据传入的Type类型查询字典表的子类
     */
    public List<DictBean> getDictByType(DictBean dictbean);

    public Dict getDictNameByTypeAndCode(String dictType, String code);

    public List<Dict> getDictByType(String dictType);
    
    public Dict getDictById(String dictId);

    public List<Dict> queryDictList(DictBean dictBean);

    public void updateDict(Dict dict);
}
