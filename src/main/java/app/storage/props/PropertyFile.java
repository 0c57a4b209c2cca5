/*
 * Reads and writes key-value settings in a java.util.Properties file at filePath, keeping one
 * Properties object as an in-memory cache. loadInt and loadString first try the cache through
 * getInt and getString. Only on a miss do they load the file into that same object, which adds or
 * overwrites its entries. put and saveAll rewrite the whole file from the cached object.
 */
package app.storage.props;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class PropertyFile {

	private String filePath;
	private Properties properties;

	public PropertyFile(String filePath) {
		this.filePath = filePath;
		properties = new Properties();
	}
	
	// Returns -1 when the key is not in the loaded properties, 0 when its value is not a number
	private int getInt(String key){
		// An empty cache counts as a miss, so the first lookup always goes on to a file read; a
		// stored "-1" also counts as a miss in loadInt.
		if (properties != null && properties.size() > 0 && properties.containsKey(key)) {
			if (null != properties.get(key)) {
				try {
					return Integer.parseInt(String.valueOf(properties.get(key)));
				} catch (NumberFormatException e) {
					return 0;
				}
			}else{
				
				return 0;
			}
		}else{
			return -1;
		}
	}
	
	
	// Returns null when the key is not in the loaded properties
	private String getString(String key){
		
		if (properties != null && properties.size() > 0 && properties.containsKey(key)) {
			if (null != properties.get(key)) {
				return String.valueOf(properties.get(key));
			}else{
				return "";
			}
		}else{
			
			return null;
		}
		
	}
	
	
	/**
	 * A missing file gives 0, and any failure, including an unparseable value, is printed and
	 * gives 0. Example: with n=abc in the file, the first call loads it, parseInt throws and 0 is
	 * returned; later calls find "abc" cached and get 0 through getInt.
	 */
	public int loadInt(String key){
		int result = getInt(key);
		if (result != -1)
			return result;
		FileInputStream fInStream = null;
		File file = new File(filePath);
		
		if (!file.exists())
			return 0;

		if (properties == null)
			properties = new Properties();

		try {
			fInStream = new FileInputStream(file);
			properties.load(fInStream);
			if (properties.get(key) != null) {
				return Integer.parseInt(String.valueOf(properties.get(key)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fInStream != null) {
				try {
					fInStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}
	
	
	
	public String loadString(String key){
		
		String result = getString(key);
		
		if (result != null) {
			return result;
		}
		
		FileInputStream fInStream = null;
		File file = new File(filePath);
		// A missing file gives an empty string, never null.
		if (!file.exists()) {
			return "";
		}
		if (properties == null) {
			properties = new Properties();
		}

		try {
			fInStream = new FileInputStream(file);
			properties.load(fInStream);
			if (properties.get(key) != null) {
				result = String.valueOf(properties.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fInStream != null) {
				try {
					fInStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (result != null) {
			return result;
		} else {
			return "";
		}
	}
	
	
	/**
	 * The new entry goes to disk together with every other entry in the cache.
	 */
	public void put(String key,String value){
		if (properties == null)
			properties = new Properties();
		
		properties.put(key, value);
		saveAll(properties);
	}
	
	
	public void saveAll(Properties prop){
		
		if (properties == null) {
			properties = new Properties();
		}
		// The passed object becomes the cache by reference, so later changes the caller makes to
		// prop show up in reads; the file is then truncated and rewritten from it.
		properties = prop;

		FileOutputStream outputStream = null;
		File file = new File(filePath);
		try {
			outputStream = new FileOutputStream(file, false);
			properties.store(outputStream, "");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
