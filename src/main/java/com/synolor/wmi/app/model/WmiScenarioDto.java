/*
 * Serializable id, name and pic strings, read through getters only; serialVersionUID fixes the
 * serialization version.
 */
package com.synolor.wmi.app.model;

import java.io.Serializable;

public class WmiScenarioDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String pic;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPic() {
		return pic;
	}
}
