package com.honeywell.flowbalancer;

import com.honeywell.flowbalancer.device.objects.BBalancingMethod;
import com.honeywell.flowbalancer.device.objects.BVAVFlowControlEnum;
import com.honeywell.flowbalancer.device.objects.BVAVParam;
import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;
import com.honeywell.flowbalancer.util.UnitConversion;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Implements the VAV actuator balancing actions
 */
public class BWsVavBalancer extends BComponent {

	/** action definitions */

	public static final Action getVavDeviceSummary = newAction(0, BString.DEFAULT, null);

	public static final Action attainMaxFlowSetpoint = newAction(0, new BWsVavDevice(), null);

	public static final Action attainMinFlowSetpoint = newAction(0, new BWsVavDevice(), null);

	public static final Action attainZeroFlow = newAction(0, new BWsVavDevice(), null);

	public static final Action resumeNormalOperation = newAction(0, new BWsVavDevice(), null);

	public static final Action resetParameters = newAction(0, new BWsVavDevice(), null);

	public static final Action applyMeasuredAirFlow = newAction(0, new BWsVavDevice(), null);

	public static final Action getSuggestedKFactor = newAction(0, new BWsVavDevice(), null);

	public static final Action getMaximumReheatSetpoint = newAction(0, new BWsVavDevice(), null);

	public static final Action applyKFactor = newAction(0, new BWsVavDevice(), null);

	public static final Action changeMinFlowSetpoint = newAction(0, new BWsVavDevice(), null);

	public static final Action changeMaxFlowSetpoint = newAction(0, new BWsVavDevice(), null);

	public static final Action changeDuctArea = newAction(0, new BWsVavDevice(), null);

	public static final Action changeActuatorTravelTime = newAction(0, new BWsVavDevice(), null);

	public static final Action reset2PointCalibrationData = newAction(0, new BWsVavDevice(), null);

	public static final Action subscribe = newAction(0, new BWsVavDevice(), null);

	public static final Action unsubscribe = newAction(0, new BWsVavDevice(), null);

	public static final Action validateFactoryKFactor = newAction(0, new BWsVavDevice(), null);

	/** action invocations */

	public BWsVavDevice getVavDeviceSummary(BString vavDevRef) {
		return (BWsVavDevice) invoke(getVavDeviceSummary, vavDevRef, null);
	}

	public BOrd attainMaxFlowSetpoint(BWsVavDevice vavDevice) {
		return (BOrd) invoke(attainMaxFlowSetpoint, vavDevice, null);
	}

	public BOrd attainMinFlowSetpoint(BWsVavDevice vavDevice) {
		return (BOrd) invoke(attainMinFlowSetpoint, vavDevice, null);
	}

	public BOrd attainZeroFlow(BWsVavDevice vavDevice) {
		return (BOrd) invoke(attainZeroFlow, vavDevice, null);
	}

	public void resumeNormalOperation(BWsVavDevice vavDevice) {
		invoke(resumeNormalOperation, vavDevice, null);
	}

	public void resetParameters(BWsVavDevice vavDevice) {
		invoke(resetParameters, vavDevice, null);
	}

	public void applyMeasuredAirFlow(BWsVavDevice vavDevice) {
		invoke(applyMeasuredAirFlow, vavDevice, null);
	}

	public BDouble getSuggestedKFactor(BWsVavDevice vavDevice) {
		return (BDouble) invoke(getSuggestedKFactor, vavDevice, null);
	}

	public BDouble getMaximumReheatSetpoint(BWsVavDevice vavDevice) {
		return (BDouble) invoke(getMaximumReheatSetpoint, vavDevice, null);
	}

	public void applyKFactor(BWsVavDevice vavDevice) {
		invoke(applyKFactor, vavDevice, null);
	}

	public void changeMinFlowSetpoint(BWsVavDevice vavDevice) {
		invoke(changeMinFlowSetpoint, vavDevice, null);
	}

	public void changeMaxFlowSetpoint(BWsVavDevice vavDevice) {
		invoke(changeMaxFlowSetpoint, vavDevice, null);
	}

	public void changeDuctArea(BWsVavDevice vavDevice) {
		invoke(changeDuctArea, vavDevice, null);
	}

	public void changeActuatorTravelTime(BWsVavDevice vavDevice) {
		invoke(changeActuatorTravelTime, vavDevice, null);
	}

	public void reset2PointCalibrationData(BWsVavDevice vavDevice) {
		invoke(reset2PointCalibrationData, vavDevice, null);
	}

	public void subscribe(BWsVavDevice vavDevice) {
		invoke(subscribe, vavDevice, null);
	}

	public void unsubscribe(BWsVavDevice vavDevice) {
		invoke(unsubscribe, vavDevice, null);
	}

	public BBoolean validateFactoryKFactor(BWsVavDevice vavDevice) {
		return (BBoolean) invoke(validateFactoryKFactor, vavDevice, null);
	}

	/** Type Definitions */

	@Override
	public Type getType() {
		return TYPE;
	}

	/** Do methods for the balancing functions */

	/**
	 * Returns the properties of the VAV device using the device reference.
	 * 
	 * @param vavDevRef
	 * @see BWsVavDevice
	 * @return
	 */
	public BWsVavDevice doGetVavDeviceSummary(BString vavDevRef) {
		BWsVavDevice vavDevice = new BWsVavDevice();
		try {
			BWsDevice wsDevice = new BWsDevice();
			BOrd deviceOrd = BOrd.make(vavDevRef.getString());
			BDevice device = (BDevice) deviceOrd.resolve(Sys.getStation().getComponentSpace()).get();
			loadFBDevice(device, wsDevice);
			vavDevice.copyFrom(wsDevice);
			vavDevice = toDisplayUnits(vavDevice);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return vavDevice;
	}

	/**
	 * Initiates the acquisition of maximum airflow setpoint
	 * 
	 * @param vavDevice
	 */
	public BOrd doAttainMaxFlowSetpoint(BWsVavDevice vavDevice) {
		//Update the vav device details from object map
		vavDevice = refreshDevice(vavDevice);		
		vavDevice = toNativeUnits(vavDevice);		
		//initiate the acquisition of the max flow setpoint
		BAttainSetpointFlowJob attainMaxFlowJob = new BAttainSetpointFlowJob(vavDevice, BAttainSetpointFlowJob.SETPOINT_TYPE_MAX_FLOW);
		attainMaxFlowJob.setTimeout(vavDevice.getActuatorTravelTime());
		return attainMaxFlowJob.submit(null);
	}

	/**
	 * Initiates the acquisition of minimum airflow setpoint
	 * 
	 * @param vavDevice
	 */
	public BOrd doAttainMinFlowSetpoint(BWsVavDevice vavDevice) {
		//Update the vav device details from object map
		vavDevice = refreshDevice(vavDevice);
		vavDevice = toNativeUnits(vavDevice);
		BAttainSetpointFlowJob attainMinFlowJob = new BAttainSetpointFlowJob(vavDevice,
				BAttainSetpointFlowJob.SETPOINT_TYPE_MIN_FLOW);
		attainMinFlowJob.setTimeout(vavDevice.getActuatorTravelTime());

		return attainMinFlowJob.submit(null);
	}

	/**
	 * Initiates the acquisition of zero airflow balancing
	 * 
	 * @param vavDevice
	 */
	public BOrd doAttainZeroFlow(BWsVavDevice vavDevice) {
		//Update the vav device details from object map
		vavDevice = refreshDevice(vavDevice);
		vavDevice = toNativeUnits(vavDevice);
		BAttainSetpointFlowJob attainZeroFlowJob = new BAttainSetpointFlowJob(vavDevice,
				BAttainSetpointFlowJob.SETPOINT_TYPE_ZERO_FLOW);
		attainZeroFlowJob.setTimeout(vavDevice.getActuatorTravelTime());
		return attainZeroFlowJob.submit(null);
	}

	/**
	 * Returns airflow to the zone control loop
	 * 
	 * @param vavDevice
	 */
	public void doResumeNormalOperation(BWsVavDevice vavDevice) {
		vavDevice = refreshDevice(vavDevice);
		BVAVParam param = new BVAVParam();
		param.setParamName(BVAVParamEnum.FlowControl);
		param.setParamValue(BVAVFlowControlEnum.Auto);
		vavDevice.setVavParam(param);
		param = new BVAVParam();
		param.setParamName(BVAVParamEnum.BalancingMethod);
		param.setParamValue(BBalancingMethod.None);
		vavDevice.setVavParam(param);
	}

	/**
	 * Reset the actuator setpoint parameters to the default values
	 * 
	 * @param vavDevice
	 */
	public void doResetParameters(BWsVavDevice vavDevice) {
		vavDevice = refreshDevice(vavDevice);
		BVAVParam param = new BVAVParam();
		param.setParamName(BVAVParamEnum.SetVAVParam);
		param.setParamValue(BBoolean.TRUE);
		vavDevice.setVavParam(param);
	}

	/**
	 * Reset the 2 point calibration data to factory defaults
	 * 
	 * @param vavDevice
	 */
	public void doReset2PointCalibrationData(BWsVavDevice vavDevice) {
		vavDevice = refreshDevice(vavDevice);
		BVAVParam param = new BVAVParam();
		param.setParamName(BVAVParamEnum.Set2PtData);
		param.setParamValue(BBoolean.TRUE);
		vavDevice.setVavParam(param);
	}

	/**
	 * Accepts user entered airflow verification reference measurements and associates with max, min or zero
	 * airflow on the VAV device
	 * 
	 * @param vavDevice
	 */
	public void doApplyMeasuredAirFlow(BWsVavDevice vavDevice) {
		vavDevice = refreshDevice(vavDevice);
		vavDevice = toNativeUnits(vavDevice);
		BVAVParam param = null;
		switch (((BVAVFlowControlEnum) vavDevice.getVavParam(BVAVParamEnum.FlowControl)).getOrdinal()) {
		case BVAVFlowControlEnum.OPEN_MAXIMUM: // maximum flow
			param = new BVAVParam();
			param.setParamName(BVAVParamEnum.ActualMaxAirFlow);
			param.setParamValue(BDouble.make(vavDevice.getActualFlow()));
			vavDevice.setVavParam(param);
			param = new BVAVParam();
			param.setParamName(BVAVParamEnum.SetpointMaxAirFlow);
			vavDevice.setVavParam(param);
			vavDevice.setAsBalanced();
			break;
		case BVAVFlowControlEnum.OPEN_MINIMUM: // minimum flow
			param = new BVAVParam();
			param.setParamName(BVAVParamEnum.ActualMinAirFlow);
			param.setParamValue(BDouble.make(vavDevice.getActualFlow()));
			vavDevice.setVavParam(param);
			param = new BVAVParam();
			param.setParamName(BVAVParamEnum.SetpointMinAirFlow);
			vavDevice.setVavParam(param);
			break;
		case BVAVFlowControlEnum.FULL_CLOSE: // zero flow
			param = new BVAVParam();
			param.setParamName(BVAVParamEnum.ActualZeroAirFlow);
			param.setParamValue(BDouble.make(vavDevice.getActualFlow()));
			vavDevice.setVavParam(param);
			break;
		}
	}

	/**
	 * Returns the measured airflow that matches the current flow control mode
	 */
	private final double selectActualFlow(BWsVavDevice vavDevice) {
		double actualFlow = 0;
		vavDevice = refreshDevice(vavDevice);
			switch (((BVAVFlowControlEnum) vavDevice.getVavParam(BVAVParamEnum.FlowControl)).getOrdinal()) {
				case BVAVFlowControlEnum.OPEN_MAXIMUM: // maximum flow
					actualFlow = ((BDouble) vavDevice.getVavParam(BVAVParamEnum.ActualMaxAirFlow)).getDouble();
					break;
				case BVAVFlowControlEnum.OPEN_MINIMUM: // minimum flow
					actualFlow = ((BDouble) vavDevice.getVavParam(BVAVParamEnum.ActualMinAirFlow)).getDouble();
					break;
				case BVAVFlowControlEnum.FULL_CLOSE: // zero flow
					actualFlow = ((BDouble) vavDevice.getVavParam(BVAVParamEnum.ActualZeroAirFlow)).getDouble();
					break;
			}
		return actualFlow;
	}

	/**
	 * Override the cooling minimum setpoint with the value set by user
	 * 
	 * @param vavDevice
	 */
	public void doChangeMinFlowSetpoint(BWsVavDevice vavDevice) {
		vavDevice = refreshDevice(vavDevice);
		vavDevice = toNativeUnits(vavDevice);
		BVAVParam param = new BVAVParam();
		param.setParamName(BVAVParamEnum.MinFlowCoolSetpoint);
		param.setParamValue(BDouble.make(vavDevice.getMinAirFlowSetpoint()));
		vavDevice.setVavParam(param);
	}

	/**
	 * Override the cooling maximum setpoint with the value set by user
	 * 
	 * @param vavDevice
	 */
	public void doChangeMaxFlowSetpoint(BWsVavDevice vavDevice) {
		vavDevice = refreshDevice(vavDevice);
		vavDevice = toNativeUnits(vavDevice);
		BVAVParam param = new BVAVParam();
		param.setParamName(BVAVParamEnum.MaxFlowCoolSetpoint);
		param.setParamValue(BDouble.make(vavDevice.getMaxAirFlowSetpoint()));
		vavDevice.setVavParam(param);
	}

	/**
	 * Change the area of the duct to which the airflow sensor is mounted
	 * 
	 * @param vavDevice
	 */
	public void doChangeDuctArea(BWsVavDevice vavDevice) {
		vavDevice = refreshDevice(vavDevice);
		vavDevice = toNativeUnits(vavDevice);
		BVAVParam param = new BVAVParam();
		param.setParamName(BVAVParamEnum.DuctArea);
		param.setParamValue(BDouble.make(vavDevice.getDuctArea()));
		vavDevice.setVavParam(param);
	}

	/**
	 * Change the actuator travel time to the value set by the user.
	 * If the device has no such slot yet, it is added with a default value instead.
	 * 
	 * @param vavDevice
	 */
	public void doChangeActuatorTravelTime(BWsVavDevice vavDevice) {
		vavDevice = refreshDevice(vavDevice);
		BDevice deviceRef = vavDevice.getDeviceRef();
		BLong travelTime = (BLong) deviceRef.get(lookupStrings[1]);
		if (travelTime == null) {
			deviceRef.add(lookupStrings[1], BLong.make(90000), 5);
			return;
		}
		deviceRef.set(lookupStrings[1], BLong.make(vavDevice.getActuatorTravelTime()));
	}

	/**
	 * Method returns a determined K-Factor for the calculated airflow setting
	 * 
	 * @param vavDevice
	 * @return
	 */
	public BDouble doGetSuggestedKFactor(BWsVavDevice vavDevice) {
		vavDevice = refreshDevice(vavDevice);
		vavDevice = toNativeUnits(vavDevice);
		return BDouble.make(vavDevice.getSuggestedKFactor(vavDevice.getActualFlow()));
	}

	/**
	 * Method returns the maximum reheat setpoint on the vav device
	 * 
	 * @param vavDevice
	 * @return
	 */
	public BDouble doGetMaximumReheatSetpoint(BWsVavDevice vavDevice) {
		vavDevice = refreshDevice(vavDevice);
		vavDevice = toDisplayUnits(vavDevice);
		return BDouble.make(vavDevice.getMaxReheatSetpoint());
	}

	/**
	 * Override the Kfactor with user entered value
	 * 
	 * @param vavDevice
	 */
	public void doApplyKFactor(BWsVavDevice vavDevice) {
		vavDevice = refreshDevice(vavDevice);
		vavDevice = toNativeUnits(vavDevice);
		if (((BBoolean) vavDevice.getVavParam(BVAVParamEnum.SupportsKFactorBalancing)).getBoolean() == false)
			throw new LocalizableRuntimeException(lookupStrings[3], lookupStrings[2],
					new Object[] { vavDevice.getDeviceDisplayName() });
		BVAVParam param = new BVAVParam();
		param.setParamName(BVAVParamEnum.K_FactorCool);
		param.setParamValue(BDouble.make(vavDevice.getKFactor()));
		vavDevice.setVavParam(param);
	}

	/**
	 * Subscribes to the airflow sensor points from an internal DDC object
	 * 
	 * @param vavDevice
	 */
	public void doSubscribe(BWsVavDevice vavDevice) {
		vavDevice = refreshDevice(vavDevice);
		BVAVParam param = new BVAVParam();
		param.setParamName(BVAVParamEnum.SamplePoints);
		param.setParamValue(BBoolean.TRUE);
		vavDevice.setVavParam(param);
	}

	/**
	 * Unsubscribed from the airflow sensor on an internal DDC object
	 * 
	 * @param vavDevice
	 */
	public void doUnsubscribe(BWsVavDevice vavDevice) {
		vavDevice = refreshDevice(vavDevice);
		BVAVParam param = new BVAVParam();
		param.setParamName(BVAVParamEnum.SamplePoints);
		param.setParamValue(BBoolean.FALSE);
		vavDevice.setVavParam(param);
	}

	/**
	 * Validates if the default K Factor is valid for a given controller
	 * 
	 * @param vavDevice
	 */
	public BBoolean doValidateFactoryKFactor(BWsVavDevice vavDevice) {
		vavDevice = refreshDevice(vavDevice);
		return BBoolean.make(vavDevice.validateFactoryKFactor());
	}

	/**
	 * Resolves a device reference from the device slot path
	 * 
	 * @param deviceName
	 * @param slotPath
	 * @return
	 */
	private final BDevice resolveBDevice(String deviceName, String slotPath) {
		BDevice logicalDevice = null;
		try {
			String strDevOrd = lookupStrings[4];
			if(slotPath != null && slotPath.trim().length() > 0)
				strDevOrd = strDevOrd + slotPath;
			BOrd deviceOrd = BOrd.make(strDevOrd);
			logicalDevice = (BDevice) deviceOrd.resolve().get();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return logicalDevice;
	}

	/**
	 * Fetches the latest device references from the object map data on the device
	 * @param vavDevice
	 * @return
	 */
	private final BWsVavDevice refreshDevice(BWsVavDevice vavDevice) {
		BWsDevice wsDevice = new BWsDevice();
		wsDevice.setDeviceName(vavDevice.getDeviceName());
		wsDevice.setDeviceSlotPath(vavDevice.getDeviceSlotPath());
		wsDevice.setObjectName(vavDevice.getObjectName());
		wsDevice = resolveDevice(wsDevice);
		vavDevice.setDeviceRef(wsDevice.getDeviceRef());
		vavDevice.setDeviceName(wsDevice.getDeviceName());
		vavDevice.setDeviceDisplayName(wsDevice.getDeviceDisplayName());
		vavDevice.setDeviceType(wsDevice.getDeviceType());
		vavDevice.setObjectName(wsDevice.getObjectName());
		vavDevice.setObjectDisplayName(wsDevice.getObjectDisplayName());
		return vavDevice;
	}

	public BWsDevice resolveDevice(BWsDevice wsDevice){		
		try {
			BDevice deviceRef = resolveBDevice(wsDevice.getDeviceName(), wsDevice.getDeviceSlotPath());			
			loadLogicalObject(deviceRef, wsDevice, wsDevice.getObjectName());
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return wsDevice;

	}
	/**
	 * Loads the device details and the display name of the logical object
	 * 
	 * @param deviceRef
	 * @param wsDevice
	 * @param logicalObjectName
	 */
	private final void loadLogicalObject(BDevice deviceRef, BWsDevice wsDevice, String logicalObjectName) {
		loadFBDevice(deviceRef, wsDevice);
		wsDevice.setObjectName(logicalObjectName);
		String displayName = "";
		if(logicalObjectName != null && logicalObjectName.length() > 0){
			displayName = wsDevice.getLogicalObjectDisplayName(logicalObjectName);
			if(displayName == null)
				displayName = "";
		}
		wsDevice.setObjectDisplayName(displayName);			
	}

	/**
	 * Loads the device details from the given device reference
	 * 
	 * @param device
	 */
	public void loadFBDevice(BDevice device, BWsDevice wsObject) {
		wsObject.setDeviceName(device.getName());
		wsObject.setDeviceDisplayName(device.getDisplayName(null));
		wsObject.setDeviceType(getDeviceType(device));
		wsObject.setDeviceRef(device);
		wsObject.setDeviceSlotPath(device.getSlotPathOrd().toString());
	}

	/**
	 * Parameter values in the device are in native units 
	 * This method converts all the values to the display units as set by the user in the device
	 * @param vavDevice
	 * @return
	 */
	public BWsVavDevice toDisplayUnits(BWsVavDevice vavDevice) {
		//Get the desired flow unit for the device
		BUnit flowUnit = (BUnit) vavDevice.getVavParam(BVAVParamEnum.FlowUnit);
		//Convert the flow unit to display unit
		BUnit displayFlowUnit = UnitConversion.getDisplayUnit(flowUnit);
		
		//Get the desired unit for duct area
		BUnit areaUnit = (BUnit) vavDevice.getVavParam(BVAVParamEnum.InletAreaUnit);
		//Convert to display area units
		BUnit displayAreaUnit = UnitConversion.getDisplayUnit(areaUnit);		
		
		vavDevice.setSensedAirFlow(UnitConversion.getDisplayValue(vavDevice.getSensedAirFlow(),
				flowUnit));
		vavDevice.setSensedAirFlowUnit(displayFlowUnit);
		vavDevice.setActualFlow(UnitConversion.getDisplayValue(selectActualFlow(vavDevice), flowUnit));
		vavDevice.setActualFlowUnit(displayFlowUnit);
		vavDevice.setMaxAirFlowSetpoint(UnitConversion.getDisplayValue(vavDevice.getMaxAirFlowSetpoint(),flowUnit));
		vavDevice.setMaxAirFlowSetpointUnit(displayFlowUnit);
		vavDevice.setMinAirFlowSetpoint(UnitConversion.getDisplayValue(vavDevice.getMinAirFlowSetpoint(),flowUnit));
		vavDevice.setMinAirFlowSetpointUnit(displayFlowUnit);
		vavDevice.setMaxReheatSetpoint(UnitConversion.getDisplayValue(
				((BDouble) vavDevice.getVavParam(BVAVParamEnum.MaxReheatSetpoint)).getDouble(), flowUnit));
		vavDevice.setMaxReheatSetpointUnit(displayFlowUnit);
		vavDevice.setDuctArea(UnitConversion.getDisplayValue(vavDevice.getDuctArea(),areaUnit));
		vavDevice.setDuctAreaUnit(displayAreaUnit);
		return vavDevice;
	}

	/**
	 * All parameters on the VAV device are converted to the native units
	 * @param vavDevice
	 * @return
	 */
	private final BWsVavDevice toNativeUnits(BWsVavDevice vavDevice) {
		BUnit flowUnit = (BUnit) vavDevice.getVavParam(BVAVParamEnum.FlowUnit);
		BUnit areaUnit = (BUnit) vavDevice.getVavParam(BVAVParamEnum.InletAreaUnit);
		vavDevice.setSensedAirFlow(UnitConversion.getNativeValue(vavDevice.getSensedAirFlow(),
				flowUnit));
		vavDevice.setSensedAirFlowUnit(flowUnit);
		vavDevice.setActualFlow(UnitConversion.getNativeValue(vavDevice.getActualFlow(),flowUnit));
		vavDevice.setActualFlowUnit(flowUnit);
		vavDevice.setMaxAirFlowSetpoint(UnitConversion.getNativeValue(vavDevice.getMaxAirFlowSetpoint(),flowUnit));
		vavDevice.setMaxAirFlowSetpointUnit(flowUnit);
		vavDevice.setMinAirFlowSetpoint(UnitConversion.getNativeValue(vavDevice.getMinAirFlowSetpoint(),flowUnit));
		vavDevice.setMinAirFlowSetpointUnit(flowUnit);
		vavDevice.setDuctArea(UnitConversion.getNativeValue(vavDevice.getDuctArea(),areaUnit));
		vavDevice.setDuctAreaUnit(areaUnit);
		return vavDevice;
	}

	@Override
	public void started() throws Exception {
		super.started();
		synchronized (this) {
			if (instance == null)
				instance = this;
			else
				throw new Exception(lookupStrings[5] + getType() + lookupStrings[6]);
		}
	}

	@Override
	public void stopped() throws Exception {
		super.stopped();
		synchronized (this) {
			if (instance == this)
				instance = null;
		}
	}

	/**
	 * Returns the device type stored on the device, or an empty string
	 * @param device
	 * @return
	 */
	private final String getDeviceType(BDevice device) {
		BValue type = device.get(lookupStrings[0]);
		return (type != null ? ((BString) type).getString() : "");
	}

	public static BWsVavBalancer getInstance() {
		return instance;
	}

	private static BWsVavBalancer instance;

	public static final Type TYPE;

	static Class componentClass;

	static Class loadClass(final String name, final boolean resolve) {
			Class tmpclass = null;
			try {
				tmpclass = Class.forName(name);
				if (!resolve)
					tmpclass = tmpclass.getComponentType();
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
			return tmpclass;
	}

	/** Decodes an entry of the string table */
	private static String charsToString(char[] chars1) {
			int nbyte = chars1.length;
			int idx = 0;
			do {
				char char1 = chars1[idx];
				char char2;
				switch (idx % 5) {
					case 0:
						char2 = 65;
						break;
					case 1:
						char2 = 85;
						break;
					case 2:
						char2 = 126;
						break;
					case 3:
						char2 = 103;
						break;
					default:
						char2 = 39;
				}
				chars1[idx] = (char) (char1 ^ char2);
				idx++;
			} while (idx < nbyte);
			return new String(chars1).intern();
	}

	private static char[] xorChars(String param) {
			char[] chars = param.toCharArray();
			boolean flag = true;
			while (flag) {
				if (chars.length < 2)
					switch (chars.length) {
					case 0:
						break;
					default:
						chars[0] = (char) (chars[0] ^ 39);
						flag = false;
					}
				else
					flag = false;
			}
			return chars;
	}

	private final static String[] lookupStrings;
	static {
		TYPE = Sys.loadType(componentClass == null ? componentClass
				= loadClass(charsToString(xorChars("\032\031\035\010Jo=\021\011B8\042\033\013Ko3\022\010P#4\022\006I\0420\014Ie\026&(\006Q\0034\022\006I\0420\014\134")), false)
				: componentClass);
		lookupStrings = new String[7];
		lookupStrings[0] = charsToString(xorChars("%0\010\016D$\001\007\027B"));
		lookupStrings[1] = charsToString(xorChars(" 6\012\022F5:\0143U #\033\013s(8\033"));
		lookupStrings[2] = charsToString(xorChars("*\023\037\004S.'0\010S\022 \016\027H3!\033\003"));
		lookupStrings[3] = charsToString(xorChars("'9\021\020e 9\037\011D$'"));
		lookupStrings[4] = charsToString(xorChars("2!\037\023N.;D\033"));
		lookupStrings[5] = charsToString(xorChars("\016;\022\036\007.;\033G"));
		lookupStrings[6] = charsToString(xorChars("a8\037\036\0073 \020GN/u\037GT54\012\016H/{"));
	}

}
