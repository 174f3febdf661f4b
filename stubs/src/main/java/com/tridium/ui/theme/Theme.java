// Stand-in for the Niagara Theme: the one widget-theme colour the product asks for.
package com.tridium.ui.theme;

import javax.baja.gx.BBrush;

public class Theme
{
	private static final WidgetTheme widget = new WidgetTheme();

	public static WidgetTheme widget()
	{
		return widget;
	}

	public static class WidgetTheme
	{
		public BBrush getWindowBackground()
		{
			return BBrush.make("#FFECE9D8");
		}
	}
}
