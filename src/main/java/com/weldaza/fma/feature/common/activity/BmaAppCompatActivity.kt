package com.weldaza.fma.feature.common.activity

import androidx.appcompat.app.AppCompatActivity

/** The app's AppCompat base activity. */
open class BmaAppCompatActivity : AppCompatActivity()
