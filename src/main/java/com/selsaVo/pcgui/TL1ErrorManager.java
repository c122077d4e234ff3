package com.selsaVo.pcgui;

import com.selsaVo.util.InternalSoftwareException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Maps a dialog class name plus a TL1 error code to a localization key. The table is read once, at
 * class initialization, from a file next to this class.
 */
public class TL1ErrorManager {
	private static final String FILE_NAME = "UserMsgForTL1Error.properties";
	private static HashMap dialogClassHash = new HashMap();

	static {
		load();
	}

	/** Finds the localized error message key by the dialog's class name and by the TL1 error code.
	  * NOTE: If the method defined in the "conditionMethod" doesn't exist in the given dialog this
	  *       will throw an InternalSoftwareException.
	  * Returns null if no specific user message exists for this error.
	  */
	public static String getUserMessageKey(Object dialog, String errCode) {
		// The match uses the runtime class's fully qualified name, so an entry for a superclass
		// does not apply to a subclass.
		ErrorMsgData[] data = findData((ArrayList)dialogClassHash.get(dialog.getClass().getName()), errCode);
		if(data == null || data.length == 0) {
			return null;
		}
		try {
			for(int i=0; i<data.length; i++) {
				// Entries are tried in file order and the first match wins. An entry with no
				// condition placed before conditional ones hides them.
				if(data[i].conditionMethod == null) {
					return data[i].refToLocalizationFile;
				}
				//AU: invoke the dialog's no-argument boolean condition method.
				Boolean b = (Boolean)dialog.getClass().getMethod(data[i].conditionMethod, null).invoke(dialog, null);
				if(b.booleanValue() == true) {
					return data[i].refToLocalizationFile;
				}
			}
			return null;
		} catch(Exception e) {
			throw new InternalSoftwareException(e.toString()); //this is due to an in-correct/in-complete info in the set of local files.
		}
	}

	/** Finds the localized error message by the dialog's class name and by the TL1 error code.
	  */
	public static String getUserMessage(Object dialog, String errCode) {
		return GlobalResources.getLocalString(getUserMessageKey(dialog, errCode));
	}

	private TL1ErrorManager() {
	}

	private static void load() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(TL1ErrorManager.class.getResourceAsStream(FILE_NAME)));
			String line;
			StringTokenizer tokens;
			String dialogClass;
			while((line = reader.readLine()) != null) {
				if(line.length() == 0) {continue;} //AU: skip empty lines.
				// Line format is "dialogClass errCode key [conditionMethod]", separated by
				// whitespace. A line with fewer than three tokens, including one of only spaces,
				// makes loading fail.
				tokens = new StringTokenizer(line);
				dialogClass = tokens.nextToken();
				if(dialogClassHash.get(dialogClass) == null)
					dialogClassHash.put(dialogClass, new ArrayList());
				((ArrayList)dialogClassHash.get(dialogClass)).add(new ErrorMsgData(tokens.nextToken(), tokens.nextToken(), tokens.hasMoreTokens() ? tokens.nextToken() : null));
			}
		} catch(IOException e) {
			throw new InternalSoftwareException("Failed to read the user messages for TL1 errors file");
		} catch(Exception e) {
			throw new InternalSoftwareException("Error in loading the user messages for TL1 errors file: "+e.toString());
		}
	}
	
	/* 
	 * Collects all entries matching the error code, in the order of the properties file;
	 * that order gives the precedence used by getUserMessageKey.
	 */
	private static ErrorMsgData[] findData(ArrayList list, String errCode) {
		if(list == null || errCode == null) { return null; }
		ArrayList data = new ArrayList();
		Iterator t = list.iterator();
		ErrorMsgData obj;
		while(t.hasNext()) {
			obj = (ErrorMsgData)t.next();
			// Error codes match regardless of case.
			if(errCode.equalsIgnoreCase(obj.errCode)) {
				data.add(obj);
			}
		}
		ErrorMsgData[] ret = new ErrorMsgData[data.size()];
		for(int i=0; i<ret.length; i++) {
			ret[i] = (ErrorMsgData)data.get(i);
		}
		return ret; //AU: can be length 0
	}

	private static class ErrorMsgData {
		String errCode;
		String refToLocalizationFile;
		String conditionMethod;

		ErrorMsgData(String errCode, String refToLocalizationFile, String conditionMethod) {
			this.errCode = errCode;
			this.refToLocalizationFile = refToLocalizationFile;
			this.conditionMethod = conditionMethod;
		}

		public String toString() { return errCode +": "+ refToLocalizationFile+"   Condition-"+conditionMethod; }
	}
}
