/*
 * Checks the assembly editor's syntax colouring end to end. Each test gets the editor from
 * host.Workbench, which picks the class that plugin.xml registers for the file's extension. It
 * shows the text in a SourceViewer inside a new Shell and reads the style ranges of the resulting
 * StyledText. assertStyle checks the colour, font style and strikeout of every character of a
 * word. One test calls CharacterSetDetector directly, with no widget.
 */
package mcu.bench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.jface.text.Document;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

import host.Workbench;

/**
 * Opens text in the editor that plugin.xml registers, as the host does, and reads what the viewer shows.
 */
public class PICAssemblyEditorTest {

  /**
   * Each expected colour is compared by RGB value with the foreground of each style range; BLACK
   * is for text that still carries a range, such as separators and unprefixed numbers.
   */
  private static final RGB INSTRUCTION = new RGB(0, 0, 155);
  private static final RGB REGISTER = new RGB(0, 155, 225);
  private static final RGB DIRECTIVE = new RGB(0, 0, 255);
  private static final RGB LABEL = new RGB(153, 0, 107);
  private static final RGB BLACK = new RGB(0, 0, 0);
  private static final RGB COMMENT = new RGB(0, 150, 0);
  private static final RGB LITERAL = new RGB(206, 123, 0);

  private static Display display;

  @BeforeClass
  public static void createDisplay()
  {
    // The editor's colours are made from the current Display when its classes load.
    display = Display.getDefault();
  }

  private static StyledText show(String fileName, String text) throws Exception
  {
    // The extension is the text after the last dot, so "test.asm" picks the .asm registration; an
    // unregistered extension makes createEditor throw IllegalArgumentException.
    return Workbench.createEditor(fileName)
        .createPartControl(new Shell(display), new Document(text)).getTextWidget();
  }

  private static StyledText show(String text) throws Exception
  {
    return show("test.asm", text);
  }

  /** Every character of the word's first occurrence shows in this colour and style. */
  private static void assertStyle(StyledText shown, String word, RGB colour, int fontStyle, boolean strikeout)
  {
    // indexOf finds only the first occurrence, so each test's text is written so that a checked
    // word first appears where its colour is meant.
    int start = shown.getText().indexOf(word);
    assertTrue(word + " is shown", start >= 0);
    for (int offset = start; offset < start + word.length(); offset++) {
      StyleRange range = shown.getStyleRangeAtOffset(offset);
      String where = word + " at " + offset;
      // getStyleRangeAtOffset returns null for an unstyled offset, so this reports the offset
      // instead of failing later with a NullPointerException.
      assertTrue(where + " is styled", range != null);
      assertEquals(where, colour, range.foreground.getRGB());
      assertEquals(where, fontStyle, range.fontStyle);
      assertEquals(where, strikeout, range.strikeout);
    }
  }

  private static void assertStyle(StyledText shown, String word, RGB colour)
  {
    assertStyle(shown, word, colour, SWT.NORMAL, false);
  }

  @Test
  public void editorRegisteredForAssemblyFilesShowsItsPresentation() throws Exception
  {
    // Only checks that .inc files get the same editor class; nothing is shown for them.
    assertTrue(Workbench.createEditor("blink.inc") instanceof PICAssemblyEditor);
    StyledText shown = show("blink.asm", "  nop\n");
    assertEquals("  nop\n", shown.getText());
    assertStyle(shown, "nop", INSTRUCTION, SWT.BOLD, false);
  }

  @Test
  public void coloursMnemonicsRegistersAndDirectivesIgnoringCase() throws Exception
  {
    // "start" sits at the start of a line with no mnemonic, and mixed-case mnemonics check that
    // lookup ignores case.
    StyledText shown = show("start movlw 5\n MOVWF PORTC\n AddFsr 1\n skpz\n option\n org 0\n");
    assertStyle(shown, "movlw", INSTRUCTION, SWT.BOLD, false);
    assertStyle(shown, "MOVWF", INSTRUCTION, SWT.BOLD, false);
    assertStyle(shown, "AddFsr", INSTRUCTION, SWT.BOLD | SWT.ITALIC, false);
    assertStyle(shown, "skpz", INSTRUCTION, SWT.BOLD, true);
    assertStyle(shown, "PORTC", REGISTER);
    // OPTION is listed as a register too; the instruction rule comes first.
    assertStyle(shown, "option", INSTRUCTION, SWT.BOLD, false);
    assertStyle(shown, "org", DIRECTIVE);
    assertStyle(shown, "start", LABEL);
  }

  @Test
  public void coloursCommentsStringsAndNumbers() throws Exception
  {
    // In "goto loop;again" the ';' ends the word, so "loop" stays a label and ";again" is a
    // comment, while 0x1F and 42 are expected in black, not the literal colour.
    StyledText shown = show(" dt \"on\", 'c', a'x', b'1010', O'17', d'99', H'1F', 0x1F, 42 ; the table\n goto loop;again\n");
    assertStyle(shown, "; the table", COMMENT);
    // A comment right after a label still starts at its ';'.
    assertStyle(shown, "loop", LABEL);
    assertStyle(shown, ";again", COMMENT);
    for (String literal : new String[] {"\"on\"", "'c'", "a'x'", "b'1010'", "O'17'", "d'99'", "H'1F'"}) {
      assertStyle(shown, literal, LITERAL);
    }
    assertStyle(shown, "0x1F", BLACK);
    assertStyle(shown, "42", BLACK);
  }

  @Test
  public void radixLiteralWhoseDigitsDoNotFitIsNotALiteral() throws Exception
  {
    StyledText shown = show(" movlw b'102'\n");
    // The digit 2 is not binary, so the whole b'102' is expected in the label colour rather than
    // as a literal.
    assertStyle(shown, "b'102'", LABEL);
  }

  @Test
  public void separatorsEndWordsAndKeepTheirOwnColour() throws Exception
  {
    // A word is looked up whole, so a label holding a mnemonic stays a label, up to the end of the text.
    StyledText shown = show(" bsf STATUS,count-1\n goto bdata_b");
    assertStyle(shown, "STATUS", REGISTER);
    assertStyle(shown, ",", BLACK);
    assertStyle(shown, "count", LABEL);
    assertStyle(shown, "-", BLACK);
    assertStyle(shown, "bdata_b", LABEL);
  }

  @Test
  public void characterSetDetectorMatchesOnlyItsOwnSets()
  {
    // The first set is word starts and the second word parts; the asserts show that 'b' starts a
    // word but does not continue one.
    CharacterSetDetector binaries = new CharacterSetDetector("bB", "'01");
    assertTrue(binaries.isWordStart('B'));
    assertFalse(binaries.isWordStart('1'));
    assertTrue(binaries.isWordPart('\''));
    assertFalse(binaries.isWordPart('2'));
    assertFalse(binaries.isWordPart('b'));
  }
}
