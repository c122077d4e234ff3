package com.selsaVo.version;

import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.Feature;
import com.selsaVo.mlenum.NEModel;

import java.io.File;

/**
 * 
 * Determines which features are supported on the 
 * NE we are connecting to.
 * Need to supply NE model, major and minor version, features string, SDU card type
 * and optionally the TL1 version.
 */
public class ProductSupport {
	
	private NEModel model;
	/**
	 * Compared by exact equality in the isMajorVersion checks, so it must carry one of the exact
	 * values they test.
	 */
	private double majorVersion;
	private int minorVersion;
	private CardType sduCType;
	private String features;
	private String sshPackagePath; 
	private String tl1Ver;
	
	/**
	 * Shared boundary with B_MINOR_VERSION_MAX: minor versions below this value are B, and those
	 * at or above it are security.
	 */
	private static final int SECURITY_MINOR_VERSION = 60;
	private static final int B_MINOR_VERSION_MAX = 60;
	
	//TL1 revision thresholds of the releases
	private static final double R_3_0_GA_VERSION_TL1_REV = 3.01;
	/**
	 * Parsed TL1 versions are compared with >= against these values. For example, "3.03" passes
	 * both the 3.02 and 3.03 thresholds.
	 */
	private static final double R_3_0_FIRST_VERSION_TL1_REV = 3.02;
	private static final double R_3_0_SECOND_VERSION_TL1_REV = 3.03;
	private static final double R_3_0_THIRD_VERSION_TL1_REV = 3.04;
	private static final double R_4_0_FIRST_VERSION_TL1_REV = 4.01;
	private static final double R_2_1_COMBINE_FCS_VERSION_TL1_REV = 2.03;
	private static final double R_2_1_COMBINE_GA_VERSION_TL1_REV = 2.04;
	
	//========================================================================================
	//Minor versions of the NE which support auto upgrade 
	//========================================================================================
	private static final int MINOR_VERSION_205 = 205;
	/**
	 * Matched exactly by isAutoUpgradeAllowed, not as a range.
	 */
	private static final int MINOR_VERSION_423 = 423;
	private static final int MINOR_VERSION_421 = 421;


	/**
	* initiate the expected features parameter
	*
	* @param model - NE model
	* @param majorVersion - NE majore version
	* @param minorVersion - NE minor version
	* @param features string
	* @param sduCType next generation card on NE.
	* */ 
	public ProductSupport(NEModel model, double majorVersion, int minorVersion, String features, 
											CardType sduCType) { 
		// No TL1 version is given, so every TL1-based release check (isFixRelease3_0, 3_0b, 3_0ti,
		// _CHT and the 1500/150 combine checks) returns false.
		this(model, majorVersion, minorVersion, features, sduCType, null);
	}

	/**
	 * No argument is validated here. A null model matches no model check, and a null tl1Ver
	 * disables the TL1-based checks.
	 */
	public ProductSupport(NEModel model, double majorVersion, int minorVersion, String features, 
							  CardType sduCType, String tl1Ver) {

		this.model = model;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.features = features;
		this.sduCType = sduCType;
		this.tl1Ver = tl1Ver;
		// Built once from the working directory at construction. For example, a user.dir of
		// /opt/app gives /opt/app/lib, and a later change of user.dir is not seen.
		this.sshPackagePath = new StringBuffer().append( System.getProperty( "user.dir" ) ).append( File.separator ).append( "lib" ).toString();
	}
	/**
	 * With this method you can check if a feature is supported on this NE.
	 * Involves checking the current NE model and version.
	 *
	 * @param     item  feature to check for support of
	 * @return    true if this feature is supported on this NE
	 * otherwise false
	 */
	public boolean isSupported(int item){
		// Public entry point. The item numbers are the same ones used in isThisFeatureSupported.
		return isThisFeatureSupported(item);
	}

	public NEModel getModel() {
		return model;
	}

	public double getMajorVersion() {
		return majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}
	 
	/**
	 * Checks support of items that are planned for a future release.
	 */
	public boolean isFutureSupported(int item){
		// Separate table from isThisFeatureSupported. Item numbers not listed here report false.
		switch(item){

			case 23:
				return true;

			// Mirrors item 68 of the current table but adds no new model. Only 50 and 1300 at the
			// listed releases are excluded.
			case 68:
				if((isModel50() && isMajorVersion2_00()) || 
					  (isModel1300() && isMajorVersion3_00AndUp()) || 
					  (isModel50() && isMajorVersion3_00AndUp()))
					return false;
				return true;
			default:
				break;
		}
		return false;
	}

	/**
	 * Checks whether the item is supported by the model and release of this NE.
	 */
	private boolean isThisFeatureSupported(int item){

		// Item numbers with no case, such as 34, 36, 47 and 121, fall through to default and
		// report unsupported.
		switch(item){
			case 1:
				if((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 2:
				if((isModel100l() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()))
					return false;
				return true;

			case 3:
				if((isModel1500() && isMajorVersion2_1()) || isModel150())
					return true;
				return false;

			case 4:
				if((isModel1500() && isMajorVersion2_1()) || isModel150())
					return true;
				return false;

			case 5:
				if((isModel1500() && isMajorVersion2_1()) || isModel150())
					return true;
				return false;

			case 6:
				if((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 7:
				if((isModel1500() && isMajorVersion2_1()) || isModel150())
					return true;
				return false;

			case 8:
				if((isModel1500() && isMajorVersion2_1()) || 
				  (isModel100e1() && isMajorVersion4_0()) ||
				  (isModel150()) )
					return true;
				return false;

			case 9:
				if((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 10: 
				if((isModel1500() && isMajorVersion2_1()) || 
				  (isModel100e1() && isMajorVersion4_0()) ||
				  (isModel1300() && isMajorVersion3_00AndUp()) || 
				  (isModel150()))
					return true;
				return false;

			case 11:
				if((isModel1500() && isMajorVersion2_1()) || (isModel100() && isMajorVersion2_0()) || 
				(isModel100() && isMajorVersion4_0()) || 
				(isModel1300() && isMajorVersion3_00AndUp()) || 
				( isModel150() )||
				(isModel50() && isMajorVersion3_00() && isFixRelease3_0b() && !isFixRelease3_0ti()) ||
				(isModel50() && isMajorVersion4_0()) )
					return true;
				return false;

			case 12:
				if((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 13: 
				if( isModel100() || isModel130() || isModel50() || isModel150() ){
					return true; 
				}
				return false;

			case 14: 
			  if( isModel1500() ){
					return true; 
				}
				return false;

			case 15:
				// Excluding 130 from the 1300 family leaves ML3000 and ML1300.
				if(isModel1500() || (isModel1300() && !isModel130()))
					return true;
				return false;

			case 16:
				if(isModel1500() && isMajorVersion2_1())
					return true;
				return false;

			case 17:
				if(isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00())
					return true;
				return false;

			case 18:
				if((isModel100() && isMajorVersion2_0()) || isModel50() && isMajorVersion2_00())
					return true;
				return false;

			case 19:
				if((isModel100() && isMajorVersion2_0()))
					return true;
				return false;

			case 20:
				// Holds for any model whose major version is exactly 2.1.
				if(isMajorVersion2_1())
					return true;
				return false;

			case 21:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || isModel150())
					return true;
				return false;

			case 22:
				if((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 23:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || isModel1300() && isMajorVersion3_00AndUp() || isModel50() && isMajorVersion3_00AndUp() || (isModel150()))
					return true;
				return false;

			case 24:
				if((isModel100() && isMajorVersion2_0()) || isModel50() && isMajorVersion2_00() || isModel1300() && isMajorVersion3_00AndUp() || isModel50() && isMajorVersion3_00AndUp())
					return true;
				return false;

			case 25:
				if((isModel100() && isMajorVersion2_0()) || isModel50() && isMajorVersion2_00() || isModel1300() && isMajorVersion3_00AndUp() || isModel50() && isMajorVersion3_00AndUp())
					return true;
				return false;

			case 26:
				if( isModel100() || isModel130() || isModel1300() || isModel50() || isModel150() )
					return true;
				return false;

			case 27:
				if((isModel100() && isMajorVersion2_0()))
					return true;
				return false;

			case 28:
				if( isModel1500() || isModel100() || isModel1300() || isModel150() )
					return true;
				return false;

			case 29:
				if(isModel1500() && isMajorVersion2_1())
					return true;
				return false;

			case 30:
				// Model100 without 100E1 leaves 100L and 100E.
				if((isModel100() && !isModel100e1()) || isModel50() || isModel1300())
					return true;
				return false;

			case 31:
				if((isModel1500() && isMajorVersion2_1()) || isModel150())
					return true;
				return false;

			case 32:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || isModel150())
					return true;
				return false;

			case 33:
				if(isModel1500() && isMajorVersion2_1())
					return true;
				return false;

			case 35:
				if(isModel100l() && isMajorVersion2_0())
					return true;
				return false;

			case 37:
				return true;

			case 38:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || 
				 	 (isModel1300() || isModel50()) && isMajorVersion3_00AndUp() || (isModel150()))
					return true;
				return false;

			case 39:
				if((isModel1500() && isMajorVersion2_1()) || isModel100() && isMajorVersion2_0() || isModel100e1() && isMajorVersion4_0() || isModel1300() && isMajorVersion3_00AndUp() || (isModel150()))
					return true;
				return false;

			case 40:
				if(isModel1500() && isMajorVersion2_1())
					return true;
				return false;

			case 41:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() ||(isModel150()))
					return true;
				return false;

			case 42:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() ||(isModel150()))
					return true;
				return false;	

			case 43:
				if(isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00())
					return true;
				return false;

			case 44:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || isModel1300() && isMajorVersion3_00AndUp() || isModel50() && isMajorVersion3_00AndUp() || (isModel150()))
					return true;
				return false;

			case 45:
				if((isModel100() && isMajorVersion2_0()) || isModel1500() && isMajorVersion2_1() || isModel100e1() && isMajorVersion4_0() || isModel1300() && isMajorVersion3_00AndUp() || (isModel150()))
					return true;
				return false;

			case 46:
				if((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()))
					return true;
				return false;

			case 48:
				if((isModel100() && isMajorVersion2_0()))
					return true;
				return false;

			case 49:
				if((isModel1500() && isMajorVersion2_1()) || (isModel150()))
					return true;
				return false;

			case 50:
				if((isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 51:
				return true;

			case 52:
				return false;

			case 53:
				if((isModel100()&& isMajorVersion2_0()&& isSecurityMinorVersion()) 
						|| (isModel50() && isMajorVersion2_00())
						|| (isModel1300() && isMajorVersion3_00AndUp())
						|| (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 54:
				if((isModel100()&& isMajorVersion2_0()&& isSecurityMinorVersion()) 
						|| (isModel50() && isMajorVersion2_00())
						|| (isModel1300() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 55:
				// Items 55 and 56 follow item 57 through the public entry point, so any change to
				// item 57's rule changes them too.
				if(isSupported(57))
					return true;
				return false;

			case 56:
				if(isSupported(57))
					return true;
				return false;

			case 57:
				if((isModel100()&& isMajorVersion2_0()&& isSecurityMinorVersion()) 
						|| (isModel50() && isMajorVersion2_00())
						|| (isModel1300() && isMajorVersion3_00AndUp())
						|| (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 58:
				if((isModel100() && isMajorVersion2_0() && !isBVersion() && !isFixRelease3_0ti()))
					return true;
				return false;

			case 59:
				if((isModel100() && isMajorVersion2_0() && !isBVersion()) || (isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 60:
				if((isModel100e1() && isMajorVersion4_0()))
					return true;
				return false;	

			case 61:  
				if((isModel100e1() && isMajorVersion4_0()))
					return true;
				return false;	

			case 62:
				if((isModel100e1() && isMajorVersion4_0()))
					return true;
				return false;	

			case 63:
				// The TL1-dependent part only applies to 1300/50 at exactly 3.01 with a TL1
				// version present. Everything else not listed is supported.
				if((isModel50() && isMajorVersion2_00()) || ((isModel1300() || isModel50()) && isMajorVersion3_00() && isFixRelease3_0ti()))
					return false;
				return true;

			case 64:
				if((isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 65:
				if((isModel100() && isMajorVersion2_0()))
					return true;
				return false; 

			case 66:
				if((isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return false;
				return true;

			case 67:
				if((isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return false;
				return true;

			case 68:
				if((isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return false;
				return true;

			case 69:
				if((isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 70:
				if((isModel50() && isMajorVersion2_00()))
					return true;
				return false;

			case 71:
				if((isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 72:
				if((isModel50() && isMajorVersion2_00()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 73:
				if((isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 74:
				// isFixRelease3_0ti is false without a TL1 version, so major 3.01 qualifies here
				// only when no TL1 version was supplied.
				if((isModel1300() && isMajorVersion3_00() && !isFixRelease3_0ti()) || (isModel1300() && isMajorVersion4_0()) || 
				   (isModel50() && isMajorVersion3_00() && !isFixRelease3_0ti()) || (isModel50() && isMajorVersion4_0()))
					return true;
				return false;

			case 75:
				if( isModel1500() || isModel100() || isModel150() )
					return true;
				return false;

			case 76:
				if((isModel50() && isMajorVersion2_00()) || (isModel50() && isMajorVersion3_00AndUp()) || (isModel1300() && isMajorVersion3_00AndUp()))
					return false;
				return true;

			case 77:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || isModel150())
					return false;
				return true;

			case 78:
				// For the 1300 and 50 families the NE's features string must also contain SSH.
				// Model100 relies on the minor version alone.
				if(
					(isModel100()&& isMajorVersion2_0()&& isSecurityMinorVersion()) 
					|| (isModel1300() && isMajorVersion3_00AndUp() && isFeatureSupported(Feature.SSH)) 
					|| (isModel50() && isMajorVersion2_00() && isFeatureSupported(Feature.SSH))
					|| (isModel50() && isMajorVersion3_00AndUp() && isFeatureSupported(Feature.SSH)) 
				)
					return true;
				return false;

			case 79:
				if((isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 80:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || isModel150())
					return false;
				return true;

			case 81:
				if((isModel50() && isMajorVersion2_00()))
					return true;
				return false;

			case 82:
				if((isModel50() && isMajorVersion2_00()))
					return false;
				return true;

			case 83:
				if((isModel50() && isMajorVersion2_00()))
					return false;
				return true;

			case 84:
				if((isModel1300() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 85: 
				if((isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 86: 
				// isFixRelease_CHT lets 100E1 at 4.0 with TL1 4.01 or higher in, alongside the
				// 1300/50 releases.
				if((isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()) || isFixRelease_CHT())
					return true;
				return false;

			case 87:
				if((isModel1300() && isMajorVersion3_00AndUp()))
					return false;
				return true;

			// The lib directory is checked on every call, with no caching. Its path comes from the
			// working directory captured in the constructor.
			case 88:
				// SSH client package present in the lib directory
				if(new File(sshPackagePath, "mindTerm.jar").exists())
					return true;
				return false;

			 case 89: 
				 if((isModel50() && isMajorVersion2_00()) || (isModel50() && isMajorVersion3_00AndUp()) || (isModel130() && isMajorVersion3_00AndUp()) || (isModel1300() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 90: 
				if((isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return false;
				return true;	

			case 91: 
				if((isModel130() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 92:
				// Depends on the SDU card type as well as the release. Only 3.0 and 3.01 count
				// here, and 4.0 is item 152.
				if( isSDUSupportGigaEth() && isMajorVersion3_00())
					return true;
				return false;

			case 93:
				if( isSDUSupportGigaEth())
					return true;
				return false;

			case 94:
				if((isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 95:
				if((isModel50() && isMajorVersion3_00AndUp()) || (isModel100() && isMajorVersion2_00()))
					return true;
				return false;

			case 96:
				if((isModel50() && isMajorVersion3_00AndUp()) || (isModel1300() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 97:
				if( (isModel100()&& isMajorVersion2_0()&& isSecurityMinorVersion()) || (isModel1300() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 98:
				// Because the B and security thresholds are both 60, one of the two holds for
				// every minor version. This is true for any Model100 at 2.0 while the constants
				// stay equal.
				if((isModel100() && isMajorVersion2_0() && isBVersion()) || (isModel100() && isMajorVersion2_0() && isSecurityMinorVersion()))
					return true;
				return false;

			case 99:
				if((isModel50() && isMajorVersion3_00AndUp()))
					return false;
				return true;

			case 100:
				if((isModel50() ||isModel1300()) && isMajorVersion3_00AndUp())
					return true;
				return false;

			case 101:
				return true;

			case 102:
				if(!isMajorVersion3_00AndUp())
					return true;
				return false;

			case 103:
				if(isMajorVersion3_00AndUp())
					return true;
				return false;

			case 104:
				if(isMajorVersion3_00AndUp())
					return true;
				return false;

			case 105:
				if(!isMajorVersion3_00AndUp())
					return true;
				return false;

			case 106:
				if(!isMajorVersion3_00AndUp())
					return true;
				return false;

			case 107:
				if(isMajorVersion3_00AndUp())
					return true;
				return false;

			case 108:
				// 100E1 is rejected before the version test, so it never gets this item even at
				// 3.0 and up.
				if((isModel100e1()))
					return false;
				if(isMajorVersion3_00AndUp())
					return true;
				return false;

			case 109:
				if(isMajorVersion3_00AndUp())
					return true;
				return false;

			case 110:
				if(!isMajorVersion3_00AndUp())
					return true;
				return false;

			case 111:
				if(isMajorVersion3_00AndUp())
					return true;
				return false;

			case 112:	
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || (isModel150()))
					return true;
				return false;

			case 113: 
				if((isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 114: 
				if((isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 115:
				// Release 3.0 needs TL1 3.02 or higher. Release 4.0 qualifies on its major version
				// alone.
				if((isModel1300() || isModel50()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case 116:
				if((isModel1300() || isModel50()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case 117:
				if((isModel1300() || isModel50()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case 118:
				if(isModel150())
					return true;
				return false;

			case 119: 
				if((isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case 120:	
				if((isModel1500() && isMajorVersion2_1()) || isModel150())
					return true;
				return false;	

			case 122:
				if(isModel150())
					return true;
				return false;

			case 123: 
				// The last term depends on a 1500/150 release 2.1 with a TL1 version of 2.04 or
				// higher.
				if((isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()) || isModel150() || is1500_150CombineGARelease())
					return true;
				return false;

			case 124:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case 125:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case 126:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case 127:
				if(isModel150())
					return true;
				return false;

			case 128:
				if(isModel1300() && isMajorVersion3_00() && isFixRelease3_0())
					return true;
				return false;

			case 129:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case 130:
				if(isModel1300() && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case 131:
				if(isModel50() && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case 132:
				if((isModel1300() || isModel50()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case 133:
				if((isModel1300() || isModel50()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case 134:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case 135:
				if(isModel1300Only() && isMajorVersion3_00AndUp())
					return true;
				return false;

			case 136:
				if(isModel1300())
					return true;
				return false;

			case 137:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || isModel150() || isModel1300() || isModel50())
					return true;
				return false;

			case 138:
				if((isModel1300() || isModel50()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case 139:
				// Same shape as items 115 to 138, but release 3.0 needs TL1 3.03 or higher.
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0()))
					return true;
				return false;

			case 140:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0()))
					return true;
				return false;

			case 141:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0()))
					return true;
				return false;

			case 142:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0()))
					return true;
				return false;

			case 143:
				if((isModel50() && isMajorVersion3_00() && isFixRelease3_0b()) || (isModel50() && isMajorVersion4_0()))
					return true;
				return false;

			case 144:
				// As with item 11, a 3.01 NE with a TL1 version is excluded. Release 3.0 needs TL1
				// 3.03 or higher.
				if(((isModel50() || isModel1300()) && isMajorVersion3_00() && isFixRelease3_0b() && !isFixRelease3_0ti()) || 
				   ((isModel50() || isModel1300()) && isMajorVersion4_0()))
					return true;
				return false;

			case 145:
				if((isModel1500() && isMajorVersion2_1()) || isModel100() && isMajorVersion2_0() || isModel100() && isMajorVersion4_0() || isModel1300() && isMajorVersion3_00AndUp() || (isModel150()))
					return true;
				return false;

			case 146:
				if(((isModel50() || isModel1300()) && isMajorVersion3_00() && isFixRelease3_0b()) || 
				   ((isModel50() || isModel1300()) && isMajorVersion4_0()))
					return true;
				return false;

			case 147:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0()))
					return true;
				return false;

			case 148:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0()))
					return true;
				return false;

			case 149:
				if((isModel50() || isModel1300()) && isMajorVersion3_00() && isFixRelease3_0ti())
					return true;
				return false;

			case 150:
				// Supported everywhere except 1300/50 at 3.01 with a known TL1 version, and except
				// the 1300 family at 4.0.
				if(!(isModel1300() || isModel50()) || !isMajorVersion3_00() || !isFixRelease3_0ti()){
					if(isModel1300() && isMajorVersion4_0())
						return false;
					return true;
				}
				return false;

			case 151:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b() && !isFixRelease3_0ti()) || isMajorVersion4_0()))
					return true;
				return false;

			case 152:
				if(isSDUSupportGigaEth() && isMajorVersion4_0())
					return true;
				return false;

			case 153:
				if(isModel1300() && isMajorVersion4_0())
					return true;
				return false;

			case 154:
				if((isModel50() || isModel1300()) && isMajorVersion4_0())
					return true;
				return false;

			case 155:
				return true;

			case 156:
				if(isSDU320())
					return true;
				return false;

			case 157:
				if(isModel130nly() && isMajorVersion3_00AndUp())
					return true;
				return false;

			case 158:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0()))
					return true;
				return false;

			case 159:
				return true;

			case 160:
				 if((isModel100e1() && isFixRelease_CHT()))
					return true;
				return false;

			case 161:  
				 if( (isFixRelease_CHT()))
					return true;
				return false;	

			case 162:
				 if((isModel100e1() && isFixRelease_CHT()))
					return true;
				return false;

			case 163: 
				 if((isModel100e1() && isFixRelease_CHT()))
					return true;
				return false;

			case 164:
				if( isModel50() && isFixRelease_CHT())
					return true;
				return false;

			case 165: 
				// Requires a Model50 at 3.0 or 3.01 and one of the minor versions accepted by
				// isAutoUpgradeAllowed.
				if((isMajorVersion3_00() && isModel50() && isAutoUpgradeAllowed()))
					return true;		
				return false;
			
				
			default:
				break;
		}

		return false;
	}



	private boolean isAutoUpgradeAllowed(){
			// Exact matches only. Minor versions 205, 421 and 423 allow it, and any neighbouring
			// value such as 422 does not.
			if((MINOR_VERSION_205 == getMinorVersion()) || (MINOR_VERSION_423 == getMinorVersion()) || (MINOR_VERSION_421 == getMinorVersion()))
				return true;
		return false;
	}

	/**
	 * @return true if the Current NE is Model100.
	 */
	private boolean isModel100(){
		// Model100 covers 100L, 100E and both 100E1 enum values.
		return (isModel100l() || isModel100e() || isModel100e1());
	}

	/**
	 * @return true if the Current NE is Model50.
	 */
	private boolean isModel50(){
		// Model50 covers 51, 52, 54 and 58, each with the enum variants listed in its own check.
		return (isModel51() || isModel52() || isModel54() || isModel58());
	}
	
	/**
	 * @return true if the Current NE is Model100L.
	 */
	private boolean isModel100l(){
		return (model == NEModel.ML100L);
	}

	/**
	 * @return true if the Current NE is Model100E.
	 */
	private boolean isModel100e(){
		return (model == NEModel.ML100E);
	}

	/**
	 * @return true if the Current NE is Model1500.
	 */
	private boolean isModel1500(){
		return (model == NEModel.ML1500);
	}

	/**
	 * @return true if the Current NE is Model100E1.
	 */
	private boolean isModel100e1(){
		// Two enum values count as 100E1.
		return (model == NEModel.ML100E_E1 || model == NEModel.ML100E1);
	}

	
	/**
	 * @return true if the Current NE is Model51.
	 */
	private boolean isModel51(){
		return (model == NEModel.ML51);
	}

	/**
	 * @return true if the Current NE is Model52.
	 */
	private boolean isModel52(){
		return (model == NEModel.ML52N || model == NEModel.ML52);
	}

	/**
	 * @return true if the Current NE is Model54.
	 */
	private boolean isModel54(){
		return (model == NEModel.ML54N || model == NEModel.ML54C);
	}

	/**
	 * @return true if the Current NE is Model58.
	 */
	private boolean isModel58(){
		return (model == NEModel.ML58N || model == NEModel.ML58C);
	}

	private boolean isModel50WithCtc(){
		return (model == NEModel.ML54C || model == NEModel.ML58C);
	}

	/***
	 * @return true if the Current NE is 3000, 1300 or 130.
	 ***/
	private boolean isModel1300(){
		// The 1300 family includes ML3000 and ML130. Checks that need ML1300 alone use
		// isModel1300Only.
		return (model == NEModel.ML3000 || model == NEModel.ML1300 || model == NEModel.ML130);
	}
	
	/***
	 * @return true if the Current NE is 1300.
	 ***/
	private boolean isModel1300Only(){
		return (model == NEModel.ML1300);
	}

	/***
	 * @return true if the Current NE is 130.
	 ***/
	private boolean isModel130nly() {
		return (model == NEModel.ML130);
	}
	
	/***
	 * @return true if the Current NE is 150.
	 ***/
	private boolean isModel150(){
		return (model == NEModel.ML150);
	}

	/***
	 * @return true if the Current NE is 130.
	 ***/
	private boolean isModel130(){
		return (model == NEModel.ML130);
	}

	/**
	 * @return true if the Current NE is Major version 2.1.
	 */
	private boolean isMajorVersion2_1(){
		// Major versions are matched with exact double equality. A value such as 2.10 equals 2.1,
		// but 2.11 or 3.02 matches none of these checks.
		return (majorVersion == 2.1);
	}

	/**
	 * @return true if the Current NE is Major version 2.0.
	 */
	private boolean isMajorVersion2_0(){
		return (majorVersion == 2.0);
	}

	/**
	 * @return true if the Current NE is Major version 4.0.
	 */
	private boolean isMajorVersion4_0(){
		return (majorVersion == 4.0);
	}

	/**
	 * @return true if the Current NE is Major version 3.01.
	 */
	private boolean isMajorVersion3_01(){
		return (majorVersion == 3.01);
	}

	/**
	 * @return true if the Current NE is Major version 3.0 or 3.01.
	 */
	private boolean isMajorVersion3_00(){
		// Both 3.0 and 3.01 count as release 3.0. A majorVersion of 3.01 satisfies this check,
		// isMajorVersion3_01 and isMajorVersion3_00AndUp.
		return (majorVersion == 3.0 || majorVersion == 3.01);
	}

	/**
	 * @return true if the Current NE is Major version 3.0, 3.01 or 4.0.
	 */
	private boolean isMajorVersion3_00AndUp(){
		// Only the exact values 3.0, 3.01 and 4.0 count. Any other value, including ones above
		// 4.0, makes the negated checks in items 102, 105, 106 and 110 true.
		return (majorVersion == 3.0 || majorVersion == 3.01 || majorVersion == 4.0) ;
	}
	

	/**
	 * @return true if the Current NE is Major version 2.00.
	 */
	private boolean isMajorVersion2_00(){
		return (majorVersion == 2.0);
	}


	/**
	 * @return true if security version, else false. 
	 * Security if minor version is 60 and above.
	 */
	public boolean isSecurityMinorVersion(){
		// Minor version 60 and above is the security build. For example, 59 is not, and 60 and 61
		// are.
		return (minorVersion >= SECURITY_MINOR_VERSION);
	}

	/**
	 * @return true if B version (minor version below 60) else false. 
	 */
	public boolean isBVersion(){
		// Uses the same value 60 as SECURITY_MINOR_VERSION, so every minor version is either B
		// (below 60) or security (60 and up), never both.
		return (minorVersion < B_MINOR_VERSION_MAX);
	}

	/**
	 * @return true if model 1300/50, major version 3.0 and TL1 revision 3.02 or later, else false. 
	 */
	public boolean isFixRelease3_0(){
		if (tl1Ver == null){
			return false;
		}
		// new Double throws NumberFormatException when tl1Ver is not numeric, so a non-null TL1
		// version must be a plain number. For example, "3.02" parses to 3.02, which passes the
		// 3.02 threshold.
		double 	d_tl1Ver = new Double(tl1Ver);
		return (isModel1300()|| isModel50()) && (isMajorVersion3_00()) && (d_tl1Ver >= R_3_0_FIRST_VERSION_TL1_REV);
	}

	
	
	/**
	 * @return true if model 1300/50, major version 3.0 and TL1 revision 3.03 or later, else false. 
	 */
	public boolean isFixRelease3_0b(){
		if (tl1Ver == null){
			return false;
		}
		// The threshold here is 3.03. A TL1 version of "3.02" therefore passes isFixRelease3_0 but
		// fails this check, while "3.03" passes both.
		double 	d_tl1Ver = new Double(tl1Ver);
		return (isModel1300()|| isModel50()) && (isMajorVersion3_00()) && (d_tl1Ver >= R_3_0_SECOND_VERSION_TL1_REV);
	}

	/**
	 * @return true if model 1300/50 with major version 3.01 and a known TL1 version, else false. 
	 */
	public boolean isFixRelease3_0ti(){
		if (tl1Ver == null){
			return false;
		}
		// The TL1 string must be present and numeric or this throws. The result itself depends
		// only on the model being 1300/50 and majorVersion being exactly 3.01.
		double 	d_tl1Ver = new Double(tl1Ver).doubleValue();
		return (isModel1300() || isModel50()) && (isMajorVersion3_01());
	}

	/**
	 * @return true if model 100E1 release 4.0 or model 50 release 3.0 and up,
	 * with TL1 revision 4.01 or later, else false. 
	 */
	private boolean isFixRelease_CHT(){
		// tl1VerDouble returns -1 for a missing TL1 version, so both branches are false without
		// one. "4.01" or higher passes, "4.0" does not.
		if( isModel100e1() && (isMajorVersion4_0()) && tl1VerDouble() >= R_4_0_FIRST_VERSION_TL1_REV)
			return true;

		if( isModel50() && (isMajorVersion3_00AndUp()) && tl1VerDouble() >= R_4_0_FIRST_VERSION_TL1_REV)
			return true;
		
			
		return false;
	}


	/**
	 * @return true if model 1500/150 release 2.1 with TL1 revision 2.03 or later, else false. 
	 */
	public boolean is1500_150CombineFCSRelease(){
		if (tl1Ver == null){
			return false;
		}

		double 	d_tl1Ver = new Double(tl1Ver);
		// Requires a TL1 version of 2.03 or higher on a 1500/150 at release 2.1. A null TL1
		// version returns false before parsing.
		return (isModel1500() || isModel150()) && (isMajorVersion2_1()) && (d_tl1Ver >= R_2_1_COMBINE_FCS_VERSION_TL1_REV);
	}

	/**
	 * @return true if model 1500/150 release 2.1 with TL1 revision 2.04 or later, else false. 
	 */
	public boolean is1500_150CombineGARelease(){
		if (tl1Ver == null){
			return false;
		}

		double 	d_tl1Ver = new Double(tl1Ver);
		return (isModel1500() || isModel150()) && (isMajorVersion2_1()) && (d_tl1Ver >= R_2_1_COMBINE_GA_VERSION_TL1_REV);
	}

	/**
	 * @return true if the SDU card supports Gigabit Ethernet.
	 */
	private boolean isSDUSupportGigaEth(){
		// A null card type matches none of these, so the Gigabit Ethernet items report
		// unsupported.
		return (sduCType == CardType.SDU_318G || sduCType == CardType.SDU_340 || 
						sduCType == CardType.SDU_340G || sduCType == CardType.SDU_320G);
	}
	
	/**
	 * @return true if the SDU card is an SDU 320 type.
	 */
	private boolean isSDU320(){
		return (sduCType == CardType.SDU_320 || sduCType == CardType.SDU_320G);
	}

	/**
	 * Test if the desired feature is supported.
	 *
	 * @param feature to test for.
	 * @return true if this feature is supported
	 * otherwise false.
	 */
	public boolean isFeatureSupported( Feature feature ) {
		// The 5-argument caller may pass null features. Every feature then counts as absent rather
		// than throwing.
		if( features == null ){
			return false;
		}
		// Matching is by substring. The result is true whenever the feature's toString text occurs
		// anywhere in the features string, with no separator required.
		return features.indexOf( feature.toString() ) != -1;
	}

	
	//======================Private Helpers===============================================
	/**
	 * @return the TL1 version as a number, -1 if unknown.
	 */
	private double tl1VerDouble(){

		if (tl1Ver == null){
			// Returns -1 so that comparisons against the positive TL1 thresholds fail when no TL1
			// version was supplied.
			return -1;
		}

		// Throws NumberFormatException for a non-numeric TL1 string, the same as the other TL1
		// parsers.
		return (new Double(tl1Ver)).doubleValue();

	}
}
