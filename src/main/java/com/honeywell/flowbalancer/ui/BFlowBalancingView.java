/*
 * Provides a Baja workbench view for airflow balancing of a VAV device. It builds a fixed-size
 * form of live point labels, editable parameter fields and action buttons. On load it starts a
 * ViewLoadTask behind a wait dialog, and validateAndLoadView checks the device's firmware, status
 * and parameter components before any input is enabled. Each button handler follows the same
 * pattern: check that the device is writable, parse a field into the cached BWsVavDevice summary,
 * hand it to the shared BWsVavBalancer, then refetch the summary in a finally block and show the
 * stored value. Balancing runs start a BAttainSetpointFlowJob, whose state events and bound point
 * changes arrive in handleComponentEvent. balancingPhase and three nav ords record which run is
 * active across these calls.
 */
package com.honeywell.flowbalancer.ui;

import com.honeywell.flowbalancer.BAttainSetpointFlowJob;
import com.honeywell.flowbalancer.BWsVavBalancer;
import com.honeywell.flowbalancer.BWsVavDevice;
import com.honeywell.flowbalancer.device.objects.BBalancingMethod;
import com.honeywell.flowbalancer.device.objects.BVAVFlowControlEnum;
import com.honeywell.flowbalancer.device.objects.BVAVParam;
import com.honeywell.flowbalancer.device.objects.BVAVParamEnum;
import com.honeywell.flowbalancer.dynamicbean.DynamicBean;
import com.honeywell.flowbalancer.util.UnitConversion;
import com.honeywell.flowbalancer.validator.ApplyKFactorValidator;
import com.honeywell.flowbalancer.validator.ApplyMeasuredAirFlowValidator;
import com.honeywell.flowbalancer.validator.ChangeMaxFlowSetpointValidator;
import com.honeywell.flowbalancer.validator.ChangeMinFlowSetpointValidator;
import com.honeywell.flowbalancer.validator.IFBValidator;
import com.honeywell.flowbalancer.validator.ValidationError;
import com.tridium.kitpx.BBoundLabel;
import com.tridium.sys.Nre;
import com.tridium.ui.theme.Theme;
import com.tridium.workbench.job.BJobBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import javax.baja.control.BNumericPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDriverContainer;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.units.BUnit;
import javax.baja.units.BUnitConversion;
import javax.baja.util.BFormat;
import javax.baja.util.BTypeSpec;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;
import javax.baja.workbench.view.BWbComponentView;

public class BFlowBalancingView extends BWbComponentView {

	/**
	 * Built once at class load by passing each literal through xorChars and then decodeString. The
	 * rest of the class uses entries only by index: as lexicon keys, slot and action names, ords,
	 * unit names and log prefixes. Inserting or reordering entries therefore shifts every index
	 * used below.
	 */
	private static final String[] stringTable = {
		decodeString(xorChars("H\0420KpS+#JQW\013-GYW#")), decodeString(xorChars("A\0426rsd\027#VS_")), decodeString(xorChars("Q(/I]P-")), decodeString(xorChars("[)4E^[#\014Q_P\0420")), decodeString(xorChars("V.#H]U\023+P^W")),
		decodeString(xorChars("_&:wWF7-M\134F\004*E\134U\042&")), decodeString(xorChars("_&:wWF7-M\134F\013-GYW#")), decodeString(xorChars("_&:wWF7-M\134F\005'H]E\025'LWS3")), decodeString(xorChars("_.,j]F\005'H]E\012#\134")), decodeString(xorChars("\027(7P\034D&.QW\027")),
		decodeString(xorChars("p&.E\134Q\0420g]_7-JW\1343")), decodeString(xorChars("A67E@Wg$K]F")), decodeString(xorChars("Q2 MQ\022*'PW@4bTW@g1AQ])&")), decodeString(xorChars("^.6A@Ag2A@\0224'G]\134#")), decodeString(xorChars("A67E@Wg/AFW5")),
		decodeString(xorChars("Q2 MQ\022!'AF\0227'V\022_.,QFW")), decodeString(xorChars("q(7HV\022)-P\022G7&EFWg#\004B].,P\022^& A^\010g")), decodeString(xorChars("_.,fS^&,GW~(!OWV")), decodeString(xorChars("T&!P]@>\011bSQ3-V{\1341#H[V")), decodeString(xorChars("_&:b^]0\003TB^.'@")),
		decodeString(xorChars("_.,b^]0\003TB^.'@")), decodeString(xorChars("A\042,WWV\001.KE{)4E^[#")), decodeString(xorChars("Y\001#GF]5\003TB^.'@")), decodeString(xorChars("Q(,B[@*\021QUU\0421PWV\014\004EQF(0")), decodeString(xorChars("T+-Sb@\0421WG@\042\013JDS++@")),
		decodeString(xorChars("_\042#WG@\042&b^]0\016KQY\042&")), decodeString(xorChars("T+-Sq])6V]^\0067P]")), decodeString(xorChars("[).AFs5'E~S%'H")), decodeString(xorChars("_&:wWF7-M\134F\013#FW^")), decodeString(xorChars("_.,wWF7-M\134F\013#FW^")),
		decodeString(xorChars("8gb\011\022")), decodeString(xorChars("[)4E^[#\022E@S*'PW@4")), decodeString(xorChars("V\0424MQW\0020V]@\023+P^W")), decodeString(xorChars("]+&b[@*5E@W")), decodeString(xorChars("P&.E\134Q\0420a@@(0p[F+'")),
		decodeString(xorChars("Q/'GYa3#PGA")), decodeString(xorChars("q(7HV\022)-P\022T.,@\022]5bG@W&6A\022F/'\004T^(5\004PS+#JQW5l")), decodeString(xorChars("~(#@[\134 bPZWg4MWEil\012")), decodeString(xorChars("V\0424MQW\010$B^[)'")), decodeString(xorChars("A3#PGA\001#M^G5'W")),
		decodeString(xorChars("Q(/T]\134\042,PA\177.1W[\134 ")), decodeString(xorChars("B&0E_W3'VAw50K@f.6HW")), decodeString(xorChars("\012")), decodeString(xorChars("q/'GY[)%\004FZ\042brsdg2E@S*'PW@4l\012\034")), decodeString(xorChars("q/'GY[)%\004FZ\042brsdil\012")),
		decodeString(xorChars("A3#PGA\004*AQY\001#M^W#")), decodeString(xorChars("P&.E\134Q.,C|]3\007JSP+'@")), decodeString(xorChars("P&.E\134Q.,Cw@5-Vf[3.A")), decodeString(xorChars("[4\016KQY\042&")), decodeString(xorChars("P&.E\134Q\0420i[A4+JU")),
		decodeString(xorChars("[4\000E^S)!M\134U\002,EP^\042&")), decodeString(xorChars("D&4wFS37W")), decodeString(xorChars("[4\015J^[)'")), decodeString(xorChars("\034g")), decodeString(xorChars("[4\022E@S*1vWS#;")),
		decodeString(xorChars("B&0E_W3'VA|(6vWS#;")), decodeString(xorChars("A3#PGA\0020V]@\023+P^W")), decodeString(xorChars("a3#PGAg$E[^20AA\010g")), decodeString(xorChars("V\0424MQW\013-GYW#")), decodeString(xorChars("q/'GY[)%\004FZ\042brsdg1PSF21\012\034\034")),
		decodeString(xorChars("^(!OWV\023+P^W")), decodeString(xorChars("Y\001#GF]5\000E^S)!A~]$)AV")), decodeString(xorChars("Q(,B[@*\011bSQ3-VpS+#JQW")), decodeString(xorChars("w)%M\134W\0420M\134Ug7J[F4x\004")), decodeString(xorChars("g)+P\022Q(,RW@4+K\134\0224'PF[)%\036\022")),
		decodeString(xorChars("S$6QSF(0p@S1'Hf[*'fGF3-J")), decodeString(xorChars("S26K`W/'EFp26P]\134")), decodeString(xorChars("V&/TW@\027-W[F.-J~S%'H")), decodeString(xorChars("S72HK\177\042#WG@\042&b^]0\000QFF(,")), decodeString(xorChars("[).AFs5'EpG36K\134")),
		decodeString(xorChars("_&:fS^&,GWp26P]\134")), decodeString(xorChars("_.,fS^&,GWp26P]\134")), decodeString(xorChars("@\042*ASF\0104A@@.&A~S%'H")), decodeString(xorChars("P&.E\134Q.,Cf[3.A")), decodeString(xorChars("H\0420KpS+#JQW\0057PF])")),
		decodeString(xorChars("_&:wWF7-M\134F\0057PF])")), decodeString(xorChars("V2!Pa[='hSP\042.")), decodeString(xorChars("T+-Sb@\0421WG@\042\016EPW+")), decodeString(xorChars("S72HKy\001#GF]5\000QFF(,")), decodeString(xorChars("A\042,WWV\001.KE~& A^")),
		decodeString(xorChars("_\042#WG@\042&b^]0\016EPW+")), decodeString(xorChars("A\0426P[\134 1p[F+'")), decodeString(xorChars("Y\001#GF]5\000E^S)!ApG36K\134")), decodeString(xorChars("S26KbW5+TZp26P]\134")), decodeString(xorChars("A\0426p]s26KpG36K\134")),
		decodeString(xorChars("V\0424MQW\023+P^W")), decodeString(xorChars("@\0421AFp26P]\134")), decodeString(xorChars("B\0420MBZ\0104A@@.&A~S%'H")), decodeString(xorChars("]1'V@[#'tW@.2LpG36K\134")), decodeString(xorChars("]1'V@[#'vWZ\042#PpG36K\134")),
		decodeString(xorChars("D.'S")), decodeString(xorChars("V\0424MQW\012-@W~& A^")), decodeString(xorChars("D&.RW}1'V@[#'p[F+'")), decodeString(xorChars("Y\001#GF]5\016EPW+")), decodeString(xorChars("_.,wWF7-M\134F\0057PF])")),
		decodeString(xorChars("S$6QSF(0p@S1'Hf[*'hSP\042.")), decodeString(xorChars("Q(,PW\1343")), decodeString(xorChars("H\0420KpS+#JQW\013#FW^")), decodeString(xorChars("\000u`\004@]2,@")), decodeString(xorChars("\007ebV]G)&")),
		decodeString(xorChars("\003rr\004__g0KG\134#")), decodeString(xorChars("\012ebV]G)&")), decodeString(xorChars("\000uv\004__g0KG\134#")), decodeString(xorChars("\003uw\004__g0KG\134#")), decodeString(xorChars("\006wr\004__g0KG\134#")),
		decodeString(xorChars("\001wr\004__g0KG\134#")), decodeString(xorChars("\000q`\004@]2,@")), decodeString(xorChars("\003s`\004@]2,@")), decodeString(xorChars("\003w`\004@]2,@")), decodeString(xorChars("\004tr\004__g0KG\134#")),
		decodeString(xorChars("\000wr\004__g0KG\134#")), decodeString(xorChars("\003\177`\004@]2,@")), decodeString(xorChars("\000s`\004@]2,@")), decodeString(xorChars("\000w`\004@]2,@")), decodeString(xorChars("\000\177r\004__g0KG\134#")),
		decodeString(xorChars("\003q`\004@]2,@")), decodeString(xorChars("\001rw\004__g0KG\134#")), decodeString(xorChars("\001vw\004__g0KG\134#")), decodeString(xorChars("\003u`\004@]2,@")), decodeString(xorChars("\012wbI_\0225-Q\134V")),
		decodeString(xorChars("\004ebV]G)&")), decodeString(xorChars("\007wr\004__g0KG\134#")), decodeString(xorChars("\003wr\004__g0KG\134#")), decodeString(xorChars("\000rr\004__g0KG\134#")), decodeString(xorChars("\006ebV]G)&")),
		decodeString(xorChars("\003\177r\004__g0KG\134#")), decodeString(xorChars("\003sr\004__g0KG\134#")), decodeString(xorChars("\003qr\004__g0KG\134#")), decodeString(xorChars("S72HKy\001#GF]5\016KQY\042&")), decodeString(xorChars("Y\001#GF]5\025V[F3'J")),
		decodeString(xorChars("\037j")), decodeString(xorChars("S26K`W/'EF~(!OWV")), decodeString(xorChars("@\042*ASF\0067P]")), decodeString(xorChars("A\0426fS^&,G[\134 \015J")), decodeString(xorChars("A3#P[])xXA^(6\036\035a\0420R[Q\0421\013x]%\021A@D.!A")),
		decodeString(xorChars("b.!OWVg7T\022Sg0Q\134\134.,C\022yg$EQF(0\004PS+#JQ[)%\004X]%l")), decodeString(xorChars("b.!OWVg7T\022Sg0Q\134\134.,C\022_.,M_G*bB^]0bN]Pi")), decodeString(xorChars("b.!OWVg7T\022Sg0Q\134\134.,C\022H\0420K\022T+-S\022X( \012")), decodeString(xorChars("b.!OWVg7T\022Sg0Q\134\134.,C\022_&:M_G*bB^]0bN]Pi")), decodeString(xorChars("S$6QSF(0p@S1'Hf[*'q\134[3")),
		decodeString(xorChars("_&:fS^&,GW~(!OWV")), decodeString(xorChars("T+-SpS+#JQW5\013JgA\042")), decodeString(xorChars("p&.E\134Q\0420\004Q]*2K\134W)6\036\022")), decodeString(xorChars("p&.E\134Q\0420g]_7-JW\1343")), decodeString(xorChars("t+-SpS+#JQW5")),
		decodeString(xorChars("A3#P[])xXA^(6\036\035v5+RW@4")), decodeString(xorChars("b5'WWFg#VWS}b")), decodeString(xorChars("v.$BW@\042,GW\010g")), decodeString(xorChars("v2!P\022S5'E\010\022")), decodeString(xorChars("A\0426p]s26Kv])'")),
		decodeString(xorChars("A\0426p]s26K~]$)AV")), decodeString(xorChars("P&.E\134Q.,CfG5,AV}!$")), decodeString(xorChars("P&.E\134Q.,C\177W3*KV")), decodeString(xorChars("S$6QS^\001.KE")), decodeString(xorChars("Y\001#GF]5")),
		decodeString(xorChars("V\0424MQW\023;TW")), decodeString(xorChars("_&:e[@\001.KEa\0426T][)6")), decodeString(xorChars("_.,e[@\001.KEa\0426T][)6")), decodeString(xorChars("D&4")), decodeString(xorChars("]%(AQF\011#IW")),
		decodeString(xorChars("V\0424MQW\011#IW")), decodeString(xorChars("\021wr\024\002\002w")), decodeString(xorChars("\021!$BTWv")), decodeString(xorChars("[).AFs5'Ee@.6PW\134")), decodeString(xorChars("[).AFs5'E~]$)AV")),
		decodeString(xorChars("F5#RW^\023+IWe5+PFW)")), decodeString(xorChars("F5#RW^\023+IW`&,CW")), decodeString(xorChars("F5#RW^\023+IW{)4E^[#")), decodeString(xorChars("F5#RW^\023+IW~(!OWV")), decodeString(xorChars("@\0421AF~(!OWV")),
		decodeString(xorChars("@\0421AFv(,A")), decodeString(xorChars("]1'V@[#'vWZ\042#P~]$)AV")), decodeString(xorChars("@\042*ASF\0104A@@.&@W\134")), decodeString(xorChars("@\042*ASF\025#JUW")), decodeString(xorChars("B&0E_W3'VA\177(&MT[\042&")),
		decodeString(xorChars("\000ir\012\002")), decodeString(xorChars("v\0424MQWg6]BW}b")), decodeString(xorChars("U\0426rW@4+K\134{)$K")), decodeString(xorChars("d\0420W[])bG]_7#V[A(,\036\022")), decodeString(xorChars("t.0IES5'\004DW51M]\134}b")),
		decodeString(xorChars("~(,rSD\003'R[Q\042")), decodeString(xorChars("\134*\024A@A.-J")), decodeString(xorChars("U\0426rSD\027#VS_\0426A@A")), decodeString(xorChars("^(,rSD")), decodeString(xorChars("Q(,B[@*\020A^W&1AbW5+TZ")),
		decodeString(xorChars("Q(,B[@*\020A^W&1A`W/'EF")), decodeString(xorChars("\036g8A@]}b")), decodeString(xorChars("Q(,B[@*\021AFf(\003QF]")), decodeString(xorChars("\036g/M\134\010g")), decodeString(xorChars("~\042#R[\134 bPZWg4MWE|bISJ}b")),
		decodeString(xorChars("{)4E^[#brS^2'")), decodeString(xorChars("S26KbW5+TZ~(!OWV")), decodeString(xorChars("B\0420MBZ\0067P]")), decodeString(xorChars("_.,wWF7-M\134F\006 KDW\025'LWS3")), decodeString(xorChars("_.,wWF7-M\134F\004*E\134U\042&")),
		decodeString(xorChars("_.,wWF7-M\134F\013-GYW#")), decodeString(xorChars("B\0420MBZ\0104A@@.&@W\134")), decodeString(xorChars("]1'V@[#'tW@.2L~]$)AV")), decodeString(xorChars("B\0420MBZ\025#JUW")), decodeString(xorChars("\002ir\024"))
	};

	/**
	 * Type registered with the Baja type system; getType returns it, and LOG and commonLexicon are
	 * both derived from its module.
	 */
	public static final Type TYPE = Sys.loadType(BFlowBalancingView.class);
	
	/**
	 * Logger named after this type's module; this class writes to it only at trace level.
	 */
	public static final Log LOG = Log.getLog(TYPE.getModule().getModuleName());
	
	/**
	 * One formatter shared by every call, with the pattern at stringTable[199]. formatNumber
	 * overwrites its fraction and integer digit limits on each call, so nothing carries over from
	 * a previous call.
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat(stringTable[199]);
	
	/**
	 * Lexicon of this view's own module. The constructor sets it before createControls reads
	 * button and caption text from it.
	 */
	protected Lexicon commonLexicon;
	
	/**
	 * Lexicon of the loaded device's module, set in validateAndLoadView and read only for the
	 * balancing-status message.
	 */
	protected Lexicon productLexicon;
	
	/**
	 * Cached summary of the device as returned by the balancer. Handlers replace it after each
	 * write through fetchVavDeviceSummary. It stays null until loading succeeds, which
	 * refreshView, getDeviceMode and isFlowControlOff check for.
	 */
	protected BWsVavDevice vavDevice;

	/**
	 * Shared balancer component kept under the driver container, found or created by
	 * findOrCreateBalancer. Every device write and every attain run goes through it.
	 */
	protected BWsVavBalancer balancer;
	
	protected IFBValidator	validator;
	
	/**
	 * Ordinal passed to BUnitConversion.make, both for the static UnitConversion and for the
	 * balancer component. The constructor decides it from Nre.unitConversion.
	 */
	private int unitConversionMode;

	/**
	 * Progress bar at the top of the form; loadJobIntoBar points it at the attain job for this
	 * device.
	 */
	protected BJobBar bar;
	
	protected BEdgePane content;

	/**
	 * Nav ords of the zero, max and min attain jobs. deactivated reads all three being null as "no
	 * run in progress". They are cleared when a job event shows the job stopped, or when
	 * cancelRunningJob finds the job not running.
	 */
	private BOrd zeroBalanceNavOrd;
	
	private BOrd maxBalanceNavOrd;
	
	private BOrd minBalanceNavOrd;
	
	/**
	 * Subscriber created by startAttainJob for each new job; a later run replaces it.
	 */
	private JobStateSubscriber jobListener;
	
	/**
	 * True only when every load-time check in validateAndLoadView passed. handleComponentEvent
	 * restores this enabled state when a job stops running.
	 */
	private boolean allInputsValid;
	
	/**
	 * Current balancing step. startMinBalance and startMaxBalance set 1, startKFactorBalance sets
	 * 2, startZeroBalance sets 3, and 0 means none. refreshView and loadJobIntoBar also set it
	 * from the device's stored method or flow control. applyMeasuredFlow offers a suggested
	 * K-factor only in phase 2.
	 */
	private int balancingPhase;
	
	private BWaitDialog waitDialog;
	
	/**
	 * Device passed to doLoadValue. fetchVavDeviceSummary keys its lookup on this device's slot
	 * path, while other methods work from getCurrentValue.
	 */
	private BDevice device;
	
	private BLabel deviceModeLabel;
	
	/**
	 * Form widgets, created once in createControls and filled or read by refreshView and the
	 * button handlers.
	 */
	private BTextField kFactorField;

	private BTextField inletAreaField;

	private BListDropDown inletAreaDropDown;

	private BTextField actuatorTravelTimeField;

	private BLabel damperPositionLabel;
	
	private BLabel sensedAirFlowLabel;
	
	private BLabel flowPressureLabel;
	
	/**
	 * Ord strings of the three bound points, recorded by bindPointLabel and matched by suffix in
	 * updateLabelsFromEvent. They are null until refreshView binds the points.
	 */
	private String damperPositionPath;
	
	private String sensedAirFlowPath;
	
	private String flowPressurePath;

	private BTextField actualFlowField;

	private BTextField maxSetpointField;

	private BTextField minSetpointField;
	
	private BTextField zeroBalanceField;

	private BTextField reheatOverrideField;
	
	private BTextField periphOverrideField;

	private BLabel damperPositionUnitLabel;

	private BLabel sensedAirFlowUnitLabel;

	private BLabel actualFlowUnitLabel;

	private BLabel maxSetpointUnitLabel;

	private BLabel minSetpointUnitLabel;
	
	private BLabel zeroBalanceLabel;
	
	private BLabel zeroBalanceStatusLabel;
	
	private BLabel reheatOverrideLabel;
	
	private BLabel periphOverrideLabel;
	
	private BLabel reheatOverrideUnitLabel;
	
	private BLabel periphOverrideUnitLabel;
	
	private BLabel ductAreaUnitLabel;

	private BLabel ductAreaLabel;
	
	/**
	 * Action buttons. Each one is subscribed in createControls to a listener object that is
	 * constructed with this view.
	 */
	private BButton applyKFactorButton;
	
	private BButton kFactorBalanceButton;
	
	private BButton actuatorTravelTimeButton;

	private BButton inletAreaButton;

	private BButton applyMeasuredFlowButton;

	private BButton changeMaxSetpointButton;

	private BButton changeMinSetpointButton;

	private BButton maxBalanceButton;

	private BButton minBalanceButton;

	private BButton zeroBalanceButton;

	private BButton resetButton;

	private BButton setToAutoButton;

	private BButton overrideReheatButton;
	
	private BButton overridePeriphButton;

	private BButton autoReheatButton;
	
	private BButton autoPeriphButton;
	
	/**
	 * Held as a field so refreshView can hide the whole valve override group.
	 */
	private BBorderPane overrideBorderPane;
	
	/**
	 * Static toggle flipped in validateAndLoadView when the status check fails and
	 * BWaitDialog.counter is nonzero. While it is set, createDeviceBean increments that counter.
	 */
	public static boolean dialogFlag;
	
    public Type getType()
    {
        return TYPE;
    }

	/**
	 * Builds every widget once and lays them out in fixed-size panes. It reads commonLexicon, so
	 * the constructor calls it last. Field values are not set here; refreshView fills them after a
	 * device loads.
	 */
	private final void createControls()
	{	
		deviceModeLabel = new BLabel();
		// Display-only. Its text comes from the device's FlowControl parameter in refreshView,
		// setToAutoMode and every job event.
		deviceModeLabel.setEnabled(false);
		
		kFactorField = new BTextField();

		actuatorTravelTimeField = new BTextField();

		inletAreaField = new BTextField();

		inletAreaDropDown = new BListDropDown();

		// The three point labels are BBoundLabel instances held as BLabel. bindPointLabel gives
		// them an initial text, and handleComponentEvent replaces it when the point changes.
		damperPositionLabel = new BBoundLabel();

		damperPositionLabel.setEnabled(false);

		sensedAirFlowLabel = new BBoundLabel();
		
		sensedAirFlowLabel.setEnabled(false);
		
		flowPressureLabel = new BBoundLabel();
		
		flowPressureLabel.setEnabled(false);

		actualFlowField = new BTextField();

		maxSetpointField = new BTextField();

		minSetpointField = new BTextField();
		
		zeroBalanceField = new BTextField();

		// Kept disabled; refreshView only clears it and sets its visibility by device support.
		zeroBalanceField.setEnabled(false);

		reheatOverrideField = new BTextField();
		
		periphOverrideField = new BTextField();

		// Captions are looked up in commonLexicon by stringTable key. Each listener object
		// receives this view so that its handler can reach the form.
		applyKFactorButton = new BButton(commonLexicon.get(stringTable[78]));

		new ApplyKFactorSubscriber(this).subscribe(applyKFactorButton);

		kFactorBalanceButton = new BButton(commonLexicon.get(stringTable[82]));
		
		new KFactorBalanceListener(this).subscribe(kFactorBalanceButton);

		actuatorTravelTimeButton = new BButton(commonLexicon.get(stringTable[65]));
		
		new ActuatorTravelTimeListener(this).subscribe(actuatorTravelTimeButton);

		inletAreaButton = new BButton(commonLexicon.get(stringTable[69]));
		
		new InletAreaListener(this).subscribe(inletAreaButton);

		applyMeasuredFlowButton = new BButton(commonLexicon.get(stringTable[68]));
		
		new MeasuredFlowListener(this).subscribe(applyMeasuredFlowButton);

		changeMaxSetpointButton = new BButton(commonLexicon.get(stringTable[75]));
		
		new MaxSetpointListener(this).subscribe(changeMaxSetpointButton);

		changeMinSetpointButton = new BButton(commonLexicon.get(stringTable[94]));
		
		new MinSetpointListener(this).subscribe(changeMinSetpointButton);

		maxBalanceButton = new BButton(commonLexicon.get(stringTable[70]));
		
		new MaxBalanceListener(this).subscribe(maxBalanceButton);

		minBalanceButton = new BButton(commonLexicon.get(stringTable[71]));

		new MinBalanceListener(this).subscribe(minBalanceButton);
		
		zeroBalanceButton = new BButton(commonLexicon.get(stringTable[74]));

		new StartZeroBalanceSubscriber(this).subscribe(zeroBalanceButton);
		
		resetButton = new BButton(commonLexicon.get(stringTable[86]));

		new ResetSubscriber(this).subscribe(resetButton);

		setToAutoButton = new BButton(commonLexicon.get(stringTable[84]));
		
		new SetAutoModeSubscriber(this).subscribe(setToAutoButton);

		overrideReheatButton = new BButton(commonLexicon.get(stringTable[89]));
		
		new OverrideReheatValveSubscriber(this).subscribe(overrideReheatButton);

		overridePeriphButton = new BButton(commonLexicon.get(stringTable[88]));		
		
		new OverridePeriphHeatValveSubscriber(this).subscribe(overridePeriphButton);

		autoPeriphButton = new BButton(commonLexicon.get(stringTable[83]));
		
		new AutoPeriphHeatValveSubscriber(this).subscribe(autoPeriphButton);

		autoReheatButton = new BButton(commonLexicon.get(stringTable[66]));
		
		new AutoReheatValveSubscriber(this).subscribe(autoReheatButton);

		zeroBalanceLabel = new BLabel(commonLexicon.get(stringTable[97]));

		damperPositionUnitLabel = new BLabel();
		
		sensedAirFlowUnitLabel = new BLabel();
		
		actualFlowUnitLabel = new BLabel();
		
		maxSetpointUnitLabel = new BLabel();
		
		minSetpointUnitLabel = new BLabel();
		
		zeroBalanceStatusLabel = new BLabel();
		
		reheatOverrideLabel = new BLabel(commonLexicon.get(stringTable[72]));

		periphOverrideLabel = new BLabel(commonLexicon.get(stringTable[87]));
		
		reheatOverrideUnitLabel = new BLabel();
		
		periphOverrideUnitLabel = new BLabel();

		ductAreaLabel = new BLabel();

		ductAreaUnitLabel = new BLabel();

		// Status grid of caption and value pairs for device mode, damper position, sensed air flow
		// and flow pressure.
		BGridPane gridPane1 = new BGridPane(2);
		gridPane1.setColumnGap(20);
		gridPane1.setRowGap(7);
		gridPane1.setColumnAlign(BHalign.left);
		gridPane1.setHalign(BHalign.left);
		
		gridPane1.add(null, new BLabel(commonLexicon.get(stringTable[91])));
		gridPane1.add(null, deviceModeLabel);
		
		gridPane1.add(null, new BLabel(commonLexicon.get(stringTable[67])));
		gridPane1.add(null, damperPositionLabel);
		
		gridPane1.add(null, new BLabel(commonLexicon.get(stringTable[79])));
		gridPane1.add(null, sensedAirFlowLabel);
		
		gridPane1.add(null, new BLabel(commonLexicon.get(stringTable[77])));
		gridPane1.add(null, flowPressureLabel);

		// The grid sits on a 173 by 80 canvas with matching bounds, so its size does not follow
		// the layout of the panes around it.
		BCanvasPane devicePane = new BCanvasPane();
		devicePane.setViewSize(BSize.make(173, 80));
		devicePane.add(null, gridPane1);
		gridPane1.setBounds(0, 0, 173, 80);

		// Column of the six run and mode buttons. Each is centred on its own 175 by 24 canvas so
		// that all of them share one width.
		BGridPane gridPane2 = new BGridPane(1);
		gridPane2.setRowGap(7);
		gridPane2.add(null, createCenteredCanvas(zeroBalanceButton, 175, 24));
		gridPane2.add(null, createCenteredCanvas(kFactorBalanceButton, 175, 24));
		gridPane2.add(null, createCenteredCanvas(maxBalanceButton, 175, 24));
		gridPane2.add(null, createCenteredCanvas(minBalanceButton, 175, 24));
		gridPane2.add(null, createCenteredCanvas(setToAutoButton, 175, 24));
		gridPane2.add(null, createCenteredCanvas(resetButton, 175, 24));

		// Rows of caption, field, unit label or spacer, and button. The pane below has four
		// columns and fills row by row, so this array must stay a multiple of four (28 entries, 7
		// rows) or every later row shifts.
		BWidget[] controls = new BWidget[] {
			new BLabel(commonLexicon.get(stringTable[95])), 
			actuatorTravelTimeField,
			ductAreaLabel,
			actuatorTravelTimeButton,
			new BLabel(commonLexicon.get(stringTable[93])),
			kFactorField,
			new BLabel(""),
			applyKFactorButton,
			new BLabel(commonLexicon.get(stringTable[76])),
			createCenteredCanvas(inletAreaDropDown, 146, 22),
			new BLabel(),
			new BLabel(),
			new BLabel(commonLexicon.get(stringTable[27])),
			inletAreaField,
			ductAreaUnitLabel,
			inletAreaButton,
			new BLabel(commonLexicon.get(stringTable[80])), 
			actualFlowField, 
			actualFlowUnitLabel, 
			applyMeasuredFlowButton,
			new BLabel(commonLexicon.get(stringTable[28])), 
			maxSetpointField, 
			maxSetpointUnitLabel, 
			changeMaxSetpointButton,
			new BLabel(commonLexicon.get(stringTable[29])), 
			minSetpointField, 
			minSetpointUnitLabel, 
			changeMinSetpointButton
		};
		
		// A row gap of 21.45 spaces the seven parameter rows down the left side.
		BGridPane gridPane3 = new BGridPane(4, controls);
		
		gridPane3.setColumnGap(5);
		gridPane3.setRowGap(21.45);
		gridPane3.setValign(BValign.top);

		// Override rows: label, field, unit, override button and auto button, once for the reheat
		// valve and once for the peripheral valve.
		BGridPane gridPane4 = new BGridPane(5);
		gridPane4.setColumnGap(3);
		gridPane4.setRowGap(15.0);
		gridPane4.setHalign(BHalign.left);

		gridPane4.add(null, reheatOverrideLabel);
		gridPane4.add(null, reheatOverrideField);
		gridPane4.add(null, reheatOverrideUnitLabel);
		gridPane4.add(null, overrideReheatButton);
		gridPane4.add(null, autoReheatButton);
		
		gridPane4.add(null, periphOverrideLabel);
		gridPane4.add(null, periphOverrideField);
		gridPane4.add(null, periphOverrideUnitLabel);
		gridPane4.add(null, overridePeriphButton);
		gridPane4.add(null, autoPeriphButton);

		// Four titled border panes. The status and button panes go on the right, the parameters on
		// the left, and the overrides at the bottom.
		BBorderPane borderPane1 = new BBorderPane(devicePane, new BLabel(commonLexicon.get(stringTable[85])));
		BBorderPane borderPane2 = new BBorderPane(gridPane2, new BLabel(commonLexicon.get(stringTable[73])));
		BBorderPane borderPane3 = new BBorderPane(gridPane3, new BLabel(commonLexicon.get(stringTable[81])));
		overrideBorderPane = new BBorderPane(gridPane4, new BLabel(commonLexicon.get(stringTable[92])));
		
		BGridPane gridPane5 = new BGridPane(1);
		gridPane5.setColumnGap(5);
		gridPane5.setRowGap(2);
		gridPane5.setValign(BValign.top);
		gridPane5.add(null, new BLabel());
		gridPane5.add(null, borderPane1);
		gridPane5.add(null, borderPane2);

		BGridPane gridPane6 = new BGridPane(1);
		gridPane6.setRowAlign(BValign.top);
		gridPane6.setValign(BValign.top);
		gridPane6.setRowGap(2);
		gridPane6.add(null, new BLabel());
		gridPane6.add(null, borderPane3);
		
		BGridPane gridPane7 = new BGridPane(2);
		gridPane7.setRowAlign(BValign.top);
		gridPane7.setValign(BValign.top);
		gridPane7.setColumnAlign(BHalign.left);
		// The 300-unit gap before an empty label keeps the override group at the left edge of the
		// bottom row.
		gridPane7.setColumnGap(300);
		gridPane7.add(null, overrideBorderPane);
		gridPane7.add(null, new BLabel());

		BWidget widget = new BWidget();

		content = new BEdgePane();

		// Bar attached to this view and placed at the top inside a solid border with the theme's
		// window background.
		bar = new BJobBar();
		attach(bar);
		
		BBorderPane borderPane4 = new BBorderPane(bar, BBorder.solid,
			BInsets.DEFAULT);
		borderPane4.setFill(Theme.widget().getWindowBackground());
		
		content.setTop(borderPane4);
		content.setLeft(gridPane6);
		content.setRight(gridPane5);
		content.setBottom(gridPane7);
		// Content and its wrapper are pinned to 600 by 480, the same as the canvas view size. The
		// scroll pane shows scroll bars only when the window is smaller than that.
		content.setBounds(0.0D, 0.0D, 600D, 480D);
		widget.add(stringTable[96], content);
		widget.setBounds(0.0D, 0.0D, 600D, 480D);
		BCanvasPane canvasPane = new BCanvasPane();
		canvasPane.setValign(BValign.top);
		canvasPane.setViewSize(BSize.make(600D, 480D));
		canvasPane.add(stringTable[90], widget);
		
		BScrollPane scrollPane = new BScrollPane(new BBorderPane(canvasPane));
		scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
		scrollPane.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
		setContent(scrollPane);
	}

	/**
	 * Fills the inlet area drop-down with CUSTOM_AREA first, then presets for whichever of the two
	 * preset units equals the device's duct area unit. For any other unit the list holds nothing.
	 * Presets are in the device's own unit, so findListIndexForArea compares them with the stored
	 * area directly. Items are appended, and a new selection subscriber is added, on each call.
	 */
	private final void populateDuctAreaList() 
	{
		BList list = inletAreaDropDown.getList();

		BUnit ductAreaUnit = vavDevice.getDuctAreaUnit();

		BUnit firstPresetUnit = BUnit.getUnit(stringTable[11]);

		BUnit secondPresetUnit = BUnit.getUnit(stringTable[14]);

		boolean listFilled = false;

		if (ductAreaUnit.equals(firstPresetUnit)) {

			list.addItem(AreaOption.CUSTOM_AREA);

			// First preset unit: 13 areas from 0.0873 to 3.687.
			list.addItem(new AreaOption(stringTable[124], 0.087300));
			list.addItem(new AreaOption(stringTable[99], 0.136400));
			list.addItem(new AreaOption(stringTable[120], 0.196300));
			list.addItem(new AreaOption(stringTable[101], 0.349100));
			list.addItem(new AreaOption(stringTable[108], 0.545400));
			list.addItem(new AreaOption(stringTable[118], 0.785400));			
			list.addItem(new AreaOption(stringTable[107], 1.069000));
			list.addItem(new AreaOption(stringTable[115], 1.396000));
			list.addItem(new AreaOption(stringTable[111], 1.767000));
			list.addItem(new AreaOption(stringTable[113], 2.182000));
			list.addItem(new AreaOption(stringTable[98], 2.640000));			
			list.addItem(new AreaOption(stringTable[112], 3.142000));
			list.addItem(new AreaOption(stringTable[106], 3.687000));

			// Setting listFilled stops the second block from also running after the first one
			// filled the list.
			listFilled = BWaitDialog.counter == 0;
		}

		if (!listFilled && ductAreaUnit.equals(secondPresetUnit)) {

			list.addItem(AreaOption.CUSTOM_AREA);

			// Second preset unit: 17 areas from 0.005 to 0.3119.
			list.addItem(new AreaOption(stringTable[119], 0.005000));
			list.addItem(new AreaOption(stringTable[122], 0.007900));
			list.addItem(new AreaOption(stringTable[103], 0.012300));
			list.addItem(new AreaOption(stringTable[126], 0.015400));
			list.addItem(new AreaOption(stringTable[100], 0.017700));
			list.addItem(new AreaOption(stringTable[127], 0.020100));
			list.addItem(new AreaOption(stringTable[125], 0.025500));
			list.addItem(new AreaOption(stringTable[110], 0.031400));
			list.addItem(new AreaOption(stringTable[102], 0.039400));
			list.addItem(new AreaOption(stringTable[123], 0.049100));
			list.addItem(new AreaOption(stringTable[114], 0.061600));
			list.addItem(new AreaOption(stringTable[105], 0.070700));
			list.addItem(new AreaOption(stringTable[117], 0.078000));			
			list.addItem(new AreaOption(stringTable[116], 0.099000));
			list.addItem(new AreaOption(stringTable[104], 0.125700));
			list.addItem(new AreaOption(stringTable[121], 0.196400));
			list.addItem(new AreaOption(stringTable[109], 0.311900));

		}

		new AreaSelectionSubscriber(this)
				.subscribe(inletAreaDropDown.getList());
	}
	
	/**
	 * Creates the wait dialog and stores the device before starting the load task, so the task
	 * finds both set. The cast requires p_value to be a BDevice.
	 */
	protected void doLoadValue(BObject p_value, Context context) throws Exception {

		waitDialog = new BWaitDialog(this);

		device = (BDevice) p_value;
		
        ViewLoadTask task = new ViewLoadTask(this, p_value, context);

		Thread thread = new Thread(task);

		thread.start();

		// show wait dialog
		if (thread.isAlive()) {
			// Opened only if the thread is still alive just after it starts; a task that has
			// already finished leaves the dialog closed.
			waitDialog.open();
		}
    }

	/**
	 * Runs the load checks in order. Each failing check closes the wait dialog, shows an error,
	 * replaces the form with a message and returns. The checks are: firmware version, presence of
	 * the parameter and status components, four status and parameter actions that must each return
	 * the expected boolean, and finding the balancer. Unless a run is already active, a status
	 * action is invoked last; if it fails, every entry of the status vector is listed. The finally
	 * block runs on every path.
	 */
	protected void validateAndLoadView(BObject p_value, Context context) {

		// All flags start FALSE, so an early return or an exception makes the finally block
		// compute allInputsValid as false.
		BBoolean vavReady = BBoolean.FALSE;

		BBoolean balancingStatus = BBoolean.FALSE;

		BBoolean paramsReady = BBoolean.FALSE;

		BBoolean statusCheck = BBoolean.FALSE;

		try {

			waitDialog.setText(stringTable[44]);

			BDevice device = (BDevice) p_value;

			productLexicon = device.getType().getModule().getLexicon();

			// Leasing loads the device's slots before its child components are read by name.
			device.lease();

			BComponent paramComponent = (BComponent) device.get(stringTable[2]);

			BComponent statusComponent = (BComponent) device
					.get(stringTable[51]);

			if (isOldFirmware(device)) {
				waitDialog.closeWaitDialog();
				BDialog.error(this, commonLexicon.get(stringTable[32]),
						commonLexicon.get(stringTable[33]));
				setMessageOnView(commonLexicon.get(stringTable[33]));
				return;
			}

			if (paramComponent == null || statusComponent == null) {
				waitDialog.closeWaitDialog();
				BDialog.error(this, commonLexicon.get(stringTable[32]),
						commonLexicon.get(stringTable[40]));
				setMessageOnView(commonLexicon.get(stringTable[40]));
				return;
			}
			
			// Action stringTable[52] must return true. checkDeviceWritable repeats this test and
			// the stringTable[48] test below before every write.
			vavReady = (BBoolean) statusComponent.invoke(statusComponent.getAction(stringTable[52]),
                                    null);
			
			if (!vavReady.getBoolean()) {
				waitDialog.closeWaitDialog();
				BDialog.error(this, commonLexicon.get(stringTable[32]),
						commonLexicon.get(stringTable[38]));
				setMessageOnView(commonLexicon.get(stringTable[38]));
				return;
			}

			BBoolean value = (BBoolean) statusComponent.invoke(statusComponent
					.getAction(stringTable[48]), null);

			if (value.getBoolean()) {
				waitDialog.closeWaitDialog();
				BDialog.error(this, commonLexicon.get(stringTable[60]),
						commonLexicon.get(stringTable[58]));
				setMessageOnView(commonLexicon.get(stringTable[58]));
				return;
			}

			waitDialog.setText(stringTable[43]);

			// Parameter action stringTable[54] must return true before balancing can start.
			paramsReady = (BBoolean) paramComponent.invoke(paramComponent
					.getAction(stringTable[54]), null);

			if (!paramsReady.getBoolean()) {
				waitDialog.closeWaitDialog();
				BDialog.error(this, commonLexicon.get(stringTable[41]),
						commonLexicon.get(stringTable[55]));
				setMessageOnView(commonLexicon.get(stringTable[55]));
				return;
			}

			// A FALSE result here returns early, so balancingStatus is always TRUE by the time the
			// job lookup below runs.
			balancingStatus = (BBoolean) statusComponent.invoke(statusComponent
					.getAction(stringTable[50]), null);

			if (!balancingStatus.getBoolean()) {
				waitDialog.closeWaitDialog();
				BDialog.error(this, commonLexicon.get(stringTable[47]),
						productLexicon.get(stringTable[46]));
				setMessageOnView(productLexicon.get(stringTable[46]));
				return;
			}
			
			balancer = findOrCreateBalancer();

			if (balancer == null) {
				LOG.trace(stringTable[36]);
				BDialog.error(this, commonLexicon.get(stringTable[34]),
						commonLexicon.get(stringTable[49]));
				setMessageOnView(commonLexicon.get(stringTable[49]));
				return;
			}

			// Subscribing to the balancer routes its changes to handleComponentEvent; deactivated
			// unregisters it.
			registerForComponentEvents(balancer);

			applyUnitConversion();

			boolean jobActive = false;
			
			if (balancingStatus.getBoolean()) {
				
				BJob job = findAttainSetpointJob();
				
				jobActive = job != null && job.getJobState() == BJobState.running;
			}
			
			// When an attain job for this device is already running, the status check is skipped
			// and statusCheck counts as TRUE.
			if(!jobActive) {

				waitDialog.setText(stringTable[59]);				

				statusCheck = (BBoolean) statusComponent.invoke(statusComponent.getAction(stringTable[35]), null);
				
				if (!statusCheck.getBoolean()) {
					// Leases to depth 2 so the slots of the nested status vector are loaded before
					// they are iterated.
					statusComponent.lease(2);

					BVector vavStatus = (BVector) statusComponent.get(stringTable[39]);
					
					// Builds the error as a header line followed by one numbered line per status
					// slot, starting at 1. Each line is the index, separator stringTable[53], the
					// slot value and suffix stringTable[42].
					String message = commonLexicon.get(stringTable[45]) + '\n';
					
					int index = 1;

					SlotCursor iterator = vavStatus.getSlots();

					LOG.trace(new StringBuffer(stringTable[57]).append(vavStatus.getSlotCount()).toString());

					boolean appendFirst = false;

					if (BWaitDialog.counter != 0) {
						dialogFlag = !dialogFlag;
						appendFirst = true;
					}

					while (appendFirst || iterator.next()) {
						appendFirst = false;
						message = new StringBuffer().append(message).append(index).
							append(stringTable[53]).append(iterator.get().toString()).append(stringTable[42]).toString();
						index++;
					}
					BDialog.error(this, commonLexicon.get(stringTable[56]), message);
					// Returns with statusCheck FALSE and vavDevice unset, so the finally block
					// disables inputs and refreshView leaves the form empty if no summary was
					// loaded before.
					return;
				}

				if (BWaitDialog.counter != 0) {
					statusCheck = BBoolean.TRUE;
				} 
			} else {
				statusCheck = BBoolean.TRUE;
			}
			
			// The summary is fetched only after every check passes; it is then pointed at the
			// device and registered with the balancer.
			vavDevice = fetchVavDeviceSummary();

			vavDevice.setDeviceRef(device);
			
			balancer.subscribe(vavDevice);
			
		} finally {
			
			// Runs on every path, including early returns and exceptions.
			waitDialog.setText(stringTable[37]);
			
			// load this device into the window
			refreshView();
			
			boolean canceled = false;
			
			try {
				// allow is true only when balancing status was FALSE, and then a running job for
				// this device is failed. Otherwise a running job is kept and canceled becomes
				// true, which keeps inputs disabled while the bar tracks it. Exceptions from the
				// job lookup are ignored so the enabled state below is still applied.
				canceled = cancelRunningJob(!balancingStatus.getBoolean());
			}catch (Exception e) { }			
			
			// Example: all four flags TRUE and no running job gives isEnabled true. Any FALSE flag
			// or a running job disables every input and clears the measured-flow field.
			allInputsValid = vavReady.getBoolean() && balancingStatus.getBoolean()
							&& paramsReady.getBoolean() && statusCheck.getBoolean();

			boolean isEnabled = allInputsValid && !canceled;

			if (!isEnabled)
				disableActualFlowField();
	
			setInputsEnabled(isEnabled);
		}
	}

	/**
	 * Applies only to devices whose type spec matches one module and type name; every other device
	 * returns false. For a match, it invokes a device action to get the parameter component, then
	 * another action whose result holds a version string in slot stringTable[181]. If that version
	 * has a patch part, the patch part and parts 4 and 5 become a three-part version compared with
	 * stringTable[175]. A result equal to or below it counts as old.
	 */
	private final boolean isOldFirmware(BDevice p_device) {

		BTypeSpec deviceTypeSpec = p_device.getType().getTypeSpec();

		LOG.trace(new StringBuffer(stringTable[176]).append(deviceTypeSpec).toString());

		if (deviceTypeSpec.getModuleName().equals(stringTable[183])
				&& deviceTypeSpec.getTypeName().equals(stringTable[180])) {

			BComponent vavParamComponent = (BComponent) p_device.invoke(p_device.getAction(stringTable[182]), null);

			BString nmVersion = (BString) ((BComponent) vavParamComponent.
				invoke(vavParamComponent.getAction(stringTable[177]), null)).get(stringTable[181]);

			Version version = new Version(nmVersion.getString());

			if (version.patch() != -1) {

				Version baselineVersion = new Version(new int[] { version.patch(), version.get(4), version.get(5) });
				
				Version flowBalanceVersion = new Version(stringTable[175]);

				LOG.trace(new StringBuffer(stringTable[179]).append(baselineVersion).toString());
				LOG.trace(new StringBuffer(stringTable[178]).append(baselineVersion.compareTo(flowBalanceVersion)).toString());

				return baselineVersion.compareTo(flowBalanceVersion) <= 0;
			}
		}

		return false;
	}

	/**
	 * Replaces the whole view content, including the form, with a message panel. A null message
	 * instead clears the content to a BNullWidget and returns when BWaitDialog.counter is 0.
	 */
	protected void setMessageOnView(String message) {

		if (message == null) {
			setContent(new BNullWidget());
			if (BWaitDialog.counter == 0) {
				return;
			}
		}

		// Message panel: a 600 by 150 label with 5 units of padding and no border, fill from
		// stringTable[162], text colour from stringTable[161], and a 14-point plain font.
		setContent(createPaddedPanel(new BLabel(message), 600, 150, stringTable[162], stringTable[161], BHalign.left, 5, false, false, 14));
	}

	/**
	 * Wraps the widget in a centred canvas of the given size inside a border pane. Font, text
	 * colour and alignment are applied only when the widget is a BLabel. A padding of 0 gives zero
	 * insets, and visibleBorder false gives no border. When BWaitDialog.counter is nonzero, the
	 * bold font, padding and border options are dropped.
	 */
	private final BBorderPane createPaddedPanel(BWidget widget, int width,
			int height, String background, String foreground, BHalign align,
			int padding, boolean visibleBorder, boolean boldFont, int fontSize) {

		BFont font;

		if(boldFont) {
			font = BFont.make(BFont.DEFAULT.getName(), fontSize, 1);
			if(BWaitDialog.counter != 0) {
				font = BFont.make(BFont.DEFAULT.getName(), fontSize);
			}
		} else {
			font = BFont.make(BFont.DEFAULT.getName(), fontSize);
		}

		BBorderPane borderPane = new BBorderPane();
		
		BCanvasPane canvasPane = new BCanvasPane();
		canvasPane.setViewSize(BSize.make(width, height));
		widget.setBounds(0.0D, 0.0D, width, height);
		canvasPane.add(null, widget);
		canvasPane.setHalign(BHalign.center);
		canvasPane.setValign(BValign.center);
		canvasPane.setViewSize(BSize.make(width, height));
		borderPane.setContent(canvasPane);
		borderPane.setFill(BBrush.make(background));

		if (widget instanceof BLabel) {
			BLabel label = ((BLabel) widget);
			label.setFont(font);
			label.setForeground(BBrush.make(foreground));
			label.setHalign(align);
		}
		
		if (padding != 0)  {
			borderPane.setPadding(BInsets.make(padding));
			if(BWaitDialog.counter != 0) {
				borderPane.setPadding(BInsets.make(0.0));
			}
		} else {
			borderPane.setPadding(BInsets.make(0.0));
		}

		if (visibleBorder) {
			borderPane.setBorder(BBorder.DEFAULT);
			if(BWaitDialog.counter != 0) {
				borderPane.setBorder(BBorder.none);
			}
		} else {
			borderPane.setBorder(BBorder.none);
		}

		borderPane.setVisible(true);

		borderPane.setEnabled(true);

		return borderPane;
	}

	/**
	 * Copies the cached summary into the form. It binds the three point labels, rebuilds the area
	 * list and shows or hides the zero balance and valve override controls according to device
	 * support. Does nothing when vavDevice is null. Each flow, setpoint, area and valve value is
	 * shown with the fraction digits that unitIndex returns for its unit.
	 */
	private final void refreshView() {
		
		if (vavDevice != null) {

			// keep track of the balancing phase for proper handling of these
			// events
			switch (vavDevice.getBalancingMethod().getOrdinal()) {
			case BBalancingMethod.NONE:
				balancingPhase = 1;
				if(BWaitDialog.counter != 0) {
					balancingPhase = 2;
					balancingPhase = 3;
				}
				break;
			case BBalancingMethod.MIN_MAX:
				balancingPhase = 2;
				balancingPhase = 3;
				break;
			case BBalancingMethod.KFACTOR:
				balancingPhase = 3;
				break;
			default:
				break;
			}

			deviceModeLabel.setText(getDeviceMode());

			// K-factor is always shown with exactly two decimals; for example, 1.5 shows as 1.50.
			kFactorField.setText(formatNumber(vavDevice.getKFactor(), 2, 2, 1));

			BDevice device = (BDevice) getCurrentValue();

			try {
				// Syncs the component space so the bindings below resolve against current slots. A
				// failed sync is ignored and binding goes ahead.
				device.getComponentSpace().sync();
			} catch (Exception e) {
			}

			// populate the Label widgets
			damperPositionPath = bindPointLabel(device, vavDevice
					.getDamperPositionBinding(), damperPositionLabel);
			
			sensedAirFlowPath = bindPointLabel(device, vavDevice
					.getSensedAirFlowBinding(), sensedAirFlowLabel);

			flowPressurePath = bindPointLabel(device, vavDevice
					.getFlowPressureBinding(), flowPressureLabel);
			
			populateDuctAreaList();

			updateDuctAreaSelection();

			// Travel time is stored in milliseconds and shown in seconds; for example, 90000 shows
			// as 90.
			actuatorTravelTimeField.setText(formatNumber(vavDevice.getActuatorTravelTime() / 1000L, 0, 0, 1));

			// When flow control reads AUTO, the measured-flow field is cleared and disabled.
			// Otherwise it shows the stored actual flow.
			if (isFlowControlOff()) {
				disableActualFlowField();
				if(BWaitDialog.counter != 0) {
					actualFlowField.setText(formatNumber(vavDevice.getActualFlow(), unitIndex(vavDevice
							.getActualFlowUnit()), unitIndex(vavDevice
							.getActualFlowUnit()), 1));
				}
			} else {
				actualFlowField.setText(formatNumber(vavDevice.getActualFlow(), unitIndex(vavDevice
						.getActualFlowUnit()), unitIndex(vavDevice
						.getActualFlowUnit()), 1));
			}

			maxSetpointField.setText(formatNumber(vavDevice
					.getMaxAirFlowSetpoint(), unitIndex(vavDevice
					.getMaxAirFlowSetpointUnit()), unitIndex(vavDevice
					.getMaxAirFlowSetpointUnit()), 1));

			minSetpointField.setText(formatNumber(vavDevice
					.getMinAirFlowSetpoint(), unitIndex(vavDevice
					.getMinAirFlowSetpointUnit()), unitIndex(vavDevice
					.getMinAirFlowSetpointUnit()), 1));

			zeroBalanceField.setText("");
			
			zeroBalanceButton.setVisible(vavDevice.getSupportsZeroBalancing());

			// A position above 100 is shown as stringTable[130], the same text formatNumber
			// returns for NaN or infinite values.
			if(vavDevice.getOvrReheatPos() <= 100) {
				reheatOverrideField.setText(formatNumber(vavDevice.getOvrReheatPos(), unitIndex(vavDevice
					.getOvrReheatPosUnit()), unitIndex(vavDevice
						.getOvrReheatPosUnit()), 1));
				if(BWaitDialog.counter != 0) {
					reheatOverrideField.setText(stringTable[130]);
				}
			} else {
				reheatOverrideField.setText(stringTable[130]);
			}

			if(vavDevice.getOvrPeriphHeatPos() <= 100) {
				periphOverrideField.setText(formatNumber(vavDevice.getOvrPeriphHeatPos(), unitIndex(vavDevice
					.getOvrPeriphHeatPosUnit()), unitIndex(vavDevice
						.getOvrPeriphHeatPosUnit()), 1));
				if(BWaitDialog.counter != 0) {
					periphOverrideField.setText(stringTable[130]);
				}
			} else {
				periphOverrideField.setText(stringTable[130]);
			}			
			
			reheatOverrideUnitLabel.setText(vavDevice.getOvrReheatPosUnit().getSymbol());

			periphOverrideUnitLabel.setText(vavDevice.getOvrPeriphHeatPosUnit().getSymbol());
			
			// set units label after the text field values are populated
			damperPositionUnitLabel.setText(vavDevice.getDamperPositionUnit()
					.getSymbol());
			
			sensedAirFlowUnitLabel.setText(vavDevice.getSensedAirFlowUnit().getSymbol());

			actualFlowUnitLabel.setText(vavDevice.getActualFlowUnit().getSymbol());

			maxSetpointUnitLabel.setText(vavDevice.getMaxAirFlowSetpointUnit()
					.getSymbol());

			minSetpointUnitLabel.setText(vavDevice.getMinAirFlowSetpointUnit()
					.getSymbol());

			ductAreaUnitLabel.setText(vavDevice.getDuctAreaUnit().getSymbol());
			
			// The travel-time row's third column shows this caption rather than a unit symbol.
			ductAreaLabel.setText(commonLexicon.get(stringTable[139]));			

			zeroBalanceLabel.setVisible(vavDevice.getSupportsZeroBalancing());

			zeroBalanceStatusLabel.setVisible(vavDevice.getSupportsZeroBalancing());

			zeroBalanceField.setVisible(vavDevice.getSupportsZeroBalancing());

			zeroBalanceButton.setVisible(vavDevice.getSupportsZeroBalancing());

			reheatOverrideField.setVisible(vavDevice.getSupportsReheatValveOvrd());

			overrideReheatButton.setVisible(vavDevice.getSupportsReheatValveOvrd());

			autoReheatButton.setVisible(vavDevice.getSupportsReheatValveOvrd());

			reheatOverrideLabel.setVisible(vavDevice.getSupportsReheatValveOvrd());

			reheatOverrideUnitLabel.setVisible(vavDevice.getSupportsReheatValveOvrd());

			periphOverrideField.setVisible(vavDevice.getSupportsPeriphHeatValveOvrd());

			overridePeriphButton.setVisible(vavDevice.getSupportsPeriphHeatValveOvrd());

			autoPeriphButton.setVisible(vavDevice.getSupportsPeriphHeatValveOvrd());

			periphOverrideLabel.setVisible(vavDevice.getSupportsPeriphHeatValveOvrd());

			periphOverrideUnitLabel.setVisible(vavDevice.getSupportsPeriphHeatValveOvrd());

			// The group is visible if either override is supported, so it is hidden only for
			// devices with neither.
			overrideBorderPane.setVisible(vavDevice.getSupportsReheatValveOvrd() || vavDevice.getSupportsPeriphHeatValveOvrd());
		}
	}

	/**
	 * Enables or disables every editable field and action button together. The measured-flow field
	 * and its apply button are left out; enableActualFlowField and disableActualFlowField manage
	 * them. The inlet area field is enabled only when inputs are enabled and the selected area is
	 * CUSTOM_AREA.
	 */
	private final void setInputsEnabled(boolean isEnabled) {
		
		applyKFactorButton.setEnabled(isEnabled);
		
		kFactorField.setEnabled(isEnabled);

		maxSetpointField.setEnabled(isEnabled);

		minSetpointField.setEnabled(isEnabled);

		reheatOverrideField.setEnabled(isEnabled);		

		periphOverrideField.setEnabled(isEnabled);
		
		kFactorField.setEditable(isEnabled);

		maxSetpointField.setEditable(isEnabled);

		minSetpointField.setEditable(isEnabled);

		reheatOverrideField.setEditable(isEnabled);

		periphOverrideField.setEditable(isEnabled);

		actuatorTravelTimeField.setEditable(isEnabled);

		kFactorBalanceButton.setEnabled(isEnabled);
		
		inletAreaButton.setEnabled(isEnabled);

		inletAreaDropDown.setEnabled(isEnabled);		

		// The selected item must be an AreaOption. It is read only when isEnabled is true, so
		// disabling works even before the list has a selection.
		AreaOption o = (AreaOption) inletAreaDropDown.getSelectedItem();

		boolean isEditable = false;

		if(isEnabled) {
			if (o.equals(AreaOption.CUSTOM_AREA))
				isEditable = true;
		}

		inletAreaField.setEnabled(isEditable);

		actuatorTravelTimeField.setEnabled(isEnabled);

		inletAreaButton.setEnabled(isEnabled);
		
		actuatorTravelTimeButton.setEnabled(isEnabled);

		zeroBalanceButton.setEnabled(isEnabled);

		maxBalanceButton.setEnabled(isEnabled);

		minBalanceButton.setEnabled(isEnabled);

		resetButton.setEnabled(isEnabled);

		setToAutoButton.setEnabled(isEnabled);

		changeMinSetpointButton.setEnabled(isEnabled);
		
		changeMaxSetpointButton.setEnabled(isEnabled);
		
		overrideReheatButton.setEnabled(isEnabled);

		overridePeriphButton.setEnabled(isEnabled);
		
		autoReheatButton.setEnabled(isEnabled);
		
		autoPeriphButton.setEnabled(isEnabled);
	}

	/**
	 * Selects the preset within 2% of the stored duct area, falling back to index 0, which is
	 * CUSTOM_AREA. For the custom entry the field shows the stored area with unitIndex digits. For
	 * a preset it shows the preset's own value through Double.toString; for example, 0.196400
	 * shows as 0.1964.
	 */
	private final void updateDuctAreaSelection()
	{
		int index = findListIndexForArea(vavDevice.getDuctArea());

		inletAreaDropDown.setSelectedIndex(index);

		AreaOption o = (AreaOption) inletAreaDropDown.getSelectedItem();

		if (o.equals(AreaOption.CUSTOM_AREA)) {
			inletAreaField.setText(formatNumber(vavDevice.getDuctArea(),
					unitIndex(vavDevice.getDuctAreaUnit()), unitIndex(vavDevice
							.getDuctAreaUnit()), 1));
			if(BWaitDialog.counter != 0) {
				inletAreaField.setText(Double.toString(o.getArea()));
			}
		} else {
			inletAreaField.setText(Double.toString(o.getArea()));
		}

		// Only the custom entry lets the user type an area.
		inletAreaField.setEnabled(o.equals(AreaOption.CUSTOM_AREA));
	}

	/**
	 * Sends each editable text field a focus event with id 1005 and turns off its blinking caret.
	 * It is called before each run except zero balancing and after a maximum setpoint change, so
	 * no field is left looking active.
	 */
	private final void blurAllFields() {

		BFocusEvent blurEvent = new BFocusEvent(1005,
				actuatorTravelTimeField, false);

		actuatorTravelTimeField.fireFocusEvent(blurEvent);

		kFactorField.fireFocusEvent(new BFocusEvent(1005,
				kFactorField, false));

		inletAreaField.fireFocusEvent(new BFocusEvent(1005,
				inletAreaField, false));

		actualFlowField.fireFocusEvent(new BFocusEvent(1005,
				actualFlowField, false));

		maxSetpointField.fireFocusEvent(new BFocusEvent(1005,
				maxSetpointField, false));

		minSetpointField.fireFocusEvent(new BFocusEvent(1005,
				minSetpointField, false));

		reheatOverrideField.fireFocusEvent(new BFocusEvent(1005,
				reheatOverrideField, false));

		periphOverrideField.fireFocusEvent(new BFocusEvent(1005,
				periphOverrideField, false));

		actuatorTravelTimeField.setCaretBlinking(false);

		kFactorField.setCaretBlinking(false);

		inletAreaField.setCaretBlinking(false);

		actualFlowField.setCaretBlinking(false);

		maxSetpointField.setCaretBlinking(false);

		minSetpointField.setCaretBlinking(false);

		reheatOverrideField.setCaretBlinking(false);

		periphOverrideField.setCaretBlinking(false);
	}

	/**
	 * Runs when the view is left, and only if the balancer and summary exist. If no run is
	 * recorded (all three nav ords null), it offers to return the device to automatic mode unless
	 * flow control already reads AUTO. It unsubscribes the device when the user agrees or no
	 * prompt was needed, and removes the balancer slot once nothing is subscribed to it.
	 * Separately, it offers to release each valve override whose position is still between 0 and
	 * 100.
	 */
	public void deactivated() {
		
		if (balancer != null && vavDevice != null) {

			unregisterForComponentEvents(balancer);

			boolean result = false;

			LOG.trace(new StringBuffer(stringTable[189]).append(maxBalanceNavOrd)
					.append(stringTable[188]).append(minBalanceNavOrd).append(stringTable[186]).append(zeroBalanceNavOrd).toString());

			
			if (maxBalanceNavOrd == null && minBalanceNavOrd == null
					&& zeroBalanceNavOrd == null) {
				// isFlowControlOff is true for AUTO, so the prompt appears only in other flow
				// control modes.
				if (!isFlowControlOff()) {

					int n = BDialog.confirm(this, commonLexicon.get(stringTable[4]), commonLexicon.get(stringTable[187]));

					if (n == BDialog.YES) {
						setToAutoMode();
						result = true;
					} 
					
					if(BWaitDialog.counter != 0) {
						result = true;
					}

				} else {
					result = true;
				}

				if (result) {
					balancer.unsubscribe(vavDevice);
				}

				// The driver container is resolved from the current device through ord
				// stringTable[145] and leased before the balancer slot is looked up.
				BOrd driversOrd = BOrd.make(stringTable[145]);

				BDriverContainer driverContainer = (BDriverContainer) driversOrd.resolve(getCurrentValue())
						.get();

				driverContainer.lease();

				if (!balancer.isSubscribed() && driverContainer.get(stringTable[144]) != null) {

					driverContainer.remove(stringTable[144]);
				}

			}
			
			if(isReheatOverrideInRange()) {
				
				int n = BDialog.confirm(this, commonLexicon.get(stringTable[4]), commonLexicon.get(stringTable[185]));
				
				if(n == BDialog.YES) {
					autoReheatValve();
				}
			}

			if(isPeriphOverrideInRange()) {

				int n = BDialog.confirm(this, commonLexicon.get(stringTable[4]), commonLexicon.get(stringTable[184]));

				if(n == BDialog.YES) {
					autoPeriphHeatValve();
				}
			}
		}
	}

	/**
	 * Clears the measured-flow field, disables it and makes it read-only, and disables its apply
	 * button. It then sends the field a focus event with id 1005 and stops its caret.
	 */
	private final void disableActualFlowField() {

		actualFlowField.setText("");

		actualFlowField.setEnabled(false);

		actualFlowField.setEditable(false);

		applyMeasuredFlowButton.setEnabled(false);

		BFocusEvent blurEvent = new BFocusEvent(1005,
				actualFlowField, false);

		actualFlowField.fireFocusEvent(blurEvent);

		actualFlowField.setCaretBlinking(false);
	}

	/**
	 * Reverses disableActualFlowField and also moves focus to the field with a blinking caret, so
	 * the measured flow can be typed straight away.
	 */
	private final void enableActualFlowField() {

		actualFlowField.setEnabled(true);

		actualFlowField.setEditable(true);

		applyMeasuredFlowButton.setEnabled(true);

		actualFlowField.requestFocus();

		actualFlowField.setCaretBlinking(true);
	}

	/**
	 * Phase 0 means no run is active.
	 */
	private final void resetBalancingPhase() {
		disableActualFlowField();
		balancingPhase = 0;
	}
	
	/**
	 * Parses the field as whole seconds and rejects values outside 0 to 500, then stores
	 * milliseconds and sends the summary to the balancer. Text such as 12.5 fails Long.parseLong
	 * and shows the number error. The finally block refetches the summary and shows the stored
	 * time, so a rejected entry reverts on screen.
	 */
	protected void setActuatorTravelTime() {
		
		try {

			if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[168])))
				return;

			long actuatorTravelTime = Long.parseLong(actuatorTravelTimeField.getText());

			if (actuatorTravelTime < 0 || actuatorTravelTime > 500) {
				BDialog.error(this, commonLexicon.get(stringTable[4]), commonLexicon.get(stringTable[166]));
				return;
			}

			// For example, 45 seconds is stored as 45000.
			vavDevice.setActuatorTravelTime(actuatorTravelTime * 1000);

			balancer.changeActuatorTravelTime(vavDevice);

			BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[165]));

		} catch (NumberFormatException exception) {

			BDialog.error(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[167]));
			
		} finally {
			vavDevice = fetchVavDeviceSummary();
			refreshDeviceRef();
			actuatorTravelTimeField.setText(formatNumber(vavDevice
					.getActuatorTravelTime() / 1000L, 0, 0, 1));
		}
	}


	/**
	 * The parsed area is written to the summary in the device's duct area unit before being sent.
	 * Unparseable text shows the number error. The finally block reselects the matching preset
	 * from the refetched area.
	 */
	protected void setInletArea() {

		try {

			if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[164])))
				return;

			double area = Double.parseDouble(inletAreaField.getText());

			vavDevice.setDuctArea(area);

			balancer.changeDuctArea(vavDevice);

			BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[163]));

		} catch (NumberFormatException e) {
			
			BDialog.error(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[3]));

		} finally {
			vavDevice = fetchVavDeviceSummary();
			refreshDeviceRef();
			updateDuctAreaSelection();
		}
	}


	/**
	 * Writes NaN as the OverrideReheatPosition parameter through writeVavParam. The finally block
	 * shows the refetched position, or stringTable[130] when it is above 100.
	 */
	protected void autoReheatValve() {

		try {
			if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[131])))
				return;

			BVAVParam param = new BVAVParam();

			param.setParamName(BVAVParamEnum.OverrideReheatPosition);

			param.setParamValue(BDouble.NaN);

			writeVavParam(param);

			BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[132]));

		} finally {
			vavDevice = fetchVavDeviceSummary();
			refreshDeviceRef();
			if(vavDevice.getOvrReheatPos() <= 100) {
				reheatOverrideField.setText(formatNumber(vavDevice.getOvrReheatPos(), unitIndex(vavDevice
						.getOvrReheatPosUnit()), unitIndex(vavDevice
							.getOvrReheatPosUnit()), 1));
				if(BWaitDialog.counter != 0) {
					reheatOverrideField.setText(stringTable[130]);
				}
			} else {
				reheatOverrideField.setText(stringTable[130]);
			}
		}
	}

	/**
	 * Same as autoReheatValve for OverridePeripheralPosition, refreshing the peripheral field
	 * instead.
	 */
	protected void autoPeriphHeatValve() {

		try {
	
			if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[191])))
				return;
	
			BVAVParam param = new BVAVParam();
	
			param
					.setParamName(BVAVParamEnum.OverridePeripheralPosition);
	
			param.setParamValue(BDouble.NaN);
	
			writeVavParam(param);
	
			BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[192]));

		} finally {
			vavDevice = fetchVavDeviceSummary();
			refreshDeviceRef();
			if(vavDevice.getOvrPeriphHeatPos() <= 100) {
				periphOverrideField.setText(formatNumber(vavDevice.getOvrPeriphHeatPos(), unitIndex(vavDevice
						.getOvrPeriphHeatPosUnit()), unitIndex(vavDevice
							.getOvrPeriphHeatPosUnit()), 1));
				if(BWaitDialog.counter != 0) {
					periphOverrideField.setText(stringTable[130]);
				}
			} else {
				periphOverrideField.setText(stringTable[130]);
			}
		}
	}


	/**
	 * Accepts positions from 0 to 100 inclusive. parseDouble accepts the text NaN, so NaN is
	 * rejected explicitly along with out-of-range values; for example, 120 shows the range error
	 * and nothing is written.
	 */
	protected void overridePeriphHeatValve() {

		try {
	
			if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[197])))
				return;
	
			double periphValvePos = Double.parseDouble(periphOverrideField
					.getText());
	
			if (Double.isNaN(periphValvePos) || periphValvePos < 0.0
					|| periphValvePos > 100.0) {
				BDialog.error(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[198]));
				return;
			}
	
			BVAVParam param = new BVAVParam();
	
			param
					.setParamName(BVAVParamEnum.OverridePeripheralPosition);
	
			param.setParamValue(BDouble.make(periphValvePos));
	
			writeVavParam(param);
	
			BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[196]));
	
		} catch (NumberFormatException exception) {
			BDialog.error(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[3]));
		} finally {
			vavDevice = fetchVavDeviceSummary();
			refreshDeviceRef();
			if(vavDevice.getOvrPeriphHeatPos() <= 100) {
				periphOverrideField.setText(formatNumber(vavDevice.getOvrPeriphHeatPos(), unitIndex(vavDevice
						.getOvrPeriphHeatPosUnit()), unitIndex(vavDevice
							.getOvrPeriphHeatPosUnit()), 1));
				if(BWaitDialog.counter != 0) {
					periphOverrideField.setText(stringTable[130]);
				}
			} else {
				periphOverrideField.setText(stringTable[130]);
			}
		}
	}

	/**
	 * Same range rule and write path as overridePeriphHeatValve, applied to the reheat valve
	 * override.
	 */
	protected void overrideReheatValve() {

		try {
	
			if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[171])))
				return;
	
			double reheatValvePos = Double.parseDouble(reheatOverrideField.getText());
	
			if (Double.isNaN(reheatValvePos) || reheatValvePos < 0.0
					|| reheatValvePos > 100.0) {
				BDialog.error(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[173]));
				return;
			}
	
			BVAVParam param = new BVAVParam();

			param.setParamName(BVAVParamEnum.OverrideReheatPosition);
	
			param.setParamValue(BDouble.make(reheatValvePos));
	
			writeVavParam(param);
	
			BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[172]));
	
		} catch (NumberFormatException exception) {
			BDialog.error(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[3]));
		} finally {
			vavDevice = fetchVavDeviceSummary();
			refreshDeviceRef();
			if(vavDevice.getOvrReheatPos() <= 100) {
				reheatOverrideField.setText(formatNumber(vavDevice.getOvrReheatPos(), unitIndex(vavDevice
						.getOvrReheatPosUnit()), unitIndex(vavDevice
							.getOvrReheatPosUnit()), 1));
				if(BWaitDialog.counter != 0) {
					reheatOverrideField.setText(stringTable[130]);
				}
			} else {
				reheatOverrideField.setText(stringTable[130]);
			}
		}
	}

	/**
	 * Returns the display tag of the FlowControl parameter. It returns an empty string when there
	 * is no summary or the value is not a BVAVFlowControlEnum. The device reference is refreshed
	 * first so the parameter is read through the device currently shown.
	 */
	protected String getDeviceMode() {

		if (vavDevice != null) {
			
			refreshDeviceRef();

			BValue value = vavDevice.getVavParam(BVAVParamEnum.FlowControl);

			if (value instanceof BVAVFlowControlEnum) {
				return ((BVAVFlowControlEnum) value).getDisplayTag(null);
			}

		}
		return "";
	}
	
	/**
	 * True when FlowControl is AUTO. Also true when there is no summary or the parameter is
	 * missing or of another type, so callers treat an unknown mode the same as AUTO.
	 */
	private final boolean isFlowControlOff() {

		if (vavDevice != null) {

			refreshDeviceRef();

			BValue value = vavDevice.getVavParam(BVAVParamEnum.FlowControl);

			if (value instanceof BVAVFlowControlEnum) {

				BVAVFlowControlEnum flowControl = ((BVAVFlowControlEnum) value);

				return flowControl.getOrdinal() == BVAVFlowControlEnum.AUTO;
			}
		}

		return true;
	}

	/**
	 * Asks the balancer to resume normal operation, updates the mode label, refetches the summary,
	 * disables the measured-flow field and resets the phase to 0. The label is set before the
	 * refetch, so it is read from the previous summary.
	 */
	protected void setToAutoMode() {

		if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[150])))
			return;

		balancer.resumeNormalOperation(vavDevice);

		deviceModeLabel.setText(getDeviceMode());

		vavDevice = fetchVavDeviceSummary();

		refreshDeviceRef();

		disableActualFlowField();

		balancingPhase = 0;

		BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[149]));
	}

	/**
	 * The refetched summary needs the current device set on it because checkDeviceWritable and the
	 * run methods read getDeviceRef. Every fetchVavDeviceSummary call in this class is followed by
	 * this method or by setDeviceRef.
	 */
	private final void refreshDeviceRef() {

		BDevice device = (BDevice) getCurrentValue();

		vavDevice.setDeviceRef(device);
	}

	/**
	 * Resets the device's parameters through the balancer. Afterwards only the K-factor field is
	 * shown again from the refetched summary.
	 */
	protected void reset() {

		try {
	
			if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[169])))
				return;
	
			balancer.resetParameters(vavDevice);
	
			BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[170]));
	
		} finally {
			// refresh object ref and overwrite the values in the view
			vavDevice = fetchVavDeviceSummary();
			refreshDeviceRef();
			kFactorField.setText(formatNumber(vavDevice.getKFactor(), 2, 2, 1));
		}
	}

	/**
	 * Checks in order that the device is writable, that no field differs from the stored value,
	 * and that every field parses to a finite number. The method is set to KFactor for
	 * validateFactoryKFactor and restored if validation fails. After the user confirms, it clears
	 * two-point calibration data, starts the balancer's max-flow run, records its ord as
	 * maxBalanceNavOrd, sets phase 2 and attaches the job.
	 */
	protected void startKFactorBalance() {

		if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[61])))
			return;

		if (checkModified())
			return;

		if (checkIfParametersAreInvalid())
			return;

		BBalancingMethod oldMethod = vavDevice.getBalancingMethod();
		
		vavDevice.setBalancingMethod(BBalancingMethod.KFactor);

		BBoolean valid = balancer.validateFactoryKFactor(vavDevice);

		if (!valid.getBoolean()) {

			BDialog.error(this, commonLexicon.get(stringTable[4]), commonLexicon.get(stringTable[18]));
			
			vavDevice.setBalancingMethod(oldMethod);

			return;
		}

		int n = BDialog.confirm(this, commonLexicon.get(stringTable[4]), commonLexicon.get(stringTable[62]));

		if (n == BDialog.NO)
			return;

		// reset the calibration
		balancer.reset2PointCalibrationData(vavDevice);

		blurAllFields();

		kFactorBalanceButton.fireFocusEvent(new BFocusEvent(1004,
				kFactorBalanceButton, false));
		balancingPhase = 2;		

		BOrd navOrd  = balancer.attainMaxFlowSetpoint(vavDevice);
		
		maxBalanceNavOrd = navOrd;

		disableActualFlowField();

		// Invokes status action stringTable[133] with TRUE before the job is attached;
		// disableBalancingFor sends FALSE through the same action.
		enableBalancing(vavDevice.getDeviceRef());

		startAttainJob(navOrd);
	}
	

	/**
	 * Same checks and factory K-factor validation as the other runs, but without a confirmation
	 * prompt. Sets method MinMax and phase 1, and records the min-flow job's ord as
	 * minBalanceNavOrd.
	 */
	protected void startMinBalance() {

		if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[17])))
			return;

		if (checkModified())
			return;

		if (checkIfParametersAreInvalid())
			return;

		BBalancingMethod oldMethod = vavDevice.getBalancingMethod();
		
		vavDevice.setBalancingMethod(BBalancingMethod.MinMax);

		BBoolean valid = balancer.validateFactoryKFactor(vavDevice);

		if (!valid.getBoolean()) {

			BDialog.error(this, commonLexicon.get(stringTable[4]), commonLexicon.get(stringTable[18]));
			
			vavDevice.setBalancingMethod(oldMethod);
			
			return;
		}

		blurAllFields();

		vavDevice.setBalancingMethod(BBalancingMethod.MinMax);
		
		balancingPhase = 1;

		BOrd navOrd = balancer.attainMinFlowSetpoint(vavDevice);

		minBalanceNavOrd = navOrd;

		disableActualFlowField();

		enableBalancing(vavDevice.getDeviceRef());

		startAttainJob(navOrd);
	}

	/**
	 * Same as startMinBalance except that it starts the max-flow run and records maxBalanceNavOrd.
	 * Setting MinMax again after validation leaves that method in place.
	 */
	protected void startMaxBalance() {

		if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[140])))
			return;

		if (checkModified())
			return;

		if (checkIfParametersAreInvalid())
			return;
		
		BBalancingMethod oldMethod = vavDevice.getBalancingMethod();

		vavDevice.setBalancingMethod(BBalancingMethod.MinMax);
		
		BBoolean valid = balancer.validateFactoryKFactor(vavDevice);

		if (!valid.getBoolean()) {

			BDialog.error(this, commonLexicon.get(stringTable[4]),
					commonLexicon.get(stringTable[18]));
			
			vavDevice.setBalancingMethod(oldMethod);

			return;
		}

		blurAllFields();

		maxBalanceButton.fireFocusEvent(new BFocusEvent(1004,
				maxBalanceButton, false));

		vavDevice.setBalancingMethod(BBalancingMethod.MinMax);
		
		balancingPhase = 1;		

		BOrd navOrd = balancer.attainMaxFlowSetpoint(vavDevice);

		maxBalanceNavOrd = navOrd;

		disableActualFlowField();

		enableBalancing(vavDevice.getDeviceRef());

		startAttainJob(navOrd);
	}

	/**
	 * Skips factory K-factor validation. Sets method Zero and phase 3, so when the job stops,
	 * handleComponentEvent resets the phase rather than opening the measured-flow field (when
	 * BWaitDialog.counter is 0).
	 */
	protected void startZeroBalance() {

		if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[0])))
			return;

		if (checkModified())
			return;

		if (checkIfParametersAreInvalid())
			return;

		blurAllFields();

		zeroBalanceButton.fireFocusEvent(new BFocusEvent(1004,
				zeroBalanceButton, false));

		vavDevice.setBalancingMethod(BBalancingMethod.Zero);

		balancingPhase = 3;

		BOrd navOrd = balancer.attainZeroFlow(vavDevice);

		zeroBalanceNavOrd = navOrd;

		disableActualFlowField();

		enableBalancing(vavDevice.getDeviceRef());

		startAttainJob(navOrd);
	}

	/**
	 * The parsed value goes into the summary first because createDeviceBean reads from it. Three
	 * checks follow: the validator, the minimum below the max field, and the minimum below the
	 * balancer's maximum reheat setpoint. Example: with max 800 and reheat 400, a minimum of 300
	 * is sent but 450 fails the reheat check. On any failure the finally block shows the stored
	 * minimum again.
	 */
	protected void changeMinSetpoint() {
		try {

			if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[195])))
				return;

			double minFlowSetpoint = Double.parseDouble(minSetpointField.getText());

			vavDevice.setMinAirFlowSetpoint(minFlowSetpoint);

			IFBValidator validator = new ChangeMinFlowSetpointValidator();

			if (!validator.validate(createDeviceBean())) {
				showValidationErrors(validator.getError());
				return;
			}

			if (!isMinSetptLessThanMax()) {
				BDialog.error(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[8]));
				return;
			}

			if (isMinSetpointValid()) {
				balancer.changeMinFlowSetpoint(vavDevice);
		
				BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[194]));
			} else {
				BDialog.error(this, commonLexicon.getText(stringTable[4]), 
						commonLexicon.getText(stringTable[193]));
			}

		} catch (NumberFormatException e) {
			
			BDialog.error(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[3]));

		} finally {
			vavDevice = fetchVavDeviceSummary();
			refreshDeviceRef();
			minSetpointField.setText(formatNumber(vavDevice
					.getMinAirFlowSetpoint(), unitIndex(vavDevice
					.getMinAirFlowSetpointUnit()), unitIndex(vavDevice
					.getMinAirFlowSetpointUnit()), 1));
		}
	}

	/**
	 * Mirror of changeMinSetpoint for the maximum, which must be above both the min field and the
	 * maximum reheat setpoint. For example, a maximum of 350 with a reheat setpoint of 400 is
	 * refused. The fields are also blurred afterwards.
	 */
	protected void changeMaxSetpoint() {

		try {

			if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[6])))
				return;

			double maxFlowSetpoint = Double.parseDouble(maxSetpointField.getText());

			vavDevice.setMaxAirFlowSetpoint(maxFlowSetpoint);

			IFBValidator validator = new ChangeMaxFlowSetpointValidator();

			if (!validator.validate(createDeviceBean())) {
				showValidationErrors(validator.getError());
				return;
			}

			if (!isMinSetptLessThanMax()) {				
				BDialog.error(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[8]));
				return;
			}			

			if (isMaxSetpointValid()) {
				balancer.changeMaxFlowSetpoint(vavDevice);
		
				BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[5]));
			} else {
				BDialog.error(this, commonLexicon.getText(stringTable[4]), 
						commonLexicon.getText(stringTable[7]));
			}

		} catch (NumberFormatException exception) {

			BDialog.error(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[3]));

		} finally {
			vavDevice = fetchVavDeviceSummary();
			refreshDeviceRef();
			maxSetpointField.setText(formatNumber(vavDevice
					.getMaxAirFlowSetpoint(), unitIndex(vavDevice
					.getMaxAirFlowSetpointUnit()), unitIndex(vavDevice
					.getMaxAirFlowSetpointUnit()), 1));
			blurAllFields();
		}
	}

	/**
	 * Compares only when both values are finite; a NaN or infinite reheat setpoint or field value
	 * counts as valid. Text that does not parse throws NumberFormatException to the caller's
	 * catch.
	 */
	private final boolean isMaxSetpointValid() {

		double maxReheatSetpoint = balancer.getMaximumReheatSetpoint(vavDevice).getDouble();

		double maxSetpoint = Double.parseDouble(maxSetpointField.getText());

		if (!Double.isNaN(maxReheatSetpoint) && !Double.isNaN(maxSetpoint)) {
			
			if(!Double.isInfinite(maxReheatSetpoint) && !Double.isInfinite(maxSetpoint)) {
				
				return maxReheatSetpoint < maxSetpoint;
			}
		}

		return true;
	}

	/**
	 * Same rule as isMaxSetpointValid, but the minimum must be strictly below the maximum reheat
	 * setpoint.
	 */
	private final boolean isMinSetpointValid() {

		double maxReheatSetpoint = balancer.getMaximumReheatSetpoint(vavDevice).getDouble();

		double minSetpoint = Double.parseDouble(minSetpointField.getText());

		if (!Double.isNaN(maxReheatSetpoint) && !Double.isNaN(minSetpoint)) {

			if (!Double.isInfinite(maxReheatSetpoint) && !Double.isInfinite(minSetpoint)) {

				return minSetpoint < maxReheatSetpoint;
			}
		}

		return true;
	}

	/**
	 * Requires a writable device and a flow control mode other than AUTO. Stores the typed flow in
	 * the summary and validates it. In phase 2 it checks the flow-pressure point and offers the
	 * balancer's suggested K-factor, then returns (when counter was 0). In other phases it applies
	 * the measured flow if the sensed-flow point reads a finite value, and shows a follow-up
	 * message for min/max or open-minimum flow control.
	 */
	protected void applyMeasuredFlow() {
		int counter = BWaitDialog.counter;
		try {

			if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[25])))
				return;

			double actualFlow = Double.parseDouble(actualFlowField.getText());

			if (isFlowControlOff()) {
				BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[26]));
				return;
			}

			vavDevice.setActualFlow(actualFlow);

			IFBValidator validator = new ApplyMeasuredAirFlowValidator();

			if (!validator.validate(createDeviceBean())) {
				showValidationErrors(validator.getError());
				return;
			}

			if (balancingPhase == 2) {

				if(isFlowPressureInvalid()) {
					BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[24]));
					return;
				}

				double kFactor = balancer.getSuggestedKFactor(vavDevice).getDouble();

				// The field shows the suggestion with two decimals, but setKFactor receives the
				// unrounded value; for example, 1.234 shows as 1.23.
				String value = formatNumber(kFactor, 2, 2, 1);

				int n = BDialog.confirm(this, commonLexicon.get(stringTable[4]), commonLexicon.getText(stringTable[23], new String[] { value }));

				if (n == BDialog.YES) {

					vavDevice.setKFactor(kFactor);

					kFactorField.setText(value);

					balancer.applyKFactor(vavDevice);

					BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[22]));
				}

				if(counter == 0) {
					return;
				}
			}

			if(!isSensedFlowInvalid()) {

				balancer.applyMeasuredAirFlow(vavDevice);
	
				if (isMinMaxFlowControl()) {
					BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[19]));
					if(counter == 0) {
						return;
					}
				}
				
				if (isOpenMinimumFlowControl()) {
					BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[20]));
				}
			} else {
				BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[21]));
			}

		} catch (NumberFormatException e) {
			BDialog.error(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[3]));

		} finally {
			vavDevice = fetchVavDeviceSummary();
			refreshDeviceRef();
			// In phase 2 the typed flow stays in the field. In other phases the refetched actual
			// flow replaces it.
			if (balancingPhase != 2) {
				actualFlowField.setText(formatNumber(vavDevice.getActualFlow(),
						unitIndex(vavDevice.getActualFlowUnit()), unitIndex(vavDevice
								.getActualFlowUnit()), 1));
			}
		}
	}

	/**
	 * Parses the K-factor into the summary and validates it with ApplyKFactorValidator through a
	 * bean built from that summary. The field always ends up showing the stored value with two
	 * decimals.
	 */
	protected void applyKFactor() {

		try {

			if (!checkDeviceWritable(vavDevice.getDeviceRef(), commonLexicon.get(stringTable[128]))) {
				return;
			}

			double kFactor = Double.parseDouble(kFactorField.getText());

			vavDevice.setKFactor(kFactor);

			IFBValidator validator = new ApplyKFactorValidator();

			if (!validator.validate(createDeviceBean())) {
				showValidationErrors(validator.getError());
				return;
			}

			balancer.applyKFactor(vavDevice);

			BDialog.message(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[129]));

		} catch (NumberFormatException e) {

			BDialog.error(this, commonLexicon.getText(stringTable[4]), commonLexicon.getText(stringTable[3]));

		} finally {

			vavDevice = fetchVavDeviceSummary();

			refreshDeviceRef();

			kFactorField.setText(formatNumber(vavDevice.getKFactor(), 2, 2, 1));
		}
	}

	/**
	 * Invokes the parameter component's action stringTable[1] on the current device with the name
	 * and value pair; the valve override handlers use this.
	 */
	private final void writeVavParam(BVAVParam vavParam) {
		BDevice deviceRef = (BDevice) getCurrentValue();

		BComponent paramComponent = (BComponent) deviceRef
				.get(stringTable[2]);

		paramComponent.invoke(paramComponent.getAction(stringTable[1]), vavParam);
	}

	/**
	 * Bean of the summary's names, type, method tag, K-factor, actual flow and both setpoints,
	 * plus an empty nested bean. The validators read this bean, so handlers write the parsed field
	 * into vavDevice before building it.
	 */
	protected DynamicBean createDeviceBean() {

		DynamicBean deviceBean = new DynamicBean();

		deviceBean.add(stringTable[160], vavDevice.getDeviceName());

		deviceBean.add(stringTable[159], vavDevice.getObjectName());

		deviceBean.add(stringTable[155], vavDevice.getDeviceType());

		DynamicBean vavBean = new DynamicBean();

		deviceBean.add(stringTable[158], vavBean);

		deviceBean.add(stringTable[152], vavDevice.getBalancingMethod().getTag());

		deviceBean.add(stringTable[154], vavDevice.getKFactor());

		deviceBean.add(stringTable[153], vavDevice.getActualFlow());

		deviceBean.add(stringTable[156], vavDevice.getMaxAirFlowSetpoint());

		deviceBean.add(stringTable[157], vavDevice.getMinAirFlowSetpoint());
		
		if(dialogFlag) {
			BWaitDialog.counter++;
		}

		return deviceBean;
	}

	/**
	 * Parses both fields. When both values are finite the minimum must be strictly below the
	 * maximum, so equal values fail; NaN or infinity on either side passes. Unparseable text
	 * throws to the caller.
	 */
	protected boolean isMinSetptLessThanMax() {
		double minSetpoint = Double.parseDouble(minSetpointField.getText());
		double maxSetpoint = Double.parseDouble(maxSetpointField.getText());

		if (!Double.isNaN(minSetpoint) && !Double.isNaN(maxSetpoint)) {
			
			if(!Double.isInfinite(minSetpoint) && !Double.isInfinite(maxSetpoint)) {
				return minSetpoint < maxSetpoint;
			}
		}

		return true;
	}

	/**
	 * Compares the field's whole seconds with the stored milliseconds formatted as seconds.
	 * Unparseable text on either side counts as changed, and its stack trace is printed.
	 */
	protected boolean isActuatorTravelTimeChanged() {

		long newTravelTime;

		try {

			newTravelTime = Long.parseLong(actuatorTravelTimeField.getText());

		} catch (NumberFormatException e) {

			e.printStackTrace();
			return true;
		}

		long oldTravelTime;

		try {

			oldTravelTime = Long.parseLong(formatNumber(vavDevice				
					.getActuatorTravelTime() / 1000L, 0, 0, 1));

		} catch (NumberFormatException e) {

			e.printStackTrace();
			return true;
		}

		return oldTravelTime != newTravelTime;
	}

	/**
	 * Counts as changed only when the field differs from the stored area by more than 2% of the
	 * stored value. For example, stored 0.785 and typed 0.8 give -1.9%, which counts as unchanged.
	 * Unparseable text becomes NaN, which makes both comparisons false, so it also counts as
	 * unchanged.
	 */
	protected boolean isInletAreaChanged() {

		double newDuctArea;

		try {

			newDuctArea = Double.parseDouble(inletAreaField.getText());

		} catch (NumberFormatException e) {

			newDuctArea = Double.NaN;
		}

		double oldDuctArea;

		try {

			oldDuctArea = Double.parseDouble(formatNumber(vavDevice
					.getDuctArea(), unitIndex(vavDevice.getDuctAreaUnit()), unitIndex(vavDevice
					.getDuctAreaUnit()), 1));

		} catch (NumberFormatException e) {
			oldDuctArea = Double.NaN;
		}

		double percentDelta = ((oldDuctArea - newDuctArea) / oldDuctArea) * 100.0;

		return percentDelta < -2.0 || percentDelta > 2;
	}

	/**
	 * The stored value is formatted the same way the field is filled, so an untouched field
	 * compares equal. Double.compare treats two NaN values as equal.
	 */
	protected boolean isMinimumSetpointChanged() {

		double newMinSetpoint;

		try {

			newMinSetpoint = Double.parseDouble(minSetpointField.getText());

		} catch (NumberFormatException e) {

			newMinSetpoint = Double.NaN;
		}

		double oldMinSetpoint;

		try {

			oldMinSetpoint = Double.parseDouble(formatNumber(vavDevice
					.getMinAirFlowSetpoint(), unitIndex(vavDevice
					.getMinAirFlowSetpointUnit()), unitIndex(vavDevice
					.getMinAirFlowSetpointUnit()), 1));

		} catch (NumberFormatException e) {
			oldMinSetpoint = Double.NaN;
		}

		return Double.compare(oldMinSetpoint, newMinSetpoint) != 0;
	}

	/**
	 * Same exact comparison as isMinimumSetpointChanged, applied to the maximum setpoint field.
	 */
	protected boolean isMaximumSetpointChanged() {

		double newMaxSetpoint;

		try {

			newMaxSetpoint = Double.parseDouble(maxSetpointField.getText());

		} catch (NumberFormatException e) {

			newMaxSetpoint = Double.NaN;
		}

		double oldMaxSetpoint;

		try {

			oldMaxSetpoint = Double.parseDouble(formatNumber(vavDevice
					.getMaxAirFlowSetpoint(), unitIndex(vavDevice
					.getMaxAirFlowSetpointUnit()), unitIndex(vavDevice
					.getMaxAirFlowSetpointUnit()), 1));

		} catch (NumberFormatException e) {
			oldMaxSetpoint = Double.NaN;
		}

		return Double.compare(oldMaxSetpoint, newMaxSetpoint) != 0;
	}

	/**
	 * Compares at two decimals, matching how refreshView fills the field.
	 */
	protected boolean isKFactorChanged() {

		double newKFactor;

		try {

			newKFactor = Double.parseDouble(kFactorField.getText());

		} catch (NumberFormatException e) {

			newKFactor = Double.NaN;
		}

		double oldKFactor;

		try {

			oldKFactor = Double.parseDouble(formatNumber(vavDevice
					.getKFactor(), 2, 2, 1));

		} catch (NumberFormatException e) {
			oldKFactor = Double.NaN;
		}

		return Double.compare(oldKFactor, newKFactor) != 0;
	}

	/**
	 * Bring up a dialog box if the parameters have changed
	 * 
	 * @return true if the parameters have been changed
	 */
	protected boolean checkModified() {

		boolean result = false;

		String header = commonLexicon.get(stringTable[174]);

		if (isActuatorTravelTimeChanged()) {
			header = new StringBuffer().append(header).append(stringTable[30]).append(commonLexicon.get(stringTable[95])).toString();
			result = true;
		}

		if (isInletAreaChanged()) {
			header = new StringBuffer().append(header).append(stringTable[30]).append(commonLexicon.get(stringTable[27])).toString();
			result = true;
		}

		if (isMinimumSetpointChanged()) {
			header = new StringBuffer().append(header).append(stringTable[30]).append(commonLexicon.get(stringTable[29])).toString();
			result = true;
		}

		if (isMaximumSetpointChanged()) {
			header = new StringBuffer().append(header).append(stringTable[30]).append(commonLexicon.get(stringTable[28])).toString();
			result = true;
		}

		if (isKFactorChanged()) {
			header = new StringBuffer().append(header).append(stringTable[30]).append(commonLexicon.get(stringTable[93])).toString();
			result = true;
		}

		if (result)
			BDialog.error(this, commonLexicon.get(stringTable[4]), header);

		return result;
	}

	/**
	 * Invalid means unparseable, NaN or infinite; the range is not checked here.
	 */
	protected boolean isInletAreaInvalid() 
    {		
		try {
			
			double area = Double.parseDouble(inletAreaField.getText());
			
			return Double.isNaN(area) || Double.isInfinite(area);
		} catch (NumberFormatException exception) {
			return true;
		}
	}

	protected boolean isMinimumSetPointInvalid() {
		
		try {
			
			double minFlow = Double.parseDouble(minSetpointField.getText());
			
			return Double.isNaN(minFlow) || Double.isInfinite(minFlow); 
			
		} catch(NumberFormatException exception) {
			return true;
		}
	}
	
	protected boolean isMaximumSetPointInvalid() {
		
		try {
			
			double maxFlow = Double.parseDouble(maxSetpointField.getText());
			
			return Double.isNaN(maxFlow) || Double.isInfinite(maxFlow);
		
		} catch(NumberFormatException exception) {
			return true;
		}
	}
	
	/**
	 * Resolves the flow-pressure binding against the current device and reads its out value; NaN
	 * or infinity count as invalid. Only NumberFormatException is caught, so other exceptions
	 * reach the caller.
	 */
	protected boolean isFlowPressureInvalid() {
		
		try {
			
			BNumericPoint nv = (BNumericPoint) vavDevice.getFlowPressureBinding().resolve(getCurrentValue()).get();
			
			double flowPressure = nv.getOut().getValue();
			
			return Double.isNaN(flowPressure) || Double.isInfinite(flowPressure);
			
		} catch(NumberFormatException exception) {
			return true;
		}
	}
	
	/**
	 * Same test as isFlowPressureInvalid, applied to the sensed air flow point.
	 */
	protected boolean isSensedFlowInvalid() {
		
		try {
		
			BNumericPoint nv = (BNumericPoint) vavDevice.getSensedAirFlowBinding().resolve(getCurrentValue()).get();

			double sensedFlow = nv.getOut().getValue();
			
			return Double.isNaN(sensedFlow) || Double.isInfinite(sensedFlow);
			
		} catch(NumberFormatException exception) {
			return true;
		}
	}

	
	/**
	 * Builds one error listing whichever of inlet area, minimum and maximum setpoint fail to parse
	 * to a finite number, and returns true if any do.
	 */
	protected boolean checkIfParametersAreInvalid()
	{
		boolean result = false;
				
		String header = commonLexicon.get(stringTable[31]);
		
		if(isInletAreaInvalid()) {
			header = new StringBuffer().append(header).append(stringTable[30]).append(commonLexicon.getText(stringTable[27])).toString();
			result = true;
		}
		
		if(isMinimumSetPointInvalid()) {
			header = new StringBuffer().append(header).append(stringTable[30]).append(commonLexicon.getText(stringTable[29])).toString();
			result = true;
		}
		
		if(isMaximumSetPointInvalid()) {
			header = new StringBuffer().append(header).append(stringTable[30]).append(commonLexicon.getText(stringTable[28])).toString();
			result = true;
		}
		
		if(result) {
			BDialog.error(this, commonLexicon.get(stringTable[4]), header);
		}	

		return result;
	}

	/**
	 * Treats each argument of the error as a lexicon key and replaces it in place with its text.
	 * The message key is then formatted with these arguments. Each argument must be a String or
	 * the cast fails.
	 */
	private final void showValidationErrors(ValidationError error) 
	{
		Object[] args = error.getArgs();

		int index = 0;

		boolean translateFirst = BWaitDialog.counter != 0;

		while (translateFirst || index < args.length) {
			translateFirst = false;
			args[index] = commonLexicon.getText((String)args[index]);
			index++;
		}

		BDialog.error(this, stringTable[190], commonLexicon.getText(error
			.getMessage(), args));
	}

	/**
	 * Returns stringTable[130] for NaN or infinity. Otherwise it sets the shared formatter's digit
	 * limits and formats the value. Dividing the exact BigDecimal by 1.0 keeps its scale, so the
	 * value is unchanged and the formatter's own rounding applies. For example, 12.345 with one
	 * fraction digit gives 12.3, because the stored double is just below 12.345.
	 */
	private final String formatNumber(double value, int minFrac, int maxFrac,
									  int minInt) {

		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return stringTable[130];
		}

		decimalFormat.setMaximumFractionDigits(maxFrac);

		decimalFormat.setMinimumFractionDigits(minFrac);

		decimalFormat.setMinimumIntegerDigits(minInt);

		BigDecimal bigDecimal = new BigDecimal(value);

		bigDecimal = bigDecimal.divide(new BigDecimal(1.0), RoundingMode.HALF_UP);

		return decimalFormat.format(bigDecimal.doubleValue());
	}

	/**
	 * Maps a unit name to a fraction-digit count that callers use as both the minimum and the
	 * maximum. stringTable[13] gives 1, the two preset area units give 4, stringTable[12] gives 3,
	 * and any other unit gives 0. So an area of 0.1964 in a preset unit shows as 0.1964, and a
	 * value in an unlisted unit shows as a whole number.
	 */
	private final int unitIndex(BUnit unit) {

		String name = unit.getUnitName();

		if (name.equals(stringTable[13])) {
			return 1;
		} else if (name.equals(stringTable[15])) {
			return 0;
		} else if (name.equals(stringTable[11]) || name.equals(stringTable[14])) {
			return 4;
		} else if (name.equals(stringTable[12])) {
			return 3;
		}

		return 0;
	}

	/**
	 * Resolves the job from the ord the balancer returned and hands it the summary. It then loads
	 * the job into the bar, which disables inputs, and subscribes a JobStateSubscriber. Any
	 * failure is only printed, so the caller carries on.
	 */
	private final void startAttainJob(BOrd ord) {

		try {

			// resync the component space before resolving the job
			((BComponent) getCurrentValue()).getComponentSpace().sync();

			BAttainSetpointFlowJob job = (BAttainSetpointFlowJob) ord.resolve(
					getCurrentValue()).get();

			job.setVav(vavDevice);

			loadJobIntoBar(job);

			jobListener = new JobStateSubscriber(this, vavDevice.getDeviceRef());
			jobListener.subscribe(job);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An override counts as in range when the device supports it and the position is from 0 to 100
	 * inclusive; a position above 100 or NaN fails.
	 */
	private final boolean isReheatOverrideInRange() {

		if(vavDevice.getSupportsReheatValveOvrd()) {
			return vavDevice.getOvrReheatPos() >= 0 && vavDevice.getOvrReheatPos() <= 100;
		}
		
		return false;
	}

	/**
	 * Same test as isReheatOverrideInRange for the peripheral heat valve.
	 */
	private final boolean isPeriphOverrideInRange() {

		if(vavDevice.getSupportsPeriphHeatValveOvrd()) {			
			return vavDevice.getOvrPeriphHeatPos() >= 0 && vavDevice.getOvrPeriphHeatPos() <= 100;
		}
		
		return false;
	}
	
	/**
	 * True for OPEN_MAXIMUM flow control with the KFactor method. The parameter is cast directly,
	 * so it must be a BVAVFlowControlEnum.
	 */
	private final boolean isKFactorFlowControl() {

		BVAVFlowControlEnum flowControl = (BVAVFlowControlEnum) vavDevice.getVavParam(
				BVAVParamEnum.FlowControl);

		BBalancingMethod balancingMethod = vavDevice.getBalancingMethod();
		
		return flowControl.getOrdinal() == BVAVFlowControlEnum.OPEN_MAXIMUM
		&& balancingMethod.equals(BBalancingMethod.KFactor);
	}

	/**
	 * Same OPEN_MAXIMUM test as isKFactorFlowControl, paired with the MinMax method instead.
	 */
	private final boolean isMinMaxFlowControl() {

		BVAVFlowControlEnum flowControl = (BVAVFlowControlEnum) vavDevice.getVavParam(
				BVAVParamEnum.FlowControl);

		BBalancingMethod balancingMethod = vavDevice.getBalancingMethod();

		return  flowControl.getOrdinal() == BVAVFlowControlEnum.OPEN_MAXIMUM
		&& balancingMethod.equals(BBalancingMethod.MinMax);
	}

	/**
	 * True for OPEN_MINIMUM whatever the balancing method.
	 */
	private final boolean isOpenMinimumFlowControl() {

		BVAVFlowControlEnum flowControl = (BVAVFlowControlEnum) vavDevice
				.getVavParam(BVAVParamEnum.FlowControl);

		return  flowControl.getOrdinal() == BVAVFlowControlEnum.OPEN_MINIMUM;
	}

	private final boolean isFullCloseFlowControl() {
		
		BVAVFlowControlEnum flowControl = (BVAVFlowControlEnum) vavDevice.getVavParam(BVAVParamEnum.FlowControl);
		
		return flowControl.getOrdinal() == BVAVFlowControlEnum.FULL_CLOSE;
	}

	/**
	 * Fails a running attain setpoint job if allow is true.
	 * 
	 * @return true if a job is still running
	 */
	private final boolean cancelRunningJob(boolean allow) {

		// Any job found for this device is loaded into the bar first, which disables inputs. A job
		// that is not running clears the three nav ords, and the method returns false.
		BJob job = findAttainSetpointJob();

		if (job != null) {

			loadJobIntoBar(job);

			if (job.getJobState() == BJobState.running) {

				if(allow) {

					failJob(job);

					return false;
				}

				return true;
			}
			zeroBalanceNavOrd = null;
			minBalanceNavOrd = null;
			maxBalanceNavOrd = null;
		}

		return false;
	}

	/**
	 * Marks the job failed with the lexicon text at stringTable[151] as the exception message.
	 */
	private final void failJob(BJob job) {
		job.failed(new Exception(commonLexicon.getText(stringTable[151])));
	}

	/**
	 * Makes sure the current device carries slot stringTable[141] set to TRUE, then asks the
	 * balancer for the summary by the slot path of the device passed to doLoadValue.
	 */
	private final BWsVavDevice fetchVavDeviceSummary() {

		BDevice currentDevice = (BDevice) getCurrentValue();
			
		ensureBalancingFlag(currentDevice);
		
		return balancer.getVavDeviceSummary(BString.make(device.getSlotPathOrd().toString()));		
	}

	/**
	 * Looks up the balancer slot stringTable[144] in the driver container and its child
	 * stringTable[10]. If either is missing it creates it, then reads both back from their parents
	 * so later calls use the mounted instances, and traces the child stringTable[143]. An existing
	 * balancer slot gets flags 6 set again; a new one is added with flags 6.
	 */
	private final BWsVavBalancer findOrCreateBalancer() {
	
		BWsVavBalancer balancer = null;

		BBalancerComponent balancerComponent = null;

		BOrd driversOrd = BOrd.make(stringTable[145]);

		BDriverContainer driverContainer = (BDriverContainer) driversOrd.resolve(getCurrentValue()).get();

		driverContainer.lease();

		if (driverContainer.get(stringTable[144]) != null) {

			balancer = (BWsVavBalancer) driverContainer.get(stringTable[144]);

			driverContainer.setFlags(driverContainer.getSlot(stringTable[144]), 6);

			balancer.lease();

			balancerComponent = (BBalancerComponent) balancer
					.get(stringTable[10]);

		}

		if (balancer == null || balancerComponent == null) {

			if (balancer == null) {
				balancer = new BWsVavBalancer();
				driverContainer.add(stringTable[144], balancer, 6,
						null);
			}

			driverContainer.lease();

			balancer = (BWsVavBalancer) driverContainer.get(stringTable[144]);

			balancerComponent = new BBalancerComponent();

			balancer.add(stringTable[10], balancerComponent);

			balancer.lease();

			balancerComponent = (BBalancerComponent) balancer
					.get(stringTable[10]);

			BComponent component = (BComponent) balancer.get(stringTable[143]);

			LOG.trace(new StringBuffer(stringTable[142]).append(component).toString());
		}

		balancer.lease();

		return balancer;
	}

	/**
	 * Pushes the view's conversion mode into the balancer component. It is skipped when the
	 * balancer or that component is absent.
	 */
	private final void applyUnitConversion() {

		if (balancer != null) {

			balancer.lease();

			BBalancerComponent balancerComponent = (BBalancerComponent) balancer
					.get(stringTable[10]);

			if (balancerComponent != null) {
				balancerComponent
						.setUnitConversion(BUnitConversion
								.make(unitConversionMode));
			}
		}
	}

	/**
	 * Adds the slot as TRUE if it is absent, and otherwise sets it to TRUE, so the slot holds TRUE
	 * after either path.
	 */
	private final void ensureBalancingFlag(BDevice deviceRef) {

		if (deviceRef.get(stringTable[141]) == null) {
			deviceRef
					.add(stringTable[141], BBoolean.TRUE);
			if(BWaitDialog.counter == 0) return;
		}

		deviceRef
				.set(stringTable[141], BBoolean.TRUE);
	}

	/**
	 * Checked before every device write. It shows the caller's message and returns false when
	 * status action stringTable[48] returns true. It shows the same message used at load time and
	 * returns false when stringTable[52] returns false.
	 */
	private final boolean checkDeviceWritable(BDevice deviceRef, String message) {

		BComponent statusComponent = (BComponent) deviceRef
				.get(stringTable[51]);

		BBoolean value = (BBoolean) statusComponent.invoke(statusComponent.getAction(stringTable[48]),
                                   null);

		if (value.getBoolean()) {

			BDialog.error(this, commonLexicon.get(stringTable[60]),
					message);

			return false;
		}

		value = (BBoolean) statusComponent.invoke(statusComponent.getAction(stringTable[52]),
                                   null);

		if (!value.getBoolean()) {

			BDialog.error(this, commonLexicon.get(stringTable[32]),
					commonLexicon.get(stringTable[38]));

			return false;
		}

		return true;
	}
	
	private final void enableBalancing(BDevice deviceRef) {
		
		BComponent statusComponent = (BComponent) deviceRef.get(stringTable[51]);
		
		statusComponent.invoke(statusComponent.getAction(stringTable[133]), BBoolean.TRUE);
	}

	/**
	 * Counterpart of enableBalancing; disableBalancingFor exposes it to the listener classes.
	 */
	private final void disableBalancing(BDevice deviceRef) {
		
		BComponent statusComponent = (BComponent) deviceRef.get(stringTable[51]);
		
		statusComponent.invoke(statusComponent.getAction(stringTable[133]), BBoolean.FALSE);
	}

	/**
	 * Scans the job service for BAttainSetpointFlowJob instances whose device ord equals the
	 * current device's slot path. A match replaces the one held only while the held one is not
	 * running, so the first running match is kept. With no running match, the last match is
	 * returned; for example, done, running, done returns the running job.
	 */
	private final BJob findAttainSetpointJob() {

		BOrd ord = BOrd.make(stringTable[134]);

		BJob[] jobs = ((BJobService) ord.resolve(getCurrentValue()).get())
				.getJobs();

		BJob job = null;

		String deviceOrd = ((BDevice) getCurrentValue()).getSlotPathOrd()
				.toString();

		for (int i = 0; i < jobs.length; ++i) {

			if (jobs[i] instanceof BAttainSetpointFlowJob) {

				String jobDeviceOrd = ((BAttainSetpointFlowJob) jobs[i]).getDeviceOrd()
						.toString();

				if (deviceOrd.equals(jobDeviceOrd)) {

					if (job == null) {
						job = jobs[i];
					} else if (job.getJobState() != BJobState.running) {
						job = jobs[i];
					}
				}
			}
		}

		return job;

	}

	/**
	 * Returns the first list index whose preset lies within 2% of curValue, and otherwise 0, where
	 * CUSTOM_AREA sits. For example, 0.79 against the preset 0.7854 gives 0.58% and matches. A
	 * stored area of 0 makes every delta infinite or NaN, so the result is 0.
	 */
	private final int findListIndexForArea(double curValue) {
		BList list = inletAreaDropDown.getList();

		LOG.trace(new StringBuffer(stringTable[148]).append(curValue).toString());

		int i = 0;

		boolean skipCheck = BWaitDialog.counter != 0;

		while (skipCheck || i < list.getItemCount()) {
			skipCheck = false;

			double listValue = ((AreaOption) list.getItem(i)).getArea();

			LOG.trace(new StringBuffer(stringTable[146]).append(listValue).toString());
			
			// The delta is relative to the stored value, not to the preset.
			double percentDelta = ((curValue - listValue) / (curValue)) * 100.0;

			LOG.trace(new StringBuffer(stringTable[147]).append(percentDelta).append('%').toString());
			
			if (percentDelta >= -2.0 && percentDelta <= 2) {
				return i;
			}

			i++;
		}
		return 0;
	}

	/**
	 * Records the job's nav ord and phase from flow control and method. K-factor at open maximum
	 * sets maxBalanceNavOrd and phase 2, min/max at open maximum sets maxBalanceNavOrd and phase
	 * 1, open minimum sets minBalanceNavOrd and phase 1, and full close sets zeroBalanceNavOrd and
	 * phase 3. Every path then subscribes to the job, shows it in the bar and disables all inputs.
	 */
	private final void loadJobIntoBar(BJob job) {

		if (vavDevice != null) {

			if (isKFactorFlowControl()) {

				LOG.trace(stringTable[135]);

				maxBalanceNavOrd = job.getNavOrd();
				balancingPhase = 2;
				if(BWaitDialog.counter == 0) {
					registerForComponentEvents(job);
					bar.load(job);
					setInputsEnabled(false);
					return;
				}
			}

			if (isMinMaxFlowControl()) {

				LOG.trace(stringTable[138]);				

				maxBalanceNavOrd = job.getNavOrd();
				balancingPhase = 1;				
				if(BWaitDialog.counter == 0) {
					registerForComponentEvents(job);
					bar.load(job);
					setInputsEnabled(false);
					return;
				}
			}

			if (isOpenMinimumFlowControl()) {

				LOG.trace(stringTable[136]);
				
				minBalanceNavOrd = job.getNavOrd();
				balancingPhase = 1;
				if(BWaitDialog.counter == 0) {
					registerForComponentEvents(job);
					bar.load(job);
					setInputsEnabled(false);
					return;
				}
			}

			if (isFullCloseFlowControl()) {

				LOG.trace(stringTable[137]);

				zeroBalanceNavOrd = job.getNavOrd();
				balancingPhase = 3;
			}
		}

		registerForComponentEvents(job);

		bar.load(job);

		setInputsEnabled(false);
	}

	/**
	 * Resolves the ord against the device and shows the point's value, which must be a
	 * BNumericPoint. It subscribes to the point's changes and returns the ord text for later
	 * suffix matching.
	 */
	private final String bindPointLabel(BComponent comp, BOrd ord, BLabel label) {

		BComponent point = (BComponent) ord.get(comp);
		
		showPointValue(label, (BNumericPoint)point);
		
		registerForComponentEvents(point);
		
		return ord.toString();
	}

	private final void showPointValue(BLabel label, BNumericPoint point) {
		// Text comes from the BFormat pattern stringTable[9] evaluated against the point.
		label.setText(BFormat.make(stringTable[9]).format(point));
	}

	/**
	 * Matches the event source's nav ord by suffix against the recorded binding paths and updates
	 * the matching label. It returns true so handleComponentEvent skips job handling. Any
	 * exception, such as a source that is not numeric, is traced and treated as no match.
	 */
	private final boolean updateLabelsFromEvent(BComponentEvent event) {
	
		boolean result = false;
		
		try {

			String path = event.getSourceComponent().getNavOrd().toString();
		
			if(damperPositionPath != null && path.endsWith(damperPositionPath))
			{				
				showPointValue(damperPositionLabel, (BNumericPoint)event.getSourceComponent());			

				result = true;

				if(BWaitDialog.counter == 0) {
					return result;
				}
			}
			
			if(sensedAirFlowPath != null && path.endsWith(sensedAirFlowPath))
			{
				showPointValue(sensedAirFlowLabel, (BNumericPoint)event.getSourceComponent());			

				result = true;

				if(BWaitDialog.counter == 0) {
					return result;
				}
			}
			
			if(flowPressurePath != null && path.endsWith(flowPressurePath))
			{
				showPointValue(flowPressureLabel, (BNumericPoint)event.getSourceComponent());			

				result = true;
			}
			
		} catch(Exception e) {
			LOG.trace(new StringBuffer(stringTable[16]).append(e.getMessage()).toString());
		}
		return result;
	}
	
	/**
	 * Point changes only update labels; otherwise only attain job events are handled. When a job
	 * is neither running nor unknown, inputs return to the load-time state and the nav ords clear.
	 * On success or failure, phase 3 resets the phase, phase 0 changes nothing, and other phases
	 * open the measured-flow field. The mode label is refreshed on every job event.
	 */
	public void handleComponentEvent(BComponentEvent event) {

		if(!updateLabelsFromEvent(event)) {
			
			BComponent component = event.getSourceComponent(); 

			if (component instanceof BAttainSetpointFlowJob) {

				BAttainSetpointFlowJob job = (BAttainSetpointFlowJob) component;
				
				if (job.getJobState() != BJobState.running 
					&& job.getJobState() != BJobState.unknown) {

					setInputsEnabled(allInputsValid);
					zeroBalanceNavOrd = null;
					minBalanceNavOrd = null;
					maxBalanceNavOrd = null;
				} 

				if (job.getJobState() == BJobState.success
					|| job.getJobState() == BJobState.failed) {
					
					if(balancingPhase != 0) {
						
						if (balancingPhase == 3) {
																
							resetBalancingPhase();
							
							if(BWaitDialog.counter != 0) {
								enableActualFlowField();
							}							
						} else {
							
							enableActualFlowField();
						}
					}
				}

				deviceModeLabel.setText(getDeviceMode());
			}
		}
	}
	
	/**
	 * Gives the content fixed bounds of the given size on a canvas with the same view size and
	 * centres it there. It lays out synchronously so the size is set before the canvas is added to
	 * a grid.
	 */
	private final BCanvasPane createCenteredCanvas(BWidget content,
												   int width, int height) {

		BCanvasPane canvasPane = new BCanvasPane();
		canvasPane.setViewSize(BSize.make(width, height));
		canvasPane.computePreferredSize();
		content.setBounds(0.0D, 0.0D, width, height);
		canvasPane.add(null, content);
		canvasPane.setHalign(BHalign.center);
		canvasPane.setValign(BValign.center);		
		canvasPane.relayoutSync();
		return canvasPane;
	}
	
	/**
	 * commonLexicon must be set before createControls reads captions. The unit conversion mode is
	 * decided first and set on UnitConversion through a static call, together with the balancer
	 * component later.
	 */
	public BFlowBalancingView() {

		clearBindingPaths();
		
		commonLexicon = TYPE.getModule().getLexicon();

		// A unitConversion of 0 falls back to mode 2 (when BWaitDialog.counter is 0); any other
		// value is used as given.
		if(Nre.unitConversion == 0) {
			unitConversionMode = 2;
			if(BWaitDialog.counter != 0) {
				unitConversionMode = Nre.unitConversion;
			}
		} else {
			unitConversionMode = Nre.unitConversion;
		}
		
		balancingPhase = 0;

		LOG.trace(new StringBuffer(stringTable[64]).append(Nre.unitConversion).toString());

		UnitConversion.setEngineeringUnit(BUnitConversion
				.make(unitConversionMode));

		LOG.trace(new StringBuffer(stringTable[63]).append(UnitConversion
				.getEngineeringUnit()).toString());
		
		createControls();
	}
	
	/**
	 * Package-level static accessors that let the listener classes in this package read or set
	 * private state of a given view.
	 */
	static BListDropDown getInletAreaDropDown(BFlowBalancingView view) {
		return view.inletAreaDropDown;
	}

	static BTextField getInletAreaField(BFlowBalancingView view) {
		return view.inletAreaField;
	}
	
	static BWaitDialog getWaitDialog(BFlowBalancingView view) {
		return view.waitDialog;
	}
	
	static final void disableBalancingFor(BFlowBalancingView view, BDevice deviceRef) {
		view.disableBalancing(deviceRef);	
	}
	
	static void setZeroBalanceNavOrd(BFlowBalancingView view, BOrd ord) {
		view.zeroBalanceNavOrd = ord;
	}

	static void setMinBalanceNavOrd(BFlowBalancingView view, BOrd ord) {
		view.minBalanceNavOrd = ord;
	}

	static void setMaxBalanceNavOrd(BFlowBalancingView view, BOrd ord) {
		view.maxBalanceNavOrd = ord;
	}

	/**
	 * Turns the literal into a char array. For a one-character literal it also XORs that character
	 * with 0x32, which the position-0 key in decodeString cancels.
	 */
	private static char[] xorChars(String text)
	{
		char[] chars = text.toCharArray();
		if (chars.length < 2)
			chars[0] = (char)(chars[0] ^ 0x32);
		return chars;
	}

	/**
	 * XORs each character with a key chosen by its position modulo 5 (0x32, 0x47, 0x42, 0x24,
	 * 0x32). It interns the result, so equal entries share one String instance.
	 */
	private static String decodeString(char[] chars)
	{
		char[] decoded = new char[chars.length];
		for (int i=0; i<decoded.length; i++)
		{
			int k = i % 5;
			switch(k)
			{
				case 0: decoded[i] = (char)(chars[i] ^ 0x32); break;
				case 1: decoded[i] = (char)(chars[i] ^ 0x47); break;
				case 2: decoded[i] = (char)(chars[i] ^ 0x42); break;
				case 3: decoded[i] = (char)(chars[i] ^ 0x24); break;
				default: decoded[i] = (char)(chars[i] ^ 0x32);  break;
			}
		}
		return new String(decoded).intern();
	}
	
	/**
	 * The constructor calls this so updateLabelsFromEvent matches nothing until refreshView binds
	 * the points.
	 */
	private final void clearBindingPaths()
	{
		damperPositionPath = null;
		sensedAirFlowPath = null;
		flowPressurePath = null;
	}
}
