/*
 * JUnit tests run UserDaoImpl directly against its real store, adding users, then checking lookup,
 * count, paging and delete against whatever rows already exist.
 */
package org.garleria.test;

import org.garleria.dao.UserDao;
import org.garleria.dao.impl.UserDaoImpl;
import org.garleria.enity.User;
import static org.junit.Assert.*;

import java.util.List;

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
		assertTrue(num > 0);
	}

	@Test
	public void testFindByUnameAndUpass() {
		UserDao dao = new UserDaoImpl();
		User user = new User();
		// The nanoTime suffix keeps the name unique between runs, so the lookup matches only this
		// row.
		user.setUname("find" + System.nanoTime());
		user.setUpass("110");
		user.setUfile("find.png");
		dao.add(user);
		assertEquals("find.png", dao.getUserByUnameAndUpass(user).getUfile());
		user.setUpass("111");
		assertNull(dao.getUserByUnameAndUpass(user));
	}

	@Test
	public void testCountPageAllDel() {
		UserDao dao = new UserDaoImpl();
		User user = new User();
		user.setUname("del" + System.nanoTime());
		dao.add(user);
		int count = dao.getUserByCount();
		List<User> all = dao.getUserAll();
		assertEquals(count, all.size());
		// This assumes getUserAll lists rows in insertion order, so the row just added comes last.
		User last = all.get(count - 1);
		assertEquals(user.getUname(), last.getUname());
		// With getUser(pageSize, pageIndex) and count 5, getUser(1, 5) returns the fifth row, so
		// page indexes start at 1; getUser(4, 1) returns the first 4 rows.
		assertEquals(user.getUname(), dao.getUser(1, count).get(0).getUname());
		assertEquals(count - 1, dao.getUser(count - 1, 1).size());
		// del returns the number of rows affected, so exactly one is expected.
		assertEquals(1, dao.del(last.getId()));
		assertEquals(count - 1, dao.getUserByCount());
	}

}
