package host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.cdt.internal.ui.editor.asm.AsmTextEditor;
import org.eclipse.jface.text.Document;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The start: stands in for the Eclipse workbench, doing only its part in opening a file. It reads the
 * plug-in's registration, creates the editor registered for the file's extension and shows the file
 * in the editor's part control until the window is closed.
 */
public class Workbench {

  /**
   * Creates the editor that plugin.xml registers (point org.eclipse.ui.editors) for the file's extension.
   */
  public static AsmTextEditor createEditor(String fileName) throws Exception
  {
    String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
    NodeList editors = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(Workbench.class.getResourceAsStream("/plugin.xml")).getElementsByTagName("editor");
    for (int i = 0; i < editors.getLength(); i++) {
      Element editor = (Element) editors.item(i);
      Element extensionPoint = (Element) editor.getParentNode();
      if (extensionPoint.getAttribute("point").equals("org.eclipse.ui.editors")
          && Arrays.asList(editor.getAttribute("extensions").split(",")).contains(extension)) {
        return (AsmTextEditor) Class.forName(editor.getAttribute("class")).getDeclaredConstructor().newInstance();
      }
    }
    throw new IllegalArgumentException("No editor is registered for ." + extension + " files");
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length != 1) {
      System.err.println("Usage: Workbench FILE.asm");
      System.exit(2);
    }
    // The editor's colours are made on the thread that holds the Display, so it comes first.
    Display display = new Display();
    Shell shell = new Shell(display);
    shell.setText(args[0]);
    shell.setLayout(new FillLayout());
    shell.setSize(800, 600);

    AsmTextEditor editor = createEditor(args[0]);
    editor.createPartControl(shell, new Document(Files.readString(Path.of(args[0]))));

    shell.open();
    while (!shell.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    display.dispose();
  }
}
