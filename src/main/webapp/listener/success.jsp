<%@ page contentType="text/html;charset=UTF-8"%>
<p>${user.uname}</p>
<p><%=org.garleria.util.ConstantCount.USER_COUNT%></p>
