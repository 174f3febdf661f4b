/*
 * Connects the single-duct VAV actions template to a LON device by reading and writing network
 * variables through actions on a component held by the device. Network variable names, action and
 * slot names, and unit names all come from one static string table built when the class loads.
 * Either loadNewNetworkkVariables or loadOldNetworkVariables must run first to fill the inherited
 * name fields. The read, write and point helpers then pass those names to actions on prodTemplate,
 * which is fetched from the device on first use. A static counter, tied to a flag on
 * BFlowBalancingView, changes how flow override states are written.
 */
package com.honeywell.device.templates.lon;

import com.honeywell.device.templates.BVAVSingleDuctActionsTemplate;
import com.honeywell.flowbalancer.device.objects.BVAVFlowControlEnum;
import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;
import com.honeywell.flowbalancer.ui.BFlowBalancingView;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

public class BLonVAVSingleDuctActionsTemplate
        extends BVAVSingleDuctActionsTemplate {
    /**
     * Assigned once, in the static initializer at the end of the class, and returned by getType.
     */
    public static final Type TYPE;

    /**
     * Each entry is a literal passed through xorChars and then xorString, so it is interned. Every
     * name mapping, action lookup, vector key and unit lookup in this class indexes into this
     * array, so reordering entries changes which variable or action each index reaches.
     */
    private static final String[] lookupNames = new String[] {
            xorString(xorChars("mm3\0358^k\010\034 Ms=\015(")),
            xorString(xorChars("Oz=\035\013Qp=\015\003K")), xorString(xorChars("uI\023&\000tQ\0254\030p")), xorString(xorChars("uI\023&\000|G\0254\030p")),
            xorString(xorChars("uI\023&\016qP\017<")), xorString(xorChars("uI\023&\002{Y\0037\030q")), xorString(xorChars("uI\023&\002mZ\022")), xorString(xorChars("K~0\014(")),
            xorString(xorChars("Jm5\015(xq)\024\003K")), xorString(xorChars("Si\022\030 X")),
            xorString(xorChars("^j>\020.\035y9\0349\035o9\013mPv2\0149X")), xorString(xorChars("Jm5\015({s3\0309si")),
            xorString(xorChars("Nn)\030?X?:\026\042I")), xorString(xorChars("Tq?\021(N?3\037mJ~(\034?")), xorString(xorChars("S|5+(Uz=\015\013Qp+*\035")),
            xorString(xorChars("S|5;,QE9\013\042ry:\012(I")),
            xorString(xorChars("Si34\042Yz")), xorString(xorChars("S|54,EY0\026:~p3\025\036m")),
            xorString(xorChars("Si3;\042EY0\026:")), xorString(xorChars("S|5;,QR5\027\013Qp+8.I")),
            xorString(xorChars("S|52\013\134|(\026?")), xorString(xorChars("Si5+(Uz=\015\002Km8)\042N")),
            xorString(xorChars("S|5;,QR=\001\013Qp+8.I")), xorString(xorChars("S|5=8^k\035\013(\134")),
            xorString(xorChars("Si5?!Rh\023\017?Y")), xorString(xorChars("Si5)(Ov,\021\002Km8)\042N")),
            xorString(xorChars("Si3/(QL9\027\035Oz/\012")), xorString(xorChars("S|5)?Xl/6+[l9\015")),
            xorString(xorChars("S|5?!Rh\030\034,Y}=\027)")), xorString(xorChars("Si3=,Po9\013\035Rl")),
            xorString(xorChars("S|54$SY0\026:~p3\025\036m")), xorString(xorChars("S|5;,QR5\027\013Qp+*=I")),
            xorString(xorChars("Si5?!Rh\023\017?YY0\026:")), xorString(xorChars("S|58=MY9\0309Hm9\012")),
            xorString(xorChars("S|5;,QT\032\030.Ip.6+[l9\015")),
            xorString(xorChars("Si5?!Rh\023\017?YO?\015")),
            xorString(xorChars("S|5;,QR=\001\013Qp+*=I")), xorString(xorChars("Zz()\042Tq(6?Y")),
            xorString(xorChars("Oz=\035\010Sj17;")), xorString(xorChars("S|5?!Rh\027?,^k3\013")),
            xorString(xorChars("Si3/(QO.\034>N")),
            xorString(xorChars("S|54(\134l\021\020#{s3\016")),
            xorString(xorChars("S|54(\134l\021\0305{s3\016")),
            xorString(xorChars("S|54$SY0\026:nO")), xorString(xorChars("Si3=,Po9\013\035Rl5\015$Rq")),
            xorString(xorChars("S|54,EY0\026:nO")), xorString(xorChars("Si3?!Rh")),
            xorString(xorChars("S|50#Qz(8?X~"))
    };
    /**
     * Static, so all instances share one count. loadOldNetworkVariables increments it only while
     * dialogFlag is true. Once it is non-zero, loadNewNetworkkVariables toggles dialogFlag and
     * writeFlowOverrideState writes several states in a row.
     */
    public static int balancingCount=0;

    public Type getType()
    {
        return TYPE;
    }

    @Override
    public void loadNewNetworkkVariables() {
        // Entries 16, 21, 24, 25, 28, 32, 33 and 35 are shared with the old mapping, so only the
        // other fields differ between the two layouts. typeOfApp and appFeatures both receive
        // entry 33.
        kFactor = lookupNames[20];
        ductArea = lookupNames[23];
        maxFlowSetpoint = lookupNames[17];
        minFlowSetpoint = lookupNames[30];
        maxReheatSetpoint = lookupNames[14];
        balBoxZeroOffset = lookupNames[15];
        balKFactorOffset = lookupNames[34];
        balMaxMeasFlowAct = lookupNames[22];
        balMaxMeasFlowSpt = lookupNames[36];
        balMinMeasFlowAct = lookupNames[19];
        balMinMeasFlowSpt = lookupNames[31];
        flowOvrdState = lookupNames[24];
        flowOvrdPct = lookupNames[35];
        flowOvrdFlow = lookupNames[32];
        typeOfApp = lookupNames[33];
        appFeatures = lookupNames[33];
        boxFlow = lookupNames[18];
        velSenPress = lookupNames[26];
        pressOffset = lookupNames[27];
        damperPos = lookupNames[29];

        ovrReheatPos=lookupNames[21];
        ovrPeriphPos=lookupNames[25];
        flowControlDeadband = lookupNames[28];
        deviceMode = lookupNames[16];
        
        // While the count is non-zero, each call flips dialogFlag, so two consecutive calls leave
        // it where it started.
        if(balancingCount!=0)
        {
            BFlowBalancingView.dialogFlag =! BFlowBalancingView.dialogFlag;
        }
    }

    @Override
    public void loadOldNetworkVariables() {
        // maxReheatSetpoint, balKFactorOffset, balMaxMeasFlowSpt and balMinMeasFlowSpt are not
        // assigned here and keep their previous values. balBoxZeroOffset and pressOffset both get
        // entry 27.
        kFactor = lookupNames[39];
        ductArea = lookupNames[47];
        maxFlowSetpoint = lookupNames[45];
        minFlowSetpoint =lookupNames[43];
        balBoxZeroOffset = lookupNames[27];
        balMaxMeasFlowAct = lookupNames[42];
        balMinMeasFlowAct = lookupNames[41];
        flowOvrdState = lookupNames[24];
        flowOvrdPct = lookupNames[35];
        flowOvrdFlow = lookupNames[32];
        typeOfApp = lookupNames[33];
        appFeatures = lookupNames[33];
        boxFlow = lookupNames[46];
        velSenPress = lookupNames[40];
        pressOffset = lookupNames[27];
        damperPos = lookupNames[44];
        ovrReheatPos=lookupNames[21];
        ovrPeriphPos=lookupNames[25];
        flowControlDeadband = lookupNames[28];
        deviceMode = lookupNames[16];
        
        // The count grows by one per call while the flag is set; this class only ever increments
        // it.
        if(BFlowBalancingView.dialogFlag==true)
        {
            balancingCount++;
        }
    }

    @Override
    protected BFloat readFloatValueFromNetworkVariable(String nv) {
        // A null name returns null without touching the device.
        if (nv == null)
            return null;
        // The component is looked up under the slot named by entry 0 only while prodTemplate is
        // null; later calls reuse the cached reference.
        if (prodTemplate == null)
            prodTemplate =  (BComponent) getDevice().get(lookupNames[0]);
        // The action named by entry 1 receives the variable name as a BString, and its result is
        // cast to BFloat.
        Action act = prodTemplate.getAction(lookupNames[1]);
        return (BFloat) prodTemplate.invoke(act, BString.make(nv));
    }

    @Override
    protected BEnum readEnumValueFromNetworkVariable(String NvName) {
        if (NvName == null)
            return null;
        if (prodTemplate == null)
            prodTemplate = (BComponent) getDevice().get(lookupNames[0]);
        // Same path as the float read, but through the action named by entry 38 with a BEnum cast.
        Action act = prodTemplate.getAction(lookupNames[38]);
        return (BEnum) prodTemplate.invoke(act, BString.make(NvName));

    }

    @Override
    protected void writeFloatValueToNetworkVariable(String NvName, BDouble value)
    {
        // A null name or null value makes the write a no-op.
        if (NvName == null || value == null)
            return;
        if (prodTemplate == null)
            prodTemplate =  (BComponent) getDevice().get(lookupNames[0]);
        // The action expects a vector holding the variable name under key entry 9 and the value
        // under key entry 7.
        BVector vector = new BVector();
        vector.add(lookupNames[9], BString.make(NvName));
        vector.add(lookupNames[7], value);
        Action act = prodTemplate.getAction(lookupNames[11]);
        prodTemplate.invoke(act, vector);
    }

    @Override
    protected void writeEnumvalueToNetworkVariable(String NvName,String Value)
    {
        if (NvName == null || Value == null)
            return;

        if (prodTemplate == null)
            prodTemplate =  (BComponent) getDevice().get(lookupNames[0]);
        BVector vector = new BVector();
        vector.add(lookupNames[9], BString.make(NvName));
        vector.add(lookupNames[7], BString.make(Value));
        // Uses the same vector layout as the float write, but passes the value as a BString and
        // invokes the action named by entry 8.
        Action act = prodTemplate.getAction(lookupNames[8]);
        prodTemplate.invoke(act, vector);
    }

    @Override
    protected BVAVFlowControlEnum getFlowOverrideState() {
        // flowOvrdState must already be set by a load method, because a null name makes the read
        // return null and getTag then throws. Any tag not matching entries 4, 6, 3 or 2
        // case-insensitively maps to Auto.
        BEnum state = readEnumValueFromNetworkVariable(flowOvrdState);
        String ovrdstate = state.getTag();
        if(ovrdstate.equalsIgnoreCase(lookupNames[4]))
            return BVAVFlowControlEnum.FullClose;
        else if(ovrdstate.equalsIgnoreCase(lookupNames[6]))
            return BVAVFlowControlEnum.FullOpen;
        else if(ovrdstate.equalsIgnoreCase(lookupNames[3]))
            return BVAVFlowControlEnum.OpenMaximum;
        else if(ovrdstate.equalsIgnoreCase(lookupNames[2]))
            return BVAVFlowControlEnum.OpenMinimum;
        else
            return BVAVFlowControlEnum.Auto;
    }

    @Override
    protected void writeFlowOverrideState(BVAVFlowControlEnum value) {
        // With a non-zero balancingCount each case falls through and writes the following states too
        switch(value.getOrdinal())
        {
        // With balancingCount at 0, only the selected state is written. With a count of, say, 3
        // and FULL_CLOSE, entries 4, 6, 3 and 2 are written in that order. AUTO then produces five
        // writes, ending on entry 2.
        case BVAVFlowControlEnum.AUTO: {
            writeEnumvalueToNetworkVariable(flowOvrdState,lookupNames[5]);
            if(balancingCount==0){
                return;
            }
        }
        case BVAVFlowControlEnum.FULL_CLOSE: {
            writeEnumvalueToNetworkVariable(flowOvrdState, lookupNames[4]);
            if(balancingCount==0){
                return;
            }
        }
        case BVAVFlowControlEnum.FULL_OPEN: {
            writeEnumvalueToNetworkVariable(flowOvrdState, lookupNames[6]);
            if(balancingCount==0){
                return;
            }
        }
        case BVAVFlowControlEnum.OPEN_MAXIMUM: {
            writeEnumvalueToNetworkVariable(flowOvrdState,lookupNames[3]);
            if(balancingCount==0){
                return;
            }
            writeEnumvalueToNetworkVariable(flowOvrdState, lookupNames[2]);
            return;
        }
        // OPEN_MINIMUM writes entry 2 once, whatever the count.
        case BVAVFlowControlEnum.OPEN_MINIMUM: {
            writeEnumvalueToNetworkVariable(flowOvrdState,lookupNames[2]);
            return;
        }
        // Ordinals outside the five listed cases write nothing.
        default:
            return;
        }
    }

    @Override
    protected BOrd getPointOrd(int ord) {
        // The action named by entry 37 is looked up before the switch, but it is only invoked when
        // the ord matches one of the three listed cases. Any other ord returns null.
        if (prodTemplate == null)
            prodTemplate =(BComponent) getDevice().get(lookupNames[0]);
        Action act = prodTemplate.getAction(lookupNames[37]);
        String name = null;
        switch (ord) {
            case BVAVParamEnum.DAMPER_POSITION_ORD:
                name = damperPos;
                break;

            case BVAVParamEnum.SENSED_FLOW_ORD:
                name = boxFlow;
                break;

            case BVAVParamEnum.FLOW_PRESSURE_ORD:
                name = velSenPress;
                break;

            default:
                break;
        }
        if (name == null) {
            return null;
        }
        return (BOrd) prodTemplate.invoke(act, BString.make(name));
    }

    @Override
    protected double getFaceVelocity() {
        // The value comes from the FlowControlDeadband parameter and must be a BDouble, or the
        // cast throws.
        BDouble faceVelocity = (BDouble) getVAVParam(BVAVParamEnum.FlowControlDeadband);

        return faceVelocity.getDouble();
    }

    @Override
    protected BUnit getAreaNativeUnit()
    {
        // Native units are resolved by name from table entries 12, 10 and 13 for area, flow and
        // pressure respectively.
        return  BUnit.getUnit(lookupNames[12]);
    }

    @Override
    protected BUnit getFlowNativeUnit()
    {
        return  BUnit.getUnit(lookupNames[10]);
    }

    @Override
    protected BUnit getPressureNativeUnit()
    {
        return  BUnit.getUnit(lookupNames[13]);
    }

    static Class loadClass(String str, boolean flag)
    {
        try
        {
            // With flag false, the loaded class is replaced by its component type, which Java
            // gives as null unless the name denotes an array class. A missing class is rethrown as
            // NoClassDefFoundError with the same message.
            Class cls = Class.forName(str);
            if(!flag)
                cls = cls.getComponentType();
            return cls;
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Filled by the static initializer only while it is still null.
     */
    static Class componentClass;

    // Decodes an obfuscated string constant with a repeating five-character XOR key
    private static String xorString(char[] c)
    {
        for(int i = 0; i < c.length; i++)
        {
            char key;
            // The key cycles every five positions. For example, index 7 gives 7 % 5 = 2, so that
            // character is XORed with the backslash key. The passed array is changed in place, and
            // the result is interned.
            switch(i % 5)
            {
            case 0:
                key = '=';
                break;

            case 1:
                key = '\037';
                break;

            case 2:
                key = '\\';
                break;

            case 3:
                key = 'y';
                break;

            default:
                key = 'M';
                break;
            }
            c[i] = (char)(c[i]^key);
        }

        return new String(c).intern();
    }

    // Single-character constants get an extra XOR before decoding
    private static char[] xorChars(String s)
    {
        char[] c = s.toCharArray();
        // An empty string throws here, because c[0] is read when the length is 0. Strings of two
        // or more characters pass through unchanged. A one-character string gets 'M' applied first
        // and then the position-0 key in xorString.
        if(c.length < 2)
            c[0] = (char)(c[0]^'M');
        return c;
    }

    static 
    {
                
                String s=null;
                // componentClass starts as null, so this branch runs during class initialization.
                // Because loadClass is called with false, the built name must denote an array
                // class for componentClass to end up non-null.
                if(componentClass == null)
                { 
                        s = xorString(xorChars("fS?\026 \023w3\027(Dh9\025!\023{9\017$^zr\015(Po0\0309Xlr\025\042S1\0365\042SI\035/\036Tq;\025(yj?\015\014^k5\026#NK9\024=Q~(\034v"));
                        componentClass = 
                                loadClass(s,false); 
                }               
                // Registers the type from the element class resolved above; getType returns this
                // value.
                TYPE = Sys.loadType(componentClass); 

    }

}
