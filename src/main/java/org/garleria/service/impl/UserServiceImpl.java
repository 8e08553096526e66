/*
 * Passes save, the login lookup and the full listing straight to the UserDaoImpl created with each
 * service instance, with no logic of its own. save returns the number of inserted rows.
 */
package org.garleria.service.impl;

import java.util.List;

import org.garleria.dao.UserDao;
import org.garleria.dao.impl.UserDaoImpl;
import org.garleria.enity.User;
import org.garleria.service.UserService;

public class UserServiceImpl implements UserService {
	private UserDao dao = new UserDaoImpl();

	public int save(User user) {
		return dao.add(user);
	}

	public User getUserByUnameAndUpass(User user) {
		return dao.getUserByUnameAndUpass(user);
	}

	public List<User> getUserAll() {
		return dao.getUserAll();
	}
}
