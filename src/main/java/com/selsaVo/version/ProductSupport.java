/*
 * Answers whether a numbered support item is available on one network element (NE), based on its
 * model, major version, minor version, SDU card type, a features string and an optional TL1
 * revision string. All of these are fixed in the constructor. isSupported hands the item code to a
 * large switch in isThisFeatureSupported. Each case there combines the private predicates: model
 * families built from NEModel constants, exact major-version matches, minor-version thresholds,
 * TL1 revision thresholds parsed from text, and card-type tests. A few cases re-enter isSupported
 * for SECURITY, search the features string, or look for a jar in the working directory's lib
 * folder, and item codes without a case yield false.
 */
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
	
	/**
	 * Compared by identity against NEModel constants; a null model matches no family, so cases
	 * that need a model return false while cases that ignore the model still answer.
	 */
	private NEModel model;
	/**
	 * Compared with == against exact literals 2.0, 2.1, 3.0, 3.01 and 4.0, so the caller must pass
	 * exactly one of these; a value such as 3.02 or 4.1 matches no major-version test.
	 */
	private double majorVersion;
	/**
	 * Minor version: 60 and up counts as a security release, below 60 as a B version, and only
	 * 205, 421 and 423 allow automatic upgrade.
	 */
	private int minorVersion;
	/**
	 * SDU card type, read only by the gigabit and SDU 320 tests; null matches neither.
	 */
	private CardType sduCType;
	/**
	 * Text searched by isFeatureSupported for feature names; null means no feature is present.
	 */
	private String features;
	/**
	 * Folder where SSH_PACKAGE looks for the client jar, built once in the constructor.
	 */
	private String sshPackagePath; 
	/**
	 * TL1 revision as text, e.g. "3.03"; null marks it unknown and makes every TL1-based check
	 * false, and the text is parsed to a double on each check rather than once.
	 */
	private String tl1Ver;
	
	/**
	 * With B_MINOR_VERSION_MAX also at 60, every minor version is exactly one of security or B: 59
	 * is B, 60 is security.
	 */
	private static final int SECURITY_MINOR_VERSION = 60;
	private static final int B_MINOR_VERSION_MAX = 60;
	
	//TL1 revision thresholds of the releases
	private static final double R_3_0_GA_VERSION_TL1_REV = 3.01;
	/**
	 * Lowest revision accepted by isFixRelease3_0; the next constant is the bar for
	 * isFixRelease3_0b, so "3.02" passes only the first and "3.03" passes both.
	 */
	private static final double R_3_0_FIRST_VERSION_TL1_REV = 3.02;
	private static final double R_3_0_SECOND_VERSION_TL1_REV = 3.03;
	private static final double R_3_0_THIRD_VERSION_TL1_REV = 3.04;
	/**
	 * Bar for isFixRelease_CHT, compared against tl1VerDouble, which yields -1 for an unknown
	 * revision and so never reaches it.
	 */
	private static final double R_4_0_FIRST_VERSION_TL1_REV = 4.01;
	/**
	 * Bars for the 1500/150 release 2.1 checks: "2.03" passes the FCS test only, while "2.04" and
	 * later pass both the FCS and GA tests.
	 */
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
	/**
	 * With 205 and 423, one of the three minor versions isAutoUpgradeAllowed accepts; 422, between
	 * two of them, is rejected.
	 */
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
		// Leaves the TL1 version null, so every fix-release, combine-release and CHT check returns
		// false and the items gated on them stay off for NEs built this way.
		this(model, majorVersion, minorVersion, features, sduCType, null);
	}

	/**
	 * Stores the arguments as given; the TL1 string is not validated here, only parsed when a
	 * check needs it.
	 */
	public ProductSupport(NEModel model, double majorVersion, int minorVersion, String features, 
							  CardType sduCType, String tl1Ver) {

		this.model = model;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.features = features;
		this.sduCType = sduCType;
		this.tl1Ver = tl1Ver;
		// Resolved once from the user.dir system property, so later changes to that property do
		// not move the path; the jar's presence is still tested afresh on each SSH_PACKAGE query.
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
		// Public entry to the switch; the CRAFT_ENABLE_ALWAYS and MAINT_WARNING cases call back in
		// here for SECURITY, and the SECURITY case makes no further call, so the recursion ends.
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
		// Independent of isSupported: only COM and ETH_PORT_LEARN have answers here, and any other
		// item returns false even when isSupported would say true.
		switch(item){

			case SupportItem.COM:
				return true;

			case SupportItem.ETH_PORT_LEARN:
				// Same groups as the ETH_PORT_LEARN case of isThisFeatureSupported, so both
				// methods agree on this item; e.g. ML1300 at 3.01 gives false, ML100L at 2.0 gives
				// true.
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

		// Each case returns directly. The SupportItem values must be distinct compile-time
		// constants for the switch to compile, and an item without a case falls to default.
		switch(item){
			case SupportItem.ETH_PORTS:
				// Model100 covers ML100L, ML100E and both 100E1 constants; Model50 covers ML51,
				// ML52/ML52N, ML54N/C and ML58N/C; Model1300 covers ML3000, ML1300 and ML130.
				if((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.ETH_PORTS_ETH2:
				// Inverted rule: on by default and off only for ML100L at 2.0 and Model50 at 2.0;
				// e.g. ML1500 at 2.1 gives true.
				if((isModel100l() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()))
					return false;
				return true;

			case SupportItem.T3_PORTS:
				// T3, T1, T1 channel, EXT_CLK and INTELEAVER share one rule: ML1500 only at 2.1,
				// and ML150 at any major version.
				if((isModel1500() && isMajorVersion2_1()) || isModel150())
					return true;
				return false;

			case SupportItem.T1_PORTS:
				if((isModel1500() && isMajorVersion2_1()) || isModel150())
					return true;
				return false;

			case SupportItem.T1_CHANNELS:
				if((isModel1500() && isMajorVersion2_1()) || isModel150())
					return true;
				return false;

			case SupportItem.VLANS:
				if((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.EXT_CLK:
				if((isModel1500() && isMajorVersion2_1()) || isModel150())
					return true;
				return false;

			case SupportItem.SYS_CLK:
				// Extends the 1500/150 rule with 100E1 at 4.0.
				if((isModel1500() && isMajorVersion2_1()) || 
				  (isModel100e1() && isMajorVersion4_0()) ||
				  (isModel150()) )
					return true;
				return false;

			case SupportItem.SETUP_BACKUP:
				if((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.EXT_CTRL: 
				if((isModel1500() && isMajorVersion2_1()) || 
				  (isModel100e1() && isMajorVersion4_0()) ||
				  (isModel1300() && isMajorVersion3_00AndUp()) || 
				  (isModel150()))
					return true;
				return false;

			case SupportItem.ENV_CTRL:
				// The Model50 3.0 term needs TL1 3.03 or later and excludes 3.01, because
				// isFixRelease3_0ti is true for any known TL1 at 3.01; e.g. ML51 at 3.0 with
				// "3.03" gives true, ML51 at 3.01 with "3.05" gives false, and Model50 at 4.0
				// passes with no TL1 version.
				if((isModel1500() && isMajorVersion2_1()) || (isModel100() && isMajorVersion2_0()) || 
				(isModel100() && isMajorVersion4_0()) || 
				(isModel1300() && isMajorVersion3_00AndUp()) || 
				( isModel150() )||
				(isModel50() && isMajorVersion3_00() && isFixRelease3_0b() && !isFixRelease3_0ti()) ||
				(isModel50() && isMajorVersion4_0()) )
					return true;
				return false;

			case SupportItem.SNMP:
				if((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.MLU_CARD_SINGLE: 
				// Model-only test; ML1300 and ML3000 fail it, because of the 1300 family only
				// ML130 is named.
				if( isModel100() || isModel130() || isModel50() || isModel150() ){
					return true; 
				}
				return false;

			case SupportItem.SCM_CARD: 
			  if( isModel1500() ){
					return true; 
				}
				return false;

			case SupportItem.RLM_CARD:
				// ML130 is in the 1300 family, so excluding it leaves ML3000 and ML1300.
				if(isModel1500() || (isModel1300() && !isModel130()))
					return true;
				return false;

			case SupportItem.HSL_FOR_2_1:
				if(isModel1500() && isMajorVersion2_1())
					return true;
				return false;

			case SupportItem.SW_DOWNLOAD_SIMPLE:
				// && binds tighter than ||, so this reads as (Model100 at 2.0) or (Model50 at
				// 2.0); the same precedence applies to the unparenthesised conditions below.
				if(isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00())
					return true;
				return false;

			case SupportItem.SW_DOWNLOAD_WITH_REV:
				if((isModel100() && isMajorVersion2_0()) || isModel50() && isMajorVersion2_00())
					return true;
				return false;

			case SupportItem.FORMATER_PROPERTY_100:
				if((isModel100() && isMajorVersion2_0()))
					return true;
				return false;

			case SupportItem.FORMATER_PROPERTY_2_1:
				// Version-only: any model at 2.1 passes.
				if(isMajorVersion2_1())
					return true;
				return false;

			case SupportItem.PM:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || isModel150())
					return true;
				return false;

			case SupportItem.PM_STATS:
				if((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.COM:
				// The 1300 family and Model50 pass at 3.0, 3.01 or 4.0; 1500 needs 2.1 and 100E1
				// needs 4.0, while ML150 passes at any version.
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || isModel1300() && isMajorVersion3_00AndUp() || isModel50() && isMajorVersion3_00AndUp() || (isModel150()))
					return true;
				return false;

			case SupportItem.ETH_BRIDGE:
				if((isModel100() && isMajorVersion2_0()) || isModel50() && isMajorVersion2_00() || isModel1300() && isMajorVersion3_00AndUp() || isModel50() && isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.FWD_DB:
				if((isModel100() && isMajorVersion2_0()) || isModel50() && isMajorVersion2_00() || isModel1300() && isMajorVersion3_00AndUp() || isModel50() && isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.SDU_CARD_SINGLE:
				if( isModel100() || isModel130() || isModel1300() || isModel50() || isModel150() )
					return true;
				return false;

			case SupportItem.HSL_FOR_100:
				if((isModel100() && isMajorVersion2_0()))
					return true;
				return false;

			case SupportItem.FCM_CARD:
				if( isModel1500() || isModel100() || isModel1300() || isModel150() )
					return true;
				return false;

			case SupportItem.SDU_CARD_PROT:
				if(isModel1500() && isMajorVersion2_1())
					return true;
				return false;

			case SupportItem.CRAFT_ENABLE:
				// Model100 minus the 100E1 constants leaves ML100L and ML100E at any version, plus
				// every Model50 and 1300-family model.
				if((isModel100() && !isModel100e1()) || isModel50() || isModel1300())
					return true;
				return false;

			case SupportItem.INTELEAVER:
				if((isModel1500() && isMajorVersion2_1()) || isModel150())
					return true;
				return false;

			case SupportItem.SEAL_CURRENT_IN_HSL:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || isModel150())
					return true;
				return false;

			case SupportItem.MLU_CARD_PROT:
				if(isModel1500() && isMajorVersion2_1())
					return true;
				return false;

			case SupportItem.MLU_CARD_WITH_4_MLPS:
				if(isModel100l() && isMajorVersion2_0())
					return true;
				return false;

			case SupportItem.CTC:
				return true;

			case SupportItem.TL1_VER:
				// The parentheses make the 3.0-and-up test apply to both the 1300 family and
				// Model50.
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || 
				 	 (isModel1300() || isModel50()) && isMajorVersion3_00AndUp() || (isModel150()))
					return true;
				return false;

			case SupportItem.MLU_CARD_AUTO_PROV:
				// Model100 at 2.0 already includes 100E1 at 2.0; the separate 100E1 term adds
				// release 4.0.
				if((isModel1500() && isMajorVersion2_1()) || isModel100() && isMajorVersion2_0() || isModel100e1() && isMajorVersion4_0() || isModel1300() && isMajorVersion3_00AndUp() || (isModel150()))
					return true;
				return false;

			case SupportItem.SDU_CARD_AUTO_UPGRADE:
				if(isModel1500() && isMajorVersion2_1())
					return true;
				return false;

			case SupportItem.CONN_PRIORITY:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() ||(isModel150()))
					return true;
				return false;

			case SupportItem.MLP_FIX_RATE:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() ||(isModel150()))
					return true;
				return false;	

			case SupportItem.MLP_FORCE_RATE:
				if(isModel100() && isMajorVersion2_0() || isModel50() && isMajorVersion2_00())
					return true;
				return false;

			case SupportItem.SW_DOWNLOAD_BACKUP:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || isModel1300() && isMajorVersion3_00AndUp() || isModel50() && isMajorVersion3_00AndUp() || (isModel150()))
					return true;
				return false;

			case SupportItem.DIALUP_MODEM:
				if((isModel100() && isMajorVersion2_0()) || isModel1500() && isMajorVersion2_1() || isModel100e1() && isMajorVersion4_0() || isModel1300() && isMajorVersion3_00AndUp() || (isModel150()))
					return true;
				return false;

			case SupportItem.FORBIDDEN_CHARS:
				if((isModel100() && isMajorVersion2_0()) || (isModel50() && isMajorVersion2_00()))
					return true;
				return false;

			case SupportItem.HELP_100:
				if((isModel100() && isMajorVersion2_0()))
					return true;
				return false;

			case SupportItem.HELP_2_1:
				if((isModel1500() && isMajorVersion2_1()) || (isModel150()))
					return true;
				return false;

			case SupportItem.HELP_50:
				if((isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.PFM_CARD:
				return true;

			case SupportItem.MLU_CARD_CTC:
				return false;

			case SupportItem.ACL:
				// Model100 at 2.0 also needs a security minor version, so minor 60 passes and 59
				// fails; the Model50 and 1300-family terms ignore the minor version.
				if((isModel100()&& isMajorVersion2_0()&& isSecurityMinorVersion()) 
						|| (isModel50() && isMajorVersion2_00())
						|| (isModel1300() && isMajorVersion3_00AndUp())
						|| (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.DISABLE_MGMT_CO:
				if((isModel100()&& isMajorVersion2_0()&& isSecurityMinorVersion()) 
						|| (isModel50() && isMajorVersion2_00())
						|| (isModel1300() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.CRAFT_ENABLE_ALWAYS:
				// Follows SECURITY by re-entering isSupported, so changing the SECURITY rule also
				// changes this item and MAINT_WARNING.
				if(isSupported(SupportItem.SECURITY))
					return true;
				return false;

			case SupportItem.MAINT_WARNING:
				if(isSupported(SupportItem.SECURITY))
					return true;
				return false;

			case SupportItem.SECURITY:
				if((isModel100()&& isMajorVersion2_0()&& isSecurityMinorVersion()) 
						|| (isModel50() && isMajorVersion2_00())
						|| (isModel1300() && isMajorVersion3_00AndUp())
						|| (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.VLAN_MODE_UREST:
				// !isBVersion is the same test as isSecurityMinorVersion, so minor 60 or more is
				// required; isFixRelease3_0ti can only be true for 1300/50 models, so it never
				// blocks a Model100.
				if((isModel100() && isMajorVersion2_0() && !isBVersion() && !isFixRelease3_0ti()))
					return true;
				return false;

			case SupportItem.SNMP_WRITE:
				if((isModel100() && isMajorVersion2_0() && !isBVersion()) || (isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.E1_PORTS:
				if((isModel100e1() && isMajorVersion4_0()))
					return true;
				return false;	

			case SupportItem.HSL_FOR_100E1:  
				if((isModel100e1() && isMajorVersion4_0()))
					return true;
				return false;	

			case SupportItem.HELP_100ET:
				if((isModel100e1() && isMajorVersion4_0()))
					return true;
				return false;	

			case SupportItem.VLAN_MODE_USER:
				// Off for Model50 at 2.0 and for 1300/50 models at 3.01 with a known TL1 version;
				// on in every other case, including 3.0 and 4.0.
				if((isModel50() && isMajorVersion2_00()) || ((isModel1300() || isModel50()) && isMajorVersion3_00() && isFixRelease3_0ti()))
					return false;
				return true;

			case SupportItem.VLAN_MODE_DTAG:
				if((isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.STATIC_FWD_DB:
				if((isModel100() && isMajorVersion2_0()))
					return true;
				return false; 

			case SupportItem.ETH_BRIDGE_WRED:
				if((isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return false;
				return true;

			case SupportItem.ETH_BRIDGE_RT_CONFIG:
				if((isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return false;
				return true;

			case SupportItem.ETH_PORT_LEARN:
				if((isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return false;
				return true;

			case SupportItem.FORMATER_PROPERTY_50:
				if((isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.HSL_FOR_50:
				if((isModel50() && isMajorVersion2_00()))
					return true;
				return false;

			case SupportItem.VID_TRAFFIC_EDIT:
				if((isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.ML50_CARD:
				if((isModel50() && isMajorVersion2_00()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.USER_CHANNEL:
				if((isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.VLAN_MODE_HUB:
				if((isModel1300() && isMajorVersion3_00() && !isFixRelease3_0ti()) || (isModel1300() && isMajorVersion4_0()) || 
				   (isModel50() && isMajorVersion3_00() && !isFixRelease3_0ti()) || (isModel50() && isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.HSL_LINE_PROT:
				// Model-only: any 1500, Model100 or 150 passes regardless of version.
				if( isModel1500() || isModel100() || isModel150() )
					return true;
				return false;

			case SupportItem.HSL_PM:
				// Inverted: Model50 at 2.0 or 3.0 and up, and the 1300 family at 3.0 and up, are
				// off.
				if((isModel50() && isMajorVersion2_00()) || (isModel50() && isMajorVersion3_00AndUp()) || (isModel1300() && isMajorVersion3_00AndUp()))
					return false;
				return true;

			case SupportItem.HSL_PM_STATS:
				// Inverted: the same set that passes PM (1500 at 2.1, 100E1 at 4.0, ML150) returns
				// false here, and all others return true.
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || isModel150())
					return false;
				return true;

			case SupportItem.SSH:
				if(
					(isModel100()&& isMajorVersion2_0()&& isSecurityMinorVersion()) 
					|| (isModel1300() && isMajorVersion3_00AndUp() && isFeatureSupported(Feature.SSH)) 
					|| (isModel50() && isMajorVersion2_00() && isFeatureSupported(Feature.SSH))
					|| (isModel50() && isMajorVersion3_00AndUp() && isFeatureSupported(Feature.SSH)) 
				)
					return true;
				return false;

			case SupportItem.SUPPORTED_FEATURES:
				if((isModel50() && isMajorVersion2_00()) || (isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.RT_HSL_PM_STATS:
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || isModel150())
					return false;
				return true;

			case SupportItem.MGMT_PARAMS_IN_BRIDGE:
				if((isModel50() && isMajorVersion2_00()))
					return true;
				return false;

			case SupportItem.OFFICE_ALARM:
				if((isModel50() && isMajorVersion2_00()))
					return false;
				return true;

			case SupportItem.ADD_DEL_VLAN:
				if((isModel50() && isMajorVersion2_00()))
					return false;
				return true;

			case SupportItem.FORMATER_PROPERTY_3000:
				if((isModel1300() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.HSL_FOR_3000: 
				if((isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.MLP_PM: 
				// The CHT term adds 100E1 at 4.0 with TL1 4.01 or later, which the model terms do
				// not cover.
				if((isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()) || isFixRelease_CHT())
					return true;
				return false;

			case SupportItem.NODE_TYPE:
				if((isModel1300() && isMajorVersion3_00AndUp()))
					return false;
				return true;

			case SupportItem.SSH_PACKAGE:
				// SSH client package present in the lib directory
				if(new File(sshPackagePath, "mindTerm.jar").exists())
					return true;
				return false;

			 case SupportItem.FLOW_CONTROL_OFF: 
				 // ML130 at 3.0 and up is already inside the 1300-family term.
				 if((isModel50() && isMajorVersion2_00()) || (isModel50() && isMajorVersion3_00AndUp()) || (isModel130() && isMajorVersion3_00AndUp()) || (isModel1300() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.LOG_SOURCE: 
				if((isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return false;
				return true;	

			case SupportItem.ML130_CARD: 
				if((isModel130() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.ETH_GBE_PORTS:
				// Gigabit card types count here only at 3.0 or 3.01; ETH_GIGA_PORTS covers the
				// same cards at 4.0, and SFP_CARD ignores the version.
				if( isSDUSupportGigaEth() && isMajorVersion3_00())
					return true;
				return false;

			case SupportItem.SFP_CARD:
				if( isSDUSupportGigaEth())
					return true;
				return false;

			case SupportItem.ETH_PORTS_50_EFM:
				if((isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.SCHEDULE_IN_BRIDGE:
				// For Model100 this uses isMajorVersion2_00, which is the same 2.0 test as
				// isMajorVersion2_0.
				if((isModel50() && isMajorVersion3_00AndUp()) || (isModel100() && isMajorVersion2_00()))
					return true;
				return false;

			case SupportItem.MGMT_VID_IN_BRIDGE:
				if((isModel50() && isMajorVersion3_00AndUp()) || (isModel1300() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.DISABLE_DIALUP_CO:
				if( (isModel100()&& isMajorVersion2_0()&& isSecurityMinorVersion()) || (isModel1300() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.DISABLE_DIALUP_RT:
				// The two terms cover minor versions below 60 and at or above 60, so together they
				// hold for Model100 at 2.0 with any minor version.
				if((isModel100() && isMajorVersion2_0() && isBVersion()) || (isModel100() && isMajorVersion2_0() && isSecurityMinorVersion()))
					return true;
				return false;

			case SupportItem.ALARM_CUT_OFF:
				if((isModel50() && isMajorVersion3_00AndUp()))
					return false;
				return true;

			case SupportItem.COLAN_FLOW_CONTROL_OFF:
				if((isModel50() ||isModel1300()) && isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.VLAN_CPE_STACKING_PORT:
				return true;

			case SupportItem.RT_AS_PEER:
				// RT_AS_PEER, HSL_SINGLE, HSL_LINE_REQ and EXCT_MLP hold for any major version
				// other than 3.0, 3.01 and 4.0, whatever the model; the neighbouring version-only
				// items hold only for those three.
				if(!isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.IP_LINK_ID:
				if(isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.LOG_AID_WITH_EQPT:
				if(isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.HSL_SINGLE:
				if(!isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.HSL_LINE_REQ:
				if(!isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.VLAN_DELETE_ALL:
				if(isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.PM_LOC_FEND:
				// 100E1 is excluded before the version test, so it gets false even at 4.0.
				if((isModel100e1()))
					return false;
				if(isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.SNMP_PORT:
				if(isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.EXCT_MLP:
				if(!isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.MLP_SUM_RATE:
				if(isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.SW_DOWNLOAD_FORCE:	
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || (isModel150()))
					return true;
				return false;

			case SupportItem.CPE_AUTO_UPGRADE: 
				if((isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.MLP_CONFIG_DISALBLE_SUPPORT: 
				if((isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.SETUP_DELETE_SUPPORT:
				// Pattern repeated in many cases below: a 1300/50 model at 3.0 or 3.01 with TL1
				// 3.02 or later, or at 4.0 regardless of TL1; e.g. ML1300 at 3.0 with "3.01" gives
				// false, and ML1300 at 4.0 with no TL1 gives true.
				if((isModel1300() || isModel50()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.LOG_ORDER_SUPPORT:
				if((isModel1300() || isModel50()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.SNMP_TRAP_DISALBLE_SUPPORT:
				if((isModel1300() || isModel50()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.HSL_FOR_150:
				if(isModel150())
					return true;
				return false;

			case SupportItem.LOG_TECH_SUPPORT: 
				if((isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()))
					return true;
				return false;

			case SupportItem.T1_PORTS_CONFIG:	
				if((isModel1500() && isMajorVersion2_1()) || isModel150())
					return true;
				return false;	

			case SupportItem.EXT_CLOCK_A_ONLY:
				if(isModel150())
					return true;
				return false;

			case SupportItem.INSTALL_LOG_SUPPORT: 
				// The last term depends on a 1500/150 release 2.1 with a TL1 version of 2.04 or
				// higher.
				if((isModel1300() && isMajorVersion3_00AndUp()) || (isModel50() && isMajorVersion3_00AndUp()) || isModel150() || is1500_150CombineGARelease())
					return true;
				return false;

			case SupportItem.SNTP:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.TIMEZONE:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.DAYLIGHT_SAVING:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.ML150_CARD:
				if(isModel150())
					return true;
				return false;

			case SupportItem.DUPLICATE_MAC_ADDR:
				// Only the 1300 family at 3.0/3.01 with TL1 3.02 or later; release 4.0 is not
				// included here.
				if(isModel1300() && isMajorVersion3_00() && isFixRelease3_0())
					return true;
				return false;

			case SupportItem.FWD_DB_SNAPSHUT:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.VLAN_500_RANGE:
				if(isModel1300() && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.FWD_DB_WITH_VLAN_TYPE:
				if(isModel50() && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.CPE_PROXY_MGMT:
				if((isModel1300() || isModel50()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.CRAFT_HIGH_RATE:
				if((isModel1300() || isModel50()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.BRIDGE_TRACER:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.HELP_1300:
				// isModel1300Only matches ML1300 alone, unlike isModel1300, which also takes
				// ML3000 and ML130.
				if(isModel1300Only() && isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.CHS_ALARM:
				if(isModel1300())
					return true;
				return false;

			case SupportItem.PM_TIME:
				// The 1300 family and Model50 pass at any major version.
				if((isModel1500() && isMajorVersion2_1()) || isModel100e1() && isMajorVersion4_0() || isModel150() || isModel1300() || isModel50())
					return true;
				return false;

			case SupportItem.MAC_PER_CPE:
				if((isModel1300() || isModel50()) && ((isMajorVersion3_00() && isFixRelease3_0()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.SNR_1_5:
				// Same shape as the 3.02 group, but with the 3.03 bar of isFixRelease3_0b; e.g.
				// ML54N at 3.0 with "3.02" gives false, and with "3.03" gives true.
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.ANNEX_E_ANFP:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.FORCE_INIT_HSL:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.DIPSWITCH:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.PRESET:
				if((isModel50() && isMajorVersion3_00() && isFixRelease3_0b()) || (isModel50() && isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.ENV_ALARM_CPE:
				// At 3.0 this needs TL1 3.03 or later and rules out 3.01 with a known TL1; at 4.0
				// any 1300/50 model passes.
				if(((isModel50() || isModel1300()) && isMajorVersion3_00() && isFixRelease3_0b() && !isFixRelease3_0ti()) || 
				   ((isModel50() || isModel1300()) && isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.ENV_ALARM_CO:
				if((isModel1500() && isMajorVersion2_1()) || isModel100() && isMajorVersion2_0() || isModel100() && isMajorVersion4_0() || isModel1300() && isMajorVersion3_00AndUp() || (isModel150()))
					return true;
				return false;

			case SupportItem.RECT_ENV_ALARM:
				if(((isModel50() || isModel1300()) && isMajorVersion3_00() && isFixRelease3_0b()) || 
				   ((isModel50() || isModel1300()) && isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.L2PRIO:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.L3PRIO:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.ETHCPE_AID:
				// Holds for 1300/50 models at 3.01 with any known TL1 version; 3.0 fails because
				// isFixRelease3_0ti only accepts 3.01.
				if((isModel50() || isModel1300()) && isMajorVersion3_00() && isFixRelease3_0ti())
					return true;
				return false;

			case SupportItem.VLAN_MODE_TRANSP:
				// The outer test fails only for 1300/50 models at 3.01 with a known TL1 version,
				// and of the rest the 1300 family at 4.0 is also off; e.g. ML52 at 3.01 with
				// "3.04" gives false, ML52 at 4.0 gives true, and ML130 at 4.0 gives false.
				if(!(isModel1300() || isModel50()) || !isMajorVersion3_00() || !isFixRelease3_0ti()){
					if(isModel1300() && isMajorVersion4_0())
						return false;
					return true;
				}
				return false;

			case SupportItem.SDU_IN_L3PRIO:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b() && !isFixRelease3_0ti()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.ETH_GIGA_PORTS:
				if(isSDUSupportGigaEth() && isMajorVersion4_0())
					return true;
				return false;

			case SupportItem.FWD_DB_WITH_VLAN:
				if(isModel1300() && isMajorVersion4_0())
					return true;
				return false;

			case SupportItem.USER_100:
				if((isModel50() || isModel1300()) && isMajorVersion4_0())
					return true;
				return false;

			case SupportItem.BW_MONITOR:
				return true;

			case SupportItem.SDU_CARD_320:
				// Card-only: either SDU 320 variant passes on any model and version.
				if(isSDU320())
					return true;
				return false;

			case SupportItem.HELP_130:
				if(isModel130nly() && isMajorVersion3_00AndUp())
					return true;
				return false;

			case SupportItem.SMODE_EU6:
				if((isModel50() || isModel1300()) && ((isMajorVersion3_00() && isFixRelease3_0b()) || isMajorVersion4_0()))
					return true;
				return false;

			case SupportItem.FUTURE_SMODES:
				return true;

			case SupportItem.CO_TERMINAL_LOOPBACK:
				 // isFixRelease_CHT already limits 100E1 to 4.0 with TL1 4.01 or later, so this
				 // item, E1_MLP and E1_PM hold only in that case.
				 if((isModel100e1() && isFixRelease_CHT()))
					return true;
				return false;

			case SupportItem.TCA:  
				 // Follows isFixRelease_CHT alone, so Model50 at 3.0 and up with TL1 4.01 or later
				 // also qualifies.
				 if( (isFixRelease_CHT()))
					return true;
				return false;	

			case SupportItem.E1_MLP:
				 if((isModel100e1() && isFixRelease_CHT()))
					return true;
				return false;

			case SupportItem.E1_PM: 
				 if((isModel100e1() && isFixRelease_CHT()))
					return true;
				return false;

			case SupportItem.ML50_PM_THRESHOLD:
				if( isModel50() && isFixRelease_CHT())
					return true;
				return false;

			case SupportItem.AUTOMATIC_UPGRADE: 
				// Requires a Model50 at 3.0 or 3.01 and one of the minor versions accepted by
				// isAutoUpgradeAllowed.
				if((isMajorVersion3_00() && isModel50() && isAutoUpgradeAllowed()))
					return true;		
				return false;
			
				
			default:
				break;
		}

		// Reached only through default, so item codes without a case are reported as unsupported.
		return false;
	}



	private boolean isAutoUpgradeAllowed(){
			// Exact match against three minor versions: 205, 421 or 423 pass, while 206 or 422
			// fail.
			if((MINOR_VERSION_205 == getMinorVersion()) || (MINOR_VERSION_423 == getMinorVersion()) || (MINOR_VERSION_421 == getMinorVersion()))
				return true;
		return false;
	}

	/**
	 * @return true if the Current NE is Model100.
	 */
	private boolean isModel100(){
		// Includes both 100E1 constants, so any NE matching isModel100e1 also matches Model100.
		return (isModel100l() || isModel100e() || isModel100e1());
	}

	/**
	 * @return true if the Current NE is Model50.
	 */
	private boolean isModel50(){
		// Union of the four Model50 sub-families, each of which accepts one or two enum constants.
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
		// Two distinct enum constants both count as 100E1.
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
		// Includes ML130, so every Model1300 term also covers ML130; isModel1300Only and
		// isModel130 pick out single models.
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
		// Same test as isModel130.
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
		// Exact double equality, so the caller's value must be the same double as the literal 2.1,
		// for example one parsed from the text "2.1".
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
		// Accepts 3.0 and 3.01 only; other 3.x values such as 3.02 fail.
		return (majorVersion == 3.0 || majorVersion == 3.01);
	}

	/**
	 * @return true if the Current NE is Major version 3.0, 3.01 or 4.0.
	 */
	private boolean isMajorVersion3_00AndUp(){
		// A closed list rather than a >= test: 4.01 or 5.0 fail it.
		return (majorVersion == 3.0 || majorVersion == 3.01 || majorVersion == 4.0) ;
	}
	

	/**
	 * @return true if the Current NE is Major version 2.00.
	 */
	private boolean isMajorVersion2_00(){
		// Same test as isMajorVersion2_0.
		return (majorVersion == 2.0);
	}


	/**
	 * @return true if security version, else false. 
	 * Security if minor version is 60 and above.
	 */
	public boolean isSecurityMinorVersion(){
		// Counterpart of isBVersion; because both thresholds are 60, exactly one of the two is
		// true for any minor version.
		return (minorVersion >= SECURITY_MINOR_VERSION);
	}

	/**
	 * @return true if B version (minor version below 60) else false. 
	 */
	public boolean isBVersion(){
		// True for minor versions 0 to 59, including negative values.
		return (minorVersion < B_MINOR_VERSION_MAX);
	}

	/**
	 * @return true if model 1300/50, major version 3.0 and TL1 revision 3.02 or later, else false. 
	 */
	public boolean isFixRelease3_0(){
		if (tl1Ver == null){
			return false;
		}
		// new Double throws NumberFormatException for non-numeric text; parsing happens before the
		// model and version tests, so even an unrelated model with a bad TL1 string throws.
		double 	d_tl1Ver = new Double(tl1Ver);
		// E.g. ML58N at 3.01 with "3.02" gives true, and with "3.01" gives false; ML1500 gives
		// false for any TL1 value.
		return (isModel1300()|| isModel50()) && (isMajorVersion3_00()) && (d_tl1Ver >= R_3_0_FIRST_VERSION_TL1_REV);
	}

	
	
	/**
	 * @return true if model 1300/50, major version 3.0 and TL1 revision 3.03 or later, else false. 
	 */
	public boolean isFixRelease3_0b(){
		if (tl1Ver == null){
			return false;
		}
		double 	d_tl1Ver = new Double(tl1Ver);
		// E.g. ML1300 at 3.0 with "3.03" gives true, and with "3.02" gives false.
		return (isModel1300()|| isModel50()) && (isMajorVersion3_00()) && (d_tl1Ver >= R_3_0_SECOND_VERSION_TL1_REV);
	}

	/**
	 * @return true if model 1300/50 with major version 3.01 and a known TL1 version, else false. 
	 */
	public boolean isFixRelease3_0ti(){
		if (tl1Ver == null){
			return false;
		}
		double 	d_tl1Ver = new Double(tl1Ver).doubleValue();
		// Once tl1Ver is non-null and numeric, the result depends only on the model and on major
		// version 3.01.
		return (isModel1300() || isModel50()) && (isMajorVersion3_01());
	}

	/**
	 * @return true if model 100E1 release 4.0 or model 50 release 3.0 and up,
	 * with TL1 revision 4.01 or later, else false. 
	 */
	private boolean isFixRelease_CHT(){
		// tl1VerDouble yields -1 for an unknown revision, which is below 4.01, so a null TL1 makes
		// both tests fail without throwing; e.g. ML100E1 at 4.0 with "4.01" gives true, and ML54C
		// at 3.01 with "4.02" gives true.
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
		// E.g. ML150 at 2.1 with "2.03" gives true; at 2.0 it gives false whatever the TL1 value.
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
		// E.g. ML1500 at 2.1 with "2.03" gives false and with "2.04" gives true;
		// INSTALL_LOG_SUPPORT relies on this.
		return (isModel1500() || isModel150()) && (isMajorVersion2_1()) && (d_tl1Ver >= R_2_1_COMBINE_GA_VERSION_TL1_REV);
	}

	/**
	 * @return true if the SDU card supports Gigabit Ethernet.
	 */
	private boolean isSDUSupportGigaEth(){
		// Four card types count as gigabit; plain SDU_320 is not among them, although isSDU320
		// accepts it.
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
		if( features == null ){
			return false;
		}
		// Plain substring search on the feature's toString, so the features string needs no
		// particular separator, and a name found inside a longer token also matches.
		return features.indexOf( feature.toString() ) != -1;
	}

	
	//======================Private Helpers===============================================
	/**
	 * @return the TL1 version as a number, -1 if unknown.
	 */
	private double tl1VerDouble(){

		if (tl1Ver == null){
			// -1 lies below every TL1 threshold, so an unknown revision is treated as older than
			// any release.
			return -1;
		}

		// Throws NumberFormatException for non-numeric text, like the other TL1 parsers in this
		// class.
		return (new Double(tl1Ver)).doubleValue();

	}
}
