package com.torvino.payments.alvibex

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.alvibex.AlviBexFragment

/**
 * Hosts the card picker that AppNavigator2.openAlviBex starts: the intent's extras, which carry
 * "EXTRA_CARD_PICKER_ARGS", become the fragment's arguments, and the picker's close() finishes
 * the screen.
 */
class CreditAlviBexActivity : AppCompatActivity(), AlviBexFragment.AlviBexListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, AlviBexFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    override fun close() = finish()
}
