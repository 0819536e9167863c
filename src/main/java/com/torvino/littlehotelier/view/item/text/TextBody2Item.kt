package com.torvino.littlehotelier.view.item.text

import com.torvino.littlehotelier.R

/**
 * A line of text in the body 2 style.
 */
class TextBody2Item(text: String) : TextLineItem("TextBody2Item", text, R.layout.list_item_text_body_2)
