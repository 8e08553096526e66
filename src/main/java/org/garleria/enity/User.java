/*
 * Plain data holder for one user row. UserDaoImpl.query fills every field from the column of the
 * same name, and add writes every field except id.
 */
package org.garleria.enity;

public class User {
	/**
	 * Stays 0 on objects built for inserts or lookups, because only the DAO's query mapping sets
	 * it.
	 */
	private int id;
	private String uname;
	private String upass;
	private String ufile;
	private String uremark;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getUpass() {
		return upass;
	}
	public void setUpass(String upass) {
		this.upass = upass;
	}
	public String getUfile() {
		return ufile;
	}
	public void setUfile(String ufile) {
		this.ufile = ufile;
	}
	public String getUremark() {
		return uremark;
	}
	public void setUremark(String uremark) {
		this.uremark = uremark;
	}
	public String toString() {
		return "User [id=" + id + ", uname=" + uname + ", upass=" + upass + ", ufile=" + ufile + ", uremark=" + uremark + "]";
	}
}
