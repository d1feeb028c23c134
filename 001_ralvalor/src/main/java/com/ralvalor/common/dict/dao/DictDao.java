/*
 * Persistence contract for dictionary entries, where a type is itself an entry found by code and
 * its children point to it; DictDaoImpl implements it.
 */
package com.ralvalor.common.dict.dao;

import com.ralvalor.common.dict.bean.DictBean;
import com.ralvalor.common.dict.entity.Dict;

import java.util.List;

public interface DictDao {

    List<Dict> getDictByType(String dictType);

    Dict getDictNameByTypeAndCode(String dictType, String code);

    Dict getDictById(String dictId);

    List<Dict> queryDictList(DictBean dict);

    void updateDict(Dict dict);

}
