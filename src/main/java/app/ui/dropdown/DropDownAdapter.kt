/*
 * Renders each drop-down option as a list row. getView takes an ActionBinding from the recycled
 * view's tag, or inflates list_item_custom_drop_down_item and builds one, then fills it from the
 * item at that position. A row counts as selected when its label equals selectedOption's label,
 * which gives it both bold text and a highlighted background.
 */
package app.ui.dropdown

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding2.ActionBinding
import app.ui.helpers.setViewVisible
import com.torvino.littlehotelier.R
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem

class DropDownAdapter(
  context: Context,
  list: List<CustomEditTextDropDownItem.DropDownItemData>,
  private var selectedOption: CustomEditTextDropDownItem.DropDownItemData?
) : ArrayAdapter<CustomEditTextDropDownItem.DropDownItemData>(context, 0, list) {

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    //region view binding
    var binding = convertView?.tag as? ActionBinding
    // A null convertView, or one whose tag is not an ActionBinding, gets a freshly inflated row.
    if (binding == null) {
      val root = LayoutInflater.from(context).inflate(R.layout.list_item_custom_drop_down_item, parent, false)
      // Every child view of the layout is required
      val header = root.findViewById<TextView>(R.id.header)
        ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.header)}")
      val label = root.findViewById<TextView>(R.id.label)
        ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.label)}")
      val labelsContainer = root.findViewById<LinearLayout>(R.id.labels_container)
        ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.labels_container)}")
      val optionalLabel = root.findViewById<TextView>(R.id.optional_label)
        ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.optional_label)}")
      binding = ActionBinding(root as LinearLayout, header, label, labelsContainer, optionalLabel)
    }
    //endregion view binding

    getItem(position)?.run {
      binding.subtitleView.setText(label)
      binding.subtitleView.setTextColor(ContextCompat.getColor(context, color))

      // Selection is matched by label, not by object identity, so any item with the selected label
      // is bold. Both branches set the typeface so that a reused row does not keep an earlier
      // row's style.
      if (label == selectedOption?.label) {
        binding.subtitleView.setTypeface(null, Typeface.BOLD)
      } else {
        binding.subtitleView.setTypeface(null, Typeface.NORMAL)
      }


      // This is the same label test as above: the selected row gets bg_dropdown_selected_item, and
      // every other row is reset to transparent.
      if (label == selectedOption?.label) {
        binding.footer.setBackgroundColor(
          ContextCompat.getColor(
            context,
            R.color.bg_dropdown_selected_item
          )
        )
      } else {
        binding.footer.setBackgroundColor(
          ContextCompat.getColor(
            context,
            R.color.transparent
          )
        )
      }

      // Blank text, whether empty or only whitespace, hides this view, but the text is still set
      // in either case.
      binding.actionView.setViewVisible(optionalLabel.isNotBlank())
      binding.actionView.setText(optionalLabel)

      binding.titleView.setViewVisible(header.isNotBlank())
      binding.titleView.setText(header)

    }
    // When getItem returns null, the row is returned with none of its content set.
    return binding.root
  }
}
