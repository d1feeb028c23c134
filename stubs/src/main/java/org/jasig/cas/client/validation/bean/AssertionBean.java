// Stands in for the assertion bean of the CAS client that the project uses (org.jasig.cas.client.validation.bean
// .AssertionBean), which the published cas-client-core 3.6.4 jar lacks: a plain Assertion that fastjson writes to
// and reads back from the cookie of the distributed session (CookieUtils, MdpBaseFilter).
package org.jasig.cas.client.validation.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jasig.cas.client.authentication.AttributePrincipal;
import org.jasig.cas.client.authentication.AttributePrincipalImpl;
import org.jasig.cas.client.validation.Assertion;

/**
 * Copies an Assertion's principal name, principal attributes, attributes and dates into bean
 * properties that fastjson writes and reads back. getPrincipal and isValid are left out of
 * serialization: the principal is rebuilt from the copied fields, and validity checks now against
 * the window, where a null bound is open.
 */
public class AssertionBean implements Assertion {

	private static final long serialVersionUID = 1L;

	private String principalName;
	private Map<String, Object> principalAttributes = new LinkedHashMap<String, Object>();
	private Map<String, Object> attributes = new LinkedHashMap<String, Object>();
	private Date validFromDate;
	private Date validUntilDate;
	private Date authenticationDate;

	public AssertionBean() {
	}

	public AssertionBean(Assertion assertion) {
		AttributePrincipal principal = assertion.getPrincipal();
		if (principal != null) {
			principalName = principal.getName();
			if (principal.getAttributes() != null) {
				principalAttributes.putAll(principal.getAttributes());
			}
		}
		if (assertion.getAttributes() != null) {
			attributes.putAll(assertion.getAttributes());
		}
		validFromDate = assertion.getValidFromDate();
		validUntilDate = assertion.getValidUntilDate();
		authenticationDate = assertion.getAuthenticationDate();
	}

	@Override
	@JSONField(serialize = false)
	public AttributePrincipal getPrincipal() {
		return new AttributePrincipalImpl(principalName, principalAttributes);
	}

	@Override
	@JSONField(serialize = false)
	public boolean isValid() {
		Date now = new Date();
		return (validFromDate == null || !now.before(validFromDate)) && (validUntilDate == null || !now.after(validUntilDate));
	}

	public String getPrincipalName() {
		return principalName;
	}

	public void setPrincipalName(String principalName) {
		this.principalName = principalName;
	}

	public Map<String, Object> getPrincipalAttributes() {
		return principalAttributes;
	}

	public void setPrincipalAttributes(Map<String, Object> principalAttributes) {
		this.principalAttributes = principalAttributes == null ? new LinkedHashMap<String, Object>() : principalAttributes;
	}

	@Override
	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes == null ? new LinkedHashMap<String, Object>() : attributes;
	}

	@Override
	public Date getValidFromDate() {
		return validFromDate;
	}

	public void setValidFromDate(Date validFromDate) {
		this.validFromDate = validFromDate;
	}

	@Override
	public Date getValidUntilDate() {
		return validUntilDate;
	}

	public void setValidUntilDate(Date validUntilDate) {
		this.validUntilDate = validUntilDate;
	}

	@Override
	public Date getAuthenticationDate() {
		return authenticationDate;
	}

	public void setAuthenticationDate(Date authenticationDate) {
		this.authenticationDate = authenticationDate;
	}
}
