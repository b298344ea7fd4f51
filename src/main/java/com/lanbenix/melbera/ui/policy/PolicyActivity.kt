/*
 * Shows the privacy policy bundled in the app's assets in a WebView under the app toolbar.
 */
package com.lanbenix.melbera.ui.policy

import android.os.Bundle
import app.databinding.PolicyActivityBinding
import com.lanbenix.melbera.base.BaseActivity

/** The app's privacy policy, a page shipped with the app (no network address). */
class PolicyActivity : BaseActivity() {

    private lateinit var binding: PolicyActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PolicyActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)
        binding.webView.loadUrl(POLICY_PAGE)
    }

    /**
     * Returning true marks up navigation as handled, so no parent activity is needed.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val POLICY_PAGE = "file:///android_asset/privacy_policy.html"
    }
}
