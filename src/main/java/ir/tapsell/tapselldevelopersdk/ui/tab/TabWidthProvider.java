/*
 * Lets a caller supply the width to use for the tab at each position.
 */
package ir.tapsell.tapselldevelopersdk.ui.tab;

public interface TabWidthProvider {
    int getTabWidth(int position);
}
