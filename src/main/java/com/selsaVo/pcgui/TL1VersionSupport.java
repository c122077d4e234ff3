/*
 * Maps an NE model, by its toString(), to the highest supported TL1 version, read from a resource
 * bundle loaded once at class load. If the bundle fails to load, an error dialog is shown on the
 * event thread and the application exits. A version string is accepted when it parses as a float
 * and the table holds a positive version that is not below it. With a table entry of 3.2, "3.1"
 * passes, while "3.5" and "abc" fail.
 */
package com.selsaVo.pcgui;

import com.selsaVo.mlenum.NEModel;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/** Holds the TL1 version compatibility table.
  */
public class TL1VersionSupport {
	private static ResourceBundle versions;

	static {
		load();
	}
        
	private static void load() {
		try {
                        versions = PropertyResourceBundle.getBundle("com.selsaVo.TL1_version_compatibility");
		} catch(Exception e) {
			new ExcHandler().handle(e);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					MessageDialog.showErrorDialog(GlobalResources.getTopFrame(), GlobalResources.getLocalString("VersionSupport.InfoFailure"));
					System.exit(0);
				}
			});
		}
        }

	public static boolean isSupportedVersion(NEModel ne, String tl1Ver) {
		float newTl1Ver = -1;
		try {
			newTl1Ver = Float.parseFloat(tl1Ver);
		} catch(Exception e) {
			return false; //AU: invalid version number.
		}
		return isSupportedVersion(ne, newTl1Ver);
	}

        private static boolean isSupportedVersion (NEModel ne, float tl1Ver) {
		float lastSupportedTl1Ver = getFirstSupportedTl1Ver(ne, tl1Ver);
                // Missing, empty or unparsable entries give -1, so the check fails.
                return lastSupportedTl1Ver > 0 && tl1Ver <= lastSupportedTl1Ver;
        }

        private static float getFirstSupportedTl1Ver (NEModel ne, float tl1Ver) {
                if(versions != null) {
			String Tl1VerFromTable;
			try {
				// A model with no key in the bundle throws MissingResourceException, which maps to
				// -1.
				Tl1VerFromTable = versions.getString(ne.toString());
			} catch(MissingResourceException e) {
				return -1f; //AU: model not in the table.
			}
			if (Tl1VerFromTable != null && !Tl1VerFromTable.equals("")) {
				try {
                        		return Float.parseFloat(Tl1VerFromTable);
				} catch(Exception e) {
					return -1f; //AU: invalid version number.
				}
			}
		}

                return -1f;
        }

        private TL1VersionSupport() {
        }
        
        /**
         * Carries both revision strings and passes no message to the superclass; toString() builds
         * the text.
         */
        public static class UnsupportedVersionException extends RuntimeException {
                String metaLightRev;
                String metaAssistRev;
                
                public UnsupportedVersionException(String metaLightRev, String metaAssistRev) {
                        super();
                        this.metaLightRev = metaLightRev;
                        this.metaAssistRev = metaAssistRev;
                }



                public String toString() {
                        return "MetaASSIST version "+metaAssistRev+" doesn't support MetaLIGHT version "+metaLightRev;
                }
        }
		
}
