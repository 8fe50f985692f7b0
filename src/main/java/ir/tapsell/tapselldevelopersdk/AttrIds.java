/*
 * Holds literal int ids for custom view attributes, in groups named by prefix: psts, circle,
 * donut, arc, three style attributes and sv. Code that reads these attributes passes the constants
 * by name, so a changed value changes every lookup that uses it. The 57 values are distinct and
 * together cover every number from 2130771968 to 2130772024 exactly once. The declaration order
 * does not follow the numeric order.
 */
package ir.tapsell.tapselldevelopersdk;

public final class AttrIds {
	/**
	 * The psts group is not in value order. pstsIndicatorColor, declared second, holds the lowest
	 * value in the class, 2130771968.
	 */
	public static final int pstsDividerColor = 2130771970;
	public static final int pstsIndicatorColor = 2130771968;
	public static final int pstsUnderlineColor = 2130771969;
	public static final int pstsDividerPadding = 2130771973;
	public static final int pstsIndicatorHeight = 2130771971;
	public static final int pstsUnderlineHeight = 2130771972;
	public static final int pstsTabPaddingLeftRight = 2130771974;
	public static final int pstsScrollOffset = 2130771975;
	public static final int pstsTabBackground = 2130771976;
	public static final int pstsShouldExpand = 2130771977;
	public static final int pstsTextAllCaps = 2130771978;
	
	/**
	 * The circle attributes are declared in value order, running from 2130771979 to 2130771986.
	 */
	public static final int circle_progress = 2130771979;
	public static final int circle_max = 2130771980;
	public static final int circle_unfinished_color = 2130771981;
	public static final int circle_finished_color = 2130771982;
	public static final int circle_text_size = 2130771983;
	public static final int circle_text_color = 2130771984;
	public static final int circle_prefix_text = 2130771985;
	public static final int circle_suffix_text = 2130771986;
	
	public static final int donut_progress = 2130771987;
	public static final int donut_max = 2130771988;
	public static final int donut_unfinished_color = 2130771989;
	public static final int donut_finished_color = 2130771990;
	/**
	 * The two stroke widths are swapped relative to the colors above. Finished stroke width is
	 * 2130771991 and unfinished is 2130771992, while the unfinished color sits below the finished
	 * color.
	 */
	public static final int donut_unfinished_stroke_width = 2130771992;
	public static final int donut_finished_stroke_width = 2130771991;
	public static final int donut_text_size = 2130771993;
	public static final int donut_text_color = 2130771994;
	public static final int donut_prefix_text = 2130771995;
	public static final int donut_suffix_text = 2130771996;
	public static final int donut_background_color = 2130771997;
	
	public static final int arc_progress = 2130771998;
	public static final int arc_angle = 2130771999;
	public static final int arc_stroke_width = 2130772000;
	public static final int arc_max = 2130772001;
	public static final int arc_unfinished_color = 2130772002;
	public static final int arc_finished_color = 2130772003;
	public static final int arc_text_size = 2130772004;
	public static final int arc_text_color = 2130772005;
	public static final int arc_suffix_text = 2130772006;
	public static final int arc_suffix_text_size = 2130772007;
	public static final int arc_suffix_text_padding = 2130772008;
	public static final int arc_bottom_text = 2130772009;
	public static final int arc_bottom_text_size = 2130772010;
	
	/**
	 * These are declared arc, donut, circle, but their values run the other way: circle
	 * 2130772011, donut 2130772012, arc 2130772013.
	 */
	public static final int arcProgressStyle = 2130772013;
	public static final int donutProgressStyle = 2130772012;
	public static final int circleProgressStyle = 2130772011;
	
	/**
	 * Although it is declared first in this group, showcaseViewStyle has the highest value in the
	 * class. The sv_ attributes below fill 2130772014 to 2130772023.
	 */
	public static final int showcaseViewStyle = 2130772024;
	public static final int sv_backgroundColor = 2130772014;
	public static final int sv_detailTextColor = 2130772015;
	public static final int sv_titleTextColor = 2130772016;
	public static final int sv_buttonForegroundColor = 2130772018;
	public static final int sv_buttonBackgroundColor = 2130772017;
	public static final int sv_buttonText = 2130772019;
	public static final int sv_detailTextAppearance = 2130772020;
	public static final int sv_titleTextAppearance = 2130772021;
	public static final int sv_showcaseColor = 2130772022;
	public static final int sv_tintButtonColor = 2130772023;
}
