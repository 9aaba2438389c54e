package org.eclipse.cdt.ui;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

/**
 * Stand-in for CDT's UI plug-in, which the host provides: its preference store is jface's own.
 */
public class CUIPlugin {

  private static final CUIPlugin fDefault = new CUIPlugin();

  /**
   * Empty; CDT's store chains several stores.
   */
  private final IPreferenceStore fPreferenceStore = new PreferenceStore();

  public static CUIPlugin getDefault()
  {
    return fDefault;
  }

  public IPreferenceStore getCombinedPreferenceStore()
  {
    return fPreferenceStore;
  }
}
