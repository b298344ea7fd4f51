/*
 * Fragment base that fixes a ViewModel type and reaches its host as BaseActivity; requireActivity
 * throws when the fragment is detached.
 */
package com.lanbenix.melbera.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

abstract class BaseMVVMFragment<VM : ViewModel> : Fragment() {

    abstract val viewModel: VM

    fun getBaseActivity(): BaseActivity = requireActivity() as BaseActivity

    fun requireBaseActivity(): BaseActivity = getBaseActivity()
}
