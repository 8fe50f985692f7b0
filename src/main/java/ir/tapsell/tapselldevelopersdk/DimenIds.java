/*
 * Holds literal int ids for dimensions, such as margins, the action bar height and padding, and
 * three showcase radii. The values run consecutively, from 2131492864 for
 * activity_horizontal_margin to 2131492872 for showcase_radius_outer.
 */
package ir.tapsell.tapselldevelopersdk;

public final class DimenIds {
	public static final int activity_horizontal_margin = 2131492864;
	public static final int activity_vertical_margin = 2131492865;
	public static final int action_bar_height = 2131492866;
	public static final int button_margin = 2131492867;
	public static final int text_padding = 2131492868;
	public static final int action_bar_offset = 2131492869;
	public static final int showcase_radius = 2131492870;
	public static final int showcase_radius_inner = 2131492871;
	public static final int showcase_radius_outer = 2131492872;
}
