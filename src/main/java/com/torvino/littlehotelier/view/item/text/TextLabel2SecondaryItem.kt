package com.torvino.littlehotelier.view.item.text

import com.torvino.littlehotelier.R

/**
 * A line of text in the secondary label 2 style.
 */
class TextLabel2SecondaryItem(text: String) : TextLineItem("TextLabel2SecondaryItem", text, R.layout.list_item_text_label_2_secondary)
