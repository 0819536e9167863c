package com.torvino.littlehotelier.view.item.text

import com.torvino.littlehotelier.R

/**
 * A line of text in the bold body 1 style.
 */
class TextBody1BoldItem(text: String) : TextLineItem("TextBody1BoldItem", text, R.layout.list_item_text_body_1_bold)
