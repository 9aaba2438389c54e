package org.eclipse.cdt.ui;

import org.eclipse.cdt.ui.text.IColorManager;

/**
 * Stand-in for CDT's UI tools, which the host provides: one shared colour manager.
 */
public class CDTUITools {

  private static final IColorManager fColorManager = new IColorManager() {};

  public static IColorManager getColorManager()
  {
    return fColorManager;
  }
}
