package org.eclipse.cdt.ui.text;

/**
 * Stand-in for CDT's colour manager type, which the host provides; nothing here calls its members.
 */
public interface IColorManager {
}
