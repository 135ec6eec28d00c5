/*
 * Builds the preview keyboard in code inside the given layout and wires its option panels to the
 * callback. The init block lays out four rows and sorts their keys into letter keys, left and
 * right function keys, the bottom row and space. paintKeys then styles only letters and space from
 * the colour fields, which callers set first. While popupEnabled is on, pressing a key shows a
 * popup copy of its label, and the switch button toggles the keyboard through the given handler.
 */
package preview

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.viewholder.ColorGroupViewHolder
import com.ikeyboard.theme.galaxy.drop.heart.R
import switcher.PreviewSwitchHandler

/**
 * The keyboard preview of a DIY theme: its background, the keys in four rows (letters, function
 * keys, space) and the option panels under them.
 */
class PreviewHolder(
    root: ViewGroup,
    switchButton: View,
    private val callback: Callback,
    switchHandler: PreviewSwitchHandler
) {
    interface Callback {
        fun onColorChanged(color: Int)
        fun onSeekChanged(value: Float, fromUser: Boolean)
        fun onSoundChanged(volume: Int)
        fun onPreviewClosed()
    }

    /** An option panel: its title row, which a tap expands or collapses while it is enabled. */
    class Panel(val root: View) {
        /**
         * Either view may be absent from a panel's layout, so both are nullable and every use is
         * null-safe.
         */
        val label: TextView? = root.findViewById(R.id.panel_label)
        val seek: SeekBar? = root.findViewById(R.id.panel_seek)

        init {
            // A tap shows the seek bar if it is hidden and hides it if it is shown; with no seek
            // bar, a tap does nothing.
            root.setOnClickListener { seek?.visibility = if (seek?.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
        }

        fun collapse() {
            seek?.visibility = View.GONE
        }

        /**
         * Greys the panel to half opacity and stops input on both the row and its seek bar, so a
         * disabled root no longer fires the expand listener.
         */
        fun disable() {
            root.isEnabled = false
            seek?.isEnabled = false
            root.alpha = 0.5f
        }
    }

    val background: ImageView = root.findViewById(R.id.preview_background)
    val keyboard: LinearLayout = root.findViewById(R.id.preview_keyboard)
    val popup: TextView = root.findViewById(R.id.preview_popup)
    val effectPanel = Panel(root.findViewById(R.id.effect_panel))
    val blurPanel = Panel(root.findViewById(R.id.blur_panel))
    val opacityPanel = Panel(root.findViewById(R.id.opacity_panel))
    val soundPanel = Panel(root.findViewById(R.id.sound_panel))
    val textColorPanel = Panel(root.findViewById(R.id.text_color_panel))

    val keys = ArrayList<TextView>()
    val functionKeys = ArrayList<TextView>()
    val leftKeys = ArrayList<TextView>()
    val rightKeys = ArrayList<TextView>()
    val bottomKeys: List<TextView>
    val space: TextView
    val labels = ArrayList<TextView>()

    /**
     * Key fill colour, border colour (0 draws no border) and an alpha from 0 to 255, all applied
     * by paintKeys.
     */
    var keyColor = 0
    var keyBorderColor = 0
    var keyAlpha = 255
    var popupEnabled = false

    /**
     * Returns false so the touch is not consumed. A down press fills the popup only while popups
     * are on, but up or cancel always hide it.
     */
    private val keyTouch = View.OnTouchListener { key, event ->
        if (event.action == MotionEvent.ACTION_DOWN && popupEnabled) {
            popup.text = (key as TextView).text
            popup.visibility = View.VISIBLE
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            popup.visibility = View.GONE
        }
        false
    }

    init {
        keys += row("qwertyuiop")
        keys += row("asdfghjkl")
        // Third row indices: 0 is shift, 1 to 7 are the letters z to m, and 8 is backspace.
        val third = row("⇧zxcvbnm⌫")
        // Bottom row: 0 '#', 1 ',', 2 space, 3 '.', 4 enter.
        bottomKeys = row("#, .⏎")
        // subList(1, 8) takes indices 1 through 7, the seven letters, leaving out shift and
        // backspace.
        keys += third.subList(1, 8)
        keys += bottomKeys[1]
        keys += bottomKeys[3]
        space = bottomKeys[2]
        leftKeys += listOf(third[0], bottomKeys[0])
        rightKeys += listOf(third[8], bottomKeys[4])
        functionKeys += leftKeys + rightKeys
        switchButton.setOnClickListener(switchHandler)
        // Blur progress is divided by 25, so progress 50 reports 2.0 to onSeekChanged.
        blurPanel.seek?.setOnSeekBarChangeListener(SeekListener { value, fromUser -> callback.onSeekChanged(value / 25f, fromUser) })
        // Opacity progress becomes a fraction: progress 75 reports 0.75.
        opacityPanel.seek?.setOnSeekBarChangeListener(SeekListener { value, fromUser -> callback.onSeekChanged(value / 100f, fromUser) })
        soundPanel.seek?.setOnSeekBarChangeListener(SeekListener { value, _ -> callback.onSoundChanged(value) })
        val colorPanel = textColorPanel.root as ViewGroup
        colorPanel.addView(ColorGroupViewHolder(LayoutInflater.from(root.context).inflate(R.layout.item_color_group, colorPanel, false), "text").itemView)
    }

    private fun row(chars: String): List<TextView> {
        val row = LinearLayout(keyboard.context)
        keyboard.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return chars.map { char ->
            TextView(row.context).apply {
                text = char.toString()
                gravity = Gravity.CENTER
                setOnTouchListener(keyTouch)
                // Width 0 with a weight splits the row. Space weighs 4, so the bottom row is
                // 1+1+4+1+1 = 8 units and space takes half.
                row.addView(this, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, if (char == ' ') 4f else 1f))
                labels += this
            }
        }
    }

    /** Paints the letter keys and the space bar in the key colour, border and opacity. */
    fun paintKeys() {
        // Density converts dp to pixels: the 4 dp corner radius is 12 px at density 3.
        val density = keyboard.resources.displayMetrics.density
        for (key in keys + space) {
            key.background = GradientDrawable().apply {
                setColor(keyColor)
                cornerRadius = 4 * density
                // The stroke is one dp rounded down but at least 1 px, so density 0.75 still gives
                // 1 px.
                if (keyBorderColor != 0) setStroke(density.toInt().coerceAtLeast(1), keyBorderColor)
                alpha = keyAlpha
            }
        }
    }

    /** Shows the background alone or with the keyboard on it. */
    fun switchKeyboard() {
        keyboard.visibility = if (keyboard.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        // Only hiding reports to the callback; showing the keyboard again reports nothing.
        if (keyboard.visibility == View.GONE) callback.onPreviewClosed()
    }

    private class SeekListener(private val onChange: (Int, Boolean) -> Unit) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = onChange(progress, fromUser)

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }
}
