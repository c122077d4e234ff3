/*
 * Reads, once at class initialization, the application release string and a compatibility table.
 * The release comes from the version property of metaassist.ini, and the table from
 * version_compatibility in the working directory. The table maps release keys to lists of
 * supported revisions in major/minor form. isSupportedVersion accepts a revision when its minor
 * build is at least the smallest listed minor for the same major under the current release. A
 * missing ini file, a missing table entry for the release, or an unreadable table shows an error
 * and ends the process.
 */
package com.selsaVo.pcgui;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public class VersionSupport {
	
	/**
	 * Maps each release key to an ArrayList of revision strings in file order, with duplicates
	 * kept.
	 */
	private static HashMap versionsMap = new HashMap();
	/**
	 * Initialized before the static block, so load() sees a release that has already been read.
	 */
	private static String release = getMetaASSISTRelease();
	
	static {
		load();
	}
	
	private static void load() {
		BufferedReader reader = null;
		
		try {
			reader = new BufferedReader(new FileReader("version_compatibility"));
			
			String line;
			
			while((line = reader.readLine()) != null) {
				if (line.trim().length() == 0)
					continue;
				
				// StringTokenizer skips empty tokens, so "a==b" yields two tokens, while "a=b=c"
				// yields three and is skipped.
				StringTokenizer t = new StringTokenizer(line , "=");
				
				if (t.countTokens() != 2)
					continue;
				
				String key = t.nextToken().trim();
				String value = t.nextToken().trim();
				
				ArrayList list;
				
				if ((list = (ArrayList)versionsMap.get(key)) == null) {
					list = new ArrayList();
					versionsMap.put(key , list);
				}
				list.add(value);
			}
			
			// When the current release has no entry, the error dialog and exit are queued on the
			// event thread, and class initialization itself completes.
			if (versionsMap.get(getMetaASSISTRelease()) == null)
				SwingUtilities.invokeLater(new Runnable() { public void run() {
					MessageDialog.showErrorDialog(GlobalResources.getTopFrame() ,
						GlobalResources.getLocalString("VersionSupport.NoInfo"));
					System.exit(0);
				}});
		} catch(IOException ioe) {
			(new ExcHandler()).handle(ioe);
			SwingUtilities.invokeLater(new Runnable() { public void run() {
				MessageDialog.showErrorDialog(GlobalResources.getTopFrame() ,
					GlobalResources.getLocalString("VersionSupport.InfoFailure"));
				System.exit(0);
			}});
		}
		
	}
	
	public static String getMetaASSISTRelease() {
		// Reads the ini file only while release is unset. A read failure leaves it null.
		if (release == null) {
			Properties properties = new Properties();
			
			try {
				properties.load(new FileInputStream("metaassist.ini"));
				release = properties.getProperty("version");
			} catch(IOException ioe) {
				
			}
		}
		
		// With no release, the dialog is shown immediately and the process exits, so the return
		// below is not reached in practice.
		if (release == null) {
			MessageDialog.showErrorDialog(null ,
				GlobalResources.getLocalString("VersionSupport.MetaASSISTIniFile"));
			System.exit(0);
			
			//not to get compiler complains :
			return null;
		} else
			return release;
	}
	
	public static String getMetaASSISTVersion() {
		// Drops leading zeros and the last dot-separated part: "03.2.15" gives "3.2". If every
		// character is '0', indexOfFirstNonzero returns 0.
		return (release != null ?
				release.substring(indexOfFirstNonzero(release , 0) , release.lastIndexOf('.'))
				: "");
	}
	
	private static int indexOfFirstNonzero(String s , int from) {
		for (int i = from; i < s.length(); i++)
			if (s.charAt(i) != '0')
				return i;
		return 0;
	}
	
	public static String getMetaASSISTBuild() {
		// Returns everything after the last dot: "03.2.15" gives "15".
		return release.substring(release.lastIndexOf('.') + 1);
	}
	
	public static class UnsupportedVersionException extends RuntimeException {
		String metaLightRev;
		String metaAssistRev;
		
		public UnsupportedVersionException(String metaLightRev , String metaAssistRev) {
			this.metaLightRev = metaLightRev;
			this.metaAssistRev = metaAssistRev;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			return new StringBuffer()
					.append("MetaASSIST version ").append(metaAssistRev)
					.append(" doesn't support MetaLIGHT version ").append(metaLightRev).toString();
		}
	}
	
	/**
	 * rev must contain '/'. With list entries "3.1/15" and "3.1/20", rev "3.1/18" finds 15, and 15
	 * <= 18, so it is supported, while "3.1/12" is not. No matching major gives -1, so the result
	 * is false.
	 */
	public static boolean isSupportedVersion(String rev) {
		int firstSupportedBuild = getFirstSupportedMLBuild(rev);
		return (firstSupportedBuild > 0
				&& firstSupportedBuild <= Integer.parseInt(
					rev.substring(rev.indexOf('/') + 1)));
	}
	
	private static int getFirstSupportedMLBuild(String rev) {
		ArrayList list = (ArrayList)versionsMap.get(release);
		int firstSupportedBuild = -1;
		
		if (list != null) {
			String majorBuild;
			String majorBuildFromList;
			
			for (Iterator i = list.iterator(); i.hasNext(); ) {
				String listRev = (String)i.next();
				
				majorBuild = rev.substring(0 , rev.indexOf('/'));
				majorBuildFromList = listRev.substring(0 , listRev.indexOf('/'));
				
				if (majorBuild.equals(majorBuildFromList)) {
					// Keeps the smallest minor among entries whose major part matches, with -1
					// meaning none found yet.
					int MinorBuild = Integer.parseInt(
							listRev.substring(listRev.indexOf('/') + 1));
					if (firstSupportedBuild > MinorBuild
							|| firstSupportedBuild == -1)
						firstSupportedBuild = MinorBuild;
				}
			}
		}
		
		return firstSupportedBuild;
	}
	
	private VersionSupport() {
		
	}
}
