/*
 * Stand-in for the blur dialog library's SupportBlurDialogFragment (not served from Maven
 * Central): a plain support DialogFragment, the window behind it is not blurred.
 */
package fr.tvbarthel.lib.blurdialogfragment;

import android.support.v4.app.DialogFragment;

public class SupportBlurDialogFragment extends DialogFragment {
}
