package com.honeywell.flowbalancer.ui;

import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BCanvasPane;

/**
 * Progress dialog to prevent user interaction with the Flow Balancer UI
 * while an async operation is in progress. The dialog has an animating icon
 * and a text message that can be changed programmatically by the Flow
 * Balancing View UI. The dialog cannot be closed through the UI.
 */
public class BWaitDialog
  extends BDialog
{
  ////////////////////////////////////////////////////////////////
  // Property "allowClose"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>allowClose</code> property.
   * @see com.honeywell.flowbalancer.ui.BWaitDialog#getAllowClose
   * @see com.honeywell.flowbalancer.ui.BWaitDialog#setAllowClose
   */
  public static final Property allowClose = newProperty(0,false,null);
  
  /**
   * Get the <code>allowClose</code> property.
   * If true the dialog can be closed by the parent view. Defaults to false.
   * @see com.honeywell.flowbalancer.ui.BWaitDialog#allowClose
   */
  public boolean getAllowClose() { return getBoolean(allowClose); }
  
  /**
   * Set the <code>allowClose</code> property.
   * If true the dialog can be closed by the parent view. Defaults to false.
   * @see com.honeywell.flowbalancer.ui.BWaitDialog#allowClose
   */
  public void setAllowClose(boolean v) { setBoolean(allowClose,v,null); }

  ////////////////////////////////////////////////////////////////
  // Class
  ////////////////////////////////////////////////////////////////
  
  /**
   * Get the <code>Type</code> for the component.
   * @see com.honeywell.flowbalancer.ui.BWaitDialog#TYPE
   */  
  public Type getType() { return TYPE; }

  /**
   * <code>Type</code> instance for the class
   */
  public static final Type TYPE = Sys.loadType(typeClass = loadClass(xorString(xorChars("qzX0<\004^T14SA^3=\004PW0&HWW>?ISIq$C\030y\0100CB\17760FY\134d")), false));
  static Class typeClass;

  /**
   * Image ord, title lexicon key and initial label text.
   */
  private  static final String[] texts = new String[] {
      xorString(xorChars("GY_*=O\014\024p7FYL\0350FWU<4X\031X0<\005^T14SA^3=\005PW0&HWW>?ISIp$C\031L>8^\030\13467")),
      xorString(xorChars("]WR+\025CWW06~_O34")),
      xorString(xorChars("zZ^>\042O\026L>8^\030\025q"))        
  };  

  /**
   * Text that is displayed along with the animating icon.
   */
  private BLabel label;

  /**
   * The animating icon.
   */
  private BImage image;
    
  public static int counter = 0;
    
  /**
   * Default no-arg constructor.
   */
  public BWaitDialog()
  {
    super();
    initImage();
  }
    
  /**
   * Creates a wait dialog for the specified parent view.
   * @param parent the parent widget of the view
   */
  public BWaitDialog(BWidget parent)
  {
    super(parent,TYPE.getModule().getLexicon().get(texts[1]),true);
    initImage();
    label = new BLabel(image,texts[2]);
    label.setTextIconGap(20.0);

    BCanvasPane pane = new BCanvasPane();      
    pane.add(null,label);
    pane.setViewSize(BSize.make(250.0,100.0));

    setContent(pane);
    setAllowClose(false);
    setResizable(false);
    setBoundsCenteredOnScreen();
  }
  
  /**
   * Returns the current text of the label.
   * @return the text visible on the wait dialog
   */    
  public String getText()
  {
    return label.getText();
  }
  
  /**
   * Sets the text of the wait dialog label.
   * @param text new textual message to be shown on the wait dialog
   */    
  public void setText(String text)
  {
    label.setText(text);
  }
  
  /**
   * Loads the animating icon.
   */  
  private final void initImage()
  {
    image = BImage.make(BOrd.make(texts[0]));
  }
  
  /**
   * Called when the dialog is closed; reopens it unless closing is allowed.
   * @param event the underlying window event
   */
  public void windowClosed(BWindowEvent event)
  {
    super.windowClosed(event);

    if(!getAllowClose()) open();
  }    

  /**
   * Closes this wait dialog.
   */  
  public void closeWaitDialog()
  {    
    setAllowClose(true);
    if(isShowing()) close();        
  }
  
  static Class loadClass(String className, boolean isComponent) {
    try {
      Class c = Class.forName(className);
      return isComponent ? c : c.getComponentType();
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Decodes an encoded string by xor-ing each char with a rotating key.
   */
  private static String xorString(char[] chars)
  {
    int length = chars.length;
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 42;
        break;
      case 1:
        key = 54;
        break;
      case 2:
        key = 59;
        break;
      case 3:
        key = 95;
        break;
      default:
        key = 81;
        break;
      }
      chars[i] = ((char)(chars[i] ^ key));
      i += 1;
    }
    while (i < length);
    return new String(chars).intern();
  }

  /**
   * First decoding step: single-char strings get their char xor-ed.
   */
  private static char[] xorChars(String paramString)
  {
    char[] chars = paramString.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2)
        return chars;
    }
    while (length == 0);
    chars[0] ^= 0x51;
    return chars;
  }
}
