// Stand-in for the Niagara kitPx BBoundLabel: a plain BLabel; the product sets its text itself.
package com.tridium.kitpx;

import javax.baja.ui.BLabel;

public class BBoundLabel
	extends BLabel
{
}
