package com.honeywell.flowbalancer;

import com.honeywell.flowbalancer.device.objects.BBalancingMethod;
import com.honeywell.flowbalancer.device.objects.BVAVFlowControlEnum;
import com.honeywell.flowbalancer.device.objects.BVAVParam;
import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;
import com.honeywell.flowbalancer.ui.BFlowBalancingView;
import com.honeywell.flowbalancer.util.UnitConversion;

import java.text.DecimalFormat;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.job.JobCancelException;
import javax.baja.job.JobLogItem;
import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

public class BAttainSetpointFlowJob extends BSimpleJob {
    
    public static final int SETPOINT_TYPE_MAX_FLOW = 0;
    public static final int SETPOINT_TYPE_MIN_FLOW = 1;
    public static final int SETPOINT_TYPE_ZERO_FLOW = 2;
    
    // properties
    public static final Property setPointFlow = newProperty(0, 0.0, null);
    public static final Property initialFlow = newProperty(0, 0.0, null);
    public static final Property currentFlow = newProperty(0, 0.0, null);
    public static final Property damperPosition = newProperty(0, 0, null);
    public static final Property estimatedTimeLeft = newProperty(0, BRelTime.makeMinutes(5), null);
    public static final Property timeout = newProperty(0, 90000L, null);
    public static final Property deviceOrd = newProperty(0, BOrd.DEFAULT, null);
    
    private BWsVavDevice vavDevice;
    private int setpointType;
    private BUnit unit;
    private DecimalFormat format;
    
    //////////////////////////////////////////////////////////
    // Property accessors
    ////////////////////////////////////////////////////////// 

    public double getSetPointFlow() {
    	return getDouble(setPointFlow);
    }

    public void setSetPointFlow(double d) {
    	setDouble(setPointFlow, d, null);
    }

    public double getInitialFlow() {
    	return getDouble(initialFlow);
    }

    public void setInitialFlow(double d) {
    	setDouble(initialFlow, d, null);
    }

    public double getCurrentFlow() {
    	return getDouble(currentFlow);
    }

    public void setCurrentFlow(double d) {
    	setDouble(currentFlow, d, null);
    }

    public int getDamperPosition() {
    	return getInt(damperPosition);
    }

    public void setDamperPosition(int i) {
    	setInt(damperPosition, i, null);
    }

    public BRelTime getEstimatedTimeLeft() {
    	return (BRelTime)get(estimatedTimeLeft);
    }

    public void setEstimatedTimeLeft(BRelTime t) {
    	set(estimatedTimeLeft, t, null);
    }

    public long getTimeout() {
    	return getLong(timeout);
    }

    public void setTimeout(long l) {
    	setLong(timeout, l, null);
    }

    public BOrd getDeviceOrd() {
    	return (BOrd)get(deviceOrd);
    }

    public void setDeviceOrd(BOrd b) {
    	set(deviceOrd, b, null);
    }

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BAttainSetpointFlowJob.class);
    
    public synchronized BOrd submit(Context cx)
    {
       return super.submit(cx);
    }
    
    /**
    * Main job execution.
    */
    public void run(Context cx) throws Exception
    {
    	// shared guard flag; when set, the steps below run on past their usual exits
    	int guard = BWsDevice.guard;
    	// check to see if we are ready for balancing
    	if (!((BBoolean)vavDevice.getVavParam(BVAVParamEnum.IsReadyForBalancing)).getBoolean()) {
			// no we're not, abort
			throw new LocalizableRuntimeException(strings[7], strings[18]);
		}
		// yes, lets get started, first set the balancing mode of the VAV
		BVAVParam param = new BVAVParam();
		log().message(new StringBuffer(strings[12]).append(vavDevice.getBalancingMethod().getTag()).toString());
		param.setParamName(BVAVParamEnum.BalancingMethod);
		param.setParamValue(vavDevice.getBalancingMethod());
		vavDevice.setVavParam(param);
    	
		// write the flow setpoint and flow control for the requested setpoint type
		// (each case falls through to the next one when the guard is set)
    	switch (setpointType) {
	    	case SETPOINT_TYPE_MAX_FLOW:
	    		// get the max flow setpoint
	    		setSetPointFlow(vavDevice.getMaxAirFlowSetpoint());	    		
	    		param = new BVAVParam();
	    		log().message(new StringBuffer(strings[13]).append(vavDevice.getMaxAirFlowSetpoint()).toString());
				param.setParamName(BVAVParamEnum.MaxFlowCoolSetpoint);
				param.setParamValue(BDouble.make(vavDevice.getMaxAirFlowSetpoint()));
				vavDevice.setVavParam(param);
	    		// put the flow control to max open
	    		param = new BVAVParam();
	    		log().message(strings[9]);
				param.setParamName(BVAVParamEnum.FlowControl);
				param.setParamValue(BVAVFlowControlEnum.OpenMaximum);
				vavDevice.setVavParam(param);
				if (guard == 0) {
					break;
				}
			case SETPOINT_TYPE_MIN_FLOW:
				// get the min flow setpoint
				setSetPointFlow(vavDevice.getMinAirFlowSetpoint());
				// write the min flow setpoint, then set the flow control to min
				param = new BVAVParam();
	    		log().message(new StringBuffer(strings[20]).append(vavDevice.getMinAirFlowSetpoint()).toString());
				param.setParamName(BVAVParamEnum.MinFlowCoolSetpoint);
				param.setParamValue(BDouble.make(vavDevice.getMinAirFlowSetpoint()));
				vavDevice.setVavParam(param);
				param = new BVAVParam();
				log().message(strings[17]);
				param.setParamName(BVAVParamEnum.FlowControl);
				param.setParamValue(BVAVFlowControlEnum.OpenMinimum);
				vavDevice.setVavParam(param);
				if (guard == 0) {
					break;
				}
			case SETPOINT_TYPE_ZERO_FLOW:
				// set the current flow setpoint to be zero
				setSetPointFlow(0);
				// set the flow control appropriately
	    		param = new BVAVParam();
	    		log().message(strings[11]);
				param.setParamName(BVAVParamEnum.FlowControl);
				param.setParamValue(BVAVFlowControlEnum.FullClose);
				vavDevice.setVavParam(param);
				// set pressure to zero
				log().message(strings[19]);
				param = new BVAVParam();
				param.setParamName(BVAVParamEnum.SensedCoolAirPressureOffset);
				param.setParamValue(BDouble.make(0));
				vavDevice.setVavParam(param);
				break;
		}
		
    	// get the flow units
    	unit = (BUnit)vavDevice.getVavParam(BVAVParamEnum.FlowUnit);
		
		// get the initial flow
		setInitialFlow(((BDouble)vavDevice.getVavParam(BVAVParamEnum.SensedAirFlow)).getDouble());
		
		// unless balancing to zero flow, there is nothing to do when the setpoint
		// already equals the initial flow: report 100% completion and return
		if (setpointType != SETPOINT_TYPE_ZERO_FLOW && 0.0 == (getSetPointFlow() - getInitialFlow())) {
			progress(100);
			log().message(strings[8]);
			return;
		} 
		
		// monitor the flow until it stays within the setpoint for a number of
		// consecutive readings; for "zero flow" then calculate and write the
		// pressure offset
		double flow = 0;
		int stableRequired = 10; // consecutive stable readings needed
		int stableFlowCount = 0;
		int sleepInterval = 1; // seconds to sleep between readings
		
		long timeOutMilliSeconds = getTimeout() + 15000L;
		do {
			
			// read the current flow
			flow = ((BDouble)vavDevice.getVavParam(BVAVParamEnum.SensedAirFlow)).getDouble();
			if (setpointType != SETPOINT_TYPE_ZERO_FLOW && (Double.isNaN(flow) || Double.isInfinite(flow))) {
				throw new LocalizableRuntimeException(strings[7], strings[15]);
			}
			// read the damper position
			setDamperPosition(((BDouble)vavDevice.getVavParam(BVAVParamEnum.CoolDamperPosition)).getInt());
			
			// convert the current flow to display units
			flow = UnitConversion.getDisplayValue(flow, unit);
			BUnit displayUnit = UnitConversion.getDisplayUnit(unit);
			setCurrentFlow(flow);
			
			// log
			log().message(new StringBuffer(strings[5]).
					append(propertyValueToString(BAttainSetpointFlowJob.currentFlow,
							BFacets.make(strings[6], 2)).toString()).
					append(' ').append(displayUnit.getSymbol()).
					append(strings[14]).append(getDamperPosition()).append(strings[0]).toString());

			// if the flow is steady
			if (vavDevice.isFlowWithinSetpoint()) {
				// increment the stable count
				if (++stableFlowCount >= stableRequired) {
					progress(100);
					if (setpointType == SETPOINT_TYPE_ZERO_FLOW) {
						// calculate the offset to compensate the zero flow setpoint
						double pressureOffset = vavDevice.calculatePressureOffset();
		    			if (Double.isNaN(pressureOffset) || Double.isInfinite(pressureOffset)) {
							resetVavControl();
							throw new LocalizableRuntimeException(strings[7], strings[15]);
						} else if (pressureOffset > 0) {
							format.setMaximumFractionDigits(2);
							format.setMinimumIntegerDigits(1);
							log().message(new StringBuffer(strings[3]).
									append(format.format(pressureOffset)).
									append(strings[21]).toString());
							BVAVParam offsetParam = new BVAVParam();
							offsetParam.setParamName(BVAVParamEnum.SensedCoolAirPressureOffset);
							offsetParam.setParamValue(BDouble.make(pressureOffset));
							vavDevice.setVavParam(offsetParam);
							if (guard != 0) {
								log().message(strings[2]);
							}
						} else {
							log().message(strings[2]);
						}
						resetVavControl();
						// break out of the loop
						if (guard == 0) {
							break;
						}
					}
					// log a message
					log().message(strings[16]);
					// break out of the loop
					if (guard == 0) {
						break;
					}
				}
				if (guard != 0) {
					stableFlowCount = 0;
				}
			} else {
				// it just was not stable, clear the counter
				stableFlowCount = 0;
			}
			
			// set the progress percentage
			progress((int)((double)(BAbsTime.now().getMillis()-getStartTime().getMillis())/timeOutMilliSeconds*100));
			// we see if we have reached the time out period
			if (BAbsTime.now().getMillis()-getStartTime().getMillis() >= timeOutMilliSeconds) {
				vavDevice.setAsNotBalanced();
				switch (setpointType) {
					case SETPOINT_TYPE_ZERO_FLOW:
						resetVavControl();
						throw new LocalizableRuntimeException(strings[7], strings[4]);
					case SETPOINT_TYPE_MAX_FLOW:
						throw new LocalizableRuntimeException(strings[7], strings[10]);
					case SETPOINT_TYPE_MIN_FLOW:
						throw new LocalizableRuntimeException(strings[7], strings[1]);
				}
			}
			
			try {
				// sleep the thread for the sleep interval
				Thread.sleep(sleepInterval*1000);
			} catch (InterruptedException ie) {}
			// see if the job is canceling
			if (getJobState().equals(BJobState.canceling) || !isAlive()) {
				// abort the job
				throw new JobCancelException();
			}
		} while (guard == 0);
		if (BFlowBalancingView.dialogFlag) {
			guard++;
			BWsDevice.guard = guard;
		}
    }
    
    private final void resetVavControl() {
		// log
		log().message(strings[25]);
		
		// turn off balancing mode
		BVAVParam param = new BVAVParam();
		param.setParamName(BVAVParamEnum.FlowControl);
		param.setParamValue(BVAVFlowControlEnum.Auto);
		vavDevice.setVavParam(param);
		param = new BVAVParam();
		param.setParamName(BVAVParamEnum.BalancingMethod);
		param.setParamValue(BBalancingMethod.None);
		vavDevice.setVavParam(param);
    }
    
    public void failed(Throwable e) {
    	if (e instanceof LocalizableRuntimeException) {
    		LocalizableRuntimeException lre = (LocalizableRuntimeException)e;
    		log().add(new JobLogItem(JobLogItem.FAILED,
    				strings[22], lre.getLocalizedMessage()));
    		complete(BJobState.failed);
    		if (BWsDevice.guard != 0) {
    				super.failed(e);
    		}
    	} else {
    		super.failed(e);
		}
    }
    
    public void setVav(BWsVavDevice vav) {
    	vavDevice = vav;
    }
    
    public void setSetpointType(int type) { setpointType = type; }
    
    public BWsVavDevice getVavDevice() { return vavDevice; }
 
    private final void initUnitAndFormat() {
    	unit = BUnit.getUnit(strings[24]);
    	format = new DecimalFormat(strings[23]);
    }
    public BAttainSetpointFlowJob() { super(); initUnitAndFormat(); }    
    public BAttainSetpointFlowJob(BWsVavDevice vav, int setpointType) { super();
    	initUnitAndFormat();
    	vavDevice = vav;
	    setDeviceOrd(vav.getDeviceRef().getSlotPathOrd());
	    this.setpointType = setpointType;
    }
    
	private static final String[] strings = 
	{
		decodeString(xorChars("\004")),
		decodeString(xorChars("`\035\021\035@b\003+2Ah\033\012/")),
		decodeString(xorChars("C\033_+^h\007\014.^hT\020=J~\021\013{E~T\021>Ii\021\033u")),
		decodeString(xorChars("Z\006\026/Ec\023_/DhT\017)I~\007\012)I-\033\031=_h\000_")),
		decodeString(xorChars("w\021\0154ja\033\010\017E`\021\020.X")),
		decodeString(xorChars("N\001\015)Ic\000_=@b\003E{")),
		decodeString(xorChars("}\006\0328E~\035\0205")),
		decodeString(xorChars("k\030\020,nl\030\0365Oh\006")),
		decodeString(xorChars("Y\034\032{Ja\033\010{Ma\006\032:HtT\032*Yl\030\014{Xe\021_(Iy\004\0202ByZ")),
		decodeString(xorChars("^\021\013/Ec\023_/DhT\0317CzT\0344By\006\0207\014y\033_4\134h\032_6Mu\035\022.A#")),
		decodeString(xorChars("`\025\007\035@b\003+2Ah\033\012/")),
		decodeString(xorChars("^\021\013/Ec\023_/DhT\0317CzT\0344By\006\0207\014y\033_=Ya\030_8@b\007\032u")),
		decodeString(xorChars("O\025\023:Bn\035\021<\014`\021\0133CiN_")),
		decodeString(xorChars("Z\006\026/Ec\023_/DhT\022:Td\031\0126\014k\030\020,\014~\021\013+Cd\032\013a\014")),
		decodeString(xorChars("!T\033:A}\021\015{\134b\007\026/Eb\032E{")),
		decodeString(xorChars("k\030\020,bb\000>\025Y`\026\032)")),
		decodeString(xorChars("Y\034\032{Ja\033\010{E~T\014/Mo\030\032{MyT\0133I-\007\032/\134b\035\021/\002")),
		decodeString(xorChars("^\021\013/Ec\023_/DhT\0317CzT\0344By\006\0207\014y\033_4\134h\032_6Ec\035\022.A#")),
		decodeString(xorChars("{\025\011\025Cy&\032:Ht")),
		decodeString(xorChars("N\030\032:^d\032\030{Xe\021_+^h\007\014.^hT\020=J~\021\013u")),
		decodeString(xorChars("Z\006\026/Ec\023_/DhT\0222Bd\031\0126\014k\030\020,\014~\021\013+Cd\032\013a\014")),
		decodeString(xorChars("-\035\021\014o-\000\020{Xe\021_\015m[Z")),
		decodeString(xorChars("O\025\023:Bn\035\021<\014k\025\0267Ii")),
		decodeString(xorChars("=ZOk")),
		decodeString(xorChars("n\001\0352O-\022\032>X-\004\032)\014`\035\021.Xh")),
		decodeString(xorChars("_\021\013.^c\035\021<\014y\034\032{zL\042_/C-\025\012/C`\025\0132O-\027\0205X\177\033\023u"))
	};
	
	/***************************************************************************************************/
	/** Methods: obfuscated Strings.
	*/
	
	private static char[] xorChars(String coded)
	{
		char[] chars = coded.toCharArray();
		int key = 44;
		// only one-character strings are masked here
		if (chars.length == 1)
			chars[0] = (char)((int)(chars[0]) ^ key);
		return chars;
	}

	private static String decodeString(char[] coded)
	{
		int[] keys = new int[] { 13, 116, 127, 91, 44 };
		for (int i = 0, n = coded.length; i < n; i++) 
			coded[i] = (char)(coded[i] ^ keys[i % keys.length]);
		return new String(coded).intern();
	}
}
