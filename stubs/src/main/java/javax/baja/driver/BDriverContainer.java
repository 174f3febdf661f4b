// Stand-in for the Niagara BDriverContainer: the station's Drivers folder.
package javax.baja.driver;

import javax.baja.sys.BComponent;

public class BDriverContainer extends BComponent
{
}
