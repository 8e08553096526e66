/*
 * Runs the SQL for the user table over plain JDBC and turns rows into User objects. Connection
 * settings and the driver are read once from db.properties when the class loads. Each public
 * method opens its own connection through getConnection, binds its arguments with prepare, and
 * runs update for writes or query for reads, closing everything before it returns. Every
 * SQLException is rethrown as an unchecked RuntimeException.
 */
package org.garleria.dao.impl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.garleria.dao.UserDao;
import org.garleria.enity.User;

public class UserDaoImpl implements UserDao {
	/**
	 * Shared by all instances and filled only by the static block below, so the driver, url, user
	 * and password keys must all be present before any query runs.
	 */
	private static Properties props = new Properties();
	static {
		try {
			props.load(UserDaoImpl.class.getClassLoader().getResourceAsStream("db.properties"));
			Class.forName(props.getProperty("driver"));
		} catch (Exception e) {
			// Thrown during class initialization, so the first use of the class fails with
			// ExceptionInInitializerError.
			throw new RuntimeException(e);
		}
	}

	private PreparedStatement prepare(Connection conn, String sql, Object... params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			// JDBC placeholders count from 1, so params[0] binds the first question mark.
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	private Connection getConnection() throws SQLException {
		return DriverManager.getConnection(props.getProperty("url"), props.getProperty("user"), props.getProperty("password"));
	}

	private int update(String sql, Object... params) {
		try (Connection conn = getConnection(); PreparedStatement ps = prepare(conn, sql, params)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	private List<User> query(String sql, Object... params) {
		List<User> list = new ArrayList<User>();
		// The resources close in reverse order: the result set, then the statement, then the
		// connection.
		try (Connection conn = getConnection(); PreparedStatement ps = prepare(conn, sql, params); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				User user = new User();
				user.setId(rs.getInt("id"));
				user.setUname(rs.getString("uname"));
				user.setUpass(rs.getString("upass"));
				user.setUfile(rs.getString("ufile"));
				user.setUremark(rs.getString("uremark"));
				list.add(user);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	public int add(User user) {
		return update("INSERT INTO user (uname, upass, ufile, uremark) VALUES (?, ?, ?, ?)", user.getUname(), user.getUpass(), user.getUfile(), user.getUremark());
	}

	public List<User> getUser(Integer pageSize, Integer pageIndex) {
		// Pages count from 1: pageIndex 3 with pageSize 10 gives offset 20, which returns rows 21
		// to 30 in id order.
		return query("SELECT * FROM user ORDER BY id LIMIT ?, ?", (pageIndex - 1) * pageSize, pageSize);
	}

	public int getUserByCount() {
		try (Connection conn = getConnection(); PreparedStatement ps = prepare(conn, "SELECT COUNT(*) FROM user"); ResultSet rs = ps.executeQuery()) {
			// COUNT(*) yields exactly one row, even for an empty table, so the result of next() is
			// not checked.
			rs.next();
			return rs.getInt(1);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public int del(int id) {
		return update("DELETE FROM user WHERE id = ?", id);
	}

	public User getUserByUnameAndUpass(User user) {
		List<User> list = query("SELECT * FROM user WHERE uname = ? AND upass = ?", user.getUname(), user.getUpass());
		// Returns the first matching row, or null when no row matches.
		return list.isEmpty() ? null : list.get(0);
	}

	public List<User> getUserAll() {
		return query("SELECT * FROM user ORDER BY id");
	}
}
