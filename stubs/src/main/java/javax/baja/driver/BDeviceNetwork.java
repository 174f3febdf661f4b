// Stand-in for the Niagara BDeviceNetwork: the network (here LON) that holds devices.
package javax.baja.driver;

import javax.baja.sys.BComponent;

public class BDeviceNetwork extends BComponent
{
}
