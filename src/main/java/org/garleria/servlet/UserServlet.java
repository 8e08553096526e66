/*
 * Handles user requests, choosing a path from the "method" request parameter. "ajaxjson" checks
 * the name and password and answers with a JSON array of every user's id and name. "login" checks
 * the credentials and then redirects or forwards back with a message. "listener" and "listener2"
 * put a user holding only a name into the session. Any other value, or no value, parses a
 * multipart form into a User, writes uploaded files into the webapp's images folder and saves the
 * user through UserServiceImpl. Successful paths store the user under the session attribute
 * "user".
 */
package org.garleria.servlet;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.garleria.enity.User;
import org.garleria.service.UserService;
import org.garleria.service.impl.UserServiceImpl;

public class UserServlet extends HttpServlet {

	public UserServlet() {
		System.out.println("实例化-----UserServlet--构造方法---->");
	}
	public void destroy() {
		super.destroy(); 
		System.out.println("销毁-----UserServlet---destroy--->");
	}
	/**
	 * The superclass service casts to HTTP types and dispatches by HTTP verb to doGet or doPost;
	 * without this call no handler would run.
	 */
	public void service(ServletRequest req, ServletResponse res)
			throws ServletException, IOException {
		System.out.println("service-----UserServlet---业务处理--->");
		super.service(req, res);
	}
	
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		System.out.println("doGet-----UserServlet---doGet--->");
		// GET requests reuse the POST handling, so every method branch answers both verbs.
		this.doPost(request, response);
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		System.out.println("doPost-----UserServlet---doPost--->");
		// Must run before the first getParameter call, because reading a parameter fixes how the
		// request body is decoded.
		request.setCharacterEncoding("utf-8");
		response.setCharacterEncoding("utf-8");
		// A missing parameter gives null, which matches none of the equals checks below, so such
		// requests reach the upload branch.
		String method = request.getParameter("method");
		if("ajaxjson".equals(method)){
			String uname = request.getParameter("uname");
			String upass = request.getParameter("upass");
			// The name is checked before the password, so a request missing both reports only the
			// name; each failure forwards to login.jsp with "mess" and returns.
			if(uname==null||uname.equals("")){
				request.setAttribute("mess", "用户名不能为空");
				System.out.println(1111);
				System.out.println("UserServlet---ajaxjson---else-uname--null->");
				request.getRequestDispatcher("login.jsp").forward(request, response);
				return;
			}else if(upass==null || upass.equals("")){
				request.setAttribute("mess", "密码不能为空");
				System.out.println(1111);
				System.out.println("UserServlet--ajaxjson----else if-upass--null->");
				request.getRequestDispatcher("login.jsp").forward(request, response);
				return;
			}else{
				User user = new User();
				user.setUname(uname);
				user.setUpass(upass);
				UserService service = new UserServiceImpl();
				User users = service.getUserByUnameAndUpass(user);
				if(users!=null&&!users.equals("")){
					request.getSession().setAttribute("user", users);
					List<User> userAll = service.getUserAll(); 
					// The JSON is built by hand. For users 1 "a" and 2 "b\"c" the output is
					// [{"id":"1","uname":"a"},{"id":"2","uname":"b\"c"}]; an empty list gives [].
					StringBuffer json = new StringBuffer("[");
					for (int i = 0; i < userAll.size(); i++) {
						User u = userAll.get(i);
						// Backslashes are doubled before quotes are escaped, so the backslashes
						// added for quotes are not doubled again; String.valueOf turns a null name
						// into the text "null".
						String name = String.valueOf(u.getUname()).replace("\\", "\\\\").replace("\"", "\\\"");
						String str = "{\"id\":\""+u.getId()+"\",\"uname\":\""+name+"\"}";
						json.append(str);
						// A comma goes only between elements, never after the last one.
						if(i<userAll.size()-1){
							json.append(",");
						}
					}
					json.append("]");
					PrintWriter out = response.getWriter();
					out.print(json);
					return;
				}else{
					request.setAttribute("mess", "用户名或密码不正确");
					System.out.println("UserServlet------else---users!=null->");
					request.getRequestDispatcher("login.jsp").forward(request, response);
				}
			}
		}else if("listener2".equals(method)){
			System.out.println("listener2------------------------------------>");
			// Unlike "ajaxjson" and "login", this branch takes any non-empty name without a
			// password or lookup; the redirect path is relative to the current request URL.
			String uname = request.getParameter("uname");
			if(uname != null && !uname.equals("")){
				User user = new User();
				user.setUname(uname);
				request.getSession().setAttribute("user", user);
				response.sendRedirect("listener2/success.jsp");
			}else{
				request.setAttribute("mess", "用户名不能为空");
				System.out.println(1111);
				System.out.println("UserServlet------else---null->");
				request.getRequestDispatcher("listener2/login.jsp").forward(request, response);
				return;
			}
		}else if("listener".equals(method)){
			String uname = request.getParameter("uname");
			if(uname != null && !uname.equals("")){
				User user = new User();
				user.setUname(uname);
				request.getSession().setAttribute("user", user);
				response.sendRedirect("listener/success.jsp");
			}else{
				request.setAttribute("mess", "用户名不能为空");
				System.out.println("UserServlet------else---->");
				request.getRequestDispatcher("listener/login.jsp").forward(request, response);
			}
		}else if("login".equals(method)){
			System.out.println("login--------------->"+method);
			// No empty checks here: null or empty values go straight to the service lookup.
			String uname = request.getParameter("uname");
			String upass = request.getParameter("upass");
			User user = new User();
			user.setUname(uname);
			user.setUpass(upass);
			UserService service = new UserServiceImpl();
			User users = service.getUserByUnameAndUpass(user);
			System.out.println("doPost---------->"+users);
			if(users != null&&!users.equals("")){ 
				request.getSession().setAttribute("user", users);
				System.out.println("UserServlet------users != null&&users.equals(')---->"+users.getUname());
				response.sendRedirect("success.jsp");	
			}else{
				request.setAttribute("mess", "用户名或密码有误");
				System.out.println("UserServlet------else---->");
				request.getRequestDispatcher("login.jsp").forward(request, response);
			}
			System.out.println("doPost----end--UserServlet-->");
		}else{
			User user = new User();
			String uploadfilepath = null;// 定义上传文件的最终保存路径
			String uploadfileName = null;// 定义上传文件的原始文件名
			uploadfilepath = request.getSession().getServletContext().getRealPath("images/");
			System.out.println(uploadfilepath);
			File uploadfolder = new File(uploadfilepath);// 设置保存上传文件的文件夹
			if (!uploadfolder.exists()) {
				// mkdir creates only the last path level, so the parent directory must already
				// exist.
				uploadfolder.mkdir();// 创建文件夹
			}
			// A non-multipart request gets an error message, and no user is saved.
			boolean isMultipart = ServletFileUpload.isMultipartContent(request);
			if (isMultipart) {
				FileItemFactory factory = new DiskFileItemFactory();
				ServletFileUpload upload = new ServletFileUpload(factory);
				List<FileItem> fileitem = null;
				try {
					fileitem = upload.parseRequest(request);
				} catch (FileUploadException e1) {
					e1.printStackTrace();
					response.getWriter().println("系统出现问题!");
					return;
				}
				Iterator<FileItem> items = fileitem.iterator();// 获取上传内容的FileItem的迭代器
				while (items.hasNext()) {
					FileItem item = items.next();
					// Form fields fill the user by field name, and other names are ignored. If a
					// name repeats, the later value overwrites the earlier one; each value's bytes
					// are decoded as UTF-8.
					if (item.isFormField()) {// 判断是否是表单的字段
						String name = item.getFieldName();
						if ("uname".equals(name)) {
							user.setUname(item.getString("UTF-8"));
						}else if ("upass".equals(name)) {
							user.setUpass(item.getString("UTF-8"));
						}else if ("uremark".equals(name)) {
							user.setUremark(item.getString("UTF-8"));
						}
						System.out.println(user);
					} else {
						uploadfileName = item.getName();// 获取上传文件的原始文件名
						// getName keeps only the last segment split by the server's path
						// separator, so "/tmp/x/a.png" is saved as "a.png".
						File file = new File(uploadfileName);
						// The check ignores case, so "A.JSPX" and "b.xsp" are both skipped, and
						// their name is never set on the user.
						if (file.getName().matches("(?i).*\\.(jspx?|jspf|xsp)")) {// 脚本文件不保存
							continue;
						}
						// The file name is set before writing and reset to null if the write
						// throws. With several files, the last one processed decides ufile.
						user.setUfile(file.getName());
						File filepath = new File(uploadfilepath, file.getName());
						try {
							item.write(filepath);
						} catch (Exception e) {
							e.printStackTrace();
							user.setUfile(null);
						}
						System.out.println("上传文件的路径:　" + filepath);// 输出文件的保存路径
					}
				}
			} else {
				PrintWriter out = response.getWriter();
				out.println("系统出现问题!");
				out.close();
				return;
			}
			UserService service = new UserServiceImpl();
			// The int returned by save is not read, and this branch writes nothing more to the
			// response.
			service.save(user);
		}
	}

	public void init() throws ServletException {
		System.out.println("初始化-----UserServlet---doGet--->");
	}
	
	/**
	 * super.init(config) keeps the config for later getServletConfig calls, and GenericServlet
	 * then calls the no-arg init, so both init log lines appear.
	 */
	public void init(ServletConfig config) throws ServletException {
		// One value is a servlet-level init parameter and the other a context-wide one; either may
		// be null, and each is only logged.
		String charsetEncoding = config.getInitParameter("charsetEncoding");
		String Charset = config.getServletContext().getInitParameter("Charset");
		System.out.println("init---config--charsetEncoding----->"+ charsetEncoding);
		System.out.println("init---getServletContext--Charset----->"+ Charset);
		super.init(config);
	}
}
