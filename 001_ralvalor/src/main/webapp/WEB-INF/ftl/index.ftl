<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>MDP 应用中心</title>
</head>
<body>
<h1>MDP 应用中心</h1>
<#if userIsLogin?? && userIsLogin == "1" && sessionUser??>
<p>当前用户：${sessionUser.userName!}</p>
<p><a href="${path}/index/loginOut.do">退出</a></p>
<#else>
<p><a href="${path}/sso/index/login.do">登录</a></p>
</#if>
<#if pageBean?? && (pageBean.pUrl!"")?has_content><p>模块：${pageBean.pUrl}</p></#if>
<p>版本：${version!}</p>
<#if hotWords?? && hotWords?has_content><p>热词：<#list hotWords as word>${word?html}<#sep> </#sep></#list></p></#if>
</body>
</html>
