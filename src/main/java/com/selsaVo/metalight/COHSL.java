/*
 * Mirrors the HSL settings and status of one MetaLight NE in private fields that are written by
 * reflection. Static maps tie each product's TL1 property keys to a field, and the NE's product
 * support chooses which map is used. Values arrive in two ways: refresh(boolean) runs the retrieve
 * command off the Swing thread and applies the first response line on it, and
 * notifyNewAutonomous() applies HSL autonomous reports and calls refresh() when the SST changes.
 * Setters queue set calls in a transaction, which doUpdateAgent() sends as DLT, ENT or ED plus RST
 * or RMV, and which init() sends through updateAgent() as an INIT command. The constructor
 * registers with the autonomous dispatcher and overwrites the static limits for its NE's product;
 * destroy() removes the registration.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.RetrieveConditions;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.T1PortProperty;
import com.selsaVo.formatter.properties100e.HSLProperty;
import com.selsaVo.metalight.logic.HSLOperationStatus;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.HSLCalibFlt;
import com.selsaVo.mlenum.IntrlvrAct;
import com.selsaVo.mlenum.LengthUnit;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.MaxRate;
import com.selsaVo.mlenum.PrimaryState;
import com.selsaVo.mlenum.SpectralMode;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.tl1.AutonomousClient;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.SimpleDateFormatWithYear;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

/** 
 * HSL entity of a MetaLight NE, kept up to date by the HSL autonomous reports.
 */ 
public class COHSL extends HSL implements AutonomousClient {
	/**
	 * The non-final limits below are static and are reassigned by every constructor call, so all
	 * instances share the values chosen for the most recently constructed NE's product.
	 */
	public static Integer DEFAULT_LINE_PROT;
	public static int MAX_BW_TARGET;
	public static int MIN_BW_TARGET;
	public static int MAX_LINE_PROT;
	public static int MIN_LINES_REQ;
	public static final int MAX_BW_PROT = 4000;
	public static final int BW_PROT_INTERVAL = 100;
	public static int BW_TARG_INTERVAL;
	public final static int MAX_EWL_FOOT = 21000;
	public final static int MIN_EWL_FOOT = 1000;
	public final static int MAX_EWL_METER = 7000;
	public final static int MIN_EWL_METER = 300;
	public final static int EWL_INTERVAL = 100;
	public final static int MIN_FORCERATE = 512;
	public final static int MAX_FORCERATE = 4608;
	public final static int FORCERATE_INTERVAL = 64;
	public static int RATE_IN_DIAG_MODE;
	public static SpectralMode DEFAULT_SPECTRAL_MODE = (SpectralMode)SpectralMode.getDefaultValue();
	public static final Integer DEFAULT_BW_PROT = new Integer(0);

	/**
	 * Product-specific maps from a formatter Property key to the Field that holds its value. The
	 * prop_ maps serve retrieve responses through getProperties, the rept_ maps serve autonomous
	 * reports through getEventProperties, and init_prop210 serves the INIT command on 2.1
	 * products.
	 */
	private static Map prop_ML210 = new HashMap();
	private static Map prop_ML100E = new HashMap();
	private static Map prop_ML3000 = new HashMap();
	private static Map rept_prop210 = new HashMap();
	private static Map rept_prop100e = new HashMap();
	private static Map init_prop210 = new HashMap();
	
	/**
	 * A single static instance, used only by getCalibDate to parse calibDate and calibTime joined
	 * by a comma.
	 */
	private final static DateFormat formatter = new SimpleDateFormatWithYear ("MM-dd,HH-mm-ss");
	
	static {
		
		// SST is mapped for every product
		rept_prop100e.put(HSLProperty.REPT_SST , sstField);
		rept_prop210.put(com.selsaVo.formatter.properties210.HSLProperty.REPT_SST, sstField);
		
		// sstField goes into the three retrieve maps and the two report maps but not into
		// init_prop210, so INIT never carries the SST.
		prop_ML210.put(Property.SST, sstField);
		prop_ML100E.put(Property.SST, sstField);
		prop_ML3000.put(Property.SST, sstField);
		// Each entry below names a private field of this class as a string, so a renamed field
		// makes getDeclaredField throw. The exception is rethrown as InternalSoftwareException
		// from the static initializer, and class initialization fails.
		try { 
			// 100 edge HSL autonomous report properties
			associateProperty(rept_prop100e, HSLProperty.LINESQUAL, "linesQual");
			associateProperty(rept_prop100e, HSLProperty.LINESACT, "linesAct");
			associateProperty(rept_prop100e, HSLProperty.LINESLOWRATE, "linesLowRate");
			associateProperty(rept_prop100e, HSLProperty.LINESPROTAV, "linesProtAvail");
			associateProperty(rept_prop100e, HSLProperty.BWAV, "bwAvailable");
			associateProperty(rept_prop100e, HSLProperty.BWCALIB, "bwCalib");
			associateProperty(rept_prop100e, HSLProperty.BWCONNS, "bwConns" );
			associateProperty(rept_prop100e, HSLProperty.CALIBPROG,  "calibProg");
			
			// 210 HSL autonomous report properties
			associateProperty(rept_prop210, com.selsaVo.formatter.properties210.HSLProperty.LINESQUAL, "linesQual");
			associateProperty(rept_prop210, com.selsaVo.formatter.properties210.HSLProperty.LINESACT, "linesAct");
			associateProperty(rept_prop210, com.selsaVo.formatter.properties210.HSLProperty.LINESLOWRATE, "linesLowRate");
			associateProperty(rept_prop210, com.selsaVo.formatter.properties210.HSLProperty.LINESPROTAV, "linesProtAvail");
			associateProperty(rept_prop210, com.selsaVo.formatter.properties210.HSLProperty.BWAV, "bwAvailable");
			associateProperty(rept_prop210, com.selsaVo.formatter.properties210.HSLProperty.BWCALIB, "bwCalib");
			associateProperty(rept_prop210, com.selsaVo.formatter.properties210.HSLProperty.BWCONNS, "bwConns" ); 
			associateProperty(rept_prop210, com.selsaVo.formatter.properties210.HSLProperty.CALIBPROG, "calibProg");
	
			// 210 retrieved properties
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.BWTARGET, "bwTarget");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.LINESREQ, "linesReq");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.LINESPROTREQ, "linesProtReq");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.SNRMREQ, "snrMarginReq");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.BWCALIB, "bwCalib");
			
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.LINESQUAL, "linesQual");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.CALIBPROG, "calibProg");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.CALIBDATE, "calibDate");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.CALIBTIME, "calibTime");
			
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.LINESLOWRATE, "linesLowRate");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.LINESPROTAV, "linesProtAvail");
			
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.BWAV, "bwAvailable");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.BWCONNS, "bwConns");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.PEERREV, "peerRev");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.INTERL, "interLeaver");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.FIXRATE, "fixRate");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.MLPRATE, "mlpRate");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.EWL, "ewl");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.EWLU, "ewlu");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.SMODE, "smode");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.LINESACT, "linesAct");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.SEALCUR, "sealCurr");
			associateProperty(prop_ML210, com.selsaVo.formatter.properties210.HSLProperty.FORCERATE, "forceRate");
			
			//100 edge NM Property definitions
			associateProperty(prop_ML100E, HSLProperty.BWTARGET, "bwTarget");
			associateProperty(prop_ML100E, HSLProperty.LINESREQ, "linesReq");
			associateProperty(prop_ML100E, HSLProperty.LINESPROTREQ, "linesProtReq");
			associateProperty(prop_ML100E, HSLProperty.SNRMREQ, "snrMarginReq");
			associateProperty(prop_ML100E, HSLProperty.BWCALIB, "bwCalib");
			
			associateProperty(prop_ML100E, HSLProperty.LINESQUAL, "linesQual");
			associateProperty(prop_ML100E, HSLProperty.CALIBPROG, "calibProg");
			associateProperty(prop_ML100E, HSLProperty.CALIBDATE, "calibDate");
			associateProperty(prop_ML100E, HSLProperty.CALIBTIME, "calibTime");
			
			associateProperty(prop_ML100E, HSLProperty.LINESLOWRATE, "linesLowRate");
			associateProperty(prop_ML100E, HSLProperty.LINESPROTAV, "linesProtAvail");
			
			associateProperty(prop_ML100E, HSLProperty.BWAV, "bwAvailable");
			associateProperty(prop_ML100E, HSLProperty.BWCONNS, "bwConns");   
			associateProperty(prop_ML100E, HSLProperty.PEERREV, "peerRev");
			associateProperty(prop_ML100E, HSLProperty.EWL, "ewl");
			associateProperty(prop_ML100E, HSLProperty.EWLU, "ewlu");
			associateProperty(prop_ML100E, HSLProperty.SMODE, "smode");
			associateProperty(prop_ML100E, HSLProperty.LINESACT, "linesAct");
			associateProperty(prop_ML100E, HSLProperty.FORCERATE, "forceRate");
			
			//3000 NM Property definitions
			associateProperty(prop_ML3000, HSLProperty.BWTARGET, "bwTarget");
			associateProperty(prop_ML3000, HSLProperty.SNRMREQ, "snrMarginReq");
			associateProperty(prop_ML3000, HSLProperty.BWCALIB, "bwCalib");
			
			associateProperty(prop_ML3000, HSLProperty.LINESQUAL, "linesQual");
			associateProperty(prop_ML3000, HSLProperty.CALIBPROG, "calibProg");
			associateProperty(prop_ML3000, HSLProperty.CALIBDATE, "calibDate");
			associateProperty(prop_ML3000, HSLProperty.CALIBTIME, "calibTime");
			
			associateProperty(prop_ML3000, HSLProperty.LINESLOWRATE, "linesLowRate");
			
			associateProperty(prop_ML3000, HSLProperty.BWAV, "bwAvailable");
			associateProperty(prop_ML3000, HSLProperty.BWCONNS, "bwConns"); 
			associateProperty(prop_ML3000, HSLProperty.EWL, "ewl");
			associateProperty(prop_ML3000, HSLProperty.EWLU, "ewlu");
			associateProperty(prop_ML3000, HSLProperty.SMODE, "smode");
			associateProperty(prop_ML3000, HSLProperty.LINESACT, "linesAct");
			associateProperty(prop_ML3000, HSLProperty.FORCERATE, "forceRate");
			associateProperty(prop_ML3000, HSLProperty.CPECTC, "cpectc");
			associateProperty(prop_ML3000, HSLProperty.LNKID, "lnkid");
			associateProperty(prop_ML3000, HSLProperty.LINES, "lines");
			associateProperty(prop_ML3000, HSLProperty.PEERSW, "peersw");
			associateProperty(prop_ML3000, HSLProperty.LASTCALIBFLT, "calibFlt");
			associateProperty(prop_ML3000, HSLProperty.CALIBCOUNT, "calibFltCount");
			associateProperty(prop_ML3000, HSLProperty.AUTOCALIB, "autoCalib");

			
			// Init related properties 
			associateProperty(init_prop210, com.selsaVo.formatter.properties210.HSLProperty.INIT_BWTARGET, "bwTarget");
			associateProperty(init_prop210, com.selsaVo.formatter.properties210.HSLProperty.INIT_LINESREQ, "linesReq");
			associateProperty(init_prop210, com.selsaVo.formatter.properties210.HSLProperty.INIT_LINESPROTREQ, "linesProtReq");
			associateProperty(init_prop210, com.selsaVo.formatter.properties210.HSLProperty.INIT_BWPROTREQ, "bwProtReq");
			associateProperty(init_prop210, com.selsaVo.formatter.properties210.HSLProperty.INIT_FIXRATE, "fixRate");
			associateProperty(init_prop210, com.selsaVo.formatter.properties210.HSLProperty.INIT_MLPRATE, "mlpRate");
			associateProperty(init_prop210, com.selsaVo.formatter.properties210.HSLProperty.INIT_SMODE, "smode");
			associateProperty(init_prop210, com.selsaVo.formatter.properties210.HSLProperty.INIT_EWL, "ewl");
			associateProperty(init_prop210, com.selsaVo.formatter.properties210.HSLProperty.INIT_EWLU, "ewlu");
			associateProperty(init_prop210, com.selsaVo.formatter.properties210.HSLProperty.INIT_SNRMREQ, "snrMarginReq");
		}
		catch (NoSuchFieldException exc) {
			throw new InternalSoftwareException ("One of the HSL fields not found");
		}
	}
	
	/**
	 * Looks up a declared field of COHSL by name, makes it accessible and stores it under prop,
	 * replacing any earlier entry for the same key.
	 */
	private static void associateProperty (Map map, Property prop, String fieldName) throws NoSuchFieldException {
		// cohslClass is loaded lazily on the first call. It is declared at the end of the class
		// without an initializer, so the value stored during the static block is not reset
		// afterwards.
		AccessibleObject ao = (cohslClass ==null ? (cohslClass = classForName("com.selsaVo.metalight.COHSL")) : cohslClass).getDeclaredField(fieldName);
		// The fields are private, so accessibility must be enabled before code outside this class
		// can read or write them through the stored Field objects.
		ao.setAccessible(true);
		map.put(prop, ao);
	}
	
	private Integer bwTarget;
	
	private Integer linesReq; // Number of requested Lines
	private Integer linesProtReq; // Number of Protected Lines Required
	private Integer bwProtReq; // The BW Required by the protected connection 
	private Integer snrMarginReq; // SNR Margin Request  
	private Integer bwCalib; // Calibrated BW
	private Integer linesQual; // Number of Lines Qualified
	/**
	 * Calibration progress text; it is passed to calibProgress.setPercentDone after each retrieve
	 * and each HSL report.
	 */
	private String calibProg;
	/**
	 * Stored as separate text parts; getCalibDate joins them with a comma before parsing.
	 */
	private String calibDate;
	private String calibTime;
	/**
	 * Contains the faults that were detected on the line during the last calibration
	 */
	private HSLCalibFlt calibFlt;
	
	private Integer calibFltCount;

	private Integer linesLowRate;
	private Integer linesProtAvail;
	
	private Integer bwAvailable;
	private Integer bwConns;
	private Integer bwProtAvailable;
	
	private String peerRev; // Peer Revision: the peer unit revision
	
	// Interleaver activation 
	private IntrlvrAct interLeaver;
	// Sealing current
	private BoolYN sealCurr;
	private BoolYN fixRate;
	// MLP Rate, fixed or max
	private MaxRate mlpRate;
	
	// The length of the line in feet or meters 
	private Integer ewl;
	private LengthUnit ewlu;
	
	// The spectral mode which is used 
	private SpectralMode smode;
	
	// The number of lines synched 
	private Integer linesAct;
	
	// The rate which is forced
	private Integer forceRate;
	
	/**
	 * ML3k property only.
	 * CPE centric (true) or central office centric (false)
	 */
	private BoolYN cpectc;
	
	/**
	 * ML3k only. The link id
	 */
	private String lnkid;
	
	/**
	 * ML3k only. The number of lines in this account set
	 */
	private Integer lines;
	
	/**
	 * ML3k Remote SW version
	 */
	private String peersw;
	
	/**
	 * ML3k property. Used to determine if calibration mode is manual or automatic
	 */
	private BoolYN autoCalib;
	
	// The calibration progress
	private CalibrationProgress calibProgress;
	
	// The command that have to be issued in order to update the HSL properties
	private MetaLightCommand updateCommand;
	
	/**
	 * The superclass receives the HSL Aid built from aidNum. A CalibrationProgress for the same
	 * number and NE is created before the limits are set.
	 */
	public COHSL (int aidNum, MetaLightNE ne) {
		super (HSLAid.HSL(aidNum),ne);
		calibProgress = new CalibrationProgress(aidNum, ne);
		// From here on, the dispatcher can offer reports to accept(). The registration stays in
		// place until destroy() removes it.
		ne.getInterface().getAutonomousDispatcher().addClient(this);
		// The limits depend on the product of the NE
		if (ne.getProductSupport().is1500_150CombineFCSRelease()) {
			COHSL.MAX_BW_TARGET = 54000;
			COHSL.MIN_BW_TARGET = 1000; 
			// Min Lines =2	
			COHSL.MIN_LINES_REQ = 2;
			// Default Lineprot =0	
			COHSL.DEFAULT_LINE_PROT = new Integer(0);
			// Default MAX Line prot=4	
			COHSL.MAX_LINE_PROT = 4;
			COHSL.BW_TARG_INTERVAL = 100;
			COHSL.RATE_IN_DIAG_MODE = 8;
		}
		else if (ne.getProductSupport().isSupported(SupportItem.HSL_FOR_2_1)) {
			COHSL.MAX_BW_TARGET = 54000;
			COHSL.MIN_BW_TARGET = 1000;
			COHSL.MIN_LINES_REQ = 4;
			COHSL.DEFAULT_LINE_PROT = new Integer(1);
			COHSL.MAX_LINE_PROT = 4;
			COHSL.BW_TARG_INTERVAL = 100;
			COHSL.RATE_IN_DIAG_MODE = 8;
		}
		else if (ne.getProductSupport().isSupported(SupportItem.HSL_FOR_150)) {
			COHSL.MAX_BW_TARGET = 54000;
			COHSL.MIN_BW_TARGET = 1000;
			COHSL.MIN_LINES_REQ = 2;
			COHSL.DEFAULT_LINE_PROT = new Integer(0);
			COHSL.MAX_LINE_PROT = 4;
			COHSL.BW_TARG_INTERVAL = 100;
			COHSL.RATE_IN_DIAG_MODE = 8;
		}
		else if (ne.getProductSupport().isSupported(SupportItem.HSL_FOR_100)) {
			COHSL.MAX_BW_TARGET = 67000;
			COHSL.MIN_BW_TARGET = 1000;
			COHSL.MIN_LINES_REQ = 1;
			COHSL.DEFAULT_LINE_PROT = new Integer(0);
			COHSL.MAX_LINE_PROT = 2;
			COHSL.BW_TARG_INTERVAL = 100;
			COHSL.RATE_IN_DIAG_MODE = 8;
		}else if (ne.getProductSupport().isSupported(SupportItem.ML50_CARD)) {
			COHSL.MAX_BW_TARGET = 43300;
			COHSL.MIN_BW_TARGET = 400;
			COHSL.BW_TARG_INTERVAL = 1;
			COHSL.RATE_IN_DIAG_MODE = 3;
		}else if (ne.getProductSupport().isSupported(SupportItem.HSL_FOR_3000)) {
			COHSL.MAX_BW_TARGET = 38900;
			COHSL.MIN_BW_TARGET = 400;
			COHSL.BW_TARG_INTERVAL = 1;
			COHSL.RATE_IN_DIAG_MODE = 3;
		}else if (ne.getProductSupport().isSupported(SupportItem.HSL_FOR_100E1)) {
			COHSL.MAX_BW_TARGET = 10000;
			COHSL.MIN_BW_TARGET = 1000;
			COHSL.MIN_LINES_REQ = 1;
			COHSL.DEFAULT_LINE_PROT = new Integer(0);
			COHSL.MAX_LINE_PROT = 2;
			COHSL.BW_TARG_INTERVAL = 100;
			COHSL.RATE_IN_DIAG_MODE = 8;
		}
	}
	
	/**
	 * Routes reports to this entity only when all three tests pass: the SID equals the NE's TID,
	 * the report is HSL or EVT_HSL, and the ENTITY value is the same object as this entity's AID.
	 * The last test compares by identity, not by equals.
	 */
	public boolean accept (TL1Autonomous message) {
		return message.getSid().equals(getMetaLightNE().getTID()) &&
		       (message.getReport() == AutonomousReport.HSL ||
		        message.getReport() == AutonomousReport.EVT_HSL) &&
		       message.getLine().getPropertyValue(Property.ENTITY) == getAID();
	}
	
	/**
	 * The calibration progress is destroyed first, then the dispatcher registration is removed,
	 * and only then does the superclass tear down.
	 */
	public void destroy () {
		calibProgress.destroy ();
		getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		super.destroy();
	}

	public void refresh(final boolean refreshAlarms) {
		// The TL1 commands below block, so a call made on the event dispatch thread reschedules
		// itself on the TL1 worker and returns at once.
		if (SwingUtilities.isEventDispatchThread()) {
			TL1Worker.invokeLater(new Runnable() {
				public void run () {
					refresh(refreshAlarms);
				}
			});
			return;
		}
		
		// The retrieve runs on the calling thread. Its response is final so the Swing runnable
		// below can read it.
		final TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
		final TL1Response alarmsResp;
		
		// Alarms are retrieved only when they were asked for and the retrieve returned at least
		// one line. Otherwise alarmsResp is null and is never read.
		if (refreshAlarms && response.getLines().length > 0) {
			MetaLightCommand retrieveAlarmsCommand = new RetrieveConditions(getAID());
			alarmsResp = getMetaLightNE().getInterface().executeCommand(retrieveAlarmsCommand.createTL1Command());
		}
		else
			alarmsResp = null;
		
		try {
			// Entity state is changed on the Swing thread only. invokeAndWait makes this worker
			// wait until the update is finished, and its exceptions go to ExcHandler instead of
			// propagating.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run () {
					updateEnabledState(response);
					if (isEnabled()) {
						// Only the first response line is applied, using the product's retrieve
						// map. entityChanged is set when the line changed a value, but it is never
						// cleared here.
						if (response.getLines()[0].applyProperties(COHSL.this, getProperties()))
							entityChanged = true;
						applyNewPST((PrimaryState)response.getLines()[0].getPropertyValue(T1PortProperty.PST));
						// calibProgress is fed the sst and calibProg values that were just
						// applied, so it reflects this response.
						calibProgress.setSST(sst);
						calibProgress.setPercentDone(calibProg);
						if (refreshAlarms)
							refreshAlarms(alarmsResp);
					} else {
						// A disabled entity is always marked changed and its values are cleared.
						entityChanged = true;
						clearProperties();
					}
					
					manageEvents();
				}
			});
		} catch (Exception exc) {
			new ExcHandler().handle(exc);
		}
	}
	
	public void setSealCurr (Boolean b) {
		// Boolean.TRUE maps to YES. Any other argument, including null, maps to NO.
		addSetCall(getField("sealCurr"), b == Boolean.TRUE ? BoolYN.YES : BoolYN.NO);
	}
	
	public void setInterleaverActivation (IntrlvrAct o) {
		addSetCall(getField("interLeaver"), o);
	}
	
    public void notifyNewAutonomous (TL1Autonomous msg) {
		// HSL reports update the values in place; EVT_HSL reports only trigger an alarm refresh.
		if (msg.getReport() == AutonomousReport.HSL) {
			// The operational status and the SST are captured before the report is applied, so the
			// changes can be detected afterwards.
			HSLOperationStatus old_opstatus = HSLOperationStatus.getOperationalStatus(this);
			String old_sst = getSST();
			// The report map covers only SST, the line counts, the bandwidth figures and the
			// calibration values. entityChanged takes the result of this call, replacing any
			// earlier value.
			entityChanged = msg.getLine().applyValues(this, getEventProperties(), false);
			// A full refresh() follows when there was no previous SST, or when the new SST differs
			// from the old one ignoring case. A null new SST also counts as a change. The report
			// alone does not carry the remaining fields.
			String new_sst = getSST();
			calibProgress.setSST(this.sst);
			calibProgress.setPercentDone(calibProg);
			
			if (old_sst == null || !old_sst.equalsIgnoreCase(new_sst))
				refresh();
			
			HSLOperationStatus new_opstatus = HSLOperationStatus.getOperationalStatus(this);
			// Only a transition into or out of UP refreshes the MLPs assigned to this HSL. Non-UP
			// to UP and UP to non-UP trigger it; UP to UP and non-UP to non-UP do not.
			if (old_opstatus != HSLOperationStatus.UP && new_opstatus == HSLOperationStatus.UP ||
					old_opstatus == HSLOperationStatus.UP && new_opstatus != HSLOperationStatus.UP)
				getMetaLightNE().refreshEntities(getAssignMlpAids());
			
			manageEvents();
		} else if (msg.getReport() == AutonomousReport.EVT_HSL)
			refreshAlarms();
	}
	
	public Integer getLinesProtRequired() {
		return this.linesProtReq;
	}

	public Integer getLinesProtAvailable() {
		return this.linesProtAvail;
	}

	public Integer getBWAvailable() {
		return this.bwAvailable;
	}

	/**
	 * The required bandwidth is the value the NE reports as BWCONNS.
	 */
	public Integer getBWRequired() {
		return this.bwConns;
	}

	public Integer getBWTarget() {
		return this.bwTarget;
	}

	public Integer getBWProtRequired() {
		return this.bwProtReq;
	}

	public Integer getBWProtAvailable() {
		return this.bwProtAvailable;
	}

	public Integer getBWCalib() {
		return this.bwCalib;
	}
	
	/**
	 * Date and time are joined into the MM-dd,HH-mm-ss form that the formatter expects. Text that
	 * fails to parse yields null instead of an exception.
	 */
	public Date getCalibDate () {
		try {
			return formatter.parse(calibDate + "," + calibTime);
		} catch (ParseException exc) {
			return null;
		}
	}

	public Integer getSnrMarginReq() {
		return this.snrMarginReq;
	}
	
	public CalibrationProgress getCalibrationProgress () {
		return calibProgress;
	}
	
	public Integer getLinesQualified () {
		return this.linesQual;
	}
	
	public Integer getLinesLowRate () {
		return this.linesLowRate;
	}

	public Integer getLinesRequired () {
		return this.linesReq;
	}

	public String getPeerRev () {
		return this.peerRev;
	}

	public BoolYN getSealCurr () {
		return this.sealCurr;
	}

	public IntrlvrAct getInterLeaverActivation () {
		return this.interLeaver;
	}

	public BoolYN getFixRate () {
		return this.fixRate;
	}

	public void setFixRate (BoolYN b) {
		addSetCall(getField("fixRate"), b);
	}
	
	public void setAutoCalib (BoolYN b) {
		addSetCall(getField("autoCalib"), b);
	}
	
	public MaxRate getMLPRate () {
		return this.mlpRate;
	}
	
	public Integer getEquivalentWorkLength () {
		return this.ewl;
	}

	public void setMLPRate (MaxRate o) {
		addSetCall(getField("mlpRate"), o);
	}
	
	public Integer getLinesActive () {
		return this.linesAct;
	}
	
	public SpectralMode getSpectralMode() {
		return this.smode;
	}
	
	public LengthUnit getEWLUnit() {
		return this.ewlu;
	}
	
	public Integer getForceRate() {
		return this.forceRate;
	}
	
    /**
     * ML3k only.
     * CPE centric (true) or central office centric (false)
     */
    public BoolYN getCPECTC() {
    	return this.cpectc;
    }
    
    /**
     * ML3k only. The link id
     */
    public String getLnkid() {
    	return this.lnkid;
    }
    
	/**
	 * ML3k only. The number of lines in this account set
	 */
    public Integer getLines() {
    	return this.lines;
    }
    
	/**
	 * ML3k Remote SW version
	 */
    public String getPeersw() {
    	return this.peersw;
    }

	/**
	 * ML3k property. Contains the faults that were detected on the line during the last calibration
	 */
    public HSLCalibFlt getCalibFlt() {
    	return this.calibFlt;
    }
    
    public Integer getCalibCount() {
    	return this.calibFltCount;
    }
    
    /**
     * ML3k property. Used to determine if calibration mode is manual or automatic
     */
    public BoolYN getAutoCalib() {
    	return this.autoCalib;
    }
    
    /**
	 * Sends the cancel init command for this HSL.
     */
    public void cancelInit () {
    	// Builds a CANC-INIT command addressed to this HSL.
    	MetaLightCommand cmd = new MetaLightCommand (CommandVerb.CANC, CommandModifier.INIT, getAID());
        try {
            // When the NE is attached or this HSL is in diagnostic mode, the plain send is used.
            // Otherwise the overload that also takes {0} is used.
            if (getMetaLightNE().isAttached() || isDiagnostic())
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
            else
                getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command(), new int[] {0});
    	} catch (TimeoutException tex) {  
            // A timeout propagates only while the NE is attached. In every other case it is
            // swallowed and the method returns normally.
            if (getMetaLightNE().isAttached()) 
                	   throw tex;
    	}
    	return;
    }
    
    public void forceInit () {
    	// Unlike cancelInit, FORCE-INIT always uses the plain send, whatever the attach or
    	// diagnostic state.
    	MetaLightCommand cmd = new MetaLightCommand (CommandVerb.FORCE, CommandModifier.INIT, getAID());
    	try {
    		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
    	} catch (TimeoutException tex) {  
    		// The timeout is passed on only when attached
    		if (getMetaLightNE().isAttached()) 
    				throw tex;
    	}
    	finally {
    	    // The refresh runs even when the command times out or throws, so the displayed state
    	    // is reloaded in every case.
    	    refresh();	
    	}
    	return;
    }
    
    /**
     * Null until init() sets it. updateAgent reads the command through this method rather than the
     * field.
     */
    protected MetaLightCommand getUpdateCommand() {
    	return updateCommand;
    }
    
    /**
     * Like the other setters, this only queues a value for the named field in the pending
     * transaction. No command is sent until doUpdateAgent or updateAgent builds one from the
     * transaction.
     */
    public void setBWTarget (Integer Int) {
    	addSetCall(getField("bwTarget"), Int);
    }
    
    public void setLinesRequired (Integer Int) {
    	addSetCall(getField("linesReq"), Int);
    }
    
    public void setLinesProtRequired (Integer Int) {
    	addSetCall(getField("linesProtReq"), Int);
    }
    
    public void setBWProtRequired (Integer Int) {
    	addSetCall(getField("bwProtReq"), Int);
    }
    
    public void setEquivalentWorkLength(Integer Int ) {
    	addSetCall(getField("ewl"), Int);
    }
    
    public void setLengthUnit(LengthUnit o) {
    	addSetCall(getField("ewlu"), o);
    }
    
    public void setSpectralMode(SpectralMode o) {
    	addSetCall(getField("smode"), o);
    }
    
    public void setForceRate (Integer Int) {
    	addSetCall(getField("forceRate"), Int);
    }
    
  	 public void setSnrMarginReq(Integer Int) {
		 addSetCall(getField("snrMarginReq"), Int);
	 }
	 
	 /**
	  * ML3k only.
	  * CPE centric (true) or central office centric (false)
	  */
	 public void setCPECTC(Boolean b) {
		 // Same mapping as setSealCurr: Boolean.TRUE gives YES, and anything else, including null,
		 // gives NO.
		 addSetCall(getField("cpectc"), b == Boolean.TRUE ? BoolYN.YES : BoolYN.NO);
	 }
    
	 /**
	  * ML3k only
	  * The link id
	  */
	 public void setLnkId(String s) {
		 addSetCall(getField("lnkid"), s);
	 }

	    
    	/**
    	 * On 2.1 products the command uses the INIT_ keys from init_prop210. Other products reuse
    	 * their retrieve keys.
    	 */
    	public void init () {
        // Attached NEs get the plain send followed by a refresh. When detached, the {0} overload
        // is used and no refresh follows.
        boolean refresh = getMetaLightNE().isAttached();
        updateCommand = new MetaLightCommand (CommandVerb.INIT, getAID());
        updateAgent(refresh, getInitProperties());
    }
		
    	/**
    	 * Fills the command from the pending set calls, keyed through the given properties map,
    	 * and then sends it.
    	 */
    	protected final void updateAgent(boolean refresh, Map properties) {
        try {
            MetaLightCommand command = getUpdateCommand();
            
            applyTransaction(command, properties);
    
            if (!refresh)
            	getMetaLightNE().getInterface().executeCommand(command.createTL1Command(), new int[] {0});
            else
                getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
        } finally {
            // The transaction is discarded even when the send throws, so queued set calls do not
            // carry over into the next update.
            cancelTransaction();
            if (refresh)
                refresh();
        }
    }
	 
    /**
     * The checks run in order: 2.1, then 100, then 3000, then 50, and the last two share
     * prop_ML3000. If none is supported the result is null, and refresh passes that null to
     * applyProperties.
     */
    public Map getProperties() {
        Map retValue = null;
        ProductSupport productSupport = getMetaLightNE().getProductSupport();
            if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) 
            	retValue =  prop_ML210;
        	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) 
        			retValue = prop_ML100E;
        	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) 
        			retValue = prop_ML3000;
        	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) 
        			retValue = prop_ML3000;
    	
        	return retValue;
    }
    
    private Map getEventProperties () {
    	Map retValue = null;
        ProductSupport productSupport = getMetaLightNE().getProductSupport();
    	
        // Products 100, 3000 and 50 all share rept_prop100e; only 2.1 products use rept_prop210.
        if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) 
    		retValue=rept_prop210;
    	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100)) 
    			retValue=rept_prop100e;
    	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000)) 
    			retValue=rept_prop100e;
    	else if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50)) 
    			retValue=rept_prop100e;
    	return retValue;
    }
    
    private Map getInitProperties() {
    	Map retValue=null;
        ProductSupport productSupport = getMetaLightNE().getProductSupport();
    	// Only 2.1 products have a separate INIT key set; every other product falls back to
    	// getProperties(), null included.
    	if (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1)) 
    			retValue=init_prop210;
    	else 
    			retValue=getProperties();
    	return retValue;
    }
    
    public Class getSSTClass () {
        // The SST enum class is resolved by name once and cached in the static field.
        return hslSecondaryStateClass == null ? (hslSecondaryStateClass = classForName("com.selsaVo.mlenum.HSLSecondaryState")) : hslSecondaryStateClass;
    }
    
    protected void doUpdateAgent () {
    	// The enable and maintenance flags travel in the same transaction as the property fields,
    	// and count excludes them. For example, enabled=true plus bwTarget and linesReq gives a
    	// transaction length of 3 and a count of 2, so one ENT carries both fields.
    	Boolean enable_obj = (Boolean) getTransactionFieldValue(enabledField);
    	Boolean mnt_obj = (Boolean) getTransactionFieldValue(maintField);
    	
		// Number of changed property fields, apart from enable and maintenance
		int count = getTransactionLength () -
					(enable_obj == null ? 0 : 1)-
					(mnt_obj == null ? 0 : 1);
		
		// A null flag means the flag was not touched, so none of the four actions tied to it
		// fires.
		boolean enter = enable_obj != null && enable_obj.booleanValue ();
		boolean delete = enable_obj != null && !enable_obj.booleanValue ();
		boolean restore = mnt_obj != null && !mnt_obj.booleanValue ();
		boolean remove = mnt_obj != null && mnt_obj.booleanValue ();
		boolean edit = count > 0;
		
		// Disabling takes priority: DLT is sent alone, and neither the queued field changes nor
		// maintenance commands are sent.
		if (delete) {
			MetaLightCommand cmd = new MetaLightCommand (CommandVerb.DLT, getAID());
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} else {
			if ((enter) || (edit)) {
				// Debug dump of the edited fields
				if (this instanceof COHSL && !enter) {
					// The field dump is logged at debug level 2 for ED only; ENT is not dumped.
					DebugUtil.println("HSL Called to ED-HSL (!) with parameters:", 2);
					Iterator i = getTransaction ().keySet().iterator();
					while (i.hasNext()) {
						Field f = (Field)i.next();
						DebugUtil.println("Field: " + f.getName() + "      Value: " + getTransactionFieldValue(f), 2);
					}
				}

				// Enabling and editing together produce a single ENT that also carries the changed
				// fields.
				MetaLightCommand cmd = new MetaLightCommand ((enter ? CommandVerb.ENT : CommandVerb.ED), getAID());
				// On these products the rate related fields are cleared when editing
				if (getMetaLightNE().getProductSupport().isSupported(SupportItem.HSL_FOR_3000) && edit) {
					setBWTarget(null);
					setSpectralMode(null);
					setSnrMarginReq(null);
					setForceRate(null);
					setEquivalentWorkLength(null);
					setLengthUnit(null);
				}
				applyTransaction (cmd);
				// need to complete transaction before we call this send
				completeTransaction (cmd);
				// send command
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
			
			// Maintenance goes out as its own command after any ENT or ED: false sends RST, true
			// sends RMV.
			if ((restore) || (remove)) {
				MetaLightCommand cmd = new MetaLightCommand ((restore ? CommandVerb.RST : CommandVerb.RMV), getAID());
				getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			}
		}
	}
	
	/**
	 * Returns false when the NE supports RT_AS_PEER, and true otherwise.
	 */
	boolean canBeDisabled () {
		if (getMetaLightNE().isSupported(SupportItem.RT_AS_PEER))
			return false;
		else
			return true;
	}
	
	/**
	 * Counts the MLPs whose HSL equals this AID by probing slots 1 to 16 on every MLU. With 2
	 * MLUs, that means 32 lookups; absent entities and MLPs without an HSL are skipped.
	 */
	public int getNumOfAssignMlp() {
        int mluCount = getMetaLightNE().getMLUsCount();
        Aid hslId = getAID();
        int ret = 0;
        
        for (int i=1; i<=mluCount; i++)
            for (int j=1; j<=16; j++) {
                MLP mlp = (MLP)getMetaLightNE().getEntity(MLPAid.MLP(i , j));
                
                if (mlp != null && mlp.getHSL() != null && mlp.getHSL().equals(hslId))
                    ret++;
            }
		
        return ret;        
    }
	
	/**
	 * Scans the same slots as getNumOfAssignMlp and returns the matching AIDs, ordered by MLU and
	 * then by slot. It returns an empty array when none match.
	 */
	public MLPAid[] getAssignMlpAids() {
        Vector aids = new Vector();
        int mluCount = getMetaLightNE().getMLUsCount();
        Aid hslId = getAID();
        int ret = 0;
        
        for (int i=1; i<=mluCount; i++)
            for (int j=1; j<=16; j++) {
                MLP mlp = (MLP)getMetaLightNE().getEntity(MLPAid.MLP(i , j));
                
                if (mlp != null && mlp.getHSL() != null && mlp.getHSL().equals(hslId))
                	aids.add(mlp.getAID());
            }
		
        MLPAid[] aidArray = new MLPAid[aids.size()];
        aids.toArray(aidArray);
        
        return aidArray;        
    }
	
	public String toString () {
		// A disabled entity prints only its AID and DISABLED. Otherwise the key values are listed,
		// and the superclass text is appended only when there is at least one alarm.
		return getAID() + ":" + 
		(isDisabled() ? " DISABLED" :"  BW Calib.='" + bwCalib + "' Lines Prot. Req='" + linesProtReq +
		 "' Av. Lines Prot.='" + linesProtAvail + "' BW='" + bwAvailable + "' Req. BW='" + bwConns + "' Calibrated At='" + calibDate + "," + calibTime +
		 "' Lines Qual='" + linesQual + "' Lines Sync.='" + linesAct + "' Peer Rev.='" + peerRev + "' SST='" + getSST() + "' Alarm Status='" + getAlarmStatus() + "'" +
		 (getAlarmsCount() == 0 ? " No Alarms" : "\n" + super.toString()));
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
	 * static initializer and the lazy getters need no handler.
	 */
	static Class classForName (String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Lazily filled caches for classForName; both start as null and are set on first use.
	 */
	static Class cohslClass;
	static Class hslSecondaryStateClass; 
}
