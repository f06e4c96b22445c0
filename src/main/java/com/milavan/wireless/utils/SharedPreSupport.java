/*
 * Wraps one SharedPreferences file, opened in private mode through the application instance when
 * the object is constructed. Typed getters fall back to a default when a key is absent, and typed
 * setters each open an editor and commit with apply(). A null string value becomes a removal of
 * the key. Whole objects are stored as Base64 text of Java serialization and read back by
 * reversing both steps, so stored objects must be Serializable.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.milavan.wireless.MilavanApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;

public class SharedPreSupport {
	/**
	 * Name of the default preferences file that subclasses pass to the constructor.
	 */
	protected static final String USER_DATA = "userdata";

	private String fileName;

	/**
	 * Handle to the opened file; protected so subclasses can query it directly, and assigned once
	 * during construction.
	 */
	protected SharedPreferences storage;

	public SharedPreSupport(String storeName) {
		this.fileName = storeName;
		initStorage();
	}

	/**
	 * The null check keeps the handle from the first call; the file is opened with MODE_PRIVATE,
	 * so only this app can read it.
	 */
	private void initStorage() {
		if (storage == null) {
			storage = MilavanApplication.getInstance().getSharedPreferences(fileName,
					Context.MODE_PRIVATE);
		}
	}

	public String getStringStorage(String key) {
		// A missing key and a stored empty string both return "", so use containsKey when the two
		// must be told apart.
		return storage.getString(key, "");
	}

	public String getStringStorage(String key, String defaultValue) {
		return storage.getString(key, defaultValue);
	}

	public long getLongStorage(String key) {
		return storage.getLong(key, 0);
	}

	public long getLongStorage(String key, long defaultValue) {
		return storage.getLong(key, defaultValue);
	}

	public int getIntStorage(String key) {
		return storage.getInt(key, 0);
	}

	public int getIntStorage(String key, int defaultValue) {
		return storage.getInt(key, defaultValue);
	}

	public boolean getBooleanStorage(String key, boolean defaultValue) {
		return storage.getBoolean(key, defaultValue);
	}

	public float getFloatStorage(String key){
		return storage.getFloat(key, 0);
	}


	/**
	 * A null value deletes the key instead of storing it, so a later read returns the caller's
	 * default.
	 */
	public void saveStorage(String key, String value) {
		if(value == null){
			removeStorage(key);
		}else {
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


	public void saveStorage(String key, float value){
		storage.edit().putFloat(key, value).apply();
	}
	/**
	 * Writes every entry through one editor and a single apply(). Entries whose value is none of
	 * the five listed types, including null values, are skipped without error.
	 */
	public void saveStorage(Map<String, ?> map) {
		SharedPreferences.Editor editor = storage.edit();
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			Object o = entry.getValue();
			if (o instanceof Float) {
				editor.putFloat(entry.getKey(), (Float) o);
			} else if (o instanceof Integer) {
				editor.putInt(entry.getKey(), (Integer) o);
			} else if (o instanceof Boolean) {
				editor.putBoolean(entry.getKey(), (Boolean) o);
			} else if (o instanceof Long) {
				editor.putLong(entry.getKey(), (Long) o);
			} else if (o instanceof String) {
				editor.putString(entry.getKey(), (String) o);
			}
		}
		editor.apply();
	}

	public void removeStorage(String key) {
		storage.edit().remove(key).apply();
	}

	/**
	 * A null or empty list returns before any editor is created.
	 */
	public void removeStorage(List<String> keys) {
		if (keys == null || keys.size() == 0) {
			return;
		}

		SharedPreferences.Editor editor = storage.edit();
		for (int i = 0, size = keys.size(); i < size; i++) {
			editor.remove(keys.get(i));
		}
		editor.apply();
	}

	public boolean containsKey(String key) {
		return storage.contains(key);
	}

	/**
	 * Serializes obj with ObjectOutputStream, Base64-encodes the bytes and stores the text as a
	 * string under cacheKay; getObject reverses these steps.
	 */
	public void saveObject(String cacheKay, Object obj) {
		if (obj == null) {
			storage.edit().remove(cacheKay).apply();
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String base64 = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
		try {
			bos.close();
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		storage.edit().putString(cacheKay, base64).apply();
	}

	/**
	 * Returns null when the key is missing or holds an empty string. Any failure while decoding or
	 * deserializing (bad Base64, an unknown class, a corrupt stream) is caught and also gives
	 * null.
	 */
	public Object getObject(String cacheKey) {
		try {
			String productBase64 = storage.getString(cacheKey, "");
			if (TextUtils.isEmpty(productBase64)) {
				return null;
			}
			byte[] base64Bytes = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream bis = new ByteArrayInputStream(base64Bytes);
			ObjectInputStream oin = new ObjectInputStream(bis);
			Object obj = oin.readObject();
			bis.close();
			oin.close();
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
