/*
 * Implements DictDao with HQL run through the inherited mdpBaseDaoHelper. Entries form a tree: a
 * type is a Dict row named by its code, and its entries refer to it by parentDictId. The
 * type-based lookups use the helper's cached query calls, and updateDict chooses create or update
 * from the id.
 */
package com.ralvalor.common.dict.dao.impl;

import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.common.dict.bean.DictBean;
import com.ralvalor.common.dict.dao.DictDao;
import com.ralvalor.common.dict.entity.Dict;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class DictDaoImpl extends MdpAbsBaseDao implements DictDao {
    private static final Logger log = LoggerFactory.getLogger(DictDaoImpl.class);

    @Override
    public List<Dict> getDictByType(String dictType) {
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        // The type argument is matched against an entry's code, not a type column; children are
        // the rows whose parentDictId equals that entry's dictId, ordered by code as strings.
        hqlStr.append("from Dict d where d.parentDictId = (select dictId from Dict where code = ? ) ");
        hqlStr.append(" order by d.code");
        paramList.add(dictType);
        if (log.isDebugEnabled()) {
            log.debug(hqlStr.toString());
        }
        List<Dict> entityList = (List<Dict>) mdpBaseDaoHelper.getListByHQLAsCache(hqlStr.toString(),
                paramList.toArray());
        return entityList;
    }

    @Override
    public Dict getDictNameByTypeAndCode(String dictType, String code) {
        // "CODE = NULL" matches no row; PostgreSQL refuses a null parameter of unknown type (bound as bytea)
        if (code == null) {
            return null;
        }
        StringBuffer hqlStr = new StringBuffer();
        List<Object> paramList = new ArrayList<Object>();
        hqlStr.append("from Dict d where d.code = ? and ");
        // An empty or null type means a top-level entry: the code is searched among rows with no
        // parent, so type entries themselves can be fetched this way.
        if (StringUtils.isEmpty(dictType)) {
            hqlStr.append("d.parentDictId is null");
        } else {
            hqlStr.append("d.parentDictId = (select dictId from Dict where code = ?)");
        }
        // Parameters are positional, so code must be added before dictType to match the
        // placeholder order.
        paramList.add(code);
        // the type parameter is only bound when the query contains its placeholder
        if (!StringUtils.isEmpty(dictType)) {
            paramList.add(dictType);
        }
        if (log.isDebugEnabled()) {
            log.debug(hqlStr.toString());
        }
        Dict entity = (Dict) mdpBaseDaoHelper.getObjectByHQLAsCache(hqlStr.toString(), paramList.toArray());
        return entity;
    }

    @Override
    public Dict getDictById(String dictId) {
        Dict entity = (Dict) mdpBaseDaoHelper.getObjectById(Dict.class, dictId);
        return entity;
    }

    @Override
    public List<Dict> queryDictList(DictBean dictBean) {
        StringBuffer select = new StringBuffer();
        List<Object> values = new ArrayList<Object>();
        select.append("from Dict where 1 = 1 ");
        return (List<Dict>) mdpBaseDaoHelper.getListByHQL(select.toString(), values.toArray());
    }

    @Override
    public void updateDict(Dict dict) {
        // A null or empty id marks a new row and leads to create; any other id updates the
        // existing row.
        if (StringUtils.isEmpty(dict.getDictId())) {
            mdpBaseDaoHelper.create(dict);
        } else {
            mdpBaseDaoHelper.update(dict);
        }
    }

}
