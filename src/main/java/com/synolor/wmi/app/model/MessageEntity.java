/*
 * A message row stored by the xUtils database layer in the table MessageEntity, with one annotated
 * field per column. The int id is the @Id key and has no setter or getter. messageid, type and
 * family_id can be set but cannot be read back through this class.
 */
package com.synolor.wmi.app.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "MessageEntity")
public class MessageEntity implements Serializable {

	/**
	 * Fixed version for Java serialization, so objects written with this value can be read back.
	 */
	private static final long serialVersionUID = 1L;

	@Id
	private int id;

	/**
	 * The stored column name comes from the annotation string, not the field name, so renaming a
	 * field keeps its column but editing the string moves it to another column.
	 */
	@Column(column = "messageid")
	private String messageid;

	@Column(column = "content")
	private String content;

	@Column(column = "routerSerialNo")
	private String routerSerialNo;

	@Column(column = "switchNo")
	private String switchNo;

	@Column(column = "type")
	private int type;

	@Column(column = "title")
	private String title;

	@Column(column = "family_id")
	private String family_id;

	/**
	 * An int column, so an unset flag is stored as 0, not null.
	 */
	@Column(column = "read_flag")
	private int read_flag;

	/**
	 * The date is kept as a String, so ordering and comparison follow the text and not a time
	 * value.
	 */
	@Column(column = "create_date")
	private String create_date;

	@Column(column = "open_type")
	private String open_type;

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getRouterSerialNo() {
		return routerSerialNo;
	}
	public void setRouterSerialNo(String routerSerialNo) {
		this.routerSerialNo = routerSerialNo;
	}
	public String getSwitchNo() {
		return switchNo;
	}
	public void setSwitchNo(String switchNo) {
		this.switchNo = switchNo;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setFamily_id(String family_id) {
		this.family_id = family_id;
	}
	public int getRead_flag() {
		return read_flag;
	}
	public void setRead_flag(int read_flag) {
		this.read_flag = read_flag;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public String getOpen_type() {
		return open_type;
	}
	public void setOpen_type(String open_type) {
		this.open_type = open_type;
	}
}
