/*
 * Contract for storing, paging, counting, deleting and finding users by name and password.
 */
package org.garleria.dao;

import java.util.List;

import org.garleria.enity.User;

public interface UserDao {
	int add(User user);
	List<User> getUser(Integer pageSize, Integer pageIndex);
	int getUserByCount();

	int del(int id);

	User getUserByUnameAndUpass(User user);

	List<User> getUserAll();
	
}
