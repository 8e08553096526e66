/*
 * Exercises UserServlet end to end with Spring's mock request and response, against the real
 * database that UserDaoImpl connects to. Users are seeded directly through the DAO. A request is
 * then posted with a method parameter that chooses the servlet action. The test checks the
 * redirect or forward target, the request attributes, the session contents or the response body.
 * JUnit builds a fresh instance for each test, so each test starts with a new request and
 * response.
 */
package org.garleria.servlet;

import static org.junit.Assert.*;

import java.io.File;

import javax.servlet.http.HttpSessionBindingEvent;

import org.garleria.dao.impl.UserDaoImpl;
import org.garleria.enity.User;
import org.garleria.listener.UserListener;
import org.garleria.util.ConstantCount;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;

public class UserServletTest {
	/**
	 * The servlet context is rooted at target on the file system, so real paths resolve under
	 * target, where testUpload looks for the saved images.
	 */
	private MockHttpServletRequest request = new MockHttpServletRequest(new MockServletContext("target", new FileSystemResourceLoader()), "POST", "/UserServlet");
	private MockHttpServletResponse response = new MockHttpServletResponse();

	private User addUser() {
		User user = new User();
		// The nanoTime suffix keeps the name unique across runs, so the login lookup matches only
		// this user.
		user.setUname("web" + System.nanoTime());
		user.setUpass("110");
		new UserDaoImpl().add(user);
		return user;
	}

	private void post(String method, String uname, String upass) throws Exception {
		request.setParameter("method", method);
		request.setParameter("uname", uname);
		request.setParameter("upass", upass);
		// Calls service directly, which dispatches on the POST method set on the request.
		new UserServlet().service(request, response);
	}

	@Test
	public void testLogin() throws Exception {
		User user = addUser();
		post("login", user.getUname(), "110");
		assertEquals("success.jsp", response.getRedirectedUrl());
		assertEquals(user.getUname(), ((User) request.getSession().getAttribute("user")).getUname());
	}

	@Test
	public void testLoginWrongPassword() throws Exception {
		post("login", addUser().getUname(), "111");
		assertEquals("login.jsp", response.getForwardedUrl());
		assertEquals("用户名或密码有误", request.getAttribute("mess"));
	}

	@Test
	public void testAjaxjson() throws Exception {
		User user = addUser();
		post("ajaxjson", user.getUname(), "110");
		assertTrue(response.getContentAsString().contains("\"uname\":\"" + user.getUname() + "\""));
	}

	@Test
	public void testAjaxjsonEmptyUname() throws Exception {
		post("ajaxjson", "", "110");
		assertEquals("login.jsp", response.getForwardedUrl());
		assertEquals("用户名不能为空", request.getAttribute("mess"));
	}

	@Test
	public void testListeners() throws Exception {
		post("listener", "张三", null);
		assertEquals("listener/success.jsp", response.getRedirectedUrl());
		// A redirect commits the mock response, so the second post needs a fresh one; the request
		// is reused, and post overwrites its parameters.
		response = new MockHttpServletResponse();
		post("listener2", "张三", null);
		assertEquals("listener2/success.jsp", response.getRedirectedUrl());
	}

	@Test
	public void testListenersEmptyUname() throws Exception {
		post("listener", "", null);
		assertEquals("listener/login.jsp", response.getForwardedUrl());
		response = new MockHttpServletResponse();
		post("listener2", "", null);
		assertEquals("listener2/login.jsp", response.getForwardedUrl());
	}

	@Test
	public void testUpload() throws Exception {
		// Files left by earlier runs are removed first, so the existence checks reflect only this
		// upload.
		new File("target/images/a.png").delete();
		new File("target/images/a.jsp").delete();
		String uname = "up" + System.nanoTime();
		request.setContentType("multipart/form-data; boundary=b");
		// A hand-built multipart body with boundary b: two text fields, then two file parts under
		// the same ufile name, one .png and one .jsp.
		request.setContent(("--b\r\nContent-Disposition: form-data; name=\"uname\"\r\n\r\n" + uname
				+ "\r\n--b\r\nContent-Disposition: form-data; name=\"upass\"\r\n\r\n110"
				+ "\r\n--b\r\nContent-Disposition: form-data; name=\"ufile\"; filename=\"a.png\"\r\n\r\npng"
				+ "\r\n--b\r\nContent-Disposition: form-data; name=\"ufile\"; filename=\"a.jsp\"\r\n\r\njsp"
				+ "\r\n--b--\r\n").getBytes("UTF-8"));
		new UserServlet().service(request, response);
		User user = new User();
		user.setUname(uname);
		user.setUpass("110");
		// Expects the stored row to record the .png name and only that file to be written under
		// target/images.
		assertEquals("a.png", new UserDaoImpl().getUserByUnameAndUpass(user).getUfile());
		assertTrue(new File("target/images/a.png").exists());
		assertFalse(new File("target/images/a.jsp").exists());
	}

	@Test
	public void testUploadNotMultipart() throws Exception {
		int count = new UserDaoImpl().getUserByCount();
		// No method parameter and no multipart body are set; the expected outcome is the error
		// text, with the user count unchanged.
		new UserServlet().service(request, response);
		assertEquals("系统出现问题!", response.getContentAsString().trim());
		assertEquals(count, new UserDaoImpl().getUserByCount());
	}

	@Test
	public void testUserCount() {
		// USER_COUNT is a shared static, so the test compares against its value at the start
		// rather than against zero.
		int count = ConstantCount.USER_COUNT;
		HttpSessionBindingEvent event = new HttpSessionBindingEvent(new MockHttpSession(), "user", new User());
		new UserListener().attributeAdded(event);
		assertEquals(count + 1, ConstantCount.USER_COUNT);
		new UserListener().attributeRemoved(event);
		assertEquals(count, ConstantCount.USER_COUNT);
	}
}
