/*
 * Reads roaming interfaces with native SQL through the inherited helper. It returns either one
 * interface joined to its division or every row of T_ROAMING_INTERFACE.
 */
package com.ralvalor.mdp.app.dao.impl;

import com.ralvalor.common.base.impl.MdpAbsBaseDao;
import com.ralvalor.mdp.app.bean.RoamingInterfaceBean;
import com.ralvalor.mdp.app.dao.RoamingInterfaceDao;
import com.ralvalor.mdp.app.entity.RoamingInterface;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 漫游接口实现
 */
@Repository
public class RoamingInterfaceDaoImpl extends MdpAbsBaseDao implements RoamingInterfaceDao {

    @Override
    @SuppressWarnings("unchecked")
    public RoamingInterfaceBean getInterface(String divisionCode, String code) {
        // The quoted aliases keep their mixed case and mirror RoamingInterfaceBean property names,
        // such as divisionName taken from T_ROAMING_DIVISION. The inner join drops interfaces
        // whose division code has no division row.
        String sql = "select t.id \"id\", t.division_code \"divisionCode\", t.area_code \"areaCode\", t.name \"name\", t.code \"code\"," +
                " t.address \"address\", d.name \"divisionName\" from T_ROAMING_INTERFACE t, T_ROAMING_DIVISION d " +
                "where t.division_code = d.division_code and t.division_code = ? and t.code = ?";
        // Parameter order matches the placeholders: the division code comes first, then the
        // interface code.
        Object[] params = {divisionCode,code};
        List<RoamingInterfaceBean> list = (List<RoamingInterfaceBean>) mdpBaseDaoHelper.getListBySQL(sql,params,RoamingInterfaceBean.class);
        // If several interfaces share the division and code, only the first row is returned; no
        // match gives null.
        if (list != null && !list.isEmpty()) {return list.get(0);}

        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<RoamingInterface> getAll() {
        String sql = "select * from T_ROAMING_INTERFACE";
        List<RoamingInterface> list = (List<RoamingInterface>) mdpBaseDaoHelper.getListBySQL(sql,null, RoamingInterface.class);
        return list;
    }
}
