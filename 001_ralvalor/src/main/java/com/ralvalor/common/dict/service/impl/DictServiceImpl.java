/*
 * Serves dictionary data from DictDao, caching lookups by type, by type and code, and by id in
 * mdp_config_cache, while listing and updating go straight through. As MdpDictService it also
 * filters a type's entries by name and resolves a person's name through PamsInterfaceService.
 * Entities are exposed as DictBean copies.
 */
package com.ralvalor.common.dict.service.impl;

import com.ralvalor.common.base.MdpDictService;
import com.ralvalor.common.dict.bean.DictBean;
import com.ralvalor.common.dict.dao.DictDao;
import com.ralvalor.common.dict.entity.Dict;
import com.ralvalor.common.dict.service.DictService;
import com.ralvalor.common.execption.ServiceException;
import com.ralvalor.common.tools.common.StringUtil;
import com.ralvalor.pams.service.PamsInterfaceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DictServiceImpl implements DictService, MdpDictService {
    private static final Logger log = LoggerFactory.getLogger(DictServiceImpl.class);
    @Autowired
    private DictDao dictDao;
    @Autowired
    private PamsInterfaceService pamsInterfaceService;

    @Override
    @Cacheable(value = "mdp_config_cache")
    public List<Dict> getDictByType(String dictType) {
        if (StringUtil.isEmp(dictType)) {
            throw new ServiceException("查询字典失败，参数无效！");
        }
        List<Dict> entityList = dictDao.getDictByType(dictType);
        // The DAO orders codes as strings, so "10" comes before "9"; this sort puts 9 before 10
        // when both codes are integers.
        Collections.sort(entityList, new DictCodeNumberComparatorAsc());
        return entityList;
    }

    @Override
    @Cacheable(value = "mdp_config_cache")
    public Dict getDictNameByTypeAndCode(String dictType, String code) {
        Dict entity = dictDao.getDictNameByTypeAndCode(dictType, code);
        return entity;
    }

    @Override
    @Cacheable(value = "mdp_config_cache")
    public Dict getDictById(String dictId) {
        Dict entity = dictDao.getDictById(dictId);
        return entity;
    }

    @Override
    public List<Dict> queryDictList(DictBean dictBean) {
        return dictDao.queryDictList(dictBean);
    }

    @Transactional
    @Override
    public void updateDict(Dict dict) {
        dictDao.updateDict(dict);
    }

    @Override
    @Cacheable(value = "mdp_config_cache")
    public List<DictBean> getDictByType(DictBean dictbean) {
        log.debug("$获取字典列表>>>");
        if (StringUtil.isEmp(dictbean.getDictType())) {
            throw new ServiceException("查询字典失败，参数无效！");
        }
        List<DictBean> dictBeans = new ArrayList<DictBean>();
        List<Dict> dictList = dictDao.getDictByType(dictbean.getDictType());
        // An unknown type is reported as an error here, and this overload keeps the DAO's string
        // order of codes rather than re-sorting.
        if (dictList == null || dictList.isEmpty()) {
            throw new ServiceException("传递字典Type类型不存在！");
        }
        for (Dict dict : dictList) {
            dictBeans.add(buildBean(dict));
        }
        log.debug("$获取字典列表>>>");
        return dictBeans;
    }

    @Override
    public List<DictBean> autoComplete(DictBean dictBean) {
        List<DictBean> dictBeans = new ArrayList<DictBean>();
        for (Dict dict : dictDao.getDictByType(dictBean.getDictType())) {
            // An empty key keeps every entry; otherwise the match is a case-sensitive substring of
            // the name, so key "ab" keeps "Cab" but not "AB".
            if (StringUtil.isEmp(dictBean.getQueryKey()) || dict.getName().contains(dictBean.getQueryKey())) {
                dictBeans.add(buildBean(dict));
            }
        }
        return dictBeans;
    }

    @Override
    public String getUserNameById(String id) {
        return pamsInterfaceService.queryPersonById(id).getName();
    }

    private DictBean buildBean(Dict dict) {
        DictBean dictBean = new DictBean();
        // Properties with the same names are copied from the entity onto the new bean.
        BeanUtils.copyProperties(dict, dictBean);
        return dictBean;
    }

    private static class DictCodeNumberComparatorAsc implements Comparator<Dict> {
        @Override
        public int compare(Dict o1, Dict o2) {
            // Codes compare as numbers only when both are integers; a mixed pair such as "9" and
            // "A1" falls back to string order.
            if (StringUtil.isInteger(o1.getCode()) && StringUtil.isInteger(o2.getCode())) {
                return Integer.valueOf(o1.getCode()).compareTo(Integer.valueOf(o2.getCode()));
            } else {
                return o1.getCode().compareTo(o2.getCode());
            }
        }
    }
}
