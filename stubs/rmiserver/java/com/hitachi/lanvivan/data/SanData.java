/*
 * Stand-in for the storage system's "rmiserver" API (JSanRmiApiUx.jar from the
 * DKC media), which is not part of this code: a named tree of values that
 * crosses RMI between DKCMan and the rmiserver.
 */
package com.hitachi.lanvivan.data;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class SanData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	private final Map<String, Object> items = new LinkedHashMap<String, Object>();

	public SanData(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Adds a child object and returns it. */
	public SanData newObj(String key) {
		SanData obj = new SanData(key);
		items.put(key, obj);
		return obj;
	}

	public void putString(String key, String value) {
		items.put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		items.put(key, Boolean.valueOf(value));
	}

	public void putInt(String key, int value) {
		items.put(key, Integer.valueOf(value));
	}

	public SanData getObj(String key) throws SanDataException {
		return (SanData) get(key, SanData.class);
	}

	public String getString(String key) throws SanDataException {
		return (String) get(key, String.class);
	}

	public boolean getBoolean(String key) throws SanDataException {
		return ((Boolean) get(key, Boolean.class)).booleanValue();
	}

	public int getInt(String key) throws SanDataException {
		return ((Integer) get(key, Integer.class)).intValue();
	}

	private Object get(String key, Class<?> type) throws SanDataException {
		Object value = items.get(key);
		if (!type.isInstance(value)) {
			throw new SanDataException(name + "." + key + " is not a " + type.getSimpleName());
		}
		return value;
	}
}
