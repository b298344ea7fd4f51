package com.lanbenix.melbera.ui.listpreset

import com.lanbenix.melbera.base.BaseActivity

class ListPresetActivity : BaseActivity()
