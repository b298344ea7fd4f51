package com.lanbenix.melbera.ui.albumdetails

import com.lanbenix.melbera.base.BaseActivity

class MyAlbumPreviewActivity : BaseActivity()
