package com.selsaVo.formatter;

import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.TL1InputVerifier;

import java.util.ArrayList;

/**
 * Builds a TL1Command from an AID block and up to seven parameter blocks. The command name is
 * derived from verb, modifier and AID type unless setCommand fixed it.
 */
public class MetaLightCommand {

    public static final int MAX_NUMBER_OF_BLOCKS_IN_COMMAND = 7;
    
    private StringBuffer aid_block;
    private String command;
    private CommandVerb verb;
    private CommandModifier modifier;
    private AIDType aidType;
    /**
     * A property's command block index must be below this size.
     */
    private ArrayList[] blocks = new ArrayList[MAX_NUMBER_OF_BLOCKS_IN_COMMAND];

    public MetaLightCommand() {
    	// The cast picks the AIDType overload, since the Aid overload has the same arity.
    	this( null, null, (AIDType)null );
    }

    public MetaLightCommand(CommandVerb verb, CommandModifier modifier, AIDType aidType) {
    	for (int i = 0; i < blocks.length; i++) {
			blocks[i] = new ArrayList();
		}
    	this.verb = verb;
    	this.modifier = modifier;
    	this.aidType = aidType;
    }

    public MetaLightCommand(CommandVerb verb, CommandModifier modifier, Aid aid) {
    	this( verb, modifier );
    	setAID(aid);
    }

    public MetaLightCommand(CommandVerb verb, CommandModifier modifier) {
    	this( verb, modifier, (AIDType)null );
    }

    public MetaLightCommand(CommandVerb verb, AIDType aidType) {
    	this( verb, null, aidType );
    }

    public MetaLightCommand(CommandVerb verb) {
    	this( verb, null, (AIDType)null );
    }

    public MetaLightCommand( CommandVerb verb, Aid aid ) {
    	// aid must not be null; its type is read before setAID runs.
    	this( verb, aid.getAIDType() );
    	setAID(aid);
    }

    /**
     * Sets the AID type for a command that has only an AID type,
     * i.e. the command is without AID block.
     */
    public void setAIDType(AIDType type){
        aidType = type;
    }
    
    /**
     * This function should set the AID Block when the command is with AID block. 
     * The AIDType is obtained through the AID. 
     * i.e. the command is with AID block.
     */
    public void setAID(Aid aid) {
    	if (aid != null) {
    		aidType=aid.getAIDType();
    	}
		// Each call replaces the previous AID block. A null aid leaves an empty block, not null,
		// so createTL1Command still sets an AID. The type is kept when aid is null.
		aid_block = new StringBuffer();
		if (aid != null) {
			aid_block.append(aid.toString());
		}
	}
    
    /**
     * This function should set the AID Block when the command is with AID block. 
     * The AIDType is obtained through the first AID. 
     * i.e. the command is with AID block.
     */
    public void setAID(Aid[] aids){
        if( aids != null && aids.length>0){
        	aidType=aids[0].getAIDType();
        }
        // Several AIDs are joined with '&', e.g. "A&B"; the type comes from the first only.
        aid_block = new StringBuffer();
        if( aids!=null ){
            for( int i=0; i<aids.length; i++ ){
                if( i>0 ){
                    aid_block.append("&");
                }
                aid_block.append(aids[i].toString());
            }
        }
    }
    
    /**
     * This function should set the AID Block when the command is with AID block. 
     * The AIDType is set to ETH when at least one AID is given. 
     * i.e. the command is with AID block.
     */
    public void setEthAID(Aid[] aids){
        if( aids != null && aids.length>0){
        	aidType=AIDType.ETH;
        }
        aid_block = new StringBuffer();
        if( aids!=null ){
            for( int i=0; i<aids.length; i++ ){
                if( i>0 ){
                    aid_block.append("&");
                }
                aid_block.append(aids[i].toString());
            }
        }
    }


    /**
     * This function should set the AID Block without changing the AID type.
     * i.e. the command is with AID block.
     */
    public void setAidWithoutChangeModifier(Aid aid){
    	aid_block = new StringBuffer();
        if( aid!=null ){
        	aid_block.append(aid.toString());
        }
    }
    
    /**
     * @return AID formatted block
     */
    public String getAIDBlock() {
    	// Requires an earlier setAID call, since aid_block starts as null.
    	return aid_block.toString();
    }

    protected void setCommand(String command){
    	this.command=command;
    }
    
    public void setCommandVerb(CommandVerb verb){
    	// Clearing the command makes createTL1Command rebuild the name from the parts.
    	command = null;
    	this.verb = verb;
    }

    public void setCommandModifier(CommandModifier modifier){
    	command = null;
    	this.modifier = modifier;
    }

    protected boolean isValidProperty(Property property){
        return true;
    }
    
    public void setProperty(Property property, Object value){
        // The value must match the property type or be a String. Null becomes an empty value.
        if( value != null && 
        	!property.getType().isAssignableFrom(value.getClass()) && 
        	value.getClass() != (stringClass==null?stringClass=loadClass("java.lang.String"):stringClass) ){
        	throw new InternalSoftwareException("MetaLightCommand: incompatible value type");
        }
        if( !isValidProperty(property) ){
        	throw new InternalSoftwareException("MetaLightCommand: Property is not valid");
        }
        TL1Position pos = property.getCommandPosition();
        String tl1Name = pos.isPositional()? 
                null : 
                pos.getTL1Name();
        String strVal = value != null?
                property.isQuoted() && TL1InputVerifier.needQuotes(value.toString())? 
                        "\"" + value + "\""    :
                        value.toString() : 
                "";
        TL1Parameter param = new TL1Parameter(tl1Name, strVal, pos.isPositional());
        if( pos.isPositional() ){
            // Adjust list of positional fields
            ArrayList list = blocks[pos.getBlock()];
            int position = pos.getPosition();
    		// Pads with nulls so the position exists. Example: size 1, position 3 adds entries 1
    		// to 3, then sets 3, replacing any earlier value there.
    		for( int i=list.size(); i<=position; i++ ){
    			list.add(null);
                }
            list.set( position, param );
        }else{
            addToFirstAvailablePlace(param, blocks[pos.getBlock()] );
        }
    }
    
    public TL1Command createTL1Command() {
    	if (command == null) {
            // The name is verb, then "-modifier", then "-type", leaving out the null parts.
            setCommand(verb +
            		(modifier != null ? "-" + modifier.toString() : "") + 
            		(aidType != null ? "-" + aidType.toString() : ""));
    	}
    	TL1Command cmd = new TL1Command();
    	
    	if( aid_block != null ){
            cmd.setAid(aid_block.toString());
        }
    	
        cmd.setCommand(command);
        for( int i=0; i<blocks.length; i++ ){
            // Parameters go out in block order, then list order; null padding entries are passed
            // as they are.
            for( int j=0; j<blocks[i].size(); j++ ){
               cmd.addParameter((TL1Parameter)blocks[i].get(j), i);
            }
        }
        return cmd;
    }
    
    private void addToFirstAvailablePlace(Object o, ArrayList list){
        for( int i=0; i<list.size(); i++ ){
            if( list.get(i)==null ){
                list.set(i, o);
                return;
            }
        }
        // With no null entry the parameter is appended at the end.
        list.add( o );
    }
    
    static Class stringClass;
    
    static Class loadClass(String className){
	    try{
	    	return Class.forName(className);
	    }catch(ClassNotFoundException e){
	    	throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}
