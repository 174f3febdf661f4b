// Stand-in for the Niagara driver BDevice: a device under a network.
package javax.baja.driver;

import javax.baja.sys.BComponent;

public class BDevice extends BComponent
{
}
