package com.ralvalor;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.ralvalor.common.tools.MdpPropertiesUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.Filter;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.DefaultMockMvcBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.util.StreamUtils;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The web application's own Spring XML, with the filters of web.xml, initialised with their init-params, in
 * front of MockMvc in the same order, against the PostgreSQL, Redis and stand-ins that services.sh starts.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
		@ContextConfiguration("classpath:applicationContext.xml"),
		@ContextConfiguration("classpath:spring-mvc.xml") })
public abstract class MdpWebTestBase {

	@Autowired
	protected WebApplicationContext wac;

	protected MockMvc mvc;

	/** The answer of the validation filter to the last sign-in (it carries the cookies of distributed sessions). */
	protected MockHttpServletResponse validation;

	@Before
	public void setUpMvc() throws Exception {
		// Only the first test gets here; after that, ContextLoader already holds the current
		// context.
		if (ContextLoader.getCurrentWebApplicationContext() == null) {
			// what ContextLoaderListener does at start: WebContextUtil reads the root context from ContextLoader
			wac.getServletContext().removeAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
			// initWebApplicationContext throws IllegalStateException when a root context is
			// already registered in the servlet context, hence the removal just before. The parent
			// is the applicationContext.xml context.
			new ContextLoader((WebApplicationContext) wac.getParent()).initWebApplicationContext(wac.getServletContext());
		}
		Document webXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/webapp/WEB-INF/web.xml"));
		// Keyed by filter-name in declaration order; a repeated name keeps the last filter. Every
		// filter is created and initialised anew for each test.
		Map<String, Filter> filters = new LinkedHashMap<String, Filter>();
		NodeList declared = webXml.getElementsByTagName("filter");
		for (int i = 0; i < declared.getLength(); i++) {
			Element element = (Element) declared.item(i);
			String name = text(element, "filter-name");
			MockFilterConfig config = new MockFilterConfig(wac.getServletContext(), name);
			NodeList params = element.getElementsByTagName("init-param");
			for (int j = 0; j < params.getLength(); j++) {
				Element param = (Element) params.item(j);
				config.addInitParameter(text(param, "param-name"), text(param, "param-value"));
			}
			// Each filter-class needs a public no-argument constructor.
			Filter filter = (Filter) Class.forName(text(element, "filter-class")).newInstance();
			filter.init(config);
			filters.put(name, filter);
		}
		DefaultMockMvcBuilder builder = MockMvcBuilders.webAppContextSetup(wac);
		NodeList mappings = webXml.getElementsByTagName("filter-mapping");
		// Filters are added in filter-mapping order, which is the order the container chains them.
		// Every mapping needs a url-pattern and a declared filter-name.
		for (int i = 0; i < mappings.getLength(); i++) {
			Element mapping = (Element) mappings.item(i);
			builder.addFilter(filters.get(text(mapping, "filter-name")), text(mapping, "url-pattern"));
		}
		mvc = builder.build();
	}

	// Takes the first element with that tag, trimmed; an absent tag throws NullPointerException.
	private static String text(Element element, String tag) {
		return element.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	/**
	 * Signs in through the CAS stand-in as a browser does: the first /sso/ request is sent to CAS, CAS is
	 * given the user name and sends the browser back with a ticket, which the validation filter checks.
	 */
	protected MockHttpSession signIn(String userName) throws Exception {
		MockHttpSession session = new MockHttpSession(wac.getServletContext());
		// The first /sso/ request must answer 302 to the CAS login URL. That URL already has a
		// query, hence the "&username=".
		String casLogin = mvc.perform(get("/sso/index/checkLogin.do").session(session))
				.andExpect(status().isFound()).andReturn().getResponse().getRedirectedUrl();
		HttpURLConnection cas = (HttpURLConnection) new URL(casLogin + "&username=" + userName).openConnection();
		// Redirects are not followed, so the Location header with the ticket can be read.
		cas.setInstanceFollowRedirects(false);
		URI back = URI.create(cas.getHeaderField("Location"));
		// The raw query keeps the ticket encoded as CAS sent it, and the same session carries it
		// through the validation filter.
		validation = mvc.perform(get(back.getPath() + "?" + back.getRawQuery()).session(session))
				.andExpect(status().isFound()).andReturn().getResponse();
		return session;
	}

	/** The body of a GET or POST to a stand-in. */
	protected static String http(String method, String url) throws Exception {
		// An error status makes getInputStream throw IOException.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		return StreamUtils.copyToString(connection.getInputStream(), StandardCharsets.UTF_8);
	}

	/** Sets a value of mdp.properties as MdpPropertiesUtil reads it (null removes it); answers the value it had. */
	protected static String mdpProperty(String key, String value) throws Exception {
		// The static Properties is shared by every test in the JVM, so callers put back the
		// returned value when done.
		Field field = MdpPropertiesUtil.class.getDeclaredField("mdpProperties");
		field.setAccessible(true);
		Properties properties = (Properties) field.get(null);
		String was = properties.getProperty(key);
		if (value == null) {
			properties.remove(key);
		} else {
			properties.setProperty(key, value);
		}
		return was;
	}

	/** A name no earlier run has used (digits only: SafeLegalFilter refuses words such as "new" in parameters). */
	protected static String unique(String prefix) {
		return prefix + System.nanoTime();
	}
}
