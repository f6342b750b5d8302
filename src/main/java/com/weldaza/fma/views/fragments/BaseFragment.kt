package com.weldaza.fma.views.fragments

import androidx.fragment.app.Fragment

/** The app's base for its fragments. */
open class BaseFragment : Fragment()
