<%@ page contentType="text/html;charset=UTF-8"%>
<form action="UserServlet" method="post" enctype="multipart/form-data">
	<input name="uname"> <input type="password" name="upass"> <input name="uremark">
	<input type="file" name="ufile">
	<input type="submit">
</form>
