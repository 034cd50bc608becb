/*
 * Open, empty base fragment; subclasses get RxFragment's lifecycle support through it.
 */
package com.kotlin.base.ui.fragment

import com.trello.rxlifecycle.components.support.RxFragment

open class BaseFragment : RxFragment()
