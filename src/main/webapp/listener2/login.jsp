<%@ page contentType="text/html;charset=UTF-8"%>
<p>${mess}</p>
<form action="../UserServlet" method="post">
	<input type="hidden" name="method" value="listener2">
	<input name="uname">
	<input type="submit">
</form>
