/*
 * Reads and writes per-user login state in one of two places, chosen by
 * MdpPropertiesUtil.isDistributed(): the servlet session, or Redis under keys built from a prefix
 * plus a ticket held in a cookie. Each getter and setter branches on the same flag, so both halves
 * of a flow use the same store. Every distributed branch goes through the shared static
 * redisTemplate. Progress-bar values skip the ticket and use the caller's key directly, either in
 * Redis with a one-hour expiry or in the current request's session.
 */
package com.ralvalor.common.tools.web;

import com.alibaba.fastjson.JSON;
import com.ralvalor.common.base.MdpConst;
import com.ralvalor.common.base.SessionUser;
import com.ralvalor.common.tools.CookieUtils;
import com.ralvalor.common.tools.MdpPropertiesUtil;
import com.ralvalor.uas.bean.UasUserInfo;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * session 工具类
 */
public class HttpSessionUtil {
    /**
     * Nothing in this class assigns this field, so it stays null until outside code sets it, and
     * every distributed-mode call depends on that.
     */
    public static RedisTemplate redisTemplate;
    private static final Logger log = LoggerFactory.getLogger(HttpSessionUtil.class);

    public static String getSessionUserId(HttpServletRequest request) {
        SessionUser user = getSessionUser(request);
        return user.getUserId();
    }

    /**
     * In distributed mode the lookup order is the request attribute, then the ticket cookie, then
     * JSON stored in Redis; in local mode it is the session attribute. The method returns null
     * when there is no ticket cookie or when Redis holds no value or a blank one. Unlike
     * getAppClientSessionUser, a Redis hit here does not renew the key's TTL.
     */
    public static SessionUser getSessionUser(HttpServletRequest request) {
        SessionUser sessionUser = null;
        if (MdpPropertiesUtil.isDistributed()) {
            // 优先从request中获取登录用户信息
            sessionUser = (SessionUser) request.getAttribute("sys_session_user");
            // A user found on the request returns at once, without reading the cookie or Redis.
            if (sessionUser != null) {
                return sessionUser;
            }

            //从cookie中获取ticket
            String ticket = CookieUtils.getCookie(request, MdpConst.DISTRIBUTED_TICKET, String.class);
            if(StringUtils.isBlank(ticket)) {
                return null;
            }
            // One ticket cookie serves several stores; only the key prefix (REDIS_USER,
            // REDIS_KEY_REGISTER_PID or REDIS_UASUSER) tells them apart.
            String redisKey = MdpConst.REDIS_USER + ticket;
            //从redis中获取数据并返回对应的bean
            String userJson = (String) redisTemplate.opsForValue().get(redisKey);
            if(StringUtils.isNotBlank(userJson)) {
                sessionUser = JSON.parseObject(userJson, SessionUser.class);
            }
        } else {
            // getSession() creates a session when none exists, so a null result here comes only
            // from an absent attribute.
            HttpSession session = getSession(request);
            sessionUser = (SessionUser) session.getAttribute("sys_session_user");
        }
        return sessionUser;
    }

    /**
     * 保存用户personId到session中
     * @param personId 人员id
     * @param request HttpServletRequest
     */
    public static void setKeyRegisterSessionPersonId(String personId, HttpServletRequest request, HttpServletResponse response) {
        // A blank cookie ticket is replaced by a random UUID, and the cookie is set with the same
        // ttl value used for the Redis entry. When a ticket already exists, the cookie is left as
        // it is and only the Redis entry is rewritten with a fresh TTL.
        if (MdpPropertiesUtil.isDistributed()) {
            // 从cookie中取ticket，如果为空，则新创建一个并初始化cookie，否则重置ttl
            String ticket = CookieUtils.getCookie(request, MdpConst.DISTRIBUTED_TICKET, String.class);
            // The DISTRIBUTED_TTL setting is parsed from a string and used as seconds for Redis. A
            // missing or non-numeric value makes parseInt throw before anything is stored.
            int ttl = Integer.parseInt(MdpPropertiesUtil.getString(MdpConst.DISTRIBUTED_TTL));
            if(StringUtils.isBlank(ticket)) {
                ticket = UUID.randomUUID().toString();
                CookieUtils.addCookie(response, MdpConst.DISTRIBUTED_TICKET, ticket, ttl);
            }
            String redisKey = MdpConst.REDIS_KEY_REGISTER_PID + ticket;
            redisTemplate.opsForValue().set(redisKey, personId, ttl, TimeUnit.SECONDS);

        } else {
            // getSession(true) creates the session if needed, so the attribute always has
            // somewhere to go.
            HttpSession session = request.getSession(true);
            session.setAttribute("sys_session_keyregister_personId", personId);
        }
    }

    /**
     * 获取用户personId
     * @param request HttpServletRequest
     * @return 人员id
     */
    public static String getKeyRegisterSessionPersonId(HttpServletRequest request) {
        // Each Redis hit trims the stored person id and resets the key's TTL to the configured
        // value, so repeated reads keep the entry alive. A missing key returns null and leaves the
        // TTL untouched.
        if (MdpPropertiesUtil.isDistributed()) {
            String ticket = CookieUtils.getCookie(request, MdpConst.DISTRIBUTED_TICKET, String.class);
            if(StringUtils.isBlank(ticket)) {
                log.error("双因素登陆，获取personId失败,未获取到ticket。");
                return null;
            }
            String redisKey = MdpConst.REDIS_KEY_REGISTER_PID + ticket;
            String personId = (String) redisTemplate.opsForValue().get(redisKey);
            if(personId != null) {
                personId = personId.trim();
                //重新计算TTL
                int ttl = Integer.parseInt(MdpPropertiesUtil.getString(MdpConst.DISTRIBUTED_TTL));
                redisTemplate.expire(redisKey, ttl, TimeUnit.SECONDS);
                log.debug("双因素登陆, 从redis中获取到personId,重新TTL续期。redisKey:{}", redisKey);
            }
            return personId;
        } else {
            // getSession() creates a session when none exists; an absent attribute yields null.
            HttpSession session = request.getSession();
            if (session != null) {
                return (String) session.getAttribute("sys_session_keyregister_personId");
            }
        }
        return null;
    }


    /**
     * 获取sesion
     */
    public static HttpSession getSession(HttpServletRequest request) {
        return request.getSession();
    }

    /**
     * 获取单点登录用户信息
     */
    public static UasUserInfo getAppClientSessionUser(HttpServletRequest request){
        // Uses the same lookup order as getSessionUser, but with the APP_CENTER_SESSION_USER
        // attribute and the REDIS_UASUSER key.
        UasUserInfo uasUserInfo = null;
        if (MdpPropertiesUtil.isDistributed()){
            // 优先从request中获取（登录请求本身还没有ticket cookie）
            uasUserInfo = (UasUserInfo) request.getAttribute("APP_CENTER_SESSION_USER");
            if (uasUserInfo != null) {
                return uasUserInfo;
            }
            //从cookie中获取ticket
            String ticket = CookieUtils.getCookie(request, MdpConst.DISTRIBUTED_TICKET, String.class);
            if(StringUtils.isBlank(ticket)) {
                return null;
            }
            String redisKey = MdpConst.REDIS_UASUSER + ticket;
            String userJson = (String) redisTemplate.opsForValue().get(redisKey);
            if(StringUtils.isNotBlank(userJson)) {
                // Only non-blank JSON is parsed, so a blank entry leaves the result null.
                uasUserInfo = JSON.parseObject(userJson, UasUserInfo.class);
                //从redis中获取数据并返回对应的bean,重新计算TTL
                int ttl = Integer.parseInt(MdpPropertiesUtil.getString(MdpConst.DISTRIBUTED_TTL));
                // The TTL is renewed only after a successful read, so an absent or expired key is
                // never recreated here.
                redisTemplate.expire(redisKey, ttl, TimeUnit.SECONDS);
                log.debug("从redis中获取到UasUserInfo,重新TTL续期，redisKey:{}",redisKey);
            }
        }else{
            HttpSession session = getSession(request);
            uasUserInfo = (UasUserInfo) session.getAttribute("APP_CENTER_SESSION_USER");
        }
        return uasUserInfo;
    }

    /**
     * 向前台保存应用进度条信息
     */
    public static void setProcessBarAttribute(String key,String value){
        //使用key 不用tiket
        if (MdpPropertiesUtil.isDistributed()) {
            // The raw caller key is stored with no ticket prefix. Redis errors are logged and
            // swallowed, so the caller gets no signal that the update was lost.
            try {
                // String.valueOf turns a null value into the text "null", so Redis stores that
                // string rather than removing the key.
                redisTemplate.opsForValue().set(key, String.valueOf(value), 1, TimeUnit.HOURS);//1小时后过期
            } catch (Exception e) {
                log.error("redis异常" + e.getMessage(), e);
            }
        }else {
            // RequestContextHolder supplies the session, so this branch works only on a thread
            // bound to a web request.
            ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            HttpSession httpSession = requestAttributes.getRequest().getSession();
            httpSession.setAttribute(key,value);
        }
    }

    public static String getProcessAttribute(String key){
        if (MdpPropertiesUtil.isDistributed()) {
            try {
                return (String) redisTemplate.opsForValue().get(key);
            } catch (Exception e) {
                log.error("redis出错" + e.getMessage(), e);
                // On a Redis error the method returns "0" rather than null, so readers see zero
                // progress; a missing key still returns null.
                return "0";
            }
        }else {
            // This uses the same request-bound session lookup as setProcessBarAttribute, so a
            // value round-trips only within one user's session.
            ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            HttpSession httpSession = requestAttributes.getRequest().getSession();
            return (String) httpSession.getAttribute(key);
        }

    }

}
