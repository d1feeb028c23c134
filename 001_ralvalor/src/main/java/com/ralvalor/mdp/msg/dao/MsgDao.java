/*
 * Declares message data access on top of MdpBaseDao: a list query driven by a MessageBean with a
 * PageBean, and a lookup of one Message by id.
 */
package com.ralvalor.mdp.msg.dao;

import com.ralvalor.common.base.MdpBaseDao;
import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.msg.bean.MessageBean;
import com.ralvalor.mdp.msg.entity.Message;

import java.util.List;

public interface MsgDao extends MdpBaseDao {

	public List<Message> getListByHQL(MessageBean messageBean, PageBean pageBean);
	
	public Message getObjectById(String id);

}
