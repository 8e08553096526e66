<%@ page contentType="text/html;charset=UTF-8"%>
<p>${mess}</p>
<form action="UserServlet" method="post">
	<input type="hidden" name="method" value="login">
	<input name="uname"> <input type="password" name="upass">
	<input type="submit">
</form>
