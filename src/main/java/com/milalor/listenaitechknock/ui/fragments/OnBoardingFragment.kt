/*
 * Shows one page of an onboarding sequence: a title string and a Lottie animation chosen by a page
 * index. newInstance puts the index in the arguments and onCreate reads it back. onCreateView
 * inflates the layout, and initializeFields binds the views and applies the page, so the index
 * must be set before the view is created.
 */
package com.milalor.listenaitechknock.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.milalor.listenaitechknock.R
import com.milalor.listenaitechknock.utils.base.BaseFragment

class OnBoardingFragment : BaseFragment() {
    /**
     * Page index that picks the content. Values 0, 1 and 2 map to the three steps; any other value
     * leaves the title and animation as the layout defines them.
     */
    private var pageIndex = 0
    private lateinit var onBoardingAnimation: LottieAnimationView
    private lateinit var tvTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageIndex = it.getInt("pageIndex")
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_on_boarding, container, false)
        initializeFields(view)
        return view
    }

    private fun initializeFields(v: View?) {
        // The argument is the layout just inflated in onCreateView, so the non-null assertion
        // holds there. Both lookups must finish before the when block uses the fields.
        onBoardingAnimation = v!!.findViewById(R.id.onBoardingAnimation)
        tvTitle = v.findViewById(R.id.tvTitle)
        when (pageIndex) {
            0 -> {
                tvTitle.text = resources.getString(R.string.upload_or_capture)
                onBoardingAnimation.setAnimation(R.raw.step_1)
                onBoardingAnimation.playAnimation()
            }

            1 -> {
                tvTitle.text = resources.getString(R.string.convert_text_to_speech)
                // Stops any animation already running before the step_2 file is loaded and played;
                // the step_3 branch below does the same.
                onBoardingAnimation.pauseAnimation()
                onBoardingAnimation.setAnimation(R.raw.step_2)
                onBoardingAnimation.playAnimation()
            }

            2 -> {
                tvTitle.text = resources.getString(R.string.save_and_share_audio)
                onBoardingAnimation.pauseAnimation()
                onBoardingAnimation.setAnimation(R.raw.step_3)
                onBoardingAnimation.playAnimation()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param pageIndex The page to show, 0 to 2.
         * @return A new instance of fragment OnBoardingFragment.
         */
        @JvmStatic
        fun newInstance(pageIndex: Int): OnBoardingFragment {
            val fragment = OnBoardingFragment()
            val args = Bundle()
            // The index travels in the arguments, so a fragment that the system recreates keeps it.
            args.putInt("pageIndex", pageIndex)
            fragment.arguments = args
            return fragment
        }
    }
}
