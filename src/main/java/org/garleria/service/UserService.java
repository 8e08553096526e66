/*
 * Service contract for saving users, credential lookup and listing all users.
 */
package org.garleria.service;

import java.util.List;

import org.garleria.enity.User;

public interface UserService {
	int save(User user);
	
	User getUserByUnameAndUpass(User user);

	List<User> getUserAll();
}
