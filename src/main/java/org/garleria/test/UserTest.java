package org.garleria.test;

import org.garleria.dao.UserDao;
import org.garleria.dao.impl.UserDaoImpl;
import org.garleria.enity.User;
import org.junit.Test;

public class UserTest {
	
	@Test
	public void test() {
		UserDao dao = new UserDaoImpl();
		User user = new User();
		user.setUname("张三");
		user.setUpass("110");
		user.setUfile("zhangsan.png");
		user.setUremark("这个家伙很懒!什么都没有写");
		int num = dao.add(user);
		if(num>0){
			System.out.println("增加成功!");
		}else{
			System.out.println("增加失败!");
		}
		
	}

}
