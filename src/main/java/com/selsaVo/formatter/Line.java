/*
 * Parses one quoted TL1 response line into blocks split on colons and, inside each block, fields
 * split on commas. Each field is either a bare positional value or a name=value pair. Callers read
 * a value through a Property, whose response position picks the block and then either a field
 * index or a field name; the raw string is then converted to the Property's Java type. applyValues
 * walks a map from Property to reflective Field, writes the converted values into an entity and
 * reports whether any field changed.
 */
package com.selsaVo.formatter;

import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.MACAddress;
import com.selsaVo.util.ParseUtil;
import com.selsaVo.util.Tokenizer;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

/**
 * This class represents a TL1 content line
 */
public class Line {
	/**
	 * Delimiters handed to Tokenizer: colons split blocks, commas split fields and equals splits a
	 * name from its value; the quote and remark markers are passed along on every split.
	 */
	public static final String BLOCK_DELIM     = ":";
	public static final String FIELD_DELIM     = ",";
	public static final String EQUATOR         = "=";
	public static final String TL1_QUOTE       = "\\\"";
	public static final String TL1_OPEN_REMARK = "/*";
	public static final String TL1_CLOSE_REMARK= "*/";
	
	/**
	 * One entry per colon-separated section of the line, filled by initBlocks; data keeps the
	 * whole line as given, outer quotes included, for toString and error messages.
	 */
	Block[] blocks;
	String data;
	
    /**
     * Rejects anything ParseUtil does not accept as a quoted string with TL1ParseException, then
     * drops the first and last character before splitting, so content A,B:C=1 between them yields
     * two blocks.
     */
    Line( String data ){
        this.data = data;
        if( !ParseUtil.isQuotedString(data) ){
            throw new TL1ParseException( "Line: Not a TL1 content line", data);
        }
        initBlocks( data.substring(1, data.length()-1) );
    }
    
    /**
     * 
     * @param property
     * @return value: Integer, Long, String, enumeration, AID, IP or MAC address
     */
    public Object getPropertyValue(Property property) {
		try {
			// A null response position means the property is never reported in responses, so null
			// is returned rather than an error.
			TL1Position pos = property.getResponsePosition();
			if (pos == null) {
				// The property is not present in response
				return null;
			}
			// Positional lookups index into the block's fields, while named ones match
			// case-insensitively; a missing named field gives null, which stringToObject returns
			// unchanged.
			if (pos.isPositional()) {
				return stringToObject(blocks[pos.getBlock()].getPositionalField(pos.getPosition()), property.getType());
			} else {
				return stringToObject(blocks[pos.getBlock()].getNamedField(pos.getTL1Name()), property.getType());
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// Only a block index out of range lands here; a bad field index is already turned into
			// TL1ParseException inside Block.
			throw new TL1ParseException("Block position " + property.getResponsePosition().getBlock()
					+ " is out of range\n" + "\"" + data + "\"");
		}
	}    

    /**
     * Same lookup as getPropertyValue, but returns the field's text after unquoting and
     * unescaping, with no type conversion.
     */
    public String getProperty(Property property){
        try{
            TL1Position pos = property.getResponsePosition();
            if( pos == null ){
                // The property is not present in response
                return null;
            }
            if( pos.isPositional() ){
                return blocks[pos.getBlock()].getPositionalField(pos.getPosition());
            }else{
                return blocks[pos.getBlock()].getNamedField(pos.getTL1Name());
            }
        }catch(ArrayIndexOutOfBoundsException e){
            throw new TL1ParseException("Block position "+property.getResponsePosition().getBlock()+
                            " is out of range\n"+"\""+data+"\"");
        }
    }
    
    /**
     * 
     * @param property
     * @return EthAid for positional fields, otherwise the value as in getPropertyValue
     */
    public Object getEthPropertyValue(Property property){
		try {
			TL1Position pos = property.getResponsePosition();
			if (pos == null) {
				// The property is not present in response
				return null;
			}
			// Only positional fields go through stringToEth; named fields are converted the same
			// way as in getPropertyValue.
			if (pos.isPositional()) {
				return stringToEth(blocks[pos.getBlock()].getPositionalField(pos.getPosition()), property.getType());
			} else {
				return stringToObject(blocks[pos.getBlock()].getNamedField(pos.getTL1Name()), property.getType());
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new TL1ParseException("Block position " + property.getResponsePosition().getBlock()
					+ " is out of range\n" + "\"" + data + "\"");
		}
	}

    public Block[] getBlocks(){
        return blocks;
    }
    
    /**
     * Since the MAC_val can have ":" token, the string should be changed not to consider
     * ":" token inside MAC value as a block delimiter
     * 
     * @param line
     * @return New string
     */
    private static final String changeMAC(String line){
        int start = line.indexOf("MAC=");
        if( start == -1 ){
            return line;
        }else{
            // Skips the four characters of MAC= so start points at the value, which is taken up to
            // the next comma.
            start += 4;
            int end = line.indexOf(',', start);
            String mac = line.substring(start, end);
            StringBuffer macFormat = new StringBuffer();
            int len = mac.length();
            if( len == 12 ){
                // aabbccddeeff -> aa:bb:cc:dd:ee:ff
                for( int i=0; i<len; i++ ){
                    macFormat.append( mac.charAt(i) );
                    // Adds a colon after every odd index except the last; because Java integer
                    // division rounds toward zero, i=0 also passes the equality, hence the i != 0
                    // test. For aabbccddeeff, colons follow indexes 1, 3, 5, 7 and 9, giving
                    // aa:bb:cc:dd:ee:ff.
                    if( (i-1)/2 == i/2 && i != 0  && i != len-1 ){
                        macFormat.append(':');
                    }
                }
            }else{
                macFormat.append(mac);
            }
            // Wraps the value in TL1 escaped quotes so the colons inside it are not taken as block
            // delimiters; a value that is not 12 characters long is only wrapped.
            return line.substring(0, start) + 
                    TL1_QUOTE + macFormat.toString() + TL1_QUOTE + 
                    line.substring(end, line.length()); 
        }
    }
    
    /**
     * Both this and the two-argument applyValues also write nulls, so a property absent from the
     * response can clear a field that held a value.
     */
    public boolean applyProperties(Object entity, Map propertiesHash){
        return applyValues(entity,propertiesHash,true);
    }
    
    public boolean applyValues(Object entity, Map propertiesHash ){
        return applyValues(entity,propertiesHash,true);
    }
    
	/**
	 * Returns true when at least one field received a value that differs by equals from its
	 * previous one; setting the same value again is not counted as a change.
	 */
	public boolean applyValues(Object entity, Map propertiesHash, boolean applyEmptyValues) {
		boolean hasChanges = false;
		DebugUtil.println(toString(), 5);

		for (Iterator keys = propertiesHash.keySet().iterator(); keys.hasNext();) {
			Property property = (Property) keys.next();
			Field field = (Field) propertiesHash.get(property);
			DebugUtil.println("Field's name: " + field.getName() + ". " + property.toString(), 5);
			
			Object newvalue = null;
			// For a ConfigurableAgentEntity, compressValue may replace the parsed value, keyed by
			// field name, before the comparison.
			if( entity instanceof ConfigurableAgentEntity ) {
				newvalue = ((ConfigurableAgentEntity) entity).compressValue(field.getName(),getPropertyValue(property));
			} else {
				newvalue = getPropertyValue(property);
			}
			// With applyEmptyValues false, a null value leaves the field untouched.
			if (newvalue == null && !applyEmptyValues) {
				continue;
			}

			try {
				// Field access is reflective; an IllegalAccessException, such as for a private
				// field not made accessible, is rethrown as InternalSoftwareException.
				Object oldValue = field.get(entity);

				DebugUtil.println("new value: " + newvalue, 5);
				DebugUtil.println("old value: " + oldValue, 5);
				DebugUtil.println(" isEqual = " + isEqual(newvalue, oldValue), 5);
				DebugUtil.println("----------------------------------", 5);

				if (!isEqual(newvalue, oldValue)) {
					field.set(entity, newvalue);
					hasChanges = true;
				}
			} catch (IllegalAccessException e) {
				throw new InternalSoftwareException(e.toString());
			}
		}
		return hasChanges;
	}

    
    /**
     * @return String representing this class
     */
    public String toString(){
        return data;
    }
    
    /**
     * The tokenizer counts its tokens first so the array is sized exactly; each token then becomes
     * a Block, which splits and parses its fields at once.
     */
    private void initBlocks( String line ) {
        Tokenizer t = new Tokenizer(line, BLOCK_DELIM, TL1_QUOTE, TL1_OPEN_REMARK, TL1_CLOSE_REMARK);
        blocks = new Block[t.countTokens()];
        for( int i=0; i<blocks.length; i++ ){
            blocks[i] = new Block(t.nextToken());
        }
    }
    
    /**
     * Null-aware equality: two nulls are equal, but a null and a value are not.
     */
    private boolean isEqual(Object obj1, Object obj2) {
		if (obj1 == null) {
			return obj2 == null;
		} else {
			return obj1.equals(obj2);
		}
	}
    
    /**
     * Class objects cached lazily by stringToObject on first use.
     */
    private static Class aidClass, stringEnumerationClass, ipAddressClass, macAddressClass,
        integerClass, longClass, stringClass;
    
    /**
     * Picks a conversion by target type. Integer, Long and String must match exactly, while
     * StringEnumeration, Aid, IPAddress and MACAddress also accept subtypes, checked in that
     * order. An empty string becomes null for every type except String, which keeps it. A null
     * value, an enumeration value that is not found, or any other type also gives null, while
     * unparsable numeric text throws NumberFormatException from valueOf.
     */
    private static Object stringToObject(String value, Class type){
        if( value == null ){
            return null;
        }
        if( type.equals( (integerClass==null?integerClass=loadClass("java.lang.Integer"):integerClass) ) ){
            return (value.length() == 0) ? null : Integer.valueOf(value);
        }else if( type.equals( (longClass==null?longClass=loadClass("java.lang.Long"):longClass) ) ){
            return (value.length() == 0) ? null : Long.valueOf(value);
        }else if( type.equals( (stringClass==null?stringClass=loadClass("java.lang.String"):stringClass) ) ){
            return value;
        }else if( (stringEnumerationClass==null? stringEnumerationClass= loadClass("com.selsaVo.mlenum.StringEnumeration") : stringEnumerationClass).isAssignableFrom(type) ){
            try{
                return (value.length() == 0) ? null : StringEnumeration.getByValue(value, type);
            }catch( InternalSoftwareException e){
                return null;
            }
        }else if( (aidClass==null? aidClass= loadClass("com.selsaVo.mlenum.Aid"): aidClass).isAssignableFrom(type) ){
            return (value.length() == 0) ? null : Aid.valueOf(value);
        }else if( (ipAddressClass==null? ipAddressClass= loadClass("com.selsaVo.util.IPAddress"): ipAddressClass).isAssignableFrom(type) ){
            return (value.length() == 0) ? null : IPAddress.valueOf(value);
        }else if( (macAddressClass==null? macAddressClass= loadClass("com.selsaVo.util.MACAddress"): macAddressClass).isAssignableFrom(type) ){
            return (value.length() == 0) ? null : MACAddress.valueOf(value);
        }else{
            return null;
        }
    }
    
    /**
     * Looks for each AIDPrefix anywhere in the upper-cased value, with the first match winning,
     * then reads the numbers after the prefix plus one separator character; offsets count from the
     * string's start, so the prefix is expected at index 0. For ETHCPE, a value shaped prefix-3-7
     * gives 3 from between the separator and the last dash, and 7 from after it. COLAN needs no
     * number, and a value matching no prefix gives null.
     */
    private static Object stringToEth(String value, Class type) {
		if (value == null) {
			return null;
		} else if (value.toUpperCase().indexOf(AIDPrefix.ETHCPE.toString()) != -1) {
			return EthAid.ETHCPE(
					Integer.parseInt(value.substring(AIDPrefix.ETHCPE.toString().length() + 1, value.lastIndexOf("-"))),
					Integer.parseInt(value.substring(value.lastIndexOf("-") + 1, value.length())));
		} else if (value.toUpperCase().indexOf(AIDPrefix.CPE.toString()) != -1) {
			return EthAid.CPE(Integer.parseInt(value.substring(AIDPrefix.CPE.toString().length() + 1, value.length())));
		} else if (value.toUpperCase().indexOf(AIDPrefix.ETH.toString()) != -1) {
			return EthAid.Eth(Integer.parseInt(value.substring(AIDPrefix.ETH.toString().length() + 1, value.length())));
		} else if (value.toUpperCase().indexOf(AIDPrefix.HSL.toString()) != -1) {
			return EthAid.Hsl(Integer.parseInt(value.substring(AIDPrefix.HSL.toString().length() + 1, value.length())));
		} else if (value.toUpperCase().indexOf(AIDPrefix.COLAN.toString()) != -1) {
			return EthAid.COLAN();
		} else if (value.toUpperCase().indexOf(AIDPrefix.GBE.toString()) != -1) {
			return EthAid.GBE(Integer.parseInt(value.substring(AIDPrefix.GBE.toString().length() + 1, value.length())));
		} else {
			return null;
		}
	}
    
    
	// ****** Private nested class Block *************

	private static class Block{
        String[] posFields;
        /**
         * params holds every field of the block in order, positional and named alike; data is the
         * block text kept for messages.
         */
        TL1Parameter[] params;
        String data;
        
        Block( String data ){
            this.data = data;
            init(data);
        }
        
        /**
         * Returns the value of the first field whose name matches ignoring case, or null if none
         * matches; positional fields have no name and are skipped.
         */
        public String getNamedField( String name ){
            for( int i=0; i<params.length; i++){
                if( params[i].name!=null && params[i].name.equalsIgnoreCase(name) ){
                    return params[i].value;
                }
            }
            return null;
        }
        
        /**
         * The position counts all fields of the block, named ones included, and landing on a named
         * field is an error rather than a null; for example, in A,B=2 position 1 throws.
         */
        public String getPositionalField(int position) {
            try{
                if( params[position].name != null ){
                    throw new TL1ParseException("Field "+params[position].name+" is not a positional field");
                }
                return params[position].value;
            }catch( ArrayIndexOutOfBoundsException e){
                throw new TL1ParseException("Field position is out of range.  Position="+position+"  Block=\""+data+"\"");
            }
        }
        
        public String toString(){
            return data;
        }
        
        /**
         * Each comma-separated token must become a parameter; a token that splits into more than
         * two parts on the equals sign makes buildTL1Parameter return null, and the whole line
         * then fails with TL1ParseException.
         */
        private void init( String data ){
            Tokenizer t = new Tokenizer( data, FIELD_DELIM, TL1_QUOTE, TL1_OPEN_REMARK, TL1_CLOSE_REMARK);
            params = new TL1Parameter[t.countTokens()];
            String f;
            for( int i=0; i<params.length; i++ ){
                params[i] = buildTL1Parameter(f=t.nextToken());
                if( params[i] == null ){
                    throw new TL1ParseException("Not a TL1 field",f);
                }
            }
        }
        
        /**
         * One token means a bare positional value with a null name and two mean a name and a
         * value; any other count returns null, which init rejects.
         */
        private TL1Parameter buildTL1Parameter(String s){
            Tokenizer tk = new Tokenizer(s, EQUATOR, TL1_QUOTE, TL1_OPEN_REMARK, TL1_CLOSE_REMARK);
            if( tk.countTokens()> 2 ){
                return null;
            }else if( tk.countTokens()==1 ){
                return new TL1Parameter(null, buildTL1Value(s));
            } else if( tk.countTokens()==2 ){
                return new TL1Parameter(buildTL1Value(tk.nextToken()), 
                                buildTL1Value(tk.nextToken()));
            }else{
                return null;
            }
        }
        
        /**
         * A value wrapped in the two-character escaped quote loses two characters at each end and
         * then its escapes; any other value is only trimmed.
         */
        private String buildTL1Value(String s){
            String trimmed = s.trim(); 
            if( ParseUtil.isTL1Quote( trimmed ) ){
                return (removeEscCharacters(trimmed.substring(2, trimmed.length()-2)));
            }
            return trimmed;
        }
        
        /**
         * Deletes a backslash that precedes a double quote or another backslash; the index then
         * moves past the kept character, so it is not examined again. Two backslashes in give one
         * out, and a backslash before any other character is kept.
         */
        private static String removeEscCharacters(String s){
            StringBuffer buff = new StringBuffer(s);
            for( int i=0; i<buff.length(); i++){
                if( buff.charAt(i) == '\\' && i<buff.length()-1 ){
                    switch( buff.charAt(i+1) ){
                    case '"': 
                        buff.delete(i,i+1);
                        break;
                    case '\\': 
                        buff.delete(i,i+1);
                        break;
                    }
                }
            }
            return buff.toString();
        }
    }
    
    public static void main(String[] args){
    	// Prints the unescaped form of a two-backslash string, which is a single backslash.
    	System.out.println(Block.removeEscCharacters("\\\\"));
    }
    
    /**
     * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, so
     * callers need no checked handling.
     */
    static Class loadClass(String className){
	    try{
	    	return Class.forName(className);
	    }catch(ClassNotFoundException e){
	    	throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}
