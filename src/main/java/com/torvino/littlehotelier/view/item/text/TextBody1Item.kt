package com.torvino.littlehotelier.view.item.text

import com.torvino.littlehotelier.R

/**
 * A line of text in the body 1 style.
 */
class TextBody1Item(text: String) : TextLineItem("TextBody1Item", text, R.layout.list_item_text_body_1)
