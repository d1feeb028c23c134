/*
 * Reads roaming divisions from table T_ROAMING_DIVISION with native SQL and maps the rows onto
 * RoamingDivision through the inherited helper.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.app.dao.RoamingDivisionDao;
import com.ralvalor.mdp.app.entity.RoamingDivision;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 漫游区域实现
 */
@Repository
public class RoamingDivisionDaoImpl extends MdpAbsBaseDao implements RoamingDivisionDao {

    @Override
    @SuppressWarnings("unchecked")
    public RoamingDivision getByDivisionCode(String divisionCode) {
        // When several rows share a division code, only the first is returned; a null or empty
        // result gives null.
        String sql = "select * from T_ROAMING_DIVISION where DIVISION_CODE = ?";

        List<RoamingDivision> list = (List<RoamingDivision>) mdpBaseDaoHelper.
                getListBySQL(sql,new Object[]{divisionCode}, RoamingDivision.class);
        if (list != null && !list.isEmpty()) { return list.get(0); }

        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<RoamingDivision> getAll() {
        // Returns every division sorted by division code; the null parameter array fits a query
        // with no placeholders.
        String sql = "select * from T_ROAMING_DIVISION order by DIVISION_CODE";
        List<RoamingDivision> list = (List<RoamingDivision>) mdpBaseDaoHelper.getListBySQL(sql,null,RoamingDivision.class);
        return list;
    }
}
