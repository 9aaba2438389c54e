package org.eclipse.cdt.ui.text;

import org.eclipse.cdt.internal.ui.editor.asm.AsmTextEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.source.SourceViewerConfiguration;

/**
 * Stand-in for CDT's assembly viewer configuration, which the host provides. It keeps none of its
 * arguments: the subclass builds its own presentation.
 */
public class AsmSourceViewerConfiguration extends SourceViewerConfiguration {

  public AsmSourceViewerConfiguration(IColorManager colorManager, IPreferenceStore preferenceStore,
      AsmTextEditor editor, String partitioning)
  {
  }
}
