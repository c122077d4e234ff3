/*
 * Tracks a log-copy job on a MetaLight network element. Static maps link formatter properties to
 * this class's fields through reflection, with one map for each product property set. Setters pass
 * a field handle and a value to addSetCall. copyLog sends them through updateAgent, using the map
 * chosen by product support, and then schedules one refresh two seconds later on a Swing timer.
 * The update and refresh commands differ by whether the element supports the 3000 or 50 property
 * set, and by whether the log is an SDU log.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.properties210.LogProperty;
import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.CopyLogOperation;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.LogAid;
import com.selsaVo.mlenum.Protocol;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.SimpleDateFormatWithYear;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.AccessibleObject;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

/** Monitors the progress of copying a log from a MetaLight network element.
  */

public class CopyLogProgress extends AgentProgressMonitor
 { private final static Map copy_prop210 = new HashMap();
   /**
    * The copy maps are keyed by formatter property and hold the reflected field to use.
    */
   private final static Map copy_prop100e = new HashMap();
   /**
    * Unlike the 2.1 and 100e maps, this one has no OPERATION entry, and it reuses the 100e
    * property constants.
    */
   private final static Map copy_prop3000 = new HashMap();
   /**
    * Retrieval maps returned by getProperties; the 3000 variant has no OPERATION entry.
    */
   private static Map rtrv_properties = new HashMap();
   private static Map rtrv_properties3000 = new HashMap();
   /**
    * Maps progress-report status and count to the status and progress fields; getDBCHProperties
    * returns it.
    */
   private static Map dbch_properties = new HashMap();
   /**
    * Any field name listed here that does not exist raises NoSuchFieldException, which is turned
    * into InternalSoftwareException while the class loads. Renaming one of the fields below
    * therefore breaks class initialisation.
    */
   static
	{ try
	   { associateProperty(copy_prop210,LogProperty.OPERATION,"operation");
		   associateProperty(copy_prop210,LogProperty.IPADDR,"host");
		   associateProperty(copy_prop210,LogProperty.PROTOCOL,"protocol");
		   associateProperty(copy_prop210,LogProperty.HOSTDIR,"directory");
		   associateProperty(copy_prop210,LogProperty.UID,"user");
		   associateProperty(copy_prop210,LogProperty.PID,"password");
		   associateProperty(copy_prop100e,com.selsaVo.formatter.properties100e.LogProperty.OPERATION,"operation");
		   associateProperty(copy_prop100e,com.selsaVo.formatter.properties100e.LogProperty.IPADDR,"host");
		   associateProperty(copy_prop100e,com.selsaVo.formatter.properties100e.LogProperty.PROTOCOL,"protocol");
		   associateProperty(copy_prop100e,com.selsaVo.formatter.properties100e.LogProperty.HOSTDIR,"directory");
		   associateProperty(copy_prop100e,com.selsaVo.formatter.properties100e.LogProperty.UID,"user");
		   associateProperty(copy_prop100e,com.selsaVo.formatter.properties100e.LogProperty.PID,"password");
		   associateProperty(copy_prop3000,com.selsaVo.formatter.properties100e.LogProperty.IPADDR,"host");
		   associateProperty(copy_prop3000,com.selsaVo.formatter.properties100e.LogProperty.PROTOCOL,"protocol");
		   associateProperty(copy_prop3000,com.selsaVo.formatter.properties100e.LogProperty.HOSTDIR,"directory");
		   associateProperty(copy_prop3000,com.selsaVo.formatter.properties100e.LogProperty.UID,"user");
		   associateProperty(copy_prop3000,com.selsaVo.formatter.properties100e.LogProperty.PID,"password");
		   associateProperty(rtrv_properties,com.selsaVo.formatter.properties.LogProperty.OPERATION,"operation");
		   associateProperty(rtrv_properties,com.selsaVo.formatter.properties.LogProperty.IPADDR,"host");
		   associateProperty(rtrv_properties,com.selsaVo.formatter.properties.LogProperty.HOSTDIR,"directory");
		   associateProperty(rtrv_properties,com.selsaVo.formatter.properties.LogProperty.COPYDATE,"date");
		   associateProperty(rtrv_properties,com.selsaVo.formatter.properties.LogProperty.COPYTIME,"time");
		   // status and progress are not declared in this class, so associateProperty would throw
		   // for them because it uses getDeclaredField on this class; a different helper is used
		   // instead.
		   associatePropertyToField(rtrv_properties,com.selsaVo.formatter.properties.LogProperty.COPYSTAT,"status");
		   associatePropertyToField(rtrv_properties,com.selsaVo.formatter.properties.LogProperty.PROGRESS,"progress");
		   associateProperty(rtrv_properties3000,com.selsaVo.formatter.properties.LogProperty.IPADDR,"host");
		   associateProperty(rtrv_properties3000,com.selsaVo.formatter.properties.LogProperty.HOSTDIR,"directory");
		   associateProperty(rtrv_properties3000,com.selsaVo.formatter.properties.LogProperty.COPYDATE,"date");
		   associateProperty(rtrv_properties3000,com.selsaVo.formatter.properties.LogProperty.COPYTIME,"time");
		   associatePropertyToField(rtrv_properties3000,com.selsaVo.formatter.properties.LogProperty.COPYSTAT,"status");
		   associatePropertyToField(rtrv_properties3000,com.selsaVo.formatter.properties.LogProperty.PROGRESS,"progress");
		   associatePropertyToField(dbch_properties,com.selsaVo.formatter.properties.LogProperty.REPT_PROGSTATUS,"status");
		   associatePropertyToField(dbch_properties,com.selsaVo.formatter.properties.LogProperty.REPT_PROGCOUNT,"progress");
	    }
	  catch(NoSuchFieldException exc)
	   { throw new InternalSoftwareException("One of the CopyLogProgress fields not found");
	    }
	 }

  /**
   * These field names must match the strings registered in the static block.
   */
  private CopyLogOperation operation;
	private IPAddress host;
	private String directory;
	private String date;
	private String time;
	/**
	 * protocol, user and password have setters but no getters here.
	 */
	public Protocol protocol;
	public String user;
	public String password;
  
  /**
   * Looks up the field on this class by name and makes it accessible, which the private fields
   * need, then stores it under prop. Registering the same prop twice in one map replaces the
   * earlier field.
   */
  static void associateProperty(Map map,Property prop,String fieldName) throws NoSuchFieldException
	 { AccessibleObject field = classForName("com.selsaVo.metalight.CopyLogProgress").getDeclaredField(fieldName);
		 field.setAccessible(true);
		 map.put(prop,field);
	  }
  

  /**
   * The pattern matches the string built in getLastCopyDate: date "03-15" and time "14-05-30"
   * become "03-15,14-05-30".
   */
  private static DateFormat formatter = new SimpleDateFormatWithYear("MM-dd,HH-mm-ss");
 
	CopyLogProgress(LogAid logAid, MetaLightNE ne)
	 { super(logAid,ne);
	  }
 
	public CopyLogOperation getCopyOperation()
	 { return operation;
	  }

	/**
	 * None of the setters assign their field directly; getters return whatever the field currently
	 * holds.
	 */
	public void setCopyOperation(CopyLogOperation oper)
	 { addSetCall(getField("operation"),oper);
		}

	public IPAddress getHost()
	 { return host;
	  }

	public void setHost(IPAddress host)
	 { addSetCall(getField("host"),host);
		}

	public String getDirectory()
	 { return directory;
	  }
	
	public void setDirectory(String dir)
	 { addSetCall(getField("directory"),dir);
		}

	/**
	 * If date or time is null, the concatenation contains the text null. Any ParseException gives
	 * a null result instead of an exception.
	 */
	public Date getLastCopyDate()
	 { try
		   { return formatter.parse(date+","+time);
			  }
	  catch(ParseException exc)
	     { return null;
		    }
	 	}

	public void setProtocol(Protocol protocol)
	 { addSetCall(getField("protocol"),protocol);
		}

	public void setFTPUser(String user)
	 { addSetCall(getField("user"),user);
		}

	public void setFTPPassword(String pwd)
	 { addSetCall(getField("password"),pwd);
		}

  /**
   * The finally block makes sure the refresh is scheduled even when updateAgent throws.
   */
  public void copyLog()
   { try
	     { updateAgent(false,getCopyProperties());
		    }
		 finally
	     {	Timer t = new Timer(1000,new ActionListener()
                        { public void actionPerformed(ActionEvent evt)
 	                         { refresh();
	  }    });
		                // Because repeats is off, the timer fires once after the 2000 ms initial
		                // delay and the 1000 ms period is never used.
		                t.setInitialDelay(2000);
		                t.setRepeats(false);
			              t.start();
	   }
  	}
 
  /**
   * Tests the property sets in the order 2.1, 100, 50, 3000 and returns the first match, so an
   * element supporting several gets the earliest one. The 50 and 3000 sets share a map. If none
   * match, the result is null.
   */
  private Map getCopyProperties()
	 { Map retValue = null;
	 	 ProductSupport productSupport = getMetaLightNE().getProductSupport();
    if
		  (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_2_1))
		  {retValue = copy_prop210;}
	  else if
       (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_100))
		    {retValue = copy_prop100e;}
	   else if
       (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
		    {retValue = copy_prop3000;}
	   else if
       (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
		    {retValue = copy_prop3000;}
		 return retValue;
	  }
 
  protected AutonomousReport getReportType()
	 { return AutonomousReport.COPY_LOG;}
	
	/**
	 * Elements supporting the 3000 or 50 set get RTRV-COPY-LOG with both an equipment AID and the
	 * log AID. All others get RTRV-COPY with only the log AID.
	 */
	protected MetaLightCommand getRefreshCommand()
	 { ProductSupport productSupport = getMetaLightNE().getProductSupport();
		if
		  (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
		   productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
			 { MetaLightCommand cmd;
			  	cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.COPY,CommandModifier.LOG);
					// An SDU log targets ML50 when the element reports the ML50 card, and SDU 1
					// otherwise. Any other log targets the CPE at the AID's first index, so that
					// AID needs at least one index.
					if(LogAid.isSDULog((LogAid)this.getAID()))
					 { if(getMetaLightNE().isSupported(SupportItem.ML50_CARD))
					     { cmd.setProperty(com.selsaVo.formatter.properties.LogProperty.EQPT_AID,EQPTAid.ML50());
						    }
				 	   else
					     { cmd.setProperty(com.selsaVo.formatter.properties.LogProperty.EQPT_AID,EQPTAid.SDU(1));
						    }
							}
				 else
				  { cmd.setProperty(com.selsaVo.formatter.properties.LogProperty.EQPT_AID,EQPTAid.CPE(getAID().getIndexes()[0]));
					 }
				cmd.setProperty(com.selsaVo.formatter.properties.LogProperty.LOG_AID,getAID());
				return cmd;
				}
		 else
			 { return new MetaLightCommand(CommandVerb.RTRV,CommandModifier.COPY,getAID());
			  }
		}
		
  /**
   * Builds its command the same way as getRefreshCommand, but uses the COPY verb instead of RTRV
   * with the COPY modifier.
   */
  protected MetaLightCommand getUpdateCommand()
	 { ProductSupport productSupport = getMetaLightNE().getProductSupport();
		if
		  (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000) ||
		   productSupport.isSupported(SupportItem.FORMATER_PROPERTY_50))
			 { MetaLightCommand cmd;
			  	cmd = new MetaLightCommand(CommandVerb.COPY,CommandModifier.LOG);
					if(LogAid.isSDULog((LogAid)this.getAID()))
					 { if(getMetaLightNE().isSupported(SupportItem.ML50_CARD))
					     { cmd.setProperty(com.selsaVo.formatter.properties.LogProperty.EQPT_AID,EQPTAid.ML50());
						    }
				 	   else
					     { cmd.setProperty(com.selsaVo.formatter.properties.LogProperty.EQPT_AID,EQPTAid.SDU(1));
						    }
							}
				 else
				  { cmd.setProperty(com.selsaVo.formatter.properties.LogProperty.EQPT_AID,EQPTAid.CPE(getAID().getIndexes()[0]));
					 }
				cmd.setProperty(com.selsaVo.formatter.properties.LogProperty.LOG_AID,getAID());
				return cmd;
				}
		 else
		  { return new MetaLightCommand(CommandVerb.COPY,getAID());
		   }
		}
	
	/**
	 * Only the 3000 set selects rtrv_properties3000; an element supporting only the 50 set gets
	 * rtrv_properties, although the command builders group 50 with 3000.
	 */
	public Map getProperties()
	 { Map retValue = null;
	 	 ProductSupport productSupport = getMetaLightNE().getProductSupport();
		if
		  (productSupport.isSupported(SupportItem.FORMATER_PROPERTY_3000))
		  { return rtrv_properties3000;
			 }
		else
		   {return rtrv_properties;}
	  }
	 
	 protected Map getDBCHProperties()
    { return dbch_properties;
	   }
	
	/* Loads a class by name, converting a missing class into an error.
  */
 static Class classForName(String className)
  { try
	   { return Class.forName(className);
  	  }
	  catch(ClassNotFoundException ex)
	   {throw new NoClassDefFoundError(ex.getMessage());}
	 }

 }
