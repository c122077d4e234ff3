package com.selsaVo.metalight;

import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This is a superclass of all the agent entities, which fields should be
 * set using a configuration interface.<br>
 * <br>
 * Values to be written are collected in a transaction using
 * <TT>addSetCall()</TT>. They are not sent to the agent
 * immediately - only when <TT>updateAgent(boolean)</TT> is called,
 * all the collected fields are updated at once.<br>
 * <br>
 * Updating the agent entity takes place in the following steps:<br>
 * <br>
 * <ol><li>Going over all the updatable fields, getting their values and
 * creating <I>TL1 parameters</I> that contain the field values.</li>
 * <li>Sending a request to the network element for a configuration
 * update; attaching all the command parameters gathered in one
 * command request.</li>
 * <li>Clearing the transaction and, optionally, refreshing the entity
 * from the network element.</li>
 * </ol>
 */
public abstract class ConfigurableAgentEntity extends AgentEntity
			       implements EntityWithProperties {

    /**
     * Pending writes are keyed by reflective Field. A later addSetCall for the same Field replaces
     * the earlier value, and a null value is still kept as an entry.
     */
    private HashMap transaction;
    private Aid      aid;

    /** Constructor an Entity with an unique Aid.
     * @param aid The AID to set to
     * @param ne MetaLightNe to instantiate in*/
    public ConfigurableAgentEntity(Aid aid, MetaLightNE ne) {
	super(ne);
	this.aid = aid;
	transaction = new HashMap();
    }
    /** Get the entity Aid.
     * @return The entity Aid */    
    public Aid getAID() {
	return aid;
    }

    /**
     * Returns the value of the specified field
     * in case it is found in the transaction<BR>
     *<TT>null</TT> otherwise. The value is not hecked since
     *<TT>null</TT> is a valid value.
     */
    protected Object getTransactionFieldValue(Field field) {
	return transaction.get(field);
    }

    /**
     * Delete the Field from the transaction.
     * Do nothing in case it is not found in it.
     */
    protected void removeTransactionField(Field field) {
	transaction.remove(field);
    }
    /**
     * Get the number of items in the current transaction.
     * @return Number of items */
    protected int getTransactionLength() {
	return transaction.size();
    }
    /**
     * Get the transaction.
     * @return Map of the transaction */
    protected Map getTransaction() {
	return transaction;
    }
     /** Cancel current transaction. */   
    protected void cancelTransaction() {
	transaction.clear();
    }

    /**
     * Send a request to the agent to update the entity
     * based on the data gained by<TT>applyTransaction()</TT> and
     * perform a refresh.
     */
    public final void updateAgent() {
	updateAgent(true);
    }

    /**
     * Find the <TT>Field</TT> object correponding to
     * the <TT>fieldname</TT> name in this class or in one of its
     * superclasses below <TT>AgentEntity</TT>.
     * @param fieldname The field name
     * @return The <TT>Field</TT> object corresponding to the specified
     * field name.
     */
    public Field getField(String fieldname) {
	Field f = getField(fieldname, getClass());
	if(f == null)
	    throw new InternalSoftwareException("Field " + fieldname +
						" of class " + getClass().getName() +
						" not found");
	return f;
    }

    private static Class agentEntityClass;
    /**
     * Searches c first, then its superclasses, up to and including AgentEntity. Returns null if
     * none of them declares the field. c must be AgentEntity or a subclass of it.
     */
    private static Field getField(String fieldname, Class c) {
	Field f = null;
	try {
	    f = c.getDeclaredField(fieldname);
	    return f;
	}
	catch(NoSuchFieldException e) {
	    // The AgentEntity Class is looked up by name only once and then cached in
	    // agentEntityClass.
	    if(c == (agentEntityClass == null ? (agentEntityClass = classForName("com.selsaVo.metalight.AgentEntity")) : agentEntityClass))
		return null;
	    return getField(fieldname, c.getSuperclass());
	}
    }

    /**
     * Send a request to the agent to update the entity based on
     * the data gained by <TT>applyTransaction()</TT> and then
     * optionally call <TT>refresh()</TT> to update the properties
     * of this object. The transaction is cleared in any case.
     * @param refresh If <TT>true</TT>, call <TT>refresh()</TT> when done.
     */
    public final void updateAgent(boolean refresh) {
	try {
	    // The entity is marked changed before the command is sent, so the flag is set even if the
	    // command fails.
	    entityChanged = true;
 	    doUpdateAgent();
	}
	finally {
	    // This runs on success and on failure alike, so a transaction never survives an update
	    // attempt. The refresh, when requested, re-reads the entity from the NE.
	    cancelTransaction();
	    if(refresh)
	    refresh();
	}
    }
    /**
     * Same as updateAgent(boolean) with an additional list of command properties.
     * This is useful e.g. if setting some property requires explicitly setting a
     * different property in the same command.
     * @param refresh If <TT>true</TT>, call <TT>refresh()</TT> when done.
     * @param properties Map corresponding to the properties
     */
    protected void updateAgent(boolean refresh, Map properties) {
	try {
	    entityChanged = true;
	    MetaLightCommand command = getUpdateCommand();
	    // Only the caller's map decides which transaction entries go into the command.
	    // completeTransaction still fills the other command properties from getProperties().
	    applyTransaction(command, properties);
	    completeTransaction(command);	    
	    getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
	}
	finally {
	    cancelTransaction();
	    if(refresh)
	    refresh();
	}
    }    

    /**
     * Adds a call to the transaction object. If a call to the same method
     * already has been earlier applied, this one is applied instead. For
     * example, if <TT>cardtype</TT> was applied with both value of 10 and
     * value of 20, only 20 will be applied.
     */
    protected void addSetCall(Field field, Object value) {
	transaction.put(field, value);
    }

    /**
     * Converts the value of the field <TT>fieldname</TT>; by default
     * the value is returned unchanged.
     */    
    public Object compressValue(String fieldname, Object value) {
	return value;
    }

    /**
     * Reverse of <TT>compressValue</TT>
     */
    public Object decompressValue(String fieldname, Object value) {
	return value;
    }

    /**
     * Apply each value in the<TT>Map</TT> object<TT>Transaction</TT>
     * to its correspinding field.<TT>Transaction</TT> usually contains
     * all the data that will be written to the agent entity.
     */
    protected void applyAllSetCalls() {
	Iterator keys = transaction.keySet().iterator();
	Field field;
	Object value;
	while(keys.hasNext()) {
	    field = (Field) keys.next();
	    value = transaction.get(field);
	    try {
		// Each field must already be accessible (Connection calls setAccessible on every mapped
		// field). Otherwise the IllegalAccessException becomes an InternalSoftwareException.
		field.set(this, value);
	    }
	    catch(IllegalAccessException exc) {
		throw new InternalSoftwareException("Failed to set field value: " + field.getName());
	    }
	}	
    }
    /**
     * Do not call this one externally; it is called by
     * <TT>updateAgent(boolean)</TT>.
     */
    protected void doUpdateAgent() {
	// The command is built fresh by the subclass: transaction entries are added first, then the
	// remaining command properties come from the current fields.
	MetaLightCommand command = getUpdateCommand();
	applyTransaction(command);
	completeTransaction(command);
	getMetaLightNE().getInterface().executeCommand(command.createTL1Command());
    }

    /**
     * Clear each of the fields in this class that corresponds to
     * an element in<TT>properties</TT>.<BR> Used e.g. if property
     * fields is missing from a report.
     */
    protected void clearProperties() {
	Map properties = getProperties();
	Field f;
	for(Iterator fields = properties.values().iterator(); fields.hasNext(); ) {
	    f = (Field) fields.next();
	    try {
		// Every mapped field is set to null, so these fields must be of object types.
		f.set(this, null);
	    }
	    catch (IllegalAccessException exc) {
		throw new InternalSoftwareException("Failed to clear field");
	    }
	}
    }

    /** Refresh current Entity. */
   public void refresh() {
	// The NE command blocks, so it is never run on the Swing event thread. From that thread the
	// call is re-posted to TL1Worker and returns at once, before the refresh has happened.
	if(SwingUtilities.isEventDispatchThread()) {
	    TL1Worker.invokeLater(new Runnable() {
		    public void run() {
			refresh();
		    }
		});
	    return;
	}
	TL1Response response = getMetaLightNE().getInterface().executeCommand(getRefreshCommand().createTL1Command());
	final Line[] lines = response.getLines();
	try {
	    // The fields are updated on the event thread, and invokeAndWait holds this thread until
	    // that is done. Its exceptions go to ExcHandler and are not thrown to the caller.
	    SwingUtilities.invokeAndWait(new Runnable() {
		    public void run() {
		    // An empty response clears every mapped field. Otherwise only the first line is
		    // applied, and entityChanged is set only when applyProperties reports a change.
		    if(lines.length > 0) {
			if(lines[0].applyProperties(ConfigurableAgentEntity.this, getProperties()))
			    entityChanged = true;
		    }
		    else
			clearProperties();
		    manageEvents();		    
		    }
		});
	}
	catch(Exception exc) {
	    new ExcHandler().handle(exc);
	}
    }

    /**
     * Apply the transaction to the given <TT>MetaLightCommand</TT> object.
     * Only command properties that have a non-null value in the transaction
     * are set.
     */
    protected MetaLightCommand applyTransaction(MetaLightCommand command, Map properties) {
	Object value;
	Field f;
	Property property;
	for(Iterator props = properties.keySet().iterator(); props.hasNext();) {
	    property = (Property) props.next();
	    // Properties that are not command properties are never sent, even if they are in the
	    // transaction.
	    if(property.isCommandProperty()) {
	    f = (Field) properties.get(property);
	    value = transaction.get(f);
	    // An entry holding null is not sent here, and completeTransaction skips it too because its
	    // key exists. Setting a field to null therefore leaves that property out of the command.
	    if(transaction.containsKey(f) && value != null) {
		DebugUtil.println("Transaction - " +
				  getClass().getName() + "." +
				  f.getName() + ": " + value
				  , 5);
		command.setProperty(property, value);
	    }
	    }
	}
	return command;
    }
    /**
     * Apply everything in the transaction to the command to be excuted
     * on the NE.
     * @param command The command
     * @see #applyTransaction(com.selsaVo.formatter.MetaLightCommand, java.util.Map)
     */
    protected MetaLightCommand applyTransaction(MetaLightCommand command) {
	return applyTransaction(command, getProperties());
    }

    /**
     * Add to the TL1 command the command neccessary properties that do not
     * belong to the transaction.
     */
    protected void completeTransaction(MetaLightCommand cmd) {
	Object value;
	Field f;
	Property property;
	for(Iterator props = getProperties().keySet().iterator(); props.hasNext();) {
	    property = (Property) props.next();
	    if(property.isCommandProperty()) {
		f = (Field) getProperties().get(property);
		value = transaction.get(f);
		// Only properties with no transaction entry at all take the current field value, so the
		// command carries the full known state as well as the changes. Current values that are
		// null are left out.
		if(value == null && !transaction.containsKey(f)) {
		    try {
			value = f.get(this);
			if(value != null)
			cmd.setProperty(property, value);
		    }
		    catch(IllegalAccessException exc) {
			throw new InternalSoftwareException("Failed to get value for field \'" + f.getName()+"\'");
		    }
		}
	    }
	}
    }              

    /**
     * The request to be sent to the agent to update the
     * agent entity. This requires gathering all the
     * necessary parameters
     */
    protected abstract MetaLightCommand getUpdateCommand();
    /**
     * The request sent to the agent to refresh the current entity.
     * @return TL1Command request */
    protected abstract MetaLightCommand getRefreshCommand();

    //Class evaluator
    static Class classForName(String className) {
	try {
	    // A missing class becomes NoClassDefFoundError, which is an Error, so callers need not
	    // catch a checked exception.
	    return Class.forName(className);
	}
	catch(ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }    
}
