/*
 * Holds literal int ids for colors and color selectors, grouped by name rather than by value. All
 * values here are distinct. Callers use the names, so a value changed here changes every color
 * lookup that passes that constant.
 */
package ir.tapsell.tapselldevelopersdk;

public final class ColorIds {
	public static final int tapsell_clip_list_pressed = 2131427331;
	public static final int tapsell_edit_text = 2131427333;
	public static final int contacts_background_color = 2131427330;
	public static final int umano_button_text = 2131427332;
	public static final int tapsell_edit_hint = 2131427336;
	public static final int tapsell_edit_text_disabled = 2131427335;
	public static final int tapsell_error_header = 2131427337;
	public static final int tapsell_error_text = 2131427338;
	public static final int tapsell_dialog_text = 2131427339;
	public static final int tapcoin_changed_background = 2131427334;
	public static final int tapsell_divider = 2131427341;
	public static final int tapsell_divider_blue = 2131427342;
	public static final int tapsell_light_gray = 2131427340;
	public static final int tapsell_description = 2131427343;
	public static final int tapsell_dialog_header = 2131427344;
	public static final int tapsell_dialog_name = 2131427345;
	/**
	 * This selector sits well apart from the other values: 2131427475, against the 2131427328 to
	 * 2131427350 range of its neighbours.
	 */
	public static final int white_button_text_color_selector = 2131427475;
	public static final int transparent_background = 2131427328;
	public static final int background_tab_pressed = 2131427329;
	public static final int tapsell_orange = 2131427346;
	public static final int tapsell_clip_button_bg_pressed = 2131427348;
	public static final int tapsell_gray = 2131427347;
	
	/**
	 * pen_color2 is declared first but has the higher value, one above tapsell_pen_color.
	 */
	public static final int tapsell_pen_color2 = 2131427350;
	public static final int tapsell_pen_color = 2131427349;
}
