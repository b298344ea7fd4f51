/*
 * Adds a seek bar that sets the amount of a MoshRGBShiftFilter. Amounts from 0 to 5 map onto
 * progress from 0 to 100. populate first runs the base setup, then appends the bar. Each progress
 * change stores the new amount and refreshes the preview when the host is a ProgressActivity.
 */
package preset.glitch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.setting.SettingOption
import app.shader.MoshRGBShiftFilter
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.ui.progress.ProgressActivity

class MoshOption : SettingOption("Mosh", MoshRGBShiftFilter()) {

    private fun createSettingsView(context: Context): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val constraintLayout =
            inflater.inflate(R.layout.settingsbar, null, false) as ConstraintLayout
        val seekBar = constraintLayout.findViewById<SeekBar>(R.id.seekBar)
        val filter = filter()
        val moshRGBShiftFilter = filter as MoshRGBShiftFilter
        // Example: an amount of 2.5 gives 2.5 / 5 * 100 = 50; toInt drops any fraction.
        val progress =
            ((moshRGBShiftFilter.getAmount() - 0f) / (5f - 0f) * 100).toInt()
        seekBar.progress = progress
        // The listener is attached after the initial progress is set, so that first assignment
        // does not call setAmount or refresh the preview.
        seekBar.setOnSeekBarChangeListener(
            MoshSeekListener(moshRGBShiftFilter, 5f, 0f, context)
        )
        return constraintLayout
    }

    override fun populate(context: Context, linearLayout: LinearLayout) {
        super.populate(context, linearLayout)
        linearLayout.addView(createSettingsView(context))
    }

    /**
     * The max and min given here must match the 5 and 0 used for the initial progress, or the bar
     * and the filter drift apart.
     */
    class MoshSeekListener(
        private val filter: MoshRGBShiftFilter,
        private val maxValue: Float,
        private val minValue: Float,
        private val context: Context
    ) :
        SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Inverse of the mapping above: progress 50 gives 0.5 * 5 + 0 = 2.5. fromUser is not
            // checked, so programmatic changes also update the filter.
            val amount = (((progress / 100f) * (maxValue - minValue)) + minValue)
            filter.setAmount(amount)
            // With any other Context the amount is still stored, but no preview refresh happens.
            if (context is ProgressActivity) {
                context.updatePreview()
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
        override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
    }

}
