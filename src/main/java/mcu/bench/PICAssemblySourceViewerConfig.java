/*
 * Syntax colouring for PIC assembly. The first request for a presentation reconciler builds a
 * rule-based scanner from the keyword tables and radix-literal rules below, wraps it in one
 * damager/repairer and caches the result for later calls. At each offset the scanner tries the
 * rules in array order, and the first token that is not undefined wins. If no rule claims the
 * offset, the scanner colours one character with the default token. All tokens are static, so
 * every configuration shares the colours, which are created on the Display current when the class
 * is initialised.
 */
package mcu.bench;

import org.eclipse.cdt.ui.CDTUITools;
import org.eclipse.cdt.ui.CUIPlugin;
import org.eclipse.cdt.ui.text.AsmSourceViewerConfiguration;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.NumberRule;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WordPatternRule;
import org.eclipse.jface.text.rules.WordRule;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class PICAssemblySourceViewerConfig
  extends AsmSourceViewerConfiguration
{

  /**
   * Passes the CDT colour manager, the combined CDT preference store and the owning editor up to
   * the base configuration, along with the partitioning name as written.
   */
  public PICAssemblySourceViewerConfig (PICAssemblyEditor editor)
  {
    super(CDTUITools.getColorManager(), 
        CUIPlugin.getDefault().getCombinedPreferenceStore(),
          editor,
          "___c_partitioning");
  }

  /**
   * Control Directives
   */
  private static String[] fControlDirectives = {
     "#define",
     "#include",
     "#undefine",
     "bankisel",
     "banksel",
     "constant",
     "end",
     "equ",
     "org",
     "pagesel",
     "pageselw",
     "processor",
     "radix",
     "set",
     "variable"
  };

  /**
   * Conditional Assembly Directives
   */
  private static String[] fConditionalAssemblyDirectives = {
     "else",
     "endif",
     "endw",
     "if",
     "ifdef",
     "ifndef",
     "while"
  };

  /**
   * Data Directives
   */
  private static String[] fDataDirectives = {
     "__badram",
     "__badrom",
     "__config",
     "config",
     "__idlocs",
     "__maxram",
     "__maxrom",
     "cblock",
     "da",
     "data",
     "db",
     "de",
     "dt",
     "dtm",
     "dw",
     "endc",
     "fill",
     "res"
  };

  /**
   * Listing Directives
   */
  private static String[] fListingDirectives = {
     "error",
     "errorlevel",
     "list",
     "messg",
     "nolist",
     "page",
     "space",
     "subtitle",
     "title"
  };

  /**
   * Macro Directives
   */
  private static String[] fMacroDirectives = {
     "endm",
     "exitm",
     "expand",
     "local",
     "macro",
     "noexpand"
  };

  /**
   * Object File Directives
   */
  private static String[] fObjectFileDirectives = {
     "access_ovr",
     "code",
     "code_pack",
     "extern",
     "global",
     "idata",
     "idata_acs",
     "udata",
     "udata_acs",
     "udata_ovr",
     "udata_shr"
  };



  /**
   * Named Registers
   */
  private static String[] fNamedRegisters = {
    "BSR",
    "OPTION",
    "PCL",
    "PCH",    
    "PCLATH",
    "PCLATU",
    "PRODH",
    "PRODL",
    "TBLATH",
    "TBLATL",
    "TBLPTR",
    "WREG",
    "FSR",
    "STATUS",
    "TABLAT",
    "EEADR",
    "EEADRH",
    "EECON1",
    "EECON2",
    "EEDATA",
    "EEDATH",
    "RCSTA",
    "RCREG",
    "TXSTA",
    "TXREG",
    "TRISA",
    "TRISB",
    "TRISC",
    "TRISD",
    "TRISE",
    "OPTION_REG",
    "TMR0",
    "SPBRG",
    "RCREG",
    "INDF",
    "PIR1",
    "PORTC"
  };

  /**
   * Standard Instruction Set
   */
  private static String[] fInstructions = {
    "ADDLW",
    "ADDWF",
    "ANDWF",
    "ANDLW",
    "BC",
    "BCF",
    "BN",
    "BNC",
    "BNN",
    "BNOV",
    "BNZ",
    "BOV",
    "BSF",
    "BTFSC",
    "BTFSS",
    "BTG",
    "BZ",
    "CALL",
    "CLRF",
    "CLRW",
    "CLRWDT",
    "CPFSEQ",
    "CPFSGT",
    "CPFSLT",
    "COMF",
    "DAW",
    "DECF",
    "DECFSZ",
    "DCFSNZ",
    "GOTO",
    "INCF",
    "INCFSZ",
    "INFSNZ",
    "IORLW",
    "IORWF",
    "LFSR",
    "MOVLW",
    "MOVF",
    "MOVFF",
    "MOVWF",
    "MULLW",
    "MULWF",
    "NEGF",
    "NOP",
    "OPTION",
    "POP",
    "PUSH",
    "RCALL",
    "RETFIE",
    "RETLW",
    "RETURN",
    "RLCF",
    "RLNCF",
    "RRCF",
    "RRNCF",
    "RLF",
    "RRF",
    "SETF",
    "SLEEP",
    "SUBFWB",
    "SUBLW",
    "SUBWF",
    "SWAPF",
    "TBLRD",
    "TBLWT",
    "TRIS",
    "TSTFSZ",
    "XORWF",
    "XORLW"
  };

  /**
   * Extended Instruction Set
   */
  private static String[] fExtendedInstructions = {
    "ADDFSR",
    "ADDWFC",
    "ADDULNK",
    "ASRF",
    "BRA",
    "BRW",
    "CALLW",
    "LSLF",
    "LSRF",
    "MOVIW",
    "MOVWI",
    "MOVLB",
    "MOVLP",
    "MOVSF",
    "MOVSS",
    "PUSHL",
    "RESET",
    "SUBFSR",
    "SUBULNK",
    "SUBWFB"
  };  

  /**
   * Pseudo Instructions
   */
  private static String[] fPseudoInstructions = {
    "ADDCF",
    "ADDDCF",
    "B",
    "BDC",
    "BNDC",
    "CLRC",
    "CLRDC",
    "CLRZ",
    "LCALL",
    "LGOTO",
    "MOVFW",
    "SETC",
    "SETDC",
    "SETZ",
    "SKPC",
    "SKPDC",
    "SKPNC",
    "SKPNDC",
    "SKPNZ", 
    "SKPZ",
    "SUBCF",
    "SUBDCF",
    "TSTF"
  };  

  /**
   * Returned by the scanner for any character no rule claims, including words that match no
   * keyword, so unknown identifiers get this colour.
   */
  private static Token DEFAULT_TOKEN = new Token(
      new TextAttribute(new Color(Display.getCurrent(), new RGB(153,  0, 107))));
  /**
   * The three instruction tokens share one colour and differ only in style: bold for standard,
   * bold italic for extended, and bold with strikethrough for pseudo instructions.
   */
  private static Token INSTRUCTION_TOKEN = new Token(
      new TextAttribute(new Color(Display.getCurrent(), new RGB(0  ,  0, 155)), null, SWT.BOLD ));
  
  private static Token EXTENDEDINSTRUCTION_TOKEN = new Token(
      new TextAttribute(new Color(Display.getCurrent(), new RGB(0  ,  0, 155)), null, SWT.BOLD | SWT.ITALIC ));
  
  private static Token PSEUDOINSTRUCTION_TOKEN = new Token(
      new TextAttribute(new Color(Display.getCurrent(), new RGB(0  ,  0, 155)), null, TextAttribute.STRIKETHROUGH | SWT.BOLD));  
  
  private static Token DIRECTIVE_TOKEN    = new Token(
      new TextAttribute(new Color(Display.getCurrent(), new RGB(0  ,  0, 255))));
  private static Token REGISTER_TOKEN     = new Token(
      new TextAttribute(new Color(Display.getCurrent(), new RGB(0  , 155, 225))));
  /**
   * Used for double-quoted strings, quoted character literals and radix literals such as b'0101'
   * or H'1F'.
   */
  private static Token STRING_TOKEN       = new Token(
      new TextAttribute(new Color(Display.getCurrent(), new RGB(206, 123,   0))));
  private static Token COMMENT_TOKEN      = new Token(
      new TextAttribute(new Color(Display.getCurrent(), new RGB(0  , 150,   0))));
  /**
   * Numbers stay black, the same colour SeparatorRule uses for separators.
   */
  private static Token NUMBER_TOKEN       = new Token(
      new TextAttribute(new Color(Display.getCurrent(), new RGB(0  ,   0,   0))));  

  /**
   * Built on the first call to getPresentationReconciler and reused afterwards; null until then.
   */
  private PresentationReconciler fPresentationReconciler = null;

  @Override
  public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer)
  {
    // The viewer argument is not consulted, so every viewer using this configuration gets the same
    // reconciler instance.
    if (fPresentationReconciler == null) {
      RuleBasedScanner scanner = new RuleBasedScanner();
      scanner.setDefaultReturnToken(DEFAULT_TOKEN);

      SeparatorRule separators = new SeparatorRule();

      // Ignores case and reads a whole run of non-separator characters before the lookup, so
      // BANKSEL matches banksel but bankselx does not; a miss returns undefined and lets later
      // rules try.
      WordRule directives = new WordRule(new SeparatorDetector(), Token.UNDEFINED, true);
      for (int i=0; i<fControlDirectives.length; i++) {
        directives.addWord(fControlDirectives [i], DIRECTIVE_TOKEN);
      }
      for (int i=0; i<fConditionalAssemblyDirectives.length; i++) {
        directives.addWord(fConditionalAssemblyDirectives [i], DIRECTIVE_TOKEN);
      }
      for (int i=0; i<fDataDirectives.length; i++) {
        directives.addWord(fDataDirectives [i], DIRECTIVE_TOKEN);
      }
      for (int i=0; i<fListingDirectives.length; i++) {
        directives.addWord(fListingDirectives [i], DIRECTIVE_TOKEN);
      }
      for (int i=0; i<fMacroDirectives.length; i++) {
        directives.addWord(fMacroDirectives [i], DIRECTIVE_TOKEN);
      }
      for (int i=0; i<fObjectFileDirectives.length; i++) {
        directives.addWord(fObjectFileDirectives [i], DIRECTIVE_TOKEN);
      }

      // One rule holds all three instruction sets, with each word carrying its own token; a later
      // addWord of the same word would replace the earlier token.
      WordRule instructions = new WordRule(new SeparatorDetector(), Token.UNDEFINED, true);
      for (int i=0; i<fInstructions.length; i++) {
        instructions.addWord(fInstructions [i], INSTRUCTION_TOKEN);
      }
      for (int i=0; i<fExtendedInstructions.length; i++) {
        instructions.addWord(fExtendedInstructions [i], EXTENDEDINSTRUCTION_TOKEN);
      }
      for (int i=0; i<fPseudoInstructions.length; i++) {
        instructions.addWord(fPseudoInstructions [i], PSEUDOINSTRUCTION_TOKEN);
      }

      // RCREG is listed twice, which only stores the same token again. OPTION is in both this list
      // and the instructions, but the instructions rule comes earlier in the rule array and
      // matches it first, so OPTION is always coloured as an instruction.
      WordRule registers = new WordRule(new SeparatorDetector(), Token.UNDEFINED, true);
      for (int i=0; i<fNamedRegisters.length; i++) {
        registers.addWord(fNamedRegisters [i], REGISTER_TOKEN);
      }     

      // Each radix detector's part set includes the quote, so the literal's body is read through
      // the closing quote: after the b' start, b'0101' reads 0101', which ends with the quote and
      // matches. A digit outside the set stops the read, so b'012' fails here and falls through to
      // the later rules.
      IWordDetector binaries = new CharacterSetDetector("bB","'01");
      IWordDetector octals  = new CharacterSetDetector("oO","'01234567");
      IWordDetector decimals = new CharacterSetDetector("dD","'0123456789");  
      IWordDetector hexadecimals = new CharacterSetDetector("hH","'0123456789abcdefABCDEF");  
      
      // Order decides precedence. The comment and string rules come first, so keywords inside a
      // comment or string keep that colour. The 0-prefixed word rule has no word list and so
      // returns NUMBER_TOKEN for any such word, taking 0x1F as one number before NumberRule, which
      // then handles plain digit runs such as 42. SeparatorRule is the last fallback.
      IRule rules[] = {
          new EndOfLineRule(";", COMMENT_TOKEN),
          new SingleLineRule("\"", "\"", STRING_TOKEN, '\\', true),
          new WordPatternRule(binaries, "b'", "'", STRING_TOKEN),
          new WordPatternRule(binaries, "B'", "'", STRING_TOKEN),
          new WordPatternRule(octals,  "o'", "'", STRING_TOKEN),
          new WordPatternRule(octals,  "O'", "'", STRING_TOKEN),        
          new WordPatternRule(decimals, "d'", "'", STRING_TOKEN),
          new WordPatternRule(decimals, "D'", "'", STRING_TOKEN),
          new WordPatternRule(hexadecimals, "h'", "'", STRING_TOKEN),
          new WordPatternRule(hexadecimals, "H'", "'", STRING_TOKEN),
          new SingleLineRule("a'", "'", STRING_TOKEN, '\\', true),
          new SingleLineRule("A'", "'", STRING_TOKEN, '\\', true),
          new SingleLineRule("'","'", STRING_TOKEN, '\\', true),
          new WordRule(new CharacterSetDetector("0","0123456789xXabcdefABCDEF"), NUMBER_TOKEN),
          new NumberRule(NUMBER_TOKEN),
          instructions,
          registers,
          directives,
          separators
      };

      scanner.setRules(rules);      

      // The damager/repairer rescans changed regions with this scanner to recolour them.
      DefaultDamagerRepairer damagerRepairer = new DefaultDamagerRepairer(scanner);


      fPresentationReconciler = new PresentationReconciler();

      // Only the default content type is registered; partitions of any other type get no damager
      // or repairer from this reconciler.
      fPresentationReconciler.setDamager(damagerRepairer, IDocument.DEFAULT_CONTENT_TYPE);
      fPresentationReconciler.setRepairer(damagerRepairer,IDocument.DEFAULT_CONTENT_TYPE);
    }

    return fPresentationReconciler;
  }  
}
