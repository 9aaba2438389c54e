/*
 * Word detector that accepts a character as a word start or a word part only when it appears in
 * the start or part string given at construction.
 */
package mcu.bench;

import org.eclipse.jface.text.rules.IWordDetector;

public class CharacterSetDetector implements IWordDetector {

  private String fWordStartCharacters = "";
  private String fWordPartCharacters = "";

  public CharacterSetDetector (String start, String part)
  {
    fWordStartCharacters = start;
    fWordPartCharacters = part;
  }

  public boolean isWordStart(char c)
  {
    return fWordStartCharacters.contains(c+"");
  }

  public boolean isWordPart(char c)
  {
    return fWordPartCharacters.contains(c+"");
  }
}
