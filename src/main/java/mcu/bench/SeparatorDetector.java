/*
 * Word detector treating every character except space, tab, minus, plus, star, comma, dollar, CR
 * and LF as both a word start and a word part.
 */
package mcu.bench;

import org.eclipse.jface.text.rules.IWordDetector;

public class SeparatorDetector implements IWordDetector  {
  
  public static final String WordSeparators = " \t-+*,$\r\n";  
  
  @Override
  public boolean isWordStart(char c)
  {  
    return !WordSeparators.contains(c+"");
  }

  @Override
  public boolean isWordPart(char c)
  {  
    return !WordSeparators.contains(c+"");
  }
}
