/*
 * Runs a single-date picker as a screen of its own. On first creation, onCreate inflates the
 * layout, sets up the toolbar and adds ElbeVoFragment with the incoming args, and the fragment
 * reports back through onDateSelected. Every exit path sets a result before finishing: OK with the
 * date, or CANCELED on back or the toolbar home button.
 */
package com.torvino.reservation.datepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.fragment.app.add
import androidx.fragment.app.commit
import app.base.BaseActivity
import com.torvino.littlehotelier.feature.reservation.ElbeVoArgs
import com.torvino.littlehotelier.reservation.R
import com.torvino.reservation.databinding.ActivityElbeVoBinding
import di.AppComponentProvider
import java.util.Date
import elbevo.ElbeVoFragment

/**
 * Hosts ElbeVoFragment and returns the picked date as an activity result under
 * "EXTRA_SINGLE_DATE".
 */
class ElbeVoActivity : BaseActivity(), ElbeVoFragment.ElbeVoListener {

    override fun onStart() {
        // Set before super.onStart so the base class already has the close icon when its start
        // logic runs.
        navigationIconRes = com.torvino.littlehotelier.R.drawable.ic_close
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(ActivityElbeVoBinding.inflate(layoutInflater)) {
            setContentView(root)

            setTitle("")
            setSupportActionBar(toolbar)

            // On recreation the FragmentManager restores the existing fragment, so adding it only
            // when there is no saved state avoids a second copy.
            if (savedInstanceState == null) {
                supportFragmentManager
                    .commit {
                        setReorderingAllowed(true)
                        // The args are forwarded under the same key. A missing or wrongly typed
                        // extra becomes a null entry in the bundle.
                        add<ElbeVoFragment>(
                            R.id.fragment_container_view,
                            args = bundleOf("EXTRA_SINGLE_DATE_PICKER_ARGS" to intent.getSerializableExtra("EXTRA_SINGLE_DATE_PICKER_ARGS") as? ElbeVoArgs)
                        )
                    }
            }
        }
    }

    /**
     * Fills the base class's collaborators from the app component, and throws
     * IllegalStateException if the Application does not provide one.
     */
    override fun setupContent() {
        val applicationContext = applicationContext
        if (applicationContext !is AppComponentProvider) {
            throw IllegalStateException("Provide the application context which implement AppComponentProvider")
        }
        val appComponent = applicationContext.appComponent
        activityLauncher = appComponent.activityAnimations
        appNavigator = appComponent.appNavigator
        currentScreenHookProvider = appComponent.activityNavigator
        languageRepository = appComponent.languageRepository
        darkModePreferencesRepository = appComponent.darkModePreferencesRepository
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button goes through onBackPressed, so it also returns RESULT_CANCELED.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDateSelected(date: Date) {
        // The Date is stored in the Intent as a Serializable extra.
        setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_SINGLE_DATE", date))
        finish()
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

}
