/*
 * Holds the phonetic symbol images as one static array of drawable resource ids. Callers look an
 * image up only by position, so nothing here ties a symbol to its image except where it sits in
 * the list.
 */
package cn.alribex.Dictionary;

/**
 * The images of the phonetic symbols, one for each entry of ExpContent.phonetic and in its order.
 */
public class ThumbIds {

	/**
	 * Order is the whole mapping. Inserting, removing or swapping one entry silently changes the
	 * image of every symbol after it, and ExpContentTest's expected resource lists would then
	 * fail.
	 */
	public static final int[] YinBiao = { R.drawable.yb_a, R.drawable.yb_b,
			R.drawable.yb_c, R.drawable.yb_d, R.drawable.yb_e, R.drawable.yb_f,
			R.drawable.yb_g, R.drawable.yb_h, R.drawable.yb_i, R.drawable.yb_j,
			R.drawable.yb_k, R.drawable.yb_l, R.drawable.yb_m, R.drawable.yb_n,
			R.drawable.yb_o, R.drawable.yb_p, R.drawable.yb_r, R.drawable.yb_s,
			R.drawable.yb_t, R.drawable.yb_u, R.drawable.yb_v, R.drawable.yb_w,
			R.drawable.yb_x, R.drawable.yb_y, R.drawable.yb_z, R.drawable.yb_c01,
			R.drawable.yb_c02, R.drawable.yb_c03, R.drawable.yb_c04,
			R.drawable.yb_c06, R.drawable.yb_c0b, R.drawable.yb_c0f,
			R.drawable.yb_c10, R.drawable.yb_c19, R.drawable.yb_c1c,
			R.drawable.yb_c1d, R.drawable.yb_c1e, R.drawable.yb_c1f,
			R.drawable.yb_lbracket, R.drawable.yb_rbracket,
			R.drawable.yb_semicolon, R.drawable.yb_apostrophe,
			R.drawable.yb_period, R.drawable.yb_comma, R.drawable.yb_colon };
}
