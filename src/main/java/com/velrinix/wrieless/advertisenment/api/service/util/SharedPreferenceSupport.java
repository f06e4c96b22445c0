/*
 * Thin wrapper over one private SharedPreferences file named by the subclass. It offers typed
 * reads with fixed defaults, typed writes, batch writes and removals, and whole objects stored as
 * Base64 text of their Java serialization. Every write goes through apply, so it is committed in
 * the background and the call returns at once. All methods use the storage field, which is opened
 * once at construction from the AdEngine context.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

public class SharedPreferenceSupport {

	protected SharedPreferences storage;
	private String fileName;

	SharedPreferenceSupport(String fileName) {
		this.fileName = fileName;
		initStorage();
	}

	/**
	 * If AdEngine has no context at construction time, storage stays null. initStorage runs only
	 * from the constructor, so the engine's context must be set before the first subclass instance
	 * is built.
	 */
	private void initStorage() {
		if (storage == null && AdEngine.getInstance() != null &&
				AdEngine.getInstance().getContext() != null) {
			storage = AdEngine.getInstance().getContext().getSharedPreferences(this.fileName,
					Context.MODE_PRIVATE);
		}
	}

	public String getStringStorage(String key) {
		// Missing keys read as "" here, and as 0 or the given default in the other getters.
		return storage.getString(key, "");
	}

	public long getLongStorage(String key) {
		return storage.getLong(key, 0);
	}

	public int getIntStorage(String key) {
		return storage.getInt(key, 0);
	}

	public int getIntStorage(String key, int defValue) {
		return storage.getInt(key, defValue);
	}

	public boolean getBooleanStorage(String key, boolean defValue) {
		return storage.getBoolean(key, defValue);
	}

	public float getFloatStorage(String key) {
		return storage.getFloat(key, 0);
	}

	public void saveStorage(String key, String value) {
		// A null string removes the key instead of storing null.
		if (value == null) {
			removeStorage(key);
		} else {
			storage.edit().putString(key, value).apply();
		}
	}

	public void saveStorage(String key, long value) {
		storage.edit().putLong(key, value).apply();
	}

	public void saveStorage(String key, int value) {
		storage.edit().putInt(key, value).apply();
	}

	public void saveStorage(String key, boolean value) {
		storage.edit().putBoolean(key, value).apply();
	}

	public void saveStorage(String key, float value) {
		storage.edit().putFloat(key, value).apply();
	}

	public void saveStorage(Map<String, ?> set) {
		SharedPreferences.Editor editor = storage.edit();

		// Only Float, Integer, Boolean, Long and String values are written. Other types and null
		// values fail every instanceof check and are skipped, so a Double entry, for example, is
		// dropped. All written entries land in one apply.
		for (Map.Entry<String, ?> entry : set.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Float) {
				editor.putFloat(entry.getKey(), ((Float) value).floatValue());
			} else if (value instanceof Integer) {
				editor.putInt(entry.getKey(), ((Integer) value).intValue());
			} else if (value instanceof Boolean) {
				editor.putBoolean(entry.getKey(), ((Boolean) value).booleanValue());
			} else if (value instanceof Long) {
				editor.putLong(entry.getKey(), ((Long) value).longValue());
			} else if (value instanceof String) {
				editor.putString(entry.getKey(), ((String) value));
			}
		}

		editor.apply();
	}

	public void removeStorage(String key) {
		storage.edit().remove(key).apply();
	}

	public void removeStorage(List<String> keys) {
		// A null or empty list returns without opening an editor.
		if (keys == null || keys.size() == 0) {
			return;
		}

		SharedPreferences.Editor editor = storage.edit();

		for (int i = 0, l = keys.size(); i < l; i++) {
			editor.remove(keys.get(i));
		}

		editor.apply();
	}

	public boolean containsKey(String key) {
		return storage.contains(key);
	}

	public void saveObject(String key, Object object) {
		// A null object clears the key, so getObject later returns null for it.
		if (object == null) {
			storage.edit().remove(key).apply();
			return;
		}

		//序列化对象
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
		} catch (IOException ioException) {
			AdLogger.error("", "SharedPreSupport saveObject exception", ioException);
		}

		// Base64.DEFAULT inserts line breaks into long output; getObject decodes with the same
		// flag, which reverses it.
		String objectStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

		try {
			baos.close();
			oos.close();
		} catch (IOException ioException) {
			AdLogger.error("", "SharedPreSupport saveObject exception", ioException);
		}

		storage.edit().putString(key, objectStr).apply();
	}

	public Object getObject(String key) {
		try {
			// An absent key reads as "", which returns null just like a cleared key.
			String objectStr = storage.getString(key, "");

			if (TextUtils.isEmpty(objectStr)) {
				return null;
			}

			byte[] base64 = Base64.decode(objectStr.getBytes(), Base64.DEFAULT);

			//反序列化对象
			ByteArrayInputStream bais = new ByteArrayInputStream(base64);
			ObjectInputStream ois = new ObjectInputStream(bais);
			Object object = ois.readObject();

			bais.close();
			ois.close();

			return object;
		} catch (Exception exception) {
			// Any failure, such as text that isn't Base64, a class that can no longer be loaded or
			// a corrupt stream, is logged and yields null. Callers therefore cannot tell a failure
			// from an absent key.
			AdLogger.error("", "SharedPreSupport getObject exception", exception);
		}

		return null;
	}
}
