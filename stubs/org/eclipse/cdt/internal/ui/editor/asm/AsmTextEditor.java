package org.eclipse.cdt.internal.ui.editor.asm;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for CDT's assembly editor, which the host provides: it keeps the configuration that the
 * subclass sets and shows a document in a real jface SourceViewer configured with it.
 */
public class AsmTextEditor {

  private SourceViewerConfiguration fConfiguration;

  public AsmTextEditor()
  {
  }

  protected void setSourceViewerConfiguration(SourceViewerConfiguration configuration)
  {
    fConfiguration = configuration;
  }

  /**
   * The stand-in has no outline or other views to follow the selection.
   */
  public void selectionChanged(SelectionChangedEvent event)
  {
  }

  /**
   * What the host calls to show a file: creates the editor's viewer in the parent and shows the document.
   */
  public SourceViewer createPartControl(Composite parent, IDocument document)
  {
    // CDT's editor gets only the parent; this one is also handed the document.
    SourceViewer viewer = new SourceViewer(parent, null, SWT.H_SCROLL | SWT.V_SCROLL);
    viewer.configure(fConfiguration);
    viewer.setDocument(document);
    return viewer;
  }
}
