/*
 * Shared controller helpers: choose between writing a PageBean as JSON and naming a view, put the
 * session user into the model, and turn a JSON request body into an object.
 */
package com.ralvalor.common.base;

import com.alibaba.fastjson.JSON;
import com.ralvalor.common.tools.common.JsonUtils;
import com.ralvalor.common.tools.web.HttpSessionUtil;
import com.ralvalor.common.tools.web.ResponseUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.ui.ModelMap;
import org.springframework.util.StreamUtils;

/**
 * 控制层基础类
 */
public abstract class MdpBaseControler {

	/**
	 * 返回结果：请求类型为json或text时输出json，否则返回视图（qUrl，默认首页）
	 */
	protected String getResult(PageBean pageBean, HttpServletResponse response) {
		return getResult(pageBean, response, null);
	}

	/**
	 * 返回结果：请求类型为json时输出json，为text时以文本输出json（上传页面用），否则返回视图（qUrl，默认首页），结果放入模型
	 */
	protected String getResult(PageBean pageBean, HttpServletResponse response, ModelMap modelMap) {
		// Both output branches write the body and return null; only the final branch names a view.
		if (PageBean.RESPOSE_TYPE_JSON.equals(pageBean.getType())) {
			ResponseUtils.writeUtf8JSON(response, JsonUtils.toJsonStr(pageBean));
			return null;
		}
		if (PageBean.RESPOSE_TYPE_TEXT.equals(pageBean.getType())) {
			try {
				// The content type is text/html with UTF-8, but the body is the same JSON text as
				// the json branch.
				response.setContentType("text/html;charset=UTF-8");
				response.getWriter().write(JsonUtils.toJsonStr(pageBean));
			} catch (IOException e) {
				// A write failure becomes an unchecked exception, so callers need no throws
				// clause.
				throw new IllegalStateException("输出响应失败", e);
			}
			return null;
		}
		if (modelMap != null) {
			modelMap.addAttribute("pageBean", pageBean);
		}
		// isBlank treats null, empty and whitespace-only qUrl alike, falling back to the default
		// page.
		return StringUtils.isBlank(pageBean.getqUrl()) ? PageBean.RESPOSE_URL_DEFAULT : pageBean.getqUrl();
	}

	/**
	 * 登录用户放入模型
	 */
	protected void setModelUser(HttpServletRequest request, ModelMap modelMap) {
		modelMap.addAttribute("sessionUser", HttpSessionUtil.getSessionUser(request));
	}

	/**
	 * 请求体（json）转为对象；请求体为空时抛出异常
	 */
	protected <T> T getRequestDataString(HttpServletRequest request, Class<T> clazz) {
		String data;
		try {
			// Reads the whole body as UTF-8, whatever charset the request declares.
			data = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("读取请求数据失败", e);
		}
		if (StringUtils.isBlank(data)) {
			throw new IllegalArgumentException("请求数据为空");
		}
		// fastjson maps the text onto clazz; malformed JSON fails with the parser's own exception,
		// not the two above.
		return JSON.parseObject(data, clazz);
	}
}
