/*
 * Shows the page described by a WebViewArg, read from the "webview.arg" extra, inside an
 * AnimatedPanel, with the arg's title in the toolbar. The web view is cleared and set to no-cache,
 * with JavaScript and DOM storage enabled. UrlInterceptClient watches navigations: the first URL
 * that starts with the redirect prefix closes the panel with a WebviewResultAction carrying that
 * URL. Back closes the panel with a WebviewCancelAction. WebChromeProgressClient drives the
 * progress bar, and getArg re-reads the extra on every call.
 */
package com.torvino.littlehotelier.feature.web

import android.os.Build
import android.os.Bundle
import android.webkit.ServiceWorkerController
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.BaseActivity
import com.torvino.littlehotelier.R
import app.databinding2.WebContentBinding
import di.AppComponentProvider
import app.ui.helpers.animateAlpha
import dagger.internal.Preconditions
import app.payment.AnimatedPanel
import app.webview.WebviewCancelAction
import app.webview.WebviewResultAction

class WebviewActivity : BaseActivity() {
    lateinit var binding: WebContentBinding
    private lateinit var bottomSheetAnimationHelper: AnimatedPanel
    /**
     * Both clients are created with the activity, but their callbacks use binding and the panel,
     * which exist only after onCreate assigns them.
     */
    private val chromeClient = WebChromeProgressClient()
    private val webClient = UrlInterceptClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebContentBinding.inflate(layoutInflater).also { binding ->
            setSupportActionBar(binding.toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                title = getArg().title
            }

            binding.webView.apply {
                // Cache and history are wiped before loading so that earlier visits cannot affect
                // this page.
                clearCache(true)
                clearHistory()
                // Service-worker settings exist from API 24, so only that branch also disables the
                // worker cache; both branches set the page to LOAD_NO_CACHE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    ServiceWorkerController.getInstance().serviceWorkerWebSettings.cacheMode =
                        WebSettings.LOAD_NO_CACHE
                } else {
                    settings.cacheMode = WebSettings.LOAD_NO_CACHE
                }
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = webClient
                webChromeClient = chromeClient
                loadUrl(getArg().url)
            }

            setContentView(binding.root)
        }

        bottomSheetAnimationHelper = AnimatedPanel(binding.contentLayout, binding.bgLayout).apply {
            // The second argument is true only on first creation, so a restored activity passes
            // false.
            show(this@WebviewActivity, savedInstanceState == null)
            open(this@WebviewActivity)
        }
    }

    override fun onStart() {
        // Assigned before super.onStart() so the value is already set when the base onStart runs.
        navigationIconRes = R.drawable.ic_close
        super.onStart()
    }

    override fun setupContent() {
        when (val app = applicationContext) {
            is AppComponentProvider -> app.appComponent.apply {
                activityLauncher = Preconditions.checkNotNullFromComponent(activityAnimations)
                this@WebviewActivity.appNavigator = Preconditions.checkNotNullFromComponent(this@apply.appNavigator)
                currentScreenHookProvider = Preconditions.checkNotNullFromComponent(activityNavigator)
                this@WebviewActivity.languageRepository = Preconditions.checkNotNullFromComponent(this@apply.languageRepository)
                this@WebviewActivity.darkModePreferencesRepository = Preconditions.checkNotNullFromComponent(this@apply.darkModePreferencesRepository)
            }
            else -> error("Provide the application context which implement AppComponentProvider")
        }
    }

    /**
     * A missing extra or a value of the wrong type both throw IllegalArgumentException; the method
     * is called in onCreate and on every intercepted navigation.
     */
    private fun getArg(): WebViewArg = intent.extras?.getSerializable("webview.arg") as? WebViewArg ?: throw IllegalArgumentException("Param missing")

    override fun onBackPressed() {
        // Back does not finish the activity directly; it closes the panel and hands
        // WebviewCancelAction to it.
        bottomSheetAnimationHelper.close(this, WebviewCancelAction(this))
    }

    private inner class UrlInterceptClient : WebViewClient() {
        /**
         * Only the WebResourceRequest overload is overridden, and the framework calls it from API
         * 24.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val reqUrl = request?.url?.toString()
            val activity = this@WebviewActivity
            return getArg().redirectUrlStartsWith?.let {
                if (reqUrl != null && reqUrl.startsWith(it)) {
                    bottomSheetAnimationHelper.close(activity, WebviewResultAction(activity, reqUrl))
                    true
                } else {
                    false
                }
            }
                ?: false
        }
    }

    private inner class WebChromeProgressClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            binding.progressBar.progress = newProgress
            // The bar is shown only for progress 1 to 99 and is hidden at 0 and at 100.
            binding.progressBar.animateAlpha(newProgress in 1..99, 4)
        }
    }
}
