package mcu.bench;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class SeparatorRule implements IRule {
  
  /**
   * Reused across calls and cleared at the start of each evaluation.
   */
  private StringBuffer fBuffer = new StringBuffer(); 
  
  private static Token SEPARATOR_TOKEN = new Token(
      new TextAttribute(new Color(Display.getCurrent(), new RGB(0  ,  0,   0))));  
  
  public IToken evaluate(ICharacterScanner scanner) {  

      int c = scanner.read();      
      
      fBuffer.setLength(0);
      // A word also ends where a ';' comment starts, so that the comment rule gets its ';'.
      while ((c != ICharacterScanner.EOF) && (c != ';') && !SeparatorDetector.WordSeparators.contains( (char)c  +"") ) {
        fBuffer.append((char)c);
        c = scanner.read();
      }

      // EOF counts as a read as well, so it is put back like any other character.
      scanner.unread();
      
      // Only a separator at the current position yields a token, consuming exactly that one
      // character; (char)EOF is not in the set.
      if (fBuffer.length() == 0 && SeparatorDetector.WordSeparators.contains((char)c+"") ) {
        // Consume this character
        c = scanner.read();
        return SEPARATOR_TOKEN;
      }

      // A word is left to the scanner's default token, which reads one more character: put back
      // the word's last one, so that the token ends with the word and a separator keeps its colour.
      if (fBuffer.length() > 0) {
        scanner.unread();
      }
      return Token.UNDEFINED;
  }
}
