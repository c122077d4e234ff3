/*
 * Models one network element's entities on top of MetaLightNE: HSL entities, T1/T3/E1 and Ethernet
 * connections, and system and external clocks, each built in initEntities only when the product
 * support allows it. Connections sit in a map keyed by their source aid, and the refresh methods
 * send TL1 retrieve commands and match each response line to a connection by its source property;
 * a matched connection is enabled and takes the line's properties, an unmatched one is disabled
 * and cleared. A refresh called on the Swing event thread re-posts itself through
 * TL1Worker.invokeLater so the TL1 exchange runs off that thread, and connection updates are then
 * applied back on it with invokeAndWait. updateSmodes rewrites the static SpectralMode.TBD slots,
 * which all instances share.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties.ConnectionProperty;
import com.selsaVo.formatter.properties.HslProperty;
import com.selsaVo.formatter.properties100e.HSLProperty;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.DSFacilityAid;
import com.selsaVo.mlenum.EFacilityAid;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.ExtClkAid;
import com.selsaVo.mlenum.HSLAid;
import com.selsaVo.mlenum.PortFacilityAid;
import com.selsaVo.mlenum.SpectralMode;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.tl1.TL1NEInterface;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.Tokenizer;
import com.selsaVo.version.MLVersion;
import com.selsaVo.version.SupportItem;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

public class COMetaLightNE extends MetaLightNE {
  /**
   * Null unless SYS_CLK is supported, so clock callers depend on that item.
   */
  private COClock clock;
  /**
   * Raw map from source aid (DSFacilityAid, EFacilityAid or EthAid.Hsl) to its Connection, rebuilt
   * on each initEntities call.
   */
  private Map connections;
  /**
   * The single EthAid.Eth(1) connection, kept outside the map so map-wide refresh loops never
   * touch it.
   */
  private Connection ethConnection;

  public COMetaLightNE(TL1NEInterface i_face, MetaLightPair pair,MLVersion mlVer, String rev,String features,CardType sduCType,String Tl1Ver, Integer hslDensity) {
    super(i_face,pair,mlVer,rev,features,sduCType,Tl1Ver,hslDensity);
  }

  protected void destroyClock()
  {
  	if (getProductSupport().isSupported(SupportItem.SYS_CLK))
    	clock = null;
  }
  
  /**
   * Destroys every mapped connection, then the Ethernet connection, then empties the map;
   * initEntities must have run first because the map is iterated before its null check.
   */
  public void destroyEnabledEntities()
  {
  	Iterator iter = connections.keySet().iterator();
  	while (iter.hasNext())
  		((Connection)connections.get(iter.next())).destroy();
  	if (ethConnection != null)
  	{
  		ethConnection.destroy();
  		ethConnection = null;
  	}
  	if (connections != null)
		connections.clear();  	
  }
  
  /**
   * super.initEntities runs first so aidToEntity and the product support exist before HSL and
   * clock entities are added to them.
   */
  protected void initEntities() 
  {
    int i;

    super.initEntities();
    for (i=1; i<=getHSLCount(); i++)
      aidToEntity.put(HSLAid.HSL(i),createHSL(i));
    
    // Runs before the connection map exists; with FUTURE_SMODES it fetches spectral modes,
    // re-posting itself if on the event thread.
    updateSmodes();
    
    connections = new HashMap();
    
    if (getProductSupport().isSupported(SupportItem.T1_PORTS))
      for (i=1; i<=4; i++)
        connections.put(DSFacilityAid.T1(i),createConnection(DSFacilityAid.T1(i)));
    // A single T3 port plus its 28 T1 tributaries, keyed T1(1,1) to T1(1,28), so 29 connections in
    // all.
    if (getProductSupport().isSupported(SupportItem.T3_PORTS))
	  for (i=1; i<=1; i++) {
        connections.put(DSFacilityAid.T3(i),createConnection(DSFacilityAid.T3(i)));
        for (int j=1; j<=28; j++)
          connections.put(DSFacilityAid.T1(i,j),createConnection(DSFacilityAid.T1(i,j)));
      }
    if (getProductSupport().isSupported(SupportItem.E1_PORTS))
      for (i=1; i<=4; i++)
        connections.put(EFacilityAid.E1(i),createConnection(EFacilityAid.E1(i))); 
    if (getProductSupport().isSupported(SupportItem.ETH_PORTS))
    {
    	// Per-CPE connections are keyed EthAid.Hsl(i) for i from 1 to getCPECount();
    	// refreshConnections maps HSL and EQPT aids onto these keys.
    	if (!getProductSupport().isSupported(SupportItem.RT_AS_PEER))
    	{
    		for (i=1; i<=getCPECount(); i++)
		       	connections.put(EthAid.Hsl(i),new Connection(EthAid.Hsl(i),this));
    	}
	    ethConnection = new Connection(EthAid.Eth(1),this);
    }
    if (getProductSupport().isSupported(SupportItem.SYS_CLK))
      clock = createClock();
    if (getProductSupport().isSupported(SupportItem.EXT_CLK))
      for (i=1; i<=getExternlaClockCount(); i++)
        aidToEntity.put(ExtClkAid.EXTCLK(i),createExternalClock(i));
    DebugUtil.println("finished initEntities",2);
  }

  /**
   * Adds HSL and external clock entity types to the alarm refresh, and the clock object itself to
   * the configuration refresh.
   */
  protected void initRefreshEntities()
  {
    super.initRefreshEntities();
    alarmedEntitiesForRefresh.add(AIDType.HSL);
    if (getProductSupport().isSupported(SupportItem.SYS_CLK))
      configurableEntitiesForRefresh.add(clock);
    if (getProductSupport().isSupported(SupportItem.EXT_CLK))
      alarmedEntitiesForRefresh.add(AIDType.EXTCLK);
  }
  
  protected void refreshProgressMonitors()
  {
  	super.refreshProgressMonitors();
  	refreshHslProgress();
  }
  
  /**
   * Returns null when no HSL entity exists at that index, since the map lookup misses and a null
   * cast passes.
   */
  public HSL getHSL(int idx)
  {
  	return (COHSL)aidToEntity.get(HSLAid.HSL(idx));
  }
  
  public Clock getClock()
  {
    return clock;
  }
  
  /**
   * All getConnection overloads read the same map; the parameter type only narrows which aid
   * callers pass in.
   */
  public Connection getConnection(DSFacilityAid aid)
  {
    return (Connection)connections.get(aid);
  }
  
  public Connection getConnection(EFacilityAid aid)
  {
    return (Connection)connections.get(aid);
  }
  
  public Connection getConnection(PortFacilityAid aid)
  {
    return (Connection)connections.get(aid);
  }
  
  public Connection getConnection(EthAid aid)
  {
    return(Connection)connections.get(aid);
  }
  
  public Connection getConnection(Aid aid)
  {
    return (Connection)connections.get(aid);
  }
  
	public Connection getEthernetConnection()
	{
	  return ethConnection;
	}

  /**
   * Requires SYS_CLK, since clock stays null otherwise.
   */
  public void refreshClock(TL1Autonomous msg)
  {
    clock.handleDBCHG(msg);
  }

	/**
	 * Sends RTRV-HSL and applies each line to its HSL's calibration progress, scanning lines from
	 * last to first and skipping lines with no HSL entity or whose index has no HSL; events fire
	 * only when a property actually changed.
	 */
	public void refreshHslProgress()
	{
	  if (SwingUtilities.isEventDispatchThread())
	  {
	    TL1Worker.invokeLater(
	      new Runnable()
	      {
	        public void run()
	        {
	          refreshHslProgress();
	        }
	      }
	    );
	    return;
	  }
	  MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.HSL);
	  TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
	  COHSL hsl = null;
	  for (int i = resp.getLines().length-1; i >= 0; i--)
	  {
	    HSLAid aid = (HSLAid)resp.getLines()[i].getPropertyValue(HslProperty.ENTITY);
	    if (aid == null)
	      continue;
	    hsl = (COHSL)getHSL(aid.getIndexes()[0]);
	    if (hsl == null)
	      continue;
	    if (resp.getLines()[i].applyProperties(hsl.getCalibrationProgress(),hsl.getCalibrationProgress().getProperties()))
	    {
	      hsl.entityChanged = true;
	      hsl.manageEvents();
	    }
	  }
	  
	}
	
  /**
   * Refreshes the TDM connections with RTRV-CONN-ALL and the per-CPE Ethernet connections with
   * RTRV-CONN-ETH, each only when the matching port type is supported.
   */
  public void refreshEnabledEntities()
  {
	  if (SwingUtilities.isEventDispatchThread())
	  {
	    TL1Worker.invokeLater(
	      new Runnable()
	      {
	        public void run()
	        {
	          refreshEnabledEntities();
	        }
	      }
	    );
	    return;
	  }
	  if (getProductSupport().isSupported(SupportItem.T1_PORTS) || getProductSupport().isSupported(SupportItem.T3_PORTS) || getProductSupport().isSupported(SupportItem.E1_PORTS))
	  {
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.CONN,CommandModifier.ALL);
			TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
			final Line[] resp_lines = resp.getLines();
			try
			{
			  SwingUtilities.invokeAndWait(
			    new Runnable()
			    {
					  public void run()
					  {
					    // Indexed by source aid so each connection finds its line by lookup; if
					    // two lines share a source, the later one wins.
					    Map lines = new HashMap();
					    for (int i=0; i<resp_lines.length; i++)
					    {
							  Line line = resp_lines[i];
							  PortFacilityAid src = (PortFacilityAid)line.getPropertyValue(ConnectionProperty.SOURCE);
							  if (src != null)
							  	lines.put(src,line);
					    }
						
						Iterator iter = connections.keySet().iterator();
						while (iter.hasNext())
						{
						  Connection conn = (Connection)connections.get(iter.next());
						  Line line = (Line)lines.get(conn.getSource());
						  // Enabled state follows presence: a connection with no response line is
						  // disabled and has its properties cleared.
						  conn.updateEnabledState(line != null);
						  if (line != null)
						  {
						    if (line.applyProperties(conn,conn.getProperties()))
						      conn.entityChanged = true;
						      
						  }
						  else
						    conn.clearProperties();
						  conn.manageEvents();
						}
					  }	    	
			    }
			  );
			}
			catch (Exception exc)
			{
			  // Covers both interruption and exceptions thrown inside the runnable, which
			  // invokeAndWait rethrows wrapped.
			  new ExcHandler().handle(exc);
			}
	  }
	  if (getProductSupport().isSupported(SupportItem.ETH_PORTS))
	  {
      // With RT_AS_PEER there are no per-CPE map entries, so only the single Ethernet connection
      // refreshes itself.
      if (getProductSupport().isSupported(SupportItem.RT_AS_PEER))
        getEthernetConnection().refresh();
      else
      {
	 		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.CONN,CommandModifier.ETH);
	 		TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
			final Line[] resp_lines = resp.getLines();
			final MetaLightNE ne = this;
	    try
	    {
					SwingUtilities.invokeAndWait(
						new Runnable()
						{
							public void run()
							{
						  	Map lines = new HashMap();
                Aid src = null;
						  	for (int i=0; i<resp_lines.length; i++)
							  {
								Line line = resp_lines[i];
                if(ne.isSupported(SupportItem.ETH_PORTS))
                  src = (EthAid)line.getEthPropertyValue(ConnectionProperty.ETH_SOURCE);
                else
                  src = (Aid)line.getEthPropertyValue(ConnectionProperty.SOURCE);
							  if (src != null)
							    lines.put(src,line);
						  	}
                
				    	Iterator iter = connections.keySet().iterator();
			    		while (iter.hasNext())
			    		{
			      	Object key = iter.next();
			      	// The map also holds T1/T3/E1 connections; only EthAid keys match lines from
			      	// RTRV-CONN-ETH, so the others are skipped.
			      	if (!(key instanceof EthAid))
			      		continue;
			      	Connection conn = (Connection)connections.get(key);
			      	Line line = (Line)lines.get(conn.getSource());
			      	conn.updateEnabledState(line != null);
			      	if (line != null)
				      {
				      	if (line.applyProperties(conn,conn.getProperties()))
				      		conn.entityChanged = true;
					    }
			      	else
					    	conn.clearProperties();
				    	conn.manageEvents();
						}	
		     		}			
				}
			);
	    }
	    catch (Exception exc)
	    {
	    	new ExcHandler().handle(exc);
	    }
    }
	  }
  }

	/**
	 * Refreshes the connections named by aids, or every mapped Ethernet connection when aids is
	 * empty, null or an HSL list under RT_AS_PEER.
	 */
	public void refreshConnections(final Aid[] aids)
	{
  	if (SwingUtilities.isEventDispatchThread())
    {
      	TL1Worker.invokeLater(
        	new Runnable()
        	{
          		public void run()
          		{
            		refreshConnections(aids);
          		}
        	}
      	);
		return;
	}	
	MetaLightCommand cmd;
	final Map connMap = new HashMap();
  	// A null or empty array, or an HSL first aid with feature 102, refreshes every mapped Ethernet
  	// connection with RTRV-CONN-ETH. aids[0] is only read when the array is non-empty.
  	if (aids == null || aids.length <= 0 || (isSupported(SupportItem.RT_AS_PEER) && isSupported(SupportItem.RT_AS_PEER) && (aids[0].getPrefix() == AIDPrefix.HSL)))
  	{
		cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.CONN,CommandModifier.ETH);
		Iterator iter = connections.keySet().iterator();
		while (iter.hasNext())
		{
			Object key = iter.next();
			if (key instanceof EthAid)
				connMap.put(connections.get(key),null);
		}
  	}
  	else
  	{
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.CONN);
		if(isSupported(SupportItem.ETH_PORTS))
    {
        // With both ETH_PORTS and RT_AS_PEER no aid is set on the command, so it retrieves without
        // a target list.
        if (!isSupported(SupportItem.RT_AS_PEER))
            cmd.setEthAID(aids);
    }
    else
      cmd.setAID(aids);
		// HSL aids and EQPT aids both map to the EthAid.Hsl connection with the same first index,
		// the key under which initEntities puts each CPE's connection. A value of null marks a
		// connection not yet matched by a response line.
		for (int i=aids.length-1; i>=0; i--)
		{
			if (aids[i] instanceof HSLAid)
				connMap.put(connections.get(EthAid.Hsl(aids[i].getIndexes()[0])),null);	
			else if(aids[i] instanceof EQPTAid)
				connMap.put(connections.get(EthAid.Hsl(aids[i].getIndexes()[0])),null);
			else
				connMap.put(connections.get(aids[i]),null);
		}
  	}
	// Runs on the calling worker thread; only the map and connection updates below go onto the
	// event thread.
	TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
	final Line[] lines = resp.getLines();
	final MetaLightNE ne = this;

    try 
    {
		SwingUtilities.invokeAndWait(
			new Runnable()
			{
				public void run()
				{
					for (int i=0; i<lines.length; i++) 
					{
						Line line = lines[i];
                        Aid src = null;
		           		if (ne.isSupported(SupportItem.ETH_PORTS))
							src = (EthAid)line.getEthPropertyValue(ConnectionProperty.ETH_SOURCE);
                        else
                            src = (Aid)line.getPropertyValue(ConnectionProperty.SOURCE);
						// A line whose source maps to a connection outside the request also gets
						// its connection added and updated.
						if (src != null)
							connMap.put(connections.get(src),line);
					}
					Iterator iter = connMap.keySet().iterator();
				
					while (iter.hasNext())
			        {
						Connection conn = (Connection)iter.next();
						Line line = (Line)connMap.get(conn);
						// Entries still holding null after the scan had no response line, so those
						// connections are disabled and cleared.
						conn.updateEnabledState(line != null);
						if (line != null)
						{
						    if (line.applyProperties(conn,conn.getProperties()))
						        conn.entityChanged = true;					  
						}
						else
						    conn.clearProperties();
						conn.manageEvents();
					}	
				}
			}	
	    );
    }
    catch (Exception exc)
    {
    	new ExcHandler().handle(exc);
    }
  }  
  /**
   * The create methods are protected factories so a subclass can supply its own entity types.
   */
  protected COHSL createHSL(int idx)
  {
    return new COHSL(idx,this);
  }
  
  protected Connection createConnection(PortFacilityAid src)
  {
    return new Connection(src,this);
  }
  
  protected COClock createClock()
  {
    return new COClock(this);
  }
  
  /**
   * 1 when EXT_CLOCK_A_ONLY is supported, otherwise 2; initEntities creates external clocks 1 up
   * to this count.
   */
  public int getExternlaClockCount()
  {
    return (getProductSupport().isSupported(SupportItem.EXT_CLOCK_A_ONLY)) ? 1 : 2;
  }
  
  public ExternalClock getExternlaClock(int idx)
  {
    return (ExternalClock)getEntity(ExtClkAid.EXTCLK(idx));
  }
  
  protected ExternalClock createExternalClock(int clockIdx)
  {
    return new ExternalClock(clockIdx,this);
  }
  
  /**
   * Rebuilds the future spectral modes from the element's RTRV-FEAT-SMODE reply; since the TBD
   * slots are static, every instance sees the last result.
   */
  public void updateSmodes()
  {
    if (!isSupported(SupportItem.FUTURE_SMODES))
      return;
    if (SwingUtilities.isEventDispatchThread())
    {
      TL1Worker.invokeLater(
        new Runnable()
        {
          public void run()
          {
            updateSmodes();
          }
        }
      );
      return;
    }
    MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.FEAT,CommandModifier.SMODE);
    TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
    // Only the first response line is read; its MODES value is an "&"-separated list of mode
    // names.
    String modes = (String)resp.getLines()[0].getPropertyValue(HSLProperty.MODES);
    
    Tokenizer t = new Tokenizer(modes,"&"); 
    // Sized by getFutureSmodesCount, so slots past the token count stay null; the tokens are
    // copied from the last to the first.
    String[] smodes = new String[SpectralMode.getFutureSmodesCount()];
    for (int i=t.countTokens()-1; i>=0; i--)
      smodes[i] = t.getTokenAt(i);
    // Sorting places the tokens in descending order of their first two characters and pushes the
    // null slots to the end.
    Arrays.sort(smodes,SMODE_COMPARATOR);
    // Clearing every slot first means modes absent from this reply do not survive from an earlier
    // call.
    SpectralMode.TBD1 = null;
    SpectralMode.TBD2 = null;
    SpectralMode.TBD3 = null;
    SpectralMode.TBD4 = null;
    SpectralMode.TBD5 = null;
    SpectralMode.TBD6 = null;
    SpectralMode.TBD7 = null;
    SpectralMode.TBD8 = null;
    SpectralMode.TBD9 = null;
    SpectralMode.TBD10 = null;
    SpectralMode.TBD11 = null;
    SpectralMode.TBD12 = null;
    SpectralMode.TBD13 = null;
    SpectralMode.TBD14 = null;
    SpectralMode.TBD15 = null;
    SpectralMode.TBD16 = null;    
    SpectralMode.TBD17 = null;
    SpectralMode.TBD18 = null;
    SpectralMode.TBD19 = null;
    SpectralMode.TBD20 = null;

    // Each constructor call passes the same string twice, because the second argument reads
    // smodes[idx] before the increment. Example: "AB1&CD2" sorts to CD2, AB1, null…, so TBD1 is
    // CD2, TBD2 is AB1, and once a null slot is reached idx stops advancing, so every later check
    // sees that null and leaves the rest null.
    int idx = 0;
    if (smodes[idx] != null)
    {
      SpectralMode.TBD1 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD2 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD3 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD4 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD5 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD6 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD7 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD8 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD9 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD10 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD11 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD12 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD13 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD14 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD15 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD16 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD17 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD18 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD19 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
    if (smodes[idx] != null)
    {
      SpectralMode.TBD20 = new SpectralMode(smodes[idx],smodes[idx++]);
    }
  }
  
  // Orders by the first two characters, descending; nulls go last.
  public static final Comparator SMODE_COMPARATOR = new Comparator()
  {
    // Non-null values need at least two characters, since substring(0,2) throws on shorter
    // strings.
    public int compare(Object o1, Object o2)
    {
      if ((String)o1 == null && (String)o2 == null)
        return 0;
      if ((String)o1 != null && (String)o2 == null)
        return -1;
      if ((String)o1 == null && (String)o2 != null)
        return 1;
      // Operands are swapped to sort descending: comparing "CD" to "AB" is positive, so "AB…"
      // sorts after "CD…".
      return ((String)o2).substring(0,2).compareTo(((String)o1).substring(0,2));
    }
  };
}
