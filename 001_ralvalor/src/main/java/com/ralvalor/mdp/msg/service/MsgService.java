package com.ralvalor.mdp.msg.service;

import com.ralvalor.common.base.PageBean;
import com.ralvalor.mdp.msg.bean.MessageBean;
import com.ralvalor.mdp.msg.entity.Message;

import java.util.List;

/**
 * @description   消息服务层
 * @ClassName     MsgService.java
 */
public interface MsgService {
    
    /**
     * @description 添加消息
     * @pamas @param messageBean    
     * @return Message
     */
    public Message addMessage(MessageBean messageBean);
    
    /**
     * @description  标注消息为已读
     * @pamas @param messageBean
     * @return void
     */
    public void markeMsg(MessageBean messageBean);
    
    /**
     * @description 消息分页查询
     * @pamas @param messageBean
     * @pamas @param pageBean  
     * @return List<MessageBean>
     */
    public List<MessageBean> getMsgList(MessageBean messageBean, PageBean pageBean);
    
    /**
     * @description 未读信息统计
     * @pamas @param currentUserId
     * @return int
     */
    public int getMsgCountNoRead(String currentUserId);
}
