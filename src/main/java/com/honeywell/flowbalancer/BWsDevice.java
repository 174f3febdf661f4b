/*
 * Wraps a Niagara device reference and forwards each operation to one child component of that
 * device, looked up by the name in strings[0], by invoking one of its actions whose name also
 * comes from the strings table. Getters and setters keep the device's naming and mode data as
 * struct properties, while deviceRef is a plain field that must be set before any forwarding
 * method runs. The static initializer fills the strings table from encoded literals through
 * toCharArrayMasked and decodeString, and makeContext builds the facet-bearing contexts that the
 * context-taking overloads accept.
 */
package com.honeywell.flowbalancer;

import com.honeywell.flowbalancer.device.objects.BVAVParam;
import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;
import com.honeywell.flowbalancer.device.objects.BWsDeviceParam;

import javax.baja.driver.BDevice;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BWsDevice extends BStruct{
	

	/**
	 * Each string property uses flags 0, an empty default and no facets; only deviceMode gets a
	 * non-empty default, decoded at class load.
	 */
	public static final Property deviceName = newProperty(0, "", null);
	public static final Property objectName = newProperty(0, "", null);
	public static final Property deviceDisplayName = newProperty(0, "", null);
	public static final Property objectDisplayName = newProperty(0, "", null);
	public static final Property deviceType = newProperty(0, "", null);
	public static final Property deviceMode = newProperty(0,decodeString(toCharArrayMasked("~_8\003")),null);
	public static final Property deviceSlotPath = newProperty(0, "", null);
	public static final int CONTEXT_TYPE_DELETE_DEVICE=0;
	public static final int CONTEXT_TYPE_ADD_DEVICE=1;
	public static final int CONTEXT_TYPE_EDIT_DEVICE=2;
	public static final String DOWNLOADED_ON=decodeString(toCharArrayMasked("[E;\002LPK(\011DpD"));
	public static final String GRAPHICS_LINK_1=decodeString(toCharArrayMasked("XX-\034HVI? IQA}"));
	public static final String GRAPHICS_LINK_2=decodeString(toCharArrayMasked("XX-\034HVI? IQA~"));
	public static final String GRAPHICS_LINK_3=decodeString(toCharArrayMasked("XX-\034HVI? IQA\177"));
	public static final String SEPARATOR="";
	public String getDeviceName() { return getString(deviceName); }
	public void setDeviceName(String v) { setString(deviceName, v, null); }
	public String getObjectName() { return getString(objectName); }
	public void setObjectName(String v) { setString(objectName, v, null); }
	public String getDeviceDisplayName() { return getString(deviceDisplayName); }
	public void setDeviceDisplayName(String v) { setString(deviceDisplayName, v, null); }
	public String getObjectDisplayName() { return getString(objectDisplayName); }
	public void setObjectDisplayName(String v) { setString(objectDisplayName, v, null); }
	public String getDeviceType() { return getString(deviceType); }
	public void setDeviceType(String v) { setString(deviceType, v, null); }
	public String getDeviceMode() { return getString(deviceMode); }
	public void setDeviceMode(String v) { setString(deviceMode, v, null); }
	public String getDeviceSlotPath() { return getString(deviceSlotPath); }
	public void setDeviceSlotPath(String v) { setString(deviceSlotPath, v, null); }
	/**
	 * loadClass is called with false, so the cached typeClass is the component type of the named
	 * array class rather than that class itself.
	 */
	public static final Type TYPE = Sys.loadType(BWsDevice.typeClass!=null?BWsDevice.typeClass:(BWsDevice.typeClass=loadClass(decodeString(toCharArrayMasked("df/\003M\021B#\002EF])\000L\021L \003W]K \015N\134O>BbhY\010\011VVI)W")),false)));
	public Type getType() { return TYPE; }
	
	/**
	 * Not a declared Property, so it is not one of the struct's slots and has no default; it stays
	 * null until setDeviceRef is called.
	 */
	private BDevice deviceRef;
	public BDevice getDeviceRef() {
		return deviceRef;
	}
	public void setDeviceRef(BDevice deviceRef) {
		this.deviceRef = deviceRef;
	}
	
	
	
	/**
	 * Delegates with a null context; the same pattern holds for generateDeviceGraphic and
	 * removeDeviceGraphic.
	 */
	public void init()
	{
		init(null);
	}
	public void init(Context c)
	{
		// Each forwarding method repeats this child lookup on every call, so a missing child or a
		// null deviceRef fails on every operation alike.
		BComponent commobj=(BComponent)deviceRef.get(strings[0]);
		commobj.invoke(commobj.getAction(strings[10]),null,c);		
	}
	
	public void generateDeviceGraphic()
	{
		generateDeviceGraphic(null);
	}
	public void generateDeviceGraphic(Context c)
	{
		BComponent commobj=(BComponent)deviceRef.get(strings[0]);
		commobj.invoke(commobj.getAction(strings[5]),null,c);		
	}
	
	public void removeDeviceGraphic()
	{
		removeDeviceGraphic(null);
	}
	public void removeDeviceGraphic(Context c)
	{
		BComponent commobj=(BComponent)deviceRef.get(strings[0]);
		commobj.invoke(commobj.getAction(strings[4]),null,c);		
	}
	
	/**
	 * Uses the invoke form without a context and casts the result straight to BBoolean, so the
	 * action must return a boolean value.
	 */
	public boolean hasRTC(){
		BComponent commobj=(BComponent)deviceRef.get(strings[0]);
		BValue val=commobj.invoke(commobj.getAction(strings[6]), null);
		return ((BBoolean)val).getBoolean();
	}
	
	public void setTime(BAbsTime abst){
		BComponent commobj=(BComponent)deviceRef.get(strings[0]);
		commobj.invoke(commobj.getAction(strings[11]),abst);
		
	}
	
	public boolean isVav(){
		BComponent commobj=(BComponent)deviceRef.get(strings[0]);
		BValue isVav= commobj.invoke(commobj.getAction(strings[17]),null);
		return ((BBoolean)isVav).getBoolean();
	}
	
	public void setVavParam(BVAVParam param){
		BComponent commobj=(BComponent)deviceRef.get(strings[0]);
		commobj.invoke(commobj.getAction(strings[2]),param);
	}
	
	public BValue getVavParam(BVAVParamEnum param){
		BComponent commobj=(BComponent)deviceRef.get(strings[0]);
		return commobj.invoke(commobj.getAction(strings[13]),param);
	}
	
	
	/**
	 * Calls one action, keeps the BVector's children of the lazily loaded childClass, then copies
	 * them into a sorted array of exactly that many entries.
	 */
	public String[] getLogicalObjectNames() {
			BComponent commobj=(BComponent)deviceRef.get(strings[0]);
			BVector names=(BVector)commobj.invoke(commobj.getAction(strings[14]), null);		
			// Every child kept by this filter is cast to BString below, so childClass must be
			// compatible with BString.
			Object[] children=names.getChildren(childClass!=null? childClass:(childClass=loadClass(strings[15],false)));
			
			String[] objectNames=new String[children.length]; 
			for(int i=0;i<objectNames.length;i++){
				objectNames[i]=((BString)children[i]).getString();
			}
			// The cast on the return succeeds only if elementClass resolves to String, since trim
			// produces an array of the Array's element class.
			Array array = new Array(elementClass!=null?elementClass:(elementClass=loadClass(strings[16],false)));
	        array.addAll(objectNames);
		return (String[])array.sort().trim();
	}
	public String getLogicalObjectDisplayName(String objectName){
		BComponent commobj=(BComponent)deviceRef.get(strings[0]);
		// The object name goes as the action's argument, and a null action result is passed back
		// to the caller as null.
		BString temp=(BString)commobj.invoke(commobj.getAction(strings[3]), BString.make(objectName));		
		if(temp==null)
			return null;	
		else
			return temp.getString();	
	}
	
	public String getDeviceTemplateVersion(){
		BComponent commobj=(BComponent)deviceRef.get(strings[0]);
		BString version=(BString)commobj.invoke(commobj.getAction(strings[12]),null);
		return version.getString();
	}
	
	/**
	 * Runs the whole fetch, copy and sort of getLogicalObjectNames just to read its length.
	 */
	public int getLogicalObjectCount(){
		return getLogicalObjectNames().length;
	}
	
	/**
	 * Only the stored property is checked, with no device call; the empty default means the struct
	 * is not an object entry.
	 */
	public boolean isDeviceObject(){
		String objectName=getObjectName();
		return objectName!=null && objectName.length()>0;
	}
	
	
	public void setDeviceParam(BWsDeviceParam devparam)
	{
		BComponent commobj=(BComponent)deviceRef.get(strings[0]);
		commobj.invoke(commobj.getAction(strings[1]),devparam);
	}
	

	/**
	 * Each known context type maps to a single boolean facet set to true under its own key; any
	 * other value keeps BFacets.DEFAULT. For example, CONTEXT_TYPE_ADD_DEVICE (1) produces a facet
	 * keyed by strings[8].
	 */
	public static Context makeContext(int contextType)
	{
		
	        BFacets facets = BFacets.DEFAULT;
	        switch(contextType){
		        case CONTEXT_TYPE_DELETE_DEVICE:
		        	facets= BFacets.make(strings[9], true);
		        	break;
		        case CONTEXT_TYPE_ADD_DEVICE:
		        	facets= BFacets.make(strings[8], true);
		        break;
		        case CONTEXT_TYPE_EDIT_DEVICE:
		        	facets= BFacets.make(strings[7], true);
		        	break;
	        
	        }
	       // The facets sit on top of a fresh, empty BasicContext as the base.
	       return new BasicContext(new BasicContext(), facets);
	}

  /**
   * Loads a class by name; returns its component type unless loadTypeClass is set.
   */
  static Class loadClass(String className, boolean loadTypeClass)
  {
    try
    {
      Class clazz = Class.forName(className);
      return loadTypeClass ? clazz : clazz.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      // Rethrowing as an unchecked Error lets static field initializers call this without a try
      // block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  /**
   * Caches filled on first use by the ternaries in TYPE, getLogicalObjectNames and so on, so each
   * class name is resolved once.
   */
  static Class typeClass;
  static Class childClass;
  static Class elementClass;

	public static int guard;

	private static final String[] strings;

static {
   guard = 0;

   // The table has 18 slots, indexes 0 to 17, and each one is read by a fixed index elsewhere in
   // the class.
   String[] allStrings=new String[18];
   allStrings[0] = decodeString(toCharArrayMasked("\134E!\001O]@"));
   allStrings[1] = decodeString(toCharArrayMasked("LO8(EIC/\011p^X-\001"));
   allStrings[2] = decodeString(toCharArrayMasked("LO8:aiz-\036AR"));
   allStrings[3] = decodeString(toCharArrayMasked("XO8 OXC/\015LpH&\011CKn%\037PSK5\042ARO"));
   allStrings[4] = decodeString(toCharArrayMasked("MO!\003VZn)\032I\134O\013\036AOB%\017"));
   allStrings[5] = decodeString(toCharArrayMasked("XO\042\011R^^)(EIC/\011gMK<\004I\134"));
   allStrings[6] = decodeString(toCharArrayMasked("WK?>t|"));

   allStrings[7] = decodeString(toCharArrayMasked("ZN%\030dZ\134%\017E"));
   allStrings[8] = decodeString(toCharArrayMasked("^N((EIC/\011"));
   allStrings[9] = decodeString(toCharArrayMasked("[O \011TZn)\032I\134O"));

   allStrings[10] = decodeString(toCharArrayMasked("VD%\030"));
   allStrings[11] = decodeString(toCharArrayMasked("LO88IRO"));
   allStrings[12] = decodeString(toCharArrayMasked("XO88ERZ \015TZ|)\036SVE\042"));
   allStrings[13] = decodeString(toCharArrayMasked("XO8:aiz-\036AR"));
   allStrings[14] = decodeString(toCharArrayMasked("XO8 OXC/\015LpH&\011CKd-\001EL"));
   allStrings[15] = decodeString(toCharArrayMasked("df&\015V^Rb\016AUKb\037YL\004\016?TMC\042\013\033"));
   allStrings[16] = decodeString(toCharArrayMasked("df&\015V^\004 \015NX\004\037\030RVD+W"));
   allStrings[17] = decodeString(toCharArrayMasked("VY\032\015V"));
   
   // Assigned only after every entry is decoded, so strings is never seen partly filled.
   strings = allStrings;
}

// Single-character strings carry an extra 0x20 mask on their first character.
private static char[] toCharArrayMasked(String s)
 {
         // aC, aC2 and aC3 all refer to the same array, so the flip below changes the array that
         // is returned.
         char[] aC = s.toCharArray();
         char[] aC2 = aC;
         char[] aC3 = aC;
       
         // Multi-character input is returned unchanged; for one character the two masks stack,
         // 0x20 here and 0x3f at position 0 in decodeString, giving 0x1f in total.
         if((aC = aC3).length < 2) {
                 aC2 = aC3 = aC2;
                 if(aC.length != 0)
                         aC2[0] ^= 0x20;
         } 
         return aC3;
     }

// Reverses the rotating five-byte XOR mask of an encoded string.
private static String decodeString(char chars[])
     {
         // The input must hold at least one character, because the do-while reads utf8[0] before
         // testing the length.
         int i = 0;
       
         // Works on a clone, so the caller's array is left as it was.
         char[] utf8=chars.clone();
             do{
                 char c = utf8[i]; 
	            	
                 // The key cycles with the position, so index 6 gives 6 % 5 = 1 and is XORed with
                 // 0x2a.
                 switch(i % 5) {
                 case 0:
                     utf8[i] = (char)(c ^ 0x3f);
                     break;
                     
                 case 1:
                     utf8[i] = (char)(c ^ 0x2a);
                     break;
                     
                 case 2:
                     utf8[i] = (char)(c ^ 0x4c);
                     break;
                     
                 case 3:
                     utf8[i] = (char)(c ^ 0x6c);
                     break;
                     
                 default:
                     utf8[i] = (char)(c ^ 0x20);
                     break;
             	}
                 
         	}while(++i < utf8.length);
         // Interning makes equal decoded strings share one instance, so repeated property and
         // action names refer to the same String.
         return (new String(utf8)).intern();
      	}
}
