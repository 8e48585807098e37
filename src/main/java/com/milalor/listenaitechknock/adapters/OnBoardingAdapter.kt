/*
 * Supplies three onboarding pages, each a new OnBoardingFragment for its index 0 to 2, with only
 * the current page resumed.
 */
package com.milalor.listenaitechknock.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.milalor.listenaitechknock.ui.fragments.OnBoardingFragment

class OnBoardingAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 3

    override fun getItem(position: Int): Fragment = OnBoardingFragment.newInstance(position)
}
