/*
 * Adds a seek bar that sets the amount of a RadialBlurFilter on a 0 to 100 scale, so progress and
 * amount line up one to one. populate runs the base setup and then appends the inflated bar. Each
 * change writes the amount to the filter and, inside a ProgressActivity, redraws the preview.
 */
package preset.glitch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.setting.SettingOption
import app.shader.RadialBlurFilter
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.ui.progress.ProgressActivity

class RadialOption : SettingOption("Radial", RadialBlurFilter()) {

    private fun createSettingsView(context: Context): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val constraintLayout =
            inflater.inflate(R.layout.settingsbar, null, false) as ConstraintLayout
        val seekBar = constraintLayout.findViewById<SeekBar>(R.id.seekBar)
        val filter = filter()
        val radialBlurFilter = filter as RadialBlurFilter
        // Example: an amount of 40 gives 40 / 100 * 100 = 40; a fractional amount such as 40.7
        // truncates to 40.
        val progress = ((radialBlurFilter.getAmount() - 0f) / (100f - 0f) * 100).toInt()
        seekBar.progress = progress
        // Attached only after the initial progress is set, so building the view does not push an
        // amount or trigger a preview.
        seekBar.setOnSeekBarChangeListener(
            RadialSeekListener(
                radialBlurFilter,
                100f,
                0f,
                context
            )
        )
        return constraintLayout
    }

    override fun populate(context: Context, linearLayout: LinearLayout) {
        super.populate(context, linearLayout)
        linearLayout.addView(createSettingsView(context))
    }

    /**
     * The max and min passed here must be the same 100 and 0 used in createSettingsView, or
     * reopening the settings shows a different position.
     */
    class RadialSeekListener(
        private val filter: RadialBlurFilter,
        private val maxValue: Float,
        private val minValue: Float,
        private val context: Context
    ) :
        SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Example: progress 73 gives 0.73 * (100 - 0) + 0 = 73.0. This runs for both user and
            // programmatic changes.
            val progressf = progress / 100f
            val amount = ((progressf * (maxValue - minValue)) + minValue)
            filter.setAmount(amount)
            // Other hosts get the new amount without a preview refresh.
            if (context is ProgressActivity) {
                context.updatePreview()
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
        override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
    }

}
