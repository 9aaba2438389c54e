/*
 * Assembly text editor that differs from its base only in installing the PIC highlighting
 * configuration, which receives this editor.
 */
package mcu.bench;

import org.eclipse.cdt.internal.ui.editor.asm.AsmTextEditor;
import org.eclipse.jface.viewers.ISelectionChangedListener;

public class PICAssemblyEditor
   extends AsmTextEditor
   implements ISelectionChangedListener  
{
  public PICAssemblyEditor()
  {
    super();
    
    setSourceViewerConfiguration( new PICAssemblySourceViewerConfig(this));
  }  
}
