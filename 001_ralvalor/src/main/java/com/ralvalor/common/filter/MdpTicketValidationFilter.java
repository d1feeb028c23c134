/*
 * Extends the CAS 2.0 ticket validation filter. After a ticket validates, and only when
 * distributed mode is on, it writes the assertion into a cookie named by DISTRIBUTED_ASSERTION, so
 * that another node can later rebuild the login from it.
 */
package com.ralvalor.common.filter;

import com.ralvalor.common.base.MdpConst;
import com.ralvalor.common.tools.CookieUtils;
import com.ralvalor.common.tools.MdpPropertiesUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jasig.cas.client.validation.Assertion;
import org.jasig.cas.client.validation.Cas20ProxyReceivingTicketValidationFilter;
import org.jasig.cas.client.validation.bean.AssertionBean;

/**
 * 票据验证：分布式部署时，验证通过后把认证信息写入cookie（MdpBaseFilter 据此恢复其它节点上的session，
 * LoginAfterSSOFilter 据此判断认证信息是否有效）
 */
public class MdpTicketValidationFilter extends Cas20ProxyReceivingTicketValidationFilter {

	@Override
	protected void onSuccessfulValidation(HttpServletRequest request, HttpServletResponse response, Assertion assertion) {
		if (MdpPropertiesUtil.isDistributed()) {
			// Integer.parseInt throws NumberFormatException when distributed.ttl is not an
			// integer, so that entry must hold a number whenever distributed mode is on.
			int ttl = Integer.parseInt(MdpPropertiesUtil.getString(MdpConst.DISTRIBUTED_TTL));
			// AssertionBean wraps the assertion, and CookieUtils stores it as URL-encoded JSON,
			// HttpOnly, at path /, expiring after ttl seconds.
			CookieUtils.addCookie(response, MdpConst.DISTRIBUTED_ASSERTION, new AssertionBean(assertion), ttl);
		}
	}
}
