/*
 * Creates every log AID once at class load: command and audit, plus info, blackbox and install
 * logs for index 0 and for each of the 100 HSL slots. Index 0 entries are the SDU logs and slots 1
 * to 100 the CPE ones; isSDULog compares these shared instances by identity.
 */
package com.selsaVo.mlenum;

public class LogAid extends Aid {

	public static final int NOF_SDU_LOGS 	= 5;
	public static final int NOF_CPE_LOGS 	= 3;
	/**
	 * 3 × 100 + 5 = 305, exactly the number of entries the static block writes.
	 */
	public static final int ALL_LOGS 		= NOF_CPE_LOGS * HSLAid.NOF_HSL + NOF_SDU_LOGS;
	
	private static LogAid infoLog[] = new LogAid[HSLAid.NOF_HSL + 1];
	private static LogAid blackboxLog[] = new LogAid[HSLAid.NOF_HSL + 1];
	private static LogAid installLog[] = new LogAid[HSLAid.NOF_HSL + 1];
	private static LogAid allLogsInCPE[] = new LogAid[NOF_CPE_LOGS];
	private static LogAid allLogsInSDU[] = new LogAid[NOF_SDU_LOGS];
	private static LogAid allLogs[] = new LogAid[ALL_LOGS];

	private static LogAid COMMAND;
	private static LogAid AUDIT;

	static {
	
		int allIndex = 0;
		
		// COMMAND and AUDIT share index 0 and are told apart only by prefix.
		COMMAND = new LogAid(AIDType.LOG,0);
		COMMAND.setPrefix(AIDPrefix.COMMAND);
		allLogs[allIndex++] = COMMAND;
		AUDIT = new LogAid(AIDType.LOG,0);
		AUDIT.setPrefix(AIDPrefix.AUDIT);
		allLogs[allIndex++] = AUDIT;
		
		// The inclusive bound gives 101 passes, adding 303 entries after the first 2; the info log
		// for CPE slot s lands at allLogs[2 + 3s], e.g. slot 1 at 5.
		for(int idx=0 ; idx <= HSLAid.NOF_HSL ; idx++){
			infoLog[idx] = new LogAid(AIDType.LOG,idx);
			infoLog[idx].setPrefix(AIDPrefix.INFO);
			allLogs[allIndex++] = infoLog[idx];
			blackboxLog[idx] = new LogAid(AIDType.LOG,idx);
			blackboxLog[idx].setPrefix(AIDPrefix.BLACKBOX);
			allLogs[allIndex++] = blackboxLog[idx];
			installLog[idx] = new LogAid(AIDType.LOG,idx);
			installLog[idx].setPrefix(AIDPrefix.INSTALL);
			allLogs[allIndex++] = installLog[idx];			
		}
			
		int i=0;
		allLogsInSDU[i++] = COMMAND;
		allLogsInSDU[i++] = AUDIT;
		allLogsInSDU[i++] = infoLog[0];
		allLogsInSDU[i++] = blackboxLog[0];
		allLogsInSDU[i++] = installLog[0];	
	}


	public static LogAid [] getAllLogs(){
		return allLogs;
	}
	
	public static LogAid COMMAND_SDU(){
			return COMMAND;
	}
	public static LogAid AUDIT_SDU(){
			return AUDIT;
	}
	public static LogAid INFO_SDU(){
			return infoLog[0];
	}
	public static LogAid BLACKBOX_SDU(){
			return blackboxLog[0];
	}
	public static LogAid INSTALL_SDU(){
			return installLog[0];
	}
	public static LogAid INFO_CPE(int slot){
		// No range check: slot 0 returns the SDU info log, and 101 throws
		// ArrayIndexOutOfBoundsException.
		return infoLog[slot];
	}
	public static LogAid BLACKBOX_CPE(int slot){
		return blackboxLog[slot];
	}
	public static LogAid INSTALL_CPE(int slot){
		return installLog[slot];
	}
	
	public static boolean isSDULog(LogAid aid){
		return( aid == INFO_SDU() ||
		  aid == COMMAND_SDU() ||
		  aid == BLACKBOX_SDU() ||
		  aid == AUDIT_SDU() ||
		  aid == INSTALL_SDU()
		);
		
	}
		
    private LogAid(AIDType type,int slot) {
        super(type,slot);
    }
    
    public String toString() {
    	// Prints only the prefix, so the info logs of all slots print alike.
    	return getPrefix().toString();
    }
    
}
